package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.hib.rule.RuleDependencyHib;
import com.lanvilin.dal.vo.ValueObject;

import java.util.Date;
import java.util.Set;

/**
 * Partial set of methods for a RuleHib database object
 * 
 */
public interface RuleVO extends ValueObject {

	/**
	 * Gets the id of this rule.
	 * 
	 * @return Integer
	 */
	public Integer getId();

	/**
	 * Sets the id for this rule.
	 * 
	 * @param id
	 */
	public void setId(Integer id);

	/**
	 * Gets the name of this rule. The name is the name of the compiled class
	 * that represents the rule.
	 * 
	 * @return String
	 */
	public String getName();

	/**
	 * Sets the name of this rule.
	 */
	public void setName(String name);

	/**
	 * Gets the description of this rule.
	 * 
	 * @return String
	 */
	public String getDescription();

	/**
	 * Sets a description of this entity.
	 * 
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * Gets the isMultiple property.
	 * 
	 * @return byte
	 */
	public byte getIsMultiple();

	/**
	 * Sets the isMultiple property.
	 * 
	 * @param isMultiple
	 */
	public void setIsMultiple(byte isMultiple);

	/**
	 * Gets the code that implements the logic in this rule.
	 * 
	 * @return String
	 */
	public String getJavaSourceCode();

	/**
	 * Sets the code that implements the logic in this rule.
	 * 
	 * @param javaSourceCode
	 */
	public void setJavaSourceCode(String javaSourceCode);

	/**
	 * Gets the byte code implementing the logic in this rule.
	 * 
	 * @return byte[]
	 */
	public byte[] getJavaCompiledClass();

	/**
	 * Sets the byte code that implements this rule.
	 * 
	 * @param javaCompiledClass
	 */
	public void setJavaCompiledClass(byte[] javaCompiledClass);

	/**
	 * Gets the creation date of this rule.
	 * 
	 * @return Date
	 */
	public Date getCreateDate();

	/**
	 * Sets the creation date of this rule.
	 * 
	 * @param createDate
	 */
	public void setCreateDate(Date createDate);

	/**
	 * Gets the expiration date for this rule.
	 * 
	 * @return Date
	 */
	public Date getExpireDate();

	/**
	 * Sets the expiration date for this rule.
	 * 
	 * @param expireDate
	 */
	public void setExpireDate(Date expireDate);

	/**
	 * Gets the set of RuleExecutionHib that used this rule.
	 * 
	 * @return Set
	 */
	public Set getRuleExecutions();

	/**
	 * Sets the set of RuleExecutionHib that used this rule.
	 * 
	 * @param ruleExecutionHibs
	 */
	public void setRuleExecutions(Set ruleExecutionHibs);

	/**
	 * Sets the textual id of the rule.
	 * 
	 * @param string
	 */
	public void setTextualId(String string);

	/**
	 * Gets the textual id of this rule
	 * 
	 * @return String
	 */
	public String getTextualId();

	/**
	 * Gets the source dependencies of this rule.
	 * 
	 * @return Set
	 */
	public Set<RuleDependencyVO> getSourceDependencies();

	/**
	 * Sets the source dependencies of this rule.
	 * 
	 * @param targetRules
	 */
	public void setSourceDependencies(
			Set<RuleDependencyHib> targetRules);

	/**
	 * Gets the target dependencies of this rule.
	 * 
	 * @return Set
	 */
	public Set<RuleDependencyVO> getTargetDependencies();

	/**
	 * Sets the target dependencies of this rule.
	 * 
	 * @param sourceRules
	 */
	public void setTargetDependencies(
			Set<RuleDependencyHib> sourceRules);

	/**
	 * Is this rule enabled.
	 */
	public boolean isEnable();

	/**
	 * Sets whether this rule is enabled.
	 * 
	 * @param _isEnable
	 */
	public void setEnable(boolean _isEnable);

	/**
	 * Returns the byte value of isEnable.
	 * 
	 * @return byte
	 */
	public byte getIsEnable();

	/**
	 * Sets the byte val of isEnable.
	 * 
	 * @param _isEnable
	 */
	public void setIsEnable(byte _isEnable);

}
