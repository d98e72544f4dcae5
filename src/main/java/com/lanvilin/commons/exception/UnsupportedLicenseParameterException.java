/*
 * Checked InvalidLicenseException subtype; its only constructor needs a message and takes no
 * cause.
 */
package com.lanvilin.commons.exception;

public class UnsupportedLicenseParameterException extends InvalidLicenseException
{
   private static final long serialVersionUID = 3998409864632695527L;
   
   public UnsupportedLicenseParameterException(String msg)
   {
      super(msg);
   }
}
