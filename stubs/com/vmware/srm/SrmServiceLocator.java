/*
 * Stand-in for the generated service locator of the SRM web service (urn:srm0). No SRM server can be had here,
 * so getSrmPort hands back a plain in-memory server (SrmInMemoryPort), one per host and port of the URL.
 */
package com.vmware.srm;

public class SrmServiceLocator {
    private static final java.util.Map<String, SrmInMemoryPort> servers = new java.util.HashMap<String, SrmInMemoryPort>();

    /** The in-memory server keeps its one session itself. */
    public void setMaintainSession(boolean maintainSession) {
    }

    public SrmPortType getSrmPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        if (portAddress == null || portAddress.getHost() == null || portAddress.getHost().isEmpty())
            throw new javax.xml.rpc.ServiceException("No SRM server address: " + portAddress);
        synchronized (servers) {
            String key = portAddress.getHost() + ":" + portAddress.getPort();
            SrmInMemoryPort server = servers.get(key);
            if (server == null) {
                server = new SrmInMemoryPort(portAddress.getHost());
                servers.put(key, server);
            }
            return server;
        }
    }
}
