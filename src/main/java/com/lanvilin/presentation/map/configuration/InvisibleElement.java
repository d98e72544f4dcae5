/*
 * A TextElement that adds nothing beyond its tag and container.
 */
package com.lanvilin.presentation.map.configuration;

class InvisibleElement extends TextElement {
    public InvisibleElement(String tag, PresentationConfigurationElement container) {
        super(tag, container);
    }
}
