/*
 * Describes how a gap type identifies a related entity: a textual id, a multiplicity, the kind of
 * entity, an entity type name, key and affecting flags, and a parent identifier, so identifiers
 * can nest under one another.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.vo.ValueObject;

public interface GapTypeRelatedEntityIdentifierVO extends ValueObject
{
    /**
     * Cardinality of the related entity: exactly one, at most one, any number, or at least one.
     */
    public static enum Multiplicity
    {
        ONE, ZERO_OR_ONE, ZERO_TO_MANY, ONE_TO_MANY
    }
    
    public static enum Type
    {
        IRProperty, IREntity, Message, Compound
    }
    
    public void setTextualId(String textualId);
    public String getTextualId();
    public Multiplicity getMultiplicity();
    public void setMultiplicity(Multiplicity multiplicity);
    public Type getRelatedEntityType();
    public void setRelatedEntityType(Type type);
    
    public void setRelatedEntityIREntityType(String relatedEntityIREntityType);
    public String getRelatedEntityIREntityType();
    
    public void setGapType(GapTypeVO gapType);
    public GapTypeVO getGapType();
    public boolean isKeyRelatedEntity();
    /**
     * The key flag is set from a byte but read back as a boolean, so the mapping between the two
     * lives in the implementation.
     */
    public void setIsKeyRelatedEntity(byte isKey);
    public boolean isAffectingRelatedEntity();
    public void setIsAffectingRelatedEntity(boolean isAffecting);
    
    public GapTypeRelatedEntityIdentifierVO getParentIdentifier();
    public void setParentIdentifier(GapTypeRelatedEntityIdentifierVO parent);
    public void setRelatedEntityCompoundEntityType();
    
}
