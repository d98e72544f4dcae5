/*
 * Unchecked, message-less exception declared by Symptom's typed key-entity getters and add
 * methods.
 */
package com.lanvilin.dal.so.gap;

public class KeyEntityTypeDoesNotMatchReturnType extends RuntimeException {
	
	private static final long serialVersionUID = -2618889487694076586L;

	public KeyEntityTypeDoesNotMatchReturnType () {
		super ();
	}
}
