package com.lanvilin.upload;

import java.io.File;
import java.util.regex.Pattern;

public class UploadRequest
{
  /**
   * The first character must be a letter, digit or underscore. The remaining characters come from
   * the bracketed class.
   */
  static final Pattern STR_VALIDATION_PATTERN = Pattern.compile("\\w[\\w!\\-_\\.\\*'()]*");
  
  private File fileToUpload;
  private String containingFolder;
  private String fileNamePrefix;
  private TransferProgressHandler progressHandler;
  
  public UploadRequest(File fileToUpload, String fileNamePrefix, 
          TransferProgressHandler progressHandler)
  {
    this.fileToUpload = fileToUpload;
    this.fileNamePrefix = fileNamePrefix;    
    this.progressHandler = progressHandler;
  }  
    
  /**
   * Validate that this request is constructed properly in order to 
   * avoid data corruption and upload failure
   * @throws Exception
   */
  void doValidation() throws Exception
  {
    if (this.fileToUpload == null || 
         !this.fileToUpload.exists() ||
          !this.fileToUpload.isFile())
    {
      throw new Exception("The given file is invalid or corrupted");
    }    
    
    String fileName = this.fileToUpload.getName();
    if (this.fileToUpload == null || !validatingString(fileName))
    {
      throw new Exception("The name given file is invalid or contain invalid characters");
    }
            
    if (!validatingString(this.containingFolder))
    {
      throw new Exception("The given containing folder is invalid or "
                                                   + "contain invalid characters");
    }
    
    if (!validatingString(this.fileNamePrefix))
    {
      throw new Exception("The given file name prefix is invalid or "
                                                   + "contain invalid characters");
    }      
  }
  
  /**
   * Execute the required string validation to check that there is no invalid characters in it
   * @param value A String to check 
   * @return The validation output
   */
  private boolean validatingString(String value)
  {
    // Null passes, because the folder and prefix are optional. An empty string does not pass.
    if (value == null)
    {
      return true;
    }
    
    if (value.isEmpty())
    {
      return false;
    }
    
    return STR_VALIDATION_PATTERN.matcher(value).matches();
  }
  
  /**
   * Generate the name of the object in the cloud storage.
   * @return {@link String} the name of the object in the cloud storage.
   */
  String generateObjectKey()
  {    
    StringBuilder sb = new StringBuilder();
    sb.append(this.containingFolder != null ? this.containingFolder + "/" : "");
    // A null prefix omits both the prefix and its underscore.
    sb.append(this.fileNamePrefix != null ? this.fileNamePrefix + "_" : "");    
    
    // For example, folder "42", prefix "daily" and file "data.tar.gz" at time T give
    // "42/daily_data_T.tar_T.gz". One timestamp is used for every dot.
    if (this.fileToUpload.getName().indexOf('.') > -1)
    {
      // insert '_' and the current timestamp before every '.' in the name
      sb.append(this.fileToUpload.getName().replaceAll("\\.", "_" + System.currentTimeMillis() + "."));
    }
    else
    {
      sb.append(this.fileToUpload.getName());
    }
    
    return sb.toString();
  }
  
  /**
   * @return {@link TransferProgressHandler}
   */
  TransferProgressHandler getProgressHandler()
  {
    return this.progressHandler;
  }
  
  File getFileToUpload()
  {
    return this.fileToUpload;
  }
  
  void setContainingFolder(String containingFolder)
  {
    this.containingFolder = containingFolder;
  }
}
