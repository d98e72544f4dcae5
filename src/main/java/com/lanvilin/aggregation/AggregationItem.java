package com.lanvilin.aggregation;

import com.lanvilin.aggregation.utils.AggregationUtils;
import com.lanvilin.commons.entities.Item;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.util.UUIDKeyGenerator;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerRecursiveException;
import com.lanvilin.presentation.implementation.PresentationConnectionImpl;
import com.lanvilin.presentation.layer.PresentationSession;
import com.lanvilin.presentation.map.EntityConvertor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The main class which aggregates all items into one label.
 */
public class AggregationItem extends AggregationEntity<PresentationItem, PresentationItemType> implements PresentationItem {

    public class AggregationItemType extends AggregationEntity<PresentationItem, PresentationItemType>.AggregationType implements PresentationItemType {
        
        public AggregationItemType(PresentationItemType baseType) {
            super(baseType);
        }
        
        @Override
        public Map<String, String> getActions() {
            return Collections.emptyMap(); // no actions are currently supported for aggregation items
        }
        
        @Override
        public String getImagePath() {
            return baseType.getImagePath();
        }
        
        @Override
        public String getPlural() {
            return baseType.getPlural();
        }
        
        @Override
        public SortedSet<? extends PresentationItemType> getPossibleBidirectionalTypes() {
            return baseType.getPossibleBidirectionalTypes();
        }
        
        @Override
        public SortedSet<? extends PresentationItemType> getPossibleContainedTypes() {
            // An aggregation contains only items of the single type it groups. A new TreeSet is
            // built on each call, so the base type must be comparable.
            return new TreeSet<PresentationItemType>(Collections.singleton(baseType));
        }
        
        @Override
        public SortedSet<? extends PresentationItemType> getPossibleContainerTypes() {
            return baseType.getPossibleContainerTypes();
        }
        
        @Override
        public SortedSet<? extends PresentationItemType> getPossibleHiddenFromMeTypes() {
            return baseType.getPossibleHiddenFromMeTypes();
        }
        
        @Override
        public SortedSet<? extends PresentationItemType> getPossibleHiddenToMeTypes() {
            return baseType.getPossibleHiddenToMeTypes();
        }
        
        @Override
        public SortedSet<? extends PresentationItemType> getPossibleDirectlyRelatedFromMeTypes() {
            return baseType.getPossibleDirectlyRelatedFromMeTypes();
        }
        
        @Override
        public SortedSet<? extends PresentationItemType> getPossibleDirectlyRelatedToMeTypes() {
            return baseType.getPossibleDirectlyRelatedToMeTypes();
        }
    }
    
    // Cache of all aggregated contained items, computed on the first request.
    private Set<PresentationItem> allItems = null;

    // this field holds the (aggregated) connection which "bring" me from my
    // container.
    private AggregationConnection containerConnection;
    
    /* this map keeps, for each contained item, the container connection that
       item brought with it, i.e. the connection a certain item is responsible
       for in the aggregated container connection.
     */
    private Map<PresentationItem, PresentationConnection> itemConnections = new HashMap<PresentationItem, PresentationConnection>();

    // A set of connections which originate from this item, but they are hidden
    // so I'm going to "show" them instead.
    private Set<AggregationConnection> relationsFrom = new HashSet<AggregationConnection>();

    // A set of connections which reach to this item, and they are hidden so
    // I'm going to "show" them instead.
    private Set<AggregationConnection> relationsTo = new HashSet<AggregationConnection>();
    
    // The presentation session this item belongs to.
    private PresentationSession presentationSession;

    /**
     * The basic constructor.
     * 
     * @param presentationSession
     *            The presentation session this item belongs to.
     * @param container
     *            The parent container of the newly aggregated items.
     * @param containedItems
     *            The list of items that this AggregationItem replaces.
     */
    public AggregationItem(PresentationSession presentationSession, PresentationItem container, Collection<PresentationItem> containedItems) {
        super(containedItems);
        this.presentationSession = presentationSession;
        // Each aggregation gets its own ID. equals and hashCode depend on it alone.
        uniqueID = UUIDKeyGenerator.getUUID();
        // The type is taken from the first item the collection yields, so every item passed in is
        // expected to share it. An empty collection throws NoSuchElementException here, before any
        // connection is touched.
        type = new AggregationItemType(containedItems.iterator().next().getType());
        // Copying into a HashSet collapses duplicate items. It also means later changes to the
        // caller's collection are not seen here.
        containedEntities = new HashSet<PresentationItem>(containedItems);

        // Copy the container connections that are PresentationConnectionImpl instances from each item contained in this
        // item:
        boolean exceptionMarked = false;

        for (PresentationItem item : containedItems) {
            // This local shadows the field of the same name. Inside the loop it is the item's own
            // container connection; after the loop the name refers to the field again.
            PresentationConnection containerConnection = item.getContainerConnection();
            
            if (containerConnection instanceof PresentationConnectionImpl) {
                itemConnections.put(item, containerConnection);
            }
            
            // Once one item is exception-marked, the remaining items are not queried.
            exceptionMarked = exceptionMarked || item.isExceptionMarked();
        }
        
        setExceptionMarked(exceptionMarked);

        // No aggregated container connection is built when there is no container or when no item
        // brought a PresentationConnectionImpl. getItemIContainedIn and getItemsContainedWithMe
        // then treat this item as having no container.
        if (container != null && !itemConnections.isEmpty()) { 
            // The container is the from-end and this item the to-end. getItemIContainedIn relies
            // on this order when it reads getItemFrom.
            containerConnection = new AggregationConnection(presentationSession, container, this, itemConnections.values(), true);
        } else {
            containerConnection = null;
        }

        // Replace the container connection for each item contained in this item.
        for (Map.Entry<PresentationItem, PresentationConnection> containment : itemConnections.entrySet()) {
            PresentationConnection connection = containment.getValue();
            // Each contained item gets its own connection from this aggregation, wrapping only the
            // single original connection it had to the container.
            AggregationConnection containedConnection = new AggregationConnection(presentationSession, this, containment.getKey(), Collections.singletonList(connection), true);
            ((PresentationConnectionImpl) connection).replaceWith(containerConnection, containedConnection);
        }
    }
    
    /**
     * Because we're implementing the Comparable interface
     * we need to implement this method.
     * Aggregation items are ordered by the number of entities they contain.
     */
    @Override
    public int compareTo(Object o) {
        // Aggregations order by how many entities they contain, so smaller ones come first. Any
        // object that is not an AggregationItem compares as greater than this one, and this one
        // compares as 0 only to itself.
        if (this == o) {
            return 0;
        }
        if (o instanceof AggregationItem) {
            return this.getContainedEntitiesNumber() - ((AggregationItem)o).getContainedEntitiesNumber();
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required, so an instance of a subclass never equals an
        // AggregationItem.
        if (getClass() != obj.getClass())
            return false;
        AggregationItem other = (AggregationItem) obj;
        // Equality rests only on uniqueID. A fresh ID is assigned in the constructor, so two
        // aggregations of the same items are still unequal.
        if (uniqueID == null) {
            if (other.uniqueID != null)
                return false;
        } else if (!uniqueID.equals(other.uniqueID))
            return false;
        return true;
    }

    /**
     * This method keeps only the aggregation connections which have this item
     * on the side they should be on, dropping self-relations. The method also
     * merges the same connection, should it appear more than once in the set
     * of connections.
     * 
     * @param connections
     *            The set of connections to check.
     * @param invalidSelfDirection
     *            in case of self-relation/direction, on which direction do we
     *            consider it invalid.
     * @return the filtered and merged connections.
     */
    private Set<AggregationConnection> filterAndAggregateConnections(Set<PresentationConnection> connections, EntityConvertor.SpecialEntry invalidSelfDirection) {
        Set<AggregationConnection> temp = new HashSet<AggregationConnection>(connections.size());
        for (PresentationConnection connection : connections) {
            // Connections of any other class are dropped here, whatever their ends.
            if (connection instanceof AggregationConnection) {
                Item itemToCheck = null;
                Item selfItem = this;

                // With FROM, the to-end must be this item and the from-end must differ. Incoming
                // connections are kept this way.
                if (invalidSelfDirection == EntityConvertor.SpecialEntry.FROM) { // check connections coming TO THE FROM
                    itemToCheck = connection.getItemFrom();
                    selfItem = connection.getItemTo();
                } else if (invalidSelfDirection == EntityConvertor.SpecialEntry.TO) { // check connections going FROM THE TO
                    // With TO, the from-end must be this item and the to-end must differ. Outgoing
                    // connections are kept this way.
                    itemToCheck = connection.getItemTo();
                    selfItem = connection.getItemFrom();
                }

                // A connection is kept only when this item is on the expected end and not also on
                // the other end, so self-relations are dropped. If the direction is neither FROM
                // nor TO, both checks compare against this item and null, and every
                // AggregationConnection passes.
                if (this.equals(selfItem) && !this.equals(itemToCheck)) {
                    temp.add((AggregationConnection) connection);
                }
            }
        }

        // Entries that stand for the same connection are merged, so each related row appears once
        // in the result.
        return AggregationUtils.mergeConnections(temp);
    }

    @Override
    public Iterator<PresentationItem> getAggregatedContainedItems() throws PresentationLayerRecursiveException {
        return this.getAllAggregatedContainedItems().iterator();
    }

    @Override
    public Set<PresentationItem> getAllAggregatedContainedItems() throws PresentationLayerRecursiveException {
        // The set is filled on the first call and reused afterwards. A call to removeItem clears
        // it, so it is rebuilt on the next request.
        if (allItems == null) {
            allItems = new HashSet<PresentationItem>();
            for (PresentationItem item : containedEntities) {
                allItems.addAll(item.getAllAggregatedContainedItems());
            }
        }

        // The cached set itself is returned, so a caller's changes to it persist into later calls.
        return allItems;
    }

    @Override
    public Set<PresentationConnection> getAllConnectionsBidirectionalWithMe() {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllConnectionsBidirectionalWithMe());
        }

        // Duplicates gathered from different contained items are merged into one connection each.
        return AggregationUtils.mergeConnections(result);
    }

    @Override
    public Set<PresentationConnection> getAllConnectionsBidirectionalWithMe(String connectionType) {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllConnectionsBidirectionalWithMe(connectionType));
        }

        return AggregationUtils.mergeConnections(result);
    }

    @Override
    public Set<AggregationConnection> getAllHiddenFromMe() {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllHiddenFromMe());
        }

        // I want to "see" all the relations which come from my contained items
        // originally.
        // I want to see each connection once, so I remove duplicates.
        // Note: the set of relations is first filtered (in filterAndAggregateConnections)
        // from connections not
        // originated from me, and then duplicates are remove - this means that
        // each connected from me ("row")
        // appears exactly once.
        result.addAll(relationsFrom);

        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.TO);
    }

    @Override
    public Set<AggregationConnection> getAllHiddenFromMe(String connectionType) {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            Set<? extends PresentationConnection> allHiddenFromMe = item.getAllHiddenFromMe(connectionType);
            // Only aggregation connections are kept.
            for (PresentationConnection connection : allHiddenFromMe) {
                // Only AggregationConnections from the contained items are collected. Any other
                // class would be rejected by the final filter anyway.
                if (connection instanceof AggregationConnection) {
                    result.add(connection);
                }                
            }
        }
        
        // See comment from getAllHiddenFromMe().
        for (PresentationConnection connection : relationsFrom) {
            // Only relationsFrom entries with exactly this type name are added. A null type name
            // on a connection throws here.
            if (connection.getTypeName().equals(connectionType)) {
                result.add(connection);
            }
        }
        
        // Hidden connections are relaxed recursively, so we may create self relations unwanted. Lets filter those out:
        List<PresentationConnection> toRemove = new ArrayList<PresentationConnection>();
        // Connections ending at this item are dropped before the final filter, which also rejects
        // any whose to-end is this item.
        for (PresentationConnection connection : result) {
            if (connection.getItemTo().equals(this)) {
                toRemove.add(connection);
            }
        }
        result.removeAll(toRemove);

        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.TO);
    }

    @Override
    public Set<AggregationConnection> getAllHiddenToMe() {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllHiddenToMe());
        }

        // See comment from getAllHiddenFromMe().
        result.addAll(relationsTo);

        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.FROM);
    }

    @Override
    public Set<AggregationConnection> getAllHiddenToMe(String connectionType) {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllHiddenToMe(connectionType));
        }

        // See comment from getAllHiddenFromMe().
        for (AggregationConnection connection : relationsTo) {
            if (connection.getTypeName().equals(connectionType)) {
                result.add(connection);
            }
        }
        
        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.FROM);
    }

    @Override
    public Set<PresentationItem> getAllItemsBidirectionalWithMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsBidirectionalWithMe());
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsBidirectionalWithMe(String connectionType) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsBidirectionalWithMe(connectionType));
        }

        return result;
    }

    /**
     * Yes, the returned set is immutable.
     */
    @Override
    public Set<PresentationItem> getAllItemsContainedInMe() {
        // This is a read-only view of the live set, so removals made through removeItem show
        // through to callers.
        return Collections.unmodifiableSet(containedEntities);
    }

    @Override
    public Set<PresentationItem> getAllItemsContainedInMe(String itemTypeName) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            // A null argument matches nothing. A contained item with a null type name throws here.
            if (item.getTypeName().equals(itemTypeName)) {
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsContainedWithMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsContainedWithMe());
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsHiddenFromMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsHiddenFromMe());
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsFrom) {
            result.add((PresentationItem) connection.getItemTo());
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsHiddenFromMe(String connectionType) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsHiddenFromMe(connectionType));
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsFrom) {
            if (connection.getTypeName().equals(connectionType)) {
                result.add((PresentationItem) connection.getItemTo());
            }
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsHiddenToMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsHiddenToMe());
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsTo) {
            result.add((PresentationItem) connection.getItemFrom());
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsHiddenToMe(String connectionType) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsHiddenToMe(connectionType));
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsTo) {
            if (connection.getTypeName().equals(connectionType)) {
                result.add((PresentationItem) connection.getItemFrom());
            }
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsHiddenWithMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        // An item that is both a source and a target appears once, because the result is a set.
        result.addAll(getAllItemsHiddenFromMe());
        result.addAll(getAllItemsHiddenToMe());

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsHiddenWithMe(String connectionType) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        result.addAll(getAllItemsHiddenFromMe(connectionType));
        result.addAll(getAllItemsHiddenToMe(connectionType));

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsOfSameTypeContainedWithMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        // This requires a container. getItemIContainedIn returns null when there is none, and the
        // result is then empty.
        PresentationItem container = getItemIContainedIn();
        if (container != null) {
            result.addAll(container.getAllItemsContainedInMe(getTypeName()));
        }

        return result;
    }

    @Override
    public Iterator<PresentationConnection> getConnectionsBidirectionalWithMe() {
        return this.getAllConnectionsBidirectionalWithMe().iterator();
    }

    @Override
    public Iterator<PresentationConnection> getConnectionsBidirectionalWithMe(String connectionType) {
        return this.getAllConnectionsBidirectionalWithMe(connectionType).iterator();
    }

    @Override
    public PresentationConnection getContainerConnection() {
        return containerConnection;
    }

    @Override
    public Iterator<AggregationConnection> getHiddenFromMe() {
        return this.getAllHiddenFromMe().iterator();
    }

    @Override
    public Iterator<AggregationConnection> getHiddenFromMe(String connectionType) {
        return this.getAllHiddenFromMe(connectionType).iterator();
    }

    @Override
    public Iterator<AggregationConnection> getHiddenToMe() {
        return this.getAllHiddenToMe().iterator();
    }

    @Override
    public Iterator<AggregationConnection> getHiddenToMe(String connectionType) {
        return this.getAllHiddenToMe(connectionType).iterator();
    }

    @Override
    public PresentationItem getItemIContainedIn() {
        // A null container connection means no container was given, or no contained item brought a
        // PresentationConnectionImpl.
        if (containerConnection == null) {
            return null;
        }

        return containerConnection.getItemFrom();
    }

    @Override
    public Iterator<PresentationItem> getItemsBidirectionalWithMe() {
        return this.getAllItemsBidirectionalWithMe().iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsBidirectionalWithMe(String connectionType) {
        return this.getAllItemsBidirectionalWithMe(connectionType).iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsContainedInMe() {
        return containedEntities.iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsContainedInMe(String itemTypeName) {
        Collection<PresentationItem> result = new HashSet<PresentationItem>();
        for (PresentationItem item : containedEntities) {
            // compareTo == 0 matches the same names as equals, but a null argument throws
            // NullPointerException instead of yielding an empty result.
            if (item.getTypeName().compareTo(itemTypeName) == 0) {
                result.add(item);
            }
        }
        return result.iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsContainedWithMe() {
        // Without a container there are no items contained with me.
        if (this.containerConnection == null) {
            return Collections.<PresentationItem>emptyList().iterator();
        } else {
            // The container is read from the from-end of the aggregated container connection,
            // matching how it was built in the constructor.
            Iterator<? extends PresentationItem> iter = containerConnection.getItemFrom().getItemsContainedInMe();
            List<PresentationItem> result = new ArrayList<PresentationItem>();
            while (iter.hasNext()){
                PresentationItem item = iter.next();
                // The comparison is by identity, so only this very instance is left out of the
                // container's items.
                if (item != this) result.add(item);
            }
            return result.iterator();
        }
    }

    @Override
    public Iterator<PresentationItem> getItemsHiddenFromMe() {
        return this.getAllItemsHiddenFromMe().iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsHiddenFromMe(String connectionType) {
        return this.getAllItemsHiddenFromMe(connectionType).iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsHiddenToMe() {
        return this.getAllItemsHiddenToMe().iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsHiddenToMe(String connectionType) {
        return this.getAllItemsHiddenToMe(connectionType).iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsHiddenWithMe() {
        return this.getAllItemsHiddenWithMe().iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsHiddenWithMe(String connectionType) {
        return this.getAllItemsHiddenWithMe(connectionType).iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsOfSameTypeContainedWithMe() {
        return getAllItemsOfSameTypeContainedWithMe().iterator();
    }

    @Override
    public String getName() {
        return getPresentationName();
    }

    @Override
    public String getPluralTypeName() {
        return type.getPlural();
    }

    @Override
    public SortedSet<? extends PresentationItemType> getPossibleContainedItemsTypes() {
        return type.getPossibleContainedTypes();
    }

    /**
     * Currently, the predicted number of items is unsupported for labels.
     */
    @Override
    public Integer getPredictedNumberOfContainedItems() throws PresentationLayerConversionException {
        // Callers must handle null, since no count is given for aggregations.
        return null;
    }

    @Override
    public String getPresentationName() {
        // With type name T and three contained items, the name is "T x 3". The count follows
        // removals made through removeItem.
        return getTypeName() + " x " + containedEntities.size();
    }

    @Override
    public String getSmallIconURL() {
        // The image of the aggregated type is used as icon.
        return type.getImagePath();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;

        int result = 1;

        // This agrees with equals by hashing only uniqueID. With an ID whose hash is h, the result
        // is 31 + h; a null ID gives 31.
        result = PRIME * result + ((uniqueID == null) ? 0 : uniqueID.hashCode());

        return result;
    }

    public void removeItem(PresentationItem item) {
        // The map holds only the connections recorded in the constructor. An item that brought no
        // PresentationConnectionImpl gets null here and matches neither branch.
        PresentationConnection itemConnection = itemConnections.get(item);
        // Passing the connection itself for both roles replaces the aggregated pair that the
        // constructor handed to it.
        if (itemConnection instanceof PresentationConnectionImpl) {
            ((PresentationConnectionImpl)itemConnection).replaceWith(itemConnection, itemConnection);
        } else if (itemConnection instanceof AggregationConnection) {
            // The connection aggregates other connections: restore each of them.
            Collection<PresentationConnection> baseConnections = ((AggregationConnection) itemConnection).getAggregatedConnections();
            // A null list of aggregated connections is skipped.
            if (baseConnections != null) {
                for (PresentationConnection conn : baseConnections) {
                    ((PresentationConnectionImpl)conn).replaceWith(conn, conn);
                }
            }
        }        
        
        // Without an aggregated container connection there is nothing to detach, so only the item
        // itself is dropped.
        if (containerConnection != null) {
            containerConnection.removeConnection(itemConnection);
        }
        // Removal uses the item's equals and hashCode. The item's entry in itemConnections is
        // kept.
        containedEntities.remove(item);
        allItems = null;
    }

    /**
     * Each item is removed in turn through removeItem, in the collection's iteration order.
     */
    public void removeItems(Collection<PresentationItem> items) {
        for (PresentationItem item : items) {
            removeItem(item);
        }  
    }
    
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ": " + this.getName();
    }

    @Override
    public String getGeneralName(boolean isPlural) {
        // The name comes from whichever item the set yields first. An aggregation whose items have
        // all been removed throws here.
        return containedEntities.iterator().next().getGeneralName(isPlural);
    }

    @Override
    public Set<AggregationConnection> getAllDirectRelationsFromMe() {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllDirectRelationsFromMe());
        }

        // See comment from getAllHiddenFromMe().
        result.addAll(relationsFrom);

        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.TO);
    }

    @Override
    public Set<AggregationConnection> getAllDirectRelationsFromMe(String connectionType) {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            Set<? extends PresentationConnection> allDirectRelationsFromMe = item.getAllDirectRelationsFromMe(connectionType);
            // Only aggregation connections are kept.
            for (PresentationConnection connection : allDirectRelationsFromMe) {
                // As with hidden connections, only AggregationConnections from the contained items
                // are collected.
                if (connection instanceof AggregationConnection) {
                    result.add(connection);
                }                
            }
        }
        
        // See comment from getAllHiddenFromMe().
        for (PresentationConnection connection : relationsFrom) {
            if (connection.getTypeName().equals(connectionType)) {
                result.add(connection);
            }
        }

        // Hidden connections are relaxed recursively, so we may create self relations unwanted. Lets filter those out:
        List<PresentationConnection> toRemove = new ArrayList<PresentationConnection>();
        // Same self-relation removal as in getAllHiddenFromMe(String): anything whose to-end is
        // this item goes.
        for (PresentationConnection connection : result) {
            if (connection.getItemTo().equals(this)) {
                toRemove.add(connection);
            }
        }
        result.removeAll(toRemove);
        
        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.TO);
    }

    @Override
    public Set<AggregationConnection> getAllDirectRelationsToMe() {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllDirectRelationsToMe());
        }

        // See comment from getAllHiddenFromMe().
        result.addAll(relationsTo);

        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.FROM);
    }

    @Override
    public Set<AggregationConnection> getAllDirectRelationsToMe(String connectionType) {
        Set<PresentationConnection> result = new HashSet<PresentationConnection>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllDirectRelationsToMe(connectionType));
        }

        // See comment from getAllHiddenFromMe().
        for (AggregationConnection connection : relationsTo) {
            if (connection.getTypeName().equals(connectionType)) {
                result.add(connection);
            }
        }

        // Don't remove me.{TO/FROM} - we want to be able to run the same query again, so any changes done should be retained.
        return filterAndAggregateConnections(result, EntityConvertor.SpecialEntry.FROM);
    }

    @Override
    public Set<PresentationItem> getAllItemsDirectlyRelatedFromMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsDirectlyRelatedFromMe());
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsFrom) {
            result.add((PresentationItem) connection.getItemTo());
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsDirectlyRelatedFromMe(String connectionType) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsDirectlyRelatedFromMe(connectionType));
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsFrom) {
            if (connection.getTypeName().equals(connectionType)) {
                result.add((PresentationItem) connection.getItemTo());
            }
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsDirectlyRelatedToMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsDirectlyRelatedToMe());
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsTo) {
            result.add((PresentationItem) connection.getItemFrom());
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsDirectlyRelatedToMe(String connectionType) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        for (PresentationItem item : containedEntities) {
            result.addAll(item.getAllItemsDirectlyRelatedToMe(connectionType));
        }

        // See comment from getAllHiddenFromMe().
        result.remove(this);

        for (PresentationConnection connection : relationsTo) {
            if (connection.getTypeName().equals(connectionType)) {
                result.add((PresentationItem) connection.getItemFrom());
            }
        }

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsDirectlyRelatedWithMe() {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        // An item related in both directions appears once in the union.
        result.addAll(getAllItemsDirectlyRelatedFromMe());
        result.addAll(getAllItemsDirectlyRelatedToMe());

        return result;
    }

    @Override
    public Set<PresentationItem> getAllItemsDirectlyRelatedWithMe(String connectionType) {
        Set<PresentationItem> result = new HashSet<PresentationItem>();

        result.addAll(getAllItemsDirectlyRelatedFromMe(connectionType));
        result.addAll(getAllItemsDirectlyRelatedToMe(connectionType));

        return result;
    }

    @Override
    public Iterator<AggregationConnection> getDirectRelationsFromMe() {
        return this.getAllDirectRelationsFromMe().iterator();
    }

    @Override
    public Iterator<AggregationConnection> getDirectRelationsFromMe(String connectionType) {
        return this.getAllDirectRelationsFromMe(connectionType).iterator();
    }

    @Override
    public Iterator<AggregationConnection> getDirectRelationsToMe() {
        return this.getAllDirectRelationsToMe().iterator();
    }

    @Override
    public Iterator<AggregationConnection> getDirectRelationsToMe(String connectionType) {
        return this.getAllDirectRelationsToMe(connectionType).iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsDirectlyRelatedFromMe() {
        return this.getAllItemsDirectlyRelatedFromMe().iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsDirectlyRelatedFromMe(String connectionType) {
        return this.getAllItemsDirectlyRelatedFromMe(connectionType).iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsDirectlyRelatedToMe() {
        return this.getAllItemsDirectlyRelatedToMe().iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsDirectlyRelatedToMe(String connectionType) {
        return this.getAllItemsDirectlyRelatedToMe(connectionType).iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsDirectlyRelatedWithMe() {
        return this.getAllItemsDirectlyRelatedWithMe().iterator();
    }

    @Override
    public Iterator<PresentationItem> getItemsDirectlyRelatedWithMe(String connectionType) {
        return this.getAllItemsDirectlyRelatedWithMe(connectionType).iterator();
    }

    @Override
    public String getSecondaryIconURL() {
        return null;
    }

    @Override
    public String getAlternateTypeName() {
        return getTypeName();
    }
    
    @Override
    public PresentationSession getPresentationSession() {
        return presentationSession;
    }
    
    @Override
    public Collection<? extends IRItem> getBaseItemsByTypeName(String itemType) {
        // The name is resolved to a type first; the lookup itself is done by getBaseItemsByType.
        return getBaseItemsByType(IRItemTypeFactory.findByName(itemType));
    }
}
