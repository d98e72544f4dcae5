/*
 * Run record of a data-analysis task: who started it, its name, current status, start and end
 * dates, a completion flag, per-stage results as status-and-int pairs, and three ticket counts.
 * Status changes through updateStatus, or through updateStageStatus, which also takes an int
 * timeout.
 */
package com.lanvilin.dal.so.schedule;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.dal.so.ServiceObject;

import java.util.Date;
import java.util.List;

public interface DataAnalysisTaskDetail extends ServiceObject
{

    /**
     * Constant names are stored as status text. The factory writes 'TERMINATED_BY_SYSTEM' in SQL
     * and compares against FINISHED_SUCCESSFULLY.toString(), so renaming either constant breaks
     * those queries.
     */
    public enum DataAnalysisTaskStatus
    {
        TRIGGERED("Triggered", "black"),
        ENRICHMENT_RULES("Dependency calculations", "black"),
        GAP_RULES("Risk detection", "black"),
        HOUSEKEEPING("System housekeeping", "black"),
        POST_UTILITIES("Post Data Analysis Utilities", "black"),
        FINISHED_SUCCESSFULLY("Finished successfully", "green"),
        FINISHED_WITH_ERRORS("Finished with errors", "#ff6b23"),
        FAILED("Failed", "red"), TIMED_OUT("Timed out", "red"), TERMINATED_BY_USER("Terminated by user", "red"),
        TERMINATED_BY_SYSTEM("Terminated by system", "red"), FAILED_UNEXPECTEDLY("Failed unexpectedly", "red"),
        UNKNOWN("Unknown", "#dad625");

        /**
         * Each constant carries a readable label and a color given as a name or a hex string.
         */
        private String description;
        private String color;

        DataAnalysisTaskStatus(String description, String color)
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

    DataAnalysisTaskStatus getTaskStatus();

    boolean isCompleted();

    Date getStartDate();

    Date getEndDate();

    void updateStatus(DataAnalysisTaskStatus newStatus);

    void updateStageStatus(DataAnalysisTaskStatus status, int nextStatusTimeout);

    List<Pair<DataAnalysisTaskStatus, Integer>> getTaskExecutionResults();

    /**
     * Three separate counts go in here and come back together as a Triplet through
     * getTicketExecutionResults.
     */
    void setTicketExecutionStatus(int numberOfTicketExecutedSuccessfully, int numberOfTicketFailed, int numberOfTicketTimedOut);

    Triplet<Integer, Integer, Integer> getTicketExecutionResults();
}
