/*
 * Holds metadata for one mediator: version, build number, status kept as a string, last heartbeat
 * time, latency and net latency. getStatus parses the string into MediatorStatus and falls back to
 * IDLE, with an alert, when the string is null or names no constant.
 */
package com.lanvilin.dal.hib.topology;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.vo.topology.MediatorMetaDataVO;

import java.util.Date;

/**
 * Mediator metadata table.
 */
public class MediatorMetaDataHib implements MediatorMetaDataVO {

    private static final ContLogger logger = ContLogger.getLogger(MediatorMetaDataHib.class);

    /**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 6455005727310074087L;

	/**
	 * Backs both getId and getMediatorId, so setId and setMediatorId write the same value.
	 */
	private Integer mediatorId;

    private String version;

    private String buildNumber;

    private String statusInternal;

    private Date heartbeat;

    private Long latency;

    private Long netLatency;

    @Override
    public Integer getId() {
        return mediatorId;
    }

    public void setId(Integer id) {
        this.mediatorId = id;
    }

    @Override
    public Mediator.MediatorStatus getStatus(){
        try {
            // A null or unknown statusInternal makes valueOf throw. The throw is swallowed, the
            // alert is logged on each call, and IDLE is returned, whereas MediatorHib.getState
            // falls back to ENABLED.
            Mediator.MediatorStatus ms = Enum.valueOf(Mediator.MediatorStatus.class, statusInternal);
            if (ms != null) {
            	return ms;
            }
        } catch (Throwable e){
        }
        logger.alert("value of " + statusInternal + " doesn't match MediatorStatus enum");
        // if for some reason the value in the db is wrong then set it to IDLE
        return Mediator.MediatorStatus.IDLE;
    }



    @Override
    public Integer getMediatorId() {
        return mediatorId;
    }

    public void setMediatorId(Integer mediatorId) {
        this.mediatorId = mediatorId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getStatusInternal() {
		return statusInternal;
	}

	/**
	 * The string is stored without checks; a bad value shows up only when getStatus is read.
	 */
	public void setStatusInternal(String statusInternal) {
		this.statusInternal = statusInternal;
	}

	@Override
	public Date getHeartbeat() {
        return heartbeat;
    }

    /**
     * Stores the given Date reference without copying it, so a later change to that Date object
     * changes the heartbeat.
     */
    public void setHeartbeat(Date heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public Long getLatency() {
        return latency;
    }

    public void setLatency(Long latency) {
        this.latency = latency;
    }

    @Override
    public Long getNetLatency() {
        return netLatency;
    }

    public void setNetLatency(Long netLatency) {
        this.netLatency = netLatency;
    }
}
