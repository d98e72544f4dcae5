package com.lanvilin.commons.validation;

/**
 * Constant enums describing object model properties. Each enum gives a property's
 * name, whether it is a key, whether it is mandatory, and whether it may hold
 * multiple values, and lists the mandatory and key properties for its model.
 */
public class ObjectModelConstants {

	/**
	 * One enum per object model. Each constant carries its property name and three flags: key,
	 * mandatory and multiple-valued. The two static lists group the mandatory and key constants.
	 */
	public enum RACResource {
		/**
		 * THIS describes the model itself: its property name equals getName() and all its flags
		 * are false, so it never appears in the mandatory or key lists. Every enum in this file
		 * starts with such an entry.
		 */
		THIS("RACResource", false, false, false),
		name("name", true, true, false), 
		resourceType("resourceType", false, false, false), 
		status("status", false, false, false), 
		targetStatus("targetStatus", false, false, false), 
		stateDetails("stateDetails", false, false, false), 
		startDependencies("startDependencies", false, false, false), 
		stopDependencies("stopDependencies", false, false, false), 
		actionScript("actionScript", false, false, false)
		;
		
		/**
		 * The parameter is called name, which shadows the constant name inside this constructor,
		 * so the bare name here is always the string argument and never the enum constant.
		 */
		private RACResource(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		 * Returns the property name passed to the constructor, not the constant's Java name. The
		 * two differ for prefixed constants, so valueOf(toString()) is not a safe round trip in
		 * general.
		 */
		public String toString() {
			return this.propertyName;
		}
		
		/**
		 * Static, so it needs no instance. It returns the same text as THIS.toString().
		 */
		public final static String getName() {
			return "RACResource";
		}
		
		/**
		 * Returns the single shared array, not a copy. Callers must not write into it, or every
		 * later caller sees the change.
		 */
		public static RACResource[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static RACResource[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * These lists are kept by hand, apart from the per-constant flags. Adding or flagging a
		 * constant does not update them, so both must be edited together.
		 */
		private final static RACResource[] mandatoryProperties;
		private final static RACResource[] keyProperties;	
		
		static {
			// Enum constructors may not read static fields of their own enum, so these arrays
			// cannot be filled while the constants are built. This block runs after every constant
			// exists, which is why it can list them.
			mandatoryProperties = new RACResource[]{RACResource.name};
			keyProperties = new RACResource[]{RACResource.name};
		}
	}
	
	/**
	 * ID is the only key. name and scanTime are required but do not identify an item.
	 */
	public enum IBMDS5K {
		THIS("IBMDS5K", false, false, false),
		containedCount("containedCount", false, false, false), 
		name("name", false, true, false), 
		vendor("vendor", false, false, false), 
		model("model", false, false, false), 
		scanTime("scanTime", false, true, false), 
		ID("ID", true, true, false), 
		primaryIP("primaryIP", false, false, false), 
		firmwareVersion("firmwareVersion", false, false, false)
		;
		
		private IBMDS5K(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "IBMDS5K";
		}
		
		public static IBMDS5K[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IBMDS5K[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static IBMDS5K[] mandatoryProperties;
		private final static IBMDS5K[] keyProperties;	
		
		static {
			// Three mandatory entries against one key, matching the flags above.
			mandatoryProperties = new IBMDS5K[]{IBMDS5K.name, IBMDS5K.scanTime, IBMDS5K.ID};
			keyProperties = new IBMDS5K[]{IBMDS5K.ID};
		}
	}
	
	/**
	 * Every property is both key and mandatory, so the two lists are identical. The key is the
	 * combination of all five values.
	 */
	public enum ISCSILUNMap {
		THIS("ISCSILUNMap", false, false, false),
		port("port", true, true, false), 
		target("target", true, true, false), 
		LUN("LUN", true, true, false), 
		initiatorName("initiatorName", true, true, false), 
		targetName("targetName", true, true, false)
		;
		
		private ISCSILUNMap(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "ISCSILUNMap";
		}
		
		public static ISCSILUNMap[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static ISCSILUNMap[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static ISCSILUNMap[] mandatoryProperties;
		private final static ISCSILUNMap[] keyProperties;	
		
		static {
			// Both arrays follow declaration order. A constant added above must be placed into
			// both arrays by hand.
			mandatoryProperties = new ISCSILUNMap[]{ISCSILUNMap.port, ISCSILUNMap.target, ISCSILUNMap.LUN, ISCSILUNMap.initiatorName, ISCSILUNMap.targetName};
			keyProperties = new ISCSILUNMap[]{ISCSILUNMap.port, ISCSILUNMap.target, ISCSILUNMap.LUN, ISCSILUNMap.initiatorName, ISCSILUNMap.targetName};
		}
	}
	
	/**
	 * port is the sole key. name and fullName are required but are not part of the identity.
	 */
	public enum VPLEXBackEndDirectorPort {
		THIS("VPLEXBackEndDirectorPort", false, false, false),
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
		topology("topology", false, false, false)
		;
		
		private VPLEXBackEndDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "VPLEXBackEndDirectorPort";
		}
		
		public static VPLEXBackEndDirectorPort[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static VPLEXBackEndDirectorPort[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static VPLEXBackEndDirectorPort[] mandatoryProperties;
		private final static VPLEXBackEndDirectorPort[] keyProperties;	
		
		static {
			mandatoryProperties = new VPLEXBackEndDirectorPort[]{VPLEXBackEndDirectorPort.port, 
					VPLEXBackEndDirectorPort.name, 
					VPLEXBackEndDirectorPort.fullName};
			keyProperties = new VPLEXBackEndDirectorPort[]{VPLEXBackEndDirectorPort.port};
		}
	}
	
	public enum LV {
		THIS("LV", false, false, false),
		selfItemID("selfItemID", false, true, false), 
		/**
		 * Mandatory and also multiple-valued, the only constant in this enum with both flags set.
		 */
		primaryItemID("primaryItemID", false, true, true), 
		correctness("correctness", false, false, false), 
		numOfSnaps("numOfSnaps", false, false, false), 
		minSnapAge("minSnapAge", false, false, false), 
		maxSnapAge("maxSnapAge", false, false, false), 
		/**
		 * Multiple-valued and optional; the replicationSet_ constants below describe its entries.
		 */
		replicationSet("replicationSet", false, false, true), 
		/**
		 * The Java name carries a replicationSet_ prefix, but the property name does not, so
		 * toString() gives "replicaKey". This entry is flagged key and mandatory, unlike its
		 * multiple-valued parent replicationSet, which is neither.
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
		/**
		 * Multiple-valued, unlike the other replicationSet_ entries.
		 */
		replicationSet_incorrectFactorName("incorrectFactorName", false, false, true), 
		replicationSet_compoundFrom("compoundFrom", false, false, false), 
		replicationSet_numOfSnaps("numOfSnaps", false, false, false), 
		replicationSet_minSnapAge("minSnapAge", false, false, false), 
		replicationSet_maxSnapAge("maxSnapAge", false, false, false), 
		deviceID("deviceID", true, true, false), 
		name("name", false, true, false), 
		raidType("raidType", false, false, false), 
		size("size", false, false, false), 
		status("status", false, false, false), 
		isFaulty("isFaulty", false, false, false), 
		driveLetter("driveLetter", false, false, false)
		;
		
		private LV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		 * Several constants here share a property name, so this text is not unique within LV.
		 * replicationSet_status and status both give "status"; replicationSet_numOfSnaps and
		 * numOfSnaps both give "numOfSnaps"; replicationSet_raidType and raidType both give
		 * "raidType". A lookup by property name alone can match two constants.
		 */
		public String toString() {
			return this.propertyName;
		}
		
		public final static String getName() {
			return "LV";
		}
		
		public static LV[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static LV[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static LV[] mandatoryProperties;
		private final static LV[] keyProperties;	
		
		static {
			// Lists only unprefixed constants. replicationSet_replicaKey and replicationSet_status
			// carry key or mandatory flags but are not listed here, so reading the flags and
			// reading these lists give different answers for them.
			mandatoryProperties = new LV[]{LV.selfItemID, 
					LV.primaryItemID, 
					LV.deviceID, 
					LV.name};
			// deviceID is the only key in this list, although two constants have isKey true.
			keyProperties = new LV[]{LV.deviceID};
		}
	}
	
	/**
	 * Only THIS is defined, so both static lists are zero-length arrays, never null.
	 */
	public enum Adapter {
		THIS("Adapter", false, false, false)
		;
		
		private Adapter(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "Adapter";
		}
		
		public static Adapter[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static Adapter[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static Adapter[] mandatoryProperties;
		private final static Adapter[] keyProperties;	
		
		static {
			// Empty arrays let callers loop over the lists without a null check.
			mandatoryProperties = new Adapter[]{};
			keyProperties = new Adapter[]{};
		}
	}
	
	/**
	 * A composite key: name alone does not identify an item, only name together with fabricName
	 * does.
	 */
	public enum BrocadeVSAN {
		THIS("BrocadeVSAN", false, false, false),
		name("name", true, true, false), 
		fabricName("fabricName", true, true, false), 
		state("state", false, false, false)
		;
		
		private BrocadeVSAN(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "BrocadeVSAN";
		}
		
		public static BrocadeVSAN[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static BrocadeVSAN[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static BrocadeVSAN[] mandatoryProperties;
		private final static BrocadeVSAN[] keyProperties;	
		
		static {
			mandatoryProperties = new BrocadeVSAN[]{BrocadeVSAN.name, 
					BrocadeVSAN.fabricName};
			keyProperties = new BrocadeVSAN[]{BrocadeVSAN.name, 
					BrocadeVSAN.fabricName};
		}
	}
	
	/**
	 * portWWN is the single key and the only mandatory property.
	 */
	public enum BladeServerHBA {
		THIS("BladeServerHBA", false, false, false),
		portWWN("portWWN", true, true, false), 
		nodeWWN("nodeWWN", false, false, false), 
		allocatedSpeed("allocatedSpeed", false, false, false)
		;
		
		private BladeServerHBA(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "BladeServerHBA";
		}
		
		public static BladeServerHBA[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static BladeServerHBA[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static BladeServerHBA[] mandatoryProperties;
		private final static BladeServerHBA[] keyProperties;	
		
		static {
			mandatoryProperties = new BladeServerHBA[]{BladeServerHBA.portWWN};
			keyProperties = new BladeServerHBA[]{BladeServerHBA.portWWN};
		}
	}
	
	/**
	 * port, target and LUN form the key. wwn is optional and may hold several values.
	 */
	public enum SecureLUNMap {
		THIS("SecureLUNMap", false, false, false),
		port("port", true, true, false), 
		target("target", true, true, false), 
		LUN("LUN", true, true, false), 
		/**
		 * The only multiple-valued property in this enum. It is not part of the key.
		 */
		wwn("wwn", false, false, true)
		;
		
		private SecureLUNMap(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "SecureLUNMap";
		}
		
		public static SecureLUNMap[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static SecureLUNMap[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static SecureLUNMap[] mandatoryProperties;
		private final static SecureLUNMap[] keyProperties;	
		
		static {
			mandatoryProperties = new SecureLUNMap[]{SecureLUNMap.port, 
					SecureLUNMap.target, 
					SecureLUNMap.LUN};
			keyProperties = new SecureLUNMap[]{SecureLUNMap.port, 
					SecureLUNMap.target,
					SecureLUNMap.LUN};
		}
	}

	/**
	 * key is both the property name and the sole key property. name and type are required
	 * alongside it.
	 */
	public enum VMwareSRMProtectionGroup {
		THIS("VMwareSRMProtectionGroup", false, false, false),
		key("key", true, true, false), 
		name("name", false, true, false), 
		type("type", false, true, false), 
		description("description", false, false, false), 
		protectionState("protectionState", false, false, false), 
		protectionPeerKey("protectionPeerKey", false, false, false), 
		protectionPeerState("protectionPeerState", false, false, false)
		;
		
		private VMwareSRMProtectionGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "VMwareSRMProtectionGroup";
		}
		
		public static VMwareSRMProtectionGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static VMwareSRMProtectionGroup[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static VMwareSRMProtectionGroup[] mandatoryProperties;
		private final static VMwareSRMProtectionGroup[] keyProperties;	
		
		static {
			mandatoryProperties = new VMwareSRMProtectionGroup[]{VMwareSRMProtectionGroup.key, 
					VMwareSRMProtectionGroup.name, 
					VMwareSRMProtectionGroup.type};
			keyProperties = new VMwareSRMProtectionGroup[]{VMwareSRMProtectionGroup.key};
		}
	}
	
	/**
	 * Like Adapter, this enum has only THIS, so both lists are empty.
	 */
	public enum NetAppPseudoItems {
		THIS("NetAppPseudoItems", false, false, false)
		;
		
		private NetAppPseudoItems(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "NetAppPseudoItems";
		}
		
		public static NetAppPseudoItems[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static NetAppPseudoItems[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static NetAppPseudoItems[] mandatoryProperties;
		private final static NetAppPseudoItems[] keyProperties;	
		
		static {
			mandatoryProperties = new NetAppPseudoItems[]{};
			keyProperties = new NetAppPseudoItems[]{};
		}
	}
	
	/**
	 * Has properties but no key or mandatory ones; both lists are empty arrays.
	 */
	public enum DSE {
		THIS("DSE", false, false, false),
		raidType("raidType", false, false, false), 
		physicallyProtected("physicallyProtected", false, false, false), 
		dataTime("dataTime", false, false, false), 
		replicaLag("replicaLag", false, false, false)
		;
		
		private DSE(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "DSE";
		}
		
		public static DSE[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static DSE[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static DSE[] mandatoryProperties;
		private final static DSE[] keyProperties;	
		
		static {
			mandatoryProperties = new DSE[]{};
			keyProperties = new DSE[]{};
		}
	}

	/**
	 * Only backupSetID is required or key. Every other property, including name, is optional.
	 */
	public enum MSSQLServerBackupSet {
		THIS("MSSQLServerBackupSet", false, false, false),
		backupSetID("backupSetID", true, true, false), 
		name("name", false, false, false), 
		description("description", false, false, false), 
		type("type", false, false, false), 
		backupStartDate("backupStartDate", false, false, false), 
		backupFinishDate("backupFinishDate", false, false, false), 
		expirationDate("expirationDate", false, false, false), 
		timeZone("timeZone", false, false, false), 
		userName("userName", false, false, false), 
		backupSize("backupSize", false, false, false), 
		compressedBackupSize("compressedBackupSize", false, false, false), 
		position("position", false, false, false), 
		flags("flags", false, false, false), 
		codePage("codePage", false, false, false),
		sortOrder("sortOrder", false, false, false),
		recoveryModel("recoveryModel", false, false, false), 
		collationName("collationName", false, false, false),
		compatibilityLevel("compatibilityLevel", false, false, false),
		isPasswordProtected("isPasswordProtected", false, false, false), 
		isSnapshot("isSnapshot", false, false, false),
		isReadonly("isReadonly", false, false, false),
		isSingleUser("isSingleUser", false, false, false),
		isDamaged("isDamaged", false, false, false),
		isForceOffline("isForceOffline", false, false, false),
		isCopyOnly("isCopyOnly", false, false, false),
		beginsLogChain("beginsLogChain", false, false, false),
		hasBulkLoggedData("hasBulkLoggedData", false, false, false),
		hasBackupChecksums("hasBackupChecksums", false, false, false),
		hasIncompleteMetadata("hasIncompleteMetadata", false, false, false), 
		firstLSN("firstLSN", false, false, false),
		lastLSN("lastLSN", false, false, false),
		checkpointLSN("checkpointLSN", false, false, false),
		databaseBackupLSN("databaseBackupLSN", false, false, false),
		differentialBaseLSN("differentialBaseLSN", false, false, false)
		;
		
		private MSSQLServerBackupSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "MSSQLServerBackupSet";
		}
		
		public static MSSQLServerBackupSet[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static MSSQLServerBackupSet[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static MSSQLServerBackupSet[] mandatoryProperties;
		private final static MSSQLServerBackupSet[] keyProperties;	
		
		static {
			mandatoryProperties = new MSSQLServerBackupSet[]{MSSQLServerBackupSet.backupSetID};
			keyProperties = new MSSQLServerBackupSet[]{MSSQLServerBackupSet.backupSetID};
		}
	}
	
	/**
	 * A composite key of deploymentsName and deployName. deployType and deploySourcePath are
	 * required but not part of the key.
	 */
	public enum WebLogicDeploy {
		THIS("WebLogicDeploy", false, false, false),
		deploymentsName("deploymentsName", true, true, false), 
		deployName("deployName", true, true, false), 
		deployType("deployType", false, true, false), 
		deploySourcePath("deploySourcePath", false, true, false), 
		deploySecurityModel("deploySecurityModel", false, false, false),
		deployTarget("deployTarget", false, false, false),
		deployCksum("deployCksum", false, false, false),
		stagingMode("stagingMode", false, false, false)
		;
		
		private WebLogicDeploy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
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
		
		public final static String getName() {
			return "WebLogicDeploy";
		}
		
		public static WebLogicDeploy[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static WebLogicDeploy[] getKeyProperties() {
			return keyProperties;
		}
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private final static WebLogicDeploy[] mandatoryProperties;
		private final static WebLogicDeploy[] keyProperties;	
		
		static {
			mandatoryProperties = new WebLogicDeploy[]{WebLogicDeploy.deploymentsName, 
					WebLogicDeploy.deployName, 
					WebLogicDeploy.deployType, 
					WebLogicDeploy.deploySourcePath};
			// A subset of the mandatory list; each key property here is also mandatory.
			keyProperties = new WebLogicDeploy[]{WebLogicDeploy.deploymentsName, 
					WebLogicDeploy.deployName};
		}
	}
	

}
