/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class ManagedObjectReference implements java.io.Serializable {
    private String _value;
    private String type;

    public ManagedObjectReference() {
    }

    public String get_value() { return _value; }

    public void set_value(String _value) { this._value = _value; }

    public void setType(String type) { this.type = type; }

    public boolean equals(Object obj) {
        if (!(obj instanceof ManagedObjectReference)) return false;
        ManagedObjectReference other = (ManagedObjectReference) obj;
        return java.util.Objects.equals(_value, other._value) && java.util.Objects.equals(type, other.type);
    }

    public int hashCode() { return java.util.Objects.hash(_value, type); }

    public String toString() { return type + ":" + _value; }
}
