/*
 * Restarts the mediator when a client sends the matching message. It logs the attempt, calls
 * RestartMediator.restart, and logs any exception at critical level instead of passing it on.
 */
package com.lanvilin.remote.server.mediator.message.handlers;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.mediator.RestartMediator;

import org.apache.mina.common.IoSession;

public class DoRestartHendler implements ClientMessageHandler {

	private static final ContLogger logger = ContLogger
			.getLogger(DoRestartHendler.class);

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		// Catching Exception makes the handler always return normally, so a failed restart shows
		// up only in the log.
		try {
			logger.info("Restarting mediator...");
			RestartMediator.restart();
		} catch (Exception e) {
			logger.critical("Can not restart mediator! ", e);

		}
	}

	@Override
	public void sessionClosed(IoSession session) {

	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		
	}
}
