/*
 * Expands to a type filter for an item or connection alias, listing every type reached from a
 * named annotation type. It runs a hierarchical SQL query through SQLQueryCreator when constructed
 * and writes the returned ids into an IN list.
 */
package com.lanvilin.rgql.macro;

import com.lanvilin.rgql.JoinGenerator;
import com.lanvilin.rgql.ResultRow;
import com.lanvilin.rgql.SQLQueryCreator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MacroAnnotation extends ExtendedMacro {
	
	protected String typeAlias, typeName;
	
	public MacroAnnotation(List<String> params, JoinGenerator joinGenerator, int indexWhereFound) {
		super(params, joinGenerator, indexWhereFound);
		typeAlias = params.get(0);
		typeName = params.get(1);
		String annoQuery = null;
		if (joinGenerator.isItemExists(typeAlias)) {
			parsedExpression = typeAlias + ".ITEM_TYPE_ID IN ";
			// The innermost select finds the types linked to the annotation type whose name fills
			// #1. CONNECT BY PRIOR ITEM_TYPE_ID = ANNOTATION_ITEM_TYPE_ID follows those links
			// further, and the outer CONNECT BY PRIOR ID = SUPER_TYPE_ID adds every subtype of the
			// types found.
			annoQuery = "SELECT ID FROM ITEM_TYPE START WITH ID IN (SELECT ITEM_TYPE_ID FROM ITEM_TYPE_TO_ANNO_TYPE START WITH ITEM_TYPE_ID IN (SELECT ITEM_TYPE_ID  FROM ITEM_TYPE_TO_ANNO_TYPE, "
				+ "ITEM_TYPE  WHERE ANNOTATION_ITEM_TYPE_ID = ITEM_TYPE.ID  AND NAME = #1 ) CONNECT BY PRIOR ITEM_TYPE_ID = ANNOTATION_ITEM_TYPE_ID)  CONNECT BY PRIOR ID = "
				+ "SUPER_TYPE_ID ";
		} else if (joinGenerator.isConnectionExists(typeAlias)) {
			parsedExpression = typeAlias + ".CONNECTION_TYPE_ID IN ";
			annoQuery = "SELECT ID FROM CONNECTION_TYPE START WITH ID IN (SELECT CONNECTION_TYPE_ID FROM CON_TYPE_TO_ANNO_TYPE START WITH CONNECTION_TYPE_ID IN (SELECT CONNECTION_TYPE_ID  FROM "
				+ "CON_TYPE_TO_ANNO_TYPE, CONNECTION_TYPE  WHERE ANNOTATION_CON_TYPE_ID = CONNECTION_TYPE.ID AND NAME = #1 ) CONNECT BY PRIOR CONNECTION_TYPE_ID = ANNOTATION_CON_TYPE_ID) "
				+ " CONNECT BY PRIOR ID = SUPER_TYPE_ID";
		}
			
		List<String> returnedValues = new ArrayList<String>();
		returnedValues.add("ID");
		List<String> returnedTypes = new ArrayList<String>();
		returnedTypes.add("long");
		// typeName is passed as the single parameter, for the #1 marker; only the ID column is
		// read back, as a long.
		SQLQueryCreator queryCreator = new SQLQueryCreator(annoQuery, returnedValues, returnedTypes, new String[] {typeName});
		List<ResultRow> rows = queryCreator.execute();
		StringBuilder sb = new StringBuilder("( ");
		for (ResultRow row : rows) {
			sb.append(row.getLong("ID") + ",");
		}
		// With no type the list holds 0 alone, the id that no type has, so it matches nothing.
		if (rows.isEmpty()) {
			sb.append("0,");
		}
		// Drops the trailing comma: ids 5 and 7 give ( 5,7).
		sb.setLength(sb.length() - 1);
		sb.append(")");
		parsedExpression += sb.toString();
	}
	
	/**
	 * Builds the macro for a fixed item alias and type name, which runs the query, and prints the
	 * expression.
	 */
	public static void main(String[] args) {
		LinkedList<String> l = new LinkedList<String>();
		l.add("itmx");
		l.add("DSE");
		JoinGenerator jg = new JoinGenerator(false);
		jg.addItemAlias("itmx");
		MacroAnnotation anno = new MacroAnnotation(l, jg, 0);
		System.out.println(anno.getParsedExpression());
	}
}
