package com.lanvilin.rgql;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *  Entry points for parsing and executing rGQL queries.
 */
public class RGQLManager {
	
	/**
	 * Parses the given rGQL query with the given parameters and returns the matching result rows.
	 */
	public static List<ResultRow> getPattern(String rgqlQuery, Object... params) {
			RGQLReader rgql = new RGQLReader(rgqlQuery, cookObjectArray(params));
			rgql.parse();
			return rgql.executeQuery();
	}
	
	public static List<ResultRow> getPattern(boolean addIgnoredItems, String rgqlQuery, Object... params) {
		RGQLReader rgql = new RGQLReader(addIgnoredItems, rgqlQuery, cookObjectArray(params));
		rgql.parse();
		return rgql.executeQuery();
	}
	
	/**
	 * @param rgqlQuery accepts rgql queries
	 * @param params not used
	 * @return result row collection
	 */
	@Deprecated
	public static List<ResultRow> getPattern(String rgqlQuery, Map<String,Object> params) {
		// TODO: should parse it with parameters
		RGQLReader rgql = new RGQLReader(rgqlQuery);
		rgql.parse();
		return rgql.executeQuery();
	}
	
	public static ScrolledResultList getScrolledPattern(String rgqlQuery, Object... params) {
		RGQLReader rgql = new RGQLReader(rgqlQuery, cookObjectArray(params));
		rgql.parse();
		return rgql.executeScrolledQuery();
	}

	public static ScrolledResultList getScrolledPattern(boolean addIgnoredItems, String rgqlQuery, Object... params) {
		RGQLReader rgql = new RGQLReader(addIgnoredItems, rgqlQuery, cookObjectArray(params));
		rgql.parse();
		return rgql.executeScrolledQuery();
	}

	/**
	 * @param rgqlQuery accepts rgql queries
	 * @param params not used
	 * @return scrolled result list
	 */
	@Deprecated
	public static ScrolledResultList getScrolledPattern(String rgqlQuery, Map<String,Object> params) {
		// TODO: should parse it with parameters
		RGQLReader rgql = new RGQLReader(rgqlQuery);
		rgql.parse();
		return rgql.executeScrolledQuery();
	}
	
	public static ResultSet getResultSet(String rgqlQuery, Object... params) {
		RGQLReader rgql = new RGQLReader(rgqlQuery, cookObjectArray(params));
		rgql.parse();
		return rgql.executeJDBCQuery();
	}

	public static ResultSet getResultSet(boolean addIgnoredItems, String rgqlQuery, Object... params) {
		RGQLReader rgql = new RGQLReader(addIgnoredItems, rgqlQuery, cookObjectArray(params));
		rgql.parse();
		return rgql.executeJDBCQuery();
	}
	
	public static String getSQLQuery(String rgqlQuery)  {
		RGQLReader rgql = new RGQLReader(rgqlQuery);
		rgql.parse();
		return rgql.getParsedSQLQuery();
	}

	public static String getSQLQuery(boolean addIgnoredItems, String rgqlQuery)  {
		RGQLReader rgql = new RGQLReader(addIgnoredItems, rgqlQuery);
		rgql.parse();
		return rgql.getParsedSQLQuery();
	}
	
	public static String getSQLQuery(boolean addIgnoredItems, String rgqlQuery, String... params) {
		RGQLReader rgql = new RGQLReader(addIgnoredItems, rgqlQuery, cookObjectArray((Object[]) params));
		rgql.parse();
		return rgql.getParsedQuery(addIgnoredItems, rgqlQuery);
	}

	/**
	 * Each param must be a String or null, otherwise a ClassCastException is thrown. A null array
	 * gives an empty array.
	 */
	private static String[] cookObjectArray(Object... objs) {
		if (objs == null) {
			return new String[0];
		}
		String[] strs = new String[objs.length];
		int i = 0;
		for (Object o : objs) {
			strs[i++] = (String) o;
		}
		return strs;
	}
	
	
	/**
	 * Repeatedly performs {@link #getPattern(boolean, String, Object...)} with chunks of at most 999 values,
	 * each chunk passed as a single comma separated parameter.
	 *  
	 * @param pattern rgql query
	 * @param infVar values to pass to the query
	 * @return aggregated result rows
	 */
	public static List<ResultRow> getPatternWithInfiniteVariable(String pattern, List<Long> infVar) {
		return getPatternWithInfiniteVariable(false, pattern, infVar);
	}
	
	public static List<ResultRow> getPatternWithInfiniteVariable(boolean addIgnoredItems, String pattern, List<Long> infVar) {
		// For example, 2500 values run three queries with 999, 999 and 502 values. Each chunk is
		// one parameter such as "4,17,23". An empty list runs no query and returns an empty list.
		int sizeOfParams = 999;
		List<ResultRow> rs = new ArrayList<ResultRow>(100);
		int index = 0;
		while (index < infVar.size()) {
			// Shrinks only for the last, shorter chunk.
			if (infVar.size()-index < sizeOfParams) {
				sizeOfParams = infVar.size()-index;
			}
			StringBuilder params = new StringBuilder();
			for (int i=0; i < sizeOfParams; i++) {
				// A null element throws NullPointerException.
				params.append(infVar.get(index+i).toString()).append(',');
			}
			// Drops the trailing comma; a chunk always holds at least one value here.
			params.setLength(params.length()-1);
			index += sizeOfParams;
			if (rs == null) {
				rs = getPattern(addIgnoredItems, pattern, params.toString());
			} else {
				rs.addAll(getPattern(addIgnoredItems, pattern, params.toString()));
			}
		}
		return rs;
	}

}
