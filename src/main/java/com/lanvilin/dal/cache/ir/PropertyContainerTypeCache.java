package com.lanvilin.dal.cache.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of property container types in two static maps, one keyed by name and one
 * keyed by ID. Entries stay until clear() is called. A hit is reattached to the Hibernate session
 * before it is returned.
 */
public class PropertyContainerTypeCache {

	private static final ContLogger logger = ContLogger.getLogger(PropertyContainerTypeCache.class);

	/**
	 * Keys are built by findKey(String, ...). For example, type "P", name "size", parent property
	 * "dims", and grandparent entity "Box" give "P:Boxdimssize".
	 */
	private static Map<String, IRPropertyContainerTypeVO> propertyContainerTypeNameCache = new HashMap<String, IRPropertyContainerTypeVO>();
	/**
	 * Keys are built by findKey(Integer, ...) from the ID's decimal text. For example, type "P",
	 * ID 42 and no parent give "P:42". This is a separate map, so ID keys never meet name keys.
	 */
	private static Map<String, IRPropertyContainerTypeVO> propertyContainerTypeIDCache = new HashMap<String, IRPropertyContainerTypeVO>();

	public static IRPropertyContainerTypeVO getCachedTypeInfo(String propertyContainerTypeName, String type, IRPropertyContainerTypeVO parentType)
			throws ObjectNotFoundException {
		String fullPropertyContainerTypeName = findKey(propertyContainerTypeName, type, parentType);
		// get it at the first time
		IRPropertyContainerTypeVO propertyContainerType = propertyContainerTypeNameCache.get(fullPropertyContainerTypeName);
		// not the first time
		if (propertyContainerType != null) {
			// now check the object if it's still not detached from session,
			// then we do not need to cache it again
			boolean[] needToBeChachedAgain = { false };
			// load() may return a different instance reattached to the session, or null if the
			// reload failed. Either result replaces the map entry. A stored null then reads as a
			// miss on the next call.
			propertyContainerType = (IRPropertyContainerTypeVO) PropertyContainerTypeCache.load(propertyContainerType, needToBeChachedAgain);
			// it IS detached from session, we need to cache this object to the
			// PropertyContainerTypes cache
			if (needToBeChachedAgain[0]) {
				// keep the proxy in the cache
				propertyContainerTypeNameCache.put(fullPropertyContainerTypeName, propertyContainerType);
			}
			// return (info about) property container type
			return propertyContainerType;
		}
		// A miss returns null. The caller is expected to fetch the type and store it with
		// setCachedTypeInfo under the same name, type and parent.
		return null;
	}

	public static void setCachedTypeInfo(String propertyContainerTypeName, String type, IRPropertyContainerTypeVO parentType, IRPropertyContainerTypeVO propertyContainerType) {
		String fullPropertyContainerTypeName = findKey(propertyContainerTypeName, type, parentType);
		propertyContainerTypeNameCache.put(fullPropertyContainerTypeName, propertyContainerType);
	}

	public static IRPropertyContainerTypeVO getCachedTypeInfo(Integer propertyContainerTypeID, String type, IRPropertyContainerTypeVO parentType)
			throws ObjectNotFoundException {

		String fullPropertyContainerTypeID = findKey(propertyContainerTypeID, type, parentType);
		// get it at the first time
		IRPropertyContainerTypeVO propertyContainerType = propertyContainerTypeIDCache.get(fullPropertyContainerTypeID);
		// not the first time
		if (propertyContainerType != null) {
			// now check the object if it's still not detached from session,
			// then we do not need to cache it again
			boolean[] needToBeChachedAgain = { false };
			propertyContainerType = (IRPropertyContainerTypeVO) PropertyContainerTypeCache.load(propertyContainerType, needToBeChachedAgain);
			// it IS detached from session, we need to cache this object to the
			// PropertyContainerTypes cache
			if (needToBeChachedAgain[0]) {
				// keep the proxy in the cache
				propertyContainerTypeIDCache.put(fullPropertyContainerTypeID, propertyContainerType);
			}
			// return (info about) property container type
			return propertyContainerType;
		}
		return null;
	}

	public static void setCachedTypeInfo(Integer propertyContainerTypeID, String type, IRPropertyContainerTypeVO parentType, IRPropertyContainerTypeVO propertyContainerType) {
		String fullPropertyContainerTypeID = findKey(propertyContainerTypeID, type, parentType);
		propertyContainerTypeIDCache.put(fullPropertyContainerTypeID, propertyContainerType);
	}

	/**
	 * Walks up the parents while they are property types, prepending each name with no separator.
	 * The first ancestor that is not a property type is prepended last. With a null parentType the
	 * key is just type + ":" + name. The chain must end in a non-null container, since getName()
	 * is called on it at the end.
	 */
	private static String findKey(String propertyContainerTypeName, String type, IRPropertyContainerTypeVO parentType) {
		String fullPropertyContainerTypeName = propertyContainerTypeName;
		if (parentType != null) {
			IRPropertyContainerTypeVO curParentType = parentType;
			while (curParentType instanceof IRPropertyTypeVO) {
				fullPropertyContainerTypeName = curParentType.getName() + fullPropertyContainerTypeName;
				curParentType = ((IRPropertyTypeVO) curParentType).getParentType();
			}
			fullPropertyContainerTypeName = curParentType.getName() + fullPropertyContainerTypeName;
		}
		fullPropertyContainerTypeName = type + ":" + fullPropertyContainerTypeName;
		return fullPropertyContainerTypeName;
	}

	private static String findKey(Integer propertyContainerTypeID, String type, IRPropertyContainerTypeVO parentType) {
		// propertyContainerTypeID must not be null, because toString() is called on it directly.
		String fullPropertyContainerTypeName = propertyContainerTypeID.toString();
		if (parentType != null) {
			fullPropertyContainerTypeName = "#" + fullPropertyContainerTypeName;
			IRPropertyContainerTypeVO curParentType = parentType;
			while (curParentType instanceof IRPropertyTypeVO) {
				fullPropertyContainerTypeName = curParentType.getName() + fullPropertyContainerTypeName;
				curParentType = ((IRPropertyTypeVO) curParentType).getParentType();
			}
			fullPropertyContainerTypeName = curParentType.getName() + fullPropertyContainerTypeName;
		}
		fullPropertyContainerTypeName = type + ":" + fullPropertyContainerTypeName;
		return fullPropertyContainerTypeName;
	}

	// needToBeCachedAgain[0] is set to true when the object had to be reloaded into the session
	private static ServiceObject load(ServiceObject serviceObject, boolean[] needToBeCachedAgain) {
		if (serviceObject == null) {
			return null;
		}
		// If the object is still attached to the current session, it is used as is and the flag
		// stays false.
		if (HibernateHome.contains(serviceObject)) {
			needToBeCachedAgain[0] = false;
			return serviceObject;
		}
		// The flag is set before the reload is tried. A failed reload therefore still reports
		// true, and the null result gets written back by the caller.
		needToBeCachedAgain[0] = true;
		ServiceObject result = null;
		try {
			result = HibernateHome.load(serviceObject);
		} catch (ObjectNotFoundException e) {
			logger.critical("Problems with loading object", e);
		}
		return result;
	}

	/**
	 * Empties both maps together, so name and ID lookups cannot go out of step after a reset.
	 */
	public static void clear() {
		propertyContainerTypeNameCache.clear();
		propertyContainerTypeIDCache.clear();
	}
}
