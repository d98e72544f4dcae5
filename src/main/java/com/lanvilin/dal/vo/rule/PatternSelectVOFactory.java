package com.lanvilin.dal.vo.rule;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.rule.PatternSelectHib;
import com.lanvilin.dal.vo.HibernateHome;

/**
 * Factory class for the PatternSelectVO
 * 
 */
public class PatternSelectVOFactory {
	/**
	 * Creates an empty PatternSelectHib entity to work with
	 * 
	 * @return PatternSelectHib
	 */
	public static PatternSelectVO create() {
		// Each call returns a new PatternSelectHib; this factory does not persist it until save is
		// called.
		return new PatternSelectHib();
	}

	/**
	 * Finds a specific PatternSelect based on ID.
	 * 
	 * @param _id
	 *            id of the PatternSelect to get
	 * @return PatternSelectHib
	 * @throws ObjectNotFoundException
	 */
	public static PatternSelectVO findById(Integer _id)
			throws ObjectNotFoundException {
		// Looks up by the PatternSelectHib class name, the same type create() returns, which makes
		// the cast hold.
		return (PatternSelectVO) HibernateHome.findById(_id,
				PatternSelectHib.class.getName());
	}

	/**
	 * Finds a specific PatternSelect by its string id. Not implemented,
	 * always returns null.
	 * 
	 * @param guuid
	 *            Id of the PatternSelect to get
	 * @return null
	 * @throws ObjectNotFoundException
	 */
	public static PatternSelectVO findByStringId(String guuid)
			throws ObjectNotFoundException {
		// Every input gets null and the declared exception is never thrown here, so callers must
		// null-check the result.
		return null;
	}

	/**
	 * Saves or persists a PatternSelect entity
	 * 
	 * @param _patternSelectHib
	 *            PatternSelect to save
	 */
	public static void save(PatternSelectVO _patternSelectHib) {
		HibernateHome.save(_patternSelectHib);
	}

	/**
	 * Deletes a PatternSelect
	 * 
	 * @param patternSelectHib
	 *            PatternSelect to delete
	 */
	public static void delete(PatternSelectVO patternSelectHib) {
		HibernateHome.delete(patternSelectHib);
	}

}
