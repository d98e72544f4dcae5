/*
 * Checked DataCollectionException subclass; both constructors only forward to the parent, with or
 * without a message.
 */
package com.lanvilin.commons.exception;

public class PrivilegeErrorException extends DataCollectionException
{
   private static final long serialVersionUID = -8542317710670874542L;
   
   public PrivilegeErrorException()
   {
      super();
   }
   public PrivilegeErrorException(String msg)
   {
      super(msg);
   }
}
