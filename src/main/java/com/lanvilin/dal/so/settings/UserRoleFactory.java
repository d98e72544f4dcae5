package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.UserRoleHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.util.ObjectInUseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Creates and manages local/remote access to fully configured user role
 * objects.
 *
 */
public final class UserRoleFactory {

	/**
	 * Used as the object name in the exceptions thrown by save and delete.
	 */
	private static final String SIMPLE_CLASS_NAME = UserRole.class.getSimpleName();

	private UserRoleFactory() {}

	/**
	 * Create a newly made user role with parameters
	 * @return user role
	 */
    public static UserRole create() {
		return new UserRoleHib() ;
	}

	/**
	 * Find user role by ID
	 * @param id of user role
	 * @return user role
	 * @throws ObjectNotFoundException exception if object not found
	 */
	public static UserRole findById(Integer id) throws ObjectNotFoundException {
		// Throws ObjectNotFoundException when no role has this id.
		return (UserRole) GenericFactory.getFirstQueryResult("FROM UserRoleHib r where r.id='" + id + "'");
	}

	/**
	 * Find user role by name
	 * @param name name of user role
	 * @return user role
	 * @throws ObjectNotFoundException exception if object not found
	 */
	public static UserRole findByName(String name) throws ObjectNotFoundException {
		// Exact, case-sensitive match. Quotes are doubled so the name stays inside the literal.
		String escaped = name == null ? null : name.replace("'", "''");
		return (UserRole) GenericFactory.getFirstQueryResult("FROM UserRoleHib r where r.name='" + escaped + "'");
	}

	/**
	 * Find all user roles
	 * @return all user roles
	 */
	public static List<UserRole> findAll() {
		return HibernateHome.findAll(UserRoleHib.class.getName());
	}

	/**
	 * Saves new or existing user role to the database
	 * @param userRole urole
	 * @throws ObjectAlreadyExistsInDatabaseException o
	 */
	public static void save(UserRole userRole) throws ObjectAlreadyExistsInDatabaseException {
		UserRole ur = null;
		UserRoleHib hib = (UserRoleHib) userRole;
		try {
			// Role names are compared case-sensitively, so "admin" and "Admin" can both exist as
			// roles, unlike user names.
			ur = UserRoleFactory.findByName(userRole.getName());
		} catch (ObjectNotFoundException e) {
			// the ur is null to trigger the save below
		}
		if (ur == null) {
			HibernateHome.save(hib);
		}else {
			// Same duplicate rule as for users: a null id, or a different id with the same name,
			// is rejected. The instance is evicted before throwing so the session does not flush
			// it.
			if (userRole.getId() == null || !userRole.getId().equals(ur.getId())) {
				HibernateHome.evict(hib);
				throw new ObjectAlreadyExistsInDatabaseException(SIMPLE_CLASS_NAME, "name");
			} else {
				HibernateHome.save(hib);
			}
		}
		HibernateHome.save(hib);
		
	}

	
	/**
	 * A role can be removed if it does not have any profiles. 
	 * Removing a role that is currently in use will mess up system behavior.
	 * It would be a good idea to notify a user that a role is in use and
	 * cannot be removed.
	 * 
	 * @param userRole the role to check for usage
	 * @return true if the role is free to be removed
	 */
	public static boolean canBeRemoved(UserRole userRole) {
		try {
			// An empty list and ObjectNotFoundException both mean no profile uses the role, so
			// either one allows removal.
			List<Profile> profiles = ProfileFactory.findByRole(userRole.getId());
			return profiles.size() > 0 ? false : true;
		} catch (ObjectNotFoundException e) {
			return true;
		}
	}

	/**
	 * Deletes the user role specified if possible as determined by 
	 * {@link #canBeRemoved(UserRole)}
	 * @param userRole u
	 * @throws ObjectInUseException o
	 */
	public static void delete(UserRole userRole) throws ObjectInUseException {
		// Refuses with ObjectInUseException while any profile references the role. Nothing is
		// deleted in that case.
		if (!UserRoleFactory.canBeRemoved(userRole)) {
			throw new ObjectInUseException(SIMPLE_CLASS_NAME);
		}
		HibernateHome.delete((UserRoleHib) userRole);
		
	}
}
