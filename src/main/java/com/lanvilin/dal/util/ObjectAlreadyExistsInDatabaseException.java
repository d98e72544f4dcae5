/*
 * Exception for a value that already exists in a column of a database object; it keeps the column
 * name alongside the inherited object name. Because super.toString() begins with this class's
 * qualified name, object User and column login yield
 * com.lanvilin.dal.util.UserLoginAlreadyExistsInDatabaseException followed by the message.
 */
package com.lanvilin.dal.util;

import com.lanvilin.commons.util.Utils;

public class ObjectAlreadyExistsInDatabaseException extends GenericDatabaseObjectException
{

	/** SerialVersionUID (Standard)	*/
	private static final long serialVersionUID = -6551055414419883205L;

	private String columnName;

	public ObjectAlreadyExistsInDatabaseException( String message, String objName, String colName )
	{
		super( message, objName );
		this.columnName = colName;
	}

	public ObjectAlreadyExistsInDatabaseException( String message, Throwable cause,
		String objName, String colName )
	{
		super( message, cause, objName );
		this.columnName = colName;
	}

	public ObjectAlreadyExistsInDatabaseException( String objName, String colName )
	{
		super( objName );
		this.columnName = colName;
	}

	public ObjectAlreadyExistsInDatabaseException( Throwable cause, String objName, String colName )
	{
		super( cause, objName );
		this.columnName = colName;
	}

	/**
	 * Resulting string is the object name followed by the column name
	 * with its first character upper-cased.
	 */
	@Override
	protected String getReplacementStr()
	{
		return objectName + Utils.upperFirstChar( columnName );
	}

}
