package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * A command to run on the agent host, and an optional script file it runs through
 * "@@AgentScriptFile@@". Each part comes with its signature; all of them are
 * encrypted with the session key when the connect request asked for it.
 */
public class CommandRequest implements ClientMessage {

	private static final long serialVersionUID = 1L;

	private String cHash;
	private String command;
	private String fsHash;
	private String fileSuffix;
	private String fdHash;
	private byte[] fileData;
	private boolean encryptBack;
	private Boolean addQuotes;

	public CommandRequest(String cHash, String command, String fsHash, String fileSuffix, String fdHash,
			byte[] fileData, boolean encryptBack, Boolean addQuotes) {
		this.cHash = cHash;
		this.command = command;
		this.fsHash = fsHash;
		this.fileSuffix = fileSuffix;
		this.fdHash = fdHash;
		this.fileData = fileData;
		this.encryptBack = encryptBack;
		this.addQuotes = addQuotes;
	}

	public String getCHash() {
		return cHash;
	}

	public String getCommand() {
		return command;
	}

	public String getFsHash() {
		return fsHash;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	public String getFdHash() {
		return fdHash;
	}

	public byte[] getFileData() {
		return fileData;
	}

	public boolean isEncryptBack() {
		return encryptBack;
	}

	public Boolean getAddQuotes() {
		return addQuotes;
	}
}
