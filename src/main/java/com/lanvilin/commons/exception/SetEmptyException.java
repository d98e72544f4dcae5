package com.lanvilin.commons.exception;

/**
 * Implementation of the exception class which is thrown when a set that did
 * not allow empty values was empty, or a set that was expected to not be
 * empty, in fact was empty
 * 
 * @see Exception
 */
public class SetEmptyException extends Exception
 {
   /**
    * Checked and extends Exception directly, so callers must declare or catch it.
    */
   private static final long serialVersionUID = -1830086425446061997L;

   public SetEmptyException()
    {
	super();
    }

    public SetEmptyException(String msg)
    {
	super(msg);
    }
}
