package com.lanvilin.commons.validation;

/**
 * Enum constants that describe the object models used for validation. Each
 * enum records its property names, which properties are keys, mandatory or
 * multiple, and the arrays of mandatory and key properties.
 */
public class ObjectModelConstants {

    /**
     * Enumeration holding NetAppVserver properties.
     */
    public static enum NetAppVserver {
        /** Represents the NetAppVserver object itself. **/
        THIS("NetAppVserver", false, false, false),
        /** containedCount property. **/
        containedCount("containedCount", false, false, false),
        /** Name of the self object. **/
        name("name", false, true, false),
        /** Vendor of the self object. **/
        vendor("vendor", false, false, false),
        /** Model of the self object. **/
        model("model", false, false, false),
        /** Scan time of the self object. **/
        scanTime("scanTime", false, true, false),
        /** correctness property. **/
        correctness("correctness", false, false, false),
        /** minLocalCopies property. **/
        minLocalCopies("minLocalCopies", false, false, false),
        /** maxLocalCopies property. **/
        maxLocalCopies("maxLocalCopies", false, false, false),
        /** minRemoteCopies property. **/
        minRemoteCopies("minRemoteCopies", false, false, false),
        /** maxRemoteCopies property. **/
        maxRemoteCopies("maxRemoteCopies", false, false, false),
        /** minLocalRPO property. **/
        minLocalRPO("minLocalRPO", false, false, false),
        /** maxLocalRPO property. **/
        maxLocalRPO("maxLocalRPO", false, false, false),
        /** minRemoteRPO property. **/
        minRemoteRPO("minRemoteRPO", false, false, false),
        /** maxRemoteRPO property. **/
        maxRemoteRPO("maxRemoteRPO", false, false, false),
        /** minLocalRetention property. **/
        minLocalRetention("minLocalRetention", false, false, false),
        /** maxLocalRetention property. **/
        maxLocalRetention("maxLocalRetention", false, false, false),
        /** minRemoteRetention property. **/
        minRemoteRetention("minRemoteRetention", false, false, false),
        /** maxRemoteRetention property. **/
        maxRemoteRetention("maxRemoteRetention", false, false, false),
        /** minLocalSnaps property. **/
        minLocalSnaps("minLocalSnaps", false, false, false),
        /** maxLocalSnaps property. **/
        maxLocalSnaps("maxLocalSnaps", false, false, false),
        /** minRemoteSnaps property. **/
        minRemoteSnaps("minRemoteSnaps", false, false, false),
        /** maxRemoteSnaps property. **/
        maxRemoteSnaps("maxRemoteSnaps", false, false, false),
        /** Unique ID. **/
        ID("ID", true, true, false),
        /** Vserver state. **/
        state("state", false, false, false),
        /** Root Volume. **/
        rootVolume("rootVolume", false, false, false),
        /** Root Volume's Aggregate. **/
        rootVolumeAggregate("rootVolumeAggregate", false, false, false),
        /** Snapshot Policy. **/
        snapshotPolicy("snapshotPolicy", false, false, false),
        /** Quota Policy. **/
        quotaPolicy("quotaPolicy", false, false, false),
        /** Maximum Volumes. **/
        maxVolumes("maxVolumes", false, false, false),
        /** Language. **/
        language("language", false, false, false),
        /** Repository Vserver. **/
        repositoryVserver("repositoryVserver", false, false, false),
        /** Comment. **/
        comment("comment", false, false, false),
        /** Antivirus OnAccess Policy. **/
        antivirusOnAccessPolicy("antivirusOnAccessPolicy", false, false, false),
        /** ifconfig property of contained objects. **/
        ifconfig("ifconfig", false, false, true),
        /** name property of contained objects. **/
        ifconfig_name("name", true, true, false),
        /** ipAddress property of contained objects. **/
        ifconfig_ipAddress("ipAddress", true, false, false),
        /** up property of contained objects. **/
        ifconfig_up("up", false, false, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final NetAppVserver[] mandatoryProperties =
                { name, scanTime, ID };
        /** Lists all keys. */
        private static final NetAppVserver[] keyProperties =
                { ID };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            // For entries with the ifconfig_ prefix, this answers within one ifconfig element.
            // Here both name and ipAddress are key, so an element is identified by the pair.
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            // THIS is neither key, mandatory nor multiple, so it never appears in either array.
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            // Only ifconfig is multiple here. Its ifconfig_ entries are tied to it only by the
            // prefix of the constant name; no field links them.
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            // The stored property name is returned, not the constant name, so several constants
            // print the same text: name and ifconfig_name both give "name". Use name() or the
            // constant itself where entries must stay distinct, for example as map keys.
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        NetAppVserver(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            // An enum constructor may not read the static mandatoryProperties or keyProperties
            // arrays. Those are set only after every constant has been built, so they would still
            // be null here.
            this.propertyName = propName;
            // The four fields are final and set once here, so each flag is fixed for the life of
            // the program. Changing whether a property is key, mandatory or multiple means editing
            // the constant's arguments.
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            // This must match the property name given to THIS, which also prints "NetAppVserver".
            // Keep the two in step if the type is renamed.
            return "NetAppVserver";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static NetAppVserver[] getMandatoryProperties() {
            // The array itself is returned, not a copy, so a write into it changes what every
            // later caller sees for this type. It holds only properties of the vserver itself:
            // ifconfig_name is flagged mandatory but is not listed, because that flag applies
            // within each ifconfig element.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static NetAppVserver[] getKeyProperties() {
            // Only ID is listed, although ifconfig_name and ifconfig_ipAddress also report isKey()
            // as true. Those flags identify an element within the ifconfig list, not the vserver.
            return keyProperties;
        }
    }

    /**
     * Enumeration holding DataDomain properties.
     */
    public static enum DataDomain {
        /** Represents the DataDomain object itself. **/
        THIS("DataDomain", false, false, false),
        /** containedCount property. **/
        containedCount("containedCount", false, false, false),
        /** Name of the self object. **/
        name("name", false, true, false),
        /** Vendor of the self object. **/
        vendor("vendor", false, false, false),
        /** Model of the self object. **/
        model("model", false, false, false),
        /** Scan time of the self object. **/
        scanTime("scanTime", false, true, false),
        /** Serial number, the key of the self object. **/
        serial("serial", true, true, false),
        /** Version. **/
        version("version", false, false, false),
        /** ifconfig property of contained objects. **/
        ifconfig("ifconfig", false, false, true),
        /** name property of contained objects. **/
        ifconfig_name("name", true, true, false),
        /** ipAddress property of contained objects. **/
        ifconfig_ipAddress("ipAddress", false, true, false),
        /** up property of contained objects. **/
        ifconfig_up("up", false, false, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final DataDomain[] mandatoryProperties =
                { name, scanTime, serial };
        /** Lists all keys. */
        private static final DataDomain[] keyProperties =
                { serial };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            // Unlike NetAppVserver, only ifconfig_name is key within an ifconfig element here.
            // ifconfig_ipAddress is mandatory but not key.
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            // ifconfig_name prints "name", the same text as name.
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        DataDomain(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            // This must match the property name given to THIS.
            return "DataDomain";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static DataDomain[] getMandatoryProperties() {
            // This holds name, scanTime and serial. The contained-object entries ifconfig_name and
            // ifconfig_ipAddress are flagged mandatory but are not listed.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static DataDomain[] getKeyProperties() {
            // serial is the only key of the object itself, and it is also mandatory.
            return keyProperties;
        }
    }

    /**
     * Enumeration holding NetAppVserverPeer properties.
     */
    public static enum NetAppVserverPeer {
        /** Represents the NetAppVserverPeer object itself. **/
        THIS("NetAppVserverPeer", false, false, false),
        /** Peer cluster. **/
        peerCluster("peerCluster", false, false, false),
        /** Peer vserver. **/
        peerVserver("peerVserver", true, true, false),
        /** Peer state. **/
        peerState("peerState", false, false, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final NetAppVserverPeer[] mandatoryProperties =
                { peerVserver };
        /** Lists all keys. */
        private static final NetAppVserverPeer[] keyProperties =
                { peerVserver };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            // No entry is multiple, so this type has no contained-object entries.
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        NetAppVserverPeer(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            return "NetAppVserverPeer";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static NetAppVserverPeer[] getMandatoryProperties() {
            // The same single entry, peerVserver, makes up both arrays, as it is the only
            // mandatory property and the only key.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static NetAppVserverPeer[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Enumeration holding VCSResourceMultiNICB properties.
     */
    public static enum VCSResourceMultiNICB {
        /** Represents the VCSResourceMultiNICB object itself. **/
        THIS("VCSResourceMultiNICB", false, false, false),
        /** Resource name. **/
        name("name", true, true, false),
        /** Resource type. **/
        resourceType("resourceType", false, false, false),
        /** Attribute list. **/
        attribute("attribute", false, false, true),
        /** name property of contained objects. **/
        attribute_name("name", true, true, false),
        /** system property of contained objects. **/
        attribute_system("system", true, true, false),
        /** value property of contained objects. **/
        attribute_value("value", false, true, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final VCSResourceMultiNICB[] mandatoryProperties =
                { name };
        /** Lists all keys. */
        private static final VCSResourceMultiNICB[] keyProperties =
                { name };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            // Within one attribute element, both attribute_name and attribute_system are key, so
            // an element is identified by the pair of name and system.
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            // name and attribute_name both print "name".
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        VCSResourceMultiNICB(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            return "VCSResourceMultiNICB";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static VCSResourceMultiNICB[] getMandatoryProperties() {
            // Only name is listed. attribute_name, attribute_system and attribute_value are
            // flagged mandatory for each attribute element but are not in this array.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static VCSResourceMultiNICB[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Enumeration holding VCSResourceMultiNICA properties.
     */
    public static enum VCSResourceMultiNICA {
        /** Represents the VCSResourceMultiNICA object itself. **/
        THIS("VCSResourceMultiNICA", false, false, false),
        /** Resource name. **/
        name("name", true, true, false),
        /** Resource type. **/
        resourceType("resourceType", false, false, false),
        /** Attribute list. **/
        attribute("attribute", false, false, true),
        /** name property of contained objects. **/
        attribute_name("name", true, true, false),
        /** system property of contained objects. **/
        attribute_system("system", true, true, false),
        /** value property of contained objects. **/
        attribute_value("value", false, true, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final VCSResourceMultiNICA[] mandatoryProperties =
                { name };
        /** Lists all keys. */
        private static final VCSResourceMultiNICA[] keyProperties =
                { name };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            // The flags here are the same as in VCSResourceMultiNICB, but the two enums share no
            // code. A change to one type's entries is not carried over to the other.
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        VCSResourceMultiNICA(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            // This returns a different type name than VCSResourceMultiNICB, although the
            // properties are the same.
            return "VCSResourceMultiNICA";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static VCSResourceMultiNICA[] getMandatoryProperties() {
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static VCSResourceMultiNICA[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Enumeration holding BusinessEntity properties.
     */
    public static enum BusinessEntity {
        /** Represents the BusinessEntity object itself. **/
        THIS("BusinessEntity", false, false, false),
        /** correctness property. **/
        correctness("correctness", false, false, false),
        /** minLocalCopies property. **/
        minLocalCopies("minLocalCopies", false, false, false),
        /** maxLocalCopies property. **/
        maxLocalCopies("maxLocalCopies", false, false, false),
        /** minRemoteCopies property. **/
        minRemoteCopies("minRemoteCopies", false, false, false),
        /** maxRemoteCopies property. **/
        maxRemoteCopies("maxRemoteCopies", false, false, false),
        /** minLocalRPO property. **/
        minLocalRPO("minLocalRPO", false, false, false),
        /** maxLocalRPO property. **/
        maxLocalRPO("maxLocalRPO", false, false, false),
        /** minRemoteRPO property. **/
        minRemoteRPO("minRemoteRPO", false, false, false),
        /** maxRemoteRPO property. **/
        maxRemoteRPO("maxRemoteRPO", false, false, false),
        /** minLocalRetention property. **/
        minLocalRetention("minLocalRetention", false, false, false),
        /** maxLocalRetention property. **/
        maxLocalRetention("maxLocalRetention", false, false, false),
        /** minRemoteRetention property. **/
        minRemoteRetention("minRemoteRetention", false, false, false),
        /** maxRemoteRetention property. **/
        maxRemoteRetention("maxRemoteRetention", false, false, false),
        /** minLocalSnaps property. **/
        minLocalSnaps("minLocalSnaps", false, false, false),
        /** maxLocalSnaps property. **/
        maxLocalSnaps("maxLocalSnaps", false, false, false),
        /** minRemoteSnaps property. **/
        minRemoteSnaps("minRemoteSnaps", false, false, false),
        /** maxRemoteSnaps property. **/
        maxRemoteSnaps("maxRemoteSnaps", false, false, false),
        /** Business Entity ID. **/
        businessEntityID("businessEntityID", true, true, false),
        /** Business Entity name. **/
        name("name", false, true, false),
        /** Business Entity type. **/
        type("type", false, true, false),
        /** Business Entity description. **/
        description("description", false, false, false),
        /** Whether the Business Entity is top-level. **/
        isTopLevel("isTopLevel", false, false, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final BusinessEntity[] mandatoryProperties =
                { businessEntityID, name, type };
        /** Lists all keys. */
        private static final BusinessEntity[] keyProperties =
                { businessEntityID };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            // No entry is multiple, so this type has no contained-object entries.
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        BusinessEntity(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            return "BusinessEntity";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static BusinessEntity[] getMandatoryProperties() {
            // There are three mandatory properties but only one key. name and type must be
            // present, but only businessEntityID identifies the entity.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static BusinessEntity[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Enumeration holding OracleDatabase properties.
     */
    public static enum OracleDatabase {
        /** Represents the OracleDatabase object itself. **/
        THIS("OracleDatabase", false, false, false),
        /** ID of the database. **/
        selfItemID("selfItemID", false, true, false),
        /** ID of the Primary database. **/
        primaryItemID("primaryItemID", false, true, true),
        /** correctness property. **/
        correctness("correctness", false, false, false),
        /** numOfSnaps property. **/
        numOfSnaps("numOfSnaps", false, false, false),
        /** minSnapAge property. **/
        minSnapAge("minSnapAge", false, false, false),
        /** maxSnapAge property. **/
        maxSnapAge("maxSnapAge", false, false, false),
        /** ReplicationSet list. **/
        replicationSet("replicationSet", false, false, true),
        /** replicaKey property of contained objects. **/
        replicationSet_replicaKey("replicaKey", true, true, false),
        /** itemId property of contained objects. **/
        replicationSet_itemId("itemId", false, false, false),
        /** status property of contained objects. **/
        replicationSet_status("status", false, true, false),
        /** isRemote property of contained objects. **/
        replicationSet_isRemote("isRemote", false, false, false),
        /** layoutPath property of contained objects. **/
        replicationSet_layoutPath("layoutPath", false, false, false),
        /** dataAge property of contained objects. **/
        replicationSet_dataAge("dataAge", false, false, false),
        /** state property of contained objects. **/
        replicationSet_state("state", false, false, false),
        /** raidType property of contained objects. **/
        replicationSet_raidType("raidType", false, false, false),
        /** seenBy property of contained objects. **/
        replicationSet_seenBy("seenBy", false, false, false),
        /** usedBy property of contained objects. **/
        replicationSet_usedBy("usedBy", false, false, false),
        /** additionalInfo property of contained objects. **/
        replicationSet_additionalInfo("additionalInfo", false, false, false),
        /** incorrectFactorName property of contained objects. **/
        replicationSet_incorrectFactorName("incorrectFactorName", false, false,
                true),
        /** compoundFrom property of contained objects. **/
        replicationSet_compoundFrom("compoundFrom", false, false, false),
        /** numOfSnaps property of contained objects. **/
        replicationSet_numOfSnaps("numOfSnaps", false, false, false),
        /** minSnapAge property of contained objects. **/
        replicationSet_minSnapAge("minSnapAge", false, false, false),
        /** maxSnapAge property of contained objects. **/
        replicationSet_maxSnapAge("maxSnapAge", false, false, false),
        /** Database name, the key. **/
        name("name", true, true, false),
        /** Online state. **/
        online("online", false, false, false),
        /** SafeToBackup value. **/
        safeToBackup("safeToBackup", false, false, false),
        /** Archive log mode. **/
        logMode("logMode", false, false, false),
        /** Control file type. **/
        controlFileType("controlFileType", false, false, false),
        /** Open resetlogs value. **/
        openResetLogs("openResetLogs", false, false, false),
        /** Open mode. **/
        openMode("openMode", false, false, false),
        /** Protection mode. **/
        protectionMode("protectionMode", false, false, false),
        /** Protection level. **/
        protectionLevel("protectionLevel", false, false, false),
        /** Remote archive value. **/
        remoteArchive("remoteArchive", false, false, false),
        /** Database role. **/
        databaseRole("databaseRole", false, false, false),
        /** Switchover status. **/
        switchOverStatus("switchOverStatus", false, false, false),
        /** Data Guard broker value. **/
        dataGuardBroker("dataGuardBroker", false, false, false),
        /** Guard status. **/
        guardStatus("guardStatus", false, false, false),
        /** Force logging value. **/
        forceLogging("forceLogging", false, false, false),
        /** ASM list. **/
        ASM("ASM", false, false, true),
        /** groupName property of contained objects. **/
        ASM_groupName("groupName", true, false, false),
        /** diskPath property of contained objects. **/
        ASM_diskPath("diskPath", true, false, false),
        /** Current SCN number. **/
        currentSCN("currentSCN", false, false, false),
        /** Current SCN timestamp. **/
        currentSCNTimestamp("currentSCNTimestamp", false, false, false),
        /** Latest archived log sequence. **/
        lastSequence("lastSequence", false, false, false),
        /** Destination ID. **/
        lastSequence_destID("destID", false, false, false),
        /** Latest archived log sequence number. **/
        lastSequence_sequence("sequence", false, false, false),
        /** First system change number. **/
        lastSequence_firstChange("firstChange", false, false, false),
        /** First time of archived log completion. **/
        lastSequence_firstTime("firstTime", false, false, false),
        /** Next system change number. **/
        lastSequence_nextChange("nextChange", false, false, false),
        /** Next time of archived log completion. **/
        lastSequence_nextTime("nextTime", false, false, false),
        /** Completion time. **/
        lastSequence_completionTime("completionTime", false, false, false),
        /** Latest applied log sequence. **/
        lastSequenceApplied("lastSequenceApplied", false, false, true),
        /** Destination name of the latest applied log's sequence. **/
        lastSequenceApplied_destination("destination", true, false, false),
        /** Destination ID. **/
        lastSequenceApplied_destID("destID", false, false, false),
        /** Latest log sequence number. **/
        lastSequenceApplied_sequence("sequence", false, false, false),
        /** System change number. **/
        lastSequenceApplied_firstChange("firstChange", false, false, false),
        /** Time of archived log applied. **/
        lastSequenceApplied_firstTime("firstTime", false, false, false),
        /** Next system change number. **/
        lastSequenceApplied_nextChange("nextChange", false, false, false),
        /** Next time of archived log applied. **/
        lastSequenceApplied_nextTime("nextTime", false, false, false),
        /** Completion time. **/
        lastSequenceApplied_completionTime("completionTime", false, false,
                false),
        /** Time lag of the standby database. **/
        lastSequenceApplied_timeLag("timeLag", false, false, false),
        /** SCN lag of the standby database. **/
        lastSequenceApplied_SCNLag("SCNLag", false, false, false),
        /** Sequence lag of the standby database. **/
        lastSequenceApplied_sequenceLag("sequenceLag", false, false, false),
        /** Last transferred archived log. **/
        lastSequenceTransferred("lastSequenceTransferred", false, false, true),
        /** Destination name. **/
        lastSequenceTransferred_destination("destination", true, false, false),
        /** Destination ID. **/
        lastSequenceTransferred_destID("destID", false, false, false),
        /** Transferred sequence. **/
        lastSequenceTransferred_sequence("sequence", false, false, false),
        /** First system change number. **/
        lastSequenceTransferred_firstChange("firstChange", false, false, false),
        /** First time of archived log transfer. **/
        lastSequenceTransferred_firstTime("firstTime", false, false, false),
        /** Next system change number. **/
        lastSequenceTransferred_nextChange("nextChange", false, false, false),
        /** Next time of archived log transfer. **/
        lastSequenceTransferred_nextTime("nextTime", false, false, false),
        /** Completion time. **/
        lastSequenceTransferred_completionTime("completionTime", false, false,
                false),
        /** Time lag of the standby database. **/
        lastSequenceTransferred_timeLag("timeLag", false, false, false),
        /** SCN lag of the standby database. **/
        lastSequenceTransferred_SCNLag("SCNLag", false, false, false),
        /** Sequence lag of the standby database. **/
        lastSequenceTransferred_sequenceLag("sequenceLag", false, false, false),
        /** Heartbeat failure. **/
        heartbeatFailure("heartbeatFailure", false, false, true),
        /** Destination name. **/
        heartbeatFailure_destination("destination", true, false, false),
        /** Failure timestamp. **/
        heartbeatFailure_timestamp("timestamp", true, false, false),
        /** Failure error code. **/
        heartbeatFailure_errorCode("errorCode", false, false, false),
        /** Failure message. **/
        heartbeatFailure_message("message", false, false, false),
        /** Properties of the Data Guard standby databases. **/
        dataGuard("dataGuard", false, false, true),
        /** Destination name. **/
        dataGuard_destination("destination", true, false, false),
        /** Data guard status. **/
        dataGuard_dataGuardStatus("dataGuardStatus", false, false, false),
        /** Estimated failover time. **/
        dataGuard_estimatedFailoverTime("estimatedFailoverTime", false, false,
                false),
        /** Apply time lag. **/
        dataGuard_applyTimeLag("applyTimeLag", false, false, false),
        /** Transport time lag. **/
        dataGuard_transportTimeLag("transportTimeLag", false, false, false),
        /** Redo apply rate. **/
        dataGuard_redoApplyRate("redoApplyRate", false, false, false),
        /** Redo generation rate. **/
        dataGuard_redoGenerationRate("redoGenerationRate", false, false, false),
        /** Standby state. **/
        dataGuard_standbyState("standbyState", false, false, false),
        /** Standby active state. **/
        dataGuard_standbyActiveState("standbyActiveState", false, false, false),
        /** Standby database status. **/
        dataGuard_standbyDatabaseStatus("standbyDatabaseStatus", false, false,
                false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final OracleDatabase[] mandatoryProperties =
                { selfItemID, primaryItemID, name };
        /** Lists all keys. */
        private static final OracleDatabase[] keyProperties =
                { name };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            // Within heartbeatFailure the key is the pair of destination and timestamp. Within ASM
            // it is groupName with diskPath, and neither of these is mandatory.
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            // primaryItemID is both mandatory and multiple, and replicationSet_incorrectFactorName
            // is multiple within each replicationSet element. lastSequence is not multiple, unlike
            // lastSequenceApplied, lastSequenceTransferred, heartbeatFailure and dataGuard, even
            // though it also has prefixed entries.
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            // Many entries print the same text. destination, destID, sequence and the other log
            // fields appear under three prefixes, and numOfSnaps, minSnapAge and maxSnapAge appear
            // both at the top level and under replicationSet.
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        OracleDatabase(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            return "OracleDatabase";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static OracleDatabase[] getMandatoryProperties() {
            // This lists selfItemID, primaryItemID and name. replicationSet_replicaKey and
            // replicationSet_status are flagged mandatory within each replicationSet element but
            // are not listed.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static OracleDatabase[] getKeyProperties() {
            // name is the only key, even though selfItemID is also mandatory.
            return keyProperties;
        }
    }

    /**
     * Enumeration holding WebSphereLBPort properties.
     */
    public static enum WebSphereLBPort {
        /** Represents the WebSphereLBPort object itself. **/
        THIS("WebSphereLBPort", false, false, false),
        /** Cluster name. **/
        clusName("clusName", true, true, false),
        /** Port. **/
        port("port", true, true, false),
        /** Advisor name. **/
        advisor("advisor", false, true, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final WebSphereLBPort[] mandatoryProperties =
                { clusName, port, advisor };
        /** Lists all keys. */
        private static final WebSphereLBPort[] keyProperties =
                { clusName, port };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        WebSphereLBPort(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            return "WebSphereLBPort";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static WebSphereLBPort[] getMandatoryProperties() {
            // advisor is mandatory but not key, so it must be present without taking part in
            // identity.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static WebSphereLBPort[] getKeyProperties() {
            // The key is composite: clusName and port together identify an entry, and neither
            // alone is the whole key.
            return keyProperties;
        }
    }

    /**
     * Enumeration holding ExpansionPackage properties.
     */
    public static enum ExpansionPackage {
        /** Represents the ExpansionPackage object itself. **/
        THIS("ExpansionPackage", false, false, false),
        /** Unique ID. **/
        ID("ID", true, true, false),
        /** Expansion package name. **/
        name("name", false, false, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final ExpansionPackage[] mandatoryProperties =
                { ID };
        /** Lists all keys. */
        private static final ExpansionPackage[] keyProperties =
                { ID };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        ExpansionPackage(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            return "ExpansionPackage";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static ExpansionPackage[] getMandatoryProperties() {
            // Only ID must be present. name is neither key nor mandatory.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static ExpansionPackage[] getKeyProperties() {
            return keyProperties;
        }
    }

    /**
     * Enumeration holding DataDomainFilesys properties.
     */
    public static enum DataDomainFilesys {
        /** Represents the DataDomainFilesys object itself. **/
        THIS("DataDomainFilesys", false, false, false),
        /** RAID type of the data. **/
        raidType("raidType", false, false, false),
        /** physicallyProtected property. **/
        physicallyProtected("physicallyProtected", false, false, false),
        /** Data time. **/
        dataTime("dataTime", false, false, false),
        /** Replication lag. **/
        replicaLag("replicaLag", false, false, false),
        /** The name of the filesystem. **/
        name("name", true, true, false),
        /** Total data size. **/
        totalSize("totalSize", false, false, false),
        /** Filesystem available capacity. **/
        availableSize("availableSize", false, false, false);

        /** Keeps the name of this property. */
        private final String propertyName;
        /** Indicates whether this property is key or not. */
        private final boolean isKey;
        /** Indicates whether this property is mandatory or not. */
        private final boolean isMandatory;
        /** Indicates whether this property is multiple or not. */
        private final boolean isMultiple;
        /** Lists mandatory properties. */
        private static final DataDomainFilesys[] mandatoryProperties =
                { name };
        /** Lists all keys. */
        private static final DataDomainFilesys[] keyProperties =
                { name };

        /**
         * Returns whether this property is key or not.
         * @return whether this property is key or not.
         */
        public boolean isKey() {
            return this.isKey;
        }

        /**
         * Returns whether this property is mandatory or not.
         * @return whether this property is mandatory or not.
         */
        public boolean isMandatory() {
            return this.isMandatory;
        }

        /**
         * Returns whether this property is multiple or not.
         * @return whether this property is multiple or not.
         */
        public boolean isMultiple() {
            // No entry is multiple, so this type has no contained-object entries.
            return this.isMultiple;
        }

        /**
         * Overrides Enum's toString() method.
         * @return this property's name.
         */
        @Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * Enum constructor.
         * @param propName this property's name.
         * @param isKey whether this property is key or not.
         * @param isMandatory whether this property is mandatory or not.
         * @param isMultiple whether this property is multiple or not.
         */
        DataDomainFilesys(final String propName, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple) {
            this.propertyName = propName;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Returns the type of the self object.
         * @return the type of the self object.
         */
        public static final String getName() {
            return "DataDomainFilesys";
        }

        /**
         * Returns the mandatory properties.
         * @return the mandatory properties.
         */
        public static DataDomainFilesys[] getMandatoryProperties() {
            // name is both the only mandatory property and the only key. The size, lag and RAID
            // entries are optional.
            return mandatoryProperties;
        }

        /**
         * Returns all keys.
         * @return all keys.
         */
        public static DataDomainFilesys[] getKeyProperties() {
            return keyProperties;
        }
    }
}
