package com.lanvilin.aggregation.rules;

import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.aggregation.AggregationRule;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This rule aggregates items of same types in case if their "real" parent
 * element is same. Optionally can restrict itself to aggregate items which are
 * listed in the predefined set
 */
public class AggregateItemsRule implements AggregationRule {

	private static final ContLogger logger = ContLogger.getLogger(AggregateItemsRule.class);

    /**
     * null means items of every type are aggregated.
     */
    private Set<String> itemTypesToAggregate = null;

    /**
     * Creates AggregateItemsRule object
     * @param itemTypesToAggregate holds item types that should be aggregated
     */
    public AggregateItemsRule(Set<String> itemTypesToAggregate) {
        this.itemTypesToAggregate = itemTypesToAggregate;
    }

    /**
     * Creates AggregateItemsRule instance that aggregates all items
     */
    public AggregateItemsRule(){
        this.itemTypesToAggregate = null;
    }

	/**
	 * Orders the given entities, placing items before their containers where
	 * both are given.
	 * 
	 * @return {@link List} of the given entities in that order.
	 */
	protected List<PresentationEntity> addContainers(Set<? extends PresentationEntity> entities) {
		// Example: for {A inside C, C}, seeing A first gives [A, C], and C is later skipped
		// through set. Seeing C first gives [C], then A is inserted at index 0, giving [A, C].
		// Only the direct container is considered.
		List<PresentationEntity> result = new ArrayList<PresentationEntity>();
		Set<PresentationEntity> set = new HashSet<PresentationEntity>();
		for (PresentationEntity entity : entities) {
			if (!set.contains(entity)) {
				boolean added = false;
				if (entity instanceof PresentationItem) {
					PresentationItem container = ((PresentationItem) entity)
							.getItemIContainedIn();
					if (entities.contains(container)) {
						int index = result.indexOf(container);

						if (index == -1) {
							result.add(entity);
							result.add(container);
							set.add(entity);
							set.add(container);
						} else {
							result.add(index, entity);
							set.add(entity);
						}
						added = true;
					}
				}
				if (!added) {
					result.add(entity);
					set.add(entity);
				}
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvilin.aggregation.AggregationRule#apply(java.util.Set)
	 */
    @Override
	public Set<PresentationEntity> apply(
			Set<? extends PresentationEntity> entities) {
    	logger.entering();
		List<PresentationEntity> sortedEntities = addContainers(entities);

		Set<PresentationEntity> result = new HashSet<PresentationEntity>();
		Map<String, Set<PresentationItem>> typeMap = new HashMap<String, Set<PresentationItem>>();
		for (PresentationEntity entity : sortedEntities) {
			if (entity instanceof PresentationItem) {
                // Items of types outside the configured set pass through unchanged.
                if ((itemTypesToAggregate == null) || (itemTypesToAggregate.contains(entity.getTypeName()))) {
                    MapsUtils.putInMultiMap(typeMap, entity.getTypeName(), (PresentationItem) entity);
                } else {
                    result.add(entity);
                }
			} else {
				result.add(entity);
			}
		}

		for (String key : typeMap.keySet()) {
			Set<PresentationItem> entry = typeMap.get(key);
			// A type with a single item is never aggregated.
			if (entry.size() == 1) {
				result.add(entry.iterator().next());
			} else {

				// Same-type items are grouped by their direct container. Example: three items of
				// one type, two in container H1 and one in H2, give one AggregationItem for the H1
				// pair, while the H2 item stays as it is.
				Map<PresentationItem, Set<PresentationItem>> containerMap = new HashMap<PresentationItem, Set<PresentationItem>>();
				for (PresentationItem item : entry) {
					MapsUtils.putInMultiMap(containerMap,
							item.getItemIContainedIn(), item);
				}

				for (PresentationItem container : containerMap.keySet()) {
					Set<PresentationItem> containerEntry = containerMap
							.get(container);

					// Items without a container share the null key and are always passed through.
					if (container != null) {
						if (containerEntry.size() == 1) {
							result.add(containerEntry.iterator().next());
						} else {

							AggregationItem aggregatedItem = new AggregationItem(
                                    container.getPresentationSession(),
									container, containerEntry);
							if (aggregatedItem != null) {
								result.add(aggregatedItem);
							} else {
								result.addAll(containerEntry);
							}
						}
					} else {
						// items without a container are not aggregated
						result.addAll(containerEntry);
					}
				}
			}
		}

		logger.exiting(result);
		return result;
	}

}
