/*
 * Lists version-check outcomes, each carrying a fixed message.
 */
package com.lanvilin.upload;

public enum VersionCheckResult
{
  /**
   * Keep this order: checkVersion picks the constant by the ordinal the server replies with.
   */
  UpToDate(""),
  Old("Version is not up to date"),
  UnDetermined("Version cannot be determined");
  
  private String message;

  private VersionCheckResult(String message)
  {
    this.message = message;
  }
  
  public String getMessage()
  {
    return message;
  }
}
