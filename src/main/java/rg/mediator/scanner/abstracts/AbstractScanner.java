/*
 * Loads named data sets for a scanned host, caches them per thread in ResultSetCache and answers
 * property queries from them. connect picks manual mode, which reads files under a folder, or a
 * live connection through the subclass hooks. getProperty, getProperties and nextInstance then go
 * through loadSet, which checks the cache by final and raw signature, preloads referenced sets,
 * loads through onerow, function_table, manual files or loadSetImpl, and finalizes the set with
 * filters, grouping, set functions and run_commands. Signatures come from calculateHashString,
 * whose per-entry results are kept in knowledgeProperties; connect must run before any load, and
 * disconnect clears the thread's cache, the stored hash state and the error log. Reflection
 * resolves parsers by class name and functions by method name.
 */
package rg.mediator.scanner.abstracts;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.exception.TooManyProcessesErrorException;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import rg.mediator.dal.MediatorExpansionPackage;
import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.interfaces.Scanner;
import rg.mediator.manager.PolicyConnectionExtension;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.AwkScriptParser;
import rg.mediator.parser.HTMLParser;
import rg.mediator.parser.JDBCParser;
import rg.mediator.parser.ScriptParser;
import rg.mediator.parser.WMIParser;
import rg.mediator.scanner.LoginScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerAttributeEnum;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

/**
 * Base for scanners. Subclasses supply the connection, loading, streaming, disconnect and hash
 * hooks. This class chooses between live and manual mode, caches and post-processes sets, and
 * serves property values from the current row of a cached set. Per-connection state lives in
 * instance fields, so connect must come before loads and disconnect ends them, while the result
 * cache is keyed by the calling thread's id.
 */
public abstract class AbstractScanner implements Scanner {

  private static final ContLogger logger = ContLogger.getLogger(AbstractScanner.class);
  
  /**
   * Prefix that marks a literal argument in a set_function declaration: runSetFunction passes
   * "this.key" as the string "key" instead of looking up a cached set with that name.
   */
  private static final String THIS = "this.";

  /**
   * Tag put in front of this scanner's log lines, as "(displayName)".
   */
  protected String displayName = "";
  /**
   * Inserted into the temporary file name that manualLoadISImpl writes awk output to, as
   * Cache-<prefix>-<command>-output.
   */
  protected String cacheFilePrefix = "";  

  /**
   * Supplies knowledge entries by name, variable values for filter_by_property, the probe name for
   * manual paths and the full knowledge map for XML pivot generation.
   */
  protected ScannerConnector scannerConnector = null;
  /**
   * Parser used when an entry names none. loadSet calls initDefaultParser while this is still
   * null, so a failed load is attempted again on the next set.
   */
  protected Parser defaultParser = null;
  
  /**
   * IP from the last connect. It is compared against additional scan entries and used as the
   * prefix of XML pivot temp files.
   */
  private String scannerIP = null;
  /**
   * Host name used in messages. connect replaces it with the IP when the host name is null, empty
   * or contains a colon, and internalDisconnect sets it to null.
   */
  private String scannerURL = null;
  private long connectionTime = 0;
  
  /**
   * Folder the manual files are read from. It is non-null exactly while the scanner is in manual
   * mode, which is what isManualScanning tests.
   */
  private String manualPath = null;
  
  /**
   * True only after a successful live connectImpl. Manual connects leave it false, so
   * internalDisconnect does not call disconnectImpl for them.
   */
  private boolean connected = false;
  private Probe.ConnectionDetails connectionDetails;
  protected Probe.ConnectionAdditionalInfo connectionAdditionalInfo;
  
  /**
   * Distinct command and too-many-processes messages seen since connect, so each is logged at info
   * once and alerted once on disconnect. It is null before the first connect and after disconnect,
   * which is why every use checks for null first.
   */
  private Set<String> commandsErrors = null; 
  
  /**
   * Collects warnings across all loads: parsers add to it in manualFileToSet, and runSetFunction
   * turns a result set's scanning errors into entries. The linked set keeps insertion order and
   * drops equal messages.
   */
  public Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();

  /**
   * State kept per knowledge entry between calls: the last final hash text and its signature, and
   * the last resolved filter_by_property values. calculateHashString uses them to reuse or
   * invalidate the hash. Entries are keyed through KnowledgeInfo equals and hashCode and are
   * emptied on disconnect.
   */
  private Map<KnowledgeInfo, Map<String, String>> knowledgeProperties = new HashMap<KnowledgeInfo, Map<String, String>>();
  
  /**
   * testTimeout is called at the start of connect, loadSet and getOutput, so the scan deadline is
   * checked before each of these steps.
   */
  protected ScanTimeouter timeouter;

  /**
   * Live connection test; checkConnection skips it in manual mode.
   */
  protected abstract boolean checkConnectionImpl();

  /**
   * Opens the live connection; connect hands the returned map back to its caller as the scanner
   * hints.
   */
  protected abstract Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException;

  /**
   * Runs the live command for one set. loadSet may call it twice, the second time possibly after
   * reconnecting, depending on which exception the first call threw.
   */
  protected abstract ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws SetEmptyException, DataCollectionException;

  /**
   * Returns the raw, unparsed output that getOutput hands out in live mode.
   */
  protected abstract InputStream loadISImpl(KnowledgeInfo knowledgeInfo) throws SetEmptyException, DataCollectionException;

  /**
   * Closes the live connection; it is called only from internalDisconnect while connected is true.
   */
  protected abstract void disconnectImpl();

  /**
   * Base text of a set's cache key. calculateHashString appends onerow, function_table and the
   * post-processing attributes to it.
   */
  protected abstract String calculateHashStringImpl(KnowledgeInfo knowledgeInfo);
  
  /**
   * Only stores the collaborators; no connection is opened until connect.
   */
  public AbstractScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
    
    this.timeouter = timeouter;
    this.scannerConnector = scannerConnector;
  }
  
  @Override
  public String getCacheFilePrefix() {
    
    return cacheFilePrefix;
  }
  
  @Override
  public String getDisplayName() {
    
    return displayName;
  }
  
  /**
   * Clears the stored details first, so getVMKey, getVMName and the additional info read null if
   * manualConnect or connectImpl throws. Manual mode is chosen when the scanner details equal
   * MANUAL in any letter case or the extension data names a manual folder. Otherwise the live hook
   * runs and its hints are returned; a manual connect returns an empty map.
   */
  @Override
  public Map<String, String> connect(Probe.ConnectionDetails connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo) throws DataCollectionException {
    
    timeouter.testTimeout();

    this.connectionDetails = null;
    this.connectionAdditionalInfo = null;
    
    // If the scanner details are "MANUAL" or the connection extension data has a user manual folder
    // then it's a manual scan
    String scannerDetails = connectionDetails.getScannerDetails();
    Map<String, String> scannerHints = new HashMap<String, String>();
    
    if (("MANUAL".equalsIgnoreCase(scannerDetails)) ||
        (connectionDetails.getConnectionExtensionData() != null && connectionDetails.getConnectionExtensionData().getManualFolder() != null)){
      
      // Connect manually
      manualConnect(connectionDetails);
      connected = false;
    }
    else{
      
      scannerHints = connectImpl(connectionDetails);
      connected = true;
    }
    

    this.scannerIP = connectionDetails.getIP();
    this.scannerURL = connectionDetails.getHostName();
    
    // Example: a host name of "" or one containing ':' makes scannerURL fall back to the IP.
    if (scannerURL == null || scannerURL.equals("") || scannerURL.contains(":")) {
      scannerURL = connectionDetails.getIP();
    }

    this.connectionDetails = connectionDetails;
    this.connectionAdditionalInfo = connectionAdditionalInfo;
    // A fresh error set is created on every connect, including the reconnect inside loadSet.
    // Messages gathered before that reconnect are therefore neither deduplicated against nor
    // reported on disconnect.
    this.commandsErrors = new HashSet<String>();
    
    // Time of this connect, exposed to subclasses through getConnectionTime.
    connectionTime = DateUtil.getCurrentDate().getTime();
    
    return scannerHints;
  }
  
  protected String getScannerIP() {

    return scannerIP;
  }
  
  protected String getScannerURL() {

    return scannerURL;
  }

  protected long getConnectionTime() {
    
    return connectionTime;
  }
  
  /**
   * Null until connect has stored the details. checkSkipSet treats a non-null key as a virtual
   * host.
   */
  protected String getVMKey(){
    
    if (connectionDetails == null) {
      return null;
    }

    return connectionDetails.getVMKey();
  }

  protected String getVMName(){
    
    if (connectionDetails == null) {
      return null;
    }
    
    return connectionDetails.getVMName();
  }
  
  /**
   * Manual mode counts as connected, since the data comes from files.
   */
  public boolean checkConnection() {
    
    if (isManualScanning()) {
      return true;
    }
    
    return checkConnectionImpl();
  }

  /**
   * Ensures the final set for a knowledge entry is in this thread's ResultSetCache; it returns
   * true or throws, and a known-empty set throws SetEmptyException. It tries, in order: the final
   * signature, then the raw signature (shared by entries that differ only in post-processing, and
   * finalized here), then a fresh load via onerow, function_table, manual files or loadSetImpl
   * with one retry. Preloading may call loadSet recursively for other entries.
   */
  protected boolean loadSet(KnowledgeInfo knowledgeInfo)
      throws SetEmptyException, DataCollectionException {
    
    timeouter.testTimeout();
    
    if (logger.isLowDebugEnabled()) {
      logger.entering();
    }
    
    // The final signature covers the subclass hash plus every post-processing attribute and the
    // currently resolved filter_by_property values, so a changed variable value misses the cache.
    String hashStringSign = calculateHashStringSign(knowledgeInfo);
    ResultSet resultSet = ResultSetCache.getResultSetBySign(Thread.currentThread().getId(), hashStringSign);
    if (resultSet != null) {
      
      if (logger.isLowDebugEnabled()) {
        logger.low("(" + displayName + ") hashString " + hashStringSign
            + " was found in cache");
      }
      // An empty cached set is the marker emptySetCache leaves for a set already known to be
      // empty, so no reload is attempted.
      if (resultSet.isEmpty()) {
        throw new SetEmptyException("Empty Set");
      }
      return true;
    }

    if (logger.isLowDebugEnabled()) {
      logger.low("(" + displayName + ") hashString " + hashStringSign
          + " not in cache");
    }
    
    /** Now create the raw hash string */
    String rawHashStringSign = calculateHashStringSign(knowledgeInfo,false);
    resultSet = ResultSetCache.getResultSetBySign(Thread.currentThread().getId(), rawHashStringSign);
    if (resultSet != null) {
      
      if (logger.isLowDebugEnabled()) {
        logger.low("(" + displayName + ") raw hashString " + rawHashStringSign
            + " was found in cache");
      }

      // Skip rules are checked before finalizing, so a skipped set throws SetEmptyException even
      // when its raw data is cached.
      checkSkipSet(knowledgeInfo);
      
      /** Fill in the preload sets into ResultSetCache */
      preLoadSet(knowledgeInfo);      
      
      // The preload just before this lets union_all, skip_set and set functions find the sets they
      // reference by synonym. finalizeSet then builds and caches the final set from the raw one.
      resultSet = finalizeSet(resultSet, knowledgeInfo, hashStringSign);
      if (resultSet.isEmpty()) {
        emptySetCache(knowledgeInfo, hashStringSign, true);
        // When the print attribute is "true", an empty result is also reported at info level
        // together with the set_name.
        if ("true".equals(knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_PRINT.toString()))) {
          logger.info("PRINT: resultSet " + knowledgeInfo.get("set_name") + " is empty");
        }
        throw new SetEmptyException("Empty Set");
      }
      return true;
    }

    if (logger.isLowDebugEnabled()) {
      logger.low("(" + displayName + ") raw hashString " + rawHashStringSign
          + " not in cache");
    }
    
    // Skip rules are checked before the connection test and before any loading, so a skipped set
    // never touches the host.
    checkSkipSet(knowledgeInfo);
    
    // internal_connect="true" forces the connection test and turns a failed test into an empty set
    // instead of a connection error.
    boolean isInternalConnect = false;
    String internalConnectString = knowledgeInfo.get("internal_connect");
    if ("true".equals(internalConnectString)) {
      isInternalConnect = true;
    }

    String oneRowArgs = knowledgeInfo.get("onerow");
    // Empty onerow and function_table values count as absent.
    if ("".equals(oneRowArgs)) {
      oneRowArgs = null;
    }
    String functionTable =  knowledgeInfo.get("function_table");
    if ("".equals(functionTable)) {
      functionTable = null;
    }

    // The connection is tested unless internal_connect is not true and both onerow and
    // function_table are set. Example: onerow="a" with no function_table still tests the
    // connection, even though the onerow branch below reads nothing from the host.
    if ((isInternalConnect || oneRowArgs == null || functionTable == null) && !checkConnection()) {

      if (!isInternalConnect) {
        throw new ConnectionErrorException("Not connected to " + scannerURL);
      }
      else {
        throw new SetEmptyException("Empty Set");
      }
    }

    /** The real thing */
    if (defaultParser == null) {
      // Takes default_parser from the entry being loaded. If that entry has none, or the class
      // fails to load, defaultParser stays null and the next load tries again.
      initDefaultParser(knowledgeInfo);
    }

    /** Fill in the preload sets into ResultSetCache */
    boolean rc = preLoadSet(knowledgeInfo);
    // rc is true only when at least one set was preloaded and none failed with anything but an
    // empty set. A preloaded entry may have filled this entry's final or raw signature, so both
    // are looked up again before loading.
    if (rc) {
      
      /** Check again for the final name */
      resultSet = ResultSetCache.getResultSetBySign(Thread.currentThread().getId(), hashStringSign);
      if (resultSet != null) {
        
        if (resultSet.isEmpty()) {
          throw new SetEmptyException("Empty Set");
        }
        return true;
      }
      
      /** Check again for the raw name */
      resultSet = ResultSetCache.getResultSetBySign(Thread.currentThread().getId(), rawHashStringSign);
      if (resultSet != null) {

        // Same path as the raw cache hit above, minus the preload already done here.
        checkSkipSet(knowledgeInfo);
        
        resultSet = finalizeSet(resultSet, knowledgeInfo, hashStringSign);
        if (resultSet.isEmpty()) {
          emptySetCache(knowledgeInfo, hashStringSign, true);
          throw new SetEmptyException("Empty Set");
        }
        return true;
      }
    }
    
    String parserName = knowledgeInfo.get("parser");
    String parserCommand = knowledgeInfo.get("parser_command");
    String parserCommand1 = knowledgeInfo.get("parser_command1");
    if (parserCommand1 != null) {
      
      // parser_command1 is joined on with a "||" separator; for example, "a" and "b" give "a||b".
      parserCommand += "||"+parserCommand1;
    }

    Parser parser = null;
    if (parserName == null) {
      
      // No parser attribute means the default parser, which may still be null.
      parser = defaultParser;
    }
    else {

      // Parser classes are found by naming convention: parser "XML" loads
      // rg.mediator.parser.XMLParser through its first public constructor, called with no
      // arguments. A load failure is only logged and leaves parser null.
      String parserClassName = "rg.mediator.parser." + parserName + "Parser";
      try {

        parser = (Parser)Class.forName(parserClassName).getConstructors()[0].newInstance();
        
        if (logger.isDebugEnabled()) {
          logger.debug("(" + displayName + ") found parser " + parserName);
        }

      } catch (InstantiationException | IllegalAccessException
          | IllegalArgumentException | InvocationTargetException
          | SecurityException | ClassNotFoundException e) {

        logger.critical("(" + displayName + ") ERROR: could not load parser " + parserName, e);
      }  
    }
    // A null parser surfaces here as a NullPointerException. When the entry named no parser, a
    // hint about the missing default parser is logged before the exception is rethrown.
    try {
      
      parser.setConnectionAdditionalInfo(connectionAdditionalInfo);
    }
    catch (NullPointerException e) {
      
      if (parserName == null){
        logger.critical("The default parser wasn't defined, please define a parser for this result set.");
      }
      throw e;
    }
    
    // retryLoadSet is set only on the live path. After a failed first attempt it decides whether
    // loadSetImpl runs again, and reconnectOnretryLoadSet decides whether the connection is
    // reopened first. Timeouts and other data collection errors retry without reconnecting, a null
    // return with no exception retries after reconnecting, and command and too-many-processes
    // errors are rethrown without a retry.
    boolean retryLoadSet = false;
    boolean reconnectOnretryLoadSet = true;

    // Data source precedence: onerow first, then function_table, then manual files, then the live
    // hook.
    if (oneRowArgs != null) {
      
      resultSet = createOneRowRS(oneRowArgs);
    }
    else if (functionTable != null) {
      
      resultSet = createFunctionTableRS(functionTable);      
    }
    else if (isManualScanning()) {
      
      try {
        
        resultSet = manualLoadSetImpl(knowledgeInfo, parser, parserCommand);
      }
      catch (SetEmptyException e) {
        
        // Empty manual data is cached as empty under the raw signature and the set_synonym, so
        // later lookups by either see it as empty without reading the file again.
        emptySetCache(knowledgeInfo, rawHashStringSign, true);
        throw e;      
      }
    }
    else {
      
      retryLoadSet = true;
      
      try {
      
        resultSet = loadSetImpl(knowledgeInfo, parser, parserCommand);
      } 
      catch (ScanTerminatedErrorException e) {
        
        // Scan termination is rethrown at once; the flags set before it have no further effect.
        resultSet = null;
        reconnectOnretryLoadSet = false;
        throw e;
      } 
      catch (TimeoutErrorException e) {
        
        resultSet = null;
        reconnectOnretryLoadSet = false;
      }
      catch (CommandErrorException e) {
  
        resultSet = null;
        retryLoadSet = false;
  
        String message = e.getMessage();
        
        // Each distinct message is logged once per connection; repeats are only rethrown.
        if (commandsErrors != null && !commandsErrors.contains(message)) {
       
          logger.info("(" + displayName + ") Command error on host " + scannerURL + " : " + message);
          commandsErrors.add(message);
        }
        throw e;
      }
      catch (TooManyProcessesErrorException e) {
        
        resultSet = null;
        retryLoadSet = false;
  
        String message = e.getMessage();
        
        if (commandsErrors != null && !commandsErrors.contains(message)) {
       
          logger.info("(" + displayName + ") Too many processes on host " + scannerURL + " : " + message);
          commandsErrors.add(message);
        }
        throw e;
      }
      catch (DataCollectionException e) {
  
        resultSet = null;
        reconnectOnretryLoadSet = false;
      } 
      catch (SetEmptyException e){

        // Same empty marker as in the manual branch.
        emptySetCache(knowledgeInfo, rawHashStringSign, true);
        throw e;
      }
    }

    // Example: a first TimeoutErrorException leaves resultSet null, retry on and reconnect off, so
    // loadSetImpl runs once more on the same connection. A second timeout is then logged and
    // rethrown.
    if (resultSet == null && retryLoadSet) {

      if (reconnectOnretryLoadSet) {

        // Captured before internalDisconnect nulls scannerURL, so the error below still names the
        // host.
        String reconnectHost = scannerURL;
        try {
          
          logger.info("(" + displayName + ") Reconnecting " + scannerURL);
          // Closes the live link and leaves manual mode. connect then repeats the whole connect
          // with the stored details and a new error set.
          internalDisconnect();
          
          connect(connectionDetails, connectionAdditionalInfo);
        } 
        catch (ScanTerminatedErrorException e) {
          
          throw e;
        } 
        catch (DataCollectionException e) {

          logger.alert("(" + displayName + ") ERROR reconnecting " + reconnectHost);
          // Any reconnect failure other than scan termination becomes a ConnectionErrorException.
          throw new ConnectionErrorException("ERROR reconnecting " + reconnectHost);
        }
      }
      
      try {
        
        resultSet = loadSetImpl(knowledgeInfo, parser, parserCommand);
      }
      catch (TimeoutErrorException e) {

        resultSet = null;
        logger.info("(" + displayName + ") Timeout error: " + e.getMessage() + " on host " + scannerURL);
        throw e;
      } 
      catch (CommandErrorException e) {
  
        resultSet = null;
  
        String message = e.getMessage();
        if (commandsErrors != null && !commandsErrors.contains(message)) {
          
          logger.info("(" + displayName + ") Command error on host " + scannerURL + " : " + message);
          commandsErrors.add(message);
        }
        throw e;
      }
      catch (TooManyProcessesErrorException e) {
  
        resultSet = null;
  
        String message = e.getMessage();
        if (commandsErrors != null && !commandsErrors.contains(message)) {
          
          logger.info("(" + displayName + ") Too many processes on host " + scannerURL + " : " + message);
          commandsErrors.add(message);
        }        
        throw e;
      }
      catch (ScanTerminatedErrorException e) {
        
        resultSet = null;
        
        throw e;
      }
      catch (DataCollectionException e) {
  
        // A second generic data collection failure leaves resultSet null, which the check below
        // turns into a connection error.
        resultSet = null;
      } 
      catch (SetEmptyException e) {

        emptySetCache(knowledgeInfo, rawHashStringSign, true);
        throw e;
      }
    }

    if (resultSet == null) {
      throw new ConnectionErrorException("ERROR running commands on host " + scannerURL);
    }
    
    // When the raw and final signatures differ, the unprocessed data is cached under the raw one
    // so other entries that share it skip the command; when they match, finalizeSet caches the set
    // under that single signature. An empty raw result is marked empty without a synonym, leaving
    // the synonym to the final set.
    if (!rawHashStringSign.equals(hashStringSign)) {
      
      if (!resultSet.isEmpty()) {

        // reset the 'current' pointer of the resultSet so that it will start reading from the beginning
        resultSet.reset();
        ResultSetCache.putResultSetBySign(Thread.currentThread().getId(), rawHashStringSign, resultSet, null);
      }
      else {

        emptySetCache(knowledgeInfo, rawHashStringSign, false);
      }
    }

    // Extra switch rows are added to the raw data before finalization, so filters and grouping see
    // them too.
    if (connectionAdditionalInfo.hasAdditionalScanIPs()) {
      
      addAdditionalScanIPs(resultSet, knowledgeInfo, parser, parserCommand);
    }

    // Caches the finalized set under the final signature and synonym, or throws SetEmptyException
    // when processing leaves it empty.
    resultSet = finalizeSet(resultSet, knowledgeInfo, hashStringSign);
    
    return true;
  }
  
  private void addAdditionalScanIPs(ResultSet resultSet, KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand){
    
    try{
      
      // In case of "rg.mediator.scanner.LoginScanner" we want to add the logical switches of the virtual fabrics to the result set
      // (this way we make sure we connect to all the logical switches)
      if (this instanceof LoginScanner) {
        
        // WWNs already present, taken from the rows whose record column is SWITCH.
        Set<String> switchWwns = resultSet.filterBy("record", "SWITCH").getColumnUniqueValues("switchWwn");
        Set<String> additionalScanIPs = connectionAdditionalInfo.getAdditionalScanIPs();
        for (String additionalScanIP : additionalScanIPs) {
          
          // If we've got an additional scan switch IP 
          if (!additionalScanIP.equals(scannerIP) && (additionalScanIP.startsWith("Switch@") || additionalScanIP.startsWith("NPVSwitch@"))) {
            
            String[] switchArray = additionalScanIP.split("@");
            if (switchArray.length == 5) {

              String switchWwn = switchArray[4];
              
              // If the switch wwn is not already in the result set
              if (!switchWwns.contains(switchWwn)) {
                
                ResultSet.Row newRow = new ResultSet.Row();
                newRow.put("record", "SWITCH");
                newRow.put("switchItemType", switchArray[1]);
                newRow.put("switchIP", switchArray[2]);
                newRow.put("scannerIP", switchArray[2]);
                newRow.put("switchName", switchArray[3]);
                newRow.put("name", switchArray[3]);
                newRow.put("switchWwn", switchWwn);
                newRow.put("key", switchWwn);
                
                resultSet.add(newRow);
              }              
            }
          }
        }
      }
    }
    catch(Throwable e){
      
      logger.alert("Error getting multi resultSets : "+e.getMessage());
    }
  }
  
  /**
   * Caches a new empty set named EmptySet under the given signature, which later lookups treat as
   * known empty. With useSynonym, the set_synonym is bound as well, replacing any set of that name
   * (replacing a non-empty one is logged), so skip rules and unions that use the name see it as
   * empty.
   */
  private void emptySetCache(KnowledgeInfo knowledgeInfo, String hashStringSign, boolean useSynonym) {

    /** Put an empty set in the hash to indicated we already know it is empty */
    String synonym = null;     
    if (useSynonym) {
      
      synonym = knowledgeInfo.get("set_synonym");
      if ("".equals(synonym)) {
        synonym = null;
      }
    }

    ResultSet resultSet = new ResultSet("EmptySet");
    
    /** Create an EmptySet synonym in case the synonym name is not null */
    ResultSet rs = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), synonym);
    if (rs != null && !rs.isEmpty()) {
      
      logger.info("Overriding the " + synonym + " non-empty ResultSet with an empty ResultSet");
    }
    
    ResultSetCache.putResultSetBySign(Thread.currentThread().getId(), hashStringSign, resultSet, synonym);
  }
  
  /**
   * Combines the set with the cached sets listed in the attribute; for example, union_all="rs1,
   * rs2" applies unionAll with rs1 and then with rs2, after naming the set by use_table and
   * passing set_name. All names are resolved by synonym before any combining, so a single missing
   * name logs an alert and returns the set uncombined and unrenamed.
   */
  private ResultSet handleUnionAll(ResultSet resultSet, KnowledgeInfo knowledgeInfo, String unionAttribute) {
    
    String resultSetsFromKnowledge = knowledgeInfo.get(unionAttribute);

    if (resultSetsFromKnowledge != null && !resultSetsFromKnowledge.equals("")) {
      
      // Spaces are removed and empty items are skipped, so "rs1, ,rs2" names two sets.
      String [] inputResultSetsName = resultSetsFromKnowledge.replace(" ", "").split(",");
      
      List<ResultSet> resultSets = new ArrayList<ResultSet>();
      
      try {
        
        ResultSet currRS;
        for (String rsName : inputResultSetsName) {
          
          if (!"".equals(rsName)) { //  done for cases like this : "rs1," => "rs1" and "" -> without this condition will throw exception     
            currRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), rsName);
            if (currRS == null) {
              throw new SetEmptyException("The ResultSet named '" + rsName + "' does not exist in the ResultSetCache.");
            }
            resultSets.add(currRS);
          }
        }
        resultSet.setName(knowledgeInfo.get("use_table"));
        String setName = knowledgeInfo.get("set_name");
        for (int i = 0; i < resultSets.size(); i++) {
          currRS = resultSets.get(i);
          logger.info("Combining the '"+resultSet.getName()+"' ResultSet with the '"+currRS.getName()+"' ResultSet.");
          resultSet = resultSet.unionAll(currRS, setName);
        }
      } 
      catch (SetEmptyException e) {
        logger.alert("ERROR combining ResultSets: " + e.getMessage());
      }
    }
    
    return resultSet;
  }
  
  /**
   * Keeps rows whose column equals a variable's current value. The attribute must look like
   * "column:property"; the property is resolved through scannerConnector.handleVar with the
   * entry's prefix, so "name:hostName" with prefix "host." resolves host.hostName. A failed lookup
   * is only logged and the filter still runs with a null value. A value without ':' makes
   * substring throw.
   */
  private ResultSet filterByProperty(ResultSet resultSet, KnowledgeInfo knowledgeInfo, boolean isIgnoreCase, String filterByProperty) throws ScanTerminatedErrorException {
    
    if (filterByProperty != null && !filterByProperty.equals("")) {
        
      String filteringValue = null;
      String filteringColumn = filterByProperty.substring(0, filterByProperty.indexOf(':'));
      String filteringProperty = filterByProperty.substring(filterByProperty.indexOf(':')+1);
      try {
        
        filteringValue = scannerConnector.handleVar(knowledgeInfo.get("prefix") + filteringProperty);
      } 
      catch (ConnectionErrorException e) {
      
        logger.critical("(" + displayName + ") Problems in filter by property : " +e.getMessage());
      } 
      catch (ObjectNotFoundException e) {
      
        logger.critical("(" + displayName + ") Problems in filter by property : " +e.getMessage());
      } catch (SetEmptyException e) {
      
        logger.info("(" + displayName + ") Problems in filter by property : " +e.getMessage());
      }
      // The case flag goes to filterByUsingCache; calculateHashString upper-cases the same value
      // when it builds the ignore-case key.
      resultSet = resultSet.filterByUsingCache(filteringColumn, filteringValue, isIgnoreCase);
    }
    
    return resultSet;
  }
  
  /**
   * Keeps rows where the column equals a fixed value. Only the first ':' separates the two, so
   * "state:up:1" filters column state on "up:1".
   */
  protected ResultSet filterByConstant(ResultSet resultSet, String filterByConstant) {
    
    if (filterByConstant != null && !filterByConstant.equals("")) {
      
      String filteringColumn = filterByConstant.substring(0, filterByConstant.indexOf(':'));
      String filteringValue = filterByConstant.substring(filterByConstant.indexOf(':')+1);
      resultSet = resultSet.filterBy(filteringColumn, filteringValue);
    }
    
    return resultSet;
  }
  
  /**
   * Groups on comma-separated columns taken as written, without trimming, so "a, b" asks for
   * column " b". The set is cloned first unless the flag says it already was, so the grouping
   * works on a copy.
   */
  private ResultSet handleOurGroupBy(ResultSet resultSet, boolean isRSCloned, String groupBy) {
    
    if (groupBy != null && !groupBy.equals("")) {
      
      if (!isRSCloned) {
        
        resultSet = resultSet.clone();
        isRSCloned = true;
      }

      String groupByColumns = groupBy;
      String[] fields = groupByColumns.split(",");
      resultSet = resultSet.groupBy(fields);
    }
    
    return resultSet;
  }

  /**
   * Applies a set_function declaration to a copy of the set unless the flag says it was already
   * cloned. runSetFunction returns a new set, or an empty set named N/A on failure.
   */
  private ResultSet handleSetFunction(ResultSet resultSet, boolean isRSCloned, String setFunction) {
    
    if (setFunction != null && !setFunction.equals("")) {
      
      if (!isRSCloned) {
        
        resultSet = resultSet.clone();
        isRSCloned = true;
      }

      resultSet = runSetFunction(resultSet, setFunction);
    }
    
    return resultSet;
  }
  
  /**
   * Runs run_commands, a ';'-separated list applied in written order, unlike the fixed order of
   * finalizeSet. Each item is "attribute=value", split at the first '=', where the attribute is
   * one of the ScannerAttributeEnum values this switch handles. A bare "print" logs the whole set,
   * and anything else is logged as not understood. The row pointer is reset after every item so
   * the next step reads from the start.
   */
  private ResultSet handleRunCommands(ResultSet resultSet, boolean isRSCloned, KnowledgeInfo knowledgeInfo, String hashStringSign, boolean toPrintRsFlow) throws SetEmptyException, ScanTerminatedErrorException  {
    
    String allCommands = knowledgeInfo.get("run_commands");
    
    if (allCommands != null && !allCommands.equals("")) { 
      String[] commands = allCommands.trim().split(";");
      
      for (String cmd : commands) {
        
        cmd = cmd.trim();
        int index = cmd.indexOf("=");
        // An item without '=' can only be print; any other such item is reported together with the
        // list of known attributes.
        if (index < 0) {  // If it is without "=" then its a printing command
          if ("print".equals(cmd)) {
            logger.info(resultSet.toString());
          }
          else {
            logger.info("The requested command '" + cmd + "' has a syntax problem, please make sure to use the following commands in the '" + 
                "run_commands" + "' attribute: " +
                ScannerAttributeEnum.toStringConsts());
          }
          resultSet.reset();
          continue;
        }
        
        String cmdType = cmd.substring(0,index);
        String cmdValue = cmd.substring(index+1);
        
        ScannerAttributeEnum scannerAttr = ScannerAttributeEnum.getEnumByValue(cmdType);
        if (scannerAttr != null) {
          
          // With the print flow on, the set is logged before each transforming step. The enum's
          // print attribute instead prints chosen columns through handlePrint.
          switch (scannerAttr) {
          
            case SCANNER_ATT_FILTER_BY_CONSTANT:
              if (toPrintRsFlow) {
                logger.info(resultSet.toString());
              }
              resultSet = filterByConstant(resultSet, cmdValue);
              break;
            case SCANNER_ATT_FILTER_BY_PROPERTY:
              if (toPrintRsFlow) {
                logger.info(resultSet.toString());
              }
              resultSet = filterByProperty(resultSet, knowledgeInfo, false, cmdValue);
              break;
            case SCANNER_ATT_FILTER_BY_PROPERTY_IGNORE_CASE:
              if (toPrintRsFlow) {
                logger.info(resultSet.toString());
              }
              resultSet = filterByProperty(resultSet, knowledgeInfo, true, cmdValue);
              break;
            case SCANNER_ATT_SET_FUNCTION:
              if (toPrintRsFlow) {
                logger.info(resultSet.toString());
              }
              resultSet = handleSetFunction(resultSet, isRSCloned, cmdValue);
              break;
            case SCANNER_ATT_OUR_GROUP_BY:
              if (toPrintRsFlow) {
                logger.info(resultSet.toString());
              }
              resultSet = handleOurGroupBy(resultSet, isRSCloned, cmdValue);
              break;
            case SCANNER_ATT_PRINT:
              handlePrint(resultSet, cmdValue);
              break;
            default:
              break;
          }
        }
        else {
          
          logger.info("The requested command '" + cmd + "' is not recognized using the '" + "run_commands" + "' attribute");
          logger.info("The only recognized actions are: " + ScannerAttributeEnum.toStringConsts());
        }
        // reset the 'current' pointer of the resultSet so that it will start reading from the beginning
        resultSet.reset();
      }
    }
    
    return resultSet;
  }
  
  /**
   * Prints only the colon-separated columns that exist in the set; for example, "host:size:bogus"
   * prints host and size. When no name matches, all columns are printed.
   */
  private void handlePrint(ResultSet resultSet, String strColumns) {
    
    String[] columns = strColumns.split(":");
    Set<String> fields = resultSet.getFieldNames();
    Set<String> fieldsToPrint = new HashSet<String>();
    for (String part : columns) {
      if (fields.contains(part)) {
        fieldsToPrint.add(part);
      }
    }
    
    if (fieldsToPrint.isEmpty()) {
      fieldsToPrint = fields;
    }
    logger.info("PRINT: " + resultSet.toString(fieldsToPrint));
  }
  
  /**
   * Applies post-processing in a fixed order: union_all, filter_by_property, its ignore-case form,
   * the four constant filters, group by, set function, the not_empty_set placeholder, then
   * run_commands. calculateHashString appends the same attributes, so the final signature changes
   * whenever any of them does. An empty result is cached as empty and throws; otherwise the set is
   * rewound, skip rules are checked again, and the set is cached under the signature and
   * set_synonym.
   */
  private ResultSet finalizeSet(ResultSet resultSet, KnowledgeInfo knowledgeInfo, String hashStringSign) throws SetEmptyException, ScanTerminatedErrorException  {

    boolean isRSCloned = false;
    boolean toPrintRsFlow = false;
    resultSet = handleUnionAll(resultSet, knowledgeInfo, "union_all");
    
    resultSet = filterByProperty(resultSet, knowledgeInfo, false, knowledgeInfo.get("filter_by_property"));
    resultSet = filterByProperty(resultSet, knowledgeInfo, true, knowledgeInfo.get("filter_by_property_ignore_case"));

    resultSet = filterByConstant(resultSet, knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_FILTER_BY_CONSTANT.toString()));
    resultSet = filterByConstant(resultSet, knowledgeInfo.get("filter_by_constant2"));
    resultSet = filterByConstant(resultSet, knowledgeInfo.get("filter_by_constant3"));
    resultSet = filterByConstant(resultSet, knowledgeInfo.get("filter_by_constant4"));
    
    resultSet = handleOurGroupBy(resultSet, isRSCloned, knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_OUR_GROUP_BY.toString()));
    
    resultSet = handleSetFunction(resultSet, isRSCloned, knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_SET_FUNCTION.toString()));
    
    // With not_empty_set="true", an empty set gets one row whose column N/A holds N/A. This
    // happens before run_commands, so those commands can still remove the row.
    if (isNonEmptySet(knowledgeInfo) && resultSet.isEmpty()){

      ResultSet.Row row = new ResultSet.Row();
      row.put("N/A", "N/A");
      resultSet.add(row);
    }
    
    // print="true" turns on logging of the set before each run_commands step and after the last
    // one.
    if ("true".equals(knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_PRINT.toString()))) {
      toPrintRsFlow = true;
    }
    resultSet = handleRunCommands(resultSet, isRSCloned, knowledgeInfo, hashStringSign, toPrintRsFlow);
    
    if (toPrintRsFlow) {
      logger.info("The finalized set is : " + resultSet.toString());
    }
    
    if (resultSet.isEmpty()) {
      emptySetCache(knowledgeInfo, hashStringSign, true);
      throw new SetEmptyException("Empty Set");
    }
    // Rewinds the row pointer before the set is cached.
    resultSet.reset();
    
    // A skip rule that now holds throws before the set is cached under its final signature.
    checkSkipSet(knowledgeInfo);
      
    String synonym = knowledgeInfo.get("set_synonym"); 
    if (logger.isDebugEnabled()) {
      logger.debug("(" + displayName + ") inserting " + hashStringSign
          + " to cache");
    }

    if ("".equals(synonym)) {
      synonym = null;
    }

    /** Create a synonym in case the synonym name is not null */
    ResultSet rs = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), synonym);
    if (rs != null && !rs.isEmpty()) {
      
      logger.info("Overriding the \"" + synonym + "\" non-empty ResultSet with another ResultSet");
    }
    
    ResultSetCache.putResultSetBySign(Thread.currentThread().getId(), hashStringSign, resultSet, synonym);
    
    return resultSet;
  }
  
  /**
   * Loads the sets named in preload_sets plus use_table, the latter only when no set is cached
   * under that synonym yet. For example, preload_sets "a,b" with an uncached use_table "c" loads
   * a, b and c in that order. Each name goes through loadSet with its own knowledge entry, so
   * preloads may preload further. Returns false when there is nothing to load, when any load fails
   * with an error other than an empty set, or when scan termination is logged and ends the list
   * instead of propagating.
   */
  protected boolean preLoadSet(KnowledgeInfo knowledgeInfo) {

    boolean rc = false;
    
    boolean preloadUseTable = false;
    String useTable = knowledgeInfo.get("use_table");
      
    if (useTable != null && !"".equals(useTable)) {

      if (ResultSetCache.getResultSetSynonym(Thread.currentThread().getId(), useTable) == null) { 
        
        preloadUseTable = true;
      } 
    }

    String preLoadSets = knowledgeInfo.get("preload_sets");
    if (preLoadSets != null && !preLoadSets.equals("")) {
      
      if (preloadUseTable) {
        
        preLoadSets += ("," + useTable); 
      }
    }
    else if (preloadUseTable) {
        
      preLoadSets = useTable; 
    }
    else {
      
      return rc;
    }
    
    /** About to preload at least one set. rc becomes false only when loading one of the sets
     * fails with an error other than SetEmptyException.
     */
    rc = true;
    
    // Names are split on ',' only, without trimming.
    String[] preLoadSetsList = preLoadSets.split(",");
    
    for (String preLLoadSet : preLoadSetsList) {
      
      // The entry for each name comes from the connector, so a preload uses that entry's own
      // attributes and signatures.
      KnowledgeInfo preloadSetknowledgeInfo = scannerConnector.getKnowledgeInfo(preLLoadSet);
      
      try {
        
        if (!loadSet(preloadSetknowledgeInfo)) {
          rc = false; 
        }
      } 
      catch (ScanTerminatedErrorException e) {
        
        logger.info("(" + displayName + ") ERROR preloading set " + preLLoadSet + " : scan terminated");
        return false;
      }
      catch (SetEmptyException e) {
        
      } catch (Throwable e) {
        
        logger.alert("(" + displayName + ") ERROR preloading set " + preLLoadSet, e);
        rc = false;
      }
    }
    
    return rc;
  }
  
  /**
   * Builds the cache key text. With createFinalHash true, it reuses the stored scanner_hash_string
   * unless a filter_by_property value changed; otherwise it rebuilds from calculateHashStringImpl,
   * appends onerow, function_table and any post-processing attributes, and stores both the text
   * and its Cipher.sign signature. With false, it returns the rebuilt base plus onerow and
   * function_table, stores nothing, and clears the stored signature.
   */
  protected String calculateHashString(KnowledgeInfo knowledgeInfo, boolean createFinalHash) {
    
    String hashString = getKnowledgeProperty(knowledgeInfo, "scanner_hash_string");

    String filterByProperty = knowledgeInfo.get("filter_by_property");
    String filterByPropertyIgnoreCase = knowledgeInfo.get("filter_by_property_ignore_case");
    
    String filterByPropertyColumn = null;
    String currFilterByPropertyValue = null;
    String filterByPropertyIgnoreCaseColumn = null;
    String currFilterByPropertyIgnoreCaseValue = null;
    
    // Resolving the filter values here also records them for the next comparison, and clears the
    // stored signature when they differ.
    if (createFinalHash) {
      
      Triplet<String, String, Boolean> triplet = hashStringForFilterByProperty("filter_by_property_value", filterByProperty, knowledgeInfo, false);
      filterByPropertyColumn = triplet.getFirst();
      currFilterByPropertyValue = triplet.getSecond();
      if (triplet.getThird()) {
        hashString = null;
      }
      
      triplet = hashStringForFilterByProperty("filter_by_property_ignore_case_value", filterByPropertyIgnoreCase, knowledgeInfo, true); 
      currFilterByPropertyIgnoreCaseValue = triplet.getSecond();
      filterByPropertyIgnoreCaseColumn = triplet.getFirst();
      if (triplet.getThird()) {
        hashString = null;
      }
    }
    else {  // reset the hash
      
      hashString = null;
      addKnowledgeProperty(knowledgeInfo, "scanner_hash_string_sign", null);
    }
    
    if (hashString == null) {
    
      hashString = calculateHashStringImpl(knowledgeInfo);
  
      // Example: base "H" with onerow "a,b" gives "H onerow a,b". Adding filter_by_constant
      // "state:up" makes the final text "H onerow a,b filter_by_constant state:up", while the raw
      // text stays "H onerow a,b".
      String oneRowArgs = knowledgeInfo.get("onerow");
      if (oneRowArgs != null && !oneRowArgs.equals("")) {
  
        hashString += " onerow " + oneRowArgs;
      }
      
      String functionTable = knowledgeInfo.get("function_table");
      if (functionTable != null && !functionTable.equals("")) {
  
        hashString += " function_table " + functionTable;
      }
      
      /** Append the post-processing attributes to the final hash */
      if (createFinalHash) {

        // Empty post-processing attributes count as absent throughout the suffix below.
        if (filterByProperty != null) {
          
          if (filterByProperty.equals("")) {
            filterByProperty = null;
          }
        }
        if (filterByPropertyIgnoreCase != null) {
          
          if (filterByPropertyIgnoreCase.equals("")) {
            filterByPropertyIgnoreCase = null;
          }
        }
  
        String filterByConstant = knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_FILTER_BY_CONSTANT.toString());
        if (filterByConstant != null) {
          
          if (filterByConstant.equals("")) {
            filterByConstant = null;
          }
        }

        String filterByConstant2 = knowledgeInfo.get("filter_by_constant2");
        if (filterByConstant2 != null) {
          
          if (filterByConstant2.equals("")) {
            filterByConstant2 = null;
          }
        }

        String filterByConstant3 = knowledgeInfo.get("filter_by_constant3");
        if (filterByConstant3 != null) {
          
          if (filterByConstant3.equals("")) {
            filterByConstant3 = null;
          }
        }
        
        String filterByConstant4 = knowledgeInfo.get("filter_by_constant4");
        if (filterByConstant4 != null) {
          
          if (filterByConstant4.equals("")) {
            filterByConstant4 = null;
          }
        }
        
        String groupBy = knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_OUR_GROUP_BY.toString());
        if (groupBy != null) {
          
          if (groupBy.equals("")) {
            groupBy = null;
          }
        }
        
        String setFunction = knowledgeInfo.get(ScannerAttributeEnum.SCANNER_ATT_SET_FUNCTION.toString());
        if (setFunction != null) {
          
          if (setFunction.equals("")) {
            setFunction = null;
          }
        }
        
        String skipSet = knowledgeInfo.get("skip_set");
        if (skipSet != null) {
          
          if (skipSet.equals("")) {
            skipSet = null;
          }
        }
        
        String runCommands = knowledgeInfo.get("run_commands");
        if (runCommands != null) {
          
          if (runCommands.equals("")) {
            runCommands = null;
          }
        }
        
        String unionAll = knowledgeInfo.get("union_all");
        if (unionAll != null) {
          
          if (unionAll.equals("")) {
            unionAll = null;
          }
        }
        
        // skip_set is not part of this test: it lands in the suffix only when at least one other
        // post-processing attribute is present.
        if (filterByProperty != null ||
            filterByPropertyIgnoreCase != null ||
            filterByConstant != null ||
            filterByConstant2 != null ||
            filterByConstant3 != null ||
            filterByConstant4 != null ||
            groupBy != null ||
            setFunction != null ||
            runCommands != null ||
            unionAll != null) {
          
          String hashPostString = "";
        
          /** Add to the hash string the resolved values of the filter properties */
          if (filterByProperty != null) {
            // The resolved value is used rather than the property name, so "name:hostName"
            // resolving to srv1 appends " filter_by_property name:srv1". Each variable value
            // therefore gets its own cache entry.
            hashPostString += (" " + "filter_by_property" + " " + filterByPropertyColumn + ":" + currFilterByPropertyValue);
          }
          if (filterByPropertyIgnoreCase != null) {
            hashPostString += (" " + "filter_by_property_ignore_case" + " " + filterByPropertyIgnoreCaseColumn + ":" + currFilterByPropertyIgnoreCaseValue);
          }
          if (filterByConstant != null) {
  
            hashPostString += (" " + "filter_by_constant" + " " + filterByConstant);
          }
          if (filterByConstant2 != null) {
  
            hashPostString += (" " + "filter_by_constant2" + " " + filterByConstant2);
          }
          if (filterByConstant3 != null) {
  
            hashPostString += (" " + "filter_by_constant3" + " " + filterByConstant3);
          }
          if (filterByConstant4 != null) {
  
            hashPostString += (" " + "filter_by_constant4" + " " + filterByConstant4);
          }
          
          if (groupBy != null) {
            hashPostString += (" " + "group_by" + " " + groupBy);
          }

          if (setFunction != null) {
            hashPostString += (" " + "set_function" + " " + setFunction);
          }
          
          if (skipSet != null) {
            hashPostString += (" " + "skip_set" + " " + skipSet);
          }
          
          if (runCommands != null) {
            hashPostString += (" " + "runCommands" + " " + runCommands);
          }
  
          if (unionAll != null) {
            hashPostString += (" " + "unionAll" + " " + unionAll);
          }
          
          hashString += hashPostString;
        }
        
        // Stored for reuse by later calls and by calculateHashStringSign; raw mode never reaches
        // this point.
        addKnowledgeProperty(knowledgeInfo, "scanner_hash_string", hashString);
        addKnowledgeProperty(knowledgeInfo, "scanner_hash_string_sign", Cipher.sign(hashString));
      }
    }
    
    return hashString;
  }
  
  /**
   * Resolves one filter-by-property attribute and compares the result with the value stored under
   * filterByPropertyValueAtt. It returns the column, the current value (upper-cased for the
   * ignore-case form, or "" if resolution threw) and whether the value changed; a change clears
   * the stored signature. Example: stored "SRV1" and a new value srv2 become SRV2, so the flag is
   * true and SRV2 is stored. With no attribute, it returns nulls and false.
   */
  private Triplet<String, String, Boolean> hashStringForFilterByProperty(String filterByPropertyValueAtt, String filterByProperty, KnowledgeInfo knowledgeInfo, boolean isIgnoreCase) {
    
    boolean isChange = false;
    String filterByPropertyColumn = null;
    String currFilterByPropertyValue = null;
    
    if (filterByProperty != null && !filterByProperty.equals("")) {
      
      filterByPropertyColumn = filterByProperty.substring(0, filterByProperty.indexOf(':'));
      String filterByPropertyProperty = filterByProperty.substring(filterByProperty.indexOf(':')+1);

      String prevFilterByPropertyValue = getKnowledgeProperty(knowledgeInfo, filterByPropertyValueAtt);
      try {
        
        currFilterByPropertyValue = scannerConnector.handleVar(knowledgeInfo.get("prefix") + filterByPropertyProperty);
      } catch (Throwable e) {
        currFilterByPropertyValue = "";
      }
      if (currFilterByPropertyValue != null && isIgnoreCase) {
        currFilterByPropertyValue = currFilterByPropertyValue.toUpperCase();
      }
      
      // Objects.equals also covers the first call, when no value is stored yet.
      if (!Objects.equals(currFilterByPropertyValue, prevFilterByPropertyValue)) {
        
        isChange = true;
        addKnowledgeProperty(knowledgeInfo, "scanner_hash_string_sign", null);
      }

      addKnowledgeProperty(knowledgeInfo, filterByPropertyValueAtt, currFilterByPropertyValue);
    }
    
    return new Triplet<String, String, Boolean>(filterByPropertyColumn, currFilterByPropertyValue, isChange);
  }
  
  /**
   * Final-mode signature, the key of the fully processed set.
   */
  protected String calculateHashStringSign(KnowledgeInfo knowledgeInfo) {
    
    return calculateHashStringSign(knowledgeInfo, true);
  }
  
  /**
   * Returns the signature stored for the entry when the text is non-empty and a signature is
   * stored. Otherwise it signs the text with Cipher.sign, or returns null for a null text. In raw
   * mode the stored signature was just cleared, so the raw text is signed afresh.
   */
  protected String calculateHashStringSign(KnowledgeInfo knowledgeInfo, boolean createFinalHash) {
    
    String hashString = calculateHashString(knowledgeInfo, createFinalHash);

    if (hashString != null && !hashString.equals("")) {
      
      String hashStringSign = getKnowledgeProperty(knowledgeInfo, "scanner_hash_string_sign");
      
      if (hashStringSign != null && !hashStringSign.equals("")) {
        return hashStringSign;
      }
    }
    
    if (hashString == null) {
      return null;
    }
    
    return Cipher.sign(hashString);
  }
  
  /**
   * Advances the row pointer of the entry's cached final set during iteration. Entries with
   * scanner_no_set, a column or a constant never iterate and return false, as does a set not
   * cached yet. The lookup here uses the hash text through getResultSet, not the signature. At the
   * end the pointer is reset so the next round starts from the beginning; an exception from next
   * is logged and true is returned.
   */
  @Override
  public boolean nextInstance(KnowledgeInfo knowledgeInfo) {

    if (knowledgeInfo.get("scanner_no_set") != null) {
      return false;
    }
    
    String parameter = getParameterName(knowledgeInfo);
    if (parameter != null) {
      return false;
    }

    String constant = knowledgeInfo.get("constant");
    if (constant != null) {
      return false;
    }

    boolean rc = true;
    
    String hashString = calculateHashString(knowledgeInfo, true);
    
    ResultSet rs = ResultSetCache.getResultSet(Thread.currentThread().getId(), hashString);
    if (rs == null) {
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") table " + hashString
            + " wasn't found");
      }
      return false;
    }

    try {
      rc = rs.next();
      if (logger.isLowDebugEnabled()) {
        logger.low("(" + displayName + ") hasMoreRows = " + rc);
      }
    } catch (Exception e) {
      logger.critical("(" + displayName + ") Problems in next instance", e);
    }
    
    if (!rc) {
      // reset the 'current' pointer of the resultSet
      rs.reset();
    }
    
    if (logger.isLowDebugEnabled()) {
      logger.exiting(rc);
    }
    return rc;
  }

  /**
   * Leaves manual mode and forgets the URL in every case, but calls disconnectImpl only for a live
   * connection.
   */
  private void internalDisconnect() {
    
    scannerURL = null;
    manualPath = null;
    
    if (connected) {

      disconnectImpl();
      connected = false;
    }
  }
  
  /**
   * Besides closing the connection, clears this thread's result cache and all stored hash state.
   * It then alerts each distinct command error once and drops the error set until the next
   * connect.
   */
  @Override
  public void disconnect() {

    internalDisconnect();
    
    releaseSet();

    clearKnowledgeProperties();
    
    if (commandsErrors != null) {
      for (String commandError : commandsErrors) {
        logger.alert("(" + displayName + ") Command Error : " + commandError);
      }
      commandsErrors.clear();
      commandsErrors = null;
    }
  }
  
  /**
   * Returns one column value from the current row of the entry's final set. Constants return at
   * once; otherwise loadSet runs first, and the column attribute names the field. A missing value
   * becomes "". self_function, internal_function and function_ex then run in that order, each on
   * the previous result. Loading exceptions are logged according to their type and rethrown.
   */
  @Override
  public String getProperty(KnowledgeInfo knowledgeInfo)
      throws ObjectNotFoundException, SetEmptyException, DataCollectionException {
    
    String function =  knowledgeInfo.get("self_function");
    String internalFunction =  knowledgeInfo.get("internal_function");
    String functionEx = knowledgeInfo.get("function_ex");

    String constant = knowledgeInfo.get("constant");
    if (constant != null) {
      return constant;
    }

    boolean rc;
    try {
      rc = loadSet(knowledgeInfo);
    } 
    catch (ScanTerminatedErrorException e) {
      
      throw e;
    }
    catch (SetEmptyException e) {
      
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") Empty set : " + e.getMessage());
      }
      throw e;
    }
    catch (ConnectionErrorException e) {

      logger.info("(" + displayName + ") Connection error : " + e.getMessage());
      throw e;
    }
    catch (CommandErrorException e) {

      String message = e.getMessage();
      if (commandsErrors != null && !commandsErrors.contains(message)) {
        logger.info("(" + displayName + ") Command error on host " + scannerURL + " : " + message);
        commandsErrors.add(message);
      }
      throw e;
    }
    catch (TooManyProcessesErrorException e) {

      String message = e.getMessage();
      if (commandsErrors != null && !commandsErrors.contains(message)) {
        logger.info("(" + displayName + ") Too many processes on host " + scannerURL + " : " + message);
        commandsErrors.add(message);
      }
      throw e;
    }
    catch (DataCollectionException e) {

      logger.info("(" + displayName + ") Data Collection Error : " + e.getClass() + " " + e.getMessage());
      throw e;
    }

    if (!rc) {
      throw new SetEmptyException("ERROR: problems in loading set");
    }

    String propertyValue = "";
    String varName = knowledgeInfo.get("prefix");
    
    String parameterName = getParameterName(knowledgeInfo);
    if (parameterName == null || parameterName.equals("")) {

      throw new ObjectNotFoundException("property " + varName + " must have a parameter");
    }

    // The final hash text is the key of the cached set read below, so an entry without one cannot
    // be answered.
    String hashString = calculateHashString(knowledgeInfo, true);
    if (hashString == null) {

      throw new ObjectNotFoundException("set/connection of property " + varName + " must have a hashQuery");
    }

    // Reads the current row, so callers move between rows with nextInstance.
    String tmpProperty = ResultSetCache.getResultSet(Thread.currentThread().getId(), hashString).getString(parameterName);
    if (tmpProperty != null) {
      propertyValue = tmpProperty.toString();
    }

    if (logger.isDebugEnabled()) {

      logger.debug("(" + displayName + ") Property " + varName + "." + parameterName + " = " + propertyValue);
    }
    
    if (function != null){
      
      ResultSet currRS = ResultSetCache.getResultSet(Thread.currentThread().getId(), hashString);
      // The function takes its extra arguments from the same current row.
      propertyValue = runFunction(currRS, propertyValue, function);
    }
    if (internalFunction != null){
      
      propertyValue = runInternalFunction(propertyValue, internalFunction);
    }
    if (functionEx != null) {
      
      ResultSet currRS = ResultSetCache.getResultSet(Thread.currentThread().getId(), hashString);
      propertyValue = runFunctionEx(currRS, propertyValue, functionEx);
    }

    return propertyValue;
  }

  /**
   * Returns the distinct non-null values of the column across every row of the entry's final set;
   * an empty set gives an empty result. Error handling matches getProperty, except that empty sets
   * are rethrown without logging.
   */
  @Override
  public Set<String> getProperties(KnowledgeInfo knowledgeInfo) throws ObjectNotFoundException, SetEmptyException, DataCollectionException  {
    
    boolean rc;
    try {
      rc = loadSet(knowledgeInfo);
    } 
    catch (ScanTerminatedErrorException e) {
      
      throw e;
    }
    catch (SetEmptyException e) {
      
      throw e;
    }
    catch (ConnectionErrorException e) {

      logger.info("(" + displayName + ") Connection error : " + e.getMessage());
      throw e;
    }
    catch (CommandErrorException e) {

      String message = e.getMessage();
      if (commandsErrors != null && !commandsErrors.contains(message)) {
        logger.info("(" + displayName + ") Command error on host " + scannerURL + " : " + message);
        commandsErrors.add(message);
      }
      throw e;
    }
    catch (TooManyProcessesErrorException e) {

      String message = e.getMessage();
      if (commandsErrors != null && !commandsErrors.contains(message)) {
        logger.info("(" + displayName + ") Too many processes on host " + scannerURL + " : " + message);
        commandsErrors.add(message);
      }
      throw e;
    }
    catch (DataCollectionException e) {

      logger.info("(" + displayName + ") Data Collection Error : " + e.getClass() + " " + e.getMessage());
      throw e;
    }

    if (!rc) {
      throw new SetEmptyException("ERROR: problems in loading set");
    }

    String varName = knowledgeInfo.get("prefix");
    
    String parameterName = getParameterName(knowledgeInfo);
    if (parameterName == null || parameterName.equals("")) {

      throw new ObjectNotFoundException("property " + varName + " must have a parameter");
    }

    String hashString = calculateHashString(knowledgeInfo, true);
    if (hashString == null) {

      throw new ObjectNotFoundException("set/connection of property " + varName + " must have a hashQuery");
    }
    
    Set<String> propertyValues = new HashSet<String>();
    ResultSet rs = ResultSetCache.getResultSet(Thread.currentThread().getId(), hashString);
    if (!rs.isEmpty()) {
      
      rs.reset();
      // The pointer is rewound and each row is read before next is called, so the first row is
      // included; the loop ends when next returns false.
      do {

        String currentValue = rs.getRow().get(parameterName); 
        if (currentValue != null) {
          
          propertyValues.add(currentValue);
        }
      } while (rs.next());
    }

    return propertyValues;
  }
  
  /**
   * Returns raw, unparsed output rather than a set; nothing is cached and no retry is made.
   */
  @Override
  public InputStream getOutput(KnowledgeInfo knowledgeInfo) throws ObjectNotFoundException, DataCollectionException, SetEmptyException {

    timeouter.testTimeout();
    
    if (!checkConnection()) {
      throw new ConnectionErrorException("Not connected to " + scannerURL);
    }
    
    if (isManualScanning()) {
      return manualLoadISImpl(knowledgeInfo);
    } 
    else {
      
      return loadISImpl(knowledgeInfo);
    }
  }
  
  /**
   * Clears the calling thread's entries in ResultSetCache.
   */
  private void releaseSet() {
    
    ResultSetCache.clear(Thread.currentThread().getId());
  }

  /**
   * An entry's column attribute names the field a property reads.
   */
  private String getParameterName(KnowledgeInfo knowledgeInfo) {
    
    return knowledgeInfo.get("column");
  }
  
  /**
   * Runs the given function from the mediator function library.
   * 
   * @param currRS The result set the function parameters are taken from, may be null.
   * @param origPropertyValue The original property value as received from the scanner.
   * @param function The function to execute.
   * @return The outcome of the function, or "N/A" if the function can't be found or run.
   */
  protected String runFunction(ResultSet currRS, String origPropertyValue, String function){
    
    Object[] paramsObj = new Object[] { origPropertyValue };
    
    // Only a '(' after the first character starts an argument list; without one the method
    // receives just the value.
    if (function.indexOf("(") > 0) {
      
      String functionDec = function.substring(function.indexOf('(')+1, function.indexOf(')'));
      function = function.substring(0, function.indexOf('('));
      String[] parameterNames = new String[0];
      if (!functionDec.equals("")) { 
        parameterNames = functionDec.split(",");
      }

      paramsObj = new Object[parameterNames.length+1];
      paramsObj[0] = origPropertyValue;
      for (int i = 1; i < paramsObj.length; i++) {

        // the default will be the parameterName so that the functions could tell what's missing
        paramsObj[i] = null;
        if (currRS != null) {
          paramsObj[i] = currRS.getString(parameterNames[i-1]);
        }
        if (paramsObj[i] == null) {
          paramsObj[i] = parameterNames[i-1];
        }
      }
    }
    
    String propertyValue = null;
    Class mediatorFunctionLibrary = null;
    try {
      mediatorFunctionLibrary = Class.forName("rg.mediator.function.library.MediatorFunctionLibrary");
    } 
    catch (ClassNotFoundException e) {
     logger.critical("(" + displayName + ") Problems with finding function library", e); 
    }
    
    // Need all types to be the same : String
    Class[] params = new Class[paramsObj.length];
    for (int i = 0; i < params.length; i++) {
      params[i] = String.class;
    }

    Method m = null;
    try {
      m = mediatorFunctionLibrary.getDeclaredMethod(function, params);
    } catch (SecurityException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + function, e);
      return "N/A";      
    } catch (NoSuchMethodException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + function, e);
      return "N/A";      
    }
      
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") Invoking method: " + function + " with parameters: " +paramsObj);          
      }
  
      for (Object x : paramsObj) {
        if (logger.isDebugEnabled()) {
          logger.debug("(" + displayName + ") PARAM = " + x.toString());
        }        
      }
      // Invoke the method
      propertyValue  = (String) m.invoke(this, paramsObj);
    } catch (IllegalArgumentException e) {
      // Reflection failures and exceptions thrown inside the function yield "N/A" instead of
      // propagating.
      propertyValue = "N/A";
      logger.alert("(" + displayName + ") Problems in running function " + function, e);
    } catch (IllegalAccessException e) {
      propertyValue = "N/A";
      logger.alert("(" + displayName + ") Problems in running function " + function, e);
    } catch (InvocationTargetException e) {
      propertyValue = "N/A";
      logger.alert("(" + displayName + ") Problems in running function " + function, e);
    }
    
    return propertyValue;
  }

  /**
   * Calls a method with one String parameter declared directly on the runtime class
   * (getDeclaredMethod does not see inherited ones), passing the value. In manual mode "_Manual"
   * is appended to the name, so "parseSize" becomes parseSize_Manual. Any lookup or call failure
   * yields "N/A".
   */
  protected String runInternalFunction(String origPropertyValue, String function){

    if (isManualScanning()) {
      function += "_Manual";      
    }

    Object[] paramsObj = new Object[] { origPropertyValue };
    String propertyValue = null;
    
    // Need all types to be the same : String
    Class[] params = new Class[paramsObj.length];
    for (int i = 0; i < params.length; i++) {
      params[i] = String.class;
    }

    Method m = null;
    try {
      m = getClass().getDeclaredMethod(function, params);
    } catch (SecurityException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + function, e);
      return "N/A";      
    } catch (NoSuchMethodException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + function, e);
      return "N/A";      
    }
      
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") Invoking method: " + function + " with parameters: " +paramsObj);          
      }
  
      for (Object x : paramsObj) {
        if (logger.isDebugEnabled()) {
          logger.debug("(" + displayName + ") PARAM = " + x.toString());
        }        
      }
      // Invoke the method
      propertyValue  = (String) m.invoke(this, paramsObj);
    } catch (IllegalArgumentException e) {
      propertyValue = "N/A";
      logger.alert("(" + displayName + ") Problems in running function " + function, e);
    } catch (IllegalAccessException e) {
      propertyValue = "N/A";
      logger.alert("(" + displayName + ") Problems in running function " + function, e);
    } catch (InvocationTargetException e) {
      propertyValue = "N/A";
      logger.alert("(" + displayName + ") Problems in running function " + function, e);
    }
    
    return propertyValue;
  }

  /**
   * Runs a set function from rg.mediator.util.setFunctions declared as "name(arg1,...)". The
   * current set is the first argument. Each further argument is the text after "this." when it has
   * that prefix, otherwise the cached set with that synonym, otherwise the name itself. Example:
   * "merge(other,this.key)" calls merge(set, the set other or "other", "key"). Failures yield an
   * empty set named N/A, and the result's scanning errors become WARNING control messages.
   */
  private ResultSet runSetFunction(ResultSet selfResultSet, String functionDec) {
    
    /**
     * functionDec in the form of functionname(argument1, argument2, ... , argumentN)
     * Supposed to return a ResultSet object.
     */
    
    ResultSet rc = new ResultSet("N/A");
    
    Class mediatorSetFunctions = null;
    try {
      mediatorSetFunctions = Class.forName("rg.mediator.util.setFunctions");
    } 
    catch (ClassNotFoundException e) {
     logger.critical("(" + displayName + ") Problems with finding set functions", e); 
    }
    
    // The argument list ends at the last ')', so nested parentheses stay inside it; arguments are
    // not trimmed.
    String functionName = functionDec.substring(0, functionDec.indexOf('('));
    
    functionDec = functionDec.substring(functionDec.indexOf('(')+1, functionDec.lastIndexOf(')'));
    
    String[] parameterNames = new String[0];
    if (!functionDec.equals("")) { 
      parameterNames = functionDec.split(",");
    }
    
    Class[] params = new Class[parameterNames.length+1];
    Object[] paramsObj = new Object[parameterNames.length+1];
    paramsObj[0] = selfResultSet;
    params[0] = ResultSet.class;
    for (int i = 1; i < params.length; i++) {
      
      if (parameterNames[i-1].startsWith(THIS)) { 
        paramsObj[i] = parameterNames[i-1].replaceFirst(THIS, "");
      }
      else {

        paramsObj[i] = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), parameterNames[i-1]);
        if (paramsObj[i] == null) {
          paramsObj[i] = parameterNames[i-1];
        }
      } 
      // Every extra parameter is declared Object, so either a set or a string fits the same
      // signature.
      params[i] = Object.class;
    }
    
    /**
     * paramsObj has all the parameters (resultsets and objects)
     * while parameterNames only keeps the original names.
     */
    Method m = null;
    try {
      m = mediatorSetFunctions.getDeclaredMethod(functionName, params);
    } catch (SecurityException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + functionName, e);
      return rc;      
    } catch (NoSuchMethodException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + functionName + " : " + e.getMessage());
      return rc;      
    }
      
    try {
      
      if (logger.isDebugEnabled()) {

        logger.debug("(" + displayName + ") Invoking method: " + functionName + " with parameters: " +paramsObj);          
      }
  
      for (Object x : paramsObj) {
        if (logger.isDebugEnabled()) {
  
          logger.debug("(" + displayName + ") PARAM = " + x.toString());
        }        
      }

      rc = (ResultSet) m.invoke(this, paramsObj);
      
    } 
    catch(IllegalArgumentException e) {
      rc = new ResultSet("N/A");
      logger.alert("(" + displayName + ") Problems in running function " + functionName, e);
    } catch (IllegalAccessException e) {
      rc = new ResultSet("N/A");
      logger.alert("(" + displayName + ") Problems in running function " + functionName, e);
    } catch (InvocationTargetException e) {
      rc = new ResultSet("N/A");
      logger.alert("(" + displayName + ") Problems in running function " + functionName, e);
    }
    
    Set<String> scanningErrors = rc.getScanningErrors();
    if (scanningErrors != null){
      
      Iterator<String> iterator = scanningErrors.iterator();
      while (iterator.hasNext()) {

        String errorString = iterator.next();
        controlMessages.add(createControlMessage(errorString));
      }
    }
    
    return rc;
  }
  
  /**
   * Wraps a scanning error as a message with protocol LOCAL, severity WARNING, type GeneralError
   * and the error as its text.
   */
  public ControlMessage createControlMessage(String errorString){
    
    ControlMessage cm = new ControlMessage();

    cm.addProperty("protocol", "LOCAL");
    cm.addProperty("severity", "WARNING");
    cm.addProperty("type", "GeneralError");
    cm.addProperty("text", errorString);
    
    return cm;
  }
 
  /**
   * Runs a setFunctions method that returns a String, with the property value as its first
   * argument. Each further argument resolves, in order, to the text inside single quotes, a cached
   * set with that synonym, the column value in the current row of currRS, or finally the name
   * itself. Example: "fmt('%d',size)" passes the value, "%d" and the row's size. Failures are
   * logged and yield "N/A".
   */
  private String runFunctionEx(ResultSet currRS, String value, String functionDec) {
    
    String result = "N/A";
        
    Class mediatorSetFunctions = null;
    try {
      mediatorSetFunctions = Class.forName("rg.mediator.util.setFunctions");
    } 
    catch (ClassNotFoundException e) {
     logger.critical("(" + displayName + ") Problems with finding set functions", e); 
    }
    
    String functionName = functionDec.substring(0, functionDec.indexOf('('));
    
    // Here the argument list ends at the first ')'.
    functionDec = functionDec.substring(functionDec.indexOf('(')+1, functionDec.indexOf(')'));
    
    String[] parameterNames = new String[0];
    if (!functionDec.equals("")) { 
      parameterNames = functionDec.split(",");
    }
    
    Class[] params = new Class[parameterNames.length+1];
    Object[] paramsObj = new Object[parameterNames.length+1];
    paramsObj[0] = value;
    params[0] = String.class;
    for (int i = 1; i < params.length; i++) {
        
      paramsObj[i] = null;
      
      String parameterName = parameterNames[i-1];
      // A lone "'" is too short to count as quoted and is resolved like a name.
      if (parameterName.startsWith("'") && parameterName.endsWith("'") && parameterName.length() > 1) {
        paramsObj[i] = parameterName.substring(1, parameterName.length() - 1);
      }
      if (paramsObj[i] == null) {
        paramsObj[i] = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), parameterName);
      }
      if (paramsObj[i] == null) {
        // currRS is dereferenced here, so callers must pass a set.
        paramsObj[i] = currRS.getString(parameterName);
      }
      if (paramsObj[i] == null) {
        paramsObj[i] = parameterName;
      }
      params[i] = Object.class;
    }

    Method m = null;
    try {
      m = mediatorSetFunctions.getDeclaredMethod(functionName, params);
    } catch (SecurityException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + functionName, e);
      return "N/A";      
    } catch (NoSuchMethodException e) {
      logger.alert("(" + displayName + ") Problems in getting function " + functionName, e);
      return "N/A";      
    }
      
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") Invoking method: " + functionName + " with parameters: " +paramsObj);          
      }
  
      for (Object x : paramsObj) {
        if (logger.isDebugEnabled()) {
          logger.debug("(" + displayName + ") PARAM = " + x.toString());
        }        
      }
      
      result = (String) m.invoke(this, paramsObj);
      
    } 
    catch(IllegalArgumentException e) {
      logger.alert("(" + displayName + ") Problems in running function " + functionName, e);
    } catch (IllegalAccessException e) {
      logger.alert("(" + displayName + ") Problems in running function " + functionName, e);
    } catch (InvocationTargetException e) {
      logger.alert("(" + displayName + ") Problems in running function " + functionName, e);
    }
    
    return result;
  }
  
  /**
   * Throws SetEmptyException when any '|'-separated rule holds. isEmpty(s) holds when set s is
   * missing or empty; isNotEmpty(s) when it is missing or non-empty; isTrue(s,c) or isFalse(s,c)
   * when column c of s's first row is "true" or "false"; isVirtualHost() or isPhysicalHost()
   * depending on the VM key; and isSystemSettingTrue(n) or isSystemSettingFalse(n) depending on
   * that boolean setting, where an unset setting counts as false. Example:
   * "isEmpty(disks)|isVirtualHost()" skips on a VM or when disks has no rows.
   */
  protected void checkSkipSet(KnowledgeInfo knowledgeInfo) throws SetEmptyException {
    
    String skipSet = knowledgeInfo.get("skip_set");
    if (skipSet == null) {
      return;
    }

    
    boolean skip = false;
    String[] skipSetArgs = skipSet.split("\\|");
    for (String skipSetArg : skipSetArgs) {
      
      if (skipSetArg.startsWith("isEmpty(")) {
        
        // 8 and 11 are the lengths of "isEmpty(" and "isNotEmpty("; the last character is taken to
        // be the closing ')'.
        String checkSetName = skipSetArg.substring(8, skipSetArg.length()-1);

        ResultSet checkSet = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), checkSetName);
        if (checkSet == null || checkSet.isEmpty()) {
          skip = true;
          break;
        }
      }
      
      if (skipSetArg.startsWith("isNotEmpty(")) {
        
        String checkSetName = skipSetArg.substring(11, skipSetArg.length()-1);

        ResultSet checkSet = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), checkSetName);
        if (checkSet == null || !checkSet.isEmpty()) {
          skip = true;
          break;
        }
      }
      else if (skipSetArg.startsWith("isTrue(") || skipSetArg.startsWith("isFalse(")) {
        
        String checkArgValue = "";
        if (skipSetArg.startsWith("isTrue(")) {
          checkArgValue = "true";
        }
        else {
          checkArgValue = "false";
        }

        int functionArgsIndex = skipSetArg.indexOf("(");
        String checkSetAndArgName = skipSetArg.substring(functionArgsIndex+1, skipSetArg.length()-1);
        
        int i = checkSetAndArgName.indexOf(",");
        // Without a comma, an isTrue or isFalse rule never skips.
        if (i>=0) {
        
          String checkSetName = checkSetAndArgName.substring(0, i);
          String checkArgName = checkSetAndArgName.substring(i+1);
          
          ResultSet checkSet = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), checkSetName);
          if (checkSet != null && !checkSet.isEmpty()) {
            ResultSet.Row row = checkSet.getFirstRow();
            if (row != null) {
              String checkArg = row.get(checkArgName);
              if (checkArg != null && checkArg.equals(checkArgValue)) {
                
                skip = true;
                break;  
              }
            }
          }
        }
      }
      else if (skipSetArg.equals("isVirtualHost()")) {

        if (getVMKey() != null) {
          skip = true;
          break;  
        }
      }
      else if (skipSetArg.equals("isPhysicalHost()")) {

        if (getVMKey() == null) {
          skip = true;
          break;  
        }
      }
      else if (skipSetArg.startsWith("isSystemSettingTrue(") || skipSetArg.startsWith("isSystemSettingFalse(")) {
        
        int functionArgsIndex = skipSetArg.indexOf("(");
        String systemSettingName = skipSetArg.substring(functionArgsIndex+1, skipSetArg.length()-1);
       
        // Unlike the other rules, a setting match does not stop the loop; later rules are still
        // checked, but they cannot clear skip.
        boolean systemSettingValue = SystemSettings.getBooleanProperty(systemSettingName, Boolean.FALSE);
        
        if (skipSetArg.startsWith("isSystemSettingTrue(") && systemSettingValue) {
          
          skip = true;
        }
        else if (skipSetArg.startsWith("isSystemSettingFalse(") && !systemSettingValue) {
          
          skip = true;
        }
      }
    }

    if (skip) {
      throw new SetEmptyException();
    }
  }

  /**
   * Only the exact text "true" enables the placeholder row in finalizeSet.
   */
  protected boolean isNonEmptySet(KnowledgeInfo knowledgeInfo) {
    
    String notEmptySet = knowledgeInfo.get("not_empty_set");
    if (notEmptySet != null && notEmptySet.equals("true")) {
      
      return true;
    }
    else {
      
      return false;
    }
  }
  
  /**
   * Builds a one-row set named after the onerow text. Each comma item becomes a column keyed by
   * the item itself, holding either the literal or, for "fn(arg)", the function's result; names
   * starting with MFL go to runFunction, all others to runInternalFunction. Example:
   * "a,MFLupper(b)" gives column "a" holding a, and column "MFLupper(b)" holding the result of
   * runFunction(null,"b","MFLupper"). Function arguments cannot contain commas, because items are
   * split first.
   */
  protected ResultSet createOneRowRS(String argsString) {
    
    ResultSet resultSet = new ResultSet(argsString);
    
    ResultSet.Row row = new ResultSet.Row();

    String currArg;
    String currFunction;
    String[] argsList = argsString.split(",");

    for (int i = 0; i < argsList.length; i++){
      
      currArg = argsList[i];
      currFunction = null;
      
      if (currArg.indexOf('(') >= 0) {
        
        currFunction = currArg.substring(0, currArg.indexOf('('));
        currArg = currArg.substring(currArg.indexOf('(') + 1, currArg.indexOf(')'));
      }
      
      if (currFunction != null) {

        if (currFunction.startsWith("MFL")) {
          currArg = runFunction(null, currArg, currFunction);
        }
        else {
         currArg = runInternalFunction(currArg, currFunction);
        }
      }
      
      row.put(argsList[i], currArg);
    }
    
    resultSet.add(row);
    
    return resultSet;
  }

  /**
   * Only getExpansionPackages is supported: it yields one row per package, with package_id and
   * package_name taken from the connection's additional info. Any other name is logged and returns
   * an empty set, which finalizeSet then reports as empty.
   */
  protected ResultSet createFunctionTableRS(String functionTable) {
    
    ResultSet resultSet = new ResultSet(functionTable);
    
    if (functionTable == null) {
      return resultSet;
    }
    
    if (functionTable.equals("getExpansionPackages")) {
      
      Map<String, String> expansionPackages = MediatorExpansionPackage.getExpansionPackages(connectionAdditionalInfo.getExpansionPackages());
      
      Set<String> keys =  expansionPackages.keySet(); 

      for (String packageID : keys) {
        
        String packageName = expansionPackages.get(packageID);
        
        ResultSet.Row row = new ResultSet.Row();
        row.put("package_id", packageID);
        row.put("package_name", packageName);
        
        resultSet.add(row);        
      }
    }
    else {
      
      logger.alert("Invalid function table : "+functionTable);
    }

    return resultSet;
  }

  /*
   * Connect in manual mode
   */
  public void manualConnect(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
    
    String host = connectionDetails.getIP();
    String applicationDetails = connectionDetails.getApplicationDetails();
    
    String hostname = connectionDetails.getHostName();
    
    String userManualFolder = null;
    
    PolicyConnectionExtension connectionExtensionData = connectionDetails.getConnectionExtensionData();
    if (connectionExtensionData != null) {
      
      userManualFolder = connectionDetails.getConnectionExtensionData().getManualFolder();
    }
    
    if (userManualFolder != null) {
      
      // Directory mode keeps slashes and a leading drive prefix such as C:/ while replacing spaces
      // and characters such as *, ? and |.
      userManualFolder = getValidFilename(userManualFolder, true);
      File file = new File(userManualFolder);
      if (!file.exists()) {

        logger.alert("(" + displayName + ") Error opening user manual folder " + userManualFolder);
        throw new ConnectionErrorException("Error opening user manual path " + userManualFolder);
      }
      
      manualPath = userManualFolder;
      logger.info("(" + displayName + ") Use user manual folder: " + userManualFolder);
      return;
    }
    
    // The probe name defaults to Host, changes for host names with one particular prefix, and is
    // replaced by the connector's probe name whenever a connector is present.
    String probeName = "Host";
    if (hostname != null && hostname.startsWith("RecoverPoint")) {
      
      probeName = "RecoverPoint";
    }
    
    if (scannerConnector != null) {

      probeName = scannerConnector.getProbeName();
    }
    
    // applicationDetails must be non-null; an empty value leaves the application folder out of the
    // path.
    if (applicationDetails.compareTo("") != 0) {
      logger.info("(" + displayName + ") Manual Connecting to " + probeName + ":" + host + ":" + applicationDetails);
    } else {
      logger.info("(" + displayName + ") Manual Connecting to " + probeName + ":" + host);
    }
    
    String manualBasePath = SystemSettings.getProperty("mediator.manual");
    if (manualBasePath == null) {
      
      logger.alert("(" + displayName + ") No Manual Path configured");
      throw new ConnectionErrorException("No Manual Path configured");
    }

    String manualPathTmp = manualBasePath + "/" + probeName + "/" + host;
    if (applicationDetails.compareTo("") != 0) {
      manualPathTmp = manualBasePath + "/" + probeName + "/" + host + "/" +applicationDetails;
    }

    manualPathTmp = getValidFilename(manualPathTmp, true);
    File file = new File(manualPathTmp);

    if (!file.exists()) {

      // If the host name is null or equals to the host address then no reason in trying again
      if (hostname == null || hostname.equals(host)) {
        
        logger.alert("(" + displayName + ") Error opening manual path " + manualPathTmp);
        throw new ConnectionErrorException("Error opening manual path " + manualPathTmp);
      }

      logger.info("(" + displayName + ") Error opening manual path " + manualPathTmp + ". Trying by IP");
      manualPathTmp = manualBasePath + "/" + probeName + "/" + hostname;
      if (applicationDetails.compareTo("") != 0) {
        manualPathTmp = manualBasePath + "/" + probeName + "/" + hostname + "/" +applicationDetails;
      }
      
      file = new File(manualPathTmp);
      if (!file.exists()) {

        logger.alert("(" + displayName + ") Error opening manual path " + manualPathTmp);
        throw new ConnectionErrorException("Error opening manual path " + manualPathTmp);
      }
    }
    
    manualPath = manualPathTmp;
  }
  
  /**
   * Declared final, so subclasses cannot change what counts as manual mode; it depends only on
   * manualPath.
   */
  public final boolean isManualScanning() {
    
    if (manualPath == null) {
      return false;
    }
    else {
      return true;
    }
  }
  
  /**
   * Set to false after the first manual file is parsed and never set back, not even by disconnect.
   * Pivot generation can therefore only happen during the very first manual file read by this
   * instance.
   */
  private boolean manualFirstLoad = true;
  
  /**
   * Only the getall file is handed to the parser as a path instead of an open stream.
   */
  private boolean useManualFileToSetAsFile(String fileName) {
    
    if (fileName != null && (fileName.equals("getall"))) {
      return true;
    }
    
    return false;
  }
  
  /**
   * Pivot parsing needs both the mediator.parsing.xml.enhanced setting, which defaults to false,
   * and the getall file.
   */
  private boolean useXMLPivotParsing(String fileName) {
    
    // Check in the system properties if enhanced XML Parsing is allowed
    boolean useEnhancedXMLParsing = SystemSettings.getBooleanProperty("mediator.parsing.xml.enhanced", Boolean.FALSE);
    
    // If not => return false (No need for enhanced XML parsing)
    if (!useEnhancedXMLParsing) {
      return false; 
    }
    
    // If manual file doesn't returns the whole file => return false (No need for enhanced XML parsing)
    if (!useManualFileToSetAsFile(fileName)) {
      return false;
    }

    // If this file is the getall file then use enhanced XML parsing else don't
    if (fileName != null && (fileName.equals("getall"))) {
      return true;
    }
    
    return false;
  }
  
  /**
   * Parses one manual file into a set, or returns null when neither the file nor its .vbs
   * alternative exists. Names longer than 180 characters are cut to their first 150 characters
   * plus "-TRIM" and length+1, so a 200-character name ends in "-TRIM201". A null parser or a
   * WMIParser is replaced by ScriptParser, and a JDBCParser by HTMLParser, before parsing.
   */
  protected ResultSet manualFileToSet(String fileName, String tableName, Parser parser, String parserCommand) {

    if (logger.isDebugEnabled()) {
      logger.debug("(" + displayName + ") Manual reading file " + fileName);
    }
    
    if (fileName.length() > 180){
      fileName = fileName.substring(0, 150) + "-TRIM" + (fileName.length()+1); // To make it unique
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") New file name = " + fileName);
      }
    }
    
    String setFileName = manualPath + "/" + getValidFilename(fileName, false);
    Object rawInput = null; // Could be either a file name or the file InputStream

    // If the file should be used as a file than there's no need to create an InputStream for the file
    if (useManualFileToSetAsFile(fileName)) {
      rawInput = setFileName;
    }
    else {
      // Create an InputStream from the file
      rawInput = manualGetFileInputStream(setFileName);
      if (rawInput == null) {
        return null;
      }
    }
    
    if (parser == null || parser instanceof WMIParser) {
      
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") Switching from WMIParser to script parser");
      }
      parser = new ScriptParser();
    }
    else if (parser instanceof JDBCParser) {
      
      if (logger.isDebugEnabled()) {
        logger.debug("(" + displayName + ") Switching from JDBCParser to script parser");
      }
      parser = new HTMLParser(); 
    }

    // Check if we have an enhanced XML file that needs to be used
    if (useXMLPivotParsing(fileName)) {
      
      // Create the enhanced XML file the first time the given manual file is loaded
      if (manualFirstLoad) {
        
        logger.info("Start Generating for Enhanced XML Parsing");
        // The cast holds because pivot parsing implies the getall file, whose input was kept as a
        // path.
        generateXMLPivotParsingScript((String) rawInput, scannerIP);
        logger.info("Finished Generating for Enhanced XML Parsing");
      }

      // Get the name of the enhanced XML file 
      String pivotFilename = getXMLPivotFileName(scannerIP, parserCommand);
      File file = new File(pivotFilename);
      
      // If the file exists we're going to use it instead of the given manual file
      if (file.exists()) {
        
        rawInput = pivotFilename;
      }
      else {
        
        logger.alert("Error getting XML pivot file for " + parserCommand);
      }
    }
    
    // Flag that the first load of any manual file was already completed
    manualFirstLoad = false;

    /** Parse the InputStream */
    return parser.parse(rawInput, tableName, parserCommand, controlMessages);
  }
  
  // Retrieve a raw output from the manual files
  protected InputStream manualLoadISImpl(KnowledgeInfo knowledgeInfo) throws SetEmptyException, DataCollectionException {
    
    String tableName = knowledgeInfo.get("table");
    
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("command");
    }
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("script");
    }
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("alt_table");
    }
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("query");
    }
      
    if (tableName != null && !"".equals(tableName)) {
  
      String fileName = tableName;

      String setFileName = manualPath + "/" + getValidFilename(fileName, false);
      InputStream setIS = null;
      setIS = manualGetFileInputStream(setFileName);
      
      if (setIS == null) {
        return null;
      }

      // So far Got the file, now its time to parse it before returning with the result
      String rawParserCommand = knowledgeInfo.get("raw_parser_command");
      if (rawParserCommand != null && !rawParserCommand.equals("")) {        

        try {
          
          String outputFileTmp = "Cache-" + cacheFilePrefix + "-" + rawParserCommand + "-output";
          String fixOutputFileTmp = Util.getFixedFileName(outputFileTmp);
          String outputFile = Util.getTempDir() + "/" + fixOutputFileTmp;
          AwkScriptParser parser = new AwkScriptParser();
          
          if (parser.getAwkOutput(setIS, outputFile, rawParserCommand, true, tableName, null, false)) {
             setIS = new FileInputStream(outputFile);
             return setIS;
          }
          else {
            logger.alert("(" + displayName + ") Error parsing " + rawParserCommand + " for command " + tableName);
            return null;
          }
        } 
        catch (Throwable e) {
          
          logger.alert("(" + displayName + ") Error parsing " + rawParserCommand + " for command " + tableName + " : " + e.getMessage());
          return null;
        }
      }
      else {

        return setIS;
      }
    }
    else {
      throw new SetEmptyException("No command to load");
    }
  }
  
  // Retrieve a set from the manual files
  protected ResultSet manualLoadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws SetEmptyException {
    
    String condName = knowledgeInfo.get("cond");
    
    String tableName = knowledgeInfo.get("table");
    String tableName2 = knowledgeInfo.get("table2");
    
    String newTableName = knowledgeInfo.get("new_table");
    String newParserCommand = knowledgeInfo.get("new_parser_command");
    
    String joinBy = knowledgeInfo.get("join_by");
    
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("command");
    }
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("script");
    }
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("alt_table");
    }
    if (tableName == null || "".equals(tableName)) {
      tableName = knowledgeInfo.get("query");
    }
      
    if (tableName != null && !"".equals(tableName)) {
  
      if (newTableName != null && !newTableName.equals("")) {

        tableName = newTableName;
        parserCommand = newParserCommand;
      }
      
      String fileName = tableName;
      
      if (condName != null) {
        fileName += ("_WHERE_" + condName);
      }
      
      String cacheTableName = "";
      String prefix = knowledgeInfo.get("prefix");
      if (prefix != null && !prefix.equals("")) {
        
        cacheTableName = prefix;
      }
      
      // Trimming applies only to the cache name; fileName keeps the untrimmed text.
      tableName = tableName.trim();
      if (tableName != null && !tableName.equals("")) {

        if ("".equals(cacheTableName)) {
          
          cacheTableName = tableName;
        }
        else {
          
          cacheTableName = cacheTableName + "-" + tableName;
        }
      }
      
      if (tableName2 != null && joinBy != null) {
        if (!"".equals(tableName2) && !"".equals(joinBy)) {

          cacheTableName = tableName;
        }
      }
      
      ResultSet rc = manualFileToSet(fileName, cacheTableName, parser, parserCommand);
      if (rc == null) {
        throw new SetEmptyException("ERROR: problems in manual loading the set");
      }
      
      if (tableName2 != null && joinBy != null) {
        if (!"".equals(tableName2) && !"".equals(joinBy)) {

          cacheTableName = knowledgeInfo.get("prefix");
          cacheTableName += "-"+tableName2.trim();
          
          cacheTableName = tableName2.trim();
          ResultSet rc2 = manualFileToSet(tableName2, cacheTableName, parser, parserCommand);
          if (rc2 == null) {
            throw new SetEmptyException("ERROR: problems in manual loading the set");
          }
          
          rc = ourJoin(rc, rc2, joinBy);
        }
      }
      
      return rc;
    }
    else {
      throw new SetEmptyException("No command to load");
    }
  }

  /**
   * Returns a manual file's whole contents as text decoded with the platform default charset, or
   * "" when no file exists. A read error is logged and the text read so far is returned.
   */
  public String manualRunCommand(String command) {

    String setFileName = manualPath + "/" + getValidFilename(command, false);
    InputStream setIS = null;
    setIS = manualGetFileInputStream(setFileName);
    
    if (setIS == null) {
      
      return "";
    }

    StringBuffer out = new StringBuffer();
    byte[] b = new byte[4096];
    
    try {
    
      for (int n; (n = setIS.read(b)) != -1;) {
        out.append(new String(b, 0, n));
      }
    } 
    catch (IOException e) {
      logger.alert("(" + displayName + ") Error reading command output : " + e.getMessage());
    }
    
    return out.toString();
  }
  
  /**
   * Falls back to the same path with a trailing .sh replaced by .vbs, so list.sh becomes list.vbs;
   * returns null when neither file opens.
   */
  protected InputStream manualGetFileInputStream(String setFileName) {

    InputStream is = null;
    try {
      
      is = new FileInputStream(setFileName);
    }
    catch (FileNotFoundException e) {
      
      // Try to open a script file instead
      try {
      
        is = new FileInputStream(setFileName.replaceAll("\\.sh$", ".vbs"));
      }
      catch (FileNotFoundException e1) {
        
        logger.info("(" + displayName + ") Manual file not found : " + setFileName);
      }
    }
    
    return is;
  }

  /**
   * Replaces characters with '_' so a name fits in a file path. File mode replaces space, '/',
   * ':', '*', '?', '"', '<', '>' and '|', so "a/b c" becomes a_b_c. Directory mode keeps '/' and a
   * leading drive prefix like C:/ and replaces the other characters of that set, so "C:/m dir"
   * becomes C:/m_dir.
   */
  private String getValidFilename(String filename, boolean isDir) {
    
    String prefix = null;
    
    String badChars = "[ \\/:*?\"<>|]";
    if (isDir) {

      if (filename.length() >= 3 && filename.charAt(1) == ':' && (filename.charAt(2) == '/' || filename.charAt(2) == '\\')) {
        prefix = filename.substring(0, 3);
        filename = filename.substring(3);
      }
      
      badChars = "[ :*?\"<>|]";
    }
    
    String file = filename.replaceAll(badChars, "_"); 

    if (prefix != null) {
      file = prefix + file;
    }
    
    return file;
  }
  
  /**
   * Current time in milliseconds since the epoch, as text.
   */
  public String getCurrentTime(String ignored) {

    return String.valueOf((new Date()).getTime());
  }
  
  /**
   * Returns the field itself, so callers see messages added later.
   */
  @Override
  public Set<ControlMessage> getControlMessages() {

    return controlMessages;
  }
  
  /**
   * Creates the entry's map on first use; a null value is stored under the name and read back as
   * null.
   */
  private void addKnowledgeProperty(KnowledgeInfo knowledgeInfo, String name, String value) {
    
    Map<String, String> knowledgePropertyMap = knowledgeProperties.get(knowledgeInfo);
    if(knowledgePropertyMap == null) {
      
      knowledgePropertyMap = new HashMap<String, String>();
      knowledgeProperties.put(knowledgeInfo, knowledgePropertyMap);
    }
    
    knowledgePropertyMap.put(name, value);
  }

  private String getKnowledgeProperty(KnowledgeInfo knowledgeInfo, String name) {
    
    Map<String, String> knowledgePropertyMap = knowledgeProperties.get(knowledgeInfo);
    
    if (knowledgePropertyMap == null) {
      
      return null;
    }
    
    return knowledgePropertyMap.get(name);    
  }
  
  /**
   * Each inner map is emptied before the outer map is cleared.
   */
  private void clearKnowledgeProperties() {

    for (Map<String, String> knowledgePropertyMap : knowledgeProperties.values()) {
      
      knowledgePropertyMap.clear();  
    }
    
    knowledgeProperties.clear();
  }

  /**
   * The knowledge file may contain a default parser under the "default_parser" label
   * When a parser is not specified for a particular resultset this parser will be used instead.
   * @param knowledgeInfo The knowledge file
   */
  private void initDefaultParser(KnowledgeInfo knowledgeInfo) {
    
    String parserPath = "rg.mediator.parser";

    String defaultParserName = knowledgeInfo.get("default_parser");
    if (defaultParserName != null && defaultParser == null) {
      String parserClassName = parserPath + "." + defaultParserName + "Parser";
      // A failed load is logged and leaves defaultParser null, so loadSet calls this again for the
      // next set.
      try {
        defaultParser = (Parser)Class.forName(parserClassName).getConstructors()[0].newInstance();
        logger.info("Default parser " + defaultParserName +" is loaded");
      }
      catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException | ClassNotFoundException e) {
        logger.critical("(" + displayName + ") ERROR: could not load default parser " + defaultParserName, e);
      }
    } 
    else {
      logger.info("No default parser has been loaded");
    }
  }

  /**
   * Joins on the column pair that getJoinParts extracts.
   */
  protected ResultSet ourJoin(ResultSet table, ResultSet table2, String joinBy) {
    
    Pair<String, String> joinParts = getJoinParts(joinBy);
    
    return table.join(table2, joinParts.getFirst(), joinParts.getSecond());
  }

  /**
   * Splits at '=' and ignores surrounding spaces: "id = hostId" gives (id, hostId), while a single
   * name like "id" is used on both sides. Any other token count also falls back to the first name
   * on both sides.
   */
  protected Pair<String, String> getJoinParts(String joinBy) {
    
    String[] tokens = joinBy.split("\\s*=\\s*");

    String joinBy1 = tokens[0];
    String joinBy2;
    if (tokens.length == 2) {
      joinBy2 = tokens[1];
    }
    else {
      joinBy2 = joinBy1;
    }

    return new Pair<String, String>(joinBy1, joinBy2);
  }

  /**
   * Returns the rest of the first line of the configured script that starts with paramPrefix; for
   * example, prefix "#P:" and line "#P:run" give "run". Returns null when the script is missing,
   * no line matches, or reading fails.
   */
  protected String getParamFromScript(String scriptName, String paramPrefix) {

    InputStream is = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/"+scriptName);
    if (is == null) {
      return null;
    }
    
    InputStreamReader isr = new InputStreamReader(is);
    BufferedReader stdoutReader = new BufferedReader(isr);
    
    String line = null;
    String command = null;

    for (;;) {
      
      try {
        line = stdoutReader.readLine();
      } 
      catch (IOException e) {

        return null;
      }
      
      if (line == null) {
        break;
      }
      
      if (line.startsWith(paramPrefix)) {

        command = line.substring(paramPrefix.length());
        break;
      }
    }
    
    if (command == null && logger.isDebugEnabled()) {
      logger.debug("(" + displayName + ") " + scriptName + " : No param \"" + paramPrefix + "\"");
    }
    
    return command;
  }

  /**
   * Protocol part of a connection message: the text before the first space, such as "P" from "P
   * (d1): failed".
   */
  private String getConnectionMsgProtocol(String msg) {
    
    int i = msg.indexOf(' ');
    if (i > 0) {
      msg = msg.substring(0, i);
    }
    
    return msg;
  }

  /**
   * Text part: everything from the first ':' on, colon included, such as ": failed". The whole
   * message is returned when no colon appears after the first character.
   */
  private String getConnectionMsgText(String msg) {
    
    int i = msg.indexOf(':');
    if (i > 0) {
      msg = msg.substring(i);
    }
    
    return msg;
  }

  /**
   * Details between the first space and the first ':', with one pair of surrounding parentheses
   * removed, so "P (d1): failed" gives d1. Messages without that shape come back whole.
   */
  private String getConnectionMsgProtocolDetails(String msg) {
    
    int i = msg.indexOf(' ')+1;
    int j = msg.indexOf(':')-1;
    if (i > 0 && j > i) {
      
      if (msg.charAt(i) == '(') {
        i++;
      }
      if (msg.charAt(j) == ')') {
        j--;
      }
      
      msg = msg.substring(i, j+1);
    }
    
    return msg;
  }

  /**
   * Merges a message into a ";;;;"-separated list. When an entry has the same protocol and text,
   * the details of both are combined instead of adding a copy, so "P (d1): failed" plus "P (d2):
   * failed" gives "P (d1/d2): failed". Otherwise the message is appended, with no separator when
   * the list is empty.
   */
  public String addConnectionMsg(String msgs, String newMsg) {

    boolean addNewMsg = true;

    String newMsgProtocol = getConnectionMsgProtocol(newMsg);
    String newMsgText = getConnectionMsgText(newMsg);

    String[] msgsArray = msgs.split(";;;;");
    List<String> newMsgsArray = new LinkedList<String>();

    for (String curMsg : msgsArray) {
      
      String curMsgProtocol = getConnectionMsgProtocol(curMsg);
      
      if (newMsgProtocol.equals(curMsgProtocol)) {
        
        String curMsgText = getConnectionMsgText(curMsg);
        if (newMsgText.equals(curMsgText)) {

          String curMsgProtocolDetails = getConnectionMsgProtocolDetails(curMsg);
          String newMsgProtocolDetails = getConnectionMsgProtocolDetails(newMsg);
          
          // Identical details leave the entry unchanged, so an exact repeat is dropped.
          if (!curMsgProtocolDetails.equals(newMsgProtocolDetails)) {

            curMsg = curMsgProtocol + " (" + curMsgProtocolDetails + "/" + newMsgProtocolDetails + ")" + curMsgText;
          }

          addNewMsg = false;
        }
      }
      newMsgsArray.add(curMsg);
    }

    if (addNewMsg) {
      
      if (!msgs.equals("")) {
        msgs += ";;;;";
      }
      msgs += newMsg;
    }
    else {
      
      msgs = "";
      for (String curMsg : newMsgsArray) {
        
        if (!msgs.equals("")) {
          msgs += ";;;;";
        }
        msgs += curMsg;  
      }
    }
    
    return msgs;
  }
  
  /**
   * The pivot is the parser command up to its first '|', which must be present; the result is a
   * temp file named <prefix>-<pivot>.xml.
   */
  protected String getXMLPivotFileName(String filePrefix, String parserCommand) {
    
    String fullPivot = parserCommand.substring(0, parserCommand.indexOf('|'));
    return getTempFileName(filePrefix, fullPivot, "xml");
  }
  
  /**
   * Builds <temp dir>/<prefix>-<name>.<suffix>, with the file name passed through a Util helper
   * first.
   */
  private String getTempFileName(String filePrefix, String filename, String fileSuffix) {

    String fileNameTmp = filePrefix + "-" + filename + "." + fileSuffix;
    String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
    return Util.getTempDir() + "/" + fixFileNameTmp;
  }
  
  /**
   * Writes an awk BEGIN block describing the pivots of every XML or XMLDom knowledge entry, then
   * hands it with the raw file to AwkScriptParser to run xmltag.awk. Each parser command maps to
   * one pivot file. Its pivot text, split on '@', fills pivot_to_file, and each path prefix of a
   * pivot fills prefix_to_file; for example, "a/b/c" adds prefixes a and a/b. A false result from
   * the awk run is only logged.
   */
  protected void generateXMLPivotParsingScript(String rawFilename, String filePrefix) {
    
    Set<String> allFiles = new HashSet<String>(); // A set of all the files the XML file should be broken to
    Map<String, Set<String>> pivotToFiles = new HashMap<String, Set<String>>(); // A map from each pivot to files containg that pivot
    Map<String, Set<String>> prefixToFiles = new HashMap<String, Set<String>>(); // A map from each pivot prefix to files containing that pivot

    Set<String> parserCommands = new HashSet<String>();
    
    Map<String, KnowledgeInfo> knowledgeMap = scannerConnector.getKnowledgeInfoMap();
    for (KnowledgeInfo knowledgeInfo : knowledgeMap.values()) {

      // The "parser" keyword defines the particular parser that should process the data.
      // If the "parser" keyword isn't available then the "default_parser" keyword has the same role.        
      String parser = knowledgeInfo.get("parser");
      // An entry without a parser attribute falls back to its default_parser.
      if (parser == null) {
        
        parser = knowledgeInfo.get("default_parser");
      }
      
      if (parser == null || !("XML".equals(parser) || "XMLDom".equals(parser))) {
        continue;
      }
      
      String parserCommand = knowledgeInfo.get("parser_command");
      if (parserCommand != null) {
        
        parserCommands.add(parserCommand);  
      }
    }
  
    // Generate for each rawFilename needed to be broken a file with the content needed 
    for (String parserCommand : parserCommands) {
     
      String filename = getXMLPivotFileName(filePrefix, parserCommand);
      
      allFiles.add(filename);
      
      String fullPivot = parserCommand.substring(0, parserCommand.indexOf('|'));
      String[] pivots_array = fullPivot.split("@");
    
      for (String pivot : pivots_array) {
        
        // Fill in the pivot to files map
        Set<String> pivotFilenames = pivotToFiles.get(pivot);
        if (pivotFilenames == null) {
          
          pivotFilenames = new HashSet<String>();
          pivotToFiles.put(pivot, pivotFilenames);
        }
        pivotFilenames.add(filename);

        // Fill in the prefix to files map
        String[] pivotPrefixes = pivot.split("/");
        String prefix = "";
        // The last path segment is excluded, so only ancestors of the pivot are recorded.
        for (int i=0; i<pivotPrefixes.length-1; i++) {
         
          String curPrefix = pivotPrefixes[i];
          if (prefix.equals("")) {
            
            prefix = curPrefix;
          }
          else {
            
            prefix = prefix + "/" + curPrefix;    
          }
          
          Set<String> prefixFilenames = prefixToFiles.get(prefix);
          if (prefixFilenames == null) {
            
            prefixFilenames = new HashSet<String>();
            prefixToFiles.put(prefix, prefixFilenames);
          }
          prefixFilenames.add(filename);
        }
      }
    }

    StringBuilder sb = new StringBuilder();

    // Generate the fields
    sb.append("\nBEGIN {\n");
    
    // Add all the output files to the output
    sb.append("all_files = \"");
    // Each awk variable holds a comma-joined file list; since the sets are unordered, the names
    // may come out in any order.
    this.getAllXMLPivots_appendFiles(sb, allFiles);
    sb.append("\"\n");

    // Add to the output all the pivots
    for (String s : pivotToFiles.keySet()) {
      
      sb.append("pivot_to_file[\""+s+"\"] = \"");
      this.getAllXMLPivots_appendFiles(sb, pivotToFiles.get(s));
      sb.append("\"\n");
    }
    
    // Add to the output all the prefixes
    for (String s : prefixToFiles.keySet()) {
      
      sb.append("prefix_to_file[\""+s+"\"] = \"");
      this.getAllXMLPivots_appendFiles(sb, prefixToFiles.get(s));
      sb.append("\"\n");
    }
    
    sb.append("}\n\n");
    
    String XMLPivotsFileSplitCommand = "xmltag.awk";
    // The generated BEGIN block is written to this temp file, which the awk run reads together
    // with xmltag.awk.
    String XMLPivotsAwkFilename = getTempFileName(filePrefix, "XMLPivots", "awk");

    String XMLPivotsAwkOutputFilename = Util.getTempDir() + "/" + filePrefix + "-XMLPivots.out";
    
    // Cache the file
    StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(sb.toString()), XMLPivotsAwkFilename);

    AwkScriptParser parser = new AwkScriptParser();
    
    if (!parser.getAwkOutputEx(rawFilename, XMLPivotsAwkOutputFilename, XMLPivotsFileSplitCommand, true, XMLPivotsFileSplitCommand, null, false, XMLPivotsAwkFilename)) {
      logger.alert("Error running command " + XMLPivotsFileSplitCommand);
    }
  }
  
  /**
   * Appends the names separated by commas, with nothing before the first.
   */
  private void getAllXMLPivots_appendFiles(StringBuilder sb, Set<String> files) {
    
    boolean isFirst  = true;      
    for (String file : files) {
      if (isFirst) {
        isFirst = false;
      }
      else {
        sb.append(",");     
      } 
      sb.append(file);
    }
  }
}
