/*
 * Holds a property container's id, its name and four property-type sets, converted into this
 * package's property types through the factory's maintenance tool, plus a name index over the
 * possible set. The constructor keeps only the id and name, so the factory can register the object
 * before init fills the sets. Until init runs, the sets are null and every name lookup finds
 * nothing.
 */
package com.lanvilin.dal.rg.old;

import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Encapsulates an IR property container type and provides access to it
 */
public abstract class RGPropertyContainerType implements IRPropertyContainerType {

	private static final long serialVersionUID = 6192914987049326445L;

	private Integer id;

	private String name;
	
	private Set<? extends IRPropertyType> possiblePropertyTypes;

	private Set<? extends IRPropertyType> keyPropertyTypes;

	private Set<? extends IRPropertyType> mandatoryPropertyTypes;

	private Set<? extends IRPropertyType> optionalPropertyTypes;
	
	/**
	 * Keyed by property type name and filled only from the possible set. A key, mandatory or
	 * optional type that is missing from that set can't be found by name, and a later duplicate
	 * name replaces the earlier entry.
	 */
	private Map<String, IRPropertyType> propertyTypeByPropertyTypeName = new HashMap<String, IRPropertyType>();

	protected RGPropertyContainerType(IRPropertyContainerTypeVO irPropertyContainerType) {
		this.id = irPropertyContainerType.getId();
		this.name = irPropertyContainerType.getName();
	}

	/**
	 * Copies the id and name again, then converts each set. Each element must be an
	 * IRPropertyTypeHib, and each conversion goes through createPropertyType, which reuses a
	 * property type already registered by id, so a type that appears in several sets maps to one
	 * shared object.
	 */
	protected void init(IRPropertyContainerTypeVO irPropertyContainerType) {
		// just copy over the contents of the given irPropertyContainerType
		this.id = irPropertyContainerType.getId();
		this.name = irPropertyContainerType.getName();

		// must convert all sets to rg platform.
		this.possiblePropertyTypes = RGObjectModelFactoryOld.MaintenanceTool.convertPropertyTypeToRGPlatform(irPropertyContainerType.getPossiblePropertyTypes());
		this.keyPropertyTypes = RGObjectModelFactoryOld.MaintenanceTool.convertPropertyTypeToRGPlatform(irPropertyContainerType.getKeyPropertyTypes());
		this.mandatoryPropertyTypes = RGObjectModelFactoryOld.MaintenanceTool.convertPropertyTypeToRGPlatform(irPropertyContainerType.getMandatoryPropertyTypes());
		this.optionalPropertyTypes = RGObjectModelFactoryOld.MaintenanceTool.convertPropertyTypeToRGPlatform(irPropertyContainerType.getOptionalPropertyTypes());

		// Built after the conversion, so the index holds the converted types and not the source
		// ones.
		for (IRPropertyType possiblePropertyType : this.possiblePropertyTypes) {
			this.propertyTypeByPropertyTypeName.put(possiblePropertyType.getName(), possiblePropertyType);
		}
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public Set<? extends IRPropertyType> getPossiblePropertyTypes() {
		return this.possiblePropertyTypes;
	}

	@Override
	public Set<? extends IRPropertyType> getKeyPropertyTypes() {
		return this.keyPropertyTypes;
	}

	@Override
	public Set<? extends IRPropertyType> getMandatoryPropertyTypes() {
		return this.mandatoryPropertyTypes;
	}

	@Override
	public Set<? extends IRPropertyType> getOptionalPropertyTypes() {
		return this.optionalPropertyTypes;
	}
	
	/**
	 * Null for an unknown name, and for every name before init has run.
	 */
	@Override
	public IRPropertyType getPropertyTypeByPropertyTypeName(String name) {
		return this.propertyTypeByPropertyTypeName.get(name);
	}

	@Override
	public String getName() {
		return this.name;
	}
}
