package com.lanvilin.commons.validation;

/**
 * Nested enums that describe object model properties, each with a name, key, mandatory and
 * multiple flag.
 */
public class ObjectModelConstants {

  /**
   * Each constant is one property of this relationship. The string argument is what toString
   * returns, and the three booleans are isKey, isMandatory and isMultiple, in that order. Every
   * constant here has all three flags false, so both property arrays are empty.
   */
  public enum IsStoredOn_InSVCMDG {
    /**
     * THIS stands for the relationship itself: its property name equals getName(), and it is never
     * mandatory, key or multiple.
     */
    THIS("IsStoredOn_InSVCMDG", false, false, false),
    copyID("copyID", false, false, false),
    numberOfExtents("numberOfExtents", false, false, false);

    /**
     * Static, so it can be called without a constant. It returns the same string as
     * THIS.toString().
     */
    public static final String getName() { return "IsStoredOn_InSVCMDG"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    /**
     * Empty because no constant here is built with isMandatory true. If a mandatory property is
     * added, list it here as well.
     */
    private static final IsStoredOn_InSVCMDG[] mandatoryProperties = new IsStoredOn_InSVCMDG[]{
        /*Empty*/
    };

    private static final IsStoredOn_InSVCMDG[] keyProperties = new IsStoredOn_InSVCMDG[]{
        /*Empty*/
    };

    /**
     * Reads the flag passed to the constructor. The same value decides whether the constant
     * belongs in keyProperties.
     */
    public boolean isKey() {
      return this.isKey;
    }

    /**
     * Reads the flag passed to the constructor. The same value decides whether the constant
     * belongs in mandatoryProperties.
     */
    public boolean isMandatory() {
      return this.isMandatory;
    }

    /**
     * isMultiple has no matching array, so this getter is the only way to read it.
     */
    public boolean isMultiple() {
      return this.isMultiple;
    }

    /**
     * Returns the property name, not the Java identifier. Code that maps strings back to constants
     * must compare against toString, because valueOf matches identifiers only.
     */
    public String toString() {
      return this.propertyName;
    }

    /**
     * Enum constructors are implicitly private, so the listed constants are the only instances.
     * The three booleans share one type, so swapping two of them still compiles and silently
     * changes a property's flags.
     */
    IsStoredOn_InSVCMDG(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static IsStoredOn_InSVCMDG[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IsStoredOn_InSVCMDG[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Holds only THIS, so it has no properties, and both getMandatoryProperties and getKeyProperties
   * return zero-length arrays.
   */
  public enum GlobalCluster {
    THIS("GlobalCluster", false, false, false);

    public static final String getName() { return "GlobalCluster"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final GlobalCluster[] mandatoryProperties = new GlobalCluster[]{
        /*Empty*/
    };

    private static final GlobalCluster[] keyProperties = new GlobalCluster[]{
        /*Empty*/
    };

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

    GlobalCluster(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static GlobalCluster[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static GlobalCluster[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * rankType and rank are the only mandatory properties, and no property is a key or multiple.
   */
  public enum IsRemoteReplicaOf_HDS_UniversalReplicator {
    THIS("IsRemoteReplicaOf_HDS_UniversalReplicator", false, false, false),
    /**
     * rankType and rank are the mandatory pair shared by every replica enum in this class; each
     * replica enum's mandatoryProperties array repeats them.
     */
    rankType("rankType", false, true, false),
    rank("rank", false, true, false),
    layout("layout", false, false, false),
    /**
     * The identifier has a layout_ prefix that the property name lacks, so toString gives "path"
     * while name() gives "layout_path". valueOf accepts only the identifier and throws
     * IllegalArgumentException for "path".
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
    mode("mode", false, false, false),
    state("state", false, false, false),
    muNumber("muNumber", false, false, false),
    fenceLevel("fenceLevel", false, false, false),
    copyTrackSize("copyTrackSize", false, false, false),
    pvolPoolID("pvolPoolID", false, false, false),
    svolPoolID("svolPoolID", false, false, false),
    splitTime("splitTime", false, false, false);

    public static final String getName() {
      return "IsRemoteReplicaOf_HDS_UniversalReplicator";
    }

    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    /**
     * This list is kept by hand and must name exactly the constants built with isMandatory true,
     * here rankType and rank. Changing a flag without changing this list makes isMandatory() and
     * getMandatoryProperties() disagree. Enum constants are created before this static field, so
     * its elements are never null.
     */
    private static final IsRemoteReplicaOf_HDS_UniversalReplicator[] mandatoryProperties =
        new IsRemoteReplicaOf_HDS_UniversalReplicator[]{
          rankType,
          rank
        };

    private static final IsRemoteReplicaOf_HDS_UniversalReplicator[] keyProperties =
        new IsRemoteReplicaOf_HDS_UniversalReplicator[]{
          /*Empty*/
        };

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

    IsRemoteReplicaOf_HDS_UniversalReplicator(String name, boolean isKey,
        boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    /**
     * Returns the shared static array itself, not a copy, so anything written into it is seen by
     * every later caller.
     */
    public static IsRemoteReplicaOf_HDS_UniversalReplicator[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    /**
     * Empty because no constant here sets isKey. Callers get a zero-length array, never null, so a
     * loop over it simply does nothing.
     */
    public static IsRemoteReplicaOf_HDS_UniversalReplicator[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * failoverStatus is optional, so apart from THIS this enum adds no mandatory or key property.
   */
  public enum Has_Uplink {
    THIS("Has_Uplink", false, false, false),
    failoverStatus("failoverStatus", false, false, false);

    public static final String getName() { return "Has_Uplink"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final Has_Uplink[] mandatoryProperties = new Has_Uplink[]{
        /*Empty*/
    };

    private static final Has_Uplink[] keyProperties = new Has_Uplink[]{
        /*Empty*/
    };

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

    Has_Uplink(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static Has_Uplink[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static Has_Uplink[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Holds only THIS, so both property arrays are empty.
   */
  public enum IsInstalledOn {
    THIS("IsInstalledOn", false, false, false);

    public static final String getName() { return "IsInstalledOn"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final IsInstalledOn[] mandatoryProperties = new IsInstalledOn[]{
        /*Empty*/
    };

    private static final IsInstalledOn[] keyProperties = new IsInstalledOn[]{
        /*Empty*/
    };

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

    IsInstalledOn(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static IsInstalledOn[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IsInstalledOn[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Same property set as the other replica enums up to lagIRO, with rankType and rank mandatory
   * and nothing else added.
   */
  public enum IsLocalReplicaOf_EMC_CLARiiON {
    THIS("IsLocalReplicaOf_EMC_CLARiiON", false, false, false),
    rankType("rankType", false, true, false),
    rank("rank", false, true, false),
    layout("layout", false, false, false),
    /**
     * As in the other replica enums, toString drops the layout_ prefix, so looking up these four
     * constants by their property names needs a scan over values() rather than valueOf.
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
    lagIRO("lagIRO", false, false, false);

    public static final String getName() { return "IsLocalReplicaOf_EMC_CLARiiON"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final IsLocalReplicaOf_EMC_CLARiiON[] mandatoryProperties = new IsLocalReplicaOf_EMC_CLARiiON[]{
        rankType,
        rank
    };

    private static final IsLocalReplicaOf_EMC_CLARiiON[] keyProperties = new IsLocalReplicaOf_EMC_CLARiiON[]{
        /*Empty*/
    };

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

    IsLocalReplicaOf_EMC_CLARiiON(String name, boolean isKey, boolean isMandatory,
        boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static IsLocalReplicaOf_EMC_CLARiiON[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IsLocalReplicaOf_EMC_CLARiiON[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * role is mandatory, while slaPolicy and isReplicated are optional. No property is a key or
   * multiple.
   */
  public enum IsMemberOf_BusinessEntity {
    THIS("IsMemberOf_BusinessEntity", false, false, false),
    role("role", false, true, false),
    slaPolicy("slaPolicy", false, false, false),
    isReplicated("isReplicated", false, false, false);

    public static final String getName() { return "IsMemberOf_BusinessEntity"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    /**
     * role is the only constant built with isMandatory true, so it is the only entry here.
     */
    private static final IsMemberOf_BusinessEntity[] mandatoryProperties = new IsMemberOf_BusinessEntity[]{
        role
    };

    private static final IsMemberOf_BusinessEntity[] keyProperties = new IsMemberOf_BusinessEntity[]{
        /*Empty*/
    };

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

    IsMemberOf_BusinessEntity(String name, boolean isKey, boolean isMandatory,
        boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static IsMemberOf_BusinessEntity[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IsMemberOf_BusinessEntity[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Holds only THIS, so both property arrays are empty.
   */
  public enum FCTarget {
    THIS("FCTarget", false, false, false);

    public static final String getName() { return "FCTarget"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final FCTarget[] mandatoryProperties = new FCTarget[]{
        /*Empty*/
    };

    private static final FCTarget[] keyProperties = new FCTarget[]{
        /*Empty*/
    };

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

    FCTarget(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static FCTarget[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static FCTarget[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Adds action, state, lastActionTime, stateFlags and percentSplit after the shared replica
   * properties, all of them optional.
   */
  public enum IsLocalReplicaOf_EMC_BCV {
    THIS("IsLocalReplicaOf_EMC_BCV", false, false, false),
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
    action("action", false, false, false),
    state("state", false, false, false),
    lastActionTime("lastActionTime", false, false, false),
    stateFlags("stateFlags", false, false, false),
    percentSplit("percentSplit", false, false, false);

    public static final String getName() { return "IsLocalReplicaOf_EMC_BCV"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final IsLocalReplicaOf_EMC_BCV[] mandatoryProperties = new IsLocalReplicaOf_EMC_BCV[]{
        rankType,
        rank
    };

    private static final IsLocalReplicaOf_EMC_BCV[] keyProperties = new IsLocalReplicaOf_EMC_BCV[]{
        /*Empty*/
    };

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

    IsLocalReplicaOf_EMC_BCV(String name, boolean isKey, boolean isMandatory,
        boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static IsLocalReplicaOf_EMC_BCV[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IsLocalReplicaOf_EMC_BCV[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Besides the shared replica properties, date is mandatory, which makes three mandatory
   * properties in all.
   */
  public enum IsLocalReplicaOf_NetApp_Clone {
    THIS("IsLocalReplicaOf_NetApp_Clone", false, false, false),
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
    date("date", false, true, false);

    public static final String getName() { return "IsLocalReplicaOf_NetApp_Clone"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    /**
     * date is also built with isMandatory true, so this array has three entries where the other
     * replica enums have two. Keep it in step with date's flag.
     */
    private static final IsLocalReplicaOf_NetApp_Clone[] mandatoryProperties = new IsLocalReplicaOf_NetApp_Clone[]{
        rankType,
        rank,
        date
    };

    private static final IsLocalReplicaOf_NetApp_Clone[] keyProperties = new IsLocalReplicaOf_NetApp_Clone[]{
        /*Empty*/
    };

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

    IsLocalReplicaOf_NetApp_Clone(String name, boolean isKey, boolean isMandatory,
        boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static IsLocalReplicaOf_NetApp_Clone[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IsLocalReplicaOf_NetApp_Clone[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Holds only THIS, so both property arrays are empty.
   */
  public enum MainframeConnection {
    THIS("MainframeConnection", false, false, false);

    public static final String getName() { return "MainframeConnection"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final MainframeConnection[] mandatoryProperties = new MainframeConnection[]{
        /*Empty*/
    };

    private static final MainframeConnection[] keyProperties = new MainframeConnection[]{
        /*Empty*/
    };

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

    MainframeConnection(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static MainframeConnection[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static MainframeConnection[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * Adds eight optional properties after the shared replica properties. Two of them are named
   * after inherited Enum methods.
   */
  public enum IsRemoteReplicaOf_IBM_SVC_MetroMirror {
    THIS("IsRemoteReplicaOf_IBM_SVC_MetroMirror", false, false, false),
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
     * The constants ordinal and name are fields, so they do not clash with the ordinal() and
     * name() methods every enum inherits. IsRemoteReplicaOf_IBM_SVC_MetroMirror.name is this
     * constant, while calling name() on any constant returns that constant's Java identifier.
     */
    ordinal("ordinal", false, false, false),
    name("name", false, false, false),
    state("state", false, false, false),
    bgCopyPriority("bgCopyPriority", false, false, false),
    progress("progress", false, false, false),
    freezeTime("freezeTime", false, false, false),
    status("status", false, false, false),
    sync("sync", false, false, false);

    public static final String getName() { return "IsRemoteReplicaOf_IBM_SVC_MetroMirror"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final IsRemoteReplicaOf_IBM_SVC_MetroMirror[] mandatoryProperties = new IsRemoteReplicaOf_IBM_SVC_MetroMirror[]{
        rankType,
        rank
    };

    private static final IsRemoteReplicaOf_IBM_SVC_MetroMirror[] keyProperties = new IsRemoteReplicaOf_IBM_SVC_MetroMirror[]{
        /*Empty*/
    };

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

    IsRemoteReplicaOf_IBM_SVC_MetroMirror(String name, boolean isKey, boolean isMandatory,
        boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static IsRemoteReplicaOf_IBM_SVC_MetroMirror[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static IsRemoteReplicaOf_IBM_SVC_MetroMirror[] getKeyProperties() {
      return keyProperties;
    }
  }

  /**
   * isActive is optional, so both property arrays are empty.
   */
  public enum RunsOn_MSCSNode {
    THIS("RunsOn_MSCSNode", false, false, false),
    isActive("isActive", false, false, false);

    public static final String getName() { return "RunsOn_MSCSNode"; }
    private final String propertyName;
    private final boolean isKey;
    private final boolean isMandatory;
    private final boolean isMultiple;

    private static final RunsOn_MSCSNode[] mandatoryProperties = new RunsOn_MSCSNode[]{
        /*Empty*/
    };

    private static final RunsOn_MSCSNode[] keyProperties = new RunsOn_MSCSNode[]{
        /*Empty*/
    };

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

    RunsOn_MSCSNode(String name, boolean isKey, boolean isMandatory, boolean isMultiple) {
      this.propertyName = name;
      this.isKey = isKey;
      this.isMandatory = isMandatory;
      this.isMultiple = isMultiple;
    }

    public static RunsOn_MSCSNode[] getMandatoryProperties() {
      return mandatoryProperties;
    }

    public static RunsOn_MSCSNode[] getKeyProperties() {
      return keyProperties;
    }
  }

}
