package com.ixvetro.crypto;

import java.security.NoSuchAlgorithmException;

/**
 * A MessageDigest whose compression function is the platform's java.security digest of the
 * same name. Its running state can be saved, restored and cloned, as HMAC needs.
 */
abstract class PlatformDigest extends MessageDigest {
    private String name;
    private int blockSize;
    private State state;

    protected PlatformDigest(String name, AlgorithmIdentifier id, int blockSize) {
	select(name, id, blockSize);
    }

    /**
     * Starts over with the named platform digest.
     */
    protected void select(String name, AlgorithmIdentifier id, int blockSize) {
	try {
	    state = new State(java.security.MessageDigest.getInstance(name));
	} catch (NoSuchAlgorithmException e) {
	    throw new IllegalStateException(e.toString());
	}
	this.name = name;
	this.blockSize = blockSize;
	algID = id;
	digestBits = new byte[getDigestLength()];
	digestValid = false;
    }

    /** A new digest of the same class, to clone into. */
    protected abstract PlatformDigest newInstance();

    public AlgorithmIdentifier getAlgID() {
	return algID;
    }

    public String algName() {
	return name;
    }

    public int getDigestLength() {
	return state.md.getDigestLength();
    }

    public int blockSize() {
	return blockSize;
    }

    public void init() {
	state.init();
	digestValid = false;
    }

    public void update(byte b) {
	state.md.update(b);
	digestValid = false;
    }

    public void update(byte[] bytes, int offset, int count) {
	state.md.update(bytes, offset, count);
	digestValid = false;
    }

    /**
     * Puts the digest of all data so far into a new digestBits array; more data may follow.
     */
    public void computeCurrent() {
	digestBits = ((State) state.clone()).md.digest();
	digestValid = true;
    }

    protected void setState(MessageDigest.MDState s) {
	s.copyTo(state);
	digestValid = false;
    }

    /**
     * The live state, not a copy.
     */
    protected MessageDigest.MDState getState() {
	return state;
    }

    public Object clone() {
	PlatformDigest m = newInstance();
	m.name = name;
	m.blockSize = blockSize;
	m.algID = algID;
	m.state = (State) state.clone();
	m.digestBits = digestBits.clone();
	m.digestValid = digestValid;
	return m;
    }

    final class State extends MessageDigest.MDState {
	java.security.MessageDigest md;

	State(java.security.MessageDigest md) {
	    this.md = md;
	}

	public void copyTo(MessageDigest.MDState o) {
	    if (!(o instanceof State)) {
		throw new IllegalArgumentException("PlatformDigest state required");
	    }
	    ((State) o).md = ((State) clone()).md;
	}

	public void init() {
	    md.reset();
	}

	public Object clone() {
	    try {
		return new State((java.security.MessageDigest) md.clone());
	    } catch (CloneNotSupportedException e) {
		throw new IllegalStateException(e.toString());
	    }
	}
    }
}
