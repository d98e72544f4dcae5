/*
 * Describes what a full scan cycle covers: a scope method name, short and long descriptions, flags
 * for which scan stages run, and sets of integer item ids for each item kind. Callers pass a cache
 * map so an implementation can compute costly lookups once and reuse them across the getters of
 * one run. The per-probe getters narrow results to a single probe, and shouldExecuteProbe decides
 * whether a probe runs at all. Being RGConfigExportable, a scope exports under ROOT_EXPORT_TAG.
 */
package com.lanvilin.configuration.full.cycle.scope;

import com.lanvilin.commons.rgtask.RGConfigExportable;
import com.lanvilin.dal.so.configuration.Probe;

import java.util.Map;
import java.util.Set;

public interface FullCycleScope extends RGConfigExportable {
	
	/**
	 * Scope method names returned by getScopeMethod; the business-entity scope reports
	 * SCOPE_METHOD_BUSINESS_SERVICES.
	 */
	public static final String SCOPE_METHOD_DEFAULT = "DEFAULT";
	public static final String SCOPE_METHOD_GROUPS = "GROUPS";
	public static final String SCOPE_METHOD_BUSINESS_SERVICES = "BUSINESS_SERVICES";
	public static final String SCOPE_METHOD_NO_SCAN = "NO_SCAN";
	public static final String ROOT_EXPORT_TAG = "fullCycleScope";
	
	public String getScopeMethod();
	
	public String getShortDescription();
	
	public String getLongDescription();
	
	public boolean isExecuteDataAnalysis();
	
	public void setExecuteDataAnalysis(boolean executeDataAnalysis);
	
	public boolean isExecuteManagementConsoleScan();
	
	public boolean isExecuteHostScan();
	
	public boolean isExecuteDatabaseScan();

	public Set<Integer> getHostsToScan(Map<String, Object> cache);
	
	public Set<Integer> getDatabasesToScan(Map<String, Object> cache);
	
	public Set<Integer> getStorageArraysToScan(Probe probe, Map<String, Object> cache);
	
	public Set<Integer> getStorageClustersToScan(Probe probe, Map<String, Object> cache);
	
	public Set<Integer> getSwitchesToScan(Probe probe, Map<String, Object> cache);
	
	/**
	 * The showOnlyActiveScope flag asks for results limited to the active scope rather than
	 * everything in scope.
	 */
	public Set<Integer> getAllStorageArrays(boolean showOnlyActiveScope, Map<String, Object> cache);
	
	public Set<Integer> getAllHosts(boolean showOnlyActiveScope, Map<String, Object> cache);
	
	public Set<Integer> getAllDatabases(boolean showOnlyActiveScope, Map<String, Object> cache);

	public Set<Integer> getAllSwitches(boolean showOnlyActiveScope, Map<String, Object> cache);
	
	public Set<Integer> getAllStorageClusters(boolean showOnlyActiveScope, Map<String, Object> cache);

	public boolean shouldExecuteProbe(Probe probe);
}
