/*
 * Holds one priority group: an optional default hierarchy list kept apart from a map of other
 * named lists. getHierarchyList checks the default first, comparing names without regard to case,
 * and then falls back to an exact, case-sensitive lookup in the map.
 */
package com.lanvilin.dcp;

import java.util.HashMap;
import java.util.Map;

public class Group {
	private String name = null;
	private HierarchyList defaultHierarchyList = null;
	private Map<String, HierarchyList> hierarchyLists = null;

	public Group(String name) {
		hierarchyLists = new HashMap<String, HierarchyList>();
		this.name = name;
	}

	public HierarchyList getDefaultHierarchyList() {
		return defaultHierarchyList;
	}

	public void setDefaultHierarchyList(HierarchyList defaultHierarchyList) {
		this.defaultHierarchyList = defaultHierarchyList;
	}

	public Map<String, HierarchyList> getHierarchyLists() {
		return hierarchyLists;
	}

	public void setHierarchyLists(Map<String, HierarchyList> hierarchyLists) {
		this.hierarchyLists = hierarchyLists;
	}

	public void addHierarchyList(String name, HierarchyList hierarchyList) {
		this.hierarchyLists.put(name, hierarchyList);
	}

	/**
	 * E.g. a default named "hostList" is found for "HOSTLIST", but a non-default "hostList" only
	 * for "hostList"; a map entry with the default's name is never returned.
	 */
	public HierarchyList getHierarchyList(String name) {
		if (defaultHierarchyList != null
				&& defaultHierarchyList.getName().equalsIgnoreCase(name))
			return defaultHierarchyList;
		return hierarchyLists.get(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
