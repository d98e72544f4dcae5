/*
 * Stores one request record: its UUID, body, creation and expiry dates, mediator, probe, status
 * codes, part counters and the ids of related items. Status changes follow a small lifecycle.
 * expire() stamps the expiry and sets the timed-out status, updateStatus then refuses further
 * changes, and isActive compares the status against the completed-without-errors constant.
 * getRelatedItems turns the stored item ids into live IRItem objects through IRItemFactory. It
 * drops ids that no longer resolve and items that report themselves expired.
 */
package com.lanvilin.dal.hib.topology;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.ProbeHib;
import com.lanvilin.dal.hib.configuration.ProbeTypeHib;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.so.topology.Request;
import com.lanvilin.dal.vo.topology.RequestVO;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class RequestHib implements java.io.Serializable, RequestVO {

  private static final ContLogger logger = ContLogger.getLogger(RequestHib.class);

  @SuppressWarnings("compatibility:-6582848288513041833")
  private static final long serialVersionUID = -8553668704825571057L;

  private Integer id;
  private String UUID;
  private String body;
  private Date createDate;
  private Date expiredDate;
  private MediatorHib mediator;
  private ProbeHib probe;
  /**
   * purpose, method and status are plain int codes set by callers; status is compared against
   * STATUS_ constants that are not declared in this class and so come through RequestVO.
   */
  private int purpose;
  private String type;
  private int method;
  private int numberOfCompletedParts;
  private int totalNumberOfParts;
  private String createdBy;

  public ProbeTypeHib probeType;

  private int status;

  /**
   * Starts as an empty set, so a new request has no related items; setItemIds replaces it with the
   * set it is given, including null, while setRelatedItems stores a copy.
   */
  private Set<Integer> itemIds = new HashSet<Integer>();

  public RequestHib() {

  }

  /**
   * The Integer status is unboxed into the int field, so passing null throws NullPointerException;
   * the same holds for the longer constructor.
   */
  public RequestHib(Integer status, String type) {
    this.status = status;
    this.type = type;
  }

  public RequestHib(Integer status, String UUID, String body, Date createDate, Date expiredDate,
                    MediatorHib mediator, ProbeHib probe, String type) {
    this.status = status;
    this.UUID = UUID;
    this.body = body;
    this.createDate = createDate;
    this.expiredDate = expiredDate;
    this.mediator = mediator;
    this.probe = probe;
    this.type = type;
  }

  public String getUUID() {
    return UUID;
  }

  public void setUUID(String UUID) {
    this.UUID = UUID;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public Date getExpiredDate() {
    return expiredDate;
  }

  public void setExpiredDate(Date expiredDate) {
    this.expiredDate = expiredDate;
  }

  public Mediator getMediator() {
    return mediator;
  }

  public void setMediator(Mediator mediator) {
    // The cast lets only a MediatorHib be stored; any other Mediator implementation throws
    // ClassCastException, while null is stored as null.
    this.mediator = (MediatorHib) mediator;
  }

  public Probe getProbe() {
    return probe;
  }

  public void setProbe(Probe probe) {
    // Same cast rule as setMediator: a Probe that is not a ProbeHib throws ClassCastException.
    this.probe = (ProbeHib) probe;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String toString() {
    StringBuilder s = new StringBuilder();
    s.append("Request: ");
    s.append("id: " + getId());
    s.append(", type = " + getType());
    s.append(", UUID = " + UUID);
    s.append(", status = " + status);
    s.append(", mediator = " + mediator);
    s.append(", probe = " + probe);
    s.append(", body = " + body);
    return s.toString();
  }

  public int getNumberOfCompletedParts() {
    return numberOfCompletedParts;
  }

  public void setNumberOfCompletedParts(int numberOfCompletedParts) {
    this.numberOfCompletedParts = numberOfCompletedParts;
  }

  public int getTotalNumberOfParts() {
    return totalNumberOfParts;
  }

  public void setTotalNumberOfParts(int totalNumberOfParts) {
    this.totalNumberOfParts = totalNumberOfParts;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.RequestVO#getId()
   */
  @Override
  public Integer getId() {
    return id;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.RequestVO#setId(java.lang.Integer)
   */
  @Override
  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.RequestVO#getStatus()
   */
  @Override
  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public ProbeType getProbeType() {

    return probeType;
  }

  public void setProbeType(ProbeTypeHib probeType) {

    this.probeType = probeType;
  }

  public int getPurpose() {

    return purpose;
  }

  public void setPurpose(int purpose) {

    this.purpose = purpose;
  }

  public int getMethod() {

    return method;
  }

  public void setMethod(int method) {

    this.method = method;
  }

  public void expire() {
    // The expiry is stamped with the current time before the status changes; from then on
    // updateStatus leaves the status alone.
    setExpiredDate(new Date());
    // 10 marks the request as expired
    setStatus(STATUS_FAILED_TIMEDOUT);
  }

  public void postponeExpirationBy(long time) {
    // Adds the given milliseconds to the stored expiry rather than to the current time, so an
    // expiry of 1,000,000 ms with time 60,000 becomes 1,060,000. A null expiry date throws
    // NullPointerException.
    setExpiredDate(new Date(getExpiredDate().getTime() + time));
  }

  public void updateStatus(int status) {
    // an expired request keeps its status
    if (getStatus() != STATUS_FAILED_TIMEDOUT) {
      setStatus(status);
    }
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public Set<Integer> getItemIds() {

    return itemIds;
  }

  public void setItemIds(Set<Integer> itemIds) {

    this.itemIds = itemIds;
  }

  /**
   * Builds a fresh set on every call, so callers can change it without touching the stored ids; a
   * null id set yields an empty result.
   */
  public Set<IRItem> getRelatedItems() {
    Set<IRItem> result = new HashSet<IRItem>();

    Set<Integer> irItems = this.getItemIds();
    if (irItems != null) {
      for (Integer i : irItems) {
        try {
          // Each id is looked up separately: an id that no longer exists is skipped through the
          // catch below, and an expired item is left out, so the result can be smaller than the id
          // set.
          IRItem item = IRItemFactory.findById(i);
          if (!item.isExpired()) {
            result.add(item);
          }
        } catch (EntityNotFoundException e) {
          // ignoring - item does not exist
        }
      }
    }
    return result;
  }

  public void setRelatedItems(Set<Integer> itemIds) {
    // Copies the given ids, so later changes to the caller's set do not reach this request; a null
    // argument throws NullPointerException from the HashSet constructor.
    setItemIds(new HashSet<Integer>(itemIds));
  }

  public boolean isActive() {

    // statuses below 7 count as active
    return getStatus() < STATUS_COMPLETED_NO_ERRORS;

  }

  public Request.RequestTypeEnum getTypeEnum() {
    // The enum is looked up from the stored type string on every call; nothing is cached.
    return Request.RequestTypeEnum.getRequestTypeByString(getType());
  }
}
