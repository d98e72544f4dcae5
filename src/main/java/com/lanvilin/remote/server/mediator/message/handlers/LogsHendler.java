/*
 * Answers a logs request by zipping the .log files of the Logs folder with ZipHendler.sendZip and
 * writing each zip part to the session as a LogResponseMessage. The two send callbacks differ only
 * in the flag, which is true on the final part. If sendZip throws an IOException, one message with
 * null data and the flag set to true is written instead.
 */
package com.lanvilin.remote.server.mediator.message.handlers;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.mediator.message.LogResponseMessage;

import java.io.IOException;

import org.apache.mina.common.IoSession;

public class LogsHendler extends ZipHendler implements ClientMessageHandler {

	
	private static final ContLogger logger = ContLogger.getLogger(LogsHendler.class, "Logs", "mediator");
	
	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		logger.info("Start collecting logs.");
		
		try {
			// The folder name is a relative path, resolved against the process working directory,
			// and only names ending in .log are included.
			sendZip(session, "Logs", ".log");
			
		} catch (IOException e) {
			logger.critical("can not zip log!!!", e);
			// The flag is true here as well, so even on failure the peer receives a message marked
			// as the final one.
			session.write(new LogResponseMessage(null, true));
		}
	}
	
	@Override
	protected void sendMessage(IoSession session, byte[] zipFile) {
		session.write(new LogResponseMessage(zipFile, false));		
	}
	
	@Override
	protected void sendMessageLastFile(IoSession session, byte[] zipFile) {
		session.write(new LogResponseMessage(zipFile, true));
	}
	@Override
	public void sessionClosed(IoSession session) {
		
	}
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		
	}
}
