package com.lanvilin.dal.so.ir;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * {@code IRItemSet} is a utility class extending {@code HashSet} and employing
 * some {@code IRItem}-specific queries.
 */
public class IRItemSet extends HashSet<IRItem> {
	/**
	 * Fixed because HashSet is Serializable; changing this value stops sets serialized under the
	 * old value from deserializing.
	 */
	private static final long serialVersionUID = 4300127952906158656L;

	/**
	 * Instantiates a new empty {@code IRItemSet} object.
	 */
	public IRItemSet() {
	}

	/**
	 * Instantiates a new {@code IRItemSet} object with the specified set of
	 * {@code IRItem}s.
	 * 
	 * @param set
	 *            {@code IRItem}s to populate the set
	 */
	public IRItemSet(Set<IRItem> set) {
		// Copies the members, so later changes to the given set do not reach this one; a null set
		// throws NullPointerException.
		super(set);
	}

	/**
	 * Implements the
	 * {@code getToOfConnectionsFromByType(String, String, Date)} entity method
	 * for a set of {@code IRItem}s. Returns a set of {@code IRItem}s for which
	 * there is a valid connection of given type(s) with at least one member of
	 * this set and whose type belongs to the given set of types.
	 * 
	 * @param connectionTypes
	 * @param itemsToTypes
	 * @param queryDate
	 * @return the resultant {@code IRItemSet}
	 */
	public IRItemSet getToOfConnectionsFromByType(String connectionTypes,
			String itemsToTypes, Date queryDate) {
		// The whole set is passed to one IRConnectionDVO query, and the result is wrapped in a new
		// IRItemSet; this set is left unchanged.
		return new IRItemSet(IRConnectionDVO.getToOfConnectionsByItemsFromAndConnectionTypeAndItemToType(this,
				connectionTypes, itemsToTypes, queryDate));
	}

	/**
	 * Implements the
	 * {@code getFromOfConnectionsToByType(String, String, Date)} entity method
	 * for a set of {@code IRItem}s. Returns a set of {@code IRItem}s for which
	 * there is a valid connection of given type(s) with at least one member of
	 * this set and whose type belongs to the given set of types.
	 * 
	 * @param connectionTypes
	 * @param itemsFromTypes
	 * @param queryDate
	 * @return the resultant {@code IRItemSet}
	 */
	public IRItemSet getFromOfConnectionsToByType(String connectionTypes,
			String itemsFromTypes, Date queryDate) {
		// Mirror of getToOfConnectionsFromByType in the opposite direction; it also returns a new
		// set and leaves this one unchanged.
		return new IRItemSet(IRConnectionDVO.getFromOfConnectionsByItemsToAndConnectionTypeAndItemFromType(this,
				connectionTypes, itemsFromTypes, queryDate));
	}

	/**
	 * Checks if this item set contains one or more of the given set's members.
	 * 
	 * @param other
	 *            The set to check for contained elements
	 * @return Whether this item set contains one or more of the given set's
	 *         members
	 */
	public boolean containsOneOf(Set<IRItem> other) {
		// Iterates over a copy of other and stops at the first shared member. An empty other
		// returns false.
		for (IRItem o : new HashSet<IRItem>(other)) {
			if (this.contains(o)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the set of items ids contained in this item set.
	 * 
	 * @return a set of ids of all items in this items set
	 */
	public Set<Integer> getIds() {
		// Items with equal ids collapse to one entry, so the result can be smaller than this set.
		Set<Integer> result = new HashSet<Integer>();
		Iterator<IRItem> iter = this.iterator();
		while (iter.hasNext()) {
			result.add(iter.next().getId());
		}
		return result;
	}
}
