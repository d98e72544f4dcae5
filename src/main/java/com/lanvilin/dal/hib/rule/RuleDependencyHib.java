package com.lanvilin.dal.hib.rule;

import com.lanvilin.dal.vo.rule.RuleDependencyVO;
import com.lanvilin.dal.vo.rule.RuleVO;

import java.io.Serializable;

/**
 * A directed link from a source rule to a target rule. It is keyed by the composite
 * RuleDependencyId of both rule ids.
 */
public class RuleDependencyHib  implements Serializable, RuleDependencyVO{


	private RuleDependencyId id;
     private RuleHib sourceRule;
     private RuleHib targetRule;

    public RuleDependencyHib() {
    }

	
    public RuleDependencyHib(RuleDependencyId id) {
        this.id = id;
    }
    
    /**
	 * @return the id
	 */
	public RuleDependencyId getId() {
		return id;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(RuleDependencyId id) {
		this.id = id;
	}


	/**
	 * @return the sourceRule
	 */
	public RuleHib getSourceRule() {
		return sourceRule;
	}


	/**
	 * @param rule the sourceRule to set
	 */
	public void setSourceRule(RuleVO rule) {
		// The rule must be a RuleHib or null, and the same holds for setTargetRule. Other RuleVO
		// types throw ClassCastException.
		this.sourceRule = (RuleHib) rule;
	}


	/**
	 * @return the targetRule
	 */
	public RuleHib getTargetRule() {
		return targetRule;
	}


	/**
	 * @param rule the targetRule to set
	 */
	public void setTargetRule(RuleVO rule) {
		this.targetRule = (RuleHib) rule;
	}

}
