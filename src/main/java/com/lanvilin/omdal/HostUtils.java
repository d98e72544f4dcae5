/*
 * Helpers over the IR item graph for hosts and operating systems. They read OS properties and walk
 * the RunsOn connection, which runs from an OS item to its Host item, to get from one side to the
 * other. They find OS items by key, name or IP through a per-instance cache (OSSearchScope), SQL
 * on all_properties, or a full scan. They also classify items, create a linked Host and OS pair,
 * derive host BCSources, and gather standby or primary OSs across clusters. Name lookups normalize
 * both stored and requested names with fixHostName, so the two sides compare alike.
 */
package com.lanvilin.omdal;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.so.configuration.ItemToPolicyFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.BCSourceType;
import com.lanvilin.dal.so.ir.BCSourceTypeFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.ResultData;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostUtils {
	private static final ContLogger logger = ContLogger.getLogger(HostUtils.class);
	private static final String IP_REG_EXP = "\\b\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\b";
	
	/**
	 * These five getters each read one named OS property through OMDALUtils.getProperty; callers
	 * such as generateBCSourceForOS and getPresentationName call getValue on the result directly.
	 */
	public static IRProperty getKeyOfOS(IREntity os) {
		return OMDALUtils.getProperty(os, ObjectModelConstants.OS.key.toString());
	}
	
	public static IRProperty getNameOfOS(IREntity os) {
		return OMDALUtils.getProperty(os, ObjectModelConstants.OS.name.toString());
	}
	
	public static IRProperty getHostNameOfOS(IREntity os) {
		return OMDALUtils.getProperty(os, ObjectModelConstants.OS.hostName.toString());
	}
	
	public static IRProperty getTypeOfOS(IREntity OS) {
		return OMDALUtils.getProperty(OS, ObjectModelConstants.OS.type.toString());
	}
	
	public static IRProperty getPrimaryIPOfOS(IREntity OS) {
		return OMDALUtils.getProperty(OS, ObjectModelConstants.OS.primaryIP.toString());
	}
	
	/**
	 * Collects the ipAddress sub-property of every ifconfig property; ifconfig entries without one
	 * are skipped, and the result is an empty set when there are none. The primaryIP property is
	 * not included unless it also appears under an ifconfig.
	 */
	public static Set<IRProperty> getAlternateIPsOfOS(IREntity OS) {
		Set<IRProperty> altIPs = new HashSet<IRProperty>();
		Set<IRProperty> ifconfigs = OMDALUtils.getProperties(OS, ObjectModelConstants.OS.ifconfig.toString());
		if (ifconfigs != null) {
			for (IRProperty ifconfig : ifconfigs) {
				IRProperty ipAddress = OMDALUtils.getProperty(ifconfig, ObjectModelConstants.OS.ifconfig_ipAddress.toString());
				if (ipAddress != null) {
					altIPs.add(ipAddress);
				}
			}
		}
		return altIPs;
	}
	
	public static IRItem getOSOfHost(IRItem host) throws ObjectNotFoundException {
		IRItem os = null;
		try {
			// RunsOn goes from OS to Host, so the host's OS is the "from" end of connections into
			// it. Any failure, including an empty set (NoSuchElementException) or a null host, is
			// turned into ObjectNotFoundException. With several OSs, set iteration order picks
			// one.
			os = host.getFromOfConnectionsToMeByType(ObjectModelConstants.RunsOn.getName()).iterator().next();
		} catch (Throwable e) {
			logger.critical("ERROR: Host - " + host + " must have connection of type 'RunsOn' with an OS");
			throw new ObjectNotFoundException("ERROR: Host - " + host + " must have connection of type 'RunsOn' with an OS");
		}
		return os;
	}
	
	public static IRItem getSiteOfHost(IRItem host) throws ObjectNotFoundException {
		return OMDALUtils.getSiteOfSitable(host);
	}
	
	public static IRItem getHostOfOS(IRItem OS) throws ObjectNotFoundException {
		IRItem host = null;
		try {
			// Mirror of getOSOfHost: the host is the "to" end of the OS's outgoing RunsOn
			// connection.
			host = OS.getToOfConnectionsFromMeByType(ObjectModelConstants.RunsOn.getName()).iterator().next();
		} catch (Throwable e) {
			logger.critical("ERROR: OS - " + OS + " must have connection of type 'RunsOn' with a Host");
			throw new ObjectNotFoundException("ERROR: OS - " + OS + " must have connection of type 'RunsOn' with a Host");
		}
		return host;
	}
	
	public static IRItem getSiteOfOS(IRItem OS) throws ObjectNotFoundException {
		return getSiteOfHost(getHostOfOS(OS));
	}
	
	public static Set<IRItem> getDatabaseServicesOfOS(IRItem OS) {
		// Follows outgoing Has connections, keeping only targets of the DatabaseService type.
		return OS.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.DatabaseService.getName());
	}
	
	public static IRItem findHost(String hostKey) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		// A transient Host carrying only the key serves as a search template for findByKey;
		// nothing is saved here.
		IRItem tmpHost = IRItemFactory.create(ObjectModelConstants.Host.getName());
		tmpHost.setPropertyValueByType(ObjectModelConstants.Host.key.toString(), hostKey, null);
		return IRItemFactory.findByKey(tmpHost, null,  null);
	}
	
	
	/**
	 * Both caches fill lazily on their first call from a full load of OS items and are never
	 * refreshed for the life of the instance. synchronized keeps concurrent first calls from
	 * building them twice. Use a new instance to see later changes.
	 */
	public static class OSSearchScope {
		/**
		 * Maps a fixHostName-normalized name to the OS items indexed under it. It is shared by
		 * findOSByName and findOSByNameIgnoreCase, so whichever runs first builds it.
		 */
		private Map<String,Set<IRItem>> osNameCache = null;
		public synchronized Set<IRItem> findOSByName(String osName) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
			if (osNameCache == null) {
				osNameCache = new HashMap<String,Set<IRItem>>();
				for (IRItem OS : IRItemDVO.findByTypeName(ObjectModelConstants.OS.getName())) {
					String name = OS.getPropertyValueByType(ObjectModelConstants.OS.name.toString());
					String hostName = OS.getPropertyValueByType(ObjectModelConstants.OS.hostName.toString());
					// An OS with neither name nor hostName is logged and left out of the index, so
					// no name lookup can return it.
					if (name == null && hostName == null) {
						logger.critical("OS " + OS.getId() + " does not contain any name");
					} else {
						if (name != null) {
							MapsUtils.putInMultiMap(osNameCache, fixHostName(name), OS);
						}						
						// hostName gets its own entry only when it differs from name, e.g. name
						// "db01" and hostName "db01.corp" are both added, and both normalize to
						// "db01".
						if (hostName != null && !hostName.equals(name)) {
							MapsUtils.putInMultiMap(osNameCache, fixHostName(hostName), OS);
						}
					}
				}
			}
			// The query is normalized like the keys, so "DB01.Corp.Local" looks up "db01". Because
			// keys are lowercased, lookup ignores case in both methods.
			osName = fixHostName(osName);
			if (osNameCache.containsKey(osName)) {
				// Returns a copy so callers can change the set without altering the cache.
				return new HashSet<IRItem>(osNameCache.get(osName));
			}
			
			return new HashSet<IRItem>(0);
			
		}
		
		public synchronized Set<IRItem> findOSByNameIgnoreCase(String osName) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
			if (osNameCache == null) {
				osNameCache = new HashMap<String,Set<IRItem>>();
				for (IRItem OS : IRItemDVO.findByTypeName(ObjectModelConstants.OS.getName())) {
					String name = OS.getPropertyValueByType(ObjectModelConstants.OS.name.toString());
					String hostName = OS.getPropertyValueByType(ObjectModelConstants.OS.hostName.toString());
					if (name == null && hostName == null) {
						logger.critical("OS " + OS.getId() + " does not contain any name");
					} else {
						if (name != null) {
							MapsUtils.putInMultiMap(osNameCache, fixHostName(name), OS);
						}						
						// Unlike findOSByName, a hostName differing from name only in case ("DB01"
						// against "db01") is not indexed a second time.
						if (hostName != null && !hostName.equalsIgnoreCase(name)) {
							MapsUtils.putInMultiMap(osNameCache, fixHostName(hostName), OS);
						}
					}
				}
			}
			osName = fixHostName(osName);
			if (osNameCache.containsKey(osName)) {
				return new HashSet<IRItem>(osNameCache.get(osName));
			}
			
			return new HashSet<IRItem>(0);

			
		}
		
	
		/**
		 * Keyed by the raw primaryIP string, without normalization, so lookups must match it
		 * exactly.
		 */
		private Map<String,Set<IRItem>> osIPCache = null;
		public synchronized Set<IRItem> findOSByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
			if (osIPCache == null) {
				osIPCache = new HashMap<String,Set<IRItem>>();
				for (IRItem OS : IRItemDVO.findByTypeName(ObjectModelConstants.OS.getName())) {
					String ipAddress = OS.getPropertyValueByType(ObjectModelConstants.OS.primaryIP.toString());
					if (ipAddress == null || (ipAddress == null || ipAddress.isEmpty())) {
						continue;
					} 
					MapsUtils.putInMultiMap(osIPCache, ipAddress, OS);

				}
			}
			// The requested IP is used as given; for instance, surrounding spaces make it miss.
			if (osIPCache.containsKey(IP)) {
				return new HashSet<IRItem>(osIPCache.get(IP));
			}
			
			return new HashSet<IRItem>(0);
		}
	}
	
	/**
	 * Binds the normalized, lowercased name as the only parameter, while the type and property
	 * names are fixed constants in the SQL text. Only the first row is read, so the set holds at
	 * most one item. A null name, or any error (logged), yields an empty set.
	 */
	public static Set<IRItem> findOSByName(String osName) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		Set<IRItem> foundOSs = new HashSet<IRItem>();
		if (osName == null) {
			logger.alert("got null as OS name!");
			return foundOSs;
		}
		osName = fixHostName(osName);
		
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			st = HibernateHome.prepareStatement("SELECT ITEM_ID FROM all_properties pIP WHERE  item_type = '" + ObjectModelConstants.OS.getName() + "' "
					+ "AND name in ( '" + ObjectModelConstants.OS.name.toString() + "','"
						 + ObjectModelConstants.OS.hostName.toString() + "' ) AND value = ?");
			st.setString(1, osName.toLowerCase());
			rs = st.executeQuery();
			if (rs.next()) {
				IRItem item = IRItemFactory.findById(rs.getInt("ITEM_ID"));
				if (item != null) {
					foundOSs.add(item);
				}
			}
		} catch (Throwable e) {
			logger.alert("", e);
		} finally {
		    // Closing errors are ignored so that cleanup never hides the result; the result set is
		    // closed before its statement.
		    try { if (rs != null) rs.close(); } catch (SQLException e) {}
		    try { if (st != null) st.close(); } catch (SQLException e) {}
		}
		
	    return foundOSs;
	}

	public static String fixHostName(String name) {
		int dotIndex = name.indexOf(".");
		if (dotIndex > 0 && !name.matches(IP_REG_EXP)) {
			name = name.substring(0, dotIndex);
		}
		return name.toLowerCase().trim();
	}
	
	public static IRItem findOS(String osKey) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		// The same key string identifies both the Host and its OS. If no host has that key, null
		// is returned before any OS search.
		IRItem host = HostUtils.findHost(osKey);
		if (host == null) {
			logger.info("Host " + osKey + " does not exist in the IR");
			return null;
		}
		IRItem tmpOS = IRItemFactory.create(ObjectModelConstants.OS.getName());
		tmpOS.setPropertyValueByType(ObjectModelConstants.OS.key.toString(), osKey, null);
		
		// The OS is matched by key together with a RunsOn connection to that host, passed as the
		// "to" map for findByKey.
		Map<IRItem,IRConnectionType> toMap = new HashMap<IRItem,IRConnectionType>();
		IRConnectionType runsOnType = IRConnectionTypeFactory.findByName(ObjectModelConstants.RunsOn.getName());
		toMap.put(host, runsOnType);
		return IRItemFactory.findByKey(tmpOS, null, toMap);
	}
	
	/**
	 * Matches primaryIP, name or hostName against the lowercased input, which is not passed
	 * through fixHostName, so a full domain name is compared whole. Any error is logged and gives
	 * null.
	 */
	public static IRItem findOSByIPOrName(String hostIPOrName) {
		if (hostIPOrName == null) {
			logger.alert("got null!");
			return null;
		}
		
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			st = HibernateHome.prepareStatement("SELECT ITEM_ID FROM all_properties pIP WHERE  item_type = '" + ObjectModelConstants.OS.getName() + "' "
					+ "AND name in ( '" + ObjectModelConstants.OS.primaryIP.toString() + "', '" + ObjectModelConstants.OS.name.toString() + "' ,'"
						 + ObjectModelConstants.OS.hostName.toString() + "' ) AND value = ?");
			st.setString(1, hostIPOrName.toLowerCase());
			rs = st.executeQuery();
			IRItem result = null;
			while (rs.next()) {
				IRItem item = IRItemFactory.findById(rs.getInt("ITEM_ID"));
				if (item != null) {
					// The first resolved item is the default answer. A later item returns at once
					// if it has a policy; the first item's policy is never checked. E.g. rows A,
					// B(policy) give B; A(policy), B give A; A, B, C(policy) give C.
					if (result == null) {
						result = item;
					} else {
						// on several matches, prefer a further one that has a policy attached
						try {
							// Policy lookup failures are swallowed, so that candidate is simply
							// not preferred.
							if (ItemToPolicyFactory.findByItem(item) != null) {
								return item;
							}
						} catch (Throwable e) {}
					}
				}
			}

			return result;
		} catch (Throwable e) {
			logger.alert("", e);
			return null;
		} finally {
		    try { if (rs != null) rs.close(); } catch (SQLException e) {}
		    try { if (st != null) st.close(); } catch (SQLException e) {}
		}
		

	}	
	
	
	@Deprecated
	public static IRItem findOSByIP(String IP) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException {
		IRItemType OSType = IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName());
		List<IRItem> OSs = IRItemDVO.findByType(OSType);
		for (IRItem OS : OSs) {
			String primaryIP = OS.getPropertyValueByType(ObjectModelConstants.OS.primaryIP.toString());
			if (primaryIP == null) {
				logger.alert("OS " + OS.getId() + " does not contain any IP");
			} else {
				if (primaryIP.contains(IP)) {
					return OS;
				}
			}
		}
		return null;
	}
	
	public static boolean isOS(IRItem item) {
		// True for the OS type itself or any subtype of it; isHost applies the same rule to the
		// Host type.
		IRItemType osType = IRItemTypeFactory.findByName(ObjectModelConstants.OS.getName());
		IRItemType itemType = item.getType();
		return (osType.equals(itemType) || osType.isAncestorOf(itemType));
	}
	
	public static boolean isHost(IRItem item) {
		IRItemType hostType = IRItemTypeFactory.findByName(ObjectModelConstants.Host.getName());
		IRItemType itemType = item.getType();
		return (hostType.equals(itemType) || hostType.isAncestorOf(itemType));
	}
	
	public static boolean isHyperVisor(IRItem item) {
		// Both checks are substring tests on the OS type property, so an item counts if its type
		// contains either "ESX" or "HyperV".
		return isESX(item) || isHyperV(item);
	}
	
	public static boolean isESX(IRItem item) {
		return isOSType(item, "ESX");
	}
	
	public static boolean isHyperV(IRItem item) {
		return isOSType(item, "HyperV");
	}
	
	/**
	 * Accepts a Host, resolved to its OS, or an OS; any other item, or a host without an OS, gives
	 * false. The test is case-sensitive containment, so a type "VMware ESXi" matches "ESX" but
	 * "esx" would not.
	 */
	public static boolean isOSType(IRItem item, String osType) {
		IRItem OS = null;
		if (isHost(item)) {
			try {
				OS = getOSOfHost(item);
			} catch (ObjectNotFoundException e) {
				logger.alert("Host without OS error");
				return false;
			}
		} else if (isOS(item)) {
			OS = item;
		} else {
			return false;
		}
		
		String type = OS.getPropertyValueByType("type");

			if (type == null) {
				logger.alert("OS " + OS + " does not contain any type");
			} else {
				if (type.contains(osType)) {
					return true;
				}
			}

		return false;
	}	

	
	
	public static boolean isVM(IRItem item) {
		// Reads isVirtualized directly on the given item with no host-to-OS step; only a value
		// equal to "true", ignoring case, counts, and a missing property or value gives false.
		IRProperty IsVirtualizedProp = OMDALUtils.getProperty(item, ObjectModelConstants.OS.isVirtualized.toString());
		if (IsVirtualizedProp != null) {
			String IsVirtualized = IsVirtualizedProp.getValue();
			if (IsVirtualized != null) {
				if (IsVirtualized.equalsIgnoreCase("true")) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Resolves a Host to its OS as isOSType does, then follows outgoing IsVirtualizedOn
	 * connections to OS-typed items. It returns the first such OS, not a Host item, or null when
	 * there is none.
	 */
	public static IRItem getPhysicalHostOfVM(IRItem vm) {
		IRItem OS = null;
		if (isHost(vm)) {
			try {
				OS = getOSOfHost(vm);
			} catch (ObjectNotFoundException e) {
				logger.alert("Host without OS error");
				return null;
			}
		} else if (isOS(vm)) {
			OS = vm;
		} else {
			return null;
		}
		
		Set<IRItem> ESXs = OS.getToOfConnectionsFromMeByType(ObjectModelConstants.IsVirtualizedOn.getName(), ObjectModelConstants.OS.getName());
		if (ESXs.size() > 0) {
			return ESXs.iterator().next();
		}
		return null;
	}
	
	
	public static IRItem createOS(String hostName, String hostKey, String IP, String osType, Date createTime, boolean openTransaction) {
		// Uses an empty log name and a null source, so the default user and weak sources apply.
		return HostUtils.createOS(hostName, hostKey, IP, osType, createTime, openTransaction, "", null);
	}
	
	/**
	 * Saves a Host, an OS, a RunsOn from OS to Host, and an IsLocatedOn from Host to the Unknown
	 * Site when that site exists, all in one saveOrUpdate call. Both items get the same name and
	 * key. Returns the saved OS, or null on any failure.
	 */
	public static IRItem createOS(String hostName, String hostKey, String IP, String osType, Date createTime, boolean openTransaction, String logDisplayName, BCSource source) {				
		IRItem os = null;
		List<ResultData> resultData = null;
		int numberOfEntities = 3;
		try {
			IRItem host = IRItemFactory.create(ObjectModelConstants.Host.getName());
			os = IRItemFactory.create(ObjectModelConstants.OS.getName());
			IRConnection runsOn = IRConnectionFactory.create(ObjectModelConstants.RunsOn.getName());
			BCSource userBCSource = BCSourceFactory.getUserBCSource();
			BCSource weakBCSource = BCSourceFactory.getWeakBCSource();
			// A given source replaces both defaults. Otherwise the name and key carry the user
			// source, while IP and type carry the weak source.
			if (source != null) {
				userBCSource = source;
				weakBCSource = source;
			}
			os.setBCSource(userBCSource);
			host.setBCSource(userBCSource);
			runsOn.setBCSource(userBCSource);
			runsOn.setItemFrom(os);
			runsOn.setItemTo(host);
			
			host.setPropertyValueByType(ObjectModelConstants.Host.name.toString(), hostName, userBCSource);
			host.setPropertyValueByType(ObjectModelConstants.Host.key.toString(), hostKey, userBCSource);
			
			os.setPropertyValueByType(ObjectModelConstants.OS.name.toString(), hostName, userBCSource);
			os.setPropertyValueByType(ObjectModelConstants.OS.key.toString(), hostKey, userBCSource);
			if (IP != null) {
				os.setPropertyValueByType(ObjectModelConstants.OS.primaryIP.toString(), IP, weakBCSource);
			}
			if (osType != null) {
				os.setPropertyValueByType(ObjectModelConstants.OS.type.toString(), osType, weakBCSource);
			}
			IRConnection conToSite = null;
			IRItem unknownSite = null;
			try {
				// A missing Unknown Site is tolerated: the exception is dropped and the host is
				// saved without a site connection.
				unknownSite = SiteUtils.getUnknownSite();
			} catch (ObjectNotFoundException e) {}
			
			if (unknownSite == null) {
				logger.alert("site Unknown Site was not found!! creating host without connection to site!");
			} else {
				conToSite = IRConnectionFactory.create(ObjectModelConstants.IsLocatedOn.getName());
				conToSite.setBCSource(userBCSource);
				conToSite.setItemFrom(host);
				conToSite.setItemTo(unknownSite);
				// numberOfEntities tracks the list size, going from 3 to 4 when the site
				// connection is added, so the result check below expects one result per saved
				// entity.
				numberOfEntities++;
			}
			
			List<IREntity> entitiesToSave = new ArrayList<IREntity>();
			entitiesToSave.add(host);
			entitiesToSave.add(os);
			entitiesToSave.add(runsOn);
			if (conToSite != null) {
				entitiesToSave.add(conToSite);
			}
			
			// A null logDisplayName is passed as an empty string.
			resultData = IRManager.saveOrUpdate(false, entitiesToSave, createTime, openTransaction, false, true, logDisplayName == null ? "" : logDisplayName);
			
		} catch (FailedValidationException e) {
			logger.alert("error while creating Host and OS ", e);
		} catch (ArchiveOverWriteException e) {
			logger.alert("error while creating Host and OS ", e);
		}
		
		
		// resultData stays null when a validation or archive exception was caught above, so both
		// failures and a short result end here with null.
		if (resultData == null || resultData.size() != numberOfEntities) {
			logger.alert("error while creating Host and OS - could not save new host and OS");
			return null;
		} 
		
		// Index 1 matches the OS's position in entitiesToSave, so host must stay first and os
		// second in that list.
		return (IRItem)resultData.get(1).getServiceObject();
	}
	
	public static BCSource generateBCSourceForHost(IRItem host) {
		IRItem OS = null;
		try {
			// Only a host whose OS can be found gets a source; otherwise this logs and returns
			// null.
			OS = getOSOfHost(host);
		} catch (ObjectNotFoundException e1) {
			logger.critical("Error in finding OS of host " + host);
			return null;
		}
		return generateBCSourceForOS(OS);
	}
	
	public static BCSource generateBCSourceForOS(IRItem OS) {
		BCSource bcSource = null;
		// Uses the OS key value as the host part of the source name; getKeyOfOS must return a
		// property here or this throws.
		String osKey = HostUtils.getKeyOfOS(OS).getValue();
		bcSource = generateHostBCSource(osKey);
		return bcSource;	
	}
	
	public static BCSource generateHostBCSource(String osPart) {
		BCSourceType bcSourceType = null;
		BCSource bcSource = null;
		String bcSourceTypeString = "Mediator";
		// The name is built from the "Host" prefix and the OS part, then looked up under the
		// "Mediator" source type with findByName.
		String bcSourceValue = BCSourceFactory.generateBCSourceName("Host", osPart, null);
		bcSourceType = BCSourceTypeFactory.findByName(bcSourceTypeString);
		bcSource = BCSourceFactory.findByName(bcSourceType, bcSourceValue);
		return bcSource;
	}
	
	public static String getPresentationName(String osKey) {
		IRItem os = null;
		// Any lookup failure, or an OS that does not exist, falls back to the raw key as the
		// display name.
		try {
			os = findOS(osKey);
		} catch (FailedValidationException e) {
			logger.critical("Could not find host with key " + osKey);
			return osKey;
		} catch (ArchiveOverWriteException e) {
			logger.critical("Could not find host with key " + osKey);
			return osKey;
		} catch (EntityNotFoundException e) {
			logger.critical("Could not find host with key " + osKey);
			return osKey;
		}
		if (os == null) {
			logger.critical("Could not find host with key " + osKey);
			return osKey;
		}
		
		String name = HostUtils.getNameOfOS(os).getValue();
		// A VM linked to its physical OS shows both names, e.g. "vm01 [on esx03]".
		IRItem physicalOS = HostUtils.getPhysicalHostOfVM(os);
		if (physicalOS != null) {
			name = name + " [on "+ HostUtils.getNameOfOS(physicalOS).getValue() + "]";
		}
		return name;
	}
	

	public static Set<IRItem> getStandbyOSsOfCluster(IRItem cluster) {
		Set<IRItem> result = new HashSet<IRItem>();
		// Follows incoming IsStandbyFor_OSs connections. A cluster at the far end expands to its
		// member OSs (incoming IsMemberOf of OS type), an OS is added directly, and other types
		// are ignored.
		for (IRConnection con : cluster.getConnectionsToMeByType(ObjectModelConstants.IsStandbyFor_OSs.getName())) {
			if (OMDALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), con.getItemFrom().getType())) {
				result.addAll(con.getItemFrom().getFromOfConnectionsToMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.OS.getName()));
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), con.getItemFrom().getType())) {
				result.add(con.getItemFrom());
			}
		}
		return result;
	}
	
	
	public static Set<IRItem> getStandbyOSsOfOS(IRItem os) {
		Set<IRItem> result = new HashSet<IRItem>();
		for (IRConnection con : os.getConnectionsToMeByType(ObjectModelConstants.IsStandbyFor_OSs.getName())) {
			if (OMDALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), con.getItemFrom().getType())) {
				result.addAll(con.getItemFrom().getFromOfConnectionsToMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.OS.getName()));
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), con.getItemFrom().getType())) {
				result.add(con.getItemFrom());
			}
		}
		
		// Also adds standbys of every cluster the OS belongs to, so standbys declared at cluster
		// level reach each member.
		for (IRItem cluster : os.getToOfConnectionsFromMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.Cluster.getName())) {
			result.addAll(getStandbyOSsOfCluster(cluster));
		}
		return result;
	}
	
	
	public static Set<IRItem> getPrimaryOSsOfCluster(IRItem cluster) {
		Set<IRItem> result = new HashSet<IRItem>();
		// Mirror of getStandbyOSsOfCluster over outgoing IsStandbyFor_OSs connections: the targets
		// are the primaries, and cluster targets expand to their member OSs.
		for (IRConnection con : cluster.getConnectionsFromMeByType(ObjectModelConstants.IsStandbyFor_OSs.getName())) {
			if (OMDALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), con.getItemTo().getType())) {
				result.addAll(con.getItemTo().getFromOfConnectionsToMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.OS.getName()));
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), con.getItemTo().getType())) {
				result.add(con.getItemTo());
			}
		}
		return result;
	}		
	
	public static Set<IRItem> getPrimaryOSsOfOS(IRItem os) {
		Set<IRItem> result = new HashSet<IRItem>();
		for (IRConnection con : os.getConnectionsFromMeByType(ObjectModelConstants.IsStandbyFor_OSs.getName())) {
			if (OMDALUtils.isTypeOf(ObjectModelConstants.Cluster.getName(), con.getItemTo().getType())) {
				result.addAll(con.getItemTo().getFromOfConnectionsToMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.OS.getName()));
			} else if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), con.getItemTo().getType())) {
				result.add(con.getItemTo());
			}
		}
		// As in getStandbyOSsOfOS, adds primaries reached through every cluster the OS is a member
		// of.
		for (IRItem cluster : os.getToOfConnectionsFromMeByType(ObjectModelConstants.IsMemberOf.getName(), ObjectModelConstants.Cluster.getName())) {
			result.addAll(getPrimaryOSsOfCluster(cluster));
		}
		return result;
	}		
	
	
}
