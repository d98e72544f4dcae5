/*
 * Checked exception that keeps the removed element's class and a description in its own fields,
 * not in the exception message.
 */
package com.lanvilin.configuration.exception;

public class RemovedElementInUsedException extends Exception {
	


	private static final long serialVersionUID = 2079388538595346L;
	String description;
	Class type;		
	
	public RemovedElementInUsedException(Class type, String description){
		this.type = type;
		this.description = description;
	}


}
