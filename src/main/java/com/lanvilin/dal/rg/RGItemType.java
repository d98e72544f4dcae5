/*
 * Holds an item type's place in the type hierarchy and the connection types it may take part in,
 * as plain fields filled by setters and read back through the IRItemType getters. The hierarchy
 * fields start null and the six connection sets start empty. Each setter stores the caller's
 * object itself, so later changes to that object show here. The two lookup methods walk a
 * connection type's possible pairs and call isAncestorOf, which reads the subtype set, so
 * setSubTypes must run before either lookup is used.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RGItemType extends RGEntityType implements IRItemType {

    private static final long serialVersionUID = -3434894162226367905L;

	/**
	 * Possible, key and keyed sets each come as a from-me and to-me pair; the add methods write
	 * into whichever set is current, including one handed in by a setter.
	 */
	private Set<IRConnectionType> possibleConnectionTypesFromMe = new HashSet<IRConnectionType>();
	private Set<IRConnectionType> possibleConnectionTypesToMe = new HashSet<IRConnectionType>();

	private Set<IRConnectionType> keyConnectionTypesFromMe = new HashSet<IRConnectionType>();
	private Set<IRConnectionType> keyConnectionTypesToMe = new HashSet<IRConnectionType>();

	private Set<IRConnectionType> keyedConnectionTypesFromMe = new HashSet<IRConnectionType>();
	private Set<IRConnectionType> keyedConnectionTypesToMe = new HashSet<IRConnectionType>();

	private Set<IRItemType> dynasty;

	/**
	 * These hierarchy fields have no initial value, so each getter returns null until its setter
	 * has run.
	 */
	private Map<IRItemType, Integer> subTypesTree;
	private Set<IRItemType> directSubTypes;
	private Set<IRItemType> subTypes;
	private IRItemType superType;
	private IRItemType ancestorSuperType;
	private List<IRItemType> allSuperTypes;


	protected RGItemType(Integer id, String name) {
		super(id, name);
	}
	
	protected void setDynasty(Set<IRItemType> dynasty) {
		this.dynasty = dynasty;
	}

	public void setSubTypesTree(Map<IRItemType, Integer> subTypesTree) {
	    this.subTypesTree = subTypesTree;
	}

	public void setDirectSubTypes(Set<IRItemType> directSubTypes) {
	    this.directSubTypes = directSubTypes;
	}

	public void setSubTypes(Set<IRItemType> subTypes) {
	    this.subTypes = subTypes;
	}

	public void setSuperType(IRItemType superType) {
	    this.superType = superType;
	}
	
	public void setAncestorSuperType(IRItemType ancestorSuperType) {
	    this.ancestorSuperType = ancestorSuperType;
	}
	
	public void setAllSuperTypes(List<IRItemType> allSuperTypes) {
	    this.allSuperTypes = allSuperTypes;
	}

	public void setPossibleConnectionTypesFromMe(Set<IRConnectionType> possibleConnectionTypesFromMe) {
		this.possibleConnectionTypesFromMe = possibleConnectionTypesFromMe;
	}

	public void addPossibleConnectionTypesFromMe(IRConnectionType connectionType) {
		this.possibleConnectionTypesFromMe.add(connectionType);
	}

    /**
     * The set ignores duplicates; a null argument makes addAll throw NullPointerException.
     */
    public void addAllPossibleConnectionTypesFromMe(Set<IRConnectionType> connectionType) {
        this.possibleConnectionTypesFromMe.addAll(connectionType);
    }

	public void setPossibleConnectionTypesToMe(Set<IRConnectionType> possibleConnectionTypesToMe) {
		this.possibleConnectionTypesToMe = possibleConnectionTypesToMe;
	}

	public void addPossibleConnectionTypesToMe(IRConnectionType connection) {
		this.possibleConnectionTypesToMe.add(connection);
	}

    public void addAllPossibleConnectionTypesToMe(Set<IRConnectionType> connectionType) {
        this.possibleConnectionTypesToMe.addAll(connectionType);
    }


	public void setKeyConnectionTypesFromMe(Set<IRConnectionType> keyConnectionTypesFromMe) {
		this.keyConnectionTypesFromMe = keyConnectionTypesFromMe;
	}

	public void setKeyConnectionTypesToMe(Set<IRConnectionType> keyConnectionTypesToMe) {
		this.keyConnectionTypesToMe = keyConnectionTypesToMe;
	}

	public void setKeyedConnectionTypesFromMe(Set<IRConnectionType> keyedConnectionTypesFromMe) {
		this.keyedConnectionTypesFromMe = keyedConnectionTypesFromMe;
	}

	public void setKeyedConnectionTypesToMe(Set<IRConnectionType> keyedConnectionTypesToMe) {
		this.keyedConnectionTypesToMe = keyedConnectionTypesToMe;
	}

	@Override
	public Set<IRConnectionType> getPossibleConnectionTypesFromMe() {
		return this.possibleConnectionTypesFromMe;
	}

	@Override
	public Set<IRConnectionType> getPossibleConnectionTypesToMe() {
		return this.possibleConnectionTypesToMe;
	}

	@Override
	public Set<IRConnectionType> getKeyConnectionTypesFromMe() {
		return this.keyConnectionTypesFromMe;
	}

	@Override
	public Set<IRConnectionType> getKeyConnectionTypesToMe() {
		return this.keyConnectionTypesToMe;
	}

	@Override
	public Set<IRConnectionType> getKeyedConnectionTypesFromMe() {
		return this.keyedConnectionTypesFromMe;
	}

	@Override
	public Set<IRConnectionType> getKeyedConnectionTypesToMe() {
		return this.keyedConnectionTypesToMe;
	}


	
	@Override
	public Set<IRItemType> getDynasty() {
		return this.dynasty;
	}

	/**
	 * Collects the source side of every pair whose target is this type or an ancestor of it. For
	 * example, pairs (A,B) and (C,D), with this type a subtype of B, give [A]. The result is a
	 * list, so the same source can appear more than once.
	 */
	@Override
	public List<IRItemType> getPossibleItemFromOfConnectionTypeToMe(
			IRConnectionType connectionType) {
		List<IRItemType> list = new ArrayList<IRItemType>();

		for(Pair<IRItemType, IRItemType> pair: connectionType.getPossibleConnections()) {
			// isAncestorOf is called on the pair's target, so that type's subtype set must already
			// be set.
			if(pair.getSecond().equals(this) || pair.getSecond().isAncestorOf(this)) {
				list.add(pair.getFirst());
			}
		}

		return list;
	}

	/**
	 * Mirror of the method above: it matches on the pair's source and collects the targets.
	 */
	@Override
	public List<IRItemType> getPossibleItemToOfConnectionTypeFromMe(
			IRConnectionType connectionType) {
		List<IRItemType> list = new ArrayList<IRItemType>();

		for(Pair<IRItemType, IRItemType> pair: connectionType.getPossibleConnections()) {
			if(pair.getFirst().equals(this) || pair.getFirst().isAncestorOf(this)) {
				list.add(pair.getSecond());
			}
		}

		return list;
	}

	@Override
	public Map<IRItemType, Integer> getSubTypesTree() {
	    return subTypesTree;
	}

	@Override
	public Set<IRItemType> getDirectSubTypes() {
	    return directSubTypes;
	}

	@Override
	public Set<IRItemType> getSubTypes() {
	    return subTypes;
	}

	/**
	 * Orders item types by name with String.compareTo, so ordering is case-sensitive; returning 1
	 * makes this type sort after any object that is not an IRItemType.
	 */
	@Override
	public int compareTo(Object o) {
		if(!(o instanceof IRItemType)) {
			return 1;
		}

		return this.getName().compareTo(((IRItemType) o).getName());
	}
	
	@Override
	public IRItemType getSuperType() {
	    return superType;
	}
	
	@Override
	public IRItemType getAncestorSuperType() {
	    return ancestorSuperType;
	}
	
	@Override
	public List<IRItemType> getAllSuperTypes() {
	    return allSuperTypes;
	}
	
	/**
	 * True only when childType is in the set given to setSubTypes, so a type counts as its own
	 * ancestor only if that set holds it; calling this before that set is given throws
	 * NullPointerException.
	 */
	@Override
	public boolean isAncestorOf(IREntityType childType) {
	    return subTypes.contains(childType);
	}
	
	@Override
	public String toString() {
		return "ItemType: id = " + this.getId() + ", name = " + this.getName();
	}

}
