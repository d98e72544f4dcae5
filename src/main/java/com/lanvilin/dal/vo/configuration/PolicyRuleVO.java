package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.PolicyRule;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value object for storing policy rules
 * 
 */
public interface PolicyRuleVO extends ValueObject, PolicyRule {}
