/*
 * Builds Oracle SQL text from string helpers named after clauses (WITH, SELECT, FROM, WHERE, AND,
 * OR, IN) and composes them into queries over the item and connection tables: group members by
 * recursive item type, children, one-level hierarchies, connection counts and date or expiry
 * filters. Each clause helper ends its text with a newline, so a query is built as select + from +
 * where. Literal values pass through quoted, which doubles single quotes. The execute methods run
 * such text as native SQL on the current Hibernate session. createINStatement instead emits named
 * parameters in chunks of 300, which InStatementResult.applyOnQuery binds afterwards.
 */
package com.lanvilin.dal.util;

import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.topology.logic.LogicalItem;
import com.lanvilin.dal.topology.logic.LogicalNode;
import com.lanvilin.dal.topology.logic.LogicalOtherGroup;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.hibernate.Query;
import org.hibernate.SQLQuery;

/**
 * IRQueryUtil is a Utility Class that contains a groupings of static utility
 * methods that contstruct pieces of SQL queries.
 */
@SuppressWarnings("unchecked")
public class IRQueryUtil {
	private static final ContLogger logger = ContLogger
			.getLogger(IRQueryUtil.class);

	public static final class Table {
		// item meta data tables
		public static final String CONNECTION = "BC_CONNECTION";
		public static final String CONNECTION_TYPE = "CONNECTION_TYPE";
		public static final String ITEM = "ITEM";
		public static final String ITEM_TYPE = "ITEM_TYPE";
	}

	/**
	 * Arguments are name, body pairs, so WITH("a", "SELECT 1") gives "WITH \na AS (\nSELECT 1)\n".
	 * An odd count makes withClauses[i + 1] throw ArrayIndexOutOfBoundsException.
	 */
	public static final String WITH(String... withClauses) {
		String result = "";
		for (int i = 0; i < withClauses.length; i += 2) {
			if (i > 0) {
				result += ",\n";
			}

			result += withClauses[i] + " AS (\n" + withClauses[i + 1] + ")";
		}
		return "WITH \n" + result + "\n";
	}

	/**
	 * Arguments alternate expression and alias, and a last expression may have no alias, as in
	 * SELECT("conn.ITEM_TO_ID"). Each expression is prefixed with ",\n" and substring(2) drops the
	 * first, so SELECT("item.ID", "ID", "'x'", "LOGICAL_ID") gives "SELECT item.ID AS ID,\n'x' AS
	 * LOGICAL_ID\n". With no arguments, substring throws.
	 */
	public static final String SELECT(String... selectClauses) {
		String result = "";
		boolean isTable = true;

		for (String clause : selectClauses) {
			if (isTable) {
				result += ",\n" + clause;
			} else {
				result += " AS " + clause;
			}
			isTable = !isTable;
		}

		return "SELECT " + result.substring(2) + "\n";
	}

	/**
	 * Uses the same pairing as SELECT, but source and alias are joined by a space. Several sources
	 * form a comma list, an implicit cross join whose join conditions must go in WHERE.
	 */
	public static final String FROM(String... selectClauses) {
		String result = "";
		boolean isTable = true;

		for (String clause : selectClauses) {
			if (isTable) {
				result += ",\n" + clause;
			} else {
				result += " " + clause;
			}
			isTable = !isTable;
		}

		return "FROM " + result.substring(2) + "\n";
	}

	public static final String WHERE(String... conditions) {
		return "WHERE " + AND(conditions);
	}

	/**
	 * substring(4) strips the first "AND ". Empty conditions are skipped, as in OR. AND("a", "b")
	 * gives "a\nAND b\n\n".
	 */
	public static final String AND(String... conditions) {
		String result = "";
		for (String condition : conditions) {
			if (condition.length() > 0) {
				result += "AND " + condition + "\n";
			}
		}
		return result.substring(4) + "\n";
	}

	/**
	 * Each non-empty condition is parenthesised and substring(3) strips the first "OR ", so
	 * OR("a", "b") gives "((a)\nOR (b)\n)\n". If every condition is empty, substring throws on the
	 * empty string, as it does in AND.
	 */
	public static final String OR(String... conditions) {
		String result = "";
		for (String condition : conditions) {
			if (condition.length() > 0) {
				result += "OR (" + condition + ")\n";
			}
		}
		return "(" + result.substring(3) + ")\n";
	}

	public static final String NOT(String condition) {
		return "NOT " + condition;
	}

	public static final String INNER(String selectClause) {
		return "(\n" + selectClause + "\n)";
	}

	public static final String IN(String who, String where) {
		return who + " IN " + INNER(where);
	}

	/**
	 * Values are inserted verbatim, so callers quote string literals first, as
	 * SELECT_GROUP_MEMBER_IDS does. For example, IN("x", [a, b]) gives "x IN (\na, b\n)".
	 */
	public static final String IN(String who, Collection<String> values) {
		if ((values == null) || values.isEmpty()) {
			return IN(who, "-1"); // -1 matches no id
		}
		String result = "";
		for (String value : values) {
			result += ", " + value;
		}
		return IN(who, result.substring(2));
	}

	/**
	 * Oracle hierarchical query: it starts at the type whose NAME equals type and keeps adding
	 * types whose super_type_id is an ID already selected. The result is that type and all of its
	 * subtypes. ofItem picks ITEM_TYPE over CONNECTION_TYPE.
	 */
	public static final String RECURSIVE_TYPES(String type, boolean ofItem) {
		String select = SELECT("type.ID", "ID");
		String from = FROM(ofItem ? Table.ITEM_TYPE : Table.CONNECTION_TYPE,
				"type");
		String where = "START WITH type.NAME = " + quoted(type) + "\n"
				+ "CONNECT BY PRIOR type.ID = type.super_type_id";

		return select + from + where;
	}

	// Methods for item meta data queries
	public static final String SELECT_GROUP_MEMBER_IDS(
			LogicalOtherGroup group, String... additionalSelects) {
		// A null date makes AS_OF_DATE test only that the item is not expired.
		return SELECT_GROUP_MEMBER_IDS(group, null, additionalSelects);
	}

	public static final String SELECT_GROUP_MEMBER_IDS(
			LogicalOtherGroup group, Date asOfDate,
			String... additionalSelects) {
		return SELECT_GROUP_MEMBER_IDS(group.parentItemId, group.itemTypeName,
				group.excludedItems, asOfDate, additionalSelects);
	}

	/**
	 * Selects ids of items whose type is itemTypeName or a subtype, that are live at asOfDate and
	 * not in excludedItems. With no parent it keeps only items that are not the target of any
	 * connection; with a parent it keeps the targets of connections from parentItemId.
	 * additionalSelects are further expression, alias pairs placed after item.ID AS ID.
	 */
	public static final String SELECT_GROUP_MEMBER_IDS(String parentItemId,
			String itemTypeName, Set<String> excludedItems, Date asOfDate,
			String... additionalSelects) {
		String select, from, where;

		// select
		String[] args = new String[additionalSelects.length + 2];
		args[0] = "item.ID";
		args[1] = "ID";
		System.arraycopy(additionalSelects, 0, args, 2, additionalSelects.length);
		select = SELECT(args);

		// from, where
		Vector<String> conditions = new Vector<String>();
		conditions.add(IN("item.ITEM_TYPE_ID",
				RECURSIVE_TYPES(itemTypeName, true)));
		conditions.add(AS_OF_DATE("item", asOfDate, true));

		if ((excludedItems != null) && !excludedItems.isEmpty()) {
			List<String> excludedLiterals = new ArrayList<String>();
			for (String excludedItem : excludedItems) {
				excludedLiterals.add(quoted(excludedItem));
			}
			conditions.add(NOT(IN("item.ID", excludedLiterals)));
		}

		if (parentItemId == null) {
			from = FROM(IRQueryUtil.Table.ITEM, "item");
			conditions.add(NOT(IN("item.ID",
					INNER(SELECT_IDS_OF_ITEMS_WITH_PARENTS()))));
		} else {
			from = FROM(IRQueryUtil.Table.ITEM, "item",
					IRQueryUtil.Table.CONNECTION, "conn");
			conditions.add("conn.ITEM_FROM_ID = " + quoted(parentItemId));
			conditions.add("conn.ITEM_TO_ID = item.ID");
		}
		where = WHERE(conditions.toArray(new String[0]));

		return select + from + where;
	}

	/**
	 * Returns the targets of every connection, with no filter; the no-parent case above excludes
	 * these ids.
	 */
	public static final String SELECT_IDS_OF_ITEMS_WITH_PARENTS() {
		String select, from, where;

		select = SELECT("conn.ITEM_TO_ID");
		from = FROM(IRQueryUtil.Table.CONNECTION, "conn");
		where = "";
		return select + from + where;
	}

	public static final String SELECT_CHILDREN_IDS(LogicalItem item,
			String identifier) {
		String select, from, where;

		select = SELECT("conn.ITEM_TO_ID", identifier);
		from = FROM(IRQueryUtil.Table.CONNECTION, "conn");

		where = WHERE("conn.ITEM_FROM_ID = " + quoted(item.getUid()));

		return select + from + where;
	}

	public static final String SELECT_CHILDREN_IDS(LogicalItem item) {
		return SELECT_CHILDREN_IDS(item, "ID");
	}

	/**
	 * Counts connections that run in either direction between any id in node1's hierarchy and any
	 * id in node2's. IS_CONNECTION_RELATIONSHIP adds nothing, because AND skips its empty result.
	 */
	public static final String COUNT_HIERARCHIAL_CONNECTIONS(
			LogicalNode node1, LogicalNode node2) {
		String select, from, where;

		select = SELECT("COUNT(*)", "COUNT");
		from = FROM(IRQueryUtil.Table.CONNECTION, "conn",
				INNER(SELECT_HIERARCHIAL_IDS(node1)), "node1",
				INNER(SELECT_HIERARCHIAL_IDS(node2)), "node2");
		where = WHERE(
				IS_CONNECTION_RELATIONSHIP("conn"),
				OR("conn.ITEM_FROM_ID = node1.ID AND conn.ITEM_TO_ID = node2.ID",
						"conn.ITEM_FROM_ID = node2.ID AND conn.ITEM_TO_ID = node1.ID"));

		return select + from + where;
	}

	/**
	 * Returns the empty string, which AND and OR skip, so passing it to WHERE adds no condition.
	 */
	public static String IS_CONNECTION_RELATIONSHIP(String connName) {
		return "";
	}

	public static String IS_CONNECTION_INDIRECT_CONTAINMENT(String connName) {
		return "";
	}

	public static String IS_CONNECTION_DIRECT_CONTAINMENT(String connName) {
		return "";
	}

	// Methods for logical tree queries.

	public static final String SELECT_DIRECT_IDS(LogicalNode node) {
		// A group yields its member ids and an item yields its own id, with no expiry check; any
		// other node gives null.
		if (node instanceof LogicalOtherGroup) {
			return SELECT_GROUP_MEMBER_IDS((LogicalOtherGroup) node);
		} else if (node instanceof LogicalItem) {
			return SELECT("item.ID", "ID") + FROM(IRQueryUtil.Table.ITEM, "item")
					+ WHERE("item.ID = " + quoted(node.getUid()));
		} else {
			return null;
		}
	}

	/**
	 * Unions the direct ids with one level of children, meaning the targets of connections leaving
	 * any direct id. UNION also removes duplicate ids.
	 */
	public static final String SELECT_HIERARCHIAL_IDS(LogicalNode node) {
		// node of any type
		String directIdsSelection = SELECT_DIRECT_IDS(node);
		String result = directIdsSelection + "\n UNION \n";

		if (node instanceof LogicalOtherGroup) {
			// in this case we want to add indirect connections
			result += SELECT("conn.ITEM_TO_ID", "ID")
					+ FROM(IRQueryUtil.Table.CONNECTION, "conn",
							INNER(directIdsSelection), "group_member")
					+ WHERE("conn.ITEM_FROM_ID = group_member.ID"); // group_member
																	// is
																	// direct
																	// id
		} else if (node instanceof LogicalItem) {
			result += SELECT("conn.ITEM_TO_ID", "ID")
					+ FROM(IRQueryUtil.Table.CONNECTION, "conn")
					+ WHERE("conn.ITEM_FROM_ID = " + quoted(node.getUid()));
		}

		return result;
	}

	/**
	 * Works like COUNT_HIERARCHIAL_CONNECTIONS but with direct ids only, so connections to or from
	 * children are not counted.
	 */
	public static final String COUNT_GROUP_CONNECTIONS(LogicalNode node1,
			LogicalNode node2) {
		String select, from, where;

		select = IRQueryUtil.SELECT("COUNT(*)", "COUNT");
		from = IRQueryUtil.FROM(IRQueryUtil.Table.CONNECTION, "conn",
				IRQueryUtil.INNER(IRQueryUtil.SELECT_DIRECT_IDS(node1)),
				"node1",
				IRQueryUtil.INNER(IRQueryUtil.SELECT_DIRECT_IDS(node2)),
				"node2");
		where = IRQueryUtil
				.WHERE(IS_CONNECTION_RELATIONSHIP("conn"),
						IRQueryUtil
								.OR("conn.ITEM_FROM_ID = node1.ID AND conn.ITEM_TO_ID = node2.ID",
										"conn.ITEM_FROM_ID = node2.ID AND conn.ITEM_TO_ID = node1.ID"));

		return select + from + where;
	}

	// Not SQL convenience methods
	public final static String NOT_EXPIRED(String identifier, boolean useSQLForm) {
		return identifier + "." + (useSQLForm ? "IS_EXPIRED" : "isExpired")
				+ " = 0";
	}

	/**
	 * A null date, or the end of Timespan.CURRENT, is treated as now, so only the expiry flag is
	 * tested. Otherwise the row must have been created at or before date and be either not expired
	 * or expired after it, meaning it existed at that moment.
	 */
	public final static String AS_OF_DATE(String identifier, Date date,
			boolean useSQLForm) {
		if ((date == null) || (date.getTime() == Timespan.CURRENT.getTo())) {
			return NOT_EXPIRED(identifier, useSQLForm);
		} else {
			return AND(
					OR(identifier
							+ "."
							+ (useSQLForm ? "IS_EXPIRED" : "isExpired")
							+ " = 0",
							identifier
									+ "."
									+ (useSQLForm ? "EXPIRED_DATE"
											: "expiredDate") + " > "
									+ formateSQLDate(date)),
					identifier
							+ "."
							+ (useSQLForm ? "CREATE_DATE" : "createDate")
							+ " <=  " + formateSQLDate(date));
		}
	}

	/**
	 * Matches rows whose lifetime overlaps timespan or, with checkVerifiedDate, whose last
	 * verified date falls in it. EVER, or the span from the EPOCH start to the CURRENT end, gives
	 * the always-true "1=1".
	 */
	public final static String OVERLAP_TIMESPAN(String identifier,
			Timespan timespan, boolean checkVerifiedDate, boolean useSQLForm) {
		String fromDate;
		String toDate;

		if ((timespan == Timespan.EVER) || timespan.equals(ANY_TIME)) {
			return "1=1";
		}
		if (checkVerifiedDate) {

			String lastVerifiedDataColumn = useSQLForm ? "LAST_VERIFIED_DATE"
					: "lastVerifiedDate";

			// A bound at the EPOCH start or the CURRENT end counts as open, stays empty here and
			// is left out of the comparison below.
			fromDate = "";
			if (timespan.getFrom() != Timespan.EPOCH.getFrom()) {
				fromDate = formateSQLDate(new Date(timespan.getFrom()));
			}

			toDate = "";
			if (timespan.getTo() != Timespan.CURRENT.getTo()) {
				toDate = formateSQLDate(new Date(timespan.getTo()));
			}

			if (fromDate.length() == 0) {
				return identifier + "." + lastVerifiedDataColumn + " <= "
						+ toDate;
			} else if (toDate.length() == 0) {
				return identifier + "." + lastVerifiedDataColumn + " >= "
						+ fromDate;
			} else {
				return identifier + "." + lastVerifiedDataColumn + " BETWEEN "
						+ fromDate + " AND " + toDate;
			}
		} else {
			// Without the verified date, CURRENT means not expired now, and an epoch start needs
			// only creation by the end. Otherwise the row must be created by the end and be either
			// not expired or expired on or after the start.
			if (timespan.equals(Timespan.CURRENT)) {
				return NOT_EXPIRED(identifier, useSQLForm);
			}
			if (timespan.getFrom() == Timespan.EPOCH.getFrom()) {
				return identifier
						+ "."
						+ (useSQLForm ? "CREATE_DATE" : "createDate")
						+ "<="
						+ formateSQLDate(new Date(timespan.getTo()));
			}
			return AND(identifier + "."
					+ (useSQLForm ? "CREATE_DATE" : "createDate") + "<="
					+ formateSQLDate(new Date(timespan.getTo())), OR(
					(identifier + "." + (useSQLForm ? "IS_EXPIRED"
							: "isExpired") + "=0"),
					(identifier + "." + (useSQLForm ? "EXPIRED_DATE"
							: "expiredDate") + ">=" + formateSQLDate(new Date(
							timespan.getFrom())))));
		}
	}

	private final static Timespan ANY_TIME = new Timespan(
			Timespan.EPOCH.getFrom(), Timespan.CURRENT.getTo());
	/**
	 * The pattern matches the TO_DATE mask in formateSQLDate field by field: yyyy with YYYY, HH
	 * with HH24, mm with MI and ss with SS.
	 */
	private final static SimpleDateFormat ORACLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy.MM.dd HH.mm.ss");

	public final static String formateSQLDate(Date date) {
		return "TO_DATE('" + ORACLE_DATE_FORMAT.format(date)
				+ "', 'YYYY.MM.DD HH24.MI.SS')";
	}

	/**
	 * Takes one node and selects its item ids together with its quoted logical id as LOGICAL_ID.
	 * It then recurses on a copy of the set without that node and joins the parts with UNION. An
	 * empty collection returns null, which ends the recursion, so the depth equals the node count.
	 */
	public final static String SELECT_ITEM_IDS_2_LOGICAL_IDS(
			Collection<? extends LogicalNode> nodes) {
		if (nodes.isEmpty()) {
			return null;
		}

		String firstSelect;
		LogicalNode node = nodes.iterator().next();
		String logicalId = node.getId();
		String logicalIdString = quoted(logicalId);

		if (node instanceof LogicalItem) {
			firstSelect = IRQueryUtil.SELECT("item.ID", "ID",
					logicalIdString, "LOGICAL_ID")
					+ IRQueryUtil.FROM(IRQueryUtil.Table.ITEM, "item")
					+ IRQueryUtil.WHERE("item.ID = " + quoted(node.getUid()));
		} else if (node instanceof LogicalOtherGroup) {
			firstSelect = IRQueryUtil.SELECT_GROUP_MEMBER_IDS(
					(LogicalOtherGroup) node, logicalIdString, "LOGICAL_ID");
		} else {
			firstSelect = "";
		}

		Set<LogicalNode> restOfNodes = new HashSet<LogicalNode>(nodes);
		restOfNodes.remove(node);
		String secondSelect = SELECT_ITEM_IDS_2_LOGICAL_IDS(restOfNodes);

		if (secondSelect == null) {
			return firstSelect;
		} else {
			return firstSelect + "\nUNION\n" + secondSelect;
		}
	}

	/**
	 * Runs statement as native SQL on the session bound to the current context and returns the raw
	 * rows.
	 */
	public static List executeQuery(String statement) {
		SQLQuery sqlQuery = HibernateUtil.getSessionFactory()
				.getCurrentSession().createSQLQuery(statement);

		return sqlQuery.list();
	}

	public static List executeQuery(SQLQuery sqlQuery) {
		return sqlQuery.list();
	}

	public static SQLQuery getSQLQuery(String statement) {
		SQLQuery sqlQuery = HibernateUtil.getSessionFactory()
				.getCurrentSession().createSQLQuery(statement);
		return sqlQuery;
	}

	/**
	 * Meant for statements whose first row is a single numeric column. A value of another type
	 * throws ClassCastException, and an empty result throws IndexOutOfBoundsException.
	 */
	public static int returnQueryCount(String statement) {
		List list = executeQuery(statement);
		Object value = list.get(0);
		return ((BigDecimal) value).intValue();
	}

	/**
	 * Pairs the SQL from createINStatement with its parameter chunks, keyed by chunk name in
	 * insertion order.
	 */
	public static final class InStatementResult {
		private String sql;
		private Map<String, Set<? extends Object>> map = new LinkedHashMap<String, Set<? extends Object>>();

		public String getSql() {
			return sql;
		}

		public Map<String, Set<? extends Object>> getMap() {
			return map;
		}

		/**
		 * Binds each value of a chunk to key_nI, with n counting from 0, which are the names
		 * createINStatement wrote. IN ignores order, so only the count has to match the
		 * placeholders.
		 */
		public void applyOnQuery(Query query) {
			for (Map.Entry<String, Set<? extends Object>> e : map.entrySet()) {
				if (e.getValue() != null) {
					int counter = 0;
					for (Object v : e.getValue()) {
						query.setParameter(e.getKey() + "_" + counter + "I", v);
						counter++;
					}
				}
			}
		}

		@Override
		public String toString() {
			return sql;
		}
	}

	/**
	 * 
	 * Splitting Set to 300 elements subsets, creating SQL in like and add `OR
	 * (fieldName in (subset))` for each subset
	 * 
	 * @param prefix
	 *            - table or subquery name
	 * @param fieldName
	 *            - field to lookup for, ex. CONNECTION_TYPE.TYPE_NAME
	 * @param entities
	 *            - set of entities to create IN query for.
	 * @param firstStatement
	 *            - flag indicating if that's first statements in the chain of
	 *            statements
	 * @return complex object containing SQL string and HashMap with parameters
	 */
	public static InStatementResult createINStatement(String prefix,
			String fieldName, Set<? extends Object> entities,
			boolean firstStatement) {
		// For example, fieldName CONNECTION_TYPE.TYPE_NAME with 650 entities gives three chunks:
		// CONNECTION_TYPE_TYPE_NAMESPLT1 and SPLT2 with 300 placeholders each, and SPLT3 with 50.
		// Each is written as prefix.CONNECTION_TYPE.TYPE_NAME IN (:..._0I, :..._1I, ...) and the
		// chunks are joined with OR inside one pair of parentheses. Null or empty entities give
		// empty SQL and an empty map.
		InStatementResult result = new InStatementResult();
		StringBuilder sb = new StringBuilder();
		if ((entities != null) && !entities.isEmpty()) {
			if (firstStatement) {
				sb.append("WHERE ");
			} else {
				sb.append("AND ");
			}

			Iterator<? extends Object> it = entities.iterator();
			int maincounter = 1;
			List<String> sqls = new ArrayList<String>();
			while (it.hasNext()) {
				// Dots become underscores so each parameter name is a single identifier, and
				// maincounter keeps the chunk names distinct.
				String splitFieldName = fieldName.replace(".", "_") + "SPLT"
						+ maincounter;
				Set<Object> subset = new HashSet<Object>();
				StringBuilder sql = new StringBuilder(prefix + "." + fieldName
						+ " IN (");

				for (int counter = 0; it.hasNext()
						&& (counter < 300); counter++) {
					subset.add(it.next());
					sql.append(":" + splitFieldName + "_" + counter + "I, ");
				}
				// Drops the trailing ", " after the last placeholder. The loop always adds at
				// least one placeholder, because it.hasNext() was true.
				sql.setLength(sql.length() - 2);
				sql.append(")");

				sqls.add(sql.toString());
				result.map.put(splitFieldName, subset);
				maincounter++;
			}
			sb.append("("
					+ Utils.join(sqls, 0, "OR", " ",
							" ") + ")");
		}
		result.sql = sb.toString();
		return result;
	}

	/**
	 * 
	 * Splitting Set to 300 elements subsets, creating SQL in like and add `OR
	 * (fieldName in (subset))` for each subset
	 * 
	 * @param prefix
	 *            - table or subquery name
	 * @param fieldName
	 *            - field to lookup for, ex. CONNECTION_TYPE
	 * @param subFieldName
	 *            - field to lookup for, ex. TYPE_NAME
	 * @param entities
	 *            - set of entities to create IN query for.
	 * @param firstStatement
	 *            - flag indicating if that's first statements in the chain of
	 *            statements
	 * @return complex object containing SQL string and HashMap with parameters
	 */
	public static InStatementResult createINStatement(String prefix,
			String fieldName, String subFieldName,
			Set<? extends Object> entities, boolean firstStatement) {
		return createINStatement(prefix, fieldName + "." + subFieldName,
				entities, firstStatement);
	}

	/**
	 * Sets the whole set of entities as a list parameter named fieldName.
	 */
	public static void fillEntities(Query query, String fieldName,
			Set<? extends Object> entities) {
		if ((entities != null) && !entities.isEmpty()) {
			query.setParameterList(fieldName, entities);
		}
	}

	/**
	 * Sets the whole set of entities as a list parameter named
	 * fieldName + subFieldName.
	 */
	public static void fillEntities(Query query, String fieldName,
			String subFieldName, Set<? extends Object> entities) {
		fillEntities(query, fieldName + subFieldName, entities);
	}

	/**
	 * Doubles each single quote so the value can sit inside a SQL string literal. Null becomes
	 * empty, so quoted(null) gives ''.
	 */
	public static String sqlString(String plainString) {
		return (plainString != null) ? plainString.replaceAll("'", "''") : "";
	}

	private static String quoted(String value) {
		return "'" + sqlString(value) + "'";
	}

}
