package com.lanvilin.dal.util;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

public final class GenericFactory
{
	private GenericFactory()
	{
		
	}
	
	
	/**
	 * Cover result in generics
	 * @param queryStr
	 * @return
	 * @throws ObjectNotFoundException 
	 */
	public static <E> List<E> getQueryResult(final String queryStr) throws ObjectNotFoundException
	{
		Query query = HibernateHome.createQuery(queryStr);
		//cannot do anything about warning, it our cast is verified so does Hibernate and may be other libraries
		if( query.list().size() == 0 )
		{
			throw new ObjectNotFoundException();
		}
		return query.list();
	}

	/**
	 * Important! Use this method with great care - cast is done in runtime and may be exception 
	 * somewhere in code
	 * @param queryStr
	 * @return
	 * @throws ObjectNotFoundException 
	 */
	public static <E> E getFirstQueryResult(final String queryStr) throws ObjectNotFoundException
	{
		List<E> result = getQueryResult(queryStr);
		// getQueryResult never returns an empty list, so index 0 exists. E is not checked here, so
		// a wrong element type only fails where the caller assigns the result.
		return result.get(0);
	}
	
}
