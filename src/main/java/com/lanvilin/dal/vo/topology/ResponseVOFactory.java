package com.lanvilin.dal.vo.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.dal.hib.topology.ResponseHib;
import com.lanvilin.dal.so.topology.Response;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

/**
 * Creates and persists ResponseVO objects; save fills in a missing status and dates.
 */
public class ResponseVOFactory {

	/** Creates a new ResponseVO */
	public static ResponseVO create() {
		ResponseVO response = new ResponseHib();
		// Starts at status 1, the same value validateResponse gives a status of 0.
		response.setStatus(Response.STATUS_CREATED);
		return response;
	}

	/** returns the respone with this ID */
	public static ResponseVO findById(Integer id) throws ObjectNotFoundException {
		return (ResponseVO) HibernateHome.findById(id, ResponseHib.class.getName());
	}

	/** saves the ResponseVO to the DB */
	public static void save(ResponseVO responseVO) {
		validateResponse(responseVO);
		HibernateHome.save(responseVO);
	}

	/** checks the response is valid */
	private static void validateResponse(ResponseVO responseVO) {
		if (responseVO.getStatus() == 0) {
			responseVO.setStatus(Response.STATUS_CREATED);
		}
		if (responseVO.getCreateDate() == null) {
			responseVO.setCreateDate(DateUtil.getCurrentDate());
		}
		// A missing expiry defaults to the current time, so create and expiry dates end up at
		// about the same moment.
		if (responseVO.getExpiredDate() == null) {
			responseVO.setExpiredDate(DateUtil.getCurrentDate());
		}
	}

	/** deletes the ResponseVO from the DB */
	public static void delete(ResponseVO responseVO) {
		HibernateHome.delete(responseVO);
	}

	/** returns all the Responses with this Request UUID */
	public static List<Response> findByRequestUUID(String uuid) {
		// Matches on requestUUID, the UUID RequestVOFactory assigns on save; an unknown UUID gives
		// an empty list.
		Query query = HibernateHome
				.createQuery("FROM ResponseHib r WHERE r.requestUUID = :uuid");
		query.setString("uuid", uuid);
		return query.list();
	}

}
