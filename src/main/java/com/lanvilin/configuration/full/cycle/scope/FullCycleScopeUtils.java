package com.lanvilin.configuration.full.cycle.scope;

import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.configuration_management.ProbeConfigurationManager;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.HashSet;
import java.util.Set;

/**
 * The storage arrays, storage clusters and switches a full cycle scans: per probe, those the
 * probe discovered (only the ones marked scanned when <code>scannedOnly</code> is set); over all
 * probes, the items of the domain.
 */
public class FullCycleScopeUtils {

    public static Set<Integer> getStorageArraysToScan( Probe probe, boolean scannedOnly ) {
        return getDiscoveredItemsOfDomain( probe, scannedOnly, AssociatableIRDomainEnum.STORAGE );
    }

    public static Set<Integer> getStorageClustersToScan( Probe probe, boolean scannedOnly ) {
        return getDiscoveredItemsOfDomain( probe, scannedOnly, AssociatableIRDomainEnum.STORAGE_CLUSTER );
    }

    public static Set<Integer> getSwitchesToScan( Probe probe, boolean scannedOnly ) {
        return getDiscoveredItemsOfDomain( probe, scannedOnly, AssociatableIRDomainEnum.SWITCH );
    }

    public static Set<Integer> getAllStorageArrays( boolean showOnlyActiveScope ) {
        return getAllItemsOfDomain( AssociatableIRDomainEnum.STORAGE, showOnlyActiveScope );
    }

    public static Set<Integer> getAllStorageClusters( boolean showOnlyActiveScope ) {
        return getAllItemsOfDomain( AssociatableIRDomainEnum.STORAGE_CLUSTER, showOnlyActiveScope );
    }

    public static Set<Integer> getAllSwitches( boolean showOnlyActiveScope ) {
        return getAllItemsOfDomain( AssociatableIRDomainEnum.SWITCH, showOnlyActiveScope );
    }

    private static Set<Integer> getDiscoveredItemsOfDomain( Probe probe, boolean scannedOnly, AssociatableIRDomainEnum domain ) {
        Set<Integer> items = ProbeConfigurationManager.getDiscoveredItemIdsForProbeId( probe.getId(), scannedOnly );
        items.retainAll( getAllItemsOfDomain( domain, false ) );
        return items;
    }

    private static Set<Integer> getAllItemsOfDomain( AssociatableIRDomainEnum domain, boolean showOnlyActiveScope ) {
        Set<Integer> items = new HashSet<Integer>();
        for ( IRItem item : DomainManager.getAssociatableDomain( domain ).getAllItemsInScope( showOnlyActiveScope ) ) {
            items.add( item.getId() );
        }
        return items;
    }
}
