/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmRecoveryPlanInfo extends DynamicData implements java.io.Serializable {
    private String name;
    private String description;
    private SrmRecoveryPlanRecoveryState state;
    private ManagedObjectReference[] protectionGroups;

    public SrmRecoveryPlanInfo(String name, String description, SrmRecoveryPlanRecoveryState state, ManagedObjectReference[] protectionGroups) {
        this.name = name;
        this.description = description;
        this.state = state;
        this.protectionGroups = protectionGroups;
    }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public SrmRecoveryPlanRecoveryState getState() { return state; }

    public ManagedObjectReference[] getProtectionGroups() { return protectionGroups; }
}
