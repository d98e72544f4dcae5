package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.ResolveEntityProperty;

/**
 * A Source state object of property in the xml configuration.
 * 
 * @see PropertyElementState
 */
class PropertyElementSource extends PropertyElementState {

	/**
	 * The logger of the class.
	 */
	private static final ContLogger logger = ContLogger
			.getLogger(PropertyElementSource.class);

	/**
	 * The source element.
	 */
	private EntitySourceElement sourceElement = null;

	/**
	 * Constructor of the class. Creates a new PropertyElementSource with
	 * given tag name, PropertyElement object and PresentationContext
	 * object.
	 * 
	 * @param tag
	 *            - The tag name.
	 * @param container
	 *            - A PropertyElement object.
	 * @param context
	 *            - A PresentationContext data object.
	 */
	public PropertyElementSource(String tag, PropertyElement container,
			PresentationContext context) {
		super(tag, container, context);
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#getState()
	 */
	@Override
	public PropertyElement.PropertyStateType getState() {
		return PropertyElement.PropertyStateType.SOURCE;
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#notifyEnclosedContainedElement(com.lanvilin.presentation.map.configuration.PresentationConfigurationElement)
	 */
	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		if (containedElement instanceof EntitySourceElement) {
			return addSource((EntitySourceElement) containedElement);
		}
		return super.notifyEnclosedContainedElement(containedElement);
	}

	/**
	 * Sets the entity source element of the property.
	 * @param element-An EntitySourceElement object.
	 * @return true once the source was set.
	 * @throws PresentationLayerConfigurationException-Thrown if a source was already set.
	 */
	private boolean addSource(EntitySourceElement element) throws PresentationLayerConfigurationException {
		// A property may have only one source. A second item-source or connection-source element
		// fails the uniqueness check.
		ensureUniqueness(sourceElement, element.getTag() + " tag",
				getFullName());
		sourceElement = element;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#save(com.lanvilin.presentation.map.PropertyContainerConvertorImpl, com.lanvilin.presentation.map.configuration.EntityElement.EntityElementPreparing)
	 */
	@Override
	boolean save(PropertyContainerConvertorImpl containerConvertor,
			EntityElement.EntityElementPreparing preparedObjects) throws PresentationLayerMappingException,
			PresentationLayerConfigurationException {
		PropertyElement element = getContainer();
		// The duplicate check looks up the short name in the container, while the message reports
		// the full name, such as "a.b".
		if (containerConvertor.getPropertyConvertor(element.getName()) != null) {
			logger.critical("Source property (" + element.getFullName()
					+ ") can be defined only once");
			throw new PresentationLayerConfigurationException(
					"Source property (" + element.getFullName()
							+ ") can be defined only once");
		}

		// The transforms come from the container's current state, which is this state while it is
		// saving.
		ResolveEntityProperty sourcePropertyConvertor = sourceElement
				.generateConvertor(containerConvertor,
						getContainer().isHidden(), getContainer().getTransforms());

		// The convertor is recorded in preparedObjects before it is added to the container, so it
		// stays recorded even when addProperty returns false.
		preparedObjects.sourcePropertyConvertors.add(sourcePropertyConvertor);
		return containerConvertor.addProperty(sourcePropertyConvertor);
	}

}
