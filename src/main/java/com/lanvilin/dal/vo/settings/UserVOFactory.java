package com.lanvilin.dal.vo.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.UserHib;
import com.lanvilin.dal.so.settings.User;
import com.lanvilin.dal.so.settings.UserNameAlreadyExistsInDatabaseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

@Deprecated
public class UserVOFactory {
	
    public static UserVO create()
    {
        return new UserHib();
    }
    
    public static UserVO create(String name, String value)
    {
        return new UserHib(name, value);
    }
    
    /**
     * Get the user by its id
     */
    public static UserVO findById(Integer id) throws ObjectNotFoundException 
    {
    	return (UserVO) HibernateHome.findById(id, UserHib.class.getName());
    }
    
    public static void save(UserVO user) throws UserNameAlreadyExistsInDatabaseException 
    {
    	// not implemented: does nothing
    }
    
    public static void delete(UserVO userVO) 
    {
    	HibernateHome.delete(userVO);
    }
    
	public static List<UserVO> findAll() 
	{
		// A freshly created user is used as the query example, so only its default values narrow
		// the result.
		UserVO userVO = create();
		return (List<UserVO>) HibernateHome.findByExample(userVO);
	}
	
	/**
	 * Find a user by its name
	 */
	public static User findByName(String name)  throws ObjectNotFoundException 
	{
		List<UserVO> user = (List<UserVO>) HibernateHome.findByName(name, UserVO.class.getName());
		
		// Unlike SystemSettingVOFactory.findByName, a missing name throws ObjectNotFoundException
		// instead of returning null. With duplicates, the first match wins.
		if (user.size() == 0) {
			throw new ObjectNotFoundException();
		}
		else {
			return user.get(0);
		}
	}

	/**
	 * Find a list of users by role ID.
	 * @param roleId - id of the role per which we want to find the users.
	 * @return a list of Users
	 *
	 */
	public static List<User> findByRole(Integer roleId)
	{
		// roleId must not be null because toString is called on it. No match yields an empty list.
		Query q = HibernateHome.createQuery("FROM UserHib r where r.role.id='" + roleId.toString() + "'");

		return q.list();
	}
}
