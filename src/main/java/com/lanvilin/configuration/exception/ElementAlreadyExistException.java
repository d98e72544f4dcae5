/*
 * Checked exception that keeps the clashing element's class and a description in its own fields,
 * not in the exception message.
 */
package com.lanvilin.configuration.exception;

public class ElementAlreadyExistException extends Exception {

	private static final long serialVersionUID = 5872241066695499912L;
	String description;
	Class type;		
	
	public ElementAlreadyExistException(Class type, String description){
		this.type = type;
		this.description = description;
	}
	
	
}
