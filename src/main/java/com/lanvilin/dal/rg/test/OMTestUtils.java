/*
 * Equality helpers that compare pairs of item and property-container models by identity rather
 * than by their own `equals`. Every model comparison comes down to
 * `isBasicPropertyContainerEqual`, which requires equal id and equal name and treats two nulls as
 * equal. The collection, map and tree helpers first settle the null and size cases, then sort
 * copies of both sides by id with the shared comparators and compare them position by position.
 * `keyComp` adds an all-pairs pass over map entries, and `possibleConnections` applies the same
 * scheme to pairs.
 */
package com.lanvilin.dal.rg.test;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OMTestUtils {
	
	/**
	 * Maps are equal when they have the same size, matching key sets, matching value sets per
	 * sorted key, and for every entry on the first side some entry on the second side with a
	 * matching key and value set.
	 */
	protected static boolean keyComp(Map<IRItemType, Set<IRItemType>> keyMap1, Map<IRItemType, Set<IRItemType>> keyMap2) {
		if(keyMap1 == null && keyMap2 == null) return true;
		else if(keyMap1 == null && keyMap2 != null) return false;
		else if(keyMap1 != null && keyMap2 == null) return false;
		
		if(keyMap1.size() != keyMap2.size()) return false;
		
		// compare the keys
		if(!compPropertyContainerCollection(keyMap1.keySet(), keyMap2.keySet())) return false;
		
		// compare the value sets of each key
		List<IRPropertyContainerType> keyList1 = new ArrayList<IRPropertyContainerType>(keyMap1.keySet());
		// Sorting both key lists by id pairs keys with the same id at the same index; for ids {3,
		// 1} and {1, 3}, both lists become [1, 3].
		List<IRPropertyContainerType> keyList2 = new ArrayList<IRPropertyContainerType>(keyMap2.keySet());
		Collections.sort(keyList1, propertyContainerComparator);
		Collections.sort(keyList2, propertyContainerComparator);
		int keyListSize = keyList1.size();
		for(int index=0; index<keyListSize; index++) {
			if(!compPropertyContainerCollection(keyMap1.get(keyList1.get(index)), keyMap2.get(keyList2.get(index))))
				return false;
		}
		
		// compare main entry | very inefficient
		for(Map.Entry<IRItemType, Set<IRItemType>> entry1: keyMap1.entrySet()) {
			// The scan over the second map is quadratic but does not rely on sort order; a
			// first-side entry with no partner makes the whole comparison fail.
			boolean gotOne = false;
			for(Map.Entry<IRItemType, Set<IRItemType>> entry2: keyMap2.entrySet()) {
				if(isBasicPropertyContainerEqual(entry1.getKey(), entry2.getKey())) {
					// keeping outside for comparison's sake.
					gotOne |= compPropertyContainerCollection(entry1.getValue(), entry2.getValue());
				}
			}
			if(!gotOne) return false;
		}
		return true;
	}
	
	/**
	 * Two pair sets are equal when, after sorting both by first id and then second id, each
	 * position has matching first and second items.
	 */
	protected static boolean possibleConnections(Set<Pair<IRItemType, IRItemType>> possibleConnections1, Set<Pair<IRItemType, IRItemType>> possibleConnections2) {
		if(possibleConnections1 == null && possibleConnections2 == null) return true;
		else if(possibleConnections1 == null && possibleConnections2 != null) return false;
		else if(possibleConnections1 != null && possibleConnections2 == null) return false;
		if(possibleConnections1.size() != possibleConnections2.size()) return false;
		
		List<Pair<IRItemType, IRItemType>> possibleConnectionsList1 = new ArrayList<Pair<IRItemType, IRItemType>>(possibleConnections1);
		List<Pair<IRItemType, IRItemType>> possibleConnectionsList2 = new ArrayList<Pair<IRItemType, IRItemType>>(possibleConnections2);
		Collections.sort(possibleConnectionsList1, possibleConnectionsComparator);
		Collections.sort(possibleConnectionsList2, possibleConnectionsComparator);
		
		int size = possibleConnectionsList1.size();
		for(int index=0; index<size; index++) {
			if(!isBasicPropertyContainerEqual(possibleConnectionsList1.get(index).getFirst(), possibleConnectionsList2.get(index).getFirst()) ||
					!isBasicPropertyContainerEqual(possibleConnectionsList1.get(index).getSecond(), possibleConnectionsList2.get(index).getSecond()))
				return false;
		}
		return true;
	}
	
	/*
	 *  Utility Comparator for EntityType-EntityType Pair collection (possible connections)
	 */
	protected static Comparator<Pair<IRItemType, IRItemType>> possibleConnectionsComparator = new Comparator<Pair<IRItemType, IRItemType>>() {
		// Orders by the first item's id, breaking ties with the second's; for example (1, 3) sorts
		// before (1, 5), which sorts before (2, 0).
		@Override
		public int compare(Pair<IRItemType, IRItemType> o1, Pair<IRItemType, IRItemType> o2) {
			if(o1.getFirst().getId().compareTo(o2.getFirst().getId()) == 0)
				return o1.getSecond().getId().compareTo(o2.getSecond().getId());
			return o1.getFirst().getId().compareTo(o2.getFirst().getId());
		}
	};
	
	/**
	 * Returns true for an empty name set; if both containers yield null for a name, that name
	 * still counts as matching.
	 */
	protected static boolean compPropertyTypeMap(Set<? extends IRPropertyType> possiblePropertyTypes, IRPropertyContainerType rgItemType, IRPropertyContainerType rgItemTypeNew) {
		for(IRPropertyType prop: possiblePropertyTypes) {
			if(!isBasicPropertyContainerEqual(rgItemType.getPropertyTypeByPropertyTypeName(prop.getName()), 
					rgItemTypeNew.getPropertyTypeByPropertyTypeName(prop.getName()))) 
				return false;
		}
		return true;
	}
	
	/**
	 * Keys are compared as model collections first; then the Integer values are paired by sorted
	 * key order and compared with `equals`.
	 */
	protected static boolean compPropertyContainerTypeTree(Map<? extends IRPropertyContainerType, Integer> subTypesTree1, Map<? extends IRPropertyContainerType, Integer> subTypesTree2) {
		if(subTypesTree1 == null && subTypesTree2 == null) return true;
		else if(subTypesTree1 == null && subTypesTree2 != null) return false;
		else if(subTypesTree1 != null && subTypesTree2 == null) return false;
		if(subTypesTree1.size() != subTypesTree2.size()) return false;
		if(!compPropertyContainerCollection(subTypesTree1.keySet(), subTypesTree2.keySet())) return false;
		List<IRPropertyContainerType> subTypesList1 = new ArrayList<IRPropertyContainerType>(subTypesTree1.keySet());
		List<IRPropertyContainerType> subTypesList2 = new ArrayList<IRPropertyContainerType>(subTypesTree2.keySet());
		Collections.sort(subTypesList1, propertyContainerComparator);
		Collections.sort(subTypesList2, propertyContainerComparator);
		
		int size = subTypesList1.size();
		for(int index=0; index<size; index++) {
			if(!subTypesTree1.get(subTypesList1.get(index)).equals(subTypesTree2.get(subTypesList2.get(index)))) 
				return false;
		}
		
		return true;
	}
	
	/**
	 * Two nulls are equal and one null is not; otherwise the sizes must match and the items,
	 * sorted by id, must match pairwise by id and name, for example {B(2), A(1)} against {A(1),
	 * B(2)}.
	 */
	static boolean compPropertyContainerCollection(Collection<? extends IRPropertyContainerType> collection1, Collection<? extends IRPropertyContainerType> collection2) {
		if(collection1 == null && collection2 == null) return true;
		else if(collection1 == null && collection2 != null) return false;
		else if(collection1 != null && collection2 == null) return false;
		if(collection1.size() != collection2.size()) return false;
		
		List<IRPropertyContainerType> collectionList1 = new ArrayList<IRPropertyContainerType>(collection1);
		List<IRPropertyContainerType> collectionList2 = new ArrayList<IRPropertyContainerType>(collection2);
		// `Collections.sort` is stable, so items that share an id keep their original iteration
		// order, and pairing among them then depends on that order.
		Collections.sort(collectionList1, propertyContainerComparator);
		Collections.sort(collectionList2, propertyContainerComparator);
		
		int size = collectionList1.size();
		for(int index=0; index<size; index++) {
			if(!isBasicPropertyContainerEqual(collectionList1.get(index), collectionList2.get(index)))
				return false;
		}
		return true;
	}
	
	/*
	 *  Utility Comparator for comparing two Property Container Type
	 */
	private static Comparator<IRPropertyContainerType> propertyContainerComparator = new Comparator<IRPropertyContainerType>() {
		@Override
		public int compare(IRPropertyContainerType o1, IRPropertyContainerType o2) {
			return o1.getId().compareTo(o2.getId());
		}
	};
	
	/**
	 * Only id and name are compared; any other attribute difference must be checked by the caller.
	 */
	static boolean isBasicPropertyContainerEqual(IRPropertyContainerType rgEntityType, IRPropertyContainerType rgEntityTypeNew) {
		if(rgEntityType == null && rgEntityTypeNew == null) return true;
		else if(rgEntityType == null && rgEntityTypeNew != null) return false;
		else if(rgEntityType != null && rgEntityTypeNew == null) return false;
		return rgEntityTypeNew.getId().equals(rgEntityType.getId()) && rgEntityTypeNew.getName().equals(rgEntityType.getName()); 
	}
}
