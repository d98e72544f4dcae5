/*
 * Reads connection records (IRConnectionHib rows that link an itemFrom to an itemTo under a
 * connection type) and the items at either end of them. The filters can be any mix of source
 * items, target items, connection types and item types, plus either a single query date or a
 * timespan. Most public lookups wrap single values in singleton sets, or look types up by name,
 * and forward to a few private builders. getConnectionQuery and getItemQuery assemble the HQL
 * text, IRQueryUtil supplies the IN fragments and the time condition, and each fragment binds its
 * own parameters once the Query exists. Further hand-written queries match connections by property
 * values, unique identifiers or source, and helpers walk the key connection types of an item's
 * type.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.dal.vo.HibernateHome;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.JDBCException;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.engine.HibernateIterator;

/**
 * Holds no state: every member is static and each call builds and runs a fresh Query through
 * HibernateHome. The session context therefore belongs to the caller, as main shows by beginning a
 * transaction before it queries.
 */
public class IRConnectionDVO {
    
    
    
    // Loads each entity of the wrapped iterator and stamps it with the query date
    static class QueryDateSetIterator implements HibernateIterator{
        /**
         * The iterator being wrapped; hasNext, remove and close are all passed on to it.
         */
        private Iterator baseIterator;
        /**
         * Date handed to setQueryDate on each entity that next manages to load.
         */
        private Date queryDate;
        public QueryDateSetIterator(Iterator it,Date queryDate){
            this.baseIterator=it;
            this.queryDate=queryDate;
        }
        /**
         * Closes the wrapped iterator only when it is itself a HibernateIterator; for any other
         * iterator this does nothing.
         */
        public void close() throws JDBCException {
            if (baseIterator instanceof HibernateIterator){
                ((HibernateIterator)baseIterator).close();
            }
            
        }

        public boolean hasNext()  {
            return baseIterator.hasNext();
        }

        /**
         * Each element must be an IREntity; anything else fails the cast with a
         * ClassCastException.
         */
        public Object next()  {
            IREntity con=(IREntity)baseIterator.next();
            IREntity con2;
            
            // The element is reloaded through HibernateHome.load, and the loaded instance, not the
            // raw element, is the one that gets stamped and returned.
            try {
                con2 = (IREntity)HibernateHome.load(con);
            } catch (ObjectNotFoundException e) {
                // When the load reports the object missing, the raw element comes back as it is
                // and its query date is not set, so callers can receive entities without a query
                // date.
                return con;
            }
            con2.setQueryDate(queryDate);
            return con2;
        }

        /**
         * Removal goes to the wrapped iterator, which decides whether removal is supported.
         */
        public void remove()  {
            baseIterator.remove();
            
        }
    }

    /**
     * The connection type is the only filter; both item positions are null, so every connection of
     * that type meeting the AS_OF_DATE condition for queryDate is returned.
     */
    public static Set<IRConnection> getConnectionsByType(IRConnectionType connectionType, Date queryDate) {
        return getConnectionsList(null,null , Collections.singleton(connectionType), queryDate);
    }

    /**
     * The Set-returning lookups below differ only in which of the five filters they fill: source
     * items, target items, connection types, source item types and target item types. A single
     * value becomes a one-element set through Collections.singleton, and the unused positions are
     * passed as null.
     */
    public static Set<IRConnection> getConnectionsByItemFrom(IRItem itemFrom, Date queryDate) {
        return getConnectionsList(Collections.singleton(itemFrom), null, null, queryDate);
    }

    /**
     * Timespan overloads use IRQueryUtil.OVERLAP_TIMESPAN for the time condition instead of
     * AS_OF_DATE, and their builder adds an ORDER BY on expiredDate.
     */
    public static Set<IRConnection> getConnectionsByItemFrom(IRItem itemFrom, Timespan timespan) {
        return getConnectionsList(Collections.singleton(itemFrom), null, null, timespan);
    }

    public static Set<IRConnection> getConnectionsByItemTo(IRItem itemTo, Date queryDate) {
        return getConnectionsList(null, Collections.singleton(itemTo), null, queryDate);
    }

    public static Set<IRConnection> getConnectionsByItemTo(IRItem itemTo, Timespan timespan) {
        return getConnectionsList(null, Collections.singleton(itemTo), null, timespan);
    }

    /**
     * Every connection leaving any item in itemsFrom; the items are turned into an id set by
     * convertIRItemSetToIntSet when the query is built.
     */
    public static Set<IRConnection> getConnectionsByItemsFrom(Set<IRItem> itemsFrom, Date queryDate) {
        return getConnectionsList(itemsFrom, null, null, queryDate);
    }

    public static Set<IRConnection> getConnectionsByItemsTo(Set<IRItem> itemsTo, Date queryDate) {
        return getConnectionsList(null, itemsTo, null, queryDate);
    }

    /**
     * Both the source items and the connection types must match, because the built query joins all
     * present filters with AND.
     */
    public static Set<IRConnection> getConnectionsByItemsFromAndConnectionsTypes(
            Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,
            Date queryDate) {
        return getConnectionsList(itemsFrom, null, connectionTypes,queryDate);
    }

    public static Set<IRConnection> getConnectionsByItemsToAndConnectionsTypes(
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,
            Date queryDate) {
        return getConnectionsList(null, itemsTo,connectionTypes,queryDate);
    }

    public static Set<IRConnection> getConnectionsByItemToAndConnectionType(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,
            Date queryDate) {
        return getConnectionsList(null, Collections.singleton(itemTo),connectionTypes,queryDate);
    }

    /**
     * Adds a restriction on the type of the item at the source end, passed in the fourth position;
     * the target-type position stays null.
     */
    public static Set<IRConnection> getConnectionsByItemToAndConnectionTypesAndItemFromTypes(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getConnectionsList(null, Collections.singleton(itemTo),connectionTypes,itemsFromTypes,null,queryDate);
    }
    
    public static Set<IRConnection> getConnectionsByItemToAndConnectionTypeAndItemFromTypes(
            IRItem itemTo,IRConnectionType connectionType,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getConnectionsList(null, Collections.singleton(itemTo),Collections.singleton(connectionType),itemsFromTypes,null,queryDate);
    }
    
    public static Set<IRConnection> getConnectionsByItemToAndConnectionTypesAndItemFromTypes(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Timespan timespan) {
        return getConnectionsList(null, Collections.singleton(itemTo),connectionTypes,itemsFromTypes,null,timespan);
    }
    
    /**
     * Several target items and one connection type, with source item types restricting the far end
     * of each connection.
     */
    public static Set<IRConnection> getConnectionsByItemsToAndConnectionTypeAndItemFromTypes(
            Set<IRItem> itemsTo,IRConnectionType connectionType,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getConnectionsList(null, itemsTo,Collections.singleton(connectionType),itemsFromTypes,null,queryDate);
    }
    
    public static Set<IRConnection> getConnectionsByItemsToAndConnectionTypesAndItemFromTypes(
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getConnectionsList(null, itemsTo,connectionTypes,itemsFromTypes,null,queryDate);
    }
    
    
    
    /**
     * Takes a set of connection types and fills only the source-item and connection-type filters.
     */
    public static Set<IRConnection> getConnectionsByItemFromAndConnectionType(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getConnectionsList(Collections.singleton(itemFrom), null,connectionTypes,queryDate);
    }

    /**
     * Source-side counterpart of the item-from-types lookups: the item type set goes in the sixth
     * position, so it restricts the type of the target item.
     */
    public static Set<IRConnection> getConnectionsByItemFromAndConnectionTypesAndItemToTypes(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getConnectionsList(Collections.singleton(itemFrom), null,connectionTypes,null,itemsToTypes,queryDate);
    }
    
    public static Set<IRConnection> getConnectionsByItemFromAndConnectionTypeAndItemToTypes(
            IRItem itemFrom,IRConnectionType connectionType,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getConnectionsList(Collections.singleton(itemFrom), null,Collections.singleton(connectionType),null,itemsToTypes,queryDate);
    }

    /**
     * Timespan form; it takes sets both of connection types and of target item types.
     */
    public static Set<IRConnection> getConnectionsByItemFromAndConnectionTypeAndItemToType(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,
            Timespan timespan) {
        return getConnectionsList(Collections.singleton(itemFrom), null,connectionTypes,null,itemsToTypes,timespan);
    }
    
    public static Set<IRConnection> getConnectionsByItemsFromAndConnectionTypeAndItemToTypes(
            Set<IRItem> itemsFrom,IRConnectionType connectionType,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getConnectionsList(itemsFrom, null,Collections.singleton(connectionType),null,itemsToTypes,queryDate);
    }
    
    public static Set<IRConnection> getConnectionsByItemsFromAndConnectionTypesAndItemToType(
            Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getConnectionsList(itemsFrom, null,connectionTypes,null,itemsToTypes,queryDate);
    }
    
    
    
    

    /**
     * Item lookups start here. The first argument of getItemsList, when true, selects the itemFrom
     * end of each matching connection; when false, it selects the itemTo end. Results are copied
     * into a HashSet, so an item reached through several connections collapses into one entry by
     * equals.
     */
    public static Set<IRItem> getFromOfConnectionsByItemToAndConnectionTypes(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getItemsList(true,null,Collections.singleton(itemTo),connectionTypes,queryDate);
    }

    public static Set<IRItem> getFromOfConnectionsByItemsToAndConnectionTypes(
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getItemsList(true,null,itemsTo,connectionTypes,queryDate);
    }

    /**
     * Without a connection type filter, every connection ending at one of itemsTo contributes its
     * source item; an empty itemsTo returns an empty set without running a query.
     */
    public static Set<IRItem> getFromOfConnectionsByItemsTo( Set<IRItem> itemsTo,
            Date queryDate) {
        return getItemsList(true,null,itemsTo,null,queryDate);
    }

    /**
     * Target-side twin of getFromOfConnectionsByItemsTo: an empty itemsFrom yields an empty set at
     * once.
     */
    public static Set<IRItem> getToOfConnectionsByItemsFrom( Set<IRItem> itemsFrom,
            Date queryDate) {
        return getItemsList(false,itemsFrom,null,null,queryDate);
    }

    public static Set<IRItem> getFromOfConnectionsByItemToAndConnectionTypesAndItemFromTypes(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getItemsList(true,null,Collections.singleton(itemTo),connectionTypes,itemsFromTypes,null,queryDate);
    }
    
    /**
     * Type names are resolved through IRConnectionTypeFactory and IRItemTypeFactory, and each
     * result is wrapped in a one-element HashSet; whatever findByName returns for a name is passed
     * on as the filter value.
     */
    public static Set<IRItem> getFromOfConnectionsByItemsToAndConnectionTypeAndItemFromType(
            Set<IRItem> itemsTo,String connectionType,String itemsFromType,
            Date queryDate) {
        return getItemsList(true,null,itemsTo,Utils.asHashSet(new IRConnectionType[]{IRConnectionTypeFactory.findByName(connectionType)}),Utils.asHashSet(new IRItemType[]{IRItemTypeFactory.findByName(itemsFromType)}),null,queryDate);
    }
    
    public static Set<IRItem> getFromOfConnectionsByItemsToAndConnectionTypesAndItemFromTypes(
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getItemsList(true,null,itemsTo,connectionTypes,itemsFromTypes,null,queryDate);
    }

    /**
     * Same name-based lookup for a single target item; the parameter called itemsFromTypes holds a
     * single type name.
     */
    public static Set<IRItem> getFromOfConnectionsByItemToAndConnectionTypeAndItemFromType(
            IRItem itemTo,String connectionType,String itemsFromTypes,
            Date queryDate) {
        return getItemsList(true,null,Collections.singleton(itemTo),Collections.singleton(IRConnectionTypeFactory.findByName(connectionType)), Utils.asHashSet(new IRItemType[]{IRItemTypeFactory.findByName(itemsFromTypes)}),null,queryDate);
    }

    public static Set<IRItem> getFromOfConnectionsByItemToAndConnectionTypeAndItemFromTypes(
            IRItem itemTo,IRConnectionType connectionType,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getItemsList(true,null,Collections.singleton(itemTo),Collections.singleton(connectionType),itemsFromTypes,null,queryDate);
    }
    
    /**
     * Timespan form; it reaches the getItemsList overload that has no empty-set check, so the
     * query always runs.
     */
    public static Set<IRItem> getFromOfConnectionsByItemToAndConnectionTypeAndItemFromTypes(
            IRItem itemTo,IRConnectionType connectionType,Set<IRItemType> itemsFromTypes,
            Timespan timespan) {
        return getItemsList(true,null,Collections.singleton(itemTo),Collections.singleton(connectionType),itemsFromTypes,null,timespan);
    }
    
    
    
    
    
    
    public static Set<IRItem> getToOfConnectionsByItemFromAndConnectionTypes(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getItemsList(false,Collections.singleton(itemFrom),null,connectionTypes,queryDate);
    }
    
    /**
     * Runs the same query as getFromOfConnectionsByItemsToAndConnectionTypeAndItemFromType, built
     * the same way from the two names.
     */
    public static Set<IRItem> getFromOfConnectionsByItemsToAndConnectionTypeAndFromType(
            Set<IRItem> itemsTo,String connectionType,String itemsFromType,
            Date queryDate) {
        return getItemsList(true,null,itemsTo,Utils.asHashSet(new IRConnectionType[]{IRConnectionTypeFactory.findByName(connectionType)}),Utils.asHashSet(new IRItemType[]{IRItemTypeFactory.findByName(itemsFromType)}),null,queryDate);
    }
    
    public static Set<IRItem> getFromOfConnectionsByItemsToAndConnectionTypesAndFromTypes(
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getItemsList(true,null,itemsTo,connectionTypes,itemsFromTypes,null,queryDate);
    }
    
    /**
     * Targets of any connection leaving itemsFrom whose type is in connectionTypes; no item type
     * filter is applied.
     */
    public static Set<IRItem> getToOfConnectionsByItemsFromAndConnectionTypes(
            Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getItemsList(false,itemsFrom,null,connectionTypes,queryDate);
    }

    public static Set<IRItem> getToOfConnectionsByItemFromAndConnectionType(
            IRItem itemFrom,IRConnectionType connectionType,Date queryDate) {
        return getItemsList(false,Collections.singleton(itemFrom),null,Collections.singleton(connectionType),queryDate);
    }

    /**
     * Name-based form for the target end: the connection type name fills the fourth position and
     * the item type name fills the sixth, which restricts target items.
     */
    public static Set<IRItem> getToOfConnectionsByItemFromAndConnectionTypeAndItemToType(
            IRItem itemFrom,String connectionType,String itemsToType,
            Date queryDate) {
        return getItemsList(false,Collections.singleton(itemFrom),null,Utils.asHashSet(new IRConnectionType[]{IRConnectionTypeFactory.findByName(connectionType)}),null,Utils.asHashSet(new IRItemType[]{IRItemTypeFactory.findByName(itemsToType)}),queryDate);
    }

    public static Set<IRItem> getToOfConnectionsByItemFromAndConnectionTypesAndItemToTypes(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getItemsList(false,Collections.singleton(itemFrom),null,connectionTypes,null,itemsToTypes,queryDate);
    }
    
    public static Set<IRItem> getToOfConnectionsByItemsFromAndConnectionTypeAndItemToType(
            Set<IRItem> itemsFrom,String connectionType,String itemsToType,
            Date queryDate) {
        return getItemsList(false,itemsFrom,null,Utils.asHashSet(new IRConnectionType[]{IRConnectionTypeFactory.findByName(connectionType)}),null,Utils.asHashSet(new IRItemType[]{IRItemTypeFactory.findByName(itemsToType)}),queryDate);
    }
    
    /**
     * Several source items, several connection types and a set of allowed target item types, all
     * combined with AND.
     */
    public static Set<IRItem> getToOfConnectionsByItemsFromAndConnectionTypesAndItemToTypes(
            Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getItemsList(false,itemsFrom,null,connectionTypes,null,itemsToTypes,queryDate);
        
    }
    
    public static Set<IRItem> getToOfConnectionsByItemFromAndConnectionTypeAndItemToTypes(
            IRItem itemFrom,IRConnectionType connectionType,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getItemsList(false,Collections.singleton(itemFrom),null,Collections.singleton(connectionType),null,itemsToTypes,queryDate);
        
    }
    
    /**
     * Timespan form for a single source item, a single connection type and a set of target item
     * types.
     */
    public static Set<IRItem> getToOfConnectionsByItemFromAndConnectionTypeAndItemToTypes(
            IRItem itemFrom,IRConnectionType connectionType,Set<IRItemType> itemsToTypes,
            Timespan timepsan) {
        return getItemsList(false,Collections.singleton(itemFrom),null,Collections.singleton(connectionType),null,itemsToTypes,timepsan);
        
    }
    
    public static Set<IRItem> getToOfConnectionsByItemsFromAndConnectionTypesAndToTypes(
            Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getItemsList(false,itemsFrom,null,connectionTypes,null,itemsToTypes,queryDate);
        
    }
    
    
    
    
    

    /**
     * Pins both ends: only connections from source to destination whose type is in
     * connectionTypes, with no item type filters.
     */
    public static Set<IRConnection> getConnectionsByItemsAndConnectionTypes(
            IRItem source,Set<IRConnectionType> connectionTypes,IRItem destination,
            Date queryDate) {
        return getConnectionsList(Collections.singleton(source), 
                Collections.singleton(destination), connectionTypes,null,null,queryDate);
    }

    /**
     * Iterator lookups begin here. The Date forms return a QueryDateSetIterator over
     * query.iterate, so each element is reloaded and stamped with queryDate as it is read, instead
     * of the whole result being listed up front.
     */
    public static Iterator<IRConnection> getConnectionsByTypeIterable(IRConnectionType connectionType,Date queryDate) {
        return getConnectionsIterator(null, null, Collections.singleton(connectionType), queryDate);
    }

    public static Iterator<IRConnection> getConnectionsByItemFromIterable(IRItem itemFrom,Date queryDate) {
        return getConnectionsIterator(Collections.singleton(itemFrom), null, null, queryDate);
    }

    public static Iterator<IRConnection> getConnectionsByItemToIterable(IRItem itemTo,Date queryDate) {
        return getConnectionsIterator(null, Collections.singleton(itemTo), null,queryDate);
    }

    /**
     * These iterator forms mirror the set lookups filter for filter; the returned iterator can be
     * released early through its close method.
     */
    public static Iterator<IRConnection> getConnectionsByItemsFromIterable(Set<IRItem> itemsFrom,Date queryDate) {
        return getConnectionsIterator(itemsFrom, null, null,queryDate);
    }

    public static Iterator<IRConnection> getConnectionsByItemsToIterable(Set<IRItem> itemsTo,Date queryDate) {
        return getConnectionsIterator(null, itemsTo, null,queryDate);
    }

    public static Iterator<IRConnection> getConnectionsByItemsFromAndConnectionsTypesIterable(
            Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,
            Date queryDate) {
        return getConnectionsIterator(itemsFrom, null, connectionTypes, queryDate);
    }

    public static Iterator<IRConnection> getConnectionsByItemsToAndConnectionsTypesIterable(
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,
            Date queryDate) {
        return getConnectionsIterator(null, itemsTo,connectionTypes,queryDate);
    }

    public static Iterator<IRConnection> getConnectionsByItemToAndConnectionTypeIterable(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,
            Date queryDate) {
        return getConnectionsIterator(null, Collections.singleton(itemTo), connectionTypes, queryDate);
    }

    public static Iterator<IRConnection> getConnectionsByItemToAndConnectionTypeAndItemFromTypeIterable(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getConnectionsIterator(null, Collections.singleton(itemTo), connectionTypes,itemsFromTypes,null, queryDate);
    }
    
    /**
     * Filters by types only: one connection type and one item type at each end, with no item
     * restriction.
     */
    public static Iterator<IRConnection> getConnectionsByTypesIterable(
            IRConnectionType connectionType,IRItemType itemFromType,IRItemType itemToType,
            Date queryDate) {
        return getConnectionsIterator(null, null, Collections.singleton(connectionType),Collections.singleton(itemFromType),Collections.singleton(itemToType),queryDate);
    }
    
    public static Iterator<IRConnection> getConnectionsByTypesIterable(
            Set<IRConnectionType> connectionTypes,Set<IRItemType> itemFromTypes,Set<IRItemType> itemToTypes,
            Date queryDate) {
        return getConnectionsIterator(null, null, connectionTypes,itemFromTypes,itemToTypes,queryDate);
    }
    
    /**
     * Timespan iterator forms return query.iterate directly, ordered by expiredDate and without
     * the QueryDateSetIterator wrapper, so elements are neither reloaded nor stamped with a query
     * date.
     */
    public static Iterator<IRConnection> getConnectionsByTypesIterable(
            Set<IRConnectionType> connectionTypes,Set<IRItemType> itemFromTypes,Set<IRItemType> itemToTypes,
            Timespan timespan) {
        return getConnectionsIterator(null, null, connectionTypes,itemFromTypes,itemToTypes,timespan);
    }
    
    public static Iterator<IRConnection> getConnectionsByTypesIterable(
            IRConnectionType connectionType,Set<IRItemType> itemFromTypes,Set<IRItemType> itemToTypes,
            Timespan timespan) {
        return getConnectionsIterator(null, null, Collections.singleton(connectionType),itemFromTypes,itemToTypes,timespan);
    }

    /**
     * Several target items and one connection type, with allowed source item types in the fourth
     * position.
     */
    public static Iterator<IRConnection> getConnectionsByItemsToAndConnectionTypeAndItemFromTypeIterable(
            Set<IRItem> itemsTo,
            IRConnectionType connectionType,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getConnectionsIterator(null, itemsTo, Collections.singleton(connectionType),itemsFromTypes,null, queryDate);
    }
    
    public static Iterator<IRConnection> getConnectionsByItemsToAndConnectionTypesAndItemFromTypeIterable(
            Set<IRItem> itemsTo,
            Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getConnectionsIterator(null, itemsTo, connectionTypes,itemsFromTypes,null, queryDate);
    }
    
    public static Iterator<IRConnection> getConnectionsByItemFromAndConnectionTypeIterable(IRItem itemFrom,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getConnectionsIterator(Collections.singleton(itemFrom),null , connectionTypes, queryDate);
    }
    
    /**
     * A source item, its connection types and allowed target item types; null fills the
     * source-item-type position.
     */
    public static Iterator<IRConnection> getConnectionsByItemFromAndConnectionTypeAndItemToTypeIterable(IRItem itemFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,Date queryDate) {
        return getConnectionsIterator(Collections.singleton(itemFrom),null , connectionTypes, null, itemsToTypes, queryDate);
    }
    
    public static Iterator<IRConnection> getConnectionsByItemsFromAndConnectionTypeAndItemToTypeIterable(Set<IRItem> itemsFrom,IRConnectionType connectionType,Set<IRItemType> itemsToTypes,Date queryDate) {
        return getConnectionsIterator(itemsFrom,null , Collections.singleton(connectionType), null, itemsToTypes, queryDate);
    }
    
    public static Iterator<IRConnection> getConnectionsByItemsFromAndConnectionTypesAndItemToTypeIterable(Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,Date queryDate) {
        return getConnectionsIterator(itemsFrom,null , connectionTypes, null, itemsToTypes, queryDate);
    }
    
    
    
    
    
    

    /**
     * Item iterators return the raw query.iterate over the selected end items. Unlike
     * getItemsList, there is no early return for an empty item set and no query date stamping.
     */
    public static Iterator<IRItem> getFromOfConnectionsByItemToAndConnectionTypeIterable(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getItemsIterator(true,null,Collections.singleton(itemTo),connectionTypes,queryDate);
    }

    public static Iterator<IRItem> getFromOfConnectionsByItemsToIterable( Set<IRItem> itemsTo,
            Date queryDate) {
        return getItemsIterator(true,null,itemsTo,null,queryDate);
    }

    public static Iterator<IRItem> getToOfConnectionsByItemsFromIterable( Set<IRItem> itemsFrom,Date queryDate) {
        return getItemsIterator(false,itemsFrom,null,null,queryDate);
    }

    public static Iterator<IRItem> getFromOfConnectionsByItemToAndConnectionTypeAndItemFromTypeIterable(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,
            Date queryDate) {
        return getItemsIterator(true,null,Collections.singleton(itemTo),connectionTypes,itemsFromTypes,null,queryDate);
    }

    public static Iterator<IRItem> getToOfConnectionsByItemFromAndConnectionTypeIterable(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Date queryDate) {
        return getItemsIterator(false,Collections.singleton(itemFrom),null,connectionTypes,queryDate);
    }

    public static Iterator<IRItem> getToOfConnectionsByItemFromAndConnectionTypeAndItemToTypeIterable(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        return getItemsIterator(false,Collections.singleton(itemFrom),null,connectionTypes,null,itemsToTypes,queryDate);
    }

    /**
     * Iterator counterpart of getConnectionsByItemsAndConnectionTypes, with both ends pinned.
     */
    public static Iterator<IRConnection> getConnectionsByItemsAndConnectionTypeIterable(
            IRItem source,Set<IRConnectionType> connectionTypes,IRItem destination,
            Date queryDate) {
        return getConnectionsIterator(Collections.singleton(source), 
                Collections.singleton(destination), connectionTypes,null,null,queryDate);
    }
    
    
    /**
     * Builds the same query as getConnectionsByItemsFromAndConnectionTypesAndItemToTypeIterable.
     */
    public static Iterator<IRConnection> getConnectionsByItemsFromAndConnectionTypesAndItemToTypesIterable(Set<IRItem> itemsFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsToTypes,Date queryDate) {
        return getConnectionsIterator(itemsFrom,null , connectionTypes, null, itemsToTypes, queryDate);
    }
    
    
    /**
     * Target-set form with the source item types in the fourth position.
     */
    public static Iterator<IRConnection> getConnectionsByItemsToAndConnectionTypesAndItemFromTypesIterable(Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> itemsFromTypes,Date queryDate) {
        return getConnectionsIterator(null,itemsTo , connectionTypes, itemsFromTypes, null, queryDate);
    }


    /**
     * Non-expired connections of one source, returned as a forward-only scroll; the open
     * ScrollableResults belongs to the caller, who closes it when done.
     */
    public static ScrollableResults findAllByBCSource(BCSource bcSorce) {
        StringBuilder queryString=new StringBuilder();
        queryString.append("from IRConnectionHib where isExpired = 0 AND BCSource=:BCSource");
        
        Query query=HibernateHome.createQuery(queryString.toString());
        query.setEntity("BCSource", bcSorce);
        return  query.scroll(ScrollMode.FORWARD_ONLY);
    }
    
    
    /**
     * The date test is built from text. date is formatted with a day/month/year 24-hour pattern,
     * and the database's to_date turns it back into a date using the matching mask, so the two
     * patterns must stay in step.
     */
    public static ScrollableResults findAllByBCSourceAndLastVerifiedDateScrollable(Set<BCSource> bcSorces,Date date,String operator) {
        DateFormat dfm=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String date1=dfm.format(date);
        StringBuilder queryString=new StringBuilder();
        queryString.append("from IRConnectionHib where isExpired = 0");
        queryString.append(" and BCSource in (:BCSource)");
        // The operator string is written between the column and the converted date; for example,
        // "<" keeps connections last verified before date, and ">=" keeps those verified at or
        // after it.
        queryString.append(" and lastVerifiedDate"+operator+"to_date(:lastVerifiedDate, 'dd/mm/yyyy hh24:mi:ss')");

        Query query=HibernateHome.createQuery(queryString.toString());
        // setParameterList expands the whole set of sources into the IN list.
        query.setParameterList("BCSource", bcSorces);
        query.setString("lastVerifiedDate", date1);


        return query.scroll(ScrollMode.FORWARD_ONLY);
    }


    

    /**
     * Binds the type's id as an int and lists all non-expired connections of that type at once; a
     * fetch size of 1000 cuts JDBC round trips on large types.
     */
    public static Set<IRConnection> findByType(IRConnectionType connectionType){
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("from IRConnectionHib ");
        stringBuilder.append("where typeId=:connectionType");
        stringBuilder.append(" and isExpired=0");

        Query query = HibernateHome.createQuery(stringBuilder.toString());
        query.setInteger("connectionType", connectionType.getId().intValue());
        query.setFetchSize(1000);

        return new HashSet<IRConnection>(query.list());
    }
    
    
    
    /**
     * Returns non-expired connections of the named type from itemFrom for which every given
     * property holds. Each property gets its own join to propertySet, so different properties can
     * be matched by different property rows. Each join must find a non-expired row with that type
     * id and simple value.
     */
    public static Set<IRConnection> findByTypeItemFromAndProperties(String connectionTypeName,
            IRItem itemFrom,
            List<IRProperty> properties){
        StringBuilder queryString = new StringBuilder();
        Query query = null;
        queryString.append("SELECT connection ");
        queryString.append("FROM IRConnectionHib AS connection ");
        // Aliases are numbered from 0 while parameter names are numbered from 1. With two
        // properties, the query joins property0 and property1, binds propertyType1 and
        // propertyValue1 to property0, and binds propertyType2 and propertyValue2 to property1.
        for (int i = 0; i < properties.size(); i++) {
            queryString.append("JOIN connection.propertySet AS property"+i+" ");
        }
        // The type name is resolved to its id by a subquery in the same statement, so no separate
        // type lookup is needed.
        queryString.append("WHERE connection.typeId = (SELECT id FROM IRConnectionTypeHib WHERE name=:typeName) AND ");
        queryString.append("connection.itemFrom=:itemFrom AND ");
        queryString.append("connection.isExpired = 0 ");
        queryString.append("AND (");
        // The AND between terms makes every property required. For two properties the group reads
        // ((property0.typeId=... AND property0.simpleValue=...) AND property0.isExpired = 0 AND
        // (property1...) AND property1.isExpired = 0).
        for (int i = 0; i < properties.size(); i++) {
            if(i >0){
                queryString.append(" AND ");
            }
            queryString.append("(property"+i+".typeId=:propertyType"+(i+1)+" ");
            queryString.append("AND property"+i+".simpleValue=:propertyValue"+(i+1)+") ");
            queryString.append("AND property"+i+".isExpired = 0");
        }
        queryString.append(") ");
        query = HibernateHome.createQuery(queryString.toString());
        
        // The binding loop must walk properties in the same order as the building loop, since the
        // i-th property's values are tied to the names generated for position i.
        int i = 1;
        for (IRProperty property : properties) {
            query.setInteger("propertyType"+i, property.getType().getId().intValue());
            // Matching compares the property's value as a string against simpleValue.
            query.setString("propertyValue"+i, property.getValue());
            i++;
        }
        query.setString("typeName", connectionTypeName);
        query.setEntity("itemFrom", itemFrom);
        
        return new HashSet<IRConnection>(query.list());
    }
    
    
    
    /**
     * Same construction as findByTypeItemFromAndProperties without the itemFrom restriction, and
     * it returns the query's list directly instead of a HashSet.
     */
    public static List<IRConnection> findByTypeAndProperties(String connectionTypeName,
            List<IRProperty> properties){
        StringBuilder queryString = new StringBuilder();
        Query query = null;
        queryString.append("SELECT connection ");
        queryString.append("FROM IRConnectionHib AS connection ");
        for (int i = 0; i < properties.size(); i++) {
            queryString.append("JOIN connection.propertySet AS property"+i+" ");    
        }
        queryString.append("WHERE connection.typeId = (SELECT id FROM IRConnectionTypeHib WHERE name=:typeName) AND ");
        queryString.append("connection.isExpired = 0 ");
        queryString.append("AND (");
        for (int i = 0; i < properties.size(); i++) {
            if(i >0){
                queryString.append(" AND ");
            }
            queryString.append("(property"+i+".typeId=:propertyType"+(i+1)+" ");
            queryString.append("AND property"+i+".simpleValue=:propertyValue"+(i+1)+") ");
            queryString.append("AND property"+i+".isExpired = 0");
        }
        queryString.append(") ");
        query = HibernateHome.createQuery(queryString.toString());
        
        int i = 1;
        for (IRProperty property : properties) {
            query.setInteger("propertyType"+i, property.getType().getId().intValue());
            query.setString("propertyValue"+i, property.getValue());
            i++;
        }
        query.setString("typeName", connectionTypeName);
        query.setFetchSize(100);
        return query.list();
    }
    
    
    /**
     * Lists every property row of the connection, expired ones included, since no isExpired filter
     * is applied. Rows are sorted by type, then creation date, expiry date and value, so rows of
     * one type sit together in time order.
     */
    @SuppressWarnings("unchecked")
    public static List<IRProperty> getAllPropertiesSortedByTypeCreationExpireDateValue(IRConnection connection){
        StringBuilder queryString =  new StringBuilder();
        queryString.append("FROM IRPropertyHib AS p WHERE p.parentConnection.id= :pConId");
        queryString.append("\n ORDER BY p.typeId,p.createDate,p.expiredDate,p.simpleValue");
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setInteger("pConId", connection.getId().intValue());
        return query.list();
    }
    
    

    /**
     * Same ordering, limited to properties that meet IRQueryUtil.OVERLAP_TIMESPAN for timespan on
     * alias p; the two false flags are passed as they stand.
     */
    @SuppressWarnings("unchecked")
    public static List<IRProperty> getAllPropertiesSortedByTypeCreationExpireDateValue(IRConnection connection,Timespan timespan){
        StringBuilder queryString =  new StringBuilder();
        queryString.append("FROM IRPropertyHib AS p WHERE p.parentConnection.id= :pConId");
        queryString.append(" AND " + IRQueryUtil.OVERLAP_TIMESPAN("p", timespan,false,false));
        queryString.append("\n ORDER BY p.typeId,p.createDate,p.expiredDate,p.simpleValue");
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setInteger("pConId", connection.getId().intValue());
        return query.list();
    }
    
    
    
    /**
     * Returns every row that shares the connection's unique identifier, expired or not, oldest
     * createDate first.
     */
    @SuppressWarnings("unchecked")
    public static List<IRConnection> getAllInstancesOf(IRConnection connection){
        String uniqueIdentifier = connection.getUniqueIdentifier();
        StringBuilder queryString =  new StringBuilder();
        queryString.append("FROM IRConnectionHib AS p WHERE p.uniqueIdentifier= :uniqueIdentifier");
        queryString.append("\n ORDER BY p.createDate");
        Query query = HibernateHome.createQuery(queryString.toString());
        query.setString("uniqueIdentifier", uniqueIdentifier);
        query.setFetchSize(2);//avoid many queries
        return query.list();
    }
    
    /**
     * Date overload without item type filters; it fills those two positions with null.
     */
    private static Iterator<IRConnection> getConnectionsIterator(Set<IRItem> itemsFrom, 
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes, 
            Date queryDate) {
       return getConnectionsIterator(itemsFrom, itemsTo, connectionTypes, null, null, queryDate);
    }
    
    private static Iterator<IRConnection> getConnectionsIterator(Set<IRItem> itemsFrom, 
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes, 
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,Date queryDate) {
        Query query = getConnectionQuery(itemsFrom, itemsTo, connectionTypes, itemsFromTypes,itemsToTypes, queryDate);
        // The lazy query.iterate result is wrapped so that each element is reloaded and stamped
        // with queryDate.
        return new QueryDateSetIterator(query.iterate(),queryDate);
    }

    private static Iterator<IRConnection> getConnectionsIterator(Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,Timespan timespan) {
        Query query = getConnectionQuery(itemsFrom, itemsTo, connectionTypes, itemsFromTypes,itemsToTypes, timespan);
        return query.iterate();
    }
    
    

    @SuppressWarnings("unchecked")
    private static Set<IRConnection> getConnectionsList(Set<IRItem> itemsFrom, 
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes, 
            Date queryDate) {
        return getConnectionsList(itemsFrom, itemsTo, connectionTypes, 
                null,null, queryDate);
    }
    
    @SuppressWarnings("unchecked")
    private static Set<IRConnection> getConnectionsList(Set<IRItem> itemsFrom, 
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes, 
            Timespan timespan) {
        return getConnectionsList(itemsFrom, itemsTo, connectionTypes, 
                null,null,timespan);
    }
    
    
    /**
     * Lists all matching connections at once and copies them into a HashSet, so the query's row
     * order is lost and repeated rows collapse.
     */
    @SuppressWarnings("unchecked")
    private static Set<IRConnection> getConnectionsList(Set<IRItem> itemsFrom, 
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes, 
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,Date queryDate) {
        Query query = getConnectionQuery(itemsFrom, itemsTo, connectionTypes, itemsFromTypes,itemsToTypes, queryDate);
        query.setFetchSize(500); //avoid many queries
        List list=query.list();
        return new HashSet<IRConnection>(list);
    }

    /**
     * Timespan counterpart; the builder adds ORDER BY expiredDate, but copying into a HashSet
     * drops that order, so only the iterator form keeps it.
     */
    @SuppressWarnings("unchecked")
    private static Set<IRConnection> getConnectionsList(Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,Timespan timespan) {
        Query query = getConnectionQuery(itemsFrom, itemsTo, connectionTypes, itemsFromTypes,itemsToTypes, timespan);
        query.setFetchSize(100); //avoid many queries
        return new HashSet<IRConnection>(query.list());
    }

    /**
     * Uses "t" as the entity alias, with IRQueryUtil.AS_OF_DATE on that alias as the time
     * condition and no ORDER BY.
     */
    private static Query getConnectionQuery(Set<IRItem> itemsFrom, Set<IRItem> itemsTo,
            Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        String prefix = "t";
        return getConnectionQuery(itemsFrom, itemsTo, connectionTypes, itemsFromTypes,itemsToTypes,
                prefix, IRQueryUtil.AS_OF_DATE(prefix, queryDate, false),null);
    }
    
    
    /**
     * The alias given to the time condition and the one in the order clause must match the alias
     * the builder uses in FROM, which is why all three come from prefix.
     */
    private static Query getConnectionQuery(Set<IRItem> itemsFrom, Set<IRItem> itemsTo,
            Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,
            Timespan timespan) {
        String prefix = "t";
        return getConnectionQuery(itemsFrom, itemsTo, connectionTypes, itemsFromTypes,itemsToTypes,
                prefix, IRQueryUtil.OVERLAP_TIMESPAN(prefix, timespan,false,false),prefix+"."+"expiredDate");
    }
    
    
    
    /**
     * Builds "FROM IRConnectionHib as t", followed by up to five IN filters and the time
     * condition. hasWhere starts false and flips after the first fragment that comes back
     * non-empty, and its negation is passed to each later createINStatement call. Example: with
     * only connection types given, s1 and s2 are empty, s3 is created with true, and the time
     * condition is then appended after AND.
     */
    private static Query getConnectionQuery(Set<IRItem> itemsFrom, Set<IRItem> itemsTo,
            Set<IRConnectionType> connectionTypes, Set<IRItemType> itemsFromTypes,
            Set<IRItemType> itemsToTypes,String prefix,String timeCondition,String orderByClause){
        boolean hasWhere=false;
        StringBuilder sb = new StringBuilder();
        sb.append("FROM IRConnectionHib as " + prefix + " ");
        // Item filters compare itemFrom.id and itemTo.id against integer id sets made by
        // convertIRItemSetToIntSet, not against entities.
        IRQueryUtil.InStatementResult s1 =IRQueryUtil.createINStatement(prefix,
                "itemFrom.id", convertIRItemSetToIntSet(itemsFrom), !hasWhere);
        // An empty fragment adds no text and leaves hasWhere unchanged, so the next filter is
        // still told it comes first.
        if (!s1.getSql().equalsIgnoreCase("")) {
            sb.append(s1.getSql() + " ");
            hasWhere=true;
        }
        IRQueryUtil.InStatementResult s2 =IRQueryUtil.createINStatement(prefix,
                "itemTo.id", convertIRItemSetToIntSet(itemsTo), !hasWhere);
        if (!s2.getSql().equalsIgnoreCase("")) {
            sb.append(s2.getSql() + " ");
            hasWhere=true;
        }
        IRQueryUtil.InStatementResult s3 =IRQueryUtil.createINStatement(prefix, "typeId",
                IREntityDVO.getIdsOfPropertyContainerTypes(connectionTypes),
                !hasWhere);
        if (!s3.getSql().equalsIgnoreCase("")) {
            sb.append(s3.getSql() + " ");
            hasWhere=true;
        }
        
        // This createINStatement form takes the association and its property separately, so it
        // filters on the source item's typeId by the ids of the given item types.
        IRQueryUtil.InStatementResult s4 =IRQueryUtil.createINStatement(prefix, "itemFrom", "typeId",
                IREntityDVO.getIdsOfPropertyContainerTypes(itemsFromTypes),!hasWhere);
        if (!s4.getSql().equalsIgnoreCase("")) {
            sb.append(s4.getSql() + " ");
            hasWhere=true;
        }
        
        IRQueryUtil.InStatementResult s5 =IRQueryUtil.createINStatement(prefix, "itemTo", "typeId",
                IREntityDVO.getIdsOfPropertyContainerTypes(itemsToTypes),!hasWhere);
        if (!s5.getSql().equalsIgnoreCase("")) {
            sb.append(s5.getSql() + " ");
            hasWhere=true;
        }
        
        // The time condition is always appended: if no filter produced SQL it opens the where
        // clause itself, otherwise it is joined with AND.
        if (!hasWhere) {
            sb.append("WHERE ");
        } else {
            sb.append("AND ");
        }
        sb.append(timeCondition);
        if (orderByClause!=null){
            sb.append("\nORDER BY "+orderByClause);
        }

        // Parameters can only be bound once the Query exists, so each fragment binds its own
        // values here; applyOnQuery is called on all five results.
        Query query = HibernateHome.createQuery(sb.toString());
        s1.applyOnQuery(query);
        s2.applyOnQuery(query);
        s3.applyOnQuery(query);
        s4.applyOnQuery(query);
        s5.applyOnQuery(query);
        
        return query;
    }

    /**
     * Converts entities to Integer ids through the text of getId. A null set gives null, duplicate
     * ids collapse, and an id whose text is not a whole number within int range makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static Set<Integer> convertIRItemSetToIntSet(Set<IRItem>items){
        if (items==null){
            return null;
        }
        Set<Integer> result =new HashSet<Integer>();
        for (IRItem item: items){
            result.add(Integer.valueOf(item.getId().toString()));
        }
        return result;
    }


    @SuppressWarnings("unchecked")
    private static Set<IRItem> getItemsList(boolean getFrom, Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes,
            Date queryDate) {
        return getItemsList(getFrom,itemsFrom, itemsTo, connectionTypes,null,null,
                queryDate);
    }
    
    /**
     * The end being selected needs at least one anchor item. Asking for sources with an empty
     * itemsTo, or for targets with an empty itemsFrom, returns an empty set without querying. The
     * anchor set must not be null here, since isEmpty is called on it, while the other set is not
     * checked.
     */
    @SuppressWarnings("unchecked")
    private static Set<IRItem> getItemsList(boolean getFrom, Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,
            Date queryDate) {
        if (getFrom){
            if (itemsTo.isEmpty()){
                return new HashSet<IRItem>(0);
            }
        } else{
            if (itemsFrom.isEmpty()){
                return new HashSet<IRItem>(0);
            }
        }
        Query  query = getItemsQuery(getFrom, itemsFrom, itemsTo, connectionTypes,itemsFromTypes,itemsToTypes, queryDate);
        query.setFetchSize(50);
        return new HashSet<IRItem>(query.list());
    }

    /**
     * Timespan variant without the empty-set short-circuit; it always runs the query.
     */
    @SuppressWarnings("unchecked")
    private static Set<IRItem> getItemsList(boolean getFrom, Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,
            Timespan timespan) {
        Query query = getItemsQuery(getFrom, itemsFrom, itemsTo, connectionTypes,itemsFromTypes,itemsToTypes, timespan);
        query.setFetchSize(50);
        return new HashSet<IRItem>(query.list());
    }

    private static Iterator<IRItem> getItemsIterator(boolean getFrom, 
            Set<IRItem> itemsFrom,Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes, Date queryDate) {
        return getItemsIterator(getFrom,itemsFrom,itemsTo,connectionTypes,null,null,queryDate);
    }
    
    
    /**
     * Returns query.iterate directly, so items come back as Hibernate loads them on demand, with
     * no empty-set check and no query date stamping.
     */
    private static Iterator<IRItem> getItemsIterator(boolean getFrom,
            Set<IRItem> itemsFrom,Set<IRItem> itemsTo,Set<IRConnectionType> connectionTypes, 
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes, Date queryDate) {
        Query query= getItemsQuery(getFrom, itemsFrom, itemsTo, connectionTypes,
                itemsFromTypes, itemsToTypes,queryDate);
        return query.iterate();
    }


    private static Query getItemsQuery(boolean getFrom, Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,Date queryDate){
        // Alias "t" must match the one getItemQuery writes into SELECT and FROM.
        String prefix = "t";
        return getItemQuery(getFrom, itemsFrom, itemsTo, connectionTypes,
                itemsFromTypes, itemsToTypes, prefix, IRQueryUtil.AS_OF_DATE(prefix,
                        queryDate,false));
    }
    
    private static Query getItemsQuery(boolean getFrom, Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,Timespan timespan){
        String prefix = "t";
        return getItemQuery(getFrom, itemsFrom, itemsTo, connectionTypes,
                itemsFromTypes, itemsToTypes, prefix, IRQueryUtil.OVERLAP_TIMESPAN(prefix,
                        timespan,false,false));
    }
    
    
    
    
    
    /**
     * Same filter chain as getConnectionQuery, but it selects one end of each connection instead
     * of the connection. It passes the item sets to createINStatement as entities rather than id
     * sets, and it adds no ORDER BY. With getFrom true and itemsTo {A}, the query selects
     * t.itemFrom from connections whose itemTo is in {A} and that meet the time condition.
     */
    private static Query getItemQuery(boolean getFrom, Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo, Set<IRConnectionType> connectionTypes,
            Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,
            String prefix,String timeCondition){
        boolean hasWhere=false;
        StringBuilder sb = new StringBuilder();
        if (getFrom) {
            sb.append("SELECT " + prefix + ".itemFrom ");
        } else {
            sb.append("SELECT " + prefix + ".itemTo ");
        }
        sb.append("FROM IRConnectionHib as " + prefix + " ");
        
        IRQueryUtil.InStatementResult s1 =IRQueryUtil.createINStatement(prefix, "itemFrom", itemsFrom, !hasWhere);
        if (!s1.getSql().equalsIgnoreCase("")) {
            sb.append(s1.getSql() + " ");
            hasWhere=true;
        }
        IRQueryUtil.InStatementResult s2 =IRQueryUtil.createINStatement(prefix, "itemTo", itemsTo, !hasWhere);
        if (!s2.getSql().equalsIgnoreCase("")) {
            sb.append(s2.getSql() + " ");
            hasWhere=true;
        }
        IRQueryUtil.InStatementResult s3 =IRQueryUtil.createINStatement(prefix, "typeId",
                IREntityDVO.getIdsOfPropertyContainerTypes(connectionTypes),
                !hasWhere);
        if (!s3.getSql().equalsIgnoreCase("")) {
            sb.append(s3.getSql() + " ");
            hasWhere=true;
        }
        
        IRQueryUtil.InStatementResult s4 =IRQueryUtil.createINStatement(prefix, "itemFrom", "typeId",
                IREntityDVO.getIdsOfPropertyContainerTypes(itemsFromTypes),!hasWhere);
        if (!s4.getSql().equalsIgnoreCase("")) {
            sb.append(s4.getSql() + " ");
            hasWhere=true;
        }
        
        IRQueryUtil.InStatementResult s5 =IRQueryUtil.createINStatement(prefix, "itemTo", "typeId",
                IREntityDVO.getIdsOfPropertyContainerTypes(itemsToTypes),!hasWhere);
        if (!s5.getSql().equalsIgnoreCase("")) {
            sb.append(s5.getSql() + " ");
            hasWhere=true;
        }
        
        // As in getConnectionQuery, the time condition is mandatory and opens the where clause
        // when no filter did.
        if (!hasWhere) {
            sb.append("WHERE ");
        } else {
            sb.append("AND ");
        }
        sb.append(timeCondition);
        
        Query query = HibernateHome.createQuery(sb.toString());
        s1.applyOnQuery(query);
        s2.applyOnQuery(query);
        s3.applyOnQuery(query);
        s4.applyOnQuery(query);
        s5.applyOnQuery(query);
        
        return query;
    }
    
    
    
    
    
    
    
    

    /**
     * Manual check: begins a transaction, takes the first item returned by an unfiltered query
     * over IRItemHib, calls two lookups on it and rolls back, so nothing is kept. With no items at
     * all, next throws NoSuchElementException.
     */
    public static void main(String args[]){
        TransactionManager.begin();
        Query query = HibernateHome.createQuery("FROM IRItemHib");
        IRItem i = (IRItem) query.list().iterator().next();
        i.getConnectionsToMeByType("IsLocatedOn");
        i.getFromOfConnectionsToMeByType("IsLocatedOn");

        TransactionManager.rollback();
    }


    /**
     * For each key connection type outgoing from the item's type, finds connections from item
     * whose target's type is among that connection type's getKeyTypesOfFrom(type). Each target
     * item is then mapped to its connection's type. The type is first reloaded by name through
     * IRItemTypeFactory.
     */
    public static Map<? extends IRItem, ? extends IRConnectionType> getKeyConnectionsTypesAndToItemOfItemFrom(
            IRItem item,Date queryDate) {
        Map<IRItem, IRConnectionType>keyConnectionsFromItem=
            new HashMap<IRItem, IRConnectionType>();
        
        IRItemType type= IRItemTypeFactory.findByName(item.getType().getName());
        for (IRConnectionType keyConnectionTypeFromMe: type.getKeyConnectionTypesFromMe()){
            for (IRConnection connection: getConnectionsByItemFromAndConnectionTypeAndItemToTypes(
                    item, keyConnectionTypeFromMe, (Set<IRItemType>) keyConnectionTypeFromMe.getKeyTypesOfFrom(type), queryDate)){
                // A target reached through several key connections keeps only the last type put,
                // since HashMap replaces the value for an existing key.
                keyConnectionsFromItem.put(connection.getItemTo(), connection.getType());
            }
        }
        return keyConnectionsFromItem;
    }


    /**
     * Mirror image for incoming key connections: maps each source item to its connection's type,
     * using getKeyTypesOfTo(type) as the allowed source item types.
     */
    public static Map<? extends IRItem, ? extends IRConnectionType> getKeyConnectionsTypesAndItemsFromOfItemTo(IRItem item,
            Date queryDate) {
        Map<IRItem, IRConnectionType>keyConnectionsToItem=
            new HashMap<IRItem, IRConnectionType>();
        
        IRItemType type= IRItemTypeFactory.findByName(item.getType().getName());
        for (IRConnectionType keyConnectionTypeToMe: type.getKeyConnectionTypesToMe()){
            for (IRConnection connection: getConnectionsByItemToAndConnectionTypeAndItemFromTypes(
                    item, keyConnectionTypeToMe, (Set<IRItemType>) keyConnectionTypeToMe.getKeyTypesOfTo(type), queryDate)){
                keyConnectionsToItem.put(connection.getItemFrom(), connection.getType());
            }
        }
        return keyConnectionsToItem;
    }


    /**
     * Collects target items over the keyed outgoing connection types into a list; since each
     * lookup returns its own set, an item reached through two connection types appears twice.
     */
    public static List<? extends IRItem> getItemsToKeyedByItemFrom(IRItem item,
            Date queryDate) {
        List<IRItem>keyedItems=
            new ArrayList<IRItem>();
        
        IRItemType type= IRItemTypeFactory.findByName(item.getType().getName());
        for (IRConnectionType keyedConnectionType: type.getKeyedConnectionTypesFromMe()){
            keyedItems.addAll(getToOfConnectionsByItemFromAndConnectionTypeAndItemToTypes(
                    item, keyedConnectionType, (Set<IRItemType>) keyedConnectionType.getKeyTypesOfTo(type), queryDate));
        }
        return keyedItems;
    }
    
    
    /**
     * Timespan form that walks getKeyConnectionTypesFromMe of the item's type and adds each
     * timespan item lookup to a list that can hold repeats.
     */
    public static List<? extends IRItem> getItemsToKeyByItemFrom(IRItem item,
            Timespan timespan) {
        List<IRItem>keyedItems=
            new ArrayList<IRItem>();
        
        IRItemType type= IRItemTypeFactory.findByName(item.getType().getName());
        for (IRConnectionType keyedConnectionType: type.getKeyConnectionTypesFromMe()){
            keyedItems.addAll(getToOfConnectionsByItemFromAndConnectionTypeAndItemToTypes(
                    item, keyedConnectionType, (Set<IRItemType>) keyedConnectionType.getKeyTypesOfTo(type), timespan));
        }
        return keyedItems;
    }

    
    

    /**
     * Target items of connections from itemFrom, filtered by connection types and target item
     * types; empty toItemTypes handling is left to createINStatement.
     */
    public static Set<? extends IRItem> getToItemsByConnectionTypesItemFromAndItemToTypes(
            IRItem itemFrom,Set<IRConnectionType> connectionTypes,Set<IRItemType> toItemTypes,
            Date queryDate) {
        return getItemsList(false,Collections.singleton(itemFrom), null, connectionTypes,null, toItemTypes,
                queryDate);
    }


    /**
     * Incoming counterpart of getItemsToKeyedByItemFrom: walks getKeyedConnectionTypesToMe and
     * collects source items of the allowed types into a list.
     */
    public static List<? extends IRItem> getItemsFromKeyedByItemTo(IRItem item,
            Date queryDate) {
        List<IRItem>keyedItems=
            new ArrayList<IRItem>();
        
        IRItemType type= IRItemTypeFactory.findByName(item.getType().getName());
        for (IRConnectionType keyedConnectionType: type.getKeyedConnectionTypesToMe()){
            keyedItems.addAll(getFromOfConnectionsByItemToAndConnectionTypeAndItemFromTypes(
                    item, keyedConnectionType, (Set<IRItemType>) keyedConnectionType.getKeyTypesOfFrom(type), queryDate));
        }
        return keyedItems;
    }
    
    
    
    /**
     * Timespan form that walks getKeyConnectionTypesToMe and collects source items through the
     * timespan lookup.
     */
    public static List<? extends IRItem> getItemsFromKeyByItemTo(IRItem item, Timespan timespan) {
    List<IRItem>keyedItems=
        new ArrayList<IRItem>();
    
    IRItemType type= IRItemTypeFactory.findByName(item.getType().getName());
    for (IRConnectionType keyedConnectionType: type.getKeyConnectionTypesToMe()){
        keyedItems.addAll(getFromOfConnectionsByItemToAndConnectionTypeAndItemFromTypes(
                item, keyedConnectionType, (Set<IRItemType>) keyedConnectionType.getKeyTypesOfFrom(type), timespan));
        }
    return keyedItems;
    }    

    
    
    /**
     * Source items of connections to itemTo, filtered by connection types and source item types,
     * with the empty-itemsTo short-circuit of getItemsList.
     */
    public static Set<? extends IRItem> getFromItemsByConnectionTypesItemToAndItemFromTypes(
            IRItem itemTo,Set<IRConnectionType> connectionTypes,Set<IRItemType> fromItemTypes,
            Date queryDate) {
        return getItemsList(true,null,Collections.singleton(itemTo), connectionTypes,fromItemTypes,null,
                queryDate);
    }

    /**
     * Type-only scan with no anchor items. The private overload below takes its arguments as
     * source item types, target item types, then connection types, unlike the other builders.
     */
    public static Iterator<IRItem> getFromItemsByConnectionTypesToAndItemsTypesIterable(Set<IRItemType> fromItemTypes, 
            Set<IRConnectionType> connectionTypes, Set<IRItemType> toItemTypes, Timespan timespan) {
        return getItemsIterator(true, null, null, fromItemTypes, toItemTypes,connectionTypes, timespan);
    }
    
    public static Iterator<IRItem> getToItemsByConnectionTypesToAndItemsTypesIterable(Set<IRItemType> fromItemTypes, 
            Set<IRConnectionType> connectionTypes, Set<IRItemType> toItemTypes, Timespan timespan) {
        return getItemsIterator(false, null, null, fromItemTypes, toItemTypes,connectionTypes, timespan);
    }
    
    /**
     * Builds the OVERLAP_TIMESPAN condition on alias "t" itself and passes the arguments to
     * getItemQuery in that method's order, connection types before item types.
     */
    private static Iterator<IRItem> getItemsIterator(boolean getFrom, Set<IRItem> itemsFrom,
            Set<IRItem> itemsTo,Set<IRItemType> itemsFromTypes,Set<IRItemType> itemsToTypes,Set<IRConnectionType> connectionTypes, Timespan timespan) {
        String prefix = "t";
        Query query = getItemQuery(getFrom,  itemsFrom,
                  itemsTo,  connectionTypes,
                  itemsFromTypes,  itemsToTypes, prefix,IRQueryUtil.OVERLAP_TIMESPAN(prefix,
                          timespan,false,false));
        return query.iterate();
    }
    
    
    /**
     * Non-expired connections whose unique identifier is in the list, bound through
     * setParameterList; the HashSet removes repeated rows.
     */
    public static Set<IRConnection> findAllByUniqueIdentifiers(List<String> uniqueIdentifiers) {
        StringBuilder queryString= new StringBuilder();
        queryString.append("FROM IRConnectionHib AS connection WHERE");
        queryString.append(" connection.uniqueIdentifier in (:uniquIdentifiers)");
        queryString.append(" and connection.isExpired=0");
        
        Query query=HibernateHome.createQuery(queryString.toString());
        query.setFetchSize(1000);
        query.setParameterList("uniquIdentifiers", uniqueIdentifiers);
        
        return new HashSet<IRConnection>(query.list());
        
    }

    /**
     * Same lookup restricted to rows with isExpired=1, the counterpart of
     * findAllByUniqueIdentifiers for expired rows.
     */
    public static Set<IRConnection> findAllExpiredByUniqueIdentifiers(List<String> uniqueIdentifiers) {
        StringBuilder queryString= new StringBuilder();
        queryString.append("FROM IRConnectionHib AS connection WHERE");
        queryString.append(" connection.uniqueIdentifier in (:uniquIdentifiers)");
        queryString.append(" and connection.isExpired=1");
        
        Query query=HibernateHome.createQuery(queryString.toString());
        query.setFetchSize(1000);
        query.setParameterList("uniquIdentifiers", uniqueIdentifiers);
        
        return new HashSet<IRConnection>(query.list());
    }

}
