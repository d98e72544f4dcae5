package com.lanvilin.upload;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.Download;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * <p>This class serves as the connector to the cloud for uploading files
 * from the local machine to the cloud and downloading files from it.</p>
 */
public class UploadConnector
{
  private static final ContLogger logger = ContLogger.getLogger(
      UploadConnector.class, ".\\logs", "CloudUploadConnector");  
  
  /**
   * Appended to the lower-cased "brand" property to form the upload bucket name. For example,
   * brand "Brand" gives "brand.cloud.uploads".
   */
  private static final String BUCKET_NAME_POSTFIX = ".cloud.uploads";  
  private static final String BUCKET_NAME_PROP = "bucketName";
  private static final String SERVER_PROP = "server";
  private static final String CLOUD_SERVER_APP = "/CloudServerApplication";
  
  private static final String DOWNLOAD_BUCKET = "cloud.export.utility";
  
  /**
   * This is the id the server returns for a failed login. It is also the id assumed before any
   * reply is parsed.
   */
  private static final int UNAUTHENTICATED_USER_ID = -1;  
  
  private Properties cloudProps = null;
  private char[] keyStorePass = null;
  private AWSCredentials credentials = null;
  private AmazonS3 s3 = null;
  private TransferManager tx;
  private Upload upload = null;
  private Download download = null;
  /**
   * This is set only when every constructor step succeeded. uploadFile refuses to run while it is
   * false, and dispose resets it.
   */
  private boolean isInitialized = false;
  
  /**
   * Entry represents the user that authenticated.
   * Note that before authentication - the entry is none.
   */
  private Triplet<Integer, String, String> authenticatedUser;
  
  /**
   * Order matters here. loadProperties sets the Cipher key that initAWSAccess and
   * getKeyStorePassword need for decrypting. Any failure is logged rather than thrown, and it
   * leaves the connector uninitialized.
   */
  public UploadConnector()
  {
    try
    {
      loadProperties();
      initAWSAccess();
      this.keyStorePass = getKeyStorePassword();
      this.authenticatedUser = null;
      this.isInitialized = true;
    }
    catch (Exception e)
    {
        logger.alert("", e);
    }
  }
  
  /**
   * This method read the properties from the properties file 
   * located in the same package as the connector
   * @throws Exception 
   */
  private void loadProperties() throws Exception
  {
    this.cloudProps = new Properties();
    
    // Failures are logged here and then propagated to the caller
    try(InputStream is = getClass().getResourceAsStream("cloud.properties"))
    {
      this.cloudProps.load(is);      
      // The bucket name is derived, not read. A missing "brand" property throws here and fails
      // construction.
      this.cloudProps.put(BUCKET_NAME_PROP, 
              this.cloudProps.getProperty("brand").toLowerCase() + 
              BUCKET_NAME_POSTFIX);
      // This must run before any Cipher.decrypt call made by the later constructor steps.
      Cipher.setKey(this.cloudProps.getProperty("key"));
    }
    catch(Exception e)
    {
      logger.alert("Failed to load the cloud connector properties");
      throw e;
    }
  }
  
  /**
   * Initialize the AWS credentials, the S3 client and the transfer manager
   */
  private void initAWSAccess() 
  {
    String aws_access_key_id = Cipher.decrypt(cloudProps.getProperty("aws_access_key_id"));
    String aws_secret_access_key = Cipher.decrypt(cloudProps.getProperty("aws_secret_access_key"));
    
    credentials = new BasicAWSCredentials(aws_access_key_id, aws_secret_access_key);
    s3 = new AmazonS3Client(credentials);
    // a storage endpoint named in cloud.properties (the loopback stand-in) takes the place of the
    // service's own, with the bucket in the path
    String endpoint = cloudProps.getProperty("s3.endpoint");
    if (endpoint != null)
    {
      s3.setEndpoint(endpoint);
      s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().build());
    }
    tx = new TransferManager(s3);
    
    logger.info("===========================================");
    logger.info("Getting Started with Amazon S3");
    logger.info("===========================================\n");
  }
  
  /**
   * This method invoked the cloud connector to handle the request of files upload
   * to the CLOUD. The file is the one that will be uploaded while {@code containingFolder}
   * is the folder (Actually Key-prefix in the CLOUD terminology) in which the file will be stored
   * in the cloud.
   * @param uploadRequest {@link UploadRequest}
   * @throws Exception 
   */
  public void uploadFile(UploadRequest uploadRequest) throws Exception
  {    
    if (!this.isInitialized)
    {
      throw new Exception("Cannot upload file to the cloud - access to "
              + "ASW failed to initialized. Please check the credentials");
    }
    
    if (this.authenticatedUser == null)
    {
      throw new Exception("Upload cannot start before a user authentication");
    }
    
    /* Validate the upload request within its encapsulated class - may throw 
     * Exception that will be thrown back to the caller
     */
    uploadRequest.doValidation();
    
    // The authenticated user's id becomes the key prefix, so id 42 puts the object under "42/".
    // This overwrites any folder set on the request earlier.
    uploadRequest.setContainingFolder(String.valueOf(authenticatedUser.getFirst()));
    
    if (uploadRequest.getProgressHandler() != null)
    {
      uploadAndMonitorProgress(cloudProps.getProperty(BUCKET_NAME_PROP), uploadRequest);
    }
  }
  
  /**
   * This method support the upload of a given file to the cloud and respond 
   * to all the changes that occurs during the process.
   * The method expect to the existence of progressHandler
   * @param bucketName
   * @param uploadRequest Contains info such as: the file the need to be uploaded, name prefix and more.
   */
  private void uploadAndMonitorProgress(String bucketName, final UploadRequest uploadRequest)
  {
    final String objectKey = uploadRequest.generateObjectKey();
    
    ProgressListener progressListener = new ProgressListener()
    {   
      @Override
      public void progressChanged(ProgressEvent progressEvent)
      {
        // The listener is attached before tx.upload returns and assigns the field. Events that
        // arrive before that point are ignored.
        if (upload == null)
        {
          return;
        }
        
        // This is reported on every event, so the handler sees a final percentage before the
        // completion or failure callback.
        uploadRequest.getProgressHandler().transferProgressed(upload.getProgress().getPercentTransferred());
        
        switch (progressEvent.getEventType())
        {
          case TRANSFER_COMPLETED_EVENT:
            uploadRequest.getProgressHandler().transferCompleted();
            // Analysis is requested only after the object is fully stored, using the same bucket
            // and key the upload used.
            requestAnalysis(bucketName, objectKey);
            break;
            
          case TRANSFER_FAILED_EVENT:
            try
            {
              // This returns the exception the failed transfer ended with. If the thread is
              // interrupted, the handler is never told of the failure.
              AmazonClientException e = upload.waitForException();
              uploadRequest.getProgressHandler().transferFailed(e);
            }
            catch (InterruptedException e)
            {
              // in this case, we do nothing
            }
            break;
        }       
      }
    };
  
    PutObjectRequest request = new PutObjectRequest(bucketName,
                                                    objectKey,
                                                    uploadRequest.getFileToUpload()).
                                     withGeneralProgressListener(progressListener);
    // The request carries the listener, so events may fire as soon as this call starts the
    // transfer.
    this.upload = tx.upload(request);
  }
  
   /**
   * This method builds the URL representation of the server.
   * @param isSecure Whether or not to use the Secured version (HTTPS)
   * @param relativeDirection
   * @return 
   */
  private String buildURL(boolean isSecure, String hostname, String relativeDirection)
  {
    StringBuilder url = new StringBuilder();
    // Port 8443 is used for HTTPS and 8080 for plain HTTP.
    String port = isSecure ? "8443" : "8080";
    
    // For example, a secure request with relative direction "/Authentication" gives scheme https,
    // port 8443 and path /CloudServerApplication/Authentication.
    url.append("http").append(isSecure ? "s" : "").append("://");
    url.append(hostname).append(":").append(port).append(CLOUD_SERVER_APP);
    url.append(relativeDirection);
    
    return url.toString();
  }      
  
  /**
   * Retrieve the key store password from the encrypted one.
   * @return
   */
  private char[] getKeyStorePassword()
  {    
    // This is decrypted with the key set in loadProperties, so the constructor calls it after that
    // method.
    String encryptPass = this.cloudProps.getProperty("password");
    String pass = Cipher.decrypt(encryptPass);
    
    return pass.toCharArray();
  }
  
  /**
   * A helper method for building and opening requests to the server.
   * @param relativeDirection The direction of the "module" in the server that should serve the request
   * @param urlParams The params to add to the URL
   * @return
   * @throws Exception 
   */
  private HttpsURLConnection getSecuredConnection(String relativeDirection, String urlParams) throws Exception
  {
    final String hostname = cloudProps.getProperty(SERVER_PROP);
    // The keystore resource serves as the trust store, and its password comes from the decrypted
    // "password" property.
    InputStream keyStoreIS = getClass().getResourceAsStream("assessment.keystore");
    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

    keyStore.load(keyStoreIS, keyStorePass);
    keyStoreIS.close();

    // Creating the TrustManager
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(keyStore);

    // Creating SSLSocketFactory object
    SSLContext ctx = SSLContext.getInstance("TLS");
    // No key managers are given, so no client certificate is sent. Server certificates are
    // accepted only if they are trusted by the keystore's entries.
    ctx.init(null, tmf.getTrustManagers(), null);
    SSLSocketFactory sslFactory = ctx.getSocketFactory();

    URL site = new URL(buildURL(true, hostname, relativeDirection));

    HttpsURLConnection httpsConnection = (HttpsURLConnection) site.openConnection();
    httpsConnection.setSSLSocketFactory(sslFactory);
    httpsConnection.setHostnameVerifier(new HostnameVerifier()
    {
      @Override
      public boolean verify(String hostToVerify, SSLSession session)
      {
        // Only the exact host name configured as "server" is accepted, compared case-sensitively.
        return hostToVerify != null && hostToVerify.equals(hostname);
      }
    });
    
    // The parameters travel in the POST body, not in the URL.
    httpsConnection.setRequestMethod("POST");
    httpsConnection.setDoOutput(true);

    DataOutputStream dos = new DataOutputStream(httpsConnection.getOutputStream());
    // writeBytes keeps only the low byte of each char. Free-text values must therefore be
    // URL-encoded to ASCII before they reach this point.
    dos.writeBytes(urlParams);
    dos.flush();
    dos.close();
    
    // The server's reply is available once the caller reads the input stream.
    return httpsConnection;
  }
  
  /**
   * The method gets username/password and after hashing the password, makes a request to the remote
   * server for determine if the sent proper.
   * @param username provided by the user/operator
   * @param password provided by the user/operator
   * @return flag representing the success/failure of the operation
   */
  public boolean authenticateUser(String username, String password)
  {
    int userId = UNAUTHENTICATED_USER_ID;
    this.authenticatedUser = null;
    try
    {
      // Lower-casing makes both the login and the hash salt case-insensitive. The hash uses the
      // name before URL encoding, which is applied only for transport.
      username = username.toLowerCase();
      String hashedPass = hashPassword(password, username.toLowerCase());
      username = URLEncoder.encode(username, "UTF-8");
      
      HttpsURLConnection httpsConnection = getSecuredConnection("/Authentication", 
              "username=" + username + "&password=" + hashedPass);
      
      // The expected reply is three lines: the user id followed by the two values stored in the
      // triplet.
      String data = StringToStreamCovertor.convertToString(httpsConnection.getInputStream());
      if (data != null)
      {
        String[] splittedData = data.split("\\n");
        // A non-numeric first line throws and is logged, and no user is stored.
        userId = Integer.valueOf(splittedData[0]);
        
        // A reply of id -1, or one with a different line count, leaves authenticatedUser
        // unset.
        if (splittedData.length == 3 && userId != UNAUTHENTICATED_USER_ID)
        {
          this.authenticatedUser = new Triplet<>(userId, splittedData[1], splittedData[2]);
        }
      }
    }
    catch (Exception e)
    {
      logger.alert("Failed to authenticate user: " + username, e);
    }
    
    // This is true only when this call succeeded, because each attempt first clears
    // authenticatedUser.
    return this.authenticatedUser != null;
  }
  
  /**
  * The method used for password hashing (SHA256), i.e. the given password will be concatenated 
  * with a provided salt (the username) and a required symbol ($) and then hashed.
  * @param password the password
  * @param salt the salt prepended to the password
  * @return the hex representation of the SHA-256 hash of the salt, a '$' symbol and the password
  * @throws NoSuchAlgorithmException
  */
  private String hashPassword(String password, String salt) throws NoSuchAlgorithmException
  {
    String strToHash = salt + "$" + password;

    MessageDigest md = MessageDigest.getInstance("SHA-256");
    md.update(strToHash.getBytes());

    byte[] byteData = md.digest();

    //convert the byte to hex format
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < byteData.length; i++)
    {
      // Adding 0x100 forces three hex digits, and the first one is dropped. For example, byte 0x0a
      // gives 266, then "10a", then "0a". The 32 digest bytes give 64 characters.
      sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
    }

    return sb.toString();
  }
  
  public Triplet<Integer, String, String> getAuthenticatedUser()
  {
    return this.authenticatedUser;
  }
  
  /**
   * Requests the server to send an email notifying on the completion or skipping of upload
   * from the given user. In case of failure in the request sending or processing - the failure is logged.
   */
  private void sendNotificationMail(boolean skippedUpload)
  {
    try
    {
      StringBuilder params = new StringBuilder();
      // This requires a prior successful authentication. Without one, the call throws, and the
      // failure is only logged.
      params.append("id=").append(authenticatedUser.getFirst());
      params.append("&skippedUpload=").append(skippedUpload);

      HttpsURLConnection httpsConnection = getSecuredConnection("/EmailSending", params.toString());
      
      // Reading the response sends the request, and it throws on an HTTP error status, which is
      // then logged.
      httpsConnection.getInputStream();
    }
    catch (Exception except)
    {
      logger.alert("Failed to notify on completed upload of the user", except);
    }
  }
  
  /**
   * Requests the server to send an email notifying on the completion of upload from the given user.
   * In case of failure in the request sending or processing - the failure is logged.
   */
  public void notifyOnCompletedUpload()
  {
    sendNotificationMail(false);
  }
  
  /**
   * Requests the server to send an email notifying on the skipping of upload from the given user.
   * In case of failure in the request sending or processing - the failure is logged.
   */
  public void notifyOnSkippedUpload()
  {
    sendNotificationMail(true);
  }
  
  /**
   * Executing a server request for performing data analysis with the ID of the uploading user.
   * In case of failure in the request sending or processing - the failure is logged.
   */
  void requestAnalysis(String bucketName, String objectKey)
  {
    try
    {
      StringBuilder params = new StringBuilder();
      params.append("userId=").append(authenticatedUser.getFirst());
      // The bucket and key are URL-encoded so that characters like '/' in the key survive the form
      // body.
      params.append("&bucketName=").append(URLEncoder.encode(bucketName, "UTF-8"));
      params.append("&objectKey=").append(URLEncoder.encode(objectKey, "UTF-8"));

      HttpsURLConnection httpsConnection = getSecuredConnection("/AnalysisExecution", params.toString());

      httpsConnection.getInputStream();
    }
    catch (Exception except)
    {
      logger.alert("Failed to request data analysis for the user", except);
    }
  }
  
  /**
   * Asks the server whether the current build number is up to date.
   * @return the check result, {@link VersionCheckResult#UnDetermined} on failure
   */
  public VersionCheckResult checkVersion()
  {
    VersionCheckResult result = VersionCheckResult.UnDetermined;
    try
    {
      StringBuilder params = new StringBuilder();
      params.append("buildNumber=").append(cloudProps.getProperty("build.number"));

      HttpsURLConnection httpsConnection = getSecuredConnection("/VersionChecking", params.toString());

      String data = StringToStreamCovertor.convertToString(httpsConnection.getInputStream());
      // The server replies with an enum ordinal, so "1" maps to Old. A non-numeric or out-of-range
      // reply is caught and the method returns UnDetermined.
      Integer ordinal = Integer.valueOf(data);
      result = VersionCheckResult.values()[ordinal];
    }
    catch (Exception except)
    {
      logger.alert("Failed to determined the if current version is up to date - an unexpected error occurred", except);
    }
    
    logger.info("Version check result is: " + result);
    return result;
  }

  /**
   * Download the file with the given name into the given target-file.
   * @param targetFile The place to which the file will be downloaded to. 
   */
  public void downloadFile(File targetFile, String targetName, final TransferProgressHandler progressHandler)
  {
    ProgressListener progressListener = new ProgressListener() 
    {   
      @Override
      public void progressChanged(ProgressEvent progressEvent)
      {
        if (download == null)
        {
          return;
        }
        
        progressHandler.transferProgressed(download.getProgress().getPercentTransferred());
        
        switch (progressEvent.getEventType())
        {
          case TRANSFER_COMPLETED_EVENT:
            progressHandler.transferCompleted();            
            break;
            
          case TRANSFER_FAILED_EVENT:
            try
            {
              AmazonClientException e = download.waitForException();
              progressHandler.transferFailed(e);
            }
            catch (InterruptedException e)
            {
              // in this case, we do nothing
            }
            break;
        }       
      }
    };
    
    // With no target name, the object key is the target file's own name.
    String objectKey = targetName == null ? targetFile.getName() : targetName;
    // Downloads always come from the fixed DOWNLOAD_BUCKET, not from the upload bucket. This
    // method does not check authentication or initialization.
    GetObjectRequest request = new GetObjectRequest(DOWNLOAD_BUCKET, objectKey).
                                       withGeneralProgressListener(progressListener);
    this.download = tx.download(request, targetFile);
  }  
  
  /**
   * This shuts down the transfer manager and also the S3 client. Afterwards,
   * uploadFile reports the connector as uninitialized.
   */
  public void dispose()
  {    
    tx.shutdownNow();
    tx = null;
    download = null;
    upload = null;
    credentials = null;
    s3 = null;
    authenticatedUser = null;
    cloudProps.clear();
    cloudProps = null;
    keyStorePass = null;
    isInitialized = false;
  }
}
