/*
 * Persistent task definition as get/set pairs: implementing class name, an enabled flag held as a
 * byte, last run time, parameters as a JDBC Blob, schedule text and type text.
 */
package com.lanvilin.dal.so.notification;

import java.sql.Blob;
import java.util.Date;

public interface Task {

	public String getClassName();

	public void setClassName(String className);

	public void setEnabled(byte enabled);

	public byte getEnabled();

	public Date getLastExecuted();

	public void setLastExecuted(Date lastExecuted);

	public Blob getParams();

	public void setParams(Blob params);

	public String getSchedule();

	public void setSchedule(String schedule);

	public String getType();

	public void setType(String type);

}
