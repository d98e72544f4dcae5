/*
 * Holds one persisted link between a gap type and a gap type category, identified by a composite
 * key that carries both numeric ids. The setters that take interface types cast their argument to
 * the Hibernate classes. Passing any other implementation therefore throws ClassCastException,
 * while null is accepted.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.GapTypeCategoryVO;
import com.lanvilin.dal.vo.gap.GapTypeToGapTypeCategoryVO;
import com.lanvilin.dal.vo.gap.GapTypeVO;

import java.io.Serializable;

public class GapTypeToGapTypeCategoryHib implements Serializable, GapTypeToGapTypeCategoryVO {

  private GapTypeToGapTypeCategoryIdHib id;
  private GapTypeCategoryHib gapTypeCategory;    
  private GapTypeHib gapType;
  private static final long serialVersionUID = 293517611627212488L;
  
  public GapTypeToGapTypeCategoryHib() {
  }

  /**
   * The argument order is category before type, which is the reverse of the id class constructor.
   * Swapped arguments of these two related types will not compile.
   */
  public GapTypeToGapTypeCategoryHib(GapTypeToGapTypeCategoryIdHib idHib, GapTypeCategoryHib gapTypeCategoryHib, GapTypeHib gapTypeHib) {
    this.id = idHib;
    this.gapTypeCategory = gapTypeCategoryHib;
    this.gapType = gapTypeHib;
  }

  @Override
  public GapTypeVO getGapType() {
    return this.gapType;
  }

  @Override
  public void setGapType(GapTypeVO gapType) {
    // A null argument passes the cast and clears the field.
    this.gapType = (GapTypeHib)gapType;
  }

  @Override
  public GapTypeCategoryVO getGapTypeCategory() {
    return this.gapTypeCategory;
  }

  @Override
  public void setGapTypeCategory(GapTypeCategoryVO gapTypeCategoryVO) {
    this.gapTypeCategory = (GapTypeCategoryHib)gapTypeCategoryVO;
  }

  @Override
  public GapTypeToGapTypeCategoryIdHib getId() {
    return this.id;
  }

  @Override
  public void setId(GapTypeToGapTypeCategoryIdHib idHib) {
    this.id = idHib;
  }
}
