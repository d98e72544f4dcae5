/*
 * Expands item type names into the comma-joined union of their OMCache ids; the set merges
 * duplicates and gives no fixed order.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.rgql.JoinGenerator;
import com.lanvilin.rgql.OMCache;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MacroItemTypes extends ExtendedMacro {
	public MacroItemTypes(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		Set<Integer> ids = new HashSet<Integer>();
		for (String type : params) {
			ids.addAll(OMCache.getItemTypeIds(type));
		}
		parsedExpression = Utils.joinCollection(ids);
	}
}
