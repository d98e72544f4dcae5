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
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainerDVO;
import com.lanvilin.dal.so.ir.IRPropertyFactory;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRItemVO;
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
import java.util.TreeMap;

import org.hibernate.Query;

/**
 *
 * The IRItem object model is comprised of two level Item and Property
 *
 */
public class IRItemHib extends IRPropertyContainerHib implements IRItemVO {

	private static final long serialVersionUID = 1L;
	
	private static final ContLogger logger = ContLogger.getLogger(IRItemHib.class);

	// Data Mapped to DB:
	private static long transientHashCodeGenerator = 1L;

	// IRItem level data:
	/**
	 * Set in the constructor
	 */
	private Integer typeId;
	/**
	 * Set in the constructor
	 */
	private BCSourceHib BCSource;

	private Date createDate;

	private Date expiredDate;

	/**
	 * 0 means not expired. Any non-zero value counts as expired in isExpired.
	 */
	private Integer isExpired = 0;

	/**
	 * 0 means read by the BC. Any non-zero value counts as ignored in isIgnored.
	 */
	private Integer isIgnored = 0;

	private Date lastVerifiedDate;

	private Date lastSampleDate;

	private byte hasProperties = 0;

	/**
	 * The properties set holds only prop from this level, if is special cases
	 * we would need to create 2 collections (hib, normal)
	 */
	private Set<IRPropertyHib> propertySet = new HashSet<IRPropertyHib>(0);

	// Objects Not Mapped to DB
	/**
	 * Properties added while the item is persistent
	 */
	private Set<IRPropertyHib> propertyTmpSet = new HashSet<IRPropertyHib>();

	/**
	 * Properties added while the item is persistent, grouped by property type name
	 */
	private Map<String, Set<IRProperty>> propertyTmpMap = new HashMap<String, Set<IRProperty>>();
	
	/**
	 * This will hold a unique identifier per item in this db based on the item
	 * key and connections. This is needed to be able to merge 2 objects that came
	 * from 2 different BC sources and meta model that would allow having 2
	 * instances of the same item on the same time range
	 */
	private String uniqueIdentifier;

	/**
	 * Null means no date is set. When set, it marks the item archived and is the default date for
	 * property and connection lookups.
	 */
	private Date queryDate = null;

	/**
	 * This is assigned lazily by getTransientHashCode and kept for the item's lifetime.
	 */
	private String transientHashCode = null;

	/**
	 * Empty constructor is needed for Hibernate REFLECTION
	 */
	protected IRItemHib() {
		super();
	}

	/**
	 * Transient Item
	 */
	public IRItemHib(IRItemType type) throws FailedValidationException {
		super();
		this.typeId = checkAndReturnType(type).getId();
	}

	/**
	 * Transient Item
	 */
	public IRItemHib(String type) {
		super();
		this.typeId = IRItemTypeFactory.findByName(type).getId();
	}

	/**
	 * Transient Item
	 */
	public IRItemHib(BCSource bcsource, IRItemType type) throws FailedValidationException {
		super();
		// The source must be a BCSourceHib or null, or the cast throws ClassCastException.
		this.BCSource = (BCSourceHib) bcsource;
		this.typeId   = checkAndReturnType(type).getId();
	}

	/**
	 * Transient Item
	 */
	public IRItemHib(BCSource bcsource, String type) throws FailedValidationException {
		super();
		this.BCSource = (BCSourceHib) bcsource;
		this.typeId   = checkAndReturnType(type).getId();
	}

	/**
	 * Archived/Persistent Item
	 */
	protected IRItemHib(int id, IRItemType type, BCSource bcSource, Date createDate, Date lastVerifiedDate) throws FailedValidationException {
		super();
		this.id                = id;
		this.typeId            = checkAndReturnType(type).getId();
		this.BCSource          = (BCSourceHib) bcSource;
		this.createDate        = createDate;
		this.lastVerifiedDate  = lastVerifiedDate;
	}

	@Override
	public Integer getTypeId() {
		return typeId;
	}
	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	/**
	 * Archived/Persistent Item
	 */
	protected IRItemHib(int id, String type, BCSource bcSource, Date createDate, Date lastVerifiedDate) throws FailedValidationException {
		super();
		this.id                = id;
		this.typeId            = checkAndReturnType(type).getId();
		this.BCSource          = (BCSourceHib) bcSource;
		this.createDate        = createDate;
		this.lastVerifiedDate  = lastVerifiedDate;
	}

	/**
	 * Archived/Persistent Item
	 */
	protected IRItemHib(int id, IRItemType type, BCSource bcSource, Date createDate, Date expiredDate, int isExpired, Date lastVerifiedDate, Set<? extends IRProperty> properties) throws FailedValidationException {
		super();
		this.id                = id;
		this.typeId            = checkAndReturnType(type).getId();
		this.BCSource          = (BCSourceHib) bcSource;
		this.createDate        = createDate;
		this.expiredDate	   = expiredDate;
		this.isExpired		   = isExpired;
		this.lastVerifiedDate  = lastVerifiedDate;
		// The given set is cast and kept by reference, not copied, so later changes to the
		// caller's set show up here.
		this.propertySet       = (Set<IRPropertyHib>) properties;
	}

	/**
	 * Archived/Persistent Item
	 */
	protected IRItemHib(int id, String type, BCSource bcSource, Date createDate, Date expiredDate, int isExpired, Date lastVerifiedDate, Set<? extends IRProperty> properties) throws FailedValidationException {
		super();
		this.id                = id;
		this.typeId            = checkAndReturnType(type).getId();
		this.BCSource          = (BCSourceHib) bcSource;
		this.createDate        = createDate;
		this.expiredDate	   = expiredDate;
		this.isExpired		   = isExpired;
		this.lastVerifiedDate  = lastVerifiedDate;
		this.propertySet       = (Set<IRPropertyHib>) properties;
	}

	// IRItem stuff START:
	// ====================================================
	/**
	 * Get item type
	 */
	@Override
	public IRItemType getType() {
		// The type is looked up from the factory by id on every call, not stored on the item.
		return RGObjectModelFactory.findItemTypeById(getTypeId());
	}

	@Override
	public Set<? extends IRProperty> getProperties() {
		return getProperties(getQueryDate());
	}

	@Override
	public void addProperty(Property property) throws EntitiesException {
		// The Property must be an IRProperty, and at this point an IRPropertyHib. Otherwise the
		// casts below throw ClassCastException.
		addProperty((IRProperty)property, false, true, false);
	}
	
	@Override
	public void addProperty(IRProperty property) throws FailedValidationException, ArchiveOverWriteException {
		addProperty(property, false, true, false);
	}

	@Override
	public void addProperty(IRProperty property, boolean ignorePersist, boolean addToCache, boolean addOnlyToCache) throws FailedValidationException, ArchiveOverWriteException {
		// An item with a query date is an archived view, and any write through it is rejected
		// before anything changes.
		if (isArchived()) {
			throw new ArchiveOverWriteException(" Item: Trying to write to the archive ");
		}

		// On a persistent item, unless ignorePersist is set, new properties go only to the
		// temporary set and map. They are not added to propertySet or the cache, so
		// getPropertiesByType does not return them, while getTmpPropertiesByType and
		// getTmpPropertyTypes do.
		if (!ignorePersist && isPersistent()) {
			// add the property into the set
			propertyTmpSet.add((IRPropertyHib)property);
			// add it into the Map
			if (propertyTmpMap.get(property.getTypeName()) == null) {
				propertyTmpMap.put(property.getTypeName(), new HashSet<IRProperty>());
			}
			propertyTmpMap.get(property.getTypeName()).add(property);
		} else {
			// For a transient item, or when ignorePersist is set, the property goes to propertySet
			// unless addOnlyToCache is set. It goes to the cache when addToCache is set. With
			// addToCache false and addOnlyToCache true, it is added nowhere.
			if (!addOnlyToCache) {
				propertySet.add((IRPropertyHib)property);
			}
			if (addToCache) {
				propertiesCache.add(null, property);
			}
		}
		((IRPropertyHib)property).setParentItem(this);
	}

	@Override
	public void removePropertyWithoutArchiving(IRProperty property) {
		propertySet.remove(property);
		// This removes the property from propertySet and the cache only. A property held in the
		// temporary set or map stays there.
		propertiesCache.removeAll(property);
	}
	
	@Override
	public Set<? extends IRProperty> getPropertiesByType(String propertyTypeName, Timespan timespan) {
		return IRPropertyContainerDVO.getPropertiesByType(IRPropertyContainerDVO.ContainerType.ITEM, getId(), getType(), propertyTypeName, timespan);
	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(String propertyTypeName, Date queryDate) {
		Set<IRProperty> propertiesByType = null;
		// Retrieve the list of properties from the cache if it is already exist
		// Querying the db if necessary
		propertiesByType = propertiesCache.getMap().get(new Pair<Date,String>(queryDate, propertyTypeName));
		if (propertiesByType == null) {
			propertiesByType = new HashSet<IRProperty>();
			// A transient item (id 0) never queries the database. The fresh empty set is returned
			// without being cached, as is the one for an unknown property type.
			if (getId().equals(0)) {
				return propertiesByType;
			}
			IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName, getType());
			if (propertyType == null) { // propertyType not found for this item
										// type
				logger.info("Item of type " + getTypeName() + " doesn't contain property of type " + propertyTypeName);
				return propertiesByType;
			}
			Integer propertyTypeId = propertyType.getId();

			StringBuilder queryString = new StringBuilder();
			queryString.append("SELECT property FROM IRPropertyHib AS property");
			queryString.append(" WHERE property.parentItem.id=:id");
			queryString.append(" AND property.typeId=:propertyTypeId");
			queryString.append(" AND "+IRQueryUtil.AS_OF_DATE("property", queryDate, false));

			Query query = HibernateHome.createQuery(queryString.toString());
			query.setInteger("id", getId());
			query.setInteger("propertyTypeId", propertyTypeId);
			// This is a JDBC fetch-size hint of 20 rows per round trip. It does not limit the
			// number of results.
			query.setFetchSize(20);
			List<IRProperty> resultList = query.list();
			for (IRProperty property : resultList) {
				propertiesByType.add(property);
			}
			// The cached set is the same instance that is returned, so a caller that changes it
			// changes the cache.
			propertiesCache.getMap().put(new Pair<Date,String>(queryDate, propertyTypeName), propertiesByType);
		}
		return propertiesByType;
	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(IRPropertyType propertyType, Date queryDate) {
		return getPropertiesByType(propertyType.getName(), queryDate);
	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(IRPropertyType propertyType) {
		return getPropertiesByType(propertyType.getName(), getQueryDate());
	}

	@Override
	public Set<? extends IRProperty> getPropertiesByType(String propertyTypeName) {
		return getPropertiesByType(propertyTypeName, getQueryDate());
	}

	/**
	 * Returns the properties of the given type that were added while the item is persistent
	 */
	@Override
	public Set<? extends IRProperty> getTmpPropertiesByType(IRPropertyType propertyType) {
		// A type that was already added returns the live set from the map. Otherwise a new empty
		// set is returned and not stored.
		Set<IRProperty> properties = propertyTmpMap.get(propertyType.getName());
		if (properties == null) {
			properties = new HashSet<IRProperty>();
		}
		return properties;
	}

	public Map<String,Set<IRProperty>>  getPropertiesMap(Date queryDate) {
		Map<String,Set<IRProperty>> propertiesMap = new HashMap<String, Set<IRProperty>>();
		// This issues one cached lookup per possible property type of the item type. Types with no
		// properties map to an empty set.
		Set<IRPropertyType> possiblePropertyTypes = (Set<IRPropertyType>) getType().getPossiblePropertyTypes();
		for (IRPropertyType propertyType : possiblePropertyTypes) {
			Set<IRProperty> propertiesByType = (Set<IRProperty>) getPropertiesByType(propertyType, queryDate);
			propertiesMap.put(propertyType.getName(), propertiesByType);
		}
		return propertiesMap;
	}

	@Override
	public Map<String,Set<IRProperty>>  getPropertiesMap() {
		return getPropertiesMap(getQueryDate());
	}

	/**
	 * Create a property. This method is similar to
	 * IRPropertyFactory.create(...) but this method will also check for
	 * archived item and throw an ArchiveOverWriteException if needed
	 */
	@Override
	public IRProperty createProperty(IRPropertyType propertyType) throws ArchiveOverWriteException {
		// The null check runs before the archive check, so a null type throws
		// IllegalArgumentException even on an archived item.
		if (propertyType == null) {
			throw new IllegalArgumentException("Illgal type for propertyType");
		}
		if (isArchived()) {
			throw new ArchiveOverWriteException("Item: Trying to write to the archive ");
		}
		return IRPropertyFactory.create(propertyType);
	}
	@Override
	public IRProperty createProperty(String propertyTypeName) throws ArchiveOverWriteException, FailedValidationException {
		// The archive check runs before the type lookup. An unknown type name throws
		// FailedValidationException instead of returning null.
		if (isArchived()) {
			throw new ArchiveOverWriteException("Item: Trying to write to the archive ");
		}
		IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName, getType());
		if (propertyType == null) {
			throw new FailedValidationException("Illgal type for propertyType: " + propertyTypeName);
		}
		return IRPropertyFactory.create(propertyType);
	}

	@Override
	public Set<? extends IRPropertyType> getPropertyTypes(Date queryDate) {
		return IRPropertyContainerDVO.getPropertyTypes(getProperties(queryDate));
	}
	@Override
	public Set<? extends IRPropertyType> getPropertyTypes() {
		return getPropertyTypes(getQueryDate());
	}
	@Override
	public Set<? extends IRPropertyType> getTmpPropertyTypes() {
		// This covers only properties added while the item is persistent.
		return IRPropertyContainerDVO.getPropertyTypes(propertyTmpSet);
	}

	@Override
	public Date getQueryDate() {
		return queryDate;
	}
	@Override
	public void setQueryDate(Date queryDate) {
		this.queryDate = queryDate;
	}
	@Override
	public boolean isArchived() {
		// Archived means only that a query date is set. Setting one turns this item into a
		// read-only view at that date.
		if (queryDate == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void setType(IRItemType itemType){
		this.typeId = itemType.getId();
	}
	
	// ================================================
	// IRItem stuff (DONE):

	// IRConnections stuff START:
	// ====================================================
	@Override
	public Set<IRConnection> getConnectionsFromMe() {
		return getConnectionsFromMe(getQueryDate());
	}
	@Override
	public Set<IRConnection> getConnectionsFromMe(Date queryDate) {
		return IRConnectionDVO.getConnectionsByItemFrom(this, queryDate);
	}
	@Override
	public Set<IRConnection> getConnectionsFromMe(Timespan timespan) {
		return IRConnectionDVO.getConnectionsByItemFrom(this, timespan);
	}
	@Override
	public Set<IRConnection> getConnectionsToMe() {
		return getConnectionsToMe(getQueryDate());
	}
	@Override
	public Set<IRConnection> getConnectionsToMe(Date queryDate) {
		return IRConnectionDVO.getConnectionsByItemTo(this, queryDate);
	}
	@Override
	public Set<IRConnection> getConnectionsToMe(Timespan timespan) {
		return IRConnectionDVO.getConnectionsByItemTo(this, timespan);
	}

	@Override
	public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName) {
		return getConnectionsToMeByType(connectionTypeName, getQueryDate());
	}

	@Override
	public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, Date queryDate) {
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);
		return IRConnectionDVO.getConnectionsByItemToAndConnectionType(this, connectionSubTypes, queryDate);
	}

	@Override
	public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, String itemFromTypeName) {
		return getConnectionsToMeByType(connectionTypeName, itemFromTypeName, getQueryDate());
	}

	@Override
	public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, String itemFromTypeName, Date queryDate) {
		// itemTypes
		Set<IRItemType> itemSubTypes = new HashSet<IRItemType>();

		// considering also all SUBTYPES of these item types
		IRItemType itemFromType = IRItemTypeFactory.findByName(itemFromTypeName);
		if (itemFromType == null) {
			return Collections.emptySet();
		}
		itemSubTypes.addAll(itemFromType.getSubTypes());
		itemSubTypes.add(itemFromType);

		// connectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);

		return IRConnectionDVO.getConnectionsByItemToAndConnectionTypesAndItemFromTypes(this, connectionSubTypes, itemSubTypes, queryDate);
	}

	@Override
	public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, String itemFromTypeName, Timespan timespan) {
		// itemTypes
		Set<IRItemType> itemSubTypes = new HashSet<IRItemType>();

		// considering also all SUBTYPES of these item types
		IRItemType itemFromType = IRItemTypeFactory.findByName(itemFromTypeName);
		if (itemFromType == null) {
			return Collections.emptySet();
		}
		itemSubTypes.addAll(itemFromType.getSubTypes());
		itemSubTypes.add(itemFromType);

		// connectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);

		return IRConnectionDVO.getConnectionsByItemToAndConnectionTypesAndItemFromTypes(this, connectionSubTypes, itemSubTypes, timespan);
	}

	@Override
	public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, IRItem toItem) {
		return getConnectionsToMeByType(connectionTypeName, toItem, getQueryDate());
	}

	@Override
	public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, IRItem toItem, Date queryDate) {
		// connectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();
		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);
		// toItem is passed in the first position and this item in the third, the reverse of the
		// from-me variant below.
		return IRConnectionDVO.getConnectionsByItemsAndConnectionTypes(toItem, connectionSubTypes, this, queryDate);
	}

	@Override
	public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName) {
		return getConnectionsFromMeByType(connectionTypeName, getQueryDate());
	}

	@Override
	public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, Date queryDate) {
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);
		return IRConnectionDVO.getConnectionsByItemFromAndConnectionType(this, connectionSubTypes, queryDate);
	}

	@Override
	public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, String itemToTypeName) {
		return getConnectionsFromMeByType(connectionTypeName, itemToTypeName, getQueryDate());
	}

	@Override
	public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, String itemToTypeName, Date queryDate) {
		// itemTypes
		Set<IRItemType> itemSubTypes = new HashSet<IRItemType>();

		// considering also all SUBTYPES of these item types
		IRItemType itemToType = IRItemTypeFactory.findByName(itemToTypeName);
		if (itemToType == null) {
			return Collections.emptySet();
		}
		itemSubTypes.addAll(itemToType.getSubTypes());
		itemSubTypes.add(itemToType);

		// connectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);

		return IRConnectionDVO.getConnectionsByItemFromAndConnectionTypesAndItemToTypes(this, connectionSubTypes, itemSubTypes, queryDate);
	}

	@Override
	public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, String itemToTypeName, Timespan timespan) {
		// itemTypes
		Set<IRItemType> itemSubTypes = new HashSet<IRItemType>();

		// considering also all SUBTYPES of these item types
		IRItemType itemToType = IRItemTypeFactory.findByName(itemToTypeName);
		if (itemToType == null) {
			return Collections.emptySet();
		}
		itemSubTypes.addAll(itemToType.getSubTypes());
		itemSubTypes.add(itemToType);

		// connectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);

		return IRConnectionDVO.getConnectionsByItemFromAndConnectionTypeAndItemToType(this, connectionSubTypes, itemSubTypes, timespan);
	}

	@Override
	public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, IRItem fromItem) {
		return getConnectionsFromMeByType(connectionTypeName, fromItem, getQueryDate());
	}

	@Override
	public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, IRItem fromItem, Date queryDate) {
		// ConnectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();
		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);
		// This item is passed in the first position and fromItem in the third, the reverse of the
		// to-me variant above.
		return IRConnectionDVO.getConnectionsByItemsAndConnectionTypes(this, connectionSubTypes, fromItem, queryDate);
	}

	@Override
	public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName) {
		return getFromOfConnectionsToMeByType(connectionTypeName, getQueryDate());
	}

	@Override
	public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName, Date queryDate) {
		// ConnectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();
		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);
		return IRConnectionDVO.getFromOfConnectionsByItemToAndConnectionTypes(this, connectionSubTypes, queryDate);
	}

	@Override
	public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName, String itemFromTypeName) {
		return getFromOfConnectionsToMeByType(connectionTypeName, itemFromTypeName, getQueryDate());
	}
	
	@Override
	public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName, String itemFromTypeName, Date queryDate) {
		// itemTypes
		Set<IRItemType> itemSubTypes = new HashSet<IRItemType>();

		// considering also all SUBTYPES of these item types
		IRItemType itemFromType = IRItemTypeFactory.findByName(itemFromTypeName);
		if (itemFromType == null) {
			return Collections.emptySet();
		}
		itemSubTypes.addAll(itemFromType.getSubTypes());
		itemSubTypes.add(itemFromType);

		// connectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);

		return IRConnectionDVO.getFromOfConnectionsByItemToAndConnectionTypesAndItemFromTypes(this, connectionSubTypes, itemSubTypes, queryDate);
	}
	@Override
	public Set<IRItem> getToOfConnectionsFromMeByType(String connectionTypeName) {
		return getToOfConnectionsFromMeByType(connectionTypeName, getQueryDate());
	}
	
	@Override
	public Set<IRItem> getToOfConnectionsFromMeByType(String connectionTypeName, Date queryDate) {
		// ConnectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();
		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);
		return IRConnectionDVO.getToOfConnectionsByItemFromAndConnectionTypes(this, connectionSubTypes, queryDate);
	}
	
	@Override
	public Set<IRItem> getToOfConnectionsFromMeByType(String connectionTypeName, String itemToTypeName) {
		return getToOfConnectionsFromMeByType(connectionTypeName, itemToTypeName, getQueryDate());
	}
	
	@Override
	public Set<IRItem> getToOfConnectionsFromMeByType(String connectionTypeName, String itemToTypeName, Date queryDate) {
		// itemTypes
		Set<IRItemType> itemSubTypes = new HashSet<IRItemType>();

		// considering also all SUBTYPES of these item types
		IRItemType itemFromType = IRItemTypeFactory.findByName(itemToTypeName);
		if (itemFromType == null) {
			return Collections.emptySet();
		}
		itemSubTypes.addAll(itemFromType.getSubTypes());
		itemSubTypes.add(itemFromType);

		// connectionTypes
		Set<IRConnectionType> connectionSubTypes = new HashSet<IRConnectionType>();

		// considering also all SUBTYPES of these connection types
		IRConnectionType connectionType = IRConnectionTypeFactory.findByName(connectionTypeName);
		if (connectionType == null) {
			return Collections.emptySet();
		}
		connectionSubTypes.addAll(connectionType.getSubTypes());
		connectionSubTypes.add(connectionType);

		return IRConnectionDVO.getToOfConnectionsByItemFromAndConnectionTypesAndItemToTypes(this, connectionSubTypes, itemSubTypes, queryDate);
	}

	// ================================================
	// IRConnections stuff (DONE):

	// IRItem object model other stuff START:
	// ====================================================

	@Override
	public BCSourceHib getBCSource() {
		return BCSource;
	}

	@Override
	public void setBCSource(BCSource bcSource) {
		this.BCSource = (BCSourceHib)bcSource;
	}

	@Override
	public Date getCreateDate() {
		// A copy is returned so callers cannot change the stored date. The setter keeps the
		// caller's instance as it is.
		if (createDate == null) {
			return null;
		}
		return new Date(createDate.getTime());
	}
	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public Date getExpiredDate() {
		if (expiredDate == null) {
			return null;
		}
		return new Date(expiredDate.getTime());
	}
	@Override
	public void setExpiredDate(Date expireDate) {
		this.expiredDate = expireDate;
	}

	@Override
	public Date getLastVerifiedDate() {
		if (lastVerifiedDate == null) {
			return null;
		}
		return new Date(lastVerifiedDate.getTime());
	}
	@Override
	public void setLastVerifiedDate(Date lastVerifiedDate) {
		this.lastVerifiedDate = lastVerifiedDate;
	}

	@Override
	public Date getLastSampleDate() {
		if (lastSampleDate == null) {
			return null;
		}
		return new Date(lastSampleDate.getTime());
	}
	@Override
	public void setLastSampleDate(Date lastSampleDate) {
		this.lastSampleDate = lastSampleDate;
	}

	// ================================================
	// IRItem object model other stuff (DONE):

	@Override
	public Object clone() {
		// This is a shallow copy, so propertySet and BCSource are shared with the original. The
		// unique identifier, transient code, isIgnored, hasProperties and the temporary properties
		// are not copied. A transient clone therefore gets its own transient code, and its
		// identifier is calculated again.
		IRItemHib clonedItem = new IRItemHib();
		clonedItem.id = id;
		clonedItem.typeId = typeId;
		clonedItem.BCSource = BCSource;
		clonedItem.createDate = createDate;
		clonedItem.expiredDate = expiredDate;
		clonedItem.isExpired = isExpired;
		clonedItem.lastVerifiedDate = lastVerifiedDate;
		clonedItem.lastSampleDate = lastSampleDate;
		clonedItem.propertySet = propertySet;
		clonedItem.queryDate = queryDate;
		return clonedItem;
	}

	/**
	 * Ordering runs in this sequence. Same reference gives 0, null sorts after this, and any
	 * non-IRItemHib sorts before it. Two transient items compare by transient code and two
	 * persistent items by id. A transient and a persistent item compare by unique identifier, then
	 * by expiry date.
	 */
	@Override
	public int compareTo(Object other) {
		// short circuit if possible
		if (this == other) {
			return 0;
		}
		if (other == null) {
			return -1;
		}
		if (!(other instanceof IRItemHib)) {
			return 1;
		}

		// if both are transient compare their transient hash codes,
		// if both are persistent compare their ids
		boolean thisTransiant = (getId() == null || getId().equals(0));
		boolean otherTransiant = (((IRItemHib) other).getId() == null || ((IRItemHib) other).getId().equals(0));
		if (thisTransiant && otherTransiant) {
			// This is a string comparison, so "ITEMTH-10" sorts before "ITEMTH-9".
			return getTransientHashCode().compareTo(((IRItemHib) other).getTransientHashCode());
		}
		else if (!thisTransiant && !otherTransiant) {
			return getId().compareTo(((IRItemHib) other).getId());
		}

		// compare per unique identifier

		int rc = calculateUniqueIdentifier().compareTo(((IRItemHib) other).calculateUniqueIdentifier());
		if (rc != 0) {
			return rc;
		}
		// still the same - check for expiry date:
		int check = 0;
		// check is 1 when only this item has no expiry date, 2 when only the other has none, and 3
		// when both have none. An item without an expiry date sorts after an expired one, and two
		// items without one compare as equal.
		if (this.getExpiredDate() == null) check = 1;
		if (((IRItem) other).getExpiredDate() == null) check += 2;
		if (check == 1) return 1;
		if (check == 2) return -1;
		if (check == 3) return 0;
		return this.getExpiredDate().compareTo(((IRItem) other).getExpiredDate());
	}

	@Override
	public boolean equals(Object other) {
		// Equality is whatever compareTo says. A transient and a persistent item with the same
		// unique identifier and no expiry dates are equal.
		return (compareTo(other)==0);
	}

	/**
	 * The hash switches from the transient code to the identifier-based value once the item has a
	 * unique identifier or an id, so a transient item hashes as the persistent item it equals. An
	 * item must not stay in a hash-based collection while it is being saved.
	 */
	@Override
	public int hashCode() {
		// transient items without a unique identifier use their transient hash code
		if ((getId() == null || getId().equals(0)) && getUniqueIdentifier() == null) {
			return getTransientHashCode().hashCode();
		}
		// otherwise, use the expired date, the type name and the unique identifier
		int result = 646;
		if (isExpired()) {
			// Only expired items fold in the expiry date, so expiredDate must be non-null whenever
			// isExpired is non-zero.
			result = 37 * result + expiredDate.hashCode();
		}
		result = 37 * result + getType().getName().hashCode();
		result = 37 * result + calculateUniqueIdentifier().hashCode();
		return result;
	}

	@Override
	public String getTransientHashCode() {
		// The cached code is checked before the id. An item that got a transient code before it
		// was saved keeps that code afterwards.
		if (transientHashCode != null) {
			return transientHashCode;
		}
		// A persistent item without a cached code returns its unique identifier here, which is
		// null until one is set or calculated.
		if (id != 0) { // NOT transient
			return uniqueIdentifier;
		}
		// Pre-increment on a static counter that starts at 1, so the first transient item gets
		// ITEMTH-2 and the next ITEMTH-3. The counter is shared by every item in the class loader.
		transientHashCode = "ITEMTH-" + (++transientHashCodeGenerator);
		return transientHashCode;
	}
	@Override
	public void setTransientHashCode(String transientHashCode) {
		this.transientHashCode = transientHashCode;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("Item: ");
		if (id != 0) // NOT transient
			s.append("ID = " + id);
		else
			s.append("transientID = " + getTransientHashCode());

		if (getType() != null) {
			s.append(", itemType = " + getType().getName());
		}
		else {
			s.append(", itemType = null");
		}

		if (BCSource != null) {
			s.append(", bcSource = " + BCSource.getValue());
		}
		else {
			s.append(", bcSource = null");
		}

		s.append(", createDate = {" + createDate + "}");
		s.append(", lastVerifiedDate = {" + lastVerifiedDate + "}");
		s.append(", expireDate = {" + expiredDate + "}");
		s.append(", QueryDate = {" + queryDate + "}");
		return s.toString();
	}

	public Set<IRPropertyHib> getPropertySet() {
		return this.propertySet;
	}
	public void setPropertySet(Set<? extends IRProperty> propertySet) {
		this.propertySet = (Set<IRPropertyHib>) propertySet;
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
	public String calculateUniqueIdentifier() {
		if (getUniqueIdentifier() != null) {
			return getUniqueIdentifier();
		}
		// This logs an alert and then computes with empty maps, so key connections are left out of
		// the hash. Because the result is stored, the same value is returned from then on.
		logger.alert("uniqueIdentifier is still empty for item " + getTransientHashCode() + " are you sure you wanted to call this function???");
		return calculateUniqueIdentifier(new HashMap(), new HashMap());
	}
	
	@Override
	public String calculateUniqueIdentifier(Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedFrom, Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedTo) {
		// Once an identifier exists, the given maps are ignored and the stored value is returned.
		if (getUniqueIdentifier() != null) {
			return getUniqueIdentifier();
		}
		return updateUniqueIdentifier(keyItemsConnectedFrom, keyItemsConnectedTo);
	}
	
	/**
	 * Calculate the unique identifier by concatenating the unique ids of the
	 * key properties in this item, and if neccessary also the key items that
	 * this item is connected to
	 * 
	 * @param keyItemsConnectedFrom
	 *            <item,IRConnectionType> map of key connected items
	 *            (added under "from-")
	 * @param keyItemsConnectedTo
	 *            <item,IRConnectionType> map of key connected items
	 *            (added under "to-")
	 * @return the MD5 hex of the identifier string, which is also stored
	 *         as the unique identifier of this item
	 */
	public String updateUniqueIdentifier(Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedFrom, Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedTo) {
		String uniqueIdentifier = "{" + getType().getName() + "=";
		// Key values for this item:
		List<IRProperty> keyProperties = new ArrayList<IRProperty>();
		Set<IRProperty> properties = (Set<IRProperty>) getProperties();
		for (IRProperty sourceProperty : properties) {
			IRPropertyType sourcePropertyType = sourceProperty.getType();
			// for transient properties, look the type up again by name
			// under this item's type
			if (sourceProperty.getId() == null || sourceProperty.getId().equals(0)) {
				sourcePropertyType = IRPropertyTypeFactory.findByNameAndParentType(sourcePropertyType.getName(), getType());
			}
			if (sourcePropertyType.isKey()) {
				keyProperties.add(sourceProperty);
			}
		}

		// sort the properties using ascending order -
		// otherwise calculateUniqueIdentifier might be mismatching for the same
		// item!
		Collections.sort(keyProperties, IRPropertyHib.PROPERTY_UID_COMPARATOR);
		for (IRProperty keyProperty : keyProperties) {
			uniqueIdentifier += keyProperty.calculateUniqueIdentifier();
		}

		// The "key_connections-" marker is added only when at least one map is non-empty. An item
		// without key connections hashes its type and key properties only.
		if (!keyItemsConnectedFrom.isEmpty() || !keyItemsConnectedTo.isEmpty()) {
			uniqueIdentifier += "key_connections-";
			// for sorting purposes, we will first add the UIDs to a keyItems (TreeMap)
			// from( <uidIRItem,connectionTypeName> )
			if (!keyItemsConnectedFrom.isEmpty()) {
				// The TreeMap orders connected items by their identifier, so the map's own
				// iteration order has no effect. Two connected items with the same identifier
				// collapse into one entry, and the connection type name put last wins.
				Map<String, String> keyItemsFrom = new TreeMap<String, String>();
				uniqueIdentifier += "from-";
				// put all from IRItems in the an helper sorted map
				for (Map.Entry<? extends IRItem, ? extends IRConnectionType> entry : keyItemsConnectedFrom.entrySet()) {
					// This may compute and store the connected item's identifier from its own key
					// properties alone, since the no-argument variant passes empty maps.
					keyItemsFrom.put(entry.getKey().calculateUniqueIdentifier(), entry.getValue().getName());
				}
				// add to UID:
				for (Map.Entry<String, String> entry : keyItemsFrom.entrySet()) {
					// connectionTypeName=uidIRItem
					uniqueIdentifier += entry.getValue() + "=" + entry.getKey() + "|";
				}
			}
			// for sorting purposes, we will first add the UIDs to a keyItems (TreeMap)
			// to( <uidIRItem,connectionTypeName> )
			if (!keyItemsConnectedTo.isEmpty()) {
				Map<String, String> keyItemsTo = new TreeMap<String, String>();
				uniqueIdentifier += "to-";
				// put all to IRItems in the an helper sorted map
				for (Map.Entry<? extends IRItem, ? extends IRConnectionType> entry : keyItemsConnectedTo.entrySet()) {
					keyItemsTo.put(entry.getKey().calculateUniqueIdentifier(), entry.getValue().getName());
				}
				// add to UID:
				for (Map.Entry<String, String> entry : keyItemsTo.entrySet()) {
					// connectionTypeName=uidIRItem
					uniqueIdentifier += entry.getValue() + "=" + entry.getKey() + "|";
				}
			}
		}
		uniqueIdentifier += "}";
		MD5 md5 = new MD5();
		// The exception is logged and not rethrown. The hex of whatever the digest holds at that
		// point is still stored as the identifier.
		try {
			md5.Update(uniqueIdentifier, null);
		} catch (UnsupportedEncodingException e) {
			// this should never happen
			logger.alert("", e);
		}
		// The stored identifier is the 32-character MD5 hex of the built string, not the string
		// itself. For example, type Host with key property ids "a" and "b" and one from-connection
		// "runs" to an item with identifier X hashes "{Host=abkey_connections-from-runs=X|}".
		// Property ids are joined with no separator.
		uniqueIdentifier = md5.asHex();
		// Storing the result means later calls to calculateUniqueIdentifier return it unchanged,
		// whatever maps they pass. Only a direct call to this method computes the value again.
		setUniqueIdentifier(uniqueIdentifier);
		return uniqueIdentifier;
	}

	/**
	 * Retrieve ItemType from the factory by name, and check for validity
	 *
	 * @param type the type to be checked and returned
	 * @return type (IRItemType)
	 * @throws FailedValidationException if type does not exist.
	 */
	private IRItemType checkAndReturnType (String type) throws FailedValidationException {
		IRItemType hibType = IRItemTypeFactory.findByName(type);
		// A name the factory does not know is rejected, so the item never holds the id of an
		// unknown type.
		if (hibType == null) {
			throw new FailedValidationException("cannot create Item, illegal ItemType in constructor");
		}
		return hibType;
	}
	/**
	 * check if the received type is valid
	 *
	 * @param type the type to be checked and returned
	 * @return type (IRItemType)
	 * @throws FailedValidationException if type is null.
	 */
	private IRItemType checkAndReturnType (IRItemType type) throws FailedValidationException {
		if (type == null) {
			throw new FailedValidationException("cannot create Item, illegal ItemType in constructor");
		}
		return type;
	}

	public byte getHasProperties() {
		return hasProperties;
	}

	public void setHasProperties(byte hasProperties) {
		this.hasProperties = hasProperties;
	}

	@Override
	public boolean isPersistent() {
		// Persistence is decided by the id alone, and 0 means transient.
		if (this.id == 0) {
			return false;
		}
		return true;
	}

	@Override
	public String getName() {
		// The name is the transient code, or for a persistent item with no cached code, its unique
		// identifier.
		return getTransientHashCode();
	}

	@Override
	public String getTypeName() {
		return getType().getName();
	}

	@Override
	public int getIsExpired() {
		return isExpired;
	}

	@Override
	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}

	/**
	 * return true if and only if this item is expired
	 *
	 * @return boolean isExpired
	 */
	@Override
	public boolean isExpired() {
		return isExpired != 0;
	}

	
	
	// ====================================================
	//  Servoy related functions start

	
	/**
	 * Returns all the values of properties of the same type of this item
	 * @param propertyTypeName
	 * @return a set of property values 
	 */
	@Override
	public Set<String> getPropertiesValuesByType(String propertyTypeName) {
		return getPropertiesValuesByType(propertyTypeName, getQueryDate());
	}
	
	/**
	 * Returns all the values of properties of the same type of this item before
	 * 	  queryDate if null - retrieve for the current time value
	 * @param propertyTypeName
	 * @return a set of property values 
	 */
	@Override
	public Set<String> getPropertiesValuesByType(String propertyTypeName, Date queryDate) {
		Set<IRProperty> properties = (Set<IRProperty>) getPropertiesByType(propertyTypeName, queryDate);
		// Equal values from several properties collapse into one entry.
		Set<String> values = new HashSet<String>();
		for (IRProperty property : properties) {
			values.add(property.getValue());
		}
		return values;
	}

	/**
	 * creates and adds a new property of the given type for each of the
	 *  given values
	 * @param propertyTypeName
	 * @return the created properties with the new values
	 * @throws FailedValidationException 
	 * @throws ArchiveOverWriteException 
	 */
	@Override
	public Set<IRProperty> setPropertiesValuesByType(String propertyTypeName, Set<String> values, BCSource bcSource) throws ArchiveOverWriteException, FailedValidationException {
		Set<IRProperty> properties = new HashSet<IRProperty>();
		// Each value gets its own property. An empty set creates and adds nothing and returns an
		// empty set, even on an archived item.
		for (String value : values) {
			IRProperty property = this.createProperty(propertyTypeName);
			property.setValue(value);
			property.setBCSource(bcSource);
			this.addProperty(property);
			properties.add(property);
		}
		return properties;
	}
	
	/**
	 * sets the value of a property of the given type.
	 *  without key properties this is the same as the three argument variant.
	 *  if the property type is NOT multiValuesAllowed, the value is set as in the
	 *   three argument variant and the key properties are set on the resulting property.
	 *  otherwise a new property is created with the key properties added as its
	 *   sub properties.
	 * @param propertyTypeName
	 * @param value
	 * @param bcSource
	 * @param keyProperties
	 * @return the created property with the new value
	 * @throws FailedValidationException 
	 * @throws ArchiveOverWriteException 
	 */
	@Override
	public IRProperty setPropertyValueByType(String propertyTypeName, String value, BCSource bcSource, Map <String,String> keyProperties) throws ArchiveOverWriteException, FailedValidationException {
		// Null or empty keyProperties falls back to the three-argument variant.
		if (keyProperties==null || keyProperties.isEmpty()) {
			return setPropertyValueByType(propertyTypeName, value, bcSource);
		}
		IRPropertyType propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName, getType());
		// For a single-valued type, the key values are set as sub properties of whichever property
		// the three-argument variant returned, which may be an existing one.
		if (!propertyType.getMultiplicity().isMultiValuesAllowed()) {
			IRProperty prop = setPropertyValueByType(propertyTypeName, value, bcSource);
			for (java.util.Map.Entry<String,String> e : keyProperties.entrySet()) {
				prop.setPropertyValueByType(e.getKey(), e.getValue(), bcSource);
			}
			return prop;
		}
		// this is a new multi-valued property, the value will be the "main"
		// property of the properties, and all keyProperties will be its keys
		IRProperty property = this.createProperty(propertyTypeName);
		property.setBCSource(bcSource);
		property.setValue(value);
		// The key sub properties are attached before the main property is added to this item.
		for (java.util.Map.Entry<String,String> e : keyProperties.entrySet()) {
			IRProperty keyProp = (IRProperty) property.createProperty(e.getKey());
			keyProp.setBCSource(bcSource);
			keyProp.setValue(e.getValue());
			property.addProperty(keyProp);
		}
		this.addProperty(property);
		return property;
	}

	
	/**
	 * sets the value of a property of the given type.
	 *  if exactly one property of 'propertyTypeName' type exists, its type is
	 *   NOT multiValuesAllowed and this item is not persistent, that property
	 *   gets the new value and is returned.
	 *  otherwise a new property of the same type will be created with the
	 *   value and returned
	 * @param propertyTypeName
	 * @return the created property with the new value
	 * @throws FailedValidationException 
	 * @throws ArchiveOverWriteException 
	 */
	@Override
	public IRProperty setPropertyValueByType(String propertyTypeName, String value, BCSource bcSource) throws ArchiveOverWriteException, FailedValidationException {
		Set<IRProperty> properties = (Set<IRProperty>) getPropertiesByType(propertyTypeName);
		// Only exactly one existing property can be updated in place. With none or several, a new
		// property is created and the existing ones are left as they are.
		if (properties.size() == 1) {
			// we might need to check if multivalue is allowed for this property
			IRPropertyType propertyType = properties.iterator().next().getType();
			// The type is looked up again by name under this item's type, because the multiplicity
			// check must use the type as defined for this item.
			propertyType = IRPropertyTypeFactory.findByNameAndParentType(propertyType.getName(), getType());
			// On a persistent item the stored property is never overwritten. A new property is
			// added, and it lands in the temporary set through addProperty.
			if (propertyType.getMultiplicity().isMultiValuesAllowed() || this.isPersistent()) {
				// create a new property and set it with the single value
				Set<IRProperty> newProperties = this.setPropertiesValuesByType(propertyTypeName, Collections.singleton(value), bcSource);
				return newProperties.iterator().next();
			} else {
				// just return the property with the new value
				IRProperty property = properties.iterator().next();
				property.setValue(value);
				property.setBCSource(bcSource);
				return property;
			}
		} 
		
		// create a new property and set it with the single value
		Set<IRProperty> newProperties = this.setPropertiesValuesByType(propertyTypeName, Collections.singleton(value), bcSource);
		return newProperties.iterator().next();
	}
	
	//  Servoy related functions end
	// ====================================================
	
	
	
	/**
	 * @return 0 if the item is read by the BC (default), 1 if the BC ignored/purged the item
	 */
	@Override
	public int getIsIgnored() {
		return isIgnored;
	}
	@Override
	public void setIsIgnored(int isIgnored) {
		this.isIgnored = isIgnored;
	}
	
	@Override
	public boolean isIgnored() {
		if (isIgnored == 0) return false;
		return true;
	}

	@Override
	public void setHasCache() {
		propertiesCache.setHasCache();
	}

	@Override
	protected String getTableName() {
		return "ITEM";
	}

	@Override
	protected String getPropertyParentColumnName() {
		return "PARENT_ITEM_ID";
	}

	@Override
	protected String getPropertyParentColumnNameHQL() {
		return "parentItem";
	}

	@Override
	protected boolean shouldHaveProperties() {
		return true;
	}

	@Override
	protected IRPropertyContainerDVO.ContainerType getContainerType() {
		return IRPropertyContainerDVO.ContainerType.ITEM;
	}
}
