package com.lanvilin.presentation.layer;

import com.lanvilin.presentation.PresentationItem;

import java.util.Set;

/**
 * Allows getting aggregated information about connections.
 */
public interface HierarchyAggregated {
	
	/**
	 * Counts the number of directed connections between first and second
	 * @param first - the first presentation item
	 * @param second - the second presentation item
	 * @return The number of directed connections between the two items.
	 */
	public int countDirectedConnections (PresentationItem first, PresentationItem second);
	
	/**
	 * Calculates the number of non directed connections between first and second
	 * @param first - the first presentation item
	 * @param second - the second presentation item
	 * @return The number of non directed connections between the two items.
	 */
	public int countNonDirectedConnections (PresentationItem first, PresentationItem second);
	
	/**
	 * Returns a set of all connected items of a given start item.
	 */
	public Set<PresentationItem> getAllConnectedItems (PresentationItem startItem);
	
}
