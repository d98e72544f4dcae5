package com.lanvilin.commons.util;

import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * Class to safely execute processes. This class preforms reading of output from
 * command and error streams and allows to wait for the process to finish.
 * According to the configuration
 * 
 * 
 */
public class ProcessExec {

	/**
	 * Logger to use in case we don't direct and print stderr and stdout
	 */
	private static final ContLogger logger = ContLogger.getLogger(
			ProcessExec.class, "external", true);

	/**
	 * Original configuration of the execution
	 */
	private ProcessExecConfiguration conf;

	/**
	 * Error code
	 */
	private int errorCode = 0;
	/**
	 * Output
	 */
	private String output = "";
	/**
	 * Is timed out
	 */
	private boolean isTimedOut = false;

	/**
	 * Default constructor, sets configuraion to default
	 */
	public ProcessExec() {
		this.conf = new ProcessExecConfiguration();
	}

	/**
	 * Sets configuration to parameter
	 * 
	 * @param conf
	 */
	public void setConfiguration(ProcessExecConfiguration conf) {
		this.conf = conf;
	}

	/**
	 * Construct this object with a designated execution configurtion
	 * 
	 * @param conf
	 */
	public ProcessExec(ProcessExecConfiguration conf) {
		this();
		this.conf = conf;
	}

	/**
	 * Execute the command according to the current configuration. Another run
	 * will overide last execute output. Configuration stays the same.
	 * 
	 * @param command
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 */
	public void execute(String command) throws IOException, InterruptedException,
			TimeoutErrorException {
		execute(command, null, true);
	}

	public static void main(String[] args) {
		// Manual run. The 2 ms limit expires at the first 500 ms poll unless robocopy has
		// finished, and the resulting TimeoutErrorException skips the second call.
		try {
			System.out.println(0);
			executeWaitTimeout("robocopy c:\\sponga3 c:\\sponga6 /MIR", 2L);
			System.out.println(1);
			executeWaitTimeout("robocopy c:\\sponga3 c:\\sponga5 /MIR", 100000L);
			System.out.println(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Execute the command according to the current configuration.
	 * Another run will override the output of last output run. Configuration stays the same.
	 * 
	 * @param command
	 *            the command to execute
	 * @param workingDirectory
	 *            work directory of command, can be null
	 * @param runAsCmd
	 *            should we run as a shell command
	 * @throws InterruptedException 
	 * @throws IOException 
	 * @throws TimeoutErrorException 
	 */
	public void execute(String command, String workingDirectory, boolean runAsCmd) throws IOException, InterruptedException, 
			TimeoutErrorException {
		// Overide working directory from entry
		File workingDirectoryFile = null;
		if (workingDirectory != null) {
			workingDirectoryFile = new File(workingDirectory);
		}
		if (runAsCmd) {
			// This prefix works only on Windows. Runtime.exec(String) splits the command on
			// whitespace and does not treat quotes as grouping.
			command = "cmd.exe /c " + command;
		}
		// A null environment inherits this JVM's variables, and a null working directory uses this
		// JVM's current directory.
		Process ps = Runtime.getRuntime().exec(command, null,
				workingDirectoryFile);

		// Prepare streams handler
		Thread stdOut;
		Thread stdErr;
		boolean confidential = false;
		switch (this.conf.getLogType()) {
		case CONFIDENTIAL_TO_LOGER:
			confidential = true;
		// No break above: the confidential case falls through so it shares these logger handlers,
		// with only the confidential flag set.
		case OUTPUT_TO_LOGGER:
			stdOut = new StraightToLogStream(ps.getInputStream(), false,
					command, workingDirectory, confidential);
			stdErr = new StraightToLogStream(ps.getErrorStream(), true,
					command, workingDirectory, confidential);
			break;
		case OUTPUT_TO_STRING:
			stdOut = new SaveOutputStream(ps.getInputStream());
			stdErr = new SaveOutputStream(ps.getErrorStream());
			break;
		case NO_OUTPUT:
		default:
			stdOut = new NullStream(ps.getInputStream());
			stdErr = new NullStream(ps.getErrorStream());
			break;
		}
		// Both pipes are drained on their own threads from the start, because a child that fills
		// an unread pipe can block and never exit. When shouldWait is false, execute returns here
		// and errorCode and output are left as they were.
		stdErr.start();
		stdOut.start();

		// Let process execute and return exit code
		if (this.conf.isShouldWait()) {
			// A positive timeout takes precedence, and timeoutNoOutput is consulted only when
			// timeout is 0 or less.
			if (this.conf.getTimeout() > 0) {
				// Wait for process to finish (or timeout)
				Timeout to = new Timeout(ps, this);
				// The helper thread blocks in waitFor. If it ends before the deadline, the process
				// has exited.
				Thread t = new Thread(to);
				t.start();
				long time = 0;
				long timeout = this.conf.getTimeout();
				long sleep = 500;
				try {
					// The loop polls in 500 ms steps, so the real wait rounds up. A 1200 ms
					// timeout is checked at 500, 1000 and 1500 ms, and a 2 ms timeout still waits
					// 500 ms.
					while (time < timeout && t.isAlive()) {
						Thread.sleep(sleep);
						time += sleep;
					}
					// Interrupting the helper only ends its waitFor and sets isTimedOut; the
					// process itself is not destroyed. If the process already exited, the
					// interrupt has no effect.
					t.interrupt();
					// Gives the helper time to record isTimedOut before the flag is read below.
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
				}
				if (isTimedOut) {
					throw new TimeoutErrorException("Process Timeout");
				}
			} else if (this.conf.getTimeoutNoOutput() > 0) {
				// Wait for process to finish (or timeout), timer is reset on new output
				Timeout to = new Timeout(ps, this);
				Thread t = new Thread(to);
				t.start();
				// Combined stdout and stderr length seen at the last poll. Any growth resets the
				// idle timer.
				int outputSize = 0;
				long time = 0;
				long timeoutNoOutput = this.conf.getTimeoutNoOutput();
				long sleep = 500;
				try {
					while (time < timeoutNoOutput && t.isAlive()) {
						Thread.sleep(sleep);
						time += sleep;
						// Check size
						if (this.conf.getLogType() == ProcessExecOutputType.OUTPUT_TO_STRING) {
							SaveOutputStream sErr = (SaveOutputStream) stdErr;
							SaveOutputStream sOut = (SaveOutputStream) stdOut;
							int curOutputSize = sErr.getOutputSize()
									+ sOut.getOutputSize();
							if (curOutputSize > outputSize) {
								outputSize = curOutputSize;
								time = 0;
							}
						}
					}
					t.interrupt();
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
				}
				if (isTimedOut) {
					// With shouldContinueOnTimeoutNoOutput set, the timeout is only logged, and
					// whatever output was captured is still saved, possibly partial.
					if (!this.conf.isShouldContinueOnTimeoutNoOutput()) {
						throw new TimeoutErrorException("Process Timeout");
					} else {
						logger.info("Ignoring timeout on command.");
					}
				}
			} else {

				// This wait has no limit. Only a nonzero exit code is stored; otherwise errorCode
				// keeps its earlier value.
				int errorcode = ps.waitFor();
				if (errorcode != 0) {
					errorCode = errorcode;
				}
			}

			// Save output if instructed to do so
			if (this.conf.getLogType() == ProcessExecOutputType.OUTPUT_TO_STRING) {
				if (!isTimedOut) {
					stdErr.join();
					stdOut.join();
				}
				// Result is stderr, then a newline only if stderr was non-empty, then stdout. For
				// example, err "E\r\n" and out "O\r\n" give "E\r\n\nO\r\n".
				SaveOutputStream sErr = (SaveOutputStream) stdErr;
				output = sErr.getOutput();
				if (!output.equals("")) {
					output += "\n";
				}
				SaveOutputStream sOut = (SaveOutputStream) stdOut;
				output += sOut.getOutput();
			}
		}
	}

	/**
	 * Should be called after wait only!
	 * 
	 * @return error code, 0 if no error
	 */
	public int getErrorCode() {
		// Also 0 when the caller did not wait, or when a timeout ended the wait before the exit
		// code was read.
		return errorCode;
	}

	public String getOutput() {
		return output;
	}

	/**
	 * Execute command and wait until it finishes
	 * 
	 * @param command
	 * @return false if process has non zero exit code, true otherwise
	 * @throws InterruptedException
	 * @throws IOException
	 */
	public static boolean executeWait(String command) throws IOException,
			InterruptedException, TimeoutErrorException {
		return executeWait(command, null, true, false);
	}

	public static boolean executeWait(String command, boolean isConfidential)
			throws IOException, InterruptedException, TimeoutErrorException {
		return executeWait(command, null, true, isConfidential);
	}

	/**
	 * Execute command and wait until it finishes
	 * 
	 * @param command
	 * @param workingDirectory
	 * @param runAsCmd
	 * @return false if process has non zero exit code, true otherwise
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 */
	public static boolean executeWait(String command, String workingDirectory,
			boolean runAsCmd, boolean isConfidential) throws IOException,
			InterruptedException, TimeoutErrorException {
		ProcessExecOutputType type;
		if (isConfidential) {
			type = ProcessExecOutputType.CONFIDENTIAL_TO_LOGER;
		} else {
			type = ProcessExecOutputType.OUTPUT_TO_LOGGER;
		}
		// Waits with no timeout. Output goes to the logger, so only the exit code is reported.
		ProcessExecConfiguration pec = new ProcessExecConfiguration(true, type);
		ProcessExec pe = new ProcessExec(pec);
		pe.execute(command, workingDirectory, runAsCmd);
		if (pe.getErrorCode() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Execute command and wait until it finishes or until the timeout has
	 * passed.
	 * 
	 * @param command
	 * @param timeout
	 * @return false if process has non zero exit code, true otherwise
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 *             if the timeout has passed
	 */
	public static boolean executeWaitTimeout(String command, long timeout)
			throws IOException, InterruptedException, TimeoutErrorException {
		return executeWaitTimeout(command, timeout, null, true);
	}

	/**
	 * Execute command and wait until it finishes or until the timeout has
	 * passed.
	 * 
	 * @param command
	 * @param timeout
	 * @param isConfidential
	 * @return false if process has non zero exit code, true otherwise
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 *             if the timeout has passed
	 */
	public static boolean executeWaitTimeout(String command, long timeout,
			boolean isConfidential) throws IOException, InterruptedException,
			TimeoutErrorException {
		return executeWaitTimeout(command, timeout, null, true, isConfidential);
	}

	/**
	 * Execute command and wait until it finishes or until the timeout has
	 * passed.
	 * 
	 * @param command
	 * @param timeout
	 * @param workingDirectory
	 * @param runAsCmd
	 * @return false if process has non zero exit code, true otherwise
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 *             if the timeout has passed
	 */
	public static boolean executeWaitTimeout(String command, long timeout,
			String workingDirectory, boolean runAsCmd) throws IOException,
			InterruptedException, TimeoutErrorException {
		return executeWaitTimeout(command, timeout, workingDirectory, runAsCmd,
				false);
	}

	/**
	 * Execute command and wait until it finishes or until the timeout has
	 * passed.
	 * 
	 * @param command
	 * @param timeout
	 * @param workingDirectory
	 * @param runAsCmd
	 * @param isConfidential
	 * @return false if process has non zero exit code, true otherwise
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 *             if the timeout has passed
	 */
	public static boolean executeWaitTimeout(String command, long timeout,
			String workingDirectory, boolean runAsCmd, boolean isConfidential)
			throws IOException, InterruptedException, TimeoutErrorException {
		// timeout is in milliseconds. A value of 0 or less waits without limit, like executeWait.
		ProcessExecConfiguration pec = new ProcessExecConfiguration(true,
				isConfidential ? ProcessExecOutputType.CONFIDENTIAL_TO_LOGER
						: ProcessExecOutputType.OUTPUT_TO_LOGGER, timeout);
		ProcessExec pe = new ProcessExec(pec);
		pe.execute(command, workingDirectory, runAsCmd);
		if (pe.getErrorCode() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Execute command and don't wait until it finishes, destroy reference to
	 * command.
	 * 
	 * @param command
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 */
	public static void executeDontWait(String command) throws IOException,
			InterruptedException, TimeoutErrorException {
		executeDontWait(command, null, true, false);
	}

	/**
	 * Execute command and don't wait until it finishes, destroy reference to
	 * command.
	 * 
	 * @param command
	 * @param workingDirectory
	 * @param runAsCmd
	 * @param isConfidential
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 */
	public static void executeDontWait(String command,
			String workingDirectory, boolean runAsCmd, boolean isConfidential)
			throws IOException, InterruptedException, TimeoutErrorException {
		ProcessExecOutputType type;
		if (isConfidential) {
			type = ProcessExecOutputType.CONFIDENTIAL_TO_LOGER;
		} else {
			type = ProcessExecOutputType.OUTPUT_TO_LOGGER;
		}
		// Because shouldWait is false, execute returns right after starting and the exit code is
		// never read. The handler threads keep logging until the process closes its pipes.
		ProcessExecConfiguration pec = new ProcessExecConfiguration(false, type);
		ProcessExec pe = new ProcessExec(pec);
		pe.execute(command, workingDirectory, runAsCmd);
	}

	/**
	 * Execute command, wait for it to finish and return output and error
	 * 
	 * @param command
	 * @return output of command and error put together (first error, then new
	 *         line AND output). Error code is not returned
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 */
	public static String executeAndGetOutput(String command)
			throws IOException, InterruptedException, TimeoutErrorException {
		return executeAndGetOutput(command, null, true, 0,false);

	}

	/**
	 * Execute command, wait for it to finish and return output and error
	 * 
	 * @param command
	 * @param timeoutNoOutput
	 *            - timeout if no output appears in the timeout
	 * @return output of command and error put together (first error, then new
	 *         line AND output). Error code is not returned
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 */
	public static String executeAndGetOutput(String command,
			long timeoutNoOutput, boolean shouldContinueOnTimeoutNoOutput)
			throws IOException, InterruptedException, TimeoutErrorException {
		return executeAndGetOutput(command, null, true, timeoutNoOutput, shouldContinueOnTimeoutNoOutput);

	}

	/**
	 * Execute command, wait for it to finish and return output and error
	 * 
	 * @param command
	 * @param workingDirectory
	 * @param runAsCmd
	 * @param timeoutNoOutput
	 *            timeout if no output appears in the timeout
	 * @return output of command and error put together (first error, then new
	 *         line AND output). Error code is not returned
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws TimeoutErrorException
	 */
	public static String executeAndGetOutput(String command,
			String workingDirectory, boolean runAsCmd, long timeoutNoOutput,
			boolean shouldContinueOnTimeoutNoOutput) throws IOException,
			InterruptedException, TimeoutErrorException {
		ProcessExecConfiguration pec = new ProcessExecConfiguration(true,
				ProcessExecOutputType.OUTPUT_TO_STRING);
		// Zero or negative leaves timeoutNoOutput at 0, which waits without limit.
		if (timeoutNoOutput > 0) {
			pec.setTimeoutNoOutput(timeoutNoOutput);
		}
		pec.setShouldContinueOnTimeoutNoOutput(shouldContinueOnTimeoutNoOutput);
		ProcessExec pe = new ProcessExec(pec);
		pe.execute(command, workingDirectory, runAsCmd);
		// The exit code is not checked; only the combined text is returned.
		return pe.getOutput();
	}

	// Auxilary stream handling classes

	/**
	 * Stream handler that does nothing
	 * 
	 */
	static class NullStream extends Thread {
		private InputStream is;

		/**
		 * Construct
		 * 
		 * @param is
		 */
		public NullStream(InputStream is) {
			this.is = is;
		}

		@Override
		public void run() {
			try {
				int i;
				// Bytes are read and dropped only so the pipe never fills. EOF or an IOException
				// ends the thread.
				while ((i = is.read()) > -1) {
					// Null stream do nothing
				}
			} catch (IOException e) {
				// Null stream do nothing
			}
		}
	}

	/**
	 * Stream handler to send all output to a designated logger
	 * 
	 */
	static class StraightToLogStream extends Thread {
		private BufferedReader reader;
		private boolean isErr;
		private boolean isConfidentialCMD;
		private String name;
		private String workingDirectory;

		/**
		 * Construct
		 * 
		 * @param is
		 * @param isErr
		 *            should treat this stream as error stream ?
		 * @param name
		 *            name of command
		 * @param workingDirectory
		 *            command working directory, can be null
		 */
		public StraightToLogStream(InputStream is, boolean isErr, String name,
				String workingDirectory, boolean isConfidentialCMD) {
			reader = new BufferedReader(new InputStreamReader(is));
			this.isErr = isErr;
			this.name = name;
			this.workingDirectory = workingDirectory;
			this.isConfidentialCMD = isConfidentialCMD;
		}

		@Override
		public void run() {
			try {
				// Make sure we are started properly
				if (isConfidentialCMD) {
					logger.info("starting confidential command - "
							+ "Sensitive information is included in this command"
							+ (workingDirectory == null ? "" : " under "
									+ "directory " + workingDirectory));
				} else {
					logger.info("starting " + name
							+ (workingDirectory == null ? "" : " under "
									+ "directory " + workingDirectory));
				}
				// Consume stream
				String line;
				while ((line = reader.readLine()) != null) {
					// stderr lines are logged at alert level, stdout lines at info.
					if (isErr) {
						logger.alert(line);
					} else {
						logger.info(line);
					}
				}

			} catch (IOException e) {
				logger.critical((isConfidentialCMD ? "confidential command"
						: this.name) + " failed.", e);
			}
		}
	}

	/**
	 * Stream handler that consumes stream and saved contants to a string.
	 * 
	 */
	static class SaveOutputStream extends Thread {
		private BufferedReader reader;
		private StringBuilder sb;

		/**
		 * Construct
		 * 
		 * @param is
		 */
		public SaveOutputStream(InputStream is) {
			reader = new BufferedReader(new InputStreamReader(is));
			sb = new StringBuilder();
		}

		@Override
		public void run() {
			try {
				// Consume stream
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
					// Every line ends in \r\n whatever the child used, since readLine strips the
					// original terminator.
					sb.append("\r\n");
				}
			} catch (IOException e) {
				// A read error is appended to the captured text instead of being thrown.
				sb.append(e.getMessage());
			}
		}

		public String getOutput() {
			return sb.toString();
		}
		
		/**
		 * Read by the no-output timer to detect new output between polls.
		 */
		public int getOutputSize() {
			return sb.length();
		}
	}

	/**
	 * Checks if process is running using windows tasklist.exe command
	 * @param procName
	 * @return true if a process with the given name is running and false if
	 * it is not running.
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws TimeoutErrorException
	 */
	public static boolean isProcessRunning(String procName) throws IOException, InterruptedException, TimeoutErrorException
	{
		// Runs through cmd.exe with no timeout and ignores the exit code; only the text is
		// checked.
		String taskList = executeAndGetOutput("tasklist /FI \"IMAGENAME eq " + procName + "\"");
		taskList = taskList.toLowerCase();
		// Both sides are lowercased, so the match ignores case. A name appearing anywhere in the
		// listing counts as running.
		procName = procName.toLowerCase();
		// DOTALL so the match spans the multi-line task list
		Pattern p = Pattern.compile(".*"+  procName + ".*",Pattern.DOTALL);
		
		logger.info("Task list:" + taskList);
		logger.info("Proc name:" + procName);
		
		if (p.matcher(taskList).matches()){
			logger.info("Found a match");
			return true;
		}else {
			return false;
		}
	}
	
	// Timeout class

	class Timeout implements Runnable {
		Process ps;
		ProcessExec exec;

		public Timeout(Process ps, ProcessExec exec) {
			this.ps = ps;
			this.exec = exec;
		}

		@Override
		public void run() {
			try {
				// An interrupt during the wait means the caller's deadline passed. This is the
				// only place isTimedOut is set.
				int errorcode = ps.waitFor();
				if (errorcode != 0) {
					exec.errorCode = errorcode;
				}
			} catch (InterruptedException e) {
				exec.isTimedOut = true;
			}
		}

	}
}
