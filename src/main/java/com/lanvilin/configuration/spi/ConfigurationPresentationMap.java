/*
 * Maps configuration item types to a display icon path and label. Two static tables are filled
 * when the class loads: a default entry per item type name and, for the OS type only, a second
 * table keyed by the item's internal type value. getMetaData tries the second table first and
 * falls back to the default, while getMetaDataByItemType reads only the default table.
 * ItemTypeMetaData holds one icon and label and also resolves an item's display name.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationPresentationMap {
	
	private static final ContLogger logger = ContLogger.getLogger(ConfigurationPresentationMap.class); 
	
	/**
	 * Keyed by item type name; some entries are added for every sub-type of a parent type read
	 * from the item type repository, so the key set depends on stored types as well as on the
	 * names written below.
	 */
	private static Map<String, ItemTypeMetaData> ITEM_DEFAULT_ICON_MAP = new HashMap<String, ItemTypeMetaData>();
	/**
	 * Outer key is an item type name, inner key the item's internal type value; only the OS type
	 * gets an inner table below.
	 */
	private static Map<String, Map<String, ItemTypeMetaData>> ITEM_SUB_TYPE_ICON_MAP = new HashMap<String, Map<String, ItemTypeMetaData>>();

	/**
	 * Placeholder with label N/A; the lookups below return null rather than this value when
	 * nothing matches, so callers decide when to use it.
	 */
	public static ItemTypeMetaData EMPTY = new ItemTypeMetaData("images/topology/chip.png", "N/A");

	static {
		// These puts and repository lookups run during class initialization, so an exception from
		// any of them makes the class fail to initialize. OS and Host items share the same generic
		// host entry.
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.OS.getName(), createMeta("images/topology/Host.png", "host"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.Host.getName(), createMeta("images/topology/Host.png", "host"));
		
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.StorageArray.getName(), createMeta("images/topology/StorageArray.png", "storage array"));
		// Order matters here and in the matching blocks below: the loop gives every sub-type the
		// parent's generic entry, and the puts that follow replace it for specific sub-types with
		// their own icon and label; moving those puts above the loop would let the generic entry
		// overwrite them.
		for (IRItemType it : IRItemTypeFactory.findByName(ObjectModelConstants.StorageArray.getName()).getSubTypes() )
			ITEM_DEFAULT_ICON_MAP.put(it.getName(), createMeta("images/topology/StorageArray.png", "storage array"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.HDS.getName(), createMeta("images/topology/StorageArray_HDS.png", "HDS"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.CLARiiON.getName(), createMeta("images/topology/StorageArray_clariion.png", "CLARiiON"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.IBMDS.getName(), createMeta("images/topology/StorageArray_IBMDS.png", "IBM DS"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.IBMDS5K.getName(), createMeta("images/topology/StorageArray_IBMDS.png", "IBM DS5000"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.NetAppFiler.getName(), createMeta("images/topology/StorageArray_Netapp.png", "NetApp filer"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.SVC.getName(), createMeta("images/topology/StorageArray_SVC.png", "SVC"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.Symmetrix.getName(), createMeta("images/topology/StorageArray_Symm.png", "Symmetrix"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.XIV.getName(), createMeta("images/topology/StorageArray_XIV.png", "XIV"));
		// Some specific sub-types keep the generic storage array icon and differ only in their
		// label.
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.DataDomain.getName(), createMeta("images/topology/StorageArray.png", "DataDomain"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.Isilon.getName(), createMeta("images/topology/StorageArray.png", "Isilon"));
		
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.InfiniBox.getName(), createMeta("images/topology/StorageArray.png", "Infinidat"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.VPLEXCluster.getName(), createMeta("images/topology/StorageArray.png", "VPLEXCluster"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants._3PAR.getName(), createMeta("images/topology/StorageArray.png", "3PAR"));
		
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.DatabaseService.getName(), createMeta("images/topology/DB.png", "database service"));
		
		for (IRItemType it : IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseService.getName()).getSubTypes() )
			ITEM_DEFAULT_ICON_MAP.put(it.getName(), createMeta("images/topology/DB.png", "database service"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.DB2Instance.getName(), createMeta("images/topology/DB_db2.png", "DB2 instance"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.OracleInstance.getName(), createMeta("images/topology/DB_oracle.png", "Oracle instance"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.MSSQLServerInstance.getName(), createMeta("images/topology/DB_sql.png", "MS SQL server"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.SybaseServer.getName(), createMeta("images/topology/DB_sybase.png", "Sybase server"));

		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.Cluster.getName(), createMeta("images/topology/cluster.png", "cluster"));
		
		for (IRItemType it : IRItemTypeFactory.findByName(ObjectModelConstants.Cluster.getName()).getSubTypes() )
			ITEM_DEFAULT_ICON_MAP.put(it.getName(), createMeta("images/topology/cluster.png", "cluster"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.ESXCluster.getName(), createMeta("images/topology/cluster_ESX.png", "ESX cluster"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.VCS.getName(), createMeta("images/topology/cluster_VCS.png", "VCS"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.MSCS.getName(), createMeta("images/topology/cluster_MSCS.png", "MSCS"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.PolyServe.getName(), createMeta("images/topology/cluster_PolyServe.png", "PolyServe"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.PowerHA.getName(), createMeta("images/topology/cluster_pha.png", "PowerHA"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.RAC.getName(), createMeta("images/topology/cluster_rac.png", "RAC"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.Serviceguard.getName(), createMeta("images/topology/cluster_SG.png", "Serviceguard"));

		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.NetAppVolume.getName(), createMeta("images/topology/Vol.png", "NetApp volume"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.NetAppQtree.getName(), createMeta("images/topology/NetApp_Qtree.png", "NetApp Q-Tree"));
		
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.VG.getName(), createMeta("images/topology/VG.png", "VG"));
		// Volume group sub-types have no specific entries after the loop, so all of them keep the
		// generic one.
		for (IRItemType it : IRItemTypeFactory.findByName(ObjectModelConstants.VG.getName()).getSubTypes() )
			ITEM_DEFAULT_ICON_MAP.put(it.getName(), createMeta("images/topology/VG.png", "VG"));

		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.FileSystem.getName(), createMeta("images/topology/File_system.png", "file system"));
		// Every file system sub-type gets the generic entry, and the next line then gives the
		// network file system type its own.
		for (IRItemType it : IRItemTypeFactory.findByName(ObjectModelConstants.FileSystem.getName()).getSubTypes() )
			ITEM_DEFAULT_ICON_MAP.put(it.getName(), createMeta("images/topology/File_system.png", "file system"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.NetFS.getName(), createMeta("images/topology/networking_File_system.png", "network file system"));

		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.NetworkFileShare.getName(), createMeta("images/topology/shared_File_system.png", "network file share"));
		for (IRItemType it : IRItemTypeFactory.findByName(ObjectModelConstants.NetworkFileShare.getName()).getSubTypes() )
			ITEM_DEFAULT_ICON_MAP.put(it.getName(), createMeta("images/topology/shared_File_system.png", "network file share"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.CIFSshare.getName(), createMeta("images/topology/shared_File_system.png", "CIFS share"));
		ITEM_DEFAULT_ICON_MAP.put(ObjectModelConstants.NFSshare.getName(), createMeta("images/topology/shared_File_system.png", "NFS share"));

	}

	static {
		// The inner map must exist before the puts below, which fetch it by the same key; the
		// inner keys must match exactly, case included, the value getMetaData reads from the cache
		// or the item's type property.
		ITEM_SUB_TYPE_ICON_MAP.put(ObjectModelConstants.OS.getName(), new HashMap<String, ItemTypeMetaData>() );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("AIX", createMeta("images/topology/aix.png", "AIX host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("Windows", createMeta("images/topology/windows.png", "Windows host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("HPUX", createMeta("images/topology/hpux.png", "HPUX host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("Solaris", createMeta("images/topology/inactive_solaris.png", "Solaris host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("Linux", createMeta("images/topology/linux.png", "Linux host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("DecUnix", createMeta("images/topology/Host.png", "DecUnix host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("ESX", createMeta("images/topology/esx.png", "ESX host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("ESXi", createMeta("images/topology/esx.png", "ESXi host") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("IBM Managed System", createMeta("images/topology/ibmManagedSystem.png", "IBM Managed System") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("VIO", createMeta("images/topology/vio.png", "VIO server") );
		ITEM_SUB_TYPE_ICON_MAP.get(ObjectModelConstants.OS.getName()).put("HyperV", createMeta("images/topology/Host.png", "HyperV host") );
	}

	/**
	 * Reads only the default table, so it never returns the OS-specific entries; returns null for
	 * an unknown type name.
	 */
	public static ItemTypeMetaData getMetaDataByItemType(String itemType) {
		return ITEM_DEFAULT_ICON_MAP.get(itemType);
	}
	
	/**
	 * Resolves metadata in two steps: the sub-type table for the item's type name, using the
	 * internal type from the cache when one is given or else the item's type property, then the
	 * default table. Example: an OS item whose type value is an inner key gets that entry, while
	 * an unknown or null type value falls back to the generic host entry.
	 */
	public static ItemTypeMetaData getMetaData(IRItem item, BusinessEntityDomain.BusinessEntitiesScope cache) {
		try {
			Map<String, ItemTypeMetaData> map = ITEM_SUB_TYPE_ICON_MAP.get(item.getTypeName());
			if (map != null) {
				String type = null;
				if (cache != null) type = cache.getIRResourceInternalType(item);
				else type = item.getPropertyValueByType("type");
				if (type != null) {
					ItemTypeMetaData v = map.get(type);
					if (v != null) return v;
				}
			}
			return ITEM_DEFAULT_ICON_MAP.get(item.getTypeName() );
		}
		catch (Exception e) {
			// Any exception, including one from the cache or property lookups, is logged and null
			// is returned; null is also returned when neither table knows the type.
			logger.alert("Meta data was not found for item "+item, e);
		}
		return null;
	}
	
	private static ItemTypeMetaData createMeta(String icon, String typeName) {
		return new ItemTypeMetaData(icon, typeName);
	}
	
	/**
	 * Holds one icon path and label that never change after construction; the private constructor
	 * means instances come only from the enclosing class.
	 */
	public static class ItemTypeMetaData {
		private String icon;
		private String typeName;
		private ItemTypeMetaData(String icon, String typeName) {
			this.icon = icon;
			this.typeName = typeName;
		}

		public String getIcon() {
			return icon;
		}

		public String getTypeName() {
			return typeName;
		}
		
		/**
		 * Picks the display name without using this object's icon or label: a non-null name from
		 * the cache wins, else the item's name property, else its mountPoint property when the
		 * name is null or empty. Failures are logged and fall back to N/A; a null result also
		 * becomes N/A, but an empty mountPoint is returned as an empty string.
		 */
		public String getName(IRItem item, BusinessEntityDomain.BusinessEntitiesScope cache) {
			String n = "N/A";
			try {
				// The cache is asked twice, once to test for null and once for the value that is
				// returned.
				if (cache != null && cache.getIRResourceName(item) != null) 
					return cache.getIRResourceName(item);
				n = item.getPropertyValueByType("name");
				if (n == null || "".equals(n))
					n = item.getPropertyValueByType("mountPoint");
			}
			catch (Throwable e) {
				logger.alert("problem", e);
			}
			if (n == null)
				n = "N/A";
			return n;
		}
		
	}

}
