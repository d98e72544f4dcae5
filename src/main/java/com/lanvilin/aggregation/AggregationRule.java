package com.lanvilin.aggregation;

import com.lanvilin.presentation.PresentationEntity;

import java.util.Set;

/**
 * One step of an {@link AggregationEngine}: takes the entities of a query result and returns
 * them with some of them aggregated (or split again).
 */
public interface AggregationRule {

    Set<PresentationEntity> apply(Set<? extends PresentationEntity> entities);
}
