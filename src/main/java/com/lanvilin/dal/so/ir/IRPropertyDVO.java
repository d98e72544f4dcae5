package com.lanvilin.dal.so.ir;

import com.lanvilin.dal.vo.HibernateHome;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;

/**
 * {@code IRPropertyDVO} is a utility class providing DAL methods for
 * querying {@link com.lanvilin.dal.vo.ir.IRPropertyVO} objects directly
 * in the {@code IR} DB.
 *
 */
public abstract class IRPropertyDVO {

	/**
	 * Retrieves all non-expired properties from the DB of the given BC source
	 * whose last verified date compares to the given date by the given
	 * operator.
	 *
	 * @param BCSource
	 * @param lastVerifiedDate
	 * @param operator
	 *            comparison operator placed into the query
	 * @return
	 */
	public static ScrollableResults findAllByBCSourceAndLastVerifiedDateScrollable(
			BCSource BCSource, Date lastVerifiedDate, String operator) {

		// This pattern must match the to_date mask in the query; changing one without the other
		// breaks date parsing. Milliseconds are dropped, so 10:15:30.900 compares as 10:15:30. A
		// new formatter is made on each call because SimpleDateFormat is not thread-safe.
		DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String date = dfm.format(lastVerifiedDate);

		StringBuilder queryString = new StringBuilder();

		queryString.append("from IRPropertyHib ");
		queryString.append("where isExpired=0");
		queryString.append(" and BCSource=:BCSource");
		// The operator is placed verbatim between the column and to_date, for example ">=" or "<",
		// so it must be a valid HQL comparison.
		queryString.append(" and lastVerifiedDate" + operator
				+ "to_date(:lastVerifiedDate, 'dd/mm/yyyy hh24:mi:ss')");

		Query query = HibernateHome.createQuery(queryString.toString());
		query.setEntity("BCSource", BCSource);
		query.setString("lastVerifiedDate", date);

		// Forward-only scrolling streams rows one at a time instead of loading them all; the
		// caller iterates the results and closes them.
		return query.scroll(ScrollMode.FORWARD_ONLY);
	}

	/**
	 * Gets all properties of the IRItems provided by a list of item IDs
	 * supplied.
	 *
	 * @param itemsIDs
	 * @return
	 */
	public static List<IRProperty> findAllByParentItems(List<Integer> itemsIDs) {

		StringBuilder queryString = new StringBuilder();

		queryString.append("FROM IRPropertyHib AS property WHERE");
		queryString.append(" property.parentItem.id in (:itemsIDs)");
		queryString.append(" and property.isExpired=0");

		Query query = HibernateHome.createQuery(queryString.toString());
		// Each id becomes one bind value of the IN list.
		query.setParameterList("itemsIDs", itemsIDs);

		return query.list();
	}

	/**
	 * Gets all properties of the IRConnections provided by a list of IRConnection IDs supplied.
	 *
	 * @param connectionsIDs
	 * @return
	 */
	public static List<IRProperty> findAllByParentConnections(List<Integer> connectionsIDs) {

		StringBuilder queryString = new StringBuilder();

		queryString.append("FROM IRPropertyHib AS property WHERE");
		queryString.append(" property.parentConnection.id in (:connectionsIDs)");
		queryString.append(" and property.isExpired=0");

		Query query = HibernateHome.createQuery(queryString.toString());
		query.setParameterList("connectionsIDs", connectionsIDs);

		return query.list();
	}

	/**
	 * Returns only non-expired properties of the given type. A null propertyType throws at getId.
	 */
	public static List<IRProperty> findByType(IRPropertyType propertyType) {

		StringBuilder queryStringBuilder = new StringBuilder();

		queryStringBuilder.append("from IRPropertyHib ");
		queryStringBuilder.append("where typeId=:propertyType");
		queryStringBuilder.append(" and isExpired=0");

		Query query = HibernateHome.createQuery(queryStringBuilder.toString());
		query.setInteger("propertyType", propertyType.getId());
		// Fetches 1000 rows per database round trip, but list() still holds every match in memory.
		query.setFetchSize(1000);

		return (List<IRProperty>) query.list();

	}

}
