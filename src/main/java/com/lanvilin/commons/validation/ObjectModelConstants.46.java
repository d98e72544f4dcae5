package com.lanvilin.commons.validation;

/**
 * Each nested enum describes one relationship type: its THIS constant carries the type's own name,
 * and every other constant is one property allowed on that type. The getName,
 * getMandatoryProperties and getKeyProperties methods have the same signatures in every enum, so
 * callers can treat the enums alike by name.
 */
public class ObjectModelConstants {
	
	/**
	 * This is the widest property set here. It adds per-mirror fields after the shared replica
	 * properties that every IsRemoteReplicaOf and IsLocalReplicaOf enum repeats.
	 */
	public static enum IsRemoteReplicaOf_IBM_SVC_GlobalMirror {
		/**
		 * THIS names the relationship itself rather than a property, so all its flags are false
		 * and it is never in the mandatory or key arrays. Code that walks values() over properties
		 * has to skip it.
		 */
		THIS("IsRemoteReplicaOf_IBM_SVC_GlobalMirror", false, false, false),
		/**
		 * The constructor arguments are ordered as name, key, mandatory, multiple. Setting the
		 * third argument to true here must be matched by listing the constant in
		 * mandatoryProperties below, because the array is not built from the flags.
		 */
		rankType("rankType", false, true, false),
		rank("rank", false, true, false),
		layout("layout", false, false, false),
		/**
		 * The layout_ prefix exists only in the constant name. toString gives the bare "path", so
		 * valueOf("path") throws IllegalArgumentException. Finding a constant by property name
		 * means comparing toString across values().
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
		/**
		 * The constant named ordinal is separate from Enum.ordinal(), which still returns this
		 * constant's position in the list (14 here). The same holds for the constant named name
		 * and Enum.name(), which returns "name".
		 */
		ordinal("ordinal", false, false, false),
		name("name", false, false, false),
		state("state", false, false, false),
		bgCopyPriority("bgCopyPriority", false, false, false),
		progress("progress", false, false, false),
		freezeTime("freezeTime", false, false, false),
		status("status", false, false, false),
		sync("sync", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * Enum constants are initialised before this static field, so they can be referenced here.
		 * The constructor cannot add to this array, because the array is still null while the
		 * constructors run.
		 */
		private static final IsRemoteReplicaOf_IBM_SVC_GlobalMirror[] mandatoryProperties = new IsRemoteReplicaOf_IBM_SVC_GlobalMirror[] {
			rankType, 
			rank 
		};
		/**
		 * No constant in this enum has the key flag set, so this array is empty. It is never null,
		 * so callers can iterate it without a check.
		 */
		private static final IsRemoteReplicaOf_IBM_SVC_GlobalMirror[] keyProperties = new IsRemoteReplicaOf_IBM_SVC_GlobalMirror[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		/**
		 * This returns the property string, not the constant name. For example, layout_count
		 * prints as "count", while name() returns "layout_count".
		 */
		public String toString() {
			return this.propertyName;
		}
		
		IsRemoteReplicaOf_IBM_SVC_GlobalMirror(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		/**
		 * This static method gives the relationship name and equals THIS.toString(). It is
		 * unrelated to the inherited instance method name(), which returns the constant
		 * identifier.
		 */
		public static final String getName() {
			return "IsRemoteReplicaOf_IBM_SVC_GlobalMirror"; 
		}
		
		/**
		 * This returns the shared static array itself. Writing into it would change the result for
		 * every later caller in the JVM.
		 */
		public static IsRemoteReplicaOf_IBM_SVC_GlobalMirror[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		/**
		 * This array has no entries, so a loop over the key properties does nothing.
		 */
		public static IsRemoteReplicaOf_IBM_SVC_GlobalMirror[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum has the shared replica properties plus action, which is not a mandatory property.
	 * Only rankType and rank are required.
	 */
	public static enum IsRemoteReplicaOf_EMC_Symmetrix {
		THIS("IsRemoteReplicaOf_EMC_Symmetrix", false, false, false),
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
		action("action", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsRemoteReplicaOf_EMC_Symmetrix[] mandatoryProperties = new IsRemoteReplicaOf_EMC_Symmetrix[] {
			rankType, 
			rank 
		};
		private static final IsRemoteReplicaOf_EMC_Symmetrix[] keyProperties = new IsRemoteReplicaOf_EMC_Symmetrix[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsRemoteReplicaOf_EMC_Symmetrix(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsRemoteReplicaOf_EMC_Symmetrix"; 
		}
		
		public static IsRemoteReplicaOf_EMC_Symmetrix[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsRemoteReplicaOf_EMC_Symmetrix[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum holds only THIS. The relationship declares no properties, so both property arrays
	 * are empty.
	 */
	public static enum IsDerivedFrom {
		THIS("IsDerivedFrom", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsDerivedFrom[] mandatoryProperties = new IsDerivedFrom[] {};
		private static final IsDerivedFrom[] keyProperties = new IsDerivedFrom[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsDerivedFrom(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsDerivedFrom"; 
		}
		
		public static IsDerivedFrom[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsDerivedFrom[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This is the only enum here with three mandatory properties.
	 */
	public static enum IsLocalReplicaOf_EMC_SnapView_Clone {
		THIS("IsLocalReplicaOf_EMC_SnapView_Clone", false, false, false),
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
		 * uid is mandatory, unlike every other property past rank in the replica enums. It also
		 * has to stay listed in mandatoryProperties below.
		 */
		uid("uid", false, true, false),
		state("state", false, false, false),
		groupId("groupId", false, false, false),
		groupName("groupName", false, false, false),
		isUseProtectedRestore("isUseProtectedRestore", false, false, false),
		condition("condition", false, false, false),
		isAvailableForIO("isAvailableForIO", false, false, false),
		isDirty("isDirty", false, false, false),
		isFractured("isFractured", false, false, false),
		percentSynchronized("percentSynchronized", false, false, false),
		isAutomaticRecovery("isAutomaticRecovery", false, false, false),
		synchronizationRate("synchronizationRate", false, false, false),
		isSourceMediaFailure("isSourceMediaFailure", false, false, false),
		isCloneMediaFailure("isCloneMediaFailure", false, false, false),
		quiesceThreshold("quiesceThreshold", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		/**
		 * The array order follows declaration order: rankType, rank, uid. Adding a mandatory flag
		 * to another constant requires adding it here as well.
		 */
		private static final IsLocalReplicaOf_EMC_SnapView_Clone[] mandatoryProperties = new IsLocalReplicaOf_EMC_SnapView_Clone[] {
			rankType, 
			rank,
			uid 
		};
		private static final IsLocalReplicaOf_EMC_SnapView_Clone[] keyProperties = new IsLocalReplicaOf_EMC_SnapView_Clone[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsLocalReplicaOf_EMC_SnapView_Clone(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsLocalReplicaOf_EMC_SnapView_Clone"; 
		}
		
		public static IsLocalReplicaOf_EMC_SnapView_Clone[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsLocalReplicaOf_EMC_SnapView_Clone[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum has no properties beyond THIS, so both arrays are empty.
	 */
	public static enum IsVirtualizedOn_AixLpars {
		THIS("IsVirtualizedOn_AixLpars", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsVirtualizedOn_AixLpars[] mandatoryProperties = new IsVirtualizedOn_AixLpars[] {};
		private static final IsVirtualizedOn_AixLpars[] keyProperties = new IsVirtualizedOn_AixLpars[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsVirtualizedOn_AixLpars(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsVirtualizedOn_AixLpars"; 
		}
		
		public static IsVirtualizedOn_AixLpars[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsVirtualizedOn_AixLpars[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum has the same property list as IsReplicaOf and IsLocalReplicaOf_EMC_Isilon, but the
	 * relationship name differs. Keeping these lists in step has to be done by hand in each enum.
	 */
	public static enum IsRemoteReplicaOf_IBM {
		THIS("IsRemoteReplicaOf_IBM", false, false, false),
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
		lagIRO("lagIRO", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsRemoteReplicaOf_IBM[] mandatoryProperties = new IsRemoteReplicaOf_IBM[] {
			rankType, 
			rank 
		};
		private static final IsRemoteReplicaOf_IBM[] keyProperties = new IsRemoteReplicaOf_IBM[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsRemoteReplicaOf_IBM(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsRemoteReplicaOf_IBM"; 
		}
		
		public static IsRemoteReplicaOf_IBM[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsRemoteReplicaOf_IBM[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum holds only THIS and declares no properties.
	 */
	public static enum IsStandbyFor {
		THIS("IsStandbyFor", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsStandbyFor[] mandatoryProperties = new IsStandbyFor[] {};
		private static final IsStandbyFor[] keyProperties = new IsStandbyFor[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsStandbyFor(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsStandbyFor"; 
		}
		
		public static IsStandbyFor[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsStandbyFor[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum has the shared replica property set, with rankType and rank mandatory.
	 */
	public static enum IsLocalReplicaOf_EMC_Isilon {
		THIS("IsLocalReplicaOf_EMC_Isilon", false, false, false),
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
		lagIRO("lagIRO", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsLocalReplicaOf_EMC_Isilon[] mandatoryProperties = new IsLocalReplicaOf_EMC_Isilon[] {
			rankType, 
			rank 
		};
		private static final IsLocalReplicaOf_EMC_Isilon[] keyProperties = new IsLocalReplicaOf_EMC_Isilon[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsLocalReplicaOf_EMC_Isilon(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsLocalReplicaOf_EMC_Isilon"; 
		}
		
		public static IsLocalReplicaOf_EMC_Isilon[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsLocalReplicaOf_EMC_Isilon[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum holds only THIS and declares no properties.
	 */
	public static enum IsStandbyFor_ClusterGroups {
		THIS("IsStandbyFor_ClusterGroups", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsStandbyFor_ClusterGroups[] mandatoryProperties = new IsStandbyFor_ClusterGroups[] {};
		private static final IsStandbyFor_ClusterGroups[] keyProperties = new IsStandbyFor_ClusterGroups[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsStandbyFor_ClusterGroups(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsStandbyFor_ClusterGroups"; 
		}
		
		public static IsStandbyFor_ClusterGroups[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsStandbyFor_ClusterGroups[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum holds only THIS and declares no properties.
	 */
	public static enum IsCompoundFrom {
		THIS("IsCompoundFrom", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsCompoundFrom[] mandatoryProperties = new IsCompoundFrom[] {};
		private static final IsCompoundFrom[] keyProperties = new IsCompoundFrom[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsCompoundFrom(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsCompoundFrom"; 
		}
		
		public static IsCompoundFrom[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsCompoundFrom[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum has the shared replica property set, with rankType and rank mandatory and no key
	 * properties.
	 */
	public static enum IsReplicaOf {
		THIS("IsReplicaOf", false, false, false),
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
		lagIRO("lagIRO", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final IsReplicaOf[] mandatoryProperties = new IsReplicaOf[] {
			rankType, 
			rank 
		};
		private static final IsReplicaOf[] keyProperties = new IsReplicaOf[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		IsReplicaOf(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "IsReplicaOf"; 
		}
		
		public static IsReplicaOf[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static IsReplicaOf[] getKeyProperties() {
			return keyProperties;
		}
	}
	
	/**
	 * This enum holds only THIS. Both getMandatoryProperties and getKeyProperties return empty
	 * arrays.
	 */
	public static enum Has {
		THIS("Has", false, false, false);
		
		private final String propertyName;
		private final boolean isKey;
		private final boolean isMandatory;
		private final boolean isMultiple;
		private static final Has[] mandatoryProperties = new Has[] {};
		private static final Has[] keyProperties = new Has[] {};
		
		public boolean isKey() {
			return this.isKey;
		}
		
		public boolean isMandatory() {
			return this.isMandatory;
		}
		
		public boolean isMultiple() {
			return this.isMultiple;
		}
		
		public String toString() {
			return this.propertyName;
		}
		
		Has(final String name, final boolean key, final boolean mandatory, final boolean multiple) {
			this.propertyName = name;
			this.isKey = key;
			this.isMandatory = mandatory;			
			this.isMultiple = multiple;
		}
		
		public static final String getName() {
			return "Has"; 
		}
		
		public static Has[] getMandatoryProperties() {
			return mandatoryProperties;
		}
		
		public static Has[] getKeyProperties() {
			return keyProperties;
		}
	}
}
