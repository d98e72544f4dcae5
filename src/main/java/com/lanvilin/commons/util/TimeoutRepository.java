package com.lanvilin.commons.util;

import java.util.HashMap;
import java.util.Map;

/** this class allows entering an ID for which is attached a flag which indicates whether a timeout has occured.
 * the repository could be used to decide whether a timeout has occured
 * 
 * sample usage:
 * 
 * in caller x.foo()
 * 	TimeoutRepository.add(myUniqueRandomId);
 * 	inner.foo(myUniqueRandomId);
 * 	if (TimeoutRepository.isSet(myUniqueRandomId)) throw TimeoutError();
 * 	TimeoutRepository.remove(myUniqueRandomId);
 * 
 * in inner class y.foo(parent_id):
 * 	if (timout) TimeoutRepository.set(parent_id)	
 * 
 *
 */
public class TimeoutRepository {

	/**
	 * The map is shared by every caller and guarded by the class lock. An entry stays until remove
	 * is called, so each id that is added must be removed.
	 */
	private static Map<Long, Boolean> repositoryMap = new HashMap<Long, Boolean>();
	
	
	public static synchronized void set(long id){
		// Calling set on an id that was never added still creates a true entry.
		repositoryMap.put(id, true);
	}
	
	public static synchronized boolean isSet(long id){
		Boolean ans = repositoryMap.get(id);
		// An unknown or removed id reads as no timeout.
		if (ans==null) return false;
		return ans;
	}
	
	public static synchronized void add(long id){
		repositoryMap.put(id, false);
	}
	
	public static synchronized void remove(long id){
		repositoryMap.remove(id);
	}

}
