/*
 * Builds, saves and removes scanning errors by delegating to ScanningErrorVOFactory. The create
 * overloads come in pairs: one takes a ScanningErrorType, the other takes a type name and resolves
 * it through ScanningErrorTypeFactory first. Each pair exists with and without an item.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.configuration.ScanningErrorVO;
import com.lanvilin.dal.vo.configuration.ScanningErrorVOFactory;

public abstract class ScanningErrorFactory {

    public static ScanningError findById(Integer id) throws ObjectNotFoundException{
        return ScanningErrorVOFactory.findById(id);
    }
	
    public static ScanningError create(IRItem item, Probe probe, ScanningErrorType type, BCSource bcSrc){
        return ScanningErrorVOFactory.create(item, probe, type, bcSrc);
    }

    public static ScanningError create(IRItem item, Probe probe, String typeName, BCSource bcSrc) throws ObjectNotFoundException{
        // An unknown type name throws ObjectNotFoundException from the lookup, and no error record
        // is created.
        return create(item, probe, ScanningErrorTypeFactory.findByName(typeName), bcSrc);
    }
    
    public static ScanningError create(Probe probe, ScanningErrorType type, BCSource bcSrc){
        // Creates an error tied only to the probe, passing a null item to the VO factory.
        return ScanningErrorVOFactory.create(null, probe, type, bcSrc);
    }

    public static ScanningError create(Probe probe, String typeName, BCSource bcSrc) throws ObjectNotFoundException{
        return create(probe, ScanningErrorTypeFactory.findByName(typeName), bcSrc);
    }
    
    public static void remove(ScanningError property){
        // The argument must be a ScanningErrorVO, or the cast throws ClassCastException; save has
        // the same requirement.
        ScanningErrorVOFactory.remove((ScanningErrorVO)property);
    }
    
    public static void save(ScanningError property){
        ScanningErrorVOFactory.save((ScanningErrorVO)property);
    }
}
