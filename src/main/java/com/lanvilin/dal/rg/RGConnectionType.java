/*
 * Holds one connection type's schema: where it sits in the type hierarchy, which item types may
 * sit at each end, and which end types serve as keys for the other end. Setters and add methods
 * fill every field from outside; the class itself only answers lookups. The four key multimaps are
 * filled through putInMap, which copies each entry to subtypes of both the key and the value.
 * isKeyOfTo and isKeyOfFrom can therefore look up the exact end type and test the other end by
 * equality or ancestry.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RGConnectionType extends RGEntityType
		implements
			IRConnectionType {

	private static final long serialVersionUID = 8361423898745674274L;

	/**
	 * The hierarchy fields start null and stay null until their setters run; the getters return
	 * them exactly as set.
	 */
	private Map<IRConnectionType, Integer> subTypesTree;
	private Set<IRConnectionType> subTypes;
	private IRConnectionType superType;
	private IRConnectionType ancestorSuperType;
	private List<IRConnectionType> allSuperTypes;

	/**
	 * These sets start empty, so the addAll methods work before any setter runs. A setter keeps
	 * the caller's own set instance, so later addAll calls write into that caller's set.
	 */
	private Set<IRItemType> possibleItemTypesFrom = new HashSet<>();
	private Set<IRItemType> possibleItemTypesTo = new HashSet<>();
	private Set<Pair<IRItemType, IRItemType>> possibleConnections = new HashSet<>();
	private Set<IRItemType> keyedTypes = new HashSet<>();
	/**
	 * Multimaps from an end type to related end types; the From and To variants are filled
	 * separately by the add methods below.
	 */
	private Map<IRItemType, Set<IRItemType>> keyTypesOfFrom = new HashMap<>();
	private Map<IRItemType, Set<IRItemType>> keyedTypesByFrom = new HashMap<>();
	private Map<IRItemType, Set<IRItemType>> keyTypesOfTo = new HashMap<>();
	private Map<IRItemType, Set<IRItemType>> keyedTypesByTo = new HashMap<>();

	protected RGConnectionType(Integer id, String name) {
		super(id, name);
	}

	public void setSubTypesTree(Map<IRConnectionType, Integer> subTypesTree) {
		this.subTypesTree = subTypesTree;
	}

	public void setSubTypes(Set<IRConnectionType> subTypes) {
		this.subTypes = subTypes;
	}

	public void setSuperType(IRConnectionType superType) {
		this.superType = superType;
	}

	public void setAncestorSuperType(IRConnectionType ancestorSuperType) {
		this.ancestorSuperType = ancestorSuperType;
	}

	public void setAllSuperTypes(List<IRConnectionType> allSuperTypes) {
		this.allSuperTypes = allSuperTypes;
	}

	public void setPossibleItemTypesFrom(Set<IRItemType> possibleItemTypesFrom) {
		this.possibleItemTypesFrom = possibleItemTypesFrom;
	}

	public void addAllPossibleItemTypesFrom(Set<IRItemType> possibleItemTypesFrom) {
		this.possibleItemTypesFrom.addAll(possibleItemTypesFrom);
	}

	public void setPossibleItemTypesTo(Set<IRItemType> possibleItemTypesTo) {
		this.possibleItemTypesTo = possibleItemTypesTo;
	}

	public void addAllPossibleItemTypesTo(Set<IRItemType> possibleItemTypesTo) {
		this.possibleItemTypesTo.addAll(possibleItemTypesTo);
	}

	public void setPossibleConnections(Set<Pair<IRItemType, IRItemType>> possibleConnections) {
		this.possibleConnections = possibleConnections;
	}

	public void addAllPossibleConnections(Set<Pair<IRItemType, IRItemType>> possibleConnections) {
		this.possibleConnections.addAll(possibleConnections);
	}

	public void setKeyedTypes(Set<IRItemType> keyedTypes) {
		this.keyedTypes = keyedTypes;
	}

	public void addKeyedTypes(IRItemType keyedType) {
		keyedTypes.add(keyedType);
	}

	public void setKeyedTypesByFrom(Map<IRItemType, Set<IRItemType>> keyedTypesByFrom) {
		this.keyedTypesByFrom = keyedTypesByFrom;
	}

	public void setKeyedTypesByTo(Map<IRItemType, Set<IRItemType>> keyedTypesByTo) {
		this.keyedTypesByTo = keyedTypesByTo;
	}

	public void setKeyTypesOfFrom(Map<IRItemType, Set<IRItemType>> keyTypesOfFrom) {
		this.keyTypesOfFrom = keyTypesOfFrom;
	}

	public void setKeyTypesOfTo(Map<IRItemType, Set<IRItemType>> keyTypesOfTo) {
		this.keyTypesOfTo = keyTypesOfTo;
	}

	public void addKeyedTypesByFrom(RGItemType key, RGItemType value) {
		putInMap(keyedTypesByFrom, key, value);
	}

	public void addKeyedTypesByTo(RGItemType key, RGItemType value) {
		putInMap(keyedTypesByTo, key, value);
	}

	public void addKeyTypesOfFrom(RGItemType key, RGItemType value) {
		putInMap(keyTypesOfFrom, key, value);
	}

	public void addKeyTypesOfTo(RGItemType key, RGItemType value) {
		putInMap(keyTypesOfTo, key, value);
	}

	/**
	 * Adds key to value, then spreads the entry over getSubTypes of both. For key K with subtypes
	 * {K1} and value V with subtypes {V1, V2}, it records K to V, V1 and V2, and K1 to V, V1 and
	 * V2. When V has no subtypes, the loop adds nothing, so the branch below still records K1 to
	 * V.
	 */
	private void putInMap(Map<IRItemType, Set<IRItemType>> map, RGItemType key, RGItemType value) {
		MapsUtils.putInMultiMap(map, key, value);
		Set<IRItemType> valueSubTypes = value.getSubTypes();
		for (IRItemType valueType : valueSubTypes) {
			MapsUtils.putInMultiMap(map, key, valueType);
			for (IRItemType keySubType : key.getSubTypes()) {
				MapsUtils.putInMultiMap(map, keySubType, value);
				MapsUtils.putInMultiMap(map, keySubType, valueType);
			}
		}
		if (valueSubTypes.isEmpty()) {
			for (IRItemType keySubType : key.getSubTypes()) {
				MapsUtils.putInMultiMap(map, keySubType, value);
			}
		}
	}

	@Override
	public Set<IRItemType> getPossibleItemTypesFrom() {
		return possibleItemTypesFrom;
	}

	@Override
	public Set<IRItemType> getPossibleItemTypesTo() {
		return possibleItemTypesTo;
	}

	@Override
	public Set<Pair<IRItemType, IRItemType>> getPossibleConnections() {
		return possibleConnections;
	}

	@Override
	public boolean isPossibleConnection(IRItemType from, IRItemType to) {
		// Exact pair lookup in the set, with no ancestry check on either type.
		return getPossibleConnections().contains(new Pair<IRItemType, IRItemType>(from, to));
	}

	@Override
	public boolean isKeyOfTo(IRItemType fromItemType, IRItemType toItemType) {
		for (IRItemType it : getKeyedTypesByFrom(fromItemType)) {
			if (it.equals(toItemType) || it.isAncestorOf(toItemType)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isKeyOfFrom(IRItemType fromItemType, IRItemType toItemType) {
		for (IRItemType it : getKeyedTypesByTo(toItemType)) {
			if (it.equals(fromItemType) || it.isAncestorOf(fromItemType)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Set<? extends IRItemType> getKeyTypesOfFrom(IRItemType keyedType) {
		return Utils.nvl(keyTypesOfFrom.get(keyedType), new HashSet<IRItemType>(0));
	}

	public Map<IRItemType, Set<IRItemType>> getKeyTypesOfFrom() {
		return keyTypesOfFrom;
	}

	@Override
	public Set<? extends IRItemType> getKeyedTypesByFrom(IRItemType keyedType) {
		return Utils.nvl(keyedTypesByFrom.get(keyedType), new HashSet<IRItemType>(0));
	}

	public Map<IRItemType, Set<IRItemType>> getKeyedTypesByFrom() {
		return keyedTypesByFrom;
	}

	@Override
	public Set<? extends IRItemType> getKeyTypesOfTo(IRItemType keyedType) {
		return Utils.nvl(keyTypesOfTo.get(keyedType), new HashSet<IRItemType>(0));
	}

	public Map<IRItemType, Set<IRItemType>> getKeyTypesOfTo() {
		return keyTypesOfTo;
	}

	@Override
	public Set<? extends IRItemType> getKeyedTypesByTo(IRItemType keyedType) {
		return Utils.nvl(keyedTypesByTo.get(keyedType), new HashSet<IRItemType>(0));
	}

	public Map<IRItemType, Set<IRItemType>> getKeyedTypesByTo() {
		return keyedTypesByTo;
	}

	@Override
	public Map<IRConnectionType, Integer> getSubTypesTree() {
		return subTypesTree;
	}

	@Override
	public Set<? extends IRItemType> getKeyedTypes() {
		return keyedTypes;
	}

	@Override
	public Set<IRConnectionType> getSubTypes() {
		return subTypes;
	}

	@Override
	public int compareTo(Object o) {
		if (!(o instanceof IRConnectionType)) {
			return 1;
		}
		return this.getName().compareTo(((IRConnectionType) o).getName());
	}

	@Override
	public IRConnectionType getSuperType() {
		return superType;
	}

	@Override
	public IRConnectionType getAncestorSuperType() {
		return ancestorSuperType;
	}

	@Override
	public List<IRConnectionType> getAllSuperTypes() {
		return allSuperTypes;
	}

	@Override
	public boolean isAncestorOf(IREntityType childType) {
		return getSubTypes().contains(childType);
	}

	@Override
	public String toString() {
		return "ConnectionType: id = " + this.getId() + ", name = " + this.getName();
	}
}
