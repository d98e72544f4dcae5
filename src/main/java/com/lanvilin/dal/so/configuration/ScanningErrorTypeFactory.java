/*
 * Gives static lookups of scanning error types. findById and findByName delegate to
 * ScanningErrorTypeVOFactory, while findAll reads through HibernateHome.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ScanningErrorTypeHib;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.ScanningErrorTypeVOFactory;

import java.util.List;

public abstract class ScanningErrorTypeFactory {

    /**
     * Reads every stored ScanningErrorTypeHib row by entity name through HibernateHome rather than
     * the VO factory, returned through an unchecked conversion.
     */
    public static List<ScanningErrorType> findAll() {
        return HibernateHome.findAll(ScanningErrorTypeHib.class.getName());
    }
    
    public static ScanningErrorType findById(Integer id) throws ObjectNotFoundException{
        return ScanningErrorTypeVOFactory.findById(id);
    }
	
	public static ScanningErrorType findByName(String name) throws ObjectNotFoundException{
        return ScanningErrorTypeVOFactory.findByName(name);
    }
	
}
