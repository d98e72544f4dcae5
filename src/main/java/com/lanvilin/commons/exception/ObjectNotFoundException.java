/*
 * Checked exception that extends Exception directly, outside the DataCollectionException
 * hierarchy; message optional, no cause.
 */
package com.lanvilin.commons.exception;

public class ObjectNotFoundException extends Exception
{
   private static final long serialVersionUID = -2107361915195424701L;

   public ObjectNotFoundException()
   {
      super();
   }
   public ObjectNotFoundException(String msg)
   {
      super(msg);
   }
}
