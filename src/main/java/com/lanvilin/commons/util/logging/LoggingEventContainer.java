package com.lanvilin.commons.util.logging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A tree of events. Only the last child of a container can hold nested events that are still being
 * started.
 */
class LoggingEventContainer {

	/**
	 * List of sub events.
	 */
	private List<LoggingEvent> events;

	LoggingEventContainer() {
		events = new Vector<LoggingEvent>();
	}

	/**
	 * Adds event.
	 */
	void addEvent(LoggingEvent event) {
		this.events.add(event);
	}

	/**
	 * Clears list of events.
	 */
	void clearEvents() {
		this.events.clear();
	}

	/**
	 * @return the events
	 */
	protected List<LoggingEvent> getEvents() {
		// Returns the live list, so changes by callers affect this container.
		return events;
	}

	/**
	 * @return
	 * 		the most bottom active event
	 */
	public LoggingEventContainer getActiveContainer() {

		// Descends through the last child while it is active and returns the deepest such
		// container. New events are attached there. An earlier sibling that is still active is not
		// considered.
		if (events.isEmpty()) {
			return this;
		}

		LoggingEvent activeEvent = events.get(events.size() - 1);
		if (activeEvent.isActive()) {
			return activeEvent.getActiveContainer();
		} else {
			return this;
		}
	}


	/**
	 * @return the string that represents data about the message
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		// add children events info
		for (LoggingEvent event : events) {
			result.append(event.toString());
		}

		return result.toString();
	}

	/**
	 * Groups only the direct children by name. Three "load" events and one "save" give two entries
	 * with counts 3 and 1. HashSet order is unspecified, so table rows can appear in any order.
	 */
	protected Set<StatisticalUsageInformation> getStatistics() {
		Map<String, StatisticalUsageInformation> map = new HashMap<String, StatisticalUsageInformation>();
		Set<StatisticalUsageInformation> set = null;

		// go trough all events
		for (LoggingEvent event : events) {
			String name = event.getName();

			// try to find statistics for the given event
			StatisticalUsageInformation subInformation = map.get(name);
			if (subInformation == null) {
				subInformation = new StatisticalUsageInformation();
				map.put(name, subInformation);
			}

			subInformation.add(event);
		}

		set = new HashSet<StatisticalUsageInformation>(map.values());

		return set;
	}

	/**
	 * Helper for building statistics for events with the same name.
	 */
	protected static class StatisticalUsageInformation {

		/**
		 * Events affiliated with the statistics.
		 */
		private List<LoggingEvent> events = new Vector<LoggingEvent>();

		/**
		 * Name of this statistics.
		 */
		String getEventName() {
			// All events in one instance share a name because of the grouping, so the first one
			// stands for all.
			if (events.isEmpty()) {
				return null;
			} else {
				return events.get(0).getName();
			}
		}

		/**
		 * @return number of calls
		 */
		int getNumberOfCalls() {
			return events.size();
		}

		/**
		 * @return total time of ended calls.
		 */
		long getTotalTime() {
			long total = 0;

			for (LoggingEvent event : events) {
				// Active events have a negative duration, so they are left out here and counted by
				// getNumberNotEnded instead.
				if (!event.isActive()) {
					total += event.getDuration();
				}
			}

			return total;
		}

		/**
		 * @return number of not finished calls
		 */
		long getNumberNotEnded() {
			long total = 0;

			for (LoggingEvent event : events) {
				if (event.isActive()) {
					++total;
				}
			}

			return total;
		}

		/**
		 * Adds event into statistics.
		 */
		void add(LoggingEvent event) {
			events.add(event);
		}

		/**
		 * @return set of sub statistics
		 */
		Set<StatisticalUsageInformation> getSubUsages() {
			// Merges the children of every call in this group by name. Two "load" calls each with
			// one "parse" child give one "parse" entry with count 2.
			Map<String, StatisticalUsageInformation> map = new HashMap<String, StatisticalUsageInformation>();
			Set<StatisticalUsageInformation> set = null;

			// go trough all events
			for (LoggingEvent event : events) {
				// go trough sub events
				for (LoggingEvent subEvent : event.getEvents()) {
					String name = subEvent.getName();

					// try to find statistics for the given event
					StatisticalUsageInformation subInformation = map.get(name);
					if (subInformation == null) {
						subInformation = new StatisticalUsageInformation();
						map.put(name, subInformation);
					}

					subInformation.add(subEvent);
				}
			}

			set = new HashSet<StatisticalUsageInformation>(map.values());

			return set;
		}
	}
}
