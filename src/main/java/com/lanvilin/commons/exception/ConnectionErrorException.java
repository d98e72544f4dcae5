/*
 * Carries only a message, or none, up through DataCollectionException; unlike that parent, it has
 * no cause constructor.
 */
package com.lanvilin.commons.exception;

public class ConnectionErrorException extends DataCollectionException
{
   private static final long serialVersionUID = -3746505093874984207L;
   
   public ConnectionErrorException()
   {
      super();
   }
   public ConnectionErrorException(String msg)
   {
      super(msg);
   }
}
