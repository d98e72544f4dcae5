package com.lanvilin.dal.hib.rule;

import com.lanvilin.dal.vo.rule.RuleExecutionParamVO;

/**
 * A named parameter value of one rule execution.
 */
public class RuleExecutionParamHib implements RuleExecutionParamVO {

	private static final long serialVersionUID = 1L;

	private RuleExecutionParamIdHib id = new RuleExecutionParamIdHib();
	private String value;

	@Override
	public RuleExecutionParamIdHib getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return getId().getName();
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
