/*
 * Error-level probe event with code PRB_0009E, reporting a failed connection to a database on a
 * host. getMessage turns the inherited appType into a readable phrase and names the database and
 * host. It then appends the optional virtual IP and port, and the mediator as the data collector
 * when it is non-blank.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;

public class ProbeApplicationErrorEvent extends ProbeEvent {

    public ProbeApplicationErrorEvent() {
        super(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0009E);
    }

    public ProbeApplicationErrorEvent(String requestId) {
        super(SystemEventVO.Severity.ERROR, requestId, EventManager.Event.PRB_0009E);
    }

    @Override
	public String getMessage() {
		String s = null;
		// appType must be set before this runs. The readable form replaces the stored value, so
		// later calls see, for example, "Oracle instance" instead of "Oracle".
		if (appType.equalsIgnoreCase("Oracle"))
			appType = "Oracle instance";
		else if (appType.equalsIgnoreCase("MSSQLServer"))
			appType = "MS-SQL Server instance";
		else if (appType.equalsIgnoreCase("Sybase"))
			appType = "Sybase server";
		else if (appType.equalsIgnoreCase("DB2"))
			appType = "DB2 instance";
		
		s = "There was a problem connecting to " + appType + " \"" + appName
				+ "\" running on host \"" + (hostKey == null ? hostName : HostUtils.getPresentationName(hostKey)) + "\" (" + IP + ")";

		if (virtualIP != null) {
			s += " using virtual IP " + virtualIP;
		}
		if (port != null) {
			if (virtualIP != null) {
				s += " and";
			}
			s += " port " + port;
		}
		
		// A mediator made only of whitespace counts as absent. Example: mediator "dc1" adds [Data
		// Collector: "dc1"].
		if (mediator != null && !"".equals(mediator.trim())) {
			s += " [Data Collector: \"" + mediator + "\"]";
		}
		
		return s;
	}
}
