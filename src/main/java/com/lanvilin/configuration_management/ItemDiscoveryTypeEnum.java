/*
 * Catalogs the storage arrays, appliances and SAN switches that discovery can target: each
 * constant pairs an AbstractType with vendor, product, object-model name and probe type, plus
 * three discovery flags. A static block indexes the constants by probe type, by unique name and by
 * AbstractType, and the static lookups read those indexes to answer policy, dependency and
 * sorted-listing questions. The nested AbstractType holds display, plural and icon names per
 * category and also deletes inventory items: it picks the item's category, removes dependent items
 * first, then removes the item through that category's domain and logs a removal event.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.ItemRemovedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum ItemDiscoveryTypeEnum implements ItemDiscoveryTypeIfc {
  //STORAGE ARRAYS AND APPLIANCES
  IBM_SVC(
      AbstractType.StorageArray, "IBM", "V7000 / SVC", ObjectModelConstants.SVC.getName(),
      "SVC",
      true, false, false),
  NETAPP_DIRECT(
      AbstractType.StorageArray, "NetApp", "Filer", ObjectModelConstants.NetAppFiler.getName(),
      "NetApp", true, false, false),
  /**
   * Typed as Appliance, whose typeName is the storage-array name, so asSortedList for StorageArray
   * or Appliance returns this constant alongside the storage arrays.
   */
  RECOVERPOINT(
      AbstractType.Appliance, "EMC", "RecoverPoint",
      ObjectModelConstants.RecoverPoint.getName(), "RecoverPoint", true, false, false),
  EMC_ISILON(
      AbstractType.StorageArray, "EMC", "Isilon", ObjectModelConstants.Isilon.getName(), "Isilon",
      true, false, false),
  EMC_DATADOMAIN(
      AbstractType.StorageArray, "EMC", "DataDomain", ObjectModelConstants.DataDomain.getName(),
      "DataDomain", true, false, false),
  /**
   * The only constant whose last flag is true, so getDiscoveryOptions keeps ADD_ONLY_LOCAL for
   * this constant alone.
   */
  EMC_SYMMETRIX(
      AbstractType.StorageArray, "EMC", "Symmetrix", ObjectModelConstants.Symmetrix.getName(),
      "SymCLI", false, true, true),
  HITACHI(
      AbstractType.StorageArray, "Hitachi", "Data Systems (HDS)", ObjectModelConstants.HDS.getName(),
      "HiCommand", false, true, false),
  NETAPP_DFM(
      AbstractType.StorageArray, "NetApp", "DFM", ObjectModelConstants.DFM.getName(), "DFM", false,
      true, false),
  /**
   * Built with the five-argument constructor, so directConnection, supportDiscoveryAction and
   * supportLocalDiscoveryOption all keep their false defaults; the same holds for the other three
   * five-argument constants below.
   */
  IBM_DS_8K(
      AbstractType.StorageArray, "IBM", "DS 6000 / 8000", ObjectModelConstants.IBMDS.getName(),
      "DSCLI"),
  IBM_DS_5K(
      AbstractType.StorageArray, "IBM", "DS 3000 / 4000 / 5000", ObjectModelConstants.IBMDS5K
      .getName(), "SMCLI", false, true, false),
  IBM_XIV(
      AbstractType.StorageArray, "IBM", "XIV", ObjectModelConstants.XIV.getName(), "XCLI"),
  EMC_VNX(
      AbstractType.StorageArray, "EMC", "VNX / CLARiiON", ObjectModelConstants.CLARiiON.getName(),
      "NaviCLI"),
  EMC_VPLEX(
      AbstractType.StorageArray, "EMC", "VPLEX", ObjectModelConstants.VPLEXCluster.getName(),
      "VPLEX",
      true, false, false),
  HP_3PAR(
      AbstractType.StorageArray, "HP", "3PAR", ObjectModelConstants._3PAR.getName(), "InFormCLI"),
  INFINIDAT_INFINIBOX(
      AbstractType.StorageArray, "Infinidat", "InfiniBox", ObjectModelConstants.InfiniBox.getName(),
      "Infinidat", true, false, false),
  
  //NETWORK SWITCH
  HP_VIRTUAL_CONNECT(
      AbstractType.Switch, "HP", "Virtual Connect",
      ObjectModelConstants.HPVirtualConnectSwitch.getName(), "HPVirtualConnect", true, false,
      false),
  CISCO_MDS(
      AbstractType.Switch, "Cisco", "MDS", ObjectModelConstants.CiscoSwitch.getName(), "Cisco",
      false, true, false),
  /**
   * Empty product name: getTypeDisplayName yields the vendor followed by a single space, and
   * asSortedList orders this entry before any other product of the same vendor.
   */
  BROCADE(
      AbstractType.Switch, "Brocade", "", ObjectModelConstants.BrocadeSwitch.getName(), "Brocade",
      false, true, false),
  CISCO_DCNM(
      AbstractType.Switch, "Cisco", "Data Center Network Manager", ObjectModelConstants
      .DataCenterNetworkManager.getName(), "DCNM", true, false, false),
  BROCADE_NETWORK_ADVISOR(
      AbstractType.Switch, "Brocade", "Network Advisor", ObjectModelConstants.BrocadeNetworkAdvisor
      .getName(), "BNA", true, false, false);
  
  
  /**
   * Broad category of a discoverable item. typeName feeds toString and checkType, the display,
   * plural and icon strings are derived once in the constructor, and some constants override the
   * getters rather than the fields.
   */
  public static enum AbstractType implements TypeIfc {
    StorageArray(ObjectModelConstants.StorageArray.getName(), "Storage Array", "s"),
    /**
     * Plural suffix is "es". The lower-case getters are overridden so that only the first
     * character of the switch type name is lowered and "SAN" keeps its capitals, while the fields
     * set by the constructor still hold the fully lower-cased forms.
     */
    Switch(ObjectModelConstants.Switch.getName(), "SAN " + ObjectModelConstants.Switch.getName(), "es") {
      @Override
      public String getDisplayNameLowerCase() {
        return "SAN " + Utils.lowerFirstChar(ObjectModelConstants.Switch.getName());
      }
  
      @Override
      public String getPluralNameLowerCase() {
        return getDisplayNameLowerCase() + "es";
      }
    },
    /**
     * Reuses the storage-array typeName, so toString and checkType give the same results as
     * StorageArray; the icon prefix is pinned to the storage-array name instead of the "Appliance"
     * derived from the display name.
     */
    Appliance(ObjectModelConstants.StorageArray.getName(), "Appliance", "s") {
      @Override
      public String getIconPrefix() {
        return ObjectModelConstants.StorageArray.getName();
      }
    },
    /**
     * Icon prefix is pinned to the storage-array name instead of the "StorageCluster" that the
     * constructor would derive.
     */
    StorageCluster(ObjectModelConstants.StorageCluster.getName(), "Storage Cluster", "s") {
      @Override
      public String getIconPrefix() {
        return ObjectModelConstants.StorageArray.getName();
      }
    };
  
    private String typeName;
  
    private String displayName;
    private String displayNameLowerCase;
    private String pluralName;
    private String pluralNameLowerCase;
    private String iconPrefix;
  
    private static final ContLogger logger = ContLogger.getLogger(AbstractType.class);
  
    /**
     * Example for StorageArray: display name "Storage Array" with suffix "s" gives pluralName
     * "Storage Arrays", lower-case forms "storage array" and "storage arrays", and iconPrefix
     * "StorageArray" once spaces are removed.
     */
    private AbstractType(String typeName, String displayName, String pluralPostifx) {
      this.typeName = typeName;
      this.displayName = displayName;
      this.pluralName = this.displayName + pluralPostifx;
      this.displayNameLowerCase = this.displayName.toLowerCase();
      this.pluralNameLowerCase = this.pluralName.toLowerCase();
      this.iconPrefix = this.displayName.replace(" ", "");
    }
  
    /**
     * Keyed by the pluralName field, so byPluralName needs the exact mixed-case plural such as
     * "Storage Arrays"; an unknown name returns null.
     */
    private static Map<String, AbstractType> pluralNameToEnum = new HashMap<>();
  
    static {
      for (AbstractType type : AbstractType.values()) {
        pluralNameToEnum.put(type.pluralName, type);
      }
    }
  
    /**
     * Returns the object-model type name, not the constant name; deleteIRItem and genericDelete
     * pass this string to connection and property lookups.
     */
    @Override
    public String toString() {
      return typeName;
    }
  
    public static AbstractType byPluralName(String name) {
      return pluralNameToEnum.get(name);
    }
  
    @Override
    public String getDisplayName() {
      return displayName;
    }
  
    @Override
    public String getDisplayNameLowerCase() {
      return displayNameLowerCase;
    }
  
    @Override
    public String getPluralName() {
      return pluralName;
    }
  
    @Override
    public String getPluralNameLowerCase() {
      return pluralNameLowerCase;
    }
  
    @Override
    public String getIconPrefix(){
      return iconPrefix;
    }
  
  
    /**
     * Throws when no deletable category matches the item. Dependents are removed before the item
     * itself: for a storage array, the storage-array items linked to it by IsVirtualizedOn; for a
     * storage cluster, its vservers, deleted as storage arrays in the storage domain. A switch is
     * removed alone, and each removal logs an event attributed to username.
     */
    public static void deleteIRItem(IRItem item, String username) throws Exception {
      AbstractType itemType = getTypeOfItemToDelete(item);
      if (itemType == null) {
        throw new Exception("Item type of IR item: " + item + " cannot be deleted directly");
      }
      AssociatableIRDomainEnum itemTypeDomain;
      switch (itemType) {
        case StorageArray:
          itemTypeDomain = AssociatableIRDomainEnum.STORAGE;
          //get all items that are virtualized on this array
          for (IRItem itemToDel : item.getFromOfConnectionsToMeByType(ObjectModelConstants
              .IsVirtualizedOn.getName(), itemType.toString())) {
            genericDelete(itemToDel, itemType, username, AssociatableIRDomainEnum.STORAGE);
          }
          break;
  
        case StorageCluster:
          itemTypeDomain = AssociatableIRDomainEnum.STORAGE_CLUSTER;
          //get all vservers for this cluster
          for (IRItem itemToDel : item.getToOfConnectionsFromMeByType(ObjectModelConstants
              .Has.getName(), ObjectModelConstants.NetAppVserver
              .getName())) {
            genericDelete(itemToDel, StorageArray, username, AssociatableIRDomainEnum.STORAGE);
          }
          break;
  
        case Switch:
          itemTypeDomain = AssociatableIRDomainEnum.SWITCH;
          break;
        // Reached only for Appliance, which getTypeOfItemToDelete never returns because it is left
        // out of canBeDeletedtypes.
        default:
          return;
      }
      genericDelete(item, itemType, username, itemTypeDomain);
    }
  
    /**
     * Every category except Appliance. Appliance shares StorageArray's typeName, so checkType
     * accepts the same items for both; leaving it out keeps deletion from resolving to Appliance.
     */
    private static Set<AbstractType> canBeDeletedtypes =
        EnumSet.complementOf(EnumSet.of(AbstractType.Appliance));
  
    /**
     * Walks the set in declaration order (StorageArray, Switch, StorageCluster) and returns the
     * first category that checkType accepts, or null when none does.
     */
    private static AbstractType getTypeOfItemToDelete(IRItem item) {
      for (AbstractType type : canBeDeletedtypes) {
        if (type.checkType(item)) {
          return type;
        }
      }
      return null;
    }
  
    /**
     * Delegates to OMDALUtils.isTypeOf with this category's typeName and the item's own type.
     */
    public boolean checkType(IRItem item) {
      return OMDALUtils.isTypeOf(typeName, item.getType());
    }
  
    /**
     * Names the item for the log and the event: it starts from the type's display name and the
     * item property keyed by the type name, then prefers the presentation layer's type name and
     * item name when a presentation item exists. A failure while naming is logged and the defaults
     * are kept, so removal still goes ahead through the AssociatableDomain for assIR, followed by
     * the event.
     */
    private static void genericDelete(IRItem item, AbstractType type, String username, AssociatableIRDomainEnum
        assIR) throws Exception {
      String lowerCaseDN = type.displayName.toLowerCase();
      if (item == null) {
        logger.alert("Tried to remove " + lowerCaseDN + " null");
      }
      String itemType = type.displayName;
      String itemName = "";
      try {
        itemName = item.getPropertyValueByType(type.toString());
        PresentationItem pItem = PresentationLayerManager.getDefaultLayer().getPresentationItem(item);
        if (pItem != null) {
          itemType = pItem.getTypeName();
          itemName = pItem.getName();
        }
      } catch (Throwable e) {
        logger.alert("Failed to get presentation item for " + lowerCaseDN + ": " + item, e);
      }
      logger.info("Removing " + lowerCaseDN + " " + itemName + ", DETAILS: " + item);
      AssociatableDomain mgr = DomainManager.getAssociatableDomain(assIR);
      mgr.removeItem(item);
      logger.info("Remove " + lowerCaseDN + " finished.");
      notifyDeleteEvent(itemType, itemName, username);
    }
    private static void notifyDeleteEvent(String itemType, String itemName, String username) {
      ItemRemovedEvent event = new ItemRemovedEvent(username, itemType, itemName);
      SystemEventLog.notifyEvent(event);
    }
  }
  /**
   * Set by the five-argument constructor; the three flags below keep their false defaults unless
   * the eight-argument constructor sets them.
   */
  private AbstractType type;
  private String vendor;
  private String productName;
  private String uniqueName;
  private String probeType;

  private boolean directConnection = false;
  private boolean supportDiscoveryAction = false;
  private boolean supportLocalDiscoveryOption = false;

  /**
   * Both maps are filled in the static block; when two constants share a probe type or a unique
   * name, the later one in declaration order wins.
   */
  private static Map<String, ItemDiscoveryTypeEnum> byProbeType = new HashMap<>();
  private static Map<String, ItemDiscoveryTypeEnum> byUniqueName = new HashMap<>();
  private static Map<AbstractType, Set<ItemDiscoveryTypeEnum>> typeToDiscoveryItemsEnum;
  private static Set<ItemDiscoveryTypeEnum> typeWithNoPolicy;
  private static Set<ItemDiscoveryTypeEnum> dependedTypes;

  static {
    // Groups constants by AbstractType: the first constant of a category creates its EnumSet and
    // later ones are added to it. No constant uses StorageCluster, so that key is never present.
    typeToDiscoveryItemsEnum = new EnumMap<>(AbstractType.class);
    for (ItemDiscoveryTypeEnum disItem : values()) {
      byProbeType.put(disItem.probeType, disItem);
      byUniqueName.put(disItem.uniqueName, disItem);

      Set<ItemDiscoveryTypeEnum> itemsSet = typeToDiscoveryItemsEnum.get(disItem.type);
      if (itemsSet == null) {
        itemsSet = EnumSet.of(disItem);
        typeToDiscoveryItemsEnum.put(disItem.type, itemsSet);
      } else {
        itemsSet.add(disItem);
      }

    }

    // Constants listed here cannot have a policy (see canDiscoveryTypeHavePolicy); dependedTypes
    // feeds isDiscoveryTypeItemIndependent.
    typeWithNoPolicy = EnumSet.of(EMC_SYMMETRIX, HITACHI, HP_VIRTUAL_CONNECT, EMC_VPLEX, CISCO_DCNM, BROCADE_NETWORK_ADVISOR);
    dependedTypes = EnumSet.of(EMC_VPLEX, HP_VIRTUAL_CONNECT, CISCO_DCNM, BROCADE_NETWORK_ADVISOR);
  }

  private ItemDiscoveryTypeEnum(AbstractType type, String vendor, String name, String uniqueName,
                                String probeType) {
    this.type = type;
    this.vendor = vendor;
    this.productName = name;
    this.uniqueName = uniqueName;
    this.probeType = probeType;
  }

  /**
   * The flags arrive as directConnection, supportDiscoveryAction and then the local-discovery
   * flag, which is stored in supportLocalDiscoveryOption.
   */
  private ItemDiscoveryTypeEnum(AbstractType type, String vendor, String name, String uniqueName,
                                String probeType, boolean directConnection,
                                boolean supportDiscoveryAction, boolean supportLocalDiscoveryAction) {
    this(type, vendor, name, uniqueName, probeType);
    this.directConnection = directConnection;
    this.supportDiscoveryAction = supportDiscoveryAction;
    this.supportLocalDiscoveryOption = supportLocalDiscoveryAction;
  }

  public String getTypeProductName() {
    return this.productName;
  }

  public String getTypeDisplayName() {
    return vendor + " " + productName;
  }

  public String getUniqueName() {
    return uniqueName;
  }

  public String getVendor() {
    return vendor;
  }

  public String getProbeTypeName() {
    return probeType;
  }

  public boolean isDirectConnectionDiscovery() {
    return directConnection;
  }

  public boolean doesSupportDiscoveryAction() {
    return supportDiscoveryAction;
  }

  public boolean doesSupportLocalDiscoveryOption() {
    return supportLocalDiscoveryOption;
  }

  /**
   * Empty when discovery actions are unsupported. Otherwise it holds every
   * Probe.DiscoveryOptionEnum value in declaration order, with ADD_ONLY_LOCAL dropped unless local
   * discovery is supported; flags (false, true, false), for example, give every option except
   * ADD_ONLY_LOCAL.
   */
  public List<Probe.DiscoveryOptionEnum> getDiscoveryOptions() {
    List<Probe.DiscoveryOptionEnum> result = new ArrayList<>();
    if (doesSupportDiscoveryAction()) {
      for (Probe.DiscoveryOptionEnum discoveryOp : Probe.DiscoveryOptionEnum.values()) {
        if (doesSupportLocalDiscoveryOption() ||
            discoveryOp != Probe.DiscoveryOptionEnum.ADD_ONLY_LOCAL) {
          result.add(discoveryOp);
        }
      }
    }
    return result;
  }

  public ItemDiscoveryTypeIfc.TypeIfc getItemAbstractType() {
    return type;
  }

  /**
   * Returns null for an unknown probe type name.
   */
  public static ItemDiscoveryTypeEnum findByProbeType(String probeTypeName) {
    return byProbeType.get(probeTypeName);
  }

  /**
   * Unknown unique names give false; known names give false only for the six constants in
   * typeWithNoPolicy.
   */
  public static boolean canDiscoveryTypeHavePolicy(String uniqueName) {
    ItemDiscoveryTypeEnum discoverType = byUniqueName.get(uniqueName);
    if(discoverType == null) {
      //if no ItemDiscoveryTypeEnum - not a storage or switch - can't have policy
      return false;
    }
    return !typeWithNoPolicy.contains(byUniqueName.get(uniqueName));
  }

  /**
   * An unknown unique name maps to null, which the EnumSet does not contain, so it counts as
   * independent and returns true; only the four dependedTypes constants return false.
   */
  public static boolean isDiscoveryTypeItemIndependent(String uniqueName) {
    ItemDiscoveryTypeEnum discoverType = byUniqueName.get(uniqueName);
    return !dependedTypes.contains(discoverType);
  }

  /**
   * Collects every group whose category shares the given type's typeName, so StorageArray and
   * Appliance each get both groups. The result is sorted by vendor, then by product name, using
   * case-sensitive String.compareTo. A null type gives an empty list.
   */
  public static List<ItemDiscoveryTypeEnum> asSortedList(AbstractType type) {
    List<ItemDiscoveryTypeEnum> result = new ArrayList<>();

    if (type != null) {
      for (Map.Entry<AbstractType, Set<ItemDiscoveryTypeEnum>> typeEnum :
          typeToDiscoveryItemsEnum.entrySet()) {
        if (typeEnum.getKey().typeName.equals(type.typeName)) {
          result.addAll(typeEnum.getValue());
        }
      }
  
      Collections.sort(result, new Comparator<ItemDiscoveryTypeEnum>() {
        @Override
        public int compare(ItemDiscoveryTypeEnum o1,
                           ItemDiscoveryTypeEnum o2) {
  
          int vendorComparison = o1.getVendor().compareTo(o2.getVendor());
          if (vendorComparison == 0) {
            return o1.getTypeProductName().compareTo(o2.getTypeProductName());
          } else {
            return vendorComparison;
          }
        }
      });
    }
    return result;
  }
}
