/*
 * Works out the operating system type of a remote host by probing in turn with a WMI/WRM scanner,
 * a login-shell scanner or a remote agent client. findHostType builds the probing order from the
 * host's recorded OS type, a scanner hint or an explicit protocol. It calls the matching check
 * method until one returns a line, then maps that line to a lowercase OS name through
 * extractOSType and getOSTypeFromString. Connection failures from the probes are gathered and
 * thrown together when no probe succeeds. After a successful login probe, and when the setting is
 * enabled, copyBinary uploads missing helper binaries through the same session, and
 * runCommandWithRetry reconnects once when a command returns null.
 */
package rg.mediator.util;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.PrivilegeErrorException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.agent.AgentClient;

import java.io.InputStream;
import java.util.Map;

import rg.mediator.dal.MediatorSystemSetting;
import rg.mediator.interfaces.Probe.ConnectionDetails;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.LoginScanner;
import rg.mediator.scanner.WMIScanner;
import rg.mediator.scanner.abstracts.AbstractScanner;

public class HostDiscoverer {
	
    private static final ContLogger logger = ContLogger.getLogger(HostDiscoverer.class);
    /**
     * Read once when the class loads, so changing the setting later has no effect on whether
     * findHostType logs the scanner hint.
     */
    private static boolean enhancedLogging = Util.isEnhancedLogging();

    /**
     * Returns "windows", or the uname output when the scanner runs in manual mode. Authentication,
     * privilege and connection failures are logged and rethrown; findHostType treats a
     * ConnectionErrorException as "not this protocol" and moves on to the next one.
     */
    public static String checkWindows(ConnectionDetails connectionDetail, ScanTimeouter timeouter) throws DataCollectionException { 
                
        WMIScanner windowsScan = new WMIScanner(null, timeouter);
        String host = connectionDetail.getHostName();
        
        logger.info ("trying to open WRM/WMI connection on " + host);
        try {
            windowsScan.connect(connectionDetail, null);
            
        } catch (AuthenticationErrorException e) {
            logger.info("The host "+ host + " is of type Windows, but has authentication problems");
            throw e;
        } catch (PrivilegeErrorException e) {
            logger.info("The host " + host + " is of type Windows, but the user is probably not a local admin");
            throw e;
        } catch (ConnectionErrorException e) {
            logger.info("The host " + host + " is not of a Windows type");
            throw e;
        }
        
        String line = getRawOSName(connectionDetail, windowsScan, "windows");

        // When enabled, each comma-separated name is resolved to a full command on the remote host
        // and only logged; nothing from this loop is returned.
        if (SystemSettings.getBooleanProperty("mediator.login.scanner.WMI.discover.binary")) {
        	String binaryList = SystemSettings.getProperty("mediator.login.scanner.WMI.binary.names");
    		String[] binaries = binaryList.split(",");
            for (String binary: binaries) {
            	String fullScriptName = windowsScan.getWindowsHelper().findFullCommand(binary);
    			logger.info("(" + line + ") - " + binary + ":" + fullScriptName);
            }        	
        }
        
        windowsScan.disconnect();
        
        return line;
    }

	/**
	 * Returns defaultValue unless the scanner runs in manual mode, where the output of /bin/uname
	 * replaces it, so callers get a raw string that getOSTypeFromString can map.
	 */
	private static String getRawOSName(ConnectionDetails connectionDetail, AbstractScanner scanner, String defaultValue) {
		if (scanner.isManualScanning()) {
			defaultValue = scanner.manualRunCommand("/bin/uname");
		}
		return defaultValue;
	}

    /**
     * Returns the OS type reported by the login session, or the uname output in manual mode.
     * ScanTerminatedErrorException is caught before the broader DataCollectionException so that a
     * terminated scan is not logged as "not a Login type".
     */
    public static String checkLogin(ConnectionDetails connectionDetail, ScanTimeouter timeouter) throws DataCollectionException {
        // try to login and see if this is a UNIX machine
        
        LoginScanner loginScan = new LoginScanner(null, timeouter);
        String host = connectionDetail.getHostName();
        
        logger.info ("trying to open Login connection on " + host);
        try {
            // try to get the OS type
            loginScan.connect(connectionDetail, null);
        } catch (ScanTerminatedErrorException e) {
            throw e;
        } catch (AuthenticationErrorException e) {
            logger.info("The host "+ host + " is of type Login, but has authentication problems");
            throw e;
        } catch (DataCollectionException e) {
            logger.info("The host " + host + " is not of a Login type");
            throw e;
        }
        
        String OSType = getRawOSName(connectionDetail, loginScan, loginScan.getOSType());         

		// Copy failures are caught as Throwable and only logged, so a failed upload never stops
		// the detected OS type from being returned. An empty OS type skips copying because the
		// echo and decode commands are chosen by it.
		if (SystemSettings.getBooleanProperty("mediator.login.scanner.copy.binary")) {
			try {
				if (!OSType.equals("")) {

		        	String binaryList = SystemSettings.getProperty("mediator.login.scanner.copy.binary.names");
		    		String[] binaries = binaryList.split(",");
		            for (String binary: binaries) {
		            	copyBinary(loginScan, connectionDetail, OSType, binary);
		            }        	
				}
			} catch (Throwable e) {
				logger.critical("problems with copy binary", e);
			}
		}

        loginScan.disconnect();
        
        return OSType;
    }
   
    /**
     * Returns the agent's OS string, with anything containing "windows" in any case collapsed to
     * "windows". It returns null when no client can be built from the host name or from the IP,
     * and a null result makes findHostType try its next protocol.
     */
    public static String checkAgent(ConnectionDetails connectionDetail, ScanTimeouter timeouter) throws DataCollectionException {
    	
    	
        String IP = connectionDetail.getIP();
        String host = connectionDetail.getHostName();
        String port = connectionDetail.getPort();
           
        AgentClient agentClient = null;
        
        // try the host name first and fall back to the IP
        // this covers the case when the remote agent host name is not configured
        try {
        	agentClient = new AgentClient(host, port, connectionDetail.getIRItemID());
        } catch (Throwable e) {
        	agentClient = null;
        }
        if (agentClient == null) {
        	try {
        		agentClient = new AgentClient(IP, port, connectionDetail.getIRItemID());
        	} catch (Throwable e) {
        		agentClient = null;
        	}
        }
        
        String OSType = null;
        if (agentClient != null) {
        	
        	OSType = agentClient.connect(connectionDetail.getIRItemID());
        	if ((OSType != null) && (OSType.toLowerCase().contains("windows"))) {
        		OSType = "windows";
        	}
        	agentClient.disconnect(false);
        }
        return OSType;
    }

	/**
	 * Uploads one helper binary only when it is missing. The order matters: test, load and verify
	 * the encoded file, append chunks, decode, chmod, then delete the encoded copy; deleting
	 * before decoding would leave no binary.
	 */
	private static void copyBinary(LoginScanner loginScan, ConnectionDetails connectionDetails, String OSType, String binaryName)
			throws ScanTerminatedErrorException {
		String binaryPath = SystemSettings.getProperty("mediator.login.scanner.copy.binary.path")+"/";
		// "echo $?" prints the exit status of test, so an existing file yields "0" once
		// runCommandWithRetry trims it. A null result, meaning the session was lost twice, also
		// ends the copy.
		String command = "/usr/bin/test -e " + binaryPath + binaryName + "; echo $?";
		
		String rc = runCommandWithRetry(loginScan, connectionDetails, command);
		if (rc == null || rc.equals("0")) {
			return;
		} else {
			logger.info("Binary " + binaryName + " wasn't found under " + binaryPath + " - copying it...");
		}
		
	    String uufileName = "uuencoded_" + binaryName + "_" + OSType;

	    /*
	     * get the encoded file
	     */
		InputStream is = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/"+ uufileName);
		String encodedFile = StringToStreamCovertor.convertToString(is);

		// An encoded file whose signature check fails is logged and never sent to the remote host.
		if (!MediatorSystemSetting.checkSigniture("mediator/scripts/"+ uufileName, encodedFile)) {
			logger.critical("Someone was trying to tamper the encoded binary mediator/scripts/"+ uufileName);
			return;
		}
		
		/*
		 * Save it on the remote as a file by echoing it in chunks;
		 * the echo command differs between platforms
		 */
		int offset = 0;
		int buffer_size = SystemSettings.getIntegerProperty("mediator.login.scanner.copy.binary.buffer.size", 4096);
		// Example: a 10000-character file with the default 4096 buffer is sent as chunks at
		// offsets 0, 4096 and 8192, of 4096, 4096 and 1808 characters; the loop then stops at
		// offset 12288.
		while (offset <= encodedFile.length()) {
			String part = encodedFile.substring(offset, Math.min(encodedFile.length(), offset + buffer_size));
			offset += buffer_size;
			rc = runEchoCommand(loginScan, connectionDetails, OSType, binaryPath, uufileName, part);
		}

		/*
		 * Now create the real binary out of the encoded file
		 */
		rc = runUudecodeCommand(loginScan, connectionDetails, OSType, binaryName, binaryPath, uufileName);
		
		/*
		 * make the binary executable
		 */
		command = "chmod 777 "+binaryPath+binaryName;
		rc = runCommandWithRetry(loginScan, connectionDetails, command);
		
		/*
		 * remove the now unnecessary encoded file
		 */

		command = "rm -f "+ binaryPath + uufileName;
		rc = runCommandWithRetry(loginScan, connectionDetails, command);
	}

	/**
	 * Picks the decode command by OS type. Solaris and AIX name the output with -o, and HP-UX
	 * uudecode writes the file named inside the encoded data. Linux feeds the awk script from
	 * createAwkUUDecode through a here-document and redirects its output to the binary path. Any
	 * other type produces an empty command.
	 */
	private static String runUudecodeCommand(LoginScanner loginScan, ConnectionDetails connectionDetails, String OSType, String binaryName,
			String binaryPath, String uufileName) throws ScanTerminatedErrorException {
		String command;
		String rc;
		if (OSType.equalsIgnoreCase("solaris") || OSType.equalsIgnoreCase("aix")) {
			command = "uudecode -o "+ binaryPath + binaryName + " "+ binaryPath+uufileName ;
		} else if (OSType.equalsIgnoreCase("hpux")) {
			command = "uudecode "  +  binaryPath+uufileName;
		} else if (OSType.equalsIgnoreCase("linux")) {
			command = "awk -f - " + binaryPath + uufileName + "<<EOF > " + binaryPath + binaryName + "\n" + createAwkUUDecode(loginScan);
		} else {
			command = "";
		}
		rc = runCommandWithRetry(loginScan, connectionDetails, command);
		return rc;
	}

	/**
	 * Each variant appends the chunk without a trailing newline, so consecutive chunks join back
	 * into the original encoded text. Solaris uses the BSD echo with -n, AIX and HP-UX end with \c
	 * (the doubled backslash survives the unquoted shell word), and Linux uses echo -n. The
	 * single-quoted forms first pass the chunk through replace.
	 */
	private static String runEchoCommand(LoginScanner loginScan, ConnectionDetails connectionDetails, String OSType, String binaryPath,
			String uufileName, String part) throws ScanTerminatedErrorException {
		String command;
		if (OSType.equalsIgnoreCase("solaris")) {
			command = "/usr/ucb/echo -n \"" + part + "\" >> " + binaryPath + uufileName;
		} else if (OSType.equalsIgnoreCase("aix")) {
			command = "echo \"" + part + "\"\\\\c >> "+ binaryPath + uufileName;
		} else if (OSType.equalsIgnoreCase("hpux")) {
			part = replace(part);
			command = "echo '" + part + "'\\\\c >> " + binaryPath + uufileName;
		} else if (OSType.equalsIgnoreCase("linux")) {
			part = replace(part);
			command = "echo -n '" + part + "' >> "+ binaryPath + uufileName;
		} else {
			command = "";
		}
		return runCommandWithRetry(loginScan, connectionDetails, command);
	}

	/**
	 * Treats a null command result as a dropped session: it disconnects, reconnects with the same
	 * details and runs the command once more. Reconnect failures return null, except
	 * ScanTerminatedErrorException, which is rethrown so an aborted scan stops the copy. Non-null
	 * output is trimmed.
	 */
	private static String runCommandWithRetry(LoginScanner loginScan, ConnectionDetails connectionDetails, String command)
			throws ScanTerminatedErrorException {
		String rc = loginScan.runCommand(command);
		if (rc == null) {
			// try to reconnect
			try {
				loginScan.disconnect();
				loginScan.connect(connectionDetails, null);
			} catch (ScanTerminatedErrorException e) {
				throw e;
			} catch (AuthenticationErrorException e) {
				logger.info("Authentication error during retry");
				return null;
			} catch (DataCollectionException e) {
				logger.info("Connection error during retry");
				return null;
			}
			// retry the same command
			rc = loginScan.runCommand(command);
		}
		if (rc == null) {
			return null;
		}
		return rc.trim();
	}

	// awk uudecode script, passed to the remote shell as a here-document
	private static String createAwkUUDecode(LoginScanner loginScan) {
		StringBuilder sb = new StringBuilder();
		sb.append("function x(l, p) {\n");
		sb.append("n=\"!\\\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\\\\\\\]^_\";\n");
		sb.append("return index(n,substr(l,p+1,1));\n");
		sb.append("}\n");
		// The begin header line is matched and ignored, and the next pattern decodes only lines
		// not starting with b or e, which also skips the end trailer.
		sb.append("/^begin/ {}\n");
		sb.append("/^[^be]/ {\n");
		// $0 is escaped so the remote shell does not expand it inside the unquoted here-document
		// before awk sees it.
		sb.append("len = x(\\$0, 0);\n");
		// A line's first character gives its byte count. Each group of four characters yields up
		// to three bytes, and len drops by 3 per group, so a short last group emits only the one
		// or two bytes left.
		sb.append("for (i=1;len>0;i+=4) {\n");
		sb.append("a=x(\\$0,i);b=x(\\$0,i+1);c=x(\\$0,i+2);d=x(\\$0,i+3);\n");
		sb.append("printf(\"%c\",a*4+b/16);\n");
		sb.append("if (len>1) {\n");
		sb.append("printf(\"%c\",b*16+c/4);\n");
		sb.append("if (len>2) {\n");
		sb.append("printf(\"%c\",c*64+d);\n");
		sb.append("}\n");
		sb.append("}\n");
		sb.append("len-=3;\n");
		sb.append("}\n");
		sb.append("}\n");
		// This line closes the here-document opened in runUudecodeCommand, so it must stay last.
		sb.append("EOF\n");
		return sb.toString();
	}
	
	// escapes single quotes for use inside a single-quoted shell string
	private static String replace(String s) {
		String newS = s;
		// Example: it's becomes it'\''s, which closes the quote, adds an escaped quote and reopens
		// the quote.
		newS = newS.replace("'", "'\\''");
		return newS;
	}
    
	/**
	 * Probes in the default order, where the host's recorded OS type decides whether Windows or
	 * Login is tried first.
	 */
	public static String findHostType(ConnectionDetails connectionDetail, ScanTimeouter timeouter) throws DataCollectionException {
		return findHostType(connectionDetail, timeouter, false);
	}
	
	/**
	 * Returns the normalized OS name, or throws ConnectionErrorException when every probe fails.
	 * Passing tryLoginFirst as true puts Login ahead of Windows whatever the recorded OS type.
	 */
	public static String findHostType(ConnectionDetails connectionDetail, ScanTimeouter timeouter, boolean tryLoginFirst) throws DataCollectionException {
        
        String host = connectionDetail.getHostName();
        String osType = connectionDetail.getOSType();
        String protocol = connectionDetail.getProtocol();
        Map<String, String> scannerHints = connectionDetail.getScannerHints();

        logger.info("trying to auto discover " + host);

        String scannerHintProtocol = "";
        // A hint starting with "Login:" becomes "Login", and an "Agent" hint is cleared. The agent
        // probe is therefore reachable only through an explicit protocol.
        if (!scannerHints.isEmpty()) {
        	if (scannerHints.get("protocol") != null) {
        		scannerHintProtocol = scannerHints.get("protocol");
        		if (scannerHintProtocol.startsWith("Login:")) {
        			scannerHintProtocol = "Login";
        		}
	        	if (scannerHintProtocol.equalsIgnoreCase("Agent")) {
	        		scannerHintProtocol = "";
	        	}
        	}
        	if (enhancedLogging) {
        		logger.info("Scanner protocol hint = "+scannerHintProtocol);
        	}
        }

        // A null, empty, Windows or hyper_v OS type tries Windows first; any other OS type tries
        // Login first.
        String[] scannerProtocols = new String[2];
        if (tryLoginFirst) {
        	scannerProtocols[0] = "Login";
        	scannerProtocols[1] = "Windows";
        } else if ((osType == null) || (osType.equalsIgnoreCase("")) || (osType.equalsIgnoreCase("Windows")) || (osType.equalsIgnoreCase("hyper_v"))) {
        	scannerProtocols[0] = "Windows";
        	scannerProtocols[1] = "Login";
        } else {
        	scannerProtocols[0] = "Login";
        	scannerProtocols[1] = "Windows";
        } 

        // Example: OS type "linux" gives [Login, Windows]; a "WMI" hint becomes "Windows", is
        // found at index 1 and is swapped in to give [Windows, Login]. A hint matching neither,
        // such as "Foo", is prepended as [Foo, Login, Windows] and is later only logged as
        // invalid.
        if (!scannerHintProtocol.equals("")) {
        	if (scannerHintProtocol.equalsIgnoreCase("WMI") || scannerHintProtocol.equalsIgnoreCase("WRM")) {
        		scannerHintProtocol = "Windows";
        	}
	        int i=0;
	    	while (i<scannerProtocols.length) {
	    		if (scannerHintProtocol.equals(scannerProtocols[i])) {
	        			//hint protocol is first probing protocol now, or it can be moved to the first position
	    			if (i>0) {
	    				String tmpProtocol = scannerProtocols[0];
	    				scannerProtocols[0] = scannerProtocols[i];
	    				scannerProtocols[i] = tmpProtocol;
	    			}
	        		break;
	        	}
	        		
	    		i++;
	    	}
	    
	    	if (i >= scannerProtocols.length) {
	        	//Extend probing protocols array, the hint protocol must be the first one
	        	String[] newConnectProtocols = new String[scannerProtocols.length + 1];
	        	newConnectProtocols[0] = scannerHintProtocol;
	        	for (i=0; i<scannerProtocols.length; i++) {
	        		newConnectProtocols[i+1] = scannerProtocols[i];
	        	}
	        	scannerProtocols = newConnectProtocols;
	        }
        
        }

        // An explicit protocol replaces the whole list with that single entry, overriding both the
        // OS-type order and any hint.
        if ((protocol != null) && (!protocol.equals(""))) {
            
                    if (protocol.startsWith("Login:")) {
                        protocol = "Login";
                    } else if (protocol.startsWith("WMI") || protocol.startsWith("WRM")) {
                        protocol = "Windows";
                    }

                    scannerProtocols = new String[1];
                    scannerProtocols[0] = protocol;
                    if (logger.isDebugEnabled()) logger.debug("Setting protocol to "+protocol);
        }

        String line = null;
        
        String connectionErrorTexts = "";
        // ConnectionErrorException messages are joined with ";;;;" and the loop continues. Any
        // other exception leaves the method at once, and the first non-null line ends the loop.
        for (String curProtocol : scannerProtocols) {
            if (curProtocol.compareTo("Windows") == 0) {
                try {
                    line = checkWindows(connectionDetail, timeouter);
                } catch (ConnectionErrorException e) {
                    if (!connectionErrorTexts.equals("")) {
                        connectionErrorTexts += ";;;;";
                    }
                    connectionErrorTexts += e.getMessage();
                }

            } else if (curProtocol.compareTo("Login") == 0) {
                try {                    
                    line = checkLogin(connectionDetail, timeouter);
                } catch (ConnectionErrorException e) {
                    if (!connectionErrorTexts.equals("")) {
                        connectionErrorTexts += ";;;;";
                    }
                    connectionErrorTexts += e.getMessage();
                }

            } else if (curProtocol.compareTo("Agent") == 0) {
                try {                    
                	line = checkAgent(connectionDetail, timeouter);
                } catch (ConnectionErrorException e) {
                    if (!connectionErrorTexts.equals("")) {
                        connectionErrorTexts += ";;;;";
                    }
                    connectionErrorTexts += e.getMessage();
                }

            } else {
                logger.alert("Invalid scanner protocol " + curProtocol + " for " +host);
            }
            
            if (line != null) {
            	break;
            }
        }

          
        // The thrown message is empty when no probe raised a ConnectionErrorException, for example
        // when the agent returned null.
        if (line == null) {
        	logger.info("Error getting ostype for host "+ host);
        	throw new ConnectionErrorException(connectionErrorTexts);
        }
        
        return extractOSType(line, host);
    }

	/**
	 * Returns "" for null; otherwise it trims the text and maps its first line, so "Linux\nextra"
	 * becomes "linux".
	 */
	public static String extractOSType(String line, String host) {
		if (line == null) {
			return "";
		}
        line = line.trim();
        String[] lines = line.split("\n");
        // only the first line is examined
        for (String curLine : lines) {
        	return getOSTypeFromString(curLine,host);
        }
        return "";
	}
	
	/**
	 * The CYGWIN_NT prefix check is case-sensitive. The switch compares the whole lowercased
	 * string, mapping "sunos" to "solaris" and "hp-ux" to "hpux", and "scvmm" returns upper-case
	 * "SCVMM". Anything else, including "", yields "".
	 */
	public static String getOSTypeFromString (String currData, String host) {
		
		// if we have cygwin, use the condition with Proxy
        if (currData.startsWith("CYGWIN_NT")) {
            logger.info("Using a cygwin proxy (" + currData + ")");
        	return "cygwin";
        }
        switch (currData.toLowerCase()) {
            case("windows"): {
                logger.info("The host "+ host + " is of type Windows");
                return "windows";
            }
            case("linux"): {
                logger.info("The host " + host + " is of type Linux");
                return "linux";
            }
            case("solaris"): {
                logger.info("The host " + host + " is of type Solaris");               
                return "solaris";
            }
            case("sunos"): {
                logger.info("The host " + host + " is of type Solaris");               
                return "solaris";
            }
            case("hpux"): {
                logger.info("The host " + host + " is of type HPUX");

                return "hpux";
            }
            case("hp-ux"): {
                logger.info("The host " + host + " is of type HPUX");

                return "hpux";
            }
            case("aix"): {
                logger.info("The host " + host + " is of type AIX");               
                return "aix";
            }
            case("vio"): {
                logger.info("The host " + host + " is of type VIO");               
                return "vio";                           
            }
            case("cygwin"): {
                logger.info("Using a cygwin proxy (" + currData + ")");
                logger.info("The host "+ host + " is of type Cygwin - Valid only as a storage proxy");               	
            	return "cygwin";
            }
            case("scvmm") :{
            	logger.info("The host " + host + " is of type SCVMM");
            	return "SCVMM";
            }
            default: {
                logger.info("Unsupported Unix type (" + currData + ") for host " + host);
                return "";
            }
        }		
	}
        
}
