package rg.mediator.scanner;

import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.util.logging.ContLogger;

/**
 * A generic scanner that implements a little more logic than
 * the basic scanner. Handles special output readers. Some issues can be observed
 * because there's no real signature of the end of the buffer. 
 *
 */
public class TelnetEchoScanner extends TelnetScanner
{
	private static final ContLogger logger = ContLogger.getLogger(TelnetEchoScanner.class);
	private final String echoStart = "_CONTINUITY_START_";
	private final String echoEnd = "_CONTINUITY_END_";
	
	/**
	 * The reader with echo uses the "START", "command", "END" blocks to find its way to
	 * the final results. It still needs to perform the execution of the two versions of the
	 * command in order to not leave in the buffer the final "END". 
	 * 
	 * @param searchStr - will be ignored
	 * @param timeout - the timeout passed to each of the three reads
	 * @param isUseFile - passed on to the reader to select file based reading
	 * @return a byte array representing the contents of the buffer (or file)
	 * @throws TimeoutErrorException
	 */
	@Override
	public byte[] getOutput(String searchStr, int timeout, boolean isUseFile) throws TimeoutErrorException{
		// The quoted marker appears only in the terminal's echo of the typed line, so this read
		// skips the echoed line up to the start marker.
		byte[] precommand1 = telnetReader.getBuffer("\"" + echoStart+"\"", timeout, false, isUseFile);
		if (logger.isLowDebugEnabled()){
			logger.low("("+displayHostName+") PREOUTPUT1="+new String(precommand1));
		}
		// The bare marker next appears in the command's own output. This read also consumes the
		// rest of the echoed line, including the quoted end marker, so the next read cannot stop
		// there.
		byte[] precommand2 = telnetReader.getBuffer(echoStart, timeout, false, isUseFile);
		if (logger.isLowDebugEnabled()){
			logger.low("("+displayHostName+") PREOUTPUT2="+new String(precommand2));
		}
		// What remains up to the end marker is the command's output.
		byte[] output = telnetReader.getBuffer(echoEnd, timeout, true, isUseFile);
		if (logger.isLowDebugEnabled()){
			logger.low("("+displayHostName+") OUTPUT="+new String(output));
		}
		return output;
	}
	
	/**
	 * The "Echo Scanner" needs to establish an end to the reading of the command in the form
	 * of echoed start and end markers around the command.
	 */
	@Override
	public boolean runTelnetCommand(String command){
		if (urlConnection == null) {
			logger.alert("("+displayHostName+") No telnet connection. Failed running command");
			return false;
		}
		
		// For example, " uname -a " becomes echo "_CONTINUITY_START_";uname -a;echo
		// "_CONTINUITY_END_" plus one newline. Trimming keeps a trailing newline from splitting
		// the line.
		command = command.trim();
		String runCommand = "echo \"" + echoStart + "\";" + command + ";echo \"" + echoEnd + "\"\n";

		if (logger.isDebugEnabled()) {
			logger.debug("("+displayHostName+") Running " + runCommand);
		}
		
		return telnetWrite(runCommand);
	}
	
	/**
	 * The challenge here is to perform the echo scanner workflow with command prefixing.
	 * The pattern of the reading is here exactly like that of the telnet scanner. The password
	 * is sent once and the output is then checked for a failed login.
	 */
	@Override
	public boolean getLogin(String username, String password){
		if (logger.isDebugEnabled()){
			logger.debug("("+displayHostName+") Telnet waiting for login");
		}
		
		try {
			// This uses the plain parent reading, since login prompts carry no markers. A missing
			// login prompt, whether null or a timeout, is not fatal: the username is skipped and
			// the password prompt is awaited.
			if (super.getOutput("login", 20, isUseFileLogin) == null) {
				if (logger.isDebugEnabled()){
					logger.debug("("+displayHostName+") No telnet echo login prompt. Trying password");
				}
			} else {
				if (!telnetWrite(username + "\n")) {
					return false;
				}
			}
		} catch (TimeoutErrorException e1) {
			if (logger.isDebugEnabled()){
				logger.debug("("+displayHostName+") No telnet echo login prompt. Trying password");
			}
		}
		
		if (logger.isDebugEnabled()){
			logger.debug("("+displayHostName+") Telnet waiting for password");
		}
		try {
			// Unlike the login prompt, a missing password prompt ends the login.
			if (super.getOutput("Password", this.readerTimeout, isUseFileLogin) == null) {
				logger.alert("(" + displayHostName + ") ERROR getting telnet password prompt");
				return false;
			}
		} catch (TimeoutErrorException e) {
			logger.alert("(" + displayHostName + ") Timeout ERROR getting telnet password prompt");
			return false;
		}
		

		if (!telnetWrite(password + "\n")) {
			return false;
		}

		// Success means "Login incorrect" did not appear within a timeout of 10. A null result and
		// a timeout both count as logged in.
		try {
			// "Login incorrect"
			if (super.getOutput("Login incorrect", 10, isUseFileLogin) == null)
				return true;
			else {
				logger.alert("(" + displayHostName + ") ERROR telnet login incorrect");
				return false;
			}
		} catch (TimeoutErrorException e) {
			return true;
		}

	}
	
	/**
	 * Enter a few newlines, sleep, and return. Mistakes in the configuration can
	 * cause this to take more than usual - which will generally cause the
	 * connection to be aborted.
	 * 
	 * @return true even in the case where a sleep fails.
	 */
	@Override
	public boolean getShell() {
		try {
			// An interrupted sleep is logged and ignored. Only a failed write makes this return
			// false.
			Thread.sleep(sleepTimeout);
		} catch (InterruptedException e) {
			logger.critical("("+displayHostName+") Problems in getting telnet shell", e);
		}
		if (!telnetWrite("\n\n\n\n\n\n")) {
			return false;
		}

		try {
			Thread.sleep(sleepTimeout);
		} catch (InterruptedException e) {
			logger.critical("("+displayHostName+") Problems in getting telnet shell", e);
		}

		return true;
	}
	
}
