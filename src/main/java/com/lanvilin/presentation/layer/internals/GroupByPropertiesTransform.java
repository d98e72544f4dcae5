/*
 * Regroups complex presentation properties. The constructor parameter names a value property and a
 * label property. transform merges all inputs that share a presentation name into one new complex
 * property named after the convertor. Inside each merged property, every value child of every
 * member is copied under its own name and labeled with that member's single label child. Names are
 * validated against the convertor at construction; the shape of each input is checked during
 * transform.
 */
package com.lanvilin.presentation.layer.internals;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationComplexProperty;
import com.lanvilin.presentation.implementation.PresentationSimpleProperty;
import com.lanvilin.presentation.map.PropertyConvertor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GroupByPropertiesTransform extends PresentationPropertiesTransform {
	private static final ContLogger logger = ContLogger.getLogger(GroupByPropertiesTransform.class);

	public GroupByPropertiesTransform(final PropertyConvertor convertor, final String parameter)
			throws PresentationLayerConfigurationException {

		super(convertor, parameter, true);

		// Split on single spaces, so "price kind" gives value price and label kind, while "price
		// kind" or " price kind" give three tokens and are rejected; trailing spaces are dropped
		// by split.
		final String[] propertiesNames = parameter.split(" ");

		if (propertiesNames.length != 2) {
			logger.critical("The parameter must contain two properties names");
			throw new PresentationLayerConfigurationException("The parameter contain two properties names");
		}

		valuePropertyName = propertiesNames[0];
		checkPropertyExistence(convertor, valuePropertyName, "value");

		labelPropertyName = propertiesNames[1];
		checkPropertyExistence(convertor, labelPropertyName, "label");

		// Every merged property built later carries this convertor name, while its presentation
		// name comes from its group.
		name = convertor.getName();

	}

	@Override
	public Set<? extends PresentationProperty> transform(final PresentationPropertyContainer container,
			final Set<? extends PresentationProperty> originalProperties) throws PresentationLayerConversionException {

		final Map<String, Set<PresentationComplexProperty>> propertiesByLabel = new HashMap<String, Set<PresentationComplexProperty>>();

		for (final PresentationProperty originalProperty : originalProperties) {
			checkIsPropertyComplex(originalProperty);
			// The first pass groups inputs by presentation name and fails on the first non-complex
			// one before anything is built.
			MapsUtils.putInMultiMap(propertiesByLabel, originalProperty.getPresentationName(),
					(PresentationComplexProperty) originalProperty);
		}

		final Set<TransitComplexPresentationProperty> newProperties = new HashSet<TransitComplexPresentationProperty>();

		for (final Entry<String, Set<PresentationComplexProperty>> group : propertiesByLabel.entrySet()) {
			final TransitComplexPresentationProperty newComplexProperty = new TransitComplexPresentationProperty(
					container, name, isHidden);

			// One output property per distinct presentation name, even when none of its members
			// has value children.
			newComplexProperty.setPresentationName(group.getKey());
			newProperties.add(newComplexProperty);

			for (final PresentationComplexProperty originalProperty : group.getValue()) {
				final Set<? extends PresentationProperty> valuesProperties = originalProperty
						.getPropertiesByName(valuePropertyName);
				// Members without value children are skipped before the label check, so they may
				// lack a label.
				if (valuesProperties == null || valuesProperties.isEmpty()) {
					continue;
				}

				final Set<? extends PresentationProperty> labelProperties = originalProperty
						.getPropertiesByName(labelPropertyName);
				// Zero or several label children abort the whole transform; the message reports
				// how many were found.
				if (labelProperties == null || labelProperties.size() != 1) {
					final int labelsNumber = labelProperties != null ? labelProperties.size() : 0;
					logger.alert(originalProperty.getName() + " contains " + labelsNumber + " " + labelPropertyName
							+ " properties found while only one is permitted");
					throw new PresentationLayerConversionException(originalProperty.getName() + " contains "
							+ labelsNumber + " " + labelPropertyName + " properties found while only one is permitted");
				}

				// For example, two members presented as Contacts, with value phone and label kind,
				// one holding kind Home and phone 111 and the other kind Work and phone 222, merge
				// into one Contacts property whose phone entry holds two simple properties labeled
				// Home and Work.
				final String label = labelProperties.iterator().next().getValue();

				for (final PresentationProperty originalSimpleProperty : valuesProperties) {
					final PresentationSimpleProperty newSimpleProperty = PresentationSimpleProperty.createNewProperty(
							newComplexProperty, originalSimpleProperty.getName(),
							((PresentationSimpleProperty) originalSimpleProperty).getFullContentType(), isHidden,
							originalSimpleProperty.getRawValue(), label);

					// addProperties merges with what earlier members stored under the same name
					// instead of replacing it.
					newComplexProperty.addProperties(originalSimpleProperty.getName(),
							Collections.<PresentationProperty> singleton(newSimpleProperty));
				}
			}

		}

		return newProperties;
	}

	/**
	 * Name of the Property which should be used as the property value.
	 */
	private String valuePropertyName;

	/**
	 * Name of the Property which should be used as the property label/key.
	 */
	private String labelPropertyName;

	/** Name of the new complex Property. */
	private String name;

}
