/*
 * Writes each received client message to the info log and does nothing else; the session-closed
 * and exception callbacks are empty.
 */
package com.lanvilin.remote.server.mediator.message.handlers;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;

import org.apache.mina.common.IoSession;

public class InnerLogHandler implements ClientMessageHandler {

	private static final ContLogger logger = ContLogger
			.getLogger(DoRestartHendler.class);

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		// The logged text comes from the message's own toString, so how much detail appears
		// depends on that class.
		logger.info("mediator got message: " + message.toString());
	}

	@Override
	public void sessionClosed(IoSession session) {

	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {

	}
}
