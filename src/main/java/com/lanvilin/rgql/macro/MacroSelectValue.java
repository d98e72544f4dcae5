/*
 * Expands one select-list entry and records its field, its result column id and its returned type.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.rgql.Constants;

import java.util.List;

public class MacroSelectValue extends Macro {
	private String fieldName;
	private String returnedType = "string";	
	private String resultSetId;
	
	public MacroSelectValue(List<String> params) {
		super(params);
		fieldName = params.get(0);
		// There are two forms: field plus type, where the id is the field itself, or field, id and
		// type. For example, x.NAME, nm, string gives x.NAME AS nm, while it, item gives {it.*}.
		if (Constants.returnedTypes.keySet().contains(params.get(1)) ||
				params.get(1).equals("item") ||
				params.get(1).equals("connection")) {
			returnedType = params.get(1);
			resultSetId = fieldName;
		} else {
			resultSetId = params.get(1);
			returnedType = params.get(2);				
		}
		if (returnedType.equals("item") || returnedType.equals("connection")) {
			parsedExpression = "{" + fieldName + ".*" + "}";
		} else
			parsedExpression = fieldName + " AS " + resultSetId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getReturnedType() {
		return returnedType;
	}

	public String getResultSetId() {
		return resultSetId;
	}

}
