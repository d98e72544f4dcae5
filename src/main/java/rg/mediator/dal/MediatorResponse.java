package rg.mediator.dal;

import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.zip.JavaZipper;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.ResponseMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sends result files from the output directory and keeps each one until it is sent.
 */
public class MediatorResponse {

	private static final ContLogger logger = ContLogger.getLogger(MediatorResponse.class);

	public synchronized static void sendResponse(File file) {
		logger.info("INTERNAL: Sending response \"" + file.getName() + "\"");

		try {
			// ZIP file
			File zipFile = new File(file.getName() + ".zip");
			JavaZipper zip = new JavaZipper(zipFile, JavaZipper.ZipAction.ZIP);
			zip.addFile(file);
			zip.zip();

			// Create response message
			InputStream zipFileIS = new FileInputStream(zipFile.getName());
			ResponseMessage responseMessage = new ResponseMessage(file.getName(),
					StringToStreamCovertor.convertToByteArray(zipFileIS));
			zipFileIS.close();

			// Remove zipped file
			zipFile.delete();

			// Stays false while disconnected, so the file is kept for a later call.
			boolean rc = false;
			// Send the response only if connected
			if (MediatorComm.isConnected()) {
				rc = RemoteServerManager.getInstance().sendResponse(responseMessage);
			}

			if (rc) {
				// Send response OK. Remove output file from mediator
				file.delete();
			} else {
				// File sending failed. Just leave file on disk and try next cycle
				logger.alert("INTERNAL: Error sending response \"" + file.getName() + "\". Queued for later.");
			}

		} catch (Throwable e) {
			logger.alert("INTERNAL: Error sending response \"" + file.getName() + "\" : " + e.getMessage());
		}

	}

	/**
	 * Does nothing in local mode or while disconnected. The lock is reentrant, so calling
	 * sendResponse here is allowed.
	 */
	public synchronized static void sendAllResponses() {

		if (MediatorComm.isLocal()) {
			// Local mode. No need to send responses.
			return;
		}

		if (!MediatorComm.isConnected()) {
			// Disconnected mode. Nothing to do.
			return;
		}

		// Resolved relative to the working directory.
		File outputDir = new File("output");

		File dataFiles[] = outputDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Names ending in .tmp are never sent.
				if (name.endsWith(".tmp")) {
					// Skip temporary files
					return false;
				}

				return true;
			}
		});

		// listFiles returns null when the directory is missing or unreadable. It is created and
		// nothing is sent on this call.
		if (dataFiles == null) {
			// Output directory missing
			outputDir.mkdirs();
			return;
		}

		// Sort all data files by modified date
		SortedMap<Long, List<File>> filesMap = new TreeMap<>();
		for (File file : dataFiles) {
			if (file.isFile()) {
				long modified = file.lastModified();
				if (modified > 0) {
					List<File> files = filesMap.get(modified);
					if (files == null) {
						files = new ArrayList<File>();
						filesMap.put(modified, files);
					}

					// Add file
					files.add(file);
				}
			}
		}

		if (filesMap.isEmpty()) {
			// No filtered responses
			return;
		}

		logger.info("INTERNAL: Resending responses...");

		// Resend all responses
		for (List<File> files : filesMap.values()) {

			for (File file : files) {
				sendResponse(file);
			}
		}

	}

}
