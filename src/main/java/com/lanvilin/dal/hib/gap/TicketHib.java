/*
 * Represents one ticket: its type, rating, severity, dates, five role-specific sets of
 * TicketEntityHib, history records and texts. The entity and history add methods point the added
 * object back at this ticket before adding it, while addText only adds to the set.
 * removeHistoryRecord looks the record up in the current Hibernate session, deletes it through
 * HibernateHome and then removes it from the history set. Equality and hashing use only the key
 * entities and the type, so the id, rating, severity, dates and other sets play no part.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.gap.TicketVO;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.Session;

public class TicketHib implements TicketVO, Serializable {
	/**
	 * Used by removeHistoryRecord to report a history record it cannot find.
	 */
	private static final ContLogger logger = ContLogger.getLogger(TicketHib.class);
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer type;
	private Integer rating;
	private String severity;
	private Date lastVerifiedDate;
	private Date suppressionExpireDate;

	/**
	 * Each entity set starts empty so the add methods work on a new ticket; the setters replace
	 * the set object itself.
	 */
	private Set<TicketEntityHib> causingEntities = new HashSet<TicketEntityHib>();

	private Set<TicketEntityHib> affectedEntities = new HashSet<TicketEntityHib>();

	private Set<TicketEntityHib> involvedEntities = new HashSet<TicketEntityHib>();

	private Set<TicketEntityHib> sufferingEntities = new HashSet<TicketEntityHib>();

	private Set<TicketEntityHib> keyEntities = new HashSet<TicketEntityHib>();

	private Set<TicketHistoryHib> history = new HashSet<TicketHistoryHib>();
	private Set<TicketTextHib> texts = new HashSet<TicketTextHib>();

	/**
	 * @return the texts
	 */
	public Set<TicketTextHib> getTexts() {
		return texts;
	}

	/**
	 * @param texts
	 *            the texts to set
	 */
	public void setTexts(Set<TicketTextHib> texts) {
		this.texts = texts;
	}

	public TicketHib() {
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public Integer getType() {
		return this.type;
	}

	@Override
	public void setType(Integer ticketTypeId) {
		this.type = ticketTypeId;
	}

	@Override
	public Integer getRating() {
		return this.rating;
	}

	@Override
	public void setRating(Integer rating) {
		this.rating = rating;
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
	public void setLastVerifiedDate(Date lastVerifiedDate) {
		this.lastVerifiedDate = lastVerifiedDate;
	}

	/**
	 * Sets the record's ticket to this one first so the link exists on both sides, then adds the
	 * record to whatever set getHistory returns.
	 */
	public void addHistoryRecord(TicketHistoryHib historyRecord) {
		historyRecord.setTicket(this);
		this.getHistory().add(historyRecord);
	}

	@Override
	public void addAffectedEntity(TicketEntityHib affectedEntity) {
		affectedEntity.setTicket(this);
		this.getAffectedEntities().add(affectedEntity);
	}

	/**
	 * Unlike the entity and history add methods, this does not give the text a link back to this
	 * ticket.
	 */
	public void addText(TicketTextHib text) {
		this.getTexts().add(text);
	}

	public void removeText(TicketTextHib text) {
		this.getTexts().remove(text);
	}

	@Override
	public void addCausingEntity(TicketEntityHib causingEntity) {
		causingEntity.setTicket(this);
		// Adds to the field directly, while the sibling methods go through their getters; here
		// both reach the same set.
		this.causingEntities.add(causingEntity);
	}

	@Override
	public void addInvolvedEntity(TicketEntityHib involvedEntity) {
		involvedEntity.setTicket(this);
		this.getInvolvedEntities().add(involvedEntity);
	}

	@Override
	public void addKeyEntity(TicketEntityHib key) {
		key.setTicket(this);
		this.getKeyEntities().add(key);
	}

	@Override
	public void addSufferingEntity(TicketEntityHib sufferingEntity) {
		sufferingEntity.setTicket(this);
		this.getSufferingEntities().add(sufferingEntity);
	}

	@Override
	public Set<TicketEntityHib> getAffectedEntities() {
		return affectedEntities;
	}

	@Override
	public Set<TicketEntityHib> getCausingEntities() {
		return causingEntities;
	}

	@Override
	public Set<TicketEntityHib> getInvolvedEntities() {
		return involvedEntities;
	}

	@Override
	public Set<TicketEntityHib> getKeyEntities() {
		return keyEntities;
	}

	@Override
	public Set<TicketEntityHib> getSufferingEntities() {
		return sufferingEntities;
	}

	/**
	 * Needs a current session from the session factory, and the record must have a non-null id for
	 * the lookup. When no row has that id, it logs and returns false without deleting anything.
	 * Otherwise it deletes the loaded row and returns whether the history set held the given
	 * record.
	 */
	public boolean removeHistoryRecord(TicketHistoryHib historyRecord) {
		// 1. find the object using session.get
		Session s = HibernateUtil.getSessionFactory().getCurrentSession();
		TicketHistoryHib o = (TicketHistoryHib) s.get(TicketHistoryHib.class, historyRecord.getId());

		// 2. using generic methods to delete from history table

		if (o == null) {
			logger.critical("Couldn't find match for ticketEntity " + historyRecord.toString());
			return false;
		}
		else {
			// The delete acts on the instance loaded from the session, while the set removal below
			// uses the instance passed in.
			HibernateHome.delete(o);
			// 3. remove the record from the member set
			return this.getHistory().remove(historyRecord);
		}
	}

	@Override
	public void setAffectedEntities(Set<TicketEntityHib> affectedEntities) {
		this.affectedEntities = affectedEntities;
	}

	@Override
	public void setCausingEntities(Set<TicketEntityHib> causingEntities) {
		this.causingEntities = causingEntities;
	}

	@Override
	public void setInvolvedEntities(Set<TicketEntityHib> involvedEntities) {
		this.involvedEntities = involvedEntities;
	}

	@Override
	public void setKeyEntities(Set<TicketEntityHib> keyEntities) {
		this.keyEntities = keyEntities;
	}

	@Override
	public Set<TicketHistoryHib> getHistory() {
		return this.history;
	}

	@Override
	public void setHistory(Set<TicketHistoryHib> history) {
		this.history = history;
	}

	@Override
	public void setSufferingEntities(Set<TicketEntityHib> sufferingEntities) {
		this.sufferingEntities = sufferingEntities;
	}

	public Date getSuppressionExpireDate() {
		return suppressionExpireDate;
	}

	public void setSuppressionExpireDate(Date suppressionExpireDate) {
		this.suppressionExpireDate = suppressionExpireDate;
	}

	@Override
	public Date getLastVerifiedDate() {
		return lastVerifiedDate;
	}

	/**
	 * using key entities and type
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// A set's hash comes from its elements, so changing keyEntities while the ticket is in a
		// hash-based collection changes its hash.
		result = PRIME * result + ((this.keyEntities == null) ? 0 : this.keyEntities.hashCode());
		result = PRIME * result + ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	/**
	 * Matches hashCode: same runtime class, equal key entity sets and equal type. Example: two
	 * unsaved tickets of type 3 with empty key entity sets are equal even with different ratings.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TicketHib other = (TicketHib) obj;
		if (this.keyEntities == null) {
			if (other.keyEntities != null) {
				return false;
			}
		}
		else if (!this.keyEntities.equals(other.keyEntities)) {
			return false;
		}
		if (this.type == null) {
			if (other.type != null) {
				return false;
			}
		}
		else if (!this.type.equals(other.type)) {
			return false;
		}
		return true;
	}
}
