/*
 * Composes the display text of an error-severity probe event stating that a target was never
 * scanned because of timeouts on other targets. The constructors fix severity and event code in
 * ProbeEvent. getMessage concatenates an optional application prefix, a probe-type-specific target
 * description, optional virtual IP and port, the fixed outcome phrase and an optional
 * data-collector suffix, in that order. It writes the fallback probe type and the display
 * application type back into the inherited fields.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;

public class ProbeNotScannedTimeoutErrorEvent extends ProbeEvent {

    //
    // Constructors
    //

    public ProbeNotScannedTimeoutErrorEvent() {
        // Same as the request-id constructor, with an empty request id.
        super(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0013E);
    }

    public ProbeNotScannedTimeoutErrorEvent(String requestId) {
    	super(SystemEventVO.Severity.ERROR, requestId, EventManager.Event.PRB_0013E);
    }
    
    //
    // Public Methods
    //

    @Override
    public String getMessage() {
    	
		// The branch chain calls equalsIgnoreCase on probeType, so the description fills in when
		// no type was set.
		if (probeType == null) probeType = probeDescription;
    	
    	String message = null;
    	
    	// Starts empty because the sentence opens with the target itself.
    	message = "";
    	
    	if (appName != null) {
    		// Replaces known database type codes with readable phrases in the field itself;
    		// unknown codes pass through unchanged.
    		if (appType.equalsIgnoreCase("Oracle"))
    			appType = "Oracle instance";
    		else if (appType.equalsIgnoreCase("MSSQLServer"))
    			appType = "MS-SQL Server instance";
    		else if (appType.equalsIgnoreCase("Sybase"))
    			appType = "Sybase server";
    		else if (appType.equalsIgnoreCase("DB2"))
    			appType = "DB2 instance";
    		
    		message += appType + " \"" + appName + "\" running on ";
    	}

    	// Matching ignores case and stops at the first hit; an unlisted type ends in one of the
    	// two host branches.
    	if (probeType.equalsIgnoreCase("NetApp")) {
    		message += "NetApp filer ";
    		if (storageName != null) {
    			message += "\"" + storageName + "\" ";
    		}
    		message += "with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("SymCLI")) {
    		if (storageName != null) {
    			message += "Symmetrix \"" + storageName + "\" using ";
    		}
    		message += "SymCLI proxy server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("NaviCLI")) {
    		// A storage name takes precedence over the target IP. If both are null, only the proxy
    		// server and its IP appear.
    		if (storageName != null) {
    			message += "CLARiiON \"" + storageName + "\" using ";
    		}
    		else if (target != null) {
    			message += "CLARiiON with IP " + target + " using ";
    		}
    		message += "NaviCLI proxy server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("DSCLI")) {
    		if (storageName != null) {
    			message += "DS \"" + storageName + "\" using ";
    		}
    		else if (target != null) {
    			message += "DS with IP " + target + " using ";
    		}
    		message += "DSCLI proxy server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("SMCLI")) {
    		if (storageName != null) {
    			message += "DS5K \"" + storageName + "\" using ";
    		}
    		else if (target != null) {
    			message += "DS5K with IP " + target + " using ";
    		}
    		message += "SMCLI proxy server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("XCLI")) {
    		if (storageName != null) {
    			message += "XIV \"" + storageName + "\" using ";
    		}
    		else if (target != null) {
    			message += "XIV with IP " + target + " using ";
    		}
    		message += "XCLI proxy server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("InFormCLI")) {
    		if (storageName != null) {
    			message += "3PAR \"" + storageName + "\" using ";
    		}
    		else if (target != null) {
    			message += "3PAR with IP " + target + " using ";
    		}
    		message += "InFormCLI proxy server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("ECC")) {
    		message += "ECC server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("HiCommand")) {
    		message += "HiCommand server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("CCI")) {
    		message += "CCI server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("vCenter")) {
    		message += "vCenter server with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("SCVMM")) {
    		message += "Microsoft Management Console with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("HMC")) {
    		message += "HMC with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("OEM")) {
    		message += "OEM with IP " + IP;
    	}
    	else if (probeType.equalsIgnoreCase("GoldenGate")) {
    		message += "GoldenGate with IP " + IP;
    	}
    	else if (hostName != null){
    		// Capital "Host" only when nothing precedes it, so the sentence starts correctly.
    		if (appName != null) {
    			message += "host ";
    		}
    		else {
    			message += "Host ";
    		}
    		message += "\"" + (hostKey == null ? hostName : HostUtils.getPresentationName(hostKey)) + "\" (" + IP + ")";
    	}
    	else {
    		if (appName != null) {
    			message += "host ";
    		}
    		else {
    			message += "Host ";
    		}
    		message += "with IP " + IP;
    	}
    		
    	if (appName != null) {
    		if (virtualIP != null) {
    			message += " using virtual IP " + virtualIP;
    		}
    		if (port != null) {
    			if (virtualIP != null) {
    				message += " and";
    			}
    			message += " port " + port;
    		}
    	}
    	
		// The outcome phrase follows the virtual IP and port, so those details still describe the
		// target.
		message += " did not started to be scanned due to timeouts on other targets";
    	
    	
		// The collector suffix is skipped for null or whitespace-only names.
		if (mediator != null && !"".equals(mediator.trim())) {
	    	message += " [Data Collector: \"" + mediator + "\"]";
		}

    	return message;
    }

}
