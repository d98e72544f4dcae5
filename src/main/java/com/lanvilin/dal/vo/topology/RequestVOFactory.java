/*
 * Builds, validates, stores and looks up request records through HibernateHome. create fills the
 * creation date, expiry, creator and probe type on a new RequestHib. save runs validateRequest
 * first, so a missing UUID is generated and a zero status becomes STATUS_CREATED before the row is
 * written. The lookups run HQL queries over RequestHib by UUID, creator, probe, site, mediator or
 * status. MediatorVOFactory.delete uses the mediator lookup to remove a mediator's requests before
 * removing the mediator itself.
 */
package com.lanvilin.dal.vo.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.ProbeTypeHib;
import com.lanvilin.dal.hib.topology.RequestHib;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.topology.Request;
import com.lanvilin.dal.util.UUIDKeyGenerator;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.ProbeVO;
import com.lanvilin.dal.vo.ir.IRItemVO;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

/**
 * this class allows to create descendants of RequestVO and handle it's persistence
 */
public class RequestVOFactory {

	/** logger object */
	private static final ContLogger logger = ContLogger.getLogger(RequestVOFactory.class);

	/** create a new Request with its creator, timeout and probe type */
	public static RequestVO create(String triggeredBy, Long timeout, ProbeType probeType) {
		RequestHib request = new RequestHib();

		//code for accepting a timeout and generating the time here
		Date currentDate = DateUtil.getCurrentDate();
		request.setCreateDate(currentDate);
		// Expiry is the creation time plus the timeout in milliseconds: a request created at
		// 1,000,000 ms with a timeout of 30000 expires at 1,030,000 ms; a null timeout throws
		// NullPointerException on unboxing.
		request.setExpiredDate(new Date(currentDate.getTime() + timeout));
		request.setCreatedBy(triggeredBy);
		// The probe type passed in must be a ProbeTypeHib, or this cast throws ClassCastException.
		request.setProbeType((ProbeTypeHib)probeType);

		return request;
	}


	/** find request with this id */
	public static RequestVO findById(Integer id) throws ObjectNotFoundException{
		return (RequestVO)HibernateHome.findById(id, RequestHib.class.getName());
	}

	/**
	 * Saving always goes through validateRequest, so a stored request carries a UUID and a status
	 * other than zero.
	 */
	public static void save(RequestVO requestVO) {
		if(logger.isLowDebugEnabled()) {
			logger.entering();
		}

		// This must run before HibernateHome.save, because the defaults it fills in are part of
		// what gets written.
		validateRequest(requestVO);

		if(logger.isDebugEnabled()) {
			logger.debug("After validating request");
			// String concatenation prints the request through its toString.
			logger.debug("" + requestVO);
		}
		HibernateHome.save(requestVO);
		if(logger.isDebugEnabled()) {
			logger.debug("After saving request");
		}

		if(logger.isLowDebugEnabled()) {
			logger.exiting();
		}
	}

	/** checks the Request is valid */
	private static void validateRequest(RequestVO requestVO) {
		// A UUID is generated only when none is set; an existing UUID is kept, so saving the
		// request again keeps the key that findByUUID matches on.
		if(requestVO.getUUID() == null) {
			requestVO.setUUID(UUIDKeyGenerator.getUUID());
		}

		//set the initial status when none is set
		if(requestVO.getStatus() == 0){
			((RequestHib)requestVO).setStatus(Request.STATUS_CREATED);
		}

	}

	public static void delete(RequestVO requestVO) {
		HibernateHome.delete(requestVO);
	}


	/**
	 * The entity name here is the simple class name, while findById passes the fully qualified
	 * name.
	 */
	public static List<Request> findAll(){
		return HibernateHome.findAll(RequestHib.class.getSimpleName());
	}

	/**
	 * The UUID is bound as a named parameter and the first match is returned; no match throws
	 * ObjectNotFoundException rather than returning null.
	 */
	public static RequestVO findByUUID(String uuid) throws ObjectNotFoundException{
		Query query = HibernateHome.createQuery("FROM RequestHib r where r.UUID = :uuid");
		query.setString("uuid", uuid);
		List<RequestVO> reqList = query.list();
		if(reqList.isEmpty()){
			throw new ObjectNotFoundException("requestVO::findByUUID: request not found with uuid: " + uuid);
		}
		return reqList.get(0);
	}

	public static List<RequestVO> getRequestVOByProbeVO(ProbeVO probeVO){

		// The probe id is concatenated into the HQL as a quoted literal; an empty result is logged
		// as critical but still returned as an empty list.
		Query query = HibernateHome.createQuery("FROM RequestHib r where r.probe.id='" + probeVO.getId() + "'");
		List<RequestVO> requests = query.list();
		if(requests.isEmpty()){
			logger.critical("requestVO::getRequestVOByProbeVO: request not found with probe id: " + probeVO.getId());
		}
		return requests;
	}

	public static List<RequestVO> getRequestVOBySiteVO(IRItemVO siteVO){


		// Takes the first siteID property and parses its value with Integer.valueOf to match the
		// site id; a site with no such property makes next() throw NoSuchElementException, and a
		// non-numeric value throws NumberFormatException.
		Set<IRProperty> idProps = (Set<IRProperty>) siteVO.getPropertiesByType("siteID");
		Query query = HibernateHome.createQuery("FROM RequestHib r where r.site.id='" + Integer.valueOf(idProps.iterator().next().getValue()) + "'");

		List<RequestVO> requests = query.list();
		if(requests.isEmpty()){
			logger.critical("requestVO::getRequestVOBySiteVO: request not found with site id: " + siteVO.getId());
		}
		return requests;
	}

	/**
	 * Unlike the probe and site lookups, this one logs nothing on an empty result;
	 * MediatorVOFactory.delete deletes each request in the returned list.
	 */
	public static List<RequestVO> getRequestVOByMediatorVO(MediatorVO mediatorVO){

		Query query = HibernateHome.createQuery("FROM RequestHib r where r.mediator.id='" + mediatorVO.getId() + "'");
		List<RequestVO> requests = query.list();
		return requests;
	}


	/**
	 * Returns a list of requests for presentation to the GUI, only those whose status is below 7.
	 */
	public static List<Request> findRequesetForPrensentation(){
		// The trailing space in the first fragment keeps "r" and "where" apart when the two
		// strings are joined.
		Query query = HibernateHome.createQuery("FROM RequestHib r " +
												"where r.status < 7");
		List<Request> requests = query.list();
		return requests;
	}

	public static List<Request> findByCreator(String creator){
		// Matches the creator string exactly as create stored it through setCreatedBy; an unknown
		// creator gives an empty list.
		Query query = HibernateHome.createQuery("FROM RequestHib r where r.createdBy = :creator");
		query.setString("creator", creator);
		List<Request> requests = query.list();
		return requests;
	}
}
