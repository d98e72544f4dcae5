/*
 * Composite key of a record row: the shared record uuid and the id of the chosen type. Equality
 * and hash are by value, with null allowed in either part.
 */
package com.lanvilin.dal.hib.rule.func;

import java.io.Serializable;

public class FitnessTableRecordId implements Serializable {

	private String uuid;
	private Integer fitnessType;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Integer getFitnessType() {
		return fitnessType;
	}

	public void setFitnessType(Integer fitnessType) {
		this.fitnessType = fitnessType;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof FitnessTableRecordId))
			return false;
		FitnessTableRecordId castOther = (FitnessTableRecordId) other;

		// A part matches when both are null or both are equal. Null against non-null never
		// matches.
		return ((this.getUuid() == castOther.getUuid()) || (this.getUuid() != null
				&& castOther.getUuid() != null && this.getUuid().equals(
				castOther.getUuid())))
				&& ((this.getFitnessType() == castOther.getFitnessType()) || (this
						.getFitnessType() != null
						&& castOther.getFitnessType() != null && this
						.getFitnessType().equals(castOther.getFitnessType())));
	}

	@Override
	public int hashCode() {
		// Example: a null uuid and type 3 give 37*17+0 = 629, then 37*629+3 = 23276.
		int result = 17;

		result = 37 * result
				+ (getUuid() == null ? 0 : this.getUuid().hashCode());
		result = 37 * result
				+ (getFitnessType() == null ? 0 : this.getFitnessType()
						.hashCode());
		return result;
	}
}
