package com.lanvilin.dal.util;

/**
 * Base exception class indicating that a generic database object
 * cannot be or is associated.
 * In the constructor (or chain of constructors of superclass) the actual database entity 
 * name should be provided.
 * 
 * All the
 * messages result in &quote;[object name] is [description]&quote in format
 * 
 * It is responsibility of subclasses to provide appropriate info 
 * 
 */
public abstract class GenericDatabaseObjectException extends Exception
{

	/** Standard SerialVersionUID */
	private static final long serialVersionUID = 4120423288037752982L;
	protected static final String OBJECT = "Object";
	
	/**
	 * Every constructor stores objName here, and getReplacementStr() in subclasses reads it.
	 */
	protected String objectName;
	
	public GenericDatabaseObjectException(String objName)
	{
		super();
		this.objectName = objName;
	}

	public GenericDatabaseObjectException( String message, Throwable cause, String objName )
	{
		super(message, cause);
		this.objectName = objName;
	}

	public GenericDatabaseObjectException( String message, String objName )
	{
		super(message);
		this.objectName = objName;
	}

	public GenericDatabaseObjectException(Throwable cause, String objName )
	{
		super(cause);
		this.objectName = objName;
	}

	/**
	 * String to be replaced by {@link #getReplacementStr()} in super.toString();
	 * @return default implementation returns {@value #OBJECT}
	 */
	protected String getStrToReplace()
	{
		return OBJECT;
	}

	/**
	 * Returns replacement string for {@link #getStrToReplace()}
	 */
	protected abstract String getReplacementStr();


	/**
	 * If neither the class name nor the message contains getStrToReplace(), the text comes back
	 * unchanged.
	 */
	@Override
	public String toString()
	{
		String str = super.toString();
		// The search string is a regular expression, so "$" or "\" in the replacement is treated
		// specially. Only the first match is replaced. In Throwable's "class name: message" form,
		// that match is usually inside the class name, not the message.
		return str.replaceFirst( getStrToReplace(), getReplacementStr()) ;
	}
}
