/*
 * Static entry point for saving IREntity lists and for sizing save batches. Each saveOrUpdate
 * overload creates an IRSaver, supplies or takes an accumulator, and hands every flag on to
 * IRSaver.saveOrUpdate. The class also keeps a process-wide item counter and the Oracle
 * sga_max_size value, both read once when the class loads. advanceNumOfItemsAndAnalyzeIfNeeded
 * raises that counter and asks TransactionManager for an analyze at fixed counts.
 * getMaximumNumberOfPropertyContainersInBunch caps the configured batch size by the memory value.
 */
package com.lanvilin.dal.management.ir;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.ResultData;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;

public class IRManager {

	private static final ContLogger logger = ContLogger.getLogger(IRManager.class);

	/**
	 * Overloads without an accumulator start a fresh run, with hasMoreEntities cleared and
	 * firstLoop set, and pass false for every omitted flag. synchronizedTransaction comes first
	 * here but is the last argument to IRSaver.
	 */
	public static List<ResultData> saveOrUpdate(boolean synchronizedTransaction, List<? extends IREntity> entities, Date date) {
		IRSaver irSaver = new IRSaver();
		IRManagerAccumulatedInfo irmai = new IRManagerAccumulatedInfo();
		irmai.hasMoreEntities = false;
		irmai.firstLoop = true;
		return irSaver.saveOrUpdate(entities, date, false, false, false, false, irmai, synchronizedTransaction);
	}

	public static List<ResultData> saveOrUpdate(boolean synchronizedTransaction, List<? extends IREntity> entities, Date date, boolean openTransaction) {
		IRSaver irSaver = new IRSaver();
		IRManagerAccumulatedInfo irmai = new IRManagerAccumulatedInfo();
		irmai.hasMoreEntities = false;
		irmai.firstLoop = true;
		return irSaver.saveOrUpdate(entities, date, openTransaction, false, false, false, irmai, synchronizedTransaction);
	}

	public static List<ResultData> saveOrUpdate(boolean synchronizedTransaction, List<? extends IREntity> entities, Date date, boolean openTransaction, boolean memorySaveMode, boolean printProgress) {
		IRSaver irSaver = new IRSaver();
		IRManagerAccumulatedInfo irmai = new IRManagerAccumulatedInfo();
		irmai.hasMoreEntities = false;
		irmai.firstLoop = true;
		return irSaver.saveOrUpdate(entities, date, openTransaction, memorySaveMode, printProgress, false, irmai, synchronizedTransaction);
	}

	public static List<ResultData> saveOrUpdate(boolean synchronizedTransaction, List<? extends IREntity> entities, Date date, boolean openTransaction, boolean memorySaveMode, boolean printProgress, boolean flushOnly) {
		IRSaver irSaver = new IRSaver();
		IRManagerAccumulatedInfo irmai = new IRManagerAccumulatedInfo();
		irmai.hasMoreEntities = false;
		irmai.firstLoop = true;
		return irSaver.saveOrUpdate(entities, date, openTransaction, memorySaveMode, printProgress, flushOnly, irmai, synchronizedTransaction);
	}

	public static List<ResultData> saveOrUpdate(boolean synchronizedTransaction, List<? extends IREntity> entities, Date date, boolean openTransaction, boolean memorySaveMode, boolean printProgress, String displayName) {
		IRSaver irSaver = new IRSaver(displayName);
		IRManagerAccumulatedInfo irmai = new IRManagerAccumulatedInfo();
		irmai.hasMoreEntities = false;
		irmai.firstLoop = true;
		return irSaver.saveOrUpdate(entities, date, openTransaction, memorySaveMode, printProgress, false, irmai, synchronizedTransaction);
	}

	/**
	 * The caller's accumulator is used as given, so counters and flags carry over from earlier
	 * calls.
	 */
	public static List<ResultData> saveOrUpdate(boolean synchronizedTransaction, List<? extends IREntity> entities, Date date, boolean openTransaction, boolean memorySaveMode, boolean printProgress, IRManagerAccumulatedInfo accumulatedInfo, String displayName) {
		IRSaver irSaver = new IRSaver(displayName);
		return irSaver.saveOrUpdate(entities, date, openTransaction, memorySaveMode, printProgress, false, accumulatedInfo, synchronizedTransaction);
	}

	public static List<ResultData> saveOrUpdate(boolean synchronizedTransaction, List<? extends IREntity> entities, Date date, boolean openTransaction, boolean memorySaveMode, boolean printProgress, boolean flushOnly, IRManagerAccumulatedInfo accumulatedInfo, String displayName) {
		IRSaver irSaver = new IRSaver(displayName);
		return irSaver.saveOrUpdate(entities, date, openTransaction, memorySaveMode, printProgress, flushOnly, accumulatedInfo, synchronizedTransaction);
	}

	/**
	 * Seeded from the IRItemHib row count at class load and raised by advanceNumOfItems; stays 0
	 * if the count query throws HibernateException.
	 */
	private static long numOfItems = 0;
	/**
	 * sga_max_size in bytes, or null when no row comes back or the read fails; null makes the
	 * batch-size method ignore memory.
	 */
	private static Long orcaleMaxMemorySize = null;

	static {
		// Runs once at class initialization inside its own TransactionScope, which the finally
		// block closes on every path.
		TransactionScope s = new TransactionScope();
		Statement statement = null;
		ResultSet rs = null;
		try {
			String queryStr = "SELECT count(*) FROM IRItemHib";
			Query query = null;
			query = HibernateHome.createQuery(queryStr);
			try {
				numOfItems = (Long) query.uniqueResult();
			} catch (HibernateException e) {
				logger.critical("Counld not get amount of items");
			}
			try {
				// Uses plain JDBC on the current session's connection because v$parameter is
				// queried directly rather than through a mapped entity; any Throwable is only
				// logged.
				statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
				String sql = "select value from v$parameter where lower(name) = 'sga_max_size'";
				rs = statement.executeQuery(sql);
				if (rs.next()) {
					orcaleMaxMemorySize = rs.getLong("VALUE");
					logger.info("Oracle property 'sga_max_size' value : " + orcaleMaxMemorySize);
				}
			} catch (Throwable e) {
				logger.critical("Could fetch max memory of Oracle", e);
			}

		}

		finally {
			try {
				if (statement != null) {
					if (rs != null) {
						rs.close();
					}
					statement.close();
				}
			}

			catch (SQLException e) {
				logger.critical("", e);
			}
			s.close();
		}
	}

	private static void advanceNumOfItems() {
		numOfItems++;
	}

	@Deprecated
	public static void advanceNumOfConnections() {
		return;
	}

	/**
	 * Example: at 100000 both tests match, so analyze and full analyze are set; at 200000 only
	 * analyze is set; at 5000 only full analyze is set.
	 */
	private static void analyzeIfNeeded() {
		boolean full = reachedFullAnalyzeThreshold(numOfItems);
		boolean smart = reachedThreshold(numOfItems);
		if (smart || full) {
			TransactionManager.setToAnalyze(true);
			if (full) {
				TransactionManager.setFullAnalyze(true);
			}
		}
	}

	/**
	 * True for every positive multiple of 100000; zero is excluded first because 0 % 100000 is
	 * also 0.
	 */
	private static boolean reachedThreshold(long amount) {
		if (amount == 0)
			return false;
		boolean reachedThreshold = false;
		if (amount % 100000 == 0) {
			reachedThreshold = true;
		}
		return reachedThreshold;
	}

	/**
	 * Matches only six fixed counts, so past 250000 only the periodic check can trigger an
	 * analyze.
	 */
	private static boolean reachedFullAnalyzeThreshold(long amount) {
		if (amount == 0)
			return false;
		boolean reachedThreshold = false;
		if (amount == 1000) {
			reachedThreshold = true;
		} else if (amount == 5000) {
			reachedThreshold = true;
		} else if (amount == 10000) {
			reachedThreshold = true;
		} else if (amount == 50000) {
			reachedThreshold = true;
		} else if (amount == 100000) {
			reachedThreshold = true;

		} else if (amount == 250000) {
			reachedThreshold = true;
		}
		return reachedThreshold;
	}

	/**
	 * Returns min(configured cap, memory limit), with the memory limit never below 10000. For
	 * 2147483648 bytes: 2048 MB, then 2048 / 500 = 4, then 4 * 10200 = 40800, so the result is
	 * min(50000, 40800) = 40800. With no memory value the result is the configured cap.
	 */
	public static int getMaximumNumberOfPropertyContainersInBunch() {
		int maxNumCONF;
		maxNumCONF = SystemSettings.getIntegerProperty("dispatcher.maximum.number.of.items.per.iteration", 50000);

		int numberOfEntityContainersPer500MB;
		numberOfEntityContainersPer500MB = SystemSettings.getIntegerProperty("dispatcher.maximum.number.of.items.per.five.hundred.MB", 10200);

		// If Oracle size was not found, set it to a very high number, so it
		// will
		// not have a negative effect on returned value
		int maxOracle = Integer.MAX_VALUE;
		try {
			if (orcaleMaxMemorySize != null) {
				Long l = orcaleMaxMemorySize;
				l = l / (1024L * 1024L);
				// The division comes before the multiply, so memory counts in whole 500 MB blocks;
				// under 500 MB this gives 0, and the floor below raises it to 10000.
				l = l / 500l * (Integer.valueOf(numberOfEntityContainersPer500MB).longValue());
				maxOracle = l.intValue();
			} else
				logger.info("Oracle property 'sga_max_size' was not found, using default : " + maxNumCONF);
		}

		catch (Throwable e) {
			logger.critical("Error has occured while calculating maximum number of property containers: ", e);
		}
		maxOracle = Math.max(maxOracle, 10000);
		logger.info("Calculating number of property containers per iteration (configuration default: " + maxNumCONF + ", Oracle: " + maxOracle + "), returning " + Math.min(maxNumCONF, maxOracle));
		return Math.min(maxNumCONF, maxOracle);
	}

	/**
	 * The counter is raised before the check, so the thresholds see the new count.
	 */
	public static void advanceNumOfItemsAndAnalyzeIfNeeded() {
		IRManager.advanceNumOfItems();
		IRManager.analyzeIfNeeded();
	}
}
