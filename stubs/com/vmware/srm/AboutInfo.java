/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class AboutInfo extends DynamicData implements java.io.Serializable {
    private String name;
    private String fullName;
    private String vendor;
    private String version;
    private String build;
    private String localeVersion;
    private String localeBuild;
    private String osType;
    private String productLineId;
    private String apiType;
    private String apiVersion;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getFullName() { return fullName; }

    public void setFullName(String fullName) { this.fullName = fullName; }

    public String getVendor() { return vendor; }

    public void setVendor(String vendor) { this.vendor = vendor; }

    public String getVersion() { return version; }

    public void setVersion(String version) { this.version = version; }

    public String getBuild() { return build; }

    public void setBuild(String build) { this.build = build; }

    public String getLocaleVersion() { return localeVersion; }

    public void setLocaleVersion(String localeVersion) { this.localeVersion = localeVersion; }

    public String getLocaleBuild() { return localeBuild; }

    public void setLocaleBuild(String localeBuild) { this.localeBuild = localeBuild; }

    public String getOsType() { return osType; }

    public void setOsType(String osType) { this.osType = osType; }

    public String getProductLineId() { return productLineId; }

    public void setProductLineId(String productLineId) { this.productLineId = productLineId; }

    public String getApiType() { return apiType; }

    public void setApiType(String apiType) { this.apiType = apiType; }

    public String getApiVersion() { return apiVersion; }

    public void setApiVersion(String apiVersion) { this.apiVersion = apiVersion; }
}
