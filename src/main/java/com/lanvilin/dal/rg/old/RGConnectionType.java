/*
 * Builds an in-memory connection type from a persisted IRConnectionTypeHib. init converts every
 * related item type and connection type through RGObjectModelFactoryOld and stores the results,
 * and the getters only read those fields. Keyed connections are spread by direction into four
 * multimaps: key types and keyed types, each indexed by the from side or the to side. putInMap
 * also adds the subtypes of both ends to these maps. isKeyOfTo and isKeyOfFrom read the maps and
 * also accept subtypes of a stored value. Every field except the four maps stays null until init
 * runs.
 */
package com.lanvilin.dal.rg.old;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.hib.ir.IRConnectionTypeHib;
import com.lanvilin.dal.hib.ir.IRItemTypeHib;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class RGConnectionType extends RGEntityType implements IRConnectionType {
	
	private static final long serialVersionUID = 8361423898745674274L;

	private Set<? extends IRItemType> possibleItemTypesFrom;
	private Set<? extends IRItemType> possibleItemTypesTo;
	private Set<Pair<IRItemType, IRItemType>> possibleConnections;
	
	private Map<IRConnectionType, Integer> subTypesTree;
	
	private Set<? extends IRItemType> keyedTypes;
	
	/**
	 * The four maps start empty here, so the single-type lookups below return an empty set rather
	 * than failing when init has not run.
	 */
	private Map<IRItemType, Set<IRItemType>> keyTypesOfFrom = new HashMap<IRItemType, Set<IRItemType>>();
	private Map<IRItemType, Set<IRItemType>> keyedTypesByFrom = new HashMap<IRItemType, Set<IRItemType>>();
	private Map<IRItemType, Set<IRItemType>> keyTypesOfTo = new HashMap<IRItemType, Set<IRItemType>>();
	private Map<IRItemType, Set<IRItemType>> keyedTypesByTo = new HashMap<IRItemType, Set<IRItemType>>();

	private Set<? extends IRConnectionType> subTypes;
	private IRConnectionType superType;
	private IRConnectionType ancestorSuperType;
	private List<IRConnectionType> allSuperTypes;
	
	protected RGConnectionType(IRConnectionTypeHib irConnectionType) {
		super(irConnectionType);
	}

	@SuppressWarnings("unchecked")
	protected void init(IRConnectionTypeHib ircon) {
		
		super.init(ircon);
		this.possibleItemTypesFrom = RGObjectModelFactoryOld.MaintenanceTool.convertItemTypeToRGPlatform(ircon.getPossibleItemTypesFrom());
		this.possibleItemTypesTo = RGObjectModelFactoryOld.MaintenanceTool.convertItemTypeToRGPlatform(ircon.getPossibleItemTypesTo());
		this.possibleConnections = new HashSet<Pair<IRItemType,IRItemType>>();

		// Both ends of each pair must really be IRItemTypeHib instances, or the cast throws
		// ClassCastException. The same holds for every cast to a Hib type in this class.
		for (Pair<IRItemTypeVO, IRItemTypeVO> pair : ircon.getPossibleConnections()) {
			IRItemType fromType = RGObjectModelFactoryOld.createItemType((IRItemTypeHib) pair.getFirst());
			IRItemType toType = RGObjectModelFactoryOld.createItemType((IRItemTypeHib) pair.getSecond());

			this.possibleConnections.add(new Pair<IRItemType, IRItemType>(fromType, toType));
		}

		this.subTypesTree = new HashMap<IRConnectionType, Integer>();
		for (Entry<? extends IRConnectionTypeVO, Integer> e : ircon.getSubTypesTree().entrySet()) {
			this.subTypesTree.put(RGObjectModelFactoryOld.createConnectionType((IRConnectionTypeHib) e.getKey()), e.getValue());
		}

		this.keyedTypes = RGObjectModelFactoryOld.MaintenanceTool.convertItemTypeToRGPlatform(ircon.getKeyedTypes());
		this.subTypes = RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(ircon.getSubTypes());
		this.superType = RGObjectModelFactoryOld.createConnectionType((IRConnectionTypeHib) ircon.getSuperType());
		this.ancestorSuperType = RGObjectModelFactoryOld.createConnectionType((IRConnectionTypeHib) ircon.getAncestorSuperType());
		// Super types pass through a HashSet before conversion. The list therefore holds no
		// duplicates, and its order is that of the converted set, not the order getAllSuperTypes
		// returned.
		this.allSuperTypes = new ArrayList<IRConnectionType>();
		this.allSuperTypes.addAll(RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(new HashSet<>(ircon.getAllSuperTypes())));

		// Fresh maps here mean a second call to init discards earlier key entries instead of
		// adding to them.
		this.keyTypesOfFrom = new HashMap<IRItemType, Set<IRItemType>>();
		this.keyedTypesByFrom = new HashMap<IRItemType, Set<IRItemType>>();
		this.keyTypesOfTo = new HashMap<IRItemType, Set<IRItemType>>();
		this.keyedTypesByTo = new HashMap<IRItemType, Set<IRItemType>>();
		
		for (Entry<Pair<IRItemTypeVO, IRItemTypeVO>, Boolean> keyEntry : ircon.getKeyedConnectionsWithDirection().entrySet()) {
			
			// The Boolean tells which end is the master. Example: entry (A, B) with true gives
			// master A and slave B, so keyTypesOfTo gets B -> A and keyedTypesByFrom gets A -> B.
			// With false, the master is B and the slave is A, so keyTypesOfFrom gets A -> B and
			// keyedTypesByTo gets B -> A.
			boolean isKeyConnectionFromMaster = keyEntry.getValue();
			IRItemTypeVO master = isKeyConnectionFromMaster ? keyEntry.getKey().getFirst() : keyEntry.getKey().getSecond();
			IRItemTypeVO slave = isKeyConnectionFromMaster ? keyEntry.getKey().getSecond() : keyEntry.getKey().getFirst();
			
			if (isKeyConnectionFromMaster) {
				putInMap(this.keyTypesOfTo, slave, master);
				putInMap(this.keyedTypesByFrom, master, slave);
			}
			else {
				putInMap(this.keyTypesOfFrom, slave, master);
				putInMap(this.keyedTypesByTo, master, slave);
			}
		}
		
	}
	
	/**
	 * Adds key -> value to the multimap, then widens it with the subtypes that getSubTypes returns
	 * on both sides. Example: key K with subtype K1 and value V with subtypes V1 and V2 yields K
	 * -> {V, V1, V2} and K1 -> {V, V1, V2}. Each end is converted through
	 * RGObjectModelFactoryOld.createItemType on every put.
	 */
	private void putInMap(Map<IRItemType, Set<IRItemType>> map, IRItemTypeVO key, IRItemTypeVO value) {
		MapsUtils.<IRItemType,IRItemType>putInMultiMap(
				map, 
				RGObjectModelFactoryOld.createItemType((IRItemTypeHib) key), 
				RGObjectModelFactoryOld.createItemType((IRItemTypeHib) value));
		
		/*
		 * Adds all value subtypes to current map, including in the key more sub types of key
		 */
		Set<? extends IRItemTypeVO> valueSubTypes = value.getSubTypes();
		
		for (IRItemTypeVO valueType : valueSubTypes) {
			MapsUtils.<IRItemType,IRItemType>putInMultiMap(
					map, 
					RGObjectModelFactoryOld.createItemType((IRItemTypeHib) key), 
					RGObjectModelFactoryOld.createItemType((IRItemTypeHib) valueType));
			
			for (IRItemTypeVO keySubType : key.getSubTypes()) {
				MapsUtils.<IRItemType,IRItemType>putInMultiMap(
						map, 
						RGObjectModelFactoryOld.createItemType((IRItemTypeHib) keySubType), 
						RGObjectModelFactoryOld.createItemType((IRItemTypeHib) value));
				
				MapsUtils.<IRItemType,IRItemType>putInMultiMap(
						map, 
						RGObjectModelFactoryOld.createItemType((IRItemTypeHib) keySubType), 
						RGObjectModelFactoryOld.createItemType((IRItemTypeHib) valueType));
			}
		}
		
		// When the value has no subtypes, the loop above never runs, so this branch still maps
		// each key subtype to the value. Example: K with subtype K1 and a leaf V gives K -> {V}
		// and K1 -> {V}.
		if (valueSubTypes.isEmpty()) {
			for (IRItemTypeVO keySubType : key.getSubTypes()) {
				MapsUtils.<IRItemType,IRItemType>putInMultiMap(
						map, 
						RGObjectModelFactoryOld.createItemType((IRItemTypeHib) keySubType), 
						RGObjectModelFactoryOld.createItemType((IRItemTypeHib) value));
			}
		}
	}

	@Override
	public Set<? extends IRItemType> getPossibleItemTypesFrom() {
		return this.possibleItemTypesFrom;
	}

	@Override
	public Set<? extends IRItemType> getPossibleItemTypesTo() {
		return this.possibleItemTypesTo;
	}
	
	@Override
	public Set<Pair<IRItemType, IRItemType>> getPossibleConnections() {
		return this.possibleConnections;
	}

	/**
	 * Only an exact (from, to) pair matches, through Pair equality. Unlike isKeyOfTo, subtypes of
	 * the stored ends are not accepted here.
	 */
	@Override
	public boolean isPossibleConnection(IRItemType from, IRItemType to) {
		return getPossibleConnections().contains(new Pair<IRItemType, IRItemType>(from, to));
	}
	
	/**
	 * Looks up the keyed types stored for fromItemType as an exact key and returns true when
	 * toItemType is one of them or a subtype of one, checked with isAncestorOf. A from type with
	 * no entry yields an empty set, so the result is false.
	 */
	@Override
	public boolean isKeyOfTo(IRItemType fromItemType, IRItemType toItemType) {
		
		for (IRItemType it : getKeyedTypesByFrom(fromItemType)) {
			if (it.equals(toItemType) || it.isAncestorOf(toItemType)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Mirrors isKeyOfTo in the other direction: the to type selects the entry in keyedTypesByTo,
	 * and the from type is matched against each stored type or its subtypes.
	 */
	@Override
	public boolean isKeyOfFrom(IRItemType fromItemType, IRItemType toItemType) {
		for (IRItemType it : getKeyedTypesByTo(toItemType)) {
			if (it.equals(fromItemType) || it.isAncestorOf(fromItemType)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * A type with no entry falls back to the fresh empty set given to nvl.
	 */
	@Override
	public Set<? extends IRItemType> getKeyTypesOfFrom(IRItemType keyedType) {
		return Utils.<Set<IRItemType>>nvl(this.keyTypesOfFrom.get(keyedType), new HashSet<IRItemType>(0));
	}
	
	/**
	 * Returns the live map, not a copy, so a caller's changes alter what every later lookup on
	 * this object sees.
	 */
	public Map<IRItemType, Set<IRItemType>> getKeyTypesOfFrom() {
		return keyTypesOfFrom;
	}

	@Override
	public Set<? extends IRItemType> getKeyedTypesByFrom(IRItemType keyedType) {
		return Utils.<Set<IRItemType>>nvl(this.keyedTypesByFrom.get(keyedType), new HashSet<IRItemType>(0));
	}
	
	public Map<IRItemType, Set<IRItemType>> getKeyedTypesByFrom() {
		return keyedTypesByFrom;
	}

	@Override
	public Set<? extends IRItemType> getKeyTypesOfTo(IRItemType keyedType) {
		return Utils.<Set<IRItemType>>nvl(this.keyTypesOfTo.get(keyedType), new HashSet<IRItemType>(0));
	}
	
	public Map<IRItemType, Set<IRItemType>> getKeyTypesOfTo() {
		return keyTypesOfTo;
	}

	@Override
	public Set<? extends IRItemType> getKeyedTypesByTo(IRItemType keyedType) {
		return Utils.<Set<IRItemType>>nvl(this.keyedTypesByTo.get(keyedType), new HashSet<IRItemType>(0));
	}
	
	public Map<IRItemType, Set<IRItemType>> getKeyedTypesByTo() {
		return keyedTypesByTo;
	}

	@Override
	public Map<IRConnectionType, Integer> getSubTypesTree() {
		return this.subTypesTree;
	}

	@Override
	public Set<? extends IRItemType> getKeyedTypes() {
		return this.keyedTypes;
	}

	@Override
	public Set<IRConnectionType> getSubTypes() {
		return (Set<IRConnectionType>)(this.subTypes);
	}

	/**
	 * Orders connection types by name. Any other object, including null, returns 1, so this one
	 * compares as greater.
	 */
	@Override
	public int compareTo(Object o) {
		if(!(o instanceof IRConnectionType)) {
			return 1;
		}
		
		return this.getName().compareTo(((IRConnectionType)o).getName());
	}

	@Override
	public IRConnectionType getSuperType() {
		return this.superType;
	}

	@Override
	public IRConnectionType getAncestorSuperType() {
		return this.ancestorSuperType;
	}

	@Override
	public List<IRConnectionType> getAllSuperTypes() {
		return this.allSuperTypes;
	}

	/**
	 * Returns true only when childType is in the converted subtype set, so the check depends on
	 * equals of the stored types.
	 */
	@Override
	public boolean isAncestorOf(IREntityType childType) {
		return getSubTypes().contains(childType);
	}

	@Override
	public String toString() {
		return "ConnectionType: id = " + getId() + ", name = " + getName();
	}

}
