package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

import java.util.Set;

/**
 * Describes one discovery action on one domain. The domain and action are held as plain strings,
 * while the factory searches by the enums below.
 */
public interface ActionType extends ServiceObject {

	/**
	 * Domain Enum
	 *
	 */
	public enum DiscoveryDomainEnum {
		/**
		 * Domains accepted by findByDiscoveredDomain and findByDomainAndAction in
		 * ActionTypeFactory.
		 */
		HOST, STORAGE, DATABASE, MANAGEMENT_CONSOLE, SAN_SWITCH
	}

	/**
	 * Action Enum
	 *
	 */
	public enum DiscoveryActionEnum {
		/**
		 * Actions accepted by findByAction and findByDomainAndAction in ActionTypeFactory.
		 */
		DISCOVERY, SCANNING, CYCLE_DISCOVERY, SCAN_COMPLETION, REAL_TIME_DISCOVERY, REAL_TIME_SCAN
	};

	/**
	 * get action type id
	 * 
	 * @return the action type id
	 */
	public Integer getId();

	/**
	 * return the domain covered by the action
	 * 
	 * @return the domain name
	 */
	public String getDiscoveredDomain();

	/**
	 * update the domain covered by the action
	 * 
	 * @param discoveredDomain
	 *            the domain to set
	 */
	public void setDiscoveredDomain(String discoveredDomain);

	/**
	 * get the action name
	 * 
	 * @return the action name
	 */
	public String getAction();

	/**
	 * update the action name
	 * 
	 * @param action
	 *            the action name
	 */
	public void setAction(String action);

	/**
	 * get all related probe type for the action type
	 * 
	 * @return the set of probe type, empty if none
	 */
	public Set<ProbeType> getRelatedProbeTypes();

	/**
	 * get all related probes for the action type
	 * 
	 * @return the set of probe, empty if none
	 */
	public Set<Probe> getRelatedProbes();

}
