/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmRecoveryPlanRecoveryState implements java.io.Serializable {
    private final String _value_;

    protected SrmRecoveryPlanRecoveryState(String value) {
        _value_ = value;
    }

    public static final SrmRecoveryPlanRecoveryState ready = new SrmRecoveryPlanRecoveryState("ready");
    public static final SrmRecoveryPlanRecoveryState protecting = new SrmRecoveryPlanRecoveryState("protecting");
    public static final SrmRecoveryPlanRecoveryState running = new SrmRecoveryPlanRecoveryState("running");
    public static final SrmRecoveryPlanRecoveryState cancelling = new SrmRecoveryPlanRecoveryState("cancelling");
    public static final SrmRecoveryPlanRecoveryState prompting = new SrmRecoveryPlanRecoveryState("prompting");
    public static final SrmRecoveryPlanRecoveryState failedOver = new SrmRecoveryPlanRecoveryState("failedOver");
    public static final SrmRecoveryPlanRecoveryState needsCleanup = new SrmRecoveryPlanRecoveryState("needsCleanup");
    public static final SrmRecoveryPlanRecoveryState needsFailover = new SrmRecoveryPlanRecoveryState("needsFailover");
    public static final SrmRecoveryPlanRecoveryState needsRollback = new SrmRecoveryPlanRecoveryState("needsRollback");
    public static final SrmRecoveryPlanRecoveryState needsReprotect = new SrmRecoveryPlanRecoveryState("needsReprotect");
    public static final SrmRecoveryPlanRecoveryState error = new SrmRecoveryPlanRecoveryState("error");

    public String getValue() { return _value_; }

    public String toString() { return _value_; }
}
