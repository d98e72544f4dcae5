/*
 * Node wrapping one Item entity; LogicalModel indexes it by uid and filters on the item's type
 * name.
 */
package com.lanvilin.dal.topology.logic;

import com.lanvilin.commons.entities.Item;

public  class LogicalItem extends LogicalNode {

		private Item item;

		public LogicalItem(Item item, String uid, String typeName) {
			super(uid, typeName);
			this.item = item;
		}

		public Item getItem() {
			return item;
		}

		public String toString() {
			return super.toString() + " item = " + item;
		}
	}
