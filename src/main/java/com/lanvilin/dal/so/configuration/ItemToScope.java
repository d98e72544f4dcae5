package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

/**
 * Scope<->items relation object
 */
public interface ItemToScope extends ServiceObject {

	/**
	 * @return the item related to this relation
	 */
	public IRItem getItem();

	/**
	 * @return the scope related to this relation
	 */
	public Scope getScope();

}
