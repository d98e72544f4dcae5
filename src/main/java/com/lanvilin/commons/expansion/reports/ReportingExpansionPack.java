/*
 * Holds a report's name and a query text that can carry several titled queries, and turns that
 * text into ReportQuery objects whose ${name} parameters become bind markers. A caller can first
 * ask getParameters for the parameter names, gather a value for each, and pass them to
 * getParsedQueries, as main does. importConfigurationElement and addConfigInformation read and
 * write reportName and sqlQuery as a ReportingConfig element with one SQLQuery child.
 */
package com.lanvilin.commons.expansion.reports;

import com.lanvilin.commons.expansion.AbstarctExpansionPack;
import com.lanvilin.commons.expansion.ExpansionPackage;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.xml.XMLExportableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * Reporting expansion pack class
 */
public class ReportingExpansionPack extends AbstarctExpansionPack {
	
	private final static ContLogger logger = ContLogger.getLogger(ReportingExpansionPack.class);
	
	protected static final String TAG_REPORT_CONFIG = "ReportingConfig";
	private static final String TAG_SQL_QUERY = "SQLQuery";
	
	private static final String ATT_NAME = "name";
	
	/**
	 * The name of the report
	 */
	private String reportName;
	
	/**
	 * The SQL/SAPI query 
	 */
	private String sqlQuery;

	public String getSqlQuery() {
		return sqlQuery;
	}

	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	
	/**
	 * Scans left to right and cuts q just after each closing brace, so the next search starts past
	 * the last match; for "a=${x} b=${y} c=${x}" the result is {x, y}, as the set drops
	 * duplicates. An unclosed "${" ends the loop.
	 */
	public Set<String> getParameters() {
		Set<String> set = new HashSet<String>();
		if (sqlQuery == null || sqlQuery.trim().isEmpty()) {
			return set;
		}
		String q = sqlQuery;
		int start = q.indexOf("${");
		int end = q.indexOf("}", start + 2);
		while (start > -1 && end > start) {
			String parameterName = q.substring(start + 2, end);
			set.add(parameterName);
			q = q.substring(end + 1);
			start = q.indexOf("${");
			end = q.indexOf("}", start + 2);
		}
		return set;
	}

	/** A parameter, ${name}, in a report query. */
	private static final Pattern PARAMETER = Pattern.compile("\\$\\{([^}]*)\\}");

	public List<ReportQuery> getParsedQueries(Map<String, String> parameterMap) {
		List<ReportQuery> result = new ArrayList<ReportQuery>();
		try {
			// Segments are separated by @@SQLQUERY@@; blank ones, such as text before the first
			// separator or trailing spaces, are skipped.
			for (String queryString : Utils.nvl(sqlQuery, "").split("@@SQLQUERY@@")) {
				if (queryString.trim().isEmpty()) {
					continue;
				}
				// Text before @@ENDTITLE@@ is the title, untrimmed; without it the title stays
				// null. The last part is always the query, so extra middle parts are ignored.
				String qs[] = queryString.split("@@ENDTITLE@@");
				String queryTitle = null;
				if (qs.length > 1) {
					queryTitle = qs[0];
				}
				String query = qs[qs.length - 1];
				if (query.trim().isEmpty()) continue;
				
				while (query.endsWith("\n")) {
					query = query.substring(0, query.length() - 1);
				}
				String trimmed = query.trim();
				// A single trailing semicolon is dropped only when something precedes it, and the
				// query is then the trimmed text.
				if (trimmed.length() > 1 && trimmed.endsWith(";")) {
					query = trimmed.substring(0, trimmed.length() - 1);
				}
				boolean isSAPI = true;
				
				query = query.trim();
				// The six-character [RGQL] prefix selects RGQL; any other query is treated as SAPI
				// and gets "?" markers.
				if (query.startsWith("[RGQL]")) {
					query = query.substring(6, query.length()).trim();
					isSAPI = false;
				}
				// Each ${name} becomes a bind marker (? in SQL, #n in RGQL) and its value is kept in the
				// same order; a marker inside a quoted literal is joined to the literal with ||.
				List<String> parameterValues = new ArrayList<String>();
				StringBuffer parsed = new StringBuffer();
				Matcher matcher = PARAMETER.matcher(query);
				while (matcher.find()) {
					// A parameter with no entry in the map is bound as an empty string.
					parameterValues.add(Utils.nvl(parameterMap.get(matcher.group(1)), ""));
					// RGQL markers are numbered from 1 in order of appearance, since the value was
					// already added: the second parameter becomes #2.
					String marker = isSAPI ? "?" : "#" + parameterValues.size();
					String before = query.substring(0, matcher.start());
					// An odd count of apostrophes before the match means it sits inside a quoted
					// literal, so the marker closes and reopens it: '${Host Name}' becomes '' || ?
					// || ''.
					if ((before.length() - before.replace("'", "").length()) % 2 == 1) {
						marker = "' || " + marker + " || '";
					}
					// quoteReplacement stops appendReplacement from reading the marker as a group
					// reference.
					matcher.appendReplacement(parsed, Matcher.quoteReplacement(marker));
				}
				query = matcher.appendTail(parsed).toString();
				if (!query.isEmpty()) {
					result.add(new ReportQuery(queryTitle, query, isSAPI, parameterValues));
				}
			}
		} catch (Throwable e) {
			// Any failure is logged and the queries parsed before it are still returned.
			logger.alert("Failed to parse the report query", e);
		}
		return result;
	}
	
	/**
	 * One parsed query with its title, marker-bearing text, dialect flag and bind values; only
	 * getParsedQueries can build one.
	 */
	public static class ReportQuery { 
		
		private String title;
		private String sql; 
		private boolean isSAPI;
		private List<String> parameterValues;
		
		private ReportQuery(String title, String sql, boolean isSAPI, List<String> parameterValues) {
			this.title = title;
			this.sql = sql;
			this.isSAPI = isSAPI;
			this.parameterValues = parameterValues;
		}
		
		
		public boolean isSAPI() { 
			return isSAPI;
		}

		public String getTitle() {
			return title;
		}

		public String getSql() {
			return sql;
		}

		/**
		 * The values of the query's bind markers, in order.
		 */
		public List<String> getParameterValues() {
			return parameterValues;
		}

		public String toString() {
			return "("+ (isSAPI ? "SAPI" : "RGQL") +")" + title + "|" + sql;
		}
	}
	
	/**
	 * Demo that binds the same value to every parameter and prints the parsed queries.
	 */
	public static void main(String args[]) {
		ReportingExpansionPack p = new ReportingExpansionPack();
		p.setSqlQuery("@@SQLQUERY@@  this is my query @@ENDTITLE@@  [RGQL] select * from dual; @@SQLQUERY@@ this is 222 my query @@ENDTITLE@@ select * from SAPI_HOST where id = ${Server ID} and name = '${Host Name}' @@SQLQUERY@@ ");
		Map<String, String> pa = new HashMap<String, String>();
		for (String s : p.getParameters()) {
			pa.put(s, "jordan");
		}
		System.out.println(p.getParsedQueries(pa));
	}



	@Override
	public ExpansionPackage.ExpansionPackType getType() {
		return ExpansionPackage.ExpansionPackType.Reporting;
	}
	
	@Override
	protected void importConfigurationElement(Element confElement) {
		// Uses the first ReportingConfig child; iterator().next() throws NoSuchElementException if
		// none exists.
		Element reportingElement = DOMUtil.getOneLevelElementsByTagName(confElement, TAG_REPORT_CONFIG).iterator().next();
		reportName = reportingElement.getAttribute(ATT_NAME);
		List<Element> nl = DOMUtil.getOneLevelElementsByTagName(reportingElement, TAG_SQL_QUERY);
		// Only the first SQLQuery element is read, as the whole multi-query text.
		sqlQuery = nl.iterator().next().getTextContent(); 
	}
	
	@Override
	protected void addConfigInformation(XMLExportableUtils.Tag configurationTag) {
		// Writes the same layout that importConfigurationElement reads back.
		XMLExportableUtils.Tag tag = new XMLExportableUtils.Tag(TAG_REPORT_CONFIG, configurationTag);
        tag.setAttribute(ATT_NAME, reportName);
        XMLExportableUtils.Tag sql = new XMLExportableUtils.Tag(TAG_SQL_QUERY, tag); 
        sql.setTextContent(sqlQuery, true);
	}

}
