/*
 * Manages policies and the two kinds of rules that assign them. Policy rules are keyed by host,
 * database type and scan group, and host policy rules by operating system and scan group. Saving
 * enforces unique policy names, and deleting is refused while probes, items or either kind of rule
 * still refer to the policy. The add methods scan all stored rules; when an equivalent one is
 * found, they overwrite its policy and scan group instead of inserting a duplicate. All work goes
 * through HibernateHome, whose entities are the Hib classes cast to the VO and SO interfaces.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.HostPolicyRuleHib;
import com.lanvilin.dal.hib.configuration.PolicyHib;
import com.lanvilin.dal.hib.configuration.PolicyRuleHib;
import com.lanvilin.dal.so.configuration.HostPolicyRule;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.PolicyInUseException;
import com.lanvilin.dal.so.configuration.PolicyNameExistsInDatabaseException;
import com.lanvilin.dal.so.configuration.PolicyRule;
import com.lanvilin.dal.so.configuration.PolicyRuleAlreadyExists;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.hibernate.Query;

public abstract class PolicyVOFactory {
	
	/**
	 * Shared logger; the remove methods use it to report rule IDs that were not found.
	 */
	private static final ContLogger logger = ContLogger.getLogger(PolicyVOFactory.class);
	
	/**
	 * Creates new PolicyVO object
	 */
	public static PolicyVO create() {
		// A PolicyHib is returned, which the PolicyHib casts in delete and in
		// ItemToPolicyVOFactory rely on.
		return new PolicyHib();
	}
	
	/**
	 * Saves specified policy object
	 * 
	 * @throws PolicyNameExistsInDatabaseException
	 */
	public static void save(PolicyVO policy)  throws PolicyNameExistsInDatabaseException {
		
		PolicyVO vo = null;
		try {
			// findByName signals a free name by throwing ObjectNotFoundException, which leaves vo
			// null.
			vo = PolicyVOFactory.findByName(policy.getName());
		} catch (ObjectNotFoundException e) {
			// this is expected situation
		}
		
		if (vo == null) {
			// no such policy name in database
			HibernateHome.save(policy);
		} else {
			// this policy name is already in the database
			// we allow to save policy if we are in process of modifying existing policy
			if (policy.getId() != null && vo.getId().equals(policy.getId())) {
				// the policy exists in database and we are probably modifying it here
				HibernateHome.save(policy);
			} else {
				// most probably we are trying to create new policy with same name
				HibernateHome.evict(policy);
				throw new PolicyNameExistsInDatabaseException();
			}
		}
		
		
		HibernateHome.save(policy);
	}
	
	/**
	 * Deletes specified policy
	 * 
	 * @throws PolicyInUseException
	 * 
	 */
	public static void delete(PolicyVO policy) throws PolicyInUseException {
		
		PolicyHib pol = (PolicyHib)policy;
		// Probes and items come from the PolicyHib collections, while rules are queried separately
		// because they hold only the policy ID; any non-empty source blocks the delete.
		if (pol.getProbes().size() > 0 || pol.getItems().size() > 0 || findPolicyRulesForPolicy(policy).size() > 0 || findHostPolicyRulesForPolicy(policy).size() > 0) {
			throw new PolicyInUseException();
		}
		
		HibernateHome.delete(policy);
	}
	
	/**
	 * Finds Policy by ID
	 */
	public static PolicyVO findById(Integer id) throws ObjectNotFoundException {
		return (PolicyVO)HibernateHome.findById(id, PolicyHib.class.getName());
	}
	
	/**
	 * Finds Policy by its name
	 */
	public static PolicyVO findByName(String name) throws ObjectNotFoundException {
		
		Query query = HibernateHome.createQuery("FROM PolicyHib r where r.name = :name");
		query.setString("name", name);
		
		// Zero matches throw; otherwise the first matching policy is returned.
		if (query.list().size() == 0) {
			throw new ObjectNotFoundException();
		}
		
		return (PolicyVO)query.list().iterator().next();
	}
	
	/**
	 * Returns list of all Policies in the system
	 */
	@SuppressWarnings("unchecked")
	public static List<PolicyVO> findAll() {
		return HibernateHome.findAll(PolicyHib.class.getName());
	}
	
	/**
	 * Removes policy rule
	 */
	public static void removePolicyRule(Integer ruleId) {
		try {
			// A missing rule is logged as an alert rather than thrown, so callers cannot tell a
			// removal from a no-op.
			HibernateHome.delete(HibernateHome.findById(ruleId, PolicyRuleHib.class.getName()));
		} catch (ObjectNotFoundException e) {
			logger.alert("Could not find policy rule by id: " + ruleId);
		}
	}
	
	/**
	 * Adds policy rule to the db
	 * 
	 * @param hostId
	 * @param databaseType
	 * @param policyId
	 * @throws PolicyRuleAlreadyExists 
	 */
	public static void addPolicyRule(Integer hostId, String databaseType, Integer policyId, String scanGroup) throws PolicyRuleAlreadyExists {
		
		// The rule is built first so isTheSame can compare it against the stored rules.
		PolicyRuleHib pr = new PolicyRuleHib();
		pr.setDatabaseType(databaseType);
		pr.setHostId(hostId);
		pr.setPolicyId(policyId);
		pr.setScanGroupName(scanGroup);

		// check if such a policy rule already exists
		for (PolicyRule rule: findAllPolicyRules()) {
			// On a match, the stored rule takes the new policy ID and scan group and replaces pr.
			// The save below then updates that row instead of inserting a second one.
			if (((PolicyRuleHib)rule).isTheSame(pr)) {
				((PolicyRuleHib)rule).setPolicyId(pr.getPolicyId());
				((PolicyRuleHib)rule).setScanGroupName(pr.getScanGroupName());
				pr = (PolicyRuleHib)rule;
				break;
			}
		}
		
		HibernateHome.save(pr);
	}
	
	/**
	 * Adds host policy rule to the db
	 * 
	 * @param operatingSystem
	 * @param policyId
	 * @throws PolicyRuleAlreadyExists 
	 */
	public static void addHostPolicyRule(String operatingSystem, Integer policyId, String scanGroup) throws PolicyRuleAlreadyExists {
		
		HostPolicyRuleHib pr = new HostPolicyRuleHib();
		pr.setOperatingSystem(operatingSystem);
		pr.setPolicyId(policyId);
		pr.setScanGroupName(scanGroup);
		
		// check if such a host rule already exists
		for (HostPolicyRule rule: findAllHostPolicyRules()) {
			// Same merge as for policy rules: an equivalent stored host rule is updated in place
			// and saved.
			if (((HostPolicyRuleHib)rule).isTheSame(pr)) {
				((HostPolicyRuleHib)rule).setPolicyId(pr.getPolicyId());
				((HostPolicyRuleHib)rule).setScanGroupName(pr.getScanGroupName());
				pr = (HostPolicyRuleHib)rule;
				break;
			}
		}
		
		HibernateHome.save(pr);
	}
	
	/**
	 * Returns all policy rules
	 */
	@SuppressWarnings("unchecked")
	public static List<PolicyRule> findAllPolicyRules() {
		
		List<PolicyRule> result = new ArrayList<PolicyRule>();
		
		List list = HibernateHome.findAll(PolicyRuleHib.class.getName());
		for (Object o : list) {
			PolicyRule rule = (PolicyRule)o;
			result.add(rule);
		}
		// Sorted by host ID ascending; every rule must have a host ID, since compareTo is called
		// on it.
		Collections.sort(result, 
			new Comparator<PolicyRule>() {
				public int compare(PolicyRule first, PolicyRule second) {
					return first.getHostId().compareTo(second.getHostId());
		}});
		
		return result;
	}
	
	/**
	 * Returns host policy rules for specified policy
	 */
	public static List<HostPolicyRule> findHostPolicyRulesForPolicy(Policy policy) {
		
		List<HostPolicyRule> result = new ArrayList<HostPolicyRule>();
		
		// The policy ID is embedded in the HQL as a quoted literal.
		Query query = HibernateHome.createQuery("FROM HostPolicyRuleHib r where r.policyId='" + policy.getId() + "'");
	
		for (Object o : query.list()) {
			result.add((HostPolicyRule) o);
		}
	
		return result;
	}
	
	/**
	 * Returns policy rules for specified policy
	 */
	public static List<PolicyRule> findPolicyRulesForPolicy(Policy policy) {
		
		List<PolicyRule> result = new ArrayList<PolicyRule>();
		
		Query query = HibernateHome.createQuery("FROM PolicyRuleHib r where r.policyId='" + policy.getId() + "'");
		
		for (Object o : query.list()) {
			result.add((PolicyRule) o);
		}
	
		return result;
	}
	
	/**
	 * Returns policy rules for specified IR Item
	 */
	public static List<PolicyRule> findPolicyRulesForItem(IRItem item) {
		return findPolicyRulesForItemId(item.getId());
	}
	
	/**
	 * Returns policy rules for specified IR Item ID
	 */
	public static List<PolicyRule> findPolicyRulesForItemId(Integer id) {
		
		List<PolicyRule> result = new ArrayList<PolicyRule>();
		
	// Matches rules whose hostId equals the item ID, so here an IR item ID serves as the host ID.
	Query query = HibernateHome.createQuery("FROM PolicyRuleHib r where r.hostId='" + id + "'");
		
		for (Object o : query.list()) {
			result.add((PolicyRule) o);
		}
	
		return result;
	}

	/**
	 * Returns list with all host policy rules
	 */
	@SuppressWarnings("unchecked")
	public static List<HostPolicyRule> findAllHostPolicyRules() {
		
		List<HostPolicyRule> result = new ArrayList<HostPolicyRule>();
		
		List list = HibernateHome.findAll(HostPolicyRuleHib.class.getName());
		for (Object o : list) {
			HostPolicyRule rule = (HostPolicyRule)o;
			result.add(rule);
		}
		Collections.sort(result, 
			new Comparator<HostPolicyRule>() {
				public int compare(HostPolicyRule first, HostPolicyRule second) {
					// Sorted by operating system name in natural String order; every host rule
					// needs a non-null operating system.
					return first.getOperatingSystem().compareTo(second.getOperatingSystem());
		}});
		
		return result;
	}
	
	/**
	 * Removes specified host policy rule

	 * @param ruleId
	 */
	public static void removeHostPolicyRule(Integer ruleId) {
		try {
			// As with policy rules, a missing ID is only logged.
			HibernateHome.delete(HibernateHome.findById(ruleId, HostPolicyRuleHib.class.getName()));
		} catch (ObjectNotFoundException e) {
			logger.alert("Could not find host policy rule by id: " + ruleId);
		}
	}
}
