package com.ixvetro.crypto;

/**
 * Any class that implements a reversible transformation as its primary purpose.
 * Data is transformed one block at a time through encodeOp/decodeOp. Encode and
 * decode perform no padding, and report an error if the size of the data is
 * not a multiple of the block size.
 */
public abstract class Coder
{
	protected Coder()
	{}

	/**
	 * Prepares the coder for the first operation. Does nothing by default.
	 */
	public void initialize()
	{}

	/**
	 * Returns the block size.
	 * 
	 * @return The block size.
	 */
	public abstract int getBlockSize();

	/**
	 * Returns the block size, which is the same as the chunking size for this
	 * class.
	 * 
	 * @return The block size.
	 */
	public abstract int blockSize();

	/**
	 * Decodes data, and performs no padding. It throws CoderException if the
	 * size of the cipher text data is not a multiple of the block size.
	 * 
	 * @param cipherText Text to crypt
	 * 
	 * @return Cleartext
	 */
	public byte[] decode(byte[] cipherText) throws CoderException
	{
		// A null array throws NullPointerException here.
		return decode(cipherText, 0, cipherText.length);
	}

	/**
	 * Decodes data, and performs no padding. It throws CoderException if the
	 * size of the cipher text data is not a multiple of the block size.
	 * 
	 * @param cipherText Text to crypt
	 * @param offset Start of the data in cipherText
	 * @param size Used from cipherText
	 * 
	 * @return Cleartext
	 */
	public byte[] decode(byte[] cipherText, int offset, int size)
			throws CoderException
	{
		byte[] dest = new byte[size];
		int blockSize = blockSize();

		byte[] in = new byte[blockSize];
		byte[] out = new byte[blockSize];

		// The requested range is copied before the size check, so an out-of-range offset or size
		// fails in arraycopy. Size 0 returns an empty array.
		System.arraycopy(cipherText, offset, dest, 0, size);

		// With blockSize 8, size 24 gives three decodeOp calls, while size 20 is rejected.
		if (dest.length % blockSize != 0) throw new CoderException(
				"Data size is not a multiple of block size");

		byte[] ret = new byte[dest.length];
		int counter;
		int dl = dest.length;

		for (counter = 0; counter < dl; counter += blockSize)
		{
			// The same in array is refilled for every block, so a decodeOp that keeps its argument
			// will see it change. Each result must hold at least blockSize bytes.
			System.arraycopy(dest, counter, in, 0, blockSize);
			System.arraycopy(decodeOp(in), 0, ret, counter, blockSize);
		}
		return ret;
	}

	/**
	 * Encodes data, and performs no padding. It throws CoderException if the
	 * size of the cleartext data is not a multiple of the block size.
	 * 
	 * @param clearText Text to crypt
	 * 
	 * @return Ciphertext
	 */
	public byte[] encode(byte[] clearText) throws CoderException
	{
		return encode(clearText, 0, clearText.length);
	}

	/**
	 * Encodes data, and performs no padding. It throws CoderException if the
	 * size of the cleartext data is not a multiple of the block size.
	 * 
	 * @param clearText Text to crypt
	 * @param offset Start of the data in clearText
	 * @param size Used from clearText
	 * 
	 * @return Ciphertext
	 */
	public byte[] encode(byte[] clearText, int offset, int size)
			throws CoderException
	{
		byte[] dest = new byte[size];
		int blockSize = blockSize();
		byte[] in = new byte[blockSize];
		byte[] out = new byte[blockSize];

		System.arraycopy(clearText, offset, dest, 0, size);
		if (dest.length % blockSize != 0) throw new CoderException(
				"Data size is not a multiple of block size");

		byte[] ret = new byte[dest.length];
		int counter;
		int dl = dest.length;

		// Same block loop as decode(), with the same rules about the reused in array and the
		// length of each result.
		for (counter = 0; counter < dl; counter += blockSize)
		{
			System.arraycopy(dest, counter, in, 0, blockSize);
			System.arraycopy(encodeOp(in), 0, ret, counter, blockSize);
		}
		return ret;
	}

	/**
	 * Encodes a single block. The input is exactly one block in size.
	 */
	public abstract byte[] encodeOp(byte[] data) throws CoderException;

	/**
	 * Decodes a single block. The input is exactly one block in size.
	 */
	public abstract byte[] decodeOp(byte[] data) throws CoderException;

	/**
	 * Returns a short name for the encoder type. This is meant for user
	 * interface-type qualities.
	 */
	public abstract String algName();

}
