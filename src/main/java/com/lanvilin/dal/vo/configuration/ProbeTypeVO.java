package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.vo.ValueObject;

/**
 * An object to represent ProbeType
 * 
 */
public interface ProbeTypeVO extends ProbeType, ValueObject {}
