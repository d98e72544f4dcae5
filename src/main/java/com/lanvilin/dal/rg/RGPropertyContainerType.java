/*
 * Base for types that carry property types: it keeps the possible property types together with a
 * name-to-type map for lookup, plus separate key, mandatory and optional sets. Only the
 * possible-type methods feed the name map, so getPropertyTypeByPropertyTypeName resolves just
 * those names.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class RGPropertyContainerType implements IRPropertyContainerType {

    private static final long serialVersionUID = 6192914987049326445L;

	private Integer id;
	private String name;
		
	private Set<IRPropertyType> possiblePropertyTypes = new HashSet<IRPropertyType>();
	
	/**
	 * Declared with a wildcard so the setters can take sets of any IRPropertyType subtype; each
	 * setter copies its input into a fresh HashSet, so later changes by the caller do not show
	 * here.
	 */
	private Set<? extends IRPropertyType> keyPropertyTypes = new HashSet<IRPropertyType>();;
	private Set<? extends IRPropertyType> mandatoryPropertyTypes = new HashSet<IRPropertyType>();;
	private Set<? extends IRPropertyType> optionalPropertyTypes = new HashSet<IRPropertyType>();
	
	private Map<String, IRPropertyType> propertyTypeByPropertyTypeName = new HashMap<String, IRPropertyType>();
	
	protected RGPropertyContainerType(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Keeps the set and the name map in step; a second type with the same name replaces the first
	 * in the map while both stay in the set.
	 */
	public void addPossiblePropertyTypes(IRPropertyType possiblePropertyType) {
		this.possiblePropertyTypes.add(possiblePropertyType);
		this.propertyTypeByPropertyTypeName.put(possiblePropertyType.getName(), possiblePropertyType);
	}

	public void setPossiblePropertyTypes(Set<? extends IRPropertyType> possiblePropertyTypes) {
		// Copies the caller's set, but the name map is only added to here and never cleared, so
		// names from earlier calls stay resolvable.
		this.possiblePropertyTypes = new HashSet<IRPropertyType>(possiblePropertyTypes);
		for(IRPropertyType possiblePropertyType: this.possiblePropertyTypes) {
			this.propertyTypeByPropertyTypeName.put(possiblePropertyType.getName(), possiblePropertyType);
		}
	}

	public void setKeyPropertyTypes(Set<? extends IRPropertyType> keyPropertyTypes) {
		this.keyPropertyTypes = new HashSet<IRPropertyType>(keyPropertyTypes);
	}

	public void setMandatoryPropertyTypes(Set<? extends IRPropertyType> mandatoryPropertyTypes) {
		this.mandatoryPropertyTypes = new HashSet<IRPropertyType>(mandatoryPropertyTypes);
	}

	public void setOptionalPropertyTypes(Set<? extends IRPropertyType> optionalPropertyTypes) {
		this.optionalPropertyTypes = new HashSet<IRPropertyType>(optionalPropertyTypes);
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public Set<IRPropertyType> getPossiblePropertyTypes() {
		return possiblePropertyTypes;
	}

	@Override
	public Set<? extends IRPropertyType> getKeyPropertyTypes() {
		return keyPropertyTypes;
	}

	@Override
	public Set<? extends IRPropertyType> getMandatoryPropertyTypes() {
		return mandatoryPropertyTypes;
	}

	@Override
	public Set<? extends IRPropertyType> getOptionalPropertyTypes() {
		return optionalPropertyTypes;
	}

	/**
	 * Exact, case-sensitive map lookup; an unknown name gives null.
	 */
	@Override
	public IRPropertyType getPropertyTypeByPropertyTypeName(String name) {
		return propertyTypeByPropertyTypeName.get(name);
	}

	@Override
	public String getName() {
		return name;
	}

}
