/*
 * Holds one entity type's id and name and the ids of its subtypes, all copied from the value
 * object when the node is built.
 */
package com.lanvilin.rgql;

import com.lanvilin.dal.so.ir.IREntityTypeVO;

import java.util.HashSet;
import java.util.Set;

/*
 *  A node within the IR ontology tree of object types
 */
public class ObjectTypeNode {

	private int id;
	private String name;
	private Set<Integer> children = new HashSet<Integer>();

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ObjectTypeNode(IREntityTypeVO entityType) {
		this.id = entityType.getId();
		this.name = entityType.getName();
		for (IREntityTypeVO curSubEntityType : entityType.getSubTypes()) {
			children.add(curSubEntityType.getId());
		}
	}

	/**
	 * Returns the node's own set, so a caller that changes it also changes what OMCache later
	 * reports.
	 */
	public Set<Integer> getChildren() {
		return children;
	}

}
