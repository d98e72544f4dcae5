package jp.co.elbelio.str.diskarray;

/**
 * Compile-time constants: using classes inline these strings, so a change needs those classes
 * recompiled.
 */
public class VersionResource {

	public static final String GUI_PRODUCT_VERSION = "10.85";
	public static final String GUI_BUILD_DATE  = "20060524.00";
	public static final String GUI_COPYRIGHT = "Copyright (C) 2000, 2006, Example Corp.";
}
