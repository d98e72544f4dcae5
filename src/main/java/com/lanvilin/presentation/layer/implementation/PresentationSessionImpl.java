/*
 * Acts as a session over the presentation layer at one fixed query date. Type and metadata queries
 * go straight to the layer, while item and connection lookups convert raw IR entities through the
 * layer using this session's SessionData. Lookups by id first check that the requested date equals
 * the session date, then load each raw entity. They set its query date to the session date for the
 * conversion and afterwards put back the date it had. Converted items and connections pass through
 * sessionData.aggerate before being returned, and a session built with hard references empties its
 * cache when finalized.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.aggregation.AggregationEngine;
import com.lanvilin.commons.entities.Connection;
import com.lanvilin.commons.entities.Entity;
import com.lanvilin.commons.entities.Item;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationLayerUtils;
import com.lanvilin.presentation.layer.PresentationSession;
import com.lanvilin.presentation.map.ConnectionConvertor;
import com.lanvilin.presentation.map.ItemConvertor;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Implementation for {@link PresentationSession} interface which enables to obtain presentation entities from raw information.
 * 
 * 
 */
public class PresentationSessionImpl implements PresentationSession {
    private static final ContLogger logger                      = ContLogger.getLogger(PresentationSessionImpl.class);
    private PresentationLayerImpl  layer;

    private Date                      queryDate;

    private final SessionData         sessionData;
    
    /**
     * True when the session stores hard references; only then does finalize clear the cached
     * entities.
     */
    private boolean clearWhenFinalize;

    PresentationSessionImpl(PresentationLayerImpl layer, Date queryDate, AggregationEngine aggregationEngine, boolean storeHardReferences) {
        this.layer = layer;
        // Any Date subclass is copied into a plain java.util.Date with the same millisecond time,
        // so the stored date is always null or exactly a Date.
        if (queryDate != null && !queryDate.getClass().equals(Date.class)) {
            this.queryDate = new java.util.Date(queryDate.getTime());
        } else {
            this.queryDate = queryDate;
        }
        // SessionData keeps a back reference to this session; storeHardReferences chooses strong
        // maps or maps that hold their values weakly.
        this.sessionData = new SessionData(this, aggregationEngine, storeHardReferences);
        this.clearWhenFinalize = storeHardReferences;
    }

    @Override
    public boolean clearCache() {
       return sessionData.clear();
    }

    @Override
    public IRItemType getAncestorType(Set<PresentationItem> items) {
        return layer.getAncestorType(items);
    }

    public Set<PresentationLayer.IRConnectionDetails> getBaseIRTypes(ConnectionTypeInformation connectionDetails) {
        return layer.getBaseIRTypes(connectionDetails);
    }

    public Set<IRItemType> getBaseIRTypes(String presentationItemType) {
        return layer.getBaseIRTypes(presentationItemType);
    }

    @Override
    public Set<ConnectionTypeInformation> getPossibleConnectionTypes() throws PresentationLayerException {
        return layer.getPossibleConnectionTypes();
    }

    @Override
    public Set<ConnectionConvertor> getPossibleConnectionTypes(ConnectionTypeInformation details) {
        return layer.getPossibleConnectionTypes(details);
    }

    @Override
    public Set<ItemConvertor> getPossibleItemsTypes(String typeName) {
        return layer.getPossibleItemsTypes(typeName);
    }

    @Override
    public Set<String> getPossibleItemTypes() throws PresentationLayerException {
        return layer.getPossibleItemTypes();
    }

    @Override
    public PresentationConnection getPresentationConnection(Connection forConnection) throws PresentationLayerException {
        // Requires the connection to be an IREntity; anything else throws
        // ClassCastException.
        return getPresentationConnection(((IREntity) forConnection).getId(), queryDate);
    }

    @Override
    public PresentationConnection getPresentationConnection(Integer irConnectionId) throws PresentationLayerException {
        return getPresentationConnection(irConnectionId, queryDate);
    }

    @Override
    public PresentationConnection getPresentationConnection(Integer irConnectionId, Date queryDate) throws PresentationLayerException {
        // Goes through the id-set path, so a date other than the session date is rejected. If
        // aggregation returns several entities an arbitrary one comes back, and null when the set
        // is empty.
        Set<PresentationConnection> presentationConnections = getPresentationConnectionsByIds(Collections.singleton(irConnectionId), queryDate);
        if (presentationConnections != null && !presentationConnections.isEmpty()) {
            return presentationConnections.iterator().next();
        } else {
            return null;
        }
    }

    @Override
    public Set<PresentationConnection> getPresentationConnections(Set<? extends Connection> forConnections) throws PresentationLayerException {

        Set<PresentationConnection> connections = new HashSet<PresentationConnection>();
        // The unchecked cast requires every element to be an IRConnection. Each connection's own
        // query date is swapped for the session date only around the conversion call, then
        // restored.
        for (IRConnection forConnection : (Set<IRConnection>) forConnections) {
            Date originalQueryDate = forConnection.getQueryDate();
            forConnection.setQueryDate(queryDate);
            connections.add(layer.convertConnection(forConnection, null, null, sessionData));
            forConnection.setQueryDate(originalQueryDate);
        }

        // The caller gets the aggregation engine's output set, not the raw converted set.
        return (Set<PresentationConnection>) sessionData.aggerate(connections);
    }

    @Override
    public Set<PresentationConnection> getPresentationConnectionsByIds(Set<Integer> irConnectionIds, boolean assumeSameConvertor) throws PresentationLayerException {
        // TODO: assmuseComvertor behaiviuir wasn't yet implemetnted
        return getPresentationConnectionsByIds(irConnectionIds, queryDate);
    }

    @Override
    public Set<PresentationConnection> getPresentationConnectionsByIds(Set<Integer> irConnectionIds, Date queryDate) throws PresentationLayerException {
        Map<IRConnection, Date> connections = new HashMap<IRConnection, Date>();
        IRConnection forConnection;
        // Only the session's own date is allowed; any other date throws before any lookup happens.
        ensureQueryDate(queryDate);
        for (int irConnectionId : irConnectionIds) {
            try {
                forConnection = IRConnectionFactory.findById(irConnectionId);
            } catch (EntityNotFoundException e) {
                logger.critical(irConnectionId + " connection wasn't found at IR");
                // A missing id aborts the whole call with a conversion exception instead of being
                // skipped.
                throw new PresentationLayerConversionException(irConnectionId + " connection wasn't found at IR");
            }
            // Original dates are remembered so they can be restored at the end.
            // getPresentationConnections also swaps and restores, but by then it sees the session
            // date as the original.
            connections.put(forConnection, forConnection.getQueryDate());
            forConnection.setQueryDate(queryDate);
        }

        Set<PresentationConnection> presentationConnections = getPresentationConnections(connections.keySet());
        // Puts back each connection's date as it was before this call.
        for (Map.Entry<IRConnection, Date> connectionEntry : connections.entrySet()) {
            connectionEntry.getKey().setQueryDate(connectionEntry.getValue());
        }

        return presentationConnections;
    }

    @Override
    public PresentationItem getPresentationItem(Integer irItemId) throws PresentationLayerException {
        return getPresentationItem(irItemId, queryDate);
    }

    @Override
    public PresentationItem getPresentationItem(Integer irItemId, Date queryDate) throws PresentationLayerException {
        // A cache hit returns at once, before the date check in getPresentationItemsByIds, so the
        // queryDate argument is not compared on this path.
        if (sessionData.wasItemConverted(irItemId)) {
            return sessionData.getItem(irItemId);
        }
        Set<PresentationItem> presentationItems = getPresentationItemsByIds(Collections.singleton(irItemId), queryDate);
        if (presentationItems != null && !presentationItems.isEmpty()) {
            return presentationItems.iterator().next();
        } else {
            return null;
        }
    }

    @Override
    public PresentationItem getPresentationItem(Item forItem) throws PresentationLayerException {
        // The item must be an IREntity, otherwise the cast throws ClassCastException.
        return getPresentationItem(((IREntity) forItem).getId(), queryDate);
    }

    @Override
    public Set<PresentationItem> getPresentationItems(Set<? extends Item> forItems) throws PresentationLayerException {
        Set<PresentationItem> items = getPresentationItemsWithoutAggregation(forItems);
        return (Set<PresentationItem>) sessionData.aggerate(items);
    }

    private Set<PresentationItem> getPresentationItemsWithoutAggregation(Set<? extends Item> forItems) throws PresentationLayerConversionException {
        PresentationItem presentationItem;
        Set<PresentationItem> items = new HashSet<PresentationItem>();
        // Unchecked cast: every element must be an IRItem. Items the layer converts to null are
        // left out of the result.
        for (IRItem forItem : (Set<IRItem>) forItems) {
            Date originalQueryDate = forItem.getQueryDate();
            forItem.setQueryDate(queryDate);
            presentationItem = layer.convertItem(forItem, null, null, sessionData);
            if (presentationItem != null) {
                items.add(presentationItem);
            }
            forItem.setQueryDate(originalQueryDate);
        }
        return items;
    }

    @Override
    public Set<PresentationItem> getPresentationItemsAndContainers(Set<? extends Item> forItems) throws PresentationLayerConversionException {
        // Collects the converted items plus every container above them, one containment level per
        // loop round.
        Set<PresentationItem> currentItems = getPresentationItemsWithoutAggregation(forItems);

        Set<PresentationItem> allItems = new HashSet<PresentationItem>(currentItems);
        while (!currentItems.isEmpty()) {
            Set<PresentationItem> nextItems = new HashSet<PresentationItem>();
            for (PresentationItem item : currentItems) {
                PresentationItem container = item.getItemIContainedIn();
                if (container != null) {
                    nextItems.add(container);
                }
            }

            // Dropping already collected items ends the loop on shared or cyclic containment. For
            // X inside Y inside Z the rounds are {X}, {Y}, {Z}, then an empty set because Z has no
            // container.
            nextItems.removeAll(allItems);

            currentItems = nextItems;
            allItems.addAll(nextItems);
        }

        Set<PresentationItem> aggerated = (Set<PresentationItem>) sessionData.aggerate(allItems);
        // Unlike getPresentationItems, the aggregation output is merged into the unaggregated
        // items, so the result holds both.
        allItems.addAll(aggerated);
        
        return allItems;
    }

    @Override
    public Set<PresentationItem> getPresentationItemsByIds(Set<Integer> irItemIds) throws PresentationLayerException {
        return getPresentationItemsByIds(irItemIds, queryDate);
    }

    @Override
    public Set<PresentationItem> getPresentationItemsByIds(Set<Integer> irItemIds, Date queryDate) throws PresentationLayerException {
        Map<IRItem, Date> items = new HashMap<IRItem, Date>();
        IRItem forItem;
        // Follows the same remember, set and restore scheme as getPresentationConnectionsByIds,
        // and a missing id aborts the call in the same way.
        ensureQueryDate(queryDate);
        for (int irItemId : irItemIds) {
            try {
                forItem = IRItemFactory.findById(irItemId);
            } catch (EntityNotFoundException e) {
                logger.critical(irItemId + " item wasn't found at IR");
                throw new PresentationLayerConversionException(irItemId + " item wasn't found at IR");
            }
            items.put(forItem, forItem.getQueryDate());
            forItem.setQueryDate(queryDate);
        }

        Set<PresentationItem> presentationItems = getPresentationItems(items.keySet());
        for (Map.Entry<IRItem, Date> itemEntry : items.entrySet()) {
            itemEntry.getKey().setQueryDate(itemEntry.getValue());
        }

        return presentationItems;
    }

    @Override
    public Date getQueryDate() {
        return queryDate;
    }

    @Override
    public Set<PresentationItemType> getRootItemsTypes() {
        return layer.getRootItemsTypes();
    }

    @Override
    public PresentationLayerUtils getUtils() {
        return layer.getUtils();
    }

    @Override
    public boolean hasPresentationRepresentation(Entity entity) throws PresentationLayerException {
        return layer.hasPresentationRepresentation(entity);
    }

    private void ensureQueryDate(Date queryDate) throws PresentationLayerException {
        // Null-safe equality: passes when both dates are null or equal, and throws
        // PresentationLayerException otherwise.
        if (queryDate != null ? !queryDate.equals(this.queryDate) : this.queryDate != null) {
            logger.critical("Query isn't match - Session declared with " + this.queryDate + " but "+queryDate + " was requested");
            throw new PresentationLayerException("Query isn't match - Session declared with " + this.queryDate + " but "+queryDate + " was requested");
        }
    }

    @Override
    public Set<PresentationItem> markTopologyItems(Set<PresentationItem> items) {
        return sessionData.markTopologyItems(items);
    }
    
    @Override
    public Pair<Set<PresentationItem>, Set<PresentationItem>> getIndirectConnectionsOf(
            PresentationItem item) throws PresentationLayerException {
        return HierarchyAggregatedImpl.getIndirectConnectionsOf(this, item);
    }
    
    @Override
    protected void finalize() throws Throwable {
        // Only sessions created with hard references clear their cache here; other sessions do
        // nothing on finalization.
        if (clearWhenFinalize && sessionData != null) {
            clearCache();
        }
    }
}
