package com.lanvilin.dal.hib.topology;

import java.io.Serializable;

/**
 * Id for service instance to related item relationships.
 */
public class BusinessServiceToRelatedEntityIdHib implements Serializable {

	/**
	 * Generated serial UID.
	 */
	private static final long serialVersionUID = -4396729229971959959L;

	/**
	 * Composite key value. Equals and hashCode use all four fields, so changing one after the key
	 * is in a hash-based collection makes it unreachable there.
	 */
	private int businessServiceId;

    private int relatedItemTypeId;

    private int relatedPropertyTypeId;

    private String regularExpression;

    /**
     * Constructor for Hibernate. Do not use.
     */
    BusinessServiceToRelatedEntityIdHib() { }

    /**
     * Constructor.
     *
     * @param businessServiceId the id of the business service
     * @param relatedItemTypeId the id of the related item type
     * @param relatedPropertyTypeId the id of the related property type
     * @param regularExpression the related regular expression
     */
    public BusinessServiceToRelatedEntityIdHib(int businessServiceId, int relatedItemTypeId, int relatedPropertyTypeId, String regularExpression) {
        this.businessServiceId = businessServiceId;
        this.relatedItemTypeId = relatedItemTypeId;
        this.relatedPropertyTypeId = relatedPropertyTypeId;
        this.regularExpression = regularExpression;
    }

    public String getRegularExpression() {
    	return regularExpression;
    }

    public void setRegularExpression(String regularExpression) {
    	this.regularExpression = regularExpression;
    }

    public int getRelatedItemTypeId() {
    	return relatedItemTypeId;
    }

    public void setRelatedItemTypeId(int relatedItemTypeId) {
    	this.relatedItemTypeId = relatedItemTypeId;
    }

    public int getRelatedPropertyTypeId() {
    	return relatedPropertyTypeId;
    }

    public void setRelatedPropertyTypeId(int relatedPropertyTypeId) {
    	this.relatedPropertyTypeId = relatedPropertyTypeId;
    }

    public int getBusinessServiceId() {
    	return businessServiceId;
    }

    public void setBusinessServiceId(int businessServiceId) {
    	this.businessServiceId = businessServiceId;
    }


    /**
     * Compares this id with another object.
     *
     * @return true if both ids have the same values
     */
    @Override
    public boolean equals(Object other) {
    	if ( (this == other ) ) {
    		return true;
    	}
    	if ( (other == null ) ) {
    		return false;
    	}
    	if ( !(other instanceof BusinessServiceToRelatedEntityIdHib) ) {
    		return false;
    	}
    	BusinessServiceToRelatedEntityIdHib castOther = ( BusinessServiceToRelatedEntityIdHib ) other;
    	// This side needs a non-null regular expression, or equals throws NullPointerException.
    	return ( this.getBusinessServiceId()==castOther.getBusinessServiceId() )
    			&& ( this.getRelatedItemTypeId()==castOther.getRelatedItemTypeId() )
    			&& ( this.getRelatedPropertyTypeId()==castOther.getRelatedPropertyTypeId() )
    			&& (this.getRegularExpression().equals(castOther.getRegularExpression()));
    }

    /**
     * Returns the hash code for this businessServiceToRelatedEntityIdHib
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
    	// Fields are folded in as 37 * result + value, in the order item type, business service,
    	// property type, regular expression. Int overflow wraps silently. A null regular
    	// expression throws here as well.
    	int result = 17;
    	result = 37 * result + this.getRelatedItemTypeId();
    	result = 37 * result + this.getBusinessServiceId();
    	result = 37 * result + this.getRelatedPropertyTypeId();
    	result = 37 * result + this.getRegularExpression().hashCode();
    	return result;
    }

    @Override
    public String toString() {
    	StringBuilder stringBuilder = new StringBuilder();
    	stringBuilder.append( "BusinessService id: " + this.businessServiceId);
    	stringBuilder.append( " ItemType id: " + this.relatedItemTypeId);
    	stringBuilder.append( " PropertyType id: " + this.relatedPropertyTypeId);
    	stringBuilder.append( " RegularExpression: " + this.regularExpression);
    	return stringBuilder.toString();
    }
}
