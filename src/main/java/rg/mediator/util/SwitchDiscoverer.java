package rg.mediator.util;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.AwkScriptParser;
import rg.mediator.scanner.LoginScanner;

/**
 * This is a helper class that can help the user discover SAN switches.
 *
 */
public class SwitchDiscoverer {
	/**
	 * Discovery never adds anything to controlMessages. Failures here are logged and come back as
	 * null or as fewer peers, not as exceptions.
	 */
	private final static ContLogger logger = ContLogger.getLogger(SwitchDiscoverer.class);
    
	/*
	 * Helper function to run a command on a SAN Switch
	 */
	private static String runCommand(LoginScanner loginScan, Probe.ConnectionDetails connectionDetails, String command, String switchVendor) {
		String rc = null;
		try {
			// Any exception on the first attempt returns null right away. Only a null result leads
			// to the reconnect-and-retry below.
			rc = loginScan.runCommand(command);
		} catch (Throwable e) {
			logger.info("Error running command " + command + " : " + e.getMessage());
			return null;
		}
		
		// A null result, with no exception, gets one disconnect, reconnect and retry with the same
		// details. A second null gives up.
		if (rc == null) {
			// try to reconnect and try again
			try {
				loginScan.disconnect();
				loginScan.connect(connectionDetails, null);
				rc = loginScan.runCommand(command);
			} catch (AuthenticationErrorException e) {
				logger.info("Authentication error during retry");
				return null;
			} catch (DataCollectionException e) {
				logger.info("Connection error during retry");
				return null;
			} catch (Throwable e) {
				logger.info("Error during retry : " + e.getMessage());
				return null;
			}
		}
		
		if (rc == null) {
			logger.info("Error running command " + command);
			return null;
		} else {
			// The output is trimmed before it is cached and returned, so the cache file holds the
			// trimmed text.
			rc = rc.trim();

			// write the cache file
			String cacheFileName = "Cache-(" + switchVendor + "_" + connectionDetails.getIP() + ")-" + command;
			cacheFileName = Util.getTempDir() + "\\" + Util.getFixedFileName(cacheFileName);
			StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(rc), cacheFileName);
		}
		
		return rc;
	}

	/*
	 * Helper function to run awk script on a SAN Switch command output
	 * commandOutput - SAN Switch command output, as a String
	 * parsingCommand - the awk script file name
	 */
	private static String parseCommand(String commandOutput, String parsingCommand) {
		// generates a per-thread temp file name
		long tid = Thread.currentThread().getId();
		// The thread id keeps parallel discoveries on different threads from sharing one temp
		// file. Calls on one thread run one after another, so reusing the name there is fine.
		String parseValueFileName = Util.getTempDir() + "\\_switchDiscoveryOut-" + tid + ".tmp";
		
		// Convert the command output into an InputStream
		InputStream commandOutputIS = StringToStreamCovertor.convertToInputStream(commandOutput);
		
		// Parse this data with the awk script!
		AwkScriptParser parser = new AwkScriptParser();
		if (!parser.getAwkOutput(
				commandOutputIS, 
                parseValueFileName, 
                parsingCommand, 
                true, 
                parsingCommand, 
                null, 
                false)) {
			// If the awk run fails, the output file is never read and null is returned.
			logger.alert("Error running awk command");
			return null;
		}
		
		// Read the parsing output
		String value = null;
		try {
			value = StringToStreamCovertor.convertToString(new FileInputStream(parseValueFileName));
		} catch (Throwable e) {
			// A read failure returns before the delete below, so the temp file stays on disk.
			logger.alert("Error reading the awk command output file : " + e.getMessage());
			return null;
		}
		
		// Delete the temp file we generated
		File tempfile = new File(parseValueFileName);
		if (!tempfile.delete()) {
			// A failed delete is only logged. The parsed value is still returned.
			logger.alert("Unable to delete the '" + parseValueFileName + "' file");
		}
		
		// Output that is only whitespace becomes "", which discoverSANSwitches treats as no peers.
		return value.trim();
	}
	
	
	
	/*
	 * Helper function that returns the Cisco SAN Switch peers for a given discovery switch
	 * connectionDetail - Cisco SAN Switch details as ConnetionDetails object
	 * timeouter - timeouter object
	 * controlMessages - control messages (not used here)
	 */
	private static String getCiscoSwitchPeers(
			Probe.ConnectionDetails connectionDetail, 
			ScanTimeouter timeouter, 
			Set<ControlMessage> controlMessages
	) {
		// Each switch gets its own LoginScanner and session, closed right after its commands run.
		LoginScanner loginScan = new LoginScanner(null, timeouter);
		String IP = connectionDetail.getIP();
		
		logger.info("Discovering switch peers for cisco switch " + IP);
		
		
		// Connect to the Cisco SAN Switch
		try {
			loginScan.connect(connectionDetail, null);
		} catch (AuthenticationErrorException e) {
			logger.info("Authentication error on switch " + IP + " : " + e.getMessage());
			return null;
		} catch (DataCollectionException e) {
			logger.info("Connection error on switch " + IP + " : " + e.getMessage());
			return null;
		} catch (Throwable e) {
			logger.info("Unknown connection error on switch " + IP + " : " + e.getMessage());
			return null;
		}

		// run the commands and get the output
		String commandOutput1 = runCommand(loginScan, connectionDetail, "show fcs ie", "Cisco");
		String commandOutput2 = runCommand(loginScan, connectionDetail, "show fcns database npv detail", "Cisco");
		// The session is closed before parsing, so it is not held while awk runs.
		loginScan.disconnect();
		
		// Discovery goes ahead if at least one of the two commands produced output. Only a double
		// failure aborts.
		if ((commandOutput1 == null) && (commandOutput2 == null)) {
			logger.info("Error running switch discovery command for switch " + IP);
			return null;
		}

		// join the output into one string
		String commandOutput = "";
		// Each output is prefixed with a newline. Both present give "\n" + out1 + "\n" + out2, and
		// one alone gives "\n" + out.
		if (commandOutput1 != null) {
			commandOutput += "\n" + commandOutput1;
		}
		if (commandOutput2 != null) {
			commandOutput += "\n" + commandOutput2;
		}

		// Run awk script on the output
		String switchPeers = parseCommand(commandOutput, "sfa_cisco_discovery.awk");
		if (switchPeers == null) {
			logger.info("Error parsing switch discovery command for switch " + IP);
			return null;
		}

		logger.info("Switch peers for cisco switch " + IP + " = " + switchPeers);
		
		return switchPeers;
	}
	
	/*
	 * Helper function that returns the Brocade SAN Switch peers for a given discovery switch
	 * connectionDetail - Brocade SAN Switch details as ConnetionDetails object
	 * timeouter - timeouter object
	 * controlMessages - control messages (not used here)
	 */
	private static String getBrocadeSwitchPeers(
			Probe.ConnectionDetails connectionDetail, 
			ScanTimeouter timeouter, 
			Set<ControlMessage> controlMessages
	) {
		LoginScanner loginScan = new LoginScanner(null, timeouter);
		String IP = connectionDetail.getIP();
		
		logger.info("Discovering switch peers for brocade switch " + IP);
		
		
		// Connect to the Brocade SAN Switch
		try {
			loginScan.connect(connectionDetail, null);
		} catch (AuthenticationErrorException e) {
			logger.info("Authentication error on switch " + IP + " : " + e.getMessage());
			return null;
		} catch (DataCollectionException e) {
			logger.info("Connection error on switch " + IP + " : " + e.getMessage());
			return null;
		} catch (Throwable e) {
			logger.info("Unknown connection error on switch " + IP + " : " + e.getMessage());
			return null;
		}

        // run the command and get the output
        // If it fails - exit with error
        String commandOutput = runCommand(loginScan, connectionDetail, "sfa_brocade_discovery.sh", "Brocade");
        loginScan.disconnect();
                
        if (commandOutput == null) {
        	logger.info("Error running switch discovery command for switch " + IP);
        	return null;
        }

		// Run awk script on the output
		String switchPeers = parseCommand(commandOutput, "sfa_brocade_discovery.awk");
		if (switchPeers == null) {
			logger.info("Error parsing switch discovery command for switch " + IP);
			return null;
		}

		logger.info("Switch peers for brocade switch " + IP + " = " + switchPeers);
		
		return switchPeers;
	}
	
	/*
	 * Creates a new ConnetionDetails objects that is a copy of an old one with new IP, Target name, user name and password
	 * connectionDetail - old ConnetionDetails object
	 * connectionAdditionalInfo - per-target credentials
	 * switchIP - new switch IP
	 * itemPrefix - the item name prefix
	 */
	public static Probe.ConnectionDetails getSwitchConnectinDetail(
            Probe.ConnectionDetails connectionDetail,
            Probe.ConnectionAdditionalInfo connectionAdditionalInfo,
            String switchIP,
            String itemPrefix) {
		// The IP, host name and credentials are set on the clone returned by clone(), not on
		// connectionDetail.
		Probe.ConnectionDetails newConnectionDetail = connectionDetail.clone();
		
        // Set the IP 
		newConnectionDetail.setIP(switchIP);

		// Create the target name
		String swichHostName = switchIP;
		if ((itemPrefix != null) && !itemPrefix.equals("")) {
			swichHostName = itemPrefix + ":" + swichHostName;
		}
		newConnectionDetail.setHostName(swichHostName);

        // Credentials come from a target whose "ip" equals switchIP exactly. If several match, the
        // last one wins. If none match, the cloned user and password stay.
        if (connectionAdditionalInfo.hasTargets()) {
        	List<Map<String,String>> targets = connectionAdditionalInfo.getTargets();
            for (Map<String, String> curTarget : targets) {
                String ip = curTarget.get("ip");
                if ((ip != null) && ip.equals(switchIP)) {
                    // set switch details
                    String user = curTarget.get("user");
                    String password = curTarget.get("password");
                    newConnectionDetail.setUser(user);
                    newConnectionDetail.setPassword(password);
                }
            }
        }

        return newConnectionDetail;
	}
	
	
	/*
	 * Discovers the SAN switches, starting from a given discovery switch
	 * connectionDetail - discovery SAN Switch details as ConnetionDetails object
	 * connectionAdditionalInfo - discovery SAN Switch details as additional ConnetionDetails object
	 * timeouter - timeouter object
	 * controlMessages - control messages passed on to the peer lookups
	 * isCisco - true for Cisco switches, false for Brocade switches
	 */
	public static Set<String> discoverSANSwitches(
            Probe.ConnectionDetails connectionDetail,
            Probe.ConnectionAdditionalInfo connectionAdditionalInfo,
            ScanTimeouter timeouter,
            Set<ControlMessage> controlMessages,
            boolean isCisco) 
            		throws DataCollectionException {
		
		// Set of all the switches that were discovered. (E.g. Switch@switchA@203.0.113.10@1@S_FCIP
		Set<String> fabricPeers = new HashSet<String>();
		// Set of all the connected switches (E.g 203.0.113.10)
		Set<String> connectedSwitches = new HashSet<String>();
		
		// Get the discovery switch IP
		String switchIP = connectionDetail.getIP();
		String itemPrefix = "";
		
		// Extract the item prefix from the discovery switch name
		String switchHostName = connectionDetail.getHostName();
		String[] switchHostNameParts = switchHostName.split(":");
        if (switchHostNameParts.length == 2) {
            itemPrefix = switchHostNameParts[0];
        }
                
        // Set as initial discovery switch
		fabricPeers.add(switchIP);

        // Loop while we have not-exhausted switches
        while (true) {
            // Each pass picks one unvisited entry. fabricPeers grows only after the for loop has
            // exited, so the iteration is never disturbed. The loop ends when a full pass finds no
            // candidate.
            String currSwitch = null; // the connected discovery switch
            
            // find a switch that has not yet been discovered
            for (String currFabricPeer : fabricPeers) {
            	// skip switches that already discovered
                if (!connectedSwitches.contains(currFabricPeer)) {
                	// skip NPV switches
                    if (!currFabricPeer.startsWith("NPVSwitch@")) {
                        // its a valid SAN switch, process it

                        // extract the IP from its name - it is stored in the following way:
                        // In general all text between the second and third @
                        // E.g. Switch@switchA@203.0.113.10@15779@S_FCIP => 203.0.113.10
                        String currFabricPeerIP = null;
                        if (currFabricPeer.startsWith("Switch@")) {
                            String[] currFabricPeerArray = currFabricPeer.split("@");
                            if (currFabricPeerArray.length == 5) {
                                currFabricPeerIP = currFabricPeerArray[2];
                            }
                        }
                        
                        if (currFabricPeerIP != null) {
                            // mark that we have processed the switch by its name
                            connectedSwitches.add(currFabricPeer.trim());

                            // if have not seen this discovery switch before, then stop processing
                            // otherwise, continue and find a valid un-processed switch
                            if (!connectedSwitches.contains(currFabricPeerIP)) {
                                // The name and its IP are tracked separately, so two names that
                                // share an IP lead to one connection. If the IP was already
                                // visited, the scan moves on to the next entry.
                                currSwitch = currFabricPeerIP;
                                break;
                            }
                        } else {
                            // no IP in a full switch name - use the entry itself as the IP
                            connectedSwitches.add(currFabricPeer);
                            currSwitch = currFabricPeer;
                            break;
                        }
                    }
                }
            }

            if (currSwitch == null) {
            	// we've found all the switches - stop
                break;
            }

            // The entry is trimmed before it is marked visited and used as the address. Peers come
            // from a plain comma split and may carry spaces.
            currSwitch = currSwitch.trim();
            connectedSwitches.add(currSwitch);
            
            // get the switch connection detail
            Probe.ConnectionDetails newConnectionDetail = getSwitchConnectinDetail(
            		connectionDetail, connectionAdditionalInfo, currSwitch, itemPrefix);

            // Extract the new peers from the discovery command results
            String currPeersString = null;
            // A failed lookup adds no peers but leaves the switch marked visited, so it is not
            // tried again.
            if (isCisco) {
            	currPeersString = getCiscoSwitchPeers(newConnectionDetail, timeouter, controlMessages);
            } else {
                currPeersString = getBrocadeSwitchPeers(newConnectionDetail, timeouter, controlMessages);
            }            
            if ((currPeersString != null) && !currPeersString.equals("")) {
            	// Comma separated list of all the new found peers
	            String[] currPeersArray = currPeersString.split(",");
	            for (String currPeer : currPeersArray) {
		            // For example, "A,B" adds two entries. Duplicates collapse in the set.
		            fabricPeers.add(currPeer);
	            }
            }
        }
        
        // Remove switches for which only their IPs (without their types) were found
        //
        // If a switch was found twice - first with its IP only and then 
        // with its full connectivity (type and port included) - remove the one with its IP only and keep the one with the type and port
        // however if we could find a a switch with its IP only without additional switches connected to it, we will have to leave its IP only
        // because maybe in its command output it is not connected to anything...
        Set<String> fabricIPs = new HashSet<String>();
        
        // NPV names count too, so a bare IP that appears inside an "NPVSwitch@" name is also
        // dropped.
        for (String currFabricPeer : fabricPeers) {
        	if (currFabricPeer.startsWith("Switch@") || currFabricPeer.startsWith("NPVSwitch@")) {
                String[] currFabricPeerArray = currFabricPeer.split("@");
                if (currFabricPeerArray.length == 5) {
                    fabricIPs.add(currFabricPeerArray[2]);
                }
            }
		}
        
        // Find all the switches that have only their IPs but also connected to other switches with their IPs and other stuff
        Set<String> FabricIPsToRemove = new HashSet<String> ();
        for (String currFabricPeer : fabricPeers) {
        	// the entry is a bare IP that also appears inside a full switch name
        	if (fabricIPs.contains(currFabricPeer)) {
        		FabricIPsToRemove.add(currFabricPeer);
        	}
        }
        
        // Remove these identified switches
        for (String currFabricPeer : FabricIPsToRemove) {
        	// Removal happens in its own pass so that fabricPeers is not changed while it is being
        	// iterated.
        	fabricPeers.remove(currFabricPeer);
        }
                
        // The result mixes full names with any bare IPs that no full name covers.
        return fabricPeers;
	}

	/**
	 * This and discoverBrocadeSwitches only fix the isCisco flag.
	 */
	public static Set<String> discoverCiscoSwitches(
            Probe.ConnectionDetails connectionDetail,
            Probe.ConnectionAdditionalInfo connectionAdditionalInfo,
            ScanTimeouter timeouter,
            Set<ControlMessage> controlMessages)
            		throws DataCollectionException {
		return discoverSANSwitches(connectionDetail, connectionAdditionalInfo, timeouter, controlMessages, true);
	}
	public static Set<String> discoverBrocadeSwitches(
            Probe.ConnectionDetails connectionDetail,
            Probe.ConnectionAdditionalInfo connectionAdditionalInfo,
            ScanTimeouter timeouter,
            Set<ControlMessage> controlMessages)
            		throws DataCollectionException {
		return discoverSANSwitches(connectionDetail, connectionAdditionalInfo, timeouter, controlMessages, false);
	}
}
