/*
 * Checked DataCollectionException subclass; its two constructors pass an optional message to the
 * parent and add nothing.
 */
package com.lanvilin.commons.exception;

public class TooManyProcessesErrorException extends DataCollectionException
{
   private static final long serialVersionUID = -2516881488547429888L;

   public TooManyProcessesErrorException()
   {
      super();
   }
   public TooManyProcessesErrorException(String msg)
   {
      super(msg);
   }
}
