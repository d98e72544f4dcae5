/*
 * Supplies a label by reading a named property from a container passed as one of the positional
 * variables. When that property is missing or empty, it returns the default text. The default text
 * is stored as the expression with a null context, which makes it constant. The container's
 * position is found once from the variable names and then used to index each call's arguments.
 */
package com.lanvilin.presentation.implementation.expressions;

import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.implementation.PresentationPropertyContainerImpl;
import com.lanvilin.presentation.layer.PresentationLayerManager;

import java.util.Arrays;
import java.util.Set;

public class InheritDisplayExpression extends DisplayExpression{

	private static final ContLogger logger = ContLogger.getLogger(InheritDisplayExpression.class);
	
	private int propertyContainerVariableIndex;
	private String propertyContainerVariableName;
	private String propertyName;
	
	public InheritDisplayExpression(
			String propertyName, 
			String expressionName,
			String propertyContainerVariableName,
			String defualtValue,
			String... variablesNames) {
		
		// With a null context the default text is constant, so it is never sent to a context for
		// evaluation.
		super(defualtValue, expressionName, null, variablesNames);
		// Example: with names data, property and container and a container name of container, the
		// index is 2, so getValue reads the third argument.
		propertyContainerVariableIndex = Arrays.asList(variablesNames).indexOf(propertyContainerVariableName);
		if(propertyContainerVariableIndex == -1){
			logger.critical(propertyContainerVariableName + " wasn't found at variables list " + Arrays.deepToString(variablesNames) + " of " + expressionName);
			throw new PresentationLayerInternalException(propertyContainerVariableName + " wasn't found at variables list " + Arrays.deepToString(variablesNames) + " of " + expressionName);
		}
		this.propertyContainerVariableName = propertyContainerVariableName;
		this.propertyName = propertyName;
	}

	@Override
	public String getValue(Object... variables)
	throws PresentationLayerConversionException {
		// Guards against calls that pass fewer values than there are declared names.
		if(propertyContainerVariableIndex >= variables.length){
			logger.critical(propertyContainerVariableName + " wasn't given at call to " + expressionName);
			throw new PresentationLayerInternalException(propertyContainerVariableName + " wasn't given at call to " + expressionName);
		}
		
		Object object = variables[propertyContainerVariableIndex];
		if(object instanceof PresentationPropertyContainerImpl){
			PresentationPropertyContainer propertyContainer = (PresentationPropertyContainer)object;
			Set<? extends Property> properties = propertyContainer.getPropertiesByName(propertyName);
			if(properties == null || properties.isEmpty()){
				// The default text is returned as stored, without the trimming the parent getValue
				// would apply.
				return expression;
			}
			// Duplicates are only reported in debug mode; otherwise the first property returned by
			// the set's iterator is used silently.
			if(properties.size()>1 && PresentationLayerManager.isDebugMode()){
				logger.critical(propertyContainerVariableName + " found " + properties.size() + " times for" + propertyContainer.getTypeName());
			}
			return properties.iterator().next().getValue();
		}else{
			logger.critical(propertyContainerVariableName + " must be property container at call to " + expressionName);
			throw new PresentationLayerInternalException(propertyContainerVariableName + " must be property container at call to " + expressionName);
		}
	}
	
}
