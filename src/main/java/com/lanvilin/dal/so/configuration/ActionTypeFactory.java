package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.ActionTypeVO;
import com.lanvilin.dal.vo.configuration.ActionTypeVOFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Factory to generate Action Type object
 * 
 */
public abstract class ActionTypeFactory {

	/**
	 * Create a new Action Type
	 * 
	 * @return the new Action Type
	 */
	public static ActionType create() {
		// save and delete cast their argument to ActionTypeVO, so only objects of that class can
		// be passed back to this factory.
		return ActionTypeVOFactory.create();
	}

	/**
	 * save the corresponding Action Type to database
	 * 
	 * @param actionType
	 *            the Action Type to be saved
	 */
	public static void save(ActionType actionType) {
		// Any ActionType that is not an ActionTypeVO makes this cast throw ClassCastException.
		ActionTypeVOFactory.save((ActionTypeVO) actionType);
	}

	/**
	 * delete the corresponding Action Type from database
	 * 
	 * @param actionType
	 *            the Action Type to be deleted
	 */
	public static void delete(ActionType actionType) {
		ActionTypeVOFactory.delete((ActionTypeVO) actionType);
	}

	/**
	 * Find the corresponding Action Type with ID
	 * 
	 * @param id
	 *            the ID of the Action Type searched
	 * @return the Action Type found
	 * @throws ObjectNotFoundException
	 *             if Action Type not found
	 */
	public static ActionType findById(Integer id) throws ObjectNotFoundException {
		return ActionTypeVOFactory.findById(id);
	}

	/**
	 * find all discovery action type related to probes of a given domain
	 * 
	 * @param discoveredDomain
	 *            the given domain enum
	 * @return the related action type set, empty if none
	 */
	public static Set<ActionType> findByDiscoveredDomain(ActionType.DiscoveryDomainEnum discoveredDomain) {
		// The results are copied into a new set, so the caller may change it without affecting the
		// collection returned by the VO factory. The capacity of 3 is only a starting size.
		Set<ActionType> actionTypes = new HashSet<ActionType>(3);

		for (ActionTypeVO actionType : ActionTypeVOFactory.findByDiscoveredDomain(discoveredDomain)) {
			actionTypes.add(actionType);
		}

		return actionTypes;
	}

	/**
	 * find all discovery action type related to probes that apply a given
	 * action
	 * 
	 * @param action
	 *            the given action enum
	 * @return the related action type set, empty if none
	 */
	public static Set<ActionType> findByAction(ActionType.DiscoveryActionEnum action) {
		Set<ActionType> actionTypes = new HashSet<ActionType>(3);

		// Each VO is added as an ActionType, which gives the caller a Set<ActionType>.
		for (ActionTypeVO actionType : ActionTypeVOFactory.findByAction(action)) {
			actionTypes.add(actionType);
		}

		return actionTypes;
	}

	/**
	 * find all discovery action type related to probes that apply a given
	 * action and act on a given domain
	 * 
	 * @param discoveredDomain
	 *            the domain covered
	 * @param action
	 *            the action done
	 * @return the correspondent action type found
	 * @throws ObjectNotFoundException
	 *             if not action type found
	 */
	public static ActionType findByDomainAndAction(ActionType.DiscoveryDomainEnum discoveredDomain,
			ActionType.DiscoveryActionEnum action) throws ObjectNotFoundException {
		// Unlike the set-returning finders, this throws when nothing matches instead of giving an
		// empty result.
		return ActionTypeVOFactory.findByDomainAndAction(discoveredDomain, action);
	}
}
