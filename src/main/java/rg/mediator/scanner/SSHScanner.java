/*
 * Opens an SSH connection with the ch.ethz.ssh2 library, authenticates it, and runs remote
 * commands, returning their output either as a string or as a cache file in the temp directory.
 * connect must succeed first: it keeps the connection and stores the user name and password that
 * later command runs reuse to answer login or password prompts. Each command gets its own session,
 * whose stdout, stderr and stdin are wrapped in an OurStreamGobbler. Output is read until end of
 * stream, and then the session is closed. The gobbler copies stdout into a growing buffer on a
 * daemon thread, while readers block in waitForAvailable, which watches both streams for prompts
 * and writes credentials to stdin.
 */
package rg.mediator.scanner;

import ch.ethz.ssh2.ChannelCondition;
import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.InteractiveCallback;
import ch.ethz.ssh2.Session;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rg.mediator.util.Util;

public class SSHScanner { 
	private static final ContLogger logger = ContLogger.getLogger(SSHScanner.class);
    /**
     * Null until connect succeeds, and set back to null on every failure path and by disconnect;
     * checkConnection tests exactly this field.
     */
    protected Connection conn = null;
    /**
     * userName and userPassword are set by connect and can be replaced by setPromptUser and
     * setPromptPassword; they are the values gobblers type at login and password prompts.
     */
    private String hostName = "",userName = "",userPassword = "";
    /**
     * Used by getRawInput to build cache file names of the form "Cache-<prefix>-<commandName>".
     */
    private String cacheFilePrefix = "";
    private final int SSHDefaultPort = 22;
    String displayHostName = "";

    /**
     * Parses the port, opens the connection, lists the server's auth methods, then authenticates.
     * Throws ConnectionErrorException if connecting fails and AuthenticationErrorException on any
     * authentication failure, leaving conn null in both cases.
     */
    public void connect(String displayName,String host,String port,String username,String password,String credMethod,String privateKey,String cacheFilePrefix) throws DataCollectionException {
        this.userName = username;
        this.userPassword = password;
        this.displayHostName = displayName;
    	hostName = host;
    	int portNumber = SSHDefaultPort;
    	// A null or empty port keeps 22; a non-numeric port is logged and also falls back to 22,
    	// so "abc" gives 22 and "2222" gives 2222.
    	if (port != null && !port.equals("")) {
    		try {
    		portNumber = Integer.parseInt(port); 
    		} catch (NumberFormatException e) {
    			logger.alert("("+displayHostName+") Invalid port "+port);
    			portNumber = SSHDefaultPort;
    		}
    	}
    	this.cacheFilePrefix = cacheFilePrefix;
    	logger.info("("+displayHostName+") SSH connecting "+host+":"+portNumber+" with user "+username);
    	
    	conn = new Connection(hostName,portNumber);
    	try {
    		conn.connect();
    	} catch (IOException e) {
    		// The connection is closed before being dropped. The cause's message, if any, is
    		// appended to the error text, as in "msg : causeMsg".
    		conn.close();
    		conn = null;
    		String msg = e.getMessage();
    		Throwable cause = e.getCause();
    		if (null != cause)
    			msg = msg + " : "+cause.getMessage();
    		logger.info("("+displayHostName+") ERROR SSH connecting "+host+":"+portNumber+": "+msg);
    		throw new ConnectionErrorException("SSH ("+portNumber+"): "+msg);
    	}
    	    	
        // Authenticate
        boolean isAuthenticated = false;
        // Comma-joined lists, such as "password,keyboard-interactive", used only in log lines and
        // error messages.
        String possibleAuthMethods = "";
        String triedAuthMethods = "";
        try {
        // getRemainingAuthMethods and the later auth calls can throw IOException; all of these end
        // in the catch below, which reports an authentication error.
        String [] possibleAuth = conn.getRemainingAuthMethods(username);
        for (int i = 0;i < possibleAuth.length;i ++) {
        	if (!possibleAuthMethods.equals("")) {
        		possibleAuthMethods += ",";
        	}
        	possibleAuthMethods += possibleAuth[i]; 
        }
        
        // Public-key login is chosen only when credMethod is exactly "SSHPublicKey"; password then
        // serves as the key passphrase. privateKey must be non-null on this path, and it is copied
        // to a char array for the library call.
        if (null != credMethod && credMethod.equals("SSHPublicKey")) {
        	triedAuthMethods = "publickey";
        	char [] privateKeyCharArray = new char[privateKey.length()];
        	privateKey.getChars(0,privateKey.length(),privateKeyCharArray,0);
        	isAuthenticated = conn.authenticateWithPublicKey(username,privateKeyCharArray,password);
        } else {
	        // isAuthenticated is still false here, so password login is tried whenever the server
	        // offers it, and keyboard-interactive is tried only after that fails.
	        if (!isAuthenticated && conn.isAuthMethodAvailable(username, "password")) {
	        	triedAuthMethods = "password";
	        	isAuthenticated = conn.authenticateWithPassword(username, password);
	        }    	
	        if (! isAuthenticated) {
		        // When both methods are attempted, triedAuthMethods ends as
		        // "password,keyboard-interactive".
		        if (conn.isAuthMethodAvailable(username, "keyboard-interactive")) {
		        	if (!triedAuthMethods.equals("")) {
		        		triedAuthMethods += ",";
		        	}
		        	triedAuthMethods += "keyboard-interactive";
		        	
		            final String replyPassword = password;
		
		            isAuthenticated = conn.authenticateWithKeyboardInteractive(username, new InteractiveCallback()
		            {       
		                @Override
		                public String[] replyToChallenge(String name, String instruction, int numPrompts, String[] prompt, boolean[] echo) throws Exception
		                {
		                	// Every prompt is answered with the same password; a challenge with
		                	// zero prompts gets an empty array.
		                	String[] reply = new String[numPrompts];
		
		                    // Return the password for any prompt.
		                    for (int i = 0; i < reply.length; i++) reply[i] = replyPassword;
		
		                    return reply;
		                }
		            });
		        }
        	} 
        }
        } catch (IOException e) {
    		conn.close();
    		conn = null;
    		String msg = e.getMessage();
    		logger.alert("("+displayHostName+") SSH connect error - Authentication error : "+msg);
    		logger.alert("("+displayHostName+") SSH auth methods = "+triedAuthMethods+" ("+possibleAuthMethods+")");
    		// The server's supported methods are added to the message only when the failure came
    		// before any method was attempted.
    		if (triedAuthMethods.equals("")) {
    			msg += " (Supported SSH Auth Methods by this host = "+possibleAuthMethods+")";             			
    		}
    		throw new AuthenticationErrorException("SSH ("+portNumber+"): "+msg);        			
        }
        
        // Reached when the attempted methods returned false or when the server offered neither
        // password nor keyboard-interactive.
        if (isAuthenticated == false)
        {
    		conn.close();
    		conn = null;
    		logger.alert("("+displayHostName+") SSH connect error - Authentication error");
    		logger.alert("("+displayHostName+") SSH auth methods = "+triedAuthMethods+" ("+possibleAuthMethods+")");
    		throw new AuthenticationErrorException("SSH ("+portNumber+"): Authentication Error");
        }
        
        if (logger.isDebugEnabled()) {
        	logger.debug("("+displayHostName+") SSH connect = "+checkConnection());
        }
    }
	
	/**
	 * Clears hostName and closes the connection if one exists; calling it again only logs.
	 */
	public void disconnect () {
    	if (logger.isDebugEnabled()) {
    		logger.debug("("+displayHostName+") SSH disconnect "+hostName);
    	}
    	hostName = "";
    	if (conn != null) {
    		conn.close();
    		conn = null;
    	}
    }
	
	
	/**
	 * Changes the user name that gobblers created afterwards send at login prompts; gobblers
	 * already running keep the value they were given.
	 */
	public void setPromptUser(String username) {
		this.userName = username;
	}

	/**
	 * Changes the password that gobblers created afterwards send at password prompts.
	 */
	public void setPromptPassword(String password) {
		this.userPassword = password;
	}
	
	/**
	 * Runs a command and streams its stdout into a cache file, returning that file's path. Returns
	 * null if the session or the exec fails, or if no exit status arrives while the check is on.
	 * Throws TimeoutErrorException when copying to the file fails. Requires a prior successful
	 * connect.
	 */
	public String getRawInput(String commandName,String command,boolean requestPTY) throws TimeoutErrorException,ScanTerminatedErrorException {
		Session sess = null;
		try {
			sess = conn.openSession();
		} catch (IOException e) {
			logger.alert("("+displayHostName+") Error opening SSH session : "+e.getMessage());
			return null;
		}
		
		// A failed PTY request is only logged; the command still runs without one.
		if (requestPTY){
			try {
				sess.requestDumbPTY();
			} catch (IOException e) {
				logger.alert("("+displayHostName+") Error requesting PTY : "+e.getMessage());
			}
		}
		
		try {
			sess.execCommand(command);
		} catch (IOException e) {
			logger.alert("("+displayHostName+") Error running command : "+e.getMessage());
			sess.close();
			return null;
		}
		
		// This constructor starts the reader thread immediately and uses the full configured
		// reader timeout.
		InputStream stdout = new OurStreamGobbler (sess.getStdout(),sess.getStderr(),sess.getStdin(),userName,userPassword);
		boolean errorTimeout = false;
		boolean errorStatus = false;
		// For prefix "h1" and command name "df" the raw name is "Cache-h1-df". It is passed
		// through Util.getFixedFileName and placed under Util.getTempDir().
		String fileNameTmp = "Cache-"+cacheFilePrefix+"-" + commandName;
		String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
		String fileName = Util.getTempDir() + "/" + fixFileNameTmp;
		
		// Any false result from the copy is reported as a timeout.
		if (! StringToStreamCovertor.inputStreamToFileBinary(stdout,fileName)) {
			logger.alert("("+displayHostName+") Timeout in running command "+commandName);
			errorTimeout = true;
		} else {
			boolean exitStatusCheck = true; 
			// Only the exact value "false" turns the exit-status check off; any other value or no
			// value keeps it on.
			String newExitStatusCheck = SystemSettings.getProperty("mediator.login.ssh.exitStatusCheck");
			if (newExitStatusCheck != null && newExitStatusCheck.equals("false")) {
				exitStatusCheck = false; 
				if (logger.isDebugEnabled()) {
					logger.debug("("+displayHostName+") SSH exitStatusCheck = "+exitStatusCheck);
				}
			}
			// Waits up to 2000 ms for the exit status; the returned condition bitmask is only
			// logged.
			int channelCond = sess.waitForCondition (ChannelCondition.EXIT_STATUS , 2000);
			Integer exitStatusI = sess.getExitStatus();
			logger.info("("+displayHostName+") exit status = "+exitStatusI+" ("+channelCond+") for command "+commandName);
			// A null exit status means the server reported none and counts as a failure. A
			// non-zero exit status is not treated as an error.
			if (exitStatusCheck && exitStatusI == null) {
				logger.alert("("+displayHostName+") SSH Session connection error while running command "+commandName);
				errorStatus = true;
			}
		}
		
		// The session is closed on every path that reaches here, before throwing or returning.
		sess.close();

		if (errorTimeout) {
			throw new TimeoutErrorException();
		} else if (errorStatus) {
			return null;
		}
		
		return fileName;
	}
	
	public boolean checkConnection() {
    	if (conn == null) {
    		logger.critical("("+displayHostName+") No ssh connection");
    		return false;
    	}
    	return true;
    }
	
	/**
	 * Both convenience overloads create a fresh default gobbler, which has no thread until
	 * runCommand starts it.
	 */
	public String runCommand(String command) throws ScanTerminatedErrorException {
		return runCommand(command,new OurStreamGobbler(),false);
	}
	
	public String runCommand(String command,boolean requestPTY) throws ScanTerminatedErrorException {
		return runCommand(command,new OurStreamGobbler(),requestPTY);
	}
	
	/**
	 * Runs a command and returns its stdout as a string. Returns null if the session cannot be
	 * opened or the exec fails. A read error is logged, and the output gathered so far is
	 * returned.
	 */
	public String runCommand(String command,OurStreamGobbler gobbler,boolean requestPTY)  {
		Session sess = null;
		try {
			sess = conn.openSession();
		} catch (IOException e) {
			logger.critical("("+displayHostName+") Error opening SSH session : "+e.getMessage());
			return null;
		}
		
		if (requestPTY) {
			try {
				sess.requestDumbPTY();
			} catch (IOException e) {
				logger.alert("("+displayHostName+") Error requesting PTY : "+e.getMessage());
			}
		}
		
		try {
			sess.execCommand(command);
		} catch (IOException e) {
			logger.critical("("+displayHostName+") Error running command ("+command+") : "+e.getMessage());
			return null;
		}
 		
    	gobbler.setStdout(sess.getStdout());
    	gobbler.setStderr(sess.getStderr());
    	gobbler.setStdin(sess.getStdin());
    	gobbler.setUserName(userName);
    	gobbler.setUserPassword(userPassword);
    	// The gobbler waits one tenth of the configured reader timeout; for a setting of 10
    	// minutes (600000 ms) that is 60000 ms per wait.
    	gobbler.setTimeout(SystemSettings.getMinutesPropertyAsMillis("mediator.login.ssh.timeout.reader",10L)/10);
    	// All setters must run before this call, because the thread starts reading stdout at once
    	// and waitForAvailable uses stderr, stdin and the credentials.
    	gobbler.startGobbler();
    	
		StringBuffer out = new StringBuffer();
		int n;
		byte[] b = new byte[4096];
		try {
			// Each read first blocks in waitForAvailable, answering prompts; the loop ends when -1
			// signals end of stream.
			while((n = gobbler.read(b)) != -1) {
				out.append(new String(b, 0, n));
			}
		} catch (IOException e) {
			logger.alert("("+displayHostName+") Error reading command output : "+e.getMessage());
		}
		String command_output = out.toString();
		sess.close();
		if (logger.isLowDebugEnabled())
			logger.low("("+displayHostName+") Command output = "+command_output);
		return new String (command_output);
	}
	
	/**
	 * InputStream over a command's stdout, filled by GobblerThread. The buffer, both positions,
	 * the flags and the stored exception are all guarded by synchronizer: readers wait on it, and
	 * the thread notifies after every change.
	 */
	public static class OurStreamGobbler extends InputStream {
	    public class GobblerThread extends Thread
	    {
	        @Override
	        public void run()
	        {
	            byte[] buff = new byte[8192];

	            try {
	                while (true) {
	                    // This call blocks outside the lock; a result of -1 or 0 marks end of
	                    // stream and ends the thread.
	                    int avail = stdout.read(buff);
                   	
	                    printBuffer("OUT",buff,avail);
	                    
	                    synchronized (synchronizer) {
	                        if (avail <= 0) {
	                            isEOF = true;
	                            synchronizer.notifyAll();
	                            return;
	                        }

	                        // Makes room for the incoming chunk. Example: with a 2048-byte buffer,
	                        // read_pos 1000, write_pos 2000 and avail 500, only 48 bytes are free,
	                        // but the unread 1000 plus 500 fit in 2048. The unread bytes move to
	                        // 0, and the chunk is appended, giving write_pos 1500.
	                        int space_available = buffer.length - write_pos;

	                        if (space_available < avail) {
	                            int unread_size = (write_pos - read_pos);
	                            int need_space = unread_size + avail;
	                            byte[] new_buffer = buffer;

	                            /* Do we have to allocate a bigger buffer ? */

	                            if (need_space > buffer.length) {
	                                // Growth is a third of the needed size, clamped to 256..8192.
	                                // If 3000 bytes are needed, inc is 1000 and the new buffer has
	                                // 4000 bytes.
	                                int inc = need_space / 3;

	                                inc = (inc < 256) ? 256 : inc;
	                                inc = (inc > 8192) ? 8192 : inc;

	                                new_buffer = new byte[need_space + inc];
	                            }

	                            /*
	                             * If we either have to allocate a new buffer OR if
	                             * we don't have to allocate a new buffer but we also
	                             * cannot rely to use space [0, read_pos] of the old
	                             * buffer (because there are unread bytes), then move
	                             * [read_pos, write_pos] to [0, size].
	                             */

	                            if (unread_size > 0) {
	                                System.arraycopy(buffer, read_pos, new_buffer, 0, unread_size);
	                            }

	                            buffer = new_buffer;
	                            read_pos = 0;
	                            write_pos = unread_size;
	                        }

	                        System.arraycopy(buff, 0, buffer, write_pos, avail);

	                        write_pos += avail;

	                        // Wakes readers blocked in read so they can take the new bytes.
	                        synchronizer.notifyAll();
	                    }
	                }
	            } catch (IOException ex) {
	                // The exception is stored rather than thrown; readers rethrow it only after
	                // all buffered bytes are consumed.
	                synchronized (synchronizer) {
	                    exception = ex;
	                    synchronizer.notifyAll();
	                }
	            } 
	        }
	    }

	    private Object synchronizer = new Object();

	    private boolean isEOF = false;
	    private boolean isClosed = false;
	    private IOException exception = null;

	    /**
	     * Unread data is always buffer[read_pos, write_pos).
	     */
	    private byte[] buffer = new byte[2048];
	    private int read_pos = 0;
	    private int write_pos = 0;
	    /**
	     * 600000 ms, used by the no-argument constructor unless setTimeout replaces it.
	     */
	    private long timeout = 600000L;
	    protected InputStream stdout,stderr;
	    protected OutputStream stdin;
	    /**
	     * Milliseconds waitForAvailable lets pass before it scans stdout for a prompt, and between
	     * later scans.
	     */
	    protected long stdoutPasswordPromptCheckInternal = 2000L;
	    protected GobblerThread thread;
	    /**
	     * Always true in this class; when false, waitForAvailable neither reads stderr nor writes
	     * credentials.
	     */
	    protected boolean sendDataEnabled = true;
	    protected String userName,userPassword;
	    
	    /**
	     * Starts no thread; the caller must set the streams and credentials and then call
	     * startGobbler.
	     */
	    public OurStreamGobbler() {
	    	
	    }
	    
	    void setStdout(InputStream stdout) {
	    	this.stdout = stdout;
	    }
	    
	    void setStderr(InputStream stderr) {
	    	this.stderr = stderr;
	    }
	    
	    void setStdin(OutputStream stdin) {
	    	this.stdin = stdin;
	    }
	    
	    void setUserName(String userName) {
	    	this.userName = userName;
	    }
	    
	    void setUserPassword(String userPassword) {
	    	this.userPassword = userPassword;
	    }
	    
	    protected void startGobbler() {
	    	/* Spawn a background thread */
	        thread = new GobblerThread();
	        thread.setDaemon(true);
	        thread.start();
	    }
	    
	    /**
	     * Reads the reader timeout and prompt-check interval from settings and starts the thread
	     * right away. A non-integer mediator.login.ssh.prompt.check makes Integer.parseInt throw.
	     */
	    public OurStreamGobbler (InputStream stdout,InputStream stderr,OutputStream stdin,String userName,String userPassword) {
	    	this.userName = userName;
	    	this.userPassword = userPassword;
	        this.stdout = stdout;
	        this.stderr = stderr;
	        this.stdin = stdin;
	        
	        timeout = SystemSettings.getMinutesPropertyAsMillis("mediator.login.ssh.timeout.reader",10L);
	        if (logger.isDebugEnabled()) {
	        	logger.debug("SSH readerTimeout = "+timeout);
	        }
	        

	        String newStdoutPasswordPromptCheckInternal = SystemSettings.getProperty("mediator.login.ssh.prompt.check");
	        if (newStdoutPasswordPromptCheckInternal != null) {
	        	stdoutPasswordPromptCheckInternal = Integer.parseInt(newStdoutPasswordPromptCheckInternal); 
		        if (logger.isDebugEnabled()) {
		        	logger.debug("SSH stdout password prompt check internal = "+stdoutPasswordPromptCheckInternal);
		        }
	        }
	        

	        /* Spawn a background thread */
	        thread = new GobblerThread();
	        thread.setDaemon(true);
	        thread.start();
	    }
	    
	    @Override
	    public int read() throws IOException {
	        // Prompt handling and the timeout happen here, before the lock is taken.
	        waitForAvailable();

	        synchronized (synchronizer)
	        {
	            if (isClosed) {
	                throw new IOException("This StreamGobbler is closed.");
	            }

	            while (true) {
	                if (read_pos < write_pos) {
	                    // Masking turns bytes 0x80..0xff into 128..255, so -1 stays reserved for
	                    // end of stream.
	                    return buffer[read_pos++] & 0xff;
	                }

	                // Buffered data is always returned before a stored exception or end of stream
	                // is reported.
	                if (exception != null) {
	                    throw exception;
	                }

	                if (isEOF) {
	                    return -1;
	                }

	                try
	                {
	                    // Interrupts are ignored and the loop waits again.
	                    synchronizer.wait();
	                }
	                catch (InterruptedException e) {
	                }
	            }
	        }
	    }
	    
	    @Override
	    public int available() throws IOException {
	    	
	        synchronized (synchronizer)
	        {
	            if (isClosed) {
	                throw new IOException("This StreamGobbler is closed.");
	            }

	            // Returns -1 at end of stream, not 0, so the "available() == 0" loop in
	            // waitForAvailable stops waiting once the stream has ended.
	            if (isEOF) {
	                return -1;
	            }

	            return write_pos - read_pos;
	        }
	    }
	    
	    @Override
	    public int read(byte b[]) throws IOException {
	        return read(b, 0, b.length);
	    }
	    
	    @Override
	    public void close() throws IOException {
	        synchronized (synchronizer)
	        {
	            // A second close returns without touching the streams.
	            if (isClosed) {
	                return;
	            }

	            isClosed = true;
	            isEOF = true;
	            synchronizer.notifyAll();
	            // Closes stdout and stderr while holding the lock; stdin is left open.
	            stdout.close();
	            stderr.close();
	        }
	    }
	    @Override
	    public int read(byte b[], int off, int len) throws IOException {
	        if (b == null) {
	            throw new NullPointerException();
	        }

	        // Standard InputStream bounds check; the (off + len) < 0 test catches int overflow.
	        if ((off < 0) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0) || (off > b.length)) {
	            throw new IndexOutOfBoundsException();
	        }

	        if (len == 0) {
	            return 0;
	        }

	        waitForAvailable();

	        synchronized (synchronizer)
	        {
	            if (isClosed) {
	                throw new IOException("This StreamGobbler is closed.");
	            }

	            while (true) {
	                if (read_pos < write_pos) {
	                    int avail = write_pos - read_pos;

	                    // Copies at most len bytes: with 5000 unread and len 4096, 4096 are
	                    // returned and 904 remain for the next call.
	                    avail = (avail > len) ? len : avail;
	                    System.arraycopy(buffer, read_pos, b, off, avail);

	                    read_pos += avail;
	                    return avail;
	                }

	                if (exception != null) {
	                    throw exception;
	                }

	                if (isEOF) {
	                    return -1;
	                }

	                try
	                {
	                    synchronizer.wait();
	                }
	                catch (InterruptedException e) {
	                }
	            }

	        }
	    }
	    
	    /**
	     * searchStr is a comma-separated list, such as "Login:,login:"; true if any entry matches.
	     */
	    public boolean isStringInByteArray (String searchStr,byte [] buffer,int buffer_length) {
	    	String [] searchStrings = searchStr.split(",");
	    	for (String searchString : searchStrings) {
	    		int i = isStringInByteArray_internal(searchString,buffer,buffer_length);
	    		if (i >= 0) {
	    			return true;
	    		}
	    	}
	    	return false;
	    }
	    
	    /**
	     * Scans backwards from the last possible start, and checks only 11 start positions, so
	     * only a match near the end of the data counts. Example: with buffer_length 20 and
	     * "login:", starts 14 down to 4 are tried. Returns the start index or -1, and -1 whenever
	     * the data is shorter than the search string.
	     */
	    public int isStringInByteArray_internal (String searchStr,byte [] buffer,int buffer_length) {
	    	int checksNum = 0;
	    	int searchLength = searchStr.length();
	    	byte [] searchBytes = searchStr.getBytes(); 
	    	for (int i = buffer_length - searchLength;i >= 0;i --) {
	    		if (buffer[i] == searchBytes[0]) {
	    			int j = 1;
	    			for (;j < searchLength && buffer[j+i] == searchBytes[j];j ++);
	    			if (j == searchLength) {
	    				return i;
	    			}
	    		}

	    		checksNum ++;
	    		if (checksNum > 10) {
	    			break;
	    		}
	    	}
	    	return -1;
	    }
	    
	    /**
	     * Polls every 100 ms until unread bytes exist or the stream has ended, throwing "input
	     * timed out" once timeout passes. While waiting, it answers login and password prompts
	     * found on stderr or stdout, sending each credential at most once per call.
	     */
	    private void waitForAvailable() throws IOException {
	        /* Lets ensure that there are some bytes available. */
	    	
	    	String loginPrompt = SystemSettings.getProperty("mediator.login.ssh.prompt.login");
	    	if (loginPrompt == null || loginPrompt.equals("")) {
	    		// Both defaults can be replaced by comma-separated lists in settings.
	    		loginPrompt = "Login:,login:";
	    	}
	        String passwordPrompt = SystemSettings.getProperty("mediator.login.ssh.prompt.password");
	        if (passwordPrompt == null || passwordPrompt.equals("")) {
	        	passwordPrompt = "Password:,password:,[sudo] password for ";
	        }
	        boolean isCheckStdout = false;
	        boolean isUsernameSent = false;
	        boolean isPasswordSent = false;
	        
	        // Up to 2048 stderr bytes are collected per call; a chunk that does not fit is dropped
	        // rather than stored.
	        byte [] stderr_output = new byte[2048];
	        int stderr_write_pos = 0;
	        
	        long until = System.currentTimeMillis()+timeout;
	        long checkStdoutUntil = System.currentTimeMillis()+stdoutPasswordPromptCheckInternal;
	        
	        while (available() == 0) {
	            if (System.currentTimeMillis() > until) {
	                throw new IOException("input timed out");
	            }

	            try {
	                Thread.sleep(100);
	            } catch (InterruptedException e) {
	            }
	            
	            // stderr is read only while a credential is still unsent.
	            if (!isUsernameSent || !isPasswordSent) {
		            if (stderr.available() > 0 && sendDataEnabled) {
		            	byte [] stderr_buff = new byte [1024];
		            	
		                int avail = stderr.read(stderr_buff);
	                    
	                    printBuffer("ERR",stderr_buff,avail);

		                if (avail > 0) {
		                    int space_available = stderr_output.length - stderr_write_pos;

		                    if (space_available > avail) {
		                        System.arraycopy(stderr_buff, 0, stderr_output, stderr_write_pos, avail);
		                        stderr_write_pos += avail;
		                        // The password prompt is checked before the login prompt. Example:
		                        // stderr "Password:" causes userPassword plus a newline to be
		                        // written to stdin.
		                        if (!isPasswordSent && isStringInByteArray (passwordPrompt,stderr_output,stderr_write_pos)) {
		                        	logger.info("SSH sending password on prompt \""+new String(stderr_output,0,stderr_write_pos)+"\"");
		                        	stdin.write((userPassword+"\n").getBytes());
		                        	isPasswordSent = true;
		                        	
		                        } else if (!isUsernameSent && isStringInByteArray (loginPrompt,stderr_output,stderr_write_pos)) {
		                        	logger.info("SSH sending username on prompt \""+new String(stderr_output,0,stderr_write_pos)+"\"");
		                        	stdin.write((userName+"\n").getBytes());
		                        	isUsernameSent = true;
		                        }		                        
		                    }
		                }
		            }
	            }

	            // stdout is scanned at most once per wait until a credential is sent. Sending
	            // resets isCheckStdout, allowing another scan after the next interval.
	            if (System.currentTimeMillis() > checkStdoutUntil && (!isUsernameSent || !isPasswordSent) && !isCheckStdout && sendDataEnabled) {
	            	checkStdoutUntil = System.currentTimeMillis()+stdoutPasswordPromptCheckInternal;
	            	isCheckStdout = true;
	            	
	            	if (!isPasswordSent && isStringInByteArray (passwordPrompt,buffer,write_pos)) {	            		
	            		// The log shows at most the last 100 buffered bytes, or fewer when
	            		// write_pos is below 100.
	            		int print_length = 100;
	            		int print_start_pos = write_pos - print_length;
	            		if (print_start_pos < 0) {
	            			print_start_pos = 0;
	            			print_length = write_pos;
	            		}
	                	logger.info("SSH sending password on stdout prompt \""+new String(buffer,print_start_pos,print_length)+"\"");
	                	stdin.write((userPassword+"\n").getBytes());
	                	isPasswordSent = true;
	                	isCheckStdout = false;
	            	} else if (!isUsernameSent && isStringInByteArray (loginPrompt,buffer,write_pos)) {
	            		int print_length = 100;
	            		int print_start_pos = write_pos - print_length;
	            		if (print_start_pos < 0) {
	            			print_start_pos = 0;
	            			print_length = write_pos;
	            		}	                		
	                	logger.info("SSH sending username on stdout prompt \""+new String(buffer,print_start_pos,print_length)+"\"");
	                	stdin.write((userName+"\n").getBytes());
	                	isUsernameSent = true;
	                	isCheckStdout = false;
	            	}	            		
	            }
	        }
	    }
	    
	    public long getTimeout() {
			return timeout;
		}

		/**
		 * Applies to each later waitForAvailable call, so it must be set before reading.
		 */
		public void setTimeout(long timeout) {
			this.timeout = timeout;
		}
		
		/**
		 * Logs only at debug level and only for positive lengths; CR and LF become spaces so the
		 * output stays on one log line.
		 */
		public void printBuffer(String type,byte [] buffer,int len) {
			 if (logger.isDebugEnabled() && len > 0) {
                 String output = new String (buffer,0,len);
                 if (output != null) {
                	 output = output.replaceAll("\r"," ");
                	 output = output.replaceAll("\n"," ");
                	 logger.debug("SSH-TUNNEL "+type+" ("+len+"): \""+output+"\"");
                 }
             }
		}
	}
	
	/**
	 * Manual test run: connects with password credentials, runs one command with a PTY through
	 * getRawInput, prints the cache file path and disconnects.
	 */
	public static void main (String [] args) throws DataCollectionException {
		SSHScanner SSHLogin = new SSHScanner();
		String host = "192.168.38.80";
		String port = "22";
		String user = "scanuser";
		String pass = "PASSWORD_PLACEHOLDER";
		String credMethod = "UserPassword";
		String privateKey = null;
		String command2 = "echo Command2; /opt/quest/bin/pmrun /usr/sbin/vgdisplay; echo $?";
		System.out.println("SSH connecting "+user+"@"+host);
		SSHLogin.connect(host,host,port,user,pass,credMethod,privateKey,"SSHSCanner");
		if (!SSHLogin.checkConnection()) {
			System.out.println("No SSH connection");
			return;
		}
		String commandName = "Command";
		String fileName = SSHLogin.getRawInput(commandName,command2,true);
		System.out.println("Output file = "+fileName);
		SSHLogin.disconnect();
	}
}
