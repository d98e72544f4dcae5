/*
 * Checked DataCollectionException subtype with no state of its own; construct it empty or with a
 * message.
 */
package com.lanvilin.commons.exception;

public class ApplicationErrorException extends DataCollectionException
{
   private static final long serialVersionUID = 7936075244206024072L;
   
   public ApplicationErrorException()
   {
      super();
   }
   public ApplicationErrorException(String msg)
   {
      super(msg);
   }
}
