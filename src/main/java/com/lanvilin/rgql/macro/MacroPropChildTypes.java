/*
 * Expands property type names into the comma-joined union of matching property type ids;
 * ExtendedMacro uses it to filter its outer joins by type.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.rgql.JoinGenerator;
import com.lanvilin.rgql.OMCache;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MacroPropChildTypes extends ExtendedMacro {
	public MacroPropChildTypes(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		Set<Integer> ids = new HashSet<Integer>();
		for (String type : params) {
			// A name with exactly one dot, owner.prop, is resolved per owner. Each item,
			// connection or property type id under owner is turned back into its name, and the
			// property is looked up as that name plus .prop. Any other name is looked up whole.
			String[] types = type.split("\\.");
			if (types.length == 2) {
				Set<Integer> typeIds = OMCache.getItemTypeIds(types[0]);
				for (Integer id : typeIds) {
					ids.addAll(OMCache.getPropertyTypesByName(OMCache.getItemNameById(id) + "." + types[1]));
				}
				typeIds = OMCache.getConnectionTypeIds(types[0]);
				for (Integer id : typeIds) {
					ids.addAll(OMCache.getPropertyTypesByName(OMCache.getConnectionNameById(id) + "." + types[1]));
				}
				typeIds = OMCache.getPropertyTypeIds(types[0]);
				for (Integer id : typeIds) {
					ids.addAll(OMCache.getPropertyTypesByName(OMCache.getPropertyNameById(id) + "." + types[1]));
				}
			}
			else ids.addAll(OMCache.getPropertyTypesByName(type));
		}
		parsedExpression = Utils.joinCollection(ids);
	}
}
