package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.FunctionalityHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Restrictions;

/**
 * Object to access the DB and to create new instances.
 */
public final class FunctionalityFactory {

    /**
     * The simple class name used in exceptions.
     */
    private static final String SIMPLE_CLASS_NAME = Functionality.class.getSimpleName();

    /**
     * Hiding the constructor of this class.
     */
    private FunctionalityFactory() {
        // Do nothing
    }

    /**
     * Creates a new instance.
     *
     * @return A new {@link Functionality} instance.
     */
    public static Functionality create() {
        return new FunctionalityHib();
    }

    /**
     * Finds an {@link Functionality} object in the DB by its ID.
     *
     * @param id The ID of the {@link Functionality} object in the DB.
     * @return The {@link Functionality} object with the given id.
     * @throws ObjectNotFoundException the an {@link Functionality} object with the given {@code id} was not found in the DB.
     */
    public static Functionality findById(Integer id) throws ObjectNotFoundException {
        // The id is quoted into the query text, so a null id is searched as the literal text
        // 'null'.
        return (Functionality) GenericFactory
                .getFirstQueryResult("FROM FunctionalityHib f where f.id='" + id + "'");
    }

    /**
     * Finds an {@link Functionality} object in the DB by its name and it's parent ID.
     *
     * @param name The name of the functionality.
     * @param parentId The parent's ID of the functionality.
     * @return The {@link Functionality} object with the given name and parent.
     * @throws ObjectNotFoundException the an {@link Functionality} object with the given name and parent was not found in the DB.
     */
    public static Functionality findByNameAndParent(String name, final Integer parentId)
        throws  ObjectNotFoundException {
        // Single quotes are doubled so the value stays inside the string literal
        return (Functionality) GenericFactory
            .getFirstQueryResult("FROM FunctionalityHib f where f.name='" + String.valueOf(name).replace("'", "''")
                + "' and f.parent='" + parentId + "'");
    }

    /**
     * Finds an {@link Functionality} object in the DB by its name.
     *
     * @param name The name of the functionalities.
     * @return The {@link Functionality} object with the given name.
     * @throws ObjectNotFoundException the an {@link Functionality} object with the given name was not found in the DB.
     */
    public static Functionality findByName(String name) throws ObjectNotFoundException {
        // Matching is exact and case-sensitive. A null name is searched as the text "null".
        return (Functionality) GenericFactory
            .getFirstQueryResult("FROM FunctionalityHib f where f.name='" + String.valueOf(name).replace("'", "''") + "'");
    }

    /**
     * Finds {@link Functionality} objects in the DB by their UI name.
     *
     * @param uiName The UI name of the functionalities.
     * @return The list of {@link Functionality} objects with the given UI name.
     * @throws ObjectNotFoundException the an {@link Functionality} object with the given UI name was not found in the DB.
     */
    public static List<Functionality> findByUIName(String uiName)
        throws ObjectNotFoundException {
        // Display names repeat across the tree, for example "Manage Scan Groups", so this returns
        // a list rather than a single result.
        return GenericFactory.getQueryResult(
            "FROM FunctionalityHib f where f.ui_name='" + String.valueOf(uiName).replace("'", "''") + "'");
    }

    /**
     * Finds an {@link Functionality} objects in the DB by its parent ID.
     *
     * @param parentId The ID of the functionalities' parent.
     * @return The list of {@link Functionality} objects with the given {@code parentId}
     * @throws ObjectNotFoundException the an {@link Functionality} objects with the given parent ID was not found in the DB.
     */
    public static List<Functionality> findByParent(Integer parentId)
        throws ObjectNotFoundException {
        // Top-level rows are found with findParentless, which tests parent for SQL NULL. A null
        // parentId here is compared as the text 'null'.
        return GenericFactory.getQueryResult("FROM FunctionalityHib f where f.parent='" + parentId + "'");
    }

    /**
     * Finds all parent-less {@link Functionality}s in the DB.
     *
     * @return The list of all parent-less {@link Functionality} objects.
     */
    public static List<Functionality> findParentless()
        throws ObjectNotFoundException {
        // This uses a Criteria restriction rather than query text, so the null test is expressed
        // as IS NULL.
        Criteria criteria = HibernateHome.getCriteria(FunctionalityHib.class);
        criteria.add(Restrictions.isNull("parent"));
        return criteria.list();

    }

    /**
     * Finds all {@link Functionality} objects in the DB.
     *
     * @return The list of all {@link Functionality} objects.
     */
    public static List<Functionality> findAll() {
        return HibernateHome.findAll(FunctionalityHib.class.getName());
    }

    /**
     * Checks if it can be inserted into the DB and saves it.
     *
     * @param functionality The {@link Functionality} object to save.
     * @throws ObjectAlreadyExistsInDatabaseException if the given
     *                                                {@link Functionality} object's {@code name} already exists in the
     *                                                DB.
     */
    public static void save(Functionality functionality)
        throws ObjectAlreadyExistsInDatabaseException {
        Functionality f = null;
        // Only FunctionalityHib instances are accepted; any other implementation throws
        // ClassCastException.
        FunctionalityHib hib = (FunctionalityHib) functionality;
        try {
            // Uniqueness is by exact name. Rows generated from FunctionalityEnum use constant
            // names, which are unique.
            f = findByName(functionality.getName());
        } catch (ObjectNotFoundException ignored1) { // NOSONAR
            // Do nothing
        }

        // If no row has this name, the object is inserted. If the same id holds it, this is an
        // update. Otherwise a different row already owns the name.
        if (f == null) {
            HibernateHome.save(hib); // Insert new
        } else if (functionality.getId() != null && functionality.getId().equals(f.getId())) {
            // Update existing
            HibernateHome.save(hib);
        } else {
            // Insert new but already exists
            HibernateHome.evict(hib);
            // The exception reports name as the clashing field.
            throw new ObjectAlreadyExistsInDatabaseException(SIMPLE_CLASS_NAME, "name");
        }
        HibernateHome.save(hib);
    }

    /**
     * Deletes an {@link Functionality} object.
     *
     * @param functionality The {@link Functionality} object to delete.
     */
    public static void delete(Functionality functionality) {
        HibernateHome.delete((FunctionalityHib) functionality);
    }

    /**
     * Clears the role connections of all functionalities that are not in the given set.
     *
     * @param funcIds The IDs of the functionalities whose connections are kept.
     */
    public static void clearFunctionalityConnections(final Set<Integer> funcIds) {
        // IDs are converted to BigDecimal so removeAll can match the values returned by the native
        // query. BigDecimal.equals also compares scale, and valueOf(5) has scale 0. A null element
        // throws NullPointerException on unboxing.
        Set<BigDecimal> funcIdsBD = new HashSet<BigDecimal>();
        for (Integer id : funcIds) {
            funcIdsBD.add(BigDecimal.valueOf(id));
        }

        SQLQuery selectQuery = HibernateHome.createSQLQuery("SELECT func_id FROM rg_role_permissions");
        // The HashSet collapses duplicate func_id rows, so each id gets a single DELETE.
        Set<BigDecimal> currentFuncIds = new HashSet<BigDecimal>(selectQuery.list());
        // For example, with current ids {1, 2, 3} and funcIds {2}, the rows for 1 and 3 are
        // deleted.
        currentFuncIds.removeAll(funcIdsBD);
        for (BigDecimal funcToDel : currentFuncIds) {
            // One statement runs per functionality id. An empty funcIds deletes every row in
            // rg_role_permissions.
            HibernateHome.createSQLQuery("DELETE FROM rg_role_permissions WHERE func_id = " + funcToDel)
                .executeUpdate();
        }
    }
}
