/*
 * Builds the FROM entry for a property alias matched by type name under a parent item, connection
 * or property alias. The params run alias, parent alias, name, then alias/property-type pairs.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.dal.hib.ir.IRPropertyHib;
import com.lanvilin.rgql.Constants;
import com.lanvilin.rgql.JoinGenerator;

import java.util.List;

public class ExtendedMacroFromProperty extends ExtendedMacro {
	protected String parentAlias;
	protected String propertyName;
	
	public ExtendedMacroFromProperty(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		queryAlias = params.get(0);
		parentAlias = params.get(1);
		propertyName = params.get(2);
		parsedExpression = Constants.getTableName(IRPropertyHib.class) + " " + queryAlias;
		
		String parentObjectFieldName = null;
		// The parent's kind picks the column, checked in this order: item, then connection, then
		// property.
		if (joinGenerator.isItemExists(parentAlias)) {
			parentObjectFieldName = "PARENT_ITEM_ID";
		} else if (joinGenerator.isConnectionExists(parentAlias)) {
			parentObjectFieldName = "PARENT_CONNECTION_ID";
		} else if (joinGenerator.isPropertyExists(parentAlias)) {
			parentObjectFieldName = "PARENT_PROPERTY_ID";
		}
		
		// Single quotes in the name are doubled so it stays one SQL literal. Alias pr, parent it
		// and name Size's give pr.PARENT_ITEM_ID = it.ID AND pr.PROPERTY_TYPE_ID IN (SELECT ID
		// FROM PROPERTY_TYPE WHERE NAME = 'Size''s').
		whereClauseExpression = queryAlias + "." + parentObjectFieldName + " = " + parentAlias + ".ID" +
					" AND " +
					queryAlias + ".PROPERTY_TYPE_ID" +
					" IN (SELECT ID FROM PROPERTY_TYPE" +
					" WHERE NAME = '" + propertyName.replace("'", "''") + "')"
					;
		joinGenerator.propertyAlias(queryAlias);
		
		addOuterJoin(params, 3, "property");
		
	}
}
