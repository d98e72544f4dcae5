/*
 * Finds outliers among containers that each report a value. addValue records how often each value
 * occurs and which containers reported it. getExceptions then returns the containers whose value
 * differs from the dominant one. Updates and the query run under one lock object, and the lowest
 * and highest helpers are called only inside it.
 */
package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ObjectValueExceptionDetector<Value, ValueContainer> {
	private static final ContLogger logger = ContLogger
			.getLogger(ObjectValueExceptionDetector.class);
	private Object mutex = new Object();

	/**
	 * Counts every recorded pair, repeats included, and is the denominator of the 35 percent rule.
	 */
	private int total = 0;
	private Map<Value, Integer> counterMap = new HashMap<Value, Integer>();
	private Map<Value, Set<ValueContainer>> objectMap = new HashMap<Value, Set<ValueContainer>>();

	public void addValue(ValueContainer container, Value value) {
		synchronized (mutex) {
			if ((container == null) || (value == null)) {
				throw new NullPointerException("container and value cannot be null");
			}
			++this.total;
			this.counterMap.put(value, 1 + Utils.nvl(counterMap.get(value), 0).intValue());

			MapsUtils.putInMultiMap(this.objectMap, value, container);
		}
	}

	private Value getHighestValue() {
		if (this.total == 0) {
			return null;
		}
		int max = 0;
		Value val = null;
		for (Map.Entry<Value, Integer> e : counterMap.entrySet()) {
			// A tie with the current maximum clears the result, so null means the top count is
			// shared unless a larger count follows.
			if (e.getValue() > max) {
				max = Math.max(e.getValue(), max);
				val = e.getKey();
			} else if (e.getValue() == max) {
				val = null;
			}
		}
		return val;
	}

	private Value getLowestValue() {
		if (this.total == 0) {
			return null;
		}
		int min = Integer.MAX_VALUE;
		Value val = null;
		for (Map.Entry<Value, Integer> e : counterMap.entrySet()) {
			if (e.getValue() < min) {
				min = Math.min(e.getValue(), min);
				val = e.getKey();
			} else if (e.getValue() == min) {
				val = null;
			}
		}
		return val;
	}

	public int getNumberOfValues() {
		return new HashSet<>(counterMap.keySet()).size();
	}

	public Set<ValueContainer> getExceptions() {
		synchronized (mutex) {
			Set<ValueContainer> set = new HashSet<>();
			if (this.total == 0) {
				return set;
			}
			try {
				// With one distinct value, every container is returned. With two, the containers
				// of the rarer value are returned, or all of them on a tie.
				if (counterMap.keySet().size() == 1) {
					for (Set<ValueContainer> containers : objectMap.values()) {
						set.addAll(containers);
					}
					return set;
				}
				if (counterMap.keySet().size() == 2) {
					Value lowest = getLowestValue();
					if (lowest != null) {
						set.addAll(objectMap.get(lowest));
					} else {
						for (Set<ValueContainer> containers : objectMap.values()) {
							set.addAll(containers);
						}
					}
					return set;
				}
				if (counterMap.keySet().size() > 2) {
					Value highest = getHighestValue();
					if (highest == null) {
						for (Set<ValueContainer> containers : objectMap.values()) {
							set.addAll(containers);
						}
						return set;
					}
					// The percentage is an integer: counts A=4, B=2, C=1 give 400/7 = 57, so the
					// containers of B and C are returned. Below 35, or on a shared top count, all
					// containers are returned.
					if (counterMap.get(highest).intValue() * 100 / this.total >= 35) {
						for (Map.Entry<Value, Set<ValueContainer>> e : objectMap
								.entrySet()) {
							if (e.getKey().equals(highest)) {
								continue;
							}
							set.addAll(e.getValue());
						}
						return set;
					}
				}
				for (Set<ValueContainer> containers : objectMap.values()) {
					set.addAll(containers);
				}
			} catch (Throwable e) {
				logger
						.critical("Failed to get exceptions for: \n" + this.total
								+ "\n" + counterMap + "\n" + objectMap, e);
			}
			return set;
		}
	}
}
