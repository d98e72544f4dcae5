/*
 * Represents the recovery states exchanged with the server as a type-safe enumeration. Each
 * constant is built once during class initialization and registers itself under its string value
 * in a shared static map. fromValue and fromString look strings up in that map. readResolve sends
 * Java deserialization through the same lookup. The Axis serializer, deserializer and type
 * descriptor bind the class to the urn:srm0 SrmApiRecoveryState XML name.
 */
package com.vmware.srm;

public class SrmApiRecoveryState implements java.io.Serializable {
    private String _value_;
    /**
     * Declared above the constants because static initializers run in text order; each constructor
     * puts into this map, so it must already exist, or every put would throw a
     * NullPointerException.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected SrmApiRecoveryState(String value) {
        _value_ = value;
        // Keyed on the exact string, so a second instance with an already used value would replace
        // the earlier entry, and fromValue would then return the later object.
        _table_.put(_value_, this);
    }

    public static final String _uninitialized = "uninitialized";
    public static final String _running = "running";
    public static final String _cancelled = "cancelled";
    public static final String _paused = "paused";
    public static final String _prompting = "prompting";
    public static final String _completed = "completed";
    public static final String _error = "error";
    public static final SrmApiRecoveryState uninitialized = new SrmApiRecoveryState(_uninitialized);
    public static final SrmApiRecoveryState running = new SrmApiRecoveryState(_running);
    public static final SrmApiRecoveryState cancelled = new SrmApiRecoveryState(_cancelled);
    public static final SrmApiRecoveryState paused = new SrmApiRecoveryState(_paused);
    public static final SrmApiRecoveryState prompting = new SrmApiRecoveryState(_prompting);
    public static final SrmApiRecoveryState completed = new SrmApiRecoveryState(_completed);
    public static final SrmApiRecoveryState error = new SrmApiRecoveryState(_error);

    public String getValue() { return _value_;}

    public static SrmApiRecoveryState fromValue(String value) throws IllegalArgumentException {
        SrmApiRecoveryState enumeration = (SrmApiRecoveryState)
                _table_.get(value);
        // A null or unrecognised string, including one that differs only in case such as
        // "Running", finds no entry and is rejected here instead of being returned as null.
        if (enumeration == null) throw new IllegalArgumentException();
        return enumeration;
    }

    public static SrmApiRecoveryState fromString(String value) throws IllegalArgumentException {
        return fromValue(value);
    }

    /**
     * Identity comparison is enough because each value has a single registered instance, and
     * readResolve keeps deserialized copies from becoming a second one.
     */
    public boolean equals(Object obj) {return (obj == this);}

    public int hashCode() { return toString().hashCode();}

    public String toString() { return _value_;}

    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}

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
            new org.apache.axis.description.TypeDesc(SrmApiRecoveryState.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:srm0", "SrmApiRecoveryState"));
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
