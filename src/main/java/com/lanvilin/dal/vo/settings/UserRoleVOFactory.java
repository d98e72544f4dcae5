/*
 * Static lookups for user roles, built on Hibernate queries through HibernateHome, that return
 * UserRoleHib objects typed as UserRoleVO. The class is marked @Deprecated.
 */
package com.lanvilin.dal.vo.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.UserRoleHib;
import com.lanvilin.dal.so.settings.UserRole;
import com.lanvilin.dal.so.settings.UserRoleInUseException;
import com.lanvilin.dal.so.settings.UserRoleNameAlreadyExistsInDatabaseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

@Deprecated
public abstract class UserRoleVOFactory {

    public static UserRoleVO findById(Integer id) throws ObjectNotFoundException {
        Query q = HibernateHome.createQuery("FROM UserRoleHib r where r.id='" + id + "'");
        if (q.list().size() == 0)
            throw new ObjectNotFoundException();

        return (UserRoleVO) q.list().iterator().next();
    }

    public static UserRoleVO findByName(String name) throws ObjectNotFoundException {
        // The name is bound as a named parameter instead of being spliced into the query text.
        Query q = HibernateHome.createQuery("FROM UserRoleHib r where r.name = :name");
        q.setParameter("name", name);
        // An empty result throws ObjectNotFoundException. Example: if two roles share a name, only
        // the first row in the list is returned.
        if (q.list().size() == 0)
            throw new ObjectNotFoundException();

        return (UserRoleVO) q.list().iterator().next();
    }

    /**
     * Creates a new, empty user role.
     *
     * @return UserRoleVO
     */
    public static UserRoleVO create() {
        return new UserRoleHib();
    }

    public static void delete(UserRoleVO role) throws UserRoleInUseException {
        // not implemented: does nothing
    }

    /**
     * Tells whether a role can be removed. Currently always returns false.
     */
    public static boolean canBeRemoved(UserRole role) {
        return false;
    }

    public static List<UserRoleVO> findAll() {
        // All rows are fetched by the Hibernate entity class name.
        return HibernateHome.findAll(UserRoleHib.class.getName());
    }

    public static void save(UserRoleVO role) throws UserRoleNameAlreadyExistsInDatabaseException {
        // not implemented: does nothing
    }
}
