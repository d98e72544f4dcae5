/*
 * Holds a named expression text plus the context and positional variable names needed to evaluate
 * it. An expression is constant when it has no context or when the context classifies its text as
 * constant; constant text is returned as-is by evaluates. Otherwise evaluation is delegated to the
 * context, which pairs each variable name with the value at the same position. Equality and
 * hashing cover context, text and variable names but not the expression name.
 */
package com.lanvilin.presentation.implementation.expressions;

import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.map.PresentationContext;

import java.util.Arrays;

public abstract class RunTimeExpression {
	protected final String expressionName;
	protected final String expression;
	protected final PresentationContext context;
	protected final boolean isConstant;
	protected final String[] variablesNames;

	/**
	 * Keeps the text unchanged, possibly null, and always marks the expression as constant.
	 */
	protected RunTimeExpression(String expression, String expressionName){
		this.expressionName = expressionName;
		this.expression = expression;
		this.context = null;
		this.variablesNames = null;
		this.isConstant = true;
	}

	protected RunTimeExpression(
			String expression, 
			String expressionName, 
			PresentationContext context,
			String... variablesNames){

		this.expressionName = expressionName;
		// Removes a backslash, the following newline and any whitespace after it, so an expression
		// split over lines with trailing backslashes is joined back into one.
		if(expression != null)
			this.expression = expression.replaceAll("\\\\\n\\s*", "");
		else
			this.expression = "";
		this.context = context;
		this.variablesNames = variablesNames;

		// Without a context there is nothing to evaluate with, so the text is treated as constant.
		if(context != null)
			this.isConstant = context.isConstant(this.expression);
		else
			this.isConstant = true;
	}

	public boolean isConstant() {
		return isConstant;
	}

	public boolean isEmpty() {
		// A null text can only come from the two-argument constructor; the other constructor
		// stores an empty string instead.
		if(expression == null) return true;
		return expression.trim().equals("");
	}

	@Override
	public String toString() {
		return expressionName + " - " + (isConstant() ? "constant" : "variable") + ": " + (expression != null ? expression : "null");
	}
	
	/**
	 * The values must match the variable names in count and order, because the context pairs them
	 * by position.
	 */
	protected String evaluates(Object... variables) throws PresentationLayerConversionException {
		if(isConstant)
			return expression;
		else
			return context.evaluates(expression, variablesNames, variables, expressionName);
	}

	/**
	 * The expression name and constant flag are left out, so expressions that differ only in name
	 * hash and compare as equal.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((context == null) ? 0 : context.hashCode());
		result = PRIME * result + ((expression == null) ? 0 : expression.hashCode());
		result = PRIME * result + Arrays.hashCode(variablesNames);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RunTimeExpression other = (RunTimeExpression) obj;
		if (context == null) {
			if (other.context != null)
				return false;
		} else if (!context.equals(other.context))
			return false;
		if (expression == null) {
			if (other.expression != null)
				return false;
		} else if (!expression.equals(other.expression))
			return false;
		if (!Arrays.equals(variablesNames, other.variablesNames))
			return false;
		return true;
	}

}
