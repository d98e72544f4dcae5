package com.lanvilin.configuration;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.MultiplicityErrorException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.configuration.spi.PropertyDefinition;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRPropertyType;

import java.util.List;
import java.util.Set;

/**
 * A domain serves exactly one item type, given by getItemType, while getPossibleItemTypes lists
 * every type an item in it may have. Items are looked up by id, saved, removed and given
 * properties through the domain. Changes made by the user are recorded against the source from
 * getUserBCSource. CreatableDomain extends this with item creation, and AssociatableDomain with
 * links to other items and scopes.
 */
public interface Domain {
	/**
	 * Gets the one supported item type of the domain.
	 * @return the one supported item type of the domain.
	 */
	IRItemType getItemType();
	
	/**
	 * Checks if the item is defiened in domain.
	 * @param item
	 * @return true if it is defiened in domain, otherwise false.
	 */
	boolean isItemInDomain(IRItem item);
	
	/**
	 * Gets all possible item types that could belongs to the domain.
	 * @return all possible item types that could belongs to the domain.
	 */
	Set<IRItemType> getPossibleItemTypes();
	
	/**
	 * Gets all items supported in this domain 
	 * @return all items supported in this domain.
	 */
	List<IRItem> getAllItems();
	
	/**
	 * gets item with the specified id.
	 * @param item id.
	 * @return IRItem for the specified id.
	 */
	IRItem getItemById(Integer id) throws EntityNotFoundException;
	
	/**
	 * removes the item form the domain.
	 * @param item
	 * @throws FailedValidationException 
	 */
	void removeItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException;
	
	/**
	 * saves the item into the domain.
	 * @param item
	 * @throws FailedValidationException 
	 * @throws NoNeedToUpdateException 
	 */
	IRItem saveItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException, NoNeedToUpdateException;
	
	/**
	 * gets all properties in the domain.
	 * @return list of all properties in the domain.
	 */
	List<PropertyDefinition> getRelatedPropertyTypes();
	
	/**
	 * adds property to the item.
	 * @param item
	 * @param name
	 * @param value
	 * @throws MultiplicityErrorException
	 * @throws ArchiveOverWriteException
	 * @throws FailedValidationException
	 */
	void addProperty(IRItem item, String name, String value)
			throws MultiplicityErrorException, ArchiveOverWriteException,
			FailedValidationException;
	/**
	 * adds property to the item.
	 * @param item
	 * @param propertyType
	 * @param value
	 * @throws ArchiveOverWriteException
	 * @throws FailedValidationException
	 * @throws MultiplicityErrorException
	 */
	void addProperty(IRItem item, IRPropertyType propertyType,
			String value) throws ArchiveOverWriteException,
			FailedValidationException, MultiplicityErrorException;
	
	/**
	 * gets the source for where to save the user ir changes.
	 * @return the source for where to save the user ir changes.
	 */
	BCSource getUserBCSource();

}
