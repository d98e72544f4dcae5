/*
 * Run record of a scan task: creator, name, current and last status, start, expiration and end
 * dates, a completion flag, a config string and per-stage results as status-and-int pairs.
 */
package com.lanvilin.dal.so.schedule;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.so.ServiceObject;

import java.util.Date;
import java.util.List;

public interface ScanTaskDetail extends ServiceObject 
{

	/**
	 * Enum names double as stored status text. ScanTaskDetailFactory writes 'TERMINATED_BY_SYSTEM'
	 * and matches FINISHED_SUCCESSFULLY by name, so keep those names stable.
	 */
	public enum ScanTaskStatus
	{
		TRIGGERED("Triggered", "black"),
		
		/**
		 * Collection stages, listed in declaration order and each shown in black.
		 */
		COLLECTION_DISCOVERY("Storage and host discovery", "black"),
		COLLECTION_MANAGEMENT_CONSOLES("Management console scanning", "black"),
		COLLECTION_STORAGE("Storage scanning", "black"),
		COLLECTION_SWITCH("SAN Switch scanning", "black"),
		COLLECTION_HOSTS("Host scanning", "black"),
		COLLECTION_DATABASES("Database scanning", "black"),
		COLLECTION_SCAN_COMPLETION("Scan Completion", "black"),

		FINISHED_SUCCESSFULLY("Finished successfully", "green"),
		FINISHED_WITH_ERRORS("Finished with errors", "#ff6b23"),
		FAILED("Failed", "red"), 
		TIMED_OUT("Timed out", "red"),
		TERMINATED_BY_USER("Terminated by user", "red"),
		TERMINATED_BY_SYSTEM("Terminated by system", "red"),
		FAILED_UNEXPECTEDLY("Failed unexpectedly", "red"),
		UNKNOWN("Unknown", "#dad625");
		
		/**
		 * Label and color string (a name or a hex value) kept for each constant.
		 */
		private String description;
		private String color;
		ScanTaskStatus(String description, String color)
		{
			this.description = description;
			this.color = color;
		}
		
		public String getDescription()
		{
			return description;
		}
		
		public String getColor()
		{
			return color;
		}		
	}
	
	@Override
	Integer getId();
	String getCreatedBy();
	String getTaskName();
	ScanTaskStatus getTaskStatus();
	ScanTaskStatus getLastTaskStatus();
	boolean isCompleted();
	Date getStartDate();
	Date getExpirationDate();
	Date getEndDate();
	String getConfig();

	void updateStatus(ScanTaskStatus newStatus);
	/**
	 * Takes an int timeout alongside the stage, as in the data-analysis counterpart.
	 */
	void updateStageStatus(ScanTaskStatus status, int nextStatusTimeout);
	List<Pair<ScanTaskStatus, Integer>> getTaskExecutionResults();
}
