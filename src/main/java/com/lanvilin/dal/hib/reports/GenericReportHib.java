package com.lanvilin.dal.hib.reports;

import com.lanvilin.dal.vo.reports.GenericReportVO;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;

/**
 * A report kept for one data source. The type holds the GenericReportType id; the data is a blob
 * written by StringToStreamCovertor.convertToInputStreamWithNullIndicator, where the single byte 1
 * stands for the empty text.
 */
public class GenericReportHib implements GenericReportVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer bcSourceId;
	private Date createDate;
	private String type;
	private Blob data;

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public Integer getBcSourceId() {
		return this.bcSourceId;
	}

	public void setBcSourceId(Integer bcSourceId) {
		this.bcSourceId = bcSourceId;
	}

	@Override
	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public GenericReportType getReportType() {
		return GenericReportType.findById(getType());
	}

	public Blob getData() {
		return this.data;
	}

	public void setData(Blob data) {
		this.data = data;
	}

	@Override
	public String getReportData() throws SQLException, IOException {
		if (getData() == null)
			return null;
		InputStream is = getData().getBinaryStream();
		try {
			if (is.read() == 1)
				return "";
		} finally {
			is.close();
		}
		return new String(getData().getBytes(1, (int) getData().length()), "UTF-8");
	}

	@Override
	public String toString() {
		return "GenericReport: id<" + getId() + "> type<" + getType() + "> bcSource<" + getBcSourceId() + ">";
	}
}
