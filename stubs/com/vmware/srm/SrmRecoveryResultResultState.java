/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmRecoveryResultResultState implements java.io.Serializable {
    private final String _value_;

    protected SrmRecoveryResultResultState(String value) {
        _value_ = value;
    }

    public static final SrmRecoveryResultResultState success = new SrmRecoveryResultResultState("success");
    public static final SrmRecoveryResultResultState warnings = new SrmRecoveryResultResultState("warnings");
    public static final SrmRecoveryResultResultState errors = new SrmRecoveryResultResultState("errors");
    public static final SrmRecoveryResultResultState cancelled = new SrmRecoveryResultResultState("cancelled");

    public String getValue() { return _value_; }

    public String toString() { return _value_; }
}
