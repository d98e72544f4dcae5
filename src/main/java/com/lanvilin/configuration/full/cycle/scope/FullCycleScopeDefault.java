/*
 * Defines a scope that scans everything the active scopes cover. Management console, host and
 * database scans are always on, and every probe is accepted. Host and database ids are gathered
 * from the active scopes of the first probe of type "Host" or "Database". Storage and switch
 * queries are passed to FullCycleScopeUtils with false. The only mutable state is
 * executeDataAnalysis, which exportConfig writes and importConfig reads back under a
 * fullCycleScope element tagged with scopeMethod "DEFAULT". The cache maps are ignored.
 */
package com.lanvilin.configuration.full.cycle.scope;

import com.lanvilin.commons.rgtask.RGExpoertableUtil;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.configuration.spi.AssociatableIRDomainEnum;
import com.lanvilin.configuration.spi.DomainManager;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.configuration.ScopeFactory;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * {@link FullCycleScope} without item filtering as specified by Configuration Wizard.
 *
 */
public class FullCycleScopeDefault implements FullCycleScope {

    /**
     * Stays true until the setter or importConfig changes it.
     */
    private boolean executeDataAnalysis = true;

    @Override
    public Element exportConfig(Document dom, Element parentElement) {
        // Builds the fullCycleScope element with no text and gives it two children. The element is
        // then returned through RGExpoertableUtil.getResult, keyed by the same tag name.
        Element fullCycleScope =
            RGExpoertableUtil.createElement( dom, parentElement, "fullCycleScope", null );

        RGExpoertableUtil.createElement( dom, fullCycleScope, "scopeMethod", "DEFAULT" );
        // Concatenating with "" turns the flag into the text "true" or "false", which importConfig
        // parses back.
        RGExpoertableUtil.createElement( dom, fullCycleScope, "executeDataAnalysis", "" + executeDataAnalysis );

        return RGExpoertableUtil.getResult( dom, parentElement, "fullCycleScope" );
    }

    @Override
    public void setExecuteDataAnalysis(boolean executeDataAnalysis) {
        this.executeDataAnalysis = executeDataAnalysis;
    }

    @Override
    public boolean isExecuteDataAnalysis() {
        return executeDataAnalysis;
    }

    @Override
    public void importConfig(Element config) {
        // Reads the first direct child named executeDataAnalysis. Boolean.valueOf yields true only
        // for the text "true" in any letter case; anything else gives false.
        executeDataAnalysis = Boolean.valueOf( DOMUtil.getOneLevelElementsByTagName(
            config, "executeDataAnalysis" ).get( 0 ).getTextContent() );
    }

    @Override
    public String getScopeMethod() {
        // Must match the scopeMethod text written by exportConfig.
        return "DEFAULT";
    }

    @Override
    public String getShortDescription() {
        return "Default scope (according to Configuration Wizard)";
    }

    @Override
    public String getLongDescription() {
        // Gives "\nDEFAULT SCOPE\nDefault scope (according to Configuration Wizard)".
        return "\nDEFAULT SCOPE\n" + getShortDescription();
    }

    @Override
    public boolean isExecuteManagementConsoleScan() {
        // always execute management console scan
        return true;
    }

    @Override
    public boolean isExecuteHostScan() {
        // always execute host scan
        return true;
    }

    @Override
    public boolean isExecuteDatabaseScan() {
        // always execute database scan
        return true;
    }

    @Override
    public Set<Integer> getHostsToScan( Map<String, Object> cache ) {
        // A HashSet keeps an item that belongs to several scopes only once.
        Set<Integer> items = new HashSet<Integer>();
        // Only the first probe returned for type "Host" is used, and its id goes through toString
        // and Integer.valueOf to get an Integer. If no such probe exists, the iterator's next()
        // throws NoSuchElementException.
        for ( Scope scope : ScopeFactory.findActiveScopesByProbeId(
            Integer.valueOf( ProbeFactory.findByType( "Host" ).iterator().next()
            .getId().toString() ) ) ) {
            for ( IRItem item : scope.getRelatedItems() ) {
                items.add( item.getId() );
            }
        }
        return items;
    }

    @Override
    public Set<Integer> getDatabasesToScan( Map<String, Object> cache ) {
        // Delegates to the static variant, so an instance and a static caller get the same set.
        return getDatabasesToScan();
    }

    /**
     * Same walk as getHostsToScan, but over the first probe of type "Database". It is static, so
     * it can be used without an instance.
     */
    public static Set<Integer> getDatabasesToScan() {
        Set<Integer> items = new HashSet<Integer>();
        for ( Scope scope : ScopeFactory.findActiveScopesByProbeId(
            Integer.valueOf( ProbeFactory.findByType( "Database" ).iterator().next()
            .getId().toString() ) ) ) {
            for ( IRItem item : scope.getRelatedItems() ) {
                items.add( item.getId() );
            }
        }
        return items;
    }

    @Override
    public Set<Integer> getStorageArraysToScan( Probe probe, Map<String, Object> cache ) {
        // Passes false here, whereas the group scope passes true to the same helpers.
        return FullCycleScopeUtils.getStorageArraysToScan( probe, false );
    }

    @Override
    public Set<Integer> getStorageClustersToScan( Probe probe, Map<String, Object> cache ) {
        return FullCycleScopeUtils.getStorageClustersToScan( probe, false );
    }

    @Override
    public Set<Integer> getSwitchesToScan( Probe probe, Map<String, Object> cache ) {
        return FullCycleScopeUtils.getSwitchesToScan( probe, false );
    }

    @Override
    public Set<Integer> getAllStorageArrays(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        // Only showOnlyActiveScope is forwarded.
        return FullCycleScopeUtils.getAllStorageArrays( showOnlyActiveScope );
    }

    @Override
    public Set<Integer> getAllStorageClusters(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        return FullCycleScopeUtils.getAllStorageClusters( showOnlyActiveScope );
    }

    @Override
    public Set<Integer> getAllSwitches(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        return FullCycleScopeUtils.getAllSwitches( showOnlyActiveScope );
    }

    @Override
    public Set<Integer> getAllHosts(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        Set<Integer> hosts = new HashSet<Integer>();
        // Unlike getHostsToScan, this lists hosts through the HOST associatable domain and honours
        // showOnlyActiveScope. Each id is converted through toString to an Integer.
        for ( IRItem os : DomainManager.getAssociatableDomain(
            AssociatableIRDomainEnum.HOST ).getAllItemsInScope( showOnlyActiveScope ) ) {
            hosts.add( Integer.valueOf( os.getId().toString() ) );
        }
        return hosts;
    }

    @Override
    public Set<Integer> getAllDatabases(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        Set<Integer> databases = new HashSet<Integer>();
        // Same conversion as getAllHosts, over the DATABASE domain.
        for ( IRItem dbService : DomainManager.getAssociatableDomain(
            AssociatableIRDomainEnum.DATABASE ).getAllItemsInScope( showOnlyActiveScope ) ) {
            databases.add( Integer.valueOf( dbService.getId().toString() ) );
        }
        return databases;
    }

    @Override
    public boolean shouldExecuteProbe( Probe probe ) {
        // Accepts every probe, in line with the scan flags above being always true.
        return true;
    }
}
