/*
 * Caches the converted presentation items and connections of one session, keyed by IR id.
 * Connections are kept in three maps by direction: FROM, TO, and everything else including null.
 * Without hard references the maps hold values weakly, so an entry can drop out once its entity is
 * referenced nowhere else, and the was...Converted checks then report false. It also tracks marked
 * topology items in a weak-keyed synchronized map, passes entity sets to the aggregation engine,
 * and clear() resets all of it.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.aggregation.AggregationEngine;
import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.layer.PresentationSession;
import com.lanvilin.presentation.map.EntityConvertor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.commons.collections.map.AbstractReferenceMap;

public class SessionData {

    private static final ContLogger logger = ContLogger.getLogger(SessionData.class);

    private PresentationSession presentationSession;
    private final AggregationEngine aggregationEngine;

	private class WeakValues extends AbstractReferenceMap {

		private WeakValues() {
			// Hard keys, weak values, initial capacity 10, load factor 0.75, and purgeValues
			// false.
			super(HARD, WEAK, 10, 0.75f, false);
		}
	}

	/**
	 * A static counter shared by all instances gives each SessionData a sequential id starting at
	 * 0.
	 */
	private static int counter = 0;
	private Map<Integer, PresentationConnection> connectionsCache;
	private Map<Integer, PresentationConnection> fromConnectionsCache;
	private Map<Integer, PresentationItem> itemsCache;
	private Map<Integer, PresentationConnection> toConnectionsCache;
	private int id;

	private final Map<PresentationItem, Object> markedItems = Collections
			.synchronizedMap(new WeakHashMap<PresentationItem, Object>());

	public SessionData(PresentationSession session, AggregationEngine aggregationEngine, boolean storeHardReferences) {
		this.presentationSession = session;
		this.aggregationEngine = aggregationEngine;
		this.id = counter++;
		if (!storeHardReferences) {
			connectionsCache = new WeakValues();
			fromConnectionsCache = new WeakValues();
			this.itemsCache = new WeakValues();
			toConnectionsCache = new WeakValues();
		} else {
			connectionsCache = new HashMap<Integer, PresentationConnection>();
			fromConnectionsCache = new HashMap<Integer, PresentationConnection>();
			toConnectionsCache = new HashMap<Integer, PresentationConnection>();
			this.itemsCache = new HashMap<Integer, PresentationItem>();
		}
	}

	public boolean addConnection(int connectionId,
			PresentationConnection presentationConnection,
			EntityConvertor.SpecialEntry direction) {
		// A connection converted without a direction replaces any FROM or TO entries for the same
		// id and is then stored in the general map.
		if (direction == null) {
			fromConnectionsCache.remove(connectionId);
			toConnectionsCache.remove(connectionId);
		}
		getCacheByDirection(direction).put(connectionId, presentationConnection);
		return true;
	}

	public boolean addItem(int itemId, PresentationItem presentationItem) {
		// Returns true only when an item was already stored under this id and has now been
		// replaced.
		return itemsCache.put(itemId, presentationItem) != null;
	}

	public PresentationConnection getConnection(int connectionId,
			EntityConvertor.SpecialEntry direction) {
		return getCacheByDirection(direction).get(connectionId);
	}

	public PresentationItem getItem(int itemId) {
		return itemsCache.get(itemId);
	}

	public boolean wasConnectionConverted(int connectionId,
			EntityConvertor.SpecialEntry direction) {
		// A null value counts as not converted, which also covers weak values that were already
		// collected.
		return getCacheByDirection(direction).get(connectionId) != null;
	}

	public boolean wasItemConverted(int itemId) {
		return itemsCache.get(itemId) != null;
	}

	private Map<Integer, PresentationConnection> getCacheByDirection(
			EntityConvertor.SpecialEntry direction) {
		if (direction == EntityConvertor.SpecialEntry.FROM) {
			return fromConnectionsCache;
		} else if (direction == EntityConvertor.SpecialEntry.TO) {
			return toConnectionsCache;
		} else {
			// Null and any direction other than FROM or TO share the general map.
			return connectionsCache;
		}
	}

	boolean clear() {
		// Gathering values into one set first means an entity cached in several maps gets
		// clearCache once; the maps are emptied only afterwards.
		Set<PresentationEntity> allEntities = new HashSet<PresentationEntity>();
		allEntities.addAll(itemsCache.values());
		allEntities.addAll(connectionsCache.values());
		allEntities.addAll(fromConnectionsCache.values());
		allEntities.addAll(toConnectionsCache.values());

		for (PresentationEntity currentEntity : allEntities) {
			currentEntity.clearCache();
		}

		this.itemsCache.clear();
		this.connectionsCache.clear();
		this.fromConnectionsCache.clear();
		this.toConnectionsCache.clear();
		this.markedItems.clear();

		return true;
	}
	
	public Set<? extends PresentationEntity> aggerate(Set<? extends PresentationEntity> items){
	    return aggregationEngine.process(this, items);
    }

	public int getId() {
		return id;
	}

	public Set<PresentationItem> markTopologyItems(Set<PresentationItem> items) {
		if (items != null){
			for (PresentationItem item : items) {
				markedItems.put(item, null);
				if (item instanceof AggregationItem) {
					// An aggregated item is marked together with everything it contains,
					// recursively.
					Set<PresentationItem> aggergatedItems = (Set<PresentationItem>) item.getAllItemsContainedInMe();
					markTopologyItems(aggergatedItems);
				}
			}
		}
		
		// Returns a live view of every item marked in this session so far, not just the ones
		// passed in.
		return markedItems.keySet();
	}

	public boolean wasMarked(PresentationEntity entity) {
		// Only items can be marked, so any other entity reports false.
		if (entity instanceof PresentationItem)
			return markedItems.containsKey(entity);
		else
			return false;
	}

	public PresentationSession getPresentationSession() {
		return presentationSession;
	}
}
