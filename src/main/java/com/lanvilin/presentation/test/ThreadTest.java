/*
 * Thread body that inspects how a given set of presentation items aggregate one another and prints
 * the results to standard output. run opens a transaction and obtains the default layer. For each
 * item with aggregated contained items, it prints the item's id and type, the aggregated set, any
 * same-type siblings of each contained item, and the items contained with the first aggregated
 * item. It then prints the direct and indirect counters of the layer's aggregated hierarchy for
 * the whole set. Presentation layer exceptions are logged, and the transaction is always rolled
 * back, so nothing the thread does is committed.
 */
package com.lanvilin.presentation.test;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerException;
import com.lanvilin.presentation.exceptions.PresentationLayerRecursiveException;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.presentation.layer.implementation.HierarchyAggregatedImpl;

import java.util.Set;

/**
 * Sampled test for threads
 */
public class ThreadTest extends Thread {

	/**
	 * Set supplied at construction and read only in run, on the new thread.
	 */
	private Set<PresentationItem> items;
	private static final ContLogger logger = ContLogger.getLogger(ThreadTest.class);

	public ThreadTest(Set<PresentationItem> items) {
		System.out.println("ThreadTest.ThreadTest()");
		this.items = items;
	}

	@Override
	public void run() {
		System.out.println("ThreadTest.run()");
		try {
			// Paired with the rollback in finally, which runs on every exit path, including the
			// returns in the catch blocks.
			TransactionManager.begin();
			PresentationLayer defaultLayer = null;
			try {
				// A configuration failure is ignored here and leaves defaultLayer null.
				defaultLayer = PresentationLayerManager.getDefaultLayer();
			} catch (PresentationLayerConfigurationException e) {
				//do nothing
			}
			for (PresentationItem item : items) {
				Set<? extends PresentationItem> allAggregatedContainedItems = item.getAllAggregatedContainedItems();
				// Items that aggregate nothing produce no output.
				if (allAggregatedContainedItems.size() > 0) {
					System.out.println(item.getStartEntity().getId() + " " + item.getTypeName());
					System.out.println("Aggregated: " + allAggregatedContainedItems);
					for (PresentationItem contained : allAggregatedContainedItems) {
						Set<? extends PresentationItem> allItemsOfSameTypeContainedWithMe = contained.getAllItemsOfSameTypeContainedWithMe();
						// A contained item whose same-type set is null or empty is not printed.
						if (allItemsOfSameTypeContainedWithMe != null && !allItemsOfSameTypeContainedWithMe.isEmpty()) {
							System.out.println("Same type:" + allItemsOfSameTypeContainedWithMe);
						}
					}
					// Uses whichever aggregated item the set's iterator returns first.
					System.out.println("With me: " + allAggregatedContainedItems.iterator().next().getAllItemsContainedWithMe());
				}
			}
			// The cast to HierarchyAggregatedImpl gives access to the direct and indirect counter
			// getters printed below.
			HierarchyAggregatedImpl hierarchyAggregated = (HierarchyAggregatedImpl) defaultLayer.getUtils().getHierarchyAggregated(items);
			System.out.println(hierarchyAggregated.getDirectCounters());
			System.out.println(hierarchyAggregated.getIndirectCounters());
		} catch (final PresentationLayerRecursiveException e) {
			logger.critical(e.getMessage(), e);
			return;
		} catch (PresentationLayerException e) {
			logger.critical(e.getMessage(), e);
			return;
		} finally {
			TransactionManager.rollback();
		}
	}
}
