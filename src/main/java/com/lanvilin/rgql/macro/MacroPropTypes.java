/*
 * Expands property type names into the comma-joined union of the ids OMCache finds for each exact
 * name, with no owner resolution and no fixed order.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.rgql.JoinGenerator;
import com.lanvilin.rgql.OMCache;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MacroPropTypes extends ExtendedMacro {
	public MacroPropTypes(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		Set<Integer> ids = new HashSet<Integer>();
		for (String type : params) {
			ids.addAll(OMCache.getPropertyTypesByName(type));
		}
		parsedExpression = Utils.joinCollection(ids);
	}
}
