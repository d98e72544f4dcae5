package com.lanvilin.commons.exception;

/**
 * Implementation of the exception class which is thrown when an object
 * expected to be unique is not
 * 
 * @see Exception
 */
public class ObjectNotUniqueException extends Exception
{
   /**
    * Checked and extends Exception directly, so DataCollectionException handlers never catch it.
    */
   private static final long serialVersionUID = -8407220360568884502L;

   public ObjectNotUniqueException()
   {
      super();
   }
   public ObjectNotUniqueException(String msg)
   {
      super(msg);
   }
}
