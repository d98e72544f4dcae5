/*
 * Flattens complex presentation properties into simple ones. For each complex input, it takes the
 * children named by the constructor parameter and copies each into a new simple property attached
 * to the given container. Each copy keeps the child's name, content type and raw value, takes its
 * hidden flag from the convertor, and uses the parent's presentation name as its label.
 */
package com.lanvilin.presentation.layer.internals;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationSimpleProperty;
import com.lanvilin.presentation.map.PropertyConvertor;

import java.util.HashSet;
import java.util.Set;

/**
 * Transform (@see {@link PresentationPropertiesTransform}) that transforms
 * complex property to simple one based on the parameters that controls the
 * transformation.
 * 
 */
public class ComplexToSimplePropertyTransform extends PresentationPropertiesTransform {
	static final ContLogger logger = ContLogger.getLogger(ComplexToSimplePropertyTransform.class);

	@Override
	public Set<? extends PresentationProperty> transform(final PresentationPropertyContainer container,
			final Set<? extends PresentationProperty> originalProperties) throws PresentationLayerConversionException {

		final Set<PresentationSimpleProperty> newProperties = new HashSet<PresentationSimpleProperty>();

		for (final PresentationProperty originalProperty : originalProperties) {
			// The first non-complex input aborts the whole transform with a conversion exception,
			// discarding copies already made.
			checkIsPropertyComplex(originalProperty);
			final Set<? extends PresentationProperty> valuesProperties = originalProperty
					.getPropertiesByName(valuePropertyName);
			// Only a missing entry fails here; an empty set simply adds no copies for this
			// property.
			if (valuesProperties == null) {
				logger.alert(originalProperty.getName() + " must cotnain " + valuePropertyName + " property");
				throw new PresentationLayerConversionException(originalProperty.getName() + " must cotnain "
						+ valuePropertyName + " property");
			}

			for (final PresentationProperty originalSimpleProperty : valuesProperties) {
				// For example, a complex property presented as Home with two children named
				// address yields two simple properties named address, both presented as Home; the
				// cast requires each child to be a PresentationSimpleProperty.
				newProperties.add(PresentationSimpleProperty.createNewProperty(container,
						originalSimpleProperty.getName(), ((PresentationSimpleProperty) originalSimpleProperty)
								.getFullContentType(), isHidden, originalSimpleProperty.getRawValue(), originalProperty
								.getPresentationName()));

			}
		}

		return newProperties;
	}

	/**
	 * Name of the Property which should be used as the property value.
	 */
	private String valuePropertyName;

	public ComplexToSimplePropertyTransform(final PropertyConvertor convertor, final String parameter)
			throws PresentationLayerConfigurationException {
		// The whole parameter is the value property name; the convertor must be complex and must
		// list that name.
		super(convertor, parameter, true);
		valuePropertyName = parameter;
		checkPropertyExistence(convertor, valuePropertyName, "value");
	}
}
