package com.lanvilin.remote.server.agent;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.server.agent.util.AgentTempCleaner;

import java.security.NoSuchAlgorithmException;

public class AgentMain {

	private static final ContLogger logger = ContLogger.getLogger(RemoteServerManager.class, "Logs", "agent");

	public static void main(String  [] s)  throws NoSuchAlgorithmException{
	
		logger.info("Starting Agent...");
		AgentTempCleaner.cleanTemp();
		
		// retry until the server manager starts successfully
		while (RemoteServerManager.getInstance() == null) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {	
			}
		}
	}
}
