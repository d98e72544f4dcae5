/*
 * Adds nothing to LogicalConnection; LogicalModel keeps it in a separate holder.
 */
package com.lanvilin.dal.topology.logic;

public  class LogicalConnectionHierarchyAggr extends LogicalConnection{
		
		public LogicalConnectionHierarchyAggr(String uuid, String typeName,
				LogicalNode from, LogicalNode to) {
			super(uuid, typeName, from, to);
		}
	}
