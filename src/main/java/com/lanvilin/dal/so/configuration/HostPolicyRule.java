/*
 * Read-only table-row view of a host policy rule: its policy id and name, scan group, and
 * operating system.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.util.table.TableRow;
import com.lanvilin.dal.so.ServiceObject;

public interface HostPolicyRule extends ServiceObject, TableRow {
	@Override
	Integer getId();

	Integer getPolicyId();

	String getScanGroupName();

	String getOperatingSystem();

	String getPolicyName();
}
