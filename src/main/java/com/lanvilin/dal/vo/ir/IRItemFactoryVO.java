/*
 * Static factory and finder for IR items, all backed by IRItemHib and HibernateHome. The create
 * overloads only construct IRItemHib instances, and nothing is stored until persist is called with
 * one. Lookups go by database id, by example, or by unique identifier. findByKey derives that
 * identifier from the item and returns only a non-expired match, while findByUniqueIdentifier also
 * considers expired rows and falls back to the newest of them. main runs a lookup between
 * TransactionManager.begin and rollback, so nothing it touches is committed.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;

public class IRItemFactoryVO {

	private static final ContLogger logger = ContLogger
			.getLogger(IRItemFactoryVO.class);

	/**
	 * Each create overload only builds an unsaved IRItemHib for the given type, optionally tied to
	 * a source; call persist to store it.
	 */
	public static IRItemVO create(IRItemType type)
			throws FailedValidationException {
		return new IRItemHib(type);
	}

	public static IRItemVO create(String type) {
		return new IRItemHib(type);
	}

	public static IRItemVO create(BCSourceVO bcsource, IRItemType type)
			throws FailedValidationException {
		return new IRItemHib(bcsource, type);
	}

	public static IRItemVO create(BCSourceVO bcsource, String type)
			throws FailedValidationException {
		return new IRItemHib(bcsource, type);
	}

	public static IRItemVO findById(Integer id) throws EntityNotFoundException {
		try {
			// When HibernateHome reports a missing id with ObjectNotFoundException, it is rethrown
			// as EntityNotFoundException.
			return (IRItemVO) HibernateHome.findById(id, IRItemHib.class
					.getName());
		} catch (ObjectNotFoundException e) {
			throw new EntityNotFoundException(e);
		}
	}

	public static void persist(IRItemVO source)
			throws FailedValidationException {
		HibernateHome.save(source);
	}

	public static void delete(IRItemVO source) {
		HibernateHome.delete(source);
	}

	public static List<IRItemVO> findByExample(IRItemVO item) {
		return (List<IRItemVO>) HibernateHome.findByExample(item);
	}

	/**
	 * Starts with two empty connection maps and delegates to the three-argument findByKey.
	 */
	public static IRItemVO findByKey(IRItemVO source)
			throws FailedValidationException {
		Map<IRItemVO, IRConnectionType> keyItemsConnectedFrom = new HashMap<IRItemVO, IRConnectionType>();
		Map<IRItemVO, IRConnectionType> keyItemsConnectedTo = new HashMap<IRItemVO, IRConnectionType>();
		return findByKey(source, keyItemsConnectedFrom, keyItemsConnectedTo);

	}

	public static IRItemVO findByKey(IRItemVO source,
			Map<IRItemVO, IRConnectionType> keyItemsConnectedFrom,
			Map<IRItemVO, IRConnectionType> keyItemsConnectedTo)
			throws FailedValidationException {

		// Null maps are replaced with empty ones, so calculateUniqueIdentifier always receives
		// non-null maps.
		if (keyItemsConnectedFrom == null)
			keyItemsConnectedFrom = new HashMap<IRItemVO, IRConnectionType>();
		if (keyItemsConnectedTo == null)
			keyItemsConnectedTo = new HashMap<IRItemVO, IRConnectionType>();

		// Both connection maps are passed into the identifier calculation along with the item
		// itself.
		String uniqueIdentifier = source.calculateUniqueIdentifier(
				keyItemsConnectedFrom, keyItemsConnectedTo);
		StringBuilder queryString = new StringBuilder();
		Query query = null;

		queryString.append("select item ");
		queryString.append("from IRItemHib as item ");
		queryString.append("where item.uniqueIdentifier=:uniqueIdentifier");
		// Expired rows are excluded, so only a live item can match.
		queryString.append(" and item.isExpired=0");

		query = HibernateHome.createQuery(queryString.toString());
		query.setString("uniqueIdentifier", uniqueIdentifier);

		IRItemVO item = null;
		query.setFetchSize(1);
		try {
			// uniqueResult returns null when no row matches and throws a HibernateException when
			// more than one does. That exception is turned into FailedValidationException here.
			item = (IRItemVO) query.uniqueResult();
		} catch (HibernateException e) {
			throw new FailedValidationException(
					"itemFactory::findByKey Failed - Too many items have the same specified keys - provided key is not unique");
		}
		return item;
	}

	public static IRItemVO findByUniqueIdentifier(String uniqueIdentifier)
			throws FailedValidationException {
		if (logger.isLowDebugEnabled())
			logger.debug("uniqueIdentifier = " + uniqueIdentifier);

		// Unlike findByKey, this query has no isExpired filter, so expired items are candidates
		// too.
		Query query = HibernateHome
				.createQuery("select item from IRItemHib as item where item.uniqueIdentifier=:uniqueIdentifier");
		query.setString("uniqueIdentifier", uniqueIdentifier);
		if (logger.isLowDebugEnabled())
			logger.debug(query.getQueryString());
		try {
			List<IRItemVO> vos = (List<IRItemVO>) query.list();
			if (vos.isEmpty()) {
				logger
						.alert("itemFactory::findByUniqueIdentifier Failed - No items found for uniqueIdentifier: "
								+ uniqueIdentifier);
				return null;
			}

			// The first non-expired item in query order wins. If several are live, which one comes
			// back depends on the row order the database returns.
			for (IRItemVO vo : vos) {
				if (!vo.isExpired())
					return vo;
			}
			// all are expired, so send the most recently created one:
			Collections.sort(vos, new Comparator<IRItemVO>() {
				public int compare(IRItemVO o1, IRItemVO o2) {
					return -(o1.getCreateDate().compareTo(o2.getCreateDate()));
				}
			});
			return vos.iterator().next();

		} catch (HibernateException e) {
			// A HibernateException from running the query is rethrown as
			// FailedValidationException, carrying the identifier and the cause.
			throw new FailedValidationException(
					"itemFactory::findByUniqueIdentifier Failed - Hibernate Exception on uniqueIdentifier:"
							+ uniqueIdentifier, e);
		}
	}

	public static void main(String[] args) throws EntityNotFoundException {
		TransactionManager.begin();
		IRItemVO item = findById(1);
		try {
			findByKey(item);
		} catch (FailedValidationException e) {
			e.printStackTrace();
		}
		TransactionManager.rollback();

	}

	/**
	 * Fetches by id with an HQL query instead of HibernateHome.findById, and takes the first row
	 * if several come back.
	 */
	public static IRItem findByIdIgnoreRepetitions(Integer id)
			throws EntityNotFoundException {
		
		StringBuilder queryString = new StringBuilder();
		Query query = null;

		queryString.append("select item ");
		queryString.append("from IRItemHib as item ");
		queryString.append("where item.id=:id");

		query = HibernateHome.createQuery(queryString.toString());
		query.setInteger("id", id);
		if (logger.isLowDebugEnabled())
			logger.debug(query.getQueryString());
		IRItemVO item = null;
		List<IRItemVO> list = query.list();
		// An empty result list becomes null here, and then EntityNotFoundException below.
		item = list.isEmpty() ? null : list.get(0);
		if (item == null) {
			if (logger.isLowDebugEnabled())
				logger.debug("item with id " + id + " wasn't found");
			throw new EntityNotFoundException("Could not found item with id " + id);
		}

		return item;
	}
}
