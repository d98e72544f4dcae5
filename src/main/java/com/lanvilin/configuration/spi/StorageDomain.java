/*
 * Storage-array domain for the configuration layer, extending the associatable domain with
 * storage-specific listing, scoping and deletion. Scope queries find probes tied to the storage
 * scanning action, gather what each probe discovered, and keep only live storage arrays. If that
 * lookup throws, they fall back to the parent's scope list. Deletion runs the parent's recursive
 * removal for live items and then cleans data recorded under the array's BC_SOURCE.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration_management.ProbeConfigurationManager;
import com.lanvilin.dal.cache.ir.DALUtils;
import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.so.configuration.ActionTypeFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.omdal.StorageUtils;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * Storage domain
 */
public class StorageDomain extends AssociatableIRDomainImpl {
	private static final ContLogger logger = ContLogger.getLogger(StorageDomain.class);

	public StorageDomain(IRItemType itemType, Set<IRItemType> subTypes) {
		super(itemType, subTypes);
	}

	/**
	 * Reads the pattern text from the classpath, runs it through RGQLManager and collects the item
	 * bound to the "IT" column of each row; the set collapses an array returned by several rows
	 * into one entry.
	 */
	public Set<IRItem> getAllPhysicalArrays() {
		Set<IRItem> result = new HashSet<IRItem>();
		
		String rgql = StringToStreamCovertor.convertToString(getClass()
				.getClassLoader().getResourceAsStream(
						"confResources/patterns/GetAllPhysicalArrays.rgql"));
		Iterable<ResultRow> pattern = RGQLManager.getPattern(rgql);
		for (ResultRow r : pattern) {
			result.add(r.getItem("IT"));
		}
		return result;
	}
	
	@Override
	public List<IRItem> getAllItems() {
		List<IRItem> items = new ArrayList<IRItem>();
		for (IRItemType it : subTypes) {
			items.addAll(getAllItemsByType(it));
		}
		return items;
	}

	@Override
	protected void deleteItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException {
		if (item == null) {
			return;
		}
		// The BC_SOURCE is computed from the incoming item before any reload or recursive removal,
		// so the cleanup below uses the array name read up front.
		Set<BCSource> sourcesToRemove = getBCSources(item);

		// expired items skip the recursive removal
		if (!item.isExpired()) {
			logger.info("Removing storage using recoursive algorithm: " + item);
			try {
				// Reloads the persistent instance; if the load fails, the alert is logged and the
				// original object is handed to the parent delete instead.
				item = (IRItem) HibernateHome.load(item);
			} catch (ObjectNotFoundException e) {
				logger.alert("not found - " + item, e);
			}
			super.deleteItem(item);
		}
		// remove by BC_SOURCE
		if (!sourcesToRemove.isEmpty()) {
			logger.info("Removing storage by BC_SOURCE: " + item);
			boolean removeActiveHost = true;
			// The current date is passed as the cleanup time, and the active-host flag is set so
			// hosts still marked active under this source are removed too.
			OMDALUtils.clean(sourcesToRemove, new Date(), true, removeActiveHost, false, false);
		}
	}

	@Override
	public List<IRItem> getAllItemsInScope() {
		// A set is used because several probes can discover the same array; it is copied to a list
		// only on success.
		Set<IRItem> itemsInScope = new HashSet<IRItem>();
		try {
			ActionType at = ActionTypeFactory.findByDomainAndAction(ActionType.DiscoveryDomainEnum.STORAGE, ActionType.DiscoveryActionEnum.SCANNING);

			for (Probe p : ProbeFactory.findAll()) {
				if (p.getRelatedActionTypes().contains(at)) {
					// The second argument is the inverse of the probe's scan-all flag, so the
					// discovered-item lookup is told whether the probe is limited to a selection.
					Set<IRItem> items = ProbeConfigurationManager.getDiscoveredItemsForProbeId(p.getId(), !p.isScanAll());
					for(IRItem item : items) {
						if (!item.isExpired() && DALUtils.isTypeOf(ObjectModelConstants.StorageArray.getName(), item)) {
							itemsInScope.add(item);
						}
					}
				}
			}
			return new ArrayList<IRItem>(itemsInScope);

		} catch (Throwable e) {
			logger.critical("Failed to get storage arrays in scope", e);
		}
		return super.getAllItemsInScope();
	}

	@Override
	public List<IRItem> getAllItemsInActiveScope() {
		// Same walk as getAllItemsInScope, but only enabled probes contribute; on failure it falls
		// back to the parent's getAllItemsInScope.
		Set<IRItem> itemsInScope = new HashSet<IRItem>();
		try {
			ActionType at = ActionTypeFactory.findByDomainAndAction(ActionType.DiscoveryDomainEnum.STORAGE, ActionType.DiscoveryActionEnum.SCANNING);

			for (Probe p : ProbeFactory.findAll()) {
				if (p.isEnabled() && p.getRelatedActionTypes().contains(at)) {
					Set<IRItem> items = ProbeConfigurationManager.getDiscoveredItemsForProbeId(p.getId(), !p.isScanAll());
					for(IRItem item : items) {
						if (!item.isExpired() && DALUtils.isTypeOf(ObjectModelConstants.StorageArray.getName(), item)) {
							itemsInScope.add(item);
						}
					}
				}
			}
			return new ArrayList<IRItem>(itemsInScope);

		} catch (Throwable e) {
			logger.critical("Failed to get storage arrays in scope", e);
		}
		return super.getAllItemsInScope();
	}

	/**
	 * Builds the BC_SOURCE from the item's type name and storage-array name; returns an empty set
	 * when none can be generated, otherwise a one-element immutable set that callers only read.
	 */
	private Set<BCSource> getBCSources(IRItem item) {
		String storageType = item.getTypeName();
		String storageName = StorageUtils.getNameOfStorageArray(item).getValue();
		BCSource bcSource = StorageUtils.generateStorageBCSource(storageType, storageName);
		if (bcSource == null) {
			return new HashSet<BCSource>();
		}
		return Collections.singleton(bcSource);
	}

	@Override
	public boolean isInScope(IRItem item) {
		return true; // storage items are always in scope
	}
}
