package com.lanvilin.dal.vo.rule;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.rule.PatternConditionHib;
import com.lanvilin.dal.vo.HibernateHome;

/**
 * 
 * Factory class to manage value objects for PatternConditionHib
 */
public class PatternConditionVOFactory {
	/**
	 * Creates an empty entity to work with
	 * 
	 * @return PatternConditionHib
	 */
	public static PatternConditionVO create() {
		// Each call returns a new PatternConditionHib; this factory does not persist it until save
		// is called.
		return new PatternConditionHib();
	}

	/**
	 * Finds a specific PatternCondition based on ID.
	 * 
	 * @param _id
	 *            id of the PatternCondition to get
	 * @return PatternConditionHib
	 * @throws ObjectNotFoundException
	 */
	public static PatternConditionVO findById(Integer _id)
			throws ObjectNotFoundException {
		// Looks up by the PatternConditionHib class name, the same type create() returns, which
		// makes the cast hold.
		return (PatternConditionVO) HibernateHome.findById(_id,
				PatternConditionHib.class.getName());
	}

	/**
	 * Finds a specific PatternCondition by its string id. Not implemented,
	 * always returns null.
	 * 
	 * @param guuid
	 *            Id of the PatternCondition to get
	 * @return null
	 * @throws ObjectNotFoundException
	 */
	public static PatternConditionVO findByStringId(String guuid)
			throws ObjectNotFoundException {
		// Every input gets null and the declared exception is never thrown here, so callers must
		// check the result for null themselves.
		return null;
	}

	/**
	 * Saves or persists a PatternCondition entity
	 * 
	 * @param _patternConditionHib
	 *            PatternCondition to save
	 */
	public static void save(PatternConditionVO _patternConditionHib) {
		HibernateHome.save(_patternConditionHib);
	}

	/**
	 * Deletes a PatternCondition
	 * 
	 * @param patternConditionHib
	 *            PatternCondition to delete
	 */
	public static void delete(PatternConditionVO patternConditionHib) {
		HibernateHome.delete(patternConditionHib);
	}

}
