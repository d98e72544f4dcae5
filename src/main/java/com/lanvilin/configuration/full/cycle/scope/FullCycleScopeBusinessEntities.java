/*
 * Defines a scan scope driven by selected business entities and management-console probes, and
 * round-trips that selection through XML export and import. Host, database and storage-array ids
 * are derived by walking each selected entity's indirect resources and their Has, Uses and
 * ContainsReplicasOf connections. fillCache does that walk once and stores the sets in the
 * caller's cache map, and the host, database and storage getters copy them out. Switch ids come
 * from probes instead, either every switch domain item or the switches of each selected probe.
 * Descriptions look probes and entities up by id and skip any that cannot be found.
 */
package com.lanvilin.configuration.full.cycle.scope;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.rgtask.RGExpoertableUtil;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.BusinessEntityDomain;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.configuration_management.ProbeConfigurationManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.omdal.OMDALUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FullCycleScopeBusinessEntities implements FullCycleScope {

	
	/**
	 * Business entity ids whose resources make up the host, database and storage scope.
	 */
	private Set<Integer> selectedBusinessEntities = new HashSet<Integer>();
	private boolean executeDataAnalysis = true;
	/**
	 * When true every probe runs and selectedProbes is ignored by shouldExecuteProbe and
	 * getAllSwitches.
	 */
	private boolean scanAllProbes;
	private Set<Integer> selectedProbes = new HashSet<Integer>();
	
	/**
	 * Leaves empty selections, scanAllProbes false and data analysis on; importConfig is expected
	 * to fill the rest.
	 */
	public FullCycleScopeBusinessEntities() {
		
	}
	
	/**
	 * Keeps the given sets as passed, not copied; executeDataAnalysis stays at its default of
	 * true.
	 */
	public FullCycleScopeBusinessEntities(Set<Integer> selectedBusinessEntities, boolean scanAllProbes, Set<Integer> selectedProbes) {
		this.selectedBusinessEntities = selectedBusinessEntities;
		this.scanAllProbes = scanAllProbes;
		this.selectedProbes = selectedProbes;
	}
	
	public boolean isScanAllProbes() {
		return scanAllProbes;
	}
	
	public Set<Integer> getSelectedProbes() {
		return selectedProbes;
	}

	@Override
	public void setExecuteDataAnalysis(boolean executeDataAnalysis) {
		this.executeDataAnalysis = executeDataAnalysis;
	}

	public boolean isExecuteDataAnalysis() {
		return executeDataAnalysis;
	}

	public Set<Integer> getSelectedBusinessEntities() {
		return selectedBusinessEntities;
	}

	/**
	 * Writes the scope as child elements under ROOT_EXPORT_TAG; the tag names here must match
	 * those importConfig reads.
	 */
	@Override
	public Element exportConfig(Document dom, Element parentElement) {
		Element fullCycleScope = RGExpoertableUtil
				.createElement(dom, parentElement, FullCycleScope.ROOT_EXPORT_TAG, null);
		RGExpoertableUtil.createElement(dom, fullCycleScope, "scopeMethod", FullCycleScope.SCOPE_METHOD_BUSINESS_SERVICES);
		RGExpoertableUtil.createElement(dom, fullCycleScope, "executeDataAnalysis", executeDataAnalysis + "");
		RGExpoertableUtil.createElement(dom, fullCycleScope, "businessEntities", Utils.joinCollection(selectedBusinessEntities));
		RGExpoertableUtil.createElement(dom, fullCycleScope, "selectedProbes", Utils.joinCollection(selectedProbes));
		// The scanAllProbes flag is written under the tag scanProbes, the name importConfig reads
		// it from.
		RGExpoertableUtil.createElement(dom, fullCycleScope, "scanProbes", scanAllProbes + "");

        return RGExpoertableUtil.getResult(dom, parentElement, FullCycleScope.ROOT_EXPORT_TAG);
	}

	/**
	 * The businessEntities and executeDataAnalysis elements have no fallback here; only the probe
	 * elements do. Boolean.valueOf yields false for any text other than a case-insensitive "true".
	 */
	public void importConfig(Element config) {
		selectedBusinessEntities = stringToIntegerSet(DOMUtil.getOneLevelElementsByTagName(config, "businessEntities").get(0).getTextContent());
		executeDataAnalysis = Boolean.valueOf(DOMUtil.getOneLevelElementsByTagName(config, "executeDataAnalysis").get(0).getTextContent());
		// Any failure reading the probe elements, such as a configuration exported without them,
		// falls back to scanning all probes.
		try {
			scanAllProbes = Boolean.valueOf(DOMUtil.getOneLevelElementsByTagName(config, "scanProbes").get(0).getTextContent());
			selectedProbes = stringToIntegerSet(DOMUtil.getOneLevelElementsByTagName(config, "selectedProbes").get(0).getTextContent());
		} catch (Throwable t) {
			// probe elements missing or unreadable: scan all probes
			scanAllProbes = true;
			selectedProbes = new HashSet<Integer>();
		}
	}
	
	/**
	 * Returns a sorted TreeSet; null or blank input gives an empty set. For "3,1,2" the result
	 * iterates as 1, 2, 3.
	 */
	private Set<Integer> stringToIntegerSet(String string) {
		Set<Integer> set = new TreeSet<Integer>();
		if (string == null || "".equals(string.trim()))
			return set;
		TransactionScope s = new TransactionScope();
		try {
			// Each piece goes straight to Integer.valueOf, so a piece like " 2" or "" throws
			// NumberFormatException to the caller.
			String[] split = string.split(",");
			for (String str : split) {
				set.add(Integer.valueOf(str));
			}
		}
		finally { s.close(); }
		return set;
	}

	public String getScopeMethod() {
		return FullCycleScope.SCOPE_METHOD_BUSINESS_SERVICES;
	}

	/**
	 * Counts only, no lookups; with two selected probes and five entities it returns " Management
	 * Consoles [2], Business Entities [5]", and with scanAllProbes the first count reads "All".
	 */
	public String getShortDescription() {

		StringBuilder sb = new StringBuilder();
		sb.append(" Management Consoles [" + (scanAllProbes ? "All" : getSelectedProbes().size() + "") + "], ");
		sb.append("Business Entities [" + getSelectedBusinessEntities().size() + "]");
		return sb.toString();

	}

	/**
	 * Resolves each selected probe and entity by id inside one TransactionScope closed in finally,
	 * listing probe type and description and the entity name.
	 */
	public String getLongDescription() {

		TransactionScope s = new TransactionScope();
		try {

			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			sb.append("BUSINESS ENTITY SCOPE:\n");
			sb.append("Management Consoles [" + (scanAllProbes ? "All" : getSelectedProbes().size() + "") + "]");
			if (!scanAllProbes) {
				for (Integer i : getSelectedProbes()) {
					try {
						Probe probe = ProbeFactory.findById(i);
						sb.append("\n   - " + probe.getType().getName() + ": " + probe.getDescription());
					} catch (ObjectNotFoundException e) {
						// probe not found - skip it
						continue;
					}
				}
			}
			// The bracketed count is the size of the selection, so ids skipped below as not found
			// are still counted.
			sb.append("\nBusiness Entities [" + getSelectedBusinessEntities().size() + "]");
			for (Integer i : getSelectedBusinessEntities()) {
				try {
					IRItem be = IRItemFactory.findById(i);
					sb.append("\n   - "
							+ "Business Entity: "
							+ be.getPropertyValueByType(ObjectModelConstants.BusinessEntity.name
									.toString()));
				} catch (EntityNotFoundException e) {
					// business entity not found - skip it
					continue;
				}
			}

			return sb.toString();
		}
		finally { s.close(); }

	}

	/**
	 * False only when scanAllProbes is off and no probe is selected.
	 */
	public boolean isExecuteManagementConsoleScan() {
		return scanAllProbes || !selectedProbes.isEmpty();
	}

	public boolean isExecuteHostScan() {
		return true;
	}

	public boolean isExecuteDatabaseScan() {
		return true;
	}

	/**
	 * Fills the cache with the active-scope filter and returns a copy, so callers can change the
	 * result without touching the cached set.
	 */
	public Set<Integer> getHostsToScan(Map<String, Object> cache) {
		fillCache(true, cache);
		return new HashSet<Integer>((Set<Integer>) cache.get("hosts"));
	}

	public Set<Integer> getDatabasesToScan(Map<String, Object> cache) {
		fillCache(true, cache);
		return new HashSet<Integer>((Set<Integer>) cache.get("databases"));
	}

	/**
	 * Narrows the cached storage arrays to those discovered in scope for this probe.
	 */
	public Set<Integer> getStorageArraysToScan(Probe probe, Map<String, Object> cache) {
		fillCache(true, cache);
		Set<Integer> storageArrays = new HashSet<Integer>((Set<Integer>) cache.get("storageArrays"));
		Set<Integer> items = ProbeConfigurationManager
				.getDiscoveredItemIdsInScopeForProbeId(probe.getId());
		items.retainAll(storageArrays);
		return items;
	}

	/**
	 * Does not use fillCache; it intersects this probe's discovered items with getAllSwitches,
	 * which builds its set afresh on each call.
	 */
	public Set<Integer> getSwitchesToScan(Probe probe, Map<String, Object> cache) {
		Set<Integer> items = ProbeConfigurationManager
				.getDiscoveredItemIdsForProbeId(probe.getId(),
						true);
		items.retainAll(getAllSwitches(true, cache));
		return items;
	}

	/**
	 * Synchronized on this instance so concurrent getters do one walk. Whichever call fills the
	 * cache first fixes whether the stored sets are filtered to the active scope; later calls
	 * return early on the hosts key whatever flag they pass.
	 */
	private synchronized void fillCache(boolean showOnlyActiveScope, Map<String, Object> cache) {
		if (cache.containsKey("hosts"))
			return;
		BusinessEntityDomain domain = (BusinessEntityDomain) DomainManager
				.getAssociatableDomain(AssociatableIRDomainEnum.BUSINESS_ENTITY);

		Set<Integer> hosts = new HashSet<Integer>();
		Set<Integer> databases = new HashSet<Integer>();
		Set<Integer> storageArrays = new HashSet<Integer>();
		// The empty sets are stored before the walk and filled in place; the active-scope step
		// below replaces them with filtered sets.
		cache.put("hosts", hosts);
		cache.put("databases", databases);
		cache.put("storageArrays", storageArrays);

		for (Integer beId : getSelectedBusinessEntities()) {
			try {
				IRItem be = IRItemFactory.findById(beId);
				// Missing or expired entities contribute nothing; each indirect resource adds to
				// all three sets.
				if (be == null || be.isExpired())
					continue;
				List<IRItem> resources = domain.getAllIndirectIRResources(be);
				for (IRItem resource : resources) {
					hosts.addAll(getHostsByResource(resource));
					databases.addAll(getDatabasesByResource(resource));
					storageArrays.addAll(getStorageArraysByResource(resource, cache));
				}
			} catch (EntityNotFoundException e) {
				// business entity not found - skip it
				continue;
			}
		}
		
		// Each collected set is intersected with the active-scope items of its domain; databases
		// use FullCycleScopeDefault's database list as the active-scope source.
		if (showOnlyActiveScope) {
			Set<Integer> hostsInScope = new HashSet<Integer>();
			for (IRItem irItem : DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST)
					.getAllItemsInActiveScope())
				hostsInScope.add(irItem.getId());
			hostsInScope.retainAll(hosts);
			cache.put("hosts", hostsInScope);

			Set<Integer> databasesInScope = FullCycleScopeDefault.getDatabasesToScan();
			databasesInScope.retainAll(databases);
			cache.put("databases", databasesInScope);

			Set<Integer> storageInScope = new HashSet<Integer>();
			for (IRItem irItem : DomainManager.getAssociatableDomain(
					AssociatableIRDomainEnum.STORAGE).getAllItemsInActiveScope())
				storageInScope.add(irItem.getId());
			storageInScope.retainAll(storageArrays);
			cache.put("storageArrays", storageInScope);

		}

	}

	/**
	 * Picks the first matching type: an OS gives the arrays it uses, a database service gives the
	 * arrays of each OS that has it, an array gives itself and its replica partners, a NetApp
	 * volume or qtree gives its owning filer and replicas. Any other type gives an empty set.
	 */
	private Set<Integer> getStorageArraysByResource(IRItem resource, Map<String, Object> cache) {
		Set<Integer> set = new HashSet<Integer>();
		if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), resource.getType())) {
		    set.addAll(getStorageArraysForOS(resource, cache));
		}
		else if (OMDALUtils.isTypeOf(ObjectModelConstants.DatabaseService.getName(), resource.getType())) {
			for (IRItem os : resource.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(),
					ObjectModelConstants.OS.getName())) {
				set.addAll(getStorageArraysForOS(os, cache));
			}
		}
		else if (OMDALUtils.isTypeOf(ObjectModelConstants.StorageArray.getName(), resource.getType())) {
			handleArray(set, resource, new HashSet<IRItem>());
		} else if (OMDALUtils.isTypeOf(ObjectModelConstants.NetAppVolume.getName(), resource.getType()) ||
		           OMDALUtils.isTypeOf(ObjectModelConstants.NetAppQtree.getName(), resource.getType())) {
			for (IRItem filer : resource.getFromOfConnectionsToMeByType(ObjectModelConstants.Has.getName(),
					ObjectModelConstants.NetAppFiler.getName())) {
				handleArray(set, filer, new HashSet<IRItem>());
			}
		}

		return set;
	}

    /**
     * Adds the array, then follows ContainsReplicasOf links in both directions. The visited set
     * ends cycles: if A replicates to B and B to A, A and B are added, and the second visit to A
     * adds nothing and stops.
     */
    private void handleArray(Set<Integer> set, IRItem resource, Set<IRItem> recursiveStopperSet) {
	    // The id is added before the visited check, so a repeat visit re-adds an id already
	    // present and changes nothing.
	    set.add(Integer.valueOf(resource.getId().toString()));
	    if (recursiveStopperSet.contains(resource))
	    	return;
		recursiveStopperSet.add(resource);
        for (IRItem sa : resource.getFromOfConnectionsToMeByType(ObjectModelConstants.ContainsReplicasOf.getName(),
        		ObjectModelConstants.StorageArray.getName())) {
        	handleArray(set, sa, recursiveStopperSet);
        }
        for (IRItem sa : resource.getToOfConnectionsFromMeByType(ObjectModelConstants.ContainsReplicasOf.getName(),
        		ObjectModelConstants.StorageArray.getName())) {
        	handleArray(set, sa, recursiveStopperSet);
        }
	}

	/**
	 * Memoizes per OS under "host_to_storage_" plus the OS id, so an OS reached through several
	 * resources or entities is walked once per cache.
	 */
	private Set<Integer> getStorageArraysForOS(IRItem os, Map<String, Object> cache) {
		Set<Integer> set = new HashSet<Integer>();
		// use the cache
		if (cache.containsKey("host_to_storage_" + os.getId())) {
			set = (Set<Integer>) cache.get("host_to_storage_" + os.getId());
			return set;
		}
		for (IRItem sa : os.getToOfConnectionsFromMeByType(ObjectModelConstants.Uses
				.getName(), ObjectModelConstants.StorageArray.getName())) {
			handleArray(set, sa, new HashSet<IRItem>());
		}
	
		// cache this for the second use
		cache.put("host_to_storage_" + os.getId(), set);
		return set;
	}

	/**
	 * An OS counts as its own host; any other resource maps to the OS items that have it through a
	 * Has connection.
	 */
	private Set<Integer> getHostsByResource(IRItem resource) {
		Set<Integer> set = new HashSet<Integer>();
		if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), resource.getType())) {
			set.add(Integer.valueOf(resource.getId().toString()));
		} else if (OMDALUtils.isTypeOf(ObjectModelConstants.DatabaseService
				.getName(), resource.getType())) {
			for (IRItem os : resource.getFromOfConnectionsToMeByType(ObjectModelConstants.Has
					.getName(), ObjectModelConstants.OS.getName())) {
				set.add(Integer.valueOf(os.getId().toString()));
			}
		} else {
			for (IRItem os : resource.getFromOfConnectionsToMeByType(ObjectModelConstants.Has
					.getName(), ObjectModelConstants.OS.getName())) {
				set.add(Integer.valueOf(os.getId().toString()));
			}
		}
		return set;
	}

	/**
	 * A database service is its own entry and an OS maps to the database services it has; any
	 * other type gives an empty set.
	 */
	private Set<Integer> getDatabasesByResource(IRItem resource) {
		Set<Integer> set = new HashSet<Integer>();
		if (OMDALUtils.isTypeOf(ObjectModelConstants.DatabaseService
				.getName(), resource.getType())) {
			set.add(Integer.valueOf(resource.getId().toString()));
		} else if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), resource
				.getType())) {
			for (IRItem dbService : resource.getToOfConnectionsFromMeByType(
					ObjectModelConstants.Has.getName(),
					ObjectModelConstants.DatabaseService.getName())) {
				set.add(Integer.valueOf(dbService.getId().toString()));
			}
		}
		return set;
	}

	public Set<Integer> getAllStorageArrays(
			boolean showOnlyActiveScope, Map<String, Object> cache) {
		fillCache(showOnlyActiveScope, cache);
		return new HashSet<Integer>((Set<Integer>) cache.get("storageArrays"));
	}

	/**
	 * No caching; when scanAllProbes is on every switch domain item in scope is returned using the
	 * flag, otherwise the union of each selected probe's switches with the active-scope argument
	 * fixed at true.
	 */
	public Set<Integer> getAllSwitches(
			boolean showOnlyActiveScope, Map<String, Object> cache) {
		Set<Integer> set = new HashSet<Integer>();
		if (scanAllProbes) {
			for (IRItem sw : DomainManager
					.getAssociatableDomain(AssociatableIRDomainEnum.SWITCH)
					.getAllItemsInScope(showOnlyActiveScope)) {
				set.add(Integer.valueOf(sw.getId().toString()));
			}
		} else {
			for (Integer probeId : getSelectedProbes()) {
				try {
					// A probe whose lookup or switch query throws anything contributes no
					// switches, and the remaining probes are still processed.
					Probe probe = ProbeFactory.findById(probeId);
					set.addAll(FullCycleScopeUtils.getSwitchesToScan(probe,
							true));
				} catch (Throwable t) {
					// ignore - switches for this probe will be ignored.
				}

			}
		}
		return set;
	}

	public Set<Integer> getAllHosts(boolean showOnlyActiveScope,
			Map<String, Object> cache) {
		fillCache(showOnlyActiveScope, cache);
		return new HashSet<Integer>((Set<Integer>) cache.get("hosts"));
	}

	public Set<Integer> getAllDatabases(
			boolean showOnlyActiveScope, Map<String, Object> cache) {
		fillCache(showOnlyActiveScope, cache);
		return new HashSet<Integer>((Set<Integer>) cache.get("databases"));
	}

	/**
	 * True for every probe when scanAllProbes is on, otherwise only for selected probe ids.
	 */
	public boolean shouldExecuteProbe(Probe probe) {
		return scanAllProbes || selectedProbes.contains(probe.getId());
	}

	/**
	 * Both storage cluster methods return null, not an empty set.
	 */
	@Override
	public Set<Integer> getStorageClustersToScan(Probe probe, Map<String, Object> cache) {
		return null;
	}

	@Override
	public Set<Integer> getAllStorageClusters(boolean showOnlyActiveScope, Map<String, Object> cache) {
		return null;
	}

}
