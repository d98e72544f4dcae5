package com.ixvetro.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An object that can be written to and read from a stream. length() is the exact number of
 * bytes that output writes.
 */
public interface Streamable {
    public void input(InputStream src) throws IOException;

    public void output(OutputStream dest) throws IOException;

    public int length();
}
