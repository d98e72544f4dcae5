/*
 * Reads probe types, either by ID or through query by example, using a new ProbeTypeHib from
 * create as the template.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ProbeTypeHib;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public class ProbeTypeVOFactory {
	
	/**
	 * Finds Probe Type by specified id
	 */
	public static ProbeTypeVO findById(Integer id) throws ObjectNotFoundException {
		return (ProbeTypeVO)HibernateHome.findById(id, ProbeTypeHib.class.getName());
	}
	
	/**
	 * Returns list of all Probe Types in the system
	 */
	public static List<ProbeTypeVO> findAll() {
		// The template passed here has no field set beyond what the ProbeTypeHib constructor sets.
		ProbeTypeVO probeTypeVO = ProbeTypeVOFactory.create();
		return (List<ProbeTypeVO>)HibernateHome.findByExample(probeTypeVO);
	}
	
	/**
	 * Creates new ProbeTypeVO object
	 */
	public static ProbeTypeVO create() {
		return new ProbeTypeHib();
	}

	/**
	 * Finds Probe Type by name
	 */
	public static ProbeType findByName(String probeTypeName) {
		ProbeTypeVO probeTypeVO = ProbeTypeVOFactory.create();
		probeTypeVO.setName(probeTypeName);
		
		@SuppressWarnings("unchecked")
		List<ProbeTypeVO> probeTypeVOs = (List<ProbeTypeVO>) HibernateHome.findByExample(probeTypeVO);
		
		// When several types share a name, the first is returned; when none match, the result is
		// null rather than an exception.
		if (probeTypeVOs != null && !probeTypeVOs.isEmpty()) {
			return probeTypeVOs.get(0);
		}
		return null;
	}
}
