/*
 * Loads item, connection and property types from the database once, when the class is initialized,
 * into static maps keyed by id and by name, and then answers lookups from those maps without more
 * queries. Item and connection lookups can return a type's id together with its direct subtype
 * ids, either as a set or as a parenthesized list. Property type names, including slash paths and
 * dotted container names, are resolved partly through the data layer. Those answers are kept in a
 * separate static cache.
 */
package com.lanvilin.rgql;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.ir.IRPropertyTypeHib;
import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRConnectionTypeFactoryVO;
import com.lanvilin.dal.vo.ir.IRItemTypeFactoryVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeFactoryVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;

/*
 *  This class contains and manages a cache of the IR type ontology
 */
public class OMCache {

	private static final ContLogger logger = ContLogger.getLogger(OMCache.class);
	/**
	 * Each name map holds one node per name, so if two rows share a name, the row listed later
	 * replaces the earlier one.
	 */
	private static Map<String, ObjectTypeNode> itemsMapByName = new HashMap<String, ObjectTypeNode>();
	private static Map<String, ObjectTypeNode> connectionsMapByName = new HashMap<String, ObjectTypeNode>();
	private static Map<String, PropertyTypeNode> propertyMapByName = new HashMap<String, PropertyTypeNode>();
	private static Map<Integer, ObjectTypeNode> itemsMapById = new HashMap<Integer, ObjectTypeNode>();
	private static Map<Integer, ObjectTypeNode> connectionsMapById = new HashMap<Integer, ObjectTypeNode>();
	private static Map<Integer, PropertyTypeNode> propertyMapById = new HashMap<Integer, PropertyTypeNode>();
	/**
	 * Cache for getPropertyTypesByName, keyed by the exact string asked for. It keeps every
	 * answer, including empty sets and the {0} placeholder, so the same string is never resolved
	 * twice.
	 */
	private static Map<String, Set<Integer>> propertyTypesByName = new HashMap<String, Set<Integer>>();

	static {
		// Runs once when the class is initialized. An exception from these queries fails class
		// initialization, and then no lookup in this class can be used.
		createMaps("IRItemTypeHib", itemsMapById, itemsMapByName);
		createMaps("IRConnectionTypeHib", connectionsMapById, connectionsMapByName);
		createPropertyMaps(propertyMapById, propertyMapByName);
	}

	/**
	 * Builds one ObjectTypeNode per row of the named entity and puts that same node into both
	 * maps, so the id view and the name view share objects.
	 */
	private static void createMaps(String entityName, Map<Integer, ObjectTypeNode> entitiesMapById, Map<String,ObjectTypeNode> entitiesMapByName) {
		Query qit = HibernateHome.createQuery("from " + entityName);
		@SuppressWarnings("unchecked")
		boolean runTypesMapping = true;
		while (runTypesMapping) {
			runTypesMapping = false;
			for (IREntityTypeVO entityType : (List<IREntityTypeVO>)qit.list()) {
				int typeId = entityType.getId();
				String typeName = entityType.getName();
				ObjectTypeNode newType = new ObjectTypeNode(entityType);
				entitiesMapById.put(typeId, newType);
				entitiesMapByName.put(typeName, newType);
			}
		}
	}

	/**
	 * Works like createMaps, but for property types, building a PropertyTypeNode from each row.
	 */
	private static void createPropertyMaps(Map<Integer, PropertyTypeNode> propertiesMapById, Map<String,PropertyTypeNode> propertiesMapByName) {
		Query qit = HibernateHome.createQuery("from IRPropertyTypeHib");
		@SuppressWarnings("unchecked")
		boolean runTypesMapping = true;
		while (runTypesMapping) {
			runTypesMapping = false;
			for (IRPropertyTypeHib propertyType : (List<IRPropertyTypeHib>)qit.list()) {
				int typeId = propertyType.getId();
				String typeName = propertyType.getName();
				PropertyTypeNode newType = new PropertyTypeNode(propertyType);
				propertiesMapById.put(typeId, newType);
				propertiesMapByName.put(typeName, newType);
			}
		}
	}

	public static void main(String args[])  {
		System.out.println(getItemTypesId("SVa"));
		System.out.println(getConnectionTypesId("IsReplicaOf"));
	}

	/**
	 * The name must be in the cache. For an unknown name, get returns null and this call throws
	 * NullPointerException. Only the type's own id is returned, without its subtypes.
	 */
	public static int getItemTypeId(String name) {
		return itemsMapByName.get(name).getId(); 
	}

	public static int getConnectionTypeId(String name) {
		return connectionsMapByName.get(name).getId(); 
	}

	public static String getItemTypesId(String name) {
		return getTypesId(name, itemsMapByName);
	}

	public static String getConnectionTypesId(String name) {
		return getTypesId(name, connectionsMapByName);
	}

	/**
	 * For a node with id 5 and subtypes 7 and 9, this returns "(5,7,9)", with the children in set
	 * iteration order. An unknown name returns null rather than "()".
	 */
	private static String getTypesId(String name, Map<String,ObjectTypeNode> entitiesMapByName) {
		StringBuffer expression = new StringBuffer();
		ObjectTypeNode node = entitiesMapByName.get(name);
		if (node == null) {
			return null;
		}
		expression.append("("); 
		expression.append(node.getId());
		for (Integer currentChildType : node.getChildren()) {
			expression.append(",").append(currentChildType);
		}
		expression.append(")");
		return expression.toString();
	}

	public static Set<Integer> getItemTypeIds(String name) {
		return getTypeIds(name, itemsMapByName);
	}

	public static Set<Integer> getConnectionTypeIds(String name) {
		return getTypeIds(name, connectionsMapByName);
	}

	/**
	 * Unlike getPropertyTypesByName, this reads only the preloaded map. It returns at most one id,
	 * and an empty set for an unknown name.
	 */
	public static Set<Integer> getPropertyTypeIds(String name) {
		Set<Integer> result = new HashSet<Integer>();
		PropertyTypeNode node = propertyMapByName.get(name);
		if (node != null) {
			result.add(node.getId());
		}
		return result;
	}

	/**
	 * Gives the same ids as getTypesId, but as a set. An unknown name gives an empty set instead
	 * of null.
	 */
	private static Set<Integer> getTypeIds(String name, Map<String,ObjectTypeNode> entitiesMapByName) {
		Set<Integer> result = new HashSet<Integer>();
		ObjectTypeNode node = entitiesMapByName.get(name);
		if (node == null) {
			return result;
		} 
		result.add(node.getId());
		for (Integer currentChildType : node.getChildren()) {
			result.add(currentChildType);
		}
		return result;
	}

	public static String getItemNameById(int id) {
		ObjectTypeNode objectTypeNode = itemsMapById.get(id);
		if (objectTypeNode == null) {
			return null;
		}
		return objectTypeNode.getName();
	}

	public static String getConnectionNameById(int id) {
		ObjectTypeNode objectTypeNode = connectionsMapById.get(id);
		if (objectTypeNode == null) {
			return null;
		}
		return objectTypeNode.getName();
	}

	public static String getPropertyNameById(int id) {
		PropertyTypeNode propertyTypeNode = propertyMapById.get(id);
		if (propertyTypeNode == null) {
			return null;
		}
		return propertyTypeNode.getName();
	}

	/**
	 * For ids 3 and 8, this builds "3,8,", trims the trailing comma and returns "(3,8)". An empty
	 * set gives "()".
	 */
	public static String getPropertyTypesAsStringByName(String propertyType) {
		Set<Integer> set = getPropertyTypesByName(propertyType);
		StringBuilder sb = new StringBuilder();
		for (Integer i : set) {
			sb.append(i+",");
		}
		if (sb.length() > 0) {
			sb.setLength(sb.length()-1);
		}
		return "("+sb.toString()+")";
	}

	// Resolves "parent/child", "container.property" or plain property type names to ids; results are cached
	public static Set<Integer> getPropertyTypesByName(String propertyType) {
		if (propertyTypesByName.get(propertyType) != null) {
			return propertyTypesByName.get(propertyType);
		}

		Set<Integer> set = new HashSet<Integer>();
		try {
			// A slash is tested before a dot. So "A.b/c" takes this branch, and its prefix "A.b"
			// is then resolved by the dotted branch in the recursive call.
			if (propertyType.indexOf("/")>-1) {
				// Splits at the last slash. The part before it is resolved recursively, and
				// the rest is looked up as a child name under each id found. For example, "a/b/c"
				// looks up "c" under each id of "a/b".
				for (Integer id : getPropertyTypesByName(propertyType.substring(0, propertyType.lastIndexOf("/")))){
					IRPropertyContainerTypeVO ppt = IRPropertyTypeFactoryVO.findById(id);
					IRPropertyTypeVO pt = IRPropertyTypeFactoryVO.findByNameAndParentType(propertyType.substring(propertyType.lastIndexOf("/")+1), ppt);  
					if (pt != null) {
						set.add(Integer.valueOf(pt.getId().toString()));
					} 
				}
			} else if (propertyType.indexOf(".") > -1) {
				// Only the first two parts are used. sp[0] is matched as an item, then as a
				// connection, then as a property type name, and sp[1] is looked up as a property
				// under the container found. For "A.b.c", the "c" is ignored.
				String[] sp = propertyType.split("\\.");
				IRPropertyContainerTypeVO propertyContainerType = null;
				if (itemsMapByName.containsKey(sp[0])) {
					ObjectTypeNode o = itemsMapByName.get(sp[0]);
					propertyContainerType = IRItemTypeFactoryVO.findByName(o.getName());
				} else if (connectionsMapByName.containsKey(sp[0])) {
					ObjectTypeNode o = connectionsMapByName.get(sp[0]);
					propertyContainerType = IRConnectionTypeFactoryVO.findByName(o.getName());
				} else if (propertyMapByName.containsKey(sp[0])) {
					PropertyTypeNode o = propertyMapByName.get(sp[0]);
					propertyContainerType = IRPropertyTypeFactoryVO.findById(o.getId());
				}
				if (propertyContainerType != null) {
					IRPropertyTypeVO pt = IRPropertyTypeFactoryVO.findByNameAndParentType(sp[1], propertyContainerType);
					if (pt != null) {
						set.add(Integer.valueOf(pt.getId().toString()));
					}
				}
			} else {
				// Queries the database rather than propertyMapByName, so every property type that
				// has this name is returned, not just one.
				Query qit = HibernateHome.createQuery(
					"from " + IRPropertyTypeHib.class.getSimpleName() + " where name = ?"
				);
				qit.setString(0, propertyType);
				@SuppressWarnings("unchecked")
				List<IRPropertyTypeHib> pts = qit.list();
				for (IRPropertyTypeHib pt : pts) {
					set.add(pt.getId());
				}

				// Only this plain-name branch adds the 0 placeholder. The slash and dot branches
				// can leave the set empty.
				if (set.isEmpty()) {
					logger.critical(ContLogger.generateNotableMessage("property type not found: " + propertyType));
					set.add(0); // adding 0 so that this set will not be empty
				}
			}
		} catch (Throwable e) {
			// Errors are logged, not thrown. Whatever was added before the failure is still cached
			// and returned below.
			logger.critical("Could not find property type for name: " + propertyType, e);  
		}
		propertyTypesByName.put(propertyType, set);
		return set;
	}

}
