package com.lanvilin.commons.validation;

/*
 * Nested enums that describe the properties of various object models, each with its
 * name, key flag, mandatory flag, and multiple flag.
 */
public class ObjectModelConstants {
	/**
	 * Each nested enum has the same layout. THIS holds the model's own name with all flags false,
	 * and the other constants are its properties. Two static arrays list the mandatory and key
	 * properties. The arrays are kept by hand, so they must be updated whenever a flag changes.
	 */
	public enum NetAppFiler {

		THIS("NetAppFiler", false, false, false),
		containedCount("containedCount", false, false, false),
		name("name", false, true, false),
		vendor("vendor", false, false, false),
		model("model", false, false, false),
		scanTime("scanTime", false, true, false),
		correctness("correctness", false, false, false),
		minLocalCopies("minLocalCopies", false, false, false),
		maxLocalCopies("maxLocalCopies", false, false, false),
		minRemoteCopies("minRemoteCopies", false, false, false),
		maxRemoteCopies("maxRemoteCopies", false, false, false),
		minLocalRPO("minLocalRPO", false, false, false),
		maxLocalRPO("maxLocalRPO", false, false, false),
		minRemoteRPO("minRemoteRPO", false, false, false),
		maxRemoteRPO("maxRemoteRPO", false, false, false),
		minLocalRetention("minLocalRetention", false, false, false),
		maxLocalRetention("maxLocalRetention", false, false, false),
		minRemoteRetention("minRemoteRetention", false, false, false),
		maxRemoteRetention("maxRemoteRetention", false, false, false),
		minLocalSnaps("minLocalSnaps", false, false, false),
		maxLocalSnaps("maxLocalSnaps", false, false, false),
		minRemoteSnaps("minRemoteSnaps", false, false, false),
		maxRemoteSnaps("maxRemoteSnaps", false, false, false),
		systemID("systemID", true, true, false),
		serialNumber("serialNumber", true, true, false),
		release("release", false, false, false),
		memorySize("memorySize", false, false, false),
		CPUCount("CPUCount", false, false, false),
		rootVolumeName("rootVolumeName", false, false, false),
		/**
		 * license is flagged multiple. The license_ entries after it give the flags of each of its
		 * fields, including their own key flags.
		 */
		license("license", false, false, true),
		/**
		 * Entries prefixed with a multiple property's name describe the fields inside that
		 * property. toString drops the prefix, so license_service prints "service", and name,
		 * ifconfig_name and option_name all print "name". Tell these apart by constant, not by
		 * their string.
		 */
		license_service("service", true, true, false),
		license_isLicensed("isLicensed", false, true, false),
		ifconfig("ifconfig", false, false, true),
		ifconfig_name("name", true, true, false),
		ifconfig_ipAddress("ipAddress", true, true, false),
		ifconfig_up("up", false, false, false),
		option("option", false, false, true),
		option_name("name", true, true, false),
		option_value("value", false, true, false),
		DNSDomainName("DNSDomainName", false, false, false),
		DNSServers("DNSServers", false, false, false),
		timeDelta("timeDelta", false, false, false),
		isVirtual("isVirtual", false, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Lists only the unprefixed constants whose isMandatory flag is true; license_service,
		 * ifconfig_name and the other prefixed mandatory entries are left out. The array can name
		 * the constants because enum constants exist before the remaining static fields are
		 * initialized. The constructor cannot read these arrays.
		 */
		private static final NetAppFiler mandatoryProperties[] = {name, scanTime, systemID, serialNumber, isVirtual};
		/**
		 * Every key constant in these enums is also mandatory. Leaving prefixed entries aside,
		 * each key array is therefore a subset of its mandatory array.
		 */
		private static final NetAppFiler keyProperties[] = {systemID, serialNumber};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		/**
		 * This overrides Enum.toString, so string concatenation and String.valueOf give the
		 * property name. name() still gives the constant name, and valueOf expects the constant
		 * name, so valueOf(license_service.toString()) throws IllegalArgumentException.
		 */
		public String toString() {
			return propertyName;
		}

		/**
		 * The name argument is stored as propertyName only. Enum.name() still returns the
		 * constant's declared name.
		 */
		NetAppFiler(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * Returns the same text as THIS.toString().
		 */
		public static final String getName() {
			return "NetAppFiler";
		}

		/**
		 * The same array instance is returned on every call. A change a caller makes to its
		 * elements is seen by all later callers, and by getKeyProperties where both arrays hold
		 * that constant.
		 */
		public static NetAppFiler[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NetAppFiler[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum VDiskSet {

		THIS("VDiskSet", false, false, false),
		setId("setId", true, true, false),
		rank("rank", false, true, false),
		/**
		 * This is the only multiple property here, and no prefixed entries follow it.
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
		 * Every property except THIS and incorrectFactorName is mandatory.
		 */
		private static final VDiskSet mandatoryProperties[] = {setId, rank, expectedSize, aggDataAge, aggRaidType, aggState};
		private static final VDiskSet keyProperties[] = {setId};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		VDiskSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "VDiskSet";
		}

		public static VDiskSet[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VDiskSet[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum WebLogicApplication {

		THIS("WebLogicApplication", false, false, false),
		name("name", true, true, false),
		path("path", true, true, false),
		version("version", false, false, false),
		configCheckSum("configCheckSum", false, true, false),
		domainName("domainName", false, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final WebLogicApplication mandatoryProperties[] = {name, path, configCheckSum, domainName};
		/**
		 * Both key properties are returned in declaration order: name, then path.
		 */
		private static final WebLogicApplication keyProperties[] = {name, path};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		WebLogicApplication(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "WebLogicApplication";
		}

		public static WebLogicApplication[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static WebLogicApplication[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum NetAppSnapVault {

		THIS("NetAppSnapVault", false, false, false),
		sourceNetApp("sourceNetApp", true, true, false),
		sourceVolume("sourceVolume", true, true, false),
		sourceQtree("sourceQtree", true, true, false),
		status("status", false, false, false),
		state("state", false, false, false),
		lag("lag", false, false, false),
		snapvaultTimestamp("snapvaultTimestamp", false, false, false),
		baseSnapshot("baseSnapshot", false, false, false),
		currTransferError("currTransferError", false, false, false),
		sourceNetAppIP("sourceNetAppIP", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final NetAppSnapVault mandatoryProperties[] = {sourceNetApp, sourceVolume, sourceQtree};
		/**
		 * The key and mandatory arrays hold the same three properties. sourceNetAppIP is neither
		 * key nor mandatory.
		 */
		private static final NetAppSnapVault keyProperties[] = {sourceNetApp, sourceVolume, sourceQtree};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		NetAppSnapVault(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "NetAppSnapVault";
		}

		public static NetAppSnapVault[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NetAppSnapVault[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum VCSResource {

		THIS("VCSResource", false, false, false),
		name("name", true, true, false),
		resourceType("resourceType", false, false, false),
		attribute("attribute", false, false, true),
		/**
		 * attribute_name and attribute_system are both key fields of each attribute entry.
		 * attribute_name prints "name", the same as the top-level name.
		 */
		attribute_name("name", true, true, false),
		attribute_system("system", true, true, false),
		attribute_value("value", false, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final VCSResource mandatoryProperties[] = {name};
		private static final VCSResource keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		VCSResource(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "VCSResource";
		}

		public static VCSResource[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VCSResource[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum SVCFCConsistencyGroup {

		THIS("SVCFCConsistencyGroup", false, false, false),
		ID("ID", true, true, false),
		/**
		 * The constant ordinal is a field and does not replace Enum.ordinal().
		 * SVCFCConsistencyGroup.ordinal.ordinal() returns its position, 2.
		 */
		ordinal("ordinal", false, false, false),
		name("name", false, false, false),
		status("status", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final SVCFCConsistencyGroup mandatoryProperties[] = {ID};
		private static final SVCFCConsistencyGroup keyProperties[] = {ID};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		SVCFCConsistencyGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "SVCFCConsistencyGroup";
		}

		public static SVCFCConsistencyGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SVCFCConsistencyGroup[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum MSSQLServerFile {

		THIS("MSSQLServerFile", false, false, false),
		filePath("filePath", true, true, false),
		fileid("fileid", true, true, false),
		groupid("groupid", false, false, false),
		name("name", false, false, false),
		size("size", false, false, false),
		freeSize("freeSize", false, false, false),
		growth("growth", false, false, false),
		percentsGrowth("percentsGrowth", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final MSSQLServerFile mandatoryProperties[] = {filePath, fileid};
		/**
		 * Both key properties are also the only mandatory ones, so the two arrays match.
		 */
		private static final MSSQLServerFile keyProperties[] = {filePath, fileid};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		MSSQLServerFile(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "MSSQLServerFile";
		}

		public static MSSQLServerFile[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MSSQLServerFile[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum VPLEXMetaVolume {

		THIS("VPLEXMetaVolume", false, false, false),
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
		/**
		 * Unlike NetAppFiler.systemID, this systemID is neither key nor mandatory.
		 */
		systemID("systemID", false, false, false),
		transferSize("transferSize", false, false, false),
		volumeType("volumeType", false, false, false),
		active("active", false, false, false),
		freeSlots("freeSlots", false, false, false),
		ready("ready", false, false, false),
		slots("slots", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final VPLEXMetaVolume mandatoryProperties[] = {name};
		private static final VPLEXMetaVolume keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		VPLEXMetaVolume(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "VPLEXMetaVolume";
		}

		public static VPLEXMetaVolume[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VPLEXMetaVolume[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum MSCS {

		THIS("MSCS", false, false, false),
		name("name", true, true, false),
		property("property", false, false, true),
		/**
		 * property_name prints "name", the same as the top-level name. Only the top-level name is
		 * in the key array.
		 */
		property_name("name", true, true, false),
		property_value("value", false, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final MSCS mandatoryProperties[] = {name};
		private static final MSCS keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		MSCS(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "MSCS";
		}

		public static MSCS[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MSCS[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum DatabaseControlFiles {

		THIS("DatabaseControlFiles", false, false, false),
		selfItemID("selfItemID", false, true, false),
		/**
		 * primaryItemID is both mandatory and multiple, and it appears in the mandatory array. No
		 * other constant in these arrays is multiple.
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
		 * This entry is multiple inside the multiple replicationSet, so each replication set entry
		 * can hold several values of it.
		 */
		replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
		replicationSet_compoundFrom("compoundFrom", false, false, false),
		/**
		 * This prints "numOfSnaps", the same as the top-level numOfSnaps. The same holds for the
		 * two snap-age entries below.
		 */
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		/**
		 * name carries no prefix, so it is a top-level property even though it follows the
		 * replicationSet_ entries. It is the only key in the key array, and its ordinal is 24.
		 */
		name("name", true, true, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final DatabaseControlFiles mandatoryProperties[] = {selfItemID, primaryItemID, name};
		private static final DatabaseControlFiles keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		DatabaseControlFiles(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "DatabaseControlFiles";
		}

		public static DatabaseControlFiles[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static DatabaseControlFiles[] getKeyProperties() {
			return keyProperties;
		}
	}

	public enum ExpansionPackageDataCommand {

		THIS("ExpansionPackageDataCommand", false, false, false),
		name("name", true, true, false),
		value("value", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final ExpansionPackageDataCommand mandatoryProperties[] = {name};
		private static final ExpansionPackageDataCommand keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		ExpansionPackageDataCommand(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "ExpansionPackageDataCommand";
		}

		public static ExpansionPackageDataCommand[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static ExpansionPackageDataCommand[] getKeyProperties() {
			return keyProperties;
		}
	}

	/**
	 * This has the same properties and flags as ExpansionPackageDataCommand; only the type name
	 * differs.
	 */
	public enum ExpansionPackageDataFileContent {

		THIS("ExpansionPackageDataFileContent", false, false, false),
		name("name", true, true, false),
		value("value", false, false, false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final ExpansionPackageDataFileContent mandatoryProperties[] = {name};
		private static final ExpansionPackageDataFileContent keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		public String toString() {
			return propertyName;
		}

		ExpansionPackageDataFileContent(String name, boolean isKey, boolean isMandatory, boolean isMultiple ) {

			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public static final String getName() {
			return "ExpansionPackageDataFileContent";
		}

		public static ExpansionPackageDataFileContent[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static ExpansionPackageDataFileContent[] getKeyProperties() {
			return keyProperties;
		}
	}
}
