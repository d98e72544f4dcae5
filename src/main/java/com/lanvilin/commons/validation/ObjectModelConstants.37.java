package com.lanvilin.commons.validation;

/**
 * Enum types that describe the property sets of several storage and network object
 * models, with each constant's property name, key flag, mandatory flag and multiple flag.
 */
public class ObjectModelConstants
{

	/**
	 * Each constant describes one property of the XIV model. Its arguments are, in order, the
	 * property name, key flag, mandatory flag and multiple flag. Every enum below repeats this
	 * shape. In every constant shown, a key property is also mandatory.
	 */
	public enum XIV
	{
		/**
		 * THIS stands for the model itself rather than one of its properties. Its property name
		 * equals getName(), so THIS.toString() and getName() return the same string. It is flagged
		 * neither key, mandatory nor multiple.
		 */
		THIS("XIV", false, false, false),
		containedCount("containedCount", false, false, false),
		name("name", false, true, false),
		vendor("vendor", false, false, false),
		model("model", false, false, false),
		scanTime("scanTime", false, true, false),
		ID("ID", true, true, false),
		primaryIP("primaryIP", false, false, false),
		type("type", false, false, false),
		systemID("systemID", false, false, false),
		serialNumber("serialNumber", false, false, false),
		version("version", false, false, false),
		/**
		 * config is a multiple group, and the config_ constants are the fields of each entry.
		 * config_name is the key within one entry, not a key of the XIV object.
		 */
		config("config", false, false, true),
		/**
		 * toString() gives only the property name, so config_name and name both print as "name".
		 * Code that maps a property string back to a constant must also know the parent group,
		 * here config. Otherwise it cannot tell the two apart.
		 */
		config_name("name", true, true, false),
		config_value("value", false, false, false),
		state("state", false, false, true),
		state_category("category", true, true, false),
		state_value("value", false, false, false),
		time("time", false, false, false),
		time_date("date", false, false, false),
		time_timezone("timezone", false, false, false),
		time_daylightSavingTime("daylightSavingTime", false, false, false),
		capacity("capacity", false, false, false),
		capacity_maxPoolSize("maxPoolSize", false, false, false),
		capacity_soft("soft", false, false, false),
		capacity_hard("hard", false, false, false),
		capacity_freeSoft("freeSoft", false, false, false),
		capacity_freeHard("freeHard", false, false, false),
		capacity_spareDisks("spareDisks", false, false, false),
		capacity_spareModules("spareModules", false, false, false),
		capacity_targetSpareDisks("targetSpareDisks", false, false, false),
		capacity_targetSpareModules("targetSpareModules", false, false, false),
		fcPort("fcPort", false, false, true),
		fcPort_ID("ID", true, true, false),
		fcPort_status("status", false, false, false),
		fcPort_wwpn("wwpn", false, false, false),
		fcPort_role("role", false, false, false),
		fcPort_activeFirmware("activeFirmware", false, false, false),
		fcPort_configuredRate("configuredRate", false, false, false),
		fcPort_currentRate("currentRate", false, false, false),
		fcPort_portState("portState", false, false, false),
		fcPort_linkType("linkType", false, false, false),
		fcPort_serial("serial", false, false, false),
		fcPort_model("model", false, false, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		/**
		 * This returns the property name, not the constant name. For state_category the result is
		 * "category", not "state_category". Enum.name() still gives the constant name.
		 */
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		/**
		 * The flag order is isKey, isMandatory, isMultiple. Swapping two booleans in a constant
		 * still compiles, so a mistake in the order shows up only in how the flags are used.
		 */
		XIV(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		/**
		 * This returns the same string as THIS.toString(). Both must be changed together if the
		 * model name changes.
		 */
		public static final String getName()
		{
			return "XIV";
		}
		/**
		 * This returns the shared static array itself, not a copy. A caller that writes into it
		 * changes the result of every later call.
		 */
		public static XIV[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static XIV[] getKeyProperties()
		{
			return keyProperties;
		}
		/**
		 * These arrays must stay after the constant list. Java creates enum constants before the
		 * other static fields, so by the time these initializers run the constants already exist.
		 * Their contents must agree with the flags above, and nothing keeps them in step
		 * automatically. They list only top-level properties, which is why config_name,
		 * state_category and fcPort_ID are missing here even though they are flagged key and
		 * mandatory.
		 */
		private static final XIV[] mandatoryProperties = {name, scanTime, ID};
		private static final XIV[] keyProperties = {ID};
	}


	public enum SVCVDiskGroupDBMDS
	{
		THIS("SVCVDiskGroupDBMDS", false, false, false),
		selfItemID("selfItemID", false, true, false),
		/**
		 * primaryItemID is both mandatory and multiple. At least one value is required, and more
		 * than one is allowed.
		 */
		primaryItemID("primaryItemID", false, true, true),
		correctness("correctness", false, false, false),
		numOfSnaps("numOfSnaps", false, false, false),
		minSnapAge("minSnapAge", false, false, false),
		maxSnapAge("maxSnapAge", false, false, false),
		replicationSet("replicationSet", false, false, true),
		replicationSet_replicaKey("replicaKey", true, true, false),
		replicationSet_itemId("itemId", false, false, false),
		replicationSet_status("status", false, true, false),
		replicationSet_isRemote("isRemote", false, false, false),
		replicationSet_layoutPath("layoutPath", false, false, false),
		replicationSet_dataAge("dataAge", false, false, false),
		replicationSet_state("state", false, false, false),
		replicationSet_raidType("raidType", false, false, false),
		replicationSet_seenBy("seenBy", false, false, false),
		replicationSet_usedBy("usedBy", false, false, false),
		replicationSet_additionalInfo("additionalInfo", false, false, false),
		/**
		 * This is a multiple field inside the multiple replicationSet group. Each replica entry
		 * can therefore carry several values of its own.
		 */
		replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
		replicationSet_compoundFrom("compoundFrom", false, false, false),
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		/**
		 * setId belongs to the top level of the model, not to replicationSet. It is placed after
		 * the replicationSet_ constants, but grouping follows the name prefix, not the position in
		 * the list.
		 */
		setId("setId", true, true, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		SVCVDiskGroupDBMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "SVCVDiskGroupDBMDS";
		}
		public static SVCVDiskGroupDBMDS[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static SVCVDiskGroupDBMDS[] getKeyProperties()
		{
			return keyProperties;
		}
		/**
		 * The replicationSet_replicaKey and replicationSet_status constants are mandatory within
		 * each replica entry, yet they are left out here. This array covers only top-level
		 * mandatory properties.
		 */
		private static final SVCVDiskGroupDBMDS[] mandatoryProperties = {selfItemID, primaryItemID, setId};
		private static final SVCVDiskGroupDBMDS[] keyProperties = {setId};
	}


	public enum MainframeCHPID
	{
		THIS("MainframeCHPID", false, false, false),
		/**
		 * Here the key property is literally named "key". Its toString() is "key", which must not
		 * be confused with the isKey() flag.
		 */
		key("key", true, true, false),
		name("name", false, true, false),
		pchid("pchid", false, true, false),
		type("type", false, false, false),
		mode("mode", false, false, false),
		status("status", false, false, false),
		facilitiesSupported("facilitiesSupported", false, false, false),
		description("description", false, false, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		MainframeCHPID(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "MainframeCHPID";
		}
		public static MainframeCHPID[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static MainframeCHPID[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final MainframeCHPID[] mandatoryProperties = {key, name, pchid};
		private static final MainframeCHPID[] keyProperties = {key};
	}


	public enum VPLEXVirtualVolume
	{
		THIS("VPLEXVirtualVolume", false, false, false),
		raidType("raidType", false, false, false),
		physicallyProtected("physicallyProtected", false, false, false),
		dataTime("dataTime", false, false, false),
		replicaLag("replicaLag", false, false, false),
		size("size", false, false, false),
		/**
		 * diskID alone identifies a virtual volume. selfItemID and primaryItemID are mandatory but
		 * take no part in the key.
		 */
		diskID("diskID", true, true, false),
		numberOfLUNMaps("numberOfLUNMaps", false, false, false),
		selfItemID("selfItemID", false, true, false),
		primaryItemID("primaryItemID", false, true, true),
		correctness("correctness", false, false, false),
		numOfSnaps("numOfSnaps", false, false, false),
		minSnapAge("minSnapAge", false, false, false),
		maxSnapAge("maxSnapAge", false, false, false),
		replicationSet("replicationSet", false, false, true),
		replicationSet_replicaKey("replicaKey", true, true, false),
		replicationSet_itemId("itemId", false, false, false),
		replicationSet_status("status", false, true, false),
		replicationSet_isRemote("isRemote", false, false, false),
		replicationSet_layoutPath("layoutPath", false, false, false),
		replicationSet_dataAge("dataAge", false, false, false),
		replicationSet_state("state", false, false, false),
		replicationSet_raidType("raidType", false, false, false),
		replicationSet_seenBy("seenBy", false, false, false),
		replicationSet_usedBy("usedBy", false, false, false),
		replicationSet_additionalInfo("additionalInfo", false, false, false),
		replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
		replicationSet_compoundFrom("compoundFrom", false, false, false),
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		name("name", false, true, false),
		blockSize("blockSize", false, false, false),
		cacheMode("cacheMode", false, false, false),
		consistencyGroup("consistencyGroup", false, false, false),
		expandable("expandable", false, false, false),
		expandableCapacity("expandableCapacity", false, false, false),
		healthState("healthState", false, false, false),
		locality("locality", false, false, false),
		operationalStatus("operationalStatus", false, false, false),
		recoverpointUsage("recoverpointUsage", false, false, false),
		scsiReleaseDelay("scsiReleaseDelay", false, false, false),
		serviceStatus("serviceStatus", false, false, false),
		storageTier("storageTier", false, false, false),
		supportingDevice("supportingDevice", false, false, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		VPLEXVirtualVolume(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VPLEXVirtualVolume";
		}
		public static VPLEXVirtualVolume[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VPLEXVirtualVolume[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final VPLEXVirtualVolume[] mandatoryProperties = {diskID, selfItemID, primaryItemID, name};
		private static final VPLEXVirtualVolume[] keyProperties = {diskID};
	}


	public enum VPLEXDistributedDevice
	{
		THIS("VPLEXDistributedDevice", false, false, false),
		name("name", true, true, false),
		applicationConsistent("applicationConsistent", false, false, false),
		autoResume("autoResume", false, false, false),
		blockSize("blockSize", false, false, false),
		size("size", false, false, false),
		expandableCapacity("expandableCapacity", false, false, false),
		geometry("geometry", false, false, false),
		healthState("healthState", false, false, false),
		locality("locality", false, false, false),
		operationalStatus("operationalStatus", false, false, false),
		rebuildAllowed("rebuildAllowed", false, false, false),
		rebuildEta("rebuildEta", false, false, false),
		rebuildProgress("rebuildProgress", false, false, false),
		rebuildStatus("rebuildStatus", false, false, false),
		rebuildType("rebuildType", false, false, false),
		ruleSetName("ruleSetName", false, false, false),
		serviceStatus("serviceStatus", false, false, false),
		stripeDepth("stripeDepth", false, false, false),
		systemID("systemID", false, false, false),
		transferSize("transferSize", false, false, false),
		virtualVolume("virtualVolume", false, false, false),
		/**
		 * clusterIDs is one half of a compound key with name. A device is identified only by the
		 * pair, and name alone does not identify it.
		 */
		clusterIDs("clusterIDs", true, true, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		VPLEXDistributedDevice(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VPLEXDistributedDevice";
		}
		public static VPLEXDistributedDevice[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VPLEXDistributedDevice[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final VPLEXDistributedDevice[] mandatoryProperties = {name, clusterIDs};
		/**
		 * The key list has two entries, and both have to be matched to identify a device. Code
		 * that assumes a single key property per model would read only name.
		 */
		private static final VPLEXDistributedDevice[] keyProperties = {name, clusterIDs};
	}


	public enum OSTemplate
	{
		THIS("OSTemplate", false, false, false),
		key("key", true, true, false),
		/**
		 * name is optional here, so an OSTemplate may have only its key.
		 */
		name("name", false, false, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		OSTemplate(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "OSTemplate";
		}
		public static OSTemplate[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static OSTemplate[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final OSTemplate[] mandatoryProperties = {key};
		private static final OSTemplate[] keyProperties = {key};
	}


	public enum SwapDevice
	{
		THIS("SwapDevice", false, false, false),
		deviceID("deviceID", true, true, false),
		name("name", false, false, false),
		type("type", false, false, false),
		size("size", false, false, false),
		used("used", false, false, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		SwapDevice(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "SwapDevice";
		}
		public static SwapDevice[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static SwapDevice[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final SwapDevice[] mandatoryProperties = {deviceID};
		private static final SwapDevice[] keyProperties = {deviceID};
	}


	public enum SymmetrixFrontEndDirector
	{
		THIS("SymmetrixFrontEndDirector", false, false, false),
		ID("ID", true, true, false),
		name("name", false, true, false),
		type("type", false, false, false),
		status("status", false, false, false),
		/**
		 * The property name equals the constant name, and both are kept exactly as written.
		 */
		FA563("FA563", false, false, false),
		preventAutomaticLinkRecovery("preventAutomaticLinkRecovery", false, false, false),
		preventRasOnlineUponPowerOn("preventRasOnlineUponPowerOn", false, false, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		SymmetrixFrontEndDirector(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "SymmetrixFrontEndDirector";
		}
		public static SymmetrixFrontEndDirector[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static SymmetrixFrontEndDirector[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final SymmetrixFrontEndDirector[] mandatoryProperties = {ID, name};
		private static final SymmetrixFrontEndDirector[] keyProperties = {ID};
	}


	public enum StorageCluster
	{
		THIS("StorageCluster", false, false, false),
		name("name", false, true, false),
		vendor("vendor", false, false, false),
		model("model", false, false, false),
		scanTime("scanTime", false, true, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		StorageCluster(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "StorageCluster";
		}
		public static StorageCluster[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static StorageCluster[] getKeyProperties()
		{
			return keyProperties;
		}
		/**
		 * The two mandatory properties are not keys. Two clusters with the same name and scanTime
		 * are not told apart by any key.
		 */
		private static final StorageCluster[] mandatoryProperties = {name, scanTime};
		/**
		 * StorageCluster has no key property, so this array has zero length. Code that builds an
		 * identity from key properties gets nothing to compare for this model.
		 */
		private static final StorageCluster[] keyProperties = {};
	}


	public enum VPLEXLocalComDirectorPort
	{
		THIS("VPLEXLocalComDirectorPort", false, false, false),
		port("port", true, true, false),
		name("name", false, true, false),
		fullName("fullName", false, true, false),
		portWWN("portWWN", false, false, false),
		speed("speed", false, false, false),
		address("address", false, false, false),
		enabled("enabled", false, false, false),
		maxSpeed("maxSpeed", false, false, false),
		nodeWWN("nodeWWN", false, false, false),
		operationalStatus("operationalStatus", false, false, false),
		portStatus("portStatus", false, false, false),
		protocols("protocols", false, false, false),
		targetPort("targetPort", false, false, false),
		topology("topology", false, false, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		VPLEXLocalComDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VPLEXLocalComDirectorPort";
		}
		public static VPLEXLocalComDirectorPort[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VPLEXLocalComDirectorPort[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final VPLEXLocalComDirectorPort[] mandatoryProperties = {port, name, fullName};
		private static final VPLEXLocalComDirectorPort[] keyProperties = {port};
	}


	public enum VCSResourceNIC
	{
		THIS("VCSResourceNIC", false, false, false),
		name("name", true, true, false),
		resourceType("resourceType", false, false, false),
		/**
		 * attribute is a multiple group. Within one attribute entry, the pair of attribute_name
		 * and attribute_system forms the key.
		 */
		attribute("attribute", false, false, true),
		attribute_name("name", true, true, false),
		attribute_system("system", true, true, false),
		/**
		 * attribute_value is mandatory in each attribute entry but is not part of that entry's
		 * key.
		 */
		attribute_value("value", false, true, false),
		;
		

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		
		@Override
		public String toString() 
		{
			return this.propertyName;
		}

		VCSResourceNIC(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VCSResourceNIC";
		}
		public static VCSResourceNIC[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VCSResourceNIC[] getKeyProperties()
		{
			return keyProperties;
		}
		private static final VCSResourceNIC[] mandatoryProperties = {name};
		/**
		 * keyProperties holds only the top-level name. The nested keys attribute_name and
		 * attribute_system are marked only by their own isKey() flag.
		 */
		private static final VCSResourceNIC[] keyProperties = {name};
	}


}
