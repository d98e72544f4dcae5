/*
 * Keeps one row per item in the ITEM_SCAN_INFO table, holding scan status, connectivity status,
 * error count, note and auto-import values with their dates, and answers reads from an in-memory
 * copy of the whole table. A write starts in setItemDate, which turns ScanStatus values into ids
 * and derives last-success dates. It then goes to doUpdate, which inserts a bare row through
 * addItemIfNew when the cache lacks the item, runs a parameterised UPDATE and asks the
 * RefreshCacheManager thread to rebuild the cache unless stopRefresh has frozen it. The cache map
 * CACHEMAP is built at class load and replaced whole by refreshCache; getItemData normally hands
 * out copies of its rows. The lock object obj orders inserts, deletes and rebuilds against each
 * other, while upgradeInitializer, run from main, seeds the table from item property history.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.exception.EntitiesException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration.spi.ConfigurationFactory.ScanStatus;
import com.lanvilin.configuration.spi.ConfigurationFactory.ShortScanStatus;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.RBRProperty;
import com.lanvilin.dal.so.configuration.RBRPropertyFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All working members except upgradeInitializer and the test methods are static, so the class is
 * used without an instance; its state lives in the static cache, the lock object and the freeze
 * flag.
 */
public class ItemScanInfoManager {

	static ContLogger logger = ContLogger.getLogger(ItemScanInfoManager.class);

	/**
	 * Concatenated into every SQL statement below, so it must be a plain table name.
	 */
	private static String TABLE_NAME = "ITEM_SCAN_INFO";

	/**
	 * Each constant pairs a database column name with a type tag. The tag, not the enum name,
	 * picks the ResultSet getter in getAllItemsData, buildCacheMap and getItemData, and so the
	 * Java type a caller receives: Integer, java.sql.Date, String or Boolean. The column name can
	 * differ from the constant (LAST_SUCCESSFUL_CONNECTIVITY_DATE maps to
	 * LAST_SUCCESSFUL_CONN_DATE), so SQL must be built from getName or toString, which both return
	 * the column name, rather than name().
	 */
	public enum Columns {
		ITEM_ID("ITEM_ID", "Integer"), ITEM_TYPE_ID("ITEM_TYPE_ID", "Integer"), 
		SCAN_STATUS("SCAN_STATUS", "Integer"), SCAN_STATUS_DATE("SCAN_STATUS_DATE", "Date"),
		LAST_SUCCESSFUL_SCAN_DATE("LAST_SUCCESSFUL_SCAN_DATE", "Date"),
		CONNECTIVITY_STATUS("CONNECTIVITY_STATUS", "Integer"), CONNECTIVITY_STATUS_DATE("CONNECTIVITY_STATUS_DATE", "Date"),
		LAST_SUCCESSFUL_CONNECTIVITY_DATE("LAST_SUCCESSFUL_CONN_DATE", "Date"),
		SCANNING_ERRORS_COUNT("SCANNING_ERRORS_COUNT", "Integer"), SCANNING_ERRORS_COUNT_DATE("SCANNING_ERRORS_COUNT_DATE", "Date"),
		NOTE("NOTE", "String"), NOTE_DATE("NOTE_DATE", "Date"),
		AUTO_IMPORT("AUTO_IMPORT", "Boolean"), AUTO_IMPORT_DATE("AUTO_IMPORT_DATE", "Date");
		private String name;
		/**
		 * One of "Integer", "Date", "String" or "Boolean"; the readers have no branch for any
		 * other tag, so such a column would be left out of the maps they return.
		 */
		private String type;

		private Columns(String name, String type) {
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		/**
		 * Returning the column name lets a constant be concatenated straight into SQL, as
		 * getItemData and the scanning-errors updates do.
		 */
		public String toString() {
			return name;
		}
	}

	/**
	 * Deletes the item's row and its cache entry. Returns true when the row is gone or was never
	 * cached, and false when the delete fails. Presence is judged from the cache, so an id absent
	 * from the cache (a null id included, see getItemData) returns true without any SQL. The first
	 * check skips the lock when there is nothing to delete; the second, under obj, catches a
	 * removal made by another thread between the two checks.
	 */
	public static boolean removeItem(Integer itemID){		
		if (!getItemData(itemID, Columns.ITEM_ID).isEmpty()) {
			synchronized (obj) {
				if (getItemData(itemID, Columns.ITEM_ID).isEmpty())
					return true;
				TransactionScope ts = new TransactionScope();
				PreparedStatement ps = null;
				try {
					ps = HibernateHome.prepareStatement("DELETE FROM " + TABLE_NAME + " WHERE "
							+ Columns.ITEM_ID.getName() + "=" + itemID.toString());
					ps.executeUpdate();
					// The cache entry is dropped only after the commit succeeds, so a failed
					// delete leaves the cached row in place.
					ps.getConnection().commit();
					CACHEMAP.remove(itemID);
					return true;

				} catch (Exception e) {
					logger.alert("Could not add the item to " + TABLE_NAME, e);
					return false;
				} finally {
					try {
						if (ps != null)
							ps.close();
					} catch (Exception e) {
					}
					ts.close();
				}
			}
		}
		return true;
	}
	
	/**
	 * Shared monitor for removeItem, addItemIfNew, refreshCache and buildCacheMap. Its initializer
	 * comes before CACHEMAP's in the source, so it is already set when class initialization calls
	 * buildCacheMap, which locks on it.
	 */
	private static Object obj = new Object();

	/**
	 * Makes sure a row exists for the item before doUpdate issues its UPDATE, which would
	 * otherwise match no row. Returns true if the cache already has the item, including when
	 * another thread inserted it between the unlocked check and the locked one, and false if the
	 * INSERT fails. The check reads the cache, not the table, so a row that is in the table but
	 * not yet in the cache leads to another INSERT.
	 */
	private static boolean addItemIfNew(Integer itemID, Integer itemTypeID) {
		if (getItemData(itemID, Columns.ITEM_ID).isEmpty()) {
			synchronized (obj) {
				if (!getItemData(itemID, Columns.ITEM_ID).isEmpty())
					return true;
				TransactionScope ts = new TransactionScope();
				PreparedStatement ps = null;
				try {
					// Only the id and type id are set; every other column takes the table's
					// default.
					ps = HibernateHome.prepareStatement("INSERT INTO " + TABLE_NAME + "(" + Columns.ITEM_ID.getName() + "," + Columns.ITEM_TYPE_ID.getName() + ") "
							+ "VALUES (" + itemID + "," + itemTypeID + ") ");
					ps.executeUpdate();
					ps.getConnection().commit();
					// The new cache entry holds just these two keys, so getItemData returns only
					// them for this item until the next rebuild loads the full row.
					Map<Columns, Object> newItemBaseMap = new HashMap<>();
					newItemBaseMap.put(Columns.ITEM_ID, itemID);
					newItemBaseMap.put(Columns.ITEM_TYPE_ID, itemTypeID);
					CACHEMAP.put(itemID, newItemBaseMap);
					return true;

				} catch (Exception e) {
					logger.alert("Could not add the item to " + TABLE_NAME, e);
					return false;
				} finally {
					try {
						if (ps != null)
							ps.close();
					} catch (Exception e) {
					}
					ts.close();
				}
			}
		}
		return true;
	}

	/**
	 * Writes the given column values into the item's row and reports success. Every value must
	 * already be in a bindable form (Date, Integer, String, Boolean or null), which setItemDate
	 * ensures for the status columns. The SET clause and a 1-based index-to-value map are built in
	 * one pass over updateParams, so placeholders and values line up whatever the map's iteration
	 * order. The outer finally requests a cache rebuild on every exit, failures included, unless
	 * freezeCache is set.
	 */
	private static boolean doUpdate(Integer itemID, Integer itemTypeID, Map<Columns, Object> updateParams) {
		try {
			// Without a row the UPDATE would change nothing, so the method stops here with false;
			// the outer finally still runs.
			if (!addItemIfNew(itemID, itemTypeID))
				return false;
			Map<Integer, Object> paramsMap = new HashMap<>();
			StringBuilder params = new StringBuilder();
			boolean first = true;
			Integer index = 1;
			// Example: {SCAN_STATUS=3, SCAN_STATUS_DATE=d} yields "SCAN_STATUS=? ,
			// SCAN_STATUS_DATE=? ", with index 1 holding 3 and index 2 holding d, or the reverse,
			// following iteration order. An empty map leaves nothing between SET and WHERE, so the
			// statement is rejected and the method returns false after logging.
			for (Entry<Columns, Object> updateParam : updateParams.entrySet()) {
				if (!first)
					params.append(", ");
				else
					first = false;
				params.append(updateParam.getKey().getName());
				params.append("=? ");
				paramsMap.put(index, updateParam.getValue());
				index++;
			}

			PreparedStatement ps = null;
			TransactionScope ts = new TransactionScope();
			try {
				ps = HibernateHome.prepareStatement("UPDATE " + TABLE_NAME + " " + "SET " + params.toString() + "WHERE "
						+ Columns.ITEM_ID.getName() + "= ?");
				index = 1;
				// Binds values 1..size by their runtime type. A Date becomes a Timestamp so the
				// time of day is kept, an empty String is stored as a single space, and a null
				// value is bound with setNull. Any other type, such as an unconverted ScanStatus,
				// is only logged and its placeholder is left unbound.
				while (index < paramsMap.size() + 1) {
					if (paramsMap.get(index) instanceof Date)
						ps.setTimestamp(index, new Timestamp(((Date) paramsMap.get(index)).getTime()));
					else if (paramsMap.get(index) instanceof Integer)
						ps.setInt(index, (Integer) paramsMap.get(index));
					else if (paramsMap.get(index) instanceof String) {
						if (paramsMap.get(index) == null || (paramsMap.get(index) != null && paramsMap.get(index).equals("")))
							ps.setString(index, " ");
						else
							ps.setString(index, (String) paramsMap.get(index));
					} else if (paramsMap.get(index) instanceof Boolean)
						ps.setBoolean(index, (Boolean)paramsMap.get(index));
					else if (paramsMap.get(index) == null)
						ps.setNull(index, java.sql.Types.NULL);
					else
						logger.alert("error: " + index + " " + paramsMap.get(index));
					index++;
				}
				// After the loop, index equals size+1, the last placeholder, which takes the item
				// id; in the example above that is index 3.
				ps.setInt(index, itemID);
				ps.executeUpdate();
				// Committed on the statement's connection before returning true. The cache is not
				// edited here and sees the change only after the background rebuild.
				ps.getConnection().commit();
				return true;
			} catch (Exception e) {
				// On failure, each parameter's type is logged by its index, followed by the SET
				// text, before returning false.
				index = 1;
				while (index < paramsMap.size() + 1) {
					if (paramsMap.get(index) instanceof Date)
						logger.alert(index + ": Date");
					else if (paramsMap.get(index) instanceof Integer)
						logger.alert(index + ": Integer");
					else if (paramsMap.get(index) instanceof String)
						logger.alert(index + ": String");
					else if (paramsMap.get(index) instanceof Boolean)
						logger.alert(index + ": Boolean");
					else
						logger.alert("error: " + index + " " + paramsMap.get(index));
					index++;
				}
				logger.alert("the data update has encountered a problem,item: " + itemID + " SET: " + params.toString(), e);
				return false;
			} finally {
				// The flush runs on both success and failure, before the statement and the scope
				// are closed.
				TransactionScope.executeFlush();
				try {
					if (ps != null)
						ps.close();
				} catch (Exception e) {
				}
				ts.close();

			}
		} finally {

			// Runs after every return above. While frozen, no rebuild is requested, so writes stay
			// out of the cache until resumeRefresh or refreshCache runs.
			if(!freezeCache)
		RefreshCacheManager.getInstance().startRefresh();
		}
	}

	/**
	 * Set by stopRefresh and cleared by resumeRefresh; read only in doUpdate's outer finally.
	 */
	private static boolean freezeCache = false;

	/**
	 * Stops doUpdate from requesting rebuilds; a rebuild already requested or running still
	 * completes.
	 */
	public static void stopRefresh() {
		freezeCache = true;
	}

	/**
	 * Unfreezes and requests one rebuild at once, so the writes made while frozen reach the cache.
	 */
	public static void resumeRefresh() {
		freezeCache = false;
		RefreshCacheManager.getInstance().startRefresh();
	}

	/**
	 * Translates a caller's column map into database values and writes it through doUpdate under
	 * the item's id and type id. SCAN_STATUS and CONNECTIVITY_STATUS must hold ScanStatus values
	 * and are stored as their ids; a null or another type there throws out of this method, since
	 * nothing here catches. Example: {SCAN_STATUS=CONN_FULL_SCANNED, SCAN_STATUS_DATE=d} becomes
	 * {SCAN_STATUS=its id, SCAN_STATUS_DATE=d, LAST_SUCCESSFUL_SCAN_DATE=d}. Other keys are copied
	 * unchanged.
	 */
	public static boolean setItemDate(IRItem item, Map<Columns, Object> dataMap) {
		Map<Columns, Object> newDataMap = new HashMap<>();
		for (Entry<Columns, Object> data : dataMap.entrySet()) {
			if (Columns.SCAN_STATUS.equals(data.getKey())) {
				if (((ScanStatus) data.getValue()).equals(ScanStatus.CONN_FULL_SCANNED)){
					// A full scan copies the status date into the last-success date; if dataMap
					// has no SCAN_STATUS_DATE, the value is null and the column is set to NULL. If
					// dataMap also carries LAST_SUCCESSFUL_SCAN_DATE itself, both write the same
					// key, and whichever entry the loop reaches last wins.
					newDataMap.put(Columns.LAST_SUCCESSFUL_SCAN_DATE, dataMap.get(Columns.SCAN_STATUS_DATE));
				}
				newDataMap.put(Columns.SCAN_STATUS, ((ScanStatus) data.getValue()).getId());
			} else if (Columns.CONNECTIVITY_STATUS.equals(data.getKey())) {
				// Both CONN_VERIFIED and CONN_PARTIALLY_SCANNED_UNUSED count as a successful
				// connectivity check here, with the same null and ordering rules as the scan
				// branch.
				if (((ScanStatus) data.getValue()).equals(ScanStatus.CONN_VERIFIED) || ((ScanStatus) data.getValue()).equals(ScanStatus.CONN_PARTIALLY_SCANNED_UNUSED)){
					newDataMap.put(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE, dataMap.get(Columns.CONNECTIVITY_STATUS_DATE));
				}
				newDataMap.put(Columns.CONNECTIVITY_STATUS, ((ScanStatus) data.getValue()).getId());
			} else {
				newDataMap.put(data.getKey(), data.getValue());
			}
		}
		return doUpdate(item.getId(), item.getTypeId(), newDataMap);
	}

	/**
	 * Reads the chosen columns of every row straight from the table, bypassing the cache, and
	 * returns one map per row. Rows go into a HashSet, so two rows with equal values in all chosen
	 * columns become one element. A query failure returns an empty set, just as an empty table
	 * does. With no columns the SELECT list is empty and the failure path is taken.
	 */
	public static Set<Map<Columns, Object>> getAllItemsData(Columns... columns) {
		TransactionScope ts = new TransactionScope();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Set<Map<Columns, Object>> data = new HashSet<>();
		try {
			boolean first = true;
			StringBuilder columnsStr = new StringBuilder();
			for (Columns column : columns) {
				if (!first)
					columnsStr.append(", ");
				else
					first = false;
				columnsStr.append(column.getName());
			}

			ps = HibernateHome.prepareStatement(
					"SELECT " + columnsStr.toString() + " " + "FROM " + TABLE_NAME + " ");
			rs = ps.executeQuery();
			// The fetch size is a hint for how many rows the driver fetches at a time, here 500.
			rs.setFetchSize(500);
			while (rs.next()) {
				Map<Columns, Object> itemData = new HashMap<>();
				for (Columns column : columns) {
					// SQL NULL reads as 0 for Integer, false for Boolean, null for Date and "" for
					// String, so a caller cannot tell NULL from 0 or false. Dates are rebuilt from
					// the timestamp's milliseconds, so the time of day survives inside the
					// java.sql.Date.
					if (column.getType().equals("Integer")) {
						itemData.put(column, rs.getInt(column.getName()));
					} else if (column.getType().equals("Date")) {
						if (rs.getDate(column.getName()) != null)
							itemData.put(column, new java.sql.Date(rs.getTimestamp(column.getName()).getTime()));
						else {
							itemData.put(column, null);
						}
					} else if (column.getType().equals("String")) {
						if (rs.getString(column.getName()) != null)
							itemData.put(column, rs.getString(column.getName()));
						else {
							itemData.put(column, "");
						}
					} else if (column.getType().equals("Boolean")) {
						itemData.put(column, rs.getBoolean(column.getName()));
					}
				}
				data.add(itemData);
			}

		} catch (Exception e){
			logger.alert("Items data cannot be acquired", e);
			return new HashSet<>();
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}

			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
			ts.close();
		}
		return data;
	}

	/**
	 * Map from item id to full row, built during class initialization, so the first use of the
	 * class queries the table. It is volatile because refreshCache swaps in a new map that reader
	 * threads must see. getItemData reads rows through copies, while addItemIfNew and removeItem
	 * change entries of the current map in place.
	 */
	private static volatile Map<Integer, Map<Columns, Object>> CACHEMAP = new ConcurrentHashMap<>(buildCacheMap());
	/**
	 * Time in milliseconds of the last rebuild, starting at class load; exposed through
	 * getLastCacheMapUpdate.
	 */
	private static long lastCacheMapUpdate = System.currentTimeMillis();
	/**
	 * Immutable empty row returned for absent items and failed lookups; callers must not put into
	 * it.
	 */
	private static Map<Columns, Object> EMPTYMAP = Collections.emptyMap();

	/**
	 * Rebuilds the whole cache and installs it in one assignment; readers keep using the old map
	 * until then. Holding obj blocks addItemIfNew and removeItem for the whole rebuild, so their
	 * cache edits cannot land in a map that is about to be discarded.
	 */
	public static void refreshCache() {
		synchronized (obj){
			CACHEMAP = new ConcurrentHashMap<>(buildCacheMap());
			lastCacheMapUpdate = System.currentTimeMillis();
		}
	}
	
	public static long getLastCacheMapUpdate() {
		return lastCacheMapUpdate;
	}

	/**
	 * Loads every row and every column of the table into a new map keyed by ITEM_ID, using the
	 * same NULL mapping as getAllItemsData. Any Throwable is logged and the rows read so far are
	 * returned, so a failed load can yield a partial or empty map that refreshCache then installs.
	 * The lock on obj is re-entrant, so a call from refreshCache, which already holds it, does not
	 * block.
	 */
	public static Map<Integer, Map<Columns, Object>> buildCacheMap() {
		synchronized (obj){
			Map<Integer, Map<Columns, Object>> map = new HashMap<>();
			
			TransactionScope s = new TransactionScope();
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				ps = HibernateHome.prepareStatement("SELECT * FROM " + TABLE_NAME);
				rs = ps.executeQuery();
				rs.setFetchSize(500);
				while (rs.next()) {
					Map<Columns, Object> dataMap = new HashMap<>();
					// The row map is registered before it is filled; the loop below fills that
					// same object, so the entry ends up complete.
					map.put(rs.getInt(Columns.ITEM_ID.getName()), dataMap);
					for (Columns column : Columns.values()) {
						if (column.getType().equals("Integer")) {
							dataMap.put(column, rs.getInt(column.getName()));
						} else if (column.getType().equals("Date")) {
							if (rs.getDate(column.getName()) != null)
								dataMap.put(column, new java.sql.Date(rs.getTimestamp(column.getName()).getTime()));
							else {
								dataMap.put(column, null);
							}
						} else if (column.getType().equals("String")) {
							if (rs.getString(column.getName()) != null)
								dataMap.put(column, rs.getString(column.getName()));
							else {
								dataMap.put(column, "");
							}
						} else if (column.getType().equals("Boolean")) {
							dataMap.put(column, rs.getBoolean(column.getName()));
						}
					}
				}
				logger.info("(note) scan info cache updated.");
			} catch (Throwable e) {
				logger.alert("Error loading scan status cache information", e);
			} finally {
				// If preparing or running the query failed, ps or rs is null and close throws;
				// catching Throwable keeps that from replacing the result.
				try {
					ps.close();
				} catch (Throwable e) {
				}
				try {
					rs.close();
				} catch (Throwable e) {
				}
				// The scope is ended with rollback; nothing was written in it.
				s.rollback();
			}
			return map;
		}
	}

	/**
	 * Returns a copy of the item's cached row, so callers may change it without touching the
	 * cache, or EMPTYMAP if the item is not cached. The columns argument is ignored on this path.
	 * The copy holds every column loaded by buildCacheMap, or just ITEM_ID and ITEM_TYPE_ID for an
	 * item added since the last rebuild, and values written by doUpdate appear only after the next
	 * rebuild.
	 */
	public static Map<Columns, Object> getItemData(Integer itemID, Columns... columns) {
		try {
			Map<Columns, Object> d = CACHEMAP.get(itemID);
			if (d != null)
				return new HashMap<>(d);
			return EMPTYMAP;
		} catch (Throwable e) {
			TransactionScope ts = new TransactionScope();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Map<Columns, Object> dataMap = new HashMap<>();
			try {
				boolean first = true;
				StringBuilder columnsStr = new StringBuilder();
				for (Columns column : columns) {
					if (!first)
						columnsStr.append(", ");
					else
						first = false;
					columnsStr.append(column.getName());
				}

				ps = HibernateHome.prepareStatement("SELECT " + columnsStr.toString() + " " + "FROM " + TABLE_NAME + " " + "WHERE "
						+ Columns.ITEM_ID + " = ?");
				ps.setInt(1, itemID);
				rs = ps.executeQuery();
				if (rs.next()) {

					for (Columns column : columns) {
						if (column.getType().equals("Integer")) {
							dataMap.put(column, rs.getInt(column.getName()));
						} else if (column.getType().equals("Date")) {
							if (rs.getDate(column.getName()) != null)
								dataMap.put(column, new java.sql.Date(rs.getTimestamp(column.getName()).getTime()));
							else {
								dataMap.put(column, null);
							}
						} else if (column.getType().equals("String")) {
							if (rs.getString(column.getName()) != null)
								dataMap.put(column, rs.getString(column.getName()));
							else {
								dataMap.put(column, "");
							}
						} else if (column.getType().equals("Boolean")) {
							dataMap.put(column, rs.getBoolean(column.getName()));
						}
					}
					// Returns after the first row; with no row the method falls through to
					// EMPTYMAP.
					return dataMap;
				}

			} catch (Exception e1) {
				logger.alert("Item data cannot be acquired", e1);
				return EMPTYMAP;
			} finally {
				try {
					if (rs != null)
						rs.close();
				} catch (Exception e1) {
				}

				try {
					if (ps != null)
						ps.close();
				} catch (Exception e1) {
				}
				ts.rollback();
			}
		
			return EMPTYMAP;
		}

	}

	/**
	 * Sets SCANNING_ERRORS_COUNT and its date for many items at once; each map key is a count and
	 * its set holds the ids that receive it. Ids go into IN lists of up to 950 per statement,
	 * joined by Utils.asFlatListLastStr. A failing statement is logged and ends the whole run,
	 * leaving earlier batches applied. There is no explicit commit here, and no cache rebuild is
	 * requested, unlike in doUpdate.
	 */
	public static void updateItemsScanningErrorsCount(Map<Integer, Set<Integer>> scanningErrorsCountToItemMap, Date date) {
		PreparedStatement ps = null;
		try {
			for (Entry<Integer, Set<Integer>> entry : scanningErrorsCountToItemMap.entrySet()) {
				Iterator<Integer> iterator = entry.getValue().iterator();
				int count = 0;
				Set<String> idTempSet = new HashSet<String>();
				while (iterator.hasNext()) {
					count++;
					idTempSet.add(iterator.next().toString());
					// Example: 2000 ids for one count give statements of 950 and 950 ids here,
					// then 100 after the loop. The counter and the set are reset after each batch,
					// so the remainder check below sees only unsent ids.
					if (count == 950) {
						try {
							ps = HibernateHome.prepareStatement(
									"UPDATE " + TABLE_NAME + " " + 
											"SET " + Columns.SCANNING_ERRORS_COUNT + "=?, "+ Columns.SCANNING_ERRORS_COUNT_DATE + "=? " +
											"WHERE " + Columns.ITEM_ID + " IN (" + Utils.asFlatListLastStr(idTempSet, ",") + ")");
							ps.setInt(1, entry.getKey());
							ps.setTimestamp(2, new Timestamp(date.getTime()));
							ps.executeUpdate();
							idTempSet.clear();
							count = 0;
						} finally {
							try {
								if (ps != null)
									ps.close();
							} catch (Throwable e) {
							}
						}
					}
				}
				// Sends the ids left after the last full batch; an empty set for a count sends
				// nothing.
				if (count > 0) {
					try {
						ps = HibernateHome.prepareStatement(
								"UPDATE " + TABLE_NAME + " " + 
										"SET " + Columns.SCANNING_ERRORS_COUNT + "=?, "+ Columns.SCANNING_ERRORS_COUNT_DATE + "=? " +
										"WHERE " + Columns.ITEM_ID + " IN (" + Utils.asFlatListLastStr(idTempSet, ",") + ")");
						ps.setInt(1, entry.getKey());
						ps.setTimestamp(2, new Timestamp(date.getTime()));
						ps.executeUpdate();
						idTempSet.clear();
						count = 0;
					} finally {
						try {
							if (ps != null)
								ps.close();
						} catch (Throwable e) {
						}
					}
				}
			}
		} catch (Exception e) {
			logger.alert("Concentrated update of the scanning errors count has encountered a problem", e);
		} finally {
			try {
				// ps may already be closed by an inner finally; JDBC allows a second close, which
				// has no effect.
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets the count to 0 and the count date to date on every row, since the UPDATE has no WHERE
	 * clause. Like updateItemsScanningErrorsCount, it neither commits explicitly nor requests a
	 * cache rebuild. A failure, including a null date, is logged and swallowed.
	 */
	public static void resetScanningErrorsCount(Date date) {
		PreparedStatement ps = null;
		try {
			ps = HibernateHome.prepareStatement(
					"UPDATE " + TABLE_NAME + " " + 
							"SET " + Columns.SCANNING_ERRORS_COUNT + "=?, "+ Columns.SCANNING_ERRORS_COUNT_DATE + "=? ");
			ps.setInt(1, 0);
			ps.setTimestamp(2, new Timestamp(date.getTime()));
			ps.executeUpdate();
		} catch (Exception e) {
			logger.alert("Reset scanning errors count has encountered a problem", e);
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Seeds the table from item properties. The values that findAllPropertiesByTypeName returns
	 * for isVerified, connectivityStatus and comment become the scan status, connectivity status
	 * and note, each dated by its creation date, and the property history supplies the
	 * last-success dates. Values are gathered per item id into a two-level map through
	 * MapsUtils.putInMultiLevelMap, then written item by item with setItemDate, so each write
	 * requests a rebuild unless the cache is frozen. A missing item is logged and skipped; any
	 * other exception, such as a status value that is not a number, ends the run.
	 */
	public void upgradeInitializer() {
		TransactionScope ts = new TransactionScope();
		try {
			Map<Integer, Map<Columns, Object>> allItemData = new HashMap<>();

			Map<Integer, RBRProperty> findAllScanStatus = RBRPropertyFactory
					.findAllPropertiesByTypeName("isVerified");
			Map<Integer, RBRProperty> findAllConnectivityStatus = RBRPropertyFactory
					.findAllPropertiesByTypeName("connectivityStatus");
			Map<Integer, RBRProperty> findAllComment = RBRPropertyFactory.findAllPropertiesByTypeName("comment");

			for (Entry<Integer, RBRProperty> row : findAllScanStatus.entrySet()) {
				MapsUtils.putInMultiLevelMap(allItemData, row.getKey(), Columns.SCAN_STATUS,
						ScanStatus.findById(Integer.valueOf(row.getValue().getValue())));
				MapsUtils.putInMultiLevelMap(allItemData, row.getKey(), Columns.SCAN_STATUS_DATE, row.getValue().getCreationDate());
			}

			for (Entry<Integer, RBRProperty> row : findAllConnectivityStatus.entrySet()) {
				MapsUtils.putInMultiLevelMap(allItemData, row.getKey(), Columns.CONNECTIVITY_STATUS,
						ScanStatus.findById(Integer.valueOf(row.getValue().getValue())));
				MapsUtils.putInMultiLevelMap(allItemData, row.getKey(), Columns.CONNECTIVITY_STATUS_DATE, row.getValue().getCreationDate());
			}
			
			for (Entry<Integer, RBRProperty> row : findAllComment.entrySet()) {
				// Comments without a value are left out, so an item whose only source is such a
				// comment gets no row.
				if(row.getValue().getValue() != null) {
					MapsUtils.putInMultiLevelMap(allItemData, row.getKey(), Columns.NOTE, row.getValue().getValue());
					MapsUtils.putInMultiLevelMap(allItemData, row.getKey(), Columns.NOTE_DATE, row.getValue().getCreationDate());
				}
			}

			for (Entry<Integer, Map<Columns, Object>> tempRow : allItemData.entrySet()) {					
				try {
					Map<Columns, Object> valueMap = tempRow.getValue();
					IRItem item = IRItemFactory.findById(tempRow.getKey());
					// A history date is put in only when one is found, so a missing one leaves the
					// key out instead of writing NULL.
					Date lastSuccessfulScanDate = getLastSuccessfulScanDate(item);
					if(lastSuccessfulScanDate != null) {
						valueMap.put(Columns.LAST_SUCCESSFUL_SCAN_DATE, lastSuccessfulScanDate);
					}
					Date lastSuccessfulConnectivityDate = getLastSuccessfulConnectivityDate(item);
					if(lastSuccessfulConnectivityDate != null) {
						valueMap.put(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE, lastSuccessfulConnectivityDate);
					}
					setItemDate(item, valueMap);			
				
				} catch (EntityNotFoundException e) {
					logger.critical("Item error and could not be added to the item scan info", e);
				}
			}
				
		} finally {
			ts.close();
		}
	}
	
	/**
	 * Returns the latest creation date among the item's isVerified history entries whose status
	 * maps to ShortScanStatus.SCANNED, also counting PARTIALLY_SCANNED when the flag is set. time
	 * starts at Long.MIN_VALUE and only a value of 0 or more is returned, so no match gives null,
	 * and so does a match dated before the epoch. Example: SCANNED at 1000, a non-matching status
	 * at 2000 and SCANNED at 1500 give 1500.
	 */
	private static Date getLastSuccessfulScanDate(IRItem item, boolean includePartiallyScanned) {
		long time = Long.MIN_VALUE;
		for(RBRProperty prop : RBRPropertyFactory.findByItemAndTypeNameIncludeHistory(item, "isVerified")) {
			ScanStatus scanStatus = ScanStatus.findById(Integer.valueOf(prop.getValue()));
			if(ShortScanStatus.SCANNED.equals(scanStatus.getShortScanStatus())) {
				time = Math.max(time, prop.getCreationDate().getTime());
			}
			if(includePartiallyScanned && ShortScanStatus.PARTIALLY_SCANNED.equals(scanStatus.getShortScanStatus())) {
				time = Math.max(time, prop.getCreationDate().getTime());
			}
		}
		if(time >= 0) {
			return new Date(time);
		}
		return null;
	}
	
	/**
	 * Counts full scans only.
	 */
	private static Date getLastSuccessfulScanDate(IRItem item) {
		return getLastSuccessfulScanDate(item, false);
	}
	
	/**
	 * Same scheme as getLastSuccessfulScanDate, applied to connectivityStatus history. Only
	 * CONN_VERIFIED counts here, whereas setItemDate also treats CONN_PARTIALLY_SCANNED_UNUSED as
	 * a success when it derives this date.
	 */
	private static Date getLastSuccessfulConnectivityDate(IRItem item) {
		long time = Long.MIN_VALUE;
		for(RBRProperty prop : RBRPropertyFactory.findByItemAndTypeNameIncludeHistory(item, "connectivityStatus")) {
			ScanStatus scanStatus = ScanStatus.findById(Integer.valueOf(prop.getValue()));
			if(ScanStatus.CONN_VERIFIED.equals(scanStatus)) {
				time = Math.max(time, prop.getCreationDate().getTime());
			}
		}
		if(time >= 0) {
			return new Date(time);
		}
		return null;
	}

	/**
	 * Runs the seeding once; loading the class has already built the cache from the table before
	 * upgradeInitializer starts.
	 */
	public static void main(String[] args) {
		ItemScanInfoManager manager = new ItemScanInfoManager();
		manager.upgradeInitializer();
	}

	/**
	 * Runs cache rebuilds on one background thread at a time and merges requests. startRefresh
	 * only raises needRefresh, so any number of requests made during a rebuild lead to one further
	 * rebuild. The thread exits once a pass finds no request, and the next startRefresh starts a
	 * new one.
	 */
	private static class RefreshCacheManager implements Runnable {

		private boolean needRefresh = true;
		private Thread refreshThread = null;
		private static RefreshCacheManager instance = null;
		private static Object singleToneSync = new Object();

		/**
		 * Created lazily on first use; the second null check under singleToneSync keeps two
		 * threads from both creating an instance.
		 */
		public static RefreshCacheManager getInstance() {
			if (instance == null) {
				synchronized (singleToneSync) {
					if (instance == null)
						instance = new RefreshCacheManager();
				}
			}
			return instance;
		}

		/**
		 * Synchronized with endRefresh. A request either lands before the thread decides to exit,
		 * and is then picked up, or finds refreshThread null and starts a new thread.
		 */
		public synchronized void startRefresh() {
			needRefresh = true;
			if (refreshThread == null) {
				refreshThread = new Thread(this);
				refreshThread.start();
			}
		}

		/**
		 * Ends the worker only if no request arrived since the unlocked check in run; clearing
		 * refreshThread lets the next startRefresh create a thread.
		 */
		private synchronized boolean endRefresh() {
			if (!needRefresh) {
				refreshThread = null;
				return true;
			}
			return false;
		}

		private synchronized void notNeedRefresh() {
			this.needRefresh = false;
		}

		/**
		 * the cache is accessed by reference and thus is replaced atomically by
		 * assigning the new cache map object to the monitored objects
		 */
		@Override
		public void run() {
			// There is no sleep before the first pass, so the first rebuild starts at once; later
			// passes wait a second, which gathers requests. Example: requests at 0 s and 0.3 s
			// give a rebuild at once, a second rebuild after the first finishes plus a one-second
			// wait, and an exit on the pass after that.
			boolean first = true;
			while (true) {
				if (!first)
					try {
						Thread.sleep(1000);
					} catch (Throwable e) {
					}
				if (!needRefresh) {
					if (endRefresh())
						return;
				} else {
					// The flag is cleared before the rebuild, so a request made while refreshCache
					// runs stays set and causes another pass; clearing it afterwards would lose
					// that request.
					notNeedRefresh();
					refreshCache();
				}
				first = false;
			}
		}
	}

	/*
	 * 
	 * TESTING
	 * 
	 */

	private boolean test1() {
		// Writes a failed-login scan status for a stub item with id and type id 1 and reads the
		// row back. CONN_FAILED_LOGIN is not CONN_FULL_SCANNED, so setItemDate adds no
		// last-success date and the check expects null. Unlike the later tests, a false from
		// setItemDate ends this one at once.
		try {
			Integer id = 1;
			long time = System.currentTimeMillis();
			// Truncates to a whole second: 12345 ms becomes 12000 ms. The checks use Date.equals,
			// which compares millisecond values, so the date read back must keep exactly this
			// value.
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.SCAN_STATUS, ScanStatus.CONN_FAILED_LOGIN);
			newDataMap.put(Columns.SCAN_STATUS_DATE, now);
			if (!setItemDate(item, newDataMap))
				return false;

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID, Columns.SCAN_STATUS,
					Columns.SCAN_STATUS_DATE, Columns.LAST_SUCCESSFUL_SCAN_DATE);
			boolean flag = true;
			// Each check is ANDed into flag, so a single mismatch makes the test return false once
			// all checks have run.
			flag &= id.equals(itemData.get(Columns.ITEM_ID));
			flag &= id.equals(itemData.get(Columns.ITEM_TYPE_ID));
			flag &= Integer.valueOf(ScanStatus.CONN_FAILED_LOGIN.getId()).equals(itemData.get(Columns.SCAN_STATUS));
			flag &= now.equals(itemData.get(Columns.SCAN_STATUS_DATE));
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_SCAN_DATE) == null;
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean test2() {
		// A full scan makes setItemDate derive LAST_SUCCESSFUL_SCAN_DATE from the status date, so
		// both dates must equal now. The result of setItemDate is not checked here; a failed write
		// shows up as mismatches.
		try {
			Integer id = 2;
			long time = System.currentTimeMillis();
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.SCAN_STATUS, ScanStatus.CONN_FULL_SCANNED);
			newDataMap.put(Columns.SCAN_STATUS_DATE, now);
			setItemDate(item, newDataMap);

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID, Columns.SCAN_STATUS,
					Columns.SCAN_STATUS_DATE, Columns.LAST_SUCCESSFUL_SCAN_DATE);
			boolean flag = true;
			flag &= id.equals(itemData.get(Columns.ITEM_ID));
			flag &= id.equals(itemData.get(Columns.ITEM_TYPE_ID));
			flag &= Integer.valueOf(ScanStatus.CONN_FULL_SCANNED.getId()).equals(itemData.get(Columns.SCAN_STATUS));
			flag &= now.equals(itemData.get(Columns.SCAN_STATUS_DATE));
			flag &= now.equals(itemData.get(Columns.LAST_SUCCESSFUL_SCAN_DATE));
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean test3() {
		// Zeroes the error count of every row first, then writes a failed-login connectivity
		// status with a count of 30 and expects no last-connectivity date. The count passes
		// through setItemDate's plain branch and is bound as an Integer.
		try {
			resetScanningErrorsCount(new Date());
			
			Integer id = 3;
			long time = System.currentTimeMillis();
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.CONNECTIVITY_STATUS, ScanStatus.CONN_FAILED_LOGIN);
			newDataMap.put(Columns.CONNECTIVITY_STATUS_DATE, now);
			newDataMap.put(Columns.SCANNING_ERRORS_COUNT, 30);
			newDataMap.put(Columns.SCANNING_ERRORS_COUNT_DATE, new Date());
			setItemDate(item, newDataMap);

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID,
					Columns.CONNECTIVITY_STATUS, Columns.CONNECTIVITY_STATUS_DATE, Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE,
					Columns.SCANNING_ERRORS_COUNT);
			boolean flag = true;
			flag &= id.equals(itemData.get(Columns.ITEM_ID));
			flag &= id.equals(itemData.get(Columns.ITEM_TYPE_ID));
			flag &= Integer.valueOf(ScanStatus.CONN_FAILED_LOGIN.getId()).equals(itemData.get(Columns.CONNECTIVITY_STATUS));
			flag &= now.equals(itemData.get(Columns.CONNECTIVITY_STATUS_DATE));
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE) == null;
			flag &= Integer.valueOf(30).equals(itemData.get(Columns.SCANNING_ERRORS_COUNT));
			return flag;
	
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean test4() {
		// A verified connectivity status makes setItemDate copy the status date into
		// LAST_SUCCESSFUL_CONNECTIVITY_DATE. From here on, equals is called on the value read
		// back, so an absent key throws NullPointerException, which the catch turns into false.
		try {
			Integer id = 4;
			long time = System.currentTimeMillis();
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.CONNECTIVITY_STATUS, ScanStatus.CONN_VERIFIED);
			newDataMap.put(Columns.CONNECTIVITY_STATUS_DATE, now);
			setItemDate(item, newDataMap);

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID,
					Columns.CONNECTIVITY_STATUS, Columns.CONNECTIVITY_STATUS_DATE, Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE);
			boolean flag = true;
			flag &= itemData.get(Columns.ITEM_ID).equals(id);
			flag &= itemData.get(Columns.ITEM_TYPE_ID).equals(id);
			// The Integer read back is compared with the int id after autoboxing.
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS).equals(ScanStatus.CONN_VERIFIED.getId());
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS_DATE).equals(now);
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE).equals(now);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean test5() {
		// Writes a note with its date; the non-empty text is bound with setString unchanged.
		try {
			Integer id = 5;
			long time = System.currentTimeMillis();
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.NOTE, "test");
			newDataMap.put(Columns.NOTE_DATE, now);
			setItemDate(item, newDataMap);

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID,
					Columns.NOTE, Columns.NOTE_DATE);
			boolean flag = true;
			flag &= itemData.get(Columns.ITEM_ID).equals(id);
			flag &= itemData.get(Columns.ITEM_TYPE_ID).equals(id);
			flag &= itemData.get(Columns.NOTE).equals("test");
			flag &= itemData.get(Columns.NOTE_DATE).equals(now);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean test6() {
		// Sets both status groups at once, so both last-success dates are derived within a single
		// UPDATE.
		try {
			Integer id = 6;
			long time = System.currentTimeMillis();
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.SCAN_STATUS, ScanStatus.CONN_FULL_SCANNED);
			newDataMap.put(Columns.SCAN_STATUS_DATE, now);
			newDataMap.put(Columns.CONNECTIVITY_STATUS, ScanStatus.CONN_VERIFIED);
			newDataMap.put(Columns.CONNECTIVITY_STATUS_DATE, now);
			setItemDate(item, newDataMap);

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID, Columns.SCAN_STATUS,
					Columns.SCAN_STATUS_DATE, Columns.LAST_SUCCESSFUL_SCAN_DATE, Columns.CONNECTIVITY_STATUS,
					Columns.CONNECTIVITY_STATUS_DATE, Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE);
			boolean flag = true;
			flag &= itemData.get(Columns.ITEM_ID).equals(id);
			flag &= itemData.get(Columns.ITEM_TYPE_ID).equals(id);
			flag &= itemData.get(Columns.SCAN_STATUS).equals(ScanStatus.CONN_FULL_SCANNED.getId());
			flag &= itemData.get(Columns.SCAN_STATUS_DATE).equals(now);
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_SCAN_DATE).equals(now);
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS).equals(ScanStatus.CONN_VERIFIED.getId());
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS_DATE).equals(now);
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE).equals(now);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean test7() {
		// Writes a failed connectivity status next to a note; the check expects the
		// last-connectivity date to stay null while the note and its date are stored.
		try {
			Integer id = 7;
			long time = System.currentTimeMillis();
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.CONNECTIVITY_STATUS, ScanStatus.CONN_FAILED_LOGIN);
			newDataMap.put(Columns.CONNECTIVITY_STATUS_DATE, now);
			newDataMap.put(Columns.NOTE, "test");
			newDataMap.put(Columns.NOTE_DATE, now);
			setItemDate(item, newDataMap);

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID,
					Columns.CONNECTIVITY_STATUS, Columns.CONNECTIVITY_STATUS_DATE, Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE,
					Columns.NOTE, Columns.NOTE_DATE);
			boolean flag = true;
			flag &= itemData.get(Columns.ITEM_ID).equals(id);
			flag &= itemData.get(Columns.ITEM_TYPE_ID).equals(id);
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS).equals(ScanStatus.CONN_FAILED_LOGIN.getId());
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS_DATE).equals(now);
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE) == null;
			flag &= itemData.get(Columns.NOTE).equals("test");
			flag &= itemData.get(Columns.NOTE_DATE).equals(now);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean test8() {
		// Writes all three groups in one call: two derived dates plus the note, with ten values
		// checked in all.
		try {
			Integer id = 8;
			long time = System.currentTimeMillis();
			time -= time % 1000;
			Date now = new Date(time);
			IRItem item = new ItemTest(id, id);

			Map<Columns, Object> newDataMap = new HashMap<>();
			newDataMap.put(Columns.SCAN_STATUS, ScanStatus.CONN_FULL_SCANNED);
			newDataMap.put(Columns.SCAN_STATUS_DATE, now);
			newDataMap.put(Columns.CONNECTIVITY_STATUS, ScanStatus.CONN_VERIFIED);
			newDataMap.put(Columns.CONNECTIVITY_STATUS_DATE, now);
			newDataMap.put(Columns.NOTE, "test");
			newDataMap.put(Columns.NOTE_DATE, now);
			setItemDate(item, newDataMap);

			Map<Columns, Object> itemData = getItemData(item.getId(), Columns.ITEM_ID, Columns.ITEM_TYPE_ID, Columns.SCAN_STATUS,
					Columns.SCAN_STATUS_DATE, Columns.LAST_SUCCESSFUL_SCAN_DATE, Columns.CONNECTIVITY_STATUS,
					Columns.CONNECTIVITY_STATUS_DATE, Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE,
					Columns.NOTE, Columns.NOTE_DATE);
			boolean flag = true;
			flag &= itemData.get(Columns.ITEM_ID).equals(id);
			flag &= itemData.get(Columns.ITEM_TYPE_ID).equals(id);
			flag &= itemData.get(Columns.SCAN_STATUS).equals(ScanStatus.CONN_FULL_SCANNED.getId());
			flag &= itemData.get(Columns.SCAN_STATUS_DATE).equals(now);
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_SCAN_DATE).equals(now);
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS).equals(ScanStatus.CONN_VERIFIED.getId());
			flag &= itemData.get(Columns.CONNECTIVITY_STATUS_DATE).equals(now);
			flag &= itemData.get(Columns.LAST_SUCCESSFUL_CONNECTIVITY_DATE).equals(now);
			flag &= itemData.get(Columns.NOTE).equals("test");
			flag &= itemData.get(Columns.NOTE_DATE).equals(now);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Minimal IRItem for the tests. Only getId and getTypeId return data, which is all setItemDate
	 * uses; every other method returns null, 0 or false, or does nothing.
	 */
	private class ItemTest implements IRItem {
		private Integer id;
		private Integer typeId;

		public ItemTest(Integer id, Integer typeId) {
			this.id = id;
			this.typeId = typeId;
		}

		@Override
		public Integer getId() {
			return id;
		}

		@Override
		public Integer getTypeId() {
			return typeId;
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public String getTypeName() {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getProperties() {
			return null;
		}

		@Override
		public Map<String, ? extends Set<? extends Property>> getPropertiesMap() {
			return null;
		}

		/**
		 * Every stub compares equal to any object.
		 */
		@Override
		public int compareTo(Object o) {
			return 0;
		}

		@Override
		public String getTransientHashCode() {
			return null;
		}

		@Override
		public void setTransientHashCode(String transientHashCode) {
		}

		@Override
		public void addProperty(Property property) throws EntitiesException {
		}

		@Override
		public void addProperty(IRProperty property) throws FailedValidationException, ArchiveOverWriteException {
		}

		@Override
		public Set<? extends IRProperty> getProperties(Date queryDate) {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getProperties(Timespan timespan) {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getPropertiesByType(IRPropertyType type) {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getPropertiesByType(String type) {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getPropertiesByType(IRPropertyType type, Date queryDate) {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getPropertiesByType(String type, Timespan timespan) {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getPropertiesByType(String propertyType, Date queryDate) {
			return null;
		}

		@Override
		public Property createProperty(IRPropertyType propertyType) throws ArchiveOverWriteException {
			return null;
		}

		@Override
		public Property createProperty(String propertyTypeName) throws ArchiveOverWriteException, FailedValidationException {
			return null;
		}

		@Override
		public Set<String> getPropertiesValuesByType(String propertyTypeName) {
			return null;
		}

		@Override
		public Set<String> getPropertiesValuesByType(String propertyTypeName, Date queryDate) {
			return null;
		}

		@Override
		public String getPropertyValueByType(String propertyTypeName) {
			return null;
		}

		@Override
		public String getPropertyValueByType(String propertyTypeName, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRProperty> setPropertiesValuesByType(String propertyTypeName, Set<String> values, BCSource bcSource)
				throws ArchiveOverWriteException, FailedValidationException {
			return null;
		}

		@Override
		public IRProperty setPropertyValueByType(String propertyTypeName, String value, BCSource bcSource)
				throws ArchiveOverWriteException, FailedValidationException {
			return null;
		}

		@Override
		public IRProperty setPropertyValueByType(String propertyTypeName, String value, BCSource bcSource,
				Map<String, String> keyProperties) throws ArchiveOverWriteException, FailedValidationException {
			return null;
		}

		@Override
		public Set<? extends IRPropertyType> getPropertyTypes() {
			return null;
		}

		@Override
		public Set<? extends IRPropertyType> getPropertyTypes(Date queryDate) {
			return null;
		}

		@Override
		public Date getQueryDate() {
			return null;
		}

		@Override
		public void setQueryDate(Date queryDate) {
		}

		@Override
		public boolean isArchived() {
			return false;
		}

		@Override
		public void removePropertyWithoutArchiving(IRProperty property) {
		}

		@Override
		public String calculateUniqueIdentifier() {
			return null;
		}

		@Override
		public String getUniqueIdentifier() {
			return null;
		}

		@Override
		public void setUniqueIdentifier(String uniqueIdentifier) {
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public void setCreateDate(Date createDate) {
		}

		@Override
		public Date getCreateDate() {
			return null;
		}

		@Override
		public void setExpiredDate(Date expiredDate) {
		}

		@Override
		public Date getExpiredDate() {
			return null;
		}

		@Override
		public void setLastVerifiedDate(Date lastVerifiedDate) {
		}

		@Override
		public Date getLastVerifiedDate() {
			return null;
		}

		@Override
		public void setLastSampleDate(Date lastSampleDate) {
		}

		@Override
		public Date getLastSampleDate() {
			return null;
		}

		@Override
		public void setBCSource(BCSource source) {
		}

		@Override
		public BCSource getBCSource() {
			return null;
		}

		@Override
		public int getIsExpired() {
			return 0;
		}

		@Override
		public void setIsExpired(int expired) {
		}

		@Override
		public boolean isExpired() {
			return false;
		}

		@Override
		public void setHasCache() {
		}

		@Override
		public void addProperty(IRProperty property, boolean ignorePersist, boolean addToCache, boolean addOnlyToCache)
				throws FailedValidationException, ArchiveOverWriteException {
		}

		@Override
		public Set<? extends IRPropertyType> getTmpPropertyTypes() {
			return null;
		}

		@Override
		public Set<? extends IRProperty> getTmpPropertiesByType(IRPropertyType type) {
			return null;
		}

		@Override
		public IRItemType getType() {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMe() {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMe(Date queryDate) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMe(Timespan timespan) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMe() {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMe(Date queryDate) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMe(Timespan timespan) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, String itemTypeName) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, String itemFromType, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, String itemFromType, Timespan timespan) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, IRItem toItem) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsToMeByType(String connectionTypeName, IRItem toItem, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, String itemTypeName) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, String itemToTypeName, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, String itemToTypeName, Timespan timespan) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, IRItem fromItem) {
			return null;
		}

		@Override
		public Set<IRConnection> getConnectionsFromMeByType(String connectionTypeName, IRItem fromItem, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName) {
			return null;
		}

		@Override
		public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName, String fromItemTypeName) {
			return null;
		}

		@Override
		public Set<IRItem> getFromOfConnectionsToMeByType(String connectionTypeName, String fromItemTypeName, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRItem> getToOfConnectionsFromMeByType(String type) {
			return null;
		}

		@Override
		public Set<IRItem> getToOfConnectionsFromMeByType(String connectionTypeName, Date queryDate) {
			return null;
		}

		@Override
		public Set<IRItem> getToOfConnectionsFromMeByType(String connectionTypeName, String toItemTypeName) {
			return null;
		}

		@Override
		public Set<IRItem> getToOfConnectionsFromMeByType(String connectionTypeName, String toItemTypeName, Date queryDate) {
			return null;
		}

		@Override
		public void setType(IRItemType type) {
		}

		@Override
		public int getIsIgnored() {
			return 0;
		}

		@Override
		public void setIsIgnored(int expired) {
		}

		@Override
		public boolean isIgnored() {
			return false;
		}

		@Override
		public String calculateUniqueIdentifier(Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedFrom,
				Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedTo) {
			return null;
		}

		/**
		 * Returns null rather than a copy.
		 */
		@Override
		public Object clone() {
			return null;
		}
	}
}
