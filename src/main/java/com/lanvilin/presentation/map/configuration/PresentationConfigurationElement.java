/*
 * Base class for every element of the configuration tree built during SAX parsing. Each element
 * keeps its tag and a weak reference to its container. By default it rejects non-whitespace text
 * and any child tag except include-macro and included-macro. On close it asks its container to
 * accept it through notifyEnclosedContainedElement. Subclasses override these hooks, and
 * ensureExistence and ensureUniqueness give uniform logged errors. getRootContainer delegates up
 * the container chain until an override ends the recursion.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

abstract class PresentationConfigurationElement {
    private static final ContLogger logger = ContLogger.getLogger(PresentationConfigurationElement.class);

    /**
     * This is a weak reference, but the parser's stack holds every open element strongly, so the
     * containers of open elements stay reachable while parsing.
     */
    private WeakReference<PresentationConfigurationElement> container;
    protected String tag;

    protected PresentationConfigurationElement(String tag, PresentationConfigurationElement container) {
        this.tag = tag;
        if (container != null) {
            this.container = new WeakReference<PresentationConfigurationElement>(container);
        } else {
            // With no container, getContainer and the default getRootContainer must not be called,
            // because container.get() would be invoked on a null field.
            this.container = null;
        }
    }

    public void appendInternalText(char[] str, int offset, int len)
            throws PresentationLayerConfigurationException {
        // The first non-whitespace character fails, and the message shows the whole chunk. For
        // example, "\n  " passes and " x " throws; a zero-length chunk passes.
        for (int index = offset; index < offset + len; index++) {
            if (!Character.isWhitespace(str[index])) {
                String string = new String (str, offset, len);
                logger.critical(toString() + " " + getTag() + " cannot contain text (except whitespaces): " + string);
                throw new PresentationLayerConfigurationException(toString() + " " + getTag() + " cannot contain text (except whitespaces): " + string);
            }
        }
    }

    public PresentationConfigurationElement createContainedElement(String tag, Attributes attributes)
        throws PresentationLayerConfigurationException{
        // Tag names are matched without regard to case, so Include-Macro is accepted as well.
        if (tag.equalsIgnoreCase("include-macro")) {
            return new IncludeMacroElement(tag, this, attributes);
        }
        if (tag.equalsIgnoreCase("included-macro")) {
            return new IncludedMacroElement(tag, this, attributes);
        }
        logger.critical(tag + " tag is invalid inside " + getTag() + " tag");
        throw new PresentationLayerConfigurationException(tag + " tag is invalid inside " + getTag() + " tag");
    }

    public boolean enclose() throws PresentationLayerConfigurationException {
        if (container != null) {
            // Closing succeeds only if the container accepts this element.
            return getContainer().notifyEnclosedContainedElement(this);
        }
        return true;
    }

    protected void ensureExistence(Object object, String objectName, String suffix) throws PresentationLayerConfigurationException{
        // Only null fails; an empty string counts as present.
        if (object == null) {
            logger.critical(objectName + " must appear at " + getTag() + (suffix == null ? "" : (" " + suffix)));
            throw new PresentationLayerConfigurationException(objectName + " must appear at " + getTag() + (suffix == null ? "" : (" " + suffix)));
        }
    }

    protected void ensureUniqueness(Object object, String objectName, String suffix) throws PresentationLayerConfigurationException{
        // This is the opposite of ensureExistence: it throws when the field is already set, which
        // catches a second occurrence of a tag meant to appear once.
        if (object != null) {
            logger.critical(objectName + " can appear only once at " + getTag() + (suffix == null ? "" : (" " + suffix)));
            throw new PresentationLayerConfigurationException(objectName + " can appear only once at " + getTag() + (suffix == null ? "" : (" " + suffix)));
        }
    }
    protected PresentationConfigurationElement getContainer() {
        return container.get();
    }

    protected String getTag() {
        return tag;
    }

    protected boolean notifyEnclosedContainedElement(PresentationConfigurationElement containedElement) throws PresentationLayerConfigurationException{
        // By default any closed child is accepted.
        return true;
    }

    public PresentationLayerElement getRootContainer() {
        return getContainer().getRootContainer();
    }
}
