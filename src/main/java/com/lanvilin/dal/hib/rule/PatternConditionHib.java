/*
 * Holds one pattern condition: an integer id, a textual id, the condition text, a description, and
 * references to the pattern select and the pattern it belongs to. Its setters take the VO
 * interface types but store the concrete Hib classes, so the getters return PatternSelectHib and
 * PatternHib.
 */
package com.lanvilin.dal.hib.rule;

import com.lanvilin.dal.vo.rule.PatternConditionVO;
import com.lanvilin.dal.vo.rule.PatternSelectVO;
import com.lanvilin.dal.vo.rule.PatternVO;

import java.io.Serializable;

public class PatternConditionHib implements Serializable, PatternConditionVO {


	private Integer id;
     private PatternSelectHib patternSelect;
     private PatternHib pattern;
     private String stringId;
     private String conditionText;
     private String description;

    public PatternConditionHib() {
    }

	
    public PatternConditionHib(Integer id) {
        this.id = id;
    }
    
	public Integer getId() {
        return this.id;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
	public PatternSelectHib getPatternSelect() {
        return this.patternSelect;
    }
    
    /**
     * Because of the cast, only a PatternSelectHib or null can be passed. Any other
     * PatternSelectVO implementation throws ClassCastException here.
     */
    public void setPatternSelect(PatternSelectVO patternSelect) {
        this.patternSelect = (PatternSelectHib) patternSelect;
    }
    
	public PatternHib getPattern() {
        return this.pattern;
    }
    
    /**
     * The same rule as setPatternSelect applies: the argument must be a PatternHib or null, or the
     * cast fails.
     */
    public void setPattern(PatternVO pattern) {
        this.pattern = (PatternHib) pattern;
    }
    
	public String getStringId() {
        return this.stringId;
    }
    
    public void setStringId(String stringId) {
        this.stringId = stringId;
    }
    
	public String getConditionText() {
        return this.conditionText;
    }
    
    public void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }
    
	public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }




}
