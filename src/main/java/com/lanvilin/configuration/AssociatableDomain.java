package com.lanvilin.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.configuration.spi.AssociationNotFitException;
import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.so.configuration.ItemNotRelatedToScopeException;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Domain whose items can be associated with other items and scopes.
 *
 */
public interface AssociatableDomain extends Domain {
	
	/**
	 * checks if an item is related to the scope of that domain.
	 * @param item: the item for that the scope will be checked.
	 * @return true if the item is related to the scope, false otherwise.
	 */
	boolean isInScope(IRItem item);
	
	/**
	 * gets all items related to the scope of that domain.
	 * @param isLimited: indicates whether you want to limit the scope to be 
	 * to vm and vapps. 
	 * @return the list of all items in the scope.
	 */
	List<IRItem> getAllItemsInScope(boolean isLimited);
	
	/**
	 * gets all items related to the scope of that domain.
	 * the scope will be limited to be 
	 * to vm and vapps. 
	 * @return the list of all items in the scope.
	 */
	List<IRItem> getAllItemsInScope();
	
	/**
	 * gets all items related to the scope of that domain.
	 * the scope will be limited to be 
	 * to vm and vapps and in type of active. 
	 * @return the list of all items in the scope.
	 */
	List<IRItem> getAllItemsInActiveScope();
	
	/**
	 * Gets a map that hold the item type that associated by its attach or detach operation.
	 * @return a map that hold the item type that associated by its attach or detach operation. attach type is true while detach is false. 
	 */
	Map<IRItemType, Boolean> getAssociatedItemTypes();
	
	/**
	 * Gets all associated item related to this domain by the specified primary item.
	 * @param primary : primary item.
	 * @return all associated item related to this domain by the specified primary item.
	 */
	Set<IRItem> getAssociatedItems(IRItem primary);
	
	/**
	 * gets all associated items to the specified primary item with the specified item type.
	 * @param primary item.
	 * @param specific item type.
	 * @return the sepcified item type associated to the primary item.
	 */
	Set<IRItem> getAssociatedItemsByItemType(IRItem primary, IRItemType itemType);
	
	/**
	 * associate the primary item with the secondaries items.
	 * @param secondaries
	 * @param primary
	 * @param scanId
	 * @throws AssociationNotFitException
	 * @throws FailedValidationException
	 * @throws ArchiveOverWriteException
	 * @throws ObjectNotFoundException
	 */
	void addAssociationForMultiplePrimaries(Set<IRItem> secondaries, IRItem primary, Integer scanId)
			throws AssociationNotFitException, FailedValidationException,
			ArchiveOverWriteException, ObjectNotFoundException;
	

	/**
	 * associate the primary item with the secondaries items, and save with each item its properties if it has any.
	 * If the secondary item already exists then the properties will be added to it.
	 * @see {@link #addAssociationForMultiplePrimaries(Set, IRItem, Integer)}
	 * @param itemsWithProperties
	 * @param primary
	 * @param scanId
	 * @throws AssociationNotFitException
	 * @throws FailedValidationException
	 * @throws ArchiveOverWriteException
	 * @throws ObjectNotFoundException
	 * @throws EntityNotFoundException 
	 */
	void addAssociationForMultiplePrimariesWithProperties(final Set<IRItemWithConnectionProperties> itemsWithProperties, IRItem primary, Integer scanId)
			throws AssociationNotFitException, FailedValidationException,
			ArchiveOverWriteException, ObjectNotFoundException, EntityNotFoundException;
	
	/**
	 * associate the primary item with the secondaries items, and save with each item its properties if it has any.
	 * If the secondary item already exists then the properties will be added to it.
	 * @see {@link #addAssociationForMultiplePrimariesWithProperties(Set, IRItem, Integer)}
	 * @param itemsWithProperties
	 * @param primary
	 * @param scanId
	 * @param nullifyProperties If true then it will nullify other properties in other places so not having the same property in different connection (e.g. ping)
	 * @throws AssociationNotFitException
	 * @throws FailedValidationException
	 * @throws ArchiveOverWriteException
	 * @throws ObjectNotFoundException
	 * @throws EntityNotFoundException 
	 */
	void addAssociationForMultiplePrimariesWithProperties(final Set<IRItemWithConnectionProperties> itemsWithProperties, IRItem primary, Integer scanId, boolean nullifyProperties)
			throws AssociationNotFitException, FailedValidationException,
			ArchiveOverWriteException, ObjectNotFoundException, EntityNotFoundException;
	
	/**
	 * removes association between the primary item and the secondary items.
	 * @param secondaries
	 * @param primary
	 */
	void removeAssociationForMultiplePrimaries(Set<IRItem> secondaries,
			IRItem primary);
	
	/**
	 * removes association between the primary item and the secondary items.
	 * @param secondaries
	 * @param primary
	 * @param bcSource from that the association suppose to be removed
	 */
	void removeAssociationForMultiplePrimaries(Set<IRItem> secondaries,
			IRItem primary, BCSource bcSource);
	
	
	/**
	 * gets all credentials of the item.
	 * @return all credentials of the item.
	 */
	Set<Credential> getCredentialsForItem(IRItem item);

	
	/**
	 * gets all connMethod of the item.
	 * @return all connMethod of the item.
	 */
	Set<ConnMethod> getConnMethodsForItem(IRItem item);
	
	/**
	 * gets the policy attached to the item.
	 * @return the policy attached to the item.
	 */
	Policy getPolicyForItem(IRItem item);
	
	/**
	 * gets all scopes of the item.
	 * @param item
	 * @return all scopes of the item.
	 */
	Set<Scope> getAllScopesForItem(IRItem item);
	
	/**
	 * gets all active scopes of the item.
	 * @return all active scopes of the item.
	 */
	Set<Scope> getActiveScopesForItem(IRItem item);
	
	/**
	 * adds policy to be attached to the item 
	 * @param item
	 * @param policy
	 */
	void attachPolicyToItem(IRItem item, Policy policy);
	
	/**
	 * removes the policy from the item.
	 * @param item
	 */
	void removePolicyFromItem(IRItem item);
	
	/**
	 * adds scope to be attached to the item.
	 * @param item
	 * @param scope
	 * @throws ItemNotRelatedToScopeException 
	 */
	void attachScopeToItem(IRItem item, Scope scope) throws ItemNotRelatedToScopeException;
	
	/**
	 * removes the item belongs to scope.
	 * @param item
	 * @param scope
	 */
	void removeItemFromScope(IRItem item, Scope scope);
	
	/**
	 * gets the scan status value suppose to be set from the scan status list.
	 * @return the scan status value suppose to be set from the scan status list.
	 */
	int getScanStatus(Integer transactionId);
	
	/**
	 * gets the scan status date
	 * @return the scan status date.
	 */
	Date getScanStatusDate(Integer transactionId);
		
	/**
	 * gets the date of the last successful scan status.
	 * @param transactionId
	 * @return the date of the last successful scan status.
	 */
	Date getSuccessfulScanStatusDate(Integer transactionId);
	
	/**
	 * gets error messages of the associatable domain.
	 * @param transactionId
	 * @return error messages of the associatable domain.
	 */
	String getScanningErrors(Integer transactionId);
	
	/**
	 * gets the date indicates when an error happens.
	 * @param transactionId
	 * @return the date indicates when an error happens.
	 */
	Date getScanningErrorsDate(Integer transactionId);
	
	/**
	 * gets the connectivity status value suppose to be set from the scan status list.
	 * @return the connectivity status value suppose to be set from the scan status list.
	 */
	int getConnectivityStatus(Integer transactionId);
	
	/**
	 * gets the connectivity status date
	 * @return the connectivity status date.
	 */
	Date getConnectivityStatusDate(Integer transactionId);

}
