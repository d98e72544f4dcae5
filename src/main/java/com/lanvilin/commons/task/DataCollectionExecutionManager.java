package com.lanvilin.commons.task;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds scan and discover-probe entry points to the generic task executor.
 * TaskExecutionManagerHelper turns the status codes defined on TaskExecutionManager into display
 * text and icons.
 */
public interface DataCollectionExecutionManager extends TaskExecutionManager {
	/**
	 * Executes scans for server groups related to specified {@code scanIds}.
	 * 
	 * @param scanIds
	 *            IDs of scans for execution
	 * @return result status of execution
	 */
	public int executeScanProbe(List<Integer> scanIds);
	
	/**
	 * Executes scans for server groups related to specified {@code scanIds}.
	 * 
	 * @param scanIds
	 *            IDs of scans for execution
	 * @param flag
	 *            execution flag
	 * @return result status of execution
	 */
	public int executeScanProbe(List<Integer> scanIds, int flag);
	
	/**
	 * Verifies scan for server groups related to specified {@code scanIds}.
	 * 
	 * @param scanIds
	 *            IDs of scans for execution
	 * @return result status of execution
	 */
	public int verifyScanProbe(List<Integer> scanIds);

	/**
	 * Executes change password scan for server groups related to specified {@code scanIds}.
	 * 
	 * @param scanIds
	 *            IDs of scans for execution
	 * @return result status of execution
	 */
	public int changePasswordScanProbe(List<Integer> scanIds);
	
	/**
	 * Executes these discover probes for these servers groups.
	 * 
	 * 
	 * @param toDiscoverProbeMap
	 *            Map with discover probes info.
	 *            Map of (discoverProbeId->IDs of server groups to be scanned),
	 *            ex. {DiscoverProbe.DISCOVER_EC2_PROBE ->
	 *            [Selective_scan_server_group_1, ...]}. If the list is empty
	 *            then scan all server groups that are already found by this
	 *            discover probe.
	 * @param behavior
	 *            execution behavior
	 * @return result status of execution
	 */
	public int executeDiscoverProbeByIds(
			Map<Integer, List<Integer>> toDiscoverProbeMap, int behavior);

	/**
	 * Executes these discover probes for these servers groups.
	 * 
	 * 
	 * @param toDiscoverProbeMap
	 *            Map with discover probes info.
	 *            Map of (discoverProbeId->IDs of server groups to be scanned),
	 *            ex. {DiscoverProbe.DISCOVER_EC2_PROBE ->
	 *            [Selective_scan_server_group_1, ...]}. If the list is empty
	 *            then scan all server groups that are already found by this
	 *            discover probe.
	 * @param behavior
	 *            execution behavior
	 * @param needTarget
	 *            whether should be executed any target discovery
	 * 
	 * @return result status of execution
	 */
	public int executeDiscoverProbeByIds(
			Map<Integer, List<Integer>> toDiscoverProbeMap, int behavior,
			boolean needTarget);

	/**
	 * Executes these discover probes for these servers groups.
	 * 
	 * 
	 * @param toDiscoverProbeMap
	 *            Map with discover probes info.
	 *            Map of (discoverProbeId->IDs of server groups to be scanned),
	 *            ex. {DiscoverProbe.DISCOVER_EC2_PROBE ->
	 *            [Selective_scan_server_group_1, ...]}. If the list is empty
	 *            then scan all server groups that are already found by this
	 *            discover probe.
	 * @return result status of execution
	 */
	public int verifyDiscoverProbeByIds(
			Map<Integer, List<Integer>> toDiscoverProbeMap);

	/**
	 * Executes the discover target scan
	 * 
	 * @param discoverProbeId
	 *            discover probe id to be scanned
	 * @param targetId
	 *            subnetId or individualServerId
	 * @param parentParamName
	 *            name of the parent parameter
	 * @param bastionHostAddress
	 *            address of the bastion host
	 * @return groupIds that related to this subnet or individualServerId
	 */
	public Set<Integer> executeDiscoverTargetForProbeById(Integer discoverProbeId, Integer targetId,
			String parentParamName, String bastionHostAddress);

}
