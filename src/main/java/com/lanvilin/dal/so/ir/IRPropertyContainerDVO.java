package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Timespan;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.IRCache;
import com.lanvilin.dal.hib.ir.IRPropertyHib;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ValueObject;
import com.lanvilin.dcp.DataCollectionPrioritization;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;

/**
 * The IR property container DVO.
 * 
 */
public class IRPropertyContainerDVO {

	/** The logger. */
	private static final ContLogger logger = ContLogger.getLogger(IRPropertyContainerDVO.class);

	// LOGIC -----------------------------------------------------------------------------------------------------------------------------------//

	/**
	 * Find by key.
	 * 
	 * @param propertyContainer the property container
	 * @param keyItemsConnectedFrom the key items connected from
	 * @param keyItemsConnectedTo the key items connected to
	 * @return the IR property container
	 * @throws FailedValidationException the failed validation exception
	 */
	protected static IRPropertyContainer findByKey(final IRPropertyContainer propertyContainer,
			final Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			final Map<IRItem, IRConnectionType> keyItemsConnectedTo) throws FailedValidationException {
		return findByKey(propertyContainer, null, keyItemsConnectedFrom, keyItemsConnectedTo);
	}

	/**
	 * Find by key.
	 * 
	 * @param propertyContainer the property container
	 * @param parentPropertyContainer the parent property container
	 * @return the IR property container
	 * @throws FailedValidationException the failed validation exception
	 */
	protected static IRPropertyContainer findByKey(final IRPropertyContainer propertyContainer,
			final IRPropertyContainer parentPropertyContainer) throws FailedValidationException {
		return findByKey(propertyContainer, parentPropertyContainer, null, null);
	}

	/**
	 * Find by key.
	 * 
	 * @param propertyContainer the property container
	 * @param parentPropertyContainer the parent property container
	 * @param keyItemsConnectedFrom the key items connected from
	 * @param keyItemsConnectedTo the key items connected to
	 * @return the ir property container
	 * @throws FailedValidationException the failed validation exception
	 */
	protected static IRPropertyContainer findByKey(
			final IRPropertyContainer propertyContainer, final IRPropertyContainer parentPropertyContainer,
			final Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			final Map<IRItem, IRConnectionType> keyItemsConnectedTo) throws FailedValidationException {
		// Connections match on their own key, items also use the connected key items, and
		// properties are looked up under the given parent. Other kinds give null.
		if (propertyContainer instanceof IRConnection) {
			return IRConnectionFactory.findByKey((IRConnection) propertyContainer);
		} else if (propertyContainer instanceof IRItem) {
			return IRItemFactory.findByKey((IRItem) propertyContainer, keyItemsConnectedFrom, keyItemsConnectedTo);
		} else if (propertyContainer instanceof IRProperty) {
			return IRPropertyFactory.findByKey((IRProperty) propertyContainer, parentPropertyContainer);
		} else {
			return null;
		}
	}

	/**
	 * Save.
	 * 
	 * @param propertyContainer the property container
	 * @param date the date
	 * @throws FailedValidationException the failed validation exception
	 */
	protected static void save(final IRPropertyContainer propertyContainer, final Date date) throws FailedValidationException {
		// One date stamps creation, verification and sampling.
		save(propertyContainer, date, date, date);
	}

	/**
	 * Save.
	 * 
	 * @param propertyContainer the property container
	 * @param createDate the create date
	 * @param lastVerifiedDate the last verified date
	 * @param lastSampleDate the last sample date
	 * @throws FailedValidationException the failed validation exception
	 */
	protected static void save(final IRPropertyContainer propertyContainer, final Date createDate, final Date lastVerifiedDate,
			final Date lastSampleDate) throws FailedValidationException {
		if (propertyContainer instanceof IRItem) {
			// Runs before validation, so an item rejected below is still counted.
			IRManager.advanceNumOfItemsAndAnalyzeIfNeeded();
		}

		// Every saved container must carry a BCSource.
		if (((Auditable) propertyContainer).getBCSource() == null) {
			throw new FailedValidationException("BCSource can't be null for propertyContainer - " + propertyContainer);
		}

		// calculate uniqueIdentifier
		propertyContainer.setUniqueIdentifier(propertyContainer.calculateUniqueIdentifier());

		final Set<IRProperty> properties = (Set<IRProperty>) propertyContainer.getProperties();

		// each property container must have all it's key properties
		final int numOfNeededKeyProperties = getType(propertyContainer).getKeyPropertyTypes().size();
		int numOfKeyProperties = 0;
		if (numOfNeededKeyProperties > 0) {
			for (final IRProperty property : properties) {
				final IRPropertyType loadedType = getType(propertyContainer).getPropertyTypeByPropertyTypeName(property.getTypeName());
				final boolean isKey = loadedType.isKey();
				if (isKey) {
					// A key property whose value is null, "N/A" or blank fails the whole save.
					if (property.getValue() == null || property.getValue().equals("N/A") || property.getValue().trim().equals("")) {
						// Nested properties fail without a critical log. Their caller in this
						// class catches the exception and drops them.
						if (!(propertyContainer instanceof IRProperty)) {
							logger.critical("propertyContainer " + propertyContainer
									+ " must have all its key properties - invalid property of type: " + loadedType.getName());
						}
						throw new FailedValidationException("propertyContainer " + propertyContainer
								+ " must have all its key properties - invalid property of type: " + loadedType.getName());
					}
					// property value is okay
					++numOfKeyProperties;
				}
			}
		}

		// Counts key-typed properties, not distinct key types.
		if (numOfNeededKeyProperties > numOfKeyProperties) {
			logger.critical("propertyContainer " + propertyContainer + " must have all its key properties");
			logger.critical("needed key properties: " + numOfNeededKeyProperties + ", key properties: " + numOfKeyProperties);
			throw new FailedValidationException("propertyContainer " + propertyContainer + " must have all its key properties");
		}

		// set audit fields of entityContainer
		if (((Auditable) propertyContainer).getCreateDate() == null) {
			((Auditable) propertyContainer).setCreateDate(createDate);
			((Auditable) propertyContainer).setLastVerifiedDate(lastVerifiedDate);
		}
		((Auditable) propertyContainer).setLastSampleDate(lastSampleDate);

		final Map<IRPropertyType, TreeSet<IRProperty>> historyMap = new HashMap<IRPropertyType, TreeSet<IRProperty>>();
		final Set<IRProperty> propertiesToRemove = new HashSet<IRProperty>();
		final Set<IRProperty> propertiesToSave = new HashSet<IRProperty>();

		// Properties without a create date are new. Those with one are history, grouped per
		// property type.
		for (final IRProperty property : properties) {
			final IRPropertyType propertyType = (IRPropertyType) getType(property);
			if (property.getCreateDate() == null) {
				propertiesToSave.add(property);
			} else {
				if (historyMap.get(propertyType) == null) {
					// Orders one property type's history by ascending create date, with properties
					// lacking a create date last. Two without one compare equal, so the set holds
					// at most one of them.
					historyMap.put(propertyType, new TreeSet(new Comparator<IRProperty>() {
						@Override
						public int compare(final IRProperty p, final IRProperty q) {
							if (p.getCreateDate() == null) {
								if (q.getCreateDate() == null) {
									return 0;
								} else {
									return 1;
								}
							} else if (q.getCreateDate() == null) {
								return -1;
							} else {
								return p.getCreateDate().compareTo(q.getCreateDate());
							}
						}
					}));

				}
				// The TreeSet compares by create date only, so a property whose create date equals
				// one already in this type's set counts as a duplicate and is removed from the
				// container instead of kept.
				if (historyMap.get(propertyType).contains(property)) {
					propertiesToRemove.add(property);
				} else {
					historyMap.get(propertyType).add(property);
				}
			}
		}

		// put all properties without history to history store
		for (final IRProperty property : propertiesToSave) {
			// A new property whose type has history joins that set. Sorting last, it becomes the
			// current value and receives lastVerifiedDate as its create date.
			if (historyMap.get(getType(property)) != null) {
				historyMap.get(getType(property)).add(property);
			} else {
				try {
					// A simple property without a value, or a nested one that fails validation, is
					// removed from the container instead of saved.
					if (!property.isComplex() && property.getValue() == null) {
						propertiesToRemove.add(property);
					} else {
						save(property, createDate, lastVerifiedDate, lastSampleDate);
					}
				} catch (final FailedValidationException e) {
					// just don't save this object
					propertiesToRemove.add(property);
				}
			}
		}

		// run over history properties and expire them accordingly
		if (!historyMap.isEmpty()) {
			for (final SortedSet<IRProperty> historyProperties : historyMap.values()) {
				boolean toPurge = false;
				if (!historyProperties.isEmpty()) {
					// All properties in one set share a type, so the first one decides purging.
					toPurge = ((IRPropertyType) getType(historyProperties.iterator().next())).isPropertyPurge();
				}
				// No expiry date is passed, so the newest property of each type stays current.
				propertiesToRemove.addAll(expireHistoryProperties(historyProperties, lastVerifiedDate, null, toPurge));
				// Pulls the container's create date back to the earliest history entry.
				syncCreateDate(propertyContainer, historyProperties.first().getCreateDate());
			}
		}

		// remove properties that should not be kept
		for (final IRProperty propertyToRemove : propertiesToRemove) {
			// Removals are applied only after the loops over the container's properties have
			// finished.
			propertyContainer.removePropertyWithoutArchiving(propertyToRemove);
		}

		// save object
		persist(propertyContainer);
	}

	/**
	 * Expire history properties.
	 * 
	 * @param historyProperties the history properties
	 * @param lastVerifyDate the last verify date
	 * @param expireDate the expire date
	 * @param toPurge the to purge
	 * @return the purged properties
	 */
	private static Set<IRProperty> expireHistoryProperties(final SortedSet<IRProperty> historyProperties, final Date lastVerifyDate,
			final Date expireDate, final boolean toPurge) {
		// historyProperties must not be empty, because last() below throws on an empty set. The
		// index-based copy lets neighbours be addressed, and removals are mirrored in both
		// collections.
		final List<IRProperty> sortedProperties = new ArrayList(historyProperties);
		final Set<IRProperty> purgedProperties = new HashSet<IRProperty>();

		// go up to one but last history item as we don't need to expire last one which will be kept current
		for (int i = 0; i < sortedProperties.size() - 1; i++) {
			final IRProperty curProperty = sortedProperties.get(i);
			final IRProperty nextProperty = sortedProperties.get(i + 1);
			final String curPropertyValue = (curProperty.getValue() == null ? "" : curProperty.getValue());
			final String nextPropertyValue = (nextProperty.getValue() == null ? "" : nextProperty.getValue());
			// With purging, a later neighbour holding the same value is dropped (null and empty
			// count as equal). i steps back so the current property is compared with its new
			// neighbour, and the earliest of a run of equal values survives. Example: A@1, A@2,
			// B@3 purges A@2, then expires A@1 at 3 and leaves B@3 current.
			if (toPurge && curPropertyValue.equals(nextPropertyValue)) {
				purgedProperties.add(nextProperty);
				historyProperties.remove(nextProperty);
				sortedProperties.remove(i + 1);
				--i;
			} else {
				Date nextPropertyCreateDate = nextProperty.getCreateDate();
				// A successor without a create date takes lastVerifyDate as its create date, so
				// the current property still gets a concrete expiry date.
				if (nextPropertyCreateDate == null) {
					nextPropertyCreateDate = lastVerifyDate;
					nextProperty.setCreateDate(lastVerifyDate);
				}

				// A superseded property is last verified at its successor's create date and
				// expires at that same moment.
				curProperty.setLastVerifiedDate(nextPropertyCreateDate);
				curProperty.setLastSampleDate(lastVerifyDate);
				// If expiring fails, the property stays unexpired but keeps the dates just set.
				try {
					// make history property obsolete
					expire(curProperty, nextPropertyCreateDate);
				} catch (FailedValidationException | ArchiveOverWriteException e) {
					// failures to expire a history property are ignored
				}
			}
		}

		// update last verify and last sample of the current property
		final IRProperty lastProperty = historyProperties.last();
		// The newest property stays current. It is stamped with lastVerifyDate and only gets
		// expireDate when one is given and it is not already expired.
		lastProperty.setLastVerifiedDate(lastVerifyDate);
		lastProperty.setLastSampleDate(lastVerifyDate);
		if (expireDate != null && lastProperty.getExpiredDate() == null) {
			lastProperty.setExpiredDate(expireDate);
			lastProperty.setIsExpired(1);
		}

		return purgedProperties;
	}

	/**
	 * Persists an ir property container.
	 * 
	 * @param propertyContainer the property container
	 * @throws FailedValidationException the failed validation exception
	 */
	private static void persist(final IRPropertyContainer propertyContainer) throws FailedValidationException {
		// Only connections and items are written here; other containers are not.
		if (propertyContainer instanceof IRConnection) {
			try {
				IRConnectionFactory.persist((IRConnection) propertyContainer);
			} catch (final EntityNotFoundException e) {
				// A missing referenced entity is logged and the write is skipped, with no
				// exception to the caller.
				logger.critical("Problems in persist of connection " + propertyContainer, e);
				return;
			}
		} else if (propertyContainer instanceof IRItem) {
			try {
				IRItemFactory.persist((IRItem) propertyContainer);
			} catch (final EntityNotFoundException e) {
				logger.critical("Problems in persist of item " + propertyContainer, e);
				return;
			}
		}
	}

	/**
	 * Filter by bcsource.
	 * 
	 * @param bcSource the bc source
	 * @param propertyContainerSet the property container set
	 * @return the sets the
	 * @throws FailedValidationException the failed validation exception
	 */
	private static Set<IRProperty> filterByBCSource(final BCSource bcSource, final Set<IRProperty> propertyContainerSet)
			throws FailedValidationException {
		final Set<IRProperty> resultSet = new HashSet<IRProperty>(0);

		for (final IRPropertyContainer pc : propertyContainerSet) {
			if (((Auditable) pc).getBCSource() == null) {
				throw new FailedValidationException(pc.toString() + " has no bcSource");
			}

			if (((Auditable) pc).getBCSource().equals(bcSource)) {
				resultSet.add((IRProperty) pc);
			}
		}

		return resultSet;
	}

	/**
	 * Revive ir property container.
	 * 
	 * @param propertyContainer the property container
	 * @param expiredDateTreshold the expired date treshold
	 * @throws FailedValidationException the failed validation exception
	 * @throws ArchiveOverWriteException the archive over write exception
	 */
	public static void revive(final IRPropertyContainer propertyContainer, final Date expiredDateTreshold)
			throws FailedValidationException, ArchiveOverWriteException {
		final Date expireDate = ((Auditable) propertyContainer).getExpiredDate();
		boolean reviveAnyway = false;
		// Key properties are revived whatever their expiry date.
		if ((propertyContainer instanceof IRProperty) && ((IRProperty) propertyContainer).getType().isKey()) {
			reviveAnyway = true;
		}
		// Revives when never expired or expired at or after the threshold. A container expired
		// before the threshold stays expired, and so do its properties.
		if (expireDate == null || !expireDate.before(expiredDateTreshold) || reviveAnyway) {
			((Auditable) propertyContainer).setExpiredDate(null);
			((Auditable) propertyContainer).setIsExpired(0);
			// Timespan.EVER includes expired properties. Each is revived by the same rule and
			// added back to the container.
			final Set<IRProperty> properties = (Set<IRProperty>) propertyContainer.getProperties(Timespan.EVER);
			for (final IRProperty property : properties) {
				// revive properties if needed
				revive(property, expiredDateTreshold);

				((PersistSavable) propertyContainer).addProperty(property, true, true, true);
			}

			persist(propertyContainer);
		}
	}

	/**
	 * update property container from another property container passed as parameter.
	 * 
	 * @param existPropertyContainer the exist property container
	 * @param newPropertyContainer the new property container
	 * @param date the date
	 * @throws FailedValidationException the failed validation exception
	 * @throws ArchiveOverWriteException the archive over write exception
	 * @throws NoNeedToUpdateException the no need to update exception
	 */
	protected static void update(final IRPropertyContainer existPropertyContainer, final IRPropertyContainer newPropertyContainer,
			final Date date) throws FailedValidationException, ArchiveOverWriteException, NoNeedToUpdateException {
		update(existPropertyContainer, newPropertyContainer, date, true);
	}

	/**
	 * Update.
	 * 
	 * @param existPropertyContainer the exist property container
	 * @param newPropertyContainer the new property container
	 * @param date the date
	 * @param checkDCP the check dcp
	 * @throws FailedValidationException the failed validation exception
	 * @throws ArchiveOverWriteException the archive over write exception
	 * @throws NoNeedToUpdateException the no need to update exception
	 */
	protected static void update(final IRPropertyContainer existPropertyContainer, final IRPropertyContainer newPropertyContainer,
			final Date date, final boolean checkDCP) throws FailedValidationException, ArchiveOverWriteException, NoNeedToUpdateException {

		// Stays 1 when DCP is not checked or the container is a property.
		int toUpdateRC = 1; // Default value of 1 - to update
		final boolean isExistPropertyContainerExpired = ((Auditable) existPropertyContainer).isExpired();
		final Date existPropertyContainerExipredDate = ((Auditable) existPropertyContainer).getExpiredDate();

		if (newPropertyContainer != null) {
			// check DCP only for items and connections
			if (newPropertyContainer instanceof IRItem || newPropertyContainer instanceof IRConnection) {
				// Create entityName
				String entityType;
				if (newPropertyContainer instanceof IRConnection) {
					final IRConnection conn = (IRConnection) newPropertyContainer;
					// The connection key is the from-item type, connection type and to-item type
					// concatenated; types A, B and C give "ABC".
					entityType = conn.getItemFrom().getTypeName() + conn.getTypeName() + conn.getItemTo().getTypeName();
				} else {
					entityType = ((IRItem) newPropertyContainer).getTypeName();
				}

				if (checkDCP) {
					toUpdateRC = toUpdate(entityType, (IREntity) newPropertyContainer, (IREntity) existPropertyContainer, date);
					// A result of 0 aborts before any date on the stored container is touched.
					if (toUpdateRC == 0) {
						throw new NoNeedToUpdateException();
					}
				}
			}
		}

		Set<IRProperty> archiveList = new HashSet<IRProperty>(0);

		// get all property types
		Set<IRPropertyType> propertyTypes = null;

		// update last verified and last sample date for exist property container in both cases
		((Auditable) existPropertyContainer).setLastVerifiedDate(date);
		((Auditable) existPropertyContainer).setLastSampleDate(date);

		// if newPropertyContainer != null get newPropertyContainerProperties
		if (newPropertyContainer != null) {
			propertyTypes = (Set<IRPropertyType>) newPropertyContainer.getPropertyTypes();

			// The source is replaced only when the entity result is exactly 1. Any other non-zero
			// result still refreshes dates and properties but keeps the stored BCSource.
			if (toUpdateRC == 1) {
				((Auditable) existPropertyContainer).setBCSource(((Auditable) newPropertyContainer).getBCSource());
			}
		} else {
			// With no new container, the changes staged as temporary properties on the stored
			// container are applied instead.
			propertyTypes = (Set<IRPropertyType>) ((PersistSavable) existPropertyContainer).getTmpPropertyTypes();
		}

		if (!propertyTypes.isEmpty()) {
			// Loads the stored properties before the per-type lookups below.
			existPropertyContainer.getProperties(); // Load all properties
		} else {
			if (newPropertyContainer == null) {
				// Nothing is staged, so this returns without persisting, although the verified and
				// sample dates were already set on the object.
				return;
			}
		}

		for (final IRPropertyType propertyType : propertyTypes) {
			Set<IRProperty> newProperties = null;
			if (newPropertyContainer != null) {
				newProperties = (Set<IRProperty>) newPropertyContainer.getPropertiesByType(propertyType);
			} else {
				// use the temporary properties of the existing container
				newProperties = (Set<IRProperty>) ((PersistSavable) existPropertyContainer).getTmpPropertiesByType(propertyType);
			}
			boolean toUpdate = true;

			// check whether to update or not - should all history be added
			boolean isHistory = false;
			if (!newProperties.isEmpty()) {
				// If one of the properties is with creation information than its history
				for (final IRProperty newProperty : newProperties) {
					// A new property that has a create date but no id (null or 0) marks the whole
					// batch for this type as history to merge, not as a current snapshot.
					if (newProperty.getCreateDate() != null && (newProperty.getId() == null || newProperty.getId().equals(0))) {
						isHistory = true;
						break;
					}
				}
				if (!isHistory) {
					existPropertyContainer.getProperties(); // Load all properties
					final IRProperty tmpNewProperty = newProperties.iterator().next();
					// archiveList starts as all stored properties of this type. Each one matched
					// below is taken out, and those left are expired at the end.
					archiveList = new HashSet<IRProperty>(existPropertyContainer.getPropertiesByType(propertyType));
					// DCP is asked once per type. It compares only the first new property with the
					// first stored property of the same type name (case-insensitive); if nothing
					// is stored yet, the type is updated.
					final IRProperty tmpExistProperty = findPropertyByType(archiveList, tmpNewProperty);
					if (checkDCP && tmpExistProperty != null) { // old value of the property exists
						toUpdate = toUpdate(getType(existPropertyContainer), propertyType, tmpNewProperty, tmpExistProperty, date);
					}
				}
			}
			if (toUpdate) {
				if (isHistory) { // new properties are history ones so no need to
					// compare by DCP
					archiveList = new HashSet<IRProperty>(existPropertyContainer.getPropertiesByType(propertyType,
							existPropertyContainer.getQueryDate()));
					final SortedSet<IRProperty> historyProperties = new TreeSet<IRProperty>(new Comparator<IRProperty>() {
						@Override
						public int compare(final IRProperty p, final IRProperty q) {
							if (p.getCreateDate() == null) {
								if (q.getCreateDate() == null) {
									return 0;
								} else {
									return 1;
								}
							} else if (q.getCreateDate() == null) {
								return -1;
							} else {
								return p.getCreateDate().compareTo(q.getCreateDate());
							}
						}
					});
					final boolean toPurge = propertyType.isPropertyPurge();

					// find last expired or createDate property
					Date maxExipredOrCreateDate = new Date(0);
					final Map<Date, IRProperty> propertyCreateDateMap = new HashMap<Date, IRProperty>();
					for (final IRProperty property : archiveList) {
						if (property.getExpiredDate() != null && maxExipredOrCreateDate.before(property.getExpiredDate())) {
							maxExipredOrCreateDate = property.getExpiredDate();
						}
						if (property.getCreateDate() != null && maxExipredOrCreateDate.before(property.getCreateDate())) {
							maxExipredOrCreateDate = property.getCreateDate();
							// Records a stored property only if its create date raised the running
							// maximum when it was seen. Since archiveList is a HashSet, which
							// properties get recorded depends on iteration order.
							propertyCreateDateMap.put(property.getCreateDate(), property);
						}

						// Every stored property in the query window is un-expired and pooled with
						// the new ones. expireHistoryProperties then rebuilds the expiry chain
						// over the whole timeline.
						property.setExpiredDate(null);
						property.setIsExpired(0);
						historyProperties.add(property);
					}

					// filter new properties according to last expiration date or create date
					// in case that we're not purging them (non collision)
					for (final IRProperty property : newProperties) {
						// A new history property is taken when purging is on, when it has no
						// create date, or when its create date is not before the latest expired or
						// create date already stored. Example: if the latest stored date is 10:00,
						// a new property created at 09:00 is skipped unless purging, and one
						// created at 10:00 or later is taken.
						if (toPurge || (property.getCreateDate() == null || !maxExipredOrCreateDate.after(property.getCreateDate()))) {
							// contains() uses the create-date comparator. A new property sharing a
							// create date with a stored one is not added, and it only overwrites
							// that stored value if the stored one was recorded in
							// propertyCreateDateMap.
							if (!historyProperties.contains(property)) {
								((PersistSavable) existPropertyContainer).addProperty(property, true, true, false);
								// add propery to the history properties
								historyProperties.add(property);
							} else if (property.getCreateDate() != null && propertyCreateDateMap.containsKey(property.getCreateDate())) {
								propertyCreateDateMap.get(property.getCreateDate()).setValue(property.getValue());
							}
						}
					}
					propertyCreateDateMap.clear();

					Set<IRProperty> propertiesToRemove = new HashSet<IRProperty>();
					if (historyProperties.isEmpty()) {
						logger.alert("historyProperties is empty for property of type " + propertyType);
					} else {
						propertiesToRemove = expireHistoryProperties(historyProperties, date, existPropertyContainerExipredDate, toPurge);
					}
					// update create date
					if (!historyProperties.isEmpty()) {
						syncCreateDate(existPropertyContainer, historyProperties.first().getCreateDate());
					}

					// remove purged properties
					for (final IRProperty propertyToRemove : propertiesToRemove) {
						existPropertyContainer.removePropertyWithoutArchiving(propertyToRemove);
					}

					// update create date
					if (!historyProperties.isEmpty()) {
						syncCreateDate(existPropertyContainer, historyProperties.first().getCreateDate());
					}
				} else {
					for (IRProperty newProperty : newProperties) {
						IRProperty existProperty = null;
						// local variable
						final IRPropertyType tempPropertyType = (IRPropertyType) getType(newProperty);

						if (!tempPropertyType.isComplex()) {
							// property must have value;
							existProperty = findPropertyByValue(archiveList, newProperty);

							if (existProperty == null) {
								// a new property was created
								if (newProperty.getValue() != null) {
									// if exist property container was expired add existPropertyContainerExipredDate
									if (isExistPropertyContainerExpired) {
										// A property added to an expired container is created
										// expired, with the container's expiry date.
										newProperty.setExpiredDate(existPropertyContainerExipredDate);
										newProperty.setIsExpired(1);
									}
									((PersistSavable) existPropertyContainer).addProperty(newProperty, true, true, false);
									save(newProperty, date);
								}
							} else {
								archiveList.remove(existProperty);
								existProperty.setLastVerifiedDate(date);
								existProperty.setLastSampleDate(date);
								existProperty.setBCSource(newProperty.getBCSource());
								// A matched property is refreshed and revived. Having been taken
								// out of archiveList, it is not expired below.
								existProperty.setExpiredDate(null); // revival if needed
								existProperty.setIsExpired(0);
								save(existProperty, date);
							}
						} else {
							existProperty = newProperty;
							// A complex property with a non-zero id is already stored. It becomes
							// the match and newProperty is nulled, so the nested update reads the
							// temporary properties staged on it.
							if (newProperty.getId() != null && !newProperty.getId().equals(0)) {
								newProperty = null;
							} else {
								// find new property in complex value case
								existProperty = (IRProperty) findByKey(newProperty, existPropertyContainer);
							}
							if (existProperty == null) {
								try {
									boolean emptyProperty = false;
									final Set<IRPropertyType> keyTypes = (Set<IRPropertyType>) getType(newProperty).getKeyPropertyTypes();
									for (final IRPropertyType keyType : keyTypes) {
										// Key types with no property are skipped here. A present
										// key property with a null or empty value blocks the save.
										if (newProperty.getPropertiesByType(keyType).isEmpty()) {
											continue;
										}
										final IRProperty keyProperty = (IRProperty) newProperty.getPropertiesByType(keyType).iterator()
												.next();
										if (keyProperty.getValue() == null || keyProperty.getValue().equals("")) {
											emptyProperty = true;
											break;
										}
									}
									if (!emptyProperty) {
										save(newProperty, date);
										// add list to compare if existed and update properties repositories
										((PersistSavable) existPropertyContainer).addProperty(newProperty, true, true, false);
									}
								} catch (final FailedValidationException e) {
									// just don't save this object
								}
							} else {
								// Check for complex property
								existProperty.setLastVerifiedDate(date);
								existProperty.setLastSampleDate(date);
								// Nested properties of a matched complex property are merged by a
								// recursive update, which checks DCP again.
								archiveList.remove(existProperty);
								if (newProperty != null) {
									existProperty.setBCSource(newProperty.getBCSource());
								}
								// still need to do an update for complex to handle their inner
								// properties;
								update(existProperty, newProperty, date);
							}
						}
					}
					// Stored properties of this type that no new property matched are expired at
					// the update date.
					for (final IRProperty oldProperty : archiveList) {
						expire(oldProperty, date);
					}
				}
			}
		}

		persist(existPropertyContainer);
	}

	/**
	 * Sync create date.
	 * 
	 * @param existPropertyContainer the exist property container
	 * @param createDate the create date
	 */
	private static void syncCreateDate(final IRPropertyContainer existPropertyContainer, final Date createDate) {
		// Only moves create dates earlier. Both dates must be non-null, since Date.after throws on
		// null.
		final Date curPropertyContainerCreateDate = ((Auditable) existPropertyContainer).getCreateDate();
		if (curPropertyContainerCreateDate.after(createDate)) {
			((Auditable) existPropertyContainer).setCreateDate(createDate);
			// For connections the end items are pulled back too, so neither is newer than the
			// connection.
			if (existPropertyContainer instanceof IRConnection) {
				// connections creates items
				final Date itemFromCurCreateDate = ((IRConnection) existPropertyContainer).getItemFrom().getCreateDate();
				final Date itemToCurCreateDate = ((IRConnection) existPropertyContainer).getItemTo().getCreateDate();
				if (itemFromCurCreateDate.after(createDate)) {
					((IRConnection) existPropertyContainer).getItemFrom().setCreateDate(createDate);
				}
				if (itemToCurCreateDate.after(createDate)) {
					((IRConnection) existPropertyContainer).getItemTo().setCreateDate(createDate);
				}
			}
		}
	}

	/**
	 * To update.
	 * 
	 * @param parentType the parent type
	 * @param propertyType the property type
	 * @param newProperty the new property
	 * @param existProperty the exist property
	 * @param date the date
	 * @return true, if successful
	 */
	private static boolean toUpdate(final IRPropertyContainerType parentType, final IRPropertyType propertyType,
			final IRProperty newProperty, final IRProperty existProperty, final Date date) {

		// We're always updating in case of weak BC Source
		if (newProperty.getBCSource().getValue().equalsIgnoreCase("Weak")) {
			// A "Weak" source (any case) always updates without asking DCP.
			return true;
		}

		final DataCollectionPrioritization dcp = DataCollectionPrioritization.getInstance();
		final int toUpdate = dcp.toUpdate(parentType.getName(), propertyType.getFullName(), newProperty.getBCSource().getType().getName(),
				newProperty.getBCSource().getValue(), date, existProperty.getBCSource().getType().getName(),
				existProperty.getBCSource().getValue(), existProperty.getLastVerifiedDate());
		// Only 0 keeps the stored value; any other result updates.
		if (toUpdate == 0) {
			return false;
		}
		return true;
	}

	/**
	 * To update.
	 * 
	 * @param type the type
	 * @param newEntity the new entity
	 * @param existEntity the exist entity
	 * @param date the date
	 * @return the int
	 */
	private static int toUpdate(final String type, final IREntity newEntity, final IREntity existEntity, final Date date) {
		final DataCollectionPrioritization dcp = DataCollectionPrioritization.getInstance();
		final int toUpdate = dcp.toUpdateEntity(type, newEntity.getBCSource().getType().getName(), newEntity.getBCSource().getValue(),
				date, existEntity.getBCSource().getType().getName(), existEntity.getBCSource().getValue(),
				existEntity.getLastVerifiedDate());
		return toUpdate;
	}

	/**
	 * Find the property from existProperty with the same Value as property.
	 * 
	 * @param properties the properties
	 * @param property the property
	 * @return the property that has value equal to property or null if not found
	 */
	public static IRProperty findPropertyByValue(final Set<IRProperty> properties, final IRProperty property) {
		final IRPropertyType propertyType = (IRPropertyType) getType(property);

		// Date values are epoch milliseconds stored as text and parsed as long. "N/A" is compared
		// as plain text.
		final boolean isDate = propertyType.getContent() == ContentTypeHolder.Content.DATE && property.getValue() != null
				&& !"N/A".equals(property.getValue())
				? true
				: false;
		Long time = null;
		Integer maxTimeDiff = null;
		long tempTime;
		if (isDate) {
			time = Long.parseLong(property.getValue());
			// With the default of 10000 ms, 1000000 and 1009000 match, but 1000000 and 1011000 do
			// not.
			maxTimeDiff = SystemSettings.getIntegerProperty("dal.date.properties.counted.as.same.threshold", 10000);
		}

		// The first match in the set's iteration order is returned.
		for (final IRProperty tempProperty : properties) {
			if (tempProperty.getValue() != null) {
				if (isDate && !"N/A".equals(tempProperty.getValue())) {
					tempTime = Long.parseLong(tempProperty.getValue());
					if (Math.abs(tempTime - time) <= maxTimeDiff) {
						return tempProperty;
					}
				} else if (tempProperty.getValue().equals(property.getValue())) {
					return tempProperty;
				}
			} else if (property != null && property.getValue() != null && property.getValue().equals("")) {
				return tempProperty;
			}
		}
		return null;
	}

	/**
	 * Find the property from existProperty with the same type as that of property.
	 * 
	 * @param properties the properties
	 * @param property the property
	 * @return the property that has type equal to property or null if not found
	 */
	public static IRProperty findPropertyByType(final Set<IRProperty> properties, final IRProperty property) {
		for (final IRProperty tempProperty : properties) {
			// Type names compare case-insensitively, and the first match wins.
			if (tempProperty.getTypeName().equalsIgnoreCase(property.getTypeName())) {
				return tempProperty;
			}
		}
		return null;
	}

	/**
	 * Gets the property types.
	 * 
	 * @param properties the properties
	 * @return the property types
	 */
	public static Set<? extends IRPropertyType> getPropertyTypes(final Set<? extends IRProperty> properties) {

		final Set<IRPropertyType> resultSet = new HashSet<IRPropertyType>();

		for (final IRProperty property : properties) {
			// load property types into the cache
			final IRPropertyType propertyType = (IRPropertyType) getType(property);
			resultSet.add(propertyType);
		}

		return (Set<? extends IRPropertyType>) IRCache.load(resultSet, false);
	}

	// ///////// EXPIRE //////////

	/**
	 * Expire.
	 * 
	 * @param propertyContainer the property container
	 * @param date the date
	 * @return the removed entities info
	 * @throws FailedValidationException the failed validation exception
	 * @throws ArchiveOverWriteException the archive over write exception
	 */
	public static RemovedEntitiesInfo expire(final IRPropertyContainer propertyContainer, final Date date)
			throws FailedValidationException, ArchiveOverWriteException {
		return expire(propertyContainer, date, true);
	}

	/**
	 * Expires the property container with its properties and connections; if recursive, also the items it is a key of.
	 * 
	 * @param propertyContainer the property container
	 * @param date the date
	 * @param isRecursive the is recursive
	 * @return the removed entities info
	 * @throws FailedValidationException the failed validation exception
	 * @throws ArchiveOverWriteException the archive over write exception
	 */
	public static RemovedEntitiesInfo expire(final IRPropertyContainer propertyContainer, final Date date, final boolean isRecursive)
			throws FailedValidationException, ArchiveOverWriteException {

		final RemovedEntitiesInfo removedEntitiesInfo = new RemovedEntitiesInfo();

		// Already-expired containers are skipped. This also ends the recursion when connections
		// lead back to an item expired earlier in the same call.
		if (!((Auditable) propertyContainer).isExpired()) {

			if (propertyContainer instanceof IRProperty) {
				final IRPropertyContainer parentProp = ((IRProperty) propertyContainer).getParent();
				// The property leaves its parent before its expiry fields change and is put back
				// afterwards.
				parentProp.removePropertyWithoutArchiving((IRProperty) propertyContainer);
				((Auditable) propertyContainer).setExpiredDate(date);
				((Auditable) propertyContainer).setIsExpired(1);
				((PersistSavable) parentProp).addProperty((IRProperty) propertyContainer, true, false, false);
			} else {
				((Auditable) propertyContainer).setExpiredDate(date);
				((Auditable) propertyContainer).setIsExpired(1);
			}

			final Set<IRProperty> properties = (Set<IRProperty>) propertyContainer.getProperties();
			final Set<IRProperty> tmpSet = new HashSet<IRProperty>();
			tmpSet.addAll(properties);
			// Expiring a child property removes it from this container and adds it back, so
			// iterate a copy rather than the live property set.
			for (final IRProperty property : tmpSet) {
				expire(property, date);
			}

			if (propertyContainer instanceof IRItem) {
				++removedEntitiesInfo.numOfRemovedItems;
				removedEntitiesInfo.removedItemsIds.add(((IRItem) propertyContainer).getId());
				Set<? extends IRConnection> connections = ((IRItem) propertyContainer).getConnectionsFromMe();
				for (final IRConnection connection : connections) {
					removedEntitiesInfo.add(expire(connection, date));
					// When the connection type makes the from-item a key of the to-item, the
					// to-item is expired as well, recursively. Counters from every nested call are
					// merged into this result.
					if (isRecursive && ((IRConnectionType) getType(connection)).isKeyOfTo((IRItemType) getType(connection.getItemFrom()),
							(IRItemType) getType(connection.getItemTo()))) {
						removedEntitiesInfo.add(expire(connection.getItemTo(), date));
					}
				}

				connections = ((IRItem) propertyContainer).getConnectionsToMe();
				for (final IRConnection connection : connections) {
					removedEntitiesInfo.add(expire(connection, date));
					if (isRecursive && ((IRConnectionType) getType(connection)).isKeyOfFrom(
							(IRItemType) getType(connection.getItemFrom()), (IRItemType) getType(connection.getItemTo()))) {
						removedEntitiesInfo.add(expire(connection.getItemFrom(), date));
					}
				}
			} else if (propertyContainer instanceof IRConnection) {
				++removedEntitiesInfo.numOfRemovedConnections;
				removedEntitiesInfo.removedConnectionsIds.add(((IRConnection) propertyContainer).getId());
			}

			persist(propertyContainer);

			if (propertyContainer instanceof IRItem) {
				// The removal event fires only after persist, and only for items expired in this
				// call.
				EventManager.notifyEvent(EventManager.Event.IRITEM_REMOVED, (IRItem) propertyContainer);
			}
		}

		return removedEntitiesInfo;
	}

	/**
	 * Delete.
	 * 
	 * @param propertyContainer the property container
	 * @return the removed entities info
	 */
	public static RemovedEntitiesInfo delete(final IRPropertyContainer propertyContainer) {

		final RemovedEntitiesInfo removedEntitiesInfo = new RemovedEntitiesInfo();

		// remove property from its parent
		if (propertyContainer instanceof IRProperty) {
			final IRPropertyContainer parentProp = ((IRProperty) propertyContainer).getParent();
			parentProp.removePropertyWithoutArchiving((IRProperty) propertyContainer);
		}

		if (propertyContainer instanceof IRItem) {
			++removedEntitiesInfo.numOfRemovedItems;
			removedEntitiesInfo.removedItemsIds.add(((IRItem) propertyContainer).getId());
			// Timespan.EVER includes expired connections, so historic links are deleted too.
			Set<? extends IRConnection> connections = ((IRItem) propertyContainer).getConnectionsFromMe(Timespan.EVER);
			for (final IRConnection connection : connections) {
				removedEntitiesInfo.add(delete(connection));
				// A key-dependent item is deleted only when the connection's expiry date equals
				// this item's (two nulls count as equal).
				if (((IRConnectionType) getType(connection)).isKeyOfTo((IRItemType) getType(connection.getItemFrom()),
						(IRItemType) getType(connection.getItemTo()))
						&& ((connection.getExpiredDate() == null ? ((Auditable) propertyContainer).getExpiredDate() == null
								: connection.getExpiredDate().equals(((Auditable) propertyContainer).getExpiredDate())))) {
					removedEntitiesInfo.add(delete(connection.getItemTo()));
				}
			}
			connections = ((IRItem) propertyContainer).getConnectionsToMe(Timespan.EVER);
			for (final IRConnection connection : connections) {
				removedEntitiesInfo.add(delete(connection));
				if (((IRConnectionType) getType(connection)).isKeyOfFrom((IRItemType) getType(connection.getItemFrom()),
						(IRItemType) getType(connection.getItemTo()))
						&& ((connection.getExpiredDate() == null ? ((Auditable) propertyContainer).getExpiredDate() == null
								: connection.getExpiredDate().equals(((Auditable) propertyContainer).getExpiredDate())))) {
					removedEntitiesInfo.add(delete(connection.getItemFrom()));
				}
			}
		} else if (propertyContainer instanceof IRConnection) {
			++removedEntitiesInfo.numOfRemovedConnections;
			removedEntitiesInfo.removedConnectionsIds.add(((IRConnection) propertyContainer).getId());
		}

		// The row itself is deleted after its connections and dependent items.
		HibernateHome.delete((ValueObject) propertyContainer);

		return removedEntitiesInfo;
	}

	/**
	 * Find missing properties.
	 * 
	 * @param propertyContainer the property container
	 * @return the missing property types
	 */
	public static Set<IRPropertyType> findMissingProperties(final IRPropertyContainer propertyContainer) {
		final Set<IRPropertyType> missingPropertyTypes = new HashSet<IRPropertyType>();

		// A property without sub-properties is a simple value, missing when its value is "".
		if ((propertyContainer instanceof IRProperty) && (propertyContainer.getProperties().isEmpty())) {
			// propertyContainer is a simple property
			if (((IRProperty) propertyContainer).getValue().equals("")) {
				missingPropertyTypes.add((IRPropertyType) getType((IRProperty) propertyContainer));
			}
		} else {
			Set<? extends IRPropertyType> mandatoryTypes = null;

			if (propertyContainer instanceof IREntity) {
				mandatoryTypes = getType((IREntity) propertyContainer).getMandatoryPropertyTypes();
			} else if (propertyContainer instanceof IRProperty) {
				mandatoryTypes = getType((IRProperty) propertyContainer).getMandatoryPropertyTypes();
			} else {
				// not supported
				if (logger.isCriticalEnabled()) {
					logger.critical("Unsupported type " + propertyContainer.getClass());
				}
				return missingPropertyTypes;
			}

			for (final IRPropertyType mandatoryType : mandatoryTypes) {
				final Set<IRProperty> foundProperties = (Set<IRProperty>) propertyContainer.getPropertiesByType(mandatoryType);
				if (foundProperties.isEmpty()) {
					missingPropertyTypes.add(mandatoryType);
				} else {
					for (final IRProperty foundProperty : foundProperties) {
						// Found mandatory properties are searched recursively, so missing nested
						// types are reported alongside top-level ones.
						final Set<IRPropertyType> tmpMissingProperties = findMissingProperties(foundProperty);
						for (final IRPropertyType tmpMissingProperty : tmpMissingProperties) {
							missingPropertyTypes.add(tmpMissingProperty);
						}
					}
				}
			}
		}

		return missingPropertyTypes;
	}

	/**
	 * Orders by create, last verified, last sample and expired date in turn, non-null dates first,
	 * then by natural order.
	 */
	public final static Comparator<IRPropertyContainer> dateCompartor = new Comparator<IRPropertyContainer>() {

		@Override
		public int compare(final IRPropertyContainer o1, final IRPropertyContainer o2) {
			Auditable first = (Auditable) o1;
			Auditable second = (Auditable) o2;

			int check = compareDates(first.getCreateDate(), second.getCreateDate());
			if (check != 0) {
				return check;
			}

			check = compareDates(first.getLastVerifiedDate(), second.getLastVerifiedDate());
			if (check != 0) {
				return check;
			}

			check = compareDates(first.getLastSampleDate(), second.getLastSampleDate());
			if (check != 0) {
				return check;
			}

			check = compareDates(first.getExpiredDate(), second.getExpiredDate());
			if (check != 0) {
				return check;
			}
			return o1.compareTo(o2);
		}

		private int compareDates(final Date firstDate, final Date secondDate) {
			int check;
			if (firstDate != null) {
				if (secondDate != null) {
					check = firstDate.compareTo(secondDate);
				} else {
					// non-null dates sort before null ones
					check = -1;
				}
			} else {
				check = (secondDate == null ? 0 : 1);
			}
			return check;
		}
	};

	// //////// Properties query /////////
	public enum ContainerType {
		/**
		 * Each constant gives the parent column in HQL and SQL, the type table, and the entity
		 * name in HQL and SQL. For example, ITEM filters HQL on parentItem.id and SQL on
		 * parent_item_id.
		 */
		CONNECTION("parentConnection.id", "parent_connection_id", "connection_type", "IRConnectionHib",
				"bc_connection"), ITEM("parentItem.id", "parent_item_id", "item_type", "IRItemHib", "item"), PROPERTY(
						"parentProperty.id", "parent_property_id", "property_type", "IRPropertyHib", "property");

		public final String parentHQLColumn;
		public final String parentSQLColumn;
		public final String typeTable;
		public final String hqlEntityTable;
		public final String sqlEntityTable;

		ContainerType(final String parentHQLColumn, final String parentSQLColumn, final String typeTable, final String hqlEntityTable,
				final String sqlEntityTable) {
			this.parentHQLColumn = parentHQLColumn;
			this.parentSQLColumn = parentSQLColumn;
			this.typeTable = typeTable;
			this.hqlEntityTable = hqlEntityTable;
			this.sqlEntityTable = sqlEntityTable;
		}
	};

	/**
	 * Gets the properties by type.
	 * 
	 * @param type the type
	 * @param id the id
	 * @param parentType the parent type
	 * @param propertyTypeName the property type name
	 * @param timespan the timespan
	 * @return the properties by type
	 * @throws HibernateException the hibernate exception
	 */
	public static Set<? extends IRProperty> getPropertiesByType(final ContainerType type, final Integer id,
			final IRPropertyContainerType parentType, final String propertyTypeName, final Timespan timespan) throws HibernateException {

		// An id of 0 returns an empty set without querying.
		if (id.equals(0)) { // Shortcut
			return Collections.emptySet();
		}

		final Integer propertyTypeId = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName, parentType).getId();

		final StringBuilder queryString = new StringBuilder();
		queryString.append("SELECT property FROM IRPropertyHib AS property\n");
		queryString.append("WHERE property." + type.parentHQLColumn + "=:id");

		queryString.append(" AND property.typeId=:propertyTypeId");
		queryString.append(" AND " + IRQueryUtil.OVERLAP_TIMESPAN("property", timespan, false, false) + "\n");
		queryString.append("ORDER BY expiredDate");

		final Query query = HibernateHome.createQuery(queryString.toString());
		query.setInteger("id", id);
		query.setInteger("propertyTypeId", propertyTypeId);

		// JDBC hint to fetch 20 rows per round trip.
		query.setFetchSize(20);

		return new HashSet(query.list());
	}

	/**
	 * Gets the properties.
	 * 
	 * @param type the type
	 * @param id the id
	 * @param timespan the timespan
	 * @return the properties
	 * @throws HibernateException the hibernate exception
	 */
	public static Set<? extends IRProperty> getProperties(final ContainerType type, final Integer id, final Timespan timespan)
			throws HibernateException {

		if (id.equals(0)) { // Shortcut
			return Collections.emptySet();
		}

		final StringBuilder queryString = new StringBuilder();
		queryString.append("SELECT property FROM IRPropertyHib AS property\n");
		queryString.append("WHERE property." + type.parentHQLColumn + "=:id");
		queryString.append(" AND " + IRQueryUtil.OVERLAP_TIMESPAN("property", timespan, true, false) + "\n");

		final Query query = HibernateHome.createQuery(queryString.toString());
		query.setFetchSize(20);
		query.setInteger("id", id);

		return new HashSet(query.list());
	}

	/**
	 * Gets the properties by types.
	 * 
	 * @param type the type
	 * @param id the id
	 * @param parentType the parent type
	 * @param timespan the timespan
	 * @param propertyTypesNames the property types names
	 * @param checkCreateTimeOnly the check create time only
	 * @return the properties by types
	 */
	public static Set<? extends IRProperty> getPropertiesByTypes(final ContainerType type, final Integer id,
			final IRPropertyContainerType parentType, final Timespan timespan, final Set<String> propertyTypesNames,
			final boolean checkCreateTimeOnly) {

		if (id.equals(0)) { // Shortcut
			return Collections.emptySet();
		}

		final Set<Integer> propertyTypesIds = new HashSet<Integer>();
		for (final String propertyTypeName : propertyTypesNames) {
			final Integer propertyTypeId = IRPropertyTypeFactory.findByNameAndParentType(propertyTypeName, parentType).getId();
			propertyTypesIds.add(propertyTypeId);
		}

		final StringBuilder queryString = new StringBuilder();
		queryString.append("FROM IRPropertyHib AS property\n");
		queryString.append("WHERE property." + type.parentHQLColumn + "=:id");
		queryString.append(" AND property.typeId in (:propertyTypesIds)");
		// In create-time-only mode, EVER and epoch-to-current apply no filter. Otherwise the
		// create date must lie between the bounds when the end is not current, and be at or before
		// the start when it is.
		if (!checkCreateTimeOnly) {
			queryString.append(" AND " + IRQueryUtil.OVERLAP_TIMESPAN("property", timespan, false, false));
		} else {
			if (timespan != Timespan.EVER && !timespan.equals(new Timespan(Timespan.EPOCH.getFrom(), Timespan.CURRENT.getTo()))) {
				if (Timespan.CURRENT.getTo() != timespan.getTo()) {
					queryString.append(
							"AND property.createDate BETWEEN " + IRQueryUtil.formateSQLDate(new Date(timespan.getFrom())) + " AND "
									+ IRQueryUtil.formateSQLDate(new Date(timespan.getTo())));
				} else {
					queryString.append("AND property.createDate <= " + IRQueryUtil.formateSQLDate(new Date(timespan.getFrom())));
				}
			}
		}

		final Query query = HibernateHome.createQuery(queryString.toString());
		query.setInteger("id", id);
		query.setParameterList("propertyTypesIds", propertyTypesIds);

		return new HashSet(query.list());
	}

	/**
	 * Picks the largest integer value below the date's epoch milliseconds among rows created at or
	 * before the date. It then returns this container's properties of the type created at the
	 * latest create date holding that value. Example: values 100, 200 and 300 with date 250 select
	 * 200. Returns null, not empty, for id 0, and an empty set when no value qualifies.
	 */
	public static Set<IRProperty> getPropertiesWithValueLastBefore(final ContainerType type, final Integer id,
			final String propertyTypeName, final Date date) throws HibernateException {

		if (id.equals(0)) { // Shortcut
			return null;
		}

		final StringBuilder queryString = new StringBuilder();
		queryString.append("WITH dates AS\n");
		queryString.append("  (SELECT\n");
		queryString.append("    CASE\n");
		// Oracle functions. Non-integer text becomes NULL instead of reaching to_number.
		queryString.append("      WHEN regexp_like (value, '^-?[[:digit:]]+$')\n");
		queryString.append("      THEN to_number(value)\n");
		queryString.append("      ELSE NULL\n");
		queryString.append("    END value_int,\n");
		queryString.append("    property.id id, create_date\n");
		queryString.append("     FROM property,\n");
		queryString.append("    property_type\n");
		queryString.append("    WHERE property." + type.parentSQLColumn + "=:id\n");
		queryString.append("  AND property_type_id=property_type.id\n");
		queryString.append("  AND property_type.name=:propertyType\n");
		queryString.append("  )\n");
		queryString.append(" SELECT {property.*}\n");
		queryString.append("   FROM property {property} \n");
		queryString.append("  WHERE create_date =\n");
		queryString.append("  (SELECT MAX(create_date)\n");
		queryString.append("     FROM dates\n");
		queryString.append("    WHERE value_int =\n");
		queryString.append("    (SELECT MAX(NVL(value_int, -1))");
		queryString.append("     FROM dates ");
		queryString.append("     WHERE value_int < :dateNumber AND create_date<=:date))\n");
		// Limits the outer rows to this container and property type.
		queryString.append("  AND id IN (SELECT id");
		queryString.append("    \t\t FROM dates)");

		final SQLQuery query = HibernateHome.createSQLQuery(queryString.toString());
		query.setInteger("id", id);
		query.setString("propertyType", propertyTypeName);
		query.setLong("dateNumber", date.getTime());
		query.setTimestamp("date", date);

		query.addEntity("property", IRPropertyHib.class);

		return new HashSet(query.list());
	}

	/**
	 * Gets Properties with value that is a date number and lies within timespan. If the value isn't a date number, the property isn't taken into
	 * account.
	 * 
	 * @param type Type of the container to search property in
	 * @param id The Container Id
	 * @param parentType The Container type
	 * @param propertyTypeName The type of the property inside the container
	 * @param timespan The timespan in which the property value mustn't exceed
	 * @return the matching properties, or null for a container id of 0
	 */
	public static Set<? extends IRProperty> getPropertiesWithValueWithinTimespan(final ContainerType type, final Integer id,
			final IRPropertyContainerType parentType, final String propertyTypeName, final Timespan timespan) {

		if (id.equals(0)) { // Shortcut
			// Returns null, not empty, for id 0.
			return null;
		}

		// EVER skips the value filter and returns every property of the type.
		if (timespan == Timespan.EVER) {
			return getPropertiesByType(type, id, parentType, propertyTypeName, timespan);
		}

		final StringBuilder queryString = new StringBuilder();
		queryString.append("SELECT {property.*}\n");
		queryString.append("FROM property {property}, property_type\n");
		queryString.append("WHERE property." + type.parentSQLColumn + "=:id");
		queryString.append(" AND property_type_id=property_type.id\n");
		queryString.append(" AND property_type.name=:propertyType\n");
		// to_number is applied only to integer text. BETWEEN includes both bounds.
		queryString.append(" AND (CASE WHEN regexp_like (value, '^-?[[:digit:]]+$')\n");
		queryString.append("           THEN CASE WHEN to_number(value) BETWEEN :start AND :end\n");
		queryString.append("                     THEN 1 ELSE 0 END\n");
		queryString.append("           ELSE 0 END)=1");

		final SQLQuery query = HibernateHome.createSQLQuery(queryString.toString());
		query.setInteger("id", id);
		query.setString("propertyType", propertyTypeName);
		query.setLong("start", timespan.getFrom());
		query.setLong("end", timespan.getTo());

		query.addEntity("property", IRPropertyHib.class);

		return new HashSet(query.list());
	}

	/**
	 * Calculates the date with the minimum value present in a numeric date type property. If miniumumValue isn't null, the value must be larger
	 * than that.
	 * 
	 * @param type The type of container to reach the property (item/connection/property)
	 * @param id The Container id
	 * @param propertyTypeName The property type name
	 * @param miniumumValue If not null, the date/value must be larger than that value
	 * @return Minimum date (or null)
	 */
	public static Date getMinimumValueAsDate(final ContainerType type, final Integer id, final String propertyTypeName,
			final Long miniumumValue) {

		if (id.equals(0)) { // Shortcut
			return null;
		}

		final StringBuilder queryString = new StringBuilder();
		queryString.append("WITH dates AS\n");
		queryString.append("  (SELECT\n");
		queryString.append("    CASE\n");
		queryString.append("      WHEN regexp_like (value, '^-?[[:digit:]]+$')\n");
		queryString.append("      THEN to_number(value)\n");
		queryString.append("      ELSE NULL\n");
		queryString.append("    END value_int,\n");
		queryString.append("    property.id id, create_date\n");
		queryString.append("     FROM property,\n");
		queryString.append("    property_type\n");
		queryString.append("    WHERE property." + type.parentSQLColumn + "=:id\n");
		queryString.append("  AND property_type_id=property_type.id\n");
		queryString.append("  AND property_type.name=:propertyType\n");
		queryString.append("  )\n");
		queryString.append("SELECT MIN(value_int) AS min_value\n");
		queryString.append("FROM dates\n");
		if (miniumumValue != null) {
			// Inclusive: a value equal to the minimum counts.
			queryString.append("WHERE value_int>=:minimum\n");
		}

		final SQLQuery query = HibernateHome.createSQLQuery(queryString.toString());
		query.setInteger("id", id);
		query.setString("propertyType", propertyTypeName);
		if (miniumumValue != null) {
			query.setLong("minimum", miniumumValue);
		}

		// The aggregate comes back as BigDecimal. It is null when no integer value qualifies.
		final BigDecimal dateAsNumber = (BigDecimal) query.uniqueResult();

		if (dateAsNumber != null) {
			return new Date(dateAsNumber.longValue());
		}

		return null;
	}

	/**
	 * Property types are resolved by name within the parent's type, walking up the parent chain.
	 * Items and connections are resolved by name alone, and other containers give null.
	 */
	private static IRPropertyContainerType getType(final IRPropertyContainer propertyContainer) {

		IRPropertyContainerType propertyContainerType = null;
		if (propertyContainer instanceof IRProperty) {

			final IRPropertyContainer parentPropertyContainer = ((IRProperty) propertyContainer).getParent();
			final IRPropertyContainerType parentPropertyContainerType = getType(parentPropertyContainer);

			// load property types into the cache
			propertyContainerType = IRPropertyTypeFactory.findByNameAndParentType(propertyContainer.getTypeName(), parentPropertyContainerType);
		} else if (propertyContainer instanceof IRItem) {
			propertyContainerType = IRItemTypeFactory.findByName(propertyContainer.getTypeName());
		} else if (propertyContainer instanceof IRConnection) {
			propertyContainerType = IRConnectionTypeFactory.findByName(propertyContainer.getTypeName());
		}

		return propertyContainerType;

	}

}
