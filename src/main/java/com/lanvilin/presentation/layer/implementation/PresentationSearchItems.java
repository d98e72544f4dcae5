/*
 * Searches presentation items of one type name, or of every type when the name is null. It walks
 * the raw items of each base item type the layer maps to that name at the query date, converts
 * them through the layer with EmptySessionData instead of a session's data, and rejects repeats by
 * raw unique id.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationItemImpl;

import java.nio.IntBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class PresentationSearchItems extends PresentationSearchImpl<PresentationItem, PresentationItemType, String, IRItemType, IRItem> {
    private String itemTypeName;

    public PresentationSearchItems(PresentationLayerImpl layer, String itemTypeName, Date queryDate) {
        super(layer, layer.getBaseIRTypes(itemTypeName), layer.getPossibleItemsTypes(itemTypeName), queryDate);
        this.itemTypeName = itemTypeName;
    }

    @Override
    public boolean filter(PresentationItemType type) {
        // A null type name accepts every type; otherwise the names must match exactly.
        return itemTypeName == null || itemTypeName.equals(type.getTypeName());
    }

    @Override
    protected PresentationItem convert(IRItem baseEntity) throws PresentationLayerConversionException {
        return layer.convertItem(baseEntity, this, true, EmptySessionData.get());
    }

    @Override
    protected boolean evict(PresentationItem convertedEntity) {
        // The entity is evicted with an empty set of IR entities; the cast requires it to be a
        // PresentationItemImpl.
        return ((PresentationItemImpl) convertedEntity).evict(Collections.<IREntity> emptySet());
    }

    @Override
    protected Iterator<IRItem> getBaseIterator(IRItemType baseIRType) {

        return IRItemDVO.getItemsByTypeIterable(baseIRType, queryDate);

    }

    @Override
    protected boolean acceptEntity(PresentationItem entity, Map<IntBuffer, Class<? extends PresentationEntity>> previousEntitiesIDs) {
        // The type filter runs first, so rejected items never enter the id map. put returns null
        // only for an unseen id: raw ids A, B, A give accept, accept, reject, and re-putting A
        // keeps its original insertion slot for the oldest-first trimming.
        return super.acceptEntity(entity, previousEntitiesIDs) && previousEntitiesIDs.put(IntBuffer.wrap(((PresentationItemImpl) entity).getRawUniqId()), entity.getClass()) == null;
    }

}
