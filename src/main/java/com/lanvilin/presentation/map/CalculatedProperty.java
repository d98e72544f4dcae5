/*
 * Models a presentation property whose value comes from an ordered list of expression and
 * condition pairs instead of an IR entity, so attaching an entity throws. Pairs are registered
 * with addExpression during setup. Later, createProperties tries them in insertion order and keeps
 * the first one that produces a property. Because getEntitiesSet returns null, a containing
 * ComplexProperty files this property under its calculated properties.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.implementation.PresentationPropertyImpl;
import com.lanvilin.presentation.implementation.PresentationSimpleProperty;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.implementation.expressions.Expression;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalculatedProperty extends SimpleProperty {
	
	/**
	 * Insertion order matters: createProperties stops at the first pair whose expression yields a
	 * property, so earlier pairs take precedence over later ones.
	 */
	private final List<Pair<Expression, Condition>> expressions = new ArrayList<Pair<Expression, Condition>>();
	private Condition invisible;

	public CalculatedProperty(PropertyContainerConvertorImpl container, 
								String name, 
								Condition invisible, 
								boolean isHidden, 
								DisplayExpression label, 
								List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		super(container, name, isHidden, label, transforms);
		this.invisible = invisible;
	}
	
	public boolean addExpression(Expression expression, Condition condition) {
		return expressions.add(new Pair<Expression, Condition>(expression, condition));
	}
	
	@Override
	public boolean addIREntity(EntityConvertor.IREntityEntry entityEntry) {
		throw new PresentationLayerInternalException("Calculated property " + getName() + " cannot base directly on IR entity");
	}
	
	@Override
	public Set<PresentationProperty> createProperties(
			PresentationPropertyContainer container, MapIRToPresentation data,
			Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> parentData) throws PresentationLayerConversionException {
		// Returns null rather than an empty set when there is nothing to evaluate, or when the
		// invisible condition holds for this container and data.
		if (expressions.isEmpty() || invisible.is(data, this, container)) {
			return null;
		}
		// Each pair is passed to PresentationSimpleProperty with its condition and expression. A
		// null result means that pair did not apply, so the next pair is tried; if no pair
		// applies, the method returns null.
		for (Pair<Expression, Condition> expressionPair : expressions) {
			PresentationSimpleProperty newProperty = PresentationSimpleProperty.createNewProperty(this, 
																								  new PresentationPropertyImpl.CreatePropertiesParatemers(container, data, parentData), 
																								  name, expressionPair.getSecond(), 
																								  expressionPair.getFirst(),
																								  isHidden,
																								  getLabel());
			if (newProperty != null) {
				return Collections.<PresentationProperty>singleton(newProperty);
			}
		}
		return null;
	}
	
	public boolean hasExpressions() {
		return !expressions.isEmpty();
	}
	
	@Override
	Set<EntityConvertor.IREntityEntry> getEntitiesSet() {
		return null;
	}
	
	@Override
	public boolean wasValueDeclared() {
		return hasExpressions();
	}
	
	@Override
	public Condition getInvisible() {
		return invisible;
	}
	
	@Override
	public boolean mayCreateProperties() {
		 // Only a constant true invisible condition rules out output. A constant false or a
		 // non-constant condition leaves output possible: for example, a data-dependent condition
		 // has a null constant here, so this returns true.
		 return invisible.getConstant() == null || !invisible.getConstant();
	}

}
