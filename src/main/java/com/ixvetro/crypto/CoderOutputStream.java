/*
 * Encrypts or decodes bytes written through it, one Coder block at a time, and forwards each
 * finished block to the wrapped stream. Bytes collect in buf until count reaches
 * coder.blockSize(); the block then goes through encodeOp or decodeOp, depending on mode, before
 * it reaches out. Data must come in whole blocks, because flush (and so close) rejects a partial
 * block.
 */
package com.ixvetro.crypto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CoderOutputStream extends FilterOutputStream
{
    protected Coder coder;
    protected byte buf[];
    protected int count;
    /**
     * Any value other than ENCODE_MODE, including ones setMode accepts unchecked, makes write
     * decode.
     */
    protected int mode = ENCODE_MODE;
    public static final int DECODE_MODE = 0;
    public static final int ENCODE_MODE = 1;

    public void setMode(int i)
    {
        mode = i;
    }

    public int getMode()
    {
        return mode;
    }

    public synchronized void write(int i)
        throws IOException
    {
        buf[count++] = (byte) i;
        try
        {
            if (count == coder.blockSize())
            {
                // count is cleared before the coder runs, so a failing coder call drops the
                // buffered block.
                count = 0;
                if (mode == ENCODE_MODE)
                    out.write(coder.encodeOp(buf));
                else
                    out.write(coder.decodeOp(buf));
            }
        } catch (IOException e)
        {
            throw e;
        } catch (CoderException e)
        {
            // CoderException becomes an IOException carrying only the exception's toString text.
            throw new IOException(e.toString());
        }
    }

    public synchronized void flush()
        throws IOException
    {
        if (count != 0)
            throw new IOException("Data length not multiple of block size");
        else
            out.flush();
    }

    public Coder getCoder()
    {
        return coder;
    }

    public void write(byte data[], int off, int len)
        throws IOException
    {
        int end = off + len;
        // Each byte goes through the synchronized single-byte write; a len of zero or less writes
        // nothing.
        for (int idx = off; idx < end; idx++)
            write(data[idx]);
    }

    public CoderOutputStream(OutputStream stream, Coder coder)
    {
        super(stream);
        this.coder = coder;
        // buf is sized once from the coder given here.
        buf = new byte[this.coder.blockSize()];
        count = 0;
    }
}
