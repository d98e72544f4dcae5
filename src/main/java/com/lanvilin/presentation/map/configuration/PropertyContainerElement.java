package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

/**
 * A sub configuration element of PresentationConfigurationElement which
 * represents property container in the xml configuration.
 * 
 * @see PresentationConfigurationElement
 */
class PropertyContainerElement extends
		PresentationConfigurationElement {

	/**
	 * The logger of the class.
	 */
	private static final ContLogger logger = ContLogger
			.getLogger(PropertyContainerElement.class);

	/**
	 * The name of the element.
	 * 
	 */
	protected String name;

	/**
	 * Constructor of the class. Creates a new PropertyContainerElement with
	 * given tag name, name and container.
	 * 
	 * @param tag
	 *            - The tag name.
	 * @param name
	 *            - The entity name.
	 * @param container
	 *            - A presentation container object.
	 * @throws PresentationLayerConfigurationException
	 *             - Thrown if the name is missing.
	 */
	public PropertyContainerElement(String tag, String name,
			PresentationConfigurationElement container)
			throws PresentationLayerConfigurationException {
		super(tag, container);
		// Only null is rejected, so an empty name is accepted. The superclass constructor has
		// already run when this throws.
		if (name == null) {
			logger.critical(tag + " must have name");
			throw new PresentationLayerConfigurationException(tag
					+ " must have name");
		}
		this.name = name;
	}

	/**
	 * Gets full name of the entity, prefixed by the full names of the
	 * containing property containers.
	 * 
	 * @return The entity full name.
	 */
	public String getFullName() {
		// The name is built recursively up through property containers and stops at the first
		// container of another kind. For example, property "b" inside property "a" inside an item
		// gives "a.b".
		if (getContainer() instanceof PropertyContainerElement)
			return ((PropertyContainerElement) getContainer())
					.getFullName() + "." + name;
		else
			return name;
	}

}
