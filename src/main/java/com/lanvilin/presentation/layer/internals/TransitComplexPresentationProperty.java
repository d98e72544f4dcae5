/*
 * A complex presentation property with no base convertor, content type, raw value or value of its
 * own, which only holds the children that transforms add to it. Children live in the inherited
 * properties map from child name to a set of properties. addProperties merges into that map, and
 * the name and lookup methods read from it.
 */
package com.lanvilin.presentation.layer.internals;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.implementation.PresentationPropertyImpl;
import com.lanvilin.presentation.map.PropertyContainerConvertor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Complex property without a base convertor, built by transforms to hold the
 * properties they produce.
 * 
 */
public class TransitComplexPresentationProperty extends PresentationPropertyImpl {
	private static final ContLogger logger = ContLogger.getLogger(TransitComplexPresentationProperty.class);

	public TransitComplexPresentationProperty(final PresentationPropertyContainer container, final String name,
			final boolean isHidden) {
		super(new PresentationPropertyImpl.CreatePropertiesParatemers(container, null, null), name, true, isHidden);
	}

	@Override
	public PropertyContainerConvertor getBaseConvertor() {
		return null;
	}

	@Override
	protected Set<String> getPropertiesNames(final boolean isIncludeHidden) {
		// Returns the map's live key set and ignores isIncludeHidden, so the same names are listed
		// whichever flag is passed.
		return properties.keySet();
	}

	@Override
	public ContentTypeHolder.Content getContentType() {
		return null;
	}

	@Override
	public Object getRawValue() {
		return null;
	}

	@Override
	public Set<? extends PresentationProperty> getPropertiesByName(final String propertyName) {
		final Set<? extends PresentationProperty> namedProperties = properties.get(propertyName);
		if (namedProperties == null) {
			// A name with no entry yields null, not an empty set.
			return null;
		}
		// The returned view is read-only but reflects later additions under the same name.
		return Collections.unmodifiableSet(namedProperties);
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public boolean isComplex() {
		return true;
	}

	/**
	 * Add properties to the complex property, keeping the ones already stored
	 * under the same name.
	 * 
	 * @param propertyName
	 * @param newProperties
	 * 
	 * @return Old properties
	 */
	@SuppressWarnings("unchecked")
	public Set<? extends PresentationProperty> addProperties(final String propertyName,
			final Set<? extends PresentationProperty> newProperties) {
		if (properties == null) {
			logger.critical("Adding properties to " + getName() + " isn't possible");
			throw new PresentationLayerInternalException("Adding properties to " + getName() + " isn't possible");
		}

		// The stored set is cast to a mutable PresentationProperty set so that addAll below can
		// extend it in place.
		Set<PresentationProperty> currentProperties = (Set<PresentationProperty>) properties.get(propertyName);
		Set<? extends PresentationProperty> oldProperties = currentProperties;

		if (oldProperties != null) {
			// Copied before the merge so the caller gets the contents as they were, unaffected by
			// addAll; null means the name was new.
			oldProperties = new HashSet<PresentationProperty>(oldProperties);
		}

		if (currentProperties != null) {
			currentProperties.addAll(newProperties);
		} else {
			// A fresh HashSet is stored instead of newProperties itself, so an immutable argument
			// such as the singleton passed by GroupByPropertiesTransform can still be extended by
			// a later call.
			currentProperties = new HashSet<PresentationProperty>(newProperties);
			properties.put(propertyName, currentProperties);
		}

		return oldProperties;
	}
}
