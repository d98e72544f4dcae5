package com.lanvilin.commons.validation;

/**
 * Holds one enum per relation type of the object model. In each enum, the THIS constant's property
 * name equals the string from the static getName(). Every other constant is one property of that
 * relation. The three constructor flags mark a property as key, mandatory or multi-valued.
 */
public class ObjectModelConstants {

    public enum MainframeHas {

        /**
         * The property name given here is the same text that getName() returns below; the two are
         * separate literals and must be changed together.
         */
        THIS("MainframeHas", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * Both arrays are zero-length because THIS, the only constant, is built with every flag
         * false. A caller looping over them does nothing.
         */
        private static final MainframeHas[] mandatoryProperties = new MainframeHas[0];
        private static final MainframeHas[] keyProperties = new MainframeHas[0];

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
            // Returns the name passed to the constructor, so for THIS it matches getName().
            return propertyName;
        }

        /**
         * Runs once per constant during class initialization, before the static arrays below are
         * assigned, so it cannot read them.
         */
        MainframeHas(final String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Same text as the property name of THIS. Callers can get the relation name without
            // going through a constant.
            return "MainframeHas";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static MainframeHas[] getMandatoryProperties() {
            // The same shared array on every call. It is empty for this relation, never null.
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static MainframeHas[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum MainframeMapsTo {

        THIS("MainframeMapsTo", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final MainframeMapsTo[] mandatoryProperties = new MainframeMapsTo[0];
        private static final MainframeMapsTo[] keyProperties = new MainframeMapsTo[0];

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
            // For THIS this equals getName().
            return propertyName;
        }

        MainframeMapsTo(final String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "MainframeMapsTo";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static MainframeMapsTo[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static MainframeMapsTo[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum IsMemberOf_ConsistentGroup {

        THIS("IsMemberOf_ConsistentGroup", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsMemberOf_ConsistentGroup[] mandatoryProperties = new IsMemberOf_ConsistentGroup[0];
        private static final IsMemberOf_ConsistentGroup[] keyProperties = new IsMemberOf_ConsistentGroup[0];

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

        IsMemberOf_ConsistentGroup(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsMemberOf_ConsistentGroup";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsMemberOf_ConsistentGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsMemberOf_ConsistentGroup[] getKeyProperties() {
            return keyProperties;
        }
    }

    public enum IsStandbyFor_OracleDataGuard {

        THIS("IsStandbyFor_OracleDataGuard", false, false, false),
        /**
         * standbyTNSName is the only property and is neither key, mandatory nor multiple, so both
         * arrays below stay empty.
         */
        standbyTNSName("standbyTNSName", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * Empty because no constant is built with isMandatory true. If standbyTNSName becomes
         * mandatory, it must be added here as well.
         */
        private static final IsStandbyFor_OracleDataGuard[] mandatoryProperties = new IsStandbyFor_OracleDataGuard[0];
        private static final IsStandbyFor_OracleDataGuard[] keyProperties = new IsStandbyFor_OracleDataGuard[0];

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

        IsStandbyFor_OracleDataGuard(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsStandbyFor_OracleDataGuard";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsStandbyFor_OracleDataGuard[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsStandbyFor_OracleDataGuard[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * THIS plus thirteen properties. rankType and rank are mandatory, no property is a key, and
     * none is multi-valued.
     */
    public enum IsLocalReplicaOf_HDS {

        THIS("IsLocalReplicaOf_HDS", false, false, false),
        /**
         * rankType and rank are the only mandatory properties of this relation;
         * mandatoryProperties below lists them in this order.
         */
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * The constant name and the property name differ here. layout_path.toString() gives "path"
         * while name() gives "layout_path", so valueOf(toString()) does not find this constant.
         * The same holds for layout_count ("count"), layout_distance ("distance") and
         * layout_isRemote ("isRemote").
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
        /**
         * Must list exactly the constants built with isMandatory true, which here are rankType and
         * rank. The flag and this array are written separately, so adding a mandatory constant
         * means changing both. THIS is not included.
         */
        private static final IsLocalReplicaOf_HDS[] mandatoryProperties = new IsLocalReplicaOf_HDS[] {IsLocalReplicaOf_HDS.rankType, IsLocalReplicaOf_HDS.rank};
        private static final IsLocalReplicaOf_HDS[] keyProperties = new IsLocalReplicaOf_HDS[0];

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
            // Returns the property name passed to the constructor, not the constant name. For THIS
            // it equals getName(); for layout_path it is "path".
            return propertyName;
        }

        IsLocalReplicaOf_HDS(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            return "IsLocalReplicaOf_HDS";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsLocalReplicaOf_HDS[] getMandatoryProperties() {
            // The same array instance is returned on every call, so an element a caller writes
            // into it is seen by every later caller.
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsLocalReplicaOf_HDS[] getKeyProperties() {
            // Returns a zero-length array, never null, since no constant of this enum is built
            // with isKey true.
            return keyProperties;
        }
    }

    /**
     * Same properties as IsLocalReplicaOf_HDS plus createdTime, which is optional.
     */
    public enum IsLocalReplicaOf_Infinidat {

        THIS("IsLocalReplicaOf_Infinidat", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * As in IsLocalReplicaOf_HDS, the layout_* constants carry the shorter property names
         * "path", "count", "distance" and "isRemote".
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
        createdTime("createdTime", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * Must list exactly the constants built with isMandatory true, here rankType and rank.
         */
        private static final IsLocalReplicaOf_Infinidat[] mandatoryProperties = new IsLocalReplicaOf_Infinidat[] {IsLocalReplicaOf_Infinidat.rankType, IsLocalReplicaOf_Infinidat.rank};
        private static final IsLocalReplicaOf_Infinidat[] keyProperties = new IsLocalReplicaOf_Infinidat[0];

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

        IsLocalReplicaOf_Infinidat(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsLocalReplicaOf_Infinidat";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsLocalReplicaOf_Infinidat[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsLocalReplicaOf_Infinidat[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same properties as IsLocalReplicaOf_HDS. Unlike IsLocalReplicaOf_Infinidat it has no
     * createdTime.
     */
    public enum IsRemoteReplicaOf_Infinidat {

        THIS("IsRemoteReplicaOf_Infinidat", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * toString() gives "path", not the constant name, and the same goes for the next three
         * constants.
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
        /**
         * Must list exactly the constants built with isMandatory true, here rankType and rank.
         */
        private static final IsRemoteReplicaOf_Infinidat[] mandatoryProperties = new IsRemoteReplicaOf_Infinidat[] {IsRemoteReplicaOf_Infinidat.rankType, IsRemoteReplicaOf_Infinidat.rank};
        private static final IsRemoteReplicaOf_Infinidat[] keyProperties = new IsRemoteReplicaOf_Infinidat[0];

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

        IsRemoteReplicaOf_Infinidat(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsRemoteReplicaOf_Infinidat";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsRemoteReplicaOf_Infinidat[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsRemoteReplicaOf_Infinidat[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same properties as IsLocalReplicaOf_Infinidat, including the optional createdTime.
     */
    public enum IsLocalReplicaOf_InfiniBox_Snapshot {

        THIS("IsLocalReplicaOf_InfiniBox_Snapshot", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * toString() gives "path", not the constant name, and the same goes for the next three
         * constants.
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
        createdTime("createdTime", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * Must list exactly the constants built with isMandatory true, here rankType and rank.
         */
        private static final IsLocalReplicaOf_InfiniBox_Snapshot[] mandatoryProperties = new IsLocalReplicaOf_InfiniBox_Snapshot[] {IsLocalReplicaOf_InfiniBox_Snapshot.rankType, IsLocalReplicaOf_InfiniBox_Snapshot.rank};
        private static final IsLocalReplicaOf_InfiniBox_Snapshot[] keyProperties = new IsLocalReplicaOf_InfiniBox_Snapshot[0];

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

        IsLocalReplicaOf_InfiniBox_Snapshot(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsLocalReplicaOf_InfiniBox_Snapshot";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsLocalReplicaOf_InfiniBox_Snapshot[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsLocalReplicaOf_InfiniBox_Snapshot[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same properties as IsLocalReplicaOf_Infinidat, including the optional createdTime.
     */
    public enum IsLocalReplicaOf_InfiniBox_Clone {

        THIS("IsLocalReplicaOf_InfiniBox_Clone", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),
        layout("layout", false, false, false),
        /**
         * toString() gives "path", not the constant name, and the same goes for the next three
         * constants.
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
        createdTime("createdTime", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * Must list exactly the constants built with isMandatory true, here rankType and rank.
         */
        private static final IsLocalReplicaOf_InfiniBox_Clone[] mandatoryProperties = new IsLocalReplicaOf_InfiniBox_Clone[] {IsLocalReplicaOf_InfiniBox_Clone.rankType, IsLocalReplicaOf_InfiniBox_Clone.rank};
        private static final IsLocalReplicaOf_InfiniBox_Clone[] keyProperties = new IsLocalReplicaOf_InfiniBox_Clone[0];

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

        IsLocalReplicaOf_InfiniBox_Clone(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsLocalReplicaOf_InfiniBox_Clone";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsLocalReplicaOf_InfiniBox_Clone[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsLocalReplicaOf_InfiniBox_Clone[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum MightUse {

        THIS("MightUse", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final MightUse[] mandatoryProperties = new MightUse[0];
        private static final MightUse[] keyProperties = new MightUse[0];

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

        MightUse(final String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "MightUse";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static MightUse[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static MightUse[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum IsManagedBy {

        THIS("IsManagedBy", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsManagedBy[] mandatoryProperties = new IsManagedBy[0];
        private static final IsManagedBy[] keyProperties = new IsManagedBy[0];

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

        IsManagedBy(final String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsManagedBy";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsManagedBy[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsManagedBy[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum IsFaultToleranceOn {

        THIS("IsFaultToleranceOn", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsFaultToleranceOn[] mandatoryProperties = new IsFaultToleranceOn[0];
        private static final IsFaultToleranceOn[] keyProperties = new IsFaultToleranceOn[0];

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

        IsFaultToleranceOn(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "IsFaultToleranceOn";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static IsFaultToleranceOn[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static IsFaultToleranceOn[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum Contains {

        THIS("Contains", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final Contains[] mandatoryProperties = new Contains[0];
        private static final Contains[] keyProperties = new Contains[0];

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

        Contains(final String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "Contains";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static Contains[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static Contains[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum ConnectionAnnotation {

        THIS("ConnectionAnnotation", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final ConnectionAnnotation[] mandatoryProperties = new ConnectionAnnotation[0];
        private static final ConnectionAnnotation[] keyProperties = new ConnectionAnnotation[0];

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

        ConnectionAnnotation(final String name, boolean isKey,
                boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "ConnectionAnnotation";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static ConnectionAnnotation[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static ConnectionAnnotation[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same layout as MainframeHas: only THIS, with all flags false and empty mandatory and key
     * arrays.
     */
    public enum HasVVRSRLOn {

        THIS("HasVVRSRLOn", false, false, false);
        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final HasVVRSRLOn[] mandatoryProperties = new HasVVRSRLOn[0];
        private static final HasVVRSRLOn[] keyProperties = new HasVVRSRLOn[0];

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

        HasVVRSRLOn(final String name, boolean isKey, boolean isMandatory,
                boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the entity name.
         *
         * @return relation name as a string
         */
        public static final String getName() {
            // Must stay equal to the property name of THIS.
            return "HasVVRSRLOn";
        }

        /**
         * Returns a list of mandatory properties.
         *
         * @return list of properties
         */
        public static HasVVRSRLOn[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns a list of key properties.
         *
         * @return list of key properties
         */
        public static HasVVRSRLOn[] getKeyProperties() {
            return keyProperties;
        }
    }
}
