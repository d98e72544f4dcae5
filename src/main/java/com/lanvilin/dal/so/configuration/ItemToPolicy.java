/*
 * Read-only link pairing one IR item with a policy, both exposed through getters.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

public interface ItemToPolicy extends ServiceObject{

	public IRItem getItem();
	
	public Policy getPolicy();
}
