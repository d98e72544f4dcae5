/*
 * Zips the files of a folder into one or more archives and hands each archive's bytes to the
 * subclass callbacks, so a large folder goes out in parts. sendZip fills a JavaZipper until the
 * collected uncompressed size passes a configured limit. It then sends that archive with
 * sendMessage, deletes it and starts a new one at the same path, folder + ".zip". The last archive
 * always goes out through sendMessageLastFile.
 */
package com.lanvilin.remote.server.mediator.message.handlers;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.zip.JavaZipper;
import com.lanvilin.remote.server.ClientMessageHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.mina.common.IoSession;

public abstract class ZipHendler implements ClientMessageHandler {

	
	protected void sendZip(IoSession session, String folder, String filter) throws IOException {
		// The limit is read from settings on every call, defaults to 100 and is multiplied by
		// 1000000, so 100 means 100,000,000 bytes.
		final int ZIP_FILE_MAX_SIZE = SystemSettings.getIntegerProperty("mediator.zip.file.max.size", 100);
		
		long size = 0;
		File dir = new File(folder);
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a readable directory; turning that into an
		// IOException lets subclasses send their failure reply.
		if (files == null) {
			throw new IOException("Cannot list folder: " + folder);
		}
		
		File zipFile = new File(folder + ".zip");
		
		JavaZipper zip = new JavaZipper(zipFile, JavaZipper.ZipAction.ZIP);
		
		if (files.length != 0) {
			
			for (File file : files) {
				
				if (filter == null || file.getName().endsWith(filter)) {
					
					// once the collected size exceeds the limit (in MB), send the current zip as a part and start a new one
					if (size > ZIP_FILE_MAX_SIZE * 1000000) {
						zip.zip();
						FileInputStream is = new FileInputStream(zipFile.getName());
						
						sendMessage(session, StringToStreamCovertor.convertToByteArray(is));
						is.close();
						zipFile.delete();
						
						zipFile = new File(folder + ".zip");
						
						zip = new JavaZipper(zipFile, JavaZipper.ZipAction.ZIP);
						
						size = 0;
					}
					
					// The size is added after the limit check, so a part can exceed the limit by
					// one file. With a limit of 100 and 60 MB files, the sizes run 0, 60 MB, 120
					// MB, so only the third file triggers sending the first two.
					size += file.length();
					zip.addFile(file);
				}
			}
			
			zip.zip();
			
			FileInputStream is = new FileInputStream(zipFile.getName());
			sendMessageLastFile(session, StringToStreamCovertor.convertToByteArray(is));
			is.close();
			zipFile.delete();
			
		} else {
			// For an empty folder zip() is never called, and the single final message carries null
			// data.
			sendMessageLastFile(session, null);
		}
	}

	protected abstract void sendMessage(IoSession session, byte[] zipFile);
	protected abstract void sendMessageLastFile(IoSession session, byte[] zipFile);
	
}
