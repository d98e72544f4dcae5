/*
 * A client message holding one boolean, set only by the constructor and read back through
 * isDBupdate; the false initializer is always overwritten.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class AboutToChangePasswordConfirmMessage implements ClientMessage {

	private static final long serialVersionUID = 1177395963846880838L;
	
	private boolean DBupdate = false;
	
	public AboutToChangePasswordConfirmMessage(boolean DBupdate) {
		this.DBupdate = DBupdate;
	}
	
	public boolean isDBupdate() {
		return DBupdate;
	}
}
