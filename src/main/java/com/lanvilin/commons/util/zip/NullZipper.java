package com.lanvilin.commons.util.zip;

import java.io.File;
import java.io.IOException;

/**
 * 
 * A Null implementation of the zipper - for use in encrypted zip 
 * files since it is currently not possible
 */
public class NullZipper extends Zipper {

	@Override
	public void zip() throws IOException {
		throw new IOException("NullZipper activiated");
	}

	/**
	 * Added files are dropped, and zip always throws.
	 */
	@Override
	public void addFile(File file) {
		// ineffecive - null zipper does nothing :)
	}

}
