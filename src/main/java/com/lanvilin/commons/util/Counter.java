/*
 * Counts how often each object is added and tracks the top count in max, so getHighest returns
 * every tied leader and getSingleHighest one of them, picked in HashMap order.
 */
package com.lanvilin.commons.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Counter<T> {
	
	private int max = 0;
	private Map<T, Integer> map = new HashMap<T, Integer>();
	
	public void add(T obj) {
		Integer count = Utils.nvl(map.get(obj),0) + 1;
		map.put(obj, count);
		max = Math.max(max, count);
	}
	
	public Set<T> getHighest() {
		Set<T> result = new HashSet<T>();
		for(Map.Entry<T, Integer> e : map.entrySet()) {
			if(e.getValue().equals(max)) {
				result.add(e.getKey());
			}
		}
		return result;
	}

	public T getSingleHighest() {
		for(Map.Entry<T, Integer> e : map.entrySet()) {
			if(e.getValue().equals(max)) {
				return e.getKey();
			}
		}
		// Only reached when nothing was added.
		return null;
	}

	public Set<T> getAllItems() {
		return new HashSet<T>(map.keySet());
	}

}
