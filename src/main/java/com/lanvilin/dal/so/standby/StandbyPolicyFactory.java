package com.lanvilin.dal.so.standby;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.standby.StandbyPolicyHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyTypeFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

/**
 * Static entry points for creating, saving, finding and deleting standby policies; every policy
 * passed in must be a StandbyPolicyHib.
 */
public abstract class StandbyPolicyFactory {
    private static final ContLogger logger = ContLogger.getLogger(StandbyPolicyFactory.class);

    /**
     * Create an instance of the {@link StandbyPolicy}
     * 
     * @param name policy name
     * @param description policy description
     * @return {@link StandbyPolicy}
     */
    public static StandbyPolicy create(String name, String description) {
        return new StandbyPolicyHib(name, description);
    }

    /**
     * Create an instance of the {@link StandbyPolicy}
     * 
     * @return {@link StandbyPolicy}
     */
    public static StandbyPolicy create() {
        return new StandbyPolicyHib();
    }

    /**
     * Saves the given policy
     * 
     * @param policy
     * @throws StandbyPolicyNameExistsInDatabaseException if another policy with the same name exists
     */
    public static void save(StandbyPolicy policy) throws StandbyPolicyNameExistsInDatabaseException {
        // Names are unique across policies. A name held by another stored policy, or any match
        // while this one has no id yet, is rejected.
        StandbyPolicyHib p = (StandbyPolicyHib) policy;
        StandbyPolicy vo = null;
        try {
            vo = findByName(p.getName());
        } catch (ObjectNotFoundException e) {
            // nothing do here
        }
        // A name that is not found leaves vo null, so the name is free. On a clash, p is evicted
        // before throwing so the rejected object is detached from the session.
        if (vo == null) {
            // first insertion - new name
            HibernateHome.save(p);
        } else {
            // second insertion - there is a policy with such name
            if ((p.getId() == null) || (!vo.getId().equals(p.getId()))) {
                // there is a policy with such name in the DB -> error
                // the policy we are trying to add
                HibernateHome.evict(p);
                // notify the user
                throw new StandbyPolicyNameExistsInDatabaseException(p.getName());
            } else { // general update
                HibernateHome.save(p);
            }
        }

        HibernateHome.save(p);
    }

    /**
     * Deletes the given policy
     * 
     * @param policy
     * @throws StandbyPolicyInUseException
     */
    public static void delete(StandbyPolicy policy) throws StandbyPolicyInUseException {
        // Deletion is refused while an unexpired connection references the policy. If that check
        // fails, the policy counts as in use and is kept.
        if (!isInUse(policy)) {
            HibernateHome.delete((StandbyPolicyHib) policy);
        } else {
            throw new StandbyPolicyInUseException(policy.getId());
        }
    }

    /**
     * Creates the default policy details
     * 
     * @return {@link StandbyPolicyDetails}
     */
    public static StandbyPolicyDetails getDefaultStandbyPolicyDetails() {
        // A fresh details object has every check turned off.
        return new StandbyPolicyDetails();
    }

    /**
     * Retrieves all the policies from the database
     * 
     * @return {@link StandbyPolicy} {@link Set}
     */
    public static Set<StandbyPolicy> findAll() {
        // Loads every stored policy into a HashSet, so iteration order is not defined.
        Set<StandbyPolicy> result = new HashSet<StandbyPolicy>();

        for (Object o : HibernateHome.findAll(StandbyPolicyHib.class.getName())) {
            result.add((StandbyPolicy) o);
        }

        return result;
    }

    /**
     * Find policy by id
     * 
     * @param id {@link Integer}
     * @return {@link StandbyPolicy}
     * @throws ObjectNotFoundException thrown if object is not found in the DB
     */
    public static StandbyPolicy findById(Integer id) throws ObjectNotFoundException {
        return (StandbyPolicy) HibernateHome.findById(id, StandbyPolicyHib.class.getName());
    }

    /**
     * Find policy by name
     * 
     * @param name {@link String}
     * @return {@link StandbyPolicy}
     * @throws ObjectNotFoundException thrown if object is not found in the DB
     */
    public static StandbyPolicy findByName(String name) throws ObjectNotFoundException {
        // Linear scan over all policies with a case-sensitive name match; null and unknown names
        // both throw ObjectNotFoundException.
        if (name == null) {
            throw new ObjectNotFoundException("The name given is null");
        }

        for (StandbyPolicy p : findAll()) {
            if (name.equals(p.getName())) {
                return p;
            }
        }

        // policy is not found
        throw new ObjectNotFoundException("The name given is null");
    }

    /**
     * Clears the default flag (to 0) on every policy now marked default and saves them with the
     * given policy. This method then sets the flag (to 1) on the given policy.
     */
    public static void setAsDefaultPolicy(StandbyPolicy policy) {

        Set<StandbyPolicy> policiesToSave = new HashSet<StandbyPolicy>();

        policiesToSave.add(policy);

        for (StandbyPolicy p : findAll()) {
            if (p.isDefault()) {
                ((StandbyPolicyHib) p).setDefaultPolicy(0);
                policiesToSave.add(p);
            }
        }

        ((StandbyPolicyHib) policy).setDefaultPolicy(1);

        // A name clash here is only logged, so the remaining policies are still saved.
        for (StandbyPolicy p : policiesToSave) {
            try {
                save(p);
            } catch (StandbyPolicyNameExistsInDatabaseException e) {
                logger.alert("What??? " + p.getName(), e);
            }
        }
    }

    /**
     * Returns if there are any active connections which use this Standby Policy
     * 
     * @param policy {@link StandbyPolicy}
     * @return {@link Boolean}
     */
    private static boolean isInUse(StandbyPolicy policy) {
        // True when any unexpired IsStandbyFor_OSs connection has an unexpired standbyPolicy
        // property whose value equals this policy's id.
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
            rs = stmt
                    .executeQuery("SELECT 1 FROM BC_CONNECTION C, PROPERTY P "
                            + "WHERE C.IS_EXPIRED = 0 AND P.IS_EXPIRED = 0 "
                            + "AND P.PARENT_CONNECTION_ID = C.ID "
                            + "and P.PROPERTY_TYPE_ID = "
                            + IRPropertyTypeFactory.findByNameAndParentType("standbyPolicy",
                                    IRConnectionTypeFactory.findByName("IsStandbyFor_OSs")).getId() + " "
                            + "AND VALUE = '" + policy.getId() + "'");

            if (rs.next()) { // a connection uses this policy
                return true;
            }
            return false;
        } catch (Throwable e) {
            logger.alert("Could not check if the Standby policy " + policy + " is in use");
            return true;
        } finally {
            // The ResultSet is closed before its Statement; a failure to close is only logged.
            try {
                if (stmt != null) {
                    if (rs != null) {
                        rs.close();
                    }
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.critical("", e);
            }
        }
    }
}
