/*
 * Callbacks run by ActionDispatcher whenever any session is created or opened.
 */
package com.lanvilin.remote.server;

import org.apache.mina.common.IoSession;

public interface StartHandler {
	
	public void sessionCreated(IoSession session);
	
	public void sessionOpened(IoSession session);
}
