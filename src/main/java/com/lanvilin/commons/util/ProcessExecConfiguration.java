package com.lanvilin.commons.util;

/**
 * Sets the behavior of the process exec
 * 
 */
public class ProcessExecConfiguration {
	/**
	 * Should we wait for process to finish ?
	 */
	private boolean shouldWait = false;
	/**
	 * Where should we put the output ?
	 */
	private ProcessExecOutputType logType = ProcessExecOutputType.NO_OUTPUT;

	/**
	 * Gets the timeout in millisecond, if 0 - no timeout
	 */
	private long timeout = 0;
	/**
	 * Gets the timeout in millisecond, if 0 - no timeout, timeout for no
	 * output, timer is reset if output occurred
	 */
	private long timeoutNoOutput = 0;

	// If set to true, timeout due to timeoutNoOutput is ignored
	private boolean shouldContinueOnTimeoutNoOutput = false;

	/**
	 * Current working directory for command, can be null
	 */
	private String workingDirectory = null;

	/**
	 * Should we wait for the process to end ?
	 * 
	 * @return
	 */
	public boolean isShouldWait() {
		return shouldWait;
	}

	/**
	 * Should we wait for the process to end ?
	 * 
	 * @param shouldWait
	 */
	public void setShouldWait(boolean shouldWait) {
		// When false, ProcessExec ignores both timeouts and never sets the error code or output.
		this.shouldWait = shouldWait;
	}

	/**
	 * Where should we put the output ?
	 * 
	 * @return
	 */
	public ProcessExecOutputType getLogType() {
		return logType;
	}

	/**
	 * Where should we put the output ?
	 * 
	 * @param logType
	 */
	public void setLogType(ProcessExecOutputType logType) {
		this.logType = logType;
	}

	/**
	 * Gets the timeout in millisecond, if 0 - no timeout
	 * 
	 * @return the timeout
	 */
	public long getTimeout() {
		return timeout;
	}

	/**
	 * Sets the timeout in millisecond, if 0 - no timeout
	 * 
	 * @param timeout
	 *            the timeout to set
	 */
	public void setTimeout(long timeout) {
		// When positive, this overrides timeoutNoOutput, which ProcessExec then ignores. It is
		// polled in 500 ms steps, so the limit effectively rounds up to a multiple of 500.
		this.timeout = timeout;
	}

	/**
	 * Gets the timeout in millisecond, if 0 - no timeout, timer is reset when
	 * output occurs
	 * 
	 * @return the timeoutNoOutput
	 */
	public long getTimeoutNoOutput() {
		return timeoutNoOutput;
	}

	/**
	 * Sets the timeout in millisecond, if 0 - no timeout, timer is reset when
	 * output occurs
	 * 
	 * @param timeoutNoOutput
	 *            the timeoutNoOutput to set
	 */
	public void setTimeoutNoOutput(long timeoutNoOutput) {
		// The idle timer resets only with OUTPUT_TO_STRING. With other output types it works as a
		// plain timeout.
		this.timeoutNoOutput = timeoutNoOutput;
	}

	// If set to true, timeout due to timeoutNoOutput is ignored
	public boolean isShouldContinueOnTimeoutNoOutput() {
		return shouldContinueOnTimeoutNoOutput;
	}

	public void setShouldContinueOnTimeoutNoOutput(
			boolean shouldContinueOnTimeoutNoOutput) {
		// Affects only timeouts from timeoutNoOutput; the plain timeout always throws.
		this.shouldContinueOnTimeoutNoOutput = shouldContinueOnTimeoutNoOutput;
	}

	/**
	 * Current working directory for command, can be null
	 * 
	 * @return the workingDirectory
	 */
	public String getWorkingDirectory() {
		return workingDirectory;
	}

	/**
	 * Current working directory for command, can be null
	 * 
	 * @param workingDirectory
	 *            the workingDirectory to set
	 */
	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	/**
	 * Constructs configuration with default settings
	 */
	public ProcessExecConfiguration() {
		// Defaults: no wait, output discarded, no timeouts. execute then returns at once while
		// NullStream handlers drain both pipes.
		this.shouldWait = false;
		this.logType = ProcessExecOutputType.NO_OUTPUT;
		this.timeout = 0;
	}

	/**
	 * Constructs configuration with provided settings
	 *
	 * @param shouldWait
	 *            should we wait for process to end ?
	 * @param logType
	 *            Where should we put output and error ?
	 */
	public ProcessExecConfiguration(boolean shouldWait,
			ProcessExecOutputType logType) {
		// timeout and timeoutNoOutput stay 0, so waiting has no limit unless a setter is used.
		this.shouldWait = shouldWait;
		this.logType = logType;
		this.timeout = 0;
	}

	/**
	 * Constructs configuration with provided settings
	 *
	 * @param shouldWait
	 *            should we wait for process to end ?
	 * @param logType
	 *            Where should we put output and error ?
	 * @param timeout
	 *            in milliseconds, 0 is no timeout
	 */
	public ProcessExecConfiguration(boolean shouldWait,
			ProcessExecOutputType logType, long timeout) {
		this.shouldWait = shouldWait;
		this.logType = logType;
		this.timeout = timeout;
		this.workingDirectory = null;
	}

	/**
	 * Constructs configuration with provided settings
	 *
	 * @param shouldWait
	 *            should we wait for process to end ?
	 * @param logType
	 *            Where should we put output and error ?
	 * @param timeout
	 *            in milliseconds, 0 is no timeout
	 * @param workingDirectory
	 *            working directory of command, can be null
	 */
	public ProcessExecConfiguration(boolean shouldWait,
			ProcessExecOutputType logType, long timeout, String workingDirectory) {
		this.shouldWait = shouldWait;
		this.logType = logType;
		this.timeout = timeout;
		this.workingDirectory = workingDirectory;
	}
}
