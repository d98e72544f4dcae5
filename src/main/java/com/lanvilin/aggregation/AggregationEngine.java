package com.lanvilin.aggregation;

import com.lanvilin.aggregation.rules.AggregateConnectionsRule;
import com.lanvilin.aggregation.rules.AggregateItemsRule;
import com.lanvilin.aggregation.rules.AggregationSplitItemByCount;
import com.lanvilin.aggregation.rules.DiskSetRule;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.layer.implementation.SessionData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Applies its rules in order to the entities a presentation session returns.
 */
public class AggregationEngine {

    /**
     * An engine without rules: entities are returned as they are.
     */
    public static final AggregationEngine NON_AGGERATION = new AggregationEngine(Collections.<AggregationRule>emptyList());

    /**
     * Aggregations smaller than this are split back into their items.
     */
    private static final int DEFAULT_MIN_AGGREGATION_SIZE = 3;

    private final List<AggregationRule> rules;

    public AggregationEngine(List<AggregationRule> rules) {
        this.rules = rules;
    }

    /**
     * Items of one type in one container are aggregated, aggregations are split by disk sets,
     * small ones are dissolved, and the connections are then carried over to the aggregations.
     */
    public static AggregationEngine getDefaultAggregationEngine() {
        return new AggregationEngine(Arrays.<AggregationRule>asList(
                new AggregateItemsRule(),
                new DiskSetRule(),
                new AggregationSplitItemByCount(DEFAULT_MIN_AGGREGATION_SIZE),
                new AggregateConnectionsRule()));
    }

    public Set<? extends PresentationEntity> process(SessionData sessionData, Set<? extends PresentationEntity> entities) {
        Set<? extends PresentationEntity> result = entities;
        for (AggregationRule rule : rules) {
            result = rule.apply(result);
        }
        return result;
    }
}
