/*
 * Lists the scanner attribute names, each constant carrying its lowercase string form, which
 * toString returns. The static block fills a reverse map from string to constant, so
 * getEnumByValue resolves a name and returns null for an unknown one.
 */
package rg.mediator.util;

import java.util.HashMap;
import java.util.Map;

public enum ScannerAttributeEnum
{
	SCANNER_ATT_FILTER_BY_CONSTANT ("filter_by_constant"),
	SCANNER_ATT_FILTER_BY_PROPERTY ("filter_by_property"),
	SCANNER_ATT_SET_FUNCTION ("set_function"),
	SCANNER_ATT_OUR_GROUP_BY ("our_group_by"),
	SCANNER_ATT_PRINT("print"),
	SCANNER_ATT_FILTER_BY_PROPERTY_IGNORE_CASE ("filter_by_property_ignore_case");



	private String value;
	private ScannerAttributeEnum(String value){
		this.value = value;
	}

	public String toString(){
		return this.value;
	}

	private static Map <String, ScannerAttributeEnum> stringToEnum = new HashMap<String, ScannerAttributeEnum>();

	static{
		for (ScannerAttributeEnum enumVal: values())
		{
			stringToEnum.put(enumVal.value, enumVal);
		}
	}

	/**
	 * Because toString is overridden, this lists the strings, such as "print", in HashMap order,
	 * which is not declaration order.
	 */
	public static String toStringConsts()
	{
		return stringToEnum.values().toString();
	}

	public static ScannerAttributeEnum getEnumByValue(String strValue)
	{
		return stringToEnum.get(strValue);
	}

}
