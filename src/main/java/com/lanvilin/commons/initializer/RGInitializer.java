package com.lanvilin.commons.initializer;

import com.lanvilin.commons.rgtask.RGTaskScheduler;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.profiling.MemoryAssessment;
import com.lanvilin.commons.util.profiling.StopwatchManager;
import com.lanvilin.commons.util.threadPool.RGThreadManager;

import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Initializes contributor classes
 * At first attempt
 * 
 *
 */
public class RGInitializer 
{

	/** Current instance of RGInitializer */
	private static RGInitializer instance = null;

	/** Logger instance */
	private static final ContLogger logger = ContLogger.getLogger(RGInitializer.class);

	/**
	 * Get singleton instance
	 * @return
	 */
	public static RGInitializer getInstance() 
	{
		// Created on the first call and returned unchanged by every later call.
		if (instance == null) {
			instance = new RGInitializer();
		}
		return instance;
	}

	/** 
	 * Load initialization treeNodes from XML configuration file
	 */
	private void load() {
		try {
			logger.info("Initializing modules in process ...");
			// Only the first "Starters" element of the "RGInitializer" topic is read. If the topic
			// or element is missing, an exception is thrown and printed, and no module is started.
			Element RGInitializer = ConfigurationManager.getTopic("RGInitializer");
			NodeList starters = RGInitializer.getElementsByTagName("Starters");
			Element starterElem = (Element) starters.item(0);
			NodeList nodes = starterElem.getElementsByTagName("Invoke");
			invokeAll(nodes, "initialize");
			logger.info("Modules initialization completed successfully");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Invoke classes with given nodes an try to call given method with no arguments
	 * @param nodes
	 * @param funcname
	 */
	private void invokeAll(NodeList nodes, String funcname) {
		// Classes are handled in document order, so a module that depends on another must be
		// listed after it.
		for (int i = 0; i < nodes.getLength(); i++) {
			Element treeNode = (Element) nodes.item(i);
			String className = treeNode.getAttribute("name");
			initClass(className, funcname);
		}
	}
	

	/**
	 * Load and initialize class and try to figure out the given 
	 * method, call it
	 * 
	 * @param className
	 * @param funcname
	 */
	private void initClass(String className, String funcname) {
		// Each class has its own try block. A class that cannot be loaded, built or called is
		// printed and skipped, and the remaining classes still run.
		try {
			logger.info("Loading " + className);
			@SuppressWarnings("rawtypes")
			Class cls = Class.forName(className);
			// A fresh instance is built on every call. The object that receives terminate is never
			// the one that received initialize.
			Object obj = cls.newInstance();
			@SuppressWarnings("unchecked")
			Method func = cls.getMethod(funcname);
			if (func != null)
				func.invoke(obj);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize all contributors
	 * Should be used on application startup
	 */
	public void init() 
	{
		// Module initializers run before the profiling threads start.
		load();
		//Load Stopwatch Timer Manger which starts a thread to dump time related profiling 
		StopwatchManager.start();
		//Start memory assestment thread if enabled
		MemoryAssessment.start();
	}


	/**
	 * Terminates all open resources
	 * Should be used on application termination
	 */
	public void shutdown() 
	{
		// Internal threads and the task scheduler are stopped before any module's terminate runs.
		try {
			logger.info("Shutdown modules in process ...");

			//Stop thread manager and Stopwatch Timer Manger
			RGThreadManager.getInstance().stop();
			StopwatchManager.stop();

			//Stop memory assessment thread
			MemoryAssessment.stop();
			
			//Call 'stop' in all module extending RGTask and stop RGTS thread 
			RGTaskScheduler.stop();
			
			Element RGInitializer = ConfigurationManager.getTopic("RGInitializer");
			NodeList starters = RGInitializer.getElementsByTagName("Enders");
			Element endersElem = (Element) starters.item(0);
			NodeList nodes = endersElem.getElementsByTagName("Invoke");
			invokeAll(nodes, "terminate");
			logger.info("Modules shutdown process completed successfully");
			
			// Give a sec to other threads - logger should finish his work 
			// before shutting down
			try { Thread.sleep(2000); } catch (InterruptedException e2) { }

			logger.info("Farewell...");
			// When the property is unset this defaults to true, and the JVM exits. Setting it to
			// false leaves the process running.
			if (SystemSettings.getBooleanProperty("system.shutdown.call.exit", Boolean.TRUE)) {
				logger.info("System Exit!!!");
				System.exit(0);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (SystemSettings.getBooleanProperty("system.shutdown.call.exit", Boolean.TRUE)) {
				logger.info("System Exit!!!");
				System.exit(0);
			}
		}
	}

	/**
	 * The server's start; a stop of the process (Ctrl-C, SIGTERM) runs shutdown, which ends it. A handler
	 * rather than a shutdown hook: the JVM closes the log handlers in its own hook, and shutdown's exit
	 * would hang inside one.
	 * @param args
	 */
	public static void main(String[] args) { 
		RGInitializer initializer = RGInitializer.getInstance();
		sun.misc.SignalHandler stop = signal -> initializer.shutdown();
		sun.misc.Signal.handle(new sun.misc.Signal("INT"), stop);
		sun.misc.Signal.handle(new sun.misc.Signal("TERM"), stop);
		initializer.init();
	}

}
