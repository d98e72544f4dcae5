package com.lanvilin.dal.vo.rule;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.rule.RuleDependencyHib;
import com.lanvilin.dal.hib.rule.RuleDependencyId;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

/**
 * Factory class to manage entity creation and reading of entity attributes
 * 
 */
public class RuleDependencyVOFactory {
	/**
	 * Creates an empty RuleDependencyHib entity to work with
	 * 
	 * @return RuleDependencyHib
	 */
	public static RuleDependencyVO create() {
		return new RuleDependencyHib();
	}

	/**
	 * Finds a persisted dependency from rule to rule
	 * 
	 * @param sourceRuleId
	 * @param targetRuleId
	 * @return RuleDependencyVO
	 * @throws ObjectNotFoundException
	 */
	public static RuleDependencyVO findById(Integer sourceRuleId,
			Integer targetRuleId) throws ObjectNotFoundException {
		// The composite key is the pair of rule ids. Order matters: swapping source and target
		// looks up the reverse dependency.
		RuleDependencyId pk = new RuleDependencyId();
		pk.setSourceRule(sourceRuleId);
		pk.setTargetRule(targetRuleId);

		return (RuleDependencyVO) HibernateHome.findById(pk,
				RuleDependencyHib.class.getName());
	}

	/**
	 * Saves a Dependency into the database, building its id from the source
	 * and target rules if it has none
	 * 
	 * @param _ruleDependencyVO
	 */
	public static void save(RuleDependencyVO _ruleDependencyVO) {

		// The cast requires a RuleDependencyHib; any other RuleDependencyVO implementation throws
		// ClassCastException here.
		RuleDependencyHib ruleDep = (RuleDependencyHib) _ruleDependencyVO;

		// An existing id is kept as it is. Only a missing id is built from the two rules, so both
		// rules must be set first, or getSourceRule().getId() throws NullPointerException.
		if (ruleDep.getId() == null) {
			RuleDependencyId id = new RuleDependencyId();

			id.setSourceRule(ruleDep.getSourceRule().getId());
			id.setTargetRule(ruleDep.getTargetRule().getId());

			ruleDep.setId(id);
		}

		HibernateHome.save(_ruleDependencyVO);
	}

	/**
	 * Deletes a RuleDependencyHib
	 * 
	 * @param _ruleDependencyVO
	 */
	public static void delete(RuleDependencyVO _ruleDependencyVO) {
		HibernateHome.delete(_ruleDependencyVO);
	}

	/**
	 * Gets all the Rule Dependencies currently existing in the database.
	 * 
	 * @return List of RuleDependencyVO
	 */
	@SuppressWarnings("unchecked")
	public static List<RuleDependencyVO> getAllDependencies() {

		// Goes through HibernateHome rather than a session; no dependencies gives an empty list.
		Query q = HibernateHome.createQuery("from RuleDependencyHib");
		return (List<RuleDependencyVO>) q.list();
	}
}
