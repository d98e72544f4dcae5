package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model properties, each with its property name, key,
 * mandatory and multiple flags, and the lists of mandatory and key properties for that model.
 */
public class ObjectModelConstants {

	public enum IBMDS5KFrontEndDirectorPort {
	  /**
	   * The flag order in every constant is key, mandatory, multiple, as in the constructor. For
	   * example, port("port",true,true,false) is a single-valued property that is both key and
	   * mandatory.
	   */
	  THIS("IBMDS5KFrontEndDirectorPort",false, false, false),
								/** sequential number within the director's ports */
		port("port",true,true,false),						
								/** port name */
		name("name",false,true,false),						
								/** fullName */
		fullName("fullName",false,true,false),						
								/** WWN of FC port */
		portWWN("portWWN",false,false,false),						
								/** operational link rate in Gbit/sec */
		speed("speed",false,false,false),						
								/** connection type */
		type("type",false,false,false),						
								/** WWN of FC node */
		nodeWWN("nodeWWN",false,false,false),						
								/** status */
		status("status",false,false,false),						
								/** max supported rate in Gbit/sec */
		maxSupportedRate("maxSupportedRate",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  /**
	   * The flags are fixed per constant at compile time, so these getters never change for a
	   * given constant.
	   */
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  /**
	   * Enum constructors are implicitly private, so the constants listed above are the only
	   * instances.
	   */
	  IBMDS5KFrontEndDirectorPort(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  /**
	   * Returns the same literal that THIS carries; renaming the model means changing both strings
	   * to keep them equal.
	   */
	  public static final String getName() { return "IBMDS5KFrontEndDirectorPort"; }

	  /**
	   * These arrays refer to the constants, which Java initialises before any other static field,
	   * so no element is null. They are kept by hand apart from the flags, so a change to a flag
	   * has to be made here too.
	   */
	  private final static IBMDS5KFrontEndDirectorPort[] mandatoryProperties = {port,name,fullName};
	  private final static IBMDS5KFrontEndDirectorPort[] keyProperties = {port};
 
		public static IBMDS5KFrontEndDirectorPort[] getMandatoryProperties() { return mandatoryProperties; }
 	public static IBMDS5KFrontEndDirectorPort[] getKeyProperties() { return keyProperties; }
	}
	public enum Database {
	  /**
	   * THIS carries the model name with all three flags false, so THIS.toString() gives the same
	   * string as getName(). It appears in neither array below.
	   */
	  THIS("Database",false, false, false),
		selfItemID("selfItemID",false,true,false),						
		/**
		 * Both mandatory and multiple, the only top-level property here with that pair of flags.
		 */
		primaryItemID("primaryItemID",false,true,true),						
								/** there is something wrong with this node */
		correctness("correctness",false,false,false),						
								/** sofisticated prediction of the number of snapshots we have */
		numOfSnaps("numOfSnaps",false,false,false),						
		minSnapAge("minSnapAge",false,false,false),						
		maxSnapAge("maxSnapAge",false,false,false),						
		/**
		 * replicationSet is multi-valued, and the replicationSet_ constants after it are the
		 * fields of one entry. Within an entry, replicationSet_replicaKey is flagged key and
		 * mandatory and replicationSet_status is flagged mandatory. Neither appears in the arrays
		 * at the bottom, which list only top-level properties.
		 */
		replicationSet("replicationSet",false,false,true),						
											/** format: location:name, e.g.: here:vg1234. "here" stands for this collector */
		replicationSet_replicaKey("replicaKey",true,true,false),						
		replicationSet_itemId("itemId",false,false,false),						
											/** 0=online, 1=offline, -1=unobserved */
		replicationSet_status("status",false,true,false),						
		replicationSet_isRemote("isRemote",false,false,false),						
		replicationSet_layoutPath("layoutPath",false,false,false),						
		replicationSet_dataAge("dataAge",false,false,false),						
		replicationSet_state("state",false,false,false),						
											/** high = h, low = l */
		replicationSet_raidType("raidType",false,false,false),						
		replicationSet_seenBy("seenBy",false,false,false),						
		replicationSet_usedBy("usedBy",false,false,false),						
		replicationSet_additionalInfo("additionalInfo",false,false,false),						
		/**
		 * Multi-valued within a single replicationSet entry, so one entry can hold several values.
		 */
		replicationSet_incorrectFactorName("incorrectFactorName",false,false,true),						
		replicationSet_compoundFrom("compoundFrom",false,false,false),						
											/** number of snapshots on this disk group */
		replicationSet_numOfSnaps("numOfSnaps",false,false,false),						
		replicationSet_minSnapAge("minSnapAge",false,false,false),						
		replicationSet_maxSnapAge("maxSnapAge",false,false,false),						
								/** database name */
		name("name",true,true,false),						
								/** online = o, offline = f */
		online("online",false,false,false),						
								/** is this database safe for backups at the moment? normal for Oracle, suspect for MSSQL */
		safeToBackup("safeToBackup",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  /**
	   * toString returns the property name, not the constant name. So replicationSet_numOfSnaps
	   * and numOfSnaps both print "numOfSnaps", and replicationSet_status prints "status". Use
	   * name() or valueOf when the constant itself matters, because the printed string can match
	   * more than one constant.
	   */
	  public String toString() { return propertyName; }
	  Database(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "Database"; }

	  /**
	   * Matches the flags above: selfItemID and primaryItemID are mandatory but not key, and name
	   * is both. Changing a flag without changing this array, or the other way round, makes the
	   * two disagree.
	   */
	  private final static Database[] mandatoryProperties = {selfItemID,primaryItemID,name};
	  private final static Database[] keyProperties = {name};
 
		public static Database[] getMandatoryProperties() { return mandatoryProperties; }
 	public static Database[] getKeyProperties() { return keyProperties; }
	}
	/**
	 * name is the key; ID is mandatory without being a key.
	 */
	public enum XIVConsistencyGroup {
	  THIS("XIVConsistencyGroup",false, false, false),
	 						/** the name of the consistency group */
		name("name",true,true,false),						
		ID("ID",false,true,false),						
		creator("creator",false,false,false),						
		creatorCategory("creatorCategory",false,false,false),						
		mirrored("mirrored",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  XIVConsistencyGroup(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "XIVConsistencyGroup"; }

	  private final static XIVConsistencyGroup[] mandatoryProperties = {name,ID};
	  private final static XIVConsistencyGroup[] keyProperties = {name};
 
		public static XIVConsistencyGroup[] getMandatoryProperties() { return mandatoryProperties; }
 	public static XIVConsistencyGroup[] getKeyProperties() { return keyProperties; }
	}
	/**
	 * Starts with the same constants as Database, replicationSet group included, with the same
	 * flags. The key differs: setId here, name there.
	 */
	public enum SVCVDiskGroupMDS {
	  THIS("SVCVDiskGroupMDS",false, false, false),
		selfItemID("selfItemID",false,true,false),						
		primaryItemID("primaryItemID",false,true,true),						
								/** there is something wrong with this node */
		correctness("correctness",false,false,false),						
								/** sofisticated prediction of the number of snapshots we have */
		numOfSnaps("numOfSnaps",false,false,false),						
		minSnapAge("minSnapAge",false,false,false),						
		maxSnapAge("maxSnapAge",false,false,false),						
		replicationSet("replicationSet",false,false,true),						
											/** format: location:name, e.g.: here:vg1234. "here" stands for this collector */
		replicationSet_replicaKey("replicaKey",true,true,false),						
		replicationSet_itemId("itemId",false,false,false),						
											/** 0=online, 1=offline, -1=unobserved */
		replicationSet_status("status",false,true,false),						
		replicationSet_isRemote("isRemote",false,false,false),						
		replicationSet_layoutPath("layoutPath",false,false,false),						
		replicationSet_dataAge("dataAge",false,false,false),						
		replicationSet_state("state",false,false,false),						
											/** high = h, low = l */
		replicationSet_raidType("raidType",false,false,false),						
		replicationSet_seenBy("seenBy",false,false,false),						
		replicationSet_usedBy("usedBy",false,false,false),						
		replicationSet_additionalInfo("additionalInfo",false,false,false),						
		replicationSet_incorrectFactorName("incorrectFactorName",false,false,true),						
		replicationSet_compoundFrom("compoundFrom",false,false,false),						
											/** number of snapshots on this disk group */
		replicationSet_numOfSnaps("numOfSnaps",false,false,false),						
		replicationSet_minSnapAge("minSnapAge",false,false,false),						
		replicationSet_maxSnapAge("maxSnapAge",false,false,false),						
		setId("setId",true,true,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  SVCVDiskGroupMDS(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "SVCVDiskGroupMDS"; }

	  private final static SVCVDiskGroupMDS[] mandatoryProperties = {selfItemID,primaryItemID,setId};
	  private final static SVCVDiskGroupMDS[] keyProperties = {setId};
 
		public static SVCVDiskGroupMDS[] getMandatoryProperties() { return mandatoryProperties; }
 	public static SVCVDiskGroupMDS[] getKeyProperties() { return keyProperties; }
	}
	public enum SANArray {
	  THIS("SANArray",false, false, false),
	 						/** contains count */
		containedCount("containedCount",false,false,false),						
				/** collector name */
		name("name",false,true,false),						
				/** array vendor */
		vendor("vendor",false,false,false),						
				/** array model */
		model("model",false,false,false),						
		/**
		 * Mandatory together with name, though neither of them is a key.
		 */
		scanTime("scanTime",false,true,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  SANArray(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "SANArray"; }

	  private final static SANArray[] mandatoryProperties = {name,scanTime};
	  /**
	   * SANArray flags no property as key, so this array is empty and getKeyProperties returns a
	   * zero-length array.
	   */
	  private final static SANArray[] keyProperties = {};
 
		public static SANArray[] getMandatoryProperties() { return mandatoryProperties; }
 	public static SANArray[] getKeyProperties() { return keyProperties; }
	}
	public enum VMwareSRM {
	  THIS("VMwareSRM",false, false, false),
	 						/** host name */
		key("key",true,true,false),						
								/** Product name */
		name("name",false,false,false),						
								/** Product version */
		version("version",false,false,false),						
								/** Build version */
		build("build",false,false,false),						
								/** Full Product name (with the version and build) */
		fullName("fullName",false,false,false),						
								/** Product ApiType */
		apiType("apiType",false,false,false),						
								/** Product ApiVersion */
		apiVersion("apiVersion",false,false,false),						
	    	
	 /* IP addon props*/																
								/** Ip address */
		ipAddress("ipAddress",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  VMwareSRM(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "VMwareSRM"; }

	  /**
	   * key is the only mandatory property and also the only key; every product detail below it is
	   * optional.
	   */
	  private final static VMwareSRM[] mandatoryProperties = {key};
	  private final static VMwareSRM[] keyProperties = {key};
 
		public static VMwareSRM[] getMandatoryProperties() { return mandatoryProperties; }
 	public static VMwareSRM[] getKeyProperties() { return keyProperties; }
	}
	/**
	 * Only name is key and mandatory at top level; every min/max policy property is optional.
	 * Nothing in this enum checks that a min value is no greater than its max.
	 */
	public enum OracleInstance {
	  THIS("OracleInstance",false, false, false),
	 						/** there is something wrong with this node */
		correctness("correctness",false,false,false),						
				/** minimal number of local copies that the user considers acceptable */
		minLocalCopies("minLocalCopies",false,false,false),						
				/** maximal number of local copies that the user considers acceptable */
		maxLocalCopies("maxLocalCopies",false,false,false),						
				/** minimal number of remote copies that the user considers acceptable */
		minRemoteCopies("minRemoteCopies",false,false,false),						
				/** maximal number of remote copies that the user considers acceptable */
		maxRemoteCopies("maxRemoteCopies",false,false,false),						
				/** minimal RPO that the user considers acceptable for the "local" (first tier) */
		minLocalRPO("minLocalRPO",false,false,false),						
				/** maximal rpo that the user considers as an upper limit for local tier */
		maxLocalRPO("maxLocalRPO",false,false,false),						
				/** minimal RPO that the user considers acceptable for the "remote" (second tier) */
		minRemoteRPO("minRemoteRPO",false,false,false),						
				/** maximal rpo that the user considers as an upper limit for remote tier */
		maxRemoteRPO("maxRemoteRPO",false,false,false),						
				/** minimal retention that the user considers acceptable in the local tier */
		minLocalRetention("minLocalRetention",false,false,false),						
				/** maximal retention that the user considers as an upper bound in the local tier */
		maxLocalRetention("maxLocalRetention",false,false,false),						
				/** minimal retention that the user considers acceptable in the remote tier */
		minRemoteRetention("minRemoteRetention",false,false,false),						
				/** maximal retention that the user considers as an upper bound in the remote tier */
		maxRemoteRetention("maxRemoteRetention",false,false,false),						
				/** minimal number of snapshots in the local tier */
		minLocalSnaps("minLocalSnaps",false,false,false),						
				/** maximal number of snapshots in the local tier */
		maxLocalSnaps("maxLocalSnaps",false,false,false),						
				/** minimal number of snapshots in the remote tier */
		minRemoteSnaps("minRemoteSnaps",false,false,false),						
				/** maximal number of snapshots in the remote tier */
		maxRemoteSnaps("maxRemoteSnaps",false,false,false),						
		name("name",true,true,false),						
		port("port",false,false,false),						
		virtualIP("virtualIP",false,false,false),						
		version("version",false,false,false),						
		online("online",false,false,false),						
		isStartup("isStartup",false,false,false),						
		startupTime("startupTime",false,false,false),						
		oracleHome("oracleHome",false,false,false),						
		status("status",false,false,false),						
		parallel("parallel",false,false,false),						
		archiver("archiver",false,false,false),						
		logins("logins",false,false,false),						
		shutdownPending("shutdownPending",false,false,false),						
		databaseStatus("databaseStatus",false,false,false),						
		instanceRole("instanceRole",false,false,false),						
		activeState("activeState",false,false,false),						
		/**
		 * parameter is multi-valued, and the parameter_ constants below it are the fields of each
		 * entry. parameter_name is flagged key and mandatory, yet it is left out of keyProperties
		 * and mandatoryProperties, which hold only name.
		 */
		parameter("parameter",false,false,true),						
		parameter_name("name",true,true,false),						
		parameter_value("value",false,false,false),						
		alertsLogPath("alertsLogPath",false,false,false),						
		isAlertsLogData("isAlertsLogData",false,false,false),						
		/**
		 * TNSName is laid out like parameter: several entries, each with TNSName_name flagged key
		 * and mandatory. Its printed string "name" is the same as the top-level name.
		 */
		TNSName("TNSName",false,false,true),						
		TNSName_name("name",true,true,false),						
		TNSName_protocol("protocol",false,false,false),						
		TNSName_host("host",false,false,false),						
		TNSName_port("port",false,false,false),						
		TNSName_server("server",false,false,false),						
		TNSName_serviceName("serviceName",false,false,false),						
		TNSName_error("error",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  /**
	   * Here name, parameter_name and TNSName_name all print "name", and port and TNSName_port
	   * both print "port". The printed string alone therefore does not identify a constant in this
	   * enum.
	   */
	  public String toString() { return propertyName; }
	  OracleInstance(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "OracleInstance"; }

	  private final static OracleInstance[] mandatoryProperties = {name};
	  private final static OracleInstance[] keyProperties = {name};
 
		public static OracleInstance[] getMandatoryProperties() { return mandatoryProperties; }
 	public static OracleInstance[] getKeyProperties() { return keyProperties; }
	}
	public enum CDRomDevice {
	  THIS("CDRomDevice",false, false, false),
	 						/** virtual node key */
		key("key",true,false,false),						
		type("type",false,false,false),						
								/** key of the controller this device is bound to */
		controllerKey("controllerKey",false,false,false),						
		unitNumber("unitNumber",false,false,false),						
		busNumber("busNumber",false,false,false),						
																																					/** connectable */									
								/** Status of the device (shoting) */
		ConnectableStatus("ConnectableStatus",false,false,false),						
								/** true if device is connected */
		ConnectableConnected("ConnectableConnected",false,false,false),						
								/** true if connected on startup */
		ConnectableStartConnected("ConnectableStartConnected",false,false,false),						
								/** true if can be connected from guest OS */
		ConnectableAllowGuestControl("ConnectableAllowGuestControl",false,false,false),						
																																				/** Device info */									
								/** label of the device (shoting) */
		DeviceInfoLabel("DeviceInfoLabel",false,false,false),						
								/** description of the device */
		DeviceInfoSummary("DeviceInfoSummary",false,false,false),						
																																				/** Backing info */									
		BackingUseAutoDetect("BackingUseAutoDetect",false,false,false),						
		BackingDeviceName("BackingDeviceName",false,false,false),						
		FileName("FileName",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  CDRomDevice(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "CDRomDevice"; }

	  /**
	   * Empty because no CDRomDevice property is flagged mandatory, the key included.
	   */
	  private final static CDRomDevice[] mandatoryProperties = {};
	  private final static CDRomDevice[] keyProperties = {key};
 
		public static CDRomDevice[] getMandatoryProperties() { return mandatoryProperties; }
 	public static CDRomDevice[] getKeyProperties() { return keyProperties; }
	}
	public enum LogicalSwitch {
	  THIS("LogicalSwitch",false, false, false),
	 						/** Network key */
		key("key",true,true,false),						
								/** Node name */
		name("name",false,false,false),						
								/** Indicates whether Sr-Iov is enabled, disabled or unsupported. */
		enableSriov("enableSriov",false,false,false),						
								/** Minimum bandwidth reservation mode for this switch. */
		minimumBandwidthMode("minimumBandwidthMode",false,false,false),						
								/** Uplink mode used by the switch. */
		uplinkMode("uplinkMode",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  LogicalSwitch(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "LogicalSwitch"; }

	  /**
	   * As in VMwareSRM, key is both the sole mandatory property and the sole key.
	   */
	  private final static LogicalSwitch[] mandatoryProperties = {key};
	  private final static LogicalSwitch[] keyProperties = {key};
 
		public static LogicalSwitch[] getMandatoryProperties() { return mandatoryProperties; }
 	public static LogicalSwitch[] getKeyProperties() { return keyProperties; }
	}
	public enum VGroupDBFDiskSet {
	  THIS("VGroupDBFDiskSet",false, false, false),
		setId("setId",true,true,false),						
		rank("rank",false,true,false),						
		/**
		 * The only multi-valued property of this model and the only optional one.
		 */
		incorrectFactorName("incorrectFactorName",false,false,true),						
		expectedSize("expectedSize",false,true,false),						
		aggDataAge("aggDataAge",false,true,false),						
		aggRaidType("aggRaidType",false,true,false),						
		aggState("aggState",false,true,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  VGroupDBFDiskSet(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "VGroupDBFDiskSet"; }

	  /**
	   * Every property except incorrectFactorName is mandatory, and only setId is key.
	   */
	  private final static VGroupDBFDiskSet[] mandatoryProperties = {setId,rank,expectedSize,aggDataAge,aggRaidType,aggState};
	  private final static VGroupDBFDiskSet[] keyProperties = {setId};
 
		public static VGroupDBFDiskSet[] getMandatoryProperties() { return mandatoryProperties; }
 	public static VGroupDBFDiskSet[] getKeyProperties() { return keyProperties; }
	}
	public enum MSSQLServerLogFile {
	  THIS("MSSQLServerLogFile",false, false, false),
		filePath("filePath",true,true,false),						
		fileid("fileid",true,true,false),						
								/** relation to MSSQLServerDataFileGroup Of the object */
		groupid("groupid",false,false,false),						
								/** name */
		name("name",false,false,false),						
		size("size",false,false,false),						
		freeSize("freeSize",false,false,false),						
		growth("growth",false,false,false),						
		percentsGrowth("percentsGrowth",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  MSSQLServerLogFile(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "MSSQLServerLogFile"; }

	  private final static MSSQLServerLogFile[] mandatoryProperties = {filePath,fileid};
	  /**
	   * Composite key: filePath and fileid together identify a log file, and both are also
	   * mandatory.
	   */
	  private final static MSSQLServerLogFile[] keyProperties = {filePath,fileid};
 
		public static MSSQLServerLogFile[] getMandatoryProperties() { return mandatoryProperties; }
 	public static MSSQLServerLogFile[] getKeyProperties() { return keyProperties; }
	}
	public enum WebSphereLBApplication {
	  THIS("WebSphereLBApplication",false, false, false),
	 						/** Application name */
		name("name",true,true,false),						
								/** Application context path */
		path("path",true,true,false),						
								/** Application version */
		version("version",false,false,false)						
;	  	 	    
	  private final String propertyName;
	  private final boolean isKey;
	  private final boolean isMandatory;
	  private final boolean isMultiple;
	  
	  public boolean isKey() { return isKey; }
	  public boolean isMandatory() { return isMandatory; }
	  public boolean isMultiple() { return isMultiple; }
	  public String toString() { return propertyName; }
	  WebSphereLBApplication(String propertyName,boolean isKey, boolean isMandatory, boolean isMultiple) {
	    this.propertyName = propertyName; 
	    this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	  }

	  public static final String getName() { return "WebSphereLBApplication"; }

	  private final static WebSphereLBApplication[] mandatoryProperties = {name,path};
	  /**
	   * Composite key of name and path, both also mandatory, listed in the same order as they are
	   * declared.
	   */
	  private final static WebSphereLBApplication[] keyProperties = {name,path};
 
		public static WebSphereLBApplication[] getMandatoryProperties() { return mandatoryProperties; }
 	public static WebSphereLBApplication[] getKeyProperties() { return keyProperties; }
	}
}
