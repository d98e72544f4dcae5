package com.lanvilin.commons.validation;

/**
 * Holds one enum per relationship type. In each enum the THIS constant carries the relationship's
 * own name, and every other constant is one of its properties with fixed key, mandatory and
 * multiple flags.
 */
public class ObjectModelConstants {

	/**
	 * All enums here follow this layout. Constructor arguments are name, key, mandatory, multiple,
	 * in that order. A relationship with no properties still needs its lone THIS constant and the
	 * semicolon that ends the constant list.
	 */
	public enum IsLocatedOn {
		/**
		 * THIS is built as neither key nor mandatory, so it never appears in either lookup array.
		 */
		THIS("IsLocatedOn", false, false, false),
		
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Java fills these static arrays only after every constant exists, which is why they can
		 * list constants. For the same reason the constructor must never read them, since they are
		 * still null while constants are being built.
		 */
		private static final IsLocatedOn[] mandatoryProperties =
		        new IsLocatedOn[] {
		        };
		
		/**
		 * No constant here is built with isKey true, so the list is empty. Callers get a
		 * zero-length array, never null.
		 */
		private static final IsLocatedOn[] keyProperties =
		        new IsLocatedOn[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		/**
		 * Returns the property name, not the enum constant name. These differ for some constants
		 * in other enums, e.g. layout_path prints "path", so valueOf(toString()) does not always
		 * round-trip.
		 */
		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsLocatedOn(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		/**
		 * Returns the same text as THIS.toString(). The two literals are separate and must be
		 * renamed together.
		 */
		public static final String getName()
		{
			return "IsLocatedOn";
		}
		
		/**
		 * Returns the shared static array itself, not a copy. A caller writing into it changes the
		 * result for every later caller.
		 */
		public static IsLocatedOn[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsLocatedOn[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Only THIS, so both lookup arrays are empty.
	 */
	public enum IsVirtualizedOn_VMFS_PV {
		THIS("IsVirtualizedOn_VMFS_PV", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final IsVirtualizedOn_VMFS_PV[] mandatoryProperties =
		        new IsVirtualizedOn_VMFS_PV[] {
		        };
		
		private static final IsVirtualizedOn_VMFS_PV[] keyProperties =
		        new IsVirtualizedOn_VMFS_PV[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsVirtualizedOn_VMFS_PV(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IsVirtualizedOn_VMFS_PV";
		}
		
		public static IsVirtualizedOn_VMFS_PV[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsVirtualizedOn_VMFS_PV[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Shares the rankType, rank, layout and IRO-suffixed property block with the other replica
	 * relationships. Mandatory flags must stay consistent with the array below.
	 */
	public enum IsLocalReplicaOf_HP {
		THIS("IsLocalReplicaOf_HP", false, false, false),
		
		/**
		 * rankType and rank are the only mandatory properties. They are also listed by hand in
		 * mandatoryProperties, so changing a flag here without editing that array makes
		 * isMandatory() and getMandatoryProperties() disagree.
		 */
		rankType("rankType", false, true, false),
		rank("rank", false, true, false),
		
		layout("layout", false, false, false),
		/**
		 * Constant names carry a layout_ prefix but the property strings do not. layout_path,
		 * layout_count, layout_distance and layout_isRemote print as path, count, distance and
		 * isRemote.
		 */
		layout_path("path", false, false, false),
		layout_count("count", false, false, false),
		layout_distance("distance", false, false, false),
		layout_isRemote("isRemote", false, false, false),
		
		stateIRO("stateIRO", false, false, false),
		modeIRO("modeIRO", false, false, false),
		lastActionTimeIRO("lastActionTimeIRO", false, false, false),
		statusIRO("statusIRO", false, false, false),
		mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
		lagIRO("lagIRO", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Must list exactly the constants built with isMandatory true, here rankType and rank.
		 * Callers receive them in this order.
		 */
		private static final IsLocalReplicaOf_HP[] mandatoryProperties =
		        new IsLocalReplicaOf_HP[] {
		            rankType,
                    rank,
		        };
		
		/**
		 * Empty because no constant is built with isKey true. Add a constant here whenever one is.
		 */
		private static final IsLocalReplicaOf_HP[] keyProperties =
		        new IsLocalReplicaOf_HP[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsLocalReplicaOf_HP(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IsLocalReplicaOf_HP";
		}
		
		public static IsLocalReplicaOf_HP[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsLocalReplicaOf_HP[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Same property block and mandatory pair as IsLocalReplicaOf_HP. Edits to the shared block
	 * must be repeated in each replica enum.
	 */
	public enum IsRemoteReplicaOf_HDS {
		THIS("IsRemoteReplicaOf_HDS", false, false, false),
		
		rankType("rankType", false, true, false),
		rank("rank", false, true, false),
		
		layout("layout", false, false, false),
		layout_path("path", false, false, false),
		layout_count("count", false, false, false),
		layout_distance("distance", false, false, false),
		layout_isRemote("isRemote", false, false, false),
		
		stateIRO("stateIRO", false, false, false),
		modeIRO("modeIRO", false, false, false),
		lastActionTimeIRO("lastActionTimeIRO", false, false, false),
		statusIRO("statusIRO", false, false, false),
		mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
		lagIRO("lagIRO", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final IsRemoteReplicaOf_HDS[] mandatoryProperties =
		        new IsRemoteReplicaOf_HDS[] {
                    rankType,
                    rank,
		        };
		
		private static final IsRemoteReplicaOf_HDS[] keyProperties =
		        new IsRemoteReplicaOf_HDS[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsRemoteReplicaOf_HDS(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IsRemoteReplicaOf_HDS";
		}
		
		public static IsRemoteReplicaOf_HDS[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_HDS[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Shared replica block plus three properties of its own, none mandatory.
	 */
	public enum IsRemoteReplicaOf_HP_3PAR_RemoteCopy {
		THIS("IsRemoteReplicaOf_HP_3PAR_RemoteCopy", false, false, false),
		
		rankType("rankType", false, true, false),
		rank("rank", false, true, false),
		
		layout("layout", false, false, false),
		layout_path("path", false, false, false),
		layout_count("count", false, false, false),
		layout_distance("distance", false, false, false),
		layout_isRemote("isRemote", false, false, false),
		
		stateIRO("stateIRO", false, false, false),
		modeIRO("modeIRO", false, false, false),
		lastActionTimeIRO("lastActionTimeIRO", false, false, false),
		statusIRO("statusIRO", false, false, false),
		mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
		lagIRO("lagIRO", false, false, false),
		
		/**
		 * mode and state are separate properties from modeIRO and stateIRO, with distinct property
		 * strings.
		 */
		mode("mode", false, false, false),
		state("state", false, false, false),
		lastSyncTime("lastSyncTime", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Lists only rankType and rank, because the added properties are not mandatory.
		 */
		private static final IsRemoteReplicaOf_HP_3PAR_RemoteCopy[] mandatoryProperties =
		        new IsRemoteReplicaOf_HP_3PAR_RemoteCopy[] {
                    rankType,
                    rank,
		        };
		
		private static final IsRemoteReplicaOf_HP_3PAR_RemoteCopy[] keyProperties =
		        new IsRemoteReplicaOf_HP_3PAR_RemoteCopy[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsRemoteReplicaOf_HP_3PAR_RemoteCopy(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IsRemoteReplicaOf_HP_3PAR_RemoteCopy";
		}
		
		public static IsRemoteReplicaOf_HP_3PAR_RemoteCopy[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_HP_3PAR_RemoteCopy[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Only THIS, so both lookup arrays are empty.
	 */
	public enum RunsOn {
		THIS("RunsOn", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final RunsOn[] mandatoryProperties =
		        new RunsOn[] {
		        };
		
		private static final RunsOn[] keyProperties =
		        new RunsOn[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private RunsOn(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "RunsOn";
		}
		
		public static RunsOn[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static RunsOn[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Only THIS, so both lookup arrays are empty.
	 */
	public enum MainframeIsStoredOn {
		THIS("MainframeIsStoredOn", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final MainframeIsStoredOn[] mandatoryProperties =
		        new MainframeIsStoredOn[] {
		        };
		
		private static final MainframeIsStoredOn[] keyProperties =
		        new MainframeIsStoredOn[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private MainframeIsStoredOn(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "MainframeIsStoredOn";
		}
		
		public static MainframeIsStoredOn[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static MainframeIsStoredOn[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Shared replica block plus its own properties. Only rankType and rank are mandatory.
	 */
	public enum IsLocalReplicaOf_IBM_FlashCopy {
		THIS("IsLocalReplicaOf_IBM_FlashCopy", false, false, false),
		
		rankType("rankType", false, true, false),
		rank("rank", false, true, false),
		
		layout("layout", false, false, false),
		layout_path("path", false, false, false),
		layout_count("count", false, false, false),
		layout_distance("distance", false, false, false),
		layout_isRemote("isRemote", false, false, false),
		
		stateIRO("stateIRO", false, false, false),
		modeIRO("modeIRO", false, false, false),
		lastActionTimeIRO("lastActionTimeIRO", false, false, false),
		statusIRO("statusIRO", false, false, false),
		mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
		lagIRO("lagIRO", false, false, false),
		
		sourceLSS("sourceLSS", false, false, false),
		sequenceNumber("sequenceNumber", false, false, false),
		timeout("timeout", false, false, false),
		activeCopy("activeCopy", false, false, false),
		recording("recording", false, false, false),
		persistent("persistent", false, false, false),
		revertible("revertible", false, false, false),
		sourceWriteEnabled("sourceWriteEnabled", false, false, false),
		targetWriteEnabled("targetWriteEnabled", false, false, false),
		backgroundCopy("backgroundCopy", false, false, false),
		outOfSyncTracks("outOfSyncTracks", false, false, false),
		dateCreated("dateCreated", false, false, false),
		dateSynced("dateSynced", false, false, false),
		/**
		 * Distinct from stateIRO above. Both are kept as separate property strings.
		 */
		state("state", false, false, false),
		allowTargetSpaceEfficient("allowTargetSpaceEfficient", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Unchanged by the extra properties, since none of them is built as mandatory.
		 */
		private static final IsLocalReplicaOf_IBM_FlashCopy[] mandatoryProperties =
		        new IsLocalReplicaOf_IBM_FlashCopy[] {
                    rankType,
                    rank,
		        };
		
		private static final IsLocalReplicaOf_IBM_FlashCopy[] keyProperties =
		        new IsLocalReplicaOf_IBM_FlashCopy[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsLocalReplicaOf_IBM_FlashCopy(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IsLocalReplicaOf_IBM_FlashCopy";
		}
		
		public static IsLocalReplicaOf_IBM_FlashCopy[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsLocalReplicaOf_IBM_FlashCopy[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Shared replica block plus its own properties. Only rankType and rank are mandatory.
	 */
	public enum IsRemoteReplicaOf_IBM_RemoteMirror {
		THIS("IsRemoteReplicaOf_IBM_RemoteMirror", false, false, false),
		
		rankType("rankType", false, true, false),
		rank("rank", false, true, false),
		
		layout("layout", false, false, false),
		layout_path("path", false, false, false),
		layout_count("count", false, false, false),
		layout_distance("distance", false, false, false),
		layout_isRemote("isRemote", false, false, false),
		
		stateIRO("stateIRO", false, false, false),
		modeIRO("modeIRO", false, false, false),
		lastActionTimeIRO("lastActionTimeIRO", false, false, false),
		statusIRO("statusIRO", false, false, false),
		mirrorTimestampIRO("mirrorTimestampIRO", false, false, false),
		lagIRO("lagIRO", false, false, false),
		
		creator("creator", false, false, false),
		creatorCategory("creatorCategory", false, false, false),
		scheduleName("scheduleName", false, false, false),
		syncType("syncType", false, false, false),
		/**
		 * Distinct from stateIRO above. Both are kept as separate property strings.
		 */
		state("state", false, false, false),
		targetState("targetState", false, false, false),
		active("active", false, false, false),
		connected("connected", false, false, false),
		operational("operational", false, false, false),
		syncProgress("syncProgress", false, false, false),
		sizeToSynchronize("sizeToSynchronize", false, false, false),
		estimatedSyncTime("estimatedSyncTime", false, false, false),
		mirrorError("mirrorError", false, false, false),
		mirrorObject("mirrorObject", false, false, false),
		specifiedRPO("specifiedRPO", false, false, false),
		lastReplicatedSnapshotTime("lastReplicatedSnapshotTime", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Still only rankType and rank. Add any new mandatory property here as well as in its
		 * flag.
		 */
		private static final IsRemoteReplicaOf_IBM_RemoteMirror[] mandatoryProperties =
		        new IsRemoteReplicaOf_IBM_RemoteMirror[] {
                    rankType,
                    rank,
		        };
		
		private static final IsRemoteReplicaOf_IBM_RemoteMirror[] keyProperties =
		        new IsRemoteReplicaOf_IBM_RemoteMirror[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsRemoteReplicaOf_IBM_RemoteMirror(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IsRemoteReplicaOf_IBM_RemoteMirror";
		}
		
		public static IsRemoteReplicaOf_IBM_RemoteMirror[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsRemoteReplicaOf_IBM_RemoteMirror[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Only THIS, so both lookup arrays are empty.
	 */
	public enum HasVVRDCMOn {
		THIS("HasVVRDCMOn", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final HasVVRDCMOn[] mandatoryProperties =
		        new HasVVRDCMOn[] {
		        };
		
		private static final HasVVRDCMOn[] keyProperties =
		        new HasVVRDCMOn[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private HasVVRDCMOn(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "HasVVRDCMOn";
		}
		
		public static HasVVRDCMOn[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static HasVVRDCMOn[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Only THIS, so both lookup arrays are empty.
	 */
	public enum HasFaultTolerance {
		THIS("HasFaultTolerance", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final HasFaultTolerance[] mandatoryProperties =
		        new HasFaultTolerance[] {
		        };
		
		private static final HasFaultTolerance[] keyProperties =
		        new HasFaultTolerance[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private HasFaultTolerance(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "HasFaultTolerance";
		}
		
		public static HasFaultTolerance[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static HasFaultTolerance[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Only THIS, so both lookup arrays are empty.
	 */
	public enum IsBoundTo {
		THIS("IsBoundTo", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		private static final IsBoundTo[] mandatoryProperties =
		        new IsBoundTo[] {
		        };
		
		private static final IsBoundTo[] keyProperties =
		        new IsBoundTo[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private IsBoundTo(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "IsBoundTo";
		}
		
		public static IsBoundTo[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static IsBoundTo[] getKeyProperties() {
			return keyProperties;
		}
	};

	/**
	 * Has properties but none is key or mandatory, so both lookup arrays stay empty.
	 */
	public enum HasZertoVRA {
		THIS("HasZertoVRA", false, false, false),
		
		/**
		 * For this constant the enum name and the property string are both "ID".
		 */
		ID("ID", false, false, false),
		memoryInGB("memoryInGB", false, false, false),
		networkName("networkName", false, false, false),
		selfProtectedVpgs("selfProtectedVpgs", false, false, false),
		status("status", false, false, false),
		;

		private final String propertyName;
		
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		
		/**
		 * Empty although the enum has properties, because every one is built with isMandatory
		 * false.
		 */
		private static final HasZertoVRA[] mandatoryProperties =
		        new HasZertoVRA[] {
		        };
		
		private static final HasZertoVRA[] keyProperties =
		        new HasZertoVRA[] {
		        };
		
		public boolean isKey() {
			return isKey;
		}

		public boolean isMandatory() {
			return isMandatory;
		}

		public boolean isMultiple() {
			return isMultiple;
		}

		@Override
		public String toString() {
			return propertyName;
		}
		
		private HasZertoVRA(final String propertyName, final boolean isKey, final boolean isMandatory, final boolean isMultiple)
		{
			this.propertyName = propertyName;
			this.isKey = isKey;
			this.isMandatory = isMandatory;
			this.isMultiple = isMultiple;
		}
		
		public static final String getName()
		{
			return "HasZertoVRA";
		}
		
		public static HasZertoVRA[] getMandatoryProperties() {
			return mandatoryProperties;
		}

		public static HasZertoVRA[] getKeyProperties() {
			return keyProperties;
		}
	};

}
