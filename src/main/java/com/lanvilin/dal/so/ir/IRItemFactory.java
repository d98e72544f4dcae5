package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.vo.ir.BCSourceVO;
import com.lanvilin.dal.vo.ir.IRItemFactoryVO;
import com.lanvilin.dal.vo.ir.IRItemVO;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@code IRItemFactory} is a factory meant for creating, finding and saving
 * {@code IRItem}s.
 */
public abstract class IRItemFactory {
	/**
	 * Logger for the whole factory; only getIRItems writes to it, to report ids that fail to load.
	 */
	private static final ContLogger logger = ContLogger
			.getLogger(IRItemFactory.class);

	/**
	 * Create an IRItem of the specified IRItem type.
	 * 
	 * @param type
	 *            The type to which the entity to be created should belong
	 * @return the newly created item
	 * @throws FailedValidationException
	 *             if the item is generated not conforming to the item type
	 *             specifications.
	 */
	public static IRItem create(IRItemType type)
			throws FailedValidationException {
		// Creation is fully delegated to IRItemFactoryVO, and this class adds no checks of its
		// own, so any FailedValidationException comes from that layer.
		return IRItemFactoryVO.create(type);
	}

	/**
	 * Create an IRItem of the specified IRItem type name.
	 * 
	 * @param type
	 *            The name of the type to which the entity to be created should
	 *            belong
	 * @return the newly created item
	 * @throws FailedValidationException
	 *             if the item is generated not conforming to the item type
	 *             specifications.
	 */
	public static IRItem create(String type) throws FailedValidationException {
		return IRItemFactoryVO.create(type);
	}

	/**
	 * Create an IRItem of the specified IRItem type.
	 * 
	 * @param bcSource
	 *            The BC source from which the entity is created and found in
	 * @param type
	 *            The type to which the entity to be created should belong
	 * @return the newly created item
	 * @throws FailedValidationException
	 *             if the item is generated not conforming to the item type
	 *             specifications.
	 */
	public static IRItem create(BCSource bcSource, IRItemType type)
			throws FailedValidationException {
		// The cast requires the given BCSource to be a BCSourceVO at runtime; any other
		// implementation throws ClassCastException before anything is created.
		return IRItemFactoryVO.create((BCSourceVO) bcSource, type);
	}

	/**
	 * Create an IRItem of the specified IRItem type name.
	 * 
	 * @param bcSource
	 *            The BC source from which the entity is created and found in
	 * @param typeName
	 *            The name of the type to which the entity to be created should
	 *            belong
	 * @return the newly created item
	 * @throws FailedValidationException
	 *             if the item is generated not conforming to the item type
	 *             specifications.
	 */
	public static IRItem create(BCSource bcSource, String typeName)
			throws FailedValidationException {
		// Same cast rule as create(BCSource, IRItemType): the source must be a BCSourceVO.
		return IRItemFactoryVO.create((BCSourceVO) bcSource, typeName);
	}

	/**
	 * Find an IRItem by ID.
	 * 
	 * @param id
	 *            The ID of the IRItem to find.
	 * @return the found IRItem
	 * @throws EntityNotFoundException
	 *             in case the entity was not found
	 */
	public static IRItem findById(Integer id) throws EntityNotFoundException {
		return IRItemFactoryVO.findById(id);
	}

	/**
	 * Save item to the database immediately.
	 * 
	 * @param source
	 *            {@code IRItem} to be saved
	 * @throws FailedValidationException
	 * @throws EntityNotFoundException
	 */
	protected static void persist(IRItem source)
			throws FailedValidationException, EntityNotFoundException {
		// Only items produced by the VO layer can be persisted; another IRItem implementation
		// throws ClassCastException at this cast.
		IRItemFactoryVO.persist((IRItemVO) source);
	}

	/**
	 * Delete item from the graph DB.
	 * 
	 * @param source
	 *            {@code IRItem} to be deleted
	 */
	@SuppressWarnings("unused")
	private static void delete(IRItem source) {
		IRItemFactoryVO.delete((IRItemVO) source);
	}

	/**
	 * Find {@code IRItem}s having the requested properties values, and filtered
	 * by the requested properties values.
	 * 
	 * @param source
	 *            {@code IRItem}.
	 * @return list of matching {@code IRItem}s as requested.
	 */
	public static List<? extends IRItem> findByExample(IRItem source) {
		// The example item must be an IRItemVO, for the same cast reason as persist.
		return IRItemFactoryVO.findByExample((IRItemVO) source);
	}

	/**
	 * Returns from the DB (if exists as is, if not null) the {@code IRItem} for
	 * this {@code IRItem} by key, meaning the one with similar type and
	 * properties by type.
	 * 
	 * @param source
	 * @return
	 * @throws FailedValidationException
	 *             in case of multiple entities found instead of one
	 */
	public static IRItem findByKey(IRItem source)
			throws FailedValidationException {
		return IRItemFactoryVO.findByKey((IRItemVO) source);
	}

	/**
	 * Returns from the DB (if exists as is, if not null) the {@code IRItem} for
	 * this {@code IRItem} by key, meaning the one with similar type,
	 * properties, and connections by type/items.
	 * 
	 * @param source
	 * @param keyItemsConnectedFrom
	 *            connected from (by outgoing connection, i.e. this item is from
	 *            {@code <IRitem>}. The specified {@code IRItem} should be new
	 *            or already persisted.
	 * @param keyItemsConnectedTo
	 *            connected to (by incoming connection, i.e. this item is to
	 *            {@code <IRitem>}. The specified {@code IRItem} should be new
	 *            or already persisted.
	 * @return the key matching item
	 * @throws FailedValidationException
	 *             in case of multiple entities found instead of one
	 */
	public static IRItem findByKey(IRItem source,
			Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedFrom,
			Map<? extends IRItem, ? extends IRConnectionType> keyItemsConnectedTo)
			throws FailedValidationException {
		// The raw Map casts only drop the wildcard generics so the maps fit the VO signature;
		// entries are neither copied nor checked here.
		return IRItemFactoryVO.findByKey((IRItemVO) source, (Map) keyItemsConnectedFrom, (Map) keyItemsConnectedTo);
	}

	/**
	 * Find the IRItem by its unique identifier
	 * 
	 * @param uniqueIdentifier
	 *            The unique identifier of the searched IRItem
	 * @return the IRItem with the given unique identifier. Null if IRItem not
	 *         found
	 * @throws FailedValidationException
	 *             in case multiple entities found instead of one.
	 */
	public static IRItem findByUniqueIdentifier(String uniqueIdentifier)
			throws FailedValidationException {
		return IRItemFactoryVO.findByUniqueIdentifier(uniqueIdentifier);
	}

	/**
	 * Save the item with data collected at the given date.
	 * 
	 * @param item
	 * @param dataVerificationDate
	 * @return
	 * @throws FailedValidationException
	 * @throws ArchiveOverWriteException
	 */
	public static ResultData saveOrUpdate(IRItem item, Date dataVerificationDate)
			throws FailedValidationException, ArchiveOverWriteException {
		// The single item is wrapped in a one-element list for the batch call, and element 0 of
		// the returned list is cast to ResultData. The batch result must therefore start with a
		// ResultData; an empty result throws IndexOutOfBoundsException.
		return IRManager
				.saveOrUpdate(false, Collections.singletonList(item),
						dataVerificationDate).get(0);
	}

	/**
	 * Save the item with data collected at the current date.
	 * 
	 * @param item
	 *            to be saved or updated.
	 * @return result data set during save or update actions.
	 * @throws FailedValidationException
	 * @throws ArchiveOverWriteException
	 * @throws EntityNotFoundException
	 */
	public static ResultData saveOrUpdate(IRItem item)
			throws FailedValidationException, ArchiveOverWriteException,
			EntityNotFoundException {
		// Uses the current date from DateUtil as the verification date; call the two-argument
		// overload to record an earlier collection date.
		return IRItemFactory.saveOrUpdate(item, DateUtil.getCurrentDate());
	}

	/**
	 * Load existing items by their ids from the repository, one at a time.
	 * Items that fail to load are logged and skipped.
	 * 
	 * @param itemIds
	 * @return
	 */
	public static Set<IRItem> getIRItems(Set<Integer> itemIds) {
		// A HashSet, so ids that resolve to equal items give one entry and the input order is
		// lost. An empty itemIds gives an empty set.
		Set<IRItem> result = new HashSet<IRItem>();
		for (Integer itemId : itemIds) {
			// Each id is loaded inside its own try, so one failure does not abort the rest. The
			// result can hold fewer items than ids were given.
			try {
				result.add(IRItemFactory.findById(itemId));
			} catch (Exception e) {
				// Failures are only logged; the only way for a caller to find the failed ids is to
				// compare them with the ids of the returned items.
				logger.alert("Failed to load IR Item with ID: " + itemId, e);
			}
		}
		return result;
	}
}
