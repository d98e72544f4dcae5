package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * Carries no data. The type alone is the message.
 */
public class StopAgent implements ClientMessage {

	private static final long serialVersionUID = 1L;
}
