package com.lanvilin.dal.hib.ir;

import java.io.Serializable;

/**
 * The long value of a property whose value type is TEXT (a CLOB) or BINARY (a BLOB); one of the
 * two is set.
 */
public class IRPropertyValuesHib implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private IRPropertyHib property;
	private String textValue;
	private byte[] binaryValue;

	public void setProperty(IRPropertyHib property) {
		this.property = property;
	}

	public String getTextValue() {
		return this.textValue;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	public byte[] getBinaryValue() {
		return this.binaryValue;
	}

	public void setBinaryValue(byte[] binaryValue) {
		this.binaryValue = binaryValue;
	}
}
