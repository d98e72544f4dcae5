/*
 * Static access point for SuppressedGapRule records stored through Hibernate as
 * SuppressedGapRuleHib. Lookups build HQL strings or delegate to HibernateHome and GenericFactory.
 * save keeps gap presentation names unique by first looking up any existing rule with the same
 * name and comparing ids before it writes.
 */
package com.lanvilin.dal.so.gap;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.gap.GapTypeHib;
import com.lanvilin.dal.hib.gap.SuppressedGapRuleHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Provides a mechanism to create, find, persist and delete suppressed gap rules.
 *
 */
public class SuppressedGapRuleFactory {
	/**
	 * Used only as the entity label in the duplicate-name exception that save throws.
	 */
	private static final String SIMPLE_CLASS_NAME = SuppressedGapRule.class.getSimpleName();

	private SuppressedGapRuleFactory() {
		// do nothing
	}

	/**
	 * creation utility
	 */
	public static SuppressedGapRule create() {
		return new SuppressedGapRuleHib();
	}

	public static SuppressedGapRule findById(Integer id) throws ObjectNotFoundException {
		return (SuppressedGapRule) GenericFactory.getFirstQueryResult("FROM SuppressedGapRuleHib sgr WHERE sgr.id='" + id + "'");
	}

	/**
	 * @param gapTypeId
	 * @throws ObjectNotFoundException
	 */
	public static List<SuppressedGapRule> findByGapType(Integer gapTypeId) throws ObjectNotFoundException {
		// Loading the gap type first lets an unknown id surface from this lookup before the rule
		// query is built.
		GapTypeHib gapType = (GapTypeHib) HibernateHome.findById(gapTypeId, GapTypeHib.class.getName());
		return HibernateHome.findByType(SuppressedGapRuleHib.class.getName(), "GAP_ID", "'" + gapType.getId() + "'");
	}

	/**
	 * @param gapPresentationName
	 */
	public static SuppressedGapRule findByGapPresentationName(String gapPresentationName) throws ObjectNotFoundException {
		// quotes in the name are doubled so they stay inside the string literal
		return (SuppressedGapRule) GenericFactory.getFirstQueryResult("FROM SuppressedGapRuleHib sgr WHERE sgr.gapPresentationName='"
				+ String.valueOf(gapPresentationName).replace("'", "''") + "'");
	}

	public static List<SuppressedGapRule> findAll() {
		return HibernateHome.findAll(SuppressedGapRuleHib.class.getName());
	}

	/**
	 * @param suppressedGapRule
	 * @throws ObjectAlreadyExistsInDatabaseException
	 */
	public static void save(SuppressedGapRule suppressedGapRule) throws ObjectAlreadyExistsInDatabaseException {
		SuppressedGapRule sgr = null;
		SuppressedGapRuleHib hib = (SuppressedGapRuleHib) suppressedGapRule;
		try {
			// An ObjectNotFoundException here means no rule holds this name, which leaves sgr null
			// and lets the rule be saved.
			sgr = SuppressedGapRuleFactory.findByGapPresentationName(suppressedGapRule.getGapPresentationName());
		} catch (ObjectNotFoundException e) {
			// do nothing
		}
		if (sgr == null) {
			HibernateHome.save(hib);
		} else if (suppressedGapRule.getId() == null || !suppressedGapRule.getId().equals(sgr.getId())) {
			HibernateHome.evict(hib);
			throw new ObjectAlreadyExistsInDatabaseException(SIMPLE_CLASS_NAME, "");
		} else {
			HibernateHome.save(hib);
		}

		HibernateHome.save(hib);
	}

	/**
	 * @param suppressedGapRule
	 */
	public static void delete(SuppressedGapRule suppressedGapRule) {
		HibernateHome.delete((SuppressedGapRuleHib) suppressedGapRule);
	}

}
