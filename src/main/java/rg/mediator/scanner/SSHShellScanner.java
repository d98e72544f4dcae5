/*
 * Runs commands through one interactive shell kept open on the SSH connection that the parent
 * scanner sets up. connect opens the session and shell and wraps their streams in a gobbler; each
 * command goes to stdin followed by an echo of a marker, and output is read until that marker
 * shows up. getRawInput saves that output to a cache file in the temp directory and returns its
 * path, while runCommand returns it as a string. Both need a successful connect first, since they
 * share the session, gobbler and separator fields.
 */
package rg.mediator.scanner;

import ch.ethz.ssh2.Session;

import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rg.mediator.util.Util;

public class SSHShellScanner extends SSHScanner
{
    private static final ContLogger logger = ContLogger.getLogger(SSHScanner.class);

    // used in case of no echo of commands
    private String commandSeparator = "__MEDIATOR__SHELL__SEPARATOR__";
    private String commandSeparatorWrite = "\necho " + commandSeparator + "\n";
    /**
     * With a PTY the terminal echoes the typed line, so the marker is sent with SHELL replaced by
     * ${MEDIATOR_SHELL}: the echoed text never holds the literal marker, and only the shell's
     * output does once MEDIATOR_SHELL="SHELL" is set.
     */
    private String commandSeparatorWritePty = "\necho " + commandSeparator.replace("SHELL", "${MEDIATOR_SHELL}") + "\n";

    private Session sess = null;
    private SSHScanner.OurStreamGobbler gobbler = null;
    /**
     * Fixed at construction; the requestPTY argument passed to getRawInput is ignored.
     */
    private boolean requestPTY = false;
    

    String displayHostName = "";
    String cacheFilePrefix = "";
    
    public SSHShellScanner(boolean requestPTY)
    {
        this.requestPTY = requestPTY;
    }
    
    @Override
    public void connect(String displayName, String host, String port, String username, String password, String credMethod, String privateKey, String cacheFilePrefix) throws DataCollectionException
    {
	// Must succeed first, since the inherited conn is used to open the session below.
	super.connect(displayName, host, port, username, password, credMethod, privateKey, cacheFilePrefix);
        
        displayHostName = displayName;
        this.cacheFilePrefix = cacheFilePrefix;
	
        try
        {
            logger.info("(" + displayHostName + ") Starting SSH shell...");

            this.sess = conn.openSession();
            
            if (this.requestPTY)
                this.sess.requestDumbPTY();

	    this.sess.startShell();
        }
        catch (IOException ex)
        {
            logger.alert("(" + displayHostName + ") Error starting SSH shell : " + ex.getMessage ());

            // The half-open session is closed and cleared, so checkConnection and the command
            // methods see null rather than a broken shell.
            if (this.sess != null)
            {
	        this.sess.close();
                this.sess = null;
            }

            logger.info("(" + displayHostName + ") ERROR starting SSH shell while connecting " + host + ":" + port + ": " + ex.getMessage());
	    throw new ConnectionErrorException("SSH (" + port + "): " + ex.getMessage());
        }

	this.gobbler = new SSHScanner.OurStreamGobbler(this.sess.getStdout(), this.sess.getStderr(), this.sess.getStdin(), username, password);
    
        if (requestPTY)
        {
            // The separator is switched before the init command is sent, so that command's own
            // echoed line cannot end the read early. The init output is written to a cache file
            // like any other command's.
            this.commandSeparatorWrite = this.commandSeparatorWritePty;

            // Initialise shell: set MEDIATOR_SHELL, clear PS1 and PS2, disable terminal echo
            getRawInput("shell_init.sh", "MEDIATOR_SHELL=\"SHELL\";PS1=\"\";PS2=\"\";/bin/stty -echo\n", true);
            
        }
    }
    
    
    @Override
    public void disconnect()
    {
        if (this.sess != null)
        {
            this.sess.close();
            this.sess = null;
        }
        
        super.disconnect();
    }
    
    
    @Override
    public boolean checkConnection()
    {
        // Only covers the shell session; a live SSH connection with no session still fails.
        if (this.sess == null)
        {
            logger.critical("(" + displayHostName + ") No ssh session connection");

            return false;
        }
    
	return super.checkConnection();
    }
    
    
    /**
     * Run ssh command and return output in cache file
     * @param command Ssh command
     * @return File name containing ssh output
     */
    
    @Override
    public String getRawInput(String commandName, String command, boolean requestPTY) throws TimeoutErrorException, ScanTerminatedErrorException
    {
	if (this.sess == null)
	{
	    logger.alert("(" + displayHostName + ") ERROR: session is null");
	    return null;
	}

	try
	{
	    // No newline is added to the command; the separator text starts with "\n", so a command
	    // without one still ends before the echo.
	    this.sess.getStdin().write(command.getBytes());
	    this.sess.getStdin().write(this.commandSeparatorWrite.getBytes());
	}
	catch (IOException ex)
	{
	    logger.alert("(" + displayHostName + ") Error running shell command : " + ex.getMessage ());

	    // If writing failed, assume the channel is broken
	    return null;
	}

	String commandOutput = null;
	StringBuffer out = new StringBuffer();
	byte[] b = new byte[4096];

	try
	{
	    while (true)
	    {
		int n = -1;
    
		// Chunks pile up until the marker appears. End of stream first leaves commandOutput null,
		// so the call returns null. Example: out "ok\n__MEDIATOR__SHELL__SEPARATOR__\n" gives i =
		// 3 and output "ok\n". Any text after the marker in the same read is lost with the local
		// buffer.
		if ((n = this.gobbler.read(b)) == -1)
		    break;
    	
		logger.info("DEBUG1 reading : " + new String(b,0, n) +" : END" );
		out.append(new String(b,0,n));

		int i = out.indexOf(this.commandSeparator);
    
		if (i >= 0)
		{
		    commandOutput = out.substring(0, i);

		    logger.info("DEBUG2 output : " + commandOutput+" : END" );

		    break;
		}
	    }
	}
	catch (IOException ioe)
	{
	    logger.alert("(" + displayHostName + ") Error reading command output : " + ioe.getMessage ());
	}

	if (commandOutput == null)
	{
	    logger.alert("(" + displayHostName + ") Error reading command output");

	    return null;
	}

	// For example, prefix "h1" and name "shell_init.sh" give "Cache-h1-shell_init.sh" before
	// Util.getFixedFileName, so repeated calls with the same name overwrite one file.
	String fileNameTmp = "Cache-" + this.cacheFilePrefix + "-" + commandName;
	String fixFileNameTmp = Util.getFixedFileName (fileNameTmp);
	String fileName = Util.getTempDir() + "/" + fixFileNameTmp;

        try
        {
	    OutputStream f = new FileOutputStream(fileName);

	    f.write(commandOutput.getBytes());
		
	    f.close();
        }
        catch (Throwable t)
        {
	    // A write failure is only logged; the path is still returned even if the file is missing
	    // or incomplete.
	    logger.alert("(" + displayHostName + ") Error writing output file " + fileName + " : " + t.getMessage());
        }
    
	return fileName;
    }


    /**
     * Run ssh command and return output in string
     * @param command Ssh command
     * @return Command output as string
     */
    
    @Override
    public String runCommand(String command) throws ScanTerminatedErrorException
    {
	// Same write-then-read-to-marker protocol as getRawInput, but the output is returned directly
	// instead of being saved to a file.
	if (this.sess == null)
	{
	    logger.alert("(" + displayHostName + ") ERROR: session is null");
	    return null;
	}



	try
	{
	    this.sess.getStdin().write(command.getBytes());

	    // write command separator
	    this.sess.getStdin().write(this.commandSeparatorWrite.getBytes());
	}
	catch (IOException ex)
	{
	    logger.alert("(" + displayHostName + ") Error running shell command : " + ex.getMessage ());

	    return null;
	}

	String commandOutput = null;
	StringBuffer out = new StringBuffer();
	byte[] b = new byte[4096];

	try
	{
	    while (true)
	    {
		int n = -1;
    
		if ((n = this.gobbler.read(b)) == -1)
		    break;
    	
		logger.info("DEBUG2 reading : " + new String(b,0, n) +" : END" );

		out.append(new String(b,0, n));

		int i = out.indexOf(this.commandSeparator);
    
		if (i >= 0)
		{
		    commandOutput = out.substring(0, i);

		    logger.info("DEBUG2 output : " + commandOutput+" : END" );

		    break;
		}
	    }
	}
	catch (IOException ioe)
	{
	    logger.alert("(" + displayHostName + ") Error reading command output : " + ioe.getMessage ());
	}

	if (commandOutput == null)
	{
	    logger.alert("(" + displayHostName + ") Error reading command output");

	    return null;
	}

	return commandOutput;
    }

}
