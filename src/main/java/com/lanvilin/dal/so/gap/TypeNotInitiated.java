/*
 * Checked exception carrying no data beyond what Exception provides.
 */
package com.lanvilin.dal.so.gap;

public class TypeNotInitiated extends Exception
{
	private static final long serialVersionUID = 7821701689962167025L;
}
