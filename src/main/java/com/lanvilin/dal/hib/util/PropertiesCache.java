/*
 * Caches IR properties per date in three linked indexes: a flat set of every cached property, a
 * multimap from a (date, type name) pair to the properties of that type, and a reverse index from
 * type name to every pair key used with it. add fills all three and records the date as loaded.
 * remove takes one property out of a single bucket, and removeAll drops every bucket of the
 * property's type across all dates. The getters return the live collections rather than copies, so
 * callers see later changes.
 */
package com.lanvilin.dal.hib.util;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.hib.ir.IRPropertyHib;
import com.lanvilin.dal.so.ir.IRProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PropertiesCache {
	private Set<IRPropertyHib> propertyCacheSet = new HashSet<IRPropertyHib>();
	private Map<Pair<Date, String>, Set<IRProperty>> propertyCacheMap = new HashMap<Pair<Date,String>, Set<IRProperty>>();
	private Map<String, Set<Pair<Date, String>>> typeToCacheKeysMap = new HashMap<String, Set<Pair<Date, String>>>();
	/**
	 * Dates passed to add; a date stays here after its properties are removed, so it still counts
	 * as loaded.
	 */
	private Set<Date> hasCacheSet = new HashSet<Date>();
	private boolean hasCache = false;

    public PropertiesCache() {

	}
	
	public Set<? extends IRProperty> getSet(){
		return propertyCacheSet;
	}
	
	public Map<Pair<Date, String>, Set<IRProperty>> getMap(){
		return propertyCacheMap;
	}
	
	public boolean hasCache(Date date) {
		// A null date is true when setHasCache was called, or when add was once given a null date,
		// since HashSet accepts null. For example, after add(d1, p), hasCache(d1) is true and
		// hasCache(d2) is false.
		return (hasCache && date == null) || hasCacheSet.contains(date);
	}
	
	public void setHasCache() {
		hasCache = true;
	}
	
	public void add(Date date, IRProperty property) {
		hasCacheSet.add(date);
		// Only IRPropertyHib instances are accepted; any other IRProperty throws
		// ClassCastException here.
		propertyCacheSet.add((IRPropertyHib)property);
		String propertyTypeName = property.getTypeName();
		Pair<Date, String> key = new Pair<Date, String>(date, propertyTypeName);
		MapsUtils.putInMultiMap(propertyCacheMap, key, property);
		MapsUtils.putInMultiMap(typeToCacheKeysMap, propertyTypeName, key);
	}
	
	public void remove(Date date, IRProperty property) {
		// Leaves hasCacheSet and typeToCacheKeysMap as they are, so the date still reports as
		// cached and the key stays registered.
		propertyCacheSet.remove(property);
		Set<IRProperty> set = propertyCacheMap.get(new Pair<Date, String>(date, property.getTypeName()));
		if (set != null) {
			set.remove(property);
		}
	}
	
	public void removeAll(IRProperty property) {
		propertyCacheSet.remove(property);
		// Drops whole buckets, not just this property. With p1 and p2 of type "T" cached under
		// dates d1 and d2, removeAll(p1) removes both (d1,"T") and (d2,"T"), so p2 leaves the map
		// too, though it stays in propertyCacheSet.
		Set<Pair<Date, String>> set = typeToCacheKeysMap.get(property.getTypeName());
		if (set != null) {
			for (Pair<Date, String> key : set) {
				propertyCacheMap.remove(key);
			}
		}
		if (property != null) {
			typeToCacheKeysMap.remove(property.getTypeName());	
		}
	}
}
