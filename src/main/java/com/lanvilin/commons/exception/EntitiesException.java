package com.lanvilin.commons.exception;

/**
 * Exception thrown on errors with entities.
 */
public class EntitiesException extends Exception {
    
    /**
     * Serial UID.
     */
    private static final long serialVersionUID = -7084686217218906570L;

    /**
     * Exception constructor. 
     */
	public EntitiesException()
	{
		super();
	}
    
	/**
	 * @param msg message for exception 
	 */
	public EntitiesException(String msg)
	{
		super(msg);
	}
    
    /**
     * @param cause the cause for exception
     */
    public EntitiesException(Throwable cause){
        // Not a DataCollectionException subtype, so those handlers never catch it. The
        // cause-taking constructors keep the original failure chained.
        super(cause);
    }
    
    /**
     * @param message message for exception
     * @param cause the cause for exception
     */
    public EntitiesException(String message, Throwable cause){
        super(message, cause);
    }
}
