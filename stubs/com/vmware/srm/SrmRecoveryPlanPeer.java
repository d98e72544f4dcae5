/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmRecoveryPlanPeer extends DynamicData implements java.io.Serializable {
    private ManagedObjectReference plan;
    private SrmRecoveryPlanRecoveryState state;

    public SrmRecoveryPlanPeer(ManagedObjectReference plan, SrmRecoveryPlanRecoveryState state) {
        this.plan = plan;
        this.state = state;
    }

    public ManagedObjectReference getPlan() { return plan; }

    public SrmRecoveryPlanRecoveryState getState() { return state; }
}
