package com.lanvilin.rgql;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.ir.IRConnectionHib;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;

/**This class is used by the RGQLReader. The user should not use this class.
  * Used to generate a native SQL query from the parsed query
 * If the result is IRItem/IRConnection then pass that info to the query
 * Otherwise, assume all scalars.
 *The class does two things:
 * 1) Will bind the return values to entities (IRItem, IRConnection).
 * 2) Will replace parameters in the query, with actual values that were passed (by using native SQL)
 */
public class SQLQueryCreator {
    private static final ContLogger logger=ContLogger.getLogger(SQLQueryCreator.class);
	private List<ResultRow> returnedList=new LinkedList<ResultRow>();
	private List<String> returnedFieldName=new ArrayList<String>();
	private List<String> returnedFieldType=new ArrayList<String>();
	private String query;
	private String[] params;
	
	public SQLQueryCreator(String query, List<String> returnedFieldName,
			List<String> returnedFieldType,String[] params){
		this.query=query;
		this.returnedFieldName=returnedFieldName;
		this.returnedFieldType=returnedFieldType;
		this.params=params;
	}
	
	/** This method will return a List of ResultRow. The result row is the row that is returned from the DB.
	 * @return List<ResultRow>
	 */
	public List<ResultRow> execute(){
		List<String> parameterList=new ArrayList<String>();
		// Replaces this.query with the placeholder form, so a later call on this instance finds no
		// '#' markers.
		this.query=getPatternWithAssignedParams(this.query, parameterList,params);
		org.hibernate.SQLQuery sqlQuery=HibernateHome.createSQLQuery(query);
		int i=0;
		//first assign parameters (bind values to parameter placeholders)
		for (String parameter:parameterList){
			// Hibernate positional parameters start at 0, unlike the 1-based JDBC binding in
			// executeJDBCQuery.
			sqlQuery.setParameter(i++, parameter);
		}
		//now bind all returned values to their entity
		for (i=0;i<returnedFieldName.size();i++){
			// "item" and "connection" map to entities. Any other type name must be a key in
			// Constants.returnedTypes.
			if (returnedFieldType.get(i).equals("item"))
				sqlQuery.addEntity(returnedFieldName.get(i), IRItemHib.class);
			else if (returnedFieldType.get(i).equals("connection"))
				sqlQuery.addEntity(returnedFieldName.get(i), IRConnectionHib.class);
			else
				sqlQuery.addScalar(returnedFieldName.get(i), Constants.returnedTypes.get(returnedFieldType.get(i)));
		}
		
		List<?> results = null;
		try
		{
            // Hints the driver to fetch 1000 rows per round trip.
            sqlQuery.setFetchSize(1000);
	            
        	results = sqlQuery.list();
		}
        catch (Throwable e)
        {
            logger.alert("Could not execute the following query: \n\n" + sqlQuery.getQueryString() + "\n\n", e);
            // Any failure, even an Error, yields an empty list, which looks the same as a query
            // with no rows.
            return returnedList;//in case of failure, return an empty list
        }
		for (Object obj:results){
			ResultRow row=new ResultRow();
			Object[] values =null;
			// A single-column result comes back as a bare object, not an array, so it is wrapped.
			if (obj instanceof Object[]){
				values=(Object[])obj;
			}else{
				values=new Object[1];
				values[0]=obj;
			}
			i=0;
		
			for (int j=0;j<values.length;j++){
				// Values are matched to aliases by position, so addEntity/addScalar order must
				// follow returnedFieldName.
				row.addResultObject(returnedFieldName.get(j), values[j]);				
			}			
			returnedList.add(row);
		}		
		return returnedList;
	}
	

	/**For each argument of the form #index: finds the corresponding argument
	 * in params, and replaces it with question marks in patternText.
	 * The values of each argument are added to parameterList in
	 * order to handle the case of multiple parameter values.
	 * @param patternText
	 * @param parameterList
	 * @param params
	 * @return
	 */
	private static String getPatternWithAssignedParams(String patternText,
			List<String> parameterList, String... params){
		// #n refers to params[n-1]. Each comma-separated value becomes its own bound parameter.
		// With {"a,b","c"}, "in (#1) and x=#2" becomes "in (?,?) and x=?" bound to [a,b,c].
		HashMap<Integer,String[]> mappedValues=new HashMap<Integer,String[]> ();//pattern=#<index> 
		for (int i=0;i<params.length;i++){
			// delimiter is comma
			mappedValues.put(i+1, params[i].split(","));
		}
		int index=patternText.indexOf('#');

		while (index!=-1){
			// Only one digit is read, so #1 to #9 work and "#10" reads as #1 followed by "0".
			// Every '#' counts as a marker, and an index without a value throws
			// NullPointerException.
			int position=Integer.parseInt(patternText.substring(index+1, index+2));
			patternText=patternText.substring(0, index)+numOfQuestionMarks(mappedValues.get(position).length)+patternText.substring(index+2);
			index=patternText.indexOf('#',index+2);//move over the current char (will be '?')
			parameterList.addAll(Arrays.asList(mappedValues.get(position)));
		}
		 
		return patternText;
	}	
	
	/** Returned a string of question marks, connected by commas
	 * The number of question marks is according to the number received.
	 * question marks are used to mark the parameters jdbc receives
	 * if a query has 3 parameters, the pattern delimited by comma is with 3 question marks
	 * @param num
	 * @return
	 */
	private static String numOfQuestionMarks(int num){
		// num must be at least 1; with 0, setLength(-1) throws. That happens for a value of ","
		// because split then returns an empty array.
		StringBuilder sb=new StringBuilder(num*2);
		while (num>0){
			sb.append("?,");
			num--;
		}
		sb.setLength(sb.length()-1);//delete the last comma
		return sb.toString();
	}

	/** This method is used to execute the query in a scrolled mode
	 * This method is not responsible for closing the connection. 
	 * @return ScrolledResultList
	 */
    public ScrolledResultList scroll()
    {
        List<String> parameterList=new ArrayList<String>();
        this.query=getPatternWithAssignedParams(this.query, parameterList,params);
        SQLQuery sqlQuery=HibernateHome.createSQLQuery(query);
        int i=0;
        //first assign parameters (bind values to parameter placeholders)
        for (String parameter:parameterList){
            sqlQuery.setParameter(i++, parameter);
        }
        //now bind all returned values to their entity
        for (i=0;i<returnedFieldName.size();i++){
            if (returnedFieldType.get(i).equals("item"))
                sqlQuery.addEntity(returnedFieldName.get(i), IRItemHib.class);
            else if (returnedFieldType.get(i).equals("connection"))
                sqlQuery.addEntity(returnedFieldName.get(i), IRConnectionHib.class);
            else
                sqlQuery.addScalar(returnedFieldName.get(i), Constants.returnedTypes.get(returnedFieldType.get(i)));
        }
        
        try{
            // Forward-only cursor. The caller must close the returned list.
            ScrollableResults scrollableResults = sqlQuery.scroll(ScrollMode.FORWARD_ONLY);
            return new ScrolledResultList(scrollableResults, returnedFieldName, returnedFieldType);
        }catch (RuntimeException e){
            logger.critical("The following query failed: \n" + sqlQuery.getQueryString());
            // Unlike execute(), a failure here is rethrown after logging.
            throw e;
        }
    }
    
	/** This method will return a java.sql.ResultSet. The result set returned from the query
	 * @return ResultSet
	 */
	public ResultSet executeJDBCQuery(){
		try {
			List<String> parameterList=new ArrayList<String>();
			this.query=getPatternWithAssignedParams(this.query, parameterList,params);
			Connection con=HibernateUtil.getSessionFactory().getCurrentSession().connection();
			PreparedStatement ps = con.prepareStatement(this.query);
			for (int i=0;i<parameterList.size();i++){
				// JDBC parameter indexes start at 1. Every value is bound as a string.
				ps.setString(i+1, parameterList.get(i));
			}
			return ps.executeQuery();
		} catch (HibernateException e) {
			logger.alert("cound not retrieve connection from hibernate",e);
		} catch (SQLException e) {
			logger.alert("cound not execute query: "+query,e);
		}
		// Returns null when the connection or the query fails; the error is only logged.
		return null;
	}
}
