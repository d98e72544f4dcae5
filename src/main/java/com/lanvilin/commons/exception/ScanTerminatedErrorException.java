/*
 * Checked DataCollectionException subclass carrying an optional message and nothing else; a catch
 * of the parent handles it.
 */
package com.lanvilin.commons.exception;

public class ScanTerminatedErrorException extends DataCollectionException
{
   private static final long serialVersionUID = -2554016974381132512L;

   public ScanTerminatedErrorException()
   {
      super();
   }
   public ScanTerminatedErrorException(String msg)
   {
      super(msg);
   }
}
