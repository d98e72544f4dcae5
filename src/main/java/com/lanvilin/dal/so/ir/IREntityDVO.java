/*
 * Stores information-repository entities (items and connections) and expires them in bulk. Every
 * saveOrUpdate overload ends in the three-argument decision method, which either saves a new
 * entity, revives an expired stored match, or updates the stored match. The set variants split the
 * input into batches. For each batch they resolve stored counterparts by unique identifier and
 * preload their properties before that decision runs. The expiry side writes SQL UPDATEs directly,
 * 500 ids at a time, and can widen an item set along key connections through the two reusable
 * queries of StatementManager. The two clean-up routines delete rows that point at non-live items
 * and expire items that lack a required key connection.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.DurationFormatter;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.IREntityCache;
import com.lanvilin.dal.hib.ir.IRConnectionHib;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;

import java.lang.reflect.UndeclaredThrowableException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds only static helpers; the logger is its only shared state.
 */
public class IREntityDVO {

	private static final ContLogger logger = ContLogger.getLogger(IREntityDVO.class);

	/**
	 * Uses the current date and no key-connection maps, so the stored match is looked up by the
	 * entity alone.
	 */
	protected static ResultData saveOrUpdate(IREntity entity) throws FailedValidationException, ArchiveOverWriteException, ObjectNotFoundException,
			NoNeedToUpdateException {
		return saveOrUpdate(entity, DateUtil.getCurrentDate(), null, null);
	}

	public static ResultData saveOrUpdate(IREntity entity, Date date) throws FailedValidationException, ArchiveOverWriteException,
			NoNeedToUpdateException {
		return saveOrUpdate(entity, date, null, null);
	}

	protected static ResultData saveOrUpdate(IREntity entity, Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			Map<IRItem, IRConnectionType> keyItemsConnectedTo) throws FailedValidationException, ArchiveOverWriteException,
			ObjectNotFoundException, NoNeedToUpdateException {
		return saveOrUpdate(entity, DateUtil.getCurrentDate(), keyItemsConnectedFrom, keyItemsConnectedTo);
	}

	/**
	 * A transient entity is matched against stored data with IRPropertyContainerDVO.findByKey,
	 * using the key-connection maps. A persistent entity is its own existing entity, and newEntity
	 * becomes null, so the decision method takes the update path with no incoming copy. A
	 * transient entity with no match leaves existEntity null and is saved as new.
	 */
	public static ResultData saveOrUpdate(IREntity entity, Date date, Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			Map<IRItem, IRConnectionType> keyItemsConnectedTo) throws FailedValidationException, ArchiveOverWriteException,
			NoNeedToUpdateException {
		IREntity existEntity = entity;
		IREntity newEntity = entity;
		if (!newEntity.isPersistent()) {
			existEntity = (IREntity) IRPropertyContainerDVO.findByKey(entity, keyItemsConnectedFrom, keyItemsConnectedTo);
		} else {
			newEntity = null;
		}
		return saveOrUpdate(date, newEntity, existEntity);
	}

	protected static Set<ResultData> saveOrUpdate(Set<IREntity> entities) throws FailedValidationException, ArchiveOverWriteException,
			ObjectNotFoundException, NoNeedToUpdateException {
		return saveOrUpdate(entities, DateUtil.getCurrentDate(), null, null);
	}

	public static Set<ResultData> saveOrUpdate(Set<IREntity> entities, Date date) throws FailedValidationException, ArchiveOverWriteException,
			NoNeedToUpdateException {
		return saveOrUpdate(entities, date, null, null);
	}

	protected static Set<ResultData> saveOrUpdate(Set<IREntity> entities, Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			Map<IRItem, IRConnectionType> keyItemsConnectedTo) throws FailedValidationException, ArchiveOverWriteException,
			ObjectNotFoundException, NoNeedToUpdateException {
		return saveOrUpdate(entities, DateUtil.getCurrentDate(), keyItemsConnectedFrom, keyItemsConnectedTo);
	}

	/**
	 * Batch size is IREntityCache.getCacheSize(). With a size of 1000 and 2500 entities,
	 * saveOrUpdateInternal runs three times, with 1000, 1000 and 500 entities. The counter is
	 * compared only after it is incremented, so a size of zero or less never matches and the whole
	 * set goes through the trailing call. The results of all batches are merged into one set.
	 */
	public static Set<ResultData> saveOrUpdate(Set<IREntity> entities, Date date, Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			Map<IRItem, IRConnectionType> keyItemsConnectedTo) throws FailedValidationException, ArchiveOverWriteException,
			NoNeedToUpdateException {
		Set<ResultData> resultDataSet = new HashSet<ResultData>();
		Set<IREntity> entitiesTemp = new HashSet<IREntity>();
		Iterator<IREntity> entitiesIterator = entities.iterator();
		int counter = 0;
		while (entitiesIterator.hasNext()) {
			entitiesTemp.add(entitiesIterator.next());
			counter++;
			// entitiesTemp is cleared after each flush, so a batch never carries entities over
			// from the previous one.
			if (counter == IREntityCache.getCacheSize()) {
				resultDataSet.addAll(IREntityDVO.saveOrUpdateInternal(entitiesTemp, date, keyItemsConnectedFrom, keyItemsConnectedTo));
				counter = 0;
				entitiesTemp.clear();
			}
		}
		// Flushes the final partial batch; an empty input set makes no call at all.
		if (counter > 0) {
			resultDataSet.addAll(IREntityDVO.saveOrUpdateInternal(entitiesTemp, date, keyItemsConnectedFrom, keyItemsConnectedTo));
			counter = 0;
			entitiesTemp.clear();
		}
		return resultDataSet;
	}

	/**
	 * Runs in three passes. The first pass resolves each entity and keys it by its unique
	 * identifier; entities that share an identifier replace one another, so only the last one kept
	 * is saved. The second pass bulk-loads stored counterparts and preloads their properties. The
	 * third pass sends each identifier through the decision method.
	 */
	private static Set<ResultData> saveOrUpdateInternal(Set<IREntity> entities, Date date, Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			Map<IRItem, IRConnectionType> keyItemsConnectedTo) throws FailedValidationException, ArchiveOverWriteException, NoNeedToUpdateException {
		List<String> itemsUniqueIdentifiersToLoad = new ArrayList<String>();
		List<String> connectionsUniqueIdentifiersToLoad = new ArrayList<String>();
		Map<String, IREntity> toUpdateEntityMap = new HashMap<String, IREntity>();
		Map<String, IREntity> persistentEntityMap = new HashMap<String, IREntity>();
		Map<String, IREntity> entityMap = new HashMap<String, IREntity>();
		for (IREntity entityTemp : entities) {
			IREntity entity = entityTemp;
			// Entities with a non-zero id that are not attached to the Hibernate session are
			// reloaded from it. If no row is found, the exception is swallowed and the given
			// instance is used.
			if (!entityTemp.getId().equals(0)) {
				try {
					if (!HibernateHome.contains(entityTemp)) {
						entity = (IREntity) HibernateHome.load(entityTemp);
					}
				} catch (ObjectNotFoundException ignore) {

				}
			}
			String uniqueIdentifier = entity.calculateUniqueIdentifier();
			entityMap.put(uniqueIdentifier, entity);
			if (!entity.isPersistent()) {
				if (entity instanceof IRItem) {
					itemsUniqueIdentifiersToLoad.add(uniqueIdentifier);
				} else {
					connectionsUniqueIdentifiersToLoad.add(uniqueIdentifier);
				}
				// The null placeholder records that a stored counterpart was looked for. It stays
				// null when the bulk lookup returns nothing, and the entity is then saved as new.
				toUpdateEntityMap.put(uniqueIdentifier, null);
			} else {
				persistentEntityMap.put(uniqueIdentifier, entity);
			}
		}
		// Makes one lookup for all transient items and one for all transient connections, instead
		// of one query per entity.
		if (itemsUniqueIdentifiersToLoad.size() > 0) {
			for (IRItem item : IRItemDVO.findAllByUniqueIdentifiers(itemsUniqueIdentifiersToLoad)) {
				toUpdateEntityMap.put(item.getUniqueIdentifier(), item);
			}
		}
		if (connectionsUniqueIdentifiersToLoad.size() > 0) {
			for (IRConnection connection : IRConnectionDVO.findAllByUniqueIdentifiers(connectionsUniqueIdentifiersToLoad)) {
				toUpdateEntityMap.put(connection.getUniqueIdentifier(), connection);
			}
		}
		Set<ResultData> resultDataSet = new HashSet<ResultData>();
		Map<String, IRConnectionHib> connectionPropertyContainerMap = new HashMap<String, IRConnectionHib>();
		Map<String, IRItemHib> itemPropertyContainerMap = new HashMap<String, IRItemHib>();
		List<Integer> connectionIds = new ArrayList<Integer>();
		List<Integer> itemIds = new ArrayList<Integer>();
		// Only stored Hib instances are collected for property preloading. A missing counterpart
		// is null, fails both instanceof checks and is skipped.
		for (String uniqueIdentifier : entityMap.keySet()) {
			IREntity existEntity = entityMap.get(uniqueIdentifier);
			if (persistentEntityMap.get(uniqueIdentifier) == null) {
				existEntity = toUpdateEntityMap.get(uniqueIdentifier);
			}
			if (existEntity instanceof IRConnectionHib) {
				connectionPropertyContainerMap.put(existEntity.getUniqueIdentifier(), (IRConnectionHib) existEntity);
				connectionIds.add(((IRConnectionHib) existEntity).getId());
			} else if (existEntity instanceof IRItemHib) {
				itemPropertyContainerMap.put(existEntity.getUniqueIdentifier(), (IRItemHib) existEntity);
				itemIds.add(((IRItemHib) existEntity).getId());
			}
		}
		// Fills the property caches of every existing container in a few chunked queries before
		// the per-entity save pass.
		fillAllItemsProperty(itemPropertyContainerMap, itemIds);
		fillAllConnectionsProperty(connectionPropertyContainerMap, connectionIds);
		// Uses the same resolution as the single-entity overload: for a persistent entity
		// newEntity is null, otherwise existEntity is the looked-up counterpart or null.
		for (String uniqueIdentifier : entityMap.keySet()) {
			IREntity existEntity = entityMap.get(uniqueIdentifier);
			IREntity newEntity = entityMap.get(uniqueIdentifier);
			if (persistentEntityMap.get(uniqueIdentifier) == null) {
				existEntity = toUpdateEntityMap.get(uniqueIdentifier);
			} else {
				newEntity = null;
			}
			resultDataSet.add(saveOrUpdate(date, newEntity, existEntity));
		}
		return resultDataSet;
	}

	// Loads the properties of the given items in chunks of 900 ids and fills the items' property caches
	private static void fillAllItemsProperty(Map<String, IRItemHib> itemPropertyContainerMap, List<Integer> ids) {
		// Ids are sent 900 per query; 1900 ids give queries of 900, 900 and 100. An empty list
		// makes no query.
		List<Integer> tempIds = new ArrayList<Integer>();
		int counter = 0;
		List<IRProperty> findAllByParentItems = new ArrayList<IRProperty>();
		for (Integer id : ids) {
			counter++;
			tempIds.add(id);
			if (counter >= 900) {
				findAllByParentItems.addAll(IRPropertyDVO.findAllByParentItems(tempIds));
				tempIds.clear();
				counter = 0;
			}
		}
		if (counter != 0) {
			findAllByParentItems.addAll(IRPropertyDVO.findAllByParentItems(tempIds));
		}
		for (IRProperty property : findAllByParentItems) {
			// Each property is routed by its parent's unique identifier. That identifier must be a
			// key of the map, or get returns null.
			itemPropertyContainerMap.get(property.getParent().getUniqueIdentifier()).getPropertiesCache().add(null, property);
		}
	}

	// Loads the properties of the given connections in chunks of 900 ids and fills the connections' property caches
	private static void fillAllConnectionsProperty(Map<String, IRConnectionHib> connectionPropertyContainerMap, List<Integer> ids) {
		// Same 900-id chunking and cache filling as the item variant, but for connection parents.
		List<IRProperty> findAllByParentConnections = new ArrayList<IRProperty>();
		List<Integer> tempIds = new ArrayList<Integer>();
		int counter = 0;
		for (Integer id : ids) {
			counter++;
			tempIds.add(id);
			if (counter >= 900) {
				findAllByParentConnections.addAll(IRPropertyDVO.findAllByParentConnections(tempIds));
				tempIds.clear();
				counter = 0;
			}
		}
		if (counter != 0) {
			findAllByParentConnections.addAll(IRPropertyDVO.findAllByParentConnections(tempIds));
		}
		for (IRProperty property : findAllByParentConnections) {
			connectionPropertyContainerMap.get(property.getParent().getUniqueIdentifier()).getPropertiesCache().add(null, property);
		}
	}

	/**
	 * Chooses between three outcomes. With no existing entity, newEntity is saved and flagged as
	 * created. With both entities present and the existing one expired, it is revived and flagged
	 * as revived. In every other case the existing entity is updated from newEntity, which may be
	 * null. The "Item"/"Connection" label comes from whichever entity is non-null, and anything
	 * that is not an IRItem is labelled a connection.
	 */
	public static ResultData saveOrUpdate(Date date, IREntity newEntity, IREntity existEntity) throws FailedValidationException,
	ArchiveOverWriteException, NoNeedToUpdateException {
		IREntity entityForCheck = newEntity != null ? newEntity : existEntity;
		String irEntityClass = null;
		if (entityForCheck instanceof IRItem) {
			irEntityClass = "Item";
		} else {
			irEntityClass = "Connection";
		}
		ResultData resultData = null;
		// This path needs newEntity to be non-null. Its transient hash code is read before the
		// save, so the result carries the value the entity had while it was still unsaved.
		if (existEntity == null) {
			IREntityType entityType = (IREntityType) newEntity.getType();
			String newEntityTransiantHashCode = newEntity.getTransientHashCode();
			IRPropertyContainerDVO.save(newEntity, date);
			resultData = new ResultData(newEntity, entityType, newEntity.getId(), irEntityClass, newEntityTransiantHashCode, true, false);
		} else {
			// Revival needs an incoming copy. A persistent-only call (newEntity null) on an
			// expired entity falls through to the plain update below.
			if (newEntity != null && existEntity.isExpired()) {
				IREntityType entityType = (IREntityType) existEntity.getType();
				String newEntityTransiantHashCode = newEntity.getTransientHashCode();
				IREntityDVO.revive(existEntity, newEntity, date);				
				resultData = new ResultData(existEntity, entityType, existEntity.getId(), irEntityClass, newEntityTransiantHashCode, false, true);
			} else {
				String newEntityTransiantHashCode = null;
				if (newEntity != null) {
					newEntityTransiantHashCode = newEntity.getTransientHashCode();
				}
				try {
					IRPropertyContainerDVO.update(existEntity, newEntity, date);
				}catch (UndeclaredThrowableException e) {
					logger.critical("entity wasn't saved ", e);
					throw e;
				}
				IREntityType entityType = (IREntityType) existEntity.getType();
				resultData = new ResultData(existEntity, entityType, existEntity.getId(), irEntityClass, newEntityTransiantHashCode, false, false);
			}
		}
		return resultData;
	}

	/**
	 * First restores the expired entity, passing its own expiry date, then applies the new data
	 * with the extra false flag of update. The restore must come first so the update acts on a
	 * live entity.
	 */
	private static void revive(IREntity existEntity, IREntity newEntity, Date date) throws FailedValidationException, ArchiveOverWriteException,
			NoNeedToUpdateException {
		IRPropertyContainerDVO.revive(existEntity, existEntity.getExpiredDate());
		IRPropertyContainerDVO.update(existEntity, newEntity, date,false);		
	}

	// XXX check if needed
	public static RemovedEntitiesInfo expire(IRPropertyContainer entity, Date date) throws FailedValidationException, ArchiveOverWriteException {
		return IRPropertyContainerDVO.expire(entity, date);
	}

	// XXX check if needed
	public static RemovedEntitiesInfo expire(IRPropertyContainer entity, Date date, boolean isRecorsive) throws FailedValidationException,
			ArchiveOverWriteException {
		return IRPropertyContainerDVO.expire(entity, date, isRecorsive);
	}
	

	/**
	 * Expires items without their children items and connections.
	 * Executes performance statements on DB
	 * <br/>
	 * Note, Add hint for Items with many connections.
	 */
	public static void expireItemsByIDsNonRecursive(List<Integer> itemIDs, Date date) {
		// Defaults to running clearConfiguration after the expiry.
		expireItemsByIDsNonRecursive(itemIDs, date, true);
	}
	
	/**
	 * Expires items without their children items and connections.
	 * Executes performance statements on DB
	 * <br/>
	 * Note, Add hint for Items with many connections.
	 */
	public static void expireItemsByIDsNonRecursive(List<Integer> itemIDs, Date date, boolean clearConfiguration) {
		// A null or empty list returns before any event is raised or any transaction scope is
		// opened.
		if (itemIDs == null || itemIDs.isEmpty()) {
			return;
		}
		int connectionCount = 0;
		int itemCount = 0;
		int propertyCount = 0;
		// Every chunk runs in this one scope. Any failure rolls the whole scope back, so earlier
		// chunks are undone along with the failing one.
		TransactionScope scope = new TransactionScope();
		Statement s = null;
		try {
			// The cache-clear event is sent before any SQL. The matching update event is sent in
			// finally, so it fires whether the expiry succeeds or fails.
			EventManager.notifyEvent(EventManager.Event.CONFIGURATION_CACHE_CLEAR_REQUEST, itemIDs);
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			// Ids are inlined 500 per round. For 1234 ids, the last round shrinks sizeOfParams to
			// 234, giving rounds of 500, 500 and 234. The trailing comma is then cut from the
			// list.
			int sizeOfParams = 500;
			int index = 0;
			while (index < itemIDs.size()) {
				if (itemIDs.size() - index < sizeOfParams) {
					sizeOfParams = itemIDs.size() - index;
				}
				StringBuilder params = new StringBuilder();
				for (int i = 0; i < sizeOfParams; i++) {
					params.append(itemIDs.get(index + i).toString()).append(',');
				}
				params.setLength(params.length() - 1);
				index += sizeOfParams;
				DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String dateStr = dfm.format(date);
				// The same format pattern is used on both sides, so the Java date becomes an
				// Oracle to_date literal with second precision. The statements run from the
				// deepest level up because each subquery filters on is_expired=0 at its parent
				// levels. If second-level properties were expired first, the third-level query
				// would no longer find its parents.
				dateStr = "to_date('" + dateStr + "', 'dd/mm/yyyy hh24:mi:ss')";
				// property level 3
				propertyCount += s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ index(pp IND_PROPERTY_8) index(p IND_PROPERTY_1)*/ pp.id FROM property p, property pp, item i WHERE p.is_expired=0 AND pp.is_expired=0 AND p.parent_item_id = i.id AND pp.parent_property_id = p.id AND  i.id in ("+params+")"+")");
				// property level 2
				propertyCount += s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ index(p IND_PROPERTY_1)*/ p.id FROM property p, item i WHERE p.is_expired=0 AND p.parent_item_id = i.id AND i.id in ("+params+")"+")");
				// property level 3 connections
				propertyCount += s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ leading(i,c) index(pp IND_PROPERTY_8) index(p IND_PROPERTY_2) index(c IND_BC_CONNECTION_11)*/ pp.id FROM bc_connection c, property p, property pp, item i WHERE c.is_expired=0 AND p.is_expired=0 AND pp.is_expired=0 AND c.item_to_id = i.id AND p.parent_connection_id = c.id AND pp.parent_property_id = p.id AND i.id in ("+params+")"+")");
				// Mirrors the previous statement for connections that leave the item
				// (item_from_id). It still finds rows because connections are expired only after
				// their properties.
				propertyCount += s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ leading(i,c) index(pp IND_PROPERTY_8) index(p IND_PROPERTY_2) index(c IND_BC_CONNECTION_10)*/ pp.id FROM bc_connection c, property p, property pp, item i WHERE c.is_expired=0 AND p.is_expired=0 AND pp.is_expired=0 AND c.item_from_id = i.id AND p.parent_connection_id = c.id AND pp.parent_property_id = p.id AND i.id in ("+params+")"+")");
				// property level 2 connections
				propertyCount += s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ index(p IND_PROPERTY_2)*/ p.id FROM bc_connection c, property p, item i WHERE c.is_expired=0 AND p.is_expired=0 AND c.item_to_id = i.id AND p.parent_connection_id = c.id AND i.id in ("+params+")"+")");
				// Second-level properties of outgoing connections; the statement before handled
				// incoming ones.
				propertyCount += s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ index(p IND_PROPERTY_2)*/ p.id FROM bc_connection c, property p, item i WHERE c.is_expired=0 AND p.is_expired=0 AND c.item_from_id = i.id AND p.parent_connection_id = c.id AND i.id in ("+params+")"+")");
				// level connections
				connectionCount += s.executeUpdate("UPDATE BC_CONNECTION SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ index(c IND_BC_CONNECTION_10)*/ c.id FROM bc_connection c, item i WHERE c.is_expired=0 AND c.item_from_id = i.id AND i.id in ("+params+")"+")");
				// Connections are expired only now, after every property query that needs
				// c.is_expired=0 has run. Both directions are covered.
				connectionCount += s.executeUpdate("UPDATE BC_CONNECTION SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT /*+ index(c IND_BC_CONNECTION_11)*/ c.id FROM bc_connection c, item i WHERE c.is_expired=0 AND c.item_to_id = i.id AND i.id in ("+params+")"+")");
				// Items are matched by id alone, with no is_expired filter, so already-expired
				// items in the list get their expiry date rewritten.
				itemCount += s.executeUpdate("UPDATE ITEM SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN (" + params + ")");
			}
			// Runs once, after all chunks, to delete rows that point at items which are no longer
			// live.
			if (clearConfiguration) {
				clearConfiguration();
			}
			logger.info("Expired Count: ITEMS[" + itemCount + "] CONNECTIONS[" + connectionCount + "] PROPERTIES[" + propertyCount + "]");
		} catch (Throwable e) {
			logger.critical("Could not execute operation for input: Date[" + date + "] IDs:" + itemIDs, e);
			scope.rollback();
			throw new RuntimeException("Could not expire items", e);
		} finally {
			try {
				s.close();
			} catch (Throwable e) {
				logger.critical("Could not close statement", e);
			}
			scope.close();
			EventManager.notifyEvent(EventManager.Event.CONFIGURATION_CACHE_UPDATE_REQUEST, itemIDs);
		}
	}
	
	/**
	 * Same chunked, deepest-first expiry as the item variant, but for connections and their
	 * properties only. It raises no cache events and keeps no counts. Failures are logged and not
	 * rethrown, so the caller sees a normal return.
	 */
	public static void expireConnectionsByIDsNonRecursive(List<Integer> connectionIDs, Date date) {
		if (connectionIDs == null || connectionIDs.isEmpty()) {
			return;
		}
		TransactionScope scope = new TransactionScope();
		Statement s = null;
		try {
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			// Connection ids are inlined 500 per round, exactly as in the item variant.
			int sizeOfParams = 500;
			int index = 0;
			while (index < connectionIDs.size()) {
				if (connectionIDs.size() - index < sizeOfParams) {
					sizeOfParams = connectionIDs.size() - index;
				}
				StringBuilder params = new StringBuilder();
				for (int i = 0; i < sizeOfParams; i++) {
					params.append(connectionIDs.get(index + i).toString()).append(',');
				}
				params.setLength(params.length() - 1);
				index += sizeOfParams;
				DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String dateStr = dfm.format(date);
				dateStr = "to_date('" + dateStr + "', 'dd/mm/yyyy hh24:mi:ss')";
				// property level 3
				s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT pp.id FROM bc_connection c, property p, property pp WHERE c.is_expired=0 AND p.is_expired=0 AND pp.is_expired=0 AND  p.parent_connection_id = c.id AND pp.parent_property_id = p.id AND c.id in ("+params+")"+")");
				// property level 2 connections
				s.executeUpdate("UPDATE PROPERTY SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN ("
						+ "SELECT p.id FROM bc_connection c, property p WHERE c.is_expired=0 AND p.is_expired=0 AND p.parent_connection_id = c.id AND c.id in ("+params+")"+")");
				// level connections
				s.executeUpdate("UPDATE BC_CONNECTION SET IS_EXPIRED=1, EXPIRED_DATE=" + dateStr + " WHERE ID IN (" + params + ")");
			}
		} catch (Throwable e) {
			logger.critical("Could not execute operation for input: Date[" + date + "] IDs:" + connectionIDs, e);
			return;
		} finally {
			try {
				s.close();
			} catch (Throwable e) {
				logger.critical("Could not close statement", e);
			}
			scope.close();
		}
	}

	/**
	 * Times one recursive expiry on a fixed item id and calls rollback in finally, so the run
	 * leaves its changes uncommitted.
	 */
	public static void main(String[] args) {
		TransactionScope s = new TransactionScope();
		try {
			long start = System.currentTimeMillis();
			IREntityDVO.expireRecursive(124543, new Date());
			long end = System.currentTimeMillis();
			System.out.println("Took " + new DurationFormatter().format("" + (end - start)));
		} finally {
			s.rollback();
		}
	}
	
	/**
	 * Defaults to running clearConfiguration after the expiry.
	 */
	public static void expireRecursive(int itemId, Date date) {
		expireRecursive(itemId, date, true);
	}

	public static void expireRecursive(int itemId, Date date, boolean clearConfiguration) {
		// Collects the item and every item reachable from it through key connections, then expires
		// the whole set in one non-recursive call. StatementManager is closed in finally even if
		// the expiry throws.
		StatementManager statementManager = new StatementManager(HibernateUtil.getSessionFactory().getCurrentSession().connection());
		Set<Integer> allItems = new HashSet<Integer>();
		IREntityDVO.initExpiredItemsByKeyConnections(itemId, new Date(), statementManager, allItems);
		try {
			IREntityDVO.expireItemsByIDsNonRecursive(new ArrayList<Integer>(allItems), date, clearConfiguration);
		} finally {
			statementManager.close();
		}
	}

	/**
	 * Depth-first walk with allItems as the visited set. add returns false for an id already seen,
	 * which stops cycles: if A reaches B and B reaches A, the second visit to A returns at once.
	 * Outgoing key connections are followed before incoming ones.
	 */
	private static void initExpiredItemsByKeyConnections(int itemId, Date date, StatementManager statementManager, Set<Integer> allItems) {
		if (!allItems.add(itemId)) {
			return;
		}
		// getItemAsKeys reads every row into a set before returning. That lets the recursive call
		// re-execute the same shared prepared statement without cutting short a result still being
		// read.
		for (Integer id : IREntityDVO.getItemAsKeys(itemId, statementManager, true)) {
			IREntityDVO.initExpiredItemsByKeyConnections(id, date, statementManager, allItems);
		}
		for (Integer id : IREntityDVO.getItemAsKeys(itemId, statementManager, false)) {
			IREntityDVO.initExpiredItemsByKeyConnections(id, date, statementManager, allItems);
		}
	}

	/**
	 * Gets all the items connected with at lease one key connection to the items specified
	 */
	public static Set<Integer> getItemsConnectedWithKeyConnections(Set<Integer> itemIDs, Date date) {
		// Each start id gets a fresh visited set, so items reachable from several starts are
		// walked again. The union includes the start ids themselves, because the walk adds each id
		// before it looks at its neighbours.
		StatementManager statementManager = new StatementManager(HibernateUtil.getSessionFactory().getCurrentSession().connection());
		Set<Integer> result = new HashSet<Integer>();
		for (Integer i : itemIDs) {
			Set<Integer> curr = new HashSet<Integer>();
			initExpiredItemsByKeyConnections(i, date, statementManager, curr);
			result.addAll(curr);
		}
		statementManager.close();
		return result;
	}

	/**
	 * Any failure, including a StatementManager whose statements were never prepared, is logged
	 * and returns an empty set. The walk then stops at this item instead of aborting.
	 */
	private static Set<Integer> getItemAsKeys(int itemId, StatementManager statementManager, boolean isFrom) {
		ResultSet rs = null;
		try {
			Set<Integer> set = new HashSet<Integer>();
			rs = statementManager.getResult(itemId, isFrom);
			while (rs.next()) {
				Long l = rs.getLong("ITEM_ID");
				set.add(l.intValue());
			}
			return set;
		} catch (Throwable e) {
			logger.alert("Failed to get dependent items " + (isFrom ? "[FROM]" : "[TO]") + "for item: " + itemId);
			return new HashSet<Integer>(0);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Throwable e) {
				logger.alert("failed to close result set", e);
			}
		}
	}

	/**
	 * Wraps two prepared statements, one per connection direction. They are created once and
	 * rebound for every lookup, and the owner must call close.
	 */
	private static class StatementManager {
		private PreparedStatement sFrom = null;
		private PreparedStatement sTo = null;

		/**
		 * If preparing either statement fails, the error is logged and any statement not yet
		 * prepared stays null.
		 */
		public StatementManager(Connection connection) {
			TransactionScope s = new TransactionScope();
			try {
				sFrom = connection.prepareStatement(getSQL(true));
				sTo = connection.prepareStatement(getSQL(false));
			} catch(Throwable e) {
				logger.alert("Failed to prepare statement", e);
				return;
			} finally {
				s.close();
			}
		}

		public ResultSet getResult(int itemId, boolean isFrom) throws SQLException {
			if (isFrom) {
				return getStatementFromKeys(itemId);
			} else {
				return getStatementToKeys(itemId);
			}
		}

		/**
		 * Rebinding parameter 1 and executing again makes JDBC close this statement's previous
		 * ResultSet.
		 */
		public ResultSet getStatementFromKeys(int itemId) throws SQLException {
			sFrom.setInt(1, itemId);
			return sFrom.executeQuery();
		}

		public ResultSet getStatementToKeys(int itemId) throws SQLException {
			sTo.setInt(1, itemId);
			return sTo.executeQuery();
		}

		/**
		 * Selects live items i joined to the input item inp by a live connection in the requested
		 * direction. i's type must lie in the subtype tree of a type that CONNECTION_TYPE_KEY
		 * marks as keyed, with the matching to_item flag, on inp's type or any of its supertypes.
		 * Oracle CONNECT BY walks up the hierarchy for inp's type and down it for the keyed types.
		 */
		private String getSQL(boolean isFrom) {
			String sql = " SELECT i.ID AS ITEM_ID " +
					" FROM   item inp, item i, bc_connection c " +
					" WHERE  i.is_expired = 0 " +
					" AND  c.is_expired = 0" +
					" AND  c.item_from_id = "+ (isFrom ? "inp.id" : "i.id") +
					" AND  c.item_to_id = "+ (isFrom ? "i.id" : "inp.id") +
					" AND  inp.id = ? " +
					" AND  i.item_type_id IN (" +
					" SELECT id FROM item_type start with id in (" +
					" SELECT item_type_id " +
					" FROM ENTITY_TYPE_FOR_KEY_TYPE WHERE id in (" +
					" SELECT ENTITY_TYPE_FOR_KEY_TYPE_id FROM CONNECTION_TYPE_KEY WHERE to_item = "+ (isFrom ? "1" : "0") +" AND item_type_id_target in (" +
					" SELECT id" +
					" FROM item_type " +
					" start with id in (inp.item_type_id)" +
					" connect by prior super_type_id = id )))" +
					" connect by prior id = super_type_id" +
					")";
			return sql;
		}

		/**
		 * sFrom is closed first. If it throws, sTo is not closed and the method returns false.
		 */
		public boolean close() {
			try {
				sFrom.close();
				sTo.close();
				return true;
			} catch (Throwable e) {
				logger.alert("failed to close statements", e);
				return false;
			}
		}
	}

	/**
	 * Deletes rows in each listed table whose item reference has no matching live item.
	 * scanning_error rows need a non-null item_id, and policy_rule rows need a positive host_id.
	 * The first failure is logged and skips the remaining deletes; it is not rethrown.
	 */
	public static void clearConfiguration() {
		TransactionScope s = new TransactionScope();
		Statement st = null;
		try {
			st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			update(st, "delete from item_to_policy where not exists (select 1 from item where item.is_expired = 0 and item.id = item_to_policy.item_id)", 
					"deleted", "ITEM_TO_POLICY");
			update(st, "delete from item_to_scope where not exists (select 1 from item where item.is_expired = 0 and item.id = item_to_scope.item_id)", 
					"deleted", "ITEM_TO_SCOPE");
			update(st, "DELETE FROM RBR_PROPERTY WHERE ID IN (WITH RBR AS (SELECT distinct rbr.id, rbr.item_id from rbr_property rbr) SELECT rbr.id from RBR where not exists (select 1 from item where item.is_expired = 0 and item.id = rbr.item_id))", "deleted", "RBR_PROPERTY");
			update(st, "delete from expansion_package_to_item where not exists (select 1 from item where item.is_expired = 0 and item.id = expansion_package_to_item.item_id)", 
					"deleted", "EXPANSION_PACKAGE_TO_ITEM");
			update(st, "delete from probe_to_item where not exists (select 1 from item where item.is_expired = 0 and item.id = probe_to_item.item_id)", 
					"deleted", "PROBE_TO_ITEM");
			update(st, "delete from item_scan_info where not exists (select 1 from item where item.is_expired = 0 and item.id = item_scan_info.item_id)", 
					"deleted", "ITEM_SCAN_INFO");
			update(st, "delete from scanning_error where item_id is not null and not exists (select 1 from item where item.is_expired = 0 and item.id = scanning_error.item_id)", 
					"deleted", "SCANNING_ERROR");
			update(st, "delete from policy_rule where host_id is not null and host_id > 0 and not exists (select 1 from item where item.is_expired = 0 and item.id = policy_rule.host_id)", 
					"deleted", "POLICY_RULE");
		} catch (Throwable e) {
			logger.alert("", e);
		} finally {
			try {
				if (st != null) {
					st.close();
				}
			} catch (Throwable e) {
				logger.alert("Could not close statement", e);
			}
			s.close();
		}
	}

	/**
	 * Runs one DML statement and logs the affected row count only when it is above zero.
	 */
	private static void update(Statement st, String sqlStatement, 
			String operation, String tablename) throws SQLException {
		int r = st.executeUpdate(sqlStatement);
		if (r > 0) {
			logger.info("TABLE " + tablename + ": " + r + " rows were " + operation);
		}
	}

	/**
	 * Defaults to also repairing hosts that have no live OS.
	 */
	public static int clearItemsWithMissingKeyConnections() {
		return clearItemsWithMissingKeyConnections(true);
	}

	/**
	 * Runs two phases in one scope. The first phase expires live, non-ignored items of type 'Host'
	 * that have no live, non-ignored 'OS' item linked to them by a live 'RunsOn' connection from
	 * OS to Host; its failures are logged and the second phase still runs. The second phase
	 * expires items that lack a required key connection. It returns 1 if the second phase fails
	 * and rolls back, otherwise 0.
	 */
	public static int clearItemsWithMissingKeyConnections(boolean hostExpirationFixing) {
		TransactionScope s = new TransactionScope();
		Date date = new Date();
		// Expire hosts that have no live OS running on them
		Statement st = null;
		ResultSet rs = null;
		if (hostExpirationFixing) {
			try {
				Set<Integer> idsToExipred = new HashSet<Integer>();
				st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
				String sql = " SELECT Host.id AS ITEM_ID " +
						" FROM ITEM Host " +
						" WHERE " +
						"  Host.is_expired = 0" +
						" AND   Host.IS_IGNORED = 0" +
						" AND   Host.ITEM_TYPE_ID IN (SELECT id FROM item_type WHERE name='Host')" +
						" AND   NOT EXISTS (SELECT 1 " +
						" \t\t\t\tFROM ITEM OS, BC_CONNECTION Con " +
						" \t\t\t\tWHERE " +
						" \t\t\t\t Con.is_expired = 0 AND " +
						" \t\t\t\t OS.ID = Con.ITEM_FROM_ID AND " +
						" \t\t\t\t Host.ID = Con.ITEM_TO_ID AND " +
						" \t\t\t\t OS.is_expired = 0 AND " +
						" \t\t\t\t OS.IS_IGNORED = 0 AND " +
						" \t\t\t\t Con.CONNECTION_TYPE_ID IN (SELECT id FROM connection_type WHERE name='RunsOn') AND " +
						" \t\t\t\t OS.ITEM_TYPE_ID IN (SELECT id FROM item_type WHERE name='OS') )" ;
				rs = st.executeQuery(sql);
				rs.setFetchSize(100);
				while (rs.next()) {
					Long l = rs.getLong("ITEM_ID");
					idsToExipred.add(l.intValue());
				}
				if (!idsToExipred.isEmpty()) {
					logger.critical(ContLogger.generateNotableMessage("OS/Host expiration mismatch was detected for the following hosts:" + idsToExipred));
					logger.info("REPAIRING...");
					IREntityDVO.expireItemsByIDsNonRecursive(new ArrayList<Integer>(idsToExipred), date, true);
					logger.info("REPAIR FINISHED.");
				}
			} catch (Throwable e) {
				logger.alert("", e);
			} finally {
				try {
					if (st != null) {
						if (rs != null) {
							rs.close();
						}
						st.close();
					}
				} catch (Throwable e) {
					logger.alert("Could not close statement", e);
				}
			}
		}
		Statement st2 = null;
		ResultSet rs2 = null;
		try {
			// st and rs are reused for the key-rule query; the host phase's finally already closed
			// its own statement and result set.
			st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			// Each row is one key rule: a child item type must be connected, by conn_type, to an
			// item of parent_item_type, with to_item giving the direction.
			String sql = " SELECT parent_it.name parent_item_type, ct.name conn_type, child_it.name child_type, to_item " +
					" FROM   CONNECTION_TYPE_KEY ctk, "+
					"        ENTITY_TYPE_FOR_KEY_TYPE  etf, "+
					"\t\t  item_type parent_it, "+
					"\t\t  item_type child_it, "+
					"         connection_type ct " +
					" WHERE  ctk.ENTITY_TYPE_FOR_KEY_TYPE_ID = etf.id " +
					"   AND  etf.item_type_id = child_it.id " +
					"   AND  ctk.connection_type_id = ct.id " +
					"   AND  ctk.item_type_id_target = parent_it.id " +
					" ORDER BY child_type " ;
			rs = st.executeQuery(sql);
			st2 = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			Set<Integer> toRemove = new TreeSet<Integer>();
			Map<ItemTypeMissingConnectionKey, Triplet<Set<IRItemType>, Set<IRConnectionType>, Set<IRItemType>>> hashSearchMap =
					new HashMap<ItemTypeMissingConnectionKey, Triplet<Set<IRItemType>,Set<IRConnectionType>, Set<IRItemType>>>();
			rs.setFetchSize(100);
			while (rs.next()) {
				IRItemType childType = IRItemTypeFactory.findByName(rs.getString("child_type"));
				IRItemType parentType = IRItemTypeFactory.findByName(rs.getString("parent_item_type"));
				IRConnectionType connectionType = IRConnectionTypeFactory.findByName(rs.getString("conn_type"));
				// to_item equal to 1 means the child is the connection's target (item_to_id).
				boolean toItem = Long.valueOf(1).equals(rs.getLong("to_item"));
				// Rules are grouped by child type and direction, and connection and parent
				// subtypes are added to the groups. If child T needs parent P1 via C1 and parent
				// P2 via C2 in the same direction, one query accepts any of {C1, C2 and their
				// subtypes} to any of {P1, P2 and their subtypes}. A C1 link to a P2 item
				// therefore also satisfies the group.
				ItemTypeMissingConnectionKey key = new ItemTypeMissingConnectionKey(childType, toItem);
				if (!hashSearchMap.containsKey(key)) {
					hashSearchMap.put(key, new Triplet<Set<IRItemType>, Set<IRConnectionType>, Set<IRItemType>>(
							new HashSet<IRItemType>(), new HashSet<IRConnectionType>(), new HashSet<IRItemType>()));
				}
				hashSearchMap.get(key).getFirst().add(childType);
				hashSearchMap.get(key).getSecond().add(connectionType);
				hashSearchMap.get(key).getSecond().addAll(connectionType.getSubTypes());
				hashSearchMap.get(key).getThird().add(parentType);
				hashSearchMap.get(key).getThird().addAll(parentType.getSubTypes());
			}
			for (Map.Entry<ItemTypeMissingConnectionKey, Triplet<Set<IRItemType>, Set<IRConnectionType>, Set<IRItemType>>> e : hashSearchMap.entrySet()) {
				// Finds live items of the child type or its subtypes that have no live connection
				// of an accepted type, in the rule's direction, to a live parent of an accepted
				// type.
				String sql2 =
						" select id as item_id from item child where child.is_expired = 0 and child.item_type_id in "+ getIds(e.getKey().getType()) +
								" and not exists "+
								" (select 1 from bc_connection, item parent where"+
								" bc_connection.is_expired = 0 and parent.is_expired = 0 and"+
								" connection_type_id in "+ getConnectionIds(e.getValue().getSecond()) +
								" and "+ (e.getKey().isToItem() ? "item_to_id" : "item_from_id") +" = child.id   "+
								" and parent.item_type_id in "+ getItemTypeIds(e.getValue().getThird()) +
								" and "+ (e.getKey().isToItem() ? "item_from_id" : "item_to_id") +" = parent.id)";
				rs2 = st2.executeQuery(sql2);
				HashSet<Integer> set = new HashSet<Integer>();
				while (rs2.next()) {
					set.add(Long.valueOf(rs2.getLong("item_id")).intValue());
				}
				if (!set.isEmpty()) {
					StringBuilder sb = new StringBuilder();
					sb.append("\n-----------------------------------------------\n  " + set.size() + " ITEMS WITH NO KEY CONNECTIONS FOUND! \n");
					sb.append(" -- CHILD       [" + e.getKey().getType() + "] \n");
					sb.append(" -- PARENTS     [" + e.getValue().getThird() + "] \n");
					sb.append(" -- CONNECTIONS [" + e.getValue().getSecond() +"] \n");
					sb.append(" -- TO_ITEM?    " + e.getKey().isToItem() + " \n");
					sb.append(" -- QUERY:      " + sql2 + " \n");
					sb.append(" -- ITEMS:      " + set + " \n");
					sb.append("-----------------------------------------------");
					logger.alert(sb.toString());
				}
				// TreeSet keeps the ids sorted and without duplicates across all rule groups.
				toRemove.addAll(set);
			}
			if (!toRemove.isEmpty()) {
				logger.info(ContLogger.generateNotableMessage("The following items don't have required key entities ("+ toRemove.size() +"): " + toRemove));
			} else {
				logger.info("Missing Key Connections: no items to remove");
			}
			// Calls itself again after each expiry. The loop ends on the first round that finds
			// nothing, and every round opens its own scope and statements.
			if (!toRemove.isEmpty()) {
				IREntityDVO.expireItemsByIDsNonRecursive(new ArrayList<Integer>(toRemove), date, true);
				// Repeat to also remove items whose key connections led only to the items just expired
				clearItemsWithMissingKeyConnections(hostExpirationFixing);
			}
		} catch (Throwable e) {
			logger.critical("Failed to clean missing key connections", e);
			s.rollback();
			return 1;
		} finally {
			// Closing happens in this order: result set, then statement, for each query.
			try {
				if (st != null) {
					if (rs != null) {
						rs.close();
					}
					st.close();
				}
			} catch (SQLException sqle) {
				logger.critical("", sqle);
			}
			try {
				if (st2 != null) {
					if (rs2 != null) {
						rs2.close();
					}
					st2.close();
				}
			} catch (SQLException sqle) {
				logger.critical("", sqle);
			}
			s.close();
		}
		return 0;
	}

	/**
	 * Hash-map key made of an item type and a direction flag. The constants 1231 and 1237 are the
	 * values Boolean.hashCode gives for true and false, so hashCode agrees with equals.
	 */
	private static class ItemTypeMissingConnectionKey{
		IRItemType type;
		private boolean toType;
		public ItemTypeMissingConnectionKey(IRItemType type, boolean toType) {
			super();
			this.type = type;
			this.toType = toType;
		}
		public IRItemType getType() {
			return type;
		}
		public boolean isToItem() {
			return toType;
		}
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (toType ? 1231 : 1237);
			result = prime * result + ((type == null) ? 0 : type.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ItemTypeMissingConnectionKey other = (ItemTypeMissingConnectionKey) obj;
			if (toType != other.toType)
				return false;
			if (type == null) {
				if (other.type != null)
					return false;
			} else if (!type.equals(other.type))
				return false;
			return true;
		}
	}

	/**
	 * Builds an IN list from the type id plus the ids from getSubTypes. Type 7 with subtypes 8 and
	 * 9 gives "(7,8,9)".
	 */
	private static String getIds(IRItemType type) {
		StringBuilder sb = new StringBuilder(type.getId()+"");
		for (IRItemType subType : type.getSubTypes()) {
			sb.append("," + subType.getId());
		}
		return "("+sb.toString()+")";
	}

	/**
	 * Each type contributes its own id and its subtype ids, each followed by a comma, and the
	 * final comma is cut. {3} with no subtypes becomes "3," and then "(3)". An empty set gives
	 * "()".
	 */
	private static String getItemTypeIds(Set<IRItemType> types) {
		StringBuilder sb = new StringBuilder();
		for (IRItemType it : types) {
			sb.append(it.getId() +",");
			for (IRItemType subType : it.getSubTypes()) {
				sb.append(subType.getId() +",");
			}
		}
		if (sb.length() > 1) {
			sb.setLength(sb.length() - 1);
		}
		return "("+sb.toString()+")";
	}

	/**
	 * The given set already contains subtypes added when the rules were read, so ids can repeat.
	 * Repeats do not change the IN match.
	 */
	private static String getConnectionIds(Set<IRConnectionType> types) {
		StringBuilder sb = new StringBuilder();
		for (IRConnectionType it : types) {
			sb.append(it.getId() +",");
			for (IRConnectionType subType : it.getSubTypes()) {
				sb.append(subType.getId() +",");
			}
		}
		if (sb.length() > 1) {
			sb.setLength(sb.length() - 1);
		}
		return "("+sb.toString()+")";
	}

	/**
	 * Returns the ids of the given types plus their subtypes. A null set gives an empty result,
	 * and a type that is neither an item nor a connection type adds only its own id.
	 */
	public static Set<Integer> getIdsOfPropertyContainerTypes(Set<? extends IRPropertyContainerType> set) {
		Set<Integer> result = new HashSet<Integer>(); 
		if (set == null) {
			return result;
		}
		for (IRPropertyContainerType d : set) {
			result.add(d.getId());
			if (d instanceof IRItemType) {
				for (IRItemType t : ((IRItemType) d).getSubTypes()) {
					result.add(t.getId());
				}
			}
			if (d instanceof IRConnectionType) {
				for (IRConnectionType t : ((IRConnectionType) d).getSubTypes()) {
					result.add(t.getId());
				}
			}
		}
		return result;
	}
	
}
