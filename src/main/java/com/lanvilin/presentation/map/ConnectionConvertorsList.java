/*
 * Records which connection convertors may apply to which item entries, in one direction, and turns
 * IR connections read from the data layer into presentation connections. Callers register
 * convertors with add, then call freeze to build the combined target-type and connection-type
 * sets. ConnectionsReader builds FromConnection and ToConnections iterators over the registered
 * entries and chains them together. Each iterator queries connections leaving or entering the
 * entries' items. It reuses a session connection when its type is still allowed, or else tries the
 * registered convertors in sorted order. Every connection it returns is counted in a CountersSet
 * shared by all the iterators.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.ClosableIterator;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.implementation.PresentationConnectionImpl;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.implementation.SessionData;
import com.lanvilin.presentation.map.ConnectionConvertor.PossibleConnectionPair;
import com.lanvilin.presentation.map.EntityConvertor.IREntityEntry;
import com.lanvilin.presentation.map.EntityConvertor.IRItemEntry;
import com.lanvilin.presentation.map.EntityConvertor.SpecialEntry;
import com.lanvilin.presentation.utils.ClosableIteratorChain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;

import org.hibernate.engine.HibernateIterator;

public class ConnectionConvertorsList {

	/**
	 * Supplies EntitiesFetcher with a chain of connection iterators built from the from and to
	 * entries of one ConnectionConvertorsList.
	 */
	public static class ConnectionsReader extends EntitiesFetcher<PresentationConnection> {

		private MapIRToPresentation baseData;
		private SessionData sessionData;
		private ConnectionConvertorsList connectionConvertorsList;
		private final List<PresentationConnection> connectionsList;
		private boolean useSpecificTypes;
		/**
		 * The same counter set goes to every iterator this reader creates, so counts add up across
		 * the whole chain.
		 */
		private CountersSet<PresentationConnection> connectionsCounting;

		public ConnectionsReader(MapIRToPresentation baseData, List<PresentationConnection> connectionsList, SessionData sessionData,
				ConnectionConvertorsList connectionConvertorsList, boolean useSpecificTypes,
				CountersSet<PresentationConnection> connectionsCounting) {
			super();
			this.baseData = baseData;
			this.connectionConvertorsList = connectionConvertorsList;
			this.connectionsCounting = connectionsCounting;
			this.useSpecificTypes = useSpecificTypes;
			this.connectionsList = connectionsList;
			this.sessionData = sessionData;
		}

		/**
		 * Accepts every entity and also appends it to the caller's list, so the list ends up
		 * holding all connections in iteration order.
		 */
		@Override
		protected boolean acceptEntity(PresentationConnection entity) {
			connectionsList.add(entity);
			return true;
		}

		@Override
		protected ClosableIterator<PresentationConnection> createBaseIterator() {
			List<ClosableIterator> iterators = new ArrayList<ClosableIterator>();
			if (useSpecificTypes) {
				for (IRItemEntry fromEntry : connectionConvertorsList.fromEntries) {

					Map<IRConnectionType, Set<IRItemType>> typesFromByAlias = connectionConvertorsList.getTypesFromByAlias(fromEntry.alias);
					// An alias with no registered IR types has nothing to query, so its entry is
					// skipped.
					if (typesFromByAlias == null) {
						continue;
					}
					for (Entry<IRConnectionType, Set<IRItemType>> typesFrom : typesFromByAlias.entrySet()) {
						iterators.add(new FromConnection(sessionData, Collections.singleton(fromEntry), baseData, connectionConvertorsList, Collections
								.singleton(typesFrom.getKey()), typesFrom.getValue(), connectionsCounting));
					}
				}
				for (IRItemEntry toEntry : connectionConvertorsList.toEntries) {
					Map<IRConnectionType, Set<IRItemType>> typesToByAlias = connectionConvertorsList.getTypesToByAlias(toEntry.alias);
					if (typesToByAlias == null) {
						continue;
					}
					for (Entry<IRConnectionType, Set<IRItemType>> typesTo : typesToByAlias.entrySet()) {
						iterators.add(new ToConnections(sessionData, Collections.singleton(toEntry), Collections.singleton(typesTo.getKey()), typesTo
								.getValue(), baseData, connectionConvertorsList, connectionsCounting));
					}
				}

			} else {
				if (!connectionConvertorsList.fromEntries.isEmpty()) {
					iterators.add(new FromConnection(sessionData, connectionConvertorsList.fromEntries, baseData, connectionConvertorsList, null, null,
							connectionsCounting));
				}
				if (!connectionConvertorsList.toEntries.isEmpty()) {
					iterators.add(new ToConnections(sessionData, connectionConvertorsList.toEntries, null, null, baseData, connectionConvertorsList,
							connectionsCounting));
				}
			}

			// Returns the fetcher's empty iterator rather than wrapping an empty list in a chain.
			if (iterators.isEmpty()) {
				return EntitiesFetcher.emptyClosableIterator();
			}

			return new ClosableIteratorChain(iterators);
		}

		
	}

	/**
	 * Iterates connections whose source item belongs to the registered from entries, and keeps
	 * only those whose type is allowed for that source entry.
	 */
	private static class FromConnection extends LinkedConnections {

		public FromConnection(SessionData sessionData, Set<IRItemEntry> entries, MapIRToPresentation baseData,
				ConnectionConvertorsList connectionConvertorsList, Set<IRConnectionType> connectionTypes, Set<IRItemType> targetTypes,
				CountersSet<PresentationConnection> connectionsCounting) {
			super(sessionData, baseData, entries, connectionsCounting, connectionConvertorsList, connectionTypes, targetTypes);
		}

		@Override
		protected PresentationConnection convertConnection(IRConnection baseConnection) throws PresentationLayerConversionException {
			// Looks for a connection already in the session, first under this list's direction and
			// then with a null direction.
			PresentationConnection convertedConnection = sessionData.getConnection(baseConnection.getId(), connectionConvertorsList.direction);
			if (convertedConnection == null) {
				convertedConnection = sessionData.getConnection(baseConnection.getId(), null);
			}
			// Maps the connection's source item back to the entry it was loaded for. The cast
			// requires that entry to be an IRItemEntry.
			IRItemEntry fromEntry = (IRItemEntry) this.entriesByEntities.get(baseConnection.getItemFrom());
			String connectionTypeName = baseConnection.getTypeName();
			String toTypeName = baseConnection.getItemTo().getTypeName();
			
			if (convertedConnection == null) {
				convertedConnection = connectionConvertorsList.convertConnectionFrom(sessionData, baseConnection, fromEntry, connectionTypeName, toTypeName);
			} else if (!connectionConvertorsList.canConvertConnectionFrom(convertedConnection, fromEntry, connectionTypeName, toTypeName)) {
				if (connectionConvertorsList.possibleConvertorsFrom.get(new ConnectionTypeInformation(connectionTypeName, fromEntry.alias, toTypeName)) !=null && SystemSettings.getBooleanProperty("presentation.layer.debug.connection.mismatch", false) ) {
					logger.alert("Mismatch between connection types found: ");
					logger.alert("   - Type: " + connectionTypeName);
					logger.alert("   - From: " + fromEntry);
					logger.alert("   - To: " + toTypeName);
					logger.alert("   - Presentation Connection: " + convertedConnection);
					logger.alert("   - Presentation Connection Type: " + convertedConnection.getType());
					logger.alert("   - Possible Connection Types: "+ connectionConvertorsList.possibleConvertorsFrom.get(new ConnectionTypeInformation(connectionTypeName, fromEntry.alias,
						toTypeName)));
				}
				// Returning null makes LinkedConnections.next skip this connection and read the
				// next one.
				convertedConnection = null;
			}
			
			return convertedConnection;
		}

		@Override
		protected HibernateIterator getIterator(Set<IRItem> items, Set<IRConnectionType> connectionTypes, Set<IRItemType> targetTypes) {
			// With no items there is nothing to filter on, so no query is built and an empty
			// iterator is returned.
			if(items!=null&&!items.isEmpty()) {
				return (HibernateIterator) IRConnectionDVO.getConnectionsByItemsFromAndConnectionTypesAndItemToTypesIterable(items, connectionTypes, targetTypes,
						this.baseData.getQueryDate());
			} else {
				return PresentationSearchDaemon.emptyHibernateIterator();
			}
		}

	}

	/**
	 * Orders each key's convertors together with their level pairs. The order set here decides
	 * which convertor convertConnectionFrom and convertConnectionTo try first.
	 */
	private static final Comparator<Pair<ConnectionConvertor, Pair<Integer, Integer>>> comparatorConnections = EntityConvertor
			.getComparatorConnections();
	private static final ContLogger logger = ContLogger.getLogger(ConnectionConvertorsList.class);
	/**
	 * Each new instance takes the current value as its counter, and then the value is incremented.
	 */
	private static int number = 0;

	/**
	 * Counts how many times each object was added, keeping only objects whose count is above zero.
	 */
	public static class CountersSet<T> {
		private Map<T, Integer> map = new HashMap<T, Integer>();

		/**
		 * Returns the count after adding: 1 on the first add of an object, 2 on the second.
		 */
		public int add(T object) {
			Integer currentCounter = map.get(object);
			int newCounter = currentCounter != null ? currentCounter.intValue() + 1 : 1;
			map.put(object, newCounter);
			return newCounter;
		}

		/**
		 * Decrements the count and drops the key when the count reaches zero, so contains turns
		 * false. A count of 2 becomes 1 and is kept, while 1 becomes 0 and is removed. An unknown
		 * object returns 0 and nothing changes.
		 */
		public int remove(T object) {
			Integer currentCounter = map.get(object);
			if (currentCounter != null) {
				int newCounter = currentCounter.intValue() - 1;
				if (newCounter > 0) {
					map.put(object, newCounter);
				} else {
					map.remove(object);
				}
				return newCounter;
			}
			return 0;
		}

		public boolean contains(T object) {
			return map.containsKey(object);
		}

		/**
		 * The map's key set is a live view, so later adds and removes show through it.
		 */
		public Set<T> getSet() {
			return map.keySet();
		}

		/**
		 * A null collection is ignored. Duplicates in the collection are each counted.
		 */
		public void addAll(Collection<? extends T> objects) {
			if (objects != null) {
				for (T object : objects) {
					add(object);
				}
			}
		}

		public void removeAll(Collection<? extends T> objects) {
			if (objects != null) {
				for (T object : objects) {
					remove(object);
				}
			}
		}
	}

	/**
	 * Base iterator that reads IR connections from a Hibernate iterator and converts them lazily,
	 * skipping any that fail or do not convert.
	 */
	private static abstract class LinkedConnections implements ClosableIterator<PresentationConnection> {
		protected MapIRToPresentation baseData;
		protected final SessionData sessionData;
		protected ConnectionConvertorsList connectionConvertorsList;
		protected final Map<IREntity, IREntityEntry> entriesByEntities;
		protected HibernateIterator iterator;
		protected PresentationConnection next;
		private CountersSet<PresentationConnection> connectionsCounting;

		public LinkedConnections(SessionData sessionData, MapIRToPresentation baseData, Set<IRItemEntry> entries,
				CountersSet<PresentationConnection> connectionsCounting, ConnectionConvertorsList connectionConvertorsList,
				Set<IRConnectionType> connectionTypes, Set<IRItemType> targetTypes) {
			super();
			this.baseData = baseData;
			// getIterator is a subclass method called during construction. Both it and
			// getItemsByEntries read baseData, so baseData must be assigned first. Fields assigned
			// after this line are not yet set when the query is built.
			this.iterator = getIterator(getItemsByEntries(entries), connectionTypes, targetTypes);
			this.entriesByEntities = baseData.getEntriesByEntities();

			this.connectionConvertorsList = connectionConvertorsList;
			this.sessionData = sessionData;
			this.connectionsCounting = connectionsCounting;
		}

		public void close() {
			iterator.close();
		}

		/**
		 * Prefetches one converted connection into next, so hasNext can return false even though
		 * the underlying iterator still had rows, when none of them converted.
		 */
		public boolean hasNext() {
			if (next == null && iterator.hasNext()) {
				next = next();
			}
			return next != null;
		};

		/**
		 * Hands out a prefetched connection first. Otherwise it reads rows until one converts, and
		 * returns null when none is left.
		 */
		public PresentationConnection next() {
			if (next != null) {
				PresentationConnection temp = next;
				next = null;
				return temp;
			}

			// When the query is already exhausted on entry, the Hibernate iterator is closed here.
			if (!iterator.hasNext()) {
				iterator.close();
				return null;
			}

			while (iterator.hasNext()) {
				IRConnection baseConnection = (IRConnection) iterator.next();
				PresentationConnection convertedConnection;
				try {
					// A conversion error is logged and treated as a skipped row, so one bad
					// connection does not stop the iteration.
					convertedConnection = convertConnection(baseConnection);
				} catch (PresentationLayerConversionException e) {
					logger.alert(e.getMessage(), e);
					convertedConnection = null;
				}
				if (convertedConnection != null) {
					if (convertedConnection instanceof PresentationConnectionImpl) {
						((PresentationConnectionImpl) convertedConnection).evict(entriesByEntities.keySet());
					}

					// Every connection handed out is counted. A connection returned by two chained
					// iterators is counted twice.
					connectionsCounting.add(convertedConnection);

					return convertedConnection;
				}
			}
			return null;

		}

		/**
		 * Removal is not allowed. The call is logged and always throws.
		 */
		public void remove() {
			logger.critical("Remove doesn't support");
			throw new PresentationLayerInternalException("Remove doesn't support");
		}

		/**
		 * Flattens every entity mapped to each entry into a set of items, which merges duplicates.
		 * Each entity is cast to IRItem. A null or empty input gives an empty set, and getIterator
		 * answers that with an empty iterator.
		 */
		private Set<IRItem> getItemsByEntries(Set<IRItemEntry> entries) {
			if (entries != null && !entries.isEmpty()) {
				Set<IRItem> items = new HashSet<IRItem>(entries.size());
				for (IRItemEntry entry : entries) {
					for (IREntity entity : baseData.getEnititiesByEntry(entry)) {
						items.add((IRItem) entity);
					}
				}
				return items;
			} else {
				return Collections.emptySet();
			}
		}

		protected abstract PresentationConnection convertConnection(IRConnection baseConnection) throws PresentationLayerConversionException;

		protected abstract HibernateIterator getIterator(Set<IRItem> items, Set<IRConnectionType> connectionTypes, Set<IRItemType> targetTypes);

	};

	/**
	 * The side of the connection this list handles, inverted per convertor in add when the
	 * convertor is marked inverse.
	 */
	private final SpecialEntry direction;
	private final Set<IRItemEntry> fromEntries = new HashSet<IRItemEntry>();
	private Set<ConnectionConvertor> possibleConnectionTypes;
	/**
	 * Keyed by (connection type name, source alias, target item type name). Each value holds the
	 * convertors with their (connection type level, target item type level) pairs, in comparator
	 * order.
	 */
	private final Map<ConnectionTypeInformation, SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>>> possibleConvertorsFrom = new HashMap<ConnectionTypeInformation, SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>>>();
	/**
	 * Keyed by (connection type name, source item type name, target alias), mirroring the from
	 * map.
	 */
	private final Map<ConnectionTypeInformation, SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>>> possibleConvertorsTo = new HashMap<ConnectionTypeInformation, SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>>>();
	/**
	 * For each source alias, the IR connection types and the target item types each may lead to.
	 * ConnectionsReader uses this to build type-filtered queries.
	 */
	private Map<String, Map<IRConnectionType, Set<IRItemType>>> possibleIRTypesFrom = new HashMap<String, Map<IRConnectionType, Set<IRItemType>>>();
	private Map<String, Map<IRConnectionType, Set<IRItemType>>> possibleIRTypesTo = new HashMap<String, Map<IRConnectionType, Set<IRItemType>>>();

	/**
	 * Filled only by freeze, so it is null until freeze runs.
	 */
	private HashSet<ItemConvertor> possibleTargetsTypes;

	private final Set<IRItemEntry> toEntries = new HashSet<IRItemEntry>();
	public final int counter;

	// Public

	public ConnectionConvertorsList(SpecialEntry direction) {
		super();
		this.direction = direction;
		counter = number++;
	}

	/**
	 * Registers a convertor for the given entries. An inverse convertor flips the side. For
	 * example, a list with direction FROM and an inverse convertor records the entries as to
	 * entries. If the resolved side is neither FROM nor TO, nothing is recorded. It always returns
	 * true.
	 */
	public boolean add(ConnectionConvertor connectionConvertor, Set<IRItemEntry> entries) {
		// The convertor's possible types are requested for the inverse of the list's direction,
		// whatever side the entries are filed on.
		Set<PossibleConnectionPair> possibleConnectionsTypes = connectionConvertor.getPossibleConnectionsTypes(direction.inverse());
		SpecialEntry currentDirection;
		if (connectionConvertor.isInverse()) {
			currentDirection = direction.inverse();
		} else {
			currentDirection = direction;
		}

		if (currentDirection == SpecialEntry.FROM) {
			// outgoing connection from entity
			fromEntries.addAll(entries);
			for (PossibleConnectionPair connectionTypes : possibleConnectionsTypes) {
				for (IRItemEntry entry : entries) {
					MapsUtils.putInMultiMap(possibleConvertorsFrom,
							new ConnectionTypeInformation(connectionTypes.getConnectionTypeName(), entry.alias, connectionTypes.getTargetItemTypeName()),
							connectionConvertor,
							new Pair<Integer, Integer>(connectionTypes.connectionTypeLevel, connectionTypes.targetItemTypeLevel), comparatorConnections);
					// Resolves names to IR types through the factories, so the same names
					// registered twice add no new entries in the multimap sets.
					MapsUtils.putInMultiMap(possibleIRTypesFrom, entry.alias,
							IRConnectionTypeFactory.findByName(connectionTypes.getConnectionTypeName()),
							IRItemTypeFactory.findByName(connectionTypes.getTargetItemTypeName()));

				}
			}
		} else if (currentDirection == SpecialEntry.TO) {
			toEntries.addAll(entries);
			for (PossibleConnectionPair connectionTypes : possibleConnectionsTypes) {
				for (IRItemEntry entry : entries) {
					MapsUtils.putInMultiMap(possibleConvertorsTo,
							new ConnectionTypeInformation(connectionTypes.getConnectionTypeName(), connectionTypes.getTargetItemTypeName(), entry.alias),
							connectionConvertor,
							new Pair<Integer, Integer>(connectionTypes.connectionTypeLevel, connectionTypes.targetItemTypeLevel), comparatorConnections);
					MapsUtils.putInMultiMap(possibleIRTypesTo, entry.alias,
							IRConnectionTypeFactory.findByName(connectionTypes.getConnectionTypeName()),
							IRItemTypeFactory.findByName(connectionTypes.getTargetItemTypeName()));
				}
			}
		}
		return true;
	}

	/**
	 * Must run after the last add. Both sets are rebuilt from the two convertor maps, and the
	 * getters return null until it has run. It always returns true.
	 */
	public boolean freeze() {
		possibleTargetsTypes = new HashSet<ItemConvertor>(possibleConvertorsFrom.size() + possibleConvertorsTo.size());

		for (SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>> currentSet : possibleConvertorsFrom.values()) {
			for (Pair<ConnectionConvertor, Pair<Integer, Integer>> pair : currentSet) {
				// From-side convertors contribute the convertors at their far (to) end, and
				// to-side convertors contribute those at their from end.
				possibleTargetsTypes.addAll(pair.getFirst().getConnectedConvertorsTo());
			}
		}

		for (SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>> currentSet : possibleConvertorsTo.values()) {
			for (Pair<ConnectionConvertor, Pair<Integer, Integer>> pair : currentSet) {
				possibleTargetsTypes.addAll(pair.getFirst().getConnectedConvertorsFrom());
			}
		}

		possibleConnectionTypes = new HashSet<ConnectionConvertor>(possibleConvertorsFrom.size() + possibleConvertorsTo.size());

		for (SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>> currentSet : possibleConvertorsFrom.values()) {
			for (Pair<ConnectionConvertor, Pair<Integer, Integer>> pair : currentSet) {
				possibleConnectionTypes.add(pair.getFirst());
			}
		}

		for (SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>> currentSet : possibleConvertorsTo.values()) {
			for (Pair<ConnectionConvertor, Pair<Integer, Integer>> pair : currentSet) {
				possibleConnectionTypes.add(pair.getFirst());
			}
		}
		return true;
	}

	public SpecialEntry getDirection() {
		return direction;
	}

	public Set<ConnectionConvertor> getPossibleConnectionTypes() {
		return possibleConnectionTypes;
	}

	public Set<ItemConvertor> getPossibleTargetsTypes() {
		return possibleTargetsTypes;
	}

	/**
	 * Tries the convertors registered for the key in sorted order, and the first non-null result
	 * wins. It returns null when the key is unknown or every convertor returns null.
	 */
	private PresentationConnection convertConnectionFrom(SessionData sessionData, IRConnection connection, IRItemEntry fromEntry, String connectionName, String toTypeName)
			throws PresentationLayerConversionException {
		SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>> connectionConvertors = possibleConvertorsFrom.get(new ConnectionTypeInformation(
				connectionName, fromEntry.alias, toTypeName));

		if (connectionConvertors != null) {
			PresentationConnection presentationConnection = null;
			for (Pair<ConnectionConvertor, Pair<Integer, Integer>> connectionConvertorEntry : connectionConvertors) {
				presentationConnection = connectionConvertorEntry.getFirst().getPresentationConnectionFrom(sessionData, connection);
				if (presentationConnection != null) {
					break;
				}
			}
			return presentationConnection;
		} else {
			return null;
		}
	}

	/**
	 * Mirrors convertConnectionFrom, with the key built from the source type name and the target
	 * alias.
	 */
	private PresentationConnection convertConnectionTo(SessionData sessionData, IRConnection connection, IRItemEntry toEntry, String connectionName,
			String fromTypeName) throws PresentationLayerConversionException {
		SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>> connectionConvertors = possibleConvertorsTo
				.get(new ConnectionTypeInformation(connectionName, fromTypeName, toEntry.alias));

		if (connectionConvertors != null) {
			PresentationConnection presentationConnection = null;
			for (Pair<ConnectionConvertor, Pair<Integer, Integer>> connectionConvertorEntry : connectionConvertors) {
				presentationConnection = connectionConvertorEntry.getFirst().getPresentationConnectionTo(sessionData, connection);
				if (presentationConnection != null) {
					break;
				}
			}
			return presentationConnection;
		} else {
			return null;
		}
	}

	/**
	 * Matches on equal ConnectionTypeInformation rather than on the convertor object itself. A
	 * null set means nothing is registered for the key, which gives false.
	 */
	private boolean isPossibleConvertor(SortedSet<Pair<ConnectionConvertor, Pair<Integer, Integer>>> possibleConvertors, PresentationConnectionType convertor) {
		if (possibleConvertors != null) {
			for (Pair<ConnectionConvertor, Pair<Integer, Integer>> currentConvertor : possibleConvertors) {
				if (currentConvertor.getFirst().getConnectionTypeInformation().equals(convertor.getConnectionTypeInformation())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Used to accept a session connection only when its presentation type is registered for this
	 * source alias, connection type and target type.
	 */
	boolean canConvertConnectionFrom(PresentationConnection presentationConnection, IRItemEntry fromEntry, String connectionName, String toTypeName) {
		return (isPossibleConvertor(
				possibleConvertorsFrom.get(new ConnectionTypeInformation(connectionName, fromEntry.alias, toTypeName)),
				presentationConnection.getType()));
	}

	boolean canConvertConnectionTo(PresentationConnection presentationConnection, IRItemEntry toEntry, String connectionName, String fromTypeName) {
		return (isPossibleConvertor(possibleConvertorsTo.get(new ConnectionTypeInformation(connectionName, fromTypeName, toEntry.alias)),
				presentationConnection.getType()));
	}

	// This function breaks encapsulation of this class
	Map<IRConnectionType, Set<IRItemType>> getTypesFromByAlias(String alias) {
		return this.possibleIRTypesFrom.get(alias);
	}

	Map<IRConnectionType, Set<IRItemType>> getTypesToByAlias(String alias) {
		return this.possibleIRTypesTo.get(alias);
	}

	/**
	 * Iterates connections whose target item belongs to the registered to entries. It mirrors
	 * FromConnection, but rejects a mismatched session connection without logging it.
	 */
	private static class ToConnections extends LinkedConnections {

		public ToConnections(SessionData sessionData, Set<IRItemEntry> entries, Set<IRConnectionType> connectionTypes, Set<IRItemType> targetTypes,
				MapIRToPresentation baseData, ConnectionConvertorsList connectionConvertorsList, CountersSet<PresentationConnection> connectionsCounting) {
			super(sessionData, baseData, entries, connectionsCounting, connectionConvertorsList, connectionTypes, targetTypes);
		}

		@Override
		protected PresentationConnection convertConnection(IRConnection baseConnection) throws PresentationLayerConversionException {
			PresentationConnection convertedConnection = sessionData.getConnection(baseConnection.getId(), connectionConvertorsList.direction);
			if (convertedConnection == null) {
				convertedConnection = sessionData.getConnection(baseConnection.getId(), null);
			}
			// Maps the connection's target item back to the entry it was loaded for.
			IRItemEntry toEntry = (IRItemEntry) this.entriesByEntities.get(baseConnection.getItemTo());
			String connectionTypeName = baseConnection.getTypeName();
			String fromTypeName = baseConnection.getItemFrom().getTypeName();
			if (convertedConnection == null) {
				convertedConnection = connectionConvertorsList.convertConnectionTo(sessionData, baseConnection, toEntry, connectionTypeName, fromTypeName);
			} else if (!connectionConvertorsList.canConvertConnectionTo(convertedConnection, toEntry, connectionTypeName, fromTypeName)) {
				convertedConnection = null;
			}
			return convertedConnection;
		}

		@Override
		protected HibernateIterator getIterator(Set<IRItem> items, Set<IRConnectionType> connectionTypes, Set<IRItemType> targetTypes) {
			// With no items, an empty iterator is returned and no query is run.
			if(items!=null&&!items.isEmpty()) {
				return (HibernateIterator) IRConnectionDVO.getConnectionsByItemsToAndConnectionTypesAndItemFromTypesIterable(items, connectionTypes, targetTypes,
						this.baseData.getQueryDate());
			} else {
				return PresentationSearchDaemon.emptyHibernateIterator();
			}
		}

	}

}
