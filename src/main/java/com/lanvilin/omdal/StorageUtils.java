/*
 * Looks up, classifies and creates storage-related items (storage arrays, clusters, NetApp
 * systems, Brocade and Cisco switches) in the IR item repository, using the type constants
 * statically imported from ObjectModelConstants. Type checks resolve an IRItemType by name and
 * accept that type or any descendant, while getTypeOfStorageArray matches only exact type names.
 * Lookups take three routes: by key, through a template item holding only the key property that is
 * handed to IRItemFactory.findByKey; by IP, by scanning all items of a type or running an RGQL
 * pattern; and by probe, through the PROBE_TO_ITEM join. Every create* wrapper funnels into
 * createStorageArray, which saves the new item together with an optional IsLocatedOn connection to
 * the unknown site. No state is kept besides the logger.
 */
package com.lanvilin.omdal;

import static com.lanvilin.commons.validation.ObjectModelConstants.*;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.BCSourceType;
import com.lanvilin.dal.so.ir.BCSourceTypeFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.ResultData;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Helper class; apart from getStorageArrayOfDSE every method is static and needs no instance.
 */
public class StorageUtils {

	/**
	 * Shared logger; the IP scans report items lacking primaryIP through alert, and a missing Has
	 * connection is reported through critical.
	 */
	private static final ContLogger logger = ContLogger.getLogger(StorageUtils.class);

	/**
	 * Returns the StorageArray.name property object itself, or whatever OMDALUtils.getProperty
	 * yields when it is absent; no fallback is applied.
	 */
	public static IRProperty getNameOfStorageArray(IREntity entity) {
		return OMDALUtils.getProperty(entity, StorageArray.name.toString());
	}
	
	public static IRProperty getNameOfStorageCluster(IREntity entity) {
		return OMDALUtils.getProperty(entity, StorageCluster.name.toString());
	}

	/**
	 * Delegates to OMDALUtils.getSiteOfSitable, so a storage array is resolved to its site the
	 * same way as any other sitable item.
	 */
	public static IRItem getSiteOfStorageArray(IRItem sa) throws ObjectNotFoundException {
		return OMDALUtils.getSiteOfSitable(sa);
	}


	/**
	 * Takes the first item on the 'from' side of the incoming Has connections; with several such
	 * connections the one picked depends on the returned collection's iteration order.
	 */
	public IRItem getStorageArrayOfDSE(IRItem dse) throws ObjectNotFoundException {
		IRItem sa = null;
		try{
			// An empty collection makes iterator().next() throw NoSuchElementException, which is
			// logged and rethrown as ObjectNotFoundException, so callers never receive null from
			// this method.
			sa = dse.getFromOfConnectionsToMeByType(Has.getName()).iterator().next();
		}catch (IndexOutOfBoundsException | NoSuchElementException e) {
			logger.critical("ERROR: DSE - "+dse+" must have connection of type 'Has' with a StorageArray");
			throw new ObjectNotFoundException("ERROR: DSE - "+dse+" must have connection of type 'Has' with a StorageArray");
		}

		return sa;
	}
	
	/**
	 * Maps a type name to a label by case-insensitive exact comparison, testing the constants in
	 * order and returning the first hit. Descendant types are not recognised: an item of type
	 * NetAppCluster yields "Unknown", unlike isNetAppStorageType, which accepts it.
	 */
	public static String getTypeOfStorageArray(IRItem storage) {
		if(storage.getTypeName().equalsIgnoreCase(Symmetrix.getName())) {
			return "Symmetrix";
		}
		else if(storage.getTypeName().equalsIgnoreCase(HDS.getName())) {
			return "HDS";
		}
		else if(storage.getTypeName().equalsIgnoreCase(NetAppFiler.getName())) {
			return "NetApp";
		}
		else if(storage.getTypeName().equalsIgnoreCase(CLARiiON.getName())) {
			return "Clariion";
		}
		else if(storage.getTypeName().equalsIgnoreCase(IBMDS.getName())) {
			return "IBMDS";
		}
		else if(storage.getTypeName().equalsIgnoreCase(IBMDS5K.getName())) {
			return "IBMDS5K";
		}
		else if(storage.getTypeName().equalsIgnoreCase(XIV.getName())) {
			return "XIV";
		}
		else if(storage.getTypeName().equalsIgnoreCase(VPLEXCluster.getName())) {
			return "VPLEXCluster";
		}
		else if(storage.getTypeName().equalsIgnoreCase(_3PAR.getName())) {
			return "3PAR";
		}
		else if(storage.getTypeName().equalsIgnoreCase(InfiniBox.getName())) {
			return "InfiniBox";
		}
		else {
			return "Unknown";
		}
	}

	/**
	 * Resolves the StorageArray type on every call and accepts the item when its type is that type
	 * or any descendant of it; the is* checks below follow the same pattern with a different root
	 * type.
	 */
	public static boolean isStorageArray(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(StorageArray.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}
	
	public static boolean isStorageArrayType(String itemTypeName) {
		IRItemType storageType = IRItemTypeFactory.findByName(StorageArray.getName());
		IRItemType itemType = IRItemTypeFactory.findByName(itemTypeName);
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}
	
	public static boolean isStorageCluster(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(StorageCluster.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}
	
	public static boolean isStorageClusterType(String itemTypeName) {
		IRItemType storageType = IRItemTypeFactory.findByName(StorageCluster.getName());
		IRItemType itemType = IRItemTypeFactory.findByName(itemTypeName);
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	public static boolean isSymmetrix(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(Symmetrix.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	public static boolean isCLARiiON(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(CLARiiON.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	public static boolean isIBMDS(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(IBMDS.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	public static boolean isIBMDS5K(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(IBMDS5K.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	public static boolean isHDS(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(HDS.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	public static boolean isXIV(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(XIV.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	public static boolean is_3PAR(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(_3PAR.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}

	/**
	 * Accepts the type when it equals, or descends from, either NetAppFiler or NetAppCluster, so
	 * filers and clusters both count as NetApp storage.
	 */
	public static boolean isNetAppStorageType(IRItemType itemType) {
		IRItemType netAppFilerType = IRItemTypeFactory.findByName(NetAppFiler.getName());
		IRItemType netAppClusterType = IRItemTypeFactory.findByName(NetAppCluster.getName());
		return netAppFilerType.equals(itemType) || netAppClusterType.equals(itemType) ||
				netAppFilerType.isAncestorOf(itemType) || netAppClusterType.isAncestorOf(itemType);
	}

	public static boolean isNetAppStorageType(String itemTypeName) {
		IRItemType itemType = IRItemTypeFactory.findByName(itemTypeName);
		return isNetAppStorageType(itemType);
	}

	public static boolean isNetAppFiler(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(NetAppFiler.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}
	
	public static boolean isNetAppCluster(IRItem item) {
		IRItemType storageType = IRItemTypeFactory.findByName(NetAppCluster.getName());
		IRItemType itemType = item.getType();
		return storageType.equals(itemType) || storageType.isAncestorOf(itemType);
	}
	
	/**
	 * Items that are not filers (or filer descendants) return false without their connections
	 * being read; a filer is virtual when it has at least one outgoing IsVirtualizedOn connection
	 * whose target is a NetAppFiler.
	 */
	public static boolean isVirtualNetApp(IRItem item) {
		return isNetAppFiler(item) && !item.getToOfConnectionsFromMeByType(IsVirtualizedOn.getName(), NetAppFiler.getName()).isEmpty();
	}

	/**
	 * Builds an unsaved Symmetrix template carrying only the ID property and passes it to
	 * IRItemFactory.findByKey; the other find-by-ID methods use the same template technique with
	 * their own key property.
	 */
	public static IRItem findSymmetrix(String symmetrixID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpSymmetrix = IRItemFactory.create(Symmetrix.getName());
		tmpSymmetrix.setPropertyValueByType(Symmetrix.ID.toString(),symmetrixID , null);
		return IRItemFactory.findByKey(tmpSymmetrix, null, null);
	}

	public static IRItem findClariion(String clariionID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpClariion = IRItemFactory.create(CLARiiON.getName());
		tmpClariion.setPropertyValueByType(CLARiiON.ID.toString(),clariionID, null);
		return IRItemFactory.findByKey(tmpClariion, null, null);
	}

	public static IRItem findClariionByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItemType CLARiiONType = IRItemTypeFactory.findByName(CLARiiON.getName());
		List<IRItem> CLARiiONs = IRItemDVO.findByType(CLARiiONType); 
		for (IRItem CLARiiON1 : CLARiiONs) {
			String primaryIP = CLARiiON1.getPropertyValueByType(CLARiiON.primaryIP.toString());
			if (primaryIP == null){
				logger.alert("CLARiiON "+CLARiiON1+" does not contain any IP");
			} else if  (primaryIP.contains(IP)) {
				return CLARiiON1;
			}
		}

		return null;
	}

	public static IRItem findIBMDS(String IBMDSID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpIBMDS = IRItemFactory.create(IBMDS.getName());
		tmpIBMDS.setPropertyValueByType(IBMDS.ID.toString(),IBMDSID, null);
		return IRItemFactory.findByKey(tmpIBMDS, null, null);
	}

	/**
	 * Unlike the single-result IP scans, collects every IBMDS whose primaryIP equals the argument
	 * exactly, and returns an empty set rather than null when nothing matches or the type lookup
	 * yields no list.
	 */
	public static Set<IRItem> findIBMDSByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItemType IBMDSType = IRItemTypeFactory.findByName(IBMDS.getName());
		List<IRItem> IBMDSs = IRItemDVO.findByType(IBMDSType); 
		Set<IRItem> result = new HashSet<>();
		if(IBMDSs != null) {
			for (IRItem IBMDS1 : IBMDSs) {
				String primaryIP = IBMDS1.getPropertyValueByType(IBMDS.primaryIP.toString());
				if (primaryIP == null){
					logger.alert("IBMDS "+IBMDS1+" does not contain any IP");
				} else if  (primaryIP.equals(IP)) {
					result.add(IBMDS1);
				}
			}
		}

		return result;
	}
	
	/**
	 * Retrieve all IBMDS arrays that use the same ip address as <code>dsItem</code>
	 * @param dsItem DS storage array
	 */
	public static Set<IRItem> getAdditionalIBMDSArraysOfTheSameStorageUnit(IRItem dsItem) {
		Set<IRItem> result = new HashSet<>();
		// The result is exactly what findIBMDSByIP returns for this item's own primaryIP, with no
		// step removing dsItem from it; a non-IBMDS item, a missing or blank IP, or any exception
		// during the lookup gives an empty set, the exception only being logged.
		if (isIBMDS(dsItem)) {
			String storageIP = getIPsOfIBMDS(dsItem);
			try {
				if (storageIP != null && !storageIP.trim().isEmpty()) {
					result.addAll(findIBMDSByIP(storageIP));
				}
			} catch (Exception e) {
				logger.alert("Failed to retrieve all IBM DS arrays on the same storage unit as: " + dsItem, e);
			}			
		}
		
		return result;
	}
	
	public static Set<IRItem> removeAdditionalIBMDSArraysOfTheSameStorageUnit(Set<IRItem> dsItems) {
		Set<IRItem> result = new HashSet<IRItem>();
		Set<String> ipAddresses = new HashSet<String>();
		Iterator<IRItem> iter = dsItems.iterator();
		while (iter.hasNext()) {
			IRItem dsItem = iter.next();
			// just in case some other types are still passed in
			if (!isIBMDS(dsItem)) { 
				iter.remove();
				continue;
			}
			String storageIP = getIPsOfIBMDS(dsItem);
			// Items with a missing or blank IP stay in the input and are never treated as
			// duplicates; trim only serves the blank test, so IPs are compared as raw strings.
			if (storageIP != null && !storageIP.trim().isEmpty()) {
				// Set.add returns false for an IP already seen, which marks this item as a
				// duplicate of an earlier one.
				if (!ipAddresses.add(storageIP)) {
					result.add(dsItem);
					iter.remove();
				}
			}			
		}
		
		return result;
		
	}

	public static IRItem findIBMDS5K(String IBMDS5KID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpIBMDS5K = IRItemFactory.create(IBMDS5K.getName());
		tmpIBMDS5K.setPropertyValueByType(IBMDS5K.ID.toString(),IBMDS5KID, null);
		return IRItemFactory.findByKey(tmpIBMDS5K, null, null);
	}

	/**
	 * Same substring matching as findClariionByIP, over IBMDS5K items; the first match in list
	 * order wins. The XIV, 3PAR and SVC scans below work the same way.
	 */
	public static IRItem findIBMDS5KByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItemType IBMDS5KType = IRItemTypeFactory.findByName(IBMDS5K.getName());
		List<IRItem> IBMDS5Ks = IRItemDVO.findByType(IBMDS5KType); 
		for (IRItem IBMDS5K1 : IBMDS5Ks) {
			String primaryIP = IBMDS5K1.getPropertyValueByType(IBMDS5K.primaryIP.toString());
			if (primaryIP == null){
				logger.alert("IBMDS5K "+IBMDS5K1+" does not contain any IP");
			} else if  (primaryIP.contains(IP)) {
				return IBMDS5K1;
			}
		}

		return null;
	}

	public static IRItem findXIV(String XIVID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpXIV = IRItemFactory.create(XIV.getName());
		tmpXIV.setPropertyValueByType(XIV.ID.toString(),XIVID, null);
		return IRItemFactory.findByKey(tmpXIV, null, null);
	}

	public static IRItem findXIVByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItemType XIVType = IRItemTypeFactory.findByName(XIV.getName());
		List<IRItem> XIVs = IRItemDVO.findByType(XIVType); 
		for (IRItem XIV1 : XIVs) {
			String primaryIP = XIV1.getPropertyValueByType(XIV.primaryIP.toString());
			if (primaryIP == null){
				logger.alert("XIV "+XIV1+" does not contain any IP");
			} else if  (primaryIP.contains(IP)) {
				return XIV1;
			}
		}

		return null;
	}

	public static IRItem find_3PAR(String _3PARID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmp_3PAR = IRItemFactory.create(_3PAR.getName());
		tmp_3PAR.setPropertyValueByType(_3PAR.ID.toString(),_3PARID, null);
		return IRItemFactory.findByKey(tmp_3PAR, null, null);
	}

	public static IRItem find_3PARByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItemType _3PARType = IRItemTypeFactory.findByName(_3PAR.getName());
		List<IRItem> _3PARs = IRItemDVO.findByType(_3PARType); 
		for (IRItem _3PAR1 : _3PARs) {
			String primaryIP = _3PAR1.getPropertyValueByType(_3PAR.primaryIP.toString());
			if (primaryIP == null){
				logger.alert("3PAR "+_3PAR1+" does not contain any IP");
			} else if  (primaryIP.contains(IP)) {
				return _3PAR1;
			}
		}

		return null;
	}

	public static IRItem findHDS(String HDSID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpHDS = IRItemFactory.create(HDS.getName());
		tmpHDS.setPropertyValueByType(HDS.ID.toString(),HDSID , null);
		return IRItemFactory.findByKey(tmpHDS, null, null);
	}

	public static IRItem findSVC(String SVCID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpSVC = IRItemFactory.create(SVC.getName());
		tmpSVC.setPropertyValueByType(SVC.ID.toString(),SVCID , null);
		return IRItemFactory.findByKey(tmpSVC, null, null);
	}

	public static IRItem findSVCByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItemType SVCType = IRItemTypeFactory.findByName(SVC.getName());
		List<IRItem> SVCs = IRItemDVO.findByType(SVCType); 
		for (IRItem SVC1 : SVCs) {
			String primaryIP = SVC1.getPropertyValueByType(SVC.primaryIP.toString());
			if (primaryIP == null){
				logger.alert("SVC "+SVC1+" does not contain any IP");
			} else if  (primaryIP.contains(IP)) {
				return SVC1;
			}
		}

		return null;
	}
	
	/**
	 * DataDomain items are keyed by their serial property rather than an ID.
	 */
	public static IRItem findDataDomain(String dataDomainSerial) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpDataDomain = IRItemFactory.create(DataDomain.getName());
		tmpDataDomain.setPropertyValueByType(DataDomain.serial.toString(), dataDomainSerial, null);
		return IRItemFactory.findByKey(tmpDataDomain, null, null);
	}
	
	public static IRItem findDataDomainByIP(String IP) throws FailedValidationException, ArchiveOverWriteException,
	EntityNotFoundException {
		// Goes through the probe registered as "DataDomain" at this address rather than through an
		// item property; when several items are linked to that probe, an arbitrary element of the
		// HashSet is returned.
		Set<IRItem> dataDomains = findStoragesByProbeTypeAndIP("DataDomain", IP);
		if (dataDomains.isEmpty()) {
			return null;
		} else {
			return dataDomains.iterator().next();
		}
	}
	
	/**
	 * Isilon items are keyed by guid.
	 */
	public static IRItem findIsilon(String isilonGUID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpIsilon = IRItemFactory.create(Isilon.getName());
		tmpIsilon.setPropertyValueByType(Isilon.guid.toString(), isilonGUID, null);
		return IRItemFactory.findByKey(tmpIsilon, null, null);
	}
	
	public static IRItem findIsilonByIP(String IP) throws FailedValidationException, ArchiveOverWriteException,
	EntityNotFoundException {
		Set<IRItem> isilons = findStoragesByProbeTypeAndIP("Isilon", IP);
		if (isilons.isEmpty()) {
			return null;
		} else {
			return isilons.iterator().next();
		}
	}
	
	/**
	 * InfiniBox items are keyed by serialNumber.
	 */
	public static IRItem findInfinidat(String infinidatSerial) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpInfinidat = IRItemFactory.create(InfiniBox.getName());
		tmpInfinidat.setPropertyValueByType(InfiniBox.serialNumber.toString(), infinidatSerial, null);
		return IRItemFactory.findByKey(tmpInfinidat, null, null);
	}
	
	public static IRItem findInfinidatByIP(String IP) throws FailedValidationException, ArchiveOverWriteException,
	EntityNotFoundException {
		Set<IRItem> infinidats = findStoragesByProbeTypeAndIP("Infinidat", IP);
		if (infinidats.isEmpty()) {
			return null;
		} else {
			return infinidats.iterator().next();
		}
	}
	
	public static IRItem findVPLEX(String VPLEXID) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpVPLEX = IRItemFactory.create(VPLEXCluster.getName());
		tmpVPLEX.setPropertyValueByType(VPLEXCluster.ID.toString(),VPLEXID , null);
		return IRItemFactory.findByKey(tmpVPLEX, null, null);
	}

	/**
	 * Returns every item linked to the "VPLEX" probe at this address, rather than a single one as
	 * the DataDomain, Isilon and Infinidat variants do.
	 */
	public static Set<IRItem> findVPLEXByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		return findStoragesByProbeTypeAndIP("VPLEX", IP);
	}

	/**
	 * A systemID equal to the NetAppCluster type name switches to a cluster lookup, in which
	 * serialNumber becomes the cluster ID; any other systemID is matched together with
	 * serialNumber as the filer key. Example: findNetApp(NetAppCluster.getName(), "S1") searches
	 * for a cluster with ID "S1".
	 */
	public static IRItem findNetApp(String systemID, String serialNumber) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItem tmpNetApp = null;
		if (NetAppCluster.getName().equals(systemID)) {
			tmpNetApp = IRItemFactory.create(NetAppCluster.getName());
			tmpNetApp.setPropertyValueByType(NetAppCluster.ID.toString(), serialNumber, null);
		} else {
			tmpNetApp = IRItemFactory.create(NetAppFiler.getName());
			tmpNetApp.setPropertyValueByType(NetAppFiler.systemID.toString(), systemID, null);
			tmpNetApp.setPropertyValueByType(NetAppFiler.serialNumber.toString(),serialNumber, null);
		}
		return IRItemFactory.findByKey(tmpNetApp, null, null);
	}
	
	/**
	 * Filers come first, then clusters, so the search methods below return a filer when both a
	 * filer and a cluster match; the list returned for filers is extended with the clusters.
	 */
	private static List<IRItem> getAllNetApps() {
		IRItemType netAppFilerType = IRItemTypeFactory.findByName(NetAppFiler.getName());
		IRItemType netAppClusterType = IRItemTypeFactory.findByName(NetAppCluster.getName());
		List<IRItem> netApps = IRItemDVO.findByType(netAppFilerType); 
		netApps.addAll(IRItemDVO.findByType(netAppClusterType));
		return netApps;
	}

	/**
	 * Compares the name case-insensitively against each item's type-specific name property. Items
	 * whose type name is neither NetAppFiler nor NetAppCluster are skipped; a filer or cluster
	 * without a name property makes iterator().next() throw NoSuchElementException.
	 */
	public static IRItem findNetAppByName(String name) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		for (IRItem netApp : getAllNetApps()) {
			IRProperty nameProperty = null;
			String typeName = netApp.getType().getName();
			if (NetAppFiler.getName().equals(typeName)) {
				nameProperty = netApp.getPropertiesByType(NetAppFiler.name.toString()).iterator().next();
			} else if (NetAppCluster.getName().equals(typeName)) {
				nameProperty = netApp.getPropertiesByType(NetAppCluster.name.toString()).iterator().next();
			}
			if (nameProperty != null && name.equalsIgnoreCase(nameProperty.getValue())){
				return netApp;
			}
		}

		return null;
	}

	/**
	 * Exact membership test against the addresses gathered from the item's ifconfig properties, so
	 * an address that only partly matches is not found.
	 */
	public static IRItem findNetAppByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		for (IRItem netApp : getAllNetApps()) {
			Set<String> ips = getIPsSetOfNetApp(netApp);
			if (ips.contains(IP)) {
				return netApp;
			}
		}
		return null;
	}

	/**
	 * Reads each ifconfig property and collects its ifconfig_ipAddress sub-value; property names
	 * are chosen by exact type name, so any other type yields an empty set, and repeated addresses
	 * collapse into one entry.
	 */
	private static Set<String> getIPsSetOfNetApp(IRItem netApp) {
		Set<String> ips = new HashSet<>();
		String typeName = netApp.getType().getName();
		String ifconfigProp = null;
		String ipAddrProp = null;
		if (NetAppFiler.getName().equals(typeName)) {
			ifconfigProp = NetAppFiler.ifconfig.toString();
			ipAddrProp = NetAppFiler.ifconfig_ipAddress.toString();
		} else if (NetAppCluster.getName().equals(typeName)) {
			ifconfigProp = NetAppCluster.ifconfig.toString();
			ipAddrProp = NetAppCluster.ifconfig_ipAddress.toString();
		}
		if (ifconfigProp != null) {
			for (IRProperty ifconfig : netApp.getPropertiesByType(ifconfigProp)) {
				ips.add(ifconfig.getPropertyValueByType(ipAddrProp));
			}
		}
		return ips;
	}

	/**
	 * Return IPs of given NetApp joined into one string, or null if it has none.
	 */
	public static String getIPsOfNetApp(IRItem netApp) {
		Set<String> ips = getIPsSetOfNetApp(netApp);
		// An empty set maps to null rather than an empty string; when there are addresses, their
		// order in the joined string follows HashSet iteration and is not fixed.
		if (ips.isEmpty()) {
			return null;
		}
		return Utils.join(ips);
	}

	/**
	 * Returns null when the property is absent; the string getters below follow the same pattern
	 * for their own properties.
	 */
	public static String getSystemIDOFNetAppFiler(IRItem netapp) {
		IRProperty systemID = OMDALUtils.getProperty(netapp, NetAppFiler.systemID.toString());
		if(systemID == null ) {
			return null;
		}
		return systemID.getValue();
	}

	public static String getSerialNumberOFNetAppFiler(IRItem netapp) {
		IRProperty serialNumber = OMDALUtils.getProperty(netapp, NetAppFiler.serialNumber.toString());
		if(serialNumber == null) {
			return null;
		}
		return serialNumber.getValue();
	}
	
	public static String getIdOfNetAppCluster(IRItem netApp) {
		IRProperty id = OMDALUtils.getProperty(netApp, NetAppCluster.ID.toString());
		if(id == null) {
			return null;
		}
		return id.getValue();
	}

	public static String getIPsOfClariion(IRItem Clariion) {
		IRProperty primaryIP = OMDALUtils.getProperty(Clariion, CLARiiON.primaryIP.toString());
		if(primaryIP == null ) {
			return null;
		}
		return primaryIP.getValue();
	}

	public static String getPortOfClariion(IRItem Clariion) {
		IRProperty port = OMDALUtils.getProperty(Clariion, CLARiiON.port.toString());
		if(port == null ) {
			return null;
		}
		return port.getValue();
	}

	public static String getIDOfClariion(IRItem Clariion) {
		IRProperty ID = OMDALUtils.getProperty(Clariion, CLARiiON.ID.toString());
		if(ID == null ) {
			return null;
		}
		return ID.getValue();
	}

	public static String getIPsOfIBMDS(IRItem IBMDS1) {
		IRProperty primaryIP = OMDALUtils.getProperty(IBMDS1, IBMDS.primaryIP.toString());
		if(primaryIP == null ) {
			return null;
		}
		return primaryIP.getValue();
	}

	public static String getIDOfIBMDS(IRItem IBMDS1) {
		IRProperty ID = OMDALUtils.getProperty(IBMDS1, IBMDS.ID.toString());
		if(ID == null ) {
			return null;
		}
		return ID.getValue();
	}

	/**
	 * get storage unit id of IBM DS array. returns the value of the storageUnitID property if exists,
	 * otherwise returns array ID 
	 */
	public static String getStorageUnitOfIBMDS(IRItem IBMDS1) {
		// When storageUnitID is missing and ID is also missing, the fallback yields null as well.
		IRProperty SU = OMDALUtils.getProperty(IBMDS1, IBMDS.storageUnitID.toString());
		if(SU == null) {
			return getIDOfIBMDS(IBMDS1);
		}
		return SU.getValue();
	}

	public static String getIPsOfIBMDS5K(IRItem IBMDS5K1) {
		IRProperty primaryIP = OMDALUtils.getProperty(IBMDS5K1, IBMDS5K.primaryIP.toString());
		if(primaryIP == null ) {
			return null;
		}
		return primaryIP.getValue();
	}

	public static String getIDOfIBMDS5K(IRItem IBMDS5K1) {
		IRProperty ID = OMDALUtils.getProperty(IBMDS5K1, IBMDS5K.ID.toString());
		if(ID == null ) {
			return null;
		}
		return ID.getValue();
	}

	public static String getIPsOfXIV(IRItem XIV1) {
		IRProperty primaryIP = OMDALUtils.getProperty(XIV1, XIV.primaryIP.toString());
		if(primaryIP == null ) {
			return null;
		}
		return primaryIP.getValue();
	}

	public static String getIDOfXIV(IRItem XIV1) {
		IRProperty ID = OMDALUtils.getProperty(XIV1, XIV.ID.toString());
		if(ID == null ) {
			return null;
		}
		return ID.getValue();
	}

	public static String getIPsOf_3PAR(IRItem _3PAR1) {
		IRProperty primaryIP = OMDALUtils.getProperty(_3PAR1, _3PAR.primaryIP.toString());
		if(primaryIP == null ) {
			return null;
		}
		return primaryIP.getValue();
	}

	public static String getIDOf_3PAR(IRItem _3PAR1) {
		IRProperty ID = OMDALUtils.getProperty(_3PAR1, _3PAR.ID.toString());
		if(ID == null ) {
			return null;
		}
		return ID.getValue();
	}

	/**
	 * Unlike the string getters, returns the HDS objectID property object itself rather than its
	 * value.
	 */
	public static IRProperty getObjectIDOfHDS(IREntity entity) {
		return OMDALUtils.getProperty(entity, HDS.objectID.toString());
	}

	//
	// add new instance of storage function
	//

	public static IRItem createSymmetrix(String storageName, Date createTime, boolean openTransaction) {
		return createStorageArray(Symmetrix.getName(), storageName, null, createTime, openTransaction);
	}

	/**
	 * Like createSymmetrix and the other wrappers without a number parameter, passes null as
	 * storageNumber; createStorageArray decides which properties storageName fills.
	 */
	public static IRItem createHDS(String storageName, Date createTime, boolean openTransaction) {
		return createStorageArray(HDS.getName(), storageName, null, createTime, openTransaction);
	}


	public static IRItem createCLARiiON(String storageName, Date createTime, boolean openTransaction) {
		return createStorageArray(CLARiiON.getName(), storageName, null, createTime, openTransaction);
	}

	public static IRItem createIBMDS(String storageName, Date createTime, boolean openTransaction) {
		return createStorageArray(IBMDS.getName(), storageName, null, createTime, openTransaction);
	}

	public static IRItem createIBMDS5K(String storageName, Date createTime, boolean openTransaction) {
		return createStorageArray(IBMDS5K.getName(), storageName, null, createTime, openTransaction);
	}

	public static IRItem createXIV(String storageName, Date createTime, boolean openTransaction) {
		return createStorageArray(XIV.getName(), storageName, null, createTime, openTransaction);
	}

	public static IRItem create_3PAR(String storageName, Date createTime, boolean openTransaction) {
		return createStorageArray(_3PAR.getName(), storageName, null, createTime, openTransaction);
	}
	
	public static IRItem createSVC(String storageName, Date createTime, boolean openTransaction ) {
		return createStorageArray(SVC.getName(), storageName, null, createTime, openTransaction);
	}
	
	public static IRItem createDataDomain(String storageName, Date createTime,
			boolean openTransaction) {
		return createStorageArray(DataDomain.getName(), storageName, null, createTime, openTransaction);
	}
	
	public static IRItem createIsilon(String storageName, Date createTime, boolean openTransaction ) {
		return createStorageArray(Isilon.getName(), storageName, null, createTime, openTransaction);
	}
	
	public static IRItem createInfinidat(String storageName, Date createTime, boolean openTransaction ) {
		return createStorageArray(InfiniBox.getName(), storageName, null, createTime, openTransaction);
	}
	
	public static IRItem createVPLEX(String storageName, Date createTime, boolean openTransaction ) {
		return createStorageArray(VPLEXCluster.getName(), storageName, null, createTime, openTransaction);
	}

	/**
	 * The only wrapper that passes a storageNumber; for NetAppFiler, storageName is stored as
	 * systemID and storageNumber as serialNumber.
	 */
	public static IRItem createNetApp(String storageName, String storageNumber, Date createTime, boolean openTransaction ) {
		return createStorageArray(NetAppFiler.getName(), storageName, storageNumber, createTime, openTransaction);
	}
	
	/**
	 * Creates the item, tags it and its properties with the user BCSource, links it to the unknown
	 * site when one is found, and saves everything in one IRManager.saveOrUpdate call. Returns the
	 * saved item, or null after a FailedValidationException or ArchiveOverWriteException, or when
	 * the save yields a different number of results than entities submitted.
	 */
	public static IRItem createStorageArray(String storageType, String storageName, String storageNumber, Date createTime, boolean openTransaction) {
		IRItem storageArray = null;	
		// Counts the entities handed to saveOrUpdate: 1 for the array, raised to 2 when the site
		// connection is added; success is judged by the result size matching this count.
		int numberOfEntities = 1;
		List<ResultData> resultData = null;
		try {
			storageArray = IRItemFactory.create(storageType);
			BCSource userBCSource = BCSourceFactory.getUserBCSource();
			storageArray.setBCSource(userBCSource);
			// Key properties depend on the type: NetAppFiler gets systemID and serialNumber,
			// InfiniBox gets serialNumber from storageNumber, and every other type gets
			// storageName as EMC.ID, with a Symmetrix also getting it as its name plus vendor
			// "EMC".
			if (storageType.equalsIgnoreCase(NetAppFiler.getName())) {
				storageArray.setPropertyValueByType(NetAppFiler.systemID.toString(), storageName, userBCSource);
				storageArray.setPropertyValueByType(NetAppFiler.serialNumber.toString(), storageNumber, userBCSource);
			} else if (storageType.equalsIgnoreCase(InfiniBox.getName())) {
				storageArray.setPropertyValueByType(InfiniBox.serialNumber.toString(), storageNumber, userBCSource);
			} else {
				storageArray.setPropertyValueByType(EMC.ID.toString(), storageName, userBCSource);
				if(storageType.equalsIgnoreCase(Symmetrix.getName())) {
					storageArray.setPropertyValueByType(Symmetrix.name.toString(), storageName, userBCSource);
					storageArray.setPropertyValueByType(Symmetrix.vendor.toString(), "EMC", userBCSource);
				}
			}
			IRConnection conToSite = null;
			// get unknown site
			IRItem unknownSite = null;
			try {
				// A missing unknown site, whether signalled by ObjectNotFoundException or by a
				// null result, is not fatal; the array is then saved without a site connection.
				unknownSite = SiteUtils.getUnknownSite();
			} 	catch (ObjectNotFoundException e) {
			}
			if (unknownSite == null) {
				logger.alert("site Unknown Site was not found!! creating host without connection to site!");
			} else {
				// connection from storage array to site (location)
				conToSite = IRConnectionFactory.create(IsLocatedOn.getName());
				conToSite.setBCSource(userBCSource);
				conToSite.setItemFrom(storageArray);
				conToSite.setItemTo(unknownSite);
				numberOfEntities++;
			}
			List<IREntity> entitiesToSave = new ArrayList<IREntity>();
			// The array is added first so that resultData.get(0) below refers to it.
			entitiesToSave.add(storageArray);
			if (conToSite != null) {
				entitiesToSave.add(conToSite);
			}
			resultData = IRManager.saveOrUpdate(false, entitiesToSave, createTime, openTransaction, false, false);
		} catch (FailedValidationException e) {
			logger.alert("error while creating " + storageType, e);
		} catch (ArchiveOverWriteException e) {
			logger.alert("error while creating " + storageType, e);
		}
		// Example: with the site found, numberOfEntities is 2 and a result list of size 2 returns
		// the saved array; a size of 1 or a null list logs an alert and returns null.
		if (resultData != null && resultData.size() == numberOfEntities) {
			return (IRItem) resultData.get(0).getServiceObject();
		} else {
			logger.alert("error while creating " + storageType + " - could not save new " + storageType);
			return null;
		}
	}


	/**
	 * Resolves the BCSource of type "Mediator" whose name generateBCSourceName builds from the
	 * type and name parts, with null passed as the third part; the lookup result is returned
	 * unchanged.
	 */
	public static BCSource generateStorageBCSource (String storageTypePart, String storageNamePart){
		BCSourceType bcSourceType = null;
		BCSource bcSource = null;

		String bcSourceTypeString = "Mediator";
		String bcSourceValue = BCSourceFactory.generateBCSourceName(storageTypePart, storageNamePart, null);

		bcSourceType = BCSourceTypeFactory.findByName(bcSourceTypeString);
		bcSource = BCSourceFactory.findByName(bcSourceType, bcSourceValue);

		return bcSource;
	}

	/**
	 * Null input is rejected before querying. The pattern binds the one argument to #1 in both
	 * conditions, so a CiscoSwitch matches when either its ipAddress or its name equals the input;
	 * no match throws EntityNotFoundException instead of returning null.
	 */
	public static IRItem findCiscoSwitch(String name) throws EntityNotFoundException {
		if (name == null) {
			throw new EntityNotFoundException("Could not find Cisco switch by NULL input");
		}

		// find by IP or by name
		List<ResultRow> r = RGQLManager.getPattern(
				"SELECT value:[SW, item] FROM item:[SW, SNAME, Switch.name, SIP, Switch.ipAddress] " +
						"WHERE types:[SW, CiscoSwitch] AND (SIP.value = #1 OR SNAME.value = #1)", name);

		if (!r.isEmpty()) {
			// With several matching rows, the item of the first row returned is used.
			return r.iterator().next().getItem("SW");
		}

		throw new EntityNotFoundException("Could not find Cisco switch by input: " + name);
	}

	public static boolean isCiscoSwitch(IRItem item) {
		IRItemType switchType = IRItemTypeFactory.findByName(CiscoSwitch.getName());
		IRItemType itemType = item.getType();
		return switchType.equals(itemType) || switchType.isAncestorOf(itemType);
	}
	
	/**
	 * Same lookup as findCiscoSwitch, restricted to BrocadeSwitch types.
	 */
	public static IRItem findBrocadeSwitch(String name) throws EntityNotFoundException {
		if (name == null) {
			throw new EntityNotFoundException("Could not find Brocade switch by NULL input");
		}

		// find by IP or by name
		List<ResultRow> r = RGQLManager.getPattern(
				"SELECT value:[SW, item] FROM item:[SW, SNAME, Switch.name, SIP, Switch.ipAddress] " +
						"WHERE types:[SW, BrocadeSwitch] AND (SIP.value = #1 OR SNAME.value = #1)", name);

		if (!r.isEmpty()) {
			return r.iterator().next().getItem("SW");
		}

		throw new EntityNotFoundException("Could not find Brocade switch by input: " + name);
	}
	
	/**
	 * Return true if item is Brocade switch, False otherwise
	 */
	public static boolean isBrocadeSwitch(IRItem item) {
		IRItemType switchType = IRItemTypeFactory.findByName(BrocadeSwitch.getName());
		IRItemType itemType = item.getType();
		return switchType.equals(itemType) || switchType.isAncestorOf(itemType);
	}
	
	public static String getIPsOfBrocade(IRItem brocade) {
		IRProperty ipAddress = OMDALUtils.getProperty(brocade,
				BrocadeSwitch.ipAddress.toString());
		if(ipAddress == null ) {
			return null;
		}
		return ipAddress.getValue();
	}
	
	/**
	 * The property path is built as type name, a dot, then property name for the query's item
	 * clause; DISTINCT plus the HashSet keep each switch once, and no match gives an empty set.
	 */
	public static Set<IRItem> findBrocadeSwitchesByIP(String ip) {
		Set<IRItem> result = new HashSet<IRItem>();
		String ipAddrProp = BrocadeSwitch.getName() + "." + BrocadeSwitch.ipAddress.toString();
		List<ResultRow> rs = RGQLManager.getPattern(
				"SELECT DISTINCT value:[BS, item] FROM item:[BS, BS_IP, " + ipAddrProp + "] " +
				"WHERE types:[BS, " + BrocadeSwitch.getName() + "] AND BS_IP.value = #1",ip);
		for(ResultRow r : rs) {
			result.add(r.getItem("BS"));
		}
		return result;
	}
	
	public static Set<IRItem> getAdditionalBrocadeSwitchesWithSameIP(IRItem broItem) {
		Set<IRItem> result = new HashSet<IRItem>();
		// Mirrors the IBMDS variant: the result is every Brocade switch with exactly the same
		// ipAddress, with no step removing broItem itself, and a non-Brocade item, a blank IP or a
		// failed query gives an empty set.
		if (isBrocadeSwitch(broItem)) {
			String switchIP = getIPsOfBrocade(broItem);
			try {
				if (switchIP != null && !switchIP.trim().isEmpty()) {
					result.addAll(findBrocadeSwitchesByIP(switchIP));
				}
			} catch (Exception e) {
				logger.alert("Failed to retrieve all Brocade switches sharing the same IP address as: " + broItem, e);
			}			
		}
		return result;
	}
	
	/**
	 * Same deduplication as the IBMDS variant: non-Brocade entries are dropped, the first switch
	 * per IP in iteration order is kept, and later ones are removed from the input and returned;
	 * the input set's iterator must support remove.
	 */
	public static Set<IRItem> removeAdditionalBrocadeSwitchesWithSameIP(Set<IRItem> broItems) {
		Set<IRItem> result = new HashSet<IRItem>();
		Set<String> ipAddresses = new HashSet<String>();
		Iterator<IRItem> iter = broItems.iterator();
		while (iter.hasNext()) {
			IRItem broItem = iter.next();
			// just in case some other entities are still passed in
			if (!isBrocadeSwitch(broItem)) { 
				iter.remove();
				continue;
			}
			String switchIP = getIPsOfBrocade(broItem);
			if (switchIP != null && !switchIP.trim().isEmpty()) {
				if (!ipAddresses.add(switchIP)) {
					result.add(broItem);
					iter.remove();
				}
			}			
		}
		
		return result;
	}	
	
	public static boolean isVirtualArray(IRItem array) {
		// True when the array has at least one outgoing IsVirtualizedOn connection to a
		// StorageArray; unlike isVirtualNetApp, the array's own type is not checked.
		return !array.getToOfConnectionsFromMeByType(IsVirtualizedOn.getName(), StorageArray.getName()).isEmpty();
	}
	
	public static Set<IRItem> getAllVirtualArrays() {
		Set<IRItem> set = new HashSet<>();
		// Selects every StorageArray A that takes part with another StorageArray B in an
		// IsVirtualizedOn connection C; DISTINCT and the set keep each A once.
		List<ResultRow> rs = RGQLManager.getPattern("SELECT DISTINCT value:[A, item] FROM item:[A], item:[B], connection:[C, A, B] " +
				"WHERE types:[A, StorageArray] AND types:[B, StorageArray] " +
				"AND types:[C, IsVirtualizedOn]");
		for(ResultRow r : rs) {
			set.add(r.getItem("A"));
		}
		return set;
	}
	
	public static Set<IRItem> getAllDFMVirtualArrays() {
		Set<IRItem> set = new HashSet<>();
		// Relies on the isVirtual property of NetAppFiler items holding the string 'true' rather
		// than on connections, so its result can differ from getAllVirtualArrays.
		List<ResultRow> rs = RGQLManager.getPattern("SELECT DISTINCT value:[NetApp, item] FROM item:[NetApp], " +
				"property:[IsVirtual, NetApp, isVirtual] " +
				"WHERE type:[NetApp, NetAppFiler] AND IsVirtual.value = 'true'");
		for(ResultRow r : rs) {
			set.add(r.getItem("NetApp"));
		}
		return set;
	}
	
	
	private static Set<IRItem> findStoragesByProbeTypeAndIP(String probeType, String ip) throws EntityNotFoundException {
		Set<IRItem> result = new HashSet<>();
		
		// Resolves the probe of the given type registered at this address; the items are then
		// found through PROBE_TO_ITEM rows carrying its id.
		Probe probe = ProbeFactory.findByTypeAndAddress(probeType, ip);
		
		// The probe id is bound as a string to #1 and joined against the item ids; collecting into
		// a HashSet means callers that take one element get no defined order.
		List<ResultRow> rs = RGQLManager.getPattern("SELECT value:[IT, item] FROM PROBE_TO_ITEM p, item:[IT] " +
				"WHERE p.PROBE_ID = #1 and IT.id = p.ITEM_ID", probe.getId().toString());
		for(ResultRow r : rs) {
			result.add(r.getItem("IT"));
		}
		
		return result;
	}
}
