package com.lanvilin.dal.so.topology;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Map;
import java.util.Set;

/**
 * This class represents a Mediator item.
 */
public interface Mediator extends ServiceObject
{
    public static final String DEFAULT_MEDIATOR_NAME = "Local Scan Server";

    /**
     * Priority values for scanned sites; only 1 and 3 are named here.
     */
    static final int SITE_PRIORITY_PRIMARY = 1;
    static final int SITE_PRIORITY_FAILOVER = 3;

    /**
     * Gets the mediator's ID.
     * 
     * @return The mediator's ID.
     */
    @Override
    Integer getId();

    /**
     * Gets the mediator's name.
     * 
     * @return The mediator's name.
     */
    String getName();

    /**
     * Sets the mediator's name.
     * 
     * @param name
     *            Sets the mediator's name.
     */
    void setName(String name);

    /**
     * Returns a set of probes associated with the mediator.
     * 
     * @return - A set of probes associated with the mediator.
     */
    public Set<? extends Probe> getProbes();

    /**
     * Sets the probes associated with the mediator.
     * 
     * @param probes
     *            - Set of probes.
     */
    public void setProbes(Set<? extends Probe> probes);

    Integer getSiteId();

    void setSiteId(Integer siteId);

    MediatorState getState();

    void setState(MediatorState state);

    Map<IRItem, Integer> getScannedSitesWithPriority();

    Map<Integer, Integer> getScannedSitesWithPriorityInt();

	void setScannedSitesWithPriority(Map<IRItem, Integer> sitesWithPriority);

    boolean removeSite(IRItem site);

	void addSite(IRItem site, int continuityMediatorSite);

    /**
     * Stored enabled/disabled setting, separate from the runtime activity in MediatorStatus.
     */
    public static enum MediatorState
    {
        ENABLED, DISABLED;
    }
    
	/**
	 * Runtime activity of a mediator, as reported through MediatorMetaData.getStatus.
	 */
	public static enum MediatorStatus
	{
		IDLE, SCANNING;
	}

    /**
     * Liveness and scanning are runtime checks, not fields set through this interface's setters.
     */
    boolean isAlive();

    boolean isScanning();

	/**
	 * Get Mediator's port number
	 * 
	 * @return Mediator's port number
	 */
	Integer getPort();

	/**
	 * Set Mediator's port number
	 * 
	 */
	void setPort(Integer port);
	
	/**
	 * set host name
	 * 
	 * @param hostname Mediator's host name
	 *
	 */
	public void setHostname(String hostname);
	
	/**
	 * get host name 
	 * 
	 * @return Mediator's host name
	 *            
	 */
	public String getHostname();

	boolean isDefaultMediator();

}
