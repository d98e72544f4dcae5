/*
 * Static helpers for maps whose values are sets, lists or nested maps. The put methods create the
 * inner collection or map the first time a key is used and then add to it, so callers never create
 * inner entries themselves. The other methods copy, flatten, merge, subtract or invert such maps,
 * or keep integer counters per key. Multi-level puts delegate to the single-level ones, and the
 * method called decides the inner type. Nothing here synchronizes, and the passed maps are changed
 * in place.
 */
package com.lanvilin.commons.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class MapsUtils {

	/**
	 * The outer map is copied into a new HashMap and each list into a new LinkedList, so list
	 * changes in the copy leave the source alone, while the elements themselves are shared.
	 */
	public static <K, V> Map<K, List<V>> cloneMultiMap(Map<K, List<V>> map) {
		Map<K, List<V>> newMap = new HashMap<>(map.size());
		Iterator<Map.Entry<K, List<V>>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<K, List<V>> entry = iterator.next();
			newMap.put(entry.getKey(), new LinkedList<>(entry.getValue()));
		}
		return newMap;
	}

	public static <K, V> boolean containsInMultiMap(Map<K, List<V>> map, K key, V value) {
		List<V> list = map.get(key);
		if (list != null) {
			return list.contains(value);
		}
		return false;
	}

	/**
	 * Returns the first component of each pair in the set's iteration order, so the set's
	 * comparator fixes the result order. Values that are not instances of the required type are
	 * skipped, and a null type keeps all of them.
	 */
	public static <N, V> List<V> convertSortedSetToList(SortedSet<Pair<V, N>> sortedSet,
			Class<? extends V> requiredDestinationType) {
		if (sortedSet == null) {
			return Collections.emptyList();
		}
		ArrayList<V> arrayList = new ArrayList<>(sortedSet.size());
		Iterator<Pair<V, N>> iterator = sortedSet.iterator();
		while (iterator.hasNext()) {
			Pair<V, N> pair = iterator.next();
			V value = pair.getFirst();
			if ((requiredDestinationType != null) && (!requiredDestinationType.isInstance(value))) {
				continue;
			}
			arrayList.add(value);
		}

		return arrayList;
	}

	/**
	 * Concatenates the lists in the map's value order, keeps duplicates and skips null lists; the
	 * three-per-key capacity only presizes the list.
	 */
	public static <K, V> List<V> flatOrderedMultiMap(Map<K, List<V>> map) {
		if (map == null) {
			return Collections.emptyList();
		}
		List<V> arrayList = new ArrayList<>(map.size() * 3);
		Iterator<List<V>> iterator = map.values().iterator();
		while (iterator.hasNext()) {
			List<V> list = iterator.next();
			if (list != null) {
				arrayList.addAll(list);
			}
		}
		return arrayList;
	}

	/**
	 * Each key's set comes out sorted, in key order, and a value stored under several keys appears
	 * once per key.
	 */
	public static <K, V> List<V> flatSortedMultiMap(SortedMap<K, SortedSet<V>> map) {
		if (map == null) {
			return Collections.emptyList();
		}
		List<V> arrayList = new ArrayList<>(map.size() * 3);
		Iterator<SortedSet<V>> iterator = map.values().iterator();
		while (iterator.hasNext()) {
			SortedSet<V> set = iterator.next();
			if (set != null) {
				arrayList.addAll(set);
			}
		}
		return arrayList;
	}

	/**
	 * Unlike the list variants, this collects into a hash set, so a value stored under several
	 * keys appears once and no order is kept.
	 */
	public static <K, V> Collection<V> flatMultiMap(Map<K, Set<V>> map) {
		if (map == null) {
			return Collections.emptySet();
		}
		Collection<V> results = new HashSet<>();
		Iterator<Set<V>> iterator = map.values().iterator();
		while (iterator.hasNext()) {
			Collection<V> collection = iterator.next();
			if (collection != null) {
				results.addAll(collection);
			}
		}
		return new HashSet<>(results);
	}

	/**
	 * For a key already present, the values are added into the target's own set. For a new key, a
	 * copy is stored, so later changes to addedMap's sets do not reach changedMap.
	 */
	public static <K, V> void putAllInMultiMap(Map<K, Set<V>> changedMap, Map<K, Set<V>> addedMap) {
		for (Map.Entry<K, Set<V>> addedEntry : addedMap.entrySet()) {
			if (changedMap.containsKey(addedEntry.getKey())) {
				changedMap.get(addedEntry.getKey()).addAll(addedEntry.getValue());
				continue;
			}
			changedMap.put(addedEntry.getKey(), new HashSet<>(addedEntry.getValue()));
		}
	}

	/**
	 * Returns true when at least one value was new for that key.
	 */
	public static <K, V> boolean putAllInMultiMap(Map<K, Set<V>> map, K key, Set<V> values) {
		Set<V> currentSet = map.get(key);
		if (!map.containsKey(key)) {
			currentSet = new HashSet<>();
			map.put(key, currentSet);
		} else {
			currentSet = map.get(key);
		}
		return currentSet.addAll(values);
	}

	public static <K, V> boolean putAllInSortedMultiMap(Map<K, SortedSet<V>> map, K key, Set<V> values,
			Comparator<? super V> comparator) {
		SortedSet<V> currentSet = map.get(key);
		if (!map.containsKey(key)) {
			currentSet = new TreeSet<>(comparator);
			map.put(key, currentSet);
		} else {
			currentSet = map.get(key);
		}
		return currentSet.addAll(values);
	}

	public static <K, V> boolean putInMultiMap(Map<K, Set<V>> map, K key, V value) {
		Set<V> currentSet = map.get(key);
		if (!map.containsKey(key)) {
			currentSet = new HashSet<>();
			map.put(key, currentSet);
		} else {
			currentSet = map.get(key);
		}
		return currentSet.add(value);
	}

	/**
	 * The TreeSet uses natural ordering, so the values must be mutually comparable or the add
	 * throws ClassCastException.
	 */
	public static <K, V> boolean putInMultiMapTreeSet(Map<K, Set<V>> map, K key, V value) {
		Set<V> currentSet = map.get(key);
		if (!map.containsKey(key)) {
			currentSet = new TreeSet<>();
			map.put(key, currentSet);
		} else {
			currentSet = map.get(key);
		}
		return currentSet.add(value);
	}

	/**
	 * Stores the value paired with its order. A TreeSet treats a comparator result of zero as a
	 * duplicate, so a pair comparing equal to an existing one is rejected and false is returned.
	 */
	public static <K, V, N> boolean putInMultiMap(Map<K, SortedSet<Pair<V, N>>> map, K key, V value, N order,
			Comparator<Pair<V, N>> comparator) {
		SortedSet<Pair<V, N>> currentSet = map.get(key);
		if (!map.containsKey(key)) {
			currentSet = new TreeSet<>(comparator);
			map.put(key, currentSet);
		} else {
			currentSet = map.get(key);
		}
		return currentSet.add(new Pair<>(value, order));
	}

	public static <K, V> boolean putInMultiMap(Map<K, SortedSet<V>> map, K key, V value, Comparator<V> comparator) {
		SortedSet<V> currentSet = map.get(key);
		if (!map.containsKey(key)) {
			currentSet = new TreeSet<>(comparator);
			map.put(key, currentSet);
		} else {
			currentSet = map.get(key);
		}
		return currentSet.add(value);
	}

	/**
	 * Any earlier value under key2 is overwritten, and the result is always true.
	 */
	public static <K1, K2, V> boolean putInMultiLevelMap(Map<K1, Map<K2, V>> map, K1 key1, K2 key2, V value) {
		Map<K2, V> currentMap = map.get(key1);
		if (!map.containsKey(key1)) {
			currentMap = new HashMap<K2, V>();
			map.put(key1, currentMap);
		} else {
			currentMap = map.get(key1);
		}
		currentMap.put(key2, value);
		return true;
	}

	/**
	 * Returns null when key1 or key2 is absent or the stored value is null, and callers cannot
	 * tell these cases apart.
	 */
	public static <K1, K2, V> V getFromMultiLevelMap(Map<K1, ? extends Map<K2, V>> map, K1 key1, K2 key2) {
		if (!map.containsKey(key1)) {
			return null;
		}

		return map.get(key1).get(key2);
	}

	/**
	 * Creates the second level when key1 maps to nothing, then delegates to the two-key overload,
	 * which delegates to the single-key set put.
	 */
	public static <K1, K2, K3, V> boolean putInMultiMap(Map<K1, Map<K2, Map<K3, Set<V>>>> map, K1 key1, K2 key2, K3 key3,
			V value) {
		Map<K2, Map<K3, Set<V>>> currentMap = map.get(key1);
		if (currentMap == null) {
			currentMap = new HashMap<>();
			map.put(key1, currentMap);
		}
		return putInMultiMap(currentMap, key2, key3, value);
	}

	public static <K1, K2, V> boolean putInMultiMap(Map<K1, Map<K2, Set<V>>> map, K1 key1, K2 key2, V value) {
		Map<K2, Set<V>> currentMap = map.get(key1);
		if (!map.containsKey(key1)) {
			currentMap = new HashMap<>();
			map.put(key1, currentMap);
		} else {
			currentMap = map.get(key1);
		}
		return putInMultiMap(currentMap, key2, value);
	}

	public static <K1, K2, V> boolean putInOrederedMultiMap(Map<K1, Map<K2, List<V>>> map, K1 key1, K2 key2, V value) {
		Map<K2, List<V>> currentMap = map.get(key1);
		if (!map.containsKey(key1)) {
			currentMap = new HashMap<>();
			map.put(key1, currentMap);
		} else {
			currentMap = map.get(key1);
		}
		return putInOrederedMultiMap(currentMap, key2, value);
	}

	/**
	 * Values are kept per key in insertion order with duplicates, so each call returns true.
	 * Unlike the set puts, a key mapped to null gets a new list.
	 */
	public static <K, V> boolean putInOrederedMultiMap(Map<K, List<V>> map, K key, V value) {
		List<V> currentList = map.get(key);
		if (currentList == null) {
			currentList = new LinkedList<>();
			map.put(key, currentList);
		} else {
			currentList = map.get(key);
		}
		return currentList.add(value);
	}

	public static <K, V> boolean putInSortedMultiMap(Map<K, SortedSet<V>> map, K key, V value, Comparator<? super V> comparator) {
		SortedSet<V> currentSortedMap = map.get(key);
		if (!map.containsKey(key)) {
			currentSortedMap = new TreeSet<>(comparator);
			map.put(key, currentSortedMap);
		} else {
			currentSortedMap = map.get(key);
		}
		return currentSortedMap.add(value);
	}

	/**
	 * A non-null incoming set is added into an existing non-null set. Otherwise it is stored as
	 * is, so both maps then share that set object.
	 */
	public static <K, V> void mergeMultiMaps(Map<K, Set<V>> changedMap, Map<K, Set<V>> mapToMerge) {
		for (Map.Entry<K, Set<V>> mapEntry : mapToMerge.entrySet()) {
			Set<V> currentValues = mapEntry.getValue();
			K currentKey = mapEntry.getKey();
			if (currentValues != null) {
				Set<V> originalValues = changedMap.get(currentKey);
				if (originalValues != null) {
					originalValues.addAll(currentValues);
					continue;
				}
				changedMap.put(currentKey, currentValues);
				continue;
			}
			// A null incoming set only registers the key, with a null value, when changedMap lacks
			// it.
			if (!changedMap.containsKey(currentKey)) {
				changedMap.put(currentKey, null);
			}
		}
	}

	/**
	 * Values are removed by value alone: anything under any key of mapToRemove is taken out of
	 * every set in changedMap. Example: {a=[1,2], b=[3]} minus {x=[3]} leaves {a=[1,2]}.
	 */
	public static <K, V> void removeMultiMapValues(Map<K, Set<V>> changedMap, Map<K, Set<V>> mapToRemove) {
		Set<V> valuesToRemove = new HashSet<>();
		for (Iterator<Set<V>> i = mapToRemove.values().iterator(); i.hasNext();) {
			Set<V> currentSet = i.next();
			if (currentSet != null) {
				valuesToRemove.addAll(currentSet);
			}
		}
		Iterator<Map.Entry<K, Set<V>>> i = changedMap.entrySet().iterator();
		while (i.hasNext()) {
			Set<V> currentSet = i.next().getValue();
			if (currentSet != null) {
				currentSet.removeAll(valuesToRemove);
				if (currentSet.isEmpty()) {
					// Removing through the iterator avoids ConcurrentModificationException. A set
					// that was already empty is dropped too, while null sets are kept.
					i.remove();
				}
			}
		}
	}

	public static <K1, K2, V> boolean putInOrderedMap(Map<K1, Map<K2, V>> map, K1 key1, K2 key2, V value) {
		Map<K2, V> currentMap = map.get(key1);
		if (currentMap == null) {
			currentMap = new LinkedHashMap<>();
			map.put(key1, currentMap);
		}
		// LinkedHashMap keeps key2 in insertion order; true means no earlier non-null value was
		// stored under key2.
		return currentMap.put(key2, value) == null;
	}

	public static <K1, K2 extends Comparable<? super K2>, V> boolean putInMultiLevelSortedMap(
			Map<K1, SortedMap<K2, V>> map, K1 key1, K2 key2, Comparator<? super K2> key2Comparator, V value) {
		SortedMap<K2, V> currentMap = map.get(key1);
		if (currentMap == null) {
			// A null comparator makes the TreeMap use key2's natural order, which the Comparable
			// bound allows.
			currentMap = new TreeMap<>(key2Comparator);
			map.put(key1, currentMap);
		}
		return currentMap.put(key2, value) == null;
	}

	public static <K1, K2 extends Comparable<? super K2>, V> boolean putInMultiLevelSortedMapOfList(
			Map<K1, SortedMap<K2, List<V>>> map, K1 key1, K2 key2, Comparator<? super K2> key2Comparator, V value) {
		SortedMap<K2, List<V>> currentMap = map.get(key1);
		if (currentMap == null) {
			currentMap = new TreeMap<>(key2Comparator);
			map.put(key1, currentMap);
		}
		return putInOrederedMultiMap(currentMap, key2, value);
	}

	public static <K1, K2 extends Comparable<? super K2>, V> boolean putInMultiLevelSortedMapOfSortedSet(
			Map<K1, SortedMap<K2, SortedSet<V>>> map, K1 key1, K2 key2, Comparator<? super K2> key2Comparator, V value,
			Comparator<? super V> valuesComparator) {
		SortedMap<K2, SortedSet<V>> currentMap = map.get(key1);
		if (currentMap == null) {
			currentMap = new TreeMap<>(key2Comparator);
			map.put(key1, currentMap);
		}
		SortedSet<V> valueSet = currentMap.get(key2);
		if (valueSet == null) {
			valueSet = new TreeSet<>(valuesComparator);
			currentMap.put(key2, valueSet);
		}
		return valueSet.add(value);
	}

	/**
	 * Turns key-to-values into value-to-keys, for example {a=[1,2], b=[2]} gives {1=[a], 2=[a,b]}.
	 */
	public static <K1, K2> Map<K2, Set<K1>> invertMap(Map<K1, Set<K2>> data) {
		Map<K2, Set<K1>> result = new HashMap<>();
		for (Iterator<K1> keyIterator = data.keySet().iterator(); keyIterator.hasNext();) {
			K1 key = keyIterator.next();
			Set<K2> valuesSet = data.get(key);
			for (Iterator<K2> valueIterator = valuesSet.iterator(); valueIterator.hasNext();) {
				K2 value = valueIterator.next();
				putInMultiMap(result, value, key);
			}
		}
		return result;
	}

	/**
	 * The first call for a key stores 1 and later calls add one; the result is always true.
	 */
	public static <K> boolean incrementalMap(Map<K, Integer> map, K key) {
		Integer counter = map.get(key);
		if (counter == null) {
			map.put(key, 1);
		} else {
			map.put(key, counter.intValue() + 1);
		}
		return true;
	}

	/**
	 * Adds count to the key's running total and stores count itself the first time; the result is
	 * always true.
	 */
	public static <K> boolean countMap(Map<K, Integer> map, K key, Integer count) {
		Integer counter = map.get(key);
		if (counter == null) {
			map.put(key, count);
		} else {
			map.put(key, counter.intValue() + count.intValue());
		}
		return true;
	}

}
