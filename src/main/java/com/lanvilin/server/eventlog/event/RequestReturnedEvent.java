/*
 * Records that a request finished running in a probe, and builds its log message only when the
 * message is read. The constructor that takes arguments fills the request, probe and scan fields
 * under a fixed informational scan event code. The no-argument constructor leaves those fields
 * null for the setters to fill. getMessage loads the request by its ID through RequestFactory,
 * picks a verb phrase from the scan mode and the request type, then appends a phrase chosen by the
 * status.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.topology.Request;
import com.lanvilin.dal.so.topology.RequestFactory;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * An event represent the execution of a request in a probe that ended
 * 
 */
public class RequestReturnedEvent extends SystemEvent
{

	/**
	 * The ID of request that ended
	 */
	private Integer requestID;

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
	protected String probeDescription;

	/**
	 * The status of the request that ended
	 */
	private String status;
	
	/**
	 * The mode the scan was in
	 */
	private String scanMode;


	/**
	 * Used only to report a request ID that the lookup in getMessage cannot find.
	 */
	private static final ContLogger logger = ContLogger.getLogger(RequestReturnedEvent.class);

	/**
	 * Leaves every field null, so scanMode, status and either probeType or probeDescription must
	 * be set before getMessage runs, because it calls methods on them.
	 */
	public RequestReturnedEvent() { super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0020I, SystemEventVO.Category.SCAN); }

	public RequestReturnedEvent(Integer requestID, String probeID, String probeType, String probeDescription, String status, String scanMode)
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.PRB_0020I, SystemEventVO.Category.SCAN);
		this.requestID = requestID;
		this.probeID = probeID;
		this.probeType = probeType;
		this.probeDescription = probeDescription;
		this.status = status;
		this.scanMode = scanMode;
	}	

	public String getProbeID()
	{
		return probeID;
	}

	public void setProbeID(String probeID)
	{
		this.probeID = probeID;
	}

	public String getProbeType()
	{
		return probeType;
	}

	public void setProbeType(String probeType)
	{
		this.probeType = probeType;
	}

	public Integer getRequestID()
	{
		return requestID;
	}

	public void setRequestID(Integer requestID)
	{
		this.requestID = requestID;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	@Override
	public String getMessage() {
		// When no type was given, the description stands in for it; the value is written into the
		// field, so getProbeType returns it from then on.
		if (probeType == null) {
			probeType = probeDescription;
		}

		String s = "";
		Request request = null;
		// A missing request is logged at critical level and produces an empty message instead of
		// propagating the exception.
		try {
			request = RequestFactory.findById(requestID);
		} catch (ObjectNotFoundException e) {
			logger.critical("Request " + requestID + " wasn't found in DB");
			return "";
		}

		Request.RequestTypeEnum requestType = request.getTypeEnum();

		// This default applies to any scan mode other than validation or discovery. In discovery
		// mode, a request of type DISCOVERY reads discovering of, and any other request type reads
		// scanning for discovering purposes.
		String mode = "scanning";
		if (scanMode.equalsIgnoreCase("validation")) {
			mode = "connecting to";
		} else if (scanMode.equalsIgnoreCase("discovery")){
			if (requestType == Request.RequestTypeEnum.DISCOVERY) {
				mode = "discovering of";
			} else { 
				mode = "scanning for discovering purposes";
			}
		}

		// The Host and Database branches print a fixed capitalisation whatever case the type
		// arrived in; any other type is printed as given.
		if (probeType.equalsIgnoreCase("Host"))
		{
			s += "Host probe ";
		}
		else if (probeType.equalsIgnoreCase("Database"))
		{
			s += "Database probe ";
		}
		else
		{
			s += probeType + " probe ";
		}

		// Only the Completed status uses the mode phrase; for example, status completed with
		// scanMode validation on a Host probe gives Host probe successfully finished connecting to
		// all requested targets. Any unrecognised status falls through to the last branch.
		if (status.equalsIgnoreCase("Completed")) {
			s += "successfully finished " + mode + " all requested targets";
		} else if (status.equalsIgnoreCase("Completed with some errors")) {
			s += "finished running, but failed to scan some of its targets";
		} else if (status.equalsIgnoreCase("Timeout")) {
			s += "timed-out";
		} else {
			s += "finished running, but failed to scan all of its targets";
		}

		return s;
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
	
}
