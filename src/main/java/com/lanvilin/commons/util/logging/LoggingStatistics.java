/*
 * Keeps one tree of timed events per thread and reports it as text. beginEvent attaches each new
 * event under the deepest still-active event, so events started inside others become their
 * children. toString prints a table that groups events by name, giving count, not-ended count and
 * total ended time, repeated for nested levels, followed by the tree dump from the superclass.
 * clear returns that report and then drops all events.
 */
package com.lanvilin.commons.util.logging;

import java.util.Set;

/**
 * Class to calc statistics of the events on the current thread.
 *
 */
public class LoggingStatistics extends LoggingEventContainer {

	/**
	 * Thread local copy of the statistics.
	 */
	private static ThreadLocal threadLocalCopy = new ThreadLocal() {

		// Each thread gets its own LoggingStatistics on its first get, so events from different
		// threads never mix.
		@Override
		protected Object initialValue() {
			return new LoggingStatistics();
		}
	};

	public static final LoggingStatistics getThreadStatistics() {
		return (LoggingStatistics) threadLocalCopy.get();
	}

	/**
	 * Nesting example: begin A, begin B (B goes under A), end B, begin C; A is still active and B
	 * is not, so C goes under A next to B.
	 */
	public LoggingEvent beginEvent(String eventName) {
		LoggingEvent event = new LoggingEvent(eventName);

		getActiveContainer().addEvent(event);

		return event;
	}

	public LoggingEvent beginEvent(String eventName, String additionalInfo) {
		LoggingEvent event = beginEvent(eventName);

		event.attachMessage("Additional Info: " + additionalInfo);

		return event;
	}

	/**
	 * Clears data in the statistics.
	 *
	 * @return
	 * 		the message with statistics that is true before clearing
	 */
	public String clear() {
		// The report is built before the events are cleared, so the caller receives the data being
		// discarded.
		String toString = toString();

		super.clearEvents();

		return toString;
	}

	/**
	 * @return the string that represents data about the message
	 */
	@Override
	public String toString() {

		StringBuffer result = new StringBuffer();

		result.append("\n------ STATISTICS - BEGIN <<<<<<\n");

		result.append(createStatisticsTable());

		// add children events info
		result.append(super.toString());

		result.append("------ STATISTICS - END <<<<<<\n");

		return result.toString();
	}

	public String getMessage() {
		return toString();
	}

	public String getMessageWithStatistics() {
		return toString();
	}

	private String createStatisticsTable() {
		StringBuffer data = new StringBuffer();
		data.append("\n");

		Set<StatisticalUsageInformation> statistics = super.getStatistics();

		// Width check: 80 + 3 + 10 + 3 + 10 + 3 + 14 ("execution time" is longer than its 10-wide
		// field) + "(ms)\n" 5 = 128, so the separator lines are 128 dashes.
		String titles = String.format("%-80s", "event name") + " | "
				+ String.format("%10s", "count") + " | "
				+ String.format("%10s", "not ended") + " | "
				+ String.format("%10s", "execution time") + "(ms)\n";

		data.append(line(titles.length()) + "\n");
		data.append(titles);
		data.append(line(titles.length()) + "\n");

		for (StatisticalUsageInformation statistic : statistics) {
			writeStatistics(statistic, "", data);
		}

		data.append("\n");
		data.append(line(titles.length()) + "\n");

		return data.toString();
	}

	/**
	 * Writes one row, then recurses over the sub-events of every event in this group, merged by
	 * name, with the prefix growing by two spaces per level.
	 */
	private void writeStatistics(StatisticalUsageInformation information,
			String prefix, StringBuffer data) {

		String name = prefix + information.getEventName();

		// Total time sums only ended events; active ones are counted in the not-ended column
		// instead.
		data.append(String.format("%-80s", name)
				+ " | "
				+ String.format("%10s", information.getNumberOfCalls())
				+ " | "
				+ String.format("%10s", information.getNumberNotEnded())
				+ " | "
				+ String.format("%10s", information.getTotalTime())
				+ "ms\n");

		Set<StatisticalUsageInformation> subUsages = information.getSubUsages();
		for (StatisticalUsageInformation subInfo : subUsages) {
			writeStatistics(subInfo, "  " + prefix, data);
		}
	}

	private String line(int width) {
		String line = "";

		for (int i = 0; i < width; i++) {
			line += "-";
		}

		return line;
	}

	/**
	 * split drops trailing empty lines, so the output always ends with exactly one newline; an
	 * empty message gives just the prefix and a newline.
	 */
	public static String formatMessage(String prefix, String message) {
		String[] splittedMessage = message.split("\n");
		StringBuffer formattedMessage = new StringBuffer();

		for (String line : splittedMessage) {
			formattedMessage.append(prefix).append(line).append("\n");
		}

		return formattedMessage.toString();
	}

	public static class RowInfo {
		private String modelName;
		private int count = 0;
		private long totalTime = 0;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getModelName() {
			return modelName;
		}

		public void setModelName(String modelName) {
			this.modelName = modelName;
		}

		public long getTotalTime() {
			return totalTime;
		}

		public void setTotalTime(long totalTime) {
			this.totalTime = totalTime;
		}
	}
}
