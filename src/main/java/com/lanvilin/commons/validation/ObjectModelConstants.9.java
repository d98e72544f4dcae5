package com.lanvilin.commons.validation;

/**
 * Holds one enum per object type. Each constant names a property of that type and carries three
 * flags: whether it is part of the identity key, whether it must be present, and whether it names
 * a repeated group. In every enum here, each constant flagged as key is also flagged mandatory,
 * and each key array is a subset of the mandatory array.
 */
public class ObjectModelConstants {

	
	/**
	 * Properties of a VMware guest. Constants written as group_child are members of the repeated
	 * group named by the prefix. They follow their group directly, and each group has exactly one
	 * member flagged as key, which tells the entries of that group apart.
	 */
	public enum VMwareVMGuest {
		/**
		 * THIS stands for the type itself rather than a property. All its flags are false and its
		 * name equals getName().
		 */
		THIS("VMwareVMGuest", false, false, false),
		key("key", true, true, false),
		vmid("vmid", false, true, false),
		guestId("guestId", false, true, false),
		hostname("hostname", false, false, false),
		guestState("guestState", false, false, false),
		appState("appState", false, false, false),
		ipAddress("ipAddress", false, false, false),
		toolsVersion("toolsVersion", false, false, false),
		guestFullName("guestFullName", false, false, false),
		guestFamily("guestFamily", false, false, false),
		guestOperationsReady("guestOperationsReady", false, false, false),
		appHeartbeatStatus("appHeartbeatStatus", false, false, false),
		interactiveGuestOperationsReady("interactiveGuestOperationsReady", false, false, false),
		guestDisk("guestDisk", false, false, true),
		guestDisk_diskPath("diskPath", true, true, false),
		guestDisk_freeSpace("freeSpace", false, false, false),
		guestDisk_capacity("capacity", false, false, false),
		net("net", false, false, true),
		net_macAddress("macAddress", true, true, false),
		net_network("network", false, false, false),
		net_connected("connected", false, false, false),
		net_deviceConfigId("deviceConfigId", false, false, false),
		netIPAddress("netIPAddress", false, false, true),
		/**
		 * toString on this constant and on ipAddress, netDNSConfig_ipAddress and
		 * ipStackDNSConfig_ipAddress all returns "ipAddress", so a property name alone does not
		 * pick one constant. The group prefix in the constant name is what separates them. valueOf
		 * works on constant names, not on toString output.
		 */
		netIPAddress_ipAddress("ipAddress", true, true, false),
		netIPAddress_state("state", false, false, false),
		netIPAddress_prefixLength("prefixLength", false, false, false),
		netIPAddress_origin("origin", false, false, false),
		netDNSConfig("netDNSConfig", false, false, true),
		netDNSConfig_ipAddress("ipAddress", true, true, false),
		netDNSConfig_hostName("hostName", false, false, false),
		netDNSConfig_domainName("domainName", false, false, false),
		netDNSConfig_dhcp("dhcp", false, false, false),
		ipStackipRouteConfig("ipStackipRouteConfig", false, false, true),
		ipStackipRouteConfig_network("network", true, true, false),
		ipStackipRouteConfig_prefixLength("prefixLength", false, false, false),
		ipStackipRouteConfig_gatewayDevice("gatewayDevice", false, false, false),
		ipStackipRouteConfig_gatewayIPAddress("gatewayIPAddress", false, false, false),
		ipStackDNSConfig("ipStackDNSConfig", false, false, true),
		ipStackDNSConfig_hostName("hostName", true, true, false),
		ipStackDNSConfig_ipAddress("ipAddress", false, false, false),
		ipStackDNSConfig_domainName("domainName", false, false, false),
		ipStackDNSConfig_dhcp("dhcp", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * These arrays are kept by hand next to the flags, not built from them. Changing a
		 * mandatory or key flag on a top-level constant needs the matching array edited too. Only
		 * top-level constants are listed, so guestDisk_diskPath and the other mandatory group
		 * members are left out.
		 */
		private static final VMwareVMGuest[] mandatoryProperties = { key, vmid, guestId };
		private static final VMwareVMGuest[] keyProperties = { key };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		/**
		 * Returns the property name, not the constant name. For group members that is the name
		 * without the group prefix, e.g. guestDisk_diskPath gives "diskPath".
		 */
		public String toString() { return propertyName; }
		/**
		 * Arguments are, in order, property name, key, mandatory, multiple. The static arrays
		 * cannot be read from here, since they are initialized only after all constants exist.
		 */
		VMwareVMGuest(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VMwareVMGuest";
		}
		/**
		 * Returns the shared static array itself, so writing into it changes the result of every
		 * later call on this type. The same holds for getKeyProperties and the matching methods of
		 * the other enums.
		 */
		public static VMwareVMGuest[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VMwareVMGuest[] getKeyProperties()
		{
			return keyProperties;
		}
	};
	
	public enum ISCSIAdapter
	{
		THIS("ISCSIAdapter", false, false, false),
		IQN("IQN", true, true,false),
		model("model", false, false,false),
		driver("driver", false, false,false),
		status("status", false, false,false),
		device("device", false, false,false),
		
		/**
		 * option is a repeated group of name/value pairs. Entries are told apart by option_name,
		 * and option_value may be absent.
		 */
		option("option", false,false,true),
		option_name("name", true, true,false),
		option_value("value", false, false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * IQN alone is both the identity and the only required property.
		 */
		private static final ISCSIAdapter[] mandatoryProperties = { IQN };
		private static final ISCSIAdapter[] keyProperties = { IQN };

		public boolean isKey() { return isKey; }

		public boolean isMandatory() { return isMandatory; }

		public boolean isMultiple() {return isMultiple;}

		public String toString() { return propertyName; }

		ISCSIAdapter(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "ISCSIAdapter";
		}
		public static ISCSIAdapter[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static ISCSIAdapter[] getKeyProperties()
		{
			return keyProperties;
		}
	};
	
	public enum VMwareStoragePod {
		THIS("VMwareStoragePod", false, false, false),
		key("key", true, true, false),
		summaryFreeSpace("summaryFreeSpace", false, false, false),
		summaryCapacity("summaryCapacity", false, false, false),
		childType("childType", false, false, false),
		name("name", false, false, false),
		effectiveRole("effectiveRole", false, false, false),
		/**
		 * The spelling here is exactly what toString returns, so changing it changes the property
		 * name this constant reports.
		 */
		alarmActionEabled("alarmActionEabled", false, false, false),
		configStatus("configStatus", false, false, false),
		overallStatus("overallStatus", false, false, false),
		/**
		 * Each drsFault entry is identified by its reason.
		 */
		drsFault("drsFault", false, false, true),
		drsFault_reason("reason", true, true, false),
		podConfigEnabled("podConfigEnabled", false, false, false),
		podConfigIOLatencyThreshold("podConfigIOLatencyThreshold", false, false, false),
		podConfigIOLoadImbalanceThreshold("podConfigIOLoadImbalanceThreshold", false, false, false),
		podConfigIOLoadBalanceEnabled("podConfigIOLoadBalanceEnabled", false, false, false),
		podConfigLoadBalanceInterval("podConfigLoadBalanceInterval", false, false, false),
		podConfigSpaceUtilizationThreshold("podConfigSpaceUtilizationThreshold", false, false, false),
		podConfigMinSpaceUtilizationDifference("podConfigMinSpaceUtilizationDifference", false, false, false),
		podConfigDefaultIntraVmAffinity("podConfigDefaultIntraVmAffinity", false, false, false),
		podConfigDefaultVmBehavior("podConfigDefaultVmBehavior", false, false, false),
		podConfigOption("podConfigOption", false, false, true),
		podConfigOption_name("name", true, true, false),
		podConfigOption_value("value", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final VMwareStoragePod[] mandatoryProperties = { key };
		private static final VMwareStoragePod[] keyProperties = { key };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		VMwareStoragePod(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VMwareStoragePod";
		}
		public static VMwareStoragePod[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VMwareStoragePod[] getKeyProperties()
		{
			return keyProperties;
		}
	};
	public enum XIVFrontEndDirectorPort {
		THIS("XIVFrontEndDirectorPort", false, false, false),
		port("port", true, true, false),
		name("name", false, true, false),
		fullName("fullName", false, true, false),
		portWWN("portWWN", false, false, false),
		speed("speed", false, false, false),
		role("role", false, false, false),
		userEnabled("userEnabled", false, false, false),
		maxSupportedRate("maxSupportedRate", false, false, false),
		configuredRate("configuredRate", false, false, false),
		portState("portState", false, false, false),
		errorCount("errorCount", false, false, false),
		linkType("linkType", false, false, false),
		serial("serial", false, false, false),
		model("model", false, false, false),
		activeFirmware("activeFirmware", false, false, false),
		hbaVendor("hbaVendor", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * port alone identifies the object, but name and fullName must also be present.
		 */
		private static final XIVFrontEndDirectorPort[] mandatoryProperties = { port, name, fullName };
		private static final XIVFrontEndDirectorPort[] keyProperties = { port };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		XIVFrontEndDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "XIVFrontEndDirectorPort";
		}
		public static XIVFrontEndDirectorPort[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static XIVFrontEndDirectorPort[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	public enum MainframePartition
	{
		THIS("MainframePartition",false, false, false),
		key("key", true,true, false),
		name("name", false,true, false),
		number("number",false,false, false),
		usage("usage",false,false, false),		
		description("description",false,false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final MainframePartition[] mandatoryProperties = { key, name };
		private static final MainframePartition[] keyProperties = { key };
		
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		MainframePartition(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "MainframePartition";
		}
		public static MainframePartition[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static MainframePartition[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	public enum VPLEXSystemVolume {
		THIS("VPLEXSystemVolume", false, false, false),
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
		volumeType("volumeType", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final VPLEXSystemVolume[] mandatoryProperties = { name };
		private static final VPLEXSystemVolume[] keyProperties = { name };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		VPLEXSystemVolume(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VPLEXSystemVolume";
		}
		public static VPLEXSystemVolume[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VPLEXSystemVolume[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	public enum OracleDataFile {
		THIS("OracleDataFile", false, false, false),
		filePath("filePath", true, true, false),
		size("size", false, false, false),
		fileNumber("fileNumber", false, true, false),
		createTime("createTime", false, false, false),
		rfileNumber("rfileNumber", false, false, false),
		status("status", false, false, false),
		enabled("enabled", false, false, false),
		checkpointTime("checkpointTime", false, false, false),
		unrecoverableChangeNumber("unrecoverableChangeNumber", false, false, false),
		unrecoverableTime("unrecoverableTime", false, false, false),
		lastTime("lastTime", false, false, false),
		offlineChangeNumber("offlineChangeNumber", false, false, false),
		onlineChangeNumber("onlineChangeNumber", false, false, false),
		createBytes("createBytes", false, false, false),
		blockSize("blockSize", false, false, false),
		pluggedIn("pluggedIn", false, false, false),
		auxName("auxName", false, false, false),
		firstNonloggedTime("firstNonloggedTime", false, false, false),
		isAutoextensible("isAutoextensible", false, false, false),
		freeSize("freeSize", false, false, false),
		maxSize("maxSize", false, false, false),
		incrementBy("incrementBy", false, false, false),
		/**
		 * backup is not flagged as multiple, so it names a single nested group. None of its
		 * members is a key, and both backup_status and backup_time may be absent.
		 */
		backup("backup", false, false, false),
		backup_status("status", false, false, false),
		backup_time("time", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final OracleDataFile[] mandatoryProperties = { filePath, fileNumber };
		private static final OracleDataFile[] keyProperties = { filePath };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		OracleDataFile(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "OracleDataFile";
		}
		public static OracleDataFile[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static OracleDataFile[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	/**
	 * Identity here is composite: ID, type and devEmulation together. name is required but plays
	 * no part in the key.
	 */
	public enum SymmetrixPool
	{
		THIS("SymmetrixPool",false,false, false),
		ID("ID",true,true, false),
		name("name",false,true, false),
		type("type",true,true, false),
		devEmulation("devEmulation",true,true, false),
		technology("technology",false,false, false),
		raidType("raidType",false,false, false),		
		size("size",false,false, false),
		sizeEnabled("sizeEnabled",false,false, false),
		sizeUsed("sizeUsed",false,false, false),
		sizeFree("sizeFree",false,false, false),
		percentFull("percentFull",false,false, false),
		state("state",false,false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final SymmetrixPool[] mandatoryProperties = { ID,name,type,devEmulation };
		private static final SymmetrixPool[] keyProperties = { ID, type, devEmulation };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		SymmetrixPool(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "SymmetrixPool";
		}
		public static SymmetrixPool[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static SymmetrixPool[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	public enum VCSResourceCVMCluster
	{
		THIS("VCSResourceCVMCluster",false,false,false),
		name("name",true,true, false),
		resourceType("resourceType",false,false, false),
		/**
		 * attribute entries need both attribute_name and attribute_system to tell them apart,
		 * unlike the other groups in this file, which use one key member. attribute_value is
		 * mandatory but not part of the key.
		 */
		attribute("attribute",false,false,true),
		attribute_name("name",true,true, false),
		attribute_system("system",true,true, false),
		attribute_value("value",false,true,false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final VCSResourceCVMCluster[] mandatoryProperties = { name};
		private static final VCSResourceCVMCluster[] keyProperties = { name };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		VCSResourceCVMCluster(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "VCSResourceCVMCluster";
		}
		public static VCSResourceCVMCluster[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static VCSResourceCVMCluster[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	public enum StoragePool
	{
		THIS("StoragePool",false,false, false),
		ID("ID",true,true, false),
		name("name", false,true, false);		
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final StoragePool[] mandatoryProperties = { ID, name };
		private static final StoragePool[] keyProperties = { ID };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		StoragePool(String name, boolean isKey, boolean isMandatory, boolean isMultiple) 
		{ 
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
			}
		
		public static final String getName()
		{
			return "StoragePool";
		}
		public static StoragePool[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static StoragePool[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	/**
	 * A pairing is identified by all four of source SI, source volume, target SI and target volume
	 * together, and none of them is optional.
	 */
	public enum IBMDSPPRC
	{
		THIS("IBMDSPPRC",false,false,false),
		srcSI("srcSI",true,true,false),
		srcVolume("srcVolume",true,true,false),
		tgtSI("tgtSI",true,true,false),
		tgtVolume("tgtVolume",true,true,false),
		type("type",false,false,false),
		state("state",false,false,false),
		reason("reason",false,false,false),
		/**
		 * NumberOfTracksToBeCopied
		 */
		outOfSyncTracks("outOfSyncTracks",false,false,false),
		sourceCascade("sourceCascade",false,false,false),
		dateSuspended("dateSuspended",false,false,false),
		sourceLSS("sourceLSS",false,false,false),
		timeout("timeout",false,false,false),
		criticalMode("criticalMode",false,false,false),
		firstPassStatus("firstPassStatus",false,false,false),
		incrementalResync("incrementalResync",false,false,false),
		/**
		 * GMIR_CG and PPRC_CG both report "CG" from toString, so they cannot be told apart by
		 * property name. Only the constant name separates them.
		 */
		GMIR_CG("CG",false,false,false),
		PPRC_CG("CG",false,false,false),
		allowTargetSpaceEfficient("allowTargetSpaceEfficient",false,false,false),
		disableAutoResync("disableAutoResync",false,false,false),
		targetState("targetState",false,false,false),
		targetReason("targetReason",false,false,false),
		targetRead("targetRead",false,false,false),
		targetWrite("targetWrite",false,false,false),
		targetCascade("targetCascade",false,false,false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final IBMDSPPRC[] mandatoryProperties = { srcSI,srcVolume,tgtSI,tgtVolume };
		private static final IBMDSPPRC[] keyProperties = {  srcSI, srcVolume, tgtSI, tgtVolume };

		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		public String toString() { return propertyName; }
		IBMDSPPRC(String name, boolean isKey, boolean isMandatory, boolean isMultiple)
		{
			this.propertyName = name;
			this.isKey = isKey; 
			this.isMandatory = isMandatory; 
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IBMDSPPRC";
		}
		public static IBMDSPPRC[] getMandatoryProperties()
		{
			return mandatoryProperties;
		}
		public static IBMDSPPRC[] getKeyProperties()
		{
			return keyProperties;
		}
	}
	
}
