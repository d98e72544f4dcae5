/*
 * Opens a transaction, looks up the task with id 17, prints any not-found error, then commits.
 */
package com.lanvilin.external.notification.test;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.notification.TaskFactory;

public class TestHibernate {

	
	public static void main(String[] args) {
		TransactionManager.begin();
		try {
			TaskFactory.findById(17);
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
		}
		// Reached even after a not-found error.
		TransactionManager.commit();

	}

}
