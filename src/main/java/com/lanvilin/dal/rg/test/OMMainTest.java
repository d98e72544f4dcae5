/*
 * Drives a side-by-side check of the new and old object model factories. It initializes each one
 * and logs how long that took, prints the item, connection and property counts of both, and flags
 * any count that differs. It then runs the item, connection and property comparisons, first as
 * full passes and then part by part. Output goes to the logger and, when useSysOut is true, also
 * to standard output; main runs everything with standard output on.
 */
package com.lanvilin.dal.rg.test;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.rg.RGObjectModelFactory;
import com.lanvilin.dal.rg.old.RGObjectModelFactoryOld;

/**
 * Main Test the new object model.
 */
public class OMMainTest
{
	private static final ContLogger logger = ContLogger.getLogger(OMMainTest.class);

	// ------------------------------------------------
	// Static Methods.
	// ------------------------------------------------

	/**
	 * Run the all the test and print results.
	 * @param useSysOut whether to also print to System.out
	 */
	public static void runTest(boolean useSysOut)
	{
		//
		// Init the two factories.
		//
		long start = System.currentTimeMillis();
		if(useSysOut)
			System.out.println("RGObjectModelFactory");
		logger.info("RGObjectModelFactory");
		// start is reset just before each init, so each reported time covers that init alone.
		start = System.currentTimeMillis();
		// The new factory is initialized before the old one, and both are initialized before any
		// count or comparison reads them.
		RGObjectModelFactory.init();
		if(useSysOut)
			System.out.println("RGObjectModelFactory time: " + (System.currentTimeMillis() - start) + "ms");
		logger.info("RGObjectModelFactory time: " + (System.currentTimeMillis() - start));

		if(useSysOut)
			System.out.println("RGObjectModelFactoryOld");
		
		logger.info("RGObjectModelFactoryOld");
		start = System.currentTimeMillis();
		RGObjectModelFactoryOld.init();
		if(useSysOut)
			System.out.println("RGObjectModelFactoryOld time: " + (System.currentTimeMillis() - start) + "ms");
		logger.info("RGObjectModelFactoryOld time: " + (System.currentTimeMillis() - start));

		//
		// Print initial data
		//
		if(useSysOut)
			System.out.println("RGObjectModelFactory");
		if(useSysOut)
			System.out.println("All Items: " + RGObjectModelFactory.getAllItems().size());
		if(useSysOut)
			System.out.println("All Connections: " + RGObjectModelFactory.getAllConnections().size());
		if(useSysOut)
			System.out.println("All Proerprties: " + RGObjectModelFactory.getAllProerprties().size());

		logger.info("RGObjectModelFactory count");
		logger.info("All Items: " + RGObjectModelFactory.getAllItems().size());
		logger.info("All Connections: " + RGObjectModelFactory.getAllConnections().size());
		logger.info("All Proerprties: " + RGObjectModelFactory.getAllProerprties().size());

		if(useSysOut)
			System.out.println("RGObjectModelFactoryOld");
		if(useSysOut)
			System.out.println("All Items: " + RGObjectModelFactoryOld.getAllItems().size());
		if(useSysOut)
			System.out.println("All Connections: " + RGObjectModelFactoryOld.getAllConnections().size());
		if(useSysOut)
			System.out.println("All Proerprties: " + RGObjectModelFactoryOld.getAllProerprties().size());

		logger.info("RGObjectModelFactoryOld count");
		logger.info("All Items: " + RGObjectModelFactoryOld.getAllItems().size());
		logger.info("All Connections: " + RGObjectModelFactoryOld.getAllConnections().size());
		logger.info("All Proerprties: " + RGObjectModelFactoryOld.getAllProerprties().size());
		
		// A count mismatch is only reported, at critical level through generateNotableMessage; it
		// does not stop the detailed comparisons below. The item comparison iterates over the old
		// factory's items.
		if(RGObjectModelFactory.getAllItems().size() != RGObjectModelFactoryOld.getAllItems().size())
		{
			if(useSysOut)
				System.out.println(ContLogger.generateNotableMessage("Items count failed"));
			logger.critical(ContLogger.generateNotableMessage("Items count failed"));
		}
		if(RGObjectModelFactory.getAllConnections().size() != RGObjectModelFactoryOld.getAllConnections().size())
		{
			if(useSysOut)
				System.out.println(ContLogger.generateNotableMessage("Connections count failed"));
			logger.critical(ContLogger.generateNotableMessage("Connections count failed"));
		}
		if(RGObjectModelFactory.getAllProerprties().size() != RGObjectModelFactoryOld.getAllProerprties().size())
		{
			if(useSysOut)
				System.out.println(ContLogger.generateNotableMessage("Proerprties count failed"));
			logger.critical(ContLogger.generateNotableMessage("Proerprties count failed"));
		}

		//
		// Compare
		//
		OMItemTest.test(useSysOut);
		// Each full pass is followed by its part-by-part run. The boolean returned by
		// OMItemTest.test is not used here, so results appear only in the output.
		OMItemTest.IndividualTest(useSysOut);
		OMConnectionTest.test(useSysOut);
		OMConnectionTest.IndividualTest(useSysOut);
		OMPropertyTest.test(useSysOut);
		OMPropertyTest.IndividualTest(useSysOut);
	}

	public static void main(String[] args) 
	{
		// A TransactionScope is opened and closed before the tests start, so runTest itself runs
		// after the scope is closed.
		TransactionScope ts = new TransactionScope();
		ts.close();
		runTest(true);
	}
}
