/*
 * Opens a telnet session, logs in, starts a /bin/sh with terminal echo off, and then runs shell
 * commands, collecting each one's output until a unique marker prompt appears. A background reader
 * thread appends everything received on the connection to a growing shared buffer. getBuffer waits
 * on the same monitor until the awaited text shows up, then returns the bytes before it, either in
 * memory or as the name of a temporary file holding them. runTelnetCommand sets curr_prompt, which
 * the following getOutput call waits for, so each command must be followed by its own wait.
 * connect must succeed before commands run, and disconnect closes the streams so the reader thread
 * ends.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import rg.mediator.util.Util;

import thor.net.DefaultTelnetTerminalHandler;
import thor.net.TelnetURLConnection;
import thor.net.URLStreamHandler;

public class TelnetScanner {

	private static final ContLogger logger = ContLogger.getLogger(TelnetScanner.class);

	/**
	 * Set in connect; the reader thread reads from in while telnetWrite writes to out.
	 */
	private InputStream in = null;
	private OutputStream out = null;
	/**
	 * Combined with prompt_index to form a distinct marker per command, so text left over from an
	 * earlier command cannot satisfy a later wait.
	 */
	private final String prompt_prefix = "_CONTINUITY_PROMPT_";
	private int prompt_index = 0;
	/**
	 * Marker chosen by the latest runTelnetCommand call; getShell, getRawInput and runCommand wait
	 * for it.
	 */
	private String curr_prompt;
	private String hostName = "";
	private String cacheFilePrefix = "";
	private final int TelnetDefaultPort = 23;
	protected String displayHostName = "";

	protected telnetReaderThread telnetReader = null;
	protected URLConnection urlConnection = null;
	
	/**
	 * Passed to getBuffer as a count of one-second waits with no new data, not as wall-clock time;
	 * connect replaces it from settings.
	 */
	protected int loginTimeout = 60;
	/**
	 * Also counted in quiet seconds; connect reads it from a minutes setting converted to seconds,
	 * so 600 means ten minutes of silence.
	 */
	protected int readerTimeout = 600;
	/**
	 * Milliseconds slept between the shell setup steps in getShell.
	 */
	protected int sleepTimeout = 5000;
    /**
     * Decide whether getBuffer streams output to a temp file (true) or keeps it in memory; login,
     * shell setup and runCommand use the first flag, getRawInput the second.
     */
    protected boolean isUseFileLogin = false;
    protected boolean isUseFileCommand = true;

	/**
	 * Reads the connection on its own thread and accumulates bytes; buffer, write_pos,
	 * buffer_change and isEOF are only touched under synchronizer, which also carries the
	 * notifications getBuffer waits for.
	 */
	class telnetReaderThread extends Thread {
		private Object synchronizer = new Object();
	    private boolean isEOF = false;
		private boolean isClosed = false;
		private byte buffer[] = new byte[2048];
		/**
		 * Set on every read so getBuffer can tell a timed-out wait from one woken by new data.
		 */
		private boolean buffer_change = false;
		/**
		 * Number of valid bytes at the start of buffer; bytes past it are zero or stale.
		 */
		private int write_pos = 0;
		/**
		 * Keeps each temp file name of this reader distinct within one thread id.
		 */
		private int outputFileNumber = 0;
	    
	    public void run() {
			byte buff[] = new byte[8192];
			int avail;

			try {
				for(;;) {
					// Blocks outside the monitor so getBuffer can inspect the buffer while this
					// thread waits for data.
					avail = in.read(buff);
					synchronized(synchronizer) {
						buffer_change = true;
						// A read of zero or less (-1 at end of stream) marks EOF and wakes any
						// waiter, which then gives up its search.
						if(avail <= 0) {
							isEOF = true;
							synchronizer.notifyAll();
							return;
						}

						// Grows to the needed size plus a third, with the extra kept between 1 KB
						// and 16 MB. Example: length 2048, write_pos 2000, avail 100 gives
						// need_space 2100, inc 700 raised to 1024, new length 3124.
						if(buffer.length - write_pos < avail) {
							int need_space = avail + write_pos;
							int inc = need_space / 3;
							//TODO: fix maximum buffer length
							inc = inc < 1024 ? 1024 : inc;
							inc = inc > 16 * 1024 * 1024 ? 16 * 1024 * 1024 : inc;
							byte new_buffer[] = new byte[need_space+inc];
							if(write_pos > 0) System.arraycopy(buffer, 0, new_buffer, 0, write_pos);
							buffer = new_buffer;
						}
						System.arraycopy(buff, 0, buffer, write_pos, avail);
						write_pos += avail;
						synchronizer.notifyAll();
					}
				}
			}catch(IOException e) {
			  // Wakes any waiter before the thread ends; isEOF is not set here, so a waiter keeps
			  // counting down its timeout.
			  synchronized(synchronizer) {
			  	synchronizer.notifyAll();
			  }
			}
	    }
	  

	    /**
	     * Returns the start index of the last occurrence of searchStr in the valid bytes, or -1,
	     * comparing bytes in the platform default encoding. It scans backwards from the last
	     * position where the whole string still fits, down to index 1, and a first-byte match that
	     * fails later resumes the outer scan. A one-character string matches on its first byte
	     * alone, since the inner loop never runs and j stays 1.
	     */
	    public int bufferIndex(String searchStr){
	    	int searchLength = searchStr.length();
	    	byte[] searchBytes = searchStr.getBytes();
	    	int i,j = -1;
	    	search:
	    	// buffer pos is always 1 - search string length for just promt output
	    	for (i = write_pos - searchLength; i>0; i--){
	    		if (buffer[i] == searchBytes[0]){
	    			for (j=1; j<searchLength; j++)
	    				if (buffer[j+i] != searchBytes[j])
	    					continue search;
	    			break search;
	    		}
	    	}
			// j equals the length only after a complete match broke out of the scan; otherwise it
			// holds the last mismatch position or -1.
			return searchLength == j ? i : -1;
	    	
	    }	    
	    
		/**
		 * Blocks until searchStr appears, EOF is reached, or timeout consecutive one-second waits
		 * pass with no new data. Returns the bytes before the match minus trailing blanks, or in
		 * file mode the bytes of the temp file name that holds them. Throws TimeoutErrorException
		 * on timeout or EOF, and returns null if the reader is closed or the file cannot be
		 * opened.
		 */
		public byte[] getBuffer(String searchStr, int timeout, boolean clear, boolean isUseFile) throws TimeoutErrorException {
			// Limits string rebuilding: the buffer is searched after each quiet second and, while
			// data keeps arriving, at most once every 30 seconds.
			boolean check_str = true;
	    long last_check = 0;
	    
			int curr_timeout = timeout;
			int read_pos = 0;
			int len;
      String curr_buffer;
      
      if(isClosed) {
      	logger.info("("+displayHostName+") Searching "+searchStr+" : Tunnel is close");
      	return null;
      }
            
  		// setting output stream and file name, 
			// by default output stream writes to string (byte array)
      OutputStream resultStream = null;
      byte[] resultByte = null;
      String rcOutputFileName = null;
      // Named by thread id and a counter, so readers used from different threads write different
      // files.
      String outputFileBase = Util.getTempDir() + "/"+ "TelnetOut-"+Thread.currentThread().getId()+"-";
      String outputFileName = outputFileBase + (++outputFileNumber)+".tmp";
  		if (isUseFile){  			
	      try {
					resultStream = new FileOutputStream(outputFileName);
				} catch (FileNotFoundException e1) {
          logger.alert("("+displayHostName+") "+e1.toString());
					return null;
				}
  		}
			
			synchronized(synchronizer) {
				// Each pass waits up to one second, and the counter is reset whenever data
				// arrived, so timeout measures silence rather than total time.
				while(curr_timeout > 0) {
					curr_timeout--;
					if(check_str) {
						int readStart = 0;
						if(!isUseFile){
							// if we store return in string, we need only part of the buffer
						    // if the strSearch is printed in multiple parts 
							// so we check for strSearch in buffer but starting at newpos - strSearch
							// For example, buffer contents = "abdriver_nam", strSearch = "driverenamewas"                    
							// buffer[i] != strSearch[i], i <- 0 to buffer.length - 1
							readStart = Math.max(read_pos-searchStr.length(), 0);
						}
						// In memory mode only the bytes since the last check plus an overlap of
						// the search length are converted; in file mode earlier output was already
						// flushed, so the whole remainder is searched.
						curr_buffer = new String(buffer, readStart, write_pos-readStart).trim();
						if (logger.isDebugEnabled()) logger
								.debug("(" + displayHostName + ") Checking input string : " + curr_buffer.length());
						if (logger.isLowDebugEnabled()) logger
								.low("(" + displayHostName + ") Searching " + searchStr + " IN " + curr_buffer);
						if((curr_buffer != null) && (curr_buffer.length() > 0)) {
							int inx;
							if((inx = curr_buffer.lastIndexOf(searchStr)) >= 0) {
								if (logger.isLowDebugEnabled()) logger
										.low("(" + displayHostName + ") BEFORE TRIM = " + new String(buffer));

								int realIndex = bufferIndex(searchStr);
								if (realIndex > 0 ){
									// if inx==0 we found the searchString in the curr_buffer
									// but not in buffer because the buffer starts at readPos - searchStr.length
									// otherwise, take realIndex which is in buffer 
									inx = realIndex;
								}
								// Counts the spaces, LF, CR and NUL bytes just before the match so
								// they are left out. Example: buffer "abc \r\nXY" with searchStr
								// "XY" gives inx 6, trimLen 3, len 3 and result "abc".
								int trimLen=0;
								for (int i=inx; i>0; i--){
									if (logger.isLowDebugEnabled()) logger
											.low("(" + displayHostName + ") Checking " + buffer[i-1]);
									if ((buffer[i-1] == 32) || 
										(buffer[i-1] == 10) || 
										(buffer[i-1] == 13) ||
										(buffer[i-1] == 0)) {
										// trimLen is a number of white spaces/0 before inx
										trimLen++;
										if (logger.isLowDebugEnabled()) logger
												.low("(" + displayHostName + ") Trimming " + buffer[i-1]);
									} else {
										break;
									}
								}								
								if (logger.isLowDebugEnabled()) logger
										.low("(" + displayHostName + ") trimming " + trimLen + " from " + inx);									
								len = inx - trimLen; 								
								// Earlier chunks were already written to the file, so this appends
								// only the last part and records the file as the result.
								if (isUseFile){									
									try {
										resultStream.write(buffer, 0, len); // reading up to the returned value
										rcOutputFileName = outputFileName;
									} catch (IOException e) {
					                    logger.alert("("+displayHostName+") "+e.toString());
									}
								} else {
									// Copies from the buffer start, not from readStart, so the
									// result holds everything received since the buffer was last
									// emptied.
									resultByte = new byte[len];
									System.arraycopy(buffer, 0, resultByte, 0, len);
								}
								// getOutput always passes true, so any bytes received after the
								// match, such as the prompt's trailing space, are discarded as
								// well.
								if(clear) {
									write_pos = 0;
									for(int i=0; i<buffer.length; i++) buffer[i] = 0;
								}
								else {
									// Keeps the bytes after the match by moving them to the front
									// and zeroing the vacated tail, so a following call still sees
									// them.
									inx += searchStr.length();
									
									System.arraycopy(buffer, inx, buffer, 0, buffer.length - inx);
									for(int i=write_pos-inx; i<write_pos; i++) buffer[i] = 0;
									write_pos -= inx;
								}
								// Sets where the next incremental check begins; after clearing,
								// this is 0.
								read_pos = write_pos - 1;
								if(read_pos < 0) read_pos = 0;
								break;
							}
							else if (isUseFile){
								len = write_pos - searchStr.length(); // up to size less than the searchStr, which might appear next         
								// Example: write_pos 5000 with a 22-byte marker writes 4978 bytes
								// to the file and keeps the last 22 at the front, so a marker
								// split across reads is still found whole.
								if (len > 0){									
									try {
										resultStream.write(buffer, 0, len);
									} catch (IOException e) {
					                    logger.alert("("+displayHostName+") "+e.toString());
									}
									// copying the remaining size of the searchStr length, which might appear next
									System.arraycopy(buffer, write_pos - searchStr.length(), buffer, 0, searchStr.length());
									write_pos = searchStr.length();
									for(int i=searchStr.length(); i<buffer.length; i++) buffer[i] = 0;
								}
							}
						}
						// Reached after a check without a match; the next check's overlap window
						// starts here.
						read_pos = write_pos - 1;
						if(read_pos < 0) read_pos = 0;
					}

					try {
						// Releases the monitor so the reader can append, returning on notify or
						// after one second.
						synchronizer.wait(1000);
						if(buffer_change) {
							curr_timeout = timeout;
							buffer_change = false;
							long curr_time = new Date().getTime();
							long delta = curr_time - last_check;
							// last_check starts at 0, so the first batch of data is always
							// checked; later batches within 30 seconds are checked only once a
							// wait passes with no new data.
							if(delta > 30000) {
								last_check = curr_time;
								check_str = true;
							}
							else {
								check_str = false;
							}
						}
						else {
							check_str = true;
						}
					}
					catch(InterruptedException e) {
						logger.critical("("+displayHostName+") Problems with telnet", e);
					}
					// Output cut off by end of stream yields no result, so the caller gets
					// TimeoutErrorException.
					if(isEOF) {
						rcOutputFileName = null;
						resultByte = null;
						break;
					}
				}
				if (isUseFile)
					try {
						resultStream.flush();
						resultStream.close();
					} catch (IOException e) {
	                    logger.alert("("+displayHostName+") "+e.toString());
						rcOutputFileName = null;
					}
			}
			byte[] result = null;
			// In file mode the result is the path as bytes; callers turn it back into a String to
			// open or rename the file.
			if (isUseFile){
				if (rcOutputFileName != null)
						result = rcOutputFileName.getBytes();
			} else {
				result = resultByte;
			}
			if (result == null)
				throw new TimeoutErrorException();
			if (logger.isDebugEnabled()) logger.debug("("+displayHostName+") Found prompt "+searchStr);
			return result;			
		}	
	}

	/**
	 * Sends the text as default-encoding bytes; false means the connection could not be written
	 * to.
	 */
	protected boolean telnetWrite(String str) { 
		try {
			out.write(str.getBytes());
		}
		catch(IOException e) {
			logger.alert("("+displayHostName+") Error writing to telnet session : "+e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Always clears after a match, so each wait starts from data received after the previous one.
	 */
	protected byte[] getOutput(String searchStr, int timeout, boolean isUseFile) throws TimeoutErrorException {
		byte[] output = telnetReader.getBuffer(searchStr, timeout, true, isUseFile);
		if (logger.isLowDebugEnabled()) logger.low("("+displayHostName+") OUTPUT="+output);
		return output;
	}

	/**
	 * Waits for the login and Password prompts and answers each, then waits up to 10 quiet seconds
	 * for "Login incorrect". A timeout on that last wait counts as success, so a correct login
	 * takes at least that wait, while finding the text returns false.
	 */
	protected boolean getLogin(String username, String password) {
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Telnet waiting for login");
		try {
			if(getOutput("login", loginTimeout, isUseFileLogin) == null) {
				logger.alert("("+displayHostName+") ERROR getting telnet login prompt");
				return false;
			}
		} catch (TimeoutErrorException e) {
			logger.alert("("+displayHostName+") Timeout ERROR getting telnet login prompt");
			return false;
		}
		if(!telnetWrite(username+"\n")) return false;
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Telnet waiting for password");
		try {
			if(getOutput("Password", loginTimeout, isUseFileLogin) == null) {
				logger.alert("("+displayHostName+") ERROR getting telnet password prompt");
				return false;
			}
		} catch (TimeoutErrorException e) {
			logger.alert("("+displayHostName+") Timeout ERROR getting telnet password prompt");
			return false;
		}
		if(!telnetWrite(password+"\n")) return false;
		try {
			if(getOutput("Login incorrect", 10, isUseFileLogin) == null) return true;
			logger.alert("("+displayHostName+") ERROR telnet login incorrect");
			return false;
		}
		catch (TimeoutErrorException e) {}
		return true;
	}

	/**
	 * Starts /bin/sh and turns off terminal echo so sent commands are not copied back into the
	 * captured output. It then confirms the shell answers by echoing a marker and waiting for it.
	 * The fixed sleeps give the steps whose output is not awaited time to take effect. Finally it
	 * runs a first wrapped command and waits for its marker prompt.
	 */
	protected boolean getShell() {
		if(!telnetWrite("\n\n\n\n\n\n")) return false;
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Telnet running /bin/sh");
		if(!telnetWrite("/bin/sh\r\n")) return false;
		try { Thread.sleep(sleepTimeout); } catch(InterruptedException e) {
			logger.critical("("+displayHostName+") Problems in getting telnet shell", e);
		}
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Telnet running /bin/stty");
		if(!telnetWrite("/bin/stty -echo\r\n")) return false;
		try { Thread.sleep(sleepTimeout); } catch(InterruptedException e) {
			logger.critical("Problems in getting telnet shell", e);
		}
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Telnet running /bin/echo CONTINUITY_SCANNER_STTY");
		if(!telnetWrite("/bin/echo CONTINUITY_SCANNER_STTY \r\n")) return false;
		try {
			if(getOutput("CONTINUITY_SCANNER_STTY", loginTimeout, isUseFileLogin) == null) {
				logger.alert("("+displayHostName+") ERROR getting telnet stty prompt");
				return false;
			}
		} catch (TimeoutErrorException e1) {
			logger.alert("("+displayHostName+") Timeout ERROR getting telnet stty prompt");
			return false;
		}
		
		try { Thread.sleep(sleepTimeout); } catch(InterruptedException e) {
			logger.critical("("+displayHostName+") Problems in getting telnet shell", e);
		}
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Telnet running /bin/echo CONTINUITY_SCANNER_START");
		// PS2 is emptied so continuation prompts add no text to captured output.
		if(!runTelnetCommand("/bin/echo CONTINUITY_SCANNER_START;PS2=\"\"")) return false;
		try {
			if(getOutput(curr_prompt, loginTimeout, isUseFileLogin) != null) return true;
			logger.alert("("+displayHostName+") ERROR getting telnet start prompt");
			return false;
		} catch (TimeoutErrorException e) {
			logger.alert("("+displayHostName+") Timeout ERROR getting telnet start prompt");
			return false;
		}
	}

	/**
	 * Reads the timeout and file-mode settings and opens the connection, using port 23 when port
	 * is null, empty or not a number. It then starts the reader, logs in and prepares the shell.
	 * Any earlier connection on this object is closed first, and each failure closes the
	 * connection and throws ConnectionErrorException or AuthenticationErrorException.
	 */
	public void connect(String displayName, String host, String port, String username, String password, String cacheFilePrefix) 
			throws DataCollectionException {	
		displayHostName = displayName;
		loginTimeout = SystemSettings.getIntegerProperty("mediator.login.telnet.timeout.login", 60);
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") loginTimeout = " + loginTimeout);
		readerTimeout = SystemSettings.getMinutesPropertyAsSeconds("mediator.login.telnet.timeout.reader", 10L).intValue();
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") readerTimeout = " + readerTimeout);
		sleepTimeout = SystemSettings.getSecondsPropertyAsMillis("mediator.login.telnet.timeout.sleep", 5L).intValue();
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") sleepTimeout = " + sleepTimeout);
        // "true" puts both login and command output in files and "false" keeps both in memory; any
        // other value keeps login in memory and commands in files. When unset, the current field
        // values stay.
        String isUseFileMode = SystemSettings.getProperty("mediator.login.telnet.mode.files");
        if (isUseFileMode != null){
        	if (isUseFileMode.equalsIgnoreCase("true")){
        		isUseFileLogin = true;
        		isUseFileCommand = true;
        	} else if (isUseFileMode.equalsIgnoreCase("false")) {
        		isUseFileLogin = false;
        		isUseFileCommand = false;
        	} else {
        		isUseFileLogin = false;
        		isUseFileCommand = true;
        	}
        	if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") mode files = " + isUseFileMode);
        }
		hostName = host;
		int portNumber = TelnetDefaultPort;
		if(port != null && !port.equals("")) {
			try {
				portNumber = Integer.parseInt(port);
			}
			catch(NumberFormatException e) {
				logger.alert("("+displayHostName+") Invalid port "+port);
				portNumber = TelnetDefaultPort;
			}
		}
		this.cacheFilePrefix = cacheFilePrefix;
		logger.info("("+displayHostName+") Telnet connecting "+displayName+":"+portNumber+" ("+host+") with user " + username);
		if(urlConnection != null) disconnect();
		try {
			URL url = new URL("telnet", hostName, portNumber, "", new URLStreamHandler());
			urlConnection = url.openConnection();
			urlConnection.connect();
		} catch(IOException e) {
			urlConnection = null;
			String msg = e.getMessage();
			logger.info("("+displayHostName+") ERROR Telnet connecting "+displayName+":"+portNumber+" ("+hostName+") : " + msg);
			throw new ConnectionErrorException("Telnet ("+portNumber+"): "+msg);
		}

		if(urlConnection instanceof TelnetURLConnection) {
			((TelnetURLConnection)urlConnection).setTelnetTerminalHandler(new DefaultTelnetTerminalHandler());
		}

		try {
			out = urlConnection.getOutputStream();
			in = urlConnection.getInputStream();
		} catch(IOException e) {
			logger.info("("+displayHostName+") No telnet connection to host "+hostName + " : " + e.getMessage());
			disconnect();
			String msg = e.getMessage();
			logger.info("("+displayHostName+") Telnet connection error to host "+hostName+" : " + msg);
			throw new ConnectionErrorException("Telnet ("+portNumber+"): "+msg);
		}

		// Must start before getLogin, whose waits depend on the reader filling the buffer.
		telnetReader = new telnetReaderThread();
		telnetReader.start();

		if(!getLogin(username, password)) {
			disconnect();
			logger.alert("("+displayHostName+") Telnet authentication error on host "+hostName);
			throw new AuthenticationErrorException("Telnet ("+portNumber+"): Authentication Error");
		}

		if(!getShell()) {
			disconnect();
			logger.alert("("+displayHostName+") Telnet shell error on host "+hostName);
			throw new ConnectionErrorException("Telnet ("+portNumber+"): Error getting shell prompt");
		}
	}

	/**
	 * Streams are closed before the join so the reader's blocking read can return; the join waits
	 * at most 10 seconds. With no connection, only the reader is joined.
	 */
	public void disconnect() {
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Telnet disconnect "+hostName);
		hostName = "";
		if(urlConnection != null) {
			try {
				if(in != null) in.close();
				if(out != null) out.close();
				((TelnetURLConnection)urlConnection).disconnect();
			}catch(IOException e) {
				logger.critical("("+displayHostName+") Problems in disconnecting from telnet", e);
			}
			urlConnection = null;
		}
		try {
			if(telnetReader != null) telnetReader.join(10000);
			telnetReader = null;
		}catch(InterruptedException e) {
			logger.critical("("+displayHostName+") Problems in disconnecting from telnet", e);
		}
		return ;
	}

	/**
	 * Runs the command and waits up to readerTimeout quiet seconds for its marker. It stores the
	 * output under a temp-dir name built from cacheFilePrefix and commandName and returns that
	 * path. Returns null when the command cannot be sent or yields no output, while a timeout
	 * propagates as TimeoutErrorException. A later call with the same prefix and commandName
	 * targets the same file.
	 */
	public String getRawInput(String commandName, String command) throws TimeoutErrorException {
		if(!runTelnetCommand(command)){
			if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") ERROR runnign command ("+command+")");
			return null;
		}
		byte[] command_output = getOutput(curr_prompt, readerTimeout, isUseFileCommand);
		if(command_output == null) {
			if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") ERROR runnign command ("+command+")");
			return null;
		}
		if(logger.isLowDebugEnabled()) logger.low("("+displayHostName+") Command output = "+new String(command_output));

		String fileNameTmp = "Cache-"+cacheFilePrefix+"-"+commandName;
		String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
		String fileName = Util.getTempDir()+"/"+fixFileNameTmp;
		// Here command_output is the temp file's name, so the file is moved to the cache name
		// instead of copying its data.
		if(isUseFileCommand){
			// result command might be very big, that is why we redirect it to a file
			// first save command return to the output stream 				
			String command_output_string = new String(command_output);		
			File command_output_file = new File(command_output_string);
			File cache_file = new File(fileName);
			Utils.rename(command_output_file,cache_file);
		} else {
			// A write failure is only logged, and the path is still returned.
			InputStream is = StringToStreamCovertor.convertToInputStream(command_output);			
			boolean rc = StringToStreamCovertor.inputStreamToFileBinary(is, fileName);
			if(!rc) {
				logger.alert("("+displayHostName+") IOError in running command "+commandName);
			}
		}
		return fileName;
	}

	/**
	 * Reports only whether a connection object is held.
	 */
	public boolean checkConnection(){
		if(urlConnection == null) {
			logger.critical("("+displayHostName+") No telnet connection");
			return false;
		}        
		return true;
	}

	/**
	 * Like getRawInput but returns the output as a String and waits only a tenth of readerTimeout,
	 * which is 60 quiet seconds with 600. It follows the login file mode, and in file mode the
	 * temp file is read back into the string.
	 */
	public String runCommand(String command) { //TODO: maybe move to base class
		if(!runTelnetCommand(command)){
			logger.alert("("+displayHostName+") ERROR runnign command ("+command+")");
			return null;
		}
		byte[] command_output = null;
		try {
			command_output = getOutput(curr_prompt, readerTimeout/10, isUseFileLogin);
		} catch (TimeoutErrorException e1) {
			logger.alert("("+displayHostName+") Timeout ERROR runnign command ("+command+")");
			return null;
		}        
		if(command_output == null){
			logger.alert("("+displayHostName+") ERROR runnign command ("+command+")");
			return null;
		}
		String rc = new String(command_output);
		if(isUseFileLogin) {
			try {
				InputStream is = new FileInputStream(rc);
				rc = StringToStreamCovertor.convertToString(is);
			} catch (FileNotFoundException e) {
				logger.alert("("+displayHostName+") "+e.toString());
			}
		}
		if(logger.isLowDebugEnabled()) logger.low("("+displayHostName+") Command output = "+rc);			
		return rc;
	}

	/**
	 * Wraps the command so PS1 is empty while it runs and then set to a new marker, which the
	 * shell prints as its prompt once the command ends. Example: with prompt_index 3, "ls" is sent
	 * as PS1="";ls;PS1=" " + prompt_prefix + "3 " plus a newline, and curr_prompt becomes
	 * prompt_prefix followed by 3. Returns false with no connection or a failed write.
	 */
	public boolean runTelnetCommand(String command) {        
		if(urlConnection == null) {
			logger.alert("("+displayHostName+") No telnet connection. Failed running command");
			return false;
		}
		// A trailing newline would end the line before the closing PS1 assignment, so it is
		// trimmed off.
		command = command.trim();
		curr_prompt = prompt_prefix+Integer.valueOf(prompt_index).toString();
		String runCommand = "PS1=\"\";"+command+";PS1=\" "+curr_prompt+" \"\n";
		prompt_index++;
		if(logger.isDebugEnabled()) logger.debug("("+displayHostName+") Running "+runCommand);
		return telnetWrite(runCommand);
	}

}
