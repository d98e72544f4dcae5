package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRItemType;

/**
 * Describes which item type may link to which, through what connection type, and with what
 * multiplicity.
 */
public interface ItemToItemConfRelation extends ServiceObject {

	enum AssociationDirectionEnum {
		FROM, TO
	}

	/**
	 * @return the item type from which the relation begins
	 */
	IRItemType getPrimaryItemType() throws EntityNotFoundException;

	/**
	 * @return the item type which is the relation's destination
	 */
	IRItemType getAssociatedItemType() throws EntityNotFoundException;

	/**
	 * @return the relation type between the two item types
	 */
	IRConnectionType getRelationConnectionType() throws EntityNotFoundException;

	/**
	 * @return true if there is a possibility of having multiple items from the
	 *         primary item type pointing to a single one of associated item
	 *         type. Returns false if association is "one to many" (or "one to
	 *         one").
	 */
	boolean isMultipleRelation();

	/**
	 * @return where is the related entity in relation to primary; from or to
	 *         pointed by associated (master / primary or slave / associated for
	 *         connection)
	 */
	AssociationDirectionEnum getAssociationDirection();

}
