package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.RBRPropertyType;
import com.lanvilin.dal.vo.ValueObject;

/**
 * RBR Property Types
 * 
 */
public interface RBRPropertyTypeVO extends RBRPropertyType, ValueObject {}
