package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * Asks for the agent's log (LOG) or for its standard output and error file (ERROR).
 */
public class LogRequest implements ClientMessage {

	private static final long serialVersionUID = 1L;

	public static enum Type { LOG, ERROR };

	private boolean encryptBack;
	private Type type;

	public LogRequest(boolean encryptBack, Type type) {
		this.encryptBack = encryptBack;
		this.type = type;
	}

	public boolean isEncryptBack() {
		return encryptBack;
	}

	public Type getType() {
		return type;
	}
}
