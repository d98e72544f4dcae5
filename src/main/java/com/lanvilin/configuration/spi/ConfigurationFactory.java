/*
 * Static helpers for the configuration layer that create scanned items in the IR, count what is
 * located on a site with direct SQL, and record scan, connectivity and comment status for items.
 * Item creation builds a small graph of entities (host, OS and their connections, or a database
 * service under an OS) and saves it in one IRManager.saveOrUpdate call, judging success by how
 * many results come back. Status writes go to three places in turn: an RBR property row, the fast
 * lookup in AssociatableIRDomainImpl, and the ItemScanInfoManager record that the read methods
 * later query. A process-wide map guarded by one mutex tracks which item ids are being run by
 * which request ids. Several queries borrow the JDBC connection of the current Hibernate session,
 * and some methods wrap their work in a TransactionScope.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatableDomain;
import com.lanvilin.configuration.AssociatedDomain;
import com.lanvilin.configuration.FullCycleManager;
import com.lanvilin.configuration.spi.ItemScanInfoManager.Columns;
import com.lanvilin.configuration_management.VMsMigrationHandler;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.so.configuration.FullCycleDetail;
import com.lanvilin.dal.so.configuration.RBRProperty;
import com.lanvilin.dal.so.configuration.RBRPropertyFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.so.ir.ResultData;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.omdal.DatabaseUtils;
import com.lanvilin.omdal.OMDALUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Holds only static members and nested types; being abstract, it is never instantiated directly.
 */
public abstract class ConfigurationFactory {

	static ContLogger logger = ContLogger.getLogger(ConfigurationFactory.class);

	/**
	 * Names of RBR property types; setScanStatus, setConnectivityStatus and setCommentToItem pass
	 * these to RBRPropertyFactory, and the history readers look them up by the same names.
	 */
	public static final String RBR_SCAN_STATUS = "isVerified";
	public static final String RBR_CONNECTIVITY_STATUS = "connectivityStatus";
	public static final String RBR_DISCOVERY_PROBE = "discoveryProbe";
	public static final String RBR_LAST_SCAN_DATE = "lastScanDate";
	public static final String RBR_COMMENT = "comment";
	/**
	 * Vendor names shown to users; the static block maps each one to the IR type name of its
	 * database service and back.
	 */
	public static final String ORACLE = "Oracle";
	public static final String SYBASE = "Sybase server";
	public static final String MSSQLSERVER = "MS SQL server";
	public static final String DB2 = "DB2";
	
	/**
	 * Item id to the set of lowercased request ids currently running it; an id is present while at
	 * least one request holds it. Every method in this class reads or changes it inside
	 * itemRunningMutex.
	 */
	public static Map<Integer, Set<String>> currentlyRunningEntities = new HashMap<Integer, Set<String>>();

	public static Map<String, String> dbMapPresentationToIR;

	public static Map<String, String> dbMapIRToPresentation;
	
	/**
	 * Single lock for currentlyRunningEntities, shared by the mark methods and isItemRunning so a
	 * change and a check never interleave.
	 */
	private static final Object itemRunningMutex = new Object();
	
	static {
		// static code to be used to create map between DB service name in IR
		// (data base)
		// and the presentation name(vendor)
		dbMapPresentationToIR = new HashMap<String, String>(4);
		// Presentation name to IR type name, built from the four ObjectModelConstants database
		// service types.
		dbMapPresentationToIR.put(ORACLE, ObjectModelConstants.OracleInstance.getName());
		dbMapPresentationToIR.put(SYBASE, ObjectModelConstants.SybaseServer.getName());
		dbMapPresentationToIR.put(MSSQLSERVER, ObjectModelConstants.MSSQLServerInstance.getName());
		dbMapPresentationToIR.put(DB2, ObjectModelConstants.DB2Instance.getName());
		// now map between IRname and presentation name
		dbMapIRToPresentation = new HashMap<String, String>(4);
		// Reverse direction, built from the same four pairs so both maps agree; adding a vendor
		// means adding it to both maps.
		dbMapIRToPresentation.put(ObjectModelConstants.OracleInstance.getName(), ORACLE);
		dbMapIRToPresentation.put(ObjectModelConstants.SybaseServer.getName(), SYBASE);
		dbMapIRToPresentation.put(ObjectModelConstants.MSSQLServerInstance.getName(), MSSQLSERVER);
		dbMapIRToPresentation.put(ObjectModelConstants.DB2Instance.getName(), DB2);

	}

	/**
	 * Turns an IR database service type name into its vendor name; a name not in the map comes
	 * back unchanged, so a non-null input always gives a displayable string.
	 */
	public static String getDatabasePresentationName(String databaseServiceTypeName) {
		return dbMapIRToPresentation.containsKey(databaseServiceTypeName) ? dbMapIRToPresentation.get(databaseServiceTypeName) : databaseServiceTypeName;
	}

	/**
	 * Returns a new map filled from dbMapIRToPresentation, so a caller may change it without
	 * touching the shared lookup.
	 */
	public static Map<String, String> getDatabasesMap() {
		Map<String, String> result = new HashMap<String, String>();
		result.putAll(dbMapIRToPresentation);
		return result;
	}

	/**
	 * Only types that OMDALUtils.isTypeOf matches to ObjectModelConstants.ESXCluster get the fixed
	 * label; any other cluster type is shown by its IR type name.
	 */
	public static String getClusterPresentationName(IRItemType clusterType) {

		if (OMDALUtils.isTypeOf(ObjectModelConstants.ESXCluster.getName(), clusterType))
			return "ESX cluster";
		else
			// name not known then return the IR name
			return clusterType.getName();
	}

	/**
	 * Marks an item (by id) as currently running, together with the id of the
	 * request running it. An item may be held by several requests at once; it
	 * counts as running until all of them have stopped it.
	 */
	public static void markItemAsRunning(IRItem item, String requestId) {
		// The request id is lowercased here and in the stop methods, so ids differing only in case
		// count as one request. A null item is ignored; a null requestId throws inside the try
		// after the empty set is stored, and the throw is only logged, so isItemRunning still
		// reports false for that id.
		synchronized (itemRunningMutex) {
			try {
				if (item != null) {
					Integer i = item.getId();
					Set<String> reqs = currentlyRunningEntities.get(i);
					if (reqs == null) {
						reqs = new HashSet<String>(2);
						currentlyRunningEntities.put(i, reqs);
					}
					// The domain's fast lookup is marked after the in-memory set has been updated.
					reqs.add(requestId.toLowerCase());
					AssociatableIRDomainImpl.markItemAsRunning(i);
				}
			} catch (Throwable e) {
				logger.alert("Failed to update items to running: " + item + " " + requestId, e);
			}
		}
	}

	/**
	 * Batch form of markItemAsRunning under one lock; if a step throws, ids handled before it stay
	 * marked, the rest are skipped, and only a log entry records it.
	 */
	public static void markItemsAsRunning(Collection<Integer> items, String requestId) {
		synchronized (itemRunningMutex) {
			try {
				if (items != null) {
					for (Integer i : items) {
						Set<String> reqs = currentlyRunningEntities.get(i);
						if (reqs == null) {
							reqs = new HashSet<String>(2);
							currentlyRunningEntities.put(i, reqs);
						}
						reqs.add(requestId.toLowerCase());
						AssociatableIRDomainImpl.markItemAsRunning(i);
					}
				}
			} catch (Throwable e) {
				logger.alert("Failed to update items to running: " + items + " " + requestId, e);
			}
		}
	}

	/**
	 * Here we are marking an item to be stopped since the one running is finished
	 * running
	 */
	public static void markItemAsStopped(Integer itemId, String requestId) {
		// Removes only this request's hold: the id stays running while another request still holds
		// it, and the entry is dropped once its set is empty. Unknown ids or request ids change
		// nothing.
		synchronized (itemRunningMutex) {
			try {
				if (itemId != null) {
					Set<String> reqs = currentlyRunningEntities.get(itemId);
					if (reqs != null) {
						reqs.remove(requestId.toLowerCase());
						if (reqs.isEmpty()) {
							currentlyRunningEntities.remove(itemId);
						}
					}
				}
			} catch (Throwable e) {
				logger.alert("Failed to update items to stopped: " + itemId + " " + requestId, e);
			}
		}
	}

	/**
	 * Batch form of markItemAsStopped that takes items rather than ids; each item's id is released
	 * for this request only.
	 */
	public static void markItemsAsStopped(Collection<IRItem> items, String requestId) {
		synchronized (itemRunningMutex) {
			try {
				if (items != null) {
					for (IRItem item : items) {
						Integer itemId = item.getId();
						Set<String> reqs = currentlyRunningEntities.get(itemId);
						if (reqs != null) {
							reqs.remove(requestId.toLowerCase());
							if (reqs.isEmpty()) {
								currentlyRunningEntities.remove(itemId);
							}
						}
					}
				}
			} catch (Throwable e) {
				logger.alert("Failed to update items to stopped: " + items + " " + requestId, e);
			}
		}
	}

	/**
	 * True only when the id has at least one holding request; the empty check also covers a set
	 * left empty by a mark that failed partway.
	 */
	public static boolean isItemRunning(Integer itemId) {
		synchronized (itemRunningMutex) {
			return currentlyRunningEntities.get(itemId) != null && !currentlyRunningEntities.get(itemId).isEmpty();
		}
	}

	/**
	 * Coarse bucket of a ScanStatus; several detailed statuses share one bucket, and the 0/1
	 * getters on ScanStatus are derived from it.
	 */
	public enum ShortScanStatus {
		SCANNED, PARTIALLY_SCANNED, NOT_SCANNED, AUTHENTICATION, DOWN
	}

	/**
	 * Detailed scan or connectivity outcome, each with a display text, an icon file name and a
	 * ShortScanStatus bucket.
	 */
	public enum ScanStatus {
		CONN_NOT_VERIFIED("Not verified yet", "probe_not_verified.gif", ShortScanStatus.NOT_SCANNED),
		CONN_VERIFIED("Connectivity verified", "connectivity_ok.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_GENERAL("Scan failed", "probe_failed.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_TO_CONNECT("Could not establish connection", "connectivity_error.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_AUTHENTICATION("Authentication failed", "id_card_error.gif", ShortScanStatus.AUTHENTICATION),
		CONN_DATABASE_DOWN("Database down", "database_down.gif", ShortScanStatus.DOWN),
		CONN_HOST_WAS_NOT_SCANNED("Host containing this database was not scanned within the last 24 hours", "server_warning.gif", ShortScanStatus.NOT_SCANNED),
		CONN_PARTIALLY_SCANNED("Partially scanned", "probe_warning.gif", ShortScanStatus.PARTIALLY_SCANNED),
		CONN_MISSING_CREDENTIALS("Credentials not provided", "credential_error.gif", ShortScanStatus.AUTHENTICATION),
		CONN_MULTIPLE_CREDENTIALS("Too many credentials in policy", "credential_warning.gif", ShortScanStatus.AUTHENTICATION),
		CONN_FULL_SCANNED("Successfully scanned", "probe_verified.gif", ShortScanStatus.SCANNED),
		CONN_PARTIALLY_SCANNED_UNUSED("Successfully scanned", "probe_verified.gif", ShortScanStatus.SCANNED),
		CONN_FAILED_LOGIN("Expired password", "credential_error.gif", ShortScanStatus.AUTHENTICATION),
		CONN_FAILED_TIMEOUT("Scan timed-out", "scan_timeout.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_COMMAND("Scan failed", "probe_failed.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_APPLICATION("Could not establish connection", "connectivity_error.gif", ShortScanStatus.NOT_SCANNED),
		CONN_ITEM_RUNNING("Scanning...", "running.gif", ShortScanStatus.NOT_SCANNED),
		CONN_PING_SUCCESS("Ping succeeded", "ping_success.gif", ShortScanStatus.NOT_SCANNED),
		CONN_PING_FAILURE("Ping failed", "ping_failed.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_PRIVILEGE("Insufficient privileges", "probe_failed.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_PROXY_ERROR("Could not establish connection to proxy", "probe_failed.gif", ShortScanStatus.NOT_SCANNED),
		CONN_VERIFY_IP_RESOLVE_FAILURE("The host name could not be resolved to IP address", "ip_warning.gif", ShortScanStatus.NOT_SCANNED),
		CONN_VERIFY_IP_UPDATED("IP address changed", "ip_changed.gif", ShortScanStatus.NOT_SCANNED),
		CONN_VERIFY_IP_VERIFIED("IP address verified", "ip_ok.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_EMPTY_RESPONSE("Scan failed", "probe_failed.gif", ShortScanStatus.NOT_SCANNED),
		CONN_FAILED_RUN_AS("Windows authentication failed", "credential_error.gif", ShortScanStatus.AUTHENTICATION),
		CONN_FAILED_MEDIATOR_NOT_AVAILABLE("Data Collector is not available", "mediator_not_available.png", ShortScanStatus.NOT_SCANNED),
		CONN_CYBER_ARK_FAILURE("Cyber-Ark credential verification failed", "cyberark_failure.png", ShortScanStatus.AUTHENTICATION),
		CONN_AGENT_VERIFIED("Connectivity verified", "agent_connectivity_ok.png", ShortScanStatus.NOT_SCANNED),
		CONN_AGENT_FAILED_TO_CONNECT("Could not establish connection", "agent_connectivity_error.png", ShortScanStatus.NOT_SCANNED),
		CONN_AGENT_FAILED_AUTHENTICATION("Authentication failed", "agent_id_card_error.png", ShortScanStatus.AUTHENTICATION),
		CONN_AGENT_FAILED_TIMEOUT("Scan timed-out", "agent_scan_timeout.png", ShortScanStatus.NOT_SCANNED),
		CONN_AGENT_FAILED_COMMAND("Scan failed", "agent_command_failed.png", ShortScanStatus.NOT_SCANNED);

		/**
		 * Stored form of the status: setScanStatus and updateStatus write it as text, and findById
		 * maps it back.
		 */
		private final int id;
		private final String description;
		private final String icon;
		private ShortScanStatus shortStatus;
		/**
		 * Reverse index from id to constant, used by findById.
		 */
		private static Map<Integer, ScanStatus> scanStatusMap = new HashMap<Integer, ScanStatus>();

		static {
			// Enum constants are created before this static block runs, so values() is complete
			// here; the constructor could not fill the map because an enum constructor may not
			// touch such a static field.
			for (ScanStatus s : ScanStatus.values()) {
				scanStatusMap.put(s.getId(), s);
			}
		}

		private ScanStatus(String description, String icon, ShortScanStatus shortStatus) {
			// The id is the ordinal, so it follows declaration order: CONN_NOT_VERIFIED is 0,
			// CONN_VERIFIED is 1, and so on. Inserting or reordering constants shifts every id
			// after the change, and stored values would then map back to different statuses.
			this.id = this.ordinal();
			this.description = description;
			this.icon = icon;
			this.shortStatus = shortStatus;
		}

		public String getDescription() {
			return description;
		}

		public String getIcon() {
			return icon;
		}

		public final int getId() {
			return id;
		}

		public ShortScanStatus getShortScanStatus() {
			return shortStatus;
		}

		/**
		 * Each of these five getters returns 1 when the status is in its bucket and 0 otherwise,
		 * so summing one getter over a list counts that bucket: for CONN_FULL_SCANNED,
		 * CONN_PARTIALLY_SCANNED_UNUSED and CONN_DATABASE_DOWN, getScanned sums to 2 and getDown
		 * to 1.
		 */
		public int getScanned() {
			return ShortScanStatus.SCANNED.equals(shortStatus) ? 1 : 0;
		}

		public int getNotScanned() {
			return ShortScanStatus.NOT_SCANNED.equals(shortStatus) ? 1 : 0;
		}

		public int getAuthentication() {
			return ShortScanStatus.AUTHENTICATION.equals(shortStatus) ? 1 : 0;
		}

		public int getDown() {
			return ShortScanStatus.DOWN.equals(shortStatus) ? 1 : 0;
		}

		public int getPartiallyScanned() {
			return ShortScanStatus.PARTIALLY_SCANNED.equals(shortStatus) ? 1 : 0;
		}

		/**
		 * Returns null for an id with no constant, such as a negative value or one past the last
		 * ordinal.
		 */
		public static ScanStatus findById(int id) {
			return scanStatusMap.get(id);
		}
	}

	/**
	 * Creates host, os, and the Runs on connection between them, and connects the
	 * host to the site when one is found. Returns null when saving failed.
	 */
	public static IRItem createAndSaveHost(IRItem site, BCSource source, Map<String, String> parametersMap) {
		IRItem os = null;
		List<ResultData> resultData = null;
		// Base count for host, OS and the RunsOn connection; one more is added when a site
		// connection is made, and the save result must match this count exactly.
		int numberOfEntities = 3;

		try {
			IRItem host = IRItemFactory.create(ObjectModelConstants.Host.getName());
			os = IRItemFactory.create(ObjectModelConstants.OS.getName());
			IRConnection runsOn = IRConnectionFactory.create(ObjectModelConstants.RunsOn.getName());
			IRConnection conToSite = null;

			// A null site falls back to the item named Unknown Site; when even that is missing,
			// the host is saved without an IsLocatedOn connection.
			IRItem siteItem = getSite(site);
			if (siteItem == null) {
				logger.alert("site " + "Unknown Site" + " was not found!! creating host without connection to site!");
			} else {
				conToSite = IRConnectionFactory.create(ObjectModelConstants.IsLocatedOn.getName());
				conToSite.setBCSource(source);
				conToSite.setItemFrom(host);
				conToSite.setItemTo(siteItem);
				numberOfEntities++;
			}

			os.setBCSource(source);
			host.setBCSource(source);
			runsOn.setBCSource(source);
			// RunsOn points from the OS to the host.
			runsOn.setItemFrom(os);
			runsOn.setItemTo(host);

			// this part is for MFL delimiter for Hostname (take until first dot)
			for (String paramName : parametersMap.keySet()) {
				String paramValue = parametersMap.get(paramName);
				// For the host name parameter the value is shortened by MFLHostFixHostname, e.g.
				// Srv1.Lab becomes srv1, and the same short value becomes the key of both the OS
				// and the host.
				if (ObjectModelConstants.Host.name.toString().equals(paramName)) {
					paramValue = MFLHostFixHostname(paramValue);
					os.setPropertyValueByType(ObjectModelConstants.OS.key.toString(), paramValue, source);
					host.setPropertyValueByType(ObjectModelConstants.Host.key.toString(), paramValue, source);
				}

				// Every parameter, including the shortened name, is set on the OS; only the OS
				// type parameter is written with the weak source, the rest with the caller's
				// source.
				os.setPropertyValueByType(paramName, paramValue,
						ObjectModelConstants.OS.type.toString().equals(paramName) ? ConfigurationFactory.getWeakBCSource() : source);

				// Of all parameters, only the name is copied onto the host.
				if (paramName.equals(ObjectModelConstants.Host.name.toString())) {
					host.setPropertyValueByType(paramName, paramValue, source);
				}
			}

			// Order matters: host, os, runsOn, then the optional site connection, because the
			// result list is read by position afterwards.
			List<IREntity> entitiesToSave = new ArrayList<IREntity>();
			entitiesToSave.add(host);
			entitiesToSave.add(os);
			entitiesToSave.add(runsOn);
			if (conToSite != null)
				entitiesToSave.add(conToSite);
			// One saveOrUpdate for all entities, stamped with the current time.
			resultData = IRManager.saveOrUpdate(false, entitiesToSave, new Date(), false, false, true);

		} catch (FailedValidationException e1) {
			// Validation and archive overwrite failures are only logged, leaving resultData null
			// so the method returns null; other exceptions reach the caller.
			logger.alert("error while creating Host and OS ", e1);
		} catch (ArchiveOverWriteException e) {
			logger.alert("error while creating Host and OS ", e);
		}
		// A result list of another length, e.g. 3 when a site connection made the expected count
		// 4, is treated as a failure too.
		if (resultData != null && resultData.size() == numberOfEntities) {
			// the os will be always a second in the array
			return (IRItem) resultData.get(1).getServiceObject();
		} else {
			logger.alert("error while creating Host and OS - could not save new host and OS");
			return null;
		}
	}

	// returns the given site, or the "Unknown Site" item when no site is given
	private static IRItem getSite(IRItem site) {
		// A given site is returned as is, without any check.
		if (site != null)
			return site;
		AssociatedDomain siteDom = DomainManager.getAssociatedDomain(AssociatedIRDomainEnum.SITE);

		// Linear scan of all site items, comparing the first property of the Site name type with
		// the exact text Unknown Site.
		for (IRItem s : siteDom.getAllItems()) {
			if (((IRProperty) s.getPropertiesByType(ObjectModelConstants.Site.name.toString()).iterator().next()).getValue().equals("Unknown Site"))
				return s;
		}
		return null;
	}

	private static boolean isDatabaseServiceExists(IRItem os, String dbName) {
		// Looks only at DatabaseService items the OS points to through Has; the name match is
		// exact and case-sensitive, and services without a name are skipped.
		for (IRItem dbService : os.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.DatabaseService.getName())) {
			String name = dbService.getPropertyValueByType(ObjectModelConstants.DatabaseService.name.toString());
			if (name != null && name.equals(dbName)) {
				return true;
			}
		}
		return false;
	}

	public static IRItem createAndSaveDatabase(BCSource source, IRItem os, String dbServiceType, Map<String, String> parametersMapInput) throws ItemTypeNotFitToDomainException,
			DatabaseAlreadyExistsException, DB2DatabaseNameException {

		// Works on a copy, so rewriting the service name for DB2Instance does not change the
		// caller's map.
		Map<String, String> parametersMap = new HashMap<String, String>(parametersMapInput);
		String serviceName = parametersMap.get(ObjectModelConstants.DatabaseService.name.toString());

		// DB2 has a piece called dbName, hence an expected format of service/dbName
		String dbName = null;

		// check if already exists - if yes throw DatabaseAlreadyExistsException
		if (dbServiceType.equals(ObjectModelConstants.DB2Instance.getName())) {
			// For DB2Instance the name must be service/dbName, e.g. SVC/SAMPLE gives service SVC
			// and database SAMPLE. A name without a slash, with two slashes, or null ends in
			// DB2DatabaseNameException, and so does SVC/, since split drops the trailing empty
			// part.
			try {
				String[] s = serviceName.split("/");
				if (s.length != 2)
					throw new DB2DatabaseNameException(serviceName);
				serviceName = s[0];
				dbName = s[1];
			} catch (Throwable e1) {
				// Also catches the DB2DatabaseNameException thrown just above and replaces it with
				// a new one carrying the same name, so every parse failure surfaces the same way.
				throw new DB2DatabaseNameException(serviceName);
			}
			// Duplicate checks run before any entity is created, so a duplicate leaves the
			// repository untouched.
			if (isDB2DatabaseExists(os, serviceName, dbName)) {
				throw new DatabaseAlreadyExistsException(os, serviceName + "/" + dbName);
			}
		}
		// generic case
		else {
			// Other vendors compare the full service name against the existing services of the OS.
			if (isDatabaseServiceExists(os, serviceName)) {
				throw new DatabaseAlreadyExistsException(os, serviceName);
			}
		}
		// Stores the bare service name back, so a DB2 service is named without its /dbName part.
		parametersMap.put(ObjectModelConstants.DatabaseService.name.toString(), serviceName);

		AssociatableDomain domain = DomainManager.getAssociatableDomain(AssociatableIRDomainEnum.DATABASE);
		IRItemType dbItemType = domain.getItemType();
		Set<IRItemType> subTypes = (Set<IRItemType>) dbItemType.getSubTypes();

		IRItemType theDbType = null;

		// The requested type must be one of the subtypes of the database domain's item type;
		// otherwise ItemTypeNotFitToDomainException is thrown before anything is saved.
		for (IRItemType it : subTypes) {
			if (it.getName().equals(dbServiceType)) {
				theDbType = it;
				break;
			}
		}
		if (theDbType == null)
			throw new ItemTypeNotFitToDomainException();

		IRItem dbService = null;
		List<ResultData> resultData = null;
		int numberOfEntities = 3;
		try {
			boolean createDatabase = false;
			IRItem database = null;
			IRConnection has = null;

			dbService = IRItemFactory.create(theDbType);
			dbService.setBCSource(source);

			// Null or empty parameter values are written with the weak source, all others with the
			// caller's source.
			for (String paramName : parametersMap.keySet()) {
				boolean emptyValue = (parametersMap.get(paramName) == null) || ("".equals(parametersMap.get(paramName)));

				dbService.setPropertyValueByType(paramName, parametersMap.get(paramName), emptyValue ? BCSourceFactory.getWeakBCSource() : source);
			}

			IRConnection conOStoService = IRConnectionFactory.create(ObjectModelConstants.Has.getName());
			conOStoService.setBCSource(source);
			conOStoService.setItemFrom(os);
			conOStoService.setItemTo(dbService);

			// A DB2 instance also gets a DB2Database item named by the parsed dbName and a Has
			// connection to it, both with the weak source.
			if (dbService.getTypeName().equals(ObjectModelConstants.DB2Instance.getName())) {
				BCSource weakSource = ConfigurationFactory.getWeakBCSource();
				database = IRItemFactory.create(ObjectModelConstants.DB2Database.getName());
				database.setBCSource(weakSource);
				database.setPropertyValueByType(ObjectModelConstants.DB2Database.name.toString(), dbName, weakSource);

				has = IRConnectionFactory.create(ObjectModelConstants.Has.getName());
				has.setBCSource(weakSource);
				has.setItemFrom(dbService);
				has.setItemTo(database);

				createDatabase = true;
			}

			// os comes first and is saved again together with the new service and the Has
			// connection from it.
			List<IREntity> entitiesToSave = new ArrayList<IREntity>();
			entitiesToSave.add(os);
			entitiesToSave.add(dbService);
			entitiesToSave.add(conOStoService);

			if (createDatabase) {
				// Three entities become five for DB2: os, service, OS connection, database and its
				// Has connection.
				numberOfEntities += 2;
				entitiesToSave.add(database);
				entitiesToSave.add(has);
			}

			resultData = IRManager.saveOrUpdate(false, entitiesToSave, new Date(), false, false, true);

		} catch (FailedValidationException e1) {
			logger.alert("error while creating Database Service", e1);
		} catch (ArchiveOverWriteException e) {
			logger.alert("error while creating Database Service", e);
		}
		// A count mismatch or a caught save failure returns null after logging.
		if (resultData != null && resultData.size() == numberOfEntities) {
			// the db will be always second in the array ...
			return (IRItem) resultData.get(1).getServiceObject();
		} else {
			logger.alert("error while creating Database Service - could not save new db");
			return null;
		}
	}

	/**
	 * Checks only the first DB2 instance of the OS whose service name matches; if that instance
	 * has no database named dbName, the answer is false without looking at later instances.
	 */
	private static boolean isDB2DatabaseExists(IRItem os, String serviceName, String dbName) {
		for (IRItem dbService : os.getToOfConnectionsFromMeByType(ObjectModelConstants.Has.getName(), ObjectModelConstants.DB2Instance.getName())) {
			String name = dbService.getPropertyValueByType(ObjectModelConstants.DatabaseService.name.toString());
			if (name != null && name.equals(serviceName)) {
				for (IRItem database : DatabaseUtils.getDatabasesOfDatabaseService(dbService)) {
					String dbNameTest = DatabaseUtils.getNameOfDatabase(database).getValue();
					if (dbName.equals(dbNameTest)) {
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the shared static map itself, so a change made by a caller affects every later
	 * lookup.
	 */
	public static Map<String, String> getDbToInstanceMap() {
		return dbMapPresentationToIR;
	}

	public static Set<String> getDbServiceTypes() {
		// Vendor names sorted alphabetically: DB2, MS SQL server, Oracle, Sybase server.
		return new TreeSet<String>(getDbToInstanceMap().keySet());
	}

	/**
	 * Counts the non-virtual hosts located on the site whose OS id is in the given
	 * scope; when no scope is given, counts all of them.
	 */
	public static int getNumberOfConnectedHostsToSite(IREntity entity, Set<Integer> scopeOSs) {
		// A null site returns 0 after logging.
		if (entity == null) {
			logger.critical("null passed into this mehod instead of Site item!");
			return 0;
		}
		// Without a scope the counting query of the private overload is used.
		if (scopeOSs == null) {
			return getNumberOfConnectedHostsToSite(entity);
		}

		Statement s = null;
		ResultSet rs = null;
		try {
			// Uses the current Hibernate session's JDBC connection, so a session must be bound to
			// the calling thread.
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			String sql = "";

			// Getting hosts that are not virtual hosts in a physical host
			sql += " SELECT b.conn_from as OS_ID ";
			sql += " FROM all_connections a, all_connections b ";
			// Two hops: a Host IsLocatedOn the site, then an OS RunsOn that host; the query
			// returns that OS id, dropping OS ids that are conn_from of any connection whose name
			// starts with the IsVirtualizedOn name.
			sql += " WHERE a.conn_to = " + entity.getId().toString() + " AND a.name = '" + ObjectModelConstants.IsLocatedOn.getName() + "' AND a.FROM_type = '" + ObjectModelConstants.Host.getName()
					+ "' AND ";
			sql += " a.conn_from = b.conn_to AND b.name = '" + ObjectModelConstants.RunsOn.getName() + "' AND b.from_type ='" + ObjectModelConstants.OS.getName() + "' AND ";
			sql += " not exists (select 1 FROM all_connections WHERE name like '" + ObjectModelConstants.IsVirtualizedOn.getName() + "%' AND conn_from = b.conn_from)";
			rs = s.executeQuery(sql);

			int counter = 0;
			while (rs.next()) {
				// Counts only OS ids present in scopeOSs, e.g. rows 10, 11 and 12 with scope {11,
				// 12, 99} give 2.
				counter += scopeOSs.contains(rs.getInt("OS_ID")) ? 1 : 0;
			}

			return counter;
		} catch (Throwable e) {
			logger.alert("Got exception while trying to fetch number of connected hosts to site id " + entity.getId().toString(), e);
		} finally {
			try {
				rs.close();
			} catch (SQLException e) {
				// swallowing the exception
			}
			try {
				s.close();
			} catch (SQLException e) {
				// swallowing the exception
			}
		}

		return 0;
	}

	/**
	 * Counts all non-virtual hosts located on the site.
	 */
	private static int getNumberOfConnectedHostsToSite(IREntity entity) {

		// Same two-hop query as the scoped overload, but the database does the counting.
		Statement s = null;
		ResultSet rs = null;
		try {
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			String sql = "";

			// Getting hosts that are not virtual hosts in a physical host
			sql += " SELECT count(1) as MYCOUNT ";
			sql += " FROM all_connections a, all_connections b ";
			sql += " WHERE a.conn_to = " + entity.getId().toString() + " AND a.name = '" + ObjectModelConstants.IsLocatedOn.getName() + "' AND a.FROM_type = '" + ObjectModelConstants.Host.getName()
					+ "' AND ";
			sql += " a.conn_from = b.conn_to AND b.name = '" + ObjectModelConstants.RunsOn.getName() + "' AND b.from_type ='" + ObjectModelConstants.OS.getName() + "' AND ";
			sql += " not exists (select 1 FROM all_connections WHERE name like '" + ObjectModelConstants.IsVirtualizedOn.getName() + "%' AND conn_from = b.conn_from)";
			rs = s.executeQuery(sql);

			if (rs.next()) {
				// The count is read as a string and parsed; when no row comes back the method
				// returns 0.
				return Integer.parseInt(rs.getString("MYCOUNT"));
			}
		} catch (Throwable e) {
			logger.alert("Got exception while trying to fetch number of connected hosts to site id " + entity.getId().toString(), e);
		} finally {
			try {
				rs.close();
			} catch (SQLException e) {
				// swallowing the exception
			}
			try {
				s.close();
			} catch (SQLException e) {
				// swallowing the exception
			}
		}

		return 0;
	}

	/**
	 * The query uses Oracle syntax (MINUS).
	 */
	public static int getNumberOfConnectedStorageToSite(IREntity entity) {
		if (entity == null) {
			logger.critical("null passed into this mehod instead of Site item!");
			return 0;
		}

		int count;
		Statement s = null;
		ResultSet rs = null;
		try {
			// get the relevant item types:
			IRItemType sa = IRItemTypeFactory.findByName(ObjectModelConstants.StorageArray.getName());
			// Builds a quoted list of the storage array type and its subtypes, e.g. types A and B
			// give 'A','B', after setLength cuts the last comma.
			StringBuilder storageArrayTypes = new StringBuilder("'" + sa.getName() + "',");
			for (IRItemType it : sa.getSubTypes()) {
				storageArrayTypes.append("'" + it.getName() + "',");
			}
			storageArrayTypes.setLength(storageArrayTypes.length() - 1);
			// and connection types
			IRConnectionType isVirtualizedOn = IRConnectionTypeFactory.findByName(ObjectModelConstants.IsVirtualizedOn.getName());
			StringBuilder isVirtualizedOnConnectionTypes = new StringBuilder("'" + isVirtualizedOn.getName() + "',");
			for (IRConnectionType ct : isVirtualizedOn.getSubTypes()) {
				isVirtualizedOnConnectionTypes.append("'" + ct.getName() + "',");
			}
			isVirtualizedOnConnectionTypes.setLength(isVirtualizedOnConnectionTypes.length() - 1);

			// now get the number of the relevant connection
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			// The outer COUNT counts the rows of the inner set difference.
			String sql = " SELECT COUNT(1) AS MYCOUNT FROM ( ";

			// Getting storage boxes that are not clones of other boxes
			sql += " SELECT distinct conn_from FROM all_connections WHERE conn_to = " + entity.getId().toString() + " AND FROM_type in (" + storageArrayTypes.toString() + ")"
					+ " AND name = '" + ObjectModelConstants.IsLocatedOn.getName() + "' ";
			// Removes arrays that are conn_from of the filer-to-filer virtualization connection
			// named in the second select.
			sql += " MINUS ";
			sql += " SELECT distinct conn_from FROM ALL_CONNECTIONS WHERE name in ('IsVirtualizedOn_NetApp') AND FROM_type in ('NetAppFiler') AND to_type in ('NetAppFiler') ";
			sql += " ) MY_TABLE ";

			rs = s.executeQuery(sql);

			if (rs.next()) {
				count = Integer.parseInt(rs.getString("MYCOUNT"));
				return count;
			}
		} catch (HibernateException e) {
			// Only Hibernate and SQL errors are caught and turn into 0; other exceptions reach the
			// caller.
			logger.alert("hibernate is making problems while trying to fetch number of connected storage to site id " + entity.getId().toString(), e);
		} catch (SQLException e) {
			logger.alert("sql exception while trying to fetch number of connected storage to site id " + entity.getId().toString(), e);
		} finally {
			// rs and s are closed only when the statement was created.
			try {
				if (s != null) {
					if (rs != null)
						rs.close();
					s.close();
				}
			} catch (SQLException e) {
				logger.critical("", e);
			}
		}
		return 0;
	}

	/**
	 * These four wrappers each count items of one type family located on the site.
	 */
	public static int getNumberOfConnectedVCentersToSite(IREntity entity) {
		return getNumberOfConnectedItemsToSiteByItemType(entity, ObjectModelConstants.VMwareVCenter.getName());
	}

	public static int getNumberOfConnectedScvmmToSite(IREntity entity) {
		return getNumberOfConnectedItemsToSiteByItemType(entity, ObjectModelConstants.SCVMM.getName());
	}

	public static int getNumberOfConnectedMainframesToSite(IREntity entity) {
		return getNumberOfConnectedItemsToSiteByItemType(entity, ObjectModelConstants.MainframeCPC.getName());
	}

	public static int getNumberOfConnectedSwitchesToSite(IREntity entity) {
		return getNumberOfConnectedItemsToSiteByItemType(entity, ObjectModelConstants.Switch.getName());
	}

	/**
	 * Like the storage count without the subtraction step; distinct conn_from counts each item
	 * once even when it has several IsLocatedOn connections to the site.
	 */
	public static int getNumberOfConnectedItemsToSiteByItemType(IREntity entity, String itemTypeName) {
		if (entity == null) {
			logger.critical("null passed into this mehod instead of Site item!");
			return 0;
		}

		int count;
		Statement s = null;
		ResultSet rs = null;
		try {
			// get the relevant item types:
			IRItemType itemType = IRItemTypeFactory.findByName(itemTypeName);
			StringBuilder itemTypes = new StringBuilder("'" + itemType.getName() + "',");
			for (IRItemType it : itemType.getSubTypes()) {
				itemTypes.append("'" + it.getName() + "',");
			}
			itemTypes.setLength(itemTypes.length() - 1);

			// now get the number of the relevant connection
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
			String sql = " SELECT COUNT(1) AS MYCOUNT FROM ( ";

			// Getting items of the given type (or its subtypes) located on the site
			sql += " SELECT distinct conn_from FROM all_connections WHERE conn_to = " + entity.getId().toString() + " AND FROM_type in (" + itemTypes.toString() + ")" + " AND name = '"
					+ ObjectModelConstants.IsLocatedOn.getName() + "' ";
			sql += " ) MY_TABLE ";

			rs = s.executeQuery(sql);

			if (rs.next()) {
				count = Integer.parseInt(rs.getString("MYCOUNT"));
				return count;
			}
		} catch (HibernateException e) {
			logger.alert("hibernate is making problems while trying to fetch number of connected storage to site id " + entity.getId().toString(), e);
		} catch (SQLException e) {
			logger.alert("sql exception while trying to fetch number of connected storage to site id " + entity.getId().toString(), e);
		} finally {
			try {
				if (s != null) {
					if (rs != null)
						rs.close();
					s.close();
				}
			} catch (SQLException e) {
				logger.critical("", e);
			}
		}
		return 0;
	}

	/**
	 * Wraps setScanStatus and logs anything it throws, so callers never see a failure from here.
	 */
	public static void updateScanStatus(IRItem item, ScanStatus scanStatus) {
		try {
			setScanStatus(item, scanStatus.getId());
		} catch (Throwable e) {
			logger.alert("Failed to set scan status for " + item, e);
		}
	}

	public static void updateConnectivityStatus(IRItem item, ScanStatus scanStatus) {
		try {
			setConnectivityStatus(item, scanStatus.getId());
		} catch (Throwable e) {
			logger.alert("Failed to set connectivity status for " + item, e);
		}
	}

	/**
	 * Three writes in order: a new RBR property holding the status id as text, the fast lookup in
	 * AssociatableIRDomainImpl, and the item scan info with the status, the current time and an
	 * errors count of -1. An ObjectNotFoundException anywhere in the block skips the remaining
	 * writes; a false from setItemDate is only logged.
	 */
	private static void setScanStatus(IRItem item, int scanStatus) {
		try {
			RBRProperty prop = RBRPropertyFactory.create(item, RBR_SCAN_STATUS);
			prop.setValue(String.valueOf(scanStatus));
			RBRPropertyFactory.save(prop);

			// adding the fast look up mapping
			AssociatableIRDomainImpl.updateScanStatus(item.getId(), scanStatus);

			// adding the data to the item scan info
			Map<Columns, Object> dataMap = new HashMap<Columns, Object>();
			dataMap.put(Columns.SCAN_STATUS, ScanStatus.findById(scanStatus));
			dataMap.put(Columns.SCAN_STATUS_DATE, new Date());
			dataMap.put(Columns.SCANNING_ERRORS_COUNT, -1);
			if (!ItemScanInfoManager.setItemDate(item, dataMap)) {
				logger.critical("Item scan info " + RBR_SCAN_STATUS + " did not updated on item: " + item);
			}
		} catch (ObjectNotFoundException e) {
			logger.critical("Could not find the RBR proprty type (and the item scan info did not updated) " + RBR_SCAN_STATUS, e);
		}
	}

	/**
	 * Same three-step write as setScanStatus, filling the connectivity columns instead.
	 */
	private static void setConnectivityStatus(IRItem item, int connectivityStatus) {
		try {
			RBRProperty prop = RBRPropertyFactory.create(item, RBR_CONNECTIVITY_STATUS);
			prop.setValue(String.valueOf(connectivityStatus));
			RBRPropertyFactory.save(prop);

			// adding the fast look up mapping
			AssociatableIRDomainImpl.updateConnectivityStatus(item.getId(), connectivityStatus);

			// adding the data to the item scan info
			Map<Columns, Object> dataMap = new HashMap<Columns, Object>();
			dataMap.put(Columns.CONNECTIVITY_STATUS, ScanStatus.findById(connectivityStatus));
			dataMap.put(Columns.CONNECTIVITY_STATUS_DATE, new Date());
			dataMap.put(Columns.SCANNING_ERRORS_COUNT, -1);
			if (!ItemScanInfoManager.setItemDate(item, dataMap)) {
				logger.critical("Item scan info " + RBR_CONNECTIVITY_STATUS + " did not updated on item: " + item);
			}
		} catch (ObjectNotFoundException e) {
			logger.critical("Could not find the RBR proprty type (and the item scan info did not updated) " + RBR_CONNECTIVITY_STATUS, e);
		}
	}

	/**
	 * Id-based form: updates the fast lookup, then inserts the row through updateStatus with
	 * property type 1 here and 3 in updateConnectivityStatus; updateStatus uses the 3 to choose
	 * the connectivity fallback.
	 */
	public static void updateScanStatus(Integer item, ScanStatus scanStatus) {
		AssociatableIRDomainImpl.updateScanStatus(item, scanStatus.getId());
		updateStatus(item, 1, scanStatus);
	}

	public static void updateConnectivityStatus(Integer item, ScanStatus scanStatus) {
		AssociatableIRDomainImpl.updateConnectivityStatus(item, scanStatus.getId());
		updateStatus(item, 3, scanStatus);
	}

	/**
	 * Inserts the status row directly; falls back to the factory based update when
	 * the query fails.
	 */
	private static void updateStatus(Integer item, int statusType, ScanStatus scanStatus) {
		// creating a new association between the item and the needed status type.

		TransactionScope scope = new TransactionScope();
		// Runs in its own TransactionScope, closed in finally on every path.
		PreparedStatement s = null;
		try {
			// first updating the status by direct query.
			String sql = "INSERT INTO RBR_PROPERTY (ID, ITEM_ID, RBR_PROPERTY_TYPE_ID, CREATION_DATE, VALUE) "
					+ "VALUES (RBR_PROPERTY_SEQ.nextval, ?, ? , ? ,?)";

			// The new row id comes from RBR_PROPERTY_SEQ.nextval, and the value column holds the
			// status id as text, as in setScanStatus.
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement(sql);
			s.setInt(1, item);
			s.setInt(2, statusType);
			// CREATION_DATE is bound from the current time as a java.sql.Date.
			s.setDate(3, new java.sql.Date(new Date().getTime()));
			s.setString(4, "" + scanStatus.getId());
			s.executeUpdate();

		} catch (Throwable e) {
			// On any failure the item is loaded by id and the IRItem path is used, which also
			// writes the item scan info that the direct insert leaves alone and updates the fast
			// lookup a second time.
			logger.alert("Failed to set the status using a query. trying using hibernate...");
			try {
				if (statusType == 3) {
					updateConnectivityStatus(IRItemFactory.findById(item), scanStatus);
				} else {
					updateScanStatus(IRItemFactory.findById(item), scanStatus);
				}
			} catch (Throwable e1) {
				logger.alert("Nope.. can't do it.. sorry. status will not be changed for item id " + item + " and status " + scanStatus + " of type " + statusType, e);
			}
		} finally {
			try {
				if (s != null)
					s.close();
			} catch (Throwable e1) {

			}
			scope.close();
		}
	}

	/**
	 * Returns all the items of the given type.
	 */
	public static List<IRItem> getIRItemsByType(String typeName) {
		// Matches the exact type id only, so items of subtypes are not returned; rows are fetched
		// 500 at a time.
		Query query = HibernateHome.createQuery("FROM IRItemHib where typeId = " + IRItemTypeFactory.findByName(typeName).getId());
		List<IRItem> list = new ArrayList<IRItem>();
		query.setFetchSize(500);
		list.addAll(query.list());
		return list;
	}

	public static Date getFirstSuccessfulScanDate(IRItem item, boolean includePartiallyScanned) {
		// Returns the creation date of the first history entry, in the order the factory returns
		// them, whose status is in the SCANNED bucket, or in PARTIALLY_SCANNED too when
		// includePartiallyScanned is set. CONN_PARTIALLY_SCANNED_UNUSED is in SCANNED, so it
		// counts even when the flag is false.
		for (RBRProperty prop : RBRPropertyFactory.findByItemAndTypeNameIncludeHistory(item, RBR_SCAN_STATUS)) {
			ScanStatus scanStatus = ScanStatus.findById(Integer.valueOf(prop.getValue()));
			if (ShortScanStatus.SCANNED.equals(scanStatus.getShortScanStatus())) {
				return prop.getCreationDate();
			} else if (includePartiallyScanned && ShortScanStatus.PARTIALLY_SCANNED.equals(scanStatus.getShortScanStatus())) {
				return prop.getCreationDate();
			}
		}
		return null;
	}

	public static Date getFirstSuccessfulScanDate(IRItem item) {
		return getFirstSuccessfulScanDate(item, false);
	}

	public static Date getLastSuccessfulScanDate(IRItem item) {
		// Read from the item scan info record rather than the RBR history; null when the column
		// holds no date.
		Map<Columns, Object> itemData = ItemScanInfoManager.getItemData(item.getId(), Columns.LAST_SUCCESSFUL_SCAN_DATE);
		Object date = itemData.get(Columns.LAST_SUCCESSFUL_SCAN_DATE);
		if (date != null) {
			return (Date) date;
		} else {
			return null;
		}
	}

	public static Date getFirstSuccessfulConnectivityDate(IRItem item) {
		// Only CONN_VERIFIED counts; CONN_AGENT_VERIFIED does not, though it shows the same text.
		for (RBRProperty prop : RBRPropertyFactory.findByItemAndTypeNameIncludeHistory(item, RBR_CONNECTIVITY_STATUS)) {
			ScanStatus scanStatus = ScanStatus.findById(Integer.valueOf(prop.getValue()));
			if (ScanStatus.CONN_VERIFIED.equals(scanStatus)) {
				return prop.getCreationDate();
			}
		}
		return null;
	}

	public static Date getLastSuccessfulConnectivityDate(IRItem item) {
		Map<Columns, Object> itemData = ItemScanInfoManager.getItemData(item.getId(), Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE);
		Object date = itemData.get(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE);
		if (date != null) {
			return (Date) date;
		} else {
			return null;
		}
	}

	/**
	 * These four pass straight through to BCSourceFactory.
	 */
	public static BCSource getUserBCSource() {
		return BCSourceFactory.getUserBCSource();
	}

	public static BCSource getWeakBCSource() {
		return BCSourceFactory.getWeakBCSource();
	}

	public static BCSource getManualImportSource() {
		return BCSourceFactory.getManualImportBCSource();
	}

	public static BCSource getAutomaticBusinessEntityImportBCSource() {
		return BCSourceFactory.getAutomaticBusinessEntityImportBCSource();
	}

	public static Map<Integer, String> getAllItemComments() {
		Map<Integer, String> result = new HashMap<Integer, String>();
		// Loads only the item id and note columns for all items; items with no note are left out
		// of the result.
		Set<Map<Columns, Object>> allItemsData = ItemScanInfoManager.getAllItemsData(Columns.ITEM_ID, Columns.NOTE);
		for (Map<Columns, Object> itemData : allItemsData) {
			Object note = itemData.get(Columns.NOTE);
			if (note != null) {
				result.put((Integer) itemData.get(Columns.ITEM_ID), note.toString());
			}
		}
		return result;
	}

	public static String getCommentForItem(Integer itemId) {
		// null when the item has no note.
		Map<Columns, Object> itemData = ItemScanInfoManager.getItemData(itemId, Columns.NOTE);
		Object note = itemData.get(Columns.NOTE);
		if (note != null) {
			return note.toString();
		} else {
			return null;
		}
	}

	public static String getCommentForItem(IRItem item) {
		return getCommentForItem(item.getId());
	}

	public static void setCommentToItems(Set<IRItem> items, String comment) {
		for (IRItem item : items) {
			setCommentToItem(item, comment);
		}
	}

	public static void setCommentToItem(IRItem item, String comment) {
		// adding the new property value

		try {
			// A null or empty comment is stored as one space, so a cleared comment reads back from
			// getCommentForItem as a space rather than null.
			if ((comment == null) || (comment != null && comment.equals(""))) {
				comment = " ";
			}

			// Each call creates a new RBR property, then updates the note and its date in the item
			// scan info.
			RBRProperty prop = RBRPropertyFactory.create(item, RBR_COMMENT);
			prop.setValue(comment);
			RBRPropertyFactory.save(prop);

			// adding the data to the item scan info
			Map<Columns, Object> dataMap = new HashMap<Columns, Object>();
			dataMap.put(Columns.NOTE, comment);
			dataMap.put(Columns.NOTE_DATE, new Date());
			if (!ItemScanInfoManager.setItemDate(item, dataMap)) {
				logger.critical("Item scan info " + RBR_COMMENT + " did not updated on item: " + item);
			}
		} catch (ObjectNotFoundException e) {
			logger.critical("Could not find the RBR proprty type (and the item scan info did not updated) " + RBR_COMMENT, e);
		}
	}

	/**
	 * Get last scan time.
	 */
	public static Date getLastScanTime(Integer itemId) {
		// Reads the scan status date, which setScanStatus sets to the time of the latest status
		// write.
		Map<Columns, Object> itemData = ItemScanInfoManager.getItemData(itemId, Columns.SCAN_STATUS_DATE);
		Object date = itemData.get(Columns.SCAN_STATUS_DATE);
		if (date != null) {
			return (Date) date;
		} else {
			return null;
		}

	}

	/**
	 * Get last scan time, or null when the item is not scannable.
	 */
	public static Date getLastScanTime(IRPropertyContainer theItem) {

		Date date = null;

		// Non-scannable containers return null without a query; the cast cannot fail because
		// isScannable returns true only for IRItem instances.
		if (ConfigurationFactory.isScannable(theItem)) {
			IRItem item = (IRItem) theItem;

			Map<Columns, Object> itemData = ItemScanInfoManager.getItemData(item.getId(), Columns.SCAN_STATUS_DATE);
			Object tempDate = itemData.get(Columns.SCAN_STATUS_DATE);

			if (tempDate != null) {
				date = (Date) tempDate;
			}
		}
		return date;
	}

	/**
	 * Is scannable (an OS, database service or storage array item).
	 */
	public static boolean isScannable(IRPropertyContainer slaContainer) {
		boolean result = false;

		if (slaContainer == null) {
			return false;
		}

		if (slaContainer instanceof IRItem) {
			IRItem item = (IRItem) slaContainer;

			// Type checks go through OMDALUtils.isTypeOf against the OS, DatabaseService and
			// StorageArray type names; anything else, including containers that are not items, is
			// not scannable.
			if (OMDALUtils.isTypeOf(ObjectModelConstants.OS.getName(), item.getType()) || OMDALUtils.isTypeOf(ObjectModelConstants.DatabaseService.getName(), item.getType())
					|| OMDALUtils.isTypeOf(ObjectModelConstants.StorageArray.getName(), item.getType())) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Trims, keeps the part before the first dot and lowercases: Srv1.Lab gives srv1. A leading
	 * dot is not a cut point, so .Lab gives .lab, and null stays null.
	 */
	public static String MFLHostFixHostname(String name) {
		if (name == null)
			return null;
		String n = name.trim();
		int dotIndex = n.indexOf(".");
		if (dotIndex > 0) {
			n = n.substring(0, dotIndex);
		}
		return n.toLowerCase();
	}

	/**
	 * Snapshot of hosts in scope, taken once by the constructor; the getters return the internal
	 * maps themselves, not copies.
	 */
	public static class HostsInScope {
		/**
		 * OS type to count, only for rows that are not VMs in scope.
		 */
		private Map<String, Integer> typeMap = new HashMap<String, Integer>();
		/**
		 * Host id to OS type for every row returned.
		 */
		private Map<Integer, String> osMap = new HashMap<Integer, String>();
		/**
		 * VMs in scope, keyed by whether their OS type is in INTEL_OSTYPES; the constructor
		 * creates both keys so each lookup finds a set.
		 */
		private Map<Boolean, Set<Integer>> vmsInScopeMap = new HashMap<Boolean, Set<Integer>>();
		private int intel = 0;
		private int nonintel = 0;
		private int total = 0;

		/**
		 * Exact, case-sensitive match; a null OS type is not in the set and counts toward
		 * nonintel.
		 */
		private static Set<String> INTEL_OSTYPES = Utils.asHashSet(new String[] { "Windows", "Linux", "ESX", "ESXi", "HyperV" });

		public HostsInScope() {
			// The whole load runs in one TransactionScope, closed in finally after the statement.
			TransactionScope s = new TransactionScope();
			Statement statement = null;
			try {
				statement = HibernateHome.createStatement();
				// Loaded before the query; these ids decide which map each row lands in.
				Set<Integer> tempSet = VMsMigrationHandler.getVMsInScope();
				vmsInScopeMap.put(true, new HashSet<Integer>());
				vmsInScopeMap.put(false, new HashSet<Integer>());

				// The SQL text is a class path resource whose file name carries the license
				// pattern number, so each pattern has its own query returning ID and OSTYPE
				// columns.
				String sql = StringToStreamCovertor.convertToString(getClass().getClassLoader().getResourceAsStream("confResources/patterns/HostsInScope_" + AppLicenseManager.getLicensePattenNumber() + ".sql"));

				ResultSet rs = statement.executeQuery(sql);
				while (rs.next()) {
					Integer id = rs.getInt("ID");
					String type = rs.getString("OSTYPE");
					osMap.put(id, type);
					// total, intel and nonintel count every row, VMs in scope included. Example:
					// row (5, T1) with T1 in INTEL_OSTYPES and 5 a VM in scope, and row (6, T2)
					// with T2 not in it, give total 2, intel 1, nonintel 1, VMs {true: [5], false:
					// []} and types {T2: 1}.
					++total;
					boolean isIntel = INTEL_OSTYPES.contains(type);
					if (isIntel) {
						++intel;
					} else {
						++nonintel;
					}
					if (tempSet.contains(id)) {
						MapsUtils.putInMultiMap(vmsInScopeMap, isIntel, id);
					} else {
						// VMs in scope are kept apart and not counted by OS type
						MapsUtils.incrementalMap(typeMap, type);
					}
				}

				try {
					rs.close();
				} catch (Throwable t) {
				}
			} catch (Throwable e) {
				// A failure is logged and keeps whatever was counted so far; the object is still
				// built.
				logger.alert("", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException t) {
				}
				s.close();
			}
		}

		public int getNumberOfIntelHostsInScopes() {
			return intel;
		}

		public int getNumberOfNonIntelHostsInScopes() {
			return nonintel;
		}

		public int getTotalNumberOfHostsInScope() {
			return total;
		}

		public Map<String, Integer> getHostsInScopesByOSType() {
			return typeMap;
		}

		public Map<Integer, String> getHostsInScopesByOSID() {
			return osMap;
		}

		public Map<Boolean, Set<Integer>> getVMsInScopes() {
			return vmsInScopeMap;
		}
	}

	/**
	 * Looks up the MSG column by id with a bound parameter; returns null when there is no row or a
	 * Hibernate or SQL error occurs.
	 */
	public static String getOracleErrorDescription(String errorId) {
		TransactionScope scope = new TransactionScope();
		PreparedStatement s = null;
		ResultSet rs = null;
		try {
			String sql = "";

			sql += " SELECT msg ";
			sql += " FROM ORA_ERRORS ";
			sql += " WHERE ID = ? ";
			s = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement(sql);
			s.setString(1, errorId);
			rs = s.executeQuery();

			if (rs.next()) {
				return rs.getString("MSG");
			}
			if (s != null) {
				if (rs != null)
					rs.close();
				s.close();
			}
		} catch (HibernateException e) {
			logger.alert("hibernate is making problems while trying to fetch error msg for error id " + errorId, e);
		} catch (SQLException e) {
			logger.alert("sql exception while trying to fetch error msg for error id " + errorId, e);
		} finally {
			try {
				if (s != null) {
					if (rs != null)
						rs.close();
					s.close();
				}
			} catch (SQLException e) {
				logger.critical("", e);
			}
			scope.close();
		}

		return null;
	}

	/**
	 * Cache for getStatusStartDate: the last computed date and the time it was computed, in
	 * milliseconds.
	 */
	private static Date cachedDate = null;
	private static long lastSample = 0;

	/**
	 * Returns the start date for the scan status, depending on the setting
	 * configuration.scan.status.show.start.date.indicator. The value is cached for
	 * 15 seconds.
	 */
	public static Date getStatusStartDate() {
		// The cached value is read into a local first, so the date returned is the one that was
		// checked. It is recomputed when nothing is cached or it is over 15000 ms old: a value
		// cached at time t is reused at t+10s and replaced at t+16s.
		Date d = cachedDate;
		if ((d == null) || (System.currentTimeMillis() - lastSample > 15000)) {
			d = cachedDate = getStatusStartDateInternal();
			// lastSample is taken after the lookup, so a slow lookup does not shorten the next
			// window.
			lastSample = System.currentTimeMillis();
		}
		return d;
	}

	private static Date getStatusStartDateInternal() {
		try {
			// An unset setting falls back to Last Full Cycle; the indicator text is compared
			// ignoring case.
			String startDateIndicator = Utils.nvl(SystemSettings.getProperty("configuration.scan.status.show.start.date.indicator"), "Last Full Cycle");
			if ("Last Week Scan".equalsIgnoreCase(startDateIndicator)) {
				// 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week, which still fits in an int.
				return new Date(System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000));
			} else if ("Ever".equalsIgnoreCase(startDateIndicator)) {
				// Ever means the epoch, so every status date falls after it.
				return new Date(0);
			}

			// Only the cycle lookups need the transaction scope; the fixed cases above return
			// before it is opened.
			TransactionScope s = new TransactionScope();
			try {

				if ("Past Two Full Cycles".equalsIgnoreCase(startDateIndicator)) {
					// Past Two Full Cycles uses the start date of cycle 1 from FullCycleManager;
					// when that cycle is missing it falls through to the last cycle start like any
					// other value.
					FullCycleDetail cycle = FullCycleManager.getCycle(1);
					if (cycle != null) {
						return cycle.getStartDate();
					}
				}

				// Covers Last Full Cycle and any unknown setting; the epoch is used when there is
				// no last cycle start date.
				return Utils.nvl(FullCycleManager.getLastCycleStartDate(), new Date(0));
			} finally {
				s.close();
			}
		} catch (Throwable e) {
			// Any failure is logged and gives the epoch.
			logger.alert("Failed to get the status start date", e);
			return new Date(0);
		}
	}

	/**
	 * Prints the hour of day, the 12-hour hour and the AM_PM field for the time twelve hours ago.
	 */
	public static void main(String[] args) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis() - 12 * 60 * 60 * 1000);
		System.out.println(c.get(java.util.Calendar.HOUR_OF_DAY));
		System.out.println(c.get(java.util.Calendar.HOUR));
		System.out.println(c.get(java.util.Calendar.AM_PM));
	}

}
