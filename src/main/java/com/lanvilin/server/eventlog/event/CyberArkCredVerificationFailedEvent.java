/*
 * Credential-verification failure event with fixed ERROR severity and code PRB_0031E; getProblem
 * supplies the problem text to its parent class.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

public class CyberArkCredVerificationFailedEvent extends MissingCredentialsEvent {
    public CyberArkCredVerificationFailedEvent() {
        super(SystemEventVO.Severity.ERROR, "", EventManager.Event.PRB_0031E);
    }

    @Override
    protected String getProblem() {
        return "failed to query credentials from Cyber-Ark";
    }
}
