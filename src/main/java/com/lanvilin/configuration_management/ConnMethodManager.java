/*
 * Looks up the connection methods of the policy linked to an IR item and returns them as a new
 * set, which is empty when the item has no policy or the lookup fails with a Hibernate error.
 * getConnMethodForItem builds on that set to pick one method by its type name.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.so.configuration.ItemToPolicy;
import com.lanvilin.dal.so.configuration.ItemToPolicyFactory;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.HibernateException;

public abstract class ConnMethodManager {

	private static ContLogger logger = ContLogger.getLogger(ConnMethodManager.class.getName());
	
	public static Set<ConnMethod> getConnMethodsForItem(IRItem item) {	
		Set<ConnMethod> connMethods = new HashSet<ConnMethod>(1);
		ItemToPolicy itemToPolicy = null;
		try {
			// A missing policy (ObjectNotFoundException) is ignored silently, while a Hibernate
			// failure is logged as critical; in both cases itemToPolicy stays null and the caller
			// gets an empty set.
			itemToPolicy = ItemToPolicyFactory.findByItem(item);
		}catch(ObjectNotFoundException e) {
		}catch(HibernateException e) {
			logger.critical("Exception occured during fetching policy for item. ", e);
			itemToPolicy = null;
		}
		if(itemToPolicy == null) return connMethods;
		connMethods.addAll(itemToPolicy.getPolicy().getConnMethods());
		return connMethods;
	}
	
	public static ConnMethod getConnMethodForItem(String connMethodName, IRItem item ) {
		Set<ConnMethod> connMethods = getConnMethodsForItem(item);
		for(ConnMethod connMethod: connMethods) {
			// Type names are compared ignoring case, so "SSH" matches "ssh". If several methods
			// share a name, which one is returned depends on HashSet iteration order.
			if(connMethod.getType().getName().equalsIgnoreCase(connMethodName))
				return connMethod;
		}
		// Reached when the item has no policy or no method type matches the given name.
		return null;
	}
}
