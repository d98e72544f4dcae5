/*
 * Resolves one field of a stored object by reflection and returns it as text, or the "[Not
 * available]" placeholder if anything goes wrong. getField builds a factory class name from the
 * given name and looks up its findById method. It loads the object for the given id, then calls
 * the getter that generateGetter derives from the field name. main is a small demo that prints an
 * ExampleEvent's toString to standard error.
 */
package com.lanvilin.server.eventlog;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.server.eventlog.event.ExampleEvent;

import java.lang.reflect.Method;

public class MessageFormatter {
	private static final ContLogger logger = ContLogger.getLogger(MessageFormatter.class);
	private static String NO_PROPERTY_FOUND = "[Not available]";
	
	
	/**
	 * Prefixes "get" and upper-cases the first character, so "itemId" becomes "getItemId"; null or
	 * all-blank input returns null.
	 */
	private static String generateGetter(String prop) {
		if (prop == null)
			return null;
		if (prop.trim().equals(""))
			return null;
		
		String getter = new String();
		String prefix = prop.substring(0, 1);
		String suffix = prop.substring(1);
		getter += "get";
		getter += prefix.toUpperCase();
		getter += suffix;
		return getter;
	}

	public static void main(String[] args)
	{
	    ExampleEvent e = new ExampleEvent();
	    e.setItemId(10);
	    e.setPropertyId(20);
	    String msg = e.toString();
	    System.err.println(msg);
	}
	
	/**
	 * Example: getField(10, "pkg.Item", "name") loads class "pkg.ItemFactory" and calls
	 * findById("10"), or findById(10) if only an Integer version exists. It then calls getName()
	 * on the result and returns its text.
	 */
	public static String getField(Integer objectID, String factoryName, String fieldName){
		factoryName += "Factory";
		String factoryMethod = "findById";
		String replacementString = null;
		String methodName = generateGetter(fieldName);
		if (methodName == null)
			replacementString = NO_PROPERTY_FOUND;
		
		// Any throwable from the class lookup, the invocations or a null getter name is swallowed
		// here, and the check after the block then returns the placeholder.
		try {
			Class cls = Class.forName(factoryName);
			Method method = null;
			try {
				method = cls.getMethod(factoryMethod, String.class); // Try as String first
			}
			catch (NoSuchMethodException e) {
				method = cls.getMethod(factoryMethod, Integer.class); // Retry as integer 
			}		
			// Incoming object is integer; pass it as text when the lookup takes a String
			Object arg = method.getParameterTypes()[0] == String.class ? String.valueOf(objectID) : objectID;
			Object o = method.invoke(cls, arg);
			String funcName = generateGetter(fieldName);
			Method func = o.getClass().getMethod(funcName);
			if (func != null)
				o = func.invoke(o);
			if (o != null)
				replacementString = "" + o;
		}
		catch(Throwable th) {
		}
		if (replacementString == null || replacementString.length()==0)
			replacementString = NO_PROPERTY_FOUND;
		return replacementString;
	}


}
