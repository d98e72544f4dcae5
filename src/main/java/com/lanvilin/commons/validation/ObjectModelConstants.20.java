package com.lanvilin.commons.validation;

/**
 * Holds the property descriptors of the object model. Each constant's constructor takes, in order,
 * the property name and then three positional flags: key, mandatory and multiple.
 */
public class ObjectModelConstants{
    
    /**
     * Property descriptors of an OS object: each constant carries the property name and
     * whether the property is a key, mandatory or multiple.
     */
    public enum OS {
        /**
         * Stands for the OS object itself rather than one of its properties, so its property name
         * is the type name and it carries no flags. It is declared first, so it has ordinal 0 and
         * comes first in values().
         */
        THIS("OS", false, false, false),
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
        containedCount("containedCount", false, false, false),
        /**
         * This is the only top-level constant flagged as key, and it is also mandatory. If the
         * flags here, on name or on primaryIP change, keyProperties and mandatoryProperties below
         * must change with them. Those arrays are listed by hand and are not derived from the
         * flags.
         */
        key("key", true, true, false),
        name("name", false, true, false),
        hostName("hostName", false, false, false),
        type("type", false, false, false),
        description("description", false, false, false),
        adminDisabled("adminDisabled", false, false, false),
        version("version", false, false, false),
        level("level", false, false, false),
        NTPServer("NTPServer", false, false, false),
        currentEVCModeKey("currentEVCModeKey", false, false, false),
        maxEVCModeKey("maxEVCModeKey", false, false, false),
        rebootRequired("rebootRequired", false, false, false),
        domain("domain", false, false, false),
        locale("locale", false, false, false),
        kernelBits("kernelBits", false, false, false),
        hugePages("hugePages", false, false, false),
        primaryIP("primaryIP", false, true, false),
        /**
         * Constants with isMultiple true describe a repeated group of entries: ifconfig,
         * networkConfig, PVAliases, Registry, option, firewallRulesetConfig, hostService, license,
         * Device and Attributes. The constants that follow, named with the group name and an
         * underscore, describe the fields of one entry. Their property name drops that prefix. A
         * group header is never itself key or mandatory.
         */
        ifconfig("ifconfig", false, false, true),
        /**
         * Field names repeat across groups. "name" is used here, under PVAliases, option,
         * firewallRulesetConfig, hostService, license and Attributes, and also by the top-level
         * name. A property name alone therefore does not identify a constant; only the constant
         * name, with its group prefix, does. Each group has one field flagged key, and it marks
         * which entry of that group is meant.
         */
        ifconfig_name("name", true, true, false),
        ifconfig_ipAddress("ipAddress", false, false, false),
        /**
         * Groups not flagged multiple, such as summaryQuickStats, reservation, migration, storage
         * and flags, describe a single nested value. Their fields use the same prefix convention.
         * Field names can also collide between groups: summaryQuickStats_overallCpuUsage and
         * vmSummaryQuickStats_overallCpuUsage both carry "overallCpuUsage".
         */
        summaryQuickStats("summaryQuickStats", false, false, false),
        summaryQuickStats_uptime("uptime", false, false, false),
        summaryQuickStats_overallMemoryUsage("overallMemoryUsage", false, false, false),
        summaryQuickStats_distributedMemoryFairness("distributedMemoryFairness", false, false, false),
        summaryQuickStats_distributedCpuFairness("distributedCpuFairness", false, false, false),
        summaryQuickStats_overallCpuUsage("overallCpuUsage", false, false, false),
        networkConfig("networkConfig", false, false, true),
        networkConfig_index("index", true, true, false),
        networkConfig_DNSDomain("DNSDomain", false, false, false),
        networkConfig_DNSNameServer("DNSNameServer", false, false, false),
        networkConfig_DNSSearchOrder("DNSSearchOrder", false, false, false),
        networkConfig_WINSSearchOrder("WINSSearchOrder", false, false, false),
        networkConfig_DNSEnabledForWINSResolution("DNSEnabledForWINSResolution", false, false, false),
        networkConfig_WINSEnableLMHostsLookup("WINSEnableLMHostsLookup", false, false, false),
        networkConfig_defaultGateway("defaultGateway", false, false, false),
        networkConfig_ipV6Enabled("ipV6Enabled", false, false, false),
        networkConfig_atBootIpV6Enabled("atBootIpV6Enabled", false, false, false),
        PVAliases("PVAliases", false, false, true),
        PVAliases_name("name", true, true, false),
        PVAliases_value("value", false, false, false),
        timeDelta("timeDelta", false, false, false),
        Registry("Registry", false, false, true),
        Registry_regPath("regPath", true, true, false),
        Registry_regData("regData", false, false, false),
        Registry_regType("regType", false, false, false),
        installedProducts("installedProducts", false, false, false),
        installedPatches("installedPatches", false, false, false),
        installedServices("installedServices", false, false, false),
        systemParameters("systemParameters", false, false, false),
        usersAndGroups("usersAndGroups", false, false, false),
        option("option", false, false, true),
        option_name("name", true, true, false),
        option_value("value", false, false, false),
        firewallRulesetConfig("firewallRulesetConfig", false, false, true),
        firewallRulesetConfig_name("name", true, true, false),
        firewallRulesetConfig_description("description", false, false, false),
        firewallRulesetConfig_service("service", false, false, false),
        firewallRulesetConfig_enabled("enabled", false, false, false),
        hostService("hostService", false, false, true),
        hostService_name("name", true, true, false),
        hostService_description("description", false, false, false),
        hostService_policy("policy", false, false, false),
        hostService_ruleset("ruleset", false, false, false),
        hostService_isRunning("isRunning", false, false, false),
        license("license", false, false, true),
        license_name("name", true, true, false),
        /**
         * license is the only group whose non-key fields are mandatory. total, used and
         * expirationDate are required in every license entry, alongside its key field.
         */
        license_total("total", false, true, false),
        license_used("used", false, true, false),
        license_expirationDate("expirationDate", false, true, false),
        isVirtualized("isVirtualized", false, false, false),
        powerState("powerState", false, false, false),
        inMaintenanceMode("inMaintenanceMode", false, false, false),
        standbyMode("standbyMode", false, false, false),
        faultToleranceState("faultToleranceState", false, false, false),
        dasProtected("dasProtected", false, false, false),
        ipAdressesV4("ipAdressesV4", false, false, false),
        ipAdressesV6("ipAdressesV6", false, false, false),
        defaultGateways("defaultGateways", false, false, false),
        isViridianHost("isViridianHost", false, false, false),
        isVirtualizationSoftwareDetailUnknown("isVirtualizationSoftwareDetailUnknown", false, false, false),
        isConfiguredForOutOfBandManagement("isConfiguredForOutOfBandManagement", false, false, false),
        isDedicatedToNetworkVirtualizationGateway("isDedicatedToNetworkVirtualizationGateway", false, false, false),
        isEmbedded("isEmbedded", false, false, false),
        isNumaSpanningEnabled("isNumaSpanningEnabled", false, false, false),
        isCpuSLAT("isCpuSLAT", false, false, false),
        availableForPlacement("availableForPlacement", false, false, false),
        timeZone("timeZone", false, false, false),
        suggestedMaximumMemoryPerVM("suggestedMaximumMemoryPerVM", false, false, false),
        minimumMemoryPerVM("minimumMemoryPerVM", false, false, false),
        maximumMemoryPerVM("maximumMemoryPerVM", false, false, false),
        reservation("reservation", false, false, false),
        reservation_networkPercentageReserve("networkPercentageReserve", false, false, false),
        reservation_cpuPercentageReserve("cpuPercentageReserve", false, false, false),
        reservation_maxDiskIOReservation("maxDiskIOReservation", false, false, false),
        reservation_diskSpaceReserve("diskSpaceReserve", false, false, false),
        reservation_memoryReserve("memoryReserve", false, false, false),
        migration("migration", false, false, false),
        migration_migrationPerformanceOption("migrationPerformanceOption", false, false, false),
        migration_migrationAuthProtocol("migrationAuthProtocol", false, false, false),
        migration_supportsLiveMigration("supportsLiveMigration", false, false, false),
        migration_liveMigrationMaximum("liveMigrationMaximum", false, false, false),
        migration_enableLiveMigration("enableLiveMigration", false, false, false),
        migration_useAnyMigrationSubnet("useAnyMigrationSubnet", false, false, false),
        migration_liveStorageMigrationMaximum("liveStorageMigrationMaximum", false, false, false),
        storage("storage", false, false, false),
        storage_localStorageAvailableCapacity("localStorageAvailableCapacity", false, false, false),
        storage_localStorageTotalCapacity("localStorageTotalCapacity", false, false, false),
        storage_availableStorageCapacity("availableStorageCapacity", false, false, false),
        storage_totalStorageCapacity("totalStorageCapacity", false, false, false),
        storage_remoteStorageAvailableCapacity("remoteStorageAvailableCapacity", false, false, false),
        storage_remoteStorageTotalCapacity("remoteStorageTotalCapacity", false, false, false),
        storage_usedStorageCapacity("usedStorageCapacity", false, false, false),
        storage_iscsiSANStatus("iscsiSANStatus", false, false, false),
        connectivity("connectivity", false, false, false),
        connectivity_nonTrustedDomainHost("nonTrustedDomainHost", false, false, false),
        connectivity_perimeterNetworkHost("perimeterNetworkHost", false, false, false),
        connectivity_isRemoteFXRoleInstalled("isRemoteFXRoleInstalled", false, false, false),
        fibreChannel("fibreChannel", false, false, false),
        fibreChannel_worldWidePortNameMinimum("worldWidePortNameMinimum", false, false, false),
        fibreChannel_worldWideNodeName("worldWideNodeName", false, false, false),
        fibreChannel_worldWidePortNameMaximum("worldWidePortNameMaximum", false, false, false),
        fibreChannel_SANStatus("SANStatus", false, false, false),
        fibreChannel_npivSANStatus("npivSANStatus", false, false, false),
        useHardwareAssistedVirtualization("useHardwareAssistedVirtualization", false, false, false),
        deploymentState("deploymentState", false, false, false),
        isFaultTolerant("isFaultTolerant", false, false, false),
        isDREnabled("isDREnabled", false, false, false),
        isUndergoingLiveMigration("isUndergoingLiveMigration", false, false, false),
        liveCloningEnabled("liveCloningEnabled", false, false, false),
        DRState("DRState", false, false, false),
        hasDRError("hasDRError", false, false, false),
        excludeFromPRO("excludeFromPRO", false, false, false),
        hasSavedState("hasSavedState", false, false, false),
        isOrphaned("isOrphaned", false, false, false),
        isTagEmpty("isTagEmpty", false, false, false),
        tag("tag", false, false, false),
        networkUtilization("networkUtilization", false, false, false),
        machineStatus("machineStatus", false, false, false),
        delayStart("delayStart", false, false, false),
        quotaPoint("quotaPoint", false, false, false),
        replication("replication", false, false, false),
        replication_isPrimaryVM("isPrimaryVM", false, false, false),
        replication_isRecoveryVM("isRecoveryVM", false, false, false),
        replication_replicationMode("replicationMode", false, false, false),
        replication_replicationState("replicationState", false, false, false),
        replication_replicationHealth("replicationHealth", false, false, false),
        replication_isTestReplicaVM("isTestReplicaVM", false, false, false),
        integrationServices("integrationServices", false, false, false),
        integrationServices_HasVMAdditions("HasVMAdditions", false, false, false),
        integrationServices_vmAddition("vmAddition", false, false, false),
        integrationServices_dataExchangeEnabled("dataExchangeEnabled", false, false, false),
        integrationServices_timeSynchronizationEnabled("timeSynchronizationEnabled", false, false, false),
        integrationServices_operatingSystemShutdownEnabled("operatingSystemShutdownEnabled", false, false, false),
        integrationServices_backupEnabled("backupEnabled", false, false, false),
        integrationServices_heartbeatEnabled("heartbeatEnabled", false, false, false),
        availability("availability", false, false, false),
        availability_isHighlyAvailable("isHighlyAvailable", false, false, false),
        availability_HAVmPriorityDisplay("HAVmPriorityDisplay", false, false, false),
        availability_HAVmPriority("HAVmPriority", false, false, false),
        currProfile("currProfile", false, false, false),
        defaultProfile("defaultProfile", false, false, false),
        hardwareMemory("hardwareMemory", false, false, false),
        hardwareCPUs("hardwareCPUs", false, false, false),
        memoryAllocationLimit("memoryAllocationLimit", false, false, false),
        memoryAllocationOverheadLimit("memoryAllocationOverheadLimit", false, false, false),
        memoryAllocationReservation("memoryAllocationReservation", false, false, false),
        memoryAllocationSharesLevel("memoryAllocationSharesLevel", false, false, false),
        memoryAllocationSharesShares("memoryAllocationSharesShares", false, false, false),
        cpuAllocationLimit("cpuAllocationLimit", false, false, false),
        cpuAllocationReservation("cpuAllocationReservation", false, false, false),
        cpuAllocationSharesLevel("cpuAllocationSharesLevel", false, false, false),
        cpuAllocationSharesShares("cpuAllocationSharesShares", false, false, false),
        vmversion("vmversion", false, false, false),
        modified("modified", false, false, false),
        changeVersion("changeVersion", false, false, false),
        npivTemporaryDisabled("npivTemporaryDisabled", false, false, false),
        alternateGuestName("alternateGuestName", false, false, false),
        cpuHotAddEnabled("cpuHotAddEnabled", false, false, false),
        memoryHotAddEnabled("memoryHotAddEnabled", false, false, false),
        cpuHotRemoveEnabled("cpuHotRemoveEnabled", false, false, false),
        vPMCEnabled("vPMCEnabled", false, false, false),
        changeTrackingEnabled("changeTrackingEnabled", false, false, false),
        maxMksConnections("maxMksConnections", false, false, false),
        nestedHVEnabled("nestedHVEnabled", false, false, false),
        guestAutoLockEnabled("guestAutoLockEnabled", false, false, false),
        swapPlacement("swapPlacement", false, false, false),
        vAssertsEnabled("vAssertsEnabled", false, false, false),
        template("template", false, false, false),
        firmware("firmware", false, false, false),
        locationId("locationId", false, false, false),
        memoryReservationLockedToMax("memoryReservationLockedToMax", false, false, false),
        hotPlugMemoryLimit("hotPlugMemoryLimit", false, false, false),
        hotPlugMemoryIncrementSize("hotPlugMemoryIncrementSize", false, false, false),
        annotation("annotation", false, false, false),
        vmSummaryQuickStats("vmSummaryQuickStats", false, false, false),
        vmSummaryQuickStats_distributedMemoryEntitlement("distributedMemoryEntitlement", false, false, false),
        vmSummaryQuickStats_distributedCpuEntitlement("distributedCpuEntitlement", false, false, false),
        vmSummaryQuickStats_hostMemoryUsage("hostMemoryUsage", false, false, false),
        vmSummaryQuickStats_privateMemory("privateMemory", false, false, false),
        vmSummaryQuickStats_sharedMemory("sharedMemory", false, false, false),
        vmSummaryQuickStats_swappedMemory("swappedMemory", false, false, false),
        vmSummaryQuickStats_balloonedMemory("balloonedMemory", false, false, false),
        vmSummaryQuickStats_compressedMemory("compressedMemory", false, false, false),
        vmSummaryQuickStats_consumedOverheadMemory("consumedOverheadMemory", false, false, false),
        vmSummaryQuickStats_overallCpuUsage("overallCpuUsage", false, false, false),
        vmSummaryQuickStats_guestMemoryUsage("guestMemoryUsage", false, false, false),
        vmSummaryQuickStats_overallCpuDemand("overallCpuDemand", false, false, false),
        vmSummaryQuickStats_staticCpuEntitlement("staticCpuEntitlement", false, false, false),
        vmSummaryQuickStats_staticMemoryEntitlement("staticMemoryEntitlement", false, false, false),
        vmSummaryQuickStats_guestHeartbeatStatus("guestHeartbeatStatus", false, false, false),
        vmSummaryQuickStats_ftLogBandwidth("ftLogBandwidth", false, false, false),
        vmSummaryQuickStats_uptimeSeconds("uptimeSeconds", false, false, false),
        vmSummaryQuickStats_ftLatencyStatus("ftLatencyStatus", false, false, false),
        vmSummaryQuickStats_ssdSwappedMemory("ssdSwappedMemory", false, false, false),
        vmSummaryQuickStats_ftSecondaryLatency("ftSecondaryLatency", false, false, false),
        flags("flags", false, false, false),
        flags_snapshotDisabled("snapshotDisabled", false, false, false),
        flags_monitorType("monitorType", false, false, false),
        flags_diskUuidEnabled("diskUuidEnabled", false, false, false),
        flags_snapshotPowerOffBehavior("snapshotPowerOffBehavior", false, false, false),
        flags_snapshotLocked("snapshotLocked", false, false, false),
        flags_recordReplayEnabled("recordReplayEnabled", false, false, false),
        flags_disableAcceleration("disableAcceleration", false, false, false),
        flags_virtualMmuUsage("virtualMmuUsage", false, false, false),
        flags_virtualExecUsage("virtualExecUsage", false, false, false),
        flags_runWithDebugInfo("runWithDebugInfo", false, false, false),
        flags_enableLogging("enableLogging", false, false, false),
        flags_htSharing("htSharing", false, false, false),
        flags_useToe("useToe", false, false, false),
        capability("capability", false, false, false),
        capability_settingDisplayTopologySupported("settingDisplayTopologySupported", false, false, false),
        capability_hostBasedReplicationSupported("hostBasedReplicationSupported", false, false, false),
        capability_poweredOffSnapshotsSupported("poweredOffSnapshotsSupported", false, false, false),
        capability_multipleCoresPerSocketSupported("multipleCoresPerSocketSupported", false, false, false),
        capability_memoryReservationLockSupported("memoryReservationLockSupported", false, false, false),
        capability_featureRequirementSupported("featureRequirementSupported", false, false, false),
        capability_poweredOnMonitorTypeChangeSupported("poweredOnMonitorTypeChangeSupported", false, false, false),
        capability_settingScreenResolutionSupported("settingScreenResolutionSupported", false, false, false),
        capability_settingVideoRamSizeSupported("settingVideoRamSizeSupported", false, false, false),
        capability_multipleSnapshotsSupported("multipleSnapshotsSupported", false, false, false),
        capability_snapshotConfigSupported("snapshotConfigSupported", false, false, false),
        capability_vmNpivWwnDisableSupported("vmNpivWwnDisableSupported", false, false, false),
        capability_vmNpivWwnUpdateSupported("vmNpivWwnUpdateSupported", false, false, false),
        capability_toolsAutoUpdateSupported("toolsAutoUpdateSupported", false, false, false),
        capability_vmNpivWwnSupported("vmNpivWwnSupported", false, false, false),
        capability_quiescedSnapshotsSupported("quiescedSnapshotsSupported", false, false, false),
        capability_memorySnapshotsSupported("memorySnapshotsSupported", false, false, false),
        capability_cpuFeatureMaskSupported("cpuFeatureMaskSupported", false, false, false),
        capability_lockSnapshotsSupported("lockSnapshotsSupported", false, false, false),
        capability_toolsSyncTimeSupported("toolsSyncTimeSupported", false, false, false),
        capability_diskSharesSupported("diskSharesSupported", false, false, false),
        capability_changeTrackingSupported("changeTrackingSupported", false, false, false),
        capability_seSparseDiskSupported("seSparseDiskSupported", false, false, false),
        capability_bootRetryOptionsSupported("bootRetryOptionsSupported", false, false, false),
        capability_virtualMmuUsageSupported("virtualMmuUsageSupported", false, false, false),
        capability_snapshotOperationsSupported("snapshotOperationsSupported", false, false, false),
        capability_guestAutoLockSupported("guestAutoLockSupported", false, false, false),
        capability_swapPlacementSupported("swapPlacementSupported", false, false, false),
        capability_disableSnapshotsSupported("disableSnapshotsSupported", false, false, false),
        capability_npivWwnOnNonRdmVmSupported("npivWwnOnNonRdmVmSupported", false, false, false),
        capability_s1AcpiManagementSupported("s1AcpiManagementSupported", false, false, false),
        capability_revertToSnapshotSupported("revertToSnapshotSupported", false, false, false),
        capability_consolePreferencesSupported("consolePreferencesSupported", false, false, false),
        capability_bootOptionsSupported("bootOptionsSupported", false, false, false),
        capability_vPMCSupported("vPMCSupported", false, false, false),
        capability_nestedHVSupported("nestedHVSupported", false, false, false),
        capability_recordReplaySupported("recordReplaySupported", false, false, false),
        capability_localSwapDatastoreSupported("localSwapDatastoreSupported", false, false, false),
        capability_perVmSwapFiles("perVmSwapFiles", false, false, false),
        /**
         * Device_key is the one group key that is not also mandatory. In every other group the key
         * field is flagged both key and mandatory. Device_type reuses the property name "type" of
         * the top-level type constant.
         */
        Device("Device", false, false, true),
        Device_type("type", false, false, false),
        Device_key("key", true, false, false),
        Device_controllerKey("controllerKey", false, false, false),
        Device_unitNumber("unitNumber", false, false, false),
        Device_busNumber("busNumber", false, false, false),
        Device_ConnectableStatus("ConnectableStatus", false, false, false),
        Device_ConnectableConnected("ConnectableConnected", false, false, false),
        Device_ConnectableStartConnected("ConnectableStartConnected", false, false, false),
        Device_ConnectableAllowGuestControl("ConnectableAllowGuestControl", false, false, false),
        Device_DeviceInfoLabel("DeviceInfoLabel", false, false, false),
        Device_DeviceInfoSummary("DeviceInfoSummary", false, false, false),
        Device_BackingUseAutoDetect("BackingUseAutoDetect", false, false, false),
        Device_BackingDeviceName("BackingDeviceName", false, false, false),
        Device_BackingSharing("BackingSharing", false, false, false),
        Device_BackingHostName("BackingHostName", false, false, false),
        Device_connected("connected", false, false, false),
        Device_autoConnectDevices("autoConnectDevices", false, false, false),
        VMwareTools("VMwareTools", false, false, false),
        VMwareTools_status("status", false, false, false),
        VMwareTools_versionStatus("versionStatus", false, false, false),
        VMwareTools_runningStatus("runningStatus", false, false, false),
        VMwareToolsConfigInfo("VMwareToolsConfigInfo", false, false, false),
        VMwareToolsConfigInfo_afterPowerOn("afterPowerOn", false, false, false),
        VMwareToolsConfigInfo_syncTimeWithHost("syncTimeWithHost", false, false, false),
        VMwareToolsConfigInfo_beforeGuestShutdown("beforeGuestShutdown", false, false, false),
        VMwareToolsConfigInfo_afterResume("afterResume", false, false, false),
        VMwareToolsConfigInfo_toolsVersion("toolsVersion", false, false, false),
        VMwareToolsConfigInfo_toolsUpgradePolicy("toolsUpgradePolicy", false, false, false),
        VMwareToolsConfigInfo_beforeGuestStandby("beforeGuestStandby", false, false, false),
        Attributes("Attributes", false, false, true),
        Attributes_name("name", true, true, false),
        Attributes_value("value", false, false, false),
        newRotatingPassword("newRotatingPassword", false, false, false),
        rotatingPassword("rotatingPassword", false, false, false),
        /**
         * Ends the constant list. The trailing comma before it is legal, so new constants can be
         * added above this line without touching the previous one. Their position sets their
         * ordinal and their place in values().
         */
        ;
        /**
         * All four fields are final and set only by the constructor, so a constant's descriptor
         * cannot change at run time.
         */
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * The three booleans are positional and share one type. Swapping two of them in a constant
         * still compiles, but it silently changes what that property means.
         */
        private OS(final String strName, final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = strName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        // Properties that must be present on every OS object.
        private static final OS[] mandatoryProperties = new OS[] {
                OS.key, OS.name, OS.primaryIP
        };
        /**
         * Lists only the top-level key constant. Group key fields such as ifconfig_name or
         * Device_key are flagged through isKey but are not in this array. The same holds for
         * mandatoryProperties: license_total, for example, is flagged mandatory but is not listed
         * there.
         */
        private static final OS[] keyProperties = new OS[] {OS.key
        };
        /**
         * For a group field, true means the field identifies an entry within its group, not the OS
         * object as a whole.
         */
        public boolean isKey(){
            return this.isKey;
        }
        /**
         * Reports this constant's own flag. It is true for key, name and primaryIP, for each group
         * key field except Device_key, and for the three non-key license fields.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }
        
        /**
         * True only for the headers of repeated groups. The fields inside those groups, and every
         * other constant, report false.
         */
        public boolean isMultiple() {
            return this.isMultiple;
        }
    }
}
