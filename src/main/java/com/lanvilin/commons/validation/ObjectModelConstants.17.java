package com.lanvilin.commons.validation;

/**
 * Nested enums, each describing one object model: its property names, which of them are keys or
 * mandatory, and whether they can occur more than once.
 */
public class ObjectModelConstants {
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum HDSFrontEndDirectorPort {
		/**
		 * THIS carries the model name and has all flags false, so it never appears in the key or
		 * mandatory arrays. values() still includes it, so loops over values() meet it alongside
		 * the real properties.
		 */
		THIS("HDSFrontEndDirectorPort", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    port("port", true, true, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    name("name", false, true, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    fullName("fullName", false, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    portWWN("portWWN", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    speed("speed", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    portType("portType", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    portRole("portRole", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    fibreAddress("fibreAddress", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    topology("topology", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    lunSecurityEnabled("lunSecurityEnabled", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Enum static fields are initialized after every constant has been constructed. That lets
	     * these arrays name the constants, but the constructor must not read them, because they
	     * are still null while it runs.
	     */
	    private static final HDSFrontEndDirectorPort[] mandatoryProperties = new HDSFrontEndDirectorPort[]{port, name, fullName};
	    /**
	     * Only port is a key. name and fullName must be present but do not take part in
	     * identifying the object.
	     */
	    private static final HDSFrontEndDirectorPort[] keyProperties = new HDSFrontEndDirectorPort[]{port};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            // Returns the name passed to the constructor, which can differ from the constant name,
            // e.g. a prefixed constant printing only its last part.
            return propertyName;
        }
        
            
        /**
         * The arguments run key, mandatory, multiple, but the line comment on each constant lists
         * mandatory first. Read the flags by position: name("name", false, true, false) is
         * mandatory and not a key.
         */
        HDSFrontEndDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            // This literal must equal the name given to THIS. The two are separate strings, so
            // renaming one leaves the other unchanged.
            return "HDSFrontEndDirectorPort";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static HDSFrontEndDirectorPort[] getMandatoryProperties() {
        	// Returns the static array itself, not a copy. Writing into it changes what every
        	// later caller of this method receives.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static HDSFrontEndDirectorPort[] getKeyProperties() {
        	// Returns the shared static array, so a write into it alters the key seen by all later
        	// callers.
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum BrocadeZoneSet {
		/**
		 * The model has one property besides THIS. A new property needs its own entry here and, if
		 * required, a place in the static arrays below.
		 */
		THIS("BrocadeZoneSet", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    name("name", true, true, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * The single property name is both the key and the only mandatory entry, so the two arrays
	     * hold the same element.
	     */
	    private static final BrocadeZoneSet[] mandatoryProperties = new BrocadeZoneSet[]{name};
	    private static final BrocadeZoneSet[] keyProperties = new BrocadeZoneSet[]{name};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        /**
         * Within this constructor the parameter name hides the constant of the same name. The
         * assignment stores the argument, not the constant.
         */
        BrocadeZoneSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "BrocadeZoneSet";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static BrocadeZoneSet[] getMandatoryProperties() {
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static BrocadeZoneSet[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum VMNetwork {
		/**
		 * Apart from key, all six properties are single-valued and optional.
		 */
		THIS("VMNetwork", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    key("key", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    name("name", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    isolationType("isolationType", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    isPrivateVlan("isPrivateVlan", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    isAssigned("isAssigned", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    hasGatewayConnection("hasGatewayConnection", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    enabled("enabled", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * The constant key is the only key and the only mandatory property. name is optional in
	     * this model, unlike in most others here.
	     */
	    private static final VMNetwork[] mandatoryProperties = new VMNetwork[]{key};
	    /**
	     * Contains the single constant key. The array has length one.
	     */
	    private static final VMNetwork[] keyProperties = new VMNetwork[]{key};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        VMNetwork(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "VMNetwork";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static VMNetwork[] getMandatoryProperties() {
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static VMNetwork[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum StorageWANComDirectorPort {
		/**
		 * This list matches the first five properties of HDSFrontEndDirectorPort, with the same
		 * flags. The two enums are still separate types.
		 */
		THIS("StorageWANComDirectorPort", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    port("port", true, true, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    name("name", false, true, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    fullName("fullName", false, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    portWWN("portWWN", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    speed("speed", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Same mandatory set as HDSFrontEndDirectorPort: port, name and fullName. Only port is in
	     * the key.
	     */
	    private static final StorageWANComDirectorPort[] mandatoryProperties = new StorageWANComDirectorPort[]{port, name, fullName};
	    /**
	     * The key is port alone, matching the only constant whose isKey flag is true.
	     */
	    private static final StorageWANComDirectorPort[] keyProperties = new StorageWANComDirectorPort[]{port};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        StorageWANComDirectorPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "StorageWANComDirectorPort";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static StorageWANComDirectorPort[] getMandatoryProperties() {
        	// Returns the shared array, so a caller that writes into it changes the result for
        	// everyone afterwards.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static StorageWANComDirectorPort[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum _3PARDummyVV {
		/**
		 * The constant VV_WWN has the property name "WWN". toString() gives "WWN", while valueOf()
		 * accepts only "VV_WWN".
		 */
		THIS("_3PARDummyVV", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    VV_WWN("WWN", true, true, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    private static final _3PARDummyVV[] mandatoryProperties = new _3PARDummyVV[]{};
	    private static final _3PARDummyVV[] keyProperties = new _3PARDummyVV[]{};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        _3PARDummyVV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "_3PARDummyVV";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static _3PARDummyVV[] getMandatoryProperties() {
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static _3PARDummyVV[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum ServiceguardApplication {
		/**
		 * name and path are each flagged key and mandatory. version is the only optional property.
		 */
		THIS("ServiceguardApplication", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    name("name", true, true, false),
	    
	    //Mandatory: true, key: true, multiple: false
	    path("path", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    version("version", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Both key properties are also the only mandatory ones. version is optional.
	     */
	    private static final ServiceguardApplication[] mandatoryProperties = new ServiceguardApplication[]{name, path};
	    /**
	     * The key is the pair name and path. Two objects with the same name but different paths
	     * have different keys.
	     */
	    private static final ServiceguardApplication[] keyProperties = new ServiceguardApplication[]{name, path};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        ServiceguardApplication(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "ServiceguardApplication";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static ServiceguardApplication[] getMandatoryProperties() {
        	// Hands out the static array itself. An element written into it stays for every later
        	// call.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static ServiceguardApplication[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum VCSResourceNFSRestart {
		/**
		 * The constants prefixed attribute_ follow the multiple-valued attribute entry, and their
		 * flags are given on their own terms. Their property names drop the prefix, e.g.
		 * attribute_system prints as "system".
		 */
		THIS("VCSResourceNFSRestart", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    name("name", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    resourceType("resourceType", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: true
	    attribute("attribute", false, false, true),
	    
	    //Mandatory: true, key: true, multiple: false
	    attribute_name("name", true, true, false),
	    
	    //Mandatory: true, key: true, multiple: false
	    attribute_system("system", true, true, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    attribute_value("value", false, true, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Lists only the top-level name. attribute_name, attribute_system and attribute_value are
	     * flagged mandatory in their constructors but are not included, so this array and a filter
	     * of values() on isMandatory() give different sets.
	     */
	    private static final VCSResourceNFSRestart[] mandatoryProperties = new VCSResourceNFSRestart[]{name};
	    /**
	     * Holds top-level keys only. attribute_name and attribute_system carry isKey true but are
	     * not listed, so a key built from this array is the name alone.
	     */
	    private static final VCSResourceNFSRestart[] keyProperties = new VCSResourceNFSRestart[]{name};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            // Both name and attribute_name return "name". A property name alone does not identify
            // the constant here, and valueOf() still needs the constant name.
            return propertyName;
        }
        
            
        VCSResourceNFSRestart(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "VCSResourceNFSRestart";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static VCSResourceNFSRestart[] getMandatoryProperties() {
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static VCSResourceNFSRestart[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum VMDS {
		/**
		 * primaryItemID is flagged both mandatory and multiple, the only such top-level entry in
		 * this model. selfItemID is mandatory but single.
		 */
		THIS("VMDS", false, false, false),
		
	    //Mandatory: true, key: false, multiple: false
	    selfItemID("selfItemID", false, true, false),
	    
	    //Mandatory: true, key: false, multiple: true
	    primaryItemID("primaryItemID", false, true, true),
	    
	    //Mandatory: false, key: false, multiple: false
	    correctness("correctness", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    numOfSnaps("numOfSnaps", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minSnapAge("minSnapAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxSnapAge("maxSnapAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: true
	    replicationSet("replicationSet", false, false, true),
	    
	    //Mandatory: true, key: true, multiple: false
	    replicationSet_replicaKey("replicaKey", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_itemId("itemId", false, false, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    replicationSet_status("status", false, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_isRemote("isRemote", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_layoutPath("layoutPath", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_dataAge("dataAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_state("state", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_raidType("raidType", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_seenBy("seenBy", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_usedBy("usedBy", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_additionalInfo("additionalInfo", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: true
	    replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_compoundFrom("compoundFrom", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_numOfSnaps("numOfSnaps", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_minSnapAge("minSnapAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_maxSnapAge("maxSnapAge", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Only selfItemID and primaryItemID are listed. replicationSet_replicaKey and
	     * replicationSet_status are flagged mandatory but are left out, so a check against this
	     * array covers top-level properties only.
	     */
	    private static final VMDS[] mandatoryProperties = new VMDS[]{selfItemID, primaryItemID};
	    /**
	     * Empty, so callers get a zero-length array, never null. No top-level property is flagged
	     * as a key, and replicationSet_replicaKey is not included even though its isKey() returns
	     * true.
	     */
	    private static final VMDS[] keyProperties = new VMDS[]{};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            // Several constants share a property name: numOfSnaps and replicationSet_numOfSnaps
            // both give "numOfSnaps", and the minSnapAge and maxSnapAge pairs do the same.
            // Matching by this string alone is ambiguous.
            return propertyName;
        }
        
            
        VMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "VMDS";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static VMDS[] getMandatoryProperties() {
        	// Returns the shared static array. A write into it changes the mandatory set seen by
        	// every later call.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static VMDS[] getKeyProperties() {
        	// The returned array is empty. Loops over it do nothing for VMDS.
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum BrocadeZone {
		/**
		 * zoneMember is the only multiple-valued entry. The constants prefixed zoneMember_ follow
		 * it in declaration order.
		 */
		THIS("BrocadeZone", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    name("name", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: true
	    zoneMember("zoneMember", false, false, true),
	    
	    //Mandatory: true, key: true, multiple: false
	    zoneMember_pwwn("pwwn", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    zoneMember_alias("alias", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Only name is listed. zoneMember_pwwn is flagged mandatory and key but belongs after the
	     * multiple-valued zoneMember, and it is not included.
	     */
	    private static final BrocadeZone[] mandatoryProperties = new BrocadeZone[]{name};
	    /**
	     * The key array is just name. zoneMember_pwwn's own key flag is not reflected here.
	     */
	    private static final BrocadeZone[] keyProperties = new BrocadeZone[]{name};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            // zoneMember_pwwn prints as "pwwn" and zoneMember_alias as "alias". The prefix appears
            // only in the constant name.
            return propertyName;
        }
        
            
        BrocadeZone(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "BrocadeZone";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static BrocadeZone[] getMandatoryProperties() {
        	// Returns the static array itself, not a copy.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static BrocadeZone[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum SLASummary {
		/**
		 * All seventeen properties are single-valued and optional, so an object carrying only THIS
		 * satisfies both arrays.
		 */
		THIS("SLASummary", false, false, false),
		
	    //Mandatory: false, key: false, multiple: false
	    correctness("correctness", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minLocalCopies("minLocalCopies", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxLocalCopies("maxLocalCopies", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minRemoteCopies("minRemoteCopies", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxRemoteCopies("maxRemoteCopies", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minLocalRPO("minLocalRPO", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxLocalRPO("maxLocalRPO", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minRemoteRPO("minRemoteRPO", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxRemoteRPO("maxRemoteRPO", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minLocalRetention("minLocalRetention", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxLocalRetention("maxLocalRetention", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minRemoteRetention("minRemoteRetention", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxRemoteRetention("maxRemoteRetention", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minLocalSnaps("minLocalSnaps", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxLocalSnaps("maxLocalSnaps", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minRemoteSnaps("minRemoteSnaps", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxRemoteSnaps("maxRemoteSnaps", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Every property is flagged non-key and non-mandatory, so both arrays are empty. Callers
	     * receive zero-length arrays, never null.
	     */
	    private static final SLASummary[] mandatoryProperties = new SLASummary[]{};
	    /**
	     * Empty key: no property here identifies an SLASummary on its own.
	     */
	    private static final SLASummary[] keyProperties = new SLASummary[]{};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        SLASummary(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "SLASummary";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static SLASummary[] getMandatoryProperties() {
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static SLASummary[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum LinuxClusterNode {
		/**
		 * Two properties only: name, which identifies the node, and the optional nodeId.
		 */
		THIS("LinuxClusterNode", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    name("name", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    nodeId("nodeId", false, false, false);
	    

	    /**
	     * propertyName is final and set once per constant, so toString() returns a fixed value for
	     * the life of the program.
	     */
	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * name is the only key and the only mandatory property. nodeId is optional.
	     */
	    private static final LinuxClusterNode[] mandatoryProperties = new LinuxClusterNode[]{name};
	    private static final LinuxClusterNode[] keyProperties = new LinuxClusterNode[]{name};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        LinuxClusterNode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "LinuxClusterNode";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static LinuxClusterNode[] getMandatoryProperties() {
        	// Returns the shared array. Modifying an element affects all later callers.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static LinuxClusterNode[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum LUNMap {
		/**
		 * Every property is flagged key and mandatory, and none is multiple.
		 */
		THIS("LUNMap", false, false, false),
		
	    //Mandatory: true, key: true, multiple: false
	    port("port", true, true, false),
	    
	    //Mandatory: true, key: true, multiple: false
	    target("target", true, true, false),
	    
	    //Mandatory: true, key: true, multiple: false
	    LUN("LUN", true, true, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * The key is the triple port, target and LUN. All three are also mandatory, so both arrays
	     * hold every constant except THIS.
	     */
	    private static final LUNMap[] mandatoryProperties = new LUNMap[]{port, target, LUN};
	    /**
	     * The elements are the same three as the mandatory array, but this is a separate array
	     * instance.
	     */
	    private static final LUNMap[] keyProperties = new LUNMap[]{port, target, LUN};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        LUNMap(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "LUNMap";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static LUNMap[] getMandatoryProperties() {
        	// Returns the static array itself, with all three key properties in the order port,
        	// target, LUN.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static LUNMap[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum InfiniBoxFileSystem {
		/**
		 * ID is declared after raidType, physicallyProtected, dataTime and replicaLag. Inserting
		 * constants above it shifts the ordinal() of ID and of every later constant.
		 */
		THIS("InfiniBoxFileSystem", false, false, false),
		
	    //Mandatory: false, key: false, multiple: false
	    raidType("raidType", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    physicallyProtected("physicallyProtected", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    dataTime("dataTime", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicaLag("replicaLag", false, false, false),
	    
	    //Mandatory: true, key: true, multiple: false
	    ID("ID", true, true, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    name("name", false, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    size("size", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * The order is ID then name. In values(), THIS and four optional properties come before
	     * ID, so array order and declaration order differ.
	     */
	    private static final InfiniBoxFileSystem[] mandatoryProperties = new InfiniBoxFileSystem[]{ID, name};
	    /**
	     * Only ID is a key. name is mandatory but two file systems may be told apart only by ID.
	     */
	    private static final InfiniBoxFileSystem[] keyProperties = new InfiniBoxFileSystem[]{ID};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            return propertyName;
        }
        
            
        InfiniBoxFileSystem(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "InfiniBoxFileSystem";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static InfiniBoxFileSystem[] getMandatoryProperties() {
        	// The returned array is shared between callers, so writes to it persist.
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static InfiniBoxFileSystem[] getKeyProperties() {
        	return keyProperties;
        }
	}
	

	/**
	 * Each enum represents a single object model and contains the properties defined for the model.
	 * There is also a method to get an array of mandatory properties, and a method for an array of properties that belong to the key of the model.
	 */
	public enum OSMDS {
		/**
		 * This constant list and every flag match VMDS one for one, but the two enums are
		 * independent types. A change to one has no effect on the other.
		 */
		THIS("OSMDS", false, false, false),
		
	    //Mandatory: true, key: false, multiple: false
	    selfItemID("selfItemID", false, true, false),
	    
	    //Mandatory: true, key: false, multiple: true
	    primaryItemID("primaryItemID", false, true, true),
	    
	    //Mandatory: false, key: false, multiple: false
	    correctness("correctness", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    numOfSnaps("numOfSnaps", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    minSnapAge("minSnapAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    maxSnapAge("maxSnapAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: true
	    replicationSet("replicationSet", false, false, true),
	    
	    //Mandatory: true, key: true, multiple: false
	    replicationSet_replicaKey("replicaKey", true, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_itemId("itemId", false, false, false),
	    
	    //Mandatory: true, key: false, multiple: false
	    replicationSet_status("status", false, true, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_isRemote("isRemote", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_layoutPath("layoutPath", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_dataAge("dataAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_state("state", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_raidType("raidType", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_seenBy("seenBy", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_usedBy("usedBy", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_additionalInfo("additionalInfo", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: true
	    replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_compoundFrom("compoundFrom", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_numOfSnaps("numOfSnaps", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_minSnapAge("minSnapAge", false, false, false),
	    
	    //Mandatory: false, key: false, multiple: false
	    replicationSet_maxSnapAge("maxSnapAge", false, false, false);
	    

	    private final String propertyName;
	    private final boolean isKey;
	    private final boolean isMandatory;
	    private final boolean isMultiple;
	    /**
	     * Only the top-level selfItemID and primaryItemID are listed. The mandatory
	     * replicationSet_ entries are not included here.
	     */
	    private static final OSMDS[] mandatoryProperties = new OSMDS[]{selfItemID, primaryItemID};
	    /**
	     * Empty, so getKeyProperties() returns a zero-length array for this model rather than
	     * null.
	     */
	    private static final OSMDS[] keyProperties = new OSMDS[]{};

	    /**
         * @return true if this property is part of the key
         */
        public boolean isKey() {
            return isKey;
        }

        /**
         * @return true if this property is mandatory
         */
        public boolean isMandatory() {
            return isMandatory;
        }
        
        /**
         * @return true if this property can occur more than once
         */
        public boolean isMultiple() {
            return isMultiple;
        }
            
        @Override
        public String toString() {
            // As in VMDS, numOfSnaps and replicationSet_numOfSnaps return the same string, and so
            // do the snap-age pairs. Property names repeat within this enum.
            return propertyName;
        }
        
            
        OSMDS(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = name;
            this.isKey = isKey;
            this.isMandatory = isMandatory;
            this.isMultiple = isMultiple;
        }

        /**
         * @return the name of the object
         */
        public static final String getName() {
            return "OSMDS";
        }
        
        /**
         * @return array of mandatory properties of the object
         */
        public static OSMDS[] getMandatoryProperties() {
        	return mandatoryProperties;
        }
        
        /**
         * @return array of properties that together make up the key of the object
         */
        public static OSMDS[] getKeyProperties() {
        	return keyProperties;
        }
	}
	
}
