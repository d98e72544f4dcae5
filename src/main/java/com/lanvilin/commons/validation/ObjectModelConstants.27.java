package com.lanvilin.commons.validation;

/**
 * Nested enums that describe the properties of several object model types,
 * including their key and mandatory property lists.
 */
public class ObjectModelConstants {

	public enum SANSV {

		/**
		 * THIS stands for the type itself rather than a property. Its text equals getName() and
		 * all its flags are false, so it never appears in the key or mandatory arrays.
		 */
		THIS("SANSV", false, false, false),
		raidType("raidType", false, false, false),
		physicallyProtected("physicallyProtected", false, false, false),
		dataTime("dataTime", false, false, false),
		replicaLag("replicaLag", false, false, false),
		size("size", false, false, false),
		diskID("diskID", true, true, false),
		numberOfLUNMaps("numberOfLUNMaps", false, false, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Enum static fields are initialized after every constant is built, so the constants named
		 * here are already set. For the same reason the constructor cannot read these arrays.
		 */
		private static final SANSV[] mandatoryProperties = {
			diskID
		};

		private static final SANSV[] keyProperties = {
			diskID
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		/**
		 * This returns the property text, not the identifier. name() still returns the constant
		 * identifier, and the two differ for prefixed constants.
		 */
		public String toString() {
			return this.propertyName;
		}

		/**
		 * The flags are passed in the order key, mandatory, multiple. Swapping two of them in a
		 * constant changes what that property means without any compile error.
		 */
		private SANSV(String name, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		/**
		 * This must return the same text as THIS, which is built from the same literal.
		 */
		final public static String getName() {
			return "SANSV";
		}

		/**
		 * This returns the enum's own static array, not a copy. Writing into it changes what every
		 * later caller sees.
		 */
		public static SANSV[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SANSV[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum VPLEXLoggingVolume {

		THIS("VPLEXLoggingVolume", false, false, false),
		name("name", true, true, false),
		applicationConsistent("applicationConsistent", false, false, false),
		blockSize("blockSize", false, false, false),
		size("size", false, false, false),
		componentCount("componentCount", false, false, false),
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
		stripeDepth("stripeDepth", false, false, false),
		systemID("systemID", false, false, false),
		transferSize("transferSize", false, false, false),
		volumeType("volumeType", false, false, false),
		biggestFreeSegmentBlockCount("biggestFreeSegmentBlockCount", false, false, false),
		freeCapacity("freeCapacity", false, false, false),
		supportingDevice("supportingDevice", false, false, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final VPLEXLoggingVolume[] mandatoryProperties = {
			name
		};

		private static final VPLEXLoggingVolume[] keyProperties = {
			name
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		/**
		 * Inside this constructor the parameter name shadows the constant name, so the assignment
		 * below stores the argument.
		 */
		private VPLEXLoggingVolume(String name, boolean isKey,
				boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "VPLEXLoggingVolume";
		}

		public static VPLEXLoggingVolume[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VPLEXLoggingVolume[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum NFSshare {
		THIS("NFSshare", false, false, false),
		name("name", true, true, false),
		path("path", false, false, false),
		option("option", false, false, true),
		/**
		 * Its toString() is "name", the same text as the top-level name constant, so the property
		 * name alone cannot tell the two apart. valueOf("name") returns name, never option_name,
		 * because valueOf matches the identifier, not the property name.
		 */
		option_name("name", true, true, false),
		option_value("value", false, true, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * The static arrays hold only unprefixed constants. option_name and option_value carry the
		 * mandatory flag but are absent here, so isMandatory() and this array disagree for them.
		 */
		private static final NFSshare[] mandatoryProperties = {
			name
		};

		private static final NFSshare[] keyProperties = {
			name
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private NFSshare(String name, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "NFSshare";
		}

		public static NFSshare[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NFSshare[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum DatabaseArchiveDests {

		THIS("DatabaseArchiveDests", false, false, false),
		selfItemID("selfItemID", false, true, false),
		/**
		 * This is the only constant in this enum that is both mandatory and multiple. Its array
		 * entry does not record the multiple flag.
		 */
		primaryItemID("primaryItemID", false, true, true),
		correctness("correctness", false, false, false),
		numOfSnaps("numOfSnaps", false, false, false),
		minSnapAge("minSnapAge", false, false, false),
		maxSnapAge("maxSnapAge", false, false, false),
		replicationSet("replicationSet", false, false, true),
		/**
		 * This constant is flagged as key and mandatory, but keyProperties lists only name and
		 * mandatoryProperties leaves it out. Code that reads the arrays will not require it, while
		 * code that reads the flags will.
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
		 * numOfSnaps, minSnapAge and maxSnapAge appear both at top level and under the
		 * replicationSet_ prefix, and both forms give the same toString() text.
		 */
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		name("name", true, true, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * This holds three entries while keyProperties holds one. selfItemID and primaryItemID are
		 * required but do not identify the object.
		 */
		private static final DatabaseArchiveDests[] mandatoryProperties = {
			selfItemID,
			primaryItemID,
			name
		};

		private static final DatabaseArchiveDests[] keyProperties = {
			name
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private DatabaseArchiveDests(String name, boolean isKey,
				boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "DatabaseArchiveDests";
		}

		public static DatabaseArchiveDests[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static DatabaseArchiveDests[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum GoldenGateTrail {

		THIS("GoldenGateTrail", false, false, false),
		/**
		 * Only key is a key property. name is required but not part of the identity, and
		 * attribute_name is flagged as key yet absent from keyProperties.
		 */
		key("key", true, true, false),
		name("name", false, true, false),
		/**
		 * The attribute_ constants that follow carry their own flags. attribute_name and
		 * attribute_value are mandatory by flag but are not in mandatoryProperties.
		 */
		attribute("attribute", false, false, true),
		attribute_name("name", true, true, false),
		attribute_value("value", false, true, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final GoldenGateTrail[] mandatoryProperties = {
			key,
			name
		};

		private static final GoldenGateTrail[] keyProperties = {
			key
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private GoldenGateTrail(String name, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "GoldenGateTrail";
		}

		public static GoldenGateTrail[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static GoldenGateTrail[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum StorageDisk {

		THIS("StorageDisk", false, false, false),
		/**
		 * ID is the sole key, and name is required as well, so an object with an ID but no name
		 * fails the mandatory list.
		 */
		ID("ID", true, true, false),
		name("name", false, true, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final StorageDisk[] mandatoryProperties = {
			ID,
			name
		};

		private static final StorageDisk[] keyProperties = {
			ID
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private StorageDisk(String name, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "StorageDisk";
		}

		public static StorageDisk[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static StorageDisk[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum HyperVHostGroup {

		THIS("HyperVHostGroup", false, false, false),
		key("key", true, true, false),
		/**
		 * Here name is neither key nor mandatory, unlike most enums in this class. key alone is
		 * required.
		 */
		name("name", false, false, false),
		path("path", false, false, false),
		dynamicOptimization("dynamicOptimization", false, false, false),
		/**
		 * None of the dynamicOptimization_ constants is key or mandatory, so the whole group may
		 * be absent.
		 */
		dynamicOptimization_aggressiveness("aggressiveness", false, false, false),
		dynamicOptimization_frequencyMinutes("frequencyMinutes", false, false, false),
		dynamicOptimization_automaticMigrate("automaticMigrate", false, false, false),
		dynamicOptimization_enablePowerOptimization("enablePowerOptimization", false, false, false),
		dynamicOptimization_useParentOptimization("useParentOptimization", false, false, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final HyperVHostGroup[] mandatoryProperties = {
			key
		};

		private static final HyperVHostGroup[] keyProperties = {
			key
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private HyperVHostGroup(String name, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "HyperVHostGroup";
		}

		public static HyperVHostGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static HyperVHostGroup[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum IBMDSVolume {

		THIS("IBMDSVolume", false, false, false),
		/**
		 * The first seven properties match SANSV in text, order and flags. diskID is again the
		 * only key and the only mandatory property.
		 */
		raidType("raidType", false, false, false),
		physicallyProtected("physicallyProtected", false, false, false),
		dataTime("dataTime", false, false, false),
		replicaLag("replicaLag", false, false, false),
		size("size", false, false, false),
		diskID("diskID", true, true, false),
		numberOfLUNMaps("numberOfLUNMaps", false, false, false),
		name("name", false, false, false),
		accessState("accessState", false, false, false),
		dataState("dataState", false, false, false),
		configState("configState", false, false, false),
		deviceMTM("deviceMTM", false, false, false),
		dataType("dataType", false, false, false),
		capacityUnitType("capacityUnitType", false, false, false),
		storageAllocationMethod("storageAllocationMethod", false, false, false),
		extentAllocationMethod("extentAllocationMethod", false, false, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final IBMDSVolume[] mandatoryProperties = {
			diskID
		};

		private static final IBMDSVolume[] keyProperties = {
			diskID
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private IBMDSVolume(String name, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "IBMDSVolume";
		}

		public static IBMDSVolume[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IBMDSVolume[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum SVCRCConsistencyGroup {

		THIS("SVCRCConsistencyGroup", false, false, false),
		ID("ID", true, true, false),
		/**
		 * A constant named ordinal is a field and does not hide Enum.ordinal(). ordinal.ordinal()
		 * returns 1, its position after THIS and ID.
		 */
		ordinal("ordinal", false, false, false),
		name("name", false, false, false),
		masterClusterID("masterClusterID", false, false, false),
		masterClusterName("masterClusterName", false, false, false),
		auxClusterID("auxClusterID", false, false, false),
		auxClusterName("auxClusterName", false, false, false),
		primary("primary", false, false, false),
		state("state", false, false, false),
		relationshipCount("relationshipCount", false, false, false),
		copyType("copyType", false, false, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final SVCRCConsistencyGroup[] mandatoryProperties = {
			ID
		};

		private static final SVCRCConsistencyGroup[] keyProperties = {
			ID
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private SVCRCConsistencyGroup(String name, boolean isKey,
				boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "SVCRCConsistencyGroup";
		}

		public static SVCRCConsistencyGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SVCRCConsistencyGroup[] getKeyProperties() {
			return keyProperties;
		}


	}

	/**
	 * _3PARVirtualVolume
	 */

	public enum _3PARVirtualVolume {

		/**
		 * A Java identifier cannot begin with a digit. The leading underscore is part of the type
		 * name and is kept in THIS and getName().
		 */
		THIS("_3PARVirtualVolume", false, false, false),
		raidType("raidType", false, false, false),
		physicallyProtected("physicallyProtected", false, false, false),
		dataTime("dataTime", false, false, false),
		replicaLag("replicaLag", false, false, false),
		size("size", false, false, false),
		diskID("diskID", true, true, false),
		numberOfLUNMaps("numberOfLUNMaps", false, false, false),
		/**
		 * ID and name are mandatory but not key. The mandatory array therefore has three entries,
		 * diskID, ID and name, while the key array has only diskID.
		 */
		ID("ID", false, true, false),
		name("name", false, true, false),
		prov("prov", false, false, false),
		type("type", false, false, false),
		copyOf("copyOf", false, false, false),
		bsid("bsid", false, false, false),
		/**
		 * These short names are used as they stand. toString() returns them exactly as written.
		 */
		rd("rd", false, false, false),
		state("state", false, false, false),
		adm("adm", false, false, false),
		snp("snp", false, false, false),
		usr("usr", false, false, false),
		usrCpg("usrCpg", false, false, false),
		snpCpg("snpCpg", false, false, false),
		mstr("mstr", false, false, false),
		prnt("prnt", false, false, false),
		roch("roch", false, false, false),
		rwch("rwch", false, false, false),
		pprnt("pprnt", false, false, false),
		pblkRemain("pblkRemain", false, false, false),
		WWN("WWN", false, false, false),
		createTime("createTime", false, false, false),
		policies("policies", false, false, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final _3PARVirtualVolume[] mandatoryProperties = {
			diskID,
			ID,
			name
		};

		private static final _3PARVirtualVolume[] keyProperties = {
			diskID
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private _3PARVirtualVolume(String name, boolean isKey,
				boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "_3PARVirtualVolume";
		}

		public static _3PARVirtualVolume[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static _3PARVirtualVolume[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum WebLogicDeployments {

		THIS("WebLogicDeployments", false, false, false),
		/**
		 * This single constant is both the key and the only mandatory property, and THIS is the
		 * only other constant.
		 */
		deploymentsName("deploymentsName", true, true, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final WebLogicDeployments[] mandatoryProperties = {
			deploymentsName
		};

		private static final WebLogicDeployments[] keyProperties = {
			deploymentsName
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private WebLogicDeployments(String name, boolean isKey,
				boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "WebLogicDeployments";
		}

		public static WebLogicDeployments[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static WebLogicDeployments[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum StorageMaskingCluster {
		THIS("StorageMaskingCluster", false, false, false),
		/**
		 * This follows the same layout as StorageDisk with key in place of ID. It is required with
		 * name, but only key identifies the object.
		 */
		key("key", true, true, false),
		name("name", false, true, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final StorageMaskingCluster[] mandatoryProperties = {
			key,
			name
		};

		private static final StorageMaskingCluster[] keyProperties = {
			key
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private StorageMaskingCluster(String name, boolean isKey,
				boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "StorageMaskingCluster";
		}

		public static StorageMaskingCluster[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static StorageMaskingCluster[] getKeyProperties() {
			return keyProperties;
		}


	}

	public enum MFDiskSet {

		THIS("MFDiskSet", false, false, false),
		setId("setId", true, true, false),
		rank("rank", false, true, false),
		/**
		 * This is the only optional property in this enum. Like replicationSet_incorrectFactorName
		 * it is multiple, so it may repeat or be missing.
		 */
		incorrectFactorName("incorrectFactorName", false, false, true),
		expectedSize("expectedSize", false, true, false),
		aggDataAge("aggDataAge", false, true, false),
		aggRaidType("aggRaidType", false, true, false),
		aggState("aggState", false, true, false);


		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Every constant except THIS and incorrectFactorName is listed here. Adding a property
		 * with the mandatory flag means adding it to this array as well, because the flag and the
		 * array are set separately.
		 */
		private static final MFDiskSet[] mandatoryProperties = {
			setId,
			rank,
			expectedSize,
			aggDataAge,
			aggRaidType,
			aggState
		};

		private static final MFDiskSet[] keyProperties = {
			setId
		};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		public String toString() {
			return this.propertyName;
		}

		private MFDiskSet(String name, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}


		final public static String getName() {
			return "MFDiskSet";
		}

		public static MFDiskSet[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MFDiskSet[] getKeyProperties() {
			return keyProperties;
		}


	}

}
