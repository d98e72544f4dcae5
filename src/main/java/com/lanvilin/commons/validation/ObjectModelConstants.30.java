package com.lanvilin.commons.validation;

/**
 * Each nested enum describes one object type: every constant is a property, holding its string
 * plus three flags in the order key, mandatory, multiple. THIS names the type itself, has all
 * flags false, and its string equals getName(). A constant named prefix_child is a child of the
 * composite property named by the prefix. Its string drops the prefix, and its flags apply within
 * each element of that composite.
 */
public class ObjectModelConstants {

    public enum VPLEXDirector {
		// Note: "VPLEXDirector" represents THIS layer - key property is ID, name is mandatory.
    	THIS ("VPLEXDirector", false, false, false),
    	
    	// Key properties
    	ID ("ID", true, true, false),
    	name ("name", false, true, false),
    	
    	// Other properties
    	directorId ("directorId", false, false, false),
    	autoBoot ("autoBoot", false, false, false),
    	autoRestart ("autoRestart", false, false, false),
    	commissioned ("commissioned", false, false, false),
    	communicationStatus ("communicationStatus", false, false, false),
    	description ("description", false, false, false),
    	directorCount ("directorCount", false, false, false),
    	directorFamily ("directorFamily", false, false, false),
    	directorType ("directorType", false, false, false),
    	failoverHostname ("failoverHostname", false, false, false),
    	failoverPort ("failoverPort", false, false, false),
    	healthState ("healthState", false, false, false),
    	hostname ("hostname", false, false, false),
    	markerLed ("markerLed", false, false, false),
    	operationalStatus ("operationalStatus", false, false, false),
    	partNumber ("partNumber", false, false, false),
    	port ("port", false, false, false),
    	respawnCount ("respawnCount", false, false, false),
    	respawnInterval ("respawnInterval", false, false, false),
    	revisionNumber ("revisionNumber", false, false, false),
    	runLevel ("runLevel", false, false, false),
    	spId ("spId", false, false, false),
    	temperatureThresholdExceeded ("temperatureThresholdExceeded", false, false, false),
    	voltageThresholdExceeded ("voltageThresholdExceeded", false, false, false),

    	// Indirect connectivity
    	VPLEXSplitterStatus ("VPLEXSplitterStatus", false, false, false),
    	/**
    	 * The trailing comma before this line lets constants be appended without touching the
    	 * previous entry.
    	 */
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	/**
    	 * These arrays are written out by hand, not derived from the flags, so they must be edited
    	 * together with the flags of the constants they list. They hold top-level properties only:
    	 * child flags, such as a key flag inside a composite, never appear here. They can refer to
    	 * the constants because an enum's constants are initialized before its other static
    	 * fields.
    	 */
    	private static final VPLEXDirector[] mandatoryProperties = {ID, name};
    	private static final VPLEXDirector[] keyProperties = {ID};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		/**
		 * This returns the property string, not the constant identifier; name() still gives the
		 * identifier. So replicationSet_replicaKey prints "replicaKey", and valueOf("replicaKey")
		 * throws IllegalArgumentException, while valueOf("replicationSet_replicaKey") works. Only
		 * unprefixed constants survive a round trip through valueOf(toString()).
		 */
		@Override public String toString() { return propertyName; }
		
		/**
		 * Inside the constructor "name" is the parameter, which hides the constant of the same
		 * name. The property string is stored as given.
		 */
		private VPLEXDirector(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "VPLEXDirector"; }
		/**
		 * Every call returns the same array instance, so callers must not write into it; a change
		 * would be seen by every later caller.
		 */
		public static VPLEXDirector[] getMandatoryProperties() { return mandatoryProperties; }
		public static VPLEXDirector[] getKeyProperties() { return keyProperties; }

    }
	
    public enum SybaseDatabase {
		// Note: "SybaseDatabase" represents THIS layer - key properties are name + dbid.
    	THIS ("SybaseDatabase", false, false, false),
    	
    	// Id/RS properties
    	selfItemID ("selfItemID", false, true, false),
    	/**
    	 * Mandatory and multiple at once: it must be present but may carry several values.
    	 */
    	primaryItemID ("primaryItemID", false, true, true),
    	correctness ("correctness", false, false, false),
    	numOfSnaps ("numOfSnaps", false, false, false),
    	minSnapAge ("minSnapAge", false, false, false),
    	maxSnapAge ("maxSnapAge", false, false, false),
    	// replication set -- composite properties
    	replicationSet ("replicationSet", false, false, true),
    	/**
    	 * Key and mandatory within each replicationSet element only. It is not a key of
    	 * SybaseDatabase, which is why keyProperties holds just name and dbid.
    	 */
    	replicationSet_replicaKey ("replicaKey", true, true, false),
    	replicationSet_itemId ("itemId", false, false, false),
    	/**
    	 * This prints "status", the same string as the top-level status constant further down in
    	 * this enum.
    	 */
    	replicationSet_status ("status", false, true, false),
    	replicationSet_isRemote ("isRemote", false, false, false),
    	replicationSet_layoutPath ("layoutPath", false, false, false),
    	replicationSet_dataAge ("dataAge", false, false, false),
    	replicationSet_state ("state", false, false, false),
    	replicationSet_raidType ("raidType", false, false, false),
    	replicationSet_seenBy ("seenBy", false, false, false),
    	replicationSet_usedBy ("usedBy", false, false, false),
    	replicationSet_additionalInfo ("additionalInfo", false, false, false),
    	replicationSet_incorrectFactorName ("incorrectFactorName", false, false, true),
    	replicationSet_compoundFrom ("compoundFrom", false, false, false),
    	/**
    	 * These three children print the same strings as the top-level numOfSnaps, minSnapAge and
    	 * maxSnapAge above. A lookup by string alone cannot tell a top-level property from a
    	 * replicationSet child.
    	 */
    	replicationSet_numOfSnaps ("numOfSnaps", false, false, false),
    	replicationSet_minSnapAge ("minSnapAge", false, false, false),
    	replicationSet_maxSnapAge ("maxSnapAge", false, false, false),
    	
    	// Key properties
    	name ("name", true, true, false),       
    	online ("online", false, false, false),
    	safeToBackup ("safeToBackup", false, false, false),
    	
    	
    	// -- Other properties
    	dbid ("dbid", true, true, false),                                  
    	suid ("suid", false, false, false),                                
    	crdate ("crdate", false, false, false),
    	dumptrdate ("dumptrdate", false, false, false),
    	
    	// Status properties + Options properties + Status(extended) properties 
    	// --- Status
    	status1 ("status1", false, false, false),                              
    	status2 ("status2", false, false, false),                              
    	status3 ("status3", false, false, false),                              
    	status4 ("status4", false, false, false),                              		
    	// --- Options                                                
    	options ("options", false, false, false),
    	options_selectIntoBulkcopy ("selectIntoBulkcopy", false, false, false),  
    	options_truncLogOnChkpt ("truncLogOnChkpt", false, false, false),
    	options_noChkptOnRecovery ("noChkptOnRecovery", false, false, false),
    	options_ddlInTran ("ddlInTran", false, false, false),
    	options_readOnly ("readOnly", false, false, false),
    	options_dboUseOnly ("dboUseOnly", false, false, false),
    	options_singleUser ("singleUser", false, false, false),
    	options_allowNullsByDefault ("allowNullsByDefault", false, false, false),
    	options_abortTranOnLogFull ("abortTranOnLogFull", false, false, false),
    	options_noFreeSpaceAcctg ("noFreeSpaceAcctg", false, false, false),
    	options_autoIdentity ("autoIdentity", false, false, false),
    	options_nonuniqIndexIdentity ("nonuniqIndexIdentity", false, false, false),
    	options_uniqAutoIdentityIndex ("uniqAutoIdentityIndex", false, false, false),
    	options_disableAliasAccess ("disableAliasAccess", false, false, false),
    	options_asyncLogService ("asyncLogService", false, false, false),
    	options_delatedCommit ("delatedCommit", false, false, false),
    	// --- Status(extended)
    	status ("status", false, false, false),                                
    	status_upgrateStarted ("upgrateStarted", false, false, false),
    	status_upgrateSuccessful ("upgrateSuccessful", false, false, false),
    	status_load ("load", false, false, false),                            
    	status_recoveryStarted ("recoveryStarted", false, false, false),
    	status_suspect ("suspect", false, false, false),
    	status_offline ("offline", false, false, false),                             	
    	status_recoveryOffline ("recoveryOffline", false, false, false),
    	status_hasSuspectPages ("hasSuspectPages", false, false, false),
    	status_tableStructToDisk ("tableStructToDisk", false, false, false),
    	status_upgradeInProg ("upgradeInProg", false, false, false),
    	status_standbyAccess ("standbyAccess", false, false, false),                                
    	status_logOnDataDevice ("logOnDataDevice", false, false, false), 
    	status_userCreatedProxy ("userCreatedProxy", false, false, false),
    	status_HAProxy ("HAProxy", false, false, false),               
    	status_hasHAProxy ("hasHAProxy", false, false, false),              
    	status_shutdownNoAccess ("shutdownNoAccess", false, false, false),
    	status_failedOver ("failedOver", false, false, false),                            
    	status_mountedMaster ("mountedMaster", false, false, false),
    	status_mounted ("mounted", false, false, false),                            
    	status_quiesce ("quiesce", false, false, false),                              
    	status_userCreatedTempdb ("userCreatedTempdb", false, false, false),
    	status_disallowExtAccess ("disallowExtAccess", false, false, false),
    	status_shutDownOK ("shutDownOK", false, false, false),
    	status_dropInProg ("dropInProg", false, false, false),                               
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	/**
    	 * Mandatory does not imply key. selfItemID and primaryItemID are required but take no part
    	 * in identity. The mandatory replicationSet children are left out because they are checked
    	 * per element.
    	 */
    	private static final SybaseDatabase[] mandatoryProperties = {selfItemID, primaryItemID, name, dbid};
    	/**
    	 * The order is name, then dbid, as given in the note on THIS.
    	 */
    	private static final SybaseDatabase[] keyProperties = {name, dbid};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private SybaseDatabase(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "SybaseDatabase"; }
		public static SybaseDatabase[] getMandatoryProperties() { return mandatoryProperties; }
		public static SybaseDatabase[] getKeyProperties() { return keyProperties; }

    }
    
    public enum IBMDS5KLogicalDrive {
    	// Note: "IBMDS5KLogicalDrive" represents THIS layer - key property is the diskId.
    	THIS ("IBMDS5KLogicalDrive", false, false, false),
    	
    	// id/recovery strategy properties
    	raidType ("raidType", false, false, false),
    	physicallyProtected ("physicallyProtected", false, false, false),
    	dataTime ("dataTime", false, false, false),
    	replicaLag ("replicaLag", false, false, false),
    	size ("size", false, false, false),

    	// Key properties
    	diskID ("diskID", true, true, false),
    	
    	// Other properties
    	numberOfLUNMaps ("numberOfLUNMaps", false, false, false),
    	/**
    	 * ID and name carry no flags here; diskID alone identifies the drive.
    	 */
    	ID ("ID", false, false, false),
    	name ("name", false, false, false),    	
    	status ("status", false, false, false),
    	
    	// Lower layer connectivity
    	LUN ("LUN", false, false, false),
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	private static final IBMDS5KLogicalDrive[] mandatoryProperties = {diskID};
    	private static final IBMDS5KLogicalDrive[] keyProperties = {diskID};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private IBMDS5KLogicalDrive(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "IBMDS5KLogicalDrive"; }
		public static IBMDS5KLogicalDrive[] getMandatoryProperties() { return mandatoryProperties; }
		public static IBMDS5KLogicalDrive[] getKeyProperties() { return keyProperties; }

    }
    
    public enum StorageMaskingHBAPort {
    	// Note: "StorageMaskingHBAPort" represents THIS layer - key property is the portWWN
    	THIS ("StorageMaskingHBAPort", false, false, false),
    	
    	// Key properties
    	portWWN ("portWWN", true, true, false),
    	
    	// Other properties
    	name ("name", false, false, false),
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	private static final StorageMaskingHBAPort[] mandatoryProperties = {portWWN};
    	private static final StorageMaskingHBAPort[] keyProperties = {portWWN};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private StorageMaskingHBAPort(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "StorageMaskingHBAPort"; }
		public static StorageMaskingHBAPort[] getMandatoryProperties() { return mandatoryProperties; }
		public static StorageMaskingHBAPort[] getKeyProperties() { return keyProperties; }

    }
    
    public enum WebSphereDeploy {
    	// Note: "WebSphereDeploy" represents THIS layer - key properties are
    	// deploymentsName + deployName!
    	THIS ("WebSphereDeploy", false, false, false),
    	
    	// Key properties
    	deploymentsName ("deploymentsName", true, true, false),
    	deployName ("deployName", true, true, false),
    	
    	// Other properties
    	deployTarget ("deployTarget", false, false, true),
    	/**
    	 * Key within each deployTarget element, which is multiple, so every target in the list is
    	 * told apart by targetName.
    	 */
    	deployTarget_targetName ("targetName", true, true, false),
    	deployTarget_targetType ("targetType", false, true, false),
    	deployTarget_targetNode ("targetNode", false, false, false),
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	/**
    	 * The mandatory children targetName and targetType are not listed; they apply per
    	 * deployTarget element.
    	 */
    	private static final WebSphereDeploy[] mandatoryProperties = {
    		deploymentsName, deployName};
    	private static final WebSphereDeploy[] keyProperties = {deploymentsName, deployName};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private WebSphereDeploy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "WebSphereDeploy"; }
		public static WebSphereDeploy[] getMandatoryProperties() { return mandatoryProperties; }
		public static WebSphereDeploy[] getKeyProperties() { return keyProperties; }

    }
    
    public enum OSDiskSet {
    	// Note: "OSDiskSet" represents THIS layer - key property is setId!
    	THIS ("OSDiskSet", false, false, false),
    	
    	// Key properties
    	setId ("setId", true, true, false),
    	
    	// ID/RS properties
    	rank ("rank", false, true, false),
    	/**
    	 * Multiple but not mandatory: it may be absent or carry several values.
    	 */
    	incorrectFactorName ("incorrectFactorName", false, false, true),
    	expectedSize ("expectedSize", false, true, false),
    	aggDataAge ("aggDataAge", false, true, false),
    	aggRaidType ("aggRaidType", false, true, false),
    	aggState ("aggState", false, true, false),
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	/**
    	 * All six top-level constants with the mandatory flag are listed. setId is the only key;
    	 * the rest are required values that play no part in identity.
    	 */
    	private static final OSDiskSet[] mandatoryProperties = {
    		setId, rank, expectedSize, aggDataAge, aggRaidType, aggState};
    	private static final OSDiskSet[] keyProperties = {setId};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private OSDiskSet(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "OSDiskSet"; }
		public static OSDiskSet[] getMandatoryProperties() { return mandatoryProperties; }
		public static OSDiskSet[] getKeyProperties() { return keyProperties; }

    }
    
    public enum WebSphereServer {
    	// Note: "WebSphereServer" represents THIS layer - key properties are
    	// cellName + nodeName + servName!
    	THIS ("WebSphereServer", false, false, false),
    	
    	// Key properties
    	cellName ("cellName", true, true, false),
    	nodeName ("nodeName", true, true, false),
    	servName ("servName", true, true, false),
    	
    	// Other properties
    	endPoint ("endPoint", false, false, true),
    	/**
    	 * Prints "name", the key of each endPoint element, not a top-level property.
    	 */
    	endPoint_name ("name", true, true, false),
    	endPoint_host ("host", false, true, false),
    	endPoint_port ("port", false, true, false),
    	/**
    	 * Mandatory but not key, so it is listed in mandatoryProperties and absent from
    	 * keyProperties.
    	 */
    	type ("type", false, true, false),
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	private static final WebSphereServer[] mandatoryProperties = {
    		cellName, nodeName, servName, type};
    	private static final WebSphereServer[] keyProperties = {cellName, nodeName, servName};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private WebSphereServer(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "WebSphereServer"; }
		public static WebSphereServer[] getMandatoryProperties() { return mandatoryProperties; }
		public static WebSphereServer[] getKeyProperties() { return keyProperties; }

    }
    
    public enum HDSLDEV {
    	// Note: "HDSLDEV" represents THIS layer - key property is the diskId.
    	THIS ("HDSLDEV", false, false, false),
    	
    	// Id/RS properties
    	raidType ("raidType", false, false, false),
    	physicallyProtected ("physicallyProtected", false, false, false),
    	dataTime ("dataTime", false, false, false),
    	replicaLag ("replicaLag", false, false, false),
    	size ("size", false, false, false),

    	// Key properties
    	diskID ("diskID", true, true, false),
    	
    	// Other properties
    	numberOfLUNMaps ("numberOfLUNMaps", false, false, false),
    	arrayGroup ("arrayGroup", false, false, false),
    	guardMode ("guardMode", false, false, false),
    	isCommandDevice ("isCommandDevice", false, false, false),
    	
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	private static final HDSLDEV[] mandatoryProperties = {diskID};
    	private static final HDSLDEV[] keyProperties = {diskID};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private HDSLDEV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "HDSLDEV"; }
		public static HDSLDEV[] getMandatoryProperties() { return mandatoryProperties; }
		public static HDSLDEV[] getKeyProperties() { return keyProperties; }

    }
    
    public enum SwitchZone {
    	// Note: "SwitchZone" represents THIS layer - key property is the name!
    	THIS ("SwitchZone", false, false, false),
    	
    	// Key properties
    	name ("name", true, true, false),
    	
    	// Other properties
    	zoneMember ("zoneMember", false, false, true),
    	/**
    	 * Key within each zoneMember element: members of one zone are told apart by pwwn.
    	 */
    	zoneMember_pwwn ("pwwn", true, true, false),
    	zoneMember_alias ("alias", false, false, false),
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	private static final SwitchZone[] mandatoryProperties = {name};
    	private static final SwitchZone[] keyProperties = {name};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private SwitchZone(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "SwitchZone"; }
		public static SwitchZone[] getMandatoryProperties() { return mandatoryProperties; }
		public static SwitchZone[] getKeyProperties() { return keyProperties; }

    }
    

    /**
     * Carries the same Id/RS and replicationSet constants, with the same strings and flags, as
     * SybaseDatabase. The two enums are separate types, so nothing keeps them aligned.
     */
    public enum ReplicationStatus {
		// Note: "ReplicationStatus" represents THIS layer - it has no key properties.
    	THIS ("ReplicationStatus", false, false, false),
    	
    	// Id/RS properties
    	selfItemID ("selfItemID", false, true, false),
    	primaryItemID ("primaryItemID", false, true, true),
    	correctness ("correctness", false, false, false),
    	numOfSnaps ("numOfSnaps", false, false, false),
    	minSnapAge ("minSnapAge", false, false, false),
    	maxSnapAge ("maxSnapAge", false, false, false),
    	// replication set -- composite properties
    	replicationSet ("replicationSet", false, false, true),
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
    	replicationSet_incorrectFactorName ("incorrectFactorName", false, false, true),
    	replicationSet_compoundFrom ("compoundFrom", false, false, false),
    	replicationSet_numOfSnaps ("numOfSnaps", false, false, false),
    	replicationSet_minSnapAge ("minSnapAge", false, false, false),
    	replicationSet_maxSnapAge ("maxSnapAge", false, false, false),
    	
    	;
    	
    	private final String propertyName;
    	private final boolean isKey;
    	private final boolean isMandatory;
    	private final boolean isMultiple;
		
    	/**
    	 * Both entries are required even though neither is a key.
    	 */
    	private static final ReplicationStatus[] mandatoryProperties = {
			selfItemID, primaryItemID};
    	/**
    	 * Zero-length, not null: this type has no top-level key, so callers iterating the result
    	 * do nothing. The only key flag, on replicationSet_replicaKey, applies within each
    	 * replicationSet element.
    	 */
    	private static final ReplicationStatus[] keyProperties = {};
    	
		public boolean isKey() { return isKey; }
		public boolean isMandatory() { return isMandatory; }
		public boolean isMultiple() { return isMultiple; }
		
		@Override public String toString() { return propertyName; }
		
		private ReplicationStatus(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
    	
		public static final String getName() { return "ReplicationStatus"; }
		public static ReplicationStatus[] getMandatoryProperties() { return mandatoryProperties; }
		public static ReplicationStatus[] getKeyProperties() { return keyProperties; }

    }
    
}
