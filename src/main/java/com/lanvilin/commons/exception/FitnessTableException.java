package com.lanvilin.commons.exception;

/**
 * Implementation of the exception class which is thrown on errors with the
 * Fitness Table.
 * 
 * @see RuntimeException
 */
public class FitnessTableException extends RuntimeException
{
   /**
    * Unchecked, so methods throwing it need not declare it.
    */
   private static final long serialVersionUID = 6858485538852691832L;

   public FitnessTableException(String msg)
   {
      super(msg);
   }
}
