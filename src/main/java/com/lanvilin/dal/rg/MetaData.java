/*
 * Caches type metadata from database tables in static maps: item and connection type hierarchies
 * and names, annotation and property links, property type attributes, list and range content
 * values, and key definitions. Each protected getter calls init() while the volatile init flag is
 * false. init() holds mutx, starts one thread per build method (buildItemType and
 * buildConnectionTypeToAnnoType share one), joins them all and then sets the flag, so later calls
 * return the maps at once. Each build method opens its own TransactionScope, runs one SELECT
 * through HibernateHome.createStatement, fills its maps row by row, and logs any failure instead
 * of throwing it. rebuildMetaData swaps in fresh empty maps, clears the flag and loads everything
 * again.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All members are static, so the loaded metadata is one process-wide copy shared by every caller.
 * The getters are protected, so callers are subclasses or classes in the com.lanvilin.dal.rg
 * package.
 */
public class MetaData {
	private static final ContLogger logger = ContLogger
			.getLogger(MetaData.class);

	/**
	 * Filled from the same item_type_to_anno_type rows as annotationTypeToItemType, so each pair
	 * appears in both directions; the two connection annotation maps are paired the same way from
	 * con_type_to_anno_type. These initializers only supply empty maps before the first load,
	 * because rebuildMetaData reassigns every field below.
	 */
	private static Map<Integer, Set<Integer>> itemTypeToAnnotationType = new HashMap<Integer, Set<Integer>>(); // key:
																												// item
																												// type
																												// id
																												// value:
																												// annotation
																												// type
																												// id
	private static Map<Integer, Set<Integer>> annotationTypeToItemType = new HashMap<Integer, Set<Integer>>(); // key:
																												// annotation
																												// type
																												// id
																												// value:
																												// item
																												// type
																												// id
	private static Map<Integer, Set<Integer>> connectionTypeToAnnotationType = new HashMap<Integer, Set<Integer>>(); // key:
																														// connection
																														// type
																														// id
																														// value:
																														// annotation
																														// type
																														// id
	private static Map<Integer, Set<Integer>> annotationTypeToConnectionType = new HashMap<Integer, Set<Integer>>(); // key:
																														// annotation
																														// type
																														// id
																														// value:
																														// connection
																														// type
																														// id

	private static Map<Integer, Integer> itemHierarchy = new HashMap<Integer, Integer>(); // key:
																							// item
																							// type
																							// id
																							// value:
																							// super
																							// type
																							// id
	private static Map<Integer, String> itemTypeIDToName = new HashMap<Integer, String>(); // key:
																							// item
																							// type
																							// id
																							// value:
																							// name
	private static Map<Integer, Set<Integer>> itemOppHierarchy = new HashMap<Integer, Set<Integer>>(); // key:
																										// item
																										// type
																										// id
																										// value:
																										// list
																										// of
																										// subclass
																										// item
																										// type
																										// id
	private static Map<Integer, Integer> connectionHierarchy = new HashMap<Integer, Integer>(); // key:
																								// connection
																								// type
																								// id
																								// value:
																								// super
																								// type
																								// id
	private static Map<Integer, String> connectionIDToName = new HashMap<Integer, String>(); // key:
																								// connection
																								// type
																								// id
																								// value:
																								// name
	private static Map<Integer, Set<Integer>> connectionOppHierarchy = new HashMap<Integer, Set<Integer>>(); // key:
																												// connection
																												// type
																												// id
																												// value:
																												// list
																												// of
																												// sublcass
																												// connection
																												// type
																												// id

	private static Map<Integer, String> propertyTypeToName = new HashMap<Integer, String>(); // key:
																								// property
																								// type
																								// id
																								// value:
																								// name
	private static Map<Integer, Integer> propertyTypeToMultiplicity = new HashMap<Integer, Integer>(); // key:
																										// property
																										// type
																										// id
																										// value:
																										// multiplicity
	private static Map<Integer, Integer> propertyTypeToContent = new HashMap<Integer, Integer>(); // key:
																									// property
																									// type
																									// id
																									// value:
																									// content
																									// type
																									// id
	private static Map<Integer, Integer> propertyTypeToPropertyValueType = new HashMap<Integer, Integer>(); // key:
																											// property
																											// type
																											// id
																											// value:
																											// property
																											// value
																											// type
																											// id
	private static Map<Integer, Integer> propertyTypeToIsMonitored = new HashMap<Integer, Integer>(); // key:
																										// property
																										// type
																										// id
																										// value:
																										// is
																										// monitored
	private static Map<Integer, Integer> propertyTypeToPurge = new HashMap<Integer, Integer>(); // key:
																								// property
																								// type
																								// id
																								// value:
																								// purge
	private static Map<Integer, String> propertyTypeToCaseSensitive = new HashMap<Integer, String>(); // key:
																										// property
																										// type
																										// id
																										// value:
																										// case
																										// sensitive
	private static Map<Integer, Pair<Integer, Integer>> rangeContentValue = new HashMap<Integer, Pair<Integer, Integer>>(); // key:
																															// id,
																															// value:
																															// bottom,
																															// top
	private static Map<Integer, Set<Integer>> propertyTypeToListContValue = new HashMap<Integer, Set<Integer>>(); // key:
																													// property
																													// type
																													// id
																													// value:
																													// list
																													// cont.value
																													// id
	private static Map<Integer, Integer> propertyTypeToRangeContValue = new HashMap<Integer, Integer>(); // key:
																											// property
																											// type
																											// id
																											// value:
																											// range
																											// cont.
																											// value
	private static Map<Integer, String> listContentValue = new HashMap<Integer, String>(); // key:
																							// id
																							// value:
																							// content
																							// string
	private static Map<Integer, Set<Integer>> entityTypeToKeyProperty = new HashMap<Integer, Set<Integer>>(); // key:
																												// entity
																												// type
																												// id
																												// value:
																												// property
																												// type
																												// id
	private static Set<Integer> keyProperty = new HashSet<Integer>(); // contains
																		// the
																		// key
																		// property
																		// type
																		// d
	private static Map<Integer, Triplet<Integer, Integer, Integer>> entityTypeForKeyType = new HashMap<Integer, Triplet<Integer, Integer, Integer>>(); // key:
																																					// id
																																					// value:
																																					// item
																																					// type
																																					// id,
																																					// property
																																					// type
																																					// id,
																																					// connection
																																					// type
																																					// id

	private static Map<Integer, Set<Pair<Integer, Integer>>> connectionTypeToItemsType = new HashMap<Integer, Set<Pair<Integer, Integer>>>(); // key:
																																				// connection
																																				// type
																																				// id
																																				// value:
																																				// item
																																				// type
																																				// id
	private static Map<Integer, Set<Triplet<Integer, Integer, Integer>>> connectionTypeKeys = new HashMap<Integer, Set<Triplet<Integer, Integer, Integer>>>(); // key:
																																											// connection
																																											// type
																																											// d
																																											// value:
																																											// entity
																																											// type
																																											// for
																																											// key
																																											// type
																																											// id,
																																											// item
																																											// type
																																											// id,
																																											// Boolean
																																											// value
																																											// ToItem

	private static Map<Integer, Set<Integer>> propertyTypeToPropertyType = new HashMap<Integer, Set<Integer>>(); // key:
																													// parent
																													// property
																													// type
																													// id
																													// value:
																													// child
																													// property
																													// type
																													// id

	private static Map<Integer, Set<Integer>> itemTypeToPropertyType = new HashMap<Integer, Set<Integer>>(); // key:
																												// item
																												// type
																												// id
																												// value:
																												// property
																												// type
																												// id
	private static Map<Integer, Set<Integer>> connectionTypeToPropertyType = new HashMap<Integer, Set<Integer>>(); // key:
																															// connection
																															// type
																															// id
																															// value:
																															// property
																															// type
																															// id

	protected static void rebuildMetaData() {
		// New maps are assigned rather than the old ones cleared. A caller that already holds a
		// map from a getter keeps the previous contents, and the build methods start from empty
		// maps. A newly added metadata field must also be reassigned here, or a reload would put
		// new rows on top of its old ones.
		itemTypeToAnnotationType = new HashMap<Integer, Set<Integer>>();
		annotationTypeToItemType = new HashMap<Integer, Set<Integer>>();
		connectionTypeToAnnotationType = new HashMap<Integer, Set<Integer>>();
		annotationTypeToConnectionType = new HashMap<Integer, Set<Integer>>();

		itemHierarchy = new HashMap<Integer, Integer>();
		itemTypeIDToName = new HashMap<Integer, String>();
		itemOppHierarchy = new HashMap<Integer, Set<Integer>>();
		connectionHierarchy = new HashMap<Integer, Integer>();
		connectionIDToName = new HashMap<Integer, String>();
		connectionOppHierarchy = new HashMap<Integer, Set<Integer>>();

		propertyTypeToName = new HashMap<Integer, String>();
		propertyTypeToMultiplicity = new HashMap<Integer, Integer>();
		propertyTypeToContent = new HashMap<Integer, Integer>();
		propertyTypeToPropertyValueType = new HashMap<Integer, Integer>();
		propertyTypeToIsMonitored = new HashMap<Integer, Integer>();
		propertyTypeToPurge = new HashMap<Integer, Integer>();
		propertyTypeToCaseSensitive = new HashMap<Integer, String>();

		rangeContentValue = new HashMap<Integer, Pair<Integer, Integer>>();
		propertyTypeToListContValue = new HashMap<Integer, Set<Integer>>();

		propertyTypeToRangeContValue = new HashMap<Integer, Integer>();
		listContentValue = new HashMap<Integer, String>();
		entityTypeToKeyProperty = new HashMap<Integer, Set<Integer>>();
		keyProperty = new HashSet<Integer>();
		entityTypeForKeyType = new HashMap<Integer, Triplet<Integer, Integer, Integer>>();

		connectionTypeToItemsType = new HashMap<Integer, Set<Pair<Integer, Integer>>>();
		connectionTypeKeys = new HashMap<Integer, Set<Triplet<Integer, Integer, Integer>>>();

		propertyTypeToPropertyType = new HashMap<Integer, Set<Integer>>();
		itemTypeToPropertyType = new HashMap<Integer, Set<Integer>>();
		connectionTypeToPropertyType = new HashMap<Integer, Set<Integer>>();
		// The flag must be cleared before init() is called, because init() skips all loading when
		// the flag is already true.
		init = false;
		init();

	}

	/**
	 * init() holds this lock for the whole load, so concurrent first callers wait for one load
	 * instead of each starting its own set of threads.
	 */
	private static Object mutx = new Object();
	/**
	 * The field is volatile so that getters can read it without taking the lock. It becomes true
	 * only after every worker thread has been joined, so a thread that reads true also sees the
	 * filled maps: join orders the workers' writes before it, and the volatile write publishes
	 * them.
	 */
	private static volatile boolean init = false;

	// Loads all metadata tables in parallel, one thread per table (item type
	// and connection annotation types share a thread), and waits for all
	private static void init() {
		// Second check under the lock: a getter that read false may get here after another thread
		// has finished loading, and then nothing is loaded again.
		synchronized (mutx) {
			if (!init) {
				// Each build method writes only its own maps, and the one shared thread runs its
				// two builds one after the other. Because of this, no plain HashMap is ever
				// written by two threads at once. The capacity of 20 is above the 15 threads
				// created here.
				List<Thread> t = new ArrayList<Thread>(20);
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildConnectionType();
					}
				}));

				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildItemTypeToAnnoType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildItemType();
						MetaData.buildConnectionTypeToAnnoType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildItemTypeToPropertyType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildConnectionTypeToPropertyType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildPropertyType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildRangeContentValue();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildPropertyTypeToListContValue();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildListContentValue();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildPropertyTypeToRangeContValue();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildEntityTypeToKeyProperty();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildConnectionTypeToItemType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildEntityTypeForKeyType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildPropertyTypeToPropertyType();
					}
				}));
				t.add(new Thread(new Runnable() {
					@Override
					public void run() {

						MetaData.buildConnectionTypeKey();
					}
				}));

				// Every thread is started before any join, so the tables load concurrently, and
				// the wall time is governed by the slowest query rather than by the sum of all of
				// them.
				for (Thread thread : t) {
					thread.start();
				}
				// Joining is required before the flag is set, so that no getter returns a map
				// still being filled. If the waiting thread is interrupted, that join is
				// abandoned, the exception is logged, and the loop continues with the next thread.
				for (Thread thread : t) {
					try {
						thread.join();
					} catch (InterruptedException e) {
						logger.critical("join failed", e);
						e.printStackTrace();
					}
				}

				// The flag is set even if a build method failed, because those failures are caught
				// and logged inside each build method and never reach here. A table that could not
				// be read stays empty until rebuildMetaData runs.
				init = true;
			}
		}
	}

	/**
	 * Times one load from the command line. The first TransactionScope is opened and closed before
	 * the timer starts, so that step is outside the measured span.
	 */
	public static void main(String[] args) {
		TransactionScope ts = new TransactionScope();
		ts.close();
		long start = System.currentTimeMillis();
		// init() is called directly, so the load runs without any getter being used.
		MetaData.init();
		System.out.println("load time :" + (System.currentTimeMillis() - start));

		System.out.println("load time :" + (System.currentTimeMillis() - start));

	}

	/**
	 * 
	 * @return itemTypeToAnnotationType key: item type id value: annotation type
	 *         id
	 */
	protected static Map<Integer, Set<Integer>> getItemTypeToAnnotationType() {
		// Fast path without the lock: once init is true the field is returned at once; otherwise
		// init() loads under mutx, or waits for a load already running. The same check precedes
		// every getter below. The live field is returned, so a change made by one caller is seen
		// by all others until rebuildMetaData assigns new maps.
		if (!init)
			init();

		return itemTypeToAnnotationType;
	}

	/**
	 * 
	 * @return key: annotation type id value: item type id
	 */
	protected static Map<Integer, Set<Integer>> getAnnotationTypeToItemType() {
		// Inverse of getItemTypeToAnnotationType. If annotation type 5 is linked to item types 2
		// and 3, this map has 5 → {2, 3}, while the other map holds 5 in the sets for keys 2 and
		// 3.
		if (!init)
			init();

		return annotationTypeToItemType;
	}

	/**
	 * 
	 * @return key: connection type id value: annotation type id
	 */
	protected static Map<Integer, Set<Integer>> getConnectionTypeToAnnotationType() {
		// Loaded from CONNECTION_TYPE_ID and ANNOTATION_CON_TYPE_ID, in the same thread as the
		// item hierarchy and right after buildItemType.
		if (!init)
			init();

		return connectionTypeToAnnotationType;
	}

	/**
	 * 
	 * @return key: annotation type id value: connection type id
	 */
	protected static Map<Integer, Set<Integer>> getAnnotationTypeToConnectionType() {
		// Built from the same con_type_to_anno_type rows as getConnectionTypeToAnnotationType, so
		// after a complete load each pair is in both maps.
		if (!init)
			init();

		return annotationTypeToConnectionType;
	}

	/**
	 * 
	 * @return key: item type id value: super type id
	 */
	protected static Map<Integer, Integer> getItemHierarchy() {
		// Values come from rs.getInt, which gives 0 for an SQL NULL. A type whose SUPER_TYPE_ID is
		// NULL therefore maps to 0 here.
		if (!init)
			init();

		return itemHierarchy;
	}

	/**
	 * 
	 * @return key: item type id value: name
	 */
	protected static Map<Integer, String> getItemTypeIDToName() {
		// Built from the same item_type rows as getItemHierarchy, so after a complete load both
		// maps have the same keys. A NULL NAME is stored as a null value, because rs.getString
		// returns null for it.
		if (!init)
			init();

		return itemTypeIDToName;
	}

	/**
	 * 
	 * @return key: item type id value: list of subclass item type id
	 */
	protected static Map<Integer, Set<Integer>> getItemOppHierarchy() {
		// Reverse of getItemHierarchy: each item type id is added to the set of its SUPER_TYPE_ID.
		// For example, rows (4, super 1) and (6, super 1) give 1 → {4, 6}. Types read with a NULL
		// super type are grouped under key 0. Only direct subtypes are listed, so deeper levels
		// need repeated lookups.
		if (!init)
			init();

		return itemOppHierarchy;
	}

	/**
	 * 
	 * @return key: connection type id value: super type id
	 */
	protected static Map<Integer, Integer> getConnectionHierarchy() {
		// Built the same way as getItemHierarchy but from connection_type; a NULL SUPER_TYPE_ID
		// reads as 0.
		if (!init)
			init();

		return connectionHierarchy;
	}

	/**
	 * 
	 * @return key: connection type id value: name
	 */
	protected static Map<Integer, String> getConnectionIDToName() {
		// Built from the same rows as getConnectionHierarchy; a NULL NAME is kept as a null value.
		if (!init)
			init();

		return connectionIDToName;
	}

	/**
	 * 
	 * @return key: connection type id value: list of sublcass connection type
	 *         id
	 */
	protected static Map<Integer, Set<Integer>> getConnectionOppHierarchy() {
		// Direct subtypes per connection type, collected under each row's SUPER_TYPE_ID by
		// buildConnectionType. Rows with a NULL super type land under key 0.
		if (!init)
			init();

		return connectionOppHierarchy;
	}

	/**
	 * 
	 * @return key: property type id value: name
	 */
	protected static Map<Integer, String> getPropertyTypeToName() {
		// All seven property type maps are filled from the same property_type rows in one pass, so
		// after a full load they share the same keys, and a key missing here is missing in all
		// seven.
		if (!init)
			init();

		return propertyTypeToName;
	}

	/**
	 * 
	 * @return key: property type id value: multiplicity
	 */
	protected static Map<Integer, Integer> getPropertyTypeToMultiplicity() {
		// Holds the MULTIPLICITY_TYPE_ID column as read by rs.getInt, so an SQL NULL becomes 0.
		if (!init)
			init();

		return propertyTypeToMultiplicity;
	}

	/**
	 * 
	 * @return key: property type id value: content type id
	 */
	protected static Map<Integer, Integer> getPropertyTypeToContent() {
		// CONTENT_TYPE_ID per property type. The list and range value maps are filled from their
		// own tables, independently of this value.
		if (!init)
			init();

		return propertyTypeToContent;
	}

	/**
	 * 
	 * @return key: property type id value: property value type id
	 */
	protected static Map<Integer, Integer> getPropertyTypeToPropertyValueType() {
		// PROPERTY_VALUE_TYPE_ID per property type, read with getInt, so NULL reads as 0.
		if (!init)
			init();

		return propertyTypeToPropertyValueType;
	}

	/**
	 * 
	 * @return key: property type id value: is monitored
	 */
	protected static Map<Integer, Integer> getPropertyTypeToIsMonitored() {
		// IS_MONITORED is stored as the integer getInt returns, not as a Boolean. A NULL reads as
		// 0, the same as a stored 0.
		if (!init)
			init();

		return propertyTypeToIsMonitored;
	}

	/**
	 * 
	 * @return key: property type id value: purge
	 */
	protected static Map<Integer, Integer> getPropertyTypeToPurge() {
		// Holds the PURGE column as an Integer; NULL and 0 cannot be told apart here.
		if (!init)
			init();

		return propertyTypeToPurge;
	}

	/**
	 * 
	 * @return key: property type id value: case sensitive
	 */
	protected static Map<Integer, String> getPropertyTypeToCaseSensitive() {
		// CASE_SENSITIVE is read with getString and kept as stored text, and a NULL becomes a null
		// value. get() then returns null both for that case and for an unknown property type;
		// containsKey separates the two.
		if (!init)
			init();

		return propertyTypeToCaseSensitive;
	}

	/**
	 * 
	 * @return key: id value: Pair(bottom, top)
	 */
	protected static Map<Integer, Pair<Integer, Integer>> getRangeContentValue() {
		// Keyed by range_content_value ID, which is the value stored in
		// getPropertyTypeToRangeContValue. For example, if property type 7 maps to range id 3 and
		// id 3 holds Pair(1, 10), then property 7 spans BOTTOM 1 to TOP 10. NULL bounds read as 0.
		if (!init)
			init();

		return rangeContentValue;
	}

	/**
	 * 
	 * @return key: property type id value: list cont.value id
	 */
	protected static Map<Integer, Set<Integer>> getPropertyTypeToListContValue() {
		// Values are list_content_value ids, which getListContentValue resolves to strings. For
		// example, 8 → {21, 22}, and then 21 and 22 are each looked up there.
		if (!init)
			init();

		return propertyTypeToListContValue;
	}

	/**
	 * 
	 * @return key: property type id value: range cont. value
	 */
	protected static Map<Integer, Integer> getPropertyTypeToRangeContValue() {
		// One range id per property type, because this map is filled with put. If
		// prop_type_to_range_cont_value has two rows for one property type, the row read last
		// wins.
		if (!init)
			init();

		return propertyTypeToRangeContValue;
	}

	/**
	 * 
	 * @return key: id value: content string
	 */
	protected static Map<Integer, String> getListContentValue() {
		// Strings keyed by list_content_value ID, which are the ids held in the sets of
		// getPropertyTypeToListContValue.
		if (!init)
			init();

		return listContentValue;
	}

	/**
	 * 
	 * @return contains the key property type d
	 */
	protected static Set<Integer> getKeyProperty() {
		// Union of every PROPERTY_TYPE_ID read from property_type_key, filled alongside
		// getEntityTypeToKeyProperty. Membership means the property type is a key property for at
		// least one entity type.
		if (!init)
			init();

		return keyProperty;
	}

	/**
	 * 
	 * @return key: item type id value: property type id
	 */
	protected static Map<Integer, Set<Integer>> getItemTypeToPropertyType() {
		// Only the rows of item_type_to_property_type. Property types of super types in
		// getItemHierarchy are not merged in.
		if (!init)
			init();

		return itemTypeToPropertyType;
	}

	/**
	 * 
	 * @return key: connection type id value: property type id
	 */
	protected static Map<Integer, Set<Integer>> getConnectionTypeToPropertyType() {
		// Only the rows of con_type_to_property_type, with nothing merged in from super connection
		// types.
		if (!init)
			init();

		return connectionTypeToPropertyType;
	}

	/**
	 * 
	 * @return key: entity type for key type id value: property type id
	 */
	protected static Map<Integer, Set<Integer>> getEntityTypeToKeyProperty() {
		// Keys are entity_type_for_key_type ids, which are the keys of getEntityTypeForKeyType.
		// The query uses distinct, so a repeated pair in property_type_key is read once.
		if (!init)
			init();

		return entityTypeToKeyProperty;
	}

	/**
	 * 
	 * @return key: id value: item type id, property type id, connection type
	 *         id
	 */
	protected static Map<Integer, Triplet<Integer, Integer, Integer>> getEntityTypeForKeyType() {
		// Each triplet holds (ITEM_TYPE_ID, PROPERTY_TYPE_ID, CONNECTION_TYPE_ID) from one row.
		// NULL columns read as 0, so a row with only ITEM_TYPE_ID 12 set gives (12, 0, 0).
		if (!init)
			init();

		return entityTypeForKeyType;
	}

	/**
	 * key: connection type id,value: from item type id, to item type id
	 * 
	 * @return key: connection type id value: Pair(from item type id, to item
	 *         type id)
	 */
	protected static Map<Integer, Set<Pair<Integer, Integer>>> getConnectionTypeToItemsType() {
		// One Pair is added per row of connection_type_to_item_type. A connection type with rows
		// (from 2, to 3) and (from 2, to 4) gets two Pairs in its set.
		if (!init)
			init();

		return connectionTypeToItemsType;
	}

	/**
	 * 
	 * @return key: connection type d value: entity type for key type id, item
	 *         type id, Boolean value ToItem
	 */
	protected static Map<Integer, Set<Triplet<Integer, Integer, Integer>>> getConnectionTypeKeys() {
		// The third element is TO_ITEM read with getInt, so it is an Integer, not a Boolean, and a
		// NULL reads as 0. The query selects distinct over four columns, so identical rows arrive
		// once.
		if (!init)
			init();

		return connectionTypeKeys;
	}

	/**
	 * 
	 * @return key: property type id value: property type id
	 */
	protected static Map<Integer, Set<Integer>> getPropertyTypeToPropertyType() {
		// Only direct parent-to-child links are stored. A grandchild appears under its own parent,
		// not under the grandparent.
		if (!init)
			init();

		return propertyTypeToPropertyType;
	}

	/**
	 * Reads every connection_type row and fills three maps in the same loop: super type, reverse
	 * subtype sets and names. ts is closed in finally on every path, and errors are logged rather
	 * than thrown, so the other build threads carry on.
	 */
	private static void buildConnectionType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();

			ResultSet rs = statement
					.executeQuery("SELECT * FROM connection_type");
			while (rs.next()) {
				Integer id = rs.getInt("ID");
				Integer superTypeID = rs.getInt("SUPER_TYPE_ID");
				String name = rs.getString("NAME");
				connectionHierarchy.put(id, superTypeID);
				MapsUtils.putInMultiMap(connectionOppHierarchy, superTypeID, id);
				connectionIDToName.put(id, name);
			}
			// Close errors are swallowed, so a failed close neither reaches the outer catch nor
			// discards the rows already put in the maps.
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}

		} catch (Throwable t) {
			// Catching Throwable keeps every failure inside this worker thread. The maps keep
			// whatever rows were put before the failure.
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Each row adds one link in both directions, into itemTypeToAnnotationType and
	 * annotationTypeToItemType, so the two maps mirror each other.
	 */
	private static void buildItemTypeToAnnoType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM item_type_to_anno_type");
			while (rs.next()) {
				Integer itemTypeID = rs.getInt("ITEM_TYPE_ID");
				Integer annotationItemTypeID = rs
						.getInt("ANNOTATION_ITEM_TYPE_ID");

				MapsUtils.putInMultiMap(itemTypeToAnnotationType, itemTypeID,
						annotationItemTypeID);

				MapsUtils.putInMultiMap(annotationTypeToItemType,
						annotationItemTypeID, itemTypeID);

			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}

		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Same shape as buildConnectionType, but over item_type. It runs just before
	 * buildConnectionTypeToAnnoType in the shared thread; because its failures are caught here,
	 * that second load still runs.
	 */
	private static void buildItemType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement.executeQuery("SELECT * FROM item_type");
			while (rs.next()) {
				Integer id = rs.getInt("ID");
				Integer superTypeID = rs.getInt("SUPER_TYPE_ID");
				String name = rs.getString("NAME");
				itemHierarchy.put(id, superTypeID);
				// A NULL SUPER_TYPE_ID was read as 0 by getInt, so every such type is collected in
				// the set under key 0.
				MapsUtils.putInMultiMap(itemOppHierarchy, superTypeID, id);
				itemTypeIDToName.put(id, name);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Runs after buildItemType in the shared thread. It writes only the two connection annotation
	 * maps, so its timing relative to the other threads does not matter.
	 */
	private static void buildConnectionTypeToAnnoType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM con_type_to_anno_type");
			while (rs.next()) {
				Integer itemTypeID = rs.getInt("CONNECTION_TYPE_ID");
				Integer annotationItemTypeID = rs
						.getInt("ANNOTATION_CON_TYPE_ID");
				MapsUtils.putInMultiMap(connectionTypeToAnnotationType,
						itemTypeID, annotationItemTypeID);

				MapsUtils.putInMultiMap(annotationTypeToConnectionType,
						annotationItemTypeID, itemTypeID);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * One multimap entry per row. A duplicate row adds the same id to the same Set, which holds it
	 * once.
	 */
	private static void buildItemTypeToPropertyType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM item_type_to_property_type");
			while (rs.next()) {
				Integer itemTypeID = rs.getInt("ITEM_TYPE_ID");
				Integer propertyTypeID = rs.getInt("PROPERTY_TYPE_ID");
				MapsUtils.putInMultiMap(itemTypeToPropertyType, itemTypeID,
						propertyTypeID);

			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Same as buildItemTypeToPropertyType, but keyed by CONNECTION_TYPE_ID.
	 */
	private static void buildConnectionTypeToPropertyType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM con_type_to_property_type");
			while (rs.next()) {
				Integer conneactionTypeID = rs.getInt("CONNECTION_TYPE_ID");
				Integer propertyTypeID = rs.getInt("PROPERTY_TYPE_ID");
				MapsUtils.putInMultiMap(connectionTypeToPropertyType,
						conneactionTypeID, propertyTypeID);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * One pass fills all seven property maps from each row, keyed by ID. If an ID repeats, the
	 * later row overwrites every map entry for it.
	 */
	private static void buildPropertyType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement.executeQuery("SELECT * FROM property_type");
			while (rs.next()) {
				Integer id = rs.getInt("ID");
				String name = rs.getString("NAME");
				Integer multiplicityTypeID = rs.getInt("MULTIPLICITY_TYPE_ID");
				Integer contentTypeID = rs.getInt("CONTENT_TYPE_ID");
				Integer propertyValueTypeID = rs
						.getInt("PROPERTY_VALUE_TYPE_ID");
				Integer isMonitored = rs.getInt("IS_MONITORED");
				Integer purge = rs.getInt("PURGE");
				// CASE_SENSITIVE is the only attribute read as a string; the other five go through
				// getInt.
				String caseSensitive = rs.getString("CASE_SENSITIVE");
				propertyTypeToName.put(id, name);
				propertyTypeToMultiplicity.put(id, multiplicityTypeID);
				propertyTypeToContent.put(id, contentTypeID);
				propertyTypeToPropertyValueType.put(id, propertyValueTypeID);
				propertyTypeToIsMonitored.put(id, isMonitored);
				propertyTypeToPurge.put(id, purge);
				propertyTypeToCaseSensitive.put(id, caseSensitive);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}

		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * BOTTOM and TOP are stored as read, without comparing them; NULL bounds become 0.
	 */
	private static void buildRangeContentValue() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();

			ResultSet rs = statement
					.executeQuery("SELECT * FROM range_content_value");
			while (rs.next()) {
				Integer id = rs.getInt("ID");
				Integer bottom = rs.getInt("BOTTOM");
				Integer top = rs.getInt("TOP");
				rangeContentValue.put(id, new Pair<Integer, Integer>(bottom,
						top));
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Multimap: a property type with three list rows gets a set of three list_content_value ids.
	 */
	private static void buildPropertyTypeToListContValue() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM prop_type_to_list_cont_value");
			while (rs.next()) {
				Integer propertyTypeID = rs.getInt("PROPERTY_TYPE_ID");
				Integer listContentValueID = rs
						.getInt("LIST_CONTENT_VALUE_ID");

				MapsUtils.putInMultiMap(propertyTypeToListContValue,
						propertyTypeID, listContentValueID);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}

		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Plain put keyed by ID. These VALUE strings are what the ids in propertyTypeToListContValue
	 * refer to.
	 */
	private static void buildListContentValue() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM list_content_value");
			while (rs.next()) {
				Integer id = rs.getInt("ID");
				String value = rs.getString("VALUE");

				listContentValue.put(id, value);

			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}

		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Single-valued, unlike propertyTypeToListContValue: a later row for the same property type
	 * replaces the earlier one.
	 */
	private static void buildPropertyTypeToRangeContValue() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();

			ResultSet rs = statement
					.executeQuery("SELECT * FROM prop_type_to_range_cont_value");
			while (rs.next()) {
				Integer propertyTypeID = rs.getInt("PROPERTY_TYPE_ID");
				Integer rangeContentValueID = rs
						.getInt("RANGE_CONTENT_VALUE_ID");
				propertyTypeToRangeContValue.put(propertyTypeID,
						rangeContentValueID);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Reads distinct (entity key type, property type) pairs and fills both the per-entity-type
	 * sets and the flat keyProperty set. The SQL names the columns in lower case while getInt uses
	 * upper case, which works because JDBC matches column labels without regard to case.
	 */
	private static void buildEntityTypeToKeyProperty() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT distinct entity_type_for_key_type_id, property_type_id FROM property_type_key");
			while (rs.next()) {
				Integer id = rs.getInt("ENTITY_TYPE_FOR_KEY_TYPE_ID");
				Integer propertyTypeID = rs.getInt("PROPERTY_TYPE_ID");

				MapsUtils.putInMultiMap(entityTypeToKeyProperty, id,
						propertyTypeID);

				// keyProperty only grows during a load. It is emptied only when rebuildMetaData
				// assigns a new set.
				keyProperty.add(propertyTypeID);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * One Triplet per entity_type_for_key_type row, in the column order item type, property type,
	 * connection type, keyed by that row's ID.
	 */
	private static void buildEntityTypeForKeyType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM entity_type_for_key_type");
			while (rs.next()) {
				Integer id = rs.getInt("ID");
				Integer itemTypeID = rs.getInt("ITEM_TYPE_ID");
				Integer propertyTypeID = rs.getInt("PROPERTY_TYPE_ID");
				Integer connectionTypeID = rs.getInt("CONNECTION_TYPE_ID");
				entityTypeForKeyType.put(id, new Triplet<Integer, Integer, Integer>(itemTypeID, propertyTypeID, connectionTypeID));
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Each row adds a (from, to) Pair to its connection type's set; a connection type with no rows
	 * gets no key.
	 */
	private static void buildConnectionTypeToItemType() {

		TransactionScope ts = new TransactionScope();

		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM connection_type_to_item_type");
			while (rs.next()) {
				Integer connectionTypeID = rs.getInt("CONNECTION_TYPE_ID");
				Integer itemFromTypeID = rs.getInt("ITEM_FROM_TYPE_ID");
				Integer itemToTypeID = rs.getInt("ITEM_TO_TYPE_ID");

				MapsUtils.putInMultiMap(connectionTypeToItemsType,
						connectionTypeID, new Pair<Integer, Integer>(
								itemFromTypeID, itemToTypeID));

			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Only direct parent/child rows are stored; no transitive closure is built.
	 */
	private static void buildPropertyTypeToPropertyType() {
		TransactionScope ts = new TransactionScope();
		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT * FROM property_type_to_property_type");
			while (rs.next()) {
				Integer parentPropertyTypeID = rs
						.getInt("PARENT_PROPERTY_TYPE_ID");
				Integer childPropertyTypeID = rs
						.getInt("CHILD_PROPERTY_TYPE_ID");
				MapsUtils.putInMultiMap(propertyTypeToPropertyType,
						parentPropertyTypeID, childPropertyTypeID);
			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}

	/**
	 * Selects distinct rows over four columns and stores each one under its connection type.
	 */
	private static void buildConnectionTypeKey() {

		TransactionScope ts = new TransactionScope();

		try {
			Statement statement = HibernateHome.createStatement();
			ResultSet rs = statement
					.executeQuery("SELECT distinct entity_type_for_key_type_id, connection_type_id, to_item, item_type_id_target FROM connection_type_key");
			while (rs.next()) {
				Integer connectionTypeID = rs.getInt("CONNECTION_TYPE_ID");
				Integer keyTypeID = rs
						.getInt("ENTITY_TYPE_FOR_KEY_TYPE_ID");
				Integer targetTypeID = rs.getInt("ITEM_TYPE_ID_TARGET");
				Integer direction = rs.getInt("TO_ITEM");
				// The Triplet order differs from the SELECT order: key type first, then
				// ITEM_TYPE_ID_TARGET, then TO_ITEM. connection_type_id is the map key and is not
				// part of the triplet.
				MapsUtils.putInMultiMap(connectionTypeKeys, connectionTypeID,
						new Triplet<Integer, Integer, Integer>(keyTypeID,
								targetTypeID, direction));

			}
			try {
				rs.close();
			} catch (Throwable ignore) {
			}
			try {
				statement.close();
			} catch (Throwable ignore) {
			}
		} catch (Throwable t) {
			logger.critical("buildConnectionType failed", t);
		} finally {
			ts.close();
		}
	}
}
