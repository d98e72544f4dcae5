package com.lanvilin.dal.management;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;

import org.hibernate.FlushMode;
import org.hibernate.Transaction;

/**
 * Static wrappers around the current Hibernate session's transaction. The analyzer flags are
 * static fields shared by all threads.
 */
public class TransactionManager {

    private static final ContLogger logger = ContLogger.getLogger(TransactionManager.class);

    private static boolean fullAnalyze = false;
    private static boolean toAnalyze = false;
    private static long toAnalyzeThread = 0;

    public static void begin() {
        HibernateUtil.getSessionFactory().getCurrentSession().beginTransaction();

        // With COMMIT flush mode, pending changes are written at commit or on an explicit flush()
        // only, not before each query.
        HibernateUtil.getSessionFactory().getCurrentSession().setFlushMode(FlushMode.COMMIT);

    }

    public static boolean isBegun() {

        Transaction tx = HibernateUtil.getSessionFactory().getCurrentSession().getTransaction();

        // A missing transaction counts as not begun.
        if (tx == null) {
            return false;
        }
        return tx.isActive();
    }

    /**
     * Commit the DB changes without running the analyzer.
     */
    public static void commit() {
        commit(false);
    }

    /**
     * Commit the DB changes. If handleAnalyzer is set to true, the analyzer will also be run if necessary.
     */
    public static void commit(boolean handleAnalyzer) {
        Transaction transaction = HibernateUtil.getSessionFactory().getCurrentSession().getTransaction();
        try {
            transaction.commit();
        } catch (RuntimeException e) {
            if (logger.isCriticalEnabled()) {
                logger.critical("Commit failed, rolling back", e);
            }
            // Rolls back, then rethrows the original exception so the caller still sees the commit
            // failure.
            transaction.rollback();
            if (logger.isInfoEnabled()) {
                logger.info("After rolling back due to commit failure", e);
            }
            throw e;
        }

        if (handleAnalyzer && isToAnalyze()) {
            // The request is cleared before the analysis runs, so it is consumed even if the
            // analysis fails.
            toAnalyze = false;
            toAnalyzeThread = 0;

            // The analysis runs in a fresh transaction. It is committed through commit(), which
            // passes false and so cannot trigger the analyzer again.
            begin();
            if (fullAnalyze) {
                DBUtils.executeAnalyzer();
            } else {
                DBUtils.executeSmartAnalyzer();
            }
            fullAnalyze = false; // the analysis was just performed, lower the flag
            commit();
        }

    }

    public static void rollback() {
        Transaction transaction = HibernateUtil.getSessionFactory().getCurrentSession().getTransaction();
        if (logger.isDebugEnabled()) {
            logger.debug("Before rolling back");
        }
        transaction.rollback();
        if (logger.isDebugEnabled()) {
            logger.debug("After rolling back");
        }
    }

    public static void flush() {
        HibernateUtil.getSessionFactory().getCurrentSession().flush();
    }

    public static void clear() {
        // Flushes first so pending changes are written rather than discarded when the session is
        // cleared.
        flush();
        HibernateUtil.getSessionFactory().getCurrentSession().clear();
    }

    public static int getEntityCount() {
        return HibernateUtil.getSessionFactory().getCurrentSession().getStatistics().getEntityCount();
    }

    /**
     * returns whether or not the current thread should analyze the DB
     */
    public static boolean isToAnalyze() {
        // True only on the thread that last called setToAnalyze. A later call from another thread
        // takes the flag over.
        return toAnalyze && Thread.currentThread().getId() == toAnalyzeThread;
    }

    /**
     * A means for communication both ways. One way, it says whether someone set the variable analyze to run on the end
     * of commit (so we can ensure only one committer is working there) Second, and even more importantly, the same
     * person who raised the flag should also be the one that resets it. Therefore, the method will only return true to
     * the same thread that set it.
     */
    public static void setToAnalyze(boolean toAnalyze) {
        TransactionManager.toAnalyze = toAnalyze;
        // The calling thread is recorded even when the flag is lowered.
        TransactionManager.toAnalyzeThread = Thread.currentThread().getId();
    }

    /**
     * If you wish to analyze the entire DB, even though you know you didn't do much for this transaction.
     */
    public static void setFullAnalyze(boolean toAnalyze) {
        fullAnalyze = toAnalyze;

    }

}
