package com.lanvilin.dal.util;

import com.lanvilin.commons.settings.SystemSettings;

/**
 * A collection of utility methods used from VTL templates to convert, prettify, and decorate data
 * to be presented to the user.
 */
public final class TextDecorationUtils {

  private static boolean isProduction;

  /**
   * The setting is read once, at class load. Only the exact lower-case "true" turns production
   * mode on.
   */
  static
  {
	if("true".equals(SystemSettings.getProperty("production")))
	{
		isProduction = true;
	}
	else
	{
		isProduction = false;
	}
  }
  
  private final static String WARN_PROLOG = "<debug>";

  private final static String WARN_EPILOG = "</debug>";

  /**
   * Format a warning message or other aweful value (use wisely, so your boss isn't
   * confronted with this).
   *
   * @param badValue
   *          The bad value to format.
   *
   * @return The warning formatted string.
   */
  public static String warn(final String badValue) {
    // In production this returns an empty string.
    return warn(badValue, "");
  }

  /**
   * In production the bad value is hidden and productionString is returned. Elsewhere it is
   * wrapped, so null gives "<debug>null</debug>".
   */
  public static String warn(final String badValue, final String productionString) {
	  if(isProduction)
	  {
		  return productionString;
	  }
	  else
	  {
		  return WARN_PROLOG + badValue + WARN_EPILOG;
  	  }
  }
  
  
  /**
   * IMPORTANT - This should not be used by java code except in extreme circumstances.
   * It is mainly for conforming to VTL templating naming conventions
   * @param badValue
   * @param productionString
   * @return
   */
  public String vtlWarn(final String badValue, final String productionString)
  {
	  return warn( badValue, productionString );
  }
  
  public String upperFirstChar(String str) {
    // Null and single-character strings come back unchanged, so "a" stays "a".
    if (str == null || str.length() < 2) {
      return str;
    }

    try {
      return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
    catch(Exception e) {
      return str;
    }
  }
  
  /**
	 * This method is to get around the <code>NullPointerException</code> of
	 * ${str.toLowerCase}
	 * 
	 * @param str
	 *            The string to be converted to lowercase
	 * @return The lowercase version of str (or empty if null)
	 */
	public String toLowerCase( String str )
	{
		if( str == null )
		{
			return "";
		}

		return str.toLowerCase();
	}

	/**
	 * This method is to get around the <code>NullPointerException</code> of
	 * ${str.toUpperCase}
	 * 
	 * @param str
	 *            the string to be converted to uppercase
	 * @return the uppercase version of str (or empty if str is null)
	 */
	public String toUpperCase( String str )
	{
		if( str == null )
		{
			return "";
		}
		
		return str.toUpperCase();
	}
}
