/*
 * Builds a single Hibernate SessionFactory once, while the class is being loaded. It starts from
 * the default configuration, overrides the connection settings with values from DBDataConnection
 * and SystemSettings, and adds three IR mapping resources. getSessionFactory then hands every
 * caller that same shared instance. If any step fails, the error is logged and rethrown as
 * ExceptionInInitializerError, so later uses of the class fail rather than getting a null factory.
 * The main method is a small check that opens a transaction, prints the IR item with id 1 and
 * rolls back.
 */
package com.lanvilin.dal.hib.util;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DBDataConnection;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.ir.IRItemFactory;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class HibernateUtil {
	
	private static final ContLogger logger = ContLogger.getLogger(HibernateUtil.class);
	/**
	 * Final and assigned only in the static block, so it is set exactly once; getSessionFactory
	 * never sees it unassigned.
	 */
	private static final SessionFactory sessionFactory;
	
	/**
	 * Runs after configure(), so these values replace any username, password, URL or fetch size
	 * read from the configuration file.
	 */
	private static void configureLogin(Configuration cfg) {
		cfg.setProperty("hibernate.connection.username", DBDataConnection.getUsername());
		cfg.setProperty("hibernate.connection.password", DBDataConnection.getPassword());
		cfg.setProperty("hibernate.connection.url", DBDataConnection.getJDBCDBConnectionString());
		// When the setting is absent the fetch size is 100; the empty-string concatenation turns
		// the int into the String that setProperty requires.
		cfg.setProperty("hibernate.jdbc.fetch_size", SystemSettings.getIntegerProperty("system.defult.fetch.size", 100)+"");
	}

	static {
		try {
			Configuration cfg = new Configuration().configure();
			configureLogin(cfg);
			
			cfg.addResource("com/lanvilin/dal/hib/ir/IRItem.hbm.xml");
            cfg.addResource("com/lanvilin/dal/hib/ir/IRConnection.hbm.xml");
            cfg.addResource("com/lanvilin/dal/hib/ir/IRProperty.hbm.xml");

			// Must come after the addResource calls, because a factory built earlier would not
			// know the IRItem, IRConnection and IRProperty mappings.
			sessionFactory = cfg.buildSessionFactory();
			if(logger.isInfoEnabled()){
				logger.info("buildSessionFactory ok");
			}
		} catch (Throwable ex) {
			if(logger.isCriticalEnabled()){
				logger.critical("Initial SessionFactory creation failed.", ex);
			}
			// Catching Throwable means configuration errors and missing mapping resources also end
			// up here and are reported as a class initialisation failure.
			throw new ExceptionInInitializerError(ex);
		}
	}

	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}
	
	public static void main(String[] args) throws ObjectNotFoundException {
		if(logger.isInfoEnabled()){
			logger.info("Done");
		}
		
		// Loading HibernateUtil for main triggers the static block first, so a broken
		// configuration fails before the transaction starts.
		TransactionManager.begin();
		
		try {
			System.out.println(IRItemFactory.findById(1));
		} catch (EntityNotFoundException e) {
			e.printStackTrace();
		}
		
		// Rolling back leaves the lookup as a read-only check.
		TransactionManager.rollback();
	}
}
