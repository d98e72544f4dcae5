/*
 * Represents the protection-group states as a type-safe enumeration of seven registered instances,
 * built from string constants during class initialization. Each constructor adds its instance to a
 * shared static map. fromValue turns a string from the wire or from callers back into the
 * registered object, and readResolve routes Java deserialization through the same lookup. The Axis
 * hooks and the type descriptor tie the class to the urn:srm0 SrmProtectionGroupProtectionState
 * XML name.
 */
package com.vmware.srm;

public class SrmProtectionGroupProtectionState implements java.io.Serializable {
    private String _value_;
    /**
     * Initialized before any constant below because static fields run in text order; if it came
     * after them, each registering put would hit a null map.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected SrmProtectionGroupProtectionState(String value) {
        _value_ = value;
        // A repeated value would overwrite the earlier entry, leaving fromValue to return
        // whichever instance registered last.
        _table_.put(_value_,this);
    }

    public static final String _ready = "ready";
    public static final String _failedOver = "failedOver";
    public static final String _partiallyRecovered = "partiallyRecovered";
    public static final String _recovering = "recovering";
    public static final String _recovered = "recovered";
    public static final String _testing = "testing";
    public static final String _shadowing = "shadowing";
    public static final SrmProtectionGroupProtectionState ready = new SrmProtectionGroupProtectionState(_ready);
    public static final SrmProtectionGroupProtectionState failedOver = new SrmProtectionGroupProtectionState(_failedOver);
    public static final SrmProtectionGroupProtectionState partiallyRecovered = new SrmProtectionGroupProtectionState(_partiallyRecovered);
    public static final SrmProtectionGroupProtectionState recovering = new SrmProtectionGroupProtectionState(_recovering);
    public static final SrmProtectionGroupProtectionState recovered = new SrmProtectionGroupProtectionState(_recovered);
    public static final SrmProtectionGroupProtectionState testing = new SrmProtectionGroupProtectionState(_testing);
    public static final SrmProtectionGroupProtectionState shadowing = new SrmProtectionGroupProtectionState(_shadowing);
    public String getValue() { return _value_;}
    public static SrmProtectionGroupProtectionState fromValue(String value)
            throws IllegalArgumentException {
        SrmProtectionGroupProtectionState enumeration = (SrmProtectionGroupProtectionState)
                _table_.get(value);
        // HashMap.get returns null for a null or unknown key, so an input such as "Ready" with a
        // capital letter ends here with an IllegalArgumentException.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static SrmProtectionGroupProtectionState fromString(String value)
            throws IllegalArgumentException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    /**
     * Hashing the string value keeps hashCode consistent with identity equals, since equal objects
     * are the same instance and therefore share one value.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the registered instance instead of the freshly read copy, so the identity check in
     * equals still holds after deserialization; an unregistered value throws
     * IllegalArgumentException here.
     */
    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
            String mechType,
            Class _javaType,
            javax.xml.namespace.QName _xmlType) {
        return
                new org.apache.axis.encoding.ser.EnumSerializer(
                        _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
            String mechType,
            Class _javaType,
            javax.xml.namespace.QName _xmlType) {
        return
                new org.apache.axis.encoding.ser.EnumDeserializer(
                        _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
            new org.apache.axis.description.TypeDesc(SrmProtectionGroupProtectionState.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:srm0", "SrmProtectionGroupProtectionState"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
