package com.lanvilin.commons.validation;

/**
 * Nested enums that describe storage, network and system object properties,
 * each carrying its property name and its key, mandatory and multiple flags.
 */
public class ObjectModelConstants{
	public enum HMC {
		/**
		 * THIS stands for the object type rather than a property. All its flags are false, so it
		 * never appears in the key or mandatory arrays.
		 */
		THIS("HMC", false, false, false),
		ID("ID", true, true, false),
		name("name", false, false, false),
		virtualioSlots("virtualioSlots", false, false, false),
		/**
		 * The underscore prefix ties this member to virtualioSlots above it, but toString gives
		 * only "key", and virtualioScsis_key gives the same text. The property name alone cannot
		 * tell the two apart; only the constant name does.
		 */
		virtualioSlots_key("key", true, true, false),
		virtualioSlots_virtualioSlot("virtualioSlot", false, false, true),
		virtualioScsis("virtualioScsis", false, false, false),
		virtualioScsis_key("key", true, true, false),
		/**
		 * Flagged multiple while its parent virtualioScsis is not; the repeated values are the
		 * nested members.
		 */
		virtualioScsis_virtualioScsi("virtualioScsi", false, false, true)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * These arrays are written by hand, not built from the flags, and they hold only top-level
         * members. virtualioSlots_key and virtualioScsis_key have isKey and isMandatory set but
         * are not listed. A new key or mandatory top-level member needs both its flag and an entry
         * here.
         */
        private static final HMC[] mandatoryProperties = new HMC[]{ ID };
        private static final HMC[] keyProperties = new HMC[]{ ID };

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
        public String toString () {
            // Returns the property name, not the constant name. So valueOf(toString()) fails for
            // THIS (property "HMC") and for prefixed members such as virtualioSlots_key (property
            // "key").
            return this.propertyName;
        }

        /**
         * Arguments are, in order, the property name, isKey, isMandatory and isMultiple. Every
         * constant above passes them positionally, so swapping two booleans changes meaning
         * without a compile error.
         */
        private HMC(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Must stay equal to the property name of THIS, since both spell the object type name.
         */
        public static final String getName() {
            return "HMC";
        }

        /**
         * Returns the shared static array itself, not a copy, so a change made through the result
         * is seen by every later caller.
         */
        public static HMC[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        /**
         * Shares its array the same way as getMandatoryProperties.
         */
        public static HMC[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum PowerHAResourceGroup {
		THIS("PowerHAResourceGroup", false, false, false),
		name("name", true, true, false),
		startupPolicy("startupPolicy", false, false, false),
		falloverPolicy("falloverPolicy", false, false, false),
		fallbackPolicy("fallbackPolicy", false, false, false),
		siteRelationship("siteRelationship", false, false, false),
		nodePriority("nodePriority", false, false, false),
		fileSystems("fileSystems", false, false, false),
		FSConsistencyCheck("FSConsistencyCheck", false, false, false),
		FSRecoveryMethod("FSRecoveryMethod", false, false, false),
		FSToBeNFSMounted("FSToBeNFSMounted", false, false, false),
		networkForNFSMount("networkForNFSMount", false, false, false),
		FSForNFSv4StableStorage("FSForNFSv4StableStorage", false, false, false),
		concurrentVGs("concurrentVGs", false, false, false),
		useForcedVaryonForVGs("useForcedVaryonForVGs", false, false, false),
		communicationLinks("communicationLinks", false, false, false),
		primaryWorkloadManager("primaryWorkloadManager", false, false, false),
		secondaryWorkloadManager("secondaryWorkloadManager", false, false, false),
		delayedFallbackTimer("delayedFallbackTimer", false, false, false),
		miscellaneousData("miscellaneousData", false, false, false),
		autoImportVGs("autoImportVGs", false, false, false),
		inactiveTakeover("inactiveTakeover", false, false, false),
		ssaDiskFencing("ssaDiskFencing", false, false, false),
		FSMountedBeforeIPConfigured("FSMountedBeforeIPConfigured", false, false, false),
		wrapName("wrapName", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Naming the constant name here works because enum constants are created before the
         * remaining static fields are initialized.
         */
        private static final PowerHAResourceGroup[] mandatoryProperties = new PowerHAResourceGroup[]{ name };
        private static final PowerHAResourceGroup[] keyProperties = new PowerHAResourceGroup[]{ name };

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
        public String toString () {
            return this.propertyName;
        }

        /**
         * Inside this constructor, name is the String parameter, which hides the constant name
         * declared above.
         */
        private PowerHAResourceGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "PowerHAResourceGroup";
        }

        public static PowerHAResourceGroup[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static PowerHAResourceGroup[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum CiscoTrunk {
		THIS("CiscoTrunk", false, false, false),
		/**
		 * The key is composite: firstWWN and secondWWN are both key and mandatory, and the key
		 * array lists them in this order.
		 */
		firstWWN("firstWWN", true, true, false),
		secondWWN("secondWWN", true, true, false),
		firstSwitchIP("firstSwitchIP", false, false, false),
		secondSwitchIP("secondSwitchIP", false, false, false),
		firstPort("firstPort", false, false, false),
		secondPort("secondPort", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final CiscoTrunk[] mandatoryProperties = new CiscoTrunk[]{ firstWWN, secondWWN };
        private static final CiscoTrunk[] keyProperties = new CiscoTrunk[]{ firstWWN, secondWWN };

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
        public String toString () {
            return this.propertyName;
        }

        private CiscoTrunk(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "CiscoTrunk";
        }

        public static CiscoTrunk[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static CiscoTrunk[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum MainframeDevRange {
		THIS("MainframeDevRange", false, false, false),
		key("key", true, true, false),
		name("name", false, true, false),
		typeModel("typeModel", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Mandatory is a superset of key here. name must be present but does not take part in
         * identifying the object.
         */
        private static final MainframeDevRange[] mandatoryProperties = new MainframeDevRange[]{ key, name };
        private static final MainframeDevRange[] keyProperties = new MainframeDevRange[]{ key };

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
        public String toString () {
            return this.propertyName;
        }

        private MainframeDevRange(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "MainframeDevRange";
        }

        public static MainframeDevRange[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static MainframeDevRange[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum StorageBackEndDirectorPort {
		THIS("StorageBackEndDirectorPort", false, false, false),
		port("port", true, true, false),
		name("name", false, true, false),
		fullName("fullName", false, true, false),
		portWWN("portWWN", false, false, false),
		speed("speed", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * name and fullName are required, but only port forms the key.
         */
        private static final StorageBackEndDirectorPort[] mandatoryProperties = new StorageBackEndDirectorPort[]{ port, name, fullName };
        private static final StorageBackEndDirectorPort[] keyProperties = new StorageBackEndDirectorPort[]{ port };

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
        public String toString () {
            return this.propertyName;
        }

        private StorageBackEndDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "StorageBackEndDirectorPort";
        }

        public static StorageBackEndDirectorPort[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static StorageBackEndDirectorPort[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum XIVVolume {
		THIS("XIVVolume", false, false, false),
		raidType("raidType", false, false, false),
		physicallyProtected("physicallyProtected", false, false, false),
		dataTime("dataTime", false, false, false),
		replicaLag("replicaLag", false, false, false),
		size("size", false, false, false),
		/**
		 * diskID, not ID, is the key of this type. ID is optional here, unlike in HMC, where ID is
		 * the sole key.
		 */
		diskID("diskID", true, true, false),
		numberOfLUNMaps("numberOfLUNMaps", false, false, false),
		ID("ID", false, false, false),
		name("name", false, false, false),
		creator("creator", false, false, false),
		creatorCategory("creatorCategory", false, false, false),
		serialNumber("serialNumber", false, false, false),
		wwn("wwn", false, false, false),
		usedCapacity("usedCapacity", false, false, false),
		locked("locked", false, false, false),
		lockedByPool("lockedByPool", false, false, false),
		mirrored("mirrored", false, false, false),
		shortLivedIO("shortLivedIO", false, false, false),
		masterName("masterName", false, false, false),
		modified("modified", false, false, false),
		deletePriority("deletePriority", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final XIVVolume[] mandatoryProperties = new XIVVolume[]{ diskID };
        private static final XIVVolume[] keyProperties = new XIVVolume[]{ diskID };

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
        public String toString () {
            return this.propertyName;
        }

        private XIVVolume(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "XIVVolume";
        }

        public static XIVVolume[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static XIVVolume[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum SwitchPort {
		THIS("SwitchPort", false, false, false),
		key("key", true, true, false),
		name("name", false, true, false),
		pwwn("pwwn", false, false, false),
		speed("speed", false, false, false),
		isDataPort("isDataPort", false, false, false),
		state("state", false, false, false),
		connectedPwwn("connectedPwwn", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final SwitchPort[] mandatoryProperties = new SwitchPort[]{ key, name };
        private static final SwitchPort[] keyProperties = new SwitchPort[]{ key };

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
        public String toString () {
            return this.propertyName;
        }

        private SwitchPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "SwitchPort";
        }

        public static SwitchPort[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static SwitchPort[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum VPLEXVirtualVolumeGroupDBMDS {
		THIS("VPLEXVirtualVolumeGroupDBMDS", false, false, false),
		selfItemID("selfItemID", false, true, false),
		/**
		 * Mandatory and multiple at once. By contrast, replicationSet below is multiple but
		 * optional.
		 */
		primaryItemID("primaryItemID", false, true, true),
		correctness("correctness", false, false, false),
		numOfSnaps("numOfSnaps", false, false, false),
		minSnapAge("minSnapAge", false, false, false),
		maxSnapAge("maxSnapAge", false, false, false),
		/**
		 * The replicationSet_ members that follow describe each entry of this property. replicaKey
		 * is the key within an entry, while the object as a whole is keyed by setId.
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
		/**
		 * Same property name as the top-level numOfSnaps; only the constant name tells them apart.
		 * The same holds for minSnapAge and maxSnapAge below.
		 */
		replicationSet_numOfSnaps("numOfSnaps", false, false, false),
		replicationSet_minSnapAge("minSnapAge", false, false, false),
		replicationSet_maxSnapAge("maxSnapAge", false, false, false),
		/**
		 * setId is declared last but is the only member in keyProperties. Its position in the list
		 * does not affect the arrays.
		 */
		setId("setId", true, true, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Lists selfItemID, primaryItemID and setId but not replicationSet_replicaKey or
         * replicationSet_status. Those two carry mandatory flags that apply within a
         * replicationSet entry, not to the object.
         */
        private static final VPLEXVirtualVolumeGroupDBMDS[] mandatoryProperties = new VPLEXVirtualVolumeGroupDBMDS[]{ selfItemID, primaryItemID, setId };
        private static final VPLEXVirtualVolumeGroupDBMDS[] keyProperties = new VPLEXVirtualVolumeGroupDBMDS[]{ setId };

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
        public String toString () {
            return this.propertyName;
        }

        private VPLEXVirtualVolumeGroupDBMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VPLEXVirtualVolumeGroupDBMDS";
        }

        public static VPLEXVirtualVolumeGroupDBMDS[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static VPLEXVirtualVolumeGroupDBMDS[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum Service {
		THIS("Service", false, false, false),
		key("key", true, true, false),
		processName("processName", false, false, false),
		installPath("installPath", false, false, false),
		vendor("vendor", false, false, false),
		category("category", false, false, false),
		type("type", false, false, false),
		version("version", false, false, false),
		productName("productName", false, false, false),
		/**
		 * Mandatory and multiple. Each entry is identified by port_portNumber, which is a key only
		 * within the entry; the Service itself is keyed by key.
		 */
		port("port", false, true, true),
		port_portNumber("portNumber", true, true, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * port is listed as mandatory but port_portNumber is not, even though its key and
         * mandatory flags are set. Those flags describe a field inside each port entry.
         */
        private static final Service[] mandatoryProperties = new Service[]{ key, port };
        private static final Service[] keyProperties = new Service[]{ key };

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
        public String toString () {
            return this.propertyName;
        }

        private Service(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "Service";
        }

        public static Service[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static Service[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum StorageDirectorPort {
		THIS("StorageDirectorPort", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Both arrays are empty, not null, since this type declares no property beyond THIS.
         * Callers get zero-length results.
         */
        private static final StorageDirectorPort[] mandatoryProperties = new StorageDirectorPort[]{  };
        private static final StorageDirectorPort[] keyProperties = new StorageDirectorPort[]{  };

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
        public String toString () {
            return this.propertyName;
        }

        private StorageDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "StorageDirectorPort";
        }

        public static StorageDirectorPort[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static StorageDirectorPort[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum NPVSwitch {
		THIS("NPVSwitch", false, false, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Empty arrays, as for StorageDirectorPort: no property besides THIS exists to list.
         */
        private static final NPVSwitch[] mandatoryProperties = new NPVSwitch[]{  };
        private static final NPVSwitch[] keyProperties = new NPVSwitch[]{  };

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
        public String toString () {
            return this.propertyName;
        }

        private NPVSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "NPVSwitch";
        }

        public static NPVSwitch[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static NPVSwitch[] getKeyProperties() {
        	return keyProperties;
        }

	}

	public enum DatabaseFile {
		THIS("DatabaseFile", false, false, false),
		/**
		 * filePath is both the sole key and the sole mandatory property, so the two arrays below
		 * hold the same single member.
		 */
		filePath("filePath", true, true, false)
		;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final DatabaseFile[] mandatoryProperties = new DatabaseFile[]{ filePath };
        private static final DatabaseFile[] keyProperties = new DatabaseFile[]{ filePath };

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
        public String toString () {
            return this.propertyName;
        }

        private DatabaseFile(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "DatabaseFile";
        }

        public static DatabaseFile[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static DatabaseFile[] getKeyProperties() {
        	return keyProperties;
        }

	}

	/**
	 * The first five properties and their flags match StorageBackEndDirectorPort; every member
	 * after speed is optional and not part of the key.
	 */
	public enum VPLEXFrontEndDirectorPort {
		THIS("VPLEXFrontEndDirectorPort", false, false, false),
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

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VPLEXFrontEndDirectorPort[] mandatoryProperties = new VPLEXFrontEndDirectorPort[]{ port, name, fullName };
        private static final VPLEXFrontEndDirectorPort[] keyProperties = new VPLEXFrontEndDirectorPort[]{ port };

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
        public String toString () {
            return this.propertyName;
        }

        private VPLEXFrontEndDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VPLEXFrontEndDirectorPort";
        }

        public static VPLEXFrontEndDirectorPort[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        public static VPLEXFrontEndDirectorPort[] getKeyProperties() {
        	return keyProperties;
        }

	}

}
