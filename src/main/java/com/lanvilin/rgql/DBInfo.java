/*
 * Reads the column names of the item and connection Hibernate mappings once, when the class is
 * initialized, and exposes them as two static lists.
 */
package com.lanvilin.rgql;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;

public class DBInfo {
	private static List<String> itemFields = new LinkedList<String>();
	private static List<String> connectionFields = new LinkedList<String>();

	static {
		// The class mappings exist only once Hibernate has bound them, and binding resolves their
		// associations, so every mapping of hibernate.cfg.xml is loaded too.
		Configuration cfg = new Configuration().configure();
		cfg.addResource("com/lanvilin/dal/hib/ir/IRItem.hbm.xml");
		cfg.addResource("com/lanvilin/dal/hib/ir/IRConnection.hbm.xml");
		cfg.addResource("com/lanvilin/dal/hib/ir/IRProperty.hbm.xml");
		cfg.buildMappings();
		
		// getClassMapping returns null for an unknown entity name. initTableFields would then
		// throw inside the static initializer, and DBInfo would fail to initialize.
		PersistentClass itemClassMap = cfg.getClassMapping("com.lanvilin.dal.hib.ir.IRItemHib");
		PersistentClass connectionClassMap = cfg.getClassMapping("com.lanvilin.dal.hib.ir.IRConnectionHib");
		initTableFields(itemClassMap, itemFields);
		initTableFields(connectionClassMap, connectionFields);
	}
	
	/**
	 * Each mapped property adds at most its first column, and a property with no columns adds
	 * nothing. The identifier is not returned by getPropertyIterator, so the ID column is not in
	 * the list.
	 */
	private static void initTableFields(PersistentClass itemClassMap, List<String> fieldsList) {
		for(Iterator it = itemClassMap.getPropertyIterator(); it.hasNext();) {
			Iterator colIter = ((Property)it.next()).getColumnIterator();
			if(colIter.hasNext()) {
				fieldsList.add(((Column)colIter.next()).getName());
			}
		}
	}
	/**
	 * Both getters return the static list itself, so a change made by one caller is seen by every
	 * other caller.
	 */
	public static List<String> getConnectionFields() {
		return connectionFields;
	}
	public static List<String> getItemFields() {
		return itemFields;
	}

}
