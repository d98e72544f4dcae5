/*
 * Assigns string ids to objects and resolves ids back to objects. getId reuses a stored id or
 * registers a new one built from the prefix and a counter; getInstance follows a weak reference
 * and throws NoSuchInstanceException if the id is unknown or its object was collected.
 */
package com.lanvilin.commons.util.instances;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class InstanceLocator<E> {

	private static final String GLOBAL_PREFIX_SEPARATOR = "_";
	
	private Object lock = new Object();
	
	private Map<String, WeakReference<E>> id2instance;
	private Map<E, String> instance2id;
	private int counter;	
	private String prefix;
	
	public InstanceLocator() {
		this(false);
	}

	public InstanceLocator(boolean restartable) {
		id2instance = Collections.synchronizedMap(new WeakHashMap<String, WeakReference<E>>());
		instance2id = Collections.synchronizedMap(new WeakHashMap<E, String>());
		
		if(restartable) {
			// Restartable locators take a hex timestamp prefix, so locators created at different
			// milliseconds use different prefixes.
			prefix = java.lang.Long.toHexString(System.currentTimeMillis()) + GLOBAL_PREFIX_SEPARATOR;
		} else {
			prefix = Integer.toString(hashCode()) + GLOBAL_PREFIX_SEPARATOR;
		}
	}

	public E getInstance(String ID)
			throws NoSuchInstanceException {
		
		WeakReference<E> reference = id2instance.get(ID);
		E result = reference == null ? null : reference.get();

		if (result == null) {
			throw new NoSuchInstanceException();
		}

		return result;
	}

	public String getId(E instance) {
		
		String id = instance2id.get(instance);
		
		if (id == null) {
			id = registerInstance(instance);
		}

		return id;
	}

	private String registerInstance(E instance) {
		int counterId = 0;
		
		synchronized (lock) {
			// Only the increment is locked; the first registration yields prefix + "0", the second
			// prefix + "1".
			counterId = counter++;
		}
		
		String id = prefix + counterId;
		// The instance is held weakly, so its own reference to the id does not keep the entry alive.
		id2instance.put(id, new WeakReference<E>(instance));
		instance2id.put(instance, id);

		return id;
	}
}
