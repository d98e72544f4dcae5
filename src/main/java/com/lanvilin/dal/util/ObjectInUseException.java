package com.lanvilin.dal.util;

/**
 * {@link GenericDatabaseObjectException} indicating that object we try to remove from the database 
 * is still in use 
 */
public class ObjectInUseException extends GenericDatabaseObjectException
{

	/** SerialVersionUID (Standard)	*/
	private static final long serialVersionUID = -7832207341983768830L;

	public ObjectInUseException( String message, String objName )
	{
		super( message, objName );
	}

	public ObjectInUseException( String message, Throwable cause, String objName )
	{
		super( message, cause, objName );
	}

	public ObjectInUseException( String objName )
	{
		super( objName );
	}

	public ObjectInUseException( Throwable cause, String objName )
	{
		super( cause, objName );
	}

	/**
	 * @return this.objectName, the rest is not needed
	 */
	@Override
	protected String getReplacementStr()
	{
		// The first "Object" in toString() is in the class name, so objName "Site" gives
		// "...util.SiteInUseException: message".
		return objectName;
	}

}
