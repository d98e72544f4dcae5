package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.vo.ValueObject;

/**
 * An object to represent Policy
 * 
 */
public interface PolicyVO extends Policy, ValueObject {}
