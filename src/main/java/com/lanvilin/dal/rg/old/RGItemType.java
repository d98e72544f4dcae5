/*
 * Builds an in-memory item type from a persisted IRItemTypeHib in two steps. init copies the type
 * hierarchy into fields: dynasty, subtype tree, direct subtypes, all subtypes and super types.
 * initConnections reloads the persisted type by id to fill the six connection type sets. The
 * hierarchy fields and the connection fields each stay null until their own step runs. The two
 * getPossibleItem methods use isAncestorOf to match this type against a connection type's allowed
 * pairs, so a pair declared for a super type also applies here.
 */
package com.lanvilin.dal.rg.old;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.ir.IRItemTypeHib;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.vo.ir.IRItemTypeFactoryVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class RGItemType extends RGEntityType implements IRItemType {

	private static final long serialVersionUID = -3434894162226367905L;
	private static final ContLogger logger = ContLogger.getLogger(RGItemType.class);
	
	private Set<? extends IRConnectionType> possibleConnectionTypesFromMe;
	private Set<? extends IRConnectionType> possibleConnectionTypesToMe;
	private Set<? extends IRConnectionType> keyConnectionTypesFromMe;
	private Set<? extends IRConnectionType> keyConnectionTypesToMe;
	private Set<? extends IRConnectionType> keyedConnectionTypesFromMe;
	private Set<? extends IRConnectionType> keyedConnectionTypesToMe;
	
	private Set<IRItemType> dynasty;
	
	private Map<IRItemType, Integer> subTypesTree;
	
	private Set<IRItemType> directSubTypes;
	private Set<IRItemType> subTypes;
	
	private IRItemType superType;
	private IRItemType ancestorSuperType;
	private List<IRItemType> allSuperTypes;
	
	protected RGItemType(IRItemTypeHib irItemType) {
		super(irItemType);
	}

	protected void init(IRItemTypeHib irit) {
		
		super.init(irit);
		
		// Copying the converted types into a new HashSet gives the field the Set<IRItemType> type
		// that getDynasty returns. The same pattern repeats below for direct subtypes and
		// subtypes.
		this.dynasty = new HashSet<IRItemType>();
		Set<? extends IRItemType> dynas = RGObjectModelFactoryOld.MaintenanceTool.convertItemTypeToRGPlatform(irit.getDynasty());
		for(IRItemType it : dynas) {
			this.dynasty.add(it);
		}
		
		this.subTypesTree = new HashMap<IRItemType, Integer>();
		// Each source key must be an IRItemTypeHib for the cast to succeed; the Integer values are
		// copied unchanged.
		for(Entry<? extends IRItemTypeVO, Integer> e : irit.getSubTypesTree().entrySet()) {
			this.subTypesTree.put(
					RGObjectModelFactoryOld.createItemType((IRItemTypeHib) e.getKey()), 
					e.getValue());
		}
		
		this.directSubTypes = new HashSet<IRItemType>();
		Set<? extends IRItemType> dirSubs = RGObjectModelFactoryOld.MaintenanceTool.convertItemTypeToRGPlatform(irit.getDirectSubTypes());
		for(IRItemType it : dirSubs) {
			this.directSubTypes.add(it);
		}
		
		this.subTypes = new HashSet<IRItemType>();

		Set<? extends IRItemType> subs = RGObjectModelFactoryOld.MaintenanceTool.convertItemTypeToRGPlatform(irit.getSubTypes());
		for(IRItemType it : subs) {
			this.subTypes.add(it);
		}

		this.superType = RGObjectModelFactoryOld.createItemType((IRItemTypeHib) irit.getSuperType());
		this.ancestorSuperType = RGObjectModelFactoryOld.createItemType((IRItemTypeHib) irit.getAncestorSuperType());
		this.allSuperTypes = new ArrayList<IRItemType>();
		// Super types go through a HashSet first, so duplicates are dropped and the list follows
		// the converted set's order, not the order of getAllSuperTypes.
		this.allSuperTypes.addAll(RGObjectModelFactoryOld.MaintenanceTool.convertItemTypeToRGPlatform(new HashSet<>(irit.getAllSuperTypes())));
	}
	
	/**
	 * Fetches this type again from the persistence layer by its id instead of reusing the object
	 * passed to init. If the lookup throws EntityNotFoundException, the stack trace is printed, a
	 * critical message is logged and the method returns. The six connection sets are then left as
	 * they were, which is null if they were never set.
	 */
	protected void initConnections() {
		IRItemTypeHib irit = null;
		try {
			irit = (IRItemTypeHib) IRItemTypeFactoryVO.findById(this.getId());
		} catch (EntityNotFoundException e) {
			e.printStackTrace();
			logger.critical("Failed to find item by id " + this.getId(), e);
			return;
		}

		this.possibleConnectionTypesFromMe = RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(irit.getPossibleConnectionTypesFromMe());
		this.possibleConnectionTypesToMe = RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(irit.getPossibleConnectionTypesToMe());
		this.keyConnectionTypesFromMe = RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(irit.getKeyConnectionTypesFromMe());
		this.keyConnectionTypesToMe = RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(irit.getKeyConnectionTypesToMe());
		this.keyedConnectionTypesFromMe = RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(irit.getKeyedConnectionTypesFromMe());
		this.keyedConnectionTypesToMe = RGObjectModelFactoryOld.MaintenanceTool.convertConnectionTypeToRGPlatform(irit.getKeyedConnectionTypesToMe());
	}
	
	@Override
	public Set<? extends IRConnectionType> getPossibleConnectionTypesFromMe() {
		return this.possibleConnectionTypesFromMe;
	}

	@Override
	public Set<? extends IRConnectionType> getPossibleConnectionTypesToMe() {
		return this.possibleConnectionTypesToMe;
	}
		
	@Override
	public Set<? extends IRConnectionType> getKeyConnectionTypesFromMe() {
		return this.keyConnectionTypesFromMe;
	}
	
	@Override
	public Set<? extends IRConnectionType> getKeyConnectionTypesToMe() {
		return this.keyConnectionTypesToMe;
	}
	
	@Override
	public Set<? extends IRConnectionType> getKeyedConnectionTypesFromMe() {
		return this.keyedConnectionTypesFromMe;
	}

	@Override
	public Set<? extends IRConnectionType> getKeyedConnectionTypesToMe() {
		return this.keyedConnectionTypesToMe;
	}

	@Override
	public Set<IRItemType> getDynasty() {
		return this.dynasty;
	}

	/**
	 * Collects the from side of every allowed pair whose to side is this type or an ancestor of
	 * it. Example: pairs (A, B) and (C, P), where this type is B and P lists B among its subtypes,
	 * give [A, C]. The list keeps duplicates and follows the set's iteration order.
	 */
	@Override
	public List<IRItemType> getPossibleItemFromOfConnectionTypeToMe(
			IRConnectionType connectionType) {
		
		List<IRItemType> list = new ArrayList<IRItemType>();
		Set<Pair<IRItemType, IRItemType>> possibleConnections = connectionType.getPossibleConnections();
		
		for (Pair<IRItemType, IRItemType> pair : possibleConnections) {
			if (pair.getSecond().equals(this) || pair.getSecond().isAncestorOf(this)) {
				list.add(pair.getFirst());
			}
		}
		return list;
	}

	/**
	 * Uses the same match on the from side of each pair and collects the to side.
	 */
	@Override
	public List<IRItemType> getPossibleItemToOfConnectionTypeFromMe(
			IRConnectionType connectionType) {
		List<IRItemType> list = new ArrayList<IRItemType>();
		Set<Pair<IRItemType, IRItemType>> possibleConnections = connectionType.getPossibleConnections();
		
		for (Pair<IRItemType, IRItemType> pair : possibleConnections) {
			if (pair.getFirst().equals(this) || pair.getFirst().isAncestorOf(this)) {
				list.add(pair.getSecond());
			}
		}
		return list;
	}
	
	@Override
	public Map<IRItemType, Integer> getSubTypesTree() {
		return this.subTypesTree;
	}

	@Override
	public Set<IRItemType> getDirectSubTypes() {
		return this.directSubTypes;
	}
	
	@Override
	public Set<IRItemType> getSubTypes() {
		return this.subTypes;
	}

	/**
	 * Orders item types by name. Any other object, including null, returns 1.
	 */
	@Override
	public int compareTo(Object o) {
		if(!(o instanceof IRItemType)) {
			return 1;
		}
		
		return this.getName().compareTo(((IRItemType)o).getName());
	}

	@Override
	public IRItemType getSuperType() {
		return this.superType;
	}

	@Override
	public IRItemType getAncestorSuperType() {
		return this.ancestorSuperType;
	}

	@Override
	public List<IRItemType> getAllSuperTypes() {
		return this.allSuperTypes;
	}

	/**
	 * Reads the subtype set filled by init, so calling this before init throws
	 * NullPointerException.
	 */
	@Override
	public boolean isAncestorOf(IREntityType childType) {
		return this.subTypes.contains(childType);
	}

	@Override
	public String toString() {
		return "ItemType: id = " + getId() + ", name = " + getName();
	}

}
