package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model properties, each with its property name, key and
 * mandatory flags, and multiplicity, plus the arrays of mandatory and key properties for that model.
 */
public class ObjectModelConstants {

    /**
     * All the nested enums share this layout: THIS first, then the properties, then four final
     * fields set once in the constructor and never changed. A change to the layout has to be made
     * in each enum.
     */
    public enum VPLEXExtent {
        /**
         * THIS stands for the model itself. Its string equals getName() and all three flags are
         * false. It is still part of values(), so a loop over the properties must skip it.
         */
        THIS("VPLEXExtent", false, false, false),
        name("name", true, true, false),
        applicationConsistent("applicationConsistent", false, false, false),
        blockOffset("blockOffset", false, false, false),
        blockSize("blockSize", false, false, false),
        size("size", false, false, false),
        description("description", false, false, false),
        healthState("healthState", false, false, false),
        ioStatus("ioStatus", false, false, false),
        locality("locality", false, false, false),
        operationalStatus("operationalStatus", false, false, false),
        storageVolume("storageVolume", false, false, false),
        storageVolumeType("storageVolumeType", false, false, false),
        systemID("systemID", false, false, false),
        underlyingStorageBlockSize("underlyingStorageBlockSize", false, false, false),
        use("use", false, false, false),
        usedBy("usedBy", false, false, false),
        vendorSpecificName("vendorSpecificName", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        VPLEXExtent(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * This always returns the same string that THIS.toString() returns.
         */
        public static final String getName() {
            return "VPLEXExtent";
        }

        /**
         * The static arrays must follow the constants, because Java initialises enum constants
         * first. The constructor therefore cannot read or add to these arrays. Any new key or
         * mandatory entry must be listed here by hand as well as flagged true in its constructor
         * call.
         */
        private static final VPLEXExtent[] mandatoryProperties = { name };
        private static final VPLEXExtent[] keyProperties = { name };
        /**
         * Every call returns the same array instance. A caller that writes into it changes the
         * result for every later caller, so callers must only read it.
         */
        public static VPLEXExtent[] getMandatoryProperties() { return mandatoryProperties; }
        public static VPLEXExtent[] getKeyProperties() { return keyProperties; }
    };

    public enum VCSResourceLVMVolumeGroup {
        THIS("VCSResourceLVMVolumeGroup", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        /**
         * isMultiple is true, so attribute may hold several elements. The attribute_ entries that
         * follow describe the fields of each element.
         */
        attribute("attribute", false, false, true),
        /**
         * The string is "name", the same as the top-level name entry above. Only the constant name
         * carries the attribute_ prefix, so a lookup by property string alone cannot tell the two
         * apart without knowing the parent entry.
         */
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        /**
         * value must be present but is not part of the key. Elements are told apart by name and
         * system only.
         */
        attribute_value("value", false, true, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        VCSResourceLVMVolumeGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VCSResourceLVMVolumeGroup";
        }

        /**
         * These arrays hold only top-level entries. attribute_name, attribute_system and
         * attribute_value carry key or mandatory flags but are not listed here, so code reading
         * only the arrays never sees them, and code reading only the flags sees them.
         */
        private static final VCSResourceLVMVolumeGroup[] mandatoryProperties = { name };
        private static final VCSResourceLVMVolumeGroup[] keyProperties = { name };
        public static VCSResourceLVMVolumeGroup[] getMandatoryProperties() { return mandatoryProperties; }
        public static VCSResourceLVMVolumeGroup[] getKeyProperties() { return keyProperties; }
    };

    public enum RAC {
        THIS("RAC", false, false, false),
        name("name", true, true, false),
        ID("ID", true, true, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        RAC(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "RAC";
        }

        /**
         * The key is composite: both name and ID are needed. Both are also mandatory, so the two
         * arrays hold the same entries in declaration order.
         */
        private static final RAC[] mandatoryProperties = { name, ID };
        private static final RAC[] keyProperties = { name, ID };
        public static RAC[] getMandatoryProperties() { return mandatoryProperties; }
        public static RAC[] getKeyProperties() { return keyProperties; }
    };

    public enum CiscoModule {
        THIS("CiscoModule", false, false, false),
        name("name", true, true, false),
        type("type", false, false, false),
        model("model", false, false, false),
        status("status", false, false, false),
        numberOfPorts("numberOfPorts", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        CiscoModule(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "CiscoModule";
        }

        private static final CiscoModule[] mandatoryProperties = { name };
        private static final CiscoModule[] keyProperties = { name };
        public static CiscoModule[] getMandatoryProperties() { return mandatoryProperties; }
        public static CiscoModule[] getKeyProperties() { return keyProperties; }
    };

    public enum IsilonSnapshot {
        THIS("IsilonSnapshot", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        name("name", true, true, false),
        /**
         * date is mandatory but not a key, so the mandatory array has two entries and the key
         * array has one.
         */
        date("date", false, true, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        IsilonSnapshot(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsilonSnapshot";
        }

        private static final IsilonSnapshot[] mandatoryProperties = { name, date };
        private static final IsilonSnapshot[] keyProperties = { name };
        public static IsilonSnapshot[] getMandatoryProperties() { return mandatoryProperties; }
        public static IsilonSnapshot[] getKeyProperties() { return keyProperties; }
    };

    public enum IBMDSFrontEndDirectorPort {
        THIS("IBMDSFrontEndDirectorPort", false, false, false),
        /**
         * The key is port, not name. name and fullName must be present but do not identify the
         * entry.
         */
        port("port", true, true, false),
        name("name", false, true, false),
        fullName("fullName", false, true, false),
        portWWN("portWWN", false, false, false),
        speed("speed", false, false, false),
        state("state", false, false, false),
        type("type", false, false, false),
        topology("topology", false, false, false),
        portGroup("portGroup", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        IBMDSFrontEndDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IBMDSFrontEndDirectorPort";
        }

        /**
         * The order follows the constant declarations: port, then name, then fullName.
         */
        private static final IBMDSFrontEndDirectorPort[] mandatoryProperties = { port, name, fullName };
        private static final IBMDSFrontEndDirectorPort[] keyProperties = { port };
        public static IBMDSFrontEndDirectorPort[] getMandatoryProperties() { return mandatoryProperties; }
        public static IBMDSFrontEndDirectorPort[] getKeyProperties() { return keyProperties; }
    };

    public enum DatabaseDataFiles {
        THIS("DatabaseDataFiles", false, false, false),
        selfItemID("selfItemID", false, true, false),
        /**
         * This is the only top-level entry here that is both mandatory and multiple, so at least
         * one value is required and several are allowed.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        replicationSet("replicationSet", false, false, true),
        /**
         * replicaKey is a key and mandatory within each replicationSet element. Like the other
         * nested entries, it is not listed in the arrays below.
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
        /**
         * The string "numOfSnaps" is the same as the top-level numOfSnaps entry. minSnapAge and
         * maxSnapAge also appear twice in the same way.
         */
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        /**
         * This is a top-level entry even though it is declared after the replicationSet_ block.
         * Nesting shows only by the prefix, never by position, so the order of declaration cannot
         * be used to find where a group ends.
         */
        name("name", true, true, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        DatabaseDataFiles(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "DatabaseDataFiles";
        }

        /**
         * selfItemID and primaryItemID are mandatory but are not keys. Only name identifies the
         * entry.
         */
        private static final DatabaseDataFiles[] mandatoryProperties = { selfItemID, primaryItemID, name };
        private static final DatabaseDataFiles[] keyProperties = { name };
        public static DatabaseDataFiles[] getMandatoryProperties() { return mandatoryProperties; }
        public static DatabaseDataFiles[] getKeyProperties() { return keyProperties; }
    };

    public enum LinuxClusterServiceGroup {
        THIS("LinuxClusterServiceGroup", false, false, false),
        name("name", true, true, false),
        state("state", false, false, false),
        exclusive("exclusive", false, false, false),
        maxRestarts("maxRestarts", false, false, false),
        recovery("recovery", false, false, false),
        restartExpireTime("restartExpireTime", false, false, false),
        ownerNode("ownerNode", false, false, false),
        lastOwnerNode("lastOwnerNode", false, false, false),
        stateCode("stateCode", false, false, false),
        lastTransitionTime("lastTransitionTime", false, false, false),
        flags("flags", false, false, false),
        flagsCode("flagsCode", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        LinuxClusterServiceGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "LinuxClusterServiceGroup";
        }

        private static final LinuxClusterServiceGroup[] mandatoryProperties = { name };
        private static final LinuxClusterServiceGroup[] keyProperties = { name };
        public static LinuxClusterServiceGroup[] getMandatoryProperties() { return mandatoryProperties; }
        public static LinuxClusterServiceGroup[] getKeyProperties() { return keyProperties; }
    };

    public enum VIOPVMap_Client {
        THIS("VIOPVMap_Client", false, false, false),
        physloc("physloc", true, true, false),
        LUN("LUN", true, true, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        VIOPVMap_Client(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VIOPVMap_Client";
        }

        private static final VIOPVMap_Client[] mandatoryProperties = { physloc, LUN };
        private static final VIOPVMap_Client[] keyProperties = { physloc, LUN };
        public static VIOPVMap_Client[] getMandatoryProperties() { return mandatoryProperties; }
        public static VIOPVMap_Client[] getKeyProperties() { return keyProperties; }
    };

    public enum BrocadeSlot {
        THIS("BrocadeSlot", false, false, false),
        name("name", true, true, false),
        type("type", false, false, false),
        model("model", false, false, false),
        status("status", false, false, false),
        numberOfPorts("numberOfPorts", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        BrocadeSlot(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "BrocadeSlot";
        }

        private static final BrocadeSlot[] mandatoryProperties = { name };
        private static final BrocadeSlot[] keyProperties = { name };
        public static BrocadeSlot[] getMandatoryProperties() { return mandatoryProperties; }
        public static BrocadeSlot[] getKeyProperties() { return keyProperties; }
    };

    public enum IsVirtualizedOn_SolarisZones {
        /**
         * This model has no properties besides THIS.
         */
        THIS("IsVirtualizedOn_SolarisZones", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        IsVirtualizedOn_SolarisZones(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsVirtualizedOn_SolarisZones";
        }

        /**
         * Both arrays have length 0, not null. A loop over them runs zero times, and there is
         * nothing to check for mandatory or key properties.
         */
        private static final IsVirtualizedOn_SolarisZones[] mandatoryProperties = {  };
        private static final IsVirtualizedOn_SolarisZones[] keyProperties = {  };
        public static IsVirtualizedOn_SolarisZones[] getMandatoryProperties() { return mandatoryProperties; }
        public static IsVirtualizedOn_SolarisZones[] getKeyProperties() { return keyProperties; }
    };

    public enum IsLocalReplicaOf_SANCopy {
        THIS("IsLocalReplicaOf_SANCopy", false, false, false),
        /**
         * rankType and rank are mandatory, but no entry in this enum is a key.
         */
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * layout is not multiple, so these layout_ fields describe a single group rather than
         * repeated elements.
         */
        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false),
        actualConnectionType("actualConnectionType", false, false, false),
        currentThrottle("currentThrottle", false, false, false),
        failureStatus("failureStatus", false, false, false),
        initialThrottle("initialThrottle", false, false, false),
        isMarked("isMarked", false, false, false),
        isCopyWholeLun("isCopyWholeLun", false, false, false),
        linkBandwidth("linkBandwidth", false, false, false),
        markTime("markTime", false, false, false),
        measuredLatency("measuredLatency", false, false, false),
        percentComplete("percentComplete", false, false, false),
        requestedConnectionType("requestedConnectionType", false, false, false),
        sessionName("sessionName", false, false, false),
        startTime("startTime", false, false, false),
        state("state", false, false, false),
        transferCount("transferCount", false, false, false),
        type("type", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        IsLocalReplicaOf_SANCopy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsLocalReplicaOf_SANCopy";
        }

        private static final IsLocalReplicaOf_SANCopy[] mandatoryProperties = { rankType, rank };
        /**
         * The array is empty because no entry is flagged as a key. Code that builds an identity
         * from key properties gets nothing from it.
         */
        private static final IsLocalReplicaOf_SANCopy[] keyProperties = {  };
        public static IsLocalReplicaOf_SANCopy[] getMandatoryProperties() { return mandatoryProperties; }
        public static IsLocalReplicaOf_SANCopy[] getKeyProperties() { return keyProperties; }
    };

    /**
     * The first fourteen entries, THIS through lagIRO, match IsLocalReplicaOf_SANCopy in name,
     * order and flags. The two are separate types, so adding an entry to one does not change the
     * other.
     */
    public enum IsRemoteReplicaOf_EMC_CLARiiON {
        THIS("IsRemoteReplicaOf_EMC_CLARiiON", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return propertyName;
        }

        IsRemoteReplicaOf_EMC_CLARiiON(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsRemoteReplicaOf_EMC_CLARiiON";
        }

        private static final IsRemoteReplicaOf_EMC_CLARiiON[] mandatoryProperties = { rankType, rank };
        private static final IsRemoteReplicaOf_EMC_CLARiiON[] keyProperties = {  };
        public static IsRemoteReplicaOf_EMC_CLARiiON[] getMandatoryProperties() { return mandatoryProperties; }
        public static IsRemoteReplicaOf_EMC_CLARiiON[] getKeyProperties() { return keyProperties; }
    };
}
