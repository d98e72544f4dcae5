/*
 * Holds compile-time feature flags; VRA is a constant false.
 */
package com.lanvilin.tools.vcenterexportutility;

public final class Company
{
	//Company Flags Start
	public static final boolean VRA = false;
	//Company Flags End

}
