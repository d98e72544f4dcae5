/*
 * Declares the contract for an item that sits in a graph of typed, directed connections, where
 * each connection runs from one item to another. Callers can ask for incoming or outgoing
 * connections and narrow them by connection type, by the item type at the other end, by one
 * specific item, or by a Date or Timespan. Parallel methods return the items at the far ends
 * instead of the connections. The contract also covers an ignored flag, a unique identifier built
 * from two item-to-connection-type maps, and cloning.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.entities.Item;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.dal.hib.configuration.Resource;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface IRItem extends Item, IREntity, PersistSavable, Resource {

    @Override
    Integer getId();

    @Override
    IRItemType getType();

    Integer getTypeId();

    /**
     * The "ToMe" methods cover connections that end at this item, and the "FromMe" methods cover
     * those that start here; the Date and Timespan overloads narrow the same sets.
     */
    Set<IRConnection> getConnectionsToMe();

    Set<IRConnection> getConnectionsToMe(Date connectionsBeforeDate);

    Set<IRConnection> getConnectionsToMe(Timespan timespan);

    Set<IRConnection> getConnectionsFromMe();

    Set<IRConnection> getConnectionsFromMe(Date connectionsBeforeDate);

    Set<IRConnection> getConnectionsFromMe(Timespan timespan);

    /**
     * The connection type is named by a String; a second String narrows by the type of the item at
     * the other end, while an IRItem argument narrows to that one item.
     */
    Set<IRConnection> getConnectionsToMeByType(String connectionType);

    Set<IRConnection> getConnectionsToMeByType(String connectionType, Date connectionsBeforeDate);

    Set<IRConnection> getConnectionsToMeByType(String connectionType, String specifiedFromAnyItemType);

    Set<IRConnection> getConnectionsToMeByType(String connectionType, String specifiedFromAnyItemType, Date connectionsBeforeDate);

    Set<IRConnection> getConnectionsToMeByType(String connectionType, String specifiedFromAnyItemType, Timespan timespan);

    Set<IRConnection> getConnectionsToMeByType(String connectionType, IRItem specifiedFromItem);

    Set<IRConnection> getConnectionsToMeByType(String connectionType, IRItem specifiedFromItem, Date connectionsBeforeDate);

    Set<IRConnection> getConnectionsFromMeByType(String connectionType);

    Set<IRConnection> getConnectionsFromMeByType(String connectionType, Date connectionsBeforeDate);

    Set<IRConnection> getConnectionsFromMeByType(String connectionType, String specifiedToAnyItemType);

    Set<IRConnection> getConnectionsFromMeByType(String connectionType, String specifiedToAnyItemType, Date connectionsBeforeDate);

    Set<IRConnection> getConnectionsFromMeByType(String connectionType, String specifiedToAnyItemType, Timespan timespan);

    Set<IRConnection> getConnectionsFromMeByType(String connectionType, IRItem specifiedToItem);

    Set<IRConnection> getConnectionsFromMeByType(String connectionType, IRItem specifiedToItem, Date connectionsBeforeDate);

    /*
    This function returns a set of IRItems, when given a connectionType
    This lets you ask questions like
     "show me all the items that have a connection that is a CHILD to me"
     */
    Set<IRItem> getFromOfConnectionsToMeByType(String connectionType);

    /**
     * Returns the items at the start of matching incoming connections, not the connections
     * themselves.
     */
    Set<IRItem> getFromOfConnectionsToMeByType(String connectionType, Date connectionsBeforeDate);

    Set<IRItem> getFromOfConnectionsToMeByType(String connectionType, String specifiedFromAnyItemType);

    Set<IRItem> getFromOfConnectionsToMeByType(String connectionType, String specifiedFromAnyItemType, Date connectionsBeforeDate);

    /*
    This function returns a set of IRItems, when given a connectionType
    This lets you ask questions like
     "show me all the items that have a connection that is a CHILD from me"
     */
    Set<IRItem> getToOfConnectionsFromMeByType(String connectionType);

    /**
     * Returns the items at the end of matching outgoing connections, not the connections
     * themselves.
     */
    Set<IRItem> getToOfConnectionsFromMeByType(String connectionType, Date connectionsBeforeDate);

    Set<IRItem> getToOfConnectionsFromMeByType(String connectionType, String specifiedToAnyItemType);

    Set<IRItem> getToOfConnectionsFromMeByType(String connectionType, String specifiedToAnyItemType, Date connectionsBeforeDate);

    void setType(IRItemType irItemType);

    /**
     * The ignored state is exposed both as an int through this getter and setter and as a boolean
     * through isIgnored.
     */
    int getIsIgnored();

    void setIsIgnored(int isIgnored);

    boolean isIgnored();

    /**
     * The wildcard bounds let callers pass maps whose keys and values are subtypes of IRItem and
     * IRConnectionType.
     */
    String calculateUniqueIdentifier(Map<? extends IRItem, ? extends IRConnectionType> connectionTypesFromFrom, Map<? extends IRItem, ? extends IRConnectionType> connectionTypesFromTo);

    /**
     * Redeclaring clone here makes it public on the interface, so callers holding an IRItem can
     * call it even though Object.clone is protected.
     */
    Object clone();
}
