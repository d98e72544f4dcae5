/*
 * Reads the "DCP" configuration topic once, when constructed, and builds two separate lookup sets,
 * one for entities and one for properties. Each set holds named groups with a precedence number,
 * and named exceptions that point a group at a specific hierarchy list. init reads the threshold
 * and both roots, and internal_init fills each set through createGroup, createHierarchyList and
 * createException. The public methods pick a set by the isProperty flag and then only read its
 * maps.
 */
package com.lanvilin.dcp;

import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DCPCache {

	/**
	 * Parsed data for one set; all three maps stay null when the matching root element is absent,
	 * a case compareGroups checks for.
	 */
	class DCPData {
		Map<String, Group> groups;
		/**
		 * Maps group name to precedence; compareGroups treats the lower number as the higher
		 * priority.
		 */
		Map<String, Integer> groupHierarchyList;
		Map<String, Exception> exceptions;
	}

	private static final ContLogger logger = ContLogger
			.getLogger(DCPCache.class);

	/**
	 * The caller adds this to the current value's Date.getTime(), so it is in milliseconds; 0
	 * means unset and makes init log an alert.
	 */
	Long updateThreshold = 0L;
	DCPData entityData = new DCPData();
	DCPData propertiesData = new DCPData();

	public DCPCache() {
		init();
	}

	public Long getUpdateThreshold() {
		return updateThreshold;
	}

	public void setUpdateThreshold(Long updateThreshold) {
		this.updateThreshold = updateThreshold;
	}

	/**
	 * initializes DCP
	 * 
	 */
	private void init() {

		// getElementsByTagName searches all descendants, so each item(0) below takes the first
		// matching tag at any depth under this element.
		Element DCP = ConfigurationManager.getTopic("DCP");

		// initialize updateThreshold from DCP
		Element thresholdElement = (Element) DCP.getElementsByTagName(
				"threshold").item(0);
		if (thresholdElement != null) {
			String valueStr = thresholdElement
					.getAttribute("value");
			// A missing attribute reads as "", which leaves the threshold at 0; a non-numeric
			// value makes Long.valueOf throw and aborts construction.
			if (valueStr != null && !valueStr.equals(""))
				updateThreshold = Long.valueOf(valueStr);
		}
		if (updateThreshold == 0)
			logger.alert("updateThreshold is not set.");

		// initialize items groups and hierarchy lists
		Element itemsRoot = (Element) DCP.getElementsByTagName(
				"entities").item(0);
		if (itemsRoot == null)
			logger.alert("No collection prioritization for items.");
		else {
			internal_init(entityData, itemsRoot);
		}

		// initialize properties groups and hierarchy lists
		Element propertiesRoot = (Element) DCP.getElementsByTagName(
				"properties").item(0);
		if (propertiesRoot == null)
			logger.alert("No collection prioritization for properties.");
		else {
			internal_init(propertiesData, propertiesRoot);
		}
	}

	private void internal_init(DCPData dcpdata, Element DCProot) {
		dcpdata.groups = new HashMap<String, Group>();
		dcpdata.groupHierarchyList = new HashMap<String, Integer>();
		dcpdata.exceptions = new HashMap<String, Exception>();

		// init groups and hierarchy list
		NodeList groups = DCProot.getElementsByTagName("group");
		if (groups != null) {
			for (int i = 0; i < groups.getLength(); i++) {
				Element groupElement = (Element) groups.item(i);
				String groupName = groupElement
						.getAttribute("name");

				String groupPrecedenceStr = groupElement
						.getAttribute("precedence");
				// Without a precedence attribute a group ranks by document order, e.g. three plain
				// groups get 0, 1 and 2; explicit values can collide with these indexes and then
				// compare as equal.
				int precedence = i;
				if (groupPrecedenceStr != null
						&& !groupPrecedenceStr.equals(""))
					precedence = Integer.parseInt(groupPrecedenceStr);

				Group group = createGroup(groupElement, groupName);
				// A repeated group name overwrites the earlier entry in both maps.
				dcpdata.groups.put(groupName, group);
				dcpdata.groupHierarchyList.put(groupName, precedence);
			}
		}

		// init item exceptions
		NodeList exceptions = DCProot.getElementsByTagName("item");
		if (exceptions != null) {
			for (int i = 0; i < exceptions.getLength(); i++) {
				Element exceptionElement = (Element) exceptions.item(i);
				String exceptionName = exceptionElement
						.getAttribute("name");
				Exception exception = createException(exceptionElement,
						exceptionName, "item");
				dcpdata.exceptions.put(exceptionName, exception);
			}
		}

		// init connection exceptions
		exceptions = DCProot
				.getElementsByTagName("connection");
		if (exceptions != null) {
			for (int i = 0; i < exceptions.getLength(); i++) {
				Element exceptionElement = (Element) exceptions.item(i);
				// The key joins from, name and to with no separator, e.g. "A", "link", "B" gives
				// "AlinkB"; lookups through getException must build the same string, and absent
				// attributes add "".
				String exceptionName = exceptionElement
						.getAttribute("from")
						+ exceptionElement
								.getAttribute("name")
						+ exceptionElement.getAttribute("to");
				Exception exception = createException(exceptionElement,
						exceptionName, "connection");
				dcpdata.exceptions.put(exceptionName, exception);
			}
		}
	}

	private Exception createException(Element exceptionElement,
			String exceptionName, String type) {
		Exception exception = new Exception(type, exceptionName);

		// get the group:hierarchies defined by the exception
		String referencesAtt = exceptionElement
				.getAttribute("hierarchyRef");
		// hierarchyRef is a comma-separated list of group:list pairs, e.g. "Mediator:hostList,Rule
		// Engine:reList" adds two references. Each entry needs a colon, or substring throws; an
		// absent attribute splits to one empty entry and throws as well.
		String[] references = referencesAtt.split(",");
		for (String reference : references) {
			String groupName = reference.substring(0,
					reference.indexOf(':'));
			String hierarchyListName = reference
					.substring(reference.indexOf(':') + 1);
			exception.addReference(groupName, hierarchyListName);
		}

		// gather all properties
		NodeList properties = exceptionElement
				.getElementsByTagName("property");
		// Because the descendant search reaches every depth, a property nested two levels down is
		// attached both to its parent property and directly to this exception.
		if (properties != null) {
			for (int i = 0; i < properties.getLength(); i++) {
				Element propertyElement = (Element) properties.item(i);
				String propertyName = propertyElement
						.getAttribute("name");
				Exception property = createException(propertyElement,
						propertyName, "property");
				exception.addProperty(propertyName, property);
			}
		}
		return exception;
	}

	private Group createGroup(Element groupElement, String groupName) {
		Group group = new Group(groupName);
		NodeList hierarchyLists = groupElement
				.getElementsByTagName("hierarchy");

		if (hierarchyLists != null)
			for (int j = 0; j < hierarchyLists.getLength(); j++) {
				Element hierarchyListElement = (Element) hierarchyLists
						.item(j);
				String hierarchyListName = hierarchyListElement
						.getAttribute("name");
				String isDefault = hierarchyListElement
						.getAttribute("default");
				// getAttribute returns "" for an absent attribute, so only a case-insensitive
				// "true" marks the default and anything else is stored as a named list.
				if (isDefault == null
						|| isDefault
								.equalsIgnoreCase("false")) {
					isDefault = "false";
				}
				HierarchyList hierarchyList = createHierarchyList(
						hierarchyListElement, hierarchyListName);
				if (isDefault.equalsIgnoreCase("true")) {
					// With several default lists the last one wins, and earlier defaults are kept
					// in neither the default slot nor the map.
					group.setDefaultHierarchyList(hierarchyList);
				} else {
					group.addHierarchyList(hierarchyListName, hierarchyList);
				}
			}
		return group;
	}

	private HierarchyList createHierarchyList(Element hierarchyListElement,
			String hierarchyListName) {
		HierarchyList hierarchyList = new HierarchyList(hierarchyListName);
		NodeList members = hierarchyListElement
				.getElementsByTagName("member");
		if (members != null) {
			for (int k = 0; k < members.getLength(); k++) {
				Element memberElement = (Element) members.item(k);
				// Members default to precedence 0 and no always-update; Boolean.parseBoolean
				// yields true only for "true" in any case, and a non-numeric precedence makes
				// parseInt throw.
				int precedence = 0;
				boolean alwaysUpdate = false;
				String memberName = memberElement
						.getAttribute("name");
				String precedenceStr = memberElement
						.getAttribute("precedence");
				String alwaysUpdateStr = memberElement
						.getAttribute("alwaysUpdate");
				if (precedenceStr != null && !precedenceStr.equals("")) {
					Integer precedenceValue = Integer.parseInt(precedenceStr);
					if (precedenceValue != null)
						precedence = precedenceValue;
				}
				if (alwaysUpdateStr != null && !alwaysUpdateStr.equals("")) {
					Boolean alwaysUpdateValue = Boolean
							.parseBoolean(alwaysUpdateStr);
					if (alwaysUpdateValue != null)
						alwaysUpdate = alwaysUpdateValue;
				}
				hierarchyList.addMember(memberName, precedence, alwaysUpdate);
			}
		}
		return hierarchyList;
	}

	/**
	 * compares between the precedence of groups
	 * 
	 * @return negative value - if first group has higher priority, positive
	 *         value - if second group has higher priority or a group is
	 *         unknown, 0 - if both groups have the same priority
	 */
	public int compareGroups(boolean isProperty, String firstGroup,
			String secondGroup) {
		DCPData dcpdata;
		if (isProperty)
			dcpdata = propertiesData;
		else
			dcpdata = entityData;
		// Both lookups are guarded because groupHierarchyList is null when this set's root was
		// missing from the configuration.
		Integer firstGroupPriority = dcpdata.groupHierarchyList == null ? null
				: dcpdata.groupHierarchyList.get(firstGroup);
		Integer secondGroupPriority = dcpdata.groupHierarchyList == null ? null
				: dcpdata.groupHierarchyList.get(secondGroup);
		if (firstGroupPriority == null || secondGroupPriority == null) {
			logger.alert("Invalid groups: " + firstGroup + ","
					+ secondGroup);
			// An unknown group, or a missing set, returns 1, which the caller treats as the second
			// group winning, so the new value is filtered.
			return 1;
		}
		// E.g. precedences 0 and 2 give -2, so the first group wins; values near the int limits
		// can overflow and flip the sign.
		return firstGroupPriority - secondGroupPriority;
	}

	/**
	 * compares between the precedence of members
	 * 
	 * @param firstData
	 *            receives the data of the first member
	 * @return the comparison of the hierarchy list, or a positive value if the
	 *         group or the hierarchy list is not defined
	 */
	public int compareMembers(boolean isProperty, String groupName,
			String hierarchyListName, String firstMemberName, String secondMemberName,
			HierarchyList.memberData firstData) {
		DCPData dcpdata;
		if (isProperty)
			dcpdata = propertiesData;
		else
			dcpdata = entityData;
		// The group is looked up first and the hierarchy list second; either one missing returns
		// 1, which counts as the second member winning.
		Group group = dcpdata.groups.get(groupName);
		if (group == null) {
			logger.critical("Error in DCP - group " + groupName
					+ " is not defined");
			return 1;
		}
		HierarchyList hierarchyList = group
				.getHierarchyList(hierarchyListName);
		if (hierarchyList == null) {
			logger.critical("Error in DCP - group " + groupName
					+ " should contain the hierarchy list " + hierarchyListName);
			return 1;
		}
		// firstData is passed on unchanged, and the caller reads it afterwards to check the first
		// member's always-update flag.
		return hierarchyList.compareMembers(firstMemberName, secondMemberName, firstData);
	}

	public Group getGroup(boolean isProperty, String groupName) {
		DCPData dcpdata;
		if (isProperty)
			dcpdata = propertiesData;
		else
			dcpdata = entityData;
		// Returns null for an unknown group name.
		return dcpdata.groups.get(groupName);
	}

	public Exception getException(boolean isProperty, String entityName) {
		DCPData dcpdata;
		if (isProperty)
			dcpdata = propertiesData;
		else
			dcpdata = entityData;
		// The key is an item name or a connection key built by internal_init; null means no
		// exception, and the caller then uses the group's default list.
		return dcpdata.exceptions.get(entityName);
	}
}
