/*
 * Turns a request XML into a response XML file by connecting to one or more scanners and pulling
 * the values that a per-probe knowledge map describes. The validate and run methods each build a
 * response file name, check the shared timeouter and call connect, which checks the timeouter
 * again and then hands over to the subclass's scannerConnect. They then write one of three
 * responses: an error response through generateErrorXMLFile, a header-only validation response, or
 * a full data response. The data path walks the request's item and connection elements, and
 * handleItem, handleConnection and handleProperty resolve each variable through
 * scannerGetProperty, which reads a constant, concat, function or scanner value from the knowledge
 * map. Each response goes to a temporary file, is renamed into place with retries, and is sent
 * onward unless MediatorComm reports local mode.
 */
package rg.mediator.probe.abstracts;

import com.lanvilin.commons.exception.ApplicationErrorException;
import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.LoginErrorException;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.PrivilegeErrorException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.exception.TooManyProcessesErrorException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DOMHelper;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.XMLBuilder;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.server.mediator.RemoteServerManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import rg.mediator.dal.MediatorComm;
import rg.mediator.dal.MediatorResponse;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.RequestDevOps;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.KnowledgeMapInitializer;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

/**
 * 
 * A <code>AbstractProbe</code> represents an abstract discovery</br>
 * 
 */
public abstract class AbstractProbe implements Probe
{
	private static final ContLogger logger = ContLogger.getLogger(AbstractProbe.class);
	/**
	 * Read once when the class loads; it gates the info-level progress messages for item and
	 * connection types and for empty sets.
	 */
	private static boolean enhancedLogging = Util.isEnhancedLogging();
	/**
	 * Keyed by scanner name. getCurrentScannerName picks the key from a knowledge entry's
	 * first_scanner value, and scannerDisconnect calls finish on every connector held here.
	 */
	protected Map<String, ScannerConnector> scannerConnectors = new HashMap<String, ScannerConnector>();
	/**
	 * Maps a comma-separated first_scanner list, such as "a,b", to the scanner now in use for it.
	 * getCurrentScannerName and isNextScanner add and update entries. A single scanner name never
	 * gets an entry, so isNextScanner always answers false for it.
	 */
	protected Map<String, String> currentScanner = new HashMap<String, String>();
	/**
	 * Filled by scannerGetProperty whenever a knowledge entry has a header attribute, and written
	 * into the response footer by generateXMLFile. Nothing in this class clears it, so keys set in
	 * one run of an instance still appear in later footers.
	 */
	protected Map<String, String> headerTags = new HashMap<String, String>();
	protected String probeName;
	/**
	 * Set by run from its argument.
	 */
	protected String probeUniqueName = null;
	protected String IRItemId = null;
	/**
	 * Keyed by variable name. Nested names are concatenations, so an item "Host" with a property
	 * "name" is looked up as "Hostname".
	 */
	protected Map<String, KnowledgeInfo> knowledgeMap;
	protected String connectionErrorMessage = "";
	/**
	 * Holds the last command written as a comment, so that writeCommandComment skips a command
	 * that repeats the one just before it. It is kept across items and across runs of the same
	 * instance.
	 */
	private String previousScannerCommand = "";
	protected ScanTimeouter timeouter;
	protected RequestDevOps requestDevOps = null;
	/**
	 * run records the response path here and sets RC 0 on success.
	 */
	protected ProbeRCinfo probeRCinfo = null;
	
	/**
	 * Creates a new <code>AbstractProbe</code> instance.
	 *
	 * @param probeName a <code>String</code>
	 * @param probeKnowlegde a <code>String</code>
	 * @param timeouter a <code>ScanTimeouter</code>
	 */
	public AbstractProbe(String probeName, String probeKnowlegde, ScanTimeouter timeouter)
	{
		// The timeouter is stored first, and the knowledge map is loaded before initScanners,
		// because subclass scanner setup runs inside this constructor.
		this.timeouter = timeouter;
		this.probeName = probeName;
		this.previousScannerCommand = "";
		this.probeRCinfo = new ProbeRCinfo(this);
		if (logger.isDebugEnabled())
		{
			logger.debug("probeName=" + probeName);
		}
		this.loadKnowledgeMap(probeKnowlegde);
		// A subclass's initScanners runs inside the base constructor, before that subclass's own
		// field initializers have run.
		this.initScanners();
	}

	/* (non-Javadoc)
	 * @see rg.mediator.interfaces.Probe#markTerminate()
	 */
	@Override
	public void markTerminate()
	{
		// Terminating only flags the shared timeouter. A scan stops at places that consult it,
		// such as connect's testTimeout and the isTimeout checks in run and in the response
		// writers.
		this.timeouter.timeout();
	}

	/* (non-Javadoc)
	 * @see rg.mediator.interfaces.Probe#getName()
	 */
	@Override
	public String getName()
	{
		return this.probeName;
	}

	/**
	 * Get the requestDevOps value
	 * 
	 * @return rquestDevOps value.
	 */
	@Override
	public RequestDevOps getRequestDevOps() {
		return requestDevOps;
	}

	/**
	 * Set the requestDevOps value
	 * @param requestDevOps a <code>RequestDevOps</code>
	 */
	@Override
	public void setRequestDevOps(RequestDevOps requestDevOps) {
		this.requestDevOps = requestDevOps;
	}

	/**
	 * load knowledge map from xml
	 * @param name a <code>String</code>
	 */
	protected void loadKnowledgeMap(String name)
	{
		// An empty map is installed first, so if the knowledge file fails validation, knowledgeMap
		// is still an empty map rather than null, and every later lookup simply misses.
		this.createKnowledgeMap();
		// For example, a name "unix" gives the file "unix_probe_knowledge.xml".
		String knowledgeFile = name + "_probe_knowledge.xml";
		try
		{
			this.initKnowledgeMap(knowledgeFile);
		}
		catch (FailedValidationException e)
		{
			// A failed validation is only logged. The constructor goes on, and the probe runs with
			// an empty knowledge map.
			logger.critical("Problem loading probe knowledge file: " + knowledgeFile, e);
		}
	}

	/**
	 * create knowledge map for probe knowledge xml
	 */
	private void createKnowledgeMap()
	{
		this.knowledgeMap = new HashMap<String, KnowledgeInfo>();
	}

	/**
	 * init knowledge map for probe knowledge xml
	 * @param knowledgeFile a <code>String</code>
	 * @throws FailedValidationException 
	 */
	private void initKnowledgeMap(String knowledgeFile) throws FailedValidationException
	{
		if (logger.isLowDebugEnabled())
		{
			logger.entering();
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("Reading knowledge from file " + knowledgeFile);
		}
		KnowledgeMapInitializer.KnowledgeMap knowledgeMapContainer = KnowledgeMapInitializer.getKnowledgeMapInitializer().initKnowledgeMap(knowledgeFile);
		// Replaces the empty map that createKnowledgeMap installed; this is reached only when the
		// initializer did not throw.
		this.knowledgeMap = knowledgeMapContainer.getKnowledgeMap();
		if (logger.isDebugEnabled())
		{
			for (Map.Entry<String, KnowledgeInfo> entry: this.knowledgeMap.entrySet())
			{
				logger.debug(entry.getKey() + ": " + entry.getValue());
			}
		}
	}

	/**
	 * init scanners
	 */
	protected abstract void initScanners();
	
	/**
	 * Validation part of a probe<br>
	 * Connects to the scanners and writes a validation response.<br>
	 * 
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @param connectionAdditionalInfo a <code>ConnectionAdditionalInfo</code>
     * @param mediatorName a <code>String</code>
     * @param probeID a <code>String</code>
     * @param probeUniqueName a <code>String</code>
     * @param irItemId a <code>String</code>
     * @param messageID a <code>String</code>
     * @param part a <code>int</code>
     * @param totalParts a <code>int</code>
	 * @return boolean (true - OK  false - not OK)
	 */
	@Override
	public boolean validate(Map<String, ConnectionDetails> connectionDetails, ConnectionAdditionalInfo connectionAdditionalInfo, 
            String mediatorName, String probeID, String probeUniqueName, String irItemId, String messageID, int part, int totalParts)
	{
		// Validation connects and disconnects without collecting data. The written response
		// carries only the header with the scanner hints, or an error block.
		boolean rc = true;

		// The VALIDATION prefix keeps these files apart from the DATA responses that run writes;
		// see createResponseFileName for the layout.
		String outputXMLFile = AbstractProbe.createResponseFileName("VALIDATION", mediatorName, this.probeName, probeUniqueName
                , messageID, part, connectionDetails, connectionAdditionalInfo, this);
		if (logger.isDebugEnabled())
		{
			logger.debug("The output file name is: " + outputXMLFile);
		}

		String errorType = null;
		String errorText = null;
		Map<String, Map<String, String>> scannerHints = null;
		boolean hasError = false;
		// A timeout flagged before connecting produces a ScannedGlobalTimeout error response with
		// an empty hint map, and no connection is attempted.
		if (this.timeouter.isTimeout())
		{
			logger.alert("Error in running probe " + this.probeName + " : " + errorType);
			AbstractProbe.generateErrorXMLFile(outputXMLFile, "ScannedGlobalTimeout", 
					"Scan request was timed out, connectivity validation aborted before it started", null, mediatorName, 
                    this.probeName, probeID, irItemId, messageID, part, totalParts, null, null, 
                    new HashMap<String, Map<String, String>>(0), connectionDetails);
			rc = false;
			return rc;
		}
		try
		{
            Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
			// The control messages gathered here are not written anywhere in the validation
			// response.
			scannerHints = this.connect(connectionDetails, connectionAdditionalInfo, controlMessages);
		}
		catch (DataCollectionException e)
		{
			hasError = true;
			errorType = getErrorType(e);
			errorText = getErrorText(e);
		}

		// Scanners are disconnected on both the error path and the success path, before the
		// response file is written.
		scannerDisconnect();
		if (hasError)
		{
			logger.alert("Error in running probe " + this.probeName + " : " + errorType);
			AbstractProbe.generateErrorXMLFile(outputXMLFile, errorType, errorText, null, mediatorName, 
                                               this.probeName, probeID, irItemId, messageID, part, totalParts, null, null, scannerHints, connectionDetails);
			return false;
		}
		// errorType is always null on this path; generateValidationXMLFile does not use it.
		this.generateValidationXMLFile(outputXMLFile, errorType, mediatorName, 
                                       this.probeName, probeID, irItemId, messageID, part, totalParts, scannerHints, connectionDetails, connectionAdditionalInfo);

		return rc;
	}

	/**
	 * run a probe
	 * @param requestXML a <code>InputStream</code>
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @param connectionAdditionalInfo a <code>ConnectionAdditionalInfo</code>
	 * @param requestTypeFileName a <code>String</code>
     * @param mediatorName a <code>String</code>
     * @param probeID a <code>String</code>
     * @param probeUniqueName a <code>String</code>
     * @param messageID a <code>String</code>
	 * @param irItemId a <code>String</code>
	 * @param part a <code>int</code>
	 * @param totalParts a <code>int</code>
	 * @param additionalEntities a <code>Element</code>
	 * @param timeDelta a <code>String</code>
	 * @return boolean (true - OK, false - not OK) 
	 */
	@Override
	public boolean run(InputStream requestXML, Map<String, ConnectionDetails> connectionDetails ,
                       ConnectionAdditionalInfo connectionAdditionalInfo, 
                       String requestTypeFileName, String mediatorName, 
                       String probeID, String probeUniqueName, String irItemId, String messageID,
                       int part, int totalParts, Element additionalEntities, String timeDelta)
	{		
        // Gathers the control messages from connect. generateXMLFile later adds the messages held
        // by each scanner connector and writes them all into the footer.
        Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
        // These two fields keep the request's identity on the instance for the rest of the run.
        this.probeUniqueName = probeUniqueName;
		this.IRItemId = irItemId;
		// The DATA path is recorded in probeRCinfo right away. generateXMLFile overwrites it later
		// with the final path, which ends in ".timeouted" if the timeout fired during the scan.
		String outputXMLFile = AbstractProbe.createResponseFileName("DATA", mediatorName, this.probeName, probeUniqueName
                , messageID, part, connectionDetails, connectionAdditionalInfo, this);
		this.probeRCinfo.setResponseFile(outputXMLFile);
		if (logger.isDebugEnabled())
		{
			logger.debug("The output file name is: " + outputXMLFile);
		}

		// Timed out? Abort.
		if (this.timeouter.isTimeout())
		{
			// Even though nothing has connected yet, the connectors are finished before the error
			// response is written.
			scannerDisconnect();
			logger.alert("Error in running probe " + this.probeName + " : Timeout");
			AbstractProbe.generateErrorXMLFile(outputXMLFile, "ScannedGlobalTimeout", 
					"Scan request was timed out, scanning aborted before it started", requestTypeFileName, mediatorName, 
                    this.probeName, probeID, irItemId, messageID, part, totalParts, additionalEntities, timeDelta, 
                    new HashMap<String, Map<String, String>>(0), connectionDetails);
			logger.info("scan finished with an error: Timeout / Termination");
			return false;
		}


		// Same hints for all the run
		Map<String, Map<String, String>> scannerHints = null;
		String errorType = null;
		String errorText = null;
		boolean hasError = false;

		String displayName = "";
		
		try
		{
			// The primary connector is looked up only after connect succeeds. If connect throws,
			// displayName stays empty and the log lines read "() scan finished ...".
			scannerHints = this.connect(connectionDetails, connectionAdditionalInfo, controlMessages);
			ScannerConnector scannerConnector = this.getPrimaryScannerConnector(connectionDetails);
			displayName = scannerConnector.getDisplayName();
		}
		catch (DataCollectionException e)
		{
			hasError = true;
			errorType = getErrorType(e);
			errorText = getErrorText(e);
		}

		if (hasError)
		{
			// A connection error disconnects first, then writes an error response that carries
			// whatever hints connect returned; these are null when connect threw.
			scannerDisconnect();
			logger.alert("Error in running probe " + this.probeName + " : " + errorType);
			AbstractProbe.generateErrorXMLFile(outputXMLFile, errorType, errorText, requestTypeFileName, mediatorName, 
                                               this.probeName, probeID, irItemId, messageID, part, totalParts, additionalEntities, timeDelta, scannerHints, connectionDetails);
			logger.info("(" + displayName + ") scan finished with a connection error: " + errorType);
			return false;
		}
		


		// The request stream is parsed here, only after the connection succeeded; its root
		// element's children drive generateXMLFile.
		Element element = DOMHelper.getRootElement(requestXML);
		try
		{
			this.generateXMLFile(element, outputXMLFile, requestTypeFileName, mediatorName, 
                    probeID, irItemId, messageID,
                                 part, totalParts, scannerHints, connectionDetails, connectionAdditionalInfo, additionalEntities, timeDelta, controlMessages);
		}
		catch (DataCollectionException e)
		{
			errorType = getErrorType(e);
			errorText = getErrorText(e);
			AbstractProbe.generateErrorXMLFile(outputXMLFile, errorType, errorText, requestTypeFileName, mediatorName, 
                                               this.probeName, probeID, irItemId, messageID, part, totalParts, additionalEntities, timeDelta, scannerHints, connectionDetails);
			logger.alert(ContLogger.generateNotableMessage("(" + displayName + ") scan finished with a scanning error: " + errorType));
			// A termination keeps the ScannedTimeout label from getErrorType and adds one extra
			// info line.
			if (e instanceof ScanTerminatedErrorException)
			{
				logger.info("(" + displayName + ") scan terminated (by time-out or user)");
			}
			scannerDisconnect();
			return false;			
		}

        // Manual collection never runs for request types whose file name contains "discovery".
        if (!requestTypeFileName.contains("discovery"))
        {
			boolean runManualCollection = false;
			// Both a global switch and a per-folder switch must be true. For a manual folder name
			// "Unix", the second key is "mediator.manual.collection.enabled.unix".
			if ( SystemSettings.getBooleanProperty("mediator.manual.collection.enabled", false) &&
					SystemSettings.getBooleanProperty("mediator.manual.collection.enabled." + getManualFolderName(connectionDetails).toLowerCase(), false))
			{
				String manualCollectionSchedule = SystemSettings.getProperty("mediator.manual.collection.schedule");
				if (manualCollectionSchedule == null || "".equals(manualCollectionSchedule.trim()))
				{
					// A missing or blank schedule defaults to Saturday.
					manualCollectionSchedule = "Saturday";
				}
				// "Daily" is matched case-sensitively, while day names go through parseDayString
				// case-insensitively. An unknown name gives -1, which never equals a Calendar
				// DAY_OF_WEEK value from 1 to 7, so collection then never runs.
				if ("Daily".equals(manualCollectionSchedule))
				{
					runManualCollection = true;
				}
				else
				{
					int daySchedule = this.parseDayString(manualCollectionSchedule);
					int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
					if (daySchedule == today)
					{
						runManualCollection = true;
					}
				}
			}
			if (runManualCollection)
			{
				logger.info("(" + displayName + ") Start collecting additional info...");
				// Its boolean result is ignored; the output goes to a temporary file and does not
				// affect the response.
				this.runAdditionalCollection(connectionDetails);
			}
			else
			{
				logger.info("(" + displayName + ") No need to collect additional info");
			}
        }

        // A timeout that fired during collection is only reported here. The method still returns
        // true and sets RC 0.
        if (!this.timeouter.isTimeout())
        {
            logger.info("(" + displayName + ") scan finished");
        }
        else
        {
            logger.info("(" + displayName + ") scan was already terminated earlier due to a timeout");
        }
        scannerDisconnect();
        // RC 0 is set only on this success path; every earlier return leaves probeRCinfo's code as
        // it was.
        this.probeRCinfo.setRC(0);
	    
		return true;
	}

	/**
	 * geerate error xml
	 * @param outputXMLFile a <code>String </code>
	 * @param errorType a <code>String</code>
	 * @param errorText a <code>String</code>
	 * @param requestTypeFileName a <code>String</code>
     * @param mediatorName a <code>String</code>
	 * @param probeName a <code>String</code>
     * @param probeID a <code>String</code>
     * @param irItemId a <code>String</code>
     * @param messageID a <code>String</code>
     * @param part a <code>int</code>
     * @param totalParts a <code>int</code>
	 * @param additionalEntities a <code>Element</code>
	 * @param timeDelta a <code>String</code>
	 * @param scannerHints a <code>Map<String, Map<String, String>></code>
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 */
	public static void generateErrorXMLFile(String outputXMLFile, String errorType, String errorText,
                                             String requestTypeFileName, String mediatorName, String probeName, String probeID, String irItemId,
                                             String messageID, int part, int totalParts, Element additionalEntities, String timeDelta, Map<String, Map<String, String>> scannerHints,
                                             Map<String, ConnectionDetails> connectionDetails)
	{
		// set the error XML file
		XMLBuilder errorXMLBuilder = new XMLBuilder("response");
		try
		{
			// The response is built in a ".error.tmp" sibling and renamed at the end. If the
			// output file cannot be set, this is only logged and the method carries on.
			errorXMLBuilder.setOutputFile(outputXMLFile + ".error.tmp");
		}
		catch (IOException e)
		{
			logger.critical("cannot set xml file for xml builder", e);
		}
		// The error response uses the same header as data responses, so it names the probe,
		// message, part and primary connection.
		writeXMLHeader(requestTypeFileName, mediatorName, probeName, probeID, irItemId, messageID, part, totalParts, scannerHints, connectionDetails, additionalEntities, timeDelta, errorXMLBuilder);
		errorXMLBuilder.startElement("error");
		errorXMLBuilder.writeAttribute("error_type", errorType);
		String userName = "";
		// The user comes from the primary connection detail; it is an empty string when no details
		// were given.
		if ( connectionDetails != null )
		{
			ConnectionDetails connectionDetail = getPrimaryConnectionDetail(connectionDetails);
			userName = connectionDetail.getUser();
		}
		errorXMLBuilder.writeElement("user", userName);
		// The printable form from stringToPrint replaces the text only when it is non-null;
		// otherwise the raw text is written.
		String fixedErrorText = StringToStreamCovertor.stringToPrint(errorText, false);
		if (fixedErrorText != null)
		{
			errorText = fixedErrorText;
		}
		errorXMLBuilder.writeElement("error_text", errorText);
		errorXMLBuilder.endElement();

		// extract the data to the error XML file
		try
		{
			errorXMLBuilder.extractToFile();
		} 
		catch (IOException e)
		{
			logger.critical("error while extracting response to file", e);
		}
		File source = new File(outputXMLFile + ".error.tmp");
		File dest = new File(outputXMLFile);
		// One plain rename is tried first. If it fails, up to five more attempts each delete the
		// destination before renaming. Each attempt is followed by a one-second sleep, including
		// the one that succeeds.
		boolean rc = source.renameTo(dest);
		for (int i = 0; i < 5 && !rc; ++i)
		{
			dest.delete();
			rc = source.renameTo(dest);
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				logger.critical("Problems during building response", e);
			}
		}
		
		// In local mode the file stays in the output folder and is not sent.
		if (!MediatorComm.isLocal())
		{
			MediatorResponse.sendResponse(dest);
		}
	}
	
	/**
	 * generate validation xml
	 * @param outputXMLFile a <code>String</code>
	 * @param errorType a <code>String</code>
	 * @param mediatorName a <code>String</code>
	 * @param probeName a <code>String</code>
     * @param probeID a <code>String</code>
     * @param irItemId a <code>String</code>
     * @param messageID a <code>String</code>
     * @param part a <code>int</code>
     * @param totalParts a <code>int</code>
	 * @param scannerHints a <code>Map<String, Map<String, String>></code>
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @param connectionAdditionalInfo a <code>ConnectionAdditionalInfo</code>
	 */
    private void generateValidationXMLFile(String outputXMLFile, String errorType, String mediatorName, String probeName, String probeID, String irItemId,
                                   String messageID, int part, int totalParts, Map<String, Map<String, String>> scannerHints, Map<String, ConnectionDetails> connectionDetails, ConnectionAdditionalInfo connectionAdditionalInfo)
	{
		// The measured duration covers only writing the header. It feeds the minutes suggested in
		// the timeout alert below.
		Date startTime = new Date();
		XMLBuilder xmlBuilder = new XMLBuilder("response");
        try
        {
            xmlBuilder.setOutputFile(outputXMLFile + ".tmp");
        }
        catch (IOException e)
        {
            logger.critical("cannot set output file for xml builder", e);
        }
        // The header has no request type file, additional entities or time delta, because
        // validation has no request XML.
        writeXMLHeader(null, mediatorName, probeName, probeID, irItemId, messageID, part, totalParts, scannerHints, connectionDetails, null, null, xmlBuilder);

        Date endTime = new Date();
        long scanDuration = endTime.getTime() - startTime.getTime();
        
        try
        {
            xmlBuilder.extractToFile();
        }
        catch (IOException e1)
        {
            logger.critical("error extracting response to file", e1);
        }

        File source = new File(outputXMLFile + ".tmp");
        File dest = null;
        boolean rc = false;
        // A response that finishes after the timeout is renamed with a ".timeouted" suffix instead
        // of taking the normal name. The suggested timeout is whole minutes plus one: 125000 ms
        // becomes 125 s, then 2 min, then 3 with the integer division. The current value defaults
        // to 60 when the per-probe setting is absent.
        if (this.timeouter.isTimeout())
        {
            logger.alert("Response " + outputXMLFile + " completed even though a timeout was already enforced on it.");
            logger.alert("Timeout for probe " + this.probeName + 
                         " is currently " + SystemSettings.getIntegerProperty("mediator.collection.timeout.single." + this.probeName.toLowerCase() + ".scan", 60) 
                         + " minutes. Consider increasing collection timeout on it to at least " + (scanDuration / 1000 / 60 + 1) + " minutes.");
            dest = new File(outputXMLFile + ".timeouted");
            rc = source.renameTo(dest);
        }
        else
        {
            dest = new File(outputXMLFile);
            rc = source.renameTo(dest);
        }
        
        // On retries, a timeout that fires meanwhile switches the target to ".timeouted". The
        // normal target is deleted before each retry; the ".timeouted" target is not.
        for (int i = 0; i < 5 && !rc; ++i)
        {
            if (this.timeouter.isTimeout())
            {
                
                dest = new File(outputXMLFile + ".timeouted");
                rc = source.renameTo(dest);
            }
            else
            {
                dest.delete();
                rc = source.renameTo(dest);
            }
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                logger.critical("Problems during building response", e);
            }
        }
        xmlBuilder = null;
        if (!MediatorComm.isLocal())
        {
            // dest is whichever name was tried last, whether or not the rename succeeded.
            MediatorResponse.sendResponse(dest);
        }

	}
	
	/**
	 * generate the xml file 
	 * @param element a <code>Element</code>
	 * @param outputXMLFile a <code>String</code>
	 * @param requestTypeFileName a <code>String</code>
     * @param mediatorName a <code>String</code>
     * @param probeID a <code>String</code>
     * @param irItemId a <code>String</code>
     * @param messageID a <code>String</code>
	 * @param part a <code>int</code>
	 * @param totalParts a <code>int</code>
	 * @param scannerHints a <code>Map<String, Map<String, String>></code>
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @param connectionAdditionalInfo a <code>ConnectionAdditionalInfo</code>
	 * @param additionalEntities a <code>Element</code>
	 * @param timeDelta a <code>String</code>
	 * @param controlMessages a <code>Set<ControlMessage></code>
	 * @throws DataCollectionException
	 */
	private void generateXMLFile(Element element, String outputXMLFile,
                                 String requestTypeFileName,
                                 String mediatorName,
                                 String probeID, 
		String irItemId,
		String messageID,
                                 int part, int totalParts,
                                 Map<String, Map<String, String>> scannerHints,
                                 Map<String, ConnectionDetails> connectionDetails,
                                 ConnectionAdditionalInfo connectionAdditionalInfo,
                                 Element additionalEntities, String timeDelta, 
			Set<ControlMessage> controlMessages)
	throws DataCollectionException
	{
		// The duration runs from here to the footer. It is written as scan_duration in
		// milliseconds and feeds the timeout advice.
		Date startTime = new Date();
		XMLBuilder xmlBuilder = new XMLBuilder("response");
		try
		{
			xmlBuilder.setOutputFile(outputXMLFile + ".tmp");
		}
		catch (IOException e)
		{
			logger.critical("cannot set output file for xml builder", e);
		}
		writeXMLHeader(requestTypeFileName, mediatorName, this.probeName, probeID, irItemId, 
				messageID, part, totalParts, scannerHints, connectionDetails, additionalEntities, timeDelta, xmlBuilder);
		// The optional comment header comes right after the header element and before any item or
		// connection output.
		writeCommentHeader(xmlBuilder);
		
		NodeList nodeList = element.getChildNodes();
		int length = nodeList.getLength();
		if ((nodeList != null) && (length > 0))
		{
			for (int i = 0; i < length; i++)
			{
				Node currnode = nodeList.item(i);
				// Text, comment and notation children are skipped. Any other node type is cast to
				// Element.
				switch (currnode.getNodeType()) 
				{
					case Node.TEXT_NODE: 
						if (logger.isLowDebugEnabled())
						{
							logger.low("text node");
						}
						break;
					case Node.COMMENT_NODE: 
						if (logger.isLowDebugEnabled())
						{
							logger.low("COMMENT_NODE");
						}
						break;
					case Node.NOTATION_NODE: 
						if (logger.isLowDebugEnabled())
						{
							logger.low("NOTATION_NODE");
						}
						break;
					default:
						Element child = (Element) currnode;
						// A property at the top level has no item or connection to belong to, so
						// it is logged and skipped.
						if (child.getTagName().equalsIgnoreCase("property"))
						{
							String propertyName = child.getAttribute("name");
							logger.critical("Property " + propertyName + " cannot stand alone");
						}
						else
						{							
							if (child.getTagName().equalsIgnoreCase("item"))
							{
								try
								{
									String itemName = child.getAttribute("name");
									if (enhancedLogging)
									{
										logger.info("Start collecting data for items of type " + itemName);
									}
									// The do-while writes the item at least once and then asks the
									// scanner for the next instance. scannerNextInstance answers
									// false when the item has no knowledge entry, has a constant,
									// or has no scanner, so such items are written exactly once.
									do
									{
										this.handleItem(xmlBuilder, child);
									}
									while (this.scannerNextInstance(itemName, false));
								}
								catch (ObjectNotFoundException e)
								{
									// A missing object only ends this item type; the loop goes on
									// with the next request element.
									logger.critical("Problems during building response", e);
								}
								catch (DataCollectionException e)
								{
									// On any other collection failure, the builder is flushed to
									// the temporary file, which is then deleted. The exception
									// then propagates to run, which writes an error response in
									// its place.
									try
									{
										xmlBuilder.extractToFile();
									}
									catch (IOException e1)
									{
										// Do nothing - just remove the tmp file
									}
									(new File(outputXMLFile + ".tmp")).delete();
									throw e;
								}								
							}
							else if (child.getTagName().equalsIgnoreCase("connection"))
							{
								try
								{
									// The iteration key joins from, name and to, for example
									// "Host" + "runs" + "Process" = "HostrunsProcess".
									// handleConnection uses ifrom and ito instead when they are
									// set, so its lookup key can differ from this one.
									String connectionName = child.getAttribute("from") + child.getAttribute("name") + child.getAttribute("to");
									if (enhancedLogging)
									{
										logger.info("Start collecting data for connections of type " + connectionName);
									}
									do
									{
										this.handleConnection(xmlBuilder, child);
									}
									while (this.scannerNextInstance(connectionName, false));
								}
								catch (ObjectNotFoundException e)
								{
									// As with items, a missing object only ends this connection
									// type.
									logger.critical("Problems during building response", e);
								}
								catch (DataCollectionException e)
								{
									try
									{
										xmlBuilder.extractToFile();
									}
									catch (IOException e1)
									{
										// Do nothing - just remove the tmp file
									}
									(new File(outputXMLFile + ".tmp")).delete();
									throw e;
								}								
							}
						}
						break;
				}
			}
		}

		Date endTime = new Date();
		long scanDuration = endTime.getTime() - startTime.getTime();

		xmlBuilder.startElement("footer");
        // Values captured by header-tagged knowledge entries during the scan are written into the
        // footer.
        for (String key : this.headerTags.keySet())
        {
        	xmlBuilder.writeElement(key, this.headerTags.get(key));
        }
		// Used only to label the logged control messages.
		String hostname = getHostname(connectionDetails);
        // The connectors' messages join those from connect in the LinkedHashSet, which keeps
        // insertion order and drops equal entries before dedup runs.
        if (!this.scannerConnectors.isEmpty())
        {
            for (ScannerConnector curScannerConnector : this.scannerConnectors.values())
            {
                controlMessages.addAll(curScannerConnector.getControlMessages());
            }
        }
        if (!controlMessages.isEmpty())
        {
            ControlMessage.dedup(controlMessages);
            
            for (ControlMessage controlMessage : controlMessages)
            {
                // Null entries can reach the set, for example from a connector's list, so they are
                // skipped.
                if (controlMessage != null)
                {
                    logger.info("(" + hostname + ") Message: " + controlMessage.toString());
                    controlMessage.toXML(xmlBuilder);
                }
            }
        }
		xmlBuilder.writeElement("scan_duration", new Long(scanDuration).toString());

		xmlBuilder.endElement();
		
        try
        {
            xmlBuilder.extractToFile();
        }
        catch (IOException e1)
        {
            logger.critical("error extracting response to file", e1);
        }
        File source = new File(outputXMLFile + ".tmp");
        File dest = null;
        boolean rc = false;
        // Same timeout-aware rename as in generateValidationXMLFile: a late finish gets the
        // ".timeouted" suffix and an alert with the suggested minutes.
        if (this.timeouter.isTimeout())
        {
            logger.alert("Response " + outputXMLFile + " completed even though a timeout was already enforced on it.");
	        logger.alert("Timeout for probe " + this.probeName + 
	            " is currently " + SystemSettings.getIntegerProperty("mediator.collection.timeout.single." + this.probeName.toLowerCase() + ".scan", 60) 
	            + " minutes. Consider increasing collection timeout on it to at least " + (scanDuration / 1000 / 60 + 1) + " minutes.");
            dest = new File(outputXMLFile + ".timeouted");
            rc = source.renameTo(dest);
        }
        else
        {
            dest = new File(outputXMLFile);
            rc = source.renameTo(dest);
        }
        
        // Up to five retries, each followed by a one-second sleep. The target switches to
        // ".timeouted" if the timeout fires between attempts.
        for (int i = 0; i < 5 && !rc; ++i)
        {
            if (this.timeouter.isTimeout())
            {
                
                dest = new File(outputXMLFile + ".timeouted");
                rc = source.renameTo(dest);
            }
            else
            {
                dest.delete();
                rc = source.renameTo(dest);
            }
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                logger.critical("Problems during building response", e);
            }
        }
		xmlBuilder = null;
		
		if (!MediatorComm.isLocal())
		{
			MediatorResponse.sendResponse(dest);
		}
		
		// Records the final path, which can end in ".timeouted", replacing the planned path that
		// run stored.
		this.probeRCinfo.setResponseFile(dest.getAbsolutePath());
	}
	
	/**
	 * handle property under item or connection
	 * 
	 * @param xmlBuilder a <code>XMLBuilder</code>
	 * @param element a <code>Element</code>
	 * @param namePrefix a <code>String</code>
	 * @throws SetEmptyException
	 * @throws ConnectionErrorException
	 */
	private void handleProperty(XMLBuilder xmlBuilder, Element element, String namePrefix) throws SetEmptyException, ConnectionErrorException, ScanTerminatedErrorException
	{
		// The knowledge key is the prefix plus the property name. Under item "Host", property "ip"
		// is looked up as "Hostip".
		String propertyName = element.getAttribute("name");
		String varName = namePrefix + propertyName;
		// The element is opened before its value is known, so an empty set can remove it with
		// undoElement.
		xmlBuilder.startElement("property");
		xmlBuilder.writeAttribute("name", propertyName);
		NodeList nodeList = element.getChildNodes();
		// A property with child elements is a group: each child recurses with the extended name as
		// its prefix. If the first child is empty, the whole group is undone and the method
		// returns without rethrowing. A later empty child is just skipped.
		if ((nodeList != null) && (nodeList.getLength() > 0))
		{
			boolean firstProperty = true;
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				if (nodeList.item(i).getNodeType() == Node.TEXT_NODE)
				{
					continue;
				}
				Element child = (Element) nodeList.item(i);
				try
				{
					handleProperty(xmlBuilder, child, varName);
					firstProperty = false;
				}
				catch (SetEmptyException e)
				{
					if (enhancedLogging)
					{
						logger.info("Empty set for property " + child.getAttribute("name"));
					}
					if (firstProperty)
					{
						// The child has already undone its own element, so this removes the group
						// element. Returning here also skips the endElement at the bottom.
						xmlBuilder.undoElement();
						return;
					}
				}
			}
		}
		else
		{
			// Only a knowledge entry whose multiplicity is exactly "0..n" is fetched as a set of
			// values.
			boolean isMultiplicity = false;
			KnowledgeInfo knowledgeInfo = this.knowledgeMap.get(varName);
			if ((knowledgeInfo != null) && (knowledgeInfo.get("multiplicity") != null))
			{
				String multiplicity = knowledgeInfo.get("multiplicity");
				if ((multiplicity != null) && multiplicity.equals("0..n"))
				{
					isMultiplicity = true;
				}
			}

			if (isMultiplicity)
			{
				Set<String> values = null;
				try
				{
					// An empty set removes the open element before rethrowing, so the caller sees
					// no half-written property.
					values = scannerGetMultiProperty(namePrefix, varName);
				}
				catch (SetEmptyException e)
				{
					xmlBuilder.undoElement();
					throw e;
				}
				if (values != null)
				{
					boolean first = true;
					// Each value after the first closes the current element and opens a sibling
					// with the same name, so three values give three property elements. The final
					// endElement closes the last one. An empty set leaves one property element
					// with no text.
					for (String value: values)
					{
						if (first)
						{
							first = false;
						}
						else
						{
							xmlBuilder.endElement();							
							xmlBuilder.startElement("property");
							xmlBuilder.writeAttribute("name", propertyName);
						}
						xmlBuilder.writeText(value);
					}
				}
			}
			else
			{
				String value = "";
				try
				{
					value = scannerGetProperty(namePrefix, varName);
				}
				catch (SetEmptyException e)
				{
					xmlBuilder.undoElement();
					throw e;
				}
				if (logger.isDebugEnabled())
				{
					logger.debug("The value of " + varName + " is " + value);
				}
				
				// A single value can hold several values joined by "-@-". "a-@-b" gives two
				// sibling property elements, "a" and "b". Java's split drops trailing empty
				// strings, so "a-@-" yields only "a".
				if (value.contains("-@-"))
				{
					String[] values = value.split("-@-");
					for (int i = 0; i < values.length; i++)
					{
						if (i != 0)
						{
							xmlBuilder.startElement("property");
							xmlBuilder.writeAttribute("name", propertyName);
						}
						xmlBuilder.writeText(values[i]);
						// The last piece stays open, because the endElement after the branches
						// closes it.
						if (i != values.length -1)
						{
							xmlBuilder.endElement();
						}
					}
					
				}
				else
				{
					xmlBuilder.writeText(value);
				}
				
			}

		}

		xmlBuilder.endElement();
	}

	/**
	 * handle item
	 * 
	 * @param xmlBuilder a <code>XMLBuilder</code>
	 * @param element a <code>Element</code>
	 * @throws DataCollectionException
	 */
	private void handleItem(XMLBuilder xmlBuilder, Element element) throws DataCollectionException
	{
		String varName = element.getAttribute("name");

		// A name with no knowledge entry leaves knowledgeInfo null. The NullPointerException on
		// the next lookup is caught, and the item is skipped.
		KnowledgeInfo knowledgeInfo = knowledgeMap.get(varName);
		if (logger.isDebugEnabled())
		{
			logger.debug("handleItem: varName=" + varName);
		}
		String rawID = null;
		try
		{
			rawID = knowledgeInfo.get("id");
		}
		catch (NullPointerException e1)
		{
			logger.alert("You are getting a NullPointerException, you are probably trying to get an item (or connection) that doesn't exist from the probe. check varName=" + varName);
			e1.printStackTrace();
			return;
		}
		String rawHistoryTime = knowledgeInfo.get("time");
		String rawInternalData = knowledgeInfo.get("internal");
		String rawMetaData = knowledgeInfo.get("meta");
		String rawDirectlyScanned = knowledgeInfo.get("directly_scanned");
		String rawNameUseProperty = knowledgeInfo.get("name_use_property");
		String tagName = knowledgeInfo.get("tag_name");
		String isPrimary = knowledgeInfo.get("primary");
		// An item must have an id entry. Without one, nothing is written for it.
		if (rawID == null)
		{
			logger.alert("Set without ID : " + varName);
			return;
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("get value: idName=" + rawID + " (timeName=" + rawHistoryTime + ")");
		}

		String id = null;
		String historyTime = null;
		String metaData = null;
		String directlyScanned = null;
		String nameUseProperty = null;
		try
		{
			// The id may be composite; getConcatValue joins several looked-up values with a
			// delimiter.
			id = getConcatValue(varName, rawID);
			if ((rawHistoryTime != null) && !rawHistoryTime.equals(""))
			{
				historyTime = getConcatValue(varName, rawHistoryTime);
			}
			if ((rawMetaData != null) && !rawMetaData.equals(""))
			{
				metaData = getConcatValue(varName, rawMetaData);
			}
			// directly_scanned is used as is when it is literally "true" or "false"; any other
			// non-empty value is treated as a variable reference.
			if ("true".equals(rawDirectlyScanned) || "false".equals(rawDirectlyScanned))
			{
				directlyScanned = rawDirectlyScanned;
			}
			else
			if ((rawDirectlyScanned != null) && !rawDirectlyScanned.equals(""))
			{
				directlyScanned = getConcatValue(varName, rawDirectlyScanned);
			}
			if ((rawNameUseProperty != null) && !rawNameUseProperty.equals(""))
			{
				nameUseProperty = getConcatValue(varName, rawNameUseProperty);
			}
		}
		catch (SetEmptyException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Empty set for item " + varName);
			}
			return;
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("The ID is: " + id + " (time=" + historyTime + ",meta=" + metaData + ")");
		}

		// The scanner command comment goes before the element. It is written only when it differs
		// from the previous command.
		writeCommandComment(varName, knowledgeInfo, xmlBuilder);
		// tag_name, when non-empty, replaces the default "item" element name.
		if ((tagName != null) && !tagName.equals(""))
		{
			xmlBuilder.startElement(tagName);
		}
		else
		{
			xmlBuilder.startElement("item");
		}
		// The name attribute comes from the name_use_property value if resolved, then the literal
		// name_use, then the variable name.
		String attNameUse = nameUseProperty;
		if (attNameUse == null)
		{
			attNameUse = knowledgeInfo.get("name_use");
			if (attNameUse == null)
			{
				attNameUse = varName;
			}
		}
		xmlBuilder.writeAttribute("name", attNameUse);
		String idPrefix = knowledgeInfo.get("id_prefix");
		if (idPrefix == null)
		{
			idPrefix = varName;
		}
		// With no id_prefix, item "Host" with id "srv1" gets the id "Host:srv1".
		xmlBuilder.writeAttribute("id", idPrefix + ":" + id);
		if (historyTime != null)
		{
			xmlBuilder.writeAttribute("time", historyTime);
		}
		// "N/A", which runFunction returns when a function fails, suppresses the meta and
		// directly_scanned attributes.
		if ((metaData != null) && !metaData.equals("N/A"))
		{
			xmlBuilder.writeAttribute("meta", metaData);
		}
		if ((directlyScanned != null) && !directlyScanned.equals("N/A"))
		{
			xmlBuilder.writeAttribute("directly_scanned", directlyScanned);
		}
		if ((isPrimary != null) && !isPrimary.equals(""))
		{
			xmlBuilder.writeAttribute("primary", isPrimary);
		}

		// Internal properties are listed comma-separated. They are fetched but not written, so
		// their header tags and scanner-side effects still happen.
		Set<String> internalPropertiesSet = new HashSet<String>();
		if ((rawInternalData != null) && !rawInternalData.equals(""))
		{
			for (String field: rawInternalData.split(","))
			{
				internalPropertiesSet.add(field);
			}
		}
		NodeList nodeList = element.getChildNodes();
		if ((nodeList != null) && (nodeList.getLength() > 0))
		{
			boolean firstProperty = true;
			// firstProperty becomes false after the first element child that does not abort. After
			// that, an empty set only drops that property, and the item is kept.
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				if (nodeList.item(i).getNodeType() == Node.TEXT_NODE)
				{
					continue;
				}
				Element child = (Element) nodeList.item(i);
				if (child.getNodeName().equalsIgnoreCase("property"))
				{
					try
					{
						// Each property iterates over its own instances, keyed by item name plus
						// property name. isProperty is true, so exhausting one scanner does not
						// move on to the next scanner.
						do
						{
							try
							{
								String propertyName = child.getAttribute("name");
								if ((propertyName != null) && internalPropertiesSet.contains(propertyName))
								{
									// Resolving the value is enough here; the result is discarded
									// and nothing is written.
									getConcatValue(varName, propertyName);
								}
								else
								{
									handleProperty(xmlBuilder, child, varName);
								}
							}
							catch (SetEmptyException e)
							{
								if (enhancedLogging)
								{
									logger.info("Empty set for item " + element.getAttribute("name"));
								}
								if (firstProperty)
								{
									// The first property being empty removes the whole item
									// element, so an item with no first value is not emitted.
									xmlBuilder.undoElement();
									return;
								}
							}
						} while (this.scannerNextInstance(varName + child.getAttribute("name"), true));
					} 
					catch (ObjectNotFoundException e)
					{
						logger.critical("ObjectNotFoundException for property " + child.getAttribute("name"), e);
					}
				}
				else if (child.getNodeName().equalsIgnoreCase("raw_property"))
				{
					try
					{
						handleRawProperty(xmlBuilder, child, varName, knowledgeInfo);
					}
					catch (SetEmptyException e)
					{
						if (enhancedLogging)
						{
							logger.info("Empty set for item " + element.getAttribute("name"));
						}
						if (firstProperty)
						{
							xmlBuilder.undoElement();
							return;
						}
						// continue skips the firstProperty update, but this is only reached once
						// firstProperty is already false.
						continue;
					}						
				}
				firstProperty = false;
			}
		}

		xmlBuilder.endElement();
	}

	/**
	 * get the concat value
	 * @param setName a <code>String</code>
	 * @param concatVar a <code>String</code>
	 * @return a <code>String</code>
	 * @throws SetEmptyException
	 * @throws ConnectionErrorException
	 */
	private String getConcatValue(String setName, String concatVar) throws SetEmptyException, ConnectionErrorException, ScanTerminatedErrorException
	{
		if (logger.isLowDebugEnabled())
		{
			logger.entering("concatVar=" + concatVar + ", setName=" + setName);
		}

		// The format is "delim|a:b:c". "-|host:port" gives host's value, then "-", then port's
		// value. Without a "|" prefix, "host:port" is joined with "|". A single token returns just
		// its value.
		String delim = "|";
		int inx = concatVar.indexOf("|");
		if (inx >= 0)
		{
			delim = concatVar.substring(0, inx);
			concatVar = concatVar.substring(inx + 1);
		}

		String idTokens[] = concatVar.split(":");

		if (logger.isDebugEnabled())
		{
			logger.debug("In getIDValue, tokens: " + idTokens[0]);
		}

		String id = "";
		for (int i = 0; i < idTokens.length; i++)
		{
			if (i > 0)
			{
				id += delim;
			}
			// Each token is looked up as the set name plus the token, so under "Host" the token
			// "ip" reads "Hostip". An empty set in any token aborts the whole value.
			id += scannerGetProperty(setName, setName + idTokens[i]);
		}

		return id;
	}

	/**
	 * handle connection
	 * @param xmlBuilder a <code>XMLBuilder</code>
	 * @param element a <code>Element</code>
	 * @throws ConnectionErrorException
	 */
	private void handleConnection(XMLBuilder xmlBuilder, Element element)  throws ConnectionErrorException, ScanTerminatedErrorException
	{
		String connectionType = element.getAttribute("name");
		// ifrom and ito mark implied endpoints. Their value is a type name only, and no id is
		// fetched for them.
		String fromType = element.getAttribute("ifrom");
		String toType = element.getAttribute("ito");
		boolean isImpliedFrom = true, isImpliedTo = true;
		if (fromType.equals(""))
		{
			isImpliedFrom = false;
			fromType = element.getAttribute("from");
		}
		
		if (toType.equals(""))
		{
			isImpliedTo  = false;
			toType = element.getAttribute("to");
		}
		
		// The same varName prefixes the fromID and toID lookups and every property of this
		// connection.
		String varName = fromType + connectionType + toType;
		if (logger.isDebugEnabled())
		{
			logger.debug("handleConnection: varName=" + varName);
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("getting connection 'from' for " + varName);
		}

		String from = "";
		if (isImpliedFrom == false)
		{
			try
			{
				from = scannerGetProperty(varName, varName + "fromID");
			}
			catch (SetEmptyException e)
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("Empty set for connection " + fromType + connectionType + toType);
				}
				// An empty from or to set drops the connection before any comment or element is
				// written.
				return;
			}
			if (logger.isDebugEnabled())
			{
				logger.debug("received from is: " + from);
			}
		}
		else
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("received implied from");
			}
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("getting connection 'to' for " + varName);
		}

		String to = "";
		if (isImpliedTo == false)
		{
			try
			{
				to = scannerGetProperty(varName, varName + "toID");
			}
			catch (SetEmptyException e)
			{
				if (enhancedLogging)
				{
					logger.info("Empty set for connection " + fromType + connectionType + toType);
				}
				return;
			}
			if (logger.isDebugEnabled())
			{
				logger.debug("received to is: " + to);
			}
		}
		else
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("received implied to");
			}			
		}

		// The command comment is written only after both endpoint ids are resolved.
		KnowledgeInfo knowledgeInfo = knowledgeMap.get(varName);
		writeCommandComment(varName, knowledgeInfo, xmlBuilder);

		String rawHistoryTime = knowledgeInfo.get("time");
		String rawMetaData = knowledgeInfo.get("meta");
		String rawInternalData = knowledgeInfo.get("internal");
		String rawNameUseProperty = knowledgeInfo.get("name_use_property");
		String rawFromUseProperty = knowledgeInfo.get("from_use_property");
		String rawToUseProperty = knowledgeInfo.get("to_use_property");
		String historyTime = null;
		String metaData = null;
		String nameUseProperty = null;
		String fromUseProperty= null;
		String toUseProperty = null;
		try
		{
			if ((rawHistoryTime != null) && !rawHistoryTime.equals(""))
			{
				historyTime = getConcatValue(varName, rawHistoryTime);
			}
			if ((rawMetaData != null) && !rawMetaData.equals(""))
			{
				metaData = getConcatValue(varName, rawMetaData);
			}
			if ((rawNameUseProperty != null) && !rawNameUseProperty.equals(""))
			{
				nameUseProperty = getConcatValue(varName, rawNameUseProperty);
			}			
			if ((rawFromUseProperty != null) && !rawFromUseProperty.equals(""))
			{
				fromUseProperty = getConcatValue(varName, rawFromUseProperty);
			}						
			if ((rawToUseProperty != null) && !rawToUseProperty.equals(""))
			{
				toUseProperty = getConcatValue(varName, rawToUseProperty);
			}						
		}
		catch (SetEmptyException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Empty set for connection " + varName);
			}
			return;
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("(time=" + historyTime + ",meta=" + metaData + ")");
		}
		
		// The name, from and to labels each take a resolved *_use_property value first, then the
		// literal *_use value, then the connection name or endpoint type.
		String attNameUse = nameUseProperty;
		if (attNameUse == null)
		{
			attNameUse = knowledgeInfo.get("name_use");
			if (attNameUse == null)
			{
				attNameUse = connectionType;
			}
		}
		String attFromUse = fromUseProperty;
		if (attFromUse == null)
		{
			attFromUse = knowledgeInfo.get("from_use");
			if (attFromUse == null)
			{
				attFromUse = fromType;
			}
		}
		String attToUse = toUseProperty;
		if (attToUse == null)
		{
			attToUse = knowledgeInfo.get("to_use");
			if (attToUse == null)
			{
				attToUse = toType;
			}
		}
		// Multiple endpoint ids joined by "-@-" are expanded as a cross product. to "a-@-b" with
		// from "x" yields x→a and x→b. An implied endpoint keeps "", which splits into one empty
		// piece, so it adds one pass.
		String [] toes = to.split("-@-");
		String [] froms = from.split("-@-");		
		for (String curTo : toes)
		{
			for (String curFrom : froms)
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("cur to is: " + curTo);
				}
				
				// The element is "implied_connection" as soon as either end is implied.
				if ((isImpliedFrom == false) && (isImpliedTo == false))
				{
					xmlBuilder.startElement("connection");
				}
				else 
				{
					xmlBuilder.startElement("implied_connection");
				}
				xmlBuilder.writeAttribute("name", attNameUse);
				if (isImpliedFrom)
				{
					xmlBuilder.writeAttribute("from", attFromUse);
				}
				else
				{
					// A non-implied endpoint is written as label:id, for example "Host:srv1".
					xmlBuilder.writeAttribute("from", attFromUse + ":" + curFrom);
				}			
				if (isImpliedTo)
				{
					xmlBuilder.writeAttribute("to", attToUse);
				}
				else
				{
					xmlBuilder.writeAttribute("to", attToUse + ":" + curTo);
				}
				if (historyTime != null)
				{
					xmlBuilder.writeAttribute("time", historyTime);
				}
				if (metaData != null)
				{
					xmlBuilder.writeAttribute("meta", metaData);
				}
				
				NodeList nodeList = element.getChildNodes();
				if ((nodeList != null) && (nodeList.getLength() > 0))
				{
					boolean firstProperty = true;
					for (int i = 0; i < nodeList.getLength(); i++)
					{
						if (nodeList.item(i).getNodeType() == Node.TEXT_NODE)
						{
							if (logger.isLowDebugEnabled())
							{
								logger.low("text node");
							}
						}
						else
						{
							Element child = (Element) nodeList.item(i);
							try
							{
								handleProperty(xmlBuilder, child, varName);					
								firstProperty = false;
							}					
							catch (SetEmptyException e)
							{
								if (logger.isDebugEnabled())
								{
									logger.debug("Empty set for connection " + element.getAttribute("name"));
								}
								// An empty first property undoes the current element and returns,
								// which also abandons any remaining from/to pairs.
								if (firstProperty)
								{
									xmlBuilder.undoElement();
									return;
								}
							}
						}
					}
				}
			
				// Internal fields are resolved after the properties for their side effects only;
				// empty sets are ignored.
				if ((rawInternalData != null) && !rawInternalData.equals(""))
				{
					for (String field: rawInternalData.split(","))
					{
						try
						{
							getConcatValue(varName, field);
						}
						catch (SetEmptyException e)
						{
						}
					}
				}
			
				xmlBuilder.endElement();				
			}
		}
	}

	/**
	 * handle raw property
	 * 
	 * @param xmlBuilder a <code>XMLBuilder</code>
	 * @param element a <code>Element</code>
	 * @param namePrefix a <code>String</code>
	 * @param knowledgeInfo a <code>KnowledgeInfo</code>
	 * @throws SetEmptyException
	 * @throws ScanTerminatedErrorException 
	 */
	private void handleRawProperty(XMLBuilder xmlBuilder, Element element, String namePrefix, KnowledgeInfo knowledgeInfo) 
	throws SetEmptyException, DataCollectionException
	{
		InputStream rawOutputIS;
		String propertyName = element.getAttribute("name");
		String varName = namePrefix + propertyName;
		// The scanner is chosen from the enclosing item's knowledge entry, not from an entry for
		// the raw property itself.
		String firstScanner = getCurrentScannerName(knowledgeInfo);
		// With no connectors or no scanner named, the raw property is silently omitted.
		if (this.scannerConnectors.isEmpty() || firstScanner.equals(""))
		{
			return;
		}
		try
		{
			rawOutputIS = scannerConnectors.get(firstScanner).getCommandOutput(varName);
		}
		catch(ObjectNotFoundException e)
		{
			logger.critical("ERROR: problem getting raw property " + varName + " value");
			return;
		} 
		catch (ScanTerminatedErrorException e)
		{
			
			throw e;
		}
		catch (DataCollectionException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("WARNING: table of property " + varName + " is empty - check relevant knowledge file");
			}
			throw e;
		}
		

		// A null stream writes nothing, not even an empty property element.
		if (rawOutputIS == null)
		{
			return;
		}
		xmlBuilder.startElement("property");
		xmlBuilder.writeAttribute("name", propertyName);
		// The whole command output becomes the element text, using the printable form when
		// stringToPrint returns one.
		String rawString = StringToStreamCovertor.convertToString(rawOutputIS);
		String fixedRawString = StringToStreamCovertor.stringToPrint(rawString, false);
		if (fixedRawString != null)
		{
			rawString = fixedRawString;
		}
		xmlBuilder.writeText(rawString);
		xmlBuilder.endElement();
	}
	
	/**
	 * disconnect all scanners
	 */
	public void scannerDisconnect()
	{
		// run and validate call this on every exit path, so each connector is finished once per
		// request.
		for (ScannerConnector scannerConnector: this.scannerConnectors.values())
		{
			scannerConnector.finish();
		}
	}
	
	/**
	 * Connect to the scanner(s)<br>
	 * 
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @param connectionAdditionalInfo a <code>ConnectionAdditionalInfo</code>
	 * @param controlMessages a <code>Set<ControlMessage></code>
	 * @throws DataCollectionException
	 */
	public Map<String, Map<String, String>> connect(Map<String, ConnectionDetails> connectionDetails, ConnectionAdditionalInfo connectionAdditionalInfo
        , Set<ControlMessage> controlMessages) throws DataCollectionException
	{
		// The timeout is checked before any subclass connection attempt; the subclass's
		// scannerConnect returns the scanner hints written into the header.
		this.timeouter.testTimeout();
		return scannerConnect(connectionDetails, connectionAdditionalInfo, controlMessages);
	}

	/**
     * scanner connect
     * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
     * @param connectionAdditionalInfo a <code>ConnectionAdditionalInfo</code>
     * @param controlMessages a <code>Set<ControlMessage></code>
     * @throws DataCollectionException
     */
	protected abstract Map<String, Map<String, String>> scannerConnect(Map<String, ConnectionDetails> connectionDetails, ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException;

	/**
	 * scanner next instance
	 * 
	 * @param varName a <code>String</code>
	 * @param isProperty a <code>boolean</code>
	 * @return <code>true</code> move to next instance is ok, <code>false</code> ohterwise
	 * @throws ObjectNotFoundException
	 * @throws DataCollectionException
	 */
	protected boolean scannerNextInstance(String varName, boolean isProperty) throws ObjectNotFoundException, DataCollectionException
	{
		boolean rc = true;
		if (logger.isDebugEnabled())
		{
			logger.debug("In next instance of " + varName);
		}
		// A set with no knowledge entry or with a constant has no further instances, so its
		// do-while body runs exactly once.
		KnowledgeInfo knowledgeInfo = knowledgeMap.get(varName);
		if (knowledgeInfo == null || !getConstant(knowledgeInfo).equals(""))
		{
			return false;
		}
		String firstScanner = this.getCurrentScannerName(knowledgeInfo);
		if (this.scannerConnectors.isEmpty() || firstScanner.equals(""))
		{
			if (logger.isLowDebugEnabled())
			{
				logger.low("false : empty=" + this.scannerConnectors.isEmpty() + " scanner=" + firstScanner);
			}
			return false;
		}
		// Asks the current scanner to advance this set. For a list such as "a,b", exhausting "a"
		// on a set makes isNextScanner switch to "b" and this method returns true, so the loop
		// runs on "b". Exhausting "b" resets to "a" and returns false. Properties never switch
		// scanners.
		rc = scannerConnectors.get(firstScanner).nextInstance(varName);
		// If end of current was detected, we move on to the next scanner, if exist.
		if ((rc == false) && (isProperty == false) && isNextScanner(knowledgeInfo))
		{
			return true;
		}
		
		// Else get return normal rc.
		if (logger.isDebugEnabled())
		{
			logger.debug("rc=" + rc + " of scanner " + firstScanner);
		}
		return rc;
	}

	/**
	 * get scanner property
	 * @param setName a <code>String</code>
	 * @param varName a <code>String</code>
	 * @return a <code>String</code>
	 * @throws ConnectionErrorException
	 */
	private String scannerGetProperty(String setName, String varName) throws SetEmptyException, ConnectionErrorException, ScanTerminatedErrorException
	{
		if (logger.isLowDebugEnabled())
		{
			logger.entering(varName);
		}

		// A missing knowledge entry is logged and read as "", not treated as an empty set.
		KnowledgeInfo knowledgeInfo = knowledgeMap.get(varName);
		if (knowledgeInfo == null)
		{
			logger.critical("variable " + varName + " wasn't found in probe knowledge file");
			return "";
		}

		// concat takes precedence and returns at once, so self_function and header are not applied
		// to concatenated values.
		if (knowledgeInfo.get("concat") != null)
		{
			String rawID = knowledgeInfo.get("concat");
			if (logger.isDebugEnabled())
			{
				logger.debug("rawID=" + rawID);
			}
			return getConcatValue(setName, rawID);
		}
		
		// Resolution order: a constant, then a declared function, then the current scanner.
		String propertyValue = getConstant(knowledgeInfo);
		if (propertyValue.equals(""))
		{
			if (knowledgeInfo.get("function") != null)
			{
				String functionDec = knowledgeInfo.get("function");
				propertyValue = useFunction(setName, functionDec);
			}
			else
			{
				String firstScanner = "";
				firstScanner = this.getCurrentScannerName(knowledgeInfo);
				// An entry with no first_scanner counts as an empty set.
				if (firstScanner.equals(""))
				{
					throw new SetEmptyException();
				}
				try
				{
					propertyValue = scannerConnectors.get(firstScanner).handleVar(varName);
				}
				catch (ObjectNotFoundException e)
				{
					logger.critical("ERROR: problem getting property " + varName + " value");
				} 				
				catch (SetEmptyException e)
				{
					if (logger.isDebugEnabled())
					{
						logger.debug("WARNING: table of property " + varName + " is empty - check relevant knowledge file");
					}
					throw e;
				}
			}
		}
		// self_function post-processes the resolved value through runFunction with that single
		// String argument.
		String function = knowledgeInfo.get("self_function");
		if (function != null){
			Object[] paramsObj = {propertyValue};
			propertyValue = runFunction(paramsObj, function);
		}
		String headerTag = knowledgeInfo.get("header");
		// The latest value for each header tag wins and ends up in the footer.
		if (headerTag != null)
		{
			this.headerTags.put(headerTag, propertyValue);
		}
		return propertyValue;
	}

	/**
	 * Fetches all values of a "0..n" property from the current scanner, with no constant, concat
	 * or function support. A missing entry or missing object yields an empty set; no scanner
	 * yields SetEmptyException.
	 */
	private Set<String> scannerGetMultiProperty(String setName, String varName) throws SetEmptyException, ConnectionErrorException, ScanTerminatedErrorException
	{
		if (logger.isLowDebugEnabled())
		{
			logger.entering(varName);
		}

		Set<String> propertyValues = new HashSet<String>();

		KnowledgeInfo knowledgeInfo = knowledgeMap.get(varName);
		if (knowledgeInfo == null)
		{
			logger.critical("variable " + varName + " wasn't found in probe knowledge file");
			return propertyValues;
		}

		
		String firstScanner = "";
		firstScanner = this.getCurrentScannerName(knowledgeInfo);
		if (firstScanner.equals(""))
		{
			throw new SetEmptyException();
		}
		try
		{
			propertyValues = scannerConnectors.get(firstScanner).handleVars(varName);
		}
		catch (ObjectNotFoundException e)
		{
			logger.critical("ERROR: problem getting property " + varName + " value");
		}
		catch (SetEmptyException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("WARNING: table of property " + varName + " is empty - check relevant knowledge file");
			}
			throw e;
		}
		

		return propertyValues;
	}

	/**
	 * run function
	 * @param paramsObj an <code>Object[]</code>
	 * @param function a <code>String</code>
	 * @return a <code>String</code>
	 */
	private String runFunction(Object[] paramsObj, String function) 
	{
		String propertyValue = null;
		Class mediatorFunctionLibrary = null;
		try {
			// The function library class is looked up by name on every call.
			mediatorFunctionLibrary = Class.forName("rg.mediator.function.library.MediatorFunctionLibrary");
		} catch (ClassNotFoundException e) {
			logger.critical("Problems in getting function library", e);
		}
		// The method is found by name with one String parameter per argument, so two arguments
		// match name(String, String).
		Class[] params = new Class[paramsObj.length];
		for (int i = 0; i < params.length; i++) {
			params[i] = String.class;
		}
		Method m = null;
		try {
			m = mediatorFunctionLibrary.getDeclaredMethod(function, params);
		} catch (SecurityException e) {
			logger.alert("Problems in getting function " + function, e);
			return "N/A";
		} catch (NoSuchMethodException e) {
			logger.alert("Problems in getting function " + function, e);
			return "N/A";
		}
		try {
			if (logger.isLowDebugEnabled())
			{
				logger.low("Invoking method: " + function + " with parameters: " + paramsObj);
			}
			for (Object x : paramsObj)
			{
				if (logger.isLowDebugEnabled())
				{
					logger.low("PARAM = " + x.toString());
				}
			}
			// The method is invoked with this probe as the target; Method.invoke ignores the
			// target when the method is static.
			propertyValue =  (String) m.invoke(this, paramsObj);
		} catch (IllegalArgumentException e) {
			// Failures give "N/A", which handleItem filters out of its meta and directly_scanned
			// attributes.
			propertyValue = "N/A";
			logger.alert("Problems in runniung function " + function, e);
		} catch (IllegalAccessException e) {
			propertyValue = "N/A";
			logger.alert("Problems in runniung function " + function, e);
		} catch (InvocationTargetException e) {
			propertyValue = "N/A";
			logger.alert("Problems in runniung function " + function, e);
		}
		
		return propertyValue;
	}

	/**
	 * use function
	 * @param setName a <code>String</code>
	 * @param functionDec a <code>String</code>
	 * @return a <code>String</code>
	 * @throws ConnectionErrorException
	 */
	private String useFunction(String setName, String functionDec) throws SetEmptyException, ConnectionErrorException, ScanTerminatedErrorException
	{
		// Parses "name(a,'lit')". Single-quoted parameters are literals ("lit"); others are looked
		// up as setName plus the name. The split is on "," without trimming, so "a, b" looks up
		// setName + " b".
		String functionName = functionDec.substring(0, functionDec.indexOf('('));
		functionDec = functionDec.substring(functionDec.indexOf('(') + 1, functionDec.indexOf(')'));
		String[] parameterNames = functionDec.split(",");
		List<String> parameters = new ArrayList<String>();

		for (String parameterName : parameterNames)
		{
			try
			{
				String parameter = "";
				// The length check treats a lone "'" as a variable name, not as a literal.
				if (parameterName.startsWith("'") && parameterName.endsWith("'") && (parameterName.length() > 1))
				{
					parameter = parameterName.substring(1, parameterName.length() - 1);
				}
				else
				{
					parameter = scannerGetProperty(setName, setName + parameterName);
				}
				parameters.add(parameter);
			}
			catch (SetEmptyException e)
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("WARNING: table of property " + setName + parameterName + " is empty - check relevant knowledge file");
				}
				throw e;
			}
		}
		Object[] paramsObj = parameters.toArray();

		String propertyValue = runFunction(paramsObj, functionName);
		return propertyValue;
		
	}
	/**
	 * get constant
	 * @param knowledgeInfo a <code>KnowledgeInfo</code>
	 * @return a <code>String</code>
	 */
	protected String getConstant(KnowledgeInfo knowledgeInfo)
	{
		// A missing constant is returned as "", which callers treat as "no constant".
		String constant = knowledgeInfo.get("constant");
		if (constant == null)
		{
			return "";
		}
		return constant;
	}
	
	/**
	 * get current scanner name
	 * @param knowledgeInfo a <code>KnowledgeInfo</code>
	 * @return a <code>String</code>
	 */
	protected String getCurrentScannerName(KnowledgeInfo knowledgeInfo)
	{
		// The first call for a list "a,b" caches and returns "a". Later calls return whatever
		// isNextScanner last stored. A single name is returned uncached, and a missing
		// first_scanner gives "".
		String scannerName = getScannerName(knowledgeInfo);
		String currentScannerName = currentScanner.get(scannerName);
		if (currentScannerName != null)
		{
			return currentScannerName;
		}
		
		String [] scanners = scannerName.split(",");
		if (scanners.length <= 1)
		{
			return scannerName;
		}
		currentScanner.put(scannerName, scanners[0]);
		return scanners[0];
	}

	/**
	 * checks whether next scanner exist
	 * @param knowledgeInfo a <code>KnowledgeInfo</code>
	 * @return a <code>boolean</code>
	 */
	protected boolean isNextScanner(KnowledgeInfo knowledgeInfo)
	{
		String scannerName = getScannerName(knowledgeInfo);
		String currentScannerName = currentScanner.get(scannerName);
		if (currentScannerName == null)
		{
			// There was no previous iterations on this scanner, so there cannot be next scanner.
			return false;
		}

		// Advances to the scanner after the current one and returns true. At the last scanner it
		// resets the cache to the first one and returns false, so the next iteration over the set
		// starts from "a" again.
		String [] scanners = scannerName.split(",");
		for (int i = 0; i < scanners.length; ++i)
		{
			if (scanners[i].equals(currentScannerName))
			{
				if (i == scanners.length - 1)
				{
					currentScanner.put(scannerName, scanners[0]);
					return false;
				}
				currentScanner.put(scannerName, scanners[i+1]);
				return true;
			}
		}
		// Reached only when the cached name is not among the listed scanners.
		logger.alert("ERROR: Scanner " + currentScannerName + " not in scanners list " + scannerName);
		return false;
	}

	/**
	 * get scanner name
	 * @param knowledgeInfo a <code>KnowledgeInfo</code>
	 * @return a <code>String</code>
	 */
	protected String getScannerName(KnowledgeInfo knowledgeInfo)
	{
		String scannerName = knowledgeInfo.get("first_scanner");
		
		if (scannerName == null)
		{
			return "";
		}
		return scannerName;
	}
	
	/**
	 * get the connectionDetails size
	 * 
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @return int
	 */
	public static int getConnectionDetailSize (Map<String, ConnectionDetails> connectionDetails)
	{
		// A "primary" entry is not counted, so {primary, ssh} counts as 1 and an empty map counts
		// as 0.
		int size = connectionDetails.size();
		if (connectionDetails.get("primary") != null)
		{
			size--;
		}
		return size;
	}
	
	/**
	 * get the primary connection detail
	 * 
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @return ConnectionDetails
	 * 
	 * if ConnectionDetails size is 1 we return ConnectionDetails entry 0
	 * else we return ConnectionDetails entry primary
	 */
    public static ConnectionDetails getPrimaryConnectionDetail(Map<String, ConnectionDetails> connectionDetails)
    {    			
		// When the count is 1, this returns whichever value the map iterates first; with a
		// "primary" key present, that may be either entry. Otherwise the "primary" entry is looked
		// up, which can return null for an empty map.
		if (getConnectionDetailSize(connectionDetails) == 1)
		{
			return connectionDetails.values().iterator().next();
		}
		return getMatchingConnectionDetail(connectionDetails, "primary");
    }
        
    /**
     * get primary scanner connector
     * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
     * @return ScannerConnector
     */
    public ScannerConnector getPrimaryScannerConnector(Map<String, ConnectionDetails> connectionDetails)
    {
        ConnectionDetails connectionDetail = AbstractProbe.getPrimaryConnectionDetail(connectionDetails);
        return getPrimaryScannerConnector(connectionDetail);
    }

	/**
	 * get the manual folder name
	 * 
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @return String
	 */
	public String getManualFolderName(Map<String, ConnectionDetails> connectionDetails)
	{
		ConnectionDetails connectionDetail = AbstractProbe.getPrimaryConnectionDetail(connectionDetails);
		return getManualFolderName(connectionDetail);
		
	}
	/**
     * primary scanner connector
     * @param connectionDetail a <code>ConnectionDetails</code>
     * @return ScannerConnector
     */
    protected abstract ScannerConnector getPrimaryScannerConnector(ConnectionDetails connectionDetail);

    /**
     * get manual folder name
     * @param connectionDetail a <code>ConnectionDetails</code>
     * @return String
     */
    protected abstract String getManualFolderName(ConnectionDetails connectionDetail);
    

    /**
     * Get a ConnectionDetail matching the connectionDetailsType passed <br>
     *
     * @param connectionDetails
     * @param connectionDetailsType a <code>String</code>
     * @return ConnectionDetails
     * 
     * <p>if ConnectionDetails Type is not null we use it to retrieve <br>
     * the comparable  ConnectionDetails from connectionDetails<br>
     * if the ConnectionDetails comparable is found we returnv it</p> 
     * 
     * <p>if ConnectionDetails Type is null or not found<br>
     * we take the first ConnectionDetails protocol we found </p>
     */	
    public static ConnectionDetails getMatchingConnectionDetail(Map<String, ConnectionDetails> connectionDetails, String connectionDetailsType)
	{
		ConnectionDetails connectionDetail = null;

        // An empty map yields null after an alert.
        if (connectionDetails.isEmpty())
		{
			logger.alert("Connection Details is empty" );
			return null;
		}
		
		if (connectionDetailsType != null)
		{
			connectionDetail = connectionDetails.get(connectionDetailsType);
			if (connectionDetail != null)
			{
				return connectionDetail;
			}
			logger.alert("Error getting connection details for " + connectionDetailsType);
		}
		
		// When the type is null or missing, the first value in iteration order is returned. An
		// alert notes when more than one non-primary detail exists.
		connectionDetail = connectionDetails.values().iterator().next();
		if (getConnectionDetailSize(connectionDetails) != 1)
		{
			logger.alert("ERROR: More than one connection details");
		}
		return connectionDetail;
	}
	
	/**
	 * write xml header
	 * @param requestTypeFileName a <code>String</code>
     * @param mediatorName a <code>String</code>
	 * @param probeName a <code>String</code>
	 * @param probeID a <code>String</code>
	 * @param irItemId a <code>String</code>
	 * @param messageID a <code>String</code>
	 * @param part a <code>int</code>
	 * @param totalParts a <code>int</code>
	 * @param scannerHints a <code>Map<String, Map<String, String>></code>
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @param additionalEntities a <code>Element</code>
	 * @param timeDelta a <code>String</code>
	 * @param xmlBuilder a <code>XMLBuilder</code>
	 */
	private static void writeXMLHeader(String requestTypeFileName,
                                       String mediatorName,
                                       String probeName,
                                       String probeID, 
		String irItemId,
		String messageID,
                                       int part, int totalParts,
                                       Map<String, Map<String, String>> scannerHints,
                                       Map<String, ConnectionDetails> connectionDetails,
                                       Element additionalEntities, String timeDelta, XMLBuilder xmlBuilder)
	{
		xmlBuilder.startElement("header");
        xmlBuilder.writeElement("mediator_name", mediatorName);
        xmlBuilder.writeElement("probe_type", probeName);
        xmlBuilder.writeElement("probe_id", probeID);
		if ( (irItemId != null) && !irItemId.isEmpty())
		{
			xmlBuilder.writeElement("ir_item_id", irItemId);
		}
		if (requestTypeFileName != null)
		{
			xmlBuilder.writeElement("request_type_file", requestTypeFileName);
		}

        // Every header, error and validation alike, describes only the primary connection detail.
        ConnectionDetails connectionDetail = AbstractProbe.getPrimaryConnectionDetail(connectionDetails);
        xmlBuilder.startElement("connection");
        String resIP = connectionDetail.getIP();
        String resHost = connectionDetail.getHostName();
        // The host name keeps only the part after the first colon, so "dom:srv1" is written as
        // "srv1".
        if ( (resHost != null) && resHost.contains(":") )
        {
            resHost = resHost.substring(resHost.indexOf(":") + 1);
        }
        String resVMKey = connectionDetail.getVMKey();
        String resVMName = connectionDetail.getVMName();
        String resOSType = connectionDetail.getOSType();
        String resProtocol = connectionDetail.getProtocol();
        String resPort = connectionDetail.getPort();
        String resVirtualIP = connectionDetail.getVirtualIP();
        String resApp = connectionDetail.getApplicationDetails();
        String storageName = connectionDetail.getStorageName();
        String storageNumber = connectionDetail.getStorageNumber();

        xmlBuilder.writeAttribute("IP", resIP);
        if (resHost != null && !resHost.equals(""))
        {
            xmlBuilder.writeAttribute("host_name", resHost);
        }
		if (resVMKey != null && !resVMKey.equals(""))
		{
			xmlBuilder.writeAttribute("vm_key", resVMKey);
		}
        if (resVMName != null && !resVMName.equals(""))
        {
            xmlBuilder.writeAttribute("vm_name", resVMName);
		}
        if (resOSType != null && !resOSType.equals(""))
        {
            xmlBuilder.writeAttribute("os_type", resOSType);
        }
        if (resProtocol != null && !resProtocol.equals(""))
        {
            xmlBuilder.writeAttribute("protocol", resProtocol);
        }
        if (resPort != null && !resPort.equals(""))
        {
            xmlBuilder.writeAttribute("port", resPort);
        }
        if (resVirtualIP != null && !resVirtualIP.equals(""))
        {
            xmlBuilder.writeAttribute("virtual_ip", resVirtualIP);
        }
        if (resApp != null && !resApp.equals(""))
        {
            xmlBuilder.writeAttribute("app", resApp);
        }
		if (storageName != null && !storageName.equals(""))
		{
			xmlBuilder.writeAttribute("storage_name", storageName);
		}
		if (storageNumber != null && !storageNumber.equals(""))
		{
			xmlBuilder.writeAttribute("storage_number", storageNumber);
		}
        xmlBuilder.endElement();
        

		// The timestamp is in epoch milliseconds.
		xmlBuilder.writeElement("timestamp", Long.toString(DateUtil.getCurrentDate().getTime()));
		xmlBuilder.writeElement("message_id", messageID);
    	xmlBuilder.writeElement("part", Integer.toString(part));
    	xmlBuilder.writeElement("total_parts", Integer.toString(totalParts));
    	
		// Each hint key yields one hint element with comma-joined pairs: {"os": {a=1, b=2}} gives
		// a hint with type "os" and text "a=1,b=2", in the inner map's iteration order. An empty
		// key omits the type attribute.
		if (scannerHints != null)
		{
			for (String hintKey : scannerHints.keySet())
			{
				Map<String, String> hints = scannerHints.get(hintKey);
				String hintValue = "";
				int i = 1;
				for (Map.Entry<String, String> entry : hints.entrySet())
				{
					hintValue += entry.getKey() + "=" + entry.getValue();
					if (i < hints.size())
					{
						hintValue += ",";
					}
					i++;
				}
				xmlBuilder.startElement("hint");
				if (hintKey != null && !hintKey.equals(""))
				{
					xmlBuilder.writeAttribute("type", hintKey);
				}
				xmlBuilder.writeText(hintValue);
				xmlBuilder.endElement();
			}
		}
		if (additionalEntities != null)
		{
			xmlBuilder.appendElement(additionalEntities);
		}
        if (timeDelta != null && !timeDelta.equals(""))
        {
        	xmlBuilder.writeElement("time_delta", timeDelta);
        }
		// Build and version elements appear only when a RemoteServerManager instance exists.
		if (RemoteServerManager.getInstance() != null)
		{
			xmlBuilder.writeElement("app_build_number", RemoteServerManager.getInstance().getAppBuild());
			xmlBuilder.writeElement("app_version", RemoteServerManager.getInstance().getAppVersion());
		}
		xmlBuilder.endElement();
	}

	/**
	 * write comment header
	 * @param xmlBuilder a <code>XMLBuilder</code>
	 */
	private void writeCommentHeader(XMLBuilder xmlBuilder) 
	{
		InputStream CommentHeaderIS = null;
		String commentHeader = "";
		String commentHeaderVarName = "CommentHeader";
		// The comment header is optional; it appears only when the knowledge map has a
		// "CommentHeader" entry and a scanner can supply its command output.
		KnowledgeInfo knowledgeInfo = knowledgeMap.get(commentHeaderVarName);
		if (knowledgeInfo == null)
		{
			return;
		}
		
		String firstScanner = getCurrentScannerName(knowledgeInfo);
		
		if (this.scannerConnectors.isEmpty() || firstScanner.equals(""))
		{
			return;
		}		
		try
		{
			// Any lookup failure is logged at info level and simply omits the comment.
			CommentHeaderIS = scannerConnectors.get(firstScanner).getCommandOutput(commentHeaderVarName);
		}
		catch(ObjectNotFoundException e)
		{
			logger.info(e.getMessage());
			return;
		} 
		catch (DataCollectionException e)
		{
			logger.info(e.getMessage());
			return;
		}
		catch (SetEmptyException e)
		{
			logger.info(e.getMessage());
			return;
		}
		
		if (CommentHeaderIS == null)
		{
			return;
		}
		
		// The output is prefixed with a "Comment Header" title line before it is appended as one
		// XML comment.
		commentHeader = "Comment Header\n";
		String commentHeaderString = StringToStreamCovertor.convertToString(CommentHeaderIS);
		String fixedCommentHeaderString = StringToStreamCovertor.stringToPrint(commentHeaderString, false);
		if (fixedCommentHeaderString != null)
		{
			commentHeaderString = fixedCommentHeaderString;
		}
		commentHeader += commentHeaderString;
		commentHeader = commentHeader.replaceAll("--", "(two-dashes)");// in XML comments "--" is not allowed
		xmlBuilder.appendComment(commentHeader);
	}
	
	/**
	 * write the command comment
	 * @param varName a <code>String</code>
	 * @param knowledgeInfo a <code>KnowledgeInfo</code>
	 * @param xmlBuilder a <code>XMLBuilder</code>
	 */
	private void writeCommandComment(String varName, KnowledgeInfo knowledgeInfo, XMLBuilder xmlBuilder) 
	{
		String scannerCommand;
		String firstScanner = getCurrentScannerName(knowledgeInfo);
		if (this.scannerConnectors.isEmpty() || firstScanner.equals(""))
		{
			return;
		}
				
		// Only consecutive repeats are suppressed: commands A, A, B, A produce the comments A, B,
		// A.
		scannerCommand = scannerConnectors.get(firstScanner).getScannerCommand(varName);
		if (scannerCommand != null && !scannerCommand.equals(previousScannerCommand)) 
		{
			xmlBuilder.appendComment("Command " + scannerCommand);
			previousScannerCommand = scannerCommand;
		}
	}
	
	/**
	 * get host name
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @return a <code>String</code>
	 */
	private static String getHostname(Map<String, ConnectionDetails> connectionDetails)
	{
		// Falls back to the IP when there is no host name, and strips everything up to the first
		// colon, as writeXMLHeader does.
		ConnectionDetails connectionDetail = AbstractProbe.getPrimaryConnectionDetail(connectionDetails);
		String name = connectionDetail.getHostName();
		if ((name == null) || name.equals(""))
		{
			name = connectionDetail.getIP();
		}
		if ((name != null) && name.contains(":"))
		{
			name = name.substring(name.indexOf(":") + 1);
		}
		return name;

	}
	
    /**
     * set the output XML file
     *
     * @param requestType
     * @param mediatorName
     * @param probeName
     * @param probeUniqueName
     * @param messageID
     * @param part
     * @param connectionDetails
     * @param connectionAdditionalInfo
     * @param probe
     * @return the response file path
	 */
	public static String createResponseFileName(String requestType,
                                                String mediatorName,
			String probeName,
			String probeUniqueName,
			String messageID,
                                                int part,
			Map<String, ConnectionDetails> connectionDetails,
			ConnectionAdditionalInfo connectionAdditionalInfo,
        AbstractProbe probe)
	{
        ConnectionDetails connectionDetail = AbstractProbe.getPrimaryConnectionDetail(connectionDetails);
        String outputXMLFile = null;
        // A path supplied through RequestDevOps overrides the generated name entirely, and only
        // gets made absolute.
        if ( (probe != null) && (probe.getRequestDevOps() != null) )
        {
        	outputXMLFile = probe.getRequestDevOps().getResponseOutputFile();
        }
        if (outputXMLFile != null)
        {
        	outputXMLFile = new File(outputXMLFile).getAbsolutePath();
        }
        else
        {
        	String hostName = connectionDetail.getHostName();
            String app = connectionDetail.getApplicationDetails();
            if (app != null)
            {
                // Keeps the part after the first colon. Without a colon, indexOf returns -1 and
                // the whole string is kept.
                app = app.substring(app.indexOf(":") + 1);
            }
        	String IP = connectionDetail.getIP();
            String storageName = connectionDetail.getStorageName();
        	// Spaces, underscores and hyphens are removed, so "My Med-1" becomes "MyMed1".
        	String mediatorNamePrint = mediatorName.replaceAll("[ \\_\\-]", "");
            outputXMLFile = requestType + "-" + mediatorNamePrint + "-" + probeName + "_";
            // The host name is preferred over the IP. Either is replaced by the unique name, with
            // "#" turned into "-", when longer than 64 characters and a unique name exists.
            if (hostName != null && !hostName.equalsIgnoreCase(""))
        	{
        		// Use the probe unique name when the host name is too long for a file name
        		if ((hostName.length() > 64) && (probeUniqueName != null && !probeUniqueName.equals("")))
        		{
        			hostName = probeUniqueName;
	        		hostName = hostName.replaceAll("#", "-");
        		}
        		outputXMLFile += hostName + "_";
        	}
        	else if (IP != null && !IP.equalsIgnoreCase(""))
        	{
        		// Use the probe unique name when the IP is too long for a file name
        		if ((IP.length() > 64) && (probeUniqueName != null && !probeUniqueName.equals("")))
        		{
        			IP = probeUniqueName;
        			IP = IP.replaceAll("#", "-");
        		}
        		outputXMLFile += IP + "_";
        	}

            // The application part, with "/" turned into "$", is preferred over the storage name.
            if (app != null && !app.equalsIgnoreCase("")) {
                outputXMLFile += app.replace('/', '$') + "_";
            } else if (storageName != null && !storageName.equalsIgnoreCase("")) {
                outputXMLFile += storageName + "_";
        	}

        	// For DATA, mediator "MyMed1", probe "unix", host "srv1", message "a/b" and part 2,
        	// the name is "DATA-MyMed1-unix_srv1_a-b_2.xml" before getFixedFileName runs.
        	outputXMLFile += messageID.replace('/', '-') + "_" + part + ".xml";
            outputXMLFile = Util.getFixedFileName(outputXMLFile);
            String outputFolder = null;
            if ( (probe != null) && (probe.getRequestDevOps() != null) )
            {
                outputFolder = probe.getRequestDevOps().getResponseOutputFolder();
            }
            if (outputFolder != null)
            {
                outputFolder = new File(outputFolder).getAbsolutePath();
            }
            else
            {
            	// Without a configured folder, the relative folder "output" is used.
            	outputFolder = "output";
            }
	        outputXMLFile = outputFolder + File.separator + outputXMLFile;
	    }
        return outputXMLFile;
    }
	
	/**
	 * error type
	 * 
	 * @param e a <code>DataCollection Exception</code>
	 * @return a <code>String</code> 
	 */
	protected String getErrorType(DataCollectionException e) 
	{
		// The first matching instanceof wins, so a type that extends more than one listed class
		// gets the earlier label. Unlisted subtypes fall back to "Connection".
		String errorType = "";
		if (e instanceof ConnectionErrorException)
		{
			errorType = "Connection";
		}
		else if (e instanceof AuthenticationErrorException)
		{
			errorType = "Authentication";
		}
		else if (e instanceof ApplicationErrorException)
		{
			errorType = "Application";
		}
		else if (e instanceof LoginErrorException)
		{
			errorType = "Login";
		}
		else if (e instanceof PrivilegeErrorException)
		{
			errorType = "Privileges";
		}
		else if (e instanceof TimeoutErrorException)
		{
			errorType = "CommandFatalTimeout";
		}
		else if (e instanceof CommandErrorException)
		{
			errorType = "CommandFatalError";
		}
		else if (e instanceof TooManyProcessesErrorException)
		{
			errorType = "TooManyProcesses";
		}
		else if (e instanceof ScanTerminatedErrorException)
		{
			errorType = "ScannedTimeout";
		}
		else
		{
			errorType = "Connection";
		}
		return errorType;
	}

	/**
	 * Run additional commands. A file has to exist
	 * {conf-dir}/mediator/manual/{manual-folder-name}_commands
	 * with commands to run
	 * @param connectionDetails a <code>Map<String, ConnectionDetails></code>
	 * @return true/false
	 */
	protected boolean runAdditionalCollection(Map<String, ConnectionDetails> connectionDetails)
	{
		// The commands file lives under the configuration directory at
		// mediator/manual/<lower-cased folder>_commands. Without it, nothing runs and the method
		// returns false.
		String commandsFileName = ProductName.getConfDir() + "mediator/manual/" + 
				this.getManualFolderName(connectionDetails).toLowerCase() + "_commands";
		File commandsFile = new File(commandsFileName);
		if (!commandsFile.exists())
		{
			return false;
		}
		
		ScannerConnector scannerConnector = getPrimaryScannerConnector(connectionDetails);
		String displayName = scannerConnector.getDisplayName();

		
		// The output goes to the temp directory, named "Manual-" plus the connector's cache file
		// prefix. Each run overwrites the previous file.
		String fileNameTmp = "Manual-" + scannerConnector.getCacheFilePrefix();
		String fixFileNameTmp = Util.getFixedFileName(fileNameTmp); 

		String outputFileName = Util.getTempDir() + "/" + fixFileNameTmp;
		File outputFile =  new File(outputFileName);
		FileWriter tmpFileWriter = null;
		try
		{
			tmpFileWriter = new FileWriter(outputFile);
		}
		catch (IOException e)
		{
			logger.critical("(" + displayName + ") Error opening manual output file " + outputFileName +
					" - " + e.getMessage());
			return false;
		}
		
		PrintWriter tmpFileOutput = new PrintWriter(tmpFileWriter);
		

		List<String> commands = new ArrayList<String>();
		try
		{
	       FileReader fr = new FileReader(commandsFileName);
	       BufferedReader br = new BufferedReader(fr);
	       String s;
	       while((s = br.readLine()) != null) 
	       {
	               commands.add(s);
	       }
	       br.close();
		}
		catch (IOException e)
		{
			logger.critical("(" + displayName + ") Error processing commands file: " + e.getMessage());
			return false;
		}
			
			
		try
		{
			for (String command: commands)
			{
				// Blank lines are skipped. The "--" check uses the untrimmed line, so "  --x" is
				// still run as a command.
				if (command.trim().equals("") || command.startsWith("--"))
				{
					continue;
				}
				logger.info("(" + displayName + ") Running additional command: " + command);
				String title = "Command: " + command;
				tmpFileOutput.println(title);
				// The title is underlined with as many "=" as it has characters; "Command: ls" has
				// 11, so it gets 11 of them.
				for (int i = 0; i < title.length(); i++)
				{
					tmpFileOutput.print("=");
				}
				tmpFileOutput.println();

				
				String output = scannerConnector.runCommand(command);

				tmpFileOutput.println(output);
				tmpFileOutput.println();
			}
		}
		catch (DataCollectionException e)
		{
		}
		tmpFileOutput.close();
		return true;
	}

	/**
	 * error text
	 * @param e a <code>DataCollection Exception</code>
	 * @return a <code>String</code>
	 */
	protected String getErrorText(DataCollectionException e) 
	{
		// A null exception message becomes "", so error_text is never written from a null.
		String errorText = e.getMessage();
		if (errorText == null)
		{
			errorText = "";
		}
		return errorText;
	}
	
	/**
	 * 
	 * @param dayString a <code>String</code>
	 * @return an <code>int</code> from Calendar class
	 */
	private int parseDayString(String dayString)
	{
		// Matching is case-insensitive. Anything else returns -1, which run's schedule check never
		// matches.
		int day = -1;
		if ("sunday".equalsIgnoreCase(dayString))
		{
			day = Calendar.SUNDAY;
		}
		else if ("monday".equalsIgnoreCase(dayString))
		{
			day = Calendar.MONDAY;
		}
		else if ("tuesday".equalsIgnoreCase(dayString))
		{
			day = Calendar.TUESDAY;
		}
		else if ("wednesday".equalsIgnoreCase(dayString))
		{
			day = Calendar.WEDNESDAY;
		}
		else if ("thursday".equalsIgnoreCase(dayString))
		{
			day = Calendar.THURSDAY;
		}
		else if ("friday".equalsIgnoreCase(dayString))
		{
			day = Calendar.FRIDAY;
		}
		else if ("saturday".equalsIgnoreCase(dayString))
		{
			day = Calendar.SATURDAY;
		}
		return day;
	}

	/**
	 * Retrives probe run code info
	 * @return ProbeRCinfo
	 */
	@Override
	public ProbeRCinfo getProbeRCinfo()
	{
		return this.probeRCinfo;
	}
}
