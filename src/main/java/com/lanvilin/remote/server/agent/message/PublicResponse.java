package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * The agent's version and its RSA public key (hex), used by the client to encrypt its session key.
 */
public class PublicResponse implements ClientMessage {

	private static final long serialVersionUID = 1L;

	private String version;
	private String pub;

	public PublicResponse(String version, String pub) {
		this.version = version;
		this.pub = pub;
	}

	public String getPub() {
		return pub;
	}
}
