package com.lanvilin.aggregation;

import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationSession;

import java.util.Collection;

/**
 * A connection that stands for several connections of one type, drawn to or from an
 * {@link AggregationItem} in place of the connections of the items it contains.
 */
public class AggregationConnection extends AggregationEntity<PresentationConnection, PresentationConnectionType> implements PresentationConnection {

    public class AggregationConnectionType extends AggregationEntity<PresentationConnection, PresentationConnectionType>.AggregationType implements PresentationConnectionType {

        public AggregationConnectionType(PresentationConnectionType baseType) {
            super(baseType);
        }

        @Override
        public ConnectionTypeInformation getConnectionTypeInformation() {
            return baseType.getConnectionTypeInformation();
        }

        @Override
        public boolean isContainment() {
            return containment;
        }

        @Override
        public boolean isBidirectional() {
            return baseType.isBidirectional();
        }

        @Override
        public boolean isSoftConnectionType() {
            return baseType.isSoftConnectionType();
        }
    }

    private final PresentationSession presentationSession;
    private final PresentationItem itemFrom;
    private final PresentationItem itemTo;
    private final boolean containment;

    /**
     * @param aggregated the connections this one replaces; all of one type, and at least one
     */
    public AggregationConnection(PresentationSession presentationSession, PresentationItem itemFrom, PresentationItem itemTo,
            Collection<PresentationConnection> aggregated, boolean isContainment) {
        super(aggregated);
        this.presentationSession = presentationSession;
        this.itemFrom = itemFrom;
        this.itemTo = itemTo;
        this.containment = isContainment;
        this.type = new AggregationConnectionType(aggregated.iterator().next().getType());
    }

    public Collection<PresentationConnection> getAggregatedConnections() {
        return containedEntities;
    }

    public void removeConnection(PresentationConnection connection) {
        containedEntities.remove(connection);
    }

    /**
     * Adds the connections of another aggregation of the same ends and type to this one.
     */
    public void addConnections(Collection<PresentationConnection> connections) {
        containedEntities.addAll(connections);
    }

    @Override
    public PresentationItem getItemFrom() {
        return itemFrom;
    }

    @Override
    public PresentationItem getItemTo() {
        return itemTo;
    }

    @Override
    public boolean isContainment() {
        return containment;
    }

    @Override
    public boolean isBidirectional() {
        return type.isBidirectional();
    }

    @Override
    public boolean isBackwards() {
        return false;
    }

    @Override
    public boolean isSoftConnection() {
        return type.isSoftConnectionType();
    }

    @Override
    public String getName() {
        return getPresentationName();
    }

    @Override
    public String getPresentationName() {
        return getTypeName() + " x " + containedEntities.size();
    }

    @Override
    public String getAlternateTypeName() {
        return getTypeName();
    }

    @Override
    public PresentationSession getPresentationSession() {
        return presentationSession;
    }

    @Override
    public Collection<? extends IRItem> getBaseItemsByTypeName(String itemType) {
        return getBaseItemsByType(IRItemTypeFactory.findByName(itemType));
    }

    /**
     * Ordered by the number of connections aggregated, like {@link AggregationItem}.
     */
    @Override
    public int compareTo(Object o) {
        if (this == o) {
            return 0;
        }
        if (o instanceof AggregationConnection) {
            return getContainedEntitiesNumber() - ((AggregationConnection) o).getContainedEntitiesNumber();
        }
        return -1;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getTypeName() + " " + itemFrom + " -> " + itemTo;
    }
}
