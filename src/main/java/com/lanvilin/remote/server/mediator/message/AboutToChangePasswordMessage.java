/*
 * A client message pairing an item identifier string with a password string, both stored exactly
 * as passed to the constructor, with no null or format check.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class AboutToChangePasswordMessage implements ClientMessage {

	private static final long serialVersionUID = -8521260697370214119L;

	String IRItemID, password;

	public AboutToChangePasswordMessage(String IRItemID, String password) {
		this.IRItemID = IRItemID;
		this.password = password;
	}

	public String getIRItemID() {
		return IRItemID;
	}

	public String getPassword() {
		return password;
	}
}
