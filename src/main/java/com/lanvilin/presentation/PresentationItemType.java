/*
 * Presentation type for items, adding an image path, a plural name and a string-to-string actions
 * map. It also gives sorted sets of the item types that may be contained in this type, contain it,
 * or be bidirectional, directly related or hidden relative to it.
 */
package com.lanvilin.presentation;

import java.util.Map;
import java.util.SortedSet;

public interface PresentationItemType extends PresentationType {

	public String getImagePath();

	public String getPlural();

	public SortedSet<? extends PresentationItemType> getPossibleBidirectionalTypes();

	public SortedSet<? extends PresentationItemType> getPossibleContainedTypes();

	public SortedSet<? extends PresentationItemType> getPossibleContainerTypes();

	public SortedSet<? extends PresentationItemType> getPossibleDirectlyRelatedFromMeTypes();

	public SortedSet<? extends PresentationItemType> getPossibleDirectlyRelatedToMeTypes();

	public SortedSet<? extends PresentationItemType> getPossibleHiddenFromMeTypes();

	public SortedSet<? extends PresentationItemType> getPossibleHiddenToMeTypes();

    public Map<String, String> getActions();
}
