package com.ixvetro.crypto;

/**
 * Block cipher services. Subclasses implement the single-block operations
 * encryptBlock/decryptBlock; this class applies them over the data.
 * 
 * The following options are available: - Padding.NONE (the default) and
 * Padding.PKCS5 - Cipher Block Chaining (mode other than 0; default: off)
 * 
 * For more information, consult the Cipher class documentation.
 * 
 * @see Cipher
 * @see Padding
 */
public abstract class BlockCipher extends Cipher
{
	/**
	 * Constructs a BlockCipher. This should only be used by subclasses, so that
	 * the BlockCipher class can only be instantiated by subclass extension.
	 * 
	 * @param blockSize the block size in bytes
	 */
	protected BlockCipher(int blockSize)
	{
		this.blockSize = blockSize;
		// Mode 0 handles each block on its own. Any other value chains blocks through chainState,
		// which then needs an IV.
		mode = 0;
		paddingID = Padding.NONE;
	}

	/**
	 * Initializes the BlockCipher to its default state. blockSize is set to 0,
	 * mode to 0 and paddingID to Padding.NONE.
	 */
	protected BlockCipher()
	{
		blockSize = 0;
		mode = 0;
		paddingID = Padding.NONE;
	}

	public final Padding.ID getPaddingID()
	{
		return paddingID;
	}

	/**
	 * Initializes the cipher as needed.
	 * 
	 * @param a The algorithm, plus any parameters.
	 * @param key The secret key.
	 * @param paddingID The padding option to use.
	 */
	public abstract void initialize(AlgorithmIdentifier a, SymmetricKey key,
			Padding.ID paddingID) throws AlgorithmIdentifierException,
			InvalidKeyException, CipherException;

	/**
	 * Resets the chain state to the initialization vector. If there is no
	 * initialization vector or chain state, this is a no-op.
	 */
	final void resetChainState()
	{
		if (iv == null || chainState == null)
			return;
		// Copies into the existing chain array rather than replacing it.
		System.arraycopy(iv, 0, chainState, 0, iv.length);
	}

	/**
	 * Gets the (optional) initialization vector for this cipher. This is the
	 * input to the chain state initialization.
	 * 
	 * @returns a copy of the initialization vector (or null).
	 */
	public final byte[] getIV()
	{
		if (iv == null)
			return null;
		return iv.clone();
	}

	/**
	 * Sets the (optional) initialization vector for this cipher. This sets the
	 * input to the chain state initialization.
	 * 
	 * @param iv the new initialization vector
	 */
	public void setIV(byte[] iv) throws CipherException
	{
		if (iv != null)
		{
			// The IV must be exactly one block long.
			if (iv.length != blockSize)
				throw new CipherException(
						"IV length is not equal to block size");
			this.iv = iv.clone();
			// chainState is kept as a separate array from iv, so chaining never changes the stored
			// IV. It is reused when it is already one block long.
			if (chainState == null || chainState.length != blockSize)
				chainState = iv.clone();
			else
				System.arraycopy(this.iv, 0, chainState, 0, this.iv.length);
		} else
		{
			this.iv = null;
			chainState = null;
		}
		releaseOp();
	}

	public int getPadding()
	{
		return paddingID.getValue();
	}

	/**
	 * Sets padding for this block cipher.
	 * 
	 * @param padding the desired padding option
	 * @exception IllegalArgumentException if the padding option is not
	 *              recognized
	 */
	public void setPadding(int padding)
	{
		if (padding == Padding.NONE.getValue())
			paddingID = Padding.NONE;
		else if (padding == Padding.PKCS5.getValue()) paddingID = Padding.PKCS5;
		else throw new IllegalArgumentException("The value, " + padding
				+ ", is not recognized " + "as a valid padding option.");
		releaseOp();
		// After a padding change, chaining restarts from the IV.
		resetChainState();
	}

	public final int getBlockSize()
	{
		return blockSize;
	}

	/**
	 * Returns the block size for this block cipher.
	 * 
	 * @return The block size
	 */
	public final int blockSize()
	{
		return blockSize;
	}

	public byte[] encrypt(byte[] data, int offset, int length, boolean pad)
			throws CipherException
	{
		assertEncryption();

		if (pad)
		{
			// pad() returns data starting at 0, so offset and length are rewritten to cover the
			// whole padded array.
			data = pad(paddingID, blockSize, data, offset, length);
			offset = 0;
			length = data.length;
		} else if (length % blockSize != 0)
			throw new CipherException("Data size is not a multiple of block size");

		// Without padding the output is the same length as the input.
		byte[] ret = new byte[length];
		encrypt(data, offset, length, ret, 0);
		return ret;
	}

	public void encrypt(byte[] input, int inputOffset, int inLength,
			byte[] output, int outputOffset) throws CipherException
	{
		assertEncryption();

		if (inLength % blockSize != 0) throw new CipherException(
				"Data size is not a multiple of block size");

		int inputEnd = inputOffset + inLength;

		if (mode == 0)
		{
			while (inputOffset < inputEnd)
			{
				encryptBlock(input, inputOffset, output, outputOffset);
				inputOffset += blockSize;
				outputOffset += blockSize;
			}
		} else
		{
			while (inputOffset < inputEnd)
			{
				// CBC: XOR the plaintext into the previous cipher block, encrypt it, and keep the
				// result as the next chain block. The state carries over between calls, so a
				// message may be fed in block-aligned pieces.
				for (int i = 0; i < blockSize; i++)
					chainState[i] = (byte) (chainState[i] ^ input[i + inputOffset]);

				encryptBlock(chainState, 0, output, outputOffset);
				System.arraycopy(output, outputOffset, chainState, 0, blockSize);

				inputOffset += blockSize;
				outputOffset += blockSize;
			}
		}
	}

	public byte[] decrypt(byte[] data, int offset, int length, boolean unpad)
			throws CipherException
	{
		assertDecryption();

		if (length % blockSize != 0)
			throw new CipherException("Data size is not a multiple of block size");

		byte[] ret = new byte[length];
		decrypt(data, offset, length, ret, 0);
		if (unpad)
			return unpad(paddingID, blockSize, ret);
		else
			return ret;
	}

	public void decrypt(byte[] input, int inputOffset, int inLength,
			byte[] output, int outputOffset) throws CipherException
	{
		assertDecryption();

		if (inLength % blockSize != 0) throw new CipherException(
				"Data size is not a multiple of block size");

		int inputEnd = inputOffset + inLength;

		if (mode == 0)
		{
			while (inputOffset < inputEnd)
			{
				decryptBlock(input, inputOffset, output, outputOffset);
				inputOffset += blockSize;
				outputOffset += blockSize;
			}
		} else
		{
			byte[] nextChain = new byte[blockSize];
			while (inputOffset < inputEnd)
			{
				// Keep the input cipher block, since output may share the input buffer.
				System.arraycopy(input, inputOffset, nextChain, 0, blockSize);
				// Decrypt, then XOR with the previous cipher block to recover the plaintext.
				decryptBlock(input, inputOffset, output, outputOffset);
				for (int i = 0; i < blockSize; i++)
					output[i + outputOffset] ^= chainState[i];

				// The kept input cipher block becomes the chain value for the next block.
				System.arraycopy(nextChain, 0, chainState, 0, blockSize);

				inputOffset += blockSize;
				outputOffset += blockSize;
			}
		}
	}

	/**
	 * Erases this cipher's state through Cipher.erase().
	 */
	public void erase()
	{
		super.erase();
	}

	protected abstract void encryptBlock(byte[] input, int inputOffset,
			byte[] output, int outputOffset) throws CipherException;

	protected abstract void decryptBlock(byte[] input, int inputOffset,
			byte[] output, int outputOffset) throws CipherException;

	static byte[] pad(Padding.ID padding, int blockSize, byte[] data,
			int offset, int size) throws CipherException
	{
		if (padding == Padding.PKCS5)
		{
			if (blockSize < 0 || blockSize > 255) throw new CipherException(
					"Block size must be between 0 and 255");

			// padLen is always 1..blockSize. With blockSize 8, size 13 gives padLen 3 and 16
			// bytes. Size 16 gives padLen 8 and 24 bytes, a full extra block.
			byte padLen = (byte) (blockSize - (size % blockSize));
			int len = size + padLen;
			byte[] ret = new byte[len];
			System.arraycopy(data, offset, ret, 0, size);
			for (int i = size; i < len; i++)
				ret[i] = padLen;
			return ret;
		} else
		// (padding == Padding.NONE)
		{
			if (size % blockSize != 0) throw new CipherException(
					"Data size is not a multiple of block size");
			// When the range covers the whole array, the caller's own array is returned, not a
			// copy.
			if (offset == 0 && size == data.length)
			{
				return data;
			}
			byte[] ret = new byte[size];
			System.arraycopy(data, offset, ret, 0, size);
			return ret;
		}
	}

	static byte[] unpad(Padding.ID padding, int blockSize, byte[] data)
			throws CipherException
	{
		if (padding == Padding.PKCS5)
		{
			// The last byte, read unsigned, gives the pad length.
			int padLen = data[data.length - 1] & 0xFF;

			// sanity check padding string
			if (padLen > blockSize) throw new CipherException(
					"Invalid padding string (or incorrect password)");

			// Every pad byte must equal that length, e.g. 8 data bytes followed by three 0x03
			// bytes trim to 8.
			for (int i = data.length - padLen, end = data.length; i < end; i++)
			{
				if (data[i] != padLen) throw new CipherException(
						"Invalid padding string (or incorrect password)");
			}

			byte[] ret = new byte[data.length - padLen];
			System.arraycopy(data, 0, ret, 0, ret.length);
			return ret;
		} else
		// (padding == Padding.NONE)
		{
			if (data.length % blockSize != 0) throw new CipherException(
					"Data size is not a multiple of block size");
			return data;
		}
	}

	protected Padding.ID paddingID;

	/**
	 * The initialization vector, or null.
	 */
	protected byte[] iv;

	private byte[] chainState; // CBC chaining block, starts as the IV.

	protected int blockSize;
}
