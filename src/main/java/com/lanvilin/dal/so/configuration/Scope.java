/*
 * Declares a named, enableable set of IR items belonging to one probe, set by probe id.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Set;

public interface Scope extends ServiceObject {

	Integer getId();

	void setName(String name);

	String getName();

	boolean isEnabled();

	void setEnabled(boolean enabled);

	Set<IRItem> getRelatedItems();
	
	/**
	 * Declares the checked ItemNotRelatedToScopeException, so callers must catch or declare it.
	 */
	void addItem(IRItem item) throws ItemNotRelatedToScopeException;

	void removeItem(IRItem item);

	Probe getProbe();

	void setProbeId(Integer probeId);
}
