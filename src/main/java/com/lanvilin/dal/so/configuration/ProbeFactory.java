/*
 * Gives static access to probes by delegating to ProbeVOFactory. Probes passed in are cast to the
 * ProbeVO and ProbeHib implementations. save fills in default action types from the probe's type
 * and clears the mediator when no mediator id is set, then persists the probe.
 * findEnabledProbesByActionType first collects the matching action types, then keeps the enabled
 * probes linked to any of them. It logs failures instead of throwing. The type-and-address lookups
 * resolve a probe type by name and addresses by their details string before querying.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.ProbeHib;
import com.lanvilin.dal.vo.configuration.ProbeVO;
import com.lanvilin.dal.vo.configuration.ProbeVOFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProbeFactory {

    private static final ContLogger logger = ContLogger.getLogger(ProbeFactory.class);
    
    public static Probe findById(Integer id) throws ObjectNotFoundException {
        return ProbeVOFactory.findById(id);
    }

    public static Probe create() {
        return ProbeVOFactory.create();
    }
    
    /**
     * The probe must be both a ProbeHib and a ProbeVO, or the casts below throw
     * ClassCastException; its type must be set whenever it has no action types.
     */
    public static void save(Probe probe) {
        // A probe with no action types gets every action type of its probe type. A probe that
        // already has at least one keeps exactly its own set.
        if (probe.getRelatedActionTypes().size() == 0) {
            for (ActionType at:probe.getType().getRelatedActionTypes()) {
                probe.addActionType(at);
            }
        }
        // clear the mediator when no mediator id is set
        if (((ProbeHib)probe).getMediatorId() == null) {
            probe.setMediator(null);
        }
        ProbeVOFactory.save((ProbeVO) probe);
    }

    public static List<Probe> findAll() {
        List<ProbeVO> probes = ProbeVOFactory.findAll();
        // Hands back the list from ProbeVOFactory itself through an unchecked raw cast; no new
        // list is built.
        return (List) probes;
    }
    
    /**
     * With null or empty domains, every action type for the action is matched regardless of
     * domain. Otherwise the action types of each domain are merged into one set.
     */
    public static List<Probe> findEnabledProbesByActionType(Set<ActionType.DiscoveryDomainEnum> domains, ActionType.DiscoveryActionEnum action) {
        List<Probe> probes = new ArrayList<Probe>();
        try {
            Set<ActionType> actions = new HashSet<ActionType>();
            if (domains != null && !domains.isEmpty()) {
                for (ActionType.DiscoveryDomainEnum domain: domains) {
                    try {
                        // A domain with no action type for this action throws
                        // ObjectNotFoundException, which is ignored, so that domain just adds
                        // nothing.
                        actions.addAll(Utils.asHashSet(ActionTypeFactory.findByDomainAndAction(domain, action)));
                    } catch (ObjectNotFoundException e) {
                        
                    }
                }
            } else {
                actions = ActionTypeFactory.findByAction(action);
            }
            
            // A probe is added once, at the first of its action types found in the set; the break
            // stops a probe linked to two matching action types from being listed twice.
            for (Probe p: findEnabledProbes()) {
                for (ActionType at: p.getRelatedActionTypes()) {
                    if (actions.contains(at)) {
                        probes.add(p);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including errors in the lookups, is logged at critical level. The
            // method then returns the probes collected so far, possibly none, and never throws.
            logger.critical("Failed to find Action for DOMAIN: " + domains + ", ACTION" + action, e);
        }
        return probes;
    }
    
    public static List<Probe> findEnabledProbes(){
    	List<ProbeVO> probes = ProbeVOFactory.findEnabledProbes();
        return (List) probes;
    }

    public static void delete(Probe probe){
        ProbeVOFactory.delete((ProbeVO) probe);
    }
    
    public static List<Probe> findByType(ProbeType probeType){
    	return ProbeVOFactory.findByType(probeType);
    }
    
    /**
     * Resolves the type by name first, then runs the same query as the overload above.
     */
    public static List<Probe> findByType(String probeTypeName){
        ProbeType probeType = ProbeTypeFactory.findByName(probeTypeName);
    	return ProbeVOFactory.findByType(probeType);
    }
    
    public static Probe findByTypeAndAddress(String probeTypeName, String addressDetails) throws EntityNotFoundException{
    	List<Address> addresses = AddressFactory.findByDetails(addressDetails);
    	ProbeType probeType = ProbeTypeFactory.findByName(probeTypeName);
    	// Gives only the first probe of the matching list; findAllByTypeAndAddress below returns
    	// every match for the same inputs.
    	return ProbeVOFactory.findByTypeAndAddress(probeType, addresses).get(0);
    }
    
    public static List<Probe> findAllByTypeAndAddress(String probeTypeName, String addressDetails) throws EntityNotFoundException{
    	List<Address> addresses = AddressFactory.findByDetails(addressDetails);
    	ProbeType probeType = ProbeTypeFactory.findByName(probeTypeName);
    	return ProbeVOFactory.findByTypeAndAddress(probeType, addresses);
    }

}
