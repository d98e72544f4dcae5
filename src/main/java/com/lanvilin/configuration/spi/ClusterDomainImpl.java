/*
 * Defines the cluster domain's scope as the clusters that items of the HOST associatable domain
 * are members of. Both scope methods pass the host domain's full or active scope to
 * getClustersOfOSs, which finds membership connections in batches and returns their target
 * clusters.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ClusterDomainImpl extends AssociatableIRDomainImpl {

	public ClusterDomainImpl(IRItemType itemType, Set<IRItemType> subTypes) {
		super(itemType, subTypes);
	}

	@Override
	public List<IRItem> getAllItemsInScope() {
		// The list is copied from a hash set, so its order is not defined.
		return new ArrayList<>(getClustersOfOSs(DomainManager
				.getAssociatableDomain(AssociatableIRDomainEnum.HOST)
				.getAllItemsInScope()));
	}

	@Override
	public List<IRItem> getAllItemsInActiveScope() {
		return new ArrayList<>(getClustersOfOSs(DomainManager
				.getAssociatableDomain(AssociatableIRDomainEnum.HOST)
				.getAllItemsInActiveScope()));
	}

	/**
	 * Collects the targets of IsMemberOf connections that start at the given items and end at a
	 * Cluster or one of its sub-types. Duplicate inputs are removed before batching, and the
	 * result is a set, so a cluster shared by many members appears once. Example: 650 distinct
	 * items are queried as batches of 300, 300 and 50.
	 */
	public static Set<IRItem> getClustersOfOSs(Collection<IRItem> oss) {
		Set<IRItem> set = new HashSet<IRItem>();

		IRItemType clt = IRItemTypeFactory.findByName(ObjectModelConstants.Cluster.getName());
		Set<IRItemType> clusterTypes = Utils
				.asHashSet(new IRItemType[] { clt });
		clusterTypes.addAll(clt.getSubTypes());

		// query the connections in batches of up to 300 items
		Iterator<IRItem> iterator = new HashSet<IRItem>(oss).iterator();
		while (iterator.hasNext()) {
			Set<IRItem> items = new HashSet<>();
			for (int i=0;i<300 && iterator.hasNext();i++) {
				items.add(iterator.next());
			}
			
			if(!items.isEmpty()) {
				for (IRConnection c : IRConnectionDVO.getConnectionsByItemsFromAndConnectionTypeAndItemToTypes(items, 
						IRConnectionTypeFactory.findByName(ObjectModelConstants.IsMemberOf.getName()), clusterTypes, null)) {
					set.add(c.getItemTo());
				}
			}
		}

		return set;
	}

}
