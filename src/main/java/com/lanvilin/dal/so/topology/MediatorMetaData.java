package com.lanvilin.dal.so.topology;

import com.lanvilin.dal.so.ServiceObject;

import java.util.Date;

/**
 * Holds runtime information about a mediator (version, heartbeat, status and latency).
 *
 */
public interface MediatorMetaData extends ServiceObject {
	
	@Override
	public Integer getId();
	
	/**
	 * Refers to its mediator by id rather than holding a Mediator reference.
	 */
	public Integer getMediatorId();
	
	public String getVersion();
	
	public Date getHeartbeat(); 

	public String getBuildNumber();

	public Mediator.MediatorStatus getStatus();

	public Long getLatency();

	public Long getNetLatency();

	
	
}
