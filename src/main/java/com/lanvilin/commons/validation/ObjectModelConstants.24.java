package com.lanvilin.commons.validation;

// Nested enums, each describing the property set of one object type: the property names, which are
// keys, which are mandatory, and which may occur multiple times.
public class ObjectModelConstants {

    public enum Symmetrix
    {
        /**
         * THIS is not a property. Its property name is the type name and all its flags are false,
         * so it never appears in the key or mandatory arrays. values() still returns it, along
         * with every nested constant.
         */
        THIS("Symmetrix", false, false, false),
        containedCount("containedCount", false, false, false),
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        model("model", false, false, false),
        scanTime("scanTime", false, true, false),
        /**
         * ID is the only key. name and scanTime are mandatory but take no part in the key.
         */
        ID("ID", true, true, false),
        firmwareVersion("firmwareVersion", false, false, false),
        enginuity("enginuity", false, false, false),
        cacheSize("cacheSize", false, false, false),
        diskCount("diskCount", false, false, false),
        deviceCount("deviceCount", false, false, false),
        hostTimeDelta("hostTimeDelta", false, false, false),
        auditTimeDelta("auditTimeDelta", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * The static arrays are set up only after every enum constant has been constructed, which
         * is why they can refer to the constants. A constructor reading them would see null. The
         * array must list exactly the constants built with isMandatory true, since nothing checks
         * the two against each other.
         */
        private static final Symmetrix[] mandatoryProperties = { name, scanTime, ID, };

        private static final Symmetrix[] keyProperties = { ID, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        /**
         * toString is final, so each constant's property name is fixed. For THIS it yields the
         * type name.
         */
        public final String toString() { return propertyName; };
        /**
         * The arguments are name, isKey, isMandatory, isMultiple. The three booleans share one
         * type, so swapping them in a constant entry still compiles.
         */
        private Symmetrix(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        /**
         * This is the same string as THIS.toString(), but it can be read without an instance.
         */
        public final static String getName() { return "Symmetrix"; };
        /**
         * The same array instance is returned on every call, so a caller writing into it changes
         * what every later caller sees.
         */
        public final static Symmetrix[] getMandatoryProperties() { return mandatoryProperties; }
        public final static Symmetrix[] getKeyProperties() { return keyProperties; };
    }

    public enum DatabaseTemporaryUndoFiles
    {
        THIS("DatabaseTemporaryUndoFiles", false, false, false),
        selfItemID("selfItemID", false, true, false),
        /**
         * This is the only constant in the file flagged both mandatory and multiple.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        /**
         * replicationSet is multiple but not mandatory. Inside each entry, replicaKey is the field
         * flagged as key.
         */
        replicationSet("replicationSet", false, false, true),
        /**
         * Constants prefixed replicationSet_ describe fields inside one replicationSet entry.
         * Their property names drop the prefix, so "numOfSnaps", "minSnapAge" and "maxSnapAge"
         * each occur twice in this enum, once at top level and once nested. A lookup by property
         * name alone cannot tell such a pair apart.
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
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        name("name", true, true, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Only top-level constants appear here. replicationSet_replicaKey and
         * replicationSet_status are also built with isMandatory true, but they are left out, so
         * code reading this array sees only selfItemID, primaryItemID and name.
         */
        private static final DatabaseTemporaryUndoFiles[] mandatoryProperties = { selfItemID, primaryItemID, name, };

        /**
         * replicationSet_replicaKey is flagged as a key too, but only name is listed. The nested
         * key belongs to each replicationSet entry, not to the object itself.
         */
        private static final DatabaseTemporaryUndoFiles[] keyProperties = { name, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        /**
         * toString gives the property name, while name() and valueOf still use the Java
         * identifier. So valueOf("replicationSet_replicaKey") resolves, but valueOf("replicaKey")
         * throws IllegalArgumentException.
         */
        public final String toString() { return propertyName; };
        private DatabaseTemporaryUndoFiles(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "DatabaseTemporaryUndoFiles"; };
        public final static DatabaseTemporaryUndoFiles[] getMandatoryProperties() { return mandatoryProperties; }
        public final static DatabaseTemporaryUndoFiles[] getKeyProperties() { return keyProperties; };
    }

    public enum StorageFrontEndDirector
    {
        THIS("StorageFrontEndDirector", false, false, false),
        ID("ID", true, true, false),
        name("name", false, true, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * This array lists the same two constants as the isMandatory flags above. ID alone forms
         * the key.
         */
        private static final StorageFrontEndDirector[] mandatoryProperties = { ID, name, };

        private static final StorageFrontEndDirector[] keyProperties = { ID, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private StorageFrontEndDirector(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "StorageFrontEndDirector"; };
        public final static StorageFrontEndDirector[] getMandatoryProperties() { return mandatoryProperties; }
        public final static StorageFrontEndDirector[] getKeyProperties() { return keyProperties; };
    }

    public enum BrocadeAGSwitch
    {
        THIS("BrocadeAGSwitch", false, false, false),
        /**
         * The constant is named key, which is separate from the isKey field and accessor. Here it
         * is also the one property with isKey true.
         */
        key("key", true, true, false),
        name("name", false, true, false),
        ipAddress("ipAddress", false, false, false),
        type("type", false, false, false),
        model("model", false, false, false),
        OSVersion("OSVersion", false, false, false),
        wwn("wwn", false, false, false),
        domain("domain", false, false, false),
        mode("mode", false, false, false),
        role("role", false, false, false),
        FID("FID", false, false, false),
        isBase("isBase", false, false, false),
        isDefault("isDefault", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final BrocadeAGSwitch[] mandatoryProperties = { key, name, };

        private static final BrocadeAGSwitch[] keyProperties = { key, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private BrocadeAGSwitch(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "BrocadeAGSwitch"; };
        public final static BrocadeAGSwitch[] getMandatoryProperties() { return mandatoryProperties; }
        public final static BrocadeAGSwitch[] getKeyProperties() { return keyProperties; };
    }

    public enum RecoverPointGroupCopy
    {
        THIS("RecoverPointGroupCopy", false, false, false),
        name("name", true, true, false),
        site("site", false, false, false),
        role("role", false, false, false),
        isEnabled("isEnabled", false, false, false),
        policyJournalCompression("policyJournalCompression", false, false, false),
        snapshotPolicyEnabled("snapshotPolicyEnabled", false, false, false),
        snapshotPolicyUnconsolidatedDuration("snapshotPolicyUnconsolidatedDuration", false, false, false),
        snapshotPolicyDailyConsolidations("snapshotPolicyDailyConsolidations", false, false, false),
        snapshotPolicyWeeklyConsolidations("snapshotPolicyWeeklyConsolidations", false, false, false),
        snapshotPolicyMonthlyConsolidations("snapshotPolicyMonthlyConsolidations", false, false, false),
        policyMaxJournalLag("policyMaxJournalLag", false, false, false),
        policyAllowLongResync("policyAllowLongResync", false, false, false),
        policyLoggedWritesProportion("policyLoggedWritesProportion", false, false, false),
        policyJournalSizeLimit("policyJournalSizeLimit", false, false, false),
        state("state", false, false, false),
        /**
         * Constants prefixed state_, journalStats_ and replicationStats_ are fields nested under
         * the group of the same name. None is key, mandatory or multiple, and the groups
         * themselves are single-valued.
         */
        state_activePrimaryBox("activePrimaryBox", false, false, false),
        state_activeSecondaryBoxes("activeSecondaryBoxes", false, false, false),
        state_dataTransfer("dataTransfer", false, false, false),
        state_isSyncMode("isSyncMode", false, false, false),
        state_isHighLoad("isHighLoad", false, false, false),
        state_journal("journal", false, false, false),
        state_storageAccess("storageAccess", false, false, false),
        journalStats("journalStats", false, false, false),
        journalStats_bytesUsed("bytesUsed", false, false, false),
        journalStats_totalBytes("totalBytes", false, false, false),
        journalStats_latest("latest", false, false, false),
        journalStats_imageInStorage("imageInStorage", false, false, false),
        journalStats_journalLagInBytes("journalLagInBytes", false, false, false),
        journalStats_mode("mode", false, false, false),
        replicationStats("replicationStats", false, false, false),
        replicationStats_linkProtectionActive("linkProtectionActive", false, false, false),
        replicationStats_linkProtectionMode("linkProtectionMode", false, false, false),
        replicationStats_linkProtectionRegulateApplication("linkProtectionRegulateApplication", false, false, false),
        replicationStats_linkProtectionMinimizeOption("linkProtectionMinimizeOption", false, false, false),
        replicationStats_linkProtectionMaxLagOption("linkProtectionMaxLagOption", false, false, false),
        replicationStats_snapshotGranularityOption("snapshotGranularityOption", false, false, false),
        replicationStats_fastFirstInitOption("fastFirstInitOption", false, false, false),
        replicationStats_measureLagToApplianceOption("measureLagToApplianceOption", false, false, false),
        replicationStats_compressionOption("compressionOption", false, false, false),
        replicationStats_deduplicationOption("deduplicationOption", false, false, false),
        replicationStats_lagMiliSeconds("lagMiliSeconds", false, false, false),
        replicationStats_lagBytes("lagBytes", false, false, false),
        replicationStats_lagWrites("lagWrites", false, false, false),
        replicationStats_wanBytesPerSecOption("wanBytesPerSecOption", false, false, false),
        replicationStats_bandwidthLimitOption("bandwidthLimitOption", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * name is the only mandatory and only key property. Every other flag in this enum is
         * false.
         */
        private static final RecoverPointGroupCopy[] mandatoryProperties = { name, };

        private static final RecoverPointGroupCopy[] keyProperties = { name, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private RecoverPointGroupCopy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "RecoverPointGroupCopy"; };
        public final static RecoverPointGroupCopy[] getMandatoryProperties() { return mandatoryProperties; }
        public final static RecoverPointGroupCopy[] getKeyProperties() { return keyProperties; };
    }

    public enum NetAppAggr
    {
        THIS("NetAppAggr", false, false, false),
        ID("ID", true, true, false),
        name("name", false, true, false),
        type("type", false, false, false),
        raidType("raidType", false, false, false),
        state("state", false, false, false),
        mountState("mountState", false, false, false),
        mirrorStatus("mirrorStatus", false, false, false),
        HAPolicy("HAPolicy", false, false, false),
        checksumStyle("checksumStyle", false, false, false),
        hasLocalRoot("hasLocalRoot", false, false, false),
        hasPartnerRoot("hasPartnerRoot", false, false, false),
        isInconsistent("isInconsistent", false, false, false),
        isSnaplock("isSnaplock", false, false, false),
        volumeCount("volumeCount", false, false, false),
        plexCount("plexCount", false, false, false),
        diskCount("diskCount", false, false, false),
        striping("striping", false, false, false),
        homeName("homeName", false, false, false),
        ownerName("ownerName", false, false, false),
        blockType("blockType", false, false, false),
        totalFiles("totalFiles", false, false, false),
        usedFiles("usedFiles", false, false, false),
        privateUsedFiles("privateUsedFiles", false, false, false),
        inodefilePublicCapacity("inodefilePublicCapacity", false, false, false),
        inodefilePrivateCapacity("inodefilePrivateCapacity", false, false, false),
        totalSize("totalSize", false, false, false),
        availableSize("availableSize", false, false, false),
        totalFSSsize("totalFSSsize", false, false, false),
        availableFSSsize("availableFSSsize", false, false, false),
        totalSnapshotSize("totalSnapshotSize", false, false, false),
        availableSnapshotSize("availableSnapshotSize", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Only ID and name are mandatory. Every size and count property is optional.
         */
        private static final NetAppAggr[] mandatoryProperties = { ID, name, };

        private static final NetAppAggr[] keyProperties = { ID, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private NetAppAggr(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "NetAppAggr"; };
        public final static NetAppAggr[] getMandatoryProperties() { return mandatoryProperties; }
        public final static NetAppAggr[] getKeyProperties() { return keyProperties; };
    }

    public enum VIOPVMap_Server
    {
        THIS("VIOPVMap_Server", false, false, false),
        physloc("physloc", true, true, false),
        LUN("LUN", true, true, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VIOPVMap_Server[] mandatoryProperties = { physloc, LUN, };

        /**
         * Both properties form the key together and both are also mandatory. The array order
         * follows the declaration order.
         */
        private static final VIOPVMap_Server[] keyProperties = { physloc, LUN, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private VIOPVMap_Server(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "VIOPVMap_Server"; };
        public final static VIOPVMap_Server[] getMandatoryProperties() { return mandatoryProperties; }
        public final static VIOPVMap_Server[] getKeyProperties() { return keyProperties; };
    }

    public enum LinuxClusterResource
    {
        THIS("LinuxClusterResource", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        serviceGroupName("serviceGroupName", true, true, false),
        /**
         * Each property entry is keyed by property_name. Its property name "name" is the same
         * string as the top-level name, so only the constant tells them apart.
         */
        property("property", false, false, true),
        property_name("name", true, true, false),
        property_value("value", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final LinuxClusterResource[] mandatoryProperties = { name, serviceGroupName, };

        /**
         * This is a two-part key: name and serviceGroupName. property_name is left out because it
         * belongs to the nested entries.
         */
        private static final LinuxClusterResource[] keyProperties = { name, serviceGroupName, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private LinuxClusterResource(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "LinuxClusterResource"; };
        public final static LinuxClusterResource[] getMandatoryProperties() { return mandatoryProperties; }
        public final static LinuxClusterResource[] getKeyProperties() { return keyProperties; };
    }

    public enum WebSphereCell
    {
        THIS("WebSphereCell", false, false, false),
        cellName("cellName", true, true, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * cellName alone is both the key and the only mandatory property.
         */
        private static final WebSphereCell[] mandatoryProperties = { cellName, };

        private static final WebSphereCell[] keyProperties = { cellName, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private WebSphereCell(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "WebSphereCell"; };
        public final static WebSphereCell[] getMandatoryProperties() { return mandatoryProperties; }
        public final static WebSphereCell[] getKeyProperties() { return keyProperties; };
    }

    public enum DummyStorageFrontEndDirectorPort
    {
        THIS("DummyStorageFrontEndDirectorPort", false, false, false),
        /**
         * portWWN is a key but not mandatory, the only such case in this file.
         */
        portWWN("portWWN", true, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * This is an empty array rather than null, so callers get length 0.
         */
        private static final DummyStorageFrontEndDirectorPort[] mandatoryProperties = { };

        private static final DummyStorageFrontEndDirectorPort[] keyProperties = { portWWN, };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private DummyStorageFrontEndDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "DummyStorageFrontEndDirectorPort"; };
        public final static DummyStorageFrontEndDirectorPort[] getMandatoryProperties() { return mandatoryProperties; }
        public final static DummyStorageFrontEndDirectorPort[] getKeyProperties() { return keyProperties; };
    }

    public enum IBM
    {
        THIS("IBM", false, false, false),
        containedCount("containedCount", false, false, false),
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        model("model", false, false, false),
        scanTime("scanTime", false, true, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final IBM[] mandatoryProperties = { name, scanTime, };

        /**
         * This enum has no key property, and getKeyProperties returns an empty array. Its
         * properties match the first five of Symmetrix, without ID.
         */
        private static final IBM[] keyProperties = { };
        public final boolean isKey() { return isKey; };
        public final boolean isMandatory() { return isMandatory; };
        public final boolean isMultiple() { return isMultiple; };
        public final String toString() { return propertyName; };
        private IBM(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { return "IBM"; };
        public final static IBM[] getMandatoryProperties() { return mandatoryProperties; }
        public final static IBM[] getKeyProperties() { return keyProperties; };
    }
}
