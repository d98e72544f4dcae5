/*
 * Keeps a named table from member name to a precedence and an alwaysUpdate flag, and compares two
 * members by precedence. addMember fills the table, and a repeated name replaces the earlier
 * entry. compareMembers looks up both names, copies the first member's flag into a holder the
 * caller supplies, and returns the difference of the two precedences.
 */
package com.lanvilin.dcp;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;

public class HierarchyList{
	private static final ContLogger logger = ContLogger.getLogger(HierarchyList.class);
	/**
	 * Per-member values; the no-argument constructor gives precedence 0 and alwaysUpdate false.
	 */
	public static class memberData{
		private int		precedence;
		private boolean	alwaysUpdate;
		public memberData(){
			precedence = 0;
			alwaysUpdate = false;
		}
		
		public memberData(int precedence, boolean alwaysUpdate){
			this.precedence = precedence;
			this.alwaysUpdate = alwaysUpdate;
		}
		
		/**
		 * just a simple getter
		 */
		public boolean alwaysUpdate() {
			return alwaysUpdate;
		}
	}
		
	private String name = null;
	private Map<String, memberData> membersData = null;

	public HierarchyList(){
		membersData = new HashMap<String, memberData>();
	}

	public HierarchyList(String name){
		this.name = name;
		this.membersData = new HashMap<String, memberData>();
	}

	public String getName() {
		return name;
	}

	public void addMember(String name, int precedence, boolean alwaysUpdate ) {
		memberData data = new memberData(precedence, alwaysUpdate);
		membersData.put(name,data);
	}


	/**
	 * Returns firstPrecedence minus secondPrecedence, for example 3 and 5 give -2, so a negative
	 * result means the first member ranks lower. If either name is absent, it logs a critical
	 * message and returns 1 without touching firstData. When both names are present, firstData is
	 * written to, so it must not be null.
	 */
	public int compareMembers(String firstMember, String secondMember, memberData firstData) {

		memberData firstMemberData = membersData.get(firstMember);
		memberData secondMemberData = membersData.get(secondMember);

		// sanity checks
		if (firstMemberData == null) {
			logger.critical("Error in DCP - hierarchy list " + name + " should contain the member " + firstMember);
			return 1;
		}
		if (secondMemberData == null) {
			logger.critical("Error in DCP - hierarchy list " + name + " should contain the member " + secondMember);
			return 1;
		}
		
		// here we assign the alwaysUpdate value of the first member to the firstData param, so that it will be accessible to whoever called this method
		firstData.alwaysUpdate = firstMemberData.alwaysUpdate;
		
		return firstMemberData.precedence - secondMemberData.precedence;
	}	
}
