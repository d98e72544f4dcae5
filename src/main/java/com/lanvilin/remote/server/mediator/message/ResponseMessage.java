package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * A response file of the mediator, zipped, on its way to the server: the server unzips it into its output folder.
 */
public class ResponseMessage implements ClientMessage {

	private static final long serialVersionUID = 1L;

	private String fileName = null;
	private byte[] blob = null;

	public ResponseMessage(String fileName, byte[] blob) {
		this.fileName = fileName;
		this.blob = blob;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getBlob() {
		return blob;
	}

}
