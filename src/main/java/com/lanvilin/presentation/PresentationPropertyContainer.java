package com.lanvilin.presentation;

import com.lanvilin.commons.entities.PropertyContainer;

import java.util.Date;
import java.util.Set;

/**
 * Implemented by both entities and properties. getEntity leads from a nested property back to its
 * owning entity.
 */
public interface PresentationPropertyContainer extends PropertyContainer {

	/**
	 * clears the property containers internal cache if any and infomration on
	 * it was cleared
	 * 
	 * @return true, if and only if we actually cleared an information
	 */
	public boolean clearCache();

	/**
	 * Returns the presentation entity which serves as a base for it. If this
	 * property is from the presentation entity itself then this will also
	 * return itself
	 * 
	 * @return the presentation entity which serves as a base for it. If this
	 *         property is from the presentation entity itself then this will
	 *         also return itself
	 */
	public PresentationEntity getEntity();

	/**
	 * @return the presentation name for the property
	 */
	public String getPresentationName();

	/**
	 * @return Properties Corresponding to the proposed name. For efficiency
	 *         reasons the default PresentationPropertyContainer caches this
	 *         returned set. If the values are expected to be changed e.g. with
	 *         a time feature, one should clear the cache when calling this
	 *         method.
	 */
	public Set<? extends PresentationProperty> getPropertiesByName(String propertyName);

	/**
	 * @return for easy access a property may hold its queryDate in order to
	 *         avoid the need to send it to run over it every time one accesses
	 *         the property of the item
	 */
	public Date getQueryDate();

	/**
	 * Same meaning as PresentationEntity.isHidden, which re-declares it.
	 */
	public boolean isHidden();

}
