/*
 * Holds name-to-string-value pairs plus an optional constant value, with a copy method and a text
 * dump of one entry per line.
 */
package rg.mediator.util;

import java.util.HashMap;
import java.util.Map;

public class KnowledgeInfo {
	
	private Map<String, String> knowledgeMap;
	private String constantValue;
	
	public KnowledgeInfo() {
		this.knowledgeMap = new HashMap<String, String>();
		this.constantValue = null;
	}
	
	/**
	 * Copies the entries into a new map, so later puts on either object do not affect the other. A
	 * null constant stays null.
	 */
	public KnowledgeInfo clone () {
		KnowledgeInfo newKnowledgeInfo = new KnowledgeInfo();
		newKnowledgeInfo.knowledgeMap.putAll(knowledgeMap);
		if (constantValue != null) {
			newKnowledgeInfo.constantValue = new String(constantValue);
		}
		return newKnowledgeInfo;
	}
	
	public String get(String name) {
		return this.knowledgeMap.get(name);
	}

	public void put(String name, String value) {
		this.knowledgeMap.put(name, value);
	}

	public String getConstantValue() {
		return constantValue;
	}

	public void setConstantValue(String constantValue) {
		this.constantValue = constantValue;
	}

	/**
	 * An empty map gives "". Entry order follows HashMap iteration and is not fixed; each entry
	 * appears as a line like "a ==> 1".
	 */
	public String toString() {
		
	    StringBuilder s = new StringBuilder();
	    for( Map.Entry<String, String> entry : this.knowledgeMap.entrySet() ){
	        s.append( entry.getKey() + " ==> " + entry.getValue() + "\n");
	    }
		
	    return s.toString();
	}
	
	
}
