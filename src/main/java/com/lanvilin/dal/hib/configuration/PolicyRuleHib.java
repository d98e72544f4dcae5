/*
 * Describes a policy rule that binds a database type, scan group and host to a policy by id.
 * Display values for the host and policy are looked up on demand, each inside its own
 * TransactionScope. When a lookup finds nothing, they fall back to the raw id as text.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.PolicyFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.vo.configuration.PolicyRuleVO;

public class PolicyRuleHib implements PolicyRuleVO {

	private static final long serialVersionUID = 3538434722896758374L;

	@Override
	public String getSearchString() {
		// The scope is closed in finally on every path, and getHostName and getPolicyName open
		// their own nested scopes while this one is open. Example: id 7, type "t", group "g", the
		// all-hosts marker and policy "P" give "7#t#g#All hosts#P".
		TransactionScope s = new TransactionScope();
		try {
			return id + "#" + databaseType + "#" + scanGroupName + "#" + getHostName() + "#" + getPolicyName();
		} finally {
			s.close();
		}
	}

	private Integer id;

	private String databaseType;

	private String scanGroupName;

	private Integer hostId;

	private Integer policyId;

	
	public void setId(Integer id) {
		this.id = id;
	}


	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
	}


	public void setScanGroupName(String scanGroupName) {
		this.scanGroupName = scanGroupName;
	}


	public void setHostId(Integer hostId) {
		this.hostId = hostId;
	}


	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	
	@Override
	public Integer getId() {
		return id;
	}


	@Override
	public String getDatabaseType() {
		return databaseType;
	}


	@Override
	public Integer getHostId() {
		return hostId;
	}


	@Override
	public Integer getPolicyId() {
		return policyId;
	}

	@Override
	public String getScanGroupName() {
		return scanGroupName;
	}

	@Override
	public String getHostName() {
		TransactionScope s = new TransactionScope();
		try {
			// The all-hosts marker id skips the lookup. Otherwise the host item's "name" property
			// is returned, and a missing item yields the id as text, e.g. "42".
			if (PolicyFactory.POLICY_RULE_ALL_HOSTS.equals(hostId)) {
				return "All hosts";
			}
			IRItem os = IRItemFactory.findById(hostId);
			return os.getPropertyValueByType("name");
		} catch (EntityNotFoundException e) {
			return hostId + "";
		} finally {
			s.close();
		}
	}

	@Override
	public String getPolicyName() {
		TransactionScope s = new TransactionScope();
		try {
			Policy policy = PolicyFactory.findById(policyId);
			return policy.getName();
		} catch (ObjectNotFoundException e) {
			return policyId + "";
		} finally {
			s.close();
		}
	}

	/**
	 * Compares database type and host only; the id is not checked.
	 */
	public boolean isTheSame(PolicyRuleHib hib) {
		// Both fields are compared by calling equals on this rule's values, so this rule needs a
		// non-null database type and host id.
		return databaseType.equals(hib.databaseType) && hostId.equals(hib.hostId);
	}
}
