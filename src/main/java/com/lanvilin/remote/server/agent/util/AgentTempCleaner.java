/*
 * Deletes every regular file whose name starts with "Agent_" from the directory named by the
 * temp.dir install property. Any failure, including a missing property or directory, is caught and
 * logged as critical instead of being thrown to the caller.
 */
package com.lanvilin.remote.server.agent.util;

import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;

public class AgentTempCleaner {
	
	private static final ContLogger logger = ContLogger.getLogger(AgentTempCleaner.class);
	
	public static void cleanTemp(){
		try {
			
			String tempFileDir = InstallPropertiesSettings.getInstallProperty("temp.dir");
			
			File tempDir = new File(tempFileDir);
			// listFiles returns null when the path is not a readable directory, and the resulting
			// exception ends the loop and is logged by the catch below.
			for(File file : tempDir.listFiles()) {
				// Subdirectories are skipped even when their names match.
				if (file.isFile() && file.getName().startsWith("Agent_")) {
					file.delete();
				}
			}
		} catch (Throwable t){
			logger.critical("Agent Temp Cleaner failed!!!", t);
		}
	}
}
