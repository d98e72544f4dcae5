package com.lanvilin.commons.validation;

/**
 * Holds nested enums that describe object model properties, each with its key,
 * mandatory and multiple flags.
 */
public class ObjectModelConstants {

	/**
	 * This enum represents the properties for object SVCVDisk.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum SVCVDisk {
		// Object
		THIS("SVCVDisk", false, false, false),
	// Properties
	//raidType
	raidType("raidType",false,false,false),
	//physicallyProtected
	physicallyProtected("physicallyProtected",false,false,false),
	//dataTime
	dataTime("dataTime",false,false,false),
	//replicaLag
	replicaLag("replicaLag",false,false,false),
	//size
	size("size",false,false,false),
	//diskID
	diskID("diskID",true,true,false),
	//numberOfLUNMaps
	numberOfLUNMaps("numberOfLUNMaps",false,false,false),
	//selfItemID
	selfItemID("selfItemID",false,true,false),
	//primaryItemID
	primaryItemID("primaryItemID",false,true,true),
	//correctness
	correctness("correctness",false,false,false),
	//numOfSnaps
	numOfSnaps("numOfSnaps",false,false,false),
	//minSnapAge
	minSnapAge("minSnapAge",false,false,false),
	//maxSnapAge
	maxSnapAge("maxSnapAge",false,false,false),
	//replicationSet
	replicationSet("replicationSet",false,false,true),
	//replicationSet_replicaKey
	replicationSet_replicaKey("replicaKey",true,true,false),
	//replicationSet_itemId
	replicationSet_itemId("itemId",false,false,false),
	//replicationSet_status
	replicationSet_status("status",false,true,false),
	//replicationSet_isRemote
	replicationSet_isRemote("isRemote",false,false,false),
	//replicationSet_layoutPath
	replicationSet_layoutPath("layoutPath",false,false,false),
	//replicationSet_dataAge
	replicationSet_dataAge("dataAge",false,false,false),
	//replicationSet_state
	replicationSet_state("state",false,false,false),
	//replicationSet_raidType
	replicationSet_raidType("raidType",false,false,false),
	//replicationSet_seenBy
	replicationSet_seenBy("seenBy",false,false,false),
	//replicationSet_usedBy
	replicationSet_usedBy("usedBy",false,false,false),
	//replicationSet_additionalInfo
	replicationSet_additionalInfo("additionalInfo",false,false,false),
	//replicationSet_incorrectFactorName
	replicationSet_incorrectFactorName("incorrectFactorName",false,false,true),
	//replicationSet_compoundFrom
	replicationSet_compoundFrom("compoundFrom",false,false,false),
	//replicationSet_numOfSnaps
	replicationSet_numOfSnaps("numOfSnaps",false,false,false),
	//replicationSet_minSnapAge
	replicationSet_minSnapAge("minSnapAge",false,false,false),
	//replicationSet_maxSnapAge
	replicationSet_maxSnapAge("maxSnapAge",false,false,false),
	//ordinal
	ordinal("ordinal",false,false,false),
	//name
	name("name",false,false,false),
	//status
	status("status",false,false,false),
	//type
	type("type",false,false,false),
	//VDiskUID
	VDiskUID("VDiskUID",false,false,false),
	//fcMapCount
	fcMapCount("fcMapCount",false,false,false),
	//copyCount
	copyCount("copyCount",false,false,false),
	//fastWriteState
	fastWriteState("fastWriteState",false,false,false),
	//seCopyCount
	seCopyCount("seCopyCount",false,false,false),
	//copy
	copy("copy",false,true,true),
	//copy_copyID
	copy_copyID("copyID",true,true,false),
	//copy_status
	copy_status("status",false,false,false),
	//copy_sync
	copy_sync("sync",false,false,false),
	//copy_primary
	copy_primary("primary",false,false,false),
	//copy_mdiskGroupName
	copy_mdiskGroupName("mdiskGroupName",false,false,false),
	//copy_capacity
	copy_capacity("capacity",false,false,false),
	//copy_type
	copy_type("type",false,false,false),
	//copy_seCopy
	copy_seCopy("seCopy",false,false,false),
	//copy_easyTier
	copy_easyTier("easyTier",false,false,false),
	//copy_easyTierStatus
	copy_easyTierStatus("easyTierStatus",false,false,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
		private final boolean isMultiple;
		
		/**
		 * The flag alone does not say which level an entry belongs to; in SVCVDisk it is true for
		 * diskID and also for the nested replicationSet_replicaKey and copy_copyID.
		 */
		public boolean isKey() {
			return isKey;
		}
		
		/**
		 * Flags on nested entries are set independently of their group's flags. replicationSet is
		 * not mandatory while its replicationSet_replicaKey and replicationSet_status are, whereas
		 * copy and copy_copyID are both mandatory. The prefix of the constant name is what tells
		 * which group a flag belongs to.
		 */
		public boolean isMandatory() {
			return isMandatory;
		}
		
		/**
		 * True for the group entries replicationSet and copy, and also for the plain entries
		 * primaryItemID and replicationSet_incorrectFactorName, so being multi-valued does not
		 * mark an entry as a group.
		 */
		public boolean isMultiple() {
			return isMultiple;
		}
		
		/**
		 * Returns the property name passed in, not the constant name, so nested entries can share
		 * a string with top-level ones. For example, status, replicationSet_status and copy_status
		 * all return "status". As a result, valueOf(toString()) does not round-trip: for
		 * replicationSet_status it yields the top-level status constant, and for copy_copyID
		 * ("copyID") it throws IllegalArgumentException. Look entries up by constant rather than
		 * by this string.
		 */
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final SVCVDisk[] mandatoryProperties = new SVCVDisk[]{
			// mandatory properties
        diskID,
        selfItemID,
        primaryItemID,
		copy
         };
         
        // this array stores list of key properties for this object.
		private static final SVCVDisk[] keyProperties = new SVCVDisk[]{
			// key properties
        diskID
         
        };
        
		/**
		 * The three booleans are positional, in the order key, mandatory, multiple, and swapping
		 * two of them compiles without complaint. For example, diskID("diskID",true,true,false) is
		 * a key, mandatory and single-valued. primaryItemID("primaryItemID",false,true,true) is
		 * mandatory and multi-valued but not a key. Enum constants are built before the static
		 * arrays are assigned, so those arrays are still null while this runs and must not be read
		 * here.
		 */
		private SVCVDisk(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    /**
	     * Returns the same string as THIS.toString(). THIS carries the object name with all three
	     * flags false and appears in neither array. values() still includes THIS as its first
	     * element, so a loop over values() meets the object entry before any property.
	     */
	    public final static String getName() {
	    	return "SVCVDisk";
	    }

	    /**
	     * Lists only the top-level mandatory entries: diskID, selfItemID, primaryItemID and copy.
	     * The nested entries replicationSet_replicaKey, replicationSet_status and copy_copyID are
	     * flagged mandatory but are not listed here, so this array and isMandatory() disagree for
	     * them. The list is kept by hand, so a top-level entry whose mandatory flag changes must
	     * be added or removed here too. Each call returns the same array instance, so callers
	     * share it and must treat it as read-only.
	     */
	    public static SVCVDisk[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    /**
	     * Holds only diskID. The nested keys replicationSet_replicaKey and copy_copyID are flagged
	     * isKey but left out, in the same way as the mandatory list. In every enum of this class,
	     * an entry flagged as a key is also flagged mandatory, and new entries should keep that
	     * pairing.
	     */
	    public static SVCVDisk[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object RecoverPointJournalVolumes.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum RecoverPointJournalVolumes {
		// Object
		THIS("RecoverPointJournalVolumes", false, false, false),
	// Properties
	//name
	name("name",true,true,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final RecoverPointJournalVolumes[] mandatoryProperties = new RecoverPointJournalVolumes[]{
			// mandatory properties
        name
         };
         
        // this array stores list of key properties for this object.
		private static final RecoverPointJournalVolumes[] keyProperties = new RecoverPointJournalVolumes[]{
			// key properties
        name
         
        };
        
		private RecoverPointJournalVolumes(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "RecoverPointJournalVolumes";
	    }

	    /**
	     * name is both the only mandatory entry and the only key, so the two getters return
	     * different arrays that each hold the same single constant.
	     */
	    public static RecoverPointJournalVolumes[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static RecoverPointJournalVolumes[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object DistributedVirtualPortGroup.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum DistributedVirtualPortGroup {
		// Object
		THIS("DistributedVirtualPortGroup", false, false, false),
	// Properties
	//key
	key("key",true,true,false),
	//name
	name("name",false,true,false),
	//config
	config("config",false,true,false),
	//config_name
	config_name("name",false,true,false),
	//config_type
	config_type("type",false,false,false),
	//config_autoExpand
	config_autoExpand("autoExpand",false,false,false),
	//config_PolicyIpfixOverrideAllowed
	config_PolicyIpfixOverrideAllowed("PolicyIpfixOverrideAllowed",false,false,false),
	//config_PolicyTrafficFilterOverrideAllowed
	config_PolicyTrafficFilterOverrideAllowed("PolicyTrafficFilterOverrideAllowed",false,false,false),
	//config_PolicyNetworkResourcePoolOverrideAllowed
	config_PolicyNetworkResourcePoolOverrideAllowed("PolicyNetworkResourcePoolOverrideAllowed",false,false,false),
	//config_UTPPolicy
	config_UTPPolicy("UTPPolicy",false,false,false),
	//config_UTPNotifySwitches
	config_UTPNotifySwitches("UTPNotifySwitches",false,false,false),
	//config_UTPRollingOrder
	config_UTPRollingOrder("UTPRollingOrder",false,false,false),
	//config_UTPReversePolicy
	config_UTPReversePolicy("UTPReversePolicy",false,false,false),
	//config_UTPFailureCheckDuplex
	config_UTPFailureCheckDuplex("UTPFailureCheckDuplex",false,false,false),
	//config_UTPFailureCheckErrorPercent
	config_UTPFailureCheckErrorPercent("UTPFailureCheckErrorPercent",false,false,false),
	//config_UTPFailureCheckBeacon
	config_UTPFailureCheckBeacon("UTPFailureCheckBeacon",false,false,false),
	//config_UTPFailureCheckSpeed
	config_UTPFailureCheckSpeed("UTPFailureCheckSpeed",false,false,false),
	//config_UTPFailureFullDuplex
	config_UTPFailureFullDuplex("UTPFailureFullDuplex",false,false,false),
	//config_UTPFailurePercentage
	config_UTPFailurePercentage("UTPFailurePercentage",false,false,false),
	//config_UTPFailureSpeed
	config_UTPFailureSpeed("UTPFailureSpeed",false,false,false),
	//config_configVersion
	config_configVersion("configVersion",false,false,false),
	//config_numPorts
	config_numPorts("numPorts",false,false,false),
	//config_ipfixEnabled
	config_ipfixEnabled("ipfixEnabled",false,false,false),
	//config_txUplink
	config_txUplink("txUplink",false,false,false),
	//config_qosTag
	config_qosTag("qosTag",false,false,false),
	//config_lacpPolicyMode
	config_lacpPolicyMode("lacpPolicyMode",false,false,false),
	//config_lacpPolicyEnable
	config_lacpPolicyEnable("lacpPolicyEnable",false,false,false),
	//config_vmDirectPathGen2Allowed
	config_vmDirectPathGen2Allowed("vmDirectPathGen2Allowed",false,false,false),
	//config_blocked
	config_blocked("blocked",false,false,false),
	//config_inShapingPolicyAverageBandwidth
	config_inShapingPolicyAverageBandwidth("inShapingPolicyAverageBandwidth",false,false,false),
	//config_inShapingPolicyPeakBandwidth
	config_inShapingPolicyPeakBandwidth("inShapingPolicyPeakBandwidth",false,false,false),
	//config_inShapingPolicyBurstSize
	config_inShapingPolicyBurstSize("inShapingPolicyBurstSize",false,false,false),
	//config_inShapingPolicyEnabled
	config_inShapingPolicyEnabled("inShapingPolicyEnabled",false,false,false),
	//config_outShapingPolicyAverageBandwidth
	config_outShapingPolicyAverageBandwidth("outShapingPolicyAverageBandwidth",false,false,false),
	//config_outShapingPolicyPeakBandwidth
	config_outShapingPolicyPeakBandwidth("outShapingPolicyPeakBandwidth",false,false,false),
	//config_outShapingPolicyBurstSize
	config_outShapingPolicyBurstSize("outShapingPolicyBurstSize",false,false,false),
	//config_outShapingPolicyEnabled
	config_outShapingPolicyEnabled("outShapingPolicyEnabled",false,false,false),
	//vlanID
	vlanID("vlanID",false,false,false),
	//pvlanID
	pvlanID("pvlanID",false,false,false),
	//tvlan
	tvlan("tvlan",false,false,true),
	//tvlan_idStart
	tvlan_idStart("idStart",true,true,false),
	//tvlan_idEnd
	tvlan_idEnd("idEnd",false,true,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		/**
		 * name and config_name both return "name", and config_type returns "type", so the string
		 * alone cannot tell the top-level entry from the one inside config.
		 */
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final DistributedVirtualPortGroup[] mandatoryProperties = new DistributedVirtualPortGroup[]{
			// mandatory properties
        key,
        name,
        config
         };
         
        // this array stores list of key properties for this object.
		private static final DistributedVirtualPortGroup[] keyProperties = new DistributedVirtualPortGroup[]{
			// key properties
        key
         
        };
        
		private DistributedVirtualPortGroup(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "DistributedVirtualPortGroup";
	    }

	    /**
	     * Returns key, name and config. The nested config_name, tvlan_idStart and tvlan_idEnd are
	     * flagged mandatory but not listed, and the group tvlan itself is neither mandatory nor
	     * listed.
	     */
	    public static DistributedVirtualPortGroup[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static DistributedVirtualPortGroup[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object VGroupOSDiskSet.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum VGroupOSDiskSet {
		// Object
		THIS("VGroupOSDiskSet", false, false, false),
	// Properties
	//setId
	setId("setId",true,true,false),
	//rank
	rank("rank",false,true,false),
	//incorrectFactorName
	incorrectFactorName("incorrectFactorName",false,false,true),
	//expectedSize
	expectedSize("expectedSize",false,true,false),
	//aggDataAge
	aggDataAge("aggDataAge",false,true,false),
	//aggRaidType
	aggRaidType("aggRaidType",false,true,false),
	//aggState
	aggState("aggState",false,true,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final VGroupOSDiskSet[] mandatoryProperties = new VGroupOSDiskSet[]{
			// mandatory properties
        setId,
        rank,
        expectedSize,
        aggDataAge,
        aggRaidType,
        aggState
         };
         
        // this array stores list of key properties for this object.
		private static final VGroupOSDiskSet[] keyProperties = new VGroupOSDiskSet[]{
			// key properties
        setId
         
        };
        
		private VGroupOSDiskSet(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "VGroupOSDiskSet";
	    }

	    /**
	     * Lists all six entries flagged mandatory. incorrectFactorName is the only optional entry
	     * and also the only multi-valued one.
	     */
	    public static VGroupOSDiskSet[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static VGroupOSDiskSet[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object SV.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum SV {
		// Object
		THIS("SV", false, false, false),
	// Properties
	//raidType
	raidType("raidType",false,false,false),
	//physicallyProtected
	physicallyProtected("physicallyProtected",false,false,false),
	//dataTime
	dataTime("dataTime",false,false,false),
	//replicaLag
	replicaLag("replicaLag",false,false,false),
	//size
	size("size",false,false,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final SV[] mandatoryProperties = new SV[]{
			// mandatory properties
         };
         
        // this array stores list of key properties for this object.
		private static final SV[] keyProperties = new SV[]{
			// key properties
         
        };
        
		private SV(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "SV";
	    }

	    /**
	     * SV has no mandatory entries, so this returns a zero-length array rather than null.
	     * Callers can iterate it without a null check.
	     */
	    public static SV[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    /**
	     * Also a zero-length array, since no SV entry is flagged as a key. SV therefore offers no
	     * key to match or identify an object by.
	     */
	    public static SV[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object StorageFrontEndDirectorPort.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum StorageFrontEndDirectorPort {
		// Object
		THIS("StorageFrontEndDirectorPort", false, false, false),
	// Properties
	//port
	port("port",true,true,false),
	//name
	name("name",false,true,false),
	//fullName
	fullName("fullName",false,true,false),
	//portWWN
	portWWN("portWWN",false,false,false),
	//speed
	speed("speed",false,false,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final StorageFrontEndDirectorPort[] mandatoryProperties = new StorageFrontEndDirectorPort[]{
			// mandatory properties
        port,
        name,
        fullName
         };
         
        // this array stores list of key properties for this object.
		private static final StorageFrontEndDirectorPort[] keyProperties = new StorageFrontEndDirectorPort[]{
			// key properties
        port
         
        };
        
		private StorageFrontEndDirectorPort(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "StorageFrontEndDirectorPort";
	    }

	    /**
	     * Returns port, name and fullName; portWWN and speed are optional. port is the key and
	     * also heads this list.
	     */
	    public static StorageFrontEndDirectorPort[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static StorageFrontEndDirectorPort[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object DatabaseLogFiles.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum DatabaseLogFiles {
		// Object
		THIS("DatabaseLogFiles", false, false, false),
	// Properties
	//selfItemID
	selfItemID("selfItemID",false,true,false),
	//primaryItemID
	primaryItemID("primaryItemID",false,true,true),
	//correctness
	correctness("correctness",false,false,false),
	//numOfSnaps
	numOfSnaps("numOfSnaps",false,false,false),
	//minSnapAge
	minSnapAge("minSnapAge",false,false,false),
	//maxSnapAge
	maxSnapAge("maxSnapAge",false,false,false),
	//replicationSet
	replicationSet("replicationSet",false,false,true),
	//replicationSet_replicaKey
	replicationSet_replicaKey("replicaKey",true,true,false),
	//replicationSet_itemId
	replicationSet_itemId("itemId",false,false,false),
	//replicationSet_status
	replicationSet_status("status",false,true,false),
	//replicationSet_isRemote
	replicationSet_isRemote("isRemote",false,false,false),
	//replicationSet_layoutPath
	replicationSet_layoutPath("layoutPath",false,false,false),
	//replicationSet_dataAge
	replicationSet_dataAge("dataAge",false,false,false),
	//replicationSet_state
	replicationSet_state("state",false,false,false),
	//replicationSet_raidType
	replicationSet_raidType("raidType",false,false,false),
	//replicationSet_seenBy
	replicationSet_seenBy("seenBy",false,false,false),
	//replicationSet_usedBy
	replicationSet_usedBy("usedBy",false,false,false),
	//replicationSet_additionalInfo
	replicationSet_additionalInfo("additionalInfo",false,false,false),
	//replicationSet_incorrectFactorName
	replicationSet_incorrectFactorName("incorrectFactorName",false,false,true),
	//replicationSet_compoundFrom
	replicationSet_compoundFrom("compoundFrom",false,false,false),
	//replicationSet_numOfSnaps
	replicationSet_numOfSnaps("numOfSnaps",false,false,false),
	//replicationSet_minSnapAge
	replicationSet_minSnapAge("minSnapAge",false,false,false),
	//replicationSet_maxSnapAge
	replicationSet_maxSnapAge("maxSnapAge",false,false,false),
	//name
	name("name",true,true,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		/**
		 * numOfSnaps and replicationSet_numOfSnaps both return "numOfSnaps", and the same holds
		 * for the minSnapAge and maxSnapAge pairs, so the string does not identify the level.
		 */
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final DatabaseLogFiles[] mandatoryProperties = new DatabaseLogFiles[]{
			// mandatory properties
        selfItemID,
        primaryItemID,
        name
         };
         
        // this array stores list of key properties for this object.
		private static final DatabaseLogFiles[] keyProperties = new DatabaseLogFiles[]{
			// key properties
        name
         
        };
        
		private DatabaseLogFiles(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "DatabaseLogFiles";
	    }

	    /**
	     * Returns selfItemID, primaryItemID and name. The nested replicationSet_replicaKey and
	     * replicationSet_status are flagged mandatory but not listed, as in SVCVDisk. name is
	     * declared last among the constants, and the array keeps its own order rather than
	     * declaration order.
	     */
	    public static DatabaseLogFiles[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static DatabaseLogFiles[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object MainframePage.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum MainframePage {
		// Object
		THIS("MainframePage", false, false, false),
	// Properties
	//key
	key("key",true,true,false),
	//name
	name("name",false,true,false),
	//type
	type("type",false,false,false),
	//percentageFull
	percentageFull("percentageFull",false,false,false),
	//status
	status("status",false,false,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final MainframePage[] mandatoryProperties = new MainframePage[]{
			// mandatory properties
        key,
        name
         };
         
        // this array stores list of key properties for this object.
		private static final MainframePage[] keyProperties = new MainframePage[]{
			// key properties
        key
         
        };
        
		private MainframePage(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "MainframePage";
	    }

	    /**
	     * Returns key and name, the two entries flagged mandatory; type, percentageFull and status
	     * are optional.
	     */
	    public static MainframePage[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static MainframePage[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object VMwareDatastore.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum VMwareDatastore {
		// Object
		THIS("VMwareDatastore", false, false, false),
	// Properties
	//key
	key("key",true,true,false),
	//name
	name("name",false,false,false),
	//type
	type("type",false,false,false),
	//size
	size("size",false,false,false),
	//freeSize
	freeSize("freeSize",false,false,false),
	//accessible
	accessible("accessible",false,false,false),
	//maintenanceMode
	maintenanceMode("maintenanceMode",false,false,false),
	//url
	url("url",false,false,false),
	//uncommitted
	uncommitted("uncommitted",false,false,false),
	//capability
	capability("capability",false,false,true),
	//capability_seSparseSupported
	capability_seSparseSupported("seSparseSupported",false,false,false),
	//capability_rawDiskMappingsSupported
	capability_rawDiskMappingsSupported("rawDiskMappingsSupported",false,false,false),
	//capability_directoryHierarchySupported
	capability_directoryHierarchySupported("directoryHierarchySupported",false,false,false),
	//capability_nativeSnapshotSupported
	capability_nativeSnapshotSupported("nativeSnapshotSupported",false,false,false),
	//capability_topLevelDirectoryCreateSupported
	capability_topLevelDirectoryCreateSupported("topLevelDirectoryCreateSupported",false,false,false),
	//capability_perFileThinProvisioningSupported
	capability_perFileThinProvisioningSupported("perFileThinProvisioningSupported",false,false,false),
	//capability_storageIORMSupported
	capability_storageIORMSupported("storageIORMSupported",false,false,false),
	//iormConfiguration
	iormConfiguration("iormConfiguration",false,false,true),
	//iormConfiguration_enabled
	iormConfiguration_enabled("enabled",false,false,false),
	//iormConfiguration_statsAggregationDisabled
	iormConfiguration_statsAggregationDisabled("statsAggregationDisabled",false,false,false),
	//iormConfiguration_statsCollectionEnabled
	iormConfiguration_statsCollectionEnabled("statsCollectionEnabled",false,false,false),
	//iormConfiguration_congestionThreshold
	iormConfiguration_congestionThreshold("congestionThreshold",false,false,false),
	//iormConfiguration_congestionThresholdMode
	iormConfiguration_congestionThresholdMode("congestionThresholdMode",false,false,false),
	//iormConfiguration_percentOfPeakThroughput
	iormConfiguration_percentOfPeakThroughput("percentOfPeakThroughput",false,false,false),
	//multipleHostAccess
	multipleHostAccess("multipleHostAccess",false,false,false),
	//maxFileSize
	maxFileSize("maxFileSize",false,false,false),
	//maxPhysicalRDMFileSize
	maxPhysicalRDMFileSize("maxPhysicalRDMFileSize",false,false,false),
	//maxVirtualRDMFileSize
	maxVirtualRDMFileSize("maxVirtualRDMFileSize",false,false,false),
	//timestamp
	timestamp("timestamp",false,false,false),
	//maxVirtualDiskCapacity
	maxVirtualDiskCapacity("maxVirtualDiskCapacity",false,false,false),
	//vmfsUpgradable
	vmfsUpgradable("vmfsUpgradable",false,false,false),
	//vmfsSSD
	vmfsSSD("vmfsSSD",false,false,false),
	//vmfsPartition
	vmfsPartition("vmfsPartition",false,false,false),
	//vmfsDiskName
	vmfsDiskName("vmfsDiskName",false,false,false),
	//vmfsVersion
	vmfsVersion("vmfsVersion",false,false,false),
	//vmfsUuid
	vmfsUuid("vmfsUuid",false,false,false),
	//vmfsBlockSize
	vmfsBlockSize("vmfsBlockSize",false,false,false),
	//vmfsMaxBlocks
	vmfsMaxBlocks("vmfsMaxBlocks",false,false,false),
	//nasRemoteHost
	nasRemoteHost("nasRemoteHost",false,false,false),
	//nasRemotePath
	nasRemotePath("nasRemotePath",false,false,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final VMwareDatastore[] mandatoryProperties = new VMwareDatastore[]{
			// mandatory properties
        key
         };
         
        // this array stores list of key properties for this object.
		private static final VMwareDatastore[] keyProperties = new VMwareDatastore[]{
			// key properties
        key
         
        };
        
		private VMwareDatastore(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "VMwareDatastore";
	    }

	    /**
	     * Holds only key. Here name is optional, unlike in DistributedVirtualPortGroup,
	     * MainframePage and MainframeSysplex. The groups capability and iormConfiguration are
	     * multi-valued, but none of their children is flagged mandatory, so no nested entry is
	     * left out of this list.
	     */
	    public static VMwareDatastore[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static VMwareDatastore[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

	/**
	 * This enum represents the properties for object MainframeSysplex.
	 * Each enum value specifies the property name and whether it is
	 * 1. a key property, 2.mandatory and 3.have multiple values
	 */
	public static enum MainframeSysplex {
		// Object
		THIS("MainframeSysplex", false, false, false),
	// Properties
	//key
	key("key",true,true,false),
	//name
	name("name",false,true,false);
	
		// Property Name
		private final String propertyName;
		// Flag, indicating whether the property is a key.
		private final boolean isKey;
		// Flag, indicating whether the property is a mandatory.
		private final boolean isMandatory;
		// Flag, indicating whether the property is a multiple values.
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
		
		public String toString() {
			return this.propertyName;
		}
		
		// this array stores list of mandatory properties for this object.
		private static final MainframeSysplex[] mandatoryProperties = new MainframeSysplex[]{
			// mandatory properties
        key,
        name
         };
         
        // this array stores list of key properties for this object.
		private static final MainframeSysplex[] keyProperties = new MainframeSysplex[]{
			// key properties
        key
         
        };
        
		private MainframeSysplex(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
	    public final static String getName() {
	    	return "MainframeSysplex";
	    }

	    /**
	     * Returns key and name, which are the only properties MainframeSysplex has, so every
	     * property is required.
	     */
	    public static MainframeSysplex[] getMandatoryProperties() {
	    	return mandatoryProperties;
	    }
	    
	    public static MainframeSysplex[] getKeyProperties() {
	    	return keyProperties;
	    }

	}

}
