/*
 * Persistent system event record holding an id, notification date, message, log level, source and
 * user name, with severity and category held as linked SystemEventSeverityHib and
 * SystemEventCategoryHib objects. The enum accessors convert between those objects and
 * SystemEventVO's Severity and Category constants by constant name, so the stored value or name
 * must match a constant exactly. SystemEventCriteriaHib filters on severity.value and
 * category.name and sorts by the severity id that setSeverity assigns.
 */
package com.lanvilin.dal.hib.systemEventLog;

import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

import java.io.Serializable;
import java.util.Date;

/**
 * Hibernate specific implementation of system event log
 */
public class SystemEventHib implements Serializable,SystemEventVO{

	private static final long serialVersionUID = -533489009575256967L;

	/**
	 * Primitive, so an unsaved event reports id 0 and getId never returns null.
	 */
	private int id;
	
	private SystemEventSeverityHib systemEventSeverity;
	
	private SystemEventCategoryHib systemEventCategory;
	
	private Date notificationDate;
	
	private String message;
	
	private int logLevel;
	
	private String source;
	
	private String username;

	public SystemEventHib() {
	}

    public SystemEventHib(int id, SystemEventSeverityHib systemEventSeverity) {
        this.id = id;
        this.systemEventSeverity = systemEventSeverity;
    }
   
    public SystemEventHib(int id, SystemEventSeverityHib systemEventSeverity, Date notificationDate, Date acknowledgementDate) {
       this.id = id;
       this.systemEventSeverity = systemEventSeverity;
       this.notificationDate = notificationDate;
    }

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	
	public Integer getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}

	
	public SystemEventCategoryHib getSystemEventCategory() {
		return systemEventCategory;
	}
	
	public void setSystemEventCategory(SystemEventCategoryHib systemEventCategory){
		this.systemEventCategory = systemEventCategory;
	}
	
	public SystemEventSeverityHib getSystemEventSeverity() {
		return systemEventSeverity;
	}


	public void setSystemEventSeverity(SystemEventSeverityHib systemEventSeverity) {
        this.systemEventSeverity = systemEventSeverity;
    }

	public Date getNotificationDate() {
		return notificationDate;
	}

	public void setNotificationDate(Date notificationDate) {
		this.notificationDate = notificationDate;
	}
    
	public Severity getSeverity(){
		// With no linked severity the result is null; otherwise valueOf throws
		// IllegalArgumentException when the stored value is not an exact constant name.
		if (systemEventSeverity == null){
			return null;
		}
		return SystemEventVO.Severity.valueOf(systemEventSeverity.getValue());
	}
	
	public void setSeverity(Severity severity){
		// An attached severity object is reused, with its id and value overwritten in place; a new
		// one is created only when none is attached.
		if (systemEventSeverity == null){
            systemEventSeverity = new SystemEventSeverityHib();
		}
        // Ids are one-based enum ordinals, so the first constant gets id 1. Reordering or
        // inserting constants changes the stored ids. The value is set to the constant name so
        // getSeverity reads it back. A null severity throws NullPointerException.
        systemEventSeverity.setId(severity.ordinal() + 1);
        systemEventSeverity.setValue(severity.name());
	}
	
	public void setCategory(Category category){
		// Same reuse rule as setSeverity: an attached category object is changed in place.
		if (systemEventCategory == null){
			systemEventCategory = new SystemEventCategoryHib();
		}
		// Same one-based ordinal rule as setSeverity. The name is set to the constant name so
		// getCategory reads it back.
		systemEventCategory.setId(category.ordinal()+1);
		systemEventCategory.setName(category.name());
	}
	
	public Category getCategory(){
		if (systemEventCategory == null){
			return null;
		}
		// Reads the stored name, so the same exact-match rule as getSeverity applies.
		return Category.valueOf(systemEventCategory.getName());
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	@Override
	public String toString(){
		StringBuilder resultString = new StringBuilder();
		resultString.append("< SystemEventHib - id: " + this.id);
		resultString.append(", Message: " + this.message);
		// Category goes through getCategory, so it prints null when unset but throws if the stored
		// name is not a constant. Severity prints its raw value and is left out when unset, as is
		// the notification date. Output looks like < SystemEventHib - id: 5, Message: null,
		// Category: null />.
		resultString.append(", Category: " + this.getCategory());
	    if(this.systemEventSeverity != null){
	    	resultString.append(", Severity: " + this.systemEventSeverity.getValue());
	    }
	    if(this.notificationDate != null){
	    	resultString.append(", Notification Date:" + this.notificationDate.toString());
	    }
	  
		resultString.append(" />");
		
		return resultString.toString();
	}
	
}
