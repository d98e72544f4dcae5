package com.lanvilin.dal.hib.notification;

import com.lanvilin.dal.vo.notification.TaskVO;

import java.sql.Blob;
import java.util.Date;

/**
 * A scheduled notification task: the class that runs it, its serialised parameters, its packed
 * schedule and its TaskType code. enabled is 1 for an enabled task, else 0.
 */
public class TaskHib implements TaskVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String className;
	private byte enabled;
	private Date lastExecuted;
	private Blob params;
	private String schedule;
	private String type;

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String getClassName() {
		return this.className;
	}

	@Override
	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public byte getEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(byte enabled) {
		this.enabled = enabled;
	}

	@Override
	public Date getLastExecuted() {
		return this.lastExecuted;
	}

	@Override
	public void setLastExecuted(Date lastExecuted) {
		this.lastExecuted = lastExecuted;
	}

	@Override
	public Blob getParams() {
		return this.params;
	}

	@Override
	public void setParams(Blob params) {
		this.params = params;
	}

	@Override
	public String getSchedule() {
		return this.schedule;
	}

	@Override
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	@Override
	public String getType() {
		return this.type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}
}
