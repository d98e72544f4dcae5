package com.lanvilin.commons.validation;

/*
 * Nested enums, each describing one object model type: its property names,
 * flags for key, mandatory and multiple properties, and accessors for the
 * mandatory and key property lists.
 */
public class ObjectModelConstants {

	/**
	 * Each constant passes its flags as (isKey, isMandatory, isMultiple), in constructor order.
	 * THIS stands for the type itself: all three flags are false, it is in neither array, and its
	 * toString() equals getName(). In every type here, a property flagged as key is also flagged
	 * as mandatory.
	 */
	public enum vSwitch {
		// <AT_THIS_TYPE>
		THIS("vSwitch", false, false, false),
		/**
		 * key is the only key property. name, mtu, beacon, numPortsAvailable and numPorts are also
		 * mandatory, and the security, shaping, offload and teaming properties are all optional.
		 */
		key("key", true, true, false),
		name("name", false, true, false),
		mtu("mtu", false, true, false),
		beacon("beacon", false, true, false),
		numPortsAvailable("numPortsAvailable", false, true, false),
		numPorts("numPorts", false, true, false),
		securityMACChanges("securityMACChanges", false, false, false),
		securityForgedTransmits("securityForgedTransmits", false, false, false),
		securityAllowPromiscuous("securityAllowPromiscuous", false, false, false),
		shapingPolicyEnabled("shapingPolicyEnabled", false, false, false),
		shapingPolicyAverageBandwidth("shapingPolicyAverageBandwidth", false, false, false),
		shapingPolicyPeakBandwidth("shapingPolicyPeakBandwidth", false, false, false),
		shapingPolicyBurstSize("shapingPolicyBurstSize", false, false, false),
		offloadPolicyTCPSegmentation("offloadPolicyTCPSegmentation", false, false, false),
		offloadPolicyZeroCopyXmit("offloadPolicyZeroCopyXmit", false, false, false),
		offloadPolicyCsumOffload("offloadPolicyCsumOffload", false, false, false),
		nicTeamingPolicy("nicTeamingPolicy", false, false, false),
		nicTeamingRollingOrder("nicTeamingRollingOrder", false, false, false),
		nicTeamingNotifySwitches("nicTeamingNotifySwitches", false, false, false),
		nicTeamingReversePolicy("nicTeamingReversePolicy", false, false, false),
		nicTeamingFailureCriteriaCheckSpeed("nicTeamingFailureCriteriaCheckSpeed", false, false, false),
		nicTeamingFailureCriteriaFullDuplex("nicTeamingFailureCriteriaFullDuplex", false, false, false),
		nicTeamingFailureCriteriaSpeed("nicTeamingFailureCriteriaSpeed", false, false, false),
		nicTeamingFailureCriteriaPercentage("nicTeamingFailureCriteriaPercentage", false, false, false),
		nicTeamingFailureCriteriaCheckDuplex("nicTeamingFailureCriteriaCheckDuplex", false, false, false),
		nicTeamingFailureCriteriaCheckErrorPercent("nicTeamingFailureCriteriaCheckErrorPercent", false, false, false),
		nicTeamingFailureCriteriaCheckBeacon("nicTeamingFailureCriteriaCheckBeacon", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final vSwitch[] mandatoryProperties = new vSwitch[]{key, name, mtu, beacon, numPortsAvailable, numPorts};
		/**
		 * The two arrays are static fields, so Java initialises them after all constants exist and
		 * they can refer to the constants. The constructor runs earlier and must not read them.
		 * They are kept in step with the flags by hand, and nothing checks that they match.
		 */
		private static final vSwitch[] keyProperties = new vSwitch[]{key};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * This reports the constructor flag, which may differ from membership in
		 * getKeyProperties() for nested entries.
		 */
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}
		
		/**
		 * True marks a property that may hold several values. Only MainframeDASDGroup and MFMDS
		 * set it, on primaryItemID, replicationSet and replicationSet_incorrectFactorName.
		 */
		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}

		private vSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			// This must stay equal to the string given to THIS, because getName() and
			// THIS.toString() are expected to name the same type.
			return "vSwitch";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static vSwitch[] getMandatoryProperties(){
			// This returns the shared static array itself. Writing into the returned array changes
			// it for every later caller of this type.
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static vSwitch[] getKeyProperties(){
			// This is the same shared instance as keyProperties. An element stored into it is seen
			// by all callers.
			return keyProperties;
		}
		// <AT_KEY>
	}		
	
	public enum OEM {
		// <AT_THIS_TYPE>
		THIS("OEM", false, false, false),
		/**
		 * Only key is flagged, as both key and mandatory, so the two arrays are identical.
		 */
		key("key", true, true, false),
		hostName("hostName", false, false, false),
		instanceName("instanceName", false, false, false),
		version("version", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final OEM[] mandatoryProperties = new OEM[]{key};
		private static final OEM[] keyProperties = new OEM[]{key};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private OEM(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "OEM";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static OEM[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static OEM[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}		
	
	public enum CLARiiONConsistentGroup {
		// <AT_THIS_TYPE>
		THIS("CLARiiONConsistentGroup", false, false, false),
		/**
		 * uid is the key. type is mandatory while name is optional, so mandatoryProperties is
		 * {uid, type}.
		 */
		uid("uid", true, true, false),
		name("name", false, false, false),
		description("description", false, false, false),
		isAutomaticRecovery("isAutomaticRecovery", false, false, false),
		type("type", false, true, false),
		condition("condition", false, false, false),
		state("state", false, false, false),
		updateType("updateType", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final CLARiiONConsistentGroup[] mandatoryProperties = new CLARiiONConsistentGroup[]{uid, type};
		private static final CLARiiONConsistentGroup[] keyProperties = new CLARiiONConsistentGroup[]{uid};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private CLARiiONConsistentGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "CLARiiONConsistentGroup";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static CLARiiONConsistentGroup[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static CLARiiONConsistentGroup[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}		
	
	public enum CLARiiONRaidGroup {
		// <AT_THIS_TYPE>
		THIS("CLARiiONRaidGroup", false, false, false),
		/**
		 * ID is the key, and name is also mandatory, giving mandatoryProperties {ID, name}.
		 */
		ID("ID", true, true, false),
		name("name", false, true, false),
		type("type", false, false, false),
		state("state", false, false, false),
		rawCapacity("rawCapacity", false, false, false),
		logicalCapacity("logicalCapacity", false, false, false),
		freeCapacity("freeCapacity", false, false, false),
		freeContiguosGroupOfUnboundSegments("freeContiguosGroupOfUnboundSegments", false, false, false),
		defragOrExpandPriority("defragOrExpandPriority", false, false, false),
		percentDefragmented("percentDefragmented", false, false, false),
		percentExpanded("percentExpanded", false, false, false),
		lunExpansion("lunExpansion", false, false, false),
		legalRaidTypes("legalRaidTypes", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final CLARiiONRaidGroup[] mandatoryProperties = new CLARiiONRaidGroup[]{ID, name};
		private static final CLARiiONRaidGroup[] keyProperties = new CLARiiONRaidGroup[]{ID};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private CLARiiONRaidGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "CLARiiONRaidGroup";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static CLARiiONRaidGroup[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static CLARiiONRaidGroup[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}		
	
	public enum MainframeDASDGroup {
		// <AT_THIS_TYPE>
		THIS("MainframeDASDGroup", false, false, false),
		selfItemID("selfItemID", false, true, false),
		/**
		 * primaryItemID is the only top-level property here that is flagged both mandatory and
		 * multiple. replicationSet is multiple but optional.
		 */
		primaryItemID("primaryItemID", false, true, true),
		correctness("correctness", false, false, false),
		numOfSnaps("numOfSnaps", false, false, false),
		minSnapAge("minSnapAge", false, false, false),
		maxSnapAge("maxSnapAge", false, false, false),
		replicationSet("replicationSet", false, false, true),
		/**
		 * The replicationSet_ entries describe fields of each replicationSet item, so toString()
		 * drops the prefix. replicationSet_numOfSnaps and numOfSnaps both print "numOfSnaps", and
		 * valueOf("numOfSnaps") returns the top-level constant. replicaKey is flagged as key and
		 * mandatory, but neither array below contains it.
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
		 * incorrectFactorName is the only replicationSet_ field flagged as multiple.
		 */
		replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
		replicationSet_compoundFrom("compoundFrom", false, false, false),
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		key("key", true, true, false),
		name("name", false, true, false);
		// </AT_THIS_TYPE>	
		
		private static final MainframeDASDGroup[] mandatoryProperties = new MainframeDASDGroup[]{selfItemID, primaryItemID, key, name};
		private static final MainframeDASDGroup[] keyProperties = new MainframeDASDGroup[]{key};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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
		 * The constructor stores its name argument as propertyName for toString(). name() still
		 * returns the Java identifier, so replicationSet_itemId.name() is "replicationSet_itemId"
		 * while toString() is "itemId".
		 */
		private MainframeDASDGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "MainframeDASDGroup";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static MainframeDASDGroup[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static MainframeDASDGroup[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}		
	
	public enum HPBladeServer {
		// <AT_THIS_TYPE>
		THIS("HPBladeServer", false, false, false),
		/**
		 * serialNumber is the key and the only mandatory property. ID below carries no key or
		 * mandatory flag, unlike CLARiiONRaidGroup where ID is the key.
		 */
		serialNumber("serialNumber", true, true, false),
		ID("ID", false, false, false),
		enclosureName("enclosureName", false, false, false),
		enclosureID("enclosureID", false, false, false),
		bay("bay", false, false, false),
		description("description", false, false, false),
		status("status", false, false, false),
		power("power", false, false, false),
		UID("UID", false, false, false),
		serverProfile("serverProfile", false, false, false),
		height("height", false, false, false),
		width("width", false, false, false),
		partNumber("partNumber", false, false, false),
		serverName("serverName", false, false, false),
		OSName("OSName", false, false, false),
		assetTag("assetTag", false, false, false),
		ROMVersion("ROMVersion", false, false, false),
		memory("memory", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final HPBladeServer[] mandatoryProperties = new HPBladeServer[]{serialNumber};
		private static final HPBladeServer[] keyProperties = new HPBladeServer[]{serialNumber};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private HPBladeServer(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "HPBladeServer";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static HPBladeServer[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static HPBladeServer[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}		
	
	public enum MFMDS {
		// <AT_THIS_TYPE>
		THIS("MFMDS", false, false, false),
		selfItemID("selfItemID", false, true, false),
		primaryItemID("primaryItemID", false, true, true),
		correctness("correctness", false, false, false),
		numOfSnaps("numOfSnaps", false, false, false),
		minSnapAge("minSnapAge", false, false, false),
		maxSnapAge("maxSnapAge", false, false, false),
		replicationSet("replicationSet", false, false, true),
		/**
		 * As in MainframeDASDGroup, toString() gives the bare field name, so replicationSet_state
		 * and state both read "state". The key and mandatory flags on these entries are not
		 * reflected in the two arrays below.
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
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final MFMDS[] mandatoryProperties = new MFMDS[]{selfItemID, primaryItemID};
		/**
		 * This array is empty, so getKeyProperties() returns a zero-length array for this type and
		 * callers must accept a type with no key properties. The only constant with isKey() true
		 * is replicationSet_replicaKey, and it is not listed here.
		 */
		private static final MFMDS[] keyProperties = new MFMDS[]{};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private MFMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "MFMDS";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static MFMDS[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static MFMDS[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}		
		
	public enum Application {
		// <AT_THIS_TYPE>
		THIS("Application", false, false, false),
		name("name", true, true, false),
		path("path", true, true, false),
		version("version", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final Application[] mandatoryProperties = new Application[]{name, path};
		/**
		 * This is a composite key: both name and path carry isKey true, and the array lists them
		 * in that order. Callers that walk it see name before path.
		 */
		private static final Application[] keyProperties = new Application[]{name,path};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private Application(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "Application";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static Application[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static Application[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}			
		
	public enum RecoverPointVolume {
		// <AT_THIS_TYPE>
		THIS("RecoverPointVolume", false, false, false),
		/**
		 * Only key is flagged, so both arrays hold just key. All other properties, including name
		 * and UID, are optional.
		 */
		key("key", true, true, false),
		volumeType("volumeType", false, false, false),
		/**
		 * Unlike MainframeDASDGroup and MFMDS, replicationSet here is a single value (isMultiple
		 * false) and has no replicationSet_ sub-entries.
		 */
		replicationSet("replicationSet", false, false, false),
		replicationBytes("replicationBytes", false, false, false),
		UID("UID", false, false, false),
		vendor("vendor", false, false, false),
		product("product", false, false, false),
		model("model", false, false, false),
		bytes("bytes", false, false, false),
		name("name", false, false, false),
		serial("serial", false, false, false),
		LUN("LUN", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final RecoverPointVolume[] mandatoryProperties = new RecoverPointVolume[]{key};
		private static final RecoverPointVolume[] keyProperties = new RecoverPointVolume[]{key};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private RecoverPointVolume(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "RecoverPointVolume";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static RecoverPointVolume[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static RecoverPointVolume[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}			
		
	public enum StoragePortGroup {
		// <AT_THIS_TYPE>
		THIS("StoragePortGroup", false, false, false),
		/**
		 * The only property is both the key and the only mandatory one, so both arrays hold
		 * exactly portGroup.
		 */
		portGroup("portGroup", true, true, false);
		// </AT_THIS_TYPE>	
		
		private static final StoragePortGroup[] mandatoryProperties = new StoragePortGroup[]{portGroup};
		private static final StoragePortGroup[] keyProperties = new StoragePortGroup[]{portGroup};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private StoragePortGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "StoragePortGroup";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static StoragePortGroup[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static StoragePortGroup[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}			
	
	public enum VMConfiguration {
		// <AT_THIS_TYPE>
		THIS("VMConfiguration", false, false, false),
		/**
		 * key is the key, and name is mandatory without being part of the key.
		 */
		key("key", true, true, false),
		name("name", false, true, false),
		type("type", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final VMConfiguration[] mandatoryProperties = new VMConfiguration[]{key,name};
		private static final VMConfiguration[] keyProperties = new VMConfiguration[]{key};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private VMConfiguration(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "VMConfiguration";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static VMConfiguration[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static VMConfiguration[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}			
	
	public enum VMwareVMFile {
		// <AT_THIS_TYPE>
		THIS("VMwareVMFile", false, false, false),
		/**
		 * index, not name, is the key. name is mandatory, so both arrays differ: {index, name} for
		 * mandatory and {index} for key.
		 */
		index("index", true, true, false),
		name("name", false, true, false),
		type("type", false, false, false),
		size("size", false, false, false),
		uniqueSize("uniqueSize", false, false, false);
		// </AT_THIS_TYPE>	
		
		private static final VMwareVMFile[] mandatoryProperties = new VMwareVMFile[]{index, name};
		private static final VMwareVMFile[] keyProperties = new VMwareVMFile[]{index};
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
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

		private VMwareVMFile(String name, boolean isKey, boolean isMandatory, boolean isMultiple){
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		// <AT_GETNAME>
		public final static String getName() {
			return "VMwareVMFile";
		}		
		// </AT_GETNAME>	

		// <AT_MANDATORY>
		public static VMwareVMFile[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		// <AT_MANDATORY>		

		// <AT_KEY>

		public static VMwareVMFile[] getKeyProperties(){
			return keyProperties;
		}
		// <AT_KEY>
	}			
}
