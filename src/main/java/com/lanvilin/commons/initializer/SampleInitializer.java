/*
 * Prints a success line to standard error when run as a listed initializer.
 */
package com.lanvilin.commons.initializer;

public class SampleInitializer implements InitializerInterface {

	@Override
	public void initialize() {
		System.err.println("SampleInitializer: initialized successfully");
	}
}
