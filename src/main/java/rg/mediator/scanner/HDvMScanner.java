/*
 * Collects storage data from a HiCommand server by sending XML request files and handing the saved
 * responses to a parser. connectImpl sets the connection fields and reads the server and API
 * versions. loadSetImpl then routes each knowledge set through loadQuery, which reuses cached raw
 * output for the current thread or calls getOutput. getOutput tries an HTTP POST first and falls
 * back to a CLI binary, and both results are validated by checkEchoCommand. The optional HTTPS
 * trust-store override is stored in a shared JVM system property, which disconnectImpl restores.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.XMLParser;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

import java.util.Base64;

/**
 * Scanner whose connection fields are filled by connectImpl and then read by every request method,
 * so connectImpl must run before any query.
 */
public class HDvMScanner extends AbstractScanner
{
    private static final ContLogger logger = ContLogger.getLogger(HDvMScanner.class);

    /**
     * Both flags are read once per instance with a default of true; when either branch of the
     * shared condition holds, the certificate manager handles HTTPS and HTTP_initForSSL skips the
     * per-host keystore setup.
     */
    private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty("configuration.security.hicommand.certificate.revocation.check", true);
    private boolean HTTPS_IGNORE_CERTIFICATE = SystemSettings.getBooleanProperty("configuration.security.hicommand.certificate.ignore", true);
	
	/**
	 * Taken from the connection details in connectImpl; port stays a string and is parsed with
	 * Integer.parseInt at each HTTP request.
	 */
	private String	host		= null;
	private String  port		= null;
	private String	user		= null;
	private String	pass		= null;
	private String  protocol	= null;
	private boolean isHTTPS 	= false;
	/**
	 * Previous value of the javax.net.ssl.trustStore system property, saved by HTTP_initForSSL so
	 * disconnectImpl can put it back; it stays null when no previous value existed.
	 */
	private String	trustStore  = null;
	/**
	 * Created only in connectImpl under the same condition that makes HTTP_initForSSL return
	 * early, and closed in disconnectImpl.
	 */
	private SecurityHttpsCertificatesManager cm= null;

	public HDvMScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter)
	{
		super(scannerConnector,timeouter);
	}

	/**
	 * Validates the connection by running the server-info request twice with different parser
	 * commands and logging the versions; the returned map is always empty.
	 */
	@Override
	public Map<String,String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException
	{
		// The same condition appears in HTTP_initForSSL, so the manager created here and the early
		// return there together decide who handles certificates.
		if ((CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK) || (HTTPS_IGNORE_CERTIFICATE))
			cm = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);
		
		displayName = connectionDetails.getHostName();
		host        = connectionDetails.getIP();
		port        = connectionDetails.getPort();
		user        = connectionDetails.getUser();
		pass        = connectionDetails.getPassword();
		protocol    = connectionDetails.getProtocol();
		// Only the exact upper-case string "HTTPS" turns on HTTPS; any other value, or null,
		// leaves plain HTTP.
		if ( protocol!=null && protocol.equals("HTTPS") )
		{
			isHTTPS = true;
		}
		String printProtocol = (isHTTPS)?"HTTPS":"HTTP";
		logger.info( "("+ displayName + ") Connecting HiCommand Server " + host + ":" + port + " with user " + user + " using " + printProtocol );
		
		// get ServerInfo
		String requestXML = "hdvm_serverinfo.xml";
		ResultSet rs=null;
		try 
		{
			// A null knowledgeInfo keeps loadQuery on its unsplit path, so the request goes out
			// once with its OBJECTID placeholder removed.
			rs = loadQuery(null,"HiCommandConnect",requestXML,new XMLParser(), "HiCommandServerMessage/Response/ResultList/ServerInfo|HiCommandServerMessage/Response/ResultList/ServerInfo:serverVersion" );
		}
		catch (SetEmptyException e) 
		{
			logger.info( "("+ displayName + ") Empty set during connection" );
		}
		// A SetEmptyException above is only logged, so a null result set reaching this point is
		// reported as a connection failure.
		if ( rs==null )
		{
			logger.critical( "("+ displayName + ") ERROR: Getting table " + requestXML );
			throw new ConnectionErrorException("Error getting response for "+requestXML);
		}
		String serverVersion = rs.getFirstRow().get("HiCommandServerMessage/Response/ResultList/ServerInfo:serverVersion");
		logger.info( "("+ displayName + ") HiCommand Server Version: " + serverVersion );
		
		// get APIInfo
		try 
		{
			// This uses the same request file as the first query, so loadQuery can find the raw
			// output already in ResultSetCache for this thread and only reparse it to extract the
			// APIInfo version.
			rs = loadQuery(null,"HiCommandConnect",requestXML,new XMLParser(), "HiCommandServerMessage/APIInfo|HiCommandServerMessage/APIInfo:version" );
		} 
		catch (SetEmptyException e) 
		{
			logger.info( "("+ displayName + ") Empty set during connection" );
		}
		if ( rs==null )
		{
			logger.critical( "("+ displayName + ") ERROR: Getting table " + requestXML );
			throw new ConnectionErrorException("Error getting response for "+requestXML);
		}
		String APIInfoversion = rs.getFirstRow().get("HiCommandServerMessage/APIInfo:version");
		logger.info( "("+ displayName + ") HiCommand APIInfo Version: " + APIInfoversion );
		
		return(new HashMap<String, String>());
	}

	/**
	 * Releases the certificate manager and restores the trust-store property that HTTP_initForSSL
	 * replaced, then clears the saved value so a repeated disconnect does not reapply it.
	 */
	@Override
	public void disconnectImpl() 
	{     
		if(cm != null)
			cm.close();
		if(trustStore != null)
		{
			System.getProperties().put("javax.net.ssl.trustStore", trustStore);
			trustStore = null;
		}
	}

	/**
	 * Always reports the connection as alive; failures surface only when a request is sent.
	 */
	@Override
	protected boolean checkConnectionImpl()
	{
		return(true);
	}

	/**
	 * Resolves a knowledge set to a request file and a cache name, then loads it through
	 * loadQuery; data-collection failures are logged and turned into a null result.
	 */
	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws TimeoutErrorException,ScanTerminatedErrorException,SetEmptyException
    {
        String HiCommandRequestXML=knowledgeInfo.get("table");
        // A set with no table of its own but a use_table relies on that other table having been
        // loaded earlier; reaching here means it was not, so the set is reported empty.
        if (HiCommandRequestXML==null || HiCommandRequestXML.isEmpty()) 
        {
            String useTable = knowledgeInfo.get("use_table");
            if (useTable!=null && !useTable.isEmpty()) 
            {
                logger.info( "("+ displayName + ") the table to use was not preloaded" );
                throw new SetEmptyException("Empty Set");
            }
        }
        // The cache name is the prefix, or set_name when there is no prefix, followed by the
        // request file name. For example, set_name "disks" and table "x.xml" give "disksx.xml".
        String tableName=knowledgeInfo.get("prefix");
        if ((tableName==null) || (tableName.isEmpty())){
            tableName=knowledgeInfo.get("set_name");
        }
        
        tableName= tableName + HiCommandRequestXML.trim();
        
        ResultSet table;
        try 
        {
            table=loadQuery(knowledgeInfo, tableName, HiCommandRequestXML, parser, parserCommand);
        } 
        catch(ScanTerminatedErrorException e)
        {
        	throw e;
        }
        catch (DataCollectionException e) 
        {
            logger.critical( "("+ displayName + ") ERROR: Getting table " + HiCommandRequestXML + " : " + e.getMessage() );
            return null;
        }

        if ( table==null )
        {
            logger.critical( "("+ displayName + ") ERROR: Getting table " + HiCommandRequestXML );
            return null;
        }
        return(table);
    }

	/**
	 * Returns the parsed result of one request file, sending the request only when ResultSetCache
	 * has no raw output for this thread and request name; returns null when the request or cache
	 * fails.
	 */
	private ResultSet loadQuery(KnowledgeInfo knowledgeInfo, String varName, String HiCommandRequestXML, Parser parser, String parserCommand) throws DataCollectionException, SetEmptyException 
	{
	    if( logger.isDebugEnabled() )
	        logger.debug("("+displayName+") Running command: " + HiCommandRequestXML);
        InputStream rawInput = null;

        try 
        {
            //run the query if result is not exists in the resultSet cache yet
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), HiCommandRequestXML);
        } 
        catch (TimeoutErrorException e) 
        {
            logger.info( "("+ displayName + ") Query \"" +HiCommandRequestXML+ "\" already timed out" );
            // A query that already timed out in the cache is not retried; a fresh
            // TimeoutErrorException is thrown to the caller.
            throw new TimeoutErrorException();
        }
        
        if (rawInput == null)
        {
    		// All sets that share a request file on the same host write to the same temporary
    		// output name, which matches the cache key by request name.
    		String HiCommandOutputFile = Util.getTempDir() + "/" + Util.getFixedFileName("Cache-HiCommand-" + host + "-" + HiCommandRequestXML);
    		// Request templates are read from the mediator\scripts folder next to the folder that
    		// holds mediator.conf.
    		String HiCommandRequestFullPath = Utils.searchSettingsDir("mediator.conf") + "\\mediator\\scripts\\" + HiCommandRequestXML;
    		String HiCommandRequestXMLString = getTextFromfile(HiCommandRequestFullPath);
    		// The servlet name is pulled out of the template's Request element and selects both
    		// the URL path and whether splitting is possible.
    		String HiCommandServlet = getServletFromRequest(HiCommandRequestXMLString);
            logger.info("("+displayName+") Running query: \"" + varName + "\"");
            
            // Set by each getOutput call, so after a split loop it holds only the outcome of the
            // last object ID; with no IDs at all it stays true.
            boolean rc = true;            
            // split queries using the scanner knowledge attribute - table2
            if (knowledgeInfo != null &&
                ("StorageManager".equals(HiCommandServlet) && connectionAdditionalInfo != null && connectionAdditionalInfo.hasTargets()
                || "HostManager".equals(HiCommandServlet) && knowledgeInfo.get("table2") != null && SystemSettings.getBooleanProperty("mediator.hicommand.split.requests", false)))
            {   
                // select array of object IDs for loop that creates each request
                Set<String> objectIDs = new HashSet<String>();                
                // For StorageManager, the object IDs come from the connection's target list; blank
                // or missing IDs are skipped, and the HashSet drops duplicates and gives no fixed
                // order.
                if ("StorageManager".equals(HiCommandServlet))
                { 
                    List<Map<String, String>> targetsList = connectionAdditionalInfo.getTargets();
                    for (Map<String, String> target : targetsList)
                    {
                        String objectID = target.get("objectID");
                        if (objectID != null && !objectID.isEmpty())
                            objectIDs.add(objectID);
                    }
                    
                }
                else if ("HostManager".equals(HiCommandServlet))
                {
                    // get the first discovery table, that was given in table2
                    String table2 = knowledgeInfo.get("table2");
                    // For HostManager, the discovery request named in table2 is loaded first with
                    // a null knowledgeInfo so it is not split again, and it is parsed with
                    // parser_command_2.
                    ResultSet table =  loadQuery(null, knowledgeInfo.get("set_name") + table2, table2, parser, knowledgeInfo.get("parser_command_2"));
                    if (table == null)
                        return null;
                    while (table.hasNext())
                    {
                        table.next();
                        // Each discovery row contributes the value of its first field name as an
                        // object ID.
                        String objectID = table.getRow().get(table.getRow().getFieldNames().iterator().next());
                        objectIDs.add(objectID);
                    }
                    
                    // The empty check applies only to the HostManager discovery; an empty
                    // StorageManager target list falls through with no requests sent.
                    if (objectIDs.size() == 0)
                    {
                        logger.info( "("+ displayName + ") Discovery returned empty" );
                        throw new SetEmptyException("Empty Set");
                    }
                }
                
                // recreate output file with each request that is split according to objectIDs [append to output each time]
                new File(HiCommandOutputFile).delete();	            	            
                // The first successful response overwrites the shared output file and later ones
                // are appended, so the combined file holds one response per object ID.
                boolean isAppend = false;            
                for (String objectID : objectIDs)
                {
                    // The template's first OBJECTID marker becomes an objectID attribute. For
                    // example, ID "X1" inserts objectID="X1" with a leading space.
                    String NewHiCommandRequestXMLString = HiCommandRequestXMLString.replaceFirst("OBJECTID", " objectID=\"" + objectID + "\"");
                    // Each ID gets its own response file, made by inserting "-ID" before every
                    // ".xml" in the shared name, so checkEchoCommand can validate each response on
                    // its own before merging.
                    String NewHiCommandOutputFile = HiCommandOutputFile.replace(".xml", "-" + objectID + ".xml"); // specific file for this objectID
                    rc= getOutput(HiCommandServlet, NewHiCommandRequestXMLString, NewHiCommandOutputFile);
                    if (rc)
                    {
                        try
                        {
                            // A copy failure is only logged and skips nothing else; isAppend is
                            // still set below.
                            StringToStreamCovertor.inputStreamToFile(new FileInputStream(NewHiCommandOutputFile), HiCommandOutputFile, isAppend);                        
                        }
                        catch (Throwable e)
                        {
                            logger.info("File does not exist : " + NewHiCommandOutputFile, e);
                        }
                        
                        isAppend = true;
                    }                
                }
            }
            else // execute request not split
            {
                // The unsplit request drops the OBJECTID marker entirely so the template is sent
                // for all objects.
                String NewHiCommandRequestXMLString = HiCommandRequestXMLString.replaceFirst("OBJECTID", "");
                rc = getOutput(HiCommandServlet, NewHiCommandRequestXMLString, HiCommandOutputFile);	            
            }
            
            // After a successful request, the output file is registered in the cache and then read
            // back through it, so the parser always consumes the stream supplied by
            // ResultSetCache.
            if (!rc)
                return null;
            else		            
            {
                // initialize resultset with the records that was just retrieved
                ResultSetCache.putRawInput(Thread.currentThread().getId(), HiCommandRequestXML, HiCommandOutputFile);
                
                // adjust the rawInput as well, in order to be able parse the data
                rawInput = null;
                
                try 
                {
                    rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), HiCommandRequestXML);
                } 
                catch (TimeoutErrorException e) 
                {
                    logger.alert("("+displayName+") Unexpected DataCollectionException from query \"" +HiCommandRequestXML+ "\"" );
                    return null;
                }
                if(rawInput == null)
                {
                    logger.alert("("+displayName+") Unexpected null rawInput from query \"" +HiCommandRequestXML+ "\"" );
                    return null;
                }
            }
        }
		
		// Both the cached path and the fresh path end here; controlMessages comes from the base
		// scanner and is passed to the parser along with the cache name.
		return parser.parse(rawInput, varName, parserCommand, controlMessages);
	}
		
	/**
	 * Runs one request and writes its response to the output file, HTTP first and CLI second;
	 * returns true only when a response passes checkEchoCommand.
	 */
	private boolean getOutput(String HiCommandServlet, String HiCommandRequestXMLString, String HiCommandOutputFile) throws DataCollectionException {
		logger.info( "("+ displayName + ") Sending request: " + HiCommandRequestXMLString );

		DataCollectionException collectionException = null;
		// Perform HTTP Query
		boolean outputOK = false;
		try 
		{
			// A response is accepted only if the HTTP call succeeds and its EchoCommand status
			// checks out; otherwise the CLI path gets a chance.
			if( HTTPGetOutput(HiCommandServlet, HiCommandRequestXMLString, HiCommandOutputFile) )
			{
				if( checkEchoCommand(HiCommandOutputFile) )
				{
					outputOK = true;					
				}
			}
		} 
		catch (ConnectionErrorException e) 
		{
			collectionException = e;
		} 
		catch (AuthenticationErrorException e) 
		{
			collectionException = e;
		}

		// The CLI fallback also runs after a connection or authentication exception, which is held
		// back until the CLI result is known.
		if( !outputOK )
		{
			// Try CLI Query
			if( CLIGetOutput(HiCommandRequestXMLString, HiCommandOutputFile) )
			{
				if( checkEchoCommand(HiCommandOutputFile) )
				{
					outputOK = true;
				}
			}
		}

		if( !outputOK )
		{
			logger.alert("("+displayName+") ERROR: HiCommand query failed");
			// When both paths fail, a held HTTP exception is rethrown so the caller can tell a
			// connection or login failure from a rejected request; without one the result is
			// false.
			if( collectionException != null ) {
				throw collectionException;
			}
			return(false);
		}
		
		return(true);
	}

	/**
	 * Reads the response file up to the first line containing an EchoCommand tag and judges the
	 * status and result attributes on that line. An empty or missing file fails.
	 */
	private boolean checkEchoCommand(String HiCommandOutputFile) 
	{
		long fileSize = new File(HiCommandOutputFile).length();
		if( fileSize <=0 )
		{
			logger.alert("("+displayName+") ERROR: No output from HiCommand");
			return(false);
		}

		// verify EchoCommand
		InputStream is = null;
		try 
		{
			is = new FileInputStream(HiCommandOutputFile);
		}
		catch (FileNotFoundException e) 
		{
			logger.alert("("+displayName+") ERROR (EchoCommand): reading HiCommand output file : " + e.getLocalizedMessage());
			return(false);
		}
		// Stays empty if no EchoCommand line is found, which leaves status and result empty and
		// makes the check fail.
		String echoCommandLine="";
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		try 
		{
			String inputLine="";
			while ((inputLine = in.readLine()) != null) 
			{ 
				if (inputLine.contains("<EchoCommand")) 
				{ 
					echoCommandLine = inputLine;
					break;
				} 
			}     
			in.close(); 
		} 
		catch (IOException e) 
		{
			logger.alert("("+displayName+") ERROR (EchoCommand): find tag");
			// just try to parse output...
		}
		try 
		{
			is.close(); 
		} 
		catch (IOException e) 
		{
		}

		String   status   = "";
		String   result   = "";
		// Attributes are found by splitting on single spaces, so each attribute must be its own
		// space-separated token on the EchoCommand line.
		String[] echoCommandFields = echoCommandLine.split(" ");
		for(String field : echoCommandFields)
		{
			if( field.startsWith("status=") )
			{
				// Index 8 skips the seven characters of status= and the opening quote, and the end
				// index drops the closing quote. For example, status="COMPLETED" yields COMPLETED.
				status=field.substring(8, field.length()-1);
			}
			else if( field.startsWith("result=") )
			{
				result=field.substring(8, field.length()-1);
			}
		}
		// Anything other than COMPLETED with result 0 is logged together with the whole response
		// file before the result decides the outcome.
		if( status.equals("COMPLETED")==false || result.equals("0")==false )
		{
			logger.alert("("+displayName+") ERROR: HiCommand returned with errors - " + echoCommandLine );
			InputStream erris=null;
			try 
			{
				erris = new FileInputStream(HiCommandOutputFile);
			} 
			catch (FileNotFoundException e) 
			{
			}
			if( erris!=null )
			{
				String errorString = StringToStreamCovertor.convertToString(erris);
				logger.alert("("+displayName+") ERROR: HiCommand response - "  + errorString);
			}
			// An empty or positive result fails the check, while a negative one is treated as a
			// warning and the output is still parsed. For example, result="-1" returns true and
			// result="3" returns false.
			if( result.isEmpty() || Integer.parseInt(result)>0 )
			{
				return(false);
			}
			logger.info("("+displayName+") Hicommand warning. Trying to parse output" );
		}
		return(true);	
	}
	
	/**
	 * The hash string identifies what a set fetches: a set with use_table takes the hash of the
	 * set it refers to, and any other set uses its table plus the parser command. For example,
	 * "a.xml" and "X" give "a.xml X".
	 */
	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo)
	{
		String useTable=knowledgeInfo.get("use_table");
		if (useTable!=null && !useTable.equals("")){
			KnowledgeInfo useTableSetknowledgeInfo=scannerConnector.getKnowledgeInfo(useTable);
			return calculateHashString(useTableSetknowledgeInfo,true);
		}
		String script = knowledgeInfo.get("table");
		String parserCommand = knowledgeInfo.get("parser_command");
		if (parserCommand != null)
		{
			script+=" "+parserCommand;
		}
		return(script);
	}

	/**
	 * This scanner always reads its data through loadSetImpl, so there is no raw stream to return.
	 */
	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) {
		return(null);
	}

	/**
	 * CLI fallback: writes the request to a per-thread temporary file, runs the configured
	 * HiCommand binary against the server's service URL, and saves its standard output as the
	 * response.
	 */
	private boolean CLIGetOutput(String HiCommandRequestXMLString, String HiCommandOutputFile)
	{
		InputStream is = StringToStreamCovertor.convertToInputStream(HiCommandRequestXMLString);
		// The thread ID in the file name keeps parallel scans of the same host from overwriting
		// each other's request file.
		String HiCommandRequestXML = Util.getTempDir() + "/" + Util.getFixedFileName("HiCommand-" + host + "-CLIRequestXML_" + Thread.currentThread().getId() + ".xml");
		StringToStreamCovertor.inputStreamToFile(is, HiCommandRequestXML);
		if( logger.isDebugEnabled() )
			logger.debug("("+displayName+") Running command: " + HiCommandRequestXML);
		String HiCommandBin = SystemSettings.getProperty("mediator.hicommand.path");
		// When mediator.hicommand.path is unset or empty, the fallback is off and the method
		// returns false without running anything.
		if( HiCommandBin!=null && HiCommandBin.equals("")==false )
		{
			// Launch HiCommand
			Process proc;
			try 
			{
				// The argument order is binary, service URL, -u user, -p password, -i request
				// file; the URL always uses http regardless of isHTTPS.
				String[] runCmd = new String[8];
				runCmd[0]="" + HiCommandBin;
				runCmd[1]="http://" + host + ":" + port + "/service";
				runCmd[2]="-u";
				runCmd[3]=user;
				runCmd[4]="-p";
				runCmd[5]=pass;
				runCmd[6]="-i";
				runCmd[7]= HiCommandRequestXML;
				
				// The password argument is printed as xxx in the logged command line.
				logger.info("("+displayName+") Running HiCommand CLI query. Command=\"" + runCmd[0] + " " + runCmd[1] + " " + runCmd[2] + " " + runCmd[3] + " " + runCmd[4] + " " + "xxx"+ " " + runCmd[6] + " " + runCmd[7] + "\"");
				
				Runtime rt = Runtime.getRuntime();
				if( logger.isDebugEnabled() )
					logger.debug("("+displayName+") Execing " + runCmd[0] + " " + runCmd[1] + " " + runCmd[2]);
				proc = rt.exec(runCmd);
				InputStream HiCommandOut = proc.getInputStream();
				
				// Standard output is copied fully before waitFor, so the process cannot block on a
				// full output pipe while this thread waits for it.
				if( StringToStreamCovertor.inputStreamToFile(HiCommandOut, HiCommandOutputFile)==false )
				{
					logger.alert("("+displayName+") ERROR writing HiCommand output file " + HiCommandOutputFile );
					return(false);
				}

				HiCommandOut.close();
				// The request file is deleted once output is captured, but not on the early-return
				// paths.
				new File(HiCommandRequestXML).delete();
				
				int exitVal = proc.waitFor();
				if( logger.isDebugEnabled() )
					logger.debug("("+displayName+") HiCommand ExitValue = " + exitVal);
				// A non-zero exit code fails the call even if output was written; the error stream
				// is logged line by line until it ends or cannot be read.
				if( exitVal != 0 )
				{
					InputStreamReader isrErr = new InputStreamReader(proc.getErrorStream());
					BufferedReader    brErr = new BufferedReader (isrErr);
					while(true)
					{
						String line;
						try 
						{
							line = brErr.readLine();
						} 
						catch (IOException e) 
						{
							break;
						}
						if( line == null )
						{
							break;
						}
						logger.info("("+displayName+") ERROR: HiCommand CLI failed : " + line);
					}
					return(false);
				}
			}
			catch( Throwable t)
			{
				logger.alert("("+displayName+") ERROR: running HiCommand CLI (" +HiCommandBin+ ") : " + t.getMessage());
				return(false);
			}
			logger.info("("+displayName+") HiCommand CLI connection OK" );
		}
		else
		{
			return(false);
		}
		return(true);
	}
	

	/**
	 * Sends the request text as an HTTP or HTTPS POST to /service/<servlet> with Basic
	 * authentication and saves a 200 response body to the output file. A 401 response or a failed
	 * connect throws an exception; other failures return false.
	 */
	private boolean HTTPGetOutput(String HiCommandServlet, String HiCommandRequestXMLString, String HiCommandOutputFile) throws ConnectionErrorException, AuthenticationErrorException 
	{
		// A non-numeric port throws NumberFormatException here, before any connection is
		// attempted.
		int portNumber = Integer.parseInt(port);
		
		// update request version
		String APIMajorVersion = SystemSettings.getProperty("mediator.hicommand.api.major.version");
		String APIMinorVersion = SystemSettings.getProperty("mediator.hicommand.api.minor.version");
		if (APIMajorVersion != null && APIMinorVersion != null && !APIMajorVersion.equals("") && !APIMinorVersion.equals(""))
		{
			logger.alert("("+displayName+") Using HiCommand API version = " + APIMajorVersion + "." + APIMinorVersion );
			// Only a single-digit major.minor version tag is replaced. For example, settings 7 and
			// 1 turn <APIInfo version="6.2"/> into <APIInfo version="7.1"/>.
			HiCommandRequestXMLString = HiCommandRequestXMLString.replaceFirst("<APIInfo version=\"[0-9]\\.[0-9]\"/>", "<APIInfo version=\"" + APIMajorVersion + "." + APIMinorVersion + "\"/>");
		}
		
		// Connect
		HiCommandServlet = "/service/" + HiCommandServlet;
		URL url = null;
		try 
		{
			if ( isHTTPS )
			{
				HTTP_initForSSL();
				url = new URL("https", host, portNumber, HiCommandServlet);
			}
			else
			{
				url = new URL("http", host, portNumber, HiCommandServlet);
			}
		} 
		catch (MalformedURLException e) 
		{
			logger.alert("("+displayName+") ERROR: Invalid HiCommand URL - " + e.getMessage());
			return(false);
		}

		HttpURLConnection con;
		try 
		{        
			con=(HttpURLConnection)url.openConnection();
			if( con instanceof HttpsURLConnection )
			{
				HostnameVerifier hv = new HostnameVerifier() 
				{
					@Override
					public boolean verify(String urlHostName, SSLSession session) 
					{
						logger.info("("+displayName+") Warning: HiCommand URL Host: " + urlHostName + " vs. " + session.getPeerHost());
						return true;
					}
				};
				((HttpsURLConnection)con).setHostnameVerifier(hv);
			}
		} 
		catch (IOException e) 
		{
			logger.alert("("+displayName+") ERROR: Open URL - " + e.getMessage());
			return(false);
		} 
		
		con.setDoInput(true);
		// Opening the output stream with doOutput set makes HttpURLConnection send the request as
		// a POST.
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Content-Length", Integer.toString(HiCommandRequestXMLString.length()));
		con.setRequestProperty("Content-Type", "text/xml");
		con.setRequestProperty("Accept", "*/*");
		con.setRequestProperty("Host", "RGServer");
		con.setRequestProperty("User-Agent","Mediator:RG:972");
		Base64.Encoder b64encoder = Base64.getEncoder();
		// The Basic credential is the Base64 encoding of user:password, encoded from the
		// platform's default charset.
		String authorization = b64encoder.encodeToString((user + ":" + pass).getBytes());
		con.setRequestProperty("Authorization", "Basic " + authorization);
		if( HiCommandRequestXMLString.length()>-1 )
		{
			PrintWriter out;
			try 
			{
				out = new PrintWriter(con.getOutputStream());
			} 
			catch (IOException e) 
			{
				logger.alert("("+displayName+") ERROR: Connect error - " + e.getClass() + ":" + e.getMessage());
				String message = e.getMessage();
				if (e instanceof UnknownHostException)
					message = "Unknown hostname " + message;
				// A failure to open the request stream counts as a connection error, and an
				// unknown host is named in the message so getOutput can rethrow it after the CLI
				// fallback.
				throw new ConnectionErrorException(message);
			}
			out.println(HiCommandRequestXMLString);
			out.println("");
			out.flush();
			out.close();
		}
		int    responseCode;
		String responseMessage;
		try 
		{
			responseCode    = con.getResponseCode();
			responseMessage = con.getResponseMessage();
		} 
		catch (IOException e) 
		{
			logger.alert("("+displayName+") ERROR: Invalid http header - " + e.getMessage());
			throw new ConnectionErrorException("Invalid http header - " + e.getMessage());
		}
		// Only 401 throws, as an authentication error; 400, 501 and any other non-200 code are
		// logged and return false, so the CLI fallback is tried.
		if( responseCode!=HttpURLConnection.HTTP_OK )
		{
			switch(responseCode)
			{
			case 400:
				logger.alert("("+displayName+") ERROR: Request error (" + responseCode + ") - " + responseMessage);
				break;
			case 401:
				logger.alert("("+displayName+") ERROR: Authentication (" + responseCode + ") - " + responseMessage);
				throw new AuthenticationErrorException(responseMessage + " (" + responseCode + ")");
			case 501:
				logger.alert("("+displayName+") ERROR: Command error (" + responseCode + ") - " + responseMessage);
				break;
			default:
				logger.alert("("+displayName+") ERROR: General error (" + responseCode + ") - " + responseMessage);
				break;
			}
			return(false);
		}
		
		InputStream conStream;
		try 
		{
			conStream = con.getInputStream();
		} 
		catch (IOException e) 
		{
			logger.alert("("+displayName+") ERROR: getting http connection input stream - "  + e.getMessage() );
			return(false);
		}
		
		// The body is written to the output file here; checkEchoCommand then judges it.
		if( StringToStreamCovertor.inputStreamToFile(conStream, HiCommandOutputFile)==false )
		{
			logger.alert("("+displayName+") ERROR writing HiCommand output file " + HiCommandOutputFile );
			return(false);
		}

		return(true);	
	}
	
	
	/**
	 * Used by runCommand: loads the request from the given file path and returns the response body
	 * as text. Every failure comes back as a string starting with "ERROR:" instead of an
	 * exception, except a keystore failure thrown by HTTP_initForSSL.
	 */
	private String HTTPGetOutput(String HiCommandServlet, String HiCommandRequestXML) throws ConnectionErrorException, AuthenticationErrorException 
	{
		StringBuilder sb = new StringBuilder();
	
		int portNumber = Integer.parseInt(port);
		
		// A missing request file yields an empty string, which is still posted.
		String HiCommandRequestXMLString = getTextFromfile(HiCommandRequestXML);
		
		// update request version
		String APIMajorVersion = SystemSettings.getProperty("mediator.hicommand.api.major.version");
		String APIMinorVersion = SystemSettings.getProperty("mediator.hicommand.api.minor.version");
		if (APIMajorVersion != null && APIMinorVersion != null && !APIMajorVersion.equals("") && !APIMinorVersion.equals(""))
		{
			logger.alert("("+displayName+") Using HiCommand API version = " + APIMajorVersion + "." + APIMinorVersion );
			HiCommandRequestXMLString = HiCommandRequestXMLString.replaceFirst("<APIInfo version=\"[0-9]\\.[0-9]\"/>", "<APIInfo version=\"" + APIMajorVersion + "." + APIMinorVersion + "\"/>");
		}
		
		// Connect
		HiCommandServlet = "/service/" + HiCommandServlet;
		URL url = null;
		try 
		{
			if ( isHTTPS )
			{
				HTTP_initForSSL();
				url = new URL("https", host, portNumber, HiCommandServlet);
			}
			else
			{
				url = new URL("http", host, portNumber, HiCommandServlet);
			}
		} 
		catch (MalformedURLException e) 
		{
			logger.alert("("+displayName+") ERROR: Invalid HiCommand URL - " + e.getMessage());
			sb.append("ERROR: Invalid HiCommand URL - " + e.getMessage());
			return(sb.toString());
		}

		HttpURLConnection con;
		try 
		{        
			con=(HttpURLConnection)url.openConnection();
			if( con instanceof HttpsURLConnection )
			{
				HostnameVerifier hv = new HostnameVerifier() 
				{
					@Override
					public boolean verify(String urlHostName, SSLSession session) 
					{
						logger.info("("+displayName+") Warning: HiCommand URL Host: " + urlHostName + " vs. " + session.getPeerHost());
						return true;
					}
				};
				((HttpsURLConnection)con).setHostnameVerifier(hv);
			}
		} 
		catch (IOException e) 
		{
			logger.alert("("+displayName+") ERROR: Open URL - " + e.getMessage());
			sb.append("ERROR: Open URL - " + e.getMessage());
			return(sb.toString());
		} 
		
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Content-Length", Integer.toString(HiCommandRequestXMLString.length()));
		con.setRequestProperty("Content-Type", "text/xml");
		con.setRequestProperty("Accept", "*/*");
		con.setRequestProperty("Host", "RGServer");
		con.setRequestProperty("User-Agent","Mediator:RG:972");
		Base64.Encoder b64encoder = Base64.getEncoder();
		String authorization = b64encoder.encodeToString((user + ":" + pass).getBytes());
		con.setRequestProperty("Authorization", "Basic " + authorization);
		if( HiCommandRequestXMLString.length()>-1 )
		{
			PrintWriter out;
			try 
			{
				out = new PrintWriter(con.getOutputStream());
			} 
			catch (IOException e) 
			{
				logger.alert("("+displayName+") ERROR: Connect error - " + e.getMessage());
				sb.append("ERROR: Connect error - " + e.getMessage());
				return(sb.toString());
			}
			out.println(HiCommandRequestXMLString);
			out.println("");
			out.flush();
			out.close();
		}
		int    responseCode;
		String responseMessage;
		try 
		{
			responseCode    = con.getResponseCode();
			responseMessage = con.getResponseMessage();
		} 
		catch (IOException e) 
		{
			logger.alert("("+displayName+") ERROR: Invalid http header - " + e.getMessage());
			sb.append("ERROR: Invalid http header - " + e.getMessage());
			return(sb.toString());
		}
		// Unlike the file-writing variant, a 401 here is returned as text and does not throw
		// AuthenticationErrorException.
		if( responseCode!=HttpURLConnection.HTTP_OK )
		{
			switch(responseCode)
			{
			case 400:
				logger.alert("("+displayName+") ERROR: Request error (" + responseCode + ") - " + responseMessage);
				sb.append("ERROR: Request error (" + responseCode + ") - " + responseMessage);
				return(sb.toString());
			case 401:
				logger.alert("("+displayName+") ERROR: Authentication (" + responseCode + ") - " + responseMessage);
				sb.append("ERROR: Authentication (" + responseCode + ") - " + responseMessage);
				return(sb.toString());
			case 501:
				logger.alert("("+displayName+") ERROR: Command error (" + responseCode + ") - " + responseMessage);
				sb.append("ERROR: Command error (" + responseCode + ") - " + responseMessage);
				return(sb.toString());
			default:
				logger.alert("("+displayName+") ERROR: General error (" + responseCode + ") - " + responseMessage);
				sb.append("ERROR: General error (" + responseCode + ") - " + responseMessage);
				return(sb.toString());
			}
		}
		
		InputStream conStream;
		try 
		{
			conStream = con.getInputStream();
		} 
		catch (IOException e) 
		{
			logger.alert("("+displayName+") ERROR: getting http connection input stream - "  + e.getMessage() );
			sb.append("ERROR: getting http connection input stream - " + e.getMessage());
			return(sb.toString());
		}
		
		return StringToStreamCovertor.convertToString(conStream);	
	}

	
	/**
	 * Points the JVM-wide trust store at a keystore for this host's IP when the certificate
	 * manager is not in use, saving the previous value for disconnectImpl.
	 */
	private void HTTP_initForSSL() throws ConnectionErrorException
	{
		// handle certificates
		if ((CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK) || (HTTPS_IGNORE_CERTIFICATE))
			return;
		
		// The keystore folder is named by the resolved IP address, so it must match the address
		// the host name resolves to.
		String hostIp = Utils.getHostAddressByName(host);
		String keystoreFolder;
		keystoreFolder = SystemSettings.getProperty("hicommand.keystore.folder");
		// When hicommand.keystore.folder is unset or empty, the fixed default folder is used.
		if (keystoreFolder==null || keystoreFolder.equals("")){
			keystoreFolder="C:/security/keystores";
		}
		String keystoreLocation = keystoreFolder + "/" + hostIp + "/trusted.keystore";
		
		// An unreadable keystore stops the HTTPS request with a ConnectionErrorException instead
		// of falling back to the default trust store.
		if ( ! canReadFile(keystoreLocation) ){
			logger.alert("("+displayName+") SSL Policy enabled but could not read keystore from " + keystoreLocation );
			throw new ConnectionErrorException("SSL Policy enabled but could not read keystore from " + keystoreLocation);
		}
		
		try{
			// remember the previous trust store (if any) so it can be restored on disconnect
			Object trustStoreObj = System.getProperties().get("javax.net.ssl.trustStore");
			if(trustStoreObj != null)
				trustStore = trustStoreObj.toString();
			// This replaces a system property for the whole process, so every HTTPS connection in
			// the JVM uses this keystore until disconnectImpl restores the saved value.
			System.getProperties().put("javax.net.ssl.trustStore", keystoreLocation);
		}
		catch (Exception e) 
		{
			logger.alert("("+displayName+") SSL:" + e); 
		}
	}
	
	/**
	 * Takes a command of the form servlet:requestFile, sends that request file to the servlet, and
	 * returns the response or an ERROR string. For example, "HostManager:req.xml" posts the
	 * contents of req.xml to /service/HostManager.
	 */
	@Override
	public String runCommand(String command)
	{		
		// split between the request and the request that will be sent to the servlet
		String HiCommandServlet = null; 
		String HiCommandRequest = command;
		// Only the first colon splits the command, so the rest, colons included, is the request
		// file path; with no colon the servlet stays null.
		int i = command.indexOf(":");
		if (i >= 0) 
		{
			HiCommandServlet = command.substring(0, i);
			if (HiCommandServlet == null)
			{
				HiCommandServlet = "StorageManager";
			}
			HiCommandRequest = command.substring(i+1); // remove ":" from the string
		}
		
		String output;
		try 
		{
			// Connection and authentication exceptions can reach here only through
			// HTTP_initForSSL; other failures already come back as ERROR text.
			output = HTTPGetOutput(HiCommandServlet, HiCommandRequest);
		} 
		catch (ConnectionErrorException e) 
		{
			return("ERROR: HiCommand query failed - connection");
		} 
		catch (AuthenticationErrorException e) 
		{
			return("ERROR: HiCommand query failed - authentication");
		}
		if( output==null )
		{
			return("ERROR: HiCommand query failed");
		}

		return(output);
	}
	
    private boolean canReadFile(String filePath)
    {
        File wallet=new File(filePath);
        return wallet.canRead();
    }
	
    /**
     * Returns the base scanner's connection time as a decimal string; the argument is ignored.
     */
    public String getConnectionTime(String arg)
    {
        return(Long.toString(getConnectionTime()));
    }    
    
    public String getConnectionTime_Manual(String arg)
    {
        return(getConnectionTime(arg));
    }
    
    /**
     * Reads a request template, returning an empty string if the file is missing; Windows line
     * breaks and tabs are removed so the template becomes a single line.
     */
    private String getTextFromfile(String path)
	{
		InputStream HiCommandRequestXMLis;
		try 
		{
			HiCommandRequestXMLis = new FileInputStream(path);
		} 
		catch (FileNotFoundException e) 
		{
			logger.alert("("+displayName+") ERROR: Input XML - " + e.getMessage());
			return(new String());
		}
		String text = StringToStreamCovertor.convertToString(HiCommandRequestXMLis);
		
		// Joining the lines matters for getServletFromRequest, whose regular expressions use dot,
		// which does not match a line break.
		text = text.replaceAll("\\r\\n", "");
		text = text.replaceAll("\\t", "");
		return text;
	}
	
    private String getServletFromRequest(String request)
    {
    	// The element right after <Request> is the servlet name. For example,
    	// "...<Request><StorageManager><Get target=..." becomes "StorageManager"; with no match
    	// the text is returned unchanged.
    	String serverlet = request.replaceFirst(".*<Request><", "");
    	serverlet = serverlet.replaceFirst("><Get.*", "");
    	return serverlet;
    }
}
