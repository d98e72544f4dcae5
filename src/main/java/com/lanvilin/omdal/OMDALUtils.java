package com.lanvilin.omdal;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.configuration.ItemToScopeFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.so.ir.RemovedEntitiesInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.ScrollableResults;

/**
 * Static helpers over repository entities: property lookup, type checks, site lookup, and expiry
 * of items and connections not verified since a response time.
 */
public class OMDALUtils {

	private final static ContLogger logger = ContLogger
			.getLogger(OMDALUtils.class);

	/**
	 * Get properties of entity
	 * 
	 * @param entity
	 * @param propertyName
	 * @return an empty set if the entity's type has no such property type,
	 *         null if the property is missing
	 */
	public static Set<IRProperty> getProperties(IRPropertyContainer entity,
			String propertyName) {
		// Callers must tell the two misses apart: an empty set means the entity's type has no such
		// property type, and null means the type has it but the entity holds no value.
		IRPropertyType propertyType = entity.getType()
				.getPropertyTypeByPropertyTypeName(propertyName);
		if (propertyType == null) {
			return new HashSet<IRProperty>();
		}

		Set<IRProperty> propertySet = (Set<IRProperty>) entity
				.getPropertiesByType(propertyType);
		if ((propertySet == null) || propertySet.isEmpty()) {
			// Key is checked before mandatory, so a missing key property logs only the key alert.
			if (propertyType.isKey()) {
				logger.alert("Property " + propertyName + " of entity "
						+ entity + " is key but missing.");
			} else if (propertyType.isMandatory()) {
				logger.alert("Property " + propertyName + " of entity "
						+ entity + " is mandatory but missing.");
			}
			return null;
		}

		return propertySet;
	}

	/**
	 * Get property of entity
	 * 
	 * @param entity
	 * @param propertyName
	 * @return the first property of the given name, or null if none
	 */
	public static IRProperty getProperty(IRPropertyContainer entity,
			String propertyName) {
		IRPropertyType propertyType = entity.getType()
				.getPropertyTypeByPropertyTypeName(propertyName);
		if (propertyType == null) {
			return null;
		}

		Set<IRProperty> propertySet = (Set<IRProperty>) entity
				.getPropertiesByType(propertyType);
		if ((propertySet == null) || propertySet.isEmpty()) {
			if (propertyType.isKey()) {
				logger.alert("Property " + propertyName + " of entity "
						+ entity + " is key but missing.");
			} else if (propertyType.isMandatory()) {
				logger.alert("Property " + propertyName + " of entity "
						+ entity + " is mandatory but missing.");
			}
			return null;
		}

		// With several values of this type, any one may come back; which one depends on the set's
		// iteration order.
		return propertySet.iterator().next();
	}

	/**
	 * 
	 * @param itemTypeName
	 * @param isItemType
	 * @param exactType
	 *            indicates whether we want to know only if the type of the item
	 *            is same as the given name
	 */
	public static boolean isTypeOf(String itemTypeName, IRItemType isItemType,
			boolean exactType) {
		// Names match case-insensitively. An exact name match returns true even when exactType is
		// false, without looking up the type.
		if (itemTypeName.equalsIgnoreCase(isItemType.getName())) {
			return true;
		}

		if (exactType) {
			return false;
		}

		// Reached only for a non-matching name; true when the named type is an ancestor of the
		// given type.
		IRItemType itemTypeOfGivenName = IRItemTypeFactory
				.findByName(itemTypeName);

		return itemTypeOfGivenName.isAncestorOf(isItemType);
	}

	/**
	 * 
	 * @param itemTypeName
	 * @param isItemType
	 */
	public static boolean isTypeOf(String itemTypeName, IRItemType isItemType) {
		return isTypeOf(itemTypeName, isItemType, false);
	}

	/**
	 * 
	 * @param connectionTypeName
	 * @param isConnectionType
	 */
	public static boolean isTypeOf(String connectionTypeName,
			IRConnectionType isConnectionType) {
		// This overload has no exact flag, so a non-matching name always falls back to the
		// ancestor check.
		if (connectionTypeName.equalsIgnoreCase(isConnectionType.getName())) {
			return true;
		}

		IRConnectionType typeOfGivenName = IRConnectionTypeFactory
				.findByName(connectionTypeName);

		return typeOfGivenName.isAncestorOf(isConnectionType);
	}

	/**
	 * Get site of given item
	 * 
	 * @param item
	 * @throws ObjectNotFoundException
	 */
	public static IRItem getSite(IRItem item) throws ObjectNotFoundException {
		IRItemType itemType = item.getType();

		String itemTypeName = itemType.getName();

		// OS
		if (itemTypeName.equalsIgnoreCase(ObjectModelConstants.OS.getName())) {
			return HostUtils.getSiteOfOS(item);
		}

		// Host
		if (itemTypeName.equalsIgnoreCase(ObjectModelConstants.Host.getName())) {
			return HostUtils.getSiteOfHost(item);
		}

		// Database service
		if (isTypeOf(ObjectModelConstants.DatabaseService.getName(), itemType)) {
			return DatabaseUtils.getSiteOfDatabaseService(item);
		}

		// Storage array
		if (isTypeOf(ObjectModelConstants.StorageArray.getName(), itemType)) {
			return StorageUtils.getSiteOfStorageArray(item);
		}

		throw new ObjectNotFoundException("Can't find a site for item type "
				+ itemType.getName());
	}

	/**
	 * 
	 * @param sitable
	 * @throws ObjectNotFoundException
	 */
	public static IRItem getSiteOfSitable(IRItem sitable)
			throws ObjectNotFoundException {
		IRItem site = null;

		// Throwable covers an item with no IsLocatedOn connection, where next() throws on the
		// empty set. Every failure becomes ObjectNotFoundException. With several sites, any one is
		// returned.
		try {
			site = sitable
					.getToOfConnectionsFromMeByType(
							ObjectModelConstants.IsLocatedOn.getName())
					.iterator().next();
			return site;
		} catch (Throwable e) {
			logger.critical("ERROR: item not connected to site: " + sitable);
			throw new ObjectNotFoundException(
					"ERROR: item not connected to site: " + sitable);
		}
	}

	/**
	 * 
	 * @param sv
	 * @throws ObjectNotFoundException
	 */
	public static IRItem getVgOfSv(IRItem sv) throws ObjectNotFoundException {
		// pv
		Set<IRItem> pvs = sv.getToOfConnectionsFromMeByType(
				ObjectModelConstants.IsStoredOn.getName(),
				ObjectModelConstants.PV.getName());

		// Zero or several PVs give null rather than an exception.
		if (pvs.size() != 1) {
			return null;
		}

		return getVgOfPv(pvs.iterator().next());
	}

	/**
	 * 
	 * @param pv
	 * @throws ObjectNotFoundException
	 */
	public static IRItem getVgOfPv(IRItem pv) throws ObjectNotFoundException {
		Set<IRItem> vgs = pv.getToOfConnectionsFromMeByType(
				ObjectModelConstants.IsStoredOn.getName(),
				ObjectModelConstants.VG.getName());

		// Zero or several VGs give null rather than an exception.
		if (vgs.size() != 1) {
			return null;
		}

		return vgs.iterator().next();
	}

	/**
	 * Return comparator of properties of the same type for comparison
	 * 
	 * Assume properties of same type of same entity has the same name.
	 * 
	 * At the moment, we only support comparison by property of string content
	 * and of cardinality 1:1.
	 * 
	 * @param propertyToCompare
	 */
	public static <V extends IRPropertyContainer> Comparator<V> getComparatorByProperty(
			final IRPropertyType propertyToCompare,
			Class<V> propertyContainerClass) {
		// Both checks only log, and the comparator is returned anyway.
		if (propertyToCompare.getMultiplicity() != IRPropertyType.Multiplicity.MUST) {
			logger.alert("The property "
					+ propertyToCompare.getFullName()
					+ " has multiplicity="
					+ propertyToCompare.getMultiplicity()
							.getStringRepresentation()
					+ " but only multiplicity="
					+ IRPropertyType.Multiplicity.MUST.getStringRepresentation()
					+ " may be used for comparison");
		}
		if (propertyToCompare.getContent() != ContentTypeHolder.Content.STRING) {
			logger.alert("The property "
					+ propertyToCompare.getFullName()
					+ " has type="
					+ propertyToCompare.getContent().name()
					+ " but only type="
					+ ContentTypeHolder.Content.STRING.name()
					+ " is currently supported");
		}
		return new Comparator<V>() {
			@Override
			public int compare(V first, V second) {
				// Values are looked up by short name, not full name. Both values must be non-null,
				// or compareTo throws.
				String propertyName = propertyToCompare.getName();
				return first.getPropertyValueByType(propertyName)
						.compareTo(second
								.getPropertyValueByType(propertyName));
			}
		};
	}

	/**
	 * Remove item entries & connection from data store which were not updated
	 * at current store
	 * 
	 * @param targetBCSources
	 * @param responseTime
	 * @param removeStorage
	 * @param removeActiveHost
	 * @param checkForDatabases
	 * @param checkForVMs
	 * @throws FailedValidationException
	 * @throws ArchiveOverWriteException
	 */
	public static RemovedEntitiesInfo clean(Set<BCSource> targetBCSources,
			Date responseTime, boolean removeStorage,
			boolean removeActiveHost, boolean checkForDatabases,
			boolean checkForVMs) throws FailedValidationException,
			ArchiveOverWriteException {

		// Expires items and connections from the given sources last verified before responseTime,
		// except those in the skip sets. Services, DB2 databases and VMs found on the way are
		// cleaned again under their own sources.
		RemovedEntitiesInfo removedEntitiesInfo = new RemovedEntitiesInfo();

		// items and connections that are skipped from removing
		Set<Integer> skippedItems = new HashSet<Integer>();
		Set<Integer> skippedConnections = new HashSet<Integer>();

		// When active hosts are kept, stale OS and host items that belong to a scope are
		// protected, together with their host and their key-connected entities.
		if (!removeActiveHost) {

			// get all OS and host items not verified since the response time
			IRItemType os = IRItemTypeFactory
					.findByName(ObjectModelConstants.OS.getName());
			IRItemType host = IRItemTypeFactory
					.findByName(ObjectModelConstants.Host.getName());
			Set<IRItemType> types = Utils.asHashSet(new IRItemType[] { os, host });
			ScrollableResults skippedItemsResultSet = IRItemDVO
					.findAllByTypesAndBCSourceAndLastVerifiedDateScrollable(
							types, targetBCSources, responseTime, "<");

			// store these items to list of skipped items
			while (skippedItemsResultSet.next()) {
				IRItem item = (IRItem) skippedItemsResultSet.get(0);

				// only items assigned to a scope are kept
				if (ItemToScopeFactory.findbyItem(item).isEmpty()) {
					continue;
				}

				// store the item
				skippedItems.add(item.getId());
				// store the host of this item
				Set<IRItem> itemHosts = item.getToOfConnectionsFromMeByType(
						ObjectModelConstants.RunsOn.getName(),
						ObjectModelConstants.Host.getName());
				if (!itemHosts.isEmpty()) {
					skippedItems.add(itemHosts.iterator().next().getId());
				}
			}

			// find corresponding connections that relates to the items that
			// were already stored
			Set<Pair<String, Integer>> itemRelatedEntities = IRItemDVO
					.findRelatedByKeyConnectionEntities(skippedItems, types);

			// Pairs tagged "Item", in any case, protect items, and every other tag is taken as a
			// connection.
			for (Pair<String, Integer> pair : itemRelatedEntities) {
				if (pair.getFirst().equalsIgnoreCase("Item")) {
					skippedItems.add(pair.getSecond());
				} else {
					skippedConnections.add(pair.getSecond());
				}
			}
		}

		if (!removeStorage) {

			// get all items of storage arrays and clusters
			IRItemType array = IRItemTypeFactory
					.findByName(ObjectModelConstants.StorageArray.getName());
			Set<IRItemType> arrays = (Set<IRItemType>) array.getSubTypes();
			array = IRItemTypeFactory
					.findByName(ObjectModelConstants.StorageCluster.getName());
			arrays.addAll(array.getSubTypes());

			ScrollableResults skippedItemsResultSet = IRItemDVO
					.findAllByTypesAndBCSourceAndLastVerifiedDateScrollable(
							arrays, targetBCSources, responseTime, "<");

			// store these items to list of skipped items
			while (skippedItemsResultSet.next()) {
				IRItem item = (IRItem) skippedItemsResultSet.get(0);

				// Ignore virtual arrays
				if (isTypeOf(ObjectModelConstants.NetAppFiler.getName(),
						item.getType())
						&& "true".equals(item.getPropertyValueByType(
								ObjectModelConstants.NetAppFiler.isVirtual
										.toString()))) {
					continue;
				}
				skippedItems.add(item.getId());
			}

			// find corresponding connections that relates to the items that
			// were already stored
			Set<Pair<String, Integer>> itemRelatedEntities = IRItemDVO
					.findRelatedByKeyConnectionEntities(skippedItems, arrays);

			for (Pair<String, Integer> pair : itemRelatedEntities) {
				if (pair.getFirst().equalsIgnoreCase("Item")) {
					skippedItems.add(pair.getSecond());
				} else {
					skippedConnections.add(pair.getSecond());
				}
			}
		}

		// Now cleanup everything else
		// items
		ScrollableResults checkedItems = IRItemDVO
				.findAllByBCSourceAndLastVerifiedDateScrollable(
						targetBCSources, responseTime, "<");

		// The database check stays on only if some source value contains "Host", matched
		// case-sensitively.
		if (checkForDatabases) {
			checkForDatabases = false;
			for (BCSource bcSource : targetBCSources) {
				if (bcSource.getValue().contains("Host")) {
					checkForDatabases = true;
				}
			}
		}

		// remove all checked items
		removedEntitiesInfo.add(expireIREntity(checkedItems, responseTime,
				skippedItems, skippedConnections, checkForDatabases,
				checkForVMs));

		// also clean the entities of removed database services, DB2
		// databases and VMs
		if (!removedEntitiesInfo.removedDatabaseServices.isEmpty()) {
			// Nested calls pass false for both checks, so they fill no service, DB2 or VM lists
			// and cannot recurse again. They start with empty skip sets of their own.
			removedEntitiesInfo.add(OMDALUtils.clean(
					removedEntitiesInfo.removedDatabaseServices, responseTime,
					true, removeActiveHost, false, false));
		}
		if (!removedEntitiesInfo.removedDB2Databases.isEmpty()) {
			removedEntitiesInfo.add(OMDALUtils.clean(
					removedEntitiesInfo.removedDB2Databases, responseTime,
					true, removeActiveHost, false, false));
		}
		if (!removedEntitiesInfo.removedVMs.isEmpty()) {
			removedEntitiesInfo.add(OMDALUtils.clean(
					removedEntitiesInfo.removedVMs, responseTime, true,
					removeActiveHost, false, false));
		}
		// connections
		ScrollableResults checkedConnections = IRConnectionDVO
				.findAllByBCSourceAndLastVerifiedDateScrollable(
						targetBCSources, responseTime, "<");
		// remove all checked connections
		removedEntitiesInfo.add(expireIREntity(checkedConnections,
				responseTime, skippedItems, skippedConnections, false, false));

		return removedEntitiesInfo;
	}

	/**
	 * @param entity
	 * @param responseTime
	 * @param skippedItems
	 * @param skippedConnections
	 * @param checkForDatabases
	 * @param checkForVMs
	 * @param forceDatabaseRemoval
	 * @param hostsAndOSsForLaterDeletion
	 * @throws ArchiveOverWriteException
	 * @throws FailedValidationException
	 */
	private static RemovedEntitiesInfo expireIREntity(IREntity entity,
			Date responseTime, Set<Integer> skippedItems,
			Set<Integer> skippedConnections, boolean checkForDatabases,
			boolean checkForVMs, boolean forceDatabaseRemoval,
			Set<Integer> hostsAndOSsForLaterDeletion)
			throws FailedValidationException, ArchiveOverWriteException {

		RemovedEntitiesInfo removedEntitiesInfo = new RemovedEntitiesInfo();

		boolean toRemove = true;
		// An already expired entity is left alone and adds nothing to the result.
		if (entity.isExpired()) {
			return removedEntitiesInfo;
		}

		if (entity instanceof IRItem) {
			IRItem item = (IRItem) entity;
			// check if the item is in the skipping list
			Integer itemId = ((IRItem) entity).getId();
			if (skippedItems.contains(itemId)
					|| removedEntitiesInfo.removedItemsIds.contains(itemId)) {
				return removedEntitiesInfo;
			}
			// Hosts and OSs are deferred, not expired here. The services on an OS are handled
			// first with forced removal, and the caller expires the host or OS in its final pass.
			if (checkForDatabases) {
				if (HostUtils.isHost(item) || HostUtils.isOS(item)) {
					hostsAndOSsForLaterDeletion.add(itemId);

					if (HostUtils.isOS(item)) {
						Set<IRItem> databaseServices = HostUtils
								.getDatabaseServicesOfOS(item);
						for (IRItem databaseService : databaseServices) {
							removedEntitiesInfo
									.add(expireIREntity(databaseService,
											responseTime, skippedItems,
											skippedConnections, true, false,
											true, hostsAndOSsForLaterDeletion));
						}
					}

					return removedEntitiesInfo;
				} else if (DatabaseUtils.isDatabaseService(item)) {
					// if we are sure the OS was removed then remove service
					// without further checks
					if (forceDatabaseRemoval) {
						removedEntitiesInfo.removedDatabaseServices
								.addAll(DatabaseUtils
										.generateBCSourceForDatabaseService(item));
					}
					// otherwise
					else if (!DatabaseUtils
							.generateBCSourceForDatabaseService(item).isEmpty()
							|| (DatabaseUtils.isDB2Instance(item) && DatabaseUtils
									.hasDB2BCSource(item))) {
						toRemove = false;
						// save has connections of the database service
						for (IRConnection con : item
								.getConnectionsToMeByType(ObjectModelConstants.Has
										.getName())) {
							skippedConnections.add(Integer.valueOf(con.getId()
									.toString()));
						}
						for (IRConnection con : item
								.getConnectionsFromMeByType(ObjectModelConstants.Has
										.getName())) {
							skippedConnections.add(Integer.valueOf(con.getId()
									.toString()));
						}
						// if database service was active, set its state to
						// offline
						if (Boolean.valueOf((Utils.nvl(item
								.getPropertyValueByType(ObjectModelConstants.DatabaseService.online
										.toString()), "false")))) {
							item.setPropertyValueByType(
									ObjectModelConstants.DatabaseService.online
											.toString(), "false",
									item.getBCSource());
							try {
								IREntityDVO.saveOrUpdate(item, responseTime);
							} catch (Throwable e) {
								logger.critical(
										"Failed set database service status to offline: "
												+ item, e);
							}
						}
					}
				} else if (DatabaseUtils.isDB2Database(item)) {
					// The DB2 database is still expired below even if recording its source fails.
					try {
						removedEntitiesInfo.removedDB2Databases.add(DatabaseUtils
								.generateBCSourceForDB2Database(item));
					} catch (Throwable e) {
						logger.alert("Error deleting DB2 Database : " + item);
					}
				}
			}
			// With checkForDatabases on, every OS has already returned, so this records VM sources
			// only when that check is off.
			if (checkForVMs && HostUtils.isOS(item)) {
				removedEntitiesInfo.removedVMs
						.add(HostUtils.generateBCSourceForOS(item));
			}
		} else {
			// Any non-item entity is taken to be a connection.
			Integer connectionId = ((IRConnection) entity).getId();
			if (skippedConnections.contains(connectionId)
					|| removedEntitiesInfo.removedConnectionsIds
							.contains(connectionId)) {
				return removedEntitiesInfo;
			}
		}
		// expire the entity unless it is kept
		if (toRemove) {
			removedEntitiesInfo.add(IREntityDVO.expire(entity, responseTime,
					false));
		}
		return removedEntitiesInfo;
	}

	private static RemovedEntitiesInfo expireIREntity(
			ScrollableResults checkedEntities, Date responseTime,
			Set<Integer> skippedItems, Set<Integer> skippedConnections,
			boolean checkForDatabases, boolean checkForVMs)
			throws FailedValidationException, ArchiveOverWriteException {

		RemovedEntitiesInfo removedEntitiesInfo = new RemovedEntitiesInfo();

		// Example: 200000 * 100 / 100 = 200000, and at 50 percent it is 100000. Multiplication
		// comes first in int, so a setting times the percentage above Integer.MAX_VALUE overflows,
		// e.g. 30000000 * 100.
		int transactionMaximumBunch = SystemSettings
				.getIntegerProperty(
						"dispatcher.maximum.number.of.property.containers.per.session",
						200000);
		int memoryLoadPercentage = SystemSettings.getIntegerProperty(
				"dispatcher.memory.load.percentage", 100);

		// Also, consider the percentage of allocated memory that we may use
		transactionMaximumBunch = transactionMaximumBunch
				* memoryLoadPercentage / 100;

		// hold the items ID which need to be removed later
		Set<Integer> hostsAndOSsForLaterDeletion = new HashSet<Integer>();

		// iterate over the checked items
		while (checkedEntities.next()) {
			IREntity entity = (IREntity) checkedEntities.get(0);
			// treat entity
			removedEntitiesInfo.add(expireIREntity(entity, responseTime,
					skippedItems, skippedConnections, checkForDatabases,
					checkForVMs, false, hostsAndOSsForLaterDeletion));

			// The session is cleared once its entity count reaches the bound, so long scrolls do
			// not keep growing it.
			if (TransactionManager.getEntityCount() >= transactionMaximumBunch) {
				TransactionManager.clear();
			}

		}

		// now remove the items in the last step
		for (Integer itemId : hostsAndOSsForLaterDeletion) {
			IRItem item = null;
			try {
				item = IRItemFactory.findById(itemId);
			} catch (EntityNotFoundException e) {
				logger.critical("Could not find item with id " + itemId);
				continue;
			}
			removedEntitiesInfo
					.add(IREntityDVO.expire(item, responseTime, false));
			if (TransactionManager.getEntityCount() >= transactionMaximumBunch) {
				TransactionManager.clear();
			}
		}
		return removedEntitiesInfo;
	}
}
