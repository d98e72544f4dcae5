/*
 * Collects the distinct types of the properties that are not expired.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashSet;
import java.util.Set;

public class HistoryTools {
	private static final ContLogger logger = ContLogger.getLogger(HistoryTools.class);

	public static Set<? extends IRPropertyType> getNonExpiredPropertyTypes (
			Set<? extends IRProperty> properties) {
		// A HashSet, so several live properties of one type add that type once; an empty input
		// gives an empty set.
		Set<IRPropertyType> resultSet = new HashSet<IRPropertyType>();
		for (IRProperty property: properties) {
			IRProperty irProperty = property;
			if (!irProperty.isExpired () ) {
				IRPropertyType propertyType = null;
				propertyType = irProperty.getType();
				resultSet.add(propertyType);
			}
		}
		return resultSet;
	}
	
}
