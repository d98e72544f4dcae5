package com.lanvilin.aggregation.rules;

import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.presentation.PresentationItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Rule that splits {@link AggregationItem}s whose container is of one of the
 * given types. Contained {@link PresentationItem}s are being split by ids.
 * 
 */
public class SplitByContainerType extends SplitRule {

	private Set<String> containerTypesToSplit;

    public SplitByContainerType(Collection<String> containerTypesToSplit) {
        this.containerTypesToSplit = new HashSet<String>(containerTypesToSplit);
    }

	/**
	 * When the container type matches, each item is keyed by its unique id, so the aggregation
	 * dissolves into single items. Items sharing an id stay together; other containers give no
	 * key.
	 */
	@Override
    protected String getItemKey(AggregationItem aggregationItem, PresentationItem item) {

        if (aggregationItem == null){
            return null;
        }

        PresentationItem container = aggregationItem.getItemIContainedIn();
        if ((container != null) && (containerTypesToSplit.contains(container.getTypeName())))
		{
			return item.getUniqueId();
		}

		return null;
	}

}
