/*
 * Drives the presentation layer by hand against the live repository, printing how stored items and
 * connections convert into presentation entities. innerMain opens a transaction, keeps the
 * Hibernate session in a static field, and runs conversions through printEntitiesConversion, which
 * prints each result as indented XML-like text via the recursive printProperties. The other
 * helpers cover searches, aggregation, expression memory use, failed-conversion scans and
 * indirect-connection timing. They all reuse that static session and clear it as they go to bound
 * memory. The transaction is always rolled back at the end, so none of the runs are meant to
 * persist anything.
 */
package com.lanvilin.presentation.test;

import com.lanvilin.aggregation.AggregationEngine;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionDVO;
import com.lanvilin.dal.so.ir.IRConnectionTypeFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.exceptions.PresentationLayerRecursiveException;
import com.lanvilin.presentation.implementation.PresentationEntityImpl;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.presentation.layer.PresentationLayerUtils;
import com.lanvilin.presentation.layer.PresentationSession;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.PresentationContext;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.ScrollableResults;
import org.hibernate.classic.Session;

public class PresentationLayerTest {

	private static final ContLogger logger = ContLogger.getLogger(PresentationLayerTest.class);

	/**
	 * Shared cache of converted items, filled by printEntitiesConversion when isCache is true and
	 * read by printIndirectConnections. The anonymous subclass overrides add to return false
	 * without storing, so elements passed to add are never kept.
	 */
	private static Set<PresentationItem> items = new HashSet<PresentationItem>() {

		private static final long serialVersionUID = -2332618115177602860L;

		// Returns false and skips the superclass add, so the set's contents do not change.
		public boolean add(PresentationItem e) {
			return false;
		};
	};

	/**
	 * Set once in innerMain after the transaction begins; the other helpers use it to run queries
	 * and to clear cached state. It stays null if those helpers are called before innerMain.
	 */
	private static Session currentSession;

	public static void main(String[] args) {
		innerMain();
	}

	/**
	 * Runs the whole sequence inside one transaction: it sets up the session and the layer, prints
	 * the layer's type catalogue, converts chosen entities, walks the relations of two items, and
	 * then converts all "Has" connections. The finally block rolls the transaction back, whatever
	 * happened.
	 */
	private static void innerMain() {
		// The transaction must be open before getCurrentSession, which binds the session to it.
		TransactionManager.begin();
		
		currentSession = HibernateUtil.getSessionFactory().getCurrentSession();

		BufferedOutputStream os = null;
		// When setOut is true, standard output is redirected to a buffered file stream and flushed
		// in finally; while it is false, everything goes to the console.
		boolean setOut = false;
		if (setOut) {
			try {
				os = new BufferedOutputStream(new FileOutputStream("C:\\Documents and Settings\\user\\Desktop\\output.txt"));
			} catch (FileNotFoundException e) {
			}
		}

		try {
			if (setOut) {
				System.setOut(new PrintStream(os));
			}
			System.out.println("PresentationLayerTest.innerMain() - " + Utils.getMemoryUsage());

			PresentationLayer mainLayer = PresentationLayerManager.getLayer("default");

			PresentationLayerUtils mainUtils = mainLayer.getUtils();

			// Builds the session the rest of the method queries, using the default aggregation
			// engine and a null first argument.
			PresentationSession layer = mainUtils.getPresentationSession(null, AggregationEngine.getDefaultAggregationEngine(), false);
			System.out.println("PresentationLayerTest.innerMain() - " + Utils.getMemoryUsage());

			System.out.println("debug mode: " + PresentationLayerManager.isDebugMode());

			System.out.println("Root types: " + layer.getRootItemsTypes());

			Set<String> itemsTypes = layer.getPossibleItemTypes();
			System.out.println("Items: " + itemsTypes.toString());

			Set<ConnectionTypeInformation> connectionsTypes = layer.getPossibleConnectionTypes();
			System.out.println("Connections: " + connectionsTypes.toString());

			System.out.println("PV: " + IRItemTypeFactory.findByName("PV").getId());
			System.out.println("IsStoredOn: " + IRConnectionTypeFactory.findByName("IsStoredOn").getId());
			// Converts a single item fetched by a fixed id, then every item of type PV. Each call
			// prints every entity because printAll is true, and isCache is false.
			printEntitiesConversion(layer, Collections.singleton(IRItemFactory.findById(231048)), "PV", false, true);

			Set<IRItem> pvs = IRItemDVO.findAllByType(IRItemTypeFactory.findByName("PV"));
			printEntitiesConversion(layer, pvs, "PV", false, true);

			printEntitiesConversion(layer, Collections.singleton(IRItemFactory.findById(976)), "SymmetrixSV", false, true);

			// getPresentationItem may return null, so each later use of testedItem is guarded.
			PresentationItem testedItem = layer.getPresentationItem(278);
			if (testedItem != null) {
				System.out.println(testedItem.getUniqueId());
			}
			System.out.println(278);
			if (testedItem != null) {
				for (PresentationConnection allDirectRelationsToMe : testedItem.getAllDirectRelationsToMe()) {
					System.out.println(allDirectRelationsToMe + "\n" + allDirectRelationsToMe.getItemFrom());
				}
			}
			testedItem = layer.getPresentationItem(21);
			if (testedItem != null) {
				Set<? extends PresentationItem> item = testedItem.getAllItemsContainedInMe();
				if (item.size() > 0) {
					System.out.println(item);
				}
			}
			
			// Collects all connections of type "Has" and runs them through the same conversion
			// printout as the items.
			Set<IRConnection> has = IRConnectionDVO.getConnectionsByType(IRConnectionTypeFactory.findByName("Has"), null);
			printEntitiesConversion(layer, has, "has", false, true);
		} catch (PresentationLayerConfigurationException e) {
			System.out.println(e.getMessage());
			logger.critical(e.getMessage(), e);
		} catch (PresentationLayerException e) {
			System.out.println(e.getMessage());
			logger.critical(e.getMessage(), e);
		} catch (Throwable t) {
			// A Throwable may carry no message; the literal "null" keeps the printed line and the
			// log entry non-empty.
			String message = (t.getMessage() != null ? t.getMessage() : "null");
			System.out.println(message);
			logger.critical(message, t);
		} finally {
			// Rolling back rather than committing leaves the repository as it was. It runs even
			// after a failure, so the transaction is always closed.
			TransactionManager.rollback();
			try {
				// os is only created when setOut is true, so the flush is guarded by the same
				// flag.
				if (setOut) {
					os.flush();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Lists every item and then every connection returned by searches with null filters. The same
	 * counter runs across both loops, so the memory report every 1024 entries keeps counting from
	 * the item total into the connections.
	 */
	private static void checkAllSearch(PresentationSession layer) {
		System.out.println("Items");
		int itemsCount = 0;
		for (PresentationItem item : layer.getUtils().getSearch(null, null)) {
			// The post-increment means the first entry (count 0) also triggers a garbage
			// collection and a memory print. After that it fires at 1024, 2048 and so on.
			if (itemsCount++ % 1024 == 0) {
				System.gc();
				System.out.println("PresentationLayerTest.innerMain() - " + Utils.getMemoryUsage());
			}
			System.out.println(item.getTypeName() + ": " + item.getName());
		}

		System.out.println("Connections");
		for (PresentationConnection connection : layer.getUtils().getSearch(null, null, null, null)) {
			if ((itemsCount++) % 1024 == 0) {
				System.gc();
				System.out.println("PresentationLayerTest.innerMain() - " + Utils.getMemoryUsage());
			}
			System.out.println(connection.getTypeName() + " from " + connection.getItemFrom().getTypeName() + " to " + connection.getItemTo().getTypeName() + ": " + connection.getName());
		}
	}

	/**
	 * For each item type, lists its matches. Only the first type that yields results is then
	 * probed with the type name prefixed by "&", and the loop stops there. The connection loop
	 * does the same, probing with "&" put in front of the name, then the source type, then the
	 * target type in turn.
	 */
	private static void checkIndividualSearches(PresentationSession layer) throws PresentationLayerException {
		System.out.println("Items: ");

		int indexItem = 0;
		for (String itemType : layer.getPossibleItemTypes()) {
			System.out.println(itemType + ":");
			for (PresentationItem item : layer.getUtils().getSearch(itemType, null)) {
				if ((indexItem++) % 1024 == 0) {
					System.gc();
					System.out.println("PresentationLayerTest.innerMain() - " + Utils.getMemoryUsage());
				}
				System.out.println(item.getTypeName() + ": " + item.getName());
			}
			// indexItem only advances inside the inner loop, so it is still 0 only while every
			// type so far had no matches; such types are skipped.
			if (indexItem == 0) {
				continue;
			}

			// Prints just the size of the "&"-prefixed search; the break that follows limits this
			// probe to the first type with results.
			System.out.println("&" + itemType + ": " + layer.getUtils().getSearch("&" + itemType, null).getAll().size());
			break;
		}

		indexItem = 0;
		System.out.println("Connections: ");

		for (ConnectionTypeInformation connectionType : layer.getPossibleConnectionTypes()) {
			System.out.println(connectionType + ":");
			for (PresentationConnection connection : layer.getUtils().getSearch(connectionType.name, connectionType.from, connectionType.to, null)) {
				if ((indexItem++) % 1024 == 0) {
					System.gc();
					System.out.println("PresentationLayerTest.innerMain() - " + Utils.getMemoryUsage());
				}
				System.out.println(connection.getTypeName() + ": " + connection.getName());
			}

			if (indexItem == 0) {
				continue;
			}

			// Three probes, each prefixing exactly one of name, from or to with "&" and keeping
			// the other two fields unchanged.
			ConnectionTypeInformation invalidConnectionType = new ConnectionTypeInformation("&" + connectionType.name, connectionType.from, connectionType.to);
			System.out.println(invalidConnectionType + ": " + layer.getUtils().getSearch(invalidConnectionType.name, invalidConnectionType.from, invalidConnectionType.to, null).getAll().size());
			invalidConnectionType = new ConnectionTypeInformation(connectionType.name, "&" + connectionType.from, connectionType.to);
			System.out.println(invalidConnectionType + ": " + layer.getUtils().getSearch(invalidConnectionType.name, invalidConnectionType.from, invalidConnectionType.to, null).getAll().size());
			invalidConnectionType = new ConnectionTypeInformation(connectionType.name, connectionType.from, "&" + connectionType.to);
			System.out.println(invalidConnectionType + ": " + layer.getUtils().getSearch(invalidConnectionType.name, invalidConnectionType.from, invalidConnectionType.to, null).getAll().size());
			break;
		}
	}

	/**
	 * Converts each stored item into its presentation form and passes the whole set to
	 * getHierarchyAggregated. Because a HashSet is used, duplicate presentation items collapse to
	 * one entry.
	 */
	private static void printHierarchyAggregated(PresentationLayer layer, List<IRItem> itemsToAggregate) throws PresentationLayerException {
		Set<PresentationItem> itemsToAggregatePresentation = new HashSet<PresentationItem>();
		for (IRItem itemToAggregate : itemsToAggregate) {
			itemsToAggregatePresentation.add(layer.getPresentationItem(itemToAggregate));
		}
		layer.getUtils().getHierarchyAggregated(itemsToAggregatePresentation);

	}

	/**
	 * Stress-tests expression evaluation by evaluating "$a $b" with a = "Hello" and b = "World".
	 * The loops start at 1, so this makes 9 passes of 99,999 calls each, with a memory reading
	 * after every pass.
	 */
	private static void memoryCheck() {
		try {
			System.out.println("PresentationLayerTest.memoryCheck() - " + Utils.getMemoryUsage());
			PresentationContext valueHandler = new PresentationContext("default_layer.xml");
			String expressionToEvaluate = "$a $b";
			String[] inputName = new String[] { "a", "b" };
			Object[] inputValues = new Object[] { "Hello", "World" };
			String expressionName = "Check";

			for (int j = 1; j < 10; j++) {
				for (int i = 1; i < 100000; i++) {
					valueHandler.evaluates(expressionToEvaluate, inputName, inputValues, expressionName);
				}
				System.out.println("PresentationLayerTest.memoryCheck() - " + Utils.getMemoryUsage());
			}
		} catch (PresentationLayerConfigurationException e) {
			System.out.println(e.getMessage());
		} catch (PresentationLayerConversionException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Walks every stored item, or only the one with singleId when it is given, and reports those
	 * whose conversion returns null or throws. Results are read through a scrollable cursor rather
	 * than loaded as a list.
	 */
	private static void findFailedItems(PresentationLayer layer, Integer singleId) {
		// The id is concatenated straight into the HQL text. A null singleId drops the where
		// clause, so the query covers all items.
		Query query = currentSession.createQuery("from IRItemHib" + (singleId != null ? " where id=" + singleId : ""));
		
		// Clearing before scrolling starts the run with an empty first-level cache.
		currentSession.clear();
		System.out.println("PresentationLayerTest.findFailedItems() - " + Utils.getMemoryUsage());

		ScrollableResults existingItems = query.scroll();
		int inned = 0;
		while (existingItems.next()) {
			IRItem currentItem = (IRItem) existingItems.get(0);
			try {
				PresentationItem presentationItem = layer.getPresentationItem(currentItem);
				if (presentationItem == null) {
					System.out.println("Item " + currentItem.getId() + " type " + currentItem.getTypeName() + " failed");
				}
				// This counter advances only when getPresentationItem returns without throwing, so
				// the memory line tracks successful calls, including null results.
				if (inned++ % 100 == 0) {
					System.out.println("PresentationLayerTest.findFailedItems() - " + Utils.getMemoryUsage());
				}
			} catch (PresentationLayerException ple) {
				System.out.println("Item " + currentItem.getId() + " type " + currentItem.getTypeName() + " failed with error: " + ple.getMessage());
			} catch (NullPointerException npe) {
				System.out.println("Item " + currentItem.getId() + " type " + currentItem.getTypeName() + " failed with error: " + npe.getMessage());
			} catch (NumberFormatException nfe) {
				System.out.println("Item " + currentItem.getId() + " type " + currentItem.getTypeName() + " failed with error: " + nfe.getMessage());
			}
			// Clearing the session after each row stops scrolled entities from piling up in the
			// first-level cache during a full-table pass.
			currentSession.clear();
			System.gc();
		}
	}

	/**
	 * Same scan as findFailedItems but over connections. It additionally checks whether each
	 * converted connection's source and target items can themselves be resolved.
	 */
	private static void findFailedConnections(PresentationLayer layer, Integer singleId) {
		Query query = currentSession.createQuery("from IRConnectionHib" + (singleId != null ? " where id=" + singleId : ""));

		ScrollableResults existingConnections = query.scroll();
		int indexFix = 0;
		while (existingConnections.next()) {
			// Incremented before any conversion, so unlike findFailedItems the memory line every
			// 100 rows counts failed rows too.
			indexFix++;
			IRConnection currentConnection = (IRConnection) existingConnections.get(0);
			PresentationConnection presentationConnection = null;
			try {
				presentationConnection = layer.getPresentationConnection(currentConnection);
				if (presentationConnection == null) {
					System.out.println(currentConnection.getId() + " type " + currentConnection.getTypeName() + " from " + currentConnection.getItemFrom().getTypeName() + " to " + currentConnection
							.getItemTo().getTypeName() + " failed");
				}
				if (indexFix % 100 == 0) {
					System.out.println("PresentationLayerTest.findFailedConnections() - " + Utils.getMemoryUsage());
				}
			} catch (PresentationLayerException ple) {
				System.out.println(currentConnection.getId() + " type " + currentConnection.getTypeName() + " from " + currentConnection.getItemFrom().getTypeName() + " to " + currentConnection
						.getItemTo().getTypeName() + " failed with error: " + ple.getMessage());
			} catch (NullPointerException npe) {
				System.out.println(currentConnection.getId() + " type " + currentConnection.getTypeName() + " from " + currentConnection.getItemFrom().getTypeName() + " to " + currentConnection
						.getItemTo().getTypeName() + " failed with error: " + npe.getMessage());
			} catch (NumberFormatException nfe) {
				System.out.println(currentConnection.getId() + " type " + currentConnection.getTypeName() + " from " + currentConnection.getItemFrom().getTypeName() + " to " + currentConnection
						.getItemTo().getTypeName() + " failed with error: " + nfe.getMessage());
			}
			// getItemFrom and getItemTo are asked separately so that a failure on one end is
			// reported without hiding the other. Each end has its own try block.
			if (presentationConnection != null) {
				try {
					if (presentationConnection.getItemFrom() == null) {
						System.out.println("Conversion of source item was failed for " + currentConnection.getId());
					}
				} catch (NullPointerException npe) {
					System.out.println("Conversion of source item was failed for " + currentConnection.getId() + " with error: " + npe.getMessage());
				} catch (NumberFormatException nfe) {
					System.out.println("Conversion of source item was failed for " + currentConnection.getId() + " with error: " + nfe.getMessage());
				}
				try {
					if (presentationConnection.getItemTo() == null) {
						System.out.println("Conversion of destination item was failed for " + currentConnection.getId());
					}
				} catch (NullPointerException npe) {
					System.out.println("Conversion of destination item was failed for " + currentConnection.getId() + " with error: " + npe.getMessage());
				} catch (NumberFormatException nfe) {
					System.out.println("Conversion of destination item was failed for " + currentConnection.getId() + " with error: " + nfe.getMessage());
				}

			}
			currentSession.clear();
			System.gc();
		}
	}

	/**
	 * Times getIndirectConnections over all SymmetrixSV items in fixed-size batches of ids,
	 * following "IsReplicaOf". It then times getAncestorType over the shared items set.
	 */
	private static void printIndirectConnections(PresentationLayer layer) throws PresentationLayerRecursiveException, PresentationLayerException {
		PresentationLayerUtils utils = layer.getUtils();

		IRItemType symmetrixSVType = IRItemTypeFactory.findByName("SymmetrixSV");
		List<IRItem> symmetrixSVs = new ArrayList<IRItem>(IRItemDVO.findAllByType(symmetrixSVType));

		// The batch is a quarter of the list, capped at 1000. For example, 2,000 items give
		// batches of 500, and 10,000 items give batches of 1000.
		int amount = Math.min(1000, symmetrixSVs.size() / 4);

		long milis = System.currentTimeMillis();
		System.out.println("Indirect connections");
		// Runs whole batches only. With 2,003 items and a batch of 500 there are 4 batches
		// covering the first 2,000, and the last 3 are not queried.
		for (int i = 0; i < symmetrixSVs.size() / amount; i++) {
			Set<Integer> symmetrixSVsIds = new HashSet<Integer>(amount);
			for (int j = 0; j < amount; j++) {
				symmetrixSVsIds.add(symmetrixSVs.get(i * amount + j).getId());
			}
			System.out.println(utils.getIndirectConnections(symmetrixSVsIds, symmetrixSVType.getId(), "IsReplicaOf", null).getPaths());
		}
		float total = System.currentTimeMillis() - milis;
		System.out.println("Indirect connections time (milliseconds): " + total);
		// The per-batch figure divides the total time by the number of batches actually run.
		System.out.println("Indirect connections time per " + amount + " items (milliseconds): " + (total / (symmetrixSVs.size() / amount)));

		milis = System.currentTimeMillis();
		System.out.println(layer.getAncestorType(items).getName());
		total = System.currentTimeMillis() - milis;
		System.out.println("Get ancestor type (milliseconds): " + total);
		System.out.println("Get ancestor type per item (milliseconds): " + (total / items.size()));
		System.gc();
	}

	/**
	 * 
	 * @param layer 
	 *            - layer instance to work with
	 * @param mainIREntities
	 *            - entities to work on with
	 * @param mainIREntityContainerName
	 *            - container which wraps the entities in some arbitrary view
	 * @param isCache
	 *            - whether converted items are added to the items cache
	 * @param printAll
	 *            - whether every converted entity is printed, not only new kinds
	 */
	public static void printEntitiesConversion(PresentationLayer layer, Set<? extends IREntity> mainIREntities, String mainIREntityContainerName, boolean isCache, boolean printAll) {
		// An empty input prints a notice and returns before any timing or counters are set up.
		if (mainIREntities.size() == 0) {
			System.out.println(mainIREntityContainerName + "s list empty");
			return;
		}
		long milis = System.currentTimeMillis();

		// Counts how many converted entities share each start entry; the map is printed after the
		// first pass.
		Map<EntityConvertor.IREntityEntry, Integer> conversionEntries = new HashMap<EntityConvertor.IREntityEntry, Integer>();

		// Histogram indexed by base-entity count minus one. It starts with 2n+1 zero slots for n
		// inputs and grows when a larger count appears.
		int[] numbersEntities = new int[mainIREntities.size() * 2 + 1];
		Arrays.fill(numbersEntities, 0);

		int total = 0;
		System.out.println("<" + mainIREntityContainerName + "s>");
		for (IREntity mainIREntity : mainIREntities) {
			PresentationEntityImpl presentationEntity = null;
			try {
				if (mainIREntity instanceof IRItem) {
					presentationEntity = (PresentationEntityImpl) layer.getPresentationItem((IRItem) mainIREntity);
				} else {
					presentationEntity = (PresentationEntityImpl) layer.getPresentationConnection((IRConnection) mainIREntity);
				}
			} catch (PresentationLayerException e) {
				System.out.println(e.getMessage());
				logger.critical(e.getMessage(), e);
			}
			if (presentationEntity != null) {
				EntityConvertor.IREntityEntry presentationEntry = presentationEntity.getStartEntry();
				Collection<IREntity> baseEntities = presentationEntity.getBaseIREntities();
				int currentNumberOfEntities = baseEntities.size();
				// An entity is printed in full when printAll is set, or when it is the first one
				// with its number of base entities, or when its start entry has not been seen
				// before. Otherwise only the counters are updated.
				if (printAll || (numbersEntities[currentNumberOfEntities - 1] == 0) || (!conversionEntries.containsKey(presentationEntry))) {
					System.out.println("\t<" + mainIREntityContainerName + " type=\"" + presentationEntity.getBaseConvertor().toString() + "\" >");
					IREntity presentationStartEntry = presentationEntity.getStartEntity();
					System.out.println("\t\t<start-entry>" + presentationEntry + "</start-entry>");
					System.out.println("\t\t<entities-number>" + currentNumberOfEntities + "</entities-number>");
					// Turns the class name into a short tag: "IR" and "Hib" are removed, then
					// everything from the first '$' on, then it is lower-cased. For example,
					// "IRItemHib" becomes "item".
					System.out.println("\t\t<start-entity>" + presentationStartEntry.getClass().getSimpleName().replace("IR", "").replace("Hib", "").replaceAll("\\$.*", "").toLowerCase() + " " + presentationStartEntry.getId() + "</start-entity>");
					System.out.println("\t\t<type-name>" + presentationEntity.getTypeName() + "</type-name>");
					System.out.println("\t\t<base-entities>");
					// getBaseData's text is split into lines, and its first and last lines are
					// dropped before parsing.
					List<String> baseData = new ArrayList<String>(Arrays.asList(presentationEntity.getBaseData().toString().split("\n")));
					baseData.remove(baseData.size() - 1); // drop the closing line
					baseData.remove(0); // drop the opening line
					for (String baseEntry : baseData) {
						// Each remaining line is "type: ids". An "external " prefix sets the
						// external flag, and a " from ... to ... " part marks a connection. For
						// example, "external Has from Host to Disk" becomes a connection tag with
						// type "Has", from "Host", to "Disk" and external "true".
						int index = baseEntry.indexOf(':');
						String typeEntry = baseEntry.substring(0, index);
						boolean isExternal = false;
						if (typeEntry.startsWith("external ")) {
							isExternal = true;
							typeEntry = typeEntry.substring("external ".length());
						}
						int indexFrom = typeEntry.indexOf(" from ");
						String startTag;
						String endTag;
						if (indexFrom != -1) { // connection
							int indexTo = typeEntry.indexOf(" to ");
							startTag = "<connection type=\"" + typeEntry.substring(0, indexFrom) + "\" from=\"" + typeEntry.substring(indexFrom + " from ".length(), indexTo) + "\" to=\"" + typeEntry
									.substring(indexTo + " to ".length()) + "\" external=\"" + isExternal + "\">";
							endTag = "</connection>";
						} else { // item
							startTag = "<item type=\"" + typeEntry + "\" external=\"" + isExternal + "\">";
							endTag = "</item>";
						}
						// The id list after the colon is split on ", ", and each token loses its
						// first character before being placed between the tags.
						for (String baseIREntityId : baseEntry.substring(index + 1).split(", ")) {
							System.out.println("\t\t\t" + startTag + baseIREntityId.substring(1) + endTag);
						}
					}
					System.out.println("\t\t</base-entities>");
					System.out.println("\t\t<label>" + presentationEntity.getName() + "</label>");
					printProperties(presentationEntity, "\t\t");
					System.out.println("\t</" + mainIREntityContainerName + ">");
				}

				// Starts at 1 for a new start entry and otherwise adds 1 to the stored count.
				Integer number = 1;
				if (conversionEntries.containsKey(presentationEntry)) {
					number = conversionEntries.get(presentationEntry) + 1;
				}
				conversionEntries.put(presentationEntry, number);
				total++;

				// Grows the histogram to count + old length + 1 and copies the old slots across.
				// For example, with length 7 and 9 base entities, the new length is 17 and index 8
				// is then incremented.
				if (currentNumberOfEntities >= numbersEntities.length) {
					int[] temp = numbersEntities;
					numbersEntities = new int[currentNumberOfEntities + numbersEntities.length + 1];
					System.arraycopy(temp, 0, numbersEntities, 0, temp.length);
					Arrays.fill(numbersEntities, temp.length, numbersEntities.length - 1, 0);
				}
				numbersEntities[currentNumberOfEntities - 1]++;
			} else {
				System.out.println("Failed: " + mainIREntity.getClass().getSimpleName().replace("IR", "").replace("Hib", "").replaceAll("\\$.*", "").toLowerCase() + " " + mainIREntity.getId());
			}
			// For a failed conversion presentationEntity is null, and instanceof is false for
			// null, so nothing is handed to the cache.
			if (presentationEntity instanceof PresentationItem) {
				if (isCache) {
					items.add((PresentationItem) presentationEntity);
				}
			}
			// Checked after every input, including failures. Because total only counts successes,
			// the session is cleared whenever total is a multiple of 100, including while it is
			// still 0.
			if (total % 100 == 0) {
				currentSession.clear();
				System.gc();
				System.out.println("PresentationLayerTest.printEntitiesConversion() - " + Utils.getMemoryUsage());
			}
		}
		System.out.println("</" + mainIREntityContainerName + "s>");
		float totalT = (System.currentTimeMillis() - milis);
		System.out.println("Converting time (milliseconds): " + totalT);
		System.out.println("Converting time per item (milliseconds): " + (totalT / mainIREntities.size()));
		System.out.println("IR: " + mainIREntities.size() + "\tpresentation: " + total);
		System.out.println(conversionEntries);
		System.out.println("PresentationLayerTest.printEntitiesConversion() - " + Utils.getMemoryUsage());
		total = 0;

		// Second pass over the same inputs, timed separately, so its figures can be set against
		// the first pass once the layer has already seen each entity. Failures are ignored here.
		milis = System.currentTimeMillis();
		for (IREntity mainEntity : mainIREntities) {
			try {
				if (mainEntity instanceof IRItem) {
					layer.getPresentationItem((IRItem) mainEntity);
				} else {
					layer.getPresentationConnection((IRConnection) mainEntity);
				}
			} catch (PresentationLayerException e) {
			}
			// The post-increment clears the session and prints memory on the 1st, 101st, 201st and
			// later calls.
			if ((total++) % 100 == 0) {
				System.out.println("PresentationLayerTest.printEntitiesConversion() - " + Utils.getMemoryUsage());
				if (currentSession != null) {
					currentSession.clear();
				}
			}
		}
		System.out.println("PresentationLayerTest.printEntitiesConversion() - " + Utils.getMemoryUsage());
		totalT = (System.currentTimeMillis() - milis);
		System.out.println("Second converting time (milliseconds): " + totalT);
		System.out.println("Second converting time per item (milliseconds): " + (totalT / mainIREntities.size()));

		// Prints one line per non-zero slot, adding 1 back to the index to give the real
		// base-entity count.
		for (int i = 0; i < numbersEntities.length; i++) {
			if (numbersEntities[i] > 0) {
				System.out.println("Entities number " + (i + 1) + " found " + numbersEntities[i] + " times");
			}
		}
		System.gc();
	}

	/**
	 * Prints a property container as a tag named after its class, with its presentation name, name
	 * and hidden flag as attributes. Children are printed recursively, one tab deeper.
	 */
	public static void printProperties(PresentationPropertyContainer property, String sepator) {
		// The tag name comes from the class name: "Presentation" and "Impl" are removed, the rest
		// is lower-cased, and "property" becomes "-property". A class named
		// "PresentationListPropertyImpl" would give "list-property".
		String name = property.getClass().getSimpleName().replace("Presentation", "").replace("Impl", "").toLowerCase().replace("property", "-property");
		System.out.print(sepator + "<" + name + " presentationName=\"" + property.getPresentationName() + "\" name=\"" + property
				.getName() + "\" isHidden=\"" + property.isHidden() + "\">");
		// A non-null child set means a nested element. The separator is printed again before the
		// closing tag so that it lines up with the opening one.
		Set<PresentationProperty> subProperties = (Set<PresentationProperty>) property.getProperties();
		if (subProperties != null) {
			System.out.println();
			for (PresentationProperty subProperty : subProperties) {
				printProperties(subProperty, sepator + "\t");
			}
			System.out.print(sepator);
		} else if (property instanceof PresentationProperty) {
			PresentationProperty presentationProperty = (PresentationProperty) property;
			System.out.print(presentationProperty.getValue());
		}
		System.out.println("</" + name + ">");
	}
}
