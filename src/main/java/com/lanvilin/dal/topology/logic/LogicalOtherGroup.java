/*
 * Node with public fields for an item type name, a set of excluded item ids, a parent item id and
 * a count that stays -1 until it is computed.
 */
package com.lanvilin.dal.topology.logic;

import java.util.Date;
import java.util.Set;

public class LogicalOtherGroup extends LogicalNode {
    public String itemTypeName;
    public Set<String> excludedItems;
    public String parentItemId;
    public int totalNumberOfitemsOfItemTypeName = -1;

    public LogicalOtherGroup(String uid, String typeName) {
        super(uid, typeName);
    }

    /**
     * excludedItems must be assigned first, since it starts null. For example, a count of 5 with 5
     * exclusions gives false, and with 3 exclusions gives true.
     */
    public boolean exists() {
        return totalNumberOfitemsOfItemTypeName > excludedItems.size();
    }

    public boolean isCalculated() {

        return totalNumberOfitemsOfItemTypeName != -1;
    }

    public Date getCreateDate() {
        return null;
    }

    public Date getExpiredDate() {
        return null;
    }
}
