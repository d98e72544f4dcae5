/*
 * Declares one formal parameter of a macro. The name attribute is required, trimmed and must not
 * be "name". It is registered with the enclosing DefineMacroElement when the tag closes.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import org.xml.sax.Attributes;

class ParameterElement extends PresentationConfigurationElement {
    private String variableName;
    private static final ContLogger logger = ContLogger.getLogger(ParameterElement.class);

    public ParameterElement(String tag, DefineMacroElement container, Attributes attributes)
            throws PresentationLayerConfigurationException{
        super(tag, container);

        variableName = attributes.getValue("name");
        ensureExistence(variableName, "name attribute", null);
        variableName = variableName.trim();

        // The check runs after trimming, so " name " is refused too. IncludeMacroElement uses the
        // name attribute to pick the macro, so a parameter with that name could never be supplied.
        if (variableName.equals("name")) {
            logger.critical("name cannot be used as name of parmaeter");
            throw new PresentationLayerConfigurationException("name cannot be used as name of parmaeter");
        }
    }

    @Override
    public boolean enclose() throws PresentationLayerConfigurationException {
        ((DefineMacroElement)getContainer()).addParameter(variableName);
        // By this point the parameter has already been added to the macro, before the container is
        // notified.
        return super.enclose();
    }
}
