/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmRecoveryResult extends DynamicData implements java.io.Serializable {
    private int key;
    private int errorCount;
    private int warningCount;
    private long executionTimeInSeconds;
    private SrmRecoveryResultResultState resultState;
    private SrmRecoveryPlanRecoveryMode runMode;
    private java.util.Calendar startTime;

    public int getKey() { return key; }

    public int getErrorCount() { return errorCount; }

    public int getWarningCount() { return warningCount; }

    public long getExecutionTimeInSeconds() { return executionTimeInSeconds; }

    public SrmRecoveryResultResultState getResultState() { return resultState; }

    public SrmRecoveryPlanRecoveryMode getRunMode() { return runMode; }

    public java.util.Calendar getStartTime() { return startTime; }
}
