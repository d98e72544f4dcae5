/*
 * Checked DataCollectionException subtype; a catch of the parent type also catches this one, and
 * its message is optional.
 */
package com.lanvilin.commons.exception;

public class CIFSShareConnectionErrorException extends DataCollectionException
{
   private static final long serialVersionUID = 1001454983487054161L;
   
   public CIFSShareConnectionErrorException()
   {
      super();
   }
   public CIFSShareConnectionErrorException(String msg)
   {
      super(msg);
   }
}
