/*
 * A transparent wrapper tag: its text and child tags are handed straight to the enclosing element,
 * so its children end up attached to that container as if the wrapper were not there.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import org.xml.sax.Attributes;

class IncludedMacroElement extends PresentationConfigurationElement {
    public IncludedMacroElement(String tag, PresentationConfigurationElement container, Attributes attributes)
            throws PresentationLayerConfigurationException{
        super(tag, container);
    }

    @Override
    public void appendInternalText(char[] str, int offset, int len) throws PresentationLayerConfigurationException {
        getContainer().appendInternalText(str, offset, len);
    }

    @Override
    public PresentationConfigurationElement createContainedElement(String tag, Attributes attributes)
            throws PresentationLayerConfigurationException {
        return getContainer().createContainedElement(tag, attributes);
    }

    @Override
    public boolean enclose() throws PresentationLayerConfigurationException {
        // This returns true without calling super.enclose, so the container is never notified that
        // this wrapper closed.
        return true;
    }
}
