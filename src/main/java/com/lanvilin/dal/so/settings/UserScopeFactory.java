package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.settings.UserScopeHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;
import com.lanvilin.dal.util.ObjectInUseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Static-only factory; the private constructor prevents instances.
 */
public final class UserScopeFactory
{
	private UserScopeFactory()
	{
	}
	
	/**
	 * Creates a new instance
	 * @return instance
	 */
	public static UserScope create()
	{
		// save and delete cast to UserScopeHib, so only instances from this factory or its finders
		// may be passed to them.
		return new UserScopeHib();
	}
	
	/**
	 * Finds a scope by its (data base) id
	 * @param id
	 * @return scope
	 * @throws ObjectNotFoundException if nothing was found
	 */
	public static UserScope findById( Integer id ) throws ObjectNotFoundException
	{
		return (UserScope)GenericFactory.getFirstQueryResult( "FROM UserScopeHib us where us.id='" + id + "'" );
	}
	
	/**
	 * Finds a scope by its name
	 * @param name
	 * @return scope
	 * @throws ObjectNotFoundException if nothing was found
	 */
	public static UserScope findByName( String name ) throws ObjectNotFoundException
	{
		// quotes are doubled so the name stays inside the query literal
		String escapedName = name == null ? null : name.replace( "'", "''" );
		return (UserScope)GenericFactory.getFirstQueryResult( "FROM UserScopeHib us where us.name='" + escapedName + "'" );
	}
	
	/**
	 * Get's all scopes
	 * @return list
	 */
	@SuppressWarnings("unchecked")
	public static List<UserScope> findAll()
	{
		return HibernateHome.findAll( UserScopeHib.class.getName() );
	}
 
	private static final String SIMPLE_CLASS_NAME = UserScope.class.getSimpleName();

	/**
	 * Scope names are unique: if another scope already holds this name, the instance is evicted
	 * and ObjectAlreadyExistsInDatabaseException is thrown.
	 */
	public static void save( UserScope userScope )  throws ObjectAlreadyExistsInDatabaseException
	{
		UserScope us = null;
		UserScopeHib hib = (UserScopeHib)userScope;
		
		try
		{
			// If no scope has the name, the lookup throws and us stays null, which leads to a
			// plain save.
			us = findByName( userScope.getName() );
		}
		catch(ObjectNotFoundException e)
		{
			// we want to find none
		}
		
		if( us == null)
		{
			HibernateHome.save( hib );
		}
		else if ( userScope.getId() == null || (!userScope.getId().equals( us.getId())))
		{
			// Name exists and it's either a new object or an object for update, but one that's detached
			
			HibernateHome.evict( hib );
			throw new ObjectAlreadyExistsInDatabaseException( SIMPLE_CLASS_NAME,"name");
		
		} 
		else { // Name exists but it's the same object (updated)
			HibernateHome.save( hib );
		}
		HibernateHome.save( hib );
	}
	
	/**
	 * Returns true if the scope can be removed.
	 * @param userScope
	 * @return
	 */
	public static boolean canBeRemoved(UserScope userScope){
		try{
			List<?> profiles = ProfileFactory.findByScope( userScope.getId() );
			return profiles.size() <= 0;
		}catch(ObjectNotFoundException e){
			return true;
		}
	}
	
	/**
	 * Refuses with ObjectInUseException while canBeRemoved is false.
	 */
	public static void delete(UserScope userScope) throws ObjectInUseException{
		if ( !canBeRemoved( userScope ) )
		{
			throw new ObjectInUseException( SIMPLE_CLASS_NAME );
		}
		HibernateHome.delete( (UserScopeHib)userScope );		
	}	
}
