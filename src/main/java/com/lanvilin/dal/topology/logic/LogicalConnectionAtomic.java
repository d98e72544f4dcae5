/*
 * Edge that wraps one Connection entity and takes its type name from it; LogicalModel also indexes
 * it by uid.
 */
package com.lanvilin.dal.topology.logic;

import com.lanvilin.commons.entities.Connection;

public class LogicalConnectionAtomic extends LogicalConnection {

		private Connection connection;

		public LogicalConnectionAtomic(Connection conn, String uid,	LogicalItem from, LogicalItem to) {
			// conn must be non-null, because its type name is read here.
			super(uid, conn.getTypeName(), from, to);
			this.connection = conn;
		}

		public Connection getConnection() {
			return connection;
		}
		public String toString()
    	{
    		return super.toString() + " connection = "+ connection; 
    	}
}
