/*
 * Base for source tags nested in a property tag, which in turn sits in an entity tag. It requires
 * a name and keeps it, trimmed, as the base entity alias. From the enclosing property it builds
 * the condition and label expressions that subclasses pass into the ResolveEntityProperty they
 * create in generateConvertor. Both expressions use the entity's presentation context with the
 * variables data, property and container.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.implementation.PresentationFormatter;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.ResolveEntityProperty;

import java.lang.reflect.Constructor;
import java.util.List;

abstract class EntitySourceElement extends PresentationConfigurationElement {
	private String baseEntityAlias;

	public EntitySourceElement(String tag,
			PropertyElement container, String name) throws PresentationLayerConfigurationException {
		super(tag, container);
		// The name is checked before trim is called on it.
		ensureExistence(name, "name", container.getFullName());
		baseEntityAlias = name.trim();
	}

	protected Condition createCondition() throws PresentationLayerConfigurationException{
		// The condition's expression text is the enclosing property's invisible value.
		return new Condition(
				getContainer().getInvisible(),
				"condition tag inside " + getContainer().getFullName() + " " + "property",
				 false, getContext(), "data", "property", "container");
	}

	protected DisplayExpression createLabel(){
		// The default label is the property name passed through the shared formatter's mapName.
		return new DisplayExpression(PresentationFormatter.formatter.mapName(getContainer().getName())
				, "invisible tag inside " + getContainer().getFullName() + "property" + " tag" ,
				getContext(), "data", "property", "container");
	}

	abstract ResolveEntityProperty generateConvertor(
			PropertyContainerConvertorImpl containerConvertor, boolean isHidden, List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) throws PresentationLayerConfigurationException;

	public String getBaseEntityAlias() {
		return baseEntityAlias;
	}

	@Override
	protected PropertyElement getContainer() {
		return (PropertyElement) super.getContainer();
	}

	private PresentationContext getContext() {
		// Goes up two levels, from the property tag to its container. That container must be an
		// EntityElement, otherwise a ClassCastException is thrown.
		return ((EntityElement) getContainer().getContainer()).getContext();
	}

}
