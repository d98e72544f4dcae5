/*
 * A fieldless client message; receiving its type is the whole signal.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

public class GetLogsMessage implements ClientMessage {

	private static final long serialVersionUID = -4084846750245073119L;
}
