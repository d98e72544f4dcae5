package com.lanvilin.commons.exception;

/**
 * Implementation of the exception class which is thrown when the Content Type
 * for a property doesn't match any of the acceptable Content Types for that
 * property
 * 
 * @see Exception
 */
public class IllegalContentTypeException extends Exception
{

   /**
    * Unrelated to InvalidContentTypeException, so catching one never catches the other.
    */
   private static final long serialVersionUID = -3976558284602294658L;

   public IllegalContentTypeException()
   {
      super();
   }

   public IllegalContentTypeException(String msg)
   {
      super(msg);
   }

}
