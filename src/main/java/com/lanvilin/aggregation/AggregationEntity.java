package com.lanvilin.aggregation;

import com.lanvilin.commons.util.Timespan;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationType;
import com.lanvilin.presentation.layer.PresentationLayer;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A presentation entity that stands for several entities of one type (items or connections).
 * Its base data is the union of the contained entities' base data; it has no properties of
 * its own.
 *
 * @param <E> the kind of the contained entities
 * @param <T> the type of the contained entities
 */
public abstract class AggregationEntity<E extends PresentationEntity, T extends PresentationType> implements PresentationEntity {

    /**
     * The type of an aggregation: the type of the entities it contains.
     */
    public class AggregationType implements PresentationType {
        protected T baseType;

        public AggregationType(T baseType) {
            this.baseType = baseType;
        }

        @Override
        public String getName() {
            return baseType.getName();
        }

        @Override
        public String getProperty(String propertyName) {
            return baseType.getProperty(propertyName);
        }

        @Override
        public String getTypeName() {
            return baseType.getTypeName();
        }

        @Override
        public boolean isHidden() {
            return baseType.isHidden();
        }
    }

    protected Set<E> containedEntities;
    protected String uniqueID;
    protected T type;
    private boolean exceptionMarked = false;

    public AggregationEntity(Collection<E> containedEntities) {
        this.containedEntities = new HashSet<E>(containedEntities);
    }

    /**
     * The subclasses set <code>type</code> to an AggregationType that also implements T.
     */
    @Override
    public T getType() {
        return type;
    }

    @Override
    public String getTypeName() {
        return type.getTypeName();
    }

    public int getContainedEntitiesNumber() {
        return containedEntities.size();
    }

    @Override
    public boolean isExceptionMarked() {
        return exceptionMarked;
    }

    @Override
    public void setExceptionMarked(boolean exceptionMarked) {
        this.exceptionMarked = exceptionMarked;
    }

    @Override
    public String getUniqueId() {
        return uniqueID;
    }

    /**
     * An aggregation has no base entity of its own.
     */
    @Override
    public IREntity getStartEntity() {
        return null;
    }

    @Override
    public boolean isHidden() {
        return type.isHidden();
    }

    @Override
    public Set<IRItem> getBaseItems() {
        Set<IRItem> result = new HashSet<IRItem>();
        for (E entity : containedEntities) {
            result.addAll(entity.getBaseItems());
        }
        return result;
    }

    @Override
    public Collection<? extends IRItem> getBaseItemsByType(IRItemType itemType) {
        Set<IRItem> result = new HashSet<IRItem>();
        for (E entity : containedEntities) {
            result.addAll(entity.getBaseItemsByType(itemType));
        }
        return result;
    }

    @Override
    public Set<IRConnection> getBaseConnections() {
        Set<IRConnection> result = new HashSet<IRConnection>();
        for (E entity : containedEntities) {
            result.addAll(entity.getBaseConnections());
        }
        return result;
    }

    @Override
    public Collection<? extends IRConnection> getBaseConnectionsByType(PresentationLayer.IRConnectionDetails connectionDetails) {
        Set<IRConnection> result = new HashSet<IRConnection>();
        for (E entity : containedEntities) {
            result.addAll(entity.getBaseConnectionsByType(connectionDetails));
        }
        return result;
    }

    @Override
    public Collection<? extends IREntity> getBaseIREntities() {
        Set<IREntity> result = new HashSet<IREntity>();
        for (E entity : containedEntities) {
            result.addAll(entity.getBaseIREntities());
        }
        return result;
    }

    @Override
    public Map<IRConnection, Set<Timespan>> getHistoryConnections() {
        Map<IRConnection, Set<Timespan>> result = new HashMap<IRConnection, Set<Timespan>>();
        for (E entity : containedEntities) {
            result.putAll(entity.getHistoryConnections());
        }
        return result;
    }

    @Override
    public Map<IRItem, Set<Timespan>> getHistoryItems() {
        Map<IRItem, Set<Timespan>> result = new HashMap<IRItem, Set<Timespan>>();
        for (E entity : containedEntities) {
            result.putAll(entity.getHistoryItems());
        }
        return result;
    }

    @Override
    public Set<? extends PresentationProperty> getProperties() {
        return Collections.emptySet();
    }

    @Override
    public Map<String, ? extends Set<? extends PresentationProperty>> getPropertiesMap() {
        return Collections.emptyMap();
    }

    @Override
    public Set<? extends PresentationProperty> getPropertiesByName(String propertyName) {
        return Collections.emptySet();
    }

    /**
     * The query date of the contained entities, which all come from one session.
     */
    @Override
    public Date getQueryDate() {
        return containedEntities.isEmpty() ? null : containedEntities.iterator().next().getQueryDate();
    }

    @Override
    public boolean clearCache() {
        boolean result = true;
        for (E entity : containedEntities) {
            result &= entity.clearCache();
        }
        return result;
    }

    @Override
    public PresentationEntity getEntity() {
        return this;
    }
}
