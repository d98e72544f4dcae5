package com.lanvilin.commons.validation;

/**
 * Nested enums that describe the properties of several object model types,
 * including each property's name, whether it is a key, whether it is mandatory,
 * and whether it may occur multiple times.
 */
public class ObjectModelConstants {

	/**
	 * Each constant describes one property. The four constructor values are the property text,
	 * then the key, mandatory and multiple flags. Every shown key entry is also flagged mandatory,
	 * so each keyProperties array is a subset of mandatoryProperties.
	 */
	public static enum MSSQLServerDataFile{
		/**
		 * THIS stands for the type itself, not a property. It has ordinal 0 and all flags false,
		 * and values() still returns it, so loops over values() must skip it.
		 */
		THIS		("MSSQLServerDataFile"			,false	,false	,false	),
		filePath	("filePath"				,true	,true	,false	),
		fileid 		("fileid"				,true	,true	,false	),
		groupid 	("groupid"				,false	,false	,false	),
		name 		("name"					,false	,false	,false	),
		size 		("size"					,false	,false	,false	),
		freeSize 	("freeSize"				,false	,false	,false	),
		growth 		("growth"				,false	,false	,false	),
		percentsGrowth ("percentsGrowth"	,false	,false	,false	),
		isReadOnly 		("isReadOnly"		,false	,false	,false	),
		isPrimaryFile 	("isPrimaryFile"	,false	,false	,false	),
		maxSize 		("maxSize"			,false	,false	,false	),
		;
		/**
		 * These arrays are written by hand and are not built from the flags. A flag change must be
		 * copied here too. Java runs the constants before these static fields, so a constructor
		 * could not read them.
		 */
		private static final MSSQLServerDataFile[]	mandatoryProperties = {
			filePath,fileid};
		private static final MSSQLServerDataFile[]	keyProperties = {
			filePath,fileid};

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public final boolean isKey()		{ return isKey;		}
		public final boolean isMandatory()	{ return isMandatory;}
		public final boolean isMultiple()	{ return isMultiple; }
		/**
		 * Returns the property text rather than the constant name. valueOf("THIS") works, but
		 * valueOf of the returned text only works where the two happen to match.
		 */
		public final String toString()		{ return propertyName; }

		/**
		 * Takes the arguments in the order name, isKey, isMandatory, isMultiple. Swapping two
		 * booleans in a constant still compiles but changes its meaning.
		 */
		private MSSQLServerDataFile(
			String name, 
			boolean isKey,
			boolean isMandatory, 
			boolean isMultiple) {
				propertyName = name;
				this.isKey = isKey;
				this.isMandatory = isMandatory;
				this.isMultiple = isMultiple;
		}

		/**
		 * Returns the same text as THIS.toString(). The two literals must be changed together.
		 */
		public static final String getName(){ return "MSSQLServerDataFile"; }
		/**
		 * Each call hands back the same array instance that the enum holds.
		 */
		public static MSSQLServerDataFile[] getMandatoryProperties() { return mandatoryProperties;}
		public static MSSQLServerDataFile[] getKeyProperties() { return keyProperties;}
	};

	/**
	 * The configuration_ constants follow configuration, the only entry here marked multiple.
	 * Their toString drops the prefix.
	 */
	public static enum PolyServe{
		THIS		("PolyServe"				,false	,false	, false ),
		name 		("name"						,true	,true	, false ),
		clusterID	("clusterID"				,true	,true	, false ),
		/**
		 * Flagged multiple but neither key nor mandatory, so a PolyServe may have no configuration
		 * entries at all.
		 */
		configuration	("configuration"		,false	,false	, true  ),
		/**
		 * Prints as "name", the same text as the top-level name constant. Only the constant itself
		 * tells the two apart.
		 */
		configuration_name ("name"	        	,true	,true	, false ),
		configuration_value ("value"	        ,false	,true	, false ),
		;
		/**
		 * Holds only top-level entries. configuration_name and configuration_value are flagged
		 * mandatory but are left out of this array.
		 */
		private static final PolyServe[]	mandatoryProperties = {
				name		  ,clusterID};
			private static final PolyServe[]	keyProperties = {
				name		  ,clusterID};

			private final String propertyName;
			private final boolean isKey;
			private final boolean isMandatory;
			private final boolean isMultiple;

			public final boolean isKey()		{ return isKey;		}
			public final boolean isMandatory()	{ return isMandatory;}
			public final boolean isMultiple()	{ return isMultiple; }
			public final String toString()		{ return propertyName; }

			private PolyServe(
				String name, 
				boolean isKey,
				boolean isMandatory, 
				boolean isMultiple) {
					propertyName = name;
					this.isKey = isKey;
					this.isMandatory = isMandatory;
					this.isMultiple = isMultiple;
			}

			public static final String getName(){ return "PolyServe"; }
			public static PolyServe[] getMandatoryProperties() { return mandatoryProperties;}
			public static PolyServe[] getKeyProperties() { return keyProperties;}
	}
	
	public static enum Cluster{
		THIS		("Cluster"					,false	,false	,false	),
		name 		("name"						,true	,true	,false	),
		;
		private static final Cluster[]	mandatoryProperties = {
			name};
		private static final Cluster[]	keyProperties = {
			name};

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public final boolean isKey()		{ return isKey;		}
		public final boolean isMandatory()	{ return isMandatory;}
		public final boolean isMultiple()	{ return isMultiple; }
		public final String toString()		{ return propertyName; }

		private Cluster(
			String name, 
			boolean isKey,
			boolean isMandatory, 
			boolean isMultiple) {
				propertyName = name;
				this.isKey = isKey;
				this.isMandatory = isMandatory;
				this.isMultiple = isMultiple;
		}

		public static final String getName(){ return "Cluster"; }
		public static Cluster[] getMandatoryProperties() { return mandatoryProperties;}
		public static Cluster[] getKeyProperties() { return keyProperties;}
	}

	/**
	 * Many replicationSet_ constants print the same text as a top-level constant, for example
	 * raidType, state and numOfSnaps. A lookup by text alone can return either one.
	 */
	public static enum NetAppVolume{
		THIS	("NetAppVolume"					,false	,false	,false	),
		raidType	("raidType"	,false	,false	,false	),
		physicallyProtected	("physicallyProtected"	,false	,false	,false	),
		dataTime	("dataTime"	,false	,false	,false	),
		replicaLag	("replicaLag"	,false	,false	,false	),
		selfItemID	("selfItemID"	,false	,true	,false	),
		/**
		 * The only top-level entry here that is both mandatory and multiple. It is listed in
		 * mandatoryProperties but not in keyProperties.
		 */
		primaryItemID	("primaryItemID"	,false	,true	,true	),
		correctness	("correctness"	,false	,false	,false	),
		numOfSnaps	("numOfSnaps"	,false	,false	,false	),
		minSnapAge	("minSnapAge"	,false	,false	,false	),
		maxSnapAge	("maxSnapAge"	,false	,false	,false	),
		replicationSet	("replicationSet"	,false	,false	,true	),
		/**
		 * Flagged key and mandatory, yet absent from both arrays below. Checks that read the
		 * arrays do not cover it, while checks that read the flags do.
		 */
		replicationSet_replicaKey	("replicaKey"	,true	,true	,false	),
		replicationSet_itemId	("itemId"	,false	,false	,false	),
		replicationSet_status	("status"	,false	,true	,false	),
		replicationSet_isRemote	("isRemote"	,false	,false	,false	),
		replicationSet_layoutPath	("layoutPath"	,false	,false	,false	),
		replicationSet_dataAge	("dataAge"	,false	,false	,false	),
		replicationSet_state	("state"	,false	,false	,false	),
		replicationSet_raidType	("raidType"	,false	,false	,false	),
		replicationSet_seenBy	("seenBy"	,false	,false	,false	),
		replicationSet_usedBy	("usedBy"	,false	,false	,false	),
		replicationSet_additionalInfo	("additionalInfo"	,false	,false	,false	),
		/**
		 * Multiple inside replicationSet, which is itself multiple.
		 */
		replicationSet_incorrectFactorName	("incorrectFactorName"	,false	,false	,true	),
		replicationSet_compoundFrom	("compoundFrom"	,false	,false	,false	),
		replicationSet_numOfSnaps	("numOfSnaps"	,false	,false	,false	),
		replicationSet_minSnapAge	("minSnapAge"	,false	,false	,false	),
		replicationSet_maxSnapAge	("maxSnapAge"	,false	,false	,false	),
		name	("name"	,true	,true	,false	),
		type	("type"	,false	,false	,false	),
		state	("state"	,false	,false	,false	),
		totalSize	("totalSize"	,false	,false	,false	),
		availableSize	("availableSize"	,false	,false	,false	),
		minRemoteCopies	("minRemoteCopies"	,false	,false	,false	),
		maxRemoteCopies	("maxRemoteCopies"	,false	,false	,false	),
		ID	("ID"	,false	,false	,false	),
		style	("style"	,false	,false	,false	),
		vserver	("vserver"	,false	,false	,false	),
		containingAggrName	("containingAggrName"	,false	,false	,false	),
		junctionPath	("junctionPath"	,false	,false	,false	),
		junctionParentName	("junctionParentName"	,false	,false	,false	),
		vserverRoot	("vserverRoot"	,false	,false	,false	),
		sizeUsed	("sizeUsed"	,false	,false	,false	),
		sizeSnapshotsAvailable	("sizeSnapshotsAvailable"	,false	,false	,false	),
		sizeSnapshotsUsed	("sizeSnapshotsUsed"	,false	,false	,false	),
		snapshotPercentReserved	("snapshotPercentReserved"	,false	,false	,false	),
		snapshotBlocksReserved	("snapshotBlocksReserved"	,false	,false	,false	),
		onAccessPolicy	("onAccessPolicy"	,false	,false	,false	),
		policy	("policy"	,false			,false	,false	),
		;
		/**
		 * Requires three entries but keys on name alone. Two volumes with the same name are the
		 * same key even when their item IDs differ.
		 */
		private static final NetAppVolume[]	mandatoryProperties = {
			selfItemID		  ,primaryItemID		  ,name};
		private static final NetAppVolume[]	keyProperties = {
			name};

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public final boolean isKey()		{ return isKey;		}
		public final boolean isMandatory()	{ return isMandatory;}
		public final boolean isMultiple()	{ return isMultiple; }
		public final String toString()		{ return propertyName; }

		private NetAppVolume(
			String name, 
			boolean isKey,
			boolean isMandatory, 
			boolean isMultiple) {
				propertyName = name;
				this.isKey = isKey;
				this.isMandatory = isMandatory;
				this.isMultiple = isMultiple;
		}

		public static final String getName(){ return "NetAppVolume"; }
		public static NetAppVolume[] getMandatoryProperties() { return mandatoryProperties;}
		public static NetAppVolume[] getKeyProperties() { return keyProperties;}
	}; // End of enum NetAppVolume

	/**
	 * Keys on ID only. name and scanTime are required without being part of the key.
	 */
	public static enum HDS{
		THIS	("HDS"					,false	,false	,false	),
		containedCount	("containedCount"	,false	,false	,false	),
		name	("name"	,false	,true	,false	),
		vendor	("vendor"	,false	,false	,false	),
		model	("model"	,false	,false	,false	),
		scanTime	("scanTime"	,false	,true	,false	),
		ID	("ID"	,true	,true	,false	),
		serialNumber	("serialNumber"	,false	,false	,false	),
		arrayFamily	("arrayFamily"	,false	,false	,false	),
		productName	("productName"	,false	,false	,false	),
		controllerVersion	("controllerVersion"	,false	,false	,false	),
		numberOfControllers	("numberOfControllers"	,false	,false	,false	),
		microcodeVersion	("microcodeVersion"	,false	,false	,false	),
		capacity	("capacity"	,false	,false	,false	),
		freeCapacity	("freeCapacity"	,false	,false	,false	),
		allocatedCapacity	("allocatedCapacity"	,false	,false	,false	),
		totalFreeSpace	("totalFreeSpace"	,false	,false	,false	),
		largestFreeSpace	("largestFreeSpace"	,false	,false	,false	),
		cacheSize	("cacheSize"	,false	,false	,false	),
		objectID	("objectID"	,false	,false	,false	),
		;
		private static final HDS[]	mandatoryProperties = {
			name		  ,scanTime		  ,ID};
		private static final HDS[]	keyProperties = {
			ID};

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public final boolean isKey()		{ return isKey;		}
		public final boolean isMandatory()	{ return isMandatory;}
		public final boolean isMultiple()	{ return isMultiple; }
		public final String toString()		{ return propertyName; }

		private HDS(
			String name, 
			boolean isKey,
			boolean isMandatory, 
			boolean isMultiple) {
				propertyName = name;
				this.isKey = isKey;
				this.isMandatory = isMandatory;
				this.isMultiple = isMultiple;
		}

		public static final String getName(){ return "HDS"; }
		public static HDS[] getMandatoryProperties() { return mandatoryProperties;}
		public static HDS[] getKeyProperties() { return keyProperties;}
	}; // End of enum HDS

	/**
	 * This type has no properties besides THIS.
	 */
	public static enum BladeServerSystem{
		THIS	("BladeServerSystem"					,false	,false	,false	),
		;
		/**
		 * Both arrays are empty, so the getters return zero-length arrays rather than null, and a
		 * loop over them does nothing.
		 */
		private static final BladeServerSystem[]	mandatoryProperties = {
			};
		private static final BladeServerSystem[]	keyProperties = {
			};

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public final boolean isKey()		{ return isKey;		}
		public final boolean isMandatory()	{ return isMandatory;}
		public final boolean isMultiple()	{ return isMultiple; }
		public final String toString()		{ return propertyName; }

		private BladeServerSystem(
			String name, 
			boolean isKey,
			boolean isMandatory, 
			boolean isMultiple) {
				propertyName = name;
				this.isKey = isKey;
				this.isMandatory = isMandatory;
				this.isMultiple = isMultiple;
		}

		public static final String getName(){ return "BladeServerSystem"; }
		public static BladeServerSystem[] getMandatoryProperties() { return mandatoryProperties;}
		public static BladeServerSystem[] getKeyProperties() { return keyProperties;}
	}; // End of enum BladeServerSystem

	public static enum VMwareDRSGroupHosts{
		THIS	("VMwareDRSGroupHosts"					,false	,false	,false	),
		name	("name"	,true	,true	,false	),
		type	("type"	,false	,false	,false	),
		;
		private static final VMwareDRSGroupHosts[]	mandatoryProperties = {
			name};
		private static final VMwareDRSGroupHosts[]	keyProperties = {
			name};

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public final boolean isKey()		{ return isKey;		}
		public final boolean isMandatory()	{ return isMandatory;}
		public final boolean isMultiple()	{ return isMultiple; }
		public final String toString()		{ return propertyName; }

		private VMwareDRSGroupHosts(
			String name, 
			boolean isKey,
			boolean isMandatory, 
			boolean isMultiple) {
				propertyName = name;
				this.isKey = isKey;
				this.isMandatory = isMandatory;
				this.isMultiple = isMultiple;
		}

		public static final String getName(){ return "VMwareDRSGroupHosts"; }
		public static VMwareDRSGroupHosts[] getMandatoryProperties() { return mandatoryProperties;}
		public static VMwareDRSGroupHosts[] getKeyProperties() { return keyProperties;}
	}; // End of enum VMwareDRSGroupHosts

	public static enum OracleTablespace{
		THIS	("OracleTablespace"					,false	,false	,false	),
		name	("name"	,true	,true	,false	),
		online	("online"	,false	,false	,false	),
		safeToBackup	("safeToBackup"	,false	,false	,false	),
		size	("size"	,false	,false	,false	),
		freeSize	("freeSize"	,false	,false	,false	),
		maxSize	("maxSize"	,false	,false	,false	),
		number	("number"	,false	,false	,false	),
		includedInDatabaseBackup	("includedInDatabaseBackup"	,false	,false	,false	),
		bigFile	("bigFile"	,false	,false	,false	),
		flashbackOn	("flashbackOn"	,false	,false	,false	),
		encryptInBackup	("encryptInBackup"	,false	,false	,false	),
		initialExtent	("initialExtent"	,false	,false	,false	),
		nextExtent	("nextExtent"	,false	,false	,false	),
		minExtents	("minExtents"	,false	,false	,false	),
		maxExtents	("maxExtents"	,false	,false	,false	),
		perecentIncrease	("perecentIncrease"	,false	,false	,false	),
		minExtentSize	("minExtentSize"	,false	,false	,false	),
		status	("status"	,false	,false	,false	),
		contentsType	("contentsType"	,false	,false	,false	),
		isDefaultLogging	("isDefaultLogging"	,false	,false	,false	),
		isForceLogging	("isForceLogging"	,false	,false	,false	),
		extentManagementType	("extentManagementType"	,false	,false	,false	),
		allocationType	("allocationType"	,false	,false	,false	),
		isPluggedIn	("isPluggedIn"	,false	,false	,false	),
		segmentSpaceManagementType	("segmentSpaceManagementType"	,false	,false	,false	),
		isDefaultTableCompression	("isDefaultTableCompression"	,false	,false	,false	),
		undoRetentionType	("undoRetentionType"	,false	,false	,false	),
		;
		private static final OracleTablespace[]	mandatoryProperties = {
			name};
		private static final OracleTablespace[]	keyProperties = {
			name};

		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;

		public final boolean isKey()		{ return isKey;		}
		public final boolean isMandatory()	{ return isMandatory;}
		public final boolean isMultiple()	{ return isMultiple; }
		public final String toString()		{ return propertyName; }

		private OracleTablespace(
			String name, 
			boolean isKey,
			boolean isMandatory, 
			boolean isMultiple) {
				propertyName = name;
				this.isKey = isKey;
				this.isMandatory = isMandatory;
				this.isMultiple = isMultiple;
		}

		public static final String getName(){ return "OracleTablespace"; }
		public static OracleTablespace[] getMandatoryProperties() { return mandatoryProperties;}
		public static OracleTablespace[] getKeyProperties() { return keyProperties;}
	}; // End of enum OracleTablespace

	/**
	 * Uses the same key pair as CiscoVSAN, name plus fabricName. Only the first four entries of
	 * CiscoVSAN also appear here.
	 */
	public static enum SwitchVSAN{
	THIS	("SwitchVSAN"					,false	,false	,false	),
	name	("name"	,true	,true	,false	),
	fabricName	("fabricName"	,true	,true	,false	),
	state	("state"	,false	,false	,false	),
	;
	private static final SwitchVSAN[]	mandatoryProperties = {
		name,fabricName};
	private static final SwitchVSAN[]	keyProperties = {
		name,fabricName};

	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;

	public final boolean isKey()		{ return isKey;		}
	public final boolean isMandatory()	{ return isMandatory;}
	public final boolean isMultiple()	{ return isMultiple; }
	public final String toString()		{ return propertyName; }

	private SwitchVSAN(
		String name, 
		boolean isKey,
		boolean isMandatory, 
		boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}

	public static final String getName(){ return "SwitchVSAN"; }
	public static SwitchVSAN[] getMandatoryProperties() { return mandatoryProperties;}
	public static SwitchVSAN[] getKeyProperties() { return keyProperties;}
	}; // End of enum SwitchVSAN

	public static enum CiscoVSAN{
	THIS	("CiscoVSAN"					,false	,false	,false	),
	name	("name"	,true	,true	,false	),
	fabricName	("fabricName"	,true	,true	,false	),
	state	("state"	,false	,false	,false	),
	operationalState	("operationalState"	,false	,false	,false	),
	interoperabilityMode	("interoperabilityMode"	,false	,false	,false	),
	loadbalancing	("loadbalancing"	,false	,false	,false	),
	defaultZone	("defaultZone"	,false	,false	,false	),
	distribute	("distribute"	,false	,false	,false	),
	interop	("interop"	,false	,false	,false	),
	mode	("mode"	,false	,false	,false	),
	mergeControl	("mergeControl"	,false	,false	,false	),
	hardZoning	("hardZoning"	,false	,false	,false	),
	;
	private static final CiscoVSAN[]	mandatoryProperties = {
		name,fabricName};
	private static final CiscoVSAN[]	keyProperties = {
		name,fabricName};

	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;

	public final boolean isKey()		{ return isKey;		}
	public final boolean isMandatory()	{ return isMandatory;}
	public final boolean isMultiple()	{ return isMultiple; }
	public final String toString()		{ return propertyName; }

	private CiscoVSAN(
		String name, 
		boolean isKey,
		boolean isMandatory, 
		boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}

	public static final String getName(){ return "CiscoVSAN"; }
	public static CiscoVSAN[] getMandatoryProperties() { return mandatoryProperties;}
	public static CiscoVSAN[] getKeyProperties() { return keyProperties;}
	}; // End of enum CiscoVSAN
	
	/**
	 * The key has five parts, protocol, controller, bus, target and unit, and all five are
	 * required. size is the only entry outside the key.
	 */
	public static enum PVLUNMap_Manager{
	THIS	("PVLUNMap_Manager"					,false	,false	,false	),
	protocol	("protocol"	,true	,true	,false	),
	controller	("controller"	,true	,true	,false	),
	bus	("bus"	,true	,true	,false	),
	target	("target"	,true	,true	,false	),
	unit	("unit"	,true	,true	,false	),
	size	("size"	,false	,false	,false	),
	;
	/**
	 * Lists the parts in declaration order, which matches their ordinals 1 to 5.
	 */
	private static final PVLUNMap_Manager[]	mandatoryProperties = {
		protocol			  ,controller			  ,bus			  ,target			  ,unit};
	private static final PVLUNMap_Manager[]	keyProperties = {
		protocol			  ,controller			  ,bus			  ,target			  ,unit};

	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;

	public final boolean isKey()		{ return isKey;		}
	public final boolean isMandatory()	{ return isMandatory;}
	public final boolean isMultiple()	{ return isMultiple; }
	public final String toString()		{ return propertyName; }

	private PVLUNMap_Manager(
		String name, 
		boolean isKey,
		boolean isMandatory, 
		boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}

	public static final String getName(){ return "PVLUNMap_Manager"; }
	public static PVLUNMap_Manager[] getMandatoryProperties() { return mandatoryProperties;}
	public static PVLUNMap_Manager[] getKeyProperties() { return keyProperties;}
	}; // End of enum PVLUNMap_Manager
	
	public static enum GoldenGateDatabase{
	THIS	("GoldenGateDatabase"	,false	,false	,false	),
	/**
	 * The key is the property called key. name is required but does not identify the database.
	 */
	key	("key"	,true	,true	,false	),
	name	("name", false	,true	,false	),
	/**
	 * The two attribute_ constants print as "name" and "value". attribute_name prints the same
	 * text as the top-level name constant.
	 */
	attribute	("attribute"	,false	,false	,true	),
	attribute_name	("name"		,true	,true	,false	),
	attribute_value	("value"	,false	,true	,false	),
	;
	private static final GoldenGateDatabase[]	mandatoryProperties = {
		key			  ,name};
	private static final GoldenGateDatabase[]	keyProperties = {
		key};

	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;

	public final boolean isKey()		{ return isKey;		}
	public final boolean isMandatory()	{ return isMandatory;}
	public final boolean isMultiple()	{ return isMultiple; }
	public final String toString()		{ return propertyName; }

	private GoldenGateDatabase(
		String name, 
		boolean isKey,
		boolean isMandatory, 
		boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}

	public static final String getName(){ return "GoldenGateDatabase"; }
	public static GoldenGateDatabase[] getMandatoryProperties() { return mandatoryProperties;}
	public static GoldenGateDatabase[] getKeyProperties() { return keyProperties;}
	}; // End of enum GoldenGateDatabase
	
	/**
	 * Keys on clusName. clusIp is required but is not part of the key.
	 */
	public static enum WebSphereLBCluster{
	THIS	("WebSphereLBCluster"	,false	,false	,false	),
	clusName	("clusName"		,true	,true	,false	),
	clusIp		("clusIp"		,false	,true	,false	),
	;
	/**
	 * Two entries, one per line. A trailing entry needs its own leading comma.
	 */
	private static final WebSphereLBCluster[]	mandatoryProperties = {
		clusName
		,clusIp
		};
	private static final WebSphereLBCluster[]	keyProperties = {
		clusName};

	private final String propertyName;
	private final boolean isKey;
	private final boolean isMandatory;
	private final boolean isMultiple;

	public final boolean isKey()		{ return isKey;		}
	public final boolean isMandatory()	{ return isMandatory;}
	public final boolean isMultiple()	{ return isMultiple; }
	public final String toString()		{ return propertyName; }

	private WebSphereLBCluster(
		String name, 
		boolean isKey,
		boolean isMandatory, 
		boolean isMultiple) {
		propertyName = name;
		this.isKey = isKey;
		this.isMandatory = isMandatory;
		this.isMultiple = isMultiple;
	}

	public static final String getName(){ return "WebSphereLBCluster"; }
	public static WebSphereLBCluster[] getMandatoryProperties() { return mandatoryProperties;}
	public static WebSphereLBCluster[] getKeyProperties() { return keyProperties;}
	}; // End of enum WebSphereLBCluster
}
