package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.UserHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;
import java.util.Set;

/**
 * Creates and manages local and remote access to fully configured user objects.
 * 
 */
public final class UserFactory {

	/**
	 * Used as the object name in ObjectAlreadyExistsInDatabaseException.
	 */
	private static final String SIMPLE_CLASS_NAME = User.class
			.getSimpleName();

	private UserFactory() {}

	public static User create() {
		return new UserHib();
	}

	public static User create(String name, String value) {
		return new UserHib(name, value);
	}

	/**
	 * Get a user by their Id
	 * 
	 * @param id id of user
	 * @return user object
	 * @throws ObjectNotFoundException exception if object not found
	 */
	public static User findById(Integer id) throws ObjectNotFoundException {
		// Throws ObjectNotFoundException when no user has this id.
		return (User) GenericFactory
				.getFirstQueryResult("FROM UserHib u where u.id='" + id + "'");
	}

	/**
	 * Find a user by their username
	 * 
	 * @param name the name of user to find
	 * @return user object
	 * @throws ObjectNotFoundException exception if object not found
	 */
	public static User findByName(String name) throws ObjectNotFoundException {
		// Exact, case-sensitive match. The name is escaped so quotes stay inside the literal.
		return (User) GenericFactory
				.getFirstQueryResult("FROM UserHib u where u.name='" + escape(name)
						+ "'");
	}

	/**
	 * findByNameIgnoreCases
	 * @param name name
	 * @return the only user excluding cases from hibernate
	 * @throws ObjectNotFoundException
	 * 
	 */
	public static User findByNameIgnoreCases(String name)
			throws ObjectNotFoundException {
		// lower() on both sides makes the match case-insensitive. Because like is used, % and _ in
		// the name act as wildcards.
		return (User) GenericFactory
				.getFirstQueryResult("FROM UserHib u where lower(u.name) like lower('"
						+ escape(name) + "')");
	}

	// currently you can only find the users from Profile
	public static User findByProfile(Profile profile) {
		// Scans every user and returns the first one holding the profile, in findAll order, or
		// null if none does.
		List<User> users = findAll();
		for (User currUser : users) {
			Set<? extends Profile> currProfiles = currUser.getProfiles();
			if (currProfiles.contains(profile))
				return currUser;
		}
		return null;
	}


	/**
	 * Find all users
	 * @return all users
	 */
	public static List<User> findAll() {
		return HibernateHome.findAll(UserHib.class.getName());
	}

	/**
	 * 
	 * SAVE
	 * @param user u
	 * @throws ObjectAlreadyExistsInDatabaseException o
	 */
	public static void save(User user) throws ObjectAlreadyExistsInDatabaseException {
		// Uniqueness is checked case-insensitively. For example, "Admin" is rejected when "admin"
		// exists under another id.
		User u = null;
		UserHib hib = (UserHib) user;
		try {
			u = UserFactory.findByNameIgnoreCases(user.getName());
		} catch (ObjectNotFoundException e) {
			// the u is null to trigger the save below
		}
		if (u == null) {
			HibernateHome.save(hib);
		}else {
			// A new user (null id), or a different id with the same name, is a duplicate. The
			// instance is evicted first so the session does not flush it later.
			if (user.getId() == null || !user.getId().equals(u.getId())) {
				HibernateHome.evict(hib);
				throw new ObjectAlreadyExistsInDatabaseException(SIMPLE_CLASS_NAME, "name");
			} else {
				HibernateHome.save(hib);
			}
		}
		HibernateHome.save(hib);
	}

	/**
	 * 
	 * DELETE
	 * @param user userRole
	 */
	public static void delete(User user) {
		HibernateHome.delete((UserHib) user);
	}

	// doubles single quotes so the value stays inside the HQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
