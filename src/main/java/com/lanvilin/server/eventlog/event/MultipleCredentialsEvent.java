/*
 * Error-level probe event with code PRB_0007E, reporting that a probe found more than one
 * credential for the same item. getMessage follows the same layout as MissingCredentialsEvent but
 * uses a fixed problem phrase. It decides the target part from scanMode, takes the target address
 * from IP, and adds no "skipped" suffix. Like that class, it writes the fallback and readable
 * values back into probeType and appType.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;

public class MultipleCredentialsEvent extends ProbeEvent {
	public MultipleCredentialsEvent() {
		super(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0007E);
	}

	@Override
	public String getMessage() {

		String s = "";
		
		// As in the missing-credential message, probeDescription stands in for a missing probeType
		// and stays stored in the field.
		if (probeType == null) {
			probeType = probeDescription;
		}
		
		if (probeType.equalsIgnoreCase("Host")) {
			s += "Host probe ";
		} else if (probeType.equalsIgnoreCase("Database")) {
			s += "Database probe ";
		} else {
			s += probeType + " probe \"" + probeDescription + "\" ";
		}
		
		s += "found more than one credential for host ";
		
		// Only the probe type is checked here, so a Database probe needs appType set before this
		// runs. The readable replacement is stored back in appType, and MSSQLServer becomes
		// "MS-SQL Server instance" here.
		if (probeType.equalsIgnoreCase("Database")) {
			if (appType.equalsIgnoreCase("Oracle"))
				appType = "Oracle instance";
			else if (appType.equalsIgnoreCase("MSSQLServer"))
				appType = "MS-SQL Server instance";
			else if (appType.equalsIgnoreCase("Sybase"))
				appType = "Sybase server";
			else if (appType.equalsIgnoreCase("DB2"))
				appType = "DB2 instance";

			s += appType + " \"" + appName + "\" on ";
		}
		
		// scanMode must be set for this check. Values beginning with "target" add the storage
		// label followed by IP rather than a separate target field, so the same IP appears in both
		// the target part and the proxy part.
		if (this.scanMode.startsWith("target")) {
			s += "target ";
			if (probeType.equalsIgnoreCase("NaviCLI")) {
				s += "CLARiiON with IP" + IP;
			} else if (probeType.equalsIgnoreCase("DSCLI")) {
				s += "DS with IP" + IP;
			} else if (probeType.equalsIgnoreCase("SMCLI")) {
				s += "DS5K with IP" + IP;
			} else if (probeType.equalsIgnoreCase("XCLI")) {
				s += "XIV with IP" + IP;
			} else if (probeType.equalsIgnoreCase("InFormCLI")) {
				s += "3PAR with IP" + IP;
			}
			s += " using ";
		}
		
		// The final part names the server or host the probe used. Types not listed fall to the
		// host form, which quotes the presentation name from hostKey, or hostName when no key is
		// set.
		if (probeType.equalsIgnoreCase("NetApp")) {
			s += "NetApp filer with IP " + IP;
		} else if (probeType.equalsIgnoreCase("SymCLI")) {
			s += "SymCLI proxy server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("NaviCLI")) {
			s += "NaviCLI proxy server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("DSCLI")) {
			s += "DSCLI proxy server with IP " + IP;		
		} else if (probeType.equalsIgnoreCase("SMCLI")) {
			s += "SMCLI proxy server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("XCLI")) {
			s += "XCLI proxy server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("ECC")) {
			s += "ECC server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("HiCommand")) {
			s += "HiCommand server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("CCI")) {
			s += "CCI server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("vCenter")) {
			s += "vCenter server with IP " + IP;
		} else if (probeType.equalsIgnoreCase("SCVMM")) {
			s += "Microsoft Management Console with IP " + IP;
		} else if (probeType.equalsIgnoreCase("HMC")) {
			s += "HMC with IP " + IP;
		} else if (probeType.equalsIgnoreCase("OEM")) {
			s += "OEM with IP " + IP;
		} else if (probeType.equalsIgnoreCase("GoldenGate")) {
			s += "GoldenGate with IP " + IP;
		} else {
			if (hostName != null) {
				s += "host \"" + (hostKey == null ? hostName : HostUtils.getPresentationName(hostKey)) +  "\" (" + IP + ")";
			} else {
				s += "host with IP " + IP;
			}
		}

		return s;
	}
}
