/*
 * Loads this mediator's collection expansion packages once through MediatorComm, caches them in a
 * volatile handler, and answers lookups by package ID and collection type from that cache.
 * loadValues runs the GET_EXPANSION_PACKAGES query, and parsePackage turns each returned row into
 * MediatorExtendedCollection objects grouped by CollectionExpansionType. getExpansionPack and
 * getExpansionPackages start the load on first use and return null when it fails, while resetCache
 * drops the cache so the next lookup reloads. getExpansionPackParameters and
 * getExpansionPackActions then flatten the chosen collections into per-parameter value columns or
 * package-identifier keys.
 */
package rg.mediator.dal;

import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionPackType;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionParameter;
import com.lanvilin.commons.expansion.ExpansionPackageFactory;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration.CollectionExpansionType;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration.ParserType;
import com.lanvilin.commons.expansion.collection.CollectionExpansionPack;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage.ApprovedQueries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediatorExpansionPackage {

	private static final ContLogger logger = ContLogger.getLogger(MediatorExpansionPackage.class);

	/**
	 * Given a set of collections:<br>
	 * 1. Check if each collection is a duplicate (all its parameter values already exist at a common index)<br>
	 * 2. For every parameter, add unique values with correct ordering<br>
	 * 
	 * @param mediatorExtendedCollectionSet
	 * @return
	 */
	public static Map<String, List<String>> getExpansionPackParameters(
			Set<MediatorExtendedCollection> mediatorExtendedCollectionSet) {
		// Each parameter name maps to a column of values; position i across the columns forms one
		// stored parameter tuple, as long as every collection carries the same parameter names.
		Map<String, List<String>> parametersGroups = new HashMap<>();

		for (MediatorExtendedCollection mediatorExtendedCollection : mediatorExtendedCollectionSet) {
			Map<String, String> parameters = mediatorExtendedCollection.getParameters();

			// For each parameter name, the indexes at which its value already exists
			Map<String, Set<Integer>> parametersExistenceCheck = new HashMap<>();

			// Highest column index at which any of this collection's values was found; -1 means
			// nothing matched, so the tuple is appended without the duplicate scan.
			int maxIndex = -1;

			for (String parameterName : parameters.keySet()) {
				String parameterValue = parameters.get(parameterName);
				// A null value is compared and stored as an empty string, so null and empty count
				// as the same value.
				if (parameterValue == null) {
					parameterValue = "";
				}

				// Fetch parameters group
				Set<Integer> parametersExistenceCheckGroup = parametersExistenceCheck.get(parameterName);
				// The set is created even when no column exists yet for this name; an empty set
				// never contains an index, so a new parameter name forces an append.
				if (parametersExistenceCheckGroup == null) {
					parametersExistenceCheckGroup = new HashSet<>();
					parametersExistenceCheck.put(parameterName, parametersExistenceCheckGroup);
				}

				// Fetch a group of parameters
				List<String> parametersGroup = parametersGroups.get(parameterName);
				if (parametersGroup != null) { // Parameters group exists
					// Check whether the new value is in this group
					for (int i = 0; i < parametersGroup.size(); i++) {
						String curParameterValue = parametersGroup.get(i);
						if (parameterValue.equals(curParameterValue)) {
							// Parameter value exists in the appropriate group
							parametersExistenceCheckGroup.add(i);
							// Every matching position is recorded, not just the first, because the
							// same value can sit in a column more than once.
							if (i > maxIndex) {
								maxIndex = i;
							}
						}
					}
				}
			}

			// Check if to insert value into existing group
			if (maxIndex >= 0) {
				boolean foundInAll = false;

				// Looks for one index held by every parameter's set, meaning the whole tuple
				// already exists there; the loop stops at the first such index. Example: columns
				// path=[a,b] and mask=[x,y] with a new tuple path=b, mask=x give sets {1} and {0}
				// and maxIndex 1; neither index 0 nor 1 is in both, so the tuple is appended,
				// giving path=[a,b,b] and mask=[x,y,x].
				for (int i = 0; i <= maxIndex && (foundInAll == false); i++) { //Iterate only until maxIndex 
					foundInAll = true;

					for (Set<Integer> parametersExistenceCheckGroup : parametersExistenceCheck.values()) {
						if (parametersExistenceCheckGroup.contains(i) == false) {
							foundInAll = false;
							break;
						}
					}
				}

				if (foundInAll) {
					// All parameters aleready exist - no need to insert this set of parameters
					continue;
				}
			}

			// Did not find existing groups, add all to the end
			for (String parameterName : parameters.keySet()) {
				// Appends one value to each of this collection's parameter columns, creating a
				// column on first use; a collection with no parameters adds nothing.
				List<String> parametersGroup = parametersGroups.get(parameterName);
				if (parametersGroup == null) {
					parametersGroup = new ArrayList<>();
					parametersGroups.put(parameterName, parametersGroup);
				}

				String parameterValue = parameters.get(parameterName);
				if (parameterValue == null) {
					parameterValue = "";
				}

				parametersGroup.add(parameterValue);
			}
		}

		return parametersGroups;
	}

	/**
	 * For each requested activity (collection) return name of expansion package and collection name
	 * 
	 * @param mediatorExtendedCollectionSet
	 * @return
	 */
	public static Map<String, String> getExpansionPackActions(
			Set<MediatorExtendedCollection> mediatorExtendedCollectionSet) {

		// Keys are packageName-identifier; a later collection with the same key replaces the
		// earlier value, and because the input is a HashSet, which one wins is not fixed.
		Map<String, String> actions = new HashMap<>();

		for (MediatorExtendedCollection mediatorExtendedCollection : mediatorExtendedCollectionSet) {
			String packageName = mediatorExtendedCollection.getPackageName();
			String identifier = mediatorExtendedCollection.getIdentifier();

			Map<String, String> parameters = mediatorExtendedCollection.getParameters();
			// Only single-parameter collections are mapped; any other count is logged and skipped,
			// so the result can hold fewer entries than the input set.
			if (parameters.size() != 1) {
				logger.alert("Expansion package " + packageName + " has invalid parameter");
				continue;
			}

			String value = parameters.values().iterator().next();

			actions.put(packageName + "-" + identifier, value);
		}

		return actions;
	}

	/**
	 * Result of the last successful load; null means never loaded, reset or failed. volatile makes
	 * the handler assigned in loadValues visible to other threads that read it here.
	 */
	private static volatile CollectionExpansionPackHandler collectionExpansionPackHandler = null;

	/**
	 * Maps each requested package ID to its name. Returns an empty map for null or empty IDs, null
	 * when loading fails, and logs and leaves out IDs the query did not return.
	 */
	public static Map<String, String> getExpansionPackages(Set<String> IDs) {
		Map<String, String> expansionPackages = new HashMap<>();

		if ((IDs == null) || (IDs.isEmpty())) {
			return expansionPackages;
		}

		// First time - load all Values
		if (collectionExpansionPackHandler == null) {
			// loadValues is an instance method because the handler is a non-static inner class and
			// needs an enclosing instance.
			new MediatorExpansionPackage().loadValues();
		}

		if (collectionExpansionPackHandler == null) {
			// Still not lodaded - Error Loading
			return null;
		}

		// Create local copy to hold requested versions
		Map<String, String> allExpansionPackages = collectionExpansionPackHandler.getExpansionPackages();

		// Only requested entries are copied into a new map, so callers changing the result do not
		// change the cache.
		for (String id : IDs) {
			if (allExpansionPackages.containsKey(id)) {
				expansionPackages.put(id, allExpansionPackages.get(id));
			} else {
				logger.alert("Requested expansionPackage does not exist : " + id);
			}
		}

		return expansionPackages;
	}

	/**
	 * Get collections of specific type
	 * 
	 * @param type
	 * @param IDs
	 * @return
	 */
	public static Set<MediatorExtendedCollection> getExpansionPack(CollectionExpansionType type, Set<String> IDs) {
		if ((IDs == null) || (IDs.isEmpty())) {
			return new HashSet<>();
		}

		// First time - load all Values
		if (collectionExpansionPackHandler == null) {
			new MediatorExpansionPackage().loadValues();
		}

		if (collectionExpansionPackHandler == null) {
			// Still not lodaded - Error Loading
			return null;
		}

		// Create local copy to hold requested versions
		Set<MediatorExtendedCollection> extendedCollection = new HashSet<>();

		// An unknown ID, a package with no collections of this type, or a null type makes the
		// handler return null, and that ID is skipped; the result is the union over the rest and
		// may be empty.
		for (String id : IDs) {
			Set<MediatorExtendedCollection> curExtendedCollection = collectionExpansionPackHandler
					.getExtendedCollectionByIdAndType(id, type);

			if (curExtendedCollection != null) {
				extendedCollection.addAll(curExtendedCollection);
			}
		}

		return extendedCollection;
	}

	/**
	 * On any failure, including one thrown while rows are handled, the cache stays null so the
	 * next lookup tries the load again.
	 */
	private void loadValues() {
		// Published only after the query has delivered all rows to the handler.
		CollectionExpansionPackHandler handler = new CollectionExpansionPackHandler();
		try {
			MediatorComm.runCommand(handler);
			collectionExpansionPackHandler = handler;
		} catch (Throwable e) {
			logger.alert("INTERNAL: Error loading collection packages. Database connection error : " + e.getMessage());
			collectionExpansionPackHandler = null;
		}
	}

	/**
	 * The next getExpansionPack or getExpansionPackages call reloads every package from the
	 * database.
	 */
	public static void resetCache() {
		collectionExpansionPackHandler = null;
	}

	/**
	 * Collects the rows of the parameterless GET_EXPANSION_PACKAGES query into two maps keyed by
	 * package ID: the package name and its collections grouped by type.
	 */
	private class CollectionExpansionPackHandler implements MediatorComm.RowHandler {

		private Map<String, String> packageIDToName = new HashMap<>();
		private Map<String, Map<CollectionExpansionType, Set<MediatorExtendedCollection>>> packageIDToData = new HashMap<>();

		public Map<String, String> getExpansionPackages() {
			return packageIDToName;
		}

		public Set<MediatorExtendedCollection> getExtendedCollectionByIdAndType(String id, CollectionExpansionType type) {
			Map<CollectionExpansionType, Set<MediatorExtendedCollection>> packageData = packageIDToData.get(id);

			if (type == null) {
				logger.alert("INTERNAL: CollectionExpansionType is null");
				return null;
			}

			if (packageData == null) {
				logger.alert("INTERNAL: Unknown package ID " + id);
				return null;
			}

			// Also null when the package has no collections of this type; callers treat that like
			// an unknown ID.
			return packageData.get(type);
		}

		@Override
		public void handleRow(ResultSet results) {
			String id = results.getString("ID");
			String name = results.getString("NAME");
			String data = results.getString("DATA");

			// The name is stored before validation, so a row missing NAME or DATA still shows up
			// in getExpansionPackages, possibly with a null name, but has no collection data; a
			// repeated ID replaces the earlier row.
			packageIDToName.put(id, name);

			if ((id != null) && (name != null) && (data != null)) {
				packageIDToData.put(id, parsePackage(id, name, data));

			} else {
				logger.critical("INTERNAL: Invalid Scanning Package : ID = " + id + " , NAME = " + name);
			}
		}

		@Override
		public DataRequestMessage getMessage() {
			DataRequestMessage dataRequestMessage = new DataRequestMessage(ApprovedQueries.GET_EXPANSION_PACKAGES,
					new HashMap<Integer, Object>());

			return dataRequestMessage;

		}
	}

	/**
	 * Matching is exact and case-sensitive; null or unknown labels are logged and yield null.
	 * Example: "Command" gives CommandExecution and "FileMeta" gives FileMetaData.
	 */
	public static CollectionExpansionType getCollectionExpansionType(String collectionExpansionTypeString) {
		CollectionExpansionType collectionExpansionType = null;

		if ("DirectoryStructure".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.DirectoryStructure;
		} else if ("FileMeta".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.FileMetaData;
		} else if ("FileContent".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.FileContent;
		} else if ("Command".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.CommandExecution;
		} else if ("Registry".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.RegistryEntry;
		} else if ("WMI".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.WMIQuery;
		} else if ("Script".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.ShellScript;
		} else if ("VBScript".equals(collectionExpansionTypeString)) {
			collectionExpansionType = CollectionExpansionType.VBScript;
		} else {
			logger.alert("Invalid CollectionExpansionType: " + collectionExpansionTypeString);
		}

		return collectionExpansionType;
	}

	/**
	 * Does not override equals or hashCode, so the sets holding it drop only the same instance,
	 * not entries with equal fields.
	 */
	public static class MediatorExtendedCollection {
		private String packageID;
		private String packageName;
		private CollectionExpansionType type;
		private String identifier;
		private Map<String, String> parameters;
		private ParserType parserType = null;
		private String parserCode = null;

		public MediatorExtendedCollection(String packageID, String packageName, CollectionExpansionType type,
				String identifier, Map<String, String> parameters) {
			super();
			this.packageID = packageID;
			this.packageName = packageName;
			this.type = type;
			this.identifier = identifier;
			this.parameters = parameters;
		}

		/**
		 * @return the packageID
		 */
		public String getPackageID() {
			return packageID;
		}

		/**
		 * @return the package name
		 */
		public String getPackageName() {
			return packageName;
		}

		/**
		 * @return the type
		 */
		public CollectionExpansionType getType() {
			return type;
		}

		/**
		 * @return the identifier
		 */
		public String getIdentifier() {
			return identifier;
		}

		/**
		 * @return the parameters
		 */
		public Map<String, String> getParameters() {
			return parameters;
		}

		/**
		 * @return the parameters as colon separated string
		 */
		public String getParametersString() {
			boolean first = true;
			String parametersString = "";

			// Values are joined in the order of the type's parameter list, not map order; a
			// missing value is appended as the text null by string concatenation. Example:
			// parameter types path and mask, with path holding /tmp plus a trailing newline and no
			// mask, give "/tmp:null".
			List<ExpansionParameter> parameterTypes = type.getParameterTypes();

			for (ExpansionParameter parameterType : parameterTypes) {

				if (first) {
					first = false;
				} else {
					parametersString += ":";
				}

				String value = parameters.get(parameterType.name);

				if (value != null) {
					// Replace all types of crlf with spaces and trim trailing spaces
					value = value.replaceAll("[\r\n]", " ").trim();
				}

				parametersString += value;
			}

			return parametersString;
		}

		/**
		 * @return the parserType
		 */
		public ParserType getParserType() {
			return parserType;
		}

		/**
		 * @param parserType
		 *            the parserType to set
		 */
		public void setParserType(ParserType parserType) {
			this.parserType = parserType;
		}

		/**
		 * @return the parserCode
		 */
		public String getParserCode() {
			return parserCode;
		}

		/**
		 * @param parserCode
		 *            the parserCode to set
		 */
		public void setParserCode(String parserCode) {
			this.parserCode = parserCode;
		}

		@Override
		public String toString() {
			// One header line, then one tab-indented name = value line per parameter in map order.
			String s = packageName + "." + identifier + " (" + type + ")\n";

			for (String name : parameters.keySet()) {
				s += "\t" + name + " = " + parameters.get(name) + "\n";
			}

			return s;
		}

	}

	/**
	 * Parses the package text with the collection factory and groups its configurations by type,
	 * one MediatorExtendedCollection per configuration, copying parser type and code when a parser
	 * is present. A factory result of another class makes the cast throw ClassCastException.
	 */
	public static Map<CollectionExpansionType, Set<MediatorExtendedCollection>> parsePackage(String packageID,
			String packageName, String packageData) {
		Map<CollectionExpansionType, Set<MediatorExtendedCollection>> typeToExtendedCollection = new HashMap<>();

		CollectionExpansionPack collectionExpansionPack = (CollectionExpansionPack) ExpansionPackageFactory
				.createExpansionPackage(ExpansionPackType.Collection, packageData);

		for (CollectionConfiguration collectionConfiguration : collectionExpansionPack.getExpansionConfig()) {

			CollectionExpansionType type = collectionConfiguration.getType();

			Set<MediatorExtendedCollection> mediatorExtendedCollectionSet = typeToExtendedCollection.get(type);
			if (mediatorExtendedCollectionSet == null) {
				mediatorExtendedCollectionSet = new HashSet<>();
				typeToExtendedCollection.put(type, mediatorExtendedCollectionSet);
			}

			MediatorExtendedCollection mediatorExtendedCollection = new MediatorExtendedCollection(packageID,
					packageName, type, collectionConfiguration.getIdentifierRaw(),
					collectionConfiguration.getParameters());

			// Update parser
			if (collectionConfiguration.getParser() != null) {
				mediatorExtendedCollection.setParserType(collectionConfiguration.getParser().getType());
				mediatorExtendedCollection.setParserCode(collectionConfiguration.getParser().getContent());
			}

			mediatorExtendedCollectionSet.add(mediatorExtendedCollection);
		}

		return typeToExtendedCollection;
	}

	/**
	 * Runs in local mode as mediator 1, loads the FileContent collections of packages 1 to 3, and
	 * prints each parameter with its comma-separated values.
	 */
	public static void main(String[] args) {

		RemoteServerManager.initiateLocally();
		RemoteServerManager.getInstance().setMediatorID(1);
		MediatorComm.startLocal();

		Set<String> IDs = new HashSet<>();
		IDs.add("1");
		IDs.add("2");
		IDs.add("3");

		Map<String, List<String>> parameters = MediatorExpansionPackage
				.getExpansionPackParameters(getExpansionPack(CollectionExpansionType.FileContent, IDs));

		for (String name : parameters.keySet()) {
			String values = "";

			for (String value : parameters.get(name)) {
				if (!values.equals("")) {
					values += ",";
				}
				values += value;
			}

			System.out.println(name + " : " + values);
		}
	}

}
