/*
 * Builds the FROM entry for an item alias and registers it with JoinGenerator to get its WHERE
 * condition; params after the alias are alias/property-type pairs joined on parent_item_id.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.rgql.Constants;
import com.lanvilin.rgql.JoinGenerator;

import java.util.List;

public class ExtendedMacroFromItem extends ExtendedMacro {
	public ExtendedMacroFromItem(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		queryAlias = params.get(0);
		parsedExpression = Constants.getTableName(IRItemHib.class) + " " + queryAlias;
		whereClauseExpression = this.joinGenerator.addItemAlias(queryAlias);
		
		addOuterJoin(params, 1, "item");
	}
}
