/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmRecoveryPlanRecoveryMode implements java.io.Serializable {
    private final String _value_;

    protected SrmRecoveryPlanRecoveryMode(String value) {
        _value_ = value;
    }

    public static final SrmRecoveryPlanRecoveryMode test = new SrmRecoveryPlanRecoveryMode("test");
    public static final SrmRecoveryPlanRecoveryMode cleanupTest = new SrmRecoveryPlanRecoveryMode("cleanupTest");
    public static final SrmRecoveryPlanRecoveryMode failover = new SrmRecoveryPlanRecoveryMode("failover");
    public static final SrmRecoveryPlanRecoveryMode reprotect = new SrmRecoveryPlanRecoveryMode("reprotect");
    public static final SrmRecoveryPlanRecoveryMode revert = new SrmRecoveryPlanRecoveryMode("revert");

    public String getValue() { return _value_; }

    public String toString() { return _value_; }
}
