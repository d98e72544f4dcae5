/*
 * Stand-in for the high-resolution timer of the Vladium utilities, a native library that no
 * package registry serves. It hands on to System.nanoTime, which gives the same high resolution.
 */
package com.vladium.utils.timing;

public final class HRTimer {

	/**
	 * Milliseconds, with the fraction, from an arbitrary fixed origin.
	 */
	public static double getTime() {
		return System.nanoTime() / 1000000.0;
	}

	/**
	 * The timer is always there: System.nanoTime needs no native library.
	 */
	public static boolean exists() {
		return true;
	}
}
