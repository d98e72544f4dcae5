package com.lanvilin.presentation.layer;

import com.lanvilin.commons.entities.Item;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;

import java.util.Date;
import java.util.Set;

/**
 * The Presentation layer outer representation.
 */
public interface PresentationSession extends PresentationLayer {

	/**
	 * Returns the presentation items of the given entities and their containers.
	 * 
	 * @param entities - Collection of {@link Item}s
	 * @throws PresentationLayerConversionException
	 */
	Set<PresentationItem> getPresentationItemsAndContainers(Set<? extends Item> entities) throws PresentationLayerConversionException;

	/**
	 * Clears the session's cache.
	 */
	boolean clearCache();

	/**
	 * Returns the date in which the query is performed in the current session.
	 */
	Date getQueryDate();
	
	/**
	 * Returns a set, so callers should use the returned set. Whether the given set is changed is
	 * left to the implementation.
	 */
	public Set<PresentationItem> markTopologyItems(Set<PresentationItem> items);

	/**
	 * Returns two collections of presentation items indirectly connected to the provided item.
	 * @param treeTopItem - A presentation item
	 * @return Pair<Set<PresentationItem>, Set<PresentationItem>> the <tt>first</tt> representing the indirect connected items <tt>from</tt> and the <tt>second</tt> representing the indirect connected items <tt>to</tt>
	 * @throws PresentationLayerException
	 */
	Pair<Set<PresentationItem>, Set<PresentationItem>> getIndirectConnectionsOf(PresentationItem treeTopItem) throws PresentationLayerException;

}
