package com.lanvilin.presentation.layer;

import com.lanvilin.aggregation.AggregationEngine;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.PresentationSearch;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.exceptions.PresentationLayerRecursiveException;

import java.util.Date;
import java.util.Set;

/**
 * Additional utils on presentation layer.
 */
public interface PresentationLayerUtils {
	
	/**
	 * Ensures the provided presentation entity matches the given date.
	 * 
	 * @param item - The presentation entity to process
	 * @param date - The required date
	 * @throws PresentationLayerException
	 */
	public abstract PresentationEntity ensureDate(PresentationEntity item,
			Date date) throws PresentationLayerException;

	/**
	 * Builds a HierarchyAggregated over the given root items, from which connection counts and
	 * connected item sets are read.
	 */
	public abstract HierarchyAggregated getHierarchyAggregated(
			Set<PresentationItem> rootItems) throws PresentationLayerException;
	
	/**
	 * Returns the indirect connections of the given items.
	 * 
	 * @param itemsIds - The involved items ids
	 * @param rootId - The id that the connections are coming to.
	 * @param connectionTypeName - The connection type name
	 * @param capturedDate - As of date in which to perform the actions.
	 * @throws PresentationLayerRecursiveException
	 * @throws PresentationLayerException
	 */
	IndirectConnection getIndirectConnections(Set<Integer> itemsIds, Integer rootId, String connectionTypeName, Date capturedDate) throws PresentationLayerRecursiveException, PresentationLayerException;
	
	
	/**
	 * @param capturedDate - The point in time to run the session on.
 	 * @param aggregationEngine - The aggregation engine with which to aggregate the entities & hierarchies
     * @param sessionMode - The session mode flag
     */
    public abstract PresentationSession getPresentationSession(Date capturedDate, AggregationEngine aggregationEngine, boolean sessionMode);
    
    /**
     * Searches items of a view as of the given date.
     */
    public abstract PresentationSearch<PresentationItem, PresentationItemType> getSearch(String view, Date date);

    /**
     * Connection counterpart of the item search, further narrowed by connection name and type.
     */
    public abstract PresentationSearch<PresentationConnection, PresentationConnectionType> getSearch(String view, String name, String type, Date date);


	/**
	 * Items reached by following indirect connections outward from startItem.
	 */
	Set<PresentationItem> getIndirectConnectedItemsFrom(PresentationItem startItem) throws PresentationLayerException;
	
	/**
	 * Items from which startItem is reached by indirect connections; the reverse direction of
	 * getIndirectConnectedItemsFrom.
	 */
	Set<PresentationItem> getIndirectConnectedItemsTo(PresentationItem startItem) throws PresentationLayerException;

}
