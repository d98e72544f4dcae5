/*
 * Value-object type that pairs the ConnMethodType contract with ValueObject and adds nothing.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ConnMethodType;
import com.lanvilin.dal.vo.ValueObject;

public interface ConnMethodTypeVO extends ConnMethodType, ValueObject {
}
