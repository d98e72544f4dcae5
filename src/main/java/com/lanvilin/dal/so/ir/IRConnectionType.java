/*
 * Describes a connection type: which item types may sit at each end, which (from, to) pairs are
 * allowed, which item types act as keys on either side, and the subtypes below it.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.util.Pair;

import java.util.Map;
import java.util.Set;

public interface IRConnectionType extends IREntityType {

	public Set<? extends IRItemType> getPossibleItemTypesFrom();
	public Set<? extends IRItemType> getPossibleItemTypesTo();
	
	/** returns set of (fromType, toType) pairs */
	public Set<Pair<IRItemType, IRItemType>> getPossibleConnections ();
	
	public boolean isPossibleConnection(IRItemType fromItem, IRItemType toItem);
	/**
	 * Key queries come in mirrored from/to forms: isKeyOf… tests one pair, while getKeyTypesOf…
	 * and getKeyedTypesBy… return sets for one end's type.
	 */
	public boolean isKeyOfTo (IRItemType fromType,IRItemType toType);
	public Set<? extends IRItemType> getKeyTypesOfFrom (IRItemType fromType);
	public Set<? extends IRItemType> getKeyedTypesByFrom (IRItemType fromType);
	public boolean isKeyOfFrom (IRItemType fromType,IRItemType toType);
	public Set<? extends IRItemType> getKeyTypesOfTo (IRItemType toType);
	public Set<? extends IRItemType> getKeyedTypesByTo (IRItemType toType);
	
	public Set<? extends IRConnectionType> getSubTypes (); 
	public Map<? extends IRConnectionType,Integer> getSubTypesTree ();
	
	public Set<? extends IRItemType> getKeyedTypes();
}
