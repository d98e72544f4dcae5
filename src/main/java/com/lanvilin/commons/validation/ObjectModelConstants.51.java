package com.lanvilin.commons.validation;

/**
 * Object model constants: enums describing the properties of relationship and object types,
 * including their names, key, mandatory and multiple flags, and the lists of mandatory and
 * key properties.
 */
public class ObjectModelConstants {
	/**
	 * Describes the properties of the RunsOn_ServiceguardNode type. Each constant pairs an
	 * external property name with three flags. Constants prefixed with runIpConfiguration_ or
	 * haltIpConfiguration_ print without that prefix, so runIpConfiguration_index and
	 * haltIpConfiguration_index both print "index".
	 */
	public static enum RunsOn_ServiceguardNode {
        /**
         * THIS stands for the type itself rather than one of its properties. Its name equals
         * getName() and all its flags are false; every enum in this file starts with such a
         * constant.
         */
        THIS("RunsOn_ServiceguardNode",false,false,false)
        ,available("available",false,false,false)
        ,lastHaltFailed("lastHaltFailed",false,false,false)
        ,lastHaltTime("lastHaltTime",false,false,false)
        ,lastRunTime("lastRunTime",false,false,false)
        ,order("order",false,false,false)
        ,status("status",false,false,false)
        ,switching("switching",false,false,false)
        ,type("type",false,false,false)
        ,state("state",false,false,false)
        ,runIpConfiguration("runIpConfiguration",false,false,true)
        ,runIpConfiguration_index("index",true,true,false)
        ,runIpConfiguration_ip("ip",false,false,false)
        ,runIpConfiguration_subnet("subnet",false,false,false)
        ,haltIpConfiguration("haltIpConfiguration",false,false,true)
        ,haltIpConfiguration_index("index",true,true,false)
        ,haltIpConfiguration_ip("ip",false,false,false)
        ,haltIpConfiguration_subnet("subnet",false,false,false);
        
        /**
         * The external name returned by toString(). It can differ from the constant name
         * (runIpConfiguration_ip gives "ip") and can repeat within one enum. So name(), valueOf()
         * and toString() are not interchangeable: valueOf("ip") throws IllegalArgumentException,
         * because no constant is literally named ip.
         */
        private final String propertyName; 
        
        /**
         * Assigned once in the constructor, so each constant's flags are fixed for the life of the
         * program.
         */
        private final boolean isKey,isMandatory,isMultiple;
        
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
         * Returns propertyName rather than the constant name. Code that builds lookups from the
         * printed form gets "index" twice for this enum, so a map keyed by toString() would keep
         * only one of the two entries.
         */
        @Override
        public String toString() {
            return propertyName;
        }
        
        /**
         * The arguments are name, isKey, isMandatory, isMultiple, in that order. Because the three
         * booleans are positional, ("connectionLevel",false,true,false) means mandatory and
         * nothing else. Swapping two of them changes the meaning with no compile error.
         */
        RunsOn_ServiceguardNode(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        /**
         * Static, so it needs no constant to call; it returns the same string as THIS.toString().
         */
        public final static String getName() { 
            return "RunsOn_ServiceguardNode"; 
        }
        /**
         * Written out by hand rather than computed from isMandatory(), so changing a constant's
         * flag does not change this array. Enum static fields are initialised after all constants
         * exist, which is why constants can be listed here. The constructor cannot read these
         * arrays.
         */
        private final static RunsOn_ServiceguardNode[] mandatoryProperties = new RunsOn_ServiceguardNode[] {};
        /**
         * Returns the shared static array itself, not a copy. Callers must not write into it, or
         * every later caller sees the change. For a type with no mandatory properties it is a
         * zero-length array, never null.
         */
        public static RunsOn_ServiceguardNode[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        /**
         * Also written by hand and independent of isKey(). When empty, getKeyProperties() yields a
         * zero-length array that callers can iterate without a null check.
         */
        private final static RunsOn_ServiceguardNode[] keyProperties = new RunsOn_ServiceguardNode[] {};
        public static RunsOn_ServiceguardNode[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Has only THIS and no properties, so both arrays are empty and values() holds a single
	 * constant.
	 */
	public static enum IsVirtualizedOn {
        THIS("IsVirtualizedOn",false,false,false)
        ;
        
        private final String propertyName; 
         
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsVirtualizedOn(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsVirtualizedOn"; 
        }
        private final static IsVirtualizedOn[] mandatoryProperties = new IsVirtualizedOn[] {};
        public static IsVirtualizedOn[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsVirtualizedOn[] keyProperties = new IsVirtualizedOn[] {};
        public static IsVirtualizedOn[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Declares no mandatory or key properties; state and lastSplitTime carry no flags.
	 */
	public static enum IsReplicaOfAddon_HDS {
        THIS("IsReplicaOfAddon_HDS",false,false,false)
        ,state("state",false,false,false)
        ,lastSplitTime("lastSplitTime",false,false,false);
        
        private final String propertyName; 
        
        
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsReplicaOfAddon_HDS(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsReplicaOfAddon_HDS"; 
        }
        private final static IsReplicaOfAddon_HDS[] mandatoryProperties = new IsReplicaOfAddon_HDS[] {};
        public static IsReplicaOfAddon_HDS[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsReplicaOfAddon_HDS[] keyProperties = new IsReplicaOfAddon_HDS[] {};
        public static IsReplicaOfAddon_HDS[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * connectionLevel is its only mandatory property. It is marked both by its flag and by its
	 * entry in the mandatory array.
	 */
	public static enum ConnectsTo {
        THIS("ConnectsTo",false,false,false)
        ,connectionLevel("connectionLevel",false,true,false)
        ;
        
        private final String propertyName; 
        
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        ConnectsTo(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "ConnectsTo"; 
        }
        /**
         * Must list connectionLevel for getMandatoryProperties() to report it; the true flag on
         * the constant alone would not put it here. A new mandatory constant needs an entry here
         * as well.
         */
        private final static ConnectsTo[] mandatoryProperties = new ConnectsTo[] {connectionLevel};
        public static ConnectsTo[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static ConnectsTo[] keyProperties = new ConnectsTo[] {};
        public static ConnectsTo[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Declares no mandatory or key properties; every flag is false.
	 */
	public static enum RunsOn_PowerHAResourceGroup {
        THIS("RunsOn_PowerHAResourceGroup",false,false,false)
        ,state("state",false,false,false)
        ,startup("startup",false,false,false)
        ,fallover("fallover",false,false,false)
        ,fallback("fallback",false,false,false)
        ;
        
        private final String propertyName; 
        
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        RunsOn_PowerHAResourceGroup(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "RunsOn_PowerHAResourceGroup"; 
        }
        private final static RunsOn_PowerHAResourceGroup[] mandatoryProperties = new RunsOn_PowerHAResourceGroup[] {};
        public static RunsOn_PowerHAResourceGroup[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static RunsOn_PowerHAResourceGroup[] keyProperties = new RunsOn_PowerHAResourceGroup[] {};
        public static RunsOn_PowerHAResourceGroup[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * The IsLocalReplicaOf_* and IsRemoteReplicaOf_* enums begin with the same fourteen constants,
	 * carrying the same names and flags, and in each of them rankType and rank are mandatory. They
	 * are still separate types, so a constant from one cannot stand in for another. A change to
	 * the shared set has to be repeated in each enum.
	 */
	public static enum IsLocalReplicaOf_IBM {
        THIS("IsLocalReplicaOf_IBM",false,false,false)
        ,rankType("rankType",false,true,false)
        ,rank("rank",false,true,false)
        ,layout("layout",false,false,false)
        ,layout_path("path",false,false,false)
        ,layout_count("count",false,false,false)
        ,layout_distance("distance",false,false,false)
        ,layout_isRemote("isRemote",false,false,false)
        ,stateIRO("stateIRO",false,false,false)
        ,modeIRO("modeIRO",false,false,false)
        ,lastActionTimeIRO("lastActionTimeIRO",false,false,false)
        ,statusIRO("statusIRO",false,false,false)
        ,mirrorTimestampIRO("mirrorTimestampIRO",false,false,false)
        ,lagIRO("lagIRO",false,false,false)
        ;
        
        private final String propertyName; 
         
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsLocalReplicaOf_IBM(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsLocalReplicaOf_IBM"; 
        }
        /**
         * The order here is the order written, rankType then rank. It is not derived from
         * ordinal(), so callers that depend on it rely on this line.
         */
        private final static IsLocalReplicaOf_IBM[] mandatoryProperties = new IsLocalReplicaOf_IBM[] {rankType, rank};
        public static IsLocalReplicaOf_IBM[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsLocalReplicaOf_IBM[] keyProperties = new IsLocalReplicaOf_IBM[] {};
        public static IsLocalReplicaOf_IBM[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Same shared set of fourteen constants and the same mandatory pair as IsLocalReplicaOf_IBM.
	 */
	public static enum IsLocalReplicaOf_NetApp {
        THIS("IsLocalReplicaOf_NetApp",false,false,false)
        ,rankType("rankType",false,true,false)
        ,rank("rank",false,true,false)
        ,layout("layout",false,false,false)
        ,layout_path("path",false,false,false)
        ,layout_count("count",false,false,false)
        ,layout_distance("distance",false,false,false)
        ,layout_isRemote("isRemote",false,false,false)
        ,stateIRO("stateIRO",false,false,false)
        ,modeIRO("modeIRO",false,false,false)
        ,lastActionTimeIRO("lastActionTimeIRO",false,false,false)
        ,statusIRO("statusIRO",false,false,false)
        ,mirrorTimestampIRO("mirrorTimestampIRO",false,false,false)
        ,lagIRO("lagIRO",false,false,false)
        ;
        
        private final String propertyName; 
         
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsLocalReplicaOf_NetApp(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsLocalReplicaOf_NetApp"; 
        }
        /**
         * Lists the same two constants as the rankType and rank flags above; both must change
         * together.
         */
        private final static IsLocalReplicaOf_NetApp[] mandatoryProperties = new IsLocalReplicaOf_NetApp[] {rankType, rank};
        public static IsLocalReplicaOf_NetApp[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsLocalReplicaOf_NetApp[] keyProperties = new IsLocalReplicaOf_NetApp[] {};
        public static IsLocalReplicaOf_NetApp[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Declares no mandatory or key properties; mirror, mirrorLayout and site carry no flags.
	 */
	public static enum IsStoredOn_InVG {
        THIS("IsStoredOn_InVG",false,false,false)
        ,mirror("mirror",false,false,false)
        ,mirrorLayout("mirrorLayout",false,false,false)
        ,site("site",false,false,false)
        ;
        
        private final String propertyName; 
        
        
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsStoredOn_InVG(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsStoredOn_InVG"; 
        }
        private final static IsStoredOn_InVG[] mandatoryProperties = new IsStoredOn_InVG[] {};
        public static IsStoredOn_InVG[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsStoredOn_InVG[] keyProperties = new IsStoredOn_InVG[] {};
        public static IsStoredOn_InVG[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Extends the shared set with eight more constants. lag and mirrorTimestamp are distinct from
	 * lagIRO and mirrorTimestampIRO and have distinct external names. The additions carry no
	 * flags, so the mandatory array still holds only rankType and rank.
	 */
	public static enum IsRemoteReplicaOf_NetApp_SnapMirror {
        THIS("IsRemoteReplicaOf_NetApp_SnapMirror",false,false,false)
        ,rankType("rankType",false,true,false)
        ,rank("rank",false,true,false)
        ,layout("layout",false,false,false)
        ,layout_path("path",false,false,false)
        ,layout_count("count",false,false,false)
        ,layout_distance("distance",false,false,false)
        ,layout_isRemote("isRemote",false,false,false)
        ,stateIRO("stateIRO",false,false,false)
        ,modeIRO("modeIRO",false,false,false)
        ,lastActionTimeIRO("lastActionTimeIRO",false,false,false)
        ,statusIRO("statusIRO",false,false,false)
        ,mirrorTimestampIRO("mirrorTimestampIRO",false,false,false)
        ,lagIRO("lagIRO",false,false,false)
        ,status("status",false,false,false)
        ,progress("progress",false,false,false)
        ,state("state",false,false,false)
        ,lag("lag",false,false,false)
        ,mirrorTimestamp("mirrorTimestamp",false,false,false)
        ,baseSnapshot("baseSnapshot",false,false,false)
        ,transferType("transferType",false,false,false)
        ,transferSize("transferSize",false,false,false);
        
        private final String propertyName; 
         
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsRemoteReplicaOf_NetApp_SnapMirror(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsRemoteReplicaOf_NetApp_SnapMirror"; 
        }
        /**
         * The eight added constants are not mandatory, so only the shared pair appears here.
         */
        private final static IsRemoteReplicaOf_NetApp_SnapMirror[] mandatoryProperties = new IsRemoteReplicaOf_NetApp_SnapMirror[] {rankType, rank};
        public static IsRemoteReplicaOf_NetApp_SnapMirror[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsRemoteReplicaOf_NetApp_SnapMirror[] keyProperties = new IsRemoteReplicaOf_NetApp_SnapMirror[] {};
        public static IsRemoteReplicaOf_NetApp_SnapMirror[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Declares no mandatory or key properties; its six properties carry no flags.
	 */
	public static enum RunsOn_LinuxCluster {
        THIS("RunsOn_LinuxCluster",false,false,false)
        ,isActive("isActive",false,false,false)
        ,failoverDomainName("failoverDomainName",false,false,false)
        ,priority("priority",false,false,false)
        ,nofailback("nofailback",false,false,false)
        ,ordered("ordered",false,false,false)
        ,restricted("restricted",false,false,false);
        
        private final String propertyName; 
        
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        RunsOn_LinuxCluster(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "RunsOn_LinuxCluster"; 
        }
        private final static RunsOn_LinuxCluster[] mandatoryProperties = new RunsOn_LinuxCluster[] {};
        public static RunsOn_LinuxCluster[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static RunsOn_LinuxCluster[] keyProperties = new RunsOn_LinuxCluster[] {};
        public static RunsOn_LinuxCluster[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Has a single unflagged property, port, so both arrays are empty.
	 */
	public static enum MapsTo_Masking {
        THIS("MapsTo_Masking",false,false,false)
        ,port("port",false,false,false)
        ;
        
        private final String propertyName; 
        
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        MapsTo_Masking(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "MapsTo_Masking"; 
        }
        private final static MapsTo_Masking[] mandatoryProperties = new MapsTo_Masking[] {};
        public static MapsTo_Masking[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static MapsTo_Masking[] keyProperties = new MapsTo_Masking[] {};
        public static MapsTo_Masking[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * The shared set of fourteen plus snapshotTime, which carries no flags.
	 */
	public static enum IsLocalReplicaOf_IBM_Snapshot {
        THIS("IsLocalReplicaOf_IBM_Snapshot",false,false,false)
        ,rankType("rankType",false,true,false)
        ,rank("rank",false,true,false)
        ,layout("layout",false,false,false)
        ,layout_path("path",false,false,false)
        ,layout_count("count",false,false,false)
        ,layout_distance("distance",false,false,false)
        ,layout_isRemote("isRemote",false,false,false)
        ,stateIRO("stateIRO",false,false,false)
        ,modeIRO("modeIRO",false,false,false)
        ,lastActionTimeIRO("lastActionTimeIRO",false,false,false)
        ,statusIRO("statusIRO",false,false,false)
        ,mirrorTimestampIRO("mirrorTimestampIRO",false,false,false)
        ,lagIRO("lagIRO",false,false,false)
        ,snapshotTime("snapshotTime",false,false,false);
        
        private final String propertyName; 
        
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsLocalReplicaOf_IBM_Snapshot(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsLocalReplicaOf_IBM_Snapshot"; 
        }
        /**
         * snapshotTime is not mandatory, so it is absent here.
         */
        private final static IsLocalReplicaOf_IBM_Snapshot[] mandatoryProperties = new IsLocalReplicaOf_IBM_Snapshot[] {rankType, rank};
        public static IsLocalReplicaOf_IBM_Snapshot[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsLocalReplicaOf_IBM_Snapshot[] keyProperties = new IsLocalReplicaOf_IBM_Snapshot[] {};
        public static IsLocalReplicaOf_IBM_Snapshot[] getKeyProperties() { 
            return keyProperties; 
        }
	}
	/**
	 * Identical in constants and flags to IsLocalReplicaOf_IBM, but a separate type.
	 */
	public static enum IsRemoteReplicaOf_IBM_GlobalMirror {
        THIS("IsRemoteReplicaOf_IBM_GlobalMirror",false,false,false)
        ,rankType("rankType",false,true,false)
        ,rank("rank",false,true,false)
        ,layout("layout",false,false,false)
        ,layout_path("path",false,false,false)
        ,layout_count("count",false,false,false)
        ,layout_distance("distance",false,false,false)
        ,layout_isRemote("isRemote",false,false,false)
        ,stateIRO("stateIRO",false,false,false)
        ,modeIRO("modeIRO",false,false,false)
        ,lastActionTimeIRO("lastActionTimeIRO",false,false,false)
        ,statusIRO("statusIRO",false,false,false)
        ,mirrorTimestampIRO("mirrorTimestampIRO",false,false,false)
        ,lagIRO("lagIRO",false,false,false)
        ;
        
        private final String propertyName; 
         
        private final boolean isKey,isMandatory,isMultiple;
        
        public boolean isKey() {
        	return this.isKey;
        }
        public boolean isMandatory() {
        	return this.isMandatory;
        }
        public boolean isMultiple() {
        	return this.isMultiple;
        }
        
        @Override
        public String toString() {
            return propertyName;
        }
        
        IsRemoteReplicaOf_IBM_GlobalMirror(String name,boolean isKey,boolean isMandatory,boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() { 
            return "IsRemoteReplicaOf_IBM_GlobalMirror"; 
        }
        /**
         * Same mandatory pair as the other replica enums; it must be kept in step with the
         * rankType and rank flags.
         */
        private final static IsRemoteReplicaOf_IBM_GlobalMirror[] mandatoryProperties = new IsRemoteReplicaOf_IBM_GlobalMirror[] {rankType, rank};
        public static IsRemoteReplicaOf_IBM_GlobalMirror[] getMandatoryProperties() { 
            return mandatoryProperties; 
        }
        private final static IsRemoteReplicaOf_IBM_GlobalMirror[] keyProperties = new IsRemoteReplicaOf_IBM_GlobalMirror[] {};
        public static IsRemoteReplicaOf_IBM_GlobalMirror[] getKeyProperties() { 
            return keyProperties; 
        }
	}
}
