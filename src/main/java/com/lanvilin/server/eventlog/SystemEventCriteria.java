/*
 * Collects filter and sort options for a system-event query and turns them into calls on a
 * data-layer criteria object. Callers may set any mix of id range, categories, severities,
 * notification-date bounds and free text, ask for only the latest event by notification date, and
 * choose a sort. run then begins the query and applies the filters, the latest-only option and the
 * sort, in that order, before fetching results. run is package-private and is reached from outside
 * through SystemEventLog.loadEventsByCriteria.
 */
package com.lanvilin.server.eventlog;

import com.lanvilin.commons.exception.FailedSystemEventLoading;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.vo.systemEventLog.SystemEventCriteriaFactoryVO;
import com.lanvilin.dal.vo.systemEventLog.SystemEventCriteriaVO;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemEventCriteria {
	private static final ContLogger logger = ContLogger.getLogger( SystemEventCriteria.class );

	public enum Sorter{NOTIFICATION_DATE, DB_ID, CATEGORY};
	
	//Attributes
	private Set<SystemEventVO.Category> categories;
	private Set<SystemEventVO.Severity> severitySet;
	private String freeText;
	private Integer fromDBId;
	private Integer toDBId;
	private Date fromNotificationDate;
	private Date toNotificationDate;
	private Date fromAcknowledgementDate;
	private Date toAcknowledgementDate;
	/**
	 * Default ordering is by database id, descending, until sortBy is called.
	 */
	private Sorter sortBySorter = Sorter.DB_ID;
	private boolean isSortDesending = true;
	/**
	 * Package-private one-way flag: getLatestByNotificationDate() sets it and nothing clears it,
	 * so the object stays in latest-only mode.
	 */
	boolean getLatestByNotificationDate = false; 
	
	
	//Constructor
	
	public SystemEventCriteria(){
	}
	
	//Getters and setters
	public Set<SystemEventVO.Category> getCategories() {
		return categories;
	}
	
	/**
	 * Keeps the caller's set by reference, so later changes to that set change what run filters
	 * on.
	 */
	public void setCategories(Set<SystemEventVO.Category> categories) {
		this.categories = categories;
	}
	
	public Date getFromAcknowledgementDate() {
		return fromAcknowledgementDate;
	}
	
	public void setFromAcknowledgementDate(Date fromAcknowledgementDate) {
		this.fromAcknowledgementDate = fromAcknowledgementDate;
	}
	
	public Date getFromNotificationDate() {
		return fromNotificationDate;
	}
	
	public void setFromNotificationDate(Date fromNotificationDate) {
		this.fromNotificationDate = fromNotificationDate;
	}
	
	public void setToNotificationDate(Date toNotificationDate) {
		this.toNotificationDate = toNotificationDate;
	}
	
	public void setFromDBId(Integer id){
		fromDBId = id;
	}
	
	public Integer getFromDBId(){
		return fromDBId;
	}
	
	public void setToDBId(Integer id){
		toDBId = id;
	}
	
	public Integer getToDBId(){
		return toDBId;
	}
	
	public Set<SystemEventVO.Severity> getSeveritySet() {
		return severitySet;
	}
	
	public void setSeveritySet(Set<SystemEventVO.Severity> severitySet) {
		this.severitySet = severitySet;
	}
	
	/**
	 * Creates the set on first use, and adding a severity already present has no effect. If
	 * setSeveritySet supplied the set, the severity goes into the caller's own set.
	 */
	public void addSeverity(SystemEventVO.Severity severity){
		if (this.severitySet == null)
			severitySet = new HashSet<SystemEventVO.Severity>(0);
		
		 this.severitySet.add(severity);
	}

	public Date getToAcknowledgementDate() {
		return toAcknowledgementDate;
	}
	
	public void setToAcknowledgementDate(Date toAcknowledgementDate) {
		this.toAcknowledgementDate = toAcknowledgementDate;
	}
	
	public Date getToNotificationDate() {
		return toNotificationDate;
	}
	
	/**
	 * instructs the query to return only the last occurrence of an event, as ordered by the
	 * notification date.
	 */
	public void getLatestByNotificationDate(){
		getLatestByNotificationDate = true;
	}
	
	public void setFreeText(String freeText) {
		this.freeText = freeText;

	}
	
	public String getFreeText(){
		return freeText;
	}
	
	/**
	 * Replaces both key and direction; the DB_ID descending default holds only while this is never
	 * called.
	 */
	public void sortBy(Sorter sortBy, boolean isDescending){
		sortBySorter = sortBy;
		isSortDesending = isDescending;
	}
	
	
	
	/**
	 * run the given criteria.
	 * 
	 * @return list of <code>SystemEventVO</code> satisfying the criteria
	 * @throws FailedSystemEventLoading
	 * @throws FailedValidationException
	 */
	List<SystemEventVO> run()  throws FailedSystemEventLoading, FailedValidationException
	{
		SystemEventCriteriaVO systemEventCriteria = SystemEventCriteriaFactoryVO.create();
		systemEventCriteria.beginQuery();
		// Each option is passed as is, including null for options never set; how a null bound or
		// set is treated is left to the data-layer criteria.
		systemEventCriteria.filterById(fromDBId, toDBId);
		systemEventCriteria.filterByCategories(categories);
		systemEventCriteria.filterBySeverities(severitySet);
		systemEventCriteria.filterByNotificationDateBounds(fromNotificationDate, toNotificationDate);
		systemEventCriteria.filterByFreeText(freeText);
		if (getLatestByNotificationDate){
			systemEventCriteria.getLatestByNotificationDate();
		}
		
		// Example: after sortBy(NOTIFICATION_DATE, false) only sortResultByNotifyDate(false) is
		// called; with no sortBy call, sortResultByDBId(true) is used.
		if (sortBySorter.equals(Sorter.NOTIFICATION_DATE)){
			systemEventCriteria.sortResultByNotifyDate(isSortDesending);
		}
		else if (sortBySorter.equals(Sorter.DB_ID)){
			systemEventCriteria.sortResultByDBId(isSortDesending);
		}
			
		
		
	
		return systemEventCriteria.getQueryResults();
	}
	
}
