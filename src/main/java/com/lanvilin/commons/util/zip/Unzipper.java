package com.lanvilin.commons.util.zip;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 
 * <b>use this factory class when you want to entract a file<b>
 * <p>
 * This is an unzipper abstraction layer - encrypted archives get a
 * {@link NullUnzipper}, everything else the internal mechanizem
 * <p>
 */
public abstract class Unzipper {
	
	/**
	 * <b>this is the unzipper engine. use this at will<b>
	 */
	public abstract boolean isReady();
	public abstract List<File> unzip() throws IOException;

	/**
	 * Only ZipEncryptionType.None yields a JavaUnzipper; every other type gets a NullUnzipper. A
	 * null enc throws NullPointerException.
	 */
	public static Unzipper getZipper(File zipFile, int compressionLevel, ZipEncryptionType enc) {
		// encrypted archives are not supported
		if(enc.equals(ZipEncryptionType.None))
			return new JavaUnzipper(zipFile, compressionLevel);

		return new NullUnzipper();
	}

}
