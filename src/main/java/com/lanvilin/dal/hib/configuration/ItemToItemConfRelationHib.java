/*
 * Adds accessors, equality and a text form to a relation between item types: a composite key,
 * source and target item type names, connection type name, allowed connections and an association
 * direction. The fields it reads and writes are inherited from ItemToItemConfRelationVO rather
 * than declared here. equals and hashCode are kept in step through toString.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.configuration.ItemToItemConfRelationVO;

public class ItemToItemConfRelationHib extends ItemToItemConfRelationVO {

	private static final long serialVersionUID = 1L;

	@Override
	public ItemToItemConfRelationIdHib getId() {
		// The return type is narrowed to the composite key class ItemToItemConfRelationIdHib.
		return id;
	}

	public void setId(ItemToItemConfRelationIdHib itemToItemConfRelationIdHib) {
		id = itemToItemConfRelationIdHib;
	}

	public String getConnectionsAllowed() {
		return connectionsAllowed;
	}

	public void setConnectionsAllowed(String connectionsAllowed) {
		this.connectionsAllowed = connectionsAllowed;
	}

	public String getConnectionTypeName() {
		return connectionTypeName;
	}

	public void setConnectionTypeName(String connectionTypeName) {
		this.connectionTypeName = connectionTypeName;
	}

	public String getFromItemTypeName() {
		return fromItemTypeName;
	}

	public void setFromItemTypeName(String fromItemTypeName) {
		this.fromItemTypeName = fromItemTypeName;
	}

	public String getToItemTypeName() {
		return toItemTypeName;
	}

	public void setToItemTypeName(String toItemTypeName) {
		this.toItemTypeName = toItemTypeName;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if ((obj instanceof ItemToItemConfRelationHib) == false) {
			return false;
		}
		ItemToItemConfRelationHib castObj = (ItemToItemConfRelationHib) obj;

		// Compares the same six values that toString prints: key, allowed connections, connection
		// type, direction and both item type names.
		if (!Utils.areObjectsEqual(this.getId(), castObj.getId())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getConnectionsAllowed(), castObj.getConnectionsAllowed())) {
			return false;
		}
		// Reads the other object's connection type field directly instead of through its getter;
		// the value compared is the same.
		if (!Utils.areObjectsEqual(this.getConnectionTypeName(), castObj.connectionTypeName)) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getAssociationDirection(), castObj.getAssociationDirection())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getFromItemTypeName(), castObj.getFromItemTypeName())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getToItemTypeName(), castObj.getToItemTypeName())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// The hash comes from toString, which includes every value that equals compares.
		return this.toString().hashCode();
	}

	@Override
	public String toString() {
		// The direction is appended straight after "dir" with no angle brackets, unlike the other
		// fields.
		return "ItemToItemConfRelation: id<" + this.getId() + "> conTypeId<" + this.getConnectionTypeName() + "> " +
				"connAllowed<" + this.getConnectionsAllowed() + "> from<" + this.getFromItemTypeName() + 
				"> to<" + this.getToItemTypeName() + "> dir" + this.getAssociationDirection();
	}

}
