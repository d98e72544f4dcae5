package com.lanvilin.commons.validation;

/**
 * Continuity Business Objects for Item and Components hierarchy model.
 *
 */
public class ObjectModelConstants {

  /**
   *
   * DatabaseStandbyLogFiles object for types and their attributes.
   */
  public enum DatabaseStandbyLogFiles{

    /**
     * THIS stands for the type itself rather than an attribute. Its property name matches
     * getName(), and all three flags are false, so it is never in the mandatory or key lists.
     * Every entry's arguments are, in order, property name, isKey, isMandatory and isMultiple.
     */
    THIS("DatabaseStandbyLogFiles", false, false, false),
       /**
        * selfItemID is mandatory without being a key. primaryItemID, next, is both mandatory and
        * multiple, so a required attribute may still hold several values.
        */
       selfItemID("selfItemID", false, true, false),
       primaryItemID("primaryItemID", false, true, true),
       correctness("correctness", false, false, false),
       numOfSnaps("numOfSnaps", false, false, false),
       minSnapAge("minSnapAge", false, false, false),
       maxSnapAge("maxSnapAge", false, false, false),
       /**
        * replicationSet is a multiple-valued group, and the entries prefixed replicationSet_ that
        * follow are its members. Their property names drop the prefix, so
        * replicationSet_numOfSnaps prints as "numOfSnaps", the same as the top-level numOfSnaps.
        * toString is therefore not unique within this enum, and valueOf must be given the constant
        * name.
        */
       replicationSet("replicationSet", false, false, true),
       /**
        * replicaKey is flagged key and mandatory, yet it is absent from keyProperties and
        * mandatoryProperties, which list top-level entries only. For members of a group, only the
        * flags on the entry itself carry this.
        */
       replicationSet_replicaKey("replicaKey", true, true, false),
       replicationSet_itemId("itemId", false, false, false),
       replicationSet_status("status", false, true, false),
       replicationSet_isRemote("isRemote", false, false, false),
       replicationSet_layoutPath("layoutPath", false, false, false),
       replicationSet_dataAge("dataAge", false, false, false),
       replicationSet_state("state", false, false, false),
       replicationSet_raidType("raidType", false, false, false),
       replicationSet_seenBy("seenBy", false, false, false),
       replicationSet_usedBy("usedBy", false, false, false),
       replicationSet_additionalInfo("additionalInfo", false, false, false),
       replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
       replicationSet_compoundFrom("compoundFrom", false, false, false),
       replicationSet_numOfSnaps("numOfSnaps", false, false, false),
       replicationSet_minSnapAge("minSnapAge", false, false, false),
       replicationSet_maxSnapAge("maxSnapAge", false, false, false),
       /**
        * name is the only top-level key, so keyProperties holds this one entry.
        */
       name("name", true, true, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    /**
     * These arrays are written out by hand in the static blocks and are not derived from the
     * flags. Changing a top-level flag means editing the matching list as well. The static blocks
     * run only after every constant has been constructed, so the constructor cannot read these
     * arrays.
     */
    private static final DatabaseStandbyLogFiles[] mandatoryProperties;

    static {
      // The three top-level entries with isMandatory true are selfItemID, primaryItemID and name.
      // Callers see them in the order written here.
      DatabaseStandbyLogFiles[] mandatoryList =
      { DatabaseStandbyLogFiles.selfItemID,
        DatabaseStandbyLogFiles.primaryItemID,
        DatabaseStandbyLogFiles.name,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final DatabaseStandbyLogFiles[] keyProperties;

    static {
      // Every key entry is also mandatory, so in each type this list is a subset of mandatoryList.
      DatabaseStandbyLogFiles[] keyList =
      { DatabaseStandbyLogFiles.name,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    /**
     * Returns the property name, not the constant name; for entries with a group prefix the two
     * differ.
     */
    public String toString() {
      return propertyName;
    }

    /**
     * Only the entries declared above call this, in the argument order isKey, isMandatory,
     * isMultiple; swapping two booleans compiles without complaint.
     */
    private DatabaseStandbyLogFiles(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    /**
     * Static, and returns the same text as THIS.toString(); renaming the type means keeping both
     * in step.
     */
    public static final String getName() {
      return "DatabaseStandbyLogFiles";
    }

    /**
     * Every call returns the same array instance, so callers share it and must treat it as
     * read-only.
     */
    public static DatabaseStandbyLogFiles[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static DatabaseStandbyLogFiles[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * MSCSApplication object for types and their attributes.
   */
  public enum MSCSApplication{

    /**
     * The key is composite: name and path are both flagged key and mandatory, and both appear in
     * each list in declaration order.
     */
    THIS("MSCSApplication", false, false, false),
       name("name", true, true, false),
       path("path", true, true, false),
       version("version", false, false, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final MSCSApplication[] mandatoryProperties;

    static {
      MSCSApplication[] mandatoryList =
      { MSCSApplication.name,
        MSCSApplication.path,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final MSCSApplication[] keyProperties;

    static {
      MSCSApplication[] keyList =
      { MSCSApplication.name,
        MSCSApplication.path,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private MSCSApplication(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "MSCSApplication";
    }

    public static MSCSApplication[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static MSCSApplication[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * PV object for types and their attributes.
   */
  public enum PV{

    /**
     * Three entries here print as "name": name, option_name and irrelevantPseudoPV_name. Only the
     * top-level deviceID forms the key, and the top-level name is mandatory without being a key.
     */
    THIS("PV", false, false, false),
       deviceID("deviceID", true, true, false),
       name("name", false, true, false),
       status("status", false, false, false),
       size("size", false, false, false),
       channelNumber("channelNumber", false, false, false),
       targetNumber("targetNumber", false, false, false),
       lunNumber("lunNumber", false, false, false),
       diskID("diskID", false, false, false),
       /**
        * option is multiple. Its member option_name is flagged key and mandatory but, being
        * nested, appears in neither type-level list.
        */
       option("option", false, false, true),
       option_name("name", true, true, false),
       option_value("value", false, false, false),
       /**
        * irrelevantPseudoPV is multiple. Its member multipathSoftwareType is mandatory but, being
        * nested, is absent from mandatoryProperties.
        */
       irrelevantPseudoPV("irrelevantPseudoPV", false, false, true),
       irrelevantPseudoPV_name("name", true, true, false),
       irrelevantPseudoPV_multipathSoftwareType("multipathSoftwareType", false, true, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final PV[] mandatoryProperties;

    static {
      PV[] mandatoryList =
      { PV.deviceID,
        PV.name,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final PV[] keyProperties;

    static {
      PV[] keyList =
      { PV.deviceID,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private PV(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "PV";
    }

    public static PV[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static PV[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * HPBladeServerHBA object for types and their attributes.
   */
  public enum HPBladeServerHBA{

    /**
     * portWWN is the only key and the only mandatory attribute. All other entries are optional
     * single values.
     */
    THIS("HPBladeServerHBA", false, false, false),
       portWWN("portWWN", true, true, false),
       nodeWWN("nodeWWN", false, false, false),
       allocatedSpeed("allocatedSpeed", false, false, false),
       ID("ID", false, false, false),
       profile("profile", false, false, false),
       port("port", false, false, false),
       IOModule("IOModule", false, false, false),
       server("server", false, false, false),
       fabricName("fabricName", false, false, false),
       MACAddress("MACAddress", false, false, false),
       configuredSpeed("configuredSpeed", false, false, false),
       bootPriority("bootPriority", false, false, false),
       targetWWPN("targetWWPN", false, false, false),
       LUN("LUN", false, false, false),
       portMapping("portMapping", false, false, false),
       status("status", false, false, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final HPBladeServerHBA[] mandatoryProperties;

    static {
      HPBladeServerHBA[] mandatoryList =
      { HPBladeServerHBA.portWWN,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final HPBladeServerHBA[] keyProperties;

    static {
      HPBladeServerHBA[] keyList =
      { HPBladeServerHBA.portWWN,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private HPBladeServerHBA(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "HPBladeServerHBA";
    }

    public static HPBladeServerHBA[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static HPBladeServerHBA[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * VMwarePseudoItems object for types and their attributes.
   */
  public enum VMwarePseudoItems{

    /**
     * This type has no attributes beyond THIS, so both lists are empty arrays rather than null,
     * and a loop over them does nothing.
     */
    THIS("VMwarePseudoItems", false, false, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final VMwarePseudoItems[] mandatoryProperties;

    static {
      VMwarePseudoItems[] mandatoryList =
      { };
      mandatoryProperties = mandatoryList;
    }

    private static final VMwarePseudoItems[] keyProperties;

    static {
      VMwarePseudoItems[] keyList =
      { };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private VMwarePseudoItems(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "VMwarePseudoItems";
    }

    public static VMwarePseudoItems[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static VMwarePseudoItems[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * CiscoPort object for types and their attributes.
   */
  public enum CiscoPort{

    /**
     * key alone forms the key; name is mandatory but not part of the key. Every other attribute is
     * optional and single-valued.
     */
    THIS("CiscoPort", false, false, false),
       key("key", true, true, false),
       name("name", false, true, false),
       pwwn("pwwn", false, false, false),
       speed("speed", false, false, false),
       isDataPort("isDataPort", false, false, false),
       state("state", false, false, false),
       connectedPwwn("connectedPwwn", false, false, false),
       configuredState("configuredState", false, false, false),
       stateInfo("stateInfo", false, false, false),
       configuredSpeed("configuredSpeed", false, false, false),
       minSpeed("minSpeed", false, false, false),
       maxSpeed("maxSpeed", false, false, false),
       peerPwwn("peerPwwn", false, false, false),
       connectedNpvPwwn("connectedNpvPwwn", false, false, false),
       connectedNpvIP("connectedNpvIP", false, false, false),
       connectedNpvName("connectedNpvName", false, false, false),
       connectedNpvExtPort("connectedNpvExtPort", false, false, false),
       FCID("FCID", false, false, false),
       description("description", false, false, false),
       configuredVsan("configuredVsan", false, false, false),
       vsan("vsan", false, false, false),
       configuredMode("configuredMode", false, false, false),
       mode("mode", false, false, false),
       configuredTrunkMode("configuredTrunkMode", false, false, false),
       trunkMode("trunkMode", false, false, false),
       hardware("hardware", false, false, false),
       configuredRateMode("configuredRateMode", false, false, false),
       rateMode("rateMode", false, false, false),
       transmitB2BCredit("transmitB2BCredit", false, false, false),
       receiveB2BCredit("receiveB2BCredit", false, false, false),
       receiveDataFieldSize("receiveDataFieldSize", false, false, false),
       trunkedVsans("trunkedVsans", false, false, false),
       inputDiscards("inputDiscards", false, false, false),
       inputErrors("inputErrors", false, false, false),
       inputCrc("inputCrc", false, false, false),
       inputUnknownClass("inputUnknownClass", false, false, false),
       inputTooLong("inputTooLong", false, false, false),
       inputTooShort("inputTooShort", false, false, false),
       outputDiscards("outputDiscards", false, false, false),
       outputErrors("outputErrors", false, false, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final CiscoPort[] mandatoryProperties;

    static {
      CiscoPort[] mandatoryList =
      { CiscoPort.key,
        CiscoPort.name,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final CiscoPort[] keyProperties;

    static {
      CiscoPort[] keyList =
      { CiscoPort.key,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private CiscoPort(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "CiscoPort";
    }

    public static CiscoPort[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static CiscoPort[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * MainframeUnreplicatedDASDs object for types and their attributes.
   */
  public enum MainframeUnreplicatedDASDs{

    /**
     * This repeats the replicationSet group of DatabaseStandbyLogFiles entry for entry. The two
     * are declared separately, so a change to one is not carried to the other. Unlike there, the
     * key is the entry named key, and name is mandatory only.
     */
    THIS("MainframeUnreplicatedDASDs", false, false, false),
       selfItemID("selfItemID", false, true, false),
       primaryItemID("primaryItemID", false, true, true),
       correctness("correctness", false, false, false),
       numOfSnaps("numOfSnaps", false, false, false),
       minSnapAge("minSnapAge", false, false, false),
       maxSnapAge("maxSnapAge", false, false, false),
       replicationSet("replicationSet", false, false, true),
       replicationSet_replicaKey("replicaKey", true, true, false),
       replicationSet_itemId("itemId", false, false, false),
       replicationSet_status("status", false, true, false),
       replicationSet_isRemote("isRemote", false, false, false),
       replicationSet_layoutPath("layoutPath", false, false, false),
       replicationSet_dataAge("dataAge", false, false, false),
       replicationSet_state("state", false, false, false),
       replicationSet_raidType("raidType", false, false, false),
       replicationSet_seenBy("seenBy", false, false, false),
       replicationSet_usedBy("usedBy", false, false, false),
       replicationSet_additionalInfo("additionalInfo", false, false, false),
       replicationSet_incorrectFactorName("incorrectFactorName", false, false, true),
       replicationSet_compoundFrom("compoundFrom", false, false, false),
       replicationSet_numOfSnaps("numOfSnaps", false, false, false),
       replicationSet_minSnapAge("minSnapAge", false, false, false),
       replicationSet_maxSnapAge("maxSnapAge", false, false, false),
       key("key", true, true, false),
       name("name", false, true, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final MainframeUnreplicatedDASDs[] mandatoryProperties;

    static {
      // Four top-level mandatory entries. key is the only one that also appears in keyList.
      MainframeUnreplicatedDASDs[] mandatoryList =
      { MainframeUnreplicatedDASDs.selfItemID,
        MainframeUnreplicatedDASDs.primaryItemID,
        MainframeUnreplicatedDASDs.key,
        MainframeUnreplicatedDASDs.name,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final MainframeUnreplicatedDASDs[] keyProperties;

    static {
      MainframeUnreplicatedDASDs[] keyList =
      { MainframeUnreplicatedDASDs.key,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private MainframeUnreplicatedDASDs(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "MainframeUnreplicatedDASDs";
    }

    public static MainframeUnreplicatedDASDs[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static MainframeUnreplicatedDASDs[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * VPLEXLocalDevice object for types and their attributes.
   */
  public enum VPLEXLocalDevice{

    /**
     * name alone is both key and mandatory. The remaining attributes are optional single values.
     */
    THIS("VPLEXLocalDevice", false, false, false),
       name("name", true, true, false),
       applicationConsistent("applicationConsistent", false, false, false),
       autoResume("autoResume", false, false, false),
       blockSize("blockSize", false, false, false),
       size("size", false, false, false),
       expandableCapacity("expandableCapacity", false, false, false),
       geometry("geometry", false, false, false),
       healthState("healthState", false, false, false),
       locality("locality", false, false, false),
       operationalStatus("operationalStatus", false, false, false),
       rebuildAllowed("rebuildAllowed", false, false, false),
       rebuildEta("rebuildEta", false, false, false),
       rebuildProgress("rebuildProgress", false, false, false),
       rebuildStatus("rebuildStatus", false, false, false),
       rebuildType("rebuildType", false, false, false),
       ruleSetName("ruleSetName", false, false, false),
       serviceStatus("serviceStatus", false, false, false),
       stripeDepth("stripeDepth", false, false, false),
       systemID("systemID", false, false, false),
       transferSize("transferSize", false, false, false),
       virtualVolume("virtualVolume", false, false, false),
       blockOffset("blockOffset", false, false, false),
       visibility("visibility", false, false, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final VPLEXLocalDevice[] mandatoryProperties;

    static {
      VPLEXLocalDevice[] mandatoryList =
      { VPLEXLocalDevice.name,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final VPLEXLocalDevice[] keyProperties;

    static {
      VPLEXLocalDevice[] keyList =
      { VPLEXLocalDevice.name,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private VPLEXLocalDevice(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "VPLEXLocalDevice";
    }

    public static VPLEXLocalDevice[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static VPLEXLocalDevice[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * VPLEXPVMap object for types and their attributes.
   */
  public enum VPLEXPVMap{

    /**
     * diskID is the only attribute, and it is both the key and the only mandatory entry, so both
     * lists hold the same single element.
     */
    THIS("VPLEXPVMap", false, false, false),
       diskID("diskID", true, true, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final VPLEXPVMap[] mandatoryProperties;

    static {
      VPLEXPVMap[] mandatoryList =
      { VPLEXPVMap.diskID,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final VPLEXPVMap[] keyProperties;

    static {
      VPLEXPVMap[] keyList =
      { VPLEXPVMap.diskID,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private VPLEXPVMap(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "VPLEXPVMap";
    }

    public static VPLEXPVMap[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static VPLEXPVMap[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * IBMDS5KPVMap object for types and their attributes.
   */
  public enum IBMDS5KPVMap{

    /**
     * lunWWN is the only attribute, and it is both the key and the only mandatory entry, so both
     * lists hold the same single element.
     */
    THIS("IBMDS5KPVMap", false, false, false),
       lunWWN("lunWWN", true, true, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final IBMDS5KPVMap[] mandatoryProperties;

    static {
      IBMDS5KPVMap[] mandatoryList =
      { IBMDS5KPVMap.lunWWN,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final IBMDS5KPVMap[] keyProperties;

    static {
      IBMDS5KPVMap[] keyList =
      { IBMDS5KPVMap.lunWWN,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private IBMDS5KPVMap(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "IBMDS5KPVMap";
    }

    public static IBMDS5KPVMap[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IBMDS5KPVMap[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * UplinkPort object for types and their attributes.
   */
  public enum UplinkPort{

    /**
     * failoverOrder is mandatory alongside name, though only key forms the key.
     */
    THIS("UplinkPort", false, false, false),
       key("key", true, true, false),
       name("name", false, true, false),
       failoverOrder("failoverOrder", false, true, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final UplinkPort[] mandatoryProperties;

    static {
      UplinkPort[] mandatoryList =
      { UplinkPort.key,
        UplinkPort.name,
        UplinkPort.failoverOrder,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final UplinkPort[] keyProperties;

    static {
      UplinkPort[] keyList =
      { UplinkPort.key,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private UplinkPort(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "UplinkPort";
    }

    public static UplinkPort[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static UplinkPort[] getKeyProperties() {
      return keyProperties;
    }
}

  /**
   *
   * VPLEXWANComDirectorPort object for types and their attributes.
   */
  public enum VPLEXWANComDirectorPort{

    /**
     * port forms the key; name and fullName are also mandatory, so mandatoryList has three entries
     * and keyList one.
     */
    THIS("VPLEXWANComDirectorPort", false, false, false),
       port("port", true, true, false),
       name("name", false, true, false),
       fullName("fullName", false, true, false),
       portWWN("portWWN", false, false, false),
       speed("speed", false, false, false),
       address("address", false, false, false),
       enabled("enabled", false, false, false),
       maxSpeed("maxSpeed", false, false, false),
       nodeWWN("nodeWWN", false, false, false),
       operationalStatus("operationalStatus", false, false, false),
       portStatus("portStatus", false, false, false),
       protocols("protocols", false, false, false),
       targetPort("targetPort", false, false, false),
       topology("topology", false, false, false);

    private final String propertyName;

    private final boolean isKey;

    private final boolean isMandatory;

    private final boolean isMultiple;

    private static final VPLEXWANComDirectorPort[] mandatoryProperties;

    static {
      VPLEXWANComDirectorPort[] mandatoryList =
      { VPLEXWANComDirectorPort.port,
        VPLEXWANComDirectorPort.name,
        VPLEXWANComDirectorPort.fullName,
      };
      mandatoryProperties = mandatoryList;
    }

    private static final VPLEXWANComDirectorPort[] keyProperties;

    static {
      VPLEXWANComDirectorPort[] keyList =
      { VPLEXWANComDirectorPort.port,
      };
      keyProperties = keyList;
    }

    public boolean isKey() {
      return isKey;
    }

    public boolean isMandatory() {
      return isMandatory;
    }

    public boolean isMultiple() { return isMultiple;}

    public String toString() {
      return propertyName;
    }

    private VPLEXWANComDirectorPort(String name, boolean isKey,
            boolean isMandatory, boolean isMultiple) {
      propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static final String getName() {
      return "VPLEXWANComDirectorPort";
    }

    public static VPLEXWANComDirectorPort[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static VPLEXWANComDirectorPort[] getKeyProperties() {
      return keyProperties;
    }
}

}
