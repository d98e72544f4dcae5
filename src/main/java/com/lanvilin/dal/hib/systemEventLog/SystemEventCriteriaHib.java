/*
 * Builds and runs an HQL query over SystemEventHib rows using two buffers: a prefix holding
 * SELECT, FROM and any JOINs, and a condition buffer holding WHERE/AND clauses and ordering.
 * beginQuery must be called first because it creates both buffers. The filter methods then append
 * conditions with named placeholders and store the values those placeholders need. getQueryResults
 * merges the buffers, binds the stored values and returns the list. Because it appends into the
 * prefix buffer, one instance serves one query.
 */
package com.lanvilin.dal.hib.systemEventLog;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.systemEventLog.SystemEventCriteriaVO;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

public class SystemEventCriteriaHib implements SystemEventCriteriaVO {
	
	private StringBuffer queryStringPrefix = null;
	private StringBuffer queryString = null;
	/**
	 * Records whether WHERE has been written, so the first condition gets WHERE and each later one
	 * gets AND.
	 */
	private boolean startedFiltering = false;
	
	/**
	 * The bounds are kept because the query text carries only placeholder names; getQueryResults
	 * binds them under the same from/to names the range filters generate.
	 */
	private Date fromNotify = null;
	private Date toNotify = null;
	
	private Set<SystemEventVO.Severity> severities = null;
	private Set<SystemEventVO.Category> categories = null;
	
	private Integer fromInt = null;
	private Integer toInt = null;
	
	private String freeText = null;
	
	private static final String SYSTEM_EVENT_HIB = "SystemEventHib"; 
	private static final String SYSTEM_EVENT = "systemEventLogged"; 
	private static final String DATABASE_ID = "id"; 
	private static final String NOTIFY_DATE = "notificationDate";
	private static final String SEVERITY_VARIABLE = "severityVariable";
	private static final String CATEGORY_VARIABLE = "categoryVariable";
	private static final String HIB_SUFFIX = "Hib";
	
	private static final ContLogger logger = ContLogger.getLogger(SystemEventCriteriaHib.class);
	
	@Override
	public void beginQuery(){
		queryStringPrefix = new StringBuffer( );
		queryString = new StringBuffer( );
		// Every condition, join and sort refers to the alias systemEventLogged, and
		// getLatestByNotificationDate renames it inside its subquery.
		queryStringPrefix.append("SELECT " + SYSTEM_EVENT 
			+ " FROM " + SYSTEM_EVENT_HIB +" AS " + SYSTEM_EVENT + " ");
	}
	
	private void generatePrefix(){
		if(!startedFiltering)
		{
			startedFiltering = true;
			queryString.append("\nWHERE ");
		} 
		else
		{
			queryString.append("\nAND ");
		}
	}
	
	private void filterByStringSet(String variableName, Set<String> values){
		if(values != null && !values.isEmpty())
		{	
			generatePrefix();
			queryString
				.append("("+ SYSTEM_EVENT + "." +variableName+" IN (");
			// The counter adds a comma after every value but the last, so two values produce
			// (systemEventLogged.x IN ('A','B') ).
			int i = 0;
			int size = values.size( );
			for(String value : values)
			{
				queryString.append("'"+value+"'");
				if(++i < size)
				{
					queryString.append(",");
				}
			}
			queryString.append(") )");
		}
	}
	
	private void filterByIntegerSet(String variableName, Set<Integer> values){
		if(values != null && !values.isEmpty())
		{	
			generatePrefix();
			queryString
				.append("("+ SYSTEM_EVENT + "." +variableName+" IN (");
			int i = 0;
			int size = values.size( );
			for(Integer value : values)
			{
				queryString.append(value);
				if(++i < size)
				{
					queryString.append(",");
				}
			}
			queryString.append(") )");
		}
	}

	public void filterByFreeText(String freeText){
		if(freeText != null)
		{
			// The column is lowered here and getQueryResults lowers the bound text, so matching
			// ignores case.
			this.freeText = freeText;
			generatePrefix();
			// the text is bound as a query parameter in getQueryResults
			queryString.append(
					"( lower("+ SYSTEM_EVENT + ".message) LIKE :freeText"
					   + HIB_SUFFIX + ")"    );
		}
	}

	private void filterByDateRange(Date fromDate, Date toDate, String variable) {
		if(fromDate != null || toDate != null)
		{
			generatePrefix();
			// Only a from bound gives >=, only a to bound gives <=, and both give an inclusive
			// BETWEEN; for the notification date the placeholders are :fromnotificationDateHib and
			// :tonotificationDateHib.
			if(fromDate != null && toDate==null)
			{
				queryString.append(SYSTEM_EVENT + "."+ variable + ">=" 
						+ ":from"+variable+HIB_SUFFIX + " ");
			}
			else if (fromDate == null && toDate!=null) 
			{
				queryString.append(SYSTEM_EVENT + "."+ variable + "<=" 
						+ ":to"+variable+HIB_SUFFIX + " ");
			}
			else if(fromDate!=null && toDate!=null)
			{
				queryString
				.append(SYSTEM_EVENT + "."+ variable +" BETWEEN " 
						+ ":from"+variable+HIB_SUFFIX + " "
						+ "AND :to"+variable+HIB_SUFFIX);
			}
		}
		
	}
	
	/**
	 * Same three cases as filterByDateRange; for ids the placeholders become :fromidHib and
	 * :toidHib.
	 */
	private void filterByIntegerRange(Integer fromInt, Integer toInt, String variable) {
		if(fromInt != null || toInt != null)
		{
			generatePrefix();
			if(fromInt != null && toInt==null)
			{
				queryString.append(SYSTEM_EVENT + "."+variable+">=" 
						+":from"+variable+HIB_SUFFIX+" ");
			}
			else if (fromInt == null && toInt!=null) 
			{
				queryString.append(SYSTEM_EVENT + "."+variable+"<=" 
						+ ":to"+variable+HIB_SUFFIX+" ");
			}
			else if(fromInt!=null && toInt!=null)
			{
				queryString
				.append(SYSTEM_EVENT + "."+variable+" BETWEEN " 
						+ ":from"+variable+HIB_SUFFIX + " "
						+ "AND :to"+variable+HIB_SUFFIX);
			}
		}
		
	}
	
	public void filterBySeverities(Set<SystemEventVO.Severity> severites)
	{
		if(severites != null && !severites.isEmpty())
		{
			severities = severites;
			// The join goes into the prefix because it belongs in the FROM part, while the
			// condition goes into the filter buffer.
			queryStringPrefix.append(" JOIN " + SYSTEM_EVENT + 
					".systemEventSeverity as severity ");
			generatePrefix();
			queryString.append(" (");
			boolean moreThanOne = false;
			int size = severites.size();
			// Placeholders are numbered by position, and getQueryResults walks the same set in
			// iteration order to bind them. Two severities give (
			// (severity.value=:severityVariable0 ) OR (severity.value=:severityVariable1 ) ).
			for(int i = 0; i < size; i++)
			{	
				if(moreThanOne)
				{
					queryString.append("OR ");
				}
				queryString.append("(severity.value=:"+SEVERITY_VARIABLE+i+" ) ");
				moreThanOne = true;
			}
			queryString.append(") ");
		}
	}
	
	public void filterByCategories(Set<SystemEventVO.Category> categories)
	{
		if(categories != null && !categories.isEmpty())
		{
			this.categories = categories;
			// Same shape as filterBySeverities, joining the category entity and matching
			// category.name against categoryVariable0, categoryVariable1 and so on.
			queryStringPrefix.append(" JOIN " + SYSTEM_EVENT + 
					".systemEventCategory as category ");
			generatePrefix();
			queryString.append(" (");
			boolean moreThanOne = false;
			int size = categories.size();
			for(int i = 0; i < size; i++)
			{	
				if(moreThanOne)
				{
					queryString.append("OR ");
				}
				queryString.append("(category.name=:"+CATEGORY_VARIABLE+i+" ) ");
				moreThanOne = true;
			}
			queryString.append(") ");
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<SystemEventVO> getQueryResults()
	{
		// Merging here makes this the final call; a second call would append the conditions to the
		// prefix again.
		queryStringPrefix.append(queryString);
		Query query = HibernateHome.createQuery(queryStringPrefix.toString( ));
		
		// Each placeholder is bound only when its value was stored, which happens exactly when the
		// matching clause was written.
		if(fromNotify!=null)
		{
			query.setTimestamp("from"+NOTIFY_DATE+HIB_SUFFIX,fromNotify);
		}
		if(toNotify!=null)
		{
			query.setTimestamp("to"+NOTIFY_DATE+HIB_SUFFIX,toNotify);
		}
		if(fromInt != null)
		{
			query.setInteger("from"+DATABASE_ID+HIB_SUFFIX, fromInt);
		}
		if(toInt != null)
		{
			query.setInteger("to"+DATABASE_ID+HIB_SUFFIX, toInt);
		}
		if(freeText != null)
		{
			// Wrapping in % gives a substring match, so Disk is bound as %disk%.
			query.setString("freeText"+HIB_SUFFIX, "%" + freeText.toLowerCase( ) + "%");
		}
		if(severities != null && !severities.isEmpty())
		{
			int i = 0;
			for(SystemEventVO.Severity severity : severities)
			{
				query.setString(SEVERITY_VARIABLE+i,severity.toString());
				i++;
			}
		}
		
		if(categories != null && !categories.isEmpty())
		{
			int i = 0;
			for(SystemEventVO.Category category : categories)
			{
				query.setString(CATEGORY_VARIABLE+i,category.toString());
				i++;
			}
		}
		
		
		if(logger.isDebugEnabled()){
			logger.debug("Query: "+query.toString( ));
		}
		// The fetch size asks the JDBC driver for 200 rows per round trip; list still returns
		// every matching row.
		query.setFetchSize(200);
		return query.list( );
	}
	

	/**
	 * @param fromDate a date restricting results to only those events with notify
	 *                 date after or equal to this.
	 * @param toDate   a date restricting results to only those events with notify
	 *                 date before or equal to this.
	 *                 
	 */
	@Override
	public void filterByNotificationDateBounds(Date fromDate, Date toDate) {
		
		this.fromNotify=fromDate;
		this.toNotify=toDate;
		
		filterByDateRange(fromDate,toDate,NOTIFY_DATE);
	}

	@Override
	public void filterById(Integer fromDBId, Integer toDBId) {
		this.toInt=toDBId;
		this.fromInt=fromDBId;
		filterByIntegerRange(fromDBId, toDBId,DATABASE_ID);
		
	}
	
	/**
	 * @param isSortDescending if true, the result is sorted by database Ids
	 * 						   in descending order. Otherwise, the data 
	 * 						   is sorted by database Ids in ascending order.
	 */
	@Override
	public void sortResultByDBId(boolean isSortDescending){
		sortyByVariable(DATABASE_ID, isSortDescending);
	}
	
	/**
	 * @param isSortDescending if true, the result is sorted by notification dates
	 * 						   in descending order. Otherwise, the data 
	 * 						   is sorted by notification dates in ascending order.
	 */
	@Override
	public void sortResultByNotifyDate(boolean isSortDescending){
		sortyByVariable(NOTIFY_DATE, isSortDescending);
	}
	
	@Override
	public void sortResultBySeverity(boolean isSortDescending){
		// Orders by the severity entity's id, which setSeverity in SystemEventHib sets to the
		// enum's one-based ordinal.
		sortyByVariable("systemEventSeverity.id", isSortDescending);
	}
	
	/**
	 * ORDER BY goes into the filter buffer, so any filter added after a sort call would land after
	 * it.
	 */
	private void sortyByVariable(String variable,boolean isSortDescending){
		queryString.append("\nORDER BY ");
		queryString.append(SYSTEM_EVENT + ".");
		queryString.append(variable);
		if(isSortDescending)
		{
			queryString.append(" DESC");
		}
		else
		{
			queryString.append(" ASC");
		}
	}

	@Override
	public void getLatestByNotificationDate() {
		// Conditions collected so far are copied into the subquery, so the maximum date is taken
		// over events that match them. Filters added afterwards apply only to the outer query.
		// The subquery renames its aliases, so its conditions apply to its own rows.
		String queryStringToString = (queryStringPrefix.substring(queryStringPrefix.indexOf(" FROM "))
				+ queryString.toString( )).replaceAll("\\b(" + SYSTEM_EVENT + "|severity|category)\\b", "latest_$1");
		// With an earlier severity filter, the subquery reads FROM SystemEventHib AS
		// latest_systemEventLogged JOIN latest_systemEventLogged.systemEventSeverity as
		// latest_severity WHERE ( (latest_severity.value=:severityVariable0 ) ). The word boundary
		// does not match inside severityVariable0, so placeholder names are left unchanged and
		// each bound value serves both the subquery and the outer query.
		generatePrefix();
		queryString.append("\n"+SYSTEM_EVENT + "." + NOTIFY_DATE + " =" +
				" (SELECT Max(latest_" + SYSTEM_EVENT + "." + NOTIFY_DATE + ") " + 
				queryStringToString
				+ " )");
	}
}
