/*
 * Gives static access to probe types by delegating to ProbeTypeVOFactory, and filters out disabled
 * types only in findAll.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.ProbeTypeVO;
import com.lanvilin.dal.vo.configuration.ProbeTypeVOFactory;

import java.util.ArrayList;
import java.util.List;

public class ProbeTypeFactory {
    
    public static ProbeType findById(Integer id) throws ObjectNotFoundException{
        return ProbeTypeVOFactory.findById(id);
    }
    
    public static ProbeType create() {
    	return ProbeTypeVOFactory.create();
    }

    /**
     * Builds a new list holding only the types whose isProbeTypeEnabled is true. findById and
     * findByName delegate directly and apply no such filter.
     */
    public static List<ProbeType> findAll(){
    	List<ProbeType> result = new ArrayList<ProbeType>();
    	List<ProbeTypeVO> pt1 = ProbeTypeVOFactory.findAll();
    	for (ProbeTypeVO p:pt1){
    		if (p.isProbeTypeEnabled())
    			result.add(p);
    	}
    	return result;
    }

    public static ProbeType findByName(String probeTypeName) {
        return ProbeTypeVOFactory.findByName(probeTypeName);
    }
}
