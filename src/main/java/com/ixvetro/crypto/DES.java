/*
 * DES block cipher on 8-byte blocks in ECB (mode 0) or CBC (mode 1), with key setup and the block
 * transform built on the BlockCipher base. Every key setter calls expandKey, which builds both a
 * 32-int encryption and a 32-int decryption schedule through generateSubkeys. cryptBlock then
 * unpacks a block into two ints in workBuf, permutes them, runs sixteen rounds through the sBoxes
 * tables and repacks the result. An AlgorithmIdentifier picks the mode, and for CBC it also
 * supplies an IV. Choosing CBC calls initIV, which switches padding to PKCS5, so the initialize
 * methods set paddingID last.
 */
package com.ixvetro.crypto;

import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.Utils;

public final class DES extends BlockCipher
{
    private static final int BLOCK_SIZE = 8;
    /**
     * Two ints per round for sixteen rounds; decKeys holds the same pairs in reverse round order.
     */
    private int encKeys[];
    private int decKeys[];
    /**
     * Per-instance scratch holding the two 32-bit halves; cryptBlock overwrites it, so calls on
     * one instance must not overlap.
     */
    private int workBuf[];
    /**
     * Each entry is a 1-based bit number in the key bytes, counted from the top bit of byte 0;
     * generateSubkeys takes 56 of them.
     */
    private static final int pc1Table[] = {
        57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 
        42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 
        27, 19, 11, 3, 60, 52, 44, 36, 63, 55, 
        47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 
        30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 
        13, 5, 28, 20, 12, 4
    };
    private static final int keyPermute2[] = {
        14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 
        21, 10, 23, 19, 12, 4, 26, 8, 16, 7, 
        27, 20, 13, 2, 41, 52, 31, 37, 47, 55, 
        30, 40, 51, 45, 33, 48, 44, 49, 39, 56, 
        34, 53, 46, 42, 50, 36, 29, 32
    };
    /**
     * The shift for each round is applied to the original permuted key bits rather than to the
     * previous round's bits, so each entry is the total rotation for that round.
     */
    private static final int keyShifts[] = {
        1, 2, 4, 6, 8, 10, 12, 14, 15, 17, 
        19, 21, 23, 25, 27, 28
    };
    /**
     * Index 0 selects the most significant bit of a byte.
     */
    private static final int bitMasks[] = {
        128, 64, 32, 16, 8, 4, 2, 1
    };
    /**
     * Eight tables of 64 entries, each indexed by a 6-bit value; cryptBlock XORs four lookups into
     * a half for each subkey word.
     */
    private static final int sBoxes[][] = {
        {
            16843776, 0, 65536, 16843780, 16842756, 66564, 4, 65536, 1024, 16843776, 
            16843780, 1024, 16778244, 16842756, 16777216, 4, 1028, 16778240, 16778240, 66560, 
            66560, 16842752, 16842752, 16778244, 65540, 16777220, 16777220, 65540, 0, 1028, 
            66564, 16777216, 65536, 16843780, 4, 16842752, 16843776, 16777216, 16777216, 1024, 
            16842756, 65536, 66560, 16777220, 1024, 4, 16778244, 66564, 16843780, 65540, 
            16842752, 16778244, 16777220, 1028, 66564, 16843776, 1028, 16778240, 16778240, 0, 
            65540, 66560, 0, 16842756
        }, {
            -2146402272, -2147450880, 32768, 1081376, 0x100000, 32, -2146435040, -2147450848, -2147483616, -2146402272, 
            -2146402304, 0x80000000, -2147450880, 0x100000, 32, -2146435040, 1081344, 0x100020, -2147450848, 0, 
            0x80000000, 32768, 1081376, -2146435072, 0x100020, -2147483616, 0, 1081344, 32800, -2146402304, 
            -2146435072, 32800, 0, 1081376, -2146435040, 0x100000, -2147450848, -2146435072, -2146402304, 32768, 
            -2146435072, -2147450880, 32, -2146402272, 1081376, 32, 32768, 0x80000000, 32800, -2146402304, 
            0x100000, -2147483616, 0x100020, -2147450848, -2147483616, 0x100020, 1081344, 0, -2147450880, 32800, 
            0x80000000, -2146435040, -2146402272, 1081344
        }, {
            520, 134349312, 0, 134348808, 134218240, 0, 131592, 134218240, 131080, 134217736, 
            134217736, 131072, 134349320, 131080, 134348800, 520, 134217728, 8, 134349312, 512, 
            131584, 134348800, 134348808, 131592, 134218248, 131584, 131072, 134218248, 8, 134349320, 
            512, 134217728, 134349312, 134217728, 131080, 520, 131072, 134349312, 134218240, 0, 
            512, 131080, 134349320, 134218240, 134217736, 512, 0, 134348808, 134218248, 131072, 
            134217728, 134349320, 8, 131592, 131584, 134217736, 134348800, 134218248, 520, 134348800, 
            131592, 8, 134348808, 131584
        }, {
            8396801, 8321, 8321, 128, 8396928, 8388737, 8388609, 8193, 0, 8396800, 
            8396800, 8396929, 129, 0, 8388736, 8388609, 1, 8192, 8388608, 8396801, 
            128, 8388608, 8193, 8320, 8388737, 1, 8320, 8388736, 8192, 
            8396928, 8396929, 129, 8388736, 8388609, 8396800, 8396929, 129, 0, 
            0, 8396800, 8320, 8388736, 8388737, 1, 8396801, 8321, 8321, 
            128, 8396929, 129, 1, 8192, 8388609, 8193, 8396928, 8388737, 
            8193, 8320, 8388608, 8396801, 128, 8388608, 8192, 8396928
        }, {
            256, 34078976, 34078720, 1107296512, 0x80000, 256, 0x40000000, 34078720, 1074266368, 0x80000, 
            33554688, 1074266368, 1107296512, 1107820544, 524544, 0x40000000, 33554432, 1074266112, 1074266112, 0, 
            1073742080, 1107820800, 1107820800, 33554688, 1107820544, 1073742080, 0, 1107296256, 34078976, 33554432, 
            1107296256, 524544, 0x80000, 1107296512, 256, 33554432, 0x40000000, 34078720, 1107296512, 1074266368, 
            33554688, 0x40000000, 1107820544, 34078976, 1074266368, 256, 33554432, 1107820544, 1107820800, 524544, 
            1107296256, 1107820800, 34078720, 0, 1074266112, 1107296256, 524544, 33554688, 1073742080, 0x80000, 
            0, 1074266112, 34078976, 1073742080
        }, {
            0x20000010, 541065216, 16384, 541081616, 541065216, 16, 541081616, 0x400000, 536887296, 4210704, 
            0x400000, 0x20000010, 4194320, 536887296, 0x20000000, 16400, 0, 4194320, 536887312, 16384, 
            4210688, 536887312, 16, 541065232, 541065232, 0, 4210704, 541081600, 16400, 4210688, 
            541081600, 0x20000000, 536887296, 16, 541065232, 4210688, 541081616, 0x400000, 16400, 0x20000010, 
            0x400000, 536887296, 0x20000000, 16400, 0x20000010, 541081616, 4210688, 541065216, 4210704, 541081600, 
            0, 541065232, 16, 16384, 541065216, 4210704, 16384, 4194320, 536887312, 
            0, 541081600, 0x20000000, 4194320, 536887312
        }, {
            2097152, 69206018, 67110914, 0, 2048, 67110914, 2099202, 69208064, 69208066, 2097152, 
            0, 67108866, 2, 67108864, 69206018, 2050, 67110912, 2099202, 2097154, 67110912, 
            67108866, 69206016, 69208064, 2097154, 69206016, 2048, 2050, 69208066, 2099200, 2, 
            67108864, 2099200, 67108864, 2099200, 2097152, 67110914, 67110914, 69206018, 69206018, 2, 
            2097154, 67108864, 67110912, 2097152, 69208064, 2050, 2099202, 69208064, 2050, 67108866, 
            69208066, 69206016, 2099200, 0, 2, 69208066, 0, 2099202, 69206016, 2048, 
            67108866, 67110912, 2048, 2097154
        }, {
            268439616, 4096, 262144, 268701760, 0x10000000, 268439616, 64, 0x10000000, 262208, 268697600, 
            268701760, 266240, 268701696, 266304, 4096, 64, 268697600, 0x10000040, 268439552, 4160, 
            266240, 262208, 268697664, 268701696, 4160, 0, 0, 268697664, 0x10000040, 268439552, 
            266304, 262144, 266304, 262144, 268701696, 4096, 64, 268697664, 4096, 266304, 
            268439552, 64, 0x10000040, 268697600, 268697664, 0x10000000, 262144, 268439616, 0, 268701760, 
            262208, 0x10000040, 268697600, 268439552, 268439616, 0, 268701760, 266240, 266240, 4160, 
            4160, 262208, 0x10000000, 268701696
        }
    };

    private void applyAlgID(AlgorithmIdentifier algId)
        throws AlgorithmIdentifierException
    {
        // An OID that matches neither mode throws and leaves the current mode unchanged.
        if (algId.getOID().equals(AlgID.desECB.getOID()))
            applyMode(0);
        else
        if (algId.getOID().equals(AlgID.desCBC.getOID()))
        {
            applyMode(1);
            // applyMode(1) first keeps or creates an IV; an IV carried by algId then replaces it.
            initIV(CryptoUtils.getIV(algId));
        } else
        {
            throw new AlgorithmIdentifierException(new StringBuffer().append("Unknown AlgorithmIdentifier ").append(algId).append(" for DES").toString());
        }
    }

    private static void initialPermute(int block[])
    {
        // Each step swaps the bits selected by a mask between the two halves with three XORs, and
        // the rotations line up the next groups, which avoids a lookup for every bit.
        block[1] = rotateLeft(block[1], 4);
        int i = (block[0] ^ block[1]) & 0xf0f0f0f0;
        block[0] ^= i;
        block[1] = rotateRight(block[1] ^ i, 20);
        i = (block[0] ^ block[1]) & 0xffff0000;
        block[0] ^= i;
        block[1] = rotateRight(block[1] ^ i, 18);
        i = (block[0] ^ block[1]) & 0x33333333;
        block[0] ^= i;
        block[1] = rotateRight(block[1] ^ i, 6);
        i = (block[0] ^ block[1]) & 0xff00ff;
        block[0] ^= i;
        block[1] = rotateLeft(block[1] ^ i, 9);
        i = (block[0] ^ block[1]) & 0xaaaaaaaa;
        block[0] = rotateLeft(block[0] ^ i, 1);
        block[1] ^= i;
    }

    public void initialize(AlgorithmIdentifier algId, SymmetricKey symmetricKey, Padding.ID id)
        throws AlgorithmIdentifierException, InvalidKeyException, CipherException
    {
        if (symmetricKey == null)
            throw new InvalidKeyException("Key cannot be null");
        if (id == null)
            throw new CipherException("The paddingID parameter cannot be null");
        // The key is expanded before the IV is cleared and the mode is applied.
        super.setKey(symmetricKey);
        expandKey((SymmetricKey)key);
        releaseOp();
        rbs = null;
        // Clearing the IV here means that choosing CBC without an IV in algId gets a fresh random
        // IV instead of the previous one.
        setIV(null);
        applyAlgID(algId);
        // Set last, because choosing CBC has just switched padding to PKCS5.
        paddingID = id;
    }

    private void expandKey(SymmetricKey symmetricKey)
        throws InvalidKeyException
    {
        encKeys = new int[32];
        decKeys = new int[32];
        generateSubkeys(symmetricKey.getBytes(), encKeys, true);
        generateSubkeys(symmetricKey.getBytes(), decKeys, false);
    }

    /**
     * 0 selects ECB and 1 selects CBC, which gets an IV and PKCS5 padding at once; any other value
     * throws.
     */
    public DES(int i)
    {
        super(BLOCK_SIZE);
        if (i == 0)
        {
            applyMode(i);
            workBuf = new int[2];
        } else
        if (i == 1)
        {
            applyMode(i);
            workBuf = new int[2];
        } else
        {
            throw new IllegalArgumentException(new StringBuffer().append("invalid cipher mode ").append(i).toString());
        }
    }

    public String algName()
    {
        return "DES";
    }

    public void initialize(AlgorithmIdentifier algId, Key key)
        throws AlgorithmIdentifierException, InvalidKeyException
    {
        if (!(key instanceof SymmetricKey))
            throw new InvalidKeyException("The key is not an instance of SymmetricKey");
        if (key == null)
            throw new InvalidKeyException("Key cannot be null");
        super.setKey((SymmetricKey)key);
        expandKey((SymmetricKey)this.key);
        releaseOp();
        rbs = null;
        try
        {
            // setIV can throw CipherException, which this signature does not declare, so it is
            // rethrown as AlgorithmIdentifierException.
            setIV(null);
        }
        catch(CipherException e)
        {
            throw new AlgorithmIdentifierException(e.getMessage());
        }
        applyAlgID(algId);
        // NONE overrides the PKCS5 padding that CBC setup just chose.
        paddingID = Padding.NONE;
    }

    /**
     * Reads 8 bytes at inOff and writes 8 at outOff; the whole block is read into ints before any
     * output byte is written, so input and output may be the same array at the same offset.
     */
    static void cryptBlock(byte input[], int inOff, byte output[], int outOff, int keys[], int block[])
    {
        readBlock(input, inOff, block);
        initialPermute(block);
        // Each pass runs two rounds, updating block[0] and then block[1], so eight passes give
        // sixteen rounds with no swap of halves inside the loop.
        for(int round = 0; round < 8; round++)
        {
            // The half rotated right by 4 and the unrotated half each meet one subkey word, and
            // together they feed all eight tables from the four byte-aligned 6-bit fields. The
            // 0x3f mask keeps sign bits from the arithmetic shift out of the index.
            int work = rotateRight(block[1], 4) ^ keys[4 * round + 0];
            block[0] ^= sBoxes[6][work & 0x3f] ^ sBoxes[4][work >> 8 & 0x3f] ^ sBoxes[2][work >> 16 & 0x3f] ^ sBoxes[0][work >> 24 & 0x3f];
            work = block[1] ^ keys[4 * round + 1];
            block[0] ^= sBoxes[7][work & 0x3f] ^ sBoxes[5][work >> 8 & 0x3f] ^ sBoxes[3][work >> 16 & 0x3f] ^ sBoxes[1][work >> 24 & 0x3f];
            work = rotateRight(block[0], 4) ^ keys[4 * round + 2];
            block[1] ^= sBoxes[6][work & 0x3f] ^ sBoxes[4][work >> 8 & 0x3f] ^ sBoxes[2][work >> 16 & 0x3f] ^ sBoxes[0][work >> 24 & 0x3f];
            work = block[0] ^ keys[4 * round + 3];
            block[1] ^= sBoxes[7][work & 0x3f] ^ sBoxes[5][work >> 8 & 0x3f] ^ sBoxes[3][work >> 16 & 0x3f] ^ sBoxes[1][work >> 24 & 0x3f];
        }

        // final permutation, inlined
        block[1] = rotateRight(block[1], 1);
        // These steps undo initialPermute in reverse order, with each rotation reversed.
        int tmp = (block[0] ^ block[1]) & 0xaaaaaaaa;
        block[1] ^= tmp;
        block[0] = rotateRight(block[0] ^ tmp, 9);
        tmp = (block[0] ^ block[1]) & 0xff00ff;
        block[1] ^= tmp;
        block[0] = rotateLeft(block[0] ^ tmp, 6);
        tmp = (block[0] ^ block[1]) & 0x33333333;
        block[1] ^= tmp;
        block[0] = rotateLeft(block[0] ^ tmp, 18);
        tmp = (block[0] ^ block[1]) & 0xffff0000;
        block[1] ^= tmp;
        block[0] = rotateLeft(block[0] ^ tmp, 20);
        tmp = (block[0] ^ block[1]) & 0xf0f0f0f0;
        block[1] ^= tmp;
        block[0] = rotateRight(block[0] ^ tmp, 4);
        // The halves are exchanged before output, because the rounds update the halves in place
        // and never swap them.
        int swap = block[0];
        block[0] = block[1];
        block[1] = swap;
        writeBlock(output, outOff, block);
    }

    private static int rotateRight(int i, int j)
    {
        // With j = 4, 0x00000001 becomes 0x10000000.
        return i >>> j | i << 32 - j;
    }

    protected void encryptBlock(byte input[], int inOff, byte output[], int outOff)
        throws CipherException
    {
        // Unlike encryptOp, this skips assertEncryption.
        cryptBlock(input, inOff, output, outOff, encKeys, workBuf);
    }

    public void setMode(int i)
    {
        // Switching to CBC keeps the current IV if there is one, and also sets PKCS5 padding
        // through initIV.
        if (i == 0)
            applyMode(i);
        else
        if (i == 1)
            applyMode(i);
        else
            throw new IllegalArgumentException(new StringBuffer().append("The value, ").append(i).append(", is not recognized ").append("as a valid block mode").toString());
        // Clearing operation and chaining state stops data from before the mode change from
        // affecting the next block.
        releaseOp();
        resetChainState();
    }

    public void decryptOp(byte input[], int inOff, byte output[], int outOff)
        throws CipherException
    {
        // Runs assertDecryption before using the reversed schedule; decryptBlock skips this check.
        assertDecryption();
        cryptBlock(input, inOff, output, outOff, decKeys, workBuf);
    }

    public void setDecryptionKey(Key key)
        throws InvalidKeyException
    {
        // A non-symmetric key is rejected before the base class stores it.
        if (!(key instanceof SymmetricKey))
        {
            throw new InvalidKeyException("Key must be an instance of a SymmetricKey to be used with the DES cipher");
        } else
        {
            super.setDecryptionKey(key);
            // Both schedules are rebuilt from the stored key, not just the decryption one.
            expandKey((SymmetricKey)this.key);
            releaseOp();
            resetChainState();
            return;
        }
    }

    /**
     * Reverses initialPermute; cryptBlock performs the same steps inline.
     */
    private static void finalPermute(int block[])
    {
        block[1] = rotateRight(block[1], 1);
        int i = (block[0] ^ block[1]) & 0xaaaaaaaa;
        block[1] ^= i;
        block[0] = rotateRight(block[0] ^ i, 9);
        i = (block[0] ^ block[1]) & 0xff00ff;
        block[1] ^= i;
        block[0] = rotateLeft(block[0] ^ i, 6);
        i = (block[0] ^ block[1]) & 0x33333333;
        block[1] ^= i;
        block[0] = rotateLeft(block[0] ^ i, 18);
        i = (block[0] ^ block[1]) & 0xffff0000;
        block[1] ^= i;
        block[0] = rotateLeft(block[0] ^ i, 20);
        i = (block[0] ^ block[1]) & 0xf0f0f0f0;
        block[1] ^= i;
        block[0] = rotateRight(block[0] ^ i, 4);
    }

    private static void writeBlock(byte output[], int i, int block[])
    {
        // Big-endian: block[0] supplies bytes 0 to 3, most significant first, and block[1]
        // supplies bytes 4 to 7.
        output[i++] = (byte)(block[0] >> 24);
        output[i++] = (byte)(block[0] >> 16);
        output[i++] = (byte)(block[0] >> 8);
        output[i++] = (byte)block[0];
        output[i++] = (byte)(block[1] >> 24);
        output[i++] = (byte)(block[1] >> 16);
        output[i++] = (byte)(block[1] >> 8);
        output[i++] = (byte)block[1];
    }

    protected void decryptBlock(byte input[], int inOff, byte output[], int outOff)
        throws CipherException
    {
        cryptBlock(input, inOff, output, outOff, decKeys, workBuf);
    }

    private void applyMode(int i)
    {
        // Mode 0 leaves the IV and padding as they are.
        if (i == 0)
        {
            mode = i;
        } else
        {
            if (i == 1)
            {
                mode = i;
                // For CBC an IV must exist, so the current IV is kept or a random one is made, and
                // padding becomes PKCS5.
                initIV(null);
            } else
            {
                throw new IllegalArgumentException(new StringBuffer().append("invalid cipher mode ").append(i).toString());
            }
        }
    }

    public void setAlgID(AlgorithmIdentifier algId)
        throws AlgorithmIdentifierException
    {
        // The mode and IV change, but paddingID stays whatever initIV left it.
        applyAlgID(algId);
        releaseOp();
    }

    private static int rotateLeft(int i, int j)
    {
        return i << j | i >>> 32 - j;
    }

    public void setEncryptionKey(Key key)
        throws InvalidKeyException
    {
        if (!(key instanceof SymmetricKey))
        {
            throw new InvalidKeyException("Key must be an instance of a SymmetricKey to be used with the DES cipher");
        } else
        {
            super.setEncryptionKey(key);
            expandKey((SymmetricKey)this.key);
            releaseOp();
            resetChainState();
            return;
        }
    }

    private static void readBlock(byte input[], int i, int block[])
    {
        // Masking with 0xff stops sign extension; bytes 01 02 03 04 give 0x01020304.
        block[0] = (input[i++] & 0xff) << 24 | (input[i++] & 0xff) << 16 | (input[i++] & 0xff) << 8 | input[i++] & 0xff;
        block[1] = (input[i++] & 0xff) << 24 | (input[i++] & 0xff) << 16 | (input[i++] & 0xff) << 8 | input[i++] & 0xff;
    }

    public void setKey(SymmetricKey symmetricKey)
        throws InvalidKeyException
    {
        super.setKey(symmetricKey);
        // Both schedules are rebuilt and chaining restarts, so the new key applies from the next
        // block.
        expandKey((SymmetricKey)this.key);
        releaseOp();
        resetChainState();
    }

    public String toString()
    {
        // In CBC with a key this gives "DES-CBC; key = " followed by the key bytes in hex; in ECB
        // the suffix is empty.
        return new StringBuffer().append("DES").append(mode != 1 ? "" : "-CBC").append(getKey() != null ? new StringBuffer().append("; key = ").append(Utils.toHexString(getKey().getBytes())).toString() : "").toString();
    }

    // Uses the given IV, else keeps the current one, else generates a random one.
    private void initIV(byte providedIV[])
    {
        byte currentIV[] = getIV();
        byte newIV[] = providedIV;
        // s records which IV source was tried, so that a failed setIV names it in the
        // IllegalStateException.
        String s = "couldn't reset cipher IV";
        if (providedIV != null)
        {
            newIV = providedIV;
            s = "couldn't set IV provided with algID";
        } else
        if (currentIV != null)
        {
            newIV = currentIV;
            s = "couldn't reset cipher IV";
        } else
        if (currentIV == null)
        {
            // Taken only when no IV was given and none is set; the new IV is blockSize random
            // bytes from the base class's random source.
            newIV = getRandomSource().randomBytes(new byte[blockSize]);
            s = "couldn't randomize cipher IV";
        }
        try
        {
            setIV(newIV);
        }
        catch(CipherException e)
        {
            throw new IllegalStateException(new StringBuffer().append(s).append(":  ").append(e.toString()).toString());
        }
        // Every call switches padding to PKCS5, so callers that need other padding must set
        // paddingID afterwards.
        paddingID = Padding.PKCS5;
    }

    public DES()
    {
        // Defaults to ECB.
        this(0);
    }

    public AlgorithmIdentifier getAlgID()
    {
        if (mode == 0)
            return new AlgorithmIdentifier(AlgID.desECB.getOID());
        if (mode == 1)
            return new CBCAlgorithmIdentifier(AlgID.desCBC.getOID(), getIV());
        else
            throw new IllegalStateException(new StringBuffer().append("unknown mode ").append(mode).toString());
    }

    public void erase()
    {
        super.erase();
        // Subkeys and scratch halves are zeroed after the base class erases its own state.
        Utils.setArray(encKeys, 0);
        Utils.setArray(decKeys, 0);
        Utils.setArray(workBuf, 0);
    }

    public void encryptOp(byte input[], int inOff, byte output[], int outOff)
        throws CipherException
    {
        // Uses the forward schedule only after assertEncryption passes.
        assertEncryption();
        cryptBlock(input, inOff, output, outOff, encKeys, workBuf);
    }

    static void generateSubkeys(byte keyBytes[], int subkeys[], boolean encrypt)
    {
        // keyBits and shifted hold one key bit per int, 0 or 1, and chunks holds eight 6-bit
        // groups for the current round.
        int keyBits[] = new int[56];
        int shifted[] = new int[56];
        int chunks[] = new int[8];
        for(int i = 0; i < 56; i++)
        {
            int bit = pc1Table[i] - 1;
            // An entry of 10 gives bit 9, which is byte 1 and mask bitMasks[1] = 64. The key must
            // have at least 8 bytes, or a high entry indexes past the array.
            keyBits[i] = (keyBytes[bit >> 3] & bitMasks[bit & 7]) == 0 ? 0 : 1;
        }

        for(int round = 0; round < 16; round++)
        {
            Utils.setArray(chunks, 0);
            for(int pos = 0; pos < 56; pos++)
            {
                int src = pos + keyShifts[round];
                // The two 28-bit halves rotate separately. With a shift of 2, position 27 reads
                // bit 1 and position 55 reads bit 29; one subtraction is enough because no shift
                // exceeds 28.
                int limit = pos >= 28 ? 56 : 28;
                shifted[pos] = keyBits[src >= limit ? src - 28 : src];
            }

            for(int bit = 0; bit < 48; bit++)
                if(shifted[keyPermute2[bit] - 1] != 0)
                {
                    int bitPos = bit % 6;
                    // bitMasks[bitPos] >> 2 gives 32, 16, 8, 4, 2 or 1, so each 6-bit chunk is
                    // filled from its top bit down.
                    chunks[bit / 6] |= bitMasks[bitPos] >> 2;
                }

            // Even chunks form the word that cryptBlock pairs with the rotated half, and odd
            // chunks the unrotated one. Chunk 0 sits in the top byte to meet the >> 24 lookup into
            // sBoxes[0].
            subkeys[2 * round] = chunks[0] << 24 | chunks[2] << 16 | chunks[4] << 8 | chunks[6];
            subkeys[2 * round + 1] = chunks[1] << 24 | chunks[3] << 16 | chunks[5] << 8 | chunks[7];
        }

        // decryption uses the subkey pairs in reverse order
        if(!encrypt)
        {
            // The pair at idx and idx + 1 swaps with the pair at 30 - idx and 31 - idx. Pair 0, 1
            // goes to 30, 31, and the last swap exchanges 14, 15 with 16, 17, so rounds reverse
            // while each pair keeps its order.
            for(int idx = 0; idx < 16; idx += 2)
            {
                int tmp = subkeys[idx];
                subkeys[idx] = subkeys[30 - idx];
                subkeys[30 - idx] = tmp;
                int tmp2 = subkeys[idx + 1];
                subkeys[idx + 1] = subkeys[31 - idx];
                subkeys[31 - idx] = tmp2;
            }

        }
        // The scratch arrays holding key bits are zeroed before they are discarded.
        Utils.setArray(keyBits, 0);
        Utils.setArray(shifted, 0);
        Utils.setArray(chunks, 0);
    }

}
