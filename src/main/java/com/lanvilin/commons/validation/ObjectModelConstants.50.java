package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model relationships, each with its property
 * name, key and mandatory flags, and lists of mandatory and key properties.
 */
public class ObjectModelConstants
{
    /**
     * Describes IsVirtualizedOn_RDM. Every flag is false, so both the mandatory and the key lists
     * are empty.
     */
    public static enum IsVirtualizedOn_RDM {
        /**
         * THIS carries the relationship's own name, not a property name, and matches getName(). It
         * is returned by values() together with the real properties, so code walking values()
         * meets it too.
         */
        THIS("IsVirtualizedOn_RDM", false, false, false),
        label("label", false, false, false),
        fileName("fileName", false, false, false)
        ;

        /**
         * This is the string toString() returns. It can differ from the constant's name().
         */
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        /**
         * No constant in this enum is built with multiple = true, so this returns false for every
         * value.
         */
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        /**
         * The argument order is name, key, mandatory, multiple. Swapping two booleans compiles
         * silently.
         */
        IsVirtualizedOn_RDM(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        /**
         * Returns the same string as THIS.toString(), and can be used without any constant.
         */
        public static final String getName()
        { return "IsVirtualizedOn_RDM"; }
        
        private final static IsVirtualizedOn_RDM mandatoryProperties[] = new IsVirtualizedOn_RDM[] {
            };
        /**
         * Every call returns this same array instance, not a copy. With no mandatory properties it
         * has length zero and is never null, so callers can loop over it without a check.
         */
        public static IsVirtualizedOn_RDM[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsVirtualizedOn_RDM keyProperties[] = new IsVirtualizedOn_RDM[] {
            };
        public static IsVirtualizedOn_RDM[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * Has only THIS, so values() has length one and both property lists are empty.
     */
    public static enum Has_VVRRlink {
        THIS("Has_VVRRlink", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        Has_VVRRlink(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "Has_VVRRlink"; }
        
        private final static Has_VVRRlink mandatoryProperties[] = new Has_VVRRlink[] {
            };
        public static Has_VVRRlink[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static Has_VVRRlink keyProperties[] = new Has_VVRRlink[] {
            };
        public static Has_VVRRlink[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * Its first fourteen constants, THIS through lagIRO, repeat in the same order and with the
     * same flags in IsReplicaOf_DiskSet, IsLocalReplicaOf_EMC_Snap,
     * IsLocalReplicaOf_EMC_SnapView_Snap and IsRemoteReplicaOf_Infinidat_RemoteCopy.
     */
    public static enum IsRemoteReplicaOf_EMC {
        THIS("IsRemoteReplicaOf_EMC", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * The constant name and the property name differ here: toString() returns "path", not
         * "layout_path". So valueOf("path") throws IllegalArgumentException. Match stored property
         * names against toString(), not name().
         */
        layout_path("path", false, false, false),
        /**
         * As with layout_path, toString() gives "count" while name() gives "layout_count". The
         * same split holds for layout_distance ("distance") and layout_isRemote ("isRemote").
         */
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsRemoteReplicaOf_EMC(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsRemoteReplicaOf_EMC"; }
        
        /**
         * This list is written by hand and not derived from the isMandatory flags. It must name
         * exactly the constants built with mandatory = true, here rankType and rank. This static
         * field may refer to the constants because enum constants are initialized before the
         * enum's other static fields. The constructor cannot read this array, since it is still
         * null while the constants are being built.
         */
        private final static IsRemoteReplicaOf_EMC mandatoryProperties[] = new IsRemoteReplicaOf_EMC[] {
                rankType,
                rank,
            };
        public static IsRemoteReplicaOf_EMC[] getMandatoryProperties()
        { return mandatoryProperties; }

        /**
         * No constant here is built with key = true, so this list is empty. Callers get a
         * zero-length array, not null.
         */
        private final static IsRemoteReplicaOf_EMC keyProperties[] = new IsRemoteReplicaOf_EMC[] {
            };
        public static IsRemoteReplicaOf_EMC[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * Both properties are optional and none is a key, so both lists stay empty.
     */
    public static enum RunsOn_PowerHANode {
        THIS("RunsOn_PowerHANode", false, false, false),
        isActive("isActive", false, false, false),
        state("state", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        RunsOn_PowerHANode(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "RunsOn_PowerHANode"; }
        
        private final static RunsOn_PowerHANode mandatoryProperties[] = new RunsOn_PowerHANode[] {
            };
        public static RunsOn_PowerHANode[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static RunsOn_PowerHANode keyProperties[] = new RunsOn_PowerHANode[] {
            };
        public static RunsOn_PowerHANode[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * Same property names and flags as IsRemoteReplicaOf_EMC, but it is a separate type. A
     * constant of one cannot stand in for the other; compare by toString() to relate them.
     */
    public static enum IsReplicaOf_DiskSet {
        THIS("IsReplicaOf_DiskSet", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * toString() returns "path" while name() returns "layout_path". The same split holds for
         * the three layout_ constants below, so lookups by stored name must compare against
         * toString().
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
        lagIRO("lagIRO", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsReplicaOf_DiskSet(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsReplicaOf_DiskSet"; }
        
        /**
         * Kept by hand in step with the isMandatory flags: rankType and rank are the only
         * constants marked mandatory.
         */
        private final static IsReplicaOf_DiskSet mandatoryProperties[] = new IsReplicaOf_DiskSet[] {
                rankType,
                rank,
            };
        public static IsReplicaOf_DiskSet[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsReplicaOf_DiskSet keyProperties[] = new IsReplicaOf_DiskSet[] {
            };
        public static IsReplicaOf_DiskSet[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * dataStatus, replicationStatus and lag are optional and none is a key, so both lists stay
     * empty.
     */
    public static enum IsStandbyFor_VVR {
        THIS("IsStandbyFor_VVR", false, false, false),
        dataStatus("dataStatus", false, false, false),
        replicationStatus("replicationStatus", false, false, false),
        lag("lag", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsStandbyFor_VVR(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsStandbyFor_VVR"; }
        
        private final static IsStandbyFor_VVR mandatoryProperties[] = new IsStandbyFor_VVR[] {
            };
        public static IsStandbyFor_VVR[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsStandbyFor_VVR keyProperties[] = new IsStandbyFor_VVR[] {
            };
        public static IsStandbyFor_VVR[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * After the fourteen shared properties it adds action, state, lastActionTime, stateFlags and
     * percentCopied, none of them mandatory.
     */
    public static enum IsLocalReplicaOf_EMC_Snap {
        THIS("IsLocalReplicaOf_EMC_Snap", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * The four layout_ constants report the short names "path", "count", "distance" and
         * "isRemote" from toString(), so valueOf() on those strings fails.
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
        action("action", false, false, false),
        /**
         * state is a property distinct from stateIRO above; the two names must not be merged.
         */
        state("state", false, false, false),
        lastActionTime("lastActionTime", false, false, false),
        stateFlags("stateFlags", false, false, false),
        percentCopied("percentCopied", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsLocalReplicaOf_EMC_Snap(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsLocalReplicaOf_EMC_Snap"; }
        
        /**
         * Kept by hand in step with the isMandatory flags: rankType and rank are the only
         * constants marked mandatory.
         */
        private final static IsLocalReplicaOf_EMC_Snap mandatoryProperties[] = new IsLocalReplicaOf_EMC_Snap[] {
                rankType,
                rank,
            };
        public static IsLocalReplicaOf_EMC_Snap[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsLocalReplicaOf_EMC_Snap keyProperties[] = new IsLocalReplicaOf_EMC_Snap[] {
            };
        public static IsLocalReplicaOf_EMC_Snap[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * Has only THIS, so it describes the relationship with no properties of its own.
     */
    public static enum Uses {
        THIS("Uses", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        Uses(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "Uses"; }
        
        private final static Uses mandatoryProperties[] = new Uses[] {
            };
        public static Uses[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static Uses keyProperties[] = new Uses[] {
            };
        public static Uses[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * All four state properties are optional and none is a key.
     */
    public static enum IsMonitoredBy {
        THIS("IsMonitoredBy", false, false, false),
        adminState("adminState", false, false, false),
        operationalState("operationalState", false, false, false),
        managementConnectivity("managementConnectivity", false, false, false),
        diagnostic("diagnostic", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsMonitoredBy(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsMonitoredBy"; }
        
        private final static IsMonitoredBy mandatoryProperties[] = new IsMonitoredBy[] {
            };
        public static IsMonitoredBy[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsMonitoredBy keyProperties[] = new IsMonitoredBy[] {
            };
        public static IsMonitoredBy[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * After the fourteen shared properties it adds sessionName, createTime, isInPersistence,
     * isActive and state, none of them mandatory.
     */
    public static enum IsLocalReplicaOf_EMC_SnapView_Snap {
        THIS("IsLocalReplicaOf_EMC_SnapView_Snap", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * The four layout_ constants report the short names "path", "count", "distance" and
         * "isRemote" from toString(), so valueOf() on those strings fails.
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
        sessionName("sessionName", false, false, false),
        createTime("createTime", false, false, false),
        isInPersistence("isInPersistence", false, false, false),
        isActive("isActive", false, false, false),
        state("state", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsLocalReplicaOf_EMC_SnapView_Snap(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsLocalReplicaOf_EMC_SnapView_Snap"; }
        
        /**
         * Kept by hand in step with the isMandatory flags: rankType and rank are the only
         * constants marked mandatory.
         */
        private final static IsLocalReplicaOf_EMC_SnapView_Snap mandatoryProperties[] = new IsLocalReplicaOf_EMC_SnapView_Snap[] {
                rankType,
                rank,
            };
        public static IsLocalReplicaOf_EMC_SnapView_Snap[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsLocalReplicaOf_EMC_SnapView_Snap keyProperties[] = new IsLocalReplicaOf_EMC_SnapView_Snap[] {
            };
        public static IsLocalReplicaOf_EMC_SnapView_Snap[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * Has only THIS, so both property lists are empty.
     */
    public static enum MainframeIsMemberOf {
        THIS("MainframeIsMemberOf", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        MainframeIsMemberOf(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "MainframeIsMemberOf"; }
        
        private final static MainframeIsMemberOf mandatoryProperties[] = new MainframeIsMemberOf[] {
            };
        public static MainframeIsMemberOf[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static MainframeIsMemberOf keyProperties[] = new MainframeIsMemberOf[] {
            };
        public static MainframeIsMemberOf[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * memberType and memberSerial are optional and none is a key.
     */
    public static enum IsMemberOf_SymmGroup {
        THIS("IsMemberOf_SymmGroup", false, false, false),
        memberType("memberType", false, false, false),
        memberSerial("memberSerial", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsMemberOf_SymmGroup(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsMemberOf_SymmGroup"; }
        
        private final static IsMemberOf_SymmGroup mandatoryProperties[] = new IsMemberOf_SymmGroup[] {
            };
        public static IsMemberOf_SymmGroup[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsMemberOf_SymmGroup keyProperties[] = new IsMemberOf_SymmGroup[] {
            };
        public static IsMemberOf_SymmGroup[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * After the fourteen shared properties it adds ten synchronization and rpo properties, none of
     * them mandatory.
     */
    public static enum IsRemoteReplicaOf_Infinidat_RemoteCopy {
        THIS("IsRemoteReplicaOf_Infinidat_RemoteCopy", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * The four layout_ constants report the short names "path", "count", "distance" and
         * "isRemote" from toString(), so valueOf() on those strings fails.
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
        state("state", false, false, false),
        progress("progress", false, false, false),
        syncInterval("syncInterval", false, false, false),
        syncDuration("syncDuration", false, false, false),
        restorePoint("restorePoint", false, false, false),
        lastSynchronized("lastSynchronized", false, false, false),
        startedAt("startedAt", false, false, false),
        rpoValue("rpoValue", false, false, false),
        rpoType("rpoType", false, false, false),
        rpoState("rpoState", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsRemoteReplicaOf_Infinidat_RemoteCopy(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsRemoteReplicaOf_Infinidat_RemoteCopy"; }
        
        /**
         * Kept by hand in step with the isMandatory flags: rankType and rank are the only
         * constants marked mandatory.
         */
        private final static IsRemoteReplicaOf_Infinidat_RemoteCopy mandatoryProperties[] = new IsRemoteReplicaOf_Infinidat_RemoteCopy[] {
                rankType,
                rank,
            };
        public static IsRemoteReplicaOf_Infinidat_RemoteCopy[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsRemoteReplicaOf_Infinidat_RemoteCopy keyProperties[] = new IsRemoteReplicaOf_Infinidat_RemoteCopy[] {
            };
        public static IsRemoteReplicaOf_Infinidat_RemoteCopy[] getKeyProperties()
        { return keyProperties; }
    }

    /**
     * Has only THIS, so both property lists are empty.
     */
    public static enum IsStoredOn_Standby {
        THIS("IsStoredOn_Standby", false, false, false)
        ;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }
        @Override
        public String toString() { return propertyName; }

        IsStoredOn_Standby(String name, boolean key, boolean mandatory, boolean multiple)
        { this.propertyName = name; isKey=key; isMandatory=mandatory; isMultiple=multiple; }

        public static final String getName()
        { return "IsStoredOn_Standby"; }
        
        private final static IsStoredOn_Standby mandatoryProperties[] = new IsStoredOn_Standby[] {
            };
        public static IsStoredOn_Standby[] getMandatoryProperties()
        { return mandatoryProperties; }

        private final static IsStoredOn_Standby keyProperties[] = new IsStoredOn_Standby[] {
            };
        public static IsStoredOn_Standby[] getKeyProperties()
        { return keyProperties; }
    }

}
