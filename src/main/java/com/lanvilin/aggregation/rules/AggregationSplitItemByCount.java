package com.lanvilin.aggregation.rules;

import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.aggregation.AggregationRule;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This rule is designed to reduce number of AggregationItems - in case if any
 * AggregationItem contained less then specified amount of other
 * PresentationItems, clear it.
 * 
 */
public class AggregationSplitItemByCount implements AggregationRule {


	private static final ContLogger logger = ContLogger.getLogger(AggregationSplitItemByCount.class);

    /**
     * Get default set of item that should be aggregated even with smaller size
     * @return default list of the items to be aggregated
     */
    public static Set<String> getDefaultItemsToAggregateAlways(){

        // A new set is built on every call, so changing the returned set affects no other rule.
        return new HashSet<String>(Arrays.asList("UDB data file",
            "UDB log file",
            "MS SQL Server data file",
            "MS SQL Server log file",
            "Oracle control file",
            "Oracle data file",
            "Oracle log file",
            "media set",
            "backup set",
            "NetApp Snapshot"));


    }

    private int minCount;
    private Set<String> exceptionItemTypes;

    /**
     * Creates AggregationSplitItemByCount object
     * @param minCount minimal number of contained entities to keep an aggregation
     * @param exceptionItemTypes item types whose aggregations are never split
     */
    public AggregationSplitItemByCount(int minCount, Set<String> exceptionItemTypes){
        // exceptionItemTypes must not be null; apply calls contains on it for every
        // AggregationItem.
        this.minCount = minCount;
        this.exceptionItemTypes = exceptionItemTypes;
    }

    /**
     * Creates AggregationSplitItemByCount object
     * @param minCount - creates rule instance that splits contained entities where count is less then provided value and removes those entities.
     * Also creates exception set based on <getDefaultItemsToAggregateAlways> list
     */
    public AggregationSplitItemByCount(int minCount){
        this.minCount = minCount;
        this.exceptionItemTypes = getDefaultItemsToAggregateAlways();
    }

	@Override
	public Set<PresentationEntity> apply(
			Set<? extends PresentationEntity> entities) {
    	logger.entering();
		// Starts from a copy of the input so entities not dissolved pass through; the aggregation
		// items themselves are changed in place.
		Set<PresentationEntity> result = new HashSet<PresentationEntity>(
				entities);

		for (PresentationEntity entity : entities) {
			if (entity instanceof AggregationItem) {
                // Matched against the type name of the aggregation, not of its contained items.
                if (exceptionItemTypes.contains(entity.getTypeName())) {
                    // If we have an item of certain type, it should never be removed
                    continue;
                }

				AggregationItem aggregationItem = (AggregationItem) entity;
				// Example: with minCount 3, an aggregation of 2 is dissolved into its items and
				// one of 3 is kept.
				if (aggregationItem.getContainedEntitiesNumber() < minCount) {
					// The contained items are copied first, so removing them from the aggregation
					// cannot disturb the loop.
					Set<PresentationItem> itemsToRemove = new HashSet<PresentationItem>(
							aggregationItem.getAllItemsContainedInMe());
					for (PresentationItem containedItem : itemsToRemove) {
						// remove contained item from the aggregation
						aggregationItem.removeItem(containedItem);
						result.add(containedItem);
					}
					// now, when aggregation contains nothing - remove it
					result.remove(aggregationItem);
				}
			}
		}
		logger.exiting(result);
		return result;
	}

}
