package rg.mediator.dal;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Static class used to fetch the data used during the scans
 *
 */
public class MediatorScanningDetail {

	private static final ContLogger logger = ContLogger.getLogger(MediatorScanningDetail.class);
	
	/**
	 * Null until the first successful load and again after resetCache; getScanningDetail then
	 * reloads on demand.
	 */
	private static volatile ScanningDetailHandler scanningDetailHandler = null;

	private static final String APP_PATH_RECORD = "APPPath";
	private static final String APP_ACTIVATION_RECORD = "APPActive";
	private static final String APP_KEY = "App";
	private static final String PATH_SEP = "|";
	
	
	/**
	 * get the configuration details
	 * @param type : the type of data
	 * @param key : the key
	 * @return the value associated by the key in that type
	 */
	public static String getScanningDetail(String type, String key)
	{
		//if there is no value get the value from DB
		if (scanningDetailHandler == null)
			(new MediatorScanningDetail()).loadValues();

		//loading the details failed - there is still null
		if (scanningDetailHandler == null)
			return null;
		
		return scanningDetailHandler.getValue(type, key);
	}
	
	/**
	 * load the details into the cache from the Database
	 */
	private void loadValues()
	{
		// Published only after the query has delivered all rows to the handler.
		ScanningDetailHandler handler = new ScanningDetailHandler();
		try
		{
			MediatorComm.runCommand(handler);
			scanningDetailHandler = handler;
		}
		catch (Throwable e) 
		{
			logger.alert("INTERNAL: Error loading scanningDetail. Database connection error : " + e.getMessage());
			
			// Setting the cache back to null makes getScanningDetail return null, and the next
			// call tries the load again.
			scanningDetailHandler = null;
		}
	}

	/**
	 * reset the cache -- the values are loaded again from DB on next access
	 */
	public static void resetCache()
	{
		scanningDetailHandler = null;
	}
	
	
	/**
	 * create a scanning detail. Currently nothing is stored
	 * @param type : the type of data
	 * @param key : the key
	 * @param value : the value
	 * @return always true
	 */
	public static boolean createScanningDetail(String type, String key, String value)
	{
		return true;
	}
	
	
	/**
	 * information about the values in the DB we set locally
	 *
	 */
	private class ScanningDetailHandler implements MediatorComm.RowHandler
	{
		private Map<String, String> systemDetails = new HashMap<String, String>();
		
		/**
		 * get the value for this key,type
		 * @param type : the type of data
		 * @param key : the key
		 * @return : the value of the key,type - or null if the pair key, type does not exist
		 */
		public String getValue(String type, String key)
		{
			// This key format must match the one written in handleRow. Example: type "APPPath",
			// key "OSName=storagesim,App=SymCLI" gives "APPPath@@@OSName=storagesim,App=SymCLI".
			return systemDetails.get(type + "@@@" + key);
		}
		
		@Override
		public void handleRow(ResultSet results) 
		{
			String type = results.getString("TYPE");
			String key = results.getString("KEY");
			String value = results.getString("VALUE");
			
			// Rows with any null column are logged and skipped. A later row with the same type and
			// key overwrites the earlier value.
			if (type != null && key != null && value != null)
			{
				systemDetails.put(type + "@@@" + key, value); 
			}
			else
			{
				logger.critical("INTERNAL: Invalid ScanningDetail : TYPE = " + type + " , KEY = " + key);
			}
		}
		
		@Override
		public DataRequestMessage getMessage() 
		{	
			Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
			// Parameter positions 1 and 2 carry the two record types that getPathInfo and
			// isCommandActive read.
			pramMap.put(1, APP_PATH_RECORD);
			pramMap.put(2, APP_ACTIVATION_RECORD);
			
			return new DataRequestMessage(DataRequestMessage.ApprovedQueries.GET_SCANNING_DETAILS, pramMap);
		}
	}
	
	/*****************************************************************************************
	 * 
	** Get the application path info for the given OS name/type and application.
	*****************************************************************************************/
	public static String getPathInfo(String OSName, String OSType, String app) 
	{
		if (app == null)
			return null;
					
		String key = null;
		String pathInfo = null;
		
		//in case the argument is coming with quotations
		if (app.length() > 1 && app.startsWith("\"") && app.endsWith("\""))
			app = app.substring(1, app.length()-1);

		// Lookups go from most specific to least: OSName, then OSType, then "Unix" for any OSType
		// other than "Windows", then Global. The first non-null record wins.
		if (pathInfo == null && OSName != null)
		{
			key = "OSName=" + OSName + "," + APP_KEY + "=" + app;
			pathInfo = MediatorScanningDetail.getScanningDetail(APP_PATH_RECORD, key);	
		}

		if (pathInfo == null && OSType != null)
		{
			key = "OSType=" + OSType + "," + APP_KEY + "=" + app;
			pathInfo = MediatorScanningDetail.getScanningDetail(APP_PATH_RECORD, key);	
		}

		if (pathInfo == null && OSType != null && !OSType.equals("Windows"))
		{
			// Example: OSType "Linux" with no specific record falls back to
			// "OSType=Unix,App=SymCLI".
			key = "OSType=Unix" + "," + APP_KEY + "=" + app;
			pathInfo = MediatorScanningDetail.getScanningDetail(APP_PATH_RECORD, key);	
		}

		if (pathInfo == null)
		{
			// The Global key has nothing after "Global=". Example: "Global=,App=SymCLI".
			key = "Global=" + "," + APP_KEY + "=" + app;
			pathInfo = MediatorScanningDetail.getScanningDetail(APP_PATH_RECORD, key);	
		}

		// A more specific record set to "N/A" (any case) stops the fallback above and yields null.
		// Example: "OSName=storagesim,App=SymCLI" set to "n/a" hides the Global path for that app.
		if (pathInfo == null || pathInfo.equalsIgnoreCase("N/A"))
			return null;
		
		return pathInfo;
	}
	
	
	/**
	 * get the path used from the pathinfo (the part before the separator)
	 * @param pathInfo : the path info coming from the DB (see function above)
	 * @return the string
	 */
	public static String getPath(String pathInfo)
	{
		if (pathInfo == null)
			return null;
		
		int pathSepInx = pathInfo.indexOf(PATH_SEP);
		
		// A separator at index 0 is not treated as one, so the whole string is returned. Example:
		// "/opt/bin|symcli" gives "/opt/bin".
		if (pathSepInx > 0)
			pathInfo = pathInfo.substring(0, pathSepInx);

		return pathInfo;
	}

	/**
	 * get the binary used from the pathinfo (the part after the separator)
	 * @param pathInfo : the path info coming from the DB (see function above)
	 * @return the string, or null if there is no separator
	 */
	public static String getBinary(String pathInfo)
	{
		if (pathInfo == null)
			return null;
		
		String binary = null;
		
		int pathSepInx = pathInfo.indexOf(PATH_SEP);
		// Example: "/opt/bin|symcli" gives "symcli"; "|symcli" gives null.
		if (pathSepInx > 0)
			binary = pathInfo.substring(pathSepInx + 1);

		return binary;
	}
	
	
	/**
	 * find if the application/command we scan is active or not
	 * @param OSName
	 * @param OSType
	 * @param app : the name of the application
	 * @param command : the command we run in the scanner(e.g. symdg, lvdisplay, ...)
	 * @return true if the command is active, false otherwise
	 */
	public static boolean isCommandActive(String OSName, String OSType, String app, String command)
	{
		// A null app places no restriction, so the command counts as active.
		if (app == null)
			return true;
		
		//in case the argument is coming with quotations
		if (app.length() > 1 && app.startsWith("\"") && app.endsWith("\""))
			app = app.substring(1, app.length()-1);

		//in case the argument is coming with quotations
		if (command != null && command.length() > 1 && command.startsWith("\"") && command.endsWith("\""))
			command = command.substring(1, command.length()-1);

		
		// -1 means nothing was set; 1 means active and 0 means inactive.
		int isAppActive = -1;
		int isCmdActive = -1;
		String key = null;
		String activationInfo = null;

		//for Global we have no info about the OSType or OSName (values are -) 
		key = "Global=" + "," + APP_KEY + "=" + app;
		activationInfo = MediatorScanningDetail.getScanningDetail(APP_ACTIVATION_RECORD, key);

		if (activationInfo != null)
		{
			isAppActive = isCommandActive_internal(isAppActive, activationInfo, null);	
			isCmdActive = isCommandActive_internal(isCmdActive, activationInfo, command);
		}

		//we check the Unix values only if we are not running on Windows machines
		if (OSType != null && !OSType.equals("Windows"))
		{
			key = "OSType=Unix" + "," + APP_KEY + "=" + app;
			activationInfo = MediatorScanningDetail.getScanningDetail(APP_ACTIVATION_RECORD, key);

			if (activationInfo != null)
			{
				isAppActive = isCommandActive_internal(isAppActive, activationInfo, null);	
				isCmdActive = isCommandActive_internal(isCmdActive, activationInfo, command);	
			}
		}
		
		//only if we have OSType in 
		if (OSType != null)
		{
			key = "OSType=" + OSType + "," + APP_KEY + "=" + app;
			activationInfo = MediatorScanningDetail.getScanningDetail(APP_ACTIVATION_RECORD, key);
			
			if (activationInfo != null)
			{
				isAppActive = isCommandActive_internal(isAppActive, activationInfo, null);	
				isCmdActive = isCommandActive_internal(isCmdActive, activationInfo, command);
			}
		}
		
		if (OSName != null)
		{
			key = "OSName=" + OSName + "," + APP_KEY + "=" + app;
			activationInfo = MediatorScanningDetail.getScanningDetail(APP_ACTIVATION_RECORD, key);
			
			if (activationInfo != null)
			{
				isAppActive = isCommandActive_internal(isAppActive, activationInfo, null);	
				isCmdActive = isCommandActive_internal(isCmdActive, activationInfo, command);
			}
		}
		
		//if we have result in command info use it
		if (isCmdActive != -1)
			return (isCmdActive == 1);

		//if there is something related to the application - we use it
		if (isAppActive != -1)
			return (isAppActive == 1);

		//there was nothing - so we are active for everything
		return true;
	}

	/**
	 * see if the command is active in the key information activationInfo
	 * if the command is null, an entry without '=' (like true or false) gives the application level value
	 * 
	 * the command is not active if the value is false; the last matching entry wins
	 * example "activationInfo" : "true,symdg=false,lsvg=true"
	 * 
	 * @param active : the value returned when activationInfo sets nothing for the command
	 * @param activationInfo : the rules
	 * @param command - null for application level or a command for command level
	 * @return 1 if active, 0 if not active, or active if nothing was set
	 */
	public static int isCommandActive_internal(int active, String activationInfo, String command)
	{
		int newActive = -1;
		
		// A null or empty rule string leaves the incoming value unchanged.
		if (activationInfo != null && !activationInfo.equals(""))
		{
			String[] values = activationInfo.split(",");
			for(String value : values)
			{
				// Only an '=' after the first character marks a command entry. An entry starting
				// with '=' falls to the application-level branch and parses as false.
				int inx = value.indexOf("=");

				if (inx > 0)
				{
					if (command != null)
					{
						String curCommand = value.substring(0, inx);

						if (curCommand != null && curCommand.equals(command))
						{
							// Boolean.parseBoolean gives true only for "true" in any case.
							// Anything else, including " true" with a space, counts as inactive.
							newActive = Boolean.parseBoolean(value.substring(inx+1)) ? 1 : 0;
						}
					}
				}
				else
				{
					if (command == null)
					{
						newActive = Boolean.parseBoolean(value) ? 1 : 0; 
					}
				}
			}
		}			
		
		if (newActive != -1)
			return newActive;
		
		return active;
	}
	
	
	
	public static void main(String[] args) 
	{
		String pathInfo = getPathInfo("storagesim", "Linux", "SymCLI");
		if (pathInfo == null)
			System.out.println("No path info");
		else
			System.out.println("path=" + getPath(pathInfo) + " , binary=" + getBinary(pathInfo));
		
		Boolean isActive = isCommandActive("storagesim", "Linux", "SymCLI", "symdg");
		System.out.println("active=" + isActive);
	}
}
