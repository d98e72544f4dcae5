/*
 * Associates IR items with one another according to configured type-to-type relations, and reports
 * each item's scan, connectivity and scanning-error status from cached maps. The constructor loads
 * the relations for the domain's item type and its sub types. It then spreads each relation over
 * the sub types of both ends into relationsMap, which addAssociatedItem and removeAssociatedItem
 * consult to pick the connection type and direction. The add and remove methods save any unsaved
 * items first, then create, reuse or expire IRConnection rows. Three shared static StatusManager
 * instances cache one status column each per item id; a background thread reloads them from
 * ItemScanInfoManager, and in-memory updates take over while items run. Policy, credential,
 * connection-method and scope lookups go to their factories.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.IRItemWithConnectionProperties;
import com.lanvilin.configuration.spi.AgentInfoManager.AgentItemData;
import com.lanvilin.configuration.spi.ConfigurationFactory.ScanStatus;
import com.lanvilin.configuration.spi.ItemScanInfoManager.Columns;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.so.configuration.ItemNotRelatedToScopeException;
import com.lanvilin.dal.so.configuration.ItemToItemConfRelation;
import com.lanvilin.dal.so.configuration.ItemToItemConfRelationFactory;
import com.lanvilin.dal.so.configuration.ItemToPolicy;
import com.lanvilin.dal.so.configuration.ItemToPolicyFactory;
import com.lanvilin.dal.so.configuration.ItemToScope;
import com.lanvilin.dal.so.configuration.ItemToScopeFactory;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.hibernate.HibernateException;

public class AssociatableIRDomainImpl extends IRDomainImpl implements AssociatableDomain {

	/**
	 * Returned by getExactStatus when an item is running or has no cached value.
	 */
	public static String UNKNOWN_STATUS = "?";

	/**
	 * Relations for the domain's own type first, then those of each sub type in iteration order;
	 * getAssociatedItems walks this list in that order.
	 */
	protected List<ItemToItemConfRelation> relationsList;

	/**
	 * Keyed first by associated item type, then by primary item type. Every sub type pairing of a
	 * relation gets its own entry, so a lookup with an item's exact type finds a relation declared
	 * on its supertype. When two relations cover the same pair, the one later in relationsList
	 * wins because put overwrites.
	 */
	protected Map<IRItemType, Map<IRItemType, ItemToItemConfRelation>> relationsMap;

	/**
	 * Maps each associated type as declared in a relation, without its sub types, to whether that
	 * relation allows several connections. Its key set is the gate checked by addAssociatedItem
	 * and removeAssociatedItem, and getAssociatedItemTypes returns it.
	 */
	protected Map<IRItemType, Boolean> relationsMultiplicityMap;
	
	public AssociatableIRDomainImpl(IRItemType itemType, Set<IRItemType> subTypes) {
		super(itemType, subTypes);

		this.relationsMap = new HashMap<IRItemType, Map<IRItemType, ItemToItemConfRelation>>();

		try {
			// The returned list must accept addAll, since relations of each sub type are appended
			// to it.
			relationsList = ItemToItemConfRelationFactory.findByItemTypeId(getItemType().getId());

			for (IRItemType it : subTypes)
				relationsList.addAll(ItemToItemConfRelationFactory.findByItemTypeId(it.getId()));

			// Adding relations by sub type
			for (ItemToItemConfRelation rl : relationsList) {

				// Example: a relation whose associated type A has sub types A1 and A2, and whose
				// primary type P has sub type P1, yields 3 x 2 = 6 entries. relationsMap[A1][P1]
				// is one of them, and all six point to the same relation.
				Set<IRItemType> associatedSet = AssociatableIRDomainImpl.this.getSubTypesIncludingSelf(rl.getAssociatedItemType());
				Set<IRItemType> associatableSet = AssociatableIRDomainImpl.this.getSubTypesIncludingSelf(rl.getPrimaryItemType());

				for (IRItemType associated : associatedSet) {
					for (IRItemType associatable : associatableSet) {

						Map<IRItemType, ItemToItemConfRelation> m = relationsMap.get(associated);
						if (m == null) {
							m = new HashMap<IRItemType, ItemToItemConfRelation>();
							relationsMap.put(associated, m);
						}

						m.put(associatable, rl);
					}
				}
			}

			// When several relations share an associated type, the last one loaded sets the flag.
			// The capacity of 5 only sizes the map.
			this.relationsMultiplicityMap = new HashMap<IRItemType, Boolean>(5);
			for (ItemToItemConfRelation rel : relationsList) {
				this.relationsMultiplicityMap.put(rel.getAssociatedItemType(), rel.isMultipleRelation());
			}

		} catch (EntityNotFoundException e) {
			logger.alert("item type not found while initating domain: " + this.itemType.getId(), e);
		}
	}

	/**
	 * The type plus the sub types that getSubTypes returns; the set drops a duplicate if the type
	 * lists itself.
	 */
	private Set<IRItemType> getSubTypesIncludingSelf(final IRItemType t) {
		Set<IRItemType> types = new HashSet<IRItemType>();
		types.add(t);
		types.addAll(t.getSubTypes());
		return types;
	}

	/**
	 * Returns null when no relation links the pair. The NullPointerException raised when the outer
	 * map has no entry is caught along with any other Throwable.
	 */
	private ItemToItemConfRelation getRelation(final IRItemType associated, final IRItemType associatable) {
		try {
			return relationsMap.get(associated).get(associatable);
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Delegates with printProgress set to true.
	 */
	@Override
	public void addAssociationForMultiplePrimariesWithProperties(final Set<IRItemWithConnectionProperties> primaryItems,
			final IRItem associatedItem, final Integer bcSource) throws AssociationNotFitException, FailedValidationException,
			ArchiveOverWriteException, ObjectNotFoundException, EntityNotFoundException {
		addAssociationForMultiplePrimariesWithProperties(primaryItems, associatedItem, bcSource, true);
	}
	
	/**
	 * For each primary item, creates or reuses the connection to associatedItem, copies the item's
	 * connection properties onto it tagged with the BC source, then saves it. All saves in one
	 * call share one Date.
	 */
	@Override
	public void addAssociationForMultiplePrimariesWithProperties(final Set<IRItemWithConnectionProperties> primaryItems,
			final IRItem associatedItem, final Integer bcSource, final boolean printProgress) throws AssociationNotFitException, FailedValidationException,
			ArchiveOverWriteException, ObjectNotFoundException, EntityNotFoundException {

		Date date = new Date();

		// The associated item is saved first if it is not persistent, and the saved service object
		// is used from then on, so connections point at a stored row. NoNeedToUpdateException
		// keeps the original object.
		IRItem connectedItem = associatedItem;
		
		try {
			if (!connectedItem.isPersistent())
				connectedItem = (IRItem) IREntityDVO.saveOrUpdate(connectedItem, date).getServiceObject();
		} catch (NoNeedToUpdateException e) {
		} 
		
		for (IRItemWithConnectionProperties item : primaryItems) {

			IRItem primaryItem = item.getItem();
			
			try {
				if (!primaryItem.isPersistent())
					primaryItem = (IRItem) IREntityDVO.saveOrUpdate(primaryItem, date).getServiceObject();
			} catch (NoNeedToUpdateException e) {
			} 	

			// Null when no relation covers the pair. That item then gets no properties and no
			// save, and the loop moves on.
			IRConnection conn = addAssociatedItem(primaryItem, connectedItem, bcSource);
			if (conn != null) {
				for (Entry<String, String> entry : item.getProperties().entrySet()) {
					// The BC source is looked up again for each property, and each value is
					// recorded with it.
					conn.setPropertyValueByType(entry.getKey(), entry.getValue(), BCSourceFactory.findById(bcSource));
				}
				try {
					IREntityDVO.saveOrUpdate(conn, date);
				} catch (NoNeedToUpdateException e) {
				} 	
			}
		}

	}

	/**
	 * Same flow as the properties variant, without copying properties onto the connections.
	 */
	@Override
	public void addAssociationForMultiplePrimaries(final Set<IRItem> primaryItems, final IRItem associatedItem, final Integer bcSource) throws AssociationNotFitException,
			FailedValidationException, ArchiveOverWriteException, ObjectNotFoundException {

		Date date = new Date();

		IRItem connectedItem = associatedItem;
		
		try {
			if (!connectedItem.isPersistent())
				connectedItem = (IRItem) IREntityDVO.saveOrUpdate(connectedItem, date).getServiceObject();
		} catch (NoNeedToUpdateException e) {
		} 
		
		for (IRItem item : primaryItems) {

			IRItem primaryItem = item;
			
			try {
				if (!primaryItem.isPersistent())
					primaryItem = (IRItem) IREntityDVO.saveOrUpdate(primaryItem, date).getServiceObject();
			} catch (NoNeedToUpdateException e) {
			} 	
			
			IRConnection conn = addAssociatedItem(primaryItem, connectedItem, bcSource);

			if (conn != null) {
				try {
					IREntityDVO.saveOrUpdate(conn, date);
				} catch (NoNeedToUpdateException e) {
				} 
			}
		}
	}

	/**
	 * Builds the connection for one primary/associated pair but does not save it; the callers do
	 * that. Only declared associated types pass the first check. An item whose type is merely a
	 * sub type of one gets AssociationNotFitException here, even though relationsMap has an entry
	 * for it.
	 */
	protected IRConnection addAssociatedItem(final IRItem primaryItem, final IRItem associatedItem, final Integer bcSource) throws AssociationNotFitException,
			FailedValidationException, ArchiveOverWriteException, ObjectNotFoundException {
		if (!this.relationsMultiplicityMap.containsKey(associatedItem.getType())) {
			throw new AssociationNotFitException();
		}

		try {
			// Relation is configured to the level of item type
			IRItem currItem = getRelevantItem(primaryItem, associatedItem.getType());

			ItemToItemConfRelation relation = getRelation(associatedItem.getType(), currItem.getType());
			if (relation != null) {
				IRConnectionType connType = relation.getRelationConnectionType();

				IRItem from;
				IRItem to;

				// FROM makes the primary item the connection's source; any other direction makes
				// the associated item the source.
				if (relation.getAssociationDirection().equals(ItemToItemConfRelation.AssociationDirectionEnum.FROM)) {
					from = currItem;
					to = associatedItem;
				} else {
					from = associatedItem;
					to = currItem;
				}

				// A transient connection with type and ends set, used only as the search key for
				// findByKey.
				IRConnection con = IRConnectionFactory.create(connType);
				con.setItemFrom(from);
				con.setItemTo(to);
				con.setType(IRConnectionTypeFactory.findById(connType.getId()));

				IRConnection oldCon = IRConnectionFactory.findByKey(con);

				// When no stored connection exists and the relation allows only one, the end's
				// other connections of this type are expired before the new one is returned. An
				// existing connection is reused instead, and only its BC source changes.
				if (oldCon == null) {
					if (!relation.isMultipleRelation()) {
						removeOldConnection(connType, from, to, relation);
					}
				}
				else {
					con = oldCon;
				}
				
				// Set on both new and reused connections, so the latest caller's source is
				// recorded.
				con.setBCSource(BCSourceFactory.findById(bcSource));

				return con;
			}
		} catch (EntityNotFoundException e) {
			logger.alert("item type not found while trying to add association for item", e);
		}

		// Reached when no relation matched or an EntityNotFoundException was logged. The caller
		// gets null and skips this pair.
		logger.alert("relation not found between: \nPRIMARY ITEM: " + primaryItem + " \nASSOCIATED ITEM: " + associatedItem);

		return null;
	}

	/**
	 * Collects the far-end items of every relation in relationsList: outgoing connections for
	 * FROM, incoming ones for TO, selected by connection type name. Only ends whose exact type
	 * equals the relation's associated type are kept, so items of its sub types are not returned.
	 * A lookup failure is logged, and the items found so far are returned.
	 */
	@Override
	public Set<IRItem> getAssociatedItems(final IRItem item) {
		Set<IRItem> items = new HashSet<IRItem>();

		try {
			// Relation is configured to the level of item type
			IRItem tmpItem = item;
			for (ItemToItemConfRelation relation : relationsList) {
				// Relation is configured to the level of item type
				tmpItem = getRelevantItem(item, relation.getAssociatedItemType());
				if (relation.getAssociationDirection().equals(ItemToItemConfRelation.AssociationDirectionEnum.FROM)) {
					Set<IRConnection> conns = tmpItem.getConnectionsFromMeByType(relation.getRelationConnectionType().getName());
					for (IRConnection conn : conns) {
						// Only connections whose other end has the associated item type are kept
						if (conn.getItemTo().getType().equals(relation.getAssociatedItemType())) {
							items.add(conn.getItemTo());
						}
					}
				} else if (relation.getAssociationDirection().equals(ItemToItemConfRelation.AssociationDirectionEnum.TO)) {
					Set<IRConnection> conns = tmpItem.getConnectionsToMeByType(relation.getRelationConnectionType().getName());
					for (IRConnection conn : conns) {
						// Only connections whose other end has the associated item type are kept
						if (conn.getItemFrom().getType().equals(relation.getAssociatedItemType())) {
							items.add(conn.getItemFrom());
						}
					}
				}
			}
		} catch (EntityNotFoundException e) {
			logger.alert("Entity not found while trying to get associated items for item id " + item.getId(), e);
		} catch (ObjectNotFoundException e) {
			logger.alert("Object not found while trying to get associated items for item id " + item.getId(), e);
		}

		return items;
	}

	@Override
	public Set<IRItem> getAssociatedItemsByItemType(final IRItem item, final IRItemType type) {
		// Filters by exact type equality, looping over a copy so that removing from items does not
		// disturb the iteration.
		Set<IRItem> items = getAssociatedItems(item);

		// Ensuring that the type is correct
		Set<IRItem> tmpItems = new HashSet<IRItem>(items);
		for (IRItem currItem : tmpItems) {
			if (!currItem.getType().equals(type)) {
				items.remove(currItem);
			}
		}

		return items;
	}

	@Override
	public Map<IRItemType, Boolean> getAssociatedItemTypes() {
		// The live map is returned, so a caller that changes it also changes the gate used by
		// addAssociatedItem.
		return relationsMultiplicityMap;
	}

	@Override
	public void removeAssociationForMultiplePrimaries(Set<IRItem> primaryItems, IRItem associatedItem) {
		// A null source leaves each connection's BC source as it is.
		removeAssociationForMultiplePrimaries(primaryItems, associatedItem, null);
	}
	
	/**
	 * Finds all matching connections first, then expires each with its own fresh Date. A failure
	 * to expire one is logged and the rest still go. Items with no matching connection are
	 * skipped.
	 */
	@Override
	public void removeAssociationForMultiplePrimaries(Set<IRItem> primaryItems, IRItem associatedItem, BCSource source) {
		
		List<IRConnection> connectionsToDelete = new ArrayList<IRConnection>(primaryItems.size());
		
		for (IRItem item : primaryItems) {
			IRConnection con = removeAssociatedItem(item, associatedItem);
			
			if (con != null)
			{
				if (source != null)
					con.setBCSource(source);
				
				connectionsToDelete.add(con);
			}
		}

		for (IRConnection con : connectionsToDelete) {
			try {
				IREntityDVO.expire(con, new Date());
			} catch (FailedValidationException e) {
				logger.alert("cannot expire connection " + con, e);
			} catch (ArchiveOverWriteException e) {
				logger.alert("cannot expire connection " + con, e);
			}
		}
	}

	/**
	 * Uses the same lookup as addAssociatedItem but only finds a stored connection. It returns
	 * null, and never throws, for an undeclared type, a missing relation, no stored connection, or
	 * a logged lookup failure.
	 */
	private IRConnection removeAssociatedItem(final IRItem primaryItem, final IRItem associatedItem) {

		if (!this.relationsMultiplicityMap.containsKey(associatedItem.getType())) {
			return null; 
		}

		try {
			// Relation is configured to the level of item type
			IRItem tmpItem = getRelevantItem(primaryItem, associatedItem.getType());

			ItemToItemConfRelation relation = getRelation(associatedItem.getType(), tmpItem.getType());
			if (relation != null) {
				IRItem from;
				IRItem to;

				if (relation.getAssociationDirection().equals(ItemToItemConfRelation.AssociationDirectionEnum.FROM)) {
					from = tmpItem;
					to = associatedItem;
				} else {
					from = associatedItem;
					to = tmpItem;
				}

				// The probe carries only the type and its two ends. findByKey uses it to locate
				// the stored connection.
				IRConnection con = IRConnectionFactory.create(IRConnectionTypeFactory.findById(relation.getRelationConnectionType().getId()));
				con.setItemFrom(from);
				con.setItemTo(to);

				IRConnection oldCon = IRConnectionFactory.findByKey(con);

				if (oldCon != null) {
					return oldCon;
				} else {
					return null; 
				}
			}
		} catch (EntityNotFoundException e) {
			logger.alert("item type not found while trying to add association for item", e);
			return null;
		} catch (FailedValidationException e) {
			logger.alert("failed validation exception raised while trying to remove associated item via domain", e);
			return null;
		} catch (ObjectNotFoundException e) {
			logger.alert("item type not found while trying to add association for item", e);
			return null;
		}

		return null;
	}

	/**
	 * Expires connections of connType at the primary end whose other end has the same exact type
	 * as the new target but is a different item. Example, direction FROM: A is linked to B1 and B2
	 * is being added. A's outgoing set holds A->B1, whose target type equals B2's type and B1
	 * differs from B2, so A->B1 is expired. Connections to other types are left alone.
	 */
	private void removeOldConnection(IRConnectionType connType, IRItem from, IRItem to, ItemToItemConfRelation relation)
			throws FailedValidationException, EntityNotFoundException, ArchiveOverWriteException {

		relation.getAssociatedItemType();
		Set<IRConnection> conList;
		if (relation.getAssociationDirection().equals(ItemToItemConfRelation.AssociationDirectionEnum.FROM))
			conList = from.getConnectionsFromMeByType(connType.getName());
		else
			conList = to.getConnectionsToMeByType(connType.getName());

		for (IRConnection tmpCon : conList) {
			if (relation.getAssociationDirection().equals(ItemToItemConfRelation.AssociationDirectionEnum.FROM)) {
				if (tmpCon.getItemTo().getType().equals(to.getType()) && !tmpCon.getItemTo().equals(to))
					IREntityDVO.expire(tmpCon, new Date());
			} else {
				if (tmpCon.getItemFrom().getType().equals(from.getType()) && !tmpCon.getItemFrom().equals(from))
					IREntityDVO.expire(tmpCon, new Date());
			}
		}
	}

	/**
	 * A new set of the attached policy's credentials. It is empty when no policy is attached or
	 * the lookup throws ObjectNotFoundException.
	 */
	@Override
	public Set<Credential> getCredentialsForItem(IRItem item) {
		Set<Credential> creds = new HashSet<Credential>(1);
		ItemToPolicy itemToPolicy = null;
		try {
			itemToPolicy = ItemToPolicyFactory.findByItem(item);
		} catch (ObjectNotFoundException e) {
		}
		if (itemToPolicy == null)
			return creds;

		creds.addAll(itemToPolicy.getPolicy().getCredentials());
		return creds;
	}
	
	@Override
	public Policy getPolicyForItem(IRItem item) {
		// Null both when no policy is attached and when the lookup fails.
		ItemToPolicy itemToPolicy = null;
		try {
			itemToPolicy = ItemToPolicyFactory.findByItem(item);
		} catch (ObjectNotFoundException e) {
			return null;
		}
		if (itemToPolicy == null)
			return null;

		return itemToPolicy.getPolicy();
	}

	@Override
	public Set<ConnMethod> getConnMethodsForItem(IRItem item) {
		// A new set of the policy's connection methods, empty under the same conditions as
		// getCredentialsForItem.
		Set<ConnMethod> connMethods = new HashSet<ConnMethod>(1);
		ItemToPolicy itemToPolicy = null;
		try {
			itemToPolicy = ItemToPolicyFactory.findByItem(item);
		} catch (ObjectNotFoundException e) {
		}
		if (itemToPolicy == null)
			return connMethods;

		connMethods.addAll(itemToPolicy.getPolicy().getConnMethods());
		return connMethods;
	}

	@Override
	public Set<Scope> getAllScopesForItem(IRItem item) {
		// Every scope linked to the item, whether enabled or not.
		Set<Scope> scopes = new HashSet<Scope>(1);

		for (ItemToScope its : ItemToScopeFactory.findbyItem(item)) {
			scopes.add(its.getScope());
		}
		return scopes;
	}

	@Override
	public Set<Scope> getActiveScopesForItem(IRItem item) {
		// Keeps only scopes whose isEnabled is true.
		Set<Scope> scopes = new HashSet<Scope>(1);

		for (ItemToScope its : ItemToScopeFactory.findbyItem(item)) {
			if (its.getScope().isEnabled())
				scopes.add(its.getScope());
		}
		return scopes;
	}

	@Override
	public void attachScopeToItem(IRItem item, Scope scope) throws ItemNotRelatedToScopeException {
		// LicenseEnforcementInfo is refreshed after each membership change; if addItem throws, the
		// refresh does not run.
		scope.addItem(item);
		LicenseEnforcementInfo.getInstance().update();
	}

	@Override
	public void removeItemFromScope(IRItem item, Scope scope) {
		scope.removeItem(item);
		LicenseEnforcementInfo.getInstance().update();
	}

	/**
	 * Default: the relation is matched on the item itself. Being protected, it can be overridden
	 * to substitute the item on whose type the relation is configured for the given associated
	 * type.
	 */
	protected IRItem getRelevantItem(IRItem item, IRItemType assoItemType) throws EntityNotFoundException, ObjectNotFoundException {
		return item;
	}

	@Override
	public void attachPolicyToItem(IRItem item, Policy policy) {
		ItemToPolicyFactory.createRelation(item, policy);
	}

	@Override
	public void removePolicyFromItem(IRItem item) {
		ItemToPolicyFactory.removeRelation(item);
	}

	@Override
	public List<IRItem> getAllItemsInScope() {
		// Both scope listings return every item of the domain here; getAllItemsInScope(boolean)
		// chooses between them.
		return getAllItems();
	}

	@Override
	public List<IRItem> getAllItemsInActiveScope() {
		return getAllItems();
	}

	/**
	 * Scan status cache. Its true flag drops values dated before
	 * ConfigurationFactory.getStatusStartDate, so those items read as CONN_NOT_VERIFIED.
	 */
	private static StatusManager scanStatusManager 
	= new StatusManager(Columns.SCAN_STATUS, Columns.SCAN_STATUS_DATE, Columns.LAST_SUCCESSFUL_SCAN_DATE, true);
	/**
	 * Stores the new scan status in memory with the current time and clears the item's error
	 * count. Both calls stamp lastDynamicUpdate, so a background load that began earlier is
	 * discarded rather than overwriting them.
	 */
	protected static void updateScanStatus(Integer itemId, int scanStatus)
	{
		scanStatusManager.dynamicUpdate(itemId, scanStatus, true);
		scanningErrorsManager.dynamicUpdate(itemId, null, true);
	}
	/**
	 * Puts the item into the running state in all three caches without stamping lastDynamicUpdate.
	 * The running mark makes the first read after the run re-read the item's row.
	 */
	protected static void markItemAsRunning(Integer itemId) {
		if (itemId != null) {
			scanStatusManager.markAsRunning(itemId);
			connectivityStatusManager.markAsRunning(itemId);
			scanningErrorsManager.markAsRunning(itemId);
		}
	}

	/**
	 * Set form of markItemAsRunning; a null set does nothing.
	 */
	protected static void markItemsAsRunning(Set<Integer> itemsId) {
		if (itemsId != null) {
			scanStatusManager.markAsRunning(itemsId);
			connectivityStatusManager.markAsRunning(itemsId);
			scanningErrorsManager.markAsRunning(itemsId);
		}
	}
	
	@Override
	public int getScanStatus(Integer itemId) 
	{
		// If scan and connectivity statuses are equal, report the connectivity status
		if (scanStatusManager.getStatus(itemId) == connectivityStatusManager.getStatus(itemId))
			return getConnectivityStatus(itemId);
		return scanStatusManager.getStatus(itemId);
	}
	
	@Override
	public Date getScanStatusDate(Integer itemId) 
	{
		return scanStatusManager.getStatusDate(itemId);
	}
	@Override
	public Date getSuccessfulScanStatusDate(Integer itemId) 
	{
		return scanStatusManager.getLastSuccessfulStatusDate(itemId);
	}
	
	/**
	 * Error count cache, read as text by getExactStatus. Both update methods store null here, so
	 * the count reads as UNKNOWN_STATUS until a reload brings a value back.
	 */
	private static StatusManager scanningErrorsManager 
	= new StatusManager(Columns.SCANNING_ERRORS_COUNT, Columns.SCANNING_ERRORS_COUNT_DATE,
			Columns.SCANNING_ERRORS_COUNT_DATE, false);
	/**
	 * Connectivity counterpart of updateScanStatus, with the same timestamp effect.
	 */
	protected static void updateConnectivityStatus(Integer itemId, int scanStatus)
	{
		connectivityStatusManager.dynamicUpdate(itemId, scanStatus, true);
		scanningErrorsManager.dynamicUpdate(itemId, null, true);
	}
	
	
	@Override
	public String getScanningErrors(Integer itemId)
	{
		// The stored count as a string, or UNKNOWN_STATUS while the item runs or has no value.
		return scanningErrorsManager.getExactStatus(itemId);
	}

	@Override
	public Date getScanningErrorsDate(Integer itemId) 
	{
		return scanningErrorsManager.getStatusDate(itemId); 
	}
	
	/**
	 * Connectivity cache; its false flag keeps values whatever their date.
	 */
	private static StatusManager connectivityStatusManager 
	= new StatusManager(Columns.CONNECTIVITY_STATUS, Columns.CONNECTIVITY_STATUS_DATE,
			Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE, false);
	/**
	 * A running item reports CONN_ITEM_RUNNING at once. Otherwise, if AgentInfoManager knows the
	 * item and a policy connection method has type "protocol" with property Type "Agent", the five
	 * connectivity outcomes map to their agent variants. For example, CONN_VERIFIED becomes
	 * CONN_AGENT_VERIFIED. Any other status, or no agent method, returns the cached value. The
	 * TransactionScope is closed in finally, on early returns as well.
	 */
	@Override
	public int getConnectivityStatus(Integer itemId) 
	{
		int status = connectivityStatusManager.getStatus(itemId);
		
		if (status == ScanStatus.CONN_ITEM_RUNNING.getId())
			return status;
		
		TransactionScope s = new TransactionScope();
		
		try
		{
			AgentItemData agentInfo = AgentInfoManager.getItemData(itemId);
			if (agentInfo != null)
			{
				try 
				{
					for (ConnMethod connMethod : getConnMethodsForItem(getItemById(itemId)))
					{
						if (connMethod.getType().getName().equals("protocol") && "Agent".equals(connMethod.getProperty("Type")))
						{
							if (ScanStatus.CONN_VERIFIED.getId() == status)
								return ScanStatus.CONN_AGENT_VERIFIED.getId();
							else if (ScanStatus.CONN_FAILED_TO_CONNECT.getId() == status)
								return ScanStatus.CONN_AGENT_FAILED_TO_CONNECT.getId();
							else if (ScanStatus.CONN_FAILED_AUTHENTICATION.getId() == status)
								return ScanStatus.CONN_AGENT_FAILED_AUTHENTICATION.getId();
							else if (ScanStatus.CONN_FAILED_TIMEOUT.getId() == status)
								return ScanStatus.CONN_AGENT_FAILED_TIMEOUT.getId();
							else if (ScanStatus.CONN_FAILED_COMMAND.getId() == status)
								return ScanStatus.CONN_AGENT_FAILED_COMMAND.getId();
						}
					}
				} 
				catch (EntityNotFoundException e) 
				{
				}
			}
		}
		finally
		{
			s.close();
		}
		
		return status;
	}
	
	@Override
	public Date getConnectivityStatusDate(Integer itemId) 
	{
		return connectivityStatusManager.getStatusDate(itemId);
	}

	public static void refreshStatusCache()
	{
		// Only flags each cache; the reload starts on the next read that goes through
		// handleRefresh.
		scanStatusManager.refreshCache();
		connectivityStatusManager.refreshCache();
		scanningErrorsManager.refreshCache();
	}

	/**
	 * Per-column cache from item id to status value, status date and last successful date. Reads
	 * go through handleRefresh, which installs the maps filled by a background StatusRefresher
	 * once it finishes, unless an in-memory update happened after that load began. The running set
	 * lets the first read after a run re-read that item's row.
	 */
	private static class StatusManager
	{
		private Map<Integer, Integer> statuses;
		private Map<Integer, Date> statusesDates;
		private Map<Integer, Date> statusesSuccessfulDates;
		
		private Columns mainColumn;
		private Columns mainColumnDate;
		private Columns mainColumnSuccessfulDate;
		
		/**
		 * Written by the refresher under timeLock at the start and end of each load; handleRefresh
		 * measures REFRESH_INTERVAL from it.
		 */
		private long lastUpdated = 0;
		private boolean applyFromFullCycleOption = false;
		
		/**
		 * After each accepted load it becomes that load's duration plus 9000 ms; for example, a
		 * 2500 ms load gives 11500 ms.
		 */
		private long REFRESH_INTERVAL = 10000; // 10 seconds
		
		private StatusRefresher refresher;
		
		/**
		 * lock guards swapping and reading the three maps; timeLock guards lastUpdated only.
		 */
		private Object lock = new Object();
		private Object timeLock = new Object();
		
		private HashSet<Integer> running;
		
		private boolean forceUpdate = false;
		
		/**
		 * Time of the latest stamped dynamicUpdate. A finished load that started before it is
		 * thrown away.
		 */
		private long lastDynamicUpdate = 0;
		
		/**
		 * Writes without taking lock. If the maps are null because the first load failed, put
		 * throws, and that is swallowed.
		 */
		public void dynamicUpdate(Integer itemId, Integer scanStatus, boolean updateDynamicUpdateTimespamp)
		{
			try
			{
				this.statuses.put(itemId, scanStatus);
			} catch(Throwable e){}
			try
			{
				this.statusesDates.put(itemId, new Date());
			} catch(Throwable e){}
			if (updateDynamicUpdateTimespamp)
				lastDynamicUpdate = System.currentTimeMillis();
		}
		
		/**
		 * Runs the first load synchronously inside a TransactionScope and takes its maps, so the
		 * cache is filled before first use.
		 */
		public StatusManager(Columns mainColumn, Columns mainColumnDate, Columns mainColumnSuccessfulDate, boolean applyFromFullCycleOption)
		{
			this.refresher = new StatusRefresher();
			this.running = new HashSet<Integer>();
			this.mainColumn = mainColumn;
			this.mainColumnDate = mainColumnDate;
			this.mainColumnSuccessfulDate = mainColumnSuccessfulDate;
			this.applyFromFullCycleOption = applyFromFullCycleOption;
			
			TransactionScope s = new TransactionScope();
			try
			{
				refresher.run();
				this.statuses = refresher.popStatuses();
				this.statusesDates = refresher.popStatusesDates();
				this.statusesSuccessfulDates = refresher.popStatusesSuccessfulDates();
			}
			finally
			{
				s.close();
			}
		}
		
		/**
		 * Removes the mark and reports whether it was present, so it answers true once per run.
		 */
		public boolean wasRunning(Integer itemId)
		{
			return running.remove(itemId);
		}
		
		public void markAsRunning(Integer itemId)
		{
			this.dynamicUpdate(itemId, ScanStatus.CONN_ITEM_RUNNING.getId(), false);
			this.running.add(itemId);
		}
		
		public void markAsRunning(Set<Integer> itemIds)
		{

			if (itemIds != null)
			{
				for (Integer itemId : itemIds)
				{
					this.dynamicUpdate(itemId, ScanStatus.CONN_ITEM_RUNNING.getId(), false);
				}
				this.running.addAll(itemIds);
			}
		}
		
		/**
		 * Re-reads one item's row and updates only the status value. It stores CONN_NOT_VERIFIED
		 * when the value or its date is missing, or when, under the full-cycle option, the date is
		 * before the status start date; otherwise it stores the stored integer. The date maps are
		 * left as they are.
		 */
		public void refreshItem(Integer itemId)
		{
			Map<Columns, Object> itemData = ItemScanInfoManager.getItemData(
					itemId, mainColumn, mainColumnDate, mainColumnSuccessfulDate);
			
			int value = ScanStatus.CONN_NOT_VERIFIED.getId();
			
			if (itemData.get(mainColumn) == null || itemData.get(mainColumnDate) == null)
				value = ScanStatus.CONN_NOT_VERIFIED.getId();
			else if (applyFromFullCycleOption && ((Date)itemData.get(mainColumnDate)).before(ConfigurationFactory.getStatusStartDate()))
				value = ScanStatus.CONN_NOT_VERIFIED.getId();
			else
				value = ((Integer)itemData.get(mainColumn)).intValue();
			
			statuses.put(itemId, value);
		}
		
		/**
		 * While ConfigurationFactory reports the item running, it marks it again and returns
		 * CONN_ITEM_RUNNING. After the run, the first call re-reads the row and later calls read
		 * the cache. A missing entry reads as CONN_NOT_VERIFIED.
		 */
		protected int getStatus(Integer itemId)
		{
			handleRefresh();

			if (ConfigurationFactory.isItemRunning(itemId))
			{
				markAsRunning(itemId);
				return ScanStatus.CONN_ITEM_RUNNING.getId();
			}
			else
			{
				if (wasRunning(itemId))
				{
					synchronized (lock)
					{
						refreshItem(itemId);
						return nvl(statuses.get(itemId), ScanStatus.CONN_NOT_VERIFIED.getId()); 
					}
					
				} else
				{
					synchronized (lock)
					{
						return nvl(statuses.get(itemId), ScanStatus.CONN_NOT_VERIFIED.getId());
					}
				}
				
			} 
		}

		/**
		 * Unlike getStatus, a running item is not marked here and yields UNKNOWN_STATUS.
		 */
		protected String getExactStatus(Integer itemId)
		{
			handleRefresh();
			
			if (ConfigurationFactory.isItemRunning(itemId))
			{
				return UNKNOWN_STATUS;
			}
			else
			{
				if (wasRunning(itemId))
				{
					// update mapping if it is the first time after run!
					synchronized (lock)
					{
						refreshItem(itemId);
					}
				}
				
				synchronized (lock)
				{
					if (statuses.get(itemId) != null)
						return statuses.get(itemId).toString(); 
					else
						return UNKNOWN_STATUS;
				}
			} 
		}
		
		/**
		 * Returns the cached date or null. While the item runs, that is the time stamped by
		 * markAsRunning.
		 */
		protected Date getStatusDate(Integer itemId)
		{
			handleRefresh();
			
			if (ConfigurationFactory.isItemRunning(itemId))
			{
				markAsRunning(itemId);
				return statusesDates.get(itemId);
			} else
			{
				if (wasRunning(itemId))
				{
					synchronized (lock)
					{
						refreshItem(itemId);
						return statusesDates.get(itemId);
					}
				}
				else
				{
					synchronized (lock)
					{
						return statusesDates.get(itemId);
					}
				}
			} 
		}

		/**
		 * Re-reads the item's status value before returning the cached last successful date.
		 */
		protected Date getLastSuccessfulStatusDate(Integer itemId)
		{
			synchronized (lock)
			{
				refreshItem(itemId);
				return statusesSuccessfulDates.get(itemId);
			}
		}
		
		/**
		 * Refreshes when forced, or when more than REFRESH_INTERVAL ms have passed since
		 * lastUpdated. forceUpdate is cleared even when refresh has only started a background
		 * load.
		 */
		private void handleRefresh()
		{
			boolean shouldUpdate = false;
			
			synchronized (timeLock)
			{
				shouldUpdate = System.currentTimeMillis() - lastUpdated > REFRESH_INTERVAL;
			}
			
			if (forceUpdate || shouldUpdate)
			{
				refresh();
				forceUpdate = false;
			}
		}
		
		public void refreshCache()
		{
			forceUpdate = true;
		}
		
		/**
		 * Works across two calls. If no finished load is waiting, it starts one on a new thread
		 * and returns. A later call finds it ready and installs its maps if no stamped update
		 * happened since the load began; otherwise it discards them. Popping empties the
		 * refresher, so the next due refresh starts a new load.
		 */
		protected synchronized void refresh()
		{
			if (refresher.isReady())
			{
				synchronized (lock)
				{
					if (refresher.isReady())
					{
						if (lastDynamicUpdate < refresher.lastRefreshStartTime)
						{
							statuses = refresher.popStatuses();
							statusesDates = refresher.popStatusesDates();
							statusesSuccessfulDates = refresher.popStatusesSuccessfulDates();
							REFRESH_INTERVAL = refresher.lastRefreshDuration + 9000;
						}
						else
						{
							refresher.popStatuses();
							refresher.popStatusesDates();
							refresher.popStatusesSuccessfulDates();
						}
					}
					else
					{
						refresher.popStatuses();
						refresher.popStatusesDates();
						refresher.popStatusesSuccessfulDates();
					}
				}
			}
			else
				refresher.runIfNeeded();
		}
		
		/**
		 * Loads every item's row for the three columns into fresh maps, which the manager takes
		 * through the pop methods. isReady is true only between a successful load and the next
		 * popStatuses.
		 */
		private class StatusRefresher implements Runnable
		{
			private Map<Integer, Integer> statuses;
			private Map<Integer, Date> statusesDates;
			private Map<Integer, Date> statusesSuccessfulDates;
			private boolean isRunning = false;
			private long lastRefreshDuration = 1000;
			private long lastRefreshStartTime = 0;

			public boolean isReady()
			{
				return statuses != null && !isRunning;
			}
			
			/**
			 * Starts at most one load at a time: isRunning is set before the thread starts and
			 * cleared when run ends.
			 */
			public synchronized void runIfNeeded()
			{
				if (!isRunning)
				{
					isRunning = true;
					new Thread(this).start();
				}
			}
			
			/**
			 * Hands over the map and clears the field, so each loaded map is taken only once.
			 */
			public Map<Integer, Integer> popStatuses()
			{
				Map<Integer, Integer> map = this.statuses;
				this.statuses = null;
				return map;
			}
			
			public Map<Integer, Date> popStatusesDates()
			{
				Map<Integer, Date> map = this.statusesDates;
				this.statusesDates = null;
				return map;
			}
			
			public Map<Integer, Date> popStatusesSuccessfulDates()
			{
				Map<Integer, Date> map = this.statusesSuccessfulDates;
				this.statusesSuccessfulDates = null;
				return map;
			}
			
			@Override
			public void run()
			{

				// Clears earlier results so isReady stays false until this load completes.
				this.statuses = null;
				this.statusesDates = null;
				this.statusesSuccessfulDates = null;
				
				this.isRunning = true;

				long start = System.currentTimeMillis();
				this.lastRefreshStartTime = start;
				synchronized (timeLock)
				{
					lastUpdated = System.currentTimeMillis();
				}

				TransactionScope scope = new TransactionScope();
				
				String sql = null;
				Statement s = null;
				ResultSet rs = null;
				try				
				{
					// Rows dated before this cut-off are left out. Epoch 0 keeps every dated row
					// unless the full-cycle option supplies a start date.
					Date date = new Date(0);

					if (applyFromFullCycleOption)
					{
						Date d = ConfigurationFactory.getStatusStartDate();
						if (d != null)
							date = d;
					}
					
					Set<Map<Columns, Object>> allItemsData = ItemScanInfoManager.getAllItemsData(Columns.ITEM_ID, mainColumn, mainColumnDate, mainColumnSuccessfulDate);
					
					Map<Integer, Integer> map = new HashMap<Integer, Integer>();
					Map<Integer, Date> mapDates = new HashMap<Integer, Date>();
					Map<Integer, Date> mapSuccessfulDates = new HashMap<Integer, Date>();
					
					for (Map<Columns, Object> itemData : allItemsData)
					{
						// Rows missing the id, value or date are skipped; the successful date is
						// optional. Example: with a start date of noon, a row dated 11:59 is
						// dropped, and its item then reads as CONN_NOT_VERIFIED.
						if (itemData.get(Columns.ITEM_ID) != null && 
								itemData.get(mainColumn) != null && itemData.get(mainColumnDate) != null && 
								date.getTime() <= ((Date)itemData.get(mainColumnDate)).getTime())
						{
							map.put((Integer)itemData.get(Columns.ITEM_ID), (Integer)itemData.get(mainColumn));
							mapDates.put((Integer)itemData.get(Columns.ITEM_ID), (Date)itemData.get(mainColumnDate));
							if (itemData.get(mainColumnSuccessfulDate) != null)
								mapSuccessfulDates.put((Integer)itemData.get(Columns.ITEM_ID), (Date)itemData.get(mainColumnSuccessfulDate));
						}
					}
					this.statuses = map;
					this.statusesDates = mapDates;
					this.statusesSuccessfulDates = mapSuccessfulDates;
				} 
				catch (HibernateException e) 
				{
					// The fields stay null, so isReady stays false and the next due refresh starts
					// another load.
					logger.alert(sql, e);
					return;
				} 
				finally 
				{
					try 
					{
						if (s != null) 
						{
							if (rs != null) 
								rs.close();
							s.close();
						}
					} 
					catch (SQLException e) 
					{
						logger.critical("", e);
					}

					scope.close();
					
					// Set again at the end, so the interval counts from the end of the load; the
					// measured duration feeds the next accepted REFRESH_INTERVAL.
					synchronized (timeLock)
					{
						lastUpdated = System.currentTimeMillis();
					}
					long end = System.currentTimeMillis();
					lastRefreshDuration = end - start;
					this.isRunning = false;
				}
			}
		}
		
		private int nvl(Integer i, Integer defaultValue)
		{
			// Unboxes with a fallback: getStatus passes CONN_NOT_VERIFIED for items absent from
			// the cache.
			return i == null ? defaultValue : i;
		}

		private Date nvl(Date d, Date defaultValue)
		{
			return d == null ? defaultValue : d;
		}
	}
	
	@Override
	public boolean isInScope(IRItem item) {
		// Reports false for every item in this class.
		return false;
	}

	@Override
	public final List<IRItem> getAllItemsInScope(boolean showOnlyActiveScope) {
		if (showOnlyActiveScope)
			return getAllItemsInActiveScope();
		else
			return getAllItemsInScope();
	}
}
