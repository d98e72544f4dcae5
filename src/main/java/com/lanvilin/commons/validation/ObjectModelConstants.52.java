package com.lanvilin.commons.validation;

/**
 * Enums that describe object model properties, each with its name, key flag,
 * mandatory flag and multiple flag, plus the arrays of mandatory and key properties.
 */

public class ObjectModelConstants {
    
    /**
     * Property table for the MirrorView remote replica relation. Each constant carries its
     * property name and its key, mandatory and multiple flags, in that order. Every constant here
     * has isKey and isMultiple false. Only rankType, rank, mirrorViewId and mode are mandatory.
     */
    public enum IsRemoteReplicaOf_EMC_MirrorView {
        /**
         * THIS stands for the relation itself, not for one of its properties. Its name must stay
         * equal to the literal returned by getName(), because nothing ties the two together.
         */
        THIS("IsRemoteReplicaOf_EMC_MirrorView", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * The layout_ prefix exists only in the constant name, and toString() drops it. For
         * example, layout_path renders as "path", so Enum.valueOf on a property name will not find
         * these four constants.
         */
        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false),
        /**
         * This relation alone in this file has a mirrorViewId, and it is mandatory. Unlike the HDS
         * and IBM relations, mode is mandatory here too.
         */
        mirrorViewId("mirrorViewId", false, true, false),
        state("state", false, false, false),
        name("name", false, false, false),
        groupId("groupId", false, false, false),
        groupName("groupName", false, false, false),
        description("description", false, false, false),
        synchronizationRate("synchronizationRate", false, false, false),
        isAutomaticRecovery("isAutomaticRecovery", false, false, false),
        percentSynchronized("percentSynchronized", false, false, false),
        mode("mode", false, true, false),
        isWriteIntentLogUsed("isWriteIntentLogUsed", false, false, false),
        secondaryImageState("secondaryImageState", false, false, false),
        sourceImageCondition("sourceImageCondition", false, false, false),
        targetImageCondition("targetImageCondition", false, false, false),
        isAutomaticUpdated("isAutomaticUpdated", false, false, false),
        timeSincePreviousUpdate("timeSincePreviousUpdate", false, false, false),
        timeUntilNextUpdate("timeUntilNextUpdate", false, false, false),
        wasLastErrorAvailable("wasLastErrorAvailable", false, false, false),
        previousUpdateEnded("previousUpdateEnded", false, false, false),
        updatePeriod("updatePeriod", false, false, false),
        minimumRequired("minimumRequired", false, false, false),
        quiesceThreshold("quiesceThreshold", false, false, false),
        sourcePreferredSP("sourcePreferredSP", false, false, false),
        /**
         * The comma before the semicolon is legal Java. A new constant can be appended above it
         * without touching the previous line.
         */
        targetPreferredSP("targetPreferredSP", false, false, false),;


        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * All three flags are plain booleans, so swapping two arguments in a constant still
         * compiles and silently changes how the property is treated. Keep the order name, isKey,
         * isMandatory, isMultiple.
         */
        IsRemoteReplicaOf_EMC_MirrorView(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the same literal as THIS, so a rename must change both.
         */
        public static final String getName() {
            return "IsRemoteReplicaOf_EMC_MirrorView";
        }

        /**
         * This must list exactly the constants whose isMandatory flag is true. It is not built
         * from the flags, so changing a flag without editing this array makes the two disagree.
         * Enum constants are created before other static fields, which is why they can be
         * referenced here.
         */
        private static final IsRemoteReplicaOf_EMC_MirrorView[] mandatoryProperties = { rankType, rank, mirrorViewId,
                mode };

        /**
         * Returns the shared array itself, not a copy. A caller that writes into it changes the
         * result for every later caller, so callers must treat it as read-only.
         */
        public static IsRemoteReplicaOf_EMC_MirrorView[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Empty because no constant sets isKey. Callers get a zero-length array, never null.
         */
        private static final IsRemoteReplicaOf_EMC_MirrorView[] keyProperties = {};

        public static IsRemoteReplicaOf_EMC_MirrorView[] getKeyProperties() {
            return keyProperties;
        }

        /**
         * Yields the property name rather than the constant name: "path" for layout_path. Code
         * that needs the Java identifier must call name().
         */
        @Override
        public String toString() {
            return this.propertyName;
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
    }
    
    /**
     * Property table for the NetApp remote replica relation. It holds only the properties shared
     * by the replica relations in this file. Of these, only rankType and rank are mandatory, and
     * none is a key or multiple.
     */
    public enum IsRemoteReplicaOf_NetApp {
        THIS("IsRemoteReplicaOf_NetApp", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * As in the other replica tables, toString() drops the layout_ prefix, so these constants
         * render as "path", "count", "distance" and "isRemote".
         */
        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false);
        
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        IsRemoteReplicaOf_NetApp(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        
        public static final String getName() {
            return "IsRemoteReplicaOf_NetApp";
        }
         
        /**
         * Must match the isMandatory flags above: rankType and rank only.
         */
        private static final IsRemoteReplicaOf_NetApp[] mandatoryProperties = { rankType, rank };
        
        public static IsRemoteReplicaOf_NetApp[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        
        private static final IsRemoteReplicaOf_NetApp[] keyProperties = {};
        
        public static IsRemoteReplicaOf_NetApp[] getKeyProperties() {
            return keyProperties;
        }
        
         @Override
        public String toString() {
            return this.propertyName;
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
    }
    
    /**
     * Property table for the HDS ThinImage local replica relation. It has the shared replica
     * properties plus HDS pair attributes. Only rankType and rank are mandatory; state and the
     * other pair attributes are optional.
     */
    public enum IsLocalReplicaOf_HDS_ThinImage {
        THIS("IsLocalReplicaOf_HDS_ThinImage", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false),
        state("state", false, false, false),
        muNumber("muNumber", false, false, false),
        fenceLevel("fenceLevel", false, false, false),
        copyTrackSize("copyTrackSize", false, false, false),
        pvolPoolID("pvolPoolID", false, false, false),
        svolPoolID("svolPoolID", false, false, false),
        splitTime("splitTime", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        IsLocalReplicaOf_HDS_ThinImage(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsLocalReplicaOf_HDS_ThinImage";
        }

        /**
         * Must match the isMandatory flags above: rankType and rank only.
         */
        private static final IsLocalReplicaOf_HDS_ThinImage[] mandatoryProperties = { rankType, rank };

        public static IsLocalReplicaOf_HDS_ThinImage[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final IsLocalReplicaOf_HDS_ThinImage[] keyProperties = {};

        public static IsLocalReplicaOf_HDS_ThinImage[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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
    }

    /**
     * Relation with no properties of its own, only THIS. Both the mandatory and key arrays are
     * empty, so validation against this table requires nothing.
     */
    public enum AppliesTo {
        THIS("AppliesTo", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        AppliesTo(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "AppliesTo";
        }

        private static final AppliesTo[] mandatoryProperties = {};

        public static AppliesTo[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final AppliesTo[] keyProperties = {};

        public static AppliesTo[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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

    }

    /**
     * Property table for the VMFS virtualization relation. None of its properties is a key,
     * mandatory or multiple, so both arrays are empty even though properties exist.
     */
    public enum IsVirtualizedOn_VMFS {
        THIS("IsVirtualizedOn_VMFS", false, false, false),
        label("label", false, false, false),
        fileName("fileName", false, false, false),
        diskMode("diskMode", false, false, false),
        split("split", false, false, false),
        writeThrough("writeThrough", false, false, false),
        thinProvisioned("thinProvisioned", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        IsVirtualizedOn_VMFS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsVirtualizedOn_VMFS";
        }

        /**
         * Empty because no constant above sets isMandatory. Setting a flag would also require
         * adding the constant here.
         */
        private static final IsVirtualizedOn_VMFS[] mandatoryProperties = {};

        public static IsVirtualizedOn_VMFS[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final IsVirtualizedOn_VMFS[] keyProperties = {};

        public static IsVirtualizedOn_VMFS[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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

    }

    /**
     * Relation with no properties of its own, only THIS. Both arrays are empty.
     */
    public enum IsVirtualizedOn_VIO_PV {
        THIS("IsVirtualizedOn_VIO_PV", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        IsVirtualizedOn_VIO_PV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsVirtualizedOn_VIO_PV";
        }

        private static final IsVirtualizedOn_VIO_PV[] mandatoryProperties = {};

        public static IsVirtualizedOn_VIO_PV[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final IsVirtualizedOn_VIO_PV[] keyProperties = {};

        public static IsVirtualizedOn_VIO_PV[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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

    }
    
    /**
     * Relation with no properties of its own, only THIS. Both arrays are empty.
     */
    public enum IsDeployedOn {
        THIS("IsDeployedOn", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        IsDeployedOn(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsDeployedOn";
        }

        private static final IsDeployedOn[] mandatoryProperties = {};

        public static IsDeployedOn[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final IsDeployedOn[] keyProperties = {};

        public static IsDeployedOn[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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

    }

    /**
     * Property table for the HDS TrueCopy for MF remote replica relation. Unlike the MirrorView
     * table, mode is optional here: only rankType and rank are mandatory.
     */
    public enum IsRemoteReplicaOf_HDS_TrueCopyForMF {
        THIS("IsRemoteReplicaOf_HDS_TrueCopyForMF", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false),
        mode("mode", false, false, false),
        state("state", false, false, false),
        muNumber("muNumber", false, false, false),
        fenceLevel("fenceLevel", false, false, false),
        copyTrackSize("copyTrackSize", false, false, false),
        pvolPoolID("pvolPoolID", false, false, false),
        svolPoolID("svolPoolID", false, false, false),
        splitTime("splitTime", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        IsRemoteReplicaOf_HDS_TrueCopyForMF(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsRemoteReplicaOf_HDS_TrueCopyForMF";
        }

        /**
         * Must match the isMandatory flags above. mode is deliberately absent because its flag is
         * false.
         */
        private static final IsRemoteReplicaOf_HDS_TrueCopyForMF[] mandatoryProperties = { rankType, rank };

        public static IsRemoteReplicaOf_HDS_TrueCopyForMF[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final IsRemoteReplicaOf_HDS_TrueCopyForMF[] keyProperties = {};

        public static IsRemoteReplicaOf_HDS_TrueCopyForMF[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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
    }

    /**
     * Relation with no properties of its own, only THIS. Both arrays are empty.
     */
    public enum SystemTopologyConnection {
        THIS("SystemTopologyConnection", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        SystemTopologyConnection(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "SystemTopologyConnection";
        }

        private static final SystemTopologyConnection[] mandatoryProperties = {};

        public static SystemTopologyConnection[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final SystemTopologyConnection[] keyProperties = {};

        public static SystemTopologyConnection[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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

    }

    /**
     * Relation with no properties of its own, only THIS. Both arrays are empty.
     */
    public enum Has_VVRRlinkAttached {
        THIS("Has_VVRRlinkAttached", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        Has_VVRRlinkAttached(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "Has_VVRRlinkAttached";
        }

        private static final Has_VVRRlinkAttached[] mandatoryProperties = {};

        public static Has_VVRRlinkAttached[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final Has_VVRRlinkAttached[] keyProperties = {};

        public static Has_VVRRlinkAttached[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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

    }

    /**
     * Relation with no properties of its own, only THIS. Both arrays are empty.
     */
    public enum HasOn {
        THIS("HasOn", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        HasOn(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "HasOn";
        }

        private static final HasOn[] mandatoryProperties = {};

        public static HasOn[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final HasOn[] keyProperties = {};

        public static HasOn[] getKeyProperties() {
            return keyProperties;
        }

        @Override
        public String toString() {
            return this.propertyName;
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

    }

    /**
     * Property table for the IBM Global Copy remote replica relation. Only rankType and rank are
     * mandatory. Two constants share one property name, so lookups by toString() are not
     * one-to-one here.
     */
    public enum IsRemoteReplicaOf_IBM_GlobalCopy {
        THIS("IsRemoteReplicaOf_IBM_GlobalCopy", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false),
        mode("mode", false, false, false),
        state("state", false, false, false),
        reason("reason", false, false, false),
        outOfSyncTracks("outOfSyncTracks", false, false, false),
        sourceCascade("sourceCascade", false, false, false),
        dateSuspended("dateSuspended", false, false, false),
        sourceLSS("sourceLSS", false, false, false),
        timeout("timeout", false, false, false),
        criticalMode("criticalMode", false, false, false),
        firstPassStatus("firstPassStatus", false, false, false),
        incrementalResync("incrementalResync", false, false, false),
        /**
         * GMIR_CG and PPRC_CG both render as "CG". A map or search keyed on toString() can hold or
         * find only one of them, so such code must use the constant or name() instead.
         */
        GMIR_CG("CG", false, false, false),
        PPRC_CG("CG", false, false, false),
        allowTargetSpaceEfficient("allowTargetSpaceEfficient", false, false, false),
        disableAutoResync("disableAutoResync", false, false, false),
        targetState("targetState", false, false, false),
        targetReason("targetReason", false, false, false),
        targetRead("targetRead", false, false, false),
        targetCascade("targetCascade", false, false, false),
        targetWrite("targetWrite", false, false, false),;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        IsRemoteReplicaOf_IBM_GlobalCopy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IsRemoteReplicaOf_IBM_GlobalCopy";
        }

        /**
         * Must match the isMandatory flags above: rankType and rank only.
         */
        private static final IsRemoteReplicaOf_IBM_GlobalCopy[] mandatoryProperties = { rankType, rank };

        public static IsRemoteReplicaOf_IBM_GlobalCopy[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        private static final IsRemoteReplicaOf_IBM_GlobalCopy[] keyProperties = {};

        public static IsRemoteReplicaOf_IBM_GlobalCopy[] getKeyProperties() {
            return keyProperties;
        }

        /**
         * Not unique within this enum because GMIR_CG and PPRC_CG both return "CG".
         */
        @Override
        public String toString() {
            return this.propertyName;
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

    }
}
