package com.ixvetro.crypto;

/**
 * The padding options of block ciphers.
 */
public final class Padding {
    private Padding() {
    }

    /**
     * One padding option.
     */
    public static final class ID {
	private final int value;

	private ID(int value) {
	    this.value = value;
	}

	public int getValue() {
	    return value;
	}
    }

    /** No padding: data must be a whole number of blocks. */
    public static final ID NONE = new ID(0);
    /** PKCS #5: n bytes of value n, 1 to the block size. */
    public static final ID PKCS5 = new ID(1);
}
