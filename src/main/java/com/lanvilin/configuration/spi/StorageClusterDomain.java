package com.lanvilin.configuration.spi;

import com.lanvilin.configuration_management.ProbeConfigurationManager;
import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.so.configuration.ActionTypeFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A special domain for StorageClusters - the items in scope are those
 * discovered by the storage "Scanning" probes.
 */
public class StorageClusterDomain extends AssociatableIRDomainImpl {

	public StorageClusterDomain(IRItemType itemType, Set<IRItemType> subTypes) {
		super(itemType, subTypes);
	}
	
	/*
	 * Falls back to the inherited behaviour if the probe lookup fails.
	 */
	@Override
	public List<IRItem> getAllItemsInScope() {
		try {
			return getAllStorageClustersInScope(false);
		} catch (Throwable e) {
			logger.critical("Failed to get storage clusters in scope", e);
			return super.getAllItemsInScope();
		}
	}
	
	/*
	 * Same as getAllItemsInScope(), but only enabled probes are considered.
	 */
	@Override
	public List<IRItem> getAllItemsInActiveScope() {
		try {
			return getAllStorageClustersInScope(true);
		} catch (Throwable e) {
			logger.critical("Failed to get storage clusters in active scope", e);
			return super.getAllItemsInActiveScope();
		}		
	}

	/*
	 * Common functionality for the above two methods
	 */
	private List<IRItem> getAllStorageClustersInScope(boolean activeScopeOnly) throws Exception {
		// getAllItems builds a fresh list, so it is filtered in place below.
		List<IRItem> allItems = getAllItems();
		ActionType at = ActionTypeFactory.findByDomainAndAction(ActionType.DiscoveryDomainEnum.STORAGE, ActionType.DiscoveryActionEnum.SCANNING);
		
		Set<Integer> activeItems = new HashSet<Integer>();
		// Scope is the union of item ids discovered by every storage scanning probe. Items no
		// probe discovered are dropped.
		for (Probe probe : ProbeConfigurationManager.getProbesByActionType(at)) {
			// In active mode, disabled probes add nothing, so items found only by them drop out.
			if (activeScopeOnly && !probe.isEnabled()) continue;
			activeItems.addAll(ProbeConfigurationManager.getDiscoveredItemIdsForProbeId(probe.getId(), true));
		}
		
		Iterator<IRItem> iter = allItems.iterator();
		while (iter.hasNext()) {
			IRItem storageCluster = iter.next();
			if (!activeItems.contains(storageCluster.getId())) iter.remove();
		}
		return allItems;
	}
}
