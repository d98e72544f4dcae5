package com.lanvilin.commons.validation;

/**
 * Enums that describe the property sets of several object types, each with its
 * name, key flag, mandatory flag and multiple flag.
 */
public class ObjectModelConstants {
    /**
     * Key, mandatory and multiple flags per SRDF property. The key is the four-part pair
     * r1Location, r1Device, r2Location, r2Device, each of which is also mandatory.
     */
    public static enum SymmetrixSRDF {

        /**
         * THIS carries the type name rather than a property name, with all flags false. Its
         * toString() equals getName(), and it is never in the key or mandatory arrays. Each enum
         * in this class starts with such a constant, so its ordinal is 0.
         */
        THIS              ("SymmetrixSRDF",   false, false, false),
        r1Location        ("r1Location",      true,  true,  false),
        r1Device          ("r1Device",        true,  true,  false),
        r2Location        ("r2Location",      true,  true,  false),
        r2Device          ("r2Device",        true,  true,  false),
        state             ("state",           false, false, false),
        /**
         * The property name "R2" is shared by state_R2, mode_R2, statusRA_R2, statusLink_R2,
         * rdfaSessionConsistencyState_R2, rdfaDurationOfLastCycle_R2 and rdfaTimeR2IsBehindR1_R2,
         * so toString() alone cannot tell these constants apart. valueOf() takes the constant
         * identifier such as "state_R2", not the property name.
         */
        state_R2          ("R2",              false, false, false),
        suspendState      ("suspendState",    false, false, false),
        consistencyState  ("consistencyState",false, false, false),
        r2LargerThanR1    ("r2LargerThanR1",  false, false, false),
        mode              ("mode",            false, false, false),
        mode_R2           ("R2",              false, false, false),
        adaptiveCopy      ("adaptiveCopy",    false, false, false),
        adaptiveCopyWritePending ("adaptiveCopyWritePending",   false, false, false),
        adaptiveCopySkew      ("adaptiveCopySkew",              false, false, false),
        deviceDomino          ("deviceDomino",                  false, false, false),
        linkConfiguration     ("linkConfiguration",             false, false, false),
        linkDomino            ("linkDomino",                    false, false, false),
        linkPreventAutomaticRecovery  ("linkPreventAutomaticRecovery", false, false, false),
        statusRDF             ("statusRDF",                     false, false, false),
        statusSA              ("statusSA",                      false, false, false),
        statusRA              ("statusRA",                      false, false, false),
        statusRA_R2           ("R2",                            false, false, false),
        statusLink            ("statusLink",                    false, false, false),
        statusLink_R2         ("R2",                            false, false, false),
        rdfaSessionStatus             ("rdfaSessionStatus",  false, false, false),
        rdfaSessionConsistencyState   ("rdfaSessionConsistencyState",  false, false, false),
        rdfaSessionConsistencyState_R2("R2",  false, false, false),
        rdfaAvgCycleTime              ("rdfaAvgCycleTime",   false, false, false),
        rdfaDurationOfLastCycle       ("rdfaDurationOfLastCycle",  false, false, false),
        rdfaDurationOfLastCycle_R2    ("R2",   false, false, false),
        rdfaTimeR2IsBehindR1          ("rdfaTimeR2IsBehindR1",  false, false, false),
        rdfaTimeR2IsBehindR1_R2       ("R2",   false, false, false),
        action            ("action",          false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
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
         * Returns the property name, which differs from name() wherever the identifier has a
         * suffix such as "_R2".
         */
        @Override
        public String toString() {
            return propertyName;
        }

        /**
         * Enum constructors run while each constant is created, before the static arrays below are
         * assigned. The arrays can name the constants, but this constructor must not read the
         * arrays, because they are still null at that point.
         */
        SymmetrixSRDF(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Static and fixed, so it gives the type name without needing a constant. It returns the
         * same string as THIS.toString().
         */
        public static final String getName() {
            return "SymmetrixSRDF";
        }

        /*
         * Returns an array with all mandatory properties' names
         */
        public static SymmetrixSRDF[] getMandatoryProperties(){
            // Returns the same shared array on every call, not a copy. A caller that writes into
            // it changes the result for every later caller. The same holds for getKeyProperties()
            // here and in the other enums.
            return mandatoryProperties;
        }
        
        public static SymmetrixSRDF[] getKeyProperties() {
            return keyProperties;
        }
        
        /**
         * These arrays are written out by hand and are not derived from the isKey and isMandatory
         * flags. Changing a flag on a constant does not change what getMandatoryProperties() or
         * getKeyProperties() return, so both places must be edited together.
         */
        private static final SymmetrixSRDF[] mandatoryProperties = new SymmetrixSRDF[]{
                r1Location, r1Device, r2Location, r2Device
        };
        /**
         * Identical in content to mandatoryProperties but a separate array instance. A write into
         * one array is not seen through the other.
         */
        private static final SymmetrixSRDF[] keyProperties = new SymmetrixSRDF[]{
            r1Location, r1Device, r2Location, r2Device
        };
    }


    /**
     * Three-part key of arrayWWNN, diskID and lunUID, all three also mandatory. No property is
     * multiple.
     */
    public static enum IBMDSPVMap {

        THIS              ("IBMDSPVMap",   false, false, false),
        arrayWWNN ("arrayWWNN",   true, true, false),
        diskID ("diskID",   true, true, false),
        lunUID ("lunUID",   true, true, false);
    
        

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return isKey;
        }

        public boolean isMandatory() {
            return isMandatory;
        }
        
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public String toString() {
            return propertyName;
        }

        IBMDSPVMap(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "IBMDSPVMap";
        }

        /*
         * Returns an array with all mandatory properties' names
         */
        public static IBMDSPVMap[] getMandatoryProperties(){
            return mandatoryProperties;
        }
        
        public static IBMDSPVMap[] getKeyProperties() {
            return keyProperties;
        }
        
        private static final IBMDSPVMap[] mandatoryProperties = new IBMDSPVMap[]{
                 arrayWWNN, diskID, lunUID
        };
        private static final IBMDSPVMap[] keyProperties = new IBMDSPVMap[]{
            arrayWWNN, diskID, lunUID
        };
    }

/**
 * Has no properties besides THIS. Both arrays are empty, so nothing is required and no key
 * property exists.
 */
public static enum AssistantItem {

    THIS              ("AssistantItem",   false, false, false);
    
        

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return isKey;
        }

        public boolean isMandatory() {
            return isMandatory;
        }
        
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public String toString() {
            return propertyName;
        }

        AssistantItem(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "AssistantItem";
        }

        
        public static AssistantItem[] getMandatoryProperties(){
            return mandatoryProperties;
        }
        
        public static AssistantItem[] getKeyProperties() {
            return keyProperties;
        }
        
        /**
         * Zero-length array rather than null, so callers can loop over it without a null check.
         */
        private static final AssistantItem[] mandatoryProperties = new AssistantItem[]{
                
        };
        private static final AssistantItem[] keyProperties = new AssistantItem[]{
           };
    }

/**
 * The key is setId alone. Of the other constants, rank and the four agg/expected values are
 * mandatory, and only incorrectFactorName is multiple.
 */
public static enum VGroupDiskSet {

    THIS              ("VGroupDiskSet",   false, false, false),
    setId("setId",                                      true,  true,  false),
    rank                    ("rank",                    false, true,  false),
    incorrectFactorName("incorrectFactorName",          false, false, true),
    
    expectedSize        ("expectedSize",                    false, true,  false),
    aggDataAge          ("aggDataAge",                      false, true,  false),
    aggRaidType         ("aggRaidType",                     false, true,  false),
    aggState            ("aggState",                        false, true,  false);

        

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return isKey;
        }

        public boolean isMandatory() {
            return isMandatory;
        }
        
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public String toString() {
            return propertyName;
        }
                    
        VGroupDiskSet(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VGroupDiskSet";
        }

        
        public static VGroupDiskSet[] getMandatoryProperties(){
            return mandatoryProperties;
        }
        
        public static VGroupDiskSet[] getKeyProperties() {
            return keyProperties;
        }
        
        /**
         * Holds six constants: every constant flagged mandatory, and setId is the only one that is
         * also key.
         */
        private static final VGroupDiskSet[] mandatoryProperties = new VGroupDiskSet[]{
                setId, rank,
                
                expectedSize, aggDataAge, aggRaidType, aggState};
        private static final VGroupDiskSet[] keyProperties = new VGroupDiskSet[]{setId};
    }

/**
 * Only name is key and mandatory. All the min/max bounds and instance details are optional single
 * values.
 */
public static enum DB2Instance {

    THIS              ("DB2Instance",   false, false, false), 
    correctness                 ("correctness",            false, false, false),
    minLocalCopies              ("minLocalCopies",         false, false, false),
    maxLocalCopies              ("maxLocalCopies",         false, false, false),
    minRemoteCopies             ("minRemoteCopies",        false, false, false),
    maxRemoteCopies             ("maxRemoteCopies",        false, false, false),
    minLocalRPO                 ("minLocalRPO",            false, false, false),
    maxLocalRPO                 ("maxLocalRPO",            false, false, false),
    minRemoteRPO                ("minRemoteRPO",           false, false, false),                                            
    maxRemoteRPO                ("maxRemoteRPO",           false, false, false),
    minLocalRetention           ("minLocalRetention",      false, false, false),
    maxLocalRetention           ("maxLocalRetention",      false, false, false),
    minRemoteRetention          ("minRemoteRetention",     false, false, false),
    maxRemoteRetention          ("maxRemoteRetention",     false, false, false),
    minLocalSnaps               ("minLocalSnaps",          false, false, false),
    maxLocalSnaps               ("maxLocalSnaps",          false, false, false),
    minRemoteSnaps              ("minRemoteSnaps",         false, false, false),
    maxRemoteSnaps              ("maxRemoteSnaps",         false, false, false),
    /**
     * The only key and mandatory property of this enum. Both arrays below hold just this constant.
     */
    name                        ("name",                   true,  true , false),
    port                        ("port",                   false, false, false),
    virtualIP                   ("virtualIP",              false, false, false), 
    version                     ("version",                false, false, false), 
    online                      ("online",      false, false, false), 
    isStartup                   ("isStartup",      false, false, false), 
    isPartitionable                   ("isPartitionable",      false, false, false), 
    partitionsNum                   ("partitionsNum",      false, false, false),
    ptrSize                   ("ptrSize",      false, false, false), 
    releaseNum                   ("releaseNum",      false, false, false), 
    buildLevel                   ("buildLevel",      false, false, false),
    /**
     * Property name keeps its upper-case spelling "PTF", unlike the other camel-case names.
     */
    PTF                   ("PTF",      false, false, false),
    fixpackNum                   ("fixpackNum",      false, false, false);

        

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return isKey;
        }

        public boolean isMandatory() {
            return isMandatory;
        }
        
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public String toString() {
            return propertyName;
        }

        DB2Instance(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "DB2Instance";
        }

        /*
         * Returns an array with all mandatory properties' names
         */

        public static DB2Instance[] getMandatoryProperties(){
            return mandatoryProperties;
        }
        
        public static DB2Instance[] getKeyProperties() {
            return keyProperties;
        }
        
        private static final DB2Instance[] mandatoryProperties = new DB2Instance[]{name};
        private static final DB2Instance[] keyProperties = new DB2Instance[]{name};
    }

/**
 * The key is setId alone. selfItemID and primaryItemID are required but do not take part in
 * identity.
 */
public static enum SVCVDiskGroupOSMDS {

    THIS("SVCVDiskGroupOSMDS", false, false, false),
    selfItemID("selfItemID", false, true, false),
    /**
     * Mandatory and multiple at the same time: at least one value must be present, and more than
     * one is allowed.
     */
    primaryItemID("primaryItemID", false, true, true),

    correctness("correctness", false, false, false),
    numOfSnaps                  ("numOfSnaps",                  false, false, false),
    minSnapAge                  ("minSnapAge",                  false, false, false),
    maxSnapAge                  ("maxSnapAge",                  false, false, false),
    /**
     * The replicationSet_* constants below use unprefixed property names such as "status" or
     * "itemId". Their toString() therefore drops the "replicationSet_" part of the identifier.
     * replicationSet_numOfSnaps, replicationSet_minSnapAge, replicationSet_maxSnapAge and
     * replicationSet_incorrectFactorName return the same strings as the top-level constants of
     * those names.
     */
    replicationSet("replicationSet", false, false, true),
    /**
     * replicationSet_replicaKey is flagged key and mandatory, and replicationSet_status is flagged
     * mandatory. Neither appears in keyProperties or mandatoryProperties below, so the two arrays
     * and the flags give different answers for these constants.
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
    replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
    replicationSet_compoundFrom("compoundFrom", false, false, false),
    replicationSet_numOfSnaps        ("numOfSnaps",                 false, false, false),
    replicationSet_minSnapAge        ("minSnapAge",                 false, false, false),
    replicationSet_maxSnapAge        ("maxSnapAge",                 false, false, false),
    
    setId("setId", true, true, false);

        

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
        public boolean isKey() {
            return isKey;
        }

        public boolean isMandatory() {
            return isMandatory;
        }
        
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public String toString() {
            return propertyName;
        }

        SVCVDiskGroupOSMDS(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "SVCVDiskGroupOSMDS";
        }

        
        public static SVCVDiskGroupOSMDS[] getMandatoryProperties(){
            return mandatoryProperties;
        }
        
        public static SVCVDiskGroupOSMDS[] getKeyProperties() {
            return keyProperties;
        }
        
        /**
         * Three constants are mandatory but only setId is the key. primaryItemID is both mandatory
         * and multiple, so a required value may appear more than once.
         */
        private static final SVCVDiskGroupOSMDS[] mandatoryProperties = new SVCVDiskGroupOSMDS[]{selfItemID, primaryItemID, setId};
        private static final SVCVDiskGroupOSMDS[] keyProperties = new SVCVDiskGroupOSMDS[]{setId};

    }


/**
 * Single-property type, with name as both key and only mandatory property.
 */
public static enum RACGroup {

    THIS("RACGroup", false, false, false),
    name("name", true, true, false);
    
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    public boolean isKey() {
        return isKey;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    @Override
    public String toString() {
        return propertyName;
    }

    RACGroup(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
        this.propertyName = name;
        this.isKey = isKey;
        this.isMandatory = isMandatory;
        this.isMultiple = isMultiple;
    }

    public static final String getName() {
        return "RACGroup";
    }

    /*
     * Returns an array with all mandatory properties' names
     */
    public static RACGroup[] getMandatoryProperties() {
        return mandatoryProperties;
    }
    
    public static RACGroup[] getKeyProperties() {
        return keyProperties;
    }
    
    private static final RACGroup[] mandatoryProperties = new RACGroup[]{name};
    private static final RACGroup[] keyProperties = new RACGroup[]{name};
}

/**
 * The key is the pair name plus host, so the same name under two hosts counts as two distinct
 * groups.
 */
public static enum SymmDG{
    THIS("SymmDG", false, false, false),
    name("name",    true,  true,  false),
    host("host",    true,  true,  false),
    type("type",    false, false, false),
    valid("valid",   false, false, false),
    inGNS("inGNS",   false, false, false);


    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    public boolean isKey() {
        return isKey;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    @Override
    public String toString() {
        return propertyName;
    }

    private SymmDG(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
        this.propertyName = name;
        this.isKey = isKey;
        this.isMandatory = isMandatory;
        this.isMultiple = isMultiple;
    }

    public static final String getName() {
        return "SymmDG";
    }

    /*
     * Returns an array with all mandatory properties' names
     */
    public static SymmDG[] getMandatoryProperties(){
        return mandatoryProperties;
    }

    public static SymmDG[] getKeyProperties() {
        return keyProperties;
    }

    private static final SymmDG[] mandatoryProperties = new SymmDG[]{
        name, host
    };
    private static final SymmDG[] keyProperties = new SymmDG[]{
        name, host
    };
}

    /**
     * The key is the property "key", not "name". Here name is optional and plays no part in
     * identity.
     */
    public static enum VMwareDRSRuleAffinity {

        THIS              ("VMwareDRSRuleAffinity",   false, false, false),
        key            ("key",                               true, true, false),
        name              ("name",                               false, false, false),
        type  ("type",                               false, false, false),
        enabled         ("enabled",                              false, false, false),
        userCreated  ("userCreated",                              false, false, false),
        affinityType  ("affinityType",                              false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        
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
            return propertyName;
        }

        VMwareDRSRuleAffinity(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        public static final String getName() {
            return "VMwareDRSRuleAffinity";
        }

        public static VMwareDRSRuleAffinity[] getMandatoryProperties(){
            return mandatoryProperties;
        }
        
        public static VMwareDRSRuleAffinity[] getKeyProperties() {
            return keyProperties;
        }
        
        private static final VMwareDRSRuleAffinity[] mandatoryProperties = new VMwareDRSRuleAffinity[]{
                key
        };
        private static final VMwareDRSRuleAffinity[] keyProperties = new VMwareDRSRuleAffinity[]{
            key
        };
    }
    
/**
 * Identity rests on name alone. resourceType is an optional single value.
 */
public static enum PowerHAResource{

    THIS("PowerHAResource", false, false, false),
    name("name",           true,  true,  false),
    resourceType("resourceType",   false, false,  false);

    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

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
        return propertyName;
    }

    private PowerHAResource(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
        this.propertyName = name;
        this.isKey = isKey;
        this.isMandatory = isMandatory;
        this.isMultiple = isMultiple;
    }

    public static final String getName() {
        return "PowerHAResource";
    }

    /*
     * Returns an array with all mandatory properties' names
     */
    public static PowerHAResource[] getMandatoryProperties(){
        return mandatoryProperties;
    }

    public static PowerHAResource[] getKeyProperties() {
        return keyProperties;
    }

    private static final PowerHAResource[] mandatoryProperties = new PowerHAResource[]{
            name
    };
    private static final PowerHAResource[] keyProperties = new PowerHAResource[]{
            name
    };
}

/**
 * Identity rests on name alone. Every other rule property is optional and single-valued.
 */
public static enum VPLEXRule{

    THIS              ("VPLEXRule",    false, false, false),
    name              ("name",         true,  true,  false),
    relevant          ("relevant",   false, false,  false),
    ruleType          ("ruleType",  false, false,  false),
    cluster           ("cluster", false, false, false),
    delay      ("delay",  false, false, false),
    clusterCount  ("clusterCount",  false, false, false);


    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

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
        return propertyName;
    }

    private VPLEXRule(final String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
        this.propertyName = name;
        this.isKey = isKey;
        this.isMandatory = isMandatory;
        this.isMultiple = isMultiple;
    }

    public static final String getName() {
        return "VPLEXRule";
    }

    /*
     * Returns an array with all mandatory properties' names
     */
    public static VPLEXRule[] getMandatoryProperties(){
        return mandatoryProperties;
    }

    public static VPLEXRule[] getKeyProperties() {
        return keyProperties;
    }

    private static final VPLEXRule[] mandatoryProperties = new VPLEXRule[]{
            name
    };
    private static final VPLEXRule[] keyProperties = new VPLEXRule[]{
            name
    };
}
}
