/*
 * Composite key of a rule dependency, made of the integer ids of the source and target rule. Both
 * equals and hashCode compare the two ids by value and treat null as a value of its own. Keys with
 * the same pair are therefore interchangeable in hash-based collections.
 */
package com.lanvilin.dal.hib.rule;

import java.io.Serializable;

public class RuleDependencyId implements Serializable {

	private Integer sourceRule;
	private Integer targetRule;

	/**
	 * @return the sourceRule
	 */
	public Integer getSourceRule() {
		return sourceRule;
	}

	/**
	 * @param sourceRule
	 *            the sourceRule to set
	 */
	public void setSourceRule(Integer sourceRule) {
		this.sourceRule = sourceRule;
	}

	/**
	 * @return the targetRule
	 */
	public Integer getTargetRule() {
		return targetRule;
	}

	/**
	 * @param targetRule
	 *            the targetRule to set
	 */
	public void setTargetRule(Integer targetRule) {
		this.targetRule = targetRule;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof RuleDependencyId)) {
			return false;
		}
		RuleDependencyId castOther = (RuleDependencyId) other;

		// Each id matches if both are the same reference, including both null, or both are
		// non-null and equal. A null on one side only never matches.
		return ((this.getSourceRule() == castOther.getSourceRule()) || (this
				.getSourceRule() != null && castOther.getSourceRule() != null && this
				.getSourceRule().equals(castOther.getSourceRule())))
				&& ((this.getTargetRule() == castOther.getTargetRule()) || (this
						.getTargetRule() != null
						&& castOther.getTargetRule() != null && this
						.getTargetRule().equals(castOther.getTargetRule())));
	}

	@Override
	public int hashCode() {
		// Example: sourceRule 2 and targetRule 5 give 37*17+2 = 631, then 37*631+5 = 23352. A null
		// id adds 0.
		int result = 17;

		result = 37
				* result
				+ (getSourceRule() == null ? 0 : this.getSourceRule()
						.hashCode());
		result = 37
				* result
				+ (getTargetRule() == null ? 0 : this.getTargetRule()
						.hashCode());
		return result;
	}

}
