/*
 * Static factory and persistence helpers for IRConnectionVO objects. The create overloads build
 * unsaved IRConnectionHib instances from a connection type, given as an object or a string,
 * optionally with a BCSourceVO. findById wraps HibernateHome's ObjectNotFoundException in
 * EntityNotFoundException, and persist and delete pass through to HibernateHome. findByKey locates
 * a stored connection by the unique identifier that the given connection computes for itself.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.ir.IRConnectionHib;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;

public class IRConnectionFactoryVO {

	private final static ContLogger logger = ContLogger
			.getLogger(IRConnectionFactoryVO.class);

	public static IRConnectionVO create(IRConnectionType type)
			throws FailedValidationException {
		return new IRConnectionHib(type);
	}

	public static IRConnectionVO create(String type)
			throws FailedValidationException {
		return new IRConnectionHib(type);
	}

	public static IRConnectionVO create(BCSourceVO bcsource,
			IRConnectionType type) throws FailedValidationException {
		return new IRConnectionHib(bcsource, type);
	}

	/**
	 * Unlike the other create overloads, this one declares no FailedValidationException.
	 */
	public static IRConnectionVO create(BCSourceVO bcsource, String type) {
		return new IRConnectionHib(bcsource, type);
	}

	public static IRConnectionVO findById(Integer id)
			throws EntityNotFoundException {
		try {
			return (IRConnectionVO) HibernateHome.findById(id,
					IRConnectionHib.class.getName());

		} catch (ObjectNotFoundException e) {
			throw new EntityNotFoundException(e);
		}

	}

	public static void persist(IRConnectionVO source)
			throws FailedValidationException {
		HibernateHome.save(source);
	}

	public static void delete(IRConnectionVO source) {
		HibernateHome.delete(source);
	}

	@SuppressWarnings("unchecked")
	public static List<IRConnectionVO> findByExample(IRConnectionVO connectionVO) {
		return (List<IRConnectionVO>) HibernateHome
				.findByExample(connectionVO);
	}

	/**
	 * Leaves expired connections out by delegating with includeExpired set to false.
	 */
	public static IRConnectionVO findByKey(IRConnectionVO source)
			throws FailedValidationException {
		return findByKey(source, false);
	}
	
	public static IRConnectionVO findByKey(IRConnectionVO source, boolean includeExpired)
	throws FailedValidationException {
		
	  // The probe object does not need to be saved; only the identifier it computes is matched
	  // against stored connections.
	  String uniqueIdentifier = source.calculateUniqueIdentifier();

	  StringBuilder queryString = new StringBuilder();
	  Query query = null;
	  
	  queryString.append("select connection ");
	  queryString.append("from IRConnectionHib as connection ");
	  queryString.append("where connection.uniqueIdentifier=:uniqueIdentifier ");
	  // Without includeExpired the query adds isExpired=0, so a stored connection is returned only
	  // while it is not marked expired.
	  if (!includeExpired)
	  	queryString.append("and connection.isExpired=0");

	  query = HibernateHome.createQuery(queryString.toString());
	  query.setString("uniqueIdentifier", uniqueIdentifier);
	  
	  IRConnectionVO connection = null;
	  query.setFetchSize(1);
	  
		try {
			// uniqueResult returns null when nothing matches and throws when more than one row
			// does; every HibernateException raised here is reported as a key that is not unique.
			connection = (IRConnectionVO) query.uniqueResult();
		} catch (HibernateException e) {
			throw new FailedValidationException(
					"connectionFactory::findByKey Failed - Too many connections have the same specified keys - provided key is not unique");
		}

		return connection;
	}
}
