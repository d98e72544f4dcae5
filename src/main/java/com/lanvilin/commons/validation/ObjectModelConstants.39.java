package com.lanvilin.commons.validation;

/**
 * 
 * This class defines the constants of the DAO object model,
 * all mandatory fields and keys.
 * Each enumerated object in the DAO model will have a reference here and
 * all fields within the DAO model will be here.
 *
 */
public class ObjectModelConstants {
	
	/**
	 * Each enum describes one object type. THIS stands for the type itself, and the other
	 * constants are its fields. A constant flagged isMultiple is a repeatable group, and the
	 * prefixed, further-indented constants after it are that group's fields. Nesting is shown only
	 * by this order, the prefix and the indentation.
	 */
	public enum PolyServeApplication {
		/**
		 * THIS has every flag false, so scanning the constants for key or mandatory fields never
		 * picks it up. Its toString() is the type name, the same string getName() returns.
		 */
		THIS("PolyServeApplication", false, false, false),
			name("name", true, true, false),
			type("type", false, true, false),
			attribute("attribute", false, false, true),
				/**
				 * toString() gives only the bare field name, so attribute_name and name both print
				 * "name". Lookups keyed by toString() collide here. name() still gives the unique
				 * identifier "attribute_name".
				 */
				attribute_name("name", true, true, false),
				attribute_system("system", true, true, false),
				attribute_value("value", false, true, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * An enum's static fields are initialised after all its constants, so these arrays can
		 * refer to them. Both arrays are kept by hand and hold only top-level fields. If a flag
		 * changes, the matching array must change with it.
		 */
		private static final PolyServeApplication[] mandatoryProperties = {name, type};
		private static final PolyServeApplication[] keyProperties = {name};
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
		 * Returns the field name used in the object model, not the enum identifier. Example:
		 * config_UTPPolicy prints "UTPPolicy".
		 */
		@Override
		public String toString() {
			return propertyName;
		}
		/**
		 * The name parameter sets toString(), not Enum.name(), which stays the constant's
		 * identifier.
		 */
		private PolyServeApplication(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "PolyServeApplication";
		}
		/**
		 * Holds the top-level fields flagged mandatory. Mandatory fields inside a repeatable
		 * group, such as attribute_value, are not listed. Every call returns the same array
		 * instance, so callers must not write into it.
		 */
		public static PolyServeApplication[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		/**
		 * Holds the top-level key fields only. Keys inside a group, such as attribute_name,
		 * identify an entry within that group and are not listed. Every call returns the same
		 * array instance, as above.
		 */
		public static PolyServeApplication[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	public enum DiskSet {
		THIS("DiskSet", false, false, false),
			setId("setId", true, true, false),
			rank("rank", false, true, false),
			/**
			 * A repeatable field with no nested constants after it, unlike attribute in the other
			 * types.
			 */
			incorrectFactorName("incorrectFactorName", false, false, true),
			expectedSize("expectedSize", false, true, false),
			aggDataAge("aggDataAge", false, true, false),
			aggRaidType("aggRaidType", false, true, false),
			aggState("aggState", false, true, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Six of the seven top-level fields are mandatory. Only incorrectFactorName, the
		 * repeatable one, is optional.
		 */
		private static final DiskSet[] mandatoryProperties = {setId, rank, expectedSize, aggDataAge, aggRaidType, aggState};
		private static final DiskSet[] keyProperties = {setId};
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
		private DiskSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "DiskSet";
		}
		public static DiskSet[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static DiskSet[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	
	public enum DistributedVirtualUplinksPortGroup {
		THIS("DistributedVirtualUplinksPortGroup", false, false, false),
			key("key", true, true, false),
			name("name", false, true, false),
			config("config", false, true, false),
				/**
				 * These fields belong to config. config_name is flagged mandatory but, being
				 * nested, is not in mandatoryProperties. All other config fields are optional.
				 */
				config_name("name", false, true, false),
				config_type("type", false, false, false),
				config_autoExpand("autoExpand", false, false, false),
				config_PolicyIpfixOverrideAllowed("PolicyIpfixOverrideAllowed", false, false, false),
				config_PolicyTrafficFilterOverrideAllowed("PolicyTrafficFilterOverrideAllowed", false, false, false),
				config_PolicyNetworkResourcePoolOverrideAllowed("PolicyNetworkResourcePoolOverrideAllowed", false, false, false),
				config_UTPPolicy("UTPPolicy", false, false, false),
				config_UTPNotifySwitches("UTPNotifySwitches", false, false, false),
				config_UTPRollingOrder("UTPRollingOrder", false, false, false),
				config_UTPReversePolicy("UTPReversePolicy", false, false, false),
				config_UTPFailureCheckDuplex("UTPFailureCheckDuplex", false, false, false),
				config_UTPFailureCheckErrorPercent("UTPFailureCheckErrorPercent", false, false, false),
				config_UTPFailureCheckBeacon("UTPFailureCheckBeacon", false, false, false),
				config_UTPFailureCheckSpeed("UTPFailureCheckSpeed", false, false, false),
				config_UTPFailureFullDuplex("UTPFailureFullDuplex", false, false, false),
				config_UTPFailurePercentage("UTPFailurePercentage", false, false, false),
				config_UTPFailureSpeed("UTPFailureSpeed", false, false, false),
				config_configVersion("configVersion", false, false, false),
				config_numPorts("numPorts", false, false, false),
				config_ipfixEnabled("ipfixEnabled", false, false, false),
				config_txUplink("txUplink", false, false, false),
				config_qosTag("qosTag", false, false, false),
				config_lacpPolicyMode("lacpPolicyMode", false, false, false),
				config_lacpPolicyEnable("lacpPolicyEnable", false, false, false),
				config_vmDirectPathGen2Allowed("vmDirectPathGen2Allowed", false, false, false),
				config_blocked("blocked", false, false, false),
				config_inShapingPolicyAverageBandwidth("inShapingPolicyAverageBandwidth", false, false, false),
				config_inShapingPolicyPeakBandwidth("inShapingPolicyPeakBandwidth", false, false, false),
				config_inShapingPolicyBurstSize("inShapingPolicyBurstSize", false, false, false),
				config_inShapingPolicyEnabled("inShapingPolicyEnabled", false, false, false),
				config_outShapingPolicyAverageBandwidth("outShapingPolicyAverageBandwidth", false, false, false),
				config_outShapingPolicyPeakBandwidth("outShapingPolicyPeakBandwidth", false, false, false),
				config_outShapingPolicyBurstSize("outShapingPolicyBurstSize", false, false, false),
				config_outShapingPolicyEnabled("outShapingPolicyEnabled", false, false, false),
			/**
			 * Back at top level. vlanID and pvlanID are not part of config, even though they come
			 * after its fields.
			 */
			vlanID("vlanID", false, false, false),
			pvlanID("pvlanID", false, false, false),
			tvlan("tvlan", false, false, true),
				/**
				 * idStart is the key of each tvlan entry. Both bounds are mandatory inside an
				 * entry, but tvlan itself is optional.
				 */
				tvlan_idStart("idStart", true, true, false),
				tvlan_idEnd("idEnd", false, true, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * config is mandatory as a whole, while most of its nested fields are optional.
		 */
		private static final DistributedVirtualUplinksPortGroup[] mandatoryProperties = {key, name, config};
		private static final DistributedVirtualUplinksPortGroup[] keyProperties = {key};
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
		private DistributedVirtualUplinksPortGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "DistributedVirtualUplinksPortGroup";
		}
		public static DistributedVirtualUplinksPortGroup[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static DistributedVirtualUplinksPortGroup[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	
	public enum CiscoNPVSwitch {
		THIS("CiscoNPVSwitch", false, false, false),
			key("key", true, true, false),
			name("name", false, true, false),
			ipAddress("ipAddress", false, false, false),
			type("type", false, false, false),
			model("model", false, false, false),
			OSVersion("OSVersion", false, false, false),
			wwn("wwn", false, false, false),
			domain("domain", false, false, false),
			bootFlash("bootFlash", false, false, false),
			hardwareVersion("hardwareVersion", false, false, false),
			biosVersion("biosVersion", false, false, false),
			loaderVersion("loaderVersion", false, false, false),
			CFSApplication("CFSApplication", false, false, true),
				/**
				 * name is the key of each CFSApplication entry. Only the name is mandatory within
				 * an entry.
				 */
				CFSApplication_name("name", true, true, false),
				CFSApplication_isEnabled("isEnabled", false, false, false),
				CFSApplication_scope("scope", false, false, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final CiscoNPVSwitch[] mandatoryProperties = {key, name};
		private static final CiscoNPVSwitch[] keyProperties = {key};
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
		private CiscoNPVSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "CiscoNPVSwitch";
		}
		public static CiscoNPVSwitch[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static CiscoNPVSwitch[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	
	public enum VCSResourceNFS {
		THIS("VCSResourceNFS", false, false, false),
			name("name", true, true, false),
			resourceType("resourceType", false, false, false),
			attribute("attribute", false, false, true),
				attribute_name("name", true, true, false),
				attribute_system("system", true, true, false),
				attribute_value("value", false, true, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Only name is mandatory here. resourceType and the attribute group are optional.
		 */
		private static final VCSResourceNFS[] mandatoryProperties = {name};
		private static final VCSResourceNFS[] keyProperties = {name};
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
		private VCSResourceNFS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "VCSResourceNFS";
		}
		public static VCSResourceNFS[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static VCSResourceNFS[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	
	public enum XIVRemoteMirror {
		THIS("XIVRemoteMirror", false, false, false),
			/**
			 * The first four fields together make up the key. A mirror is identified by both its
			 * source and destination target and volume, not by either side alone.
			 */
			srcTargetName("srcTargetName", true, true, false),
			srcVolumeName("srcVolumeName", true, true, false),
			dstTargetName("dstTargetName", true, true, false),
			dstVolumeName("dstVolumeName", true, true, false),
			srcMirrorID("srcMirrorID", false, true, false),
			dstMirrorID("dstMirrorID", false, true, false),
			creator("creator", false, false, false),
			creatorCategory("creatorCategory", false, false, false),
			scheduleName("scheduleName", false, false, false),
			syncType("syncType", false, false, false),
			state("state", false, false, false),
			targetState("targetState", false, false, false),
			active("active", false, false, false),
			connected("connected", false, false, false),
			operational("operational", false, false, false),
			syncProgress("syncProgress", false, false, false),
			sizeToSynchronize("sizeToSynchronize", false, false, false),
			estimatedSyncTime("estimatedSyncTime", false, false, false),
			mirrorError("mirrorError", false, false, false),
			mirrorObject("mirrorObject", false, false, false),
			specifiedRPO("specifiedRPO", false, false, false),
			lastReplicatedSnapshotTime("lastReplicatedSnapshotTime", false, false, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * The two mirror IDs are mandatory but are not part of the key. Example: two objects with
		 * the same four target and volume names count as the same mirror even if their IDs differ.
		 */
		private static final XIVRemoteMirror[] mandatoryProperties = {srcTargetName, srcVolumeName, dstTargetName, dstVolumeName, srcMirrorID, dstMirrorID};
		private static final XIVRemoteMirror[] keyProperties = {srcTargetName, srcVolumeName, dstTargetName, dstVolumeName};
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
		private XIVRemoteMirror(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "XIVRemoteMirror";
		}
		public static XIVRemoteMirror[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static XIVRemoteMirror[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	public enum VMwareDRSGroupVMs {
		THIS("VMwareDRSGroupVMs", false, false, false),
			name("name", true, true, false),
			type("type", false, false, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final VMwareDRSGroupVMs[] mandatoryProperties = {name};
		private static final VMwareDRSGroupVMs[] keyProperties = {name};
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
		private VMwareDRSGroupVMs(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "VMwareDRSGroupVMs";
		}
		public static VMwareDRSGroupVMs[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static VMwareDRSGroupVMs[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	
	/**
	 * A Java identifier cannot start with a digit, so the type name carries a leading underscore.
	 * getName() and THIS.toString() return it with the underscore too.
	 */
	public enum _3PARRemoteCopy {
		THIS("_3PARRemoteCopy", false, false, false),
			srcTargetName("srcTargetName", true, true, false),
			srcVolumeName("srcVolumeName", true, true, false),
			dstTargetName("dstTargetName", true, true, false),
			dstVolumeName("dstVolumeName", true, true, false),
			mode("mode", false, false, false),
			state("state", false, false, false),
			lastSyncTime("lastSyncTime", false, false, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * The four key fields are also the only mandatory ones, so both arrays hold the same set.
		 */
		private static final _3PARRemoteCopy[] mandatoryProperties = {srcTargetName, srcVolumeName, dstTargetName, dstVolumeName};
		private static final _3PARRemoteCopy[] keyProperties = {srcTargetName, srcVolumeName, dstTargetName, dstVolumeName};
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
		private _3PARRemoteCopy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "_3PARRemoteCopy";
		}
		public static _3PARRemoteCopy[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static _3PARRemoteCopy[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	public enum VMSubnet {
		THIS("VMSubnet", false, false, false),
			key("key", true, true, false),
			/**
			 * Unlike most other types, name is optional here. key is the only mandatory field.
			 */
			name("name", false, false, false),
			isVMMInternal("isVMMInternal", false, false, false),
			allowsIntraPortCommunication("allowsIntraPortCommunication", false, false, false),
			subnetVlan("subnetVlan", false, false, true),
				/**
				 * No field of a subnetVlan entry is flagged as key or mandatory, so entries have
				 * no identifying field.
				 */
				subnetVlan_subnet("subnet", false, false, false),
				subnetVlan_vlanID("vlanID", false, false, false),
				subnetVlan_isVlanEnabled("isVlanEnabled", false, false, false),
				subnetVlan_secondaryVlanID("secondaryVlanID", false, false, false),
				subnetVlan_isSecondaryVLanEnabled("isSecondaryVLanEnabled", false, false, false),
				subnetVlan_supportsDHCP("supportsDHCP", false, false, false),
				subnetVlan_isAssignedToVMSubnet("isAssignedToVMSubnet", false, false, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final VMSubnet[] mandatoryProperties = {key};
		private static final VMSubnet[] keyProperties = {key};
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
		private VMSubnet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "VMSubnet";
		}
		public static VMSubnet[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static VMSubnet[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	public enum PowerHANode {
		THIS("PowerHANode", false, false, false),
			name("name", true, true, false),
			state("state", false, false, false),
			persistentIPLabel("persistentIPLabel", false, false, true),
				/**
				 * labelName is the key of each persistentIPLabel entry. IPAddress and network are
				 * optional.
				 */
				persistentIPLabel_labelName("labelName", true, true, false),
				persistentIPLabel_IPAddress("IPAddress", false, false, false),
				persistentIPLabel_network("network", false, false, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final PowerHANode[] mandatoryProperties = {name};
		private static final PowerHANode[] keyProperties = {name};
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
		private PowerHANode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "PowerHANode";
		}
		public static PowerHANode[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static PowerHANode[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	public enum MSCSNode {
		THIS("MSCSNode", false, false, false),
			name("name", true, true, false),
			nodeID("nodeID", false, false, false),
			status("status", false, false, false),
			property("property", false, false, true),
				/**
				 * Each property entry is keyed by its name and must carry a value.
				 */
				property_name("name", true, true, false),
				property_value("value", false, true, false)
			;
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * nodeID and status are optional. Only name is mandatory and serves as the key.
		 */
		private static final MSCSNode[] mandatoryProperties = {name};
		private static final MSCSNode[] keyProperties = {name};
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
		private MSCSNode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		public static final String getName() {
			return "MSCSNode";
		}
		public static MSCSNode[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		public static MSCSNode[] getKeyProperties() {
			return keyProperties;
		}
	}
}
