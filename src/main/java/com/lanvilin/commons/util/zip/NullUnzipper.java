package com.lanvilin.commons.util.zip;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 
 * A Null implementation of the Unzipper - for use in encrypted zip 
 * files since it is currently not possible
 */
public class NullUnzipper extends Unzipper {
	/**
	 * Always reports not ready, and unzip always throws, so nothing is ever extracted.
	 */
	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public List<File> unzip() throws IOException {
		throw new IOException("NullZipper activiated");
	}
}
