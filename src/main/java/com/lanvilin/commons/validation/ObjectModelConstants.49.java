package com.lanvilin.commons.validation;

/**
 * Holds nested enums that describe object model properties, with their names, flags and
 * mandatory and key property lists.
 */
public class ObjectModelConstants {

	/**
	 * Extends the base replica property set with state, lag and mode fields. None of the added
	 * fields is mandatory, so the mandatory list stays rankType and rank.
	 */
	public enum IsRemoteReplicaOf_RecoverPoint
	{
		/**
		 * THIS stands for the relation type itself. Its property name is the same string getName()
		 * returns, and all its flags are false, so it never appears in the mandatory or key lists.
		 */
		THIS("IsRemoteReplicaOf_RecoverPoint",false,false,false),
		/**
		 * Arguments run name, isKey, isMandatory, isMultiple. So rankType and rank are mandatory
		 * but not key, and a swapped pair of booleans would still compile.
		 */
		rankType("rankType",false,true,false),
		rank("rank",false,true,false),
		layout("layout",false,false,false),
		/**
		 * Constants prefixed layout_ carry only the sub-property name, so toString() gives "path"
		 * while name() gives "layout_path". Lookups by property name must compare against
		 * toString(), because valueOf("path") throws IllegalArgumentException.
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
		state("state",false,false,false),
		latest("latest",false,false,false),
		imageInStorage("imageInStorage",false,false,false),
		journalLagInBytes("journalLagInBytes",false,false,false),
		lagMiliSeconds("lagMiliSeconds",false,false,false),
		lagBytes("lagBytes",false,false,false),
		lagWrites("lagWrites",false,false,false),
		/**
		 * The comma before the semicolon is legal Java. It lets a constant be appended without
		 * touching the line before it.
		 */
		mode("mode",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Gives the property name rather than the constant name. The two differ only for the
		 * layout_ constants.
		 */
		@Override
		public String toString()
		{
			return propertyName;
		}
		/**
		 * Returns false for every constant in this enum, which is why keyProperties below is
		 * empty.
		 */
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		/**
		 * Returns false for every constant in this enum.
		 */
		public boolean isMultiple()
		{
			return isMultiple;
		}
		/**
		 * Enum constants are built before the static arrays below, so the constructor cannot read
		 * mandatoryProperties or keyProperties. The arrays can safely reference every constant.
		 */
		private IsRemoteReplicaOf_RecoverPoint(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * This list repeats the isMandatory flags above and is not built from them. Setting or
		 * clearing a mandatory flag needs the same change here, or callers reading the flags and
		 * callers reading the list will disagree.
		 */
		private static final IsRemoteReplicaOf_RecoverPoint[] mandatoryProperties = new IsRemoteReplicaOf_RecoverPoint[] 
										{
				rankType, 		rank, 		
											};
		/**
		 * Empty because no constant here has isKey set. Callers get a zero-length array, never
		 * null, so they can loop over it without a check.
		 */
		private static final IsRemoteReplicaOf_RecoverPoint[] keyProperties = new IsRemoteReplicaOf_RecoverPoint[]
										{
											};
		/**
		 * Same string as THIS.toString(), but written as a separate literal. Renaming the type
		 * means editing both places.
		 */
		public static final String getName()
		{
			return "IsRemoteReplicaOf_RecoverPoint";
		}
		public static IsRemoteReplicaOf_RecoverPoint[] getMandatoryProperties() {
			// Returns the shared static array itself, not a copy. A caller writing into it changes
			// the mandatory list for every later caller in the same class loader.
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_RecoverPoint[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * Adds only action to the base replica set. The mandatory list is the same as the base one.
	 */
	public enum IsLocalReplicaOf_EMC_Symmetrix
	{
		THIS("IsLocalReplicaOf_EMC_Symmetrix",false,false,false),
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
		action("action",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsLocalReplicaOf_EMC_Symmetrix(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsLocalReplicaOf_EMC_Symmetrix[] mandatoryProperties = new IsLocalReplicaOf_EMC_Symmetrix[] 
										{
				rankType, 		rank, 		
											};
		private static final IsLocalReplicaOf_EMC_Symmetrix[] keyProperties = new IsLocalReplicaOf_EMC_Symmetrix[]
										{
											};
		public static final String getName()
		{
			return "IsLocalReplicaOf_EMC_Symmetrix";
		}
		public static IsLocalReplicaOf_EMC_Symmetrix[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsLocalReplicaOf_EMC_Symmetrix[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * Every property here is optional and none is a key, so both lists below are empty.
	 */
	public enum IsStoredOn_VGPV
	{
		THIS("IsStoredOn_VGPV",false,false,false),
		isSpare("isSpare",false,false,false),
		isSpareInUse("isSpareInUse",false,false,false),
		site("site",false,false,false),
		dataType("dataType",false,false,false),
		dataSeq("dataSeq",false,false,false),
		dataLayout("dataLayout",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsStoredOn_VGPV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		/**
		 * Empty, which matches every isMandatory flag above being false.
		 */
		private static final IsStoredOn_VGPV[] mandatoryProperties = new IsStoredOn_VGPV[] 
										{
											};
		private static final IsStoredOn_VGPV[] keyProperties = new IsStoredOn_VGPV[]
										{
											};
		public static final String getName()
		{
			return "IsStoredOn_VGPV";
		}
		public static IsStoredOn_VGPV[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsStoredOn_VGPV[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum FCInitiator
	{
		/**
		 * Only THIS is declared, so getMandatoryProperties() and getKeyProperties() both return
		 * empty arrays.
		 */
		THIS("FCInitiator",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private FCInitiator(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final FCInitiator[] mandatoryProperties = new FCInitiator[] 
										{
											};
		private static final FCInitiator[] keyProperties = new FCInitiator[]
										{
											};
		public static final String getName()
		{
			return "FCInitiator";
		}
		public static FCInitiator[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static FCInitiator[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum IsStoredOn
	{
		/**
		 * Only THIS is declared, so both property lists are empty.
		 */
		THIS("IsStoredOn",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsStoredOn(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsStoredOn[] mandatoryProperties = new IsStoredOn[] 
										{
											};
		private static final IsStoredOn[] keyProperties = new IsStoredOn[]
										{
											};
		public static final String getName()
		{
			return "IsStoredOn";
		}
		public static IsStoredOn[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsStoredOn[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * Adds mode, state and pool and copy settings to the base replica set. Only rankType and rank
	 * are mandatory.
	 */
	public enum IsRemoteReplicaOf_HDS_UniversalReplicatorForMF
	{
		THIS("IsRemoteReplicaOf_HDS_UniversalReplicatorForMF",false,false,false),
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
		splitTime("splitTime",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsRemoteReplicaOf_HDS_UniversalReplicatorForMF(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsRemoteReplicaOf_HDS_UniversalReplicatorForMF[] mandatoryProperties = new IsRemoteReplicaOf_HDS_UniversalReplicatorForMF[] 
										{
				rankType, 		rank, 		
											};
		private static final IsRemoteReplicaOf_HDS_UniversalReplicatorForMF[] keyProperties = new IsRemoteReplicaOf_HDS_UniversalReplicatorForMF[]
										{
											};
		public static final String getName()
		{
			return "IsRemoteReplicaOf_HDS_UniversalReplicatorForMF";
		}
		public static IsRemoteReplicaOf_HDS_UniversalReplicatorForMF[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_HDS_UniversalReplicatorForMF[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum MainframeUses
	{
		/**
		 * Only THIS is declared, so both property lists are empty.
		 */
		THIS("MainframeUses",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private MainframeUses(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final MainframeUses[] mandatoryProperties = new MainframeUses[] 
										{
											};
		private static final MainframeUses[] keyProperties = new MainframeUses[]
										{
											};
		public static final String getName()
		{
			return "MainframeUses";
		}
		public static MainframeUses[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MainframeUses[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum IsVirtualizedOn_NetApp
	{
		/**
		 * Only THIS is declared, so both property lists are empty.
		 */
		THIS("IsVirtualizedOn_NetApp",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsVirtualizedOn_NetApp(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsVirtualizedOn_NetApp[] mandatoryProperties = new IsVirtualizedOn_NetApp[] 
										{
											};
		private static final IsVirtualizedOn_NetApp[] keyProperties = new IsVirtualizedOn_NetApp[]
										{
											};
		public static final String getName()
		{
			return "IsVirtualizedOn_NetApp";
		}
		public static IsVirtualizedOn_NetApp[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsVirtualizedOn_NetApp[] getKeyProperties() {
			return keyProperties;
		}

	}
	/**
	 * The base remote-replica relation. The vendor-specific replica enums repeat THIS through
	 * lagIRO in this order and append their own properties after lagIRO. Only rankType and rank
	 * are mandatory.
	 */
	public enum IsRemoteReplicaOf
	{
		THIS("IsRemoteReplicaOf",false,false,false),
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
		lagIRO("lagIRO",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsRemoteReplicaOf(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsRemoteReplicaOf[] mandatoryProperties = new IsRemoteReplicaOf[] 
										{
				rankType, 		rank, 		
											};
		private static final IsRemoteReplicaOf[] keyProperties = new IsRemoteReplicaOf[]
										{
											};
		public static final String getName()
		{
			return "IsRemoteReplicaOf";
		}
		public static IsRemoteReplicaOf[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum IsLocalReplicaOf_EMC_Isilon_Snapshot
	{
		THIS("IsLocalReplicaOf_EMC_Isilon_Snapshot",false,false,false),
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
		/**
		 * date is mandatory in this relation on top of rankType and rank. It must stay in both the
		 * flag here and the list below.
		 */
		date("date",false,true,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsLocalReplicaOf_EMC_Isilon_Snapshot(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsLocalReplicaOf_EMC_Isilon_Snapshot[] mandatoryProperties = new IsLocalReplicaOf_EMC_Isilon_Snapshot[] 
										{
				rankType, 		rank, 		date, 
											};
		private static final IsLocalReplicaOf_EMC_Isilon_Snapshot[] keyProperties = new IsLocalReplicaOf_EMC_Isilon_Snapshot[]
										{
											};
		public static final String getName()
		{
			return "IsLocalReplicaOf_EMC_Isilon_Snapshot";
		}
		public static IsLocalReplicaOf_EMC_Isilon_Snapshot[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsLocalReplicaOf_EMC_Isilon_Snapshot[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum IsVirtualizedOn_HyperV
	{
		/**
		 * Only THIS is declared, so both property lists are empty.
		 */
		THIS("IsVirtualizedOn_HyperV",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsVirtualizedOn_HyperV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsVirtualizedOn_HyperV[] mandatoryProperties = new IsVirtualizedOn_HyperV[] 
										{
											};
		private static final IsVirtualizedOn_HyperV[] keyProperties = new IsVirtualizedOn_HyperV[]
										{
											};
		public static final String getName()
		{
			return "IsVirtualizedOn_HyperV";
		}
		public static IsVirtualizedOn_HyperV[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsVirtualizedOn_HyperV[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum IsMirrorOf
	{
		/**
		 * Only THIS is declared, so both property lists are empty.
		 */
		THIS("IsMirrorOf",false,false,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsMirrorOf(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsMirrorOf[] mandatoryProperties = new IsMirrorOf[] 
										{
											};
		private static final IsMirrorOf[] keyProperties = new IsMirrorOf[]
										{
											};
		public static final String getName()
		{
			return "IsMirrorOf";
		}
		public static IsMirrorOf[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsMirrorOf[] getKeyProperties() {
			return keyProperties;
		}

	}
	public enum IsManagedBy_Apache_LB
	{
		THIS("IsManagedBy_Apache_LB",false,false,false),
		/**
		 * workerName is the only mandatory property of this relation. It must appear both in the
		 * flag and in the list below.
		 */
		workerName("workerName",false,true,false),;
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		@Override
		public String toString()
		{
			return propertyName;
		}
		public boolean isKey()
		{
			return isKey;
		}
		public boolean isMandatory()
		{
			return isMandatory;
		}
		public boolean isMultiple()
		{
			return isMultiple;
		}
		private IsManagedBy_Apache_LB(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
			propertyName = name;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}

		private static final IsManagedBy_Apache_LB[] mandatoryProperties = new IsManagedBy_Apache_LB[] 
										{
				workerName, 		
											};
		private static final IsManagedBy_Apache_LB[] keyProperties = new IsManagedBy_Apache_LB[]
										{
											};
		public static final String getName()
		{
			return "IsManagedBy_Apache_LB";
		}
		public static IsManagedBy_Apache_LB[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsManagedBy_Apache_LB[] getKeyProperties() {
			return keyProperties;
		}

	}
}
