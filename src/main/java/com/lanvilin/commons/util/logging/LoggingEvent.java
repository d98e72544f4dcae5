package com.lanvilin.commons.util.logging;

import java.util.List;
import java.util.Vector;

/**
 * Event to calc events.
 *
 */
public class LoggingEvent extends LoggingEventContainer {

	/**
	 * Time when the watch was initially started.
	 */
	private long initialTime = -1;

	/**
	 * Time when the watch was ended or -1 if was not ended.
	 */
	private long endTime = -1;

	/**
	 * Name of the event.
	 */
	private String name;

	/**
	 * Messages for the event.
	 */
	private List<String> messages = new Vector<String>();

	/**
	 * The start time is taken here. endTime stays -1 until end() is called.
	 */
	public LoggingEvent(String eventName) {
		this.name = eventName;
		initialTime = System.currentTimeMillis();
	}

	/**
	 * @return the initialTime
	 */
	protected long getInitialTime() {
		return initialTime;
	}

	/**
	 * @return the endTime
	 */
	protected long getEndTime() {
		return endTime;
	}

	/**
	 * @return the duration in milliseconds.
	 */
	protected long getDuration() {
		// Meaningful only after end(). While the event is active the result is negative.
		return endTime - initialTime;
	}

	public boolean isActive() {
		return endTime < 0;
	}

	public void end() {
		// Calling end() again overwrites the end time.
		endTime = System.currentTimeMillis();
	}

	public void attachMessage(String comment) {
		messages.add(comment);
	}

	/**
	 * @return the string that represents data about the message
	 */
	@Override
	public String toString() {

		StringBuffer result = new StringBuffer();

		// write this event information
		long executionTime = endTime - initialTime;
		result.append("-----------------------------------------------------\n");
		result.append("******* ").append(name);

		// Active events print only their name. A 1500 ms event prints "1500 ms (1.5 sec)".
		if (executionTime >= 0) {
			result.append(": ").append(executionTime).append(" ms")
					.append(" (").append(executionTime / 1000.0).append(" sec) \n");
		}

		if (messages.size() > 0) {
			result.append("\n");
			for (String message : messages) {
				// Turns the three-space prefix of the first line into " * ", so each message
				// starts with a bullet and its later lines stay indented.
				result.append("\n").append(formatMessage("   ", message).replaceFirst("  ", " *"));
			}
		}

		// add children events info
		String childrenData = super.toString();

		if (!childrenData.isEmpty()) {
			result.append(formatMessage("       ", childrenData));
		}

		// Every line, children included, gets a "|", so each nesting level adds one more.
		return formatMessage("|", result.toString()) + '\n';
	}

	/**
	 * split drops trailing empty strings, so a trailing newline is not doubled. Every output line
	 * ends with "\n".
	 */
	public static String formatMessage(String prefix, String message) {
		String[] splittedMessage = message.split("\n");
		StringBuffer formattedMessage = new StringBuffer();

		for (String line : splittedMessage) {
			formattedMessage.append(prefix).append(line).append("\n");
		}

		return formattedMessage.toString();
	}

	/**
	 * @return the name
	 */
	protected String getName() {
		return name;
	}
}
