package com.lanvilin.commons.validation;

/**
 * Holds one enum per object type of the object model. Every enum has the same shape: a THIS entry
 * naming the type, one entry per property with key, mandatory and multiple flags, and static
 * arrays of the mandatory and key properties. toString() yields the property string, but name()
 * and valueOf() use the constant name, so a lookup by property string has to compare against
 * toString().
 */
public class ObjectModelConstants
{

	
	
     
	/**
	 * Properties of a PowerHA application resource. monitor is the only entry flagged multiple.
	 * The monitor_ entries after it describe the fields of one monitor, and their property strings
	 * drop the prefix.
	 */
	public enum PowerHAApplicationResource {
	/**
	 * THIS carries the type name as its property string and has every flag false, so it appears in
	 * neither array. Its string must stay equal to the literal that getName() returns.
	 */
	THIS						("PowerHAApplicationResource", 						false, false, false),///returns name for this powerha object
	name						("name",												true,  true, false),///Unique name that identifies the resource within the cluster.
	resourceType				("resourceType",										false, false, false),///Type of resource being configured.
	startScript					("startScript",											false, false, false),///If a start script is specified, the start script is launched at application resource start time. If the start script is not coded properly, then the CAA start timer will expire and CAA will repeatedly attempt to start the application as well. Once started, the script is run in the background.
	stopScript					("stopScript",											false, false, false),///If a stop script is specified, that stop script is launched at application resource stop time.If the stop script is not coded properly, then the CAA stop timer will expire and the cluster will move into grace period. Once started, the script is run in the background.
	/**
	 * The only multiple-valued entry of this type. Each of its values is described by the monitor_
	 * entries that follow.
	 */
	monitor						("monitor",												false, false, true),///IBM PowerHA SystemMirror uses a resource monitoring schema for application servers. When a failure occurs, IBM PowerHA SystemMirror runs the notification script that notifies the user or administrator. Collection of monitor properties {name, type, failureAction, restartMethod, cleanupMethod}
	/**
	 * Its property string "name" is the same as the top-level name entry's, so toString() alone
	 * cannot tell the two apart. name() returns "monitor_name" for this constant and "name" for
	 * the top-level one. It is flagged key and mandatory but is not listed in keyProperties or
	 * mandatoryProperties, which name only top-level entries.
	 */
	monitor_name				("name",												true,  true, false),///Unique name that identifies the monitor within the application.
	monitor_type				("type",												false, false, false),//<none> ||Process || Application Process - An application process is one that starts( stops) the application and also one that must run to keep the application available.|| Custom - A custom monitor is a program (usually a shell script) that runs outside normal cluster operations and is used for monitoring resources within IBM PowerHA SystemMirror.
	monitor_processMonitored		("processMonitored",								false, false, false),///List of one or more application processes to run. The list cannot be larger than 256 characters and does not include a maximum number of entries.For each of the entries listed, all must run with the specified number of process instances (instanceCount)or the application process monitor is considered to be failed and the configured failureAction occurs.
	monitor_processOwner			("processOwner",									false, false, false),///User that owns the application process being monitored.
	monitor_instanceCount			("instanceCount",									false, false, false),///This is the number of instances of each process owned by processOwner to be monitored.
	monitor_stabilizationInterval	("stabilizationInterval",							false, false, false),///If the process dies before this amount of time expires (in seconds), an attempt is made to restart the process. Specifies the time (in seconds) to wait before restarting a process.
	monitor_retryCount				("retryCount",										false, false, false),///Specifies the number of times to restart the process before doing the failureAction or doing the fallover to the backup node.
	monitor_restartInterval			("restartInterval",									false, false, false),///Specifies the interval (in seconds) to wait before retrying to restart a process. This interval is calculated with the next parameter (stabilizationInterval).
	monitor_failureAction			("failureAction",									false, false, false),///If this parameter is set to 1, and the restart attempts of the process are unsuccessful, the cluster resource group (CRG) fails over to a backup node. If this parameter is set to 2, and the restart attempts of the process are unsuccessful, the cluster fails.
	monitor_notifyMethod			("notifyMethod",									false, false, false),///Specifies the fully qualified path, which can include spaces, of a user-defined script to be executed for notifying users before a process fails.
	monitor_cleanupMethod			("cleanupMethod",									false, false, false),///Specifies the method that is called after a process failure is detected, but before the recovery process begins.
	monitor_restartMethod			("restartMethod",									false, false, false);///Specifies the method that will be called by the program to restart a process once a process failure is detected. The default method calls the startUserApplication command.
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	/**
	 * These arrays are written out by hand and are not built from the isMandatory and isKey flags,
	 * so a flag change needs a matching edit here. They can refer to enum constants because an
	 * enum's static fields are initialised only after all its constants have been constructed.
	 */
	private static final PowerHAApplicationResource[] mandatoryProperties   ={name};
	private static final PowerHAApplicationResource[] keyProperties      	={name};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	/**
	 * Returns the property string, not the Java constant name. For monitor_type this is "type",
	 * while name() gives "monitor_type" and valueOf("type") finds nothing.
	 */
	@Override
	public String toString(){return propertyName;}	
	/**
	 * The three booleans are taken in the order key, mandatory, multiple, which every constant
	 * above relies on. The flags are final, so they are fixed for the life of the constant.
	 */
	private PowerHAApplicationResource(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	/**
	 * Static and fixed to the literal type name. It matches THIS.toString(), and the two must be
	 * changed together.
	 */
	public static final String getName(){
		return "PowerHAApplicationResource";
	}
	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * it for every later caller.
	 */
	public static PowerHAApplicationResource[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	/**
	 * Returns the shared static array itself, not a copy, so it must be treated as read-only.
	 */
	public static PowerHAApplicationResource[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
	/**
	 * key is the only key and the only mandatory property. name is neither, so a protected VM is
	 * identified by key alone.
	 */
	public enum VMwareSRMProtectedVM {
	THIS						("VMwareSRMProtectedVM", 							false, false, false),///returns name for this vmwaresrmprotectedvm object
	key							("key",													true,  true, false),///ExtraConfigKey associated with the protected VM in the protected site's vCenter.
	vCenterKey					("vCenterKey",											false, false, false),///ExtraConfigKey of the vCenter Server ( vCenterSRM ) where the Protected VM resides.
	name						("name",												false, false, false),///Name of the Protected VM.
	state						("state",												false, false, false),///Indicates the state of the local VM on the protected side <none> || protected || recovered indicates that the VM is protected/being recovered to the protected side <none> state indicates the state is currently unknown || prepared indicates that the VM is prepared for recovery; see below || replicating indicates that the VM is being replicated || recovering indicates that the VM is being recovered (to the recovery side, by default)|| failback-required indicates that the VM is recovered (to the recovery side, by default) and requires failback I.E. to be recovered back to the protected sidePrepare for recovery modifies the Protected VM state as follows:- Enables consistency management, which runs scripts to stop the application and flush cached data to disks.- Preconfigures the recovered Virtual Machine on the recovery vCenter Server.Note that once the VMware SRM Protected VM is prepared for recovery only an SRM recovery operation can run on the VM, including Test Recovery, Recovery, and Cleanup.
	needsConfiguration			("needsConfiguration",									false, false, false),///Boolean indicating if the protected VM needs configuration. A VM is initially protected and needs configuration, but once configured, this property is false. Note: Availability of this field requires VMware Tools to be installed on the guest VM. Without VMware Tools the value of this property will be null.
	peerKey						("peerKey",												false, false, false),///Peer vmwaresrmprotectedvm's ExtraConfigKey associated with the protected VM.
	peerState					("peerState",											false, false, false);///Peer vmwaresrmprotectedvm's state: protected|recovered|<none>|prepared|replicating|recovering|fbRequired
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	private static final VMwareSRMProtectedVM[] mandatoryProperties   ={key};
	private static final VMwareSRMProtectedVM[] keyProperties      	={key};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private VMwareSRMProtectedVM(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "VMwareSRMProtectedVM";
	}
	public static VMwareSRMProtectedVM[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static VMwareSRMProtectedVM[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
	/**
	 * StorageMasking has key as its only key. name is also flagged mandatory, so
	 * mandatoryProperties lists two entries while keyProperties lists one.
	 */
	public enum StorageMasking {
	THIS						("StorageMasking", 									false, false, false),///returns name for this storagemasking object
	key							("key",													true,  true, false),///PrimaryKey
	name						("name",												false, true, false)///Defined name.
;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	private static final StorageMasking[] mandatoryProperties   ={key,name};
	private static final StorageMasking[] keyProperties      	={key};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private StorageMasking(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "StorageMasking";
	}
	public static StorageMasking[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static StorageMasking[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
	/**
	 * name is both the only key and the only mandatory property. None of the other entries is
	 * flagged.
	 */
	public enum PolyServeServer {
	THIS						("PolyServeServer", 								false, false, false),///returns name for this polyserveserver object
	name						("name",												true,  true, false),///Server's name
	hostID						("hostID",												false, false, false),///Server's Host ID that allows all Redhat servers in domain to uniqly identify each other
	status						("status",												false, false, false),///Server Status
	state						("state",												false, false, false),///Server State
	severity					("severity",											false, false, false),///Server Severity
	fenceState					("fenceState",											false, false, false),///Server Fence State
	fenceType					("fenceType",											false, false, false);///Server Fence Type
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	private static final PolyServeServer[] mandatoryProperties   ={name};
	private static final PolyServeServer[] keyProperties      	={name};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private PolyServeServer(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "PolyServeServer";
	}
	public static PolyServeServer[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static PolyServeServer[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
	/**
	 * ID is the only key. name is flagged mandatory as well, so both appear in
	 * mandatoryProperties.
	 */
	public enum IBMDS5KFrontEndDirector {
	THIS						("IBMDS5KFrontEndDirector", 						false, false, false),///returns name for this ibmds5kfrontenddirector object
	ID							("ID",													true,  true, false),///ID describing this director, compatible with ds800 WWName
	name						("name",												false, true, false),///User assigned name.
	model						("model",												false, false, false),///Controller model.
	serial						("serial",												false, false, false),///Controller serial number
	vendor						("vendor",												false, false, false);///vendor
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	private static final IBMDS5KFrontEndDirector[] mandatoryProperties   ={ID,name};
	private static final IBMDS5KFrontEndDirector[] keyProperties      	={ID};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private IBMDS5KFrontEndDirector(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "IBMDS5KFrontEndDirector";
	}
	public static IBMDS5KFrontEndDirector[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static IBMDS5KFrontEndDirector[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
     
	/**
	 * One property besides THIS, serving as both key and mandatory entry. Both arrays therefore
	 * hold the same single element.
	 */
	public enum WebSphereDeployments {
	THIS						("WebSphereDeployments", 							false, false, false),///returns name for this websphere deployments object
	deploymentsName				("deploymentsName",										true,  true, false)///Deployments name. Currently cannot be empty.
;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	private static final WebSphereDeployments[] mandatoryProperties   ={deploymentsName};
	private static final WebSphereDeployments[] keyProperties      	={deploymentsName};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private WebSphereDeployments(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "WebSphereDeployments";
	}
	public static WebSphereDeployments[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static WebSphereDeployments[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
     
	/**
	 * Properties of a front-end director port. port is the only key, while name and fullName are
	 * also flagged mandatory. That gives three mandatory entries against one key.
	 */
	public enum InfiniBoxFrontEndDirectorPort {
	THIS						("InfiniBoxFrontEndDirectorPort", 					false, false, false),///returns name for this frontenddirectorport object
	port						("port",												true,  true, false),///PrimaryKey
	name						("name",												false, true, false),///Name of the (shallow) object the association points to.
	fullName					("fullName",											false, true, false),///Full name of the (shallow) object the association points to.
	portWWN						("portWWN",												false, false, false),///Port's WWN
	speed						("speed",												false, false, false),///Port speed
	role						("role",												false, false, false),///Role of the port
	maxSpeed					("maxSpeed",											false, false, false),///Maximum possible port speed
	nodeIndex					("nodeIndex",											false, false, false),///index of of the node/controller to which this port is connected
	enabled						("enabled",												false, false, false),///Boolean: If this port is enabled
	vendor						("vendor",												false, false, false),///Vendor name
	model						("model",												false, false, false),///Model in a 0xABCDE format, where the first character (A) marks the chip family and range (speed), and the following four digits (BCDE) indicate the chipset beneath, always as 4 hex digits.
	linkState					("linkState",											false, false, false),///FC Link Up/Down
	firmware					("firmware",											false, false, false),///Firmware version
	hardwareRevision			("hardwareRevision",									false, false, false),///Hardware revision
	virtualWWNs					("virtualWWNs",											false, false, false);///List of WWNs of the pseudo vv/volumes accessible through this port
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	/**
	 * Declared order port, name, fullName. Any new entry flagged mandatory must be added here as
	 * well.
	 */
	private static final InfiniBoxFrontEndDirectorPort[] mandatoryProperties   ={port,name,fullName};
	private static final InfiniBoxFrontEndDirectorPort[] keyProperties      	={port};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private InfiniBoxFrontEndDirectorPort(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "InfiniBoxFrontEndDirectorPort";
	}
	public static InfiniBoxFrontEndDirectorPort[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static InfiniBoxFrontEndDirectorPort[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
     
	/**
	 * Properties of a NetApp LUN. diskID is the only key and the only mandatory property, even
	 * though it is declared after several others. The arrays refer to it by name, so declaration
	 * order does not affect them, but values() and ordinal() follow it.
	 */
	public enum NetAppLUN {
	THIS						("NetAppLUN", 										false, false, false),///returns name for this netapplun object
	raidType					("raidType",											false, false, false),///RAID level for space allocation.
	physicallyProtected			("physicallyProtected",									false, false, false),///Is true if this LUN is physically protected.
	dataTime					("dataTime",											false, false, false),///Data replication timestamp for NetApp-supported data replication and backup technologies for VM backup.
	replicaLag					("replicaLag",											false, false, false),///Lag time in seconds between primary and replica sites.
	size						("size",												false, false, false),///Size of the logical unit, in bytes.
	diskID						("diskID",												true,  true, false),///Disklike ID.
	numberOfLUNMaps				("numberOfLUNMaps",										false, false, false),///Number of LUN maps.
	online						("online",												false, false, false),///Returns true if the LUN is available.
	serial						("serial",												false, false, false),///Serial number of the logical unit.
	share						("share",												false, false, false),///Name of the shares being used for LUN multi-pathing.
	multiProtocolType			("multiProtocolType",									false, false, false),///Multi-protocol type of the logical unit.
	volumeType					("volumeType",											false, false, false),///Volume type that cluster administrator can view.
	volumeState					("volumeState",											false, false, false),///Configured state of the flexible or traditional volume that contains the logical unit.
	qtreeOplocks				("qtreeOplocks",										false, false, false),///If the effective value of oplocks mode is disabled, opportunistic lock requests by clients are denied. If the effective value of qtree oplocks mode is enabled, opportunistic lock requests by clients are allowed.
	qtreeStatus					("qtreeStatus",											false, false, false),///Status of the qtree that contains the logical unit.
	qtreeStyle					("qtreeStyle",											false, false, false),///Style, which can be either a NTFS or a UNIX.
	path						("path",												false, false, false),///Logical unit path.
	vserver						("vserver",												false, false, false),///The Vserver that owns this object.
	alignment					("alignment",											false, false, false),///Alignment of the logical unit.
	backingSnapshot				("backingSnapshot",										false, false, false),///If the logical unit is a clone, indicates the name of the snapshot used to create the clone.
	blockSize					("blockSize",											false, false, false),///Size of each block of the logical unit.Note: Stats subsystem measure this in sectors asnumber of sectors accessed.
	lunClass					("lunClass",											false, false, false),///Type of the LUN device. Possible values: "vvol" - LUN is a VMware vVol device, "vdisk" - LUN is a VMware device that is not a vvol, "vmfsExtent" - LUN is a VMFS extent for VMware, "rdmPhysicalVMware" - LUN is a Physical RDM disk in VMware,"rdmVirtualVMware" - LUN is a Virtual RDM disk in VMware,"vmName" - LUN is a VMware configuration vmname.
	cloneBackingSnapshot		("cloneBackingSnapshot",								false, false, false),///The backing snapshot associated with this LUN's backing FlexClone volume.
	comment						("comment",												false, false, false),///Comment string provided for the logical unit.
	creationTimestamp			("creationTimestamp",									false, false, false),///Time at which LUN was created
	deviceBinaryID				("deviceBinaryID",										false, false, false),///VMWare Device Binary ID. This is a binary-equivalent string for the device id used by VMware that helps finding the NetApp-DiskLun-Volume mapping in VMWare.
	deviceID					("deviceID",											false, false, false),///VMWare Device ID. This is the device id used by VMware that helps finding the NetApp-DiskLun-Volume mapping in VMWare.
	deviceTextID				("deviceTextID",										false, false, false),///VMWare Device Text ID. This is a text-equivalent string for the device id used by VMware that helps finding the NetApp-DiskLun-Volume mapping in VMWare.
	clone						("clone",												false, false, false),///Is true if the LUN is a clone.
	cloneAutodeleteEnabled		("cloneAutodeleteEnabled",								false, false, false),///If this LUN is a LUN clone, is true if autodelete is enabled for this LUN clone. If (this LUN is not a LUN clone), then this field is not returned.
	restoreInaccessible			("restoreInaccessible",									false, false, false),///Is true if the LUN cannot be restored to currently.
	spaceAllocEnabled			("spaceAllocEnabled",									false, false, false),///Space allocation lets the host operating system control the growth of a flexible volume when a LUN is out of space.
	spaceReservationEnabled		("spaceReservationEnabled",								false, false, false),///Is true if the LUN is space reserved.
	mapped						("mapped",												false, false, false),///Is true if the LUN is mapped.
	prefixSize					("prefixSize",											false, false, false),///Size of the LUN prefix, in bytes. The alignment of the LUN can be off by up to the size of the prefix if the host operating system stores other metadata in addition to the LUN.
	qosPolicyGroup				("qosPolicyGroup",										false, false, false),///QoS policy group associated with this LUN.
	qtree						("qtree",												false, false, false),///Name of the qtree that contains the logical unit.
	readOnly					("readOnly",											false, false, false),///Is true if the LUN is read-only.
	sizeUsed					("sizeUsed",											false, false, false),///The amount of space consumed by the main stream of data in this LUN.
	staging						("staging",												false, false, false),///This parameter is used within a prefix and is only relevant if the host OS for the LUN is Solaris. If true, the prefix is used for Solaris alignment. If false (the default), the prefix is used to offset Solaris alignment.
	suffixSize					("suffixSize",											false, false, false),///Size of the LUN suffix, in bytes. The alignment of the LUN can be off by up to the size of the suffix if the host operating system stores other metadata in addition to the LUN.
	uuid						("uuid",												false, false, false),///UUID of the logical unit provided by Data ONTAP.
	volume						("volume",												false, false, false),///Name of the flexible or traditional volume that contains the logical unit.
	cluster						("cluster",												false, false, false);///Name of the cluster that owns this object.
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	/**
	 * diskID alone in both arrays. None of the other properties is flagged mandatory.
	 */
	private static final NetAppLUN[] mandatoryProperties   ={diskID};
	private static final NetAppLUN[] keyProperties      	={diskID};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private NetAppLUN(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "NetAppLUN";
	}
	public static NetAppLUN[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static NetAppLUN[] getKeyProperties(){
		return keyProperties;
	}
	}       
     
	/**
	 * key is the only key and the only mandatory property. The other entries carry all flags
	 * false.
	 */
	public enum VirtualNetwork {
	THIS						("VirtualNetwork", 									false, false, false),///returns name for this virtual network object
	key							("key",													true,  true, false),///uuid
	name						("name",												false, false, false),
	logicalSwitchComplianceStatus	("logicalSwitchComplianceStatus",					false, false, false),
	hostBoundVlanId				("hostBoundVlanId",										false, false, false),
	boundToVMHost				("boundToVMHost",										false, false, false),
	highlyAvailable				("highlyAvailable",										false, false, false),
	networkOptimizationAvailable	("networkOptimizationAvailable",					false, false, false),
	networkOptimizationCapable	("networkOptimizationCapable",							false, false, false)
;
	
	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;	
	private static final VirtualNetwork[] mandatoryProperties   ={key};
	private static final VirtualNetwork[] keyProperties      	={key};
	public boolean isKey(){return isKey;}
	public boolean isMandatory(){return isMandatory;}
	public boolean isMultiple(){return isMultiple;}
	@Override
	public String toString(){return propertyName;}	
	private VirtualNetwork(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
		this.propertyName = propertyName;
		this.isKey = isKey;
		this.isMandatory=isMandatory;
		this.isMultiple=isMultiple;
    }
	public static final String getName(){
		return "VirtualNetwork";
	}
	public static VirtualNetwork[] getMandatoryProperties(){
		return mandatoryProperties;
	}
	public static VirtualNetwork[] getKeyProperties(){
		return keyProperties;
	}
	}       

	/**
	 * Properties of a CIFS share. option is the only multiple-valued entry. option_name and
	 * option_value describe one option and carry the property strings "name" and "value".
	 */
	public enum CIFSshare {
		/**
		 * THIS carries the type name and has every flag false, so it is never listed in either
		 * array.
		 */
		THIS						("CIFSshare", 									false, false, false),
		name                        ("name",										true,  true, false),//Share name
		path                        ("path",										false, false, false),//Share path
		/**
		 * Flagged multiple. Each of its values is described by the two option_ entries that
		 * follow.
		 */
		option                      ("option",										false, false, true),//multiple
		/**
		 * Its property string "name" is the same as the top-level name entry's, so toString()
		 * alone cannot tell the two apart. It is flagged key and mandatory but is not listed in
		 * keyProperties or mandatoryProperties.
		 */
		option_name                 ("name",										true,  true, false),//CIF Option name
		/**
		 * Flagged mandatory but not key. Like option_name, it is absent from mandatoryProperties.
		 */
		option_value                ("value",										false, true, false);//CIFS Vlaue, can be boolean
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;	
		/**
		 * Only the top-level name is listed. option_name and option_value are flagged mandatory on
		 * the constants themselves but do not appear in either array.
		 */
		private static final CIFSshare[] mandatoryProperties={name};
		private static final CIFSshare[] keyProperties      ={name};
		public boolean isKey(){return isKey;}
		public boolean isMandatory(){return isMandatory;}
		public boolean isMultiple(){return isMultiple;}
		@Override
		public String toString(){return propertyName;}	
		private CIFSshare(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory=isMandatory;
			this.isMultiple=isMultiple;
	    }
		public static final String getName(){
			return "CIFSshare";
		}
		public static CIFSshare[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		public static CIFSshare[] getKeyProperties(){
			return keyProperties;
		}
		}   
	

	
    /**
     * VIOPVMap is keyed by physloc and LUN together. Both are flagged key and mandatory, so either
     * one alone does not fill the key.
     */
    public enum VIOPVMap {
         /**
          * THIS carries the type name and has every flag false, so it is never listed in either
          * array.
          */
         THIS("VIOPVMap", false, false, false),
         physloc ("physloc"	, true, true, false),
         LUN ("LUN"	, true, true, false);
         private final String propertyName;
            private final boolean isKey;
            private final boolean isMandatory;
            private final boolean isMultiple;    
            /**
             * Both arrays hold the same two entries in the same order, physloc first.
             */
            private static final VIOPVMap[] mandatoryProperties   ={physloc,LUN};
            private static final VIOPVMap[] keyProperties         ={physloc,LUN};
        public boolean isKey(){return isKey;}
        public boolean isMandatory(){return isMandatory;}
        public boolean isMultiple(){return isMultiple;}
        /**
         * Overrides Enum.toString() even without the annotation, because Enum.toString() is not
         * final. It returns the property string as in the other enums.
         */
        public String toString(){return propertyName;}    
        private VIOPVMap(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
            this.propertyName = propertyName;
            this.isKey = isKey;
            this.isMandatory=isMandatory;
            this.isMultiple=isMultiple;
        }
        public static final String getName(){
            return "VIOPVMap";
        }
        public static VIOPVMap[] getMandatoryProperties(){
            return mandatoryProperties;
        }
        public static VIOPVMap[] getKeyProperties(){
            return keyProperties;
        }
    } //End VIOPVMap

/**
 * ID is the only key. name is flagged mandatory and is listed in mandatoryProperties alongside ID.
 */
public enum IBMDS5KArray {
THIS("IBMDS5KArray", false, false, false),///returns name for this ibmds5karray object
ID("ID", true, true, false),///Matches the ID attribute of the storagesystem this array is in.
/**
 * Flagged mandatory and listed in mandatoryProperties, so it is required by both the flag and the
 * array.
 */
name("name", false, true, false),///Optional user assigned name.
status("status", false, false, false),///Array status
size("size", false, false, false),///Total disk capasity in bytes of all disks managed by this array.
raidType("raidType", false, false, false)///The raid type reflect the raid level of the array, the capacity degradation factor and the capacity base value.Current supported raid types: RT_UNKNOWN - for unknowns, RT_Linear - capacityusage 100%, 1X, capacityDegradation 1, RT_RAID0 - capacity usage 100%, 1X, capacityDegradation 1, RT_RAID1 - capacity usage or 50%, .5X,capacityDegradation 2 , RT_RAID5 - capacity usage or 80%, .8S, degradation 1.25, RT_RAID10 - capacity usage or 50%, .5X, capacityDegradation 2, RT_HoodooRAID5 - capacity usage or 96% .96S, degradation 1.04, RT_V2RAID - respect raid of underlying disks, used for compound storages
;

private final String propertyName;
private final boolean isKey;
private final boolean isMandatory;
private final boolean isMultiple;	
private static final IBMDS5KArray[] mandatoryProperties   ={ID,name};
private static final IBMDS5KArray[] keyProperties      	={ID};
public boolean isKey(){return isKey;}
public boolean isMandatory(){return isMandatory;}
public boolean isMultiple(){return isMultiple;}
@Override
public String toString(){return propertyName;}	
private IBMDS5KArray(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
	this.propertyName = propertyName;
	this.isKey = isKey;
	this.isMandatory=isMandatory;
	this.isMultiple=isMultiple;
 }
public static final String getName(){
	return "IBMDS5KArray";
}
public static IBMDS5KArray[] getMandatoryProperties(){
	return mandatoryProperties;
}
public static IBMDS5KArray[] getKeyProperties(){
	return keyProperties;
}
}       
	
	/**
	 * number is both the only key and the only mandatory property. The other entries carry all
	 * flags false.
	 */
	public enum OracleLogGroup {
		THIS					("OracleLogGroup", 								false, false, false),/// returns name for this oraclelog object
		number 					("number"	, 									true,  true, false),//Number of the Oracle log group. Note: For INSERT, Oracle automatically generats value if not provided.
		status 					("status"	, 									false, false, false),//Status of the log group.
		size 					("size"		, 									false, false, false),//Byte size of the log group.
		numberOfLogs 			("numberOfLogs"	, 								false, false, false),//Number of logs in the log group. Note: For INSERT, Oracle automatically generats value if not provided.
		isArchived 				("isArchived"	, 								false, false, false);//TRUE or FALSE indicating whether or not the log group is archived. Note: For INSERT, Oracle automatically generats value if not provided.
	
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;	
		private static final OracleLogGroup[] mandatoryProperties   ={number};
		private static final OracleLogGroup[] keyProperties			={number};
		public boolean isKey(){return isKey;}
		public boolean isMandatory(){return isMandatory;}
		public boolean isMultiple(){return isMultiple;}
		@Override
		public String toString(){return propertyName;}	
		private OracleLogGroup(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory=isMandatory;
			this.isMultiple=isMultiple;
	    }
		public static final String getName(){
			return "OracleLogGroup";
		}
		public static OracleLogGroup[] getMandatoryProperties(){
			return mandatoryProperties;
		}
		public static OracleLogGroup[] getKeyProperties(){
			return keyProperties;
		}
		}   
	
	
/**
 * key is the only key. name is also flagged mandatory, so mandatoryProperties lists key and name.
 */
public enum RecoverPoint {
THIS						("RecoverPoint", 									false, false, false),///returns name for this recoverpoint object
key							("key",													true,  true, false),///Combination of the relevant RAS keys.
name						("name",												false, true, false),///Name of the recoverpoint in the format [<cluster-name><collection-name>|<cluster-name><network label>].
version						("version",												false, false, false)///Version of the RecoverPoint cluster.
;

private final String propertyName;
private final boolean isKey;
private final boolean isMandatory;
private final boolean isMultiple;	
private static final RecoverPoint[] mandatoryProperties   ={key,name};
private static final RecoverPoint[] keyProperties      	={key};
public boolean isKey(){return isKey;}
public boolean isMandatory(){return isMandatory;}
public boolean isMultiple(){return isMultiple;}
@Override
public String toString(){return propertyName;}	
private RecoverPoint(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
	this.propertyName = propertyName;
	this.isKey = isKey;
	this.isMandatory=isMandatory;
	this.isMultiple=isMultiple;
 }
public static final String getName(){
	return "RecoverPoint";
}
public static RecoverPoint[] getMandatoryProperties(){
	return mandatoryProperties;
}
public static RecoverPoint[] getKeyProperties(){
	return keyProperties;
}
}       

	
}//End ObjectModelConstants
