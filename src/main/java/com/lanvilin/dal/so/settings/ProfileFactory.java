package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.ProfileHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.util.ObjectInUseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Object to access the DB and to create new instances.
 */
public final class ProfileFactory {

    /**
     * The simple class name used in exceptions.
     */
    private static final String SIMPLE_CLASS_NAME = Profile.class.getSimpleName();

    /**
     * Hiding the constructor of this class.
     */
    private ProfileFactory() {
        // Do nothing
    }

    /**
     * Creates a new instance.
     *
     * @return A new {@link Profile} instance.
     */
    public static Profile create() {
        return new ProfileHib();
    }

    /**
     * Returns the profile with the given id.
     *
     * @param id The ID of a profile.
     * @return The profile of the given ID.
     * @throws ObjectNotFoundException the an {@link Profile} object with the given {@code id} was not found in the DB.
     */
    public static Profile findById(Integer id) throws ObjectNotFoundException {
        // The id is quoted into the query text, so a null id is searched as the literal text
        // 'null'.
        return (Profile) GenericFactory.getFirstQueryResult("FROM ProfileHib p where p.id='" + id + "'");
    }

    /**
     * Finds an {@link Profile} object by its name in the DB.
     *
     * @param name The name of a profile.
     * @return The {@link Profile} with the given name.
     */
    public static Profile findByName(String name) throws ObjectNotFoundException {
        // Single quotes are doubled so the value stays inside the string literal
        return (Profile) GenericFactory.getFirstQueryResult(
            "FROM ProfileHib p where p.name='" + String.valueOf(name).replace("'", "''") + "'");
    }

    /**
     * Finds the list of profiles for a given role ID.
     *
     * @param roleId The role id.
     * @return List of profiles for a given role ID.
     * @throws ObjectNotFoundException the an {@link Profile} object with the given {@code roleId} was not found in
     *                                 the DB.
     */
    public static List<Profile> findByRole(Integer roleId) throws ObjectNotFoundException {
        // Matching goes through the role association's id. A null roleId is compared as the text
        // 'null'.
        return GenericFactory.getQueryResult("FROM ProfileHib p where p.role.id='" + roleId + "'");
    }

    /**
     * Finds the list of profiles for a given scope ID.
     *
     * @param scopeId The scope ID.
     * @return List of profiles for a given scope ID.
     * @throws ObjectNotFoundException the an {@link Profile} object with the given {@code scopeId} was not found in the DB.
     */
    public static List<Profile> findByScope(Integer scopeId) throws ObjectNotFoundException {
        // Matching goes through the scope association's id. A null scopeId is compared as the text
        // 'null'.
        return GenericFactory.getQueryResult("FROM ProfileHib p where p.scope.id='" + scopeId + "'");
    }

    /**
     * Finds all profiles in the DB.
     *
     * @return The list of all {@link Profile}s in the DB.
     */
    public static List<Profile> findAll() {
        return HibernateHome.findAll(ProfileHib.class.getName());
    }

    /**
     * Checks if it can be inserted into the DB and saves it.
     *
     * @param profile The {@link Profile} object to save.
     * @throws ObjectAlreadyExistsInDatabaseException if the given {@link Profile} object's {@code name} already exists in
     *                                                the DB.
     */
    public static void save(Profile profile) throws ObjectAlreadyExistsInDatabaseException {
        Profile p = null;
        // Only ProfileHib instances are accepted; any other implementation throws
        // ClassCastException before the lookup.
        ProfileHib hib = (ProfileHib) profile;
        try {
            // The name check is exact and case-sensitive. A null name is searched as the text
            // "null".
            p = findByName(profile.getName());
        } catch (ObjectNotFoundException ignored1) { // NOSONAR
            // Do nothing
        }
        // If no row has this name, the object is inserted. If the same id holds it, this is an
        // update. Otherwise a different profile already owns the name.
        if (p == null) {
            HibernateHome.save(hib); // Insert new
        } else if (profile.getId() != null && profile.getId().equals(p.getId())) {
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
     * Checks whether it can be removed.
     *
     * @param profile The profile to check.
     * @return Information whether the {@code profile} can be removed.
     */
    public static boolean canBeRemoved(Profile profile) {
        // A profile linked to even one active directory group cannot be removed.
        boolean isADlinked = !profile.getActiveDirectoryGroups().isEmpty();
        // A non-null result from findByProfile means at least one user holds this profile, which
        // also blocks removal.
        boolean isUsedByUser = UserFactory.findByProfile(profile) != null;

        return !isADlinked && !isUsedByUser;
    }

    /**
     * Deletes a {@link Profile} from the DB.
     *
     * @param profile The {@link Profile} to delete.
     * @throws ObjectInUseException In case the profile cannot be removed
     */
    public static void delete(Profile profile) throws ObjectInUseException {
        // Removal is refused before anything is deleted, so a blocked profile stays intact.
        if (!canBeRemoved(profile)) {
            throw new ObjectInUseException(SIMPLE_CLASS_NAME);
        }

        HibernateHome.delete((ProfileHib) profile);
    }
}
