/*
 * Base domain over IR items of one item type plus a set of subtypes: it reads and writes items
 * through the IR factories and DVOs, and builds the domain's property definitions once, in the
 * constructor. The save path logs and rethrows failures and sends an ITEM_CHANGED_IN_IR event only
 * after a successful save. Type lookups go back to the factory by name each time, while the
 * property definitions are cached for the object's life. Callers receive copies of the cached
 * list.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.MultiplicityErrorException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration.Domain;
import com.lanvilin.dal.hib.configuration.ConfItemTypeToPropTypeHib;
import com.lanvilin.dal.hib.configuration.ConfItemTypeToPropTypeIdHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class IRDomainImpl implements Domain {

	static ContLogger logger = ContLogger.getLogger(IRDomainImpl.class);
	/**
	 * The domain's own type; it must be set before fetchPropertyDefinition runs, because the query
	 * uses its name.
	 */
	protected IRItemType itemType;
	/**
	 * Child types that count as part of the domain; the domain's own type is checked separately
	 * from this set.
	 */
	protected Set<IRItemType> subTypes;
	/**
	 * Filled once at construction; later configuration changes are not seen by this instance.
	 */
	private List<PropertyDefinition> relatedPropertyTypes;

	
	public IRDomainImpl(IRItemType itemType, Set<IRItemType> subTypes) {
		super();
		this.itemType = itemType;
		this.subTypes = subTypes;
		// This must come after the field assignments, because fetchPropertyDefinition reads
		// itemType.getName().
		this.relatedPropertyTypes = fetchPropertyDefinition();
	}

	@Override
	public IRItemType getItemType() {
		// Looks the type up again by name instead of returning the stored instance, so equality
		// checks use the factory's current object.
		return IRItemTypeFactory.findByName(itemType.getName());
	}

	@Override
	public IRItem getItemById(Integer id) throws EntityNotFoundException {
		return IRItemFactory.findById(id);
	}


	@Override
	public List<IRItem> getAllItems() {
		List<IRItem> items = new ArrayList<IRItem>();
		// Subtype items come first and the domain's own type's items come last; the result is a
		// list, so an item returned for more than one type appears once per type.
		for (IRItemType it : subTypes) {
			items.addAll(getAllItemsByType(it));
		}

		items.addAll(getAllItemsByType(this.itemType));

		return items;
	}


	protected Set<IRItem> getAllItemsByType(IRItemType type) {
		return IRItemDVO.findAllByType(type);
	}


	@Override
	public void removeItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException {
		deleteItem(item);
	}


	protected void deleteItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException {

		// The id goes through toString and then Integer.valueOf, so its text must be a decimal
		// int, or a NumberFormatException is thrown; the item and what hangs under it are expired
		// with the current time rather than deleted.
		IREntityDVO.expireRecursive(Integer.valueOf(item.getId().toString()), new Date());
	}

	@Override
	public IRItem saveItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException, NoNeedToUpdateException {

		// On any failure the error is logged and passed on to the caller. The change event is sent
		// only after a successful save.
		IRItem saved;
		try {
			saved = (IRItem) IREntityDVO.saveOrUpdate(item, new Date()).getServiceObject();
		} catch (Throwable e) {
			logger.critical("Failed to return saved IRItem:  " + item, e);
			throw e;
		}
		// The event carries the item passed in, not the object returned by saveOrUpdate.
		EventManager.notifyEvent(EventManager.Event.ITEM_CHANGED_IN_IR, item);
		return saved;
	}

	@Override
	public Set<IRItemType> getPossibleItemTypes() {
		// Only subtypes are returned, each re-fetched by name; the domain's own type is not
		// included.
		Set<IRItemType> itemTypes = new HashSet<IRItemType>(subTypes.size());
		for (IRItemType it : subTypes) {
			itemTypes.add(IRItemTypeFactory.findByName(it.getName()));
		}

		return itemTypes;
	}


	@Override
	public List<PropertyDefinition> getRelatedPropertyTypes() {// gets per domain, not per item!

		// A copy, so callers cannot change the cached definitions.
		return new ArrayList<PropertyDefinition>(relatedPropertyTypes);
	}


	@Override
	public void addProperty(IRItem item, String propertyName, String value) throws MultiplicityErrorException, ArchiveOverWriteException, FailedValidationException {

		// The value is recorded under the item's own BC source, not the one from getUserBCSource.
		item.setPropertyValueByType(propertyName, value, item.getBCSource());
	}


	@Override
	public void addProperty(IRItem item, IRPropertyType type, String value) throws MultiplicityErrorException, ArchiveOverWriteException, FailedValidationException {

		addProperty(item, type.getName(), value);
	}


	@Override
	public boolean isItemInDomain(IRItem item) {
		// Either the freshly looked-up domain type matches through equals, or the item's type is
		// one of the subtypes.
		return ( this.getItemType().equals(item.getType()) || this.subTypes.contains(item.getType()) );
	}


	@Override
	public BCSource getUserBCSource() {
		return BCSourceFactory.getUserBCSource();
	}
	
	
	/**
	 * will try to get the definitions. if error will return list that is not null.
	 */
	private List<PropertyDefinition> fetchPropertyDefinition() {
		
		// The scope is closed in finally, so it is released on both the success path and the error
		// path.
		TransactionScope s = new TransactionScope();
		
		List<PropertyDefinition> pd = new ArrayList<PropertyDefinition>(3);

		try {
			ConfItemTypeToPropTypeHib exRelation = new ConfItemTypeToPropTypeHib();
			ConfItemTypeToPropTypeIdHib relId = new ConfItemTypeToPropTypeIdHib();

			relId.setItemTypeName(itemType.getName());
			exRelation.setId(relId);

			// Loads every type-to-property relation whose item type name equals this domain's type
			// name.
			List q = HibernateHome.createQuery("FROM ConfItemTypeToPropTypeHib as hib where hib.id.itemTypeName = :itemTypeName")
					.setParameter("itemTypeName", itemType.getName()).list();

			String possibleValuesArr[];

			for (Object relationObj : q) {

				ConfItemTypeToPropTypeHib relation = (ConfItemTypeToPropTypeHib) relationObj;

				List<String> possibleValuesList = new ArrayList<String>(0);

				//if there are possible values, create a list
				if (relation.getPossibleValues() != null) {
					// Possible values are stored as one '#'-joined string: "A#B#C" gives [A, B,
					// C], and String.split drops trailing empties, so "A#B#" gives [A, B]; a null
					// value leaves the list empty.
					possibleValuesArr = relation.getPossibleValues().split("#");
					for (String possibleValue : possibleValuesArr) {
						possibleValuesList.add(possibleValue);
					}
				}
				// The required and key flags are true only for an Integer equal to 1; null, 0 or
				// any other value gives false.
				PropertyDefinition p = new PropertyDefinition(relation.getPropertyName(), relation.getPresentationName(), 
						relation.getInputType(), possibleValuesList, relation.getValidationPattern(), Integer.valueOf(1).equals(relation.getRequired()), 
								relation.getDisplayPriority(), Integer.valueOf(1).equals(relation.getIsKey()));

				pd.add(p);
				// Sorting after every add keeps the list ordered even when the catch returns it
				// part-way through the loop.
				Collections.sort(pd);//just to assure ordered displayPriorities
			}

		} catch (Exception e) {
			logger.alert("failed to get related properties for domain", e);
			// On failure the definitions built so far are returned, possibly none, so the caller
			// never gets null.
			return pd;
		}finally{
			s.close();
		}
		return pd;
	}

}
