/*
 * Contract for a convertor that holds IR entity entries and named property convertors; properties
 * are added, looked up and removed by name, and each add or remove reports its outcome as a
 * boolean.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;

public interface PropertyContainerConvertor
{
    boolean addIREntity(EntityConvertor.IREntityEntry entry);

    boolean addProperty(PropertyConvertor convertor) throws PresentationLayerMappingException;

    String getName();

    PropertyConvertor getPropertyConvertor(String name) throws PresentationLayerMappingException;

    boolean removeProperty(String name) throws PresentationLayerMappingException;
}
