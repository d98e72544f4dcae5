package com.lanvilin.dal.so.topology;

/**
 * Scheduled task with a cron expression, a description and an enabled flag.
 */
public interface TaskScheduling {

    /**
     * Sets  cron expression for this task
     * @param cronExpr
     */
    public void setCronExpression(String cronExpr);

    /**
     *
     * @return true if task is enabled
     */
    public boolean isEnabled();

    /**
     *
     * @return cron expression of this task
     */
    public String getCronExpression();

    /**
     * @return Task description
     */
    public String getDescription();

    public void setDescription(String description);

    /**
     * Sets the flag read by isEnabled.
     */
    public void setIsEnabled(boolean isEnabled);
}
