/*
 * Composite key for a link row, made of a gap type id and a category id. Equality and hashing use
 * both fields. Two keys built separately for the same pair therefore match, which is how the
 * factory's delete names an existing row.
 */
package com.lanvilin.dal.hib.gap;

import java.io.Serializable;

/**
 * Composite primary key.
 *
 */
public class GapTypeToGapTypeCategoryIdHib implements Serializable {

  private static final long serialVersionUID = -8323729622906052545L;
  private int gapTypeCategoryId;
  private int gapTypeId;

  public GapTypeToGapTypeCategoryIdHib() {
  }

  /**
   * The gap type id comes first, and both ids default to 0 when the no-argument constructor is
   * used.
   */
  public GapTypeToGapTypeCategoryIdHib(int gapTypeId, int gapTypeCategoryId) {
    this.gapTypeId = gapTypeId;
    this.gapTypeCategoryId = gapTypeCategoryId;
  }

  public int getGapTypeCategoryId() {
    return this.gapTypeCategoryId;
  }

  public void setGapTypeCategoryId(int gapTypeCategoryId) {
    this.gapTypeCategoryId = gapTypeCategoryId;
  }

  public int getGapTypeId() {
    return this.gapTypeId;
  }

  public void setGapTypeId(int gapTypeId) {
    this.gapTypeId = gapTypeId;
  }

  @Override
  public boolean equals(Object other) {
    if ((this == other))
      return true;
    if ((other == null))
      return false;
    if (!(other instanceof GapTypeToGapTypeCategoryIdHib))
      return false;
    GapTypeToGapTypeCategoryIdHib castOther = (GapTypeToGapTypeCategoryIdHib) other;

    return (this.getGapTypeId() == castOther.getGapTypeId())
        && (this.getGapTypeCategoryId() == castOther.getGapTypeCategoryId());
  }

  @Override
  public int hashCode() {
    // With type 2 and category 5 the result is (17·37+2)·37+5 = 23352, while the swapped pair
    // gives 23460, so field order matters. Large ids wrap silently, which only affects hash
    // spread.
    int result = 17;

    result = 37 * result + this.getGapTypeId();
    result = 37 * result + this.getGapTypeCategoryId();
    return result;
  }
}
