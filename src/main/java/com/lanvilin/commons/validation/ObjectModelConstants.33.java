package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model properties, each with its property
 * name, key, mandatory and multiple flags, and the lists of mandatory and key
 * properties.
 */
public class ObjectModelConstants {

	/**
	 * ID is the only key and the only mandatory property; every other property is optional.
	 */
	public enum SVCController {

		/**
		 * THIS carries the type's own name with every flag false and never appears in the
		 * mandatory or key arrays. Its toString() returns the same string as getName().
		 */
		THIS("SVCController", false, false, false),
		ID("ID", true, true, false),
		name("name", false, false, false),
		/**
		 * The constant named ordinal does not clash with Enum.ordinal(). Here ordinal.ordinal()
		 * returns 3, after THIS, ID and name, while toString() returns "ordinal". Inserting or
		 * reordering constants shifts every ordinal() value.
		 */
		ordinal("ordinal", false, false, false),
		serialNumber("serialNumber", false, false, false),
		vendorID("vendorID", false, false, false),
		productIDLow("productIDLow", false, false, false),
		productIDHigh("productIDHigh", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Static fields are initialised after every constant exists, so constants can be
		 * referenced here. The constructor runs earlier and cannot read these arrays.
		 */
		private static final SVCController[] mandatoryProperties = new SVCController[] {
				ID };

		private static final SVCController[] keyProperties = new SVCController[] {
				ID };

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
		 * This returns the property string, not the constant identifier. String concatenation and
		 * valueOf(String) therefore disagree whenever the two differ.
		 */
		@Override
		public String toString() {
			return propertyName;
		}

		/**
		 * The parameter called name fills propertyName only. Enum.name() keeps returning the
		 * declared identifier, which differs from propertyName for sub-properties such as
		 * attribute_name.
		 */
		private SVCController(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * This is static and fixed, and it needs no constant to call.
		 */
		public static final String getName() {
			return "SVCController";
		}

		/**
		 * The same array instance is returned on every call, so an element written by one caller
		 * is seen by all others.
		 */
		public static SVCController[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SVCController[] getKeyProperties() {
			return keyProperties;
		}

	}

	/**
	 * ID is the only key and the only mandatory property. The remaining properties carry no flags.
	 */
	public enum IBMDSLSS {

		THIS("IBMDSLSS", false, false, false),
		ID("ID", true, true, false),
		group("group", false, false, false),
		addressGroup("addressGroup", false, false, false),
		storageType("storageType", false, false, false),
		configuredVolumes("configuredVolumes", false, false, false),
		subsys("subsys", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final IBMDSLSS[] mandatoryProperties = new IBMDSLSS[] {
				ID };

		private static final IBMDSLSS[] keyProperties = new IBMDSLSS[] { ID };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private IBMDSLSS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "IBMDSLSS";
		}

		public static IBMDSLSS[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IBMDSLSS[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum Switch {

		THIS("Switch", false, false, false),
		/**
		 * The constant named key is this type's key. name is mandatory but not part of the key.
		 */
		key("key", true, true, false),
		name("name", false, true, false),
		ipAddress("ipAddress", false, false, false),
		type("type", false, false, false),
		model("model", false, false, false),
		OSVersion("OSVersion", false, false, false),
		wwn("wwn", false, false, false),
		domain("domain", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final Switch[] mandatoryProperties = new Switch[] { key,
				name };

		private static final Switch[] keyProperties = new Switch[] { key };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private Switch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "Switch";
		}

		public static Switch[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static Switch[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum VPLEXCluster {

		THIS("VPLEXCluster", false, false, false),
		containedCount("containedCount", false, false, false),
		name("name", false, true, false),
		vendor("vendor", false, false, false),
		model("model", false, false, false),
		scanTime("scanTime", false, true, false),
		ID("ID", true, true, false),
		clusterName("clusterName", false, false, false),
		allowAutoJoin("allowAutoJoin", false, false, false),
		autoExpelCount("autoExpelCount", false, false, false),
		autoExpelPeriod("autoExpelPeriod", false, false, false),
		autoJoinDelay("autoJoinDelay", false, false, false),
		clusterId("clusterId", false, false, false),
		connected("connected", false, false, false),
		defaultCacheMode("defaultCacheMode", false, false, false),
		defaultCawTemplate("defaultCawTemplate", false, false, false),
		defaultDirector("defaultDirector", false, false, false),
		defaultWriteSame16Template("defaultWriteSame16Template", false, false, false),
		healthState("healthState", false, false, false),
		islandId("islandId", false, false, false),
		operationalStatus("operationalStatus", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * The order here is name, scanTime, ID, not declaration order. ID is the only key, and
		 * scanTime is required alongside it.
		 */
		private static final VPLEXCluster[] mandatoryProperties = new VPLEXCluster[] {
				name, scanTime, ID };

		private static final VPLEXCluster[] keyProperties = new VPLEXCluster[] { ID };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private VPLEXCluster(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "VPLEXCluster";
		}

		public static VPLEXCluster[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VPLEXCluster[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum NetAppInitiatorGroup {

		THIS("NetAppInitiatorGroup", false, false, false),
		/**
		 * name is the type-level key. member holds many elements, each identified by member_name.
		 */
		name("name", true, true, false),
		protocol("protocol", false, false, false),
		ostype("ostype", false, false, false),
		member("member", false, false, true),
		/**
		 * This is the per-element key of member. Its toString() gives "name", the same string as
		 * the top-level name constant, so the property string alone does not tell the two apart.
		 * Enum.name() still returns "member_name".
		 */
		member_name("name", true, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * This lists top-level properties only. member_name is flagged key and mandatory but is
		 * not here, so this array is not the same as filtering values() by isMandatory(). Update
		 * the arrays by hand when constants change.
		 */
		private static final NetAppInitiatorGroup[] mandatoryProperties = new NetAppInitiatorGroup[] { name };

		private static final NetAppInitiatorGroup[] keyProperties = new NetAppInitiatorGroup[] { name };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private NetAppInitiatorGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "NetAppInitiatorGroup";
		}

		public static NetAppInitiatorGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NetAppInitiatorGroup[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum HyperVCluster {

		THIS("HyperVCluster", false, false, false),
		name("name", true, true, false),
		/**
		 * Despite its identifier, key has isKey false. This type is keyed by name alone.
		 */
		key("key", false, false, false),
		fullName("fullName", false, false, false),
		quorumDiskName("quorumDiskName", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final HyperVCluster[] mandatoryProperties = new HyperVCluster[] { name };

		private static final HyperVCluster[] keyProperties = new HyperVCluster[] { name };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private HyperVCluster(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "HyperVCluster";
		}

		public static HyperVCluster[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static HyperVCluster[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum BrocadeSwitch {

		THIS("BrocadeSwitch", false, false, false),
		/**
		 * As in Switch, key is the key and name is mandatory. FID, isBase and isDefault are
		 * optional.
		 */
		key("key", true, true, false),
		name("name", false, true, false),
		ipAddress("ipAddress", false, false, false),
		type("type", false, false, false),
		model("model", false, false, false),
		OSVersion("OSVersion", false, false, false),
		wwn("wwn", false, false, false),
		domain("domain", false, false, false),
		mode("mode", false, false, false),
		role("role", false, false, false),
		FID("FID", false, false, false),
		isBase("isBase", false, false, false),
		isDefault("isDefault", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final BrocadeSwitch[] mandatoryProperties = new BrocadeSwitch[] {
				key, name };

		private static final BrocadeSwitch[] keyProperties = new BrocadeSwitch[] { key };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private BrocadeSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "BrocadeSwitch";
		}

		public static BrocadeSwitch[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static BrocadeSwitch[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum Site {

		THIS("Site", false, false, false),
		containedCount("containedCount", false, false, false),
		/**
		 * siteID, not name, is the key, and name is mandatory only. containedCount is declared
		 * before the key, so declaration order says nothing about key position.
		 */
		siteID("siteID", true, true, false),
		name("name", false, true, false),
		description("description", false, false, false),
		region("region", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final Site[] mandatoryProperties = new Site[] { siteID,
				name };

		private static final Site[] keyProperties = new Site[] { siteID };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private Site(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "Site";
		}

		public static Site[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static Site[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum StorageDirector {

		/**
		 * Only THIS is declared, so both arrays are empty and any loop over them runs zero times.
		 */
		THIS("StorageDirector", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final StorageDirector[] mandatoryProperties = new StorageDirector[] {};

		private static final StorageDirector[] keyProperties = new StorageDirector[] {};

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private StorageDirector(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "StorageDirector";
		}

		public static StorageDirector[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static StorageDirector[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum VCSResourceCVMVxconfigd {

		THIS("VCSResourceCVMVxconfigd", false, false, false),
		name("name", true, true, false),
		resourceType("resourceType", false, false, false),
		/**
		 * Each attribute element is identified by attribute_name plus attribute_system, and
		 * attribute_value is mandatory in it. None of these three appear in the type-level arrays.
		 */
		attribute("attribute", false, false, true),
		attribute_name("name", true, true, false),
		attribute_system("system", true, true, false),
		attribute_value("value", false, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final VCSResourceCVMVxconfigd[] mandatoryProperties = new VCSResourceCVMVxconfigd[] { name };

		private static final VCSResourceCVMVxconfigd[] keyProperties = new VCSResourceCVMVxconfigd[] { name };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private VCSResourceCVMVxconfigd(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "VCSResourceCVMVxconfigd";
		}

		public static VCSResourceCVMVxconfigd[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VCSResourceCVMVxconfigd[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum SVCMDisk {

		THIS("SVCMDisk", false, false, false),
		/**
		 * ID is the key. name is also mandatory, so the mandatory array holds two entries and the
		 * key array one.
		 */
		ID("ID", true, true, false),
		name("name", false, true, false),
		raidType("raidType", false, false, false),
		physicallyProtected("physicallyProtected", false, false, false),
		dataTime("dataTime", false, false, false),
		replicaLag("replicaLag", false, false, false),
		ordinal("ordinal", false, false, false),
		status("status", false, false, false),
		mode("mode", false, false, false),
		capacity("capacity", false, false, false),
		controllerName("controllerName", false, false, false),
		controllerLUN("controllerLUN", false, false, false),
		UID("UID", false, false, false),
		tier("tier", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final SVCMDisk[] mandatoryProperties = new SVCMDisk[] {
				ID, name };

		private static final SVCMDisk[] keyProperties = new SVCMDisk[] { ID };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private SVCMDisk(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "SVCMDisk";
		}

		public static SVCMDisk[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SVCMDisk[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum MSSQLServerFileGroup {

		THIS("MSSQLServerFileGroup", false, false, false),
		name("name", true, true, false),
		online("online", false, false, false),
		safeToBackup("safeToBackup", false, false, false),
		size("size", false, false, false),
		freeSize("freeSize", false, false, false),
		maxSize("maxSize", false, false, false),
		/**
		 * groupId must be present but is not part of the key, which is name alone.
		 */
		groupId("groupId", false, true, false),
		isReadOnly("isReadOnly", false, false, false),
		isDefault("isDefault", false, false, false),
		isUserDefined("isUserDefined", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final MSSQLServerFileGroup[] mandatoryProperties = new MSSQLServerFileGroup[] {
				name, groupId };

		private static final MSSQLServerFileGroup[] keyProperties = new MSSQLServerFileGroup[] { name };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private MSSQLServerFileGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "MSSQLServerFileGroup";
		}

		public static MSSQLServerFileGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MSSQLServerFileGroup[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum CLARiiONStoragePool {

		THIS("CLARiiONStoragePool", false, false, false),
		/**
		 * ID is the key and name is additionally mandatory. All capacity, percent and operation
		 * properties are optional.
		 */
		ID("ID", true, true, false),
		name("name", false, true, false),
		diskType("diskType", false, false, false),
		raidType("raidType", false, false, false),
		state("state", false, false, false),
		status("status", false, false, false),
		FASTCache("FASTCache", false, false, false),
		availableCapacityBytes("availableCapacityBytes", false, false, false),
		consumedCapacityBytes("consumedCapacityBytes", false, false, false),
		oversubscribedByBytes("oversubscribedByBytes", false, false, false),
		rawCapacityBytes("rawCapacityBytes", false, false, false),
		totalSubscribedCapacityBytes("totalSubscribedCapacityBytes", false, false, false),
		userCapacityBytes("userCapacityBytes", false, false, false),
		currentOperation("currentOperation", false, false, false),
		currentOperationPercentCompleted("currentOperationPercentCompleted", false, false, false),
		currentOperationState("currentOperationState", false, false, false),
		currentOperationStatus("currentOperationStatus", false, false, false),
		percentFull("percentFull", false, false, false),
		percentFullThreshold("percentFullThreshold", false, false, false),
		percentSubscribed("percentSubscribed", false, false, false),
		description("description", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		private static final CLARiiONStoragePool[] mandatoryProperties = new CLARiiONStoragePool[] {
				ID, name };

		private static final CLARiiONStoragePool[] keyProperties = new CLARiiONStoragePool[] { ID };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private CLARiiONStoragePool(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "CLARiiONStoragePool";
		}

		public static CLARiiONStoragePool[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static CLARiiONStoragePool[] getKeyProperties() {
			return keyProperties;
		}

	}

	public enum VCS {

		THIS("VCS", false, false, false),
		name("name", true, true, false),
		clusterID("clusterID", true, true, false),
		clusterUUID("clusterUUID", false, true, false),
		/**
		 * Each attribute element is keyed by attribute_name and must carry attribute_value. The
		 * group itself is optional.
		 */
		attribute("attribute", false, false, true),
		attribute_name("name", true, true, false),
		attribute_value("value", false, true, false),
		/**
		 * Each GCOClusters element is keyed by GCOClusters_name and must carry GCOClusters_state.
		 */
		GCOClusters("GCOClusters", false, false, true),
		GCOClusters_name("name", true, true, false),
		GCOClusters_state("state", false, true, false),
		/**
		 * Each IcmpHeartBeat element is identified by name and scope together. Its value is
		 * mandatory but not a key.
		 */
		IcmpHeartBeat("IcmpHeartBeat", false, false, true),
		IcmpHeartBeat_name("name", true, true, false),
		IcmpHeartBeat_scope("scope", true, true, false),
		IcmpHeartBeat_value("value", false, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * clusterUUID must be present but is not part of the key.
		 */
		private static final VCS[] mandatoryProperties = new VCS[] { name,
				clusterID, clusterUUID };

		/**
		 * This is a composite key: name and clusterID together. Nested keys such as attribute_name
		 * or IcmpHeartBeat_scope identify elements within their own group and are left out.
		 */
		private static final VCS[] keyProperties = new VCS[] { name, clusterID };

		public boolean isKey() {
			return this.isKey;
		}

		public boolean isMandatory() {
			return this.isMandatory;
		}

		public boolean isMultiple() {
			return this.isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private VCS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "VCS";
		}

		public static VCS[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VCS[] getKeyProperties() {
			return keyProperties;
		}

	}

}
