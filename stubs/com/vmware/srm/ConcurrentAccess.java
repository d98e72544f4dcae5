/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class ConcurrentAccess extends org.apache.axis.AxisFault {
    public ConcurrentAccess() {
    }

    public ConcurrentAccess(String message) {
        super(message);
    }
}
