/*
 * Warning-level scan event with code PRB_0005W, reporting that a database was skipped because its
 * host was not scanned in the last 24 hours. It holds the host's name, key and IP, the database's
 * type and name, and an optional virtual IP, port and request id. These are set through the full
 * constructor or the setters, and getMessage joins them into one sentence. requestId has a getter
 * but no setter, so only the full constructor fills it.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.server.eventlog.SystemEvent;

public class HostWasNotScannedEvent extends SystemEvent{
	private String hostName;
	private String hostKey;
	private String IP;

	private String appName;
	private String appType;
	/**
	 * Unlike the fields above, these three are protected, so subclasses can read and assign them
	 * directly.
	 */
	protected String virtualIP;
	protected String port;
	
	protected String requestId;
	
	public HostWasNotScannedEvent() {
		super(SystemEventVO.Severity.WARNING, EventManager.Event.PRB_0005W, SystemEventVO.Category.SCAN);
	}

	public HostWasNotScannedEvent(String hostName, String hostKey, String IP, String appName, String appType, String virtualIP, String port, String requestId) {
		super(SystemEventVO.Severity.WARNING, EventManager.Event.PRB_0005W, SystemEventVO.Category.SCAN);
		this.hostName = hostName;
		this.hostKey = hostKey;
		this.IP = IP;
		this.appName = appName;
		this.appType = appType;
		this.virtualIP = virtualIP;
		this.port = port;
		this.requestId = requestId;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String IP) {
		this.IP = IP;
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

	@Override
	public String getMessage() {
		String s = null;
		s = "Database " + appType + " " + appName + " on host ";
		// A set hostName only selects the quoted form. The quoted text itself comes from
		// HostUtils.getPresentationName applied to hostKey, followed by the IP in parentheses.
		// Without a hostName, only the bare IP is shown.
		if(hostName != null)
			s += "\"" + HostUtils.getPresentationName(hostKey) + "\" (" + IP + ")";
		else
			s += IP;

		if (virtualIP != null) {
			s += " using virtual IP " + virtualIP;
		}
		// The virtual IP and the port are each optional, and " and" joins them only when both are
		// present. Example: virtual IP "VIP1" with port 1521 gives " using virtual IP VIP1 and
		// port 1521"; port 1521 alone gives " port 1521".
		if (port != null) {
			if (virtualIP != null) {
				s += " and";
			}
			s += " port " + port;
		}
		s += " was skipped because its host wasn't scanned in the last 24 hours";
		return s;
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
	
	public String getRequestId() {
		return requestId;
	}
}
