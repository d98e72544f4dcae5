package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.Expression;
import com.lanvilin.presentation.map.CalculatedProperty;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * An Expressions state object of property in the xml configuration.
 * 
 * @see PropertyElementState
 */
class PropertyElementExpressions extends PropertyElementState {

	/**
	 * The expression list.
	 */
	private final List<Pair<Expression, Condition>> expressions = new ArrayList<Pair<Expression, Condition>>();

	/**
	 * Constructor of the class. Creates a new PropertyElementExpressions with
	 * given tag name, PropertyElement object and PresentationContext
	 * object.
	 * 
	 * @param tag
	 *            - The tag name.
	 * @param container
	 *            - A PropertyElement object.
	 * @param context
	 *            - A PresentationContext data object.
	 */
	public PropertyElementExpressions(String tag, PropertyElement container,
			PresentationContext context) {
		super(tag, container, context);
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#getState()
	 */
	@Override
	public PropertyElement.PropertyStateType getState() {
		return PropertyElement.PropertyStateType.EXPRESSIONS;
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#notifyEnclosedContainedElement(com.lanvilin.presentation.map.configuration.PresentationConfigurationElement)
	 */
	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		// Any other element goes to the base class, which accepts only invisible, label and
		// post-transform elements and throws for the rest.
		if (containedElement instanceof ExpressionElement) {
			return addExpression((ExpressionElement) containedElement);
		}
		return super.notifyEnclosedContainedElement(containedElement);
	}

	/**
	 * Adds a expression to the expression calculated value.
	 * @param element-An ExpressionElement object.
	 * @return true if expression was added.
	 * @throws PresentationLayerConfigurationException-Thrown if the xml file is corrupted.
	 */
	private boolean addExpression(ExpressionElement element)
			throws PresentationLayerConfigurationException {
		// Expressions are numbered from 1 in the order they arrive. For example, the third one on
		// property "a.b" is named "Property a.b expression number 3", and its condition is named
		// "Property a.b expression number 3 - condition".
		String expressionName = "Property "+getFullName() + " expression number "
				+ (expressions.size() + 1);
		try {
			// Both the expression and its condition are built now, so a conversion error surfaces
			// while parsing, wrapped as a configuration exception.
			return expressions.add(new Pair<Expression, Condition>(new Expression(
					element.getContentType(), expressionName, element.getText(), context,
					"data", "property",
					"container"), new Condition(
					element.getCondition(), expressionName + " - condition", true, context,
					"data", "property",
					"container")));
		} catch (PresentationLayerConversionException e) {
			throw new PresentationLayerConfigurationException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#save(com.lanvilin.presentation.map.PropertyContainerConvertorImpl, com.lanvilin.presentation.map.configuration.EntityElement.EntityElementPreparing)
	 */
	@Override
	boolean save(PropertyContainerConvertorImpl containerConvertor,
			EntityElement.EntityElementPreparing preparedObjects) throws PresentationLayerMappingException,
			PresentationLayerConfigurationException {
		CalculatedProperty simplePropertyConvertor;
		// Expressions are added in declaration order. The first one the property rejects stops the
		// save, and the property is then never added to the container.
		simplePropertyConvertor = createSimplePropertyElement(containerConvertor,
				getContainer(), getContainer().isHidden());
		for (Pair<Expression, Condition> expression : expressions) {
			if (!simplePropertyConvertor.addExpression(expression.getFirst(),
					expression.getSecond())) {
				return false;
			}
		}
		return containerConvertor.addProperty(simplePropertyConvertor);
	}

}
