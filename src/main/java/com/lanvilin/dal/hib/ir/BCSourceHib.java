/*
 * Holds a source record made of an id, a source type and a value string. The constructors that
 * take a type name and setType(String) resolve it through BCSourceTypeFactory.findByName. equals
 * and hashCode compare only the type's name and the value, so records with different ids can be
 * equal, while compareTo orders records by id.
 */
package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.BCSourceType;
import com.lanvilin.dal.so.ir.BCSourceTypeFactory;
import com.lanvilin.dal.vo.ir.BCSourceVO;

/*
 * A source for the data collected for filling properties associated with either 
 * IRItem or IRConnection instances.
 */
public class BCSourceHib implements BCSourceVO {

	private static final long serialVersionUID = 1916695605838188253L;

	private static final ContLogger logger = ContLogger.getLogger(BCSourceHib.class);

	/**
	 * System generated identifier for the entity.
	 */
	private Integer id;

	/**
	 * The type of the data located at the source.
	 */
	private BCSourceTypeHib type;

	/**
	 * A qualified path identifying the source.
	 */
	private String value;

	public BCSourceHib() {
	}

	public BCSourceHib(BCSourceType type) {
		super();
		// The argument must be a BCSourceTypeHib, or this cast throws ClassCastException; the same
		// holds for every other cast to BCSourceTypeHib here.
		this.type = (BCSourceTypeHib) type;
	}

	public BCSourceHib(String type) {
		super();
		this.type = (BCSourceTypeHib) BCSourceTypeFactory.findByName(type);
	}

	public BCSourceHib(int id, BCSourceType type, String value) {
		this.id = id;
		this.type = (BCSourceTypeHib) type;
		this.value = value;
	}

	public BCSourceHib(int id, String type, String value) {
		this.id = id;
		this.type = (BCSourceTypeHib) BCSourceTypeFactory.findByName(type);
		this.value = value;
	}

	public Integer getId() {
		return this.id;
	}

	public BCSourceType getType() {
		return this.type;
	}

	public void setType(BCSourceType type) {
		this.type = (BCSourceTypeHib) type;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int hashCode() {
		int result = 646;
		// Type and value must be non-null here. The start value is 37 * 646 = 23902, to which the
		// name's hash is added before the value's hash is mixed in.
		result = 37 * result + type.getName().hashCode();
		result = 37 * result + value.hashCode();

		return result;
	}

	public boolean equals(Object other) {
		if (logger.isLowDebugEnabled())
			logger.entering("< this: " + this + ", other: " + other);
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if ( !(other instanceof BCSourceHib) ) {
			return false;
		}
		BCSourceHib castOther = (BCSourceHib) other;

		// Only id equality is logged; the returned result never looks at id.
		if (logger.isLowDebugEnabled())
			logger.exiting((this.id == castOther.id) + " />");

		// A null type or value on either side throws NullPointerException.
		return type.getName().equals(castOther.type.getName()) && value.equals(castOther.value);
	}

	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("BCSourceType: " + type.getName());
		s.append(", id = " + this.id);
		s.append(", value = " + this.value);

		return s.toString();
	}

	public int compareTo(BCSourceHib other) {
		try {
			// With ids 3 and 5 this returns a negative number. If the other record or either id is
			// null, both attempts throw and 0 is returned.
			return id.compareTo(other.id);
		} catch (Throwable t) {
			try {
				return -1 * other.id.compareTo(this.id);
			} catch (Throwable t1) {
				return 0;
			}
		}
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setType(String type) {
		BCSourceType bcType = BCSourceTypeFactory.findByName(type);
		this.type = (BCSourceTypeHib) bcType;
	}
}
