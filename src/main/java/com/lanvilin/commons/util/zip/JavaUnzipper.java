/*
 * Extracts every entry of one zip archive into paths resolved against the process's current
 * working directory, and returns the files it wrote. unzip first checks isReady. Each entry then
 * passes through ensureInside before anything is created. An entry that fails is logged and
 * skipped, and extraction goes on with the next one.
 */
package com.lanvilin.commons.util.zip;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 
 * A Java based implementation of {@link Unzipper}.
 */
public class JavaUnzipper extends Unzipper {

	private File inputFile;

	private boolean wasSerialized = false;

	private static final ContLogger logger = ContLogger.getLogger(JavaUnzipper.class, "tool");

	protected JavaUnzipper(File inputFile, int compressionLevel){
		this.inputFile = inputFile;
	}

	@Override
	public boolean isReady() {

		// a missing input file is not rejected here
		if(wasSerialized)
			return false;

		if (inputFile.exists())  {
			if(inputFile.isDirectory())
				return false;
			if(!inputFile.canRead())
				return false;
		}
		return true;
	}

	@Override
	public List<File> unzip() throws IOException {

		// Holds only regular files that were written; directory entries create folders but are not
		// returned.
		ArrayList<File> targetFiles = new ArrayList<File>();

		if(wasSerialized)
			throw new IOException("Cannot zip to the same file more than once");

		if(!isReady())
			throw new IOException("Output file is not valid - " + inputFile.getAbsolutePath());

		// let's unzip the damn thing
		ZipInputStream zis = new ZipInputStream(new FileInputStream(this.inputFile));
		ZipEntry zipEntry = null;
		zipEntry = zis.getNextEntry();
		while(zipEntry != null){

			//for each entry to be extracted
			File f = new File(zipEntry.getName());
			FileOutputStream fos = null;

			try{
				// Entry names are relative, so the base is the current working directory; a name
				// like "../x" resolves outside it, throws, and lands in the catch below, which
				// skips only that entry.
				ensureInside(new File(""), f);
				// getParentFile is null for a bare name like "a.txt", which needs no folder.
				File dir = zipEntry.isDirectory() ? f : f.getParentFile();
				if(dir != null)
					dir.mkdirs();
				if(!zipEntry.isDirectory()){
					fos = new FileOutputStream(f);
					int size = 1024;
					byte[] buffer = new byte[1024];
					while((size = zis.read(buffer, 0, buffer.length)) > 0){
						fos.write(buffer, 0, size);
					}
					targetFiles.add(f);
				}
			}catch(IOException e){
				logger.critical("Could not unzip file " + inputFile.getName() + " - " + e.getMessage());
			}finally{				
				zis.closeEntry();
				if(fos != null)
					fos.close();				
			}
			zipEntry = zis.getNextEntry();

		}

		zis.close();
		return targetFiles;
	}

	private static void ensureInside(File baseDir, File file) throws IOException {
		String base = baseDir.getCanonicalPath();
		String path = file.getCanonicalPath();
		// Appending the separator stops a sibling such as "/work2" from passing as inside "/work";
		// a path equal to the base itself is also rejected.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!path.startsWith(prefix))
			throw new IOException("Entry is outside of the target directory: " + file.getPath());
	}
}
