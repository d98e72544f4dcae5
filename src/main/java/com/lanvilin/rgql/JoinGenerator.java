/*
 * Builds SQL join conditions for a query over item and connection aliases, keeping state across
 * calls on one instance. addItemAlias registers an item and may return an IS_IGNORED filter.
 * addConnectionAlias then links a new connection alias to item aliases already registered and to
 * earlier connections sharing an endpoint alias. The exists methods report what has been
 * registered, so item aliases must be added before the connections that use them.
 */
package com.lanvilin.rgql;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JoinGenerator {
	private Set<String> items = new HashSet<String>();
	private Set<String> connections = new HashSet<String>();
	/**
	 * Maps an item alias to the latest connection that used it as its from end. A match removes
	 * the entry, and the end of addConnectionAlias sets it again to the current connection.
	 */
	private Map<String, String> connectionItemFrom = new HashMap<String, String>();
	/**
	 * Same mapping for the to end, but these entries are never removed, only overwritten by later
	 * connections.
	 */
	private Map<String, String> connectionItemTo = new HashMap<String, String>();
	
	private Set<String> properties = new HashSet<String>();
	
	/**
	 * When false, every item alias gets an "IS_IGNORED = 0" condition.
	 */
	private boolean addIgnoredItems;

	public JoinGenerator(boolean addIgnoredItems) {
		this.addIgnoredItems = addIgnoredItems;
	}

	/**
	 * With addIgnoredItems false, addItemAlias("i1") returns "i1.IS_IGNORED = 0"; with true it
	 * returns the empty string.
	 */
	public String addItemAlias(String item) {
		items.add(item);
		String whereClause = "";
		if (!addIgnoredItems) {
			whereClause = item + ".IS_IGNORED = 0";
		}
		return whereClause;
	}
	
	public void propertyAlias(String property) {
		properties.add(property);
	}
	
	
	/** returns join statement */
	public String addConnectionAlias(String connectionAlias, String itemFromAlias,String itemToAlias) {
		// Example: with items i1 and i2 registered, addConnectionAlias("c1","i1","i2") returns
		// "i1.ID = c1.ITEM_FROM_ID AND i2.ID = c1.ITEM_TO_ID".
		StringBuffer joinStatemnt = new StringBuffer();
		
		boolean andNeeded = false;
		if(items.contains(itemFromAlias)){
			joinStatemnt.append(itemFromAlias).append(".ID = ").append(connectionAlias).append(".ITEM_FROM_ID");
			
			// Here the term is appended before the call, so the call only sets the flag. The later
			// branches call it first, which puts " AND " between terms.
			andNeeded = addAndIfNeeded(joinStatemnt, andNeeded);
		}
		if(items.contains(itemToAlias)){
			andNeeded = addAndIfNeeded(joinStatemnt, andNeeded);
			joinStatemnt.append(itemToAlias).append(".ID = ").append(connectionAlias).append(".ITEM_TO_ID");
		}
		
		// Continuing the example, a later c2 from i1 matches the c1 entry for i1 and adds
		// "c1.ITEM_FROM_ID = c2.ITEM_FROM_ID".
		String from_from = connectionItemFrom.get(itemFromAlias);
		if(from_from != null){
			andNeeded = addAndIfNeeded(joinStatemnt, andNeeded);
			
			joinStatemnt.append(from_from).append(".ITEM_FROM_ID = ").append(connectionAlias).append(".ITEM_FROM_ID");
			connectionItemFrom.remove(itemFromAlias);
		}
		
		String from_to = connectionItemFrom.get(itemToAlias);
		if(from_to != null){
			andNeeded = addAndIfNeeded(joinStatemnt, andNeeded);
			
			joinStatemnt.append(from_to).append(".ITEM_FROM_ID = ").append(connectionAlias).append(".ITEM_TO_ID");
			connectionItemFrom.remove(itemToAlias);
		}
		
		String to_from = connectionItemTo.get(itemFromAlias);
		if(to_from != null){
			andNeeded = addAndIfNeeded(joinStatemnt, andNeeded);
			
			joinStatemnt.append(to_from).append(".ITEM_TO_ID = ").append(connectionAlias).append(".ITEM_FROM_ID");
		}
		
		String to_to = connectionItemTo.get(itemToAlias);
		if(to_to != null){
			andNeeded = addAndIfNeeded(joinStatemnt, andNeeded);
			
			joinStatemnt.append(to_to).append(".ITEM_TO_ID = ").append(connectionAlias).append(".ITEM_TO_ID");
		}
		
		// The maps are updated only after matching, so a connection never joins against itself,
		// and a later connection sharing an endpoint alias joins to this one.
		connectionItemFrom.put(itemFromAlias, connectionAlias);
		connectionItemTo.put(itemToAlias, connectionAlias);
		
		connections.add(connectionAlias);
		
		// Returns the empty string when neither endpoint is a known item and no earlier connection
		// shares an endpoint.
		return joinStatemnt.toString();
	}
	
	/**
	 * Appends " AND " only when a term already precedes. It always returns true, so assigning its
	 * result marks that the next term needs a separator.
	 */
	private boolean addAndIfNeeded(StringBuffer joinStatemnt, boolean andNeeded) {
		if(andNeeded){
			joinStatemnt.append(" AND ");
		}
		return true;
	}

	public boolean isItemExists(String alias) {
		return items.contains(alias);
	}
	public boolean isConnectionExists(String alias) {
		return connections.contains(alias);
	}

	public boolean isPropertyExists(String alias) {
		return properties.contains(alias);
	}
	
}
