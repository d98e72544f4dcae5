package com.lanvilin.commons.exception;

/**
 * Implementation of the exception class which is thrown when a fatal error is
 * encountered.
 * 
 * @see Exception
 */
public class FatalException extends Exception
{
   /**
    * Checked and extends Exception directly, outside the DataCollectionException family.
    */
   private static final long serialVersionUID = -2782046330686437792L;

   public FatalException()
   {
      super();
   }
   public FatalException(String msg)
   {
      super(msg);
   }
}
