package rg.mediator.scanner;

import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.util.logging.ContLogger;

/**
 * Runs every command on its own connection. After each command that produced output, the
 * connection is dropped and reopened with the details saved by connect.
 */
public class SSHSessionScanner extends SSHScanner
{
    private static final ContLogger logger = ContLogger.getLogger(SSHSessionScanner.class);

    private String saveHost = null;
    private String savePort = null;
    private String saveUser = null;
    private String savePass = null;
    private String saveCredMethod = null;
    private String savePrivateKey = null;
    private String saveCache = null;

    String displayHostName = "";

    /**
     * Connect to ssh server
     * @param displayName Display name
     * @param host IP address
     * @param port Port
     * @param username Username
     * @param password Password
     * @param credMethod Credentials method
     * @param privateKey Ssh private key. Can be null
     * @param cacheFilePrefix Cache file prefix. Can be null
     * @throws DataCollectionException 
     */
    @Override
	public void connect(String displayName, String host, String port, String username, String password, String credMethod, String privateKey, String cacheFilePrefix) throws DataCollectionException
    {
		super.connect(displayName, host, port, username, password, credMethod, privateKey, cacheFilePrefix);

        displayHostName = displayName;
    
        // These are kept so getRawInput and runCommand can reconnect without the caller. They hold
        // the values from the latest connect call.
        saveHost = host;
        savePort = port;
        saveUser = username;
        savePass = password;
        saveCredMethod = credMethod;
        savePrivateKey = privateKey;
        saveCache = cacheFilePrefix;
    }


    /**
     * Run ssh command and return output in cache file
     * @param commandName command name used as temp file name postfix
     * @param command Ssh command
     * @return file name containing ssh output
     * @throws TimeoutErrorException
     * @throws ScanTerminatedErrorException 
     */
    @Override
    public String getRawInput(String commandName, String command, boolean requestPTY) throws TimeoutErrorException, ScanTerminatedErrorException
    {
        String rawInput = super.getRawInput(commandName, command, requestPTY);
    
        // A null result leaves the connection as it is, with no reconnect.
        if (rawInput == null)
        {
            return null;
        }
        
        // The reconnect happens after the output has been read, so the next command starts on a
        // fresh connection.
        super.disconnect();

        try
        {
            super.connect(displayHostName, saveHost, savePort, saveUser, savePass, saveCredMethod, savePrivateKey, saveCache);
        }
        catch (ScanTerminatedErrorException ste)
        {
            // This is caught ahead of the general handler so a scan termination propagates instead
            // of being logged and turned into null.
            throw ste;    
        }
        catch (DataCollectionException dce)
        {
            // A failed reconnect discards output already read, and the caller gets null.
            logger.alert("(" + displayHostName + ") Error ssh reconnection to host " + saveHost + " : " + dce.getMessage());

            return null;
        }

        return rawInput;
    }


    /**
     * Run ssh command and return output as string
     * @param command Command to run
     * @return command output as string
     * @throws ScanTerminatedErrorException
     */
    @Override
    public String runCommand(String command) throws ScanTerminatedErrorException
    {
        String commandOutput = super.runCommand(command);
    
        if (commandOutput == null)
        {
            return null;
        }
        
        // This follows the same rule as getRawInput: read the output, reconnect, and return the
        // output only if reconnecting succeeds.
        super.disconnect();

        try
        {
            super.connect(displayHostName, saveHost, savePort, saveUser, savePass, saveCredMethod, savePrivateKey, saveCache);
        }
        catch (ScanTerminatedErrorException ste)
        {
            throw ste;    
        }
        catch (DataCollectionException dce)
        {
            logger.alert("(" + displayHostName + ") Error ssh reconnection to host " + saveHost + " : " + dce.getMessage());

            return null;
        }

        return commandOutput;
    }

}
