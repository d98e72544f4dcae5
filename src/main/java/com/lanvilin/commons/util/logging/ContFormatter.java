package com.lanvilin.commons.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * This class defines the logging format details.
 * It extends the Java JUL abstract Formatter class
 * 
 */
public class ContFormatter extends Formatter {
	
	/**
	 * Fixed depth into the current thread's stack, taken as the frame of the code that issued the
	 * log call. It is only right while the call chain from that code down to format has this exact
	 * depth.
	 */
	private static final int STACK_TRACE_INDEX = 9;
	
	private boolean traceTopic = true;
	private boolean traceLocation = false;
	private boolean traceLogic = false;
	private boolean log4jView = false;
	private boolean addMiliseconds = false;

	/**
	 * Constructor. Use default values.
	 */
	public ContFormatter() {	}
	
	/**
	 * Constructor.
	 * @param traceTopic indicates whether to print the topic (the class name)
	 * @param traceLocation indicates whether to print the file name and the line that the logging was called from
	 * @param traceLogic indicates whether to print the class and method name the logging was called from
	 * @param log4jView indicates whether to print a log4j like layout type text format
	 * @param addMiliseconds indicates whether to print miliseconds time in the timestamp
	 */
	public ContFormatter(boolean traceTopic, boolean traceLocation, boolean traceLogic, boolean log4jView, boolean addMiliseconds) {
		this.traceTopic = traceTopic;
		this.traceLocation = traceLocation;
		this.traceLogic = traceLogic;
		this.log4jView = log4jView;
		this.addMiliseconds = addMiliseconds;
	}
	
	@Override
	public String format(LogRecord log) {
		// Logger.entering and Logger.exiting produce messages starting with these words. A record
		// without a message, such as one for an exception's missing message, is neither.
		boolean isEntering = log.getMessage() != null && log.getMessage().startsWith("ENTRY");
		boolean isExiting = log.getMessage() != null && log.getMessage().startsWith("RETURN");
		
		if (isEntering || isExiting) {
			// This changes the record itself, so any handler that formats the same record
			// afterwards also sees FINEST.
			log.setLevel(Level.FINEST);
		}
		
		StringBuilder s = new StringBuilder();
		Date date = new Date(log.getMillis());
		String dateFormat = "dd/MM/yyyy HH:mm:ss";
		
		if (addMiliseconds) {
			dateFormat += ".SSS";
		}
		
		// A new SimpleDateFormat is built on every call, because the class is not thread-safe and
		// format can run on several threads.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		
		if (log4jView) {
			// Levels not listed here, such as INFO or CONFIG, fall back to "LOW".
			String severity = "LOW";
			
			if (log.getLevel() == Level.FINEST) {
				severity = "LOW";
			} else if (log.getLevel() == Level.FINER) {
				severity = "DEBUG";
			} else if (log.getLevel() == Level.FINE) {
				severity = "INFO";
			} else if (log.getLevel() == Level.WARNING) {
				severity = "ALERT";
			} else if (log.getLevel() == Level.SEVERE) {
				severity = "CRITICAL";
			}
			
			s.append(severity + ": ");
		}
		
		//Timestamp
		s.append(sdf.format(date));
		s.append(" - ");
		s.append(log.getThreadID());
		
		if (!log4jView) {
			// Same 0-4 scale as ContLogger.intToLevel, e.g. FINE prints "#2". Unlisted levels
			// print "#4".
			int severity = 4;
			
			if (log.getLevel() == Level.FINEST) {
				severity = 4;
			} else if (log.getLevel() == Level.FINER) {
				severity = 3;
			} else if (log.getLevel() == Level.FINE) {
				severity = 2;
			} else if (log.getLevel() == Level.WARNING) {
				severity = 1;
			} else if (log.getLevel() == Level.SEVERE) {
				severity = 0;
			}
			
			s.append(" - #" + severity);
		}
		
		StackTraceElement[] steArr = Thread.currentThread().getStackTrace();
		
		// Clamped so a stack shorter than the fixed depth uses its last frame instead of going out
		// of bounds.
		StackTraceElement ste = steArr[Math.min(STACK_TRACE_INDEX, steArr.length - 1)];
		
		if (isTraceLocation()) {
			s.append(" - ");
			s.append(ste.getFileName());
			s.append(":");
			s.append(ste.getLineNumber());
		}
		
		if (isTraceLogic()) {
			s.append(" - ");
			s.append(ste.getClassName());
			s.append(":");
			s.append(ste.getMethodName());
		}
		
		if (isTraceTopic()) {
			s.append(" - ");
			s.append(log.getLoggerName());
		}

		if (isEntering) {
			s.append(" - Starting ");
			s.append(log.getSourceMethodName());
			s.append("(");
			
		   // Parameters are printed as "name(a,b,c)", a null entry as "null".
		   if (log.getParameters() != null) {
				Object[] params = log.getParameters();
				int index = 0;
				for (Object param : params) {
					if (index++ > 0) {
						s.append(",");
					}
					
					s.append(param);
				}
			}	
			
		   s.append(")");
		} else if (isExiting) {
			s.append(" - ");
			s.append(log.getSourceMethodName());
			s.append(" finished - result:");
			   
			if (log.getParameters() != null) {
				s.append(" ");
				Object[] params = log.getParameters();
				// An exit record carries the result as its only parameter, so only the first one
				// is printed.
				s.append(params[0]);
			}
		} else {
			s.append(" - ");
			// Parameters and a resource-bundle key are resolved as JUL does; a record without a
			// message prints "null".
			s.append(log.getMessage() == null ? null : formatMessage(log));
		}
				
		// get the stack trace
		if (log.getThrown() != null) {
			// The exception's stack trace follows on separate lines, after the message.
			s.append("\n");
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			log.getThrown().printStackTrace(pw);
			pw.flush();
			sw.flush();
			s.append(sw.toString());
		}
		s.append("\n");
		
		String result = s.toString();
		
		//release
		date = null;
		sdf = null;
		s = null;
		
		return result;
	}

	public boolean isTraceLocation() {
		return traceLocation;
	}

	public void setTraceLocation(boolean traceLocation) {
		this.traceLocation = traceLocation;
	}

	public boolean isTraceLogic() {
		return traceLogic;
	}

	public void setTraceLogic(boolean traceLogic) {
		this.traceLogic = traceLogic;
	}

	public boolean isTraceTopic() {
		return traceTopic;
	}

	public void setTraceTopic(boolean traceTopic) {
		this.traceTopic = traceTopic;
	}
}
