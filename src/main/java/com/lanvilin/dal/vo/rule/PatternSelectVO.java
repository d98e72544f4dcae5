package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.vo.ValueObject;

import java.util.Set;

/**
 * Partial set of methods for a PatternSelect entity
 * 
 * 
 */
public interface PatternSelectVO extends ValueObject {

	/**
	 * Gets the value of the id property.
	 * 
	 * @return Integer
	 */
	public Integer getId();

	/**
	 * Sets the value of the id property.
	 * 
	 * @param id
	 */
	public void setId(Integer id);

	/**
	 * Gets the PatternHib that owns this select.
	 * 
	 * @return PatternHib
	 */
	public PatternVO getPattern();

	/**
	 * Sets the PatternHib that owns this select.
	 * 
	 * @param pattern
	 */
	public void setPattern(PatternVO pattern);

	/**
	 * Gets the value of the stringId property.
	 * 
	 * @return Gets the value of the stringId property.
	 */
	public String getStringId();

	/**
	 * Sets the stringId property
	 * 
	 * @param stringId
	 */
	public void setStringId(String stringId);

	/**
	 * Gets the value of the selectText property.
	 * 
	 * @return String
	 */
	public String getSelectText();

	/**
	 * Sets the value of the selectText property.
	 * 
	 * @param selectText
	 */
	public void setSelectText(String selectText);

	/**
	 * Gets the value of the description property.
	 * 
	 * @return String
	 */
	public String getDescription();

	/**
	 * Sets the value of the description property.
	 * 
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * Gets the set of PatternConditionHibs for this select.
	 * 
	 * @return Set
	 */
	public Set getPatternConditions();

	/**
	 * Sets the set of PatternConditionHibs for this select.
	 * 
	 * @param patternConditions
	 */
	public void setPatternConditions(Set patternConditions);
}
