/*
 * Ticket record with an integer id, type and rating, a string severity and a last verified date,
 * five sets of TicketEntityHib entries grouped by role (affected, suffering, causing, involved and
 * key), and a set of TicketHistoryHib entries.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.hib.gap.TicketEntityHib;
import com.lanvilin.dal.hib.gap.TicketHistoryHib;
import com.lanvilin.dal.vo.ValueObject;

import java.util.Date;
import java.util.Set;

public interface TicketVO extends ValueObject
{
	public Integer getId();
	public void setId(Integer id);
	
	public Integer getType();
	public void setType(Integer type);

	public Integer getRating();
	public void setRating(Integer rating);
	
	public String getSeverity();
	public void setSeverity(String severity);
	
	public Date getLastVerifiedDate();
	public void setLastVerifiedDate(Date lastVerifiedDate);
	
	/**
	 * Each entity role has both a whole-set setter and a single add method, so callers can either
	 * replace a set or extend it.
	 */
	public Set<TicketEntityHib> getAffectedEntities();
	public void setAffectedEntities(Set<TicketEntityHib> affectedEntities);
	
	public Set<TicketEntityHib> getSufferingEntities();
	public void setSufferingEntities(Set<TicketEntityHib> sufferingEntities);
	
	public Set<TicketEntityHib> getCausingEntities();
	public void setCausingEntities(Set<TicketEntityHib> causingEntities);
	
	public Set<TicketHistoryHib> getHistory();
	public void setHistory(Set<TicketHistoryHib> history);
	
	public Set<TicketEntityHib> getInvolvedEntities();
	public void setInvolvedEntities(Set<TicketEntityHib> involvedEntities);
	
	public Set<TicketEntityHib> getKeyEntities();
	public void setKeyEntities(Set<TicketEntityHib> keyEntities);
	
	/**
	 * The add methods grow one role set by one entity; since these are Sets, an entity equal to
	 * one already present is not added twice.
	 */
	public void addCausingEntity(TicketEntityHib causingEntity);
	public void addAffectedEntity(TicketEntityHib effectedEntity);
	public void addInvolvedEntity(TicketEntityHib involvedEntity);
	public void addSufferingEntity(TicketEntityHib sufferingEntity);
	public void addKeyEntity(TicketEntityHib keyEntity);
}
