/*
 * Holds an expansion package stored as a name, a type string and XML text, plus a set of linked
 * items. setExpansionPackage writes a package into these fields, and getExpansionPackage rebuilds
 * a new package from them through the factory. getRelatedHosts turns the non-expired linked items
 * into OS items whose OS-type property names a platform the package supports. OS items count
 * directly; clusters, business-entity trees and sites are followed through incoming connections.
 * The two map methods group the linked items under the OS, cluster, site and business-entity type
 * names.
 */
package com.lanvilin.dal.hib.expansion;

import com.lanvilin.commons.expansion.ExpansionPackage;
import com.lanvilin.commons.expansion.ExpansionPackageFactory;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.commons.xml.XMLExportableUtils;
import com.lanvilin.dal.cache.ir.DALUtils;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.expansion.RGExpansionPackVO;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RGExpansionPackHib
	implements RGExpansionPackVO {

	private static final long serialVersionUID = 2646655480170456842L;

	private static final ContLogger logger =
			ContLogger.getLogger(RGExpansionPackHib.class);

	private Integer id;
	private String name;
	private String expansionType;
	private String data;

	/**
	 * Initial capacity 1; setItems replaces the set as a whole.
	 */
	private Set<IRItemHib> items = new HashSet<IRItemHib>(1);

	public RGExpansionPackHib() {
	}

	@Override
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(final Integer id) {
		this.id = id;
	}

	@Override
	public ExpansionPackage getExpansionPackage() {
		// Parses the stored type and data on each call, so every call returns a new package. An
		// expansionType that names no constant makes valueOf throw.
		return ExpansionPackageFactory.createExpansionPackage(getType(), getData());
	}

	@Override
	public ExpansionPackage cloneExpansionPackageData() {
		// Same construction as getExpansionPackage, so the caller gets a package independent of
		// any earlier one.
		return ExpansionPackageFactory.createExpansionPackage(getType(), getData());
	}

	@Override
	public void setExpansionPackage(final ExpansionPackage expansionPackage) {
		setName(expansionPackage.getName());
		setType(expansionPackage.getType());
		// The package is kept only as pretty-printed XML text and is rebuilt from it on read.
		setData(
				XMLExportableUtils.prettyPrint(expansionPackage.toXML()));
	}

	@Override
	public void addItems(Collection<IRItem> items) {
		for (IRItem item : items) {
			// An item that is not an IRItemHib fails the cast, and items added before it remain in
			// the set.
			getItems().add((IRItemHib) item);
		}
	}
	
	@Override
	public void removeItem(IRItem item) {
		getItems().remove(item);
	}

	@Override
	public Set<IRItem> getRelatedHosts() {
		Set<IRItem> result = new HashSet<IRItem>();

		// Rebuilt once per call and shared by every platform check below.
		ExpansionPackage expPack = getExpansionPackage();

		// Caches the OS-type property per OS id, so an OS reached by several paths, say directly
		// and through a cluster, has its property read once.
		Map<Integer, String> osToPropertyType = new HashMap<Integer, String>();

		// Branches are tried in order and only the first matching type applies. Items of any other
		// type add nothing.
		for (IRItem item : getRelatedItems()) {
			if (DALUtils.isTypeOf(ObjectModelConstants.OS.getName(), item)) {
				IRItem os = item;
				if (checkType(os, osToPropertyType, expPack)) {
					result.add(os);
				}
			} else if (DALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), item)) {
				// Cluster: the OS items with an IsMemberOf connection to it.
				for (IRItem os
					: item.getFromOfConnectionsToMeByType(
							ObjectModelConstants.IsMemberOf.getName(),
							ObjectModelConstants.OS.getName())) {
					if (checkType(os, osToPropertyType, expPack)) {
						result.add(os);
					}
				}
			} else if (DALUtils.isTypeOf(ObjectModelConstants.BusinessEntity.getName(), item)) {
				for (IRItem os :
					getAllIndirectOSResources(item)) {
					if (checkType(os, osToPropertyType, expPack)) {
						result.add(os);
					}
				}
			} else if (DALUtils.isTypeOf(ObjectModelConstants.Site.getName(), item)) {
				// Site: two hops, from hosts located on the site to the OS items running on each
				// host.
				for (IRItem host :
					item.getFromOfConnectionsToMeByType(
							ObjectModelConstants.IsLocatedOn.getName(),
							ObjectModelConstants.Host.getName())) {
					for (IRItem os :
						host.getFromOfConnectionsToMeByType(
								ObjectModelConstants.RunsOn.getName(),
								ObjectModelConstants.OS.getName())) {
							if (checkType(os, osToPropertyType, expPack)) {
								result.add(os);
							}
					}
				}
			}
		}

		return result;
	}

	private boolean checkType(
		final IRItem os,
		final Map<Integer, String> osTypeMapping,
		final ExpansionPackage expPack) {
		try {
			// A null property value is stored, but it still reads as a miss, so it is fetched
			// again on the next visit.
			String osType = osTypeMapping.get(os.getId());
			if (osType == null) {
				osType =
						os.getPropertyValueByType(ObjectModelConstants.OS.type.toString());
				osTypeMapping.put(os.getId(), osType);
			}
			// valueOf throws for a null or unknown OS type, and the catch turns that, or any other
			// failure, into false, so that OS is left out.
			return expPack.getPlatforms().contains(ExpansionPackage.ExpansionPackPlatform.valueOf(osType));
		} catch (Throwable e) {
			return false;
		}
	}
	

	public Set<IRItem> getAllIndirectOSResources(IRItem be) {
		Set<IRItem> result = new HashSet<IRItem>();
		
		// First the business entity's direct OS members, then those of every nested business
		// entity.
		result.addAll(be.getFromOfConnectionsToMeByType(ObjectModelConstants.IsMemberOf_BusinessEntity.getName(), ObjectModelConstants.OS.getName()));
		addIndirectOSResources(be, result);
		
		return result;
	}
	
	private void addIndirectOSResources(IRItem be, Set<IRItem> result) {
		
		// Depth-first over child business entities. For example, with A containing B and B
		// containing C, the OS members of A, B and C all end up in result.
		for(IRItem childBE:
			be.getFromOfConnectionsToMeByType(ObjectModelConstants.IsMemberOf_BusinessEntity.getName(), ObjectModelConstants.BusinessEntity.getName())){
			result.addAll(childBE.getFromOfConnectionsToMeByType(ObjectModelConstants.IsMemberOf_BusinessEntity.getName(), ObjectModelConstants.OS.getName()));
			addIndirectOSResources(childBE, result);
		}
	}
	

	@Override
	public Map<String, Set<String>> getRelatedItemIdsMap() {
		Map<String, Set<String>> map = new HashMap<String, Set<String>>();

		// All four keys are present even when empty, so a lookup by any of these names never
		// returns null.
		map.put(
				ObjectModelConstants.OS.getName(),
				new HashSet<String>());
		map.put(
				ObjectModelConstants.Cluster.getName(),
				new HashSet<String>());
		map.put(
				ObjectModelConstants.Site.getName(),
				new HashSet<String>());
		map.put(
				ObjectModelConstants.BusinessEntity.getName(),
				new HashSet<String>());

		// Items matching none of the four types are left out; ids are stored as strings.
		for (IRItem item : getRelatedItems()) {
			if (DALUtils.isTypeOf(ObjectModelConstants.OS.getName(), item)) {
				map.get(ObjectModelConstants.OS.getName()).add(item.getId().toString());
			} else if (DALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), item)) {
				map.get(ObjectModelConstants.Cluster.getName()).add(item.getId().toString());
			} else if (DALUtils.isTypeOf(ObjectModelConstants.Site.getName(), item)) {
				map.get(ObjectModelConstants.Site.getName()).add(item.getId().toString());
			} else if (DALUtils.isTypeOf(ObjectModelConstants.BusinessEntity.getName(), item)) {
				map.get(ObjectModelConstants.BusinessEntity.getName()).add(item.getId().toString());
			}
		}

		return map;
	}

	@Override
	public Map<String, Set<IRItem>> getRelatedItemsMap() {
		Map<String, Set<IRItem>> map = new HashMap<String, Set<IRItem>>();

		map.put(
				ObjectModelConstants.OS.getName(),
				new HashSet<IRItem>());
		map.put(
				ObjectModelConstants.Cluster.getName(),
				new HashSet<IRItem>());
		map.put(
				ObjectModelConstants.Site.getName(),
				new HashSet<IRItem>());
		map.put(
				ObjectModelConstants.BusinessEntity.getName(),
				new HashSet<IRItem>());

		for (IRItem item : getRelatedItems()) {
			if (DALUtils.isTypeOf(ObjectModelConstants.OS.getName(), item)) {
				map.get(ObjectModelConstants.OS.getName()).add(item);
			} else if (DALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), item)) {
				map.get(ObjectModelConstants.Cluster.getName()).add(item);
			} else if (DALUtils.isTypeOf(ObjectModelConstants.Site.getName(), item)) {
				map.get(ObjectModelConstants.Site.getName()).add(item);
			} else if (DALUtils.isTypeOf(ObjectModelConstants.BusinessEntity.getName(), item)) {
				map.get(ObjectModelConstants.BusinessEntity.getName()).add(item);
			}
		}

		return map;
	}

	@Override
	public Set<IRItem> getRelatedItems() {
		// Returns a new set without expired items; a failure is logged and the items gathered so
		// far are returned.
		Set<IRItem> items = new HashSet<IRItem>();

		try {
			for (IRItem item : getItems()) {
				if (!item.isExpired()) {
					items.add(item);
				}
			}
		} catch (Throwable e) {
			logger.alert("failed to get items connected to expansion package", e);
		}

		return items;
	}

	/**
	 * @return the items
	 */
	public Set<IRItemHib> getItems() {
		return items;
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(Set<IRItemHib> items) {
		this.items = items;
	}

	@Override
	public ExpansionPackage.ExpansionPackType getType() {
		// Reads back the name stored by setType; a null or unknown name throws.
		return ExpansionPackage.ExpansionPackType.valueOf(getExpansionType());
	}

	public void setType(ExpansionPackage.ExpansionPackType type) {
		// The round trip with getType holds as long as toString gives the constant's name.
		setExpansionType(type.toString());
	}

	public String getExpansionType() {
		return expansionType;
	}

	public void setExpansionType(String expansionType) {
		this.expansionType = expansionType;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void removeAllItems() {
		// Empties the existing set object instead of replacing it.
		getItems().clear();
	}
}
