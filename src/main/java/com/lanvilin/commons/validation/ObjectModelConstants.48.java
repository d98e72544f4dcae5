package com.lanvilin.commons.validation;

import java.util.Vector;

/*
 * Nested enums that describe object model properties, each with its name, key, mandatory and
 * multiple flags, and lists of mandatory and key properties.
 */
public class ObjectModelConstants {

    /**
     * Describes a relationship with no properties of its own. THIS stands for the relationship as
     * a whole, with its name equal to getName(), and it is neither key, mandatory nor multiple.
     */
    public enum UsedBy {
        THIS("UsedBy", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final UsedBy[] mandatoryProperties;
        private static final UsedBy[] keyProperties;
        static {
            // Enum constants are initialized before this block, so THIS's flags are already set.
            // With THIS as the only constant and all its flags false, both lists end up as
            // zero-length arrays, never null.
            Vector<UsedBy> tmpVector = null;
            tmpVector = new Vector<UsedBy>();
            if (UsedBy.THIS.isMandatory) {
                tmpVector.add(UsedBy.THIS);
            }
            // A zero-length typed array makes toArray return a UsedBy[] rather than Object[]. With
            // the vector empty, this same array becomes mandatoryProperties.
            UsedBy[] arr1 = new UsedBy[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<UsedBy>();
            if (UsedBy.THIS.isKey) {
                tmpVector.add(UsedBy.THIS);
            }
            // Only THIS can be a key here, and its isKey is false, so keyProperties is also empty.
            UsedBy[] arr = new UsedBy[]{};
            keyProperties = tmpVector.toArray(arr);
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
         * Returns the property name given to the constructor rather than name(). For THIS both
         * read "UsedBy".
         */
        public String toString() {
            return propertyName;
        }
        /**
         * Arguments are in the order name, isKey, isMandatory, isMultiple. Enum constructors can
         * only be invoked by the constant declarations above.
         */
        UsedBy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        /**
         * Static, so the type's name is available without a constant. It returns the same text as
         * THIS.toString().
         */
        public final static String getName() {
            return "UsedBy";
        }
        /**
         * Returns the same shared array on every call. For this enum it has length 0.
         */
        public static UsedBy[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        /**
         * Returns the same shared array on every call. For this enum it has length 0.
         */
        public static UsedBy[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Describes a relationship with no properties of its own. Only THIS is declared, with all
     * flags false.
     */
    public enum Has_VVRRlinkAssociated {
        THIS("Has_VVRRlinkAssociated", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final Has_VVRRlinkAssociated[] mandatoryProperties;
        private static final Has_VVRRlinkAssociated[] keyProperties;
        static {
            // Runs after THIS is constructed. Both lists come out as zero-length arrays of this
            // enum's type.
            Vector<Has_VVRRlinkAssociated> tmpVector = null;
            tmpVector = new Vector<Has_VVRRlinkAssociated>();
            if (Has_VVRRlinkAssociated.THIS.isMandatory) {
                tmpVector.add(Has_VVRRlinkAssociated.THIS);
            }
            Has_VVRRlinkAssociated[] arr1 = new Has_VVRRlinkAssociated[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<Has_VVRRlinkAssociated>();
            if (Has_VVRRlinkAssociated.THIS.isKey) {
                tmpVector.add(Has_VVRRlinkAssociated.THIS);
            }
            Has_VVRRlinkAssociated[] arr = new Has_VVRRlinkAssociated[]{};
            keyProperties = tmpVector.toArray(arr);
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
         * Returns the property name passed in, which for THIS matches getName().
         */
        public String toString() {
            return propertyName;
        }
        Has_VVRRlinkAssociated(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "Has_VVRRlinkAssociated";
        }
        public static Has_VVRRlinkAssociated[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static Has_VVRRlinkAssociated[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Describes a relationship with no properties of its own. Only THIS is declared, with all
     * flags false.
     */
    public enum HasHeartbeat {
        THIS("HasHeartbeat", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final HasHeartbeat[] mandatoryProperties;
        private static final HasHeartbeat[] keyProperties;
        static {
            // Runs after THIS is constructed. Both lists come out as zero-length arrays.
            Vector<HasHeartbeat> tmpVector = null;
            tmpVector = new Vector<HasHeartbeat>();
            if (HasHeartbeat.THIS.isMandatory) {
                tmpVector.add(HasHeartbeat.THIS);
            }
            HasHeartbeat[] arr1 = new HasHeartbeat[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<HasHeartbeat>();
            if (HasHeartbeat.THIS.isKey) {
                tmpVector.add(HasHeartbeat.THIS);
            }
            HasHeartbeat[] arr = new HasHeartbeat[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        HasHeartbeat(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "HasHeartbeat";
        }
        public static HasHeartbeat[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static HasHeartbeat[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Describes a relationship with no properties of its own. Only THIS is declared, with all
     * flags false.
     */
    public enum IsMemberOf_CLARiiONConsistentGroup {
        THIS("IsMemberOf_CLARiiONConsistentGroup", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsMemberOf_CLARiiONConsistentGroup[] mandatoryProperties;
        private static final IsMemberOf_CLARiiONConsistentGroup[] keyProperties;
        static {
            // Runs after THIS is constructed. Both lists come out as zero-length arrays.
            Vector<IsMemberOf_CLARiiONConsistentGroup> tmpVector = null;
            tmpVector = new Vector<IsMemberOf_CLARiiONConsistentGroup>();
            if (IsMemberOf_CLARiiONConsistentGroup.THIS.isMandatory) {
                tmpVector.add(IsMemberOf_CLARiiONConsistentGroup.THIS);
            }
            IsMemberOf_CLARiiONConsistentGroup[] arr1 = new IsMemberOf_CLARiiONConsistentGroup[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<IsMemberOf_CLARiiONConsistentGroup>();
            if (IsMemberOf_CLARiiONConsistentGroup.THIS.isKey) {
                tmpVector.add(IsMemberOf_CLARiiONConsistentGroup.THIS);
            }
            IsMemberOf_CLARiiONConsistentGroup[] arr = new IsMemberOf_CLARiiONConsistentGroup[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        IsMemberOf_CLARiiONConsistentGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsMemberOf_CLARiiONConsistentGroup";
        }
        public static IsMemberOf_CLARiiONConsistentGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsMemberOf_CLARiiONConsistentGroup[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property set of a local replica relationship. THIS stands for the relationship itself.
     * rankType and rank are the only mandatory properties, no property is a key, and none is
     * multiple.
     */
    public enum IsLocalReplicaOf_HDS_QuickShadowForMF {
        /**
         * THIS carries the relationship's own name, so THIS.toString() equals getName().
         */
        THIS("IsLocalReplicaOf_HDS_QuickShadowForMF", false, false, false),
        rankType("rankType", false, true, false),
        /**
         * Three constants share this line: rank, layout and layout_path. The layout_ constants
         * carry a property name shorter than the constant name. For example,
         * layout_path.toString() is "path" while name() is "layout_path", so valueOf(toString())
         * fails for them.
         */
        rank("rank", false, true, false),       layout("layout", false, false, false),        layout_path("path", false, false, false),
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
        splitTime("splitTime", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * Filled once in the static block below and never reassigned.
         */
        private static final IsLocalReplicaOf_HDS_QuickShadowForMF[] mandatoryProperties;
        private static final IsLocalReplicaOf_HDS_QuickShadowForMF[] keyProperties;
        static {
            // Enum constants are built before the rest of the static block runs, so every flag
            // read below is already set. Only the constants tested here are considered. With the
            // flags as declared, the mandatory list is rankType then rank, in that order, and THIS
            // is left out because its isMandatory is false.
            Vector<IsLocalReplicaOf_HDS_QuickShadowForMF> tmpVector = null;
            tmpVector = new Vector<IsLocalReplicaOf_HDS_QuickShadowForMF>();
            if (IsLocalReplicaOf_HDS_QuickShadowForMF.THIS.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_HDS_QuickShadowForMF.THIS);
            }
            if (IsLocalReplicaOf_HDS_QuickShadowForMF.rankType.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_HDS_QuickShadowForMF.rankType);
            }
            if (IsLocalReplicaOf_HDS_QuickShadowForMF.rank.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_HDS_QuickShadowForMF.rank);
            }
            // Passing a zero-length array of the enum type makes toArray return an array of that
            // same runtime type. Here a new array of length 2 is allocated; when the vector is
            // empty, the passed array itself comes back, so the field is never null.
            IsLocalReplicaOf_HDS_QuickShadowForMF[] arr1 = new IsLocalReplicaOf_HDS_QuickShadowForMF[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            // Only THIS is tested for the key list, and its isKey is false, so keyProperties is a
            // zero-length array. A constant declared with isKey true would not appear here unless
            // a test for it is added.
            tmpVector = new Vector<IsLocalReplicaOf_HDS_QuickShadowForMF>();
            if (IsLocalReplicaOf_HDS_QuickShadowForMF.THIS.isKey) {
                tmpVector.add(IsLocalReplicaOf_HDS_QuickShadowForMF.THIS);
            }
            IsLocalReplicaOf_HDS_QuickShadowForMF[] arr = new IsLocalReplicaOf_HDS_QuickShadowForMF[]{};
            keyProperties = tmpVector.toArray(arr);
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
         * Returns the property name, not the enum constant name. For THIS it equals getName(); for
         * layout_path, layout_count, layout_distance and layout_isRemote it drops the "layout_"
         * prefix.
         */
        public String toString() {
            return propertyName;
        }
        /**
         * Argument order is name, isKey, isMandatory, isMultiple. For example,
         * rankType("rankType", false, true, false) is mandatory, not a key, and single-valued. The
         * static arrays are still null while constants are being built, so the constructor must
         * not read them.
         */
        IsLocalReplicaOf_HDS_QuickShadowForMF(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        /**
         * Static and constant, so it matches THIS.toString() without touching any instance.
         */
        public final static String getName() {
            return "IsLocalReplicaOf_HDS_QuickShadowForMF";
        }
        /**
         * Every call returns the same array instance built once in the static block, so a change
         * made through it is seen by every later call.
         */
        public static IsLocalReplicaOf_HDS_QuickShadowForMF[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        /**
         * Returns the same shared array on every call. It has length 0 with the flags as declared.
         */
        public static IsLocalReplicaOf_HDS_QuickShadowForMF[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property set of a remote replica relationship. It shares the rank, layout and IRO properties
     * of the local replica enums but has no device-specific ones. rankType and rank are mandatory.
     */
    public enum IsRemoteReplicaOf_HP {
        THIS("IsRemoteReplicaOf_HP", false, false, false),
        rankType("rankType", false, true, false),
        /**
         * rank, layout and layout_path are declared on one line. layout_path's property name is
         * "path", not its constant name.
         */
        rank("rank", false, true, false),       layout("layout", false, false, false),        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsRemoteReplicaOf_HP[] mandatoryProperties;
        private static final IsRemoteReplicaOf_HP[] keyProperties;
        static {
            // Enum constants are built before this block, so the flags read here are set. The
            // mandatory list comes out as rankType, rank (length 2), and the key list is empty.
            Vector<IsRemoteReplicaOf_HP> tmpVector = null;
            tmpVector = new Vector<IsRemoteReplicaOf_HP>();
            if (IsRemoteReplicaOf_HP.THIS.isMandatory) {
                tmpVector.add(IsRemoteReplicaOf_HP.THIS);
            }
            if (IsRemoteReplicaOf_HP.rankType.isMandatory) {
                tmpVector.add(IsRemoteReplicaOf_HP.rankType);
            }
            if (IsRemoteReplicaOf_HP.rank.isMandatory) {
                tmpVector.add(IsRemoteReplicaOf_HP.rank);
            }
            IsRemoteReplicaOf_HP[] arr1 = new IsRemoteReplicaOf_HP[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<IsRemoteReplicaOf_HP>();
            if (IsRemoteReplicaOf_HP.THIS.isKey) {
                tmpVector.add(IsRemoteReplicaOf_HP.THIS);
            }
            IsRemoteReplicaOf_HP[] arr = new IsRemoteReplicaOf_HP[]{};
            keyProperties = tmpVector.toArray(arr);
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
         * Differs from name() for the layout_ constants, e.g. "count" for layout_count.
         */
        public String toString() {
            return propertyName;
        }
        IsRemoteReplicaOf_HP(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsRemoteReplicaOf_HP";
        }
        public static IsRemoteReplicaOf_HP[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsRemoteReplicaOf_HP[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Describes a relationship with no properties of its own. Only THIS is declared, with all
     * flags false.
     */
    public enum MainframeContains {
        THIS("MainframeContains", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final MainframeContains[] mandatoryProperties;
        private static final MainframeContains[] keyProperties;
        static {
            // Runs after THIS is constructed. Both lists come out as zero-length arrays.
            Vector<MainframeContains> tmpVector = null;
            tmpVector = new Vector<MainframeContains>();
            if (MainframeContains.THIS.isMandatory) {
                tmpVector.add(MainframeContains.THIS);
            }
            MainframeContains[] arr1 = new MainframeContains[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<MainframeContains>();
            if (MainframeContains.THIS.isKey) {
                tmpVector.add(MainframeContains.THIS);
            }
            MainframeContains[] arr = new MainframeContains[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        MainframeContains(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "MainframeContains";
        }
        public static MainframeContains[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static MainframeContains[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Property set of a remote replica relationship with the largest property list here. rankType,
     * rank and mode are mandatory, no property is a key, and none is multiple.
     */
    public enum IsRemoteReplicaOf_EMC_SRDF {
        THIS("IsRemoteReplicaOf_EMC_SRDF", false, false, false),
        rankType("rankType", false, true, false),
        rank("rank", false, true, false),       layout("layout", false, false, false),        layout_path("path", false, false, false),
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
        state("state", false, false, false),
        suspendState("suspendState", false, false, false),
        consistencyState("consistencyState", false, false, false),
        r2LargerThanR1("r2LargerThanR1", false, false, false),
        /**
         * Declared mandatory, and it is picked up by the mode test in the static block below.
         */
        mode("mode", false, true, false),
        adaptiveCopy("adaptiveCopy", false, false, false),
        adaptiveCopyWritePending("adaptiveCopyWritePending", false, false, false),
        adaptiveCopySkew("adaptiveCopySkew", false, false, false),
        deviceDomino("deviceDomino", false, false, false),
        linkConfiguration("linkConfiguration", false, false, false),
        linkDomino("linkDomino", false, false, false),
        linkPreventAutomaticRecovery("linkPreventAutomaticRecovery", false, false, false),
        statusRDF("statusRDF", false, false, false),
        statusSA("statusSA", false, false, false),
        statusRA("statusRA", false, false, false),
        statusLink("statusLink", false, false, false),
        rdfaSessionStatus("rdfaSessionStatus", false, false, false),
        rdfaSessionConsistencyState("rdfaSessionConsistencyState", false, false, false),
        rdfaAvgCycleTime("rdfaAvgCycleTime", false, false, false),
        rdfaDurationOfLastCycle("rdfaDurationOfLastCycle", false, false, false),
        rdfaTimeR2IsBehindR1("rdfaTimeR2IsBehindR1", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsRemoteReplicaOf_EMC_SRDF[] mandatoryProperties;
        private static final IsRemoteReplicaOf_EMC_SRDF[] keyProperties;
        static {
            // As in the other replica enums, only THIS, rankType, rank and mode are tested for the
            // mandatory list. With the flags as declared the result is rankType, rank, mode, a
            // length of 3, in the order of the tests.
            Vector<IsRemoteReplicaOf_EMC_SRDF> tmpVector = null;
            tmpVector = new Vector<IsRemoteReplicaOf_EMC_SRDF>();
            if (IsRemoteReplicaOf_EMC_SRDF.THIS.isMandatory) {
                tmpVector.add(IsRemoteReplicaOf_EMC_SRDF.THIS);
            }
            if (IsRemoteReplicaOf_EMC_SRDF.rankType.isMandatory) {
                tmpVector.add(IsRemoteReplicaOf_EMC_SRDF.rankType);
            }
            if (IsRemoteReplicaOf_EMC_SRDF.rank.isMandatory) {
                tmpVector.add(IsRemoteReplicaOf_EMC_SRDF.rank);
            }
            // mode is the only constant in this enum that is mandatory besides rankType and rank.
            // Dropping this test would leave the list at length 2 even though mode.isMandatory()
            // stays true.
            if (IsRemoteReplicaOf_EMC_SRDF.mode.isMandatory) {
                tmpVector.add(IsRemoteReplicaOf_EMC_SRDF.mode);
            }
            IsRemoteReplicaOf_EMC_SRDF[] arr1 = new IsRemoteReplicaOf_EMC_SRDF[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            // The key list is built from THIS alone. With isKey false everywhere, it is empty.
            tmpVector = new Vector<IsRemoteReplicaOf_EMC_SRDF>();
            if (IsRemoteReplicaOf_EMC_SRDF.THIS.isKey) {
                tmpVector.add(IsRemoteReplicaOf_EMC_SRDF.THIS);
            }
            IsRemoteReplicaOf_EMC_SRDF[] arr = new IsRemoteReplicaOf_EMC_SRDF[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        IsRemoteReplicaOf_EMC_SRDF(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsRemoteReplicaOf_EMC_SRDF";
        }
        public static IsRemoteReplicaOf_EMC_SRDF[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsRemoteReplicaOf_EMC_SRDF[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Describes a relationship with no properties of its own. Only THIS is declared, with all
     * flags false.
     */
    public enum IsMemberOf {
        THIS("IsMemberOf", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsMemberOf[] mandatoryProperties;
        private static final IsMemberOf[] keyProperties;
        static {
            // Runs after THIS is constructed. Both lists come out as zero-length arrays.
            Vector<IsMemberOf> tmpVector = null;
            tmpVector = new Vector<IsMemberOf>();
            if (IsMemberOf.THIS.isMandatory) {
                tmpVector.add(IsMemberOf.THIS);
            }
            IsMemberOf[] arr1 = new IsMemberOf[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<IsMemberOf>();
            if (IsMemberOf.THIS.isKey) {
                tmpVector.add(IsMemberOf.THIS);
            }
            IsMemberOf[] arr = new IsMemberOf[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        IsMemberOf(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsMemberOf";
        }
        public static IsMemberOf[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsMemberOf[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Describes a relationship with no properties of its own. Only THIS is declared, with all
     * flags false.
     */
    public enum IsMirrorOf_DiskSet {
        THIS("IsMirrorOf_DiskSet", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsMirrorOf_DiskSet[] mandatoryProperties;
        private static final IsMirrorOf_DiskSet[] keyProperties;
        static {
            // Runs after THIS is constructed. Both lists come out as zero-length arrays.
            Vector<IsMirrorOf_DiskSet> tmpVector = null;
            tmpVector = new Vector<IsMirrorOf_DiskSet>();
            if (IsMirrorOf_DiskSet.THIS.isMandatory) {
                tmpVector.add(IsMirrorOf_DiskSet.THIS);
            }
            IsMirrorOf_DiskSet[] arr1 = new IsMirrorOf_DiskSet[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<IsMirrorOf_DiskSet>();
            if (IsMirrorOf_DiskSet.THIS.isKey) {
                tmpVector.add(IsMirrorOf_DiskSet.THIS);
            }
            IsMirrorOf_DiskSet[] arr = new IsMirrorOf_DiskSet[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        IsMirrorOf_DiskSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsMirrorOf_DiskSet";
        }
        public static IsMirrorOf_DiskSet[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsMirrorOf_DiskSet[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Describes a relationship with no properties of its own. Only THIS is declared, with all
     * flags false.
     */
    public enum IsVirtualizedOn_VMware {
        THIS("IsVirtualizedOn_VMware", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsVirtualizedOn_VMware[] mandatoryProperties;
        private static final IsVirtualizedOn_VMware[] keyProperties;
        static {
            // Runs after THIS is constructed. Both lists come out as zero-length arrays.
            Vector<IsVirtualizedOn_VMware> tmpVector = null;
            tmpVector = new Vector<IsVirtualizedOn_VMware>();
            if (IsVirtualizedOn_VMware.THIS.isMandatory) {
                tmpVector.add(IsVirtualizedOn_VMware.THIS);
            }
            IsVirtualizedOn_VMware[] arr1 = new IsVirtualizedOn_VMware[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<IsVirtualizedOn_VMware>();
            if (IsVirtualizedOn_VMware.THIS.isKey) {
                tmpVector.add(IsVirtualizedOn_VMware.THIS);
            }
            IsVirtualizedOn_VMware[] arr = new IsVirtualizedOn_VMware[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        IsVirtualizedOn_VMware(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsVirtualizedOn_VMware";
        }
        public static IsVirtualizedOn_VMware[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsVirtualizedOn_VMware[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Same property list and flags as IsLocalReplicaOf_HDS_QuickShadowForMF. rankType and rank are
     * mandatory and there are no keys.
     */
    public enum IsLocalReplicaOf_HDS_ShadowImage {
        THIS("IsLocalReplicaOf_HDS_ShadowImage", false, false, false),
        rankType("rankType", false, true, false),
        /**
         * rank, layout and layout_path are declared on one line. layout_path's property name is
         * "path".
         */
        rank("rank", false, true, false),       layout("layout", false, false, false),        layout_path("path", false, false, false),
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
        splitTime("splitTime", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsLocalReplicaOf_HDS_ShadowImage[] mandatoryProperties;
        private static final IsLocalReplicaOf_HDS_ShadowImage[] keyProperties;
        static {
            // Enum constants are built before this block. The mandatory list comes out as
            // rankType, rank (length 2) in test order, and the key list is empty.
            Vector<IsLocalReplicaOf_HDS_ShadowImage> tmpVector = null;
            tmpVector = new Vector<IsLocalReplicaOf_HDS_ShadowImage>();
            if (IsLocalReplicaOf_HDS_ShadowImage.THIS.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_HDS_ShadowImage.THIS);
            }
            if (IsLocalReplicaOf_HDS_ShadowImage.rankType.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_HDS_ShadowImage.rankType);
            }
            if (IsLocalReplicaOf_HDS_ShadowImage.rank.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_HDS_ShadowImage.rank);
            }
            IsLocalReplicaOf_HDS_ShadowImage[] arr1 = new IsLocalReplicaOf_HDS_ShadowImage[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<IsLocalReplicaOf_HDS_ShadowImage>();
            if (IsLocalReplicaOf_HDS_ShadowImage.THIS.isKey) {
                tmpVector.add(IsLocalReplicaOf_HDS_ShadowImage.THIS);
            }
            IsLocalReplicaOf_HDS_ShadowImage[] arr = new IsLocalReplicaOf_HDS_ShadowImage[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        IsLocalReplicaOf_HDS_ShadowImage(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsLocalReplicaOf_HDS_ShadowImage";
        }
        public static IsLocalReplicaOf_HDS_ShadowImage[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsLocalReplicaOf_HDS_ShadowImage[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Local replica property set without the device-specific properties. rankType and rank are
     * mandatory, and there are no keys.
     */
    public enum IsLocalReplicaOf_EMC {
        THIS("IsLocalReplicaOf_EMC", false, false, false),
        rankType("rankType", false, true, false),
        /**
         * rank, layout and layout_path are declared on one line. The layout_ constants use the
         * shorter property names "path", "count", "distance" and "isRemote".
         */
        rank("rank", false, true, false),       layout("layout", false, false, false),        layout_path("path", false, false, false),
        layout_count("count", false, false, false),
        layout_distance("distance", false, false, false),
        layout_isRemote("isRemote", false, false, false),
        stateIRO("stateIRO", false, false, false),
        modeIRO("modeIRO", false, false, false),
        lastActionTimeIRO("lastActionTimeIRO", false, false, false),
        statusIRO("statusIRO", false, false, false),
        mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
        lagIRO("lagIRO", false, false, false),
;

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IsLocalReplicaOf_EMC[] mandatoryProperties;
        private static final IsLocalReplicaOf_EMC[] keyProperties;
        static {
            // Enum constants are built before this block. The mandatory list comes out as
            // rankType, rank (length 2), and the key list is empty.
            Vector<IsLocalReplicaOf_EMC> tmpVector = null;
            tmpVector = new Vector<IsLocalReplicaOf_EMC>();
            if (IsLocalReplicaOf_EMC.THIS.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_EMC.THIS);
            }
            if (IsLocalReplicaOf_EMC.rankType.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_EMC.rankType);
            }
            if (IsLocalReplicaOf_EMC.rank.isMandatory) {
                tmpVector.add(IsLocalReplicaOf_EMC.rank);
            }
            IsLocalReplicaOf_EMC[] arr1 = new IsLocalReplicaOf_EMC[]{};
            mandatoryProperties = tmpVector.toArray(arr1);
            tmpVector = new Vector<IsLocalReplicaOf_EMC>();
            if (IsLocalReplicaOf_EMC.THIS.isKey) {
                tmpVector.add(IsLocalReplicaOf_EMC.THIS);
            }
            IsLocalReplicaOf_EMC[] arr = new IsLocalReplicaOf_EMC[]{};
            keyProperties = tmpVector.toArray(arr);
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
        public String toString() {
            return propertyName;
        }
        IsLocalReplicaOf_EMC(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
        public final static String getName() {
            return "IsLocalReplicaOf_EMC";
        }
        /**
         * Returns the same shared array on every call, so a change made through it is seen by
         * every later call.
         */
        public static IsLocalReplicaOf_EMC[] getMandatoryProperties() {
            return mandatoryProperties;
        }
        public static IsLocalReplicaOf_EMC[] getKeyProperties() {
            return keyProperties;
        }
    }

}
