package com.lanvilin.dal.vo.rule;

import com.lanvilin.dal.hib.rule.RuleExecutionParamHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Query;

/**
 * RuleExecutionParamVO factory class for creating RuleExecutionParamVO in list.
 * 
 * 
 */
public class RuleExecutionParamVOFactory {

	/**
	 * Creates an empty RuleExecutionParamHib to work with. Factory
	 * 
	 * @return RuleExecutionParamVO
	 */
	public static RuleExecutionParamVO create() {
		return new RuleExecutionParamHib();
	}

	/**
	 * Factory. Find related parameters to the rule execution.
	 * 
	 * @param id
	 *            rule execution id.
	 * @return List<RuleExecutionParamVO>
	 */
	@SuppressWarnings("unchecked")
	public static List<RuleExecutionParamVO> findByRuleId(int id) {

		// The results are copied into a new ArrayList, so callers can change the returned list
		// without touching the query result.
		List<RuleExecutionParamVO> list = new ArrayList<RuleExecutionParamVO>();
		// Filters on the ruleExecutionId part of the embedded id, so the argument is a rule
		// execution id. No match yields an empty list.
		Query query = HibernateHome
				.createQuery("FROM RuleExecutionParamHib r where r.id.ruleExecutionId = '"
						+ id + "'");
		list.addAll((Collection<? extends RuleExecutionParamVO>) query.list());

		return list;
	}

	/**
	 * Saves or persists a RuleExecutionParamHib entity
	 * 
	 * @param _ruleexecutionparamudt
	 *            RuleExecutionParamHib to save
	 */
	public static void save(RuleExecutionParamVO _ruleexecutionparamudt) {
		HibernateHome.save(_ruleexecutionparamudt);
	}

	/**
	 * Deletes a RuleExecutionParamHib
	 * 
	 * @param ruleexecutionparamudt
	 *            RuleExecutionParamHib to delete
	 */
	public static void delete(RuleExecutionParamVO ruleexecutionparamudt) {
		HibernateHome.delete(ruleexecutionparamudt);
	}

}
