package com.lanvilin.dal.rg.old;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.cache.ir.IRCache;
import com.lanvilin.dal.hib.ir.IRConnectionTypeHib;
import com.lanvilin.dal.hib.ir.IRItemTypeHib;
import com.lanvilin.dal.hib.ir.IRPropertyTypeHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.ir.IRConnectionTypeFactoryVO;
import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeFactoryVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class represents OM
 */
public class RGObjectModelFactoryOld implements Serializable {

	/**
	 * Resolved once, when the class is loaded, from the application data path.
	 */
	public static final String OBJECT_MODEL_SERIALIZED_FILE_NAME = ProductName.getAppDataPath()
			+ "/Configuration/OM/ObjectModel.serialized";
	private static final long serialVersionUID = -2004292207526319558L;
	
	private static final ContLogger logger = ContLogger.getLogger(RGObjectModelFactoryOld.class);
	
	private static Object mutex = new Object();
	
	private static RGObjectModelFactoryOld instance = null;

	// for faster read we will keep 2 indexes. One for items and one for connections.
	private Map<Integer, RGItemType> itemById = new HashMap<Integer, RGItemType>();;
	private Map<Integer, RGConnectionType> connectionById = new HashMap<Integer, RGConnectionType>();;

	private Map<Integer, RGPropertyType> propertyById = new HashMap<Integer, RGPropertyType>();;
	
	private Map<String, RGItemType> itemByName = new HashMap<String, RGItemType>();;
	private Map<String, RGConnectionType> connectionByName = new HashMap<String, RGConnectionType>();;
		
	// hidden on purpose. Instance can be created only with static method from this class or from inner class
	private RGObjectModelFactoryOld() {
	}
	
	/**
	 * Unlike the find methods, this does not load anything; it returns null until init, reload or
	 * loadFromExistingInstance has set an instance.
	 */
	public static RGObjectModelFactoryOld getInstance() {
		return instance;
	}
	
	/**
	 * Loads only when there is no instance yet, so repeated calls are cheap. A failed load leaves
	 * no instance, so a later call loads again.
	 */
	public static synchronized void init() {
		if (!isInitiated()) {
			
			MaintenanceTool.reload();
		}
	}
	
	private static boolean isInitiated() {
		return instance!=null;
	}

	/**
	 * Lazily loads on first use. Keys are exact, case-sensitive names; an unknown name gives null.
	 */
	public static RGItemType findItemTypeByName(String name) {
		if (!isInitiated())
			init();
		
		synchronized (mutex) {
			return instance.itemByName.get(name);
		}
	}

	public static RGItemType findItemTypeById(Integer id) {
		if (!isInitiated())
			init();
		synchronized (mutex) {
			return instance.itemById.get(id);
		}
	}

	public static RGConnectionType findConnectionTypeByName(String name) {
		if (!isInitiated())
			init();
		
		synchronized (mutex) {
			return instance.connectionByName.get(name);
		}
	}

	public static RGConnectionType findConnectionTypeById(Integer id) {
		if (!isInitiated())
			init();
		
		synchronized (mutex) {
			return instance.connectionById.get(id);
		}
	}

	/**
	 * Reads from the parent's own name index, not from this factory's maps, so parent must not be
	 * null.
	 */
	public static RGPropertyType findPropertyTypeByNameAndParentType(String name, IRPropertyContainerType parent){
		if (!isInitiated())
			init();
		
		return (RGPropertyType) parent.getPropertyTypeByPropertyTypeName(name);
	}
	
	public static RGPropertyType findProerprtyTypeById(Integer id){
		if (!isInitiated())
			init();
		synchronized (mutex) {
			return instance.propertyById.get(id);
		}
	}
	
	/**
	 * Does not load lazily, so it needs an instance already. The returned collection is the live
	 * map view.
	 */
	public static Collection<RGItemType> getAllItems() {
		return instance.itemById.values();
	}
	
	public static Collection<RGConnectionType> getAllConnections() {
		return instance.connectionById.values();
	}
	
	public static Collection<RGPropertyType> getAllProerprties() {
		return instance.propertyById.values();
	}
	
	public static class MaintenanceTool implements Serializable
	{
		private static final long serialVersionUID = 9005250324409317974L;
		/**
		 * Only installs a factory when none is loaded. It never replaces an existing one and
		 * returns false for a null factory.
		 */
		public static synchronized boolean loadFromExistingInstance(
				RGObjectModelFactoryOld factory)
		{
			synchronized (mutex)
			{
				if (factory != null && instance == null)
				{
					instance = factory;
					return true;
				}
				return false;
			}
		}
	 	
		/**
		 * After this, the next find call triggers a full reload from the repository.
		 */
		public static void destroy() {
			instance = null;
		}
		
		/**
		 * The instance is replaced before loading because the create methods register into
		 * instance's maps. Order matters: the root item and root connection trees are built first,
		 * then connections are wired on every registered item. A failure is logged, the partly
		 * filled instance dropped and the failure thrown on to the caller.
		 */
		public static synchronized void reload() {
			synchronized (mutex) {
				
				// create instance.
				instance = new RGObjectModelFactoryOld();
				

				logger.info("Start loading ObjectModel constraints... [ " + Utils.getMemoryUsage() + " ]");
				TransactionScope s = new TransactionScope();
				try {
					// clear the cache
					IRCache.clear();
					
					// get the root item
					RGObjectModelFactoryOld.createItemType(IRItemTypeFactoryVO.findByName(ObjectModelConstants.Item.getName()));
					
					// get the root connection
					RGObjectModelFactoryOld.createConnectionType((IRConnectionTypeHib)IRConnectionTypeFactoryVO.findByName(ObjectModelConstants.Connection.getName()));
					
					// create all connections
					for (RGItemType item : instance.itemById.values()) {
						item.initConnections();
					}
	
					// Cleared again so repository objects read during the load are not kept
					// alongside the converted model.
					IRCache.clear();
					
					// garbage collect
					System.gc();
				} catch (Throwable e) {
					logger.critical("Failed to load ObjectModel constraints!", e);
					instance = null;
					throw e;
				} finally {
					// Closed whether loading succeeded or failed.
					s.close();
				}
				logger.info("Finished loading ObjectModel constraints [ " + Utils.getMemoryUsage() + " ]");
			}
		}
		
		public static Set<? extends IRPropertyType> convertPropertyTypeToRGPlatform(Set<? extends IRPropertyTypeVO> set) {
			Set<RGPropertyType> result = new HashSet<RGPropertyType>();
			// Each element must be an IRPropertyTypeHib, or the cast throws. Elements with the
			// same id map to one shared instance.
			for (IRPropertyTypeVO pt : set) 
				result.add(RGObjectModelFactoryOld.createPropertyType((IRPropertyTypeHib)pt));
			return result;
		}
	
		public static Set<RGEntityType> convertEntityTypeToRGPlatform(Set<? extends IREntityTypeVO> set) {
			Set<RGEntityType> result = new HashSet<RGEntityType>();
			for (IREntityTypeVO iret : set) 
				result.add(RGObjectModelFactoryOld.createEntityType(iret));
			return result;
		}
	
		public static Set<RGConnectionType> convertConnectionTypeToRGPlatform(Set<? extends IRConnectionTypeVO> set) {
			Set<RGConnectionType> result = new HashSet<RGConnectionType>();
			for (IRConnectionTypeVO iret : set) 
				result.add(RGObjectModelFactoryOld.createConnectionType((IRConnectionTypeHib)iret));
			return result;
		}
	
		public static Set<? extends RGItemType> convertItemTypeToRGPlatform(Set<? extends IRItemTypeVO> set) {
			Set<RGItemType> result = new HashSet<RGItemType>();
			for (IRItemTypeVO iret : set) 
				result.add(RGObjectModelFactoryOld.createItemType((IRItemTypeHib)iret));
			return result;
		}
	}
	
	/**
	 * Anything that is not an item type is treated as a connection type. Any other implementation
	 * fails the cast.
	 */
	protected static RGEntityType createEntityType(IREntityTypeVO iret) {
		if (iret == null)
			return null;
		
		// same entity type properties, hibernate object contains father structure inside
		// what we need are different methods.
		if (iret instanceof IRItemTypeHib)
			return createItemType((IRItemTypeHib)iret);
		
		return createConnectionType((IRConnectionTypeHib)iret);
	}
	
	/**
	 * Registering under id and name before init means a recursive call for the same id gets this
	 * half-built object instead of recursing forever. A second type with an equal name overwrites
	 * the name entry.
	 */
	protected static RGConnectionType createConnectionType(IRConnectionTypeHib ircon) {
		if (ircon == null)
			return null;
		
		RGConnectionType con = instance.connectionById.get(ircon.getId());
		if (con == null) {
			// we need to create the connectiontype and then fill it in case there are loops in the tree.
			con = new RGConnectionType(ircon);
			instance.connectionById.put(ircon.getId(), con);
			instance.connectionByName.put(ircon.getName(), con);
			con.init(ircon);
		}
		return con;
	}
	
	protected static RGItemType createItemType(IRItemTypeHib irit) {
		if (irit == null)
			return null;
		
		RGItemType item =  instance.itemById.get(irit.getId());
		if (item == null) {
			item = new RGItemType(irit);
			// Registered before init for the same reason as connection types, so cycles through
			// items terminate.
			instance.itemById.put(irit.getId(), item);
			instance.itemByName.put(irit.getName(), item);
			item.init(irit);
		}
		return item;
	}

	/**
	 * Create a property type instance and initialize it
	 * @param irpt
	 */
	protected static synchronized RGPropertyType createPropertyType(IRPropertyTypeHib irpt) {
		if (irpt == null)
			return null;
		
		// Keyed by id only; property types have no name index here because names repeat across
		// containers.
		RGPropertyType pt = instance.propertyById.get(irpt.getId());
		if (pt == null) {
			pt = new RGPropertyType(irpt);
			instance.propertyById.put(irpt.getId(), pt);
			pt.init(irpt);
		}
		return pt;
	}
	
	/**
	 * Dispatches on the runtime type, with property types checked first. An unrecognised
	 * implementation returns null rather than failing.
	 */
	protected static RGPropertyContainerType createPropertyContainerType(IRPropertyContainerTypeVO containerType)
	{
		if (containerType == null) {
			return null;
		}
		
		if (containerType instanceof IRPropertyTypeHib) {
			return createPropertyType((IRPropertyTypeHib)containerType);
		}
		
		if (containerType instanceof IRConnectionTypeHib) {
			return createConnectionType((IRConnectionTypeHib)containerType);
		}
		
		if (containerType instanceof IRItemTypeHib) {
			return createItemType((IRItemTypeHib)containerType);
		}
		
		return null;
	}	
}
