/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmProtectionGroupPeer extends DynamicData implements java.io.Serializable {
    private ManagedObjectReference group;
    private SrmProtectionGroupProtectionState state;

    public SrmProtectionGroupPeer(ManagedObjectReference group, SrmProtectionGroupProtectionState state) {
        this.group = group;
        this.state = state;
    }

    public ManagedObjectReference getGroup() { return group; }

    public SrmProtectionGroupProtectionState getState() { return state; }
}
