package com.lanvilin.commons.validation;

/**
 * Each nested enum describes one object type. Its THIS constant carries the type name, and the
 * other constants are its properties, each with a key, a mandatory and a multiple flag. A constant
 * named with a prefix and an underscore, such as HA_enabled, belongs to the sub-element named by
 * the prefix, and its toString drops that prefix.
 */
public class ObjectModelConstants {

    public enum StorageMaskingHost {
        /**
         * THIS stands for the type itself rather than a property. All three of its flags are
         * false, and it appears in neither static array.
         */
        THIS("StorageMaskingHost", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * The static arrays are built in declaration order. Enum static fields are assigned only
         * after every constant has been constructed, so the constructor must not read these
         * arrays.
         */
        private static final StorageMaskingHost[] mandatoryProperties = {key,
                name};

        private static final StorageMaskingHost[] keyProperties = {key};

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
         * This returns the property name as it appears in the data, not the constant name.
         * valueOf(toString()) therefore works only where the two match. It fails for THIS and for
         * every prefixed member.
         */
        public String toString() {
            return propertyName;
        }

        StorageMaskingHost(String name, boolean isKey,
                           boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * This returns the same string as THIS.toString(). Being static, it needs no constant to
         * call it.
         */
        public static final String getName() {
            return "StorageMaskingHost";
        }

        public static StorageMaskingHost[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static StorageMaskingHost[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * A Java identifier cannot start with a digit, hence the leading underscore. THIS and getName
     * keep that underscore in the type name as well.
     */
    public enum _3PARFrontEndDirectorPort {
        THIS("_3PARFrontEndDirectorPort", false, false, false),
        port("port", true, true, false),
        name("name", false, true, false),
        fullName("fullName", false, true, false),
        portWWN("portWWN", false, false, false),
        speed("speed", false, false, false),
        state("state", false, false, false),
        nodeWWN("nodeWWN", false, false, false),
        type("type", false, false, false),
        protocol("protocol", false, false, false),
        label("label", false, false, false),
        partner("partner", false, false, false),
        failoverState("failoverState", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final _3PARFrontEndDirectorPort[] mandatoryProperties = {port,
                name, fullName};

        private static final _3PARFrontEndDirectorPort[] keyProperties = {port};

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

        _3PARFrontEndDirectorPort(String name, boolean isKey,
                                  boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "_3PARFrontEndDirectorPort";
        }

        public static _3PARFrontEndDirectorPort[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static _3PARFrontEndDirectorPort[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum Device {
        THIS("Device", false, false, false),
        /**
         * This property is flagged as a key but not as mandatory.
         */
        key("key", true, false, false),
        type("type", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * Empty because no property is mandatory. Callers get an empty array, not null, and
         * keyProperties is not a subset of this array.
         */
        private static final Device[] mandatoryProperties = {};

        private static final Device[] keyProperties = {key};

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

        Device(String name, boolean isKey, boolean isMandatory,
               boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "Device";
        }

        public static Device[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static Device[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum ESXCluster {
        THIS("ESXCluster", false, false, false),
        name("name", true, true, false),
        VMWareEVC("VMWareEVC", false, false, false),
        HA("HA", false, false, false),
        /**
         * HA_enabled and DRS_enabled both print as "enabled". toString alone cannot tell which
         * sub-element a property belongs to, so compare constants, not strings.
         */
        HA_enabled("enabled", false, false, false),
        HA_vmMonitoring("vmMonitoring", false, false, false),
        HA_hostMonitoring("hostMonitoring", false, false, false),
        HA_failoverLevel("failoverLevel", false, false, false),
        HA_admissionControlEnabled("admissionControlEnabled", false, false, false),
        HA_admissionControlFailoverLevel("admissionControlFailoverLevel", false, false, false),
        HA_admissionControlMemoryPercent("admissionControlMemoryPercent", false, false, false),
        HA_admissionControlCPUPercent("admissionControlCPUPercent", false, false, false),
        HA_admissionControlFailoverHosts("admissionControlFailoverHosts", false, false, false),
        HA_restartPriority("restartPriority", false, false, false),
        HA_isolationResponse("isolationResponse", false, false, false),
        HA_monitoringEnabled("monitoringEnabled", false, false, false),
        HA_monitoringClusterSettings("monitoringClusterSettings", false, false, false),
        HA_monitoringFailureInterval("monitoringFailureInterval", false, false, false),
        HA_monitoringMinUpTime("monitoringMinUpTime", false, false, false),
        HA_monitoringMaxFailures("monitoringMaxFailures", false, false, false),
        HA_monitoringMaxFailureWindow("monitoringMaxFailureWindow", false, false, false),
        HA_vmSwapPlacement("vmSwapPlacement", false, false, false),
        DRS("DRS", false, false, false),
        DRS_enabled("enabled", false, false, false),
        DRS_enableVmBehaviorOverrides("enableVmBehaviorOverrides", false, false, false),
        DRS_defaultVmBehavior("defaultVmBehavior", false, false, false),
        DRS_vmotionRate("vmotionRate", false, false, false),
        /**
         * HAOption, HAVM and DRSVM are the only multiple members here, so each may occur many
         * times. The isKey member right after each of them identifies one occurrence within that
         * list.
         */
        HAOption("HAOption", false, false, true),
        HAOption_name("name", true, true, false),
        HAOption_value("value", false, false, false),
        HAVM("HAVM", false, false, true),
        HAVM_hostName("hostName", true, true, false),
        HAVM_restartPriority("restartPriority", false, false, false),
        HAVM_isolationResponse("isolationResponse", false, false, false),
        HAVM_monitoringEnabled("monitoringEnabled", false, false, false),
        HAVM_monitoringClusterSettings("monitoringClusterSettings", false, false, false),
        HAVM_monitoringFailureInterval("monitoringFailureInterval", false, false, false),
        HAVM_monitoringMinUpTime("monitoringMinUpTime", false, false, false),
        HAVM_monitoringMaxFailures("monitoringMaxFailures", false, false, false),
        HAVM_monitoringMaxFailureWindow("monitoringMaxFailureWindow", false, false, false),
        DRSVM("DRSVM", false, false, true),
        DRSVM_hostName("hostName", true, true, false),
        DRSVM_behavior("behavior", false, true, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * Only top-level members are listed. HAOption_name, HAVM_hostName, DRSVM_hostName and
         * DRSVM_behavior are flagged mandatory but are absent here. The nested keys are likewise
         * absent from keyProperties.
         */
        private static final ESXCluster[] mandatoryProperties = {name};

        private static final ESXCluster[] keyProperties = {name};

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

        ESXCluster(String name, boolean isKey, boolean isMandatory,
                   boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "ESXCluster";
        }

        public static ESXCluster[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static ESXCluster[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * CLARiiONLUN and UnknownSV declare the same seven properties, raidType through
     * numberOfLUNMaps, with the same flags, and diskID is the sole key in both. A change to one
     * does not reach the other.
     */
    public enum CLARiiONLUN {
        THIS("CLARiiONLUN", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        size("size", false, false, false),
        diskID("diskID", true, true, false),
        numberOfLUNMaps("numberOfLUNMaps", false, false, false),
        number("number", false, false, false),
        name("name", false, false, false),
        currentOwner("currentOwner", false, false, false),
        isPrivate("isPrivate", false, false, false),
        mirrorViewName("mirrorViewName", false, false, false),
        type("type", false, false, false),
        expandable("expandable", false, false, false),
        expansionRate("expansionRate", false, false, false),
        elementSizeMultiplier("elementSizeMultiplier", false, false, false),
        isRedundant("isRedundant", false, false, false),
        state("state", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final CLARiiONLUN[] mandatoryProperties = {diskID};

        private static final CLARiiONLUN[] keyProperties = {diskID};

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

        CLARiiONLUN(String name, boolean isKey, boolean isMandatory,
                    boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "CLARiiONLUN";
        }

        public static CLARiiONLUN[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static CLARiiONLUN[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum StorageClusterNode {
        THIS("StorageClusterNode", false, false, false),
        /**
         * name is mandatory but not a key, so this type has no key property.
         */
        name("name", false, true, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final StorageClusterNode[] mandatoryProperties = {name};

        /**
         * Empty because no property is a key. Callers get an empty array, not null.
         */
        private static final StorageClusterNode[] keyProperties = {};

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

        StorageClusterNode(String name, boolean isKey, boolean isMandatory,
                           boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "StorageClusterNode";
        }

        public static StorageClusterNode[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static StorageClusterNode[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum UnknownSV {
        THIS("UnknownSV", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        size("size", false, false, false),
        diskID("diskID", true, true, false),
        numberOfLUNMaps("numberOfLUNMaps", false, false, false),
        SVType("SVType", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final UnknownSV[] mandatoryProperties = {diskID};

        private static final UnknownSV[] keyProperties = {diskID};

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

        UnknownSV(String name, boolean isKey, boolean isMandatory,
                  boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "UnknownSV";
        }

        public static UnknownSV[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static UnknownSV[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum MainframeReplicatedDASDs {
        THIS("MainframeReplicatedDASDs", false, false, false),
        selfItemID("selfItemID", false, true, false),
        /**
         * primaryItemID is both mandatory and multiple at the top level. It is the only member in
         * this file with that combination.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        /**
         * replicationSet is repeatable, and replicationSet_replicaKey identifies each entry.
         * replicationSet_incorrectFactorName can itself repeat within one entry.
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
         * These three print the same as the top-level numOfSnaps, minSnapAge and maxSnapAge, so
         * only the constant tells the two levels apart.
         */
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * replicationSet_replicaKey and replicationSet_status are flagged mandatory but are left
         * out. As in the other enums, only top-level members are listed.
         */
        private static final MainframeReplicatedDASDs[] mandatoryProperties = {selfItemID,
                primaryItemID, key, name};

        /**
         * replicationSet_replicaKey is also flagged isKey, but only the top-level key is listed.
         */
        private static final MainframeReplicatedDASDs[] keyProperties = {key};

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

        MainframeReplicatedDASDs(String name, boolean isKey,
                                 boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "MainframeReplicatedDASDs";
        }

        public static MainframeReplicatedDASDs[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static MainframeReplicatedDASDs[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum CLARiiON {
        THIS("CLARiiON", false, false, false),
        containedCount("containedCount", false, false, false),
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        model("model", false, false, false),
        scanTime("scanTime", false, true, false),
        ID("ID", true, true, false),
        primaryIP("primaryIP", false, false, false),
        port("port", false, false, false),
        wwn("wwn", false, false, false),
        hostTimeDelta("hostTimeDelta", false, false, false),
        arrayTimeDelta("arrayTimeDelta", false, false, false),
        modelType("modelType", false, false, false),
        promRevision("promRevision", false, false, false),
        spMemorySize("spMemorySize", false, false, false),
        cabinet("cabinet", false, false, false),
        /**
         * softwarePackage and sp are repeatable. clonesConfiguration and sanCopyConfiguration are
         * single sub-elements whose members are all optional.
         */
        softwarePackage("softwarePackage", false, false, true),
        softwarePackage_name("name", true, true, false),
        softwarePackage_revision("revision", false, false, false),
        softwarePackage_commitRequired("commitRequired", false, false, false),
        softwarePackage_revertable("revertable", false, false, false),
        softwarePackage_isActive("isActive", false, false, false),
        softwarePackage_isInstallationCompleted("isInstallationCompleted", false, false, false),
        softwarePackage_isSystemSoftware("isSystemSoftware", false, false, false),
        clonesConfiguration("clonesConfiguration", false, false, false),
        clonesConfiguration_isAllowProtectedRestore("isAllowProtectedRestore", false, false, false),
        clonesConfiguration_canCreate("canCreate", false, false, false),
        clonesConfiguration_werePrivateLUNsEnabled("werePrivateLUNsEnabled", false, false, false),
        clonesConfiguration_privateLUNsSpA("privateLUNsSpA", false, false, false),
        clonesConfiguration_privateLUNsSpB("privateLUNsSpB", false, false, false),
        sanCopyConfiguration("sanCopyConfiguration", false, false, false),
        sanCopyConfiguration_maximumConcurrentSessions("maximumConcurrentSessions", false, false, false),
        sanCopyConfiguration_checkpointInterval("checkpointInterval", false, false, false),
        sanCopyConfiguration_buffersPerSession("buffersPerSession", false, false, false),
        sanCopyConfiguration_bufferSize("bufferSize", false, false, false),
        sp("sp", false, false, true),
        /**
         * sp_ID prints as "ID", the same as the top-level ID key. Only sp_ID keys an entry within
         * the sp list.
         */
        sp_ID("ID", true, true, false),
        sp_name("name", false, false, false),
        sp_description("description", false, false, false),
        sp_scsiID("scsiID", false, false, false),
        sp_agentRevision("agentRevision", false, false, false),
        sp_ipAddress("ipAddress", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * softwarePackage_name and sp_ID are flagged mandatory but are left out, because only
         * top-level members are listed here.
         */
        private static final CLARiiON[] mandatoryProperties = {name, scanTime, ID};

        private static final CLARiiON[] keyProperties = {ID};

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

        CLARiiON(String name, boolean isKey, boolean isMandatory,
                 boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "CLARiiON";
        }

        public static CLARiiON[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static CLARiiON[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum SwitchModule {
        THIS("SwitchModule", false, false, false),
        name("name", true, true, false),
        type("type", false, false, false),
        model("model", false, false, false),
        status("status", false, false, false),
        numberOfPorts("numberOfPorts", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final SwitchModule[] mandatoryProperties = {name};

        private static final SwitchModule[] keyProperties = {name};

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

        SwitchModule(String name, boolean isKey, boolean isMandatory,
                     boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "SwitchModule";
        }

        public static SwitchModule[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static SwitchModule[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum HyperVClusterResource {
        THIS("HyperVClusterResource", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        status("status", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final HyperVClusterResource[] mandatoryProperties = {name};

        private static final HyperVClusterResource[] keyProperties = {name};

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

        HyperVClusterResource(String name, boolean isKey,
                              boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "HyperVClusterResource";
        }

        public static HyperVClusterResource[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static HyperVClusterResource[] getKeyProperties() {
            return keyProperties;
        }
    }
}
