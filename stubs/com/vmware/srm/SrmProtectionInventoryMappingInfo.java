/*
 * Stand-in for the generated client class of the SRM web service (urn:srm0), which is not served:
 * only the members this project calls.
 */
package com.vmware.srm;

public class SrmProtectionInventoryMappingInfo extends DynamicData implements java.io.Serializable {
    private ManagedObjectReference[] folders;
    private ManagedObjectReference[] networks;
    private ManagedObjectReference[] pools;

    public ManagedObjectReference[] getFolders() { return folders; }

    public void setFolders(ManagedObjectReference[] folders) { this.folders = folders; }

    public ManagedObjectReference[] getNetworks() { return networks; }

    public void setNetworks(ManagedObjectReference[] networks) { this.networks = networks; }

    public ManagedObjectReference[] getPools() { return pools; }

    public void setPools(ManagedObjectReference[] pools) { this.pools = pools; }
}
