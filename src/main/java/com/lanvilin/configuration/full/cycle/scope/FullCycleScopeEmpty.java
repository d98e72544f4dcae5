/*
 * Defines a scope that turns discovery off. Each scan flag and shouldExecuteProbe return false,
 * and each item query returns an empty set whatever its arguments. The only state is
 * executeDataAnalysis, round-tripped through XML with scopeMethod "NO_SCAN". Data analysis can
 * therefore still run while scanning is disabled.
 */
package com.lanvilin.configuration.full.cycle.scope;

import com.lanvilin.commons.rgtask.RGExpoertableUtil;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.dal.so.configuration.Probe;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * {@link FullCycleScope} without any scanning - effectively disables discovery.
 *
 */
public class FullCycleScopeEmpty implements FullCycleScope {
    /**
     * Defaults to true, so analysis runs even with every scan off unless it is set to false.
     */
    private boolean executeDataAnalysis = true;

    @Override
    public void setExecuteDataAnalysis(boolean executeDataAnalysis) {
        this.executeDataAnalysis = executeDataAnalysis;
    }

    @Override
    public boolean isExecuteDataAnalysis() {
        return executeDataAnalysis;
    }

    @Override
    public Element exportConfig(Document dom, Element parentElement) {
        Element fullCycleScope =
            RGExpoertableUtil.createElement( dom, parentElement, "fullCycleScope", null );

        RGExpoertableUtil.createElement( dom, fullCycleScope, "scopeMethod", "NO_SCAN" );
        // Written as "true" or "false" so that importConfig can parse it back.
        RGExpoertableUtil.createElement( dom, fullCycleScope, "executeDataAnalysis", "" + executeDataAnalysis );

        return RGExpoertableUtil.getResult( dom, parentElement, "fullCycleScope" );
    }

    @Override
    public void importConfig(Element config) {
        // Reads the first executeDataAnalysis child. Text other than "true", in any letter case,
        // gives false.
        executeDataAnalysis = Boolean.valueOf( DOMUtil.getOneLevelElementsByTagName(
            config, "executeDataAnalysis" ).get( 0 ).getTextContent() );
    }

    @Override
    public String getScopeMethod() {
        // Must match the scopeMethod text written by exportConfig.
        return "NO_SCAN";
    }

    @Override
    public String getShortDescription() {
        return "Scan Disabled";
    }

    @Override
    public String getLongDescription() {
        return "\nEMPTY SCOPE\n" + getShortDescription();
    }

    @Override
    public boolean isExecuteManagementConsoleScan() {
        return false;
    }

    @Override
    public boolean isExecuteHostScan() {
        return false;
    }

    @Override
    public boolean isExecuteDatabaseScan() {
        return false;
    }

    @Override
    public Set<Integer> getHostsToScan( Map<String, Object> cache ) {
        // Collections.emptySet is immutable, so a caller that adds to this result gets
        // UnsupportedOperationException; the same holds for the other queries below.
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getDatabasesToScan( Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getStorageArraysToScan( Probe probe, Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getStorageClustersToScan( Probe probe, Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getSwitchesToScan( Probe probe, Map<String, Object> object ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getAllStorageArrays(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getAllStorageClusters(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getAllSwitches(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getAllHosts(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public Set<Integer> getAllDatabases(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        return Collections.emptySet();
    }

    @Override
    public boolean shouldExecuteProbe( Probe probe ) {
        // Rejects every probe, matching the false scan flags.
        return false;
    }
}
