/*
 * Keeps an in-memory topology graph. Nodes live in two sets, one for LogicalItem and one for
 * LogicalOtherGroup, with a parent/child tree over them held in two mirrored maps. Connections are
 * split by subtype into three ConnectionHolders, and each holder indexes its connections by their
 * from and to nodes. The add and remove methods keep all of these structures in step, while the
 * queries union or copy from them. A node appears in getNodes and in the root list only after
 * addNode; setParent and addConnection do not register nodes.
 */
package com.lanvilin.dal.topology.logic;

import com.lanvilin.commons.util.MapsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LogicalModel {

	/**
	 * Holds one connection subtype as a flat set plus from-node and to-node indexes, so per-node
	 * lookups do not scan every connection.
	 */
	private class ConnectionHolder<T extends LogicalConnection> {

		private Set<T> connectionSet = new HashSet<T>();
		private Map<LogicalNode, Set<T>> fromCache = new HashMap<LogicalNode, Set<T>>();
		private Map<LogicalNode, Set<T>> toCache = new HashMap<LogicalNode, Set<T>>();

		public void addConnection(T connection) {
			connectionSet.add(connection);
			// Indexes the connection under both end nodes, so a connection from a node to itself
			// sits under that node in both maps.
			MapsUtils.putInMultiMap(fromCache, connection.getFrom(), connection);
			MapsUtils.putInMultiMap(toCache, connection.getTo(), connection);
		}

		public void removeConnection(T connection) {
			connectionSet.remove(connection);
			// Exceptions are swallowed, so removing a connection that was never indexed, where get
			// returns null, ends without error.
			try {
				fromCache.get(connection.getFrom()).remove(connection);
			} catch (Throwable e) {
			}
			try {
				toCache.get(connection.getTo()).remove(connection);
			} catch (Throwable e) {
			}
		}

		public Set<T> getConnectionSet() {
			// Returns a copy, so callers can change it without touching the holder.
			return new HashSet<T>(connectionSet);
		}

		public Set<T> getConnectionsForNode(LogicalNode node) {
			// Unions both directions; a connection from a node to itself appears once because the
			// result is a set. An unknown node gives an empty set.
			Set<T> result = new HashSet<T>();
			Set<T> a = fromCache.get(node);
			Set<T> b = toCache.get(node);
			if (a != null)
				result.addAll(a);
			if (b != null)
				result.addAll(b);
			return result;
		}
	}

	/**
	 * child2parent and parent2children mirror each other; setParent and remove(LogicalNode) update
	 * both together.
	 */
	private Map<LogicalNode, LogicalNode> child2parent = new HashMap<LogicalNode, LogicalNode>();
	private Map<LogicalNode, Set<LogicalNode>> parent2children = new HashMap<LogicalNode, Set<LogicalNode>>();
	/**
	 * Keyed by item uid. A second item with the same uid replaces the first here, but both stay in
	 * items.
	 */
	private Map<String, LogicalItem> itemId2LogicalItem = new HashMap<String, LogicalItem>();
	private Map<String, LogicalConnectionAtomic> connId2IRAtomicConnection = new HashMap<String, LogicalConnectionAtomic>();
	private ConnectionHolder<LogicalConnectionHierarchyAggr> hierarchyAggrConnections = new ConnectionHolder<LogicalConnectionHierarchyAggr>();
	private ConnectionHolder<LogicalConnectionGroupAggr> groupAggrConnections = new ConnectionHolder<LogicalConnectionGroupAggr>();
	private ConnectionHolder<LogicalConnectionAtomic> atomicConnections = new ConnectionHolder<LogicalConnectionAtomic>();
	private Set<LogicalItem> items = new HashSet<LogicalItem>();
	private Set<LogicalOtherGroup> otherGroups = new HashSet<LogicalOtherGroup>();

	public LogicalItem findItem(String uid) {
		return itemId2LogicalItem.get(uid);
	}
	
	public LogicalConnectionAtomic findAtomicConnection(String uid) {
		return connId2IRAtomicConnection.get(uid);
	}

	/**
	 * Builds a fresh set on each call; connections are not included.
	 */
	public final Set<LogicalNode> getNodes() {
		Set<LogicalNode> result = new HashSet<LogicalNode>();
		result.addAll(getItems());
		result.addAll(getOtherGroups());
		return result;
	}

	/**
	 * Merges the node's connections of all three kinds, in either direction, into a new set.
	 */
	public final Set<LogicalConnection> getConnections(LogicalNode node) {
		Set<LogicalConnection> result = new HashSet<LogicalConnection>();
		Set<LogicalConnectionAtomic> tmpResultAtomic = getAtomicConnections(node);
		if (tmpResultAtomic != null)
			result.addAll(tmpResultAtomic);
		Set<LogicalConnectionGroupAggr> tmpResultGACs = getGroupAggrConnections(node);
		if (tmpResultGACs != null)
			result.addAll(tmpResultGACs);
		Set<LogicalConnectionHierarchyAggr> tmpResultHACs = getHierarchyAggrConnections(node);
		if (tmpResultHACs != null)
			result.addAll(tmpResultHACs);
		return result;
	}
			/**
			 * Detaches the node from any old parent's child set, then adds it to the new parent's
			 * set, creating that set on demand. A null parent is stored as a map key, so getParent
			 * returns null for the node, yet it still drops out of getChildren(null)'s root list.
			 */
			public final void setParent(LogicalNode node, LogicalNode parent) throws Exception {
		LogicalNode oldParent = child2parent.get(node);
		if (oldParent != null) {
			parent2children.get(oldParent).remove(node);
		}
		child2parent.put(node, parent);
		Set<LogicalNode> children = parent2children.get(parent);
		if (children == null) {
			children = new HashSet<LogicalNode>();
			parent2children.put(parent, children);
		}
		children.add(node);
	}


	/**
	 * The casts make Java pick the protected overloads instead of calling this method again. A
	 * LogicalNode of any other subclass is ignored.
	 */
	public final void addNode(LogicalNode node) {
		if (node instanceof LogicalItem) {
			addNode((LogicalItem)node);
		} else if (node instanceof LogicalOtherGroup) {
			addNode((LogicalOtherGroup)node);
		}  
	}


	/**
	 * Registers the item in both the set and the uid index that findItem reads.
	 */
	protected void addNode(LogicalItem irItem) {
		items.add(irItem);
		itemId2LogicalItem.put(irItem.getUid(), irItem);
	}

	protected LogicalItem getLogicalItem(String id) {
		return itemId2LogicalItem.get(id);
	} 



	protected void addNode(LogicalOtherGroup node) {
		otherGroups.add(node);
	}

	/**
	 * Removes children first, then connections, then tree links. A copy of the child set is
	 * iterated, because removing a child also edits its parent's set.
	 */
	public final void remove(LogicalNode node) {
		for (LogicalNode childNode : new HashSet<LogicalNode>(getChildren(node))) {
			remove(childNode);
		}          
		// getConnections builds a new set, so removing connections inside this loop does not
		// disturb the iteration.
		for (LogicalConnection conn : getConnections(node)) {
			remove(conn);
		}
		// child2parent.remove returns the old parent, or null for a root, and that parent's set is
		// the one the node is detached from.
		Set<LogicalNode> siblings = parent2children.get(child2parent.remove(node));
		if (siblings != null)
			siblings.remove(node);
		// Drops the node's own child set, which the recursive removals above have already emptied.
		parent2children.remove(node);
		if (node instanceof LogicalItem) {
			items.remove(node);
			itemId2LogicalItem.remove(((LogicalItem)node).getUid());
		} else if (node instanceof LogicalOtherGroup) {
			otherGroups.remove(node);
		} 		
	}

	public final void remove(LogicalConnection connection) {
		// Atomic connections are also removed from the uid index; the aggregated kinds have no
		// such index.
		if (connection instanceof LogicalConnectionAtomic) {
			atomicConnections.removeConnection((LogicalConnectionAtomic) connection);
			connId2IRAtomicConnection.remove(((LogicalConnectionAtomic) connection).getUid());
		} else if (connection instanceof LogicalConnectionGroupAggr) {
			groupAggrConnections.removeConnection((LogicalConnectionGroupAggr) connection);
		} else if (connection instanceof LogicalConnectionHierarchyAggr) {
			hierarchyAggrConnections.removeConnection((LogicalConnectionHierarchyAggr) connection);
		}
	}

	/**
	 * A null parent asks for roots: every added node that has no child2parent entry. For a
	 * non-null parent the live internal set is returned, not a copy, or an immutable empty set if
	 * the node has no children.
	 */
	public final Set<LogicalNode> getChildren(LogicalNode parent) {
		if (parent == null) {
			Set<LogicalNode> result = new HashSet<LogicalNode>();
			result.addAll(getNodes());
			result.removeAll(child2parent.keySet());
			return result;
		}else {
			Set<LogicalNode> children = parent2children.get(parent);
			if (children == null)
				return Collections.emptySet();
			return children;
		}
	}

	public final LogicalNode getParent(LogicalNode child) {
		return child2parent.get(child);
	}

	/**
	 * blackList must be non-null whenever the node has a parent. A node without a parent gets an
	 * empty set.
	 */
	public final Set<LogicalNode> getSiblings(LogicalNode node, Set<LogicalNode> blackList) {
		Set<LogicalNode> result = new HashSet<LogicalNode>();
		LogicalNode parent = getParent(node);
		if (parent != null) {
			result.addAll(getChildren(parent));
			result.remove(node);
			result.removeAll(blackList);
		}
		return result;
	}

	/**
	 * Only atomic connections get a uid index entry, so findAtomicConnection finds them alone. The
	 * end nodes are not checked against the model.
	 */
	public final void addConnection(LogicalConnectionAtomic connection) throws Exception {
		atomicConnections.addConnection(connection);
		connId2IRAtomicConnection.put(connection.getUid(), connection);
	}
	
	public final void addConnection(LogicalConnectionGroupAggr connection) throws Exception {
		groupAggrConnections.addConnection(connection);
	}
	
	public final void addConnection(LogicalConnectionHierarchyAggr connection) throws Exception {
		hierarchyAggrConnections.addConnection(connection);
	}

	public final Set<LogicalConnectionAtomic> getAtomicConnections(LogicalNode node) {
		return atomicConnections.getConnectionsForNode(node);
	}
	
	public final Set<LogicalConnectionGroupAggr> getGroupAggrConnections(LogicalNode node) {
		return groupAggrConnections.getConnectionsForNode(node);
	}
	
	public final Set<LogicalConnectionHierarchyAggr> getHierarchyAggrConnections(LogicalNode node) {
		return hierarchyAggrConnections.getConnectionsForNode(node);
	}
	

	/**
	 * Intersects the two nodes' connection sets, keeping connections that touch both nodes in
	 * either direction. For example, A->B and B->A are both returned for (A, B).
	 */
	public final Set<LogicalConnection> getConnections(LogicalNode from, LogicalNode to) {
		Set<LogicalConnection> connectionsFrom = getConnections(from);
		Set<LogicalConnection> connectionsTo = getConnections(to);
		if (connectionsTo==null || connectionsFrom==null)
			return null;
		else{
				connectionsFrom.retainAll(getConnections(to));
				return connectionsFrom;
		}
	}
	
	public final Set<LogicalConnection> getConnections() {
		Set<LogicalConnection> resultSet = new HashSet<LogicalConnection>();
		resultSet.addAll(atomicConnections.getConnectionSet());
		resultSet.addAll(groupAggrConnections.getConnectionSet());
		resultSet.addAll(hierarchyAggrConnections.getConnectionSet() );
		return resultSet;
	}
	
	public final Set<LogicalConnectionAtomic> getAllAtomicConnections() {
		return atomicConnections.getConnectionSet();
	}
	
	public final Set<LogicalConnectionHierarchyAggr> getAllHierarchyAggrConnections() {
		return hierarchyAggrConnections.getConnectionSet();
	}
	
	public final Set<LogicalConnectionGroupAggr> getAllGroupAggrConnections() {
		return groupAggrConnections.getConnectionSet();
	}

	/**
	 * Returns the live set, so additions made through it bypass itemId2LogicalItem.
	 */
	public final Set<LogicalItem> getItems() {
		return items;
	}

	/**
	 * Matches on the wrapped Item's type name, not on this node's own typeName. type and each
	 * item's Item must be non-null.
	 */
	public final Set<LogicalItem> getItemsByType(String type) {
		Set<LogicalItem> items = getItems();
		Set<LogicalItem> resultSet = new HashSet<LogicalItem>();
		for (LogicalItem item: items) {
			String itemTypeName = item.getItem().getTypeName();
			if (type.equals(itemTypeName))
				resultSet.add(item);
		}
		return resultSet;
	}

	/**
	 * Matches the public itemTypeName field, not the typeName passed to the constructor.
	 */
	public final Set<LogicalOtherGroup> getOtherGroupByType(String type) {
		Set<LogicalOtherGroup> resultSet = new HashSet<LogicalOtherGroup>();
		Set<LogicalOtherGroup> groups = getOtherGroups();
		for (LogicalOtherGroup group : groups) {
			if (type.equals(group.itemTypeName))
				resultSet.add(group);
		}
		return resultSet;
	}

	public final Set<LogicalOtherGroup> getOtherGroups() {
		return otherGroups;
	}

	/**
	 * Linear scan over nodes and connections comparing locator ids. Unlike LogicalEntity.findById,
	 * it finds only entities present in this model and returns null otherwise.
	 */
	public LogicalEntity findEntityById(String entityId)
	{
		Set<LogicalEntity> allEntities = new HashSet<LogicalEntity>();
		allEntities.addAll(getItems());
		allEntities.addAll(getOtherGroups());
		allEntities.addAll(getConnections());
		for (LogicalEntity entity: allEntities)
		{
			if (entity.getId().equals(entityId))
				return entity;
		}
		return null;
	}
}
