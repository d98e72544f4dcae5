package com.lanvilin.dal.hib.topology;

/**
 * Composite identifier relating a site to an item type, a property type and a
 * regular expression.
 */
public class SiteToRelatedEntityIdHib implements java.io.Serializable {
  @SuppressWarnings("compatibility:-4396729229971959959")
  private static final long serialVersionUID = -4396729229971959959L;

  private int siteId;
  private int relatedItemTypeId;
  private int relatedPropertyTypeId;
  /**
   * Part of the identity; it must be non-null for equals and hashCode to work.
   */
  private String regularExpression;

  SiteToRelatedEntityIdHib() {
    // empty constructor
  }

  public SiteToRelatedEntityIdHib(int siteId, int relatedItemTypeId, int relatedPropertyTypeId,
                                  String regularExpression) {
    this.siteId = siteId;
    this.relatedItemTypeId = relatedItemTypeId;
    this.relatedPropertyTypeId = relatedPropertyTypeId;
    this.regularExpression = regularExpression;
  }

  /**
   * Get regexp.
   *
   * @return the regularExpression
   */
  public String getRegularExpression() {
    return regularExpression;
  }

  /**
   * Set regexp.
   *
   * @param regularExpression the regularExpression to set
   */
  public void setRegularExpression(String regularExpression) {
    this.regularExpression = regularExpression;
  }

  /**
   * Get the related item type.
   */
  public int getRelatedItemTypeId() {
    return relatedItemTypeId;
  }

  /**
   * Set the related item type.
   *
   * @param relatedItemTypeId item type id
   */
  public void setRelatedItemTypeId(int relatedItemTypeId) {
    this.relatedItemTypeId = relatedItemTypeId;
  }

  /**
   * Get the related property type id.
   */
  public int getRelatedPropertyTypeId() {
    return relatedPropertyTypeId;
  }

  /**
   * Set the related property type id.
   *
   * @param relatedPropertyTypeId property type id
   */
  public void setRelatedPropertyTypeId(int relatedPropertyTypeId) {
    this.relatedPropertyTypeId = relatedPropertyTypeId;
  }

  /**
   * Get the site id.
   */
  public int getSiteId() {
    return this.siteId;
  }

  /**
   * Set the site id.
   *
   * @param siteId site id
   */
  public void setSiteId(int siteId) {
    this.siteId = siteId;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null) {
      return false;
    } else if (!(other instanceof SiteToRelatedEntityIdHib)) {
      return false;
    } else {
      SiteToRelatedEntityIdHib castOther = (SiteToRelatedEntityIdHib) other;

      // Regular expressions are compared with equals, and a null expression on this side throws
      // NullPointerException. The same four fields feed hashCode, so equal ids hash alike.
      return (this.getSiteId() == castOther.getSiteId())
          && (this.getRelatedItemTypeId() == castOther.getRelatedItemTypeId())
          && (this.getRelatedPropertyTypeId() == castOther.getRelatedPropertyTypeId()) && (this
          .getRegularExpression().equals(castOther.getRegularExpression()));
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Example: item type 1, site 2, property type 3 give ((17*37+1)*37+2)*37+3 = 862547, then
    // 862547*37 plus the expression's hash code. Large values wrap silently in int arithmetic.
    int result = 17;
    result = 37 * result + this.getRelatedItemTypeId();
    result = 37 * result + this.getSiteId();
    result = 37 * result + this.getRelatedPropertyTypeId();
    // A null regular expression throws NullPointerException here.
    result = 37 * result + this.getRegularExpression().hashCode();
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Site id: " + siteId);
    stringBuilder.append(" ItemType id: " + relatedItemTypeId);
    stringBuilder.append(" PropertyType id: " + relatedPropertyTypeId);
    stringBuilder.append(" RegularExpression: " + regularExpression);
    return stringBuilder.toString();
  }
}
