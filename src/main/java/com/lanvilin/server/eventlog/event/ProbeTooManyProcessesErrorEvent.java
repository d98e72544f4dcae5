/*
 * Produces the message for an ERROR probe event with code PRB_0027E, reporting that a scan could
 * not run because too many processes were already running. getMessage reads ProbeEvent fields and
 * concatenates, in order, an optional application prefix, a phrase for the probed device or host
 * chosen by probeType, an optional virtual IP and port, the failure clause, and an optional Data
 * Collector suffix. probeType and appType are overwritten along the way, so their values after the
 * call can differ from what was set.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.omdal.HostUtils;

public class ProbeTooManyProcessesErrorEvent extends ProbeEvent {
    public ProbeTooManyProcessesErrorEvent() {
        // The event code and ERROR severity are fixed; this constructor leaves the request id
        // empty.
        super(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0027E);
    }

    public ProbeTooManyProcessesErrorEvent(String requestId) {
        super(SystemEventVO.Severity.ERROR, requestId, EventManager.Event.PRB_0027E);
    }


    /**
     * For example, probeType "DSCLI", storageName null, target set, no appName and a null mediator
     * give: DS with IP followed by the target, " using DSCLI proxy server with IP " followed by
     * the IP, then failed to be scanned due to too many processes already running.
     */
    @Override
    public String getMessage() {

        // probeDescription is copied into a null probeType, and the copy persists for later calls.
        if (this.probeType==null) this.probeType = this.probeDescription;
        String msg = null;

        msg = "";

        if ( this.appName != null ) {
            // Only for application events, and appType must be non-null then. A known code such as
            // "sybase" is swapped in the field for "Sybase server"; unknown codes print as given.
            if ( this.appType.equalsIgnoreCase("Oracle") )
                this.appType = "Oracle instance";
            else if ( this.appType.equalsIgnoreCase("MSSQLServer") )
                this.appType = "MS-SQL Server instance";
            else if ( this.appType.equalsIgnoreCase("Sybase") )
                this.appType = "Sybase server";
            else if ( this.appType.equalsIgnoreCase("DB2") )
                this.appType = "DB2 instance";

            msg += this.appType + " \"" + this.appName + "\" running on ";
        }
        // probeType is compared ignoring case, first hit wins, and each branch ends with "with IP"
        // and the IP field.
        if ( this.probeType.equalsIgnoreCase("NetApp") ) {
            msg += "NetApp filer ";
            if ( this.storageName != null )
                msg += "\"" + this.storageName + "\" ";
            msg += "with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("SymCLI") ) {
            // No target fallback for SymCLI: without storageName only the proxy server is named.
            if ( this.storageName != null )
                msg += "Symmetrix \"" + this.storageName + "\" using ";
            msg += "SymCLI proxy server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("NaviCLI") ) {
            // storageName is used when set, target otherwise; when both are null the
            // Symmetrix-style prefix is omitted and just the proxy server appears.
            if ( this.storageName != null )
                msg += "CLARiiON \"" + this.storageName + "\" using ";
            else if ( this.target != null )
                msg += "CLARiiON with IP " + this.target + " using ";
            msg += "NaviCLI proxy server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("DSCLI") ) {
            if ( this.storageName != null )
                msg += "DS \"" + this.storageName + "\" using ";
            else if ( this.target != null )
                msg += "DS with IP " + this.target + " using ";
            msg += "DSCLI proxy server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("SMCLI") ) {
            if ( this.storageName != null )
                msg += "DS5K \"" + this.storageName + "\" using ";
            else if ( this.target != null )
                msg += "DS5K with IP " + this.target + " using ";
            msg += "SMCLI proxy server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("XCLI") ) {
            if ( this.storageName != null )
                msg += "XIV \"" + this.storageName + "\" using ";
            else if ( this.target != null )
                msg += "XIV with IP " + this.target + " using ";
            msg += "XCLI proxy server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("InFormCLI") ) {
            if ( this.storageName != null )
                msg += "3PAR \"" + this.storageName + "\" using ";
            else if ( this.target != null )
                msg += "3PAR with IP " + this.target + " using ";
            msg += "InFormCLI proxy server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("ECC") ) {
            msg += "ECC server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("HiCommand") ) {
            msg += "HiCommand server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("CCI") ) {
            msg += "CCI server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("vCenter") ) {
            msg += "vCenter server with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("SCVMM") ) {
            msg += "Microsoft Management Console with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("HMC") ) {
            msg += "HMC with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("OEM") ) {
            msg += "OEM with IP " + this.IP;
        }
        else if ( this.probeType.equalsIgnoreCase("GoldenGate") ) {
            msg += "GoldenGate with IP " + this.IP;
        }
        else
            if ( this.hostName != null ) {
                // Reached when probeType matches no listed type; "host" stays lowercase only after
                // an application prefix.
                if ( this.appName != null )
                    msg += "host ";
                else
                    msg += "Host ";
                // A set hostKey takes priority, so the name comes from
                // HostUtils.getPresentationName and hostName only selects this branch.
                msg += "\"" + ((this.hostKey == null) ? this.hostName : HostUtils.getPresentationName(this.hostKey)) + "\" (" + this.IP + ")";
            }
            else {
                if ( this.appName != null )
                    msg += "host ";
                else
                    msg += "Host ";
                msg += "with IP " + this.IP;
            }



        // Extra connection detail for application events: virtual IP first, port second, with "
        // and" between them only when both are set.
        if ( this.appName != null ) {
            if ( this.virtualIP != null )
                msg += " using virtual IP " + this.virtualIP;
            if ( this.port != null ) {
                if ( this.virtualIP != null )
                    msg += " and";
                msg += " port " + this.port;
            }
        }

        msg += " failed to be scanned due to too many processes already running";

        // Skipped for null, empty or whitespace-only mediators; otherwise the raw value is quoted.
        if ( this.mediator != null && !"".equals(this.mediator.trim()) )
            msg += " [Data Collector: \"" + this.mediator  + "\"]";

        return msg;
    }
}
