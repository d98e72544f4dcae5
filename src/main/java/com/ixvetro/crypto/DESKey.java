package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.utils.Utils;

/**
 * DES symmetric key. Can check if key is weak, semi-weak or possibly weak, and
 * can check and set the key's parity. Triple DES keys are checked one 8-byte
 * key at a time.
 */
final class DESKey extends SymmetricKey
{

	public DESKey(byte[] buf, AlgorithmIdentifier a)
	{
		super(buf, a);
		ASN1ObjectID edeOID = AlgID.DES_EDE3_CBC.getOID();
		ASN1ObjectID edeOID2 = AlgID.DES_EDE3_ECB.getOID();

		ASN1ObjectID oid = a.getOID();

		// triple DES keys hold several 8-byte DES keys
		if (oid.equals(edeOID) || oid.equals(edeOID2))
		{
			// Triple DES keys are checked in 8-byte parts, e.g. a 24-byte key gives keyCount 3.
			// Other OIDs check only the first 8 bytes.
			keyCount = buf.length / 8;
		} else
		{
			keyCount = 1;
		}
	}

	/**
	 * Sets the DES key to a known parity setting, by adjusting the low bit of
	 * each byte.
	 * 
	 * @param odd 1 if the key is to be set to odd parity, 0 for even parity
	 * @exception IllegalArgumentException if the argument is neither 1 nor 0
	 * @exception NullPointerException if the underlying buffer has been erased
	 *              or is otherwise null.
	 */
	public void setParity(int odd)
	{
		int sum;
		byte curByte;
		int i;

		if (odd != 1 && odd != 0)
		{
			throw new IllegalArgumentException("Invalid parity argument");
		}

		for (i = 0; i < super.key.length; i++)
		{
			curByte = super.key[i];
			// Bit 0 of sum is the XOR of bits 7..1 of the byte, which is the parity of its upper
			// seven bits. Sign extension never reaches bit 0 for shifts of 7 or less.
			sum = curByte >> 7 ^ curByte >> 6 ^ curByte >> 5 ^ curByte >> 4
					^ curByte >> 3 ^ curByte >> 2 ^ curByte >> 1;

			// Odd: set bit 0, then clear it if the upper seven bits already hold an odd count. For
			// example, 0x00 becomes 0x01 and 0x02 stays 0x02. Even: clear bit 0, then set it if
			// the upper count is odd, so 0x02 becomes 0x03.
			if (odd == 1)
				// if parity needs to be odd
				super.key[i] = (byte) ((0x01 | curByte) ^ (sum & 0x01));
			else
				// parity needs to be even
				super.key[i] = (byte) ((0xFE & curByte) ^ (sum & 0x01));
		}
	}

	/**
	 * Is DES key semi-weak? Warning, a little slow.
	 * 
	 * @exception NullPointerException if the underlying buffer has been erased
	 *              or is otherwise null.
	 * @return <tt>true</tt> if key is semi-weak to use.
	 */
	public boolean isSemiWeak()
	{
		int i, j;
		// A match in any 8-byte part makes the whole key count as semi-weak.
		for (i = 0; i < semiWeakKeys.length; i++)
		{
			for (j = 0; j < keyCount; j++)
				if (Utils.areEqual(semiWeakKeys[i], 0, super.key, j * 8, 8))
				{
					return true;
				}
		}
		return false;
	}

	/**
	 * Is DES key possibly weak to use? This is a little slow.
	 * 
	 * @exception NullPointerException if the underlying buffer has been erased
	 *              or is otherwise null.
	 * @return <tt>true</tt> if it key is possibly weak to use.
	 */
	public boolean isPossiblyWeak()
	{
		int i, j;
		for (i = 0; i < possiblyWeakKeys.length; i++)
		{
			for (j = 0; j < keyCount; j++)
				if (Utils.areEqual(possiblyWeakKeys[i], 0, super.key, j * 8, 8))
				{
					return true;
				}
		}

		return false;
	}

	/**
	 * Is DES key weak to use? Warning, a little slow.
	 * 
	 * @return <tt>true</tt> if it key is weak to use.
	 * @exception NullPointerException if the underlying buffer has been erased
	 *              or is otherwise null.
	 */
	public boolean isWeak()
	{
		int i, j;

		for (i = 0; i < weakKeys.length; i++)
		{
			for (j = 0; j < keyCount; j++)
				if (Utils.areEqual(weakKeys[i], 0, super.key, j * 8, 8))
				{
					return true;
				}
		}
		return false;
	}

	/**
	 * Does this key have a certain parity? This method checks the parity of
	 * each byte in the key.
	 * 
	 * @param odd 1 for odd parity, 0 for even parity.
	 * 
	 * @return <tt>true</tt> if every byte matches the argument specified.
	 * @exception IllegalArgumentException if the argument is neither 1 nor 0
	 * @exception NullPointerException if the underlying buffer has been erased
	 *              or is otherwise null.
	 */
	public boolean checkParity(int odd)
	{
		byte curByte;

		if (odd != 1 && odd != 0)
			throw new IllegalArgumentException("Invalid parity argument");

		for (int i = 0; i < super.key.length; i++)
		{
			curByte = super.key[i];
			// Bit 0 of this XOR is 1 when the byte has an odd number of set bits. For example,
			// 0x01 gives 1 and 0x03 gives 0.
			if (((curByte >> 7 ^ curByte >> 6 ^ curByte >> 5 ^ curByte >> 4
					^ curByte >> 3 ^ curByte >> 2 ^ curByte >> 1 ^ curByte) & 0x01) != odd)
				return false;
		}
		return true;
	}

	/**
	 * Entries are matched as exact 8-byte values, parity bits included. A key that differs only in
	 * a parity bit does not match.
	 */
	private static final byte[][] weakKeys = {
			Utils.fromHexString("0101010101010101"),
			Utils.fromHexString("1f1f1f1f0e0e0e0e"),
			Utils.fromHexString("e0e0e0e0f1f1f1f1"),
			Utils.fromHexString("fefefefefefefefe") };

	private static final byte[][] semiWeakKeys = {
			Utils.fromHexString("01fe01fe01fe01fe"),
			Utils.fromHexString("fe01fe01fe01fe01"),
			Utils.fromHexString("1fe01fe00ef10ef1"),
			Utils.fromHexString("e01fe01ff10ef10e"),
			Utils.fromHexString("01e001e001f101f1"),
			Utils.fromHexString("e001e001f101f101"),
			Utils.fromHexString("1ffe1ffe0efe0efe"),
			Utils.fromHexString("fe1ffe1ffe0efe0e"),
			Utils.fromHexString("011f011f010e010e"),
			Utils.fromHexString("1f011f010e010e01"),
			Utils.fromHexString("e0fee0fef1fef1fe"),
			Utils.fromHexString("fee0fee0fef1fef1") };

	private static final byte[][] possiblyWeakKeys = {
			Utils.fromHexString("1f1f01010e0e0101"),
			Utils.fromHexString("e00101e0f10101f1"),
			Utils.fromHexString("011f1f01010e0e01"),
			Utils.fromHexString("fe1f01e0fe0e01f1"),
			Utils.fromHexString("1f01011f0e01010e"),
			Utils.fromHexString("fe011fe0fe010ef1"),
			Utils.fromHexString("01011f1f01010e0e"),
			Utils.fromHexString("e01f1fe0f10e0ef1"),
			Utils.fromHexString("e0e00101f1f10101"),
			Utils.fromHexString("fe0101fefe0101fe"),
			Utils.fromHexString("fefe0101fefe0101"),
			Utils.fromHexString("e01f01fef10e01fe"),
			Utils.fromHexString("fee01f01fef10e01"),
			Utils.fromHexString("e0011ffef1010efe"),
			Utils.fromHexString("e0fe1f01f1fe0e01"),
			Utils.fromHexString("fe1f1ffefe0e0efe"),
			Utils.fromHexString("fee0011ffef1010e"),
			Utils.fromHexString("1ffe01e00efe01f1"),
			Utils.fromHexString("e0fe011ff1fe010e"),
			Utils.fromHexString("01fe1fe001fe0ef1"),
			Utils.fromHexString("e0e01f1ff1f10e0e"),
			Utils.fromHexString("1fe001fe0ef101fe"),
			Utils.fromHexString("fefe1f1ffefe0e0e"),
			Utils.fromHexString("01e01ffe01f10efe"),
			Utils.fromHexString("fe1fe001fe0ef101"),
			Utils.fromHexString("0101e0e00101f1f1"),
			Utils.fromHexString("e01ffe01f10efe01"),
			Utils.fromHexString("1f1fe0e00e0ef1f1"),
			Utils.fromHexString("fe01e01ffe01f10e"),
			Utils.fromHexString("1f0efee00e01fef1"),
			Utils.fromHexString("e001fe1ff101fe0e"),
			Utils.fromHexString("011ffee0010efef1"),
			Utils.fromHexString("01e0e00101f1f101"),
			Utils.fromHexString("1f01e0fe0e01f1fe"),
			Utils.fromHexString("1ffee0010efef001"),
			Utils.fromHexString("011fe0fe010ef1fe"),
			Utils.fromHexString("1fe0fe010ef1fe01"),
			Utils.fromHexString("0101fefe0101fefe"),
			Utils.fromHexString("01fefe0101fefe01"),
			Utils.fromHexString("1f1ffefe0e0efefe"),
			Utils.fromHexString("1fe0e01f0ef1f10e"),
			Utils.fromHexString("fefee0e0fefef1f1"),
			Utils.fromHexString("01fee01f01fef10e"),
			Utils.fromHexString("e0fefee0f1fefef1"),
			Utils.fromHexString("01e0fe1f01f1fe0e"),
			Utils.fromHexString("fee0e0fefef1f1fe"),
			Utils.fromHexString("1ffefe1f0efefe0e"),
			Utils.fromHexString("e0e0fefef1f1fefe") };

	private int keyCount;

}
