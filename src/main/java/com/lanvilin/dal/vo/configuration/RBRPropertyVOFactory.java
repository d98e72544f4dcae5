/*
 * Reads and writes RBR property rows through Hibernate. Each row ties an item to a property type,
 * a value and a creation date, and several rows of one type for one item make up its history. Two
 * HQL loaders fetch either every row of one item or every row of one type name. The public finders
 * then work on those rows in memory: they filter by type name or date, keep the newest row per
 * type or per item, or sort rows by creation date. create builds an unsaved row, which save
 * persists and remove deletes.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.hib.configuration.RBRPropertyHib;
import com.lanvilin.dal.hib.configuration.RBRPropertyTypeHib;
import com.lanvilin.dal.so.configuration.RBRProperty;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public class RBRPropertyVOFactory {
	public static List<RBRPropertyVO> findPropertiesForItemIncludeHistory(

			IRItem item) {

		// Loads every row for the item, old and current, in no set order, so callers that need the
		// newest row or a date order work it out themselves.
		Query q = HibernateHome.createQuery("FROM RBRPropertyHib as p WHERE p.item.id = :itemId");
		q.setInteger("itemId", item.getId());
		q.setFetchSize(100);
		// The rows are RBRPropertyHib instances, and findPropertiesForItem casts them back to that
		// class, so RBRPropertyHib must implement RBRPropertyVO.
		List<RBRPropertyVO> list = (List<RBRPropertyVO>) q.list();

		return list;
	}

	public static List<RBRPropertyVO> findPropertiesForItem(

	IRItem item) {

		List<RBRPropertyVO> list = findPropertiesForItemIncludeHistory(item);
		// Keyed by property type id, so only one row per type survives: the one with the latest
		// creation date.
		Map<Integer, RBRPropertyVO> propTypeToProp = new HashMap<Integer, RBRPropertyVO>();
		for (Object o : list) {
			RBRPropertyHib hib = (RBRPropertyHib) o;
			if (propTypeToProp.containsKey(hib.getRbrPropertyType().getId())) {
				Date hibCreationDate = new Date(hib.getCreationDate().getTime());
				Date curCreationDate = new Date(propTypeToProp
						.get(hib.getRbrPropertyType().getId()).getCreationDate()
						.getTime());
				// Replaces the kept row only when the new one is strictly newer, so on equal dates
				// the row seen first stays; for example, rows of type 5 created at 10:00 and 11:00
				// leave the 11:00 row.
				if (curCreationDate.before(hibCreationDate))
					propTypeToProp.put(hib.getRbrPropertyType().getId(), hib);
			} else
				propTypeToProp.put(hib.getRbrPropertyType().getId(), hib);
		}
		// The order comes from the HashMap, so it follows neither type nor date.
		List<RBRPropertyVO> result = new ArrayList<RBRPropertyVO>(
				propTypeToProp.values());
		return result;
	}

	public static RBRPropertyVO findById(Integer id)

	throws ObjectNotFoundException {
		return (RBRPropertyVO) HibernateHome.findById(id, RBRPropertyHib.class
				.getName());
	}

	public static RBRPropertyVO findByItemAndTypeName(IRItem item,

	String typeName) {

		// Searches only the newest row of each type, so an older row with this name is never
		// returned; returns null when no current row has that type name.
		for (RBRPropertyVO prop : findPropertiesForItem(item)) {
			if (prop.getTypeName().equals(typeName))
				return prop;
		}
		return null;
	}

	public static List<RBRPropertyVO> findByItemAndTypeNameIncludeHistory(
			IRItem item,

			String typeName) {

		List<RBRPropertyVO> list = new ArrayList<RBRPropertyVO>();
		for (RBRPropertyVO prop : findPropertiesForItemIncludeHistory(item)) {
			if (prop.getTypeName().equals(typeName))
				list.add(prop);
		}

		// Sorts oldest first; rows with equal dates compare as 0 and keep their query order, since
		// Collections.sort is stable.
		Collections.sort(list, new Comparator<RBRPropertyVO>() {
			public int compare(RBRPropertyVO first, RBRPropertyVO second) {
				Date d0 = new Date(first.getCreationDate().getTime());
				Date d1 = new Date(second.getCreationDate().getTime());
				if (d0.before(d1))
					return -1;
				if (d0.after(d1))
					return 1;
				return 0;
			};
		});
		return list;
	}

	public static RBRPropertyVO create(IRItem item,

	RBRPropertyTypeVO type) {
		// Builds an unsaved row, and nothing reaches the database until save is called; the type
		// must be an RBRPropertyTypeHib or the cast throws ClassCastException.
		RBRPropertyHib hib = new RBRPropertyHib();
		hib.setRbrPropertyType((RBRPropertyTypeHib) type);
		hib.setItem(item);
		return hib;
	}

	public static void remove(RBRPropertyVO property) {
		HibernateHome.delete(property);
	}

	public static void save(RBRPropertyVO property) {
		HibernateHome.save(property);
	}

	private static List<RBRPropertyHib> findAllPropertiesByTypeNameEver(
			final String typeName) {
		// Returns rows of every item whose type has this name, history rows included; the grouping
		// finders below all start from this list.
		Query q = HibernateHome
				.createQuery("FROM RBRPropertyHib as p WHERE p.rbrPropertyType.name = :name");
		q.setString("name", typeName);
		q.setFetchSize(100);
		List<RBRPropertyHib> list = (List<RBRPropertyHib>) q.list();
		return list;
	}

	public static Map<Integer, List<RBRProperty>> findAllPropertiesByTypeNameIncludeHistory(
			final String typeName, final Date fromDate) {
		List<RBRPropertyHib> list = findAllPropertiesByTypeNameEver(typeName);
		Map<Integer, List<RBRProperty>> itemIdToProps = new HashMap<Integer, List<RBRProperty>>();
		for (Object o : list) {
			RBRPropertyHib hib = (RBRPropertyHib) o;
			// A list is created for each item before the date filter runs, so an item whose rows
			// all come after fromDate still appears, with an empty list.
			if (itemIdToProps.get(hib.getItem().getId()) == null)
				itemIdToProps.put(hib.getItem().getId(),
						new ArrayList<RBRProperty>());
			List<RBRProperty> props = itemIdToProps.get(hib.getItem().getId());
			if (fromDate != null) {
				Date hibCreationDate = new Date(hib.getCreationDate().getTime());
				// Keeps rows created at or before fromDate; for example, a fromDate of 12:00 keeps
				// rows at 11:00 and 12:00 and drops one at 13:00. A null fromDate keeps every row.
				if (hibCreationDate.before(fromDate)
						|| hibCreationDate.equals(fromDate))
					props.add(hib);
			} else
				props.add(hib);
		}
		for (List<RBRProperty> l : itemIdToProps.values()) {
			// Each item's list ends up oldest first.
			Collections.sort(l, new Comparator<RBRProperty>() {
				public int compare(RBRProperty o1, RBRProperty o2) {
					Date d1 = new Date(o1.getCreationDate().getTime());
					Date d2 = new Date(o2.getCreationDate().getTime());
					if (d1.before(d2))
						return -1;
					else
						return 1;
				};
			});
		}

		return itemIdToProps;
	}

	public static Map<Integer, Pair<String, Date>> findAllPropertiesByTypeNameOrderedByDate(
			final String typeName) {
		Map<Integer, Pair<String, Date>> map = new HashMap<Integer, Pair<String, Date>>();

		List<RBRPropertyHib> list = findAllPropertiesByTypeNameEver(typeName);
		Map<Integer, RBRPropertyHib> itemIdToProp = new HashMap<Integer, RBRPropertyHib>();
		for (Object o : list) {
			RBRPropertyHib hib = (RBRPropertyHib) o;
			// Same newest-per-item rule as findAllPropertiesByTypeName: the kept row is replaced
			// only by one with a strictly later date.
			if (itemIdToProp.containsKey(hib.getItem().getId())) {
				Date currCreationDate = new Date(itemIdToProp
						.get(hib.getItem().getId()).getCreationDate().getTime());
				Date hibCreationDate = new Date(hib.getCreationDate().getTime());
				if (currCreationDate.before(hibCreationDate))
					itemIdToProp.put(hib.getItem().getId(), hib);
			} else
				itemIdToProp.put(hib.getItem().getId(), hib);
		}

		for (RBRPropertyHib hib : itemIdToProp.values()) {
			// Keeps only the value and creation date of each item's newest row, keyed by item id.
			map.put(hib.getItem().getId(), new Pair<String, Date>(hib
					.getValue(), hib.getCreationDate()));
		}
		return map;
	}

	public static RBRProperty findByItemAndTypeName(IRItem item,
			String typeName, Date queryDate) {
		List<RBRPropertyVO> list = findByItemAndTypeNameIncludeHistory(item,
				typeName);
		RBRPropertyVO tmpVo = null;
		for (RBRPropertyVO vo : list) {
			Date voCreationDate = new Date(vo.getCreationDate().getTime());
			// Considers only rows created strictly before queryDate and keeps the latest of them;
			// for example, rows on days 1, 3 and 5 with a queryDate of day 4 give the day-3 row,
			// while a queryDate of day 1 gives null.
			if (voCreationDate.before(queryDate)) {
				if (tmpVo == null)
					tmpVo = vo;
				else {
					if (tmpVo.getCreationDate().before(vo.getCreationDate()))
						tmpVo = vo;
				}
			}
		}
		return tmpVo;
	}

	public static RBRProperty findByItemAndTypeName(Date bottomLimit,
			IRItem item, String typeName) {
		// Only rows created strictly after bottomLimit come back, oldest first.
		List<RBRProperty> list = findByItemAndTypeNameIncludeHistory(item,
				typeName, bottomLimit);
		RBRProperty tmpProp = null;
		for (RBRProperty prop : list) {
			if (tmpProp == null)
				tmpProp = prop;
			else {
				Date voCreationDate = new Date(prop.getCreationDate().getTime());
				// A row replaces the kept one only if it is strictly later, so among equal newest
				// dates the first in the list wins; returns null when no row is after bottomLimit.
				if (voCreationDate.after(tmpProp.getCreationDate()))
					tmpProp = prop;
			}
		}
		return tmpProp;
	}

	public static List<RBRProperty> findByItemAndTypeNameIncludeHistory(
			IRItem item, String typeName, Date fromDate) {
		List<RBRPropertyVO> list = findByItemAndTypeNameIncludeHistory(item,
				typeName);
		List<RBRProperty> tmpVo = new ArrayList<RBRProperty>();
		for (RBRPropertyVO vo : list) {
			Date voCreationDate = new Date(vo.getCreationDate().getTime());
			// The test is strictly after, so a row created exactly at fromDate is dropped; the
			// ascending order of the source list is kept.
			if (voCreationDate.after(fromDate))
				tmpVo.add(vo);
		}
		return tmpVo;
	}

	public static Map<Integer, RBRProperty> findAllPropertiesByTypeName(
			String typeName) {
		List<RBRPropertyHib> list = findAllPropertiesByTypeNameEver(typeName);
		Map<Integer, RBRProperty> itemIdToProp = new HashMap<Integer, RBRProperty>();
		for (Object o : list) {
			RBRPropertyHib hib = (RBRPropertyHib) o;
			// Keeps the newest row per item id; on equal dates the row seen first stays.
			if (itemIdToProp.containsKey(hib.getItem().getId())) {
				Date currCreationDate = new Date(itemIdToProp
						.get(hib.getItem().getId()).getCreationDate().getTime());
				Date hibCreationDate = new Date(hib.getCreationDate().getTime());
				if (currCreationDate.before(hibCreationDate))
					itemIdToProp.put(hib.getItem().getId(), hib);
			} else
				itemIdToProp.put(hib.getItem().getId(), hib);
		}
		return itemIdToProp;
	}

	public static RBRProperty findByValueAndTypeName(String value,
			final String typeName) {
		List<? extends RBRProperty> properties = findPropertiesByValueAndTypeName(
				value, typeName);
		// The query orders rows newest first, so index 0 is the most recently created row with
		// this value and type name; returns null when none match.
		if (properties.isEmpty())
			return null;
		return properties.get(0);
	}

	private static List<? extends RBRProperty> findPropertiesByValueAndTypeName(
			String value, final String typeName) {
		StringBuilder sb = new StringBuilder();
		// Name and value are bound as parameters, and findByValueAndTypeName relies on the DESC
		// order.
		sb.append("FROM RBRPropertyHib as p WHERE p.rbrPropertyType.name = :name");
		sb.append(" AND p.value = :value");
		sb.append(" ORDER BY p.creationDate DESC");
		Query q = HibernateHome.createQuery(sb.toString());
		q.setString("name", typeName);
		q.setString("value", value);
		q.setFetchSize(100);
		List<RBRPropertyHib> list = (List<RBRPropertyHib>) q.list();
		return list;
	}

}
