/*
 * Presentation property that groups child properties and holds no value of its own. The factories
 * build the instance first, test an invisibility condition against it, and return null when the
 * condition holds; otherwise they set the label. Child properties are built lazily, one name at a
 * time, through the ComplexProperty convertor and cached in the inherited properties map. A failed
 * conversion is cached as well. getBaseProperty reads one raw value out of a group of derived IR
 * containers.
 */
package com.lanvilin.presentation.implementation;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.map.ComplexProperty;
import com.lanvilin.presentation.map.EntityConvertor;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.PropertyConvertor;

import java.util.Map;
import java.util.Set;

public class PresentationComplexProperty extends PresentationPropertyImpl {
	private static final ContLogger logger = ContLogger
			.getLogger(PresentationComplexProperty.class);
	/**
	 * Supplies both the child property convertors and the list of child names, so
	 * getPropertiesByName and getPropertiesNames stay consistent with each other.
	 */
	private ComplexProperty baseConvertor;
	
	/**
	 * Evaluates the condition and label against the caller's derived property group instead of the
	 * creation data. A null return means the property is invisible, so callers must handle null.
	 */
	static public PresentationComplexProperty createNewProperty(
			ComplexProperty baseConvertor,
			CreatePropertiesParatemers creationProperties, String name,
			boolean isHidden, DisplayExpression label, Condition invisible,
			Map<EntityConvertor.IREntityEntry, IRPropertyContainer> currentDerivePropertiesGroup)
			throws PresentationLayerConversionException {
		// The instance must exist before the test because both the condition and the label
		// expression take the property itself as an argument.
		PresentationComplexProperty newProperty = new PresentationComplexProperty(baseConvertor,
				creationProperties, name, isHidden);
		if (invisible.is(currentDerivePropertiesGroup, newProperty,
				creationProperties.getContainer())) {
			return null;
		}
		newProperty.setPresentationName(label.getValue(currentDerivePropertiesGroup,
				newProperty, creationProperties.getContainer()));
		
		return newProperty;
	}

	/**
	 * Same flow as the other factory, but the condition and label read
	 * creationProperties.getData().
	 */
	static public PresentationComplexProperty createNewProperty(
			ComplexProperty baseConvertor,
			CreatePropertiesParatemers creationProperties, String name,
			boolean isHidden, DisplayExpression label, Condition invisible)
			throws PresentationLayerConversionException {
		PresentationComplexProperty newProperty = new PresentationComplexProperty(baseConvertor,
				creationProperties, name, isHidden);
		if (invisible.is(creationProperties.getData(),
				newProperty, creationProperties.getContainer())) {
			return null;
		}
		newProperty.setPresentationName(label.getValue(creationProperties.getData(),
				newProperty, creationProperties.getContainer()));
		
		return newProperty;
	}

	private PresentationComplexProperty(ComplexProperty baseConvertor,
			CreatePropertiesParatemers creationProperties, String name,
			boolean isHidden) {
		super(creationProperties, name, true, isHidden);
		this.baseConvertor = baseConvertor;
	}

	@Override
	public PropertyContainerConvertorImpl getBaseConvertor() {
		return baseConvertor;
	}

	@Override
	public ContentTypeHolder.Content getContentType() {
		// complex property doesn't hold a value as well as further type such a
		// text, binary
		// and so on
		return null;
	}

	@Override
	public Set<? extends PresentationProperty> getPropertiesByName(
			String propertyName) {
		// The first request for a name builds the children: the convertor creates them from the
		// creation data and the parent data, then applies its transforms with this property as the
		// owner. If no convertor matches, nothing is stored, so every later call repeats the
		// lookup. A conversion exception stores null under the name, so containsKey is then true
		// and the conversion is not retried.
		if (!this.properties.containsKey(propertyName)) {
			// inserting all the baseProperties of current property
			try {
				PropertyConvertor propertyConvertor = this.baseConvertor
						.getPropertyConvertor(propertyName);

				if (propertyConvertor != null) {
					this.properties.put(propertyName, propertyConvertor
							.applyTransforms(propertyConvertor
									.createProperties(this,
											this.creationProperties.getData(),
											this.creationProperties.parentData),
									this));
				}

			} catch (PresentationLayerConversionException e) {
				// remember the failure as a null entry
				this.properties.put(propertyName, null);
			}

		}
		return this.properties.get(propertyName);

	}

	/**
	 * A complex property has no scalar value, so the raw value and the display value are both
	 * null.
	 */
	@Override
	public Object getRawValue() {
		return null;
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
	 * Names come from the convertor, not from the cache. A listed name can therefore still yield
	 * null from getPropertiesByName if its conversion failed.
	 */
	@Override
	protected Set<String> getPropertiesNames(boolean isIncludeHidden) {
		return this.baseConvertor.getPropertiesNames(isIncludeHidden);
	}

	/**
	 * Resolves the key to an entry, looks up that entry's container in the group, and returns the
	 * value of a property of the given type. Every missing step gives "": no container, no
	 * matching property, or a null value.
	 */
	public String getBaseProperty(String key, String propertyName,
			Map<EntityConvertor.IREntityEntry, IRPropertyContainer> derivePropertiesGroup) {
		EntityConvertor.IREntityEntry entry = this.getEntry(key);
		IRPropertyContainer complexProperty = derivePropertiesGroup.get(entry);
		if (complexProperty == null) {
			return "";
		}

		Set<? extends IRProperty> baseProperties = complexProperty
				.getPropertiesByType(propertyName);

		if (baseProperties == null || baseProperties.isEmpty()) {
			return "";
		}
		// With several matches, only an alert is logged and the iterator's first element is used.
		// For an unordered set that choice is arbitrary; for example, two "title" properties
		// produce the alert "2 properties were found…".
		if (baseProperties.size() > 1) {
			logger.alert(baseProperties.size() + " properties were found for key " + key
					+ " inside " + this.getEntity().getName());
		}
		String value = baseProperties.iterator().next().getValue();
		return (value != null) ? value : "";
	}
}
