package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This abstract class represents a property path entity.
 * This is the base class for all properties.
 * The {@link #finishBulid()} must be called after it was built
 * and before any call to other methods.
 * @see PropertyContainerConvertor
 * @see SimpleProperty
 */
public abstract class PropertyConvertor extends PropertyContainerConvertorImpl {
	
	/**
	 * {@link ContLogger} instance.
	 */
	private static final ContLogger logger = ContLogger.getLogger(PropertyConvertor.class);
	
	/**
	 * Set the property's label.
	 * @param label New property label.
	 */
	public void setLabel(DisplayExpression label) {
		this.label = label;
	}

	/**
	 * The container of that property.
	 */
	protected final PropertyContainerConvertorImpl container;
	
	/**
	 * The presentation property label. <tt>null</tt> if it's not set.
	 */
	private DisplayExpression label;
	
	/**
	 * The list of the {@link PresentationPropertiesTransform} associated with this object.
	 * After a call to the {@link #finishBulid()} method this property can be used.
	 */
	private List<PresentationPropertiesTransform> transforms;
	
	/**
	 * The transform constructors and their parameters, used to build {@link #transforms}.
	 */
	private List<Pair<Constructor<PresentationPropertiesTransform>, String>> transformsData;
	
	/**
	 * Initialize the property convertor.
	 * @param container The property container.
	 * @param name The property name.
	 * @param isHidden Whether the property is hidden.
	 * @param label The property label, or <tt>null</tt> if it wasn't declared.
	 * @param transforms The {@link PresentationPropertiesTransform}s of this property.
	 */
	protected PropertyConvertor(PropertyContainerConvertorImpl container, String name, boolean isHidden, 
			DisplayExpression label, List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		super(name, isHidden);
		this.container = container;
		this.label = label;
		// The transform instances are built from these pairs only by finishBulid. Until then
		// transforms is null, so applyTransforms depends on that call having been made.
		this.transformsData = transforms;
	}
	
	/**
	 * Apply the associated {@link PresentationPropertiesTransform} on the given properties and return the result.
	 * @param properties The properties to apply the transforms on.
	 * @param container The property container passed to each {@link PresentationPropertiesTransform}.
	 * @return The result of the transformations, the same properties or maybe new properties.
	 * @throws PresentationLayerConversionException 
	 */
	@SuppressWarnings("unchecked")
	public Set<? extends PresentationProperty> applyTransforms(Set<? extends PresentationProperty> properties, PresentationPropertyContainer container) throws PresentationLayerConversionException {
		// Each transform receives the previous one's output, so the order of transformsData
		// decides the result. With no transforms the input set is returned as is.
		Set<? extends PresentationProperty> newProperties = properties;
		for (PresentationPropertiesTransform transform : transforms) {
			// The unchecked cast lets the wildcard set be passed on; its elements are not checked.
			newProperties = transform.transform(container, (Set<PresentationProperty>) newProperties);
		}
		return newProperties;
	}
	
	/**
	 * This is called to build and insert the properties that this object should create when it was created from the configuration file.
	 * If this object shouldn't create properties the result will be empty collection;
	 * @param container The property container to create at.
	 * @param data IR to Presentation convertion data.
	 * @param targetEntities The target entities that represents which entity should be returned when tries to resolve connection.
	 * @return The properties that were created.
	 * @throws PresentationLayerConversionException if an error occurred during the operation.
	 * @see #mayCreateProperties()
	 */
	public abstract Set<? extends PresentationProperty> createProperties(PresentationPropertyContainer container, MapIRToPresentation data, Map<EntityConvertor.IREntityEntry, ? extends IRPropertyContainer> targetEntities) throws PresentationLayerConversionException;
	
	
	/**
	 * Creates a transform by invoking the given constructor with this object and the parameter.
	 * @param constructor The transform constructor.
	 * @param parameter The transform parameter.
	 * @return The created transform.
	 * @throws PresentationLayerConfigurationException if the transform couldn't be created.
	 */
	public PresentationPropertiesTransform createTranform(Constructor<PresentationPropertiesTransform> constructor, String parameter) throws PresentationLayerConfigurationException {
		String className = constructor.getName();
		PresentationPropertiesTransform transform = null;
		try {
			// The transform class needs a constructor taking a PropertyConvertor and a String,
			// called with this object and the parameter.
			transform = constructor.newInstance(this, parameter);
		} catch (IllegalArgumentException e) {
			// An argument mismatch is reported as an internal exception, while the other
			// reflective failures are reported as configuration exceptions.
			logger.critical("Mismatch constructor's parameters of "
					+ className + " for " + toString());
			throw new PresentationLayerInternalException(
					"Mismatch constructor's parameters of " + className
							+ " for " + toString());
		} catch (IllegalAccessException e) {
			logger.critical(className
					+ " class doesn't have public constructor which receive PropertyConvertor and String parameters", e);
			throw new PresentationLayerConfigurationException(
					className
							+ " class doesn't have public constructor which receive PropertyConvertor and String parameters", e);
		} catch (InvocationTargetException e) {
			// Logs and rethrows the exception raised inside the transform constructor rather than
			// the reflective wrapper around it.
			logger.critical("The constructor " + className + " for "
					+ toString() + " throw an error: "
					+ e.getTargetException().getMessage(), e
					.getTargetException());
			throw new PresentationLayerConfigurationException(
					"The constructor " + className + " for " + toString()
							+ " throw an error: "
							+ e.getTargetException().getMessage(), e
							.getTargetException());
		} catch (InstantiationException e) {
			logger.critical("The constructor " + className + " for " + toString()
					+ " throw an error: " + e.getMessage(), e);
			throw new PresentationLayerConfigurationException(
					"The constructor " + className + " for " + toString()
							+ " throw an error: " + e.getMessage(), e);
		}
		return transform;
	}

	/**
	 * @see com.lanvilin.presentation.map.PropertyConvertor#createTranform(java.lang.reflect.Constructor, java.lang.String)
	 */
	@Override
	public boolean finishBulid() throws PresentationLayerConfigurationException {
		// Sub properties are finished first; if any of them fails, no transforms are built and
		// false is returned.
		if (!super.finishBulid())
			return false;
		
		// Each call builds a new list and new transform instances.
		transforms = new ArrayList<PresentationPropertiesTransform>();
		for (Pair<Constructor<PresentationPropertiesTransform>, String> transform : transformsData) {
			// A creation failure throws here and leaves transforms only partly filled.
			transforms.add(createTranform(transform.getFirst(), transform.getSecond()));
		}
		
		return true;
	}
	
	@Override
	public PropertyContainerConvertor getContainer() {
		return container;
	}
	
	/**
	 * @return The {@link EntityConvertor.IREntityEntry}s of the entities this object based on.
	 */
	abstract Set<EntityConvertor.IREntityEntry> getEntitiesSet();

	public abstract Condition getInvisible();
	
	/**
	 * @return The property's label, or <tt>null</tt> if it wasn't declared.
	 */
	public DisplayExpression getLabel() {
		return label;
	}

	/**
	 * @return The list of {@link PresentationPropertiesTransform}s of this object.
	 */
	public List<Pair<Constructor<PresentationPropertiesTransform>, String>> getTransforms() {
		// Returns the constructor and parameter pairs, not the transform instances built from
		// them.
		return transformsData;
	}
	
	/**
	 * @return Whether it may create properties. 
	 * @see #createProperties(PresentationPropertyContainer, MapIRToPresentation, Map)
	 */
	public abstract boolean mayCreateProperties();
	
	@Override
	public String toString() {
		// Builds a dotted path through the containers. For example, container "A" and name "b"
		// give "A.b"; with a null name the result is just the container's path.
		return (name == null)? container.toString() : container.toString() + "." + name;
	}
}
