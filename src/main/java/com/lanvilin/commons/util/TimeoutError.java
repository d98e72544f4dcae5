/*
 * Unchecked error type carrying only a message, signalling a timeout.
 */
package com.lanvilin.commons.util;

public class TimeoutError extends Error{

	private static final long serialVersionUID = 1L;

	public TimeoutError(String msg)
	{
		super(msg);
	}
}
