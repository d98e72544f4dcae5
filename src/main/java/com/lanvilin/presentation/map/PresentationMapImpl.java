/*
 * Builds, from a presentation-layer configuration file, a two-way registry of convertors between
 * presentation types and IR item and connection types. The constructor hands this object to a
 * configuration parser. Each convertor registered through addItemConvertor or
 * addConnectionConvertor is first expanded over the subtypes of its IR entries into the
 * IR-to-presentation maps, each with a distance order. Its names are then recorded in a
 * TypeNameInfo index and in the presentation-to-IR maps. freeze runs once, after parsing: it
 * finalises the convertors registered so far and computes the root item types, which later
 * registrations do not update.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.entities.Connection;
import com.lanvilin.commons.entities.Item;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.map.configuration.PresentationConfigurationParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.xml.sax.InputSource;

/**
 * The class describes all allowance variations of presentation layer data
 */
public class PresentationMapImpl implements PresentationMap
{
    /**
     * Indexes non-hidden convertors by presentation key K, mapping each key both to the convertors
     * (C) that declare it and to the base IR types (B) behind it; subclasses add extra keys
     * through getNonTrivalTypesMap.
     */
    private abstract static class TypeNameInfo<K extends Comparable<? super K>, B, C extends EntityConvertor>
    {
        /**
         * Holds only keys the convertors declare themselves, in K's natural order because it is a
         * TreeSet.
         */
        private final SortedSet<K> possibleTypes = new TreeSet<K>();
        private final Map<K, Set<C>> presentationTypesMapping = new HashMap<K, Set<C>>();
        private final Map<K, Set<B>> searchTypesMapping = new HashMap<K, Set<B>>();

        public void addConvertor(C convertor)
        {
            // Hidden convertors are left out of all three indexes, though the outer class still
            // records them in its direction maps.
            if (convertor.isHidden())
            {
                return;
            }

            // Copied so that adding extra keys leaves the convertor's own map untouched; the cast
            // is unchecked.
            Map<K, Set<B>> typesMap = new HashMap<K, Set<B>>((Map<K, Set<B>>) convertor.getTypesNamesMap());

            // Taken before putAll, so derived keys never appear among the possible types; putAll
            // replaces any concrete entry whose key equals a derived key.
            possibleTypes.addAll(typesMap.keySet());
            typesMap.putAll(getNonTrivalTypesMap(typesMap));

            // Every key, concrete or derived, points to this convertor and to each of its base
            // types; both multi-maps accumulate across convertors, so a derived key gathers the
            // union over all registered convertors.
            for (Map.Entry<K, Set<B>> mapping : typesMap.entrySet())
            {
                MapsUtils.putInMultiMap(presentationTypesMapping, mapping.getKey(), convertor);
                for (B baseType : mapping.getValue())
                {
                    MapsUtils.putInMultiMap(searchTypesMapping, mapping.getKey(), baseType);
                }
            }
        }

        public SortedSet<K> getPossibleTypes()
        {
            return possibleTypes;
        }

        public Set<C> getPresentationTypes(K key)
        {
            // Returns the live internal set for a known key, or an empty set for an unknown one.
            return presentationTypesMapping.containsKey(key) ? presentationTypesMapping.get(key)
                                                             : Collections.<C>emptySet();
        }

        public Set<B> getSearchTypes(K key)
        {
            return searchTypesMapping.containsKey(key) ? searchTypesMapping.get(key) : Collections.<B>emptySet();
        }

        /**
         * Returns extra keys derived from one convertor's concrete mapping, each paired with the
         * base types of the concrete key it came from.
         */
        protected abstract Map<? extends K, ? extends Set<B>> getNonTrivalTypesMap(Map<K, Set<B>> typesMapping);
    }

    /**
     * Static cache shared by all instances: maps a type to a list holding the type itself first,
     * followed by its getAllSuperTypes in that order.
     */
    private static final Map<IRItemType, List<IRItemType>> ancestorsLists =
        new HashMap<IRItemType, List<IRItemType>>();
    private static final Comparator<Pair<EntityConvertor, Pair<Integer, Integer>>> comparatorConnections =
        EntityConvertor.getComparatorConnections();
    private static final Comparator<Pair<EntityConvertor, Integer>> comparatorConvertorsToItems =
        EntityConvertor.getComparatorItems();

    private static final ContLogger logger = ContLogger.getLogger(PresentationMapImpl.class);

    @SuppressWarnings("unchecked")
    public static List<IRItemType> getAncestorsList(IRItemType ancestorType)
    {
        // Built on the first request; later calls for the same type return the cached list object
        // itself.
        List<IRItemType> ancestorsList = ancestorsLists.get(ancestorType);
        if (ancestorsList == null)
        {
            ancestorsList = new ArrayList<IRItemType>();
            List<IRItemType> allSuperTypes = (List<IRItemType>) ancestorType.getAllSuperTypes();
            ancestorsList.addAll(allSuperTypes);
            // Inserted at index 0 after the supertypes were added, so the type leads the list.
            ancestorsList.add(0, ancestorType);
            ancestorsLists.put(ancestorType, ancestorsList);
        }
        return ancestorsList;
    }

    private PresentationContext baseContext;
    /**
     * Presentation connection type to the convertors registered for it, in the order
     * addConnectionConvertor received them.
     */
    private final Map<ConnectionTypeInformation, List<EntityConvertor>> connectionsConvertorsFromPresentation =
        new HashMap<ConnectionTypeInformation, List<EntityConvertor>>();
    /**
     * Concrete IR connection type, with concrete end types, to convertors sorted by
     * comparatorConnections over the order pair computed in addConnectionTypes.
     */
    private final Map<ConnectionTypeInformation, SortedSet<Pair<EntityConvertor, Pair<Integer, Integer>>>>
        connectionsConvertorsToPresentation =
            new HashMap<ConnectionTypeInformation, SortedSet<Pair<EntityConvertor, Pair<Integer, Integer>>>>();
    private final Map<String, List<EntityConvertor>> itemsConvertorsFromPresentation =
        new HashMap<String, List<EntityConvertor>>();
    /**
     * IR item type name to convertors sorted by comparatorConvertorsToItems over the subtype
     * distance computed in addItemsType.
     */
    private final Map<String, SortedSet<Pair<EntityConvertor, Integer>>> itemsConvertorsToPresentation =
        new HashMap<String, SortedSet<Pair<EntityConvertor, Integer>>>();
    private String name;
    /**
     * Filled by freeze; null until it runs.
     */
    private Set<PresentationItemType> rootItemsTypes;
    TypeNameInfo<ConnectionTypeInformation, PresentationLayer.IRConnectionDetails, ConnectionConvertor>
        connectionTypesNamesInfo =
        new TypeNameInfo<ConnectionTypeInformation, PresentationLayer.IRConnectionDetails, ConnectionConvertor>()
        {

            @Override
            protected Map<ConnectionTypeInformation, Set<PresentationLayer.IRConnectionDetails>> getNonTrivalTypesMap(
                Map<ConnectionTypeInformation, Set<PresentationLayer.IRConnectionDetails>> typesMapping)
            {
                // The key with all three fields null is the one an any-connection query hits.
                ConnectionTypeInformation generalConnection = new ConnectionTypeInformation(null, null, null);
                Map<ConnectionTypeInformation, Set<PresentationLayer.IRConnectionDetails>> additionalMapping =
                    new HashMap<ConnectionTypeInformation, Set<PresentationLayer.IRConnectionDetails>>(
                        typesMapping.size() * 6 + 1);

                for (Map.Entry<ConnectionTypeInformation, Set<PresentationLayer.IRConnectionDetails>> mapping :
                    typesMapping.entrySet())
                {
                    ConnectionTypeInformation information = mapping.getKey();
                    // Seven keys per concrete type, the all-null key plus each combination with
                    // one or two fields nulled; e.g. (owns, A, B) adds (null,A,B), (owns,null,B),
                    // (owns,A,null), (null,null,B), (owns,null,null), (null,A,null) and
                    // (null,null,null), each mapped to that type's details.
                    for (ConnectionTypeInformation additionalKey : new ConnectionTypeInformation[] { generalConnection,
                        new ConnectionTypeInformation(null, information.from, information.to),
                        new ConnectionTypeInformation(information.name, null, information.to),
                        new ConnectionTypeInformation(information.name, information.from, null),
                        new ConnectionTypeInformation(null, null, information.to),
                        new ConnectionTypeInformation(information.name, null, null),
                        new ConnectionTypeInformation(null, information.from, null), })
                    {
                        for (PresentationLayer.IRConnectionDetails details : mapping.getValue())
                        {
                            MapsUtils.putInMultiMap(additionalMapping, additionalKey, details);
                        }
                    }

                }
                return additionalMapping;
            }
        };
    TypeNameInfo<String, IRItemType, ItemConvertor> itemTypesNamesInfo =
        new TypeNameInfo<String, IRItemType, ItemConvertor>()
        {

            @Override
            protected Map<String, Set<IRItemType>> getNonTrivalTypesMap(Map<String, Set<IRItemType>> typesMapping)
            {
                // The single null key collects every IR type of this convertor, so a lookup with a
                // null name returns the union across all registered non-hidden item convertors.
                Set<IRItemType> irTypes = new HashSet<IRItemType>(typesMapping.size());
                for (Set<IRItemType> types : typesMapping.values())
                {
                    irTypes.addAll(types);
                }
                return Collections.singletonMap(null, irTypes);
            }
        };

    public PresentationMapImpl(String fileName) throws PresentationLayerConfigurationException
    {
        logger.info("Start loading presentation layer from " + fileName);
        baseContext = new PresentationContext(fileName);

        // The parser receives this object, so whatever it registers lands in these maps before
        // freeze runs; name is logged after parsing and shows any value setName received while
        // parsing.
        PresentationConfigurationParser parser = new PresentationConfigurationParser(this);
        parser.parse(new InputSource(ConfigurationManager.getConfFileAsInputStream("presentation-layer/" + fileName)));

        logger.info(fileName + " was loaded as " + name + " presentation layer");
        freeze();
    }

    public boolean addConnectionConvertor(
        ConnectionTypeInformation typeName, ConnectionConvertor convertor) throws PresentationLayerMappingException
    {
        // The IR-to-presentation expansion runs first; on false the convertor is recorded in
        // neither the name index nor the presentation-to-IR map.
        if (!addToDirection(convertor))
        {
            return false;
        }

        connectionTypesNamesInfo.addConvertor(convertor);

        return MapsUtils.putInOrederedMultiMap(connectionsConvertorsFromPresentation, typeName, convertor);
    }

    public boolean addItemConvertor(String name, ItemConvertor convertor) throws PresentationLayerMappingException
    {
        if (!addToDirection(convertor))
        {
            return false;
        }

        itemTypesNamesInfo.addConvertor(convertor);

        return MapsUtils.putInOrederedMultiMap(itemsConvertorsFromPresentation, name, convertor);

    }

    public void addVariable(String variableName, Object variable)
    {
        baseContext.addVariable(variableName, variable);
    }

    public boolean declaresItem(String name)
    {
        // True for any name registered through addItemConvertor, hidden convertors included.
        return itemsConvertorsFromPresentation.containsKey(name);
    }

    public PresentationContext getBaseContext()
    {
        return baseContext;
    }

    @Override
    public Set<PresentationLayer.IRConnectionDetails> getBaseIRTypes(ConnectionTypeInformation connectionDetails)
    {
        // Fields left null in connectionDetails match the derived keys built in
        // getNonTrivalTypesMap.
        return connectionTypesNamesInfo.getSearchTypes(connectionDetails);
    }

    @Override
    public Set<IRItemType> getBaseIRTypes(String presentationItemType)
    {
        // A null name returns the base IR types of all non-hidden item convertors.
        return itemTypesNamesInfo.getSearchTypes(presentationItemType);
    }

    @Override
    public Set<ConnectionConvertor> getConnectionTypes(ConnectionTypeInformation details)
    {
        return connectionTypesNamesInfo.getPresentationTypes(details);
    }

    @Override
    public Set<ItemConvertor> getItemsTypes(String typeName)
    {
        return itemTypesNamesInfo.getPresentationTypes(typeName);
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Set<ConnectionTypeInformation> getPossibleConnectionTypes() throws PresentationLayerMappingException
    {
        // Concrete connection keys only, in ConnectionTypeInformation's natural order.
        return connectionTypesNamesInfo.getPossibleTypes();
    }

    @Override
    public List< ? extends EntityConvertor> getPossibleConvertors(
        IREntity entity,
        Class< ? extends EntityConvertor> requiredDestinationType) throws PresentationLayerMappingException
    {
        try
        {
            if (entity instanceof Item)
            {
                // Keyed by the item's own IR type name, which addItemsType registered for each
                // declared type and each of its subtypes.
                SortedSet<Pair<EntityConvertor, Integer>> sortedSet =
                    itemsConvertorsToPresentation.get(((Item) entity).getTypeName());
                return MapsUtils.convertSortedSetToList(sortedSet, requiredDestinationType);
            }

            if (entity instanceof Connection)
            {
                Connection connection = (Connection) entity;
                // The key is built from the concrete type names of the connection and of both end
                // items, matching the keys addConnectionTypes registers.
                SortedSet<Pair<EntityConvertor, Pair<Integer, Integer>>> sortedSet =
                    connectionsConvertorsToPresentation.get(new ConnectionTypeInformation(connection.getTypeName(),
                                                                                          connection.getItemFrom()
                                                                                              .getTypeName(),
                                                                                          connection.getItemTo()
                                                                                              .getTypeName()));
                return MapsUtils.convertSortedSetToList(sortedSet, requiredDestinationType);
            }
        }
        catch (RuntimeException e)
        {
            // Runtime exceptions pass through unchanged; only checked ones are wrapped below.
            throw e;
        }
        catch (Exception e)
        {
            throw new PresentationLayerMappingException(e);
        }

        // Reached only when the entity is neither an Item nor a Connection.
        logger.critical("Unknown entity type " + entity.getClass().getName());
        throw new PresentationLayerInternalException("Unknown entity type " + entity.getClass().getName());
    }

    @Override
    public List< ? extends PresentationEntityConvertor> getPossibleConvertors(PresentationEntity entity)
        throws PresentationLayerMappingException
    {
        try
        {
            if (entity instanceof PresentationItem)
            {
                // A PresentationItem is cast to Item, so its getTypeName gives the presentation
                // type used as the key.
                Item item = (Item) entity;
                // A copy is returned, so callers can change the list without touching the
                // registry.
                return new ArrayList<EntityConvertor>(itemsConvertorsFromPresentation.get(item.getTypeName()));
            }

            if (entity instanceof PresentationConnection)
            {
                Connection connection = (Connection) entity;
                return new ArrayList<EntityConvertor>(
                    connectionsConvertorsFromPresentation.get(new ConnectionTypeInformation(connection.getTypeName(),
                                                                                            connection.getItemFrom()
                                                                                                .getTypeName(),
                                                                                            connection.getItemTo()
                                                                                                .getTypeName())));
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PresentationLayerMappingException(e);
        }

        logger.critical("Unknown entity type " + entity.getClass().getName());
        throw new PresentationLayerInternalException("Unknown entity type " + entity.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public List<ItemConvertor> getPossibleConvertors(String presentationTypeName, IRItemType irItemType)
    {
        List<ItemConvertor> possibleConvertors = new ArrayList<ItemConvertor>();

        for (EntityConvertor currentConvertor : itemsConvertorsFromPresentation.get(presentationTypeName))
        {
            if (currentConvertor instanceof ItemConvertor)
            {
                // Candidates are the given IR type, all its supertypes and its subtypes; a
                // convertor is kept when it contains any candidate's name.
                Set<IRItemType> possibleTypes = new HashSet<IRItemType>();
                possibleTypes.addAll((Collection<? extends IRItemType>) irItemType.getAllSuperTypes());
                possibleTypes.add(irItemType);
                possibleTypes.addAll(irItemType.getSubTypes());

                for (IRItemType possibleType : possibleTypes)
                {
                    if (currentConvertor.containsIRItemType(possibleType.getName()))
                    {
                        // The loop goes on after a match, so a convertor matching several
                        // candidate types is added once per match.
                        possibleConvertors.add((ItemConvertor) currentConvertor);
                    }
                }
            }
        }
        return possibleConvertors;
    }

    @Override
    public Set<String> getPossibleItemTypes() throws PresentationLayerMappingException
    {
        return itemTypesNamesInfo.getPossibleTypes();
    }

    @Override
    public Set<PresentationItemType> getRootItemsTypes()
    {
        return rootItemsTypes;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    private boolean addConnectionTypes(EntityConvertor convertor, EntityConvertor.IRConnectionEntry connectionEntry)
        throws PresentationLayerMappingException
    {
        // The declared end types plus their subtypes are the end types this entry accepts.
        Set<IRItemType> fromSubTypes = new HashSet<IRItemType>(connectionEntry.fromType.getSubTypes());
        fromSubTypes.add(connectionEntry.fromType);

        Set<IRItemType> toSubTypes = new HashSet<IRItemType>(connectionEntry.toType.getSubTypes());
        toSubTypes.add(connectionEntry.toType);

        IRConnectionType connectionType = connectionEntry.connectionType;
        ConnectionTypeInformation connectionTypeInformation =
            new ConnectionTypeInformation(connectionType.getName(), connectionEntry.fromType.getName(),
                                          connectionEntry.toType.getName());

        // The declared connection type plus its subtypes are the connection types this entry
        // accepts.
        Set<IRConnectionType> subTypes = new HashSet<IRConnectionType>(connectionType.getSubTypes());
        subTypes.add(connectionType);

        for (IRConnectionType currentConnectionType : subTypes)
        {
            for (Pair<IRItemType, IRItemType> possibleConnection : currentConnectionType.getPossibleConnections())
            {
                IRItemType fromType = possibleConnection.getFirst();
                IRItemType toType = possibleConnection.getSecond();
                // Registers only the end-type pairs the IR connection type allows, and only where
                // both ends are accepted.
                if (fromSubTypes.contains(fromType) && toSubTypes.contains(toType))
                {
                    ConnectionTypeInformation currentConnectionDetails =
                        new ConnectionTypeInformation(currentConnectionType.getName(), fromType.getName(),
                                                      toType.getName());

                    // First value is how far the concrete connection type lies below the declared
                    // one; second multiplies the two end distances, each plus one. E.g. exact
                    // connection type, from type one level down, exact to type: (0, (1+1)*(0+1)) =
                    // (0, 2); an exact match gives (0, 1).
                    Pair<Integer, Integer> order =
                        new Pair<Integer, Integer>(getLevel(currentConnectionType, connectionType),
                                                   (getLevel(fromType, connectionEntry.fromType) + 1) *
                                                   (getLevel(toType, connectionEntry.toType) + 1));

                    MapsUtils.putInMultiMap(connectionsConvertorsToPresentation, currentConnectionDetails, convertor,
                                            order, comparatorConnections);

                    // Tells the convertor which declared type this concrete one came from and at
                    // what distance.
                    convertor.useAncestorType(currentConnectionDetails, connectionTypeInformation, order);
                }
            }
        }

        return true;
    }

    private boolean addItemsType(EntityConvertor convertor, EntityConvertor.IRItemEntry itemEntry)
        throws PresentationLayerMappingException
    {

        IRItemType itemType = itemEntry.itemType;
        Set<IRItemType> subTypes = new HashSet<IRItemType>(itemType.getSubTypes());
        subTypes.add(itemType);

        for (IRItemType currentItemType : subTypes)
        {
            String currentTypeName = currentItemType.getName();
            // 0 for the declared type itself and larger for deeper subtypes; the sorted set orders
            // convertors by it.
            int order = getLevel(currentItemType, itemType);
            MapsUtils.putInMultiMap(itemsConvertorsToPresentation, currentTypeName, convertor, order,
                                    comparatorConvertorsToItems);

            convertor.useAncestorType(currentTypeName, itemType.getName(), order);
        }

        return true;
    }

    private boolean addToDirection(EntityConvertor convertor) throws PresentationLayerMappingException
    {
        logger.entering(convertor);
        try
        {
            // external entries are declared elsewhere and are not registered here
            for (EntityConvertor.IRItemEntry currentEntry : convertor.getItemsEntriesByAliases())
            {
                // Stops at the first entry whose registration returns false, and exiting is then
                // not logged.
                if (!currentEntry.isExternal && !addItemsType(convertor, currentEntry))
                {
                    return false;
                }
            }

            for (EntityConvertor.IRConnectionEntry currentConnectionEntry : convertor.getConnectionsEntriesByAliases())
            {
                if (!currentConnectionEntry.isExternal && !addConnectionTypes(convertor, currentConnectionEntry))
                {
                    return false;
                }

            }
            logger.exiting(convertor);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Checked failures are logged and wrapped; runtime ones are rethrown above without
            // logging.
            logger.critical(e.getMessage(), e);
            throw new PresentationLayerMappingException(e);
        }
        return true;
    }

    private void freeze()
    {
        // Gathered into a set, so a convertor registered under several names is frozen only once.
        Set<EntityConvertor> convertors = new HashSet<EntityConvertor>();
        for (List<EntityConvertor> currentConvertors : itemsConvertorsFromPresentation.values())
        {
            convertors.addAll(currentConvertors);
        }

        for (List<EntityConvertor> currentConvertors : connectionsConvertorsFromPresentation.values())
        {
            convertors.addAll(currentConvertors);
        }

        for (EntityConvertor convertor : convertors)
        {
            convertor.freeze();
        }

        // Roots are item convertors with no possible container type, hidden ones included; every
        // entry of the items map is cast to PresentationItemType.
        rootItemsTypes = new HashSet<PresentationItemType>();
        for (List<EntityConvertor> currentConvertors : itemsConvertorsFromPresentation.values())
        {
            for (EntityConvertor currentConvertor : currentConvertors)
            {
                PresentationItemType itemType = (PresentationItemType) currentConvertor;
                if (itemType.getPossibleContainerTypes().isEmpty())
                {
                    rootItemsTypes.add(itemType);
                }
            }
        }
    }

    /**
     * Distance from rootType down to descendantType: 0 for the same instance, otherwise the root's
     * position in the descendant's supertype list plus one, e.g. position 2 gives 3.
     */
    private <T extends IREntityType> int getLevel(T descendantType, T rootType)
    {
        // Identity comparison, not equals.
        if (descendantType == rootType)
        {
            return 0;
        }

        int indexOf = descendantType.getAllSuperTypes().indexOf(rootType);

        if (indexOf >= 0)
        {
            return indexOf + 1;
        }

        // When the root is not an ordinary supertype, each annotation's supertype list is searched
        // in turn and the first hit wins, e.g. index 0 gives 1.
        for (IREntityType annotation : descendantType.getAnnotations())
        {
            indexOf = annotation.getAllSuperTypes().indexOf(rootType);
            if (indexOf >= 0)
            {
                return indexOf + 1;
            }
        }

        // Both callers pass the root itself or one of its getSubTypes, so reaching here is treated
        // as an internal error.
        logger.critical("The type " + descendantType.toString() + " must be descendant of " + rootType.toString());
        throw new PresentationLayerInternalException("The type " + descendantType.toString() +
                                                     " must be descendant of " + rootType.toString());
    }
}
