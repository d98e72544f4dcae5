/*
 * A client message carrying an item-identifier string and a password string, stored exactly as
 * passed to the constructor and read back through getters.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class PasswordChangeCompletedMessage implements ClientMessage {

	private static final long serialVersionUID = 6117132664663910985L;

	String IRItemID, password;
	
	public PasswordChangeCompletedMessage(String IRItemID, String password) {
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
