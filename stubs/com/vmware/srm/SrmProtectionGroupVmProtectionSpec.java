/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmProtectionGroupVmProtectionSpec extends DynamicData implements java.io.Serializable {
    private ManagedObjectReference vm;

    public ManagedObjectReference getVm() { return vm; }
}
