package com.lanvilin.commons.validation;

/**
 * Holds nested enums that describe the properties of several storage and virtualization
 * object models, including each property's name, key flag, mandatory flag, and multiple
 * flag, along with the lists of mandatory and key properties for each model.
 */
public class ObjectModelConstants {

  public enum MainframeCoupleDataSets {
                      /**
                       * THIS holds the model's own name rather than a property name. Every flag on
                       * it is false, and it appears in neither list. values() still returns it
                       * first, with ordinal 0, so a loop over values() that should visit only
                       * properties has to skip it. Its toString() gives "MainframeCoupleDataSets"
                       * while name() gives "THIS", so valueOf(THIS.toString()) throws
                       * IllegalArgumentException.
                       */
                      THIS("MainframeCoupleDataSets", false, false, false),
                      key("key", true, true, false),
                      name("name", false, true, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      /**
                       * isMultiple is false for every constant in every enum of this class.
                       */
                      private final boolean   isMultiple;
                      /**
                       * Enum constants are created before this static field is set, so the array
                       * can list them, but the constructor could not read it. The list and the
                       * isMandatory flags are written separately and neither is built from the
                       * other. They must be edited together: here key and name are the two with
                       * isMandatory true.
                       */
                      private final static MainframeCoupleDataSets[]  mandatoryProperties = {key, name};
                      /**
                       * Every key property in this class is also mandatory, so each keyProperties
                       * array is a subset of the matching mandatoryProperties array.
                       */
                      private final static MainframeCoupleDataSets[]  keyProperties = {key};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      /**
                       * For every constant except THIS, propertyName is spelled like the constant
                       * itself. So toString() and name() agree, and valueOf(toString()) returns
                       * the same constant.
                       */
                      public String toString()    { return propertyName; }

                      /**
                       * Inside this constructor the parameter name hides the enum constant name,
                       * so propertyName receives the string passed in, not the constant. The
                       * static arrays below are outside this scope, so there name still means the
                       * constant.
                       */
                      private MainframeCoupleDataSets(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      /**
                       * Static, so it works without a constant in hand. It returns the same string
                       * as THIS.toString().
                       */
                      public final static String getName()
                      {
                          return "MainframeCoupleDataSets";
                      }
                      /**
                       * Returns the array held in the static field, the same instance on every
                       * call.
                       */
                      public static MainframeCoupleDataSets[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static MainframeCoupleDataSets[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * The identifier starts with an underscore because a Java name cannot begin with a digit.
   * getName() and THIS.toString() both keep the underscore and return "_3PAR".
   */
  public enum _3PAR {
                      /**
                       * _3PAR uses ID as its key. name, scanTime and ID are the three mandatory
                       * properties, and the list below follows their declaration order.
                       */
                      THIS("_3PAR", false, false, false),
                      containedCount("containedCount", false, false, false),
                      name("name", false, true, false),
                      vendor("vendor", false, false, false),
                      model("model", false, false, false),
                      scanTime("scanTime", false, true, false),
                      ID("ID", true, true, false),
                      primaryIP("primaryIP", false, false, false),
                      serialNumber("serialNumber", false, false, false),
                      systemID("systemID", false, false, false),
                      numberOfNodes("numberOfNodes", false, false, false),
                      masterNode("masterNode", false, false, false),
                      nodesOnline("nodesOnline", false, false, false),
                      nodesInCluster("nodesInCluster", false, false, false),
                      chunkletSize("chunkletSize", false, false, false),
                      totalCapacity("totalCapacity", false, false, false),
                      allocatedCapacity("allocatedCapacity", false, false, false),
                      freeCapacity("freeCapacity", false, false, false),
                      failedCapacity("failedCapacity", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static _3PAR[]  mandatoryProperties = {name, scanTime, ID};
                      private final static _3PAR[]  keyProperties = {ID};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private _3PAR(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "_3PAR";
                      }
                      public static _3PAR[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static _3PAR[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * StorageArray shares its first five properties with _3PAR and InfiniBox but has no key of its
   * own.
   */
  public enum StorageArray {
                      THIS("StorageArray", false, false, false),
                      containedCount("containedCount", false, false, false),
                      name("name", false, true, false),
                      vendor("vendor", false, false, false),
                      model("model", false, false, false),
                      scanTime("scanTime", false, true, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static StorageArray[]  mandatoryProperties = {name, scanTime};
                      /**
                       * No StorageArray property is flagged as key, so getKeyProperties() returns
                       * a zero-length array, not null. mandatoryProperties still holds name and
                       * scanTime.
                       */
                      private final static StorageArray[]  keyProperties = {};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private StorageArray(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "StorageArray";
                      }
                      public static StorageArray[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static StorageArray[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * InfiniBox is keyed by serialNumber rather than by an ID or key property. That is why
   * serialNumber is the one entry here with isKey true, and both lists name it.
   */
  public enum InfiniBox {
                      THIS("InfiniBox", false, false, false),
                      containedCount("containedCount", false, false, false),
                      name("name", false, true, false),
                      vendor("vendor", false, false, false),
                      model("model", false, false, false),
                      scanTime("scanTime", false, true, false),
                      serialNumber("serialNumber", true, true, false),
                      productID("productID", false, false, false),
                      version("version", false, false, false),
                      capacity("capacity", false, false, false),
                      freeCapacity("freeCapacity", false, false, false),
                      allocatedCapacity("allocatedCapacity", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      /**
                       * name and scanTime are mandatory as in StorageArray; serialNumber is added
                       * because it is the key.
                       */
                      private final static InfiniBox[]  mandatoryProperties = {name, scanTime, serialNumber};
                      private final static InfiniBox[]  keyProperties = {serialNumber};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private InfiniBox(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "InfiniBox";
                      }
                      public static InfiniBox[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static InfiniBox[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * name is the only property. It is both key and mandatory, so both arrays hold just name.
   */
  public enum RecoverPointReplicationVolumes {
                      THIS("RecoverPointReplicationVolumes", false, false, false),
                      name("name", true, true, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static RecoverPointReplicationVolumes[]  mandatoryProperties = {name};
                      private final static RecoverPointReplicationVolumes[]  keyProperties = {name};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private RecoverPointReplicationVolumes(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "RecoverPointReplicationVolumes";
                      }
                      public static RecoverPointReplicationVolumes[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static RecoverPointReplicationVolumes[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * key is the identifier and the only mandatory property. name here is optional, unlike in
   * MainframeCoupleDataSets, where name is mandatory without being key.
   */
  public enum VMwareDatacenter {
                      THIS("VMwareDatacenter", false, false, false),
                      key("key", true, true, false),
                      name("name", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static VMwareDatacenter[]  mandatoryProperties = {key};
                      private final static VMwareDatacenter[]  keyProperties = {key};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private VMwareDatacenter(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "VMwareDatacenter";
                      }
                      public static VMwareDatacenter[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static VMwareDatacenter[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * Same layout as VMwareDatacenter: key is key and mandatory, and name is optional.
   */
  public enum VMwareSRMProtectedDatastore {
                      THIS("VMwareSRMProtectedDatastore", false, false, false),
                      key("key", true, true, false),
                      name("name", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static VMwareSRMProtectedDatastore[]  mandatoryProperties = {key};
                      private final static VMwareSRMProtectedDatastore[]  keyProperties = {key};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private VMwareSRMProtectedDatastore(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "VMwareSRMProtectedDatastore";
                      }
                      public static VMwareSRMProtectedDatastore[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static VMwareSRMProtectedDatastore[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * ID is the key. poolID is a separate, optional property and takes no part in identification.
   */
  public enum XIVStoragePool {
                      THIS("XIVStoragePool", false, false, false),
                      ID("ID", true, true, false),
                      name("name", false, true, false),
                      poolID("poolID", false, false, false),
                      creator("creator", false, false, false),
                      creatorCategory("creatorCategory", false, false, false),
                      softSize("softSize", false, false, false),
                      hardSize("hardSize", false, false, false),
                      snapshotSize("snapshotSize", false, false, false),
                      usedByVolumes("usedByVolumes", false, false, false),
                      usedBySnapshots("usedBySnapshots", false, false, false),
                      totalVolumeSize("totalVolumeSize", false, false, false),
                      emptySpaceSoft("emptySpaceSoft", false, false, false),
                      emptySpaceHard("emptySpaceHard", false, false, false),
                      locked("locked", false, false, false),
                      lockBehavior("lockBehavior", false, false, false),
                      createLastConsistentSnapshot("createLastConsistentSnapshot", false, false, false),
                      protectedSnapshotPriority("protectedSnapshotPriority", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      /**
                       * ID and name are required; all other pool properties may be absent.
                       */
                      private final static XIVStoragePool[]  mandatoryProperties = {ID, name};
                      private final static XIVStoragePool[]  keyProperties = {ID};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private XIVStoragePool(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "XIVStoragePool";
                      }
                      public static XIVStoragePool[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static XIVStoragePool[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * ID is key and mandatory, name is mandatory, and type is optional.
   */
  public enum HDSFrontEndDirector {
                      THIS("HDSFrontEndDirector", false, false, false),
                      ID("ID", true, true, false),
                      name("name", false, true, false),
                      type("type", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static HDSFrontEndDirector[]  mandatoryProperties = {ID, name};
                      private final static HDSFrontEndDirector[]  keyProperties = {ID};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private HDSFrontEndDirector(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "HDSFrontEndDirector";
                      }
                      public static HDSFrontEndDirector[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static HDSFrontEndDirector[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * name is key and mandatory; value may be absent.
   */
  public enum ExpansionPackageDataRegistry {
                      THIS("ExpansionPackageDataRegistry", false, false, false),
                      name("name", true, true, false),
                      value("value", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static ExpansionPackageDataRegistry[]  mandatoryProperties = {name};
                      private final static ExpansionPackageDataRegistry[]  keyProperties = {name};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private ExpansionPackageDataRegistry(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "ExpansionPackageDataRegistry";
                      }
                      public static ExpansionPackageDataRegistry[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static ExpansionPackageDataRegistry[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * ID is the key, and ID and name are the mandatory pair.
   */
  public enum SVCMDG {
                      THIS("SVCMDG", false, false, false),
                      ID("ID", true, true, false),
                      name("name", false, true, false),
                      /**
                       * This constant is a property called "ordinal". It has nothing to do with
                       * the ordinal() method every enum inherits. SVCMDG.ordinal.ordinal() returns
                       * this constant's own position, 3, after THIS, ID and name.
                       */
                      ordinal("ordinal", false, false, false),
                      status("status", false, false, false),
                      MDiskCount("MDiskCount", false, false, false),
                      VDiskCount("VDiskCount", false, false, false),
                      capacity("capacity", false, false, false),
                      extentSize("extentSize", false, false, false),
                      freeCapacity("freeCapacity", false, false, false),
                      virtualCapacity("virtualCapacity", false, false, false),
                      usedCapacity("usedCapacity", false, false, false),
                      realCapacity("realCapacity", false, false, false),
                      overallocation("overallocation", false, false, false),
                      warning("warning", false, false, false),
                      easyTier("easyTier", false, false, false),
                      easyTierStatus("easyTierStatus", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static SVCMDG[]  mandatoryProperties = {ID, name};
                      private final static SVCMDG[]  keyProperties = {ID};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private SVCMDG(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "SVCMDG";
                      }
                      public static SVCMDG[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static SVCMDG[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * containedCount is the only property, and it is neither key nor mandatory.
   */
  public enum TopologyHelper {
                      THIS("TopologyHelper", false, false, false),
                      containedCount("containedCount", false, false, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      /**
                       * With no mandatory or key property, both getters return zero-length arrays.
                       */
                      private final static TopologyHelper[]  mandatoryProperties = {};
                      private final static TopologyHelper[]  keyProperties = {};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private TopologyHelper(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "TopologyHelper";
                      }
                      public static TopologyHelper[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static TopologyHelper[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * ID is key and mandatory, and name is mandatory; these are the only properties.
   */
  public enum CLARiiONStorageGroup {
                      THIS("CLARiiONStorageGroup", false, false, false),
                      ID("ID", true, true, false),
                      name("name", false, true, false);

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      private final static CLARiiONStorageGroup[]  mandatoryProperties = {ID, name};
                      private final static CLARiiONStorageGroup[]  keyProperties = {ID};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private CLARiiONStorageGroup(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "CLARiiONStorageGroup";
                      }
                      public static CLARiiONStorageGroup[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static CLARiiONStorageGroup[] getKeyProperties() {
                          return keyProperties;
                      }

  }
  /**
   * None of the seventeen properties is key or mandatory. This includes isMarked and
   * isCopyWholeLun, which are property constants despite their is prefix.
   */
  public enum RemoteSANCopy {
                      THIS("RemoteSANCopy", false, false, false),
                      actualConnectionType("actualConnectionType", false, false, false),
                      currentThrottle("currentThrottle", false, false, false),
                      targetLUN("targetLUN", false, false, false),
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

                      private final String   propertyName;
                      private final boolean   isKey;
                      private final boolean   isMandatory;
                      private final boolean   isMultiple;
                      /**
                       * Both arrays are empty, so getMandatoryProperties() and getKeyProperties()
                       * return zero-length arrays.
                       */
                      private final static RemoteSANCopy[]  mandatoryProperties = {};
                      private final static RemoteSANCopy[]  keyProperties = {};

                      public boolean isKey()        { return isKey; }
                      public boolean isMandatory()  { return isMandatory; }
                      public boolean isMultiple()   { return isMultiple; }

                      public String toString()    { return propertyName; }

                      private RemoteSANCopy(String name,
                      boolean isKey,
                      boolean isMandatory,
                      boolean isMultiple)
                      {
                      this.propertyName = name;
                          this.isKey        = isKey;
                          this.isMandatory  = isMandatory;
                          this.isMultiple   = isMultiple;

                      }
                      public final static String getName()
                      {
                          return "RemoteSANCopy";
                      }
                      public static RemoteSANCopy[] getMandatoryProperties() {
                          return mandatoryProperties;
                      }

                      public static RemoteSANCopy[] getKeyProperties() {
                          return keyProperties;
                      }

  }
}
