/*
 * Mutable, public-field record of the maps, flags and counters for one save run. IRManager
 * overloads that take no accumulator create one with hasMoreEntities false and firstLoop true. The
 * other overloads take a caller's instance, so totals can carry over from one call to the next.
 */
package com.lanvilin.dal.management.ir;

import com.lanvilin.commons.util.Triplet;

import java.util.HashMap;
import java.util.Map;

public class IRManagerAccumulatedInfo {
	
	public Map<String, String> savedEntities = new HashMap<>();

	public Map<String, Triplet<String, String, Integer>> irSaverItemsMap = new HashMap<>();

	/**
	 * Starts true here, unlike the accumulators that IRManager creates itself.
	 */
	public boolean hasMoreEntities = true;
	public boolean firstLoop = true;

	public int totalItems = 0;
	public int totalItemsSoFar = 0;
	public int totalConnections = 0;
	
	public int numOfItems = 0;
	public int numOfNewItems = 0;
	public int numOfOldItems = 0;
	public int numOfRevivedItems = 0;
	public int numOfConnections = 0;
	public int numOfNewConnections = 0;
	public int numOfOldConnections = 0;
	public int numOfRevivedConnections = 0;
	public int nullFromOrTo = 0;
	public int invalidFromOrTo = 0;
	public int invalidEntities = 0;
	public int noNeedToUpdateEntities = 0;
	public int duplicatedItems = 0;
	public int duplicatedConnections = 0;
	
	public int itemsWithoutConnectionAsKey = 0;
	public boolean NoNeedToWriteToLogOnMissingKeyConnections = false;
}
