package com.lanvilin.aggregation.utils;

import com.lanvilin.aggregation.AggregationConnection;
import com.lanvilin.presentation.PresentationConnection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AggregationUtils {

    /**
     * Merges the aggregation connections that join the same two items with the same connection
     * type into one: the first one met takes the connections of the others, which are dropped.
     * Other connections are kept as they are.
     */
    public static <C extends PresentationConnection> Set<C> mergeConnections(Set<C> connections) {
        Set<C> result = new HashSet<C>(connections.size());
        Map<List<Object>, AggregationConnection> merged = new HashMap<List<Object>, AggregationConnection>();
        for (C connection : connections) {
            if (connection instanceof AggregationConnection) {
                AggregationConnection aggregation = (AggregationConnection) connection;
                List<Object> key = Arrays.<Object>asList(aggregation.getItemFrom(), aggregation.getItemTo(),
                        aggregation.getTypeName(), aggregation.isContainment());
                AggregationConnection first = merged.get(key);
                if (first != null) {
                    if (first != aggregation) {
                        first.addConnections(aggregation.getAggregatedConnections());
                    }
                    continue;
                }
                merged.put(key, aggregation);
            }
            result.add(connection);
        }
        return result;
    }
}
