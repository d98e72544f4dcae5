/*
 * Fixed set of eighteen domain constants, such as hosts, storage, databases, file systems,
 * switches and storage clusters.
 */
package com.lanvilin.configuration.spi;

public enum AssociatableIRDomainEnum {
    HOST,
    STORAGE,
    DATABASE,
    FS,
    VG,
    EXPORT,
    NETFS,
    NET_APP_FILER,
    NET_APP_VOLUME,
    NET_APP_QTREE,
    BUSINESS_ENTITY,
    VCENTER,
    SCVMM,
    CLUSTER,
    MAINFRAME_CPC,
    SWITCH,
    STORAGE_CLUSTER,
    STORAGE_CLUSTER_NODE
}
