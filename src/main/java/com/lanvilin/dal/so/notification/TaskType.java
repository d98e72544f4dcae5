/*
 * Task kinds, each bound to a one-letter code that value() returns and findTaskTypeByValue maps
 * back.
 */
package com.lanvilin.dal.so.notification;

public enum TaskType {
	
	GENERAL("G"),
	REPORT("R"),
	RGTOOL("T"),
	AUTOUPDATE("A"),
	SYSTEMISSUES("S");
	
	private String value;
	
	TaskType(String value){
		this.value = value;
	}
	
	public String value(){
		return value;
	}
	
	public static TaskType findTaskTypeByValue(String value){
		for (TaskType tt : TaskType.values()){
			// A null code never equals any constant's value, so it also falls through.
			if (tt.value.equals(value)){
				return tt;
			}
		}
		//unknown values fall back to GENERAL
		return GENERAL;
	}
	
}
