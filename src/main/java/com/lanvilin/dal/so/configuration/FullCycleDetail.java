/*
 * Describes one full cycle as a service object: an id, a status and a state, a start date, end
 * dates for collection, enrichments and gaps, and a config string. The status and state enums each
 * give every constant a one-letter identifier and a readable description. Their findByIdentifier
 * methods turn an identifier back into a constant.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

import java.util.Date;

public interface FullCycleDetail extends ServiceObject {
	@Override
	Integer getId();

	FullCycleStatus getFullCycleStatus();

	FullCycleState getFullCycleState();

	void setFullCycleStatus(FullCycleStatus fullCycleStatus);

	void setFullCycleState(FullCycleState fullCycleState);

	Date getStartDate();

	Date getEndDate();

	Date getEndCollectionDate();

	Date getEndEnrichmentsDate();

	Date getEndGapsDate();

	void setEndDate(Date endDate);

	void setEndCollectionDate(Date endCollectionDate);

	void setEndEnrichmentsDate(Date endEnrichmentsDate);

	void setEndGapsDate(Date endGapsDate);

	String getConfig();

	void setConfig(String config);

	public FullCycleStep getLastStep();

	public enum FullCycleStep {

		COLLECTION, ENRICHMENTS, GAPS, HOUSEKEEPING
	}

	/**
	 * Each identifier here is a distinct single letter, so a lookup by identifier can match at
	 * most one constant.
	 */
	public enum FullCycleStatus {
		COLLECTION("C", "Collection"),
		COLLECTION_FINISHED_DISCOVERY("A", "Host and storage discovery finished"),
		COLLECTION_FINISHED_MANAGEMENT_CONSOLES("M", "Management console collection finished"),
		COLLECTION_FINISHED_STORAGE("P", "Storage collection finished"),
		COLLECTION_FINISHED_SWITCH("T", "Switch collection finished"),
		COLLECTION_FINISHED_HOST("H", "Host collection finished"),
		COLLECTION_FINISHED_DATABASE("D", "Database collection finished"),
		COLLECTION_FINISHED_SCAN_COMPLETION("Q", "Scan completion finished"),
		ENRICHMENTS("E", "Enrichments"),
		GAPS("G", "Gaps"),
		FAILED("F", "Failed"),
		SUCCESS("S", "Completed successfully"),
		COMPLETED_WITH_ERRORS("W", "Completed with errors"),
		REOCVERY("V", "Recovering"),
		START("R", "Restarted");

		private String identifier;
		private String description;

		private FullCycleStatus(String identifier, String description) {
			this.identifier = identifier;
			this.description = description;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getDescription() {
			return description;
		}

		/**
		 * Scans values() in declaration order and returns the first constant whose identifier
		 * equals the argument. For example, "W" gives COMPLETED_WITH_ERRORS. An unknown code or a
		 * null argument matches nothing and returns null rather than throwing.
		 */
		public static FullCycleStatus findByIdentifier(String identifier) {
			for (FullCycleStatus v : values()) {
				if (v.getIdentifier().equals(identifier)) {
					return v;
				}
			}

			return null;
		}
	}

	/**
	 * The letters overlap with FullCycleStatus, so "S" means STARTED here but SUCCESS there.
	 */
	public enum FullCycleState {
		STARTED("S", "Started"),
		COMPLETED("C", "Completed");

		private String identifier;
		private String description;

		private FullCycleState(String identifier, String description) {
			this.identifier = identifier;
			this.description = description;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getDescription() {
			return description;
		}

		/**
		 * Works like the status lookup: "C" gives COMPLETED, and any other value, null included,
		 * returns null.
		 */
		public static FullCycleState findByIdentifier(String identifier) {
			for (FullCycleState v : values()) {
				if (v.getIdentifier().equals(identifier)) {
					return v;
				}
			}

			return null;
		}
	}
}
