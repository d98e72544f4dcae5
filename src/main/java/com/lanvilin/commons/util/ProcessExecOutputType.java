package com.lanvilin.commons.util;

/**
 * Output type for ProcessExec. Output can be sent to adesignated logger, stored
 * in a string, or just wont be handled
 *
 */
public enum ProcessExecOutputType {
	/**
	 * CONFIDENTIAL_TO_LOGER logs output like OUTPUT_TO_LOGGER but hides the command text.
	 */
	NO_OUTPUT, OUTPUT_TO_STRING, OUTPUT_TO_LOGGER, CONFIDENTIAL_TO_LOGER
}
