/*
 * Shared base for item-to-item configuration relations. It holds the composite id, the connection
 * type, from-type and to-type names, and the allowed-connections value, and it resolves these into
 * IR item and connection types through the IR factories.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.dal.hib.configuration.ItemToItemConfRelationIdHib;
import com.lanvilin.dal.so.configuration.ItemToItemConfRelation;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.vo.ValueObject;

/**
 * The vo for the ItemToItemConfRelationVO class. even though this is an abstract class, <br>
 * it does the dirty work associated with all the instances of eventually extended classes
 *
 */

public abstract class ItemToItemConfRelationVO implements
        ItemToItemConfRelation, ValueObject {
    // the primary key
    protected ItemToItemConfRelationIdHib id;
    protected String connectionTypeName;
    protected String fromItemTypeName;
    protected String toItemTypeName;
    protected String connectionsAllowed;

    @Override
    public boolean isMultipleRelation() {
        // Any value other than the exact string "1" counts as multiple, for example "N" or "2". A
        // null connectionsAllowed throws NullPointerException.
        return !connectionsAllowed.equals("1");
    }

    @Override
    public IRItemType getPrimaryItemType() throws EntityNotFoundException{
        return IRItemTypeFactory.findByName(id.getItemTypeName());
    }

    @Override
    public IRItemType getAssociatedItemType() throws EntityNotFoundException{
        return IRItemTypeFactory.findByName(id.getRelatedItemTypeName());
    }

    @Override
    public IRConnectionType getRelationConnectionType() throws EntityNotFoundException{
        return IRConnectionTypeFactory.findByName(this.connectionTypeName);
    }

    @Override
    public AssociationDirectionEnum getAssociationDirection(){
        // The direction is FROM when the id's item type equals fromItemTypeName and TO otherwise,
        // so an item type that matches neither name still reports TO.
        if ( id.getItemTypeName().equals(this.fromItemTypeName) ) {
            return AssociationDirectionEnum.FROM;
        } else {
            return AssociationDirectionEnum.TO;
        }
    }

}
