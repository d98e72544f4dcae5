/*
 * Holds a static lookup from an item type name to the ordered property type names shown for that
 * type. The map is filled once by the static initializer when the class loads, and getProperties
 * only reads from it.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.validation.ObjectModelConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class aggregates descriptions and types of item and connections in order to present them in a good way
 * to the client
 *
 */
public class TopologyItemsPresentationManager
{
    /**
     * Keyed by the type's getName() value, with property names stored in display order.
     * getProperties returns the stored list itself, so a caller that changes it also changes later
     * lookups.
     */
    static Map<String, List<String>> itemTypesToPropertyTypes = new HashMap<String, List<String>>();
    static 
    {
        setValues();
    }

    /**
     * Return list of property names given the item type name
     * @param itemTypeName
     * @return the property names, or an empty list for an unknown item type
     */
    static List<String> getProperties(String itemTypeName)
    {
        // An unknown type gets a fresh empty list on each call, never null.
        List<String> propertyNames = itemTypesToPropertyTypes.get(itemTypeName);
        if (propertyNames == null)
            propertyNames= new ArrayList<String>();
        return propertyNames;
    }

    /**
     * Each put replaces any earlier entry with the same key. Storage types get two property names,
     * while Host, OS and BusinessEntity get one.
     */
    private static void setValues()
    {
        String itemTypeName = ObjectModelConstants.Host.getName();
        List<String> propertyTypeNames = new ArrayList<String>();
        propertyTypeNames.add(ObjectModelConstants.Host.name.toString());
        itemTypesToPropertyTypes.put(itemTypeName, propertyTypeNames);
        
        itemTypeName = ObjectModelConstants.OS.getName();
        propertyTypeNames = new ArrayList<String>();
        propertyTypeNames.add(ObjectModelConstants.OS.name.toString());
        itemTypesToPropertyTypes.put(itemTypeName, propertyTypeNames);

        
        itemTypeName = ObjectModelConstants.StorageArray.getName();
        propertyTypeNames = new ArrayList<String>();
        propertyTypeNames.add(ObjectModelConstants.StorageArray.name.toString());
        propertyTypeNames.add(ObjectModelConstants.StorageArray.model.toString());
        itemTypesToPropertyTypes.put(itemTypeName, propertyTypeNames);
        
        itemTypeName = ObjectModelConstants.NetAppFiler.getName();
        propertyTypeNames = new ArrayList<String>();
        propertyTypeNames.add(ObjectModelConstants.NetAppFiler.name.toString());
        propertyTypeNames.add(ObjectModelConstants.NetAppFiler.systemID.toString());
        itemTypesToPropertyTypes.put(itemTypeName, propertyTypeNames);
        
        itemTypeName = ObjectModelConstants.Symmetrix.getName();
        propertyTypeNames = new ArrayList<String>();
        propertyTypeNames.add(ObjectModelConstants.Symmetrix.name.toString());
        propertyTypeNames.add(ObjectModelConstants.Symmetrix.ID.toString());
        itemTypesToPropertyTypes.put(itemTypeName, propertyTypeNames);
        
        itemTypeName = ObjectModelConstants.CLARiiON.getName();
        propertyTypeNames = new ArrayList<String>();
        propertyTypeNames.add(ObjectModelConstants.Symmetrix.name.toString());
        propertyTypeNames.add(ObjectModelConstants.Symmetrix.ID.toString());
        itemTypesToPropertyTypes.put(itemTypeName, propertyTypeNames);
        
        itemTypeName = ObjectModelConstants.BusinessEntity.getName();
        propertyTypeNames = new ArrayList<String>();
        propertyTypeNames.add(ObjectModelConstants.BusinessEntity.name.toString());
        itemTypesToPropertyTypes.put(itemTypeName, propertyTypeNames);
        
        
    }
}
