package com.lanvilin.commons.validation;

/**
 * Nested enums, each describing the properties of one object model type:
 * their names, whether they are keys, mandatory or multiple, and which ones
 * are mandatory or keys.
 */
public class ObjectModelConstants
{
    /**
     * Property table for HDSRemoteReplica. Its key is composite: the five fields pvolSerial,
     * pvolDevice, svolSerial, svolDevice and mode together name one replica, and each of them is
     * also mandatory.
     */
    public enum HDSRemoteReplica {
        /**
         * THIS stands for the type itself rather than a property. Its name equals getName(), all
         * three flags are false, and it is in neither the mandatory nor the key list.
         */
        THIS("HDSRemoteReplica", false, false, false),
        pvolSerial("pvolSerial", true, true, false),
        pvolDevice("pvolDevice", true, true, false),
        svolSerial("svolSerial", true, true, false),
        svolDevice("svolDevice", true, true, false),
        mode("mode", true, true, false),
        state("state", false, false, false),
        muNumber("muNumber", false, false, false),
        fenceLevel("fenceLevel", false, false, false),
        copyTrackSize("copyTrackSize", false, false, false),
        pvolPoolID("pvolPoolID", false, false, false),
        svolPoolID("svolPoolID", false, false, false),
        splitTime("splitTime", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * An enum constructor may not read the non-constant static fields declared below. So the
         * flags set here and the arrays further down are kept by hand. Every top-level constant
         * flagged as a key must also be listed in keyProperties, and likewise for mandatory.
         */
        private HDSRemoteReplica(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        /**
         * Static, so it can be called without an instance. It returns the same text as
         * THIS.toString(), and the two must stay equal if the type is renamed.
         */
        public static final String getName() { return "HDSRemoteReplica"; }

        /**
         * Returns the property name, not the constant name. For a nested constant such as
         * attribute_name this is only the last segment ("name"), so different constants can print
         * the same string. Use name() and valueOf() to round-trip a constant.
         */
        public String toString() {
            return propertyName;
        }
        /**
         * These arrays are declared after the constants because static fields initialise in
         * textual order and enum constants always come first. They list top-level properties only,
         * in declaration order. The trailing comma is legal Java.
         */
        private final static HDSRemoteReplica[] mandatoryProperties = {
                pvolSerial,pvolDevice,svolSerial,svolDevice,mode,
        };
        private final static HDSRemoteReplica[] keyProperties = {
                pvolSerial,pvolDevice,svolSerial,svolDevice,mode,
        };

        /**
         * Every call returns the same array instance, so all callers share it.
         */
        public static HDSRemoteReplica[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static HDSRemoteReplica[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for BrocadeNetworkAdvisor. A single property, "key", is both its key and its
     * only mandatory field. hostName and ipAddress are optional.
     */
    public enum BrocadeNetworkAdvisor {
        THIS("BrocadeNetworkAdvisor", false, false, false),
        key("key", true, true, false),
        hostName("hostName", false, false, false),
        ipAddress("ipAddress", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private BrocadeNetworkAdvisor(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "BrocadeNetworkAdvisor"; }

        public String toString() {
            return propertyName;
        }
        private final static BrocadeNetworkAdvisor[] mandatoryProperties = {
                key,
        };
        private final static BrocadeNetworkAdvisor[] keyProperties = {
                key,
        };

        public static BrocadeNetworkAdvisor[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static BrocadeNetworkAdvisor[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for PolyServeResource, keyed by name alone. The attribute entry is a
     * repeatable group. The attribute_* constants describe one element of that group: the element
     * is keyed by name plus system, and value is mandatory but not part of the key. These nested
     * flags never appear in the static arrays.
     */
    public enum PolyServeResource {
        THIS("PolyServeResource", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        attribute("attribute", false, false, true),
        /**
         * Prints as "name", the same string as the top-level name constant. Lookups by toString()
         * cannot tell the two apart.
         */
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        attribute_value("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private PolyServeResource(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "PolyServeResource"; }

        public String toString() {
            return propertyName;
        }
        private final static PolyServeResource[] mandatoryProperties = {
                name,
        };
        private final static PolyServeResource[] keyProperties = {
                name,
        };

        public static PolyServeResource[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static PolyServeResource[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Same shape as PolyServeResource: keyed by name, with a repeatable attribute group whose
     * elements are keyed by name plus system.
     */
    public enum VCSResourceCFSfsckd {
        THIS("VCSResourceCFSfsckd", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        attribute("attribute", false, false, true),
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        attribute_value("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private VCSResourceCFSfsckd(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "VCSResourceCFSfsckd"; }

        public String toString() {
            return propertyName;
        }
        private final static VCSResourceCFSfsckd[] mandatoryProperties = {
                name,
        };
        private final static VCSResourceCFSfsckd[] keyProperties = {
                name,
        };

        public static VCSResourceCFSfsckd[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VCSResourceCFSfsckd[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for OracleControlFile, keyed by filePath alone. status is optional.
     */
    public enum OracleControlFile {
        THIS("OracleControlFile", false, false, false),
        filePath("filePath", true, true, false),
        status("status", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private OracleControlFile(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "OracleControlFile"; }

        public String toString() {
            return propertyName;
        }
        private final static OracleControlFile[] mandatoryProperties = {
                filePath,
        };
        private final static OracleControlFile[] keyProperties = {
                filePath,
        };

        public static OracleControlFile[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static OracleControlFile[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for PVLUNMap_Host. All five address parts make up the key. size is not among
     * them, so two entries that differ only in size have the same key.
     */
    public enum PVLUNMap_Host {
        THIS("PVLUNMap_Host", false, false, false),
        protocol("protocol", true, true, false),
        controller("controller", true, true, false),
        bus("bus", true, true, false),
        target("target", true, true, false),
        unit("unit", true, true, false),
        size("size", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private PVLUNMap_Host(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "PVLUNMap_Host"; }

        public String toString() {
            return propertyName;
        }
        private final static PVLUNMap_Host[] mandatoryProperties = {
                protocol,controller,bus,target,unit,
        };
        private final static PVLUNMap_Host[] keyProperties = {
                protocol,controller,bus,target,unit,
        };

        public static PVLUNMap_Host[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static PVLUNMap_Host[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for WebSphereCluster. Both cellName and clusName are needed to form the key,
     * and both are mandatory.
     */
    public enum WebSphereCluster {
        THIS("WebSphereCluster", false, false, false),
        cellName("cellName", true, true, false),
        clusName("clusName", true, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private WebSphereCluster(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "WebSphereCluster"; }

        public String toString() {
            return propertyName;
        }
        private final static WebSphereCluster[] mandatoryProperties = {
                cellName,clusName,
        };
        private final static WebSphereCluster[] keyProperties = {
                cellName,clusName,
        };

        public static WebSphereCluster[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static WebSphereCluster[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Same shape as PolyServeResource: keyed by name, with a repeatable attribute group whose
     * elements are keyed by name plus system.
     */
    public enum VCSResourceLVMVG {
        THIS("VCSResourceLVMVG", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        attribute("attribute", false, false, true),
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        attribute_value("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private VCSResourceLVMVG(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "VCSResourceLVMVG"; }

        public String toString() {
            return propertyName;
        }
        private final static VCSResourceLVMVG[] mandatoryProperties = {
                name,
        };
        private final static VCSResourceLVMVG[] keyProperties = {
                name,
        };

        public static VCSResourceLVMVG[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VCSResourceLVMVG[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for SVC. Here the mandatory list (name, scanTime, ID) is larger than the key
     * list (ID). So being mandatory does not imply being a key, but every key shown is mandatory.
     */
    public enum SVC {
        THIS("SVC", false, false, false),
        containedCount("containedCount", false, false, false),
        /**
         * Mandatory but not a key, so two objects with the same ID and different names have the
         * same key.
         */
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        model("model", false, false, false),
        scanTime("scanTime", false, true, false),
        ID("ID", true, true, false),
        ordinal("ordinal", false, false, false),
        primaryIP("primaryIP", false, false, false),
        IDAlias("IDAlias", false, false, false),
        /**
         * A repeatable group. Each PartnerCluster element is keyed by its own ID.
         * PartnerCluster_ID prints as "ID", the same string as the top-level ID.
         */
        PartnerCluster("PartnerCluster", false, false, true),
        PartnerCluster_ID("ID", true, true, false),
        PartnerCluster_ordinal("ordinal", false, false, false),
        PartnerCluster_name("name", false, false, false),
        PartnerCluster_partnership("partnership", false, false, false),
        PartnerCluster_bandwidth("bandwidth", false, false, false),
        PartnerCluster_IDAlias("IDAlias", false, false, false),
        /**
         * A nested group that is not repeatable. None of its licenses_* fields is a key or
         * mandatory.
         */
        licenses("licenses", false, false, false),
        licenses_usedFlash("usedFlash", false, false, false),
        licenses_usedRemote("usedRemote", false, false, false),
        licenses_usedVirtualization("usedVirtualization", false, false, false),
        licenses_licenseFlash("licenseFlash", false, false, false),
        licenses_licenseRemote("licenseRemote", false, false, false),
        licenses_licenseVirtualization("licenseVirtualization", false, false, false),
        licenses_licensePhysicalDisks("licensePhysicalDisks", false, false, false),
        licenses_licensePhysicalFlash("licensePhysicalFlash", false, false, false),
        licenses_licensePhysicalRemote("licensePhysicalRemote", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private SVC(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "SVC"; }

        public String toString() {
            return propertyName;
        }
        private final static SVC[] mandatoryProperties = {
                name,scanTime,ID,
        };
        private final static SVC[] keyProperties = {
                ID,
        };

        public static SVC[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static SVC[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for CLARiiONSANCopySession, keyed by sessionId. name is mandatory but outside
     * the key.
     */
    public enum CLARiiONSANCopySession {
        THIS("CLARiiONSANCopySession", false, false, false),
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

        private CLARiiONSANCopySession(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "CLARiiONSANCopySession"; }

        public String toString() {
            return propertyName;
        }
        private final static CLARiiONSANCopySession[] mandatoryProperties = {
                sessionId,name,
        };
        private final static CLARiiONSANCopySession[] keyProperties = {
                sessionId,
        };

        public static CLARiiONSANCopySession[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static CLARiiONSANCopySession[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for VirtualArray. No property is flagged as a key. name and scanTime are
     * mandatory.
     */
    public enum VirtualArray {
        THIS("VirtualArray", false, false, false),
        containedCount("containedCount", false, false, false),
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        model("model", false, false, false),
        scanTime("scanTime", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private VirtualArray(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "VirtualArray"; }

        public String toString() {
            return propertyName;
        }
        private final static VirtualArray[] mandatoryProperties = {
                name,scanTime,
        };
        /**
         * Intentionally empty. getKeyProperties() returns a zero-length array rather than null, so
         * a loop over the keys runs zero times.
         */
        private final static VirtualArray[] keyProperties = {
        };

        public static VirtualArray[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VirtualArray[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for VMwareVCenter, keyed by uuid. ExtensionList and Event are two repeatable
     * groups, each keyed by its own "key" field. ExtensionList_key and Event_key both print as
     * "key". ExtensionList_version prints as "version", like the top-level version.
     */
    public enum VMwareVCenter {
        THIS("VMwareVCenter", false, false, false),
        uuid("uuid", true, true, false),
        name("name", false, false, false),
        version("version", false, false, false),
        build("build", false, false, false),
        fullName("fullName", false, false, false),
        apiType("apiType", false, false, false),
        apiVersion("apiVersion", false, false, false),
        ipAddress("ipAddress", false, false, false),
        eventMessage("eventMessage", false, false, false),
        ExtensionList("ExtensionList", false, false, true),
        ExtensionList_key("key", true, true, false),
        ExtensionList_version("version", false, false, false),
        ExtensionList_company("company", false, false, false),
        ExtensionList_lastHeartbeatTime("lastHeartbeatTime", false, false, false),
        ExtensionList_solutionManagerInfo("solutionManagerInfo", false, false, false),
        ExtensionList_label("label", false, false, false),
        ExtensionList_summary("summary", false, false, false),
        ExtensionList_companyUrl("companyUrl", false, false, false),
        ExtensionList_productUrl("productUrl", false, false, false),
        Event("Event", false, false, true),
        Event_key("key", true, true, false),
        Event_createdTime("createdTime", false, false, false),
        Event_userName("userName", false, false, false),
        Event_fullFormattedMessage("fullFormattedMessage", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private VMwareVCenter(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "VMwareVCenter"; }

        public String toString() {
            return propertyName;
        }
        private final static VMwareVCenter[] mandatoryProperties = {
                uuid,
        };
        private final static VMwareVCenter[] keyProperties = {
                uuid,
        };

        public static VMwareVCenter[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static VMwareVCenter[] getKeyProperties() {
            return keyProperties;
        }
    }
    /**
     * Property table for SolarisZonesConfiguration, keyed by key, with name also mandatory.
     * dedicatedCpu and cappedMemory are single nested groups with no key. inheritPkgDir, fs,
     * dataset, rctl and attr are repeatable, and each has exactly one key field.
     */
    public enum SolarisZonesConfiguration {
        THIS("SolarisZonesConfiguration", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        type("type", false, false, false),
        status("status", false, false, false),
        zonepath("zonepath", false, false, false),
        brand("brand", false, false, false),
        autoboot("autoboot", false, false, false),
        bootargs("bootargs", false, false, false),
        pool("pool", false, false, false),
        limitpriv("limitpriv", false, false, false),
        schedulingClass("schedulingClass", false, false, false),
        ipType("ipType", false, false, false),
        dedicatedCpu("dedicatedCpu", false, false, false),
        /**
         * dedicatedCpu is not repeatable, so its fields carry no key and none is mandatory.
         */
        dedicatedCpu_ncpus("ncpus", false, false, false),
        dedicatedCpu_importance("importance", false, false, false),
        cappedMemory("cappedMemory", false, false, false),
        cappedMemory_physical("physical", false, false, false),
        inheritPkgDir("inheritPkgDir", false, false, true),
        inheritPkgDir_dir("dir", true, true, false),
        /**
         * Each fs element is keyed by dir. fs_type prints as "type", the same string as the
         * top-level type and attr_type.
         */
        fs("fs", false, false, true),
        fs_dir("dir", true, true, false),
        fs_special("special", false, false, false),
        fs_type("type", false, false, false),
        fs_options("options", false, false, false),
        dataset("dataset", false, false, true),
        dataset_name("name", true, true, false),
        rctl("rctl", false, false, true),
        rctl_name("name", true, true, false),
        rctl_value("value", false, false, false),
        attr("attr", false, false, true),
        attr_name("name", true, true, false),
        attr_type("type", false, false, false),
        attr_value("value", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private SolarisZonesConfiguration(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }

        public static final String getName() { return "SolarisZonesConfiguration"; }

        public String toString() {
            return propertyName;
        }
        private final static SolarisZonesConfiguration[] mandatoryProperties = {
                key,name,
        };
        private final static SolarisZonesConfiguration[] keyProperties = {
                key,
        };

        public static SolarisZonesConfiguration[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        public static SolarisZonesConfiguration[] getKeyProperties() {
            return keyProperties;
        }
    }
}
