/*
 * Holds a pair of int ids, one for a credential identifier and one for a credential, as a
 * serializable value. Equality and hash code depend only on those two numbers, so instances built
 * from the same pair can stand in for each other as map keys or set members. The no-argument
 * constructor leaves both ids at 0 until the setters are called.
 */
package com.lanvilin.dal.hib.topology;

import java.io.Serializable;

/**
 * Credential identifier to credential link.
 */
public class CredentialIdentifierToCredentialIdHib implements Serializable {

	/**
	 * Generated serial UID.
	 */
	private static final long serialVersionUID = 3074559197037576258L;

    /**
     * Credential identifier ID.
     */
    private int credentialIdentifierId;

    /**
     * Credential ID.
     */
    private int credentialId;

    /**
     * Default constructor.
     */
    public CredentialIdentifierToCredentialIdHib() { }

    /**
     * Constructor.
     *
     * @param credentialIdentifierId credential identifier ID
     * @param credentialId credential ID
     */
    public CredentialIdentifierToCredentialIdHib(final int credentialIdentifierId, final int credentialId) {
        // Callers pass the identifier id first and the credential id second, and both are int, so
        // swapped arguments still compile.
        this.credentialId = credentialId;
        this.credentialIdentifierId = credentialIdentifierId;
    }

    public int getCredentialIdentifierId() {
    	return this.credentialIdentifierId;
    }

    public void setCredentialIdentifierId(int credentialIdentifierId) {
    	this.credentialIdentifierId = credentialIdentifierId;
    }

    public int getCredentialId() {
    	return this.credentialId;
    }

    public void setCredentialId(int credentialId) {
    	this.credentialId = credentialId;
    }

    @Override
    public boolean equals(Object other) {
    	if ( (this == other ) ) {
    		return true;
    	}

    	if ( (other == null ) ) {
    		return false;
    	}

    	if (!(other instanceof CredentialIdentifierToCredentialIdHib)) {
    		return false;
    	}

    	CredentialIdentifierToCredentialIdHib castOther = (CredentialIdentifierToCredentialIdHib) other;

    	// The instanceof test lets a subclass instance compare equal when both ids match.
    	return this.getCredentialId() == castOther.getCredentialId()
    			&& this.getCredentialIdentifierId() == castOther.getCredentialIdentifierId();
    }

    @Override
    public int hashCode() {
    	int result = 17;
    	// Example: credentialId 2 and identifierId 5 give 37*17+2 = 631, then 37*631+5 = 23352;
    	// swapping the values gives 23460, which agrees with equals telling the two pairs apart.
    	result = 37 * result + this.getCredentialId();
    	result = 37 * result + this.getCredentialIdentifierId();
    	return result;
    }

}
