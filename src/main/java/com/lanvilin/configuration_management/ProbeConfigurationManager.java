package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.exception.ProbeInUseException;
import com.lanvilin.configuration.spi.ConfigurationFactory;
import com.lanvilin.configuration.spi.LicenseEnforcementInfo;
import com.lanvilin.dal.hib.configuration.ActionTypeHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.so.configuration.ActionTypeFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.BCSourceTypeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.topology.RequestFactory;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.ProbeVO;
import com.lanvilin.dal.vo.configuration.ScopeVO;
import com.lanvilin.dal.vo.configuration.ScopeVOFactory;
import com.lanvilin.dal.vo.topology.RequestVO;
import com.lanvilin.dal.vo.topology.RequestVOFactory;
import com.lanvilin.omdal.OMDALUtils;
import com.lanvilin.omdal.StorageUtils;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.SQLQuery;

/**
 * Utility class for handling different operations of the probe configuration management.
 * It provides operations for saving/deleting probes as well as associated items
 */


public abstract class ProbeConfigurationManager {

	static ContLogger logger = ContLogger.getLogger(ProbeConfigurationManager.class);
	private static final String LOCAL = "Local"; 

	/**
	 * Membership is exact and case-sensitive; an unlisted or null type returns false. A new set is
	 * built on every call.
	 */
	public static boolean shouldRemoveItemsWhenRemovingProbe(String probeTypeName) {

		return Utils.asHashSet("ECC", "vCenter", "SCVMM", "HiCommand", "HMC", "OEM", "GoldenGate", "DFM", "RecoverPoint", "DataDomain", "Isilon", "Infinidat", "HPVirtualConnect", "DCNM", "BNA", "SVC", "VPLEX", "NetApp").contains(probeTypeName);
	}
	

	/**
	 * Consulted only for types that have no ItemDiscoveryTypeEnum entry; an entry, when present,
	 * always decides.
	 */
	private static final Set<String> discoverableProbeTypeNames = new HashSet<String>();

	static {
		/*
		 * Probe types that support item discovery without an ItemDiscoveryTypeEnum entry.
		 */
		discoverableProbeTypeNames.add("vCenter");
		discoverableProbeTypeNames.add("SCVMM");
		discoverableProbeTypeNames.add("OEM");
	}

	/**
	 * Returns true if a probe type supports either
	 * proxy or direct discovery of at least one
	 * discovery domain.
	 * 
	 * @param probeTypeName
	 * @return
	 */
	public static boolean isSupportItemsDiscovery(String probeTypeName) {

		ItemDiscoveryTypeEnum saEnum = ItemDiscoveryTypeEnum.findByProbeType(probeTypeName);
		if (saEnum == null) {
			return discoverableProbeTypeNames.contains(probeTypeName);
		}

		return saEnum.doesSupportDiscoveryAction();
	}


	/**
	 * Creates a new empty probe 
	 * 
	 * @return the created probe
	 */
	public static Probe createProbe() {

		return ProbeFactory.create();
	}

	/**
	 * Applies default values to properties of the probe.
	 * 
	 */
	public static void applyDefaluts(Probe probe, ProbeType pt) {

		// pt must not be null; the type's default alone selects ALL or SELECTED.
		if (pt.isScanAllByDefault()) {
			probe.setScanOption(Probe.ScanType.ALL);
		}
		else {
			probe.setScanOption(Probe.ScanType.SELECTED);
		}
	}

	/**
	 * Delete a given probe and all associations and relations.
	 * 
	 * @param probe the probe to be deleted
	 * @throws ProbeInUseException if probe is already in use
	 */
	public static void deleteProbe(Probe probe) throws ProbeInUseException {

		// Dependents go first: requests, scopes, scanning errors, the probe's items, then the link
		// rows, and only then the probe itself. Item and link cleanup failures are logged, so the
		// probe is still deleted. The cast requires a ProbeVO.
		List<RequestVO> requests = RequestVOFactory.getRequestVOByProbeVO((ProbeVO) probe);

		for (RequestVO request : requests) {
			RequestFactory.delete(request);
		}

		Set<ScopeVO> scopes = ScopeVOFactory.findByProbeId(probe.getId());
		for (ScopeVO scope : scopes) {
			ScopeVOFactory.delete(scope);
		}

		// Cleanup scanning errors
		ScanningErrorManager.cleanScanningErrors(probe);

		// The following code removes the items when the probe is removed
		if (shouldRemoveItemsWhenRemovingProbe(probe.getType().getName())) {

			try {
				// The name must match the one the items were recorded under, so the mediator name,
				// type name and unique name must stay as they are.
				String sourceStr = BCSourceFactory.generateBCSourceName(
						"RG Mediator 01",probe.getType().getName(), probe.getUniqueName(), (String) null);

				BCSource source = BCSourceFactory.findByName(
						BCSourceTypeFactory.findByName("Mediator"), 
						sourceStr);

				if (source != null) {
					boolean removeActiveHost = SystemSettings.getBooleanProperty(
									"dispatcher.remove.active.items.not.returned.from.response", false);

					OMDALUtils.clean (
							Utils.asHashSet(source), 
							new Date(),
							false, 
							removeActiveHost,
							false,
							false);
				}
			}
			catch (Throwable t) {
				logger.alert("Failed to remove by bc_source for probe " + probe.getDescription() + ",  ID: " + probe.getId(), t);
			}
		}

		String sql = "DELETE FROM PROBE_TO_ITEM WHERE PROBE_ID = ?";
		PreparedStatement statement = null;
		try {

			statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement(sql);
			statement.setInt(1,probe.getId());
			statement.executeUpdate();
		}
		catch (Throwable t) {
			logger.alert("Failed to execute the following statement on probe: " + probe +"\n    " + sql, t);
		}
		finally {
			// statement is null when preparing failed; the resulting exception is swallowed here,
			// as in the other finally blocks.
			try { statement.close(); }
			catch (Throwable t){}
		}


		ProbeFactory.delete(probe);
		// The id is read after deletion, so the in-memory probe must still carry it.
		ProbeExecutionManager.getInstance().removeProbe(probe.getId().toString());
	}

	/**
	 * creates, updates or attaches the probe according 
	 * to probe id and the session settings
	 * 
	 * @param probe probe to be saved
	 */
	public static void saveProbe(Probe probe) {

		// save must assign the id before it is registered with the execution manager.
		ProbeFactory.save(probe);
		ProbeExecutionManager.getInstance().addProbe(probe.getId().toString());
	}

	public static Set<Probe> getAllProbes() {

        return new HashSet<Probe>(ProbeFactory.findAll());
	}

	/**
	 * Method for searching for the actionType related to a combination of discoveryDomain and discoveryAction
	 * 
	 * @param domain the discovery domain
	 * @param action the action the probe executes
	 * @return the first actionType that has this combination of discoveryDomain and discoveryAction, or null if none.
	 */
	public static ActionType getActionTypeByDomainAndAction(String domain, String action) {

		// Of several matches, only the first in the list returned by findByExample is used.
		ActionTypeHib dt = new ActionTypeHib();
		dt.setDiscoveredDomain(domain);
		dt.setAction(action);

		@SuppressWarnings("unchecked")
		List<ActionTypeHib> dtList = (List<ActionTypeHib>)HibernateHome.findByExample(dt);
		if (!dtList.isEmpty()) {
			return dtList.iterator().next();
		}
		return null;
	}


	/**
	 * Method for searching for the actionType related to a discoveryDomain
	 * 
	 * @param domain the discovery domain
	 * @return the first actionType that has this discoveryDomain, or null if none.
	 */
	public static ActionType getActionTypeByDomain(String domain) {

		ActionTypeHib dt = new ActionTypeHib();
		dt.setDiscoveredDomain(domain);

		@SuppressWarnings("unchecked")
		List<ActionTypeHib> dtList = (List<ActionTypeHib>)HibernateHome.findByExample(dt);
		if (!dtList.isEmpty()) {
			return dtList.iterator().next();
		}
		return null;
	}

	/**
	 * Get all the probes that are related to the given action type.
	 * @param actionType
	 * @return A set of the related probes
	 */
	public static Set<Probe> getProbesByActionType(ActionType actionType) {
		// A new set is returned, so changing it leaves the action type's collection untouched.
		// getProbeTypesByActionType builds no such set.
		Set<Probe> probes = new HashSet<Probe>();
		probes.addAll(actionType.getRelatedProbes());
		return probes;
	}

	public static Set<Probe> getProbesByActionTypes(Set<ActionType> actionTypes) {
		Set<Probe> probes = new HashSet<Probe>();
		for (ActionType at : actionTypes) {
			probes.addAll(at.getRelatedProbes());
		}
		return probes;
	}
	
	public static Set<Probe> getProbesByDiscoveredDomain(ActionType.DiscoveryDomainEnum discoveredDomain) {
		return getProbesByActionTypes(ActionTypeFactory.findByDiscoveredDomain(discoveredDomain));
	}
	
	public static Set<Probe> getProbesByDiscoveryAction(ActionType.DiscoveryActionEnum action) {
		return getProbesByActionTypes(ActionTypeFactory.findByAction(action));
	}


	/**
	 * Get all the probe types that are related to the given action type.
	 * @param actionType
	 * @return A set of the related probe types
	 */
	public static Set<ProbeType> getProbeTypesByActionType(ActionType actionType) {
		return actionType.getRelatedProbeTypes();
	}
	
	public static Set<ProbeType> getProbeTypesByActionTypes(Set<ActionType> actionTypes) {
		Set<ProbeType> probeTypes = new HashSet<ProbeType>();
		for (ActionType at : actionTypes) {
			probeTypes.addAll(at.getRelatedProbeTypes());
		}
		return probeTypes;
	}
	
	public static Set<ProbeType> getProbeTypesByDiscoveredDomain(ActionType.DiscoveryDomainEnum discoveredDomain) {
		return getProbeTypesByActionTypes(ActionTypeFactory.findByDiscoveredDomain(discoveredDomain));
	}
	
	public static Set<ProbeType> getProbeTypesByDiscoveryAction(ActionType.DiscoveryActionEnum action) {
		return getProbeTypesByActionTypes(ActionTypeFactory.findByAction(action));
	}

	/**
	 * A new mutable list is returned on each call, in this fixed order.
	 */
	public static List<String> getListOfOses() {
		List<String> listOfOses = new ArrayList<String>();
		listOfOses.add("AIX");
		listOfOses.add("HPUX");
		listOfOses.add("Linux");
		listOfOses.add("Solaris");
		listOfOses.add("Windows");
		return listOfOses;
	}
	
	/**
	 * this method uses to update the scanned flag in probe_to_item for pair(probedID, item ID)
	 * @param scanned
	 * @param probeId
	 * @param itemId
	 */
	public static void setItemAsScannedbyProbe(boolean scanned, Integer probeId , Integer itemId) {

		PreparedStatement statement = null;
		try {

			// Only the two ids are bound; the flag is inlined as 1 or 0. If no link row exists,
			// nothing is updated and no row is created. License info is refreshed only after a
			// successful update.
			statement = HibernateHome.prepareStatement("UPDATE PROBE_TO_ITEM SET SCANNED = " + (scanned ? "1" : "0") + " WHERE PROBE_ID = ? AND ITEM_ID = ?");

			statement.setInt(1, probeId);
			statement.setInt(2, itemId);
			statement.executeUpdate();
			LicenseEnforcementInfo.getInstance().update();
		} 
		catch (Throwable t) {
			logger.alert("Failed create relation between item and probe: PROBE " + probeId + ", ITEM: " + itemId, t);
		}
		finally {
			try { statement.close(); }
			catch (Throwable t){}
		}
	}

	public static Integer getScannedProbeIdOfItem(Integer itemId) {


		PreparedStatement statement = null;
		Integer probeId = null;
		try {

			// With several scanned rows, whichever row comes first is returned. The result is null
			// when none exists or on error.
			statement = HibernateHome.prepareStatement("SELECT probe_id FROM probe_to_item WHERE item_id = ? AND scanned = 1");

			statement.setInt(1, itemId);
			ResultSet result = statement.executeQuery();
			if (result.next()) {
				probeId = result.getInt(1);
			}

		} 
		catch (Throwable t) {
			logger.alert("Failed finding the scanned probe id of the item: " + itemId, t);
		}
		finally {
			try { statement.close(); }
			catch (Throwable t){}
		}
		return probeId;
	}

	/**
	 * Unset as scanner for related probes
	 * Set as scanner for the input probe
	 * Update enable status for direct connection probe if needed 
	 * @param probeId
	 * @param disId
	 */
	public static void setDiscoveredItemAsScannedbyProbe(Integer probeId, Integer disId) {

		// Keeps at most one scanner per item: every other linked probe is unset first, then this
		// one is set. Each unset may disable a direct-connection probe, and this probe is enabled
		// again afterwards. Errors are logged, not thrown.
		try {

			for (Integer pId : getProbeIdsForIRItem(disId)) {

				if (probeId.equals(pId)) {

					continue;
				}
				unsetDiscoveredItemAsScannedbyProbe(pId, disId);
			}
			setItemAsScannedbyProbe(true, probeId , disId);
			updateProbeEnableStatus(probeId, true);
		}
		catch (Throwable t) {

			logger.alert("Failed to set probe as the scanner of discovered IR item."
					+ " Probe: "+probeId+", Discovered IR item: "+disId
					,t);
		}
	}

	/**
	 * Unset as scanner for input probe
	 * Update enable status
	 * @param probeId
	 * @param disId
	 */
	public static void unsetDiscoveredItemAsScannedbyProbe(Integer probeId, Integer disId) {

		try {

			setItemAsScannedbyProbe(false, probeId , disId);
			// A direct-connection probe is disabled as soon as it loses any single item, even if
			// it still scans others.
			updateProbeEnableStatus(probeId, false);
		}
		catch (Throwable t) {

			logger.alert("Failed to set probe as the scanner of discovered IR item."
					+ " Probe: "+probeId+", Discovered IR item: "+disId
					,t);
		}
	}

	public static boolean isDirectConnectionProbe(Probe probe) {

		if (probe != null) {

			return isDirectConnectionProbe(probe.getType().getName());
		}
		return false;
	}

	public static boolean isDirectConnectionProbe(String probeType) {

		ItemDiscoveryTypeEnum discoveryType = ItemDiscoveryTypeEnum.findByProbeType(probeType);
		if (discoveryType != null) {

			return discoveryType.isDirectConnectionDiscovery();
		}
		return false;
	}

	/**
	 * Returns null both for non-direct probes and when the lookup fails.
	 */
	private static Probe getProbeIfItIsDirectConnection(Integer probeId) {

		try {

			Probe probe = ProbeFactory.findById(probeId);
			if (!isDirectConnectionProbe(probe)) {

				return null;
			}
			return probe;
		} 
		catch (Exception e) {

			logger.alert("Failed to determine whether proxy with ID: "+probeId+" represent direct connection proxy.",e);
		}
		return null;
	}

	private static void updateProbeEnableStatus(Integer probeId, boolean isEnabled) {
		
		Probe probe = getProbeIfItIsDirectConnection(probeId);
		if (probe != null) {
			
			probe.setIsEnabled(isEnabled);
			saveProbe(probe);
		}
	}


	/**
	 * Evaluate all discovery options against discovered item
	 * Establish the relation between the item and probe
	 * and the scanned value of this relation
	 * 
	 * @param item
	 * @param probeId
	 */
	public synchronized static void attachDiscoveredItemToProbe(IRItem item, Integer probeId) {

		if (item == null) {

			logger.alert("attachDiscoveredItemToProbe(null,probeId)");
			return;
		}

		if (probeId == null) {

			logger.alert("attachDiscoveredItemToProbe(item,null)");
			return;
		}

		Probe probe;
		try {
			probe = ProbeFactory.findById(probeId);
		}
		catch (Exception e) {
			probe = null;
		}
		Integer itemId = item.getId();
		if (isItemDiscoveredByProbe(itemId,probeId) || probe == null) {
			return;
		}

		ItemDiscoveryTypeEnum saEnum = ItemDiscoveryTypeEnum.findByProbeType(probe.getType().getName());
		// SCANNED stays 0 for a virtual NetApp item, or when the probe type has no
		// ItemDiscoveryTypeEnum entry; only the branches below can raise it to 1.
		Byte scannedValue = 0;
		if (!StorageUtils.isVirtualNetApp(item) && saEnum != null) {

			/*
			 * Check if the discovered direct connection item has a local discovery domain that relates to other probe.
			 * If it does have, don't set scanner of that item. Keeping scanner as it was.
			 */
			Integer scannedProbe = getScannedProbeIdOfItem(itemId);

			if (saEnum.doesSupportDiscoveryAction()) {

				// ADD_DISABLED_ITEM makes this probe the scanner only if nobody scans the item
				// yet. ADD_ONLY_LOCAL takes over only when the item is local to this probe and the
				// current scanner does not hold it locally. Any other option leaves 0.
				switch(probe.getDiscoveryOptionValue()) {
				case ADD_DISABLED_ITEM: 

					if (scannedProbe == null) {

						scannedValue = 1;
					}
					break;
				case ADD_ONLY_LOCAL: 

					boolean attachedLocally = false;
					if (scannedProbe != null) {

						if (scannedProbe.equals(probeId)) {

							attachedLocally = true;	
						}
						else {

							attachedLocally = isStorageLocalToProbe(scannedProbe, itemId);
						}
					}
					if (!attachedLocally && isStorageLocalToProbe(probe, itemId)) {

						scannedValue = 1;	
					}
					break;
				}

			}
			else if (saEnum.isDirectConnectionDiscovery()) {

				// A direct-connection probe that finds the item already scanned by another probe
				// is disabled and still linked, with SCANNED 0.
				if (scannedProbe != null && !scannedProbe.equals(probeId)) {

					probe.setIsEnabled(false);
					saveProbe(probe);
				}
				else {

					scannedValue = 1;
				}
			}
			else if (scannedProbe == null) {

				scannedValue = 1;
			}
		}

		PreparedStatement statement = null;
		try {

			statement = HibernateHome.prepareStatement("INSERT INTO PROBE_TO_ITEM (PROBE_ID, ITEM_ID, SCANNED, DISCOVERY_DATE) VALUES (?, ?, ?, to_date(?, 'DD/MM/YYYY HH24:MI:SS'))");

			statement.setInt(1, probeId);
			statement.setInt(2, itemId);
			statement.setByte(3, scannedValue);
			// The formatted date must match the to_date pattern in the INSERT.
			statement.setString(4, DateUtil.formatDateForOracle(new Date()));

			statement.executeUpdate();
		} 
		catch (Throwable t) {
			logger.alert("Failed create relation between item and probe: PROBE " + probeId + ", ITEM: " + item, t);
		}
		finally {
			try { statement.close(); }
			catch (Throwable t){}
		}
	}

	private static boolean isStorageLocalToProbe(Integer probeId, Integer saId) {

		return getItemIdsLocalToProbe(probeId).contains(saId);
	}

	private static boolean isStorageLocalToProbe(Probe probe, Integer saId) {

		return getItemIdsLocalToProbe(probe).contains(saId);
	}

	public static boolean isItemDiscoveredByProbe(Integer itemId, Integer probeId) {

		PreparedStatement statement = null;
		try {

			statement = HibernateHome.prepareStatement("SELECT 1 FROM PROBE_TO_ITEM WHERE ITEM_ID = ? AND PROBE_ID = ?");
			statement.setInt(1, itemId);
			statement.setInt(2, probeId);
			// True when at least one row exists. Errors also give false.
			return statement.executeQuery().next();
		} 
		catch (Throwable t) {
			logger.alert("Failed finding relation between item and probe: PROBE " + probeId + ", ITEM: " + itemId, t);
		}
		finally {
			try { statement.close(); }
			catch (Throwable t){}
		}
		return false;
	}

	/**
	 * Get (ID) of the discovered items related to the given <code>probeId</code>
	 * according to the given scan type.
	 * 
	 * @param probeId
	 * @param scanType
	 * @return a set of IRItem IDs
	 */
	public static Set<Integer> getDiscoveredItemIdsForProbeId(Integer probeId, Probe.ScanType scanType) {
		return getDiscoveredItemIdsForProbeId(probeId, scanType, null);
	}

	/**
	 * Get (ID) of the discovered items related to the given <code>probeId</code>
	 * according to the given scan type.
	 * If <code>asOfDate</code> is given, only items discovered after it are considered.
	 * 
	 * @param probeId
	 * @param scanType
	 * @param asOfDate
	 * @return a set of IRItem IDs
	 */
	public static Set<Integer> getDiscoveredItemIdsForProbeId(Integer probeId, Probe.ScanType scanType, Date asOfDate) {

		Set<Integer> result = new HashSet<Integer>();
		// When asOfDate is null the empty string is still passed as #2, but the query never refers
		// to it.
		String d = "";
		if (asOfDate != null) {
			d = DateUtil.formatDateForOracle(asOfDate);
		}
		
		// DYNAMIC ignores PROBE_TO_ITEM and asOfDate and returns the probe's local items. ALL
		// takes every link, and SELECTED takes only links with SCANNED = 1.
		if (Probe.ScanType.DYNAMIC == scanType) {
			result.addAll(getItemIdsLocalToProbe(probeId));
		}
		else {
			// The date filter is strict: items discovered at exactly asOfDate are excluded.
			for (ResultRow r : RGQLManager.getPattern("SELECT value:[IT.ID, ITEM_ID, long] FROM PROBE_TO_ITEM p, item:[IT] WHERE p.PROBE_ID = #1 and IT.id = p.ITEM_ID "
															+ (scanType == Probe.ScanType.SELECTED ? " AND SCANNED = 1 " : "")
															+ (asOfDate == null ? "" : " AND DISCOVERY_DATE > to_date(#2, 'DD/MM/YYYY HH24:MI:SS') "), 
															new Object[]{probeId.toString(), d})) {
				result.add(r.getLong("ITEM_ID").intValue());
			}
		}

		return result;
	}

	public static Set<String> getItemNamesLocalToProbe(Probe probe) {

		Set<String> localNames = new HashSet<String>();
		// Only SymCLI probes have local items; every other type yields an empty set, so the
		// "local" checks return false for them.
		if (probe.getType().getName().equals("SymCLI")) {

			List<IRItem> symCLIList = ConfigurationFactory.getIRItemsByType("SymCLI");
			IRItem symCLI = null;
			for (IRItem symCLItemp : symCLIList) {
				// If several SymCLI items carry this probe's unique name as key, the last one in
				// the list is used.
				if (symCLItemp.getPropertyValueByType("key") != null && symCLItemp.getPropertyValueByType("key").equals(probe.getUniqueName())){
					symCLI = symCLItemp;
				}
			}
			if (symCLI != null) {
				for (ResultRow r : RGQLManager.getPattern(SYMCLI_LOCAL_OR_REMOTE, new Object[]{symCLI.getId().toString()})) {
					try{
						// The attachment is compared case-insensitively with "Local"; a failing
						// row is logged and skipped.
						if (LOCAL.equalsIgnoreCase(r.getString("symmetrixAttachment_value"))) {
							localNames.add(r.getString("SymCLIsymmetrixID_value"));
						}
					}
					catch(Throwable t)
					{
						logger.alert("SYMCLI_LOCAL_OR_REMOTE", t);
					}
				}
			}
		}
		return localNames;
	}

	public static Set<Integer> getItemIdsLocalToProbe(Probe probe) {

		Set<String> localNames = getItemNamesLocalToProbe(probe);
		Set<Integer> result = new HashSet<Integer>();
		// With no local names the item query is skipped entirely.
		if (!localNames.isEmpty()) {
			for (ResultRow r : RGQLManager.getPattern("SELECT value:[symmetrix.id, symmetrixId, long], " +
																"\t\t  value:[symmetrixName.value, symmetrixNameValue, string]" +
																" FROM   item:[symmetrix, symmetrixName, Symmetrix.name]" +
																" WHERE  types:[symmetrix, Symmetrix]" +
																" AND symmetrixName.value in (#1)"
																, new Object[]{Utils.join(localNames, 0)})) {
				result.add(r.getLong("symmetrixId").intValue());
			}
		}
		return result;
	}

	/**
	 * A probe that cannot be loaded yields an empty set instead of an exception.
	 */
	private static Set<Integer> getItemIdsLocalToProbe(Integer probeId) {

		Probe p = null;
		try {
			p = ProbeFactory.findById(probeId.intValue());
			return getItemIdsLocalToProbe(p);
		}
		catch (Exception e) {	
			logger.alert("Can't get probe for id: "+probeId, e);
			return new HashSet<Integer>();
		}
	}

	/**
	 * Get the discovered items related to the given <code>probeId</code>.
	 * If <code>scannedOnly</code> is set, only scanned items are included.
	 * 
	 * @param probeId
	 * @param scannedOnly
	 * @return a set of IRItem instances
	 */
	public static Set<IRItem> getDiscoveredItemsForProbeId(Integer probeId, boolean scannedOnly) {

		Set<IRItem> result = new HashSet<IRItem>();
		for (ResultRow r : RGQLManager.getPattern("SELECT value:[IT, item] FROM PROBE_TO_ITEM p, item:[IT] WHERE p.PROBE_ID = #1 and IT.id = p.ITEM_ID " 
				+ (scannedOnly ? " AND SCANNED = 1 " : ""), 
				new Object[]{probeId.toString()})) {
			result.add(r.getItem("IT"));
		}
		return result;
	}

	/**
	 * Get distinct discovered items related to the given <code>probe</code>.
	 * If <code>scannedOnly</code> is set, only scanned items are included.
	 * Special cases are handled here according to the probe type.
	 * 
	 * @param probe the probe
	 * @param scannedOnly
	 * @return a set of IRItem instances
	 */
	public static Set<IRItem> getDistinctDiscoveredItemsForProbeId(Probe probe, boolean scannedOnly) {

		Set<IRItem> result = getDiscoveredItemsForProbeId(probe.getId(), scannedOnly);
		ItemDiscoveryTypeEnum disType = ItemDiscoveryTypeEnum.findByProbeType(probe.getType().getName());

		// A probe type without an ItemDiscoveryTypeEnum entry, like other entries, returns the
		// set unfiltered.
		if (disType != null) switch (disType) {

		case IBM_DS_8K:  // if proxy is IBM_DS : filter double arrays used by one storage unit - item id of ibm storage and internal arrays returned from proxy

			StorageUtils.removeAdditionalIBMDSArraysOfTheSameStorageUnit(result);
			break;
		case BROCADE: // if proxy is Brocade : filter double Brocade switches with the same IP that represent ip management port

			StorageUtils.removeAdditionalBrocadeSwitchesWithSameIP(result);
			break;
		}
		return result;
	}

	public static Set<Integer> getDiscoveredItemIdsForProbeId(Integer probeId, boolean scannedOnly) {

		Set<Integer> result = new HashSet<Integer>();
		SQLQuery sqlQuery = HibernateHome.createSQLQuery("SELECT item_id FROM probe_to_item WHERE probe_id = :pid" + (scannedOnly ? " AND scanned = 1" : ""));
		sqlQuery.setInteger("pid", probeId.intValue());

		for (Object obj : sqlQuery.list()) {

			// Only BigDecimal values are collected; rows of any other type are silently skipped.
			if (obj instanceof BigDecimal) {

				BigDecimal itemId = (BigDecimal) obj;

				result.add(itemId.intValue());
			}
		}

		return result;
	}

	public static Set<Integer> getDiscoveredItemIdsInScopeForProbeId(Integer probeId) {
		
		Set<Integer> result = new HashSet<Integer>();
		Probe p = null;
		try {
			p = ProbeFactory.findById(probeId);
		}
		catch (ObjectNotFoundException e) {
			
			logger.alert("Could not find probe with id "+probeId,e);
			return result;
		}
		// The probe's own scan option decides which links count as in scope.
		result.addAll(getDiscoveredItemIdsForProbeId(probeId, p.getScanOption()));
		
		TransactionScope s = new TransactionScope();
		try {
			if (!result.isEmpty() && OMDALUtils.isTypeOf(ObjectModelConstants.IBMDS.getName(), IRItemFactory.findById(result.iterator().next()).getType())) {
				
				Map<String, Integer> storageIPToStorageID = new HashMap<String, Integer>();
				for (Integer id : result) {
					
					IRItem ibmds = IRItemFactory.findById(id);
					String ip = ibmds.getPropertyValueByType(ObjectModelConstants.IBMDS.primaryIP.toString());
					storageIPToStorageID.put(ip, Integer.valueOf(ibmds.getId().toString()));
				}
				result.retainAll(storageIPToStorageID.values());
			}
		}
		catch (EntityNotFoundException e) {
			logger.critical("Could not fetch storage for input "+result,e);
		}
		finally {
			s.close();
		}
		
		return result;
	}

	public static Set<Integer> getProbeIdsForIRItem(IRItem item) {

		return getProbeIdsForIRItem(item.getId());
	}

	public static Set<Integer> getProbeIdsForIRItem(Integer itemId) {

		Set<Integer> result = new HashSet<Integer>();
		for (ResultRow r : RGQLManager.getPattern("SELECT value:[p.PROBE_ID, PROBE_ID, long] FROM PROBE_TO_ITEM p WHERE p.ITEM_ID = #1"
				, new Object[]{itemId.toString()})) {
			result.add(r.getLong("PROBE_ID").intValue());
		}
		return result;
	}

	public static Map<Integer,Set<String>> getItemToActiveScanningProbesByProbeType(Set<String> probeTypeNames) {

		Map<Integer,Set<String>> result = new HashMap<Integer,Set<String>>();
		// Maps item id to the descriptions of probes that scan it, either through scan_all or a
		// scanned link. Type names are inlined into the SQL as quoted literals.
		for (ResultRow r : RGQLManager.getPattern(" SELECT value:[pti.ITEM_ID, ITEM_ID, long], value:[p.DESCRIPTION, PROBE_NAME, string] "
				+ " FROM PROBE_TO_ITEM pti, PROBE p, PROBE_TYPE pt "
				+ " WHERE p.type_id = pt.id"
				+ " AND pt.name in (" + Utils.join(probeTypeNames, 0, ",", "'", "'") + ")"
				+ " AND p.id = pti.probe_id"
				+ " AND (p.scan_all = 1 OR pti.scanned = 1)")) {
			MapsUtils.putInMultiMap(result, r.getLong("ITEM_ID").intValue(), r.getString("PROBE_NAME"));
		}
		return result;
	}


	/**
	 * #1 is the SymCLI item id. The column aliases are read by name in getItemNamesLocalToProbe,
	 * so renaming one breaks it.
	 */
	public static String SYMCLI_LOCAL_OR_REMOTE = "SELECT\tvalue:[SymCLItest.id, SymCLItest_id, integer], " + 
			"\t\t\tvalue:[SymCLIsymmetrixID.value, SymCLIsymmetrixID_value, string], " + 
			"\t\t\tvalue:[symmetrixAttachment.value, symmetrixAttachment_value, string] " + 
			"FROM\t\titem:[SymCLItest], " + 
			"\t\t\tproperty:[SymCLIsymmetrix, SymCLItest, symmetrix], " + 
			"\t\t\tproperty:[SymCLIsymmetrixID, SymCLIsymmetrix, ID], " + 
			"\t\t\tproperty:[symmetrixAttachment, SymCLIsymmetrix, attachment] " + 
			"WHERE\ttypes:[SymCLItest, SymCLI] " + 
			"\tAND " + 
			"\tSymCLItest.id = #1";
}
