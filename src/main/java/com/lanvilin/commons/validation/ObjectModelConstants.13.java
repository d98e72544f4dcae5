package com.lanvilin.commons.validation;

/**
 * Enums that describe the property metadata (names, key flags, mandatory flags and multiplicity)
 * for several managed object models.
 */
public class ObjectModelConstants {

    //  ------------------------------------------------------------
    //  MSCSResource
    //  ------------------------------------------------------------

    public enum MSCSResource {

        /**
         * THIS stands for the model as a whole. Its toString text equals getName(), and all three
         * flags are false, so it never appears in the key or mandatory arrays below.
         */
        THIS("MSCSResource", false, false, false),

        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        status("status", false, false, false),
        /**
         * property takes several values. The property_ entries after it describe its fields, and
         * their key and mandatory flags are not carried into the arrays below, which list
         * top-level entries only.
         */
        property("property", false, false, true),
        /**
         * toString gives "name" here, the same text as the top-level name entry, so property text
         * is not unique within this enum. Compare constants, or use name(), to tell the two apart.
         */
        property_name("name", true, true, false),
        property_value("value", false, true, false),

        /**
         * The lone semicolon ends the constant list and must come before the fields. New entries
         * go above it, and Java accepts the trailing comma on the last constant.
         */
        ;

        /**
         * This is the text returned by toString, which can differ from the constant name. For
         * example, property_name gives "name".
         */
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * This array is kept by hand. It must list exactly the top-level entries built with
         * isMandatory true, in declaration order, so changing a flag also means changing this
         * array. Enum static fields are initialized only after every constant is built, so the
         * constructor cannot read this array.
         */
        private static final MSCSResource[] mandatoryProperties = {
                name,
        };

        /**
         * Kept by hand like mandatoryProperties. It must list exactly the top-level entries built
         * with isKey true.
         */
        private static final MSCSResource[] keyProperties = {
                name,
        };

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
         * Returns the property text, not the constant name. valueOf and name() still work on the
         * constant name, so valueOf("property_name") succeeds while valueOf of this text may pick
         * a different constant.
         */
        public String toString() {
            return this.propertyName;
        }

        /**
         * Inside this constructor the parameter name hides the constant called name, so the
         * assignment below stores the passed text.
         */
        private MSCSResource(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the same text as THIS.toString(). Both are separate literals, so renaming the
         * model means changing both.
         */
        public static final String getName() {
            return "MSCSResource";
        }

        /**
         * Every call returns the same static array instance rather than a new one.
         */
        public static MSCSResource[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static MSCSResource[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  HPVirtualConnectPort
    //  ------------------------------------------------------------

    public enum HPVirtualConnectPort {

        /**
         * This model has two key entries, key and ID. name is mandatory but not part of the key.
         */
        THIS("HPVirtualConnectPort", false, false, false),

        /**
         * key and ID together form keyProperties. Both are also mandatory, so they appear in both
         * arrays.
         */
        key("key", true, true, false),
        name("name", false, true, false),
        pwwn("pwwn", false, false, false),
        speed("speed", false, false, false),
        isDataPort("isDataPort", false, false, false),
        state("state", false, false, false),
        connectedPwwn("connectedPwwn", false, false, false),
        ID("ID", true, true, false),
        enclosure("enclosure", false, false, false),
        type("type", false, false, false),
        fabricName("fabricName", false, false, false),
        fabricWWN("fabricWWN", false, false, false),
        ledState("ledState", false, false, false),
        lagID("lagID", false, false, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final HPVirtualConnectPort[] mandatoryProperties = {
                key,
                name,
                ID,
        };

        private static final HPVirtualConnectPort[] keyProperties = {
                key,
                ID,
        };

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

        private HPVirtualConnectPort(String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "HPVirtualConnectPort";
        }

        public static HPVirtualConnectPort[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static HPVirtualConnectPort[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  MainframeDASD
    //  ------------------------------------------------------------

    public enum MainframeDASD {

        /**
         * key is the only key entry. name is mandatory without being a key, and every other entry
         * is optional.
         */
        THIS("MainframeDASD", false, false, false),

        key("key", true, true, false),
        name("name", false, true, false),
        type("type", false, false, false),
        status("status", false, false, false),
        volser("volser", false, false, false),
        volstate("volstate", false, false, false),
        level("level", false, false, false),
        state("state", false, false, false),
        pathStatus("pathStatus", false, false, false),
        primarySSID("primarySSID", false, false, false),
        primaryCCA("primaryCCA", false, false, false),
        primaryLSS("primaryLSS", false, false, false),
        primarySerial("primarySerial", false, false, false),
        secondarySSID("secondarySSID", false, false, false),
        secondaryCCA("secondaryCCA", false, false, false),
        secondaryLSS("secondaryLSS", false, false, false),
        secondarySerial("secondarySerial", false, false, false),
        criticalStateStatus("criticalStateStatus", false, false, false),
        cgroupLongbusyInstalled("cgroupLongbusyInstalled", false, false, false),
        numberOfDefinedPaths("numberOfDefinedPaths", false, false, false),
        numberOfActivePaths("numberOfActivePaths", false, false, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final MainframeDASD[] mandatoryProperties = {
                key,
                name,
        };

        private static final MainframeDASD[] keyProperties = {
                key,
        };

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

        private MainframeDASD(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "MainframeDASD";
        }

        public static MainframeDASD[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static MainframeDASD[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  StorageEngine
    //  ------------------------------------------------------------

    public enum StorageEngine {

        /**
         * This model declares only THIS, so both arrays are empty. The getters return zero-length
         * arrays, not null, and a loop over them runs zero times.
         */
        THIS("StorageEngine", false, false, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * An empty initializer gives a zero-length array, not null.
         */
        private static final StorageEngine[] mandatoryProperties = {
        };

        private static final StorageEngine[] keyProperties = {
        };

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

        private StorageEngine(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "StorageEngine";
        }

        public static StorageEngine[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static StorageEngine[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  WebSphereLBServer
    //  ------------------------------------------------------------

    public enum WebSphereLBServer {

        THIS("WebSphereLBServer", false, false, false),

        /**
         * The key has three parts: clusName, port and servName. ip and sticky are mandatory but
         * not key, and all five appear in mandatoryProperties.
         */
        clusName("clusName", true, true, false),
        port("port", true, true, false),
        servName("servName", true, true, false),
        ip("ip", false, true, false),
        sticky("sticky", false, true, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final WebSphereLBServer[] mandatoryProperties = {
                clusName,
                port,
                servName,
                ip,
                sticky,
        };

        private static final WebSphereLBServer[] keyProperties = {
                clusName,
                port,
                servName,
        };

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

        private WebSphereLBServer(String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "WebSphereLBServer";
        }

        public static WebSphereLBServer[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static WebSphereLBServer[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  VPLEXEngine
    //  ------------------------------------------------------------

    public enum VPLEXEngine {

        THIS("VPLEXEngine", false, false, false),

        /**
         * ID is the only key entry. name is mandatory without being a key.
         */
        ID("ID", true, true, false),
        name("name", false, true, false),
        clusterIpSeed("clusterIpSeed", false, false, false),
        enclosureId("enclosureId", false, false, false),
        engineFamily("engineFamily", false, false, false),
        healthState("healthState", false, false, false),
        markerLed("markerLed", false, false, false),
        operationalStatus("operationalStatus", false, false, false),
        partNumber("partNumber", false, false, false),
        revisionNumber("revisionNumber", false, false, false),
        topLevelAssembly("topLevelAssembly", false, false, false),
        wwnSeed("wwnSeed", false, false, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VPLEXEngine[] mandatoryProperties = {
                ID,
                name,
        };

        private static final VPLEXEngine[] keyProperties = {
                ID,
        };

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

        private VPLEXEngine(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VPLEXEngine";
        }

        public static VPLEXEngine[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VPLEXEngine[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  WebLogicServer
    //  ------------------------------------------------------------

    public enum WebLogicServer {

        THIS("WebLogicServer", false, false, false),

        domainName("domainName", true, true, false),
        servName("servName", true, true, false),
        port("port", false, false, false),
        host("host", false, false, false),
        ip("ip", false, false, false),
        /**
         * deployment takes several values, and the deployment_ entries describe its fields.
         * deployment_deployName is flagged key but is not in keyProperties, which holds only
         * domainName and servName.
         */
        deployment("deployment", false, false, true),
        deployment_deployName("deployName", true, true, false),
        deployment_deployType("deployType", false, true, false),
        deployment_deployPath("deployPath", false, true, false),
        deployment_deployCksum("deployCksum", false, true, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Lists only the top-level mandatory entries. The mandatory deployment_ fields are left
         * out.
         */
        private static final WebLogicServer[] mandatoryProperties = {
                domainName,
                servName,
        };

        private static final WebLogicServer[] keyProperties = {
                domainName,
                servName,
        };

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

        private WebLogicServer(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "WebLogicServer";
        }

        public static WebLogicServer[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static WebLogicServer[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  VSetMDS
    //  ------------------------------------------------------------

    public enum VSetMDS {

        /**
         * No top-level entry here is flagged key, so keyProperties is empty, while two entries are
         * mandatory.
         */
        THIS("VSetMDS", false, false, false),

        selfItemID("selfItemID", false, true, false),
        /**
         * This is the only entry in the model that is both mandatory and multiple.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),

        /**
         * replicationSet takes several values. The replicationSet_ entries describe its fields,
         * and only their own flags mark replicaKey as key and status as mandatory.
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
        /**
         * This field can hold several values within each replicationSet value.
         */
        replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
        replicationSet_compoundFrom("compoundFrom", false, false, false),
        /**
         * The text "numOfSnaps" matches the top-level numOfSnaps entry. The same applies to the
         * minSnapAge and maxSnapAge pairs.
         */
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VSetMDS[] mandatoryProperties = {
                selfItemID,
                primaryItemID,
        };

        /**
         * Empty because no top-level entry is built with isKey true. replicationSet_replicaKey is
         * flagged key but is not listed.
         */
        private static final VSetMDS[] keyProperties = {
        };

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

        private VSetMDS(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VSetMDS";
        }

        public static VSetMDS[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VSetMDS[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  VPLEXRuleSet
    //  ------------------------------------------------------------

    public enum VPLEXRuleSet {

        THIS("VPLEXRuleSet", false, false, false),

        /**
         * The entry called key below is not flagged as key. Only name is in keyProperties.
         */
        name("name", true, true, false),
        key("key", false, false, false),
        potentialConflict("potentialConflict", false, false, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VPLEXRuleSet[] mandatoryProperties = {
                name,
        };

        private static final VPLEXRuleSet[] keyProperties = {
                name,
        };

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

        private VPLEXRuleSet(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VPLEXRuleSet";
        }

        public static VPLEXRuleSet[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VPLEXRuleSet[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  MainframeCPC
    //  ------------------------------------------------------------

    public enum MainframeCPC {

        THIS("MainframeCPC", false, false, false),

        key("key", true, true, false),
        name("name", false, true, false),
        type("type", false, false, false),
        model("model", false, false, false),
        lsystem("lsystem", false, false, false),
        mode("mode", false, false, false),
        CPUID("CPUID", false, false, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final MainframeCPC[] mandatoryProperties = {
                key,
                name,
        };

        private static final MainframeCPC[] keyProperties = {
                key,
        };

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

        private MainframeCPC(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "MainframeCPC";
        }

        public static MainframeCPC[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static MainframeCPC[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  VCSResourceCVMVolDg
    //  ------------------------------------------------------------

    public enum VCSResourceCVMVolDg {

        THIS("VCSResourceCVMVolDg", false, false, false),

        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        /**
         * attribute takes several values. Its attribute_name and attribute_system fields are both
         * flagged key, and neither is listed in keyProperties.
         */
        attribute("attribute", false, false, true),
        /**
         * The text "name" matches the top-level name entry.
         */
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        attribute_value("value", false, true, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VCSResourceCVMVolDg[] mandatoryProperties = {
                name,
        };

        private static final VCSResourceCVMVolDg[] keyProperties = {
                name,
        };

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

        private VCSResourceCVMVolDg(String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VCSResourceCVMVolDg";
        }

        public static VCSResourceCVMVolDg[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VCSResourceCVMVolDg[] getKeyProperties() {
            return keyProperties;
        }

    }

    //  ------------------------------------------------------------
    //  ZPOOLVG
    //  ------------------------------------------------------------

    public enum ZPOOLVG {

        /**
         * This model has both the replicationSet group and the property group, each followed by
         * its prefixed fields.
         */
        THIS("ZPOOLVG", false, false, false),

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
         * This entry sits between the two groups, but it is top-level and not a replicationSet
         * field, despite where it is placed.
         */
        containedCount("containedCount", false, false, false),

        /**
         * deviceID is the sole key entry, though selfItemID, primaryItemID and name are also
         * mandatory.
         */
        deviceID("deviceID", true, true, false),
        name("name", false, true, false),
        size("size", false, false, false),
        freeSize("freeSize", false, false, false),
        type("type", false, false, false),
        health("health", false, false, false),
        scrub("scrub", false, false, false),
        errors("errors", false, false, false),

        property("property", false, false, true),
        /**
         * The text "name" matches the top-level name entry, and property_source and property_value
         * also share text used elsewhere in this file.
         */
        property_name("name", true, true, false),
        property_value("value", false, true, false),
        property_source("source", false, true, false),

        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Lists the four top-level mandatory entries in declaration order. The nested mandatory
         * fields of replicationSet and property are left out.
         */
        private static final ZPOOLVG[] mandatoryProperties = {
                selfItemID,
                primaryItemID,
                deviceID,
                name,
        };

        /**
         * Only deviceID is listed here, although replicationSet_replicaKey and property_name are
         * also flagged key.
         */
        private static final ZPOOLVG[] keyProperties = {
                deviceID,
        };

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

        private ZPOOLVG(String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "ZPOOLVG";
        }

        public static ZPOOLVG[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static ZPOOLVG[] getKeyProperties() {
            return keyProperties;
        }

    }

}
