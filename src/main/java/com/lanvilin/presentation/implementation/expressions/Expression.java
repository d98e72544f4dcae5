package com.lanvilin.presentation.implementation.expressions;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.layer.implementation.PresentationFormatter;
import com.lanvilin.presentation.map.PresentationContext;

/**
 * The value expression of a calculated property: its text is evaluated and then parsed into the
 * property's content type. A constant text is parsed once, when the expression is built.
 */
public class Expression extends RunTimeExpression {
	private final ContentTypeHolder contentType;
	private Object constantValue;

	public Expression(ContentTypeHolder contentType, String expressionName, String expression,
			PresentationContext context, String... variablesNames) throws PresentationLayerConversionException {
		super(expression, expressionName, context, variablesNames);
		this.contentType = contentType;
		if (isConstant) {
			constantValue = PresentationFormatter.formatter.parse(contentType, this.expression);
		}
	}

	public ContentTypeHolder getContentType() {
		return contentType;
	}

	public Object calculate(Object... variables) throws PresentationLayerConversionException {
		if (isConstant) {
			return constantValue;
		}
		return PresentationFormatter.formatter.parse(contentType, evaluates(variables));
	}
}
