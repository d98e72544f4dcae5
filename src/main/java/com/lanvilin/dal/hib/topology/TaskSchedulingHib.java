/*
 * Holds a scheduled task's cron expression, description and enabled flag. The flag is kept as a
 * byte, and both setters and the boolean reader work on that byte. The boolean setter writes 1 or
 * 0. The byte setter stores any value as given. isEnabled treats only 1 as enabled.
 */
package com.lanvilin.dal.hib.topology;

import com.lanvilin.dal.vo.topology.TaskSchedulingVO;

public class TaskSchedulingHib implements java.io.Serializable, TaskSchedulingVO {

  @SuppressWarnings("compatibility:2928362639630536455")
  private static final long serialVersionUID = 2928362639630536455L;

  private Integer id;
  private String cronExpression;
  private String description;

  /**
   * Written as 1 or 0 by the boolean setter; the byte setter can store other values.
   */
  private byte isEnabled;


  public TaskSchedulingHib() {

  }

  public TaskSchedulingHib(String cronExpression, String description, String group, String name,
                           boolean isEnabled) {

    this.cronExpression = cronExpression;
    this.description = description;
    // Goes through the boolean setter so the stored flag is 1 or 0.
    this.setIsEnabled(isEnabled);

  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.TaskSchedulingVO#getId()
   */
  @Override
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.TaskSchedulingVO#getCronExpression()
   */
  @Override
  public String getCronExpression() {
    return cronExpression;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.TaskSchedulingVO#setCronExpression(java.lang.String)
   */
  @Override
  public void setCronExpression(String cronExpression) {
    this.cronExpression = cronExpression;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.TaskSchedulingVO#getDescription()
   */
  @Override
  public String getDescription() {
    return description;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.TaskSchedulingVO#setDescription(java.lang.String)
   */
  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  public byte getIsEnabled() {
    return isEnabled;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.TaskSchedulingVO#setIsEnabled(boolean)
   */
  @Override
  public void setIsEnabled(boolean isEnabled) {
    // true becomes 1 and false becomes 0; these are the only values this path writes.
    if (isEnabled)
      this.isEnabled = 1;
    else
      this.isEnabled = 0;
  }

  public void setIsEnabled(byte isEnabled) {
    // Stores the byte as given with no range check; any value other than 1, such as 2, later reads
    // as disabled.
    this.isEnabled = isEnabled;
  }

  /* (non-Javadoc)
   * @see com.lanvilin.dal.vo.topology.TaskSchedulingVO#isEnabled()
   */
  @Override
  public boolean isEnabled() {
    // Only exactly 1 counts as enabled.
    return (isEnabled == 1);
  }



  @Override
  public String toString() {
    StringBuilder s = new StringBuilder();
    s.append("TaskScheduling: ");
    s.append("id: " + getId());
    s.append(", cronExpression: " + cronExpression);
    s.append(", description: " + description);
    // Prints the raw byte, so the text shows 1 or 0 rather than true or false.
    s.append(", isEnabled: " + isEnabled);
    return s.toString();
  }
}
