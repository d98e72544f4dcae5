/*
 * Expands connection type names into the comma-joined ids OMCache holds for them; the set merges
 * ids shared by several names and leaves their order unspecified.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.rgql.JoinGenerator;
import com.lanvilin.rgql.OMCache;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MacroConnectionTypes extends ExtendedMacro {
	public MacroConnectionTypes(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		Set<Integer> ids = new HashSet<Integer>();
		for (String type : params) {
			ids.addAll(OMCache.getConnectionTypeIds(type));
		}
		parsedExpression = Utils.joinCollection(ids);
	}
}
