package com.lanvilin.commons.entities;

/**
 * Entity which connects two items: the item it comes from and the item it
 * goes to.
 */
public interface Connection extends Entity {
	/**
	 * Item at the target end of the connection; getItemFrom gives the source end.
	 */
	Item getItemTo();
    Item getItemFrom();
}
