/*
 * Read-only table-row view of a policy rule that ties a host id and database type to a policy and
 * a scan group.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.util.table.TableRow;
import com.lanvilin.dal.so.ServiceObject;

public interface PolicyRule extends TableRow, ServiceObject {
	@Override
	Integer getId();

	Integer getHostId();

	Integer getPolicyId();

	String getScanGroupName();

	String getDatabaseType();

	String getPolicyName();

	String getHostName();
}
