/*
 * Supplies one shared SessionData whose addConnection and addItem overrides skip the parent and
 * return false, so nothing is added through them.
 */
package com.lanvilin.presentation.layer.implementation;

import com.lanvilin.aggregation.AggregationEngine;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.map.EntityConvertor;

class EmptySessionData extends SessionData {
	
	private static final EmptySessionData singleton = new EmptySessionData();
	
	private EmptySessionData(){
		// Runs once, from the static field, with a non-aggregating engine.
		super(null, AggregationEngine.NON_AGGERATION, true);
	}
	
	/**
	 * Each call returns that same instance.
	 */
	public static SessionData get() {
		return singleton;
	}
	
	@Override
	public boolean addConnection(int id, PresentationConnection convertedPresentationConnection, EntityConvertor.SpecialEntry aggregatedEntryType){
		return false;
	}
	
	@Override
	public boolean addItem(int id, PresentationItem convertedPresentationItem){
		return false;
	}
	
}
