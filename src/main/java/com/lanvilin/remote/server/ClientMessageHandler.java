/*
 * Callback contract for handlers that receive decoded messages, plus failure and close events, for
 * a session.
 */
package com.lanvilin.remote.server;

import com.lanvilin.remote.client.ClientMessage;

import org.apache.mina.common.IoSession;

public interface ClientMessageHandler {
	
	public void exceptionCaught(IoSession session, Throwable cause);
	
	public void handleMessage(IoSession session, ClientMessage message);
	
	public void sessionClosed(IoSession session);
}
