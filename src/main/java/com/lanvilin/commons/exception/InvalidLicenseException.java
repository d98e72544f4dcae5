/*
 * Checked DataCollectionException subclass whose constructors mirror its parent's, including one
 * that keeps the underlying Exception as cause; UnsupportedLicenseParameterException extends it.
 */
package com.lanvilin.commons.exception;

public class InvalidLicenseException extends DataCollectionException
{
   private static final long serialVersionUID = 1044664788457255539L;

   public InvalidLicenseException()
   {
      super();
   }
   public InvalidLicenseException(String msg)
   {
      super(msg);
   }
   public InvalidLicenseException(String msg, Exception e)
   {
      super(msg, e);
   }   
}
