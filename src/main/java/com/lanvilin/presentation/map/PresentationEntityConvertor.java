package com.lanvilin.presentation.map;

import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.layer.implementation.SessionData;

import java.util.Collection;

/**
 * Define EntityConvertor which convert Presentation-Entity It extends PropertyContainerConvertor interface
 *
 */
public interface PresentationEntityConvertor extends PropertyContainerConvertor{

    /**
     * @return the corresponding Presentation entity that is created from the provided IREntity. In case includeDebugInformation
     * is true the Presentation entity can have additional properties that are used for debugging.
     * @param sessionData The context of the operation
     * @param ir the input IR entity
     * @param includeDebugInformation a boolean used to measure if Debug info should be used.
     */
    PresentationEntity getPresentationEntity(SessionData sessionData, IREntity ir, Boolean includeDebugInformation) throws PresentationLayerConversionException;

    /**
     * get IREntities from an input presentation entity
     */
    Collection<? extends IREntity> getIREntities(PresentationEntity pe) throws PresentationLayerConversionException;

    /**
     * convert an input IR entity to presentation entity
     * @param sessionData The context of the operation
     * @param ir the input IR entity
     * @param help a boolean used to measure if Debug info should be used.
     */
    MapIRToPresentation mapEntity(SessionData sessionData, IREntity ir, Boolean help) throws PresentationLayerConversionException;

    /**
     * check if entity can be converted to Presentation-entity
     * @param entity the IR entity to check
     * @param sessionData The context of the operation
     * @return true if entity can be converted to Presentation-entity otherwise the function returns false
     * */
    boolean canConvert(IREntity entity, SessionData sessionData) throws PresentationLayerConversionException;
}
