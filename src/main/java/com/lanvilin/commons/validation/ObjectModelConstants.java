package com.lanvilin.commons.validation;

/**
 * Defines enums describing the property layout of various object models.
 * Each enum constant carries a property name, key, mandatory and multiple flags,
 * and the enums expose those flags along with their key and mandatory property arrays.
 */
public class ObjectModelConstants
{
    /**
     * Constants for property names and attributes of the SybaseDevice object type.
     * The this attribute provides a reference to this object (i.e. an object
     * of this class).
     *
     */
    public static enum SybaseDevice
    {
        // Declare the THIS object.
        THIS ("SybaseDevice", false, false, false),
        /**
         * Constructor arguments are name, isKey, isMandatory, isMultiple in that order. filePath
         * and vdevno are both keys, so neither one alone is the whole key.
         */
        filePath ("filePath", true, true, false),
        vdevno ("vdevno", true, true, false),
        name ("name", false, false, false),
        mirrorname ("mirrorname", false, false, false),
        status ("status", false, false, false),
        cntrltype ("cntrltype", false, false, false);

        /**
         * toString returns this string rather than the constant name. THIS therefore prints
         * "SybaseDevice", the same value getName() returns.
         */
        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        /**
         * These arrays must come after the constant list. Java creates every constant before
         * running later static initializers, so filePath and vdevno are non-null here, while the
         * constructor itself may not read these static fields.
         */
        private static final SybaseDevice[]     mandatoryProperties = new SybaseDevice[]
        {
                        filePath, vdevno
        };

        private static final SybaseDevice[]     keyProperties       = new SybaseDevice[]
        {
                        filePath, vdevno
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        /**
         * Every SybaseDevice constant returns false here.
         */
        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        /**
         * Enum constructors can only be private and the fields are final, so no flag can change
         * after the enum is initialised.
         */
        private SybaseDevice (final String name, final boolean isKey,
                        final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public final static String getName ()
        {
            // Must stay equal to the property name given to THIS, since both report the type name.
            return "SybaseDevice";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static SybaseDevice[] getMandatoryProperties ()
        {
            // The shared static array itself is returned, not a copy. An element written by any
            // caller changes what every later call returns, and the same holds in every enum
            // below.
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static SybaseDevice[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Constants for property names and attributes of the NICPort object type.
     * The this attribute provides a reference to this object (i.e. an object
     * of this class).
     */
    public static enum NICPort
    {
        // Declare This object
        THIS ("NICPort", false, false, false),
        deviceID ("deviceID", true, true, false),
        name ("name", false, true, false),
        description ("description", false, false, false),
        ipAddress ("ipAddress", false, false, false),
        linkSpeedMb ("linkSpeedMb", false, false, false),
        macAddress ("macAddress", false, false, false),
        pci ("pci", false, false, false),
        /**
         * attribute is the only multiple entry. The attribute_ constants that follow it hold
         * property names without the prefix.
         */
        attribute ("attribute", false, false, true),
        /**
         * Both attribute_name and name print "name" through toString, so a lookup by property
         * string cannot tell them apart. Enum.valueOf still takes the declared constant name, as
         * in valueOf("attribute_name").
         */
        attribute_name ("name", true, true, false),
        attribute_value ("value", false, true, false),
        driver ("driver", false, false, false),
        resourcePoolSchedulerAllowed ("resourcePoolSchedulerAllowed", false, false, false),
        subnetMask ("subnetMask", false, false, false),
        autoNegotiateSupported ("autoNegotiateSupported", false, false, false),
        addressType ("addressType", false, false, false),
        wakeOnLanEnabled ("wakeOnLanEnabled", false, false, false),
        connectionState ("connectionState", false, false, false),
        networkVirtualizationEnabled ("networkVirtualizationEnabled", false, false, false),
        usedForManagement ("usedForManagement", false, false, false),
        defaultIPGateways ("defaultIPGateways", false, false, false),
        macAddressType ("macAddressType", false, false, false),
        ipV6Address ("ipV6Address", false, false, false),
        vlanID ("vlanID", false, false, false),
        vlanEnabled ("vlanEnabled", false, false, false),
        virtualNetworkAdapterType ("virtualNetworkAdapterType", false, false, false),
        usesSriov ("usesSriov", false, false, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        /**
         * name is mandatory without being a key, so this list is wider than keyProperties. The
         * mandatory flag on attribute_value does not appear here either.
         */
        private static final NICPort[]     mandatoryProperties = new NICPort[]
        {
                        deviceID, name
        };

        /**
         * Only deviceID is listed, though attribute_name is also flagged key. The arrays name only
         * unprefixed constants, so code that reads the flags and code that reads this array see
         * different key sets.
         */
        private static final NICPort[]     keyProperties       = new NICPort[]
        {
                        deviceID
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private NICPort (final String name, final boolean isKey,
                        final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public final static String getName ()
        {
            return "NICPort";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static NICPort[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static NICPort[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Constants for property names and attributes of the HyperVClusterGroup object type.
     * The this attribute provides a reference to this object (i.e. an object
     * of this class).
     */
    public static enum HyperVClusterGroup
    {
        // Declare This object
        THIS ("HyperVClusterGroup", false, false, false),
        /**
         * name is the only property, so both arrays hold exactly this one constant.
         */
        name ("name", true, true, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final HyperVClusterGroup[]     mandatoryProperties = new HyperVClusterGroup[]
        {
                        name
        };

        private static final HyperVClusterGroup[]     keyProperties       = new HyperVClusterGroup[]
        {
                        name
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private HyperVClusterGroup (final String name, final boolean isKey,
                        final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public final static String getName ()
        {
            return "HyperVClusterGroup";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static HyperVClusterGroup[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static HyperVClusterGroup[] getKeyProperties ()
        {
            return keyProperties;
        }

    }

    /**
     * Enum representing properties of DFM.
     */
    public static enum DFM
    {
        // Declare This object
        THIS ("DFM", false, false, false),
        /**
         * serial alone is the key and the only mandatory property; version and host may be absent.
         */
        serial ("serial", true, true, false),
        version ("version", false, false, false),
        host ("host", false, false, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final DFM[]     mandatoryProperties = new DFM[]
        {
                        serial
        };

        private static final DFM[]     keyProperties       = new DFM[]
        {
                        serial
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private DFM (final String name, final boolean isKey,
                        final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public final static String getName ()
        {
            return "DFM";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static DFM[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static DFM[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum representing properties of VxVMVG.
     */
    public static enum VxVMVG
    {
        // Declare This object
        THIS ("VxVMVG", false, false, false),
        /**
         * selfItemID and primaryItemID are mandatory but not keys. primaryItemID is also multiple,
         * so a mandatory property may hold several values.
         */
        selfItemID ("selfItemID", false, true, false),
        primaryItemID ("primaryItemID", false, true, true),
        correctness ("correctness", false, false, false),
        numOfSnaps ("numOfSnaps", false, false, false),
        minSnapAge ("minSnapAge", false, false, false),
        maxSnapAge ("maxSnapAge", false, false, false),
        /**
         * replicationSet is multiple, and the replicationSet_ constants after it print unprefixed
         * names. replicationSet_numOfSnaps, replicationSet_minSnapAge and
         * replicationSet_maxSnapAge therefore print the same strings as numOfSnaps, minSnapAge and
         * maxSnapAge.
         */
        replicationSet ("replicationSet", false, false, true),
        /**
         * replicaKey is flagged key and mandatory but appears in neither array, which name only
         * unprefixed constants. replicationSet_status is in the same position for the mandatory
         * list.
         */
        replicationSet_replicaKey ("replicaKey", true, true, false),
        replicationSet_itemId ("itemId", false, false, false),
        replicationSet_status ("status", false, true, false),
        replicationSet_isRemote ("isRemote", false, false, false),
        replicationSet_layoutPath ("layoutPath", false, false, false),
        replicationSet_dataAge ("dataAge", false, false, false),
        replicationSet_state ("state", false, false, false),
        replicationSet_raidType ("raidType", false, false, false),
        replicationSet_seenBy ("seenBy", false, false, false),
        replicationSet_usedBy ("usedBy", false, false, false),
        replicationSet_additionalInfo ("additionalInfo", false, false, false),
        /**
         * This entry is itself multiple while sitting inside the replicationSet group.
         */
        replicationSet_incorrectFactorName ("incorrectFactorName", false, false, true),
        replicationSet_compoundFrom ("compoundFrom", false, false, false),
        replicationSet_numOfSnaps ("numOfSnaps", false, false, false),
        replicationSet_minSnapAge ("minSnapAge", false, false, false),
        replicationSet_maxSnapAge ("maxSnapAge", false, false, false),
        containedCount ("containedCount", false, false, false),
        deviceID ("deviceID", true, true, false),
        name ("name", false, true, false),
        size ("size", false, false, false),
        freeSize ("freeSize", false, false, false),
        type ("type", false, false, false),
        dgid ("dgid", false, false, false),
        version ("version", false, false, false),
        nconfig ("nconfig", false, false, false),
        disabled ("disabled", false, false, false),
        noautoimport ("noautoimport", false, false, false),
        cds ("cds", false, false, false),
        ssb ("ssb", false, false, false),
        baseMinor ("baseMinor", false, false, false),
        activation ("activation", false, false, false),
        coordinator ("coordinator", false, false, false),
        siteconsistent ("siteconsistent", false, false, false),
        diskdetpolicy ("diskdetpolicy", false, false, false),
        dgfailpolicy ("dgfailpolicy", false, false, false),
        nlog ("nlog", false, false, false),
        /**
         * No constant named san, allocator or last exists, so these underscores do not mark a
         * group. san_dg prints "dg", allocator_support prints "support" and last_platform prints
         * "platform".
         */
        san_dg ("dg", false, false, false),
        allocator_support ("support", false, false, false),
        alignment ("alignment", false, false, false),
        last_platform ("platform", false, false, false),
        autotagging ("autotagging", false, false, false),
        /**
         * site is the second multiple group here. site_name prints "name", the same as name, and
         * both are flagged key.
         */
        site ("site", false, false, true),
        site_name ("name", true, true, false),
        site_active ("active", false, false, false),
        site_offline ("offline", false, false, false),
        site_kdetach ("kdetach", false, false, false),
        site_recover ("recover", false, false, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        /**
         * Four entries are mandatory but only one is a key, so deviceID alone makes up the key.
         */
        private static final VxVMVG[]     mandatoryProperties = new VxVMVG[]
        {
                        selfItemID, primaryItemID, deviceID, name
        };

        private static final VxVMVG[]     keyProperties       = new VxVMVG[]
        {
                        deviceID
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private VxVMVG (final String name, final boolean isKey,
                        final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public final static String getName ()
        {
            return "VxVMVG";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static VxVMVG[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static VxVMVG[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum representing properties of VVRRVG.
     *
     */
    public static enum VVRRVG
    {
        // Declare This object.
        THIS ("VVRRVG", false, false, false),
        /**
         * The constant named key is the only key, and name is mandatory alongside it.
         */
        key ("key", true, true, false),
        name ("name", false, true, false),
        mode ("mode", false, false, false),
        state ("state", false, false, false),
        flags ("flags", false, false, false),
        version ("version", false, false, false),
        rvgVersion ("rvgVersion", false, false, false),
        kernel ("kernel", false, false, false),
        rid ("rid", false, false, false),
        user ("user", false, false, false),
        group ("group", false, false, false),
        path ("path", false, false, false),
        bdev ("bdev", false, false, false),
        cdev ("cdev", false, false, false),
        minor ("minor", false, false, false),
        lastTag ("lastTag", false, false, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final VVRRVG[]     mandatoryProperties = new VVRRVG[]
        {
                        key, name
        };

        private static final VVRRVG[]     keyProperties       = new VVRRVG[]
        {
                        key
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private VVRRVG (final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public static final String getName ()
        {
            return "VVRRVG";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static VVRRVG[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static VVRRVG[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum to depict properties of TomcatApplication.
     */
    public static enum TomcatApplication
    {
        // Declare THIS object.
        THIS ("TomcatApplication", false, false, false),
        /**
         * name and path are both keys, while port is mandatory without being a key.
         */
        name ("name", true, true, false),
        path ("path", true, true, false),
        version ("version", false, false, false),
        port ("port", false, true, false),
        jvmRoute ("jvmRoute", false, false, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final TomcatApplication[]     mandatoryProperties = new TomcatApplication[]
        {
                        name, path, port
        };

        /**
         * The key holds two entries in declaration order, name first and then path.
         */
        private static final TomcatApplication[]     keyProperties       = new TomcatApplication[]
        {
                        name, path
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private TomcatApplication (final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public static final String getName ()
        {
            return "TomcatApplication";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static TomcatApplication[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static TomcatApplication[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum to depict properties of GoldenGate.
     */
    public static enum GoldenGate
    {
        /**
         * THIS has every flag false and appears in neither array, and the same is true in every
         * enum here.
         */
        THIS ("GoldenGate", false, false, false),
        /**
         * key is the only mandatory property; hostName, instanceName and both version fields are
         * optional.
         */
        key ("key", true, true, false),
        hostName ("hostName", false, false, false),
        instanceName ("instanceName", false, false, false),
        databaseVersion ("databaseVersion", false, false, false),
        monitorVersion ("monitorVersion", false, false, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final GoldenGate[]     mandatoryProperties = new GoldenGate[]
        {
                        key
        };

        private static final GoldenGate[]     keyProperties       = new GoldenGate[]
        {
                        key
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private GoldenGate (final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public static final String getName ()
        {
            return "GoldenGate";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static GoldenGate[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static GoldenGate[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum to depict properties of DummyLUNMap.
     */
    public static enum DummyLUNMap
    {
        THIS ("DummyLUNMap", false, false, false),
        port ("port", true, true, false),
        target ("target", true, true, false),
        /**
         * The property strings "LUN" and "lunName" differ, and String comparison in Java is
         * case-sensitive.
         */
        LUN ("LUN", true, true, false),
        clientName ("clientName", true, true, false),
        serverName ("serverName", true, true, false),
        storageSystem ("storageSystem", true, true, false),
        lunName ("lunName", true, true, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        /**
         * All seven properties are both key and mandatory, and this array matches keyProperties
         * entry for entry. A change to one list has to be made to the other and to the flags.
         */
        private static final DummyLUNMap[]     mandatoryProperties = new DummyLUNMap[]
        {
                        port, target, LUN, clientName, serverName, storageSystem, lunName
        };

        private static final DummyLUNMap[]     keyProperties       = new DummyLUNMap[]
        {
                        port, target, LUN, clientName, serverName, storageSystem, lunName
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private DummyLUNMap (final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public static final String getName ()
        {
            return "DummyLUNMap";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static DummyLUNMap[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static DummyLUNMap[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum to depict properties of MainframeConfigID.
     */
    public static enum MainframeConfigID
    {
        THIS ("MainframeConfigID", false, false, false),
        /**
         * key is the single key, and name is mandatory without being one.
         */
        key ("key", true, true, false),
        name ("name", false, true, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final MainframeConfigID[]     mandatoryProperties = new MainframeConfigID[]
        {
                        key, name
        };

        private static final MainframeConfigID[]     keyProperties       = new MainframeConfigID[]
        {
                        key
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private MainframeConfigID (final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public static final String getName ()
        {
            return "MainframeConfigID";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static MainframeConfigID[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static MainframeConfigID[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum to depict properties of VCSServiceGroup.
     */
    public static enum VCSServiceGroup
    {
        THIS ("VCSServiceGroup", false, false, false),
        name ("name", true, true, false),
        attribute ("attribute", false, false, true),
        /**
         * attribute_name and attribute_system are both flagged key, so under those flags an
         * attribute entry is told apart only by the two together. attribute_name prints "name",
         * like name above.
         */
        attribute_name ("name", true, true, false),
        attribute_system ("system", true, true, false),
        attribute_value ("value", false, true, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final VCSServiceGroup[]     mandatoryProperties = new VCSServiceGroup[]
        {
                        name
        };

        /**
         * Only the top-level name is listed, although three constants carry isKey true.
         */
        private static final VCSServiceGroup[]     keyProperties       = new VCSServiceGroup[]
        {
                        name
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private VCSServiceGroup (final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public static final String getName ()
        {
            return "VCSServiceGroup";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static VCSServiceGroup[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static VCSServiceGroup[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

    /**
     * Enum to depict properties of DummyCLARiiONLUN.
     */
    public static enum DummyCLARiiONLUN
    {
        THIS ("DummyCLARiiONLUN", false, false, false),
        /**
         * wwn is the only property, so it is the whole key and the whole mandatory list.
         */
        wwn ("wwn", true, true, false);

        private final String   propertyName;
        private final boolean  isKey;
        private final boolean  isMandatory;
        private final boolean  isMultiple;

        private static final DummyCLARiiONLUN[]     mandatoryProperties = new DummyCLARiiONLUN[]
        {
                        wwn
        };

        private static final DummyCLARiiONLUN[]     keyProperties       = new DummyCLARiiONLUN[]
        {
                        wwn
        };

        public boolean isKey ()
        {
            return isKey;
        }

        public boolean isMandatory ()
        {
            return isMandatory;
        }

        public boolean isMultiple ()
        {
            return isMultiple;
        }

        @Override
        public String toString ()
        {
            return propertyName;
        }

        private DummyCLARiiONLUN (final String name, final boolean isKey,
                final boolean isMandatory, final boolean isMultiple)
        {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * Retrieves the name of this object type. Both the class constant
         * and this method can be used to access this information.
         *
         * @return The object model name.
         */
        public static final String getName ()
        {
            return "DummyCLARiiONLUN";
        }

        /**
         * Retrieves all the mandatory attributes of this object type.
         *
         * @return The list of all mandatory attributes.
         */
        public static DummyCLARiiONLUN[] getMandatoryProperties ()
        {
            return mandatoryProperties;
        }

        /**
         * Retrieves all the key attributes of this object type.
         *
         * @return The list of all key attributes.
         */
        public static DummyCLARiiONLUN[] getKeyProperties ()
        {
            return keyProperties;
        }
    }

}
