/*
 * Resolves one item entry of an EntityConvertor, picked by the alias given at construction. The
 * inherited addIREntity accepts an entry only if its class is exactly IRItemEntry and its alias
 * equals this alias. getEntry looks the entry up with getItemEntryByAlias and raises a
 * configuration exception if there is none.
 */
package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * {@link ResolveEntityProperty} that's based on {@link EntityConvertor.IRItemEntry}.
 */
public class ResolveItemProperty extends ResolveEntityProperty {
	
	/**
	 * {@link ContLogger} instance.
	 */
	public static final ContLogger logger = ContLogger.getLogger(ResolveItemProperty.class);
	
	/**
	 * The alias to use in {@link EntityConvertor.IRItemEntry}.
	 */
	private String alias;

	public ResolveItemProperty(PropertyContainerConvertorImpl container, String name, String alias, Condition invisible, boolean isHidden, DisplayExpression label, List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		super(container, name, invisible, isHidden, label, transforms);
		this.alias = alias;
	}
	
	public String getAlias() {
		return alias;
	}

	@Override
	protected Class<? extends EntityConvertor.IREntityEntry> getEntryClass() {
		return EntityConvertor.IRItemEntry.class;
	}
	
	@Override
	protected boolean isRequiredEntry(EntityConvertor.IREntityEntry entityEntry) {
		// A null alias on this property never matches; a null alias on the entry throws
		// NullPointerException.
		return ((EntityConvertor.IRItemEntry)entityEntry).alias.equals(alias);
	}
	
	@Override
	public EntityConvertor.IREntityEntry getEntry(EntityConvertor entityConvertor) throws PresentationLayerConfigurationException {
		// A null result goes to throwEntryNotFound, which always throws, so no null entry is
		// returned.
		EntityConvertor.IREntityEntry entry = entityConvertor.getItemEntryByAlias(alias);
		if (entry == null)
			throwEntryNotFound(entityConvertor);
		return entry;
	}

	@Override
	protected String getIdentifier() {
		// The message uses the property name, not the alias: for name "owner" and alias "o" it
		// reads "The item owner was declared for owner within ...".
		return getName();
	}

	@Override
	protected String getKindName() {
		return "item";
	}
	
}
