/*
 * A fieldless client message whose type alone is the entire signal sent.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class LatencyConfirmMessage implements ClientMessage {

	private static final long serialVersionUID = 7896632534187112316L;
}
