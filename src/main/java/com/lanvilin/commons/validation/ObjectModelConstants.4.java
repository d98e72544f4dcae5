package com.lanvilin.commons.validation;

/**
 * Nested enums that describe the properties of several managed object types, including
 * each property's key, mandatory and multiple flags.
 */
public class ObjectModelConstants {

	/**
	 * Every nested enum in this class follows one pattern. The first constant, THIS, carries the
	 * type's own name with all three flags false. Each later constant describes one property by
	 * its name and its key, mandatory and multiple flags. values() and ordinal() follow
	 * declaration order, so inserting a constant shifts the ordinal of every constant after it.
	 */
	public enum DB2DataFile {
		/**
		 * THIS.toString() returns the same text as getName(). The two strings are written
		 * separately and must be changed together.
		 */
		THIS ("DB2DataFile", false, false, false),
		filePath ("filePath", true, true, false),
		tablespaceID ("tablespaceID", false, false, false),             // mandatory:false multiple:false
		tablespaceName ("tablespaceName", false, false, false),          // mandatory:false multiple:false
		containerID ("containerID", false, false, false),              // mandatory:false multiple:false
		containerType ("containerType", false, false, false),    // mandatory:false
		totalPages ("totalPages", false, false, false),               // mandatory:false
		usablePages ("usablePages", false, false, false),              // mandatory:false
		isAccessible ("isAccessible", false, false, false),             // mandatory:false
		stripeSet ("stripeSet", false, false, false),             // mandatory:false
		size ("size", false, false, false);                      // mandatory:false
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * These arrays are kept by hand and are not built from the flags. A property made
		 * mandatory or key must also be added here. Java creates enum constants before the other
		 * static fields, so the references in these initializers are never null.
		 */
		private static final DB2DataFile mandatoryProperties[] = {filePath};
		private static final DB2DataFile keyProperties[] = {filePath};

		/**
		 * In every enum of this class, a constant with isKey true also has isMandatory true. Each
		 * keyProperties array is also a subset of its mandatoryProperties array.
		 */
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		/**
		 * Parameter order is (name, isKey, isMandatory, isMultiple). The flags are positional
		 * booleans, so swapping two of them still compiles and silently changes the model.
		 */
		DB2DataFile(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		/**
		 * Static, so it is called on the type rather than on a constant.
		 */
		public static final String getName() {
			return "DB2DataFile";
		}

		/**
		 * Returns the shared static array itself, not a copy. Callers must not write into it,
		 * because the change would be seen by every later caller.
		 */
		public static DB2DataFile[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		/**
		 * Same ownership rule as getMandatoryProperties: the returned array is the shared
		 * instance.
		 */
		public static DB2DataFile[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * Constants prefixed SCSIFlags_ and FibreFlags_ follow the flag group they belong to. Only the
	 * prefix ties them to that group. toString() drops the prefix, so SCSIFlags_scsi3 yields
	 * "scsi3".
	 */
	public enum SymmetrixStorageMasking {
		THIS ("SymmetrixStorageMasking", false, false, false),
		/**
		 * key is the only key property here. name is mandatory but not a key, so it appears only
		 * in mandatoryProperties.
		 */
		key ("key", true, true, false),
		name ("name", false, true, false),
		SCSIFlags ("SCSIFlags", false, false, false),                               // mandatory:false multiple:false
		SCSIFlags_negotiateReset ("negotiateReset", false, false, false),                 // mandatory:false multiple:false
		SCSIFlags_softReset ("softReset", false, false, false),                        // mandatory:false multiple:false
		SCSIFlags_environSet ("environSet", false, false, false),                       // mandatory:false multiple:false
		SCSIFlags_hp3000Mode ("hp3000Mode", false, false, false),                       // mandatory:false multiple:false
		SCSIFlags_commonSerialNumber ("commonSerialNumber", false, false, false),             // mandatory:false multiple:false
		SCSIFlags_disableQResetOnUA ("disableQResetOnUA", false, false, false),                // mandatory:false multiple:false
		SCSIFlags_sunapee ("sunapee", false, false, false),                           // mandatory:false multiple:false
		SCSIFlags_siemens ("siemens", false, false, false),                           // mandatory:false multiple:false
		SCSIFlags_sequent ("sequent", false, false, false),                           // mandatory:false multiple:false
		SCSIFlags_avoidResetBroadcast ("avoidResetBroadcast", false, false, false),             // mandatory:false multiple:false
		SCSIFlags_serverOnAS400 ("serverOnAS400", false, false, false),                     // mandatory:false multiple:false
		SCSIFlags_scsi3 ("scsi3", false, false, false),                               // mandatory:false multiple:false
		SCSIFlags_spc2ProtocolVersion ("spc2ProtocolVersion", false, false, false),                // mandatory:false multiple:false
		SCSIFlags_scsiSupport1 ("scsiSupport1", false, false, false),                       // mandatory:false multiple:false
		FibreFlags ("FibreFlags", false, false, false),                              // mandatory:false multiple:false
		FibreFlags_volumeSetAddressing ("volumeSetAddressing", false, false, false),             // mandatory:false multiple:false
		FibreFlags_nonParticipating ("nonParticipating", false, false, false),                // mandatory:false multiple:false
		FibreFlags_initPointToPoint ("initPointToPoint", false, false, false),                // mandatory:false multiple:false
		FibreFlags_uniqueWWN ("uniqueWWN", false, false, false),                        // mandatory:false multiple:false
		FibreFlags_vcm ("vcm", false, false, false),                              // mandatory:false multiple:false
		FibreFlags_aclx ("aclx", false, false, false),                              // mandatory:false multiple:false
		FibreFlags_openvms ("openvms", false, false, false),                           // mandatory:false multiple:false
		FibreFlags_AS400 ("AS400", false, false, false),                             // mandatory:false multiple:false
		FibreFlags_autoNegotiate ("autoNegotiate", false, false, false);                    // mandatory:false multiple:false
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Order matches declaration order: key first, then name.
		 */
		private static final SymmetrixStorageMasking mandatoryProperties[] = {key, name};
		private static final SymmetrixStorageMasking keyProperties[] = {key};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		SymmetrixStorageMasking(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "SymmetrixStorageMasking";
		}

		public static SymmetrixStorageMasking[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SymmetrixStorageMasking[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * Six properties here are mandatory: setId, rank, expectedSize, aggDataAge, aggRaidType and
	 * aggState. mandatoryProperties lists all six in declaration order and skips
	 * incorrectFactorName.
	 */
	public enum MFCUDiskSet {
		THIS ("MFCUDiskSet", false, false, false),
		setId ("setId", true, true, false),
		rank ("rank", false, true, false),
		/**
		 * The only multiple property of this type, and it is optional.
		 */
		incorrectFactorName ("incorrectFactorName", false, false, true),                   // mandatory:false multiple:true
		expectedSize ("expectedSize", false, true, false),
		aggDataAge ("aggDataAge", false, true, false),
		aggRaidType ("aggRaidType", false, true, false),
		aggState ("aggState", false, true, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Adding or removing a mandatory property above requires the same edit here. Nothing
		 * checks that the array agrees with the flags.
		 */
		private static final MFCUDiskSet mandatoryProperties[] = {setId, rank, expectedSize, aggDataAge, aggRaidType, aggState};
		private static final MFCUDiskSet keyProperties[] = {setId};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		MFCUDiskSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "MFCUDiskSet";
		}

		public static MFCUDiskSet[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MFCUDiskSet[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * The attribute group is multiple. The constants prefixed attribute_ describe the fields of
	 * each of its entries.
	 */
	public enum VCSResourceMount {
		THIS ("VCSResourceMount", false, false, false),
		name ("name", true, true, false),
		resourceType ("resourceType", false, false, false),                        // mandatory:false multiple:false
		attribute ("attribute", false, false, true),                           // mandatory:false multiple:true
		/**
		 * Both attribute_name and attribute_system are flagged key, so the key of an attribute
		 * entry spans two fields. attribute_name has the same toString() text, "name", as the
		 * top-level name constant.
		 */
		attribute_name ("name", true, true, false),
		attribute_system ("system", true, true, false),
		attribute_value ("value", false, true, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Lists only the top-level name. attribute_name, attribute_system and attribute_value are
		 * flagged mandatory but are left out. Every enum here keeps nested entries out of these
		 * arrays in the same way.
		 */
		private static final VCSResourceMount mandatoryProperties[] = {name};
		private static final VCSResourceMount keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		VCSResourceMount(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "VCSResourceMount";
		}

		public static VCSResourceMount[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VCSResourceMount[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum NetAppDisk {
		THIS ("NetAppDisk", false, false, false),
		/**
		 * ID is the key. name is mandatory but not part of the key.
		 */
		ID ("ID", true, true, false),
		name ("name", false, true, false),
		diskType ("diskType", false, false, false),                        // mandatory:false multiple:false
		effectiveDiskType ("effectiveDiskType", false, false, false),             // mandatory:false multiple:false
		raidState ("raidState", false, false, false),                       // mandatory:false multiple:false
		raidType ("raidType", false, false, false),                        // mandatory:false multiple:false
		rpm ("rpm", false, false, false),                                // mandatory:false multiple:false
		physicalSpace ("physicalSpace", false, false, false),                   // mandatory:false multiple:false
		usedSpace ("usedSpace", false, false, false),                       // mandatory:false multiple:false
		diskModel ("diskModel", false, false, false),                       // mandatory:false multiple:false
		firmwareRevision ("firmwareRevision", false, false, false),                // mandatory:false multiple:false
		pool ("pool", false, false, false);                            // mandatory:false multiple:false
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final NetAppDisk mandatoryProperties[] = {ID, name};
		private static final NetAppDisk keyProperties[] = {ID};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		NetAppDisk(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "NetAppDisk";
		}

		public static NetAppDisk[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NetAppDisk[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * Holds only THIS, so this type declares no properties.
	 */
	public enum SystemTopologyItem {
		THIS ("SystemTopologyItem", false, false, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Both arrays are empty. getMandatoryProperties() and getKeyProperties() therefore return
		 * zero-length arrays, never null, and callers can loop over them without a null check.
		 */
		private static final SystemTopologyItem mandatoryProperties[] = {};
		private static final SystemTopologyItem keyProperties[] = {};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		SystemTopologyItem(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "SystemTopologyItem";
		}

		public static SystemTopologyItem[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static SystemTopologyItem[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum RACNode {
		THIS ("RACNode", false, false, false),
		name ("name", true, true, false),
		/**
		 * status is mandatory but not a key, so it is listed in mandatoryProperties only.
		 */
		status ("status", false, true, false);                         // mandatory:true multiple:false
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final RACNode mandatoryProperties[] = {name, status};
		private static final RACNode keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		RACNode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "RACNode";
		}

		public static RACNode[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static RACNode[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * name is declared before ID, yet only ID is the key. mandatoryProperties keeps the
	 * declaration order {name, ID}.
	 */
	public enum NetAppClusterNode {
		THIS ("NetAppClusterNode", false, false, false),
		name ("name", false, true, false),
		ID ("ID", true, true, false),
		location ("location", false, false, false),                       // mandatory:false multiple:false
		model ("model", false, false, false),                          // mandatory:false multiple:false
		nvramID ("nvramID", false, false, false),                        // mandatory:false multiple:false
		owner ("owner", false, false, false),                          // mandatory:false multiple:false
		serialNumber ("serialNumber", false, false, false),                   // mandatory:false multiple:false
		systemID ("systemID", false, false, false),                        // mandatory:false multiple:false
		uuid ("uuid", false, false, false),                            // mandatory:false multiple:false
		vendor ("vendor", false, false, false),                          // mandatory:false multiple:false
		version ("version", false, false, false),                         // mandatory:false multiple:false
		epsilon ("epsilon", false, false, false),                         // mandatory:false multiple:false
		clusterEligible ("clusterEligible", false, false, false),               // mandatory:false multiple:false
		maxAggSize ("maxAggSize", false, false, false),                       // mandatory:false multiple:false
		maxNumOfVols ("maxNumOfVols", false, false, false),                     // mandatory:false multiple:false
		maxVolSize ("maxVolSize", false, false, false),                        // mandatory:false multiple:false
		/**
		 * ifconfig, adapter and option are multiple groups, each followed by its fields. In each
		 * group exactly one field is flagged key and mandatory: ifconfig_name, adapter_slot and
		 * option_name.
		 */
		ifconfig ("ifconfig", false, false, true),                        // mandatory:false multiple:true
		/**
		 * Shares the text "name" with the top-level name constant, and so does option_name. The
		 * text alone does not tell which level a property belongs to.
		 */
		ifconfig_name ("name", true, true, false),
		ifconfig_ipAddress ("ipAddress", false, false, false),                   // mandatory:false multiple:false
		ifconfig_up ("up", false, false, false),                            // mandatory:false multiple:false
		adapter ("adapter", false, false, true),                          // mandatory:false multiple:true
		adapter_slot ("slot", true, true, false),
		adapter_firmware ("firmware", false, false, false),                      // mandatory:false multiple:false
		adapter_fcNodeName ("fcNodeName", false, false, false),                    // mandatory:false multiple:false
		adapter_linkDataRate ("linkDataRate", false, false, false),                  // mandatory:false multiple:false
		adapter_inUse ("inUse", false, false, false),                          // mandatory:false multiple:false
		adapter_redundant ("redundant", false, false, false),                      // mandatory:false multiple:false
		option ("option", false, false, true),                            // mandatory:false multiple:true
		option_name ("name", true, true, false),
		option_value ("value", false, false, false);                          // mandatory:false
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * The nested key fields ifconfig_name, adapter_slot and option_name are left out here, as
		 * they are from keyProperties.
		 */
		private static final NetAppClusterNode mandatoryProperties[] = {name, ID};
		private static final NetAppClusterNode keyProperties[] = {ID};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		NetAppClusterNode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "NetAppClusterNode";
		}

		public static NetAppClusterNode[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static NetAppClusterNode[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum VMwareVMTemplate {
		THIS ("VMwareVMTemplate", false, false, false),
		/**
		 * name is optional in this type, unlike in SymmetrixStorageMasking where it is mandatory.
		 */
		key ("key", true, true, false),
		name ("name", false, false, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final VMwareVMTemplate mandatoryProperties[] = {key};
		private static final VMwareVMTemplate keyProperties[] = {key};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		VMwareVMTemplate(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "VMwareVMTemplate";
		}

		public static VMwareVMTemplate[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VMwareVMTemplate[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * Only key is mandatory at the top level. Every other top-level property is optional,
	 * including name.
	 */
	public enum VMwareVirtualApp {
		THIS ("VMwareVirtualApp", false, false, false),
		key ("key", true, true, false),
		name ("name", false, false, false),                               // mandatory:false multiple:false
		configStatus ("configStatus", false, false, false),                        // mandatory:false multiple:false
		overallStatus ("overallStatus", false, false, false),                       // mandatory:false multiple:false
		vAppConfigAnnotation ("vAppConfigAnnotation", false, false, false),                 // mandatory:false multiple:false
		vAppConfigInstanceUuid ("vAppConfigInstanceUuid", false, false, false),                // mandatory:false multiple:false
		vAppConfigInstallBootStopDelay ("vAppConfigInstallBootStopDelay", false, false, false),           // mandatory:false multiple:false
		/**
		 * This group is not multiple, and none of its fields is flagged key.
		 */
		vAppConfigEntityConfig ("vAppConfigEntityConfig", false, false, false),                 // mandatory:false multiple:false
		/**
		 * Named "key" but flagged neither key nor mandatory. The flags, not the text, decide
		 * whether a field is a key.
		 */
		vAppConfigEntityConfig_key ("key", false, false, false),                      // mandatory:false
		vAppConfigEntityConfig_tag ("tag", false, false, false),                      // mandatory:false
		vAppConfigEntityConfig_startOrder ("startOrder", false, false, false),               // mandatory:false
		vAppConfigEntityConfig_startDelay ("startDelay", false, false, false),               // mandatory:false
		vAppConfigEntityConfig_stopDelay ("stopDelay", false, false, false),                // mandatory:false
		vAppConfigEntityConfig_stopAction ("stopAction", false, false, false),               // mandatory:false
		vAppConfigEntityConfig_waitingForGuest ("waitingForGuest", false, false, false),           // mandatory:false
		vAppConfigEntityConfig_startAction ("startAction", false, false, false),              // mandatory:false
		/**
		 * vAppConfigProperty, vAppConfigProduct and vAppConfigIPAssignment are multiple groups.
		 * Each has exactly one field flagged key and mandatory.
		 */
		vAppConfigProperty ("vAppConfigProperty", false, false, true),                  // mandatory:false multiple:true
		vAppConfigProperty_value ("value", false, false, false),                           // mandatory:false
		vAppConfigProperty_key ("key", true, true, false),
		vAppConfigProperty_id ("id", false, false, false),                            // mandatory:false
		vAppConfigProperty_type ("type", false, false, false),                          // mandatory:false
		vAppConfigProperty_defaultValue ("defaultValue", false, false, false),                  // mandatory:false
		vAppConfigProperty_label ("label", false, false, false),                          // mandatory:false
		vAppConfigProperty_category ("category", false, false, false),                       // mandatory:false
		vAppConfigProperty_description ("description", false, false, false),                   // mandatory:false
		vAppConfigProperty_classId ("classId", false, false, false),                         // mandatory:false
		vAppConfigProperty_instanceId ("instanceId", false, false, false),                     // mandatory:false
		vAppConfigProperty_userConfigurable ("userConfigurable", false, false, false),               // mandatory:false
		vAppConfigProduct ("vAppConfigProduct", false, false, true),                    // mandatory:false multiple:true
		vAppConfigProduct_key ("key", true, true, false),
		vAppConfigProduct_name ("name", false, false, false),                           // mandatory:false
		vAppConfigProduct_version ("version", false, false, false),                        // mandatory:false
		vAppConfigProduct_vendor ("vendor", false, false, false),                         // mandatory:false
		vAppConfigProduct_productUrl ("productUrl", false, false, false),                      // mandatory:false
		vAppConfigProduct_classId ("classId", false, false, false),                          // mandatory:false
		vAppConfigProduct_instanceId ("instanceId", false, false, false),                      // mandatory:false
		vAppConfigProduct_vendorUrl ("vendorUrl", false, false, false),                       // mandatory:false
		vAppConfigProduct_appUrl ("appUrl", false, false, false),                           // mandatory:false
		vAppConfigProduct_fullVersion ("fullVersion", false, false, false),                     // mandatory:false
		vAppConfigIPAssignment ("vAppConfigIPAssignment", false, false, true),               // mandatory:false multiple:true
		/**
		 * Here the key field is ipProtocol rather than one named "key".
		 */
		vAppConfigIPAssignment_ipProtocol ("ipProtocol", true, true, false),
		vAppConfigIPAssignment_ipAllocationPolicy ("ipAllocationPolicy", false, false, false),            // mandatory:false
		/**
		 * This field is itself multiple inside the multiple vAppConfigIPAssignment group, so it
		 * can repeat within each entry.
		 */
		vAppConfigIPAssignment_supportedAllocationScheme ("supportedAllocationScheme", false, false, true),  // mandatory:false multiple:true
		vAppConfigIPAssignment_supportedIpProtocol ("supportedIpProtocol", false, false, false),         // mandatory:false
		/**
		 * Multiple, but none of its fields is flagged key.
		 */
		SummaryQuickStats ("SummaryQuickStats", false, false, true),                  // mandatory:false multiple:true
		SummaryQuickStats_distributedMemoryEntitlement ("distributedMemoryEntitlement", false, false, false),  // mandatory:false
		SummaryQuickStats_overallCpuUsage ("overallCpuUsage", false, false, false),                 // mandatory:false
		SummaryQuickStats_overallCpuDemand ("overallCpuDemand", false, false, false),               // mandatory:false
		SummaryQuickStats_guestMemoryUsage ("guestMemoryUsage", false, false, false),               // mandatory:false
		SummaryQuickStats_hostMemoryUsage ("hostMemoryUsage", false, false, false),                // mandatory:false
		SummaryQuickStats_distributedCpuEntitlement ("distributedCpuEntitlement", false, false, false),  // mandatory:false
		SummaryQuickStats_staticCpuEntitlement ("staticCpuEntitlement", false, false, false),        // mandatory:false
		SummaryQuickStats_staticMemoryEntitlement ("staticMemoryEntitlement", false, false, false),     // mandatory:false
		SummaryQuickStats_privateMemory ("privateMemory", false, false, false),                   // mandatory:false
		SummaryQuickStats_sharedMemory ("sharedMemory", false, false, false),                    // mandatory:false
		SummaryQuickStats_swappedMemory ("swappedMemory", false, false, false),                   // mandatory:false
		SummaryQuickStats_balloonedMemory ("balloonedMemory", false, false, false),                 // mandatory:false
		SummaryQuickStats_overheadMemory ("overheadMemory", false, false, false),                  // mandatory:false
		SummaryQuickStats_consumedOverheadMemory ("consumedOverheadMemory", false, false, false),         // mandatory:false
		SummaryQuickStats_compressedMemory ("compressedMemory", false, false, false);                 // mandatory:false
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Lists only the top-level key. The nested key fields of the multiple groups are not
		 * included.
		 */
		private static final VMwareVirtualApp mandatoryProperties[] = {key};
		private static final VMwareVirtualApp keyProperties[] = {key};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		VMwareVirtualApp(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "VMwareVirtualApp";
		}

		public static VMwareVirtualApp[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static VMwareVirtualApp[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum ExpansionPackageDataVBScript {
		THIS ("ExpansionPackageDataVBScript", false, false, false),
		/**
		 * name is both key and mandatory. value is optional.
		 */
		name ("name", true, true, false),
		value ("value", false, false, false);
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final ExpansionPackageDataVBScript mandatoryProperties[] = {name};
		private static final ExpansionPackageDataVBScript keyProperties[] = {name};

		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		ExpansionPackageDataVBScript(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName() {
			return "ExpansionPackageDataVBScript";
		}

		public static ExpansionPackageDataVBScript[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static ExpansionPackageDataVBScript[] getKeyProperties() {
			return keyProperties;
		}

	}
}
