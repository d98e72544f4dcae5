package com.lanvilin.configuration.utils.velocitytools;

import com.lanvilin.commons.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * String helpers exposed to templates as $str. Most methods accept null input and return a default
 * instead of failing.
 */
public class StrTool {

	/**
	 * Return the string value of the given object, or the default value if the object is null.
	 * @param o input object which may be null
	 * @param defaultValue value returned for null input
	 * @return the object's string value or the default value
	 */
	public String nvl(Object o, String defaultValue) {
		if (o!=null) 
			return o.toString();
		return defaultValue;
	}
	
	
	/**
	 * Check if the given String is empty. Null values and any String with a zero-length will return true.
	 * @param str input string which may or may not be empty
	 * @return true if empty; false otherwise
	 */
	public boolean isEmpty(String str) {
		if (str == null) 
			return true;
		if ("".equals(str)) 
			return true;
		return false;
	}

	/**
	 * Return the given String, or the default value if it is null or zero-length.
	 * @param str input string which may or may not be empty
	 * @param def value returned for empty input
	 * @return str if not empty; def otherwise
	 */
	public  String ifEmpty(String str,String def) {
		if (str == null) 
			return def;
		if ("".equals(str)) 
			return def;
		return str;
	}
	
	
	/**
	 * Check if the given String is empty. Null values and any String with a zero-length will return true, the input string
	 * is trimmed before checks.
	 * @param str input string which may or may not be empty
	 * @return true if empty; false otherwise
	 */
	public boolean isEmptyWithTrim(String str) {
		if (str == null) 
			return true;
		if ("".equals(str.trim())) 
			return true;
		return false;
	}
	
	/**
	 * Check if two Strings are equals. If both are null, then they are equals. If One is is a string and the other is null, or if they are not equals then return false.
	 * @param a First input String 
	 * @param b Second input String
	 * @return true if Both are equals, false otherwise
	 */
	public boolean areEquals(String a, String b) {
		if (a==null && b ==null) 
			return true;
		if ((a!=null && b==null) || (a==null && b!=null))
			return false;
		
		return a.equals(b);
	}
	
	/** 
	 * return the concatenation of two Strings.
	 * @param s1 The first part of the String.
	 * @param s2 The second part of the String.
	 * @return The concatenation of s1 and s2. 
	 */
	public String concate(String s1, String s2) {
		// A null argument is appended as the text "null".
		return s1 + s2;
	}
	

	/**
	 * concate the list using the format
	 * each string followed by , where the last one is w/o comma and w/o space. 
	 * @param list
	 * @return
	 */
	public String concate(List<String> list) {
		if (list==null) return "";
		if (list.size()==0) return "";

		StringBuilder sb = new StringBuilder();
		for (String s:list) {
			sb.append(s+", ");
		}
		// This drops the trailing ", " after the last element, so [a, b] gives "a, b". Null
		// elements appear as "null".
		sb.setLength(sb.length()-2);
		return sb.toString();
	}

	/**
	 * return the format of the object with the format string
	 * @param value 
	 * @param format
	 * @return
	 */
	public String format(Object value,String format){

		if (value==null) return "";

		if (value instanceof Number){
			// The format is a DecimalFormat pattern, so "0.00" turns 3.14159 into "3.14". Values
			// that are not numbers ignore the pattern.
			DecimalFormat df = new DecimalFormat(format);
			return df.format((Number)value);
		}
		return value.toString();
	}
	
	/**
	 * Gets the upper first char.
	 *
	 * @param str the str
	 * @return the upper first char
	 */
	public String upperFirstChar(String str) {
		if (str==null) return str;
		if (str.length()<1) return str;
		try {
			return str.substring(0, 1).toUpperCase() + str.substring(1);
		} catch (Exception e) {
			return str;
		}	
	}
	
	public String toString(Object o) {
		if (o==null) return "";
		return o.toString();
		
	}
	
	public String replaceNewLines(String str){
		if (str == null) return "";
		int index = str.indexOf("\n");

		if(index == -1){
			return str;
		}else{
			// String.split drops trailing empty strings, so "a\nb\n" gives
			// "<line>a</line><line>b</line>". Segments are not escaped, and "\r" is kept.
			String[] splits = str.split("\n");
			StringBuilder sb = new StringBuilder();
			for (String string : splits) {
				sb.append("<line>" + string + "</line>" );
			}
			return sb.toString();
		}
	}
	
	public String formatScanningErrorOutput(String str,boolean bold){
		if (str == null) return "";
		try {
			// ";;;;" separates entries. Such input becomes a <ul> list without repeats; any other
			// input becomes one escaped string, bold if requested.
			int index = str.indexOf(";;;;");
			if(index >-1){
				return breakStr(str, ";;;;", ";;;;", false , bold, false);
			}else{
				String s = Utils.escapeChars(str);
				if (bold == false)
					return s;
				else
					return ("<b>" + s + "</b>");
			}
		} catch (Throwable e) {
			// fall back to the raw input
		}
		return str;
	}

	/**
	 * whatToSearch only detects the separator. regExpForSplit goes to String.split as a regular
	 * expression, so metacharacters in it must be escaped.
	 */
	private String breakStr(String str, String whatToSearch,
			String regExpForSplit,
			boolean addWhatToSerch, boolean bold, boolean allowRepeatingRows) {
		int index;
		index = str.indexOf(whatToSearch);
		if(index >-1){
			StringBuilder sb = new StringBuilder();
			Set<String> set = new HashSet<String>();
			sb.append("<ul>");
			String[] splits = str.split(regExpForSplit);
			for (String string : splits) {
				String currStr = Utils.escapeChars(string.trim());
				// Blank segments are skipped after trimming. When repeats are disallowed,
				// duplicates are compared after escaping and the first occurrence keeps its place.
				if("".equals(currStr)) continue;
				if(allowRepeatingRows == false && set.contains(currStr)) continue;
				if(allowRepeatingRows == false)
					set.add(currStr);
				sb.append("<li>");
				if(bold == true)
					sb.append("<b>");
				if(addWhatToSerch == true)
					sb.append(whatToSearch);
				
				sb.append(currStr);
				if(bold == true)
					sb.append("</b>");
				sb.append("</li>");
			}
			sb.append("</ul>");
			return sb.toString();
		}else{
			String s = Utils.escapeChars(str);
			if(bold){
				return ("<b>" + s + "</b>");
			}else
				return s;
		}
	}
	

	public String asListStrings(Collection<String> strings, boolean upperFirstChar, boolean sort) {
		// By default there is no enclosing list tag, and each item is wrapped in <p>.
		return asListStrings(strings, null/*ulTag*/, "p"/*liTag*/,  upperFirstChar,  sort);
	}

	public String asListStrings(Collection<String> strings, String ulTag, String liTag, boolean upperFirstChar, boolean sort) {
		if (strings==null || strings.isEmpty()) return "N/A";
		// A single element is returned as it is, without tags or capitalisation; only two or more
		// elements are wrapped.
		if (strings.size()==1) return strings.iterator().next();
		List<String> list = new ArrayList<String>(strings);
		if(sort)
			Collections.sort(list);
		StringBuilder sb = new StringBuilder();

		if (ulTag!=null) sb.append("<"+ulTag+">");
		for (String str:list) {
			if (upperFirstChar) {
				sb.append("<"+liTag+">" + upperFirstChar(str) + "</"+liTag+">");			
			}
			else {
				sb.append("<"+liTag+">" + str + "</"+liTag+">");			
			}
		}
		if (ulTag!=null) sb.append("</"+ulTag+">");
		return sb.toString();
	}	
	
	public String asFlatListStrings (Collection<String> strings, boolean addAnd)
	{
		if (strings==null || strings.isEmpty()) return "N/A";
		StringBuilder sb = new StringBuilder();
		String item;
		Iterator<String> strIter = strings.iterator();
		item = strIter.next();
		sb.append(item);
		
		while (strIter.hasNext())
		{
			item = strIter.next();
			// The last separator becomes " and " when addAnd is set, so [a, b, c] gives "a, b and
			// c" and [a] gives "a". Order follows the collection's iterator.
			if (!strIter.hasNext() && addAnd)
			{
				sb.append(" and ");
			}
			else
			{
				sb.append(", ");
			}
			
			sb.append(item);
					
		}
		return sb.toString();
	}

}
