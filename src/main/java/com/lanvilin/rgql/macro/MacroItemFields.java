/*
 * Expands an alias into a select list of its ID and each item column DBInfo gives. With alias i
 * and fields A and B, the result is i.ID, i.A, i.B followed by one space.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.rgql.DBInfo;

import java.util.Iterator;
import java.util.List;

public class MacroItemFields extends Macro {

	public MacroItemFields(List<String> params) {
		super(params);
		String aliasName = params.get(0);
		StringBuffer expression = new StringBuffer();
		expression.append(aliasName).append(".ID, ");
		for (Iterator<String> it = DBInfo.getItemFields().iterator(); it.hasNext();) {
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
