package com.lanvilin.dal.hib.rule;

import com.lanvilin.dal.vo.rule.PatternVO;

import java.util.HashSet;
import java.util.Set;

/**
 * A rule pattern with its selects and conditions (PatternSelectHib, PatternConditionHib), known
 * also by a string id.
 */
public class PatternHib implements PatternVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String stringId;
	private String description;
	private Set patternSelects = new HashSet();
	private Set patternConditions = new HashSet();

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getStringId() {
		return this.stringId;
	}

	@Override
	public void setStringId(String stringId) {
		this.stringId = stringId;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Set getPatternSelects() {
		return this.patternSelects;
	}

	@Override
	public void setPatternSelects(Set patternSelects) {
		this.patternSelects = patternSelects;
	}

	@Override
	public Set getPatternConditions() {
		return this.patternConditions;
	}

	@Override
	public void setPatternConditions(Set patternConditions) {
		this.patternConditions = patternConditions;
	}
}
