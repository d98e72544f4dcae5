package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.layer.IndirectConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The indirect connections between items of one type: the paths of connections of the root
 * connection type that lead from one of the given items, through one or more items in between,
 * to an item of the same type.
 */
public class IndirectConnectionImpl implements IndirectConnection {

	private final List<IndirectConnectionInfo> paths = new ArrayList<IndirectConnectionInfo>();

	public IndirectConnectionImpl(PresentationLayerImpl layer, Set<Integer> itemsIds, Integer itemsType, String rootConnectionsType, Date queryDate)
			throws PresentationLayerException {
		try {
			IRItemType type = itemsType == null ? null : IRItemTypeFactory.findById(itemsType);
			for (Integer itemId : itemsIds) {
				IRItem start = IRItemFactory.findById(itemId);
				follow(start, start, new LinkedList<String>(), new HashSet<IRItem>(), type, rootConnectionsType, queryDate);
			}
		} catch (EntityNotFoundException e) {
			throw new PresentationLayerException(e);
		}
	}

	private void follow(IRItem start, IRItem current, LinkedList<String> path, Set<IRItem> visited, IRItemType type,
			String connectionType, Date queryDate) {
		visited.add(current);
		Set<IRConnection> connections = queryDate == null ? current.getConnectionsFromMeByType(connectionType)
				: current.getConnectionsFromMeByType(connectionType, queryDate);
		for (IRConnection connection : connections) {
			IRItem next = connection.getItemTo();
			if (visited.contains(next)) {
				continue;
			}
			path.addLast(connection.getType().getName());
			if (path.size() > 1 && (type == null || type.equals(next.getType()))) {
				paths.add(new IndirectConnectionInfo(start.getName(), path.toArray(new String[path.size()]), next.getName(), path.size()));
			}
			follow(start, next, path, visited, type, connectionType, queryDate);
			path.removeLast();
		}
		visited.remove(current);
	}

	@Override
	public Collection<IndirectConnectionInfo> getPaths() {
		return paths;
	}
}
