/*
 * Holds operating system items for the host domain and answers queries about VMs, physical hosts,
 * hypervisor hosts and scope. Most lookups run RGQL patterns, either inline or loaded as classpath
 * resources, and collect the OS items or ids from the result rows. Several static methods open a
 * TransactionScope and close it in a finally block. Deleting an OS expires its host, or the OS
 * itself, and then cleans the host's BC source. Scope lookups fall back to every item of the
 * domain's type when the probe lookup fails.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration_management.VMsMigrationHandler;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.ItemToScopeFactory;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.configuration.ScopeFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is a domain that holds Host items.
 */
public class HostDomainImpl extends AssociatableIRDomainImpl {

	/**
	 * Shared by all instances; created on first request and refreshed through updateData on every
	 * request.
	 */
	private static VMsMigrationHandler migrationHander = null;

	/**
	 * Constructor for HostDomainImpl
	 */
	public HostDomainImpl(IRItemType itemType, Set<IRItemType> subTypes) {
		super(itemType, subTypes);
	}

	/**
	 * This method returns all the VMs.
	 */
	public Set<IRItem> getAllVMs() {
		// The query keeps OS items linked to a physical OS by a VMware, Solaris zones or Hyper-V
		// virtualization connection; the set removes an OS that matches more than once.
		Set<IRItem> result = new HashSet<>();
		for (ResultRow r : RGQLManager.getPattern("select value:[OS, item] from item:[OS], "
				+ "connection:[CON, OS, PhysicalOS] WHERE types:[OS, OS] and ( types:[CON, IsVirtualizedOn_VMware] OR "
				+ "types:[CON, IsVirtualizedOn_SolarisZones] "
				+ "OR types:[CON, IsVirtualizedOn_HyperV] )")) {

			result.add(r.getItem("OS"));
		}
		return result;
	}

	/**
	 * This method returns all the Physical hosts.
	 */
	public Set<IRItem> getAllPhysicalHosts() {
		Set<IRItem> result = new HashSet<>();
		// The pattern text is read from a classpath resource, and its rows must expose the column
		// IT.
		String rgql = StringToStreamCovertor.convertToString(this.getClass().getClassLoader()
				.getResourceAsStream("confResources/patterns/GetAllPhysicalHosts.rgql"));

		for (ResultRow r : RGQLManager.getPattern(rgql)) {
			result.add(r.getItem("IT"));
		}
		return result;
	}

	/**
	 * This method returns all the items.
	 */
	@Override
	public List<IRItem> getAllItems() {
		// Returns every item of this domain's item type, which is OS in the instance DomainManager
		// builds, whether or not it is in scope.
		return new ArrayList<>(IRItemDVO.findAllByType(this.itemType));
	}

	/**
	 * This operation deletes the passed item
	 * */
	@Override
	protected void deleteItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException {
		// Deletion through the domain always clears configuration.
		deleteHost(item, true);
	}

	/**
	 * This operation deletes the passed host
	 * */
	public static void deleteHost(IRItem item, boolean clearConfiguration) throws FailedValidationException,
			ArchiveOverWriteException {

		// A null item is ignored without any error.
		if (item == null) {
			return;
		}

		IRItem host = null;
		IRItem os = null;

		// Only OS items are accepted; any other type is logged and rejected with
		// FailedValidationException.
		if (!item.getTypeName().equals(ObjectModelConstants.OS.getName())) {
			logger.alert("The item given to HostDomain is not OS, item: " + item);
			throw new FailedValidationException("The item given to HostDomain is not OS, item: " + item);
		} else {
			try {
				os = item;
				// If no host is found, the failure is only logged and host stays null, which sends
				// the flow to the branch that expires the OS itself.
				host = HostUtils.getHostOfOS(os);
			} catch (ObjectNotFoundException e) {
				logger.alert("Could not find host for os " + os);
			}
			// The BC sources are computed from the OS key before anything is expired.
			Set<BCSource> sourcesToRemove = getBCSources(os);

			// A live host is reloaded and expired recursively from the host down. If the reload
			// fails, the error is logged and the object already in hand is used.
			if (host != null && !host.isExpired()) {
				try {
					host = (IRItem) HibernateHome.load(host);
				} catch (ObjectNotFoundException e) {
					logger.alert("not found - " + host, e);
				}
				// The id is passed through toString and Integer.valueOf, so an id outside the int
				// range or a non-numeric id throws NumberFormatException.
				IREntityDVO.expireRecursive(Integer.valueOf(host.getId().toString()).intValue(), new Date(),
						clearConfiguration);

			}
			// Even if the host is expired or can't be found, we still expire the OS.
			else{
				// Reached when the host is missing or already expired.
				IREntityDVO.expireRecursive(Integer.valueOf(item.getId().toString()).intValue(), new Date(), clearConfiguration);
			}

				// Cleaning runs only when a BC source was generated. Storage removal follows a
				// system setting that defaults to true, and removal of the active host is always
				// requested.
				if (!sourcesToRemove.isEmpty()) {
					boolean toRemoveStorage = SystemSettings.getBooleanProperty(
							"dispatcher.remove.storage.items.from.host.response", Boolean.valueOf(true));
					final boolean removeActiveHost = true; // force
						OMDALUtils.clean(sourcesToRemove, new Date(), toRemoveStorage, removeActiveHost, true, false);
				}
		}
	}

	/**
	 * Returns the BCSource of the host discovered via this operating system, if any
	 * */
	private static Set<BCSource> getBCSources(IRItem os) {
		// Yields at most one source, derived from the OS key value; a null result from generation
		// becomes an empty set.
		String name = HostUtils.getKeyOfOS(os).getValue();
		BCSource bcSource = HostUtils.generateHostBCSource(name);
		if (bcSource == null)
			return new HashSet<>();
		return Collections.singleton(bcSource);
	}

	/**
	 * This method returns the relevant item for a specific item given the needed type.
	 */
	@Override
	protected IRItem getRelevantItem(IRItem item, IRItemType assoItemType) throws EntityNotFoundException,
			ObjectNotFoundException {
		// For a Site association the OS is replaced by its host, so sites attach to the host; any
		// other associated type uses the OS item itself.
		if (assoItemType.equals(IRItemTypeFactory.findByName(ObjectModelConstants.Site.getName()))) {
			return HostUtils.getHostOfOS(item);
		} else {
			return item;
		}
	}

	/**
	 * This method returns all the items in scope.
	 */
	@Override
	public List<IRItem> getAllItemsInScope() {
		try {
			Set<IRItem> items = new HashSet<>();
			// Uses the first probe of type Host. If there is none, next() throws and the catch
			// falls back to all items, and any other exception here does the same.
			for (Scope scope : ScopeFactory.findByProbeId(Integer.valueOf(ProbeFactory.findByType("Host").iterator()
					.next().getId().toString()))) {
				items.addAll(scope.getRelatedItems());
			}
			// ESX and Hyper-V hosts count as in scope even without scope records. Those two
			// methods catch their own failures and return empty sets, so their errors never
			// trigger the fallback.
			items.addAll(getAllESXHostsInScope());
			items.addAll(getAllHyperVHostsInScope());
			return new ArrayList<>(items);
		} catch (Exception e) {
			return getAllItems();
		}
	}

	/**
	 * This method returns all the items in enabled active scopes.
	 */
	@Override
	public List<IRItem> getAllItemsInActiveScope() {
		try {
			Set<IRItem> items = new HashSet<>();
			// Unlike getAllItemsInScope, this skips disabled scopes and does not add ESX or
			// Hyper-V hosts.
			for (Scope scope : ScopeFactory.findActiveScopesByProbeId(Integer.valueOf(ProbeFactory.findByType("Host")
					.iterator().next().getId().toString()))) {
				if (scope.isEnabled()) {
					items.addAll(scope.getRelatedItems());
				}
			}
			return new ArrayList<>(items);
		} catch (Exception e) {
			return getAllItems();
		}
	}

	/**
	 * This method returns all the Hyper-V OS items.
	 */
	public static Set<IRItem> getAllHyperVHosts() {
		Set<IRItem> set = new HashSet<>();

		// The transaction scope is closed in finally, so it is released even if the query throws.
		TransactionScope s = new TransactionScope();
		try {
			List<ResultRow> rs = RGQLManager
					.getPattern("select value:[OS, item] from item:[OS, OS_TYPE, OS.type] WHERE types:[OS, OS] "
							+ "AND OS_TYPE.value in ('HyperV')");
			for (ResultRow row : rs) {
				set.add(row.getItem("OS"));
			}
		} finally {
			s.close();
		}
		return set;
	}

	/**
	 * This method returns all the ESX OS items.
	 */
	public static Set<IRItem> getAllESXHosts() {
		Set<IRItem> set = new HashSet<>();

		TransactionScope s = new TransactionScope();
		try {
			List<ResultRow> rs = RGQLManager
					.getPattern("select value:[OS, item] from item:[OS, OS_TYPE, OS.type] WHERE types:[OS, OS] "
							+ "AND OS_TYPE.value in ('ESX','ESXi')");
			for (ResultRow row : rs) {
				set.add(row.getItem("OS"));
			}
		} finally {
			s.close();
		}
		return set;
	}

	/**
	 * This method returns whether or not the item is in scope.
	 */
	@Override
	public boolean isInScope(IRItem item) {
		TransactionScope s = new TransactionScope();
		try {
			String type = item.getPropertyValueByType(ObjectModelConstants.OS.type.toString());
			// For example, an OS whose type property is ESXi is in scope with no scope record; a
			// Linux OS is in scope only if ItemToScopeFactory finds at least one record for it.
			if (type != null && ("ESX".equals(type) || "ESXi".equals(type) || "HyperV".equals(type))) {
				return true;
			}

			return !ItemToScopeFactory.findbyItem(item).isEmpty();
		} finally {
			s.close();
		}
	}

	/**
	 * Get a set of all OS IDs.
	 */
	public static Set<Integer> getAllOSIDs() {
		TransactionScope s = new TransactionScope();
		try {
			Set<Integer> result = new HashSet<>();
			for (ResultRow r : RGQLManager
					.getPattern("SELECT value:[OS.ID, OS_ID, long] FROM item:[OS] WHERE types:[OS,"
							+ ObjectModelConstants.OS.getName() + "]")) {
				// The long id is narrowed to int, so values above the int range wrap around.
				result.add(r.getLong("OS_ID").intValue());
			}
			return result;
		} finally {
			s.close();
		}
	}

	/**
	 * Get a set of all VM IDs.
	 */
	public static Set<Integer> getAllVMIDs() {
		TransactionScope s = new TransactionScope();
		try {
			Set<Integer> result = new HashSet<>();
			for (ResultRow r : RGQLManager
					.getPattern("SELECT value:[OS.ID, OS_ID, long] from item:[OS], connection:[CON, OS, PhysicalOS] "
							+ "WHERE types:[OS, OS] and ( types:[CON, IsVirtualizedOn_VMware] OR types:[CON, IsVirtualizedOn_SolarisZones] "
							+ "OR types:[CON, IsVirtualizedOn_HyperV] )")) {
				result.add(r.getLong("OS_ID").intValue());
			}
			return result;
		} finally {
			s.close();
		}
	}

	/**
	 * This method returns all Physical Hosts that should be filtered in the platform.
	 * @return Set of Platform filtered hosts IDs.
	 */
	public static Set<Integer> getPlatformFilteredHosts() {
		Set<Integer> result = new HashSet<>();
		TransactionScope s = new TransactionScope();
		try {
			try {
				String fileName;
				boolean scopeEnableClusterNodeSelection = SystemSettings.getBooleanProperty(
						"configuration.management.console.scope.enable.cluster.node.selection", Boolean.valueOf(false));
				// The cluster node selection setting, false by default, chooses between the
				// cluster-aware pattern file and the plain one.
				if (scopeEnableClusterNodeSelection) {
					fileName = "GetAllESXServersOutOfScopeByCluster.rgql";
				} else {
					fileName = "GetAllESXServersOutOfScope.rgql";
				}
				// A static method has no this, so the class loader is taken from the registered
				// HOST domain object's class.
				String rgql = StringToStreamCovertor.convertToString(DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST)
						.getClass().getClassLoader().getResourceAsStream("confResources/patterns/" + fileName));
				for (ResultRow r : RGQLManager.getPattern(rgql, new Object[] { "vCenter" })) {
					result.add(r.getLong("HOST_ID").intValue());
				}
				return result;
			} catch (Throwable e) {
				logger.alert("Failed to get list of hosts to filter in platform", e);
				return new HashSet<>();
			}
		} finally {
			s.close();
		}
	}

	/**
	 * This method returns all Hyper-V Hosts that are in scope.
	 * @return Set of Hyper-V Hosts.
	 */
	public static Set<IRItem> getAllHyperVHostsInScope() {
		Set<IRItem> result = new HashSet<>();
		TransactionScope s = new TransactionScope();
		try {
			try {
				String fileName;
				boolean scopeEnableClusterNodeSelection = SystemSettings.getBooleanProperty(
						"configuration.management.console.scope.enable.cluster.node.selection", Boolean.valueOf(false));
				if (scopeEnableClusterNodeSelection) {
					fileName = "GetAllESXServersInScopeByCluster.rgql";
				} else {
					fileName = "GetAllESXServersInScope.rgql";
				}
				String rgql = StringToStreamCovertor.convertToString(DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST)
						.getClass().getClassLoader().getResourceAsStream("confResources/patterns/" + fileName));
				// Runs the same ESX pattern files as getAllESXHostsInScope, differing only in the
				// SCVMM parameter it binds.
				for (ResultRow r : RGQLManager.getPattern(rgql, new Object[] { "SCVMM" })) {
					result.add(r.getItem("OS"));
				}
				return result;
			} catch (Throwable e) {
				logger.alert("Failed to get list of hosts to filter in platform", e);
				return new HashSet<>();
			}
		} finally {
			s.close();
		}
	}

	/**
	 * This method returns all VMware Hosts that are in scope.
	 * @return Set of VMware Hosts.
	 */
	public static Set<IRItem> getAllESXHostsInScope() {
		Set<IRItem> result = new HashSet<>();
		TransactionScope s = new TransactionScope();
		try {
			try {
				String fileName;
				boolean scopeEnableClusterNodeSelection = SystemSettings.getBooleanProperty(
						"configuration.management.console.scope.enable.cluster.node.selection", Boolean.valueOf(false));
				if (scopeEnableClusterNodeSelection) {
					fileName = "GetAllESXServersInScopeByCluster.rgql";
				} else {
					fileName = "GetAllESXServersInScope.rgql";
				}
				String rgql = StringToStreamCovertor.convertToString(DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.HOST)
						.getClass().getClassLoader().getResourceAsStream("confResources/patterns/" + fileName));
				for (ResultRow r : RGQLManager.getPattern(rgql, new Object[] { "vCenter" })) {
					result.add(r.getItem("OS"));
				}
				return result;
			} catch (Throwable e) {
				logger.alert("Failed to get list of hosts to filter in platform", e);
				return new HashSet<>();
			}
		} finally {
			s.close();
		}
	}

	/**
	 * This method returns a {@link VMsMigrationHandler} with updated data
	 *
	 * @return a {@link VMsMigrationHandler}
	 */
	public VMsMigrationHandler getVMsMigrationHandler() {
		return getVMsMigrationHandler(false);
	}

	/**
	 * This method returns a {@link VMsMigrationHandler}.
	 *
	 * @param forceUpdate
	 *            force an update to the data
	 * @return a {@link VMsMigrationHandler}
	 */
	public VMsMigrationHandler getVMsMigrationHandler(boolean forceUpdate) {
		// Created lazily; no lock guards this check.
		if (migrationHander == null) {
			migrationHander = new VMsMigrationHandler();
		}
		// Data is refreshed on every call, and forceUpdate is passed through to updateData
		// unchanged.
		migrationHander.updateData(forceUpdate);
		return migrationHander;
	}

}
