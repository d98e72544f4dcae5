/*
 * Finds direct child elements of a DOM element by tag name and turns elements into objects by
 * reflection. The class comes from an XMLInstanciationTagMapper when one is given and maps the
 * element's tag, otherwise from the element's class attribute; the object is made with its
 * no-argument constructor and then given the element through a public init(Element) method, or
 * loadConfiguration(Element) when init is absent.
 */
package com.lanvilin.commons.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides Instantiation support for Continuity XML file. Should be used as static import statics.
 * 
 *
 */
public class XMLInstantiationSupport {
	
	/** name of the optional init method */
	private static final String INIT_METHOD_NAME = "init";
	
	/** name of the optional init/configuration loading method */
	private static final String INIT2_METHOD_NAME = "loadConfiguration";
	
	/** Class arguments for init/setup */
	private static final Class[] INIT_METHOD_ARG_TYPES = new Class[]{Element.class};
	
	public static final Element findFirstChildElement(Element parent, String tagName) {
		List<Element> elements = findChildElements(parent, new String[]{tagName});
		// The first matching child in document order, or null when none matches.
		return elements.isEmpty()?null:elements.iterator().next();
	}
	
	public static final List<Element> findChildElements(Element parent, String tagName) {
		return findChildElements(parent, new String[]{tagName});
	}

	public static List<Element> findChildElements(Element parent, String... tagNames) {
		List<Element> result=new Vector<Element>();
		NodeList nl = parent.getChildNodes();
		// Only direct children are examined and tag names match ignoring case; the break adds an
		// element once even when several given names match it.
		for (int i=0;i<nl.getLength(); i++) {
			Node node = nl.item(i);
			if (node instanceof Element) {
				Element element = (Element)node;
				for (String tagName : tagNames) {
					if (element.getTagName().equalsIgnoreCase(tagName)) {
						result.add(element);
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Matches children against every tag the mapper knows, with the case-insensitive comparison
	 * above.
	 */
	public static List<Element> findChildElements(Element parent, XMLInstanciationTagMapper mapper) {
		return findChildElements(parent, mapper.getMappedTags());
	}

	/**
	 * Instantiate an element by its class attribute value
	 * @param element - the Element
	 * @return the Object
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 */
	public static final Object instanciate(Element element) throws ClassNotFoundException, InstantiationException {
		return instanciate(element, true);
	}

	/**
	 * Instantiate an element by its class attribute value
	 * @param element - the Element
	 * @param invokeInit - whether to invoke the class init method
	 * @return the Object
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 */
	private static final Object instanciate(Element element, boolean invokeInit) throws ClassNotFoundException, InstantiationException {
		return instanciate(element, null, invokeInit);
	}

	private static final Object instanciate(Element element, XMLInstanciationTagMapper mapper, boolean invokeInit) throws ClassNotFoundException, InstantiationException {
		Class myClass = null;
		
		if (mapper != null) {
			// This lookup is case-sensitive, so a child found under a differently cased tag gets
			// no class here and falls back to its class attribute.
			myClass = mapper.getClassByTag(element.getTagName());
		}
		
		if (myClass == null) {
			String className=element.getAttribute("class");
			myClass = Class.forName(className);
		}
		
		Object result=null;
		try {
			// Any failure of the no-argument constructor, including a checked exception it throws,
			// is reported as InstantiationException naming only the class.
			result = myClass.newInstance();
		} catch (Exception e) {
			throw new InstantiationException("Could not instanciate an Object from class:"+ myClass);
		}
		
		
		//Invoke init method, if exists
		if (!invokeInit)
			return result;
		
		Method initMethod=null;
		try {
			// getMethod finds only public methods, inherited ones included; a missing init is not
			// an error and loadConfiguration is tried next.
			initMethod = result.getClass().getMethod(INIT_METHOD_NAME,INIT_METHOD_ARG_TYPES);
		}
		catch(Exception e){/*ignore*/}
		
		if (initMethod == null) {
			try {
				initMethod = result.getClass().getMethod(INIT2_METHOD_NAME,INIT_METHOD_ARG_TYPES);
			}
			catch(Exception e){/*ignore*/}
		}
		
		if (initMethod != null) {
			try {
				// Any failure in the chosen method, including an exception it throws, becomes an
				// InstantiationException.
				initMethod.invoke(result, element);
			} catch (IllegalArgumentException e) {
				throw new InstantiationException("Failed to initialize the instance when invoking '"+INIT_METHOD_NAME+"' method on class '"+ myClass + "'.");
			} catch (IllegalAccessException e) {
				throw new InstantiationException("Failed to initialize the instance when invoking '"+INIT_METHOD_NAME+"' method on class '"+ myClass + "'. No access permitted.");
			} catch (InvocationTargetException e) {
				throw new InstantiationException("Failed to initialize the instance when invoking '"+INIT_METHOD_NAME+"' method on class '"+ myClass + "'. The method threw an exception.");
			}
		}
		
		return result;
	}

	public static final Object instanciate(Element element, XMLInstanciationTagMapper mapper) throws ClassNotFoundException, InstantiationException {
		return instanciate(element, mapper, true);
	}
	
	public static final class XMLInstanciationTagMapper {
		
		/**
		 * Keys are tag names exactly as passed to mapTag.
		 */
		HashMap<String, Class> tagToClassMap=new HashMap<String, Class>();
		String[] mappedTags;
		
		public String[] getMappedTags() {
			// Built lazily in HashMap iteration order and cached until mapTag clears it; callers
			// receive the cached array itself.
			if (mappedTags == null) {
				mappedTags = new String[tagToClassMap.size()];
				int i=0;
				for (String tagName : tagToClassMap.keySet()) {
					mappedTags[i]=tagName;
					i++;
				}
			}
			return mappedTags;
		}
	
		public Class getClassByTag(String tagName) {
			return tagToClassMap.get(tagName);
		}
	
		public void mapTag(String tagName, Class mappedClass) {
			tagToClassMap.put(tagName, mappedClass);
			mappedTags = null; // reset the cached tag strings
		}
		
	}
}
