package com.lanvilin.dal.vo.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.topology.ScanningDetailsHib;
import com.lanvilin.dal.so.topology.ScanningDetails;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

public class ScanningDetailsVOFactory {


	/** creates a new ScanningDetailsVO */
	public static ScanningDetailsVO create() {
		return new ScanningDetailsHib();
	}

	/** creates a new ScanningDetailsVO with this type, key and value */
	public static ScanningDetailsVO create(String type, String key, String value) {
		// Builds an unsaved instance with type, key and value already set.
		return new ScanningDetailsHib(type, key, value);
	}

	/** returns ScanningDetaolsVO with this ID */
	public static ScanningDetailsVO findById(Integer id) throws ObjectNotFoundException {
		return (ScanningDetailsVO)HibernateHome.findById(id, ScanningDetailsHib.class.getName());
	}

	/** saves the ScanningDetailsVO to the DB */
	public static void save(ScanningDetailsVO scanningDetails) {
		HibernateHome.save(scanningDetails);
	}


	/** deletes the ScanningDetailsVO from the DB */
	public static void delete(ScanningDetailsVO scanningDetails) {
		HibernateHome.delete(scanningDetails);
	}

	public static List<ScanningDetailsVO> findAll() {
		// An empty instance is the example used to fetch all stored scanning details.
		ScanningDetailsVO scanningDetailsVO = create();
		return (List<ScanningDetailsVO>) HibernateHome.findByExample(scanningDetailsVO);
	}

	/** finds and returns ScanningDetals that correspons the given type and key.
	 * If none found, null is returned
	 */
	public static ScanningDetails findByTypeAndKey(String type, String key) {
		StringBuilder queryString = new StringBuilder();
		Query query = null;

		queryString.append("select t ");
		queryString.append("from ScanningDetailsHib as t ");
		// Type and key are bound as named parameters, set just below.
		queryString.append("where t.type=:type");
		queryString.append(" and t.key=:key");

		query = HibernateHome.createQuery(queryString.toString());
		query.setString("type", type);
		query.setString("key", key);

		ScanningDetails scanningDetails = null;

		// The query runs twice: list checks for a match, then uniqueResult fetches it. Hibernate's
		// uniqueResult throws if more than one row matches, so type and key must identify one row.
		if(!query.list().isEmpty())
			scanningDetails = (ScanningDetails) query.uniqueResult();

		return scanningDetails;
	}
}
