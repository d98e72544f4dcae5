/*
 * Aggregated edge whose create and expiry dates are always null.
 */
package com.lanvilin.dal.topology.logic;

import java.util.Date;

public  class LogicalConnectionGroupAggr extends LogicalConnection{
		
		public LogicalConnectionGroupAggr(String uuid, String typeName,
				LogicalNode from, LogicalNode to) {
			super(uuid, typeName, from, to);
		}
	
		public Date getCreateDate()
		{
			return null;
		}

		public Date getExpiredDate()
		{
			return null;
		}
	}
