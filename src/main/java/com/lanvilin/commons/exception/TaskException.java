package com.lanvilin.commons.exception;

/**
 * Extends Throwable, not Exception, so catch (Exception) blocks miss it.
 */
public class TaskException extends Throwable
{
   private static final long serialVersionUID = 5684613923507962295L;
   
   public TaskException(Throwable err)
   {
      super(err);
      // The constructor stores the cause and prints its message to standard output.
      System.out.println("Error: " + err.getMessage());
   }
}
