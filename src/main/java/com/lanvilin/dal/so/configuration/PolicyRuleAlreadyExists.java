/*
 * Checked exception declared by PolicyFactory's rule-adding methods. Its message lists the
 * duplicate rule's host id, database type, scan group and policy id, read from the given rule.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.hib.configuration.PolicyRuleHib;

public class PolicyRuleAlreadyExists extends Exception {

	private static final long serialVersionUID = -8417040723358011106L;

	public PolicyRuleAlreadyExists(PolicyRuleHib pr) {
		super("HostId: " + pr.getHostId() + ", DatabaseType: " + pr.getDatabaseType() + ", ScanGroup: " + pr.getScanGroupName() + ", PolicyID: "
				+ pr.getPolicyId());
	}
}
