/*
 * Holds a five-part value: probe id, item type id, property type id, wildcard and description. It
 * is serializable, and its equals and hashCode cover all five parts, so two instances are equal
 * only when every part matches. Both string parts must be non-null before the instance is compared
 * or hashed.
 */
package com.lanvilin.dal.hib.topology;

import java.io.Serializable;

/**
 * ID for probe filtering criteria.
 */
public class ProbeFiltrationCriterionIdHib implements Serializable {

    /**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = -4293033302997541508L;

    private int itemTypeId;

    private int propertyTypeId;

    private int probeId;

    private String description;

    private String wildcard;

    /**
     * Constructor for Hibernate. Do not use.
     */
    ProbeFiltrationCriterionIdHib() { }

    /**
     * Constructor.
     *
     * @param probeId           Probe ID
     * @param itemTypeId        Item type ID
     * @param propertyTypeId    Property type ID
     * @param wildcard          Wildcard
     * @param description       Description
     */
    public ProbeFiltrationCriterionIdHib(int probeId, int itemTypeId, int propertyTypeId, String wildcard, String description) {
        // The constructor takes the three int ids in the order probe, item type, property type;
        // swapping any of them compiles without complaint.
        this.probeId = probeId;
        this.itemTypeId = itemTypeId;
        this.propertyTypeId = propertyTypeId;
        this.wildcard = wildcard;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(int ItemTypeId) {
        this.itemTypeId = ItemTypeId;
    }

    public int getProbeId() {
        return probeId;
    }

    public void setProbeId(int probeId) {
        this.probeId = probeId;
    }

    public int getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(int PropertyTypeId) {
        this.propertyTypeId = PropertyTypeId;
    }

    public String getWildcard() {
        return wildcard;
    }

    public void setWildcard(String wildcard) {
        this.wildcard = wildcard;
    }

    @Override
    public boolean equals(Object other) {
        if ((this == other)) {
            return true;
        }

        if ((other == null)) {
            return false;
        }

        if (!(other instanceof ProbeFiltrationCriterionIdHib)) {
            return false;
        }

        // Because of the instanceof test, a subclass instance can compare equal to this one.
        ProbeFiltrationCriterionIdHib castOther = (ProbeFiltrationCriterionIdHib ) other;

        // Wildcard and description must be non-null on this side, or equals throws
        // NullPointerException.
        return (this.getProbeId() == castOther.getProbeId())
                && (this.getItemTypeId() == castOther.getItemTypeId())
                && (this.getPropertyTypeId() == castOther.getPropertyTypeId())
                && (this.getWildcard().equals(castOther.getWildcard()))
                && (this.getDescription().equals(castOther.getDescription()));
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the order item type, probe, property type, wildcard, description.
        // Example: item type 1, probe 2, property type 3 give 630, then 23312, then 862547 before
        // the string hashes are folded in; int overflow simply wraps.
        int result = 17;
        result = 37 * result + this.getItemTypeId();
        result = 37 * result + this.getProbeId();
        result = 37 * result + this.getPropertyTypeId();
        // A null wildcard or description throws NullPointerException here, matching the rule in
        // equals.
        result = 37 * result + this.getWildcard().hashCode();
        result = 37 * result + this.getDescription().hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The text leaves out the description and shows the wildcard under the label
        // "RegularExpression". Two unequal ids that differ only in description print the same.
        stringBuilder.append( "Probe id: " + this.probeId);
        stringBuilder.append( " ItemType id: " + this.itemTypeId);
        stringBuilder.append( " PropertyType id: " + this.propertyTypeId);
        stringBuilder.append( " RegularExpression: " + this.wildcard);
        return stringBuilder.toString();
    }

}
