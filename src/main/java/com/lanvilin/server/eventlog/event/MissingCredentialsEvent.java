/*
 * Error-level probe event with default code PRB_0006E, reporting that a probe could not find a
 * credential for its target, so the item was skipped. getMessage builds the sentence from
 * inherited probe fields in four stages: the probe label, the problem phrase, an optional database
 * and storage-target part, and the device or host the probe used. The problem phrase comes from
 * the overridable getProblem. The protected constructor accepts another severity, request id and
 * event code, so a subclass can reuse the whole layout with a different phrase and code.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;

public class MissingCredentialsEvent extends ProbeEvent {
    public MissingCredentialsEvent() {
        // The no-argument form delegates to the protected constructor with an empty request id.
        this(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0006E);
    }

    protected MissingCredentialsEvent(SystemEventVO.Severity severity, String requestId, EventManager.Event event) {
        super(severity, requestId, event);
    }

    protected String getProblem() {
        return "could not find credential";
    }

    @Override
    public String getMessage() {

        String s = "";

        // When probeType is missing, probeDescription is written into the probeType field itself,
        // so the change stays after the call. One of the two must be set, because every later
        // branch calls equalsIgnoreCase on probeType.
        if (probeType == null) {
            probeType = probeDescription;
        }

        if (probeType.equalsIgnoreCase("Host")) {
            s += "Host probe ";
        } else if (probeType.equalsIgnoreCase("Database")) {
            s += "Database probe ";
        } else {
            // Probes other than Host and Database are labelled by their type plus their quoted
            // description. Example: type "NetApp" with description "filer01" gives NetApp probe
            // "filer01".
            s += probeType + " probe \"" + probeDescription + "\" ";
        }

        s += getProblem() + " for ";

        // The database part needs all three conditions: type Database, a set appName and a set
        // appType. Known types are replaced by a readable phrase, such as "Oracle" becoming
        // "Oracle instance". That phrase is stored back into appType, so a second call sees the
        // rewritten value and appends it unchanged.
        if (probeType.equalsIgnoreCase("Database") && appName != null && appType != null) {
            if (appType.equalsIgnoreCase("Oracle"))
                appType = "Oracle instance";
            else if (appType.equalsIgnoreCase("MSSQLServer"))
                appType = "MSSQL Server instance";
            else if (appType.equalsIgnoreCase("Sybase"))
                appType = "Sybase server";
            else if (appType.equalsIgnoreCase("DB2"))
                appType = "DB2 instance";

            s += appType + " \"" + appName + "\" on ";
        }

        // The target part is added only when target is set. Each of the five storage CLI types
        // adds its array label, the storageName if one is set, and the target. Every case with a
        // target ends in " using ", and the proxy part follows.
        if (target != null) {
            s += "target ";
            if (probeType.equalsIgnoreCase("NaviCLI")) {
                s += "CLARiiON ";
                if (storageName != null) {
                    s += storageName + " ";
                }
                s += "with IP" + target;
            }
            if (probeType.equalsIgnoreCase("DSCLI")) {
                s += "DS ";
                if (storageName != null) {
                    s += storageName + " ";
                }
                s += "with IP" + target;
            }
            if (probeType.equalsIgnoreCase("SMCLI")) {
                s += "DS5K ";
                if (storageName != null) {
                    s += storageName + " ";
                }
                s += "with IP" + target;
            }

            if (probeType.equalsIgnoreCase("XCLI")) {
                s += "XIV ";
                if (storageName != null) {
                    s += storageName + " ";
                }
                s += "with IP" + target;
            }

            if (probeType.equalsIgnoreCase("InFormCLI")) {
                s += "3PAR ";
                if (storageName != null) {
                    s += storageName + " ";
                }
                s += "with IP" + target;
            }

            s += " using ";
        }

        // Each listed probe type names the server it talks to by IP. Any other type, including
        // Host and Database, falls to the host form. That form quotes the presentation name from
        // hostKey when a key is present, otherwise hostName, and uses a bare IP when hostName is
        // unset.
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
        } else if (probeType.equalsIgnoreCase("InFormCLI")) {
            s += "InFormCLI proxy server with IP " + IP;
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
                s += "host \"" + (hostKey == null ? hostName : HostUtils.getPresentationName(hostKey)) + "\" (" + IP + ")";
            } else {
                s += "host with IP " + IP;
            }
        }

        s += " - skipped";

        return s;
    }
}
