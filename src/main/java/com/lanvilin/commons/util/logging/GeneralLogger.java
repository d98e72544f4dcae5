/*
 * Wraps a java.util.logging Logger that writes to a rotating log file and, optionally, to a
 * console stream. The constructor must run init before setProperties, because init fills the
 * name-keyed handler map that setProperties reads. setProperties strips the logger's existing
 * handlers and attaches the file entry and, if requested, the stdout entry. Every public logging
 * method logs one record and then calls closeOpen, which swaps the file handler for a fresh
 * append-mode one built from the path, limit and count saved by init.
 */
package com.lanvilin.commons.util.logging;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class GeneralLogger {

	/**
	 * Keys are the fixed strings "file handler", "stderr console handler" and "stdout console
	 * handler"; closeOpen replaces the "file handler" entry after each message.
	 */
	private Map<String,Handler> handlers = new HashMap<String,Handler>();
	private Logger logger;
	private String path;
	private int count;
	private int limit;

	public GeneralLogger(String path, String mainName, boolean writeToConsole,int count,int limit) {
		logger = Logger.getLogger(mainName);
		init(path, false, count, limit);

		setProperties(writeToConsole);
	}

	private void setProperties(boolean withConsole) {

		Handler[] defaultHandlers = logger.getHandlers();

		for (Handler defaultHandler : defaultHandlers) {
			logger.removeHandler(defaultHandler);
		}

		if (handlers.get("file handler") != null) {
			addHandler(handlers.get("file handler"));
		}

		// Turning off parent handlers stops records from also reaching the root logger's default
		// console output, so each record is written once per attached handler.
		logger.setUseParentHandlers(false);
		logger.setLevel(Level.FINEST);

		if (withConsole) {
			addHandler(handlers.get("stdout console handler"));
		}
	}

	public Logger getInternalLogger() {
		return logger;
	}

	public void addHandler(Handler handler) {

		logger.addHandler(handler);
	}

	public void removeHandler(Handler handler) {

		logger.removeHandler(handler);
	}

	/**
	 * Logs at FINE, not INFO; it still reaches the handlers because the logger and every stored
	 * handler are set to FINEST.
	 */
	public void info(String s) {

		logger.fine(s);
		closeOpen();
	}

	public void alert(String s) {

		logger.warning(s);
		closeOpen();
	}

	public void alert(String s,Throwable t) {

		logger.log(Level.WARNING,s,t);
		closeOpen();
	}

	public void critical(String s) {

		logger.severe(s);
		closeOpen();
	}

	public void critical(String s,Throwable t) {

		logger.log(Level.SEVERE,s,t);
		closeOpen();
	}
	
	/**
	 * The new handler reuses the path, limit and count saved by init. If it cannot be created, the
	 * stack trace is printed and "file handler" keeps its previous entry, if any.
	 */
	private void closeOpen(){
		
		// Closes the file handler and reopens it in append mode after each message
		if (handlers.get("file handler") != null) {
			// The old handler is closed before the new one is built, which releases its file so
			// the new handler can open the same pattern instead of a differently named one.
			handlers.get("file handler").close();
			removeHandler(handlers.get("file handler"));
		}
		FileHandler fh = null;

		try {

			fh = new FileHandler(path,limit,count,true);
			fh.setFormatter(new ContFormatter());
			fh.setLevel(Level.FINEST);


		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (fh != null) {
			handlers.put("file handler", fh);
			addHandler(handlers.get("file handler"));
		}
		
	}

	private void init(String fileName, Boolean toAppend, int count,int limit) {

		this.path = fileName;
		this.count = count;
		this.limit = limit;

		File f = new File(fileName);
		File parent = f.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs(); //creates the log dir, including missing parent dirs
		}
		
		FileHandler fh = null;

		try {

			// With toAppend false this first handler truncates the current log file, so each run
			// starts a fresh file; later handlers built in closeOpen append.
			fh = new FileHandler(fileName,limit,count,toAppend);


		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (fh != null) {
			handlers.put("file handler", fh);
		}

		ConsoleHandler ech = new ConsoleHandler();
		ech.setLevel(Level.SEVERE);

		handlers.put("stderr console handler", ech);

		StreamHandler och = new ContConsoleHandler(new ContFormatter());

		handlers.put("stdout console handler", och);

		// This loop sets every stored handler to FINEST, including the stderr handler given SEVERE
		// just above.
		for (Handler handler: handlers.values()) {

			handler.setFormatter(new ContFormatter());
			handler.setLevel(Level.FINEST);
		}
	}
	
	public static void main(String[] args){
		
		// The %g in the pattern is replaced by the generation number, so with count 5 and limit
		// 1000000 the output rotates over five files of about one megabyte each.
		GeneralLogger logger = new GeneralLogger("c:\\temp\\healthcheck.%g.log","Main",true,5,1000000);
		logger.info("Test debug");
		logger.critical("Test critical");
		
		logger.critical(ContLogger.generateNotableMessage("Test critical notable"));
	}
}
