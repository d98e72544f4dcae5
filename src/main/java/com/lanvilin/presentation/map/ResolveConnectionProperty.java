/*
 * Resolves one connection entry of an EntityConvertor, picked by the ConnectionTypeInformation
 * held in details. The inherited addIREntity accepts an entry only if its class is exactly
 * IRConnectionEntry and isRequiredEntry matches it. getEntry finds the entry through
 * getConnectionEntryByAliases and raises a configuration exception if none is found.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.util.List;

public class ResolveConnectionProperty extends ResolveEntityProperty {

	private ConnectionTypeInformation details;
	public static final ContLogger logger = ContLogger.getLogger(ResolveConnectionProperty.class);

	public ResolveConnectionProperty(PropertyContainerConvertorImpl container, String name, ConnectionTypeInformation details, Condition invisible, boolean isHidden, DisplayExpression label, List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		super(container, name, invisible, isHidden, label, transforms);
		this.details = details;
		
	}

	@Override
	protected Class<? extends EntityConvertor.IREntityEntry> getEntryClass() {
		return EntityConvertor.IRConnectionEntry.class;
	}
	
	@Override
	protected boolean isRequiredEntry(EntityConvertor.IREntityEntry entityEntry) {
		// When reached from addIREntity, the class check has already passed, so the cast holds;
		// the match relies on ConnectionTypeInformation.equals.
		return ((EntityConvertor.IRConnectionEntry)entityEntry).connectionTypeInformation.equals(details);
	}
	
	@Override
	public EntityConvertor.IREntityEntry getEntry(EntityConvertor entityConvertor) throws PresentationLayerConfigurationException {
		EntityConvertor.IREntityEntry entry = entityConvertor.getConnectionEntryByAliases(details);
		// throwEntryNotFound always throws, so getEntry never returns null.
		if (entry == null)
			throwEntryNotFound(entityConvertor);
		return entry;
	}

	@Override
	protected String getIdentifier() {
		// Used only in the not-found message, next to the kind "connection".
		return details.toString();
	}

	@Override
	protected String getKindName() {
		return "connection";
	}
}
