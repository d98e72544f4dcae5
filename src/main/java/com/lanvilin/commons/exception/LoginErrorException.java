/*
 * Checked DataCollectionException subtype that holds at most a message; it defines no constructor
 * taking a cause.
 */
package com.lanvilin.commons.exception;

public class LoginErrorException extends DataCollectionException
{
   private static final long serialVersionUID = 5904261546067961026L;

   public LoginErrorException()
   {
      super();
   }
   public LoginErrorException(String msg)
   {
      super(msg);
   }
}
