/*
 * A client message carrying an Integer mediator identifier and a key string, both taken unchecked
 * from the constructor, so getMediatorID may return null.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class ConnectionSuccessfulMessage implements ClientMessage {

	private static final long serialVersionUID = -5994946873302543959L;
	
	private Integer mediatorID;
	private String key;

	public ConnectionSuccessfulMessage(Integer mediatorID, String key) {
		this.mediatorID = mediatorID;
		this.key = key;
	}

	public Integer getMediatorID() {
		return mediatorID;
	}

	public String getKey() {
		return key;
	}
}
