/*
 * A client message carrying a trusted flag and a text note, where null text is stored as an empty
 * string.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class ValidateCertificateChainConfirmMessage implements ClientMessage {

	private static final long serialVersionUID = 7317601215626138713L;
	private boolean trusted;
	private String message;

	public ValidateCertificateChainConfirmMessage(boolean trusted, String message) {
		this.trusted = trusted;
		// Null becomes an empty string, so getMessage never returns null.
		if (message == null) {
			this.message = "";
		} else {
			this.message = message;
		}
	}

	public boolean isTrusted() {
		return trusted;
	}
	
	public String getMessage() {
		return message;
	}


	@Override
	public String toString() {
		// Blank or whitespace-only text is left out, so a note of "  " prints only the flag;
		// super.toString() is Object's class name and hash, because an interface cannot override
		// it.
		if (this.message == null || this.message.trim().equals("")) {
			return super.toString() + " ValidateCertificateChainConfirmMessage trusted: " + trusted;
		} else {
			return super.toString() + " ValidateCertificateChainConfirmMessage trusted: " + trusted + " message: " + message;
		}
	}
	
}
