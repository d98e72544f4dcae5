/*
 * Looks up scanning error types by id or by name through Hibernate, reporting a miss as
 * ObjectNotFoundException.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ScanningErrorTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.NoSuchElementException;

import org.hibernate.Query;

public abstract class ScanningErrorTypeVOFactory
{

  public static ScanningErrorTypeVO findById(Integer id)

  throws ObjectNotFoundException
  {
    return (ScanningErrorTypeVO) HibernateHome.findById( id,
        ScanningErrorTypeHib.class.getName() );
  }

  public static ScanningErrorTypeVO findByName(String name)

  throws ObjectNotFoundException
  {
    String t;
    try
    {
      t = ScanningErrorTypeHib.class.getName();
      Query q = HibernateHome.createQuery( "FROM " + t
          + " as t WHERE t.name = :name" );
      q.setString( "name", name );
      // Returns the first matching row. An empty result makes next() throw NoSuchElementException,
      // which the catch below turns into ObjectNotFoundException; a NullPointerException is
      // converted the same way.
      return (ScanningErrorTypeVO) q.list().iterator().next();
    }
    catch ( NullPointerException e )
    {
      // object not found
      throw new ObjectNotFoundException();
    }
    catch ( NoSuchElementException e )
    {
      // object not found
      throw new ObjectNotFoundException();
    }

  }
}
