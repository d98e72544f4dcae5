/*
 * Common base for items and other-groups in LogicalModel's tree.
 */
package com.lanvilin.dal.topology.logic;

public abstract class LogicalNode extends LogicalEntity {

		public LogicalNode(String uid, String typeName) {
			super(uid, typeName);
		}

}
