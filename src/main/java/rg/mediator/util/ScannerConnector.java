package rg.mediator.util;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TooManyProcessesErrorException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.interfaces.Scanner;
import rg.mediator.manager.ScanTimeouter;

/**
 * Wraps one scanner instance with the probe's knowledge map. It also tracks, across
 * handleVar/handleVars and nextInstance calls, whether each instance of a property set succeeded,
 * so that a set method can be enforced.
 */
public class ScannerConnector {

	private static final ContLogger logger
			= ContLogger.getLogger(ScannerConnector.class);

	private Scanner scanner = null;
	private String probeName = null;
	private String probeUniqueName = null;
	private String IRItemId = null;
	private Map<String, KnowledgeInfo> knowledgeMap;
	private Map<String, List<KnowledgeInfo>> knowledgeMapSetNextList;
	private Map<String, List<KnowledgeInfo>> knowledgeMapPropertyNextList;
	private Map<String, Set<String>> properties;
	private ScanTimeouter timeouter;
	private Map<String, String> scannersInterconnectMap = null;

	public void setScannersInterconnectMap(Map<String, String> map) {
		this.scannersInterconnectMap = map;
	}
	public void setScannersInterconnectProperty(String key, String value) {
		// Writes are silently dropped until a map has been set.
		if (scannersInterconnectMap != null)
			scannersInterconnectMap.put(key, value);
	}
	public String getScannersInterconnectProperty(String key) {
		if (scannersInterconnectMap != null)
			return scannersInterconnectMap.get(key);
		else
			return null;
	}


	/**
	 * Iteration state shared by handleVar, handleVars, nextInstance and getKnowledgeInfo. nextVar
	 * and setMethod describe the property whose set is being walked. nextSuccess counts the
	 * instances whose last fetch succeeded. isHandleVarOK and getVarException record the outcome
	 * of the most recent fetch. nextSetIndex selects the alternative knowledge entry.
	 */
	private String setMethod = "";
	private String nextVar = "";
	private int nextSuccess = 0;
	private boolean isHandleVarOK = false;
	private DataCollectionException getVarException = null;
	private int nextSetIndex = 0;

	//---- Constructors -----------------------------------------------------------------------------------------------

    /**
     * Creates new handler for specific scanner type and loads its knowledge
     * @param probeName probe name
     * @param scannerName scanner type
     * @param knowledgeName knowledge name, used to build the knowledge file name
     * @param timeouter scan timeouter
     */
    public ScannerConnector(String probeName, String scannerName,
    		String knowledgeName, ScanTimeouter timeouter) {

    	this.timeouter = timeouter;
    	this.probeName = probeName;

    	final String scannersPath = "rg.mediator.scanner";
        String scannerClass = scannersPath + "." + scannerName + "Scanner";

        // Creating the scanner as new instance of class in the scanners packages, with plugin name
        try {
        	// scanner is created using specific scanner constructor, that enables
        	// connector referance as parameter
        	this.scanner = ((Scanner)Class.forName(scannerClass)
        			.getConstructors()[0].newInstance(this,timeouter));
        } catch (IllegalArgumentException e) {
            // This argument is not expected to be presented.
        } catch (SecurityException e) {
            // On any loading failure the error is logged and scanner stays null, and construction
            // still goes on to load knowledge.
            logger.critical("Problems in loading scanner " +
                scannerName, e);
        } catch (InstantiationException e) {
            logger.critical("Problems in loading scanner " +
                scannerName, e);
        } catch (IllegalAccessException e) {
            logger.critical("Problems in loading scanner " +
                scannerName, e);
        } catch (InvocationTargetException e) {
            logger.critical("Problems in loading scanner " +
                scannerName, e);
        } catch (ClassNotFoundException e){
            logger.critical("Problems in loading scanner " +
                scannerName, e);
        }

        // The empty map is created first, so knowledgeMap is an empty map rather than null if
        // reading the knowledge file throws.
        this.createKnowledgeMap();
        // For example, probeName "p" and knowledgeName "k" give "p_k_scanner_knowledge.xml".
        String scannerKnowledgeFilename =
        	probeName + "_" + knowledgeName +"_scanner_knowledge.xml";
        try {
            this.initKnowledgeMap(scannerKnowledgeFilename);
        } catch (FailedValidationException e) {
            logger.critical("Problems with init scanner knowledge file: " +
                scannerKnowledgeFilename, e);
        }

    }

    /**
     * connect to host
     * @param connectionDetails
     * @throws DataCollectionException
     */
    public Map<String, String> init(Probe.ConnectionDetails connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo)
    		throws DataCollectionException {

		// The result cache for this probe is initialized before the scanner connects.
		ResultSetCache.init(this.probeName);

        String host = connectionDetails.getIP();
        if (host.equals("")) {
            logger.alert("Connection details error: IP is empty");
            throw new ConnectionErrorException("IP is empty");
        }

        Map<String, String> scannerHints= scanner.connect(connectionDetails, connectionAdditionalInfo);
        // Traversing the knowledge map

        if (logger.isDebugEnabled()) {
        	for (Map.Entry<String, KnowledgeInfo> knowledge : knowledgeMap.entrySet()) {

        		logger.debug(knowledge.getKey() + " ==> " + knowledge.getValue());
        	}
        }
        return scannerHints;
	}

    /**
     * finish scanner
     */
    public void finish() {
        scanner.disconnect();
    }

    public String getProbeName(){
    	return this.probeName;
    }

    public void setProbeUniqueName(String probeUniqueName) {
       this.probeUniqueName = probeUniqueName;
    }

    public String getProbeUniqueName() {
        return this.probeUniqueName;
    }

    public void setIRItemId(String IRItemId) {
        this.IRItemId = IRItemId;
    }

    public String getIRItemId() {
        return this.IRItemId;
    }

    /**
     * get the varName property from the target via the scanner
     * @param varName the name of the property to get
     * @return the property value
     * @throws ObjectNotFoundException if property is not recognized
     * @throws SetEmptyException when the property could not be retrieved
     */
    public String handleVar(String varName)
    	throws ObjectNotFoundException, SetEmptyException, ConnectionErrorException, ScanTerminatedErrorException {

        if (logger.isLowDebugEnabled()) {
            logger.low("handling var: " + varName);
        }

        KnowledgeInfo knowledgeInfo = this.getKnowledgeInfo(varName);

        if (knowledgeInfo == null) {
            logger.critical("property " + varName +
            	" is not declared in scanner knowledge file");
            throw new ObjectNotFoundException("property " + varName +
                " is not declared in scanner knowledge file");
        }

        String value = "";

        try {
        	// An empty set and a terminated scan both count as a successful fetch for
        	// nextInstance. Every other collection error is recorded and rethrown as an empty set,
        	// so the caller can move on to the next instance.
        	value = scanner.getProperty(knowledgeInfo);
        }
        catch (ScanTerminatedErrorException e) {
        	isHandleVarOK = true;
        	getVarException = null;
        	throw e;
        }
        catch (SetEmptyException e) {
        	isHandleVarOK = true;
        	getVarException = null;
        	// for HLL support of 'AtLeastOne' method when running next...
        	throw e;
        }
        catch (CommandErrorException e) {
        	isHandleVarOK = false;
        	getVarException = e;
        	// for HLL support of 'AtLeastOne' method when running next...
        	throw new SetEmptyException("ERROR: command error as emptySet");
        }
        catch (TooManyProcessesErrorException e) {
        	isHandleVarOK = false;
        	getVarException = e;
        	// for HLL support of 'AtLeastOne' method when running next...
        	throw new SetEmptyException("ERROR: too many processes error as emptySet");
        }
        catch (DataCollectionException e) {
        	isHandleVarOK = false;
        	getVarException = e;
        	logger.alert("ERROR getting property " + varName);
        	// for HLL support of 'AtLeastOne' method when running next...
        	throw new SetEmptyException("ERROR: connection error as emptySet");
        }
        isHandleVarOK = true;
    	getVarException = null;
        return value;
    }

    /**
     * get the varName property, as a set, from the target via the scanner
     * @param varName the name of the property to get
     * @return the properties values set
     * @throws ObjectNotFoundException if property is not recognized
     * @throws SetEmptyException when the set is empty or could not be retrieved
     */
    public Set<String> handleVars(String varName)
    	throws ObjectNotFoundException, SetEmptyException, ConnectionErrorException, ScanTerminatedErrorException {

        if (logger.isLowDebugEnabled()) {
            logger.low("handling var: " + varName);
        }

        KnowledgeInfo knowledgeInfo = this.getKnowledgeInfo(varName);

        if (knowledgeInfo == null) {
            logger.critical("property " + varName +
                " is not declared in scanner knowledge file");
            throw new ObjectNotFoundException("property " + varName +
                " is not declared in scanner knowledge file");
        }

        Set<String> values = null;

        try {
        	values = scanner.getProperties(knowledgeInfo);
        }
        catch (ScanTerminatedErrorException e) {
			throw e;
		}
		catch (SetEmptyException e) {
        	isHandleVarOK = true;
        	getVarException = null;
        	throw e;
        }
		catch (Throwable e) {
        	isHandleVarOK = false;
        	getVarException = null;
			if (e instanceof DataCollectionException){
            	getVarException = (DataCollectionException)e;
			}
			throw new SetEmptyException("ERROR: " + e.getMessage());
        }
		isHandleVarOK = true;
    	getVarException = null;
        return values;
    }

    /**
     * this method runs varName command and return its output stream.
     *
     * @param varName the command name to run
     * @return the command output stream, or null if an optional command failed
     * @throws ObjectNotFoundException if varName is not recognized
     * @throws DataCollectionException
     * @throws SetEmptyException
     */
    public InputStream getCommandOutput(String varName)
    		throws ObjectNotFoundException, DataCollectionException, SetEmptyException {
    	KnowledgeInfo knowledgeInfo = this.getKnowledgeInfo(varName);

        if (knowledgeInfo == null) {
            logger.alert("command " + varName +
                " is not declared in scanner knowledge file");
            throw new ObjectNotFoundException("command " + varName +
            "is not declared in scanner knowledge file");
        }
        InputStream output = null;
        try {
        	output = scanner.getOutput(knowledgeInfo);
        }
        catch (ScanTerminatedErrorException e) {
			throw e;
		}
        catch (DataCollectionException e) {
        	// A command with no set_method is treated as AtLeastOne. Only "Optional" commands turn
        	// a failure into a null stream; all others propagate the error.
        	String rawMethod = knowledgeInfo.get("set_method");
        	if(rawMethod == null){
        		rawMethod = "AtLeastOne";
        	}
        	if (rawMethod.equals("Optional")) {
            	logger.alert("Error running optional command " + varName + ".");
                output = null;
        	}
        	else {
        		throw e;
        	}
        }
        return output;
    }

    /**
     * this method runs 'whole' command via the scanner.
     *
     * @param command the command to run
     * @return the whole ouput
     * @throws DataCollectionException
     */
    public String runCommand(String command) throws DataCollectionException {
        return scanner.runCommand(command);
    }

    /**
     * get cache file name prefix defined by current scanner
     * @return cache file name prefix
     */
    public String getCacheFilePrefix() {
        return scanner.getCacheFilePrefix();
    }

    /**
     * get display name defined by current scanner
     * @return display name
     */
    public String getDisplayName(){
    	return scanner.getDisplayName();
    }

    public String getScannerCommand(String varName){
    	String command = "";
    	KnowledgeInfo knowledgeInfo = this.getKnowledgeInfo(varName);
        if (knowledgeInfo == null) {
            return "";
        }
        // The command text is taken from the first non-empty attribute, in this order: table,
        // command, script, alt_table, use_table.
        command = knowledgeInfo.get("table");
        if(command == null || "".equals(command)){
        	command = knowledgeInfo.get("command");
        }
        if(command == null || "".equals(command)){
        	command = knowledgeInfo.get("script");
        }
        if (command == null || "".equals(command)) {
        	command = knowledgeInfo.get("alt_table");
        }
        if (command == null || "".equals(command)) {
        	command = knowledgeInfo.get("use_table");
        }
        return command;
    }

    /**
     * move destributor to the next var set
     * @param varName the name of the property which set is checked
     * @return true if the next set is ready or false otherwise
     * @throws ObjectNotFoundException if variable name is not recognized
     * @throws DataCollectionException
     */
    public boolean nextInstance(String varName)
    	throws ObjectNotFoundException, DataCollectionException {

    	if (logger.isDebugEnabled())
    		logger.debug("nextInstance = " + varName);

    	KnowledgeInfo knowledgeInfo = this.getKnowledgeInfo(varName);
    	if (knowledgeInfo == null)
    		return false;
    	// The set method is only enforced when the scanner has no further instance and the
    	// variable heads a property set. Otherwise the scanner's answer is returned unchanged.
    	boolean hasNext = scanner.nextInstance(knowledgeInfo);
    	if(!hasNext && properties.get(varName) != null){
    		// Counting restarts when a different variable arrives or the previous iteration has
    		// ended. Consecutive calls within one iteration keep adding to nextSuccess. A missing
    		// set_method means AtLeastOne.
    		if(!nextVar.equals(varName)){
    			nextVar = varName;
    			nextSuccess = 0;
    		    setMethod = knowledgeInfo.get("set_method");
    		    // Setting 'AtLeastOne' - if not defined
    		    if(setMethod == null){
    		    	setMethod = "AtLeastOne";
    		    }
    		}
			// Each call that reaches this point counts the outcome of the latest
			// handleVar/handleVars for this instance.
			if(isHandleVarOK){
				nextSuccess++;
			}
    		// OnlyOne stops iterating at the first instance that succeeded.
    		if(setMethod.equals("OnlyOne") && isHandleVarOK){
    			logger.info(setMethod + " " + varName + " OK.");
    			nextVar = "";
    			nextSetIndex = 0;
    			return false;
    		}
    		// ALL fails on the first failed instance, rethrowing the recorded collection error
    		// when one exists.
    		if(setMethod.equals("ALL") && !isHandleVarOK){
    			nextVar = "";
    			nextSetIndex = 0;
    			if(getVarException != null){
	    			logger.alert("Var " + varName + " failed method " + setMethod + " : " + getVarException.getMessage());
	    			throw getVarException;
    			}
    			else{
    				logger.alert("Var " + varName + " failed method " + setMethod);
    				throw new ConnectionErrorException("Var " + varName + " failed method " + setMethod);    				
    			}
    		}
    		if(setMethod.startsWith("SuccessTimes")){
    			// The count follows the "=". For example, "SuccessTimes=2" gives 2, and iteration
    			// stops as soon as two instances have succeeded.
    			String successTimesStr = setMethod.substring(setMethod.indexOf("=")+1);
    			Integer successTimes = Integer.parseInt(successTimesStr);
    			if(successTimes == null){
    				logger.alert("Set Method for " + varName + " is invalid");
    			}
    			else{
    	    		if(nextSuccess == successTimes){
		    			logger.info(setMethod + " " + varName + " OK.");
		    			nextVar = "";
		    			nextSetIndex = 0;
		    			return false;
		    		}
    			}
    		}
    		// When the variable has alternative entries, nextSetIndex steps through them and
    		// iteration continues. For a list of size 3, the index goes 1, 2, and then wraps to 0,
    		// which ends the iteration. getKnowledgeInfo uses this index to pick the entry for the
    		// next round.
    		List<KnowledgeInfo> setNextList = knowledgeMapSetNextList.get(varName);
        	if (logger.isDebugEnabled()) {
        		logger.debug("setNextList for " + varName + " = " + setNextList);
        	}
    		if(setNextList != null){
    			nextSetIndex++;
   				hasNext = true;
    			if(nextSetIndex == setNextList.size()){
    				hasNext = false;
    				nextSetIndex = 0;
    			}
    		}
    		// The iteration is finished. The final count is checked against the set method, and
    		// the recorded collection error is preferred as the thrown exception when the last
    		// fetch failed.
    		if(!hasNext){
    			nextVar = "";
    			// OnlyOne requires exactly one successful instance when it ends without the early
    			// return.
    			if(setMethod.equals("OnlyOne") && nextSuccess != 1){
        			if(!isHandleVarOK && getVarException != null){
	        			logger.alert("Var " + varName + " failed method " + setMethod + " : " + getVarException.getMessage());
	        			throw getVarException;
        			}
    				logger.alert("Var " + varName + " failed method " + setMethod);
    				throw new ConnectionErrorException("Var " + varName + " failed method " + setMethod);
    			}
    			// AtLeastOne fails only when no instance succeeded.
    			if(setMethod.equals("AtLeastOne") && nextSuccess < 1){
        			if(!isHandleVarOK && getVarException != null){
        				logger.alert("Var " + varName + " failed method " + setMethod + " : " + getVarException.getMessage());
        				throw getVarException;
        			}
    				logger.alert("Var " + varName + " failed method " + setMethod);
    				throw new ConnectionErrorException("Var " + varName + " failed method " + setMethod);
    			}
        		if(setMethod.startsWith("SuccessTimes")){
        			String successTimesStr = setMethod.substring(setMethod.indexOf("=")+1);
        			Integer successTimes = Integer.parseInt(successTimesStr);
        			if(successTimes == null){
        				logger.alert("Set Method for " + varName + " is invalid");
        			}
        			else{
		        		// SuccessTimes=N fails unless exactly N instances succeeded. The message
		        		// includes the actual count.
		        		if(nextSuccess != successTimes){
		        			if(!isHandleVarOK && getVarException != null){
			        			logger.alert("Var " + varName + " failed method " + setMethod + " : " + getVarException.getMessage());
			        			throw getVarException;
		        			}
				    		logger.alert("Var " + varName + " failed method " + setMethod + " ("+nextSuccess+")");
				    		throw new ConnectionErrorException("Var " + varName + " failed method " + setMethod);
		        		}
        			}
				}
    		}
    	}
    	return hasNext;
    }

    public Set<ControlMessage> getControlMessages(){
    	return scanner.getControlMessages();
    }

    /* Access function to the knowledgeMap****/
    public Map<String, KnowledgeInfo> getKnowledgeInfoMap(){
    	return this.knowledgeMap;
    }

    public KnowledgeInfo getKnowledgeInfo(String varName) {
    	if (logger.isDebugEnabled())
    		logger.debug("getKnowledgeInfo = " + varName);

    	// With index 0 the primary entry is used. Otherwise the alternative at nextSetIndex is
    	// taken from the set list, then from the property list. If neither list is long enough, it
    	// falls back to the primary entry.
    	if(nextSetIndex == 0){
    		return knowledgeMap.get(varName);
    	}

    	KnowledgeInfo matchKnowledgeInfo = null;
    	List<KnowledgeInfo> setNextList = knowledgeMapSetNextList.get(varName);

		if(setNextList != null && setNextList.size() > nextSetIndex){
			matchKnowledgeInfo = setNextList.get(nextSetIndex);
		}
		if(matchKnowledgeInfo == null){
			List<KnowledgeInfo> propertyNextList = knowledgeMapPropertyNextList.get(varName);
			if(propertyNextList != null && propertyNextList.size() > nextSetIndex){
				matchKnowledgeInfo = propertyNextList.get(nextSetIndex);
			}
		}
		if(matchKnowledgeInfo == null){
			matchKnowledgeInfo = knowledgeMap.get(varName);
		}

    	return matchKnowledgeInfo;
    }

	/**
     * init the knowledge list according to the properties and commands in the
     * given knowledge file.
     * @param knowledgeFilePath scanner's knowledge xml file.
     * @throws FailedValidationException
     */
    protected void initKnowledgeMap(String knowledgeFilePath)
    	throws FailedValidationException {

    	if (logger.isLowDebugEnabled())
            logger.entering();

        if (logger.isDebugEnabled())
        	logger.debug("Reading knowledge from file " + knowledgeFilePath);

        KnowledgeMapInitializer.KnowledgeMap knowledgeMapContainer =
	    	KnowledgeMapInitializer.getKnowledgeMapInitializer().
	    		initKnowledgeMap(knowledgeFilePath);

        // All four maps come from one initializer result, so they describe the same file. If
        // initialization throws, these fields keep their previous values.
        this.knowledgeMap = knowledgeMapContainer.getKnowledgeMap();
        this.knowledgeMapSetNextList = knowledgeMapContainer.getKnowledgeMapSetNextList();
        this.knowledgeMapPropertyNextList = knowledgeMapContainer.getKnowledgeMapPropertyNextList();
        this.properties = knowledgeMapContainer.getProperties();
        
        if (logger.isDebugEnabled()) {

        	logger.debug("---- Knowledge Map for file " + knowledgeFilePath);
        	for (Map.Entry<String, KnowledgeInfo> knowledge : knowledgeMap.entrySet()) {

        		logger.debug(knowledge.getKey() + ": " + knowledge.getValue());
        	}

        	logger.debug("---- Knowledge Map set lists for file " + knowledgeFilePath);
        	for (Map.Entry<String, List<KnowledgeInfo>> knowledge : this.knowledgeMapSetNextList.entrySet()) {
        		StringBuilder s = new StringBuilder();
        		s.append(knowledge.getKey() + " => " + knowledge.getValue());
        		logger.debug(s.toString());
        	}

        	logger.debug("---- Knowledge Map property lists for file " + knowledgeFilePath);
        	for (Map.Entry<String, List<KnowledgeInfo>> knowledge : this.knowledgeMapPropertyNextList.entrySet()) {
        		StringBuilder s = new StringBuilder();
        		s.append(knowledge.getKey() + " => " + knowledge.getValue());
        		logger.debug(s.toString());
        	}

        	logger.debug("---- Knowledge Map set -> properties for file " + knowledgeFilePath);
        	for (Map.Entry<String, Set<String>> knowledge : this.properties.entrySet()) {
        		logger.debug(knowledge.getKey() + " => " + knowledge.getValue());
        	}
        }
    }

    /**
     * create knowledge map
     */
    protected void createKnowledgeMap() {
    	this.knowledgeMap = new HashMap<String, KnowledgeInfo>();
    }

	public ScanTimeouter getTimeouter() {
		return this.timeouter;
	}

}
