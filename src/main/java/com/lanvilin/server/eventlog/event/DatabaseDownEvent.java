/*
 * Informational scan event, code PRB_0004I, reporting that a database is down and was skipped. It
 * holds host, address and connection details. getMessage joins the host, virtual IP and port parts
 * that are present into one sentence. scanMode and requestId are carried on the event but do not
 * appear in the message.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.server.eventlog.SystemEvent;

public class DatabaseDownEvent extends SystemEvent {

	private String hostName;
	private String hostKey;
	private String IP;
	private String appName;
	private String appType;
	protected String virtualIP;
	protected String port;
	protected String scanMode = ""; 
	/**
	 * Has no setter; only the full constructor sets it.
	 */
	protected String requestId;
	public String getScanMode() {
		return scanMode;
	}

	public void setScanMode(String scanMode) {
		this.scanMode = scanMode;
	}

	public String getVirtualIP() {
		return virtualIP;
	}

	public void setVirtualIP(String virtualIP) {
		this.virtualIP = virtualIP;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}


	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public DatabaseDownEvent()
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0004I, SystemEventVO.Category.SCAN);
	}
	
	public String getRequestId() {
		return requestId;
	}

	public DatabaseDownEvent(String hostName, String hostKey, String iP, String appName, String appType, String virtualIP, String port, String scanMode, String requestId)
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0004I, SystemEventVO.Category.SCAN);
		this.hostName = hostName;
		this.hostKey = hostKey;
		this.IP = iP;
		this.appName = appName;
		this.appType = appType;
		this.virtualIP = virtualIP;
		this.port = port;
		this.scanMode = scanMode;
		this.requestId = requestId;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public String getHostName() {
		return hostName;
	}
	
	public String getHostKey() {
		return hostKey;
	}

	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	/**
	 * Example: appType "SQL", appName "sales", hostName set, IP "ip1", virtualIP "v" and port "p"
	 * give: Database SQL sales on host "<presentation name of hostKey>" (ip1) using virtual IP v
	 * and port p is currently down (skipped).
	 */
	@Override
	public String getMessage() 
	{
		String s = null;
		// A null appType or appName prints as the word null through string concatenation.
		s = "Database " + appType + " " + appName + " on host ";
		// hostName is only tested for null; the shown name comes from
		// HostUtils.getPresentationName(hostKey). Without hostName, only the IP is printed.
		if (hostName != null)
			s +=  "\"" + HostUtils.getPresentationName(hostKey)+ "\" " + "(" + IP + ")";
		else
			s += IP;
		if (virtualIP != null)
			s += " using virtual IP " + virtualIP;
		if (port != null){
			// " and" is added only when both a virtual IP and a port are present.
			if (virtualIP != null)
				s += " and";
			s += " port " + port;
		}
		s += " is currently down (skipped)";
		return s;
	}

}
