/*
 * Static helpers that run Hibernate operations in the current session of the factory returned by
 * HibernateUtil, so each call works inside whatever session and transaction the caller has bound.
 * Many methods wrap their work in the same retry loop: a GenericJDBCException is treated as a
 * deadlock and the attempt is repeated, and once twenty attempts have failed the call ends with a
 * RuntimeException. Finders take an entity name as a string and build HQL or Criteria from it. The
 * type finders strip SQL-style quotes from values before binding them, and the multi-value finder
 * splits large value sets into chunks. Raw JDBC statements are also created on the session's
 * connection, with their own fetch size.
 */
package com.lanvilin.dal.vo;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.ServiceObject;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.GenericJDBCException;

/**
 * Every member is static and there is no instance state; the logger and the three limits are read
 * once, when the class initialises.
 */
public class HibernateHome {
    // logger
    private static final ContLogger logger = ContLogger.getLogger(HibernateHome.class);
    // defines the maximum depth for deadlocks retries
    private static final int MAX_DEADLOCK_RETRY_DEPTH = 20;

    /**
     *  Retrieve the Hibernate fetch size parameter from SystemSettings
     *  or set it to 200 if not found.
     */
    private static final int HIBERNATE_FETCH_SIZE = SystemSettings.getIntegerProperty("hibernate.fetch.size", 200);
    
    /**
     * Retrieve the base Hibernate fetch size for Base Queries 
     */
	private static final int HIBERNATE_QUERY_BASE_FETCH_SIZE = SystemSettings.getIntegerProperty("hibernate.query.base.fetch.size", 500);

    /**
     * Retrieve the Hibernate session factory
     * @return
     */
    protected static SessionFactory getSessionFactory() {
        // The retry pattern used throughout: only a GenericJDBCException sets the flag. The
        // counter is bumped before each try, so the loop makes at most MAX_DEADLOCK_RETRY_DEPTH
        // (20) attempts.
        boolean deadlock = false;
        int depthOfExcution = 0;
        SessionFactory newSessionFactory = null;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                // GenericJDBCException is itself a RuntimeException, so its handler has to come
                // before the generic one. That keeps JDBC failures on the retry path, while
                // everything else is fatal.
                newSessionFactory = HibernateUtil.getSessionFactory();
                // Clearing the flag is what ends the loop when a success follows an earlier failed
                // attempt.
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled())
                    logger.debug("<(mitigating) a deadlock was found " + bue.getStackTrace() + ">");
            }
            catch (Exception e) {
                if (logger.isCriticalEnabled())
                    logger.critical("Could not locate SessionFactory in JNDI", e);
                // Any other failure becomes an IllegalStateException and is not retried; the cause
                // survives only in the log entry above.
                throw new IllegalStateException("Could not locate SessionFactory in JNDI");
            }
        } while(deadlock & depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        
        // The flag is still true only if all 20 attempts failed. On attempt 20 the counter is 20,
        // so 20 < 20 is false and the loop exits with the flag set.
        if (deadlock) {
            String errorString = "< HibernateHome::getSessionFactory - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        // Whatever HibernateUtil returned is passed through, including null.
        return newSessionFactory;
    }
        
    /**
     * Persist the value object instance.
     * @param transientInstance
     */
    public static void persist(ValueObject transientInstance) {
        if (logger.isDebugEnabled())
            logger.debug("persisting ValueObject instance");
        try {
            // persist makes the transient instance persistent in the current session. The INSERT
            // may be deferred to a later flush, so a database error can surface outside this
            // method.
            HibernateUtil.getSessionFactory().getCurrentSession().persist(transientInstance);
            if (logger.isDebugEnabled())
                logger.debug("persist successful");
        }
        catch (RuntimeException re) {
            if (logger.isCriticalEnabled())
                logger.critical("persist failed", re);
            // The exception is rethrown after logging so callers still see the failure; there is
            // no retry here.
            throw re;
        }
    }

    /**
     * Persist the dirty value object instance.
     * @param instance
     */
    public static void attachDirty(ValueObject instance) {
        if (logger.isDebugEnabled())
            logger.debug("attaching dirty ValueObject instance");
        
        try {
            // saveOrUpdate decides between insert and update from the instance's identifier and
            // attaches the instance to the session. The SQL may wait for a flush.
            HibernateUtil.getSessionFactory().getCurrentSession().saveOrUpdate(instance);
            if (logger.isDebugEnabled())
                logger.debug("attach successful");
        }
        catch (RuntimeException re) {
            logger.critical("attach failed", re);
            throw re;
        }
    }

    /**
     * Reattach the clean value object instance to the current session.
     * @param instance
     */
    public static void attachClean(ValueObject instance) {
        if (logger.isDebugEnabled())
            logger.debug("attaching clean ValueObject instance");
        try {
            // Locking with LockMode.NONE reattaches an unmodified detached instance without a
            // version check or any SQL. Changes made while it was detached are not scheduled for
            // writing.
            HibernateUtil.getSessionFactory().getCurrentSession().lock(instance, LockMode.NONE);
            if (logger.isDebugEnabled())
                logger.debug("attach successful");
        }
        catch (RuntimeException re) {
            logger.critical("attach failed", re);
            throw re;
        }
    }

    /**
     * Delete the value object instance, retrying on deadlocks.
     * @param persistentInstance
     */
    public static void delete(ValueObject persistentInstance) {
        if (logger.isDebugEnabled())
            logger.debug("deleting ValueObject instance");
        // Same retry loop as getSessionFactory; the deleted instance must be persistent or
        // detached with an identifier.
        boolean deadlock = false;
        int depthOfExcution = 0;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                Session session = HibernateUtil.getSessionFactory().getCurrentSession();
                session.delete(persistentInstance);
                // Flushing right after the delete forces the DELETE to run now, inside the try. A
                // JDBC failure is then caught and retried here, rather than at some later flush
                // outside the loop.
                session.flush();
                if (logger.isDebugEnabled())
                    logger.debug("delete successful");
                // clear flag
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                // Deadlock path: the same instance is deleted again on the next attempt.
                deadlock = true;
                if (logger.isDebugEnabled())
                    logger.debug("<(mitigating) a deadlock was found" + bue.getStackTrace() + ">");
            }
            catch (RuntimeException re) {
                // Other runtime failures are logged and rethrown at once; GenericJDBCException
                // never reaches this handler because the one above takes it.
                if (logger.isCriticalEnabled())
                    logger.critical("delete failed", re);
                throw re;
            }
        } while(deadlock & depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        
        // True only after 20 consecutive JDBC failures.
        if (deadlock) {
            String errorString = "< HibernateHome::delete - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
    }

    /**
     * Persist the value object instance, retrying on deadlocks.
     * @param vo
     */
    public static void save(ValueObject vo) {
        if (logger.isLowDebugEnabled())
            logger.low("< saving ValueObject Instance:" + vo.getClass().getName());
        // Only GenericJDBCException is caught in this loop; any other exception leaves the method
        // without being logged here.
        boolean deadlock = false;
        int depthOfExcution = 0;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                SessionFactory sessionFactory = HibernateUtil.getSessionFactory();
                // With no factory available nothing is saved, and the method still returns
                // normally without an error.
                if (sessionFactory != null) {
                    Session session = sessionFactory.getCurrentSession();
                    if (logger.isLowDebugEnabled())
                        logger.low(vo.toString());
                    // There is no flush here, so the write may be deferred to the session's flush.
                    // A JDBC failure at that point falls outside this retry loop.
                    session.saveOrUpdate(vo);
                }
                // clear flag
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                // Unlike the other loops, each retry is logged at info level together with the
                // full exception.
                logger.info("<(mitigating) a deadlock was found " + bue.getStackTrace() + " />", bue);
            }
        } while(deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        // Reached with the flag set only after 20 failed attempts.
        if (deadlock) {
            String errorString = "< HibernateHome::save - deadlock retries exceeded the maximum depth allowed. please check for race condition />";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        if (logger.isLowDebugEnabled())
            logger.exiting(" />");
    }

    /**
     * merge copies the state of a detached instance onto the session's persistent copy and returns
     * that copy. The argument itself stays detached, so callers must carry on with the returned
     * object. There is no retry here.
     */
    public static ValueObject merge(ValueObject detachedInstance) {
        try {
            ValueObject result = (ValueObject) HibernateUtil.getSessionFactory().getCurrentSession().merge(detachedInstance);
            if (logger.isDebugEnabled())
                logger.debug("merge successful");
            return result;
        }
        catch (RuntimeException re) {
            if (logger.isCriticalEnabled())
                logger.critical("merge failed", re);
            throw re;
        }
    }

    /**
     * Retrieve an value object instance using the provided identifier.
     * @param id
     * @param className
     * @return
     * @throws ObjectNotFoundException
     */
    public static ValueObject findById(Serializable id, String className) throws ObjectNotFoundException {
        // Retry loop as above, but with a pause between attempts.
        boolean deadlock = false;
        int depthOfExcution = 0;
        ValueObject instance = null;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                Session session = HibernateUtil.getSessionFactory().getCurrentSession();
                // session.get returns null when no row matches. That is turned into
                // ObjectNotFoundException, which propagates to the caller because only
                // GenericJDBCException is caught.
                instance = (ValueObject) session.get(className, id);
                if (instance == null)
                    throw new ObjectNotFoundException("failed findById:" + className);
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                // sleep for 2 seconds before retrying
                try {
                    // Each failed attempt waits two seconds, including the last, so 20 failures
                    // cost about 40 seconds of sleeping. An interrupt just ends the wait early and
                    // the loop goes on.
                    Thread.sleep(2000);
                } catch(InterruptedException ie) {
                }
                if (logger.isDebugEnabled())
                    logger.debug("<(mitigating) a deadlock was found" + bue.getStackTrace() + ">");
            }
        } while(deadlock & depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        
        if (deadlock) {
            String errorString = "< HibernateHome::findById - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        // On a normal return the instance is never null.
        return instance;
    }

    /**
     * Retrieve an value object instance using the value object identifier property.
     * @param vo
     * @return
     * @throws ObjectNotFoundException
     */
    public static ValueObject findById(ValueObject vo) throws ObjectNotFoundException {
        // The identifier must be an Integer or the cast throws ClassCastException. The runtime
        // class name is used unchanged, unlike load, which cuts off a "$$" suffix first.
        return findById((Integer) vo.getId(), vo.getClass().getName());
    }

    /**
     * Retrieve a list by example using a value object instance and a value object class name
     * @param instance
     * @param className
     * @return
     */
    public static List<? extends ValueObject> findByExample(ValueObject instance, String className) {
        // Retries here are driven by continue and break inside the loop body rather than by a
        // counter in the while test.
        boolean deadlock = false;
        int depthOfExcution = 0;
        List<? extends ValueObject> results = null;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                if (logger.isDebugEnabled()) {
                    logger.debug("Find by example: " + instance);
                    logger.debug("className = " + className);
                }
                // Example.create matches only the instance's non-null simple properties by
                // default. The identifier and associations are ignored by Hibernate's Example
                // criterion, so an id set on the instance does not narrow the search.
                results = HibernateUtil.getSessionFactory().getCurrentSession().createCriteria(className).add(
                        Example.create(instance)).list();
                if (logger.isDebugEnabled())
                    logger.debug("find by example successful, result size: " + results.size());
                if (logger.isLowDebugEnabled())
                    logger.exiting(results);
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled()) {
                    logger.debug("<(mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
                }
                // In a do-while, continue jumps to the while(deadlock) test, which is true here,
                // so the next attempt starts. On the twentieth failure the else branch throws
                // instead.
                if (deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH) {
                    continue;
                } else if (deadlock) {
                    String errorString = "< HibernateHome::findByExample - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
                    if (logger.isCriticalEnabled())
                        logger.critical(errorString);
                    throw new RuntimeException(errorString);
                }
                break;
            }
            catch (RuntimeException re) {
                // Any other runtime failure is logged and rethrown without a retry.
                if (logger.isCriticalEnabled())
                    logger.critical("find by example failed", re);
                throw re;
            }
            // Reached only after a successful query: clearing the flag and breaking leave the loop
            // with the results.
            deadlock = false;
            break;
        } while(deadlock);

        return results;
    }
    
    public static List<? extends ValueObject> findByName(String name, String className) {
        boolean deadlock = false;
        int depthOfExcution = 0;
        List<? extends ValueObject> results = null;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                // Matches rows whose property called "name" equals the value exactly. Retries
                // follow the same continue and break scheme as findByExample.
                results = HibernateUtil.getSessionFactory().getCurrentSession().createCriteria(className).add(
                        Restrictions.eq("name", name)).list();
                if (logger.isLowDebugEnabled())
                    logger.debug("find by name successful, result size: " + results.size());
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled()) {
                    logger.debug("<(mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
                }
                if (deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH) {
                    // Continue goes to while(deadlock), which is true, so the query is tried again
                    // until the counter reaches 20.
                    continue;
                } else if (deadlock) {
                    String errorString = "< HibernateHome::findByExample - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
                    if (logger.isCriticalEnabled())
                        logger.critical(errorString);
                    throw new RuntimeException(errorString);
                }
                break;
            }
            catch (RuntimeException re) {
                if (logger.isCriticalEnabled())
                    logger.critical("find by name failed", re);
                throw re;
            }
            // Only a successful query gets here; the break returns its list.
            deadlock = false;
            break;
        } while(deadlock);

        return results;
    }

    /**
     * Retrieve a list by example using a value object intance
     * @param instance
     * @return
     */
    public static List<? extends ValueObject> findByExample(ValueObject instance) {
        // The entity name is taken from the instance's runtime class.
        return findByExample(instance, instance.getClass().getName());
    }

    /**
     * Retrieve a list of all the value object instances
     * @param vo
     * @return
     */
    public static List getValueObjectList(ValueObject vo) {
        // The entity name comes from the runtime class of vo; the contents of vo play no part in
        // the query.
        return findAll(vo.getClass().getName());
    }

    /**
     * Retrieve a list of all the value object instances implementing the provided class name 
     * @param className
     * @return
     */
    public static List findAll(String className) {
        boolean deadlock = false;
        int depthOfExcution = 0;
        List result = null;
        do {
            // The counter is bumped inside the try here, with the same effect as in the other
            // loops.
            try {
                // count the current iteration
                depthOfExcution++;
                Session session = HibernateUtil.getSessionFactory().getCurrentSession();
                // The name is joined into the HQL text, so it must be a mapped entity or an
                // importable class name. HQL queries are polymorphic, so a superclass or interface
                // name returns every mapped subtype.
                Query createQuery = session.createQuery("from " + className);
                // The fetch size from hibernate.fetch.size (200 by default) is a JDBC hint for
                // rows per round trip. The whole result is still loaded into the returned list.
                createQuery.setFetchSize(HIBERNATE_FETCH_SIZE);
                result = createQuery.list();
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled())
                    logger.debug("<(mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
            }
        } while(deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        if (deadlock) {
            String errorString = "< HibernateHome::findAll - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        return result;
    }

    /**
     * Retrieve a list of all the value object instances implementing the provided class name
     * which code is typeId
     * typeIdColumnName is the value object column name to which the typeId is equated too
     * @param className
     * @param typeIdColumnName e.g: resourceTypeID
     * @param typeId
     * @return
     */
    public static List findByType(String className, String typeIdColumnName, String typeId) {
        boolean deadlock = false;
        int depthOfExcution = 0;
        List result = null;
        do {
            try {
                // count the current iteration
                depthOfExcution++;
                Session session = HibernateUtil.getSessionFactory().getCurrentSession();
                StringBuilder query = new StringBuilder();
                query.append("from " + className);
                // Only the value is a bind parameter; the entity and property names become HQL
                // text. For example ("Foo", "resourceTypeID", "'5'") gives "from Foo where
                // resourceTypeID=:typeId" bound to "5".
                query.append(" where " + typeIdColumnName + "=:typeId");
                Query createQuery = session.createQuery(query.toString());
                // The value is bound as a String after unquoting, whatever the property's mapped
                // type.
                createQuery.setParameter("typeId", unquote(typeId));
                createQuery.setFetchSize(HIBERNATE_FETCH_SIZE);
                result = createQuery.list();
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled()) {
                    logger.debug("<(mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
                }
            }
        } while(deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        if (deadlock) {
            String errorString = "< HibernateHome::findByType - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        return result;
    }
    
    /**
     * Returns null for an empty set. Otherwise the rows of one query per chunk of up to 999 values
     * are appended together: 2,500 values run three queries of 999, 999 and 502. Values go into
     * chunks in the set's iteration order.
     */
    public static List findAllByTypes(String className, String typeIdColumnName, Set<String> typeIds) {
    	List result = null;
    	Set<String> tempTypeIds = new HashSet<String>();
    	
    	// partition into max of 999
    	for (String typeId:typeIds) {
    		tempTypeIds.add(typeId);
    		
    		// 999 keeps each IN list below the 1,000-element limit that some databases put on
    		// expression lists.
    		if (tempTypeIds.size() == 999) {
    			if (result == null) {
    				// The first chunk's list becomes the result, and each later chunk's rows are
    				// appended to that same list.
    				result = innerFindAllByTypes(className, typeIdColumnName, tempTypeIds);
    			} else {
    				result.addAll(innerFindAllByTypes(className, typeIdColumnName, tempTypeIds));
    			}
    			// Clearing is done only after innerFindAllByTypes has copied the values and run
    			// its query, so the running query never sees a partly emptied set.
    			tempTypeIds.clear();
    		}
    	}
    	
    	// The last partial chunk; with exactly 999, 1,998 and so on values it is already empty and
    	// nothing more runs.
    	if (tempTypeIds.size() != 0) {
			if (result == null) {
				result = innerFindAllByTypes(className, typeIdColumnName, tempTypeIds);
			} else {
				result.addAll(innerFindAllByTypes(className, typeIdColumnName, tempTypeIds));
			}
    	}
    	
    	// A row matching values in several chunks cannot appear twice, since each value belongs to
    	// one chunk only; duplicates come only from the mapping itself.
    	return result;
    }
    
    private static List innerFindAllByTypes(String className, String typeIdColumnName, Set<String> typeIds) {
        boolean deadlock = false;
        int depthOfExcution = 0;
        List result = null;
        do {
            try {
                // count the current iteration
                depthOfExcution++;
                Session session = HibernateUtil.getSessionFactory().getCurrentSession();
                StringBuilder strQuery = new StringBuilder();
                strQuery.append("from " + className);
                // setParameterList expands :typeIds into one bind parameter per value, so the HQL
                // text stays the same for any chunk size.
                strQuery.append(" where " + typeIdColumnName + " IN (:typeIds)");
                Query query = session.createQuery(strQuery.toString());
                List<String> values = new ArrayList<String>(typeIds.size());
                // Each value is unquoted exactly as findByType does before binding.
                for (String typeId : typeIds)
                    values.add(unquote(typeId));
                query.setParameterList("typeIds", values);
                query.setFetchSize(HIBERNATE_FETCH_SIZE);
                result = query.list();
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled()) {
                    logger.debug("<(mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
                }
            }
        } while(deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        if (deadlock) {
            String errorString = "< HibernateHome::findByType - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        return result;
    }
    
    /**
     * Callers of findByType and findAllByTypes hand each value as a quoted SQL literal ('5'); the
     * quotes come off before the value is bound.
     */
    private static String unquote(String value) {
        // Quotes are removed only from a value of two or more characters that starts and ends with
        // one. So "'5'" becomes "5" and "''" becomes "", while "'", "5" and null come back
        // unchanged.
        if (value != null && value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
            return value.substring(1, value.length() - 1);
        return value;
    }

    /**
     * Retrieve a list of all the value object instances implementing the provided class name
     * which code is typeId
     * typeIdColumnName is the value object column name to which the typeId is equated too
     * @param className
     * @param typeIdColumnName e.g: resourceTypeID
     * @param typeId
     * @return
     */
    public static List findByTypeObject(String className, String typeIdColumnName, Object typeId) {
        boolean deadlock = false;
        int depthOfExcution = 0;
        List result = null;
        do {
            try {
                // count the current iteration
                depthOfExcution++;
                // Unlike findByType, the value is bound as given, with no unquoting and its own
                // type. The property name is a Criteria path, not HQL text.
                result = HibernateUtil.getSessionFactory().getCurrentSession().createCriteria(className).add(
                        Restrictions.eq(typeIdColumnName, typeId)).list();
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled()) {
                    logger.debug("<(mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
                }
            }
        } while(deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        // The flag is still set only after 20 failed attempts.
        if (deadlock) {
            String errorString = "< HibernateHome::findByType - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        return result;
    }

    /**
     * Create an hibernate query.
     * @param query
     * @return
     */
    public static Query createQuery(String query) {
        boolean deadlock = false;
        int depthOfExcution = 0;
        Query result = null;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                Session session = HibernateUtil.getSessionFactory().getCurrentSession();
                // The retry covers only building the query. It runs later, when the caller lists
                // or executes it, and a JDBC failure then is outside any retry here.
                result = session.createQuery(query);
                
                // Each query gets the general fetch size, which callers may override before
                // executing it.
                result.setFetchSize(HIBERNATE_FETCH_SIZE);
                deadlock = false;
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled())
                    logger.debug("< (mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
            }
        } while(deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        if (deadlock) {
            String errorString = "< HibernateHome::createQuery - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        return result;
    }
    
    /**
     * Create an hibernate SQL query.
     * @param query
     * @return
     */
    public static SQLQuery createSQLQuery(String query) {
        boolean deadlock = false;
        int depthOfExcution = 0;
        SQLQuery result = null;
        do {
            // count the current iteration
            depthOfExcution++;
            try {
                Session session = HibernateUtil.getSessionFactory().getCurrentSession();
                // Native SQL query. As with createQuery, only its creation is retried, and the
                // caller runs it outside this loop.
                result = session.createSQLQuery(query);
                deadlock = false;
                result.setFetchSize(HIBERNATE_FETCH_SIZE);
            }
            catch (GenericJDBCException bue) {
                deadlock = true;
                if (logger.isDebugEnabled())
                    logger.debug(" < (mitigating) a deadlock was found: " + bue.getStackTrace() + ">");
            }
        } while(deadlock && depthOfExcution < MAX_DEADLOCK_RETRY_DEPTH);
        if (deadlock) {
            String errorString = "< HibernateHome::createSQLQuery - deadlock retries exceeded the maximum depth allowed. please check for race condition >";
            if (logger.isCriticalEnabled())
                logger.critical(errorString);
            throw new RuntimeException(errorString);
        }
        return result;
    }

    /**
     * Create a new Hibernate criteria to retrieve the data
     * @param className
     * @return
     */
    public static Criteria getCriteria(Class className) {
        // No retry and no fetch size. The Criteria is tied to the current session and must be used
        // while that session is open.
        Session session = HibernateUtil.getSessionFactory().getCurrentSession();
        return session.createCriteria(className);
    }

    /**
     * Load service objects according to the set on input <br>
     * NOTE: Do not pass double proxy object, because based on the server that the object on enqueued, when g get it back
     * it will display as hibernate proxy of DoubleInvocationHandler and hibernate will fail to serilize it.
     * Manually create the VO
     * For example:
     * 		SessionAttributeValueObject attribute = new SessionAttributeValueObject();
     *      attribute.setId(callDataPushedSO.getAttribute().getId());
     * 
     * and not:
     *      SessionAttributeValueObject attribute = (SessionAttributeValueObject) callDataPushedSO.getAttribute.getValueObject();
     * 
     * @param serviceObjects - a set of so's
     * @return - a set of vo's
     * @throws ObjectNotFoundException
     */
    public static Set<? extends ServiceObject> load(Set<? extends ServiceObject> serviceObjects) throws ObjectNotFoundException {
        // Results go into a HashSet, so loaded objects that are equal collapse into one entry and
        // input order is lost. A single missing row aborts the whole call with
        // ObjectNotFoundException.
        Set<ServiceObject> loadedValueObjects = new HashSet<ServiceObject>();
        for (ServiceObject so : serviceObjects) {
            loadedValueObjects.add(load(so));
        }
        return loadedValueObjects;
    }
    
    /**
     * Load service object VO. see noted in load(set()) <br>
     * @param serviceObject - the so to be loaded
     * @return - the vo loaded according to the so. if already a vo- will return the vo.
     * @throws ObjectNotFoundException
     */
    public static ServiceObject load(ServiceObject serviceObject) throws ObjectNotFoundException {
        // Service objects that are not value objects cannot be loaded and are returned unchanged.
        if (!(serviceObject instanceof ValueObject))
            return serviceObject;
        // An instance already associated with the current session is returned as-is, without a
        // query.
        if (contains(serviceObject))
            return serviceObject;
        String className = serviceObject.getClass().getName();
        int index = className.indexOf("$$"); // if class name contains '$$'
                                                // , remove it
        if (index > -1) {
            // Class names of runtime-generated proxy subclasses contain "$$". Cutting there gives
            // back the mapped name, e.g. "com.x.FooVO$$abc" becomes "com.x.FooVO".
            className = className.substring(0, index);
        }
        // The identifier must be an Integer. findById may take up to 20 retries, with pauses,
        // before failing.
        return HibernateHome.findById((Integer) serviceObject.getId(), className);
    }


    public static boolean contains(ServiceObject instance) {
        try {
            // Reports whether this exact instance is associated with the current session, not
            // whether a matching row exists.
            return HibernateUtil.getSessionFactory().getCurrentSession().contains(instance);
        }
        catch (RuntimeException re) {
            if (logger.isCriticalEnabled())
                logger.critical("contains failed", re);
            throw re;
        }
    }

    public static void evict(ValueObject instance) {
        if (logger.isDebugEnabled())
            logger.debug("evicting ValueObject instance");
        try {
            // evict removes the instance from the session cache. Its changes are no longer
            // flushed, and a later load returns a different object.
            HibernateUtil.getSessionFactory().getCurrentSession().evict(instance);
            if (logger.isDebugEnabled())
                logger.debug("evict successful");
        }
        catch (RuntimeException re) {
            logger.critical("evict failed", re);
            throw re;
        }
    }
    
    public static PreparedStatement prepareStatement(String sql) throws Exception {
    	try {
    		// Uses this class's retrying getSessionFactory and the JDBC connection behind the
    		// current session, so the statement runs in that session's transaction. The caller
    		// owns the statement and closes it.
    		PreparedStatement ps = getSessionFactory().getCurrentSession().connection().prepareStatement(sql);
    		// Fetch size from hibernate.query.base.fetch.size, 500 by default, separate from the
    		// one used for HQL.
    		ps.setFetchSize(HIBERNATE_QUERY_BASE_FETCH_SIZE);
    		return ps;
    	} catch (Throwable e) {
    		// Any Throwable, Errors included, is wrapped in a checked Exception with the original
    		// as its cause.
    		throw new Exception("Failed to create statement", e);
    	}
    }
    
    public static Statement createStatement() throws Exception {
    	try {
    		// Same as prepareStatement but for unparameterised SQL: the session's connection, the
    		// base fetch size, and the caller closes it.
    		Statement s = getSessionFactory().getCurrentSession().connection().createStatement();
    		s.setFetchSize(HIBERNATE_QUERY_BASE_FETCH_SIZE);
    		return s;
    	} catch (Throwable e) {
    		throw new Exception("Failed to create statement", e);
    	}
    }
}
