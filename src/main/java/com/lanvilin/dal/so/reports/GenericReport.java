/*
 * Read-only view of a stored report: source id, creation date, report kind and its data as text.
 * Reading the data can fail with SQL or I/O errors.
 */
package com.lanvilin.dal.so.reports;

import com.lanvilin.dal.so.ServiceObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

public interface GenericReport extends ServiceObject
{
	@Override
    Integer getId();
	Integer getBcSourceId();
	Date       getCreateDate();
	String getReportData() throws SQLException, IOException;
	GenericReportType getReportType();
public enum GenericReportType
{
	UNSCANNED_REOPRT("U");


	private String id;
	GenericReportType(String id)
	{
		this.id = id;
	}
	public String getId(){  return id;}
	/**
	 * Linear scan by code; an unknown or null code returns null.
	 */
	public static GenericReportType findById(String id)
	{
		for (GenericReportType t : values())
			if (t.getId().equals(id))
				return t;
		return null;
	}
}


	
}
