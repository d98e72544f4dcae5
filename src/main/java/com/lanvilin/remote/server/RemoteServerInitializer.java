/*
 * Starts the shared RemoteServer when initialize runs; the instance is discarded and a startup
 * failure is only logged.
 */
package com.lanvilin.remote.server;

import com.lanvilin.commons.initializer.InitializerInterface;

/**
 * This is the initializer class for the RemoteServer This initializer will
 * start the RemoteServer
 * 
 * 
 */
public class RemoteServerInitializer implements InitializerInterface {

	public void initialize() {
		// this will actually launch the remote server
		RemoteServer.getInstance();
	}
}
