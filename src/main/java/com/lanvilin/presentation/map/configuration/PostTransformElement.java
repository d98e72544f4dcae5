/*
 * Configures a post transform for a property. The class attribute names a class that is loaded at
 * once and must have a public constructor taking (PropertyConvertor, String). getConstructor and
 * getParameter expose that constructor and the tag's text, a pair matching the Pair<Constructor,
 * String> transform list that property convertors receive.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;
import com.lanvilin.presentation.map.PropertyConvertor;

import java.lang.reflect.Constructor;

import org.xml.sax.Attributes;

public class PostTransformElement extends TextElement {
    private static final ContLogger logger = ContLogger.getLogger(PostTransformElement.class);
    private String className;
    private Constructor<PresentationPropertiesTransform> constructor;

    public PostTransformElement(String tag, PropertyElement container, Attributes attributes)
        throws PresentationLayerConfigurationException {
        super(tag, container);

        className = attributes.getValue("class");
        // If the class attribute is missing, the error names this tag and the enclosing property.
        ensureExistence(className, "class attribute", " of "+ tag + " inside " + container.getFullName());
        className = className.trim();

        Class<PresentationPropertiesTransform> clazz = null;
        try {
            // Class.forName loads and initializes the class, so its static initializers run while
            // the configuration is parsed.
            clazz = (Class<PresentationPropertiesTransform>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            logger.critical("The "+ className + " class of " + tag + " inside " + container.getFullName() +
                    " wasn't found");
            throw new PresentationLayerConfigurationException("The "+ className + " class of " + tag + " inside " + container.getFullName() +
                    " wasn't found");
        }

        try {
            // getConstructor only finds a public constructor with exactly these two parameter
            // types. Anything else ends in NoSuchMethodException.
            constructor = clazz.getConstructor(PropertyConvertor.class, String.class);
        } catch (SecurityException e) {
            logger.critical("Security problem for " + container.getFullName() + ": " + e.getMessage());
            throw new PresentationLayerConfigurationException("Security problem for " + container.getFullName() + ": " + e.getMessage());
        } catch (NoSuchMethodException e) {
            logger.critical(className + " class doesn't have public constructor which receive PropertyConvertor and String parameters");
            throw new PresentationLayerConfigurationException(className + " class doesn't have public constructor which receive PropertyConvertor and String parameters");
        }
    }

    public Constructor<PresentationPropertiesTransform> getConstructor() {
        return constructor;
    }

    /**
     * The tag's body text serves as the String parameter of the transform.
     */
    String getParameter() {
        return getText();
    }

}
