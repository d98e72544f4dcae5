package com.lanvilin.dal.hib.rule;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite primary key of RuleExecutionParamHib: the rule execution and the parameter name.
 */
public class RuleExecutionParamIdHib implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer ruleExecutionId;
	private String name;

	public Integer getRuleExecutionId() {
		return this.ruleExecutionId;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof RuleExecutionParamIdHib))
			return false;
		RuleExecutionParamIdHib castOther = (RuleExecutionParamIdHib) other;
		return Objects.equals(getRuleExecutionId(), castOther.getRuleExecutionId()) && Objects.equals(getName(), castOther.getName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getRuleExecutionId(), getName());
	}
}
