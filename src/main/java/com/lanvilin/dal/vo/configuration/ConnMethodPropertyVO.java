/*
 * Value-object type that pairs the ConnMethodProperty contract with ValueObject and adds no
 * members.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ConnMethodProperty;
import com.lanvilin.dal.vo.ValueObject;

public interface ConnMethodPropertyVO extends ConnMethodProperty, ValueObject {
	
}
