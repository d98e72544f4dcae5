/*
 * Holds a link between a from-item and a to-item in the Hibernate data layer, with a type id, a
 * source, lifecycle dates and a set of properties. Property reads go through a cache keyed by
 * query date and type name, and a cache miss runs an HQL query. Property writes go to the
 * persistent property set while the connection has no id, and to a temporary set and type-name map
 * once it has one. Setting a query date makes the object an archived, read-only view of that
 * moment, and item and property reads then use that date. Comparison and hashing use the id when
 * saved, a generated transient code when unsaved, and an MD5 unique identifier when only one side
 * is saved.
 */
package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.exception.EntitiesException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.rg.RGObjectModelFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainerDVO;
import com.lanvilin.dal.so.ir.IRPropertyFactory;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRConnectionVO;
import com.twmacinta.util.MD5;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;

/**
 * This is implementation of Connection entity for Hibernate DAL.
 */
public class IRConnectionHib extends IRPropertyContainerHib implements IRConnectionVO {
    private static final long serialVersionUID = 5728496270576815050L;

    private static final ContLogger logger = ContLogger.getLogger(IRConnectionHib.class);
    /**
     * Shared by every instance and pre-incremented before use, so the first generated transient
     * code is "CONNTH-2", the next "CONNTH-3", and so on.
     */
    private static long transientHashCodeGenerator = 1L;
    private IRItemHib itemTo;
    private IRItemHib itemFrom;
    private BCSourceHib BCSource;
    /**
     * Only the numeric id of the connection type is stored; getType resolves the full type object
     * on each call.
     */
    private Integer typeId;
    private Date createDate;
    private Date expiredDate;
    /**
     * Expiry flag kept as a number: zero means not expired and any other value counts as expired
     * in isExpired.
     */
    private Integer isExpired = 0;

    private Date lastVerifiedDate;
    private Date lastSampleDate;
    private byte hasProperties = 0;
    /**
     * Properties added while the connection is unsaved, or added with ignorePersist set; exposed
     * as-is through getAllPropertiesEver and getPropertySet.
     */
    private Set<IRPropertyHib> propertySet = new HashSet<IRPropertyHib>(0);
    /**
     * Properties added after the connection has an id; they are kept apart from propertySet and
     * are read back through getTmpPropertyTypes.
     */
    private Set<IRPropertyHib> propertyTmpSet = new HashSet<IRPropertyHib>(0);

    /**
     * Same temporary properties as propertyTmpSet, grouped by property type name for
     * getTmpPropertiesByType.
     */
    private Map<String, Set<IRProperty>> propertyTmpMap = new HashMap<String, Set<IRProperty>>();
    /**
     * Cached MD5 hex built by updateUniqueIdentifier; once set, calculateUniqueIdentifier returns
     * it without recomputing.
     */
    private String uniqueIdentifier;

    /**
     * Null means the current view; any non-null date makes isArchived true and is passed to item
     * and property reads.
     */
    private Date queryDate = null;
    private String transientHashCode = null;

    public IRConnectionHib() {
    }

    /**
     * Rejects a null type with FailedValidationException and keeps only its id.
     */
    public IRConnectionHib(final IRConnectionType type) throws FailedValidationException {
        this.typeId = this.checkAndReturnType(type).getId();
    }

    /**
     * Looks the type up by name; an unknown name raises FailedValidationException.
     */
    public IRConnectionHib(final String type) throws FailedValidationException {
        this.typeId = this.checkAndReturnType(type).getId();
    }

    /**
     * The source must be a BCSourceHib, because the cast fails with ClassCastException for any
     * other implementation.
     */
    public IRConnectionHib(final BCSource bcsource, final IRConnectionType type) throws FailedValidationException {
        this.BCSource = (BCSourceHib) bcsource;
        this.typeId = this.checkAndReturnType(type).getId();
    }

    /**
     * The type is found directly through the factory rather than through checkAndReturnType, so an
     * unknown name does not raise FailedValidationException here.
     */
    public IRConnectionHib(final BCSource bcsource, final String type) {
        this.BCSource = (BCSourceHib) bcsource;
        this.typeId = IRConnectionTypeFactory.findByName(type).getId();
    }

    /**
     * Builds a connection with a known id; the expiry and last-sample dates stay null.
     */
    public IRConnectionHib(final int id, final IRItem itemTo, final IRItem itemFrom, final IRConnectionType type,
            BCSource bcSource, Date createDate, Date lastVerifiedDate) throws FailedValidationException {
        this.id = id;
        this.itemTo = (IRItemHib) itemTo;
        this.itemFrom = (IRItemHib) itemFrom;
        this.typeId = this.checkAndReturnType(type).getId();
        this.BCSource = (BCSourceHib) bcSource;
        this.createDate = createDate;

        this.lastVerifiedDate = lastVerifiedDate;
    }

    public IRConnectionHib(final int id, final IRItem itemTo, final IRItem itemFrom, final String type,
            BCSource bcSource, Date createDate, Date lastVerifiedDate) throws FailedValidationException {
        this.id = id;
        this.itemTo = (IRItemHib) itemTo;
        this.itemFrom = (IRItemHib) itemFrom;
        this.typeId = this.checkAndReturnType(type).getId();
        this.BCSource = (BCSourceHib) bcSource;
        this.createDate = createDate;

        this.lastVerifiedDate = lastVerifiedDate;
    }

    @Override
    public IRConnectionType getType() {
        return RGObjectModelFactory.findConnectionTypeById(this.getTypeId());
    }

    /**
     * Builds one entry for every property type the connection type allows, mapping type name to
     * the properties valid at queryDate. A type with no matching properties still gets an empty
     * set. Each lookup may run its own query on a cache miss.
     */
    public Map<String, Set<IRProperty>> getPropertiesMap(final Date queryDate) {
        Map<String, Set<IRProperty>> propertiesMap = new HashMap<String, Set<IRProperty>>();
        Set<IRPropertyType> possiblePropertyTypes = (Set<IRPropertyType>) this.getType()
                .getPossiblePropertyTypes();
        for (IRPropertyType propertyType : possiblePropertyTypes) {
            Set<IRProperty> propertiesByType = (Set<IRProperty>) this.getPropertiesByType(propertyType,
                    queryDate);
            propertiesMap.put(propertyType.getName(), propertiesByType);
        }
        return propertiesMap;
    }

    @Override
    public Map<String, Set<IRProperty>> getPropertiesMap() {
        return this.getPropertiesMap(this.getQueryDate());
    }

    @Override
    public Set<? extends IRProperty> getProperties() {
        return this.getProperties(this.getQueryDate());
    }

    public void setProperties(Set<? extends IRProperty> properties) {
        // Stores the given set itself after an unchecked cast, so later changes by the caller show
        // up in this connection.
        this.propertySet = (Set<IRPropertyHib>) properties;
    }

    @Override
    public void addProperty(Property property) throws EntitiesException {
        this.addProperty((IRProperty) property, false, true, false);
    }

    @Override
    public void addProperty(IRProperty property) throws FailedValidationException, ArchiveOverWriteException {
        this.addProperty(property, false, true, false);
    }

    /**
     * Archived views refuse writes. An unsaved connection, or a call with ignorePersist, adds the
     * property to propertySet unless addOnlyToCache is set, and to the cache if addToCache is set.
     * A saved connection instead queues the property in propertyTmpSet and under its type name in
     * propertyTmpMap, and the cache flags are ignored. The parent link is set on every path.
     */
    @Override
    public void addProperty(IRProperty property, boolean ignorePersist, boolean addToCache, boolean addOnlyToCache)
            throws FailedValidationException, ArchiveOverWriteException {
        if (this.isArchived()) {
            throw new ArchiveOverWriteException(" Item: Trying to write to the archive ");
        }
        if (ignorePersist || !this.isPersistent()) {
            if (!addOnlyToCache) {
                this.propertySet.add((IRPropertyHib) property);
            }
            if (addToCache) {
                this.propertiesCache.add(null, property);
            }
        } else {
            this.propertyTmpSet.add((IRPropertyHib) property);
            // Creates the per-type set the first time a type name appears, so a second property of
            // the same type joins the existing set.
            if (this.propertyTmpMap.get(property.getTypeName()) == null) {
                this.propertyTmpMap.put(property.getTypeName(), new HashSet<IRProperty>());
            }
            this.propertyTmpMap.get(property.getTypeName()).add(property);
        }
        ((IRPropertyHib) property).setParentConnection(this);
    }

    public Integer getTypeId() {
        return this.typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @Override
    public Set<? extends IRProperty> getPropertiesByType(final String propertyTypeName, final Date queryDate) {
        Set<IRProperty> propertiesByType = null;
        // The cache key pairs the query date with the type name, so the same type read at two
        // dates, or at null and at a date, is cached separately.
        propertiesByType = (Set) this.propertiesCache.getMap()
                .get(new Pair<Date, String>(queryDate, propertyTypeName));
        if (propertiesByType == null) {
            propertiesByType = new HashSet<IRProperty>();
            // A connection without an id has no rows to query, so it gets an empty set. That
            // result is not cached, and a later read queries again once an id exists.
            if (this.getId().equals(0)) {
                return propertiesByType;
            }
            IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName,
                    this.getType());
            // An unknown property type for this connection type is logged and answered with an
            // empty, uncached set instead of an exception.
            if (propertyType == null) {
                logger
                        .alert("Connection of type " + this.getTypeName() + " doesn't contain property of type "
                                + propertyTypeName);
                return propertiesByType;
            }
            Integer propertyTypeId = propertyType.getId();

            StringBuilder queryString = new StringBuilder();
            queryString.append("SELECT property FROM IRPropertyHib AS property");
            queryString.append(" WHERE property.parentConnection.id=:id");
            queryString.append(" AND property.typeId=:propertyTypeId");
            // Restricts rows to those valid as of queryDate, using the shared query helper.
            queryString.append(" AND " + IRQueryUtil.AS_OF_DATE("property", queryDate, false));
            Query query = HibernateHome.createQuery(queryString.toString());
            query.setInteger("id", this.getId().intValue());
            query.setInteger("propertyTypeId", propertyTypeId.intValue());
            query.setFetchSize(10);
            @SuppressWarnings("unchecked")
            List<IRProperty> resultList = query.list();
            for (IRProperty property : resultList) {
                propertiesByType.add(property);
            }
            // Stores the queried set, even if it is empty, so later reads for the same date and
            // type skip the database.
            this.propertiesCache.getMap().put(new Pair<Date, String>(queryDate, propertyTypeName),
                    propertiesByType);
        }

        return propertiesByType;
    }

    @Override
    public Set<? extends IRProperty> getPropertiesByType(final String propertyTypeName,
            final Timespan timespan) {
        // Timespan reads bypass the per-date cache and go straight to the shared container helper.
        return IRPropertyContainerDVO.getPropertiesByType(IRPropertyContainerDVO.ContainerType.CONNECTION,
                this.getId(), this.getType(), propertyTypeName, timespan);
    }

    @Override
    public Set<? extends IRProperty> getPropertiesByType(final IRPropertyType propertyType, final Date queryDate) {
        return this.getPropertiesByType(propertyType.getName(), queryDate);
    }

    @Override
    public Set<? extends IRProperty> getPropertiesByType(final IRPropertyType propertyType) {
        return this.getPropertiesByType(propertyType.getName(), this.getQueryDate());
    }

    @Override
    public Set<? extends IRProperty> getPropertiesByType(final String propertyTypeName) {
        return this.getPropertiesByType(propertyTypeName, this.getQueryDate());
    }

    @Override
    public Set<? extends IRProperty> getTmpPropertiesByType(final IRPropertyType propertyType) {
        // Returns the live set held in the map when one exists, so changes made by the caller
        // reach the queued properties. A type with nothing queued gets a fresh empty set that is
        // not stored.
        Set<IRProperty> properties = this.propertyTmpMap.get(propertyType.getName());
        if (properties == null) {
            properties = new HashSet<IRProperty>();
        }
        return properties;
    }

    @Override
    public IRProperty createProperty(final IRPropertyType type) throws ArchiveOverWriteException {
        // The null check comes before the archive check, so a null type raises
        // IllegalArgumentException even on an archived view.
        if (type == null) {
            throw new IllegalArgumentException("Illgal type for propertyType");
        }
        if (this.isArchived()) {
            throw new ArchiveOverWriteException(" Connection: Trying to write to the archive ");
        }
        // Only creates the property; the caller must still pass it to addProperty to attach it to
        // this connection.
        return IRPropertyFactory.create(type);
    }

    @Override
    public IRProperty createProperty(final String type) throws ArchiveOverWriteException {
        // Here the archive check runs before the type lookup, and a type name not allowed for this
        // connection type raises IllegalArgumentException.
        if (this.isArchived()) {
            throw new ArchiveOverWriteException(" Connection: Trying to write to the archive ");
        }
        IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(type, this.getType());
        if (propertyType == null) {
            throw new IllegalArgumentException("Illgal type for propertyType");
        }
        return IRPropertyFactory.create(propertyType);
    }

    @Override
    public Set<? extends IRPropertyType> getPropertyTypes(final Date queryDate) {
        // Derives the types from the properties valid at queryDate, so a type with no properties
        // at that date is absent.
        return IRPropertyContainerDVO.getPropertyTypes(this.getProperties(queryDate));
    }

    @Override
    public Set<? extends IRPropertyType> getPropertyTypes() {
        return this.getPropertyTypes(this.getQueryDate());
    }

    @Override
    public Set<? extends IRPropertyType> getTmpPropertyTypes() {
        // Uses only the queued temporary properties, not those already persisted or cached.
        return IRPropertyContainerDVO.getPropertyTypes(this.propertyTmpSet);
    }

    @Override
    public Date getQueryDate() {
        return this.queryDate;
    }

    @Override
    public void setQueryDate(final Date queryDate) {
        this.queryDate = queryDate;
    }

    @Override
    public boolean isArchived() {
        // A connection counts as archived exactly when a query date is set, so reading a past
        // moment also blocks addProperty and createProperty.
        if (this.queryDate == null) {
            return false;
        } else {
            return true;
        }
    }

    public Set<? extends IRProperty> getAllPropertiesEver() {
        return this.propertySet;
    }

    @Override
    public void removePropertyWithoutArchiving(final IRProperty property) {
        // Removes the property from both the persistent set and the cache, with no archive check,
        // so it also works on an archived view.
        this.propertySet.remove(property);
        this.propertiesCache.removeAll(property);
    }

    @Override
    public IRItem getItemTo() {
        if (this.queryDate == null) {
            return this.itemTo;
        } else {
            // Not a copy: setting the query date changes the shared item object that this
            // connection and any other holder reference.
            IRItemHib clonedItem = this.itemTo;
            clonedItem.setQueryDate(this.queryDate);
            return clonedItem;
        }
    }

    @Override
    public void setItemTo(IRItem item) {
        this.itemTo = (IRItemHib) item;
    }

    @Override
    public IRItem getItemFrom() {
        if (this.queryDate == null) {
            return this.itemFrom;
        } else {
            IRItemHib clonedItem = this.itemFrom;
            clonedItem.setQueryDate(this.queryDate);
            return clonedItem;
        }
    }

    @Override
    public void setItemFrom(IRItem item) {
        this.itemFrom = (IRItemHib) item;
    }

    @Override
    public BCSource getBCSource() {
        return this.BCSource;
    }

    @Override
    public void setBCSource(BCSource bcSource) {
        this.BCSource = (BCSourceHib) bcSource;
    }

    @Override
    public Date getCreateDate() {
        if (this.createDate == null) {
            return null;
        }
        // Returns a new Date with the same time, so callers cannot change the stored value; the
        // setter stores the caller's object directly.
        return new Date(this.createDate.getTime());
    }

    @Override
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public Date getExpiredDate() {
        if (this.expiredDate == null) {
            return null;
        }
        return new Date(this.expiredDate.getTime());
    }

    @Override
    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    @Override
    public Date getLastVerifiedDate() {
        if (this.lastVerifiedDate == null) {
            return null;
        }
        return new Date(this.lastVerifiedDate.getTime());
    }

    @Override
    public void setLastVerifiedDate(Date lastVerifiedDate) {
        this.lastVerifiedDate = lastVerifiedDate;
    }

    @Override
    public Date getLastSampleDate() {
        if (this.lastSampleDate == null) {
            return null;
        }
        return new Date(this.lastSampleDate.getTime());
    }

    @Override
    public void setLastSampleDate(Date lastSampleDate) {
        this.lastSampleDate = lastSampleDate;
    }

    /**
     * Orders by identity in this sequence: the same instance is 0, null sorts after this (-1), and
     * any non-connection sorts before it (1). Two unsaved connections compare by transient code as
     * strings, so "CONNTH-10" comes before "CONNTH-2". Two saved connections compare by id. A
     * saved connection against an unsaved one compares unique identifiers first and then expiry
     * dates.
     */
    @Override
    public int compareTo(Object other) {
        if (this == other) {
            return 0;
        }
        if (other == null) {
            return -1;
        }

        if (!(other instanceof IRConnectionHib)) {
            return 1;
        }

        // A null id and an id of 0 both count as unsaved.
        boolean thisTransiant = this.getId() == null || this.getId().equals(0);
        boolean otherTransiant = ((IRConnectionHib) other).getId() == null
                || ((IRConnectionHib) other).getId().equals(0);
        if (thisTransiant && otherTransiant) {
            return this.getTransientHashCode().compareTo(((IRConnectionHib) other).getTransientHashCode());
        }
        if (!thisTransiant && !otherTransiant) {
            return this.getId().compareTo(((IRConnectionHib) other).getId());
        }
        int rc = this.calculateUniqueIdentifier().compareTo(
                ((IRConnectionHib) other).calculateUniqueIdentifier());
        if (rc != 0) {
            return rc;
        }
        // Bit 1 marks this expiry as missing and bit 2 marks the other's. The value is 1 when only
        // this one is missing, so this sorts greater, 2 when only the other is missing, 3 when
        // both are missing and they are equal, and 0 when both dates are compared directly.
        int check = 0;
        if (this.getExpiredDate() == null) {
            check = 1;
        }
        if (((IRConnection) other).getExpiredDate() == null) {
            check += 2;
        }

        if (check == 1) {
            return 1; // This Item has no expire Date so we assume that it is greater
        } else if (check == 2) {
            return -1;
        } else if (check == 3) {
            return 0;
        }
        return this.getExpiredDate().compareTo(((IRConnection) other).getExpiredDate());
    }

    @Override
    public boolean equals(final Object other) {
        // Equality follows compareTo, so a saved and an unsaved connection with the same unique
        // identifier and expiry are equal.
        return this.compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        // Unsaved connections hash their transient code, which matches compareTo's ordering
        // between two unsaved connections.
        if (this.getId() == null || this.getId().equals(0)) {
            return this.getTransientHashCode().hashCode();
        }
        // For saved connections the hash starts from 646 and folds in the expiry date only when
        // the expired flag is nonzero, then the type name and the unique identifier, each step
        // multiplying by 37.
        int result = 646;
        if (this.isExpired()) {
            result = 37 * result + this.expiredDate.hashCode();
        }

        result = 37 * result + this.getType().getName().hashCode();
        result = 37 * result + this.calculateUniqueIdentifier().hashCode();
        return result;
    }

    @Override
    public String getTransientHashCode() {
        // An explicitly set or previously generated code takes priority, even after the connection
        // gets an id.
        if (this.transientHashCode != null) {
            return this.transientHashCode;
        }
        // A saved connection with no stored code returns the cached unique identifier, which is
        // null until calculateUniqueIdentifier or setUniqueIdentifier has run.
        if (this.id != 0) {
            return this.uniqueIdentifier;
        }
        this.transientHashCode = "CONNTH-" + (transientHashCodeGenerator += 1L);
        return this.transientHashCode;
    }

    @Override
    public void setTransientHashCode(String transientHashCode) {
        this.transientHashCode = transientHashCode;
    }

    @Override
    public String toString() {
        // Unsaved connections show their transient code, and generating it here advances the
        // shared counter.
        StringBuilder s = new StringBuilder();
        s.append("Connection: ");
        if (this.id != 0) {
            s.append("ID  = " + this.id);
        } else {
            s.append("transientID = " + this.getTransientHashCode());
        }
        if (this.getType() != null) {
            s.append(", connectionType = " + this.getType().getName());
        } else {
            s.append(", connectionType = null");
        }
        if (this.itemFrom != null) {
            s.append(", itemFrom = " + this.itemFrom);
        } else {
            s.append(", itemFrom = null");
        }
        if (this.itemTo != null) {
            s.append(", itemTo = " + this.itemTo);
        } else {
            s.append(", itemTo = null");
        }
        if (this.BCSource != null) {
            s.append(", bcSource = " + this.BCSource.getValue());
        } else {
            s.append(", bcSource = null");
        }
        s.append(", createDate = {" + this.createDate + "}");
        s.append(", lastVerifiedDate = {" + this.lastVerifiedDate + "}");
        s.append(", expireDate = {" + this.expiredDate + "}");
        s.append(", QueryDate = {" + this.queryDate + "}");
        return s.toString();
    }

    @Override
    public Object clone() {
        // Shallow copy: the items, source, dates and propertySet are shared with this object. The
        // unique identifier, transient code, temporary properties and hasProperties flag are not
        // carried over, so the clone gets fresh values for these.
        IRConnectionHib clonedConnection = new IRConnectionHib();
        clonedConnection.id = this.id;
        clonedConnection.itemTo = this.itemTo;
        clonedConnection.itemFrom = this.itemFrom;
        clonedConnection.typeId = this.typeId;
        clonedConnection.BCSource = this.BCSource;
        clonedConnection.createDate = this.createDate;
        clonedConnection.expiredDate = this.expiredDate;
        clonedConnection.isExpired = this.isExpired;
        clonedConnection.lastVerifiedDate = this.lastVerifiedDate;
        clonedConnection.lastSampleDate = this.lastSampleDate;
        clonedConnection.propertySet = this.propertySet;
        clonedConnection.queryDate = this.queryDate;

        return clonedConnection;
    }

    public Set<IRPropertyHib> getPropertySet() {
        return this.propertySet;
    }

    public void setPropertySet(Set<IRPropertyHib> propertySet) {
        this.propertySet = propertySet;
    }

    @Override
    public void setType(IRConnectionType type) {
        this.typeId = type.getId();
    }

    @Override
    public String getUniqueIdentifier() {
        return this.uniqueIdentifier;
    }

    @Override
    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    @Override
    public String calculateUniqueIdentifier() {
        // Returns the stored identifier unchanged, even if the key properties changed afterwards;
        // only updateUniqueIdentifier recomputes it.
        if (this.getUniqueIdentifier() != null) {
            return this.getUniqueIdentifier();
        }
        return this.updateUniqueIdentifier();
    }

    public String updateUniqueIdentifier() {
        // Builds "{Type=from-<fromUID>to-<toUID><key property UIDs>}". A type LINK with item
        // identifiers a and b and no key properties gives "{LINK=from-ato-b}", which is then
        // hashed. Reading the items through their getters applies this connection's query date to
        // them.
        String uniqueIdentifier = "{" + this.getType().getName() + "=";
        uniqueIdentifier += "from-" + this.getItemFrom().calculateUniqueIdentifier();
        uniqueIdentifier += "to-" + this.getItemTo().calculateUniqueIdentifier();
        List<IRProperty> keyProperties = new ArrayList<IRProperty>();
        Set<IRProperty> properties = (Set<IRProperty>) this.getProperties();
        for (IRProperty sourceProperty : properties) {
            IRPropertyType sourcePropertyType = sourceProperty.getType();
            // Unsaved properties have their type looked up again by name against this connection's
            // type, so the key flag comes from the type bound to this connection type.
            if (sourceProperty.getId() == null || sourceProperty.getId().equals(0)) {
                sourcePropertyType = IRPropertyTypeFactory.findByNameAndParentType(sourcePropertyType.getName(),
                        this.getType());
            }
            if (sourcePropertyType.isKey()) {
                keyProperties.add(sourceProperty);
            }
        }
        // Sorting key properties by their own identifiers makes the result independent of set
        // iteration order.
        Collections.sort(keyProperties, IRPropertyHib.PROPERTY_UID_COMPARATOR);
        for (IRProperty keyProperty : keyProperties) {
            uniqueIdentifier += keyProperty.calculateUniqueIdentifier();
        }
        uniqueIdentifier += "}";
        MD5 md5 = new MD5();
        try {
            // On an encoding failure the error is logged, and the hex of whatever the digest holds
            // is still stored and returned.
            md5.Update(uniqueIdentifier, null);
        } catch (UnsupportedEncodingException e) {
            if (logger.isCriticalEnabled()) {
                logger.critical("ConnectionHib:: calculate MD5 failed: ", e);
            }
        }
        uniqueIdentifier = md5.asHex();
        this.setUniqueIdentifier(uniqueIdentifier);
        return uniqueIdentifier;
    }

    private IRConnectionType checkAndReturnType(final String type) throws FailedValidationException {
        // Shared by the string constructors; a null lookup result becomes
        // FailedValidationException.
        IRConnectionType hibType = IRConnectionTypeFactory.findByName(type);
        if (hibType == null) {
            throw new FailedValidationException(
                    "cannot create Connection, illegal ConnectionType in constructor");
        }
        return hibType;
    }

    private IRConnectionType checkAndReturnType(final IRConnectionType type) throws FailedValidationException {
        if (type == null) {
            throw new FailedValidationException(
                    "cannot create Connection, illegal ConnectionType in constructor");
        }
        return type;
    }

    public byte getHasProperties() {
        return this.hasProperties;
    }

    public void setHasProperties(final byte hasProperties) {
        this.hasProperties = hasProperties;
    }

    @Override
    public boolean isPersistent() {
        // Any nonzero id counts as saved; this decides whether addProperty writes to propertySet
        // or queues the property.
        return this.id == 0 ? false : true;
    }

    @Override
    public String getName() {
        // The name is the transient code, or the unique identifier for a saved connection with no
        // stored code.
        return this.getTransientHashCode();
    }

    @Override
    public String getTypeName() {
        return this.getType().getName();
    }

    @Override
    public int getIsExpired() {
        return this.isExpired;
    }

    @Override
    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    @Override
    public boolean isExpired() {
        return this.isExpired != 0;
    }

    @Override
    public Set<String> getPropertiesValuesByType(final String propertyTypeName) {
        return this.getPropertiesValuesByType(propertyTypeName, this.getQueryDate());
    }

    @Override
    public Set<String> getPropertiesValuesByType(final String propertyTypeName, final Date queryDate) {
        // Values are gathered into a set, so two properties with the same value yield one entry.
        Set<IRProperty> properties = (Set<IRProperty>) this.getPropertiesByType(propertyTypeName, queryDate);
        Set<String> values = new HashSet<String>();
        for (IRProperty property : properties) {
            values.add(property.getValue());
        }
        return values;
    }

    /**
     * Creates and adds one new property for each value, so each creation passes the archive check
     * and each add goes through addProperty's saved/unsaved routing. An empty set adds nothing and
     * returns an empty set.
     */
    @Override
    public Set<IRProperty> setPropertiesValuesByType(final String propertyTypeName, final Set<String> values,
            final BCSource bcSource) throws ArchiveOverWriteException, FailedValidationException {
        Set<IRProperty> properties = new HashSet<IRProperty>();
        for (String value : values) {
            IRProperty property = this.createProperty(propertyTypeName);
            property.setValue(value);
            property.setBCSource(bcSource);
            this.addProperty(property);
            properties.add(property);
        }
        return properties;
    }

    @Override
    public IRProperty setPropertyValueByType(final String propertyTypeName, final String value,
            final BCSource bcSource, final Map<String, String> keyProperties)
            throws ArchiveOverWriteException, FailedValidationException {
        // Without key properties the call behaves exactly like the three-argument form.
        if (keyProperties == null || keyProperties.isEmpty()) {
            return this.setPropertyValueByType(propertyTypeName, value, bcSource);
        }
        IRPropertyType propertyType = IRPropertyTypeFactory
                .findByNameAndParentType(propertyTypeName, this.getType());
        // For a single-valued type the main value is set through the three-argument form, and each
        // key entry is then written as a sub-property of that property.
        if (!propertyType.getMultiplicity().isMultiValuesAllowed()) {
            IRProperty prop = this.setPropertyValueByType(propertyTypeName, value, bcSource);
            for (Map.Entry<String, String> e : keyProperties.entrySet()) {
                prop.setPropertyValueByType(e.getKey(), e.getValue(), bcSource);
            }
            return prop;
        }
        // For a multi-valued type a new property is always created, with one sub-property for each
        // key entry, and then added to this connection.
        IRProperty property = this.createProperty(propertyTypeName);
        property.setBCSource(bcSource);
        property.setValue(value);
        for (Map.Entry<String, String> e : keyProperties.entrySet()) {
            IRProperty keyProp = (IRProperty) property.createProperty(e.getKey());
            keyProp.setBCSource(bcSource);
            keyProp.setValue(e.getValue());
            property.addProperty(keyProp);
        }
        this.addProperty(property);
        return property;
    }

    @Override
    public IRProperty setPropertyValueByType(final String propertyTypeName, final String value,
            final BCSource bcSource) throws ArchiveOverWriteException, FailedValidationException {
        // Reads the properties for this type at the current query date, so for a connection
        // without an id this query path returns nothing.
        Set<IRProperty> properties = (Set<IRProperty>) this.getPropertiesByType(propertyTypeName);
        if (properties.size() == 1) {
            IRPropertyType propertyType = properties.iterator().next().getType();
            propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyType.getName(), this
                    .getType());
            // An existing single property is overwritten in place only when its type is
            // single-valued and the connection is unsaved. In every other case a new property is
            // added, which on a saved connection is queued in the temporary set.
            if (!propertyType.getMultiplicity().isMultiValuesAllowed()) {
                if (!this.isPersistent()) {
                    IRProperty property = properties.iterator().next();
                    property.setValue(value);
                    property.setBCSource(bcSource);
                    return property;
                }
            }
            Set<IRProperty> newProperties = this.setPropertiesValuesByType(propertyTypeName,
                    Collections.singleton(value), bcSource);
            return newProperties.iterator().next();
        } else {
            Set<IRProperty> newProperties = this.setPropertiesValuesByType(propertyTypeName,
                    Collections.singleton(value), bcSource);
            return newProperties.iterator().next();
        }
    }

    @Override
    public void setHasCache() {
        this.propertiesCache.setHasCache();
    }

    @Override
    protected String getTableName() {
        return "BC_CONNECTION";
    }

    @Override
    protected String getPropertyParentColumnName() {
        return "PARENT_CONNECTION_ID";
    }

    @Override
    protected String getPropertyParentColumnNameHQL() {
        return "parentConnection";
    }

    /**
     * True when the connection type allows at least one property type, so the answer depends on
     * the type and not on the properties actually held.
     */
    @Override
    protected boolean shouldHaveProperties() {
        return !this.getType().getPossiblePropertyTypes().isEmpty();
    }

    @Override
    protected IRPropertyContainerDVO.ContainerType getContainerType() {
        return IRPropertyContainerDVO.ContainerType.CONNECTION;
    }
}
