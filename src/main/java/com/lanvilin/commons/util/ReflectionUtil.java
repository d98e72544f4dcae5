package com.lanvilin.commons.util;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Has some useful reflection methods
 *
 */
public class ReflectionUtil {
	
	private static final Pattern dotPattren = Pattern.compile("\\."); 

	/**
	 * Just like getValue() except that if value is null - default value is used.
	 * @param source
	 * @param path
	 * @param defaultValue
	 * @return
	 */
	public static String getValueAsString(Object source, String path, String defaultValue) {
		Object o = getValue(source, path);
		if (o == null) {
			return defaultValue;
		} else {
			return o.toString();
		}
	}
	
	/**
	 * The method to make the value extraction by the given path string, and object to inspect
	 * 
	 * @param source is the Object that should be examined, can be a Map, a List or an Object with get methods
	 * @param path the path string, which used to extract the context value, path string can have the
	 *			   Object properties, the Map keys and the List indexes dot separated.
	 *			   Object property eg foo.value calls getValue() (or isValue())
	 *			   from a map a "item" value should be extract like foo.item
	 * @return the Object that get or else return null
	 */
	public static Object getValue(Object source, String path) {
		// Each dot-separated segment is applied in turn. For example, "orders.0.id" calls
		// source.getOrders(), then get(0) on that list, then getId(). A null along the way, or any
		// exception, gives null, and map keys containing dots cannot be reached.
		String[] strings = dotPattren.split(path);
		Object currentObject = source;
		try {
			for (String str : strings) {
				if (currentObject == null) {
					return null;
				}
				
				if (currentObject instanceof Map) {
					currentObject = getObject((Map)currentObject, str);
				} else if (currentObject instanceof List) {
					currentObject = getObject((List)currentObject, str);
				} else {
					try {
						// If get<Name>() is missing or throws, is<Name>() is tried. If that fails
						// too, the outer catch returns null.
						currentObject = getObject(currentObject, str, "get");
					} catch (Exception e) {
						currentObject = getObject(currentObject, str, "is");
					}
				}	
			}
			
			return currentObject;
		} catch (Exception e) {
			return null;
		}
	}

	private static Object getObject(Object obj, String name, String prefix)
			throws Exception {

		// Only the first letter is uppercased, so "value" becomes getValue. On a non-map object,
		// an empty segment such as the middle of "a..b" throws here and the whole lookup yields
		// null.
		String prop = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		String mname = prefix + prop;
		Method method = obj.getClass().getMethod(mname);
		return method.invoke(obj);
	}

	/**
	 * Get an object from a map
	 * 
	 * @param obj
	 *			the map to look in
	 * @param name
	 *			the key to look up
	 * 
	 * @return the object value that get from the obj
	 */
	private static Object getObject(Map obj, String name) {
		return obj.get(name);
	}

	/**
	 * Get an object from a list
	 * 
	 * @param obj
	 *			the list to look in
	 * @param name
	 *			the index of the element
	 * 
	 * @return the object value that get from the obj, null if the index is invalid
	 */
	private static Object getObject(List obj, String name) {
		try {
			// A non-numeric segment or an out-of-range index gives null rather than an exception.
			Integer number = Integer.valueOf(name);
			return obj.get(number);
		} catch (Exception e) {
			return null;
		}
	}
	
}
