/*
 * Computes 16-byte MD5 digests incrementally. Update calls copy input into a 64-byte buffer held
 * in an MD5State. Each full block is unpacked little-endian into sixteen words by bytesToWords and
 * mixed into four registers by transform, through the roundF, roundG, roundH and roundI steps.
 * computeCurrent snapshots the state into spareState, pads and appends the bit count, runs the
 * last block and writes the registers to digestBits. It then swaps the two states so the live
 * state is the pre-padding snapshot and hashing can continue, while clone and setState move state
 * through MD5State.copyTo.
 */
package com.ixvetro.crypto;

// A direct implementation of the MD5 algorithm as specified
// by RFC 1321.


public final class MD5 extends MessageDigest {

    /**
     * Second MD5State that computeCurrent fills with the pre-padding snapshot; after its swap this
     * holds the padded, finished state until the next computeCurrent overwrites it.
     */
    private MD5State spareState;
    /**
     * Live hashing state; the field initializer runs before the constructor, and as an inner class
     * the new MD5State takes this instance as its owner.
     */
    private MD5State state = new MD5State();

    public String algName() {
	return "MD5";
    }

    /**
     * Runs the 64 steps over the block already unpacked into state.x and adds the results into
     * state.registers, so callers must fill x with bytesToWords first. Each step rewrites one
     * local, and the argument order rotates (r0, r3, r2, r1) so that each step's b is the value
     * the previous step just computed.
     */
    private void transform() {

        int r0 = state.registers[0];
        int r1 = state.registers[1];
        int r2 = state.registers[2];
        int r3 = state.registers[3];
        int x[] = state.x;

	/* Round 1 */
	r0 = roundF(r0, r1, r2, r3, x, 0,  7, 0xd76aa478); /* 1 */
	r3 = roundF(r3, r0, r1, r2, x, 1, 12, 0xe8c7b756); /* 2 */
	r2 = roundF(r2, r3, r0, r1, x, 2, 17, 0x242070db); /* 3 */
	r1 = roundF(r1, r2, r3, r0, x, 3, 22, 0xc1bdceee); /* 4 */
	r0 = roundF(r0, r1, r2, r3, x, 4,  7, 0xf57c0faf); /* 5 */
	r3 = roundF(r3, r0, r1, r2, x, 5, 12, 0x4787c62a); /* 6 */
	r2 = roundF(r2, r3, r0, r1, x, 6, 17, 0xa8304613); /* 7 */
	r1 = roundF(r1, r2, r3, r0, x, 7, 22, 0xfd469501); /* 8 */
	r0 = roundF(r0, r1, r2, r3, x, 8,  7, 0x698098d8); /* 9 */
	r3 = roundF(r3, r0, r1, r2, x, 9, 12, 0x8b44f7af); /* 10 */
	r2 = roundF(r2, r3, r0, r1, x, 10, 17, 0xffff5bb1); /* 11 */
	r1 = roundF(r1, r2, r3, r0, x, 11, 22, 0x895cd7be); /* 12 */
	r0 = roundF(r0, r1, r2, r3, x, 12, 7, 0x6b901122); /* 13 */
	r3 = roundF(r3, r0, r1, r2, x, 13, 12, 0xfd987193); /* 14 */
	r2 = roundF(r2, r3, r0, r1, x, 14, 17, 0xa679438e); /* 15 */
	r1 = roundF(r1, r2, r3, r0, x, 15, 22, 0x49b40821); /* 16 */
	/* Round 2 */
	r0 = roundG(r0, r1, r2, r3, x, 1,  5, 0xf61e2562); /* 17 */
	r3 = roundG(r3, r0, r1, r2, x, 6,  9, 0xc040b340); /* 18 */
	r2 = roundG(r2, r3, r0, r1, x, 11, 14, 0x265e5a51); /* 19 */
	r1 = roundG(r1, r2, r3, r0, x, 0, 20, 0xe9b6c7aa); /* 20 */
	r0 = roundG(r0, r1, r2, r3, x, 5,  5, 0xd62f105d); /* 21 */
	r3 = roundG(r3, r0, r1, r2, x, 10,  9, 0x02441453); /* 22 */
	r2 = roundG(r2, r3, r0, r1, x, 15, 14, 0xd8a1e681); /* 23 */
	r1 = roundG(r1, r2, r3, r0, x, 4, 20, 0xe7d3fbc8); /* 24 */
	r0 = roundG(r0, r1, r2, r3, x, 9,  5, 0x21e1cde6); /* 25 */
	r3 = roundG(r3, r0, r1, r2, x, 14,  9, 0xc33707d6); /* 26 */
	r2 = roundG(r2, r3, r0, r1, x, 3, 14, 0xf4d50d87); /* 27 */
	r1 = roundG(r1, r2, r3, r0, x, 8, 20, 0x455a14ed); /* 28 */
	r0 = roundG(r0, r1, r2, r3, x, 13,  5, 0xa9e3e905); /* 29 */
	r3 = roundG(r3, r0, r1, r2, x, 2,  9, 0xfcefa3f8); /* 30 */
	r2 = roundG(r2, r3, r0, r1, x, 7, 14, 0x676f02d9); /* 31 */
	r1 = roundG(r1, r2, r3, r0, x, 12, 20, 0x8d2a4c8a); /* 32 */
	/* Round 3 */
	r0 = roundH(r0, r1, r2, r3, x, 5,  4, 0xfffa3942); /* 33 */
	r3 = roundH(r3, r0, r1, r2, x, 8, 11, 0x8771f681); /* 34 */
	r2 = roundH(r2, r3, r0, r1, x, 11, 16, 0x6d9d6122); /* 35 */
	r1 = roundH(r1, r2, r3, r0, x, 14, 23, 0xfde5380c); /* 36 */
	r0 = roundH(r0, r1, r2, r3, x, 1,  4, 0xa4beea44); /* 37 */
	r3 = roundH(r3, r0, r1, r2, x, 4, 11, 0x4bdecfa9); /* 38 */
	r2 = roundH(r2, r3, r0, r1, x, 7, 16, 0xf6bb4b60); /* 39 */
	r1 = roundH(r1, r2, r3, r0, x, 10, 23, 0xbebfbc70); /* 40 */
	r0 = roundH(r0, r1, r2, r3, x, 13,  4, 0x289b7ec6); /* 41 */
	r3 = roundH(r3, r0, r1, r2, x, 0, 11, 0xeaa127fa); /* 42 */
	r2 = roundH(r2, r3, r0, r1, x, 3, 16, 0xd4ef3085); /* 43 */
	r1 = roundH(r1, r2, r3, r0, x, 6, 23, 0x04881d05); /* 44 */
	r0 = roundH(r0, r1, r2, r3, x, 9,  4, 0xd9d4d039); /* 45 */
	r3 = roundH(r3, r0, r1, r2, x, 12, 11, 0xe6db99e5); /* 46 */
	r2 = roundH(r2, r3, r0, r1, x, 15, 16, 0x1fa27cf8); /* 47 */
	r1 = roundH(r1, r2, r3, r0, x, 2, 23, 0xc4ac5665); /* 48 */
	/* Round 4  */
	r0 = roundI(r0, r1, r2, r3, x, 0,  6, 0xf4292244); /* 49 */
	r3 = roundI(r3, r0, r1, r2, x, 7, 10, 0x432aff97); /* 50 */
	r2 = roundI(r2, r3, r0, r1, x, 14, 15, 0xab9423a7); /* 51 */
	r1 = roundI(r1, r2, r3, r0, x, 5, 21, 0xfc93a039); /* 52 */
	r0 = roundI(r0, r1, r2, r3, x, 12,  6, 0x655b59c3); /* 53 */
	r3 = roundI(r3, r0, r1, r2, x, 3, 10, 0x8f0ccc92); /* 54 */
	r2 = roundI(r2, r3, r0, r1, x, 10, 15, 0xffeff47d); /* 55 */
	r1 = roundI(r1, r2, r3, r0, x, 1, 21, 0x85845dd1); /* 56 */
	r0 = roundI(r0, r1, r2, r3, x, 8,  6, 0x6fa87e4f); /* 57 */
	r3 = roundI(r3, r0, r1, r2, x, 15, 10, 0xfe2ce6e0); /* 58 */
	r2 = roundI(r2, r3, r0, r1, x, 6, 15, 0xa3014314); /* 59 */
	r1 = roundI(r1, r2, r3, r0, x, 13, 21, 0x4e0811a1); /* 60 */
	r0 = roundI(r0, r1, r2, r3, x, 4,  6, 0xf7537e82); /* 61 */
	r3 = roundI(r3, r0, r1, r2, x, 11, 10, 0xbd3af235); /* 62 */
	r2 = roundI(r2, r3, r0, r1, x, 2, 15, 0x2ad7d2bb); /* 63 */
	r1 = roundI(r1, r2, r3, r0, x, 9, 21, 0xeb86d391); /* 64 */

	// The block's output is added to the chaining values with wrapping int addition rather than
	// stored over them, so each block's result depends on all earlier blocks.
	state.registers[0] += r0;
	state.registers[1] += r1;
	state.registers[2] += r2;
	state.registers[3] += r3;
    }
    /**
     * Round-4 step: a = b + rotateLeft(a + (c ^ (b | ~d)) + x[k] + t, s), all in wrapping 32-bit
     * arithmetic.
     */
    private static int roundI(int a, int b, int c, int d, int[] x, int k, int s, int t) {

	a += (c ^ (b | ~d)) + x[k] + t;
	a = rotateLeft(a, s);
	a += b;
	return a;
    }

    /**
     * Only allocates spareState and the 16-byte output; state was already built and initialized by
     * its field initializer.
     */
    public MD5() {
	spareState = new MD5State();
	digestBits = new byte[16];
	digestValid = false;
    }


    // Round 1 Steps (32-bit)
    //  a         b          c           d       k      s
    static private int roundF(int a, int b, int c, int d, int[] x, int k, int s, int t) {

	// Round-1 step: the function takes c's bit wherever b has a 1 and d's bit wherever b has a 0.
	// For example, b=0xF0, c=0xAA, d=0x55 gives 0xA5 in the low byte; the result is b +
	// rotateLeft(a + f + x[k] + t, s).
	a += ((b & c) | ((~b) & d)) + x[k] + t;
	a = rotateLeft(a, s);
	a += b;
	return a;
    }
    /**
     * Writes each int little-endian, lowest byte first, so b needs 4 * w.length bytes; 0x11223344
     * becomes 44 33 22 11.
     */
    private void wordsToBytes(int[] w, byte b[]) {

	int wLen = w.length;
	for (int i = 0, j = 0; i < wLen; i++) {
	    b[j++] = (byte)(w[i]);
	    b[j++] = (byte)(w[i]>>8);
	    b[j++] = (byte)(w[i]>>16);
	    b[j++] = (byte)(w[i]>>24);
	}
    }

    /**
     * Overwrites the live state from s through s.copyTo; any stored digest no longer matches, so
     * it is marked invalid.
     */
    protected void setState(MessageDigest.MDState s) {

	s.copyTo(state);
	digestValid = false;
    }

    /**
     * Returns the live state object itself rather than a copy, so later updates change what the
     * caller holds.
     */
    protected MessageDigest.MDState getState() {
	return state;
    }

    public AlgorithmIdentifier getAlgID() {

	return AlgID.md5;
    }


    /**
     * Resets registers, buffer position and bit count for a new message; spareState is left alone
     * because computeCurrent refills it before reading it.
     */
    public void init() {

        if (state != null)
	    state.init();
	digestValid = false;
    }
    /**
     * Per-message hashing state: the partial block buffer with its fill position, the word scratch
     * array x, the four chaining registers and the message length in bits.
     */
    final class MD5State extends MessageDigest.MDState {

	private final MD5 owner;

	/**
	 * Holds up to 64 input bytes not yet transformed; bufferOffset can sit at 64 after
	 * update(byte), which processes the full block only when the next byte arrives.
	 */
	byte[] buffer;
	/**
	 * Scratch words refilled from buffer before every transform, so copyTo does not carry them.
	 */
	int[] x;
	int[] registers;
        int bufferOffset;
	/**
	 * Counts bits, not bytes: update(byte) adds 8 and update(byte[],int,int) adds count << 3;
	 * computeCurrent appends this value as the 64-bit length.
	 */
	long byteCount;

	public void copyTo(MessageDigest.MDState o) {

	    // Exact class comparison, so the state of a subclass or of another digest is rejected.
	    if (this.getClass() != o.getClass())
		throw new IllegalArgumentException("MD5State required");

	    MD5.MD5State s = (MD5.MD5State)o;
	    s.byteCount = byteCount;
	    s.bufferOffset = bufferOffset;
	    // Copies all 64 buffer bytes rather than only bufferOffset of them; both buffers are
	    // allocated with 64 bytes by the constructor.
	    System.arraycopy(buffer, 0, s.buffer, 0, 64);
	    System.arraycopy(registers, 0, s.registers, 0, 4);
	}
        public void init() {

	    // init registers
	    registers[0] =  0x67452301;
	    registers[1] =  0xefcdab89;
	    registers[2] =  0x98badcfe;
	    registers[3] =  0x10325476;

	    // reset buffer position and bit count
	    bufferOffset = 0;
	    byteCount = 0;
	}

	/**
	 * Allocates the arrays and runs init, so a new state is ready to hash from an empty message.
	 */
	MD5State() {

	    owner = MD5.this;
	    buffer = new byte[64];
	    x = new int[16];
	    registers = new int[4];
	    init();
	}

	/**
	 * Creates a fresh state tied to the same outer MD5 and copies this one into it.
	 */
	public Object clone() {

	    MD5.MD5State ms = owner.new MD5State();
	    this.copyTo(ms);
	    return ms;
	}
    }

    private int bytesToWord(byte a, byte b, byte c, byte d) { 

	return	((a & 0x00ff) | ((b & 0x00ff) << 8) | ((c & 0x00ff) << 16)
	     | ((d & 0x00ff) << 24));
     
    }
    private void bytesToWords(byte[] b, int[] w) {

	int wLen = w.length;
	for (int i = 0, j = 0; i < wLen; i++) {
	    w[i] = (b[j++] & 0x00ff)
		| ((b[j++] & 0x00ff) << 8)
		| ((b[j++] & 0x00ff) << 16)
		| ((b[j++] & 0x00ff) << 24);
	}
    }
    /**
     * Round-2 step: the function takes b's bit wherever d has a 1 and c's bit wherever d has a 0.
     */
    private static int roundG(int a, int b, int c, int d, int[] x, int k, int s, int t) {

	a += ((b & d) | (c & (~d))) + x[k] + t;
	a = rotateLeft(a, s);
	a += b;
	return a;
    }
    /**
     * Round-3 step: the function is the bitwise parity of b, c and d.
     */
    private static int roundH(int a, int b, int c, int d, int[] x, int k, int s, int t) {

	a += (b ^ c ^ d) + x[k] + t;
	a = rotateLeft(a, s);
	a += b;
	return a;
    }
    /**
     * A full buffer is transformed only when the next byte arrives, so a block filled exactly by
     * this method waits at offset 64; computeCurrent relies on this and transforms the final block
     * itself.
     */
    public void update(byte i_b) {

	byte[] b = state.buffer;
	int[] w = state.x;

	if (state.bufferOffset == 64 /* b.length */) {

	    // buffer is full: process the block and
	    // reset index to overwrite old data
	    bytesToWords(b, w);
	    transform();
	    state.bufferOffset = 0;
	}
	b[state.bufferOffset++] = i_b;
	state.byteCount += 8;
	digestValid = false;
    }


    /**
     * Appends the 0x80 marker and then zeros so the buffer ends at offset 56, leaving 8 bytes for
     * the length. For example, offset 60 after the marker gets 4 + 56 = 60 zeros, which completes
     * and transforms the block and leaves 56 in a new one; offset 56 needs nothing. These bytes
     * also raise byteCount, so computeCurrent reads the length from its snapshot.
     */
    private void padMessage() {

	update((byte)0x80);
        if (state.bufferOffset > 56)
	    // fill up the current block, then pad the next one to 56 bytes
	    update(new byte[(64 - state.bufferOffset) + 56]);
	else if (state.bufferOffset < 56)

	    // pad up to 56 bytes, leaving room for the 8-byte length
	    update(new byte[56 - state.bufferOffset]);
    }
    
    /**
     * The state is first copied into spareState, so padding and length go onto state while
     * spareState keeps the unpadded bit count. After the 8 length bytes bufferOffset is exactly 64
     * and update(byte) has not processed that block, so it is unpacked and transformed here.
     */
    public void computeCurrent() {

	state.copyTo(spareState);
	byte[] b = state.buffer;
	int[] w = state.x;

	padMessage();	// exclusive of byte count..

	// The length is written little-endian from the snapshot; for example, 3 input bytes give 24
	// followed by seven zero bytes.
	update((byte)spareState.byteCount);
	update((byte)(spareState.byteCount >> 8));
	update((byte)(spareState.byteCount >> 16));
	update((byte)(spareState.byteCount >> 24));
	update((byte)(spareState.byteCount >> 32));
	update((byte)(spareState.byteCount >> 40));
	update((byte)(spareState.byteCount >> 48));
	update((byte)(spareState.byteCount >> 56));

	bytesToWords(b, w);
	transform();

	// The four registers are emitted little-endian, four bytes each, giving the 16 digest bytes.
	wordsToBytes(state.registers, digestBits);

	digestValid = true;
	// After the swap the live state is the pre-padding snapshot, so further updates extend the
	// original message and computeCurrent can be called again.
	MD5State swap = state;
	state = spareState;
	spareState = swap;
    }

    /**
     * Copies the live state and any stored digest into a new MD5; spareState is not copied, since
     * computeCurrent overwrites it before reading it.
     */
    public Object clone() {

	MD5 m = new MD5();
	state.copyTo(m.state);
	System.arraycopy(digestBits, 0, m.digestBits, 0, digestBits.length);
	m.digestValid = digestValid;
	return m;
    }
    public int blockSize() {
	return 64;
    }
    /**
     * Copies input into the buffer in chunks; unlike update(byte), a chunk that reaches the end of
     * the block is transformed at once and bufferOffset reset. For example, offset 60 with count
     * 10 copies 4, transforms, then puts 6 in a fresh block. An offset of 64 left by update(byte)
     * gives a zero-byte chunk that just triggers the pending transform.
     */
    public void update(byte[] bytes, int offset, int count) {

	digestValid = false;
	byte[] b = state.buffer;
	int[] w = state.x;
	// The long cast keeps count << 3 from overflowing int for counts of 2^28 or more.
	state.byteCount += (long)count << 3;
	while (count > 0) {
	    int bytesToCopy = blockSize() - state.bufferOffset;
	    if (count < bytesToCopy) {

		System.arraycopy(bytes, offset, b, state.bufferOffset, count);
		state.bufferOffset += count;
		count = 0;
	    }
	    else {

		System.arraycopy(bytes, offset, b, state.bufferOffset, bytesToCopy);
		count -= bytesToCopy;
		offset += bytesToCopy;
		bytesToWords(b, w);
		transform();
		state.bufferOffset = 0;
	    }
	}
    }
    public int getDigestLength() {
	return 16;
    }
     /**
      * Rotates the 32 bits left by s, with the unsigned shift bringing the top s bits round; for
      * example, 0x80000001 rotated by 1 gives 0x00000003.
      */
     private static int rotateLeft(int a, int s) {
   	return (a<<s) | (a>>>(32-s));
     }
}
