/*
 * Holds parsed rows in insertion order with a movable cursor, plus the union of every added row's
 * field names. The cursor starts before the first row, so next() or reset() must run before
 * getString, getInteger, getBlob or getRow, which all read the row under it. iterator() keeps its
 * own position and leaves the cursor alone, while clone() walks the rows with the cursor and then
 * restores it.
 */
package com.lanvilin.commons.util.rs;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ResultSet implements Iterable<Row>, Serializable {
	private static final long serialVersionUID = 1846041306716769981L;
	private static final ContLogger logger = ContLogger.getLogger(ResultSet.class);

	private List<Row> rows = null;
	private Integer index = null;
	private Set<String> fieldsNames = null;

	public ResultSet() {
		rows = new ArrayList<Row>();
		index = -1;
		fieldsNames = new HashSet<String>();
	}

	public void add(Row row) {
		rows.add(row);
		// Names are captured when the row is added; keys put into that row later do not reach this
		// set.
		fieldsNames.addAll(row.getFieldNames());
	}

	public Integer size() {
		return rows.size();
	}
	
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	public boolean next() {
		if(hasNext()) {
			index++;
			return true;
		}

		return false;
	}

	public boolean prev() {
		if(hasPrev()) {
			index--;
			return true;
		}

		return false;
	}

	public boolean hasNext() {
		if(index+1 < rows.size()) {
			return true;
		}
		
		return false;
	}

	public boolean hasPrev() {
		// This is false at index 0, so prev() stops on the first row rather than moving before it.
		if(index-1 >= 0) {
			return true;
		}

		return false;
	}

	public String getString(String name) {
		Object value = rows.get(index).get(name);
		return value == null ? null : value.toString();
	}

	/**
	 * The stored value is cast to Integer and unboxed, so a BigDecimal, or the "N/A" text that
	 * Row.put stores for null, throws ClassCastException.
	 */
	public int getInteger(String name) {
		return (Integer)rows.get(index).get(name);
	}

	public byte[] getBlob(String name) {
		return (byte[])rows.get(index).get(name);
	}

	public Row getRow() {
		return rows.get(index);
	}
	
	/*
	 * Return first row.
	 * Return NULL IF ResultSet is EMPTY.
	 */
	public Row getFirstRow() {
		if (rows.size() == 0)
			return null;
		
		return rows.get(0);
	}

	public void reset() {
		// Puts the cursor on the first row, not before it, so a following next() skips row 0; on
		// an empty set getRow then throws.
		index = 0;
	}

	public void resetEnd() {
		index = rows.size()-1;
	}

	public Set<String> getFieldNames() {
		return fieldsNames;
	}

	public String toString() {
		StringBuilder s = new StringBuilder();

		s.append("Table \n");
		Set<String> fields = this.getFieldNames();
		if (fields.isEmpty()) {
			s.append("The table is empty");
		} else {
			
			for (String field : fields) {
				s.append(field + "\t");
			}
			s.append("\n");

			for (String field : fields) {
				// Each field gets dashes four longer than its name, so "id" gives six; columns
				// follow HashSet order, which matches the header loop above.
				s.append(StringUtils.repeat("-", field.length() + 4));
			}
			s.append("\n");

			for (Row row : rows) {
				for (String field : fields) {
					// Row.put never stores null, so NULL appears only where a row lacks a field
					// that other rows have.
					Object fieldValue = row.fields.get(field);
					String value = fieldValue == null ? null : fieldValue.toString();
					if (value != null) {
						s.append(value + "\t");
					} else {
						s.append("NULL\t");
					}
				}
				s.append("\n");
			}
		}
		
		return s.toString();
	}

	public Iterator<Row> iterator() {
		return new Iterator<Row>() { 
			int index = -1;
			
			public boolean hasNext() {
				if(index+1 < rows.size()) {
					return true;
				}
				
				return false;
			}

			public Row next() {
				if (hasNext()) {
					index++;
					return rows.get(index);
				} else {
					// At the end this returns null instead of throwing NoSuchElementException.
					return null;
				}
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	@Override
	public ResultSet clone() {
		ResultSet cloneResultSet = new ResultSet();
		Integer saveIndex = index;
		
		// The copy uses the shared cursor: it goes to row 0, copies each row through next(), then
		// puts back the saved position.
		reset();
		if (!isEmpty()) {
			do {
				Row cloneRow = getRow().clone();
				cloneResultSet.add(cloneRow);
			}while (this.next());
		}
		
		index = saveIndex;
		return cloneResultSet;
	}
}
