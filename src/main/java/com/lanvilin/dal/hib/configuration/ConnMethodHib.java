/*
 * Represents a named connection method of a given type, holding a set of typed property values.
 * Properties enter through three addProperty overloads. The name form resolves a type, the type
 * form builds a property pointing back at this method, and the object form checks that the type
 * belongs to the method type before storing it. Readers get a copy sorted by property type id, and
 * getProperty searches that copy by type name. Equality compares id, name, type and the property
 * (type name, value) pairs.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.configuration.ConnMethodProperty;
import com.lanvilin.dal.so.configuration.ConnMethodPropertyNotMatchException;
import com.lanvilin.dal.so.configuration.ConnMethodPropertyType;
import com.lanvilin.dal.so.configuration.ConnMethodPropertyTypeFactory;
import com.lanvilin.dal.so.configuration.ConnMethodType;
import com.lanvilin.dal.vo.configuration.ConnMethodVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ConnMethodHib implements ConnMethodVO {

	private static final ContLogger logger = ContLogger.getLogger(ConnMethodHib.class);
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String name;
	private ConnMethodTypeHib connMethodType;
	/**
	 * Both sets start empty rather than null, so adding and removing work on a new instance.
	 */
	private Set<ConnMethodPropertyHib> properties = new HashSet<ConnMethodPropertyHib>(1);
	private Set<PolicyHib> policies = new HashSet<PolicyHib>(1);

	public ConnMethodTypeHib getConnMethodType() {
		return connMethodType;
	}

	public void setConnMethodType(ConnMethodTypeHib connMethodType) {
		this.connMethodType = connMethodType;
	}

	@Override
	public ConnMethodType getType() {
		return connMethodType;
	}

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public Set<ConnMethodPropertyHib> getProperties() {
		return properties;
	}

	@Override
	public Set<ConnMethodProperty> getConnMethodProperties() {
		// TreeSet orders with ConnMethodPropertyHib.compareTo, which compares property type ids.
		// If two properties have types with the same id, only one of them survives in the copy.
		Set<ConnMethodProperty> props = new TreeSet<ConnMethodProperty>();
		// A null set is replaced with an empty one, so later adds to properties have a set to work
		// on.
		if (getProperties() == null)
			properties = new HashSet<ConnMethodPropertyHib>();
		props.addAll(getProperties());
		return props;
	}

	public void setProperties(Set<ConnMethodPropertyHib> properties) {
		this.properties = properties;
	}

	@Override
	public Set<ConnMethodPropertyType> getRelatedPropertyTypes() {
		// Needs connMethodType to be set, since the allowed property types come from it.
		return getConnMethodType().getRelatedPropertyTypes();
	}

	@Override
	public void addProperty(ConnMethodProperty property) throws ConnMethodPropertyNotMatchException {
		// The check runs before the cast and the add. A property whose type is outside the method
		// type's list is therefore logged and rejected, and the set is left unchanged.
		if (!getRelatedPropertyTypes().contains(property.getType())) {
			logger.alert("\nType: " + getType() + "\nCurrent: " + getRelatedPropertyTypes() + "\nGot: " + property.getType());
			throw new ConnMethodPropertyNotMatchException();
		}
		properties.add((ConnMethodPropertyHib) property);
	}

	@Override
	public void addProperty(String propertyName, String value) throws ConnMethodPropertyNotMatchException,
			ObjectNotFoundException {
		// Resolves the name within this method's own type, then goes through the type-based
		// overload, so the membership check still applies.
		ConnMethodPropertyTypeHib pt = (ConnMethodPropertyTypeHib) ConnMethodPropertyTypeFactory.findByNameAndConnMethodType(
				propertyName, getType());
		addProperty(pt, value);
	}

	@Override
	public void addProperty(ConnMethodPropertyType propertyType, String value) throws ConnMethodPropertyNotMatchException,
			ObjectNotFoundException {
		ConnMethodPropertyHib prop = new ConnMethodPropertyHib();
		// The back-reference is set before the add because the set compares properties with
		// equals, and that includes the owning method.
		prop.setConnMethod(this);
		prop.setConnMethodPropertyType((ConnMethodPropertyTypeHib) propertyType);
		prop.setValue(value);
		addProperty(prop);
	}

	@Override
	public void removeProperty(ConnMethodProperty property) {
		// Removal matches by the property's equals, so id, owning method, type and value must all
		// agree.
		getProperties().remove((ConnMethodPropertyHib) property);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ConnMethodHib)) {
			return false;
		}
		ConnMethodHib castObj = (ConnMethodHib) obj;

		if (!Utils.areObjectsEqual(getId(), castObj.getId())) {
			return false;
		}
		if (!Utils.areObjectsEqual(getName(), castObj.getName())) {
			return false;
		}
		// Properties are compared as sets of (type name, value) pairs rather than with the
		// properties' own equals, which would compare their owning method again.
		if (!Utils.areObjectsEqual(propertyValues(getProperties()), propertyValues(castObj.getProperties()))) {
			return false;
		}
		if (!Utils.areObjectsEqual(getConnMethodType(), castObj.getConnMethodType())) {
			return false;
		}
		return true;
	}

	private static Set<List<String>> propertyValues(Set<ConnMethodPropertyHib> props) {
		if (props == null)
			return null;
		// Example: two properties with types named x and y and values 1 and 2 give {[x, 1], [y,
		// 2]}. Order does not matter, and identical pairs collapse into one.
		Set<List<String>> values = new HashSet<List<String>>();
		for (ConnMethodPropertyHib prop : props)
			values.add(Arrays.asList(prop.getTypeName(), prop.getValue()));
		return values;
	}

	@Override
	public int hashCode() {
		// The hash uses only id, name and type from toString. Objects that are equal share these,
		// so their hashes agree.
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return "ConnMethod: id<" + getId() + "> name<" + getName() + "> type<" + getConnMethodType() + ">";
	}

	@Override
	public void setConnMethodType(ConnMethodType type) {
		setConnMethodType((ConnMethodTypeHib) type);
	}

	@Override
	public String getProperty(String name) {
		// Searches the sorted copy, so at most one property per type id is seen; returns null when
		// no type name matches.
		List<ConnMethodProperty> list = new ArrayList<ConnMethodProperty>(getConnMethodProperties());
		for (ConnMethodProperty prop : list) {
			if (prop.getTypeName().equals(name))
				return prop.getValue();
		}

		return null;
	}

	public Set<PolicyHib> getPolicies() {
		return policies;
	}

	public void setPolicies(Set<PolicyHib> policies) {
		this.policies = policies;
	}

}
