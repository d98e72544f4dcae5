package com.lanvilin.commons.validation;

/**
 * Enum showing the properties for each object<br/>
 * 4th - True if multiple properties are present for property
 */
public class ObjectModelConstants {
	
    //@formatter:off
	
    public static enum VVRRlink {
        /**
         * THIS carries the object type name, the same string getName returns. It is neither key
         * nor mandatory, so code iterating values() meets it alongside the real properties.
         */
        THIS("VVRRlink", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        
        state("state", false, false, false),
        flags("flags", false, false, false),
        localHost("localHost", false, false, false),
        ipAddress("ipAddress", false, false, false),
        port("port", false, false, false),
        remoteHost("remoteHost", false, false, false),
        remoteIpAddress("remoteIpAddress", false, false, false),
        remotePort("remotePort", false, false, false),
        remoteDg("remoteDg", false, false, false),
        remoteDgDgid("remoteDgDgid", false, false, false),
        remoteRlink("remoteRlink", false, false, false),
        remoteRlinkRid("remoteRlinkRid", false, false, false),
        remoteRvgVersion("remoteRvgVersion", false, false, false),
        latencyProtection("latencyProtection", false, false, false),
        protocol("protocol", false, false, false),
        SRLProtection("SRLProtection", false, false, false),
        timeout("timeout", false, false, false),
        latencyLowMark("latencyLowMark", false, false, false),
        latencyHighMark("latencyHighMark", false, false, false),
        bandwidthLimit("bandwidthLimit", false, false, false),
        synchronous("synchronous", false, false, false),
        
        rid("rid", false, false, false),
        currentMode("currentMode", false, false, false),
        configuredMode("configuredMode", false, false, false),
        compressionMode("compressionMode", false, false, false),
        currentSRLProtection("currentSRLProtection", false, false, false),
        currentLatencyProtection("currentLatencyProtection", false, false, false),
        RVGState("RVGState", false, false, false),
        dataStatus("dataStatus", false, false, false),
        replicationStatus("replicationStatus", false, false, false),
        timestampInformation("timestampInformation", false, false, false),
        
        SRLName("SRLName", false, false, false),
        SRLSize("SRLSize", false, false, false),
        loggingTo("loggingTo", false, false, false),
        vsets("vsets", false, false, false),
        dataVolumes("dataVolumes", false, false, false),

        totalSecondaries("totalSecondaries", false, false, false),
        rlinkFromPrimary("rlinkFromPrimary", false, false, false),
        rlinkToPrimary("rlinkToPrimary", false, false, false),
        lag("lag", false, false, false),
        
        rvgPair("rvgPair", false, false, false),
        /**
         * The identifier carries the rvgPair prefix, but toString returns only "localRvg"; name()
         * and valueOf still use "rvgPair_localRvg". The key and mandatory flags here apply within
         * an rvgPair entry, so this constant is not listed in mandatoryProperties or
         * keyProperties.
         */
        rvgPair_localRvg("localRvg", true, true, false),
        rvgPair_remoteRvg("remoteRvg", false, false, false),
        rvgPair_role("role", false, false, false),
        
        /**
         * A group entry for repeated local and remote volume pairs. Only this group has isMultiple
         * true, while rvgPair holds a single pair. Each pair is keyed by localLV.
         */
        LVPair("LVPair", false, false, true),
        LVPair_localLV("localLV", true, true, false),
        LVPair_remoteLV("remoteLV", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * A hand-kept mirror of the top-level isMandatory flags, which are key and name.
         * rvgPair_localRvg and LVPair_localLV are mandatory only inside their groups and stay out
         * of this list. Enum static fields are set after all constants are built, so naming
         * constants here works, but the constructor cannot read this array.
         */
        private static final VVRRlink[] mandatoryProperties = {key, name};

        private static final VVRRlink[] keyProperties = {key};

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
            // Returns the property name as the object model spells it, which drops the group
            // prefix for grouped constants. Use name() to get the Java identifier.
            return propertyName;
        }

        /**
         * The argument order is name, isKey, isMandatory, isMultiple. Swapping two booleans still
         * compiles, so check each constant against this order.
         */
        VVRRlink(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Static and independent of any constant. It must match THIS.toString(), so rename both
         * together.
         */
        public static final String getName() {
            return "VVRRlink";
        }

        /**
         * Returns the shared static array itself, not a copy, so a caller that writes into it
         * changes the result for every later caller.
         */
        public static VVRRlink[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VVRRlink[] getKeyProperties() {
            return keyProperties;
        }
    }
    
    public static enum VMwareDRSRule {
        THIS("VMwareDRSRule", false, false, false),
        key("key", true, true, false),
        name("name", false, false, false),
        type("type", false, false, false),
        enabled("enabled", false, false, false),
        userCreated("userCreated", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * Only key is required here, because name is flagged optional for this type, unlike
         * VVRRlink and CiscoSwitch.
         */
        private static final VMwareDRSRule[] mandatoryProperties = {key};

        private static final VMwareDRSRule[] keyProperties = {key};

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

        VMwareDRSRule(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VMwareDRSRule";
        }

        public static VMwareDRSRule[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VMwareDRSRule[] getKeyProperties() {
            return keyProperties;
        }
    }

    public static enum IBMDS5KHostGroup {
        THIS("IBMDS5KHostGroup", false, false, false),
        ID("ID", true, true, false),
        name("name", false, true, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final IBMDS5KHostGroup[] mandatoryProperties = {ID, name};

        private static final IBMDS5KHostGroup[] keyProperties = {ID};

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

        IBMDS5KHostGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IBMDS5KHostGroup";
        }

        public static IBMDS5KHostGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static IBMDS5KHostGroup[] getKeyProperties() {
            return keyProperties;
        }
    }    
    
    public static enum VMwareVMSnapshot {
        THIS("VMwareVMSnapshot", false, false, false),
        /**
         * A snapshot is identified by serialID; its name is optional and not part of the key.
         */
        serialID("serialID", true, true, false),
        name("name", false, false, false),
        createTime("createTime", false, false, false),
        quiesced("quiesced", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final VMwareVMSnapshot[] mandatoryProperties = {serialID};

        private static final VMwareVMSnapshot[] keyProperties = {serialID};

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

        VMwareVMSnapshot(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VMwareVMSnapshot";
        }

        public static VMwareVMSnapshot[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VMwareVMSnapshot[] getKeyProperties() {
            return keyProperties;
        }
    }
    
    public static enum RACApplication {
    	THIS("RACApplication", false, false, false),
    	name("name", true, true, false),
        path("path", true, true, false),
        
        version("version", false, false, false),
        
        isOracleHAServicesOnline("isOracleHAServicesOnline", false, false, false),
        isClusterReadyServicesOnline("isClusterReadyServicesOnline", false, false, false),
        isClusterSynchronizationServicesOnline("isClusterSynchronizationServicesOnline", false, false, false),
        isEventManagerOnline("isEventManagerOnline", false, false, false),
        
        //Voting disk
        votingDisk("votingDisk", false, false, true),
        /**
         * Three constants in this enum have toString "name" (name, votingDisk_name and file_name),
         * so the property string alone cannot tell them apart without the group it sits under.
         */
        votingDisk_name("name", true, true, false),
        votingDisk_state("state", false, true, false),
        votingDisk_diskGroup("diskGroup", false, false, false),
        
        /**
         * Repeated group: each file entry is keyed by name, and exist must be present in every
         * entry.
         */
        file("file", false, false, true),
        file_name("name", true, true, false),
        file_exist("exist", false, true, false),
        file_cksum("cksum", false, false, false),
        file_owner("owner", false, false, false),
        file_group("group", false, false, false),
        file_accessPermissions("accessPermissions", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * Lists top-level entries only. votingDisk_name, votingDisk_state, file_name and
         * file_exist are flagged mandatory but belong to their groups and are left out. Keep this
         * array in step with the flags when adding top-level properties.
         */
        private static final RACApplication[] mandatoryProperties = {name, path};

        /**
         * A composite key: an application is identified by name and path together, unlike the
         * single-key enums in this class.
         */
        private static final RACApplication[] keyProperties = {name, path};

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

        RACApplication(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "RACApplication";
        }

        public static RACApplication[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static RACApplication[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * The leading underscore is there because a Java identifier cannot start with a digit. THIS
     * and getName keep the underscore in the string as well.
     */
    public static enum _3PARDirector {
        THIS("_3PARDirector", false, false, false),
        ID("ID", true, true, false),
        name("name", false, true, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final _3PARDirector[] mandatoryProperties = {ID, name};

        private static final _3PARDirector[] keyProperties = {ID};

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

        _3PARDirector(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "_3PARDirector";
        }

        public static _3PARDirector[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static _3PARDirector[] getKeyProperties() {
            return keyProperties;
        }
    }
    
    public static enum OracleASMDiskGroup {
        THIS("OracleASMDiskGroup", false, false, false),
        name("name", true, true, false),
        state("state", false, false, false),
        type("type", false, false, false),
        size("size", false, false, false),
        freeSize("freeSize", false, false, false),
        
        /**
         * Each ASMDisk is keyed by path, not by name; ASMDisk_name is optional.
         */
        ASMDisk("ASMDisk", false, false, true),
        ASMDisk_path("path", true, true, false),
        ASMDisk_name("name", false, false, false),
        ASMDisk_label("label", false, false, false),
        ASMDisk_failgroup("failgroup", false, false, false),
        ASMDisk_failgroupType("failgroupType", false, false, false),
        ASMDisk_mountStatus("mountStatus", false, false, false),
        ASMDisk_headerStatus("headerStatus", false, false, false),
        ASMDisk_modeStatus("modeStatus", false, false, false),
        ASMDisk_state("state", false, false, false),
        ASMDisk_isVotingFile("isVotingFile", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final OracleASMDiskGroup[] mandatoryProperties = {name};

        private static final OracleASMDiskGroup[] keyProperties = {name};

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

        OracleASMDiskGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "OracleASMDiskGroup";
        }

        public static OracleASMDiskGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static OracleASMDiskGroup[] getKeyProperties() {
            return keyProperties;
        }
    }
    
    public static enum NativeUplinkPortProfile {
        THIS("NativeUplinkPortProfile", false, false, false),
        key("key", true, true, false),
        name("name", false, false, false),
        LBFOTeamMode("LBFOTeamMode", false, false, false),
        LBFOLoadBalancingAlgorithm("LBFOLoadBalancingAlgorithm", false, false, false),
        enableNetworkVirtualization("enableNetworkVirtualization", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final NativeUplinkPortProfile[] mandatoryProperties = {key};

        private static final NativeUplinkPortProfile[] keyProperties = {key};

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

        NativeUplinkPortProfile(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "NativeUplinkPortProfile";
        }

        public static NativeUplinkPortProfile[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static NativeUplinkPortProfile[] getKeyProperties() {
            return keyProperties;
        }
    }

    
    public static enum SANCopySession {
        THIS("SANCopySession", false, false, false),
        sessionId("sessionId", true, true, false),
        name("name", false, true, false),

        actualConnectionType("actualConnectionType", false, false, false),
        destinationsNumber("destinationsNumber", false, false, false),
        failureStatus("failureStatus", false, false, false),
        initialThrottle("initialThrottle", false, false, false),
        percentComplete("percentComplete", false, false, false),
        requestedConnectionType("requestedConnectionType", false, false, false),
        owner("owner", false, false, false),
        startTime("startTime", false, false, false),
        state("state", false, false, false),
        type("type", false, false, false);
        
        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * Both sessionId and name are required, but only sessionId is the key.
         */
        private static final SANCopySession[] mandatoryProperties = {sessionId, name};

        private static final SANCopySession[] keyProperties = {sessionId};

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

        SANCopySession(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "SANCopySession";
        }

        public static SANCopySession[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static SANCopySession[] getKeyProperties() {
            return keyProperties;
        }
    }
    
    public static enum StorageController {
        THIS("StorageController", false, false, false),
        /**
         * ID is the only required property; name may be absent.
         */
        ID("ID", true, true, false),
        name("name", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final StorageController[] mandatoryProperties = {ID};

        private static final StorageController[] keyProperties = {ID};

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

        StorageController(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "StorageController";
        }

        public static StorageController[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static StorageController[] getKeyProperties() {
            return keyProperties;
        }
    }
    
    public static enum CiscoSwitch {
        THIS("CiscoSwitch", false, false, false),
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
        
        /**
         * Repeated group: each CFS application is keyed by its name.
         */
        CFSApplication("CFSApplication", false, false, true),
        CFSApplication_name("name", true, true, false),
        CFSApplication_isEnabled("isEnabled", false, false, false),
        CFSApplication_scope("scope", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        private static final CiscoSwitch[] mandatoryProperties = {key, name};

        private static final CiscoSwitch[] keyProperties = {key};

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

        CiscoSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "CiscoSwitch";
        }

        public static CiscoSwitch[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static CiscoSwitch[] getKeyProperties() {
            return keyProperties;
        }
    }    
    
    public static enum StorageFileSystem {
        THIS("StorageFileSystem", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false);

        private final String propertyName;

        private final boolean isKey;

        private final boolean isMandatory;

        private final boolean isMultiple;

        /**
         * This type has no key and no mandatory property. Both arrays are empty, so callers get a
         * zero-length array and must not assume element 0 exists.
         */
        private static final StorageFileSystem[] mandatoryProperties = {};

        private static final StorageFileSystem[] keyProperties = {};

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

        StorageFileSystem(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "StorageFileSystem";
        }

        public static StorageFileSystem[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static StorageFileSystem[] getKeyProperties() {
            return keyProperties;
        }
    }
    
}
