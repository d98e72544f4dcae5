/*
 * Value-object type that merges the ConnMethodPropertyType contract with ValueObject and declares
 * nothing more.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ConnMethodPropertyType;
import com.lanvilin.dal.vo.ValueObject;

public interface ConnMethodPropertyTypeVO extends ConnMethodPropertyType, ValueObject {
}
