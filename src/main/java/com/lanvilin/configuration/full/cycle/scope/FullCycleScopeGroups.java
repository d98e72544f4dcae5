/*
 * Restricts a full cycle to chosen management consoles (probes), host scopes and database scopes.
 * Three flags choose "all" for each kind; otherwise the matching set of selected ids is used. Host
 * and database queries either walk the active scopes of the first Host or Database probe, or
 * resolve each selected scope id through getItemsToScan. Storage and switch queries go to
 * FullCycleScopeUtils with true, per selected probe. exportConfig and importConfig round-trip
 * every field as text under scopeMethod "GROUPS", with id sets written as joined lists.
 */
package com.lanvilin.configuration.full.cycle.scope;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.rgtask.RGExpoertableUtil;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.configuration.ScopeFactory;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Scope implementaion based on existing inventory groups (Host Groups / DB Groups).
 *
 */
public class FullCycleScopeGroups implements FullCycleScope {

    /**
     * Exported and imported under the tag "scanProbes".
     */
    private boolean scanAllProbes;
    private boolean executeDataAnalysis = true;
    private boolean scanAllHosts;
    private boolean scanAllDatabases;

    /**
     * These sets start empty, but the constructor and importConfig replace them, and the getters
     * hand out these same instances rather than copies.
     */
    private Set<Integer> selectedHostScopes = new HashSet<Integer>();
    private Set<Integer> selectedDatabaseScopes = new HashSet<Integer>();
    private Set<Integer> selectedProbes = new HashSet<Integer>();


    /**
     * Default constructor.
     */
    public FullCycleScopeGroups() {
    }

    /**
     * Parameterized constructor.
     *
     * @param scanProbes scanProbes
     * @param scanAllHosts scanAllHosts
     * @param scanAllDatabases scanAllDatabases
     * @param selectedHostScopes selectedHostScopes
     * @param selectedDatabaseScopes selectedDatabaseScopes
     * @param selectedProbes selectedProbes
     */
    public FullCycleScopeGroups( boolean scanProbes, boolean scanAllHosts, boolean scanAllDatabases,
        Set<Integer> selectedHostScopes, Set<Integer> selectedDatabaseScopes,
        Set<Integer> selectedProbes ) {
        // The scanProbes argument sets scanAllProbes. The caller's sets are stored directly, not
        // copied.
        this.scanAllProbes = scanProbes;
        this.scanAllHosts = scanAllHosts;
        this.scanAllDatabases = scanAllDatabases;
        this.selectedHostScopes = selectedHostScopes;
        this.selectedDatabaseScopes = selectedDatabaseScopes;
        this.selectedProbes = selectedProbes;
    }

    @Override
    public void setExecuteDataAnalysis(boolean executeDataAnalysis) {
        this.executeDataAnalysis = executeDataAnalysis;
    }

    @Override
    public boolean isExecuteDataAnalysis() {
        return executeDataAnalysis;
    }

    public boolean isScanAllProbes() {
        return scanAllProbes;
    }

    public boolean isScanAllHosts() {
        return scanAllHosts;
    }

    public boolean isScanAllDatabases() {
        return scanAllDatabases;
    }

    public Set<Integer> getSelectedHostScopes() {
        return selectedHostScopes;
    }

    public Set<Integer> getSelectedDatabaseScopes() {
        return selectedDatabaseScopes;
    }

    public Set<Integer> getSelectedProbes() {
        return selectedProbes;
    }

    @Override
    public Element exportConfig(Document dom, Element parentElement) {
        Element fullCycleScope =
            RGExpoertableUtil.createElement( dom, parentElement, "fullCycleScope", null );

        RGExpoertableUtil.createElement( dom, fullCycleScope, "scopeMethod", "GROUPS" );
        RGExpoertableUtil.createElement( dom, fullCycleScope, "executeDataAnalysis", "" + executeDataAnalysis );
        RGExpoertableUtil.createElement( dom, fullCycleScope, "scanProbes", "" + scanAllProbes );
        RGExpoertableUtil.createElement( dom, fullCycleScope, "scanAllDatabases", "" + scanAllDatabases );
        RGExpoertableUtil.createElement( dom, fullCycleScope, "scanAllHosts", "" + scanAllHosts );
        // importConfig splits this text on commas, so the join must produce comma-separated ids.
        RGExpoertableUtil.createElement( dom, fullCycleScope,
            "selectedProbes", Utils.joinCollection( selectedProbes ) );
        RGExpoertableUtil.createElement( dom, fullCycleScope,
            "selectedHostScopes", Utils.joinCollection( selectedHostScopes ) );
        RGExpoertableUtil.createElement( dom, fullCycleScope,
            "selectedDatabaseScopes", "" + Utils.joinCollection( selectedDatabaseScopes ) );

        return RGExpoertableUtil.getResult( dom, parentElement, "fullCycleScope" );
    }

    @Override
    public void importConfig(Element config) {
        // Each tag is read as the first direct child of that name, and Boolean.valueOf turns any
        // text other than "true" into false.
        this.scanAllProbes = Boolean.valueOf( DOMUtil.getOneLevelElementsByTagName(
            config, "scanProbes" ).get( 0 ).getTextContent() );
        executeDataAnalysis = Boolean.valueOf( DOMUtil.getOneLevelElementsByTagName(
            config, "executeDataAnalysis" ).get( 0 ).getTextContent() );
        this.scanAllDatabases = Boolean.valueOf( DOMUtil.getOneLevelElementsByTagName(
            config, "scanAllDatabases" ).get( 0 ).getTextContent() );
        this.scanAllHosts = Boolean.valueOf( DOMUtil.getOneLevelElementsByTagName(
            config, "scanAllHosts" ).get( 0 ).getTextContent() );
        // After import the id sets are TreeSets, so they iterate in ascending order.
        this.selectedHostScopes = stringToIntegerSet( DOMUtil.getOneLevelElementsByTagName(
            config, "selectedHostScopes" ).get( 0 ).getTextContent() );
        this.selectedDatabaseScopes = stringToIntegerSet( DOMUtil.getOneLevelElementsByTagName(
            config, "selectedDatabaseScopes" ).get( 0 ).getTextContent() );
        // Only selectedProbes is guarded. If it is missing or unparsable, any Throwable falls back
        // to an empty set, while a failure on the earlier tags still propagates.
        try {
            this.selectedProbes = stringToIntegerSet( DOMUtil.getOneLevelElementsByTagName(
                config, "selectedProbes" ).get( 0 ).getTextContent() );
        } catch (Throwable e) {
            this.selectedProbes = new HashSet<Integer>();
        }
    }

    /**
     * Parses "3,17,5" into {3, 5, 17}, and duplicates collapse. Null or blank text gives an empty
     * set. Integer.valueOf does not trim, so "3, 5" throws NumberFormatException.
     */
    private Set<Integer> stringToIntegerSet( String string ) {
        Set<Integer> set = new TreeSet<Integer>();

        if ( string == null || "".equals( string.trim() ) ) {
            return set;
        }

        // The TransactionScope is closed in finally even when parsing throws.
        TransactionScope s = new TransactionScope();
        try {
            for ( String str : string.split( "," ) ) {
                set.add( Integer.valueOf( str ) );
            }
        } finally {
            s.close();
        }

        return set;
    }

    @Override
    public String getScopeMethod() {
        return "GROUPS";
    }

    @Override
    public String getShortDescription() {
        // For example, all probes, two host scopes and no databases gives "Custom scope:
        // Management Consoles [All], Host Groups [2], Database Groups [0]". The double space comes
        // from the prefix's trailing space plus the appended leading space.
        StringBuilder sb = new StringBuilder( "Custom scope: " );

        sb.append( " Management Consoles [" + ( scanAllProbes ? "All" : getSelectedProbes().size() + "" ) + "]," );
        sb.append( " Host Groups [" + ( scanAllHosts ? "All" : getSelectedHostScopes().size() + "" ) + "]," );
        sb.append( " Database Groups [" + ( scanAllDatabases ? "All" : getSelectedDatabaseScopes().size() + "" ) + "]" );

        return sb.toString();
    }

    @Override
    public String getLongDescription() {
        // One TransactionScope covers every lookup below and is closed in finally.
        TransactionScope s = new TransactionScope();
        try {
            StringBuilder sb = new StringBuilder( "\nGROUP SCOPE:\n" );

            // The bracketed count is the size of the selected set. Ids whose probe or scope is not
            // found are skipped in the listing, so it can be shorter than the count.
            sb.append( "Management Consoles [" + ( scanAllProbes ? "All" : getSelectedProbes().size() + "" ) + "]" );
            if ( !scanAllProbes ) {
                for ( Integer i : getSelectedProbes() ) {
                    try {
                        Probe probe = ProbeFactory.findById( i );
                        sb.append( "\n   - " + probe.getType().getName() + ": " + probe.getDescription() );
                    } catch ( ObjectNotFoundException e ) {
                        continue;
                    }
                }
            }

            sb.append( "\nHost Groups [" + ( scanAllHosts ? "All" : getSelectedHostScopes().size() + "" ) + "]" );
            if ( !scanAllHosts ) {
                for ( Integer i : getSelectedHostScopes() ) {
                    try {
                        Scope scope = ScopeFactory.findById( i );
                        sb.append( "\n   - Host Group: " + scope.getName() );
                    } catch ( ObjectNotFoundException e ) {
                    }
                }
            }

            sb.append( "\nDatabase Groups [" + ( scanAllDatabases ? "All" : getSelectedDatabaseScopes().size() + "" ) + "]" );
            if ( !scanAllDatabases ) {
                for ( Integer i : getSelectedDatabaseScopes() ) {
                    try {
                        Scope scope = ScopeFactory.findById( i );
                        sb.append( "\n   - Database Group: " + scope.getName() );
                    } catch ( ObjectNotFoundException e ) {
                    }
                }
            }

            return sb.toString();
        } finally {
            s.close();
        }
    }

    @Override
    public boolean isExecuteManagementConsoleScan() {
        // True when all probes are chosen or at least one probe is selected.
        return ( scanAllProbes || !selectedProbes.isEmpty() );
    }

    @Override
    public boolean isExecuteHostScan() {
        return ( scanAllHosts || !getSelectedHostScopes().isEmpty() );
    }

    @Override
    public boolean isExecuteDatabaseScan() {
        return ( scanAllDatabases || !getSelectedDatabaseScopes().isEmpty() );
    }

    @Override
    public Set<Integer> getHostsToScan( Map<String, Object> cache ) {
        // With scanAllHosts, the selected host scopes are ignored and items come from the active
        // scopes of the first Host probe, as in the default scope.
        if ( scanAllHosts ) {
            Set<Integer> items = new HashSet<Integer>();
            for ( Scope scope : ScopeFactory.findActiveScopesByProbeId(
                Integer.valueOf( ProbeFactory.findByType( "Host" ).iterator().next()
                    .getId().toString() ) ) ) {
                for ( IRItem item : scope.getRelatedItems() ) {
                    items.add( item.getId() );
                }
            }
            return items;
        } else {
            // Otherwise only enabled selected scopes contribute.
            return getItemsToScan( getSelectedHostScopes(), true );
        }
    }

    @Override
    public Set<Integer> getDatabasesToScan( Map<String, Object> cache ) {
        if ( scanAllDatabases ) {
            Set<Integer> items = new HashSet<Integer>();
            for ( Scope scope : ScopeFactory.findActiveScopesByProbeId(
                Integer.valueOf( ProbeFactory.findByType( "Database" ).iterator().next()
                    .getId().toString() ) ) ) {
                for ( IRItem item : scope.getRelatedItems() ) {
                    items.add( item.getId() );
                }
            }
            return items;
        } else {
            // Passing true drops disabled database scopes, as for hosts.
            return getItemsToScan( getSelectedDatabaseScopes(), true );
        }
    }

    /**
     * With filterDisabledScopes true, disabled scopes are skipped. Scopes that are null or not
     * found are ignored either way. Example: scopes {4, 9}, with 4 enabled holding items {100,
     * 101} and 9 disabled holding {101, 102}; true gives {100, 101} and false gives {100, 101,
     * 102}.
     */
    private Set<Integer> getItemsToScan( Set<Integer> scopes, boolean filterDisabledScopes ) {
        Set<Integer> items = new HashSet<Integer>();
        for ( Integer scopeId : scopes ) {
            try {
                Scope scope = ScopeFactory.findById( scopeId );
                if ( scope != null && ( scope.isEnabled() || !filterDisabledScopes ) ) {
                    for ( IRItem item : scope.getRelatedItems() ) {
                        items.add( item.getId() );
                    }
                }
            } catch ( ObjectNotFoundException e ) {
                // ignore - it seems scope was deleted
            }
        }
        return items;
    }

    @Override
    public Set<Integer> getStorageArraysToScan( Probe probe, Map<String, Object> cache ) {
        // Passes true where the default scope passes false.
        return FullCycleScopeUtils.getStorageArraysToScan( probe, true );
    }

    @Override
    public Set<Integer> getStorageClustersToScan( Probe probe, Map<String, Object> cache ) {
        return FullCycleScopeUtils.getStorageClustersToScan( probe, true );
    }

    @Override
    public Set<Integer> getSwitchesToScan( Probe probe, Map<String, Object> cache ) {
        return FullCycleScopeUtils.getSwitchesToScan( probe, true );
    }

    @Override
    public Set<Integer> getAllStorageArrays(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        // When not all probes are chosen, the result is the union over the selected probes, and
        // showOnlyActiveScope has no effect. Any Throwable while finding or querying one probe
        // skips only that probe.
        if ( scanAllProbes ) {
            return FullCycleScopeUtils.getAllStorageArrays( showOnlyActiveScope );
        } else {
            Set<Integer> storageArrays = new HashSet<Integer>();
            for ( Integer probeId : getSelectedProbes() ) {
                try {
                    Probe probe = ProbeFactory.findById( probeId );
                    storageArrays.addAll( getStorageArraysToScan( probe, cache ) );
                } catch ( Throwable e ) {
                    continue;
                }
            }
            return storageArrays;
        }
    }

    @Override
    public Set<Integer> getAllStorageClusters(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        if ( scanAllProbes ) {
            return FullCycleScopeUtils.getAllStorageClusters( showOnlyActiveScope );
        } else {
            Set<Integer> storageClusters = new HashSet<Integer>();
            for ( Integer probeId : getSelectedProbes() ) {
                try {
                    Probe probe = ProbeFactory.findById( probeId );
                    storageClusters.addAll( getStorageClustersToScan( probe, cache ) );
                } catch ( Throwable e ) {
                    continue;
                }
            }
            return storageClusters;
        }
    }

    @Override
    public Set<Integer> getAllSwitches(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        if ( scanAllProbes ) {
            return FullCycleScopeUtils.getAllSwitches( showOnlyActiveScope );
        } else {
            Set<Integer> switches = new HashSet<Integer>();
            for ( Integer probeId : getSelectedProbes() ) {
                try {
                    Probe probe = ProbeFactory.findById( probeId );
                    // Calls the helper directly with the same arguments that getSwitchesToScan
                    // would use, so the result is the same.
                    switches.addAll( FullCycleScopeUtils.getSwitchesToScan( probe, true ) );
                } catch ( Throwable e ) {
                    continue;
                }
            }
            return switches;
        }
    }

    @Override
    public Set<Integer> getAllHosts(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        if ( scanAllHosts ) {
            // showOnlyActiveScope is passed as filterDisabledScopes, so true drops disabled
            // scopes. With scanAllHosts, every scope of the first Host probe is considered, not
            // only the active ones.
            return getItemsToScan( getAllHostScopes(), showOnlyActiveScope );
        } else {
            return getItemsToScan( getSelectedHostScopes(), showOnlyActiveScope );
        }
    }

    /**
     * Uses findByProbeId, not the findActiveScopesByProbeId used by getHostsToScan, so disabled
     * scopes are listed as well.
     */
    private static Set<Integer> getAllHostScopes() {
        Set<Integer> result = new HashSet<Integer>();

        for ( Scope scope : ScopeFactory.findByProbeId(
            Integer.valueOf( ProbeFactory.findByType(
                "Host" ).iterator().next().getId().toString() ) ) ) {
            result.add( scope.getId() );
        }

        return result;
    }

    @Override
    public Set<Integer> getAllDatabases(
        boolean showOnlyActiveScope, Map<String, Object> cache ) {
        if ( scanAllDatabases ) {
            return getItemsToScan( getAllDatabaseScopes(), showOnlyActiveScope );
        } else {
            return getItemsToScan( getSelectedDatabaseScopes(), showOnlyActiveScope );
        }
    }

    /**
     * Same as getAllHostScopes, for the first probe of type "Database".
     */
    private static Set<Integer> getAllDatabaseScopes() {
        Set<Integer> result = new HashSet<Integer>();

        for ( Scope scope : ScopeFactory.findByProbeId(
            Integer.valueOf( ProbeFactory.findByType(
                "Database" ).iterator().next().getId().toString() ) ) ) {
            result.add( scope.getId() );
        }

        return result;
    }

    @Override
    public boolean shouldExecuteProbe( Probe probe ) {
        // Any probe passes when all probes are chosen; otherwise the probe's id must be contained
        // in selectedProbes.
        return ( scanAllProbes || selectedProbes.contains( probe.getId() ) );
    }
}
