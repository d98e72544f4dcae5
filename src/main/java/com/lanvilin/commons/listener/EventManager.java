package com.lanvilin.commons.listener;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Event manager 
 * uses static listener registration and event firing for loose coupling among modules
 * 
 */

public class EventManager 
{

	/** ContLogger for reporting logs */
	private static ContLogger logger = ContLogger.getLogger(EventManager.class);

	/** Defines set of topics for event firing */
	public enum Event
	{
			/**
			 * Topics are the map keys for both listener registries. A listener registered for one
			 * constant is only notified for that constant.
			 */
			APPLICATION_BEFORE_RESTART
			, GAP_TYPE_CHANGED
			, IRITEM_REMOVED
			, BUSINESS_ENTITY_CHANGED_OR_REMOVED
			, BUSINESS_ENTITY_ROLE_POLICY_CHANGED
			, USERS_CHANGED
			, RUN_ENRICHMENT_RULE_STARTED
			, RUN_ENRICHMENT_RULE_FINISHED
			, RUN_GAP_RULE_STARTED
			, RUN_GAP_RULE_FINISHED
			, FULL_CYCLE_TRIGGERED
			, FULL_CYCLE_STARTED
			, FULL_CYCLE_FINISHED
			, FULL_CYCLE_TERMINATED
			, FULL_CYCLE_RECOVERY_STARTED
			
			, RUN_COLLECTION_STARTED
			, RUN_COLLECTION_FINISHED_DISCOVERY
			, RUN_COLLECTION_FINISHED_MANAGEMENT_CONSOLES
			, RUN_COLLECTION_FINISHED_STORAGE
			, RUN_COLLECTION_FINISHED_SWITCH
			, RUN_COLLECTION_FINISHED_HOSTS
			, RUN_COLLECTION_FINISHED_DATABASES
			, RUN_COLLECTION_FINISHED_SCAN_COMPLETION
			
			, RUN_COLLECTION_FINISHED
			, RUN_ENRICHMENTS_STARTED
			, RUN_ENRICHMENTS_FINISHED
			, RUN_GAPS_STARTED
			, GAP_MANAGER_EXECUTION_FINISHED
			, RUN_GAPS_FINISHED
			
			, POST_FULL_CYCLE_UTILS
			
			, SCAN_TASK_STARTED
			, SCAN_TASK_FINISHED
			, POST_DATA_ANALYSIS_TASK_UTILS
			, AFTER_DATA_ANALYSIS_TASK
			
			, ITEM_CHANGED_IN_IR
			, FINISHED_REQUEST_FINILIZER
			
			, UI_USER_OPENED_TOPOLOGY_EVENT
			, CONFIGURATION_CACHE_CLEAR_REQUEST
			, CONFIGURATION_CACHE_UPDATE_REQUEST
			, EXPANSION_PACKAGE_SAVED
			, EXPANSION_PACKAGE_REMOVED
			
			// START Export module topics
			, EXM0001I // <EXM0001I.event-topic-description>
			// END Export module topics
			
			// START Problems module topics
			, PRB_0001E // <PRB_0001E.event-topic-description>
			, PRB_0002E // <PRB_0002E.event-topic-description>
			, PRB_0003E // <PRB_0003E.event-topic-description>
			, PRB_0004I // <PRB_0004I.event-topic-description>
			, PRB_0005W // <PRB_0005W.event-topic-description>
			, PRB_0006E // <PRB_0006E.event-topic-description>
			, PRB_0007E // <PRB_0007E.event-topic-description>
			, PRB_0008E // <PRB_0008E.event-topic-description>
			, PRB_0009E // <PRB_0009E.event-topic-description>
			, PRB_0010E // <PRB_0010E.event-topic-description>
			, PRB_0011E // <PRB_0011E.event-topic-description>
			, PRB_0012E // <PRB_0012E.event-topic-description>
			, PRB_0013E // <PRB_0013E.event-topic-description>
			
			, PRB_0020I // <PRB_0020I.event-topic-description>
			, PRB_0021I // <PRB_0021I.event-topic-description>
			, PRB_0022E // <PRB_0022E.event-topic-description>
			, PRB_0023I // <PRB_0023I.event-topic-description>
			, PRB_0024I // <PRB_0024I.event-topic-description>
			, PRB_0025E // <PRB_0025E.event-topic-description>
			, PRB_0026E // <PRB_0026E.event-topic-description>
			, PRB_0027E // <PRB_0027E.event-topic-description>
			, PRB_0028E // <PRB_0028E.event-topic-description>
			, PRB_0030E // <PRB_0030E.event-topic-description>
			, PRB_0031E // <PRB_0031E.event-topic-description>
			// END Problems module topics

			// START Manager module topics
			, MAN_0001I // <MAN_0001I.event-topic-description>
			, MAN_0002I // <MAN_0002I.event-topic-description>
			// END Manager module topics

			// START Remediation module topics
			, RUL_0001I // <RUL_0001I.event-topic-description>
			, RUL_0002I // <RUL_0002I.event-topic-description>
			, RUL_0003I // <RUL_0003I.event-topic-description>
			, RUL_0004I // <RUL_0004I.event-topic-description>
			, RUL_0005I // <RUL_0005I.event-topic-description>
			, RUL_0006E // <RUL_0006E.event-topic-description>
			, RUL_0007I // <RUL_0007I.event-topic-description>
			, RUL_0008I // <RUL_0008I.event-topic-description>
			, RUL_0011I // <RUL_0011I.event-topic-description>
			// END Remediation module topics

			// START System module topics
			, SYS_0001I // <SYS_0001I.event-topic-description>
			, SYS_0002I // <SYS_0002I.event-topic-description>
			// END System module topics

			// START Temporal module topics
			, TMP_0001E // <TMP_0001E.event-topic-description>
			// END Temporal module topics

			// START User module topics
			, SCH_0001I // <SCH_0001I.event-topic-description>
			, SCH_0002I // <SCH_0002I.event-topic-description>
			, SCH_0003E // <SCH_0003E.event-topic-description>
			, SCH_0004W // <SCH_0004W.event-topic-description>
			, SCH_0005I // <SCH_0005I.event-topic-description>
			, SCH_0006I // <SCH_0006I.event-topic-description>
			, SCH_0007I // <SCH_0007I.event-topic-description>
			, SCH_0010I // <SCH_0010I.event-topic-description>
			, SCH_0011I // <SCH_0011I.event-topic-description>
			, SCH_0012I // <SCH_0012I.event-topic-description>
			, SCH_0013I // <SCH_0013I.event-topic-description>
			, SCH_0014E // <SCH_0014E.event-topic-description>
			, SCH_0015E // <SCH_0015E.event-topic-description>
			, SCH_0016I // <SCH_0016I.event-topic-description>
			, SCH_0017E // <SCH_0017E.event-topic-description>
			, SCH_0018I // <SCH_0018I.event-topic-description>
			, SCH_0019I // <SCH_0019I.event-topic-description>
			, SCH_0020E // <SCH_0020E.event-topic-description>
			, SCH_0023I // <SCH_0023I.event-topic-description>
			, SCH_0024I // <SCH_0024I.event-topic-description>
			, SCH_0025E // <SCH_0025E.event-topic-description>
			// END User module topics

			// START Configuration module topics
			, CFG_0001I // <CFG_0001I.event-topic-description>
			, CFG_0002I // <CFG_0002I.event-topic-description>
			// END Configuration module topics
	}

	/** Key to listener list map for strong references */
	private static Map<Event, List<EventListener>> keyToListeneersMap = new HashMap<Event, List<EventListener>>();

	/** Key to listener list map for weak references */
	private static Map<Event, Map<EventListener, String>> keyToListeneersWeakMap = new HashMap<Event, Map<EventListener, String>>();

	/**
	 * Register listener
	 * 
	 * @param key
	 * @param listener
	 */
	public static void registerListener(Event key, EventListener listener) 
	{
		// Strong registrations keep listeners reachable and have no removal path here. Registering
		// the same listener twice makes it run twice per event.
		List<EventListener> list = keyToListeneersMap.get(key);
		
		if(list == null)
		{
			list = new ArrayList<EventListener>();
			keyToListeneersMap.put(key, list);
		}
		
		list.add(listener);
	}
	
	
	/**
	 * Register weak listener
	 * 
	 * @param key
	 * @param listener
	 */
	public static void registerWeakListener(Event key, EventListener listener) 
	{
		Map<EventListener, String> map = keyToListeneersWeakMap.get(key);
		
		if(map == null)
		{
			// Each topic gets a synchronized WeakHashMap. A listener held only here is dropped
			// once nothing else refers to it.
			map = Collections.synchronizedMap(new WeakHashMap<EventListener, String>());
			keyToListeneersWeakMap.put(key, map);
		}
		
		// The value is only a placeholder. Re-registering an equal listener keeps a single entry.
		map.put(listener, "");
	}
	
	/**
	 * Unregister weak listener 
	 * Useful when event listener gets a request for finalization (will be garbage collected soon) and we 
	 * do not want to keep it in listeners' map any more 
	 * @param listener
	 */
	public static void unregisterWeakListener(EventListener listener)
	{
		// Removes the listener from every topic. Each inner map is synchronized on its own as
		// well.
		synchronized(keyToListeneersWeakMap) {
			for (Map<EventListener,String> m : keyToListeneersWeakMap.values()) {
				m.remove(listener);
			}
		}
	}

	
	/**
	 * Notify listener appender on specific event key
	 * If an exception occurs in listener - it will not affect other listeners 
	 * 
	 * @param key event key
	 * @param objects object to notify
	 */
	public static void notifyEvent(Event key, Object... objects)
	{
		try
		{
			// Listeners are copied first, so a listener that registers or unregisters during
			// update does not disturb this loop.
			List<EventListener> listeners = new ArrayList<EventListener>();
			
			// Strong listeners run first, in registration order. Weak ones follow, in no fixed
			// order.
			List<EventListener> list = keyToListeneersMap.get(key);
			if (list != null) {
				listeners.addAll(list);
			}
	
			Map<EventListener, String> map = keyToListeneersWeakMap.get(key);
	
			if(map != null)
			{
				// The copy holds strong references, so no weak listener can be collected while it
				// is being notified. A null lookup means the listener was removed after the copy
				// was taken, so it is skipped.
				for(EventListener l : new HashSet<EventListener>(map.keySet()) )
				{
					if(map.get(l) == null)
					{
						map.remove(l);
						continue;
					}
					listeners.add(l);
				}
			}

			for(EventListener listener : listeners)
			{
				try
				{
					listener.update(key, objects);
				}
				catch (Throwable e)
				{
					// A failing listener is logged and the loop continues, so later listeners are
					// still notified.
					logger.alert("Event listener " + listener.getClass().getName() + " failed on event topic " + key.toString(), e);
				}
			}
		}
		catch (Throwable e)
		{
			// notifyEvent never passes an exception to its caller.
			logger.alert("Exception has occurred during processing of event topic " + key.toString(), e);
		}
	}
	
}
