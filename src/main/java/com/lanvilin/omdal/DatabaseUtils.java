package com.lanvilin.omdal;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.management.ir.IRManager;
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
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.ResultData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * OMDAL util class for all things awesome in DatabaseService including Oracle/Sybase
 * 
 *
 */
public class DatabaseUtils {

	private static final ContLogger logger = ContLogger.getLogger(DatabaseUtils.class);
	
	/**
	 * types of different Database Services
	 */
	public static final String DB_TYPE_ORACLE = "Oracle";
	public static final String DB_TYPE_SYBASE = "Sybase";
	/**
	 * DB_TYPE_MS_SQL_SERVER is returned only by the internal-type mapping;
	 * getTypeOfDatabaseServiceTypeName returns "MS SQL server" instead.
	 */
	public static final String DB_TYPE_MS_SQL_SERVER = "MSSQLServer";
	public static final String DB_TYPE_DB2 = "DB2";

	/************************
	 * get values of the IR *
	 ************************/	
	/**
	 * get name of the DatabaseService
	 * 
	 * @param entity
	 * @return
	 */
	public static IRProperty getNameOfDatabaseService(IREntity entity) {
		return OMDALUtils.getProperty(entity, ObjectModelConstants.DatabaseService.name.toString());
	}

	/**
	 * Get EntityProperty IsRunning for a DatabaseService
	 * @param entity
	 * @return
	 */
	public static IRProperty getIsRunningOfDatabaseService(IREntity entity) {
		return OMDALUtils.getProperty(entity, ObjectModelConstants.DatabaseService.online.toString());
	}
	
	/**
	 * Get EntityProperty Port for a DatabaseService
	 * @param entity
	 * @return
	 */
	public static IRProperty getPortOfDatabaseService(IREntity entity) {
		return OMDALUtils.getProperty(entity, ObjectModelConstants.DatabaseService.port.toString());
	}
	
	/**
	 * Get EntityProperty Virtual IP for a DatabaseService
	 * @param entity
	 * @return
	 */
	public static IRProperty getVirtualIPOfDatabaseService(IREntity entity) {
		return OMDALUtils.getProperty(entity, ObjectModelConstants.DatabaseService.virtualIP.toString());
	}
	
	/**
	 * Get EntityProperty Name for a Database
	 * @param entity
	 * @return
	 */
	public static IRProperty getNameOfDatabase(IREntity entity) {
		return OMDALUtils.getProperty(entity, ObjectModelConstants.Database.name.toString());
	}
	
	/**
	 * Get EntityProperty Alias for a DB2Database, falling back to the database name
	 * @param entity
	 * @return
	 */
	public static IRProperty getAliasOfDatabase(IREntity entity) {
		IRProperty name = OMDALUtils.getProperty(entity, ObjectModelConstants.DB2Database.alias.toString());
		if(name == null) {
			name = getNameOfDatabase(entity);
		}
		return name;
	}
	
	
	/**
	 * returns the type of Database Service Item.<br />
	 * Results can be one of these:
	 * <ul>
	 * <li>DB_TYPE_SYBASE</li>
	 * <li>DB_TYPE_DB2</li>
	 * <li>DB_TYPE_ORACLE</li>
	 * <li>"MS SQL server"</li>
	 * <li>"Unknown"</li>
	 * </ul>
	 * @param db
	 * @return a <code>String</code>
	 */
	public static String getTypeOfDatabaseService(IRItem db) {
		return getTypeOfDatabaseServiceTypeName(db.getTypeName());
	}
	
	/**
	 * Compares item type names ignoring case, so dbType must not be null. Unlike the internal
	 * variant, MS SQL maps to the display string "MS SQL server".
	 */
	public static String getTypeOfDatabaseServiceTypeName(String dbType) {
		if (dbType.equalsIgnoreCase(ObjectModelConstants.OracleInstance.getName()))
			return DatabaseUtils.DB_TYPE_ORACLE;
		if (dbType.equalsIgnoreCase(ObjectModelConstants.SybaseServer.getName()))
			return DatabaseUtils.DB_TYPE_SYBASE;
		if (dbType.equalsIgnoreCase(ObjectModelConstants.MSSQLServerInstance.getName()))
			return "MS SQL server";
		if (dbType.equalsIgnoreCase(ObjectModelConstants.DB2Instance.getName()))
			return DatabaseUtils.DB_TYPE_DB2;
		return "Unknown";		
	}
	
	/**
	 * returns the internal type of Database Service Item.<br />
	 * Results can be one of these:
	 * <ul>
	 * <li>DB_TYPE_SYBASE</li>
	 * <li>DB_TYPE_DB2</li>
	 * <li>DB_TYPE_ORACLE</li>
	 * <li>DB_TYPE_MS_SQL_SERVER</li>
	 * <li>"Unknown"</li>
	 * </ul>
	 * @param db
	 * @return a <code>String</code>
	 */
	public static String getInternalTypeOfDatabaseService(IRItem db) {
		return getInternalTypeOfDatabaseServiceTypeName(db.getTypeName());
	}
	
	/**
	 * Same mapping as above, but every result is one of the DB_TYPE constants or "Unknown".
	 */
	public static String getInternalTypeOfDatabaseServiceTypeName(String dbType) {
		if (dbType.equalsIgnoreCase(ObjectModelConstants.OracleInstance.getName()))
			return DatabaseUtils.DB_TYPE_ORACLE;
		if (dbType.equalsIgnoreCase(ObjectModelConstants.SybaseServer.getName()))
			return DatabaseUtils.DB_TYPE_SYBASE;
		if (dbType.equalsIgnoreCase(ObjectModelConstants.MSSQLServerInstance.getName()))
			return DatabaseUtils.DB_TYPE_MS_SQL_SERVER;
		if (dbType.equalsIgnoreCase(ObjectModelConstants.DB2Instance.getName()))
			return DatabaseUtils.DB_TYPE_DB2;
		return "Unknown";		
	}	
	
	/**
	 * returns the item type of Database Service Item based on the given database type name.<br />
	 * Can be used with the result of #getTypeOfDatabaseService()
	 * Results can be one of these:
	 * <ul>
	 * <li>ObjectModelConstants.SybaseServer.getName()</li>
	 * <li>ObjectModelConstants.DB2Instance.getName()</li>
	 * <li>ObjectModelConstants.OracleInstance.getName()</li>
	 * <li>ObjectModelConstants.MSSQLServerInstance.getName()</li>
	 * <li>null</li>
	 * </ul>
	 * @param dbType
	 * @return a <code>String</code>
	 */
	public static String getItemTypeOfDatabaseServiceByName(String dbType) {
		// Inverse of both mappings above. Both MS SQL spellings are accepted, so results of
		// getTypeOfDatabaseService and getInternalTypeOfDatabaseService both map back to an item
		// type. "Unknown" or any other value gives null.
		if (dbType.equalsIgnoreCase(DatabaseUtils.DB_TYPE_ORACLE))
			return ObjectModelConstants.OracleInstance.getName();
		if (dbType.equalsIgnoreCase(DatabaseUtils.DB_TYPE_SYBASE))
			return ObjectModelConstants.SybaseServer.getName();
		if (dbType.equalsIgnoreCase(DatabaseUtils.DB_TYPE_MS_SQL_SERVER ) || dbType.equalsIgnoreCase("MS SQL server"))
			return ObjectModelConstants.MSSQLServerInstance.getName();
		if (dbType.equalsIgnoreCase(DatabaseUtils.DB_TYPE_DB2))
			return ObjectModelConstants.DB2Instance.getName();
		return null;		
	}
	
	/** RELATIONS **/
	/**
	 * get the host where the database service runs.
	 * 
	 * @param databaseService
	 * @return  the host where the database service runs
	 */
	public static IRItem getOSOfDatabaseService(IRItem databaseService) throws ObjectNotFoundException {
		IRItem OS = null;
		try {
			// Takes the first OS that points to this service through a Has connection. With
			// several, the one returned depends on the set's iteration order.
			OS = databaseService.getFromOfConnectionsToMeByType(
											ObjectModelConstants.Has.getName(),
											ObjectModelConstants.OS.getName()
												).iterator().next();
		} catch (NoSuchElementException e) {
			logger.critical("ERROR: DatabaseService - " + databaseService + " must have connection of type 'Has' with an OS");
			throw new ObjectNotFoundException("ERROR: DatabaseService - " + databaseService + " must have connection of type 'Has' with an OS");
		}
		return OS;
	}
	
	/**
	 * get the Site where the database service runs.
	 * 
	 * @param databaseService
	 * @return the site the database service runs on, null if no site found
	 * @throws ObjectNotFoundException 
	 */
	public static IRItem getSiteOfDatabaseService(IRItem databaseService) throws ObjectNotFoundException {
		return HostUtils.getSiteOfOS(getOSOfDatabaseService(databaseService));
	}
	
	/**
	 * get the DatabaseService that belong to a given OS
	 * 
	 * @param OS
	 * @return
	 */
	public static Set<IRItem> getDatabaseServiceOfOS(IRItem OS) {
		return OS.getToOfConnectionsFromMeByType(
											ObjectModelConstants.Has.getName(),
											ObjectModelConstants.DatabaseService.getName()
												);
	}
	
	/**
	 * get the databaseService of a given database
	 * 
	 * @param database
	 * @return
	 */
	public static IRItem getDatabaseServiceOfDatabase(IRItem database) throws ObjectNotFoundException {
		IRItem databaseService = null;
		try {
			// Takes the first DatabaseService that points to this database through a Has
			// connection; the iteration order decides which one when there are several.
			databaseService = database.getFromOfConnectionsToMeByType(
											ObjectModelConstants.Has.getName(),
											ObjectModelConstants.DatabaseService.getName()
												).iterator().next();
		} catch (NoSuchElementException e) {
			logger.critical("ERROR: Database - " + database + " must have connection of type 'Has' with a DatabaseServices");
			throw new ObjectNotFoundException("ERROR: DatabaseService - " + database + " must have connection of type 'Has' with an OS");
		}
		return databaseService;
	}
	
	/**
	 * get the databases of a given DatabaseService
	 * 
	 * @param databaseService
	 * @return
	 */
	public static Set<IRItem> getDatabasesOfDatabaseService(IRItem databaseService) {
		// Has connections are followed without filtering the target type, so every item this
		// service has is returned.
		return databaseService.getToOfConnectionsFromMeByType(
											ObjectModelConstants.Has.getName()
												);
	}
	
	/**
	 * get the host for a database. If multiple DatabaseServices exists, the first one is used.
	 * @param database
	 * @return
	 * @throws ObjectNotFoundException
	 */
	public static IRItem getOSOfDatabase(IRItem database) throws ObjectNotFoundException {
		return getOSOfDatabaseService(getDatabaseServiceOfDatabase(database));
	}
	
		
	/** GENERAL UTILS **/
	
	/**
	 * check of an IRItem is a DatabaseService
	 * @param item
	 * @return
	 */
	public static boolean isDatabaseService(IRItem item) {
		IRItemType itemType =  item.getType();
		IRItemType databaseServiceType = IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseService.getName());
		// Accepts DatabaseService itself or any descendant type.
		return databaseServiceType.equals(itemType) || databaseServiceType.isAncestorOf(itemType);
	}
	
	/**
	 * check of an IRItem is a DB2Instance
	 * @param item
	 * @return
	 */
	public static boolean isDB2Instance(IRItem item) {
		IRItemType itemType =  item.getType();
		IRItemType databaseServiceType = IRItemTypeFactory.findByName(ObjectModelConstants.DB2Instance.getName());
		// Exact type match only; subtypes of DB2Instance are not accepted.
		return databaseServiceType.equals(itemType);
	}
	
	/**
	 * Same exact-match rule as isDB2Instance.
	 */
	public static boolean isOracleInstance(IRItem item) {
		IRItemType itemType =  item.getType();
		IRItemType databaseServiceType = IRItemTypeFactory.findByName(ObjectModelConstants.OracleInstance.getName());
		return databaseServiceType.equals(itemType);
	}
	
	public static boolean isMSSQLServerInstance(IRItem item) {
		IRItemType itemType =  item.getType();
		IRItemType databaseServiceType = IRItemTypeFactory.findByName(ObjectModelConstants.MSSQLServerInstance.getName());
		return databaseServiceType.equals(itemType);
	}
	
	public static boolean isSybaseServer(IRItem item) {
		IRItemType itemType =  item.getType();
		IRItemType databaseServiceType = IRItemTypeFactory.findByName(ObjectModelConstants.SybaseServer.getName());
		return databaseServiceType.equals(itemType);
	}
	
	/**
	 * check of an ItemType is a DatabaseServiceType
	 * @param itemTypeName
	 * @return
	 */
	public static boolean isDatabaseServiceType(String itemTypeName) {
		// The name is resolved to a type first; DatabaseService and all its descendants count.
		IRItemType itemType = IRItemTypeFactory.findByName(itemTypeName);
		IRItemType databaseServiceType = IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseService.getName());
		return databaseServiceType.equals(itemType) || databaseServiceType.isAncestorOf(itemType);
	}
	
	public static boolean isDatabase(IRItem item) {
		IRItemType itemType =  item.getType();
		IRItemType databaseType = IRItemTypeFactory.findByName(ObjectModelConstants.Database.getName());
		return databaseType.equals(itemType) || databaseType.isAncestorOf(itemType);
	}
	
	public static boolean isDB2Database(IRItem item) {
		IRItemType itemType =  item.getType();
		IRItemType databaseType = IRItemTypeFactory.findByName(ObjectModelConstants.DB2Database.getName());
		return databaseType.equals(itemType);
	}
	
	/**
	 * Verifies is a specific itemType represents Databases Files
	 * @param type
	 * @return
	 */
	public static boolean isDatabaseFilesType(IRItemType type) {
		IRItemType databaseFilesType = IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseFiles.getName());
		return databaseFilesType.equals(type) || databaseFilesType.isAncestorOf(type);
	}

	/*****************************
	 * create/modify/delete from *
	 *****************************/	
	public static IRItem findDatabaseService(String dbName, String hostKey) throws FailedValidationException, ArchiveOverWriteException, EntityNotFoundException{

		// An unknown host is an error, while an unknown service only gives null.
		IRItem OS = HostUtils.findOS(hostKey);
		if(OS == null){ 
			throw new EntityNotFoundException("Host "+hostKey+" wasn't found");
		}
		IRItemType databaseServiceType = IRItemTypeFactory.findByName(ObjectModelConstants.DatabaseService.getName());
		Map<IRItem, IRConnectionType> fromMap = new HashMap<IRItem, IRConnectionType>();
		IRItem databaseService = null;
		IRConnectionType hasType = IRConnectionTypeFactory.findByName(ObjectModelConstants.Has.getName());
		
		// A probe item is built for each DatabaseService subtype, carrying only the name. It is
		// then looked up by key under the OS through a Has connection, and the first match ends
		// the loop.
		Set<IRItemType> subTypes = (Set<IRItemType>) databaseServiceType.getSubTypes();
			for (IRItemType subType:subTypes){
				
				// The probe only serves as a key for findByKey; it is not saved in this method.
				IRItem tmpDatabaseService = IRItemFactory.create(subType);
				tmpDatabaseService.setPropertyValueByType(ObjectModelConstants.DatabaseService.name.toString(), dbName, null);				
				fromMap.put(OS, hasType);
				databaseService = IRItemFactory.findByKey(tmpDatabaseService, fromMap, null);
				if (databaseService!=null){
					break;
				}
			}
			// null when no subtype has a service with this name on the host.
			return databaseService;
	}
	
	/**
	 * creates a DatabaseService on the host with the given key; the OS is created first if it is not found
	 */
	public static IRItem createDatabase(
					String hostName,
					String hostKey,
					String IP,
					String osType,
					String dbName, // Name of the database service
					String dbType,
					String port,
					String virtualIP,
					Date createTime,
					boolean openTransaction) {
		// Delegates with an empty log display name and no explicit source, so the user and weak BC
		// sources are used.
		return createDatabase(hostName, hostKey, IP, osType, dbName,
					dbType, port, virtualIP, createTime, openTransaction,
					"", null);
	}
	
	/**
	 * creates a DatabaseService on the host with the given key; the OS is created first if it is not found.
	 * If source is given it is used for all values instead of the user and weak BC sources.
	 */
	public static IRItem createDatabase(
			String hostName,
			String hostKey,
			String IP,
			String osType,
			String dbName, // Name of the database service
			String dbType,
			String port,
			String virtualIP,
			Date createTime,
			boolean openTransaction,
			String logDisplayName,
			BCSource source) { 
		IRItem os = null; 
		try {
			// Lookup errors are swallowed and treated like a missing OS, which is then created
			// below.
			os = HostUtils.findOS(hostKey);
		} catch (FailedValidationException
				| ArchiveOverWriteException | EntityNotFoundException e) {  }
		
		if (os==null) {  os = HostUtils.createOS(hostName, hostKey, IP, osType, createTime, openTransaction); }
		IRItem dbService = null;
		List<ResultData> resultData = null;
		try {
			BCSource userBCSource = BCSourceFactory.getUserBCSource();
			BCSource weakBCSource = BCSourceFactory.getWeakBCSource();
			
			// An explicit source replaces both defaults. Otherwise the item, its name and the
			// connection use the user source, while port and virtual IP use the weak source.
			if (source != null) {
				userBCSource = source;
				weakBCSource = source;
			}
			
			// dbType must be a name accepted by getItemTypeOfDatabaseServiceByName; any other
			// value gives a null item type here.
			dbService = IRItemFactory.create(getItemTypeOfDatabaseServiceByName(dbType));
			dbService.setBCSource(userBCSource);
			dbService.setPropertyValueByType(ObjectModelConstants.DatabaseService.name.toString(), dbName, userBCSource);
			
			// Port and virtual IP are optional and are set only when given.
			if (port != null)
				dbService.setPropertyValueByType(ObjectModelConstants.DatabaseService.port.toString(), port, weakBCSource);
			
			if (virtualIP != null)
				dbService.setPropertyValueByType(ObjectModelConstants.DatabaseService.virtualIP.toString(), virtualIP, weakBCSource);
			
			IRConnection conOStoService = IRConnectionFactory.create(ObjectModelConstants.Has.getName());
			conOStoService.setBCSource(userBCSource);
			conOStoService.setItemFrom(os);
			conOStoService.setItemTo(dbService);
			
			// Keep this order: os, service, connection. The result check below reads index 1 as
			// the new service.
			List<IREntity> entitiesToSave = new ArrayList<IREntity>();
			entitiesToSave.add(os);
			entitiesToSave.add(dbService);
			entitiesToSave.add(conOStoService);
			
			// The OS is saved with the rest even when it already existed. A null logDisplayName is
			// passed on as an empty string.
			resultData = IRManager.saveOrUpdate(false, entitiesToSave, createTime, openTransaction, false, true, logDisplayName == null ? "" : logDisplayName);
			
		} catch (FailedValidationException e) {
			logger.alert("error while creating Database Service", e);
		} catch (ArchiveOverWriteException e) {
			logger.alert("error while creating Database Service", e);		
		}
		// Anything other than exactly three results, one per saved entity, counts as failure and
		// returns null. Validation and archive errors also end here, because resultData then stays
		// null.
		if ((resultData == null) || (resultData.size() != 3)) {
			logger.alert("error while creating Database Service - could not save new db");
			return null;
		} else {
			return (IRItem)resultData.get(1).getServiceObject();
		}
	}
	
	/*****************
	 * BC Generation *
	 *****************/	
	public static Set<BCSource> generateBCSourceForDatabaseService(IRItem databaseService) {
		// Non-DB2 services get one source built from the OS name and service name. DB2 instances
		// get one source per database. Sources that are not found are skipped, and failures give
		// an empty or partial set, never an exception.
		Set<BCSource> bcSources = new HashSet<BCSource>();
		IRItem OS = null;
		try {
			OS = getOSOfDatabaseService(databaseService);
		} catch (ObjectNotFoundException e) {
			//should not happen
			logger.critical("Error in finding OS of database service " + databaseService);
		}
		
		String osName = HostUtils.getNameOfOS(OS).getValue();
		
		if (isDB2Instance(databaseService)) {
			// DB2: one BC source per database of the instance
			Set<IRItem> DB2Databases = getDatabasesOfDatabaseService(databaseService);
			if (DB2Databases != null) {
				for(IRItem DB2Database : DB2Databases) {
					BCSource bcSource = null;
					try {
						bcSource = generateBCSourceForDB2Database(DB2Database);
					} catch (Throwable e) {
						bcSource = null;
					}
					if (bcSource != null)
						bcSources.add(bcSource);
				}
			}
		} else {
			try {
				String databaseServiceName = getNameOfDatabaseService(databaseService).getValue();
				BCSource bcSource;
				bcSource = generateDatabaseBCSource(osName, databaseServiceName);
				if (bcSource != null)
					bcSources.add(bcSource);
			} catch (Throwable e) {}
		}
		
		return bcSources;
	}
	
	/**
	 * create a bc source for a db2 database according to the naming convention
	 * @param DB2Database
	 * @return
	 */
	public static BCSource generateBCSourceForDB2Database(IRItem DB2Database){
		BCSource bcSource = null;
		IRItem databaseService = null;
		IRItem OS = null;
		
		try {
			databaseService = getDatabaseServiceOfDatabase(DB2Database);
		} catch (ObjectNotFoundException e) {
			//should not happen
			logger.critical("Error in finding Database Service of DB2 database " + DB2Database);
			return null;
		}
		
		try {
			 OS = getOSOfDatabaseService(databaseService);
		} catch (ObjectNotFoundException e) {
			//should not happen
			logger.critical("Error in finding OS of database service " + databaseService);
			return null;
		}
		String osName = HostUtils.getNameOfOS(OS).getValue();
		String databaseServiceName = getNameOfDatabaseService(databaseService).getValue();
		String databaseName = getNameOfDatabase(DB2Database).getValue();

		// The database part joins service and database names with '/', e.g. service "db2inst" and
		// database "SAMPLE" give "db2inst/SAMPLE".
		bcSource = generateDatabaseBCSource(osName, databaseServiceName + "/" + databaseName);
			
		// bcSource will be null if there is no entry in the DB for that BC source
		return bcSource;
	}

	/**
	 * find the Mediator database BC source for the given OS and database parts
	 * @param osPart
	 * @param databasePart
	 * @return
	 */
	public static BCSource generateDatabaseBCSource(String osPart, String databasePart) {
		BCSourceType bcSourceType = null;
		BCSource bcSource = null;
		// Only looks up an existing source of type "Mediator" under the generated name; nothing is
		// created here.
		String bcSourceTypeString = "Mediator";
		String bcSourceValue = BCSourceFactory.generateBCSourceName("Database", osPart, databasePart);

		bcSourceType = BCSourceTypeFactory.findByName(bcSourceTypeString);
		bcSource = BCSourceFactory.findByName(bcSourceType, bcSourceValue);

		return bcSource;
	}

	public static boolean hasDB2BCSource(IRItem item) {
		// The transaction scope is opened before the query and closed in finally, after the
		// statement.
		TransactionScope ts = new TransactionScope();
		PreparedStatement  statement = null;
		try {
		IRItem OS = null;
		try {
			OS = getOSOfDatabaseService(item);
		} catch (ObjectNotFoundException e) {
			//should not happen
			logger.critical("Error in finding OS of database service " + item);
		}
		
		String osName = HostUtils.getNameOfOS(OS).getValue();
		String dbInstanceName = getNameOfDatabaseService(item).getValue();
		// Prefix match on DB2 database sources of this instance. OS "host1" and instance "db2inst"
		// give a pattern ending in ":host1:db2inst/%", which matches any value that continues with
		// a database name after the slash.
		String name = "RG Mediator 01:Database:" +osName + ":" + dbInstanceName+"/%";
		String toExecute = "SELECT 1 FROM BC_SOURCE WHERE VALUE LIKE ?";
			statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement(toExecute);
			statement.setString(1, name);
			ResultSet rs = statement.executeQuery();
			// Any row means at least one DB2 database source exists. Errors are logged and count
			// as none.
			if (rs != null && rs. next()) {
				return true;
			}
		} catch (Throwable e) {
			logger.alert("", e);
		} finally {
			if (statement != null) {
					try {
						statement.close();
					} catch (SQLException e) {
						logger.alert("", e);
				}
			}
			ts.close();
		}
		return false;
	}
	
}
