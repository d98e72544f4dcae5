package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.so.rule.RuleExecutionParam;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Partial set of methods for a RuleExecutionParamHib database object
 * 
 */
public interface RuleExecutionParamVO extends ValueObject, RuleExecutionParam {

	
}
