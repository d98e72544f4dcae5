package com.lanvilin.rgql;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.rgql.macro.ExtendedMacro;
import com.lanvilin.rgql.macro.Macro;
import com.lanvilin.rgql.macro.MacroSelectValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This is the main class that handles the RGQL query. It receives the query (RGQL),
 * parses it - using the parts of the Macros, and then creates an SQL query that 
 * it executes using hibernate.
 *
 */
public class RGQLReader
{
    public static ContLogger log = ContLogger.getLogger(RGQLReader.class , true);
    private String rgqlQuery;
    private String parsedSQLQuery;
    private List<String> returnedValues = new ArrayList<String>();
    private List<String> returnedTypes = new ArrayList<String>();
    private List<ResultRow> results = new LinkedList<ResultRow>();
    private boolean addIgnoredItems = false;
    private String[] params;
    
    /**
     * Constructor of RGQLReader.
     * Receives a RGQL query to be executed.
     * @param rgqlQuery
     */
    public RGQLReader(String rgqlQuery)
    {
        this.rgqlQuery = rgqlQuery;
        params = new String[0];
    }
    
    /**
     * Constructor of RGQLReader.
     * Receives a RGQL query and the values of the parameters to be executed.
     * The query contains #i(i>=1) instead of each parameter value.
     * The corresponding index i in the params array contains the value instead.
     * @param rgqlQuery
     */
    public RGQLReader(String rgqlQuery,String[] params)
    {
        this.rgqlQuery = rgqlQuery;
        this.params = params;
    }

    /**
     * Constructor of RGQLReader.
     * Receives a RGQL query to be executed.
     * The addIgnoredItems determines whether or not to delete ignored items
     * @param rgqlQuery
     * @param addIgnoredItems
     */
    public RGQLReader(boolean addIgnoredItems, String rgqlQuery)
    {
        this.rgqlQuery = rgqlQuery;
        this.addIgnoredItems = addIgnoredItems;
        params = new String[0];
    }
    /**
     * Constructor of RGQLReader.
     * Receives a RGQL query and the values of the parameters to be executed.
     * The query contains #i(i>=1) instead of each parameter value.
     * The corresponding index i in the params array contains the value instead.
     * The addIgnoredItems determines whether or not to delete ignored items
     * @param rgqlQuery
     */
    public RGQLReader(boolean addIgnoredItems,String rgqlQuery,String[] params)
    {
        this.rgqlQuery = rgqlQuery;
        this.addIgnoredItems = addIgnoredItems;
        this.params = params;
    }
    
    /**
     * This method parses the query, extracting and parsing all the macro expressions in it.
     * After the parsing is finished, the parsedSQLQuery is the prepared query that 
     * executeQuery() will execute. 
     */
    public void parse()
    {
        String parsedQuery = getParsedQuery(addIgnoredItems, rgqlQuery);
        parsedSQLQuery = parsedQuery;
    }
    
    /**
     * @param addIgnoredItems
     * @param rgqlQuery
     * @return the parsed query
     */
    public String getParsedQuery(boolean addIgnoredItems, String rgqlQuery)
    {
        // ":[" marks a macro expression, so currentIndex points at the colon after the macro name.
        char[] TAG = new char[2];
        TAG[0] = ':';
        TAG[1] = '[';
        
        StringBuffer parsedQuery = new StringBuffer();
        int index;
        int end = 0;
        int currentIndex = rgqlQuery.indexOf(new String(TAG));
        JoinGenerator joinGenerator = new JoinGenerator(addIgnoredItems);
        List<ExtendedMacro> macrosForWhereClause = new LinkedList<ExtendedMacro>(); 
        while (currentIndex != -1)
        {
            index = 0;
            // Scans backwards over non-whitespace to the first character of the macro name, e.g.
            // "x foo:[a]" with ':' at 5 gives index 2.
            for (int i = currentIndex;!Character.isWhitespace(rgqlQuery.toCharArray()[i]) && i > 0;i--)
            {
                index = i;
            }
            
            /**
             * First check (and possibly update) the joinGenerator so it will
             * not add two identical joins for a given item.
             * 
             * Do this by testing if a new select keyword is detected, 
             * in which case instantiate a different JoinGenerator
             */
            String nextText = rgqlQuery.substring(end, index);
            if (containsNewQueryKeyword(nextText))
            {
                joinGenerator = new JoinGenerator(addIgnoredItems);
            }
                
            parsedQuery.append(nextText);

            // end is one past the ']' that closes the macro, skipping any ']' inside unbalanced
            // parentheses.
            end = getMacroCommandEndIndex(rgqlQuery, index);
            String macroExpression = rgqlQuery.substring(index,end);
            // The text before the first ':' is the key into Constants.macros.
            String macroCommand = macroExpression.substring(0,macroExpression.indexOf(':'));
            Class<?> macroClass = Constants.macros.get(macroCommand);
            String macroParams = macroExpression.substring(macroExpression.indexOf('[') + 1,macroExpression.length() - 1);
            // Splitting on commas also splits commas inside parentheses. The loop below rejoins
            // tokens until the parentheses balance, so "(select a" and "b)" become "(select a,
            // b)".
            StringTokenizer tokenizer = new StringTokenizer(macroParams,String.valueOf(','));
            List<String> params = new ArrayList<String>();
            while (tokenizer.hasMoreTokens())
            {
                int openedParenthesis=0;
            	String nextParam=tokenizer.nextToken().trim();
                openedParenthesis+=numberOfOccurrences(nextParam, "(")-numberOfOccurrences(nextParam, ")");//for example, if we get (dsfds(dsfa we need to add 1
                boolean subQueryDetected=false;
                while(openedParenthesis>0){//we should also wait for this
                	subQueryDetected=true;
                	// If the tokens run out before the parentheses balance, nextToken throws
                	// NoSuchElementException.
                	String nextToken=tokenizer.nextToken().trim();
                	openedParenthesis+=numberOfOccurrences(nextToken, "(")-numberOfOccurrences(nextToken, ")");//for example, if we get dsfds) we need to add -1
                	nextParam+=", "+nextToken;
                }
                // A rejoined parameter is parsed recursively so macros inside the subquery are
                // expanded too. The recursion adds to the same returnedValues and returnedTypes.
                if (subQueryDetected){
                	//this value is actually a subquery, parse it before passing it to the macro function
                	nextParam=getParsedQuery(addIgnoredItems,nextParam);                	
                }              
                params.add(nextParam);
            }
            if (macroClass == null)
            {
                throw new RGQLException("Macro macro: " + macroCommand);
            }
            try
            {
            	Macro macro;
            	// Relies on the first public constructor having the matching signature.
            	// getConstructors() has no defined order, so a macro class should declare exactly
            	// one public constructor.
            	Constructor<?> ctor= macroClass.getConstructors()[0];
            	// Only direct subclasses of ExtendedMacro get the join generator and the current
            	// output length. That length is their start offset, used later to find the WHERE
            	// clause that follows them.
            	if(macroClass.getSuperclass().equals(ExtendedMacro.class)){
            		macro = (Macro)ctor.newInstance(params, joinGenerator,parsedQuery.length());
            		macrosForWhereClause.add((ExtendedMacro)macro); 
            	}
            	else{
            		macro = (Macro)ctor.newInstance(params);
            	}
            	
                parsedQuery.append(macro.getParsedExpression());
                // Select macros register their alias and type in parallel lists. Result columns
                // are later mapped to these aliases by position.
                if (macro instanceof MacroSelectValue)
                {
                    MacroSelectValue selectMacro = (MacroSelectValue)macro;
                    returnedValues.add(selectMacro.getResultSetId());
                    returnedTypes.add(selectMacro.getReturnedType());
                }
            }
            catch (IllegalArgumentException e)
            {
                // Reflection failures are only logged. The macro contributes no text and parsing
                // carries on with the next macro.
                log.alert("error", e);
            }
            catch (InstantiationException e)
            {
                log.alert("error", e);
            }
            catch (IllegalAccessException e)
            {
                log.alert("error", e);
            }
            catch (InvocationTargetException e)
            {
                log.alert("error", e);
            }

            // The search resumes after this macro, so a ":[" inside its parameters is not found
            // again at this level.
            currentIndex = rgqlQuery.indexOf(new String(TAG), end+1);
        }
        
        // Appends the text after the last macro, or the whole query when no macro was found.
        parsedQuery.append(rgqlQuery.substring(end));
        
        /*
         * Running with all ExtendedMacros to check if they wish to add WHERE clauses:
         */
        for (ExtendedMacro macro: macrosForWhereClause)
        {
            String whereClauseExpression = macro.getWhereClauseExpression();
            if (whereClauseExpression!=null && !whereClauseExpression.equals(""))
            {
                // Inserting text moves everything after it. Stored offsets of later macros are
                // shifted by the inserted length so they still point into their own query.
                int numberOfCharactersAdded = addToNextWhereClause(parsedQuery, whereClauseExpression, macro.getIndexWhereFound());
                updateNextWhereClausesLocations(macrosForWhereClause,
                        findNextWhereIndex(parsedQuery, macro.getIndexWhereFound()), numberOfCharactersAdded);
            }
            // unless the query already filters on it, restrict the alias to non-expired rows
            String queryAlias = macro.getQueryAlias();
            if (queryAlias != null && !rgqlQuery.toLowerCase().contains(queryAlias.toLowerCase() + ".is_expired"))
            {
                String expiredDateExpression = queryAlias + ".is_expired = 0";
                int numberOfCharactersAdded = addToNextWhereClause(parsedQuery, expiredDateExpression, macro.getIndexWhereFound());
                updateNextWhereClausesLocations(macrosForWhereClause,
                        findNextWhereIndex(parsedQuery, macro.getIndexWhereFound()), numberOfCharactersAdded);
            }
        }
        return parsedQuery.toString();
    }

    /**
     * @param text
     */
    private boolean containsNewQueryKeyword(String text)
    {
        String loweredText = text.toLowerCase();
        // Both a select and a set operator must appear in the same gap text. The match is on
        // substrings, so a word like "minus" inside an identifier also counts.
        if (loweredText.contains("select") && (loweredText.contains("union") || loweredText.contains("intersect") || loweredText.contains("minus")))
            return true;
        return false;
    }

    /**
     * Shifts the where locations of the macros found after indexBeforeLastWhereClause
     * by the number of characters that were inserted.
     * @param macrosForWhereClause
     * @param indexBeforeLastWhereClause
     * @param addition
     */
    private void updateNextWhereClausesLocations(List<ExtendedMacro> macrosForWhereClause,
            int indexBeforeLastWhereClause, int addition)
    {
        for (ExtendedMacro currentMacro : macrosForWhereClause)
        {
            // Strictly greater: a macro exactly at the insertion point keeps its offset.
            if (currentMacro.getIndexWhereFound() > indexBeforeLastWhereClause)
            {
                currentMacro.setIndexWhereFound(currentMacro.getIndexWhereFound() + addition);
            }
        }
    }

    /**
     * @param rgqlQuery
     * @param index
     * @return
     */
    private int getMacroCommandEndIndex(String rgqlQuery, int index)
    {
        int currentIndex = rgqlQuery.indexOf(']',index) + 1;
        String macroComand = rgqlQuery.substring(index,currentIndex);
        // Extends to the next ']' while '(' outnumber ')'. For "f:[(select x:[a]), b]" the first
        // ']' leaves one '(' open, so the next ']' is taken. If none remains, indexOf gives -1 and
        // substring fails.
        while (numberOfOccurrences(macroComand, "(") > numberOfOccurrences(macroComand, ")"))
        {
            currentIndex = rgqlQuery.indexOf(']',currentIndex) + 1;
            macroComand = rgqlQuery.substring(index,currentIndex);
        }
        return currentIndex;
    }
    /**This method executes a parametrized sql query, using the parameters values
     * that were received in the constructor. 
     * @return List<ResultRow>
     */
    public List<ResultRow> executeQuery()
    {
        SQLQueryCreator creator = new SQLQueryCreator(parsedSQLQuery,returnedValues,returnedTypes,params);
        results = creator.execute();
        return results;
    }
    
    /**This method executes a parametrized sql query, using the parameters values
     * that were received in the constructor. Returns a scrolled list.
     * It is the responsibility of the caller to close the scrolled list by calling
     * close() on it.
     * @return ScrolledResultList
     */    
    public ScrolledResultList executeScrolledQuery()
    {
        SQLQueryCreator creator = new SQLQueryCreator(parsedSQLQuery,returnedValues,returnedTypes,params);
        return creator.scroll();
    }

    public List<ResultRow> getResults()
    {
        return results;
    }
    
    public static void main(String[] args)
    {
    	// Prints 3.
    	String x="(dfdsfdsF(dsfDSFDSfa(dsafds)))";
    	System.out.println(numberOfOccurrences(x, ")"));
    }
    
    /** Calculates the number of occurrences of subString in string.
	 * 
	 * @param string
	 * @param subString
	 * @return
	 */
	public static int numberOfOccurrences(String string, String subString) {
		int ocurrencesNumber = 0;
		// Each search restarts one character after the previous match, so overlapping matches are
		// counted.
		for (int currentIndex = string.indexOf(subString);
				currentIndex != -1;
				currentIndex = string.indexOf(subString, currentIndex+1))
			ocurrencesNumber++;
		return ocurrencesNumber;
	}
	
	/**Adds expression to the beginning of the next where clause in the query.
	 * @param query
	 * @param expression
	 * @param currentIndex
	 * @return the number of characters inserted for the expression
	 */
	private static int addToNextWhereClause(StringBuffer query,
			String expression, int currentIndex)
	{
		// An existing WHERE gets the expression first, followed by " AND ". A newly created WHERE
		// gets the expression alone. The returned count excludes the " WHERE " that
		// findAndAddNewWhereLocation inserts.
		int position= findNextWhereIndex(query, currentIndex);
		String formattedExpression = "";
		if (position == -1)
		{
			position= findAndAddNewWhereLocation(query, currentIndex);
			formattedExpression = "\r\n " + expression;
		}
		else
		{
			formattedExpression = "\r\n " + expression + " AND ";
		}
		query.insert(position, formattedExpression);
		return formattedExpression.length();
	}
	
	
	/**Returns the index where the next where clause is located in parsedQuery.
	 * Returns -1 if not found.
	 * @param parsedQuery
	 * @param currentIndex
	 * @return
	 */
	private static int findNextWhereIndex(StringBuffer parsedQuery, int currentIndex)
	{
		String query = parsedQuery.toString();
		// Plain substring match; "where" inside another word or literal also matches. The +6 skips
		// "where" plus one following character, e.g. "where" at 10 gives 16.
		int indexOfNextWhere = query.toLowerCase().indexOf("where", currentIndex);
		if (indexOfNextWhere == -1)
			return -1;
		return indexOfNextWhere + 6;
	}
	
	
	/**Returns the index where the next where clause should be located in parsedQuery,
	 * Relative to currentIndex.
	 * @param parsedQuery
	 * @param currentIndex
	 * @return 
	 */
	private static int findAndAddNewWhereLocation(StringBuffer parsedQuery, int currentIndex)
	{
		String query = parsedQuery.toString();
		// Keywords are tried in this fixed order, not by position. A later "start with" is chosen
		// over an earlier "group by".
		int indexOfNextWhere = query.toLowerCase().indexOf("start with", currentIndex);
		if (indexOfNextWhere == -1)
			indexOfNextWhere = query.toLowerCase().indexOf("group by", currentIndex);
		if (indexOfNextWhere == -1)
			indexOfNextWhere = query.toLowerCase().indexOf("order by", currentIndex);
		if (indexOfNextWhere == -1)
			indexOfNextWhere = query.toLowerCase().indexOf("union", currentIndex);
		if (indexOfNextWhere == -1)
			indexOfNextWhere = query.toLowerCase().indexOf("intersect", currentIndex);
		if (indexOfNextWhere == -1)
			indexOfNextWhere = query.toLowerCase().indexOf("minus", currentIndex);
		if (indexOfNextWhere == -1)
			indexOfNextWhere =findLastRightBracket(query, currentIndex);
		if (indexOfNextWhere == -1)
		{
			parsedQuery.append(" WHERE ");
			// length-1 puts the expression between "WHERE" and the trailing space, as +6 does below.
			return parsedQuery.length()-1;
		}
		parsedQuery.insert(indexOfNextWhere, " WHERE ");
		return indexOfNextWhere+6;
	}

	
	/**Finds the location in string of the first ')' after startIndex which was not
	 *  opened after startIndex. 
	 * @param string
	 * @param startIndex
	 * @return
	 */
	private static int findLastRightBracket(String string, int startIndex)
	{
		// Byte indexes equal char indexes only when every character encodes as a single byte.
		byte[] bytes = string.getBytes();
		int leftBrackets = 0;
		for (int i = startIndex; i < bytes.length; i++)
		{
			if((char)bytes[i] == '(')
				leftBrackets++;
			else if ((char)bytes[i]== ')')
				if (--leftBrackets < 0)
					return i;
		}
		return -1;
	}

	/** This method executes the parsed query over a plain JDBC connection and returns a java.sql.ResultSet
	 * @return ResultSet 
	 */
    public ResultSet executeJDBCQuery()
    {
        log.debug(parsedSQLQuery);
        SQLQueryCreator creator = new SQLQueryCreator(parsedSQLQuery,returnedValues,returnedTypes,params);
        return creator.executeJDBCQuery();
    }
    
    String getParsedSQLQuery(){
    	return this.parsedSQLQuery;
    }
}
