package com.lanvilin.commons.validation;

/**
 * Holds a run of nested enums, each describing one object model type with its property names and their key,
 * mandatory and multiple flags.
 */
public class ObjectModelConstants {

    /**
     * Each enum in this file follows one pattern. The constants are the type's properties. Each
     * constant's flags say whether the property is a key, is mandatory, or may hold several
     * values. Two static arrays list the key and mandatory constants. BladeServer has only THIS,
     * so both of its arrays are empty and the getters return a zero-length array, never null.
     */
    public enum BladeServer {
        /**
         * THIS stands for the type itself rather than a property. All its flags are false, so it
         * never belongs in either array, and its property name must match getName().
         */
        THIS("BladeServer", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * This is static, so it is called on the type, not on a constant. Its string must stay
         * equal to the one THIS is built with.
         */
        public static final String getName() {
            return "BladeServer";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Static arrays are initialised only after every constant has been built, so listing
         * constants here is legal. The constructor cannot read these arrays, because Java rejects
         * static field access from an enum constructor.
         */
        private static final BladeServer[] mandatoryProperties = {
        };

        /**
         * This returns the shared array itself, not a copy. Every caller gets the same instance,
         * so callers must treat it as read-only.
         */
        public static BladeServer[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final BladeServer[] keyProperties = {
        };

        public static BladeServer[] getKeyProperties() {
            return keyProperties;
        }

        /**
         * This gives the property name, not the constant name. Enum.valueOf() and name() still
         * work on the constant name, so the two only line up while each constant is built with its
         * own name as the string.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * The flags are stored as given. Nothing checks them against the two arrays, so changing a
         * flag means editing the matching array by hand.
         */
        BladeServer(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * Like BladeServer, this has only THIS, so both arrays are empty.
     */
    public enum SVConsistentGroup {
        THIS("SVConsistentGroup", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "SVConsistentGroup";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final SVConsistentGroup[] mandatoryProperties = {
        };

        public static SVConsistentGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final SVConsistentGroup[] keyProperties = {
        };

        public static SVConsistentGroup[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        SVConsistentGroup(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * Six properties, three for the master side and three for the aux side, are both key and
     * mandatory. Both arrays list those same six in the same order.
     */
    public enum SVCRCRelationship {
        THIS("SVCRCRelationship", false, false, false),
        masterClusterID("masterClusterID", true, true, false),
        masterClusterName("masterClusterName", true, true, false),
        masterVdiskName("masterVdiskName", true, true, false),
        auxClusterID("auxClusterID", true, true, false),
        auxClusterName("auxClusterName", true, true, false),
        auxVdiskName("auxVdiskName", true, true, false),
        /**
         * Constants named ordinal and name compile because fields and methods have separate
         * namespaces. ordinal() and name() still come from Enum:
         * SVCRCRelationship.ordinal.ordinal() returns 7, and SVCRCRelationship.name.name() returns
         * "name".
         */
        ordinal("ordinal", false, false, false),
        name("name", false, false, false),
        primary("primary", false, false, false),
        state("state", false, false, false),
        bgCopyPriority("bgCopyPriority", false, false, false),
        progress("progress", false, false, false),
        copyType("copyType", false, false, false),
        freezeTime("freezeTime", false, false, false),
        status("status", false, false, false),
        sync("sync", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "SVCRCRelationship";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * The order follows declaration order, so anything iterating this array sees the master
         * properties before the aux ones.
         */
        private static final SVCRCRelationship[] mandatoryProperties = {
                SVCRCRelationship.masterClusterID,
                SVCRCRelationship.masterClusterName,
                SVCRCRelationship.masterVdiskName,
                SVCRCRelationship.auxClusterID,
                SVCRCRelationship.auxClusterName,
                SVCRCRelationship.auxVdiskName,
        };

        public static SVCRCRelationship[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final SVCRCRelationship[] keyProperties = {
                SVCRCRelationship.masterClusterID,
                SVCRCRelationship.masterClusterName,
                SVCRCRelationship.masterVdiskName,
                SVCRCRelationship.auxClusterID,
                SVCRCRelationship.auxClusterName,
                SVCRCRelationship.auxVdiskName,
        };

        public static SVCRCRelationship[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        SVCRCRelationship(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * setId is the only key. rank, expectedSize, aggDataAge, aggRaidType and aggState are
     * mandatory without being keys, so the six mandatory entries include the one key entry plus
     * five more.
     */
    public enum DBFDiskSet {
        THIS("DBFDiskSet", false, false, false),
        setId("setId", true, true, false),
        rank("rank", false, true, false),
        /**
         * This is the only property of the type flagged multiple, and it is neither key nor
         * mandatory.
         */
        incorrectFactorName("incorrectFactorName", false, false, true),
        expectedSize("expectedSize", false, true, false),
        aggDataAge("aggDataAge", false, true, false),
        aggRaidType("aggRaidType", false, true, false),
        aggState("aggState", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "DBFDiskSet";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * This array holds every constant whose mandatory flag is true, in declaration order, with
         * incorrectFactorName skipped.
         */
        private static final DBFDiskSet[] mandatoryProperties = {
                DBFDiskSet.setId,
                DBFDiskSet.rank,
                DBFDiskSet.expectedSize,
                DBFDiskSet.aggDataAge,
                DBFDiskSet.aggRaidType,
                DBFDiskSet.aggState
        };

        public static DBFDiskSet[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final DBFDiskSet[] keyProperties = {
                DBFDiskSet.setId,
        };

        public static DBFDiskSet[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        DBFDiskSet(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * name is the sole key and the sole mandatory property, and value is optional, so both arrays
     * hold just name.
     */
    public enum ExpansionPackageDataWMI {
        THIS("ExpansionPackageDataWMI", false, false, false),
        name("name", true, true, false),
        value("value", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "ExpansionPackageDataWMI";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final ExpansionPackageDataWMI[] mandatoryProperties = {
                ExpansionPackageDataWMI.name
        };

        public static ExpansionPackageDataWMI[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final ExpansionPackageDataWMI[] keyProperties = {
                ExpansionPackageDataWMI.name,
        };

        public static ExpansionPackageDataWMI[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        ExpansionPackageDataWMI(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * All three non-THIS properties are key and mandatory, so a map entry needs fcPort, lunSerial
     * and lunWWN together, and both arrays hold the same three.
     */
    public enum XIVPVMap {
        THIS("XIVPVMap", false, false, false),
        fcPort("fcPort", true, true, false),
        lunSerial("lunSerial", true, true, false),
        lunWWN("lunWWN", true, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "XIVPVMap";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final XIVPVMap[] mandatoryProperties = {
                XIVPVMap.fcPort,
                XIVPVMap.lunSerial,
                XIVPVMap.lunWWN
        };

        public static XIVPVMap[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final XIVPVMap[] keyProperties = {
                XIVPVMap.fcPort,
                XIVPVMap.lunSerial,
                XIVPVMap.lunWWN
        };

        public static XIVPVMap[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        XIVPVMap(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * name identifies the resource and is required, while resourceType is optional.
     */
    public enum ClusterResource {
        THIS("ClusterResource", false, false, false),
        name("name", true, true, false),
        resourceType("resourceType", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "ClusterResource";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final ClusterResource[] mandatoryProperties = {
                ClusterResource.name
        };

        public static ClusterResource[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final ClusterResource[] keyProperties = {
                ClusterResource.name,
        };

        public static ClusterResource[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        ClusterResource(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * This has the same properties and flags as DBFDiskSet but is a separate type. Its constants
     * never equal DBFDiskSet's, and editing one enum leaves the other unchanged.
     */
    public enum MFOSDiskSet {
        THIS("MFOSDiskSet", false, false, false),
        setId("setId", true, true, false),
        rank("rank", false, true, false),
        incorrectFactorName("incorrectFactorName", false, false, true),
        expectedSize("expectedSize", false, true, false),
        aggDataAge("aggDataAge", false, true, false),
        aggRaidType("aggRaidType", false, true, false),
        aggState("aggState", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "MFOSDiskSet";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final MFOSDiskSet[] mandatoryProperties = {
                MFOSDiskSet.setId,
                MFOSDiskSet.rank,
                MFOSDiskSet.expectedSize,
                MFOSDiskSet.aggDataAge,
                MFOSDiskSet.aggRaidType,
                MFOSDiskSet.aggState
        };

        public static MFOSDiskSet[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final MFOSDiskSet[] keyProperties = {
                MFOSDiskSet.setId,
        };

        public static MFOSDiskSet[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        MFOSDiskSet(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * ID is the key. name is mandatory but not a key, so mandatoryProperties has two entries and
     * keyProperties has one.
     */
    public enum InfiniBoxNode {
        THIS("InfiniBoxNode", false, false, false),
        ID("ID", true, true, false),
        name("name", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "InfiniBoxNode";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final InfiniBoxNode[] mandatoryProperties = {
                InfiniBoxNode.ID,
                InfiniBoxNode.name
        };

        public static InfiniBoxNode[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final InfiniBoxNode[] keyProperties = {
                InfiniBoxNode.ID,
        };

        public static InfiniBoxNode[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        InfiniBoxNode(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * Only ID is required. The other nine properties, from name through actualRPO, are optional.
     */
    public enum ZertoVPG {
        THIS("ZertoVPG", false, false, false),
        ID("ID", true, true, false),
        name("name", false, false, false),
        sourceSite("sourceSite", false, false, false),
        targetSite("targetSite", false, false, false),
        iops("iops", false, false, false),
        priority("priority", false, false, false),
        status("status", false, false, false),
        subStatus("subStatus", false, false, false),
        vmsCount("vmsCount", false, false, false),
        actualRPO("actualRPO", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "ZertoVPG";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final ZertoVPG[] mandatoryProperties = {
                ZertoVPG.ID
        };

        public static ZertoVPG[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final ZertoVPG[] keyProperties = {
                ZertoVPG.ID,
        };

        public static ZertoVPG[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        ZertoVPG(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * The key is the pair of portGroup and connectivity, and both are mandatory. enabled is
     * optional.
     */
    public enum VPLEXPortGroup {
        THIS("VPLEXPortGroup", false, false, false),
        portGroup("portGroup", true, true, false),
        connectivity("connectivity", true, true, false),
        enabled("enabled", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "VPLEXPortGroup";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final VPLEXPortGroup[] mandatoryProperties = {
                VPLEXPortGroup.portGroup,
                VPLEXPortGroup.connectivity
        };

        public static VPLEXPortGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final VPLEXPortGroup[] keyProperties = {
                VPLEXPortGroup.portGroup,
                VPLEXPortGroup.connectivity
        };

        public static VPLEXPortGroup[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        VPLEXPortGroup(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * For this type, the arrays and the per-constant flags give different sets. The arrays hold
     * only name. attribute_name and attribute_system are flagged key and mandatory, and
     * attribute_value is flagged mandatory, yet none of them appears in either array. Code reading
     * the arrays and code reading isKey() or isMandatory() therefore see different required
     * properties.
     */
    public enum VCSResourceOracle {
        THIS("VCSResourceOracle", false, false, false),
        name("name",
                true, true, false),
        resourceType("resourceType",
                false, false, false),
        /**
         * attribute is the only property of this type flagged multiple.
         */
        attribute("attribute", false, false, true),
        /**
         * This constant's toString() is "name", the same as the name constant's. Equality, switch
         * and values() keep the two apart, but any lookup by property-name string cannot.
         * Enum.valueOf("name") always returns name, never attribute_name. Likewise,
         * attribute_system and attribute_value are built with "system" and "value", not their
         * constant names.
         */
        attribute_name("name", true, true, false),
        attribute_system("system", true, true, false),
        attribute_value("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "VCSResourceOracle";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Only the top-level name constant is listed here. The attribute_ constants are left out
         * even though their flags are set.
         */
        private static final VCSResourceOracle[] mandatoryProperties = {
                VCSResourceOracle.name,
        };

        public static VCSResourceOracle[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final VCSResourceOracle[] keyProperties = {
                VCSResourceOracle.name,
        };

        public static VCSResourceOracle[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        VCSResourceOracle(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * The constant called key is the only key and the only mandatory property. The remaining nine,
     * name through supportsExternalVMNetworkDefinitionCreationWithoutIPSubnets, are optional.
     */
    public enum LogicalNetwork {
        THIS("LogicalNetwork", false, false, false),
        key("key",
                true, true, false),
        name("name",
                false, false, false),
        description("description",
                false, false,
                false),
        /**
         * isPVLAN is a constant naming a property, not a flag accessor like isKey().
         * LogicalNetwork.isPVLAN.isKey() returns false.
         */
        isPVLAN("isPVLAN",
                false, false,
                false),
        isLogicalNetworkDefinitionIsolated("isLogicalNetworkDefinitionIsolated",
                false, false,
                false),
        networkVirtualizationEnabled("networkVirtualizationEnabled",
                false, false,
                false),
        useGRE("useGRE",
                false, false,
                false),
        supportsIPSubnetConfigurationOnExternalVMNetworkDefinitions("supportsIPSubnetConfigurationOnExternalVMNetworkDefinitions",
                false,
                false,
                false),
        supportsExternalVMNetworkProvisioning("supportsExternalVMNetworkProvisioning",
                false,
                false,
                false),
        supportsExternalVMNetworkDefinitionCreationWithoutIPSubnets("supportsExternalVMNetworkDefinitionCreationWithoutIPSubnets",
                false,
                false,
                false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "LogicalNetwork";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        private static final LogicalNetwork[] mandatoryProperties = {
                LogicalNetwork.key,
        };

        public static LogicalNetwork[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final LogicalNetwork[] keyProperties = {
                LogicalNetwork.key,
        };

        public static LogicalNetwork[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        LogicalNetwork(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }

    /**
     * key is both key and mandatory. name is mandatory only. statusTime, systemStatus, timing and
     * ctnid are optional.
     */
    public enum MainframeSysplexSystem {
        THIS("MainframeSysplexSystem", false, false, false),
        key("key",
                true, true, false),
        name("name",
                false, true, false),
        statusTime("statusTime",
                false, false,
                false),
        systemStatus("systemStatus",
                false, false,
                false),
        timing("timing",
                false, false, false),
        ctnid("ctnid",
                false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public static final String getName() {
            return "MainframeSysplexSystem";
        }

        public boolean isKey() {
            return this.isKey;
        }

        public boolean isMandatory() {
            return this.isMandatory;
        }

        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Two entries: name is required but does not take part in identity, so keyProperties holds
         * only key.
         */
        private static final MainframeSysplexSystem[] mandatoryProperties = {
                MainframeSysplexSystem.key,
                MainframeSysplexSystem.name
        };

        public static MainframeSysplexSystem[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final MainframeSysplexSystem[] keyProperties = {
                MainframeSysplexSystem.key,
        };

        public static MainframeSysplexSystem[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
        }

        MainframeSysplexSystem(String name, boolean isKey, boolean isMandatory, boolean isMulti) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMulti;
        }
    }
}
