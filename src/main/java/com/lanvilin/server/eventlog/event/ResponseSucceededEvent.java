/*
 * Records a successful response from a probe and renders a message that depends on what was
 * scanned. getMessage first picks a verb from the scan mode. It then branches in a fixed order:
 * storage whenever storageType is set, then database probes, then host probes, then any other
 * probe type. Host names are shown through HostUtils when a host key is present. A non-blank Data
 * Collector name is appended whichever branch ran.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * An event represent the execution of a request in a probe that ended
 * 
 */
public class ResponseSucceededEvent extends SystemEvent
{

	/**
	 * The ID of the probe that the request end in
	 */
	private String probeID;

	/**
	 * The type of the probe that the request end in
	 */
	private String probeType;

	/**
	 * The description of the probe that the request end in
	 */
	private String probeDescription;

	/**
	 * The IP of the host the request that ended
	 */
	private String IP;

	/**
	 * The name of the host
	 */
	private String hostName;

	/**
	 * The hostKey of the host
	 */
	private String hostKey;

	/**
	 * The name of the application (database)
	 */
	private String appName;

	/**
	 * The type of the application (database)
	 */
	private String appType;

	/**
	 * The mode the scan was in (scanning ,validation and discovery)
	 */
	private String scanMode;

	/**
	 * storage name information
	 */
	private String storageName;

	/**
	 * storage type information
	 */
	private String storageType;

	/**
	 * Marks whether the response was complete or partial
	 */
	private String isPartial;

	/**
	 * Request id information
	 */
	private String requestId = "";

	/**
	 * The Data Collector
	 */
	private String mediator;

	/**
	 * Leaves every field null; scanMode and either probeType or probeDescription must be set
	 * before getMessage, and the database branch also needs appType.
	 */
	public ResponseSucceededEvent() { super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0023I, SystemEventVO.Category.SCAN); }

	public ResponseSucceededEvent(String probeID, String probeType, String probeDescription, String IP, String hostName,
			String hostKey, String appName, String appType, String scanMode, String storageName, String storageType, String isPartial, String requestId,
			String mediator)
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0023I, SystemEventVO.Category.SCAN);
		this.probeID = probeID;
		this.probeType = probeType;
		this.probeDescription = probeDescription;
		this.IP = IP;
		this.hostName = hostName;
		this.hostKey = hostKey;
		this.appName = appName;
		this.appType = appType;
		this.scanMode = scanMode;
		this.storageName = storageName;
		this.storageType = storageType;
		this.isPartial = isPartial;
		this.requestId =  requestId;
		this.mediator = mediator;
	}	

	public String getIsPartial() {
		return isPartial;
	}

	/**
	 * @return the mediator
	 */
	public String getMediator() {
		return mediator;
	}

	/**
	 * @param mediator the mediator to set
	 */
	public void setMediator(String mediator) {
		this.mediator = mediator;
	}

	public void setIsPartial(String isPartial) {
		this.isPartial = isPartial;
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

	public String getIP()
	{
		return IP;
	}

	public void setIP(String IP)
	{
		this.IP = IP;
	}

	public String getProbeID()
	{
		return probeID;
	}

	public void setProbeID(String probeID)
	{
		this.probeID = probeID;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostKey() {
		return hostKey;
	}

	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;
	}

	@Override
	public String getMessage() {

		// The description replaces a null type and stays in the field, so getProbeType returns it
		// afterwards.
		if (probeType == null) {
			probeType = probeDescription;
		}

		String s = null;
		// Validation gives connected, discovery gives scanned for discovery purposes with a
		// trailing space, and anything else gives scanned; some branches below override this verb.
		String mode = "scanned";

		if (scanMode.equalsIgnoreCase("validation")) {
			mode = "connected";
		} else	if (scanMode.equalsIgnoreCase("discovery")) {
			mode = "scanned for discovery purposes ";
		}


		// Storage is checked before probe type, so a set storageType takes this branch even for a
		// Host or Database probe.
		if (storageType != null) {

			// On a match, the field is overwritten with the longer label, which getStorageType
			// then returns.
			if (storageType.equalsIgnoreCase("NetApp")) {
				storageType = "NetApp filer";
				s="NetApp filer ";

				// The name is quoted only when present, and the IP is appended even when it is
				// null.
				if (storageName != null) {
					s += "\"" + storageName + "\" ";

				}

				s += "with IP " + IP;

				s += " was successfully " +mode;

			}else {

				// For the other storage types, discovery mode reads connected and the probe type
				// is reported as a proxy; storageName is quoted even when it is null.
				if (scanMode.equalsIgnoreCase("discovery")) {
					mode = "connected";
				}

				s = storageType + " \"" + storageName + "\" was successfully " +mode;
				s += " using " + probeType + " proxy with IP " + IP;

			}

		} else if (probeType.equalsIgnoreCase("Database")) {

			// appType must be non-null here. Four type codes are replaced by longer labels in the
			// appType field itself, and other codes are printed as given.
			if(appType.equalsIgnoreCase("Oracle")) {
				appType = "Oracle instance";
			} else if(appType.equalsIgnoreCase("MSSQLServer")) {
				appType = "MS-SQL Server instance";
			} else if(appType.equalsIgnoreCase("Sybase")) {
				appType = "Sybase server";
			} else if(appType.equalsIgnoreCase("DB2")) {
				appType = "DB2 instance";
			}

			s = appType + " \"" + appName + "\" on host \"";
			// With a host key, the display name comes from HostUtils.getPresentationName; without
			// one, the raw host name is used.
			s += (hostKey == null ? hostName : HostUtils.getPresentationName(hostKey)) + "\" (" + IP + ") was successfully " + mode;

		} else if (probeType.equalsIgnoreCase("Host")) {

			// For hosts, discovery mode also reads connected. Example: hostName h1, no key, IP i1
			// and scanMode scanning give Host "h1" (i1) was successfully scanned.
			if (scanMode.equalsIgnoreCase("discovery")) {
				mode = "connected";
			}

			s = "Host ";
			// Without a host name, the host key is ignored and only the IP is shown.
			if (hostName != null) {
				s += "\"" + (hostKey == null ? hostName : HostUtils.getPresentationName(hostKey)) + "\" (" + IP + ")";
			} else {

				s += IP;
			} 
			s += " was successfully " + mode;

		} else {

			s = probeType + " probe " + "\"" + probeDescription + "\" was successfully " +mode;

		}

		// A null, empty or whitespace-only Data Collector name adds nothing.
		if (mediator != null && !"".equals(mediator.trim())) {
			s += " [Data Collector: \"" + mediator +"\"]";
		}

		return s;
	}

	public String getProbeType() {
		return probeType;
	}

	public void setProbeType(String probeType) {
		this.probeType = probeType;
	}

	public String getProbeDescription() {
		return probeDescription;
	}

	public void setProbeDescription(String probeDescription) {
		this.probeDescription = probeDescription;
	}
	public String getScanMode() {
		return scanMode;
	}

	public void setScanMode(String scanMode) {
		this.scanMode = scanMode;
	}

	public String getStorageName() {
		return storageName;
	}

	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}

	public String getStorageType() {
		return storageType;
	}

	public void setStorageType(String storageType) {
		this.storageType = storageType;
	}
	public String getRequestId() {
		return requestId;
	}	
}
