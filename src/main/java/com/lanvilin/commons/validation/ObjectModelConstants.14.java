package com.lanvilin.commons.validation;

/**
 * Holds one enum per object model. Every enum has the same shape: THIS names the model itself,
 * plain constants are its top-level properties, and constants whose Java name has a prefix and an
 * underscore are fields nested under the property named by that prefix. Each constant carries
 * three flags, in this order: key, mandatory, multiple. values() and ordinal() follow declaration
 * order, so inserting or moving a constant shifts the ordinals of every constant after it.
 */
public class ObjectModelConstants
{
    /**
     * Information about properties of VCSApplication Object Model.
     */
    public enum VCSApplication
    {
        /**
         * THIS carries the model's own name and has all three flags false, so it never appears in
         * the key or mandatory arrays. Its string must stay equal to the literal returned by
         * getName().
         */
        THIS("VCSApplication", false, false, false),
        /**
         * name and path are both key and mandatory, so together they identify one VCSApplication.
         * Both also appear in the two arrays below. Those arrays are kept by hand, not built from
         * these flags, so a flag change here needs a matching edit there.
         */
        name("name", true, true, false),
        path("path", true, true, false),
        version("version", false, false, false),
        /**
         * gabconfig is single-valued (multiple is false) and is still a parent of the gabconfig_
         * fields that follow.
         */
        gabconfig("gabconfig", false, false, false),
        /**
         * The Java name carries the parent prefix but the property name does not. toString() on
         * this constant gives "driverVersion", not "gabconfig_driverVersion".
         */
        gabconfig_driverVersion("driverVersion", false, false, false),
        gabconfig_interfaceVersion("interfaceVersion", false, false, false),
        gabconfig_minProtocolVersion("minProtocolVersion", false, false, false),
        gabconfig_maxProtocolVersion("maxProtocolVersion", false, false, false),
        gabconfig_wireVersion("wireVersion", false, false, false),
        gabconfig_driverState("driverState", false, false, false),
        gabconfig_partitionArbitration("partitionArbitration", false, false, false),
        gabconfig_controlPortSeed("controlPortSeed", false, false, false),
        gabconfig_haltOnProcessDeath("haltOnProcessDeath", false, false, false),
        gabconfig_missedHeartbeatHalt("missedHeartbeatHalt", false, false, false),
        gabconfig_haltOnRejoin("haltOnRejoin", false, false, false),
        gabconfig_keepOnKilling("keepOnKilling", false, false, false),
        gabconfig_quorumFlag("quorumFlag", false, false, false),
        gabconfig_restart("restart", false, false, false),
        gabconfig_nodeCount("nodeCount", false, false, false),
        gabconfig_diskHBInterval("diskHBInterval", false, false, false),
        gabconfig_diskHBMissCount("diskHBMissCount", false, false, false),
        gabconfig_IOFENCETimeout("IOFENCETimeout", false, false, false),
        gabconfig_stableTimeout("stableTimeout", false, false, false),
        /**
         * lltconfig is a single-valued group like gabconfig. None of its nested fields is a key or
         * mandatory.
         */
        lltconfig("lltconfig", false, false, false),
        lltconfig_node("node", false, false, false),
        /**
         * This constant's string is "name", the same as the top-level name constant. In this enum
         * seven constants render as "name": name, lltconfig_name, lltstat_name, license_name,
         * file_name, directory_name and process_name. A property string alone therefore cannot
         * pick out one constant.
         */
        lltconfig_name("name", false, false, false),
        lltconfig_cluster("cluster", false, false, false),
        lltconfig_protocolVersion("protocolVersion", false, false, false),
        lltconfig_maxNodes("maxNodes", false, false, false),
        lltconfig_maxPorts("maxPorts", false, false, false),
        lltconfig_links("links", false, false, false),
        lltconfig_mtu("mtu", false, false, false),
        lltconfig_maxSdu("maxSdu", false, false, false),
        lltconfig_broadcastHB("broadcastHB", false, false, false),
        /**
         * lltstat is a list (multiple is true). Each entry is identified by node and link
         * together, since both nested fields below are key and mandatory. Nested keys like these
         * are flagged only on the constant and are not listed in keyProperties, which holds
         * top-level properties only.
         */
        lltstat("lltstat", false, false, true),
        lltstat_node("node", true, true, false),
        lltstat_link("link", true, true, false),
        lltstat_name("name", false, false, false),
        lltstat_status("status", false, false, false),
        lltstat_address("address", false, false, false),
        lltstat_isLowpriLink("isLowpriLink", false, false, false),
        /**
         * IOFencing is single-valued. Of its fields, only isActive is required.
         */
        IOFencing("IOFencing", false, false, false),
        /**
         * Mandatory but not a key: the value has to be present, but it does not take part in
         * identifying the object.
         */
        IOFencing_isActive("isActive", false, true, false),
        IOFencing_protocolVersion("protocolVersion", false, false, false),
        IOFencing_mode("mode", false, false, false),
        IOFencing_SCSI3DiskPolicy("SCSI3DiskPolicy", false, false, false),
        /**
         * license is a list whose entries are identified by name and type together.
         */
        license("license", false, false, true),
        license_name("name", true, true, false),
        license_type("type", true, true, false),
        /**
         * file is a list keyed by name alone. exist is required on every entry, and the remaining
         * fields are optional.
         */
        file("file", false, false, true),
        file_name("name", true, true, false),
        file_exist("exist", false, true, false),
        file_cksum("cksum", false, false, false),
        file_owner("owner", false, false, false),
        file_group("group", false, false, false),
        file_accessPermissions("accessPermissions", false, false, false),
        /**
         * directory and process follow the same pattern as file: a list keyed by name, with a
         * required exist flag.
         */
        directory("directory", false, false, true),
        directory_name("name", true, true, false),
        directory_exist("exist", false, true, false),
        process("process", false, false, true),
        process_name("name", true, true, false),
        process_exist("exist", false, true, false),
        /**
         * ping entries are keyed by ipAddress, and pingable is required. The semicolon after the
         * last constant is needed before the field declarations that follow.
         */
        ping("ping", false, false, true),
        ping_ipAddress("ipAddress", true, true, false),
        ping_pingable("pingable", false, true, false);

        /**
         * Unlike name(), this string is not unique within the enum. It is what toString() returns.
         */
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Static fields of an enum are initialised after all of its constants are created, so name
         * and path are already set here. Only top-level properties are listed. Mandatory nested
         * fields such as file_exist are found through isMandatory() on the constant instead.
         */
        private static final VCSApplication[] mandatoryProperties =
            new VCSApplication[]
            {
                name,
                path
            };

        /**
         * For this model the key list happens to equal the mandatory list. The two are separate
         * arrays and may differ, as they do in VMwareSRMRecoveryPlan.
         */
        private static final VCSApplication[] keyProperties =
            new VCSApplication[]
            {
                name,
                path
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            // Returns the property string, not the Java constant name. So valueOf(c.toString())
            // does not round-trip. For gabconfig_driverVersion, "driverVersion" matches no
            // constant and valueOf throws IllegalArgumentException. For lltconfig_name, "name"
            // resolves to the top-level name constant instead.
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private VCSApplication
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            // Inside this constructor the parameter name hides the enum constant also called name,
            // so this assignment takes the string argument.
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            // The same literal appears in THIS. The two are not linked, so both must be changed
            // together.
            return "VCSApplication";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static VCSApplication[] getMandatoryProperties()
        {
            // Each call returns the one array held in the static field, not a copy. A write into
            // an element of the returned array changes what every later caller sees.
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static VCSApplication[] getKeyProperties()
        {
            // Same sharing as getMandatoryProperties(): the array is returned directly.
            return keyProperties;
        }
    } // End of VCSApplication

    /**
     * Information about properties of SVCNode Object Model.
     */
    public enum SVCNode
    {
        /**
         * SVCNode has no nested properties. ID is its only key and only mandatory property.
         */
        THIS("SVCNode", false, false, false),
        /**
         * Key and mandatory, and the single entry in both arrays below.
         */
        ID("ID", true, true, false),
        ordinal("ordinal", false, false, false),
        name("name", false, false, false),
        status("status", false, false, false),
        configNode("configNode", false, false, false),
        iscsiName("iscsiName", false, false, false),
        iscsiAlias("iscsiAlias", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final SVCNode[] mandatoryProperties =
            new SVCNode[]
            {
                ID
            };

        private static final SVCNode[] keyProperties =
            new SVCNode[]
            {
                ID
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private SVCNode
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "SVCNode";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static SVCNode[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static SVCNode[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of SVCNode

    /**
     * Information about properties of VCSResourceVvrRvg Object Model.
     */
    public enum VCSResourceVvrRvg
    {
        /**
         * VCSResourceVvrRvg has one top-level key, name, and one list of nested attributes.
         */
        THIS("VCSResourceVvrRvg", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        /**
         * attribute is a list. Each entry is identified by its name and system together.
         */
        attribute("attribute", false, false, true),
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        /**
         * value must be present on every attribute entry, but it is not part of the entry's
         * identity.
         */
        attribute_value("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VCSResourceVvrRvg[] mandatoryProperties =
            new VCSResourceVvrRvg[]
            {
                name
            };

        private static final VCSResourceVvrRvg[] keyProperties =
            new VCSResourceVvrRvg[]
            {
                name
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private VCSResourceVvrRvg
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "VCSResourceVvrRvg";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static VCSResourceVvrRvg[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static VCSResourceVvrRvg[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of VCSResourceVvrRvg

    /**
     * Information about properties of SybaseServer Object Model.
     */
    public enum SybaseServer
    {
        /**
         * SybaseServer is flat. Only name is a key or mandatory. The min/max pairs carry no flags,
         * so none of them is required.
         */
        THIS("SybaseServer", false, false, false),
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
        /**
         * The sole key is declared in the middle of the list. Position has no effect on the flags;
         * only ordinal() and values() order depend on it.
         */
        name("name", true, true, false),
        port("port", false, false, false),
        virtualIP("virtualIP", false, false, false),
        version("version", false, false, false),
        online("online", false, false, false),
        isStartup("isStartup", false, false, false),
        startupTime("startupTime", false, false, false),
        nodeID("nodeID", false, false, false),
        versionNumber("versionNumber", false, false, false),
        pageSize("pageSize", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final SybaseServer[] mandatoryProperties =
            new SybaseServer[]
            {
                name
            };

        private static final SybaseServer[] keyProperties =
            new SybaseServer[]
            {
                name
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private SybaseServer
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "SybaseServer";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static SybaseServer[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static SybaseServer[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of SybaseServer

    /**
     * Information about properties of DataDomainMtree Object Model.
     */
    public enum DataDomainMtree
    {
        /**
         * DataDomainMtree is flat and keyed by name alone.
         */
        THIS("DataDomainMtree", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        /**
         * Key and mandatory, and the only entry in both arrays below.
         */
        name("name", true, true, false),
        totalSize("totalSize", false, false, false),
        status("status", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final DataDomainMtree[] mandatoryProperties =
            new DataDomainMtree[]
            {
                name
            };

        private static final DataDomainMtree[] keyProperties =
            new DataDomainMtree[]
            {
                name
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private DataDomainMtree
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "DataDomainMtree";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static DataDomainMtree[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static DataDomainMtree[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of DataDomainMtree

    /**
     * Information about properties of VCSResourceShare Object Model.
     */
    public enum VCSResourceShare
    {
        /**
         * VCSResourceShare has the same layout as VCSResourceVvrRvg but is a separate type. An
         * edit to one enum does not carry over to the other.
         */
        THIS("VCSResourceShare", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false),
        /**
         * A list whose entries are keyed by name and system together. value is required but not a
         * key.
         */
        attribute("attribute", false, false, true),
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        attribute_value("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final VCSResourceShare[] mandatoryProperties =
            new VCSResourceShare[]
            {
                name
            };

        private static final VCSResourceShare[] keyProperties =
            new VCSResourceShare[]
            {
                name
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private VCSResourceShare
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "VCSResourceShare";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static VCSResourceShare[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static VCSResourceShare[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of VCSResourceShare

    /**
     * Information about properties of VMwareSRMRecoveryPlan Object Model.
     */
    public enum VMwareSRMRecoveryPlan
    {
        /**
         * VMwareSRMRecoveryPlan is the one model here where the key array and the mandatory array
         * differ.
         */
        THIS("VMwareSRMRecoveryPlan", false, false, false),
        /**
         * key is both key and mandatory. The name below is mandatory only.
         */
        key("key", true, true, false),
        name("name", false, true, false),
        description("description", false, false, false),
        state("state", false, false, false),
        peerKey("peerKey", false, false, false),
        peerState("peerState", false, false, false),
        /**
         * planResultHistory is a list. Its entries are identified by the nested key field alone.
         */
        planResultHistory("planResultHistory", false, false, true),
        /**
         * The string "key" is shared with the top-level key constant, so toString() cannot tell
         * these two apart.
         */
        planResultHistory_key("key", true, true, false),
        planResultHistory_errorCount("errorCount", false, false, false),
        planResultHistory_warningCount("warningCount", false, false, false),
        planResultHistory_executionTimeInSeconds("executionTimeInSeconds", false, false, false),
        planResultHistory_state("state", false, false, false),
        planResultHistory_runMode("runMode", false, false, false),
        planResultHistory_startTime("startTime", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Lists key and name, since both are mandatory. keyProperties below lists key only,
         * because name is not a key.
         */
        private static final VMwareSRMRecoveryPlan[] mandatoryProperties =
            new VMwareSRMRecoveryPlan[]
            {
                key,
                name
            };

        private static final VMwareSRMRecoveryPlan[] keyProperties =
            new VMwareSRMRecoveryPlan[]
            {
                key
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private VMwareSRMRecoveryPlan
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "VMwareSRMRecoveryPlan";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static VMwareSRMRecoveryPlan[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static VMwareSRMRecoveryPlan[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of VMwareSRMRecoveryPlan

    /**
     * Information about properties of ExpansionPackageData Object Model.
     */
    public enum ExpansionPackageData
    {
        /**
         * ExpansionPackageData is a name/value pair keyed by name. value is optional.
         */
        THIS("ExpansionPackageData", false, false, false),
        name("name", true, true, false),
        value("value", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final ExpansionPackageData[] mandatoryProperties =
            new ExpansionPackageData[]
            {
                name
            };

        private static final ExpansionPackageData[] keyProperties =
            new ExpansionPackageData[]
            {
                name
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private ExpansionPackageData
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "ExpansionPackageData";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static ExpansionPackageData[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static ExpansionPackageData[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of ExpansionPackageData

    /**
     * Information about properties of Annotation Object Model.
     */
    public enum Annotation
    {
        /**
         * Annotation declares only THIS. It therefore has no key or mandatory properties, and
         * values() has length 1.
         */
        THIS("Annotation", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * An empty array rather than null. getMandatoryProperties() and getKeyProperties() return
         * zero-length arrays for this model, so callers can loop over them without a null check.
         */
        private static final Annotation[] mandatoryProperties =
            new Annotation[]
            {
            };

        private static final Annotation[] keyProperties =
            new Annotation[]
            {
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private Annotation
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "Annotation";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static Annotation[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static Annotation[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of Annotation

    /**
     * Information about properties of CLARiiONDisk Object Model.
     */
    public enum CLARiiONDisk
    {
        /**
         * CLARiiONDisk is flat, with ID as key and name as an additional required property.
         */
        THIS("CLARiiONDisk", false, false, false),
        ID("ID", true, true, false),
        /**
         * Mandatory but not a key. It appears in mandatoryProperties but not in keyProperties.
         */
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        product("product", false, false, false),
        productRevision("productRevision", false, false, false),
        state("state", false, false, false),
        serialNumber("serialNumber", false, false, false),
        size("size", false, false, false),
        driveType("driveType", false, false, false),
        currentSpeed("currentSpeed", false, false, false),
        maximumSpeed("maximumSpeed", false, false, false),
        spare("spare", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Holds ID and name. keyProperties holds ID only.
         */
        private static final CLARiiONDisk[] mandatoryProperties =
            new CLARiiONDisk[]
            {
                ID,
                name
            };

        private static final CLARiiONDisk[] keyProperties =
            new CLARiiONDisk[]
            {
                ID
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private CLARiiONDisk
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "CLARiiONDisk";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static CLARiiONDisk[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static CLARiiONDisk[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of CLARiiONDisk

    /**
     * Information about properties of PVSVMismatch Object Model.
     */
    public enum PVSVMismatch
    {
        /**
         * PVSVMismatch has a two-part top-level key: storageType and pv together identify one
         * object.
         */
        THIS("PVSVMismatch", false, false, false),
        /**
         * Both this constant and pv are key and mandatory, and both appear in each array below in
         * declaration order.
         */
        storageType("storageType", true, true, false),
        pv("pv", true, true, false),
        /**
         * svDetails is optional and not part of the identity.
         */
        svDetails("svDetails", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final PVSVMismatch[] mandatoryProperties =
            new PVSVMismatch[]
            {
                storageType,
                pv
            };

        private static final PVSVMismatch[] keyProperties =
            new PVSVMismatch[]
            {
                storageType,
                pv
            };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private PVSVMismatch
        (
            String name,
            boolean isKey,
            boolean isMandatory,
            boolean isMultiple
        )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            return "PVSVMismatch";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static PVSVMismatch[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static PVSVMismatch[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of PVSVMismatch

    /**
     * Information about properties of ExpansionPackageDataDirectoryStructure Object Model
     */
    public enum ExpansionPackageDataDirectoryStructure
    {
        /**
         * Has the same properties as ExpansionPackageData but is a distinct type, with its own
         * getName() string and its own arrays.
         */
        THIS("ExpansionPackageDataDirectoryStructure", false, false, false),
        name("name", true, true, false),
        value("value", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * Lists name only, matching the one constant flagged mandatory.
         */
        private static final ExpansionPackageDataDirectoryStructure[] mandatoryProperties =
                new ExpansionPackageDataDirectoryStructure[]
                        {
                                name
                        };

        private static final ExpansionPackageDataDirectoryStructure[] keyProperties =
                new ExpansionPackageDataDirectoryStructure[]
                        {
                                name
                        };

        /**
         * Returns true if the property is a key, otherwise false.
         *
         * @return Flag indicating whether the property is a key or not.
         */
        public boolean isKey()
        {
            return isKey;
        }

        /**
         * Returns true if the attribute is mandatory, otherwise false.
         *
         * @return Flag indicating whether the property is mandatory or not.
         */
        public boolean isMandatory()
        {
            return isMandatory;
        }

        /**
         * Returns true if the attribute is a list, otherwise false.
         *
         * @return Flag indicating whether the property is a list or not.
         */
        public boolean isMultiple()
        {
            return this.isMultiple;
        }

        /**
         * Returns the property name.
         *
         * @return String version of the property.
         */
        public String toString()
        {
            return propertyName;
        }

        /**
         * Constructor to set all properties.
         *
         * @param name Property name.
         * @param isKey Flag indicating whether the property is a key.
         * @param isMandatory Flag indicating whether the property is mandatory.
         * @param isMultiple Flag indicating whether the property is a list.
         */
        private ExpansionPackageDataDirectoryStructure
                (
                        String name,
                        boolean isKey,
                        boolean isMandatory,
                        boolean isMultiple
                )
        {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the name of the object model.
         *
         * @return Name of the object model.
         */
        public static final String getName()
        {
            // Must stay equal to the string given to THIS above.
            return "ExpansionPackageDataDirectoryStructure";
        }

        /**
         * Returns mandatory properties of the object model.
         *
         * @return Array containing mandatory properties.
         */
        public static ExpansionPackageDataDirectoryStructure[] getMandatoryProperties()
        {
            return mandatoryProperties;
        }

        /**
         * Returns key properties of the object model.
         *
         * @return Array containing key properties.
         */
        public static ExpansionPackageDataDirectoryStructure[] getKeyProperties()
        {
            return keyProperties;
        }
    } // End of ExpansionPackageDataDirectoryStructure
}
