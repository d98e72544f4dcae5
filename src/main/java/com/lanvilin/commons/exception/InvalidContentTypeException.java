package com.lanvilin.commons.exception;

/**
 * Implementation of the exception class which is thrown when the Content Type
 * is invalid or doesn't allow the requested access
 * 
 * @see Exception
 */
public class InvalidContentTypeException extends Exception
{

   /**
    * Thrown by ContentTypeHolder for bad type strings and for getters used on the wrong content.
    */
   private static final long serialVersionUID = 4869541690827763758L;

   public InvalidContentTypeException()
   {
      super();
   }

   public InvalidContentTypeException(String msg)
   {
      super(msg);
   }

}
