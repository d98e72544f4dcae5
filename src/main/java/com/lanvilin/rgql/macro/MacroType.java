/*
 * Expands to a filter on one named type for an item or connection alias, checking item first. A
 * looked-up type id of 0 raises RGQLException.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.rgql.JoinGenerator;
import com.lanvilin.rgql.OMCache;
import com.lanvilin.rgql.RGQLException;

import java.util.List;

public class MacroType extends ExtendedMacro {
	
	protected String typeAlias, typeName;

	public MacroType(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		typeAlias = params.get(0);
		typeName = params.get(1);
		// The kind of the alias, as JoinGenerator has it registered, picks the column and the
		// OMCache lookup.
		if (joinGenerator.isItemExists(typeAlias)) {
			int itemType = OMCache.getItemTypeId(typeName);
			if (itemType == 0) {
				throw new RGQLException("Item type does not exists");
			}
			// Alias it and a type id of 12 give it.ITEM_TYPE_ID IN (12).
			parsedExpression = typeAlias + ".ITEM_TYPE_ID IN (" + itemType + ")";
		} else if (joinGenerator.isConnectionExists(typeAlias)) {
			int connectionType = OMCache.getConnectionTypeId(typeName);
			if (connectionType == 0) {
				throw new RGQLException("Connection type does not exists");				
			}
			parsedExpression = typeAlias + ".CONNECTION_TYPE_ID IN (" + connectionType + ")";
		}
	}
}
