/*
 * Looks up the repository's item, connection and property types by name and turns them into plain
 * name lists. The constructor looks up the source named "User", under the source type
 * "UserInterface", and keeps it for getBCSource. Its setter can replace it later. The two query
 * methods do not use that source. They go through the item type factory on each call, so they only
 * return names for item types that exist.
 */
package com.lanvilin.st;

import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.BCSourceType;
import com.lanvilin.dal.so.ir.BCSourceTypeFactory;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LogicalGroupManager {

    private BCSource source;

    public LogicalGroupManager() {

        initBcSource();

    }

    /**
     * Called from the constructor, so building a manager always runs both factory lookups.
     */
    private void initBcSource() {

        BCSourceType reType = BCSourceTypeFactory
                .findByName("UserInterface");

        BCSource bcSrc = BCSourceFactory.findByName(reType,
                "User");

        setBCSource(bcSrc);

    }

    public BCSource getBCSource() {
        return source;
    }

    public void setBCSource(BCSource source) {
        this.source = source;
    }

    public List<String> getLogicalGroupRelatedEntityTypeNames(
            String itemTypeName,
            Set<IRConnectionType> connectionToLogicalGroupTypes) {

        List<String> relatedEntityTypeNames = new ArrayList<String>();

        // The named item type must exist: when no connection types are passed, its result is
        // dereferenced to find them.
        IRItemType logicalGroupItemType = IRItemTypeFactory
                .findByName(itemTypeName);

        // A null or empty set falls back to every connection type that may point to this item
        // type.
        if (connectionToLogicalGroupTypes == null
                || connectionToLogicalGroupTypes.isEmpty()) {
            connectionToLogicalGroupTypes = (Set<IRConnectionType>) logicalGroupItemType
                    .getPossibleConnectionTypesToMe();
        }

        // Names are added once for each connection type. An item type reachable through two
        // connection types therefore appears twice, and no duplicates are removed.
        for (IRConnectionType connectionType : connectionToLogicalGroupTypes) {
            Set<? extends IRItemType> itemConnectedToLogicalGroupTypes = connectionType
                    .getPossibleItemTypesFrom();

            for (IRItemType itemType : itemConnectedToLogicalGroupTypes) {
                relatedEntityTypeNames.add(itemType.getName());
            }

        }

        return relatedEntityTypeNames;

    }
    
    /**
     * Returns the names of every property type the named item type may have, in the set's
     * iteration order. The item type must exist, because its result is dereferenced.
     */
    public List<String> getPropretyTypesOfRelatedEntity(String itemTypeName) {
        
        List<String> propertyTypeNames = new ArrayList<String>();
        
        IRItemType itemType = IRItemTypeFactory.findByName(itemTypeName);
        
        Set<? extends IRPropertyType> propertyTypes = itemType.getPossiblePropertyTypes();
        
        for(IRPropertyType propertyType : propertyTypes) {
            propertyTypeNames.add(propertyType.getName());
        }
        
        return propertyTypeNames;
    }
}
