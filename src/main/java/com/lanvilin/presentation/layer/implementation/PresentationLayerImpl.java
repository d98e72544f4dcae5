/*
 * Turns stored IR items and connections into presentation entities using a PresentationMap read
 * from a configuration file, and delegates type questions to that map. Lookups by id load the
 * entity through the IR factories, optionally set a query date, and then go through convertItem or
 * convertConnection. Those methods check the session's cache before calling
 * convertToPresentationEntity, which tries each candidate convertor in the map's order.
 * Unconvertible (entity, query date) pairs are kept in a bounded failure cache shared by all calls
 * on this instance, so a repeat request returns null without running the convertors again.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.commons.entities.Connection;
import com.lanvilin.commons.entities.Entity;
import com.lanvilin.commons.entities.Item;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.PresentationPropertyContainerImpl;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationLayerUtils;
import com.lanvilin.presentation.map.ConnectionConvertor;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.ItemConvertor;
import com.lanvilin.presentation.map.PresentationMap;
import com.lanvilin.presentation.map.PresentationMapImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresentationLayerImpl implements PresentationLayer {
	/**
	 * Cap on failure-cache entries, read per instance from system settings with 2000 as the
	 * default.
	 */
	private final int FAILED_CACHE_SIZE = SystemSettings.getIntegerProperty("presentation.layer.failedCacheSize", 2000);
	
	private static final ContLogger logger = ContLogger.getLogger(PresentationLayerImpl.class);
	
	/**
	 * Access-ordered LinkedHashMap (third constructor argument true), so the lookup in
	 * convertToPresentationEntity also marks an entry as recently used, and eviction drops the
	 * entry least recently read or written. Values are failuresCounter sequence numbers.
	 */
	public Map<Pair<IREntity,Date>,Integer> failedConversionEntities = new LinkedHashMap<Pair<IREntity,Date>,Integer>(2000,1,true) {
		private static final long serialVersionUID = 1694774105090647244L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<Pair<IREntity,Date>, Integer> eldest) {
	        // Returning true after a put removes the eldest entry, so with the default the 2001st
	        // distinct failure evicts one older entry.
	        return size() > FAILED_CACHE_SIZE;
	     }
	};
	private int failuresCounter = 0;
	
	private PresentationMap map;
	private PresentationLayerUtils presentationLayerUtils;

	/**
	 * The map is built at once, so a bad configuration fails here with
	 * PresentationLayerConfigurationException.
	 */
	public PresentationLayerImpl(String configurationFileName)
			throws PresentationLayerConfigurationException {
		map = new PresentationMapImpl(configurationFileName);
	}
	
	/**
	 * Finds a type shared by all items, taken from the first item's ancestor list. ancestorIndex
	 * only moves forward, so each later item can only push the answer further along that list, and
	 * the last entry is returned without a containment test. Example: first list [A, B, C] and
	 * another list [D, B, C] give index 1, so B is returned unless a later item lacks B. Null or
	 * empty input gives null, and which item counts as first depends on the set's iteration order.
	 */
	@Override
	public IRItemType getAncestorType(Set<PresentationItem> items) {
		if ((items == null) || (items.size() == 0))
			return null;

		List<IRItemType> firstAncestorsList = ((ItemConvertor)((PresentationPropertyContainerImpl) items
				.iterator().next()).getBaseConvertor()).getAncestorsList();
		int ancestorIndex = 0;

		for (PresentationItem item : items) {
			List<IRItemType> currentAncestorsList = ((ItemConvertor)((PresentationPropertyContainerImpl)item).getBaseConvertor())
					.getAncestorsList();
			// Items sharing the very same list object cannot move the index, so they are skipped.
			if (currentAncestorsList == firstAncestorsList) //equal references
				continue;
			
			//go up till  first list is exhausted or common gained
			for(; ancestorIndex < firstAncestorsList.size()-1 && 
					!currentAncestorsList.contains(firstAncestorsList.get(ancestorIndex)); ++ancestorIndex) {}
			
			if (ancestorIndex == firstAncestorsList.size()-1) //no more hope
				break;
		}
		return firstAncestorsList.get(ancestorIndex);
	}
	
	public Set<PresentationLayer.IRConnectionDetails> getBaseIRTypes(ConnectionTypeInformation connectionDetails) {
		return map.getBaseIRTypes(connectionDetails);
	}

	public Set<IRItemType> getBaseIRTypes(String presentationItemType) {
		return map.getBaseIRTypes(presentationItemType);
	}

	/**
	 * Copies the keys, ordered from least to most recently used because the map is access-ordered.
	 */
	public List<Pair<IREntity,Date>> getFailedConversionEntities() {
		return new ArrayList<Pair<IREntity,Date>>(failedConversionEntities.keySet());
	}

	@Override
	public Set<ConnectionTypeInformation> getPossibleConnectionTypes() throws PresentationLayerException {
		return map.getPossibleConnectionTypes();
	}

	@Override
	public Set<ConnectionConvertor> getPossibleConnectionTypes(ConnectionTypeInformation details) {	
		return map.getConnectionTypes(details);
	}
	
	@Override
	public Set<ItemConvertor> getPossibleItemsTypes(String typeName) {
		return map.getItemsTypes(typeName);
	}

	@Override
	public Set<String> getPossibleItemTypes() throws PresentationLayerException {
		return map.getPossibleItemTypes();
	}
	
	@Override
	public PresentationConnection getPresentationConnection(
			Connection forConnection) throws PresentationLayerException {
		// Converts with no convertor filter and a null primary-only flag; an argument that is not
		// an IRConnection throws ClassCastException.
		return convertConnection((IRConnection) forConnection, null, null, EmptySessionData.get());
	}

	@Override
	public PresentationConnection getPresentationConnection(Integer irConnectionId) throws PresentationLayerException {
		return getPresentationConnection(irConnectionId, null);
	}

	@Override
	public PresentationConnection getPresentationConnection(Integer irConnectionId, Date queryDate) throws PresentationLayerException {
		try {
			IRConnection irConnection = IRConnectionFactory.findById(irConnectionId);
			// A null date keeps the loaded connection's own query date; a missing id surfaces as
			// PresentationLayerException wrapping EntityNotFoundException.
			if (queryDate != null)
				irConnection.setQueryDate(queryDate);			
			return getPresentationConnection(irConnection);
		} catch (EntityNotFoundException e) {
			throw new PresentationLayerException(e);
		}
	}

	@Override
	public Set<PresentationConnection> getPresentationConnections(
			Set<? extends Connection> forConnections) throws PresentationLayerException {
		// A failed conversion yields null, which the HashSet stores once, so the result may hold
		// one null beside the converted entities.
		Set<PresentationConnection> newSet = new HashSet<PresentationConnection>(forConnections.size());
        for (Connection forConnection : forConnections) {
               newSet.add(getPresentationConnection(forConnection));
        }
        return newSet;
	}
	
	@Override
	public Set<PresentationConnection> getPresentationConnectionsByIds(Set<Integer> irConnectionIds, boolean assumeSameConvertor) throws PresentationLayerException {
		// Null cannot match the boolean overload, so this calls the Date overload and no query
		// date is applied.
		return getPresentationConnectionsByIds(irConnectionIds, null);
	}

	@Override
	public Set<PresentationConnection> getPresentationConnectionsByIds(Set<Integer> irConnectionIds, Date queryDate) throws PresentationLayerException {
		Set<PresentationConnection> newSet = new HashSet<PresentationConnection>(irConnectionIds.size());
        for (Integer irConnection : irConnectionIds) {
               newSet.add(getPresentationConnection(irConnection, queryDate));
        }
        return newSet;
	}

	public PresentationEntity getPresentationEntity(IREntity baseEntity, Date queryDate) throws PresentationLayerException {
		PresentationEntity newEntity = null;
		// Reloads by id at the given date instead of converting baseEntity directly; an entity
		// that is neither an Item nor a Connection gives null.
		if (baseEntity instanceof Item)
			newEntity = getPresentationItem(baseEntity.getId(), queryDate);
		else if (baseEntity instanceof Connection)
			newEntity = getPresentationConnection(baseEntity.getId(), queryDate);
		return newEntity;
	}

	@Override
	public PresentationItem getPresentationItem(Integer irItemId) throws PresentationLayerException {
		return getPresentationItem(irItemId, null);
	}

	@Override
	public PresentationItem getPresentationItem(Integer irItemId, Date queryDate) throws PresentationLayerException {
		try {
			IRItem irItem = IRItemFactory.findById(irItemId);
			if (queryDate != null)
				irItem.setQueryDate(queryDate);			
			return getPresentationItem(irItem);
		} catch (EntityNotFoundException e) {
			throw new PresentationLayerException(e);
		}
	}

	@Override
	public PresentationItem getPresentationItem(Item forItem) throws PresentationLayerException {
		return convertItem((IRItem) forItem, null, null, EmptySessionData.get());
	}
	
	public Set<PresentationItem> getPresentationItems(Set<IRItem> forItems, boolean assumeSameConvertor) throws PresentationLayerException {
		Set<PresentationItem> newSet = new HashSet<PresentationItem>(forItems.size());
        for (IRItem forItem : forItems) {
               newSet.add(getPresentationItem(forItem));
        }
        return newSet;
	}

	@Override
	public Set<PresentationItem> getPresentationItems(Set<? extends Item> forItems) throws PresentationLayerException {
		Set<PresentationItem> newSet = new HashSet<PresentationItem>(forItems.size());
        for (Item forItem : forItems) {
               newSet.add(getPresentationItem(forItem));
        }
        return newSet;
	}

	@Override
	public Set<PresentationItem> getPresentationItemsByIds(Set<Integer> irItemIds) throws PresentationLayerException {
		return getPresentationItemsByIds(irItemIds, null);	
	}

	@Override
	public Set<PresentationItem> getPresentationItemsByIds(Set<Integer> irItemIds, Date queryDate) throws PresentationLayerException {
		Set<PresentationItem> newSet = new HashSet<PresentationItem>(irItemIds.size());
        for (Integer irItem : irItemIds) {
               newSet.add(getPresentationItem(irItem, queryDate));
        }
        return newSet;
	}

	@Override
	public Set<PresentationItemType> getRootItemsTypes() {
		return map.getRootItemsTypes();
	}

	@Override
	public PresentationLayerUtils getUtils() {
		if (presentationLayerUtils == null)
			presentationLayerUtils = new PresentationLayerUtilsImpl(this);
		return presentationLayerUtils;
	}

	@Override
	public boolean hasPresentationRepresentation(Entity entity) throws PresentationLayerException {
		// True when some candidate convertor reports canConvert; nothing is written to the failure
		// cache here.
		return findConvertor((IREntity) entity, null) != null;
	}
	
	/**
	 * Returns the first convertor result that is an instance of resultClass, or null. A result of
	 * another class sets otherEntityTypeFound, and the search goes on.
	 */
	private <T extends EntityConvertor> PresentationEntity convertToPresentationEntity(
			SessionData sessionData, IREntity forEntity, String entityKindName,
			Class<T> convertorClass, Class<? extends PresentationEntity> resultClass, Filter<? super T> filterConvertors, Boolean checkPrimaryOnly) throws PresentationLayerConversionException {
		PresentationEntity presentationEntity = null;
		Pair<IREntity, Date> entityDetails = new Pair<IREntity, Date>(forEntity, forEntity.getQueryDate());
		// A recorded failure for the same entity and query date skips all convertors; the get also
		// refreshes the entry's recency.
		if (failedConversionEntities.get(entityDetails) != null) {
			return null;  // known to have failed before
		}
		
		boolean otherEntityTypeFound = false;
		List<? extends EntityConvertor> possibleConvertors = null;
		try {
			try {
				possibleConvertors = map.getPossibleConvertors(forEntity,
						convertorClass);
			} catch (PresentationLayerMappingException e) {
				// Mapping errors become conversion errors, so the handler below logs and records
				// them like any other.
				throw new PresentationLayerConversionException(e);
			}
			if (possibleConvertors != null)
				for (EntityConvertor convertor : possibleConvertors) {
					// With a filter, only the convertors it accepts are tried; the unchecked cast
					// relies on the map returning instances of convertorClass.
					if ((filterConvertors == null) || filterConvertors.filter((T) convertor))
						presentationEntity = convertor
								.getPresentationEntity(sessionData, forEntity, checkPrimaryOnly);
					if (presentationEntity != null) {
						if (logger.isLowDebugEnabled())
							logger.low(forEntity.toString() + " was converted to"
									+ presentationEntity.toString());
						if (resultClass.isInstance(presentationEntity))
							return presentationEntity;
						else
						{
							otherEntityTypeFound = true;
						}
					}
				}
		} catch (PresentationLayerConversionException e) {
			if (logger.isDebugEnabled())
				logger.debug(entityKindName + " " + forEntity.toString() + " conversion failed with error " + e.getMessage());
			// Failures are cached only for unfiltered runs that produced no result of another
			// class: a filtered search says nothing about the convertors it skipped.
			if (!otherEntityTypeFound && filterConvertors == null) {
				failedConversionEntities.put(entityDetails, failuresCounter++);
			}
			throw e;
		}

		if (!otherEntityTypeFound && filterConvertors == null) {
			failedConversionEntities.put(entityDetails, failuresCounter++);
		}
		else if (logger.isDebugEnabled()) {
			logger.debug(entityKindName + " " + forEntity.toString() + " conversion failed without error");
		}

		return null;
	}

	/**
	 * Returns the first candidate whose canConvert is true. A conversion exception from one
	 * convertor moves on to the next, and a mapping error gives null.
	 */
	private EntityConvertor findConvertor(IREntity entity, Class<? extends EntityConvertor> convertorClass) {
		try {
			List<? extends EntityConvertor> possibleConvertors = map.getPossibleConvertors(entity, convertorClass);
			for (EntityConvertor convertor : possibleConvertors)
			try {
				if (convertor.canConvert(entity, EmptySessionData.get()))
					return convertor;
			} catch (PresentationLayerConversionException e) {
				//go on
			}
			return null;
		} catch (PresentationLayerMappingException e) {
			return null;
		}
	}


	PresentationConnection convertConnection(IRConnection forConnection, Filter<? super ConnectionConvertor> filter,
			Boolean checkPrimaryOnly, SessionData sessionData)
			throws PresentationLayerConversionException {
		// try to return from cache
		int irConnectionId = forConnection.getId();
		// A connection already converted in this session is returned from the session, bypassing
		// the failure cache.
		if (sessionData.wasConnectionConverted(irConnectionId, null))
			return sessionData.getConnection(irConnectionId, null);

		PresentationConnection presentationConnection = null;

		try {
			presentationConnection = (PresentationConnection) convertToPresentationEntity(
					sessionData, forConnection, "Connection",
					ConnectionConvertor.class, PresentationConnection.class, filter, checkPrimaryOnly);
		} catch (ClassCastException e) {
			// A wrong result type is reported as an internal layer error rather than a raw
			// ClassCastException.
			throw new PresentationLayerInternalException(e);
		}
		return presentationConnection;
	}

	PresentationItem convertItem(IRItem forItem, Filter<? super ItemConvertor> filter, Boolean checkPrimaryOnly, SessionData sessionData)
			throws PresentationLayerConversionException {
		// try to return from cache
		int irItemId = forItem.getId();
		if (sessionData.wasItemConverted(irItemId))
			return sessionData.getItem(irItemId);

		PresentationItem presentationItem = null;
		try {
			presentationItem = (PresentationItem) convertToPresentationEntity(
					sessionData, forItem, "Item", ItemConvertor.class,
					PresentationItem.class, filter, checkPrimaryOnly);
		} catch (ClassCastException e) {
			throw new PresentationLayerInternalException(e);
		}
		return presentationItem;
	}

	/**
	 * internal interface for filtering convertors examined in
	 * convertToPresentationEntity
	 * 
	 */
	interface Filter<T> {
		/**
		 * Search classes in this package pass themselves as the filter, choosing which convertors
		 * convertToPresentationEntity may try.
		 */
		public boolean filter(T value);
	}

}
