/*
 * Maps an operating system and a scan group to a policy that is kept by id. getPolicyName looks
 * the policy up inside its own transaction scope, and getSearchString joins the three parts into
 * one string.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.PolicyFactory;
import com.lanvilin.dal.vo.configuration.HostPolicyRuleVO;

public class HostPolicyRuleHib implements HostPolicyRuleVO {

	private static final long serialVersionUID = 3538434722896758374L;
	
	private Integer	id;
	private String	operatingSystem;
	private String scanGroupName;
	private Integer	policyId;

	// operating system, scan group and policy name joined by '#'
	@Override
	public String getSearchString() {
		
		// Each call looks the policy up again. A null field shows as "null"; for example, the
		// result is "osA#groupB#7" when policy 7 is not found.
		return operatingSystem + "#" + scanGroupName + "#" + getPolicyName();
					
	}
	
	
	// setters
	public void setId(Integer id) {
		this.id = id;
	}
	public void setScanGroupName(String scanGroupName) {
		this.scanGroupName = scanGroupName;
	}
	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}
	// getters
	
	@Override
	public Integer getId() {
		return id;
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
	public String getOperatingSystem() {
		return operatingSystem;
	}
	
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	
	
	@Override
	public String getPolicyName() {
		// The scope is opened for the lookup and closed in finally, whether the lookup succeeds or
		// not.
		TransactionScope s = new TransactionScope();
		try {
				Policy policy = PolicyFactory.findById(policyId);
				return policy.getName();
			
		} catch (ObjectNotFoundException e) { // policy not found
			// A missing policy falls back to its id as text, such as "7".
			return policyId + "";
		} finally {
			s.close();
		}
	}
	
	
	
	public boolean isTheSame(HostPolicyRuleHib hib) {
		// Only the operating system is compared; scan group and policy are ignored. A null
		// operating system on this object throws here.
		return (getOperatingSystem().equals(hib.getOperatingSystem()));
		
	}


}
