/*
 * Informational scan event with code PRB_0020I, reporting that a Scan Agent is unavailable at a
 * site. For host and database probes the message counts the affected items; for other probe types
 * it names the probe's IP instead. site has no accessor, so it is set only through the
 * four-argument constructor.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class MediatorNotAvailableEvent extends SystemEvent{
	private String probeIP;
	private String probeType;
	private Integer numberOfItems;
	private String site;
	
	public MediatorNotAvailableEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0020I, SystemEventVO.Category.SCAN);
	}

	public MediatorNotAvailableEvent(Integer numberOfItems, String probeIP, String probeType, String site) {
		super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0020I, SystemEventVO.Category.SCAN);
		this.numberOfItems = numberOfItems;
		this.probeIP = probeIP;
		this.probeType = probeType;
		this.site = site;
	}

	public String getProbeIP() {
		return probeIP;
	}

	public void setProbeIP(String probeIP) {
		this.probeIP = probeIP;
	}

	public Integer getNumberOfItems() {
		return numberOfItems;
	}
	
	public void setNumberOfItems(Integer numberOfItems) {
		this.numberOfItems = numberOfItems;
	}

	public String getProbeType() {
		return probeType;
	}

	public void setProbeType(String probeType) {
		this.probeType = probeType;
	}

	@Override
	public String getMessage() {
		String s = "Scan Agent is not available for ";
		
		// probeType must be set before getMessage is called, because equalsIgnoreCase is invoked
		// on it, and the match ignores case.
		if (probeType.equalsIgnoreCase("Host")) {
			// Example: probeType "host", 3 items and site "East" give "Scan Agent is not available
			// for 3 hosts at site East".
			s += numberOfItems + " hosts";
		} else if (probeType.equalsIgnoreCase("Database")) {
			s += numberOfItems + " databases";
		} else {
			// Other types, such as "NetApp" with probe IP P, give "... for NetApp with IP P at
			// site East"; numberOfItems is ignored here.
			s += probeType + " with IP " + probeIP;
		}

		s += " at site " + site;
		return s;
	}
}
