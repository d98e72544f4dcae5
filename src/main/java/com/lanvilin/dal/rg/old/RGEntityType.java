/*
 * Holds the annotation sets and declared property types shared by item and connection types. init
 * fills them from an IREntityTypeVO after the parent class's init has run. The getters only return
 * these fields, which stay null until init is called.
 */
package com.lanvilin.dal.rg.old;

import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.Set;

public abstract class RGEntityType extends RGPropertyContainerType implements IREntityType {

	private static final long serialVersionUID = -567940593017030579L;
	
	private Set<? extends IREntityType> annotations;
	private Set<? extends IREntityType> subAnnotations;
	private Set<? extends IREntityType> declaredAnnotations;
	private Set<? extends IRPropertyType> declaredPossiblePropertyTypes;
	
	protected RGEntityType(IREntityTypeVO irEntityType) {
		super(irEntityType);
	}
	
	/**
	 * Each set comes from RGObjectModelFactoryOld.MaintenanceTool, so it stores converted platform
	 * types rather than the source value objects. Subclasses reach this through super.init before
	 * their own conversions.
	 */
	protected void init(IREntityTypeVO irEntityType) {
		super.init(irEntityType);
		this.annotations = RGObjectModelFactoryOld.MaintenanceTool.convertEntityTypeToRGPlatform(irEntityType.getAnnotations());
		this.subAnnotations = RGObjectModelFactoryOld.MaintenanceTool.convertEntityTypeToRGPlatform(irEntityType.getSubAnnotations());
		this.declaredAnnotations = RGObjectModelFactoryOld.MaintenanceTool.convertEntityTypeToRGPlatform(irEntityType.getDeclaredAnnotations());
		this.declaredPossiblePropertyTypes = RGObjectModelFactoryOld.MaintenanceTool.convertPropertyTypeToRGPlatform(irEntityType.getDeclaredPossiblePropertyTypes());
	}
	
	@Override
	public Set<? extends IREntityType> getAnnotations() {
		return this.annotations;
	}

	@Override
	public Set<? extends IREntityType> getSubAnnotations() {
		return this.subAnnotations;
	}
	
	@Override
	public Set<? extends IREntityType> getDeclaredAnnotations() {
		return this.declaredAnnotations;
	}
	
	@Override
	public Set<? extends IRPropertyType> getDeclaredPossiblePropertyTypes() {
		return this.declaredPossiblePropertyTypes;
	}
	
}
