/*
 * Base for macros that carry, besides their SQL text, a WHERE condition and a query alias, and
 * that can append LEFT OUTER JOINs to the property table. The FROM subclasses set parsedExpression
 * and whereClauseExpression in their constructors, then call addOuterJoin, which appends to
 * parsedExpression.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.hib.ir.IRPropertyHib;
import com.lanvilin.rgql.Constants;
import com.lanvilin.rgql.JoinGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendedMacro extends Macro {
	protected JoinGenerator joinGenerator;
	protected String whereClauseExpression;
	protected int indexWhereFound;
	protected String queryAlias;
	
	
	protected ExtendedMacro(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params);
		this.joinGenerator = joinGenerator;
		this.indexWhereFound = indexWhereFound;
	}
	
	public String getWhereClauseExpression() {
		return whereClauseExpression;
	}
	
	public int getIndexWhereFound() {
		return indexWhereFound;
	}
	
	public String getQueryAlias() {
		return queryAlias;
	}
	
	public void setIndexWhereFound(int indexWhereFound) {
		this.indexWhereFound = indexWhereFound;
	}
	
	/**
	 * Reads params from fromIndex on as alias/property-type pairs. A plain name joins to the main
	 * alias params.get(0) through parent_<type>_id. For a name of the form parent/child, each
	 * parent gets one synthetic alias, Z_X_A_PARENT_n, and each child joins to that alias through
	 * parent_property_id. Join order follows HashMap iteration, and a repeated alias keeps only
	 * its last pair.
	 */
	protected void addOuterJoin(List<String> params, int fromIndex, String type) {
		// An odd or empty tail adds no joins.
		if (params.size() > fromIndex && (params.size() - fromIndex) % 2 == 0) {
			int ind = fromIndex;
			Map<String, String> outerJoins = new HashMap<String, String>();
			// Sub-properties ("parent/child") are grouped by their parent property name
			Map<String, Map<String, String>> propertyHierarchy = new HashMap<String, Map<String, String>>();
			while (ind < params.size()) {
				String alias = params.get(ind++);
				String propertyTypeName = params.get(ind++);
				if (propertyTypeName.indexOf("/") > -1) {
					String parentKey = propertyTypeName.substring(0, propertyTypeName.indexOf("/"));
					Map<String, String> parent = propertyHierarchy.get(parentKey);
					if (parent == null) {
						parent = new HashMap<String, String>();
						propertyHierarchy.put(parentKey, parent);
					}
					parent.put(alias, propertyTypeName);
				} else {
					outerJoins.put(alias, propertyTypeName);
				}
			}
			for (Map.Entry<String, String> outerJoin : outerJoins.entrySet()) {
				String alias = outerJoin.getKey();
				String propertyTypeName = outerJoin.getValue();
				handleOuterJoinProperty(alias, propertyTypeName, "parent_" + type + "_id", params.get(0));
			}
			int counter = 0;
			for (Map.Entry<String, Map<String, String>> subPropertiesMap : propertyHierarchy.entrySet()) {
				String firstPropertyTypeName = subPropertiesMap.getValue().values().iterator().next();
				// Example with type item and main alias it: pairs a2 Size/Unit and a3 Size/Value
				// give Z_X_A_PARENT_1 joined on Z_X_A_PARENT_1.parent_item_id = it.id, then a2 and
				// a3 joined on parent_property_id = Z_X_A_PARENT_1.id.
				String parentKey = "Z_X_A_PARENT_" + (++counter);
				handleOuterJoinProperty(parentKey, firstPropertyTypeName.substring(0, firstPropertyTypeName.indexOf("/")), "parent_" + type + "_id", params.get(0));
				for (Map.Entry<String, String> subProperty : subPropertiesMap.getValue().entrySet()) {
					String propertyTypeName = subProperty.getValue();
					handleOuterJoinProperty(subProperty.getKey(), propertyTypeName, "parent_property_id", parentKey);
				}
			}
		}
	}
	
	/**
	 * Concatenates onto parsedExpression, so that field must already hold the FROM text, or the
	 * result would begin with null. The accepted type ids come from MacroPropChildTypes for the
	 * single name, and rows whose is_expired is not 0 are left out.
	 */
	private void handleOuterJoinProperty(String alias, String propertyTypeName, String parentColumn, String parent) {
		String ids = new MacroPropChildTypes(Utils.asArrayList(new String[] {propertyTypeName}),
				null, 0).getParsedExpression();
		parsedExpression += "\n\t LEFT OUTER JOIN " + Constants.getTableName(IRPropertyHib.class) + " " +
				alias + " ON (" + alias + "." + parentColumn + " = " + parent + ".id AND " + alias +
				".is_expired = 0 AND " + alias + ".property_type_id in (" + ids + "))";
	}

}
