/*
 * Describes a stored response record tied to a request UUID, holding a body, creation and expiry
 * dates, an int status, scan status text, a scan duration and probe details. ResponseFactory
 * creates, saves and looks up implementations and turns the status into display text.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.configuration.ProbeType;

import java.util.Date;

/**
 * This interface responsible for get Response.
 */
public interface Response extends ServiceObject {

    /**
     * Values for getStatus and setStatus. ResponseFactory maps each of 1 to 4 to a text and an
     * icon, and it also maps 5, which has no constant here.
     */
    public final static int STATUS_CREATED = 1;

    public final static int STATUS_SENT = 2;

    public final static int STATUS_ACK = 3;

    public final static int STATUS_PROCESSED = 4;

    public final static String SUCCESS_STATUS = "Finished successfully";

    Integer getId();

    void setId(Integer id);

    String getRequestUUID();

    void setRequestUUID(String requestUUID);

    String getBody();

    void setBody(String body);

    Date getCreateDate();

    void setCreateDate(Date createDate);

    Date getExpiredDate();

    void setExpiredDate(Date expiredDate);

    int getStatus();

    void setStatus(int status);
    public int getPurpose();

	public void setPurpose(int purpose);

	public String getDisplayName();

	public void setDisplayName(String displayName);

	Integer getIrItemId();

	void setIrItemId(Integer irItemId);

	public Long getScanDuration();

	public void setScanDuration(Long scanDuration);

    String getProbeName();

    Integer getProbeId();
    
    ProbeType getProbeType();

    String getScanStatus();
    
    void setScanStatus(String scanStatus);

	/**
	 * This takes a type id, while getProbeType returns a ProbeType object, so the setter and
	 * getter do not pair up.
	 */
	void setProbeTypeId(Integer probeTypeId);
    
    void setProbeId(Integer probeId);
    
    void setProbeName(String probeName);
}
