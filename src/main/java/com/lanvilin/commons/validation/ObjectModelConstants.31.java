package com.lanvilin.commons.validation;

// Holds nested enums that describe the properties of object model types, recording for each
// property its name and whether it is a key, mandatory or multiple-valued.
public class ObjectModelConstants {

    /**
     * NetApp Cluster property names - An enum of the NetAppCluster
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum NetAppCluster {
        /**
         * THIS stands for the type itself rather than a property. Its string is the type name and
         * all three flags are false, so a scan of values() that keeps only entries with a flag set
         * passes over it.
         */
        THIS ("NetAppCluster", false, false, false),
        name ("name", false, true, false),
        vendor ("vendor", false, false, false),
        model ("model", false, false, false),
        scanTime ("scanTime", false, true, false),
        /**
         * ID is the only key, while name and scanTime are mandatory without being part of the key.
         */
        ID ("ID", true, true, false),
        uuid ("uuid", false, false, false),
        serial ("serial", false, false, false),
        location ("location", false, false, false),
        rdbUuid ("rdbUuid", false, false, false),
        release ("release", false, false, false),
        ifconfig ("ifconfig", false, false, true),
        /**
         * The ifconfig_ prefix groups this constant and the next two with the multiple-valued
         * ifconfig entry. toString gives only the part after the prefix, so this constant's string
         * "name" is the same as the top-level name constant's. A lookup by property string
         * therefore has to know which level it is working at.
         */
        ifconfig_name ("name", true, true, false),
        ifconfig_ipAddress ("ipAddress", false, false, false),
        ifconfig_up ("up", false, false, false),
        /**
         * option is multiple-valued, and option_name and option_value belong to its group.
         * option_name is both key and mandatory inside the group, while option_value is optional.
         */
        option ("option", false, false, true),
        option_name ("name", true, true, false),
        option_value ("value", false, false, false),
        isVirtual ("isVirtual", false, false, false),
        cluster ("cluster", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        /**
         * The flags are fixed at construction. In every enum in this class, a constant flagged as
         * key is also flagged as mandatory, and no multiple-valued constant is flagged as key or
         * mandatory. Keep to both rules when adding entries.
         */
        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		/**
		 * This returns the property string, not the Java identifier, which name() still gives. For
		 * example, ifconfig_name.toString() is "name" while ifconfig_name.name() is
		 * "ifconfig_name", and valueOf accepts only the identifier.
		 */
		@Override
        public String toString() {
            return this.propertyName;
        }

        /**
         * Inside this constructor the parameter name hides the enum constant name, so propertyName
         * receives the string argument. Renaming the parameter alone would make the assignment
         * refer to the constant and fail to compile.
         */
        private NetAppCluster (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		/**
		 * This gives the same string as THIS.toString() without having to pick a constant.
		 */
		public static final String getName() { return "NetAppCluster"; }

        /**
         * This must stay in step with the isMandatory flags of the top-level constants. Here name,
         * scanTime and ID are exactly the ones flagged outside the ifconfig_ and option_ groups.
         * The enum constants are created before this static field is initialised, so they can be
         * listed here.
         */
        private static final ObjectModelConstants.NetAppCluster mandatoryProperties[] = {
            name, scanTime, ID
        };
        /**
         * Every call returns this same array, so a caller writing into it changes what all later
         * callers see. Treat it as read-only.
         */
        public static ObjectModelConstants.NetAppCluster[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        /**
         * Only top-level constants appear here. ifconfig_name and option_name carry the key flag
         * but are not listed.
         */
        private static final ObjectModelConstants.NetAppCluster keyProperties[] = { ID };
        public static ObjectModelConstants.NetAppCluster[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * VPLEX Device property names - An enum of the VPLEXDevice
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum VPLEXDevice {
        THIS ("VPLEXDevice", false, false, false),
        /**
         * name is the only key and the only mandatory property. Every other property of this type
         * is optional and single-valued.
         */
        name ("name", true, true, false),
        applicationConsistent ("applicationConsistent", false, false, false),
        autoResume ("autoResume", false, false, false),
        blockSize ("blockSize", false, false, false),
        size ("size", false, false, false),
        expandableCapacity ("expandableCapacity", false, false, false),
        geometry ("geometry", false, false, false),
        healthState ("healthState", false, false, false),
        locality ("locality", false, false, false),
        operationalStatus ("operationalStatus", false, false, false),
        rebuildAllowed ("rebuildAllowed", false, false, false),
        rebuildEta ("rebuildEta", false, false, false),
        rebuildProgress ("rebuildProgress", false, false, false),
        rebuildStatus ("rebuildStatus", false, false, false),
        rebuildType ("rebuildType", false, false, false),
        ruleSetName ("ruleSetName", false, false, false),
        serviceStatus ("serviceStatus", false, false, false),
        stripeDepth ("stripeDepth", false, false, false),
        systemID ("systemID", false, false, false),
        transferSize ("transferSize", false, false, false),
        virtualVolume ("virtualVolume", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private VPLEXDevice (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "VPLEXDevice"; }

        private static final ObjectModelConstants.VPLEXDevice mandatoryProperties[] = {
            name
        };
        public static ObjectModelConstants.VPLEXDevice[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.VPLEXDevice keyProperties[] = { name };
        public static ObjectModelConstants.VPLEXDevice[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * CLARiiON Storage Processor property names - An enum of the CLARiiONStorageProcessor
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum CLARiiONStorageProcessor {
        THIS ("CLARiiONStorageProcessor", false, false, false),
        ID ("ID", true, true, false),
        name ("name", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private CLARiiONStorageProcessor (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "CLARiiONStorageProcessor"; }

        /**
         * ID and name are both mandatory, but only ID is the key.
         */
        private static final ObjectModelConstants.CLARiiONStorageProcessor mandatoryProperties[] = {
            ID, name
        };
        public static ObjectModelConstants.CLARiiONStorageProcessor[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.CLARiiONStorageProcessor keyProperties[] = { ID };
        public static ObjectModelConstants.CLARiiONStorageProcessor[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * VMware DRS Rule VMHost property names - An enum of the VMwareDRSRuleVMHost
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum VMwareDRSRuleVMHost {
        THIS ("VMwareDRSRuleVMHost", false, false, false),
        /**
         * For this type the identifying property is called key. It is the only key and the only
         * mandatory property, and name is optional.
         */
        key ("key", true, true, false),
        name ("name", false, false, false),
        type ("type", false, false, false),
        enabled ("enabled", false, false, false),
        userCreated ("userCreated", false, false, false),
        /**
         * This constant is an ordinary property whose string is "mandatory". It has nothing to do
         * with the isMandatory flag and is itself optional.
         */
        mandatory ("mandatory", false, false, false),
        affinityType ("affinityType", false, false, false),
        affineHostGroupName ("affineHostGroupName", false, false, false),
        antiAffineHostGroupName ("antiAffineHostGroupName", false, false, false),
        vmGroupName ("vmGroupName", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private VMwareDRSRuleVMHost (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "VMwareDRSRuleVMHost"; }

        private static final ObjectModelConstants.VMwareDRSRuleVMHost mandatoryProperties[] = {
            key
        };
        public static ObjectModelConstants.VMwareDRSRuleVMHost[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.VMwareDRSRuleVMHost keyProperties[] = { key };
        public static ObjectModelConstants.VMwareDRSRuleVMHost[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * VCS System property names - An enum of the VCSSystem
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum VCSSystem {
        THIS ("VCSSystem", false, false, false),
        name ("name", true, true, false),
        /**
         * attribute is multiple-valued. attribute_name and attribute_value are both flagged
         * mandatory within the group, but like all grouped constants they are left out of
         * mandatoryProperties and keyProperties.
         */
        attribute ("attribute", false, false, true),
        attribute_name ("name", true, true, false),
        attribute_value ("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private VCSSystem (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "VCSSystem"; }

        /**
         * Only name is listed, because attribute_name and attribute_value belong to the attribute
         * group rather than the top level.
         */
        private static final ObjectModelConstants.VCSSystem mandatoryProperties[] = {
            name
        };
        public static ObjectModelConstants.VCSSystem[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.VCSSystem keyProperties[] = { name };
        public static ObjectModelConstants.VCSSystem[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * Cisco Zone Set property names - An enum of the CiscoZoneSet
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum CiscoZoneSet {
        THIS ("CiscoZoneSet", false, false, false),
        /**
         * name is the only property of this type and is both key and mandatory.
         */
        name ("name", true, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private CiscoZoneSet (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "CiscoZoneSet"; }

        private static final ObjectModelConstants.CiscoZoneSet mandatoryProperties[] = {
            name
        };
        public static ObjectModelConstants.CiscoZoneSet[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.CiscoZoneSet keyProperties[] = { name };
        public static ObjectModelConstants.CiscoZoneSet[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * Zerto Site property names - An enum of the ZertoSite
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum ZertoSite {
        THIS ("ZertoSite", false, false, false),
        ID ("ID", true, true, false),
        /**
         * Unlike most types here, name is neither key nor mandatory. ID alone identifies a site
         * and is the only mandatory property.
         */
        name ("name", false, false, false),
        isReplicationToSelfEnabled ("isReplicationToSelfEnabled", false, false, false),
        location ("location", false, false, false),
        ipAddress ("ipAddress", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private ZertoSite (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "ZertoSite"; }

        private static final ObjectModelConstants.ZertoSite mandatoryProperties[] = {
            ID
        };
        public static ObjectModelConstants.ZertoSite[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.ZertoSite keyProperties[] = { ID };
        public static ObjectModelConstants.ZertoSite[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * Cluster Group property names - An enum of the ClusterGroup
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum ClusterGroup {
        THIS ("ClusterGroup", false, false, false),
        /**
         * name is the only property of this type and is both key and mandatory.
         */
        name ("name", true, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private ClusterGroup (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "ClusterGroup"; }

        private static final ObjectModelConstants.ClusterGroup mandatoryProperties[] = {
            name
        };
        public static ObjectModelConstants.ClusterGroup[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.ClusterGroup keyProperties[] = { name };
        public static ObjectModelConstants.ClusterGroup[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * Golden Gate Solution property names - An enum of the GoldenGateSolution
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum GoldenGateSolution {
        THIS ("GoldenGateSolution", false, false, false),
        key ("key", true, true, false),
        name ("name", false, true, false),
        attribute ("attribute", false, false, true),
        /**
         * attribute_name and attribute_value belong to the multiple-valued attribute group and are
         * both flagged mandatory within it.
         */
        attribute_name ("name", true, true, false),
        attribute_value ("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private GoldenGateSolution (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "GoldenGateSolution"; }

        /**
         * key and name are both mandatory, but only key identifies a solution.
         */
        private static final ObjectModelConstants.GoldenGateSolution mandatoryProperties[] = {
            key, name
        };
        public static ObjectModelConstants.GoldenGateSolution[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.GoldenGateSolution keyProperties[] = { key };
        public static ObjectModelConstants.GoldenGateSolution[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * MS SQL Server Instance property names - An enum of the MSSQLServerInstance
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum MSSQLServerInstance {
        THIS ("MSSQLServerInstance", false, false, false),
        correctness ("correctness", false, false, false),
        minLocalCopies ("minLocalCopies", false, false, false),
        maxLocalCopies ("maxLocalCopies", false, false, false),
        minRemoteCopies ("minRemoteCopies", false, false, false),
        maxRemoteCopies ("maxRemoteCopies", false, false, false),
        minLocalRPO ("minLocalRPO", false, false, false),
        maxLocalRPO ("maxLocalRPO", false, false, false),
        minRemoteRPO ("minRemoteRPO", false, false, false),
        maxRemoteRPO ("maxRemoteRPO", false, false, false),
        minLocalRetention ("minLocalRetention", false, false, false),
        maxLocalRetention ("maxLocalRetention", false, false, false),
        minRemoteRetention ("minRemoteRetention", false, false, false),
        maxRemoteRetention ("maxRemoteRetention", false, false, false),
        minLocalSnaps ("minLocalSnaps", false, false, false),
        maxLocalSnaps ("maxLocalSnaps", false, false, false),
        minRemoteSnaps ("minRemoteSnaps", false, false, false),
        maxRemoteSnaps ("maxRemoteSnaps", false, false, false),
        /**
         * name is the only key and the only mandatory top-level property. The min and max entries
         * above are all optional and single-valued.
         */
        name ("name", true, true, false),
        port ("port", false, false, false),
        virtualIP ("virtualIP", false, false, false),
        version ("version", false, false, false),
        online ("online", false, false, false),
        isStartup ("isStartup", false, false, false),
        property ("property", false, false, true),
        property_name ("name", true, true, false),
        /**
         * property_value is optional here, whereas MSCSGroup flags its property_value as
         * mandatory.
         */
        property_value ("value", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private MSSQLServerInstance (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "MSSQLServerInstance"; }

        /**
         * This lists only name. property_name is flagged key and mandatory but sits in the
         * property group.
         */
        private static final ObjectModelConstants.MSSQLServerInstance mandatoryProperties[] = {
            name
        };
        public static ObjectModelConstants.MSSQLServerInstance[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.MSSQLServerInstance keyProperties[] = { name };
        public static ObjectModelConstants.MSSQLServerInstance[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * Item property names - An enum of the Item
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum Item {
        THIS ("Item", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private Item (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "Item"; }

        /**
         * The array is zero-length rather than null, so callers can iterate it without a null
         * check. Item declares no property besides THIS, so none is mandatory.
         */
        private static final ObjectModelConstants.Item mandatoryProperties[] = {
        };
        public static ObjectModelConstants.Item[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        /**
         * This is empty for the same reason: Item has no key property, so callers cannot identify
         * an Item by key properties alone.
         */
        private static final ObjectModelConstants.Item keyProperties[] = {  };
        public static ObjectModelConstants.Item[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * MSCS Group property names - An enum of the MSCSGroup
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum MSCSGroup {
        THIS ("MSCSGroup", false, false, false),
        name ("name", true, true, false),
        status ("status", false, false, false),
        property ("property", false, false, true),
        property_name ("name", true, true, false),
        /**
         * property_value is mandatory within the property group, unlike the matching constant in
         * MSSQLServerInstance. It is still not listed in mandatoryProperties.
         */
        property_value ("value", false, true, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private MSCSGroup (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "MSCSGroup"; }

        private static final ObjectModelConstants.MSCSGroup mandatoryProperties[] = {
            name
        };
        public static ObjectModelConstants.MSCSGroup[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.MSCSGroup keyProperties[] = { name };
        public static ObjectModelConstants.MSCSGroup[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * Expansion Package Data Script property names - An enum of the ExpansionPackageDataScript
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum ExpansionPackageDataScript {
        THIS ("ExpansionPackageDataScript", false, false, false),
        /**
         * name is the key and the only mandatory property, and value is optional.
         */
        name ("name", true, true, false),
        value ("value", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private ExpansionPackageDataScript (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "ExpansionPackageDataScript"; }

        private static final ObjectModelConstants.ExpansionPackageDataScript mandatoryProperties[] = {
            name
        };
        public static ObjectModelConstants.ExpansionPackageDataScript[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        private static final ObjectModelConstants.ExpansionPackageDataScript keyProperties[] = { name };
        public static ObjectModelConstants.ExpansionPackageDataScript[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * Brocade Trunk property names - An enum of the BrocadeTrunk
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum BrocadeTrunk {
        THIS ("BrocadeTrunk", false, false, false),
        firstWWN ("firstWWN", true, true, false),
        secondWWN ("secondWWN", true, true, false),
        firstSwitchIP ("firstSwitchIP", false, false, false),
        secondSwitchIP ("secondSwitchIP", false, false, false),
        firstPort ("firstPort", false, false, false),
        secondPort ("secondPort", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private BrocadeTrunk (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "BrocadeTrunk"; }

        private static final ObjectModelConstants.BrocadeTrunk mandatoryProperties[] = {
            firstWWN, secondWWN
        };
        public static ObjectModelConstants.BrocadeTrunk[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        /**
         * firstWWN and secondWWN form the key only together, and each is also mandatory. A trunk
         * is identified by the pair, never by one WWN alone.
         */
        private static final ObjectModelConstants.BrocadeTrunk keyProperties[] = { firstWWN, secondWWN };
        public static ObjectModelConstants.BrocadeTrunk[] getKeyProperties() {
        	return keyProperties;
        }
    }


    /**
     * WebLogic Cluster property names - An enum of the WebLogicCluster
     * properties, listed so they may be used in a type safe manner.
     */
    public static enum WebLogicCluster {
        THIS ("WebLogicCluster", false, false, false),
        domainName ("domainName", true, true, false),
        clusName ("clusName", true, true, false),
        clusterAddress ("clusterAddress", false, false, false);

        private final String propertyName;
        private final boolean isKey;
        private final boolean isMandatory;
        private final boolean isMultiple;

        public boolean isKey() { return isKey; }
        public boolean isMandatory() { return isMandatory; }
        public boolean isMultiple() { return isMultiple; }


		@Override
        public String toString() {
            return this.propertyName;
        }

        private WebLogicCluster (String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }
		
		public static final String getName() { return "WebLogicCluster"; }

        private static final ObjectModelConstants.WebLogicCluster mandatoryProperties[] = {
            domainName, clusName
        };
        public static ObjectModelConstants.WebLogicCluster[] getMandatoryProperties() {
        	return mandatoryProperties;
        }

        /**
         * domainName and clusName form the key only together, so two clusters with the same
         * clusName in different domains stay distinct.
         */
        private static final ObjectModelConstants.WebLogicCluster keyProperties[] = { domainName, clusName };
        public static ObjectModelConstants.WebLogicCluster[] getKeyProperties() {
        	return keyProperties;
        }
    }


}
