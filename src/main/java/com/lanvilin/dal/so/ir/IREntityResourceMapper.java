/*
 * Display lookups read one shared Properties object, loaded from the classpath when the class
 * initialises. Each key is a type name plus a suffix, and the search climbs super types until a
 * value is found. Singular labels fall back to the type name, plural labels for named types fall
 * back to that label plus s, and icon lookups fall back to nothing.
 */
package com.lanvilin.dal.so.ir;

import java.io.InputStream;
import java.util.Properties;

/*
 * Maps entity type names to display resources (labels, plural labels, icons) loaded from a properties file.
 */
public class IREntityResourceMapper {
	/**
	 * Shared by every lookup. If the file is missing, load(null) throws and is caught, leaving an
	 * empty Properties, so every lookup returns null and the fallbacks apply.
	 */
	private static Properties properties = null;
	
	private static final String RESOURCE_FILE = "conf/om/ObjectModelDisplay.properties";
	private static final String IMAGE_SUFFIX = ".image";
	private static final String LABEL_SUFFIX = ".label";
	private static final String PLURAL_SUFFIX = ".plural";

	static {
		initPreferences();
	}
	
    private  static void initPreferences()
    {       
        // The null check makes any later call a no-op once loading has run.
        if (properties == null)
        {
	    	InputStream inputStream = IREntityResourceMapper.class.getClassLoader ().getResourceAsStream (RESOURCE_FILE);
	    	properties = new Properties();
	    	try
	    	{
				properties.load(inputStream);
			}
	    	catch(Exception e)
			{
				System.err.println("failed to load:" + RESOURCE_FILE);
				e.printStackTrace();
			}
        }
    }
    
	/**
	 * An item with no label anywhere up its hierarchy gets its type label plus its id: type Server
	 * with id 42 gives Server:42. An item whose label is found gets no id.
	 */
	public static String getLocalizedLabel(IREntity entity) {
		
		String result = getPropertyBySuffix(entity, LABEL_SUFFIX);
		
		if (result == null) {
			if (entity instanceof IRItem) {
				result = getLocalizedLabelForItemType(entity.getType().getName());
				// Requires a non-null id; a null id throws NullPointerException.
				result = result+":"+entity.getId().toString();
			}
			else result = getLocalizedLabelForConnectionType (entity.getType().getName());
		}
		
		return result;
	}

	public static String getLocalizedLabelForItemType(String type) {
		String result = getPropertyBySuffixForItemType(type, LABEL_SUFFIX);
		
		if (result == null) {
			result = type;
		}
		
		return result;
	}

	public static String getLocalizedLabelForConnectionType(String type) {
		String result = getPropertyBySuffixForConnectionType(type, LABEL_SUFFIX);
		
		if (result == null) {
			result = type;
		}
		
		return result;
	}
	
	/**
	 * Looks up the .plural.label key and has no fallback, so it returns null when no level defines
	 * it.
	 */
	public static String getLocalizedPluralLabel(IREntity entity) {
		return getPropertyBySuffix(entity, PLURAL_SUFFIX + LABEL_SUFFIX);
	}
	
	public static String getLocalizedPluralLabelForItemType(String entityType) {
		String result = getPropertyBySuffixForItemType(entityType, PLURAL_SUFFIX + LABEL_SUFFIX);
		
		// With no plural key, Host becomes Hosts, or Machines if Host has the label Machine.
		if (result == null) result = getLocalizedLabelForItemType(entityType) + "s";
		
		return result;
	}
	
	
	public static String getLocalizedPluralLabelForConnectionType(String entityType) {
		String result = getPropertyBySuffixForConnectionType(entityType, PLURAL_SUFFIX + LABEL_SUFFIX);
		
		if (result == null) result = getLocalizedLabelForConnectionType(entityType) + "s";
		
		return result;
	}
	
	/**
	 * Icon lookups return null when no level of the hierarchy defines an .image key.
	 */
	public static String getIconURL(IREntity entity) {
		return getPropertyBySuffix(entity, IMAGE_SUFFIX);
	}
	
	public static String getIconURLForItemType(String entityType) {
		return getPropertyBySuffixForItemType(entityType, IMAGE_SUFFIX);
	}

	public static String getIconURLForConnectionType(String entityType) {
		return getPropertyBySuffixForConnectionType(entityType, IMAGE_SUFFIX);
	}	
	
	private static String getPropertyBySuffixForItemType(String entityType, String suffix) {
		IREntityType currentEntityLevel = IRItemTypeFactory.findByName (entityType);
		// Throws IllegalArgumentException if findByName returns null for an unknown name.
		if (currentEntityLevel == null) throw new IllegalArgumentException("IREntityResourceMapper::getPropertyBySuffix - searching on non valid entity Type");
		
		return getPropertyBySuffix(currentEntityLevel, suffix);
	}

	private static String getPropertyBySuffixForConnectionType(String entityType, String suffix) {
		IREntityType currentEntityLevel = IRConnectionTypeFactory.findByName(entityType);
		if (currentEntityLevel == null) throw new IllegalArgumentException("IREntityResourceMapper::getPropertyBySuffix - searching on non valid entity Type");
		
		return getPropertyBySuffix(currentEntityLevel, suffix);
	}	
	
	
	private static String getPropertyBySuffix(IREntity entity, String suffix) {
		IREntityType currentEntityLevel = (IREntityType) entity.getType();
		if (currentEntityLevel == null) throw new IllegalArgumentException("IREntityResourceMapper::getPropertyBySuffix - searching on non valid entity Type");
		
		return getPropertyBySuffix(currentEntityLevel, suffix);
	}
	
	// walks up the type hierarchy until a property for the suffix is found
	private static String getPropertyBySuffix(IREntityType entityType, String suffix) {
		String resultString = null;
		
		IREntityType currentEntityLevel = entityType;
		if (currentEntityLevel == null) throw new IllegalArgumentException("IREntityResourceMapper::getPropertyBySuffix - searching on non valid entity Type");
		
		// The type's own name is checked first, then each super type; the loop stops at the first
		// hit or when getSuperType returns null. With B extending A and only A.label defined,
		// B.label misses and A.label is returned.
		do {
			String currentEntityType = currentEntityLevel.getName();
			
			resultString = properties.getProperty(currentEntityType + suffix);
			
			currentEntityLevel = currentEntityLevel.getSuperType(); 
		} while (currentEntityLevel != null && resultString == null);
		
		return resultString;}

}
