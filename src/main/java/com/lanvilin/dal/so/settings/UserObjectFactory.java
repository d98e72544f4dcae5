/*
 * Static helpers that build, look up, save and delete user objects through the Hibernate layer.
 * Lookups by id, GUID and user run HQL queries, while findByType loads every record and filters in
 * memory. createUserObject only builds an instance, so a caller must pass it to save to persist
 * it.
 */
package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.UserHib;
import com.lanvilin.dal.hib.settings.UserObjectHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class UserObjectFactory {

	public static Set<UserObject> findAll() {
		return new HashSet<UserObject>(HibernateHome.findAll(UserObject.class.getName()));
	}

	public static UserObject findById(Integer id) throws ObjectNotFoundException {
		return (UserObject) GenericFactory.getFirstQueryResult("FROM UserObjectHib uo WHERE uo.id='" + id + "'");
	}
	
	@SuppressWarnings("unchecked")
	public static List<UserObject> findByObjectGUID(String objectGUID) throws ObjectNotFoundException {
		// Single quotes are doubled so the GUID cannot end the HQL string literal; for example a'b
		// becomes a''b.
		String escaped = objectGUID == null ? null : objectGUID.replace("'", "''");
		return GenericFactory.getQueryResult("FROM UserObjectHib uo WHERE uo.objectGUID='" + escaped + "'");
	}
	
	@SuppressWarnings("unchecked")
	public static List<UserObject> findByUser(Integer userId) throws ObjectNotFoundException {
		return GenericFactory.getQueryResult("FROM UserObjectHib uo WHERE uo.user.id='" + userId + "'");
	}
	
	public static Set<UserObject> findByType(UserObject.UserObjectType type) {
		Set<UserObject> obs = new HashSet<UserObject>();
		for (UserObject uo : findAll()) {
			// Compares against the enum constant's text, the same string that createUserObject
			// stores through type.toString().
			if (uo.getType().equals(type.toString())) {
				obs.add(uo);
			}
		}
		return obs;
	}
	
	public static UserObject createUserObject(User user, String objectGUID, UserObject.UserObjectType type, String data) {
		UserObjectHib o = new UserObjectHib();
		o.setUser((UserHib) user);
		o.setObjectGUID(objectGUID);
		o.setType(type.toString());
		o.setData(data);
		return o;
	}
	
	/**
	 * Delete a singular user object
	 * 
	 * @param userObject a singular object
	 */
	public static void delete(UserObject userObject) {
		// The cast requires a UserObjectHib, which createUserObject returns; any other
		// implementation raises ClassCastException.
		UserObjectHib hib = (UserObjectHib) userObject;
		HibernateHome.delete(hib);
	}
	
	public static void save(UserObject userObject) {
		UserObjectHib hib = (UserObjectHib) userObject;
		HibernateHome.save(hib);
	}
}
