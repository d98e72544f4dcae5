/*
 * Builds and serves a single in-memory object model of item, connection and property types from
 * the tables held by MetaData. MaintenanceTool.reload rebuilds MetaData and then constructs a new
 * factory under a shared lock. The static finders call init to load the model on first use, while
 * getAllItems and the other getAll methods expect it to be loaded already. The private constructor
 * fills the three id maps, then runs build steps in a fixed order. Each step wires super and sub
 * type sets, annotations, property containers or connection rules onto the type objects, using
 * what earlier steps set. A model can also be installed from an existing instance or cleared with
 * destroy.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Range;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Holds the indexes of one built model. The maps are filled only by the build steps that the
 * private constructor runs; after that the finders just read them.
 */
public class RGObjectModelFactory implements Serializable {

	private static final long serialVersionUID = 8666599736487230262L;

	/**
	 * Built once, when the class is loaded, by appending a fixed relative path to
	 * ProductName.getAppDataPath().
	 */
	public static final String OBJECT_MODEL_SERIALIZED_FILE_NAME = ProductName
			.getAppDataPath()
			+ "/Configuration/OM/ObjectModel.serialized";

	private static final ContLogger logger = ContLogger
			.getLogger(RGObjectModelFactory.class);

	/**
	 * Item types by id and by name. Both maps hold the same objects, so a change made to a type
	 * found through one map is seen through the other.
	 */
	private Map<Integer, RGItemType> itemById = new HashMap<Integer, RGItemType>();
	private Map<String, RGItemType> itemByName = new HashMap<String, RGItemType>();
	private Map<Integer, RGConnectionType> connectionById = new HashMap<Integer, RGConnectionType>();
	private Map<String, RGConnectionType> connectionByName = new HashMap<String, RGConnectionType>();
	/**
	 * Property types are indexed by id only. Lookup by name goes through a parent container; see
	 * findPropertyTypeByNameAndParentType.
	 */
	private Map<Integer, RGPropertyType> propertyById = new HashMap<Integer, RGPropertyType>();

	/**
	 * Static lock shared by loadFromExistingInstance and reload, so installing an existing
	 * instance and rebuilding never interleave.
	 */
	private static Object mutex = new Object();

	/**
	 * The single loaded model. It is null until init, reload or loadFromExistingInstance sets it,
	 * and null again after destroy.
	 */
	private static RGObjectModelFactory instance;

	public static RGObjectModelFactory getInstance() {

		// Loads nothing, so this returns null while no model is loaded.
		return instance;

	}

	public static synchronized void init() {
		// The class-level lock makes concurrent first callers load only once: a second caller sees
		// the instance the first one set and skips reload.
		if (!isInitiated())
			MaintenanceTool.reload();
	}

	private static boolean isInitiated() {
		return (instance != null);
	}

	// Returns the itemType by name if exist or null otherwise.
	public static RGItemType findItemTypeByName(final String name) {


			// Each finder loads the model on first use, so callers need no separate init call. An
			// unknown name or id gives null.
			if (!RGObjectModelFactory.isInitiated()) {

				RGObjectModelFactory.init();
			}
			return instance.itemByName.get(name);

	}

	// Returns the itemType by id if exist or null otherwise.
	public static RGItemType findItemTypeById(final Integer id) {

		if (!RGObjectModelFactory.isInitiated()) {

			RGObjectModelFactory.init();
		}
		return instance.itemById.get(id);

	}

	// returns the ConnectionType by name if exist or null otherwise.
	public static RGConnectionType findConnectionTypeByName(final String name) {

			if (!RGObjectModelFactory.isInitiated()) {
				RGObjectModelFactory.init();
			}
			return instance.connectionByName.get(name);

	}

	// returns the ConnectionType by id if exist or null otherwise.
	public static RGConnectionType findConnectionTypeById(final Integer id) {

			if (!RGObjectModelFactory.isInitiated()) {

				RGObjectModelFactory.init();
			}
			return instance.connectionById.get(id);

	}

	// TODO think about case sensitive
	// returns the PropertyType with the given name under the given parent type.
	// Parents from the old object model are swapped for their counterparts here.
	public static RGPropertyType findPropertyTypeByNameAndParentType(
			final String name, IRPropertyContainerType parent) {

			if (!RGObjectModelFactory.isInitiated()) {

				RGObjectModelFactory.init();

			}

			// Types from the old model are mapped by id to the matching type of this model before
			// the lookup. A parent already from this model, or an old container of any other kind,
			// is used unchanged.
			if (parent instanceof com.lanvilin.dal.rg.old.RGPropertyContainerType) {

				if (parent instanceof com.lanvilin.dal.rg.old.RGItemType) {
					parent = findItemTypeById(parent.getId());
				} else {

					if (parent instanceof com.lanvilin.dal.rg.old.RGConnectionType) {
						parent = findConnectionTypeById(parent.getId());
					} else {
						if (parent instanceof com.lanvilin.dal.rg.old.RGPropertyType) {
							parent = findProerprtyTypeById(parent.getId());
						}
					}
				}
			}

			// The name lookup is done by the parent container, which holds the sets stored on it
			// by buildPropertyContainerType. The result is cast to RGPropertyType.
			return (RGPropertyType) parent.getPropertyTypeByPropertyTypeName(name);


	}

	public static RGPropertyType findProerprtyTypeById(final Integer id) {

			if (!RGObjectModelFactory.isInitiated()) {

				RGObjectModelFactory.init();
			}

			return instance.propertyById.get(id);

	}

	// ---------------------------------------------------
	public static Collection<RGItemType> getAllItems() {

		// Unlike the find methods, these do not call init, so the model must already be loaded.
		// HashMap.values() returns a view backed by the map, not a copy.
		return instance.itemById.values();

	}

	public static Collection<RGConnectionType> getAllConnections() {

		return instance.connectionById.values();

	}

	public static Collection<RGPropertyType> getAllProerprties() {

		return instance.propertyById.values();

	}

	// maintenance tool
	@SuppressWarnings("serial")
	public static class MaintenanceTool implements Serializable {

		private static final long serialVersionUID = 9005250324409317974L;

		public synchronized static boolean loadFromExistingInstance(
				final RGObjectModelFactory designDataIndex) {

			// cannot load object model if istance's already full
			synchronized (mutex) {
				// Installs the given model only when none is loaded. It returns false for a null
				// argument or when a model is already present, and the current model then stays in
				// place.
				if (designDataIndex != null && instance == null) {
					instance = designDataIndex;
					return true;
				} else {
					return false;
				}
			}
		}

		public static void destroy() {
			// Clears the model without taking the lock. The next find call then rebuilds it
			// through init.
			instance = null;
		}

		/**
		 * Reload the index form the DB , if exist we are waiting until the
		 * reload will finish
		 */
		public synchronized static void reload() {
			synchronized (mutex) {

				logger.info("Start loading ObjectModel constraints... [ "
						+ Utils.getMemoryUsage() + " ]");
				// MetaData is rebuilt first because the constructor reads every table from it.
				MetaData.rebuildMetaData();
				// The field is assigned only after the constructor returns, so until then the
				// previous model, if any, is still the instance.
				instance = new RGObjectModelFactory();
				System.gc();

				logger.info("Finished loading ObjectModel constraints [ "
						+ Utils.getMemoryUsage() + " ]");
			}
		}

		public static Set<? extends RGItemType> convertItemTypeToRGPlatform(
				Set<? extends IRItemTypeVO> ansTypesHolder) {
			// Rebuilds the whole model on every call, then looks up each value object's id in the
			// fresh model. An id with no item type adds null to the result.
			reload();
			Set<RGItemType> result = new HashSet<RGItemType>();
			for (IRItemTypeVO iret : ansTypesHolder) {
				result.add(RGObjectModelFactory.getInstance().getItemById(iret.getId()) );
			}
			return result;
		}
	}

	/**
	 * Instance-level lookups on a particular model object. Unlike the static finders, they never
	 * trigger loading.
	 */
	public RGItemType getItemById(final Integer id) {
		return itemById.get(id);
	}

	public RGConnectionType getConnectionById(final Integer id) {
		return connectionById.get(id);
	}

	public RGPropertyType getPropertyById(final Integer id) {
		return propertyById.get(id);

	}

	/**
	 * The steps run in this order because each reads what an earlier one set: the three type maps,
	 * direct super types, full super chains, sub types, property type nesting, annotations with
	 * declared properties, property containers, connection rules, dynasties, and last the property
	 * ancestors and full names.
	 */
	private RGObjectModelFactory() {

		buildItemType();
		buildConnectionType();
		buildPropertyType();

		// Direct super links must exist before buildItemSuperHierarchy walks them.
		buildItemHierarchy();

		buildItemSuperHierarchy();
		buildItemSubHierarchy();

		buildConnectionTypeHierarchy();
		buildConnectionSuperHierarchy();
		buildConnectionSubHierarchy();

		buildPropertyTypeHierarchy();

		// Runs after the super chains are built, because getItemAnnotations reads getAllSuperTypes
		// of each declared annotation.
		buildEntityPart();
		// Must follow buildEntityPart, which sets the declared possible property types merged
		// here. It must also follow buildPropertyTypeHierarchy, which fills the nested sets used
		// for property types.
		buildPropertyContainer();

		buildItemToConnection();
		buildItemDynastyHierarchy();

		// Runs last, since parent links are set by both buildPropertyTypeHierarchy and
		// buildEntityPart.
		initPropertyAncestor();

	}

	private void buildPropertyContainer() {

		// Items and connections take the union over themselves and all their super types. A
		// property type takes only the nested property types attached to it.
		for (RGEntityType rgEntityType : itemById.values()) {
			buildPropertyContainerType(rgEntityType,
					getAllEntityProperty(rgEntityType));
		}

		for (RGEntityType rgEntityType : connectionById.values()) {
			buildPropertyContainerType(rgEntityType,
					getAllEntityProperty(rgEntityType));
		}

		for (RGPropertyType rgPropertyType : propertyById.values()) {
			buildPropertyContainerType(rgPropertyType,
					rgPropertyType.getPossiblePropertyTypes());
		}
	}

	private Set<IRPropertyType> getAllEntityProperty(RGEntityType rgEntityType) {

		Set<IRPropertyType> entityPossibleProperty = new HashSet<IRPropertyType>();
		// The declared sets of the super types are merged with the type's own, and null sets are
		// skipped. Example: if B extends A, A declares {p} and B declares {q}, then B gets {p, q}.
		for (IREntityType superType : rgEntityType.getAllSuperTypes()) {
			if (superType.getDeclaredPossiblePropertyTypes() != null)
				entityPossibleProperty.addAll(superType
						.getDeclaredPossiblePropertyTypes());
		}

		if (rgEntityType.getDeclaredPossiblePropertyTypes() != null)
			entityPossibleProperty.addAll(rgEntityType
					.getDeclaredPossiblePropertyTypes());

		return entityPossibleProperty;
	}

	// Splits the possible properties into key, mandatory and optional sets.
	protected void buildPropertyContainerType(
			RGPropertyContainerType rgPropertyContainerType,
			Set<IRPropertyType> possibleProperty) {

		// Copies the input, so removing null and later changes never touch the caller's set.
		Set<IRPropertyType> possiblePropertyTypes = new HashSet<IRPropertyType>(
				possibleProperty);
		Set<IRPropertyType> keyPropertyTypes = new HashSet<IRPropertyType>();
		Set<IRPropertyType> mandatoryPropertyTypes = new HashSet<IRPropertyType>();
		Set<IRPropertyType> optionalPropertyTypes = new HashSet<IRPropertyType>();

		// null is dropped because the loop below calls methods on every element. getPropertiesType
		// adds null for an id missing from propertyById.
		possiblePropertyTypes.remove(null);
		// The three checks are independent, so one property type can land in more than one set,
		// for example both key and mandatory.
		for (IRPropertyType possiblePropertyType : possiblePropertyTypes) {
			if (possiblePropertyType.isKey())
				keyPropertyTypes.add(possiblePropertyType);
			if (possiblePropertyType.isOptional())
				optionalPropertyTypes.add(possiblePropertyType);
			if (possiblePropertyType.isMandatory())
				mandatoryPropertyTypes.add(possiblePropertyType);
		}

		rgPropertyContainerType.setKeyPropertyTypes(keyPropertyTypes);
		rgPropertyContainerType
				.setMandatoryPropertyTypes(mandatoryPropertyTypes);
		rgPropertyContainerType.setOptionalPropertyTypes(optionalPropertyTypes);
		rgPropertyContainerType.setPossiblePropertyTypes(possiblePropertyTypes);
	}

	protected void buildEntityPart() {

		// Annotations of every item are set in a loop of their own before any declared properties
		// are computed. declaredPossibleAnnotationsPropertyTypes reads getAnnotations of other
		// item types as well.
		for (RGEntityType rgEntityType : itemById.values()) {
			rgEntityType.setAnnotations(getItemAnnotations(rgEntityType));
			rgEntityType.setSubAnnotations(getItemSubAnnotations(rgEntityType));
			rgEntityType
					.setDeclaredAnnotations(getItemDeclaredAnnotations(rgEntityType));
		}

		for (RGEntityType rgEntityType : itemById.values()) {

			// On a failure the message is logged and this type's setter is not called; the
			// remaining types are still processed.
			try {
				rgEntityType
						.setDeclaredPossiblePropertyTypes(declaredPossibleAnnotationsPropertyTypes(rgEntityType));

			} catch (Throwable e) {
				logger.info("Failed to build declared possible properties for item type "
						+ rgEntityType.getId() + ": " + e);
			}
		}

		// Same two-pass order for connection types: all annotations first, then the declared
		// possible properties.
		for (RGEntityType rgEntityType : connectionById.values()) {

			rgEntityType.setAnnotations(getConnectionAnnotations(rgEntityType));
			rgEntityType
					.setSubAnnotations(getConnectionSubAnnotations(rgEntityType));
			rgEntityType
					.setDeclaredAnnotations(getConnectionDeclaredAnnotations(rgEntityType));

		}

		for (RGEntityType rgEntityType : connectionById.values()) {

			try {

				rgEntityType
						.setDeclaredPossiblePropertyTypes(declaredPossibleAnnotationsPropertyTypes(rgEntityType));

			} catch (Throwable e) {
				logger.info("Failed to build declared possible properties for connection type "
						+ rgEntityType.getId() + ": " + e);
			}
		}
	}

	protected Set<RGPropertyType> declaredPossibleAnnotationsPropertyTypes(
			RGEntityType entityType) {

		// An entity that is neither an item nor a connection keeps this empty map, and so gets an
		// empty result.
		Map<Integer, Set<Integer>> baseMapType = new HashMap<Integer, Set<Integer>>();

		if (entityType instanceof RGItemType) {
			baseMapType = MetaData.getItemTypeToPropertyType();
		} else if (entityType instanceof RGConnectionType) {
			baseMapType = MetaData.getConnectionTypeToPropertyType();
		}

		Set<IREntityType> allPossiblePropertyItems = new HashSet<IREntityType>();
		allPossiblePropertyItems
				.addAll((Collection<? extends IREntityType>) entityType
						.getAnnotations());
		// The entity itself is included, so properties declared directly on it are found along
		// with those of its annotations.
		allPossiblePropertyItems.add(entityType);

		// Extends the set with annotations of annotations, to any depth.
		allPossiblePropertyItems.addAll(getAllAnnotationFromSet(allPossiblePropertyItems));

		Set<RGPropertyType> possiblePropertyTypes = new HashSet<RGPropertyType>();

		// Example: item X is annotated by Y and the map gives Y → {7}. Property type 7 is added to
		// X's result, and its parent is set to the item type with Y's id.
		for (IREntityType tempEntityType : allPossiblePropertyItems) {
			if (baseMapType.get(tempEntityType.getId()) != null) {
				Set<RGPropertyType> propertiesType = getPropertiesType(baseMapType
						.get(tempEntityType.getId()));

				RGEntityType entityTypeTemp = null;
				if (entityType instanceof RGItemType) {
					entityTypeTemp = itemById.get(tempEntityType.getId());
				} else if (entityType instanceof RGConnectionType) {
					entityTypeTemp = connectionById.get(tempEntityType.getId());
				}

				for (RGPropertyType propertyType : propertiesType) {
					// The parent is set on every call, so a property type reached from several
					// entities keeps the one processed last.
					propertyType.setParentType(entityTypeTemp);
				}

				possiblePropertyTypes.addAll(propertiesType);
			}

		}

		return possiblePropertyTypes;
	}

	private Set<IREntityType> getAllAnnotationFromSet(
			Set<IREntityType> entityType) {

		// Breadth-first closure: toRun holds the current frontier, done the types already visited,
		// and toAdd everything found, the input included. Example: input {X}, where X is annotated
		// by Y and Y by Z, gives {X, Y, Z}.
		Set<IREntityType> toRun = new HashSet<IREntityType>(entityType);
		Set<IREntityType> toAdd = new HashSet<IREntityType>(entityType);
		Set<IREntityType> done = new HashSet<IREntityType>(entityType);

		while (!toRun.isEmpty()) {
			done.addAll(toRun);
			for (IREntityType entity : toRun) {

				toAdd.addAll((Collection<IREntityType>) entity.getAnnotations());
			}
			toRun.addAll(toAdd);
			// Removing visited types means each type is expanded once, so cycles end the loop
			// instead of repeating.
			toRun.removeAll(done);
		}

		return toAdd;

	}

	private Set<RGPropertyType> getPropertiesType(Set<Integer> ids) {
		Set<RGPropertyType> propertiesType = new HashSet<RGPropertyType>();

		for (Integer id : ids) {
			// An id missing from propertyById adds null to the set.
			propertiesType.add(propertyById.get(id));
		}

		return propertiesType;
	}

	private Set<RGEntityType> getItemAnnotations(RGEntityType rgEntityType) {

		// Declared annotations plus all super types of each one. Annotations of those annotations
		// are not followed here.
		Set<RGEntityType> annotations = new HashSet<RGEntityType>(
				getItemDeclaredAnnotations(rgEntityType));
		for (RGEntityType rgTempEntityType : getItemDeclaredAnnotations(rgEntityType)) {

			annotations.addAll((Collection<? extends RGEntityType>) rgTempEntityType
					.getAllSuperTypes());
		}

		return annotations;
	}

	private Set<RGEntityType> getItemSubAnnotations(RGEntityType rgEntityType) {
		// Recursive: each direct sub annotation adds its own sub annotations, giving the whole
		// downward closure.
		Set<RGEntityType> annotations = new HashSet<RGEntityType>(
				getItemDiractSubAnnotations(rgEntityType));

		Set<RGEntityType> tempAnnotations = new HashSet<RGEntityType>();

		for (RGEntityType rgTempEntityType : annotations) {

			tempAnnotations.addAll(getItemSubAnnotations(rgTempEntityType));
		}

		annotations.addAll(tempAnnotations);
		// sub types of an annotation type are taken as sub annotations too.
		for (IREntityType rgEntityTypeTemp : rgEntityType.getSubTypes()) {
			// When this type has an entry in getAnnotationTypeToItemType, all its sub types count
			// as sub annotations. The check depends only on rgEntityType, so it gives the same
			// answer in every iteration.
			if (MetaData.getAnnotationTypeToItemType().containsKey(
					rgEntityType.getId())) {

				annotations.add((RGEntityType) rgEntityTypeTemp);
			}

		}

		return annotations;
	}

	protected Set<RGEntityType> getItemDiractSubAnnotations(
			RGEntityType rgEntityType) {

		Set<RGEntityType> diractAnnotations = new HashSet<RGEntityType>();

		// Ids come from getAnnotationTypeToItemType, keyed by this type, with DUMY passed to
		// Utils.nvl for a type that has no entry. An id missing from itemById adds null.
		for (Integer annotationID : Utils.nvl(MetaData
				.getAnnotationTypeToItemType().get(rgEntityType.getId()), DUMY)) {

			try {

				diractAnnotations.add(itemById.get(annotationID));

			} catch (Throwable e) {

			}
		}

		return diractAnnotations;
	}

	private Set<RGEntityType> getItemDeclaredAnnotations(
			RGEntityType rgEntityType) {

		Set<RGEntityType> declaredAnnotations = new HashSet<RGEntityType>();

		// Same lookup as the sub-annotation one, in the other direction, from
		// getItemTypeToAnnotationType.
		for (Integer annotationID : Utils.nvl(MetaData
				.getItemTypeToAnnotationType().get(rgEntityType.getId()), DUMY)) {

			try {

				declaredAnnotations.add(itemById.get(annotationID));

			} catch (Throwable e) {

			}
		}

		return declaredAnnotations;
	}

	private Set<RGEntityType> getConnectionAnnotations(
			RGEntityType rgEntityType) {
		// Unlike for items, connection annotations follow declared annotations recursively and add
		// no super types.
		Set<RGEntityType> annotations = new HashSet<RGEntityType>(
				getConnectionDeclaredAnnotations(rgEntityType));
		Set<RGEntityType> tempAnnotations = new HashSet<RGEntityType>();
		for (RGEntityType rgTempEntityType : annotations) {
			tempAnnotations
					.addAll((Collection<? extends RGEntityType>) getConnectionAnnotations(rgTempEntityType));
		}
		annotations.addAll(tempAnnotations);

		return annotations;
	}

	private Set<RGEntityType> getConnectionSubAnnotations(
			RGEntityType rgEntityType) {
		// Downward closure over getAnnotationTypeToConnectionType, built by the same recursion as
		// getConnectionAnnotations.
		Set<RGEntityType> annotations = new HashSet<RGEntityType>(
				getConnectionDiractSubAnnotations(rgEntityType));
		Set<RGEntityType> tempAnnotations = new HashSet<RGEntityType>();
		for (RGEntityType rgTempEntityType : annotations) {
			tempAnnotations
					.addAll((Collection<? extends RGEntityType>) getConnectionSubAnnotations(rgTempEntityType));
		}
		annotations.addAll(tempAnnotations);

		return annotations;
	}

	private Set<RGEntityType> getConnectionDiractSubAnnotations(
			RGEntityType rgEntityType) {
		Set<RGEntityType> diractAnnotations = new HashSet<RGEntityType>();
		for (Integer annotationID : Utils
				.nvl(MetaData.getAnnotationTypeToConnectionType().get(
						rgEntityType.getId()), DUMY)) {
			try {
				diractAnnotations.add(connectionById.get(annotationID));
			} catch (Throwable e) {
			}
		}
		return diractAnnotations;
	}

	private Set<RGEntityType> getConnectionDeclaredAnnotations(
			RGEntityType rgEntityType) {
		Set<RGEntityType> declaredAnnotations = new HashSet<RGEntityType>();
		for (Integer annotationID : Utils.nvl(
				MetaData.getConnectionTypeToAnnotationType().get(
						rgEntityType.getId()), DUMY)) {
			try {

				declaredAnnotations.add(connectionById.get(annotationID));

			} catch (Throwable e) {

			}
		}
		return declaredAnnotations;
	}

	// ---------------- build structure
	private void buildItemType() {

		for (Map.Entry<Integer, String> entry : MetaData.getItemTypeIDToName()
				.entrySet()) {
			// Each item type becomes one object shared by both maps.
			RGItemType itemType = new RGItemType(entry.getKey(),
					entry.getValue());
			itemById.put(entry.getKey(), itemType);
			// If two ids share a name, itemByName keeps whichever entry the loop reaches last.
			itemByName.put(entry.getValue(), itemType);
		}
	}

	// create hierachy for items - superType
	private void buildItemHierarchy() {

		// Only the direct super type is set here. Items with no entry in getItemHierarchy keep
		// none.
		for (RGItemType rgItemType : itemById.values()) {
			if (MetaData.getItemHierarchy().get(rgItemType.getId()) != null) {

				rgItemType.setSuperType(itemById.get(MetaData
						.getItemHierarchy().get(rgItemType.getId())));
			}
		}
	}

	private void buildItemSuperHierarchy() {

		for (RGItemType rgItemType : itemById.values()) {

			rgItemType.setAllSuperTypes(getAllSuper(rgItemType));
			rgItemType
					.setAncestorSuperType(findItemAncestorSuperType(rgItemType));

		}
	}

	private List<IRItemType> getAllSuper(RGItemType rgItemType) {

		// Walks the super links upward. The list starts with the direct super type and ends at the
		// root, and it is empty for a type with no super type.
		List<IRItemType> supers = new ArrayList<IRItemType>();

		RGItemType superType = (RGItemType) rgItemType.getSuperType();
		while (superType != null) {
			supers.add(superType);
			superType = (RGItemType) superType.getSuperType();
		}

		return supers;
	}

	private List<IRConnectionType> getAllSuper(
			RGConnectionType rgConnectionType) {
		List<IRConnectionType> supers = new ArrayList<IRConnectionType>();

		RGConnectionType superType = (RGConnectionType) rgConnectionType
				.getSuperType();
		while (superType != null) {
			supers.add(superType);
			superType = (RGConnectionType) superType.getSuperType();
		}
		return supers;
	}

	private IRItemType findItemAncestorSuperType(RGItemType curr) {

		IREntityType currentItemType = curr;
		IREntityType superType = curr.getSuperType();

		// Stops below the first super type named SystemTopologyItem or Item, ignoring case, or at
		// the top of the chain. Example: if C extends B and B extends Item, C gives B; a type
		// whose super type is Item, or that has none, gives itself.
		while (superType != null
				&& !superType.getName().equalsIgnoreCase(
						"SystemTopologyItem")
				&& !superType.getName().equalsIgnoreCase("Item")) {
			currentItemType = superType;
			superType = currentItemType.getSuperType();
		}

		return (IRItemType) currentItemType;

	}

	private IRConnectionType findConnectionAncestorSuperType(
			RGConnectionType curr) {

		IREntityType currentConnectionType = curr;
		IREntityType superType = curr.getSuperType();

		// Same walk for connections, stopping below SystemTopologyConnection or Connection.
		while (superType != null
				&& !superType.getName().equalsIgnoreCase(
						"SystemTopologyConnection")
				&& !superType.getName().equalsIgnoreCase("Connection")) {

			currentConnectionType = superType;
			superType = currentConnectionType.getSuperType();
		}

		return (IRConnectionType) currentConnectionType;

	}

	private void buildItemSubHierarchy() {
		for (RGItemType rgItemType : itemById.values()) {

			rgItemType.setDirectSubTypes(getItemDirectSubTypes(rgItemType));

			Pair<Map<IRItemType, Integer>, Set<IRItemType>> subTypes = getItemSubTypesTree(rgItemType);

			rgItemType.setSubTypes(subTypes.getSecond());
			rgItemType.setSubTypesTree(subTypes.getFirst());

		}
	}

	private Pair<Map<IRItemType, Integer>, Set<IRItemType>> getItemSubTypesTree(
			RGItemType rgItemType) {

		// First pass: breadth-first down getItemOppHierarchy, recording each sub type's depth.
		// Example: A has sub type B and B has sub type C, which gives {A:0, B:1, C:2} and sub
		// types {B, C}, plus their sub annotations.
		Map<IRItemType, Integer> subTypesTree = new HashMap<IRItemType, Integer>();

		Set<IRItemType> subTypes = new HashSet<IRItemType>();
		Set<Integer> done = new HashSet<Integer>();
		Set<Integer> toRun = new HashSet<Integer>(Utils
				.asHashSet(rgItemType.getId()));
		Set<Integer> toRunTemp = new HashSet<Integer>();

		subTypesTree.put(itemById.get(rgItemType.getId()), 0);

		Integer level = 1;
		while (!toRun.isEmpty()) {
			done.addAll(toRun);

			for (Integer id : toRun) {
				for (Integer subTypeID : Utils.nvl(MetaData
						.getItemOppHierarchy().get(id), DUMY)) {
					toRunTemp.add(subTypeID);

					subTypesTree.put(itemById.get(subTypeID), level);

					subTypes.add(itemById.get(subTypeID));
					subTypes.addAll((Collection<? extends IRItemType>) itemById
							.get(subTypeID).getSubAnnotations());
				}

			}

			toRun.addAll(toRunTemp);
			// Visited ids are removed, so each id is expanded once and the depth grows by one per
			// round.
			toRun.removeAll(done);
			toRunTemp.clear();
			level++;
		}

		try {
			// Second pass repeats the walk but also follows getAnnotationTypeToItemType, adding
			// those types to the sub types only, not to the depth map. A Throwable here is
			// swallowed, and whatever was gathered so far is returned.
			done = new HashSet<Integer>();
			toRun = new HashSet<Integer>(Utils.asHashSet(rgItemType.getId()));
			toRunTemp = new HashSet<Integer>();

			subTypesTree.put(itemById.get(rgItemType.getId()), 0);

			while (!toRun.isEmpty()) {
				done.addAll(toRun);

				for (Integer id : toRun) {
					for (Integer subTypeID : Utils.nvl(MetaData
							.getItemOppHierarchy().get(id), DUMY)) {
						toRunTemp.add(subTypeID);

						subTypes.add(itemById.get(subTypeID));
					}

					for (Integer subTypeID : Utils.nvl(MetaData
							.getAnnotationTypeToItemType().get(id), DUMY)) {
						toRunTemp.add(subTypeID);

						subTypes.add(itemById.get(subTypeID));

					}

				}

				toRun.addAll(toRunTemp);
				toRun.removeAll(done);
				toRunTemp.clear();
				level++;
			}
			// Then adds the sub annotations currently set on the type itself.
			for (IREntityType toAdd : rgItemType.getSubAnnotations()) {
				subTypes.add((RGItemType) toAdd);
			}

		} catch (Throwable e) {

		}

		return new Pair<Map<IRItemType, Integer>, Set<IRItemType>>(subTypesTree,
				subTypes);

	}

	/**
	 * An empty set that is never filled in this class. It is given to Utils.nvl together with map
	 * lookups that may return null.
	 */
	private Set<Integer> DUMY = new HashSet<Integer>();

	private Set<IRItemType> getItemDirectSubTypes(RGItemType rgItemType) {

		Set<IRItemType> directSubTypes = new HashSet<IRItemType>();

		// Direct sub types come from getItemOppHierarchy, plus the direct sub annotations. A
		// failure in the second part keeps the first.
		for (Integer subTypeID : Utils.nvl(MetaData.getItemOppHierarchy().get(
				rgItemType.getId()), DUMY)) {

			directSubTypes.add(itemById.get(subTypeID));
		}

		try {
			for (RGEntityType toAdd : getItemDiractSubAnnotations(rgItemType)) {
				directSubTypes.add((RGItemType) toAdd);
			}
		} catch (Throwable e) {

		}
		return directSubTypes;
	}

	private void buildItemDynastyHierarchy() {
		for (RGItemType rgItemType : itemById.values()) {

			// The dynasty is the type plus all its super types and all its sub types. So any two
			// types on one inheritance line appear in each other's dynasties.
			Set<IRItemType> dynasty = new HashSet<IRItemType>();

			dynasty.addAll(rgItemType.getAllSuperTypes());
			dynasty.addAll(rgItemType.getSubTypes());
			dynasty.add(rgItemType);

			rgItemType.setDynasty(dynasty);

		}
	}

	private void buildConnectionType() {

		for (Map.Entry<Integer, String> entry : MetaData.getConnectionIDToName()
				.entrySet()) {

			// Same pattern as buildItemType: one object per id, stored in both connection maps.
			RGConnectionType connectionType = new RGConnectionType(
					entry.getKey(), entry.getValue());
			connectionById.put(entry.getKey(), connectionType);
			connectionByName.put(entry.getValue(), connectionType);
		}

	}

	private void buildPropertyType() {

		// data from the DB
		IRPropertyType.Multiplicity multiplicity;
		IRPropertyType.ValueType valueType;

		ContentTypeHolder.Content content;
		Range range;
		SortedSet<String> possibleValues;
		boolean isMonitored;
		boolean purge;

		for (Map.Entry<Integer, String> entry : MetaData.getPropertyTypeToName()
				.entrySet()) {

			Integer id = entry.getKey();
			// Stored codes are used as enum indexes. Multiplicity and content use the value as it
			// is, and value type uses the value minus one. Example: a value type code of 1 selects
			// ValueType.values()[0].
			multiplicity = IRPropertyType.Multiplicity.values()[Integer
					.valueOf(MetaData.getPropertyTypeToMultiplicity().get(id))];
			valueType = IRPropertyType.ValueType.values()[Integer
					.valueOf(MetaData.getPropertyTypeToPropertyValueType().get(
							id)) - 1];
			content = ContentTypeHolder.Content.values()[Integer.valueOf(MetaData
					.getPropertyTypeToContent().get(id))];
			range = null;

			// A range is attached only when getRangeContentValue has an entry for this id. Its
			// pair gives the two bounds in order.
			if (MetaData.getRangeContentValue().containsKey(id)) {

				range = new Range(MetaData.getRangeContentValue().get(id)
						.getFirst(), MetaData.getRangeContentValue().get(id)
						.getSecond());
			}

			possibleValues = null;
			// Only LIST content collects possible values. They are resolved from value ids to
			// strings and kept sorted by the TreeSet; other content kinds keep null.
			if (content == ContentTypeHolder.Content.LIST) {
				possibleValues = new TreeSet<String>();

				for (Integer valueID : MetaData.getPropertyTypeToListContValue()
						.get(id)) {
					possibleValues.add(MetaData.getListContentValue().get(
							valueID));
				}
			}

			// Each flag is true only for a stored value equal to 1.
			isMonitored = MetaData.getPropertyTypeToIsMonitored().get(id)
					.equals(1) ? true : false;
			purge = MetaData.getPropertyTypeToPurge().get(id).equals(1) ? true
					: false;

			// The key flag comes from membership in getKeyProperty. The two multiplicity arguments
			// are complements of each other.
			RGPropertyType propertyType = new RGPropertyType(entry.getKey(),
					entry.getValue(), multiplicity,
					MetaData.getKeyProperty().contains(id),
					!multiplicity.isMandatory(), multiplicity.isMandatory(),
					valueType,
					MetaData.getPropertyTypeToCaseSensitive().get(id), content,
					range, possibleValues, isMonitored, purge);

			propertyById.put(entry.getKey(), propertyType);
		}
	}

	protected RGEntityType getEntityTypeByID(Integer id) {
		RGEntityType rgEntityType = null;
		try {
			// Item types are looked up first, and connection types only when no item has that id.
			// A Throwable gives null.
			rgEntityType = Utils.nvl(itemById.get(id), connectionById.get(id));

		} catch (Throwable e) {

		}
		return rgEntityType;
	}

	// create hierachy for connectiom - superType
	private void buildConnectionTypeHierarchy() {

		for (RGConnectionType rgConnectionType : connectionById.values()) {
			// Only the direct super link is set here. Connections with no entry in
			// getConnectionHierarchy keep none.
			if (MetaData.getConnectionHierarchy().get(rgConnectionType.getId()) != null) {

				rgConnectionType.setSuperType(connectionById.get(MetaData
						.getConnectionHierarchy().get(
								rgConnectionType.getId())));
			}
		}
	}

	private void buildConnectionSuperHierarchy() {

		for (RGConnectionType rgConnectionType : connectionById.values()) {

			rgConnectionType.setAllSuperTypes(getAllSuper(rgConnectionType));
			rgConnectionType
					.setAncestorSuperType(findConnectionAncestorSuperType(rgConnectionType));
		}
	}

	private void buildConnectionSubHierarchy() {

		for (RGConnectionType rgConnectionType : connectionById.values()) {

			Pair<Map<IRConnectionType, Integer>, Set<IRConnectionType>> subTypes = getConnectionSubTypesTree(rgConnectionType);

			rgConnectionType.setSubTypes(subTypes.getSecond());
			rgConnectionType.setSubTypesTree(subTypes.getFirst());
		}
	}

	private Pair<Map<IRConnectionType, Integer>, Set<IRConnectionType>> getConnectionSubTypesTree(
			RGConnectionType rgConnectionType) {

		Map<IRConnectionType, Integer> subTypesTree = new HashMap<IRConnectionType, Integer>();

		Set<IRConnectionType> subTypes = new HashSet<IRConnectionType>();
		Set<Integer> done = new HashSet<Integer>();
		Set<Integer> toRun = new HashSet<Integer>(Utils
				.asHashSet(rgConnectionType.getId()));
		Set<Integer> toRunTemp = new HashSet<Integer>();

		// The type itself is recorded at depth 0, and direct sub types at depth 1.
		subTypesTree.put(connectionById.get(rgConnectionType.getId()), 0);

		Integer level = 1;
		while (!toRun.isEmpty()) {
			done.addAll(toRun);

			for (Integer id : toRun) {

				// Only ids with an entry are expanded. Unlike the item version, this makes one
				// pass and follows no annotation links.
				if (MetaData.getConnectionOppHierarchy().get(id) != null) {
					for (Integer subTypeID : MetaData.getConnectionOppHierarchy()
							.get(id)) {

						toRunTemp.add(subTypeID);
						subTypesTree.put(connectionById.get(subTypeID), level);
						subTypes.add(connectionById.get(subTypeID));
						subTypes.addAll((Collection<? extends IRConnectionType>) connectionById
								.get(subTypeID).getSubAnnotations());

					}
				}

			}

			toRun.addAll(toRunTemp);
			toRun.removeAll(done);
			toRunTemp.clear();
			level++;
		}
		// The tree keys hold the type itself and every sub type reached. Adding them and then
		// removing the type leaves the sub types and sub annotations without the type.
		subTypes.addAll(subTypesTree.keySet());
		subTypes.remove(rgConnectionType);
		return new Pair<Map<IRConnectionType, Integer>, Set<IRConnectionType>>(
				subTypesTree, subTypes);
	}

	private void buildPropertyTypeHierarchy() {

		// Each key is a parent property type whose value lists its nested property types. Every
		// child gets the parent link and is added to the parent's possible set.
		for (Integer id : MetaData.getPropertyTypeToPropertyType().keySet()) {

			RGPropertyType propertyType = propertyById.get(id);

			for (Integer propertyID : Utils.nvl(MetaData
					.getPropertyTypeToPropertyType().get(id), DUMY)) {
				RGPropertyType propertyTypeChild = propertyById
						.get(propertyID);

				propertyTypeChild.setParentType(propertyType);
				propertyType.addPossiblePropertyTypes(propertyTypeChild);
			}
		}

	}

	// ---------------- END build structure

	// Walks up the parent chain to the owning entity type, caching the
	// ancestor on intermediate property types.
	private IREntityType getAncestorTypeRec(RGPropertyType rgPropertyType) {

		// Example: property C under property B under item X. With B's ancestor unset, the call
		// recurses on B, gets X, stores X on B and returns X. A property whose parent is not a
		// property type returns that parent, or null if it has none.
		if (rgPropertyType.getParentType() instanceof RGPropertyType) {

			RGPropertyType propertyType = (RGPropertyType) rgPropertyType
					.getParentType();

			if (((RGPropertyType) rgPropertyType.getParentType())
					.getAncestorType() == null) {
				IREntityType ancestorType = getAncestorTypeRec((RGPropertyType) rgPropertyType
						.getParentType());
				propertyType.setAncestorType(ancestorType);

				return ancestorType;

			} else {
				// An ancestor already stored on the parent is reused, so each chain is walked only
				// once.
				return ((RGPropertyType) rgPropertyType.getParentType())
						.getAncestorType();
			}
		}

		return (IREntityType) rgPropertyType.getParentType();
	}

	private void initPropertyAncestor() {

		for (RGPropertyType rgPropertyType : propertyById.values()) {
			// Skips types that already got their ancestor while an earlier descendant was being
			// resolved.
			if (rgPropertyType.getAncestorType() == null) {
				rgPropertyType.setAncestorType(getAncestorTypeRec(rgPropertyType));
			}
			rgPropertyType.setFullName(getFullNameRec(rgPropertyType));
		}
	}

	private String getFullNameRec(RGPropertyContainerType propertyContainerType) {
		if (propertyContainerType instanceof RGPropertyType) {
			RGPropertyType rgPropertyType = (RGPropertyType) propertyContainerType;
			if (rgPropertyType.getParentType() == null)
				return rgPropertyType.getName();
			else {
				String fullNameRec = getFullNameRec((RGPropertyContainerType) rgPropertyType
						.getParentType());
				// Example: item X, then property a, then property b. For a, the parent X is not a
				// property type, so null comes back and the full name is "a". For b, the parent
				// gives "a", so the full name is "a.b".
				if (fullNameRec == null)
					fullNameRec = "";
				else
					fullNameRec += ".";
				return fullNameRec + rgPropertyType.getName();
			}

		}

		// Any container that is not a property type ends the name chain with null.
		return null;

	}

	private void buildItemToConnection() {
		for (Map.Entry<Integer, Set<Pair<Integer, Integer>>> entry : MetaData
				.getConnectionTypeToItemsType().entrySet()) {

			// Each entry maps a connection type to the (from item id, to item id) pairs it may
			// join.
			RGConnectionType connection = connectionById.get(entry.getKey());

			for (Pair<Integer, Integer> items : entry.getValue()) {
				RGItemType from = itemById.get(items.getFirst());
				RGItemType to = itemById.get(items.getSecond());

				// The endpoint items record the connection directly, before any widening.
				from.addPossibleConnectionTypesFromMe(connection);
				to.addPossibleConnectionTypesToMe(connection);

				// Each endpoint is widened to itself, its sub types, its sub annotations and its
				// annotations. The connection's possible item types and pairs cover all of these.
				Set<IRItemType> allPossibleItemTypesFrom = new HashSet<IRItemType>(
						from.getSubTypes());
				allPossibleItemTypesFrom.addAll((Collection<? extends IRItemType>) from
						.getSubAnnotations());
				allPossibleItemTypesFrom.addAll((Collection<? extends IRItemType>) from
						.getAnnotations());
				allPossibleItemTypesFrom.add(from);

				Set<IRItemType> allPossibleItemTypesTo = new HashSet<IRItemType>(
						to.getSubTypes());
				allPossibleItemTypesTo.addAll((Collection<? extends IRItemType>) to
						.getSubAnnotations());
				allPossibleItemTypesTo.addAll((Collection<? extends IRItemType>) to
						.getAnnotations());
				allPossibleItemTypesTo.add(to);

				connection.addAllPossibleItemTypesFrom(allPossibleItemTypesFrom);
				connection.addAllPossibleItemTypesTo(allPossibleItemTypesTo);

				// The pairs are the full cross product of the two widened sets.
				connection
						.addAllPossibleConnections(fullMatch(
								allPossibleItemTypesFrom, allPossibleItemTypesTo));
			}
		}

		//inherit properties of connections from super-item to sub-item
		for (RGItemType item : itemById.values()) {
			// Items copy the from and to connection types of their direct super type, unless that
			// super type has id 1. They also copy those of every type in their getAnnotations.
			if(item.getSuperType() != null && !item.getSuperType().getId().equals(1)) {
				item.addAllPossibleConnectionTypesFromMe((Set) item.getSuperType().getPossibleConnectionTypesFromMe());
				item.addAllPossibleConnectionTypesToMe((Set) item.getSuperType().getPossibleConnectionTypesToMe());
			}
			for (IREntityType superItem : item.getAnnotations()) {
				item.addAllPossibleConnectionTypesFromMe(((RGItemType) superItem).getPossibleConnectionTypesFromMe());
				item.addAllPossibleConnectionTypesToMe(((RGItemType) superItem).getPossibleConnectionTypesToMe());
			}
		}

		//set key direction
		for (Map.Entry<Integer, Set<Triplet<Integer, Integer, Integer>>> entry : MetaData
				.getConnectionTypeKeys().entrySet()) {

			RGConnectionType connection = connectionById.get(entry.getKey());

			for (Triplet<Integer, Integer, Integer> triplet : entry.getValue()) {

				// The triplet holds a key type id, the slave item id and a direction flag. The key
				// type id is mapped through getEntityTypeForKeyType to the master item id.
				RGItemType master = itemById.get(MetaData.getEntityTypeForKeyType().get(triplet.getFirst()).getFirst());
				RGItemType slave = itemById.get(triplet.getSecond());

				Boolean isKeyConnectionFromMaster = triplet.getThird().equals(1) ? true : false;

				// The master and all its sub types are recorded as keyed types.
				connection.addKeyedTypes(master);
				for (IRItemType sub : master.getSubTypes()) {
					connection.addKeyedTypes(sub);
				}

				// Flag 1 records the key on the to side with the master first; any other value
				// records it on the from side. Each case also records the slave as keyed by the
				// master on the opposite side.
				if (isKeyConnectionFromMaster) {
					connection.addKeyTypesOfTo(master, slave);
					connection.addKeyedTypesByFrom(slave, master);
				} else {
					connection.addKeyTypesOfFrom(master, slave);
					connection.addKeyedTypesByTo(slave, master);
				}
			}

		}

		//!!!!  ATTENTION !!!!
		//we need all item types connects setted before
		//because rule for 2 item types - search connections in parents too
		//if don't - connections between item type and parent of second item type
		//dont' appear.
		for (RGItemType itemType : itemById.values()) {
			setKeyConnectionTypesFromMe(itemType);
			setKeyConnectionTypesToMe(itemType);
			setKeyedConnectionTypesFromMe(itemType);
			setKeyedConnectionTypesToMe(itemType);
		}
	}

	// Every (from, to) pair of the two sets.
	private Set<Pair<IRItemType, IRItemType>> fullMatch(
			final Set<IRItemType> froms, final Set<IRItemType> tos) {

		// Example: froms {A, A1} and tos {B, B1, B2} give 6 pairs. An empty set on either side
		// gives none.
		Set<Pair<IRItemType, IRItemType>> match = new HashSet<Pair<IRItemType, IRItemType>>();

		for (IRItemType from : froms) {
			for (IRItemType to : tos) {

				match.add(new Pair<IRItemType, IRItemType>(from, to));

			}
		}

		return match;
	}

	//setting keyConnectionTypesFromMe
	private void setKeyConnectionTypesFromMe(RGItemType itemType) {

		// A connection type counts if isKeyOfFrom holds, with this item as the from side, for at
		// least one of its possible to types. The set drops repeats when several to types match.
		Set<IRConnectionType> tmpFromSet = itemType.getPossibleConnectionTypesFromMe();
		Set<IRConnectionType> resultSet = new HashSet<IRConnectionType>(0);

		for (IRConnectionType connectionType : tmpFromSet) {

			//check for several item types
			//maybe we have to check for 1st and each of 2nd
			for (IRItemType toItemType: connectionType.getPossibleItemTypesTo()) {

				if (connectionType.isKeyOfFrom(itemType, toItemType)) resultSet.add(connectionType);
			}
		}

		itemType.setKeyConnectionTypesFromMe(resultSet);
	}

	//setting keyConnectionTypesToMe
	private void setKeyConnectionTypesToMe(RGItemType itemType) {

		// Mirror of setKeyConnectionTypesFromMe over the possible from types, testing isKeyOfTo
		// with this item as the to side.
		Set<IRConnectionType> tmpToSet = itemType.getPossibleConnectionTypesToMe();
		Set<IRConnectionType> resultSet = new HashSet<IRConnectionType>(0);

		for (IRConnectionType connectionType : tmpToSet) {

			//check for several item types
			//maybe we have to check for each of 1st and 2nd
			for (IRItemType fromItemType : connectionType.getPossibleItemTypesFrom()) {

				if (connectionType.isKeyOfTo(fromItemType, itemType)) resultSet.add(connectionType);
			}
		}

		itemType.setKeyConnectionTypesToMe(resultSet);
	}

	//setting keyedConnectionTypesFromMe
	private void setKeyedConnectionTypesFromMe(RGItemType itemType) {

		// Same scan over outgoing connections as setKeyConnectionTypesFromMe, but it tests
		// isKeyOfTo with this item as the from side.
		Set<IRConnectionType> tmpFromSet = itemType.getPossibleConnectionTypesFromMe();
		Set<IRConnectionType> resultSet = new HashSet<IRConnectionType>(0);

		for (IRConnectionType connectionType : tmpFromSet) {

			//check for several item types
			//maybe we have to check for 1st and each of 2nd
			for (IRItemType toItemType: connectionType.getPossibleItemTypesTo()) {

				if (connectionType.isKeyOfTo(itemType, toItemType)) resultSet.add(connectionType);
			}
		}

		itemType.setKeyedConnectionTypesFromMe(resultSet);
	}

	//setting keyedConnectionTypesToMe
	private void setKeyedConnectionTypesToMe(RGItemType itemType) {

		// Same scan over incoming connections, testing isKeyOfFrom with this item as the to side.
		Set<IRConnectionType> tmpToSet = itemType.getPossibleConnectionTypesToMe();
		Set<IRConnectionType> resultSet = new HashSet<IRConnectionType>(0);

		for (IRConnectionType connectionType : tmpToSet) {

			//check for several item types
			//maybe we have to check for each of 1st and 2nd
			for (IRItemType fromItemType : connectionType.getPossibleItemTypesFrom()) {

				if (connectionType.isKeyOfFrom(fromItemType, itemType)) resultSet.add(connectionType);
			}
		}

		itemType.setKeyedConnectionTypesToMe(resultSet);
	}


}
