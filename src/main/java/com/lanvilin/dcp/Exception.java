package com.lanvilin.dcp;

import java.util.HashMap;
import java.util.Map;

/**
 * Within com.lanvilin.dcp this class hides java.lang.Exception for unqualified use. It is plain
 * data, not a Throwable. It names the hierarchy list an item, connection or property uses in place
 * of the group default.
 */
public class Exception {
	String type = null;
	String name = null;
	/**
	 * map of subProperty name to exception. This map contains all the
	 * sub-entities that define an exceptional case.
	 */
	Map<String, Exception> properties = null;
	/**
	 * the group:hierarchy map defined in the exception
	 */
	Map<String, String> references = null;

	/**
	 * The maps are stored as passed, not copied, so the caller's later changes show through.
	 */
	public Exception(String type, String name,
			Map<String, Exception> properties,
			Map<String, String> references) {
		this.type = type;
		this.name = name;
		this.properties = properties;
		this.references = references;
	}

	public Exception(String type, String name) {
		this.type = type;
		this.name = name;
		properties = new HashMap<String, Exception>();
		references = new HashMap<String, String>();
	}

	public Exception() {
		properties = new HashMap<String, Exception>();
		references = new HashMap<String, String>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map<String, Exception> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Exception> properties) {
		this.properties = properties;
	}

	public void addProperty(String name, Exception propertyException) {
		properties.put(name, propertyException);
	}

	public Map<String, String> getReferences() {
		return references;
	}

	public void setReferences(Map<String, String> references) {
		this.references = references;
	}

	public void addReference(String groupName, String hierarchyListName) {
		this.references.put(groupName, hierarchyListName);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Exception getProperty(String propertyName) {
		return properties.get(propertyName);
	}

	/**
	 * Returns null when this exception names no list for that group.
	 */
	public String getReference(String groupName) {
		return references.get(groupName);
	}
}
