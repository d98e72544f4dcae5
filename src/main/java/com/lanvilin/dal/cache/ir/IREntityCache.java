package com.lanvilin.dal.cache.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyDVO;
import com.lanvilin.dal.so.ir.PersistSavable;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-batch cache of items, connections and their properties, keyed by unique identifier. Every
 * fillCache call discards all earlier content.
 */
public class IREntityCache {
	private final ContLogger logger = ContLogger.getLogger(IREntityCache.class);
	private String displayName = null;
	/**
	 * This is static, so every instance shares it. It caps how many entities one fillCache call
	 * reads.
	 */
	private static long cacheSize = 500;

	public static long getCacheSize() {
		return cacheSize;
	}

	// maps between unique identifier and IRItem/IRConnection
	private Map<String, IREntity> entityCache = new HashMap<String, IREntity>();

	// maps between item ID and its properties
	private Map<Integer, Set<IRProperty>> itemPropertiesCache = new HashMap<Integer, Set<IRProperty>>();

	// maps between connection ID and its properties
	private Map<Integer, Set<IRProperty>> connectionPropertiesCache = new HashMap<Integer, Set<IRProperty>>();

	// maps between transient item hash code and IRItem that has unique identifies
	private Map<String, IRItem> entityCacheIDtoItem = new HashMap<String, IRItem>();

	public IREntityCache(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * auxiliary method that is needed in the case of creating/updating ONE entity (item/connection) and there is no cache
	 * @param uniqeIdentifier for item or connection
	 * @return found IREntity with its cached properties filled in, or null otherwise
	 */
	public IREntity getEntity(String uniqeIdentifier) {
		return getEntity(uniqeIdentifier, true);
	}

	/**
	 * gets an entity from cache if exists by uniqueIdentifier
	 * @param uniqeIdentifier id of item or connection
	 * @param fillProperties flag to fill cached properties into stored object
	 * @return found IREntity (IRItem or IRConnection) or null otherwise
	 */
	public IREntity getEntity(String uniqeIdentifier, boolean fillProperties) {
		// A key that was cached as a null placeholder returns null, just like an absent key.
		IREntity entity = entityCache.get(uniqeIdentifier);

		// Expired entities are returned as stored: no properties are added and setHasCache is not
		// called.
		if (fillProperties && entity != null && !entity.isExpired()) {
			Set<IRProperty> properties = null;
			if (entity instanceof IRItem) {
				properties = getItemProperties(entity.getId());
			} else {
				if (entity instanceof IRConnection) {
					properties = getConnectionProperties(entity.getId());
				}
			}

			// Properties are null when the ID has no set in the properties cache. The entity is
			// still marked as having a cache.
			if (properties != null) {
				for (IRProperty property : properties) {
					// A property that fails validation or archive checks is only logged. The
					// remaining properties are still added.
					try {
						((PersistSavable) entity).addProperty(property, true, true, true);
					} catch (FailedValidationException e) {
						logger.critical("Problems in adding property " + property + " to entity " + entity, e);
					} catch (ArchiveOverWriteException e) {
						logger.critical("Problems in adding property " + property + " to entity " + entity, e);
					}
				}
			}

			((PersistSavable) entity).setHasCache();
		}

		return entity;
	}

	/**
	 * gets item's properties if exits
	 * @param itemId id of item
	 * @return set of item's properties
	 */
	public Set<IRProperty> getItemProperties(Integer itemId) {
		return itemPropertiesCache.get(itemId);
	}

	/**
	 * gets connection's properties if exits
	 * @param connectionID id of connection
	 * @return set of connection's properties
	 */
	public Set<IRProperty> getConnectionProperties(Integer connectionID) {
		return connectionPropertiesCache.get(connectionID);
	}

	/**
	 * gets real item by transient ID if exists
	 * @param transiantID transient hash code of the item
	 * @return IRItem if exists
	 */
	public IRItem getItemByTransiantID(String transiantID) {
		return entityCacheIDtoItem.get(transiantID);
	}

	/**
	 * fills caches with items in global list of creation list starting from index
	 * @param entities all transient (new) items and connections working on
	 * @param startIndex to start filling with
	 * @param NoNeedToWriteToLogOnMissingKeyConnections flag that uses no need to log "must be located in the given list" alerts
	 */
	public void fillCache(List<? extends IREntity> entities, int startIndex, boolean NoNeedToWriteToLogOnMissingKeyConnections) {
		// All key-connection maps are null, so transient items in the batch get the critical log.
		fillCache(entities, startIndex, null, null, null, NoNeedToWriteToLogOnMissingKeyConnections);
	}

	/**
	 * fills caches with items in global list of creation list starting from index
	 * @param entities all transient (new) items and connections working on
	 * @param startIndex to start filling with
	 * @param connectedItemsFrom map from transient item hash code to its key connected "from" items and connection types
	 * @param connectedItemsTo map from transient item hash code to its key connected "to" items and connection types
	 * @param itemsMap map from transient item hash code to item type name and unique identifier
	 * @param NoNeedToWriteToLogOnMissingKeyConnections flag that uses no need to log "must be located in the given list" alerts
	 */
	public void fillCache(List<? extends IREntity> entities, int startIndex, Map<String, Map<String, IRConnectionType>> connectedItemsFrom,
	    Map<String, Map<String, IRConnectionType>> connectedItemsTo, Map<String, Triplet<String, String, Integer>> itemsMap,
	    boolean NoNeedToWriteToLogOnMissingKeyConnections) {
		// restart caches
		clearCache();

		// iterate over given entities start from startIndex
		List<String> itemsUniqueIdentifiers = new ArrayList<String>();
		List<String> connectionsUniqueIdentifiers = new ArrayList<String>();
		List<Integer> itemsIDs = new ArrayList<Integer>();
		List<Integer> connectionsIDs = new ArrayList<Integer>();

		// Reads at most cacheSize entities from startIndex. With 1200 entities and startIndex
		// 1000, it reads indices 1000 to 1199. With startIndex 0, it reads 0 to 499.
		for (int i = 0; i < cacheSize && i + startIndex < entities.size(); i++) {
			IREntity entity = entities.get(i + startIndex);
			Map<IRItem, IRConnectionType> keyItemsConnectedFrom = null;
			Map<IRItem, IRConnectionType> keyItemsConnectedTo = null;

			// put unique identifiers of already persisted items in cache and their properties
			if (entity instanceof IRItem) {
				String uniqueIdentifier = null;

				if (!entity.isPersistent()) {
					if (connectedItemsFrom == null || connectedItemsTo == null || itemsMap == null) {
						logger.critical("Could not fill cache for transient entities. Use method with full parameters.");
						keyItemsConnectedFrom = new HashMap<IRItem, IRConnectionType>();
						keyItemsConnectedTo = new HashMap<IRItem, IRConnectionType>();
					} else {
						keyItemsConnectedFrom =
						    findKeyConnectedItems((IRItem) entity, "from", connectedItemsFrom, connectedItemsTo, itemsMap,
						        NoNeedToWriteToLogOnMissingKeyConnections);
						keyItemsConnectedTo =
						    findKeyConnectedItems((IRItem) entity, "to", connectedItemsFrom, connectedItemsTo, itemsMap,
						        NoNeedToWriteToLogOnMissingKeyConnections);
					}

					// A transient item's identifier depends on its key-connected items. Items
					// earlier in this batch are found through entityCacheIDtoItem, so key items
					// should come before the items that depend on them.
					uniqueIdentifier = ((IRItem) entity).calculateUniqueIdentifier(keyItemsConnectedFrom, keyItemsConnectedTo);
					itemsUniqueIdentifiers.add(uniqueIdentifier);

					// A null placeholder marks the identifier. It stays null unless the database
					// lookup below finds a live or expired item.
					entityCache.put(uniqueIdentifier, null);
				} else {
					// add item with IDs to properties cache
					uniqueIdentifier = ((IRItem) entity).calculateUniqueIdentifier();
					entityCache.put(uniqueIdentifier, entity);
					itemsIDs.add(entity.getId());
					itemPropertiesCache.put(entity.getId(), new HashSet<IRProperty>());
				}

				// Every item in the batch is registered by transient hash code. Later connections
				// and key lookups in the same pass resolve through this map.
				entityCacheIDtoItem.put(entity.getTransientHashCode(), (IRItem) entity);
			} else {
				// Any entity that is not an item is cast to a connection.
				IRConnection connection = (IRConnection) entity;
				IRItem itemFrom = connection.getItemFrom();
				IRItem itemTo = connection.getItemTo();

				// be sure that the cache can calculate uniqueIdentifer
				if (itemFrom == null || itemTo == null) {
					// A connection without both endpoints is reloaded, but it gets no unique
					// identifier and is never cached, only logged. A deleted connection is
					// ignored.
					try {
						connection = (IRConnection) HibernateHome.load(connection);

						if (connection.getItemFrom() != null) {
							HibernateHome.load(connection.getItemFrom());
						}

						if (connection.getItemTo() != null) {
							HibernateHome.load(connection.getItemTo());
						}
					} catch (ObjectNotFoundException e) {
						// already deleted - ignore
					}

					logger.info(displayName + "before update - Connection " + connection.getTypeName() + " " + connection.getId()
					    + " has a null in from or to");
				} else {
					// update item if it's a transient, but
					// ONLY if has a unique identifier from submitted item
					if (!itemFrom.isPersistent()) {
						// Resolution order for a transient endpoint: first the item cached in this
						// batch, then the identifier from itemsMap, otherwise the endpoint is set
						// to null on the passed connection.
						String fromItemID = itemFrom.getTransientHashCode();
						IRItem itemFromWithUniqueIdentifier = entityCacheIDtoItem.get(fromItemID);

						if (itemFromWithUniqueIdentifier == null) {
							String uniqueIdentifier = null;
							if (itemsMap != null && itemsMap.get(fromItemID) != null) {
								uniqueIdentifier = itemsMap.get(fromItemID).getSecond();
							}

							if (uniqueIdentifier == null) {
								connection.setItemFrom(null);
							} else {
								connection.getItemFrom().setUniqueIdentifier(uniqueIdentifier);
							}
						} else {
							connection.setItemFrom(itemFromWithUniqueIdentifier);
						}
					}

					if (!itemTo.isPersistent()) {
						String toItemID = itemTo.getTransientHashCode();
						IRItem itemToWithUniqueIdentifier = entityCacheIDtoItem.get(toItemID);

						if (itemToWithUniqueIdentifier == null) {
							String uniqueIdentifier = null;
							if (itemsMap != null && itemsMap.get(toItemID) != null) {
								uniqueIdentifier = itemsMap.get(toItemID).getSecond();
							}

							if (uniqueIdentifier == null) {
								connection.setItemTo(null);
							} else {
								connection.getItemTo().setUniqueIdentifier(uniqueIdentifier);
							}
						} else {
							((IRConnection) entity).setItemTo(itemToWithUniqueIdentifier);
						}
					}

					// Only connections with both endpoints resolved are cached. Cleared endpoints
					// drop the connection from the cache.
					if (connection.getItemFrom() != null && connection.getItemTo() != null) {
						String uniqueIdentifier = (connection).calculateUniqueIdentifier();

						// Transient connections get a null placeholder that the batch query below
						// may fill.
						if (!entity.isPersistent()) {
							connectionsUniqueIdentifiers.add(uniqueIdentifier);
							entityCache.put(uniqueIdentifier, null);
						} else {
							entityCache.put(uniqueIdentifier, entity);
							connectionsIDs.add(((IRConnection) entity).getId());

							// add connection with IDs to properties cache
							connectionPropertiesCache.put(((IRConnection) entity).getId(), new HashSet<IRProperty>());
						}
					}
				} // end of else both items set
			} // end of else entity is a connection
		} // end of iterate over entities

		if (!itemsUniqueIdentifiers.isEmpty()) {
			// One query covers all transient item identifiers. Found items replace their
			// placeholders and get an empty property set.
			List<IRItem> items = IRItemDVO.findAllByUniqueIdentifiers(itemsUniqueIdentifiers);
			for (IRItem item : items) {
				entityCache.put(item.getUniqueIdentifier(), item);
				itemsIDs.add(item.getId());
				itemPropertiesCache.put(item.getId(), new HashSet<IRProperty>());
			}

			// check expired items too (for connection analysis expired have to be included)
			List<IRItem> expiredItems = IRItemDVO.findAllExpiredByUniqueIdentifiers(itemsUniqueIdentifiers);
			// Expired items fill only placeholders that are still null, so a live item wins. They
			// are not added to itemsIDs, so no properties are loaded for them.
			for (IRItem item : expiredItems) {
				if (entityCache.get(item.getUniqueIdentifier()) == null) {
					entityCache.put(item.getUniqueIdentifier(), item);
				}
			}
		}

		if (!itemsIDs.isEmpty()) {
			List<IRProperty> properties = IRPropertyDVO.findAllByParentItems(itemsIDs);
			for (IRProperty property : properties) {
				// Every ID in itemsIDs got a property set above, so each returned property's
				// parent has a set.
				itemPropertiesCache.get(((IRItem) property.getParent()).getId()).add(property);
			}
		}

		// set connections
		if (!connectionsUniqueIdentifiers.isEmpty()) {
			// Same as for items: live matches replace placeholders and get property sets.
			Set<IRConnection> connections = IRConnectionDVO.findAllByUniqueIdentifiers(connectionsUniqueIdentifiers);
			for (IRConnection connection : connections) {
				entityCache.put(connection.getUniqueIdentifier(), connection);
				connectionsIDs.add(connection.getId());

				// add connection with IDs to properties cache
				connectionPropertiesCache.put(connection.getId(), new HashSet<IRProperty>());
			}

			// check expired connections too (for connection analysis expired have to be included)
			Set<IRConnection> expiredConnections = IRConnectionDVO.findAllExpiredByUniqueIdentifiers(connectionsUniqueIdentifiers);
			for (IRConnection connection : expiredConnections) {
				// Expired connections only fill remaining placeholders and get no properties.
				if (entityCache.get(connection.getUniqueIdentifier()) == null) {
					entityCache.put(connection.getUniqueIdentifier(), connection);
				}
			}
		}

		if (!connectionsIDs.isEmpty()) {
			List<IRProperty> properties = IRPropertyDVO.findAllByParentConnections(connectionsIDs);
			for (IRProperty property : properties) {
				// Every ID in connectionsIDs got a property set above.
				connectionPropertiesCache.get(((IRConnection) property.getParent()).getId()).add(property);
			}
		}
	}

	public void clearCache() {
		entityCache.clear();
		entityCacheIDtoItem.clear();
		itemPropertiesCache.clear();
		connectionPropertiesCache.clear();
	}

	/**
	 * finds item with unique identifier that is a from or to for given item in connected items lists
	 * @param item to create keys items for
	 * @param direction from  or to
	 * @param connectedItemsFrom map from transient item hash code to its key connected "from" items and connection types
	 * @param connectedItemsTo map from transient item hash code to its key connected "to" items and connection types
	 * @return map of item with unique identifier and connection type
	 */
	private Map<IRItem, IRConnectionType> findKeyConnectedItems(IRItem item, String direction,
	    Map<String, Map<String, IRConnectionType>> connectedItemsFrom, Map<String, Map<String, IRConnectionType>> connectedItemsTo,
	    Map<String, Triplet<String, String, Integer>> itemsMap, boolean NoNeedToWriteToLogOnMissingKeyConnections) {
		// map of item with unique identifier and connection type
		Map<IRItem, IRConnectionType> keyConnectedItems = new HashMap<IRItem, IRConnectionType>();

		String sourceItemID = item.getTransientHashCode();

		// Any direction other than "from" is treated as "to".
		if (direction.equals("from")) {
			Map<String, IRConnectionType> curKeyConnectedItemsFrom = connectedItemsFrom.get(sourceItemID);
			if (curKeyConnectedItemsFrom != null) {
				for (Map.Entry<String, IRConnectionType> entry : curKeyConnectedItemsFrom.entrySet()) {
					// An item cached in this batch is preferred over a new empty item built from
					// itemsMap.
					IRItem fromItem = getItemByTransiantID(entry.getKey());

					if (fromItem == null) {
						Triplet<String, String, Integer> triplet = itemsMap.get(entry.getKey());

						if (triplet == null) {
							fromItem = null;
						} else {
							// create instance of empty item and put in it its unique identifier
							// is it OK that the updated field will be null?
							try {
								// The new item carries only its type and its unique identifier
								// from the triplet. A factory failure prints the stack trace and
								// leaves the item null.
								fromItem = IRItemFactory.create(triplet.getFirst());
							} catch (FailedValidationException e1) {
								e1.printStackTrace();
							}
							if (fromItem != null) {
								fromItem.setUniqueIdentifier(triplet.getSecond());
							}
						}
					}

					// A key item that cannot be resolved is left out of the result, so the
					// identifier is calculated without it. The flag only suppresses the alert.
					if (fromItem == null) {
						if (!NoNeedToWriteToLogOnMissingKeyConnections) {
							logger.alert(
							    "item with ID " + entry.getKey() + " must be located in the given list before item "
							        + item.getType().getName());
						}
					} else {
						// add item to return list
						keyConnectedItems.put(fromItem, entry.getValue());
					}
				}
			}
		} else {
			Map<String, IRConnectionType> curKeyConnectedItemsTo = connectedItemsTo.get(sourceItemID);
			if (curKeyConnectedItemsTo != null) {
				for (Map.Entry<String, IRConnectionType> entry : curKeyConnectedItemsTo.entrySet()) {
					// Same resolution as the "from" direction: first the batch cache, then a new
					// empty item from itemsMap.
					IRItem toItem = getItemByTransiantID(entry.getKey());

					if (toItem == null) {
						Triplet<String, String, Integer> triplet = itemsMap.get(entry.getKey());

						if (triplet == null) {
							toItem = null;
						} else {
							// create instance of empty item and put in it its unique identifier
							// is it OK that the updated field will be null?
							try {
								toItem = IRItemFactory.create(triplet.getFirst());
							} catch (FailedValidationException e1) {
								e1.printStackTrace();
							}
							if (toItem != null) {
								toItem.setUniqueIdentifier(triplet.getSecond());
							}
						}
					}

					// An unresolved "to" key item is also left out. The alert depends on the same
					// flag.
					if (toItem == null) {
						if (!NoNeedToWriteToLogOnMissingKeyConnections) {
							logger.alert(
							    "item with ID " + entry.getKey() + " must be located in the given list before item "
							        + item.getType().getName());
						}
					} else {
						// add item with element to return list
						keyConnectedItems.put(toItem, entry.getValue());
					}
				}
			}
		}

		return keyConnectedItems;
	}
}
