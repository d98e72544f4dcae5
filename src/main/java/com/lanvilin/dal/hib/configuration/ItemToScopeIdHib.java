package com.lanvilin.dal.hib.configuration;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite primary key of ItemToScopeHib (ITEM_TO_SCOPE: item_id, scope_id).
 */
public class ItemToScopeIdHib implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer itemId;
	private Integer scopeId;

	public Integer getItemId() {
		return this.itemId;
	}

	public Integer getScopeId() {
		return this.scopeId;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof ItemToScopeIdHib))
			return false;
		ItemToScopeIdHib castOther = (ItemToScopeIdHib) other;
		return Objects.equals(getItemId(), castOther.getItemId()) && Objects.equals(getScopeId(), castOther.getScopeId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getItemId(), getScopeId());
	}
}
