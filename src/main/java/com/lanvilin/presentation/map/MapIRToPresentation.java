/*
 * Maps an IR graph, starting from one connection or item, onto the entries of an EntityConvertor
 * and serves the result to presentation code. The create methods walk the graph recursively
 * through mapItem and mapConnection. They collect entities whose entry conditions hold into a
 * multimap keyed by entry, and that map becomes the original value of a GlobalData cache. Most
 * cached views are held per Hibernate session in HibernateSesssionData objects, which re-attach
 * entities through reloadEntity when another session asks for them. Property groups are built by
 * setLocalGroupList and walked with getCurrentData and nextGroup, and equality rests on an
 * MD5-derived uniqueId.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationLayer.IRConnectionDetails;
import com.lanvilin.presentation.map.EntityConvertor.IRConnectionEntry;
import com.lanvilin.presentation.map.EntityConvertor.IREntityEntry;
import com.lanvilin.presentation.map.EntityConvertor.IRItemEntry;
import com.lanvilin.presentation.map.EntityConvertor.SpecialEntry;
import com.twmacinta.util.MD5;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import org.hibernate.HibernateException;
import org.hibernate.classic.Session;

public abstract class MapIRToPresentation {
	/**
	 * Thrown by create when the start entity fails its entry, when fewer entries than the
	 * convertor requires were mapped, or when a primary entry matched several entities in a way
	 * that cannot be resolved.
	 */
	static class MapIRToPresentationInitializeFailedException extends
			PresentationLayerMappingException {
		private static final long serialVersionUID = -909937916729909715L;
	}

	/**
	 * Per-session view of the entry-to-entities multimap built at construction; orig holds that
	 * construction-time map and is the source of every reload.
	 */
	private static class GlobalData extends
			HibernateSesssionData<Map<IREntityEntry, List<IREntity>>> {

		private Date queryDate;

		public GlobalData(
				final Map<IREntityEntry, List<IREntity>> origValue, Date queryDate) {
			super(origValue);
			this.queryDate = queryDate;
		}

		@Override
		protected void clear(final Map<IREntityEntry, List<IREntity>> value) {
			// The orig map is skipped because later reloads copy from it; clearing it would leave
			// every future session with an empty mapping.
			if (value != null && value != this.orig) {
				value.clear();
			}
		}

		/**
		 * Detaches every cached entity from the session it was loaded in, then drops all
		 * per-session maps; returns false at the first HibernateException, leaving the remaining
		 * entities attached and the cache untouched.
		 */
		public boolean evict(final Set<IREntity> keepList) {
			for (java.util.Map.Entry<Session, WeakReference<Map<IREntityEntry, List<IREntity>>>> entry : this.values
					.entrySet()) {
				Map<IREntityEntry, List<IREntity>> currentGlobalData = entry
						.getValue().get();
				if (currentGlobalData == null) {
					continue;
				}
				Session currentSession = entry.getKey();
				for (List<IREntity> currentList : currentGlobalData.values()) {
					for (IREntity currentEntity : currentList) {
						// Only entities of the construction-time map that appear in keepList stay
						// attached; copies held for other sessions are evicted even when listed.
						if (currentGlobalData == this.orig && keepList.contains(currentEntity)) {
							continue;
						}
						try {
							currentSession.evict(currentEntity);
						} catch (HibernateException e) {
							return false;
						}
					}
				}
			}
			// After eviction the per-session maps are dropped, so the next get rebuilds from orig
			// through reload.
			return this.clearCache();
		}

		@Override
		protected Map<IREntityEntry, List<IREntity>> reload(
				final Map<IREntityEntry, List<IREntity>> value) {
			// Builds a fresh map with the same keys, reloading each entity into the current
			// session with this cache's query date.
			HashMap<IREntityEntry, List<IREntity>> newMap = new HashMap<EntityConvertor.IREntityEntry, List<IREntity>>(
					value.size());
			for (Map.Entry<IREntityEntry, List<IREntity>> entry : value
					.entrySet()) {
				List<IREntity> entities = entry.getValue();
				List<IREntity> currentList = new ArrayList<IREntity>(
						entities.size());
				newMap.put(entry.getKey(), currentList);

				for (IREntity entity : entities) {
					IREntity reloadedEntity = reloadEntity(entity, queryDate);
					// Entities that can no longer be loaded are dropped, so a reloaded list can be
					// shorter than its original, or empty.
					if (reloadedEntity != null) {
						currentList.add(reloadedEntity);
					}
				}
			}
			return newMap;
		}
	}

	/**
	 * One row of a property group: at most one entity per entry, plus connection and item lookups
	 * derived from it lazily.
	 */
	private class GroupData {
		public Map<ConnectionTypeInformation, IRConnection> connections;
		public Map<IREntityEntry, IREntity> entities = new HashMap<EntityConvertor.IREntityEntry, IREntity>();
		public Map<String, IRItem> items;

		/**
		 * Copies this group for the current session; the lazily derived maps stay null when they
		 * were never built, so they are recomputed from the reloaded entities.
		 */
		public GroupData reload() {
			GroupData newGroup = new GroupData();
			newGroup.connections = reloadMap(this.connections);
			newGroup.entities = reloadMap(this.entities);
			newGroup.items = reloadMap(this.items);
			return newGroup;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		private <K, V extends IREntity> Map<K, V> reloadMap(
				final Map<K, V> originalMap) {
			// A null map means not yet derived, and it is kept as null rather than turned into an
			// empty map.
			if (originalMap == null) {
				return null;
			}
			Map<K, V> newMap = new HashMap<K, V>();
			// The raw cast is needed because reloadEntity returns IREntity rather than V; a failed
			// reload stores null for the key.
			for (Map.Entry<K, V> entry : originalMap.entrySet()) {
				((Map) newMap).put(entry.getKey(), MapIRToPresentation.reloadEntity(entry.getValue(),
						MapIRToPresentation.this.queryDate));
			}
			return newMap;
		}
	}

	/**
	 * Keeps one value per Hibernate session, keyed weakly by the session and held through a
	 * WeakReference, so values of closed and collected sessions can vanish and are rebuilt on
	 * demand.
	 */
	private abstract static class HibernateSesssionData<V> {
		protected final V orig;
		/**
		 * WeakHashMap is not thread-safe, so it is wrapped; iteration over entrySet or values
		 * still runs unsynchronized in the subclasses.
		 */
		protected final Map<Session, WeakReference<V>> values = Collections
				.synchronizedMap(new WeakHashMap<Session, WeakReference<V>>());

		public HibernateSesssionData(final V origValue) {
			this.orig = origValue;
			// Registers the original value for the session that is current at construction, so
			// that session uses orig directly; this needs a current session from HibernateUtil's
			// factory.
			this.values.put(this.getCurrentSession(), new WeakReference<V>(
					origValue));
		}

		/**
		 * Hook for releasing a cached value; the base version keeps values intact.
		 */
		protected void clear(final V value) {

		}

		/**
		 * Always returns true; subclasses chain it after their own eviction work, which is where a
		 * false result can come from.
		 */
		public boolean clearCache() {
			for (WeakReference<V> value : this.values.values()) {
				if (value != null) {
					this.clear(value.get());
				}
			}
			this.values.clear();
			return true;
		}

		/**
		 * Returns the value for the current session, building one through reload(orig) when the
		 * session has none or its value was collected.
		 */
		public V get() {
			Session currentSession = this.getCurrentSession();
			WeakReference<V> weakReference = this.values.get(currentSession);
			V currentValue = null;
			if (weakReference != null) {
				currentValue = weakReference.get();
			}
			if (currentValue == null) {
				currentValue = this.reload(this.orig);
				this.values.put(this.getCurrentSession(),
						new WeakReference<V>(currentValue));
			}
			return currentValue;
		}

		protected Session getCurrentSession() throws HibernateException {
			return HibernateUtil.getSessionFactory().getCurrentSession();
		}

		/**
		 * Must derive a value usable in the current session from the original; implementations may
		 * return an empty container and let callers refill it lazily.
		 */
		protected abstract V reload(V value);
	}

	/**
	 * Per-session cache of property lists keyed by property name plus key and index pairs; it
	 * starts empty for each session and is filled by getBaseProperties.
	 */
	private final class PropertiesCache
			extends
			HibernateSesssionData<Map<Pair<String, Pair<String, Integer>[]>, List<IRProperty>>> {
		private PropertiesCache() {
			super(
					new HashMap<Pair<String, Pair<String, Integer>[]>, List<IRProperty>>());
		}

		@Override
		protected void clear(
				final Map<Pair<String, Pair<String, Integer>[]>, List<IRProperty>> value) {
			if (value != null) {
				value.clear();
			}
		}

		/**
		 * Detaches every cached property from its session before clearing; returns false at the
		 * first HibernateException without clearing.
		 */
		public boolean evict() {
			for (Map.Entry<Session, WeakReference<Map<Pair<String, Pair<String, Integer>[]>, List<IRProperty>>>> entry : this.values
					.entrySet()) {
				Map<Pair<String, Pair<String, Integer>[]>, List<IRProperty>> currentPropertiesMap = entry
						.getValue().get();
				if (currentPropertiesMap == null) {
					continue;
				}
				for (List<IRProperty> currentList : currentPropertiesMap
						.values()) {
					for (IRProperty currentProperty : currentList) {
						try {
							entry.getKey().evict(currentProperty);
						} catch (HibernateException e) {
							return false;
						}
					}
				}
			}
			return this.clearCache();
		}

		@Override
		protected Map<Pair<String, Pair<String, Integer>[]>, List<IRProperty>> reload(
				final Map<Pair<String, Pair<String, Integer>[]>, List<IRProperty>> value) {
			// Properties are not carried across sessions; a new session starts with an empty map
			// and recomputes on demand.
			return new HashMap<Pair<String, Pair<String, Integer>[]>, List<IRProperty>>();
		}
	}

	/**
	 * Holds the start entity so that getStartEntity returns an instance attached to the caller's
	 * session.
	 */
	private static class ReloadableEntity extends
			HibernateSesssionData<IREntity> {
		private Date queryDate;

		public ReloadableEntity(final IREntity entity, Date queryDate) {
			super(entity);
			this.queryDate = queryDate;
		}

		@Override
		protected IREntity reload(final IREntity value) {
			return reloadEntity(value, queryDate);
		}
	}

	/**
	 * Orders entities by ascending id; markDuplicatedPrimaries uses it to pick the lowest-id
	 * primary item.
	 */
	private static final Comparator<IREntity> entitiesIdsComparator = new Comparator<IREntity>() {
		@Override
		public int compare(final IREntity o1, final IREntity o2) {
			return o1.getId().compareTo(o2.getId());
		}
	};

	private static final ContLogger logger = ContLogger
			.getLogger(MapIRToPresentation.class);

	/**
	 * Returns the entity attached to the current session, or null if it could
	 * not be loaded.
	 */
	public static IREntity reloadEntity(final IREntity entity, Date queryDate) {
		IREntity reloadedEntity = null;
		// An entity already attached to the current session is reused as is; otherwise it is
		// loaded again.
		if (HibernateHome.contains(entity)) {
			reloadedEntity = entity;
		} else {
			try {
				reloadedEntity = (IREntity) HibernateHome.load(entity);
			} catch (ObjectNotFoundException e) {
				// Anything that is not an IRItem is reported as a connection; the initial label is
				// always overwritten.
				String typeName = "unknown type";
				if (entity instanceof IRItem) {
					typeName = "item";
				} else {
					typeName = "connection";
				}
				logger.critical("Reloading of " + entity.getId() + " "
						+ typeName + " failed");
			}
		}
		// The query date is set even on an already attached entity, so the returned entity
		// reflects the date of this mapping.
		if (reloadedEntity != null) {
			reloadedEntity.setQueryDate(queryDate);
		}
		return reloadedEntity;
	}

	/**
	 * Connections among the base entities, computed once from whichever session first asks and
	 * reset by clearDerivedCaches.
	 */
	private Set<IRConnection> baseConnections;

	/**
	 * Per-session map from connection details to matching base connections; a new session starts
	 * empty and getBaseConnectionsByType fills it.
	 */
	private final HibernateSesssionData<Map<PresentationLayer.IRConnectionDetails, Set<IRConnection>>> baseConnectionsByType = new HibernateSesssionData<Map<PresentationLayer.IRConnectionDetails, Set<IRConnection>>>(
			new HashMap<PresentationLayer.IRConnectionDetails, Set<IRConnection>>()) {
		@Override
		protected void clear(
				final Map<PresentationLayer.IRConnectionDetails, Set<IRConnection>> value) {
			if (value != null) {
				value.clear();
			}
		}

		@Override
		protected Map<PresentationLayer.IRConnectionDetails, Set<IRConnection>> reload(
				final Map<PresentationLayer.IRConnectionDetails, Set<IRConnection>> value) {
			return new HashMap<PresentationLayer.IRConnectionDetails, Set<IRConnection>>();
		}
	};

	/**
	 * Union of all mapped entities, created on first use by getBaseEntities and set back to null
	 * by clearDerivedCaches.
	 */
	private HibernateSesssionData<Set<IREntity>> baseEntities;
	private Set<IRItem> baseItems;

	/**
	 * Per-session map from item type to matching base items, filled lazily by getBaseItemsByType.
	 */
	private final HibernateSesssionData<Map<IRItemType, Set<IRItem>>> baseItemsByType = new HibernateSesssionData<Map<IRItemType, Set<IRItem>>>(
			new HashMap<IRItemType, Set<IRItem>>()) {
		@Override
		protected void clear(final Map<IRItemType, Set<IRItem>> value) {
			if (value != null) {
				value.clear();
			}
		}

		@Override
		protected Map<IRItemType, Set<IRItem>> reload(
				final Map<IRItemType, Set<IRItem>> value) {
			return new HashMap<IRItemType, Set<IRItem>>();
		}
	};

	private EntityConvertor convertor;

	/**
	 * Group currently exposed by the group accessors; null until getCurrentData or nextGroup takes
	 * one from currentIterator.
	 */
	private GroupData currentData;

	/**
	 * Iterator over the group list most recently built by setLocalGroupList; null before the first
	 * call.
	 */
	private Iterator<GroupData> currentIterator;

	/**
	 * Entity ids, per entry, that setLocalGroupList leaves out; filled by markDuplicatedPrimaries
	 * during create.
	 */
	private Map<IREntityEntry, Set<Integer>> entitiesToIgnoreForProperties = new HashMap<EntityConvertor.IREntityEntry, Set<Integer>>();

	/**
	 * Reverse lookup from entity to entry, built lazily by getEntriesByEntities.
	 */
	private HibernateSesssionData<Map<IREntity, IREntityEntry>> entriesByEntities;

	private GlobalData globalData;

	/**
	 * Group lists already built, keyed by property name.
	 */
	private Map<String, List<GroupData>> groupsData;

	private final PropertiesCache propertiesCache = new PropertiesCache();

	private Date queryDate;
	private ReloadableEntity startEntity;
	private IREntityEntry startEntry;
	/**
	 * Four ints derived from the MD5 digest of the mapped structure; equals and hashCode depend
	 * only on this.
	 */
	private int[] uniqueId;
	/**
	 * Part of the digest input, so the same structure mapped for different session ids yields
	 * different unique ids.
	 */
	private int sessionId;

	/**
	 * Maps starting from a connection; the connection's query date becomes the date of the whole
	 * mapping.
	 */
	MapIRToPresentation(EntityConvertor convertor, IRConnection connection,
			IRConnectionEntry entry, int sessionId)
			throws PresentationLayerConversionException,
			MapIRToPresentationInitializeFailedException {
		this.convertor = convertor;
		create(connection, entry, sessionId);
	}

	MapIRToPresentation(EntityConvertor convertor, IRItem item,
			IRItemEntry entry, int sessionId)
			throws PresentationLayerConversionException,
			MapIRToPresentationInitializeFailedException {
		this.convertor = convertor;
		create(item, entry, sessionId);
	}

	/**
	 * Rebuilds the mapping of another instance at a new query date, starting again from that
	 * instance's start entity and start entry.
	 */
	MapIRToPresentation(EntityConvertor convertor,
			MapIRToPresentation baseDate, Date queryDate, int sessionId)
			throws MapIRToPresentationInitializeFailedException,
			PresentationLayerConversionException {
		this.convertor = convertor;
		Date previousQueryDate = baseDate.queryDate;
		try {
			// The start entity is shared with baseDate, so its query date is changed only for the
			// duration of create and restored in the finally block.
			IREntity startEntity = baseDate.getStartEntity();
			startEntity.setQueryDate(queryDate);
			if (startEntity instanceof IRConnection) {
				create((IRConnection) startEntity,
						(IRConnectionEntry) baseDate.startEntry, sessionId);
			} else if (startEntity instanceof IRItem) {
				create((IRItem) startEntity, (IRItemEntry) baseDate.startEntry,
						sessionId);
			} else {
				logger.critical("Unknown base entity type: "
						+ startEntity.getClass().getName());
				throw new PresentationLayerInternalException(
						"Unknown base entity type: "
								+ startEntity.getClass().getName());
			}
		} finally {
			// The restore runs even when create throws, so baseDate keeps its original query date;
			// getStartEntity returns the same attached instance as long as the session is
			// unchanged.
			baseDate.getStartEntity().setQueryDate(previousQueryDate);
		}
	}

	/**
	 * Builds the key for propertiesCache from the property name and the given key and index pairs.
	 */
	private Pair<String, Pair<String, Integer>[]> calculatePropertiesCacheKey(
			final String propertyName, final Pair<String, Integer>... pairs) {
		return new Pair<String, Pair<String, Integer>[]>(propertyName, pairs);
	}

	/**
	 * Clears every cache, including the start entity and the original-based per-session values,
	 * and stops at the first step that reports false.
	 */
	public boolean clearCache() {
		if (!clearDerivedCaches()) {
			return false;
		}
		if (!this.propertiesCache.clearCache()) {
			return false;
		}
		if (!this.globalData.clearCache()) {
			return false;
		}
		if (!this.globalData.evict(Collections.<IREntity>emptySet())) {
			return false;
		}
		if (!this.startEntity.clearCache()) {
			return false;
		}
		return true;
	}

	/**
	 * Clears and forgets the caches computed from the global data, so they are rebuilt on next
	 * access; the null assignments run only after each clearCache has succeeded.
	 */
	private boolean clearDerivedCaches() {
		if (!this.baseConnectionsByType.clearCache()) {
			return false;
		}
		if (this.baseEntities != null) {
			if (!this.baseEntities.clearCache()) {
				return false;
			}
		}
		this.baseEntities = null;
		if (!this.baseItemsByType.clearCache()) {
			return false;
		}
		if (this.entriesByEntities != null) {
			if (!this.entriesByEntities.clearCache()) {
				return false;
			}
		}
		this.entriesByEntities = null;
		// These plain sets are not tied to a session, so they are simply dropped.
		this.baseConnections = null;
		this.baseItems = null;
		return true;
	}

	/**
	 * Maps from a start connection: the connection itself, then its from and to items; each step
	 * must succeed or construction fails.
	 */
	private void create(final IRConnection connection,
			final IRConnectionEntry entry, final int sessionId)
			throws PresentationLayerConversionException,
			MapIRToPresentationInitializeFailedException {
		Map<IREntityEntry, List<IREntity>> origGlobalData = new HashMap<EntityConvertor.IREntityEntry, List<IREntity>>();
		// With no next item, mapConnection only checks the condition and records the connection
		// under its entry.
		if (!this.mapConnection(origGlobalData, connection, entry, null, null,
				null, false)) {
			throw new MapIRToPresentationInitializeFailedException();
		}
		// When fromEntry or toEntry is null, mapItem records the endpoint under SpecialEntry.FROM
		// or SpecialEntry.TO instead.
		if (!this.mapItem(origGlobalData, connection.getItemFrom(),
				entry.fromEntry, SpecialEntry.FROM, false)) {
			throw new MapIRToPresentationInitializeFailedException();
		}
		if (!this.mapItem(origGlobalData, connection.getItemTo(),
				entry.toEntry, SpecialEntry.TO, false)) {
			throw new MapIRToPresentationInitializeFailedException();
		}
		// Each mapped entry adds one key, so this compares the number of entries that matched at
		// least one entity with the convertor's minimum.
		if (origGlobalData.size() < this.convertor
				.getNumberOfRequiredEntities()) {
			throw new MapIRToPresentationInitializeFailedException();
		}
		markDuplicatedPrimaries(origGlobalData);
		// The query date and session id must be set before setUniqueId, because both are part of
		// the hashed dump.
		this.queryDate = connection.getQueryDate();
		this.startEntity = new ReloadableEntity(connection, this.queryDate);
		this.startEntry = entry;
		this.sessionId = sessionId;
		// The id is computed before external entities are added, so those entities do not affect
		// identity or equality.
		this.setUniqueId(origGlobalData);
		addExternalEntities(origGlobalData);
		this.globalData = new GlobalData(origGlobalData, this.queryDate);
	}

	/**
	 * Walks again from items already mapped under external item entries, and under the
	 * non-external endpoint entries of external connection entries, this time in external mode.
	 */
	private void addExternalEntities(Map<IREntityEntry, List<IREntity>> origGlobalData)
			throws PresentationLayerConversionException {
		Set<IRItemEntry> externalItemsEntries = new HashSet<IRItemEntry>(
				this.convertor.getExternalItemsEntries());
		for (IRConnectionEntry externalEntry : this.convertor
				.getExternalConnectionsEntries()) {
			for (IRItemEntry itemEntry : Arrays.asList(externalEntry.fromEntry,
					externalEntry.toEntry)) {
				// Endpoint entries that are themselves external are skipped here; only
				// non-external ones act as starting points.
				if (itemEntry != null && !itemEntry.isExternal) {
					externalItemsEntries.add(itemEntry);
				}
			}
		}
		for (IRItemEntry itemEntry : externalItemsEntries) {
			for (IREntity item : origGlobalData.get(itemEntry)) {
				// mapItem's result is ignored: an external branch that fails simply adds nothing.
				this.mapItem(origGlobalData, (IRItem) item, itemEntry, null,
						true);
			}
		}
	}

	/**
	 * Maps starting from a single item; the item's entry must match or construction fails.
	 */
	private void create(final IRItem item, final IRItemEntry entry,
			final int sessionId) throws PresentationLayerConversionException,
			MapIRToPresentationInitializeFailedException {
		Map<IREntityEntry, List<IREntity>> origGlobalData = new HashMap<EntityConvertor.IREntityEntry, List<IREntity>>();
		if (!this.mapItem(origGlobalData, item, entry, null, false)) {
			throw new MapIRToPresentationInitializeFailedException();
		}
		if (origGlobalData.size() < this.convertor
				.getNumberOfRequiredEntities()) {
			throw new MapIRToPresentationInitializeFailedException();
		}
		this.queryDate = item.getQueryDate();
		this.startEntity = new ReloadableEntity(item, this.queryDate);
		this.startEntry = entry;
		this.sessionId = sessionId;
		// Here the id is computed before duplicate primaries are marked; the dump sorts entities
		// itself, so the in-place sort done by markDuplicatedPrimaries does not change the digest.
		this.setUniqueId(origGlobalData);
		markDuplicatedPrimaries(origGlobalData);
		addExternalEntities(origGlobalData);
		this.globalData = new GlobalData(origGlobalData, this.queryDate);
	}

	/**
	 * Two mappings are equal when their uniqueId arrays match, so equality covers the entries,
	 * entity ids, query date and session id that fed the digest.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		MapIRToPresentation other = (MapIRToPresentation) obj;
		if (!Arrays.equals(this.uniqueId, other.uniqueId)) {
			return false;
		}
		return true;
	}

	/**
	 * Releases session memory: drops derived caches, detaches cached properties, then detaches all
	 * global entities except those of the construction-time map listed in keepList.
	 */
	public boolean evictBasePropertiesContainers(final Set<IREntity> keepList) {
		if (!clearDerivedCaches()) {
			return false;
		}
		if (!this.propertiesCache.evict()) {
			return false;
		}
		return this.globalData.evict(keepList);
	}

	/**
	 * Filters the current base entities to connections; the result is cached until
	 * clearDerivedCaches runs.
	 */
	public Set<IRConnection> getBaseConnections() {
		if (this.baseConnections == null) {
			this.baseConnections = new HashSet<IRConnection>();
			for (IREntity baseEntity : this.getBaseEntities()) {
				if (baseEntity instanceof IRConnection) {
					this.baseConnections.add((IRConnection) baseEntity);
				}
			}
		}
		return this.baseConnections;
	}

	/**
	 * Looks up the convertor entries for the given connection, from and to type names, and gathers
	 * the entities mapped under them; the set is cached per session and per details value.
	 */
	public Collection<? extends IRConnection> getBaseConnectionsByType(
			final IRConnectionDetails details) {
		Map<IRConnectionDetails, Set<IRConnection>> currentBaseConnectionsByType = this.baseConnectionsByType
				.get();
		Set<IRConnection> connections = currentBaseConnectionsByType
				.get(details);
		if (connections == null) {
			connections = new HashSet<IRConnection>();
			for (IRConnectionEntry entry : this.convertor
					.getEntriesByConnectionType(new ConnectionTypeInformation(
							details.connectionType.getName(),
							details.fromType.getName(), details.toType
									.getName()))) {
				// Entries that matched nothing have no key in the global data, hence the null
				// check.
				List<IREntity> collection = this.getGlobalData().get(entry);
				if (collection != null) {
					for (IREntity entity : collection) {
						connections.add((IRConnection) entity);
					}
				}
			}
			currentBaseConnectionsByType.put(details, connections);
		}
		return connections;
	}

	/**
	 * Builds the union of all mapped entities once, then serves a per-session copy whose members
	 * are reloaded into the caller's session.
	 */
	public Set<IREntity> getBaseEntities() {
		if (this.baseEntities == null) {
			Set<IREntity> currentBaseEntities = new HashSet<IREntity>();
			currentBaseEntities = new HashSet<IREntity>(this.getGlobalData()
					.size() * 2);
			for (List<IREntity> current : this.getGlobalData().values()) {
				currentBaseEntities.addAll(current);
			}
			// The original set is wrapped as unmodifiable, so callers in the constructing session
			// cannot change it; reloaded sets for other sessions are plain HashSets.
			this.baseEntities = new HibernateSesssionData<Set<IREntity>>(
					Collections.unmodifiableSet(currentBaseEntities)) {
				@Override
				protected Set<IREntity> reload(final Set<IREntity> value) {
					Set<IREntity> newSet = new HashSet<IREntity>();
					for (IREntity entity : value) {
						newSet.add(reloadEntity(entity,
								MapIRToPresentation.this.queryDate));
					}
					return newSet;
				}
			};
		}
		return this.baseEntities.get();
	}

	/**
	 * Filters the current base entities to items, cached like getBaseConnections.
	 */
	public Set<IRItem> getBaseItems() {
		if (this.baseItems == null) {
			this.baseItems = new HashSet<IRItem>();
			for (IREntity baseEntity : this.getBaseEntities()) {
				if (baseEntity instanceof IRItem) {
					this.baseItems.add((IRItem) baseEntity);
				}
			}
		}
		return this.baseItems;
	}

	/**
	 * Gathers items mapped under every entry the convertor declares for the type name, cached per
	 * session and item type.
	 */
	public Collection<? extends IRItem> getBaseItemsByType(
			final IRItemType itemType) {
		Map<IRItemType, Set<IRItem>> map = this.baseItemsByType.get();
		Set<IRItem> items = map.get(itemType);
		if (items == null) {
			items = new HashSet<IRItem>();
			for (IRItemEntry entry : this.convertor.getEntriesByItemType(itemType
					.getName())) {
				List<IREntity> collection = this.getGlobalData().get(entry);
				if (collection != null) {
					for (IREntity entity : collection) {
						items.add((IRItem) entity);
					}
				}
			}
			map.put(itemType, items);
		}
		return items;
	}

	/**
	 * Concatenates the properties named propertyName from all entities mapped under the entry for
	 * key, caching the list per session.
	 */
	private List<IRProperty> getBaseProperties(final String key,
			final int index, final String propertyName) {
		final Pair<String, Pair<String, Integer>[]> propertiesCacheKey = this
				.calculatePropertiesCacheKey(propertyName, new Pair<String, Integer>(key,
						index));
		List<IRProperty> properties = this.propertiesCache.get().get(
				propertiesCacheKey);
		if (properties == null) {
			properties = this.getPropertiesFromContainersList(
					this.getGlobalData().get(this.convertor.getEntryByKey(key)),
					propertyName);
			this.propertiesCache.get().put(propertiesCacheKey,
					properties);
		}
		return properties;
	}

	/**
	 * Return base property value, or empty string if none was found
	 */
	public String getBaseProperty(final String key, final String propertyName) {
		// Only the first matching property is read; a null value and a missing property both give
		// an empty string.
		List<IRProperty> baseProperties = this.getBaseProperties(key, 0,
				propertyName);
		if (baseProperties.size() > 0) {
			String value = baseProperties.get(0).getValue();
			if (value != null) {
				return value;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * Takes the first group lazily after setLocalGroupList reset currentData; returns null when no
	 * group list was built or it holds no groups.
	 */
	private GroupData getCurrentData() {
		if (this.currentData == null && this.currentIterator != null &&
				this.currentIterator.hasNext()) {
			this.currentData = this.currentIterator.next().reload();
		}
		return this.currentData;
	}

	/**
	 * Collections.unmodifiableList rejects null, so an entry with no mapped entities throws
	 * NullPointerException; getNumberOfEntryEntities handles that case by returning 0.
	 */
	public List<? extends IREntity> getEnititiesByEntry(
			final IREntityEntry entry) {
		return Collections.unmodifiableList(this.getGlobalData().get(entry));
	}

	public List<? extends IREntity> getEnititiesByKey(final String key) {
		IREntityEntry entry = this.convertor.getEntryByKey(key);
		return this.getEnititiesByEntry(entry);
	}

	/**
	 * Inverts the global data into entity-to-entry, built once and then served per session with
	 * keys reloaded into that session.
	 */
	public Map<IREntity, IREntityEntry> getEntriesByEntities() {
		if (this.entriesByEntities == null) {
			Map<IREntity, IREntityEntry> currentEntriesByEntities = new HashMap<IREntity, IREntityEntry>();
			for (java.util.Map.Entry<IREntityEntry, List<IREntity>> entry : this
					.getGlobalData().entrySet()) {
				for (IREntity entity : entry.getValue()) {
					// An entity mapped under several entries keeps only the last entry visited, in
					// HashMap iteration order.
					currentEntriesByEntities.put(entity, entry.getKey());
				}
			}
			this.entriesByEntities = new HibernateSesssionData<Map<IREntity, IREntityEntry>>(
					currentEntriesByEntities) {
				@Override
				protected void clear(
						final Map<IREntity, IREntityEntry> value) {
					if (value != null) {
						value.clear();
					}
				}

				@Override
				protected Map<IREntity, IREntityEntry> reload(
						final Map<IREntity, IREntityEntry> value) {
					Map<IREntity, IREntityEntry> newMap = new HashMap<IREntity, IREntityEntry>();
					for (Map.Entry<IREntity, IREntityEntry> entry : value
							.entrySet()) {
						newMap.put(reloadEntity(entry.getKey(),
								MapIRToPresentation.this.queryDate), entry.getValue());
					}
					return newMap;
				}
			};
		}
		return this.entriesByEntities.get();
	}

	/**
	 * Subclasses supply the from and to items presented for this mapping.
	 */
	public abstract IRItem getFrom() throws PresentationLayerConversionException;

	/**
	 * Global data for the current session, reloaded from the construction-time map when needed.
	 */
	protected Map<IREntityEntry, List<IREntity>> getGlobalData() {
		return this.globalData.get();
	}

	private Map<ConnectionTypeInformation, IRConnection> getGroupConnections() {
		this.currentData = this.getCurrentData();
		if (this.currentData.connections == null) {
			this.currentData.connections = new HashMap<ConnectionTypeInformation, IRConnection>(
					this.currentData.entities.size() / 2);
			for (Map.Entry<IREntityEntry, IREntity> entry : this.currentData.entities
					.entrySet()) {
				if (entry.getKey() instanceof IRConnectionEntry) {
					IRConnectionEntry connectionEntry = (IRConnectionEntry) entry
							.getKey();
					this.currentData.connections.put(
							connectionEntry.connectionTypeInformation,
							(IRConnection) entry.getValue());
				}
			}
		}
		return this.currentData.connections;
	}

	/**
	 * Assumes a current group exists; getCurrentData returns null when none does.
	 */
	public Map<IREntityEntry, IREntity> getGroupEntities() {
		return this.getCurrentData().entities;
	}

	/**
	 * Items of the current group are looked up by the alias of their item entry.
	 */
	public IRItem getGroupItem(final String alias) {
		return this.getGroupItems().get(alias);
	}

	/**
	 * Derives alias-to-item for the current group once and stores it in the group, so nextGroup's
	 * reloaded group starts without it.
	 */
	private Map<String, IRItem> getGroupItems() {
		this.currentData = this.getCurrentData();
		if (this.currentData.items == null) {
			this.currentData.items = new HashMap<String, IRItem>(
					this.currentData.entities.size() / 2);
			for (Map.Entry<IREntityEntry, IREntity> entry : this.currentData.entities
					.entrySet()) {
				if (entry.getKey() instanceof IRItemEntry) {
					IRItemEntry itemEntry = (IRItemEntry) entry.getKey();
					this.currentData.items.put(itemEntry.alias,
							(IRItem) entry.getValue());
				}
			}
		}
		return this.currentData.items;
	}

	/**
	 * key is an item alias; an undeclared alias is logged and yields an empty string.
	 */
	public String getGroupProperty(final String key, final String proprtyName) {
		Map<String, IRItem> groupItems = this.getGroupItems();
		IRItem item = groupItems.get(key);
		if (item == null) {
			logger.critical("Item " + key + " wasn't declared for "
					+ this.convertor.getName());
			return "";
		}
		Set<? extends IRProperty> properties = item
				.getPropertiesByType(proprtyName);
		if (properties == null || properties.size() == 0) {
			return "";
		} else {
			// Only one property is read; which one depends on the iteration order of the returned
			// set, and its value may be null.
			IRProperty property = properties.iterator().next();
			return property.getValue();
		}
	}

	/**
	 * Null-tolerant count: an entry with no mapped entities gives 0.
	 */
	public int getNumberOfEntryEntities(String key) {
		List<IREntity> list = this.getGlobalData().get(
				this.convertor.getEntryByKey(key));
		return list != null ? list.size() : 0;
	}

	/**
	 * Concatenates the named properties of every container in order; a null list gives an empty
	 * list.
	 */
	private List<IRProperty> getPropertiesFromContainersList(
			List<? extends IRPropertyContainer> containers,
			String propertyName) {
		List<IRProperty> properties = new ArrayList<IRProperty>();
		if (containers != null) {
			for (IRPropertyContainer container : containers) {
				properties.addAll(container
						.getPropertiesByType(propertyName));
			}
		}
		return properties;
	}

	/**
	 * @return the queryDate
	 */
	public Date getQueryDate() {
		return this.queryDate;
	}

	/**
	 * Returns the start entity as attached to the current session.
	 */
	public IREntity getStartEntity() {
		return this.startEntity.get();
	}

	public IREntityEntry getStartEntry() {
		return this.startEntry;
	}

	public abstract IRItem getTo() throws PresentationLayerConversionException;

	public int[] getUniqueId() {
		return this.uniqueId;
	}

	/**
	 * True only when the first matching property exists and its value is not null, mirroring
	 * getBaseProperty.
	 */
	public boolean hasBaseProperty(String key, String propertyName) {
		List<IRProperty> baseProperties = this.getBaseProperties(key, 0,
				propertyName);
		return (baseProperties.size() > 0)
				&& (baseProperties.get(0).getValue() != null);
	}

	/**
	 * Derived only from uniqueId, which keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + Arrays.hashCode(this.uniqueId);
		return result;
	}

	/**
	 * Tries to place a connection under connectionEntry and to continue to nextItem. Returns false
	 * when external mode does not match the entry, when the condition fails, or when the next item
	 * cannot be mapped.
	 */
	boolean mapConnection(Map<IREntityEntry, List<IREntity>> currentGlobalData,
			final IRConnection connection, final IRConnectionEntry connectionEntry,
			final IRItem nextItem, final IRItemEntry nextItemEntry,
			final SpecialEntry direction, boolean isExternal)
			throws PresentationLayerConversionException {
		if (connectionEntry.isExternal != isExternal) {
			return false;
		}
		boolean success = true;
		// The condition receives the connection together with its to item and from item.
		if (connectionEntry.condition.is(connection, connection.getItemTo(),
				connection, connection.getItemFrom())) {
			// Without a next item only the connection is recorded; a connection already present
			// counts as success.
			if (nextItem == null) {
				if (MapsUtils.containsInMultiMap(currentGlobalData, connectionEntry, connection)) {
					return true;
				} else {
					return MapsUtils.putInOrederedMultiMap(currentGlobalData, connectionEntry,
							connection);
				}
			}
			// The far end has its own entry, so mapping continues recursively through mapItem.
			if (nextItemEntry != null) {
				// Map into a copy so a failed branch leaves the current data untouched
				Map<IREntityEntry, List<IREntity>> tempGlobalData = MapsUtils
						.cloneMultiMap(currentGlobalData);
				success = this.mapItem(tempGlobalData, nextItem, nextItemEntry,
						direction, isExternal);
				// On success the copy replaces the current contents entry by entry, and the
				// connection is added afterwards, so it appears only when its far end matched.
				if (success) {
					currentGlobalData.clear();
					currentGlobalData.putAll(tempGlobalData);
					if (!MapsUtils.containsInMultiMap(currentGlobalData,
							connectionEntry, connection)) {
						MapsUtils.putInOrederedMultiMap(currentGlobalData,
								connectionEntry, connection);
					}
				}
			} else {
				// The far end has no entry: the connection is recorded, and for non-external
				// entries the far item becomes the FROM or TO endpoint.
				if (!MapsUtils.containsInMultiMap(currentGlobalData,
						connectionEntry, connection) &&
						!MapsUtils.putInOrederedMultiMap(currentGlobalData,
								connectionEntry, connection)) {
					return false;
				}
				if (!connectionEntry.isExternal) {
					success = this.setEndPoint(currentGlobalData, nextItem, direction);
				} else{
					success = true;
				}
			}
		} else {
			success = false;
		}
		return success;
	}

	/**
	 * Places an item under its entry, or as an endpoint when the entry is null, then follows each
	 * connection declared on the entry. Returns true when the item's condition holds, whatever
	 * happens on the connections.
	 */
	boolean mapItem(
			Map<IREntityEntry, List<IREntity>> currentGlobalData,
			final IRItem item, final IRItemEntry entry,
			final SpecialEntry direction, boolean isExternal)
			throws PresentationLayerConversionException {
		if (entry == null) {
			return this.setEndPoint(currentGlobalData, item, direction);
		}
		// In normal mode an item already mapped stops the walk, which keeps cycles in the graph
		// from being revisited.
		if (!isExternal && MapsUtils.containsInMultiMap(currentGlobalData, entry, item)) {
			return true;
		}
		if (entry.condition.is(item, item)) {
			// In external mode the walk continues through items already mapped, but without adding
			// them twice.
			if (!isExternal || !MapsUtils.containsInMultiMap(currentGlobalData, entry, item)) {
				MapsUtils.putInOrederedMultiMap(currentGlobalData, entry,
						item);
			}
			for (Pair<IRConnectionEntry, SpecialEntry> connectionPair : entry.connections) {
				IRConnectionEntry connectionEntry = connectionPair.getFirst();
				// TO means this item is the connection's to end, so incoming connections are
				// followed and mapping continues at their from item.
				if (connectionPair.getSecond() == SpecialEntry.TO) {
					for (IRConnection connection : item
							.getConnectionsToMeByType(
									connectionEntry.connectionType.getName(),
									connectionEntry.fromType.getName())) {
						// The item's query date is copied to each connection before its condition
						// is evaluated.
						connection.setQueryDate(item.getQueryDate());
						// The result is ignored: a connection whose far side fails is dropped, and
						// the item still counts as mapped.
						this.mapConnection(currentGlobalData, connection,
								connectionEntry, connection.getItemFrom(),
								connectionEntry.fromEntry, SpecialEntry.FROM, isExternal);
					}
				} else {
					for (IRConnection connection : item
							.getConnectionsFromMeByType(
									connectionEntry.connectionType.getName(),
									connectionEntry.toType.getName())) {
						connection.setQueryDate(item.getQueryDate());
						this.mapConnection(currentGlobalData, connection,
								connectionEntry, connection.getItemTo(),
								connectionEntry.toEntry, SpecialEntry.TO, isExternal);
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Keeps only the primary item with the lowest id and marks the others, and
	 * the connections leading to them, to be ignored for properties.
	 */
	private void markDuplicatedPrimaries(
			final Map<IREntityEntry, List<IREntity>> origGlobalData)
			throws MapIRToPresentationInitializeFailedException {
		// Ambiguity is allowed only for item primaries; several primary connections, or a primary
		// of another kind, make construction fail.
		IREntityEntry primary = this.convertor.getPrimary();
		final List<IREntity> primaryEntities = origGlobalData.get(primary);
		if (primary != null && primaryEntities != null && primaryEntities.size() > 1) {
			if (primary instanceof IRConnectionEntry) {
				logger.debug(primaryEntities.size()
						+ " connections were found as " + primary.toString()
						+ " in " + this.convertor.toString());
				throw new MapIRToPresentationInitializeFailedException();
			} else if (!(primary instanceof IRItemEntry)) {
				logger.critical("The entry " + primary.toString()
						+ " mustn't be primary entry but it is used for "
						+ this.convertor.toString());
				throw new MapIRToPresentationInitializeFailedException();
			}
			// The list in origGlobalData is sorted in place, so ids 7, 3 and 9 become 3, 7 and 9;
			// 3 is kept, and 7 and 9 are marked.
			Collections.sort(primaryEntities, entitiesIdsComparator);
			// subList is a view over the sorted list; the HashSet copy gives fast membership
			// tests.
			List<IREntity> itemsToLogicallyRemove = primaryEntities.subList(1,
					primaryEntities.size());
			Set<IREntity> itemsToLogicallyRemoveSet = new HashSet<IREntity>(
					itemsToLogicallyRemove);
			for (Pair<IRConnectionEntry, SpecialEntry> connectionPair : ((IRItemEntry) primary).connections) {
				IRConnectionEntry connectionEntry = connectionPair.getFirst();
				// External connection entries and entries that matched nothing are skipped.
				if (connectionEntry.isExternal || origGlobalData.get(connectionEntry) == null) {
					continue;
				}
				for (Iterator<IREntity> connectionsIterator = origGlobalData.get(connectionEntry).iterator(); connectionsIterator.hasNext();) {
					IRConnection currentConnection = (IRConnection) connectionsIterator.next();
					IRItem checkedItem;
					// TO means the primary is the connection's to end, so that end is the one
					// compared against the removed items.
					if (connectionPair.getSecond() == SpecialEntry.TO) {
						checkedItem = currentConnection.getItemTo();
					} else {
						checkedItem = currentConnection.getItemFrom();
					}
					if (itemsToLogicallyRemoveSet.contains(checkedItem)) {
						MapsUtils.putInMultiMap(this.entitiesToIgnoreForProperties,
								connectionEntry,
								currentConnection.getId());
					}

				}
			}
			// The removed items stay in the global data and count for base lookups; only
			// setLocalGroupList leaves them out.
			for (IREntity itemToIgnore : itemsToLogicallyRemove) {
				MapsUtils.putInMultiMap(this.entitiesToIgnoreForProperties,
						primary, itemToIgnore.getId());
			}
		}
	}

	/**
	 * Moves to the next group and reloads it for the current session; it needs the iterator
	 * created by setLocalGroupList. If getCurrentData already took the first group, this moves on
	 * to the second.
	 */
	public boolean nextGroup() {
		if (this.currentIterator.hasNext()) {
			this.currentData = this.currentIterator.next().reload();
			return true;
		}
		return false;
	}

	/**
	 * Records an item under the SpecialEntry direction key, which is how from and to endpoints
	 * without their own entry are kept.
	 */
	private boolean setEndPoint(
			Map<IREntityEntry, List<IREntity>> currentGlobalData,
			final IRItem item, final SpecialEntry direction) {
		return MapsUtils.putInOrederedMultiMap(currentGlobalData, direction, item);
	}

	/**
	 * Builds the groups for propertyName: the i-th non-ignored entity of each entry that carries
	 * the property goes into group i. For entry A with a1, a2 and entry B with b1, the groups are
	 * {A:a1, B:b1} and {A:a2}.
	 */
	public void setLocalGroupList(
			final String propertyName, final PropertyConvertor property)
			throws PresentationLayerConversionException {
		if (this.groupsData == null) {
			this.groupsData = new HashMap<String, List<GroupData>>();
		}
		// A repeated name returns early without resetting currentIterator or currentData, so the
		// iteration position of the previous call is kept.
		if (this.groupsData.containsKey(propertyName)) {
			// Already exists
			return;
		}
		Set<IREntityEntry> entriesByProperty = this.convertor
				.getEntriesByPropertyName(propertyName);
		List<GroupData> newList = new ArrayList<GroupData>();
		if (entriesByProperty != null) {
			for (IREntityEntry entry : entriesByProperty) {
				List<IREntity> currentData = this.getGlobalData().get(entry);
				Set<Integer> entitiesToIgnore = this.entitiesToIgnoreForProperties
						.get(entry);
				int index = 0;
				if (currentData != null) {
					for (IREntity currentEntity : currentData) {
						if (entitiesToIgnore != null
								&& entitiesToIgnore.contains(currentEntity.getId())) {
							continue;
						}
						// Groups are created on demand, so the number of groups equals the largest
						// count of non-ignored entities under any one entry.
						if (newList.size() <= index) {
							newList.add(new GroupData());
						}
						newList.get(index).entities.put(entry, currentEntity);
						index++;
					}
				}
			}
		}
		this.groupsData.put(propertyName, newList);
		// Iteration restarts with the new list; currentData is cleared so getCurrentData takes its
		// first group lazily.
		this.currentIterator = newList.iterator();
		this.currentData = null;
	}

	/**
	 * Builds the unique id from an MD5 digest of the mapped structure, packing
	 * each four digest bytes into one int.
	 */
	private void setUniqueId(
			Map<IREntityEntry, List<IREntity>> globalData) {
		// Integer mode is hashed, so the id depends on entry hash codes and entity ids rather than
		// on display strings.
		MD5 md5 = new MD5();
		try {
			md5.Update(dumpInternalStructure(true, globalData), null);
		} catch (UnsupportedEncodingException e) {
			throw new PresentationLayerInternalException(e);
		}
		byte[] tempArray = md5.Final();
		// An MD5 digest has 16 bytes, which gives four ints.
		this.uniqueId = new int[tempArray.length / 4];
		int currentInt = -1;
		for (int i = 0; i < tempArray.length; i++) {
			if (i % 4 == 0) {
				currentInt++;
				// Bytes are Java signed bytes, so each one adds between -128 and 127: bytes 1, 2,
				// 3, 4 pack to 16909060, while a 0xFF byte contributes -1 rather than 255.
				this.uniqueId[currentInt] = tempArray[i];
			} else {
				this.uniqueId[currentInt] = this.uniqueId[currentInt] * 256
						+ tempArray[i];
			}
		}
	}

	/**
	 * Serialises the mapping deterministically: one line per entry, sorted by the TreeSet, listing
	 * sorted entity ids, followed by the query date and the session id. With an entry whose hash
	 * is 12, ids 5 and 8, no query date and session 4, it yields "12: 5, 8\n-\t4".
	 */
	private String dumpInternalStructure(boolean useIntegers,
			Map<IREntityEntry, List<IREntity>> globalData) {
		StringBuilder internalStructureString = new StringBuilder();
		// The TreeSets need entries and entities to be mutually comparable, and they make the
		// output independent of map and list order.
		for (IREntityEntry entry : new TreeSet<IREntityEntry>(globalData.keySet())) {
			if (useIntegers) {
				internalStructureString.append(entry.hashCode());
			} else {
				internalStructureString.append((entry.isExternal ? "external " : "")
						+ entry.toString());
			}
			internalStructureString.append(": ");
			for (IREntity entity : new TreeSet<IREntity>(globalData.get(entry))) {
				internalStructureString.append(entity.getId() + ", ");
			}
			// Removes the trailing ", "; for an entry with no entities it removes the ": "
			// instead.
			internalStructureString.setLength(internalStructureString.length() - 2);
			internalStructureString.append("\n");
		}
		// Integer mode writes the date as milliseconds, readable mode as Date.toString; "-" marks
		// a missing date.
		if (this.queryDate != null) {
			internalStructureString
					.append(useIntegers ? this.queryDate.getTime()
							: this.queryDate.toString());
		} else {
			internalStructureString.append("-");
		}
		internalStructureString.append("\t");

		internalStructureString.append(sessionId);
		return internalStructureString
				.toString();
	}

	/**
	 * Readable dump of the current session's global data, preceded by the convertor's own text
	 * when there is one.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (this.convertor != null) {
			sb.append(this.convertor.toString() + "\n");
		}
		sb.append(this.dumpInternalStructure(false, globalData.get()));
		return sb.toString();
	}
}
