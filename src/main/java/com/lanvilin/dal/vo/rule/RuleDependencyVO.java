package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.hib.rule.RuleDependencyId;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Notifies the system of a dependency between two rules.
 * 
 */
public interface RuleDependencyVO extends ValueObject {
	
	/**
	 * Gets the id of this RuleDependencyVO
	 * @return	{@link RuleDependencyId}
	 */
	public RuleDependencyId getId();

	/**
	 * Sets the id of this RuleDependencyVO
	 * @param id	{@link RuleDependencyId}
	 */
	public void setId(RuleDependencyId id);

	/**
	 * Gets the source rule of this RuleDependencyVO
	 * @return	{@link RuleVO}
	 */
	public RuleVO getSourceRule();

	/**
	 * Sets the source rule of this RuleDependencyVO
	 * @param sourceRule	{@link RuleVO}
	 */
	public void setSourceRule(RuleVO sourceRule);

	/**
	 * Gets the target rule of this RuleDependencyVO
	 * @return	{@link RuleVO}
	 */
	public RuleVO getTargetRule();

	/**
	 * Sets the target rule of this RuleDependencyVO
	 * @param targetRule	{@link RuleVO}
	 */
	public void setTargetRule(RuleVO targetRule);
}
