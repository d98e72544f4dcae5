package com.lanvilin.commons.validation;

/**
 * Enums that describe the property tables for several object models, each with its
 * name, key, mandatory and multiple flags, and helper accessors.
 */
public class ObjectModelConstants {


    /**
     * Property table for the NetFS model. The order of the constants matters: every constant named
     * with a "replicationSet_" prefix describes a field inside a replicationSet entry and is
     * listed right after replicationSet.
     */
    public enum NetFS {

        /**
         * THIS carries the model name with every flag false. Because of that it never shows up in
         * the mandatory or key arrays.
         */
        THIS("NetFS", false, false, false),
        deviceID("deviceID", true, true, false),
        type("type", false, false, false),
        size("size", false, false, false),
        freeSize("freeSize", false, false, false),
        mountPoint("mountPoint", false, true, false),
        alternateMountPoints("alternateMountPoints", false, false, false),
        mountStatus("mountStatus", false, false, false),
        mountAtBoot("mountAtBoot", false, false, false),
        mountOptions("mountOptions", false, false, false),
        configuredMountOptions("configuredMountOptions", false, false, false),
        accessible("accessible", false, false, false),
        inaccessibleReason("inaccessibleReason", false, false, false),
        selfItemID("selfItemID", false, true, false),
        /**
         * This is the only top-level property here that is both mandatory and multiple, so a valid
         * object needs at least one value for it but may hold several.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        replicationSet("replicationSet", false, false, true),
        /**
         * The property name drops the "replicationSet_" prefix, so toString gives "replicaKey".
         * The key and mandatory flags apply within each replicationSet entry, not to the NetFS
         * object, and this constant is not in the arrays below.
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
         * This is a multiple field nested inside the multiple replicationSet group, so each entry
         * may carry several values.
         */
        replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
        replicationSet_compoundFrom("compoundFrom", false, false, false),
        /**
         * toString gives "numOfSnaps", the same as the top-level numOfSnaps. The string alone
         * therefore cannot tell the two apart; valueOf works from the constant name, not from
         * toString.
         */
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        remoteServer("remoteServer", false, true, false),
        remoteResource("remoteResource", false, true, false);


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
         * This returns the property name, not the enum constant name. For prefixed constants such
         * as replicationSet_status, the two differ.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * The name argument becomes propertyName. The constant's own name() stays the Java
         * identifier.
         */
        private NetFS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * This static name matches the propertyName of THIS. Keep the two equal if the model is
         * renamed.
         */
        public static final String getName() {
            return "NetFS";
        }

        /**
         * This holds only top-level properties whose mandatory flag is true. It is a separate
         * list, so adding or changing a mandatory property means editing both the constant and
         * this array. The enum constants are initialised before this static field, so referring to
         * them here is allowed.
         */
        private static final NetFS[] mandatoryProperties
                = new NetFS[] { NetFS.deviceID, NetFS.mountPoint, NetFS.selfItemID, NetFS.primaryItemID,
                NetFS.remoteServer, NetFS.remoteResource };

        /**
         * The same array instance goes to every caller, so writing into it changes what all later
         * callers see.
         */
        public static NetFS[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * The key has a single part: deviceID is the only top-level property with isKey set.
         */
        private static final NetFS[] keyProperties = new NetFS[] { NetFS.deviceID };

        public static NetFS[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the ApacheLBApplication model. Its key has two parts, name plus path;
     * both are mandatory.
     */
    public enum ApacheLBApplication {

        THIS("ApacheLBApplication", false, false, false),
        name("name", true, true, false),
        path("path", true, true, false),
        version("version", false, false, false),
        worker("worker", false, false, true),
        /**
         * toString gives "name", the same string as the top-level name. Within each worker entry
         * this is the key.
         */
        worker_name("name", true, true, false),
        worker_host("host", false, false, false),
        worker_port("port", false, false, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private ApacheLBApplication(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "ApacheLBApplication";
        }

        private static final ApacheLBApplication[] mandatoryProperties
                = new ApacheLBApplication[] { ApacheLBApplication.name, ApacheLBApplication.path };

        public static ApacheLBApplication[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * The key array matches the mandatory array here, so no property is mandatory without also
         * being a key.
         */
        private static final ApacheLBApplication[] keyProperties
                = new ApacheLBApplication[] { ApacheLBApplication.name, ApacheLBApplication.path };

        public static ApacheLBApplication[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the DatabaseFiles model. It has the same replicationSet layout as NetFS,
     * with name as its single key.
     */
    public enum DatabaseFiles {

        THIS("DatabaseFiles", false, false, false),
        selfItemID("selfItemID", false, true, false),
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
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
        /**
         * This comes after the replicationSet entries even though it is top-level. Only the flags
         * and the arrays below mark it as the key.
         */
        name("name", true, true, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private DatabaseFiles(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "DatabaseFiles";
        }

        /**
         * selfItemID and primaryItemID are mandatory but not part of the key. Only name identifies
         * the object.
         */
        private static final DatabaseFiles[] mandatoryProperties
                = new DatabaseFiles[] { DatabaseFiles.selfItemID, DatabaseFiles.primaryItemID,
                DatabaseFiles.name };

        public static DatabaseFiles[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final DatabaseFiles[] keyProperties = new DatabaseFiles[] { DatabaseFiles.name };

        public static DatabaseFiles[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the VCSResourceDNS model. The object is keyed by name, and each attribute
     * entry is keyed by name and system together.
     */
    public enum VCSResourceDNS {

        THIS("VCSResourceDNS", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        attribute("attribute", false, false, true),
        /**
         * This shares the string "name" with the top-level key. Its flags apply inside one
         * attribute entry.
         */
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        /**
         * Every attribute entry must have a value, but value plays no part in telling entries
         * apart.
         */
        attribute_value("value", false, true, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private VCSResourceDNS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VCSResourceDNS";
        }

        private static final VCSResourceDNS[] mandatoryProperties
                = new VCSResourceDNS[] { VCSResourceDNS.name };

        public static VCSResourceDNS[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final VCSResourceDNS[] keyProperties = new VCSResourceDNS[] { VCSResourceDNS.name };

        public static VCSResourceDNS[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the RecoverPointGroup model. It has no nested groups, and name is the
     * only mandatory property and the only key.
     */
    public enum RecoverPointGroup {

        THIS("RecoverPointGroup", false, false, false),
        name("name", true, true, false),
        isEnabled("isEnabled", false, false, false),
        isDistributedGroup("isDistributedGroup", false, false, false),
        policyPriority("policyPriority", false, false, false),
        policyNonPreferredBoxTransfer("policyNonPreferredBoxTransfer", false, false, false),
        policyAllowReadOnlyOption("policyAllowReadOnlyOption", false, false, false),
        externalManagementType("externalManagementType", false, false, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private RecoverPointGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "RecoverPointGroup";
        }

        private static final RecoverPointGroup[] mandatoryProperties
                = new RecoverPointGroup[] { RecoverPointGroup.name };

        public static RecoverPointGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final RecoverPointGroup[] keyProperties = new RecoverPointGroup[] { RecoverPointGroup.name };

        public static RecoverPointGroup[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the HDSReplicationGroup model. Its key has three parts: name, host and
     * instance.
     */
    public enum HDSReplicationGroup {

        THIS("HDSReplicationGroup", false, false, false),
        name("name", true, true, false),
        host("host", true, true, false),
        instance("instance", true, true, false),
        /**
         * service is mandatory but not part of the key. It is listed in the mandatory array and
         * left out of the key array.
         */
        service("service", false, true, false),
        /**
         * Each remoteInstance entry is keyed by ipAddress and service together.
         */
        remoteInstance("remoteInstance", false, false, true),
        remoteInstance_ipAddress("ipAddress", true, true, false),
        remoteInstance_service("service", true, true, false),
        /**
         * Each cacheMismatch entry is keyed by instance, groupName, devName and details together.
         * inCache is required in each entry but is not part of the key.
         */
        cacheMismatch("cacheMismatch", false, false, true),
        cacheMismatch_instance("instance", true, true, false),
        cacheMismatch_groupName("groupName", true, true, false),
        cacheMismatch_devName("devName", true, true, false),
        cacheMismatch_details("details", true, true, false),
        cacheMismatch_inCache("inCache", false, true, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private HDSReplicationGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "HDSReplicationGroup";
        }

        private static final HDSReplicationGroup[] mandatoryProperties
                = new HDSReplicationGroup[] { HDSReplicationGroup.name, HDSReplicationGroup.host,
                HDSReplicationGroup.instance, HDSReplicationGroup.service };

        public static HDSReplicationGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * This array holds only the three top-level key properties. The key fields inside
         * remoteInstance and cacheMismatch are not included.
         */
        private static final HDSReplicationGroup[] keyProperties
                = new HDSReplicationGroup[] { HDSReplicationGroup.name, HDSReplicationGroup.host,
                HDSReplicationGroup.instance };

        public static HDSReplicationGroup[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the HPVirtualConnectSwitch model. The object is identified by key alone;
     * name is required but does not identify it.
     */
    public enum HPVirtualConnectSwitch {

        THIS("HPVirtualConnectSwitch", false, false, false),
        /**
         * The constant named key is a property called "key". Do not confuse it with the isKey
         * flag, even though here both are true.
         */
        key("key", true, true, false),
        name("name", false, true, false),
        ipAddress("ipAddress", false, false, false),
        type("type", false, false, false),
        model("model", false, false, false),
        OSVersion("OSVersion", false, false, false),
        wwn("wwn", false, false, false),
        domain("domain", false, false, false),
        ID("ID", false, false, false),
        enclosure("enclosure", false, false, false),
        bay("bay", false, false, false),
        role("role", false, false, false),
        status("status", false, false, false),
        commStatus("commStatus", false, false, false),
        OAStatus("OAStatus", false, false, false),
        powerState("powerState", false, false, false),
        MACAddress("MACAddress", false, false, false),
        manufacturer("manufacturer", false, false, false),
        partNumber("partNumber", false, false, false),
        sparePartNumber("sparePartNumber", false, false, false),
        rackName("rackName", false, false, false),
        serialNumber("serialNumber", false, false, false),
        UID("UID", false, false, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private HPVirtualConnectSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "HPVirtualConnectSwitch";
        }

        private static final HPVirtualConnectSwitch[] mandatoryProperties
                = new HPVirtualConnectSwitch[] { HPVirtualConnectSwitch.key, HPVirtualConnectSwitch.name };

        public static HPVirtualConnectSwitch[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final HPVirtualConnectSwitch[] keyProperties
                = new HPVirtualConnectSwitch[] { HPVirtualConnectSwitch.key };

        public static HPVirtualConnectSwitch[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the SwitchTrunk model. The key has two parts, firstWWN and secondWWN, and
     * the arrays list them in that order.
     */
    public enum SwitchTrunk {

        THIS("SwitchTrunk", false, false, false),
        firstWWN("firstWWN", true, true, false),
        secondWWN("secondWWN", true, true, false),
        firstSwitchIP("firstSwitchIP", false, false, false),
        secondSwitchIP("secondSwitchIP", false, false, false),
        firstPort("firstPort", false, false, false),
        secondPort("secondPort", false, false, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private SwitchTrunk(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "SwitchTrunk";
        }

        private static final SwitchTrunk[] mandatoryProperties
                = new SwitchTrunk[] { SwitchTrunk.firstWWN, SwitchTrunk.secondWWN };

        public static SwitchTrunk[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final SwitchTrunk[] keyProperties
                = new SwitchTrunk[] { SwitchTrunk.firstWWN, SwitchTrunk.secondWWN };

        public static SwitchTrunk[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the DBMDS model. It carries the shared replicationSet layout but has no
     * top-level key property.
     */
    public enum DBMDS {

        THIS("DBMDS", false, false, false),
        selfItemID("selfItemID", false, true, false),
        /**
         * This is mandatory and multiple, as in NetFS and DatabaseFiles.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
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
        replicationSet_maxSnapAge("maxSnapAge", false, false, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private DBMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "DBMDS";
        }

        private static final DBMDS[] mandatoryProperties
                = new DBMDS[] { DBMDS.selfItemID, DBMDS.primaryItemID };

        public static DBMDS[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * This array is empty, not null. Callers get a zero-length array and must handle a model
         * with no key.
         */
        private static final DBMDS[] keyProperties = new DBMDS[] {};

        public static DBMDS[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the VCSResourceCFSMount model. It has the same shape as VCSResourceDNS:
     * keyed by name, with attribute entries keyed by name and system.
     */
    public enum VCSResourceCFSMount {

        THIS("VCSResourceCFSMount", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        attribute("attribute", false, false, true),
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        attribute_value("value", false, true, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private VCSResourceCFSMount(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VCSResourceCFSMount";
        }

        private static final VCSResourceCFSMount[] mandatoryProperties
                = new VCSResourceCFSMount[] { VCSResourceCFSMount.name };

        public static VCSResourceCFSMount[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final VCSResourceCFSMount[] keyProperties
                = new VCSResourceCFSMount[] { VCSResourceCFSMount.name };

        public static VCSResourceCFSMount[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property table for the DASSV model. It is flat, and diskID is its only mandatory property
     * and its only key.
     */
    public enum DASSV {

        THIS("DASSV", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        size("size", false, false, false),
        diskID("diskID", true, true, false),
        manufacturer("manufacturer", false, false, false),
        protocolType("protocolType", false, false, false);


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
            return this.propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private DASSV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "DASSV";
        }

        private static final DASSV[] mandatoryProperties
                = new DASSV[] { DASSV.diskID };

        public static DASSV[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final DASSV[] keyProperties
                = new DASSV[] { DASSV.diskID };

        public static DASSV[] getKeyProperties() {
            return keyProperties;
        }
    }



}
