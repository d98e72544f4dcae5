package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model relationship properties, with their names
 * and their key, mandatory and multiple flags.
 */
public class ObjectModelConstants {

	/**
	 * Properties of the IsRemoteReplicaOf_NetApp_SnapVault relationship. It shares rankType, rank,
	 * the layout_* group and the *IRO group with the other replica enums, and adds its own status,
	 * timing and transfer properties. No property here is a key or multiple.
	 */
	public enum IsRemoteReplicaOf_NetApp_SnapVault
	{

		/**
		 * THIS stands for the relationship itself. Its text equals getName(), and all its flags
		 * are false, so it never appears in the mandatory or key lists.
		 */
		THIS("IsRemoteReplicaOf_NetApp_SnapVault",false,false,false),
		rankType("rankType",false,true,false),
		rank("rank",false,true,false),
		layout("layout",false,false,false),
		/**
		 * toString() returns this text, not the constant's name, so layout_path prints as "path"
		 * and valueOf("path") throws. Any lookup by property text must compare toString(), not
		 * name().
		 */
		layout_path("path",false,false,false),
		layout_count("count",false,false,false),
		layout_distance("distance",false,false,false),
		layout_isRemote("isRemote",false,false,false),
		stateIRO("stateIRO",false,false,false),
		modeIRO("modeIRO",false,false,false),
		lastActionTimeIRO("lastActionTimeIRO",false,false,false),
		statusIRO("statusIRO",false,false,false),
		mirrorTimestampIRO("mirrorTimestampIRO",false,false,false),
		lagIRO("lagIRO",false,false,false),
		status("status",false,false,false),
		state("state",false,false,false),
		lag("lag",false,false,false),
		snapvaultTimestamp("snapvaultTimestamp",false,false,false),
		baseSnapshot("baseSnapshot",false,false,false),
		currTransferError("currTransferError",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		/**
		 * Argument order is name, isKey, isMandatory, isMultiple. Swapping two booleans in a
		 * constant compiles and silently changes that property's rules.
		 */
		IsRemoteReplicaOf_NetApp_SnapVault(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * Static, so callers need no constant to get the relationship name. It must return the
		 * same text as THIS.
		 */
		public final static String getName(){

			return "IsRemoteReplicaOf_NetApp_SnapVault";	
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

		public String toString(){
			return propertyName;
		}

		/**
		 * Must stay in step with the isMandatory flags above. rankType and rank are the only
		 * constants built with isMandatory true, and they are the only entries here. A new
		 * mandatory property needs both the flag and an entry in this list.
		 */
		private static final IsRemoteReplicaOf_NetApp_SnapVault[] mandatoryProperties =
		{
			rankType,
			rank
		};
		/**
		 * Empty because no constant sets isKey. Marking a property as a key means setting the flag
		 * and listing it here.
		 */
		private static final IsRemoteReplicaOf_NetApp_SnapVault[] keyProperties =
		{
		};

		/**
		 * Entries appear in the order listed in the array: rankType, then rank.
		 */
		public static IsRemoteReplicaOf_NetApp_SnapVault[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_NetApp_SnapVault[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Properties of the Uses_PowerHANetwork relationship. Its only property, state, is optional,
	 * so both lists are empty.
	 */
	public enum Uses_PowerHANetwork
	{

		THIS("Uses_PowerHANetwork",false,false,false),
		state("state",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		Uses_PowerHANetwork(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "Uses_PowerHANetwork";	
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

		public String toString(){
			return propertyName;
		}

		/**
		 * No property of this relationship is required.
		 */
		private static final Uses_PowerHANetwork[] mandatoryProperties =
		{
		};
		private static final Uses_PowerHANetwork[] keyProperties =
		{
		};

		public static Uses_PowerHANetwork[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static Uses_PowerHANetwork[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Properties of the IsLocalReplicaOf_RecoverPoint relationship. It has the same shared replica
	 * properties as the other replica enums, plus its own lag and journal fields. Only rankType
	 * and rank are mandatory.
	 */
	public enum IsLocalReplicaOf_RecoverPoint
	{

		THIS("IsLocalReplicaOf_RecoverPoint",false,false,false),
		rankType("rankType",false,true,false),
		rank("rank",false,true,false),
		layout("layout",false,false,false),
		layout_path("path",false,false,false),
		layout_count("count",false,false,false),
		layout_distance("distance",false,false,false),
		layout_isRemote("isRemote",false,false,false),
		stateIRO("stateIRO",false,false,false),
		modeIRO("modeIRO",false,false,false),
		lastActionTimeIRO("lastActionTimeIRO",false,false,false),
		statusIRO("statusIRO",false,false,false),
		mirrorTimestampIRO("mirrorTimestampIRO",false,false,false),
		lagIRO("lagIRO",false,false,false),
		state("state",false,false,false),
		latest("latest",false,false,false),
		imageInStorage("imageInStorage",false,false,false),
		journalLagInBytes("journalLagInBytes",false,false,false),
		lagMiliSeconds("lagMiliSeconds",false,false,false),
		lagBytes("lagBytes",false,false,false),
		lagWrites("lagWrites",false,false,false),
		mode("mode",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsLocalReplicaOf_RecoverPoint(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsLocalReplicaOf_RecoverPoint";	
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

		public String toString(){
			return propertyName;
		}

		/**
		 * Matches the two constants built with isMandatory true.
		 */
		private static final IsLocalReplicaOf_RecoverPoint[] mandatoryProperties =
		{
			rankType,
			rank
		};
		private static final IsLocalReplicaOf_RecoverPoint[] keyProperties =
		{
		};

		public static IsLocalReplicaOf_RecoverPoint[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsLocalReplicaOf_RecoverPoint[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Properties of the IsRemoteReplicaOf_HDS_TrueCopy relationship. It has the shared replica
	 * properties plus its own pair and pool fields. Only rankType and rank are mandatory.
	 */
	public enum IsRemoteReplicaOf_HDS_TrueCopy
	{

		THIS("IsRemoteReplicaOf_HDS_TrueCopy",false,false,false),
		rankType("rankType",false,true,false),
		rank("rank",false,true,false),
		layout("layout",false,false,false),
		layout_path("path",false,false,false),
		layout_count("count",false,false,false),
		layout_distance("distance",false,false,false),
		layout_isRemote("isRemote",false,false,false),
		stateIRO("stateIRO",false,false,false),
		modeIRO("modeIRO",false,false,false),
		lastActionTimeIRO("lastActionTimeIRO",false,false,false),
		statusIRO("statusIRO",false,false,false),
		mirrorTimestampIRO("mirrorTimestampIRO",false,false,false),
		lagIRO("lagIRO",false,false,false),
		mode("mode",false,false,false),
		state("state",false,false,false),
		muNumber("muNumber",false,false,false),
		fenceLevel("fenceLevel",false,false,false),
		copyTrackSize("copyTrackSize",false,false,false),
		pvolPoolID("pvolPoolID",false,false,false),
		svolPoolID("svolPoolID",false,false,false),
		splitTime("splitTime",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsRemoteReplicaOf_HDS_TrueCopy(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsRemoteReplicaOf_HDS_TrueCopy";	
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

		public String toString(){
			return propertyName;
		}

		/**
		 * Matches the two constants built with isMandatory true.
		 */
		private static final IsRemoteReplicaOf_HDS_TrueCopy[] mandatoryProperties =
		{
			rankType,
			rank
		};
		private static final IsRemoteReplicaOf_HDS_TrueCopy[] keyProperties =
		{
		};

		public static IsRemoteReplicaOf_HDS_TrueCopy[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_HDS_TrueCopy[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * IsCopyOf holds only THIS, so the relationship has no properties of its own, and both lists
	 * are empty.
	 */
	public enum IsCopyOf
	{

		THIS("IsCopyOf",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsCopyOf(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsCopyOf";	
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

		public String toString(){
			return propertyName;
		}

		private static final IsCopyOf[] mandatoryProperties =
		{
		};
		private static final IsCopyOf[] keyProperties =
		{
		};

		public static IsCopyOf[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsCopyOf[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * MapsTo holds only THIS, so it has no properties and both lists are empty.
	 */
	public enum MapsTo
	{

		THIS("MapsTo",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		MapsTo(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "MapsTo";	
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

		public String toString(){
			return propertyName;
		}

		private static final MapsTo[] mandatoryProperties =
		{
		};
		private static final MapsTo[] keyProperties =
		{
		};

		public static MapsTo[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MapsTo[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * IsReplicaOfAddon holds only THIS, so it has no properties and both lists are empty.
	 */
	public enum IsReplicaOfAddon
	{

		THIS("IsReplicaOfAddon",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsReplicaOfAddon(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsReplicaOfAddon";	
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

		public String toString(){
			return propertyName;
		}

		private static final IsReplicaOfAddon[] mandatoryProperties =
		{
		};
		private static final IsReplicaOfAddon[] keyProperties =
		{
		};

		public static IsReplicaOfAddon[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsReplicaOfAddon[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Properties of the IsStoredOn_PseudoPV relationship. All five are optional and single-valued,
	 * so both lists are empty.
	 */
	public enum IsStoredOn_PseudoPV
	{

		THIS("IsStoredOn_PseudoPV",false,false,false),
		type("type",false,false,false),
		state("state",false,false,false),
		isActive("isActive",false,false,false),
		policy("policy",false,false,false),
		storagePolicy("storagePolicy",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsStoredOn_PseudoPV(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsStoredOn_PseudoPV";	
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

		public String toString(){
			return propertyName;
		}

		private static final IsStoredOn_PseudoPV[] mandatoryProperties =
		{
		};
		private static final IsStoredOn_PseudoPV[] keyProperties =
		{
		};

		public static IsStoredOn_PseudoPV[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsStoredOn_PseudoPV[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Properties of the IsMappedTo relationship. lunID is required but is not a key.
	 */
	public enum IsMappedTo
	{

		THIS("IsMappedTo",false,false,false),
		lunID("lunID",false,true,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsMappedTo(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsMappedTo";	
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

		public String toString(){
			return propertyName;
		}

		/**
		 * lunID is the only constant built with isMandatory true.
		 */
		private static final IsMappedTo[] mandatoryProperties =
		{
			lunID
		};
		private static final IsMappedTo[] keyProperties =
		{
		};

		public static IsMappedTo[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsMappedTo[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Connection holds only THIS, so it has no properties and both lists are empty.
	 */
	public enum Connection
	{

		THIS("Connection",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		Connection(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "Connection";	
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

		public String toString(){
			return propertyName;
		}

		private static final Connection[] mandatoryProperties =
		{
		};
		private static final Connection[] keyProperties =
		{
		};

		public static Connection[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static Connection[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Properties of the IsLocalReplicaOf_HP_3PAR_Snapshot relationship. It has the shared replica
	 * properties plus snapshotTime. Only rankType and rank are mandatory.
	 */
	public enum IsLocalReplicaOf_HP_3PAR_Snapshot
	{

		THIS("IsLocalReplicaOf_HP_3PAR_Snapshot",false,false,false),
		rankType("rankType",false,true,false),
		rank("rank",false,true,false),
		layout("layout",false,false,false),
		layout_path("path",false,false,false),
		layout_count("count",false,false,false),
		layout_distance("distance",false,false,false),
		layout_isRemote("isRemote",false,false,false),
		stateIRO("stateIRO",false,false,false),
		modeIRO("modeIRO",false,false,false),
		lastActionTimeIRO("lastActionTimeIRO",false,false,false),
		statusIRO("statusIRO",false,false,false),
		mirrorTimestampIRO("mirrorTimestampIRO",false,false,false),
		lagIRO("lagIRO",false,false,false),
		snapshotTime("snapshotTime",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsLocalReplicaOf_HP_3PAR_Snapshot(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsLocalReplicaOf_HP_3PAR_Snapshot";	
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

		public String toString(){
			return propertyName;
		}

		/**
		 * Matches the two constants built with isMandatory true.
		 */
		private static final IsLocalReplicaOf_HP_3PAR_Snapshot[] mandatoryProperties =
		{
			rankType,
			rank
		};
		private static final IsLocalReplicaOf_HP_3PAR_Snapshot[] keyProperties =
		{
		};

		public static IsLocalReplicaOf_HP_3PAR_Snapshot[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsLocalReplicaOf_HP_3PAR_Snapshot[] getKeyProperties() {
			return keyProperties;
		}	
	}

	/**
	 * Properties of the IsRemoteReplicaOf_EMC_Isilon relationship. It has only the shared replica
	 * properties, with rankType and rank mandatory.
	 */
	public enum IsRemoteReplicaOf_EMC_Isilon
	{

		THIS("IsRemoteReplicaOf_EMC_Isilon",false,false,false),
		rankType("rankType",false,true,false),
		rank("rank",false,true,false),
		layout("layout",false,false,false),
		layout_path("path",false,false,false),
		layout_count("count",false,false,false),
		layout_distance("distance",false,false,false),
		layout_isRemote("isRemote",false,false,false),
		stateIRO("stateIRO",false,false,false),
		modeIRO("modeIRO",false,false,false),
		lastActionTimeIRO("lastActionTimeIRO",false,false,false),
		statusIRO("statusIRO",false,false,false),
		mirrorTimestampIRO("mirrorTimestampIRO",false,false,false),
		lagIRO("lagIRO",false,false,false);

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		IsRemoteReplicaOf_EMC_Isilon(String propertyName, boolean isKey, boolean isMandatory, boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		public final static String getName(){

			return "IsRemoteReplicaOf_EMC_Isilon";	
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

		public String toString(){
			return propertyName;
		}

		/**
		 * Matches the two constants built with isMandatory true.
		 */
		private static final IsRemoteReplicaOf_EMC_Isilon[] mandatoryProperties =
		{
			rankType,
			rank
		};
		private static final IsRemoteReplicaOf_EMC_Isilon[] keyProperties =
		{
		};

		public static IsRemoteReplicaOf_EMC_Isilon[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_EMC_Isilon[] getKeyProperties() {
			return keyProperties;
		}	
	}

}
