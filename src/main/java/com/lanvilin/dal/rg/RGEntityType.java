/*
 * Abstract base that adds annotation sets and declared property-type sets to a property container
 * type. Subclasses fill them through protected setters, and the public getters expose them through
 * the IREntityType interface.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.HashSet;
import java.util.Set;

abstract public class RGEntityType extends RGPropertyContainerType
		implements
			IREntityType {

	private static final long serialVersionUID = -567940593017030579L;

	private Set<? extends IREntityType> annotations = new HashSet<>();
	private Set<? extends IREntityType> subAnnotations = new HashSet<>();
	private Set<? extends IREntityType> declaredAnnotations = new HashSet<>();
	private Set<? extends IRPropertyType> declaredPossiblePropertyTypes = new HashSet<>();

	protected RGEntityType(Integer id, String name) {
		super(id, name);
	}

	/**
	 * Each setter stores a new HashSet copy, so later changes to the argument are not seen and a
	 * null argument throws. The getters return the stored set itself.
	 */
	protected void setAnnotations(Set<? extends IREntityType> annotations) {
		this.annotations = new HashSet<>(annotations);
	}

	protected void setSubAnnotations(Set<? extends IREntityType> subAnnotations) {
		this.subAnnotations = new HashSet<>(subAnnotations);
	}

	protected void setDeclaredAnnotations(Set<? extends IREntityType> declaredAnnotations) {
		this.declaredAnnotations = new HashSet<>(declaredAnnotations);
	}

	protected void setDeclaredPossiblePropertyTypes(Set<? extends IRPropertyType> declaredPossiblePropertyTypes) {
		this.declaredPossiblePropertyTypes = new HashSet<>(declaredPossiblePropertyTypes);
	}

	@Override
	public Set<? extends IREntityType> getAnnotations() {
		return annotations;
	}

	@Override
	public Set<? extends IREntityType> getSubAnnotations() {
		return subAnnotations;
	}

	@Override
	public Set<? extends IREntityType> getDeclaredAnnotations() {
		return declaredAnnotations;
	}

	@Override
	public Set<? extends IRPropertyType> getDeclaredPossiblePropertyTypes() {
		return declaredPossiblePropertyTypes;
	}

}
