package com.lanvilin.upload;

public interface TransferProgressHandler
{
  /**
   * Receives a percentage from 0 to 100 on every transfer event.
   */
  void transferProgressed(double percentTransferred);
  
  void transferCompleted();
  
  /**
   * This method is invoked when a transfer from or into the cloud
   * failed in the process and did not complete successfully.
   * @param e the exception that was thrown when the transfer failed.
   */
  void transferFailed(Exception e);
}
