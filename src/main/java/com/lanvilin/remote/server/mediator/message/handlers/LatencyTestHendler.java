/*
 * Passes a latency confirmation received from a client to the shared RemoteServerManager instance
 * through setLatencyConfirmMessage. The session-closed and exception callbacks do nothing.
 */
package com.lanvilin.remote.server.mediator.message.handlers;

import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.LatencyConfirmMessage;

import org.apache.mina.common.IoSession;

public class LatencyTestHendler implements ClientMessageHandler {

	@Override
	public void sessionClosed(IoSession session) {
		
	}

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		// The cast works only for LatencyConfirmMessage; any other ClientMessage throws
		// ClassCastException.
		RemoteServerManager.getInstance().setLatencyConfirmMessage((LatencyConfirmMessage)message);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		
	}
}
