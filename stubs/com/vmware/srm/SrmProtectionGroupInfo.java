/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmProtectionGroupInfo extends DynamicData implements java.io.Serializable {
    private String name;
    private String description;
    private String type;

    public SrmProtectionGroupInfo(String name, String description, String type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getType() { return type; }
}
