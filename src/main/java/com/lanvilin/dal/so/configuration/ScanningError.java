/*
 * Declares the record of a scanning error: its type, creation and last-verified dates, the
 * protocol, command, return code, sudo command and text involved, plus user, app, severity and
 * item type strings. It links to the affected item, probe, mediator and BC source.
 * ScanningErrorFactory creates, saves and removes these records.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.topology.Mediator;

import java.util.Date;

public interface ScanningError  extends ServiceObject{
    
	Integer getId();
    
    ScanningErrorType getType();

    String getTypeName();
    
    Date getCreateDate();
    
    void setCreateDate(Date creationDate);

    Date getLastVerifiedDate();
    
    void setLastVerifiedDate(Date lastVerifiedDate);

    String getProtocol();

    void setProtocol(String protocol);

    String getCommand();

    void setCommand(String command);

    String getCommandRC();

    void setCommandRC(String commandRC);
    
    String getCommandSudo();
    
    void setCommandSudo(String commandSudo);

    String getText();

    void setText(String text);
    
    String getUser();
    
    void setUser(String user);
    
    String getApp();
    
    void setApp(String app);
    
    String getSeverity();
    
    void setSeverity(String severity);
    
    String getItemType();
    
    void setItemType(String type);

    /**
     * Can be null: the probe-only create overloads in ScanningErrorFactory pass no item.
     */
    IRItem getItem();

    void setItem(IRItem item);
    
    Probe getProbe();
    
    void setProbe(Probe probe);
    
    Mediator getMediator();
    
    void setMediator(Mediator mediator);
    
    BCSource getBcSource();
    
    void setBcSource(BCSource bcSource);

    boolean isPersistant();

}
