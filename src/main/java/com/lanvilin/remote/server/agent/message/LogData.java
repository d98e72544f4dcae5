package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * A log file of the agent, zipped and encrypted as {@link CommandData}. The file name is null
 * when the requested file does not exist.
 */
public class LogData implements ClientMessage {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private byte[] log;
	private boolean zip;
	private boolean encrypt;

	public LogData(String fileName, byte[] log, boolean zip, boolean encrypt) {
		this.fileName = fileName;
		this.log = log;
		this.zip = zip;
		this.encrypt = encrypt;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getLog() {
		return log;
	}

	public boolean isZip() {
		return zip;
	}

	public boolean isEncrypt() {
		return encrypt;
	}
}
