/*
 * Records one full cycle run: its start, the end time of each stage and of the whole run, a config
 * string, and a status and state kept as identifier strings. The typed getters and setters convert
 * between those strings and the FullCycleDetail enums. getLastStep works out the stage still
 * pending from which end dates are still null.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.so.configuration.FullCycleDetail;
import com.lanvilin.dal.vo.configuration.FullCycleDetailVO;

import java.util.Date;

public class FullCycleDetailHib implements FullCycleDetailVO {
  private static final long serialVersionUID = 4733771454121501559L;
  private Integer id;
  /**
   * Holds the enum identifier, not the enum itself; getFullCycleStatus maps it back.
   */
  private String status;
  private String state;
  private Date startDate;
  private Date endDate;
  private Date endCollectionDate;
  private Date endEnrichmentsDate;
  private Date endGapsDate;
  private String config;

  public FullCycleDetailHib() {
  }

  /**
   * Leaves all end dates null, so getLastStep reports COLLECTION for a freshly built record.
   */
  public FullCycleDetailHib(String status, String state, Date startDate, String config) {
    super();
    this.status = status;
    this.state = state;
    this.startDate = startDate;
    this.config = config;
  }

  @Override
  public Date getEndCollectionDate() {
    return endCollectionDate;
  }

  @Override
  public void setEndCollectionDate(Date endCollectionDate) {
    this.endCollectionDate = endCollectionDate;
  }

  @Override
  public Date getEndDate() {
    return endDate;
  }

  @Override
  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  @Override
  public Date getEndEnrichmentsDate() {
    return endEnrichmentsDate;
  }

  @Override
  public void setEndEnrichmentsDate(Date endEnrichmentsDate) {
    this.endEnrichmentsDate = endEnrichmentsDate;
  }

  @Override
  public Date getEndGapsDate() {
    return endGapsDate;
  }

  @Override
  public void setEndGapsDate(Date endGapsDate) {
    this.endGapsDate = endGapsDate;
  }

  @Override
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  @Override
  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @Override
  public FullCycleDetail.FullCycleState getFullCycleState() {
    // What comes back for an unknown or null identifier depends on findByIdentifier.
    return FullCycleDetail.FullCycleState.findByIdentifier(getState());
  }

  @Override
  public FullCycleDetail.FullCycleStatus getFullCycleStatus() {
    return FullCycleDetail.FullCycleStatus.findByIdentifier(getStatus());
  }

  @Override
  public void setFullCycleState(FullCycleDetail.FullCycleState state) {
    // Needs a non-null state, since its identifier is read here.
    setState(state.getIdentifier());
  }

  @Override
  public void setFullCycleStatus(FullCycleDetail.FullCycleStatus status) {
    setStatus(status.getIdentifier());
  }

  @Override
  public String getConfig() {
    return config;
  }

  @Override
  public void setConfig(String config) {
    this.config = config;
  }

  @Override
  public FullCycleDetail.FullCycleStep getLastStep() {
    // Stages are checked in the fixed order collection, enrichments, gaps, housekeeping, and the
    // first one without an end date is returned. For example, with collection and enrichments
    // finished but endGapsDate null, the result is GAPS. Later dates are not looked at once an
    // earlier one is null.
    if (getEndCollectionDate() == null) {
      return FullCycleDetail.FullCycleStep.COLLECTION;
    }

    if (getEndEnrichmentsDate() == null) {
      return FullCycleDetail.FullCycleStep.ENRICHMENTS;
    }

    if (getEndGapsDate() == null) {
      return FullCycleDetail.FullCycleStep.GAPS;
    }

    if (getEndDate() == null) {
      return FullCycleDetail.FullCycleStep.HOUSEKEEPING;
    }

    // When all four end dates are set, the cycle is finished and no step is pending.
    return null;
  }
}
