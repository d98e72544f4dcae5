package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * The RSA-encrypted session key with its signature, and how the session's
 * command requests and replies are sent.
 */
public class ConnectRequest implements ClientMessage {

	private static final long serialVersionUID = 1L;

	private String key;
	private String hash;
	private boolean encrypt;
	private Integer minSizeToUseZip;

	public ConnectRequest(String key, String hash, boolean encrypt, Integer minSizeToUseZip) {
		this.key = key;
		this.hash = hash;
		this.encrypt = encrypt;
		this.minSizeToUseZip = minSizeToUseZip;
	}

	public String getKey() {
		return key;
	}

	public String getHash() {
		return hash;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public int getMinSizeToUseZip() {
		return minSizeToUseZip;
	}
}
