/*
 * Runs Oracle maintenance over the current Hibernate session's JDBC connection: gathering schema
 * or table statistics through dbms_stats, flushing the shared pool and rebuilding indexes. The
 * smart analyzer is the main entry point. It either analyzes only the tables Oracle marks as
 * stale, one by one through the table analyzer, or falls back to the full schema analyzer. The
 * full analyzer then flushes the shared pool, and the index rebuild ends by running the full
 * analyzer. Every method opens its own statements on the session's current connection and closes
 * them in finally.
 */
package com.lanvilin.dal.management;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DBDataConnection;
import com.lanvilin.commons.util.DurationFormatter;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;

public class DBUtils {
    /**
     * Runs the smart analyzer inside a TransactionScope, so the current session has an active
     * transaction; close() in finally commits only if this scope began it, even when the analyzer
     * throws.
     */
    public static void main(String[] args) { 
        TransactionScope s = new TransactionScope() ;
        try {
            executeSmartAnalyzer();
        }finally{
            s.close();
        }
    }

    private final static ContLogger logger = ContLogger.getLogger(DBUtils.class);

    /**
     * Flushes the Oracle shared pool.
     * 
     * Requires Alter system privileges.
     */
    public static boolean clearSharedPool() {
        logger.info("Flushing the Oracle shared pool");
        Statement s = null;
        try {

            s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            // The session's own privileges are checked first; without ALTER SYSTEM the flush is
            // skipped and only logged, and the method still returns true, so true means no
            // exception was thrown rather than that a flush happened.
            ResultSet rs = s.executeQuery("select PRIVILEGE from SESSION_PRIVS where PRIVILEGE='ALTER SYSTEM'");

            if (rs.next()) {
                s.execute("alter system flush shared_pool");
                logger.info("Oracle shared pool flushed.");
            } else {
                logger.info("No Oracle privileges to alter system, unable to flush the shared pool.");
            }

        } catch (HibernateException e) {
            logger.alert("Clear failed", e);
            return false;
        } catch (Throwable e) {
            logger.alert("Clear failed", e);
            return false;
        } finally {
            // Under JDBC, closing the statement also closes the result set it produced, which is
            // why rs is never closed on its own.
            if (s != null) {
                try {
                    s.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
        }
        return true;
    }

    public static boolean executeAnalyzer() {
        long start = System.currentTimeMillis();
        logger.info("Executing analyzer");
        // The setting is clamped to 0..100 before it reaches SQL: 150 gives
        // min(max(150,0),100)=100, and -5 gives 0; when unset it defaults to 100.
        int ep = Math.min(Math.max(SystemSettings.getIntegerProperty("maintenance.database.analyzer.estimate.percent",
                100), 0), 100);
        // The degree defaults to 4 here, while the other analyzers default the same property to 1.
        int deg = SystemSettings.getIntegerProperty("maintenance.database.analyzer.degree", 4);
        Statement s = null;
        try {
            s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            // Both values are ints, so concatenating them into the call text can only yield
            // numeric literals.
            s.execute("{call dbms_stats.gather_schema_stats(user, estimate_percent=>"
                    + ep
                    + ", method_opt=>'FOR ALL COLUMNS SIZE AUTO', degree=>"
                    + deg
                    + ", cascade=>TRUE, force=>TRUE)}");

            // The shared pool is flushed only after statistics are gathered, and its boolean
            // result is ignored, so a failed flush does not make this method return false.
            clearSharedPool();
        } catch (Throwable e) {
            logger.alert("Analyzer failed", e);
            return false;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
        }
        // Reached only on success, because each failure returns from the catch block before this
        // log.
        logger.info("Analyzer finished after "
                + new DurationFormatter("0 seconds").format("" + (System.currentTimeMillis() - start), true));
        return true;

    }

    /**
     * Samples with dbms_stats.AUTO_SAMPLE_SIZE instead of the percent setting, returns nothing and
     * only logs failures, so callers cannot detect them.
     */
    public static void executeStatAnalyzer() {

        int deg = SystemSettings.getIntegerProperty("maintenance.database.analyzer.degree", 1);
        Statement s = null;
        try {
            s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            s.execute("{call dbms_stats.gather_schema_stats(user, estimate_percent=>dbms_stats.AUTO_SAMPLE_SIZE, "
                    + "method_opt=>'FOR ALL COLUMNS SIZE AUTO', degree=>"
                    + deg
                    + ", cascade=>TRUE, force=>TRUE)}");

        } catch (Throwable e) {
            logger.alert("Analyzer failed", e);
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
        }

    }

    public static boolean executeTableAnalyzer(String tableName) {
        logger.info("database: analyzing table " + tableName);

        CallableStatement s = null;
        try {
            int deg = SystemSettings.getIntegerProperty("maintenance.database.analyzer.degree", 1);
            // owner and table name are bound as parameters
            s = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareCall(
                    "{call dbms_stats.gather_table_stats(?, ?, estimate_percent=>dbms_stats.AUTO_SAMPLE_SIZE, "
                    + "method_opt=>'FOR ALL COLUMNS SIZE AUTO', degree=>"
                    + deg
                    + ", cascade=>TRUE, force=>TRUE)}");
            // The owner is bound from the configured connection username rather than the SQL user
            // keyword used by the NoUser variant; the two differ when the session logs in as
            // another schema.
            s.setString(1, DBDataConnection.getUsername());
            s.setString(2, tableName);
            s.execute();
            // The finally block still runs after this return, so "finished table" is logged for
            // success and failure alike.
            return true;
        } catch (Throwable e) {
            logger.alert("Analyzer on " + tableName + " table failed");
            return false;
        } finally {
            logger.info("database: finished table " + tableName);
            if (s != null) {
                try {
                    s.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
        }
    }

    /**
     * Owner is the session's user and only the table name is bound; every other gather_table_stats
     * option keeps its package default.
     */
    public static boolean executeTableAnalyzerNoUser(String tableName) {
        logger.debug("running analyzer on " + tableName + " table");
        CallableStatement s = null;
        try {
            s = HibernateUtil.getSessionFactory().getCurrentSession().connection()
                    .prepareCall("{call dbms_stats.gather_table_stats(user, ?)}");

            s.setString(1, tableName);
            s.execute();
            return true;
        } catch (Throwable e) {
            logger.alert("Analyzer on " + tableName + " table failed");
            return false;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
        }
    }

    public static void rebuildIndexes() {
        long start = System.currentTimeMillis();
        logger.info("Rebuilding indexes");
        Statement execStatement = null;
        Statement selectStatement = null;
        try {
            selectStatement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();

            // The query builds one ALTER INDEX ... REBUILD NOLOGGING command per user index whose
            // name does not match 'SYS_%'.
            String sql = "SELECT 'ALTER INDEX ' || index_name || ' REBUILD NOLOGGING' AS MY_COMMAND "
                    + "FROM user_indexes " + "WHERE index_name not like 'SYS_%'"; // skip system-generated indexes

            ResultSet rs = selectStatement.executeQuery(sql);
            // All commands are read into memory and the select statement is closed before any DDL
            // runs, so no result set stays open while the indexes are rebuilt.
            List<String> commands = new ArrayList<String>();
            while (rs.next()) {
                commands.add(rs.getString("MY_COMMAND"));
            }
            if (selectStatement != null) {
                try {
                    selectStatement.close();
                    // Setting the field to null keeps the finally block from closing the same
                    // statement twice.
                    selectStatement = null;
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }

            // execute the index commands
            execStatement = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            // An exception aborts the loop at the failing index, leaving the later indexes
            // unrebuilt and skipping the analyzer below.
            for (String command : commands) {
                logger.info("Executing: " + command);
                execStatement.execute(command);
            }
            logger.info("Indexes rebuild finished after "
                    + new DurationFormatter("0 seconds").format("" + (System.currentTimeMillis() - start), true));
            // The full analyzer runs after the rebuild, and its boolean result is ignored.
            executeAnalyzer();
        } catch (Throwable e) {
            logger.alert("Process failed", e);
        } finally {
            if (selectStatement != null) {
                try {
                    selectStatement.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
            if (execStatement != null) {
                try {
                    execStatement.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
        }

    }

    /**
     * The caller owns the returned statement and must close it; exceptions propagate instead of
     * being logged.
     */
    public static Statement createStatement() throws Exception {
        return HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();

    }

    /**
     * Scroll-sensitive and read-only, so callers can move both ways through results but not update
     * rows through them.
     */
    public static Statement createScrolledStatement() throws Exception {
        return HibernateUtil.getSessionFactory().getCurrentSession().connection()
                .createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

    }

    /**
     * on Oracle, we effectively have to analyze the entire DB which could take a lot of time and CPU power. This method
     * uses the ANALYZE ANY privilege to check which tables have stale statistics, and analyzes them only. If such
     * privileges cannot be acquired, or the smart analyzer fails then, analyze the entire DB
     */
    public static void executeSmartAnalyzer() {
        // When this setting is true (default false) the stale-table path is skipped and no
        // smart-analyzer timing is logged.
        if (SystemSettings.getBooleanProperty("system.database.analyzer.always.full", Boolean.FALSE)) {
            executeAnalyzer();
            return;
        }

        long start = System.currentTimeMillis();
        logger.info("Running smart analyzer");
        Statement s = null;
        try {
            s = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            ResultSet rs = s.executeQuery("select PRIVILEGE from SESSION_PRIVS where PRIVILEGE='ANALYZE ANY'");

            if (rs.next()) {
                // Flushing monitoring info writes pending DML counts to the dictionary, so
                // stale_stats in the next query reflects recent changes.
                s.execute("{call dbms_stats.flush_database_monitoring_info}");
                logger.info("Oracle database monitoring info flushed.");

                // This reuses s, which closes the privilege result set; names starting with BIN$
                // are recycle-bin objects and are excluded.
                rs = s.executeQuery("SELECT TABLE_NAME FROM user_tab_statistics "
                        + "WHERE table_name not like 'BIN$%' AND stale_stats = 'YES'");
                while (rs.next()) {
                    String tableName = rs.getString("TABLE_NAME");
                    // executeTableAnalyzer catches its own failures, so one bad table neither
                    // stops this loop nor triggers the full-analyzer fallback.
                    executeTableAnalyzer(tableName);
                }

            } else {
                logger.info("No Oracle privileges to analyze any, unable to flush the database monitoring info.");
                logger.alert("Smart Analyzer failed, EXECUTING FULL ANALYZER INSTEAD!!!");
                executeAnalyzer();
            }
        } catch (Throwable e) {
            // Any exception from the privilege check, flush or stale-table query lands here and
            // runs the full analyzer instead.
            logger.alert("Smart Analyzer failed, EXECUTING FULL ANALYZER INSTEAD!!!", e);
            logger.critical(ContLogger.generateNotableMessage("TRY TO EXECUTE 'purge dba_recyclebin;' WITH SYS"));
            executeAnalyzer();
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (SQLException e) {
                    logger.alert("Failed to close statement", e);
                }
            }
        }
        // Logged on every path except the early always-full return, including after a fallback to
        // the full analyzer.
        logger.info("Smart analyzer finished after "
                + new DurationFormatter("0 seconds").format("" + (System.currentTimeMillis() - start), true));
    }

}
