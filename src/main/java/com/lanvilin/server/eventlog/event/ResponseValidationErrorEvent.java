/*
 * Records a failure to validate a probe's execution response, logged at error severity, and
 * renders a message according to the kind of item involved. getMessage starts from the product's
 * short name and branches on itemType against the Host, Storage and Database values of
 * itemTypeEnum. eventType selects special wordings for a hostname mismatch and for storage seen
 * from a host that has not been scanned. Any other item type gives empty text, to which a
 * non-blank Data Collector name can still be appended.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * An event represent an error occurred while validating an execution response.
 * 
 */
public class ResponseValidationErrorEvent extends SystemEvent
{
	private String probeID;

	private String probeDescription;

	private String probeType;

	private String itemType;

	private String itemSubType;

	private String itemName;

	private String itemIP;

	private String additionalInfo;

	private String eventType;

	private String mediator;

	/**
	 * possible values of the itemType field 
	 *
	 */
	public enum itemTypeEnum {

		HOST("Host"),
		STORAGE("Storage"),
		DATABASE("Database");

		private String value;
		private itemTypeEnum(String value) {
			this.value = value;
		}
		public String value() {
			return value;
		}

	}

	public ResponseValidationErrorEvent() { super(SystemEventVO.Severity.ERROR, EventManager.Event.PRB_0024I, SystemEventVO.Category.SCAN); }

	public ResponseValidationErrorEvent(String probeID, String probeDescription, String probeType, String itemType,
			String itemSubType, String itemName, String itemIP, String additionalInfo, String eventType, String mediator)
	{
		super(SystemEventVO.Severity.ERROR, EventManager.Event.PRB_0024I, SystemEventVO.Category.SCAN);
		this.probeID = probeID;
		this.probeDescription = probeDescription;
		this.probeType = probeType;
		this.itemType = itemType;
		this.itemSubType = itemSubType;
		this.itemName = itemName;
		this.itemIP = itemIP;
		this.additionalInfo = additionalInfo;
		this.eventType = eventType;
		this.mediator = mediator;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getItemSubType() {
		return itemSubType;
	}

	public void setItemSubType(String itemSubType) {
		this.itemSubType = itemSubType;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemIP() {
		return itemIP;
	}

	public void setItemIP(String itemIP) {
		this.itemIP = itemIP;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	/**
	 * Replaces the ERROR severity that both constructors pass to the superclass.
	 */
	public void setSeverity(SystemEventVO.Severity severity) {
		this.severity = severity;
	}

	@Override
	public String getMessage() {

		// Most branches extend this prefix; the hostname mismatch branch, the StorageFromHost
		// branch and the unknown-type branch replace it.
		String productName = ProductName.getShortAppName();
		String s = productName + " was not able to ";

		// itemType must be non-null; this comparison is case-sensitive, unlike the subtype checks
		// below, which ignore case.
		if (itemType.equals(itemTypeEnum.HOST.value())) {
			// Example: itemName h1 and additionalInfo h2 give Host "h1" has a hostname mismatch.
			// This host is known as "h2" in the system.
			if (eventType!=null && eventType.equals("hostnameMismatch")){
				s = "Host \"" + itemName + "\" has a hostname mismatch.";
				if (additionalInfo != null){
					s += " This host is known as \"" + additionalInfo + "\" in the system";
				}
			} else {
				s += "connect all of host ";
				if (itemName != null){
					s += "\"" + itemName + "\" ";
					// The IP is shown only when a name is also present.
					if (itemIP != null){
						s += "(" + itemIP + ") ";
					}
				}
				s += "physical volumes to SAN storage volumes";
				if (getAdditionalInfo() != null) {
					s += " - " + getAdditionalInfo();
				}
			}

		} else if (itemType.equals(itemTypeEnum.DATABASE.value())) {
			s += "detect data files of ";

			// Known subtype codes are swapped for longer labels in the field itself, and a null
			// subtype is printed as null.
			if (itemSubType != null){

				if (itemSubType.equalsIgnoreCase("Oracle")){
					itemSubType = "Oracle instance";
				} else if (itemSubType.equalsIgnoreCase("MSSQLServer")){
					itemSubType = "MS-SQL Server instance";
				} else if (itemSubType.equalsIgnoreCase("Sybase")){
					itemSubType = "Sybase server";
				} else if (itemSubType.equalsIgnoreCase("DB2")){
					itemSubType = "DB2 instance";
				}
			}
			// In this branch additionalInfo is printed as the host name.
			s += itemSubType + " \"" + itemName + "\" on host \"" + additionalInfo + "\"";
			if (itemIP != null){
				s += " (" + itemIP + ")";
			}
		} else if (itemType.equals(itemTypeEnum.STORAGE.value())) {

			// Unlike the database branch, itemSubType must be non-null here.
			if (itemSubType.equalsIgnoreCase("NetAppFiler")) {
				itemSubType = "NetApp filer";
			}

			// Storage seen from a host that has not been scanned itself yet
			if (eventType != null && eventType.equals("StorageFromHost")) {
				s = productName + " detected " + itemSubType + " \"" + itemName + "\" which was not scanned yet";  
			} else {
				s += "detect storage volumes of " + itemSubType + " \"" + itemName + "\" using " 
						+ probeType + " proxy with IP " + itemIP;
			}

		} else {
			// Unknown item types produce no text of their own.
			s = "";
		}

		if (mediator != null && !"".equals(mediator.trim())) {
			s += " [Data Collector: \"" + mediator +"\"]";
		}

		return s;

	}

	public String getProbeID() {
		return probeID;
	}

	public void setProbeID(String probeID) {
		this.probeID = probeID;
	}

	public String getProbeDescription() {
		return probeDescription;
	}

	public void setProbeDescription(String probeDescription) {
		this.probeDescription = probeDescription;
	}

	public String getProbeType() {
		return probeType;
	}

	public void setProbeType(String probeType) {
		this.probeType = probeType;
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

}
