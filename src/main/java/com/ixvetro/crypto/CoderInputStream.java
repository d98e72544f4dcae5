package com.ixvetro.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An <tt>InputStream</tt> that reads whole blocks from the underlying stream
 * and encodes or decodes them with a Coder, depending on the mode.
 *
 * The Coder should not be used by any other object during the lifetime of the
 * stream. If the underlying stream ends in the middle of a block, the partial
 * block is discarded and end of stream is reported.
 *
 * @see Coder
 */
public class CoderInputStream extends FilterInputStream
{
	protected int mode;
	
	public static final int DECODE_MODE=0;
	public static final int ENCODE_MODE=1;
	
	/**
	 * Sets the mode of cryption.
	 * 
	 * @param mode Either ENCODE_MODE or DECODE_MODE
	 */
	public void setMode(int mode)
	{
		this.mode=mode;
	}
	
	/**
	 * Returns the mode of cryption.
	 * 
	 * @return Either ENCODE_MODE or DECODE_MODE
	 */
	public int getMode()
	{
		return mode;
	}

	/**
	 * Construct an input stream for a coder.
	 *
	 * @param in the underlying stream
	 * @param theCoder the coder applied to each block
	 */
	public CoderInputStream(InputStream in, Coder theCoder)
	{
		super(in);
		coder = theCoder;
		buf = new byte[coder.blockSize()];
		// count starts at blockSize so the buffer counts as empty, and the first read() fetches a
		// block.
		count = coder.blockSize();
	}

	/**
	 * Reads up to count bytes into the array dst, at offset dstOffset.
	 * @param dst		array to read bytes into
	 * @param dstOffset	offset into array to read bytes into
	 * @param count 	Number of bytes to read
	 * @return the number of bytes read, or <tt>-1</tt> if none were read
	 * @exception IOException If error reading from underlying stream.
	 */
	public int read(byte[] dst, int dstOffset, int count)
					throws IOException
	{
	  int i;

	  for (i=0; i< count; i++)
	  {
		int data;

		if( (data=read())==-1)
			break;
		dst[i+dstOffset] = (byte) data;
	  }
	  // Returns -1 when nothing was read, which also happens when count is 0.
	  return (i > 0)? i: -1;
	}

	/**
	 * Reads a single byte. When the internal buffer is used up, a whole block
	 * is read from the underlying stream and transformed by the coder.
	 *
	 * @return the next byte of data, or <tt>-1</tt> if end of stream
	 * @exception IOException If error reading from underlying stream, or if
	 *      the coder fails.
	 */
	public synchronized int read() throws IOException
	{
	  if (count < coder.blockSize()) {
		// Masking keeps the result in 0..255, so a 0xFF byte is not mistaken for end of stream.
		return buf[count++] & 0xff;
	  }

	  byte[] curBlock=new byte[coder.blockSize()];
	  
	  int i;
	  int blockSize = coder.blockSize();
	
	  for (i=0; i<blockSize; i++)
	  {
		int data = in.read();
		// At end of stream mid-block, the bytes read so far are dropped. count stays at blockSize,
		// so a later call tries to read a fresh block.
		if  (data == -1)
		  return -1;
		curBlock[i]=(byte) data;
	  }
	  try
	  {
		// Any mode other than ENCODE_MODE decodes.
		if(mode==ENCODE_MODE)
			buf=coder.encodeOp(curBlock);
		else
			buf=coder.decodeOp(curBlock);
		// count is reset only after the coder succeeds. On failure the buffer still counts as
		// empty.
		count = 0;
	  }
	  catch (CoderException bce)
	  {
	    	throw new IOException(bce.toString());
	  }
	  return buf[count++] & 0xff;
	}


	/**
	 * Returns the underlying Coder object we were constructed with.
	 *
	 * @return The underlying Coder
	 */
	public Coder getCoder()
	{
	  return coder;
	}

	/**
	 * Returns an estimate of the unread, transformed data: what is left in the
	 * internal buffer plus the whole blocks available from the underlying
	 * stream.
	 *
	 * @return available unread data
	 */
	public synchronized int available() throws IOException
	{
	  int blockSize = coder.blockSize();
		// Only whole blocks of underlying data are counted. With blockSize 8, count 3 and 20 bytes
		// underneath, this gives 5 + 16 = 21.
		return (blockSize - count + in.available() /
				blockSize * blockSize);
	}

	protected Coder coder;

	protected byte[] buf;        // Internal buffer
	protected int count;         // position in internal buffer.
}
