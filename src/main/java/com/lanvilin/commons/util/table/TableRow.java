package com.lanvilin.commons.util.table;

/**
 * A string representation of a table row, that can be used to search.
 */
public interface TableRow {

	/**
	 * @return a string that can be searched using a SQL like query.
	 */ 
	public String getSearchString();
	
}
