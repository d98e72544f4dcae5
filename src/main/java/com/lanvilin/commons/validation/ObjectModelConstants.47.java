package com.lanvilin.commons.validation;

/**
 * Holds nested enums that describe object model relationship properties, each with its name,
 * key, mandatory and multiple flags, and lists of mandatory and key properties.
 */
public class ObjectModelConstants {

	public enum MainframeMapsTo_mapping {

		/**
		 * THIS stands for the relationship itself, and its property name equals getName(). Being
		 * declared first, it sits at index 0 of values(), ahead of the real properties.
		 */
		THIS                      	("MainframeMapsTo_mapping",             false, false, false),
		mapping						("mapping",								false, false, false);

		/**
		 * Both arrays are empty because no constant here has isKey or isMandatory set. The getters
		 * return zero-length arrays, never null.
		 */
		private static final MainframeMapsTo_mapping[] mandatoryProperties = { };
		private static final MainframeMapsTo_mapping[] keyProperties       = { };

		/**
		 * This literal and THIS's property name are written out separately and must stay equal.
		 */
		public static final String getName() {
			return("MainframeMapsTo_mapping");
		}
		/**
		 * The same array instance is returned on every call and shared by all callers, so writing
		 * into it changes the result for everyone.
		 */
		public static MainframeMapsTo_mapping[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static MainframeMapsTo_mapping[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		/**
		 * Returns the property name given to the constructor, not the constant name, so THIS
		 * prints as the relationship name that getName() returns.
		 */
		@Override
		public String toString() {
			return(propertyName);
		}

		/**
		 * Argument order is name, isKey, isMandatory, isMultiple, matching the three boolean
		 * columns in the constant list above.
		 */
		private MainframeMapsTo_mapping(String propertyName, boolean isKey, boolean isMandatory, 
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	/**
	 * Only THIS is defined, so values() has one element and the relationship has no properties of
	 * its own.
	 */
	public enum HasSwapDevice {

		THIS                      	("HasSwapDevice", 						false, false, false);

		private static final HasSwapDevice[] mandatoryProperties = { };
		private static final HasSwapDevice[] keyProperties       = { };

		public static final String getName() {
			return("HasSwapDevice");
		}
		public static HasSwapDevice[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static HasSwapDevice[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private HasSwapDevice(String propertyName, boolean isKey, boolean isMandatory, 
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsDependedOn {

		THIS                       ("IsDependedOn", 					false, false,  false);

		private static final IsDependedOn[] mandatoryProperties = { };
		private static final IsDependedOn[] keyProperties       = { };

		public static final String getName() {
			return("IsDependedOn");
		}
		public static IsDependedOn[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsDependedOn[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsDependedOn(String propertyName, boolean isKey, boolean isMandatory, 
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsDependedOnRACResource {

		THIS                       ("IsDependedOnRACResource", 		false, false,  false),
		type("type", 									false,          false,          false);

		private static final IsDependedOnRACResource[] mandatoryProperties = { };
		private static final IsDependedOnRACResource[] keyProperties       = { };

		public static final String getName() {
			return("IsDependedOnRACResource");
		}
		public static IsDependedOnRACResource[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsDependedOnRACResource[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsDependedOnRACResource(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsVirtualizedOn_HyperV_NTFS {

		THIS                    ("IsVirtualizedOn_HyperV_NTFS",    false, false,  false),
		fileName                ("fileName",                       false, false,  false);

		private static final IsVirtualizedOn_HyperV_NTFS[] mandatoryProperties = { };
		private static final IsVirtualizedOn_HyperV_NTFS[] keyProperties       = { };

		public static final String getName() {
			return("IsVirtualizedOn_HyperV_NTFS");
		}
		public static IsVirtualizedOn_HyperV_NTFS[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsVirtualizedOn_HyperV_NTFS[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsVirtualizedOn_HyperV_NTFS(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsLocalReplicaOf_EMC_Clone {

		THIS                    ("IsLocalReplicaOf_EMC_Clone",    false, false,  false),

		/**
		 * rankType and rank are the only mandatory properties. No property in this file is flagged
		 * as a key or as multiple.
		 */
		rankType                ("rankType", 		false, 	true,	false),
		rank                    ("rank", 			false, 	true,	false),
		layout                  ("layout", 			false,  false,  false),
		/**
		 * Constant and property names differ here. toString() gives "path", while name() and
		 * valueOf use "layout_path", so valueOf("path") throws IllegalArgumentException. The same
		 * holds for the other layout_* constants.
		 */
		layout_path             ("path", 			false,  false,  false),
		layout_count            ("count", 			false,  false,  false),
		layout_distance         ("distance", 		false,  false,  false),
		layout_isRemote			("isRemote", 		false,  false,  false),
		stateIRO                ("stateIRO", 		false,  false,  false),
		modeIRO                 ("modeIRO", 		false,  false,  false),
		lastActionTimeIRO       ("lastActionTimeIRO", false,  false,  false),
		statusIRO               ("statusIRO", 		false,  false,  false),
		mirrorTimestampIRO      ("mirrorTimestampIRO", false,  false,  false),
		lagIRO                  ("lagIRO", 			false,  false,  false),

		action					("action",			false,	false,	false), 
		state					("state",			false,	false,	false), 
		lastActionTime			("lastActionTime",	false,	false,	false), 
		stateFlags				("stateFlags",		false,	false,	false), 
		percentCopied			("percentCopied",	false,	false,	false);

		/**
		 * Static fields of an enum are initialised after all its constants, so this array can list
		 * rankType and rank. The constructor runs earlier and could not read it. The array must
		 * name exactly the constants whose isMandatory flag is true, since nothing derives one
		 * from the other.
		 */
		private static final IsLocalReplicaOf_EMC_Clone[] mandatoryProperties = { rankType, rank };
		private static final IsLocalReplicaOf_EMC_Clone[] keyProperties       = { };

		public static final String getName() {
			return("IsLocalReplicaOf_EMC_Clone");
		}
		public static IsLocalReplicaOf_EMC_Clone[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsLocalReplicaOf_EMC_Clone[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsLocalReplicaOf_EMC_Clone(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsLocalReplicaOf_IBM_SVC_FlashCopy { 

		THIS                      ("IsLocalReplicaOf_IBM_SVC_FlashCopy", 	false, false, false),

		rankType                  ("rankType",    							false, true, 	false),
		rank                      ("rank", 									false, true,    false),
		layout                    ("layout", 								false, false,  	false),
		layout_path               ("path", 									false, false,  	false),
		layout_count              ("count", 								false, false,   false),
		layout_distance           ("distance", 								false, false,  	false),
		layout_isRemote           ("isRemote", 								false, false,  	false),
		stateIRO                  ("stateIRO", 								false, false,  	false),
		modeIRO                   ("modeIRO", 								false, false,    false),
		lastActionTimeIRO         ("lastActionTimeIRO", 					false, false,    false),
		statusIRO                 ("statusIRO", 							false, false,  	false),
		mirrorTimestampIRO        ("mirrorTimestampIRO", 					false, false,  	false),
		lagIRO                    ("lagIRO", 								false, false,  	false),

		/**
		 * These constants are named ordinal and name, which Java allows because fields and methods
		 * live in separate namespaces. Inside this enum the bare identifiers name and ordinal
		 * refer to the constants. Enum.name() and ordinal() still work: name.name() returns
		 * "name", and ordinal.ordinal() returns 14, its position after THIS and the thirteen
		 * shared properties.
		 */
		ordinal                   ("ordinal",								false, false,	false),
		name                      ("name",									false, false,	false),
		groupName                 ("groupName",								false, false,	false),
		status                    ("status",								false, false,	false),
		progress                  ("progress",								false, false,	false),
		copyRate                  ("copyRate",								false, false,	false),
		cleanProgress             ("cleanProgress",							false, false,	false),
		incremental               ("incremental",							false, false,	false),
		partnerFCName             ("partnerFCName",							false, false,	false),
		restoring                 ("restoring",								false, false,	false),
		startTime                 ("startTime",								false, false,	false),
		dependentMappings         ("dependentMappings",						false, false,	false),
		autoDelete                ("autoDelete",							false, false,	false),
		cleanRate                 ("cleanRate",								false, false,	false),
		difference                ("difference",							false, false,	false),
		grainSize                 ("grainSize",								false, false,	false);

		private static final IsLocalReplicaOf_IBM_SVC_FlashCopy[] mandatoryProperties = { rankType, rank };
		private static final IsLocalReplicaOf_IBM_SVC_FlashCopy[] keyProperties       = { };

		public static final String getName() {
			return("IsLocalReplicaOf_IBM_SVC_FlashCopy");
		}
		public static IsLocalReplicaOf_IBM_SVC_FlashCopy[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsLocalReplicaOf_IBM_SVC_FlashCopy[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsLocalReplicaOf_IBM_SVC_FlashCopy(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsLocalReplicaOf_HDS_ShadowImageForMF {

		THIS                      ("IsLocalReplicaOf_HDS_ShadowImageForMF", false, false, false),

		rankType                  ("rankType", 								false, true, false),
		rank                      ("rank", 									false, true, false),
		layout                    ("layout", 								false, false, false),
		layout_path               ("path", 									false, false, false),
		layout_count              ("count", 								false, false, false),
		layout_distance           ("distance", 								false, false, false),
		layout_isRemote           ("isRemote", 								false, false, false),
		stateIRO                  ("stateIRO", 								false, false, false),
		modeIRO                   ("modeIRO", 								false, false, false),
		lastActionTimeIRO         ("lastActionTimeIRO", 					false, false, false),
		statusIRO                 ("statusIRO", 							false, false, false),
		mirrorTimestampIRO        ("mirrorTimestampIRO", 					false, false, false),
		lagIRO                    ("lagIRO", 								false, false, false),

		state                     ("state", 								false, false, false),
		muNumber                  ("muNumber",								false, false, false),
		fenceLevel                ("fenceLevel",							false, false, false),
		copyTrackSize             ("copyTrackSize",							false, false, false),
		pvolPoolID                ("pvolPoolID",							false, false, false),
		svolPoolID                ("svolPoolID",							false, false, false),
		splitTime                 ("splitTime", 							false, false, false);

		private static final IsLocalReplicaOf_HDS_ShadowImageForMF[] mandatoryProperties = { rankType, rank };
		private static final IsLocalReplicaOf_HDS_ShadowImageForMF[] keyProperties       = { };

		public static final String getName() {
			return("IsLocalReplicaOf_HDS_ShadowImageForMF");
		}
		public static IsLocalReplicaOf_HDS_ShadowImageForMF[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsLocalReplicaOf_HDS_ShadowImageForMF[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsLocalReplicaOf_HDS_ShadowImageForMF(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsRemoteReplicaOf_IBM_MetroMirror {

		THIS                      ("IsRemoteReplicaOf_IBM_MetroMirror", false, false,  false),

		rankType                  ("rankType" , 								false, true,    false),
		rank                      ("rank" , 									false, true,    false),
		layout                    ("layout" , 								false, false,    false),
		layout_path               ("path" , 									false, false,    false),
		layout_count              ("count" , 								false, false,    false),
		layout_distance           ("distance" , 								false, false,    false),
		layout_isRemote           ("isRemote" , 								false, false,    false),
		stateIRO                  ("stateIRO" , 								false, false,    false),
		modeIRO                   ("modeIRO" , 								false, false,    false),
		lastActionTimeIRO         ("lastActionTimeIRO" , 					false, false,    false),
		statusIRO                 ("statusIRO" , 							false, false,    false),
		mirrorTimestampIRO        ("mirrorTimestampIRO" , 					false, false,    false),
		lagIRO                    ("lagIRO" , 								false, false,    false),

		mode                      ("mode", 									false, false,    false),
		state                     ("state", 								false, false,    false),
		reason                    ("reason", 								false, false,    false),
		outOfSyncTracks           ("outOfSyncTracks", 						false, false,    false),
		sourceCascade             ("sourceCascade", 						false, false,    false),
		dateSuspended             ("dateSuspended", 						false, false,    false),
		sourceLSS                 ("sourceLSS", 							false, false,   false),
		timeout                   ("timeout", 								false, false,    false),
		criticalMode              ("criticalMode", 							false, false,    false),
		firstPassStatus           ("firstPassStatus", 						false, false,  false),
		incrementalResync         ("incrementalResync", 					false, false,    false),
		/**
		 * GMIR_CG and PPRC_CG both carry the property name "CG", so toString() returns the same
		 * text for each. Only the constant itself, or its ordinal, tells them apart. valueOf needs
		 * the constant names, for example valueOf("GMIR_CG").
		 */
		GMIR_CG                   ("CG", 									false, false,    false),
		PPRC_CG                   ("CG", 									false, false,    false),
		allowTargetSpaceEfficient ("allowTargetSpaceEfficient", 			false, false,    false),
		disableAutoResync         ("disableAutoResync", 					false, false,    false),
		targetState               ("targetState", 							false, false,    false),
		targetReason              ("targetReason", 							false, false,    false),
		targetRead                ("targetRead", 							false, false,    false),
		targetCascade             ("targetCascade", 						false, false,    false),
		targetWrite               ("targetWrite", 							false, false,    false);

		private static final IsRemoteReplicaOf_IBM_MetroMirror[] mandatoryProperties = { rankType, rank };
		private static final IsRemoteReplicaOf_IBM_MetroMirror[] keyProperties       = { };

		public static final String getName() {
			return("IsRemoteReplicaOf_IBM_MetroMirror");
		}
		public static IsRemoteReplicaOf_IBM_MetroMirror[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsRemoteReplicaOf_IBM_MetroMirror[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsRemoteReplicaOf_IBM_MetroMirror(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsStandbyFor_OracleGoldenGate {

		THIS                    ("IsStandbyFor_OracleGoldenGate",    			false, false,  false),
		lag                     ("lag", 										false, false, false);

		private static final IsStandbyFor_OracleGoldenGate[] mandatoryProperties = { };
		private static final IsStandbyFor_OracleGoldenGate[] keyProperties       = { };

		public static final String getName() {
			return("IsStandbyFor_OracleGoldenGate");
		}
		public static IsStandbyFor_OracleGoldenGate[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsStandbyFor_OracleGoldenGate[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsStandbyFor_OracleGoldenGate(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	public enum IsMetaHeadOf {

		THIS                    ("IsMetaHeadOf",    				false, false,  false),
		metaConfig              ("metaConfig", 						false, false,  false);

		private static final IsMetaHeadOf[] mandatoryProperties = { };
		private static final IsMetaHeadOf[] keyProperties       = { };

		public static final String getName() {
			return("IsMetaHeadOf");
		}
		public static IsMetaHeadOf[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsMetaHeadOf[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsMetaHeadOf(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}

	/**
	 * rankType through lagIRO also open each IsLocalReplicaOf_* enum and
	 * IsRemoteReplicaOf_IBM_MetroMirror, with the same names, flags and order. Their ordinals
	 * therefore agree from 1 to 13. These are separate enums, so a change here does not carry over
	 * to them.
	 */
	public enum IsLocalReplicaOf {

		THIS                    ("IsLocalReplicaOf",    false, false,  false),

		rankType                ("rankType", 		false, 	true,	false),
		rank                    ("rank", 			false, 	true,	false),
		layout                  ("layout", 			false,  false,  false),
		layout_path             ("path", 			false,  false,  false),
		layout_count            ("count", 			false,  false,  false),
		layout_distance         ("distance", 		false,  false,  false),
		layout_isRemote			("isRemote", 		false,  false,  false),
		stateIRO                ("stateIRO", 		false,  false,  false),
		modeIRO                 ("modeIRO", 		false,  false,  false),
		lastActionTimeIRO       ("lastActionTimeIRO", false,  false,  false),
		statusIRO               ("statusIRO", 		false,  false,  false),
		mirrorTimestampIRO      ("mirrorTimestampIRO", false,  false,  false),
		lagIRO                  ("lagIRO", 			false,  false,  false);

		private static final IsLocalReplicaOf[] mandatoryProperties = { rankType, rank };
		private static final IsLocalReplicaOf[] keyProperties       = { };

		public static final String getName() {
			return("IsLocalReplicaOf");
		}
		public static IsLocalReplicaOf[] getMandatoryProperties() {
			return(mandatoryProperties);
		}
		public static IsLocalReplicaOf[] getKeyProperties() {
			return(keyProperties);
		}

		private final String  propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public boolean isKey() {
			return(isKey);
		}
		public boolean isMandatory() {
			return(isMandatory);
		}
		public boolean isMultiple() {
			return(isMultiple);
		}

		@Override
		public String toString() {
			return(propertyName);
		}

		private IsLocalReplicaOf(String propertyName, boolean isKey, boolean isMandatory,
				boolean isMultiple) {
			this.propertyName = propertyName;
			this.isKey        = isKey;
			this.isMandatory  = isMandatory;
			this.isMultiple   = isMultiple;
		}
	}
}
