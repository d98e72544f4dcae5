package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.PolicyRuleVO;
import com.lanvilin.dal.vo.configuration.PolicyVO;
import com.lanvilin.dal.vo.configuration.PolicyVOFactory;

import java.util.List;

public abstract class PolicyFactory {

	/**
	 * Host id used for rules that cover every host. getPolicyRule consults these only after the
	 * host's own rules.
	 */
	public final static Integer POLICY_RULE_ALL_HOSTS = -1;

	public static Policy create() {
		return PolicyVOFactory.create();
	}

	/**
	 * A name already used by another policy makes the save throw
	 * PolicyNameExistsInDatabaseException.
	 */
	public static void save(Policy policy) throws PolicyNameExistsInDatabaseException {
		PolicyVOFactory.save((PolicyVO) policy);
	}

	public static void delete(Policy policy) throws PolicyInUseException {
		PolicyVOFactory.delete((PolicyVO) policy);
	}

	public static Policy findById(Integer id) throws ObjectNotFoundException {
		return PolicyVOFactory.findById(id);
	}

	public static Policy findByName(String name) throws ObjectNotFoundException {
		return PolicyVOFactory.findByName(name);
	}

	public static List<Policy> findAll() {
		List list = PolicyVOFactory.findAll();
		return list;
	}

	public static void addPolicyRule(Integer hostId, String databaseType, Integer policyId, String scanGroup)
			throws PolicyRuleAlreadyExists {
		PolicyVOFactory.addPolicyRule(hostId, databaseType, policyId, scanGroup);
	}

	/**
	 * adds an host based policy rule, which is based on OS rule
	 * @param operatigSystem OS type to collect.
	 * @param policyId actual policy ID.
	 * @param scanGroup the scanGroup for the policyRule.
	 * @throws PolicyRuleAlreadyExists if such rule already exists.
	 */
	public static void addHostPolicyRule(String operatigSystem, Integer policyId, String scanGroup)
			throws PolicyRuleAlreadyExists {
		PolicyVOFactory.addHostPolicyRule(operatigSystem, policyId, scanGroup);
	}

	public static void removePolicyRule(PolicyRule pr) {
		// Deletes the rule directly. pr must be a PolicyRuleVO, or the cast fails.
		HibernateHome.delete((PolicyRuleVO) pr);
	}

	public static void removePolicyRule(Integer ruleId) {
		PolicyVOFactory.removePolicyRule(ruleId);
	}

	/**
	 * get all policy rules configured for host / OS rule
	 *
	 * @return
	 */
	public static List<HostPolicyRule> findAllHostPolicyRules() {
		return PolicyVOFactory.findAllHostPolicyRules();
	}

	public static HostPolicyRule getHostPolicyRuleForOperatingSystem(String operatingSystem) {
		// A null OS matches no rule instead of throwing in equals.
		if (operatingSystem == null) {
			return null;
		}

		for (HostPolicyRule pr : findAllHostPolicyRules()) {
			// Exact, case-sensitive match. The first rule in list order wins.
			if (pr.getOperatingSystem().equals(operatingSystem)) {
				return pr;
			}
		}

		return null;
	}

	/**
	 * get all policy rules configured
	 *
	 * @return
	 */
	public static List<PolicyRule> findAllPolicyRules() {
		return PolicyVOFactory.findAllPolicyRules();
	}

	public static List<PolicyRule> findPolicyRulesForPolicy(Policy policy) {
		return PolicyVOFactory.findPolicyRulesForPolicy(policy);
	}

	/**
	 * @param item	
	 * @return all policy rules configured for {@link IRItem item}.
	 */
	public static List<PolicyRule> findPolicyRulesForItem(IRItem item) {
		return PolicyVOFactory.findPolicyRulesForItem(item);
	}

	public static List<PolicyRule> findPolicyRulesForItemId(Integer id) {
		return PolicyVOFactory.findPolicyRulesForItemId(id);
	}

	public static PolicyRule getPolicyRule(IRItem host, String databaseType) {
		// Rules for this host take precedence over all-hosts rules for the same database type.
		for (PolicyRule pr : findPolicyRulesForItem(host)) {
			if (pr.getDatabaseType().equals(databaseType)) {
				return pr;
			}
		}

		// fall back to rules that apply to all hosts
		for (PolicyRule pr : findPolicyRulesForItemId(POLICY_RULE_ALL_HOSTS)) {
			// Reached only when the host has no rule of its own for this database type.
			if (pr.getDatabaseType().equals(databaseType)) {
				return pr;
			}
		}

		// Neither the host nor the all-hosts rules cover this database type.
		return null;
	}
	public static void removeHostPolicyRule(Integer ruleId) {
		PolicyVOFactory.removeHostPolicyRule(ruleId);
	}

}
