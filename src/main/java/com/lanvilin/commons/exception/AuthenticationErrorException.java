/*
 * Checked subtype of DataCollectionException that only passes an optional message to its parent;
 * it has no cause constructor.
 */
package com.lanvilin.commons.exception;

public class AuthenticationErrorException extends DataCollectionException
{
   private static final long serialVersionUID = -2079279770113353868L;

   public AuthenticationErrorException()
   {
      super();
   }
   public AuthenticationErrorException(String msg)
   {
      super(msg);
   }
}
