/*
 * Checked exception for a database name not in service/database form; its message includes the
 * rejected name.
 */
package com.lanvilin.configuration.spi;

public class DB2DatabaseNameException extends java.lang.Exception {

	private static final long serialVersionUID = 5241418657891629058L;
	
	public DB2DatabaseNameException(String dbName) {
		super("Database name given does'nt match the DB2 format (service/database): " + dbName);
	}

}
