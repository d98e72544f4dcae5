/*
 * Unchecked, message-less exception that Symptom's key-entity lookup methods declare they may
 * throw.
 */
package com.lanvilin.dal.so.gap;

public class IdentifierDoesNotMatchSymptom extends RuntimeException {
	private static final long serialVersionUID = -3085073211187032608L;
	
	public IdentifierDoesNotMatchSymptom () {
		super ();
	}
}
