/*
 * Packs a list of files and directories into one zip archive, or extracts a single archive into an
 * output directory, depending on the ZipAction. The wasSerialized flag gates both operations: zip
 * refuses to run when it is set, and unzip runs only when it is set and clears it after a full
 * extraction. As a result, an instance built for UNZIP extracts once. isReady checks or creates
 * the output before either operation, and ensureInside keeps extracted paths under the output
 * directory.
 */
package com.lanvilin.commons.util.zip;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 
 * A Java based implementation of {@link Zipper}.
 */
public class JavaZipper extends Zipper {


	private static final ContLogger log = ContLogger.getLogger(JavaZipper.class, "tool");

	/**
	 * Decides whether the output must be an archive file (ZIP) or a directory (UNZIP); isReady
	 * checks the output against it.
	 */
	public static enum ZipAction { UNZIP, ZIP };

    private ArrayList<File> sourceFiles = new ArrayList<File>();

    private File outputFile;

	private boolean wasSerialized = false;

	private int compressionLevel;

	private ZipAction action;

	public JavaZipper(File outputDestnation, ZipAction action) {
		this.outputFile = outputDestnation;
		this.compressionLevel = 9;
		this.action = action;
		// An UNZIP instance starts with the flag set, so unzip accepts it and zip rejects it.
		wasSerialized = (action == ZipAction.UNZIP) ? true : false;
	}

	/**
	 * Leaves the flag false, so this instance can zip but unzip throws.
	 */
	protected JavaZipper(File outputFile, int compressionLevel){

		this.outputFile = outputFile;
		this.compressionLevel = compressionLevel;
		this.action = ZipAction.ZIP;
	}

	@Override
	public void addFile(File file) {
		sourceFiles.add(file);
	}

	/**
	 * Same list as addFile; zip tells directories from files itself.
	 */
	public void addDir(File file) {
		sourceFiles.add(file);

	}

	/**
	 * An existing output must be of the right kind and writable. A missing output is created as a
	 * directory for UNZIP or an empty file for ZIP, and it is rejected if that creation fails.
	 */
	private boolean isReady() {

		if (outputFile.exists())  {
			if(outputFile.isDirectory() && ZipAction.ZIP.equals(action))
				return false;
			if((!outputFile.isDirectory()) && ZipAction.UNZIP.equals(action))
				return false;
			if(!outputFile.canWrite())
				return false;
		}else{
			boolean flag;
			try{
				flag = ZipAction.UNZIP.equals(action) ? outputFile.mkdirs() : outputFile.createNewFile();
			}catch (IOException e) {
				return false;
			}
			if(!flag)
				return false;
		}
		return true;
	}
	
	/**
	 * Demonstration that extracts one archive into a directory; only the UNZIP constructor lets
	 * unzip pass its flag check.
	 */
	public static void main(String[] args) {
		String filename = "C:\\tmp\\ziptest";
		JavaZipper zipper = new JavaZipper(new File(filename), ZipAction.UNZIP);
		zipper.addFile(new File("C:\\Tracking.zip"));
		try {
			zipper.unzip();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void unzip() throws IOException {
		if(!this.wasSerialized)
			throw new IOException("Cannot unzip extracted file");

		if(!isReady())
			throw new IOException("Output destination is not valid - " + outputFile.getAbsolutePath());

		if(sourceFiles.size() != 1)
			throw new IOException("Please provide only one file");

		int BUFFER = 2048;
		File file = sourceFiles.iterator().next();

	    ZipEntry entry;
	    ZipInputStream zis = new ZipInputStream(
	    		new FileInputStream(file));

	    while ((entry = zis.getNextEntry()) != null) {
	       // The entry name is appended to the output path, so ensureInside has to run before any
	       // folder or file is created.
	       File outFile = new File(outputFile.getAbsolutePath() + "/" + entry.getName());

	       try {
	          ensureInside(outputFile, outFile);
	       } catch (IOException e) {
	          // Closing and rethrowing means one escaping entry aborts the whole extraction rather
	          // than skipping just that entry.
	          zis.close();
	          throw e;
	       }

	       verifyParent(outFile);

	       if (entry.isDirectory()) {
	          outFile.mkdirs();
	          continue;
	       }

	       int count;
	       BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(outFile), BUFFER);
	       byte data[] = new byte[BUFFER];
	       while ((count = zis.read(data, 0, BUFFER)) != -1) {
	          dest.write(data, 0, count);
	       }
	       dest.flush();
	       dest.close();
	    }
	    zis.close();
		// Clearing the flag makes a second unzip on the same instance throw.
		wasSerialized = false;
	}

	private static void ensureInside(File baseDir, File file) throws IOException {
		String base = baseDir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!path.startsWith(prefix))
			throw new IOException("Entry is outside of the target directory: " + file.getPath());
	}

	/**
	 * Only for a path that does not exist yet, creates its missing parent folders so the
	 * FileOutputStream can open it.
	 */
	private void verifyParent(File file) {
		if(!file.exists()){
			File parent = file.getParentFile();
			if(parent != null){
				if(!parent.exists()){
					parent.mkdirs();
				}
			}
		}
	}

	/**
	 * Recursively adds every regular file under dirObj; folders get no entries of their own, so an
	 * empty folder does not appear in the archive.
	 */
	static void addDir(File dirObj, ZipOutputStream out, String baseAbsolutePath, String baseName) throws IOException {
		File[] files = dirObj.listFiles();
		byte[] tmpBuf = new byte[1024];

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				addDir(files[i], out, baseAbsolutePath, baseName);
				continue;
			}
			FileInputStream in = new FileInputStream(files[i].getAbsolutePath());
			out.putNextEntry(new ZipEntry(getPath(baseAbsolutePath, baseName, files[i])));

			int len;
			while ((len = in.read(tmpBuf)) > 0) {
				out.write(tmpBuf, 0, len);
			}
			out.closeEntry();
			in.close();
		}
	}

	/**
	 * Builds the name from the path below the root, e.g. base "/data/logs", baseName "logs" and
	 * file "/data/logs/a/b.txt" give "logs/a/b.txt"; the +1 drops the separator after the base.
	 */
	private static String getPath(String baseAbsolutePath, String baseName, File file) {
		return baseName + "/" + file.getAbsolutePath().substring(baseAbsolutePath.length() + 1);
	}

	@Override
	public void zip() throws IOException {

		if(wasSerialized)
			throw new IOException("Cannot zip to the same file more than once");

		if(!isReady())
			throw new IOException("Output file is not valid - " + outputFile.getAbsolutePath());

		// let's zip the damn thing
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outputFile));
		zos.setLevel(compressionLevel);
		for(File file : sourceFiles){

			if (file == null) {
				log.alert("null file at zipper");
				continue;
			}

			if (!file.exists()) {
				log.alert("file " + file.getAbsolutePath() + " does not exist");
				continue;
			}

			FileInputStream fis = null;
			try{
				if(file.isDirectory()){
					addDir(file, zos, file.getAbsolutePath(), file.getName());
				} else {
					// A single file is stored under its bare name, with no folder prefix.
					zos.putNextEntry(new ZipEntry(file.getName()));
					fis = new FileInputStream(file);

					int size = 0;
					byte[] buffer = new byte[1024];
					while((size = fis.read(buffer, 0, buffer.length)) > 0){
						zos.write(buffer, 0, size);
					}
				}

			}catch(IOException e){
				// Only failures whose message mentions "locked" are retried: the file and a new
				// temp file path are passed to Utils.execCopy, and that temp file is packed
				// instead.
				if(e.getMessage().contains("locked")){
					log.info("attempting to pack locked file");
 					String fileName = file.getName();
					String fileExt = fileName.substring( fileName.lastIndexOf(".") );
					String fileBase = fileName.substring(0 , fileName.lastIndexOf("."));
					File copy = File.createTempFile(fileBase, fileExt);
					try {
						Utils.execCopy(file.getAbsolutePath(), copy.getAbsolutePath());
					}catch (Exception ee){
						throw new IOException(ee.getMessage());
					}
					try{
						FileInputStream tfis = new FileInputStream(copy);
						// createTempFile names the file from the base name, a generated middle
						// part and the extension, so this entry's name differs from the source
						// file's.
						zos.putNextEntry(new ZipEntry(copy.getName()));
						int size = 0;
						byte[] buffer = new byte[1024];
						while((size = tfis.read(buffer, 0, buffer.length)) > 0){
							zos.write(buffer, 0, size);
						}
						tfis.close();
					}catch(IOException ee){
						log.alert("Failed to pack locked file.");
					}
				}else{
					log.critical("Failed to zip file " + file.getName(),  e);
				}
			}finally{
				// Closes this file's entry, if one was opened, before the next file starts its
				// own.
				zos.closeEntry();
				if(fis != null)
					fis.close();
			}

		}

		zos.close();

	}
}
