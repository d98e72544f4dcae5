package com.lanvilin.dal.hib.topology;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite primary key of MediatorToItemHib: mediator id and item id.
 */
public class MediatorToItemIdHib implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer mediatorId;
	private Integer itemId;

	public Integer getMediatorId() {
		return this.mediatorId;
	}

	public Integer getItemId() {
		return this.itemId;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof MediatorToItemIdHib))
			return false;
		MediatorToItemIdHib castOther = (MediatorToItemIdHib) other;
		return Objects.equals(getMediatorId(), castOther.getMediatorId()) && Objects.equals(getItemId(), castOther.getItemId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getMediatorId(), getItemId());
	}
}
