package com.lanvilin.commons.validation;

/**
 * Enum definitions that describe the property sets of several object model types.
 */
public class ObjectModelConstants {

    /**
     * This enum represents the component property constants defined for
     * MainframeCU component.
     */
    public enum MainframeCU {
        /**
         * THIS carries the type name rather than a property. All its flags are false, so it never
         * counts as key, mandatory or list. Its toString equals getName(), and it appears in
         * neither array.
         */
        THIS("MainframeCU", false, false, false),
        selfItemID("selfItemID", false, true, false),
        /**
         * This property is both mandatory and multiple, so it is a list that must be present with
         * a non-default value.
         */
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        replicationSet("replicationSet", false, false, true),
        /**
         * Prefixed constants such as this one describe a field of each element in the
         * replicationSet list, and toString returns only the part after the prefix. Their key and
         * mandatory flags apply inside one element. replicaKey identifies an element and is
         * required there, yet it is in neither keyProperties nor mandatoryProperties, because
         * those arrays hold top-level properties only.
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
         * This field is multiple inside an element that is itself part of the replicationSet list,
         * so each replication set element may carry several values here.
         */
        replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
        replicationSet_compoundFrom("compoundFrom", false, false, false),
        /**
         * toString here returns "numOfSnaps", the same text as the top-level numOfSnaps constant,
         * so the property name alone cannot tell the two apart. The constant itself or name() is
         * the unique handle, and Enum.valueOf matches the constant name, not this string.
         */
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        typeModel("typeModel", false, false, false),
        CUADD("CUADD", false, false, false),
        /**
         * Declaration order fixes ordinal() and the order of values(), so reordering or inserting
         * constants changes both.
         */
        description("description", false, false, false);

        private final String propertyName;
        /**
         * In every enum of this class, each constant with isKey true also has isMandatory true.
         * New key properties should keep that pairing.
         */
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        /**
         * This array must list exactly the top-level constants whose isMandatory flag is true.
         * Nothing derives it from the flags, so adding or changing a flag means editing this array
         * by hand. Static fields are set only after every constant has been built, so the
         * constructor cannot fill it in.
         */
        private static final MainframeCU[] mandatoryProperties = new MainframeCU[] {
                selfItemID, primaryItemID,
                key,
                name};

        /**
         * This array must list exactly the top-level constants whose isKey flag is true. Like
         * mandatoryProperties, it is kept in step with the flags by hand.
         */
        private static final MainframeCU[] keyProperties = new MainframeCU[] { key };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            // This is also true for prefixed element fields such as replicationSet_replicaKey,
            // which are absent from getKeyProperties. Test membership in that array to find the
            // key of the object itself.
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            // This is also true for prefixed element fields, which are required only within their
            // list element and are absent from getMandatoryProperties.
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        /**
         * This returns the property name, not the constant name. For prefixed constants it drops
         * the prefix, so two constants of one enum can return the same text.
         */
        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private MainframeCU(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            // Every flag is final and set only here, so a constant's role cannot change at run
            // time.
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            // This must stay equal to the string given to THIS. Both report the type name, and
            // nothing in the code ties them together.
            return "MainframeCU";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static MainframeCU[] getMandatoryProperties() {
            // The same static array instance is returned on every call, not a copy, so callers
            // must treat it as read-only. A write to it would change the result for every later
            // caller.
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static MainframeCU[] getKeyProperties() {
            // The shared static array is returned, not a copy, so callers must not write to it.
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for
     * HyperVFile component.
     */
    public enum HyperVFile {
        THIS("HyperVFile", false, false, false),
        /**
         * key is the only key property, and name is the only other mandatory one.
         */
        key("key", true, true, false),
        name("name", false, true, false),
        uniqueSize("uniqueSize", false, false, false),
        type("type", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final HyperVFile[] mandatoryProperties = new HyperVFile[] {
                key,
                name};

        private static final HyperVFile[] keyProperties = new HyperVFile[] { key };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private HyperVFile(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "HyperVFile";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static HyperVFile[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static HyperVFile[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for
     * IBMDSVolumeGroup component.
     */
    public enum IBMDSVolumeGroup {
        THIS("IBMDSVolumeGroup", false, false, false),
        /**
         * The key property of this type is ID, not a constant called key. getKeyProperties finds
         * it without relying on a fixed name.
         */
        ID("ID", true, true, false),
        name("name", false, true, false),
        type("type", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final IBMDSVolumeGroup[] mandatoryProperties = new IBMDSVolumeGroup[] {
                ID,
                name};

        private static final IBMDSVolumeGroup[] keyProperties = new IBMDSVolumeGroup[] { ID };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private IBMDSVolumeGroup(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "IBMDSVolumeGroup";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static IBMDSVolumeGroup[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static IBMDSVolumeGroup[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for Isilon
     * component.
     */
    public enum Isilon {
        THIS("Isilon", false, false, false),
        containedCount("containedCount", false, false, false),
        name("name", false, true, false),
        vendor("vendor", false, false, false),
        model("model", false, false, false),
        /**
         * scanTime is mandatory even though it is not part of the key.
         */
        scanTime("scanTime", false, true, false),
        guid("guid", true, true, false),
        version("version", false, false, false),
        health("health", false, false, false),
        size("size", false, false, false),
        free("free", false, false, false),
        HDDSize("HDDSize", false, false, false),
        SSDSize("SSDSize", false, false, false),
        HDDFree("HDDFree", false, false, false),
        SSDFree("SSDFree", false, false, false),
        license("license", false, false, true),
        /**
         * module identifies one element of the license list and is required within it. The key of
         * the Isilon object itself is guid.
         */
        license_module("module", true, true, false),
        license_status("status", false, false, false),
        license_configuration("configuration", false, false, false),
        license_expirationDate("expirationDate", false, false, false),
        ifconfig("ifconfig", false, false, true),
        /**
         * toString returns "name" here, the same as the top-level name constant, yet this one keys
         * each ifconfig element while the top-level name is not a key.
         */
        ifconfig_name("name", true, true, false),
        ifconfig_ipAddress("ipAddress", false, true, false),
        ifconfig_up("up", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final Isilon[] mandatoryProperties = new Isilon[] {
                name,
                scanTime,
                guid};

        private static final Isilon[] keyProperties = new Isilon[] { guid };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private Isilon(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "Isilon";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static Isilon[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static Isilon[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for MDS
     * component.
     */
    public enum MDS {
        /**
         * MDS holds only the replication block it shares with MainframeCU and LVMVG and has no
         * identity property of its own. Its mandatory set is therefore just selfItemID and
         * primaryItemID.
         */
        THIS("MDS", false, false, false),
        selfItemID("selfItemID", false, true, false),
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        replicationSet("replicationSet", false, false, true),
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
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final MDS[] mandatoryProperties = new MDS[] {
                selfItemID,
                primaryItemID};

        /**
         * MDS has no top-level key property, so this array is empty, not null, and callers get a
         * zero-length array. Its only key, replicationSet_replicaKey, applies inside list
         * elements.
         */
        private static final MDS[] keyProperties = new MDS[] {};

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private MDS(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "MDS";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static MDS[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static MDS[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for
     * CLARiiONStorageProcessorPort component.
     */
    public enum CLARiiONStorageProcessorPort {
        THIS("CLARiiONStorageProcessorPort", false, false, false),
        /**
         * port is the key, with name and fullName also mandatory. The same layout appears in
         * SymmetrixFrontEndDirectorPort.
         */
        port("port", true, true, false),
        name("name", false, true, false),
        fullName("fullName", false, true, false),
        portWWN("portWWN", false, false, false),
        speed("speed", false, false, false),
        linkStatus("linkStatus", false, false, false),
        portStatus("portStatus", false, false, false),
        switchPresent("switchPresent", false, false, false),
        alpa("alpa", false, false, false),
        autoNegotiable("autoNegotiable", false, false, false),
        sfpState("sfpState", false, false, false),
        physicalPortId("physicalPortId", false, false, false),
        usage("usage", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final CLARiiONStorageProcessorPort[] mandatoryProperties = new CLARiiONStorageProcessorPort[] {
                port,
                name,
                fullName};

        private static final CLARiiONStorageProcessorPort[] keyProperties = new CLARiiONStorageProcessorPort[] { port };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private CLARiiONStorageProcessorPort(final String name,
                final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "CLARiiONStorageProcessorPort";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static CLARiiONStorageProcessorPort[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static CLARiiONStorageProcessorPort[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for
     * NetAppSnapMirror component.
     */
    public enum NetAppSnapMirror {
        THIS("NetAppSnapMirror", false, false, false),
        /**
         * This is one of three key properties for this type, not a key on its own.
         */
        sourceNetApp("sourceNetApp", true, true, false),
        sourceVolume("sourceVolume", true, true, false),
        sourceQtree("sourceQtree", true, true, false),
        status("status", false, false, false),
        progress("progress", false, false, false),
        state("state", false, false, false),
        lag("lag", false, false, false),
        mirrorTimestamp("mirrorTimestamp", false, false, false),
        baseSnapshot("baseSnapshot", false, false, false),
        transferType("transferType", false, false, false),
        transferSize("transferSize", false, false, false),
        sourceNetAppIP("sourceNetAppIP", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final NetAppSnapMirror[] mandatoryProperties = new NetAppSnapMirror[] {
                sourceNetApp,
                sourceVolume,
                sourceQtree};

        /**
         * The three source properties together form a composite key. Each one is also mandatory,
         * so all three must be set for the key to be complete.
         */
        private static final NetAppSnapMirror[] keyProperties = new NetAppSnapMirror[] {
                sourceNetApp,
                sourceVolume,
                sourceQtree };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private NetAppSnapMirror(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "NetAppSnapMirror";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static NetAppSnapMirror[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static NetAppSnapMirror[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for
     * MainframeCoupleDataSetsMember component.
     */
    public enum MainframeCoupleDataSetsMember {
        THIS("MainframeCoupleDataSetsMember", false, false, false),
        key("key", true, true, false),
        name("name", false, true, false),
        /**
         * type is mandatory here, unlike the type property of HyperVFile, IBMDSVolumeGroup and
         * LVMVG.
         */
        type("type", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final MainframeCoupleDataSetsMember[] mandatoryProperties = new MainframeCoupleDataSetsMember[] {
                key,
                name,
                type};

        private static final MainframeCoupleDataSetsMember[] keyProperties = new MainframeCoupleDataSetsMember[] { key };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private MainframeCoupleDataSetsMember(final String name,
                final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "MainframeCoupleDataSetsMember";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static MainframeCoupleDataSetsMember[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static MainframeCoupleDataSetsMember[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for
     * SymmetrixFrontEndDirectorPort component.
     */
    public enum SymmetrixFrontEndDirectorPort {
        THIS("SymmetrixFrontEndDirectorPort", false, false, false),
        /**
         * port is the key, and name and fullName are mandatory alongside it.
         */
        port("port", true, true, false),
        name("name", false, true, false),
        fullName("fullName", false, true, false),
        portWWN("portWWN", false, false, false),
        speed("speed", false, false, false),
        nodeWWN("nodeWWN", false, false, false),
        fibreChannelLoopId("fibreChannelLoopId", false, false, false),
        fibreAdapterType("fibreAdapterType", false, false, false),
        /**
         * SCSIFlags has isMultiple false, so it is a single value whose fields are the SCSIFlags_
         * constants below. Here the prefix marks nesting, not a list.
         */
        SCSIFlags("SCSIFlags", false, false, false),
        SCSIFlags_negotiateReset("negotiateReset", false, false, false),
        SCSIFlags_softReset("softReset", false, false, false),
        SCSIFlags_environSet("environSet", false, false, false),
        SCSIFlags_hp3000Mode("hp3000Mode", false, false, false),
        SCSIFlags_commonSerialNumber("commonSerialNumber", false, false, false),
        SCSIFlags_disableQResetOnUA("disableQResetOnUA", false, false, false),
        SCSIFlags_sunapee("sunapee", false, false, false),
        SCSIFlags_siemens("siemens", false, false, false),
        SCSIFlags_sequent("sequent", false, false, false),
        SCSIFlags_avoidResetBroadcast("avoidResetBroadcast", false, false, false),
        SCSIFlags_serverOnAS400("serverOnAS400", false, false, false),
        SCSIFlags_scsi3("scsi3", false, false, false),
        SCSIFlags_spc2ProtocolVersion("spc2ProtocolVersion", false, false, false),
        SCSIFlags_scsiSupport1("scsiSupport1", false, false, false),
        /**
         * Like SCSIFlags, FibreFlags is a single nested value with its fields in the FibreFlags_
         * constants below, not a list.
         */
        FibreFlags("FibreFlags", false, false, false),
        FibreFlags_volumeSetAddressing("volumeSetAddressing", false, false, false),
        FibreFlags_nonParticipating("nonParticipating", false, false, false),
        FibreFlags_initPointToPoint("initPointToPoint", false, false, false),
        FibreFlags_uniqueWWN("uniqueWWN", false, false, false),
        FibreFlags_vcm("vcm", false, false, false),
        FibreFlags_aclx("aclx", false, false, false),
        FibreFlags_openvms("openvms", false, false, false),
        FibreFlags_AS400("AS400", false, false, false),
        FibreFlags_autoNegotiate("autoNegotiate", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final SymmetrixFrontEndDirectorPort[] mandatoryProperties = new SymmetrixFrontEndDirectorPort[] {
                port,
                name,
                fullName};

        private static final SymmetrixFrontEndDirectorPort[] keyProperties = new SymmetrixFrontEndDirectorPort[] { port };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private SymmetrixFrontEndDirectorPort(final String name,
                final boolean isKey, final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "SymmetrixFrontEndDirectorPort";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static SymmetrixFrontEndDirectorPort[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static SymmetrixFrontEndDirectorPort[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for
     * ClusterNode component.
     */
    public enum ClusterNode {
        THIS("ClusterNode", false, false, false),
        /**
         * The single property is both the key and the only mandatory one, so both arrays hold just
         * name.
         */
        name("name", true, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final ClusterNode[] mandatoryProperties = new ClusterNode[] { name };

        private static final ClusterNode[] keyProperties = new ClusterNode[] { name };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private ClusterNode(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "ClusterNode";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static ClusterNode[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static ClusterNode[] getKeyProperties() {
            return keyProperties;
        }

    }

    /**
     * This enum represents the component property constants defined for LVMVG
     * component.
     */
    public enum LVMVG {
        /**
         * The replication block below repeats the one in MainframeCU and MDS entry for entry. Each
         * enum has its own copy, so a change to one does not reach the others.
         */
        THIS("LVMVG", false, false, false),
        selfItemID("selfItemID", false, true, false),
        primaryItemID("primaryItemID", false, true, true),
        correctness("correctness", false, false, false),
        numOfSnaps("numOfSnaps", false, false, false),
        minSnapAge("minSnapAge", false, false, false),
        maxSnapAge("maxSnapAge", false, false, false),
        replicationSet("replicationSet", false, false, true),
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
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        containedCount("containedCount", false, false, false),
        /**
         * deviceID alone is the key. name is mandatory but is not part of the key.
         */
        deviceID("deviceID", true, true, false),
        name("name", false, true, false),
        size("size", false, false, false),
        freeSize("freeSize", false, false, false),
        type("type", false, false, false),
        majorNumber("majorNumber", false, false, false),
        isAutoOn("isAutoOn", false, false, false),
        isActive("isActive", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;
        private static final LVMVG[] mandatoryProperties = new LVMVG[] {
                selfItemID,
                primaryItemID,
                deviceID,
                name};

        private static final LVMVG[] keyProperties = new LVMVG[] { deviceID };

        /**
         * Returns if this property is part of the key.
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * Returns if this property must have non default value.
         * @return true if the property must have non default value
         */
        public boolean isMandatory() {
            return isMandatory;
        }

        /**
         * Returns if this property can carry multiple values
         * (i.e. this property is a list of values).
         * @return true if this property is a list of values
         */
        public boolean isMultiple() {
            return isMultiple;
        }

        @Override
        public java.lang.String toString() {
            return propertyName;
        }

        /**
         * Private constructor.
         * 
         * @param name property name.
         * @param isKey is the property part of the key
         * @param isMandatory is this a mandatory property
         * @param isMultiple a simple value or an array property
         */
        private LVMVG(final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the object model type name.
         * @return the object model type name
         */
        public static final String getName() {
            return "LVMVG";
        }

        /**
         * Returns all mandatory properties.
         * @return an array of mandatory properties.
         */
        public static LVMVG[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all key properties.
         * @return an array of all key properties.
         */
        public static LVMVG[] getKeyProperties() {
            return keyProperties;
        }

    }


}
