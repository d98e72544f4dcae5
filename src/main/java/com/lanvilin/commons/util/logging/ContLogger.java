package com.lanvilin.commons.util.logging;

import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Logger that wraps the JUL logger, manages it and adds layers of abstraction.
 *
 */
public class ContLogger {

    /**
     * Central Map that contain all the available file and console handlers,
     *	and is referenced when a relevant handler is needed.
     */
	private static Map<String, Handler> handlers = new HashMap<>();

    /** Internal Logger. **/
	private Logger logger;

    /** The logger topic. **/
	private String topic;

	/** Indicates whether the logger is already initialized. **/
	private static boolean initialized = false;

	/**
	 * The general console handler is used by several loggers, each of them may have a different
	 * log level.
	 * Because all loggers will print through the common handler, the console printing
	 * functionality is handled externally by this map.
	 **/
	private static Map<String, Boolean> consoleMap = new HashMap<>();

	/**
	 * Constructor.
	 * @param topic the topic of the logger
	 * @param rb the resource bundle to handle localized messages, see {@link Logger}
	 * @param toConsole indicates whether this logger will print to the console
	 */
	public ContLogger(String topic, String rb, boolean toConsole) {
		// JUL returns the same Logger for the same name, so every ContLogger created for a topic
		// shares one underlying logger and its handlers.
		this.logger = Logger.getLogger(topic, rb);

		setProperties(topic, toConsole);
	}
	/**
	 * Constructor.
	 * @param topic the topic of the logger
	 * @param toConsole indicates whether this logger will print to the console
	 */
	public ContLogger(String topic, boolean toConsole) {
		this.logger = Logger.getLogger(topic);

		setProperties(topic, toConsole);
	}
	/**
	 * Constructor.
	 * @param topic the topic of the logger
	 */
	public ContLogger(String topic) {
		this.logger = Logger.getLogger(topic);

		setProperties(topic, false);
	}

	/**
	 * Sets logger properties.
	 * @param topic the logger topic
	 * @param toConsole indicates whether this logger will print to the console
	 */
	private void setProperties(String topic, boolean toConsole) {
		this.topic = topic;

		//disable default handlers
		Handler[] defaultHandlers = this.logger.getHandlers();
		// This clears every handler on the shared logger, including those added by an earlier
		// ContLogger for the same topic or by addTopicHandler.
		for (Handler defaultHandler : defaultHandlers) {
			this.logger.removeHandler(defaultHandler);
		}

		//add the shared file handler
		addHandler(handlers.get("file handler"));

		//the topic has its own console setting in the configuration
		if (consoleMap.get(topic) != null) {
			// Topics listed in the configuration stop forwarding to the root handlers, so the
			// global console handler does not print them twice. Unlisted topics keep parent
			// handlers and ignore toConsole.
			logger.setUseParentHandlers(false);

			//if specified as true for topic
			if (consoleMap.get(topic) || toConsole) {
				// Either the configured flag or the constructor argument turns the console handler
				// on for this topic.
				addTopicHandler(handlers.get("stdout console handler"), topic);
			}
		}
	}

	/**
	 * Returns the internal J.U.L logger.
	 * For internal use only.
	 */
	public Logger getInternalLogger() {
		return this.logger;
	}

	/**
	 * Sets logger level.
	 * @param level the level to set to
	 */
	public void setLevel(int level) {
		// Uses the 0-4 scale of intToLevel. Any other value means FINEST.
		this.logger.setLevel(intToLevel(level));
	}

	/**
	 * Sets logger output format.
	 * @param traceTopic indicates whether to print logger topic
	 * @param traceLocation indicates whether to print logger location
	 * @param traceLogic indicates whether to print logger logic
	 * @param log4jView indicates whether to use log4j view format
	 * @param addMiliseconds indicates whether to print milliseconds
	 */
	public void setFormat(boolean traceTopic, boolean traceLocation, boolean traceLogic, boolean log4jView, boolean addMiliseconds) {
		// Only handlers attached directly to this topic are changed. That includes the shared file
		// handler, so every topic that writes through it gets the new format.
		Handler[] handlers = Logger.getLogger(topic).getHandlers();
		for (Handler handler : handlers) {
			handler.setFormatter(new ContFormatter(traceTopic, traceLocation, traceLogic, log4jView, addMiliseconds));
		}
	}

	/**
	 * Adds handler.
	 * @param handler the handler to add
	 */
	public void addHandler(Handler handler) {
		this.logger.addHandler(handler);
	}

	/**
	 * Logs a {@link Level#FINEST FINEST} message.
	 * @param s the message string
	 */
	public void low(String s) {
		// The three finer levels flush the shared file handler after each record. alert and
		// critical do not flush explicitly.
		this.logger.finest(s);

		//flush output
		handlers.get("file handler").flush();
	}
	/**
	 * Logs a {@link Level#FINEST FINEST} message.
	 * @param s the message string
	 * @param thrown throwing object
	 */
	public void low(String s, Throwable thrown) {
		this.logger.log(Level.FINEST, s, thrown);

		//flush output
		handlers.get("file handler").flush();
	}
	/**
	 * Logs a {@link Level#FINER FINER} message.
	 * @param s the message string
	 */
	public void debug(String s) {
		this.logger.finer(s);

		//flush output
		handlers.get("file handler").flush();
	}
	/**
	 * Logs a {@link Level#FINER FINER} message.
	 * @param s the message string
	 * @param thrown throwing object
	 */
	public void debug(String s, Throwable thrown) {
        this.logger.log(Level.FINER, s, thrown);

		//flush output
		handlers.get("file handler").flush();
	}
	/**
	 * Logs a {@link Level#FINE FINE} message.
	 * @param s the message string
	 */
	public void info(String s) {
		this.logger.fine(s);

		//flush output
		handlers.get("file handler").flush();
	}
	/**
	 * Logs a {@link Level#FINE FINE} message.
	 * @param s the message string
	 * @param thrown throwing object
	 */
	public void info(String s, Throwable thrown) {
        this.logger.log(Level.FINE, s, thrown);

		//flush output
		handlers.get("file handler").flush();
	}
	/**
	 * Logs a {@link Level#WARNING WARNING} message.
	 * @param s the message string
	 */
	public void alert(String s) {
        this.logger.warning(s);
	}
	/**
	 * Logs a {@link Level#WARNING WARNING} message.
	 * @param s the message string
	 * @param thrown throwing object
	 */
	public void alert(String s, Throwable thrown) {
        this.logger.log(Level.WARNING, s, thrown);
	}
	/**
	 * Logs a {@link Level#SEVERE SEVERE} message.
	 * @param s the message string
	 */
	public void critical(String s) {
        this.logger.severe(s);
	}
	/**
	 * Logs a {@link Level#SEVERE SEVERE} message.
	 * @param s the message string
	 * @param thrown throwing object
	 */
	public void critical(String s, Throwable thrown) {
        this.logger.log(Level.SEVERE, s, thrown);
	}
	/**
	 * Logs the entry into the calling method.
	 */
	public void entering() {
		if (isLowDebugEnabled()) {
			// Frame 2 is fixed, so wrapping these calls in another method shifts which class and
			// method are reported.
			this.logger.entering(Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getMethodName());
		}
	}
	/**
	 * Logs the entry into the calling method.
	 * @param object the object to to log
	 */
	public void entering(Object object) {
		if (isLowDebugEnabled()) {
			if (object == null) {
				// A null object is logged as the text "null".
				object = new String("null");
			}

			this.logger.entering(Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getMethodName(), object);
		}
	}
	/**
	 * Logs the entry into the calling method.
	 * @param objects objects to to log
	 */
	public void entering(Object[] objects) {
		if (isLowDebugEnabled()) {
			if (objects == null) {
				// A null array is logged as the single parameter "null".
				this.logger.entering(Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getMethodName(), "null");
			} else {
				this.logger.entering(Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getMethodName(), objects);
			}
		}
	}
	/**
	 * Logs the exit from the calling method.
	 */
	public void exiting() {
		if (isLowDebugEnabled()) {
			this.logger.exiting(Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getMethodName());
		}
	}
	/**
	 * Logs the exit from the calling method.
	 * @param object the object to to log
	 */
	public void exiting(Object object) {
		if (isLowDebugEnabled()) {
			// ContFormatter prints this object as the result.
			this.logger.exiting(Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getMethodName(), object);
		}
	}
	/**
	 * Check if {@link Level#FINEST FINEST} is enabled
	 * @return true if enabled
	 */
	public boolean isLowDebugEnabled() {
		// JUL logs entering and exiting at FINER, but they are guarded by FINEST here, and
		// ContFormatter relabels them as FINEST.
		return this.logger.isLoggable(Level.FINEST);
	}
	/**
	 * Check if {@link Level#FINER FINER} is enabled
	 * @return true if enabled
	 */
	public boolean isDebugEnabled() {
		return this.logger.isLoggable(Level.FINER);
	}
	/**
	 * Check if {@link Level#FINE FINE} is enabled
	 * @return true if enabled
	 */
	public boolean isInfoEnabled() {
		return this.logger.isLoggable(Level.FINE);
	}
	/**
	 * Check if {@link Level#WARNING WARNING} is enabled
	 * @return true if enabled
	 */
	public boolean isAlertEnabled() {
		return this.logger.isLoggable(Level.WARNING);
	}
	/**
	 * Check if {@link Level#SEVERE SEVERE} is enabled
	 * @return true if enabled
	 */
	public boolean isCriticalEnabled() {
		return this.logger.isLoggable(Level.SEVERE);
	}
	/**
	 * Adds a named handler.
	 * This method will be used when additional handlers are to be added to default handlers.
	 * @param handlerName the name of the handler
	 */
	private void addHandler(String handlerName) {
		if (handlerName != null) {
			Handler handler = handlers.get(handlerName);
			if (handler != null) {
				this.logger.addHandler(handler);
			}
		}
	}
	/**
	 * Removes a named handler.
	 * @param handlerName the name of the handler
	 */
	private void removeHandler(String handlerName) {
		Handler handler = handlers.get(handlerName);
		this.logger.removeHandler(handler);
	}

	public static ContLogger getLogger(String topic, String rb, boolean toConsole) {
    	// Only the first getLogger call runs init. Prefix, path and append arguments given on
    	// later calls have no effect.
    	if (!initialized) {
    		init();
    	}

    	return new ContLogger(topic, rb, toConsole);
	}
	public static ContLogger getLogger(String topic, boolean toConsole) {
    	if (!initialized) {
    		init();
    	}

    	return new ContLogger(topic, toConsole);
	}
	public static ContLogger getLogger(String topic) {
    	if (!initialized) {
    		init();
    	}

    	return new ContLogger(topic, false);
	}
	public static ContLogger getLogger(Class c) {
    	if (!initialized) {
    		init();
    	}

    	return new ContLogger(c.getName(), false);
	}

	public static ContLogger getLogger(Object o) {
    	if (!initialized) {
    		init();
    	}

    	return new ContLogger(o.getClass().getName(), false);
	}
	public static ContLogger getLogger(Class c, boolean toConsole) {
    	if (!initialized) {
    		init();
    	}

    	return new ContLogger(c.getName(), toConsole);
	}
	public static ContLogger getLogger(String topic, String prefix) {
    	if (!initialized) {
    		init(prefix, null);
    	}

    	return new ContLogger(topic, false);
	}
	public static ContLogger getLogger(Class c, String prefix) {
    	if (!initialized) {
    		init(prefix, null);
    	}

    	return new ContLogger(c.getName(), false);
	}
	public static ContLogger getLogger(Class c, boolean toConsole, String prefix) {
    	if (!initialized) {
    		init(prefix, null);
    	}

    	return new ContLogger(c.getName(), toConsole);
	}
	public static ContLogger getLogger(String topic, String prefix, Boolean toAppend) {
    	if (!initialized) {
    		init(prefix, toAppend);
    	}

    	return new ContLogger(topic, false);
	}

	public static ContLogger getLogger(Class c, String prefix, Boolean toAppend) {
    	if (!initialized) {
    		init(prefix, toAppend);
    	}

    	return new ContLogger(c.getName(), false);
	}

	public static ContLogger getLogger(Class c, boolean toConsole, String prefix, Boolean toAppend) {
    	if (!initialized) {
    		init(prefix, toAppend);
    	}

    	return new ContLogger(c.getName(), toConsole);
	}

    /**
     * path replaces the configured file path, but only if this call is the one that initializes.
     */
    public static ContLogger getLogger(Class c, String path, String prefix) {
    	if (!initialized) {
    		init(path, prefix, null);
    	}
    	return new ContLogger(c.getName(), false);
	}

	/**
	 * Initializes the logger including handler configurations for all defined topics.
	 * @param overWritePath overwrite path indicator (when not null, path is enforced)
	 * @param prefix a prefix for the log file name
	 * @param toAppend indicates whether to append an existing file
	 */
	private static void init(String overWritePath, String prefix, Boolean toAppend) {
		// The configuration must have a "Logger" topic with "File" and "Topics" elements. "Format"
		// is optional.
		Element logger = ConfigurationManager.getTopic("Logger");

		//file handler default properties
        Integer count = 5;
        // Defaults: 5 rotating files of up to 1000000 bytes each, no append, base name "rg",
        // directory "C:".
        Integer limit = 1000000;
        Boolean append = false;
        String name = "rg";
        String path = "C:";

        //start file handler properties
        Element file = (Element) logger.getElementsByTagName("File").item(0);
        if (overWritePath != null) {
        	path = overWritePath;
        } else if (file.hasAttribute("path")) {
        	path = file.getAttribute("path");
        }

        if (file.hasAttribute("name")) {
        	name = file.getAttribute("name");
        }

        if (prefix != null) {
        	// Example: name "rg" with prefix "svc" gives "rg-svc", and the files become
        	// <path>/rg-svc.0.log through rg-svc.4.log for count 5.
        	name = name + "-" + prefix;
        }

        if (file.hasAttribute("limit")) {
        	// A non-numeric limit or count throws NumberFormatException and aborts init.
        	limit = Integer.parseInt(file.getAttribute("limit"));
        }

        if (file.hasAttribute("count")) {
        	count = Integer.parseInt(file.getAttribute("count"));
        }

        if (file.hasAttribute("append")) {
        	append = Boolean.parseBoolean(file.getAttribute("append"));
        }

        // An explicit argument overrides the configured append flag.
        if (toAppend != null) {
        	append = toAppend;
        }

        //start of file handler initialization
        Formatter formatter = new ContFormatter();

        // Removes the root's default handlers so records are not also printed by the JDK console
        // handler.
        Handler[] defaultHandlers = Logger.getLogger("").getHandlers();
        for (Handler defaultHandler : defaultHandlers) {
                Logger.getLogger("").removeHandler(defaultHandler);
        }

        FileHandler fh = null;
		try {
			// If creation fails, the error is printed and a handler without output is stored under
			// "file handler".
			fh = new FileHandler(path + "/" + name + ".%g.log", limit, count, append);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        handlers.put("file handler", fh != null ? fh : new StreamHandler());
        //end of file handler initialization

        //start of console handler initialization
        StreamHandler och = new ContConsoleHandler(formatter);
        // The console handler starts with the same formatter instance as the file handler.
        handlers.put("stdout console handler", och);
        //end of console handler initialization

        //set same default formatter and level for all handlers
		for (Handler handler : handlers.values()) {
			handler.setFormatter(formatter);
	        // Handlers accept everything, so logger levels alone decide what gets through.
	        handler.setLevel(Level.FINEST);
		}

		//initial global level
		Logger.getLogger("").setLevel(Level.FINEST);

		//start of defining general format
		boolean traceTopic = true;
		boolean traceLogic = false;
		boolean traceLocation = false;
		boolean log4jView = false;
		boolean addMiliseconds = false;

		Element format = (Element) logger.getElementsByTagName("Format").item(0);

		// Without a Format element, handlers keep the default ContFormatter (topic shown,
		// everything else off).
		if (format != null) {
			if (format.hasAttribute("traceTopic")) {
				traceTopic = Boolean.parseBoolean(format.getAttribute("traceTopic"));
			}
			if (format.hasAttribute("traceLogic")) {
				traceLogic = Boolean.parseBoolean(format.getAttribute("traceLogic"));
			}
			if (format.hasAttribute("traceLocation")) {
				traceLocation = Boolean.parseBoolean(format.getAttribute("traceLocation"));
			}
			if (format.hasAttribute("log4jView")) {
				log4jView = Boolean.parseBoolean(format.getAttribute("log4jView"));
			}
			if (format.hasAttribute("showMiliseconds")) {
				addMiliseconds = Boolean.parseBoolean(format.getAttribute("showMiliseconds"));
			}

			//format global is set as default for all handlers
			setGlobalFormat(traceTopic, traceLocation, traceLogic, log4jView, addMiliseconds);
		}

		//end of defining general format

		//per-topic levels override the global level
		Element topics = (Element) logger.getElementsByTagName("Topics").item(0);
		NodeList nl = topics.getElementsByTagName("Topic");

	    if (nl != null && nl.getLength() > 0) {
	        for (int i = 0; i < nl.getLength(); i++) {

	            Element topic = (Element) nl.item(i);
	            String topicName = topic.getAttribute("name");
	            // "level" is required and must be an integer on the intToLevel scale.
	            Integer topicLevel = Integer.parseInt(topic.getAttribute("level"));
                Boolean console = false;

				if (topic.hasAttribute("console")) {
					console = Boolean.parseBoolean(topic.getAttribute("console"));
				}

				// An empty name resolves to the root logger, so that entry sets the global level.
				setTopicLevel(topicLevel, topicName);

	            //when no topic is specified, the assumtion is that it was specified as global
	            if (topicName.equals("")) {
	            	if (console) {
	            		addGlobalHandler(handlers.get("stdout console handler"));
	            	}
	            } else {
	                // Read later by setProperties to decide whether a topic's logger prints to the
	                // console.
	                consoleMap.put(topicName, console);
	            }
	        }
        }

		// Set only after everything above succeeds. If init throws, the next getLogger call runs
		// init again.
		initialized = true;
	}

	private static void init(String prefix, Boolean toAppend) {
		init(null, prefix, toAppend);
	}

	/**
	 * Initializes with the default settings.
	 */
	private static void init() {
		init(null, null, null);
	}

	/**
	 * Sets global format.
	 * @param traceTopic indicates whether to print logger topic
	 * @param traceLocation indicates whether to print logger location
	 * @param traceLogic indicates whether to print logger logic
	 * @param log4jView indicates whether to use log4j view format
	 * @param addMiliseconds indicates whether to print milliseconds
	 */
	public static void setGlobalFormat(boolean traceTopic, boolean traceLocation, boolean traceLogic, boolean log4jView, boolean addMiliseconds) {
		for (Handler handler : handlers.values()) {
			handler.setFormatter(new ContFormatter(traceTopic, traceLocation, traceLogic, log4jView, addMiliseconds));
		}
	}

	/**
	 * Sets format to a specific topic.
	 * @param traceTopic indicates whether to print logger topic
	 * @param traceLocation indicates whether to print logger location
	 * @param traceLogic indicates whether to print logger logic
	 * @param topic the topic to set
	 * @param log4jView indicates whether to use log4j view format
	 * @param addMiliseconds addMiliseconds indicates whether to print milliseconds
	 */
	private static void setGlobalFormat(boolean traceTopic, boolean traceLocation, boolean traceLogic, String topic, boolean log4jView, boolean addMiliseconds) {
		Logger.getLogger(topic).addHandler(handlers.get("file handler"));
		for (Handler handler : Logger.getLogger(topic).getHandlers()) {
			handler.setFormatter(new ContFormatter(traceTopic, traceLocation, traceLogic, log4jView, addMiliseconds));
		}
	}

	/**
	 * Sets global level.
	 * @param level the level to set
	 */
	public static void setGlobalLevel(int level) {
		Logger.getLogger("").setLevel(intToLevel(level));
	}

	/**
	 * Adds global handler.
	 * @param handler handler to add
	 */
	public static void addGlobalHandler(Handler handler) {
		Logger.getLogger("").addHandler(handler);
	}

	/**
	 * Sets topic level.
	 * @param level the level to set
	 * @param topic the target topic
	 */
	public static void setTopicLevel(int level, String topic) {
		Logger.getLogger(topic).setLevel(intToLevel(level));
	}

	/**
	 * Adds topic handler.
	 * @param handler handler to set
	 * @param topic the topic to set
	 */
	public static void addTopicHandler(Handler handler, String topic) {
		Logger.getLogger(topic).addHandler(handler);
	}

	/**
	 * Generates log message highlighted by a line of '=' above and below the text
	 */
	public static String generateNotableMessage(String msg) {

		return generateNotableMessage(msg, "=", true, true);

	}

	public static String generateNotableMessage(String msg, String strToMultiply, boolean up, boolean down) {

		if (msg == null) {
			return "";
		}

		int max = 0;

		String[] lines = msg.split("\n");
		for (String s : lines) {
			max = Math.max(s.length(), max);
		}

		// Bars are as wide as the longest line of msg, e.g. 4 for "ab\nabcd". Either bar can be
		// left out. Null msg gives "".
		return (up? "\n" + Utils.multiplyStr(strToMultiply, max) : "") + "\n" + msg + (down ? "\n" + Utils.multiplyStr(strToMultiply, max) : "");

	}

	/**
	 * Converts int to level.
	 * @param level the level to convert
	 * @return the level represents the given integer value
	 */
	public static Level intToLevel(int level) {
		// 0 SEVERE, 1 WARNING, 2 FINE, 3 FINER. Any other value, including a negative one, gives
		// FINEST.
		if (level == 0) {
			return Level.SEVERE;
		} else if (level == 1) {
			return Level.WARNING;
		} else if (level == 2) {
			return Level.FINE;
		} else if (level == 3) {
			return Level.FINER;
		} else {
			return Level.FINEST;
		}
	}

	public static void main(String[] args) {
    	// The first getLogger call reads the configuration and builds the shared handlers.
    	ContLogger logger = ContLogger.getLogger("Main");
    	logger.debug("Test debug");
    	logger.critical("Test critical");

	}

}
