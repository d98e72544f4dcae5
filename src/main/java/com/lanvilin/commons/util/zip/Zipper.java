package com.lanvilin.commons.util.zip;

import com.lanvilin.commons.settings.SystemSettings;

import java.io.File;
import java.io.IOException;

/**
 * <b>use this factory class when you want to zip a file or directory<b>
 * <p>
 * This is a zipper abstraction layer - this zipper tries to use the 
 * settings for a 3rd party tool otherwise it falls back to the internal mechanizem
 * <p>
 * Note: this application is so far only single use only (this includes addFile and zip
 * <p>
 */
public abstract class Zipper {
	
	/**
	 * <b>this is the zipper engine. use this at will<b>
	 */
	public abstract void addFile(File file);
	public abstract void zip() throws IOException;

	/**
	 * A class configured in settings takes precedence. Without one, only None gets a JavaZipper
	 * and other types return null, so callers must check the result.
	 */
	public static Zipper getZipper(File outputFile, int compressionLevel, ZipEncryptionType enc) {
		Zipper zipper = isExtenalZipperExists(outputFile, compressionLevel, enc);
		if(zipper == null){
			if(enc.equals(ZipEncryptionType.None))
				zipper = new JavaZipper(outputFile, compressionLevel);
			else
				zipper = null;
		}
		return zipper;
	}
	
	private static Zipper isExtenalZipperExists(File outputFile, int compressionLevel, ZipEncryptionType enc) {
		String clazz = SystemSettings.getProperty("support.tool.zip.extrenal.class");
		if(clazz != null && !clazz.trim().isEmpty()){
			Class zipClass;
			try {
				zipClass = Class.forName(clazz);
				// The external class needs a public (File, Integer, ZipEncryptionType)
				// constructor. A constructor taking int does not match. Any failure, including a
				// missing class, is printed, and the caller falls back to the built-in zipper.
				return (Zipper)zipClass.getConstructor(File.class, Integer.class, ZipEncryptionType.class).newInstance(outputFile, compressionLevel, enc);
			}catch (Throwable e) {
				e.printStackTrace();
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * args[0] is the archive to write and args[1] the file or directory to add.
	 */
	public static void main(String[] dirs) throws IOException {

		File dumpFileZip  = new File(dirs[0]);
		File dumpFile  = new File(dirs[1]);

		Zipper zip = Zipper.getZipper(dumpFileZip, 9, ZipEncryptionType.None);
		zip.addFile(dumpFile);
		zip.zip();
	}

}
