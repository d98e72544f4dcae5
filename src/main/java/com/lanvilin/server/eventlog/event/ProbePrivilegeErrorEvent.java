/*
 * Composes the display text of an error-severity probe event reporting that a target could not be
 * scanned for lack of privileges. The constructors fix severity and event code in ProbeEvent.
 * getMessage joins a fixed lead-in, an optional application prefix, a target chosen by probe type,
 * optional virtual IP and port, the scanning user and an optional data-collector suffix. It
 * overwrites probeType and appType in the process.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;

public class ProbePrivilegeErrorEvent extends ProbeEvent {

	//
	// Constructors
	//

	public ProbePrivilegeErrorEvent() {
		// Empty request id; otherwise identical to the other constructor.
		super(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0028E);
	}

	public ProbePrivilegeErrorEvent(String requestId) {
		super(SystemEventVO.Severity.ERROR, requestId, EventManager.Event.PRB_0028E);
	}

	//
	// Public Methods
	//

	@Override
	public String getMessage() {

		// Ensures probeType is non-null before the equalsIgnoreCase chain below.
		if (probeType == null) probeType = probeDescription;

		String message = null;

		// The lead-in states the cause up front, so everything appended after it names the target.
		message = "There were not enough privileges to scan ";

		if (appName != null) {
			// Known database codes are turned into display phrases and stored back in appType;
			// others are left as is.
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

		// Case-insensitive matching in order, first match wins; unlisted types reach the host
		// branches.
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
			// Prefers the storage name, then the target IP; with neither, only the proxy server is
			// described.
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
			message += "host \"" + (hostKey == null ? hostName : HostUtils.getPresentationName(hostKey)) + "\" (" + IP + ")";
		}
		else {
			message += "host with IP " + IP;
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

		// The scanning user goes after the target details and before any collector suffix.
		message += " using user " + user;

		// No suffix for a null, empty or whitespace-only collector name.
		if (mediator != null && !"".equals(mediator.trim())) {
			message += " [Data Collector: \"" + mediator + "\"]";
		}

		return message;
	}

}
