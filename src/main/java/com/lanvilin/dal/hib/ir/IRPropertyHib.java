/*
 * Represents one Hibernate-mapped property node in a tree whose parent is an item, a connection or
 * another property. The node stores its own value in a form chosen by its type, and it also holds
 * child properties. Child reads go through a cache keyed by query date and type name, which is
 * filled by HQL queries limited to an as-of date. Writes go to a temporary set and map when this
 * node is already persistent, and straight into the direct set and cache otherwise. A non-null
 * query date marks the node archived and blocks creating or adding children. Ordering, equality
 * and hashing use the database id when both sides are saved, and an MD5 identifier built from type
 * name and value or key children otherwise.
 */
package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.exception.EntitiesException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.rg.RGObjectModelFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.HistoryTools;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.so.ir.IRPropertyContainerDVO;
import com.lanvilin.dal.so.ir.IRPropertyFactory;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRPropertyVO;
import com.twmacinta.util.MD5;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;

public class IRPropertyHib extends IRPropertyContainerHib implements IRPropertyVO {
	private static final long serialVersionUID = 8225898056473406604L;

	private static final ContLogger logger = ContLogger.getLogger(IRPropertyHib.class);

	private IRItemHib parentItem;
	private IRConnectionHib parentConnection;
	private IRPropertyHib parentProperty;
	private Integer typeId;
	private BCSourceHib BCSource;
	private Date createDate;
	private Date expiredDate;
	/**
	 * Zero means not expired; isExpired() treats any nonzero value as expired.
	 */
	private Integer isExpired = 0;
	private Date lastVerifiedDate;
	private Date lastSampleDate;
	private String simpleValue;
	private byte hasProperties = 0;

	/**
	 * Holds the children added while this node is not yet persistent, or added with ignorePersist
	 * set. getAllPropertiesEver returns it with no date filtering, and clone shares the same set
	 * object.
	 */
	private Set<IRPropertyHib> propertySet = new HashSet<IRPropertyHib>(0);
	/**
	 * Holds the children added after this node became persistent; getTmpPropertyTypes reads it.
	 */
	private Set<IRPropertyHib> propertyTmpSet = new HashSet<IRPropertyHib>(0);
	/**
	 * Indexes the same temporary children by type name for getTmpPropertiesByType; each type gets
	 * its set on first use.
	 */
	private Map<String, Set<IRProperty>> propertyTmpMap = new HashMap<String, Set<IRProperty>>();

	/**
	 * Caches the MD5 hex computed by updateUniqueIdentifier. setValue and addProperty leave it
	 * untouched, so it keeps the old hash until updateUniqueIdentifier runs again.
	 */
	private String uniqueIdentifier;

	/**
	 * Backs text and binary values. setTextValue and setBinaryValue clear the set before adding,
	 * so it holds at most one element after either runs.
	 */
	private Set<IRPropertyValuesHib> propertyValues = new HashSet<IRPropertyValuesHib>(0);
	
	/**
	 * Null means the current view. Any non-null date makes isArchived() true, and the create and
	 * add methods then throw.
	 */
	private Date queryDate = null;

	public IRPropertyHib() {
	}

	public IRPropertyHib(IRPropertyType type) {
		this.typeId = type.getId();
	}

	public IRPropertyHib(Integer propertyTypeId) {
		this.typeId = propertyTypeId;
	}

	public IRPropertyHib(BCSource bcsource, IRPropertyType type) {
		this.BCSource = (BCSourceHib) bcsource;
		this.typeId = type.getId();
	}

	/**
	 * The id is written to the inherited field; a non-zero id makes isPersistent() true at once.
	 */
	public IRPropertyHib(int id, IRPropertyType type, BCSource BCSource, Date createDate, Date lastVerifiedDate,
			String value) {
		this.id = id;
		this.typeId = type.getId();
		this.BCSource = (BCSourceHib) BCSource;
		this.createDate = createDate;
		this.lastVerifiedDate = lastVerifiedDate;
		this.simpleValue = value;
	}

	@Override
	public IRPropertyType getType() {
		// Resolves the type from typeId through the factory on each call, and nothing here keeps
		// the result.
		return RGObjectModelFactory.findProerprtyTypeById(getTypeId());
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
		// Returns a copy so callers cannot change the stored date, although setCreateDate keeps
		// the caller's Date object as is. The other date getters follow the same pattern.
		if (createDate == null) {
			return null;
		} else {
			return new Date(createDate.getTime());
		}
	}

	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public Date getExpiredDate() {
		if (expiredDate == null) {
			return null;
		} else {
			return new Date(expiredDate.getTime());
		}
	}

	@Override
	public void setExpiredDate(Date expiredDate) {
		this.expiredDate = expiredDate;
	}

	@Override
	public Date getLastVerifiedDate() {
		if (lastVerifiedDate == null) {
			return null;
		} else {
			return new Date(lastVerifiedDate.getTime());
		}
	}

	@Override
	public void setLastVerifiedDate(Date lastVerifiedDate) {
		this.lastVerifiedDate = lastVerifiedDate;
	}

	@Override
	public Date getLastSampleDate() {
		if (lastSampleDate == null) {
			return null;
		} else {
			return new Date(lastSampleDate.getTime());
		}
	}

	@Override
	public void setLastSampleDate(Date lastSampleDate) {
		this.lastSampleDate = lastSampleDate;
	}

	@Override
	public Map<String, Set<IRProperty>> getPropertiesMap() {
		return getPropertiesMap(getQueryDate());
	}

	/**
	 * Builds an entry for every child type the type declares, including types with no children,
	 * which map to empty sets. Each lookup goes through the cached getPropertiesByType for the
	 * given date.
	 */
	public Map<String, Set<IRProperty>> getPropertiesMap(Date queryDate) {
		Map<String, Set<IRProperty>> propertiesMap = new HashMap<String, Set<IRProperty>>();

		Set<IRPropertyType> possiblePropertyTypes = (Set<IRPropertyType>) getType().getPossiblePropertyTypes();
		for (IRPropertyType propertyType : possiblePropertyTypes) {
			Set<IRProperty> propertiesByType = (Set<IRProperty>) getPropertiesByType(propertyType, queryDate);
			propertiesMap.put(propertyType.getName(), propertiesByType);
		}

		return propertiesMap;
	}

	@Override
	public Set<? extends IRProperty> getProperties() {
		return getProperties(getQueryDate());
	}

	@Override
	public void addProperty(Property property) throws EntitiesException {
		addProperty((IRProperty) property, false, true, false);
	}

	@Override
	public void addProperty(IRProperty property) throws FailedValidationException, ArchiveOverWriteException {
		addProperty(property, false, true, false);
	}

	@Override
	public void addProperty(IRProperty property, boolean ignorePersist, boolean addToCache, boolean addOnlyToCache) throws FailedValidationException, ArchiveOverWriteException {
		if (this.isArchived()) {
			throw new ArchiveOverWriteException(" Property: Trying to write to the archive ");
		}
		// For a saved node the child goes into the temporary set and map, and this node is then
		// re-added to its own parent. Any EntitiesException from that call is rethrown as
		// FailedValidationException.
		if (!ignorePersist && isPersistent()) {
			propertyTmpSet.add((IRPropertyHib) property);
			if (propertyTmpMap.get(property.getTypeName()) == null) {
				propertyTmpMap.put(property.getTypeName(), new HashSet<IRProperty>());
			}
			propertyTmpMap.get(property.getTypeName()).add(property);
			try {
				getParent().addProperty(this);
			} catch (EntitiesException e) {
				throw new FailedValidationException(e);
			}
		} else {
			propertySet.add((IRPropertyHib) property);
			if (addToCache) {
				// Passes a null date, the same date getPropertiesByType uses when no query date is
				// set.
				propertiesCache.add(null, property);
			}
		}
		((IRPropertyHib) property).setParentProperty(this);
	}

	@Override
	public void removePropertyWithoutArchiving(IRProperty property) {
		// Drops the child from the direct set and the cache only; the temporary set and map are
		// not touched.
		this.propertySet.remove(property);
		this.propertiesCache.removeAll(property);
	}

	@Override
	public IRPropertyContainer getParent() {
		// Checks the parent property first, then the item, then the connection, and returns null
		// when none is set.
		if (parentProperty != null) {
			return parentProperty;
		} else if (parentItem != null) {
			return parentItem;
		} else if (parentConnection != null) {
			return parentConnection;
		}

		return null;
	}

	@Override
	public IREntity getAncestor() throws FailedValidationException {

		// A property must have a parent; walk up until an item or connection is reached
		IRPropertyContainer parentOfCurrent = getParent();
		if (parentOfCurrent == null) {
			String s = "A property must not have a null parent";
			logger.critical(s);
			throw new FailedValidationException(s);
		}
		// Climbs through intermediate property parents until the first item or connection is
		// reached.
		while (!(parentOfCurrent instanceof IRConnection) && !(parentOfCurrent instanceof IRItem)) {
			parentOfCurrent = ((IRProperty) parentOfCurrent).getParent();

		}
		return (IREntity) parentOfCurrent;
	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(String propertyTypeName, Date queryDate) {
		Set<IRProperty> propertiesByType = null;

		// The key pairs the query date with the type name. A cached empty set is returned as
		// found, with no query.
		propertiesByType = propertiesCache.getMap().get(new Pair<Date, String>(queryDate, propertyTypeName));

		if (propertiesByType == null) {
			propertiesByType = new HashSet<IRProperty>();

			// if the object has not been saved yet, there are no properties to
			// query
			if (getId().equals(0))
				return propertiesByType;
			// end if

			IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName, getType());

			// An unknown child type is logged and answered with an empty set that is not cached.
			// An unsaved node (id 0) also returns before the cache is filled.
			if (propertyType == null) { // there is no such type for that
										// property type
				logger.alert("Property of type " + this.getTypeName() + " doesn't contain property of type " + propertyTypeName);
				return propertiesByType;
			} // end if

			Integer propertyTypeId = propertyType.getId();

			StringBuilder queryString = new StringBuilder();
			queryString.append("SELECT property");
			queryString.append(" FROM IRPropertyHib AS property");
			queryString.append(" WHERE property.parentProperty.id=:id");
			queryString.append(" AND property.typeId=:propertyTypeId");
			// Limits rows to those valid as of queryDate, using the condition built by
			// IRQueryUtil.
			queryString.append(" AND " + IRQueryUtil.AS_OF_DATE("property", queryDate, false));

			Query query = HibernateHome.createQuery(queryString.toString());
			query.setInteger("id", this.getId().intValue());
			query.setInteger("propertyTypeId", propertyTypeId.intValue());
			query.setFetchSize(10);

			List<IRProperty> resultList = query.list();
			for (IRProperty property : resultList) {
				propertiesByType.add(property);
			}
			// Stores the result even when it is empty, so later calls for the same date and type
			// name skip the query.
			propertiesCache.getMap().put(new Pair<Date, String>(queryDate, propertyTypeName), propertiesByType);
		}

		return propertiesByType;

	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(String propertyTypeName, Timespan timespan) {
		// This Timespan form skips the local cache and delegates the whole lookup to the DVO
		// helper.
		return IRPropertyContainerDVO.getPropertiesByType(IRPropertyContainerDVO.ContainerType.PROPERTY, this.getId(), this.getType(), propertyTypeName, timespan);
	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(IRPropertyType propertyType, Date queryDate) {
		return getPropertiesByType(propertyType.getName(), queryDate);
	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(IRPropertyType propertyType) {
		return this.getPropertiesByType(propertyType.getName(), getQueryDate());
	}
	
	@Override
	public Set<? extends IRProperty> getPropertiesByType(String propertyTypeName) {
		return this.getPropertiesByType(propertyTypeName, getQueryDate());
	}

	@Override
	public Set<? extends IRProperty> getTmpPropertiesByType(IRPropertyType propertyType) {
		// Sees only children added after this node became persistent, because the map is filled
		// only on that path.
		Set<IRProperty> properties = propertyTmpMap.get(propertyType.getName());

		// no such type for that property type
		if (properties == null) {
			properties = new HashSet<IRProperty>();
		}
		return properties;
	}

	@Override
	public IRProperty createProperty(IRPropertyType type) throws ArchiveOverWriteException {
		if (type == null) {
			throw new IllegalArgumentException("Illgal type for propertyType");
		}
		if (isArchived()) {
			throw new ArchiveOverWriteException(" Property: Trying to write to the archive ");
		}
		// We don't allow propagation here. the property is 'free' for now.
		return IRPropertyFactory.create(type);
	}

	@Override
	public IRProperty createProperty(String type) throws ArchiveOverWriteException, FailedValidationException {
		if (isArchived()) {
			throw new ArchiveOverWriteException("Property: Trying to write to the archive ");
		}
		// Unlike the typed overload, this checks that the named type is allowed under this node's
		// type.
		IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(type, getType());
		if (propertyType == null) {
			throw new FailedValidationException("Illgal type for propertyType");
		}
		// We don't allow propagation here. the property is 'free' for now.
		return IRPropertyFactory.create(propertyType);
	}

	@Override
	public Set<? extends IRPropertyType> getPropertyTypes(Date queryDate) {
		return IRPropertyContainerDVO.getPropertyTypes(this.getProperties(queryDate));
	}

	@Override
	public Set<? extends IRPropertyType> getPropertyTypes() {
		return this.getPropertyTypes(getQueryDate());
	}
	
	@Override
	public Set<? extends IRPropertyType> getTmpPropertyTypes() {
		// Works on the temporary children only, not on those read from the database.
		return HistoryTools.getNonExpiredPropertyTypes(this.propertyTmpSet);
	}
	
	@Override
	public int compareTo(Object other) {
		if (this == other) {
			return 0;
		}

		if (other == null) {
			return -1;
		}

		if (!(other instanceof IRPropertyHib)) {
			return 1;
		}

		// A node counts as transient when its id is null or 0.
		boolean thisTransiant = (this.getId() == null || this.getId().equals(0));
		boolean otherTransiant = (((IRPropertyHib) other).getId() == null || ((IRPropertyHib) other).getId().equals(0));
		if (!thisTransiant && !otherTransiant) {
			return this.getId().compareTo(((IRPropertyHib) other).getId());
		}

		int rc = this.calculateUniqueIdentifier().compareTo(((IRPropertyHib) other).calculateUniqueIdentifier());
		if (rc != 0) {
			return rc;
		}

		// check becomes 1 when only this create date is null, 2 when only the other's is, and 3
		// when both are. A null date sorts after a non-null one; for example, check=1 returns 1.
		int check = 0;
		if (this.getCreateDate() == null) {
			check = 1;
		}
		if (((IRProperty) other).getCreateDate() == null) {
			check += 2;
		}
		if (check == 1) {
			return 1;
		} else if (check == 2) {
			return -1;
		} else if (check == 3) {
			return 0;
		} else {
			// When both create dates exist, their values are never compared; the expired dates
			// decide with the same null-last encoding.
			check = 0;
			if (this.getExpiredDate() == null) {
				check = 1;
			}
			if (((IRProperty) other).getExpiredDate() == null) {
				check += 2;
			}
			if (check == 1) {
				return 1;
			} else if (check == 2) {
				return -1;
			} else if (check == 3) {
				return 0;
			} else {
				return this.getExpiredDate().compareTo(((IRProperty) other).getExpiredDate());
			}
		}
	}

	@Override
	public boolean equals(Object other) {
		// Equality follows compareTo, so two saved nodes are equal exactly when their ids match.
		return (this.compareTo(other) == 0);
	}

	@Override
	public int hashCode() {
		// Mixes the create date, the expired date (only while the expired flag is set), the type
		// name and the unique identifier.
		int result = 646;
		if (this.createDate != null) {
			result = 37 * result + this.createDate.hashCode();
		}

		if (this.isExpired()) {
			result = 37 * result + this.expiredDate.hashCode();
		}
		result = 37 * result + this.getType().getName().hashCode();
		result += this.calculateUniqueIdentifier().hashCode();
		return result;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("Property: ");
		s.append("id = " + this.id);
		s.append(", value = " + this.simpleValue);
		if (this.getType() != null) {
			s.append(", propertyType = " + this.getType().getName());
		} else {
			s.append(", propertyType = null");
		}
		if (this.BCSource != null) {
			s.append(", bcSource = " + this.BCSource.getValue());
		} else {
			s.append(", bcSource = null");
		}
		s.append(", createDate = {" + this.createDate + "}");
		s.append(", lastVerifiedDate = {" + this.lastVerifiedDate + "}");
		s.append(", expireDate = {" + this.expiredDate + "}");
		if (this.parentItem != null) {
			s.append(", parentItem = " + this.parentItem);
		} else if (this.parentConnection != null) {
			s.append(", parentConnection = " + this.parentConnection);
		} else if (this.parentProperty != null) {
			s.append(", parentProperty = " + this.parentProperty);
		}
		s.append(", QueryDate =  {" + queryDate + "}");

		return s.toString();
	}

	@Override
	public Date getQueryDate() {
		return this.queryDate;
	}

	@Override
	public void setQueryDate(Date queryDate) {
		this.queryDate = queryDate;
	}

	@Override
	public boolean isArchived() {
		if (queryDate == null) {
			return false;
		}
		return true;
	}

	@Override
	public Object clone() {
		// Copies field by field but shares the propertySet and propertyValues objects with the
		// original. The temporary set and map, uniqueIdentifier and hasProperties are not copied.
		IRPropertyHib clonedProperty = new IRPropertyHib();
		clonedProperty.id = this.id;
		clonedProperty.parentItem = this.parentItem;
		clonedProperty.parentConnection = this.parentConnection;
		clonedProperty.parentProperty = this.parentProperty;
		clonedProperty.typeId = this.typeId;
		clonedProperty.BCSource = this.BCSource;
		clonedProperty.createDate = this.createDate;
		clonedProperty.expiredDate = this.expiredDate;
		clonedProperty.isExpired = this.isExpired;
		clonedProperty.lastVerifiedDate = this.lastVerifiedDate;
		clonedProperty.lastSampleDate = this.lastSampleDate;
		clonedProperty.simpleValue = this.simpleValue;
		clonedProperty.setTextValue(this.getTextValue());
		clonedProperty.setBinaryValue(this.getBinaryValue());
		clonedProperty.propertySet = this.propertySet;
		clonedProperty.propertyValues = this.propertyValues;
		clonedProperty.queryDate = this.queryDate;

		return clonedProperty;
	}

	public Set<? extends IRProperty> getAllPropertiesEver() {
		return propertySet;
	}

	public Set<IRPropertyHib> getPropertySet() {
		return propertySet;
	}

	public void setPropertySet(Set<IRPropertyHib> propertySet) {
		this.propertySet = propertySet;
	}

	@Override
	public String getValue() {
		// Complex types have no value of their own. Binary values are decoded with the platform
		// default charset.
		if (this.getType().isComplex()) {
			return null;
		}
		if (getType().getValueType().equals(IRPropertyType.ValueType.VALUE)) {
			return getSimpleValue();
		} else if (getType().getValueType().equals(IRPropertyType.ValueType.TEXT)) {
			return getTextValue();
		} else if (getType().getValueType().equals(IRPropertyType.ValueType.BINARY)) {
			byte[] binaryValue = getBinaryValue();
			return binaryValue != null ? new String(binaryValue) : null;
		} else {
			return null;
		}
	}

	@Override
	public void setValue(String value) {
		// For case-sensitive types, values are lower-cased when the case is "lower" or the content
		// is boolean and upper-cased otherwise, so a boolean "True" becomes "true". "N/A" is left
		// as is.
		if (getType().isCaseSensitive() && value != null && !value.equals("N/A")) {
			if (getType().getCase().equalsIgnoreCase("lower") || getType().getContent() == ContentTypeHolder.Content.BOOLEAN) {
				value = value.toLowerCase();
			} else {
				value = value.toUpperCase();
			}
		}
		if (getType().getValueType().equals(IRPropertyType.ValueType.VALUE)) {
			// Simple values are cut to 502 characters; a 600-character input keeps its first 502.
			if (value != null && value.length() > 502) {
				value = value.substring(0, 502);
			}
			this.setSimpleValue(value);
		} else if (getType().getValueType().equals(IRPropertyType.ValueType.TEXT)) {
			this.setTextValue(value);
		} else if (getType().getValueType().equals(IRPropertyType.ValueType.BINARY)) {
			// Binary values are encoded with the platform default charset. A value type outside
			// the three handled ones leaves the node unchanged.
			this.setBinaryValue(value != null ? value.getBytes() : null);
		}
	}

	public String getTextValue() {
		// Reads the first element, which is the only one after the setters run.
		if (this.getPropertyValues().size() == 0) {
			return null;
		}
		IRPropertyValuesHib element = this.propertyValues.iterator().next();
		return element.getTextValue();
	}

	public byte[] getBinaryValue() {
		if (this.getPropertyValues().isEmpty()) {
			return null;
		}
		IRPropertyValuesHib element = this.propertyValues.iterator().next();
		return element.getBinaryValue();
	}

	private void setTextValue(String textValue) {
		IRPropertyValuesHib values = new IRPropertyValuesHib();
		values.setTextValue(textValue);
		values.setProperty(this);
		// Clearing before adding means a text value replaces any binary value and the other way
		// round.
		this.propertyValues.clear();
		this.propertyValues.add(values);
	}

	public void setBinaryValue(byte[] binaryValue) {
		IRPropertyValuesHib values = new IRPropertyValuesHib();
		values.setBinaryValue(binaryValue);
		values.setProperty(this);
		this.propertyValues.clear();
		this.propertyValues.add(values);
	}

	public String getSimpleValue() {
		return simpleValue;
	}

	public void setSimpleValue(String simpleValue) {
		this.simpleValue = simpleValue;
	}

	public IRConnection getParentConnection() {
		return this.parentConnection;
	}

	public void setParentConnection(IRConnection parentConnection) {
		this.parentConnection = (IRConnectionHib) parentConnection;
	}

	public IRItemHib getParentItem() {
		return this.parentItem;
	}

	public void setParentItem(IRItem parentItem) {
		this.parentItem = (IRItemHib) parentItem;
	}

	public IRProperty getParentProperty() {
		return this.parentProperty;
	}

	public void setParentProperty(IRProperty parentProperty) {
		this.parentProperty = (IRPropertyHib) parentProperty;
	}

	public Set<IRPropertyValuesHib> getPropertyValues() {
		return propertyValues;
	}

	public void setPropertyValues(Set<IRPropertyValuesHib> propertyValues) {
		this.propertyValues = propertyValues;
	}

	@Override
	public void setType(IRPropertyType type) {
		this.typeId = type.getId();
	}

	@Override
	public String calculateUniqueIdentifier() {
		// Recomputes only when nothing is cached.
		if (getUniqueIdentifier() != null) {
			return getUniqueIdentifier();
		}

		return updateUniqueIdentifier();
	}

	public String updateUniqueIdentifier() {
		// The text before hashing is "{" + type name + "-" + (own value, or the identifiers of the
		// key children) + "}". For example, a leaf of type Color with value red hashes
		// "{Color-red}". A node whose children include no key type hashes "{Color-}".
		String uniqueIdentifier = "{" + this.getType().getName() + "-";
		// Children are read for the current query date through getProperties().
		Set<IRProperty> properties = (Set<IRProperty>) getProperties();
		if (properties.isEmpty()) {
			String value = this.getValue();
			if (value == null) {
				value = "";
			}
			uniqueIdentifier += value;
		} else {
			List<IRProperty> keyProperties = new ArrayList<IRProperty>();
			for (IRProperty sourceProperty : properties) {
				IRPropertyType sourcePropertyType = sourceProperty.getType();
				if (sourcePropertyType.isKey()) {
					keyProperties.add(sourceProperty);
				}
			}

			if (!keyProperties.isEmpty()) {
				// Sorting by child identifier makes the result independent of set iteration order.
				Collections.sort(keyProperties, PROPERTY_UID_COMPARATOR);
				for (IRProperty keyProperty : keyProperties) {
					uniqueIdentifier += keyProperty.calculateUniqueIdentifier();
				}
			}
		}
		uniqueIdentifier += "}";

		MD5 md5 = new MD5();
		try {
			// An UnsupportedEncodingException is only printed, and the hex digest is still taken
			// and cached.
			md5.Update(uniqueIdentifier, null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		uniqueIdentifier = md5.asHex();
		setUniqueIdentifier(uniqueIdentifier);
		return uniqueIdentifier;
	}

	@Override
	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	@Override
	public void setUniqueIdentifier(String uniqueIdentifier) {
		this.uniqueIdentifier = uniqueIdentifier;
	}

	@Override
	public boolean isComplex() {
		if (this.getType().isComplex() == true) {
			return true;
		} else {
			return false;
		}
	}

	public byte getHasProperties() {
		return hasProperties;
	}

	public void setHasProperties(byte hasProperties) {
		this.hasProperties = hasProperties;
	}

	@Override
	public boolean isPersistent() {
		// Saved means the id is not 0.
		return this.id != 0;
	}

	@Override
	public String getName() {
		// Returns the cached identifier, which stays null until calculateUniqueIdentifier or
		// updateUniqueIdentifier has run.
		return this.getUniqueIdentifier();
	}

	@Override
	public String getTypeName() {
		return this.getType().getName();
	}

	@Override
	public int getIsExpired() {
		return isExpired;
	}

	@Override
	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}

	@Override
	public boolean isExpired() {
		return isExpired != 0;
	}

	@Override
	public Set<String> getPropertiesValuesByType(String propertyTypeName, Date queryDate) {
		// The result is a Set, so children with equal values collapse into one entry, and complex
		// children add null.
		Set<IRProperty> properties = (Set<IRProperty>) this.getPropertiesByType(propertyTypeName, queryDate);
		Set<String> values = new HashSet<String>();
		for (IRProperty property : properties) {
			values.add(property.getValue());
		}
		return values;
	}

	@Override
	public Set<String> getPropertiesValuesByType(String propertyTypeName) {
		return this.getPropertiesValuesByType(propertyTypeName, this.getQueryDate());
	}

	@Override
	public Set<IRProperty> setPropertiesValuesByType(String propertyTypeName, Set<String> values, BCSource bcSource) throws ArchiveOverWriteException, FailedValidationException {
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
	public IRProperty setPropertyValueByType(String propertyTypeName, String value, BCSource bcSource, Map<String, String> keyProperties) throws ArchiveOverWriteException, FailedValidationException {
		// Without key properties this is the plain three-argument setter.
		if (keyProperties == null || keyProperties.isEmpty()) {
			return setPropertyValueByType(propertyTypeName, value, bcSource);
		}
		IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName, getType());
		// For multi-valued types a new child is always created, and its key children are attached
		// before it is added to this node, so it is complete when added.
		if (propertyType.getMultiplicity().isMultiValuesAllowed()) {
			// create always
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
		} else {
			// set the single-valued property, then set its key sub properties
			IRProperty prop = setPropertyValueByType(propertyTypeName, value, bcSource);
			for (Map.Entry<String, String> e : keyProperties.entrySet()) {
				prop.setPropertyValueByType(e.getKey(), e.getValue(), bcSource);
			}
			return prop;
		}
	}

	@Override
	public IRProperty setPropertyValueByType(String propertyTypeName, String value, BCSource bcSource) throws ArchiveOverWriteException, FailedValidationException {
		// Overwrites in place only when there is exactly one existing child, its type is
		// single-valued and this node is unsaved. In every other case a new child is appended. For
		// example, a saved node with one existing single-valued child gets a second child.
		Set<IRProperty> properties = (Set<IRProperty>) this.getPropertiesByType(propertyTypeName);
		if (properties.size() == 1) {
			IRPropertyType propertyType = properties.iterator().next().getType();
			// Re-resolves the child type under this node's type to read its multiplicity.
			propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyType.getName(), getType());
			if (!propertyType.getMultiplicity().isMultiValuesAllowed() && !this.isPersistent()) {
				// Overwrite the existing value, only if single-valued and
				// this property is not persisted yet
				IRProperty property = properties.iterator().next();
				property.setValue(value);
				property.setBCSource(bcSource);
				return property;
			} else {
				Set<IRProperty> newProperties = this.setPropertiesValuesByType(propertyTypeName, Collections.singleton(value), bcSource);
				return newProperties.iterator().next();
			}
		} else {
			Set<IRProperty> newProperties = this.setPropertiesValuesByType(propertyTypeName, Collections.singleton(value), bcSource);
			return newProperties.iterator().next();
		}
	}

	@Override
	public void setHasCache() {
		propertiesCache.setHasCache();
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	/**
	 * Orders by unique identifier, with null entries sorted last.
	 */
	public static class PropertyUniqueIDComparator implements Comparator<IRProperty> {
		@Override
		public int compare(IRProperty o1, IRProperty o2) {
			if (o1 == null)
				return 1;
			if (o2 == null)
				return -1;
			return o1.calculateUniqueIdentifier().compareTo(o2.calculateUniqueIdentifier());
		}
	}

	/**
	 * Shared instance used to sort key children in updateUniqueIdentifier.
	 */
	protected static final PropertyUniqueIDComparator PROPERTY_UID_COMPARATOR = new PropertyUniqueIDComparator();

	@Override
	protected String getTableName() {
		// Names the table the base container class uses for this kind of container.
		return "PROPERTY";
	}

	@Override
	protected String getPropertyParentColumnName() {
		// Gives the base class the SQL column and, below, the HQL path that link children to this
		// node.
		return "PARENT_PROPERTY_ID";
	}

	@Override
	protected String getPropertyParentColumnNameHQL() {
		return "parentProperty";
	}

	@Override
	protected boolean shouldHaveProperties() {
		// Only complex types are expected to hold child properties.
		return this.getType().isComplex();
	}

	@Override
	protected IRPropertyContainerDVO.ContainerType getContainerType() {
		return IRPropertyContainerDVO.ContainerType.PROPERTY;
	}

}
