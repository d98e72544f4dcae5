/*
 * Exception type extending EntitiesException that adds no state and takes an optional message.
 */
package com.lanvilin.commons.exception.ir;

import com.lanvilin.commons.exception.EntitiesException;

public class ArchiveOverWriteException extends EntitiesException {

	public ArchiveOverWriteException() {
		super();
	}
	
	public ArchiveOverWriteException(String msg) {
		super(msg);
	}
}
