package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Wrapper for query results by rows/columns, with a cursor over the rows and
 * helpers for filtering, joining, grouping and sorting.
 */
public class ResultSet implements Iterable<ResultSet.Row>{


	/**
	 * Row predicates used by filterBy and searchFirst. The regex and list methods read a null cell
	 * as "N/A", so a pattern can match rows lacking the column.
	 */
	public enum FilterMethod {
		MATCH ("~=") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				String s1 = row.get(filterByColumn);
				if (s1 == null) {
					s1 = "N/A";
				}
				// String.matches needs the whole value to match. An invalid pattern throws
				// PatternSyntaxException, which filterBy and searchFirst count as no match.
				return s1.matches(filterByValue);
			}
		},
		NOT_MATCH ("!~") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				String s1 = row.get(filterByColumn);
				if (s1 == null) {
					s1 = "N/A";
				}
				return !s1.matches(filterByValue);
			}
		},
		INTEGER_BIGGER_THAN (">") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				try {
					long filterValue = Long.parseLong(filterByValue);
					// A missing cell gives parseLong(null), which throws NumberFormatException, so
					// rows with no number in the column are never kept.
					long filteredValue = Long.parseLong(row.get(filterByColumn));
					return filteredValue > filterValue;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		},
		NOT_IN_LIST (" not in ") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				String s1 = row.get(filterByColumn);
				if (s1 == null) {
					s1 = "N/A";
				}
				// The filter value is a CR-separated list, e.g. "a\rb" keeps rows whose value is
				// neither a nor b.
				return !Arrays.asList(filterByValue.split("\r")).contains(s1);
			}
		},
		NON_EMPTY (" is not empty ") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				// The filter value is ignored.
				String s1 = row.get(filterByColumn);
				if (s1 == null) {
					return false;
				}
				//for string values makes sure its not just white spaces or N/A
				return s1.trim().length() > 0 && !s1.equals("N/A"); 	
			}
		},
		EQUAL ("=") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				String s1 = row.get(filterByColumn);
				// A missing cell equals only a null filter value.
				return s1 != null ? s1.equals(filterByValue) : filterByValue == null;
			}
		},
		NOT_EQUAL ("!=") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				String s1 = row.get(filterByColumn);
				return s1 != null ? !s1.equals(filterByValue) : filterByValue == null;
			}
		},
		IN_LIST (" in list ") {
			public boolean filter(Row row, String filterByColumn, String filterByValue) {
				String s1 = row.get(filterByColumn);
				if (s1 == null) {
					s1 = "N/A";
				}
				// Here the cell holds the list: cell "a,b" matches filter value "b". Items are not
				// trimmed, so "a, b" holds " b", not "b".
				List<String> possibleValue = Arrays.asList(s1.split(","));
				return possibleValue.contains(filterByValue);
			}
		};
	
		private final String operator;
	
		public abstract boolean filter(Row row, String filterByColumn, String filterByValue);
		
		private FilterMethod(String operator) {
			this.operator = operator;
		}
	
		public String getOperator() {
			return operator;
		}
	}
	
	
	private static final ContLogger logger = ContLogger.getLogger(ResultSet.class);
	public static class Row implements Cloneable{
		
		private static final ContLogger logger = ContLogger.getLogger(Row.class);
	
		Map<String,String> fields = new HashMap<String,String>();
		
		/**
		 * Stores null as "N/A". A value with no flagged byte is kept as given, untrimmed.
		 * Otherwise the value is trimmed, and every char outside 32-126 other than tab, LF and CR
		 * becomes '?', as do '<' and '>'. E.g. "a<b" is stored as "a?b".
		 */
		public void put(String name, String value) {
			if (value == null)
				value = "N/A";
			boolean hasUnprintableChar = false;
			// getBytes() uses the platform charset. In common charsets a non-ASCII char encodes to
			// bytes above 127, which are negative as Java bytes and so fail the "< 32" test.
			byte[] valueBytes = value.getBytes();
			for (int i = 0; i < valueBytes.length; i++) {
				if (((valueBytes[i] < 32 || valueBytes[i] > 126) && valueBytes[i] != 9 && valueBytes[i] != 10 && valueBytes[i] != 13) || valueBytes[i] == 60 || valueBytes[i] == 62) {
					// Bytes are ASCII chars (32-126) or tab (9) or new line (10,13) 
					hasUnprintableChar = true;
					break;
				}
			}
			if (hasUnprintableChar) {
				hasUnprintableChar = false;
				value = value.trim();
				String newValue = "";
				for (int i = 0; i < value.length(); i++) {
					char charCode = value.charAt(i);
					if (((charCode < 32 || charCode > 126) && charCode != 9 && charCode != 10 && charCode != 13) || charCode == 60 || charCode == 62) {
						// Chars are ASCII chars (32-126) or tab (9) or new line (10,13), except for <,> (60, 62)
						if (charCode != 60 && charCode != 62) {
							// Only a real control or non-ASCII char triggers the log line; '<' and
							// '>' are replaced without logging.
							hasUnprintableChar = true;
						}
						charCode = '?';
					}
					newValue += charCode;
				}
				value = newValue;
				if (hasUnprintableChar) {
					logger.info("Found unprintable chars: " + value);
				}
			}
		
			fields.put(name, value);
			if (logger.isLowDebugEnabled()) {logger.low("Inserting: " + name+ " => "+value);}
		}
		
		/**
		 * Same as put(), with an optional flag for replacing unprintable characters in the value.
		 */
		public void put(String name, String value, boolean validateCharacters){
		
			if(validateCharacters){
				put(name, value);
			} else {
				if (value == null){
					value = "N/A";
				}
				fields.put(name, value);
				if (logger.isLowDebugEnabled()) {logger.low("Inserting: " + name+ " => "+value);}
			}
		}
		
		/**
		 * Stores the value wrapped in CDATA tags, without character validation.
		 * @param name
		 * @param value
		 */
		public void putRaw(String name, String value) {
			// The value skips the character check, so the CDATA angle brackets survive; put()
			// would turn them into '?'.
			if (value == null)
				value = "N/A";
			fields.put(name, "<![CDATA[" + value + "]]>");
			if (logger.isLowDebugEnabled()) {logger.low("Inserting: " + name+ " => "+value);}
		}
		
		public String get(String name) {
			return fields.get(name);
		}
		
		/**
		 * Returns the map's live key view, so removing a name here removes the field from the row.
		 */
		public Set<String> getFieldNames(){
			return fields.keySet();
		}
		
		@Override
		public String toString() {
			StringBuilder s = new StringBuilder();
			s.append("Row: ");
			for(Map.Entry<String, String> entry : fields.entrySet()){
				s.append(entry.getKey() + " => " + entry.getValue() + "\n");
			}
			return s.toString();
		}
		
		/**
		 * Copies store each value as it is, without passing the character check again.
		 */
		@Override
		public Row clone(){
			Row newRow = new Row();
			Set<String> selfRowFieldNames = getFieldNames();
			for (String selfFieldName : selfRowFieldNames){
				String selfFieldValue = get(selfFieldName);
				newRow.put(selfFieldName, selfFieldValue, false);
			}
			return newRow;
		}
	
	}
	
	
	/**
	 * Orders rows by the given fields in turn, and the first field that differs decides. Values
	 * compare as strings, so "10" sorts before "9", and a missing field sorts before any value.
	 */
	public static class RowComperator implements Comparator<Row> {
		
		String fields[] = null;
		
		public RowComperator(String[] fields) {
			this.fields = fields;
		}
		
		@Override
		public int compare(Row o1, Row o2) {
			int compare = 0;
			for (String field : fields) {
				String s1 = o1.get(field);
				String s2 = o2.get(field);
				if (s1 != null && s2 != null) {
					compare = s1.compareTo(s2);
				}
				else if (s1 == null && s2 == null)
					compare = 0;
				else if (s1 == null)
					compare = -1;
				else
					compare = 1;
				if (compare != 0)
					break;
			}
			return compare;
		}
	} 

	
	private String name = null;
	private List<Row> rows = null;
	public List<Row> getRows() {
		return rows;
	}

	/**
	 * Cursor position. It is -1 before the first row, so next() must be called before getRow() on
	 * a fresh set.
	 */
	private Integer index = null;
	private Set<String> fieldsNames = null;
	private Map<String, Map<String, List<Row>>> filterByPropertyCache = null; 
	private Map<String, Map<String, List<Row>>> filterByPropertyCacheIgnoreCase; 
	
	private Set<String> scanningErrors = null;
	
	public ResultSet(String name) {
		this.name = name;
		this.rows = new ArrayList<Row>();
		this.index = -1;
		this.fieldsNames = new HashSet<String>();
		this.filterByPropertyCache = new HashMap<String, Map<String, List<Row>>>();
		this.filterByPropertyCacheIgnoreCase = new HashMap<String, Map<String, List<Row>>>();
	}
	
	/**
	 * Field names only accumulate; they are never removed.
	 */
	public void add(Row row) {
		this.rows.add(row);
		fieldsNames.addAll(row.getFieldNames());
	}
	
	public Integer size() {
		return this.rows.size();
	}
	
	public boolean isEmpty() {
		return this.rows.size() == 0;
	}
	
	public boolean next() {
		if (hasNext()) {
			index++;
			return true;
		}
		return false;
	}
	
	public boolean prev() {
		if (hasPrev()) {
			index--;
			return true;
		}
		return false;
	}
	
	public boolean hasNext() {
		if (index + 1 < rows.size()) {
			return true;
		}
		return false;
	}
	
	public boolean hasPrev() {
		if (index - 1 >= 0) {
			return true;
		}
		return false;
	}
	
	public String getString(String name) {
		return rows.get(index).get(name);
	}
	
	public Row getRow() {
		return rows.get(index);
	}
	
	public Row getFirstRow() {
		if (rows.size() == 0){
			return null;
		}
		return rows.get(0);
	} 
	
	public Row getLastRow() {
		if (rows.size() == 0) {
			return null;
		}
		return rows.get(rows.size() -1);
	}
	
	/**
	 * Moves onto the first row, not before it, because the loops here read getRow() first and then
	 * call next(). On an empty set getRow() then fails, so callers check isEmpty() first.
	 */
	public void reset(){
		index = 0;
	}
	
	public void resetEnd(){
		index = rows.size() - 1;
	}
	
	public void addFieldName(String fieldName){
		fieldsNames.add(fieldName);
	}
	
	/**
	 * The join keys may be composite, with the fields separated by ":" E.g: field1:field2
	 * @param other
	 * @param joinBy1 - The name of the main resultSet's field to aggregate the rows by
	 * @param joinBy2 - The name of the secondary resultSet's field to aggregate the rows by
	 * @return
	 */
	public ResultSet leftOuterJoin(ResultSet other, String joinBy1, String joinBy2){
		// Output order follows the first appearance of each key in this set, and every row of this
		// set appears once.
		ResultSet joinedResultSet = new ResultSet(getName() + "^" + other.getName());
		
		Map<String,List<Row>> selfMap =  new LinkedHashMap<String,List<Row>>();
		String[] joinBys1 = joinBy1.split(":");
		for (Row selfRow : this){
			MapsUtils.putInOrederedMultiMap(selfMap, join_getKey(selfRow, joinBys1), selfRow);
		}
		
		Map<String,List<Row>> otherMap =  new LinkedHashMap<String,List<Row>>();
		String[] joinBys2 = joinBy2.split(":");
		for (Row otherRow : other){
			MapsUtils.putInOrederedMultiMap(otherMap, join_getKey(otherRow, joinBys2), otherRow);
		}	
		
		// Both cursors are left at the first row.
		reset();
		other.reset();
		for (String key : selfMap.keySet()){
			for (Row selfRow : selfMap.get(key)){
				Row joinedRow = new Row();
				Set<String> selfRowFieldNames = selfRow.getFieldNames();
				for (String selfFieldName : selfRowFieldNames){
					String selfFieldValue = selfRow.get(selfFieldName);
					// Names already holding a "." keep their prefix, so results of earlier joins
					// are not prefixed twice; other names become "name.field".
					if (!selfFieldName.contains(".")){
						selfFieldName = getName()+"."+selfFieldName;
					}
					joinedRow.put(selfFieldName, selfFieldValue);
				}
				if (otherMap.containsKey(key)){
					// Several matching rows of other all write into the one joined row, so where
					// they share field names the last one's value remains.
					for (Row otherRow : otherMap.get(key)){
						Set<String> otherRowFieldNames = otherRow.getFieldNames();
						for (String otherFieldName : otherRowFieldNames){
							String otherFieldValue = otherRow.get(otherFieldName);
							if (!otherFieldName.contains(".")){
								otherFieldName = other.getName()+"."+otherFieldName;
							}
							joinedRow.put(otherFieldName, otherFieldValue);
						}
					}
				}
				joinedResultSet.add(joinedRow);
			}
		}
		
		return joinedResultSet;
	}
	
	/**
	 * The join keys may be composite, with the fields separated by ":" E.g: field1:field2
	 * @param other
	 * @param joinBy1 - The name of the main resultSet's field to aggregate the rows by
	 * @param joinBy2 - The name of the secondary resultSet's field to aggregate the rows by
	 * @return
	 */
	public ResultSet join(ResultSet other, String joinBy1, String joinBy2){
		ResultSet joinedResultSet = new ResultSet(getName() + "^" + other.getName());
		
		Map<String,List<Row>> selfMap =  new LinkedHashMap<String,List<Row>>();
		String[] joinBys1 = joinBy1.split(":");
		for (Row selfRow : this){
			MapsUtils.putInOrederedMultiMap(selfMap, join_getKey(selfRow, joinBys1), selfRow);
		}
		
		Map<String,List<Row>> otherMap =  new LinkedHashMap<String,List<Row>>();
		String[] joinBys2 = joinBy2.split(":");
		for (Row otherRow : other){
			MapsUtils.putInOrederedMultiMap(otherMap, join_getKey(otherRow, joinBys2), otherRow);
		}	
		
		reset();
		other.reset();
		Collection<String> commonKeys = CollectionUtils.intersection(selfMap.keySet(), otherMap.keySet());
		for (String key : commonKeys){
			// Each key yields every pairing: 2 rows here and 3 in other with the same key give 6
			// joined rows.
			for (Row selfRow : selfMap.get(key)){
				for (Row otherRow : otherMap.get(key)){
					Row joinedRow = new Row();
					Set<String> selfRowFieldNames = selfRow.getFieldNames();
					for (String selfFieldName : selfRowFieldNames){
						String selfFieldValue = selfRow.get(selfFieldName);
						if (!selfFieldName.contains(".")){
							selfFieldName = getName()+"."+selfFieldName;
						}
						joinedRow.put(selfFieldName, selfFieldValue);
					}
					Set<String> otherRowFieldNames = otherRow.getFieldNames();
					for (String otherFieldName : otherRowFieldNames){
						String otherFieldValue = otherRow.get(otherFieldName);
						if (!otherFieldName.contains(".")){
							otherFieldName = other.getName()+"."+otherFieldName;
						}
						joinedRow.put(otherFieldName, otherFieldValue);
					}
					joinedResultSet.add(joinedRow);
				}
			}
		}
		
		return joinedResultSet;
	}
	
	
	/**
	 * This is a union-all of two result sets -
	 * Result set that contains all the elements of the two result sets.
	 * newResultSetName is a string name that will be assigned the the result set, to be used in case 
	 * there will be later joins on the result set.
	 * @param other
	 * @param newResultSetName
	 * @return
	 */
	public ResultSet unionAll(ResultSet other, String newResultSetName){
		ResultSet unionResultSet = new ResultSet(newResultSetName);
		// Field names of both sources are merged, but each row copies only the fields its own
		// source lists.
		unionResultSet.getFieldNames().addAll(getFieldNames());
		unionResultSet.getFieldNames().addAll(other.getFieldNames());
		
		reset();
		for (Row currRow : getRows()){
			Row newRow = new Row();
			for (String key : this.getFieldNames()){
				String value = currRow.get(key);
				if (value != null){
					newRow.put(key, value);
				} 
			}
			unionResultSet.add(newRow);
		}
		
		other.reset();
		for (Row currRow : other.getRows()){
			Row newRow = new Row();
			for (String key : other.getFieldNames()){
				String value = currRow.get(key);
				if (value != null){
					newRow.put(key, value);
				} 
			}
			unionResultSet.add(newRow);
		}
		
		return unionResultSet;
	}
	
	/**
	 * 
	 * @param columnName - columnName is a field name in the ResultSet object
	 * @return one Set of Strings that includes all the unique values that exists for this field in the ResultSet object, that are different than "N/A" 
	 */
	public Set<String> getColumnUniqueValues(String columnName){
		Set<String> values = new HashSet<String>();
		
		reset();
		for (Row currRow : getRows()){
			String value = currRow.get(columnName);
			// A row lacking the column adds null to the set, since only the text "N/A" is skipped.
			if (!"N/A".equals(value)){
				values.add(value);
			}
		}
		reset();
		
		return values;
	}
	
	/**
	 * Builds "v1:v2" from the fields in order, e.g. [a,b] over {a=1,b=2} gives "1:2". A missing
	 * field contributes the text "null", so such rows share a key.
	 */
	private String join_getKey(Row row, String[] joinBys){
		String value = "";
		for (int i=0; i < joinBys.length; i++){	
			if (i>0){
				value += ":";
			}
			value += row.get(joinBys[i]);
		}
		return value;
	}

	public ResultSet groupBy(String[] columns){
		if (logger.isLowDebugEnabled()) {
			logger.low("group by parameters: ");
			for (String column : columns) {
				logger.low(column);
			}
		}
		ResultSet groupedByResultSet = new ResultSet(this.getName());
		//Save the current index, as we must order the ResultSet, and in order to do so, the index must get 0 again.
		//we want to preserve the current index after saving.
		Integer saveIndex = index;
		// Sorts this set's own rows in place, so the caller's set keeps the new order and the
		// restored cursor index points into it. The sort is stable, so each group keeps its
		// earliest original row.
		order(columns);
		
		//reset will update the index to 0, we want to reset the index after reseting it because we want
		//to move the current index, when going through the loop
		reset();
		Row lastRow = null;
		if (!isEmpty()){ // In case ResultSet is an empty ResultSet --> we return a new empty ResultSet
			do{
				Row selfRow = getRow();
				if (!isSameGroupBy(lastRow, selfRow, columns)){
					Row newRow = selfRow.clone();
					groupedByResultSet.add(newRow);
					lastRow = newRow;
				}
			}while (next());
		}
		
		//We are returning to the current index prior to the ordering.
		index = saveIndex;
		
		return groupedByResultSet;
	}
	
	private boolean isSameGroupBy(Row firstRow, Row secondRow, String[] columns){
		logger.debug("Comparing 2 lines: " + firstRow + " and " + secondRow);
		// A null first row never matches, so the first row always opens a group. A column missing
		// from both rows counts as equal.
		if ((firstRow != null) && (secondRow != null)){
			boolean isSame = true; 
		
			for (String column : columns){
				String s1 = firstRow.get(column);
				String s2 = secondRow.get(column);
				if (s1 != null && s2 != null) {
					if (!s1.equals(s2)){
						isSame = false;
						break;
					}
				} else if (s1 != null || s2 != null){
					isSame = false;
					break;
				}
			}
			logger.exiting(Boolean.valueOf(isSame));
			return isSame;
		} else{
			return false;
		}
	}
	
	/**
	 * 
	 * @param columns - Strings array of column names. Will be the columns used to group the rows by.
	 * @param mergeColumnName - Name of the column to merge the values by.
	 * @param newColumnName - New name of the column that includes the merged values. We get it to enable the change the name of the column if needed. 
	 * if newColumnName is equal to "" (an empty string), we will use the mergeColumnName as the new column name.
	 * @return ResultSet where: 1. rows are the same as in the original ResultSet (according to the group by)
	 *     							2. mergeColumnName column includes the merged values, new column name is newColumnName
	 */
	public ResultSet groupByAndMerge(String[] columns, String mergeColumnName, String newColumnName){
		if (logger.isLowDebugEnabled()) {
			logger.low("group by parameters: ");
			for (String column : columns) {
				logger.low(column);
			}
			logger.low("merge column name: " + mergeColumnName);
			logger.low("new column name: " + newColumnName);
		}
		ResultSet groupedAndMergedByResultSet = new ResultSet(this.getName());
		if (!isEmpty()){ // In case ResultSet is an empty ResultSet --> we return a new empty ResultSet
			HashMap<String,TreeSet<String>> keyToSet = new HashMap<String,TreeSet<String>>();
			// Row has no equals or hashCode of its own, so this map is keyed by identity.
			HashMap<Row,String> rowToKey = new HashMap<Row,String>();
			if ("".equals(newColumnName)){
				newColumnName = mergeColumnName;
			}
			groupedAndMergedByResultSet.addFieldName(newColumnName);
			//Save the current index, as we want to preserve the current index after saving.
			Integer saveIndex = index;
			//We can't make use of the getNext method, we must go through rows list in order to preserve the order. 
			reset();
			// Groups keep the order in which their first row appears; unlike groupBy, nothing is
			// sorted.
			for (Row currRow : rows) {
				String rowKey = join_getKey(currRow, columns);
				TreeSet<String> mergedValues;
				if (keyToSet.keySet().contains(rowKey)){
					mergedValues = keyToSet.get(rowKey); 
				}else{
					Row newRow = currRow.clone();
					groupedAndMergedByResultSet.add(newRow);
					rowToKey.put(newRow, rowKey);
					// The TreeSet drops duplicate values and orders them as strings before they
					// are joined.
					mergedValues = new TreeSet<String>();
					keyToSet.put(rowKey, mergedValues);
				}
				String mergeColumnValue = currRow.get(mergeColumnName);
				if (!(mergeColumnValue == null)){
					mergedValues.add(mergeColumnValue);
				}
			}

			
			//We are returning to the current index prior to the merging.
			index = saveIndex;
			
			//We now go through the new groupedAndMergedByResultSet: set the new rows to hold one mergeColumn value that includes the merged list

			//reset the current cursor in the new groupedAndMergedByResultSet.
			groupedAndMergedByResultSet.reset();
			//We can't make use of the getNext method, we must go through rows list in order to preserve the order.
			for (Row currRow : groupedAndMergedByResultSet.rows) {
				String rowKey = rowToKey.get(currRow);
				currRow.put(newColumnName, Utils.join(keyToSet.get(rowKey),0));
			}
		}
		
		return groupedAndMergedByResultSet;
	}
	
	/**
	 * Sorts a copy and leaves this set's row order alone, unlike groupBy.
	 */
	public ResultSet SortByColumns(String[] columns) {
		ResultSet sortedRS = this.clone();
		sortedRS.order(columns);
		return sortedRS;
	}
	
	private void order(String[] columns){
		if (logger.isDebugEnabled()) {
			logger.debug("sorting by fields - " + columns.toString());
		}
		//if columns exists in the resultSet
		List<String> wrongColumns = new ArrayList<String>();
		for (String column : columns){
			if (!getFieldNames().contains(column)){
				wrongColumns.add(column);
			}
		}
		// Absent columns are only reported. They compare as equal for every row, so sorting
		// continues on the remaining ones.
		if (!(isEmpty()) && !(wrongColumns.isEmpty())) {
			logger.alert(this.getName() + " result set with order by " + Arrays.toString(columns) + " but " + wrongColumns.toString() + " does not exist in it");
		}
		Collections.sort(this.rows, new RowComperator(columns));
		if (logger.isDebugEnabled()) {
			logger.debug("The sorted table is: " + this);
		}
	}
	
	public ResultSet filterBy(String filterByColumn, String filterByValue) {
		if (filterByValue == null)
			return new ResultSet(this.getName());
		boolean logicalNot = false;
		// A leading "!" turns the pattern into NOT_MATCH, e.g. "!abc.*" keeps rows whose value
		// does not match abc.*.
		if (filterByValue.startsWith("!")) {
			filterByValue = filterByValue.substring(1);
			logicalNot = true;
		}
		return filterBy(filterByColumn, !logicalNot ? FilterMethod.MATCH : FilterMethod.NOT_MATCH, filterByValue);
	}
	
	public ResultSet filterBy(String filterByColumn, FilterMethod method, String filterByValue) {
		if (logger.isDebugEnabled()) {
			logger.debug("filtering by column " + filterByColumn + " " + method.getOperator() + " " + filterByValue);
		}
		ResultSet filteredByResultSet = new ResultSet(this.getName());
		//Save the current index, as we want to preserve the current index after saving.
		Integer saveIndex = index;
		reset();
		if (!isEmpty()){ // In case ResultSet is an empty ResultSet --> we return a new empty ResultSet
			do{
				Row selfRow = getRow();
				boolean rc = false;
				try {
					rc = method.filter(selfRow, filterByColumn, filterByValue);
				}
				catch (PatternSyntaxException e) {
					rc = false;
				}
				if (rc){
					filteredByResultSet.add(selfRow.clone());
				}
			}while (next());
		}
		//we are returning to the current index prior to the filtering.
		index = saveIndex;
		if (logger.isDebugEnabled()) {
			logger.debug("The filtered table is: " + filteredByResultSet);
		}
		return filteredByResultSet;
	}
	
	public ResultSet filterBy(String thisFilterByColumn, FilterMethod method, ResultSet other, String otherFilterByColumn) {
		if (method == null) {
			return new ResultSet("Invalid filter method");
		}
		// With nothing to compare against, EQUAL keeps no rows and NOT_EQUAL keeps all; other
		// methods continue below.
		if (other == null || other.isEmpty()) {
			switch (method) {
				case EQUAL:
					return new ResultSet(this.getName());
				case NOT_EQUAL:
					ResultSet results = this.clone();
					results.setName(this.getName());
					return results;
				default:
					break;
			}
		}
		if (this.isEmpty()) {
			return this.clone();
		}
		ResultSet results = new ResultSet(this.getName());
		// Each column must appear in its own set's field names, else the result is empty.
		if (!this.getFieldNames().contains(thisFilterByColumn) || !other.getFieldNames().contains(otherFilterByColumn)) {
			return results;
		}
		Set<String> otherValues = new HashSet<String>();
		for (Row row : other) {
			otherValues.add(row.get(otherFilterByColumn));
		}
		for (Row row : this) {
			boolean toAdd = false;
			switch (method) {
				case EQUAL:
					toAdd = otherValues.contains(row.get(thisFilterByColumn));
					break;
				case NOT_EQUAL:
					toAdd = !otherValues.contains(row.get(thisFilterByColumn));
					break;
				default:
					// Other methods keep the row if any value from other passes when used as the
					// filter value, e.g. as a MATCH pattern. A PatternSyntaxException is not
					// caught here.
					for (String otherValue : otherValues) {
						if (method.filter(row, thisFilterByColumn, otherValue)) {
							toAdd = true;
							break;
						}
					}
			}
			if (toAdd){
				results.add(row.clone());
			}
		}
		return results;
	}
	
	
	/**
	 * 
	 * Filters by exact column value, and retains a cache of the column values for better performance
	 * 
	 * @param filterByColumn
	 * @param filterByValue
	 * @param isIgnoreCase 
	 * @return
	 */
	public ResultSet filterByUsingCache(String filterByColumn, String filterByValue, boolean isIgnoreCase) {
		
		// The index for a column is built on first use, once per case mode, and add() does not
		// update it, so rows added afterwards are not found here.
		if (filterByValue == null)
			return new ResultSet(this.getName());
		
		Map<String, Map<String, List<Row>>> cacheMap = !isIgnoreCase ? this.filterByPropertyCache : this.filterByPropertyCacheIgnoreCase;
		
		Map<String, List<Row>> filterByProperty = cacheMap.get(filterByColumn);
		if (filterByProperty == null) {
			//not in cache - add it
			filterByProperty = new HashMap<String, List<Row>>(); 
			cacheMap.put(filterByColumn, filterByProperty);
			
			Integer saveIndex = index;
			reset();
			if (!isEmpty()){ // In case ResultSet is an empty ResultSet --> we return a new empty ResultSet
				do {
					Row row = getRow();
					try {
						String value = row.get(filterByColumn);
						// Missing cells are indexed as "N/A", so filtering for "N/A" also returns
						// rows lacking the column.
						if (value == null) 
							value = "N/A";
						if (isIgnoreCase) {
							// toUpperCase uses the default locale; the filter value is upper-cased
							// the same way below.
							value = value.toUpperCase();
						}
						List<Row> filterRowIndexes = filterByProperty.get(value);
						if (filterRowIndexes == null) {
							filterRowIndexes = new ArrayList<Row>();
							filterByProperty.put(value, filterRowIndexes);
						}
						filterRowIndexes.add(row);
					} catch (PatternSyntaxException e) {
					}
				} while (next());
			}
			//we are returning to the current index prior to the filtering.
			index = saveIndex;
		}
		
		ResultSet filteredByResultSet = new ResultSet(this.getName());
		if (isIgnoreCase && filterByValue != null) {
			filterByValue = filterByValue.toUpperCase();
		}
		List<Row> filterRowIndexes = filterByProperty.get(filterByValue);
		if (filterRowIndexes != null){					
			for (Row row : filterRowIndexes) {
				// The cache holds this set's own rows; results get clones, so edits to them leave
				// the cache intact.
				filteredByResultSet.add(row.clone());
			}
		}
		return filteredByResultSet;
	}
	
	public Row searchFirst(String column, String searchValue){
		return searchFirst(column, searchValue, true);
	}
	
	/**
	 * The "!" prefix is honoured only in regex mode; otherwise it is part of the exact value.
	 */
	public Row searchFirst(String column, String searchValue, boolean useRegex) {
		if (searchValue == null)
			return null;
		boolean logicalNot = false;
		if (useRegex && searchValue.startsWith("!")) {
			searchValue = searchValue.substring(1);
			logicalNot = true;
		}
		return searchFirst(column, !logicalNot ? FilterMethod.MATCH : FilterMethod.NOT_MATCH, searchValue, useRegex);
	}
	
	
	public Row searchFirst(String column, FilterMethod method, String searchValue, boolean useRegex) {
		
		if (logger.isDebugEnabled()) {
			logger.debug("filtering by column " + column + " " + method.getOperator() + " " + searchValue);
		}
		ResultSet filteredByResultSet = new ResultSet(this.getName());
		//Save the current index, as we want to preserve the current index after saving.
		Integer saveIndex = index;
		reset();
		if (!isEmpty()){ // In case ResultSet is an empty ResultSet --> we return a new empty ResultSet
			do{
				Row selfRow = getRow();
				boolean rc = false;
				try {
					if (useRegex){
						rc = method.filter(selfRow, column, searchValue);
					}
					else{
						rc = selfRow.get(column) != null && selfRow.get(column).equals(searchValue);
					}
				}
				catch (PatternSyntaxException e) {
					rc = false;
				}
				if (rc){
					// Returns the row itself, not a copy, and leaves the cursor on it instead of
					// restoring the saved index.
					return selfRow;
				}
			}while (next());
		}
		//we are returning to the current index prior to the filtering.
		index = saveIndex;
		if (logger.isDebugEnabled()) {
			logger.debug("The filtered table is: " + filteredByResultSet);
		}
		return null;
	}
	

	public String printResultSetByFields(Set<String> fields) {
		StringBuilder s = new StringBuilder();
		s.append("Table " + getName() + ", Total number of rows: " + rows.size() + "\n");
		
		if (fields.isEmpty())
			s.append("The Result Set is empty");
		else{
			s.append("index|\t");
			for(String field : fields){
				s.append(field + "\t");
			}
			s.append("\n------\t");
			for(String field : fields){
				s.append(StringUtils.repeat("-", field.length()));
				s.append("\t");
			}
			s.append("\n");
			
			int index = 0;
			for (Row row: rows) {
				s.append((index++)+"|\t");
				for(String field : fields){
					// A stored "N/A" prints quoted, while a field the row lacks prints as bare
					// N/A.
					String value = row.fields.get(field);
					if (value != null){
						s.append("\"" + value + "\"\t");
					} else {
						s.append("N/A\t");
					}
				}
				s.append("\n");
			}
		}
		return s.toString();
	}

	@Override
	public String toString() {
		
		// print by fields from all the rows in the resultSet
		return toString(getFieldNames());
	}
	
	// print by the fields that are written in the fields set
	public String toString(Set<String> fields) {
		
		//sort fields for print order
		TreeSet<String> s = new TreeSet<String>();
		// Fields print in sorted order.
		s.addAll(fields);
		Set<String> sortedFields = s;
		return printResultSetByFields(sortedFields);
	}

	@Override
	public Iterator<Row> iterator() {
		// Keeps its own position and leaves the cursor untouched. next() past the end returns null
		// instead of throwing.
		return new Iterator<Row>() {
			
			int index = -1;
			@Override
			public boolean hasNext() {
				if (index+1 < rows.size()) {
					return true;
				}
				return false;
			}

			@Override
			public Row next() {
				if (hasNext()){
					index++;
					return rows.get(index);
				}
				return null;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}
	
	
	@Override
	public ResultSet clone(){
		// Name, field names and rows are copied. Scanning errors and filter caches are not, and
		// the copy's cursor starts before the first row.
		ResultSet cloneResultSet = new ResultSet(getName());
		//Save the current index, as we want to preserve the current index after cloning.
		Integer saveIndex = index;
		reset();
		if (!isEmpty()){ // In case ResultSet is an empty ResultSet --> we return a new empty ResultSet
			cloneResultSet.getFieldNames().addAll(getFieldNames());
			
			do{
				Row cloneRow = getRow().clone();
				cloneResultSet.add(cloneRow);
			}while (next());
		}
		//we are returning to the current index prior to the cloning.
		index = saveIndex;
		return cloneResultSet;
	}
	
	public String getName(){
		return this.name;
	}
	
	public Set<String> getFieldNames(){
		return fieldsNames;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Keeps the given set itself, not a copy.
	 */
	public void setFieldsNames(Set<String> fieldsNames) {
		this.fieldsNames = fieldsNames;
	}

	/**
	 * Field names and filter caches are not recomputed from the new rows.
	 */
	public void setRows(List<Row> rows) {
		this.rows = rows;
	}

	public void addScanningError(String errorMessage) {
		if (scanningErrors == null) {
			scanningErrors = new HashSet<String>();
		}
		scanningErrors.add(errorMessage);
	}
	
	public void copyScanningErrors(ResultSet errorRS) {
		if (errorRS.getScanningErrors() != null) {
			for (String error : errorRS.getScanningErrors()) {
				this.addScanningError(error);
			}
		}
	}
	
	/**
	 * Null until the first error is added.
	 */
	public Set<String> getScanningErrors() {
		return this.scanningErrors;
	}

	/**
	 * This method splits a certain field to rows by all the different possible values under the field.
	 * It will create one row for each value of the field.
	 * If newColumn variable is equal to the empty string, the method will use column, instead
	 * @param column
	 * @param delimiter
	 * @param newColumn
	 */
	public ResultSet splitToRows(String column, String delimiter, String newColumn) {
		ResultSet newResultSet = new ResultSet(getName());

		Integer saveIndex = index;
		reset();
		if (!isEmpty()){ // In case ResultSet is an empty ResultSet --> we return a new empty ResultSet

			// When newColumn differs, the original column is kept in every split row.
			if ("".equals(newColumn)){
				newColumn = column;
			}
			
			newResultSet.getFieldNames().addAll(getFieldNames());

			do{
				Row cloneRow = getRow().clone();
				String currFieldValue = cloneRow.get(column);
				if (currFieldValue != null){
					// The delimiter is a regular expression, so "|" or "." must be escaped, and
					// trailing empty pieces are dropped. E.g. "a, b" split on "," gives rows
					// holding "a" and "b".
					String arrValues[] = currFieldValue.split(delimiter);
					for (String value : arrValues){
						Row dsuplicateRow = cloneRow.clone();
						dsuplicateRow.put(newColumn, value.trim());
						newResultSet.add(dsuplicateRow);
					}
				} else {
					// Rows without the column are kept once, unchanged.
					newResultSet.add(cloneRow);
				}
			}while (next());

			
		}
		//we are returning to the current index prior to the splitting.
		index = saveIndex;

		return newResultSet;
	}	

}
