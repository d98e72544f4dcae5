package com.ixvetro.utils;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Thrown when an encoded structure carries a version number that is not supported.
 */
public class VersionException extends IOException {
    public VersionException(BigInteger found, int expected) {
	super("Version " + found + " found, " + expected + " expected");
    }
}
