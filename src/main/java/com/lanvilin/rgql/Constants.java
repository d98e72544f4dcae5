/*
 * Holds the RGQL macro syntax characters, the macro keywords and returned-type names. Static
 * initializers fill two lookup tables from them: macro keyword to implementing class, and scalar
 * type name to Hibernate Type. getTableName maps three Hibernate entity classes to table names by
 * their simple class name. isScalar separates scalar return types from item and connection.
 */
package com.lanvilin.rgql;

import com.lanvilin.rgql.macro.ExtendedMacroFromConnection;
import com.lanvilin.rgql.macro.ExtendedMacroFromItem;
import com.lanvilin.rgql.macro.ExtendedMacroFromProperty;
import com.lanvilin.rgql.macro.MacroAnnotation;
import com.lanvilin.rgql.macro.MacroConnectionFields;
import com.lanvilin.rgql.macro.MacroConnectionTypes;
import com.lanvilin.rgql.macro.MacroItemFields;
import com.lanvilin.rgql.macro.MacroItemTypes;
import com.lanvilin.rgql.macro.MacroPropChildTypes;
import com.lanvilin.rgql.macro.MacroPropTypes;
import com.lanvilin.rgql.macro.MacroSelectValue;
import com.lanvilin.rgql.macro.MacroType;
import com.lanvilin.rgql.macro.MacroTypes;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.type.CalendarType;
import org.hibernate.type.DoubleType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.hibernate.type.Type;

public class Constants {
	public static final char MACRO_DELIMITER = ':';
	public static final char MACRO_START_CHARACTER = '[';
	public static final char MACRO_END_CHARACTER = ']';
	public static final char MACRO_PARAM_DELIMITER = ',';
	
	// ---------------------------------------------------------------------------------------
	// RGQL macros
	public static final String MACRO_SELECT_VALUE = "value";
	
	/**
	 * These share their text with RETURNED_TYPE_ITEM and RETURNED_TYPE_CONNECTION, but they are
	 * used as keys only in macros, never in returnedTypes.
	 */
	public static final String MACRO_FROM_ITEM = "item";
	public static final String MACRO_FROM_CONNECTION = "connection";
	public static final String MACRO_FROM_PROPERTY = "property";
	
	public static final String MACRO_WHERE_TYPE = "type";
	public static final String MACRO_PROP_TYPES = "propTypeIDs";
	public static final String MACRO_ITEM_TYPES = "itemTypeIDs";
	public static final String MACRO_CONN_TYPES = "connectionTypeIDs";
	public static final String MACRO_WHERE_TYPE_AND_SUBTYPES = "types";
	/**
	 * MACRO_WHERE_TIMELINE and MACRO_WHERE_JOIN are not put into macros, so looking up either key
	 * in that map returns null.
	 */
	public static final String MACRO_WHERE_TIMELINE = "timeline";
	public static final String MACRO_WHERE_JOIN = "join";
	public static final String MACRO_WHERE_ANNOTATION = "annotation";
	
	public static final String MACRO_ITEM_FIELDS = "item_cols";
	public static final String MACRO_CONNECTION_FIELDS = "connection_cols";
	
	public static final String MACRO_PROP_CHILD_TYPES = "propChildTypeIDs";
	
	
	
	public static final String RETURNED_TYPE_ITEM = "item";
	public static final String RETURNED_TYPE_CONNECTION = "connection";
	
	public static final String RETURNED_TYPE_STRING = "string";
	public static final String RETURNED_TYPE_INTEGER = "integer";
	public static final String RETURNED_TYPE_LONG = "long";
	public static final String RETURNED_TYPE_DOUBLE = "double";
	public static final String RETURNED_TYPE_DATE = "date";
	
	/**
	 * Keyed by macro keyword, with a raw Class value. The static block below adds thirteen entries
	 * when Constants is first initialized, and a keyword with no entry returns null.
	 */
	public static final Map<String, Class> macros = new HashMap<String, Class>();
	
	static {
		macros.put(MACRO_SELECT_VALUE, MacroSelectValue.class);
		
		macros.put(MACRO_FROM_ITEM, ExtendedMacroFromItem.class);
		macros.put(MACRO_FROM_CONNECTION, ExtendedMacroFromConnection.class);
		macros.put(MACRO_FROM_PROPERTY, ExtendedMacroFromProperty.class);
		
		macros.put(MACRO_WHERE_TYPE, MacroType.class);
		macros.put(MACRO_PROP_TYPES, MacroPropTypes.class);
		macros.put(MACRO_ITEM_TYPES, MacroItemTypes.class);
		macros.put(MACRO_CONN_TYPES, MacroConnectionTypes.class);
		macros.put(MACRO_PROP_CHILD_TYPES, MacroPropChildTypes.class);
		macros.put(MACRO_WHERE_TYPE_AND_SUBTYPES, MacroTypes.class);
		
		macros.put(MACRO_ITEM_FIELDS, MacroItemFields.class);
		macros.put(MACRO_CONNECTION_FIELDS, MacroConnectionFields.class);
		
		macros.put(MACRO_WHERE_ANNOTATION, MacroAnnotation.class);
	}
	
	/**
	 * Only the five scalar names are keys, so item and connection return null here. Date maps to
	 * CalendarType, so date columns come back as java.util.Calendar values.
	 */
	public static final Map<String, Type> returnedTypes = new HashMap<String, Type>();
	
	static {
		returnedTypes.put(RETURNED_TYPE_STRING, new StringType());
		returnedTypes.put(RETURNED_TYPE_LONG, new LongType());
		returnedTypes.put(RETURNED_TYPE_INTEGER, new IntegerType());
		returnedTypes.put(RETURNED_TYPE_DOUBLE, new DoubleType());
		returnedTypes.put(RETURNED_TYPE_DATE, new CalendarType());
	}
	
	/**
	 * Only the simple class name is compared, so a class with one of these names matches whatever
	 * its package. For example, a simple name of IRConnectionHib gives BC_CONNECTION, and any
	 * other class yields null.
	 */
	public static String getTableName(Class hibClass) {
        String tableName = null;
        if (hibClass.getSimpleName().equals("IRItemHib")) {
            tableName = "ITEM";
        } else if (hibClass.getSimpleName().equals("IRConnectionHib")) {
            tableName = "BC_CONNECTION";
        } else if (hibClass.getSimpleName().equals("IRPropertyHib")) {
            tableName = "PROPERTY";
        }
        return tableName;
    }
	
	/**
	 * Any type other than exactly item or connection counts as scalar, even a name missing from
	 * returnedTypes. The comparison is case-sensitive, and a null type throws
	 * NullPointerException.
	 */
	public static boolean isScalar(String type) {
		return !(type.equals(RETURNED_TYPE_ITEM) || type.equals(RETURNED_TYPE_CONNECTION));
	}
}
