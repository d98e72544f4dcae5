/*
 * Checked base exception; catching it also catches each subclass, and every constructor forwards
 * unchanged to Exception.
 */
package com.lanvilin.commons.exception;

public class DataCollectionException extends Exception
{
   private static final long serialVersionUID = -7034175901190154450L;

   public DataCollectionException()
   {
      super();
   }
   public DataCollectionException(String msg)
   {
      super(msg);
   }
   /**
    * The cause must be an Exception, not any Throwable.
    */
   public DataCollectionException(String msg, Exception e)
   {
      super(msg, e);
   }
}
