/*
 * SAN-switch domain that overrides the two scope queries of the associatable domain. Each query
 * finds the SAN_SWITCH scanning action type, walks every probe related to it, and collects the
 * non-expired items each probe discovered. The active variant counts only enabled probes. Both
 * deduplicate through a set and, if anything throws, log the error and return the parent's
 * getAllItemsInScope result.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.configuration_management.ProbeConfigurationManager;
import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.so.configuration.ActionTypeFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * switch domain
 */
public class SwitchDomainImpl extends AssociatableIRDomainImpl {
	
	public SwitchDomainImpl(IRItemType itemType, Set<IRItemType> subTypes) {
		super(itemType, subTypes);
	}

	@Override
	public List<IRItem> getAllItemsInScope() {
		// Unlike the storage domain, no type filter is applied: every non-expired item discovered
		// by a matching probe is kept.
		Set<IRItem> itemsInScope = new HashSet<IRItem>();
		try {
			ActionType at = ActionTypeFactory.findByDomainAndAction(ActionType.DiscoveryDomainEnum.SAN_SWITCH, ActionType.DiscoveryActionEnum.SCANNING);

			for (Probe p : ProbeFactory.findAll()) {
				if (p.getRelatedActionTypes().contains(at)) {
					// Passing the inverse of isScanAll tells the lookup whether this probe's
					// discovery is restricted to a selection.
					Set<IRItem> switches = ProbeConfigurationManager.getDiscoveredItemsForProbeId(p.getId(), !p.isScanAll());
					for(IRItem item : switches) {
						if (!item.isExpired()) {
							itemsInScope.add(item);
						}
					}
				}
			}
			return new ArrayList<IRItem>(itemsInScope);

		} catch (Throwable e) {
			// On any Throwable the partially filled set is discarded and the parent's scope list
			// is returned instead.
			logger.critical("Failed to get switches in scope", e);
		}
		return super.getAllItemsInScope();
	}

	@Override
	public List<IRItem> getAllItemsInActiveScope() {
		Set<IRItem> itemsInScope = new HashSet<IRItem>();
		try {
			ActionType at = ActionTypeFactory.findByDomainAndAction(ActionType.DiscoveryDomainEnum.SAN_SWITCH, ActionType.DiscoveryActionEnum.SCANNING);

			for (Probe p : ProbeFactory.findAll()) {
				// Disabled probes are skipped here, which is the only difference from
				// getAllItemsInScope.
				if (p.isEnabled() && p.getRelatedActionTypes().contains(at)) {
					Set<IRItem> switches = ProbeConfigurationManager.getDiscoveredItemsForProbeId(p.getId(), !p.isScanAll());
					for(IRItem item : switches) {
						if (!item.isExpired()) {
							itemsInScope.add(item);
						}
					}
				}
			}
			return new ArrayList<IRItem>(itemsInScope);

		} catch (Throwable e) {
			logger.critical("Failed to get switches in scope", e);
		}
		return super.getAllItemsInScope();
	}
}
