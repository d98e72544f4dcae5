/*
 * Routes each decoded object from a server session to the handlers registered under its exact
 * class name, and replies with an ErrorClientMessage when the object is not a ClientMessage or
 * nothing is registered for it. Registration is static, so every dispatcher instance sees the same
 * handler sets; start handlers are told when a session is created or opened, while every
 * registered message handler, whatever its key, is told of failures and closing.
 */
package com.lanvilin.remote.server;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.client.ErrorClientMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.mina.common.IdleStatus;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;

public class ActionDispatcher extends IoHandlerAdapter {

	private static final ContLogger logger = ContLogger
			.getLogger(ActionDispatcher.class);

	/**
	 * Keyed by fully qualified class name as returned by getClass().getName(), so an instance of a
	 * subclass does not match its parent's key.
	 */
	private static Map<String, Set<ClientMessageHandler>> handlers = new HashMap<String, Set<ClientMessageHandler>>();

	private static Set<StartHandler> safeStartHandlers = new HashSet<StartHandler>();

	public static void addSafeStartHandler(StartHandler handler) {
		safeStartHandlers.add(handler);
	}

	public static void addHandler(String handlerName, ClientMessageHandler handler) {
		MapsUtils.putInMultiMap(handlers, handlerName, handler);
	}

	/**
	 * Clears both static registries; sessions already open stay connected, but their later events
	 * find no handlers.
	 */
	public static void removeAllHandlers() {
		handlers.clear();
		safeStartHandlers.clear();
	}

	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
		if (logger.isDebugEnabled()) {
			logger.debug("Session created");
		}

		for (StartHandler startHandler : safeStartHandlers) {
			startHandler.sessionCreated(session);
		}
	}

	/**
	 * @see org.apache.mina.common.IoHandlerAdapter#sessionOpened(org.apache.mina.common.IoSession)
	 */
	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
		if (logger.isDebugEnabled()) {
			logger.debug("Session opened");
		}

		for (StartHandler startHandler : safeStartHandlers) {
			startHandler.sessionOpened(session);
		}
	}

	/**
	 * @see org.apache.mina.common.IoHandlerAdapter#exceptionCaught(org.apache.mina.common.IoSession,
	 *      java.lang.Throwable)
	 */
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		logger.alert("There's been an unexpected failure in the connection ("
				+ cause.getMessage() + ")");
		if (logger.isDebugEnabled()) {
			logger.debug("Throwable: ", cause);
		}

		for (Set<ClientMessageHandler> set : handlers.values()) {
			for (ClientMessageHandler handler : set) {
				handler.exceptionCaught(session, cause);
			}
		}
	}

	/**
	 * @see org.apache.mina.common.IoHandlerAdapter#messageReceived(org.apache.mina.common.IoSession,
	 *      java.lang.Object)
	 */
	public void messageReceived(IoSession session, Object message)
			throws Exception {

		if (logger.isDebugEnabled()) {
			logger.debug("Got new message "
					+ message.getClass().getSimpleName());
		}

		// Each handler in the set for that name receives the message, and the return skips the
		// error reply.
		if (message instanceof ClientMessage
				&& handlers.containsKey(message.getClass().getName())) {
			for (ClientMessageHandler handler : handlers.get(message.getClass()
					.getName())) {
				handler
						.handleMessage(session, (ClientMessage) message);
			}
			return;
		}

		// Reached for objects that are not ClientMessages and for ClientMessages whose class name
		// has no entry, for example a subclass whose parent alone was registered.
		ErrorClientMessage messageToClient = new ErrorClientMessage();

		session.write(messageToClient);
	}

	/**
	 * @see org.apache.mina.common.IoHandlerAdapter#sessionIdle(org.apache.mina.common.IoSession,
	 *      org.apache.mina.common.IdleStatus)
	 */
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
	}

	/**
	 * @see org.apache.mina.common.IoHandlerAdapter#sessionClosed(org.apache.mina.common.IoSession)
	 */
	public void sessionClosed(IoSession session) throws Exception {
		// Every handler set is walked, not only the one matching a message type, and handlers are
		// notified before the superclass runs.
		for (Set<ClientMessageHandler> set : handlers.values()) {
			for (ClientMessageHandler handler : set) {
				handler.sessionClosed(session);
			}
		}
		super.sessionClosed(session);
	}
}
