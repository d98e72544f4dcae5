/*
 * Value-object type that joins ValueObject with the HostPolicyRule contract and declares no
 * members.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.HostPolicyRule;
import com.lanvilin.dal.vo.ValueObject;

public interface HostPolicyRuleVO extends ValueObject, HostPolicyRule {
	
}
