/*
 * Models a boolean condition that is either a literal true or false or an expression evaluated at
 * run time and parsed as a boolean. A literal is detected once in the constructor and cached in
 * the constant field, so later calls to is skip evaluation. If the text is not a boolean literal
 * but the context still treats it as constant, it can never be evaluated, so construction fails
 * with a configuration error.
 */
package com.lanvilin.presentation.implementation.expressions;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.map.PresentationContext;

public class Condition extends RunTimeExpression{
	private static final ContLogger logger = ContLogger.getLogger(Condition.class);
	
	private final Boolean defaultValue;
	private Boolean constant;

	/**
	 * Builds a fixed condition with no context, so is always returns the given value.
	 */
	public Condition(String conditionName, boolean is) {
		super(null, conditionName);
		this.constant = new Boolean(is);
		this.defaultValue = is;
	}

	public Condition(
			String expression, 
			String conditionName, 
			boolean defaultValue,
			PresentationContext context,
			String... variablesNames) 
	throws PresentationLayerConfigurationException {

		super(expression, conditionName, context, variablesNames);
		try{
			// A parse failure only means the text is not a literal; the condition then stays
			// variable and is evaluated on each call.
			this.constant = new Boolean(Utils.parseBoolean(expression, defaultValue)); 
		}catch(IllegalArgumentException e){
			this.constant = null;
		}
		this.defaultValue = defaultValue;
		// A non-literal that is also constant has no way to produce a boolean, so the
		// configuration is rejected here rather than failing on first use.
		if(constant == null && isConstant){
			logger.critical(expressionName + " has value '" + expression + "' which isn't valid boolean constant");
			throw new PresentationLayerConfigurationException(expressionName + " has value '" + expression + "' which isn't valid boolean constant");
		}
	}
	
	public Boolean getConstant(){
		return constant;
	}

	public boolean is(Object... variables)
	throws PresentationLayerConversionException {
		// Literal conditions return at once without touching the context.
		if(constant != null) return constant;
		String result = evaluates(variables);
		try{
			// The evaluated text goes through the same boolean parser, with the same default, as
			// the literal check in the constructor.
			return Utils.parseBoolean(result, defaultValue);
		}catch(IllegalArgumentException e){
			logger.critical("evaluation of return value '" + result + "' of " + expressionName + " isn't valid boolean value");
			throw new PresentationLayerConversionException("evaluation of return value '" + result + "' of " + expressionName + " isn't valid boolean value");
		}
	}
	
	@Override
	public boolean isConstant() {
		// A literal counts as constant even when the context would evaluate the text.
		return constant != null || super.isConstant();
	}

	@Override
	public String toString() {
		if(constant != null){
			return expressionName + " - " + "constant: " + constant.toString();
		}else{
			return super.toString();
		}
	}
	
	/**
	 * Extends the superclass hash with the cached constant and the default, keeping it consistent
	 * with equals.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((constant == null) ? 0 : constant.hashCode());
		result = PRIME * result
				+ ((defaultValue == null) ? 0 : defaultValue.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		Condition other = (Condition) obj;
		if (constant == null) {
			if (other.constant != null)
				return false;
		} else if (!constant.equals(other.constant))
			return false;
		if (defaultValue == null) {
			if (other.defaultValue != null)
				return false;
		} else if (!defaultValue.equals(other.defaultValue))
			return false;
		return true;
	}

}
