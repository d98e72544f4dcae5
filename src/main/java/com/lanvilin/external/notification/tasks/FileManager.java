/*
 * Builds temporary file paths under the folder named by the gwf.working.folder setting and deletes
 * them. createTempFile creates only a per-call directory named by the current time in millis, not
 * the file itself. Failures are logged rather than thrown.
 */
package com.lanvilin.external.notification.tasks;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;

public class FileManager {

	private static final ContLogger	logger			= ContLogger.getLogger(FileManager.class);

	// ---------
	// Temp file
	// ---------
	public static File createTempFile(String name, String ext) {
		File file = null;
		try{
			// Example: name report, ext pdf at time 1000 gives <working folder>/1000/report.pdf.
			// Two calls in the same millisecond share the directory.
			file = new File(getWorkingFolderURI(), System.currentTimeMillis() + "/" + name + "." + ext);
			File directory = file.getParentFile();
			if (directory != null && !directory.exists()) {
				directory.mkdirs();
			}
		}catch(Exception e){
			// On failure the method logs and returns whatever file was assigned, possibly null.
			logger.alert("Can't create temporary file", e);
		}
		return file;
	}

	public static void garbageTempFile(File file) {
		try{
			file.delete();
		}catch(Exception e){
			logger.alert("Can't delete temp file",e);
		}
	}

	public static String getWorkingFolderURI() {
		return SystemSettings.getProperty("gwf.working.folder");
	}

}
