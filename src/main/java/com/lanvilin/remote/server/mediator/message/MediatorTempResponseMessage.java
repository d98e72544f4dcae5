/*
 * Same shape as the log response: a byte array and a lastFile flag, and the null and true
 * initializers never survive because the only constructor assigns both.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class MediatorTempResponseMessage implements ClientMessage {

	private static final long serialVersionUID = -1307736733654657953L;
	
	private byte[] zipFile = null;
	private boolean lastFile = true;
	
	public MediatorTempResponseMessage(byte[] zipFile, boolean lastFile) {
		this.zipFile = zipFile;
		this.lastFile = lastFile;
	}

	public byte[] getZipFile() {
		return zipFile;
	}

	public boolean isLastFile() {
		return lastFile;
	}
	
}
