package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.util.CSVParser;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;

import java.io.InputStream;
import java.util.Set;

/**
 * Base for CSV importers. The parser is built from the stream, then beforeExecute runs, then the
 * file is parsed and execute runs inside one transaction scope.
 */
public abstract class Importer {

	/**
	 * logger
	 */
	private static final ContLogger logger = ContLogger.getLogger(BusinessEntityImporter.class);

	/**
	 * Source for the items to importer.
	 */
	private Integer source = null;

	/**
	 * Result set filled after starting the execution.
	 */
	private ResultSet resultSet = null;

	/**
	 * CSV parser with the CSV input file.
	 */
	private CSVParser csvParser = null;

	/**
	 * Counter for total number of elements
	 */
	private int total = 0;

	/**
	 * Counter for number of updated elements
	 */
	private int update = 0;

	/**
	 * Counter for number of duplicate elements
	 */
	private int duplicate = 0;

	/**
	 * Counter for number of succeeded elements
	 */
	private int succeeded = 0;

	/**
	 * Default constructor. Set source to user source.
	 */
	public Importer() {
		// The user BC source is used when none is given. Only its id is kept.
		this(BCSourceFactory.getUserBCSource());
	}

	/**
	 * Constructor that set source to source param
	 *
	 * @param source
	 */
	public Importer(BCSource source) {
		this.source = source.getId();
	}

	/**
	 * Excecute the import.
	 * @param csv- unparse CSV file
	 * @return boolean - true if the excecution was successful or false o.w.
	 */
	public boolean executeImport(InputStream csv) {
		// The parser is replaced on every call, but the counters are never reset. Reusing one
		// instance therefore adds to the earlier totals.
		csvParser = new CSVParser(csv);
		beforeExecute();
		return scopeExecute();
	}

	/**
	 * Override to toggle before execute logic.
	 */
	protected abstract void beforeExecute();

	/**
	 * Override to toggle execute logic.
	 */
	protected abstract boolean execute();

	/**
	 * Execute import in a a transaction scope.
	 * @return boolean - true if the execution was successful or false o.w.
	 */
	private boolean scopeExecute() {
		boolean isExecute = false;
		TransactionScope scope = new TransactionScope();
		try {
			// Parsing happens inside the scope, so getResultSet() is null until execute runs.
			resultSet = csvParser.parse();
			isExecute = execute();
			// Reached only when execute returns normally. The scope is closed either way.
			scope.reload();
		} finally {
			scope.close();
		}
		return isExecute;
	}

	/**
	 * Inc total number in 1.
	 */
	protected void incTotal() {
		++total;
	}

	/**
	 * Inc duplicate number in 1.
	 */
	protected void incDuplicate() {
		++duplicate;
	}

	/**
	 * Inc update number in 1.
	 */
	protected void incUpdate() {
		++update;
	}

	/**
	 * Inc succeeded number in 1.
	 */
	protected void incSucceeded() {
		++succeeded;
	}

	/*
	 * Getters
	 */

	/**
	 * @return the source
	 */
	public Integer getSource() {
		return source;
	}

	/**
	 * @return the csvParser
	 */
	public CSVParser getCsvParser() {
		return csvParser;
	}

	/**
	 * @return the resultSet
	 */
	public ResultSet getResultSet() {
		return resultSet;
	}

	/*
	 * Setters
	 */

	/**
	 * @param csvParser the csvParser to set
	 */
	public void setCsvParser(CSVParser csvParser) {
		this.csvParser = csvParser;
	}

	/**
	 * @param resultSet the resultSet to set
	 */
	public void setResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	/**
	 * @return Results of import
	 */
	public ImporterResults getImporterResults() {
		// Returns a snapshot. Later increments do not change an object already returned.
		return new ImporterResults(succeeded, update, duplicate, total);
	}

	/**
	 * Check for each of fields that they are in fileFieldNames array.<br>
	 * Send alert for every field that not in the array.
	 * @param fileFieldNames - set of fields that can be imported.
	 * @param fields - list of fields string to check in fileFieldNames
	 * @return true if all field in fileFieldNames or false o.w.
	 */
	public boolean checkFields(Set<String> fileFieldNames, String... fields) {
		boolean checkOK = true;
		// Every field is checked so that all missing titles are logged, not just the first.
		for (String field : fields) {
			if (!fileFieldNames.contains(field)) {
				logger.critical("expected title " + field + " wasn't found!!!");
				checkOK = false;
			}
		}
		return checkOK;
	}

	/**
	 * Class that define the Return object of the importer.
	 * It contains the total/succeeded/update/duplicate number.
	 */
	public static class ImporterResults{

		/**
		 * Counter for number of succeeded elements
		 */
		private int succeeded;

		/**
		 * Counter for number of updated elements
		 */
		private int update;

		/**
		 * Counter for number of duplicate elements
		 */
		private int duplicate;

		/**
		 * Counter for total number of elements
		 */
		private int total;

		/**
		 * Constructor
		 * @param succeeded- number of succeeded
		 * @param update- - number of update
		 * @param duplicate- number of duplicates
		 * @param total- number of total
		 */
		public ImporterResults(int succeeded, int update, int duplicate, int total) {
			this.succeeded = succeeded;
			this.update = update;
			this.duplicate = duplicate;
			this.total = total;
		}

		/**
		 * @return the succeeded
		 */
		public int getSucceeded() {
			return succeeded;
		}

		/**
		 * @return the update
		 */
		public int getUpdate() {
			return update;
		}

		/**
		 * @return the duplicate
		 */
		public int getDuplicate() {
			return duplicate;
		}

		/**
		 * @return the total
		 */
		public int getTotal() {
			return total;
		}
	}
}
