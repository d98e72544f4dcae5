package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ScanningError;
import com.lanvilin.dal.so.configuration.ScanningErrorFactory;
import com.lanvilin.dal.so.configuration.ScanningErrorType;
import com.lanvilin.dal.so.configuration.ScanningErrorTypeFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.NonUniqueResultException;
import org.hibernate.Query;

/**
 * 
 * @description Management class for managing all business logic related to scanning errors
 *
 *
 */
public abstract class ScanningErrorManager {

	/*-------------------*
	 * Static Variables
	 *-------------------*/
	static ContLogger logger = ContLogger.getLogger(ScanningErrorManager.class);
	/**
	 * Filled only by the static block below, so type descriptions added later are not seen until
	 * the class is loaded again. Writes happen only during class initialization.
	 */
	private static Map<String, String> scanningErrorDescriptionMap = new HashMap<String, String>();
	
	/*------------------*
	 * Static Methods
	 *------------------*/
	static {
		// findAll needs an open transaction scope. It is closed in finally even when the lookup
		// fails.
		TransactionScope s = new TransactionScope();
		
		try {
			// If this throws, class initialization fails and every later use of
			// ScanningErrorManager fails with it.
			for (ScanningErrorType t : ScanningErrorTypeFactory.findAll()) {
				// If two types share a name, the one read last wins.
				scanningErrorDescriptionMap.put(t.getName(), t.getDescription());
			}
		} finally {
			s.close();
		}
	}
	
	/**
	 * Get the description of a scanning error type
	 * 
	 * @param scanningErrorTypeName the name of the scanning error type to get the description for 
	 * @param defaultValueIfNotFound the value to return if no such scanning error type is found.
	 * @return the description or defaultValueIfNotFound.
	 */
	public static String getDescription(String scanningErrorTypeName, String defaultValueIfNotFound) {
		// Also returns the default for a null name, which HashMap accepts as a key.
		return Utils.nvl(scanningErrorDescriptionMap.get(scanningErrorTypeName), defaultValueIfNotFound);
	}
	
	/**
	 * Initialize a ScanningError object.
	 * 
	 * @param item the item to be associated with the scanning error
	 * @param probe the probe that ran the command that generated the scanning error 
	 * @param itemType the item type
	 * @param command the command that the probe used to run on the item
	 * @param commandRC the command return code
	 * @param text If this is an Unparsed command, this is the output of running command; if this is a Parsed command, this is a message describing the Parsed command failure (parsing)
	 * @param user the user doing the SSH, may be null
	 * @param app application name if some application gives some information about it, may be null
	 * @param severity severity, may be null
	 * @param typeName the scanning error name
	 * @param mediator the mediator that ran the command that generated the scanning error 
	 * @param bcSource the business service source related to the scanning error. If this parameter is set to null, it means that the scanning error is not related to a business service
	 * @return a new ScanningError instance
	 * @throws ObjectNotFoundException
	 */
	public static ScanningError createScanningError(IRItem item, Probe probe, String itemType, String command, String commandRC, String commandSudo, String protocol, String text, String user, String app, String severity, String typeName, Mediator mediator, BCSource bcSource) throws ObjectNotFoundException {
		ScanningError scanningError = null;
		
		// Throws ObjectNotFoundException before any field is set. generateScanningError reads this
		// as an unknown type name.
		scanningError = ScanningErrorFactory.create(item, probe, typeName, bcSource);
		scanningError.setItemType(itemType);
		// Only command, commandSudo, protocol, text and user go through escapeChars. itemType,
		// commandRC, app and severity are stored as given.
		scanningError.setCommand(Utils.escapeChars(command));
		scanningError.setCommandRC(commandRC);
		scanningError.setCommandSudo(Utils.escapeChars(commandSudo));
		scanningError.setProtocol(Utils.escapeChars(protocol));
		scanningError.setText(Utils.escapeChars(text));
		scanningError.setUser(Utils.escapeChars(user));
		scanningError.setApp(app);
		scanningError.setSeverity(severity);
		scanningError.setMediator(mediator);
		scanningError.setBcSource(bcSource);
		
		return scanningError;
	}

	/**
	 * Delete a ScanningError instance
	 * 
	 * @param scanningError the scanningError to be deleted
	 */
	public static void deleteScanningError(ScanningError scanningError) {
		ScanningErrorFactory.remove(scanningError);
	}
	
	/**
	 * Save the ScanningError instance, setting its create date if it is new or transient
	 * 
	 * @param scanningError the scanningError to be saved
	 * @param date last verified date
	 */
	public static void saveOrUpdateScanningError(ScanningError scanningError, Date date) {
		// createDate is written only for new or transient rows, so it keeps the first sighting.
		// lastVerifiedDate is refreshed on every save, and the "<" date cleanups depend on that.
		if (scanningError.getId() == null || !scanningError.isPersistant()) {
			scanningError.setCreateDate(date);
		}
		scanningError.setLastVerifiedDate(date);
		ScanningErrorFactory.save(scanningError);
	}
	
	/**
	 * Find all scanning errors related to the given item
	 * 
	 * @param item the item associated with the scanning errors
	 * @return a list populated with the matching scanning errors, empty if item is null
	 */
	public static List<ScanningError> findByItem(IRItem item){
		// A null item gets an empty list and an alert instead of a query.
		if(item==null){
			logger.alert("got null");
			return new ArrayList<ScanningError>();
		}
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("FROM ScanningErrorHib as p WHERE p.item = :item");
		
		Query query = HibernateHome.createQuery(sb.toString());

		query.setEntity("item", item);

		// Fetch size is only a JDBC batching hint and does not limit the number of rows returned.
		query.setFetchSize(50); 
		
		return query.list();
	}
	
	/**
	 * Find a scanning error by the given fields
	 * 
	 * @param item the item to be associated with the scanning error
	 * @param probe the probe that ran the command that generated the scanning error 
	 * @param mediator the mediator that ran the command that generated the scanning error 
	 * @param type the scanning error name
	 * @param itemType the item type
	 * @param command the command that the probe used to run on the item
	 * @param text If this is an Unparsed command, this is the output of running command; if this is a Parsed command, this is a message describing the Parsed command failure (parsing)
	 * @param user the user made the SSH
	 * @return the matching scanning error, or null if none is found
	 */
	public static ScanningError findByAll(IRItem item, Probe probe, String type, String itemType, String command,
										  String commandRC, String commandSudo, String protocol, String text, String user,
										  String app, String severity, Mediator mediator) {

		StringBuffer sb = new StringBuffer();
		
		// type and itemType are always compared with "=", so a null for either matches no row.
		sb.append("FROM ScanningErrorHib as p WHERE p.scanningErrorType.name = :type");
		sb.append(" AND p.itemType = :itemType");
		// Each null argument becomes "is null", because "= null" never matches in SQL. Each clause
		// and its binding below must stay in step. A name in the HQL with no value bound makes the
		// query fail, and so does a value bound to a name the HQL lacks.
		if (item == null) {
			sb.append(" AND p.item is null");
		} else {
			sb.append(" AND p.item = :item");
		}
		if (probe == null) {
			sb.append(" AND p.probe is null");
		} else {
			sb.append(" AND p.probe = :probe");
		}
		if (command == null) {
			sb.append(" AND p.command is null");
		} else {
			// String fields use LIKE, so '%' or '_' inside a value act as wildcards.
			sb.append(" AND p.command like :command");
		}
		if (commandRC == null) {
			sb.append(" AND p.commandRC is null");
		} else {
			sb.append(" AND p.commandRC like :commandRC");
		}
		if (commandSudo == null) {
			sb.append(" AND p.commandSudo is null");
		} else {
			sb.append(" AND p.commandSudo like :commandSudo");
		}		
		if (protocol == null) {
			sb.append(" AND p.protocol is null");
		} else {
			sb.append(" AND p.protocol like :protocol");
		}
		if (text == null) {
			sb.append(" AND p.text is null");
		} else {
			sb.append(" AND p.text like :text");
		}
		if (user == null) {
			sb.append(" AND p.user is null");
		} else {
			sb.append(" AND p.user like :user");
		}
		if (app == null) {
			sb.append(" AND p.app is null");
		} else {
			sb.append(" AND p.app like :app");
		}
		if (severity == null) {
			sb.append(" AND p.severity is null");
		} else {
			sb.append(" AND p.severity like :severity");
		}
		if (mediator == null) {
			sb.append(" AND p.mediator is null");
		} else {
			// bcSource is not part of the match, so an error seen for another business service
			// source reuses the same row.
			sb.append(" AND p.mediator = :mediator");
		}
		
		Query query = HibernateHome.createQuery(sb.toString());

		query.setString("itemType", itemType);
		query.setString("type", type);
		if (item != null) {
			query.setEntity("item", item);
		}
		if (probe != null) {
			query.setEntity("probe", probe);
		}
		if (command != null) {
			query.setString("command", Utils.escapeChars(command));
		}
		if (commandRC != null) {
			query.setString("commandRC", commandRC);
		}
		if (commandSudo != null) {
			query.setString("commandSudo", Utils.escapeChars(commandSudo));
		}
		if (protocol != null) {
			query.setString("protocol", Utils.escapeChars(protocol));
		}
		if (text != null) {
			query.setString("text", Utils.escapeChars(text));
		}
		if (user != null) {
			query.setString("user", Utils.escapeChars(user));
		}
		if (app != null) {
			query.setString("app", app);
		}
		if (severity != null) {
			query.setString("severity", severity);
		}
		if (mediator != null) {
			query.setEntity("mediator", mediator);
		}

		ScanningError scanningError = null;
		
		try {
			// uniqueResult throws NonUniqueResultException when more than one row matches. The
			// query is then run again and the first row is kept. With no ORDER BY, which duplicate
			// comes first is not fixed.
			scanningError = (ScanningError)query.uniqueResult();
		} catch (NonUniqueResultException e) {
			List<ScanningError> scanningErrors = query.list();
			if (!scanningErrors.isEmpty()) {
				scanningError = scanningErrors.get(0);
				logger.alert("Scanning error " + scanningError + " exists more the once in the system.");
			}
		}
		
		return scanningError;
	}

	/**
	 * Find all scanning errors by scanning error type name
	 *
	 * @param type the scanning error name
	 * @return a list populated with the matching scanning errors
	 */
	public static List<ScanningError> findAllScanningErrorsByType(String type) {
		StringBuffer sb = new StringBuffer();

		sb.append("FROM ScanningErrorHib as p WHERE p.scanningErrorType.name = :type");
		// Newest first.
		sb.append(" ORDER BY p.createDate DESC");

		Query query = HibernateHome.createQuery(sb.toString());

		query.setString("type", type);

		query.setFetchSize(100);

		return query.list();
	}

	/**
	 * Find all scanning errors related to IRItem
	 *
	 * @param item the item
	 * @return a list populated with the matching scanning errors
	 */
	public static List<ScanningError> findAllScanningErrorsByItem(IRItem item) {
		StringBuffer sb = new StringBuffer();

		sb.append("FROM ScanningErrorHib as p WHERE p.item = :item");
		sb.append(" ORDER BY p.createDate DESC");

		Query query = HibernateHome.createQuery(sb.toString());

		// Unlike findByItem, a null item is bound as is and not guarded.
		query.setEntity("item", item);

		query.setFetchSize(50);

		return query.list();
	}

	/**
	 * Find all scanning errors related to IRItem and Probe
	 * 
	 * @param item the item
	 * @param probe the probe
	 * @return a list populated with the matching scanning errors
	 */
	public static List<ScanningError> findAllScanningErrorsByItemAndProbe(IRItem item, Probe probe) {
		StringBuffer sb = new StringBuffer();

		sb.append("FROM ScanningErrorHib as p WHERE");
		// Same null handling as findByAll: a null item or probe selects rows where that column is
		// null.
		if (item == null) {
			sb.append(" p.item is null");
		} else {
			sb.append(" p.item = :item");
		}
		sb.append(" AND ");
		if (probe == null) {
			sb.append(" p.probe is null");
		} else {
			sb.append(" p.probe = :probe");
		}
		sb.append(" ORDER BY p.createDate DESC");
		
		Query query = HibernateHome.createQuery(sb.toString());
		
		if (item != null) {
			query.setEntity("item", item);
		}
		if (probe != null) {
			query.setEntity("probe", probe);
		}

		query.setFetchSize(20);
		
		return query.list();
	}
	
	/**
	 * Find all scanning errors related to IRItem and Probe and last verified date according to given parameters
	 * 
	 * @param item the item
	 * @param probe the probe
	 * @param lastVerifiedDate the date to compare the last verified date with
	 * @param operator the comparison operator
	 * @return a list populated with the matching scanning errors
	 */
	public static List<ScanningError> findAllScanningErrorsByItemAndProbeAndLastVerifiedDate(IRItem item, Probe probe, Date lastVerifiedDate, String operator) {
		// The date travels as text. This pattern and the to_date mask below must describe the same
		// layout. Milliseconds are dropped, the JVM default time zone is used, and a null date
		// makes format throw.
		DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String date = dfm.format(lastVerifiedDate);
		StringBuffer sb = new StringBuffer();

		sb.append("FROM ScanningErrorHib as p WHERE");
		if (item == null) {
			sb.append(" p.item is null");
		} else {
			sb.append(" p.item = :item");
		}
		sb.append(" AND ");
		if (probe == null) {
			sb.append(" p.probe is null");
		} else {
			sb.append(" p.probe = :probe");
		}
		// operator is inserted verbatim. The cleanup below passes "<".
		sb.append(" AND p.lastVerifiedDate"+operator+"to_date(:lastVerifiedDate, 'dd/mm/yyyy hh24:mi:ss')");
		sb.append(" ORDER BY p.createDate DESC");
		
		Query query = HibernateHome.createQuery(sb.toString());
		
		if (item != null) {
			query.setEntity("item", item);
		}
		if (probe != null) {
			query.setEntity("probe", probe);
		}
		query.setString("lastVerifiedDate", date);
		
		query.setFetchSize(20);
		
		return query.list();
	}

	/**
	 * Find all scanning errors related to IRItem and Type
	 * 
	 * @param item the item
	 * @param type the scanning error name
	 * @return a list populated with the matching scanning errors
	 */
	public static List<ScanningError> findAllScanningErrorsByItemAndType(IRItem item, String type) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("FROM ScanningErrorHib as p WHERE p.item = :item");
		sb.append(" AND p.scanningErrorType.name = :type");
		sb.append(" ORDER BY p.createDate DESC");
		
		Query query = HibernateHome.createQuery(sb.toString());
		
		query.setEntity("item", item);
		query.setString("type", type);

		query.setFetchSize(20);
		
		return query.list();
	}

	/**
	 * Find all scanning errors related to Probe and Type
	 * 
	 * @param probe the probe
	 * @param type the scanning error name
	 * @return a list populated with the matching scanning errors
	 */
	public static List<ScanningError> findAllScanningErrorsByProbeAndType(Probe probe, String type) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("FROM ScanningErrorHib as p WHERE p.probe = :probe");
		sb.append(" AND p.scanningErrorType.name = :type");
		sb.append(" ORDER BY p.createDate DESC");
		
		Query query = HibernateHome.createQuery(sb.toString());
		
		query.setEntity("probe", probe);
		query.setString("type", type);

		query.setFetchSize(20);
		
		return query.list();
	}
	
	/**
	 * Find all scanning errors related to Probe
	 * 
	 * @param probe the probe
	 * @return a list populated with the matching scanning errors
	 */
	public static List<ScanningError> findAllScanningErrorsByProbe(Probe probe) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("FROM ScanningErrorHib as p WHERE p.probe = :probe");
		sb.append(" ORDER BY p.createDate DESC");
		
		Query query = HibernateHome.createQuery(sb.toString());
		
		query.setEntity("probe", probe);
		
		query.setFetchSize(50);
		
		return query.list();
	}

	/**
	 * Finds all Scanning Errors by BCSource and last verified date according to given parameters
	 * 
	 * @param bcSources the business service sources
	 * @param lastVerifiedDate the date to compare the last verified date with
	 * @param operator the comparison operator
	 * @return a list populated with the matching scanning errors
	 */
	public static synchronized List<ScanningError> findAllScanningErrorsByBCSourceAndLastVerifiedDate(Set<BCSource> bcSources, Date lastVerifiedDate, String operator) {
		// Same text date round trip as findAllScanningErrorsByItemAndProbeAndLastVerifiedDate.
		DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String date = dfm.format(lastVerifiedDate);
		
		StringBuffer queryString = new StringBuffer();
		queryString.append("from ScanningErrorHib where bcSource in (:bcSource)");
		queryString.append(" and lastVerifiedDate" + operator + "to_date(:lastVerifiedDate, 'dd/mm/yyyy hh24:mi:ss')");
		
		Query query = HibernateHome.createQuery(queryString.toString());
		
		// Every source in the set is bound into one IN list.
		query.setParameterList("bcSource", bcSources);
		query.setString("lastVerifiedDate", date);
		
		query.setFetchSize(50);
		
		return query.list();
	}

	/**
	 * Creates a new scanning error in the given start date and with the given params,
	 * or updates its date if it already exists in the IR.
	 */
	public static void generateScanningError(Date date, Probe probe, IRItem item, String command,
											 String commandRC, String commandSudo, String protocol, String text,
											 String type, String user, String app, String severity,
											 String mediatorName, BCSource bcSource, String itemType) {
		// Truncation happens before the lookup so the match runs on the same text that gets
		// stored. For example, a 2000-character output becomes its first 1500 characters plus
		// "...", 1503 in all.
		if (text != null && text.length() > 1500) {
			text = text.substring(0, 1500) + "...";
		}
		Mediator mediator=null;
		// Any lookup failure is swallowed and mediator stays null. The error is then matched and
		// stored as having no mediator.
		try{
			if(mediatorName!=null){
				mediator=MediatorFactory.findByName(mediatorName);
			}
		}catch (Throwable e){
			//do nothing
		}
		// An existing match is reused. Only its lastVerifiedDate moves, and its bcSource is left
		// as it was.
		ScanningError scanningError = ScanningErrorManager.findByAll(item,probe,type, itemType, command,
																	commandRC, commandSudo,protocol,text,user,app,severity, mediator);
		if (scanningError == null) {
			try {
				scanningError = ScanningErrorManager.createScanningError(item, probe, itemType , command, commandRC, commandSudo, protocol, text, user,app,severity, type, mediator, bcSource);
			} catch (ObjectNotFoundException e) {
				logger.critical("Could not find scanning error type \"" + type + "\"");
			}
		} 
		if (scanningError != null) {
			ScanningErrorManager.saveOrUpdateScanningError(scanningError, date);
		}
	}
	
	/**
	 * Deletes the scanning errors of the given item whose types are included
	 * in the given type set.
	 */
	public static void cleanScanningErrors(IRItem item, Set<String> scanningErrorTypes) {
		// Empty type set: nothing is deleted.
		List<ScanningError> oldScanningErrors = new ArrayList<>();
		for (String scanningErrorType : scanningErrorTypes) {
			oldScanningErrors.addAll(ScanningErrorManager.findAllScanningErrorsByItemAndType(item,scanningErrorType));
		}
		for (ScanningError scanningError : oldScanningErrors) {
			ScanningErrorManager.deleteScanningError(scanningError);
		}
	}

	/**
	 * Deletes the scanning errors of the given probe whose types are included
	 * in the given type set.
	 */
	public static void cleanScanningErrors(Probe probe, Set<String> scanningErrorTypes) {
		List<ScanningError> oldScanningErrors = new ArrayList<>();
		for (String scanningErrorType : scanningErrorTypes) {
			oldScanningErrors.addAll(ScanningErrorManager.findAllScanningErrorsByProbeAndType(probe,scanningErrorType));
		}
		for (ScanningError scanningError : oldScanningErrors) {
			ScanningErrorManager.deleteScanningError(scanningError);
		}
	}
	
	/**
	 * Deletes all scanning errors for the item.
	 */
	public static void cleanScanningErrors(IRItem item) {
		// Plain SQL on the current session's connection, so it runs in the same transaction. It
		// bypasses Hibernate, so ScanningError objects already loaded in the session are not
		// removed from it.
		try {
			Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
			PreparedStatement s = con.prepareStatement("DELETE FROM SCANNING_ERROR WHERE ITEM_ID = ?");
			// Errors here are dropped silently, including a null item. Only failures getting the
			// connection or preparing the statement reach the alert below.
			try {
				// setInt: the item id is bound as an int.
				s.setInt(1, item.getId());
				s.executeUpdate();
			} catch (Throwable e) {
			} finally {
				try {
					s.close();
				} catch (Throwable e1) {
				}
			}
		} catch (Throwable e) {
			logger.alert("Failed to clear scanning errors for " + item, e);
		}
	}
	
	/**.
	 * Deletes all scanning errors for this probe
	 */
	public static void cleanScanningErrors(Probe probe) {
		List<ScanningError> oldScanningErrors = new ArrayList<>();
		oldScanningErrors.addAll(ScanningErrorManager.findAllScanningErrorsByProbe(probe));
		for (ScanningError scanningError : oldScanningErrors) {
			ScanningErrorManager.deleteScanningError(scanningError);
		}
	}
	
	/**.
	 * Deletes all scanning errors for this item and probe
	 */
	public static void cleanScanningErrors(IRItem item, Probe probe) {
		List<ScanningError> oldScanningErrors = new ArrayList<>();
		oldScanningErrors.addAll(ScanningErrorManager.findAllScanningErrorsByItemAndProbe(item, probe));
		for (ScanningError scanningError : oldScanningErrors) {
			ScanningErrorManager.deleteScanningError(scanningError);
		}
	}

	/**.
	 * Deletes scanning errors which last verified date before sent response date for this item and probe
	 */
	public static void cleanScanningErrors(IRItem item, Probe probe, Date responseDate) {
		List<ScanningError> oldScanningErrors = new ArrayList<>();
		// "<" removes errors whose lastVerifiedDate was not refreshed by a save at or after
		// responseDate, meaning they were not reported again.
		oldScanningErrors.addAll(ScanningErrorManager.findAllScanningErrorsByItemAndProbeAndLastVerifiedDate(item, probe, responseDate, "<"));
		for (ScanningError scanningError : oldScanningErrors) {
			ScanningErrorManager.deleteScanningError(scanningError);
		}
	}
	
	/**.
	 * Deletes scanning errors which last verified date before sent response date for this Business Service Source
	 */
	public static void cleanScanningErrors(BCSource bcSource, Date responseDate) {
		// Reuses the set-based query with a one-element set.
		List<ScanningError> oldScanningErrors = ScanningErrorManager.findAllScanningErrorsByBCSourceAndLastVerifiedDate(Collections.singleton(bcSource), responseDate, "<");
		for (ScanningError scanningError : oldScanningErrors) {
			ScanningErrorManager.deleteScanningError(scanningError);
		}
	}
}
