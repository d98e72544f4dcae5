package com.lanvilin.remote.server.agent;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.StartHandler;

import org.apache.mina.common.IoSession;

public class AgentExtraLogs  implements StartHandler,ClientMessageHandler{

	private static final ContLogger logger = ContLogger.getLogger(AgentExtraLogs.class);
	
	
	@Override
	public void sessionClosed(IoSession session) {
	}

	@Override
	public void sessionCreated(IoSession session) {
		logger.info("Session created");		
	}

	@Override
	public void sessionOpened(IoSession session) {
		logger.info("Session opened");
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		logger.alert("There's been an unexpected failure in the connection (" +cause.getMessage() +")");
		logger.alert("Throwable: ", cause);
	}

	
	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		logger.info("Got new message " + message.getClass().getSimpleName());
	}
}
