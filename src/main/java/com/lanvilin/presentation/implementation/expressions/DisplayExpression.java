/*
 * Represents a label or text expression whose evaluated result is returned trimmed.
 */
package com.lanvilin.presentation.implementation.expressions;

import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.map.PresentationContext;

public class DisplayExpression extends RunTimeExpression{

	public DisplayExpression(
			String expression, 
			String expressionName,
			PresentationContext context,
			String... variablesNames){
		super(expression, expressionName, context, variablesNames);
	}

	public String getValue(Object... variables)
	throws PresentationLayerConversionException {
    	String value = evaluates(variables);
    	// Whitespace around the result is dropped, so text written with indentation or a trailing
    	// newline displays without it.
    	return value.trim();
    }
}
