package com.lanvilin.commons.exception;

/**
 * Implementation of the exception class which is thrown when loading of
 * system events fails.
 * 
 * @see Exception
 */
public class FailedSystemEventLoading extends Exception
{
   private static final long serialVersionUID = 8314026653155453573L;
   
   public FailedSystemEventLoading()
   {
      super();
   }
   public FailedSystemEventLoading(String msg)
   {
      super(msg);
   }
   /**
    * Accepts any Throwable as cause, including Errors, unlike DataCollectionException.
    */
   public FailedSystemEventLoading(String msg, Throwable e)
   {
      super(msg, e);
   }
}
