/*
 * Answers queries about business entities and the membership graph between them, where an
 * IsMemberOf_BusinessEntity connection runs from a member item to the entity that contains it. The
 * outer class's instance methods walk that graph live through item connection lookups and SQL. The
 * nested BusinessEntitiesScope instead loads the whole graph, selected properties, roles and SLA
 * policies once in its constructor, then serves every later lookup from in-memory maps. Recursive
 * walks in both carry a visited or result set, so membership loops end. Static helpers list all
 * entity ids and find an entity by its name property.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.configuration.BusinessEntityRole;
import com.lanvilin.dal.so.configuration.BusinessEntityRoleFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.so.sla.SLAPolicy;
import com.lanvilin.dal.so.sla.SLAPolicyFactory;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.SQLQuery;

public class BusinessEntityDomain extends AssociatableIRDomainImpl {

	/**
	 * Collects the id of every item of the BusinessEntity type, converting each id through its
	 * string form, so an id whose text is not an int-range number makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static Set<Integer> getAllBusinessEntityIDs() {
		Set<Integer> result = new HashSet<Integer>();

		for (IRItem i : IRItemDVO.findByType(IRItemTypeFactory.findByName(ObjectModelConstants.BusinessEntity
				.getName()))) {
			result.add(Integer.valueOf(i.getId().toString()));
		}

		return result;
	}

	public BusinessEntityDomain(IRItemType itemType, Set<IRItemType> subTypes) {
		super(itemType, subTypes);
	}

	/**
	 * Listeners get IRITEM_REMOVED before the superclass removes the item, so they see it while it
	 * still exists; if removal then throws, the event has already been sent.
	 */
	@Override
	public void removeItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException {
		EventManager.notifyEvent(EventManager.Event.IRITEM_REMOVED, item);
		super.removeItem(item);
	}

	/**
	 * Same order as removeItem(item), but the username goes with the event; the removal call
	 * itself is identical.
	 */
	public void removeItem(IRItem item, String username) throws FailedValidationException,
			ArchiveOverWriteException {
		EventManager.notifyEvent(EventManager.Event.IRITEM_REMOVED, item, username);
		super.removeItem(item);
	}

	/**
	 * Get the business entities to show at the top level for a user
	 */

	public Set<IRItem> getRootBusinessEntities(boolean userCanSeeAllBusinessEntities,
			Set<Integer> userBusinessEntities) {
		// Users who may see everything get the global roots, and userBusinessEntities is ignored.
		if (userCanSeeAllBusinessEntities) {
			return getAllRoots();
		}
		// This feature is to allow dashboard to draw only the first / first two
		// levels of BEs if a second level BE exposes irItems (or empty).

		final boolean drillDownToSecondsLevel = SystemSettings.getBooleanProperty(
				"dashboard.business.entities.drill.down.second.level", Boolean.TRUE);

		// The drill-down setting defaults to true when it is not configured.
		Set<IRItem> items = new HashSet<IRItem>();

		for (Integer id : userBusinessEntities) {
			try {
				// An id that does not resolve to an entity throws EntityNotFoundException, which
				// is logged below and skipped while the other ids continue.
				IRItem item = getItemById(id);

				// If not drilldown, add to business entities
				if (!drillDownToSecondsLevel) {
					items.add(item);
					continue;
				}

				// get an item's sub BEs
				Set<IRItem> subBusinessEntities = getBEResources(item);

				// not leaf in drill-down, take subBEs
				if ((subBusinessEntities.size() > 0) && (getIRResources(item).size() == 0)) {
					// Example: entity A has sub-entities B and C and no other members, so B and C
					// are shown instead of A; if A also had a server member, or had no
					// sub-entities, A itself is shown.
					items.addAll(subBusinessEntities);
				} else { // is leaf in drill-down, take item
					items.add(item);
				}
			} catch (EntityNotFoundException e) {
				logger.alert("An item is assigned to role - which is not a business entity", e);
			}
		}

		return items;
	}

	/**
	 * Returns all the business entities that are not members of another
	 * business entity, or that have a property "isTopLevel" set to "true"
	 */
	public Set<IRItem> getAllRoots() {
		// The first branch of the UNION takes unexpired entities with no unexpired membership
		// connection leading from them, so nothing contains them. The second takes items whose
		// unexpired isTopLevel property, scoped to the BusinessEntity type, equals 'true'. UNION
		// merges ids found by both branches.
		HashSet<IRItem> items = new HashSet<IRItem>();
		SQLQuery query = HibernateUtil
				.getSessionFactory()
				.getCurrentSession()
				.createSQLQuery(
						"select id from item be where item_type_id="
								+ IRItemTypeFactory.findByName("BusinessEntity").getId()
								+ " and is_expired = 0 and not exists "
								+ "(select 1 from bc_connection c where c.is_expired = 0 and c.item_from_id = be.id and c.connection_type_id = "
								+ IRConnectionTypeFactory.findByName("IsMemberOf_BusinessEntity").getId()
								+ ")"
								+ " UNION "
								+ "SELECT i.id from item i, property p where i.is_expired = 0 and p.is_expired = 0 and i.id = p.parent_item_id and p.property_type_id="
								+ IRPropertyTypeFactory.findByNameAndParentType("isTopLevel",
										IRItemTypeFactory.findByName("BusinessEntity")).getId()
								+ " and p.value='true'");

		// The fetch size is only a hint; list() still reads every row before the loop resolves
		// each id with its own findById call.
		query.setFetchSize(50);
		Iterator<?> iter = query.list().iterator();
		while (iter.hasNext()) {
			try {
				// An id that no longer resolves is logged and left out, so one stale row does not
				// lose the other roots.
				IRItem i = IRItemFactory.findById(Integer.valueOf(iter.next().toString()));
				items.add(i);
			} catch (EntityNotFoundException e) {
				logger.alert("entity not found exception was thrown when trying to get all business entity roots",
						e);
			}
		}

		return items;
	}

	/**
	 * Result is the direct sub-entities plus every nested one; for A containing B and B containing
	 * C, the result is {B, C}. The starting entity is the parent for the whole walk, which is what
	 * the loop check below compares against.
	 */
	public Set<IRItem> getAllIndirectBEResources(IRItem be) {
		Set<IRItem> result = new HashSet<IRItem>();

		result.addAll(getBEResources(be));
		addIndirectBEResources(be, result, be, new HashSet<IRItem>());

		return result;
	}

	private void addIndirectBEResources(IRItem be, Set<IRItem> result, IRItem parent, Set<IRItem> visited) {
		for (IRItem child : getBEResources(be)) {
			// Only a loop back to the starting entity is reported here, because parent is always the
			// entity the walk began from. Other loops below it are cut by the visited set.
			if (child != parent) {
				if (!visited.add(child)) {
					continue;
				}
				result.addAll(getBEResources(child));
				addIndirectBEResources(child, result, parent, visited);
			} else {
				logger.alert("Circle has been detected in Business Entities!!! \n for parent: " + parent
						+ "\n through child: " + be);
			}
		}
	}

	/**
	 * Returns the non-entity members of the entity and of every nested sub-entity as one list.
	 */
	public List<IRItem> getAllIndirectIRResources(IRItem be) {
		List<IRItem> result = new ArrayList<IRItem>();

		result.addAll(getIRResources(be));
		addIndirectIRResources(be, result, new HashSet<IRItem>());

		return result;
	}

	private void addIndirectIRResources(IRItem be, List<IRItem> result, Set<IRItem> visited) {
		for (IRItem child : getBEResources(be)) {
			// The list keeps duplicates, so a resource that is a member of two sub-entities is
			// returned twice. Each sub-entity is walked once, so a membership loop ends.
			if (visited.add(child)) {
				result.addAll(getIRResources(child));
				addIndirectIRResources(child, result, visited);
			}
		}
	}

	/**
	 * get direct business entity resources (only items of type business entity)
	 */
	public Set<IRItem> getBEResources(IRItem be) {
		// Members are the from side of IsMemberOf_BusinessEntity connections that end at be, kept
		// only when they are of type BusinessEntity.
		return be.getFromOfConnectionsToMeByType(
				"IsMemberOf_BusinessEntity", "BusinessEntity");
	}

	/**
	 * get all resources of business entity
	 */
	public Set<IRItem> getAllResources(IRItem be) {
		return be.getFromOfConnectionsToMeByType("IsMemberOf_BusinessEntity");
	}

	/**
	 * get all resources of business entity excluding business entity resources
	 */
	public Set<IRItem> getIRResources(IRItem be) {
		// Every member minus those that are entities; members {B (entity), S1, S2} give {S1, S2}.
		Set<IRItem> set = getAllResources(be);
		set.removeAll(getBEResources(be));
		return set;
	}

	/**
	 * The probe connection has the resource on the from side and the entity on the to side, the
	 * same direction membership uses, and is looked up by that key; null is returned when the
	 * probe cannot be created.
	 */
	public IRConnection getConnectionBetweenBEToResource(IRItem be, IRItem resource) {
		try {
			IRConnection key = IRConnectionFactory.create("IsMemberOf_BusinessEntity");
			key.setItemFrom(resource);
			key.setItemTo(be);

			return IRConnectionFactory.findByKey(key);
		} catch (FailedValidationException e) {
			logger.alert("failed creating connection of type IsMemberOf_BusinessEntity.", e);
			return null;
		}
	}

	/**
	 * get all direct and indirect parents of business entity (only items of
	 * type business entity)
	 */
	public List<IRItem> getAllParents(IRItem be) {
		// Depth first: each direct parent is followed by its own ancestors, so A in P1 and P2,
		// with P1 in G, gives P1, G, P2, though P1 and P2 may swap with set iteration order.
		return getAllParents(be, new HashSet<IRItem>());
	}

	private List<IRItem> getAllParents(IRItem be, Set<IRItem> visited) {
		List<IRItem> list = new LinkedList<IRItem>();

		for (IRItem item : be.getToOfConnectionsFromMeByType(
				"IsMemberOf_BusinessEntity", "BusinessEntity")) {
			// Each ancestor is listed once; already visited entities are not walked again.
			if (visited.add(item)) {
				list.add(item);
				list.addAll(getAllParents(item, visited));
			}
		}
		return list;
	}

	/**
	 * Only parents one membership step up; with no recursion no loop guard is needed.
	 */
	public List<IRItem> getDirectParents(IRItem be) {
		List<IRItem> list = new LinkedList<IRItem>();

		for (IRItem item : be.getToOfConnectionsFromMeByType(
				"IsMemberOf_BusinessEntity", "BusinessEntity")) {
			list.add(item);
		}
		return list;
	}

	/**
	 * Preloaded cache of business entity relations, resources and properties.
	 */
	public static class BusinessEntitiesScope {
		/**
		 * Entity to the entities it is a member of, filled from entity members in the
		 * constructor's first loop.
		 */
		private Map<IRItem, Set<IRItem>> beParentsMap = new HashMap<IRItem, Set<IRItem>>();
		/**
		 * Entity to (membership connection, member entity) pairs.
		 */
		private Map<IRItem, Set<Pair<IRConnection, IRItem>>> beResourcesMap = new HashMap<IRItem, Set<Pair<IRConnection, IRItem>>>();
		/**
		 * Entity to (membership connection, non-entity member) pairs.
		 */
		private Map<IRItem, Set<Pair<IRConnection, IRItem>>> irResourcesMap = new HashMap<IRItem, Set<Pair<IRConnection, IRItem>>>();
		/**
		 * Entity to item type to OS, DatabaseService and StorageArray items reached from its
		 * members; clusters are expanded to their OS members, and an OS adds the database services
		 * it Has.
		 */
		private Map<IRItem, Map<IRItemType, Set<IRItem>>> irScannableResourcesByTypeMap = new HashMap<IRItem, Map<IRItemType, Set<IRItem>>>();
		/**
		 * Entity to item type to members classified by their own type; unlike the scannable map,
		 * clusters stay as Cluster.
		 */
		private Map<IRItem, Map<IRItemType, Set<IRItem>>> irResourcesByTypeMap = new HashMap<IRItem, Map<IRItemType, Set<IRItem>>>();
		private Map<String, BusinessEntityRole> rolesMap = new HashMap<String, BusinessEntityRole>();
		private Map<String, SLAPolicy> slaPolicyMap = new HashMap<String, SLAPolicy>();
		/**
		 * Membership connection id to property name to value; only slaPolicy and role are loaded.
		 */
		private Map<Integer, Map<String, String>> connectionProperties = new HashMap<Integer, Map<String, String>>();
		/**
		 * Entity item id to its businessEntityID, name, type, description and isTopLevel values.
		 */
		private Map<Integer, Map<String, String>> beProperties = new HashMap<Integer, Map<String, String>>();
		/**
		 * Returned by getFreeCache without copying, so a value any caller puts here is seen by
		 * every other holder of this scope.
		 */
		private Map<String, Object> freeCache = new HashMap<String, Object>();
		/**
		 * Item id to name and to internal type, from the BEIRResourcesCacheLoad pattern.
		 */
		private Map<Integer, String> irResourceNameCache = new HashMap<Integer, String>();
		private Map<Integer, String> irResourceTypeCache = new HashMap<Integer, String>();
		/**
		 * Child to parent for items that an OS or NetAppFiler Has and that are a member of an
		 * entity; when a child has several such parents, the last row read wins.
		 */
		private Map<IRItem, IRItem> childToParent = new HashMap<IRItem, IRItem>();

		/**
		 * Loads everything in one pass: memberships, child-to-parent links, connection and entity
		 * properties, resource names and types, then SLA policies and roles. All state is fixed
		 * after this, so later graph changes are not seen by an existing scope.
		 */
		public BusinessEntitiesScope() {
			for (ResultRow row : RGQLManager
					.getPattern("SELECT value:[CON, connection], value:[I_FROM, item], value:[I_TO, item] "
							+ "FROM item:[I_FROM], item:[I_TO], connection:[CON, I_FROM, I_TO] "
							+ "WHERE types:[CON, " + ObjectModelConstants.IsMemberOf_BusinessEntity.getName()
							+ "] and types:[I_TO, " + ObjectModelConstants.BusinessEntity.getName() + "]")) {
				IRConnection connection = row.getConnection("CON");
				IRItem itemFrom = row.getItem("I_FROM");
				IRItem itemTo = row.getItem("I_TO");

				// The member's type decides the maps: entity members go into beResourcesMap and
				// beParentsMap, and all other members go into irResourcesMap and both type maps.
				if (OMDALUtils.isTypeOf(ObjectModelConstants.BusinessEntity.getName(), itemFrom.getType())) {
					insertIntoMap(beResourcesMap, itemTo, connection, itemFrom);
					MapsUtils.putInMultiMap(beParentsMap, itemFrom, itemTo);
				} else {
					insertIntoMap(irResourcesMap, itemTo, connection, itemFrom);
					insertToScannableMap(itemTo, itemFrom, false);
					insertToMap(itemTo, itemFrom, false);
				}
			}

			for (ResultRow row : RGQLManager
					.getPattern(" SELECT distinct value:[I_CHILD, item], value:[I_PARENT, item] "
							+ " FROM item:[I_CHILD], item:[I_PARENT], item:[BE], "
							+ "connection:[CON, I_PARENT, I_CHILD], connection:[BE_CON, I_CHILD, BE] "
							+ " WHERE "
							+ " types:[CON, "
							+ ObjectModelConstants.Has.getName()
							+ "] "
							+ "   AND "
							+ " ( types:[I_PARENT, " + ObjectModelConstants.OS.getName() + "] OR "
							+ "types:[I_PARENT, " + ObjectModelConstants.NetAppFiler.getName() + "] ) " + "   AND "
							+ " types:[BE_CON, " + ObjectModelConstants.IsMemberOf_BusinessEntity.getName() + "] "
							+ "   AND " + " types:[BE, " + ObjectModelConstants.BusinessEntity.getName() + "] ")) {
				childToParent.put(row.getItem("I_CHILD"), row.getItem("I_PARENT"));
			}

			// Load the slaPolicy and role properties of business entity memberships

			try {
				// Each statement is closed in its own finally, and closing a JDBC statement also
				// closes its result set.
				Statement s = null;
				try {
					s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();

					String sql = " SELECT con.id AS CONN_ID, pt.name AS NAME, p.value AS VALUE "
							+ "FROM bc_connection con, property p, property_type pt " + " WHERE "
							+ "p.property_type_id = pt.id AND " + "con.connection_type_id = "
							+ IRConnectionTypeFactory.findByName(ObjectModelConstants.IsMemberOf_BusinessEntity.getName()).getId()
							+ " AND " + "p.parent_connection_id = con.id AND p.is_expired = 0"
							+ " AND pt.name in ('slaPolicy','role')";

					ResultSet rs = s.executeQuery(sql);

					while (rs.next()) {
						long conId = rs.getLong("CONN_ID");
						String name = rs.getString("NAME");
						String value = rs.getString("VALUE");
						// Rows for one connection are merged into one map: rows (7, slaPolicy, 3)
						// and (7, role, 2) give {7: {slaPolicy: 3, role: 2}}. The map is put back
						// so that a newly created one is stored.
						Map<String, String> props = Utils.nvl(connectionProperties.get(Integer.valueOf(conId + "")),
								new HashMap<String, String>(3));
						props.put(name, value);
						connectionProperties.put(Integer.valueOf(conId + ""), props);
					}
				} finally {
					if (s != null) {
						s.close();
					}
				}

				// The variable is reused for a second statement; the first was already closed
				// above.
				try {
					s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();

					// The TreeSet sorts the property type ids for the IN list.
					Set<Integer> propertyTypes = new TreeSet<Integer>();

					IRItemType beType = IRItemTypeFactory.findByName(ObjectModelConstants.BusinessEntity
							.getName());

					propertyTypes.add(IRPropertyTypeFactory.findByNameAndParentType(
							ObjectModelConstants.BusinessEntity.businessEntityID.toString(), beType)
							.getId());
					propertyTypes.add(IRPropertyTypeFactory.findByNameAndParentType(
							ObjectModelConstants.BusinessEntity.name.toString(), beType).getId());

					propertyTypes.add(IRPropertyTypeFactory.findByNameAndParentType(
							ObjectModelConstants.BusinessEntity.type.toString(), beType).getId());
					propertyTypes.add(IRPropertyTypeFactory.findByNameAndParentType(
							ObjectModelConstants.BusinessEntity.description.toString(), beType).getId());
					propertyTypes.add(IRPropertyTypeFactory.findByNameAndParentType(
							ObjectModelConstants.BusinessEntity.isTopLevel.toString(), beType).getId());

					// Only unexpired BusinessEntity items and the five property types gathered
					// above are read.
					String sql = " SELECT i.id AS ITEM_ID, pt.name AS NAME, p.value AS VALUE "
							+ "FROM property p, property_type pt, item i, item_type it " + "WHERE "
							+ "p.property_type_id = pt.id AND i.is_expired = 0 AND i.item_type_id = it.id AND it.name = '"
							+ ObjectModelConstants.BusinessEntity.getName() + "'" + " AND "
							+ "p.parent_item_id = i.id AND p.is_expired = 0" + " AND "
							+ "pt.id in (" + Utils.joinCollection(propertyTypes) + ")";

					ResultSet rs = s.executeQuery(sql);

					while (rs.next()) {
						long conId = rs.getLong("ITEM_ID");
						String name = rs.getString("NAME");
						String value = rs.getString("VALUE");
						Map<String, String> props = Utils.nvl(beProperties.get(Integer.valueOf(conId + "")),
								new HashMap<String, String>(3));
						props.put(name, value);
						beProperties.put(Integer.valueOf(conId + ""), props);
					}
				} finally {
					if (s != null) {
						s.close();
					}
				}

				// The pattern text comes from a classpath resource and must return the columns IT,
				// IT_NAME and IT_TYPE.
				String rgql = StringToStreamCovertor.convertToString(getClass().getClassLoader()
						.getResourceAsStream("confResources/patterns/BEIRResourcesCacheLoad.rgql"));

				for (ResultRow r : RGQLManager.getPattern(rgql)) {
					int id = r.getLong("IT").intValue();
					String name = r.getString("IT_NAME");
					String type = r.getString("IT_TYPE");

					// Null names and types are not stored, so a lookup then returns null, the same
					// as for an unknown id.
					if (name != null) {
						irResourceNameCache.put((Integer) id, name);
					}

					if (type != null) {
						irResourceTypeCache.put((Integer) id, type);
					}
				}
			} catch (Throwable e) {
				// Any failure in the property and name loading is logged and construction goes on
				// with maps that may be partly filled.
				logger.critical("Failed to create BE cache properties", e);
			}

			// Policies and roles are loaded outside the try, so a failure here escapes the
			// constructor; both are keyed by the string form of their id.
			for (SLAPolicy p : SLAPolicyFactory.findAll()) {
				slaPolicyMap.put(p.getId().toString(), p);
			}

			for (BusinessEntityRole r : BusinessEntityRoleFactory.findAll()) {
				rolesMap.put(r.getId().toString(), r);
			}
		}

		/**
		 * An OS adds itself and the database services it Has; a cluster adds its OS members and
		 * their services but not itself; a storage array or database service adds itself. Any
		 * other type looks at the items that Have it, one level only: inRecursion stops a second
		 * expansion.
		 */
		private void insertToScannableMap(IRItem businessEntity, IRItem resource, boolean inRecursion) {
			if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), resource.getType())) {
				MapsUtils.putInMultiMap(irScannableResourcesByTypeMap, businessEntity,
						IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName()), resource);

				for (IRItem dbService : resource.getToOfConnectionsFromMeByType(
						ObjectModelConstants.Has.getName(), ObjectModelConstants.DatabaseService.getName())) {
					MapsUtils.putInMultiMap(irScannableResourcesByTypeMap, businessEntity, IRItemTypeFactory
							.findByName(ObjectModelConstants.DatabaseService.getName()), dbService);
				}
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), resource.getType())) {
				for (IRItem os : resource.getFromOfConnectionsToMeByType(
						ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.OS.getName())) {
					MapsUtils.putInMultiMap(irScannableResourcesByTypeMap, businessEntity,
							IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName()), os);

					for (IRItem dbService : os.getToOfConnectionsFromMeByType(
							ObjectModelConstants.Has.getName(), ObjectModelConstants.DatabaseService.getName())) {
						MapsUtils.putInMultiMap(irScannableResourcesByTypeMap, businessEntity,
								IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseService.getName()),
								dbService);
					}
				}
			}

			else if (OMDALUtils.isTypeOf(ObjectModelConstants.StorageArray.getName(), resource.getType())) {
				MapsUtils.putInMultiMap(irScannableResourcesByTypeMap, businessEntity,
						IRItemTypeFactory.findByName(ObjectModelConstants.StorageArray.getName()), resource);
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.DatabaseService.getName(), resource.getType())) {
				MapsUtils.putInMultiMap(irScannableResourcesByTypeMap, businessEntity, IRItemTypeFactory
						.findByName(ObjectModelConstants.DatabaseService.getName()), resource);
			} else if (!inRecursion) {
				for (IRItem hasItem : resource.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName())) {
					insertToScannableMap(businessEntity, hasItem, true);
				}
			}
		}

		/**
		 * Uses the same one-level rule as insertToScannableMap for other types, but stores each
		 * matched member under its own type without expanding clusters.
		 */
		private void insertToMap(IRItem businessEntity, IRItem resource, boolean inRecursion) {
			if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), resource.getType())) {
				MapsUtils.putInMultiMap(irResourcesByTypeMap, businessEntity,
						IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName()), resource);
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), resource.getType())) {
				MapsUtils.putInMultiMap(irResourcesByTypeMap, businessEntity,
						IRItemTypeFactory.findByName(ObjectModelConstants.Cluster.getName()), resource);
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.StorageArray.getName(), resource.getType())) {
				MapsUtils.putInMultiMap(irResourcesByTypeMap, businessEntity,
						IRItemTypeFactory.findByName(ObjectModelConstants.StorageArray.getName()), resource);
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.DatabaseService.getName(), resource.getType())) {
				MapsUtils.putInMultiMap(irResourcesByTypeMap, businessEntity, IRItemTypeFactory
						.findByName(ObjectModelConstants.DatabaseService.getName()), resource);
			} else if (!inRecursion) {
				for (IRItem hasItem : resource.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName())) {
					insertToMap(businessEntity, hasItem, true);
				}
			}
		}

		/**
		 * Union of both maps under the OS type, so an OS reached through a cluster member and an
		 * OS that is a member itself both appear, each once.
		 */
		public Set<IRItem> getOSsOfBusinessEntity(IRItem businessEntity) {
			Set<IRItem> result = new HashSet<IRItem>();

			result.addAll(getIRScannableResourcesByType(businessEntity,
					IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName())));
			result.addAll(getIRResourcesByType(businessEntity,
					IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName())));

			return result;
		}

		public Set<IRItem> getDatabaseServicesOfBusinessEntity(IRItem businessEntity) {
			Set<IRItem> result = new HashSet<IRItem>();

			result.addAll(getIRScannableResourcesByType(businessEntity, IRItemTypeFactory
					.findByName(ObjectModelConstants.DatabaseService.getName())));
			result.addAll(getIRResourcesByType(businessEntity,
					IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseService.getName())));

			return result;
		}

		/**
		 * Returns a new set, so callers can change it without touching the cache; it is empty when
		 * the entity or the type has no entries.
		 */
		public Set<IRItem> getIRScannableResourcesByType(IRItem businessEntity, IRItemType type) {
			Set<IRItem> result = new HashSet<IRItem>();
			if (irScannableResourcesByTypeMap.get(businessEntity) == null) {
				return result;
			}
			Set<IRItem> byType = irScannableResourcesByTypeMap.get(businessEntity).get(type);

			if (byType != null) {
				result.addAll(byType);
			}

			return result;
		}

		public Set<IRItem> getIRResourcesByType(IRItem businessEntity, IRItemType type) {
			Set<IRItem> result = new HashSet<IRItem>();
			if (irResourcesByTypeMap.get(businessEntity) == null) {
				return result;
			}
			Set<IRItem> byType = irResourcesByTypeMap.get(businessEntity).get(type);

			if (byType != null) {
				result.addAll(byType);
			}

			return result;
		}

		/**
		 * Null when the child was not found by the OS/NetAppFiler pattern in the constructor.
		 */
		public IRItem getParentItem(IRItem child) {
			return childToParent.get(child);
		}

		public String getIRResourceName(IRItem irResource) {
			return irResourceNameCache.get(irResource.getId());
		}

		public String getIRResourceInternalType(IRItem irResource) {
			return irResourceTypeCache.get(irResource.getId());
		}

		/**
		 * An entity with no loaded properties falls back to an empty map, so the result is null.
		 */
		public String getBEProperty(IRItem be, String propertyName) {
			return Utils.nvl(beProperties.get(Integer.valueOf(be.getId().toString())),
					new HashMap<String, String>()).get(propertyName);
		}

		public String getConnectionProperty(IRConnection con, String propertyName) {
			return Utils.nvl(connectionProperties.get(Integer.valueOf(con.getId().toString())),
					new HashMap<String, String>()).get(propertyName);
		}

		/**
		 * Falls back to an empty set when the entity has no entity members in the preload.
		 */
		public Set<Pair<IRConnection, IRItem>> getBEResources(IRItem be) {
			return Utils.nvl(beResourcesMap.get(be), new HashSet<Pair<IRConnection, IRItem>>(0));
		}

		public Set<Pair<IRConnection, IRItem>> getIRResources(IRItem be) {
			return Utils.nvl(irResourcesMap.get(be), new HashSet<Pair<IRConnection, IRItem>>(0));
		}

		/**
		 * Copies only the outer map; the pair sets inside are still the cache's own.
		 */
		public Map<IRItem, Set<Pair<IRConnection, IRItem>>> getIRResourcesMap() {
			return new HashMap<IRItem, Set<Pair<IRConnection, IRItem>>>(irResourcesMap);
		}

		private void insertIntoMap(Map<IRItem, Set<Pair<IRConnection, IRItem>>> map, IRItem parentBE,
				IRConnection connection, IRItem resource) {
			Pair<IRConnection, IRItem> pair = new Pair<IRConnection, IRItem>(connection, resource);

			// The set for an entity is created on its first pair and stored before the pair is
			// added.
			Set<Pair<IRConnection, IRItem>> set = map.get(parentBE);

			if (set == null) {
				set = new HashSet<Pair<IRConnection, IRItem>>();
				map.put(parentBE, set);
			}

			set.add(pair);
		}

		public BusinessEntityRole getRole(String id) {
			return rolesMap.get(id);
		}

		public SLAPolicy getSLAPolicy(String id) {
			return slaPolicyMap.get(id);
		}

		public Map<String, Object> getFreeCache() {
			return freeCache;
		}

		public Set<IRItem> getDirectParents(IRItem child) {
			return Utils.nvl(beParentsMap.get(child), new HashSet<IRItem>(0));
		}

		/**
		 * Walks the preloaded maps rather than live connections. The starting entity is left out
		 * unless a membership loop leads back to it, in which case it is added once.
		 */
		public Set<IRItem> getAllIndirectBEResources(IRItem businessEntity) {
			return getAllIndirectBEResources(businessEntity, new HashSet<IRItem>());
		}

		private Set<IRItem> getAllIndirectBEResources(IRItem businessEntity, Set<IRItem> result) {
			for (Pair<IRConnection, IRItem> c : getBEResources(businessEntity)) {
				// An entity already in the result is not walked again, so a membership loop ends.
				if (result.add(c.getSecond())) {
					getAllIndirectBEResources(c.getSecond(), result);
				}
			}

			return result;
		}

		/**
		 * Walks beParentsMap upward; as with sub-entities, the starting entity is included only if
		 * a loop leads back to it.
		 */
		public Set<IRItem> getAllParents(IRItem businessEntity) {
			return getAllParents(businessEntity, new HashSet<IRItem>());
		}

		private Set<IRItem> getAllParents(IRItem businessEntity, Set<IRItem> result) {
			// Same rule as getAllIndirectBEResources: a parent already in the result is not
			// walked again.
			for (IRItem parnet : getDirectParents(businessEntity)) {
				if (result.add(parnet)) {
					getAllParents(parnet, result);
				}
			}

			return result;
		}
	}

	/**
	 * The name is bound as a parameter and only the first matching row is used; with no ORDER BY,
	 * which of several same-named entities is returned depends on the database. Returns null when
	 * none matches or on any error, which is logged.
	 */
	public static IRItem findByName(String businessEntityName) {
		PreparedStatement s = null;
		ResultSet rs = null;

		try {
			s = HibernateUtil
					.getSessionFactory()
					.getCurrentSession()
					.connection()
					.prepareStatement(
							"SELECT ITEM_ID FROM ALL_PROPERTIES WHERE ITEM_TYPE = '"
									+ ObjectModelConstants.BusinessEntity.getName() + "' AND NAME = '"
									+ ObjectModelConstants.BusinessEntity.name.toString() + "' AND VALUE = ?");
			s.setString(1, businessEntityName);
			rs = s.executeQuery();

			if (rs.next()) {
				// A row whose item no longer resolves makes findById throw, which the catch below
				// turns into null.
				return IRItemFactory.findById(rs.getInt("ITEM_ID"));
			} else {
				return null;
			}
		} catch (Throwable e) {
			logger.alert("Failed to get business entity by name: " + businessEntityName, e);
			return null;
		} finally {
			// If prepareStatement failed, s and rs are still null and close throws; those
			// exceptions are caught and ignored, so cleanup never replaces the result.
			try {
				s.close();
			} catch (Throwable e) {
			}
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
	}
}
