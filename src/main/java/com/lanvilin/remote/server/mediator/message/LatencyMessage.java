/*
 * A client message with no fields; its class alone carries the meaning.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class LatencyMessage implements ClientMessage {

	private static final long serialVersionUID = -5080922912753883265L;
	
}
