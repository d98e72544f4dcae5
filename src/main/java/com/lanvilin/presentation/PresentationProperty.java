/*
 * A single presentation-layer property that is itself a property container, adding a content type,
 * a presentation name and an Object raw value.
 */
package com.lanvilin.presentation;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.entities.Property;

public interface PresentationProperty extends PresentationPropertyContainer,
		Property {

	public ContentTypeHolder.Content getContentType();

	@Override
	public String getPresentationName();

	public Object getRawValue();

}
