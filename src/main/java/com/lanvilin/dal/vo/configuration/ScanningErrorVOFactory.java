/*
 * Creates, loads, saves and deletes scanning error records through Hibernate; create only
 * assembles the object, and nothing is stored until save is called.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ScanningErrorHib;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ScanningErrorType;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;

public class ScanningErrorVOFactory
{

  public static ScanningErrorVO findById(Integer id)

  throws ObjectNotFoundException
  {
    return (ScanningErrorVO) HibernateHome.findById( id,
        ScanningErrorHib.class.getName() );
  }

  public static ScanningErrorVO create(

  IRItem item,

  Probe probe,

  ScanningErrorType scanningErrorType,
		BCSource bcSource)
  {
    // Links the new error to its type, item, probe and BCSource; none of these is checked for
    // null, and the object stays unsaved until it is passed to save.
    ScanningErrorHib se = new ScanningErrorHib();
    se.setScanningErrorType( scanningErrorType );
    se.setItem( item );
    se.setProbe( probe );
    se.setBcSource(bcSource);
    return se;
  }

  public static void remove(ScanningErrorVO scanningError)
  {
    HibernateHome.delete( scanningError );
  }

  public static void save(ScanningErrorVO scanningError)
  {
    HibernateHome.save( scanningError );
  }
}
