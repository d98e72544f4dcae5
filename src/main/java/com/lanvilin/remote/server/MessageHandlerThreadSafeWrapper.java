/*
 * Gives each session its own instance of a handler class, created on that session's first message
 * through the public no-argument constructor, and runs every message on a new daemon thread.
 * Failures and closing go to the session's instance if one exists; closing also removes it, so a
 * later message would create a fresh instance.
 */
package com.lanvilin.remote.server;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.apache.mina.common.IoSession;

public class MessageHandlerThreadSafeWrapper implements ClientMessageHandler {

	private static final ContLogger logger = ContLogger
			.getLogger(MessageHandlerThreadSafeWrapper.class);

	private Map<IoSession, ClientMessageHandler> sessionToHandler = new HashMap<IoSession, ClientMessageHandler>();

	Object lock = new Object();

	Class<? extends ClientMessageHandler> messageHandler;

	public MessageHandlerThreadSafeWrapper(
			Class<? extends ClientMessageHandler> messageHandler) {
		this.messageHandler = messageHandler;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		if (sessionToHandler.get(session) != null) {
			sessionToHandler.get(session).exceptionCaught(session, cause);
		}
	}

	@Override
	public void handleMessage(final IoSession session,
			final ClientMessage message) {
		synchronized (lock) {
			// late creation
			if (sessionToHandler.get(session) == null) {
				try {
					Constructor<? extends ClientMessageHandler> cTor = messageHandler
							.getConstructor();
					// If the class has no public no-argument constructor or construction throws,
					// the failure is logged, nothing is stored and the thread started below skips
					// the message; the next message tries again.
					sessionToHandler.put(session, cTor.newInstance());
				} catch (Throwable t) {
					logger.critical("Can not create "
							+ messageHandler.getSimpleName()
							+ ", can not handel message type "
							+ message.getClass().getSimpleName(), t);
				}
			}

			// Only creation and thread start are under the lock; handling runs outside it, so
			// several messages for one session may be handled at the same time and in any order.
			Thread newT = new Thread(new Runnable() {
				@Override
				public void run() {
					if (sessionToHandler.get(session) != null) {
						sessionToHandler.get(session).handleMessage(session,
								message);
					}
				}
			});
			newT.setDaemon(true);
			newT.start();
		}
	}

	@Override
	public void sessionClosed(IoSession session) {
		if (sessionToHandler.get(session) != null) {
			sessionToHandler.get(session).sessionClosed(session);
			sessionToHandler.remove(session);
		}
	}

}
