package com.lanvilin.commons.validation;

/**
 * Metadata enums for object model properties. Each nested enum describes a
 * relationship or class in the model, with its property names and flags for
 * key, mandatory and multiple-valued properties.
 */
public class ObjectModelConstants
{
   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum ContainsReplicasOf {
      /**
       * THIS carries the relationship's own name, the same string getName() returns, with all
       * flags false, so it never appears in the mandatory or key lists. Here it is the only
       * constant, so the relationship has no properties of its own.
       */
      THIS("ContainsReplicasOf", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      /**
       * The flags are fixed at construction and never change afterwards. Every constant in this
       * file is built with isKey false.
       */
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Enum static fields are initialized only after every constant has been constructed. The
       * constants can therefore be listed here, but the constructor must never read this array,
       * because it would still be null at that point.
       */
      private static final ContainsReplicasOf[]	mandatoryProperties	=
         new ContainsReplicasOf[]	{
      };
      /**
       * Empty because no constant sets isKey. Callers get a zero-length array, never null, so a
       * loop over it simply does nothing.
       */
      private static final ContainsReplicasOf[]	keyProperties		=
         new ContainsReplicasOf[]	{
      };

      /*------------------------------------------------------------------------*
       | Accessors.																  |
       *------------------------------------------------------------------------*/
      public boolean			isKey		() { return isKey; }
      /**
       * This is the per-constant answer. It agrees with membership in getMandatoryProperties()
       * only as long as the flag and the array are kept in step by hand.
       */
      public boolean			isMandatory	() { return isMandatory; }
      /**
       * False for every constant in this file, so no property here accepts more than one value.
       */
      public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      ContainsReplicasOf(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         // propertyName is what toString() returns. It matches the constant name for THIS but need
         // not for other constants.
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "ContainsReplicasOf"; }
      /**
       * Returns the same array instance on every call, not a copy. An element written through it
       * is seen by every later caller, so callers must treat it as read-only.
       */
      public static ContainsReplicasOf[]		getMandatoryProperties	() { return mandatoryProperties; }
      /**
       * Returns the same shared instance on every call. It is empty, so nothing in this
       * relationship is a key.
       */
      public static ContainsReplicasOf[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum FailsTo {
      /**
       * Same shape as ContainsReplicasOf: only the self-naming THIS constant and no properties, so
       * both lists are empty.
       */
      THIS("FailsTo", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Zero-length rather than null, so validation can loop over it without a special case.
       */
      private static final FailsTo[]	mandatoryProperties	=
         new FailsTo[]	{
      };
      private static final FailsTo[]	keyProperties		=
         new FailsTo[]	{
      };

      /*------------------------------------------------------------------------*
       | Accessors.																  |
       *------------------------------------------------------------------------*/
      public boolean			isKey		() { return isKey; }
      public boolean			isMandatory	() { return isMandatory; }
      public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      FailsTo(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "FailsTo"; }
      public static FailsTo[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static FailsTo[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsLocalReplicaOf_HDS_QuickShadow {
      /**
       * THIS followed by the relationship's properties. Only rankType and rank are flagged
       * mandatory; the rest are optional and single-valued.
       */
      THIS("IsLocalReplicaOf_HDS_QuickShadow", false, false, false),
      /**
       * Flagged mandatory, so it must stay listed in mandatoryProperties below.
       */
      rankType("rankType", false, true, false),
      rank("rank", false, true, false),
      layout("layout", false, false, false),
      /**
       * The stored string drops the prefix. layout_path.toString() is "path" while name() is
       * "layout_path", so valueOf("path") throws IllegalArgumentException. Look up a constant by
       * property name by comparing toString(), not through valueOf.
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
      state("state", false, false, false),
      muNumber("muNumber", false, false, false),
      fenceLevel("fenceLevel", false, false, false),
      copyTrackSize("copyTrackSize", false, false, false),
      pvolPoolID("pvolPoolID", false, false, false),
      svolPoolID("svolPoolID", false, false, false),
      splitTime("splitTime", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Must list exactly the constants whose isMandatory flag is true, here rankType and rank in
       * declaration order. Adding a mandatory property means setting the flag and also adding it
       * here, or the two answers disagree.
       */
      private static final IsLocalReplicaOf_HDS_QuickShadow[]	mandatoryProperties	=
         new IsLocalReplicaOf_HDS_QuickShadow[]	{
            rankType,rank
      };
      /**
       * Empty, consistent with every constant above being built with isKey false.
       */
      private static final IsLocalReplicaOf_HDS_QuickShadow[]	keyProperties		=
         new IsLocalReplicaOf_HDS_QuickShadow[]	{
      };

      /*------------------------------------------------------------------------*
       | Accessors.																  |
       *------------------------------------------------------------------------*/
      public boolean			isKey		() { return isKey; }
      public boolean			isMandatory	() { return isMandatory; }
      public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsLocalReplicaOf_HDS_QuickShadow(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsLocalReplicaOf_HDS_QuickShadow"; }
      /**
       * The shared array of rankType and rank, in declaration order.
       */
      public static IsLocalReplicaOf_HDS_QuickShadow[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsLocalReplicaOf_HDS_QuickShadow[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsLocalReplicaOf_NetApp_Snapshot {
      THIS("IsLocalReplicaOf_NetApp_Snapshot", false, false, false),
      rankType("rankType", false, true, false),
      rank("rank", false, true, false),
      layout("layout", false, false, false),
      /**
       * As in the other replica relationships, the layout_* constants store the bare names "path",
       * "count", "distance" and "isRemote" without the prefix.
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
       * date is mandatory in this relationship only; the other replica relationships require just
       * rankType and rank.
       */
      date("date", false, true, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Three entries, matching the three constants built with isMandatory true: rankType, rank
       * and date.
       */
      private static final IsLocalReplicaOf_NetApp_Snapshot[]	mandatoryProperties	=
         new IsLocalReplicaOf_NetApp_Snapshot[]	{
            rankType,rank,date
      };
      /**
       * Empty; none of the constants, date included, is a key.
       */
      private static final IsLocalReplicaOf_NetApp_Snapshot[]	keyProperties		=
         new IsLocalReplicaOf_NetApp_Snapshot[]	{
      };

      /*------------------------------------------------------------------------*
       | Accessors.																  |
       *------------------------------------------------------------------------*/
      public boolean			isKey		() { return isKey; }
      public boolean			isMandatory	() { return isMandatory; }
      public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsLocalReplicaOf_NetApp_Snapshot(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsLocalReplicaOf_NetApp_Snapshot"; }
      public static IsLocalReplicaOf_NetApp_Snapshot[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsLocalReplicaOf_NetApp_Snapshot[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsMainPVOf {
      /**
       * Only THIS, so both property lists stay empty.
       */
      THIS("IsMainPVOf", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Zero-length, matching the single THIS constant whose flags are all false.
       */
      private static final IsMainPVOf[]	mandatoryProperties	=
         new IsMainPVOf[]	{
         };
         private static final IsMainPVOf[]	keyProperties		=
            new IsMainPVOf[]	{
         };

         /*------------------------------------------------------------------------*
          | Accessors.																  |
          *------------------------------------------------------------------------*/
         public boolean			isKey		() { return isKey; }
         public boolean			isMandatory	() { return isMandatory; }
         public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsMainPVOf(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsMainPVOf"; }
      public static IsMainPVOf[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsMainPVOf[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsMemberOf_HDSReplicationGroup {
      /**
       * Neither property is flagged mandatory, so mandatoryProperties below is empty.
       */
      THIS("IsMemberOf_HDSReplicationGroup", false, false, false),
      devName("devName", false, false, false),
      /**
       * The stored string is "MUNumber", while IsLocalReplicaOf_HDS_QuickShadow stores "muNumber".
       * A case-sensitive String comparison treats them as different names.
       */
      MUNumber("MUNumber", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Empty, matching the flags of devName and MUNumber above.
       */
      private static final IsMemberOf_HDSReplicationGroup[]	mandatoryProperties	=
         new IsMemberOf_HDSReplicationGroup[]	{
         };
         private static final IsMemberOf_HDSReplicationGroup[]	keyProperties		=
            new IsMemberOf_HDSReplicationGroup[]	{
         };

         /*------------------------------------------------------------------------*
          | Accessors.																  |
          *------------------------------------------------------------------------*/
         public boolean			isKey		() { return isKey; }
         public boolean			isMandatory	() { return isMandatory; }
         public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsMemberOf_HDSReplicationGroup(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsMemberOf_HDSReplicationGroup"; }
      public static IsMemberOf_HDSReplicationGroup[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsMemberOf_HDSReplicationGroup[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsRemoteReplicaOf_EMC_Isilon_Sync {
      /**
       * Shares its first fourteen constants, THIS through lagIRO, with the other replica
       * relationships. rankType and rank are the only mandatory ones.
       */
      THIS("IsRemoteReplicaOf_EMC_Isilon_Sync", false, false, false),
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
      ID("ID", false, false, false),
      /**
       * A constant called name is a field, distinct from the inherited name() method. Here
       * name.name() and name.toString() both yield "name".
       */
      name("name", false, false, false),
      task("task", false, false, false),
      /**
       * The string "state" also appears in other enums in this file. Each enum is a separate type,
       * so the shared string does not make the constants equal.
       */
      state("state", false, false, false),
      lastCoordinator("lastCoordinator", false, false, false),
      jobState("jobState", false, false, false),
      lastUpdate("lastUpdate", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * rankType and rank, in declaration order, matching the two constants built with isMandatory
       * true.
       */
      private static final IsRemoteReplicaOf_EMC_Isilon_Sync[]	mandatoryProperties	=
         new IsRemoteReplicaOf_EMC_Isilon_Sync[]	{
            rankType,rank
      };
      /**
       * Empty; no constant in this relationship is a key.
       */
      private static final IsRemoteReplicaOf_EMC_Isilon_Sync[]	keyProperties		=
         new IsRemoteReplicaOf_EMC_Isilon_Sync[]	{
      };

      /*------------------------------------------------------------------------*
       | Accessors.																  |
       *------------------------------------------------------------------------*/
      public boolean			isKey		() { return isKey; }
      public boolean			isMandatory	() { return isMandatory; }
      public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsRemoteReplicaOf_EMC_Isilon_Sync(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsRemoteReplicaOf_EMC_Isilon_Sync"; }
      public static IsRemoteReplicaOf_EMC_Isilon_Sync[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsRemoteReplicaOf_EMC_Isilon_Sync[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsRemoteReplicaOf_SANCopy {
      /**
       * The same fourteen leading replica constants as the other replica relationships, followed
       * by properties of its own. Only rankType and rank are mandatory.
       */
      THIS("IsRemoteReplicaOf_SANCopy", false, false, false),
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
      actualConnectionType("actualConnectionType", false, false, false),
      currentThrottle("currentThrottle", false, false, false),
      failureStatus("failureStatus", false, false, false),
      initialThrottle("initialThrottle", false, false, false),
      isMarked("isMarked", false, false, false),
      isCopyWholeLun("isCopyWholeLun", false, false, false),
      linkBandwidth("linkBandwidth", false, false, false),
      markTime("markTime", false, false, false),
      measuredLatency("measuredLatency", false, false, false),
      percentComplete("percentComplete", false, false, false),
      requestedConnectionType("requestedConnectionType", false, false, false),
      sessionName("sessionName", false, false, false),
      startTime("startTime", false, false, false),
      state("state", false, false, false),
      transferCount("transferCount", false, false, false),
      type("type", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Lists rankType and rank, the only constants built with isMandatory true. The sixteen
       * constants after lagIRO are all optional.
       */
      private static final IsRemoteReplicaOf_SANCopy[]	mandatoryProperties	=
         new IsRemoteReplicaOf_SANCopy[]	{
            rankType,rank
      };
      /**
       * Empty, consistent with isKey being false on every constant above.
       */
      private static final IsRemoteReplicaOf_SANCopy[]	keyProperties		=
         new IsRemoteReplicaOf_SANCopy[]	{
      };

      /*------------------------------------------------------------------------*
       | Accessors.																  |
       *------------------------------------------------------------------------*/
      public boolean			isKey		() { return isKey; }
      public boolean			isMandatory	() { return isMandatory; }
      public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsRemoteReplicaOf_SANCopy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsRemoteReplicaOf_SANCopy"; }
      public static IsRemoteReplicaOf_SANCopy[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsRemoteReplicaOf_SANCopy[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsStandbyFor_OSs {
      /**
       * Three optional, single-valued properties, so both lists are empty.
       */
      THIS("IsStandbyFor_OSs", false, false, false),
      standbyPolicy("standbyPolicy", false, false, false),
      standbyType("standbyType", false, false, false),
      isABootReplication("isABootReplication", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Zero-length: none of standbyPolicy, standbyType or isABootReplication is flagged
       * mandatory.
       */
      private static final IsStandbyFor_OSs[]	mandatoryProperties	=
         new IsStandbyFor_OSs[]	{
         };
         private static final IsStandbyFor_OSs[]	keyProperties		=
            new IsStandbyFor_OSs[]	{
         };

         /*------------------------------------------------------------------------*
          | Accessors.																  |
          *------------------------------------------------------------------------*/
         public boolean			isKey		() { return isKey; }
         public boolean			isMandatory	() { return isMandatory; }
         public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsStandbyFor_OSs(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsStandbyFor_OSs"; }
      public static IsStandbyFor_OSs[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsStandbyFor_OSs[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsStoredOn_SymmetrixPool {
      /**
       * Three optional properties besides THIS, so neither list has entries.
       */
      THIS("IsStoredOn_SymmetrixPool", false, false, false),
      sizeAllocated("sizeAllocated", false, false, false),
      poolAllocPercent("poolAllocPercent", false, false, false),
      tdevStatus("tdevStatus", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Empty, matching the flags on sizeAllocated, poolAllocPercent and tdevStatus.
       */
      private static final IsStoredOn_SymmetrixPool[]	mandatoryProperties	=
         new IsStoredOn_SymmetrixPool[]	{
         };
         private static final IsStoredOn_SymmetrixPool[]	keyProperties		=
            new IsStoredOn_SymmetrixPool[]	{
         };

         /*------------------------------------------------------------------------*
          | Accessors.																  |
          *------------------------------------------------------------------------*/
         public boolean			isKey		() { return isKey; }
         public boolean			isMandatory	() { return isMandatory; }
         public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsStoredOn_SymmetrixPool(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsStoredOn_SymmetrixPool"; }
      public static IsStoredOn_SymmetrixPool[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsStoredOn_SymmetrixPool[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsStoredOn_VplexSVCopy {
      /**
       * copyID and numberOfExtents are both optional and single-valued.
       */
      THIS("IsStoredOn_VplexSVCopy", false, false, false),
      copyID("copyID", false, false, false),
      numberOfExtents("numberOfExtents", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Empty, since neither copyID nor numberOfExtents is flagged mandatory.
       */
      private static final IsStoredOn_VplexSVCopy[]	mandatoryProperties	=
         new IsStoredOn_VplexSVCopy[]	{
         };
         private static final IsStoredOn_VplexSVCopy[]	keyProperties		=
            new IsStoredOn_VplexSVCopy[]	{
         };

         /*------------------------------------------------------------------------*
          | Accessors.																  |
          *------------------------------------------------------------------------*/
         public boolean			isKey		() { return isKey; }
         public boolean			isMandatory	() { return isMandatory; }
         public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsStoredOn_VplexSVCopy(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsStoredOn_VplexSVCopy"; }
      public static IsStoredOn_VplexSVCopy[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsStoredOn_VplexSVCopy[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum IsVirtualizedOn_PV {
      /**
       * diskMode and compatibilityMode are both optional, so both lists are empty.
       */
      THIS("IsVirtualizedOn_PV", false, false, false),
      diskMode("diskMode", false, false, false),
      compatibilityMode("compatibilityMode", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Zero-length, matching the flags above.
       */
      private static final IsVirtualizedOn_PV[]	mandatoryProperties	=
         new IsVirtualizedOn_PV[]	{
         };
         private static final IsVirtualizedOn_PV[]	keyProperties		=
            new IsVirtualizedOn_PV[]	{
         };

         /*------------------------------------------------------------------------*
          | Accessors.																  |
          *------------------------------------------------------------------------*/
         public boolean			isKey		() { return isKey; }
         public boolean			isMandatory	() { return isMandatory; }
         public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      IsVirtualizedOn_PV(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "IsVirtualizedOn_PV"; }
      public static IsVirtualizedOn_PV[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static IsVirtualizedOn_PV[]		getKeyProperties	() { return keyProperties; }
   }

   /*------------------------------------------------------------------------*
    | Constants.															  |
    *------------------------------------------------------------------------*/
   public enum MainframeUses_state {
      /**
       * The property string "state" differs from THIS's "MainframeUses_state". state.toString()
       * yields only "state", and only THIS carries the relationship name.
       */
      THIS("MainframeUses_state", false, false, false),
      state("state", false, false, false);
      
      /*------------------------------------------------------------------------*
       | Members.																  |
       *------------------------------------------------------------------------*/
      private final String       propertyName;
      private final boolean      isKey;
      private final boolean      isMandatory;
      private final boolean      isMultiple;
      
      /**
       * Empty, because state is built with isMandatory false.
       */
      private static final MainframeUses_state[]	mandatoryProperties	=
         new MainframeUses_state[]	{
         };
         /**
          * Empty, because state is built with isKey false.
          */
         private static final MainframeUses_state[]	keyProperties		=
            new MainframeUses_state[]	{
         };

         /*------------------------------------------------------------------------*
          | Accessors.																  |
          *------------------------------------------------------------------------*/
         public boolean			isKey		() { return isKey; }
         public boolean			isMandatory	() { return isMandatory; }
         public boolean			isMultiple	() { return isMultiple; }
      
      /*------------------------------------------------------------------------*
       | Methods.																  |
       *------------------------------------------------------------------------*/
      @Override
      public String				toString	() { return propertyName; }
      
      /*------------------------------------------------------------------------*
       | Constructor.															  |
       *------------------------------------------------------------------------*/
      MainframeUses_state(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
         propertyName				= name;
         this.isKey					= isKey;
         this.isMandatory			= isMandatory;
         this.isMultiple			= isMultiple;
      }
      
      /*------------------------------------------------------------------------*
       | Static accessors.													  |
       *------------------------------------------------------------------------*/
      public final static String				getName				() { return "MainframeUses_state"; }
      public static MainframeUses_state[]		getMandatoryProperties	() { return mandatoryProperties; }
      public static MainframeUses_state[]		getKeyProperties	() { return keyProperties; }
   }
}
