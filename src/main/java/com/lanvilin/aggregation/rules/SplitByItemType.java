package com.lanvilin.aggregation.rules;

import com.lanvilin.aggregation.AggregationItem;
import com.lanvilin.presentation.PresentationItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Rule that splits contained {@link PresentationItem}s of the given types out of
 * {@link AggregationItem}s. {@link PresentationItem}s are being split by ids.
 * 
 */
public class SplitByItemType extends SplitRule {

	private Set<String> itemTypesToSplit;

    public SplitByItemType(Collection<String> containerTypesToSplit){
        itemTypesToSplit = new HashSet<String>(containerTypesToSplit);
    }

	@Override
    protected String getItemKey(AggregationItem aggregationItem, PresentationItem item) {

        // Only items of the listed types get a key, each its own unique id, so they leave the
        // aggregation singly; other items stay.
        if (itemTypesToSplit.contains(item.getTypeName()))
		{
			return item.getUniqueId();
		}

		return null;
	}

}
