/*
 * Builds one shared domain object per known item type when the class is first loaded, then hands
 * them out by enum key and sorts items into them. A static initializer looks up each item type by
 * name, gathers that type's subtypes and wraps them in a domain implementation. It then registers
 * the domains in two static maps: the associated domains (site, business entity, cluster) and the
 * associatable domains. The split methods walk every input item against the associatable map,
 * using each domain's own membership test. After class loading the maps are only read.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.AssociatedDomain;
import com.lanvilin.configuration.IRItemWithConnectionProperties;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper factory methods for getting the domains.
 */
public abstract class DomainManager {

	/**
	 * Associatable domains, one per item type; each is set once in the static initializer and is
	 * also reachable through the associatable map.
	 */
	private static AssociatableDomain host = null;
	private static AssociatableDomain storage = null;
	private static AssociatableDomain database = null;
	private static AssociatableDomain vcenter = null;
	private static AssociatableDomain scvmm = null;
	private static AssociatableDomain mainframe = null;
	private static AssociatableDomain switches = null;
	private static AssociatableDomain vg = null;
	private static AssociatableDomain fs = null;
	private static AssociatableDomain export = null;
	private static AssociatableDomain associatableBusinessEntity = null;
	private static AssociatableDomain associatableCluster = null;
	private static AssociatableDomain storageCluster = null;
	private static AssociatableDomain storageClusterNode = null;

	/**
	 * Associated domains built from only an item type, with no subtype set; they are reachable
	 * through the associated map.
	 */
	private static AssociatedDomain site = null;
	private static AssociatedDomain be = null;
	private static AssociatedDomain cluster = null;

	private static AssociatableDomain filer = null;
	private static AssociatableDomain volume = null;
	private static AssociatableDomain qtree = null;

	/**
	 * Enum-keyed lookup tables filled at the end of the static initializer; the getters and split
	 * methods read only these maps, not the individual fields.
	 */
	private static Map<AssociatedIRDomainEnum, AssociatedDomain> irDomainMap = new HashMap<AssociatedIRDomainEnum, AssociatedDomain>(
			4);
	private static Map<AssociatableIRDomainEnum, AssociatableDomain> associatableDomainMap = new HashMap<AssociatableIRDomainEnum, AssociatableDomain>(
			3);

	static {
		// Both locals are reassigned for each domain, and each block creates a new set, so no two
		// domains are handed the same set object.
		Set<IRItemType> subTypes = null;
		IRItemType itemType = null;

		// The host domain is keyed on the OS item type and receives the Host type as its only
		// subtype, unlike the other domains, which copy their own type's subtypes.
		subTypes = new HashSet<>(1);
		subTypes.add(IRItemTypeFactory.findByName(ObjectModelConstants.Host.getName()));
		host = new HostDomainImpl(IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName()), subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.VMwareVCenter.getName());
		subTypes.addAll(itemType.getSubTypes());
		vcenter = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.SCVMM.getName());
		subTypes.addAll(itemType.getSubTypes());
		scvmm = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.MainframeCPC.getName());
		subTypes.addAll(itemType.getSubTypes());
		mainframe = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.Switch.getName());
		subTypes.addAll(itemType.getSubTypes());
		switches = new SwitchDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.StorageArray.getName());
		subTypes.addAll(itemType.getSubTypes());
		storage = new StorageDomain(itemType, subTypes);

		subTypes = new HashSet<IRItemType>();
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.StorageCluster.getName());
		subTypes.addAll(itemType.getSubTypes());
		storageCluster = new StorageClusterDomain(itemType, subTypes);


		subTypes = new HashSet<IRItemType>();
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.StorageClusterNode.getName());
		subTypes.addAll(itemType.getSubTypes());
		storageClusterNode = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.VG.getName());
		subTypes.addAll(itemType.getSubTypes());
		vg = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.FileSystem.getName());
		subTypes.addAll(itemType.getSubTypes());
		fs = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.NetworkFileShare.getName());
		subTypes.addAll(itemType.getSubTypes());
		export = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.NetAppFiler.getName());
		subTypes.addAll(itemType.getSubTypes());
		filer = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.NetAppVolume.getName());
		subTypes.addAll(itemType.getSubTypes());
		volume = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.NetAppQtree.getName());
		subTypes.addAll(itemType.getSubTypes());
		qtree = new AssociatableIRDomainImpl(itemType, subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseService.getName());
		subTypes.addAll(itemType.getSubTypes());
		database = new DatabaseDomainImpl(itemType, subTypes);

		// The associatable business entity domain gets an empty subtype set, so only the business
		// entity type itself is passed in.
		subTypes = new HashSet<>(1);
		associatableBusinessEntity = new BusinessEntityDomain(
				IRItemTypeFactory.findByName(ObjectModelConstants.BusinessEntity.getName()), subTypes);

		subTypes = new HashSet<>(1);
		itemType = IRItemTypeFactory.findByName(ObjectModelConstants.Cluster.getName());
		subTypes.addAll(itemType.getSubTypes());
		associatableCluster = new ClusterDomainImpl(itemType, subTypes);

		// Business entity and cluster exist twice: once here as associated domains and once above
		// as associatable domains, as separate objects with separate implementations.
		site = new SiteDomainImpl(IRItemTypeFactory.findByName(ObjectModelConstants.Site.getName()));

		be = new AssociatedIRDomainImpl(IRItemTypeFactory.findByName(ObjectModelConstants.BusinessEntity.getName()));

		cluster = new AssociatedIRDomainImpl(IRItemTypeFactory.findByName(ObjectModelConstants.Cluster.getName()));


		irDomainMap.put(AssociatedIRDomainEnum.SITE, site);
		irDomainMap.put(AssociatedIRDomainEnum.BUSINESS_ENTITY, be);
		irDomainMap.put(AssociatedIRDomainEnum.CLUSTER, cluster);

		// Each of the 17 associatable enum keys put here maps to the domain built above; a key
		// that is never put makes the getter return null.
		associatableDomainMap.put(AssociatableIRDomainEnum.HOST, host);
		associatableDomainMap.put(AssociatableIRDomainEnum.STORAGE, storage);
		associatableDomainMap.put(AssociatableIRDomainEnum.DATABASE, database);
		associatableDomainMap.put(AssociatableIRDomainEnum.VCENTER, vcenter);
		associatableDomainMap.put(AssociatableIRDomainEnum.SCVMM, scvmm);
		associatableDomainMap.put(AssociatableIRDomainEnum.MAINFRAME_CPC, mainframe);
		associatableDomainMap.put(AssociatableIRDomainEnum.SWITCH, switches);
		associatableDomainMap.put(AssociatableIRDomainEnum.VG, vg);
		associatableDomainMap.put(AssociatableIRDomainEnum.FS, fs);
		associatableDomainMap.put(AssociatableIRDomainEnum.BUSINESS_ENTITY, associatableBusinessEntity);
		associatableDomainMap.put(AssociatableIRDomainEnum.CLUSTER, associatableCluster);
		associatableDomainMap.put(AssociatableIRDomainEnum.EXPORT, export);
		associatableDomainMap.put(AssociatableIRDomainEnum.NET_APP_FILER, filer);
		associatableDomainMap.put(AssociatableIRDomainEnum.NET_APP_VOLUME, volume);
		associatableDomainMap.put(AssociatableIRDomainEnum.NET_APP_QTREE, qtree);
		associatableDomainMap.put(AssociatableIRDomainEnum.STORAGE_CLUSTER, storageCluster);
		associatableDomainMap.put(AssociatableIRDomainEnum.STORAGE_CLUSTER_NODE, storageClusterNode);
	}

	/**
	 * This method returns the specific {@link AssociatedDomain} given the enum value.
	 */
	public static AssociatedDomain getAssociatedDomain(AssociatedIRDomainEnum domainEnum) {
		// Returns null for any enum value other than SITE, BUSINESS_ENTITY and CLUSTER, because
		// only those three are put into the map.
		return irDomainMap.get(domainEnum);
	}

	/**
	 * This method returns the specific {@link AssociatableDomain} given the
	 * enum value.
	 */
	public static AssociatableDomain getAssociatableDomain(AssociatableIRDomainEnum domainEnum) {
		// Plain map lookup, so an enum value with no registered domain yields null.
		return associatableDomainMap.get(domainEnum);
	}

	/**
	 * Groups items by the associatable domain whose membership test accepts them. Each item lands
	 * in at most one domain because the inner loop breaks on the first match. Since the keys come
	 * from a HashMap, the order in which domains are tried is not defined; an item accepted by two
	 * domains goes to whichever is tried first. Items that no domain accepts are left out. An
	 * empty input gives an empty map, and a null input throws when the loop starts.
	 */
	public static Map<AssociatableDomain, Set<IRItem>> splitItemsToDomains(Set<IRItem> items) {

		Map<AssociatableDomain, Set<IRItem>> map = new HashMap<>();

		for (IRItem item : items) {
			for (AssociatableIRDomainEnum domainName : associatableDomainMap.keySet()) {
				if (associatableDomainMap.get(domainName).isItemInDomain(item)) {
					// The result map is keyed by the domain object itself, and a set is created
					// only on the first item for that domain.
					Set<IRItem> set = map.get(associatableDomainMap.get(domainName));
					if (set == null) {
						set = new HashSet<>();
						map.put(associatableDomainMap.get(domainName), set);
					}
					set.add(item);
					break;
				}
			}
		}

		return map;
	}

	/**
	 * Same grouping as splitItemsToDomains, but membership is tested on the wrapped IRItem while
	 * the wrapper, with its connection properties, is what gets stored.
	 */
	public static Map<AssociatableDomain, Set<IRItemWithConnectionProperties>> splitItemsWithPropertiesToDomains(
			Set<IRItemWithConnectionProperties> items) {

		Map<AssociatableDomain, Set<IRItemWithConnectionProperties>> map = new HashMap<>();

		for (IRItemWithConnectionProperties item : items) {
			for (AssociatableIRDomainEnum domainName : associatableDomainMap.keySet()) {
				if (associatableDomainMap.get(domainName).isItemInDomain(item.getItem())) {
					Set<IRItemWithConnectionProperties> set = map.get(associatableDomainMap.get(domainName));
					if (set == null) {
						set = new HashSet<>();
						map.put(associatableDomainMap.get(domainName), set);
					}
					set.add(item);
					break;
				}
			}
		}

		return map;
	}
}
