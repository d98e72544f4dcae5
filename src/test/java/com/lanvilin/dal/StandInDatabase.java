package com.lanvilin.dal;

import oracle.jdbc.driver.OracleDriver;

/** Base of the tests on the Oracle stand-in: each test JVM gets a new database folder of its own. */
public abstract class StandInDatabase {

	static {
		System.getProperties().putIfAbsent(OracleDriver.DIRECTORY_PROPERTY, "target/db/" + ProcessHandle.current().pid());
	}
}
