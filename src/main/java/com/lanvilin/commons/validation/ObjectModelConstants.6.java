package com.lanvilin.commons.validation;

/**
 * Object model constants. Holds nested enums, each describing a managed object
 * type with its property names, key, mandatory and multiple flags, and the lists
 * of mandatory and key properties.
 */
public class ObjectModelConstants {
	
public static enum PowerHANetwork {
	/**
	 * THIS stands for the object type rather than a property. Its string equals getName() and all
	 * its flags are false, so it never counts as a key, mandatory or multiple property.
	 */
	THIS("PowerHANetwork", false, false, false),
	name("name", true, true, false),
	attribute("attribute", false, false, false),
	alias("alias", false, false, false),
	/**
	 * serviceLabel is flagged multiple, and the constants prefixed serviceLabel_ are its fields.
	 * IPLabel is flagged key and mandatory within the group but is not in the top-level lists.
	 */
	serviceLabel("serviceLabel", false, false, true),
	serviceLabel_IPLabel("IPLabel", true, true, false),
	serviceLabel_state("state", false, false, false),
	serviceLabel_address("address", false, false, false),
	serviceLabel_networkType("networkType", false, false, false),
	serviceLabel_netmask("netmask", false, false, false),
	serviceLabel_interfaceName("interfaceName", false, false, false),
	/**
	 * The second semicolon is an empty member declaration and has no effect.
	 */
	serviceLabel_prefixLength("prefixLength", false, false, false);;
	
	private final String propertyName;
	/**
	 * In every type here, a constant flagged as key is also flagged mandatory, and keyProperties
	 * is always a subset of mandatoryProperties.
	 */
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	/**
	 * Enum constants are built before these static arrays, so the arrays can list them; the
	 * constructor must not read the arrays, since they are still null while constants are being
	 * built. The lists hold only top-level entries and are kept by hand, so changing a top-level
	 * constant's mandatory or key flag means changing these lists too.
	 */
	private final static PowerHANetwork[] mandatoryProperties = {name};
	private final static PowerHANetwork[] keyProperties = {name};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	/**
	 * The text form is the property name, not the constant name, so serviceLabel_IPLabel prints as
	 * "IPLabel". valueOf cannot map this string back to the constant, and two constants of one
	 * type may print the same string.
	 */
	public String toString(){
	return propertyName;
	}
	
	/**
	 * Inside this constructor, name is the parameter and hides the constant called name, so
	 * propertyName gets the string passed in.
	 */
	private PowerHANetwork(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	/**
	 * Must return the same string as THIS; the two literals are written out separately.
	 */
	public final static String getName (){
		return "PowerHANetwork";
	}
	
	/**
	 * Returns the shared array itself, so a caller that writes into it changes the list for every
	 * later caller.
	 */
	public static PowerHANetwork[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static PowerHANetwork[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum SCVMM {
	THIS("SCVMM", false, false, false),
	key("key", true, true, false),
	name("name", false, false, false),
	version("version", false, false, false),
	build("build", false, false, false),
	fullName("fullName", false, false, false),
	ipAddress("ipAddress", false, false, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static SCVMM[] mandatoryProperties = {key};
	private final static SCVMM[] keyProperties = {key};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private SCVMM(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "SCVMM";
	}
	
	public static SCVMM[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static SCVMM[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum EMC {
	THIS("EMC", false, false, false),
	containedCount("containedCount", false, false, false),
	name("name", false, true, false),
	vendor("vendor", false, false, false),
	model("model", false, false, false),
	/**
	 * scanTime is mandatory but not a key, so mandatoryProperties has three entries while
	 * keyProperties has only ID.
	 */
	scanTime("scanTime", false, true, false),
	ID("ID", true, true, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static EMC[] mandatoryProperties = {name, scanTime, ID};
	private final static EMC[] keyProperties = {ID};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private EMC(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "EMC";
	}
	
	public static EMC[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static EMC[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum MainframeZOS {
	THIS("MainframeZOS", false, false, false),
	/**
	 * key is the only key; name is mandatory too, so mandatoryProperties has two entries.
	 */
	key("key", true, true, false),
	name("name", false, true, false),
	configID("configID", false, false, false),
	activeIODF("activeIODF", false, false, false),
	release("release", false, false, false),
	cpuNumber("cpuNumber", false, false, false),
	ziipCPUNumber("ziipCPUNumber", false, false, false),
	zaapCPUNumber("zaapCPUNumber", false, false, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static MainframeZOS[] mandatoryProperties = {key, name};
	private final static MainframeZOS[] keyProperties = {key};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private MainframeZOS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "MainframeZOS";
	}
	
	public static MainframeZOS[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static MainframeZOS[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum VCSResourceNetlsnr {
	THIS("VCSResourceNetlsnr", false, false, false),
	name("name", true, true, false),
	resourceType("resourceType", false, false, false),
	/**
	 * attribute is flagged multiple; its name and system fields are both flagged key, and value is
	 * mandatory but not a key.
	 */
	attribute("attribute", false, false, true),
	/**
	 * This prints as "name", the same string as the top-level name constant. A lookup by string
	 * alone cannot tell them apart; only the attribute_ prefix in the constant name places this
	 * field inside attribute.
	 */
	attribute_name("name", true, true, false),
	attribute_system("system", true, true, false),
	attribute_value("value", false, true, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static VCSResourceNetlsnr[] mandatoryProperties = {name};
	private final static VCSResourceNetlsnr[] keyProperties = {name};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private VCSResourceNetlsnr(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "VCSResourceNetlsnr";
	}
	
	public static VCSResourceNetlsnr[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static VCSResourceNetlsnr[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum DatabaseTemporaryFiles {
	THIS("DatabaseTemporaryFiles", false, false, false),
	selfItemID("selfItemID", false, true, false),
	/**
	 * Flagged both mandatory and multiple, and listed in mandatoryProperties.
	 */
	primaryItemID("primaryItemID", false, true, true),
	correctness("correctness", false, false, false),
	numOfSnaps("numOfSnaps", false, false, false),
	minSnapAge("minSnapAge", false, false, false),
	maxSnapAge("maxSnapAge", false, false, false),
	/**
	 * replicationSet is flagged multiple, with replicaKey as its key field and status as the only
	 * other mandatory field. Its numOfSnaps, minSnapAge and maxSnapAge print the same strings as
	 * the top-level constants of those names.
	 */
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
	name("name", true, true, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	/**
	 * The lists follow their own written order, not declaration order: name is declared last yet
	 * is the only key.
	 */
	private final static DatabaseTemporaryFiles[] mandatoryProperties = {selfItemID, primaryItemID, name};
	private final static DatabaseTemporaryFiles[] keyProperties = {name};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private DatabaseTemporaryFiles(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "DatabaseTemporaryFiles";
	}
	
	public static DatabaseTemporaryFiles[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static DatabaseTemporaryFiles[] getKeyProperties(){
        return keyProperties;
    }
}
	
/**
 * A Java identifier cannot start with a digit, hence the leading underscore; THIS and getName keep
 * it, both giving "_3PARCPG".
 */
public static enum _3PARCPG {
	THIS("_3PARCPG", false, false, false),
	ID("ID", true, true, false),
	name("name", false, true, false),
	ObjectID("ObjectID", false, false, false),
	warn("warn", false, false, false),
	vvs("vvs", false, false, false),
	tpvvs("tpvvs", false, false, false),
	usr("usr", false, false, false),
	snp("snp", false, false, false),
	usrTotal("usrTotal", false, false, false),
	usrUsed("usrUsed", false, false, false),
	snpTotal("snpTotal", false, false, false),
	snpUsed("snpUsed", false, false, false),
	admTotal("admTotal", false, false, false),
	admUsed("admUsed", false, false, false),
	ldUsr("ldUsr", false, false, false),
	ldSnp("ldSnp", false, false, false),
	ldAdm("ldAdm", false, false, false),
	rcUsageUsr("rcUsageUsr", false, false, false),
	rcUsageSnp("rcUsageSnp", false, false, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static _3PARCPG[] mandatoryProperties = {ID, name};
	private final static _3PARCPG[] keyProperties = {ID};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private _3PARCPG(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "_3PARCPG";
	}
	
	public static _3PARCPG[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static _3PARCPG[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum LinuxCluster {
	THIS("LinuxCluster", false, false, false),
	name("name", true, true, false),
	ID("ID", true, true, false),
	isSync("isSync", false, false, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	/**
	 * Both name and ID are flagged key and both appear in keyProperties, so the key is the pair of
	 * them.
	 */
	private final static LinuxCluster[] mandatoryProperties = {name, ID};
	private final static LinuxCluster[] keyProperties = {name, ID};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private LinuxCluster(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "LinuxCluster";
	}
	
	public static LinuxCluster[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static LinuxCluster[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum VirtualDevice {
	THIS("VirtualDevice", false, false, false),
	deviceID("deviceID", true, true, false),
	name("name", false, false, false),
	rawLV("rawLV", false, false, false),
	rawPV("rawPV", false, false, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static VirtualDevice[] mandatoryProperties = {deviceID};
	private final static VirtualDevice[] keyProperties = {deviceID};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private VirtualDevice(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "VirtualDevice";
	}
	
	public static VirtualDevice[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static VirtualDevice[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum HyperVClusterNode {
	THIS("HyperVClusterNode", false, false, false),
	name("name", true, true, false),
	nodeID("nodeID", false, false, false),
	status("status", false, false, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static HyperVClusterNode[] mandatoryProperties = {name};
	private final static HyperVClusterNode[] keyProperties = {name};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private HyperVClusterNode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "HyperVClusterNode";
	}
	
	public static HyperVClusterNode[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static HyperVClusterNode[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum VCSResourceApache {
	THIS("VCSResourceApache", false, false, false),
	name("name", true, true, false),
	resourceType("resourceType", false, false, false),
	attribute("attribute", false, false, true),
	/**
	 * This prints as "name", the same string as the top-level name constant; with attribute_system
	 * it forms the key fields of the attribute group.
	 */
	attribute_name("name", true, true, false),
	attribute_system("system", true, true, false),
	attribute_value("value", false, true, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	private final static VCSResourceApache[] mandatoryProperties = {name};
	private final static VCSResourceApache[] keyProperties = {name};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private VCSResourceApache(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "VCSResourceApache";
	}
	
	public static VCSResourceApache[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static VCSResourceApache[] getKeyProperties(){
        return keyProperties;
    }
}
	
public static enum VMwareDistributedVirtualSwitch {
	THIS("VMwareDistributedVirtualSwitch", false, false, false),
	key("key", true, true, false),
	name("name", false, true, false),
	/**
	 * config is a nested group flagged mandatory but not multiple. Its mandatory fields (name,
	 * maxMtu, uplinkPortgroup, numPorts) are not in mandatoryProperties, which lists only key,
	 * name and config.
	 */
	config("config", false, true, false),
	config_name("name", false, true, false),
	config_maxMtu("maxMtu", false, true, false),
	config_networkResourceManagementEnabled("networkResourceManagementEnabled", false, false, false),
	config_uplinkPortgroup("uplinkPortgroup", false, true, false),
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
	config_numPorts("numPorts", false, true, false),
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
	config_autoPreInstallAllowed("autoPreInstallAllowed", false, false, false),
	config_autoUpgradeAllowed("autoUpgradeAllowed", false, false, false),
	config_partialUpgradeAllowed("partialUpgradeAllowed", false, false, false),
	config_allowPromiscuous("allowPromiscuous", false, false, false),
	config_forgedTransmits("forgedTransmits", false, false, false),
	config_macChanges("macChanges", false, false, false),
	/**
	 * pvlanMap is flagged multiple; secondaryVlanId is its key field, and all three of its fields
	 * are flagged mandatory.
	 */
	pvlanMap("pvlanMap", false, false, true),
	pvlanMap_secondaryVlanId("secondaryVlanId", true, true, false),
	pvlanMap_primaryVlanId("primaryVlanId", false, true, false),
	pvlanMap_pvlanType("pvlanType", false, true, false);;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;
		
	/**
	 * Order here is key, name, config, matching declaration order; nested config_ fields are not
	 * repeated in this list.
	 */
	private final static VMwareDistributedVirtualSwitch[] mandatoryProperties = {key, name, config};
	private final static VMwareDistributedVirtualSwitch[] keyProperties = {key};
	
	public boolean isKey (){
	return isKey;
	}
	public boolean isMandatory (){
	return isMandatory;
	}
	public boolean isMultiple (){
	return isMultiple;
	}
	public String toString(){
	return propertyName;
	}
	
	private VMwareDistributedVirtualSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}
	
	public final static String getName (){
		return "VMwareDistributedVirtualSwitch";
	}
	
	public static VMwareDistributedVirtualSwitch[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	
	public static VMwareDistributedVirtualSwitch[] getKeyProperties(){
        return keyProperties;
    }
}
	
}
