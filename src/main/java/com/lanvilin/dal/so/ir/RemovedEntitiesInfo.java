package com.lanvilin.dal.so.ir;

import java.util.HashSet;
import java.util.Set;

/**
 * {@code RemovedEntitiesInfo} is a utility class meant for carrying to an end user 
 * information about entities removed as a result of an operation performed on the
 * graph. 
 * 
 */
public class RemovedEntitiesInfo {
	
	/**
	 * Counts are kept apart from the id sets and are not derived from their sizes. Because add
	 * sums counts but unions ids, merging two results that removed the same item gives a count of
	 * 2 with one id in the set.
	 */
	public int numOfRemovedItems = 0; 
	public int numOfRemovedConnections = 0;
	/**
	 * Public and mutable; callers may change these collections directly, bypassing the setters.
	 */
	public Set<Integer> removedItemsIds = new HashSet<Integer>();
	public Set<Integer> removedConnectionsIds = new HashSet<Integer>();
	
	// special handling of some entities
	public Set<BCSource> removedDatabaseServices = new HashSet<BCSource>();
	/**
	 * Neither constructor fills these sets; they start empty and grow only through direct access
	 * or add.
	 */
	public Set<BCSource> removedDB2Databases = new HashSet<BCSource>();
	public Set<BCSource> removedVMs = new HashSet<BCSource>();
	
	/**
	 * Instantiates a new {@code RemovedEntitiesInfo} with the specified (non-negative) 
	 * number of removed items and number of removed connections.
	 * 
	 * @param removedItems non-negative number representing number of items removed
	 * @param removedConnections non-negative number representing number of connections 
	 * removed
	 * @param removedItemsIds the IDs of the items that were removed
	 * @param removedConnectionsIds the IDs of the connections that were removed
	 */
	public RemovedEntitiesInfo(int removedItems, int removedConnections, Set<Integer> removedItemsIds, Set<Integer> removedConnectionsIds) {
		this.numOfRemovedItems = removedItems;
		this.numOfRemovedConnections = removedConnections;
		// The ids are copied into this object's own sets, so later changes to the caller's sets
		// are not seen; a null set throws NullPointerException.
		this.removedItemsIds.addAll(removedItemsIds);
		this.removedConnectionsIds.addAll(removedConnectionsIds);
	}
	
	/**
	 * Instantiates a new {@code RemovedEntitiesInfo} with number of items and number 
	 * of connections removed set to zero.
	 */
	public RemovedEntitiesInfo() {
		numOfRemovedItems = 0; 
		numOfRemovedConnections = 0;
		// Replaces the sets made by the field initializers with new empty ones, so the result is
		// the same: all counts zero and all sets empty.
		removedItemsIds = new HashSet<Integer>();
		removedConnectionsIds = new HashSet<Integer>();
	}
	
	/**
	 * Get number of removed connections.
	 * 
	 * @return number of removed connections. 
	 */
	public int getRemovedConnections() {
		return numOfRemovedConnections;
	}

	/**
	 * Set number of removed connections.
	 * 
	 * @param removedConnections non-negative number representing number of connections 
	 * removed.
	 */
	public void setRemovedConnections(int removedConnections) {
		this.numOfRemovedConnections = removedConnections;
	}
	
	/**
	 * Get number of removed items.
	 * 
	 * @return number of removed items
	 */
	public int getRemovedItems() {
		return numOfRemovedItems;
	}

	/**
	 * Set number of removed items.
	 * 
	 * @param removedItems non-negative number representing number of items 
	 * removed.
	 */
	public void setRemovedItems(int removedItems) {
		this.numOfRemovedItems = removedItems;
	}
	
	/**
	 * Merges other into this one and leaves other unchanged. No check keeps the summed counts
	 * non-negative.
	 */
	public void add(RemovedEntitiesInfo other) {
		this.numOfRemovedItems += other.numOfRemovedItems;
		this.numOfRemovedConnections += other.numOfRemovedConnections;
		this.removedItemsIds.addAll(other.removedItemsIds);
		this.removedConnectionsIds.addAll(other.removedConnectionsIds);
		this.removedDatabaseServices.addAll(other.removedDatabaseServices);
		this.removedDB2Databases.addAll(other.removedDB2Databases);
		this.removedVMs.addAll(other.removedVMs);
	}
}
