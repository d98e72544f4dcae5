/*
 * Static helpers that create SystemEventHib instances and pass loading, saving, deleting and
 * searching straight to HibernateHome, using the SystemEventHib class name as the entity name.
 */
package com.lanvilin.dal.hib.systemEventLog;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

import java.util.List;

/**
 * A factory class which facilitates the creation and retrieval of SystemEventVO instances.
 */
public abstract class SystemEventFactoryHib {
	
	public static SystemEventVO create(){
		return new SystemEventHib();
	}
	
	public static SystemEventVO findById( Integer id ) 
		throws ObjectNotFoundException
	{
		return (SystemEventVO) HibernateHome.findById( id,
				SystemEventHib.class.getName() );
		
	}

	public static void save( SystemEventVO source) 
	{
		HibernateHome.save( source);
	}

	public static void delete( SystemEventVO source ) 
	{
		HibernateHome.delete( source);
	}

	public static List<SystemEventVO> findByExample(SystemEventVO sourceVO) 
	{
		// The cast is unchecked, so the element type is not verified here.
		return (List<SystemEventVO>) HibernateHome.findByExample(sourceVO);
	}
        
    public static List<SystemEventVO> findAll(){
    	final SystemEventHib systemEvent = new SystemEventHib();
        // This instance exists only to supply the class name, the same name findById passes.
        return HibernateHome.findAll(systemEvent.getClass().getName());
    }
	
}
