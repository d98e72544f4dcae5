package com.lanvilin.dal.hib.configuration;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite primary key of ItemToItemConfRelationHib: the item type and the related item type
 * (columns ITEM_TYPE_NAME, RELATED_ITEM_TYPE_NAME).
 */
public class ItemToItemConfRelationIdHib implements Serializable {

	private static final long serialVersionUID = 1L;
	private String itemTypeName;
	private String relatedItemTypeName;

	public String getItemTypeName() {
		return this.itemTypeName;
	}

	public void setItemTypeName(String itemTypeName) {
		this.itemTypeName = itemTypeName;
	}

	public String getRelatedItemTypeName() {
		return this.relatedItemTypeName;
	}

	public void setRelatedItemTypeName(String relatedItemTypeName) {
		this.relatedItemTypeName = relatedItemTypeName;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof ItemToItemConfRelationIdHib))
			return false;
		ItemToItemConfRelationIdHib castOther = (ItemToItemConfRelationIdHib) other;
		return Objects.equals(getItemTypeName(), castOther.getItemTypeName())
				&& Objects.equals(getRelatedItemTypeName(), castOther.getRelatedItemTypeName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getItemTypeName(), getRelatedItemTypeName());
	}
}
