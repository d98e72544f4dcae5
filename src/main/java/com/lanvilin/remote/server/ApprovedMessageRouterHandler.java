/*
 * Wraps one ClientMessageHandler and forwards messages, failures and close events to it only for
 * sessions present in a static approved set shared by all wrappers. A session must be added
 * through addSession before its messages reach the wrapped handler; events from any other session
 * are dropped without a reply.
 */
package com.lanvilin.remote.server;

import com.lanvilin.remote.client.ClientMessage;

import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.IoSession;

/**
 * 
 * This class will wrapp a ClientMessageHandler object, and will forward
 * messages only for approved requests.
 * 
 */
public class ApprovedMessageRouterHandler implements ClientMessageHandler {

	private static Set<IoSession> approvedSession = new HashSet<IoSession>();

	public synchronized static void addSession(IoSession session) {
		approvedSession.add(session);
	}

	public synchronized static void removeSession(IoSession session) {
		approvedSession.remove(session);
	}

	public static void clearSession() {
		// Closes each approved session, ignoring any failure so the remaining ones are still
		// closed, then empties the set.
		for (IoSession session : approvedSession) {
			try {
				session.close();
			} catch (Throwable t) {

			}
		}
		approvedSession.clear();
	}

	public static int sessionCount() {
		return approvedSession.size();
	}

	ClientMessageHandler clientMessageHandler = null;

	public ApprovedMessageRouterHandler(
			ClientMessageHandler clientMessageHandler) {
		this.clientMessageHandler = clientMessageHandler;
	}

	@Override
	public synchronized void exceptionCaught(IoSession session, Throwable cause) {
		if (approvedSession.contains(session)) {
			clientMessageHandler.exceptionCaught(session, cause);
		}
	}

	@Override
	public synchronized void handleMessage(IoSession session,
			ClientMessage message) {
		if (approvedSession.contains(session)) {
			clientMessageHandler.handleMessage(session, message);
		}
	}

	@Override
	public synchronized void sessionClosed(IoSession session) {
		if (approvedSession.contains(session)) {
			clientMessageHandler.sessionClosed(session);
		}
	}

}
