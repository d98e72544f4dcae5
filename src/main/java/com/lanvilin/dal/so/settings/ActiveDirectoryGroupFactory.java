package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.ActiveDirectoryGroupHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Object to access the DB and to create new instances.
 */
public class ActiveDirectoryGroupFactory {

    /*
    Constants
    */

    /**
     * The simple class name used in exceptions.
     */
    private static final String SIMPLE_CLASS_NAME = ActiveDirectoryGroup.class.getSimpleName();

    /**
     * Hiding the constructor of this class.
     */
    private ActiveDirectoryGroupFactory() {
        // Do nothing
    }

    /**
     * Creates a new instance.
     *
     * @return A new {@link ActiveDirectoryGroup} instance.
     */
    public static ActiveDirectoryGroup create() {
        return new ActiveDirectoryGroupHib();
    }

    /**
     * Finds an {@link ActiveDirectoryGroup} object in the DB by its ID.
     *
     * @param id The ID of the {@link ActiveDirectoryGroup} object in the DB.
     * @return The {@link ActiveDirectoryGroup} object with the given id.
     * @throws ObjectNotFoundException the an {@link ActiveDirectoryGroup} object with the given {@code id} was not found in
     *                                 the DB.
     */
    public static ActiveDirectoryGroup findById(Integer id) throws ObjectNotFoundException {
        // The id is quoted into the query text, so a null id is searched as the literal text
        // 'null'.
        return (ActiveDirectoryGroup) GenericFactory.getFirstQueryResult(
            "FROM ActiveDirectoryGroupHib adg where adg.id='" + id + "'");
    }

    /**
     * Finds an {@link ActiveDirectoryGroup} object in the DB by its object
     * GUID.
     *
     * @param objectGUI The identifier {@code objectGUI} of the
     * {@link ActiveDirectoryGroup} object in the DB.
     * @return The {@link ActiveDirectoryGroup} object with the given
     * object GUID.
     * @throws ObjectNotFoundException the an {@link ActiveDirectoryGroup} object with the given {@code objectGUI} was not
     *                                 found in the DB.
     */
    public static ActiveDirectoryGroup findByObjectGUID(String objectGUI)
        throws ObjectNotFoundException {
        // Single quotes are doubled so the value stays inside the string literal
        return (ActiveDirectoryGroup) GenericFactory.getFirstQueryResult(
            "FROM ActiveDirectoryGroupHib adg where adg.objectGUID='" + String.valueOf(objectGUI).replace("'", "''") + "'");
    }

    /**
     * Finds an {@link ActiveDirectoryGroup} object in the DB by its name attribute.
     *
     * @param name The name {@code name} of the {@link ActiveDirectoryGroup} object in the DB.
     * @return The {@link ActiveDirectoryGroup} object with the given name.
     * @throws ObjectNotFoundException the an {@link ActiveDirectoryGroup} object with the given {@code name} was not found in
     *                                 the DB.
     */
    public static ActiveDirectoryGroup findByName(String name) throws ObjectNotFoundException {
        // String.valueOf turns a null name into the text "null" instead of throwing. Doubling
        // single quotes keeps the value inside the literal.
        return (ActiveDirectoryGroup) GenericFactory.getFirstQueryResult(
            "FROM ActiveDirectoryGroupHib adg where adg.name='" + String.valueOf(name).replace("'", "''") + "'");
    }

    /**
     * Finds all active directory groups.
     *
     * @return The list of {@link ActiveDirectoryGroup}s.
     */
    public static List<ActiveDirectoryGroup> findAll() {
        return HibernateHome.findAll(ActiveDirectoryGroupHib.class.getName());
    }

    /**
     * Checks if it can be inserted into the DB and saves it.
     *
     * @param activeDirectoryGroup The {@link ActiveDirectoryGroup} object to save.
     * @throws ObjectAlreadyExistsInDatabaseException if the given {@link ActiveDirectoryGroup} object's {@code objectGUID} already exists in the DB and another {@link ActiveDirectoryGroup} is found.
     */
    public static void save(ActiveDirectoryGroup activeDirectoryGroup)
        throws ObjectAlreadyExistsInDatabaseException {
        ActiveDirectoryGroup adg = null;
        // Only ActiveDirectoryGroupHib instances are accepted; any other implementation throws
        // ClassCastException before the lookup.
        ActiveDirectoryGroupHib hib = (ActiveDirectoryGroupHib) activeDirectoryGroup;
        try {
            // Uniqueness is keyed on objectGUID, not name, so two groups may share a name. A null
            // GUID is looked up as the text 'null'.
            adg = findByObjectGUID(activeDirectoryGroup.getObjectGUID());
        } catch (ObjectNotFoundException ignored1) { // NOSONAR: Ignored
            // Do nothing
        }

        // If no row has this GUID, the object is inserted. If the same id holds it, this is an
        // update. Otherwise a different row already owns the GUID.
        if (adg == null) {
            HibernateHome.save(hib); // Insert new
        } else if (activeDirectoryGroup.getId() != null && activeDirectoryGroup.getId().equals(adg.getId())) {
            // Update existing
            HibernateHome.save(hib);
        } else {
            // Insert new but already exists
            HibernateHome.evict(hib);
            // The exception reports objectGUID as the clashing field.
            throw new ObjectAlreadyExistsInDatabaseException(SIMPLE_CLASS_NAME, "objectGUID");
        }
        HibernateHome.save(hib);
    }

    /**
     * Deletes an {@link ActiveDirectoryGroup} object.
     *
     * @param activeDirectoryGroup The {@link ActiveDirectoryGroup} object to delete.
     */
    public static void delete(ActiveDirectoryGroup activeDirectoryGroup) {
        // No in-use check runs here. Profiles linked to this group are not examined before the
        // delete.
        HibernateHome.delete((ActiveDirectoryGroupHib) activeDirectoryGroup);
    }
}
