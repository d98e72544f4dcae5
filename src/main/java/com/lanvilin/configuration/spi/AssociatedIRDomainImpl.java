/*
 * Builds a domain for an item type that is reached through configured item-to-item relations. The
 * constructor loads those relations once and, for site and business entity types, reads a starting
 * key number. createItem then stamps each new site or business entity with the next number from a
 * counter shared by every instance of the class. getConnectedItems walks the item's connections as
 * each loaded relation directs, and getAssociatedItemTypes exposes the relation map built in the
 * constructor, so both queries depend on the constructor's lookups.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.MultiplicityErrorException;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.configuration.AssociatedDomain;
import com.lanvilin.dal.so.configuration.ItemToItemConfRelation;
import com.lanvilin.dal.so.configuration.ItemToItemConfRelationFactory;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.omdal.HostUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssociatedIRDomainImpl extends IRDomainImpl implements
		AssociatedDomain {

	/**
	 * Relations whose related type is this domain's type; read once in the constructor and walked
	 * in list order by getConnectedItems.
	 */
	private List<ItemToItemConfRelation> relationsList;
	/**
	 * Primary item type mapped to whether its relation allows multiple items; when two relations
	 * share a primary type, the later one in the list overwrites the earlier.
	 */
	private Map<IRItemType, Boolean> relationsMap;

	/**
	 * Both counters are static, so every instance shares them, and constructing another site or
	 * business entity domain reloads the matching counter from storage.
	 */
	private static int siteIdSequence;
	private static int businessEntityIdSequence;

	/**
	 * constructors of associated item type domain
	 * 
	 * @param itemType
	 */
	public AssociatedIRDomainImpl(IRItemType itemType) {
		super(itemType, new HashSet<IRItemType>(0));

		// load the key sequence for sites / business entities
		try {
			// ConfigurationHelper returns one above the largest numeric key already stored, or 0
			// when none is stored; if it throws, the error is only logged and the counter keeps
			// its previous value.
			if (itemType.getName().equals(
					ObjectModelConstants.Site.getName())) {
				siteIdSequence = ConfigurationHelper.getSiteSequence();
			} else if (itemType.getName().equals(
					ObjectModelConstants.BusinessEntity.getName())) {
				businessEntityIdSequence = ConfigurationHelper.getBusinessEntitySequence();
			}
		} catch (ObjectNotFoundException e) {
			logger.alert(
					"error occured while trying to get static sequence for site / business service!",
					e);
		}

		try {
			// create relations map
			relationsList = ItemToItemConfRelationFactory
					.findByRelatedTypeId(itemType.getId());
			relationsMap = new HashMap<IRItemType, Boolean>(5);

			for (ItemToItemConfRelation rel : relationsList) {
				relationsMap.put(rel.getPrimaryItemType(),
						rel.isMultipleRelation());
			}

		} catch (EntityNotFoundException e) {
			// A failed relation lookup is logged, not rethrown, so the object is still built.
			logger.alert("item type not found while initating domain: "
					+ itemType.getId(), e);
		}
	}

	/**
	 * creates an instance of a new item and generates key based on sequence (if
	 * needed)
	 * 
	 * @param bcSource
	 *            - the bc source
	 * @return new IR item
	 * @throws FailedValidationException
	 */
	@Override
	public IRItem createItem(BCSource bcSource)
			throws FailedValidationException {
		IRItem item = IRItemFactory.create(getItemType());
		item.setBCSource(bcSource);

		try {
			// Example: with siteIdSequence at 7 the new site gets siteID "7" and the counter moves
			// to 8; if addProperty throws, the increment is skipped and the next item is offered
			// the same number.
			if (itemType.getName().equals(
					ObjectModelConstants.Site.getName())) {
				addProperty(item,
						ObjectModelConstants.Site.siteID.toString(),
						String.valueOf(siteIdSequence));
				siteIdSequence++;
			} else if (itemType.getName().equals(
					ObjectModelConstants.BusinessEntity.getName())) {
				addProperty(item,
						ObjectModelConstants.BusinessEntity.businessEntityID
								.toString(), String
								.valueOf(businessEntityIdSequence));
				businessEntityIdSequence++;
			}
		} catch (ArchiveOverWriteException e) {
			// Key-property failures are logged and the item is still returned, without its key.
			logger.alert(
					"error has occured while trying to create key property for site/business service!",
					e);
		} catch (MultiplicityErrorException e) {
			logger.alert(
					"error has occured while trying to create key property for site/business service!",
					e);
		}

		return item;
	}

	/**
	 * gets all the items that connect through this type.
	 * 
	 * @param item
	 *            - the association item
	 * @return set of items connected to the association item
	 */
	@Override
	public Set<IRItem> getConnectedItems(IRItem item) {
		Set<IRItem> items = new HashSet<IRItem>();

		try {
			// Each relation is handled by its direction: FROM follows connections pointing at this
			// item back to their source, TO follows connections leaving this item to their target;
			// all results go into one set, so an item reached through two relations appears once.
			for (ItemToItemConfRelation relation : relationsList) {

				if (relation.getAssociationDirection().equals(
						ItemToItemConfRelation.AssociationDirectionEnum.FROM)) {

					Set<IRConnection> conns = item
							.getConnectionsToMeByType(relation
									.getRelationConnectionType().getName());

					for (IRConnection conn : conns) {
						// Only sources whose type equals the relation's primary type are kept;
						// other sources on the same connection type are skipped.
						if (conn.getItemFrom().getType()
								.equals(relation.getPrimaryItemType())) {
							// a Host is replaced by its operating system
							IRItem tmpItem = conn.getItemFrom();
							if (tmpItem.getTypeName().equals(
									ObjectModelConstants.Host.getName())) {
								try {
									// If the OS lookup fails, the exception is logged and the Host
									// itself is added, since tmpItem still holds it.
									tmpItem = HostUtils.getOSOfHost(tmpItem);
								} catch (Exception e) {
									logger.alert(
											"couldn't find OS for Host", e);
								}
							}
							items.add(tmpItem);
						}
					}
				} else if (relation.getAssociationDirection().equals(
						ItemToItemConfRelation.AssociationDirectionEnum.TO)) {
					Set<IRConnection> conns = item
							.getConnectionsFromMeByType(relation
									.getRelationConnectionType().getName());

					for (IRConnection conn : conns) {
						if (conn.getItemTo().getType()
								.equals(relation.getAssociatedItemType())) {
							items.add(conn.getItemTo());
						}
					}

				}
			}
		} catch (EntityNotFoundException e) {
			// The exception ends the whole loop, so the returned set holds only what the earlier
			// relations produced.
			logger.alert("Entity not found while trying to get associated "
					+ "items for item id " + item.getId(), e);
		}

		return items;
	}

	@Override
	public Map<IRItemType, Boolean> getAssociatedItemTypes() {
		// Returns the map itself, not a copy, so a caller's changes are seen by this domain.
		return this.relationsMap;
	}

}
