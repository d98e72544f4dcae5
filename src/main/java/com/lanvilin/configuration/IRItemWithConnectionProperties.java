/*
 * Pairs an IR item with a map of string connection properties. Equality and hash use only the
 * item's ID, so in a hash set two wrappers of one ID are a single entry whatever their properties.
 */
package com.lanvilin.configuration;

import com.lanvilin.dal.so.ir.IRItem;

import java.util.HashMap;

/**
 * This class contains an IRItem object with its connection properties.
 * Equality and hash code are based on the item ID only.
 */
public class IRItemWithConnectionProperties {
    private IRItem item;
    private HashMap<String, String> properties = new HashMap<>();

    /**
     * The given map is kept as is, so addProperty writes into the caller's map.
     */
    public IRItemWithConnectionProperties(IRItem item, HashMap<String, String> properties) {
        this.item = item;
        this.properties = properties;
    }

    public IRItemWithConnectionProperties(IRItem item) {
        this.item = item;
    }

    public IRItem getItem() {
        return item;
    }

    public void setItem(IRItem item) {
        this.item = item;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public void addProperty(String name, String value) {
        properties.put(name, value);
    }

    /**
     * A null item hashes to 0, matching equals, which then always returns false.
     */
    @Override
    public int hashCode() {
        if (item != null)
            return item.getId().hashCode();
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false whenever either item is null, even when an object is compared with itself.
        if (obj instanceof IRItemWithConnectionProperties &&
                item != null && ((IRItemWithConnectionProperties) obj).getItem() != null)
            return item.getId().equals(((IRItemWithConnectionProperties) obj).getItem().getId());
        return false;
    }
}
