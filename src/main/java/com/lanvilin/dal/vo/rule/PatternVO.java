package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.vo.ValueObject;

import java.util.Set;

/**
 * Defines the behaviors for a pattern entity
 * 
 */
public interface PatternVO extends ValueObject {

	/**
	 * Gets the id of this entity.
	 * 
	 * @return Integer
	 */
	public Integer getId();

	/**
	 * Sets the id of this entity.
	 * 
	 * @param id
	 */
	public void setId(Integer id);

	/**
	 * Gets the string id for this pattern entity
	 * 
	 * @return String
	 */
	public String getStringId();

	/**
	 * Sets the string id for this pattern entity
	 * 
	 * @param id
	 */
	public void setStringId(String id);

	/**
	 * Gets the description text for this entity.
	 * 
	 * @return String
	 */
	public String getDescription();

	/**
	 * Sets the description text for this entity.
	 * 
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * Returns the set of pattern selects for this entity.
	 * 
	 * @return Set
	 */
	public Set getPatternSelects();

	/**
	 * Sets the set of pattern selects for this entity.
	 * 
	 * @param patternSelects
	 */
	public void setPatternSelects(Set patternSelects);

	/**
	 * Returns the set of PatternConditions for this entity.
	 * 
	 * @return Set
	 */
	public Set getPatternConditions();

	/**
	 * Sets the patternConditions for this entity.
	 * 
	 * @param patternConditions
	 */
	public void setPatternConditions(Set patternConditions);

}
