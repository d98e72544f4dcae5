package com.lanvilin.presentation;

import com.lanvilin.commons.entities.Item;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerRecursiveException;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

/**
 * Item navigation. Most queries come twice: an Iterator form that walks results and a getAll...
 * form that returns a whole Set. Each also has a String overload that narrows results by name.
 */
public interface PresentationItem extends PresentationEntity, Item {

	/**
	 * @return All items contained / contained with / containing contained /
	 *         containing contained items (and so on) use for "aggregation"
	 */
	public Iterator<? extends PresentationItem> getAggregatedContainedItems()
			throws PresentationLayerRecursiveException;

	/**
	 * @return All items contained / contained with / containing contained /
	 *         containing contained items (and so on) use for "aggregation"
	 */
	public Set<? extends PresentationItem> getAllAggregatedContainedItems()
			throws PresentationLayerRecursiveException;

	/**
	 * Connection-level counterparts of getAllItemsBidirectionalWithMe and
	 * getItemsBidirectionalWithMe.
	 */
	public Set<PresentationConnection> getAllConnectionsBidirectionalWithMe();

	public Set<PresentationConnection> getAllConnectionsBidirectionalWithMe(String connectionTypeName);

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored)
	 */
	public Set<? extends PresentationConnection> getAllDirectRelationsFromMe();

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored)
	 */
	public Set<? extends PresentationConnection> getAllDirectRelationsFromMe(String connectionTypeName);

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed)
	 */
	public Set<? extends PresentationConnection> getAllDirectRelationsToMe();

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed)
	 */
	public Set<? extends PresentationConnection> getAllDirectRelationsToMe(String connectionTypeName);

	/**
	 * Hidden-connection queries, split by direction the same way as the direct-relation queries
	 * above.
	 */
	public Set<? extends PresentationConnection> getAllHiddenFromMe();

	public Set<? extends PresentationConnection> getAllHiddenFromMe(String connectionTypeName);

	public Set<? extends PresentationConnection> getAllHiddenToMe();

	public Set<? extends PresentationConnection> getAllHiddenToMe(String connectionTypeName);

	/**
	 * @return items which are contained directly in me and items which i'm
	 *         contained in these items directly (recursively)
	 */
	public Set<PresentationItem> getAllItemsBidirectionalWithMe();

	/**
	 * @return items which are contained directly in me and items which i'm
	 *         contained in these items directly (recursively)
	 */
	public Set<PresentationItem> getAllItemsBidirectionalWithMe(String typeName);

	/**
	 * @return the items I was contained directly in and the items that i'm
	 *         contained directly in these items (recursively) and so on.
	 */
	public Set<? extends PresentationItem> getAllItemsContainedInMe();

	/**
	 * @return the items I was contained directly in and the items that i'm
	 *         contained directly in these items (recursively) and so on.
	 */
	public Set<? extends PresentationItem> getAllItemsContainedInMe(String typeName);

	/**
	 * @return all items which are contained directly in my container Item and
	 *         me - including items in connections that are blocked/ignored
	 */
	public Set<? extends PresentationItem> getAllItemsContainedWithMe();

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored by us)
	 */
	public Set<? extends PresentationItem> getAllItemsDirectlyRelatedFromMe();

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored by us)
	 */
	public Set<? extends PresentationItem> getAllItemsDirectlyRelatedFromMe(String typeName);

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed by us)
	 */
	public Set<? extends PresentationItem> getAllItemsDirectlyRelatedToMe();

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed by us)
	 */
	public Set<? extends PresentationItem> getAllItemsDirectlyRelatedToMe(String typeName);

	/**
	 * @return items which are either direct related from me or direct related
	 *         to me
	 */
	public Set<? extends PresentationItem> getAllItemsDirectlyRelatedWithMe();

	public Set<? extends PresentationItem> getAllItemsDirectlyRelatedWithMe(String typeName);

	/**
	 * Set forms of the hidden-item queries. The matching Iterator forms are further below.
	 */
	public Set<? extends PresentationItem> getAllItemsHiddenFromMe();

	public Set<? extends PresentationItem> getAllItemsHiddenFromMe(String typeName);

	public Set<? extends PresentationItem> getAllItemsHiddenToMe();

	public Set<? extends PresentationItem> getAllItemsHiddenToMe(String typeName);

	/**
	 * @return all items which are contained directly in my container item, but
	 *         are blocked (they have a blocked containment connection with me)
	 */
	public Set<? extends PresentationItem> getAllItemsHiddenWithMe();

	/**
	 * @return all items which are contained directly in my container item, but
	 *         are blocked (they have a blocked containment connection with me)
	 */
	public Set<? extends PresentationItem> getAllItemsHiddenWithMe(String typeName);

	/**
	 * @return all items which have the same type and are contained with me
	 */
	public Set<? extends PresentationItem> getAllItemsOfSameTypeContainedWithMe();

	/**
	 * Iterator form of getAllConnectionsBidirectionalWithMe.
	 */
	public Iterator<PresentationConnection> getConnectionsBidirectionalWithMe();

	public Iterator<PresentationConnection> getConnectionsBidirectionalWithMe(String typeName);

	/**
	 * the connection that created me with my container. returns null if i'm
	 * missing or root
	 */
	public PresentationConnection getContainerConnection();

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored by us)
	 */
	public Iterator<? extends PresentationConnection> getDirectRelationsFromMe();

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored by us)
	 */
	public Iterator<? extends PresentationConnection> getDirectRelationsFromMe(String typeName);

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed by us)
	 */
	public Iterator<? extends PresentationConnection> getDirectRelationsToMe();

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed by us)
	 */
	public Iterator<? extends PresentationConnection> getDirectRelationsToMe(String typeName);

	/**
	 * A boolean decides between refreshing the name and returning it as it stands.
	 */
	public String getGeneralName(boolean refresh);

	public Iterator<? extends PresentationConnection> getHiddenFromMe();

	public Iterator<? extends PresentationConnection> getHiddenFromMe(String typeName);

	public Iterator<? extends PresentationConnection> getHiddenToMe();

	public Iterator<? extends PresentationConnection> getHiddenToMe(String typeName);

	/**
	 * @return one of the items that i'm contained directly in(from the item
	 *         containment connections that are connected with me) - if null or
	 *         root, then returns null. if one of the connections is blocked,
	 *         the item will be ignored
	 */
	public PresentationItem getItemIContainedIn();

	/**
	 * @return items which are contained directly in me and items which i'm
	 *         contained in these items directly (recursively)
	 */
	public Iterator<PresentationItem> getItemsBidirectionalWithMe();

	/**
	 * @return items which are contained directly in me and items which i'm
	 *         contained in these items directly (recursively)
	 */
	public Iterator<PresentationItem> getItemsBidirectionalWithMe(String typeName);

	/**
	 * @return items contained directly in me (return nothing if 1) those items
	 *         are blocked/removed 2) I'm hidden)
	 */
	public Iterator<? extends PresentationItem> getItemsContainedInMe();

	/**
	 * @return items contained directly in me (return nothing if 1) those items
	 *         are blocked/removed 2) I'm hidden, 3) my containment connection
	 *         to any of the this items are blocked
	 */
	public Iterator<? extends PresentationItem> getItemsContainedInMe(String typeName);

	/**
	 * @return all items which are contained directly in my container item
	 *         including me
	 */
	public Iterator<? extends PresentationItem> getItemsContainedWithMe();

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored by us)
	 */
	public Iterator<? extends PresentationItem> getItemsDirectlyRelatedFromMe();

	/**
	 * @return items which are directly related from me (i'm from and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored by us)
	 */
	public Iterator<? extends PresentationItem> getItemsDirectlyRelatedFromMe(String connectionTypeName);

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed by us)
	 */
	public Iterator<? extends PresentationItem> getItemsDirectlyRelatedToMe();

	/**
	 * @return items which are directly related to me (i'm 'to' and this
	 *         connection normally does not exist in database or it does but it
	 *         may be ignored/removed by us)
	 */
	public Iterator<? extends PresentationItem> getItemsDirectlyRelatedToMe(String connectionTypeName);

	/**
	 * @return items which are either direct related from me or direct related
	 *         to me
	 */
	public Iterator<? extends PresentationItem> getItemsDirectlyRelatedWithMe();

	/**
	 * @return items which are either direct related from me or direct related
	 *         to me
	 */
	public Iterator<? extends PresentationItem> getItemsDirectlyRelatedWithMe(String connectionTypeName);

	/**
	 * Iterator counterparts of getAllItemsHiddenFromMe, ToMe and WithMe.
	 */
	public Iterator<? extends PresentationItem> getItemsHiddenFromMe();

	public Iterator<? extends PresentationItem> getItemsHiddenFromMe(String typeName);

	public Iterator<? extends PresentationItem> getItemsHiddenToMe();

	public Iterator<? extends PresentationItem> getItemsHiddenToMe(String typeName);

	public Iterator<? extends PresentationItem> getItemsHiddenWithMe();

	public Iterator<? extends PresentationItem> getItemsHiddenWithMe(String typeName);

	/**
	 * @return all items which have the same type and are contained with me
	 */
	public Iterator<? extends PresentationItem> getItemsOfSameTypeContainedWithMe();

	/**
	 * Plural form of this item's type name, as on PresentationItemType.getPlural.
	 */
	public String getPluralTypeName();

	/**
	 * @return the item types that can contain me (all item types that have a
	 *         containment connection to me. excluding ignored connections and
	 *         ignored items
	 */
	public SortedSet<? extends PresentationItemType> getPossibleContainedItemsTypes();

	/**
	 * if there are lots of entities fetch them from db, its better to get an
	 * approximation first for performance reasons it shoult not be exact
	 */
	public Integer getPredictedNumberOfContainedItems() throws PresentationLayerConversionException;

	public String getSecondaryIconURL();	

	public String getSmallIconURL();

	/**
	 * Narrowed so the possible* type queries on PresentationItemType are reachable without a cast.
	 */
	@Override
	public PresentationItemType getType();
}
