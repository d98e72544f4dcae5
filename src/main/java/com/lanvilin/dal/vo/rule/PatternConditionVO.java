package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.vo.ValueObject;

/**
 * Partial method set of a PatternCondition entity that needs to be maintained
 * for use with PatternHib
 * 
 */
public interface PatternConditionVO extends ValueObject {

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
	 * Gets the value of the patternSelect property.
	 * 
	 * @return PatternSelectVO
	 */
	public PatternSelectVO getPatternSelect();

	/**
	 * Sets the value of the patternSelect property.
	 * 
	 * @param patternSelect
	 */
	public void setPatternSelect(PatternSelectVO patternSelect);

	/**
	 * Gets the entity that owns this pattern condition
	 * 
	 * @return PatternVO
	 */
	public PatternVO getPattern();

	/**
	 * Sets the entity that owns this pattern condition
	 * 
	 * @param pattern
	 */
	public void setPattern(PatternVO pattern);

	/**
	 * Returns the StringId property
	 * 
	 * @return String
	 */
	public String getStringId();

	/**
	 * Sets the stringId property
	 * 
	 * @param stringId
	 */
	public void setStringId(String stringId);

	/**
	 * Gets the value of the conditionText property.
	 * 
	 * @return String
	 */
	public String getConditionText();

	/**
	 * Sets the value of the conditionText property.
	 * 
	 * @param conditionText
	 */
	public void setConditionText(String conditionText);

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
}
