/*
 * Holds one suppression rule tied to a gap type. It records a presentation name, filter text,
 * whether the whole gap is suppressed, suppression and expiration dates, the modifying user and a
 * note. The whole-gap flag is stored as an Integer and also exposed as a boolean through the Bool
 * accessors. The gap type can be set either through the interface type, which is cast, or directly
 * as the Hibernate class.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.GapTypeVO;
import com.lanvilin.dal.vo.gap.SuppressedGapRuleVO;

import java.util.Date;

/**
 * Suppressed Gap Rule hibernate object.
 *
 */
public class SuppressedGapRuleHib implements SuppressedGapRuleVO {

  private static final long serialVersionUID = 1194353901488119054L;

  private Integer id;
  private GapTypeHib gapType;    
  private String gapPresentationName;
  /**
   * The boolean setter stores 1 or 0. Only exactly 1 reads back as true.
   */
  private Integer suppressEntireGap;
  private String ruleFilter;
  /**
   * The date getters and setters hand over the same Date object, so mutating it later changes the
   * rule's stored value.
   */
  private Date expirationDate;
  private Date suppressionDate;
  private String modifiedUsername;
  private String note;
  
  @Override
  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  @Override
  public GapTypeVO getGapType() {
    return this.gapType;
  }

  @Override
  public void setGapType(GapTypeVO gapTypeVO) {
    // A GapTypeVO that is not a GapTypeHib throws ClassCastException here.
    this.gapType = (GapTypeHib)gapTypeVO;
  }  

  /**
   * The compiler picks this overload when the argument's static type is GapTypeHib, so no cast is
   * involved.
   */
  public void setGapType(GapTypeHib gapTypeHib) {
    this.gapType = gapTypeHib;
  }  

  /**
   * @return the gapPresentationName
   */
  @Override
  public String getGapPresentationName() {
    return gapPresentationName;
  }

  /**
   * @param gapPresentationName the gapPresentationName to set
   */
  @Override
  public void setGapPresentationName(String gapPresentationName) {
    this.gapPresentationName = gapPresentationName;
  }  
    
  public Integer getSuppressEntireGap() {
    return suppressEntireGap;
  }

  public void setSuppressEntireGap(Integer suppressEntireGap) {
    this.suppressEntireGap = suppressEntireGap;
  }
  
  @Override
  public boolean isSuppressEntireGapBool() {
    // A null flag throws NullPointerException on unboxing, and a stored value such as 2 reads as
    // false.
    return (this.suppressEntireGap.intValue() == 1 );
  }
  
  @Override
  public void setSuppressEntireGapBool(boolean suppressEntireGap) {
    // The int result is autoboxed into the Integer field.
    this.suppressEntireGap = (suppressEntireGap?1:0);
  }  
  
  @Override
  public Date getExpirationDate() {
    return expirationDate;
  }

  @Override
  public void setExpirationDate(Date expirationDate) {
    this.expirationDate = expirationDate;
  }  
  
  @Override
  public Date getSuppressionDate() {
    return suppressionDate;
  }

  @Override
  public void setSuppressionDate(Date suppressionDate) {
    this.suppressionDate = suppressionDate;
  }

  @Override
  public String getModifiedUsername() {
    return modifiedUsername;
  }

  @Override
  public void setModifiedUsername(String username) {
    this.modifiedUsername = username;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public void setNote(String note) {
    this.note = note;
  }

  /**
   * @return the ruleFilter
   */
  @Override
  public String getRuleFilter() {
    return ruleFilter;
  }

  /**
   * @param ruleFilter the ruleFilter to set
   */
  @Override
  public void setRuleFilter(String ruleFilter) {
    this.ruleFilter = ruleFilter;
  }
}
