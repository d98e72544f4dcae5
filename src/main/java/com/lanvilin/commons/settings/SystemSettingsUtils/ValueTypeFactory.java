/*
 * Maps a valuetype string to a new ValueType, matching case-insensitively after trimming. Fixed
 * names are checked first, then the range:MIN-MAX and enum:a,b,c forms. Anything unrecognised,
 * including an empty string, becomes a StringValueType.
 */
package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * Defines a Factory-Method that returns a ValueType-Object according to the
 * given String
 * 
 * 
 */
public class ValueTypeFactory {
    
    /**
     * returns a new ValueType
     * 
     * @param valueType
     *            String-representation of the ValueType
     * @return the ValueType
     */
    public static ValueType getValueType(String valueType) {
        ValueType vv = null;
        if (valueType.toLowerCase().trim().equals("list")) {
            vv = new ListValueType();
        } else if (valueType.toLowerCase().trim().equals("encrypted")) {
            vv = new EncryptedValueType();
        } else if (valueType.toLowerCase().trim().equals("integer")) {
            vv = new IntegerValueType();
        } else if (valueType.toLowerCase().trim().equals("positive-integer")) {
            vv = new PositiveIntegerValueType();
        } else if (valueType.toLowerCase().trim().equals("boolean")) {
            vv = new BooleanValueType();
        } else if (valueType.toLowerCase().trim().equals("email")) {
            vv = new EmailValueType();
        } else if (valueType.toLowerCase().trim().equals("percentage")) {
            vv = new PercentageValueType();
        } else if (valueType.toLowerCase().trim().equals("time")) {
            vv = new TimeValueType();
        } else if (valueType.toLowerCase().trim().equals("days-list")) {
            vv = new DaysListValueType();
        } else if (valueType.toLowerCase().trim().startsWith("range:")) {
            try {
                // For example, "range:1-10" splits into [1, 10] and gives a range from 1 to 10.
                // "range:-5-5" splits into ["", 5, 5], the empty first part fails to parse, and
                // the catch falls back to StringValueType, as it does when the second bound is
                // missing.
                String r = valueType.substring(6);
                String[] strs = r.split("-");
                vv = new RangeValueType(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]));
            } catch (Exception e) {
                vv = new StringValueType();
            }
        } else if (valueType.trim().length() > 5) {
            if (valueType.toLowerCase().trim().substring(0, 5).equals("enum:")) {
                
                // The original string is passed rather than a lowercased copy, so the choices keep
                // their case: enum:Red,Blue gives [Red, Blue].
                vv = new EnumValueType(parseEnumValueTypeString(valueType));
            } else {
                vv = new StringValueType();
            }
        } else {
            vv = new StringValueType();
        }
        return vv;
        
    }
    
    /**
     * Drops the first five characters and splits on commas, and String.split drops trailing empty
     * strings, so enum:a,b, gives [a, b].
     */
    private static String[] parseEnumValueTypeString(String enumString) {
        
        // remove "enum:"
        enumString = enumString.substring(5);
        
        // split at ","
        return enumString.split(",");
        
    }
    
    public static void main(String[] args) {
    }
    
}
