package com.lanvilin.dal.management.ir;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DurationFormatter;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.IREntityCache;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionType;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.ir.ResultData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class responsible for saving IR entities.
 */
public class IRSaver {
	private static final ContLogger logger = ContLogger
			.getLogger(IRSaver.class);

	/**
	 * Shared by every IRSaver, so saves from different instances never interleave.
	 */
	public static Object mutex = new Object();

	/**
	 * Both settings are read once when the class loads. Null means the property is unset.
	 */
	private static String throwExceptionOnError = SystemSettings
			.getProperty("dispatcher.throw.connection-as-key.error");
	private static String writeToLogOnError = SystemSettings
			.getProperty("dispatcher.log.connection-as-key.error");

	
	/**
	 * Transient id of an item mapped to the transient ids of its key items and the connection
	 * types linking them. Both maps are cleared at the end of each save call.
	 */
	Map<String, Map<String, IRConnectionType>> connectedItemsFrom = new HashMap<String, Map<String, IRConnectionType>>();
	Map<String, Map<String, IRConnectionType>> connectedItemsTo = new HashMap<String, Map<String, IRConnectionType>>();
	
	List<ResultData> updatedItems = new ArrayList<ResultData>();
	List<ResultData> updatedConnections = new ArrayList<ResultData>();

	IREntityCache entityCache = null;

	IRManagerAccumulatedInfo accumulatedInfo = null;

	String displayName = "";

	/**
	 * These totals are never reset, so they add up across all calls on this instance.
	 */
	private int sumOfItems = 0;
	private int sumOfConnections = 0;

	/**
	 * The constructor.
	 */
	public IRSaver() {
		super();
		this.displayName = "";
		this.entityCache = new IREntityCache("");
	}

	/**
	 * The constructor.
	 * 
	 * @param displayName - the IR display name
	 */
	public IRSaver(String displayName) {
		super();
		// A null or blank name becomes empty, giving the prefix "() ". "Main" gives "(Main) ".
		displayName = (((displayName != null) && (!"".equals(displayName
				.trim()))) ? displayName : "");

		this.displayName = "(" + displayName + ") ";
		this.entityCache = new IREntityCache(displayName);
	}

	/**
	 * Saves or updates the given entities.
	 * 
	 * @param entities
	 *            - the list of entities to save or update
	 * @param date
	 *            - the list upload time
	 * @param manageTransaction
	 *            - whether to manage the transaction or not
	 * @param memorySaveMode
	 *            - whether to avoid storing the data in the memory
	 * @param printProgress
	 *            - whether to print the progress to the log
	 * @param flushOnly
	 *            - whether to use a flush or commit instead
	 * @param accumulatedInfo
	 *            - accumulated IR information
	 * @param synchronizedTransaction
	 *            - whether to synchronize the transaction or not
	 * 
	 * @return the saved entities
	 */
	protected synchronized List<ResultData> saveOrUpdate(
			List<? extends IREntity> entities, Date date,
			boolean manageTransaction, boolean memorySaveMode,
			boolean printProgress, boolean flushOnly,
			IRManagerAccumulatedInfo accumulatedInfo,
			boolean synchronizedTransaction) {
		// The static mutex serialises saves across all IRSaver instances. The method lock alone
		// only covers this instance.
		synchronized (mutex) {
			return saveOrUpdateInternal(entities, date, manageTransaction,
					memorySaveMode, printProgress, flushOnly, accumulatedInfo);
		}
	}

	/**
	 * Saves or updates the given entities.
	 * 
	 * @param entities
	 *            - the list of entities to save or update
	 * @param date
	 *            - the list upload time
	 * @param manageTransaction
	 *            - whether to manage the transaction or not
	 * @param memorySaveMode
	 *            - whether to avoid storing the data in the memory
	 * @param printProgress
	 *            - whether to print the progress to the log
	 * @param flushOnly
	 *            - whether to use a flush or commit instead
	 * @param accumulatedInfo
	 *            - accumulated IR information
	 * 
	 * @return the saved entities
	 */
	private List<ResultData> saveOrUpdateInternal(
			List<? extends IREntity> entities, Date date,
			boolean manageTransaction, boolean memorySaveMode,
			boolean printProgress, boolean flushOnly,
			IRManagerAccumulatedInfo accumulatedInfo) {
		// if we are changing this list, we want to keep the original list
		// unchanged
		entities = new ArrayList<IREntity>(entities);

		// Closed in finally, so the scope ends on every exit, including exceptions.
		TransactionScope s = new TransactionScope();
		// Hold the number of splits made in the transaction on this action or
		// session
		int bunchSplitCounter = 1;

		try {
			// store the accumulated info in the class for the helper methods
			this.accumulatedInfo = accumulatedInfo;

			// Begin transaction if needed
			if (manageTransaction && !TransactionManager.isBegun()) {
				// An outer transaction that is already open is reused rather than nested.
				TransactionManager.begin();
			}
			
			// Calculate the key connections and save them in the needed HashMaps
			long start;
			long end;
			long duration;
			DurationFormatter df;
			if (logger.isDebugEnabled()) {
				logger.debug("Start calculating key connections");
			}
			start = new Date().getTime();
			calculateKeyConnections(entities);
			end = new Date().getTime();
			duration = end - start;
			df = new DurationFormatter();
			if (logger.isDebugEnabled()) {
				logger.info("End calculating key connections - took "
						+ df.format(new Long(duration).toString()));
			}

			// When hibernate reaches this number of entities / operations save
			// all of them to the DB and start a new transaction
			int transactionMaximumBunch = IRManager
					.getMaximumNumberOfPropertyContainersInBunch();
			int memoryLoadPercentage = SystemSettings.getIntegerProperty(
					"dispatcher.memory.load.percentage", 100);
			int freeMemoryBuffer = SystemSettings.getIntegerProperty(
					"dispatcher.free.memory.buffer", 300); // value in megabyte
			// The multiplication is done in long so a large bunch times the percentage cannot
			// overflow int. For example, 5000 * 80 / 100 = 4000.
			transactionMaximumBunch = (int) ((long) transactionMaximumBunch
					* memoryLoadPercentage / 100);

			if (printProgress) {
				if (this.accumulatedInfo.firstLoop
						&& this.accumulatedInfo.totalItems != 0
						&& this.accumulatedInfo.totalConnections != 0) {
					logger.info(displayName + "updating "
							+ this.accumulatedInfo.totalItems + " items, "
							+ this.accumulatedInfo.totalConnections
							+ " connections");
				}
				if (logger.isDebugEnabled()) {
					logger.debug(displayName + "updating " + sumOfItems
							+ " items, " + sumOfConnections + " connections");
				}
			}

			int lastPrinted = 0;
			long lastPrintTime = new Date().getTime();
			logger.info(displayName + "Start saving entities...");

			// Variables to measure the transactions efficiency
			int perfNumOfItems = this.accumulatedInfo.numOfItems;
			// The baselines come from accumulatedInfo, which carries counts across calls. Each
			// logged figure is the difference since the last print, not a running total.
			int perfNumOfConnections = this.accumulatedInfo.numOfConnections;
			long perfNumOfProperties = 0;
			// For the current hibernate transaction
			int perfBunchNumOfItems = this.accumulatedInfo.numOfItems;
			int perfBunchNumOfConnections = this.accumulatedInfo.numOfConnections;
			long perfBunchNumOfProperties = 0;
			long curNumOfProperties = 0;

			// Save each entity to the DAL
			int length = entities.size();
			if (logger.isLowDebugEnabled()) {
				logger.low(displayName + "number of entities: " + length);
			}
			long cacheCounter = 0;				
			
			// Whether saved items may be released from memory because they
			// are already in the DB
			String readEntitiesFromDBStr = SystemSettings
					.getProperty("irsaver.read.already.saved.entities.from.DB");
			// Only "true", ignoring case, enables this. An unset property leaves it off.
			boolean readEntitiesFromDB = "true"
					.equalsIgnoreCase(readEntitiesFromDBStr);
			
			int numOfItems = 0;
			int numOfConnections = 0;
			
			for (int i = 0; i < length; i++) {					
				////////////////////////////////////////////////
				// Fill the cache with the first bunch of entities
				// (when i = 0), or if it's time to refresh the cache
				if(cacheCounter == 0 ||
						cacheCounter == IREntityCache.getCacheSize()){
					
					this.entityCache.fillCache(entities, i, 
							connectedItemsFrom, connectedItemsTo,
							this.accumulatedInfo.irSaverItemsMap,
							this.accumulatedInfo.NoNeedToWriteToLogOnMissingKeyConnections);
					cacheCounter = 0;
				}
				cacheCounter++;
				/////////////////////////////////////////////////
				IREntity entity = entities.get(i);

					
				// Printing progress and statistics.
				if (printProgress && ( this.accumulatedInfo.numOfItems + this.accumulatedInfo.numOfConnections != lastPrinted
										&& (this.accumulatedInfo.numOfItems + this.accumulatedInfo.numOfConnections) % 5000 == 0)) {
					logger.info(displayName
							+ (this.accumulatedInfo.numOfItems + this.accumulatedInfo.numOfConnections)
							+ " entities updated: " + this.accumulatedInfo.numOfItems
							+ " items, " + this.accumulatedInfo.numOfConnections
							+ " connections.");
					lastPrinted = this.accumulatedInfo.numOfItems + this.accumulatedInfo.numOfConnections;

					// Print statistics
					duration = new Date().getTime() - lastPrintTime;
					df = new DurationFormatter();
					
					logger.info(displayName + "Duration since last print: "
							+ df.format(new Long(duration).toString()) + " for "
							+ (this.accumulatedInfo.numOfItems - perfNumOfItems)
							+ " items, "
							+ (this.accumulatedInfo.numOfConnections - perfNumOfConnections)
							+ " connections, " + perfNumOfProperties
							+ " properties");

					if (logger.isDebugEnabled()) {
						logger.debug((((this.accumulatedInfo.numOfItems - perfNumOfItems) 
								            + (this.accumulatedInfo.numOfConnections - perfNumOfConnections))
								+ perfNumOfProperties)
								/ ((duration + 0.0) / 1000.0)
								+ " propertyContainers per second");
					}

					if (logger.isLowDebugEnabled()) {
						logger.low(displayName + Utils.getMemoryUsage());
					}

					lastPrintTime = new Date().getTime();

					perfNumOfItems = this.accumulatedInfo.numOfItems;
					perfNumOfConnections = this.accumulatedInfo.numOfConnections;
					perfNumOfProperties = 0;
				}

				// Save or update the entity to the DAL
				String entityID = null;
				// Transient entities are keyed by their transient hash code. Connections later
				// look up their ends in irSaverItemsMap by that code.
				if (entity.isPersistent()) {
					entityID = entity.getUniqueIdentifier();
				}else{
					entityID = entity.getTransientHashCode();
				}
					
				ResultData resultData = saveOrUpdateEntity(entity, date);

				if (resultData == null) {
					// if the entity wasn't inserted because of a failed
					// validation or other reason, maybe it is a new item. If
					// yes, we want to add the new item to the itemsMap when it
					// is actually saved to the DB
					if (entity
					instanceof IRItem) {
						// The expiry time in milliseconds is appended so that an expired and a
						// live entity with the same identity get different keys. The same key form
						// is used at line 381 and in the protected saveOrUpdateEntity.
						String key = entity.calculateUniqueIdentifier();
						if (entity.isExpired()) {
							key = key + entity.getExpiredDate().getTime();
						}
						// A rejected item, for example a duplicate, takes over the saved triplet
						// of the earlier entity with the same key. Connections that point at
						// either copy then resolve to the one row written.
						this.accumulatedInfo.irSaverItemsMap
								.put(entityID,
										this.accumulatedInfo.irSaverItemsMap
												.get(this.accumulatedInfo.savedEntities
														.get(key)));
					}
				} else {
					curNumOfProperties = ((IREntity) resultData
							.getServiceObject()).getProperties().size();
					perfNumOfProperties += curNumOfProperties;
					perfBunchNumOfProperties += curNumOfProperties;

					// Update the entity accumulated information according to
					// the needed type
					if (entity instanceof IRItem) {
						this.accumulatedInfo.irSaverItemsMap
								.put(entityID,
										new Triplet<String, String, Integer>(
												((IRItem) resultData
														.getServiceObject())
														.getTypeName(),
												((IRItem) resultData
														.getServiceObject())
														.getUniqueIdentifier(),
												((IRItem) resultData
														.getServiceObject())
														.getId()));

						this.updatedItems.add(resultData);
						this.accumulatedInfo.numOfItems += 1;
						numOfItems++;

						if (resultData.isNew()) {
							this.accumulatedInfo.numOfNewItems = this.accumulatedInfo.numOfNewItems + 1;
						} else if (resultData.isRevived()) {
							this.accumulatedInfo.numOfRevivedItems = this.accumulatedInfo.numOfRevivedItems + 1;
						} else {
							this.accumulatedInfo.numOfOldItems = this.accumulatedInfo.numOfOldItems + 1;
						}
						// Items give up their service object only if the setting allows re-reading
						// saved entities from the DB. Connections give it up whenever
						// memorySaveMode is set.
						if (memorySaveMode && readEntitiesFromDB) {
							// no need to hold, its already in DB
							resultData.setServiceObject(null);
						}
					} else {
						this.updatedConnections.add(resultData);
						this.accumulatedInfo.numOfConnections += 1;
						numOfConnections++;

						if (resultData.isNew()) {
							this.accumulatedInfo.numOfNewConnections = this.accumulatedInfo.numOfNewConnections + 1;
						} else if (resultData.isRevived()) {
							this.accumulatedInfo.numOfRevivedConnections = this.accumulatedInfo.numOfRevivedConnections
									+ 1;
						} else {
							this.accumulatedInfo.numOfOldConnections = this.accumulatedInfo.numOfOldConnections + 1;
						}
						if (memorySaveMode) {
							resultData.setServiceObject(null);
						}
					}

					String key = entity.calculateUniqueIdentifier();
					if (entity.isExpired()) {
						key += entity.getExpiredDate().getTime();
					}
					// This records the entity as saved. Duplicate detection and key-item checks
					// rely on it.
					this.accumulatedInfo.savedEntities.put(key, entityID);

					if (memorySaveMode) {
						// Dropping the reference lets the saved entity be collected. This is why
						// the list is copied first, so the caller's list is left intact. fillCache
						// only reads from index i onward, so nulls left behind do no harm.
						entities.set(i, null);
						entity = null;
					}

					// We want to store this operation results, in hibernate
					// persistence state, if this is the Nth item/connection
					// saved, or if it got to the memory limit
					boolean hibernateEntitiesDevidedByTransactionFactor = TransactionManager.getEntityCount() >= bunchSplitCounter
							* transactionMaximumBunch;
					// Check every 100 entities
					boolean entitiesDevidedBy100 = numberOfEntitiesDevidedBy(
							numOfItems, numOfConnections, 100);

					if (manageTransaction
							&& (hibernateEntitiesDevidedByTransactionFactor || entitiesDevidedBy100)) {
						// Other flush options for managing the transaction
						boolean memoryOverload = (Runtime.getRuntime()
								.maxMemory()
								- Runtime.getRuntime().totalMemory() + Runtime
								.getRuntime().freeMemory()) <= (1024 * 1024 * freeMemoryBuffer);
						boolean entityOverload = (TransactionManager
								.getEntityCount() >= transactionMaximumBunch);

						// If no need to commit, only flush when requested
						if (!(memoryOverload || (entityOverload && !flushOnly))) {
							
							if (flushOnly) {
								if (hibernateEntitiesDevidedByTransactionFactor) {
									persist(
											flushOnly, false,
											bunchSplitCounter,
											this.accumulatedInfo.numOfItems
													- perfBunchNumOfItems,
											this.accumulatedInfo.numOfConnections
													- perfBunchNumOfConnections,
											(int) perfBunchNumOfProperties, transactionMaximumBunch);
									// Handle the number of transactions
									// and efficiency
									perfBunchNumOfItems = this.accumulatedInfo.numOfItems;
									perfBunchNumOfConnections = this.accumulatedInfo.numOfConnections;
									perfBunchNumOfProperties = 0;
									bunchSplitCounter++;									
								}
							}
						} else {
							
							// Memory or entity limit reached: commit and
							// start a new transaction
							if (flushOnly && memoryOverload) {
								logger.info(displayName
										+ "REACHED TO MEMORY LIMIT, no other choice than splitting transaction");
							}
							logger.info(displayName
									+ Utils.getMemoryUsage());

							long persistenceDuration = persist(
									flushOnly,
									true,
									bunchSplitCounter,
									this.accumulatedInfo.numOfItems
											- perfBunchNumOfItems,
									this.accumulatedInfo.numOfConnections
											- perfBunchNumOfConnections,
									(int) perfBunchNumOfProperties, transactionMaximumBunch);
							
							// The committed entities are no longer cached
							cacheCounter =0;
							// Committed entities are detached from the cache. The next iteration
							// refills it from the current position.
							this.entityCache.clearCache();
							
							// Printing progress and statistics.
							if (logger.isDebugEnabled()) {
								logger.debug("C:"
										+ (((this.accumulatedInfo.numOfItems - perfBunchNumOfItems) 
												+ (this.accumulatedInfo.numOfConnections - perfBunchNumOfConnections))
										+ perfBunchNumOfProperties)
										/ ((persistenceDuration + 0.0) / 1000.0)
										+ " propertyContainers per second");
							}

							// Update efficiency and transactions
							perfBunchNumOfItems = this.accumulatedInfo.numOfItems;
							perfBunchNumOfConnections = this.accumulatedInfo.numOfConnections;
							perfBunchNumOfProperties = 0;
							bunchSplitCounter++;

							// A fresh transaction is opened so the remaining entities continue in
							// batches.
							TransactionManager.begin();
						}
					}
				}
			}

			// Run the garbage collector
			Utils.gc();

			// Final printing after all the entities were loaded - statistics
			// and progress
			duration = new Date().getTime() - lastPrintTime;
			df = new DurationFormatter();
			logger.info(displayName + "Duration since last print: "
					+ df.format(new Long(duration).toString()) + " for "
					+ (this.accumulatedInfo.numOfItems - perfNumOfItems)
					+ " items, "
					+ (this.accumulatedInfo.numOfConnections - perfNumOfConnections)
					+ " connections, " + perfNumOfProperties
					+ " properties");
			if (logger.isDebugEnabled()) {
				logger.debug((((this.accumulatedInfo.numOfItems - perfNumOfItems) + 
								(this.accumulatedInfo.numOfConnections - perfNumOfConnections))
						+ perfNumOfProperties)
						/ ((duration + 0.0) / 1000.0)
						+ " propertyContainers per second");
			}
			if (logger.isLowDebugEnabled()) {
				logger.low(displayName + Utils.getMemoryUsage());
			}
			if (printProgress) {
				if (!this.accumulatedInfo.hasMoreEntities) {
					logger.info(displayName
							+ (this.accumulatedInfo.numOfItems + this.accumulatedInfo.numOfConnections)
							+ " entities new or updated: "
							+ this.accumulatedInfo.numOfItems + " items, "
							+ this.accumulatedInfo.numOfConnections
							+ " connections.");

					logger.info(displayName + "New: "
							+ this.accumulatedInfo.numOfNewItems + " items, "
							+ this.accumulatedInfo.numOfNewConnections + " connections");

					logger.info(displayName + "Updated: "
							+ this.accumulatedInfo.numOfOldItems + " items, "
							+ this.accumulatedInfo.numOfOldConnections
							+ " connections");

					logger.info(displayName + "Revived: "
							+ this.accumulatedInfo.numOfRevivedItems + " items, "
							+ this.accumulatedInfo.numOfRevivedConnections
							+ " connections");

					logger.info(displayName + "Duplicates: "
							+ this.accumulatedInfo.duplicatedItems + " items, "
							+ this.accumulatedInfo.duplicatedConnections
							+ " connections");

					logger.info(displayName + "Invalid: "
							+ (this.accumulatedInfo.invalidFromOrTo + this.accumulatedInfo.nullFromOrTo + this.accumulatedInfo.invalidEntities)
							+ " entities");

					logger.info(displayName + "No need to update: "
							+ this.accumulatedInfo.noNeedToUpdateEntities
							+ " entities");

					logger.info(displayName
							+ "Items without connection as key: "
							+ this.accumulatedInfo.itemsWithoutConnectionAsKey
							+ " items");
				}
			}

			if (manageTransaction) {
				// The final write is always a commit, even in flushOnly mode. A new transaction is
				// begun afterwards so the caller still finds one open.
				startPersist(flushOnly, false, true, bunchSplitCounter,
						TransactionManager.getEntityCount(),
						transactionMaximumBunch);
				long startCommit = new Date().getTime();
				TransactionManager.commit(true);
				TransactionManager.begin();
				long endCommit = new Date().getTime();

				long durationCommit = endCommit - startCommit;
				endPersist(
						flushOnly,
						false,
						durationCommit,
						this.accumulatedInfo.numOfItems - perfBunchNumOfItems,
						this.accumulatedInfo.numOfConnections - perfBunchNumOfConnections,
						(int) perfBunchNumOfProperties);

				if (logger.isDebugEnabled()) {
					logger.debug("C:"
							+ ((this.accumulatedInfo.numOfItems - perfBunchNumOfItems)
									+ (this.accumulatedInfo.numOfConnections - perfBunchNumOfConnections) + perfBunchNumOfProperties)
							/ ((durationCommit + 0.0) / 1000.0)
							+ " propertyContainers per second");
				}
			}

			// Free the memory from all the structures before loading the next
			// list
			Utils.gc();

			// Items come before connections in the result. The instance lists are emptied so the
			// next call starts clean.
			List<ResultData> updatedEntities = new ArrayList<ResultData>();
			updatedEntities.addAll(this.updatedItems);
			this.updatedItems.clear();
			updatedEntities.addAll(this.updatedConnections);
			this.updatedConnections.clear();

			this.connectedItemsFrom.clear();
			this.connectedItemsTo.clear();

			return updatedEntities;
		} finally {
			s.close();
		}
	}

	/**
	 * Saves the entities to DB by either committing or flushing.
	 * 
	 * @param flushOnly
	 *            - whether to flush only
	 * @param doCommit
	 *            - whether to commit
	 * @param round
	 *            - the save round
	 * @param numOfItems
	 *            - the number of items to save
	 * @param numOfConnections
	 *            - the number of connections to save
	 * @param numOfProperties
	 *            - the number of properties to save
	 * @param transactionMaximumBunch
	 *            - how many entities to save before committing
	 * 
	 * @return the duration of the save operation
	 */
	private long persist(boolean flushOnly, boolean doCommit, int round,
			int numOfItems, int numOfConnections, int numOfProperties,
			int transactionMaximumBunch) {
		this.startPersist(flushOnly, !doCommit, false, round,
				TransactionManager.getEntityCount(), transactionMaximumBunch);
		long startPersistTime = new Date().getTime();
		if (doCommit) {
			TransactionManager.commit();
		} else {
			TransactionManager.flush();
		}
		long endPersistTime = new Date().getTime();

		long persistenceDuration = endPersistTime - startPersistTime;
		this.endPersist(flushOnly, !doCommit, persistenceDuration, numOfItems,
				numOfConnections, numOfProperties);

		return persistenceDuration;
	}

	/**
	 * The log message before committing or flushing to DB.
	 * 
	 * @param flushOnly
	 *            - whether to flush only
	 * @param isFlush
	 *            - whether this is a flush operation
	 * @param isLastRound
	 *            - whether this is the last flush / commit round
	 * @param round
	 *            - the save round
	 * @param hibernateEntityCount
	 *            - the number of entities saved so far
	 * @param transactionMaximumBunch
	 *            - how many entities to save before committing
	 */
	private void startPersist(boolean flushOnly, boolean isFlush,
			boolean isLastRound, int round, int hibernateEntityCount,
			int transactionMaximumBunch) {
		try {
			// Labels look like "[round <3>]" or "[last round <3>]", and in flushOnly mode "[F
			// round 3]" or "[F]".
			String roundStr = "[" + (isLastRound ? "last " : "") + "round <"
					+ round + ">]";
			if (flushOnly) {
				roundStr = "[F" + (isLastRound ? "" : " round " + round) + "]";
			}
			logger.info(displayName + "----> START "
					+ (isFlush ? "FLUSHING" : "COMMITING") + " ENTITIES "
					+ roundStr + " [hibernate entity count="
					+ hibernateEntityCount + "/" + transactionMaximumBunch
					+ "]");

		} catch (Throwable e) {
			logger.alert(
					"commit/flush started. reporting error[not critical]:", e);
		}
	}

	/**
	 * The log message after committing or flushing to DB.
	 * 
	 * @param flushOnly
	 *            - whether to flush only
	 * @param isFlush
	 *            - whether this is a flush operation
	 * @param durationCommit
	 *            - the duration of the flush / commit
	 * @param numOfItems
	 *            - the number of items saved
	 * @param numOfConnections
	 *            - the number of connections saved
	 * @param numOfProperties
	 *            - the number of properties saved
	 */
	private void endPersist(boolean flushOnly, boolean isFlush,
			long durationCommit, int numOfItems, int numOfConnections,
			int numOfProperties) {
		try {
			long total = (long) numOfItems + numOfConnections + numOfProperties;
			long perSecond = total;
			if (durationCommit != 0) {
				// total / durationCommit is long division, so the rate per millisecond is
				// truncated before it is scaled. For example, 1500 entities in 2000 ms give 0, and
				// the fallback below gives 1500 / 2 = 750.
				double permili = total / durationCommit;
				perSecond = (long) permili * 1000;

				// prevent 0 per second which is a confusing value
				if (perSecond == 0 && (durationCommit / 1000) != 0)
				{
					perSecond = total / (durationCommit / 1000);
				}
			}

			logger.info(displayName + "<---- "
					+ (isFlush ? "FLUSH" : "COMMIT") + " ENDED ["
					+ new DurationFormatter().format("" + durationCommit)
					+ "] " + "[" + total + "] " + "["
					+ (durationCommit == 0 ? "~" : perSecond + "/s") + "] ["
					+ numOfItems + " items, " + numOfConnections
					+ " connections, " + numOfProperties + " properties" + "]");
		} catch (Throwable e) {
			logger.alert("commit/flush ended. reporting error[not critical]:",
					e);
		}
	}

	/**
	 * Checks if the number of entities is divisible by the given factor
	 * without remainder.
	 * 
	 * @param numberOfItems
	 *            - the number of items
	 * @param numberOfConnections
	 *            - the number of connections
	 * @param factor
	 *            - the factor to be divided by
	 * @return true if the positive sum of entities is divisible by the factor
	 */
	private boolean numberOfEntitiesDevidedBy(int numberOfItems,
			int numberOfConnections, int factor) {
		// A zero factor or an empty count is never a match. For example, 60 items plus 40
		// connections with factor 100 gives true.
		if (factor == 0) {
			return false;
		}
		int numOfItemsConnections = numberOfItems + numberOfConnections;
		return (numOfItemsConnections > 0)
				&& ((numOfItemsConnections) % factor == 0);

	}

	/**
	 * Saves or updates the given entity.
	 * 
	 * @param entity
	 *            - the entity to save
	 * @param date
	 *            - the time of the upload
	 * 
	 * @return - the data that describes the action result
	 */
	private ResultData saveOrUpdateEntity(IREntity entity, Date date) {
		Map<IRItem, IRConnectionType> keyItemsConnectedFrom = null;
		Map<IRItem, IRConnectionType> keyItemsConnectedTo = null;

		if (entity instanceof IRItem) {
			// Key-connected items are gathered only for transient items. They are needed only when
			// a new item is created.
			if (!entity.isPersistent()) {
				keyItemsConnectedFrom = findKeyConnectedItems((IRItem) entity,
						"from");
				keyItemsConnectedTo = findKeyConnectedItems((IRItem) entity,
						"to");
			}
		} else {
			IRItem itemFrom = ((IRConnection) entity).getItemFrom();
			IRItem itemTo = ((IRConnection) entity).getItemTo();

			// A connection with a missing end is counted and skipped before any cache or DB
			// access.
			if (itemFrom == null || itemTo == null) {
				this.accumulatedInfo.nullFromOrTo++;
				return null;
			}
		}

		// return used ResultData
		ResultData resultData = null;
		IREntity existEntity = null;
		IREntity newEntity = entity;

		// Fetch the entity from the cache if it exists
		existEntity = this.entityCache.getEntity(entity.getUniqueIdentifier());

		// A persistent entity is only updated, not created
		if (entity.isPersistent()) {
			// A persistent entity is passed only as existEntity, which selects the update path
			// below.
			newEntity = null;
		}

		// Try to save or update it to the DB.
		try {
			resultData = saveOrUpdateEntity(date, newEntity, existEntity,
					keyItemsConnectedFrom, keyItemsConnectedTo);
			return resultData;
		} catch (EntityNotFoundException e) {
			logger.critical(displayName + "entity " + entity
					+ " is not valid: " + e.getMessage()
					+ " - couldn't save");
			this.accumulatedInfo.invalidEntities++;
			return null;
		} catch (FailedValidationException e) {
			if (!this.accumulatedInfo.NoNeedToWriteToLogOnMissingKeyConnections) {
				logger.critical(displayName + "entity " + entity
						+ " is not valid: " + e.getMessage()
						+ " - couldn't save");
			}
			this.accumulatedInfo.invalidEntities++;
			return null;
		} catch (ArchiveOverWriteException e) {
			logger.critical(displayName + "entity " + entity
					+ " is not valid: " + e.getMessage()
					+ " - couldn't save");
			this.accumulatedInfo.invalidEntities++;
			return null;
		} catch (NoNeedToUpdateException e) {
			this.accumulatedInfo.noNeedToUpdateEntities = this.accumulatedInfo.noNeedToUpdateEntities + 1;
			// After one NoNeedToUpdateException, missing-key-connection logging stays off for the
			// rest of this accumulated info.
			this.accumulatedInfo.NoNeedToWriteToLogOnMissingKeyConnections = true;
			return null;
		}
	}

	/**
	 * Saves of updates the given items or connections. Used by the other
	 * saveOrUpdateEntity method.
	 * 
	 * @param date
	 *            - the time of the upload
	 * @param newEntity
	 *            - the entity to be created, can be null
	 * @param existEntity
	 *            - the existing entity, can be null
	 * @param keyItemsConnectedFrom
	 *            - items that are connected somehow to the entity with
	 *            connection in the class type of a key connection
	 * @param keyItemsConnectedTo
	 *            - items that are connected to the entity with connection in
	 *            the class type of a key connection
	 * 
	 * @return the saved entity
	 */
	protected ResultData saveOrUpdateEntity(Date date, IREntity newEntity,
			IREntity existEntity,
			Map<IRItem, IRConnectionType> keyItemsConnectedFrom,
			Map<IRItem, IRConnectionType> keyItemsConnectedTo)
			throws EntityNotFoundException, FailedValidationException,
			ArchiveOverWriteException, NoNeedToUpdateException {
		boolean isItem = false;
		String key = null;
		if (existEntity != null) {
			key = existEntity.getUniqueIdentifier();
			if (existEntity.isExpired()) {
				key += existEntity.getExpiredDate().getTime();
			}
			if (existEntity instanceof IRItem) {
				isItem = true;
			}
		} else {
			key = newEntity.getUniqueIdentifier();
			if (newEntity instanceof IRItem) {
				isItem = true;
			}
		}

		// A key already in savedEntities means this entity was saved earlier in the run. It is
		// counted as a duplicate and skipped.
		if (this.accumulatedInfo.savedEntities.get(key) != null) {
			if (isItem) {
				this.accumulatedInfo.duplicatedItems = this.accumulatedInfo.duplicatedItems + 1;
				if (logger.isDebugEnabled()) {
					logger.debug("!!!!! Duplicate Item: " + newEntity.getName());
				}
			} else {
				this.accumulatedInfo.duplicatedConnections = this.accumulatedInfo.duplicatedConnections + 1;
				if (logger.isDebugEnabled()) {
					logger.debug("!!!!! Duplicate Connection: "
							+ newEntity.getName());
				}
			}
			return null;
		}

		ResultData resultData = null;
		if (isItem) {
			IRItemType itemType = null;
			String entityType = null;
			if (newEntity != null) {
				entityType = newEntity.getTypeName();
			} else {
				entityType = existEntity.getTypeName();
			}

			itemType = IRItemTypeFactory.findByName(entityType);
			if (itemType == null) {
				logger.critical(displayName + "Problems with item of type "
						+ entityType);
				throw new EntityNotFoundException(
						"Problems with item of type " + entityType);
			}

			// On update, the type resolved by name is put on the existing entity before it is
			// saved.
			if (newEntity == null) {
				((IRItem) existEntity).setType(itemType);
			}

			// Check if the needed key items were already saved
			if (existEntity == null) {

				// Check if key connection's items exist in DB
				for (IRItem fromItem : keyItemsConnectedFrom.keySet()) {
					// A new item is written only after every key item it depends on has been
					// saved. Otherwise null is returned and the item is not counted as invalid.
					if (!this.accumulatedInfo.savedEntities
							.containsKey(fromItem.getUniqueIdentifier())) {
						return null;
					}
				}

				for (IRItem toItem : keyItemsConnectedTo.keySet()) {
					if (!this.accumulatedInfo.savedEntities
							.containsKey(toItem.getUniqueIdentifier())) {
						return null;
					}
				}

				Set<IRConnectionType> keyConnectionFrom = (Set<IRConnectionType>) itemType
						.getKeyConnectionTypesFromMe();
				Set<IRConnectionType> keyConnectionTo = (Set<IRConnectionType>) itemType
						.getKeyConnectionTypesToMe();

				Set<IRConnectionType> connectionsFromType = new HashSet<IRConnectionType>(
						keyItemsConnectedFrom.values());
				Set<IRConnectionType> connectionsToType = new HashSet<IRConnectionType>(
						keyItemsConnectedTo.values());

				// Check that the key connections to the items were added
				if (keyConnectionFrom.size() + keyConnectionTo.size() > connectionsFromType
						.size() + connectionsToType.size()) {
					if (writeToLogOnError != null
							&& writeToLogOnError.equalsIgnoreCase("true")) {
						if (!this.accumulatedInfo.NoNeedToWriteToLogOnMissingKeyConnections) {
							logger.critical(displayName + "The key connections needed for "
									+ newEntity
									+ " weren't found in the given entity list:");
							logger.critical(displayName + "The needed key connections from: "
									+ keyConnectionFrom);
							logger.critical(displayName + "The needed key connections to: "
									+ keyConnectionTo);
							logger.critical(displayName + keyConnectionFrom.size() + " + "
									+ keyConnectionTo.size() + " > "
									+ (connectionsFromType.size() + connectionsToType.size()));
						}
					}
					this.accumulatedInfo.itemsWithoutConnectionAsKey++;
					// When the property is unset or "true", the item is rejected. Logging happens
					// only when the log property is explicitly "true".
					if (throwExceptionOnError == null
							|| throwExceptionOnError.equalsIgnoreCase("true")) {
						throw new FailedValidationException(
								"The key connection needed for item "
										+ newEntity
										+ " wasn't found in the response file");
					}
				}
			}

			// If all the key connections and items exist, save the item
			try {
				resultData = IREntityDVO.saveOrUpdate(date, newEntity,
						existEntity);
			} catch (FailedValidationException e) {
				// The same property decides whether validation failures of items are rethrown or
				// only logged. ArchiveOverWriteException on an item is always logged and
				// swallowed, leaving resultData null. Connections rethrow both.
				if (throwExceptionOnError == null
						|| throwExceptionOnError.equalsIgnoreCase("true")) {
					throw e;
				} else {
					logger.critical(displayName + "Problem save or update item "
									+ (newEntity == null ? existEntity : newEntity)
									+ ": " + e.getMessage());
				}
			} catch (ArchiveOverWriteException e) {
				logger.critical(displayName + "Problem save or update item "
						+ (newEntity == null ? existEntity : newEntity), e);
			} catch (NoNeedToUpdateException e) {
				throw e;
			}
		} else {
			IRConnectionType connectionType = null;
			String entityType = null;
			if (newEntity != null) {
				entityType = newEntity.getTypeName();
			} else {
				entityType = existEntity.getTypeName();
			}
			connectionType = IRConnectionTypeFactory.findByName(entityType);
			if (connectionType == null) {
				logger.critical(displayName + "Problems with connection of type " + entityType);
				throw new EntityNotFoundException(
						"Problems with connection of type " + entityType);
			}

			// On update, the resolved connection type is put on the existing connection.
			if (newEntity == null) {
				((IRConnection) existEntity).setType(connectionType);
			}

			// Replace transient connected items by their persistent instances
			if (existEntity == null) {
				IRConnection connection = ((IRConnection) newEntity);
				
				if (!connection.getItemFrom()
						.isPersistent()) {
					String fromItemTransiantID = connection.getItemFrom()
							.getTransientHashCode();
					// A transient connection end is replaced by the persistent row, loaded by the
					// id stored as the third element of the triplet. If that end has not been
					// saved yet, the connection is skipped with null.
					if (this.accumulatedInfo.irSaverItemsMap
							.get(fromItemTransiantID) == null) {
						return null;
					}
					Integer fromItemID = this.accumulatedInfo.irSaverItemsMap
							.get(fromItemTransiantID).getThird();
					IRItem persistentFromItem = IRItemFactory
							.findById(fromItemID);
					connection.setItemFrom(persistentFromItem);
				}

				if (!connection.getItemTo()
						.isPersistent()) {
					String toItemTransiantID = connection
							.getItemTo().getTransientHashCode();
					if (this.accumulatedInfo.irSaverItemsMap
							.get(toItemTransiantID) == null) {
						return null;
					}
					Integer toItemID = this.accumulatedInfo.irSaverItemsMap
							.get(toItemTransiantID).getThird();
					IRItem persistentToItem = IRItemFactory.findById(toItemID);
					connection.setItemTo(persistentToItem);
				}
			}

			// If both items exist, save the connection
			try {
				resultData = IREntityDVO.saveOrUpdate(date, newEntity,
						existEntity);
			} catch (FailedValidationException e) {
				logger.critical(displayName + "Problem: save or update connection "
						+ (newEntity == null ? existEntity : newEntity), e);
				throw e;
			} catch (ArchiveOverWriteException e) {
				logger.critical(displayName + "Problem: save or update connection "
						+ (newEntity == null ? existEntity : newEntity), e);
				throw e;
			}
		}

		return resultData;
	}

	/**
	 * Finds the connected items that might be keys for the item.
	 * 
	 * @param item
	 *            - the item to find key connected items to
	 * @param direction
	 *            - to or from
	 * 
	 * @return the key connected items
	 */
	private Map<IRItem, IRConnectionType> findKeyConnectedItems(IRItem item,
			String direction) {
		Map<IRItem, IRConnectionType> keyConnectedItems = new HashMap<IRItem, IRConnectionType>();
		String sourceItemID = item.getTransientHashCode();

		// Any direction other than "from" is treated as "to".
		if (direction.equals("from")) {
			Map<String, IRConnectionType> curKeyConnectedItemsFrom = this.connectedItemsFrom
					.get(sourceItemID);

			// Collect the items that are keys of the given item through a
			// connection from them
			if (curKeyConnectedItemsFrom != null)
				for (Map.Entry<String, IRConnectionType> entry : curKeyConnectedItemsFrom
						.entrySet()) {
					IRItem fromItem = this.entityCache.getItemByTransiantID(entry
							.getKey());
					// If the key item is not cached, a new item of the recorded type is built
					// carrying the recorded unique identifier. That identifier is enough for the
					// savedEntities lookup later.
					if (fromItem == null) {
						Triplet<String, String, Integer> triplet = this.accumulatedInfo.irSaverItemsMap
								.get(entry.getKey());
						if (triplet == null) {
							fromItem = null;
						} else {
							try {
								fromItem = IRItemFactory.create(triplet
										.getFirst());
							} catch (FailedValidationException e1) {
								logger.alert("", e1);
							}
							fromItem.setUniqueIdentifier(triplet.getSecond());
						}
					}
					if (fromItem == null) {
						if (!this.accumulatedInfo.NoNeedToWriteToLogOnMissingKeyConnections) {
							logger.alert("item with ID "
									+ entry.getKey()
									+ " must be located in the given list before item "
									+ item.getTypeName());
						}
					} else {
						keyConnectedItems.put(fromItem, entry.getValue());
					}
				}
		} else {
			Map<String, IRConnectionType> curKeyConnectedItemsTo = this.connectedItemsTo
					.get(sourceItemID);

			// Collect the items that are keys of the given item through a
			// connection to them
			if (curKeyConnectedItemsTo != null)
				for (Map.Entry<String, IRConnectionType> entry : curKeyConnectedItemsTo
						.entrySet()) {
					IRItem toItem = this.entityCache.getItemByTransiantID(entry
							.getKey());
					if (toItem == null) {
						Triplet<String, String, Integer> triplet = this.accumulatedInfo.irSaverItemsMap
								.get(entry.getKey());

						if (triplet == null) {
							toItem = null;
						} else {
							try {
								toItem = IRItemFactory
										.create(triplet.getFirst());
							} catch (FailedValidationException e1) {
								logger.alert("", e1);
							}
							toItem.setUniqueIdentifier(triplet.getSecond());
						}
					}

					if (toItem == null) {
						if (!this.accumulatedInfo.NoNeedToWriteToLogOnMissingKeyConnections) {
							logger.alert("item with ID "
									+ entry.getKey()
									+ " must be located in the given list before item "
									+ item.getType().getName());
						}
					} else {
						keyConnectedItems.put(toItem, entry.getValue());
					}
				}
		}

		return keyConnectedItems;
	}

	/**
	 * Calculates the key connections in the given entities and updates the
	 * matching hashmaps of key connections according to their direction (to or
	 * from).
	 * 
	 * @param entities
	 *            - the entities to check for key connections
	 */
	private void calculateKeyConnections(List<? extends IREntity> entities) {
		for (IREntity entity : entities) {
			// check connections for key usage and fill hashMaps
			if (entity instanceof IRConnection) {
				this.sumOfConnections++;
				IRConnection connection = (IRConnection) entity;

				// Don't calculate for already existing connections in DB.
				if (connection.isPersistent()) {
					continue;
				}

				IRItem itemFrom = connection.getItemFrom();
				IRItem itemTo = connection.getItemTo();

				if (itemFrom == null || itemTo == null) {
					logger.critical(displayName + "Connection " + connection
							+ " has a null in from or to Items");
					continue;
				}

				// If both connected items already exist, we don't need to
				// know about this connection.
				if (itemFrom.isPersistent() && itemTo.isPersistent())
					continue;

				String fromItemID = itemFrom.getTransientHashCode();
				String toItemID = itemTo.getTransientHashCode();

				String connectionTypeName = connection.getTypeName();
				String fromItemTypeName = itemFrom.getTypeName();
				String toItemTypeName = itemTo.getTypeName();

				IRConnectionType connectionType = null;
				IRItemType fromItemType = null;
				IRItemType toItemType = null;

				connectionType = IRConnectionTypeFactory
						.findByName(connectionTypeName);
				if (connectionType == null) {
					logger.critical(displayName + "Problems with connection of type "
							+ connectionTypeName);
					// Only this connection is skipped. The scan goes on with the later entities.
					continue;
				}

				fromItemType = IRItemTypeFactory.findByName(fromItemTypeName);
				if (fromItemTypeName == null) {
					logger.critical(displayName + "Problems with item of type "
							+ fromItemTypeName);
					return;
				}

				toItemType = IRItemTypeFactory.findByName(toItemTypeName);
				if (toItemTypeName == null) {
					logger.critical(displayName + "Problems with item of type "
							+ toItemTypeName);
					return;
				}

				((IRConnection) entity).setType(connectionType);

				// Register the key relations of the transient items in the
				// matching direction
				if (!itemFrom.isPersistent() && 
						connectionType.isKeyOfFrom(fromItemType,toItemType)) 
				{
					if (logger.isLowDebugEnabled()) {
						logger.low(displayName + toItemType + " is a key for "
								+ fromItemType);
					}
					if (this.connectedItemsTo.get(fromItemID) == null) {
						this.connectedItemsTo
								.put(fromItemID,
										new HashMap<String, IRConnectionType>());
					}
					this.connectedItemsTo.get(fromItemID).put(toItemID,
							connectionType);
				}

				if (!itemTo.isPersistent() && 
						connectionType.isKeyOfTo(fromItemType,toItemType)) 
				{
					if (logger.isLowDebugEnabled()) {
						logger.low(displayName + fromItemType + " is a key for "
								+ toItemType);
					}
					if (this.connectedItemsFrom.get(toItemID) == null) {
						this.connectedItemsFrom
								.put(toItemID,
										new HashMap<String, IRConnectionType>());
					}
					this.connectedItemsFrom.get(toItemID).put(fromItemID,
							connectionType);
				}
			} else {
				this.sumOfItems++;
				IRItem item = (IRItem) entity;
				String itemTypeName = item.getType().getName();
				IRItemType itemType = null;
				itemType = IRItemTypeFactory.findByName(itemTypeName);
				if (itemType == null) {
					logger.alert(displayName + "Problems with item of type "
							+ itemTypeName);
					return;
				}
				// The item gets the type instance from the factory in place of the one it came
				// with.
				item.setType(itemType);
			}
		}

		if (logger.isLowDebugEnabled()) {
			logger.low(displayName + "Connected items from: "
					+ this.connectedItemsFrom);
			logger.low(displayName + "Connected items to: "
					+ this.connectedItemsTo);
			List<String> list = new ArrayList<String>(entities.size());
			for (IREntity e : entities) {
				list.add(e.getTransientHashCode());
			}
			logger.low(displayName + "ALL Entities: " + list);
		}
	}
}
