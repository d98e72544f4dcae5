package com.lanvilin.dal.hib.rule;

import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.rule.RuleVO;

import org.hibernate.Query;
import org.hibernate.ScrollableResults;

/**
 * class for some rule related quries
 * 
 */
public class RuleTools {
	/**
	 * find all connection query by className
	 * 
	 * @param ruleClassName
	 *            ruleClassName for query
	 * @return ScrollableResults of IRConnectionHib for query
	 */
	public static ScrollableResults findConnectionsByRule(String ruleClassName) {
		// Only connections with no expiredDate are returned. A connection matches the rule through
		// a BCSource whose value equals the class name.
		String query = "FROM IRConnectionHib WHERE expiredDate is null AND BCSource.id IN (SELECT id FROM BCSourceHib WHERE value = :ruleClassName)";
		Query q = HibernateHome.createQuery(query);
		q.setString("ruleClassName", ruleClassName);
		return q.scroll();
	}

	/**
	 * check whether given rule is a Gap Rules
	 * 
	 * @param rule
	 *            Rule to check
	 * 
	 * @return if the given rule is a Gap Rule, return true, otherwise, return false.
	 */
	public static boolean isGapRule(RuleVO rule) {
		// Unboxes the id, so a rule whose id is null throws NullPointerException here.
		int ruleId = rule.getId();
		String query = "SELECT 1 FROM GapTypeHib WHERE associatedRuleId = " + ruleId;
		Query q = HibernateHome.createQuery(query);
		 // True when at least one GapTypeHib refers to this rule id.
		 return q.list().size() > 0;
	}
}
