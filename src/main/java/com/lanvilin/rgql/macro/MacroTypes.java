/*
 * Expands to a filter on a named type for an item or connection alias, using the id list OMCache
 * returns as a string. A null result raises RGQLException.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.rgql.JoinGenerator;
import com.lanvilin.rgql.OMCache;
import com.lanvilin.rgql.RGQLException;

import java.util.List;

public class MacroTypes extends ExtendedMacro {
	
	protected String typeAlias, typeName;

	public MacroTypes(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		typeAlias = params.get(0);
		typeName = params.get(1);
		if (joinGenerator.isItemExists(typeAlias)) {
			String itemType = OMCache.getItemTypesId(typeName);
			if (itemType == null) {
				throw new RGQLException("Item type does not exists");
			}
			// The string goes straight after IN with no parentheses added here, so it must carry
			// its own list syntax.
			parsedExpression = typeAlias + ".ITEM_TYPE_ID IN " + itemType;
		} else if (joinGenerator.isConnectionExists(typeAlias)) {
			String connectionType = OMCache.getConnectionTypesId(typeName);
			if (connectionType == null) {
				throw new RGQLException("Connection type does not exists");				
			}
			parsedExpression = typeAlias + ".CONNECTION_TYPE_ID IN " + connectionType;
		}
	}
}
