package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.RBRProperty;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Entity for the RBR Property
 * 
 */
public interface RBRPropertyVO extends RBRProperty, ValueObject {}
