/*
 * Creates, saves, deletes and looks up probes by ID, mediator, enabled flag, probe type, or probe
 * type plus target addresses. New probes get their defaults in create before their first save. The
 * type-and-address search builds native SQL over the probe and probe_to_target_address tables,
 * maps the rows back to ProbeHib, and throws when nothing matches. The class also holds an IR item
 * lookup by ID that queries IRItemHib directly.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.ProbeHib;
import com.lanvilin.dal.so.configuration.Address;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRItemVO;
import com.lanvilin.dal.vo.topology.MediatorVO;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;

public class ProbeVOFactory {
	private static final ContLogger logger = ContLogger.getLogger(ProbeVOFactory.class);
	
	/**
	 * Finds Probe by specified id
	 */
	public static ProbeVO findById(Integer id) throws ObjectNotFoundException {
		return (ProbeVO)HibernateHome.findById(id, ProbeHib.class.getName());
	}
	
	/**
	 * Creates new ProbeVO object
	 */
	public static ProbeVO create() {
		ProbeHib probeHib = new ProbeHib();
		// Defaults for a new probe: enabled, NOT_VERIFIED, not running, and discovery option
		// ADD_DISABLED_ITEM.
		probeHib.setIsEnabled(true);
		probeHib.setVerifiedStatus(Probe.VerificationEnum.NOT_VERIFIED);
		probeHib.setIsCurrentlyRunning(false);
		probeHib.setDiscoveryOptionValue(Probe.DiscoveryOptionEnum.ADD_DISABLED_ITEM);
		return probeHib;
	}
	
	/**
	 * Saves specified probe object
	 */
	public static void save(ProbeVO probeVO) {
		HibernateHome.save(probeVO);
	}
	
	/**
	 * Returns list of all probes
	 */
	public static List<ProbeVO> findAll() {
		return HibernateHome.findAll(ProbeHib.class.getName());
	}
	
	/**
	 * Deletes specified probe object
	 */
	public static void delete(ProbeVO probeVO) {
		HibernateHome.delete(probeVO);
	}
	
	/**
	 * Returns list of probes related to specified mediator
	 */
	public static List<ProbeVO> getProbeVOByMediatorVO(MediatorVO mediatorVO) {
		
		Query query = HibernateHome.createQuery("FROM ProbeHib r where r.mediatorId='" + mediatorVO.getId() + "'");
		
		List<ProbeVO> probes = query.list();
		
		// An empty result is logged as critical but still returned, so callers get an empty list,
		// not an exception.
		if (probes.isEmpty()) {
			logger.critical("ProbeVO::getProbeVOByMediatorVO: probe not found with mediator id: " + mediatorVO.getId());
		}
		
		return probes;
	}

	/**
	 * Returns list of enabled probes
	 */
	public static List<ProbeVO> findEnabledProbes() {
		Query query = HibernateHome.createQuery("FROM ProbeHib r where r.isEnabled=1");
		List<ProbeVO> result = new ArrayList<ProbeVO>();
		
		List<ProbeVO> probes = query.list();
		// The query already filters on isEnabled=1; the loop keeps only probes whose isEnabled()
		// is true and copies them into a new list.
		for (ProbeVO p: probes) {
			if (p.isEnabled()) {
				result.add(p);
			}
		}
		return result;
	}

	/**
	 * Returns list of probes related to specified probe type
	 */
	public static List<Probe> findByType(ProbeType probeType) {
		// Matches the TYPE_ID column against the type's ID as a quoted literal.
		return HibernateHome.findByType(ProbeHib.class.getName(),
										"TYPE_ID",
										"'" + probeType.getId().toString() + "'");
	}
	
	/**
	 * Finds probes related to specified probe type and addresses
	 * 
	 * @throws EntityNotFoundException
	 */
	public static List<Probe> findByTypeAndAddress(ProbeType probeType, List<Address> addresses) throws EntityNotFoundException {
		List<Probe> result = null;
		
		// An empty address list skips the query and leaves result null, which leads to the
		// exception below.
		if (!addresses.isEmpty()) { 
			StringBuilder s = new StringBuilder();
			s.append("select {probe.*} from probe, probe_to_target_address");
			s.append(" where probe.type_id = " + probeType.getId());
			s.append(" and probe.id = probe_to_target_address.probe_id");
			s.append(" and probe_to_target_address.target_address_id in (");
			
			// Joins the address IDs with commas and no trailing comma, so IDs 3 and 7 give "in
			// (3,7)".
			int index=0;
			for (Address address : addresses) {
				s.append(address.getId());
				index++;
				if (index < addresses.size()) {
					s.append(",");
				}
			}
			
			s.append(")");
	
			SQLQuery sqlQuery = HibernateHome.createSQLQuery(s.toString());
			// Binds the {probe.*} placeholder to the probe alias so each row comes back as a
			// ProbeHib.
			sqlQuery.addEntity("probe", ProbeHib.class);
			@SuppressWarnings("unchecked")
			List<Probe> probes = (List<Probe>) sqlQuery.list();
			result = probes;
		}
		
		if (result != null && !result.isEmpty()) {
			return result;
		} else {
			if (logger.isLowDebugEnabled()) {
				// The message names only the first address, or nothing when the list is empty.
				logger.debug("probes with type " + probeType.getName() + " and address " + (addresses.isEmpty() ? "" : addresses.get(0).getDetails()) + " wasn't found");
			}
			throw new EntityNotFoundException("Could not found probes with type " + probeType.getName() + " and address " + (addresses.isEmpty() ? "" : addresses.get(0).getDetails()));
		}
	}
	
	/**
	 * Finds IR Item by specified ID
	 * 
	 * @throws EntityNotFoundException
	 */
	public static IRItem findByIdIgnoreRepetitions(Integer id) throws EntityNotFoundException {
		StringBuilder queryString = new StringBuilder();  
		Query query = null;
		queryString.append("select item ");
		queryString.append("from IRItemHib as item ");
        queryString.append("where item.id=:id");
        query = HibernateHome.createQuery(queryString.toString());
		query.setInteger("id", id);
		 
		if (logger.isLowDebugEnabled()) {
	    	logger.debug(query.getQueryString());
	    }
	    
		IRItemVO item = null;
		List list = query.list();
		// The query is by primary key, so only the first row is used; no row gives null and then
		// EntityNotFoundException.
		item = list.isEmpty() ? null : (IRItemVO)list.get(0);
		
	    if (item != null) {
	    	return item;
	    } else {
	    	if (logger.isLowDebugEnabled()) {
	    		logger.debug("item with id " + id + " wasn't found");
	    	}
	    	throw new EntityNotFoundException("Could not found item with id " + id);
	    }
	}
}
