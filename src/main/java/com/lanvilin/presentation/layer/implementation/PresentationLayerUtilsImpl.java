/*
 * Provides helpers for callers of a PresentationLayer, each a thin factory or delegate bound to
 * the PresentationLayerImpl held in layer. Most methods wrap that layer in a new helper object: a
 * session, a search, indirect connections or hierarchy aggregation. ensureDate re-creates an
 * existing presentation entity at another query date.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.aggregation.AggregationEngine;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.PresentationSearch;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.exceptions.PresentationLayerRecursiveException;
import com.lanvilin.presentation.implementation.PresentationEntityImpl;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.HierarchyAggregated;
import com.lanvilin.presentation.layer.IndirectConnection;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationLayerUtils;
import com.lanvilin.presentation.layer.PresentationSession;
import com.lanvilin.presentation.map.EntityConvertor;

import java.util.Date;
import java.util.Set;

public class PresentationLayerUtilsImpl implements PresentationLayerUtils  {

	public PresentationLayerImpl layer;

	/**
	 * Because of this cast, any PresentationLayer other than a PresentationLayerImpl throws
	 * ClassCastException at construction.
	 */
	public PresentationLayerUtilsImpl(PresentationLayer layer) {
		this.layer = (PresentationLayerImpl) layer;
	}

	@Override
	public PresentationEntity ensureDate(PresentationEntity entity, Date queryDate)
			throws PresentationLayerException {
		// Compares Date references, not values: two distinct Date objects for the same instant
		// still go through reconversion, while two nulls return the entity unchanged.
		if (entity.getQueryDate() == queryDate)
			return entity;
		
		PresentationEntityImpl presentationEntityImpl = (PresentationEntityImpl) entity;
		PresentationEntity newEntity;
		EntityConvertor baseConvertor = presentationEntityImpl.getBaseConvertor();
		try {
			// First asks the entity's own convertor to rebuild it from its stored base data and
			// session at the new date; a conversion exception counts as no result.
			newEntity = baseConvertor.getEntityWithQueryDate(
					presentationEntityImpl.getSessionData(),
					presentationEntityImpl.getBaseData(),
					queryDate);
		} catch (PresentationLayerConversionException e) {
			newEntity = null;
		}
		if (newEntity == null)
			newEntity = layer.getPresentationEntity(presentationEntityImpl.getStartEntity(), queryDate);
		return newEntity;
	}

	@Override
	public IndirectConnection getIndirectConnections(Set<Integer> itemsIds,
			Integer itemsType, String rootConnectionsType, Date timelineDate) throws PresentationLayerRecursiveException, PresentationLayerException {
		return new IndirectConnectionImpl(layer, itemsIds, itemsType, rootConnectionsType, timelineDate);
	}

	@Override
	public HierarchyAggregated getHierarchyAggregated(Set<PresentationItem> items) throws PresentationLayerException  {
		return new HierarchyAggregatedImpl(layer, items);
	}

	@Override
	public Set<PresentationItem> getIndirectConnectedItemsFrom(
			PresentationItem item) throws PresentationLayerException  {
		// The from and to variants differ only in the boolean passed to the same static helper:
		// true here and false below.
		return (HierarchyAggregatedImpl.getIndirectConnectedItemsOf(
				layer, item, true));
	}

	@Override
	public Set<PresentationItem> getIndirectConnectedItemsTo(
			PresentationItem item) throws PresentationLayerException  {
		return (HierarchyAggregatedImpl.getIndirectConnectedItemsOf(
				layer, item, false));
	}

	@Override
	public PresentationSession getPresentationSession(Date queryDate,
			AggregationEngine aggregationEngine, boolean storeHardReferences) {
		return new PresentationSessionImpl(layer, queryDate, aggregationEngine, storeHardReferences);
	}

	@Override
	public PresentationSearch<PresentationItem, PresentationItemType> getSearch(String itemTypeName, Date queryDate) {
		return new PresentationSearchItems(layer, itemTypeName, queryDate);
	}

	@Override
	public PresentationSearch<PresentationConnection, PresentationConnectionType> getSearch(String connectionTypeName,
			String itemFromTypeName, String itemToTypeName, Date queryDate) {
		// Names given as null stay null in the ConnectionTypeInformation, and
		// PresentationSearchConnections.filter treats such fields as matching any convertor.
		return new PresentationSearchConnections(layer,
				new ConnectionTypeInformation(connectionTypeName, itemFromTypeName, itemToTypeName), queryDate);
	}

}
