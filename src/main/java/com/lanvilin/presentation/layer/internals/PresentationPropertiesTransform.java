/*
 * Base class for transforms that turn a set of presentation properties into a new set. The
 * constructor rejects a null parameter and a convertor whose kind does not match the requested
 * one. It also records the convertor's hidden flag for subclasses to copy onto what they create.
 * checkPropertyExistence lets a subclass verify names parsed from the parameter, and the complex
 * and simple checks guard each input during transform. Configuration problems surface as
 * configuration exceptions at construction and bad input as conversion exceptions at transform
 * time, each logged as critical before it is thrown.
 */
package com.lanvilin.presentation.layer.internals;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.PresentationComplexProperty;
import com.lanvilin.presentation.implementation.PresentationSimpleProperty;
import com.lanvilin.presentation.map.ComplexProperty;
import com.lanvilin.presentation.map.PropertyConvertor;
import com.lanvilin.presentation.map.SimpleProperty;

import java.util.Set;

/**
 * Transforms a set of {@link PresentationProperty} objects to another set of
 * {@link PresentationProperty} objects based on the inner parameter.
 * 
 */
public abstract class PresentationPropertiesTransform {
	private static final ContLogger logger = ContLogger.getLogger(PresentationPropertiesTransform.class);

	/**
	 * Transforms passed presentation properties
	 * 
	 * @param originalProperties
	 *            the properties which should be tranformed
	 * @return new properties
	 * @throws PresentationLayerConversionException
	 */
	public abstract Set<? extends PresentationProperty> transform(PresentationPropertyContainer container,
			Set<? extends PresentationProperty> originalProperties) throws PresentationLayerConversionException;

	/** Indicates whether the original properties are marked as hidden */
	protected boolean isHidden;

	/**
	 * Initialize the internal structures and objects with the supplied
	 * parameter.
	 * 
	 * @param convertor
	 * @param parameter
	 * @param isComplex
	 *            specifies whether we are working with complex or simple
	 *            properties
	 * @throws PresentationLayerConfigurationException
	 */
	public PresentationPropertiesTransform(final PropertyConvertor convertor, final String parameter,
			final boolean isComplex) throws PresentationLayerConfigurationException {

		// Checked first, so a null parameter fails even when the convertor's kind would also be
		// wrong.
		if (parameter == null) {
			logger.critical("The parameter cannot be null");
			throw new PresentationLayerConfigurationException("The parameter cannot be null");
		}

		// isComplex selects which type the convertor must implement: ComplexProperty when true,
		// SimpleProperty when false.
		if (isComplex) {
			if (!(convertor instanceof ComplexProperty)) {
				logger.critical("This transform may be applied only to complex properties but "
						+ convertor.getName() + " isn't complex");
				throw new PresentationLayerConfigurationException(
						"This transform may be applied only to complex properties but " + convertor.getName()
								+ " isn't complex");
			}
		} else {
			if (!(convertor instanceof SimpleProperty)) {
				logger.critical("This transform may be applied only to simple properties but "
						+ convertor.getName() + " isn't simple");
				throw new PresentationLayerConfigurationException(
						"This transform may be applied only to simple properties but " + convertor.getName()
								+ " isn't simple");
			}

		}

		// Reached only when both checks pass; subclasses pass this flag to each output property
		// they create.
		isHidden = convertor.isHidden();
	}

	/**
	 * Used per input during transform, so a mismatch becomes a conversion exception naming the
	 * offending property, unlike the constructor's configuration checks.
	 */
	protected void checkIsPropertyComplex(final PresentationProperty originalProperty)
			throws PresentationLayerConversionException {
		if (!(originalProperty instanceof PresentationComplexProperty)) {
			logger.critical("This transform may be applied only to complex properties but "
					+ originalProperty.getName() + " isn't complex");
			throw new PresentationLayerConversionException(
					"This transform may be applied only to complex properties but " + originalProperty.getName()
							+ " isn't complex");
		}
	}

	protected void checkIsPropertySimple(final PresentationProperty originalProperty)
			throws PresentationLayerConversionException {
		if (!(originalProperty instanceof PresentationSimpleProperty)) {
			logger.critical("This transform may be applied only to simple properties but "
					+ originalProperty.getName() + " isn't simple");
			throw new PresentationLayerConversionException(
					"This transform may be applied only to simple properties but " + originalProperty.getName()
							+ " isn't simple");
		}
	}

	protected void checkPropertyExistence(final PropertyConvertor convertor, final String propertyName,
			final String propertyType) throws PresentationLayerConfigurationException {
		// The false argument is passed through as is; a null set of names is handled like a set
		// that lacks the name.
		final Set<String> propertiesNames = convertor.getPropertiesNames(false);

		if (propertiesNames != null && propertiesNames.contains(propertyName)) {
			return;
		}

		// The convertor object itself is concatenated, so the message depends on its toString.
		logger.critical(convertor + " must contain " + propertyName + " which should be used as " + propertyType
				+ " property");
		throw new PresentationLayerConfigurationException(convertor + " must contain " + propertyName
				+ " which should be used as " + propertyType + " property");
	}
}
