/*
 * Link record pairing one gap type with one category; its id is a GapTypeToGapTypeCategoryIdHib
 * set through setId, while each end has its own getter and setter.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.hib.gap.GapTypeToGapTypeCategoryIdHib;
import com.lanvilin.dal.vo.ValueObject;

public interface GapTypeToGapTypeCategoryVO extends ValueObject {

  public GapTypeVO getGapType();

  public void setGapType(GapTypeVO gapType);

  public GapTypeCategoryVO getGapTypeCategory();

  public void setGapTypeCategory(GapTypeCategoryVO category);
  
  public void setId(GapTypeToGapTypeCategoryIdHib id);

}
