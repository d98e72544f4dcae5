package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.ActiveDirectoryDomainHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.util.ObjectInUseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Object to access the DB and to create new instances.
 */
public class ActiveDirectoryDomainFactory {

    /*
    Constants
    */
    private static final String SIMPLE_CLASS_NAME = ActiveDirectoryDomain.class.getSimpleName();

    /**
     * Hiding the constructor of this class.
     */
    private ActiveDirectoryDomainFactory() {
        // Do nothing
    }

    /**
     * Returns a new instance.
     *
     * @return A new {@link ActiveDirectoryDomain} object.
     */
    public static ActiveDirectoryDomain create() {
        return new ActiveDirectoryDomainHib();
    }

    /**
     * Finds an {@link ActiveDirectoryDomain} object in the DB by its ID.
     *
     * @param id The ID of the {@link ActiveDirectoryDomain} object in the DB.
     * @return The {@link ActiveDirectoryDomain} object with the given id.
     * @throws ObjectNotFoundException the an {@link ActiveDirectoryDomain} object with the given {@code id} was not found in
     *                                 the DB.
     */
    public static ActiveDirectoryDomain findById(Integer id) throws ObjectNotFoundException {
        // The id is concatenated into the query text inside quotes, so a null id becomes the
        // literal text 'null' and matches nothing.
        return (ActiveDirectoryDomain) GenericFactory.getFirstQueryResult(
            "FROM ActiveDirectoryDomainHib add " + "WHERE add.id='" + id + "'");
    }

    /**
     * Finds an {@link ActiveDirectoryDomain} object in the DB by its name attribute.
     *
     * @param name The name of the {@link ActiveDirectoryDomain} object in the DB.
     * @return The {@link ActiveDirectoryDomain} object with the given name.
     * @throws ObjectNotFoundException the an {@link ActiveDirectoryDomain} object with the given {@code name} was not found in
     *                                 the DB.
     */
    public static ActiveDirectoryDomain findByName(String name) throws ObjectNotFoundException {
        // Single quotes are doubled so the value stays inside the string literal
        return (ActiveDirectoryDomain) GenericFactory.getFirstQueryResult(
            "FROM ActiveDirectoryDomainHib add " + "WHERE LOWER(add.name)='" + name.toLowerCase().replace("'", "''") + "'");
    }

    /**
     * Finds all {@link ActiveDirectoryDomain} objects in the DB.
     *
     * @return The list of all {@link ActiveDirectoryDomain} objects.
     */
    public static List<ActiveDirectoryDomain> findAll() {
        return HibernateHome.findAll(ActiveDirectoryDomainHib.class.getName());
    }

    /**
     * Checks if it can be inserted into the DB and saves it.
     *
     * @param activeDirectoryDomain The {@link ActiveDirectoryDomain} object to save.
     * @throws ObjectAlreadyExistsInDatabaseException if the given
     *                                                {@link ActiveDirectoryDomain} object's {@code name} already exists in
     *                                                the DB.
     */
    public static void save(ActiveDirectoryDomain activeDirectoryDomain)
        throws ObjectAlreadyExistsInDatabaseException {
        ActiveDirectoryDomain add = null;
        // Only ActiveDirectoryDomainHib instances are accepted; any other implementation throws
        // ClassCastException here, before the name lookup runs.
        ActiveDirectoryDomainHib hib = (ActiveDirectoryDomainHib) activeDirectoryDomain;
        try {
            // findByName lowercases the name, so a name that differs only in letter case from
            // another domain's name counts as a clash. A null name throws NullPointerException
            // from toLowerCase.
            add = findByName(activeDirectoryDomain.getName());
        } catch (ObjectNotFoundException ignored1) { // NOSONAR
            // Do nothing
        }

        // There are three outcomes. If no row has this name, the object is inserted. If the
        // matching row has the same id, the object is updating itself. Otherwise another row
        // already holds the name, which also covers a new object with a null id.
        if (add == null) {
            HibernateHome.save(hib); // Insert new
        } else if (activeDirectoryDomain.getId() != null && activeDirectoryDomain.getId().equals(add.getId())) {
            // Update existing
            HibernateHome.save(hib);
        } else {
            // Insert new but already exists
            HibernateHome.evict(hib);
            // The exception passes an empty field name, unlike the other factories, which pass the
            // clashing field.
            throw new ObjectAlreadyExistsInDatabaseException(SIMPLE_CLASS_NAME, "");
        }
        HibernateHome.save(hib);
    }

    /**
     * Checks whether an {@code activeDirectoryDomain} is being used by others and can not be deleted.
     *
     * @param activeDirectoryDomain The {@link ActiveDirectoryDomain} object which is checked.
     * @return Information whether the {@code activeDirectoryDomain} can be removed.
     */
    public static boolean canBeRemoved(ActiveDirectoryDomain activeDirectoryDomain) {
        // Groups refer to a domain only by name, compared here with case-sensitive equals over
        // every group. Groups with a null domain name never block removal.
        List<ActiveDirectoryGroup> adGroups = ActiveDirectoryGroupFactory.findAll();
        for (ActiveDirectoryGroup adg : adGroups) {
            if (adg.getDomainName() != null && adg.getDomainName().equals(activeDirectoryDomain.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether an {@link ActiveDirectoryDomain} object can be removed and deletes it.
     *
     * @param activeDirectoryDomain The {@link ActiveDirectoryDomain} object to delete.
     * @throws ObjectInUseException In case the object is still used by another object
     */
    public static void delete(ActiveDirectoryDomain activeDirectoryDomain) throws ObjectInUseException {
        // The in-use check must run before the delete, because rows are linked by name only, with
        // nothing at the database level stopping the delete.
        if (!canBeRemoved(activeDirectoryDomain)) {
            throw new ObjectInUseException(SIMPLE_CLASS_NAME);
        }

        HibernateHome.delete((ActiveDirectoryDomainHib) activeDirectoryDomain);
    }
}
