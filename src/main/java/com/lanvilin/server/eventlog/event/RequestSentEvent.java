/*
 * Records the start of a request's execution in a probe and renders a one-line message naming the
 * probe type. The fields come from the three-argument constructor or from the setters. getMessage
 * fills in a missing type from the probe's stored description before it builds the text.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.MessageFormatter;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * An event represent the activation of a request in a probe
 * 
 */
public class RequestSentEvent extends SystemEvent
{
    /**
     * The ID of the request that is being sent.
     */
    private Integer requestID;

    /**
     * The ID of the probe that the request is being sent to.
     */
    private Integer probeID;

    
    /**
     * Label used in the message; when it is null, getMessage replaces it with the probe's
     * description and keeps that value.
     */
    private String probeType;


    public RequestSentEvent() { super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0021I, SystemEventVO.Category.SCAN); }

    public RequestSentEvent(Integer requestID, Integer probeID, String probeType)
    {
        super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0021I, SystemEventVO.Category.SCAN);
        this.requestID = requestID;
        this.probeID = probeID;
        this.probeType = probeType;
    }   

    public Integer getProbeID()
    {
        return probeID;
    }

    public String getProbeType()
    {
        return probeType;
    }
    
    public void setProbeType(String probeType)
    {
        this.probeType = probeType;
    }

    public void setProbeID(Integer probeID)
    {
        this.probeID = probeID;
    }

    public Integer getRequestID()
    {
        return requestID;
    }

    public void setRequestID(Integer requestID)
    {
        this.requestID = requestID;
    }

    @Override
    public String getMessage() {
        String s = null;

        // The description is fetched by probe ID through MessageFormatter on every call, whether
        // or not probeType is already set.
        String probeDescription = MessageFormatter.getField(probeID, "com.lanvilin.dal.so.configuration.Probe", "description");
        if (probeType == null) {
        	probeType = probeDescription;
        }

        s = "Execution of ";
        // For example, probeType HOST yields Execution of host probe started, and an unlisted type
        // X yields Execution of X probe started.
        if (probeType.equalsIgnoreCase("Host"))
        {
            s += "host probe ";
        }
        else if (probeType.equalsIgnoreCase("Database"))
        {
            s += "database probe ";
        }
        else
        {
        	s += probeType + " probe ";
        }
        s += "started";

        return s;
    }
}
