/*
 * Checked DataCollectionException subclass that adds nothing beyond an optional message passed
 * straight to its parent.
 */
package com.lanvilin.commons.exception;

public class CommandErrorException extends DataCollectionException
{
   private static final long serialVersionUID = 4026542101391663879L;
   
   public CommandErrorException()
   {
      super();
   }
   public CommandErrorException(String msg)
   {
      super(msg);
   }
}
