package com.lanvilin.commons.validation;

/**
 * Holds nested enums, each describing the property names and the key, mandatory and multiple
 * flags of one storage or system object model.
 */
public class ObjectModelConstants {

    /**
     * Every nested enum follows the same layout: THIS first, then one constant per property with
     * its key, mandatory and multiple flags, then hand-written arrays of the key and mandatory
     * constants.
     */
    public enum PowerHA {

        /**
         * THIS names the object model itself rather than one of its properties. All three of its
         * flags are false, so it never counts as key, mandatory or multiple. Its property name is
         * the same string that getName returns.
         */
        THIS("PowerHA",false, false, false ),
        name("name",true,true, false ),
        clusterID("clusterID", true, true, false),
        state("state",false,false, false ),
        subState("subState", false, false, false),
        clusterServices("clusterServices", false, false, false),
        security("security", false, false, false),
        messageAuthonticationMode("messageAuthonticationMode", false, false, false),
        messageEncriptionMode("messageEncriptionMode", false, false, false),
        usePersistentLabelsForComm("usePersistentLabelsForComm", false, false, false),
        totalMissedHeartbeats("totalMissedHeartbeats", false, false, false),
        clusterTopologyStartTime("clusterTopologyStartTime", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey ;
        private final boolean isMandatory;
        private final boolean isMultiple;

        private static final PowerHA[] mandatoryProperties ;
        private static final PowerHA[] keyProperties ;

        static {
            // These arrays are written out by hand and are not computed from the flags. Changing
            // isKey or isMandatory on a constant needs a matching change in this block. PowerHA's
            // key is made of two properties, name and clusterID, listed in declaration order.
            mandatoryProperties = new PowerHA[]{name, clusterID};
            keyProperties = new PowerHA[]{name, clusterID};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        /**
         * toString returns the property name, not the Java constant name. Printing or
         * concatenating a constant therefore yields the model's property string. The two only
         * differ where the constant is declared with a different string, as SymCLI.symmetrix_ID
         * shows.
         */
        public String toString() {
            return propertyName;
        }

        /**
         * The three booleans come in the order key, mandatory, multiple, matching the order used
         * in every constant above.
         */
        PowerHA(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * This is the same text as THIS's property name. The two are separate literals, so
         * renaming the model means changing both.
         */
        public static final String getName() {
            return "PowerHA";
        }

        /**
         * Returns the shared static array itself, not a copy. A write into the returned array
         * changes the result for every later caller of this method.
         */
        public static PowerHA[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static PowerHA[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum ServiceguardPackage {
        THIS( "ServiceguardPackage", false, false,false ), 
        /**
         * name is the only key and the only mandatory property of this model. ID further down is
         * neither key nor mandatory.
         */
        name("name", true, true,false) , 
        autorun("autorun",false,false,false),
        failbackPolicy("failbackPolicy",false,false,false),
        failfast("failfast",false,false,false),
        failoverPolicy("failoverPolicy",false,false,false),
        haltScriptTimeout("haltScriptTimeout",false,false,false),
        highlyAvailable("highlyAvailable",false,false,false),
        ID("ID",false,false,false),
        initialAutorun("initialAutorun",false,false,false),
        localLanFailoverAllowed("localLanFailoverAllowed",false,false,false),
        owner("owner",false,false, false),
        priority("priority",false,false, false),
        runScriptTimeout("runScriptTimeout",false,false, false),
        state("state",false,false,false ),
        status("status", false, false, false),
        style("style", false, false, false),
        successorHaltTimeout("successorHaltTimeout", false, false, false),
        summary("summary",false,false,false),
        type("type",false,false,false),
        runScript("runScript",false,false,false),
        haltScript("haltScript",false,false,false),
        concurrentFsckOperations("concurrentFsckOperations",false,false,false),
        concurrentMountAndUmountOperations("concurrentMountAndUmountOperations",false,false,false),
        concurrentVgchangeOperations("concurrentVgchangeOperations",false,false,false),
        cvmActivationCmd("cvmActivationCmd",false,false,false),
        deactivationRetryCount("deactivationRetryCount",false,false,false),
        enableThreadedVgchange("enableThreadedVgchange",false,false,false),
        fsMountRetryCount("fsMountRetryCount",false,false,false),
        fsUmountRetryCount("fsUmountRetryCount",false,false,false),
        killProcessesAccessingRawDevices("killProcessesAccessingRawDevices",false,false,false),
        packageDescription("packageDescription",false,false,false),
        scriptLogFile("scriptLogFile",false,false,false),
        vgchangeCmd("vgchangeCmd",false,false,false),
        vxvmDgRetry("vxvmDgRetry",false,false,false),
        vxvolCmd("vxvolCmd",false,false,false),
        /**
         * This is the only property of this model with the multiple flag set.
         */
        ipAddress("ipAddress", false, false, true)
        ;
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final ServiceguardPackage[] mandatoryProperties;
        private static final ServiceguardPackage[] keyProperties;

        static {
            // Both arrays hold the single constant name, matching the flags above.
            mandatoryProperties = new ServiceguardPackage[]{name};
            keyProperties = new ServiceguardPackage[]{name};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        ServiceguardPackage(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "ServiceguardPackage";
        }
        public static ServiceguardPackage[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static ServiceguardPackage[] getKeyProperties() {
            return keyProperties;
        }
        
    }

    public enum XIVFrontEndDirector {
        THIS("XIVFrontEndDirector", false, false, false),
        /**
         * ID alone is the key. name below is mandatory but has its key flag false.
         */
        ID("ID", true, true, false),
        name("name", false, true, false),
        type("type", false, false, false),
        diskBayCount("diskBayCount", false, false, false),
        FCPortCount("FCPortCount", false, false, false),
        ethernetPortCount("ethernetPortCount", false, false, false),
        serial("serial", false, false, false),
        partNumber("partNumber", false, false, false),
        bmcVersion("bmcVersion", false, false, false),
        biosVersion("biosVersion", false, false, false),
        fpgaVersion("fpgaVersion", false, false, false),
        sesVersion("sesVersion", false, false, false),
        pdbFirmware("pdbFirmware", false, false, false),
        pcm1Firmware("pcm1Firmware", false, false, false),
        pcm2Firmware("pcm2Firmware", false, false, false),
        fanControllerFirmware("fanControllerFirmware", false, false, false),
        batteryFirmware("batteryFirmware", false, false, false),
        sasVersion("sasVersion", false, false, false),
        infinibandHcaVersion("infinibandHcaVersion", false, false, false),
        /**
         * The comma before the semicolon is legal Java. It lets a constant be appended after
         * memory without editing this line.
         */
        memory("memory", false, false, false),
        ;
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final XIVFrontEndDirector[] mandatoryProperties;
        private static final XIVFrontEndDirector[] keyProperties;

        static {
            // The mandatory array lists the key first, then name. The key array holds ID only.
            mandatoryProperties = new XIVFrontEndDirector[]{ID, name};
            keyProperties = new XIVFrontEndDirector[]{ID};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        XIVFrontEndDirector(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "XIVFrontEndDirector";
        }
        public static XIVFrontEndDirector[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static XIVFrontEndDirector[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum VMwareVMStorage {
        THIS("VMwareVMStorage", false, false, false),
        /**
         * The property is literally called "key". It is the only key and mandatory property of
         * this model.
         */
        key("key", true, true, false),
        datastore("datastore", false, false, false),
        uncommitted("uncommitted", false, false, false),
        unshared("unshared", false, false, false),
        committed("committed", false, false, false),
        ;
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final VMwareVMStorage[] mandatoryProperties;
        private static final VMwareVMStorage[] keyProperties;

        static {
            // Key and mandatory sets are the same single constant here.
            mandatoryProperties = new VMwareVMStorage[]{key};
            keyProperties = new VMwareVMStorage[]{key};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        VMwareVMStorage(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "VMwareVMStorage";
        }
        public static VMwareVMStorage[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static VMwareVMStorage[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum BrocadePort {
        THIS("BrocadePort", false, false, false),
        /**
         * key is the sole key, while name must also be present. Neither pwwn nor portIndex takes
         * part in identifying a port by these flags.
         */
        key("key", true, true, false),
        name("name", false, true, false),
        pwwn("pwwn", false, false, false),
        speed("speed", false, false, false),
        isDataPort("isDataPort", false, false, false),
        state("state", false, false, false),
        connectedPwwn("connectedPwwn", false, false, false),
        portIndex("portIndex", false, false, false),
        ;
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final BrocadePort[] mandatoryProperties;
        private static final BrocadePort[] keyProperties;

        static {
            // There are two mandatory properties but only one key.
            mandatoryProperties = new BrocadePort[]{key, name};
            keyProperties = new BrocadePort[]{key};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        BrocadePort(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "BrocadePort";
        }

        public static BrocadePort[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static BrocadePort[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum SymCLI {
        THIS("SymCLI", false, false, false),
        /**
         * key is the only constant of this model listed in the arrays below.
         */
        key("key", true, true, false),
        hostName("hostName", false, false, false),
        version("version", false, false, false),
        /**
         * This is one of only two constants in this file with the multiple flag set. The
         * symmetrix_ prefix on the constants after it appears only in their Java names, never in
         * their property names.
         */
        symmetrix("symmetrix", false, false, true),
        /**
         * The property name is "ID", not "symmetrix_ID". toString gives "ID", while name() and
         * valueOf still use "symmetrix_ID", so looking up the property string "ID" through valueOf
         * does not find this constant. The same split holds for symmetrix_attachment below.
         */
        symmetrix_ID("ID", true, true, false),
        symmetrix_attachment("attachment", false, false, false),
        ;
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final SymCLI[] mandatoryProperties;
        private static final SymCLI[] keyProperties;

        static {
            mandatoryProperties = new SymCLI[]{key};
            keyProperties = new SymCLI[]{key};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        SymCLI(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "SymCLI";
        }

        public static SymCLI[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static SymCLI[] getKeyProperties() {
            return keyProperties;
        }
    }
    public enum VPLEXStorageVolume {
        THIS("VPLEXStorageVolume", false, false, false),
        /**
         * ID is the key. name is mandatory without being part of the key.
         */
        ID("ID", true, true, false),
        name("name", false, true, false),
        raidType("raidType", false, false, false),
        physicallyProtected("physicallyProtected", false, false, false),
        dataTime("dataTime", false, false, false),
        replicaLag("replicaLag", false, false, false),
        applicationConsistent("applicationConsistent", false, false, false),
        blockSize("blockSize", false, false, false),
        size("size", false, false, false),
        description("description", false, false, false),
        healthState("healthState", false, false, false),
        ioStatus("ioStatus", false, false, false),
        largestFreeChunk("largestFreeChunk", false, false, false),
        locality("locality", false, false, false),
        operationalStatus("operationalStatus", false, false, false),
        storageArrayName("storageArrayName", false, false, false),
        storageVolumeType("storageVolumeType", false, false, false),
        thinRebuild("thinRebuild", false, false, false),
        totalFreeSpace("totalFreeSpace", false, false, false),
        underlyingStorageBlockSize("underlyingStorageBlockSize", false, false, false),
        use("use", false, false, false),
        usedBy("usedBy", false, false, false),
        vendorSpecificName("vendorSpecificName", false, false, false),
        ;
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final VPLEXStorageVolume[] mandatoryProperties;
        private static final VPLEXStorageVolume[] keyProperties;

        static {
            // The mandatory array is ID then name. The key array is ID alone.
            mandatoryProperties = new VPLEXStorageVolume[]{ID, name};
            keyProperties = new VPLEXStorageVolume[]{ID};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        VPLEXStorageVolume(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "VPLEXStorageVolume";
        }

        public static VPLEXStorageVolume[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static VPLEXStorageVolume[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum XIVSnapshotGroup {
        THIS("XIVSnapshotGroup", false, false, false),
        /**
         * name is both the only key and the only mandatory property of this model.
         */
        name("name", true, true, false),
        snapshotTime("snapshotTime", false, false, false),
        locked("locked", false, false, false),
        modified("modified", false, false, false),
        deletePriority("deletePriority", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final XIVSnapshotGroup[] mandatoryProperties;
        private static final XIVSnapshotGroup[] keyProperties;

        static {
            // Both arrays hold the single constant name.
            mandatoryProperties = new XIVSnapshotGroup[]{name};
            keyProperties = new XIVSnapshotGroup[]{name};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        XIVSnapshotGroup(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "XIVSnapshotGroup";
        }
        public static XIVSnapshotGroup[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static XIVSnapshotGroup[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum IsilonSync {
        THIS("IsilonSync", false, false, false),
        /**
         * ID is the key. Neither srcClusterID nor any other cluster or path property is flagged as
         * key.
         */
        ID("ID", true, true, false),
        name("name", false, true, false),
        srcCluster("srcCluster", false, false, false),
        srcClusterID("srcClusterID", false, false, false),
        destCluster("destCluster", false, false, false),
        srcPath("srcPath", false, false, false),
        destPath("destPath", false, false, false),
        task("task", false, false, false),
        state("state", false, false, false),
        lastCoordinator("lastCoordinator", false, false, false),
        jobState("jobState", false, false, false),
        lastUpdate("lastUpdate", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsilonSync[] mandatoryProperties;
        private static final IsilonSync[] keyProperties;

        static {
            // The mandatory array is ID then name. The key array is ID alone.
            mandatoryProperties = new IsilonSync[]{ID, name};
            keyProperties = new IsilonSync[]{ID};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        IsilonSync(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "IsilonSync";
        }
        public static IsilonSync[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static IsilonSync[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum InfiniBoxConsistentGroup {
        THIS("InfiniBoxConsistentGroup", false, false, false),
        ID("ID", true, true, false),
        /**
         * Unlike the other ID-keyed models in this file, name has its mandatory flag false here.
         * Only ID is required.
         */
        name("name", false, false, false),
        type("type", false, false, false),
        rmrSnapshotGuid("rmrSnapshotGuid", false, false, false),
        membersCount("membersCount", false, false, false),
        createdTime("createdTime", false, false, false),
        updatedTime("updatedTime", false, false, false),
        poolID("poolID", false, false, false),
        isReplicated("isReplicated", false, false, false),
        numBlocks("numBlocks", false, false, false),
        hasChildren("hasChildren", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final InfiniBoxConsistentGroup[] mandatoryProperties;
        private static final InfiniBoxConsistentGroup[] keyProperties;

        static {
            // The mandatory and key arrays are both just ID, matching the flags above.
            mandatoryProperties = new InfiniBoxConsistentGroup[]{ID};
            keyProperties = new InfiniBoxConsistentGroup[]{ID};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        InfiniBoxConsistentGroup(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "InfiniBoxConsistentGroup";
        }
        public static InfiniBoxConsistentGroup[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static InfiniBoxConsistentGroup[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum FileSystem {
        THIS("FileSystem", false, false, false),
        /**
         * deviceID is the only key.
         */
        deviceID("deviceID", true, true, false),
        type("type", false, false, false),
        size("size", false, false, false),
        freeSize("freeSize", false, false, false),
        /**
         * mountPoint is mandatory but has its key flag false. Only deviceID is the key.
         */
        mountPoint("mountPoint", false, true, false),
        alternateMountPoints("alternateMountPoints", false, false, false),
        mountStatus("mountStatus", false, false, false),
        mountAtBoot("mountAtBoot", false, false, false),
        mountOptions("mountOptions", false, false, false),
        configuredMountOptions("configuredMountOptions", false, false, false),
        accessible("accessible", false, false, false),
        inaccessibleReason("inaccessibleReason", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final FileSystem[] mandatoryProperties;
        private static final FileSystem[] keyProperties;

        static {
            // The mandatory array is deviceID then mountPoint. The key array is deviceID alone.
            mandatoryProperties = new FileSystem[]{deviceID, mountPoint};
            keyProperties = new FileSystem[]{deviceID};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        FileSystem(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "FileSystem";
        }
        public static FileSystem[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static FileSystem[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum SVCFrontEndDirectorPort {
        THIS("SVCFrontEndDirectorPort", false, false, false),
        /**
         * port is the only key. name and fullName below are mandatory as well.
         */
        port("port", true, true, false),
        name("name", false, true, false),
        fullName("fullName", false, true, false),
        portWWN("portWWN", false, false, false),
        speed("speed", false, false, false),
        status("status", false, false, false),
        attachment("attachment", false, false, false),
        clusterUse("clusterUse", false, false, false),
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final SVCFrontEndDirectorPort[] mandatoryProperties;
        private static final SVCFrontEndDirectorPort[] keyProperties;

        static {
            // There are three mandatory properties, listed in declaration order, of which port
            // alone is the key.
            mandatoryProperties = new SVCFrontEndDirectorPort[]{port, name, fullName};
            keyProperties = new SVCFrontEndDirectorPort[]{port};
        }
        public boolean isKey() {
            return isKey;
        }
        public boolean isMandatory() {
            return isMandatory ;
        }
        public boolean isMultiple() {
            return isMultiple ;
        }
        public String toString() {
            return propertyName;
        }

        SVCFrontEndDirectorPort(String propertyName, boolean isKey ,boolean isMandatory, boolean isMultiple ) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple =isMultiple ;
        }

        public static final String getName() {
            return "SVCFrontEndDirectorPort";
        }
        public static SVCFrontEndDirectorPort[] getMandatoryProperties() {
            return mandatoryProperties ;
        }
        public static SVCFrontEndDirectorPort[] getKeyProperties() {
            return keyProperties;
        }
    }
}
