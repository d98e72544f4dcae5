/*
 * Passes a certificate-chain validation confirmation received from a client to the shared
 * RemoteServerManager instance. The session-closed and exception callbacks do nothing.
 */
package com.lanvilin.remote.server.mediator.message.handlers;

import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.server.ClientMessageHandler;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.ValidateCertificateChainConfirmMessage;

import org.apache.mina.common.IoSession;

public class ValidateCertificateChainHendler implements ClientMessageHandler {

	@Override
	public void sessionClosed(IoSession session) {
		
	}

	@Override
	public void handleMessage(IoSession session, ClientMessage message) {
		// The cast works only for ValidateCertificateChainConfirmMessage; any other ClientMessage
		// throws ClassCastException.
		RemoteServerManager.getInstance().setValidateCertificateChainConfirmMessage((ValidateCertificateChainConfirmMessage)message);
	}
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		
	}
}
