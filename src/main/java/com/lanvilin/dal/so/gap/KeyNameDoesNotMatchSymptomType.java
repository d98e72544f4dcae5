package com.lanvilin.dal.so.gap;

/**
 * Exception thrown when key name doesn't match the symptom type.
 * 
 */
public class KeyNameDoesNotMatchSymptomType extends Exception {

    /**
	 * Serial
	 */
	private static final long serialVersionUID = -7851626084944362117L;
	
	/**
	 * Checked, unlike its sibling key exceptions, so Symptom's adders force handling.
	 */
	public KeyNameDoesNotMatchSymptomType () {
		super ();
	}
}
