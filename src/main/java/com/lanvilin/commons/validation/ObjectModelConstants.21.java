package com.lanvilin.commons.validation;

/*
 * Property descriptors of the object model types. Each nested enum lists the properties of one type,
 * with the property name and its key, mandatory and multiple flags, plus the type's mandatory and
 * key property lists.
 */
public class ObjectModelConstants {

    /**
     * OS declares no constants, so its constructor and toString never run and both property arrays
     * below are empty. Unlike the other types it has no isKey, isMandatory or isMultiple
     * accessors.
     */
    public enum OS {
       ;

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        OS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "OS";
        }

        /**
         * Both arrays are empty, so a check driven by these lists finds no mandatory and no key
         * property for OS.
         */
        private final static OS[] mandatoryProperties = {};
        private final static OS[] keyProperties = {};

        public static OS[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static OS[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum DB2ArchiveDest {
        /**
         * THIS stands for the type itself. Its property name equals getName(), all its flags are
         * false, and it appears in neither list. Every enum here except OS declares it first.
         */
        THIS("DB2ArchiveDest", false, false, false),
        /**
         * Both properties are key and mandatory, so the two lists have the same members. Nothing
         * derives the lists from the flags, so they have to be kept in step by hand.
         */
        filePath("filePath", true, true, false),
        destID("destID", true, true, false);

        /**
         * This returns the name passed to the constructor, not the constant name. The two differ
         * for prefixed constants such as GoldenGateDelivery.attribute_name, so valueOf cannot take
         * toString output in general.
         */
        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        DB2ArchiveDest(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Static, and returns the same text as THIS.toString().
         */
        public final static String getName() {
        return "DB2ArchiveDest";
        }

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
         * The getter returns this array itself, so all callers share one instance. Writing into it
         * would change the answer for every later caller.
         */
        private final static DB2ArchiveDest[] mandatoryProperties = {
                DB2ArchiveDest.filePath, 
                DB2ArchiveDest.destID
        };
        private final static DB2ArchiveDest[] keyProperties = {
                DB2ArchiveDest.filePath, 
                DB2ArchiveDest.destID
        };

        public static DB2ArchiveDest[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static DB2ArchiveDest[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum GoldenGateDelivery {
        THIS("GoldenGateDelivery", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        /**
         * attribute is optional and multiple. The attribute_ constants below drop the prefix from
         * their property name.
         */
        attribute("attribute", false, false, true),
        /**
         * attribute_name.toString() is "name", the same as name.toString(), while
         * attribute_name.name() is "attribute_name". Looking up a constant by its toString text is
         * therefore ambiguous in this enum. This constant is flagged key and mandatory, yet the
         * lists below hold only key and name; its flags can be read only through the accessors.
         */
        attribute_name("name", true, true, false),
        attribute_value("value", false, true, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        GoldenGateDelivery(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "GoldenGateDelivery";
        }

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
         * These match the unprefixed constants flagged mandatory: key and name.
         */
        private final static GoldenGateDelivery[] mandatoryProperties = {
                GoldenGateDelivery.key, 
                GoldenGateDelivery.name
        };
        /**
         * Only key is in this list, although attribute_name is also flagged key.
         */
        private final static GoldenGateDelivery[] keyProperties = {
                GoldenGateDelivery.key
        };

        public static GoldenGateDelivery[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static GoldenGateDelivery[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum Host {
        THIS("Host", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        serverModel("serverModel", false, false, false),
        memory("memory", false, false, false),
        /**
         * The memory_ constants are all optional, as is memory itself.
         */
        memory_size("size", false, false, false),
        memory_memoryAssigned("memoryAssigned", false, false, false),
        memory_dynamicMemoryDemand("dynamicMemoryDemand", false, false, false),
        memory_memoryAvailablePercentage("memoryAvailablePercentage", false, false, false),
        memory_memoryWeight("memoryWeight", false, false, false),
        memory_dynamicMemoryEnabled("dynamicMemoryEnabled", false, false, false),
        /**
         * CPU is both mandatory and multiple, and it is in mandatoryProperties. CPU_deviceID is
         * flagged key and mandatory, but like every prefixed constant it is in neither list.
         */
        CPU("CPU", false, true, true),
        CPU_deviceID("deviceID", true, true, false),
        CPU_vendor("vendor", false, false, false),
        CPU_type("type", false, false, false),
        CPU_speed("speed", false, false, false),
        CPU_numCpuPackages("numCpuPackages", false, false, false),
        CPU_numCpuThreads("numCpuThreads", false, false, false),
        CPU_numCpuCores("numCpuCores", false, false, false),
        CPU_cpuReserve("cpuReserve", false, false, false),
        CPU_cpuMax("cpuMax", false, false, false),
        CPU_expectedCpuUtilization("expectedCpuUtilization", false, false, false),
        CPU_Utilization("Utilization", false, false, false),
        CPU_limitCpuFunctionality("limitCpuFunctionality", false, false, false),
        CPU_limitCPUForMigration("limitCPUForMigration", false, false, false),
        CPU_architecture("architecture", false, false, false),
        CPU_family("family", false, false, false),
        /**
         * pciDevice is multiple but optional, so it is absent from mandatoryProperties even though
         * pciDevice_key is flagged key and mandatory.
         */
        pciDevice("pciDevice", false, false, true),
        pciDevice_key("key", true, true, false),
        pciDevice_slot("slot", false, false, false),
        pciDevice_vendorName("vendorName", false, false, false),
        pciDevice_subVendorId("subVendorId", false, false, false),
        pciDevice_subDeviceId("subDeviceId", false, false, false),
        pciDevice_deviceName("deviceName", false, false, false),
        pciDevice_classId("classId", false, false, false),
        pciDevice_bus("bus", false, false, false),
        pciDevice_vendorId("vendorId", false, false, false),
        pciDevice_deviceId("deviceId", false, false, false),
        pciDevice_function("function", false, false, false),
        storage("storage", false, false, false),
        storage_generation("generation", false, false, false),
        storage_shareScsiBus("shareScsiBus", false, false, false),
        storage_undoDisksEnabled("undoDisksEnabled", false, false, false),
        storage_hasVirtualFibreChannelAdapters("hasVirtualFibreChannelAdapters", false, false, false),
        storage_hasSharedStorage("hasSharedStorage", false, false, false),
        storage_hasPassthroughDisk("hasPassthroughDisk", false, false, false),
        storage_diskIO("diskIO", false, false, false),
        perf("perf", false, false, false),
        perf_cpuUtilization("cpuUtilization", false, false, false),
        /**
         * perf_memory has the property name "memory", the same as memory above. valueOf tells them
         * apart only by their constant names, "perf_memory" and "memory".
         */
        perf_memory("memory", false, false, false),
        perf_diskWrite("diskWrite", false, false, false),
        perf_diskRead("diskRead", false, false, false),
        perf_networkWrite("networkWrite", false, false, false),
        perf_networkRead("networkRead", false, false, false),
        memoryPerVirtualNumaNodeMaximum("memoryPerVirtualNumaNodeMaximum", false, false, false),
        cpuPerVirtualNumaNodeMaximum("cpuPerVirtualNumaNodeMaximum", false, false, false),
        virtualNumaNodesPerSocketMaximum("virtualNumaNodesPerSocketMaximum", false, false, false),
        totalSize("totalSize", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        Host(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "Host";
        }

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
         * Three entries, matching the unprefixed constants whose mandatory flag is true.
         */
        private final static Host[] mandatoryProperties = {
                Host.key, 
                Host.name, 
                Host.CPU
        };
        /**
         * key is the only key property at the top level of Host.
         */
        private final static Host[] keyProperties = {
                Host.key
        };

        public static Host[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static Host[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum MainframeItem {
        /**
         * Only THIS is declared, so both lists below are empty and the type defines no property of
         * its own.
         */
        THIS("MainframeItem", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        MainframeItem(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "MainframeItem";
        }

        public boolean isKey() {
                return isKey;
        }
        public boolean isMandatory() {
                return isMandatory;
        }
        public boolean isMultiple() {
                return isMultiple;
        }

        private final static MainframeItem[] mandatoryProperties = {
        };
        private final static MainframeItem[] keyProperties = {
        };

        public static MainframeItem[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static MainframeItem[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum VPLEXVirtualVolumeGroupMDS {
        THIS("VPLEXVirtualVolumeGroupMDS", false, false, false),
        /**
         * selfItemID and primaryItemID are mandatory but not key. primaryItemID is also multiple.
         */
        selfItemID("selfItemID", false, true, false),
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        replicationSet("replicationSet", false, false, true),
        /**
         * replicaKey is flagged key and mandatory within the replicationSet_ group, but only setId
         * is in keyProperties.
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
         * This is the only constant inside the replicationSet_ group that is flagged multiple.
         */
        replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
        replicationSet_compoundFrom("compoundFrom", false, false, false),
        /**
         * These three share their property names with numOfSnaps, minSnapAge and maxSnapAge above,
         * so toString cannot tell the pairs apart.
         */
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        /**
         * setId is declared last but is the only key in the lists. List order here follows
         * declaration order, not importance.
         */
        setId("setId", true, true, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        VPLEXVirtualVolumeGroupMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "VPLEXVirtualVolumeGroupMDS";
        }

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
         * Three mandatory entries against one key entry. A key property is always mandatory here,
         * but a mandatory one need not be key.
         */
        private final static VPLEXVirtualVolumeGroupMDS[] mandatoryProperties = {
                VPLEXVirtualVolumeGroupMDS.selfItemID, 
                VPLEXVirtualVolumeGroupMDS.primaryItemID, 
                VPLEXVirtualVolumeGroupMDS.setId
        };
        private final static VPLEXVirtualVolumeGroupMDS[] keyProperties = {
                VPLEXVirtualVolumeGroupMDS.setId
        };

        public static VPLEXVirtualVolumeGroupMDS[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static VPLEXVirtualVolumeGroupMDS[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum SymmCG {
        THIS("SymmCG", false, false, false),
        /**
         * The constant SymmCG.name is distinct from the inherited name() method:
         * SymmCG.name.name() returns "name", while SymmCG.host.name() returns "host".
         */
        name("name", true, true, false),
        host("host", true, true, false),
        type("type", false, false, false),
        valid("valid", false, false, false),
        inGNS("inGNS", false, false, false),
        inPowerPath("inPowerPath", false, false, false),
        rdfConsistencyProtectionAllowed("rdfConsistencyProtectionAllowed", false, false, false),
        rdfConsistencyEnabled("rdfConsistencyEnabled", false, false, false),
        rdfConsistencyMode("rdfConsistencyMode", false, false, false),
        concurrentRdf("concurrentRdf", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        SymmCG(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "SymmCG";
        }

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
         * name and host are each flagged key and mandatory, so both lists hold the same two
         * entries.
         */
        private final static SymmCG[] mandatoryProperties = {
                SymmCG.name, 
                SymmCG.host
        };
        private final static SymmCG[] keyProperties = {
                SymmCG.name, 
                SymmCG.host
        };

        public static SymmCG[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static SymmCG[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum NetAppSnapshot {
        THIS("NetAppSnapshot", false, false, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        name("name", true, true, false),
        /**
         * date is mandatory but not key, so mandatoryProperties has two entries and keyProperties
         * has one.
         */
        date("date", false, true, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        NetAppSnapshot(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "NetAppSnapshot";
        }

        public boolean isKey() {
                return isKey;
        }
        public boolean isMandatory() {
                return isMandatory;
        }
        public boolean isMultiple() {
                return isMultiple;
        }

        private final static NetAppSnapshot[] mandatoryProperties = {
                NetAppSnapshot.name, 
                NetAppSnapshot.date
        };
        private final static NetAppSnapshot[] keyProperties = {
                NetAppSnapshot.name
        };

        public static NetAppSnapshot[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static NetAppSnapshot[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum SVCIOGroup {
        THIS("SVCIOGroup", false, false, false),
        /**
         * ID is the only key and the only mandatory property. Unlike in most other types, name
         * here is optional.
         */
        ID("ID", true, true, false),
        /**
         * This constant is named ordinal, but it does not hide Enum.ordinal().
         * SVCIOGroup.ordinal.ordinal() returns 2, because THIS is 0 and ID is 1.
         */
        ordinal("ordinal", false, false, false),
        name("name", false, false, false),
        nodeCount("nodeCount", false, false, false),
        VDiskCount("VDiskCount", false, false, false),
        hostCount("hostCount", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        SVCIOGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "SVCIOGroup";
        }

        public boolean isKey() {
                return isKey;
        }
        public boolean isMandatory() {
                return isMandatory;
        }
        public boolean isMultiple() {
                return isMultiple;
        }

        private final static SVCIOGroup[] mandatoryProperties = {
                SVCIOGroup.ID
        };
        private final static SVCIOGroup[] keyProperties = {
                SVCIOGroup.ID
        };

        public static SVCIOGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static SVCIOGroup[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum ExpansionPackageDataFileMetaData {
        THIS("ExpansionPackageDataFileMetaData", false, false, false),
        /**
         * name is the sole key and mandatory property, and value is optional.
         */
        name("name", true, true, false),
        value("value", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        ExpansionPackageDataFileMetaData(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "ExpansionPackageDataFileMetaData";
        }

        public boolean isKey() {
                return isKey;
        }
        public boolean isMandatory() {
                return isMandatory;
        }
        public boolean isMultiple() {
                return isMultiple;
        }

        private final static ExpansionPackageDataFileMetaData[] mandatoryProperties = {
                ExpansionPackageDataFileMetaData.name
        };
        private final static ExpansionPackageDataFileMetaData[] keyProperties = {
                ExpansionPackageDataFileMetaData.name
        };

        public static ExpansionPackageDataFileMetaData[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static ExpansionPackageDataFileMetaData[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum VNIC {
        THIS("VNIC", false, false, false),
        /**
         * device is the only key and the only mandatory property. All the address and capability
         * properties are optional.
         */
        device("device", true, true, false),
        ipAddress("ipAddress", false, false, false),
        subnetMask("subnetMask", false, false, false),
        ipV6Address("ipV6Address", false, false, false),
        ipV6AddressPrefixLength("ipV6AddressPrefixLength", false, false, false),
        ipV6dhcpEnabled("ipV6dhcpEnabled", false, false, false),
        ipV6AutoConfigurationEnabled("ipV6AutoConfigurationEnabled", false, false, false),
        ipV6origin("ipV6origin", false, false, false),
        ipV6dadState("ipV6dadState", false, false, false),
        mac("mac", false, false, false),
        netStackInstanceKey("netStackInstanceKey", false, false, false),
        mtu("mtu", false, false, false),
        tsoEnabled("tsoEnabled", false, false, false),
        supportManagement("supportManagement", false, false, false),
        supportFT("supportFT", false, false, false),
        supportvMotion("supportvMotion", false, false, false),
        supportvSphereReplication("supportvSphereReplication", false, false, false),
        supportvSphereReplicationNFC("supportvSphereReplicationNFC", false, false, false),
        supportvsan("supportvsan", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        VNIC(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "VNIC";
        }

        public boolean isKey() {
                return isKey;
        }
        public boolean isMandatory() {
                return isMandatory;
        }
        public boolean isMultiple() {
                return isMultiple;
        }

        private final static VNIC[] mandatoryProperties = {
                VNIC.device
        };
        private final static VNIC[] keyProperties = {
                VNIC.device
        };

        public static VNIC[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static VNIC[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum WebLogicDomain {
        THIS("WebLogicDomain", false, false, false),
        /**
         * domainName is the sole key and mandatory property, and the version and admin server name
         * are optional.
         */
        domainName("domainName", true, true, false),
        domainVersion("domainVersion", false, false, false),
        adminServerName("adminServerName", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        WebLogicDomain(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "WebLogicDomain";
        }

        public boolean isKey() {
                return isKey;
        }
        public boolean isMandatory() {
                return isMandatory;
        }
        public boolean isMultiple() {
                return isMultiple;
        }

        private final static WebLogicDomain[] mandatoryProperties = {
                WebLogicDomain.domainName
        };
        private final static WebLogicDomain[] keyProperties = {
                WebLogicDomain.domainName
        };

        public static WebLogicDomain[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static WebLogicDomain[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
    public enum DataCenterNetworkManager {
        THIS("DataCenterNetworkManager", false, false, false),
        /**
         * key is the only mandatory property, so ipAddress and version may be absent.
         */
        key("key", true, true, false),
        ipAddress("ipAddress", false, false, false),
        version("version", false, false, false);

        @Override
        public String toString() {
            return propertyName;
        }

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        DataCenterNetworkManager(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public final static String getName() {
        return "DataCenterNetworkManager";
        }

        public boolean isKey() {
                return isKey;
        }
        public boolean isMandatory() {
                return isMandatory;
        }
        public boolean isMultiple() {
                return isMultiple;
        }

        private final static DataCenterNetworkManager[] mandatoryProperties = {
                DataCenterNetworkManager.key
        };
        private final static DataCenterNetworkManager[] keyProperties = {
                DataCenterNetworkManager.key
        };

        public static DataCenterNetworkManager[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        public static DataCenterNetworkManager[] getKeyProperties() {
            return keyProperties;
        }
        
    }
    
}
