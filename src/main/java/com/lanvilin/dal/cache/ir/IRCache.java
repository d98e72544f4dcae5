package com.lanvilin.dal.cache.ir;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.ir.RangeContentValueHib;
import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Cache for listing some requests to InstanceRepository
 */
public class IRCache {
	/** Local logger */
	private static final ContLogger logger = ContLogger
			.getLogger(IRCache.class);

	/** Cache map of PropertyContainerInfos by unique key */
	private static Map<String, PropertyContainerInfo> possibleTypesCache = new HashMap<String, PropertyContainerInfo>();

	/**
	 * Getting from cache possible ConnectionTypes from IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of possible ConnectionTypes
	 */
	public static Set<IRConnectionTypeVO> getPossibleConnectionTypesFromMe(
			final IRItemTypeVO itemType) {
		// Every getter and setter for the same type resolves to the same key, so one
		// PropertyContainerInfo holds all cached facts about that type.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		// No entry exists for this key yet. Null here means "not cached", which is the same value
		// returned when the entry exists but this field was never set. Callers cannot tell the two
		// apart.
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// Each element goes through load, so anything not held by the current session is replaced
		// by what HibernateHome.load returns. The cast is unchecked and relies on the matching
		// setter having stored only IRConnectionTypeVO elements. A wrong element would only fail
		// later, where it is used.
		Set<IRConnectionTypeVO> connectionTypes = (Set<IRConnectionTypeVO>) load(
				propertyContainerInfo.getPossibleConnectionTypesFromMe(),
				needToBeChachedAgain);
		if (connectionTypes != null) {
			propertyContainerInfo
					.setPossibleConnectionTypesFromMe(connectionTypes);
		}
		// This is the new set built by load, which is also stored back in the cache.
		return connectionTypes;
	}

	/**
	 * Setting set of possible ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param connectionTypes
	 *            - set of connection types
	 */
	public static void setPossibleConnectionTypesFromMe(
			final IRItemTypeVO itemType,
			final Set<IRConnectionTypeVO> connectionTypes) {
		// Uses the same key as the getter, so the value written here is what
		// getPossibleConnectionTypesFromMe reads.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		// The entry is created on first write for this key. Its other fields stay unset, and their
		// getters return null until their own setters run.
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		// The set is stored as given. Passing null makes the getter report a miss again.
		propertyContainerInfo.setPossibleConnectionTypesFromMe(connectionTypes);
	}

	/**
	 * Getting from cache possible ConnectionTypes to IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of possible ConnectionTypes
	 */
	public static Set<IRConnectionTypeVO> getPossibleConnectionTypesToMe(
			final IRItemTypeVO itemType) {
		// Same entry as the "from me" methods, but this reads a separate field of it.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// Elements are loaded the same way as in getPossibleConnectionTypesFromMe.
		Set<IRConnectionTypeVO> connectionTypes = (Set<IRConnectionTypeVO>) load(
				propertyContainerInfo.getPossibleConnectionTypesToMe(),
				needToBeChachedAgain);
		if (connectionTypes != null) {
			propertyContainerInfo
					.setPossibleConnectionTypesToMe(connectionTypes);
		}
		return connectionTypes;
	}

	/**
	 * Setting set of possible ConnectionTypes to IRItemType to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param connectionTypes
	 *            - set of connection types
	 */
	public static void setPossibleConnectionTypesToMe(
			final IRItemTypeVO itemType,
			final Set<IRConnectionTypeVO> connectionTypes) {
		// Writes into the shared entry for this item type and creates the entry if needed.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setPossibleConnectionTypesToMe(connectionTypes);
	}

	/**
	 * Getting from cache "keyed" ConnectionTypes from IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of "keyed" ConnectionTypes
	 */
	public static Set<IRConnectionTypeVO> getKeyConnectionTypesFromMe(
			final IRItemTypeVO itemType) {
		// Reads the key-connection field of the item type's shared entry. It returns null on a
		// miss or when the field is unset.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRConnectionTypeVO> connectionTypes = (Set<IRConnectionTypeVO>) load(
				propertyContainerInfo.getKeyConnectionTypesFromMe(),
				needToBeChachedAgain);
		if (connectionTypes != null) {
			propertyContainerInfo
					.setKeyConnectionTypesFromMe(connectionTypes);
		}
		return connectionTypes;
	}

	/**
	 * Setting set of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param connectionTypes
	 *            - set of connection types
	 */
	public static void setKeyConnectionTypesFromMe(
			final IRItemTypeVO itemType,
			final Set<IRConnectionTypeVO> connectionTypes) {
		// Stored as given. Null reads back as a miss.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setKeyConnectionTypesFromMe(connectionTypes);
	}

	/**
	 * Getting from cache "keyed" ConnectionTypes to IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of "keyed" ConnectionTypes to IRItemType
	 */
	public static Set<IRConnectionTypeVO> getKeyConnectionTypesToMe(
			final IRItemTypeVO itemType) {
		// Returns null on a miss. Otherwise it returns a freshly loaded copy of the stored set.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRConnectionTypeVO> connectionTypes = (Set<IRConnectionTypeVO>) load(
				propertyContainerInfo.getKeyConnectionTypesToMe(),
				needToBeChachedAgain);
		if (connectionTypes != null) {
			propertyContainerInfo.setKeyConnectionTypesToMe(connectionTypes);
		}
		return connectionTypes;
	}

	/**
	 * Setting set of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param connectionTypes
	 *            - set of connection types
	 */
	public static void setKeyConnectionTypesToMe(
			final IRItemTypeVO itemType,
			final Set<IRConnectionTypeVO> connectionTypes) {
		// Shares the item type's entry with every other per-item-type field.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setKeyConnectionTypesToMe(connectionTypes);
	}

	/**
	 * Getting from cache set of ToItemTypes of "keyed" ConnectionTypes from
	 * IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of ToItemTypes of "keyed" ConnectionTypes
	 */
	public static Set<IRItemTypeVO> getToItemTypesOfKeyConnectionTypesFromMe(
			final IRItemTypeVO itemType) {
		// Item types here are loaded element by element. An element that fails to load appears as
		// null in the set.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRItemTypeVO> itemTypes = (Set<IRItemTypeVO>) load(
				propertyContainerInfo.getToItemTypesOfKeyConnectionTypesFromMe(),
				needToBeChachedAgain);
		if (itemTypes != null) {
			propertyContainerInfo
					.setToItemTypesOfKeyConnectionTypesFromMe(itemTypes);
		}
		return itemTypes;
	}

	/**
	 * Setting set of ToItemTypes of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param itemTypes
	 *            - set of ToItemTypes
	 */
	public static void setToItemTypesOfKeyConnectionTypesFromMe(
			final IRItemTypeVO itemType, final Set<IRItemTypeVO> itemTypes) {
		// Stored as given in the item type's shared entry.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setToItemTypesOfKeyConnectionTypesFromMe(itemTypes);
	}

	/**
	 * Getting from cache set of FromItemTypes of "keyed" ConnectionTypes to
	 * IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of FromItemTypes of "keyed" ConnectionTypes
	 */
	public static Set<IRItemTypeVO> getFromItemTypesOfKeyConnectionTypesToMe(
			final IRItemTypeVO itemType) {
		// Returns null on a miss or an unset field. Otherwise it returns a new set from load.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRItemTypeVO> itemTypes = (Set<IRItemTypeVO>) load(
				propertyContainerInfo.getFromItemTypesOfKeyConnectionTypesToMe(),
				needToBeChachedAgain);
		if (itemTypes != null) {
			propertyContainerInfo
					.setFromItemTypesOfKeyConnectionTypesToMe(itemTypes);
		}
		return itemTypes;
	}

	/**
	 * Setting set of FromItemTypes of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param itemTypes
	 *            - set of FromItemTypes
	 */
	public static void setFromItemTypesOfKeyConnectionTypesToMe(
			final IRItemTypeVO itemType, final Set<IRItemTypeVO> itemTypes) {
		// Stored as given in the item type's shared entry.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setFromItemTypesOfKeyConnectionTypesToMe(itemTypes);
	}

	/**
	 * Getting from cache "keyed" ConnectionTypes from IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of "keyed" ConnectionTypes
	 */
	public static Set<IRConnectionTypeVO> getKeyedConnectionTypesFromMe(
			final IRItemTypeVO itemType) {
		// This reads a different field from getKeyConnectionTypesFromMe, even though both are
		// described as "keyed" connection types.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRConnectionTypeVO> connectionTypes = (Set<IRConnectionTypeVO>) load(
				propertyContainerInfo.getKeyedConnectionTypesFromMe(),
				needToBeChachedAgain);
		if (connectionTypes != null) {
			propertyContainerInfo
					.setKeyedConnectionTypesFromMe(connectionTypes);
		}
		return connectionTypes;
	}

	/**
	 * Setting set of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param connectionTypes
	 *            - set of connection types
	 */
	public static void setKeyedConnectionTypesFromMe(
			final IRItemTypeVO itemType,
			final Set<IRConnectionTypeVO> connectionTypes) {
		// Writes the "Keyed" field, which is separate from the field set by
		// setKeyConnectionTypesFromMe.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setKeyedConnectionTypesFromMe(connectionTypes);
	}

	/**
	 * Getting from cache "keyed" ConnectionTypes to IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of "keyed" ConnectionTypes to IRItemType
	 */
	public static Set<IRConnectionTypeVO> getKeyedConnectionTypesToMe(
			final IRItemTypeVO itemType) {
		// This reads a different field from getKeyConnectionTypesToMe.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRConnectionTypeVO> connectionTypes = (Set<IRConnectionTypeVO>) load(
				propertyContainerInfo.getKeyedConnectionTypesToMe(),
				needToBeChachedAgain);
		if (connectionTypes != null) {
			propertyContainerInfo.setKeyedConnectionTypesToMe(connectionTypes);
		}
		return connectionTypes;
	}

	/**
	 * Setting set of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param connectionTypes
	 *            - set of connection types
	 */
	public static void setKeyedConnectionTypesToMe(
			final IRItemTypeVO itemType,
			final Set<IRConnectionTypeVO> connectionTypes) {
		// Writes the "Keyed" field, which is separate from the field set by
		// setKeyConnectionTypesToMe.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setKeyedConnectionTypesToMe(connectionTypes);
	}

	/**
	 * Getting from cache set of ToItemTypes of "keyed" ConnectionTypes from
	 * IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of ToItemTypes of "keyed" ConnectionTypes
	 */
	public static Set<IRItemTypeVO> getToItemTypesOfKeyedConnectionTypesFromMe(
			final IRItemTypeVO itemType) {
		// Returns null on a miss. Otherwise it returns a new set from load.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRItemTypeVO> itemTypes = (Set<IRItemTypeVO>) load(
				propertyContainerInfo.getToItemTypesOfKeyedConnectionTypesFromMe(),
				needToBeChachedAgain);
		if (itemTypes != null) {
			propertyContainerInfo
					.setToItemTypesOfKeyedConnectionTypesFromMe(itemTypes);
		}
		return itemTypes;
	}

	/**
	 * Setting set of ToItemTypes of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param itemTypes
	 *            - set of ToItemTypes
	 */
	public static void setToItemTypesOfKeyedConnectionTypesFromMe(
			final IRItemTypeVO itemType, final Set<IRItemTypeVO> itemTypes) {
		// Stored as given.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setToItemTypesOfKeyedConnectionTypesFromMe(itemTypes);
	}

	/**
	 * Getting from cache set of FromItemTypes of "keyed" ConnectionTypes to
	 * IRItemType
	 * 
	 * @param itemType
	 *            - IRItemType for searching
	 * @return Set of FromItemTypes of "keyed" ConnectionTypes
	 */
	public static Set<IRItemTypeVO> getFromItemTypesOfKeyedConnectionTypesToMe(
			final IRItemTypeVO itemType) {
		// Returns null on a miss. Otherwise it returns a new set from load.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRItemTypeVO> itemTypes = (Set<IRItemTypeVO>) load(
				propertyContainerInfo.getFromItemTypesOfKeyedConnectionTypesToMe(),
				needToBeChachedAgain);
		if (itemTypes != null) {
			propertyContainerInfo
					.setFromItemTypesOfKeyedConnectionTypesToMe(itemTypes);
		}
		return itemTypes;
	}

	/**
	 * Setting set of FromItemTypes of "keyed" ConnectionTypes to cache
	 * 
	 * @param itemType
	 *            - IRItemType for keYing
	 * @param itemTypes
	 *            - set of FromItemTypes
	 */
	public static void setFromItemTypesOfKeyedConnectionTypesToMe(
			final IRItemTypeVO itemType, final Set<IRItemTypeVO> itemTypes) {
		// Stored as given.
		String key = findKey(itemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setFromItemTypesOfKeyedConnectionTypesToMe(itemTypes);
	}

	/**
	 * Getting DECLARED possible IRPropertyTypes for IRItemType or
	 * IRConnectionType (only by one from here, but not includes instances from
	 * type hierarhy)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType for listing possible property types
	 * @return Set of DECLARED IRPropertyTypes for this type
	 */
	public static Set<IRPropertyTypeVO> getDeclaredPossiblePropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType) {
		// Keyed by the runtime class of the container, so an item type and a connection type with
		// the same id keep separate declared sets.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// This holds the declared set only. The set including the type hierarchy is a separate
		// field, read by getPossiblePropertyTypes.
		Set<IRPropertyTypeVO> propertyTypes = (Set<IRPropertyTypeVO>) load(
				propertyContainerInfo.getDeclaredPossiblePropertyTypes(),
				needToBeChachedAgain);
		if (propertyTypes != null) {
			propertyContainerInfo
					.setDeclaredPossiblePropertyTypes(propertyTypes);
		}
		return propertyTypes;
	}

	/**
	 * Caching DECLARED possible PropertyTypes for some
	 * IRPropertyContainerType (IRItemType or IRConnectionType)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType
	 * @param declaredPropertyTypes
	 *            - set of DECLARED IRPropertyTypes for this type
	 */
	public static void setDeclaredPossiblePropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType,
			final Set<IRPropertyTypeVO> declaredPropertyTypes) {
		// Stored as given. Writing this field does not update the possible-property-types field.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo
				.setDeclaredPossiblePropertyTypes(declaredPropertyTypes);
	}

	/**
	 * Getting DECLARED key IRPropertyTypes for IRItemType or IRConnectionType
	 * (only by one from here, but not includes instances from type hierarhy)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType for listing key properties
	 * @return Set of DECLARED key IRPropertyTypes for this type
	 */
	public static Set<IRPropertyTypeVO> getDeclaredKeyPropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType) {
		// Returns null on a miss. Otherwise it returns a new set from load.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRPropertyTypeVO> propertyTypes = (Set<IRPropertyTypeVO>) load(
				propertyContainerInfo.getDeclaredKeyPropertyTypes(),
				needToBeChachedAgain);
		if (propertyTypes != null) {
			propertyContainerInfo.setDeclaredKeyPropertyTypes(propertyTypes);
		}
		return propertyTypes;
	}

	/**
	 * Caching DECLARED key PropertyTypes for some IRPropertyContainerType
	 * (IRItemType or IRConnectionType)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType
	 * @param connectionTypes
	 *            - set of DECLARED key IRPropertyTypes for this type
	 */
	public static void setDeclaredKeyPropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType,
			final Set<IRPropertyTypeVO> connectionTypes) {
		// The parameter holds property types despite its name. It is stored as given.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setDeclaredKeyPropertyTypes(connectionTypes);
	}

	/**
	 * Getting possible IRPropertyTypes for IRItemType or IRConnectionType
	 * (includes all DECLARED for all of hierarhy)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType for listing possible property types
	 * @return Set of possible IRPropertyTypes for this type
	 */
	public static Set<IRPropertyTypeVO> getPossiblePropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType) {
		// This is a separate field from the declared set and is not derived from it here.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRPropertyTypeVO> propertyTypes = (Set<IRPropertyTypeVO>) load(
				propertyContainerInfo.getPossiblePropertyTypes(),
				needToBeChachedAgain);
		if (propertyTypes != null) {
			propertyContainerInfo.setPossiblePropertyTypes(propertyTypes);
		}
		return propertyTypes;
	}

	/**
	 * Caching possible PropertyTypes for some IRPropertyContainerType
	 * (IRItemType or IRConnectionType)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType
	 * @param connectionTypes
	 *            - set of possible IRPropertyTypes for this type
	 */
	public static void setPossiblePropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType,
			final Set<IRPropertyTypeVO> connectionTypes) {
		// The parameter holds property types despite its name. It is stored as given.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setPossiblePropertyTypes(connectionTypes);
	}

	/**
	 * Getting key IRPropertyTypes for IRItemType or IRConnectionType (includes
	 * all DECLARED for all of hierarhy)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType for listing key properties
	 * @return Set of key IRPropertyTypes for this type
	 */
	public static Set<IRPropertyTypeVO> getKeyPropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType) {
		// Returns null on a miss. Otherwise it returns a new set from load.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRPropertyTypeVO> propertyTypes = (Set<IRPropertyTypeVO>) load(
				propertyContainerInfo.getKeyPropertyTypes(),
				needToBeChachedAgain);
		if (propertyTypes != null) {
			propertyContainerInfo.setKeyPropertyTypes(propertyTypes);
		}
		return propertyTypes;
	}

	/**
	 * Caching key PropertyTypes for some IRPropertyContainerType (IRItemType or
	 * IRConnectionType)
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType
	 * @param connectionTypes
	 *            - set of key IRPropertyTypes for this type
	 */
	public static void setKeyPropertyTypes(
			final IRPropertyContainerTypeVO propertyContainerType,
			final Set<IRPropertyTypeVO> connectionTypes) {
		// The parameter holds property types despite its name. It is stored as given.
		String key = findKey(propertyContainerType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setKeyPropertyTypes(connectionTypes);
	}

	/**
	 * Getting all super types for IREntityType. Also must be loaded and cached
	 * in DB perspective
	 * 
	 * @param entityType
	 *            - IREntityType for listing super types
	 * @return list of all super types
	 */
	public static List<? extends IREntityTypeVO> getAllSuperTypes(final IREntityTypeVO entityType) {
		// Shares the entry with every other field cached for this entity type.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// The List overload of load is chosen here, so the stored order of super types is kept.
		List<IREntityTypeVO> entityTypes = (List<IREntityTypeVO>) load(
				propertyContainerInfo.getAllSuperTypes(),
				needToBeChachedAgain);
		if (entityTypes != null) {
			propertyContainerInfo.setAllSuperTypes(entityTypes);
		}
		return entityTypes;
	}

	/**
	 * Caching all super types for IREntityType. Also must be loaded and cached
	 * in DB perspective
	 * 
	 * @param entityType
	 *            - IREntityType for virtual keying
	 * @param entityTypes
	 *            - super types
	 */
	public static void setAllSuperTypes(final IREntityTypeVO entityType, final List<? extends IREntityTypeVO> entityTypes) {
		// Stored as given. Null reads back as a miss.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setAllSuperTypes(entityTypes);
	}

	/**
	 * Getting most top super type for IREntityType. Also must be loaded and
	 * cached in DB perspective
	 * 
	 * @param entityType
	 *            - IREntityType for searching the most top super type
	 * @return most top super type
	 */
	public static IREntityTypeVO getAncestorSuperType(final IREntityTypeVO entityType) {
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// A single value goes through the private load. A failed load returns null, which looks
		// the same as a miss.
		IREntityTypeVO entityTypeFounded = (IREntityTypeVO) load(
				propertyContainerInfo.getAncestorSuperType(),
				needToBeChachedAgain);
		if (entityTypeFounded != null) {
			propertyContainerInfo.setAncestorSuperType(entityTypeFounded);
		}
		return entityTypeFounded;
	}

	/**
	 * Caching most top super type for IREntityType. Also must be loaded and
	 * cached in DB perspective
	 * 
	 * @param entityType
	 *            - IREntityType for virtual keying
	 * @param ancestorEntityType
	 *            - super type
	 */
	public static void setAncestorSuperType(final IREntityTypeVO entityType, final IREntityTypeVO ancestorEntityType) {
		// Stored as given.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setAncestorSuperType(ancestorEntityType);
	}

	/**
	 * Getting sub types for given IREntityType
	 * 
	 * @param entityType
	 *            - IREntityType for listing sub types
	 * @return set of sub types
	 */
	public static Set<? extends IREntityTypeVO> getSubTypes(final IREntityTypeVO entityType) {
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// The Set overload of load is chosen, so the result is a new HashSet.
		Set<IREntityTypeVO> entityTypes = (Set<IREntityTypeVO>) load(
				propertyContainerInfo.getSubTypes(),
				needToBeChachedAgain);
		if (entityTypes != null) {
			propertyContainerInfo.setSubTypes(entityTypes);
		}
		return entityTypes;
	}

	/**
	 * Caching sub types for given IREntityType
	 * 
	 * @param entityType
	 *            - IREntityType
	 * @param entityTypes
	 *            - set of sub types
	 */
	public static void setSubTypes(final IREntityTypeVO entityType, final Set<? extends IREntityTypeVO> entityTypes) {
		// Stored as given.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setSubTypes(entityTypes);
	}

	/**
	 * Getting super type for given IREntityType
	 * 
	 * @param entityType
	 *            - IREntityType for super type listing
	 * @return super type for given IREntityType
	 */
	public static IREntityTypeVO getSuperType(final IREntityTypeVO entityType) {
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// Returns null on a miss, on an unset field, or on a failed load.
		IREntityTypeVO entityTypeFounded = (IREntityTypeVO) load(
				propertyContainerInfo.getSuperType(),
				needToBeChachedAgain);
		if (entityTypeFounded != null) {
			propertyContainerInfo.setSuperType(entityTypeFounded);
		}
		return entityTypeFounded;
	}

	/**
	 * Caching super type for given IREntityType
	 * 
	 * @param entityType
	 *            - IREntityType for virtual keying
	 * @param superType
	 *            - super type for IREntityType
	 */
	public static void setSuperType(final IREntityTypeVO entityType, final IREntityTypeVO superType) {
		// Stored as given. The ancestor field is separate and is not updated here.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setSuperType(superType);
	}

	/**
	 * Getting set about dynasty for this IREntityType from cache
	 * 
	 * @param entityType
	 *            - IREntityType for its dynasty listing
	 * @return set about dynasty for this IREntityType
	 */
	public static Set<? extends IREntityTypeVO> getDynasty(final IREntityTypeVO entityType) {
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// The Set overload of load is chosen, so the result is a new HashSet.
		Set<IREntityTypeVO> entityTypes = (Set<IREntityTypeVO>) load(
				propertyContainerInfo.getDynasty(),
				needToBeChachedAgain);
		if (entityTypes != null) {
			propertyContainerInfo.setDynasty(entityTypes);
		}
		return entityTypes;
	}

	/**
	 * Caching set about dynasty for this IREntityType
	 * 
	 * @param entityType
	 *            - IREntityType
	 * @param entityTypes
	 *            - dynasty for IREntityType
	 */
	public static void setDynasty(final IREntityTypeVO entityType, final Set<? extends IREntityTypeVO> entityTypes) {
		// Stored as given.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setDynasty(entityTypes);
	}

	/**
	 * Getting set of annotations(they are IREntityTypes also)
	 * 
	 * @param entityType
	 *            - IREntityType for listing annotations
	 * @return set of annotations
	 */
	public static Set<? extends IREntityTypeVO> getAnnotations(final IREntityTypeVO entityType) {
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// The Set overload of load is chosen, so the result is a new HashSet.
		Set<IREntityTypeVO> entityTypes = (Set<IREntityTypeVO>) load(
				propertyContainerInfo.getAnnotations(),
				needToBeChachedAgain);
		if (entityTypes != null) {
			propertyContainerInfo.setAnnotations(entityTypes);
		}
		return entityTypes;
	}

	/**
	 * Caching set of annotations for given IREntityType
	 * 
	 * @param entityType
	 *            - IREntityType
	 * @param annotations
	 *            - set of annotations
	 */
	public static void setAnnotations(final IREntityTypeVO entityType, final Set<? extends IREntityTypeVO> annotations) {
		// Stored as given.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setAnnotations(annotations);
	}

	/**
	 * Getting set of sub-annotations(they are like secondary annotations for
	 * given IREntityType, but they are attaching to annotation)
	 * 
	 * @param entityType
	 *            - IREntityType for listing sub-annotations
	 * @return set of sub-annotations
	 */
	public static Set<? extends IREntityTypeVO> getSubAnnotations(final IREntityTypeVO entityType) {
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// A separate field from the annotations field of the same entry.
		Set<IREntityTypeVO> entityTypes = (Set<IREntityTypeVO>) load(
				propertyContainerInfo.getSubAnnotations(),
				needToBeChachedAgain);
		if (entityTypes != null) {
			propertyContainerInfo.setSubAnnotations(entityTypes);
		}
		return entityTypes;
	}

	/**
	 * Caching set of sub-annotations for given IREntityType
	 * 
	 * @param entityType
	 *            - IREntityType
	 * @param subAnnotations
	 *            - set of sub-annotations
	 */
	public static void setSubAnnotations(final IREntityTypeVO entityType, final Set<? extends IREntityTypeVO> subAnnotations) {
		// Stored as given.
		String key = findKey(entityType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setSubAnnotations(subAnnotations);
	}

	/**
	 * Getting possible from item types for given ConnectionType
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @return set of possible from item types
	 */
	public static Set<IRItemTypeVO> getPossibleItemTypesFrom(final IRConnectionTypeVO connectionType) {
		// Keyed by the connection type's runtime class and id. This entry is separate from any
		// pair or triple key that involves the same connection.
		String key = findKey(connectionType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// Returns null on a miss. Otherwise it returns a new set from load.
		Set<IRItemTypeVO> itemTypes = (Set<IRItemTypeVO>) load(
				propertyContainerInfo.getPossibleItemTypesFrom(),
				needToBeChachedAgain);
		if (itemTypes != null) {
			propertyContainerInfo.setPossibleItemTypesFrom(itemTypes);
		}
		return itemTypes;
	}

	/**
	 * Caching set of possible item types for from end-point for connection
	 * type.
	 * 
	 * @param connectionType
	 *            - connection type
	 * @param possibleItemTypes
	 *            - set of possible item types
	 */
	public static void setPossibleItemTypesFrom(final IRConnectionTypeVO connectionType, final Set<IRItemTypeVO> possibleItemTypes) {
		// Stored as given.
		String key = findKey(connectionType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setPossibleItemTypesFrom(possibleItemTypes);
	}

	/**
	 * Getting possible to item types for given ConnectionType
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @return set of possible to item types
	 */
	public static Set<IRItemTypeVO> getPossibleItemTypesTo(final IRConnectionTypeVO connectionType) {
		// Returns null on a miss. Otherwise it returns a new set from load.
		String key = findKey(connectionType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		Set<IRItemTypeVO> itemTypes = (Set<IRItemTypeVO>) load(
				propertyContainerInfo.getPossibleItemTypesTo(),
				needToBeChachedAgain);
		if (itemTypes != null) {
			propertyContainerInfo.setPossibleItemTypesTo(itemTypes);
		}
		return itemTypes;
	}

	/**
	 * Caching set of possible item types for to end-point for connection type.
	 * 
	 * @param connectionType
	 *            - connection type
	 * @param possibleItemTypes
	 *            - set of possible item types
	 */
	public static void setPossibleItemTypesTo(final IRConnectionTypeVO connectionType, final Set<IRItemTypeVO> possibleItemTypes) {
		// Stored as given.
		String key = findKey(connectionType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setPossibleItemTypesTo(possibleItemTypes);
	}

	/**
	 * Getting possible pairs of connections for given ConnectionType
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @return set of possible pairs of connected types
	 */
	public static Set<Pair<IRItemTypeVO, IRItemTypeVO>> getPossibleConnections(final IRConnectionTypeVO connectionType) {
		String key = findKey(connectionType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// Pairs go through loadPairs, which loads both item types of every pair.
		Set<Pair<IRItemTypeVO, IRItemTypeVO>> celledItemTypes = loadPairs(
				propertyContainerInfo.getPossibleConnections(),
				needToBeChachedAgain);
		if (celledItemTypes != null) {
			propertyContainerInfo.setPossibleConnections(celledItemTypes);
		}
		return celledItemTypes;
	}

	/**
	 * Caching set of possible pairs of connected items types for connection
	 * type.
	 * 
	 * @param connectionType
	 *            - connection type
	 * @param possibleConnections
	 *            - set of pairs of connected types
	 */
	public static void setPossibleConnections(final IRConnectionTypeVO connectionType, final Set<Pair<IRItemTypeVO, IRItemTypeVO>> possibleConnections) {
		// Stored as given.
		String key = findKey(connectionType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setPossibleConnections(possibleConnections);
	}

	/**
	 * Getting parent of given property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return parent item type or connection type
	 */
	public static IRPropertyContainerTypeVO getParentType(final IRPropertyTypeVO propertyType) {
		// Keyed by the property type's own runtime class and id, not by its parent's key.
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		boolean needToBeChachedAgain = false;
		// The parent goes through the private load, so a failed load returns null.
		IRPropertyContainerTypeVO parentType = (IRPropertyContainerTypeVO) load(
				propertyContainerInfo.getParentType(),
				needToBeChachedAgain);
		if (parentType != null) {
			propertyContainerInfo.setParentType(parentType);
		}
		return parentType;
	}

	/**
	 * Caching parent for property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param parentType
	 *            - parent item type or connection type
	 */
	public static void setParentType(final IRPropertyTypeVO propertyType, final IRPropertyContainerTypeVO parentType) {
		// Stored as given.
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setParentType(parentType);
	}

	/**
	 * Getting isKey parameter for given property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return true if type is key, false if it is not key, null if it is
	 *         undefined
	 */
	public static Boolean getIsKey(final IRPropertyTypeVO propertyType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// The stored flag is returned directly. Null covers both "no entry" and "undefined".
		return propertyContainerInfo.getIsKey();
	}

	/**
	 * Caching isKey parameter for given IRPropertyType
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param isKey
	 *            - isKey flag
	 */
	public static void setIsKey(final IRPropertyTypeVO propertyType, final Boolean isKey) {
		// Passing null stores null, which reads back as undefined.
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setIsKey(isKey);
	}

	/**
	 * Getting isCaseSensitive flag for property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return true - type is case sensitive, false - type is not case sensitive
	 */
	public static Boolean getIsCaseSensitive(final IRPropertyTypeVO propertyType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// The flag is returned directly. Null is possible on a miss even though the Javadoc lists
		// only true and false.
		return propertyContainerInfo.getIsCaseSensitive();
	}

	/**
	 * Caching isCaseSensitive flag for property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param isCaseSensitive
	 *            - isCaseSensitive flag
	 */
	public static void setIsCaseSensitive(final IRPropertyTypeVO propertyType, final Boolean isCaseSensitive) {
		// Stored as given.
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setIsCaseSensitive(isCaseSensitive);
	}

	/**
	 * Getting multiplicity for property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return multiplicity for property type
	 */
	public static IRPropertyType.Multiplicity getMultiplicity(final IRPropertyTypeVO propertyType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// Returned as stored, without passing through load.
		return propertyContainerInfo.getMultiplicity();
	}

	/**
	 * Caching multiplicity for property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param multiplicity
	 *            - Multiplicity
	 */
	public static void setMultiplicity(final IRPropertyTypeVO propertyType, final IRPropertyType.Multiplicity multiplicity) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		// Stored as given.
		propertyContainerInfo.setMultiplicity(multiplicity);
	}

	/**
	 * Getting content(length of value) for property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return content(length of value) for property type
	 */
	public static ContentTypeHolder.Content getContent(final IRPropertyTypeVO propertyType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// Returned as stored, without passing through load.
		return propertyContainerInfo.getContent();
	}

	/**
	 * Caching content(length of value) for property type
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param content
	 *            - Content(length of value)
	 */
	public static void setContent(final IRPropertyTypeVO propertyType, final ContentTypeHolder.Content content) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		// Stored as given.
		propertyContainerInfo.setContent(content);
	}

	/**
	 * Getting type of value(String, int, double, time)
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return type of value
	 */
	public static IRPropertyType.ValueType getValueType(final IRPropertyTypeVO propertyType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// Returned as stored. Null means a miss or an unset field.
		return propertyContainerInfo.getValueType();
	}

	/**
	 * Caching type of value: String, int, double, time
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param valueType
	 *            - ValueType of value(String, int, double, time)
	 */
	public static void setValueType(final IRPropertyTypeVO propertyType, final IRPropertyType.ValueType valueType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		// Stored as given.
		propertyContainerInfo.setValueType(valueType);
	}

	/**
	 * Getting possible values for this property type. Possible values is type
	 * of string: sorted set, type of time and int, type of double. And empty
	 * set for other types of values
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return possible values for this property type
	 */
	public static SortedSet<String> getPossibleValues(final IRPropertyTypeVO propertyType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// The stored SortedSet itself is returned, not a copy, and it does not pass through load.
		return propertyContainerInfo.getPossibleValues();
	}

	/**
	 * Caching possible values for this property type. Possible values is type
	 * of string: sorted set, type of time and int, type of double. And empty
	 * set for other types of values
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param possibleValues
	 *            - possible values for this property type
	 */
	public static void setPossibleValues(final IRPropertyTypeVO propertyType, final SortedSet<String> possibleValues) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		// The set is kept by reference. Later changes to it by the caller show up in the cache.
		propertyContainerInfo.setPossibleValues(possibleValues);
	}

	/**
	 * Getting rangeValue for this property type. It must be loaded in DB
	 * sanctions
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @return rangeValue for this property type
	 */
	public static RangeContentValueHib getRangeContentValue(final IRPropertyTypeVO propertyType) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// The Hibernate object is returned as stored. Unlike the cached type sets, its session
		// state is not checked here.
		return propertyContainerInfo.getRangeValue();
	}

	/**
	 * Caching range values for this property type. It must be loaded in DB
	 * sanctions
	 * 
	 * @param propertyType
	 *            - IRPropertyType
	 * @param rangeValue
	 *            - RangeContentValue for this property type
	 */
	public static void setRangeContentValue(final IRPropertyTypeVO propertyType, final RangeContentValueHib rangeValue) {
		String key = findKey(propertyType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		// Stored as given.
		propertyContainerInfo.setRangeValue(rangeValue);
	}

	/**
	 * Getting isKeyOfTo flag for connection type, from item type and to item
	 * type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @return isKeyOfTo flag for connection type, from item type and to item
	 *         type
	 */
	public static Boolean getIsKeyOfTo(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
		// Keyed by connection, from and to in that order. Swapping from and to reads a different
		// entry.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// Returned directly. Null means a miss or an unset flag.
		return propertyContainerInfo.getIsKeyOfTo();
	}

	/**
	 * Caching isKeyOfTo flag for connection type, from item type and to item
	 * type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @param isKeyOfTo
	 *            - isKeyOfTo flag for connection type, from item type and to
	 *            item type
	 */
	public static void setIsKeyOfTo(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType, final Boolean isKeyOfTo) {
		// Uses the same triple key as getIsKeyOfTo.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setIsKeyOfTo(isKeyOfTo);
	}

	/**
	 * Getting isKeyOfFrom flag for connection type, from item type and to item
	 * type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @return isKeyOfFrom flag for connection type, from item type and to item
	 *         type
	 */
	public static Boolean getIsKeyOfFrom(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
		// Same triple entry as isKeyOfTo, but a separate field.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		return propertyContainerInfo.getIsKeyOfFrom();
	}

	/**
	 * Caching isKeyOfFrom flag for connection type, from item type and to item
	 * type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @param isKeyOfFrom
	 *            - isKeyOfFrom flag for connection type, from item type and to
	 *            item type
	 */
	public static void setIsKeyOfFrom(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType, final Boolean isKeyOfFrom) {
		// Uses the same triple key as getIsKeyOfFrom.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setIsKeyOfFrom(isKeyOfFrom);
	}

	/**
	 * Getting isKeyOfToDirect flag for connection type, from item type and to
	 * item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @return isKeyOfToDirect flag for connection type, from item type and to
	 *         item type
	 */
	public static Boolean getIsKeyOfToDirect(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
		// Same triple entry, but a separate field from isKeyOfTo.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		return propertyContainerInfo.getIsKeyOfToDirect();
	}

	/**
	 * Caching isKeyOfToDirect flag for connection type, from item type and to
	 * item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @param isKeyOfTo
	 *            - isKeyOfToDirect flag for connection type, from item type and
	 *            to item type
	 */
	public static void setIsKeyOfToDirect(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType,
			final Boolean isKeyOfTo) {
		// Uses the same triple key as getIsKeyOfToDirect.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setIsKeyOfToDirect(isKeyOfTo);
	}

	/**
	 * Getting isKeyOfFromDirect flag for connection type, from item type and to
	 * item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @return isKeyOfFromDirect flag for connection type, from item type and to
	 *         item type
	 */
	public static Boolean getIsKeyOfFromDirect(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType) {
		// Same triple entry, but a separate field from isKeyOfFrom.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		return propertyContainerInfo.getIsKeyOfFromDirect();
	}

	/**
	 * Caching isKeyOfFromDirect flag for connection type, from item type and to
	 * item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param toItemType
	 *            - IRItemType
	 * @param isKeyOfFrom
	 *            - isKeyOfFromDirect flag for connection type, from item type
	 *            and to item type
	 */
	public static void setIsKeyOfFromDirect(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final IRItemTypeVO toItemType,
			final Boolean isKeyOfFrom) {
		// Uses the same triple key as getIsKeyOfFromDirect.
		String key = findKey(connectionType, fromItemType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setIsKeyOfFromDirect(isKeyOfFrom);
	}

	/**
	 * Getting keyedTypesByFrom for connection type and from item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @return keyedTypesByFrom for connection type, from item type
	 */
	public static Set<IRItemTypeVO> getKeyedTypesByFrom(
			final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType) {
		// Two-part key in the order connection, then from item type.
		String key = findKey(connectionType, fromItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// The stored set is returned directly, without passing through load.
		return propertyContainerInfo.getKeyedTypesByFrom();
	}

	/**
	 * Caching keyedTypesByFrom for connection type, from item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param fromItemType
	 *            - IRItemType
	 * @param keyedTypesByFrom
	 *            - set of IRItemTypes
	 */
	public static void setKeyedTypesByFrom(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO fromItemType, final Set<IRItemTypeVO> keyedTypesByFrom) {
		// Stored as given under the (connection, from) key.
		String key = findKey(connectionType, fromItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setKeyedTypesByFrom(keyedTypesByFrom);
	}

	/**
	 * Getting keyedTypesByTo for connection type and to item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param toItemType
	 *            - IRItemType
	 * @return keyedTypesByTo for connection type, to item type
	 */
	public static Set<IRItemTypeVO> getKeyedTypesByTo(
			final IRConnectionTypeVO connectionType,
			final IRItemTypeVO toItemType) {
		// Same key shape as getKeyedTypesByFrom. The same connection and item type share one entry
		// and are kept apart only by separate fields.
		String key = findKey(connectionType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			return null;
		}
		// The stored set is returned directly, without passing through load.
		return propertyContainerInfo.getKeyedTypesByTo();
	}

	/**
	 * Caching keyedTypesByTo for connection type, to item type
	 * 
	 * @param connectionType
	 *            - IRConnectionType
	 * @param toItemType
	 *            - IRItemType
	 * @param keyedTypesByTo
	 *            - set of IRItemTypes
	 */
	public static void setKeyedTypesByTo(final IRConnectionTypeVO connectionType,
			final IRItemTypeVO toItemType, final Set<IRItemTypeVO> keyedTypesByTo) {
		// Stored as given under the (connection, to) key.
		String key = findKey(connectionType, toItemType);
		PropertyContainerInfo propertyContainerInfo = possibleTypesCache
				.get(key);
		if (propertyContainerInfo == null) {
			propertyContainerInfo = new PropertyContainerInfo();
			possibleTypesCache.put(key, propertyContainerInfo);
		}
		propertyContainerInfo.setKeyedTypesByTo(keyedTypesByTo);
	}

	/**
	 * Loading serviceObjects from cache or from DB
	 * 
	 * @param serviceObjects
	 *            - set of IRServiceObjects
	 * @param needToBeChachedAgain
	 *            - true: we need to cache this value again, false otherwise
	 * @return set of cached IRServiceObjects
	 */
	public static Set<? extends ServiceObject> load(Set<? extends ServiceObject> serviceObjects, Boolean needToBeChachedAgain) {
		// A field that was never set comes back as null, not as an empty set.
		if (serviceObjects == null) {
			return null;
		}
		// The result is a new HashSet, so the cached set is not changed here. Elements that load
		// to equal objects collapse into one, and several failed loads collapse into a single
		// null.
		Set<ServiceObject> resultSet = new HashSet<ServiceObject>();
		needToBeChachedAgain = false;
		for (ServiceObject serviceObject : serviceObjects) {
			boolean needToBeChachedAgainPart = false;
			ServiceObject loadedServiceObject = load(serviceObject,
					needToBeChachedAgainPart);
			needToBeChachedAgain |= needToBeChachedAgainPart;
			resultSet.add(loadedServiceObject);
		}
		return resultSet;
	}

	/**
	 * Loading serviceObjects from cache or from DB
	 * 
	 * @param serviceObjects
	 *            - List of IRServiceObjects
	 * @param needToBeChachedAgain
	 *            - true: we need to cache this value again, false otherwise
	 * @return list of cached IRServiceObjects
	 */
	public static List<? extends ServiceObject> load(final List<? extends ServiceObject> serviceObjects, Boolean needToBeChachedAgain) {
		if (serviceObjects == null) {
			return null;
		}
		// The result is a new list in the stored order, keeping duplicates and null entries one
		// for one.
		List<ServiceObject> resultSet = new ArrayList<ServiceObject>();
		needToBeChachedAgain = false;
		for (ServiceObject serviceObject : serviceObjects) {
			boolean needToBeChachedAgainPart = false;
			ServiceObject loadedServiceObject = load(serviceObject,
					needToBeChachedAgainPart);
			needToBeChachedAgain |= needToBeChachedAgainPart;
			resultSet.add(loadedServiceObject);
		}
		return resultSet;
	}

	/**
	 * Loading serviceObjects from cache or from DB
	 * 
	 * @param serviceObjects
	 *            - Set of Pairs with IRServiceObjects
	 * @param needToBeChachedAgain
	 *            - true: we need to cache this value again, false otherwise
	 * @return Set of Pairs with cached IRServiceObjects
	 */
	static private Set<Pair<IRItemTypeVO, IRItemTypeVO>> loadPairs(
			final Set<Pair<IRItemTypeVO, IRItemTypeVO>> serviceObjects,
			Boolean needToBeChachedAgain) {
		// An unset pair field comes back as null, the same as a miss on the whole entry.
		if (serviceObjects == null) {
			return null;
		}
		// Each pair is rebuilt from its two loaded halves. Pairs that become equal after loading
		// collapse into one.
		Set<Pair<IRItemTypeVO, IRItemTypeVO>> resultSet = new HashSet<Pair<IRItemTypeVO, IRItemTypeVO>>();
		needToBeChachedAgain = false;
		for (Pair<IRItemTypeVO, IRItemTypeVO> serviceObjectsPair : serviceObjects) {
			boolean needToBeChachedAgainPart = false;
			// Each half is loaded on its own, so a pair can come back with only one side null when
			// only that side failed to load.
			IRItemTypeVO firstLoadedServiceObject = (IRItemTypeVO) load(
					serviceObjectsPair.getFirst(), needToBeChachedAgainPart);
			needToBeChachedAgain |= needToBeChachedAgainPart;
			IRItemTypeVO secondLoadedServiceObject = (IRItemTypeVO) load(
					serviceObjectsPair.getSecond(), needToBeChachedAgainPart);
			needToBeChachedAgain |= needToBeChachedAgainPart;
			resultSet.add(new Pair<IRItemTypeVO, IRItemTypeVO>(firstLoadedServiceObject,
					secondLoadedServiceObject));
		}
		return resultSet;
	}

	/**
	 * Loading from cache or from DB
	 * 
	 * @param serviceObject
	 *            - IRServiceObject for loading
	 * @param needToBeCachedAgain
	 *            - true if it must be cached again
	 * @return loaded IRServiceObject
	 */
	static private ServiceObject load(final ServiceObject serviceObject, Boolean needToBeCachedAgain) {
		// A null element stays null in the result rather than being dropped.
		if (serviceObject == null) {
			return null;
		}
		// An object the Hibernate session already holds is returned unchanged, without another
		// load.
		if (HibernateHome.contains(serviceObject)) {
			needToBeCachedAgain = false;
			return serviceObject;
		}
		needToBeCachedAgain = true;
		ServiceObject result = null;
		try {
			// Otherwise the result is whatever HibernateHome.load returns for this object, not the
			// cached instance.
			result = HibernateHome.load(serviceObject);
		} catch (ObjectNotFoundException e) {
			// A failed load is logged and yields null. Callers may then see null elements in
			// returned sets or lists, and a null single value that looks the same as a cache miss.
			logger.critical("Problems with loading object", e);
		}
		return result;
	}

	/**
	 * Getting unique key of propertyContainerType
	 * 
	 * @param propertyContainerType
	 *            - IRPropertyContainerType
	 * @return string with unique key
	 */
	static private String findKey(final IRPropertyContainerTypeVO propertyContainerType) {
		// The key comes from the runtime class of the argument, not from the declared parameter
		// type. An item type, a connection type and a property type with the same id therefore get
		// different keys. A null argument throws NullPointerException here, so no public method in
		// this class accepts a null type.
		String className = propertyContainerType.getClass().getName();
		// Keeps the class name up to its first "Type" and then appends the id. For a runtime class
		// com.lanvilin.dal.vo.ir.IRItemTypeVO with id 42, the key is
		// com.lanvilin.dal.vo.ir.IRItem42. If the class name contains no "Type", indexOf returns
		// -1 and substring throws StringIndexOutOfBoundsException.
		String key = className.substring(0, className.indexOf("Type"));
		key += propertyContainerType.getId();
		return key;
	}

	/**
	 * Getting unique key of propertyContainerType1 and propertyContainerType2
	 * 
	 * @param propertyContainerType1
	 *            - IRPropertyContainerType
	 * @param propertyContainerType2
	 *            - IRPropertyContainerType
	 * @return string with unique key
	 */
	static private String findKey(final IRPropertyContainerTypeVO propertyContainerType1,
			final IRPropertyContainerTypeVO propertyContainerType2) {
		// The two single keys are joined in argument order with no separator, so (connection,
		// item) and (item, connection) give different keys. Connection id 7 with item id 3 gives
		// "...IRConnection7" followed by "...IRItem3".
		return findKey(propertyContainerType1) + findKey(propertyContainerType2);
	}

	/**
	 * Getting unique key of propertyContainerType1, propertyContainerType2 and
	 * propertyContainerType3
	 * 
	 * @param propertyContainerType1
	 *            - IRPropertyContainerType
	 * @param propertyContainerType2
	 *            - IRPropertyContainerType
	 * @param propertyContainerType3
	 *            - IRPropertyContainerType
	 * @return string with unique key
	 */
	static private String findKey(final IRPropertyContainerTypeVO propertyContainerType1,
			final IRPropertyContainerTypeVO propertyContainerType2,
			final IRPropertyContainerTypeVO propertyContainerType3) {
		// Three single keys are joined in argument order. Every getIsKeyOf* and setIsKeyOf* method
		// passes connection, from, to in that order, so all four flags for one triple share one
		// entry.
		return findKey(propertyContainerType1) + findKey(propertyContainerType2)
				+ findKey(propertyContainerType3);
	}
	
	/**
	 * Clearing all cache for Instance Repository
	 */
	public static void clear() {
		// This is the only way entries are removed. It drops every single, pair and triple key at
		// once.
		possibleTypesCache.clear();
	}
}
