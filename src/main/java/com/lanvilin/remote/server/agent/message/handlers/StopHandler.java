package com.lanvilin.remote.server.agent.message.handlers;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ApprovedMessageRouterHandler;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.agent.util.AgentTempCleaner;

import org.apache.mina.common.IoSession;

/**
 * Stops the agent: closes the approved sessions, cleans the temp files and exits.
 */
public class StopHandler implements ClientMessageHandler {

	private static final ContLogger logger = ContLogger.getLogger(StopHandler.class);

	public StopHandler() {
	}

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		logger.critical("Stop request recived from: " + session.getRemoteAddress() + ", Agent stopped.");
		ApprovedMessageRouterHandler.clearSession();
		AgentTempCleaner.cleanTemp();
		System.exit(0);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
	}

	@Override
	public void sessionClosed(IoSession session) {
	}
}
