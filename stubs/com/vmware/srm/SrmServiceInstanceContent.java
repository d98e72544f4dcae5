/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmServiceInstanceContent extends DynamicData implements java.io.Serializable {
    private AboutInfo about;
    private ManagedObjectReference srmApi;
    private ManagedObjectReference protection;
    private ManagedObjectReference recovery;

    public AboutInfo getAbout() { return about; }

    public void setAbout(AboutInfo about) { this.about = about; }

    public ManagedObjectReference getSrmApi() { return srmApi; }

    public void setSrmApi(ManagedObjectReference srmApi) { this.srmApi = srmApi; }

    public ManagedObjectReference getProtection() { return protection; }

    public void setProtection(ManagedObjectReference protection) { this.protection = protection; }

    public ManagedObjectReference getRecovery() { return recovery; }

    public void setRecovery(ManagedObjectReference recovery) { this.recovery = recovery; }
}
