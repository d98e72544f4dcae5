/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class DynamicData implements java.io.Serializable {
    private String dynamicType;
    private DynamicProperty[] dynamicProperty;

    public DynamicData() {
    }

    public DynamicData(String dynamicType, DynamicProperty[] dynamicProperty) {
        this.dynamicType = dynamicType;
        this.dynamicProperty = dynamicProperty;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DynamicData)) return false;
        DynamicData other = (DynamicData) obj;
        return java.util.Objects.equals(dynamicType, other.dynamicType)
                && java.util.Arrays.equals(dynamicProperty, other.dynamicProperty);
    }

    public int hashCode() {
        return java.util.Objects.hashCode(dynamicType) + java.util.Arrays.hashCode(dynamicProperty);
    }
}
