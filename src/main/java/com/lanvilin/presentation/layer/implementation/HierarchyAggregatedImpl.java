package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.layer.HierarchyAggregated;
import com.lanvilin.presentation.layer.PresentationSession;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Counts the connections between the hierarchies of the given root items: a root stands for
 * itself and every item contained in it, at any depth. Direct counters count the direct
 * relations between two hierarchies; indirect counters count the items of one hierarchy that
 * are reached from the other through chains of direct relations.
 */
public class HierarchyAggregatedImpl implements HierarchyAggregated {

	private final Map<PresentationItem, PresentationItem> rootOf = new HashMap<PresentationItem, PresentationItem>();
	private final Map<Pair<PresentationItem, PresentationItem>, Integer> directCounters = new HashMap<Pair<PresentationItem, PresentationItem>, Integer>();
	private final Map<Pair<PresentationItem, PresentationItem>, Integer> indirectCounters = new HashMap<Pair<PresentationItem, PresentationItem>, Integer>();

	public HierarchyAggregatedImpl(PresentationLayerImpl layer, Set<PresentationItem> items) throws PresentationLayerException {
		for (PresentationItem root : items) {
			addHierarchy(root, root);
		}
		for (Map.Entry<PresentationItem, PresentationItem> entry : rootOf.entrySet()) {
			for (PresentationConnection connection : entry.getKey().getAllDirectRelationsFromMe()) {
				count(directCounters, entry.getValue(), (PresentationItem) connection.getItemTo());
			}
			for (PresentationItem reached : getIndirectConnectedItemsOf(layer, entry.getKey(), true)) {
				count(indirectCounters, entry.getValue(), reached);
			}
		}
	}

	private void addHierarchy(PresentationItem root, PresentationItem item) {
		if (rootOf.put(item, root) == null) {
			for (PresentationItem contained : item.getAllItemsContainedInMe()) {
				addHierarchy(root, contained);
			}
		}
	}

	private void count(Map<Pair<PresentationItem, PresentationItem>, Integer> counters, PresentationItem fromRoot, PresentationItem to) {
		PresentationItem toRoot = rootOf.get(to);
		if (toRoot != null && !toRoot.equals(fromRoot)) {
			counters.merge(new Pair<PresentationItem, PresentationItem>(fromRoot, toRoot), 1, Integer::sum);
		}
	}

	@Override
	public int countDirectedConnections(PresentationItem first, PresentationItem second) {
		Integer count = directCounters.get(new Pair<PresentationItem, PresentationItem>(first, second));
		return count == null ? 0 : count;
	}

	@Override
	public int countNonDirectedConnections(PresentationItem first, PresentationItem second) {
		return countDirectedConnections(first, second) + countDirectedConnections(second, first);
	}

	/**
	 * The roots whose hierarchies are connected, directly or indirectly, with the start item's.
	 */
	@Override
	public Set<PresentationItem> getAllConnectedItems(PresentationItem startItem) {
		Set<PresentationItem> result = new HashSet<PresentationItem>();
		for (Map<Pair<PresentationItem, PresentationItem>, Integer> counters : Arrays.asList(directCounters, indirectCounters)) {
			for (Pair<PresentationItem, PresentationItem> pair : counters.keySet()) {
				if (pair.getFirst().equals(startItem)) {
					result.add(pair.getSecond());
				} else if (pair.getSecond().equals(startItem)) {
					result.add(pair.getFirst());
				}
			}
		}
		return result;
	}

	public Map<Pair<PresentationItem, PresentationItem>, Integer> getDirectCounters() {
		return directCounters;
	}

	public Map<Pair<PresentationItem, PresentationItem>, Integer> getIndirectCounters() {
		return indirectCounters;
	}

	/**
	 * The items reached from the item (or, when <code>from</code> is false, leading to it)
	 * through chains of two or more direct relations, and not through one alone.
	 */
	public static Set<PresentationItem> getIndirectConnectedItemsOf(PresentationLayerImpl layer, PresentationItem item, boolean from) {
		Set<PresentationItem> direct = new HashSet<PresentationItem>(related(item, from));
		Set<PresentationItem> reached = new HashSet<PresentationItem>(direct);
		LinkedList<PresentationItem> queue = new LinkedList<PresentationItem>(direct);
		while (!queue.isEmpty()) {
			for (PresentationItem next : related(queue.removeFirst(), from)) {
				if (reached.add(next)) {
					queue.add(next);
				}
			}
		}
		reached.removeAll(direct);
		reached.remove(item);
		return reached;
	}

	/**
	 * The items indirectly connected from the item (first) and to it (second).
	 */
	public static Pair<Set<PresentationItem>, Set<PresentationItem>> getIndirectConnectionsOf(PresentationSession session, PresentationItem item) {
		return new Pair<Set<PresentationItem>, Set<PresentationItem>>(getIndirectConnectedItemsOf(null, item, true),
				getIndirectConnectedItemsOf(null, item, false));
	}

	private static Set<? extends PresentationItem> related(PresentationItem item, boolean from) {
		return from ? item.getAllItemsDirectlyRelatedFromMe() : item.getAllItemsDirectlyRelatedToMe();
	}
}
