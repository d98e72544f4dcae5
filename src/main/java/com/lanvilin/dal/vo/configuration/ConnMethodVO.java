/*
 * Value-object type that combines the ConnMethod contract with ValueObject and declares no
 * members.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.vo.ValueObject;

public interface ConnMethodVO extends ConnMethod, ValueObject {
}
