/*
 * Checked DataCollectionException subtype with no fields beyond its serial id; the message is
 * optional.
 */
package com.lanvilin.commons.exception;

public class TimeoutErrorException extends DataCollectionException
{
   private static final long serialVersionUID = -7795624510555610956L;
   
   public TimeoutErrorException()
   {
      super();
   }
   public TimeoutErrorException(String msg)
   {
      super(msg);
   }
}
