/*
 * Builds the readable text for an error-severity event raised when a probe cannot authenticate its
 * user. The constructors fix the severity and event code and pass an optional request id to the
 * ProbeEvent base, and the caller fills the base fields before getMessage is read. getMessage
 * builds the sentence in a fixed order: a lead-in naming the user, an optional application clause,
 * a target phrase chosen by probe type, port and virtual-IP detail for applications, then a
 * trailing data-collector tag.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;

public class ProbeAuthenticationErrorEvent extends ProbeEvent {
	
	/**
	 * Without a request id the base receives an empty string, not null.
	 */
	public ProbeAuthenticationErrorEvent() {
		super(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0001E);
    }
	
	public ProbeAuthenticationErrorEvent(String requestId) {
		super(SystemEventVO.Severity.ERROR, requestId, EventManager.Event.PRB_0001E);
    }
	
	@Override
	public String getMessage() {
		
		// The fallback writes into probeType itself, so it persists for later calls; probeType is
		// dereferenced below, so one of the two fields has to be set before getMessage runs.
		if (this.probeType == null) {
			this.probeType = this.probeDescription;
		}
		
		String message = null;
		//default message
		message = "There was a problem to authenticate user \"" + this.user + "\" for ";
		
		//use the application info if available
		if (this.appName != null) {
			// Rewrites appType in place into a display phrase and shows other values as given; on
			// a second call the expanded phrase matches none of the four names and is kept, so
			// repeated calls give the same text. appType is read whenever appName is set, so both
			// must be filled together.
			if (this.appType.equalsIgnoreCase("Oracle"))
				this.appType = "Oracle instance";
			else if (this.appType.equalsIgnoreCase("MSSQLServer"))
				this.appType = "MS-SQL Server instance";
			else if (this.appType.equalsIgnoreCase("Sybase"))
				this.appType = "Sybase server";
			else if (this.appType.equalsIgnoreCase("DB2"))
				this.appType = "DB2 instance";
			message = message + this.appType + " \"" + this.appName + "\" running on ";
		}
		
		// Matching ignores case and the first matching branch wins; each branch ends with the
		// probe's own IP, and a type matching none falls through to the host phrase at the end of
		// the chain.
		if (this.probeType.equalsIgnoreCase("NetApp")) {
			message = message + "NetApp filer ";
			if (this.storageName != null)
				message = message + "\"" + this.storageName + "\" ";
			message = message + "with IP " + this.IP;
		}
		else if (this.probeType.equalsIgnoreCase("SymCLI")) {
			if (this.storageName != null)
				message = message + "Symmetrix \"" + this.storageName + "\" using ";
			message = message + "SymCLI proxy server with IP " + this.IP;
		}
		else if (this.probeType.equalsIgnoreCase("NaviCLI")) {
			// The array is named by storageName if present, else by its target address, else left
			// out so only the proxy phrase remains; e.g. storageName null and target T give
			// "<array> with IP T using <tool> proxy server with IP <IP>".
			if (this.storageName != null)
				message = message + "CLARiiON \"" + this.storageName + "\" using ";
			else if (this.target != null)
				message = message + "CLARiiON with IP " + this.target + " using ";
			message = message + "NaviCLI proxy server with IP " + this.IP;
		} 
		else if (this.probeType.equalsIgnoreCase("DSCLI")) {
			if (this.storageName != null)
				message = message + "DS \"" + this.storageName + "\" using ";
			else if (this.target != null)
				message = message + "DS with IP " + this.target + " using ";
			message = message + "DSCLI proxy server with IP " + this.IP;
		} 	
		else if (this.probeType.equalsIgnoreCase("SMCLI")) {
			if (this.storageName != null)
				message = message + "DS5K \"" + this.storageName + "\" using ";
			else if (this.target != null)
				message = message + "DS5K with IP " + this.target + " using ";
			message = message + "SMCLI proxy server with IP " + this.IP;
		} 
		else if (this.probeType.equalsIgnoreCase("XCLI")) {
			if (this.storageName != null)
				message = message + "XIV \"" + this.storageName + "\" using ";
			else if (this.target != null)
				message = message + "XIV with IP " + this.target + " using ";
			message = message + "XCLI proxy server with IP " + this.IP;
		}
		else if (this.probeType.equalsIgnoreCase("InFormCLI")) {
			if (this.storageName != null)
				message = message + "3PAR \"" + this.storageName + "\" using ";
			else if (this.target != null)
				message = message + "3PAR with IP " + this.target + " using ";
			message = message + "InFormCLI proxy server with IP " + this.IP;
		}
		else if (this.probeType.equalsIgnoreCase("ECC")) 
			message = message + "ECC server with IP " + this.IP;
		else if (this.probeType.equalsIgnoreCase("HiCommand"))
			message = message + "HiCommand server with IP " + this.IP;
		else if (this.probeType.equalsIgnoreCase("CCI"))
			message = message + "CCI server with IP " + this.IP;
		else if (this.probeType.equalsIgnoreCase("vCenter"))
			message = message + "vCenter server with IP " + this.IP;
		else if (this.probeType.equalsIgnoreCase("SCVMM"))
			message = message + "Microsoft Management Console with IP " + this.IP;
		else if (this.probeType.equalsIgnoreCase("HMC"))
			message = message + "HMC with IP " + this.IP;
		else if (this.probeType.equalsIgnoreCase("OEM"))
			message = message + "OEM with IP " + this.IP;
		else if (this.probeType.equalsIgnoreCase("GoldenGate"))
			message = message + "GoldenGate with IP " + this.IP;
		else //fall back to the host info
			if (this.hostName != null) 
				message = message + "host \"" + ((this.hostKey == null)? this.hostName : HostUtils.getPresentationName(this.hostKey)) + "\" (" + this.IP + ")";
			else
				message = message + "host with IP " + this.IP;
		
		// Port and virtual IP are added only for applications: with both set the text ends " using
		// virtual IP V and port P", with only a port it ends " port P" right after the target.
		if (this.appName != null) { //if it's an app
			if (this.virtualIP != null)
				message = message + " using virtual IP " + this.virtualIP;
			if (this.port != null) {
				if (this.virtualIP != null)
					message = message + " and";
				message = message + " port " + this.port;
			}
		}
		
		// A null, empty or whitespace-only mediator adds nothing; otherwise the name is inserted
		// untrimmed.
		if (this.mediator != null && !"".equals(this.mediator.trim()))
			message = message + " [Data Collector: \"" + this.mediator + "\"]";
		
		return message;
	}
	
	
}
