package com.lanvilin.commons.util;

/**
 * Interface to define basic logging operations.
 * 
 * This interface can be implemented to use another logging/reporting utility other than Log4J.
 */
public interface Logger {
    /** 
     * Log a string at DEBUG level using the provided category.
     * @param tag the category to use when logging
     * @param log the text log to register
     */
    public void debug(final String tag, final String log);
    
    /** 
     * Log a string at INFO level using the provided category.
     * @param tag the category to use when logging
     * @param log the text log to register
     */
    public void info(final String tag, final String log);
    
    /**
     * Log a string at WARNING level using the provided category.
     * @param tag the category to use when logging
     * @param log the text log to register
     */
    public void warning(final String tag, final String log);
    
    /** 
     * Log a string at ERROR level using the provided category.
     * @param tag the category to use when logging
     * @param log the text log to register
     */
    public void error(final String tag, final String log);
}
