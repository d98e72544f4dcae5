/*
 * Maps IR items and connections onto one presentation entity type. Configuration comes first:
 * callers register item and connection entries, type properties, a primary entry and ancestor-type
 * candidates through useAncestorType. finishBulid then links each connection to its endpoint
 * items, limits how many items may stay unconnected, and expands primary connection types over
 * their sub types. At conversion time, mapEntity looks up the candidate entries for an entity's
 * type names and tries them in sorted order. The first non-null map it gets from
 * createRepresentationsMap goes to createPresentationEntity, which registers the new entity in the
 * session data. Subclasses supply entity creation, the representation maps, naming and the
 * free-item limit.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationType;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.PresentationEntityImpl;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.implementation.SessionData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.apache.commons.collections.ComparatorUtils;

/**
 * Ordering, equality and hashing all go by convertorNumber, which comes from a static counter at
 * construction, so convertors sort in the order they were created.
 */
abstract public class EntityConvertor extends PropertyContainerConvertorImpl implements PresentationEntityConvertor, Comparable<EntityConvertor>, PresentationType {

    /**
     * One connection slot in the convertor's template. It names a connection type and its two
     * ends; each end is either an item entry resolved when the connection was added or only an
     * item type.
     */
    public static class IRConnectionEntry extends IREntityEntry {
        final Condition condition;
        final IRConnectionType connectionType;
        final ConnectionTypeInformation connectionTypeInformation;
        /**
         * Null when the source alias had no item entry at the time addConnectionEntry ran;
         * fromType alone then describes the source end.
         */
        final IRItemEntry fromEntry;
        final IRItemType fromType;
        final IRItemEntry toEntry;
        final IRItemType toType;

        private IRConnectionEntry(IRConnectionType connectionType, IRItemEntry fromEntry, IRItemType fromType, IRItemEntry toEntry, IRItemType toType, String propertyName,
                                  Condition condition, boolean isExternal) {
            super(propertyName, isExternal);
            this.condition = condition;
            this.connectionType = connectionType;
            this.fromEntry = fromEntry;
            this.fromType = fromType;
            this.toEntry = toEntry;
            this.toType = toType;
            // Each end label uses the item entry's "alias (type)" text when the entry exists, else
            // the bare type name, so toString gives for example "owns from a (Disk) to Server".
            String fromString = fromEntry != null ? fromEntry.toString() : fromType.getName();
            String toString = toEntry != null ? toEntry.toString() : toType.getName();
            this.connectionTypeInformation = new ConnectionTypeInformation(connectionType.getName(), fromString, toString);
        }

        @Override
        public IREntityType getIRType() {
            return connectionType;
        }

        /**
         * Maps the FROM and TO markers to the matching end's item type; any other argument, null
         * included, gives null.
         */
        public IRItemType getItemTypeByDirection(SpecialEntry direction) {
            if (direction == SpecialEntry.FROM) {
                return fromType;
            } else if (direction == SpecialEntry.TO) {
                return toType;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return connectionTypeInformation.name + " from " + connectionTypeInformation.from + " to " + connectionTypeInformation.to;
        }
    }

    /**
     * Base of all template entries. An entry's identity is its creation number, not its content,
     * so two entries with the same alias and type remain distinct.
     */
    public static abstract class IREntityEntry implements Comparable<IREntityEntry> {
        /**
         * Shared by every entry of every convertor and bumped in each constructor, the static FROM
         * and TO markers included, so counters rise in creation order.
         */
        private static int number = 0;
        public final int counter;
        final String propertyName;
        public final boolean isExternal;

        protected IREntityEntry(String propertyName, boolean isExternal) {
            this.propertyName = propertyName;
            this.counter = number++;
            this.isExternal = isExternal;
        }

        /**
         * Orders by creation number; a null argument is treated as larger than any entry.
         */
        @Override
        public int compareTo(IREntityEntry o) {
            if (this == o) {
                return 0;
            }
            if (o == null) {
                return -1;
            }
            return Integer.valueOf(this.counter).compareTo(o.counter);
        }

        /**
         * Equality holds only for the same object or for entries with the same counter, which
         * keeps it in line with compareTo.
         */
        @Override
        public boolean equals(Object obj) {
            return this.compareTo((IREntityEntry) obj) == 0;
        }

        public abstract IREntityType getIRType();

        /**
         * The hash follows the counter alone, matching equals; counter 5 gives 31 * 1 + 5 = 36.
         */
        @Override
        public int hashCode() {
            final int PRIME = 31;
            int result = 1;
            result = 31 * result + counter;
            return result;
        }

        /**
         * A null property name marks an entry of the entity itself rather than of a named
         * property; addItemEntry and addConnectionEntry treat such entries as primary.
         */
        public boolean isTopLevelEntry() {
            return propertyName == null;
        }

        @Override
        public abstract String toString();
    }

    /**
     * One item slot in the template, addressed by its alias.
     */
    public static class IRItemEntry extends IREntityEntry {
        public final String alias;
        final Condition condition;
        /**
         * finishBulid fills this with each connection entry whose source or destination is this
         * item, paired with FROM or TO; an item still empty afterwards counts as free unless it is
         * external.
         */
        final List<Pair<IRConnectionEntry, SpecialEntry>> connections = new ArrayList<Pair<IRConnectionEntry, SpecialEntry>>();
        final IRItemType itemType;

        private IRItemEntry(String alias, IRItemType itemType, Condition condition, String propertyName, boolean isExternal) {
            super(propertyName, isExternal);
            this.alias = alias;
            this.condition = condition;
            this.itemType = itemType;
        }

        @Override
        public IREntityType getIRType() {
            return itemType;
        }

        @Override
        public String toString() {
            return alias + " (" + itemType.getName() + ")";
        }

    }

    /**
     * Fixed markers for a connection's source and destination ends; they have no property name, so
     * they count as top-level, and they have no IR type.
     */
    public static class SpecialEntry extends IREntityEntry {
        public static final SpecialEntry FROM = new SpecialEntry("source");
        public static final SpecialEntry TO = new SpecialEntry("destination");

        // Special entries are keyed with a '^' prefix
        private static final Map<String, IREntityEntry> keysToEntries = new HashMap<String, IREntityEntry>();

        static {
            // The keys become "^source" and "^destination", built from the names given to the two
            // constructors.
            keysToEntries.put('^' + FROM.toString(), FROM);
            keysToEntries.put('^' + TO.toString(), TO);
        }

        /**
         * The lookup lowercases the key and adds the caret, so "Source" finds FROM; unknown keys
         * and null give null.
         */
        public static SpecialEntry getEntryFromString(String key) {
            if (key != null) {
                return (SpecialEntry) keysToEntries.get('^' + key.toLowerCase());
            } else {
                return null;
            }
        }

        final String name;

        private SpecialEntry(String name) {
            super(null, false);
            this.name = name;
        }

        @Override
        public IREntityType getIRType() {
            return null;
        }

        /**
         * Swaps source and destination: FROM gives TO and TO gives FROM.
         */
        public SpecialEntry inverse() {
            if (this == FROM) {
                return TO;
            } else if (this == TO) {
                return FROM;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Shared ordering for the itemsMapping sets: by ancestor order number first, then by entry
     * creation number.
     */
    private final static Comparator<Pair<IRItemEntry, Integer>> comparatorItems = getComparatorItems();

    private static int counter = 0;
    /**
     * Natural Integer ordering, used by compareTo on convertor numbers.
     */
    private static final Comparator<Integer> integerComparator = ComparatorUtils.naturalComparator();

    private static final ContLogger logger = ContLogger.getLogger(EntityConvertor.class);

    /**
     * Sorts connection candidates by the first number of their order pair, then the second, then
     * the entry itself. For example (e1,(0,2)) comes before (e2,(1,0)) whatever e1 and e2 are, and
     * equal pairs fall back to the entries' creation order.
     */
    public static <T extends Comparable<? super T>> Comparator<Pair<T, Pair<Integer, Integer>>> getComparatorConnections() {
        return new Comparator<Pair<T, Pair<Integer, Integer>>>() {

            @Override
            public int compare(Pair<T, Pair<Integer, Integer>> o1, Pair<T, Pair<Integer, Integer>> o2) {
                int connectionLevelCompare = o1.getSecond().getFirst().compareTo(o2.getSecond().getFirst());
                if (connectionLevelCompare != 0) {
                    return connectionLevelCompare;
                }
                connectionLevelCompare = o1.getSecond().getSecond().compareTo(o2.getSecond().getSecond());
                if (connectionLevelCompare != 0) {
                    return connectionLevelCompare;
                }
                return o1.getFirst().compareTo(o2.getFirst());
            }
        };
    }

    /**
     * Sorts item candidates by order number, then by entry; (e7,0) precedes (e3,1), and with equal
     * numbers the entry created first wins.
     */
    public static <T extends Comparable<? super T>> Comparator<Pair<T, Integer>> getComparatorItems() {
        return new Comparator<Pair<T, Integer>>() {

            @Override
            public int compare(Pair<T, Integer> o1, Pair<T, Integer> o2) {
                int itemLevelCompare = o1.getSecond().compareTo(o2.getSecond());
                if (itemLevelCompare != 0) {
                    return itemLevelCompare;
                }
                return o1.getFirst().compareTo(o2.getFirst());
            }
        };
    }

    /**
     * Built per instance from the generic factory and passed into every connectionsMapping set
     * this convertor fills.
     */
    private final Comparator<Pair<IRConnectionEntry, Pair<Integer, Integer>>> comparatorConnections = getComparatorConnections();
    /**
     * Keyed by property name, with null for the entity's own entries; finishBulid also points each
     * property that has no entries of its own at that null set.
     */
    private final Map<String, Set<IREntityEntry>> entriesByPropertiesNames = new HashMap<String, Set<IREntityEntry>>();
    private Condition invisible = null;
    private boolean isFreeze = false;
    /**
     * Maps an IR item type name to the item entries that can stand for it. useAncestorType fills
     * it, and mapEntity tries the candidates in this set's order.
     */
    private final Map<String, SortedSet<Pair<IRItemEntry, Integer>>> itemsMapping = new HashMap<String, SortedSet<Pair<IRItemEntry, Integer>>>();

    /**
     * Collected in addConnectionEntry, then replaced by finishBulid with an unmodifiable set
     * expanded over sub types.
     */
    private Set<PresentationLayer.IRConnectionDetails> primaryConnectionTypes = new HashSet<PresentationLayer.IRConnectionDetails>();
    private Set<IRItemType> primaryItemsTypes = new HashSet<IRItemType>();
    private String typeName = null;
    private Map<String, String> typeProperties = new HashMap<String, String>();

    /**
     * Keyed by connection type name plus endpoint aliases; this map drives linking in finishBulid
     * and counts toward getNumberOfRequiredEntities.
     */
    protected Map<ConnectionTypeInformation, IRConnectionEntry> connectionsEntriesByAliases = new HashMap<ConnectionTypeInformation, IRConnectionEntry>();
    /**
     * Keyed by connection type name plus the endpoint item type names; useAncestorType looks
     * ancestor types up here.
     */
    protected Map<ConnectionTypeInformation, Set<IRConnectionEntry>> connectionsEntriesByTypes = new HashMap<ConnectionTypeInformation, Set<IRConnectionEntry>>();
    /**
     * Connection counterpart of itemsMapping, keyed by the type names of an actual connection and
     * its two items.
     */
    protected Map<ConnectionTypeInformation, SortedSet<Pair<IRConnectionEntry, Pair<Integer, Integer>>>> connectionsMapping = new HashMap<ConnectionTypeInformation, SortedSet<Pair<IRConnectionEntry, Pair<Integer, Integer>>>>();
    protected final int convertorNumber;
    protected Map<String, IRItemEntry> itemsEntriesByAliases = new HashMap<String, IRItemEntry>();
    protected Map<String, Set<IRItemEntry>> itemsEntriesByTypes = new HashMap<String, Set<IRItemEntry>>();
    /**
     * Starts as a copy of the "^source"/"^destination" markers; aliases and connection key texts
     * are added on top, so getEntryByKey resolves all three kinds of key.
     */
    protected Map<String, IREntityEntry> keysToEntries = new HashMap<String, IREntityEntry>(SpecialEntry.keysToEntries);
    protected DisplayExpression label = null;
    protected IREntityEntry primary = null;

    /**
     * External entries are kept here so that finishBulid neither demands their missing endpoints
     * nor counts them as free, and getNumberOfRequiredEntities leaves them out.
     */
    private Set<IRItemEntry> externalItemsEntries = new HashSet<EntityConvertor.IRItemEntry>();
    private Set<IRConnectionEntry> externalConnectionsEntries = new HashSet<EntityConvertor.IRConnectionEntry>();

    protected EntityConvertor(String name) {
        super(name, false);
        // Takes the next number from the static counter; equals, hashCode and compareTo all rest
        // on it.
        convertorNumber = counter++;
    }

    /**
     * Endpoint aliases are resolved against items already added, so items must be added before any
     * connection that names them. An unknown alias leaves that end null, and finishBulid then
     * calls setIRTypeFrom or setIRTypeTo unless the entry is external.
     */
    public IRConnectionEntry addConnectionEntry(IRConnectionType connectionType, String aliasFrom, IRItemType fromType, String aliasTo, IRItemType toType, Condition condition, String propertyName, boolean isExternal) {
        IRConnectionEntry connectionEntry = new IRConnectionEntry(connectionType, itemsEntriesByAliases.get(aliasFrom), fromType, itemsEntriesByAliases.get(aliasTo),
                toType, propertyName, condition, isExternal);
        ConnectionTypeInformation connectionTypeWithAliases = new ConnectionTypeInformation(connectionType.getName(), aliasFrom, aliasTo);
        connectionsEntriesByAliases.put(connectionTypeWithAliases, connectionEntry);
        // The connection is primary only when it has no property name and each end is either
        // unresolved or a top-level item.
        if (propertyName == null && (connectionEntry.fromEntry == null || connectionEntry.fromEntry.isTopLevelEntry()) && (connectionEntry.toEntry == null || connectionEntry.toEntry.isTopLevelEntry())) {
            primaryConnectionTypes.add(new PresentationLayer.IRConnectionDetails(connectionType, fromType, toType));
        }
        // Grouped by the declared item types rather than by aliases, so useAncestorType finds
        // every entry of a connection type and endpoint type combination.
        MapsUtils.putInMultiMap(connectionsEntriesByTypes, new ConnectionTypeInformation(connectionType.getName(), connectionEntry.fromType.getName(), connectionEntry.toType.getName()),
                connectionEntry);
        MapsUtils.putInMultiMap(entriesByPropertiesNames, propertyName, connectionEntry);

        // The key is the text of the alias-based description, which lets getEntryByKey find
        // connections as well as items.
        keysToEntries.put(connectionTypeWithAliases.toString(), connectionEntry);
        if (isExternal) {
            externalConnectionsEntries.add(connectionEntry);
        }
        return connectionEntry;
    }

    /**
     * Registers nothing; it only reports whether the entry is already held in either alias map.
     */
    @Override
    public boolean addIREntity(IREntityEntry entityEntry) {
        return itemsEntriesByAliases.containsValue(entityEntry) || connectionsEntriesByAliases.containsValue(entityEntry);
    }

    /**
     * The item is filed under its alias, its type name, its property name and its key. A repeated
     * alias replaces the earlier entry in the alias and key maps, while the type and property sets
     * keep both.
     */
    public IRItemEntry addItemEntry(String alias, IRItemType itemType, Condition condition, String propertyName, boolean isExternal) {
        IRItemEntry itemEntry = new IRItemEntry(alias, itemType, condition, propertyName, isExternal);
        itemsEntriesByAliases.put(alias, itemEntry);
        MapsUtils.putInMultiMap(itemsEntriesByTypes, itemType.getName(), itemEntry);
        if (propertyName == null) {
            primaryItemsTypes.add(itemType);
        }
        MapsUtils.putInMultiMap(entriesByPropertiesNames, propertyName, itemEntry);
        keysToEntries.put(itemEntry.alias, itemEntry);
        if (isExternal) {
            externalItemsEntries.add(itemEntry);
        }
        return itemEntry;
    }

    /**
     * A new name returns true. Declaring a known name again with an equal value is accepted and
     * returns false, since put hands back the old value. A different value for a known name is
     * logged and rejected.
     */
    public boolean addTypeProperty(String name, String value) throws PresentationLayerConfigurationException {
        if (typeProperties.containsKey(name) && !typeProperties.get(name).equals(value)) {
            logger.critical("The " + getName() + "." + name + " property was declared as " + typeProperties.get(name) + " but now try to declare as " + value);
            throw new PresentationLayerConfigurationException("The " + getName() + "." + name + " property was declared as " + typeProperties.get(name) + " but now try to declare as "
                    + value);
        } else {
            return typeProperties.put(name, value) == null;
        }
    }

    /**
     * Runs a full mapping attempt with no primary-only filter and keeps only whether a map was
     * produced.
     */
    @Override
    public boolean canConvert(IREntity entity, SessionData sessionData) throws PresentationLayerConversionException {
        return mapEntity(sessionData, entity, null) != null;
    }

    @Override
    public int compareTo(EntityConvertor o) {
        return integerComparator.compare(convertorNumber, o.convertorNumber);
    }

    /**
     * True when the type name has entries of its own or was given candidates through
     * useAncestorType.
     */
    public boolean containsIRItemType(String name) {
        return itemsEntriesByTypes.containsKey(name) || itemsMapping.containsKey(name);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The classes must match exactly; after that, the convertor number decides.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntityConvertor other = (EntityConvertor) obj;
        if (convertorNumber != other.convertorNumber) {
            return false;
        }
        return true;
    }

    /**
     * Must run after all entries are added. Later entries would miss the linking step, and
     * primaryItemsTypes becomes unmodifiable here, so a later addItemEntry with a null property
     * name throws UnsupportedOperationException.
     */
    @Override
    public boolean finishBulid() throws PresentationLayerConfigurationException {
        // Makes sure the null key holds a set, so properties without entries have something to
        // share.
        Set<IREntityEntry> mainEntries = entriesByPropertiesNames.get(null);
        if (mainEntries == null) {
            mainEntries = new HashSet<EntityConvertor.IREntityEntry>();
            entriesByPropertiesNames.put(null, mainEntries);
        }
        for (String propertyName : properties.keySet()) {
            if (!entriesByPropertiesNames.containsKey(propertyName)) {
                entriesByPropertiesNames.put(propertyName, mainEntries);
            }
        }
        // Links each connection into its endpoint items' connection lists. A missing end on a
        // non-external connection goes to setIRTypeFrom or setIRTypeTo, which throw in this class
        // unless a subclass overrides them.
        for (IRConnectionEntry connection : connectionsEntriesByAliases.values()) {
            if (connection.fromEntry != null) {
                connection.fromEntry.connections.add(new Pair<IRConnectionEntry, SpecialEntry>(connection, SpecialEntry.FROM));
            } else if (!connection.isExternal) {
                setIRTypeFrom(connection);
            }

            if (connection.toEntry != null) {
                connection.toEntry.connections.add(new Pair<IRConnectionEntry, SpecialEntry>(connection, SpecialEntry.TO));
            } else if (!connection.isExternal) {
                setIRTypeTo(connection);
            }
        }

        // Free items are non-external items with no connection. With a limit of 1, two unconnected
        // aliases a and b fail the build with a message listing [a, b].
        List<String> freeItems = new ArrayList<String>();
        int numberOfPossibleFreeItem = getMaximumNumberOfPossibleFreeItems();
        for (IRItemEntry item : itemsEntriesByAliases.values()) {
            if (item.connections.size() == 0  && !item.isExternal) {
                freeItems.add(item.alias);
            }
        }
        if (freeItems.size() > numberOfPossibleFreeItem) {
            logger.critical(getFullName() + " cannot have more than " + numberOfPossibleFreeItem + " free items but it has " + freeItems.size() + " " + freeItems);
            throw new PresentationLayerConfigurationException(getFullName() + " cannot have more than " + numberOfPossibleFreeItem + " free items but it has " + freeItems.size() + " "
                    + freeItems);
        }
        primaryItemsTypes = Collections.unmodifiableSet(primaryItemsTypes);
        // Expand each primary connection type to every combination of its sub types
        Set<PresentationLayer.IRConnectionDetails> tmpPrimaryConnectionTypes = new HashSet<PresentationLayer.IRConnectionDetails>();
        for (PresentationLayer.IRConnectionDetails currentDetails : primaryConnectionTypes) {
            // Each set holds the type's getSubTypes result plus the type itself.
            Set<IRConnectionType> connectionTypes = new HashSet<IRConnectionType>(currentDetails.connectionType.getSubTypes());
            connectionTypes.add(currentDetails.connectionType);
            Set<IRItemType> fromTypes = new HashSet<IRItemType>(currentDetails.fromType.getSubTypes());
            fromTypes.add(currentDetails.fromType);
            Set<IRItemType> toTypes = new HashSet<IRItemType>(currentDetails.toType.getSubTypes());
            toTypes.add(currentDetails.toType);
            for (IRConnectionType connectionType : connectionTypes) {
                for (IRItemType fromType : fromTypes) {
                    for (IRItemType toType : toTypes) {
                        tmpPrimaryConnectionTypes.add(new PresentationLayer.IRConnectionDetails(connectionType, fromType, toType));
                    }
                }
            }
        }
        primaryConnectionTypes = Collections.unmodifiableSet(tmpPrimaryConnectionTypes);
        // The parent class finishes its own build last, after this class's links and checks have
        // succeeded.
        return super.finishBulid();
    }

    /**
     * Returns true only on the first call; every later call returns false.
     */
    public boolean freeze() {
        if (isFreeze) {
            return false;
        }
        isFreeze = true;
        return true;
    }

    public abstract String getBaseTag();

    public IRConnectionEntry getConnectionEntryByAliases(ConnectionTypeInformation details) {
        return connectionsEntriesByAliases.get(details);
    }

    @Override
    public PropertyContainerConvertor getContainer() {
        return null;
    }

    public int getConvertorNumber() {
        return convertorNumber;
    }

    public abstract PresentationEntity getEntityWithQueryDate(SessionData sessionData, MapIRToPresentation data, Date date) throws PresentationLayerConversionException;

    /**
     * Returns the candidates for a connection key in the same order mapEntity tries them.
     */
    public List<IRConnectionEntry> getEntriesByConnectionType(ConnectionTypeInformation details) {
        return MapsUtils.convertSortedSetToList(connectionsMapping.get(details), null);
    }

    /**
     * Returns the candidates for an item type name in the same order mapEntity tries them.
     */
    public List<IRItemEntry> getEntriesByItemType(String name) {
        return MapsUtils.convertSortedSetToList(itemsMapping.get(name), null);
    }

    public IREntityEntry getEntryByKey(String key) {
        return keysToEntries.get(key);
    }

    public Condition getInvisible() {
        return invisible;
    }

    @Override
    public Collection<? extends IREntity> getIREntities(PresentationEntity forEntity) throws PresentationLayerConversionException {
        // Only PresentationEntityImpl instances are accepted; any other kind is logged and raised
        // as an internal error.
        if (forEntity instanceof PresentationEntityImpl) {
            return forEntity.getBaseIREntities();
        } else {
            logger.critical("Unknown presentation entity type " + forEntity.getClass().getName());
            throw new PresentationLayerInternalException("Unknown presentation entity type " + forEntity.getClass().getName());
        }
    }

    public IRItemEntry getItemEntryByAlias(String alias) {
        return itemsEntriesByAliases.get(alias);
    }

    public DisplayExpression getLabel() {
        return label;
    }

    @Override
    public PresentationEntity getPresentationEntity(SessionData sessionData, IREntity entity, Boolean checkPrimaryOnly) throws PresentationLayerConversionException {
        MapIRToPresentation data = mapEntity(sessionData, entity, checkPrimaryOnly);
        if (data == null) {
            return null;
        }
        return createPresentationEntity(sessionData, data);
    }

    public Set<PresentationLayer.IRConnectionDetails> getPrimaryConnectionTypes() {
        return primaryConnectionTypes;
    }

    public Set<IRItemType> getPrimaryItemsTypes() {
        return primaryItemsTypes;
    }

    @Override
    public String getProperty(String key) {
        return typeProperties.get(key);
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + convertorNumber;
        return result;
    }

    @Override
    public MapIRToPresentation mapEntity(SessionData sessionData, IREntity entity, Boolean checkPrimaryOnly) throws PresentationLayerConversionException {
        MapIRToPresentation data = null;
        if (entity instanceof IRItem) {
            IRItem item = (IRItem) entity;
            // Candidates are found by the item's concrete type name, which useAncestorType has
            // mapped onto entries declared for its ancestors.
            SortedSet<Pair<IRItemEntry, Integer>> possibleMapping = itemsMapping.get(item.getType().getName());
            if (possibleMapping == null || possibleMapping.size() == 0) {
                return null;
            }
            // The first candidate whose representation map is non-null wins. A skipped candidate
            // leaves data null, because any earlier non-null result has already returned.
            for (Pair<IRItemEntry, Integer> pair : possibleMapping) {
                if (checkPrimaryOnly == null || checkPrimaryOnly == pair.getFirst().isTopLevelEntry()) {
                    data = createRepresentationsMap(sessionData, item, pair.getFirst());
                }
                if (data != null) {
                    return data;
                }
            }
            return null;
        } else if (entity instanceof IRConnection) {
            IRConnection connection = (IRConnection) entity;
            // The key is built from the connection's type name and the type names of its actual
            // from and to items, matching the descendant keys given to useAncestorType.
            SortedSet<Pair<IRConnectionEntry, Pair<Integer, Integer>>> possibleMapping = connectionsMapping.get(new ConnectionTypeInformation(connection.getType().getName(), connection.getItemFrom()
                    .getType().getName(), connection.getItemTo().getType().getName()));
            if (possibleMapping == null || possibleMapping.size() == 0) {
                return null;
            }
            for (Pair<IRConnectionEntry, Pair<Integer, Integer>> pair : possibleMapping) {
                if (checkPrimaryOnly == null || checkPrimaryOnly == pair.getFirst().isTopLevelEntry()) {
                    data = createRepresentationsMap(sessionData, connection, pair.getFirst());
                }
                if (data != null) {
                    return data;
                }
            }
            return null;
        } else {
            // Anything that is neither an item nor a connection is logged and raised as an
            // internal error.
            logger.critical("Internal Error - Unknown entity type " + entity.getClass().getName());
            throw new PresentationLayerInternalException("Internal Error - Unknown entity type " + entity.getClass().getName());
        }
    }

	public void setInvisible(Condition invisible) {
		this.invisible = invisible;
	}

    public void setLabel(DisplayExpression label) {
        this.label = label;
    }

    /**
     * The primary entry can be set only once; a second call throws even when it passes the same
     * entry.
     */
    public void setPrimary(IREntityEntry entry) throws PresentationLayerConfigurationException {
        if (primary != null) {
            logger.critical("The primary entity of " + getFullName() + " was set to " + primary.toString() + " but now try to set it to " + entry.toString());
            throw new PresentationLayerConfigurationException("The primary entity of " + getFullName() + " was set to " + primary.toString() + " but now try to set it to " + entry.toString());
        }
        this.primary = entry;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Each connection entry filed under the ancestor's type key becomes a candidate for the
     * descendant key, placed by the order pair. An ancestor with no entries is logged and raises a
     * mapping error.
     */
    public void useAncestorType(ConnectionTypeInformation descendantTypeDetails, ConnectionTypeInformation ancestorTypeDetails, Pair<Integer, Integer> order) throws PresentationLayerMappingException {
        Set<IRConnectionEntry> connectionEntries = connectionsEntriesByTypes.get(ancestorTypeDetails);
        if (connectionEntries == null) {
            logger.critical("The type " + ancestorTypeDetails + " hasn't map into any base entity type");
            throw new PresentationLayerMappingException("The type " + ancestorTypeDetails + " hasn't map into any base entity type");
        }
        for (IRConnectionEntry connectionEntry : connectionEntries) {
            MapsUtils.putInMultiMap(connectionsMapping, descendantTypeDetails, connectionEntry, order, comparatorConnections);
        }
    }

    /**
     * Item version of the ancestor mapping: each entry declared for the ancestor type becomes a
     * candidate for the descendant name at the given order.
     */
    public void useAncestorType(String descendantTypeName, String ancestorTypeName, int order) throws PresentationLayerMappingException {
        Set<IRItemEntry> itemEntries = itemsEntriesByTypes.get(ancestorTypeName);
        if (itemEntries == null) {
            logger.critical("The type " + ancestorTypeName + " hasn't map into any base entity type");
            throw new PresentationLayerMappingException("The type " + ancestorTypeName + " hasn't map into any base entity type");
        }
        for (IRItemEntry itemEntry : itemEntries) {
            MapsUtils.putInMultiMap(itemsMapping, descendantTypeName, itemEntry, Integer.valueOf(order), comparatorItems);
        }
    }

    protected abstract PresentationEntity createNewEntity(SessionData sessionData, MapIRToPresentation data);

    /**
     * After the subclass builds the entity, it is registered in the session under the id of each
     * base IR item or connection, so later lookups by IR id find it. Entities that are neither
     * items nor connections are returned unregistered.
     */
    protected PresentationEntity createPresentationEntity(SessionData sessionData, MapIRToPresentation data) throws PresentationLayerConversionException {
        if (data == null) {
            return null;
        }
        PresentationEntity newEntity = createNewEntity(sessionData, data);
        if (newEntity instanceof PresentationItem) {
            for (IRItem baseItem : newEntity.getBaseItems()) {
                sessionData.addItem(baseItem.getId(), (PresentationItem) newEntity);
            }
        } else if (newEntity instanceof PresentationConnection) {
            for (IRConnection baseConnection : newEntity.getBaseConnections()) {
                sessionData.addConnection(baseConnection.getId(), (PresentationConnection) newEntity, null);
            }
        }
        return newEntity;
    }

    protected abstract MapIRToPresentation createRepresentationsMap(SessionData sessionData, IRConnection connection, IRConnectionEntry connectionEntry)
            throws PresentationLayerConversionException;

    protected abstract MapIRToPresentation createRepresentationsMap(SessionData sessionData, IRItem item, IRItemEntry itemEntry) throws PresentationLayerConversionException ;

    protected abstract String getFullName();

    protected abstract int getMaximumNumberOfPossibleFreeItems();

    /**
     * Treats a missing source item as a configuration error; subclasses that allow such
     * connections override this.
     */
    protected void setIRTypeFrom(IRConnectionEntry connectionEntry) throws PresentationLayerConfigurationException {
        logger.critical("The from item of " + connectionEntry.toString() + " inside " + getFullName() + " wasn't found");
        throw new PresentationLayerConfigurationException("The from item of " + connectionEntry.toString() + " inside " + getFullName() + " wasn't found");
    }

    /**
     * Same rule for a missing destination item.
     */
    protected void setIRTypeTo(IRConnectionEntry connectionEntry) throws PresentationLayerConfigurationException {
        logger.critical("The to item of " + connectionEntry.toString() + " inside " + getFullName() + " wasn't found");
        throw new PresentationLayerConfigurationException("The to item of " + connectionEntry.toString() + " inside " + getFullName() + " wasn't found");
    }

    /**
     * Read-only view of the live values; the entries themselves can still be changed through it.
     */
    Collection<IRConnectionEntry> getConnectionsEntriesByAliases() {
        return Collections.unmodifiableCollection(connectionsEntriesByAliases.values());
    }

    Set<IREntityEntry> getEntriesByPropertyName(String propertyName) {
        return entriesByPropertiesNames.get(propertyName);
    }

    Collection<IRItemEntry> getItemsEntriesByAliases() {
        return Collections.unmodifiableCollection(itemsEntriesByAliases.values());
    }

    /**
     * Counts all alias-registered entries minus the external ones; 3 items and 2 connections with
     * one external item give 3 + 2 - 1 = 4.
     */
    int getNumberOfRequiredEntities() {
        return connectionsEntriesByAliases.size() + itemsEntriesByAliases.size() - externalItemsEntries.size() - externalConnectionsEntries.size();
    }

    IREntityEntry getPrimary() {
        return primary;
    }

    abstract Map<?, ?> getTypesNamesMap();

    /**
     * Produces the full name and the convertor number, for example "Name - 3".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getFullName() + " - " + convertorNumber);
        return sb.toString();
    }

    /**
     * Returns the live set, so changes made by callers show up in this convertor.
     */
    public Set<IRItemEntry> getExternalItemsEntries() {
        return externalItemsEntries;
    }

    /**
     * Returns the live set of external connections, so changes made by callers show up in this
     * convertor.
     */
    public Set<IRConnectionEntry> getExternalConnectionsEntries() {
        return externalConnectionsEntries;
    }
}
