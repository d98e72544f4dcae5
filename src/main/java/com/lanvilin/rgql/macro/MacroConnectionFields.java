/*
 * Expands an alias into a select list of its ID and each connection column DBInfo gives. With
 * alias c and fields A and B, the result is c.ID, c.A, c.B followed by one space.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.rgql.DBInfo;

import java.util.Iterator;
import java.util.List;

public class MacroConnectionFields extends Macro {

	public MacroConnectionFields(List<String> params) {
		super(params);
		String aliasName = params.get(0);
		StringBuffer expression = new StringBuffer();
		expression.append(aliasName).append(".ID, ");
		for (Iterator<String> it = DBInfo.getConnectionFields().iterator(); it.hasNext();) {
			expression.append(aliasName).append(".").append(it.next());
			if (it.hasNext()) {
				expression.append(", ");
			} else {
				expression.append(" ");
			}
		}
		parsedExpression = expression.toString();
	}
	
}
