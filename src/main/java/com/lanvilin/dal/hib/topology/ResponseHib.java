/*
 * Stores one response record, linked to its request only by the request's UUID string, with body,
 * status, purpose, dates, display name, item id and scan details. Probe information is kept as a
 * name and plain ids rather than object references. getProbeType is the only method that does more
 * than get or set a field. It resolves probeTypeId through ProbeTypeFactory inside its own
 * TransactionScope and hands back null when the lookup fails.
 */
package com.lanvilin.dal.hib.topology;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.configuration.ProbeTypeFactory;
import com.lanvilin.dal.vo.topology.ResponseVO;

import java.sql.Time;
import java.util.Date;

public class ResponseHib implements java.io.Serializable, ResponseVO {

  private static final ContLogger logger = ContLogger.getLogger(ResponseHib.class);


  @SuppressWarnings("compatibility:6312773905938363376")
  private static final long serialVersionUID = 6312773905938363376L;
  private Integer id;
  /**
   * The owning request is identified by this string alone, not by an object reference.
   */
  private String requestUUID;
  private String body;
  private int status;

  private int purpose;
  private Date createDate;
  private Date expiredDate;
  private String displayName;
  private Integer irItemId;
  /**
   * Boxed, so it stays null until a duration is set.
   */
  private Long scanDuration;

  private String probeName;
  private Integer probeId;
  /**
   * Only this id is turned into an object, by getProbeType; probeName and probeId are returned as
   * stored.
   */
  private Integer probeTypeId;

  private String scanStatus;

  public ResponseHib() {

  }

  /**
   * The dates arrive as java.sql.Time and fit the Date fields because Time extends Date; the
   * Integer status is unboxed, so null throws NullPointerException.
   */
  public ResponseHib(Integer status, String UUID, String body, Time createDate, Time expiredDate) {
    this.status = status;
    this.requestUUID = UUID;
    this.body = body;
    this.createDate = createDate;
    this.expiredDate = expiredDate;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#getRequestUUID()
   */
  @Override
  public String getRequestUUID() {
    return requestUUID;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#setRequestUUID(java.lang.String)
   */
  @Override
  public void setRequestUUID(String UUID) {
    this.requestUUID = UUID;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#getBody()
   */
  @Override
  public String getBody() {
    return body;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#setBody(java.lang.String)
   */
  @Override
  public void setBody(String body) {
    this.body = body;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#getCreateDate()
   */
  @Override
  public Date getCreateDate() {
    return createDate;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#setCreateDate(java.util.Date)
   */
  @Override
  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#getExpiredDate()
   */
  @Override
  public Date getExpiredDate() {
    return expiredDate;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#setExpiredDate(java.util.Date)
   */
  @Override
  public void setExpiredDate(Date expiredDate) {
    this.expiredDate = expiredDate;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#getId()
   */
  public Integer getId() {
    return id;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#setId(java.lang.Integer)
   */
  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#getStatus()
   */
  public int getStatus() {
    return status;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#setStatus(int)
   */
  public void setStatus(int status) {
    this.status = status;
  }

  public int getPurpose() {

    return purpose;
  }

  public void setPurpose(int purpose) {

    this.purpose = purpose;
  }

  public String getDisplayName() {

    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public Integer getIrItemId() {
    return this.irItemId;
  }

  public void setIrItemId(Integer irItemId) {
    this.irItemId = irItemId;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#getScanDuration()
   */
  public Long getScanDuration() {
    return scanDuration;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.ResponseVO#setScanDuration(java.lang.Long)
   */
  public void setScanDuration(Long scanDuration) {
    this.scanDuration = scanDuration;
  }

  public void setProbeName(String probeName) {

    this.probeName = probeName;
  }

  @Override
  public String getProbeName() {

    return probeName;
  }

  @Override
  public void setProbeId(Integer probeId) {

    this.probeId = probeId;
  }

  @Override
  public Integer getProbeId() {

    return probeId;
  }

  public Integer getProbeTypeId() {
    return probeTypeId;
  }

  public void setProbeTypeId(Integer probeTypeId) {
    this.probeTypeId = probeTypeId;
  }

  @Override
  public ProbeType getProbeType() {
    ProbeType result = null;
    // The lookup gets its own TransactionScope, which the finally block closes whether the lookup
    // returns or throws.
    TransactionScope s = new TransactionScope();
    try {
      // Runs on every call with no caching, and a null probeTypeId is passed straight to the
      // factory.
      result = ProbeTypeFactory.findById(probeTypeId);
    } catch (Throwable e) {
      // Any Throwable, errors included, is logged at alert level and swallowed, so callers receive
      // null on failure and must check for it.
      logger.alert("Failed to find probe type by id", e);
    } finally {
      s.close();
    }
    return result;
  }

  public void setScanStatus(String scanStatus) {
    this.scanStatus = scanStatus;
  }

  public String getScanStatus() {
    return scanStatus;
  }
}
