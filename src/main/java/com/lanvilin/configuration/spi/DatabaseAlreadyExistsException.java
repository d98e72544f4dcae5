/*
 * Checked exception raised when a database service name already exists for an OS item; the message
 * names both.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.dal.so.ir.IRItem;

public class DatabaseAlreadyExistsException extends Exception {


	private static final long serialVersionUID = -699174072421096306L;


	public DatabaseAlreadyExistsException(IRItem os, String name) {
		super("database service with name " + name + " already exists in database for os " + os);
	}

}
