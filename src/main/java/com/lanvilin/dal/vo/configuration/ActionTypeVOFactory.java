/*
 * Looks up action type records by turning discovery domain and action enums into the strings
 * stored on them, then querying by example. Each lookup creates a blank ActionTypeHib through
 * create, sets the mapped string fields and hands it to HibernateHome.findByExample. The remaining
 * methods pass single objects straight to HibernateHome.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ActionTypeHib;
import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.so.configuration.ActionType.DiscoveryActionEnum;
import com.lanvilin.dal.so.configuration.ActionType.DiscoveryDomainEnum;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActionTypeVOFactory
{
	/**
	 * Maps each action enum to the string stored in the action column. A constant missing from
	 * this map yields null, which is then set on the example.
	 */
	private static Map<ActionType.DiscoveryActionEnum, String> discoveryActionMap = new HashMap<DiscoveryActionEnum, String>(3);

	static
	{
		discoveryActionMap.put(DiscoveryActionEnum.DISCOVERY, "discovery");
		discoveryActionMap.put(DiscoveryActionEnum.SCANNING, "scanning");
		discoveryActionMap.put(DiscoveryActionEnum.CYCLE_DISCOVERY, "cycleDiscovery");
		discoveryActionMap.put(DiscoveryActionEnum.SCAN_COMPLETION, "scanCompletion");
		discoveryActionMap.put(DiscoveryActionEnum.REAL_TIME_DISCOVERY, "realTime-discovery");
		discoveryActionMap.put(DiscoveryActionEnum.REAL_TIME_SCAN, "realTime-scan");	
	}

	/**
	 * Same mapping for the discovered domain. The strings have to equal the stored values for
	 * lookups to match; for example, SAN_SWITCH maps to SANSwitch.
	 */
	private static Map<DiscoveryDomainEnum, String> discoveryDomainMap = new HashMap<DiscoveryDomainEnum, String>(4);

	static
	{
		discoveryDomainMap.put(DiscoveryDomainEnum.HOST, "host");
		discoveryDomainMap.put(DiscoveryDomainEnum.STORAGE, "storage");
		discoveryDomainMap.put(DiscoveryDomainEnum.DATABASE, "database");
		discoveryDomainMap.put(DiscoveryDomainEnum.MANAGEMENT_CONSOLE, "mgmtConsole");
		discoveryDomainMap.put(DiscoveryDomainEnum.SAN_SWITCH, "SANSwitch");
	}

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private ActionTypeVOFactory()
	{
	}
	
	public static ActionTypeVO create()
	{
		return new ActionTypeHib();
	}
	
	public static ActionTypeVO findById(Integer id) throws ObjectNotFoundException
	{
		return (ActionTypeVO) HibernateHome.findById(id, ActionTypeHib.class.getName());
	}
	
	public static void save( ActionTypeVO actionTypeVO)
	{
		HibernateHome.save(actionTypeVO);
	}

	public static void delete(ActionTypeVO actionTypeVO)
	{
		HibernateHome.delete(actionTypeVO);
	}


	/**
	 * Collects every match into a set. No match, or a null list, gives an empty set rather than
	 * null.
	 */
	public static Set<ActionTypeVO> findByDiscoveredDomain(DiscoveryDomainEnum discoveredDomain)
	{
		Set<ActionTypeVO> ret = new HashSet<ActionTypeVO>(3);
		ActionTypeVO actionType = create();
		actionType.setDiscoveredDomain(discoveryDomainMap.get(discoveredDomain));
		List discoveryTypesVO = HibernateHome.findByExample(actionType);
		if(discoveryTypesVO != null && !discoveryTypesVO.isEmpty())
			ret.addAll(discoveryTypesVO);
		return ret;
	}

	public static Set<ActionTypeVO> findByAction(DiscoveryActionEnum action)
	{
		Set<ActionTypeVO> ret = new HashSet<ActionTypeVO>(3);
		ActionTypeVO actionType = create();
		actionType.setAction(discoveryActionMap.get(action));
		List discoveryTypesVO = HibernateHome.findByExample(actionType);
		if(discoveryTypesVO != null && !discoveryTypesVO.isEmpty())
			ret.addAll(discoveryTypesVO);
		return ret;
	}

	/**
	 * Both fields must match. With several matches only the first returned row is used, and with
	 * none ObjectNotFoundException is thrown.
	 */
	public static ActionType findByDomainAndAction(DiscoveryDomainEnum discoveredDomain, DiscoveryActionEnum action) throws ObjectNotFoundException
	{
		ActionTypeVO actionType = create();
		actionType.setDiscoveredDomain(discoveryDomainMap.get(discoveredDomain));
		actionType.setAction(discoveryActionMap.get(action));
		List discoveryTypesVO = HibernateHome.findByExample(actionType);
		if(discoveryTypesVO == null || discoveryTypesVO.isEmpty())
			throw new ObjectNotFoundException();
		return (ActionTypeVO) discoveryTypesVO.get(0);
	}

}
