package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * The output of a command. When zip is set the output is a zip archive holding one entry named
 * fileName; when encrypt is set the output and the file name are encrypted with the session key.
 */
public class CommandData implements ClientMessage {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private byte[] commandOutput;
	private boolean zip;
	private boolean encrypt;

	public CommandData(String fileName, byte[] commandOutput, boolean zip, boolean encrypt) {
		this.fileName = fileName;
		this.commandOutput = commandOutput;
		this.zip = zip;
		this.encrypt = encrypt;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getCommandOutput() {
		return commandOutput;
	}

	public boolean isZip() {
		return zip;
	}

	public boolean isEncrypt() {
		return encrypt;
	}
}
