/*
 * Fixed set of three domain constants: site, business entity and cluster.
 */
package com.lanvilin.configuration.spi;

public enum AssociatedIRDomainEnum {
    SITE,
    BUSINESS_ENTITY,
    CLUSTER
}
