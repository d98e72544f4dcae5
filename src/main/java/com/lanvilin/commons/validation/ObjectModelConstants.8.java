package com.lanvilin.commons.validation;

/**
 * Holds one enum per object type. Each constant maps to a property name and carries three flags in
 * the order key, mandatory, multiple. Every enum here has the same members, so a change made to
 * one should be made to all.
 */
public class ObjectModelConstants {

    /**
     * Declaration order sets values() and ordinal(). The rank_ children are listed right after
     * their parent, rank.
     */
    public enum IBMDSExtentPool {
        /**
         * THIS stands for the type itself, not a property. Its name equals getName(), and all of
         * its flags are false.
         */
        THIS("IBMDSExtentPool", false, false, false),
        ID("ID", true, true, false),
        name("name", false, true, false),
        storageType("storageType", false, false, false),
        rankGroup("rankGroup", false, false, false),
        status("status", false, false, false),
        raidType("raidType", false, false, false),
        availableStorage("availableStorage", false, false, false),
        allocatedPercentage("allocatedPercentage", false, false, false),
        availableExtents("availableExtents", false, false, false),
        reservedExtents("reservedExtents", false, false, false),
        /**
         * This is the only multiple entry in the type. The rank_ prefix marks the entries that
         * belong to each rank child.
         */
        rank("rank", false, false, true), // SEMI-COMPLEX (CHILDREN)
        /**
         * toString() gives "ID", the same as the top-level ID. Two constants can share a property
         * name, so look them up by constant, not by string.
         */
        rank_ID("ID", true, true, false),
        rank_group("group", false, false, false),
        rank_state("state", false, false, false),
        rank_dataState("dataState", false, false, false),
        rank_array("array", false, false, false),
        rank_raidType("raidType", false, false, false),
        rank_totalExtents("totalExtents", false, false, false),
        rank_allocatedExtents("allocatedExtents", false, false, false);

        /**
         * These arrays are kept by hand and must match the flags. Only top-level entries go here,
         * so rank_ID is not listed even though it is key and mandatory.
         */
        private static final IBMDSExtentPool[] mandatoryProperties = new IBMDSExtentPool[]{ID, name};
        private final String propertyName;
        private static final IBMDSExtentPool[] keyProperties = new IBMDSExtentPool[]{ID};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        /**
         * This returns the property name, not the constant name. For prefixed child constants,
         * valueOf(toString()) fails or returns the top-level constant instead.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * The flags are fixed per constant. The static arrays are built only after every constant
         * exists, so this constructor must not read them.
         */
        IBMDSExtentPool(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Static, so it needs no constant. It returns the same text as THIS.toString().
         */
        public final static String getName() {
            return "IBMDSExtentPool";
        }
        /**
         * Each call returns the same array object, so callers must treat it as read-only.
         */
        public static IBMDSExtentPool[] getMandatoryProperties() { return mandatoryProperties; }
        public static IBMDSExtentPool[] getKeyProperties() { return keyProperties; }
    }

    /**
     * The replicationSet_ children come right after their parent, but top-level entries (name
     * through vserver) follow them. The prefix, not the position, shows which entries are
     * children.
     */
    public enum NetAppQtree {
        THIS("NetAppQtree", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        selfItemID("selfItemID", false, true, false),
        /**
         * This is mandatory and also multiple, so at least one value is required where a list is
         * allowed.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        /**
         * Parent of every replicationSet_ entry. It is multiple and optional.
         */
        replicationSet("replicationSet", false, false, true), // SEMI-COMPLEX (CHILDREN)
        /**
         * This is the key only among replicationSet children. It is not in keyProperties.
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
         * A child entry that can itself hold several values.
         */
        replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
        replicationSet_compoundFrom("compoundFrom", false, false, false),
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        /**
         * The only top-level key for this type, even though it comes after the child block.
         */
        name("name", true, true, false),
        style("style", false, false, false),
        oplocks("oplocks", false, false, false),
        status("status", false, false, false),
        state("state", false, false, false),
        volume("volume", false, false, false),
        /**
         * ID is neither key nor mandatory here; name identifies the object.
         */
        ID("ID", false, false, false),
        exportPolicyInherited("exportPolicyInherited", false, false, false),
        exportPolicy("exportPolicy", false, false, false),
        vserver("vserver", false, false, false);

        /**
         * Lists all three top-level mandatory entries, which matches their flags.
         */
        private static final NetAppQtree[] mandatoryProperties = new NetAppQtree[]{selfItemID, primaryItemID, name};
        private final String propertyName;
        private static final NetAppQtree[] keyProperties = new NetAppQtree[]{name};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        NetAppQtree(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "NetAppQtree";
        }
        public static NetAppQtree[] getMandatoryProperties() { return mandatoryProperties; }
        public static NetAppQtree[] getKeyProperties() { return keyProperties; }
    }

    /**
     * An object of this type is identified by the two keys together.
     */
    public enum OracleArchiveDest {
        THIS("OracleArchiveDest", false, false, false),
        filePath("filePath", true, true, false),
        destID("destID", true, true, false),
        destName("destName", false, false, false),
        status("status", false, false, false),
        binding("binding", false, false, false),
        target("target", false, false, false),
        archiver("archiver", false, false, false),
        logSequence("logSequence", false, false, false),
        reopenSecs("reopenSecs", false, false, false),
        delayMins("delayMins", false, false, false),
        netTimeout("netTimeout", false, false, false),
        error("error", false, false, false),
        alternate("alternate", false, false, false),
        dependency("dependency", false, false, false),
        remoteTemplate("remoteTemplate", false, false, false),
        transmitMode("transmitMode", false, false, false),
        affirm("affirm", false, false, false),
        type("type", false, false, false),
        validNow("validNow", false, false, false),
        validType("validType", false, false, false),
        validRole("validRole", false, false, false);

        private static final OracleArchiveDest[] mandatoryProperties = new OracleArchiveDest[]{filePath, destID};
        private final String propertyName;
        /**
         * This is a composite key, and the order is filePath then destID. Both keys are also
         * mandatory.
         */
        private static final OracleArchiveDest[] keyProperties = new OracleArchiveDest[]{filePath, destID};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        OracleArchiveDest(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "OracleArchiveDest";
        }
        public static OracleArchiveDest[] getMandatoryProperties() { return mandatoryProperties; }
        public static OracleArchiveDest[] getKeyProperties() { return keyProperties; }
    }

    public enum DatabaseTablespace {
        THIS("DatabaseTablespace", false, false, false),
        name("name", true, true, false),
        online("online", false, false, false),
        safeToBackup("safeToBackup", false, false, false),
        size("size", false, false, false),
        freeSize("freeSize", false, false, false),
        maxSize("maxSize", false, false, false);

        private static final DatabaseTablespace[] mandatoryProperties = new DatabaseTablespace[]{name};
        private final String propertyName;
        private static final DatabaseTablespace[] keyProperties = new DatabaseTablespace[]{name};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        DatabaseTablespace(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "DatabaseTablespace";
        }
        public static DatabaseTablespace[] getMandatoryProperties() { return mandatoryProperties; }
        public static DatabaseTablespace[] getKeyProperties() { return keyProperties; }
    }

    /**
     * This type has no child entries. Only key and name are required.
     */
    public enum AIXLPARProfile {
        THIS("AIXLPARProfile", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        type("type", false, false, false),
        minMem("minMem", false, false, false),
        desiredMem("desiredMem", false, false, false),
        maxMem("maxMem", false, false, false),
        minProcUnits("minProcUnits", false, false, false),
        desiredProcUnits("desiredProcUnits", false, false, false),
        maxProcUnits("maxProcUnits", false, false, false),
        minProcs("minProcs", false, false, false),
        desiredProcs("desiredProcs", false, false, false),
        maxProcs("maxProcs", false, false, false),
        maxVirtualSlots("maxVirtualSlots", false, false, false),
        sharingMode("sharingMode", false, false, false),
        uncapWeight("uncapWeight", false, false, false),
        IOSlots("IOSlots", false, false, false),
        virtualSCSIAdapters("virtualSCSIAdapters", false, false, false),
        virtualETHAdapters("virtualETHAdapters", false, false, false),
        virtualFCAdapters("virtualFCAdapters", false, false, false);

        private static final AIXLPARProfile[] mandatoryProperties = new AIXLPARProfile[]{key, name};
        private final String propertyName;
        private static final AIXLPARProfile[] keyProperties = new AIXLPARProfile[]{key};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        AIXLPARProfile(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "AIXLPARProfile";
        }
        public static AIXLPARProfile[] getMandatoryProperties() { return mandatoryProperties; }
        public static AIXLPARProfile[] getKeyProperties() { return keyProperties; }
    }

    /**
     * A Java identifier cannot start with a digit, so the enum name has a leading underscore. THIS
     * and getName() keep that underscore in the returned text.
     */
    public enum _3PARConsistencyGroup {
        THIS("_3PARConsistencyGroup", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        /**
         * ID is optional and not a key. key identifies the object.
         */
        ID("ID", false, false, false),
        target("target", false, false, false),
        status("status", false, false, false),
        role("role", false, false, false),
        mode("mode", false, false, false);

        private static final _3PARConsistencyGroup[] mandatoryProperties = new _3PARConsistencyGroup[]{key, name};
        private final String propertyName;
        private static final _3PARConsistencyGroup[] keyProperties = new _3PARConsistencyGroup[]{key};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        _3PARConsistencyGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "_3PARConsistencyGroup";
        }
        public static _3PARConsistencyGroup[] getMandatoryProperties() { return mandatoryProperties; }
        public static _3PARConsistencyGroup[] getKeyProperties() { return keyProperties; }
    }

    /**
     * Only key and name are required. createTime is optional.
     */
    public enum HyperVVMSnapshot {
        THIS("HyperVVMSnapshot", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        createTime("createTime", false, false, false);

        private static final HyperVVMSnapshot[] mandatoryProperties = new HyperVVMSnapshot[]{key, name};
        private final String propertyName;
        private static final HyperVVMSnapshot[] keyProperties = new HyperVVMSnapshot[]{key};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        HyperVVMSnapshot(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "HyperVVMSnapshot";
        }
        public static HyperVVMSnapshot[] getMandatoryProperties() { return mandatoryProperties; }
        public static HyperVVMSnapshot[] getKeyProperties() { return keyProperties; }
    }

    public enum GoldenGateAgent {
        THIS("GoldenGateAgent", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        /**
         * Parent of the attribute_ entries, one per child. It is multiple and optional.
         */
        attribute("attribute", false, false, true), // SEMI-COMPLEX (CHILDREN)
        /**
         * This is the key within each attribute child. toString() gives "name", the same as the
         * top-level name.
         */
        attribute_name("name", true, true, false),
        /**
         * Mandatory inside each attribute child, but not listed in mandatoryProperties.
         */
        attribute_value("value", false, true, false);

        private static final GoldenGateAgent[] mandatoryProperties = new GoldenGateAgent[]{key, name};
        private final String propertyName;
        private static final GoldenGateAgent[] keyProperties = new GoldenGateAgent[]{key};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        GoldenGateAgent(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "GoldenGateAgent";
        }
        public static GoldenGateAgent[] getMandatoryProperties() { return mandatoryProperties; }
        public static GoldenGateAgent[] getKeyProperties() { return keyProperties; }
    }

    /**
     * No entry is flagged as a key, so this type has no identifying property.
     */
    public enum Hitachi {
        THIS("Hitachi", false, false, false),
        containedCount("containedCount", false, false, false),
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        model("model", false, false, false),
        scanTime("scanTime", false, true, false);

        /**
         * name and scanTime are mandatory, but neither is a key.
         */
        private static final Hitachi[] mandatoryProperties = new Hitachi[]{name, scanTime};
        private final String propertyName;
        /**
         * This is an empty array, not null. A loop over key properties runs zero times for this
         * type.
         */
        private static final Hitachi[] keyProperties = new Hitachi[]{};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        Hitachi(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "Hitachi";
        }
        public static Hitachi[] getMandatoryProperties() { return mandatoryProperties; }
        public static Hitachi[] getKeyProperties() { return keyProperties; }
    }

    /**
     * Every min/max entry is optional. Only name is required, and it is also the key.
     */
    public enum DatabaseService {
        THIS("DatabaseService", false, false, false),
        correctness("correctness", false, false, false),
        minLocalCopies("minLocalCopies", false, false, false),
        maxLocalCopies("maxLocalCopies", false, false, false),
        minRemoteCopies("minRemoteCopies", false, false, false),
        maxRemoteCopies("maxRemoteCopies", false, false, false),
        minLocalRPO("minLocalRPO", false, false, false),
        maxLocalRPO("maxLocalRPO", false, false, false),
        minRemoteRPO("minRemoteRPO", false, false, false),
        maxRemoteRPO("maxRemoteRPO", false, false, false),
        minLocalRetention("minLocalRetention", false, false, false),
        maxLocalRetention("maxLocalRetention", false, false, false),
        minRemoteRetention("minRemoteRetention", false, false, false),
        maxRemoteRetention("maxRemoteRetention", false, false, false),
        minLocalSnaps("minLocalSnaps", false, false, false),
        maxLocalSnaps("maxLocalSnaps", false, false, false),
        minRemoteSnaps("minRemoteSnaps", false, false, false),
        maxRemoteSnaps("maxRemoteSnaps", false, false, false),
        name("name", true, true, false),
        port("port", false, false, false),
        virtualIP("virtualIP", false, false, false),
        version("version", false, false, false),
        online("online", false, false, false),
        isStartup("isStartup", false, false, false);

        private static final DatabaseService[] mandatoryProperties = new DatabaseService[]{name};
        private final String propertyName;
        private static final DatabaseService[] keyProperties = new DatabaseService[]{name};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        DatabaseService(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "DatabaseService";
        }
        public static DatabaseService[] getMandatoryProperties() { return mandatoryProperties; }
        public static DatabaseService[] getKeyProperties() { return keyProperties; }
    }

    /**
     * Two keys together identify an object of this type.
     */
    public enum ClusterSharedVolume {
        THIS("ClusterSharedVolume", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        deviceID("deviceID", true, true, false),
        /**
         * Mandatory but not a key, so it is in mandatoryProperties and not in keyProperties.
         */
        mountPoint("mountPoint", false, true, false),
        size("size", false, false, false),
        freeSize("freeSize", false, false, false),
        fileSystem("fileSystem", false, false, false),
        inUse("inUse", false, false, false),
        isClustered("isClustered", false, false, false),
        isClusterSharedVolume("isClusterSharedVolume", false, false, false);

        /**
         * Holds the two keys plus mountPoint, the one mandatory entry that is not a key.
         */
        private static final ClusterSharedVolume[] mandatoryProperties = new ClusterSharedVolume[]{name, deviceID, mountPoint};
        private final String propertyName;
        private static final ClusterSharedVolume[] keyProperties = new ClusterSharedVolume[]{name, deviceID};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        ClusterSharedVolume(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "ClusterSharedVolume";
        }
        public static ClusterSharedVolume[] getMandatoryProperties() { return mandatoryProperties; }
        public static ClusterSharedVolume[] getKeyProperties() { return keyProperties; }
    }

    /**
     * Only name is required, and it is also the key. The other entries are optional and
     * single-valued.
     */
    public enum IsilonDirectory {
        THIS("IsilonDirectory", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        name("name", true, true, false);

        private static final IsilonDirectory[] mandatoryProperties = new IsilonDirectory[]{name};
        private final String propertyName;
        private static final IsilonDirectory[] keyProperties = new IsilonDirectory[]{name};
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        @Override
        public String toString() {
            return this.propertyName;
        }

        IsilonDirectory(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
            return "IsilonDirectory";
        }
        public static IsilonDirectory[] getMandatoryProperties() { return mandatoryProperties; }
        public static IsilonDirectory[] getKeyProperties() { return keyProperties; }
    }
}
