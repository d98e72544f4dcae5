/*
 * Answers a MediatorTemp request by zipping the files of the MediatorTemp folder with
 * ZipHendler.sendZip and writing each part to the session as a MediatorTempResponseMessage. The
 * message flag is false for intermediate parts and true for the final part. If listing or zipping
 * throws an IOException, a single message with null data and the flag set to true is written
 * instead.
 */
package com.lanvilin.remote.server.mediator.message.handlers;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.mediator.message.MediatorTempResponseMessage;

import java.io.IOException;

import org.apache.mina.common.IoSession;

public class MediatorTempHendler extends ZipHendler implements ClientMessageHandler {
	private static final ContLogger logger = ContLogger.getLogger(MediatorTempHendler.class, "Logs", "mediator");

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		logger.info("Start collecting handleMessage.");
		try {
			// A null filter makes sendZip add every entry returned by listFiles, whatever its
			// extension.
			sendZip(session, "MediatorTemp", null);
		} catch (IOException e) {
			logger.critical("can not zip MediatorTemp!!!", e);
			session.write(new MediatorTempResponseMessage(null, true));
		}
	}
	
	@Override
	protected void sendMessage(IoSession session, byte[] zipFile) {
		session.write(new MediatorTempResponseMessage(zipFile, false));
	}
	
	@Override
	protected void sendMessageLastFile(IoSession session, byte[] zipFile) {
		session.write(new MediatorTempResponseMessage(zipFile, true));
	}
	
	@Override
	public void sessionClosed(IoSession session) {
		
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		
		
	}
	
}
