package com.lanvilin.aggregation.rules;

import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.aggregation.AggregationRule;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rule that splits {@link AggregationItem} items (children) into separate groups, retaining groups with element number
 * greater then 1.
 */
public abstract class SplitRule implements AggregationRule {

	private static final ContLogger logger = ContLogger.getLogger(SplitRule.class);

	/**
	 * Returns key for the item to be assigned to. If the method returns
	 * <code>null</code> then, given item is not processed by the rule, even if
	 * it is contained in aggregation and must be split.
	 */
    protected abstract String getItemKey(AggregationItem aggregationItem, PresentationItem item);

	/**
	 * Returns true if split should be done for this aggregation item. Default
	 * implementation returns true; override the method to modify conditions.
	 * 
	 * @param aggregationItem
	 *            item being processed
	 * @return true to split, false - to skip
	 */
    protected boolean beforeSplit(AggregationItem aggregationItem) {
		return true;
	}

	@Override
	public Set<PresentationEntity> apply(Set<? extends PresentationEntity> entities) {
    	logger.entering();
		// Copy of the input so untouched entities pass through; the aggregation items are changed
		// in place.
		Set<PresentationEntity> result = new HashSet<PresentationEntity>(entities);

		for (PresentationEntity entity : entities) {
			if (entity instanceof AggregationItem) {
				AggregationItem aggregationItem = (AggregationItem) entity;

				Map<String, Set<PresentationItem>> splitMap = new HashMap<String, Set<PresentationItem>>();

				// When beforeSplit returns false nothing is split, yet the checks below still
				// dissolve a one-item aggregation and drop an empty one.
				if (beforeSplit(aggregationItem)) {

					Set<PresentationItem> containedItems = aggregationItem.getAllItemsContainedInMe();

					for (PresentationItem item : containedItems) {
						String key = getItemKey(aggregationItem, item);
						if (key != null) {
							MapsUtils.putInMultiMap(splitMap, key, item);
						}
					}
				}

				for (String key : splitMap.keySet()) {
					Set<PresentationItem> itemGroup = splitMap.get(key);
					// Compared with the current count, which drops as groups are removed, so a
					// group holding all remaining items is never split off here. Example: keys a,
					// b, c, d on 4 items leave as 1<4, 1<3, 1<2. The last item is released by the
					// one-item check below.
					if (itemGroup.size() < aggregationItem.getContainedEntitiesNumber()) {
						// remove items of the same group from the aggregation
						aggregationItem.removeItems(itemGroup);

						// with one element we do not need to aggregate
						if (itemGroup.size() == 1) {
							result.add(itemGroup.iterator().next());
						} else {
							AggregationItem groupedItem = new AggregationItem(aggregationItem
									.getPresentationSession(), aggregationItem.getItemIContainedIn(), itemGroup);
							result.add(groupedItem);
						}
					}
				}

				// now check the number of remaining items:
				if (aggregationItem.getContainedEntitiesNumber() == 1) {
					// if we have only one item in this aggregation node -
					// remove and add to the list what we create
					PresentationItem lastContainedItem = aggregationItem.getItemsContainedInMe().next();
					aggregationItem.removeItem(lastContainedItem);
					result.add(lastContainedItem);
				}
				// Runs after the one-item check, so an aggregation emptied there is also removed.
				if (aggregationItem.getContainedEntitiesNumber() == 0) {
					// if aggregation is empty - remove it
					result.remove(aggregationItem);
				}

			}
		}

		logger.exiting(result);
		return result;
    }

}
