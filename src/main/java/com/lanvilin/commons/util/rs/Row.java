/*
 * Stores one record as a HashMap from field name to value. Null is replaced with the text "N/A",
 * so get returns null only for a name that was never put. The map is visible to the package, and
 * ResultSet.toString reads it directly.
 */
package com.lanvilin.commons.util.rs;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Row implements Cloneable, Serializable {
	private static final long serialVersionUID = -1195689034143513198L;
	private static final ContLogger logger = ContLogger.getLogger(Row.class);

	Map<String, Object> fields = new HashMap<String, Object>();

	public Row() {
	}

	public void put(String name, Object o) {
		if (o == null) {
			o = "N/A";
		}
		fields.put(name, o);

		if (logger.isLowDebugEnabled()) {
			logger.low("Inserting: " + name + " => " + o);
		}
	}

	public Object get(String name) {
		return fields.get(name);
	}
	
	public Set<String> getFieldNames() {
		return fields.keySet();
	}

	public String toString() {
		StringBuilder s = new StringBuilder();

		s.append("Row: ");

		for (Map.Entry<String, Object> entry : fields.entrySet()) {
			s.append(entry.getKey() + " => " + entry.getValue() + "\n");
		}

		return s.toString();
	}

	@Override
	public Row clone() {
		Row newRow = new Row();
		
		// The clone gets new map entries that point to the same value objects, so a byte array is
		// shared between the original and the copy.
		Set<String> selfRowFieldNames = getFieldNames();
		for (String selfFieldName : selfRowFieldNames) {
			Object selfFieldValue = get(selfFieldName);
			newRow.put(selfFieldName, selfFieldValue);
		}
		
		return newRow;
	}
}
