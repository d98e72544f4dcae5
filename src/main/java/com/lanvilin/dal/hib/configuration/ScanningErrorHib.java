package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ScanningErrorType;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.vo.configuration.ScanningErrorVO;

import java.util.Date;

/**
 * An error met while scanning an item with a probe: the command that failed, its return code and
 * text. The create date is set when the error is first stored, the last verified date on every
 * save.
 */
public class ScanningErrorHib implements ScanningErrorVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private ScanningErrorType scanningErrorType;
	private IRItem item;
	private Probe probe;
	private Mediator mediator;
	private BCSource bcSource;
	private Date createDate;
	private Date lastVerifiedDate;
	private String protocol;
	private String command;
	private String commandRC;
	private String commandSudo;
	private String text;
	private String user;
	private String app;
	private String severity;
	private String itemType;

	@Override
	public Integer getId() {
		return this.id;
	}

	public ScanningErrorType getScanningErrorType() {
		return this.scanningErrorType;
	}

	public void setScanningErrorType(ScanningErrorType scanningErrorType) {
		this.scanningErrorType = scanningErrorType;
	}

	@Override
	public ScanningErrorType getType() {
		return getScanningErrorType();
	}

	@Override
	public String getTypeName() {
		return getScanningErrorType() == null ? null : getScanningErrorType().getName();
	}

	@Override
	public IRItem getItem() {
		return this.item;
	}

	@Override
	public void setItem(IRItem item) {
		this.item = item;
	}

	@Override
	public Probe getProbe() {
		return this.probe;
	}

	@Override
	public void setProbe(Probe probe) {
		this.probe = probe;
	}

	@Override
	public Mediator getMediator() {
		return this.mediator;
	}

	@Override
	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}

	@Override
	public BCSource getBcSource() {
		return this.bcSource;
	}

	@Override
	public void setBcSource(BCSource bcSource) {
		this.bcSource = bcSource;
	}

	@Override
	public Date getCreateDate() {
		return this.createDate;
	}

	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public Date getLastVerifiedDate() {
		return this.lastVerifiedDate;
	}

	@Override
	public void setLastVerifiedDate(Date lastVerifiedDate) {
		this.lastVerifiedDate = lastVerifiedDate;
	}

	@Override
	public String getProtocol() {
		return this.protocol;
	}

	@Override
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	@Override
	public String getCommand() {
		return this.command;
	}

	@Override
	public void setCommand(String command) {
		this.command = command;
	}

	@Override
	public String getCommandRC() {
		return this.commandRC;
	}

	@Override
	public void setCommandRC(String commandRC) {
		this.commandRC = commandRC;
	}

	@Override
	public String getCommandSudo() {
		return this.commandSudo;
	}

	@Override
	public void setCommandSudo(String commandSudo) {
		this.commandSudo = commandSudo;
	}

	@Override
	public String getText() {
		return this.text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getUser() {
		return this.user;
	}

	@Override
	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getApp() {
		return this.app;
	}

	@Override
	public void setApp(String app) {
		this.app = app;
	}

	@Override
	public String getSeverity() {
		return this.severity;
	}

	@Override
	public void setSeverity(String severity) {
		this.severity = severity;
	}

	@Override
	public String getItemType() {
		return this.itemType;
	}

	@Override
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	/**
	 * A stored error has an id and the create date of its first save.
	 */
	@Override
	public boolean isPersistant() {
		return getId() != null && getCreateDate() != null;
	}

	@Override
	public String toString() {
		return "ScanningError: id<" + getId() + "> type<" + getTypeName() + "> item<" + getItemType() + "> command<" + getCommand() + ">";
	}
}
