/*
 * Splits each AggregationItem into groups of contained items whose "DiskSet" ids overlap, directly
 * or through a chain of other items. For each aggregation, apply unions overlapping disk-set ids
 * into shared group sets and indexes the items by id, then keys each distinct group by its string
 * form. A group smaller than the aggregation's current count is removed from it and returned
 * either as its single item or as a new AggregationItem under the same container. Afterwards an
 * aggregation left with one item is dissolved, and an empty one is dropped. The passed
 * aggregations are changed in place while a new result set is built.
 */
package com.lanvilin.aggregation.rules;

import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.aggregation.AggregationRule;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationProperty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This rule splits {@link AggregationItem}s by the "DiskSet" property of the
 * contained items. Items whose disk sets overlap are kept in one group.
 */
public class DiskSetRule implements AggregationRule {

    private static final ContLogger logger = ContLogger.getLogger(DiskSetRule.class);

    @Override
    public Set<PresentationEntity> apply(Set<? extends PresentationEntity> entities) {
        logger.entering();
        // Starting from a copy lets unaffected entities pass through, and looping over the input
        // keeps additions to result from disturbing the iteration.
        Set<PresentationEntity> result = new HashSet<PresentationEntity>(entities);
        for (PresentationEntity entity : entities) {
            if (entity instanceof AggregationItem) {
                AggregationItem aggregationItem = (AggregationItem) entity;
                aggregationItem.getContainedEntitiesNumber();

                Map<String, Set<PresentationItem>> splitMap = new HashMap<String, Set<PresentationItem>>();
                // Every id in a group maps to the same Set instance, so values() holds each
                // current group once, possibly under many keys.
                Map<Integer, Set<Integer>> disksSetsToGroups = new HashMap<Integer, Set<Integer>>();
                Map<Integer, Set<PresentationItem>> disksSetsToItems = new HashMap<Integer, Set<PresentationItem>>();

                for (PresentationItem item : aggregationItem.getAllItemsContainedInMe()) {
                    // An item with no disk-set ids adds nothing to either map, so it never lands
                    // in a group and stays in the original aggregation.
                    Set<Integer> currentDiskSets = getDiskSetsForItem(item);

                    // With items {1,2}, {3} and {2,3}, the third item gathers {2,3}, then {1,2}
                    // and {3}, giving {1,2,3}. All three items therefore end up in one group.
                    Set<Integer> overlapDiskSets = new HashSet<Integer>(currentDiskSets);
                    for (Integer diskSetId: currentDiskSets) {
                        Set<Integer> previousGroups = disksSetsToGroups.get(diskSetId);
                        if (previousGroups != null)
                        {
                            overlapDiskSets.addAll(previousGroups);
                        }

                        MapsUtils.putInMultiMap(disksSetsToItems, diskSetId, item);
                    }

                    // Rebinding every id of the merged group replaces the older, smaller groups,
                    // so no stale group survives in values().
                    for (Integer overlapDiskSet: overlapDiskSets) {
                        disksSetsToGroups.put(overlapDiskSet, overlapDiskSets);
                    }
                }

                Set<Set<Integer>> diskSetGroups = new HashSet<Set<Integer>>(disksSetsToGroups.values());

                for (Set<Integer> diskSetGroup: diskSetGroups) {
                    // Distinct groups share no ids, so their string forms differ and can serve as
                    // split keys.
                    String diskSetGroupString = diskSetGroup.toString();
                    for (Integer diskSet: diskSetGroup) {
                        // Every id in a group came from some item's own ids, so this lookup always
                        // finds at least one item.
                        for (PresentationItem item: disksSetsToItems.get(diskSet)) {
                            MapsUtils.putInMultiMap(splitMap, diskSetGroupString, item);
                        }
                    }
                }

                for (String key : splitMap.keySet()) {
                    Set<PresentationItem> itemGroup = splitMap.get(key);
                    // The count shrinks as groups are removed. With 5 items in groups of 2 and 3,
                    // whichever group comes first is split off, and the other then equals the
                    // remainder and stays in the original aggregation.
                    if (itemGroup.size() < aggregationItem.getContainedEntitiesNumber()) {
                        // remove items of the same group from the aggregation
                        aggregationItem.removeItems(itemGroup);

                        // with one element we do not need to aggregate
                        if (itemGroup.size() == 1){
                            result.add(itemGroup.iterator().next());
                        } else {
                            // The new aggregation sits in the same container as the one it was
                            // split from.
                            AggregationItem groupedItem =
                                    new AggregationItem(aggregationItem.getPresentationSession(),
                                            aggregationItem.getItemIContainedIn(), itemGroup);
                            result.add(groupedItem);
                        }
                    }
                }

                // now check the number of remaining items:
                int numberOfContainedItemsAfter = aggregationItem.getContainedEntitiesNumber();
                // A single remaining item is returned on its own, and the emptied aggregation is
                // dropped from the result.
                if (numberOfContainedItemsAfter == 1){
                    // if we have only one item in this aggregation node - remove and add
                    // to the list what we create
                    PresentationItem lastContainedItem =
                            aggregationItem.getItemsContainedInMe().next();
                    aggregationItem.removeItem(lastContainedItem);
                    result.add(lastContainedItem);
                    result.remove(aggregationItem);
                } else if (numberOfContainedItemsAfter == 0){
                    // if aggregation is empty - remove it
                    result.remove(aggregationItem);
                }
            }
        }

        logger.exiting(result);
        return result;
    }

    /**
     * Extracts the disk set ids from the "DiskSet" properties of the given item.
     * Invalid ids are logged and taken as 0.
     *
     * @param item source item
     * @return diskset ids of the given item
     */
    private Set<Integer> getDiskSetsForItem(PresentationItem item) {
        // Gathers ids from every "DiskSet" property, and returns an empty set when there are none
        // or when all values are null or empty.
        Set<Integer> currentDiskSets = new HashSet<Integer>();

        Set<? extends PresentationProperty> props = item.getPropertiesByName("DiskSet");
        if (props != null){
            for(PresentationProperty prop: props){
                String value = prop.getValue();
                if (value != null && !"".equals(value)) {
                    // The separator is exactly a comma and a space, so "3, 7" gives 3 and 7, while
                    // "3,7" is one token that fails to parse.
                    String[] diskSets = value.split(", ");
                    for (String diskSetId : diskSets) {
                        Integer diskSet = 0;
                        try
                        {
                            diskSet = Integer.valueOf(diskSetId);
                        } catch (NumberFormatException e) {
                            logger.critical("Invalid disk set id: " + e.getMessage(), e);
                        }

                        // A token that fails to parse is still added as 0, so such items join
                        // whatever group contains disk set 0.
                        currentDiskSets.add(diskSet);
                    }
                }
            }
        }
        return currentDiskSets;
    }
}
