/*
 * Holds one pattern select: an integer id, a textual id, the select text, a description, the
 * owning pattern and a set of pattern conditions. As in PatternConditionHib, the pattern setter
 * narrows a PatternVO to PatternHib before storing it.
 */
package com.lanvilin.dal.hib.rule;

import com.lanvilin.dal.vo.rule.PatternSelectVO;
import com.lanvilin.dal.vo.rule.PatternVO;

import java.io.Serializable;
import java.util.Set;

public class PatternSelectHib implements Serializable, PatternSelectVO {


	private Integer id;
     private PatternHib pattern;
     private String stringId;
     private String selectText;
     private String description;
     /**
      * This is a raw Set, so nothing here checks the type of its elements. The setter stores the
      * given set itself, not a copy.
      */
     private Set patternConditions;

    public PatternSelectHib() {
    }

	
    public PatternSelectHib(Integer id) {
        this.id = id;
    }
   
    public Integer getId() {
        return this.id;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    public PatternHib getPattern() {
        return this.pattern;
    }
    
    /**
     * Throws ClassCastException for any PatternVO that is not a PatternHib; null passes through.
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
    
    public String getSelectText() {
        return this.selectText;
    }
    
    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public Set getPatternConditions() {
        return this.patternConditions;
    }
    
    public void setPatternConditions(Set patternConditions) {
        this.patternConditions = patternConditions;
    }




}
