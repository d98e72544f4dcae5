/*
 * Produces string ids from one static Hibernate UUIDHexGenerator, configured once in the static
 * initializer to put "/" between its hex fields. getUUID calls generate with a null session and
 * object, and main prints a single id.
 */
package com.lanvilin.dal.util;

import java.util.Properties;

import org.hibernate.Hibernate;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.UUIDHexGenerator;

/**
 * This class provide a way to get UUID primary key.
 */

public class UUIDKeyGenerator {

	private static IdentifierGenerator UUID_GENERATOR = null;

	static {
		UUID_GENERATOR = new UUIDHexGenerator();

		Properties props = new Properties();
		props.setProperty("separator", "/");
		((Configurable) UUID_GENERATOR).configure(Hibernate.STRING, props, null);
	}

	public static String getUUID() {
		String id = null;
		id = (String) UUID_GENERATOR.generate(null, null);
		return id;
	}

	public static void main(String[] args) {
		System.out.println(UUIDKeyGenerator.getUUID());
	}
}
