package com.lanvilin.dcp;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.Date;

/**
 * DCP is a singleton. It receives its configuration from the
 * ConfigurationManager. It uses a cache to hold the data required for making
 * decisions on data collection importance.
 * 
 */
public class DataCollectionPrioritization {

	private static final ContLogger logger = ContLogger
			.getLogger(DataCollectionPrioritization.class);

	private static DataCollectionPrioritization instance = null;
	private DCPCache cache = null;

	/**
	 * DCP_RET_UPDATE_NO_BCS is returned only when the new member loses on precedence but is marked
	 * alwaysUpdate.
	 */
	public static final int DCP_RET_FILTER = 0;
	public static final int DCP_RET_UPDATE = 1;
	public static final int DCP_RET_UPDATE_NO_BCS = 2;

	private DataCollectionPrioritization() {
		initializeCache();
	}

	/**
	 * The first call builds the cache from the configuration. Later configuration changes are not
	 * seen by this instance.
	 */
	public static DataCollectionPrioritization getInstance() {
		if (instance == null) {
			instance = new DataCollectionPrioritization();
		}
		return instance;
	}

	/**
	 * initializes the DCP cache using the ConfigurationManager
	 */
	private void initializeCache() {
		cache = new DCPCache();
	}

	/**
	 * returns whether to update the value of a property
	 * 
	 * @return DCP_RET_FILTER - don't update, DCP_RET_UPDATE - update,
	 *         DCP_RET_UPDATE_NO_BCS - always-update member
	 */
	public int toUpdate(String entityName, String fullPropertyName,
			String newBCSourceType, String newBCSource, Date newDate,
			String currentBCSourceType, String currentBCSource, Date currentDate) {
		// check if the update of the new property value has higher priority
		// than the current property value
		return prioritizationCheck(entityName, fullPropertyName, newBCSourceType,
				newBCSource, newDate, currentBCSourceType, currentBCSource, currentDate,
				true);
	}

	/**
	 * returns whether to update the value of an entity
	 * 
	 * @return DCP_RET_FILTER - don't update, DCP_RET_UPDATE - update,
	 *         DCP_RET_UPDATE_NO_BCS - always-update member
	 */
	public int toUpdateEntity(String entityName, String newBCSourceType,
			String newBCSource, Date newDate, String currentBCSourceType,
			String currentBCSource, Date currentDate) {
		// check if the entity is new or that there is a need to update the
		// current
		// entity
		return prioritizationCheck(entityName, null, newBCSourceType, newBCSource,
				newDate, currentBCSourceType, currentBCSource, currentDate, false);
	}

	/**
	 * checks if the group is higher/lower priority (from group), otherwise will
	 * check the newDate against the currDate if it is higher priority (from
	 * member)
	 * 
	 * @return DCP_RET_FILTER - don't update, DCP_RET_UPDATE - update,
	 *         DCP_RET_UPDATE_NO_BCS - always-update member
	 */
	private int prioritizationCheck(String itemName, String propertyName,
			String newBCSourceType, String newBCSource, Date newDate,
			String currBCSourceType, String currBCSource, Date currDate,
			boolean isProperty) {
		// get the groups from the bcSourceTypes or bcConnectionTypes
		String newGroupName = newBCSourceType;
		String currGroupName = currBCSourceType;

		// compare the new group to the current group
		int groupComparision = cache.compareGroups(isProperty, newGroupName,
				currGroupName);
		// The source type is used directly as the group name. compareGroups returns 1 for an
		// unknown group on either side, so that case filters.
		if (groupComparision < 0) {
			return DCP_RET_UPDATE;
		} else if (groupComparision > 0) {
			return DCP_RET_FILTER;
		} else if (newGroupName.equals(currGroupName)) {
			// both groups are the same, compare the members
			String groupName = newGroupName;
			// The member name is the whole source for "Rule Engine" and the text between the first
			// and second ':' for "Mediator". It is null for any other type.
			String newMemberName = extractMemberName(groupName, newBCSource);
			String currMemberName = extractMemberName(groupName, currBCSource);

			// gets the name of the hierarchy list
			String hierarchyListName = findHierarchyListName(isProperty,
					groupName, itemName, propertyName);
			// With neither a default list nor an exception reference there is no member order for
			// this group, so the new value is taken.
			if (hierarchyListName == null) {
				return DCP_RET_UPDATE;
			}
			// checks the new member against the current member
			HierarchyList.memberData newData = new HierarchyList.memberData();
			int memberComparision = cache.compareMembers(isProperty, groupName,
					hierarchyListName, newMemberName, currMemberName, newData);
			// A tie between members updates. compareMembers also returns 1 when the group or named
			// list is missing, which leads to the alwaysUpdate and date checks.
			if (memberComparision <= 0) {
				return DCP_RET_UPDATE;
			} else if (memberComparision > 0) {
				if (newData.alwaysUpdate()) {
					return DCP_RET_UPDATE_NO_BCS;
				}
				// With a threshold of 5000 and currDate at 10000 ms, a newDate of 15001 updates
				// and 15000 filters. Both dates must be non-null on this path; no other path reads
				// them.
				if (newDate.getTime() > currDate.getTime()
						+ cache.getUpdateThreshold()) {
					return DCP_RET_UPDATE;
				} else {
					return DCP_RET_FILTER;
				}
			}
		}
		// Reached only when two different groups have the same precedence; such a tie updates.
		return DCP_RET_UPDATE;
	}

	/**
	 * gets the groupName and extracts the memberName from the bcSource of the
	 * bcSourceType
	 */
	private String extractMemberName(String BCSourceType, String BCSource) {
		String memberName = null;
		// For "a:Host:b" the member is "Host". A Mediator source needs at least two ':', otherwise
		// substring throws.
		if (BCSourceType.equalsIgnoreCase("Mediator")) {
			String probeName = BCSource.substring(BCSource
					.indexOf(':') + 1);
			probeName = probeName.substring(0,
					probeName.indexOf(':'));
			memberName = probeName;
		}
		if (BCSourceType.equalsIgnoreCase("Rule Engine"))
			memberName = BCSource;
		return memberName;
	}

	/**
	 * get the hierarchy list for finding the importance of a property
	 */
	private String findHierarchyListName(boolean isProperty, String groupName,
			String itemName, String propertyName) {
		// get the hierarchyListName
		Exception exception = cache.getException(isProperty, itemName);
		// getGroup cannot return null here: compareGroups found the group, and groups and
		// groupHierarchyList are filled with the same keys.
		if (exception == null) {// there's no item or connection exception
			// get the default hierarchyList from the group
			HierarchyList defaultHierarchyList = cache.getGroup(isProperty,
					groupName).getDefaultHierarchyList();
			if (defaultHierarchyList == null)
				return null;
			else
				return defaultHierarchyList.getName();
		} else {
			// Starts from the item-level reference for this group, which may be null and then
			// reaches the caller as "no list".
			String hierarchyListName = exception.getReference(groupName);
			if (propertyName != null) {
				// if there are exceptions for properties, get the highest level
				// exception for a hierarchyList
				String[] nestedProperties = propertyName.split("\\.");
				// Walks the dotted path one level at a time. A level with its own reference for
				// this group overrides the one above, and the walk stops at the first level with
				// no property exception. With references on the item and on "disk" only,
				// "disk.size" uses the "disk" list.
				for (String name : nestedProperties) {
					exception = exception.getProperty(name);
					if (exception == null) {
						// there is no property exception
						return hierarchyListName;
					}
					if (exception.getReference(groupName) != null)
						hierarchyListName = exception.getReference(groupName);
				}
			}
			return hierarchyListName;
		}
	}

	/**
	 * Both dates are the same instant, so a losing member without alwaysUpdate is filtered
	 * whenever the threshold is not negative. The Mediator sources are shortened only for the
	 * printed line.
	 */
	private static void printTest(DataCollectionPrioritization dcp,
			String item, String property, String newBCSType, String newBCS,
			String curBCSType, String curBCS, int expectedRC) {
		Date date = new Date();

		int rc;
		if (property == null) {
			rc = dcp.toUpdateEntity(item, newBCSType, newBCS, date, curBCSType,
					curBCS, date);
		} else {
			rc = dcp.toUpdate(item, property, newBCSType, newBCS, date,
					curBCSType, curBCS, date);
		}

		if (newBCSType.equalsIgnoreCase("Mediator")) {
			String probeName = newBCS.substring(newBCS.indexOf(':') + 1);
			newBCS = probeName.substring(0, probeName.indexOf(':'));
		}

		if (curBCSType.equalsIgnoreCase("Mediator")) {
			String probeName = curBCS.substring(curBCS.indexOf(':') + 1);
			curBCS = probeName.substring(0, probeName.indexOf(':'));
		}

		String status = "OK";
		if (rc != expectedRC)
		{
			System.out.println("ERROR!!!!!!");
			status = "BAD";
		}
		System.out.println( status + "\t" + 
				item + ":" + property + " " + curBCSType + ":" + curBCS + " -> "
				+ newBCSType + ":" + newBCS + " = " + rc);
	}

	/**
	 * Expected codes depend on the DCP configuration loaded by getInstance; with a different
	 * configuration the lines report BAD.
	 */
	public static void main(String[] args) {

		DataCollectionPrioritization dcp = DataCollectionPrioritization
				.getInstance();

		// rule-engine vs rule-engine
		printTest(dcp, "Host", "name", "Rule Engine", "Rule Engine",
				"Rule Engine", "Rule Engine", DCP_RET_UPDATE);
		// rule-engine vs UI
		printTest(dcp, "Host", "name", "Rule Engine", "user1", "UserInterface",
				"user2", DCP_RET_FILTER);
		// UI vs rule-engine
		printTest(dcp, "Host", "name", "UserInterface", "user2", "Rule Engine",
				"user1", DCP_RET_UPDATE);

		// UI vs mediator
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"UserInterface", "user", DCP_RET_FILTER);
		printTest(dcp, "Host", "name", "UserInterface", "user", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_UPDATE);

		// rule-engine vs mediator
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Rule Engine", "user", DCP_RET_FILTER);
		printTest(dcp, "Host", "name", "Rule Engine", "user", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_UPDATE);

		// mediator vs mediator
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:NetApp:NetApp_full_info:172.25.1.5:null",
				"Mediator", "RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
						DCP_RET_UPDATE);
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator", "RG Mediator 01:NetApp:NetApp_full_info:172.25.1.5:null",
						DCP_RET_UPDATE);
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				"Mediator", "RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
						DCP_RET_FILTER);
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator", "RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
						DCP_RET_UPDATE);
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:SymCLI:SymCLI_full_info:172.25.1.5:null",
				"Mediator", "RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
						DCP_RET_FILTER);
		printTest(dcp, "Host", "name", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator", "RG Mediator 01:SymCLI:SymCLI_full_info:172.25.1.5:null",
						DCP_RET_UPDATE);

		printTest(dcp, "Symmetrix", "name", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator",
				"RG Mediator 01:SymCLI:SymCLI_full_info:172.25.1.5:null",
						DCP_RET_FILTER);
		printTest(dcp, "Symmetrix", "name", "Mediator",
				"RG Mediator 01:SymCLI:SymCLI_full_info:172.25.1.5:null",
				"Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
						DCP_RET_UPDATE);

		// non-property entities
		// rule-engine vs rule-engine
		printTest(dcp, "Host", null, "Rule Engine", "Rule Engine",
				"Rule Engine", "Rule Engine", DCP_RET_UPDATE);
		// rule-engine vs UI
		printTest(dcp, "Host", null, "Rule Engine", "user1", "UserInterface",
				"user2", DCP_RET_UPDATE);
		// UI vs rule-engine
		printTest(dcp, "Host", null, "UserInterface", "user2", "Rule Engine",
				"user1", DCP_RET_UPDATE);

		// UI vs mediator
		printTest(dcp, "Host", null, "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"UserInterface", "user", DCP_RET_UPDATE);
		printTest(dcp, "Host", null, "UserInterface", "user", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_UPDATE);

		// rule-engine vs mediator
		printTest(dcp, "Host", null, "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Rule Engine", "user", DCP_RET_UPDATE);
		printTest(dcp, "Host", null, "Rule Engine", "user", "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_UPDATE);

		// mediator vs mediator
		printTest(dcp, "Host", null, "Mediator",
				"RG Mediator 01:SymCLI:SymCLI_full_info:172.25.1.5:null",
				"Mediator", "RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_UPDATE_NO_BCS);
		printTest(dcp, "Host", null, "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator", "RG Mediator 01:SymCLI:SymCLI_full_info:172.25.1.5:null",
				DCP_RET_UPDATE);
		printTest(dcp, "Host", null, "Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				"Mediator", "RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_FILTER);
		printTest(dcp, "Host", null, "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator", "RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				DCP_RET_UPDATE);

		printTest(dcp, "Symmetrix", null, "Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				"Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_UPDATE);
		printTest(dcp, "Symmetrix", null, "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				DCP_RET_UPDATE_NO_BCS);
		printTest(dcp, "Symmetrix", null, "Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				"Mediator",
				"RG Mediator 01:SymCLI:SymCLI_general_info:172.25.1.9:null",
				DCP_RET_FILTER);
		printTest(dcp, "Symmetrix", null, "Mediator",
				"RG Mediator 01:SymCLI:SymCLI_general_info:172.25.1.9:null",
				"Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				DCP_RET_UPDATE );
		printTest(dcp, "PV", null, "Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				"Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				DCP_RET_UPDATE);
		printTest(dcp, "PV", null, "Mediator",
				"RG Mediator 01:Host:Host_general_info:172.25.1.9:null",
				"Mediator",
				"RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null",
				DCP_RET_UPDATE);
	}
}
