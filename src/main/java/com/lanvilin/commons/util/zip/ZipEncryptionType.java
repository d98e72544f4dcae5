package com.lanvilin.commons.util.zip;

/**
 * 
 * The supported encryotions supported on the current zipper
 *
 * TODO pasword protec and AES
 * NOTE at this time AES cannot be unziped using the Java zipping libs - so has to work using a 3rd party tool
 */
public enum ZipEncryptionType {
	/**
	 * Only None is handled by the built-in classes. Other values need an external zipper or get no
	 * working one.
	 */
	None, PasswordProtect, AES;
}
