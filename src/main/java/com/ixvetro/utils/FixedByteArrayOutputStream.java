package com.ixvetro.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class implements an output stream based on a byte
 * array. The stream is fixed size.
 *
 * @see     java.io.ByteArrayOutputStream
 */
public class FixedByteArrayOutputStream extends OutputStream 
{
    /**
     * The buffer where data is stored.
     */
    protected byte buf[];

    /**
     * The number of valid bytes in the buffer.
     */
    protected int count;

    /**
     * Returns the number of valid bytes.
     * @return number of valid bytes.
     */
    public int size() 
    {
	return count;
    };

    /**
     * Creates a new byte array output stream with a buffer of
     * the given fixed size.
     */
    public FixedByteArrayOutputStream(int size) 
    {
	// A negative size throws NegativeArraySizeException.
	this(new byte[size]);
    };

    /**
     * Creates a new byte array output stream using a specific storage buffer.
     * @param buffer the buffer to use when writing
     */
    public FixedByteArrayOutputStream(byte buffer[]) 
    {
	if (buffer == null)
        {
	    throw new NullPointerException();
        }

	// The caller's array is used directly and never grows, so writes land in that array.
	this.buf = buffer;
    };

    /**
     * Resets the count field of this byte array output stream to
     * zero, so that all currently accumulated output in the
     * output stream is discarded. The output stream can be used
     * again, reusing the already allocated buffer space.
     */
    public void reset() 
    {
	// Only the count is reset. A closed stream stays closed.
	count = 0;
    };

    /**
     * Creates a newly allocated byte array. Its size is the current 
     * size of this output stream and the valid contents of the buffer 
     * have been copied into it. 
     *
     * @return  the current contents of this output stream, as a byte array.
     * @see     java.io.ByteArrayOutputStream#size()
     */
    public byte toByteArray()[] 
    {
	byte newbuf[] = new byte[count];
	System.arraycopy(buf, 0, newbuf, 0, count);
	return newbuf;
    };

    /**
     * Gets the current contents of this byte array output stream. The 
     * contents are returned by reference to the internal buffer, to 
     * minimise memory copying. 
     * Throws an excpetion if count != buf.length,
     *
     * @return  the current contents of this output stream, as a byte array.
     * @see     java.io.ByteArrayOutputStream#size()
     */
    public byte [] getBytes() 
    {
        // This returns the internal array itself, and only when the written bytes fill it exactly.
        // toByteArray copies partial content instead.
        if (count != buf.length)
            throw new IllegalStateException("getBytes only valid for full buffer");
	return buf;
    };

    /**
     * Writes the specified byte to this output stream. 
     *
     * @param   b   the byte to be written.
     */
    public void write(int b) throws IOException 
    {
	// The closed and space checks run before any store, so a failing write leaves the buffer and
	// count unchanged.
	checkOpen();

        checkSpace(1);

	buf[count++] = (byte)b;
    };

    /**
     * Writes <code>len</code> bytes from the specified byte array 
     * starting at offset <code>off</code> to this byte array output stream. 
     *
     * @param   b     the data.
     * @param   off   the start offset in the data.
     * @param   len   the number of bytes to write.
     */
    public void write(byte b[], int off, int len) throws IOException 
    {
	checkOpen();

        // off and len are not range-checked here. Bad values make System.arraycopy throw
        // IndexOutOfBoundsException.
        checkSpace(len);

	System.arraycopy(b, off, buf, count, len);
	count += len;
    };

    /**
     * Marks the stream as closed. Any later write throws an
     * <tt>IOException</tt>.
     */
    public void close() throws IOException
    {
	closed = true;
    };

    /**
     * Writes the specified bytes to this byte array output stream. 
     *
     * @param   b   the data.
     */
    public void write(byte b[]) throws IOException 
    {
	write(b, 0, b.length);
    };

    private boolean closed;

    private void checkOpen() throws IOException 
    {
	if (closed)
            throw new IOException("output stream closed");
    };
    
    private void checkSpace(int len) throws IOException
    {
        // A len equal to the remaining space succeeds, and one byte more fails.
        if (len > (buf.length - count))
            throw new IOException("insufficient space in buffer");
    };

    public int bufSize()
    {
        return buf.length;
    };

}
//class FixedByteArrayOutputStream
