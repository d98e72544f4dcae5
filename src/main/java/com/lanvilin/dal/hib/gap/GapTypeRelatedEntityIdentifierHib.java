package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.GapTypeRelatedEntityIdentifierVO;
import com.lanvilin.dal.vo.gap.GapTypeVO;

import java.io.Serializable;

/**
 * The gap type related entity identifier class.
 */
class GapTypeRelatedEntityIdentifierHib implements Serializable, GapTypeRelatedEntityIdentifierVO {

    /**
     * Serializable class.
     */
    private static final long serialVersionUID = -7505882522979985244L;

    /**
     * The unique identifier of this entity.
     */
    private int id;

    /**
     * The textual identifier of this entity.
     */
    private String textualId;

    /**
     * The multiplicity of this identifier.
     */
    private String multiplicity;

    /**
     * The name of the related entity type.
     */
    private String relatedEntityTypeName;

    /**
     * Related IR entity type
     */
    private String relatedIREntityTypeName;

    /**
     * Indicates if this identifier is the key related entity.
     */
    private byte isKeyRelatedEntity;
    
    /**
     * Indicates whether related entity is affecting
     */
    private byte isAffectingRelatedEntity;

    /**
     * The gap type that "owns" this identifier.
     */
    private GapTypeHib ownerGapType;

    /**
     * Parent identifier
     */
    private GapTypeRelatedEntityIdentifierHib parentIdentifier;

    /**
     * {@inheritDoc}
     */
    public Integer getId() {
        // The int field is boxed on return, so an identifier without an assigned id reports 0,
        // never null.
        return id;
    }

    /**
     * Sets the id of this entity.
     *
     * @param uniqueId unique identifier to set
     */
    public void setId(int uniqueId) {
        this.id = uniqueId;
    }

    /**
     * Gets the mutliplicity of this identifier.
     *
     * @return the mutliplicity of this identifier
     */
    public String getMultiplicityName() {
        return multiplicity;
    }

    /**
     * Sets the mutliplicity of this identifier.
     *
     * @param multiplicity the mutliplicity of this identifier to set
     */
    public void setMultiplicityName(String multiplicity) {
        this.multiplicity = multiplicity;
    }

    /**
     * Gets the gap type that "owns" this relationship.
     *
     * @return the gap type that "owns" this relationship
     */
    public GapTypeHib getOwnerGapType() {
        return ownerGapType;
    }

    /**
     * Sets the gap type that "owns" this relationship.
     *
     * @param ownerGapType the gap type that "owns" this relationship to set
     */
    public void setOwnerGapType(GapTypeHib ownerGapType) {
        this.ownerGapType = ownerGapType;
    }

    /**
     * gets related entity type
     * @return
     */
    public String getRelatedEntityTypeName() {
        return relatedEntityTypeName;
    }

    /**
     * sets related entity type
     * @param relatedEntityTypeName
     */
    public void setRelatedEntityTypeName(String relatedEntityTypeName) {
        this.relatedEntityTypeName = relatedEntityTypeName;
    }

    /**
     * gets related IR entity type
     * @return
     */
    public String getRelatedIREntityTypeName() {
        return relatedIREntityTypeName;
    }

    /**
     * sets related IR entity type
     * @param relatedIREntityTypeName
     */
    public void setRelatedIREntityTypeName(String relatedIREntityTypeName) {
        this.relatedIREntityTypeName = relatedIREntityTypeName;
    }

    /**
     * {@inheritDoc}
     */
    public String getTextualId() {
        return textualId;
    }

    /**
     * {@inheritDoc}
     */
    public void setTextualId(String textualId) {
        this.textualId = textualId;
    }
    /**
     * The flag is stored as a byte; isKeyRelatedEntity treats only 1 as true.
     */
    public byte getIsKeyRelatedEntity()
    {
        return isKeyRelatedEntity;
    }

    /**{@inheritDoc} */
    public void setIsKeyRelatedEntity(byte isKeyRelatedEntity)
    {
        this.isKeyRelatedEntity = isKeyRelatedEntity;
    }

    /**{@inheritDoc} */
    public boolean isKeyRelatedEntity()
    {
        return getIsKeyRelatedEntity() == 1;
    }

    /**{@inheritDoc} */
    @Override
    public void setMultiplicity(Multiplicity multiplicity) {
        // The enum is stored by constant name, so renaming a Multiplicity constant makes existing
        // stored values unreadable.
        setMultiplicityName(multiplicity.name());
    }

    @Override
    public Multiplicity getMultiplicity() {
        // valueOf throws IllegalArgumentException when the stored name matches no constant, and
        // NullPointerException when no name is stored.
        return Multiplicity.valueOf(getMultiplicityName());
    }
    @Override
    public Type getRelatedEntityType() {
        // Same rule as getMultiplicity: an unknown name throws IllegalArgumentException, and a
        // null name throws NullPointerException.
        return Type.valueOf(getRelatedEntityTypeName());
    }
    @Override
    public void setRelatedEntityType(Type relatedEntityType) {
        // Only the constant name is kept, so the stored value must round-trip through
        // Type.valueOf.
        setRelatedEntityTypeName(relatedEntityType.name());
    }

    /**
     * Delegates to the relatedIREntityTypeName property; this interface method and that property
     * have different names.
     */
    @Override
    public void setRelatedEntityIREntityType(String name) {
        setRelatedIREntityTypeName(name);
    }

    @Override
    public String getRelatedEntityIREntityType() {
        return getRelatedIREntityTypeName();
    }

    @Override
    public void setRelatedEntityCompoundEntityType() {
        // do nothing
    }

    @Override
    public void setGapType(GapTypeVO gapType) {
        // The cast means only GapTypeHib instances or null are accepted; other GapTypeVO
        // implementations throw ClassCastException.
        setOwnerGapType((GapTypeHib)gapType);
    }

    @Override
    public GapTypeVO getGapType() {
        return getOwnerGapType();
    }

    public byte getIsAffectingRelatedEntity() {
        return isAffectingRelatedEntity;
    }

    public boolean isAffectingRelatedEntity() {
        // Only 1 counts as affecting; any other byte value reads as false.
        return isAffectingRelatedEntity == 1;
    }

    public void setIsAffectingRelatedEntity(byte isAffectingRelatedEntity) {
        this.isAffectingRelatedEntity = isAffectingRelatedEntity;
    }

    /**
     * This boolean overload writes 1 or 0 so that isAffectingRelatedEntity reports the same value
     * back.
     */
    public void setIsAffectingRelatedEntity(boolean isAffectingRelatedEntity){
        if (isAffectingRelatedEntity == true)
            this.isAffectingRelatedEntity = 1;
        else
            this.isAffectingRelatedEntity = 0;
    }

    public GapTypeRelatedEntityIdentifierVO getParentIdentifier() {
        return parentIdentifier;
    }

    public void setParentIdentifier(GapTypeRelatedEntityIdentifierVO gapTypeRelatedEntityIdentifierVO) {
        // Null marks a top-level identifier, and findByOwnerGapType returns only those. Non-null
        // values must be GapTypeRelatedEntityIdentifierHib, or the cast throws.
        this.parentIdentifier = (GapTypeRelatedEntityIdentifierHib)gapTypeRelatedEntityIdentifierVO;
    }
}
