/*
 * Holds the SQL text a macro expands to; subclass constructors fill parsedExpression from their
 * params.
 */
package com.lanvilin.rgql.macro;

import java.util.List;

public abstract class Macro {
	protected String parsedExpression;

	protected Macro(List<String> params) {
	}

	public String getParsedExpression() {
		return parsedExpression;
	}
}
