/*
 * Builds the FROM entry for a connection alias. The params are the alias, the from-item alias and
 * the to-item alias, then optional alias/property-type pairs joined on parent_connection_id.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.dal.hib.ir.IRConnectionHib;
import com.lanvilin.rgql.Constants;
import com.lanvilin.rgql.JoinGenerator;

import java.util.List;

public class ExtendedMacroFromConnection extends ExtendedMacro {
	
	public ExtendedMacroFromConnection(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		queryAlias = params.get(0);
		String itemFromAlias = params.get(1);
		String itemToAlias = params.get(2);
		parsedExpression = Constants.getTableName(IRConnectionHib.class) + " " + queryAlias;
		// JoinGenerator registers the alias and returns the condition that ties it to the two item
		// aliases.
		whereClauseExpression = joinGenerator.addConnectionAlias(queryAlias, itemFromAlias, itemToAlias);
		
		addOuterJoin(params, 3, "connection");
	}
}
