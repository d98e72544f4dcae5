package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model properties: each constant records a property name,
 * whether it is a key, whether it is mandatory, and whether it can occur more than once.
 * Each enum also exposes its mandatory and key properties.
 *
 */
public class ObjectModelConstants {
	
	public static enum InfiniBoxVolume {
		/**
		 * THIS carries the type name as its property name, the same string getName() returns, so
		 * the two literals must change together. All its flags are false, and being declared first
		 * it is also the first element of values().
		 */
		THIS("InfiniBoxVolume", false, false, false),
		raidType("raidType", false, false, false),
		physicallyProtected("physicallyProtected", false, false, false),
		dataTime("dataTime", false, false, false),
		replicaLag("replicaLag", false, false, false),
		size("size", false, false, false),
		/**
		 * The only flagged property in this enum, and it is both the key and mandatory. All other
		 * constants are plain optional single values.
		 */
		diskID("diskID", true, true, false),
		numberOfLUNMaps("numberOfLUNMaps", false, false, false),
		name("name", false, false, false),
		createdTime("createdTime", false, false, false),
		updatedTime("updatedTime", false, false, false),
		provisioningType("provisioningType", false, false, false),
		used("used", false, false, false),
		ssdEnabled("ssdEnabled", false, false, false),
		numBlocks("numBlocks", false, false, false),
		rmrSnapshotGuid("rmrSnapshotGuid", false, false, false),
		rmrSource("rmrSource", false, false, false),
		allocated("allocated", false, false, false),
		serial("serial", false, false, false),
		rmrTarget("rmrTarget", false, false, false),
		mapped("mapped", false, false, false),
		writeProtected("writeProtected", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * These arrays are written by hand rather than built from the flags, so changing a
		 * constant's key or mandatory flag means editing them as well. Enum static fields are
		 * initialized after every constant exists, which is why constants can be named here but
		 * not read from the constructor.
		 */
		private static final InfiniBoxVolume[] mandatoryProperties = { diskID };
		private static final InfiniBoxVolume[] keyProperties = { diskID };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		/**
		 * Returns the property name, not the Java constant name. For THIS and for any prefixed
		 * constant the two differ, so passing this result to valueOf does not give the constant
		 * back.
		 */
		public String toString() {
	        return propertyName;
	    }
		
		/**
		 * The three flags are positional: key, then mandatory, then multiple. Swapping two
		 * literals in a constant still compiles and silently changes its meaning.
		 */
		private InfiniBoxVolume(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		/**
		 * Static, so it is available without a constant in hand. The literal has to match the
		 * property name given to THIS.
		 */
		public static final String getName() {
			return "InfiniBoxVolume";
		}

		/**
		 * Every call returns the same array instance, not a fresh one.
		 */
		public static InfiniBoxVolume[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static InfiniBoxVolume[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum CLARiiONSnapshotSession {
		THIS("CLARiiONSnapshotSession", false, false, false),
		name("name", true, false, false),
		cacheCapacity("cacheCapacity", false, false, false),
		creationDate("creationDate", false, false, false),
		state("state", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * Here key and mandatory fall apart: name is a key but not mandatory, so this array is
		 * empty while the key array is not. The two flags are independent in every enum in this
		 * class.
		 */
		private static final CLARiiONSnapshotSession[] mandatoryProperties = {  };
		private static final CLARiiONSnapshotSession[] keyProperties = { name};
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private CLARiiONSnapshotSession(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "CLARiiONSnapshotSession";
		}
		
		public static CLARiiONSnapshotSession[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static CLARiiONSnapshotSession[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum VMwareStoragePodRule {
		THIS("VMwareStoragePodRule", false, false, false),
		/**
		 * key is both the key and mandatory. The remaining properties are optional single values.
		 */
		key("key", true, true, false),
		name("name", false, false, false),
		index("index", false, false, false),
		userCreated("userCreated", false, false, false),
		enabled("enabled", false, false, false);
		
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		private static final VMwareStoragePodRule[] mandatoryProperties = { key };
		private static final VMwareStoragePodRule[] keyProperties = { key };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private VMwareStoragePodRule(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "VMwareStoragePodRule";
		}
		
		public static VMwareStoragePodRule[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VMwareStoragePodRule[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum NetworkFileShare {
		THIS("NetworkFileShare", false, false, false),
		name("name", true, true, false),
		path("path", false, false, false),
		/**
		 * option is the only multiple constant here, and the option_ constants after it carry
		 * their own key and mandatory flags. Neither option_name nor option_value appears in the
		 * static arrays below, which list top-level constants only.
		 */
		option("option", false, false, true),
		/**
		 * Like option_value, this reports only the part after the prefix through toString, so its
		 * property name "name" is the same as the top-level name constant above. The prefix keeps
		 * the Java identifiers apart, but any lookup by property name alone cannot tell the two
		 * apart.
		 */
		option_name("name", true, true, false),
		option_value("value", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		private static final NetworkFileShare[] mandatoryProperties = { name };
		private static final NetworkFileShare[] keyProperties = { name };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private NetworkFileShare(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "NetworkFileShare";
		}
		
		public static NetworkFileShare[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NetworkFileShare[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	
	public static enum MSSQLServerMediaSet{
		THIS("MSSQLServerMediaSet", false, false, false),
		mediaSetID("mediaSetID", true, true, false),
		familiySeqNumber("familiySeqNumber", true, true, false),
		mediaCount("mediaCount", false, false, false),
		logicalDeviceName("logicalDeviceName", false, false, false),
		physicalDeviceName("physicalDeviceName", false, false, false),
		deviceType("deviceType", false, false, false),
		physicalBlockSize("physicalBlockSize", false, false, false),
		mirror("mirror", false, false, false),
		name("name", false, false, false),
		description("description", false, false, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * The key is made of two properties, and both are mandatory. The order here follows the
		 * declaration order of the constants.
		 */
		private static final MSSQLServerMediaSet[] mandatoryProperties = { mediaSetID, familiySeqNumber };
		private static final MSSQLServerMediaSet[] keyProperties = { mediaSetID, familiySeqNumber };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private MSSQLServerMediaSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "MSSQLServerMediaSet";
		}
		
		public static MSSQLServerMediaSet[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MSSQLServerMediaSet[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	
	public static enum SVCPVMap {
		THIS("SVCPVMap", false, false, false),
		/**
		 * lunUID is the sole property besides THIS, and it serves as both the key and the only
		 * mandatory value.
		 */
		lunUID("lunUID", true, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		private static final SVCPVMap[] mandatoryProperties = { lunUID };
		private static final SVCPVMap[] keyProperties = { lunUID };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private SVCPVMap(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "SVCPVMap";
		}
		
		public static SVCPVMap[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SVCPVMap[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum NetAppClusterPeer {
		THIS("NetAppClusterPeer", false, false, false),
		/**
		 * The key and the mandatory property differ. peerCluster is the key but may be absent,
		 * while peerClusterID must be present but is not part of the key.
		 */
		peerCluster("peerCluster", true, false, false),
		peerClusterID("peerClusterID", false, true, false),
		serial("serial", false, false, false),
		availability("availability", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * Matches the flags above: peerClusterID alone is mandatory, and peerCluster alone is a
		 * key.
		 */
		private static final NetAppClusterPeer[] mandatoryProperties = { peerClusterID };
		private static final NetAppClusterPeer[] keyProperties = { peerCluster };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private NetAppClusterPeer(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "NetAppClusterPeer";
		}
		
		public static NetAppClusterPeer[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NetAppClusterPeer[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum DB2Tablespace {
		THIS("DB2Tablespace",false, false, false),
		/**
		 * name is both the key and mandatory. Every other property except state is an optional
		 * single value.
		 */
		name("name", true, true, false),
		online("online", false, false, false),
		safeToBackup("safeToBackup", false, false, false),
		size("size", false, false, false),
		freeSize("freeSize", false, false, false),
		maxSize("maxSize", false, false, false),
		definer("definer", false, false, false),
		createTime("createTime", false, false, false),
		tbspaceID("tbspaceID", false, false, false),
		tbspaceType("tbspaceType", false, false, false),
		dataType("dataType", false, false, false),
		extentSize("extentSize", false, false, false),
		prefetchSize("prefetchSize", false, false, false),
		overhead("overhead", false, false, false),
		transferRate("transferRate", false, false, false),
		pageSize("pageSize", false, false, false),
		dbpgName("dbpgName", false, false, false),
		bufferPoolID("bufferPoolID", false, false, false),
		dropRecovery("dropRecovery", false, false, false),
		/**
		 * The only multiple property in this enum, so a tablespace may carry several state values.
		 */
		state("state", false, false, true),
		usableSize("usableSize", false, false, false),
		increaseSize("increaseSize", false, false, false),
		lastResizeTime("lastResizeTime", false, false, false),
		isLastResizeFailed("isLastResizeFailed", false, false, false),
		isAutoStorageUsed("isAutoStorageUsed", false, false, false),
		isAutoResizeEnabled("isAutoResizeEnabled", false, false, false),
		numContainers("numContainers", false, false, false),
		remarks("remarks", false, false, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		private static final DB2Tablespace[] mandatoryProperties = { name };
		private static final DB2Tablespace[] keyProperties = { name };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private DB2Tablespace(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "DB2Tablespace";
		}
		
		public static DB2Tablespace[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static DB2Tablespace[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum VCSResourceVMDg {
		THIS("VCSResourceVMDg",false, false, false),
		name("name", true, true, false),
		resourceType("resourceType", false, false, false),
		/**
		 * The only multiple top-level constant in this enum. The attribute_ constants after it
		 * reuse the plain property names "name", "system" and "value".
		 */
		attribute("attribute", false, false, true),
		/**
		 * Each attribute entry is keyed by name and system together, with value mandatory. Two
		 * entries with the same name therefore differ only by system.
		 */
		attribute_name("name", true, true, false),
		attribute_system("system", true, true, false),
		attribute_value("value", false, true, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		private static final VCSResourceVMDg[] mandatoryProperties = { name };
		private static final VCSResourceVMDg[] keyProperties = { name };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private VCSResourceVMDg(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "VCSResourceVMDg";
		}
		
		public static VCSResourceVMDg[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VCSResourceVMDg[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum VPLEXVirtualVolumeGroupOSMDS {
		THIS("VPLEXVirtualVolumeGroupOSMDS", false, false, false),
		selfItemID("selfItemID", false, true, false),
		/**
		 * Mandatory and also multiple, so the property must be present and may occur more than
		 * once.
		 */
		primaryItemID("primaryItemID", false, true, true),
		correctness("correctness", false, false, false),
		numOfSnaps("numOfSnaps", false, false, false),
		minSnapAge("minSnapAge", false, false, false),
		maxSnapAge("maxSnapAge", false, false, false),
		replicationSet("replicationSet", false, false, true),
		/**
		 * Inside each replicationSet entry, replicaKey is the key and mandatory, and status is
		 * mandatory. None of the replicationSet_ constants appear in the top-level arrays.
		 */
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
		/**
		 * toString gives "numOfSnaps", the same as the top-level numOfSnaps constant. minSnapAge
		 * and maxSnapAge below collide the same way.
		 */
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		/**
		 * Declared after the replicationSet_ constants, yet it is a top-level key like the others.
		 * Moving it changes only its ordinal, not its flags.
		 */
		setId("setId", true, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * Three properties are mandatory but only setId is a key. selfItemID and primaryItemID
		 * must be present without taking part in identity.
		 */
		private static final VPLEXVirtualVolumeGroupOSMDS[] mandatoryProperties = { selfItemID, primaryItemID, setId };
		private static final VPLEXVirtualVolumeGroupOSMDS[] keyProperties = { setId };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private VPLEXVirtualVolumeGroupOSMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "VPLEXVirtualVolumeGroupOSMDS";
		}
		
		public static VPLEXVirtualVolumeGroupOSMDS[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VPLEXVirtualVolumeGroupOSMDS[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum StorageGroup {
		THIS("StorageGroup",false, false, false),
		ID("ID", true, true, false),
		name("name", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * ID alone forms the key, but name must be present as well.
		 */
		private static final StorageGroup[] mandatoryProperties = { ID, name };
		private static final StorageGroup[] keyProperties = { ID };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private StorageGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "StorageGroup";
		}
		
		public static StorageGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static StorageGroup[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum GoldenGateHost {
		THIS("GoldenGateHost",false, false, false),
		key("key", true, true, false),
		name("name", false, true, false),
		/**
		 * Multiple, with attribute_name as the key and attribute_value as mandatory within each
		 * entry. attribute_name reports "name", the same as the top-level name constant.
		 */
		attribute("attribute", false, false, true),
		attribute_name("name", true, true, false),
		attribute_value("value", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * name is mandatory but not a key, so only key identifies the host.
		 */
		private static final GoldenGateHost[] mandatoryProperties = { key, name };
		private static final GoldenGateHost[] keyProperties = { key };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private GoldenGateHost(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "GoldenGateHost";
		}
		
		public static GoldenGateHost[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static GoldenGateHost[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum HP {
		THIS("HP",false, false, false),
		containedCount("containedCount", false, false, false),
		name("name", false, true, false),
		vendor("vendor", false, false, false),
		model("model", false, false, false),
		scanTime("scanTime", false, true, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  
		
		/**
		 * Both name and scanTime are mandatory, although neither is a key.
		 */
		private static final HP[] mandatoryProperties = { name, scanTime };
		/**
		 * HP has no key property, so this is an empty array rather than null. Code looping over it
		 * does nothing for this type.
		 */
		private static final HP[] keyProperties = {  };
		
		public boolean isKey(){
			return this.isKey;
		}
		
		public boolean isMandatory(){
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return isMultiple;
		}
		
		public String toString() {
	        return propertyName;
	    }
		
		private HP(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
			
		}
		
		public static final String getName() {
			return "HP";
		}
		
		public static HP[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static HP[] getKeyProperties() {
			return keyProperties;
		}
			
	}
	
	public static enum SLA {
		
		THIS("SLA", false, false, false),			
		/**
		 * name is both the key and mandatory. The other SLA properties are optional single values.
		 */
		name("name", true, true, false),				
		RPO("RPO", false, false, false),
		processingPower("processingPower", false, false, false),
		localCopies("localCopies", false, false, false),
		remoteCopies("remoteCopies", false, false, false),
		memoryRatio("memoryRatio", false, false, false),
		CPURatio("CPURatio", false, false, false),
		retention("retention", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;  

		private static final SLA[] mandatoryProperties = { name };
		private static final SLA[] keyProperties = { name };

		public boolean isKey(){
			return this.isKey;
		}

		public boolean isMandatory(){
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		private SLA(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;

		}

		public static final String getName() {
			return "SLA";
		}

		public static SLA[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SLA[] getKeyProperties() {
			return keyProperties;
		}

	}

}
