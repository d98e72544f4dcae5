package com.lanvilin.rgql;

import com.lanvilin.dal.hib.ir.IRConnectionHib;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** This class represents a row in a result set, the fields are the columns of the result set
 * here you can find getters to retrieve the data according to the data type(Date, Double, Integer etc.) */ 
public class ResultRow {
	
	/**
	 * Keys are the result aliases. HashMap keeps no column order.
	 */
	private Map<String,Object> returnedRow = new HashMap<String,Object>();
	
	/** Add a new object to the returned row.
	 * @param name
	 * @param object
	 */
	public void addResultObject(String name,Object object) {
		returnedRow.put(name, object);
	}
	
	public ResultRow( ) {
		
	}
	
	public ResultRow(HashMap<String,Object> returnedRow ) {
		// The given map is stored as is, so later changes by the caller show through.
		this.returnedRow = returnedRow;

	}
	
	/** Get the Date object for field name 
	 * @param identifier
	 * @return Date
	 */
	public Date getDate(String identifier) {
		Object value = returnedRow.get(identifier);
		if(value == null)
		    return null;
		// Handles Calendar and java.sql.Date explicitly. Any other non-null value is cast to
		// java.util.Date and throws ClassCastException if it is not one.
		if (value instanceof java.util.Calendar) {
			Calendar calendar = (Calendar)value;
			return calendar!=null?calendar.getTime():null;
		} else if (value instanceof java.sql.Date) {
				return new Date(((java.sql.Date)value).getTime());
		} else return new Date(((java.util.Date)value).getTime());
		
		
	}
	
	/** Get the Integer object for field name 
	 * @param identifier
	 * @return Integer
	 */
	public Integer getInteger(String identifier) {
		// The typed getters only cast. A missing alias gives null; a value of another type throws
		// ClassCastException.
		return (Integer) returnedRow.get(identifier);
	}
	
	/** Get the Long object for field name 
	 * @param identifier
	 * @return Long
	 */
	public Long getLong(String identifier) {
		return (Long)returnedRow.get(identifier);
		
	}
	
	/** Get the Double object for field name 
	 * @param identifier
	 * @return Double
	 */
	public Double getDouble(String identifier) {
		return (Double)returnedRow.get(identifier);
		
	}
	
	/** Get the String object for field name 
	 * @param identifier
	 * @return String
	 */
	public String get(String identifier) {
		return (String) returnedRow.get(identifier);
	}
	
	/** Get the String object for field name 
	 * @param identifier
	 * @return String
	 */
	public String getString(String identifier) {
		return get(identifier);
	}
	
	
	/** Get the IRItem object for field name
	 * @param identifier
	 * @return IRItem
	 */
	public IRItem getItem(String identifier) {
		return (IRItemHib) returnedRow.get(identifier);
	}
	
	/** Get the IRConnection object for field name
	 * @param identifier
	 * @return IRConnection
	 */
	public IRConnection getConnection(String identifier) {
		return (IRConnectionHib)returnedRow.get(identifier);
	}

	/** Get the object for field name
	 * @param identifier - the alias of the field that you want
	 * @return Object
	 */
	public Object getObject(String identifier) {
		return returnedRow.get(identifier);
		
	}
	
	/** Get the name of the type associated with the type specified with fieldName.
	 * @param fieldName - the alias of the field that you want
	 * @return String
	 */
	public String getTypeName(String fieldName)
	{
		// Unboxing throws NullPointerException when the column is null. Item type names are tried
		// before connection type names.
		int typeID = getInteger(fieldName);
		String typeName = OMCache.getItemNameById(typeID);
		if (typeName == null)
			typeName = OMCache.getConnectionNameById(typeID);
		return typeName;
	}
	
    public Map<String,Object> getReturnedRow() {
        // Returns the live map, not a copy.
        return returnedRow;
    }
	
	
}
